/*
 * Report of the bitácora: the actions recorded by user and terminal within a date range.
 */
package brimevel.rpt;

import java.util.Date;

public class BitacoraTM extends ReporteTM {

    public BitacoraTM() {
        super(new String[]{"Fecha", "Usuario", "Terminal", "Descripcion"},
                new Class[]{Date.class, String.class, String.class, String.class});
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        cargar("SELECT b.fecha, u.usuario, t.nombre, b.descripcion FROM Bitacora b LEFT JOIN b.idusuario u LEFT JOIN b.idterminal t "
                + "WHERE b.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY b.fecha",
                "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
