/*
 * State of a row of DynamicTableModel: NONE as loaded, UPDATE once changed.
 */
package talledex.table.enu;

public enum DataState {
    NONE,
    UPDATE
}
