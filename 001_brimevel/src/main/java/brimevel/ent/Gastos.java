/*
 * Persistent row holding an identifier and a description, with no accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Gastos implements Serializable {

    @Id
    private Integer idgasto;
    private String descripcion;

}
