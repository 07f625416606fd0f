/*
 * JPA entity for a price list with a description. It links to a TiposClientes row through the
 * idtipoc column. The accessors for that link are named getTipoCliente and setTipoCliente rather
 * than after the column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Precios implements Serializable {

    @Id
    private Integer idprecio;
    private String descripcion;
    /**
     * Many price rows may point to the same customer type; the link is optional unless the
     * database column forbids nulls.
     */
    @ManyToOne
    @JoinColumn(name = "idtipoc")
    private TiposClientes idtipoc;

    public Integer getIdprecio() {
        return idprecio;
    }

    public void setIdprecio(Integer idprecio) {
        this.idprecio = idprecio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public TiposClientes getTipoCliente() {
        return idtipoc;
    }

    public void setTipoCliente(TiposClientes idtipoc) {
        this.idtipoc = idtipoc;
    }

}
