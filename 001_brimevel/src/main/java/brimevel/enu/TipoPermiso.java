/*
 * Maps the permission kinds MENU and REPORTE to the codes 1 and 2. getData returns the match, or
 * null for any other code.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoPermiso implements EnumInterface {
    MENU(1),
    REPORTE(2);

    private final int value;

    private TipoPermiso(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoPermiso getData(int value) {
        for (TipoPermiso dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
