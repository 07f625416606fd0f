/*
 * Report of the credit accounts with a balance, of clients (CuentaClientes) or of suppliers
 * (CuentaProveedores) as the class given says, with the days left until each falls due.
 */
package brimevel.rpt;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import brimevel.ent.CuentaClientes;

public class CuentasCreditoTM extends ReporteTM {

    private final Class clase;

    public CuentasCreditoTM(Class clase) {
        super(new String[]{"Fecha", "Nombre", "Monto", "Saldo", "Vencimiento", "Dias restantes"},
                new Class[]{Date.class, String.class, Double.class, Double.class, Date.class, Long.class});
        this.clase = clase;
    }

    public void cargarDatos() {
        String titular = clase == CuentaClientes.class ? "c.idcliente" : "c.idproveedor";
        cargar("SELECT c.fecha, x.nombre, c.monto, c.saldo, c.fechaven FROM " + clase.getSimpleName() + " c LEFT JOIN " + titular + " x "
                + "WHERE c.saldo > :cero ORDER BY x.nombre, c.fecha", "cero", 0.0);
    }

    @Override
    protected Object[] fila(Object[] r) {
        Long dias = null;
        if (r[4] != null) {
            dias = TimeUnit.MILLISECONDS.toDays(inicio((Date) r[4]).getTime() - inicio(new Date()).getTime());
        }
        return new Object[]{r[0], r[1], r[2], r[3], r[4], dias};
    }

}
