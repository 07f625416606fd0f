/*
 * Models a stock-count reconciliation grid. The user enters a physical count for each product, and
 * each row shows the system inventory with the shortage and surplus. addRow fixes each row's
 * inventory and difference before handing it to the parent. Editing the physical count recomputes
 * the difference. The shortage and surplus columns read the detail's exit and entry values.
 */
package brimevel.tbm;

import java.util.ArrayList;

import talledex.tools.utl.NsrTools;

import brimevel.ent.DetalleConciliacion;
import brimevel.ent.DetalleOperacion;
import brimevel.utl.Tools;

public class DetalleConciliacionTableModel extends DetalleOperacionTableModel {

    public DetalleConciliacionTableModel() {
        super();
        // This replaces whatever layout super() set with a fixed six-column layout.
        columnNames = new String[6];
        columnNames[0] = "Cantidad Fisica";
        columnNames[1] = "Código";
        columnNames[2] = "Descripción";
        columnNames[3] = "Inventario";
        columnNames[4] = "Faltante";
        columnNames[5] = "Sobrante";
        detalleList = new ArrayList<>();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only the physical count can be edited, and only when the model is not read-only.
        return !readOnly && column == 0;
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
            case 3:
            case 4:
            case 5:
                return Double.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        DetalleConciliacion detalle = (DetalleConciliacion) detalleList.get(row);
        String colname = getColumnName(column).toLowerCase();
        switch (colname) {
            case "cantidad fisica":
                return detalle.getCantidadFisica();
            case "inventario":
                return detalle.getInventario();
            case "faltante":
                return detalle.getSalida();
            case "sobrante":
                return detalle.getEntrada();
            default:
                return super.getValue(detalle, colname);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        DetalleConciliacion detalle = (DetalleConciliacion) detalleList.get(row);
        if (detalle.getProducto() != null) {
            switch (column) {
                case 0:
                    if (NsrTools.isDouble(value.toString())) {
                        detalle.setCantidad(Double.parseDouble(value.toString()));
                        // For example, a physical count of 8 against an inventory of 10 gives a
                        // difference of -2.
                        detalle.setDiferencia(detalle.getCantidadFisica() - detalle.getInventario());
                        super.fireTableRowsUpdated(row, row);
                    }
                    break;
            }
        }
    }

    @Override
    public void addRow(DetalleOperacion detalle) {
        DetalleConciliacion detallec = (DetalleConciliacion) detalle;
        double existencia;
        // New rows take the stock at the operation date; saved rows keep their stored inventory
        if (detalle.getIddetalle().getOperacion() == null) {
            // New rows need getOperacion() to already have a warehouse and date.
            existencia = Tools.getSaldoFecha(getOperacion().getAlmacen(), detalle.getProducto(), getOperacion().getFecha());
        } else {
            existencia = detallec.getInventario();
        }
        detallec.setInventario(existencia);
        detallec.setDiferencia(detallec.getCantidadFisica() - existencia);
        super.addRow(detalle);
    }

    @Override
    public Class getModelClass() {
        return DetalleConciliacion.class;
    }
}
