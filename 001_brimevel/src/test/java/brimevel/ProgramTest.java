package brimevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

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

    /** Creates, so EclipseLink parses, every JPQL text that the program's sources write out in full. */
    @Test
    public void everyJpqlOfTheSourcesParses() throws Exception {
        Pattern call = Pattern.compile("(?:createQuery|cargar)\\(((?:\\s*\"(?:[^\"\\\\]|\\\\.)*\"\\s*\\+?)+)\\s*[,)]");
        List<String> failed = new ArrayList<>();
        int count = 0;
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        List<Path> files = new ArrayList<>();
        for (String dir : new String[]{"001_brimevel", "002_table", "003_frm"}) {
            try (Stream<Path> walk = Files.walk(new File(System.getProperty("basedir"), dir + "/src/main/java").toPath())) {
                walk.filter(f -> f.toString().endsWith(".java")).forEach(files::add);
            }
        }
        for (Path f : files) {
            Matcher m = call.matcher(new String(Files.readAllBytes(f), "UTF-8"));
            while (m.find()) {
                String jpql = m.group(1).replaceAll("\"\\s*\\+\\s*\"", "").trim();
                jpql = jpql.substring(1, jpql.length() - 1).replace("\\\"", "\"");
                count++;
                try {
                    em.createQuery(jpql);
                } catch (RuntimeException ex) {
                    failed.add(f.getFileName() + ": " + jpql + " -> " + ex.getMessage());
                }
            }
        }
        em.close();
        assertTrue(count > 70);
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
