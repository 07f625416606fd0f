/*
 * Checks several table models and the serial-number dialog against a small seeded database,
 * reusing FECHA and operacion from ReportesFormTest. Setup saves three products, one derived from
 * another, and two clients, of which only the second has a seller. It also saves a purchase with
 * one line and a "Flete" extra value, two sales with estado 0 and 1 on one cash operation, a quote
 * and a service order. The first test loads each model, saving DatosVarios rows partway to turn on
 * a column or derived stock. The second drives SeriesForm on the Swing event thread and reads each
 * message through aceptar.
 */
package brimevel.frm;

import static brimevel.TestDB.ent;
import static brimevel.TestDB.get;
import static brimevel.frm.ReportesFormTest.FECHA;
import static brimevel.frm.ReportesFormTest.operacion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.TestDB;
import brimevel.ent.*;
import brimevel.enu.TipoOperacion;
import brimevel.tbm.*;

public class TableModelsTest {

    /**
     * Filled by iniciar and read by the tests; seriesFormTakesSerialsOfAPurchase replaces the
     * purchase's detail list.
     */
    private static Almacenes al;
    private static Productos pa;
    private static Compras compra;

    /**
     * Builds a one-line detail of the given class with orden 1 and salida 0. A null operation
     * gives a key with a null idoperacion, as the reconciliation check uses.
     */
    private static DetalleOperacion linea(Class<? extends DetalleOperacion> clase, OperacionesAlmacen op, Productos p, double entrada, double precio) throws Exception {
        return ent(clase, "iddetallepk", ent(DetalleOperacionPK.class, "idoperacion", op == null ? null : op.getIdoperacion(), "orden", 1),
                "idoperacion", op, "idproducto", p, "cantidad", entrada, "entrada", entrada, "salida", 0.0, "precio", precio);
    }

