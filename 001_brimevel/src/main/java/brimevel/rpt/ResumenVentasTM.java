/*
 * Report of the sales in a state within a date range, summed per day.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoOpe;

public class ResumenVentasTM extends ReporteTM {

    /**
     * Only sales whose estado equals this state's value are counted and summed.
     */
    private final TipoEstadoOpe estado;

    public ResumenVentasTM(TipoEstadoOpe estado) {
        super(new String[]{"Fecha", "Ventas", "Monto"}, new Class[]{Date.class, Long.class, Double.class});
        this.estado = estado;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Grouping is by the stored v.fecha value, so if it holds times, sales of one day at
        // different times form separate rows; COUNT already fits the Long column and convertir
        // turns the sum into a Double.
        cargar("SELECT v.fecha, COUNT(v), SUM(v.monto) FROM Ventas v "
                + "WHERE v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 GROUP BY v.fecha ORDER BY v.fecha",
                "estado", estado.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
