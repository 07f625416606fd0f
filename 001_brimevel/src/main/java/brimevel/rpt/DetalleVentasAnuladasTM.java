/*
 * Report of the lines of the cancelled sales within a date range.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoOpe;

/**
 * One row per line of a sale in state ANULADO within the range; Ventas is tied to its lines by
 * d.idoperacion = v.
 */
public class DetalleVentasAnuladasTM extends ReporteTM {

    public DetalleVentasAnuladasTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Cliente", "Codigo", "Descripcion", "Cantidad", "Precio", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, String.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Lines with idraiz set are excluded; the LEFT JOINs keep sales with no document or
        // client. Monto is per line, e.g. 2 at 7.00 gives 14.00, and rows sort by date, number,
        // then line order.
        cargar("SELECT v.fecha, doc.descripcion, v.numero, c.nombre, p.codigo, p.descripcion, d.cantidad, d.precio, d.cantidad * d.precio "
                + "FROM DetalleOperacion d JOIN d.idproducto p, Ventas v LEFT JOIN v.iddocumento doc LEFT JOIN v.idcliente c "
                + "WHERE d.idoperacion = v AND d.idraiz IS NULL AND v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                + "ORDER BY v.fecha, v.numero, d.iddetallepk.orden",
                "estado", TipoEstadoOpe.ANULADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