    @BeforeClass
    public static void iniciar() throws Exception {
        TestDB.start();
        // The same tables as the report test, plus DatosOperacion, DatosVarios and Categorias,
        // which this setup writes.
        TestDB.clear(DatosOperacion.class, DatosVarios.class, Series.class, DetalleOperacion.class, OperacionesAlmacen.class, Resoluciones.class,
                Inventario.class, AsignacionPrecios.class, Precios.class, DetalleCotizacion.class, Cotizaciones.class, DetalleOrdenCompra.class,
                OrdenesCompra.class, MovCuentaC.class, MovCuentaP.class, CuentaClientes.class, CuentaProveedores.class,
                AsignacionClientes.class, NotasCreditoC.class, NotasDebitoC.class, NotasCreditoP.class, NotasDebitoP.class,
                OperacionesCaja.class, AsignacionCajas.class, Cajas.class, Gastos.class, MovBanco.class, Bancos.class, Bitacora.class,
                Productos.class, Categorias.class, Unidades.class, Documentos.class, Almacenes.class, Clientes.class, Proveedores.class, Vendedores.class);
        al = ent(Almacenes.class, "idalmacen", 1, "descripcion", "Central", "estado", 1);
        Categorias granos = ent(Categorias.class, "idcategoria", 1, "descripcion", "Granos");
        // The first article is flagged serie and belongs to Granos, the second has no category,
        // and the derived product points at the first through idarticulo.
        pa = ent(Articulos.class, "idproducto", 1, "codigo", "A1", "descripcion", "Arroz blanco", "estado", 1, "costo", 2.0, "serie", true, "idcategoria", granos);
        Productos pb = ent(Articulos.class, "idproducto", 2, "codigo", "B1", "descripcion", "Frijol", "estado", 1, "costo", 3.0);
        Productos pd = ent(Derivados.class, "idproducto", 3, "codigo", "D1", "descripcion", "Arroz partido", "estado", 1, "idarticulo", pa);
        Clientes ana = ent(Clientes.class, "idcliente", 1, "nombre", "Ana", "estado", 1);
        Clientes luis = ent(Clientes.class, "idcliente", 2, "nombre", "Luis", "estado", 1);
        Vendedores ven = ent(Vendedores.class, "idvendedor", 1, "nombre", "Vero");
        Proveedores prov = ent(Proveedores.class, "idproveedor", 1, "nombre", "Prov");
        Documentos doc = ent(Documentos.class, "iddocumento", 1, "descripcion", "FAC", "tipo", 1);
        Documentos dos = ent(Documentos.class, "iddocumento", 2, "descripcion", "OS", "tipo", 1);
        Cajas caja = ent(Cajas.class, "idcaja", 1, "descripcion", "Caja 1", "estado", 1);
        OperacionesCaja opc = ent(OperacionesCaja.class, "idoperacion", 1, "idcaja", caja, "fecha", FECHA, "entrada", 0.0, "salida", 0.0);
        // Cast to Compras because it is kept in the static field and passed to SeriesForm as the
        // purchase.
        compra = (Compras) operacion(Compras.class, 20, 1, doc, "idalmacen", al, "idproveedor", prov);
        // The two sales share warehouse and cash operation and have no document. Only estado (0
        // and 1) and the client tell them apart.
        OperacionesAlmacen espera = operacion(Ventas.class, 10, 0, null, "idalmacen", al, "idcliente", ana, "idoperacioncaja", opc);
        OperacionesAlmacen vendida = operacion(Ventas.class, 11, 1, null, "idalmacen", al, "idcliente", luis, "idoperacioncaja", opc);
        Precios pr = ent(Precios.class, "idprecio", 1, "descripcion", "Publico");
        // The DatosCompras row below gives this "Flete" entry the text "4.5" for the purchase.
        // ComprasTableModel is expected to show it as a numeric extra column.
        DatosVarios flete = ent(DatosVarios.class, "iddato", 1, "grupo", 1, "tipo", 1, "estado", 1, "orden", 1, "descripcion", "Flete");
        TestDB.save(al, granos, pa, pb, pd, ana, luis, ven, prov, doc, dos, caja, opc, compra, espera, vendida, pr, flete,
                linea(DetalleOperacion.class, compra, pa, 10, 3),
                ent(DatosCompras.class, "idregistro", 1, "iddato", flete, "valor", "4.5", "idcompra", compra),
                ent(Series.class, "idserie", 1, "serie", "SN1", "idproducto", pa),
                ent(Inventario.class, "idinventario", 1, "idalmacen", al, "idproducto", pa, "cantidad", 7.0, "costo", 2.0),
                ent(AsignacionPrecios.class, "idasignacion", 1, "idproducto", pa, "idprecio", pr, "valor", 10.0, "cantidadMin", 2.0),
                ent(AsignacionClientes.class, "idasignacion", 1, "idcliente", luis, "idvendedor", ven),
                ent(Cotizaciones.class, "idcotizacion", 1, "fecha", FECHA, "numero", 5, "monto", 10.0, "estado", 1, "iddocumento", doc, "idcliente", ana),
                ent(OrdenesServicio.class, "idcotizacion", 2, "fecha", FECHA, "numero", 6, "monto", 15.0, "estado", 1, "iddocumento", dos, "idcliente", ana));
    }

    @AfterClass
    public static void terminar() throws Exception {
        // Tables that the other tests do not clear before theirs.
        TestDB.clear(DatosOperacion.class, DatosVarios.class);
    }

