/*
 * Database work shared by the program: stock and amount updates at start, the log of events
 * (bitácora) and the stock of a product at a date.
 */
package brimevel.utl;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import brimevel.Sesion;
import brimevel.com.DBM;
import brimevel.ent.Almacenes;
import brimevel.ent.Bitacora;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.Inventario;
import brimevel.ent.OperacionesAlmacen;
import brimevel.ent.Productos;
import brimevel.enu.TipoEstadoOpe;

public class Tools {

    /**
     * Sets each operation's amount to the sum of its lines' amounts.
     */
    public static void updateMontoSer() {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            List<OperacionesAlmacen> list = em.createQuery("SELECT o FROM OperacionesAlmacen o", OperacionesAlmacen.class).getResultList();
            for (OperacionesAlmacen operacion : list) {
                double monto = 0;
                for (DetalleOperacion detalle : operacion.getDetalleList()) {
                    monto += detalle.getMontoPrecio() == null ? 0 : detalle.getMontoPrecio();
                }
                operacion.setMonto(monto);
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Rebuilds the stock of every warehouse and product from the lines of the operated
     * operations. The update flags are the configuration's; bit 0x01 asks for this rebuild.
     */
    public static void updateInventario(int update) {
        if ((update & 0x01) == 0) {
            return;
        }
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            em.createQuery("DELETE FROM Inventario i").executeUpdate();
            List<Object[]> list = em.createQuery("SELECT d.idoperacion.idalmacen, d.idproducto, SUM(d.entrada - d.salida) FROM DetalleOperacion d"
                    + " WHERE d.idoperacion.estado = :estado GROUP BY d.idoperacion.idalmacen, d.idproducto")
                    .setParameter("estado", TipoEstadoOpe.OPERADO.getValue()).getResultList();
            int id = 1;
            for (Object[] fila : list) {
                Inventario inventario = new Inventario();
                inventario.setIdinventario(id++);
                inventario.setAlmacen((Almacenes) fila[0]);
                inventario.setProducto((Productos) fila[1]);
                inventario.setCantidad(((Number) fila[2]).doubleValue());
                em.persist(inventario);
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Writes a row of the log for the session's user and terminal.
     */
    public static void guardarBitacora(String tabla, Integer registro, String descripcion) {
        Bitacora bitacora = new Bitacora();
        bitacora.setIdbitacora(DBM.getIdClass(Bitacora.class));
        bitacora.setFecha(DBM.getFechaCr());
        bitacora.setUsuario(Sesion.getInstance().getUsuario());
        bitacora.setTerminal(Sesion.getInstance().getTerminal());
        bitacora.setTabla(tabla);
        bitacora.setRegistro(registro);
        bitacora.setDescripcion(descripcion);
        DBM.getJpaController(Bitacora.class).create(bitacora);
    }

    /**
     * Stock of a product in a warehouse at a date: entries less exits of the operated operations
     * up to that date.
     */
    public static double getSaldoFecha(Almacenes almacen, Productos producto, Date fecha) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Object saldo = em.createQuery("SELECT SUM(d.entrada - d.salida) FROM DetalleOperacion d WHERE d.idoperacion.idalmacen = :almacen"
                    + " AND d.idproducto = :producto AND d.idoperacion.fecha <= :fecha AND d.idoperacion.estado = :estado")
                    .setParameter("almacen", almacen).setParameter("producto", producto).setParameter("fecha", fecha)
                    .setParameter("estado", TipoEstadoOpe.OPERADO.getValue()).getSingleResult();
            return saldo == null ? 0 : ((Number) saldo).doubleValue();
        } finally {
            em.close();
        }
    }
}
