/*
 * Report of the operated purchases within a date range, one row per purchase.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoOpe;

/**
 * One row per purchase in state OPERADO; the LEFT JOINs keep purchases that have no document or
 * supplier, with null in those columns.
 */
public class ComprasTM extends ReporteTM {

    public ComprasTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Proveedor", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Monto is read from the purchase itself, not summed from its lines; rows sort by date,
        // then number.
        cargar("SELECT c.fecha, doc.descripcion, c.numero, p.nombre, c.monto FROM Compras c LEFT JOIN c.iddocumento doc LEFT JOIN c.idproveedor p "
                + "WHERE c.estado = :estado AND c.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY c.fecha, c.numero",
                "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
