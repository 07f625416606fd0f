/*
 * Persistent line of a Cotizaciones that holds a Productos, a quantity and a price; it declares no
 * accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class DetalleCotizacion implements Serializable {

    @Id
    private Integer iddetalle;
    @ManyToOne
    @JoinColumn(name = "idcotizacion")
    private Cotizaciones idcotizacion;
    @ManyToOne
    @JoinColumn(name = "idproducto")
    private Productos idproducto;
    private Double cantidad;
    private Double precio;

}
