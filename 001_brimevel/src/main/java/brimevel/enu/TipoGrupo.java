/*
 * Maps the group kinds COMPRAS and SISTEMA to the codes 1 and 2. getData returns the match, or
 * null for any other code.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoGrupo implements EnumInterface {
    COMPRAS(1),
    SISTEMA(2);

    private final int value;

    private TipoGrupo(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoGrupo getData(int value) {
        for (TipoGrupo dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
