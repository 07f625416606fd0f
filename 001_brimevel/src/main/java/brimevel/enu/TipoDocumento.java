/*
 * Maps eight document kinds, from sale to outflow, to the codes 1 through 8. getData scans the
 * constants in order and returns the match, or null for a code such as 0 or 9.
 */
package brimevel.enu;

import talledex.table.enu.EnumInterface;

public enum TipoDocumento implements EnumInterface {
    VENTA(1),
    VENTA_CREDITO(2),
    VENTA_CUENTA(3),
    COMPRA(4),
    CONSIGNACION(5),
    AJUSTE(6),
    INGRESO(7),
    EGRESO(8);

    private final int value;

    private TipoDocumento(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public TipoDocumento getData(int value) {
        for (TipoDocumento dato : values()) {
            if (dato.value == value) {
                return dato;
            }
        }
        return null;
    }
}
