/*
 * JPA entity for a login account with a name, password, integer status and GrupoUsuarios group.
 * The talledex annotations attach a label, a required flag and, for the status, the TipoEstado
 * enum class, for code that reads them. LoginForm matches name, password and status against these
 * columns.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import talledex.table.ant.DisplayEnum;
import talledex.table.ant.DisplayName;
import talledex.table.enu.TipoEstado;

@Entity
public class Usuarios implements Serializable {

    @Id
    private Integer idusuario;
    @DisplayName(displayName = "Usuario", required = true)
    private String usuario;
    /**
     * Compared as stored text: LoginForm's query matches this column against the password typed
     * into the dialog.
     */
    @DisplayName(displayName = "Contraseña", required = true)
    private String password;
    /**
     * Raw TipoEstado code; LoginForm admits only accounts whose value equals
     * TipoEstado.HABILITADO.getValue().
     */
    @DisplayName(displayName = "Estado")
    @DisplayEnum(enumClass = TipoEstado.class)
    private int estado;
    @DisplayName(displayName = "Grupo")
    @ManyToOne
    @JoinColumn(name = "idgrupo")
    private GrupoUsuarios idgrupo;

    public Integer getIdusuario() {
        return idusuario;
    }

    public void setIdusuario(Integer idusuario) {
        this.idusuario = idusuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public GrupoUsuarios getGrupo() {
        return idgrupo;
    }

    public void setGrupo(GrupoUsuarios idgrupo) {
        this.idgrupo = idgrupo;
    }

}
