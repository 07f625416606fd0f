/*
 * Shows a modal dialog where the serial numbers of an inventory operation are entered, in a table
 * backed by a SeriesTableModel built from the class, operation type and operation passed to the
 * constructor. The caller opens the dialog, may preload rows with cargarDatos, and after the modal
 * call returns reads isDone and getSeriesList. Accept (button or F10) closes the dialog only when
 * the model validates its data. Cancel (button or Escape) always closes it with isDone false.
 * Column widths and dialog size are loaded from TabSettings at start and saved on close, but only
 * when a column width changed.
 */
package brimevel.frm;

import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;

import talledex.table.utl.FormatCellEditor;
import talledex.table.utl.FormatCellRenderer;
import talledex.table.utl.TabSettings;

import net.coderazzi.filters.gui.TableFilterHeader;

import brimevel.Sesion;
import brimevel.Sistema;
import brimevel.ent.OperacionesAlmacen;
import brimevel.ent.Series;
import brimevel.enu.TipoOperacion;
import brimevel.tbm.SeriesTableModel;

public class SeriesForm extends JDialog {

    /**
     * Set true only by aceptar after the model validates, and reset by cancelar, so the caller can
     * tell the two ways the dialog was closed.
     */
    private boolean isDone = false;
    /**
     * Turned on by ColumnListener when a column's preferredWidth changes; formWindowClosed
     * persists the layout only when it is true.
     */
    private boolean saveConfig = false;
    /**
     * Handles F10 and Escape while the dialog is showing; removed from the focus manager when the
     * dialog is disposed.
     */
    private KeyEventDispatcher dispatcher;
    private SeriesTableModel modeloSeries;
    private final OperacionesAlmacen operacion;
    private final TipoOperacion tipo;
    /**
     * Raw Class handed to SeriesTableModel; the two-argument constructor passes null here.
     */
    private final Class dClass;

    public SeriesForm(java.awt.Frame parent, TipoOperacion tipo) {
        this(parent, null, tipo, null);
    }

    public SeriesForm(java.awt.Frame parent, Class dclass, TipoOperacion tipo) {
        this(parent, dclass, tipo, null);
    }

    /**
     * The order matters: initComponents must build tabSeries before setSeries uses it, and tipo,
     * operacion and dClass must be assigned before setSeries builds the model from them.
     */
    public SeriesForm(java.awt.Frame parent, Class dclass, TipoOperacion tipo, OperacionesAlmacen operacion) {
        // Modal, so a caller's setVisible(true) blocks until aceptar or cancelar hides the dialog.
        super(parent, true);
        initComponents();
        initListeners();
        setIconImage(new ImageIcon(getClass().getResource("/img/Series.png")).getImage());
        this.tipo = tipo;
        this.operacion = operacion;
        this.dClass = dclass;
        setSeries();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        lblDescripcion = new javax.swing.JLabel();
        btnAceptar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        tabSeries = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        lblDescripcion.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lblDescripcion.setText("Numeros de Serie");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 30, 0, 0);
        getContentPane().add(lblDescripcion, gridBagConstraints);

        btnAceptar.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/OK.png")));
        btnAceptar.setText("Aceptar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        // Both buttons sit in the same grid cell (column 1, row 6); the different left and right
        // insets keep them apart instead of separate columns.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = -1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 158, 20, 30);
        getContentPane().add(btnAceptar, gridBagConstraints);

        btnCancelar.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/Cancel.png")));
        btnCancelar.setText("Cancelar");
        btnCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnCancelar.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.ipady = -1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 20, 150);
        getContentPane().add(btnCancelar, gridBagConstraints);

        jScrollPane2.setMinimumSize(new java.awt.Dimension(23, 150));

