/*
 * Lists enabled clients with NIT, name, company and address for a search table. Both cargarDatos
 * versions clear the table, run a JPQL query ordered by name on a short-lived EntityManager,
 * replace dataList with the result and fire a data change. The overload that takes a seller
 * narrows the list to clients assigned to that seller through AsignacionClientes, and a null
 * seller gives the full list. Errors are logged and leave the table empty.
 */
package brimevel.tbm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import talledex.table.mod.ListTableModel;

import brimevel.com.DBM;
import brimevel.ent.Clientes;
import brimevel.ent.Vendedores;
import brimevel.enu.TipoEstadoC;

public class SearchClientesTableModel extends ListTableModel {

    public SearchClientesTableModel() {
        setVarList(Clientes.class, DBM.getDataBaseManager());
        // The four columns are fixed and match the indices in getValueAt.
        columnNames = new String[4];
        columnNames[0] = "NIT";
        columnNames[1] = "Cliente";
        columnNames[2] = "Empresa";
        columnNames[3] = "Direccion";
        columnTitles = columnNames;
    }

    @Override
    public Class getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Clientes cliente = (Clientes) dataList.get(row);
        // Any index outside 0 to 3 yields null.
        switch (column) {
            case 0:
                return cliente.getNit();
            case 1:
                return cliente.getNombre();
            case 2:
                return cliente.getEmpresa();
            case 3:
                return cliente.getDireccion();
        }
        return null;
    }

    @Override
    public void cargarDatos() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        // Cleared before querying, so a failed query leaves an empty table.
        clearData();
        try {
            Query qr = em.createQuery("SELECT c FROM Clientes c WHERE c.estado = :estado ORDER BY c.nombre", Clientes.class);
            qr.setParameter("estado", TipoEstadoC.HABILITADO.getValue());
            // The query result replaces dataList outright instead of being added row by row.
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchClientesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    public void cargarDatos(Vendedores vendedor) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        clearData();
        try {
            Query qr;
            // A null seller falls back to the same query as cargarDatos().
            if (vendedor != null) {
                // Selects the client side of each assignment, filtered by that client's state and
                // sorted by its name.
                qr = em.createQuery("SELECT a.idcliente FROM AsignacionClientes a WHERE a.idvendedor = :vendedor AND a.idcliente.estado = :estado ORDER BY a.idcliente.nombre", Clientes.class);
                qr.setParameter("vendedor", vendedor);
            } else {
                qr = em.createQuery("SELECT c FROM Clientes c WHERE c.estado = :estado ORDER BY c.nombre", Clientes.class);
            }
            // The state parameter is bound after the branch because both queries use it.
            qr.setParameter("estado", TipoEstadoC.HABILITADO.getValue());
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchClientesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    @Override
    public String getModelName() {
        return "ClientesSearch";
    }
}
