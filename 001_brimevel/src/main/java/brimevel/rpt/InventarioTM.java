/*
 * Report of the stock held (Inventario) in one warehouse or in all, with its value at cost.
 */
package brimevel.rpt;

import brimevel.ent.Almacenes;

public class InventarioTM extends ReporteTM {

    public InventarioTM() {
        super(new String[]{"Almacen", "Codigo", "Descripcion", "Existencia", "Costo", "Total"},
                new Class[]{String.class, String.class, String.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Almacenes almacen) {
        cargar("SELECT a.descripcion, p.codigo, p.descripcion, i.cantidad, p.costo, i.cantidad * p.costo "
                + "FROM Inventario i JOIN i.idalmacen a JOIN i.idproducto p"
                + (almacen != null ? " WHERE i.idalmacen = :almacen" : "") + " ORDER BY a.descripcion, p.descripcion",
                "almacen", almacen);
    }

}
