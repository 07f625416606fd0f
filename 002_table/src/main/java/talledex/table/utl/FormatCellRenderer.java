/*
 * Cell renderer that formats decimals with a DecimalFormat pattern ("#,##0.00" by default; an
 * empty pattern shows every decimal digit) and dates as dd/MM/yyyy, aligns numbers to the
 * right, and shows a component value such as a JButton as itself.
 */
package talledex.table.utl;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FormatCellRenderer extends DefaultTableCellRenderer {
    private final DecimalFormat decimalFormat;//Formato de los decimales
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public FormatCellRenderer() {
        this("#,##0.00");
    }

    public FormatCellRenderer(String pattern) {
        decimalFormat = new DecimalFormat(pattern);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof Component)
            return (Component) value;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal)
            setText(decimalFormat.format(value));
        else if (value instanceof Date)
            setText(dateFormat.format((Date) value));
        return this;
    }
}
