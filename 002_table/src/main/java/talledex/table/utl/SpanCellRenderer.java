/*
 * Renderer of a SpanModel table: label cells show their label in bold, cells hidden inside a
 * spanning cell stay blank, and data cells show the model's value.
 */
package talledex.table.utl;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import talledex.table.spn.SpanModel;

public class SpanCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        SpanModel model = (SpanModel) table.getModel();
        int col = table.convertColumnIndexToModel(column);
        setFont(table.getFont());
        if (model.visibleCell(row, col) != col)
            setText("");
        else if (model.isLabelCell(row, col)) {
            setText(model.getLabelMap(row, col));
            setFont(getFont().deriveFont(Font.BOLD));
        }
        return this;
    }
}
