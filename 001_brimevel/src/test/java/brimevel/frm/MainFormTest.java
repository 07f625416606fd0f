package brimevel.frm;

import static brimevel.frm.ReportesFormTest.ent;
import static brimevel.frm.ReportesFormTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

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

    /** The showing window of the given class, waiting for it to appear. */
    private static <T extends Window> T ventana(Class<T> clase) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (clase.isInstance(w) && w.isShowing()) {
                    return clase.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(clase.getSimpleName() + " did not show");
    }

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
        TestDB.clear(Bitacora.class, Terminales.class, Permisos.class, Usuarios.class, GrupoUsuarios.class, DatosVarios.class);
        GrupoUsuarios grupo = ent(GrupoUsuarios.class, "idgrupo", 1, "descripcion", "Caja");
        TestDB.save(grupo, ent(Usuarios.class, "idusuario", 1, "usuario", "ana", "password", "clave",
                "estado", TipoEstado.HABILITADO.getValue(), "idgrupo", grupo),
                ent(Permisos.class, "idpermiso", 1, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "REPORTES"),
                ent(Permisos.class, "idpermiso", 2, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "RESPALDO"),
                ent(Permisos.class, "idpermiso", 3, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "ACERCA"),
                ent(Permisos.class, "idpermiso", 4, "idgrupo", grupo, "tipo", TipoPermiso.REPORTE.getValue(), "permiso", "Bitacora"),
                ent(DatosVarios.class, "iddato", 1, "grupo", TipoGrupo.SISTEMA.getValue(), "descripcion", "EMPRESA", "valor", "Mi Empresa"));
        Sistema.getInstance().setDBSincro(1, 20, 10000000);
        // "ninguno" keeps the platform look and feel, which the other tests build forms under.
        Sesion.getInstance().setSkin("ninguno");
        StarBusiness.main(new String[0]);
        LoginForm login = ventana(LoginForm.class);
        EventQueue.invokeAndWait(() -> {
            try {
                ((JTextField) get(login, "txtUsuario")).setText("ana");
                ((JPasswordField) get(login, "txtPassword")).setText("clave");
                ((AbstractButton) get(login, "btnAceptar")).doClick();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        main = ventana(MainForm.class);
    }

    @AfterClass
    public static void terminar() throws Exception {
        EventQueue.invokeAndWait(main::dispose);
        Sesion.getInstance().setUsuario(null);
        Sesion.getInstance().setSkin(null);
    }

    @Test
    public void opensTitledWithMenusByPermission() {
        assertEquals("StarBusiness     Mi Empresa     ana", main.getTitle());
        assertSame(main.jMenuBar, main.getJMenuBar());
        assertTrue(item("REPORTES").isEnabled());
        assertFalse(item("APARIENCIA").isEnabled());
        assertFalse(item("RESTAURAR").isEnabled());
    }

    @Test
    public void reportesOpensAndToolbarCargarLoadsIt() throws Exception {
        EventQueue.invokeAndWait(() -> item("REPORTES").doClick());
        ReportesForm form = (ReportesForm) main.desktop.getSelectedFrame();
        JTable tabla = (JTable) get(form, "tabLista");
        EventQueue.invokeAndWait(() -> {
            try {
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

    @Test
    public void backupMenuOpensBackupFormFromConfiguration() throws Exception {
        EventQueue.invokeLater(() -> item("RESPALDO").doClick());
        BackupForm backup = ventana(BackupForm.class);
        Configuracion config = Sesion.getInstance().getConfiguracion();
        try {
            assertEquals(config.getHost(), backup.getHost());
            assertEquals(config.getPort(), get(backup, "port"));
            assertEquals(config.getDataBase(), backup.getDatabase());
            assertEquals(DBM.getUser(), backup.getUser());
            assertEquals(DBM.getPass(), backup.getPass());
            assertEquals(Sesion.getInstance().getBackupPath(), backup.getPath());
        } finally {
            EventQueue.invokeAndWait(backup::dispose);
        }
    }

    @Test
    public void aboutOpensAboutForm() throws Exception {
        EventQueue.invokeLater(() -> item("ACERCA").doClick());
        AboutForm about = ventana(AboutForm.class);
        EventQueue.invokeAndWait(about::dispose);
    }
}
