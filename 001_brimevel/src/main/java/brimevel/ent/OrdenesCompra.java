/*
 * JPA entity for a purchase order with a date, a number and a Proveedores link. Only the id has
 * accessors; JPA fills the other fields directly because @Id is on a field.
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
public class OrdenesCompra implements Serializable {

    @Id
    private Integer idorden;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private Integer numero;
    @ManyToOne
    @JoinColumn(name = "idproveedor")
    private Proveedores idproveedor;

    public Integer getIdorden() {
        return idorden;
    }

    public void setIdorden(Integer idorden) {
        this.idorden = idorden;
    }

}
