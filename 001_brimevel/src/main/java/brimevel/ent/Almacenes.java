/*
 * A persisted Almacenes row is keyed by idalmacen, which has no generation strategy, so callers
 * set it. descripcion carries DisplayName with required set to true and the label Descripción, and
 * toString returns it, so combos and lists show the description.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import talledex.table.ant.DisplayName;

@Entity
public class Almacenes implements Serializable {

    @Id
    private Integer idalmacen;
    @DisplayName(displayName = "Descripción", required = true)
    private String descripcion;
    private int estado;

    public Integer getIdalmacen() {
        return idalmacen;
    }

    public void setIdalmacen(Integer idalmacen) {
        this.idalmacen = idalmacen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    @Override
    public String toString() {
        return descripcion;
    }

}
