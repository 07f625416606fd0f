/*
 * Maps ordinary user and administrator to the codes 0 and 1. getData searches the constants,
 * returning null for any code besides 0 and 1.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoUsuario implements EnumInterface {
    USUARIO(0),
    ADMINISTRADOR(1);

    private final int value;

    private TipoUsuario(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoUsuario getData(int value) {
        for (TipoUsuario dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
