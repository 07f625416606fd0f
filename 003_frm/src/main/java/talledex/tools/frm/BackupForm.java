/*
 * Backs up or restores a MySQL database by launching the mysqldump or mysql command-line client
 * and copying bytes between that process and a file, while a small always-on-top dialog shows a
 * message, a progress bar and an Aceptar button. The caller builds it with host and port, fills
 * database, user, pass, path and filename (optionally pathMySQL, options and mensaje) through the
 * setters, then calls BackupMySQL or RestoreMySQL. Both store the operation kind and start a
 * Worker, a SwingWorker that does the copying off the event thread, publishes percentages and
 * reports an error or success in done. Aceptar then either exits the JVM or disposes the dialog,
 * depending on that kind and setNoExit.
 */
package talledex.tools.frm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * BackupForm es un formulario genérico que permite hacer respaldos de las
 * bases de datos MySQL. El proceso funciona llamando al ejecutable mysql
 * o mysqldump, escribiendo el archivo proporcionado con el resultado.
 * Para restaurar la base de datos lee dicho archivo y lo inserta.
 */
public class BackupForm extends JDialog {
    /**
     * Directory prefix for the backup file; it is joined to filename with no separator in between,
     * so it needs its own trailing separator.
     */
    private String path;
    private String host;
    private String port;
    private String database;
    private String user;
    private String pass;
    /**
     * For a backup, a base name that gets ".nbk" appended after path; for a restore, the file path
     * read exactly as given.
     */
    private String filename;
    /**
     * Directory of the MySQL executables; a file separator is placed between it and the executable
     * name. Empty means the executables are looked up on the search path.
     */
    private String pathMySQL;
    /**
     * Latest Worker; each executeMySQL call replaces it with a new one.
     */
    private Worker worker;
    /**
     * 1 for backup, 2 for restore; the Aceptar handler reads it to decide between exiting and
     * disposing.
     */
    private int tipo;
    /**
     * Extra arguments appended after the database name, used only by the backup; null means none.
     */
    private String[] options;
    /**
     * Text shown while working; null makes the Worker fall back to a default for the operation.
     */
    private String mensaje;
    /**
     * Set by setNoExit; when true, Aceptar after a restore disposes the dialog instead of ending
     * the JVM.
     */
    private boolean noExit;
    private JButton btnAceptar;
    private JLabel jMensaje;
    private JProgressBar jProgressBar;

    public BackupForm(Frame parent, String host, String port) {
        this(parent, false, host, port);
    }

