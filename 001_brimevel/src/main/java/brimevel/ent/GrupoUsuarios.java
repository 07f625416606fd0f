/*
 * Persistent row with an identifier, a description and a type that is stored as an int and exposed
 * as TipoUsuario.
 */
package brimevel.ent;

import brimevel.enu.TipoUsuario;
import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import talledex.table.ant.DisplayName;

@Entity
public class GrupoUsuarios implements Serializable {

    @Id
    private Integer idgrupo;
    /**
     * Carries the display name "Descripción" through the DisplayName annotation.
     */
    @DisplayName(displayName = "Descripción")
    private String descripcion;
    private int tipo;

    public Integer getIdgrupo() {
        return idgrupo;
    }

    public void setIdgrupo(Integer idgrupo) {
        this.idgrupo = idgrupo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Turns the stored int back into an enum by calling getData on the first TipoUsuario constant;
     * a null argument to setTipo throws NullPointerException.
     */
    public TipoUsuario getTipo() {
        return TipoUsuario.values()[0].getData(tipo);
    }

    public void setTipo(TipoUsuario tipo) {
        this.tipo = tipo.getValue();
    }

    /**
     * String conversion yields the description.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
