/*
 * Drives the program's start and session services against the test database that TestDB sets up.
 * Each test first clears the tables it uses, the session user and the recorded exit. It then
 * either runs StarBusiness.main on the event thread and answers its dialogs through TestDB's
 * helpers, or calls Sistema, Sesion, DBM and Tools directly. A security manager installed for the
 * whole class refuses a real System.exit and records its status in salida. That lets a test assert
 * on an exit while the JVM keeps running. Other tests cover settings files, purchase-detail
 * arithmetic and whether every literal JPQL in the sources parses.
 */
package brimevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.com.DBM;
import brimevel.ent.Bitacora;
import brimevel.ent.DatosVarios;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.GrupoUsuarios;
import brimevel.ent.Permisos;
import brimevel.ent.Productos;
import brimevel.ent.Terminales;
import brimevel.ent.Usuarios;
import brimevel.enu.TipoPermiso;
import brimevel.enu.TipoUsuario;
import brimevel.frm.LoginForm;
import brimevel.frm.MainForm;
import brimevel.tbm.DetalleCompraTableModel;
import brimevel.utl.Tools;

public class ProgramTest {

    /** Status of the System.exit that the program asked for, which the security manager refuses. */
    private static volatile Integer salida;
    /**
     * Look and feel in force before any start, put back after each test.
     */
    private static LookAndFeel laf;

