/*
 * Report of the movements (charges and payments) of the credit accounts with a balance, of
 * clients or of suppliers as the account class given says.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.CuentaClientes;

public class DetalleCuentasCreditoTM extends ReporteTM {

    private final Class clase;

    public DetalleCuentasCreditoTM(Class clase) {
        super(new String[]{"Nombre", "Fecha Cuenta", "Monto Cuenta", "Fecha", "Descripcion", "Monto"},
                new Class[]{String.class, Date.class, Double.class, Date.class, String.class, Double.class});
        this.clase = clase;
    }

    public void cargarDatos() {
        boolean clientes = clase == CuentaClientes.class;
        cargar("SELECT x.nombre, c.fecha, c.monto, m.fecha, m.descripcion, m.monto FROM " + (clientes ? "MovCuentaC" : "MovCuentaP")
                + " m JOIN m.idcuenta c LEFT JOIN " + (clientes ? "c.idcliente" : "c.idproveedor") + " x "
                + "WHERE c.saldo > :cero ORDER BY x.nombre, c.fecha, m.fecha", "cero", 0.0);
    }

}
