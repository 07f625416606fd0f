/*
 * Report of the client credit accounts with a balance, by the seller the client is assigned to.
 */
package brimevel.rpt;

import java.util.Date;

public class CuentasVendedorTM extends ReporteTM {

    public CuentasVendedorTM() {
        super(new String[]{"Vendedor", "Cliente", "Fecha", "Monto", "Saldo"},
                new Class[]{String.class, String.class, Date.class, Double.class, Double.class});
    }

    public void cargarDatos() {
        cargar("SELECT ve.nombre, x.nombre, c.fecha, c.monto, c.saldo FROM CuentaClientes c JOIN c.idcliente x, AsignacionClientes a JOIN a.idvendedor ve "
                + "WHERE a.idcliente = x AND c.saldo > :cero ORDER BY ve.nombre, x.nombre, c.fecha", "cero", 0.0);
    }

}
