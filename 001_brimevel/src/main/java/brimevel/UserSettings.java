/*
 * Settings of the operating-system user, saved by Sesion with XStream to
 * Settings/Users/userconfig.xml when that folder exists, and read back at startup.
 */
package brimevel;

public class UserSettings {

    /**
     * When true, the sales on hold are listed by warehouse rather than by cash box
     * (VentasEsperaTableModel).
     */
    private boolean almacenCV;

    public boolean isAlmacenCV() {
        return almacenCV;
    }
}
