/*
 * Starts the program: it loads the session configuration, shows a splash screen that runs
 * DataThread, then on the Swing event thread applies the look and feel, checks the database code,
 * version and schema, runs pending updates on the server, shows login and enables menu items by
 * permission. iniciarSesion then fills the session's terminal and boxes and shows the main window.
 * Any failed check ends the program with System.exit.
 */
package brimevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import talledex.table.enu.TipoEstado;
import talledex.tools.frm.SplashForm;
import talledex.tools.utl.NsrTools;

import brimevel.com.DBM;
import brimevel.ent.Permisos;
import brimevel.ent.Usuarios;
import brimevel.enu.TipoPermiso;
import brimevel.frm.LoginForm;
import brimevel.frm.MainForm;
import brimevel.utl.Tools;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SubstanceBusinessBlueSteelLookAndFeel;

public class StarBusiness {

    /**
     * Metodo principal del programa.
     * @param args Argumentos del metodo main.
     */
    public static void main(String[] args) {
        // Runs before anything else because it asks which data source to use and loads the
        // configuration that the rest of startup reads.
        Sesion.getInstance().setConfiguracion();
        Image image = new ImageIcon(StarBusiness.class.getResource("/img/Splash.jpg")).getImage();
        SplashForm splashFrame = new SplashForm(new DataThread());
        splashFrame.setImage(image, Color.WHITE);
        splashFrame.setVersion("Versión " + Sistema.VERSION);
        splashFrame.setVisible(true);
        splashFrame.start();
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Swing work and the startup checks run later on the event thread, after the splash screen
        // has started.
        EventQueue.invokeLater(new Runnable() {
            MainForm principal;

            @Override
            public void run() {
                String skin;
                EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
                try {
                    skin = Sesion.getInstance().getConfiguracion().getSkin();
                    // A null skin gets the default Substance look and feel; "ninguno" keeps the
                    // platform default and sets no Substance option.
                    if (skin != null) {
                        if (!skin.equals("ninguno")) {
                            SubstanceLookAndFeel.setSkin(skin);
                            UIManager.put("substancelaf.buttonnominsize", true);
                        }
                    } else {
                        UIManager.setLookAndFeel(new SubstanceBusinessBlueSteelLookAndFeel());
                        UIManager.put("substancelaf.buttonnominsize", true);
                    }
                    if (Sistema.getInstance().getCodigoDB() == null) {
                        // A database code is asked for only when none is set; any value outside 1
                        // to 10 ends the program.
                        Integer codigodb = NsrTools.convertInteger(JOptionPane.showInputDialog("Debe asignar un número para la Base de Datos (1-10)", "1"));
                        if (codigodb > 0 && codigodb < 11) {
                            // The code typed by the user is passed on together with the fixed
                            // values 20 and 10000000.
                            Sistema.getInstance().setDBSincro(codigodb, 20, 10000000);
                        } else {
                            JOptionPane.showMessageDialog(null, "Número no válido.", "Mensaje", JOptionPane.ERROR_MESSAGE);
                            System.exit(0);
                        }
                    }
                    if (!Sistema.getInstance().isVersion()) {
                        JOptionPane.showMessageDialog(null, "Debe actualizar a una versión mas reciente.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                        System.exit(0);
                    }
                    if (!Sistema.getInstance().isDBUpdate()) {
                        JOptionPane.showMessageDialog(null, "Favor contactarnos a soporte@empresa.example, es necesario hacer una actualizacion personalizada.", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
                        System.exit(0);
                    }
                    principal = new MainForm();
                    // Two bit tests on the same update flags: updInventario checks bit 0x01 and
                    // updMontoSer checks that every bit of mask 0x6E is set.
                    int updInventario = Sesion.getInstance().getConfiguracion().getUpdate() & 0x01;
                    int updMontoSer = Sesion.getInstance().getConfiguracion().getUpdate() & 0x6E;
                    // Both updates run only when DBM reports a server, so other machines never run
                    // them.
                    if (DBM.isServer() && updMontoSer == 0x6E) {
                        Tools.updateMontoSer();
                    }
                    if (DBM.isServer() && updInventario == 0x01) {
                        Tools.updateInventario(Sesion.getInstance().getConfiguracion().getUpdate());
                    }
                    // Login is shown only when at least one enabled user exists; otherwise no user
                    // is set and the menus keep their current state.
                    Query qr = em.createQuery("SELECT u FROM Usuarios u WHERE u.estado = :estado", Usuarios.class);
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                    if (!qr.getResultList().isEmpty()) {
                        LoginForm login = new LoginForm(null, true);
                        login.setLocationRelativeTo(null);
                        login.setVisible(true);
                        // Closing the login window without a successful login ends the program.
                        if (!login.isDone()) {
                            System.exit(0);
                        }
                        login.dispose();
                        // Detaches entities cached in this manager before the permission query
                        // runs.
                        em.clear();
                        qr = em.createQuery("SELECT p FROM Permisos p"
                                + " WHERE p.idgrupo = :grupo AND p.tipo = :tipo", Permisos.class);
                        // Permissions are read for the logged-in user's group, and only those of
                        // menu type.
                        qr.setParameter("grupo", Sesion.getInstance().getUsuario().getGrupo());
                        qr.setParameter("tipo", TipoPermiso.MENU.getValue());
                        List<Permisos> permisosList = qr.getResultList();

                        JMenu task, band;
                        JMenuItem button;
                        // Walks the menu bar as three levels, menus holding submenus that hold
                        // items; the casts assume every element at each level has that type.
                        MenuElement[] mtasks = principal.jMenuBar.getSubElements();
                        for (MenuElement mtask : mtasks) {
                            task = (JMenu) mtask;
                            Component[] mbands = task.getMenuComponents();
                            for (Component mband : mbands) {
                                band = (JMenu) mband;
                                boolean stateBand = false;
                                Component[] mbuttons = band.getMenuComponents();
                                for (Component mbutton : mbuttons) {
                                    button = (JMenuItem) mbutton;
                                    // An item starts enabled only when it is selected; otherwise
                                    // it is enabled when some permission value equals its
                                    // component name.
                                    button.setEnabled(button.isSelected());
                                    stateBand = stateBand || button.isEnabled();
                                    for (Permisos permiso : permisosList) {
                                        if (permiso.getPermiso().equals(button.getName())) {
                                            button.setEnabled(true);
                                            stateBand = true;
                                            break;
                                        }
                                    }
                                }
                                // A submenu is enabled when at least one of its items ended up
                                // enabled.
                                band.setEnabled(stateBand);
                            }
                        }
                    }
                    principal.configurarRibbon();
                    iniciarSesion();
                } catch (UnsupportedLookAndFeelException ex) {
                    Logger.getLogger(StarBusiness.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    em.close();
                }
            }

            private void iniciarSesion() {
                String usuario, nombrepc, titNombre;

                usuario = "";
                titNombre = Sistema.getInstance().getNombreEmpresa();

                nombrepc = "";
                try {
                    // If the host name cannot be read it stays empty, and DatosSesion then skips
                    // the terminal lookup.
                    nombrepc = InetAddress.getLocalHost().getHostName();
                } catch (UnknownHostException ex) {
                    JOptionPane.showMessageDialog(null, "No se puede obtener el nombre de la Computadora.", "Mensaje", JOptionPane.ERROR_MESSAGE);
                }
                // DatosSesion returns true when the terminal could not be registered, which ends
                // the program.
                if (Sesion.getInstance().DatosSesion(nombrepc)) {
                    System.exit(0);
                }
                if (Sesion.getInstance().getUsuario() != null) {
                    usuario = "     " + Sesion.getInstance().getUsuario().getUsuario();
                }
                Tools.guardarBitacora(null, null, "Inicio de Sesión");
                principal.setExtendedState(Frame.MAXIMIZED_BOTH);
                // Title is the data source name, the company name and, when a user logged in, the
                // user name.
                principal.setTitle(Sesion.getInstance().getFileName() + "     " + titNombre + usuario);
                principal.setVisible(true);
            }

            private void createView() {
                Query qr;

                EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
                em.getTransaction().begin();
                qr = em.createNativeQuery("DROP VIEW IF EXISTS vw_prodalmacen");
                qr.executeUpdate();
                qr = em.createNativeQuery("DROP VIEW IF EXISTS vw_inventario");
                qr.executeUpdate();
                em.getTransaction().commit();
                em.close();
            }
        });
    }
}
