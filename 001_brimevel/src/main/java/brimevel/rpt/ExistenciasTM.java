/*
 * Read-only table model reporting stock on hand per product as of a date, optionally for one
 * warehouse, with unit cost, unit price and the value of the stock at each. cargarDatos sums
 * entries minus exits per product with a JPA query, scales each sum by the product unit, and looks
 * up the product's flagged price, building Inventario rows that getValueAt reads. The isneto flag,
 * fixed at construction, switches the cost and price columns to their net variants in both the
 * headers and the values.
 */
package brimevel.rpt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.ent.Almacenes;
import brimevel.ent.AsignacionPrecios;
import brimevel.ent.Derivados;
import brimevel.ent.Inventario;
import brimevel.ent.Productos;
import brimevel.ent.Servicios;

public class ExistenciasTM extends AbstractTableModel {

    protected String[] columnNames = new String[11];
    List<Inventario> detalleList;
    /**
     * Chosen once in the constructor. It changes the labels of columns 7 and 8, how cost is
     * computed in columns 7 and 9, and which price cargarDatos stores.
     */
    private final boolean isneto;

    public ExistenciasTM() {
        this(false);
    }

    public ExistenciasTM(boolean isneto) {
        columnNames[0] = "Codigo";
        columnNames[1] = "Descripcion";
        columnNames[2] = "Unidad";
        columnNames[3] = Sistema.getInstance().getFamiliaDescrip();
        columnNames[4] = "Marca";
        columnNames[5] = Sistema.getInstance().getCategoriaDescrip();
        columnNames[6] = "Existencia";
        // Only the headers of columns 7 and 8 differ between the two modes; the other labels are
        // the same.
        if (isneto) {
            columnNames[7] = "Costo Neto";
            columnNames[8] = "Precio Neto";
        } else {
            columnNames[7] = "Costo U.";
            columnNames[8] = "Precio U.";
        }
        columnNames[9] = "Inversion Costo";
        columnNames[10] = "Inversion Precio";
        this.isneto = isneto;
    }

