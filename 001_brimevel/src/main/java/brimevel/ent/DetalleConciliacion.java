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

    public void setDiferencia(Double diferencia) {
        this.diferencia = diferencia;
    }

    public Double getCantidadFisica() {
        return getCantidad();
    }

}
