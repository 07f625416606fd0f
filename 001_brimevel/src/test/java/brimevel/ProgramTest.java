package brimevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import brimevel.com.DBM;
import brimevel.ent.Bitacora;
import brimevel.ent.DatosVarios;
import brimevel.ent.DetalleOperacion;
import brimevel.ent.Productos;
import brimevel.ent.Terminales;
import brimevel.tbm.DetalleCompraTableModel;
import brimevel.utl.Tools;

public class ProgramTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        TestDB.start();
        TestDB.clear(Bitacora.class, Terminales.class, DatosVarios.class);
    }

    @Test
    public void startSequenceRegistersTerminalAndLogsSession() throws Exception {
        assertNull(Sistema.getInstance().getCodigoDB());
        Sistema.getInstance().setDBSincro(2, 20, 10000000);
        assertEquals(Integer.valueOf(2), Sistema.getInstance().getCodigoDB());
        assertTrue(Sistema.getInstance().isVersion());
        assertTrue(Sistema.getInstance().isDBUpdate());
        assertNotNull(DBM.getFechaCr());

        assertFalse(Sesion.getInstance().DatosSesion("caja-1"));
        Terminales terminal = Sesion.getInstance().getTerminal();
        assertEquals(101, terminal.getIdterminal().intValue());
        assertEquals(200000001, terminal.getIdMin());
        assertEquals(210000000, terminal.getIdMax());
        // The same machine name finds the stored terminal instead of adding another.
        assertFalse(Sesion.getInstance().DatosSesion("caja-1"));
        assertEquals(Integer.valueOf(102), DBM.getIdClass(Terminales.class));

        Tools.guardarBitacora(null, null, "Inicio de Sesión");
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<Bitacora> list = em.createQuery("SELECT b FROM Bitacora b", Bitacora.class).getResultList();
        em.close();
        assertEquals(1, list.size());
        assertEquals(200000001, list.get(0).getIdbitacora().intValue());
        assertEquals("Inicio de Sesión", list.get(0).getDescripcion());
        assertEquals(101, list.get(0).getTerminal().getIdterminal().intValue());
        assertEquals(Integer.valueOf(200000002), DBM.getIdClass(Bitacora.class));
    }

    @Test
    public void purchaseDetailComputesAmounts() {
        DetalleCompraTableModel model = new DetalleCompraTableModel();
        DetalleOperacion detalle = new DetalleOperacion();
        detalle.setProducto(new Productos());
        detalle.setDescuento(0.0);
        model.addRow(detalle);
        model.setValueAt("4", 0, model.findColumn("Cantidad"));
        model.setValueAt("2.5", 0, model.findColumn("Costo"));
        assertEquals(10.0, detalle.getMontoPrecio(), 0.001);
        model.setValueAt("12", 0, model.findColumn("Monto"));
        assertEquals(3.0, detalle.getPrecio(), 0.001);
        assertEquals(3.0, detalle.getCosto(), 0.001);
    }
}
