/*
 * Maps the operation states pending, operated and cancelled to the codes 0, 1 and 2.
 * OperacionesAlmacen stores these codes; getData returns null for any unknown code.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoEstadoOpe implements EnumInterface {
    PENDIENTE(0),
    OPERADO(1),
    ANULADO(2);

    private final int value;

    private TipoEstadoOpe(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoEstadoOpe getData(int value) {
        for (TipoEstadoOpe dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
