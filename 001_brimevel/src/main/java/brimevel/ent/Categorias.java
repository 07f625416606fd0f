/*
 * Persistent row with an identifier and a description, exposed through plain accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Categorias implements Serializable {

    @Id
    private Integer idcategoria;
    private String descripcion;

    public Integer getIdcategoria() {
        return idcategoria;
    }

    public void setIdcategoria(Integer idcategoria) {
        this.idcategoria = idcategoria;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * String conversion yields the description, or null while no description is set.
     */
    @Override
    public String toString() {
        return descripcion;
    }

}
