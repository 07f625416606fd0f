/*
 * Shows an undecorated startup window with a picture, version label, message label and progress
 * bar while a caller-supplied thread does the start-up work. Built with that thread, it also
 * creates a SplashThread over the progress bar and message label. start() launches both threads,
 * blocks until the data thread finishes, then calls setEnd(true) on the SplashThread and disposes
 * the window. setImage sizes the window to the picture and places the labels and bar relative to
 * its bottom edge.
 */
package talledex.tools.frm;

import java.awt.Color;
import java.awt.Image;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import talledex.tools.utl.SplashThread;

/**
 * Despliega en pantalla una ventana con un gráfico y un objeto ProgressBar.
 * Este elemento indica un proceso de inicialización del sistema. Mentras
 * puede mostrar el progreso de la tarea, al finalizar se cierra el formulario.
 */
public class SplashForm extends JFrame {
    /**
     * Work whose completion closes the splash; null when the no-argument constructor is used.
     */
    private Thread dataThread;
    /**
     * Receives the progress bar and message label; start runs it alongside dataThread and ends it
     * through setEnd.
     */
    private SplashThread splash;
    private boolean done;
    private JLabel lblImage;
    private JLabel lblMessage;
    private JLabel lblVersion;
    private JProgressBar progressBar;

    /**
     * Constructor normal.
     */
    public SplashForm() {
        // Leaves dataThread and splash null, so start() must not be called on a form built this
        // way; main uses it only for display.
        initComponents();
    }

    /**
     * Constructor modificado, para recibir de forma opcional el hilo a ejecutar
     * por defecto.
     * @param dataThread hilo con el proceso de lectura de datos (recuperación
     * de la información en base de datos).
     */
    public SplashForm(Thread dataThread) {
        initComponents();
        done = false;
        splash = new SplashThread(progressBar, lblMessage);
        this.dataThread = dataThread;
    }

    /**
     * Especifica la imagen y el color del texto que mostrará el splash.
     * El formulario se ajusta al tamaño exacto de la imagen.
     * @param image imagen para mostrar.
     * @param color color del texto.
     */
    public void setImage(Image image, Color color) {
        lblImage.setIcon(new ImageIcon(image));
        lblImage.setLocation(0, 0);
        lblImage.setSize(lblImage.getIcon().getIconWidth(), lblImage.getIcon().getIconHeight());
        // For a 600x300 image the window becomes 600x300 and the version, message and bar sit at x
        // 20, y 210, 240 and 260.
        setSize(lblImage.getIcon().getIconWidth(), lblImage.getIcon().getIconHeight());
        lblVersion.setLocation(20, getHeight() - 90);
        lblMessage.setLocation(20, getHeight() - 60);
        progressBar.setLocation(20, getHeight() - 40);
        lblMessage.setForeground(color);
        lblVersion.setForeground(color);
        // A null reference component centres the window on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Inicia los hilos de lectura de datos y del timer que llena el control
     * de progreso.
     */
    public void start() {
        // Both threads run concurrently, and the caller of start is blocked in join until
        // dataThread ends.
        dataThread.start();
        splash.start();
        try {
            dataThread.join();
        } catch (InterruptedException ex) {
            // On interruption the exception is logged and the splash is still ended and the window
            // disposed below.
            Logger.getLogger(SplashForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        //Una vez que termina de ejecutarse el hilo de lectura de datos,
        //se detiene el del progress, y se cierra la ventana.
        splash.setEnd(true);
        // Disposal happens only after dataThread has finished.
        dispose();
    }

    /**
     * Modifica el texto de la versión del sistema.
     * @param text cadena con la constante de versión
     */
    public void setVersion(String text) {
        lblVersion.setText(text);
    }

    /**
     * Inicializa los componentes del formulario.
     */
    private void initComponents() {
        progressBar = new JProgressBar();
        lblMessage = new JLabel();
        lblVersion = new JLabel();
        lblImage = new JLabel();

        // Closing this frame ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Must precede pack(), which makes the frame displayable; after that the decoration can no
        // longer change.
        setUndecorated(true);
        getContentPane().setLayout(null);

        progressBar.setBackground(Color.WHITE);
        progressBar.setBorder(BorderFactory.createEtchedBorder());
        // Indeterminate mode animates without a numeric value.
        progressBar.setIndeterminate(true);
        getContentPane().add(progressBar);
        progressBar.setBounds(10, 190, 535, 25);

        lblMessage.setHorizontalAlignment(SwingConstants.LEFT);
        lblMessage.setText("Iniciando sistema...");
        getContentPane().add(lblMessage);
        lblMessage.setBounds(10, 160, 530, 14);

        lblVersion.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        lblVersion.setHorizontalAlignment(SwingConstants.LEFT);
        lblVersion.setText("Versión");
        getContentPane().add(lblVersion);
        lblVersion.setBounds(10, 140, 530, 15);

        lblImage.setBorder(BorderFactory.createEtchedBorder());
        lblImage.setOpaque(true);
        // Added last so it is painted below the bar and labels.
        getContentPane().add(lblImage);
        lblImage.setBounds(10, 10, 535, 111);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // Standalone preview: tries Nimbus and, if setting it fails, logs the exception and keeps
        // the default look and feel.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SplashForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SplashForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SplashForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SplashForm.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Shows the form with placeholder text only; start is never called here.
                new SplashForm().setVisible(true);
            }
        });
    }
}
