/*
 * Holds the one shared session of the program: the logged-in user, this computer's terminal with
 * its record-id range, the configuration read from a chosen properties file, the cash boxes open
 * to the session, and form and user settings stored as XML through XStream. setConfiguracion must
 * run first, because it picks the data source file, loads the configuration from it and then loads
 * the XML settings; getBackupPath and the setters that save configuration rely on that.
 * DatosSesion runs after login and fills the terminal and box list from the database. The chosen
 * file, file name, printer path, user name and both settings objects are static.
 */
package brimevel;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import talledex.table.enu.TipoEstado;
import talledex.tools.frm.MenuForm;

import brimevel.com.Configuracion;
import brimevel.com.DBM;
import brimevel.ent.Cajas;
import brimevel.ent.Terminales;
import brimevel.ent.Usuarios;
import brimevel.enu.TipoUsuario;

/**
 * Clase singleton que contiene los datos de la Sesion.
 */
public class Sesion {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static Sesion instance;
    private Usuarios usuario;
    private Terminales terminal;
    private Configuracion configuracion;
    /**
     * Properties file chosen by setDataSource; configuracion is loaded from it and each setter
     * that changes configuration writes back to it.
     */
    private static File file;
    /**
     * Data source name picked in the startup menu, or a fixed default when the Source folder is
     * absent; it is shown in the main window title.
     */
    private static String fileName;
    /**
     * Stays null until DatosSesion fills it; DatosSesion resets it to null before each query.
     */
    private List<Cajas> cajasList;
    private static FormSettings formsettings;
    private static UserSettings usersettings;
    /**
     * Directorio de configuracion.
     */
    public final static String SETTINGS_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "Settings" + System.getProperty("file.separator");
    /**
     * Directorio donde se almacenan los Settings de Bases de datos.
     */
    public final static String SOURCE_PATH = SETTINGS_PATH + "Source" + System.getProperty("file.separator");
    /**
     * Directorio donde se almacenan los Settings por usuario.
     */
    public final static String USERS_PATH = SETTINGS_PATH + "Users" + System.getProperty("file.separator");
    /**
     * Directorio donde se almacenan los Informes Generados.
     */
    public final static String INFORMES_PATH = SETTINGS_PATH + "Informes" + System.getProperty("file.separator");
    /**
     * Directorio donde se almacenan los Templates de los Reportes.
     */
    public final static String TEMPLATES_PATH = System.getProperty("user.dir") + System.getProperty("file.separator") + "templates";
    /**
     * Directorio donde se almacenan las plantillas para los reportes.
     */
    public final static String TEMPLATES_REP_PATH = TEMPLATES_PATH + System.getProperty("file.separator") + "reportes";
    /**
     * Directoro donde se almacena los settings de la Impresora.
     */
    public final static String PRINTERS_PATH = SETTINGS_PATH + "Impresoras" + System.getProperty("file.separator");
    /**
     * Per-user folder under Users when that folder exists, otherwise a shared folder under
     * Settings; set by setDataSource.
     */
    private static String printerDocoPath;
    /**
     * Operating-system user name, set only when the Users folder exists and null otherwise.
     */
    private static String user;
    /**
     * False only when the configured skin is "ninguno"; a missing skin leaves it true.
     */
    private boolean isSkin;

    private Sesion() {
    }

