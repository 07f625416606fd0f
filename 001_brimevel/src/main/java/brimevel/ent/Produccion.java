/*
 * Warehouse operation subtype stored in the OperacionesAlmacen table, told apart by its dtype
 * value; it adds nothing.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Produccion extends OperacionesAlmacen implements Serializable {


}