    public BackupForm(Frame parent, boolean modal, String host, String port) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(null);
        setDefaultLookAndFeelDecorated(true);
        // Walks the dialog's component tree and removes any button whose action is a close action.
        removeCloseButton(this);
        this.host = host;
        this.port = port;
        // Defaults: empty executable path and filename, no extra options, no custom message, and
        // exit after a restore.
        pathMySQL = "";
        filename = "";
        options = null;
        mensaje = null;
        noExit = false;
    }

    /**
     * Result is 0.0 on success or -1.0 after an IOException or a failed client; intermediate
     * values are integer percentages for the progress bar. A tipo other than 1 or 2 copies nothing
     * and returns 0.0.
     */
    class Worker extends SwingWorker<Double, Integer> {
        private int tipo;
        /**
         * Empty means success; done checks its length to choose between the error text and the
         * completion message.
         */
        private String error = "";

        public Worker() {
        }

        @Override
        protected Double doInBackground() throws Exception {
            // Keeps the dialog from being dismissed mid-run; done re-enables the button.
            SwingUtilities.invokeLater(() -> btnAceptar.setEnabled(false));
            String dir = pathMySQL.isEmpty() ? "" : pathMySQL + System.getProperty("file.separator");
            int leido, res = 0;
            if (tipo == 1) {
                try {
                    //Mensaje de inicio del proceso.
                    //inicia el proceso para crear el backup de la base de datos.
                    if (mensaje == null) {
                        mensaje = "Creando copia de seguridad...";
                    }
                    SwingUtilities.invokeLater(() -> jMensaje.setText(mensaje));
                    // Database name followed by each option, space separated: database "shop" with
                    // {"--routines"} gives " shop --routines".
                    String cmddatabase = " " + database;
                    if (options != null) {
                        for (String option : options) {
                            cmddatabase += " " + option;
                        }
                    }
                    // Runtime.exec(String) splits the command on whitespace, so each
                    // space-separated piece becomes its own argument.
                    Process p = Runtime.getRuntime().exec(dir + "mysqldump --host="
                            + host + " --port=" + port + "  --opt --add-drop-database --user=" + user
                            + " --password=" + pass + cmddatabase);
                    // mysqldump writes the dump to standard output, which is copied into the
                    // backup file.
                    InputStream is = p.getInputStream();
                    // With path "/tmp/" and filename "bk" the file is "/tmp/bk.nbk".
                    FileOutputStream fos = new FileOutputStream(path + filename + ".nbk");
                    byte[] buffer = new byte[1024];
                    leido = is.read(buffer);
                    // read returns -1 at end of stream, which ends the loop.
                    while (leido > 0) {
                        fos.write(buffer, 0, leido);
                        leido = is.read(buffer);
                        // The dump size is unknown in advance, so each 1024-byte read adds 5,
                        // capped at 95; after 19 reads the bar stays at 95 until the final 100.
                        res += 5;
                        if (res > 95) {
                            res = 95;
                        }
                        publish(res);
                    }
                    Thread.sleep(100);
                    publish(100);
                    fos.close();
                    // A failed mysqldump leaves an empty or partial file, which is removed.
                    if (failed(p)) {
                        new File(path + filename + ".nbk").delete();
                        return -1.00;
                    }
                } catch (java.io.IOException e) {
                    error = e.getMessage();
                    return -1.00;
                }
            } else if (tipo == 2) {
                try {
                    //Inicia el proceso para restaurar el backup.
                    if (mensaje == null) {
                        mensaje = "Restaurando copia de seguridad...";
                    }
                    SwingUtilities.invokeLater(() -> jMensaje.setText(mensaje));
                    // The backup file is fed to mysql's standard input; database names the schema
                    // the statements run against.
                    Process p = Runtime.getRuntime().exec(dir + "mysql "
                            + " --host=" + host + " --port=" + port + " --user=" + user + " --password=" + pass + " " + database);
                    OutputStream os = p.getOutputStream();
                    FileInputStream fis = new FileInputStream(filename);
                    byte[] buffer = new byte[1024];
                    leido = fis.read(buffer);
                    //El porcentaje se calcula a partir del tamaño que todavía
                    //hay disponible en el archivo y es la base para realizar el progreso.
                    int tot = fis.available();
                    while (leido > 0) {
                        os.write(buffer, 0, leido);
                        leido = fis.read(buffer);
                        // For a 10240-byte file, tot is 9216; after the next read 8192 remain,
                        // 8192/9216*100 is 88.9, cast to 88, giving 12. The last read gives 0
                        // remaining and so 100.
                        res = 100 - (int) (((float) fis.available() / tot) * 100);
                        publish(res);
                    }
                    // Flushing and closing standard input gives mysql end of input so it can
                    // finish the restore, which is waited for.
                    os.flush();
                    os.close();
                    fis.close();
                    if (failed(p)) {
                        return -1.00;
                    }
                } catch (java.io.IOException e) {
                    error = e.getMessage();
                    return -1.00;
                }
            }
            return 0.00;
        }

        /**
         * Reads the client's error output to its end, then waits for it; a non-zero exit code puts
         * "Error <code>: <error output>" in error.
         */
        private boolean failed(Process p) throws java.io.IOException, InterruptedException {
            String salida = new String(p.getErrorStream().readAllBytes()).trim();
            if (p.waitFor() == 0) {
                return false;
            }
            error = "Error " + p.exitValue() + ": " + salida;
            return true;
        }

        @Override
        protected void done() {
            // Runs on the event dispatch thread after doInBackground; a non-empty error resets the
            // bar to 0 and shows the message.
            if (error.length() > 0) {
                jMensaje.setText(error);
                jProgressBar.setValue(0);
            } else {
                jProgressBar.setValue(100);
                jMensaje.setText("Proceso terminado.");
            }
            btnAceptar.setEnabled(true);
        }

        @Override
        protected void process(List<Integer> chunks) {
            // SwingWorker can merge several published values into one call; only the first value
            // of the batch is shown.
            jProgressBar.setValue(chunks.get(0));
        }

        public int getTipo() {
            return tipo;
        }

        public void setTipo(int tipo) {
            this.tipo = tipo;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * Inicia la clase para crear un respaldo.
     */
    public void BackupMySQL() {
        // database, user, pass, path and filename must be set beforehand, because the Worker reads
        // them when it runs.
        executeMySQL(1);
    }

    /**
     * Inicia la clase para restaurar un respaldo
     */
    public void RestoreMySQL() {
        executeMySQL(2);
    }

    /**
     * Inicia el procesos de ejecución, dependiendo el tipo de trabajo (creación
     * de archivo de respaldo o restauración
     * @param tipo tipo de proceso
     */
    private void executeMySQL(int tipo) {
        // Stored on the form for the Aceptar handler and copied into the Worker, which reads its
        // own copy.
        this.tipo = tipo;
        worker = new Worker();
        worker.setTipo(tipo);
        // Starts the Worker on a background thread and returns at once.
        worker.execute();
    }

    /**
     * Obtiene la ruta en donde se guardará el archivo de respaldo.
     * @return ruta
     */
    public String getPath() {
        return path;
    }

    /**
     * Establece la ruta en donde se guardará el archivo de respaldo.
     * @param path ruta
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Obtiene el host del servidor de MySQL
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * Obtiene el nombre de la base de datos
     * @return nombre de la base de datos
     */
    public String getDatabase() {
        return database;
    }

    /**
     * Especifica la base de datos donde se hará el respaldo.
     * @param database base de datos
     */
    public void setDatabase(String database) {
        this.database = database;
    }

    /**
     * Obtiene el usuario para acceder al servidor de MySQL.
     * @return nombre de usuario
     */
    public String getUser() {
        return user;
    }

    /**
     * Establece el usuario para entrar al servidor MySQL.
     * @param user nombre de usuario
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Obtiene la contraseña usada para acceder al servidor MySQL.
     * @return contraseña
     */
    public String getPass() {
        return pass;
    }

    /**
     * Establece la contraseña usada para acceder al servidor MySQL.
     * @param pass contraseña
     */
    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * Obtiene el nombre del archivo en donde se restaurará o guardará.
     * @return nombre del archivo
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Establece el nombre del archivo en donde se restaurará o guardará.
     * @param filename nombre del archivo
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Obtiene la ruta donde se encuentran los ejecutables de MySQL.
     * @return ruta para los ejecutables de MySQL
     */
    public String getPathMySQL() {
        return pathMySQL;
    }

    /**
     * Establece la ruta en donde se encuentran los ejecutables de MySQL.
     * @param pathMySQL ruta donde existen los ejecutables de MySQL
     */
    public void setPathMySQL(String pathMySQL) {
        this.pathMySQL = pathMySQL;
    }

    /**
     * Establece las opciones para el comando mysqldump.
     * @param options opciones del comando
     */
    public void setOptions(String[] options) {
        this.options = options;
    }

    /**
     * Establece el mensaje por defecto al que va a restaurar / respaldar
     * @param mensaje cadena con el mensaje
     */
    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    /**
     * Determina que el programa no se cierre completamente al finalizar el
     * proceso de restauración.
     * @param value si el valor es verdadero, el programa no se cierra.
     */
    public void setNoExit(boolean value) {
        noExit = value;
    }

    /**
     * Elimina la opción cerrar de la barra de título.
     * @param comp componente
     */
    public void removeCloseButton(Component comp) {
        // JMenu is tested first because it is also an AbstractButton and a Container; its items
        // are reached through getMenuComponents, not getComponents.
        if (comp instanceof JMenu) {

            Component[] children = ((JMenu) comp).getMenuComponents();
            for (int i = 0; i < children.length; i++) {
                removeCloseButton(children[i]);
            }
        } else if (comp instanceof AbstractButton) {

            Action action = ((AbstractButton) comp).getAction();
            // Matches on the action's toString, which by default includes its class name, so
            // actions whose class name contains "CloseAction" are removed.
            String cmd = (action == null ? "" : action.toString());

            if (cmd.contains("CloseAction")) {
                comp.getParent().remove(comp);
            }

        } else if (comp instanceof Container) {

            // Any other container is searched recursively so nested title-bar buttons are found.
            Component[] children = ((Container) comp).getComponents();
            for (int i = 0; i < children.length; i++) {
                removeCloseButton(children[i]);
            }

        }
    }

    /**
     * Inicializa los componentes del formulario.
     */
    private void initComponents() {
        jProgressBar = new JProgressBar();
        jMensaje = new JLabel();
        btnAceptar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setBackground(java.awt.Color.WHITE);
        setResizable(false);

        // Shows the percentage as text on the bar.
        jProgressBar.setStringPainted(true);

        jMensaje.setHorizontalAlignment(SwingConstants.CENTER);
        jMensaje.setText("...");

        btnAceptar.setText("Aceptar");
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });

        // Message and bar share the width, at least 380 by default, with Aceptar right-aligned
        // beneath them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jMensaje, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jProgressBar, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnAceptar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jMensaje)
                .addGap(18, 18, 18)
                .addComponent(jProgressBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnAceptar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        // After a restore without setNoExit, Aceptar ends the JVM; after a backup, or a restore
        // with setNoExit, it only closes the dialog.
        if (tipo == 2 && !noExit) {
            System.exit(0);
        } else {
            dispose();
        }
    }
}
