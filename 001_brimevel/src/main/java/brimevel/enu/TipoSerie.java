/*
 * Maps the serial modes NINGUNO and POR_DETALLE to the codes 0 and 1. getData returns null for any
 * other code.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoSerie implements EnumInterface {
    NINGUNO(0),
    POR_DETALLE(1);

    private final int value;

    private TipoSerie(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoSerie getData(int value) {
        for (TipoSerie dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
