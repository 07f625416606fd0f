/*
 * Report of the operated sales (or consignments) of a document type within a date range, one row
 * per sale.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoOpe;

public class VentasTM extends ReporteTM {

    public VentasTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "NIT", "Cliente", "Vendedor", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, String.class, Double.class});
    }

    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {
        // tipos expands VENTA so the IN also takes VENTA_CREDITO and VENTA_CUENTA, while any other
        // type matches alone. The inner join drops sales with no document; the left joins keep
        // sales without customer or seller, showing null cells.
        cargar("SELECT v.fecha, doc.descripcion, v.numero, c.nit, c.nombre, ve.nombre, v.monto FROM Ventas v JOIN v.iddocumento doc "
                + "LEFT JOIN v.idcliente c LEFT JOIN v.idvendedor ve "
                + "WHERE doc.tipo IN :tipos AND v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY v.fecha, v.numero",
                "tipos", tipos(tipo), "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
