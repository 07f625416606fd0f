package talledex.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import talledex.table.spn.SpanModel;
import talledex.table.utl.TabSettings;

public class TableLibraryTest {

    @Test
    public void columnWidthsAndFormSizeAreRestored() throws Exception {
        TabSettings.setPath(Files.createTempDirectory("tab").toString());
        JTable table = new JTable(3, 3);
        table.setSize(600, 100);
        table.getColumnModel().getColumn(0).setWidth(300);
        table.getColumnModel().getColumn(1).setWidth(200);
        table.getColumnModel().getColumn(2).setWidth(100);
        TabSettings.saveColsSet(table, "prueba", new Dimension(640, 480));

        JTable other = new JTable(3, 3);
        TabSettings.loadColsSet(other, "prueba");
        assertEquals(300, other.getColumnModel().getColumn(0).getPreferredWidth());
        assertEquals(100, other.getColumnModel().getColumn(2).getPreferredWidth());
        assertEquals(new Dimension(640, 480), TabSettings.getSizeForm());

        TabSettings.loadColsSet(other, "otra");
        assertNull(TabSettings.getSizeForm());
    }

    @Test
    public void spanModelShowsLabelsSpansAndEditsDataCells() {
        SpanModel model = new SpanModel(new String[]{"a", "b", "c", "d"});
        model.addToLabelMap(0, 0, "Nombre");
        model.addToDataMap(0, 1, "nombre");
        model.addToSpanMap(0, 1, 3);
        model.addToDataMap(1, 1, "codigo");
        model.addToNoEditableList(1, 1);
        JTable table = new JTable(model);
        model.setCellRenderer();

        assertEquals(3, model.span(0, 1));
        assertEquals(1, model.visibleCell(0, 3));
        assertTrue(model.isCellEditable(0, 1));
        assertFalse(model.isCellEditable(0, 0));
        assertFalse(model.isCellEditable(1, 1));
        JLabel label = (JLabel) model.getCellRenderer().getTableCellRendererComponent(table, null, false, false, 0, 0);
        assertEquals("Nombre", label.getText());
        model.setReadOnly(true);
        assertFalse(model.isCellEditable(0, 1));
    }
}
