/*
 * Internal window of the main desktop. The main window's toolbar calls the selected form's
 * nuevo, cancelar, guardar and eliminar, and passes other actions such as "CARGAR" or "IMPRIMIR"
 * to evento.
 */
package talledex.table.frm;

import javax.swing.JInternalFrame;

public abstract class InternalForm extends JInternalFrame {

    public abstract void nuevo();

    public abstract void cancelar();

    public abstract void guardar();

    public abstract void eliminar();

    /**
     * Acciones de la barra que no son las basicas
     * @param key Clave del evento
     */
    public abstract void evento(String key);
}
