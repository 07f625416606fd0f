/*
 * Kardex with costs: the stock movement lines within a date range, for one warehouse or all, by
 * product and date, with each product's running balance over the rows shown, the line's unit cost
 * and the cost of what entered and left.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.Almacenes;

public class KardexAlmacenTM extends ReporteTM {

    private Object producto;
    private double saldo;

    public KardexAlmacenTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Codigo", "Descripcion", "Entrada", "Salida", "Saldo", "Costo", "Costo Entrada", "Costo Salida"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, Double.class, Double.class, Double.class,
                    Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {
        producto = null;
        cargar("SELECT o.fecha, doc.descripcion, o.numero, p.codigo, p.descripcion, d.entrada, d.salida, d.costo "
                + "FROM DetalleOperacion d JOIN d.idoperacion o LEFT JOIN o.iddocumento doc JOIN d.idproducto p "
                + "WHERE o.fecha BETWEEN :fecha1 AND :fecha2" + (almacen != null ? " AND o.idalmacen = :almacen" : "")
                + " ORDER BY p.descripcion, o.fecha, o.numero, d.iddetallepk.orden",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2), "almacen", almacen);
    }

    @Override
    protected Object[] fila(Object[] r) {
        if (producto == null || !producto.equals(r[3])) {
            producto = r[3];
            saldo = 0;
        }
        saldo += valor(r[5]) - valor(r[6]);
        return new Object[]{r[0], r[1], r[2], r[3], r[4], r[5], r[6], saldo, r[7], valor(r[5]) * valor(r[7]), valor(r[6]) * valor(r[7])};
    }

}
