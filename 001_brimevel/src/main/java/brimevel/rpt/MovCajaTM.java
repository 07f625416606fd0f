/*
 * Report of the cash box operations within a date range, by box and date, with the running
 * balance of each box over the rows shown.
 */
package brimevel.rpt;

import java.util.Date;

public class MovCajaTM extends ReporteTM {

    private Object caja;
    private double saldo;

    public MovCajaTM() {
        super(new String[]{"Caja", "Fecha", "Descripcion", "Entrada", "Salida", "Saldo"},
                new Class[]{String.class, Date.class, String.class, Double.class, Double.class, Double.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        caja = null;
        cargar("SELECT c.descripcion, o.fecha, o.descripcion, o.entrada, o.salida FROM OperacionesCaja o JOIN o.idcaja c "
                + "WHERE o.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY c.descripcion, o.fecha",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

    @Override
    protected Object[] fila(Object[] r) {
        if (caja == null || !caja.equals(r[0])) {
            caja = r[0];
            saldo = 0;
        }
        saldo += valor(r[3]) - valor(r[4]);
        return new Object[]{r[0], r[1], r[2], r[3], r[4], saldo};
    }

}
