/*
 * Report of the operated sales of a document type within a date range summed per product.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoOpe;

/**
 * Sums per product the lines of operated operations whose document type is in the list built from
 * the type given, within the date range.
 */
public class ConsolidadoProductosTM extends ReporteTM {

    public ConsolidadoProductosTM() {
        super(new String[]{"Codigo", "Descripcion", "Cantidad", "Monto"},
                new Class[]{String.class, String.class, Double.class, Double.class});
    }

    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {
        // Lines with idraiz set are left out of the sums. Monto sums cantidad times precio line by
        // line, so 2 at 5.00 plus 3 at 4.00 gives 22.00. The type passes through tipos into the
        // :tipos list used by IN.
        cargar("SELECT p.codigo, p.descripcion, SUM(d.cantidad), SUM(d.cantidad * d.precio) "
                + "FROM DetalleOperacion d JOIN d.idproducto p JOIN d.idoperacion o JOIN o.iddocumento doc "
                + "WHERE d.idraiz IS NULL AND doc.tipo IN :tipos AND o.estado = :estado AND o.fecha BETWEEN :fecha1 AND :fecha2 "
                + "GROUP BY p.codigo, p.descripcion ORDER BY p.descripcion",
                "tipos", tipos(tipo), "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
