/*
 * Seeds a test database with linked records of every kind the report form reads, then drives
 * ReportesForm through each category and report and checks that each one loads rows for a date
 * window around FECHA. Setup clears the listed tables and saves a warehouse, a unit, two products,
 * the parties, eight document types, operations of several kinds with one detail line each, and
 * quotes, orders, accounts, notes, cash, bank and log entries. The test then checks the warehouse
 * renderer and that a column width survives a change of report. It also checks that printing opens
 * a visible JasperViewer frame and that a window far from FECHA loads nothing.
 */
package brimevel.frm;

import static brimevel.TestDB.ent;
import static brimevel.TestDB.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

import brimevel.TestDB;
import brimevel.bns.CategoriaReporte;
import brimevel.ent.*;

public class ReportesFormTest {

    /**
     * Fixed timestamp given to every seeded record; the test's date choosers span one day either
     * side of it, and TableModelsTest imports it.
     */
    static final Date FECHA = new Date(1773144000000L);

    /**
     * Builds one detail line with cantidad equal to entrada plus salida, so a sale line of 0 in
     * and 2 out gets cantidad 2. The composite key pairs the operation's id with the given orden,
     * and fechaVen is thirty days after FECHA, where 86400000 ms is one day.
     */
    private static DetalleOperacion linea(OperacionesAlmacen op, int orden, Productos p, double entrada, double salida, double precio) throws Exception {
        return ent(DetalleOperacion.class, "iddetallepk", ent(DetalleOperacionPK.class, "idoperacion", op.getIdoperacion(), "orden", orden),
                "idoperacion", op, "idproducto", p, "cantidad", entrada + salida, "entrada", entrada, "salida", salida,
                "precio", precio, "costo", 2.0, "fechaVen", new Date(FECHA.getTime() + 86400000L * 30));
    }

    /**
     * The id fills both idoperacion and numero, and monto is always 20.0. The caller's name/value
     * pairs are appended after the fixed ones and ent receives one flat array, so campos must come
     * in pairs.
     */
    static OperacionesAlmacen operacion(Class<? extends OperacionesAlmacen> clase, int id, int estado, Documentos doc, Object... campos) throws Exception {
        List<Object> todos = new ArrayList<>(Arrays.asList("idoperacion", id, "fecha", FECHA, "numero", id, "monto", 20.0, "estado", estado, "iddocumento", doc));
        todos.addAll(Arrays.asList(campos));
        return ent(clase, todos.toArray());
    }

