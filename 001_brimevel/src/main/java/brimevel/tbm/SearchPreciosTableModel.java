/*
 * Read-only table of one product's price assignments, optionally narrowed to one client type,
 * showing the price description, the value and the minimum quantity. cargarDatos does nothing when
 * no product is set, so the product must come from the constructor or setProducto before loading.
 * The client type is fixed at construction, and results are ordered by a.preo then a.valor, both
 * descending.
 */
package brimevel.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import talledex.table.mod.ListTableModel;

import brimevel.com.DBM;
import brimevel.ent.AsignacionPrecios;
import brimevel.ent.Productos;
import brimevel.ent.TiposClientes;

public class SearchPreciosTableModel extends ListTableModel {

    private Productos producto;
    private TiposClientes tipo;

    public SearchPreciosTableModel() {
        this(null, null);
    }

    public SearchPreciosTableModel(Productos producto, TiposClientes tipo) {
        this.producto = producto;
        this.tipo = tipo;
        setVarList(AsignacionPrecios.class, DBM.getDataBaseManager());
        columnNames = new String[3];
        columnNames[0] = "Descripción";
        columnNames[1] = "Precio";
        columnNames[2] = "Cant. Min.";
        columnTitles = columnNames;
        setReadOnly(true);
    }

    /**
     * Always false, which adds to setReadOnly(true) from the constructor.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Price and minimum quantity are numeric; the description is text.
        switch (column) {
            case 1:
            case 2:
                return Double.class;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        AsignacionPrecios asignacion = (AsignacionPrecios) dataList.get(row);
        switch (column) {
            case 0:
                return asignacion.getPrecio().getDescripcion();
            case 1:
                return asignacion.getValorPrecio();
            case 2:
                return asignacion.getCantidadMin();
        }
        return null;
    }

    @Override
    public void cargarDatos() {
        // Created only when a product is set, hence the null check before closing.
        EntityManager em = null;
        try {
            // Without a product the current rows are neither cleared nor reloaded.
            if (producto != null) {
                em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
                Query qr;
                if (tipo != null) {
                    // Narrows by the client type linked to each assignment's price.
                    qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto = :producto AND a.idprecio.idtipoc = :tipo ORDER BY a.preo DESC, a.valor DESC", AsignacionPrecios.class);
                    qr.setParameter("tipo", tipo);
                } else {
                    qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto = :producto ORDER BY a.preo DESC, a.valor DESC", AsignacionPrecios.class);
                }
                qr.setParameter("producto", producto);
                // The result replaces dataList outright; on failure the previous rows stay.
                dataList = qr.getResultList();
                fireTableDataChanged();
            }
        } catch (Exception ex) {
            Logger.getLogger(SearchPreciosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void setProducto(Productos producto) {
        this.producto = producto;
    }
}
