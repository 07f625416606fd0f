/*
 * Configuration of one data source, kept in a properties file: server host and port, database
 * name, database user and password (both stored coded, as DBM reads them through GenCod), skin,
 * program version, update flags, folder of the database client programs (DBM path) and backup
 * folder. Sesion.setConfiguracion loads it from the chosen file and Sesion's setters save it back.
 * Values are kept as written; nothing is decoded here.
 */
package brimevel.com;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Configuracion {

    private String host;
    private String port;
    private String dataBase;
    private String user;
    private String pass;
    private String skin;
    private String version;
    /**
     * Bit flags of the updates that run at startup, written in decimal or hexadecimal (0x..).
     */
    private int update;
    private String DBMPath;
    private String backupPath;

    /**
     * Carga la configuracion del archivo; si no existe quedan los valores por defecto.
     * @param file Archivo de propiedades.
     */
    public void load(File file) {
        Properties prop = new Properties();
        if (file.exists()) {
            try (InputStream is = new FileInputStream(file)) {
                prop.load(is);
            } catch (IOException ex) {
                Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        host = prop.getProperty("host", "localhost");
        port = prop.getProperty("port", "3306");
        dataBase = prop.getProperty("database", "starbusiness");
        user = prop.getProperty("user");
        pass = prop.getProperty("pass");
        skin = prop.getProperty("skin");
        version = prop.getProperty("version");
        update = Integer.decode(prop.getProperty("update", "0").trim());
        DBMPath = prop.getProperty("dbmpath");
        backupPath = prop.getProperty("backuppath");
    }

    /**
     * Guarda la configuracion en el archivo; los valores nulos no se escriben.
     * @param file Archivo de propiedades.
     */
    public void save(File file) {
        Properties prop = new Properties();
        put(prop, "host", host);
        put(prop, "port", port);
        put(prop, "database", dataBase);
        put(prop, "user", user);
        put(prop, "pass", pass);
        put(prop, "skin", skin);
        put(prop, "version", version);
        put(prop, "update", String.valueOf(update));
        put(prop, "dbmpath", DBMPath);
        put(prop, "backuppath", backupPath);
        try (OutputStream os = new FileOutputStream(file)) {
            prop.store(os, "StarBusiness");
        } catch (IOException ex) {
            Logger.getLogger(Configuracion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void put(Properties prop, String key, String value) {
        if (value != null) {
            prop.setProperty(key, value);
        }
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getDataBase() {
        return dataBase;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getUpdate() {
        return update;
    }

    public String getDBMPath() {
        return DBMPath;
    }

    public void setDBMPath(String DBMPath) {
        this.DBMPath = DBMPath;
    }

    public String getBackupPath() {
        return backupPath;
    }
}
