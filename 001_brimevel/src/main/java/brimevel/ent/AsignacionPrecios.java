/*
 * Persistent row that ties a Productos to a Precios entry and holds the values for that pair: a
 * price value, a net price value, a minimum quantity and the preo flag. Accessor names differ from
 * field names: getProducto and getPrecio expose idproducto and idprecio, and getValorPrecio and
 * setValorPrecio read and write valor.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class AsignacionPrecios implements Serializable {

    /**
     * The caller assigns this identifier, because no generation strategy is declared.
     */
    @Id
    private Integer idasignacion;
    @ManyToOne
    @JoinColumn(name = "idproducto")
    private Productos idproducto;
    @ManyToOne
    @JoinColumn(name = "idprecio")
    private Precios idprecio;
    private Double valor;
    private Double valorPrecioNeto;
    private Double cantidadMin;
    /**
     * Primitive boolean, so a new instance starts as false until setPreo is called.
     */
    private boolean preo;

    public Integer getIdasignacion() {
        return idasignacion;
    }

    public void setIdasignacion(Integer idasignacion) {
        this.idasignacion = idasignacion;
    }

    public Productos getProducto() {
        return idproducto;
    }

    public void setProducto(Productos idproducto) {
        this.idproducto = idproducto;
    }

    public Precios getPrecio() {
        return idprecio;
    }

    public void setPrecio(Precios idprecio) {
        this.idprecio = idprecio;
    }

    public Double getValorPrecio() {
        return valor;
    }

    public void setValorPrecio(Double valorPrecio) {
        this.valor = valorPrecio;
    }

    public Double getValorPrecioNeto() {
        return valorPrecioNeto;
    }

    public void setValorPrecioNeto(Double valorPrecioNeto) {
        this.valorPrecioNeto = valorPrecioNeto;
    }

    public Double getCantidadMin() {
        return cantidadMin;
    }

    public void setCantidadMin(Double cantidadMin) {
        this.cantidadMin = cantidadMin;
    }

    public boolean isPreo() {
        return preo;
    }

    public void setPreo(boolean preo) {
        this.preo = preo;
    }

}
