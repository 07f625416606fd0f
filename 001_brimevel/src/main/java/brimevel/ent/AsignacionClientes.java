/*
 * Persistent link row that pairs one Clientes with one Vendedores through the idcliente and
 * idvendedor foreign-key columns; the accessors only read and write the three fields.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class AsignacionClientes implements Serializable {

    /**
     * No generation strategy is declared, so the caller must set idasignacion before the row is
     * persisted.
     */
    @Id
    private Integer idasignacion;
    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Clientes idcliente;
    @ManyToOne
    @JoinColumn(name = "idvendedor")
    private Vendedores idvendedor;

    public Integer getIdasignacion() {
        return idasignacion;
    }

    public void setIdasignacion(Integer idasignacion) {
        this.idasignacion = idasignacion;
    }

    public Clientes getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(Clientes idcliente) {
        this.idcliente = idcliente;
    }

    public Vendedores getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(Vendedores idvendedor) {
        this.idvendedor = idvendedor;
    }

}
