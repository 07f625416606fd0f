/*
 * Main window: a desktop that hosts the program's internal forms, a toolbar that sends its actions
 * to the selected form, and the menu bar whose items are named after the permissions that enable
 * them (StarBusiness enables them by the user's group).
 */
package brimevel.frm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;

import talledex.table.frm.InternalForm;
import talledex.tools.frm.AboutForm;
import talledex.tools.frm.BackupForm;

import brimevel.Sesion;
import brimevel.Sistema;
import brimevel.com.Configuracion;
import brimevel.com.DBM;

public class MainForm extends JFrame {

    /**
     * Public so code outside this class can reach the menu items, whose names carry permission
     * keys, before the bar is attached in configurarRibbon.
     */
    public final JMenuBar jMenuBar = new JMenuBar();
    /**
     * Package-visible desktop holding every internal form; the toolbar acts on whichever form it
     * has selected.
     */
    final JDesktopPane desktop = new JDesktopPane();
    private final JToolBar toolBar = new JToolBar();

    public MainForm() {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1024, 700);
        add(toolBar, BorderLayout.NORTH);
        add(desktop, BorderLayout.CENTER);
        // Each button applies its action to the selected internal form; CARGAR and IMPRIMIR are
        // passed to the form as event strings for it to handle.
        boton("Nuevo", InternalForm::nuevo);
        boton("Cancelar", InternalForm::cancelar);
        boton("Guardar", InternalForm::guardar);
        boton("Eliminar", InternalForm::eliminar);
        boton("Cargar", f -> f.evento("CARGAR"));
        boton("Imprimir", f -> f.evento("IMPRIMIR"));

        JMenu menu = new JMenu("Sistema");
        JMenu band = new JMenu("Herramientas");
        // The second argument becomes the item's component name, its permission key; the lambda
        // runs only when the item is chosen.
        band.add(item("Reportes", "REPORTES", () -> abrir(new ReportesForm())));
        band.add(item("Copia de seguridad", "RESPALDO", () -> respaldo(false)));
        band.add(item("Restaurar copia", "RESTAURAR", () -> respaldo(true)));
        band.add(item("Apariencia", "APARIENCIA", this::apariencia));
        band.add(item("Acerca de", "ACERCA", () -> {
            AboutForm about = new AboutForm(this, true);
            // The image loads from the classpath at /img/Splash.jpg; if the resource is missing,
            // getResource returns null and the ImageIcon constructor throws.
            about.setImage(new ImageIcon(MainForm.class.getResource("/img/Splash.jpg")).getImage(), Color.WHITE);
            about.setText("Versión " + Sistema.VERSION, Sistema.getInstance().getNombreEmpresa(), "", "");
            about.setLocationRelativeTo(this);
            about.setVisible(true);
        }));
        menu.add(band);
        jMenuBar.add(menu);
    }

    /**
     * Builds one toolbar button that looks up the selected frame at click time. When nothing is
     * selected or the frame is not an InternalForm, the instanceof test fails and the click does
     * nothing.
     */
    private void boton(String texto, Consumer<InternalForm> accion) {
        JButton boton = new JButton(texto);
        boton.addActionListener(e -> {
            JInternalFrame frame = desktop.getSelectedFrame();
            if (frame instanceof InternalForm) {
                accion.accept((InternalForm) frame);
            }
        });
        toolBar.add(boton);
    }

    /**
     * Stores the permission key with setName; code that enables items by permission can match on
     * getName.
     */
    private JMenuItem item(String texto, String permiso, Runnable accion) {
        JMenuItem item = new JMenuItem(texto);
        item.setName(permiso);
        item.addActionListener(e -> accion.run());
        return item;
    }

    /**
     * Shows an internal form on the desktop and selects it, so the toolbar reaches it.
     */
    public void abrir(InternalForm form) {
        // The form is added before it is shown and selected; selecting makes it the target of the
        // toolbar buttons.
        desktop.add(form);
        form.setVisible(true);
        try {
            form.setSelected(true);
        } catch (PropertyVetoException ex) {
            // The form refused the selection; it stays open unselected.
        }
    }

    /**
     * Builds a BackupForm from the session configuration and the DBM credentials, then restores or
     * backs up. The backup folder is created with mkdirs before the form is pointed at it, so the
     * first backup has somewhere to write. A backup file is named after the database; for a
     * restore, the user enters the file name. Cancelling that prompt returns null and stops before
     * anything runs. The form is shown after the operation call.
     */
    private void respaldo(boolean restaurar) {
        Configuracion config = Sesion.getInstance().getConfiguracion();
        BackupForm backup = new BackupForm(this, true, config.getHost(), config.getPort());
        backup.setDatabase(config.getDataBase());
        backup.setUser(DBM.getUser());
        backup.setPass(DBM.getPass());
        // A null tool path is passed as an empty string instead.
        backup.setPathMySQL(config.getDBMPath() == null ? "" : config.getDBMPath());
        new File(Sesion.getInstance().getBackupPath()).mkdirs();
        backup.setPath(Sesion.getInstance().getBackupPath());
        if (restaurar) {
            String archivo = JOptionPane.showInputDialog(this, "Archivo a restaurar:", Sesion.getInstance().getBackupPath());
            if (archivo == null) {
                return;
            }
            backup.setFilename(archivo);
            backup.RestoreMySQL();
        } else {
            backup.setFilename(config.getDataBase());
            backup.BackupMySQL();
        }
        backup.setLocationRelativeTo(this);
        backup.setVisible(true);
    }

    private void apariencia() {
        // Lists the class names of every Substance skin; the current configured skin is
        // preselected when it appears in the list.
        Object[] skins = SubstanceLookAndFeel.getAllSkins().values().stream().map(SkinInfo::getClassName).toArray();
        Object skin = JOptionPane.showInputDialog(this, "Apariencia (al reiniciar):", "Apariencia",
                JOptionPane.QUESTION_MESSAGE, null, skins, Sesion.getInstance().getConfiguracion().getSkin());
        // A cancelled choice returns null and leaves the saved skin as it was; the prompt tells
        // the user a new skin applies after restart.
        if (skin != null) {
            Sesion.getInstance().setSkin(skin.toString());
        }
    }

    /**
     * Puts the menu bar, with the items the user may use enabled, on the window.
     */
    public void configurarRibbon() {
        // The bar is built in the constructor but only attached here, so the window shows no menu
        // until this is called.
        setJMenuBar(jMenuBar);
    }
}
