/*
 * Debit notes issued to clients within a date range.
 */
package brimevel.rpt;

public class NotasDebitoCTM extends NotasTM {

    public NotasDebitoCTM() {
        super("NotasDebitoC", "idcliente");
    }

}