    @Test
    public void tableModelsLoadTheirRows() throws Exception {
        // The purchase holds the only line of the first article, so loading by that product gives
        // one row.
        ComprasTableModel compras = new ComprasTableModel();
        compras.cargarDatos(pa);
        assertEquals(1, compras.getRowCount());
        // Column 1 joins the document description and the operation number, "FAC" and 20, as "FAC
        // No. 20".
        assertEquals("FAC No. 20", compras.getValueAt(0, 1));
        assertEquals("Prov", compras.getValueAt(0, 2));
        assertEquals("Flete", compras.getColumnName(5));
        // The "Flete" column is read back as a Double 4.5 from the stored text "4.5".
        assertEquals(4.5, (Double) compras.getValueAt(0, 5), 0.001);

        // The CATEGORIA setting is saved before the search model is built, and a "Categoria"
        // column then shows the product's category.
        TestDB.save(ent(DatosVarios.class, "iddato", 3, "grupo", 2, "tipo", 1, "estado", 1, "descripcion", "CATEGORIA", "valor", "Categoria"));
        SearchArticulosTableModel articulos = new SearchArticulosTableModel(TipoOperacion.ENTRADA);
        // Lower-case words still find the one article with code A1 and a description containing
        // Arroz.
        articulos.setTextoBusqueda("a1 arroz");
        articulos.cargarDatos();
        assertEquals(1, articulos.getRowCount());
        assertEquals("Arroz blanco", articulos.getValueAt(0, articulos.findColumn("Descripción")));
        assertEquals("Granos", articulos.getValueAt(0, articulos.findColumn("Categoria")).toString());
        // Only an article given a quantity in the table's Cantidad cell is handed on.
        assertTrue(articulos.getArticulosList().isEmpty());
        // The quantity goes in through a JTable, in view coordinates and as text, as a user would
        // type it.
        new JTable(articulos).setValueAt("4", 0, articulos.findColumn("Cantidad"));
        assertEquals("Arroz blanco", articulos.getArticulosList().get(0).getDescripcion());

        SearchClientesTableModel clientes = new SearchClientesTableModel();
        // Without a seller both clients load; with seller 1 only the client assigned to it in
        // AsignacionClientes remains.
        clientes.cargarDatos();
        assertEquals(2, clientes.getRowCount());
        clientes.cargarDatos(ent(Vendedores.class, "idvendedor", 1));
        assertEquals(1, clientes.getRowCount());
        assertEquals("Luis", clientes.getValueAt(0, 1));

        SearchCotizacionesTableModel cotizaciones = new SearchCotizacionesTableModel();
        // Filtered by document 1 and a date one day before FECHA. The quote's estado 1 reads
        // "FACTURADO" in column 5.
        cotizaciones.setDocumento(ent(Documentos.class, "iddocumento", 1));
        cotizaciones.setDate(new Date(FECHA.getTime() - 86400000L));
        cotizaciones.cargarDatos();
        assertEquals(1, cotizaciones.getRowCount());
        assertEquals("FACTURADO", cotizaciones.getValueAt(0, 5));
        // Built for OrdenesServicio, the same model lists the service order on document 2. Its
        // number shows as the text "6", and the same estado 1 reads "CONCLUIDA".
        SearchCotizacionesTableModel ordenes = new SearchCotizacionesTableModel(OrdenesServicio.class);
        ordenes.setDocumento(ent(Documentos.class, "iddocumento", 2));
        ordenes.setDate(new Date(FECHA.getTime() - 86400000L));
        ordenes.cargarDatos();
        assertEquals("6", ordenes.getValueAt(0, 3));
        assertEquals("CONCLUIDA", ordenes.getValueAt(0, 5));

        // The null second argument still gives the one price of the first article, with valor 10.0
        // in column 1.
        SearchPreciosTableModel precios = new SearchPreciosTableModel(pa, null);
        precios.cargarDatos();
        assertEquals(1, precios.getRowCount());
        assertEquals(10.0, (Double) precios.getValueAt(0, 1), 0.001);

        // All three products are listed. Only the first article has an Inventario row (cantidad
        // 7.0), so row 1 has no stock.
        SearchProductosTableModel productos = new SearchProductosTableModel(Compras.class);
        productos.setAlmacen(al);
        productos.cargarDatos();
        assertEquals(3, productos.getRowCount());
        assertEquals(7.0, (Double) productos.getValueAt(0, productos.findColumn("Existencia")), 0.001);
        assertNull(productos.getValueAt(1, productos.findColumn("Existencia")));
        // With derived products on, a derived product shows the stock of its base article.
        TestDB.save(ent(DatosVarios.class, "iddato", 2, "grupo", 2, "tipo", 1, "estado", 1, "descripcion", "DERIVADOS", "valor", "1"));
        // The same model is reloaded after the setting is saved. Row 1, code D1, now shows its
        // base article's 7.0.
        productos.cargarDatos();
        assertEquals(3, productos.getRowCount());
        assertEquals("D1", productos.getValueAt(1, 0));
        assertEquals(7.0, (Double) productos.getValueAt(1, productos.findColumn("Existencia")), 0.001);

        VentasEsperaTableModel espera = new VentasEsperaTableModel();
        // Only sale 10 (estado 0) comes back for warehouse 1 and cash 1; sale 11 on the same cash
        // operation has estado 1.
        espera.cargarDatos(al, ent(Cajas.class, "idcaja", 1));
        assertEquals(1, espera.getRowCount());
        assertEquals(10, espera.getObject(0).getIdoperacion().intValue());

        DetalleConciliacionTableModel conciliacion = new DetalleConciliacionTableModel();
        // The model is given an unsaved operation 40 before the line, which has no operation id,
        // is added.
        conciliacion.setOperacion(operacion(OperacionesAlmacen.class, 40, 0, null, "idalmacen", al));
        conciliacion.addRow(linea(DetalleConciliacion.class, null, pa, 8, 0));
        assertEquals(10.0, (Double) conciliacion.getValueAt(0, 3), 0.001);
        assertEquals(2.0, (Double) conciliacion.getValueAt(0, 4), 0.001);
    }

