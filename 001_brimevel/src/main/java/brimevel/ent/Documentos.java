/*
 * Persistent row with an identifier, a description and an integer type; only the identifier and
 * the description have accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Documentos implements Serializable {

    @Id
    private Integer iddocumento;
    private String descripcion;
    private int tipo;

    public Integer getIddocumento() {
        return iddocumento;
    }

    public void setIddocumento(Integer iddocumento) {
        this.iddocumento = iddocumento;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * String conversion yields the description, or null while it is unset.
     */
    @Override
    public String toString() {
        return descripcion;
    }

}
