/*
 * JPA entity for a warehouse operation that links one warehouse, document, customer, supplier,
 * seller and cash operation, and owns a list of DetalleOperacion lines. Ventas and Produccion
 * extend it and share its one table, told apart by the dtype column. Accessors expose the link
 * fields under shorter names. The status is kept as an int and converted to and from TipoEstadoOpe
 * at the accessor boundary.
 */
package brimevel.ent;

import brimevel.enu.TipoEstadoOpe;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * SINGLE_TABLE puts this class and every subclass in one table, so subclass-only columns such as
 * the resolution link in Ventas stay null for other row types.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "dtype", length = 31)
public class OperacionesAlmacen implements Serializable {

    @Id
    private Integer idoperacion;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private Integer numero;
    private Double monto;
    private Integer orden;
    /**
     * Stored as the raw TipoEstadoOpe code; a new instance starts at 0, which getEstado reads back
     * as PENDIENTE.
     */
    private int estado;
    @ManyToOne
    @JoinColumn(name = "idalmacen")
    private Almacenes idalmacen;
    @ManyToOne
    @JoinColumn(name = "iddocumento")
    private Documentos iddocumento;
    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Clientes idcliente;
    @ManyToOne
    @JoinColumn(name = "idproveedor")
    private Proveedores idproveedor;
    @ManyToOne
    @JoinColumn(name = "idvendedor")
    private Vendedores idvendedor;
    @ManyToOne
    @JoinColumn(name = "idoperacioncaja")
    private OperacionesCaja idoperacioncaja;
    /**
     * Inverse side of the link; the rows are owned by the idoperacion field of DetalleOperacion,
     * so only changes made there are written to the database.
     */
    @OneToMany(mappedBy = "idoperacion")
    private List<DetalleOperacion> detalleList;

    public Integer getIdoperacion() {
        return idoperacion;
    }

    public void setIdoperacion(Integer idoperacion) {
        this.idoperacion = idoperacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    /**
     * Calls getData on the first constant only to reach an instance method; the lookup ignores
     * that constant, so stored 2 gives ANULADO. A code with no constant returns null.
     */
    public TipoEstadoOpe getEstado() {
        return TipoEstadoOpe.values()[0].getData(estado);
    }

    /**
     * Stores only the enum's int code; a null argument throws NullPointerException.
     */
    public void setEstado(TipoEstadoOpe estado) {
        this.estado = estado.getValue();
    }

    public Almacenes getAlmacen() {
        return idalmacen;
    }

    public void setAlmacen(Almacenes idalmacen) {
        this.idalmacen = idalmacen;
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public void setDocumento(Documentos iddocumento) {
        this.iddocumento = iddocumento;
    }

    public Clientes getCliente() {
        return idcliente;
    }

    public void setCliente(Clientes idcliente) {
        this.idcliente = idcliente;
    }

    public Proveedores getProveedor() {
        return idproveedor;
    }

    public void setProveedor(Proveedores idproveedor) {
        this.idproveedor = idproveedor;
    }

    public Vendedores getVendedor() {
        return idvendedor;
    }

    public void setVendedor(Vendedores idvendedor) {
        this.idvendedor = idvendedor;
    }

    public OperacionesCaja getOperacioncaja() {
        return idoperacioncaja;
    }

    public void setOperacioncaja(OperacionesCaja idoperacioncaja) {
        this.idoperacioncaja = idoperacioncaja;
    }

    public List<DetalleOperacion> getDetalleList() {
        return detalleList;
    }

    public void setDetalleList(List<DetalleOperacion> detalleList) {
        this.detalleList = detalleList;
    }

}
