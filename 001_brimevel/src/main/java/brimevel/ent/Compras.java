/*
 * Persistent subtype of OperacionesAlmacen that adds no fields; DatosCompras rows point at it.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Compras extends OperacionesAlmacen implements Serializable {


}
