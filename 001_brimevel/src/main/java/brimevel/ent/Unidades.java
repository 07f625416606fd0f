/*
 * JPA entity for a unit of measure with a description, a Double quantity named unidades and a
 * decimals count. Products link to it through the idunidad column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Unidades implements Serializable {

    @Id
    private Integer idunidad;
    private String descripcion;
    private Double unidades;
    /**
     * Primitive int, so a new unit defaults to 0 decimals and a null column cannot be loaded into
     * it.
     */
    private int decimales;

    public Integer getIdunidad() {
        return idunidad;
    }

    public void setIdunidad(Integer idunidad) {
        this.idunidad = idunidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Double getUnidades() {
        return unidades;
    }

    public void setUnidades(Double unidades) {
        this.unidades = unidades;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }

}
