/*
 * Report of the operated sales of a document type within a date range summed per seller.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoOpe;

public class VentasVendedorTM extends ReporteTM {

    public VentasVendedorTM() {
        super(new String[]{"Vendedor", "Ventas", "Monto"}, new Class[]{String.class, Long.class, Double.class});
    }

    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {
        // Grouping by name merges two sellers sharing a name, and the left join puts all sales
        // with no seller into one row with a null Vendedor. COUNT fits the Long column and the sum
        // becomes a Double through convertir.
        cargar("SELECT ve.nombre, COUNT(v), SUM(v.monto) FROM Ventas v JOIN v.iddocumento doc LEFT JOIN v.idvendedor ve "
                + "WHERE doc.tipo IN :tipos AND v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 GROUP BY ve.nombre ORDER BY ve.nombre",
                "tipos", tipos(tipo), "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
