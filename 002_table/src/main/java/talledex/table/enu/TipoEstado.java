/*
 * State stored in the estado columns: enabled records have 1, disabled ones 0.
 */
package talledex.table.enu;

public enum TipoEstado implements EnumInterface {
    DESHABILITADO(0),
    HABILITADO(1);

    private final int value;

    private TipoEstado(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public Enum getData(int value) {
        for (TipoEstado tipo : values())
            if (tipo.value == value)
                return tipo;
        return null;
    }
}
