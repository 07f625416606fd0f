/*
 * Persistent row holding a bank identifier and a description, with no accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Bancos implements Serializable {

    @Id
    private Integer idbanco;
    private String descripcion;

}
