/*
 * JPA entity granting one permission string to a GrupoUsuarios group. It pairs the string with an
 * integer tipo that is stored and returned as a plain int, with no enum conversion in this class.
 * Each accessor simply reads or writes its field.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Permisos implements Serializable {

    @Id
    private Integer idpermiso;
    @ManyToOne
    @JoinColumn(name = "idgrupo")
    private GrupoUsuarios idgrupo;
    private int tipo;
    private String permiso;

    public Integer getIdpermiso() {
        return idpermiso;
    }

    public void setIdpermiso(Integer idpermiso) {
        this.idpermiso = idpermiso;
    }

    public GrupoUsuarios getGrupo() {
        return idgrupo;
    }

    public void setGrupo(GrupoUsuarios idgrupo) {
        this.idgrupo = idgrupo;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getPermiso() {
        return permiso;
    }

    public void setPermiso(String permiso) {
        this.permiso = permiso;
    }

}