        // Placeholder one-column model, replaced by the SeriesTableModel in setSeries.
        tabSeries.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Series"
            }
        ));
        tabSeries.setRowHeight(27);
        jScrollPane2.setViewportView(tabSeries);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 835;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 30, 5, 30);
        getContentPane().add(jScrollPane2, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        aceptar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    /**
     * windowClosed fires when the dialog is disposed, not when aceptar or cancelar merely hide it.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
        if (saveConfig) {
            // The key "Dat" plus the model name must match the one used by loadColsSet in
            // setSeries, or the saved layout is never read back.
            TabSettings.saveColsSet(tabSeries, "Dat" + modeloSeries.getModelName(), new Dimension(getWidth(), getHeight()));
        }
    }//GEN-LAST:event_formWindowClosed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Meant to be read after the dialog returns with isDone true; it returns whatever list the
     * model holds.
     */
    public List<Series> getSeriesList() {
        return modeloSeries.getDataList();
    }

    /**
     * Relies on setSeries having created modeloSeries, which the constructor guarantees.
     */
    public void cargarDatos(List<Series> serieslist) {
        modeloSeries.cargarSeries(serieslist);
    }

    private void setSeries() {
        modeloSeries = new SeriesTableModel(dClass, tipo, operacion);

        tabSeries.setModel(modeloSeries);
        // String cells are edited with FormatCellEditor, and cells whose class is JButton are
        // drawn by FormatCellRenderer so buttons appear inside the table.
        tabSeries.setDefaultEditor(String.class, new FormatCellEditor());
        tabSeries.setDefaultRenderer(JButton.class, new FormatCellRenderer());

        //handles clicks on the buttons shown inside the table
        tabSeries.addMouseListener(new JTableButtonMouseListener(tabSeries));

        //personalizar columnas y tamaños
        tabSeries.setRowSelectionAllowed(true);
        // Enter, bound in the map used when focus is inside the table, moves the selection to the
        // next row.
        tabSeries.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "selectNextRow");

        // Adds a filter row above the columns; instant filtering takes the system's asterisk
        // setting.
        TableFilterHeader filter = new TableFilterHeader(tabSeries);
        filter.setAdaptiveChoices(false);
        filter.setInstantFiltering(Sistema.getInstance().isAsterisco());
        // The path must be set before loadColsSet so the settings are read from the templates
        // folder.
        TabSettings.setPath(Sesion.TEMPLATES_PATH);
        TabSettings.loadColsSet(tabSeries, "Dat" + modeloSeries.getModelName());
        // Resizes only when a saved size exists; otherwise the size from pack() stays.
        if (TabSettings.getSizeForm() != null) {
            this.setSize(TabSettings.getSizeForm());
        }

        // Listeners are attached after loadColsSet, so widths restored from settings do not set
        // saveConfig; only later user changes do.
        for (int i = 0; i < tabSeries.getColumnCount(); i++) {
            TableColumn col = tabSeries.getColumnModel().getColumn(i);
            col.addPropertyChangeListener(new ColumnListener());
        }
    }

    public boolean isDone() {
        return isDone;
    }

    private void initListeners() {
        // The dispatcher is registered on the application-wide focus manager, so it sees key
        // events from every window; it acts only while this dialog is showing.
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(dispatcher = new KeyEventDispatcher() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Only KEY_PRESSED is handled, so one key stroke triggers the action once instead
                // of also on KEY_TYPED and KEY_RELEASED.
                if (e.getID() == KeyEvent.KEY_PRESSED && isVisible()) {
                    int keyCode = e.getKeyCode();
                    if (keyCode == KeyEvent.VK_F10) {
                        aceptar();
                    } else if (keyCode == KeyEvent.VK_ESCAPE) {
                        // The model can veto Escape through isStopCancel, for example while it
                        // needs to keep the dialog open.
                        if (!modeloSeries.isStopCancel()) {
                            cancelar();
                        }
                    }
                }
                // Returning false lets the event continue to normal dispatch, so the table and
                // other components still receive the key.
                return false;
            }
        });
    }

    private void aceptar() {
        // When DataValidate fails the dialog stays open and isDone keeps its previous value.
        if (modeloSeries.DataValidate()) {
            isDone = true;
            setVisible(false);
        }
    }

    private void cancelar() {
        // Resets isDone so a cancel after an earlier accept still reports cancellation.
        isDone = false;
        setVisible(false);
    }

    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnCancelar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblDescripcion;
    private javax.swing.JTable tabSeries;

    /**
     * Inner (non-static) class so it can set the dialog's saveConfig flag.
     */
    class ColumnListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // Only width changes mark the layout for saving; other column property changes are
            // ignored.
            if (e.getPropertyName().equals("preferredWidth")) {
                saveConfig = true;
            }
        }
    }

    /**
     * Forwards mouse clicks to JButton objects stored as cell values, since a renderer only paints
     * a button and never receives clicks itself.
     */
    private static class JTableButtonMouseListener extends MouseAdapter {

        private final JTable table;

        public JTableButtonMouseListener(JTable table) {
            this.table = table;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            int column = table.getColumnModel().getColumnIndexAtX(e.getX());
            // The row comes from dividing y by the fixed row height, which works because every row
            // is 27 pixels high; a click at y=60 gives 60/27 = row 2.
            int row = e.getY() / table.getRowHeight();

            // getColumnIndexAtX returns -1 outside all columns, and a click below the last row
            // gives a row past the end, so both are bounds-checked before reading a value.
            if (row < table.getRowCount() && row >= 0 && column < table.getColumnCount() && column >= 0) {
                Object value = table.getValueAt(row, column);
                // doClick runs the button's own action listeners, as if the button had been
                // pressed.
                if (value instanceof JButton) {
                    ((JButton) value).doClick();
                }
            }
        }
    }

}
