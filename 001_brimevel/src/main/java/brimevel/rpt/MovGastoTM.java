/*
 * Report of the expenses paid from the cash boxes within a date range.
 */
package brimevel.rpt;

import java.util.Date;

/**
 * Cash box operations tied to an expense; the inner join on idgasto leaves out operations that
 * have none.
 */
public class MovGastoTM extends ReporteTM {

    public MovGastoTM() {
        super(new String[]{"Fecha", "Caja", "Gasto", "Descripcion", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Monto is the operation's salida; a missing box leaves Caja null. Rows sort by date only.
        cargar("SELECT o.fecha, c.descripcion, g.descripcion, o.descripcion, o.salida FROM OperacionesCaja o JOIN o.idgasto g LEFT JOIN o.idcaja c "
                + "WHERE o.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY o.fecha",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
