/*
 * The report categories and their reports that ReportesForm offers. setReportesGrupo keeps only
 * the reports that the user's group holds a report permission for (Permisos of type REPORTE whose
 * permiso is the report's descripcion) and drops the categories left empty. A null group (no user
 * logged in, as when no enabled user exists) keeps every report.
 */
package brimevel.bns;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import brimevel.com.DBM;
import brimevel.ent.GrupoUsuarios;
import brimevel.enu.TipoPermiso;

/**
 * Categories are listed in the order the constructor adds them, and setReportesGrupo removes
 * entries from this list and from each category's report list in place, so the filtering lasts and
 * a second call can only remove more.
 */
public class ReportesList {

    private final List<CategoriaReporte> categoriasList = new ArrayList<>();

    public ReportesList() {
        // Each call adds one category; the first string is the category's text and each of the
        // other strings becomes one of its reports.
        categoriasList.add(new CategoriaReporte("Productos", "Existencias, Costo y Precio",
                "Existencias, Costos y Precios Netos", "Listado de Precios", "Listado de Precios por Descripcion",
                "Numeros de Serie"));
        categoriasList.add(new CategoriaReporte("Almacenes", "Existencias", "Inventario", "Kardex", "Kardex Almacen",
                "Detalle Entradas", "Detalle Salidas", "Entradas", "Salidas", "Ajuste de Inventario",
                "Movimiento SubProductos", "Fechas de Vencimiento"));
        categoriasList.add(new CategoriaReporte("Ventas", "Ventas", "Detalle de Ventas", "Detalle de Ventas Anuladas",
                "Resumen de Ventas", "Ventas y Utilidad", "Consolidado de Productos", "Consignaciones",
                "Detalle de Consignaciones", "Ventas por Vendedor", "Cuentas por Vendedor"));
        categoriasList.add(new CategoriaReporte("Pedidos", "Pedidos", "Detalle de Pedidos"));
        categoriasList.add(new CategoriaReporte("Servicios", "Ordenes por fecha"));
        categoriasList.add(new CategoriaReporte("Resoluciones", "Ventas por Resolucion",
                "Ventas por Resolucion(Anuladas)", "Resumen Ventas por Resolucion",
                "Resumen Ventas por Resolucion(Anuladas)", "Bitacora de Resoluciones"));
        categoriasList.add(new CategoriaReporte("Compras", "Compras", "Detalle de Compras", "Ordenes de Compra"));
        // Notas de Credito and Notas de Debito also appear under Proveedores, so one REPORTE
        // permission with that text keeps the entry in both categories.
        categoriasList.add(new CategoriaReporte("Clientes", "Listado de Clientes", "Cuentas por Cobrar",
                "Detalle Cuentas por Cobrar", "Detalle Cobros", "Notas de Credito", "Notas de Debito"));
        categoriasList.add(new CategoriaReporte("Proveedores", "Cuentas por Pagar", "Detalle Cuentas por Pagar",
                "Detalle Pagos", "Notas de Credito", "Notas de Debito"));
        categoriasList.add(new CategoriaReporte("Bancos y Cajas", "Operaciones de Cajas", "Operaciones de Cuentas",
                "Estados de Cuenta", "Gastos"));
        categoriasList.add(new CategoriaReporte("Sistema", "Bitacora"));
    }

    /**
     * Returns the live list, not a copy, so it reflects any filtering already done.
     */
    public List<CategoriaReporte> getCategoriasList() {
        return categoriasList;
    }

    public void setReportesGrupo(GrupoUsuarios grupo) {
        if (grupo == null) {
            return;
        }
        // If the query throws, the error is logged and this list stays empty, so every report, and
        // then every category, is removed.
        List<String> permisos = new ArrayList<>();
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // The group entity itself is bound to match the Permisos.idgrupo relation, and tipo is
            // compared with the REPORTE value.
            Query qr = em.createQuery("SELECT p.permiso FROM Permisos p WHERE p.idgrupo = :grupo AND p.tipo = :tipo");
            qr.setParameter("grupo", grupo);
            qr.setParameter("tipo", TipoPermiso.REPORTE.getValue());
            permisos.addAll(qr.getResultList());
        } catch (Exception ex) {
            Logger.getLogger(ReportesList.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing in finally releases the manager whether the query succeeds or fails.
            em.close();
        }
        // Matching is exact: with permissions only for Kardex and Bitacora, Almacenes keeps Kardex
        // but not Kardex Almacen, Sistema keeps Bitacora, and the other nine categories are left
        // empty and dropped.
        categoriasList.removeIf(categoria -> {
            categoria.getReportesList().removeIf(reporte -> !permisos.contains(reporte.getDescripcion()));
            return categoria.getReportesList().isEmpty();
        });
    }

}
