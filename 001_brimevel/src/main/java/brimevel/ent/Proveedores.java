/*
 * JPA entity for a supplier holding only an id and a name. Purchase orders, debit notes and
 * warehouse operations link to it through an idproveedor column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Proveedores implements Serializable {

    @Id
    private Integer idproveedor;
    private String nombre;

    public Integer getIdproveedor() {
        return idproveedor;
    }

    public void setIdproveedor(Integer idproveedor) {
        this.idproveedor = idproveedor;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
