/*
 * Report of the lines of the orders (cotizaciones) within a date range.
 */
package brimevel.rpt;

import java.util.Date;

/**
 * One row per DetalleCotizacion line of any order in the range; an order with no client leaves
 * Cliente null.
 */
public class DetalleCotizacionTM extends ReporteTM {

    public DetalleCotizacionTM() {
        super(new String[]{"Fecha", "Numero", "Cliente", "Codigo", "Descripcion", "Cantidad", "Precio", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Monto is cantidad times precio per line, e.g. 3 at 1.50 gives 4.50; within the same date
        // and number, the ORDER BY leaves the line order unfixed.
        cargar("SELECT c.fecha, c.numero, x.nombre, p.codigo, p.descripcion, d.cantidad, d.precio, d.cantidad * d.precio "
                + "FROM DetalleCotizacion d JOIN d.idcotizacion c JOIN d.idproducto p LEFT JOIN c.idcliente x "
                + "WHERE c.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY c.fecha, c.numero",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
