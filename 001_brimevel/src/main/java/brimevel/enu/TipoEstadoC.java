/*
 * Maps disabled and enabled to the codes 0 and 1. getData searches the constants and returns null
 * for any code other than 0 or 1.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoEstadoC implements EnumInterface {
    DESHABILITADO(0),
    HABILITADO(1);

    private final int value;

    private TipoEstadoC(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoEstadoC getData(int value) {
        for (TipoEstadoC dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
