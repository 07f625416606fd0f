/*
 * Maps the document states pending and collected to the codes 0 and 1. getData returns the match,
 * or null for any other code.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoEstadoDoc implements EnumInterface {
    PENDIENTE(0),
    COBRADO(1);

    private final int value;

    private TipoEstadoDoc(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoEstadoDoc getData(int value) {
        for (TipoEstadoDoc dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
