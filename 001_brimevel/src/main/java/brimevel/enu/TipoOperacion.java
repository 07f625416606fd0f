/*
 * Maps entry and exit operations to the codes 1 and 2. getData scans all constants, returning null
 * when the code matches neither.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoOperacion implements EnumInterface {
    ENTRADA(1),
    SALIDA(2);

    private final int value;

    private TipoOperacion(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoOperacion getData(int value) {
        for (TipoOperacion dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