    @BeforeClass
    public static void iniciar() throws Exception {
        // The database is started before any table is cleared or written.
        TestDB.start();
        // Referencing tables such as Series and DetalleOperacion come ahead of the tables they
        // point to, such as Productos and Documentos.
        TestDB.clear(Series.class, DetalleOperacion.class, OperacionesAlmacen.class, Resoluciones.class, Inventario.class,
                AsignacionPrecios.class, Precios.class, DetalleCotizacion.class, Cotizaciones.class, DetalleOrdenCompra.class,
                OrdenesCompra.class, MovCuentaC.class, MovCuentaP.class, CuentaClientes.class, CuentaProveedores.class,
                AsignacionClientes.class, NotasCreditoC.class, NotasDebitoC.class, NotasCreditoP.class, NotasDebitoP.class,
                OperacionesCaja.class, AsignacionCajas.class, Cajas.class, Gastos.class, MovBanco.class, Bancos.class, Bitacora.class,
                Productos.class, Unidades.class, Documentos.class, Almacenes.class, Clientes.class, Proveedores.class, Vendedores.class);
        Almacenes al = ent(Almacenes.class, "idalmacen", 1, "descripcion", "Central", "estado", 1);
        Unidades un = ent(Unidades.class, "idunidad", 1, "descripcion", "Unidad", "unidades", 1.0, "decimales", 2);
        Productos pa = ent(Articulos.class, "idproducto", 1, "codigo", "A1", "descripcion", "Arroz", "estado", 1, "costo", 2.0, "idunidad", un);
        Productos ps = ent(SubProductos.class, "idproducto", 2, "codigo", "S1", "descripcion", "Salsa", "estado", 1, "costo", 1.0, "idunidad", un);
        Clientes cli = ent(Clientes.class, "idcliente", 1, "nit", "123", "nombre", "Ana", "empresa", "Ana SA", "estado", 1);
        Proveedores prov = ent(Proveedores.class, "idproveedor", 1, "nombre", "Prov");
        Vendedores ven = ent(Vendedores.class, "idvendedor", 1, "nombre", "Vero");
        List<Object> filas = new ArrayList<>();
        // Nine slots so each document can be read as docs[tipo] for tipo 1 to 8; slot 0 stays
        // null.
        Documentos[] docs = new Documentos[9];
        for (int t = 1; t <= 8; t++) {
            docs[t] = ent(Documentos.class, "iddocumento", t, "descripcion", "Doc" + t, "tipo", t);
        }
        Resoluciones res = ent(Resoluciones.class, "idresolucion", 1, "fecha", FECHA, "resolucion", "R-1", "serie", "A", "inicial", 1, "ultimo", 100);
        // Sales 10 and 11 differ only in estado (1 and 2). Sale 12 uses document type 5 and has no
        // seller or resolution.
        OperacionesAlmacen v1 = operacion(Ventas.class, 10, 1, docs[1], "idalmacen", al, "idcliente", cli, "idvendedor", ven, "idresolucion", res);
        OperacionesAlmacen v2 = operacion(Ventas.class, 11, 2, docs[1], "idalmacen", al, "idcliente", cli, "idvendedor", ven, "idresolucion", res);
        OperacionesAlmacen vc = operacion(Ventas.class, 12, 1, docs[5], "idalmacen", al, "idcliente", cli);
        OperacionesAlmacen c1 = operacion(Compras.class, 20, 1, docs[4], "idalmacen", al, "idproveedor", prov);
        // Three plain operations on document types 6, 7 and 8. Their lines below add one unit of
        // the article, add five of the subproduct, and take one unit of the article out.
        OperacionesAlmacen aj = operacion(OperacionesAlmacen.class, 30, 1, docs[6], "idalmacen", al);
        OperacionesAlmacen in = operacion(OperacionesAlmacen.class, 31, 1, docs[7], "idalmacen", al);
        OperacionesAlmacen eg = operacion(OperacionesAlmacen.class, 32, 1, docs[8], "idalmacen", al);
        Cotizaciones cot = ent(Cotizaciones.class, "idcotizacion", 1, "fecha", FECHA, "numero", 1, "monto", 10.0, "iddocumento", docs[1], "idcliente", cli);
        OrdenesCompra oc = ent(OrdenesCompra.class, "idorden", 1, "fecha", FECHA, "numero", 1, "idproveedor", prov);
        CuentaClientes cc = ent(CuentaClientes.class, "idcuenta", 1, "fecha", FECHA, "monto", 20.0, "saldo", 15.0, "fechaven", FECHA, "idcliente", cli);
        CuentaProveedores cp = ent(CuentaProveedores.class, "idcuenta", 1, "fecha", FECHA, "monto", 30.0, "saldo", 30.0, "fechaven", FECHA, "idproveedor", prov);
        Precios pr = ent(Precios.class, "idprecio", 1, "descripcion", "Publico");
        Cajas caja = ent(Cajas.class, "idcaja", 1, "descripcion", "Caja 1", "estado", 1);
        Gastos gasto = ent(Gastos.class, "idgasto", 1, "descripcion", "Luz");
        Bancos banco = ent(Bancos.class, "idbanco", 1, "descripcion", "Banco");
        // Each entity is listed after the entities it references: warehouse, unit, products and
        // parties come first, then the documents, then everything that points at them.
        filas.add(al); filas.add(un); filas.add(pa); filas.add(ps); filas.add(cli); filas.add(prov); filas.add(ven);
        for (int t = 1; t <= 8; t++) {
            filas.add(docs[t]);
        }
        // Sale lines: 2 at 10, 1 at 5 and 1 at 8. The purchase brings in 10 at 3, and the three
        // plain operations carry price 0. The service order is keyed by idcotizacion, as the quote
        // is, but with the value 2.
        for (Object o : new Object[]{res, v1, v2, vc, c1, aj, in, eg, cot, oc, cc, cp, pr, caja, gasto, banco,
            linea(v1, 1, pa, 0, 2, 10), linea(v2, 1, pa, 0, 1, 5), linea(vc, 1, pa, 0, 1, 8), linea(c1, 1, pa, 10, 0, 3),
            linea(aj, 1, pa, 1, 0, 0), linea(in, 1, ps, 5, 0, 0), linea(eg, 1, pa, 0, 1, 0),
            ent(Series.class, "idserie", 1, "serie", "SN1", "idproducto", pa, "idoperacion", c1),
            ent(Inventario.class, "idinventario", 1, "idalmacen", al, "idproducto", pa, "cantidad", 7.0, "costo", 2.0),
            ent(AsignacionPrecios.class, "idasignacion", 1, "idproducto", pa, "idprecio", pr, "valor", 10.0, "valorPrecioNeto", 9.0, "preo", true),
            ent(OrdenesServicio.class, "idcotizacion", 2, "fecha", FECHA, "numero", 1, "monto", 15.0, "iddocumento", docs[1], "idcliente", cli),
            ent(DetalleCotizacion.class, "iddetalle", 1, "idcotizacion", cot, "idproducto", pa, "cantidad", 1.0, "precio", 10.0),
            ent(DetalleOrdenCompra.class, "iddetalle", 1, "idorden", oc, "idproducto", pa, "cantidad", 5.0, "precio", 3.0),
            ent(MovCuentaC.class, "idmovimiento", 1, "fecha", FECHA, "descripcion", "Abono", "monto", 5.0, "idcuenta", cc),
            ent(MovCuentaP.class, "idmovimiento", 1, "fecha", FECHA, "descripcion", "Pago", "monto", 5.0, "idcuenta", cp),
            ent(AsignacionClientes.class, "idasignacion", 1, "idcliente", cli, "idvendedor", ven),
            ent(NotasCreditoC.class, "idnota", 1, "fecha", FECHA, "numero", 1, "descripcion", "NC", "monto", 3.0, "idcliente", cli),
            ent(NotasDebitoC.class, "idnota", 1, "fecha", FECHA, "numero", 1, "descripcion", "ND", "monto", 3.0, "idcliente", cli),
            ent(NotasCreditoP.class, "idnota", 1, "fecha", FECHA, "numero", 1, "descripcion", "NC", "monto", 3.0, "idproveedor", prov),
            ent(NotasDebitoP.class, "idnota", 1, "fecha", FECHA, "numero", 1, "descripcion", "ND", "monto", 3.0, "idproveedor", prov),
            ent(OperacionesCaja.class, "idoperacion", 1, "idcaja", caja, "fecha", FECHA, "descripcion", "Pago luz", "entrada", 0.0, "salida", 4.0, "idgasto", gasto),
            ent(MovBanco.class, "idmovimiento", 1, "idbanco", banco, "fecha", FECHA, "documento", "CH-1", "descripcion", "Deposito", "entrada", 100.0, "salida", 0.0, "estado", 1),
            ent(Bitacora.class, "idbitacora", 1, "fecha", FECHA, "descripcion", "Inicio")}) {
            filas.add(o);
        }
        // All rows go to the database in one save call, in the order built above.
        TestDB.save(filas.toArray());
    }