    @BeforeClass
    public static void iniciar() throws Exception {
        TestDB.start();
        laf = UIManager.getLookAndFeel();
        // checkPermission allows everything, so installing this manager changes only how exit is
        // handled.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Frames with EXIT_ON_CLOSE make the same check without exiting.
                if (StackWalker.getInstance().walk(s -> s.noneMatch(f -> f.getMethodName().equals("exit")
                        && f.getClassName().equals(Runtime.class.getName())))) {
                    return;
                }
                // Stored before throwing, so esperar in the test thread sees the status even
                // though the exception unwinds the program's code.
                salida = status;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @AfterClass
    public static void terminar() {
        // Removes the manager so later test classes can exit normally.
        System.setSecurityManager(null);
    }

    @Before
    public void limpiar() throws Exception {
        // clear deletes in the order given. Tables that refer to others (log to terminals and
        // users, permissions and users to groups) therefore come before the tables they point at.
        TestDB.clear(Bitacora.class, Permisos.class, Usuarios.class, GrupoUsuarios.class, Terminales.class, DatosVarios.class);
        Sesion.getInstance().setUsuario(null);
        salida = null;
    }

    /** Puts back the look and feel that a start sets, so later forms are made as before. */
    @After
    public void restaurar() throws Exception {
        // Look-and-feel changes are made on the event thread. A failure is rethrown unchecked so
        // invokeAndWait passes it back to the test.
        SwingUtilities.invokeAndWait(() -> {
            try {
                UIManager.setLookAndFeel(laf);
            } catch (UnsupportedLookAndFeelException ex) {
                // Wrapped because the lambda given to invokeAndWait cannot throw a checked
                // exception.
                throw new IllegalStateException(ex);
            }
            JFrame.setDefaultLookAndFeelDecorated(false);
        });
    }

    @Test
    public void startEndsOnDatabaseCodeOutsideOneToTen() throws Exception {
        // Four bad answers are tried: below the range, above it, not a number, and a cancel (null
        // input with CANCEL_OPTION). Each must show the invalid-number message and end with status
        // 0.
        for (String codigo : new String[]{"0", "11", "abc", null}) {
            // Reset on every pass so esperar waits for this start's exit, not the previous one.
            salida = null;
            arrancar();
            TestDB.responder("Debe asignar un número para la Base de Datos (1-10)", codigo, codigo == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
            TestDB.responder("Número no válido.", null, JOptionPane.OK_OPTION);
            // Polled, since the exit comes on the event thread after the message pane is closed.
            assertEquals(Integer.valueOf(0), esperar(() -> salida));
        }
        // No failed start leaves a database code behind.
        assertNull(Sistema.getInstance().getCodigoDB());
    }

    @Test
    public void startTakesCodeLogsInAndEnablesTheGroupsMenus() throws Exception {
        // Two groups. Only this group's MENU permission should enable an item: its REPORTE
        // permission and the other group's ACERCA must not.
        GrupoUsuarios grupo = new GrupoUsuarios();
        grupo.setIdgrupo(1);
        grupo.setTipo(TipoUsuario.USUARIO);
        GrupoUsuarios otro = new GrupoUsuarios();
        otro.setIdgrupo(2);
        otro.setTipo(TipoUsuario.USUARIO);
        Usuarios ana = new Usuarios();
        ana.setIdusuario(1);
        ana.setUsuario("ana");
        ana.setPassword("clave");
        ana.setEstado(1);
        ana.setGrupo(grupo);
        TestDB.save(grupo, otro, ana,
                TestDB.ent(Permisos.class, "idpermiso", 1, "idgrupo", grupo, "tipo", TipoPermiso.MENU.getValue(), "permiso", "REPORTES"),
                TestDB.ent(Permisos.class, "idpermiso", 2, "idgrupo", grupo, "tipo", TipoPermiso.REPORTE.getValue(), "permiso", "RESPALDO"),
                TestDB.ent(Permisos.class, "idpermiso", 3, "idgrupo", otro, "tipo", TipoPermiso.MENU.getValue(), "permiso", "ACERCA"));

        arrancar();
        TestDB.responder("Debe asignar un número para la Base de Datos (1-10)", "10", JOptionPane.OK_OPTION);
        LoginForm login = TestDB.mostrado(LoginForm.class);
        // An empty, a wrong, then the right password. The first two must leave the login open with
        // no session user; the third completes it.
        for (String clave : new String[]{"", "mala", "clave"}) {
            SwingUtilities.invokeAndWait(() -> {
                TestDB.hallar(login, JTextField.class, null).setText("ana");
                TestDB.hallar(login, JPasswordField.class, null).setText(clave);
            });
            // Queued rather than awaited: the click can open a modal message pane, and
            // invokeAndWait would then wait for an answer this thread has not given yet.
            SwingUtilities.invokeLater(login.getRootPane().getDefaultButton()::doClick);
            if (!clave.equals("clave")) {
                TestDB.responder(clave.isEmpty() ? "Debe especificar el usuario y la contraseña." : "Usuario o contraseña incorrectos.",
                        null, JOptionPane.OK_OPTION);
                assertTrue(login.isShowing());
                assertFalse(login.isDone());
                assertNull(Sesion.getInstance().getUsuario());
            }
        }
        MainForm principal = TestDB.mostrado(MainForm.class);
        assertTrue(login.isDone());
        assertEquals("ana", Sesion.getInstance().getUsuario().getUsuario());
        assertEquals(Integer.valueOf(10), Sistema.getInstance().getCodigoDB());
        // First menu of the bar, then its first band; each item's name is the permission string
        // that enables it.
        JMenu band = (JMenu) principal.jMenuBar.getMenu(0).getMenuComponent(0);
        List<String> habilitados = new ArrayList<>();
        for (Component item : band.getMenuComponents()) {
            if (item.isEnabled()) {
                habilitados.add(item.getName());
            }
        }
        // Only REPORTES is enabled. RESPALDO is stored as a REPORTE permission, not MENU, and
        // ACERCA belongs to the other group.
        assertEquals(Arrays.asList("REPORTES"), habilitados);
        assertTrue(band.isEnabled());

        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<Bitacora> list = em.createQuery("SELECT b FROM Bitacora b", Bitacora.class).getResultList();
        em.close();
        assertEquals(1, list.size());
        assertEquals("Inicio de Sesión", list.get(0).getDescripcion());
        // The log row carries the terminal registered during this start and an id taken from that
        // terminal's range.
        assertEquals(901, list.get(0).getTerminal().getIdterminal().intValue());
        assertEquals(1800000001, list.get(0).getIdbitacora().intValue());
        assertEquals(1, list.get(0).getUsuario().getIdusuario().intValue());
        // A successful start asks for no exit.
        assertNull(salida);
        SwingUtilities.invokeAndWait(principal::dispose);
    }

    @Test
    public void settingsAreWrittenAndReadBack() throws Exception {
        // The users folder may not exist yet. Both settings files are deleted so that
        // setConfiguracion has to write them again.
        File users = new File(Sesion.USERS_PATH);
        users.mkdirs();
        new File(Sesion.SETTINGS_PATH, "formconfig.xml").delete();
        new File(users, "userconfig.xml").delete();
        try {
            Sesion.getInstance().setConfiguracion();
            assertTrue(new File(Sesion.SETTINGS_PATH, "formconfig.xml").exists());
            assertTrue(new File(users, "userconfig.xml").exists());
            // almacenCV is forced to true by reflection before saving, so the later read checks
            // what was stored in the file.
            Field campo = UserSettings.class.getDeclaredField("almacenCV");
            campo.setAccessible(true);
            campo.set(Sesion.getInstance().getUserSettings(), true);
            Sesion.getInstance().saveUserSettings();
            Sesion.getInstance().saveFormSettings();
            // The path changed here must come back from the configuration after the reload.
            Sesion.getInstance().setDBMPath("mariadb-bin");

            Sesion.getInstance().setConfiguracion();
            assertTrue(Sesion.getInstance().getUserSettings().isAlmacenCV());
            assertNotNull(Sesion.getInstance().getFormSettings());
            assertEquals("mariadb-bin", Sesion.getInstance().getConfiguracion().getDBMPath());
            // The version comes from the config.properties that TestDB writes.
            assertEquals("19.07.231", Sesion.getInstance().getConfiguracion().getVersion());
        } finally {
            // Removes the user file and folder and reloads, so later tests see the configuration
            // as before.
            new File(users, "userconfig.xml").delete();
            users.delete();
            Sesion.getInstance().setConfiguracion();
        }
    }

    /** Runs the program's main on the event thread, where a second start can make its forms under the set skin. */
    private static void arrancar() throws Exception {
        SwingUtilities.invokeAndWait(() -> StarBusiness.main(new String[0]));
    }

    /** Waits up to 30 seconds for a value that is not null. */
    private static <T> T esperar(Callable<T> valor) throws Exception {
        // 300 tries of 100 ms each give the 30 seconds.
        for (int i = 0; i < 300; i++) {
            T v = valor.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing came");
    }

    @Test
    public void startSequenceRegistersTerminalAndLogsSession() throws Exception {
        assertNull(Sistema.getInstance().getCodigoDB());
        // Sets database code 2 directly. The checks that follow show that version and schema
        // update are then reported true and that DBM has a creation date.
        Sistema.getInstance().setDBSincro(2, 20, 10000000);
        assertEquals(Integer.valueOf(2), Sistema.getInstance().getCodigoDB());
        assertTrue(Sistema.getInstance().isVersion());
        assertTrue(Sistema.getInstance().isDBUpdate());
        assertNotNull(DBM.getFechaCr());

        // DatosSesion returns false both when it stores a new terminal and when it finds the
        // existing one.
        assertFalse(Sesion.getInstance().DatosSesion("caja-1"));
        Terminales terminal = Sesion.getInstance().getTerminal();
        assertEquals(101, terminal.getIdterminal().intValue());
        // The range holds 210000000 − 200000001 + 1 = 10000000 ids, the third value given to
        // setDBSincro.
        assertEquals(200000001, terminal.getIdMin());
        assertEquals(210000000, terminal.getIdMax());
        // The same machine name finds the stored terminal instead of adding another.
        assertFalse(Sesion.getInstance().DatosSesion("caja-1"));
        // After two calls with the same name the next terminal id is 102, so only terminal 101 was
        // added.
        assertEquals(Integer.valueOf(102), DBM.getIdClass(Terminales.class));

        // Logged with no user or form given; the row takes its terminal from the session.
        Tools.guardarBitacora(null, null, "Inicio de Sesión");
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<Bitacora> list = em.createQuery("SELECT b FROM Bitacora b", Bitacora.class).getResultList();
        em.close();
        assertEquals(1, list.size());
        // The first log id is the start of the terminal's range, and the next one to hand out is
        // one above it.
        assertEquals(200000001, list.get(0).getIdbitacora().intValue());
        assertEquals("Inicio de Sesión", list.get(0).getDescripcion());
        assertEquals(101, list.get(0).getTerminal().getIdterminal().intValue());
        assertEquals(Integer.valueOf(200000002), DBM.getIdClass(Bitacora.class));

        // Before a terminal is known no id range is, so an id getter gives null, and asks again later.
        Field sesionTerminal = Sesion.class.getDeclaredField("terminal");
        // The private field is cleared by reflection, then the same terminal is put back.
        sesionTerminal.setAccessible(true);
        sesionTerminal.set(Sesion.getInstance(), null);
        assertNull(DBM.getInstance().getIdCaja());
        sesionTerminal.set(Sesion.getInstance(), terminal);
        assertEquals(Integer.valueOf(200000001), DBM.getInstance().getIdCaja());
    }

    @Test
    public void purchaseDetailComputesAmounts() {
        // setValueAt edits the row's detail object in place, so the assertions read the detail
        // directly.
        DetalleCompraTableModel model = new DetalleCompraTableModel();
        DetalleOperacion detalle = new DetalleOperacion();
        detalle.setProducto(new Productos());
        detalle.setDescuento(0.0);
        model.addRow(detalle);
        model.setValueAt("4", 0, model.findColumn("Cantidad"));
        model.setValueAt("2.5", 0, model.findColumn("Costo"));
        // Quantity 4 × cost 2.5 gives an amount of 10.
        assertEquals(10.0, detalle.getMontoPrecio(), 0.001);
        model.setValueAt("12", 0, model.findColumn("Monto"));
        // Amount 12 ÷ quantity 4 gives a price of 3, and with no discount the cost is also 3.
        assertEquals(3.0, detalle.getPrecio(), 0.001);
        assertEquals(3.0, detalle.getCosto(), 0.001);
        // The discount is typed in its cell and the real cost is the price less it, whichever cell changed.
        assertTrue(model.isCellEditable(0, model.findColumn("Descuento")));
        model.setValueAt("0.5", 0, model.findColumn("Descuento"));
        // A discount of 0.5 on price 3 gives cost 3 − 0.5 = 2.5.
        assertEquals(2.5, detalle.getCosto(), 0.001);
        model.setValueAt("16", 0, model.findColumn("Monto"));
        // Amount 16 ÷ 4 gives price 4, so cost is 4 − 0.5 = 3.5.
        assertEquals(3.5, detalle.getCosto(), 0.001);
    }

    /** Creates, so EclipseLink parses, every JPQL text that the program's sources write out in full. */
    @Test
    public void everyJpqlOfTheSourcesParses() throws Exception {
        // Captures the first argument of createQuery or cargar when it consists only of string
        // literals, optionally joined by +, ending at a comma or a closing parenthesis. Calls that
        // build their text from variables are not matched.
        Pattern call = Pattern.compile("(?:createQuery|cargar)\\(((?:\\s*\"(?:[^\"\\\\]|\\\\.)*\"\\s*\\+?)+)\\s*[,)]");
        List<String> failed = new ArrayList<>();
        int count = 0;
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<Path> files = new ArrayList<>();
        for (String dir : new String[]{"001_brimevel", "002_table", "003_frm"}) {
            // Source folders are found under the basedir system property.
            try (Stream<Path> walk = Files.walk(new File(System.getProperty("basedir"), dir + "/src/main/java").toPath())) {
                walk.filter(f -> f.toString().endsWith(".java")).forEach(files::add);
            }
        }
        for (Path f : files) {
            Matcher m = call.matcher(new String(Files.readAllBytes(f), "UTF-8"));
            while (m.find()) {
                // Joins the split literals by removing each closing quote, plus sign and opening
                // quote in between.
                String jpql = m.group(1).replaceAll("\"\\s*\\+\\s*\"", "").trim();
                // Strips the outer quotes and turns escaped quotes back into plain ones.
                jpql = jpql.substring(1, jpql.length() - 1).replace("\\\"", "\"");
                count++;
                try {
                    // Only creates the query, which parses it without running it.
                    em.createQuery(jpql);
                } catch (RuntimeException ex) {
                    failed.add(f.getFileName() + ": " + jpql + " -> " + ex.getMessage());
                }
            }
        }
        em.close();
        // A lower bound on matches, so a pattern that finds nothing cannot pass.
        assertTrue(count > 70);
        // The message lists every failing file, query and error.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
