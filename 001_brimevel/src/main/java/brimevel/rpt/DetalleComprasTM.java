/*
 * Report of the lines of operated purchases of a document type within a date range.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoOpe;

/**
 * One row per line of an operated purchase; lines are matched to Compras through d.idoperacion =
 * c, so only lines whose operation is a purchase appear.
 */
public class DetalleComprasTM extends ReporteTM {

    public DetalleComprasTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Proveedor", "Codigo", "Descripcion", "Cantidad", "Precio", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, String.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {
        // The document join is inner, so purchases without a document are dropped, while a missing
        // supplier leaves Proveedor null. Monto is worked out per line, e.g. cantidad 4 at precio
        // 2.50 gives 10.00.
        cargar("SELECT c.fecha, doc.descripcion, c.numero, pr.nombre, p.codigo, p.descripcion, d.cantidad, d.precio, d.cantidad * d.precio "
                + "FROM DetalleOperacion d JOIN d.idproducto p, Compras c JOIN c.iddocumento doc LEFT JOIN c.idproveedor pr "
                + "WHERE d.idoperacion = c AND doc.tipo IN :tipos AND c.estado = :estado AND c.fecha BETWEEN :fecha1 AND :fecha2 "
                + "ORDER BY c.fecha, c.numero, d.iddetallepk.orden",
                "tipos", tipos(tipo), "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
