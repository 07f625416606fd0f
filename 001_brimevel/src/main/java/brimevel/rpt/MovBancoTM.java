/*
 * Report of the bank account movements within a date range, by account and date, with the running
 * balance of each account over the rows shown. Built with a document state it keeps only the
 * movements in that state (the cleared ones make the account statement).
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoDoc;

public class MovBancoTM extends ReporteTM {

    private final TipoEstadoDoc estado;
    private Object cuenta;
    private double saldo;

    public MovBancoTM() {
        this(null);
    }

    public MovBancoTM(TipoEstadoDoc estado) {
        super(new String[]{"Cuenta", "Fecha", "Documento", "Descripcion", "Entrada", "Salida", "Saldo"},
                new Class[]{String.class, Date.class, String.class, String.class, Double.class, Double.class, Double.class});
        this.estado = estado;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        cuenta = null;
        cargar("SELECT b.descripcion, m.fecha, m.documento, m.descripcion, m.entrada, m.salida FROM MovBanco m JOIN m.idbanco b "
                + "WHERE m.fecha BETWEEN :fecha1 AND :fecha2" + (estado != null ? " AND m.estado = :estado" : "")
                + " ORDER BY b.descripcion, m.fecha",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2), "estado", estado != null ? estado.getValue() : null);
    }

    @Override
    protected Object[] fila(Object[] r) {
        if (cuenta == null || !cuenta.equals(r[0])) {
            cuenta = r[0];
            saldo = 0;
        }
        saldo += valor(r[4]) - valor(r[5]);
        return new Object[]{r[0], r[1], r[2], r[3], r[4], r[5], saldo};
    }

}
