/*
 * Report of the payments on credit accounts within a date range: collections from clients
 * (MovCuentaC) or payments to suppliers (MovCuentaP) as the class given says.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.MovCuentaC;

public class DetallePagosCuentaTM extends ReporteTM {

    private final Class clase;

    public DetallePagosCuentaTM(Class clase) {
        super(new String[]{"Fecha", "Nombre", "Fecha Cuenta", "Descripcion", "Monto"},
                new Class[]{Date.class, String.class, Date.class, String.class, Double.class});
        this.clase = clase;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        String titular = clase == MovCuentaC.class ? "c.idcliente" : "c.idproveedor";
        cargar("SELECT m.fecha, x.nombre, c.fecha, m.descripcion, m.monto FROM " + clase.getSimpleName() + " m JOIN m.idcuenta c LEFT JOIN " + titular + " x "
                + "WHERE m.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY m.fecha, x.nombre",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
