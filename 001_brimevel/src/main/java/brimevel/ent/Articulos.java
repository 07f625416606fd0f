/*
 * An entity subtype of Productos that adds no fields or methods.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Articulos extends Productos implements Serializable {


}
