/*
 * Maps the two data kinds, VALOR and TEXTO, to the codes 1 and 2. getData scans all constants and
 * returns null for any code it does not find.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoDatos implements EnumInterface {
    VALOR(1),
    TEXTO(2);

    private final int value;

    private TipoDatos(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoDatos getData(int value) {
        for (TipoDatos dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
