/*
 * Serial numbers of an operation's lines for SeriesForm: one row per unit of each line whose
 * product carries serials, with code, description and an editable serial. cargarSeries puts a
 * list entered before back into the rows. DataValidate requires every serial, refuses one repeated
 * for a product and checks the stored serials: an entry must not repeat one, an exit must name
 * one. While it shows a message, isStopCancel is true so the Escape that closes the message does
 * not also cancel the form.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import brimevel.com.DBM;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.OperacionesAlmacen;
import brimevel.ent.Productos;
import brimevel.ent.Series;
import brimevel.enu.TipoOperacion;

public class SeriesTableModel extends AbstractTableModel {

    private final String[] columnNames = new String[]{"Código", "Descripción", "Serie"};
    private List<Series> seriesList;//Series de la operacion
    private final Class dClass;//Clase de la operacion, puede ser null
    private final TipoOperacion tipo;//Entrada o salida de las series
    private boolean stopCancel;//Verdadero mientras se muestra un mensaje

    public SeriesTableModel(Class dClass, TipoOperacion tipo, OperacionesAlmacen operacion) {
        this.dClass = dClass;
        this.tipo = tipo;
        this.stopCancel = false;
        seriesList = new ArrayList<>();
        if (operacion != null && operacion.getDetalleList() != null) {
            for (DetalleOperacion detalle : operacion.getDetalleList()) {
                if (detalle.getProducto() != null && detalle.getProducto().isSerie() && detalle.getCantidad() != null) {
                    // A quantity of 3 gives three rows for the product.
                    for (int i = 0; i < detalle.getCantidad().intValue(); i++) {
                        Series serie = new Series();
                        serie.setProducto(detalle.getProducto());
                        serie.setOperacion(operacion);
                        seriesList.add(serie);
                    }
                }
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return seriesList.size();
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Series serie = seriesList.get(row);
        switch (column) {
            case 0:
                return serie.getProducto() != null ? serie.getProducto().getCodigo() : null;
            case 1:
                return serie.getProducto() != null ? serie.getProducto().getDescripcion() : null;
            case 2:
                return serie.getSerie();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 2) {
            seriesList.get(row).setSerie(value == null ? null : value.toString().trim());
            fireTableCellUpdated(row, column);
        }
    }

    /**
     * Nombre del modelo para guardar el tamaño de las columnas
     * @return Series seguido de la clase de la operacion
     */
    public String getModelName() {
        if (dClass != null) {
            return "Series" + dClass.getSimpleName();
        }
        return "Series";
    }

    public List<Series> getDataList() {
        return seriesList;
    }

    /**
     * Coloca las series ya ingresadas: cada una llena la primera fila vacia de su producto, y la
     * que no encuentra fila se agrega al final.
     * @param serieslist Series ingresadas antes
     */
    public void cargarSeries(List<Series> serieslist) {
        if (serieslist != null) {
            for (Series serie : serieslist) {
                Series fila = null;
                for (Series s : seriesList) {
                    if (s.getSerie() == null || s.getSerie().isEmpty()) {
                        // Products are matched by id, since the list may come from another entity manager.
                        if (s.getProducto() != null && serie.getProducto() != null
                                && Objects.equals(s.getProducto().getIdproducto(), serie.getProducto().getIdproducto())) {
                            fila = s;
                            break;
                        }
                    }
                }
                if (fila != null) {
                    seriesList.set(seriesList.indexOf(fila), serie);
                } else {
                    seriesList.add(serie);
                }
            }
        }
        fireTableDataChanged();
    }

    public boolean isStopCancel() {
        return stopCancel;
    }

    /**
     * Verifica las series antes de aceptar
     * @return Verdadero si todas las series son validas
     */
    public boolean DataValidate() {
        Set<String> series = new HashSet<>();
        for (Series serie : seriesList) {
            String codigo = serie.getProducto() != null ? serie.getProducto().getCodigo() : "";
            if (serie.getSerie() == null || serie.getSerie().isEmpty()) {
                mensaje("Falta el número de serie del producto " + codigo + ".");
                return false;
            }
            if (!series.add(codigo + "\n" + serie.getSerie())) {
                mensaje("El número de serie " + serie.getSerie() + " está repetido.");
                return false;
            }
            // Serials already stored (with an id) were checked when they were entered.
            if (serie.getIdserie() == null && serie.getProducto() != null) {
                boolean existe = existeSerie(serie.getProducto(), serie.getSerie());
                if (tipo == TipoOperacion.ENTRADA && existe) {
                    mensaje("El número de serie " + serie.getSerie() + " ya existe.");
                    return false;
                }
                if (tipo == TipoOperacion.SALIDA && !existe) {
                    mensaje("El número de serie " + serie.getSerie() + " no existe.");
                    return false;
                }
            }
        }
        return true;
    }

    private void mensaje(String texto) {
        stopCancel = true;
        try {
            JOptionPane.showMessageDialog(null, texto, "Aviso", JOptionPane.ERROR_MESSAGE);
        } finally {
            stopCancel = false;
        }
    }

    private boolean existeSerie(Productos producto, String serie) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        boolean result = false;
        try {
            Query qr = em.createQuery("SELECT s.serie FROM Series s WHERE s.idproducto = :producto AND s.serie = :serie");
            qr.setParameter("producto", producto);
            qr.setParameter("serie", serie);
            qr.setMaxResults(1);
            result = !qr.getResultList().isEmpty();
        } catch (Exception ex) {
            Logger.getLogger(SeriesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return result;
    }
}
