/*
 * Debit notes received from suppliers within a date range.
 */
package brimevel.rpt;

public class NotasDebitoPTM extends NotasTM {

    public NotasDebitoPTM() {
        super("NotasDebitoP", "idproveedor");
    }

}
