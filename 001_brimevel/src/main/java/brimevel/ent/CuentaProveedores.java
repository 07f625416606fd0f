/*
 * Persistent row tied to one Proveedores, holding a date, an amount, a balance and a due date;
 * only the identifier has accessors, and MovCuentaP rows reference it through idcuenta.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class CuentaProveedores implements Serializable {

    @Id
    private Integer idcuenta;
    /**
     * fecha and fechaven both keep the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private Double monto;
    private Double saldo;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaven;
    @ManyToOne
    @JoinColumn(name = "idproveedor")
    private Proveedores idproveedor;

    public Integer getIdcuenta() {
        return idcuenta;
    }

    public void setIdcuenta(Integer idcuenta) {
        this.idcuenta = idcuenta;
    }

}
