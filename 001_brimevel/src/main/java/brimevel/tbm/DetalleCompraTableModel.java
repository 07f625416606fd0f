/*
 * Backs the editable detail grid of a purchase entry. The constructor picks a column layout from
 * the system settings for units, per-detail serials, expiry dates and the pack description.
 * getValueAt and setValueAt then dispatch on the lower-cased column name, so their behaviour
 * follows whichever layout was chosen rather than fixed indexes. Editing cost, discount or amount
 * recomputes the real cost and refreshes the whole row. A serial edit is checked against stored
 * details of the same product before it is accepted. Columns not handled here fall through to the
 * parent's getValue.
 */
package brimevel.tbm;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import talledex.tools.utl.NsrTools;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.Productos;
import brimevel.enu.TipoSerie;

public class DetalleCompraTableModel extends DetalleOperacionTableModel {

    public DetalleCompraTableModel() {
        // Names are lower case because they are compared against lower-cased column headers.
        editables = new String[]{"serie", "cantidad", "costo", "precio", "descuento", "monto", "fechaven"};
        tipodouble = new String[]{"cantidad", "costo", "precio", "monto", "costo real"};
        // A null pack description becomes an empty string so the isEmpty checks below work; a
        // non-null one also adds its lower-cased name to the double-typed columns.
        packs = Sistema.getInstance().getPacksDescrip();
        if (packs == null) {
            packs = "";
        } else {
            tipodouble = new String[]{"cantidad", "costo", "precio", "monto", "costo real", packs.toLowerCase()};
        }
        // Units take precedence over per-detail serials. The pack column appears only when serials
        // are not per detail, and FechaVen only when there is no pack column. For example, with
        // units off, per-detail serials and expiry on, there are nine columns starting with Serie.
        if (Sistema.getInstance().isUnidades()) {
            if (packs.isEmpty()) {
                if (Sistema.getInstance().isFechaVen()) {
                    columnNames = new String[]{"Cantidad", "UMedida", "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real", "FechaVen"};
                } else {
                    columnNames = new String[]{"Cantidad", "UMedida", "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real"};
                }
            } else {
                columnNames = new String[]{"Cantidad", "UMedida", packs, "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real"};
            }
        } else {
            if (Sistema.getInstance().getSeries() == TipoSerie.POR_DETALLE) {
                if (Sistema.getInstance().isFechaVen()) {
                    columnNames = new String[]{"Serie", "Cantidad", "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real", "FechaVen"};
                } else {
                    columnNames = new String[]{"Serie", "Cantidad", "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real"};
                }
            } else {
                if (packs.isEmpty()) {
                    if (Sistema.getInstance().isFechaVen()) {
                        columnNames = new String[]{"Cantidad", "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real", "FechaVen"};
                    } else {
                        columnNames = new String[]{"Cantidad", "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real"};
                    }
                } else {
                    columnNames = new String[]{"Cantidad", packs, "Código", "Descripción", "Costo", "Descuento", "Monto", "Costo Real"};
                }
            }
        }
        // The rows are cleared only after columnNames is set.
        super.clearData();
    }

    @Override
    public Object getValueAt(int row, int column) {
        DetalleOperacion detalle = detalleList.get(row);
        // The "Costo" header shows the detail's precio, while "Costo Real" shows its costo.
        String colname = getColumnName(column).toLowerCase();
        switch (colname) {
            case "costo":
                return detalle.getPrecio();
            case "monto":
                return detalle.getMontoPrecio();
            case "costo real":
                return detalle.getCosto();
            default:
                return super.getValue(detalle, colname);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        DetalleOperacion detalle = detalleList.get(row);
        String colname = getColumnName(column).toLowerCase();
        // Rows without a product ignore every edit.
        if (detalle.getProducto() != null) {
            switch (colname) {
                case "cantidad":
                    // The quantity is stored as the detail's entry amount.
                    detalle.setEntrada(Double.parseDouble(value.toString()));
                    fireTableRowsUpdated(row, row);
                    break;
                case "costo":
                    if (NsrTools.isDouble(value.toString())) {
                        detalle.setPrecioCosto(Double.parseDouble(value.toString()));
                        // Real cost is price minus discount; for example, cost 100 with discount
                        // 15 gives a real cost of 85.
                        detalle.setCosto(detalle.getPrecio() - detalle.getDescuento());
                        fireTableRowsUpdated(row, row);
                    }
                    break;
                case "descuento":
                    if (NsrTools.isDouble(value.toString())) {
                        detalle.setDescuento(Double.parseDouble(value.toString()));
                        detalle.setCosto(detalle.getPrecio() - detalle.getDescuento());
                        fireTableRowsUpdated(row, row);
                    }
                    break;
                case "monto":
                    if (NsrTools.isDouble(value.toString())) {
                        detalle.setMontoPrecio(Double.parseDouble(value.toString()));
                        // Editing the amount sets the real cost to the price as it stands after
                        // setMontoPrecio, less the discount.
                        detalle.setCosto(detalle.getPrecio() - detalle.getDescuento());
                        fireTableRowsUpdated(row, row);
                    }
                    break;
                case "fechaven":
                    detalle.setFechaVen((Date) value);
                    // Only this cell is refreshed, not the whole row.
                    super.fireTableCellUpdated(row, column);
                    break;
                case "serie":
                    // A serial is accepted only for products flagged as serial and not already
                    // stored; otherwise a message appears and the value stays unchanged.
                    if (detalle.getProducto().isSerie()) {
                        if (!existeSerie(detalle.getProducto(), value.toString())) {
                            detalle.setSerie(value.toString());
                            super.fireTableCellUpdated(row, column);
                        } else {
                            JOptionPane.showMessageDialog(null, "El número de serie ya existe.", "Aviso", JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Producto sin numero de serie.", "Aviso", JOptionPane.ERROR_MESSAGE);
                    }
                    break;
            }
        }
    }

    private boolean existeSerie(Productos producto, String serie) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        boolean result = false;
        try {
            // The check covers stored details of any operation for this product, and
            // setMaxResults(1) applies because only existence matters.
            Query qr = em.createQuery("SELECT d.serie From DetalleOperacion d WHERE d.idproducto = :producto AND d.serie = :serie");
            qr.setParameter("producto", producto);
            qr.setParameter("serie", serie);
            qr.setMaxResults(1);
            List<String> resultlist = qr.getResultList();
            if (!resultlist.isEmpty()) {
                result = true;
            }
        } catch (Exception ex) {
            // On a query failure, result stays false, so the serial is treated as new.
            Logger.getLogger(DetalleCompraTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return result;
    }
}