    @Test
    public void everyReportLoadsItsRowsAndPrints() throws Exception {
        ReportesForm form = new ReportesForm();
        JComboBox categorias = (JComboBox) get(form, "cmbCategoria");
        JComboBox reportes = (JComboBox) get(form, "cmbReporte");
        // tabLista is the grid each report fills. The two choosers set next bound the window to
        // one day before and one day after FECHA, so every seeded record falls inside it.
        JTable tabla = (JTable) get(form, "tabLista");
        ((JDateChooser) get(form, "jdcFecha1")).setDate(new Date(FECHA.getTime() - 86400000L));
        ((JDateChooser) get(form, "jdcFecha2")).setDate(new Date(FECHA.getTime() + 86400000L));
        // Gathers "category - report" labels for each combination whose grid stays empty after
        // CARGAR, so a failure names every report without rows rather than only the first.
        List<String> vacios = new ArrayList<>();
        for (int c = 0; c < categorias.getItemCount(); c++) {
            categorias.setSelectedIndex(c);
            // The report count is read after each category is selected, so it follows whatever
            // items the report combo holds for that category.
            for (int r = 0; r < reportes.getItemCount(); r++) {
                reportes.setSelectedIndex(r);
                form.evento("CARGAR");
                if (tabla.getRowCount() == 0) {
                    vacios.add(categorias.getSelectedItem() + " - " + reportes.getSelectedItem());
                }
            }
        }
        // The category count is checked after the loop, and the list of empty reports is the
        // message of the next assertion.
        assertEquals(11, categorias.getItemCount());
        assertEquals(vacios.toString(), 0, vacios.size());
        JComboBox almacenes = (JComboBox) get(form, "cmbAlmacen");
        // Asks the combo's renderer for the component of the selected item and checks that the
        // label shows the seeded warehouse's description.
        JLabel almacen = (JLabel) almacenes.getRenderer().getListCellRendererComponent(new JList(), almacenes.getSelectedItem(), 0, false, false);
        assertEquals("Central", almacen.getText());

        // Category index 2 is expected to hold the Ventas report. Its one row is checked in the
        // Cliente column, which is looked up by header so column order does not matter.
        categorias.setSelectedIndex(2);
        reportes.setSelectedItem("Ventas");
        form.evento("CARGAR");
        assertEquals(1, tabla.getRowCount());
        assertEquals("Ana", tabla.getValueAt(0, tabla.getColumnModel().getColumnIndex("Cliente")));
        // A drag on the header sets the width, then the preferred width that the form listens to.
        tabla.getColumnModel().getColumn(0).setWidth(173);
        tabla.getColumnModel().getColumn(0).setPreferredWidth(173);
        // Loading a different report and then Ventas again checks that the width of column 0 is
        // kept across the switch.
        reportes.setSelectedItem("Resumen de Ventas");
        form.evento("CARGAR");
        reportes.setSelectedItem("Ventas");
        form.evento("CARGAR");
        assertEquals(173, tabla.getColumnModel().getColumn(0).getPreferredWidth());

        // Printing must leave a visible JasperViewer frame. The loop matches frames by simple
        // class name and disposes each match so it does not outlive the test.
        form.evento("IMPRIMIR");
        boolean visor = false;
        for (Frame frame : Frame.getFrames()) {
            if (frame.getClass().getSimpleName().equals("JasperViewer") && frame.isVisible()) {
                visor = true;
                frame.dispose();
            }
        }
        assertTrue(visor);

        ((JDateChooser) get(form, "jdcFecha1")).setDate(new Date(0));
        ((JDateChooser) get(form, "jdcFecha2")).setDate(new Date(86400000L));
        // The window now runs from the epoch to one day later, far from FECHA, so the same report
        // must load no rows.
        form.evento("CARGAR");
        assertEquals(0, tabla.getRowCount());
    }
}
