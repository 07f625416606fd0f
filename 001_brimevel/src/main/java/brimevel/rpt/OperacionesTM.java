/*
 * Report of the operated warehouse operations of a document type (entries or exits) within a date
 * range, for one warehouse or all, with their number of lines.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.Almacenes;
import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoOpe;

public class OperacionesTM extends ReporteTM {

    private final TipoDocumento tipo;

    public OperacionesTM(TipoDocumento tipo) {
        super(new String[]{"Fecha", "Documento", "Numero", "Almacen", "Lineas"},
                new Class[]{Date.class, String.class, String.class, String.class, Long.class});
        this.tipo = tipo;
    }

    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {
        cargar("SELECT o.fecha, doc.descripcion, o.numero, a.descripcion, COUNT(d) "
                + "FROM DetalleOperacion d JOIN d.idoperacion o JOIN o.iddocumento doc JOIN o.idalmacen a "
                + "WHERE doc.tipo = :tipo AND o.estado = :estado AND o.fecha BETWEEN :fecha1 AND :fecha2"
                + (almacen != null ? " AND o.idalmacen = :almacen" : "")
                + " GROUP BY o.fecha, doc.descripcion, o.numero, a.descripcion ORDER BY o.fecha, o.numero",
                "tipo", tipo.getValue(), "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2),
                "almacen", almacen);
    }

}
