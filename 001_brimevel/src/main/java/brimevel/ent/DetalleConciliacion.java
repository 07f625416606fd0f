/*
 * Detail line subtype that adds an inventory figure and a difference; it is stored in the
 * DetalleOperacion table and told apart by dtype.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class DetalleConciliacion extends DetalleOperacion implements Serializable {

    private Double inventario;
    private Double diferencia;

    public Double getInventario() {
        return inventario;
    }

    public void setInventario(Double inventario) {
        this.inventario = inventario;
    }

    public Double getDiferencia() {
        return diferencia;
    }

    /**
     * The physical count is the inherited cantidad.
     */
    public Double getCantidadFisica() {
        return getCantidad();
    }

    /**
     * Physical count less stock: a negative difference is a shortage (exit), a positive one a
     * surplus (entry).
     */
    public void setDiferencia(Double diferencia) {
        this.diferencia = diferencia;
        // Saved first because setEntrada overwrites cantidad, and restored at the end so the
        // physical count survives.
        Double fisica = getCantidad();
        // A null diferencia throws NullPointerException here. Example: cantidad 8 and difference
        // -2 give salida 2.0 and entrada 0.0, and then cantidad goes back to 8.
        setSalida(diferencia < 0 ? -diferencia : 0.0);
        setEntrada(diferencia > 0 ? diferencia : 0.0);
        // setCantidad does not recompute the amount, so montoPrecio stays at precio times the
        // entry amount.
        setCantidad(fisica);
    }

}
