/*
 * Report listing the prices assigned to each enabled product, ordered by product code.
 */
package brimevel.rpt;

import talledex.table.enu.TipoEstado;

public class PreciosTM extends ReporteTM {

    /**
     * Inserted as query text before ", a.valor DESC", not bound as a parameter, so it must be a
     * valid ordering path of p.
     */
    private final String orden;

    public PreciosTM() {
        this("p.codigo");
    }

    protected PreciosTM(String orden) {
        super(new String[]{"Codigo", "Descripcion", "Precio", "Valor"},
                new Class[]{String.class, String.class, String.class, Double.class});
        this.orden = orden;
    }

    public void cargarDatos() {
        // Only HABILITADO products appear, the inner joins drop assignments lacking product or
        // price, and within one product the highest value comes first.
        cargar("SELECT p.codigo, p.descripcion, pr.descripcion, a.valor FROM AsignacionPrecios a JOIN a.idproducto p JOIN a.idprecio pr "
                + "WHERE p.estado = :estado ORDER BY " + orden + ", a.valor DESC", "estado", TipoEstado.HABILITADO.getValue());
    }

}
