/*
 * Builds a read-only search table of enabled products, each paired with its stock in one
 * warehouse, where the operation class given to the constructor decides which product kinds are
 * listed. The constructor fixes the operation direction and the column layout. cargarDatos then
 * picks one of two loaders: a JPQL query that builds InventarioList rows directly, or a native SQL
 * query that also takes a derived product's stock from its base article and then loads each
 * product by id. The warehouse must be set through setAlmacen before loading, because every query
 * filters on it.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import talledex.table.enu.TipoEstado;
import talledex.table.mod.ListTableModel;

import brimevel.Sistema;
import brimevel.bns.InventarioList;
import brimevel.com.DBM;
import brimevel.ent.Almacenes;
import brimevel.ent.Articulos;
import brimevel.ent.Combos;
import brimevel.ent.Compras;
import brimevel.ent.Derivados;
import brimevel.ent.Insumos;
import brimevel.ent.OperacionesAlmacen;
import brimevel.ent.Produccion;
import brimevel.ent.Productos;
import brimevel.ent.Servicios;
import brimevel.ent.SubProductos;
import brimevel.ent.Ventas;
import brimevel.enu.TipoOperacion;

public class SearchProductosTableModel extends ListTableModel {

    /**
     * Warehouse whose inventory is joined. It stays null until setAlmacen is called; the native
     * loader dereferences it, so loading without it fails inside the try and is only logged.
     */
    private Almacenes almacen;
    /**
     * Consulted only when dClass matches none of the explicit branches in the loaders; ENTRADA and
     * SALIDA select one query, any other value selects the article, insumo and subproduct query.
     */
    private TipoOperacion tipo;
    /**
     * Class that selects the query branch in both loaders and decides whether the Costo column is
     * shown.
     */
    private Class dClass;

    /**
     * OperacionesAlmacen matches no explicit loader branch, so models built here are always
     * filtered through the tipo switch.
     */
    public SearchProductosTableModel(TipoOperacion tipo) {
        this(OperacionesAlmacen.class, tipo);
    }

    /**
     * The direction is left to be derived from the class in the main constructor.
     */
    public SearchProductosTableModel(Class dclass) {
        this(dclass, null);
    }

    public SearchProductosTableModel(Class dclass, TipoOperacion tipo) {
        setVarList(InventarioList.class, DBM.getDataBaseManager());

        this.dClass = dclass;
        this.tipo = tipo;

        // A missing direction is derived from the class: purchases bring stock in, so Compras gets
        // ENTRADA and every other class gets SALIDA; for example new
        // SearchProductosTableModel(Ventas.class) ends with SALIDA.
        if (tipo == null) {
            if (dclass.equals(Compras.class)) {
                this.tipo = TipoOperacion.ENTRADA;
            } else {
                this.tipo = TipoOperacion.SALIDA;
            }
        }
        // Only purchases get a Costo column, and UMedida is added when the system tracks units.
        // That gives 6 columns for Compras with units, 5 for Compras without units or other
        // classes with units, and 4 otherwise.
        if (dclass.equals(Compras.class)) {
            if (Sistema.getInstance().isUnidades()) {
                columnNames = new String[]{"Código", "Descripción", "Marca","UMedida", "Existencia", "Costo"};
            } else {
                columnNames = new String[]{"Código", "Descripción", "Marca", "Existencia", "Costo"};
            }
        } else {
            if (Sistema.getInstance().isUnidades()) {
                columnNames = new String[]{"Código", "Descripción", "Marca", "UMedida", "Existencia"};
            } else {
                columnNames = new String[]{"Código", "Descripción", "Marca", "Existencia"};
            }
        }
        // The lookups below switch on the lowercased column name, so these header strings, accents
        // included, must match the case labels exactly.
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // familia and detalle are handled here and in getValueAt but are in no column set built by
        // this constructor; unknown names fall back to String.
        String colname = getColumnName(column).toLowerCase();
        switch (colname) {
            case "código":
                return String.class;
            case "descripción":
                return String.class;
            case "familia":
            case "marca":
                return String.class;
            case "umedida":
                return String.class;
            case "existencia":
            case "costo":
                return Double.class;
        }
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Rows from the left join carry a null quantity for a product with no inventory record in
        // the warehouse.
        InventarioList existencia = (InventarioList) dataList.get(row);
        // Any exception while reading a cell, such as a null product, yields an empty cell instead
        // of breaking the table painting.
        try {
            String colname = getColumnName(column).toLowerCase();
            switch (colname) {
                case "código":
                    return existencia.getProducto().getCodigo();
                case "descripción":
                    return existencia.getProducto().getDescripcion();
                case "familia":
                    if (existencia.getProducto().getFamilia() != null) {
                        return existencia.getProducto().getFamilia().getDescripcion();
                    }
                    return null;
                case "marca":
                    if (existencia.getProducto().getMarca() != null) {
                        return existencia.getProducto().getMarca().getDescripcion();
                    }
                    return null;
                case "umedida":
                    if (existencia.getProducto().getUnidad() != null) {
                        return existencia.getProducto().getUnidad().getDescripcion();
                    }
                    return null;
                case "detalle":
                    return existencia.getProducto().getDetalle();
                case "existencia":
                    return existencia.getCantidad();
                case "costo":
                    return existencia.getProducto().getCosto();
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void cargarDatos() {
        // Catalog classes always use the JPQL loader. Other classes use the native loader only
        // when the system has derived products enabled. For example, Articulos always goes to
        // cargarProductos, while Ventas goes to cargarProductosDerivados when isDerivados is true;
        // Derivados is not in this list, so it can reach either loader.
        if (dClass.equals(Articulos.class) || dClass.equals(Insumos.class) || dClass.equals(SubProductos.class) || dClass.equals(Servicios.class)) {
            cargarProductos();
        } else {
            if (Sistema.getInstance().isDerivados()) {
                cargarProductosDerivados();
            } else {
                cargarProductos();
            }
        }
    }

    private void cargarProductos() {
        // A fresh EntityManager is created for each load and closed in finally, so the entities
        // returned are detached once loading ends.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            clearData();
            Query qr;
            if (dClass.equals(Produccion.class)) {
                // Every JPQL branch puts the warehouse condition in the ON clause of a left join,
                // so a product with no inventory row there still appears with a null quantity.
                // This branch lists articles, derived products and insumos.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND (TYPE(p) = :type1 OR TYPE(p) = :type2 OR TYPE(p) = :type3) AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("type1", Articulos.class);
                qr.setParameter("type2", Derivados.class);
                qr.setParameter("type3", Insumos.class);
                qr.setParameter("almacen", almacen);
            } else if (dClass.equals(Compras.class)) {
                // Purchases list every product kind except combos.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND TYPE(p) != :type AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("type", Combos.class);
                qr.setParameter("almacen", almacen);
            } else if (dClass.equals(Ventas.class)) {
                // Sales list every product kind except insumos.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND TYPE(p) != :type AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("almacen", almacen);
                qr.setParameter("type", Insumos.class);
            } else if (dClass.equals(Articulos.class) || dClass.equals(Insumos.class) || dClass.equals(SubProductos.class)) {
                // For a single catalog class the class itself is the type parameter, so only
                // products of exactly that subtype match.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND TYPE(p) = :type AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("almacen", almacen);
                qr.setParameter("type", dClass);
            } else if (dClass.equals(Derivados.class)) {
                // Derived products are searched among articles and other derived products.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND (TYPE(p) = :type1 OR TYPE(p) = :type2) AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("type1", Articulos.class);
                qr.setParameter("type2", Derivados.class);
                qr.setParameter("almacen", almacen);
            } else if (dClass.equals(Servicios.class)) {
                // Services are searched among services and insumos.
                qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND (TYPE(p) = :type1 OR TYPE(p) = :type2) AND p.estado = :estado ORDER BY p.descripcion");
                qr.setParameter("type1", Servicios.class);
                qr.setParameter("type2", Insumos.class);
                qr.setParameter("almacen", almacen);
            } else {
                // A null tipo, which setTipo allows, throws in this switch and ends in the catch
                // below.
                switch (tipo) {
                    case SALIDA:
                    case ENTRADA:
                        qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND TYPE(p) != :type1 AND TYPE(p) != :type2 AND p.estado = :estado ORDER BY p.descripcion");
                        qr.setParameter("type1", Servicios.class);
                        qr.setParameter("type2", Combos.class);
                        qr.setParameter("almacen", almacen);
                        break;
                    default:
                        qr = em.createQuery("SELECT NEW brimevel.bns.InventarioList(p, i.cantidad) FROM Productos p LEFT OUTER JOIN Inventario i ON p = i.idproducto AND i.idalmacen = :almacen WHERE (i.idalmacen IS NULL OR i.idalmacen = :almacen) AND (TYPE(p) = :type1 OR TYPE(p) = :type2 OR TYPE(p) = :type3) AND p.estado = :estado ORDER BY p.descripcion");
                        qr.setParameter("type1", Articulos.class);
                        qr.setParameter("type2", Insumos.class);
                        qr.setParameter("type3", SubProductos.class);
                        qr.setParameter("almacen", almacen);
                        break;
                }
            }
            // The estado parameter is bound once here because every branch filters on enabled
            // products.
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            // The constructor expression returns InventarioList rows directly, so the result
            // replaces the list as it is.
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            // On failure the error is only logged and dataList is not reassigned by this method.
            Logger.getLogger(SearchProductosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * Native SQL variant that left-joins derivados so the inventory row may match either the
     * product itself or, for a derived product, its base article (d.idarticulo). A derived product
     * therefore shows its base article's stock. The DTYPE strings filter the product subtypes and
     * ?5 is always the estado; branches that leave ?3 or ?4 out of their SQL simply do not bind
     * them.
     */
    private void cargarProductosDerivados() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.clear();
            clearData();
            Query qr;
            if (dClass.equals(Produccion.class)) {
                qr = em.createNativeQuery("SELECT p.idproducto, i.cantidad FROM productos p LEFT OUTER JOIN derivados d on p.idproducto = d.idderivado LEFT OUTER JOIN inventario i ON (p.idproducto = i.idproducto OR d.idarticulo = i.idproducto) AND i.idalmacen = ?1 WHERE (i.idalmacen IS NULL OR i.idalmacen = ?1) AND (DTYPE = ?2 OR DTYPE = ?3 OR DTYPE = ?4) AND p.estado = ?5 ORDER BY p.descripcion");
                // The warehouse is passed by its id, so a null almacen throws here.
                qr.setParameter(1, almacen.getIdalmacen());
                qr.setParameter(2, "Articulos");
                qr.setParameter(3, "Derivados");
                qr.setParameter(4, "Insumos");
            } else if (dClass.equals(Compras.class)) {
                // Purchases exclude combos, as in the JPQL loader; there is no Servicios or
                // single-class branch here because those classes always use cargarProductos.
                qr = em.createNativeQuery("SELECT p.idproducto, i.cantidad FROM productos p LEFT OUTER JOIN derivados d on p.idproducto = d.idderivado LEFT OUTER JOIN inventario i ON (p.idproducto = i.idproducto OR d.idarticulo = i.idproducto) AND i.idalmacen = ?1 WHERE (i.idalmacen IS NULL OR i.idalmacen = ?1) AND DTYPE != ?2 AND p.estado = ?5 ORDER BY p.descripcion");
                qr.setParameter(1, almacen.getIdalmacen());
                qr.setParameter(2, "Combos");
            } else if (dClass.equals(Ventas.class)) {
                qr = em.createNativeQuery("SELECT p.idproducto, i.cantidad FROM productos p LEFT OUTER JOIN derivados d on p.idproducto = d.idderivado LEFT OUTER JOIN inventario i ON (p.idproducto = i.idproducto OR d.idarticulo = i.idproducto) AND i.idalmacen = ?1 WHERE (i.idalmacen IS NULL OR i.idalmacen = ?1) AND DTYPE != ?2 AND p.estado = ?5 ORDER BY p.descripcion");
                qr.setParameter(1, almacen.getIdalmacen());
                qr.setParameter(2, "Insumos");
            } else if (dClass.equals(Derivados.class)) {
                qr = em.createNativeQuery("SELECT p.idproducto, i.cantidad FROM productos p LEFT OUTER JOIN derivados d on p.idproducto = d.idderivado LEFT OUTER JOIN inventario i ON (p.idproducto = i.idproducto OR d.idarticulo = i.idproducto) AND i.idalmacen = ?1 WHERE (i.idalmacen IS NULL OR i.idalmacen = ?1) AND (DTYPE = ?2 OR DTYPE = ?3) AND p.estado = ?5 ORDER BY p.descripcion");
                qr.setParameter(1, almacen.getIdalmacen());
                qr.setParameter(2, "Articulos");
                qr.setParameter(3, "Derivados");
            } else {
                switch (tipo) {
                    case SALIDA:
                    case ENTRADA:
                        // ENTRADA and SALIDA exclude services and combos, which hold no stock
                        // movements of their own in this list.
                        qr = em.createNativeQuery("SELECT p.idproducto, i.cantidad FROM productos p LEFT OUTER JOIN derivados d on p.idproducto = d.idderivado LEFT OUTER JOIN inventario i ON (p.idproducto = i.idproducto OR d.idarticulo = i.idproducto) AND i.idalmacen = ?1 WHERE (i.idalmacen IS NULL OR i.idalmacen = ?1) AND DTYPE != ?2 AND DTYPE != ?3 AND p.estado = ?5 ORDER BY p.descripcion");
                        qr.setParameter(1, almacen.getIdalmacen());
                        qr.setParameter(2, "Servicios");
                        qr.setParameter(3, "Combos");
                        break;
                    default:
                        qr = em.createNativeQuery("SELECT p.idproducto, i.cantidad FROM productos p LEFT OUTER JOIN derivados d on p.idproducto = d.idderivado LEFT OUTER JOIN inventario i ON (p.idproducto = i.idproducto OR d.idarticulo = i.idproducto) AND i.idalmacen = ?1 WHERE (i.idalmacen IS NULL OR i.idalmacen = ?1) AND (DTYPE = ?2 OR DTYPE = ?3 OR DTYPE = ?4) AND p.estado = ?5 ORDER BY p.descripcion");
                        qr.setParameter(1, almacen.getIdalmacen());
                        qr.setParameter(2, "Articulos");
                        qr.setParameter(3, "Insumos");
                        qr.setParameter(4, "SubProductos");
                        break;
                }
            }
            qr.setParameter(5, TipoEstado.HABILITADO.getValue());
            // A native query returns raw columns, so the rows are rebuilt by hand as
            // InventarioList objects.
            dataList = new ArrayList();
            List<Object[]> resultlist = qr.getResultList();
            for (Object[] object : resultlist) {
                // The casts expect the driver to return Integer for the id and Double for the
                // quantity; any other numeric type throws a ClassCastException, which the catch
                // below logs.
                Integer idproducto = (Integer) object[0];
                Double cantidad = (Double) object[1];
                // Each product entity is loaded by id through the same manager before it is closed
                // in finally.
                InventarioList inventario = new InventarioList(em.find(Productos.class, idproducto), cantidad);
                dataList.add(inventario);
            }
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchProductosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * Only stores the warehouse; call cargarDatos afterwards to reload the rows.
     */
    public void setAlmacen(Almacenes almacen) {
        this.almacen = almacen;
    }

    /**
     * Overrides the direction chosen by the constructor; it only affects classes that reach the
     * tipo switch, and it takes effect on the next cargarDatos.
     */
    public void setTipo(TipoOperacion tipo) {
        this.tipo = tipo;
    }

    @Override
    public String getModelName() {
        // The name depends only on the column count: 4 columns give "SearchProductos3c", 5 give
        // "SearchProductos4c", and 6 give "SearchProductos". A Compras model without units and a
        // Ventas model with units both have 5 columns and share one name.
        switch (columnNames.length) {
            case 4:
                return "SearchProductos3c";
            case 5:
                return "SearchProductos4c";
            default:
                return "SearchProductos";
        }
    }

}
