/*
 * Report listing the clients by name.
 */
package brimevel.rpt;

public class ClientesTM extends ReporteTM {

    public ClientesTM() {
        super(new String[]{"NIT", "Nombre", "Empresa"}, new Class[]{String.class, String.class, String.class});
    }

    public void cargarDatos() {
        // No filter or parameters: every client is listed, sorted by name, in the NIT, name,
        // company order of the constructor's columns.
        cargar("SELECT c.nit, c.nombre, c.empresa FROM Clientes c ORDER BY c.nombre");
    }

}
