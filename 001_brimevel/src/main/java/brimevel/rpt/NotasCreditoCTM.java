/*
 * Credit notes issued to clients within a date range.
 */
package brimevel.rpt;

public class NotasCreditoCTM extends NotasTM {

    public NotasCreditoCTM() {
        super("NotasCreditoC", "idcliente");
    }

}
