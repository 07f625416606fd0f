/*
 * Warehouse operation subtype stored in the shared OperacionesAlmacen table, adding only a link to
 * Resoluciones.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Ventas extends OperacionesAlmacen implements Serializable {

    @ManyToOne
    @JoinColumn(name = "idresolucion")
    private Resoluciones idresolucion;

}