    /** The message shown by the dialog's accept, which the message is then closed on. */
    private static String aceptar(SeriesForm form, SeriesTableModel modelo) throws Exception {
        // The click is queued on the event thread so this thread stays free to find and close the
        // modal message it opens.
        JButton boton = (JButton) get(form, "btnAceptar");
        SwingUtilities.invokeLater(boton::doClick);
        // Polls every 50 ms for up to ten seconds.
        long fin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < fin) {
            for (Window w : Window.getWindows()) {
                // Only visible windows are searched for a JOptionPane.
                JOptionPane pane = w.isVisible() ? TestDB.hallar(w, JOptionPane.class, null) : null;
                if (pane != null) {
                    // While the message is up, the model must report isStopCancel.
                    assertTrue(modelo.isStopCancel());
                    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                    // The empty task waits until the events queued by closing the message have
                    // run, before the message text is returned.
                    SwingUtilities.invokeAndWait(() -> { });
                    return (String) pane.getMessage();
                }
            }
            // No message and a closed form means the accept went through, which is reported as
            // null.
            if (!form.isVisible()) {
                return null;
            }
            Thread.sleep(50);
        }
        // The text "timeout" makes the caller's assertEquals fail with a readable value.
        return "timeout";
    }

    @Test
    public void seriesFormTakesSerialsOfAPurchase() throws Exception {
        // One line of 2 units of the article, so the dialog shows two serial rows.
        compra.setDetalleList(Arrays.asList(linea(DetalleOperacion.class, compra, pa, 2, 3)));
        SeriesForm form = new SeriesForm(null, Compras.class, TipoOperacion.ENTRADA, compra);
        JTable tabla = (JTable) get(form, "tabSeries");
        SeriesTableModel modelo = (SeriesTableModel) tabla.getModel();
        assertEquals(2, tabla.getRowCount());
        // The dialog is built on this thread but shown on the event thread; the loop waits until
        // it is visible.
        SwingUtilities.invokeLater(() -> form.setVisible(true));
        while (!form.isVisible()) {
            Thread.sleep(50);
        }
        // Column 2 holds the serial. With row 1 still empty, the message names the product by its
        // code A1.
        SwingUtilities.invokeAndWait(() -> tabla.setValueAt("SN2", 0, 2));
        assertEquals("Falta el número de serie del producto A1.", aceptar(form, modelo));
        // Both rows now hold SN2, so the message reports a repeat.
        SwingUtilities.invokeAndWait(() -> tabla.setValueAt("SN2", 1, 2));
        assertEquals("El número de serie SN2 está repetido.", aceptar(form, modelo));
        // SN1 was saved in Series during setup, so it is refused as already existing and the
        // dialog stays open and not done.
        SwingUtilities.invokeAndWait(() -> tabla.setValueAt("SN1", 1, 2));
        assertEquals("El número de serie SN1 ya existe.", aceptar(form, modelo));
        assertTrue(form.isVisible());
        assertFalse(form.isDone());
        // SN3 is new, so accept closes the dialog with no message.
        SwingUtilities.invokeAndWait(() -> tabla.setValueAt("SN3", 1, 2));
        assertNull(aceptar(form, modelo));
        assertTrue(form.isDone());
        // Once closed, the dialog no longer takes Escape pressed elsewhere as its cancel.
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new KeyEvent(new JButton(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(form.isDone());
        // Row 1's serial comes back with the purchase as its operation.
        List<Series> lista = form.getSeriesList();
        assertEquals("SN3", lista.get(1).getSerie());
        assertEquals(compra, lista.get(1).getOperacion());
        SwingUtilities.invokeAndWait(form::dispose);

        // Opened again for the same purchase, the serials entered before fill its rows.
        SeriesForm otra = new SeriesForm(null, Compras.class, TipoOperacion.ENTRADA, compra);
        otra.cargarDatos(lista);
        assertEquals(2, otra.getSeriesList().size());
        assertEquals("SN3", otra.getSeriesList().get(1).getSerie());
        otra.dispose();
    }
}
