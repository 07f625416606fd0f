/*
 * Logs in once for the whole class through the real start, then drives the main window's menus and
 * toolbar. Setup clears the tables and stores one group with a user, four MENU permissions, a
 * REPORTE permission for the log and the company name. It then sets the database code and skin,
 * runs StarBusiness.main, fills the login through its private fields and waits for MainForm. The
 * tests all share that one window, session and database, and find menu items by the permission
 * name they carry.
 */
package brimevel.frm;

import static brimevel.TestDB.ent;
import static brimevel.TestDB.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import talledex.table.enu.TipoEstado;
import talledex.tools.frm.AboutForm;
import talledex.tools.frm.BackupForm;

import brimevel.Sesion;
import brimevel.Sistema;
import brimevel.StarBusiness;
import brimevel.TestDB;
import brimevel.com.Configuracion;
import brimevel.com.DBM;
import brimevel.ent.Bitacora;
import brimevel.ent.DatosVarios;
import brimevel.ent.GrupoUsuarios;
import brimevel.ent.Permisos;
import brimevel.ent.Terminales;
import brimevel.ent.Usuarios;
import brimevel.enu.TipoGrupo;
import brimevel.enu.TipoPermiso;

/** The main window as StarBusiness.main opens it, after login, for a group with some permissions. */
public class MainFormTest {

    private static MainForm main;

    /**
     * Looks through every band of the first menu for an item named after the permission, and fails
     * the test if none is.
     */
    private static JMenuItem item(String permiso) {
        for (Component band : main.jMenuBar.getMenu(0).getMenuComponents()) {
            for (Component item : ((JMenu) band).getMenuComponents()) {
                if (permiso.equals(item.getName())) {
                    return (JMenuItem) item;
                }
            }
        }
        throw new AssertionError(permiso);
    }

