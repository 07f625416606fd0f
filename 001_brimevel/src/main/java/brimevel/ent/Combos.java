/*
 * Persistent subtype of Productos that adds no fields or behavior.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Combos extends Productos implements Serializable {


}
