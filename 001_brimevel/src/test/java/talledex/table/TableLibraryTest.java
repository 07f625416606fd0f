/*
 * Checks three parts of the talledex.table library: TabSettings, SpanModel and DataForm.
 * TabSettings saves and restores column widths and a form size, and SpanModel applies label, span
 * and edit rules. DataForm is run once with a stub DataBaseManager that only records created
 * entities and once against the test database. The database run covers a SearchForm lookup, a
 * refused empty required field and a real insert. Only that last test starts and clears the
 * database.
 */
package talledex.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import brimevel.TestDB;
import brimevel.com.DBM;
import brimevel.ent.Bitacora;
import brimevel.ent.GrupoUsuarios;
import brimevel.ent.Permisos;
import brimevel.ent.Usuarios;
import talledex.table.ant.DisplayName;
import talledex.table.enu.TipoEstado;
import talledex.table.frm.DataForm;
import talledex.table.frm.SearchForm;
import talledex.table.mod.JpaController;
import talledex.table.mod.ListTableModel;
import talledex.table.spn.SpanModel;
import talledex.table.utl.DataBaseManager;
import talledex.table.utl.TabSettings;

public class TableLibraryTest {

    @Test
    public void columnWidthsAndFormSizeAreRestored() throws Exception {
        // Settings are written under a fresh temporary directory.
        TabSettings.setPath(Files.createTempDirectory("tab").toString());
        JTable table = new JTable(3, 3);
        table.setSize(600, 100);
        table.getColumnModel().getColumn(0).setWidth(300);
        table.getColumnModel().getColumn(1).setWidth(200);
        table.getColumnModel().getColumn(2).setWidth(100);
        // Saves the widths 300, 200 and 100 and a 640 by 480 form size under the key "prueba".
        TabSettings.saveColsSet(table, "prueba", new Dimension(640, 480));

        JTable other = new JTable(3, 3);
        // A fresh table gets the saved widths as preferred widths, and the form size becomes
        // readable through getSizeForm.
        TabSettings.loadColsSet(other, "prueba");
        assertEquals(300, other.getColumnModel().getColumn(0).getPreferredWidth());
        assertEquals(100, other.getColumnModel().getColumn(2).getPreferredWidth());
        assertEquals(new Dimension(640, 480), TabSettings.getSizeForm());

        // Loading a key that was never saved leaves getSizeForm null, even right after a load that
        // set it.
        TabSettings.loadColsSet(other, "otra");
        assertNull(TabSettings.getSizeForm());
    }

    @Test
    public void spanModelShowsLabelsSpansAndEditsDataCells() {
        // Four columns. Cell (0,0) holds a label, (0,1) is the data cell "nombre" spanning three
        // columns, and (1,1) is the data cell "codigo", barred from editing.
        SpanModel model = new SpanModel(new String[]{"a", "b", "c", "d"});
        model.addToLabelMap(0, 0, "Nombre");
        model.addToDataMap(0, 1, "nombre");
        model.addToSpanMap(0, 1, 3);
        model.addToDataMap(1, 1, "codigo");
        model.addToNoEditableList(1, 1);
        JTable table = new JTable(model);
        model.setCellRenderer();

        assertEquals(3, model.span(0, 1));
        // Column 3 is covered by the span that starts at column 1 (columns 1 to 3), so the visible
        // cell is column 1.
        assertEquals(1, model.visibleCell(0, 3));
        // Only data cells can be edited: the label cell cannot, the cell on the no-edit list
        // cannot, and after setReadOnly(true) none can.
        assertTrue(model.isCellEditable(0, 1));
        assertFalse(model.isCellEditable(0, 0));
        assertFalse(model.isCellEditable(1, 1));
        // The renderer shows the label text for a label cell even when the value passed is null.
        JLabel label = (JLabel) model.getCellRenderer().getTableCellRendererComponent(table, null, false, false, 0, 0);
        assertEquals("Nombre", label.getText());
        model.setReadOnly(true);
        assertFalse(model.isCellEditable(0, 1));

        // Column ten of a row and column zero of the next are distinct cells.
        SpanModel ancho = new SpanModel(new String[12]);
        ancho.addToLabelMap(1, 0, "Total");
        ancho.addToLabelMap(0, 10, "Fecha");
        assertEquals("Total", ancho.getLabelMap(1, 0));
    }

    /**
     * The test finds DataForm's text fields by these field names, and reads the private fields
     * directly because the classes are nested here.
     */
    public static class Persona {
        @DisplayName(displayName = "Nombre")
        private String nombre;
    }

    public static class Empleado extends Persona {
        @DisplayName(displayName = "Edad")
        private int edad;
    }

