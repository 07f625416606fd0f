/*
 * Test helper: starts the program behind its licence for the tests. It writes a placeholder
 * lic.nsr and a config.properties of the test database in the working directory (nothing in lic.nsr decodes), loads the session configuration and
 * DBM as the start does, then points DBM's factory and credentials at StarBusinessPU on the local
 * MariaDB test database given by DB_HOST, DB_PORT, DB_NAME, DB_USER and DB_PASS.
 */
package brimevel;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import brimevel.com.DBM;

public final class TestDB {

    private static EntityManagerFactory emf;

    private TestDB() {
    }

    public static String env(String name, String value) {
        String v = System.getenv(name);
        return v == null || v.isEmpty() ? value : v;
    }

    public static synchronized EntityManagerFactory start() throws Exception {
        if (emf == null) {
            Files.write(new File("lic.nsr").toPath(), "placeholder\n".getBytes());
            // A configuration of the current version, so DBM asks for no schema action on its
            // own factory, which has no driver and would fail.
            Files.write(new File("config.properties").toPath(), ("version=19.07.231\nhost=" + env("DB_HOST", "localhost")
                    + "\nport=" + env("DB_PORT", "3306") + "\ndatabase=" + env("DB_NAME", "starbusiness_test") + "\n").getBytes());
            Sesion.getInstance().setConfiguracion();
            Class.forName(DBM.class.getName());
            Map<String, String> props = new HashMap<>();
            props.put("javax.persistence.jdbc.driver", "org.mariadb.jdbc.Driver");
            props.put("javax.persistence.jdbc.url", "jdbc:mariadb://" + env("DB_HOST", "localhost") + ":"
                    + env("DB_PORT", "3306") + "/" + env("DB_NAME", "starbusiness_test"));
            props.put("javax.persistence.jdbc.user", env("DB_USER", "sbtest"));
            props.put("javax.persistence.jdbc.password", env("DB_PASS", "sbtest"));
            props.put("javax.persistence.schema-generation.database.action", "create-or-extend-tables");
            emf = Persistence.createEntityManagerFactory("StarBusinessPU", props);
            for (Object[] f : new Object[][]{{"emf", emf}, {"user", env("DB_USER", "sbtest")}, {"pass", env("DB_PASS", "sbtest")}}) {
                Field field = DBM.class.getDeclaredField((String) f[0]);
                field.setAccessible(true);
                field.set(null, f[1]);
            }
        }
        return emf;
    }

    /** Deletes every row of the given entities, in the order given. */
    public static void clear(Class... classes) throws Exception {
        EntityManager em = start().createEntityManager();
        try {
            em.getTransaction().begin();
            for (Class c : classes) {
                em.createQuery("DELETE FROM " + c.getSimpleName()).executeUpdate();
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /** Persists the given objects in one transaction. */
    public static void save(Object... objects) throws Exception {
        EntityManager em = start().createEntityManager();
        try {
            em.getTransaction().begin();
            for (Object o : objects) {
                em.persist(o);
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /** Waits up to 30 seconds for the first component of the class in a window on screen. */
    public static <T> T mostrado(Class<T> clase) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                T t = w.isShowing() ? hallar(w, clase, null) : null;
                if (t != null) {
                    return t;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(clase.getSimpleName() + " did not show");
    }

    /** The first component of the class, and of the name when one is given, that is c or lies inside it. */
    public static <T> T hallar(Component c, Class<T> clase, String nombre) {
        if (clase.isInstance(c) && (nombre == null || nombre.equals(c.getName()))) {
            return clase.cast(c);
        }
        for (Component hijo : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T t = hallar(hijo, clase, nombre);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Waits for a message or input pane with the message, types the input when given and closes it with the option. */
    public static void responder(String mensaje, String entrada, int opcion) throws Exception {
        JOptionPane pane = mostrado(JOptionPane.class);
        assertEquals(mensaje, pane.getMessage());
        SwingUtilities.invokeAndWait(() -> {
            if (entrada != null) {
                pane.setInputValue(entrada);
            }
            pane.setValue(opcion);
        });
    }

    /** An entity with the given fields set by name, as name, value pairs. */
    public static <T> T ent(Class<T> clase, Object... campos) throws Exception {
        T objeto = clase.getDeclaredConstructor().newInstance();
        for (int i = 0; i < campos.length; i += 2) {
            Class c = clase;
            while (!hasField(c, (String) campos[i])) {
                c = c.getSuperclass();
            }
            Field field = c.getDeclaredField((String) campos[i]);
            field.setAccessible(true);
            field.set(objeto, campos[i + 1]);
        }
        return objeto;
    }

    private static boolean hasField(Class c, String name) {
        for (Field f : c.getDeclaredFields()) {
            if (f.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static Object get(Object objeto, String name) throws Exception {
        Field field = objeto.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(objeto);
    }
}
