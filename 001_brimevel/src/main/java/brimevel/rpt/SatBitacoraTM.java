/*
 * Report of the invoice resolutions (authorised number ranges) dated within a date range.
 */
package brimevel.rpt;

import java.util.Date;

public class SatBitacoraTM extends ReporteTM {

    public SatBitacoraTM() {
        super(new String[]{"Fecha", "Resolucion", "Serie", "Del", "Al"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        cargar("SELECT r.fecha, r.resolucion, r.serie, r.inicial, r.ultimo FROM Resoluciones r "
                + "WHERE r.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY r.fecha",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
