/*
 * Persistent row with an identifier, an integer group, type and state, an optional order, a
 * description and a text value; DatosOperacion rows reference it through iddato.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class DatosVarios implements Serializable {

    @Id
    private Integer iddato;
    /**
     * grupo, tipo and estado are primitives that start at 0, while orden is an Integer and can be
     * null.
     */
    private int grupo;
    private int tipo;
    private int estado;
    private Integer orden;
    private String descripcion;
    /**
     * Stored as a String, like the valor of DatosOperacion.
     */
    private String valor;

    public Integer getIddato() {
        return iddato;
    }

    public void setIddato(Integer iddato) {
        this.iddato = iddato;
    }

    public int getGrupo() {
        return grupo;
    }

    public void setGrupo(int grupo) {
        this.grupo = grupo;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

}
