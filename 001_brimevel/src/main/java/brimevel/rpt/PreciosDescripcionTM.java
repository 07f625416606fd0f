/*
 * The price list of PreciosTM ordered by product description.
 */
package brimevel.rpt;

public class PreciosDescripcionTM extends PreciosTM {

    public PreciosDescripcionTM() {
        super("p.descripcion");
    }

}
