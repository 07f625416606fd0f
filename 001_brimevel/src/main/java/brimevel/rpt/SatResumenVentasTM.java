/*
 * Report of the sales in a state within a date range summed per day and invoice resolution, with
 * the first and last number used.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoOpe;

public class SatResumenVentasTM extends ReporteTM {

    private final TipoEstadoOpe estado;

    public SatResumenVentasTM(TipoEstadoOpe estado) {
        super(new String[]{"Fecha", "Resolucion", "Serie", "Del", "Al", "Cantidad", "Monto"},
                new Class[]{Date.class, String.class, String.class, Long.class, Long.class, Long.class, Double.class});
        this.estado = estado;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        cargar("SELECT v.fecha, r.resolucion, r.serie, MIN(v.numero), MAX(v.numero), COUNT(v), SUM(v.monto) FROM Ventas v JOIN v.idresolucion r "
                + "WHERE v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                + "GROUP BY v.fecha, r.resolucion, r.serie ORDER BY v.fecha, r.resolucion",
                "estado", estado.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
