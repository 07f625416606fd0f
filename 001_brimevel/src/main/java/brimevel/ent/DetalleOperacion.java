/*
 * Persistent detail line of a warehouse operation, keyed by the operation id plus a line order,
 * holding product, derivative, seller, quantities, prices and notes. Three setters keep quantity,
 * unit price and amount in step: setEntrada and setPrecioCosto recompute the amount as price times
 * quantity, and setMontoPrecio derives the price back from the amount. Single-table inheritance
 * lets subtypes such as DetalleConciliacion share the table, told apart by dtype.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "dtype", length = 31)
public class DetalleOperacion implements Serializable {

    /**
     * Composite key made of the operation id and the line order; see DetalleOperacionPK.
     */
    @EmbeddedId
    private DetalleOperacionPK iddetallepk;
    /**
     * The embedded key also writes the IDOPERACION column, so this relation is read-only and only
     * the key's idoperacion sets the column.
     */
    @ManyToOne
    @JoinColumn(name = "IDOPERACION", insertable = false, updatable = false)
    private OperacionesAlmacen idoperacion;
    @ManyToOne
    @JoinColumn(name = "idproducto")
    private Productos idproducto;
    @ManyToOne
    @JoinColumn(name = "idderivado")
    private Derivados idderivado;
    @ManyToOne
    @JoinColumn(name = "idvendedor")
    private Vendedores idvendedor;
    /**
     * setEntrada also overwrites cantidad, while setCantidad on its own leaves montoPrecio
     * unchanged.
     */
    private Double cantidad;
    private Double entrada;
    private Double salida;
    private Double precio;
    private Double costo;
    private Double descuento;
    private Double montoPrecio;
    private String serie;
    /**
     * DATE keeps only the day and drops the time.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaVen;
    private String observaciones;
    /**
     * Not persisted: it exists only in memory and is null on every freshly loaded row.
     */
    @Transient
    private Double valorTemp;
    /**
     * Plain integer column, not a relation.
     */
    private Integer idraiz;

    public DetalleOperacionPK getIddetalle() {
        return iddetallepk;
    }

    public void setIddetalle(DetalleOperacionPK iddetallepk) {
        this.iddetallepk = iddetallepk;
    }

    public OperacionesAlmacen getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesAlmacen idoperacion) {
        this.idoperacion = idoperacion;
    }

    public Productos getProducto() {
        return idproducto;
    }

    public void setProducto(Productos idproducto) {
        this.idproducto = idproducto;
    }

    public Derivados getDerivado() {
        return idderivado;
    }

    public void setDerivado(Derivados idderivado) {
        this.idderivado = idderivado;
    }

    public Vendedores getVendedor() {
        return idvendedor;
    }

    public void setVendedor(Vendedores idvendedor) {
        this.idvendedor = idvendedor;
    }

    public Double getCantidad() {
        return cantidad;
    }

    /**
     * Does not recompute montoPrecio; the amount only follows a later setEntrada or
     * setPrecioCosto.
     */
    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public Double getEntrada() {
        return entrada;
    }

    public Double getSalida() {
        return salida;
    }

    public void setSalida(Double salida) {
        this.salida = salida;
    }

    public Double getPrecio() {
        return precio;
    }

    /**
     * Unlike setPrecioCosto, this setter leaves montoPrecio as it was.
     */
    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public Double getMontoPrecio() {
        return montoPrecio;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Date getFechaVen() {
        return fechaVen;
    }

    public void setFechaVen(Date fechaVen) {
        this.fechaVen = fechaVen;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public Double getValorTemp() {
        return valorTemp;
    }

    public void setValorTemp(Double valorTemp) {
        this.valorTemp = valorTemp;
    }

    /**
     * The quantity of an entry line is its entry amount; the amount follows.
     */
    public void setEntrada(Double entrada) {
        this.entrada = entrada;
        this.cantidad = entrada;
        // Example: precio 2.5 and entrada 4 give cantidad 4.0 and montoPrecio 10.0; while precio
        // is null the amount stays unchanged.
        calcularMonto();
    }

    /**
     * Sets the unit price (cost of a purchase line); the amount follows.
     */
    public void setPrecioCosto(double precio) {
        // The parameter is a primitive double, so this setter can never make precio null.
        this.precio = precio;
        calcularMonto();
    }

    /**
     * Sets the amount; the unit price becomes the amount over the quantity.
     */
    public void setMontoPrecio(Double montoPrecio) {
        this.montoPrecio = montoPrecio;
        // A null or zero quantity leaves precio as it was, so it never becomes Infinity or NaN.
        // Example: amount 10.0 over quantity 4.0 gives precio 2.5.
        if (montoPrecio != null && cantidad != null && cantidad != 0) {
            this.precio = montoPrecio / cantidad;
        }
    }

    private void calcularMonto() {
        // Does nothing while either operand is null, so the earlier amount stays.
        if (precio != null && cantidad != null) {
            montoPrecio = precio * cantidad;
        }
    }

}
