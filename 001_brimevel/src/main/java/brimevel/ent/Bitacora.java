/*
 * Persistent log row holding a timestamp, the Usuarios and Terminales it refers to, a table name,
 * a record number and a free-text description. getUsuario and getTerminal expose the idusuario and
 * idterminal relations, and the other accessors read and write their fields directly.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Bitacora implements Serializable {

    /**
     * The caller assigns this identifier, because no generation strategy is declared.
     */
    @Id
    private Integer idbitacora;
    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuarios idusuario;
    @ManyToOne
    @JoinColumn(name = "idterminal")
    private Terminales idterminal;
    /**
     * tabla and registro are plain column values, not a relation, so nothing ties them to a
     * particular entity type.
     */
    private String tabla;
    private Integer registro;
    private String descripcion;

    public Integer getIdbitacora() {
        return idbitacora;
    }

    public void setIdbitacora(Integer idbitacora) {
        this.idbitacora = idbitacora;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Usuarios getUsuario() {
        return idusuario;
    }

    public void setUsuario(Usuarios idusuario) {
        this.idusuario = idusuario;
    }

    public Terminales getTerminal() {
        return idterminal;
    }

    public void setTerminal(Terminales idterminal) {
        this.idterminal = idterminal;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public Integer getRegistro() {
        return registro;
    }

    public void setRegistro(Integer registro) {
        this.registro = registro;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

}
