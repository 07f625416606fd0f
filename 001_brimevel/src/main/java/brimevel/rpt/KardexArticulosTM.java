/*
 * Report of the stock movement lines within a date range, for one warehouse or all, by product
 * and date. Without an operation type it shows entries, exits and each product's running balance
 * over the rows shown; with ENTRADA or SALIDA only the lines of that kind and their quantity.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.ent.Almacenes;
import brimevel.enu.TipoOperacion;

public class KardexArticulosTM extends ReporteTM {

    private final TipoOperacion tipo;
    private Object producto;
    private double saldo;

    public KardexArticulosTM() {
        super(new String[]{"Fecha", "Documento", "Numero", "Codigo", "Descripcion", "Entrada", "Salida", "Saldo"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, Double.class, Double.class, Double.class});
        this.tipo = null;
    }

    public KardexArticulosTM(TipoOperacion tipo) {
        super(new String[]{"Fecha", "Documento", "Numero", "Codigo", "Descripcion", "Cantidad"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, Double.class});
        this.tipo = tipo;
    }

    public void cargarDatos(Almacenes almacen, Date fecha1, Date fecha2) {
        String cantidad = tipo == TipoOperacion.ENTRADA ? "d.entrada" : "d.salida";
        producto = null;
        cargar("SELECT o.fecha, doc.descripcion, o.numero, p.codigo, p.descripcion, " + (tipo == null ? "d.entrada, d.salida" : cantidad)
                + " FROM DetalleOperacion d JOIN d.idoperacion o LEFT JOIN o.iddocumento doc JOIN d.idproducto p "
                + "WHERE o.fecha BETWEEN :fecha1 AND :fecha2" + (almacen != null ? " AND o.idalmacen = :almacen" : "")
                + (tipo != null ? " AND " + cantidad + " > 0" : "")
                + " ORDER BY " + (tipo == null ? "p.descripcion, " : "") + "o.fecha, o.numero, d.iddetallepk.orden",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2), "almacen", almacen);
    }

    @Override
    protected Object[] fila(Object[] r) {
        if (tipo != null) {
            return r;
        }
        if (producto == null || !producto.equals(r[3])) {
            producto = r[3];
            saldo = 0;
        }
        saldo += valor(r[5]) - valor(r[6]);
        return new Object[]{r[0], r[1], r[2], r[3], r[4], r[5], r[6], saldo};
    }

}
