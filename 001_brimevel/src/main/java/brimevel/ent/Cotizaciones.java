/*
 * Persistent header row with a date, a number, an amount, a state, a Documentos reference and a
 * Clientes reference; DetalleCotizacion rows point back to it. The state is stored as an int
 * column and converted to and from TipoEstadoOpe in its accessors. Under single-table inheritance
 * any subclasses share this table and are told apart by the dtype column.
 */
package brimevel.ent;

import brimevel.enu.TipoEstadoOpe;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "dtype", length = 31)
public class Cotizaciones implements Serializable {

    @Id
    private Integer idcotizacion;
    /**
     * Stored with the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private Integer numero;
    private Double monto;
    /**
     * Primitive int, so a new instance holds 0 until setEstado is called.
     */
    private int estado;
    @ManyToOne
    @JoinColumn(name = "iddocumento")
    private Documentos iddocumento;
    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Clientes idcliente;

    public Integer getIdcotizacion() {
        return idcotizacion;
    }

    public void setIdcotizacion(Integer idcotizacion) {
        this.idcotizacion = idcotizacion;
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

    /**
     * Turns the stored int back into an enum by calling getData on the first TipoEstadoOpe
     * constant; the constant returned depends on getData.
     */
    public TipoEstadoOpe getEstado() {
        return TipoEstadoOpe.values()[0].getData(estado);
    }

    /**
     * Stores the enum's getValue, and a null argument throws NullPointerException.
     */
    public void setEstado(TipoEstadoOpe estado) {
        this.estado = estado.getValue();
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

}
