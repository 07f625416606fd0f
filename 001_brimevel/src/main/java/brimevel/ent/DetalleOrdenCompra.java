/*
 * Persistent line of an OrdenesCompra that holds a Productos, a quantity and a price; it declares
 * no accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class DetalleOrdenCompra implements Serializable {

    @Id
    private Integer iddetalle;
    @ManyToOne
    @JoinColumn(name = "idorden")
    private OrdenesCompra idorden;
    @ManyToOne
    @JoinColumn(name = "idproducto")
    private Productos idproducto;
    private Double cantidad;
    private Double precio;

}
