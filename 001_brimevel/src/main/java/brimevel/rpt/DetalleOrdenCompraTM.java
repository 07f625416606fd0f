/*
 * Report of the purchase orders within a date range, one row per ordered product.
 */
package brimevel.rpt;

import java.util.Date;

public class DetalleOrdenCompraTM extends ReporteTM {

    public DetalleOrdenCompraTM() {
        // Numero is declared Integer here, unlike the String Numero of the other reports, so it
        // must keep matching the value that o.numero yields.
        super(new String[]{"Fecha", "Numero", "Proveedor", "Codigo", "Descripcion", "Cantidad", "Precio", "Monto"},
                new Class[]{Date.class, Integer.class, String.class, String.class, String.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Monto is computed per ordered line, e.g. 10 at 0.75 gives 7.50; a missing supplier
        // leaves Proveedor null.
        cargar("SELECT o.fecha, o.numero, pr.nombre, p.codigo, p.descripcion, d.cantidad, d.precio, d.cantidad * d.precio "
                + "FROM DetalleOrdenCompra d JOIN d.idorden o JOIN d.idproducto p LEFT JOIN o.idproveedor pr "
                + "WHERE o.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY o.fecha, o.numero",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
