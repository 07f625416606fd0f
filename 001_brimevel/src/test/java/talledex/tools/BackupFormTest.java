package talledex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.SwingWorker;

import org.junit.Test;

import brimevel.TestDB;
import talledex.tools.frm.BackupForm;

public class BackupFormTest {

    private static void esperar(BackupForm form) throws Exception {
        java.lang.reflect.Field field = BackupForm.class.getDeclaredField("worked");
        field.setAccessible(true);
        ((SwingWorker) field.get(form)).get();
    }

    @Test
    public void backupWritesFileAndRestoreLoadsItBack() throws Exception {
        String host = TestDB.env("DB_HOST", "localhost"), port = TestDB.env("DB_PORT", "3306");
        String user = TestDB.env("DB_USER", "sbtest"), pass = TestDB.env("DB_PASS", "sbtest");
        String dir = "";
        for (String p : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(p, "mysqldump").exists()) {
                dir = p;
            }
        }
        String url = "jdbc:mariadb://" + host + ":" + port + "/";
        try (Connection cn = DriverManager.getConnection(url, user, pass); Statement st = cn.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS sbrespaldo");
            st.execute("CREATE OR REPLACE TABLE sbrespaldo.prueba (id INT PRIMARY KEY, nombre VARCHAR(20))");
            st.execute("INSERT INTO sbrespaldo.prueba VALUES (1, 'uno')");
        }
        File carpeta = Files.createTempDirectory("respaldo").toFile();
        BackupForm form = new BackupForm(null, false, host, port);
        form.setDatabase("sbrespaldo");
        form.setUser(user);
        form.setPass(pass);
        form.setPathMySQL(dir);
        form.setPath(carpeta.getPath() + File.separator);
        form.setFilename("bk");
        form.BackupMySQL();
        esperar(form);
        File archivo = new File(carpeta, "bk.nbk");
        assertTrue(new String(Files.readAllBytes(archivo.toPath())).contains("CREATE TABLE `prueba`"));

        try (Connection cn = DriverManager.getConnection(url, user, pass); Statement st = cn.createStatement()) {
            st.execute("DROP TABLE sbrespaldo.prueba");
        }
        form.setFilename(archivo.getPath());
        form.RestoreMySQL();
        esperar(form);
        Thread.sleep(1000);
        try (Connection cn = DriverManager.getConnection(url, user, pass); Statement st = cn.createStatement();
                ResultSet rs = st.executeQuery("SELECT nombre FROM sbrespaldo.prueba")) {
            assertTrue(rs.next());
            assertEquals("uno", rs.getString(1));
        }
        form.dispose();
    }
}
