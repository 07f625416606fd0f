/*
 * JPA entity for a customer type holding an id and a description. Precios rows link to it through
 * the idtipoc column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class TiposClientes implements Serializable {

    @Id
    private Integer idtipo;
    private String descripcion;

    public Integer getIdtipo() {
        return idtipo;
    }

    public void setIdtipo(Integer idtipo) {
        this.idtipo = idtipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

}
