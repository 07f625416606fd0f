/*
 * Report of the inventory adjustment lines within a date range, for one warehouse or all.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.Almacenes;
import brimevel.enu.TipoDocumento;

/**
 * Lists the adjustment document lines, one row per DetalleOperacion line; the inner joins drop any
 * line whose operation has no document, warehouse or product.
 */
public class AjustesTM extends ReporteTM {

    public AjustesTM() {
        // The eight headers and classes line up, by position, with the eight values selected in
        // cargarDatos; Entrada and Salida are the line's quantities in and out.
        super(new String[]{"Fecha", "Documento", "Numero", "Almacen", "Codigo", "Descripcion", "Entrada", "Salida"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, String.class, Double.class, Double.class});
    }

    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {
        // The warehouse clause is added only when almacen is not null, so a null warehouse lists
        // every warehouse; rows sort by date, number, then line order.
        cargar("SELECT o.fecha, doc.descripcion, o.numero, a.descripcion, p.codigo, p.descripcion, d.entrada, d.salida "
                + "FROM DetalleOperacion d JOIN d.idoperacion o JOIN o.iddocumento doc JOIN o.idalmacen a JOIN d.idproducto p "
                + "WHERE doc.tipo = :tipo AND o.fecha BETWEEN :fecha1 AND :fecha2" + (almacen != null ? " AND o.idalmacen = :almacen" : "")
                + " ORDER BY o.fecha, o.numero, d.iddetallepk.orden",
                "tipo", TipoDocumento.AJUSTE.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2), "almacen", almacen);
    }

}
