/*
 * Report of the sales within a date range by invoice resolution, operated ones or those in the
 * state given.
 */
package brimevel.rpt;

import java.util.Date;

import brimevel.enu.TipoEstadoOpe;

public class SatVentasTM extends ReporteTM {

    /**
     * The only state whose sales are listed; the no-argument constructor uses OPERADO.
     */
    private final TipoEstadoOpe estado;

    public SatVentasTM() {
        this(TipoEstadoOpe.OPERADO);
    }

    public SatVentasTM(TipoEstadoOpe estado) {
        super(new String[]{"Fecha", "Resolucion", "Serie", "Numero", "NIT", "Cliente", "Monto"},
                new Class[]{Date.class, String.class, String.class, String.class, String.class, String.class, Double.class});
        this.estado = estado;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // The inner join with the resolution drops sales that have none, while the left join keeps
        // sales without a customer with null NIT and Cliente. Ordering by resolution and number,
        // not date, lists each resolution's numbers in sequence across the range; convertir turns
        // a non-text numero into its text for the String column.
        cargar("SELECT v.fecha, r.resolucion, r.serie, v.numero, c.nit, c.nombre, v.monto FROM Ventas v JOIN v.idresolucion r LEFT JOIN v.idcliente c "
                + "WHERE v.estado = :estado AND v.fecha BETWEEN :fecha1 AND :fecha2 ORDER BY r.resolucion, v.numero",
                "estado", estado.getValue(), "fecha1", inicio(fecha1), "fecha2", fin(fecha2));
    }

}
