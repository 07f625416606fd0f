/*
 * Persistent row holding an identifier, nit, nombre, empresa, direccion and an integer state,
 * exposed through plain accessors; other entities in the package reference it through an idcliente
 * join column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Clientes implements Serializable {

    @Id
    private Integer idcliente;
    private String nit;
    private String nombre;
    private String empresa;
    private String direccion;
    /**
     * Primitive int, so a new instance holds 0 until setEstado is called.
     */
    private int estado;

    public Integer getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    /**
     * String conversion yields nombre, or null while no name is set.
     */
    @Override
    public String toString() {
        return nombre;
    }

}