    @BeforeClass
    public static void iniciar() throws Exception {
        TestDB.start();
        // Deletion order puts tables that refer to others before the tables they point at.
        TestDB.clear(Bitacora.class, Terminales.class, Permisos.class, Usuarios.class, GrupoUsuarios.class, DatosVarios.class);
        // ent sets fields by their declared names, such as idgrupo on a user, whether or not a
        // setter exists.
        GrupoUsuarios grupo = ent(GrupoUsuarios.class, "idgrupo", 1, "descripcion", "Caja");
        TestDB.save(grupo, ent(Usuarios.class, "idusuario", 1, "usuario", "ana", "password", "clave",
                "estado", TipoEstado.HABILITADO.getValue(), "idgrupo", grupo),
                ent(Permisos.class, "idpermiso", 1, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "REPORTES"),
                ent(Permisos.class, "idpermiso", 2, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "RESPALDO"),
                ent(Permisos.class, "idpermiso", 3, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "ACERCA"),
                ent(Permisos.class, "idpermiso", 5, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "RESTAURAR"),
                ent(Permisos.class, "idpermiso", 4, "idgrupo", grupo, "tipo", TipoPermiso.REPORTE.getValue(), "permiso", "Bitacora"),
                ent(DatosVarios.class, "iddato", 1, "grupo", TipoGrupo.SISTEMA.getValue(), "descripcion", "EMPRESA", "valor", "Mi Empresa"));
        // The code is set beforehand, so the start asks for none and no answer is given.
        Sistema.getInstance().setDBSincro(1, 20, 10000000);
        // "ninguno" keeps the platform look and feel, which the other tests build forms under.
        Sesion.getInstance().setSkin("ninguno");
        StarBusiness.main(new String[0]);
        LoginForm login = TestDB.mostrado(LoginForm.class);
        // The login's fields are private and read by reflection. A correct password opens no
        // message pane, so waiting for the click here cannot block.
        EventQueue.invokeAndWait(() -> {
            try {
                ((JTextField) get(login, "txtUsuario")).setText("ana");
                ((JPasswordField) get(login, "txtPassword")).setText("clave");
                ((AbstractButton) get(login, "btnAceptar")).doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        main = TestDB.mostrado(MainForm.class);
    }

    @AfterClass
    public static void terminar() throws Exception {
        // Closes the shared window and clears the user and skin so later test classes start
        // without them.
        EventQueue.invokeAndWait(main::dispose);
        Sesion.getInstance().setUsuario(null);
        Sesion.getInstance().setSkin(null);
    }

    @Test
    public void opensTitledWithMenusByPermission() {
        // The title joins the program name, the company stored in the database and the user,
        // separated by five spaces.
        assertEquals("StarBusiness     Mi Empresa     ana", main.getTitle());
        assertSame(main.jMenuBar, main.getJMenuBar());
        assertTrue(item("REPORTES").isEnabled());
        // This group holds no APARIENCIA permission.
        assertFalse(item("APARIENCIA").isEnabled());
    }

    @Test
    public void reportesOpensAndToolbarCargarLoadsIt() throws Exception {
        EventQueue.invokeAndWait(() -> item("REPORTES").doClick());
        // The form just opened is the desktop's selected internal frame.
        ReportesForm form = (ReportesForm) main.desktop.getSelectedFrame();
        JTable tabla = (JTable) get(form, "tabLista");
        EventQueue.invokeAndWait(() -> {
            try {
                // The toolbar button is found by its text.
                for (Component c : ((JToolBar) get(main, "toolBar")).getComponents()) {
                    if ("Cargar".equals(((AbstractButton) c).getText())) {
                        ((AbstractButton) c).doClick();
                    }
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        // The group's only report is the log, which holds the session start.
        assertEquals(1, tabla.getRowCount());
        assertEquals("Inicio de Sesión", tabla.getValueAt(0, 3));
    }

    /**
     * get blocks until the background work ends, and throws if that work failed, which fails the
     * test.
     */
    private static void esperar(BackupForm form) throws Exception {
        ((SwingWorker) get(form, "worker")).get();
    }

    /** The company name kept in the database, after changing it to the given name when there is one. */
    private static String empresa(String nuevo) throws Exception {
        EntityManager em = TestDB.start().createEntityManager();
        try {
            if (nuevo != null) {
                em.getTransaction().begin();
                // Native SQL on the table itself, outside the program's entities.
                em.createNativeQuery("UPDATE DATOSVARIOS SET VALOR = ? WHERE DESCRIPCION = 'EMPRESA'").setParameter(1, nuevo).executeUpdate();
                em.getTransaction().commit();
            }
            return (String) em.createNativeQuery("SELECT VALOR FROM DATOSVARIOS WHERE DESCRIPCION = 'EMPRESA'").getSingleResult();
        } finally {
            em.close();
        }
    }

    /** Backup writes the configured database to a file, restore loads it back, both from the menu. */
    @Test
    public void backupAndRestoreFromTheMenu() throws Exception {
        // With no folder of mysqldump set, it is taken from the search path.
        Configuracion config = Sesion.getInstance().getConfiguracion();
        // A null path is what makes the tool come from the search path.
        config.setDBMPath(null);
        // Queued rather than awaited, so this thread is free to wait for the form.
        EventQueue.invokeLater(() -> item("RESPALDO").doClick());
        BackupForm backup = TestDB.mostrado(BackupForm.class);
        esperar(backup);
        EventQueue.invokeAndWait(backup::dispose);
        // The backup file is named after the configured database plus ".nbk" in the session's
        // backup folder.
        File archivo = new File(Sesion.getInstance().getBackupPath(), config.getDataBase() + ".nbk");
        assertTrue(new String(Files.readAllBytes(archivo.toPath())).contains("CREATE TABLE `DATOSVARIOS`"));

        // A change after the backup is gone once the file is restored, by the mysql of the folder set.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            // Points the path at a PATH folder holding mysqldump; if several do, the last one
            // wins.
            if (new File(dir, "mysqldump").exists()) {
                config.setDBMPath(dir);
            }
        }
        // A change made after the backup, which the restore should undo.
        empresa("Otra");
        EventQueue.invokeLater(() -> item("RESTAURAR").doClick());
        // The restore asks for the file through an input pane, answered with the backup just made.
        TestDB.responder("Archivo a restaurar:", archivo.getPath(), JOptionPane.OK_OPTION);
        Thread.sleep(500);
        BackupForm restore = TestDB.mostrado(BackupForm.class);
        esperar(restore);
        EventQueue.invokeAndWait(restore::dispose);
        // The company is back to its value at backup time.
        assertEquals("Mi Empresa", empresa(null));

        // A backup that mysqldump refuses shows its error and leaves no file.
        Field pass = DBM.class.getDeclaredField("pass");
        pass.setAccessible(true);
        // A wrong password in DBM's static field, which the backup then uses.
        pass.set(null, "mala");
        try {
            EventQueue.invokeLater(() -> item("RESPALDO").doClick());
            BackupForm fallido = TestDB.mostrado(BackupForm.class);
            esperar(fallido);
            JLabel mensaje = (JLabel) get(fallido, "jMensaje");
            // Polls up to 100 × 100 ms for a message starting with "Error", as it may not be set
            // yet when get returns.
            for (int i = 0; i < 100 && !mensaje.getText().startsWith("Error"); i++) {
                Thread.sleep(100);
            }
            EventQueue.invokeAndWait(fallido::dispose);
            // The refusal text from the database client is shown in the form.
            assertTrue(mensaje.getText(), mensaje.getText().contains("Access denied"));
            // The file of the same name from the first backup is no longer there after the failed
            // one.
            assertFalse(archivo.exists());
        } finally {
            // Restored in finally so later tests connect with the right password.
            pass.set(null, TestDB.env("DB_PASS", "sbtest"));
        }
    }

    @Test
    public void aboutShowsPictureVersionAndCompany() throws Exception {
        EventQueue.invokeLater(() -> item("ACERCA").doClick());
        AboutForm about = TestDB.mostrado(AboutForm.class);
        try {
            assertNotNull(((JLabel) get(about, "lblImage")).getIcon());
            // The version shown matches the one in the config.properties that TestDB writes.
            assertEquals("Versión 19.07.231", ((JLabel) get(about, "lblVersion")).getText());
            assertEquals("Mi Empresa", ((JLabel) get(about, "lblText1")).getText());
        } finally {
            // Disposed in finally so a failing assertion does not leave the dialog open.
            EventQueue.invokeAndWait(about::dispose);
        }
    }
}
