/*
 * Persistent row mapped to the inventario table, holding the quantity of one Productos in one
 * Almacenes, plus a cost that lives only in memory.
 */
package brimevel.ent;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "inventario")
public class Inventario implements Serializable {

    @Id
    private Integer idinventario;
    @ManyToOne
    @JoinColumn(name = "idalmacen")
    private Almacenes idalmacen;
    @ManyToOne
    @JoinColumn(name = "idproducto")
    private Productos idproducto;
    private Double cantidad;
    /**
     * Transient, so it is never read from or written to the table and is null after loading until
     * it is set.
     */
    @Transient
    private Double costo;

    public Integer getIdinventario() {
        return idinventario;
    }

    public void setIdinventario(Integer idinventario) {
        this.idinventario = idinventario;
    }

    public Almacenes getAlmacen() {
        return idalmacen;
    }

    public void setAlmacen(Almacenes idalmacen) {
        this.idalmacen = idalmacen;
    }

    public Productos getProducto() {
        return idproducto;
    }

    public void setProducto(Productos idproducto) {
        this.idproducto = idproducto;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    /**
     * Builds the BigDecimal from the Double's decimal text, so 0.1 becomes exactly 0.1 rather than
     * the long binary expansion that new BigDecimal(double) gives; a null quantity returns null.
     */
    public BigDecimal getBigCantidad() {
        return cantidad == null ? null : new BigDecimal(cantidad.toString());
    }

}
