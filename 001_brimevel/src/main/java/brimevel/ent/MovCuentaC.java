/*
 * Persistent movement row tied to one CuentaClientes through the idcuenta column, holding a
 * timestamp, a description and an amount; only the identifier has accessors.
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
public class MovCuentaC implements Serializable {

    @Id
    private Integer idmovimiento;
    /**
     * Keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private String descripcion;
    private Double monto;
    @ManyToOne
    @JoinColumn(name = "idcuenta")
    private CuentaClientes idcuenta;

    public Integer getIdmovimiento() {
        return idmovimiento;
    }

    public void setIdmovimiento(Integer idmovimiento) {
        this.idmovimiento = idmovimiento;
    }

}
