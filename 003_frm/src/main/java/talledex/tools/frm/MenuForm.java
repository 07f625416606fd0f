/*
 * Modal menu of options: setOpciones fills a list with the texts of a map whose values are the
 * option numbers. Aceptar (button, Enter or double click) keeps the selected option; Cancelar,
 * Escape or closing the window leave option 0 and no text. The caller reads getOpcion and getTexto
 * once setVisible returns.
 */
package talledex.tools.frm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public class MenuForm extends JDialog {
    private LinkedHashMap<String, Integer> opciones;//Texto y numero de cada opcion
    private final JList<String> lstOpciones;
    private final JScrollPane scrOpciones;
    private int opcion;//Opcion elegida, 0 si no se eligio
    private String texto;//Texto de la opcion elegida

    public MenuForm(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Opciones");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        opciones = new LinkedHashMap<>();
        lstOpciones = new JList<>();
        lstOpciones.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstOpciones.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    aceptar();
                }
            }
        });
        scrOpciones = new JScrollPane(lstOpciones);
        scrOpciones.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.addActionListener(e -> aceptar());
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.addActionListener(e -> cancelar());
        JPanel pnlBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotones.add(btnAceptar);
        pnlBotones.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scrOpciones, BorderLayout.CENTER);
        getContentPane().add(pnlBotones, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnAceptar);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelar");
        getRootPane().getActionMap().put("cancelar", new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                cancelar();
            }
        });
        opcion = 0;
        texto = null;
        pack();
    }

    /**
     * Coloca las opciones del menu
     * @param opciones Texto de cada opcion con su numero
     * @param ancho Ancho de la lista de opciones
     */
    public void setOpciones(LinkedHashMap<String, Integer> opciones, int ancho) {
        this.opciones = opciones;
        lstOpciones.setListData(opciones.keySet().toArray(new String[0]));
        if (!opciones.isEmpty()) {
            lstOpciones.setSelectedIndex(0);
        }
        lstOpciones.setVisibleRowCount(Math.min(Math.max(opciones.size(), 1), 10));
        scrOpciones.setPreferredSize(null);
        Dimension size = scrOpciones.getPreferredSize();
        scrOpciones.setPreferredSize(new Dimension(ancho, size.height));
        opcion = 0;
        texto = null;
        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * Numero de la opcion elegida
     * @return El numero de la opcion, 0 si se cancelo
     */
    public int getOpcion() {
        return opcion;
    }

    /**
     * Texto de la opcion elegida
     * @return El texto de la opcion, null si se cancelo
     */
    public String getTexto() {
        return texto;
    }

    private void aceptar() {
        String seleccion = lstOpciones.getSelectedValue();
        if (seleccion != null) {
            texto = seleccion;
            opcion = opciones.get(seleccion);
            setVisible(false);
        }
    }

    private void cancelar() {
        opcion = 0;
        texto = null;
        setVisible(false);
    }
}
