/*
 * Report listing the serial numbers recorded for each product.
 */
package brimevel.rpt;

public class SeriesTM extends ReporteTM {

    public SeriesTM() {
        super(new String[]{"Codigo", "Descripcion", "Serie"}, new Class[]{String.class, String.class, String.class});
    }

    public void cargarDatos() {
        cargar("SELECT p.codigo, p.descripcion, s.serie FROM Series s JOIN s.idproducto p ORDER BY p.codigo, s.serie");
    }

}
