/*
 * Builds a DynamicJasper report from what a JTable shows: its visible columns in view order, with
 * their widths, and its rows in view order after sorting and filtering. The rows are copied into
 * getTableModel(), whose column i is the report field "COLUMN_i", so a JRTableModelDataSource over
 * that model fills the report. Numeric columns get a total in the footer unless their name is in
 * the list of columns not summed.
 */
package brimevel.rpt;

import java.util.Arrays;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;

public class DynamicTableReport {

    private DefaultTableModel tableModel;

    public DynamicReport buildReport(JTable tabla, String title, String subtitle, String[] nosumcol) throws Exception {
        int columnas = tabla.getColumnCount();
        int filas = tabla.getRowCount();
        String[] nombres = new String[columnas];
        Class[] clases = new Class[columnas];
        Object[][] datos = new Object[filas][columnas];
        for (int c = 0; c < columnas; c++) {
            nombres[c] = tabla.getColumnName(c);
            clases[c] = tabla.getColumnClass(c);
            for (int f = 0; f < filas; f++) {
                datos[f][c] = tabla.getValueAt(f, c);
                if (datos[f][c] != null && !clases[c].isInstance(datos[f][c])) {
                    clases[c] = String.class;
                }
            }
            // A column whose values are not all of its declared class is printed as text.
            if (clases[c] == String.class || clases[c] == Object.class) {
                clases[c] = String.class;
                for (int f = 0; f < filas; f++) {
                    datos[f][c] = datos[f][c] == null ? null : datos[f][c].toString();
                }
            }
        }
        tableModel = new DefaultTableModel(datos, nombres);

        // The builder's default styles name Arial; where that font is not installed the report is
        // drawn with the default font instead of failing.
        DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.awt.ignore.missing.font", "true");
        FastReportBuilder frb = new FastReportBuilder();
        frb.setTitle(title).setSubtitle(subtitle).setPrintBackgroundOnOddRows(true).setUseFullPageWidth(true);
        for (int c = 0; c < columnas; c++) {
            ColumnBuilder cb = ColumnBuilder.getNew().setColumnProperty("COLUMN_" + c, clases[c])
                    .setTitle(nombres[c]).setWidth(tabla.getColumnModel().getColumn(c).getWidth());
            if (Date.class.isAssignableFrom(clases[c])) {
                cb.setPattern("dd/MM/yyyy");
            } else if (Number.class.isAssignableFrom(clases[c]) && clases[c] != Integer.class && clases[c] != Long.class) {
                cb.setPattern("#,##0.00");
            }
            AbstractColumn columna = cb.build();
            frb.addColumn(columna);
            if (Number.class.isAssignableFrom(clases[c]) && (nosumcol == null || !Arrays.asList(nosumcol).contains(nombres[c]))) {
                frb.addGlobalFooterVariable(columna, DJCalculation.SUM);
            }
        }
        return frb.build();
    }

    public TableModel getTableModel() {
        return tableModel;
    }

}
