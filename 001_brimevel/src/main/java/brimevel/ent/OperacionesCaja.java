package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class OperacionesCaja implements Serializable {

    @Id
    private Integer idoperacion;
    @ManyToOne
    @JoinColumn(name = "idcaja")
    private Cajas idcaja;

    public Integer getIdoperacion() {
        return idoperacion;
    }

    public void setIdoperacion(Integer idoperacion) {
        this.idoperacion = idoperacion;
    }

    public Cajas getCaja() {
        return idcaja;
    }

    public void setCaja(Cajas idcaja) {
        this.idcaja = idcaja;
    }

}
