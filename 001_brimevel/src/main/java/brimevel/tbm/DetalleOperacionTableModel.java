/*
 * Base of the editable detail grids of an operation: one row per DetalleOperacion showing product,
 * quantity, price and amount. Subclasses set columnNames, editables and tipodouble (lower-cased
 * names) and override getValueAt/setValueAt, passing the columns they do not handle to getValue.
 * The operation the lines belong to is set with setOperacion before rows are added.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import brimevel.ent.DetalleOperacion;
import brimevel.ent.OperacionesAlmacen;

public class DetalleOperacionTableModel extends AbstractTableModel {

    protected String[] columnNames;//Titulos de las columnas
    protected String[] editables;//Columnas editables en minusculas
    protected String[] tipodouble;//Columnas numericas en minusculas
    protected String packs;//Descripcion de los empaques, si existe
    protected List<DetalleOperacion> detalleList;//Lineas de la operacion
    protected boolean readOnly;//Verdadero si no se puede editar
    private OperacionesAlmacen operacion;//Operacion de las lineas

    public DetalleOperacionTableModel() {
        columnNames = new String[]{"Cantidad", "Código", "Descripción", "Precio", "Monto"};
        editables = new String[]{"cantidad", "precio"};
        tipodouble = new String[]{"cantidad", "precio", "monto"};
        packs = null;
        readOnly = false;
        clearData();
    }

    @Override
    public String getColumnName(int column) {
        if (column >= 0) {
            return columnNames[column];
        }
        return "";
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return detalleList.size();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !readOnly && Arrays.asList(editables).contains(getColumnName(column).toLowerCase());
    }

    @Override
    public Class getColumnClass(int column) {
        String colname = getColumnName(column).toLowerCase();
        if (Arrays.asList(tipodouble).contains(colname)) {
            return Double.class;
        }
        if (colname.equals("fechaven")) {
            return Date.class;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return getValue(detalleList.get(row), getColumnName(column).toLowerCase());
    }

    /**
     * Valor de una columna comun de las lineas
     * @param detalle Linea de la operacion
     * @param colname Nombre de la columna en minusculas
     * @return El valor de la celda o null
     */
    protected Object getValue(DetalleOperacion detalle, String colname) {
        switch (colname) {
            case "cantidad":
                return detalle.getCantidad();
            case "precio":
                return detalle.getPrecio();
            case "monto":
                return detalle.getMontoPrecio();
            case "descuento":
                return detalle.getDescuento();
            case "serie":
                return detalle.getSerie();
            case "fechaven":
                return detalle.getFechaVen();
        }
        if (detalle.getProducto() == null) {
            return null;
        }
        switch (colname) {
            case "código":
                return detalle.getProducto().getCodigo();
            case "descripción":
                return detalle.getProducto().getDescripcion();
            case "umedida":
                if (detalle.getProducto().getUnidad() != null) {
                    return detalle.getProducto().getUnidad().getDescripcion();
                }
                return null;
        }
        // The pack column shows the quantity in packs: 24 units at 12 per pack give 2.0.
        if (packs != null && !packs.isEmpty() && colname.equals(packs.toLowerCase())
                && detalle.getCantidad() != null && detalle.getProducto().getPacks() != null) {
            return detalle.getCantidad() / detalle.getProducto().getPacks();
        }
        return null;
    }

    /**
     * Agrega una linea al final
     * @param detalle Linea de la operacion
     */
    public void addRow(DetalleOperacion detalle) {
        detalleList.add(detalle);
        fireTableRowsInserted(detalleList.size() - 1, detalleList.size() - 1);
    }

    public void clearData() {
        detalleList = new ArrayList<>();
        fireTableDataChanged();
    }

    public List<DetalleOperacion> getDetalleList() {
        return detalleList;
    }

    public Class getModelClass() {
        return DetalleOperacion.class;
    }

    public OperacionesAlmacen getOperacion() {
        return operacion;
    }

    public void setOperacion(OperacionesAlmacen operacion) {
        this.operacion = operacion;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
