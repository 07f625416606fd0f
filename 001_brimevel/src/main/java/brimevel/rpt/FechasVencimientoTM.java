/*
 * Report of the stock still held per product and expiry date, in one warehouse or in all, by
 * expiry date.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.Almacenes;

public class FechasVencimientoTM extends ReporteTM {

    public FechasVencimientoTM() {
        super(new String[]{"Codigo", "Descripcion", "Vencimiento", "Existencia"},
                new Class[]{String.class, String.class, Date.class, Double.class});
    }

    public void cargarDatos(Almacenes almacen) {
        cargar("SELECT p.codigo, p.descripcion, d.fechaVen, SUM(d.entrada - d.salida) "
                + "FROM DetalleOperacion d JOIN d.idoperacion o JOIN d.idproducto p WHERE d.fechaVen IS NOT NULL"
                + (almacen != null ? " AND o.idalmacen = :almacen" : "")
                + " GROUP BY p.codigo, p.descripcion, d.fechaVen HAVING SUM(d.entrada - d.salida) > 0 ORDER BY d.fechaVen, p.descripcion",
                "almacen", almacen);
    }

}
