/*
 * Saves and restores a table's column widths, and optionally the size of its form, in one
 * properties file per key (key + ".tab") under the folder given to setPath. loadColsSet applies
 * the saved widths and keeps the saved form size for getSizeForm, which is null when none was
 * saved.
 */
package talledex.table.utl;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

public class TabSettings {
    private static String path = "";//Carpeta de los archivos
    private static Dimension sizeForm = null;//Tamano del formulario leido

    public static void setPath(String value) {
        path = value;
    }

    public static Dimension getSizeForm() {
        return sizeForm;
    }

    /**
     * Aplica los anchos guardados de las columnas
     * @param table Tabla a configurar
     * @param key Clave de la configuracion
     */
    public static void loadColsSet(JTable table, String key) {
        sizeForm = null;
        File file = getFile(key);
        if (!file.exists())
            return;
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
            for (int i = 0; i < table.getColumnCount(); i++) {
                String width = props.getProperty("col" + i);
                if (width != null)
                    table.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(width));
            }
            if (props.getProperty("width") != null && props.getProperty("height") != null)
                sizeForm = new Dimension(Integer.parseInt(props.getProperty("width")), Integer.parseInt(props.getProperty("height")));
        } catch (IOException | NumberFormatException ex) {
            Logger.getLogger(TabSettings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void saveColsSet(JTable table, String key) {
        saveColsSet(table, key, null);
    }

    /**
     * Guarda los anchos de las columnas y el tamano del formulario
     * @param table Tabla configurada
     * @param key Clave de la configuracion
     * @param size Tamano del formulario, null si no se guarda
     */
    public static void saveColsSet(JTable table, String key, Dimension size) {
        Properties props = new Properties();
        for (int i = 0; i < table.getColumnCount(); i++)
            props.setProperty("col" + i, String.valueOf(table.getColumnModel().getColumn(i).getWidth()));
        if (size != null) {
            props.setProperty("width", String.valueOf(size.width));
            props.setProperty("height", String.valueOf(size.height));
        }
        File file = getFile(key);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, key);
        } catch (IOException ex) {
            Logger.getLogger(TabSettings.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static File getFile(String key) {
        return new File(path, key + ".tab");
    }
}
