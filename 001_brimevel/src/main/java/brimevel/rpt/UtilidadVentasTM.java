/*
 * Report of the operated sales within a date range summed per product: quantity, sale amount, cost
 * and the profit between them.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoOpe;

public class UtilidadVentasTM extends ReporteTM {

    public UtilidadVentasTM() {
        super(new String[]{"Codigo", "Descripcion", "Cantidad", "Venta", "Costo", "Utilidad"},
                new Class[]{String.class, String.class, Double.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // The join to Ventas through d.idoperacion = v keeps only lines of sales, d.idraiz IS NULL
        // keeps only lines whose idraiz is unset, and the state is fixed to OPERADO whatever the
        // caller wants. Sums are taken per code and description.
        cargar("SELECT p.codigo, p.descripcion, SUM(d.cantidad), SUM(d.cantidad * d.precio), SUM(d.cantidad * d.costo) "
                + "FROM DetalleOperacion d JOIN d.idproducto p, Ventas v "
                + "WHERE d.idoperacion = v AND d.idraiz IS NULL AND v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 "
                + "GROUP BY p.codigo, p.descripcion ORDER BY p.descripcion",
                "estado", TipoEstadoOpe.OPERADO.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

    @Override
    protected Object[] fila(Object[] r) {
        // Profit is worked out here, not in the query, with a null sum counted as zero: a sale of
        // 150.0 with a null cost gives 150.0; convertir then turns r[2] to r[4] into Double.
        return new Object[]{r[0], r[1], r[2], r[3], r[4], valor(r[3]) - valor(r[4])};
    }

}