    /** DataForm fills a field inherited from a superclass and a primitive int field typed as text. */
    @Test
    public void dataFormSavesInheritedAndIntFields() throws Exception {
        List<Object> creados = new ArrayList<>();
        // The stub returns null for paths and factory, and its controller only records create
        // calls in creados, so no database is used.
        DataForm form = new DataForm("Empleado", Empleado.class, new DataBaseManager() {
            public String getTemplatePath() { return null; }
            public String getPath() { return null; }
            public EntityManagerFactory getEntityManagerFactory() { return null; }
            public JpaController getJpaController(Class clazz) {
                return new JpaController(null) {
                    @Override public void create(Object entity) { creados.add(entity); }
                };
            }
        });
        EventQueue.invokeAndWait(() -> {
            TestDB.hallar(form, JTextField.class, "nombre").setText("Eva");
            TestDB.hallar(form, JTextField.class, "edad").setText("41");
            TestDB.hallar(form, JButton.class, null).doClick();
        });
        // One entity is expected, with the inherited nombre filled in and the typed "41" turned
        // into the int 41.
        form.dispose();
        assertEquals(1, creados.size());
        assertEquals("Eva", ((Persona) creados.get(0)).nombre);
        assertEquals(41, ((Empleado) creados.get(0)).edad);
    }

    /** A user entered in DataForm: text, enum combo, group looked up in SearchForm, required check, create. */
    @Test
    public void dataFormFillsLooksUpRefusesEmptyRequiredAndCreates() throws Exception {
        TestDB.start();
        // The log and permission tables are cleared before Usuarios and GrupoUsuarios.
        TestDB.clear(Bitacora.class, Permisos.class, Usuarios.class, GrupoUsuarios.class);
        GrupoUsuarios caja = new GrupoUsuarios(), ventas = new GrupoUsuarios();
        caja.setIdgrupo(1);
        caja.setDescripcion("Caja");
        ventas.setIdgrupo(2);
        ventas.setDescripcion("Ventas");
        TestDB.save(caja, ventas);
        // Groups ordered by description feed the lookup that is bound to the idgrupo field.
        ListTableModel grupos = new ListTableModel(GrupoUsuarios.class, DBM.getDataBaseManager());
        grupos.setQuery("SELECT g FROM GrupoUsuarios g ORDER BY g.descripcion");
        DataForm form = new DataForm("Nuevo Usuario", Usuarios.class, DBM.getDataBaseManager());
        // idusuario is fixed to 7 with no field to type in; the saved user must carry it.
        form.setParameterField("idusuario", 7);
        form.setSearchField("idgrupo", grupos);
        EventQueue.invokeLater(() -> form.setVisible(true));
        TestDB.mostrado(DataForm.class);
        JTextField grupo = TestDB.hallar(form, JTextField.class, "idgrupo");
        EventQueue.invokeAndWait(() -> {
            TestDB.hallar(form, JTextField.class, "usuario").setText("luis");
            TestDB.hallar(form, JComboBox.class, "estado").setSelectedItem(TipoEstado.DESHABILITADO);
        });
        // A 'v' key press goes to the group field's first key listener and opens SearchForm.
        // Acting on its search field then leaves Ventas, not Caja, in the field.
        EventQueue.invokeLater(() -> grupo.getKeyListeners()[0].keyPressed(
                new KeyEvent(grupo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_V, 'v')));
        SearchForm buscar = TestDB.mostrado(SearchForm.class);
        EventQueue.invokeAndWait(() -> TestDB.hallar(buscar, JTextField.class, null).postActionEvent());
        // Gives the chosen group time to reach the field before it is read.
        Thread.sleep(300);
        assertEquals("Ventas", grupo.getText());

        // Accepting with no password brings up the "Debe especificar Contraseña" message, which is
        // answered OK. The form stays open and no user is saved.
        EventQueue.invokeLater(() -> TestDB.hallar(form, JButton.class, null).doClick());
        TestDB.responder("Debe especificar Contraseña", null, JOptionPane.OK_OPTION);
        assertTrue(form.isShowing());
        ListTableModel usuarios = new ListTableModel(Usuarios.class, DBM.getDataBaseManager());
        usuarios.setQuery("SELECT u FROM Usuarios u");
        usuarios.cargarDatos();
        assertEquals(0, usuarios.getRowCount());

        // Setting the password and accepting in one event-thread task closes the form and saves
        // one user with id 7, its password and the Ventas group.
        EventQueue.invokeAndWait(() -> {
            TestDB.hallar(form, JTextField.class, "password").setText("clave");
            TestDB.hallar(form, JButton.class, null).doClick();
        });
        assertFalse(form.isShowing());
        usuarios.cargarDatos();
        assertEquals(1, usuarios.getRowCount());
        Usuarios luis = (Usuarios) usuarios.getRow(0);
        assertEquals(Integer.valueOf(7), luis.getIdusuario());
        assertEquals("clave", luis.getPassword());
        assertEquals("Ventas", luis.getGrupo().getDescripcion());
        // The table shows the enum's name for the stored number.
        assertEquals("DESHABILITADO", usuarios.getValueAt(0, usuarios.findColumn("estado")));
    }
}
