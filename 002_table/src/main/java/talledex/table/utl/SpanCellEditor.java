/*
 * Editor of the data cells of a SpanModel table: a text field that starts on one click with its
 * text selected; the value goes to the model's setValueAt.
 */
package talledex.table.utl;

public class SpanCellEditor extends FormatCellEditor {

    public SpanCellEditor() {
        setClickCountToStart(1);
    }
}
