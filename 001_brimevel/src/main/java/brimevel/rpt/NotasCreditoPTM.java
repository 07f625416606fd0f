/*
 * Credit notes received from suppliers within a date range.
 */
package brimevel.rpt;

public class NotasCreditoPTM extends NotasTM {

    public NotasCreditoPTM() {
        super("NotasCreditoP", "idproveedor");
    }

}
