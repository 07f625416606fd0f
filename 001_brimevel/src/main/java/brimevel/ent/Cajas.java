/*
 * Persistent row with an identifier, a description and an integer state, exposed through plain
 * accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Cajas implements Serializable {

    @Id
    private Integer idcaja;
    private String descripcion;
    /**
     * Primitive int, so a new instance holds 0 until setEstado is called.
     */
    private int estado;

    public Integer getIdcaja() {
        return idcaja;
    }

    public void setIdcaja(Integer idcaja) {
        this.idcaja = idcaja;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

}
