/*
 * Read-only table model that lists the line details of sales-type operations within a date range,
 * one row per DetalleOperacion with warehouse, date, document, seller, customer, product, price,
 * amount and state. cargarDatos fills detalleList with a JPA query, and the AbstractTableModel
 * methods read that list. Row values are taken from the detail, its operation cast to Ventas, and
 * that sale's customer.
 */
package brimevel.rpt;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.ent.Articulos;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.Ventas;
import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoOpe;

public class DetalleVentasTM extends AbstractTableModel {

    /**
     * Fixed at 15 columns. The label at index 10 comes from system configuration instead of a
     * literal.
     */
    protected String[] columnNames = new String[15];
    /**
     * Null until cargarDatos succeeds; getRowCount and getValueAt need it to be set first.
     */
    List<DetalleOperacion> detalleList;

    public DetalleVentasTM() {

        columnNames[0] = "Almacen";
        columnNames[1] = "Fecha";
        columnNames[2] = "Documento";
        columnNames[3] = "Vendedor";
        columnNames[4] = "NIT";
        columnNames[5] = "Cliente";
        columnNames[6] = "Empresa";
        columnNames[7] = "Cantidad";
        columnNames[8] = "Codigo";
        columnNames[9] = "Descripcion";
        columnNames[10] = Sistema.getInstance().getCategoriaDescrip();
        columnNames[11] = "Observaciones";
        columnNames[12] = "Precio";
        columnNames[13] = "Monto";
        columnNames[14] = "Estado";
    }

    @Override
    public String getColumnName(int column) {
        // Negative indexes return an empty header; other indexes go straight into the array.
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Quantity, price and amount report Double, and the date column reports Date, so JTable
        // renders and sorts them by type instead of as text.
        switch (column) {
            case 7:
            case 12:
            case 13:
                return Double.class;

            case 1:
                return Date.class;

            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        DetalleOperacion detalle = detalleList.get(row);
        // The cast relies on cargarDatos loading only details of sales documents.
        Ventas venta = (Ventas) detalle.getOperacion();

        switch (column) {
            case 0:
                return detalle.getOperacion().getAlmacen().getDescripcion();
            case 1:
                return detalle.getOperacion().getFecha();
            case 2:
                // Produces the document's string form, " No. " and the operation number, or null
                // when the operation has no document.
                if (detalle.getOperacion().getDocumento() != null) {
                    return detalle.getOperacion().getDocumento() + " No. " + detalle.getOperacion().getNumero();
                }
                return null;
            case 3:
                // A seller set on the detail line takes precedence over the sale's seller; with
                // neither set the cell is empty.
                if (detalle.getVendedor() != null) {
                    return detalle.getVendedor().getNombre();
                } else if (venta.getVendedor() != null) {
                    return venta.getVendedor().getNombre();
                }
                return null;
            case 4:
                return venta.getCliente().getNit();
            case 5:
                return venta.getCliente().getNombre();
            case 6:
                return venta.getCliente().getEmpresa();
            case 7:
                return detalle.getCantidad().doubleValue();
            case 8:
                // When the line refers to a derived item, its code and description are shown
                // instead of the base product's.
                if (detalle.getDerivado() != null) {
                    return detalle.getDerivado().getCodigo();
                } else {
                    return detalle.getProducto().getCodigo();
                }
            case 9:
                if (detalle.getDerivado() != null) {
                    return detalle.getDerivado().getDescripcion();
                } else {
                    return detalle.getProducto().getDescripcion();
                }
            case 10:
                // Only Articulos carry a category; any other product type, or an article without
                // one, leaves the cell empty.
                if (detalle.getProducto() instanceof Articulos) {
                    Articulos articulo = (Articulos) detalle.getProducto();
                    if (articulo.getCategoria() != null) {
                        return articulo.getCategoria().getDescripcion();
                    }
                }
                return null;
            case 11:
                return detalle.getObservaciones();
            case 12:
                return detalle.getPrecio();
            case 13:
                return detalle.getMontoPrecio();
            case 14:
                // Any state other than OPERADO is shown as "ANULADA".
                if (venta.getEstado() == TipoEstadoOpe.OPERADO) {
                    return "OPERADA";
                } else {
                    return "ANULADA";
                }
            default:
                return null;
        }
    }

    /**
     * Does nothing; isCellEditable always returns false, so the table never edits cells.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {

    }

    @Override
    public int getRowCount() {
        return detalleList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Replaces detalleList with the details of operations in state OPERADO whose document type
     * matches, dated between fecha1 and fecha2, and whose idraiz is null. Results are ordered by
     * date, operation number and line order.
     */
    public void cargarDatos(TipoDocumento tipo, Date fecha1, Date fecha2) {
        Query qr;
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // Asking for VENTA also matches VENTA_CREDITO and VENTA_CUENTA documents. Any other
            // type matches only itself, so tipo2 and tipo3 are bound only in this branch.
            if (tipo == TipoDocumento.VENTA) {
                qr = em.createQuery("SELECT d FROM DetalleOperacion d "
                        + "WHERE (d.idoperacion.iddocumento.tipo = :tipo1 OR d.idoperacion.iddocumento.tipo = :tipo2 OR d.idoperacion.iddocumento.tipo = :tipo3)"
                        + " AND d.idoperacion.estado = :estado AND (d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2) AND d.idraiz IS NULL "
                        + "ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.iddetallepk.orden", DetalleOperacion.class);
                qr.setParameter("tipo2", TipoDocumento.VENTA_CREDITO.getValue());
                qr.setParameter("tipo3", TipoDocumento.VENTA_CUENTA.getValue());
            } else {
                qr = em.createQuery("SELECT d FROM DetalleOperacion d "
                        + "WHERE d.idoperacion.iddocumento.tipo = :tipo1"
                        + " AND d.idoperacion.estado = :estado AND (d.idoperacion.fecha BETWEEN :fecha1 AND :fecha2) AND d.idraiz IS NULL "
                        + "ORDER BY d.idoperacion.fecha, d.idoperacion.numero, d.iddetallepk.orden", DetalleOperacion.class);
            }
            // BETWEEN includes both ends, so operations dated exactly fecha1 or fecha2 are
            // included.
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
            qr.setParameter("estado", TipoEstadoOpe.OPERADO.getValue());
            qr.setParameter("tipo1", tipo.getValue());

            detalleList = qr.getResultList();

        } catch (Exception ex) {
            // On failure the error is logged and detalleList keeps its previous contents, or stays
            // null on the first call.
            Logger.getLogger(DetalleVentasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The entity manager is closed whether or not the query succeeds.
            em.close();
        }
    }

}
