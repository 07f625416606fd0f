/*
 * Report of the movement lines of sub-products (SubProductos) within a date range.
 */
package brimevel.rpt;

import java.util.Date;

/**
 * Movement lines whose product entity type is SubProductos, checked with TYPE(p); no running
 * balance is computed, unlike the other kardex reports.
 */
public class KardexSubProductosTM extends ReporteTM {

    public KardexSubProductosTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Codigo", "Descripcion", "Entrada", "Salida"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, Double.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // There is no warehouse filter, so lines from every warehouse appear together, grouped by
        // product description, then date and number.
        cargar("SELECT o.fecha, doc.descripcion, o.numero, p.codigo, p.descripcion, d.entrada, d.salida "
                + "FROM DetalleOperacion d JOIN d.idoperacion o LEFT JOIN o.iddocumento doc JOIN d.idproducto p "
                + "WHERE TYPE(p) = SubProductos AND o.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY p.descripcion, o.fecha, o.numero",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
