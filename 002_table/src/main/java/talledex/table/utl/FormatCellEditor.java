/*
 * Text cell editor that starts with the cell's text selected, so typing replaces it.
 */
package talledex.table.utl;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class FormatCellEditor extends DefaultCellEditor {

    public FormatCellEditor() {
        super(new JTextField());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JTextField text = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        text.selectAll();
        return text;
    }
}
