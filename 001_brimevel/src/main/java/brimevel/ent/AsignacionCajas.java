/*
 * A persisted link joins one Cajas row to one Terminales row and is keyed by idasignacion, which
 * has no generation strategy, so callers set it. Each side is a many-to-one join on the idcaja or
 * idterminal column, so several assignments may point at the same caja or terminal, and the fields
 * hold entities rather than raw ids.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class AsignacionCajas implements Serializable {

    @Id
    private Integer idasignacion;
    @ManyToOne
    @JoinColumn(name = "idcaja")
    private Cajas idcaja;
    @ManyToOne
    @JoinColumn(name = "idterminal")
    private Terminales idterminal;

    public Integer getIdasignacion() {
        return idasignacion;
    }

    public void setIdasignacion(Integer idasignacion) {
        this.idasignacion = idasignacion;
    }

    public Cajas getIdcaja() {
        return idcaja;
    }

    public void setIdcaja(Cajas idcaja) {
        this.idcaja = idcaja;
    }

    public Terminales getIdterminal() {
        return idterminal;
    }

    public void setIdterminal(Terminales idterminal) {
        this.idterminal = idterminal;
    }

}
