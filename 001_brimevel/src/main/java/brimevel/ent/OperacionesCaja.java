/*
 * JPA entity for one cash movement in a Cajas register, with a date, description, separate entrada
 * and salida amounts and an optional Gastos link. Only the id and register have accessors; JPA
 * reaches the other fields directly.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class OperacionesCaja implements Serializable {

    @Id
    private Integer idoperacion;
    @ManyToOne
    @JoinColumn(name = "idcaja")
    private Cajas idcaja;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private String descripcion;
    private Double entrada;
    private Double salida;
    @ManyToOne
    @JoinColumn(name = "idgasto")
    private Gastos idgasto;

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
