/*
 * Lists pending sales in a read-only three-column table showing date, client and amount. The
 * constructor reads once whether the user settings ask for filtering by warehouse. cargarDatos
 * then loads pending sales for that warehouse, for a cash register, or for all of them, replaces
 * the list and notifies listeners. getObject hands the Ventas at a row back to the caller.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sesion;
import brimevel.com.DBM;
import brimevel.ent.Almacenes;
import brimevel.ent.Cajas;
import brimevel.ent.Ventas;
import brimevel.enu.TipoEstadoOpe;

public class VentasEsperaTableModel extends AbstractTableModel {

    /**
     * Never null: it is initialised here and replaced only by clearData or by a successful query.
     */
    protected List<Ventas> ventasList;
    protected String[] columnNames = new String[3];
    /**
     * Fixed at construction, so later changes to the user settings are not seen by this model.
     */
    private boolean isalmacen;

    public VentasEsperaTableModel() {
        super();
        columnNames[0] = "Fecha";
        columnNames[1] = "Cliente";
        columnNames[2] = "Monto";
        ventasList = new ArrayList<>();
        isalmacen = false;
        // Missing user settings leave warehouse filtering off.
        if (Sesion.getInstance().getUserSettings() != null) {
            if (Sesion.getInstance().getUserSettings().isAlmacenCV()) {
                isalmacen = true;
            }
        }
    }

    @Override
    public String getColumnName(int column) {
        // A negative index gives an empty name; an index above 2 throws
        // ArrayIndexOutOfBoundsException.
        if (column >= 0) {
            return columnNames[column];
        }
        return "";
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return Date.class;
            case 1:
                return String.class;
            case 2:
                return Double.class;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Ventas venta = ventasList.get(row);
        switch (column) {
            case 0:
                return venta.getFecha();
            case 1:
                return venta.getCliente();
            case 2:
                return venta.getMonto();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return ventasList.size();
    }

    public void clearData() {
        ventasList = new ArrayList<>();
        fireTableDataChanged();
    }

    public void cargarDatos(Almacenes almacen, Cajas caja) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            Query qr;
            // The warehouse filter wins only when a warehouse is given and the setting is on;
            // otherwise a given register is used, and with neither the query returns every pending
            // sale. For example, a non-null almacen with the setting off and a non-null caja
            // filters by caja.
            if (almacen != null && isalmacen) {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE v.idalmacen = :almacen AND v.estado = :estado ORDER BY v.fecha, v.idcliente.nombre, v.orden", Ventas.class);
                qr.setParameter("almacen", almacen);
            } else if (caja != null) {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE v.idoperacioncaja.idcaja = :caja AND v.estado = :estado ORDER BY v.fecha, v.idcliente.nombre, v.orden", Ventas.class);
                qr.setParameter("caja", caja);
            } else {
                qr = em.createQuery("SELECT v FROM Ventas v WHERE v.estado = :estado ORDER BY v.fecha, v.idcliente.nombre, v.orden", Ventas.class);
            }
            // All three queries keep only sales whose state is PENDIENTE.
            qr.setParameter("estado", TipoEstadoOpe.PENDIENTE.getValue());
            ventasList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            // On failure the previous list is kept and only the error is logged.
            Logger.getLogger(VentasEsperaTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a row outside the current list.
     */
    public Ventas getObject(int row) {
        return ventasList.get(row);
    }
}
