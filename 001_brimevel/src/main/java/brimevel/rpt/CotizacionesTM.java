/*
 * Report of the orders (cotizaciones) within a date range, one row per order.
 */
package brimevel.rpt;

import java.util.Date;

/**
 * One row per order in the range, with no state filter, unlike the purchase reports; the LEFT
 * JOINs keep orders without a document or client.
 */
public class CotizacionesTM extends ReporteTM {

    public CotizacionesTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Cliente", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Monto comes from the order row; rows sort by date, then number.
        cargar("SELECT c.fecha, doc.descripcion, c.numero, x.nombre, c.monto FROM Cotizaciones c LEFT JOIN c.iddocumento doc LEFT JOIN c.idcliente x "
                + "WHERE c.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY c.fecha, c.numero",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