    @Override
    public String getColumnName(int column) {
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
        // Existence is reported as BigDecimal and the money columns as Double, so the table sorts
        // them numerically.
        switch (column) {
            case 6:
                return BigDecimal.class;
            case 7:
            case 8:
            case 9:
            case 10:
                return Double.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Inventario existencia = detalleList.get(row);

        switch (column) {
            case 0:
                return existencia.getProducto().getCodigo();
            case 1:
                return existencia.getProducto().getDescripcion();
            case 2:
                return existencia.getProducto().getUnidad().getDescripcion();
            case 3:
                if (existencia.getProducto().getFamilia() != null) {
                    return existencia.getProducto().getFamilia().getDescripcion();
                }
                return null;
            case 4:
                if (existencia.getProducto().getMarca() != null) {
                    return existencia.getProducto().getMarca().getDescripcion();
                }
                return null;
            case 5:
                if (existencia.getProducto().getCategoria() != null) {
                    return existencia.getProducto().getCategoria().getDescripcion();
                }
                return null;
            case 6:
                return existencia.getBigCantidad();
            case 7:
                // In net mode the product cost is divided by getIVAbig, rounded half-even to 2
                // decimals; a cost of 112 with a divisor of 1.12 gives 100.00.
                if (isneto) {
                    BigDecimal costo = new BigDecimal(existencia.getProducto().getCosto().toString());
                    costo = costo.divide(Sistema.getInstance().getIVAbig(), 2, RoundingMode.HALF_EVEN);
                    return costo.doubleValue();
                } else {
                    return existencia.getProducto().getCosto();
                }
            case 8:
                // Column 8 shows the price that cargarDatos stored in the Inventario's costo
                // field, not the product cost.
                return existencia.getCosto();
            case 9:
                if (isneto) {
                    BigDecimal costo = new BigDecimal(existencia.getProducto().getCosto().toString());
                    costo = costo.divide(Sistema.getInstance().getIVAbig(), 2, RoundingMode.HALF_EVEN);
                    // Stock value at cost is the quantity times the same net cost computed for
                    // column 7, so columns 7 and 9 stay consistent.
                    return existencia.getCantidad() * costo.doubleValue();
                } else {
                    return existencia.getCantidad() * existencia.getProducto().getCosto();
                }
            case 10:
                // Stock value at price multiplies the quantity by the stored price, which is 0.0
                // when no flagged price exists.
                return existencia.getCantidad() * existencia.getCosto();
            default:
                return null;
        }
    }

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
     * A null warehouse makes the other overload total stock across all warehouses.
     */
    public void cargarDatos(Date fecha) {
        cargarDatos(null, fecha);
    }

    /**
     * Builds a new list each call. If an exception occurs partway, the rows added so far remain in
     * detalleList.
     */
    public void cargarDatos(Almacenes almacen, Date fecha) {
        Query qr;
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            detalleList = new ArrayList<>();
            if (almacen != null) {
                // Sums entrada minus salida of all detail lines up to and including fecha, one
                // group per product, ordered by product description, for the given warehouse only.
                qr = em.createQuery("SELECT SUM(d.entrada - d.salida), d.idproducto FROM DetalleOperacion d "
                        + "WHERE TYPE(d.idproducto) != :type1 AND TYPE(d.idproducto) != :type2 AND d.idoperacion.idalmacen = :almacen AND d.idoperacion.fecha <= :fecha "
                        + "GROUP BY d.idproducto ORDER BY d.idproducto.descripcion");
                qr.setParameter("almacen", almacen);
            } else {
                qr = em.createQuery("SELECT SUM(d.entrada - d.salida), d.idproducto FROM DetalleOperacion d "
                        + "WHERE TYPE(d.idproducto) != :type1 AND TYPE(d.idproducto) != :type2 AND d.idoperacion.fecha <= :fecha "
                        + "GROUP BY d.idproducto ORDER BY d.idproducto.descripcion");
            }
            // Services and derived items are excluded, since they carry no stock of their own.
            qr.setParameter("type1", Servicios.class);
            qr.setParameter("type2", Derivados.class);
            qr.setParameter("fecha", fecha);

            List<Object[]> objectlist = qr.getResultList();

            for (Object[] object : objectlist) {
                Inventario existencia = new Inventario();
                existencia.setProducto((Productos) object[1]);

                // The raw sum is divided by the unit's unidades and rounded half-even to the
                // unit's decimals; a sum of 25 with 12 unidades and 2 decimals gives 2.08.
                BigDecimal unidades = new BigDecimal(existencia.getProducto().getUnidad().getUnidades().toString());
                int decimales = existencia.getProducto().getUnidad().getDecimales();
                BigDecimal cantidad = new BigDecimal(object[0].toString());
                cantidad = cantidad.divide(unidades, decimales, RoundingMode.HALF_EVEN);

                existencia.setCantidad(cantidad.doubleValue());// asignar el valor depues de rebajar los escalones
                // The query variable is reused for each product's price lookup, which is safe
                // because the grouped result was already read into objectlist.
                qr = em.createQuery("SELECT a FROM AsignacionPrecios a WHERE a.idproducto = :producto AND a.preo = :valor");
                qr.setParameter("producto", existencia.getProducto());
                qr.setParameter("valor", true);

                // Defaults to 0.0 so products without a flagged price still get a row.
                existencia.setCosto(0.0);
                List<AsignacionPrecios> resultlist = qr.getResultList();
                // Only the first matching price is used when several have preo set to true; isneto
                // picks its net or gross value.
                if (!resultlist.isEmpty()) {
                    if (isneto) {
                        existencia.setCosto(resultlist.get(0).getValorPrecioNeto());
                    } else {
                        existencia.setCosto(resultlist.get(0).getValorPrecio());
                    }
                }

                detalleList.add(existencia);
            }

        } catch (Exception ex) {
            Logger.getLogger(ExistenciasTM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

}
