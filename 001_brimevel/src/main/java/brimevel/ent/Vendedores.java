/*
 * JPA entity for a seller holding an id and a name. Warehouse operations link to it through the
 * idvendedor column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Vendedores implements Serializable {

    @Id
    private Integer idvendedor;
    private String nombre;

    public Integer getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(Integer idvendedor) {
        this.idvendedor = idvendedor;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
