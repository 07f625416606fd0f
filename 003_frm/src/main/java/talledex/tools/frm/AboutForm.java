/*
 * Shows a fixed-size about dialog with one image label and four text labels, all placed by
 * absolute coordinates on a content pane that has no layout manager. The constructor builds every
 * label with placeholder text and default bounds. The caller then supplies the picture and text
 * colour through setImage, the version and three lines through setText, and can move the whole
 * text block with setTextLocation. setImage resizes the dialog to the picture and centres it on
 * screen, so the text labels then lie over the image.
 */
package talledex.tools.frm;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Muestra información del sistema.
 * Prácticamente sirve para mostrar los datos que se le pasen por el programador
 * de la aplicación.
 */
public class AboutForm extends JDialog {
    /**
     * Background picture; it is added to the content pane after the text labels, so it sits
     * beneath them in the z-order.
     */
    private JLabel lblImage;
    private JLabel lblText1;
    private JLabel lblText2;
    private JLabel lblText3;
    private JLabel lblVersion;

    public AboutForm(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Establece la imagen y el color del texto.
     * @param image Imagen a mostrar.
     * @param color Color para el texto.
     */
    public void setImage(Image image, Color color){
        lblImage.setIcon(new ImageIcon(image));
        lblImage.setLocation(0, 0);
        // Label and dialog take the icon's pixel size; for a 600x200 image both become 600x200,
        // and the label moves from its initial (10,10) to the origin.
        lblImage.setSize(lblImage.getIcon().getIconWidth(), lblImage.getIcon().getIconHeight());
        setSize(lblImage.getIcon().getIconWidth(), lblImage.getIcon().getIconHeight());
        lblText1.setForeground(color);
        lblText2.setForeground(color);
        lblText3.setForeground(color);
        lblVersion.setForeground(color);
        // A null reference component centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    /**
     * Establece los textos a mostrar.
     * @param version cadena para la versión del sistema.
     * @param line1 primera línea.
     * @param line2 segunda línea.
     * @param line3 tercera línea.
     */
    public void setText(String version, String line1, String line2, String line3){
        // Labels keep the 530-pixel width given in initComponents, so JLabel shortens longer text
        // instead of widening.
        lblVersion.setText(version);
        lblText1.setText(line1);
        lblText2.setText(line2);
        lblText3.setText(line3);
    }

    /**
     * Establece la posición de las etiquetas que muestran los mensajes.
     * @param x eje x
     * @param y eje y
     */
    public void setTextLocation(int x, int y){
        // Rows are 30 pixels apart starting at y; y=140 puts the version at 140 and the three
        // lines at 170, 200 and 230. Only positions change, not sizes.
        lblVersion.setLocation(x, y);
        lblText1.setLocation(x, y+30);
        lblText2.setLocation(x, y+60);
        lblText3.setLocation(x, y+90);
    }

    /**
     * Inicializa los componentes del formulario.
     */
    private void initComponents() {
        lblVersion = new JLabel();
        lblText1 = new JLabel();
        lblText2 = new JLabel();
        lblText3 = new JLabel();
        lblImage = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Acerca de...");
        setResizable(false);
        // With no layout manager, the setBounds calls below are the final positions and nothing is
        // rearranged on resize.
        getContentPane().setLayout(null);

        lblVersion.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        lblVersion.setHorizontalAlignment(SwingConstants.LEFT);
        lblVersion.setText("Versión");
        getContentPane().add(lblVersion);
        // Default rows are 20 pixels apart (140, 160, 180, 200), tighter than the 30-pixel spacing
        // setTextLocation uses.
        lblVersion.setBounds(10, 140, 530, 17);

        lblText1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
        lblText1.setHorizontalAlignment(SwingConstants.LEFT);
        lblText1.setText("Info...");
        lblText1.setVerticalAlignment(SwingConstants.TOP);
        getContentPane().add(lblText1);
        lblText1.setBounds(10, 160, 530, 20);

        lblText2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
        lblText2.setHorizontalAlignment(SwingConstants.LEFT);
        lblText2.setText("Info...");
        lblText2.setVerticalAlignment(SwingConstants.TOP);
        getContentPane().add(lblText2);
        lblText2.setBounds(10, 180, 530, 20);

        lblText3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
        lblText3.setHorizontalAlignment(SwingConstants.LEFT);
        lblText3.setText("Info...");
        lblText3.setVerticalAlignment(SwingConstants.TOP);
        getContentPane().add(lblText3);
        lblText3.setBounds(10, 200, 530, 20);

        // Added last so it is painted below the text labels; opaque makes it fill its own
        // background.
        lblImage.setBorder(BorderFactory.createEtchedBorder());
        lblImage.setOpaque(true);
        getContentPane().add(lblImage);
        lblImage.setBounds(10, 10, 535, 111);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone preview: tries the Nimbus look and feel, and if setting it fails, logs the
        // exception and keeps the default.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(AboutForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(AboutForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AboutForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(AboutForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Builds the dialog on the event dispatch thread, owned by a hidden JFrame; closing it
        // ends the JVM. No image is set, so the placeholder texts show.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                AboutForm dialog = new AboutForm(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }    
}
