/*
 * Report of the service orders within a date range.
 */
package brimevel.rpt;

import java.util.Date;

public class OrdenesServicioTM extends ReporteTM {

    public OrdenesServicioTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Cliente", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, Double.class});
    }

    /**
     * Both dates are widened to whole days by inicio and fin, so one day may be given twice; a
     * fecha2 before fecha1 makes BETWEEN match nothing and leaves the table empty.
     */
    public void cargarDatos(Date fecha1, Date fecha2) {
        // The LEFT JOINs keep orders with no document or customer, showing a null Documento or
        // Cliente cell.
        cargar("SELECT o.fecha, doc.descripcion, o.numero, x.nombre, o.monto FROM OrdenesServicio o LEFT JOIN o.iddocumento doc LEFT JOIN o.idcliente x "
                + "WHERE o.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY o.fecha, o.numero",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
