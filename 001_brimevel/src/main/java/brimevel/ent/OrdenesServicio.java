/*
 * Entity subclass of Cotizaciones that adds no fields or behaviour.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class OrdenesServicio extends Cotizaciones implements Serializable {


}
