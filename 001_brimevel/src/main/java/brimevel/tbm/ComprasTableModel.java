/*
 * Builds a read-only table of the purchase lines for one product, newest purchase first. The
 * constructor looks up enabled value data of the purchases group. If any exists, the description
 * of the first one, by order, becomes a sixth column; otherwise the table has five. cargarDatos
 * loads the product's purchase details. When the sixth column exists, it also queries each
 * purchase's stored value for that description and puts it into the detail's temporary value
 * before adding the row. getValueAt takes date, document and supplier from the parent purchase and
 * quantity and cost from the detail itself.
 */
package brimevel.tbm;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import talledex.table.enu.DataState;
import talledex.table.enu.TipoEstado;
import talledex.table.mod.DynamicTableModel;
import talledex.table.mod.StructTable;

import brimevel.com.DBM;
import brimevel.ent.Compras;
import brimevel.ent.DatosOperacion;
import brimevel.ent.DatosVarios;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.Productos;
import brimevel.enu.TipoDatos;
import brimevel.enu.TipoGrupo;

public class ComprasTableModel extends DynamicTableModel {

    // Description of the extra purchase value shown as a sixth column, if any
    String descrip = null;

    public ComprasTableModel() {
        super.setVarList(DetalleOperacion.class, DBM.getDataBaseManager(), false);
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            // Only the first enabled entry by orden is used; any further entries get no column.
            Query qr = em.createQuery("SELECT d FROM DatosVarios d WHERE d.grupo = :grupo AND d.tipo = :tipo AND d.estado = :estado ORDER BY d.orden", DatosVarios.class);
            qr.setParameter("grupo", TipoGrupo.COMPRAS.getValue());
            qr.setParameter("tipo", TipoDatos.VALOR.getValue());
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            List<DatosVarios> datoslist = qr.getResultList();
            if (!datoslist.isEmpty()) {
                descrip = datoslist.get(0).getDescripcion();
                columnNames = new String[6];
                columnNames[5] = descrip;
            } else {
                columnNames = new String[5];
            }
            columnNames[0] = "Fecha";
            columnNames[1] = "Documento";
            columnNames[2] = "Proveedor";
            columnNames[3] = "Cantidad";
            columnNames[4] = "Costo";
            super.setReadOnly(true);
        } catch (Exception ex) {
            // A failed lookup is only logged, and the entity manager is still closed in the
            // finally block.
            Logger.getLogger(ComprasTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    @Override
    public String getColumnName(int column) {
        // A negative index yields an empty header; an index past the array end throws.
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
        DetalleOperacion detalle = (DetalleOperacion) ((StructTable) dataList.get(row)).getObject();
        Compras compra = (Compras) detalle.getOperacion();
        switch (column) {
            case 0:
                return compra.getFecha();
            case 1:
                if (compra.getDocumento() != null) {
                    // For example, document "FAC" with number 15 gives "FAC No. 15".
                    return compra.getDocumento() + " No. " + compra.getNumero();
                }
                // A purchase without a document shows an empty cell, even if it has a number.
                return null;
            case 2:
                return compra.getProveedor().getNombre();
            case 3:
                return detalle.getCantidad();
            case 4:
                return detalle.getPrecio();
            case 5:
                // Column 5 exists only when descrip was found, and its value is filled in by
                // cargarDatos.
                return detalle.getValorTemp();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

    }

    public void cargarDatos(Productos producto) {
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            // TYPE() keeps only details whose operation is a Compras, which is what lets
            // getValueAt cast the operation to Compras.
            Query qr = em.createQuery("SELECT d FROM DetalleOperacion d WHERE TYPE(d.idoperacion) = :type AND d.idproducto = :producto ORDER BY d.idoperacion.fecha DESC", DetalleOperacion.class);
            qr.setParameter("type", Compras.class);
            qr.setParameter("producto", producto);
            // With no extra column, the raw result list goes straight to the parent loader.
            if (descrip == null) {
                List<Object> detallelist = qr.getResultList();
                super.cargarDatos(detallelist);
            } else {
                // The rows are cleared first because they are then added one at a time rather than
                // loaded as a batch.
                clearData();
                List<DetalleOperacion> detallelist = qr.getResultList();
                for (DetalleOperacion detalle : detallelist) {
                    // One extra query runs per detail, matching both the purchase and the datum
                    // description.
                    qr = em.createQuery("SELECT d FROM DatosCompras d WHERE d.idcompra = :compra AND d.iddato.descripcion = :descrip", DatosOperacion.class);
                    qr.setParameter("compra", detalle.getOperacion());
                    qr.setParameter("descrip", descrip);
                    List<DatosOperacion> datoslist = qr.getResultList();
                    // When the purchase has no such datum, or its value is null, the detail's
                    // temporary value is left as it already was.
                    if (!datoslist.isEmpty() && datoslist.get(0).getValor() != null) {
                        // A non-numeric stored value throws here; the catch below ends the loop,
                        // and rows added before it stay in the table.
                        detalle.setValorTemp(Double.parseDouble(datoslist.get(0).getValor()));
                    }
                    super.addRow(detalle, DataState.NONE);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ComprasTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

}
