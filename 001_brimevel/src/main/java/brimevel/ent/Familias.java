/*
 * Persistent row with an identifier and a description, exposed through plain accessors; no
 * generation strategy is declared, so the caller assigns the identifier.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Familias implements Serializable {

    @Id
    private Integer idfamilia;
    private String descripcion;

    public Integer getIdfamilia() {
        return idfamilia;
    }

    public void setIdfamilia(Integer idfamilia) {
        this.idfamilia = idfamilia;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

}
