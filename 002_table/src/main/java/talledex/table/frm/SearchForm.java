/*
 * Modal lookup dialog over a loaded ListTableModel. The text typed on top filters the rows, with
 * no regard to case, in any column; Enter or a double click chooses the selected row and Escape
 * closes with nothing chosen. getSelectObject gives the chosen row's object, or null.
 */
package talledex.table.frm;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

import talledex.table.mod.ListTableModel;

public class SearchForm extends JDialog {
    private final ListTableModel model;//Modelo con los datos a buscar
    private final JTextField txtBuscar;
    private final JTable tabLista;
    private final TableRowSorter<ListTableModel> sorter;
    private Object selectObject;//Objeto seleccionado

    public SearchForm(ListTableModel model) {
        super((Frame) null, true);
        this.model = model;
        selectObject = null;
        setTitle(model.getModelName());
        txtBuscar = new JTextField();
        tabLista = new JTable(model);
        sorter = new TableRowSorter<>(model);
        tabLista.setRowSorter(sorter);
        getContentPane().add(txtBuscar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tabLista), BorderLayout.CENTER);
        txtBuscar.getDocument().addDocumentListener(new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e) { filtrar(); }
            @Override public void removeUpdate(DocumentEvent e) { filtrar(); }
            @Override public void changedUpdate(DocumentEvent e) { filtrar(); }
        });
        // Enter in the text or in the table chooses the selected row, or the first one shown.
        txtBuscar.addActionListener((ActionEvent e) -> seleccionar());
        tabLista.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Seleccionar");
        tabLista.getActionMap().put("Seleccionar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                seleccionar();
            }
        });
        tabLista.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    seleccionar();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Cancelar");
        getRootPane().getActionMap().put("Cancelar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectObject = null;
                setVisible(false);
            }
        });
    }

    /**
     * Coloca el caracter con el que inicia la busqueda; solo letras y digitos
     * @param car Caracter tecleado
     */
    public void setStartChar(char car) {
        if (Character.isLetterOrDigit(car))
            txtBuscar.setText(String.valueOf(car));
    }

    public Object getSelectObject() {
        return selectObject;
    }

    private void filtrar() {
        String text = txtBuscar.getText().trim();
        if (text.isEmpty())
            sorter.setRowFilter(null);
        else
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
    }

    private void seleccionar() {
        int row = tabLista.getSelectedRow();
        if (row < 0 && tabLista.getRowCount() > 0)
            row = 0;
        if (row >= 0) {
            selectObject = model.getRow(tabLista.convertRowIndexToModel(row));
            setVisible(false);
        }
    }
}
