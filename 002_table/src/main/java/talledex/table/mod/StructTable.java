/*
 * One row of a DynamicTableModel: the object shown and its DataState.
 */
package talledex.table.mod;

import talledex.table.enu.DataState;

public class StructTable {
    private final Object object;//Objeto de la fila
    private DataState state;//Estado de la fila

    public StructTable(Object object, DataState state) {
        this.object = object;
        this.state = state;
    }

    public Object getObject() {
        return object;
    }

    public DataState getState() {
        return state;
    }

    public void setState(DataState state) {
        this.state = state;
    }
}
