/*
 * Shared report of credit or debit notes within a date range: the entity named and the field of
 * its client or supplier come from the subclass.
 */
package brimevel.rpt;

import java.util.Date;

public class NotasTM extends ReporteTM {

    private final String entidad;
    private final String titular;

    protected NotasTM(String entidad, String titular) {
        super(new String[]{"Fecha", "Numero", "Nombre", "Descripcion", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, Double.class});
        this.entidad = entidad;
        this.titular = titular;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        cargar("SELECT n.fecha, n.numero, x.nombre, n.descripcion, n.monto FROM " + entidad + " n LEFT JOIN n." + titular + " x "
                + "WHERE n.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY n.fecha, n.numero",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