    public Usuarios getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuarios aUsuario) {
        usuario = aUsuario;
    }

    /**
     * Obtiene el objeto Terminal de esta Sesion.
     * @return Terminal.
     */
    public Terminales getTerminal() {
        return terminal;
    }

    /**
     * Asigna el objeto Terminal a esta Sesion.
     * @param terminal Terminal.
     */
    public void setTerminal(Terminales terminal) {
        // Example with getMaxReg 10, getMaxTer 20, getCodigoDB 2 and terminal id 103: minval =
        // 100, idmin = 10*20*1 = 200, idmax = (103-100)*10+200 = 230, then idmin = 230-10+1 = 221,
        // giving the range 221 to 230.
        int minval;
        int idmin, idmax;
        // Terminal ids of database n start at 100*(n-1), so subtracting minval gives the
        // terminal's position within its own database.
        minval = 100*(Sistema.getInstance().getCodigoDB() - 1);
        // First offset of this database's block, which is getMaxReg ids for each of getMaxTer
        // terminals.
        idmin = Sistema.getInstance().getMaxReg() * Sistema.getInstance().getMaxTer() * (Sistema.getInstance().getCodigoDB() - 1);
        idmax = ((terminal.getIdterminal() - minval) * Sistema.getInstance().getMaxReg()) + idmin;
        // The range is exactly getMaxReg ids wide and ends at idmax.
        idmin = (idmax - Sistema.getInstance().getMaxReg()) + 1;
        // The range is written onto the terminal object itself, so callers that read getIdMin or
        // getIdMax see the computed values.
        this.terminal = terminal;
        this.terminal.setIdMin(idmin);
        this.terminal.setIdMax(idmax);
    }

    /**
     * Obtiene la lista de Cajas de esta Sesion.
     * @return Lista de Cajas.
     */
    public List<Cajas> getCajas() {
        return cajasList;
    }

    /**
     * Obtiene la Caja de esta Sesion, si la lista de Caja contiene un solo Elemento.
     * @return Caja.
     */
    public Cajas getCaja() {
        // Returns null when the list was never filled, is empty or holds more than one box; only a
        // single box counts as the session's box.
        if (cajasList != null) {
            if (cajasList.size() == 1) {
                return cajasList.get(0);
            }
        }
        return null;
    }

    public String getPrinterDocoPath() {
        return printerDocoPath;
    }

    public String getBackupPath() {
        // Needs setConfiguracion to have run first, since configuracion is otherwise null; a null
        // or empty configured path falls back to a Backup folder under the working directory.
        if (configuracion.getBackupPath() == null || configuracion.getBackupPath().isEmpty()) {
            return System.getProperty("user.dir") + System.getProperty("file.separator") + "Backup" + System.getProperty("file.separator");
        } else {
            return configuracion.getBackupPath();
        }
    }

    public String getUser() {
        return user;
    }

    /**
     * Crea la instancia o devuelve la instancia si esta ya fue creada.
     *
     * @return Sesion.
     */
    public static Sesion getInstance() {
        if (instance == null) {
            instance = new Sesion();
        }
        return instance;
    }

    public Configuracion getConfiguracion() {
        return configuracion;
    }

    public void setConfiguracion() {
        // Must run before load, because it sets the static file that load reads, and it may end
        // the program if the user cancels the data source menu.
        setDataSource();
        configuracion = new Configuracion();
        configuracion.load(file);
        isSkin = true;
        if (configuracion.getSkin() != null) {
            if (configuracion.getSkin().equals("ninguno")) {
                isSkin = false;
            }
        }
        // Settings load only after configuration, and both read locations under SETTINGS_PATH.
        loadFormSettings();
        loadUserSettings();
    }

    public boolean isSkin() {
        return isSkin;
    }

    public FormSettings getFormSettings() {
        return formsettings;
    }

    /**
     * Loads form settings from formconfig.xml, creating the Settings folder when needed; on first
     * run it writes a default FormSettings so the file exists next time, and if a stream cannot be
     * opened it keeps a new default object.
     */
    private void loadFormSettings() {
        XStream xs;
        File filesf;
        String ruta = SETTINGS_PATH;

        filesf = new File(ruta);
        if (!filesf.exists()) {
            // Only this one folder is created, without parents, so the form settings file can be
            // written.
            filesf.mkdir();
        }
        filesf = new File(ruta + "formconfig.xml");
        xs = new XStream();
        xs.allowTypes(new Class[]{FormSettings.class});
        try {
            if (filesf.exists()) {
                // Replaces the static object, so every caller of getFormSettings sees the loaded
                // settings.
                try (FileInputStream in = new FileInputStream(filesf)) {
                    formsettings = (FormSettings) xs.fromXML(in);
                }
            } else {
                formsettings = new FormSettings();
                try (FileOutputStream out = new FileOutputStream(filesf)) {
                    xs.toXML(formsettings, out);
                }
            }
        } catch (IOException ex) {
            formsettings = new FormSettings();
        }
    }

    /**
     * Guarda las configuraciones de los Forms.
     */
    public void saveFormSettings() {
        // Overwrites formconfig.xml with the current static object; a failure to open the file is
        // logged and the settings are not saved.
        String ruta = SETTINGS_PATH;
        File filesf = new File(ruta + "formconfig.xml");
        XStream xs = new XStream();
        try (FileOutputStream out = new FileOutputStream(filesf)) {
            xs.toXML(formsettings, out);
        } catch (IOException ex) {
            Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public UserSettings getUserSettings() {
        return usersettings;
    }

    /**
     * User settings are used only when the Users folder exists; without it nothing is read and
     * usersettings keeps its earlier value, which is null on the first call.
     */
    private void loadUserSettings() {
        File fileu;
        String ruta = USERS_PATH;

        fileu = new File(ruta);
        if (fileu.exists()) {
            fileu = new File(ruta + "userconfig.xml");
            XStream xs = new XStream();
            xs.allowTypes(new Class[]{UserSettings.class});
            try {
                if (fileu.exists()) {
                    try (FileInputStream in = new FileInputStream(fileu)) {
                        usersettings = (UserSettings)xs.fromXML(in);
                    }
                } else {
                    usersettings = new UserSettings();
                    // On first run a default object is written so later loads find the file.
                    try (FileOutputStream out = new FileOutputStream(fileu)) {
                        xs.toXML(usersettings, out);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Writes to userconfig.xml under USERS_PATH; if that folder does not exist the open fails and
     * the error is only logged.
     */
    public void saveUserSettings() {
        String ruta = USERS_PATH;
        File fileu = new File(ruta + "userconfig.xml");
        XStream xs = new XStream();
        try (FileOutputStream out = new FileOutputStream(fileu)) {
            xs.toXML(usersettings, out);
        } catch (IOException ex) {
            Logger.getLogger(Sesion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Changes the skin and saves the whole configuration to file at once; the new skin is read by
     * the next startup.
     */
    public void setSkin(String skin) {
        configuracion.setSkin(skin);
        configuracion.save(file);
    }

    public void setVersion(String version) {
        configuracion.setVersion(version);
        configuracion.save(file);
    }

    public void setDBMPath(String path) {
        configuracion.setDBMPath(path);
        configuracion.save(file);
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    /**
     * Chooses the properties file for the session: when the Source folder exists the user picks
     * one of its files from a menu, otherwise config.properties in the working directory is used.
     * It also decides the printer folder and user name from whether the Users folder exists.
     */
    private static void setDataSource() {
        String name;
        MenuForm menuform = new MenuForm(null, true);
        menuform.setLocationRelativeTo(null);
        LinkedHashMap opcionesMap = new LinkedHashMap();
        File carpeta = new File(USERS_PATH);
        // Reset first so a missing Users folder leaves the user name null.
        user = null;
        if (carpeta.exists()) {
            user = System.getProperty("user.name");
            printerDocoPath = USERS_PATH + user + System.getProperty("file.separator") + "PrinterDoco" + System.getProperty("file.separator");
        } else {
            printerDocoPath = SETTINGS_PATH + "PrinterDoco" + System.getProperty("file.separator");
        }
        carpeta = new File(SOURCE_PATH);
        fileName = "StarBusiness";
        if (carpeta.exists()) {
            File[] filelist = carpeta.listFiles();
            // Each file becomes an option keyed by its name without the extension, numbered from 1
            // so that 0 can mean no choice.
            for (int index = 0; index < filelist.length; index++) {
                name = filelist[index].getName().replaceAll(".properties", "");
                opcionesMap.put(name, index + 1);
            }
            menuform.setOpciones(opcionesMap, 300);
            menuform.setVisible(true);
            // Option 0 means the menu was closed without a choice, which ends the program.
            if (menuform.getOpcion() == 0) {
                System.exit(0);
            }
            // The chosen option text is used as the file name, so it must match a file in the
            // Source folder.
            fileName = menuform.getTexto();

            file = new File(SOURCE_PATH + fileName + ".properties");
            menuform.dispose();
        } else {
            file = new File("config.properties");
        }
    }

    /**
     * Obtiene los datos de la Sesion colocados por el usuario para Iniciar la Sesion.
     * @param nombrepc Nombre de la PC.
     * @return true si ocurre un problema.
     */
    public boolean DatosSesion(String nombrepc) {
        // Returns true only when a new terminal could not be registered; then the box list stays
        // null.
        boolean flag = false;

        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            cajasList = null;
            // An empty host name skips the terminal lookup, so any terminal set earlier is kept.
            if (!nombrepc.isEmpty()) {
                Query qr = em.createQuery("SELECT t FROM Terminales t"
                    + " WHERE t.nombre = :nombre AND t.codigodb = :codigodb", Terminales.class);
                qr.setParameter("nombre", nombrepc);
                qr.setParameter("codigodb", Sistema.getInstance().getCodigoDB());
                List<Terminales> resultlist = qr.getResultList();
                if (!resultlist.isEmpty()) {
                    setTerminal(resultlist.get(0));
                } else {
                    // A new terminal takes the next id that DBM provides; a null id means it
                    // cannot be created, which is reported and ends with true.
                    Integer idterminal = DBM.getIdClass(Terminales.class);
                    if (idterminal != null) {
                        Terminales newterminal = new Terminales();
                        newterminal.setNombre(nombrepc);
                        newterminal.setIdterminal(idterminal);
                        newterminal.setCodigoDB(Sistema.getInstance().getCodigoDB());
                        DBM.getJpaController(Terminales.class).create(newterminal);
                        setTerminal(newterminal);
                    } else {
                        JOptionPane.showMessageDialog(null, "NO se pudo agregar esta Terminal al Sistema.", "Aviso", JOptionPane.ERROR_MESSAGE);
                        flag = true;
                    }
                }
            }

            if (!flag) {
                // True only for a logged-in user whose group is not administrator; with no user
                // set, or with an administrator, the else branch lists every enabled box.
                if (usuario != null && usuario.getGrupo().getTipo() != TipoUsuario.ADMINISTRADOR) {
                    if (terminal != null) {
                        Query qr = em.createQuery("SELECT a.idcaja FROM AsignacionCajas a"
                            + " WHERE a.idterminal = :terminal"
                            + " GROUP BY a.idcaja", Cajas.class);
                        qr.setParameter("terminal", terminal);
                        // JPA returns a list rather than null here, so the fallback below runs
                        // only when no terminal is set.
                        cajasList = qr.getResultList();
                    }
                    if (cajasList == null) {
                        // With no terminal, the user gets the enabled boxes that are not assigned
                        // to any terminal, sorted by description.
                        Query qr = em.createQuery("SELECT c FROM Cajas c"
                            + " WHERE c NOT IN (SELECT a.idcaja FROM AsignacionCajas a)"
                            + " AND c.estado = :estado"
                            + " ORDER BY c.descripcion", Cajas.class);
                        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                        cajasList = qr.getResultList();
                    }
                } else {
                    Query qr = em.createQuery("SELECT c FROM Cajas c"
                        + " WHERE c.estado = :estado"
                        + " ORDER BY c.descripcion", Cajas.class);
                    qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
                    cajasList = qr.getResultList();
                }
            }
        } finally {
            // Closed in finally so the manager is released even when a query or the insert throws.
            em.close();
        }
        return flag;
    }
}
