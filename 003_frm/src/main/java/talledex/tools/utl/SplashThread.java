/*
 * Keeps the splash window alive while the start-up work runs: every tick it moves the progress bar
 * one step and adds a dot to the message, until setEnd(true) stops it.
 */
package talledex.tools.utl;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class SplashThread extends Thread {
    private final JProgressBar progressBar;//Barra de progreso del splash
    private final JLabel lblMessage;//Mensaje del splash
    private volatile boolean end;//Verdadero cuando termina el proceso

    public SplashThread(JProgressBar progressBar, JLabel lblMessage) {
        this.progressBar = progressBar;
        this.lblMessage = lblMessage;
        this.end = false;
        // A daemon thread never keeps the program alive on its own.
        setDaemon(true);
    }

    @Override
    public void run() {
        final String mensaje = lblMessage.getText().replaceAll("\\.+$", "");
        int paso = 0;
        while (!end) {
            final int valor = paso % (progressBar.getMaximum() + 1);
            final String puntos = ".".repeat(paso % 4);
            SwingUtilities.invokeLater(() -> {
                progressBar.setValue(valor);
                lblMessage.setText(mensaje + puntos);
            });
            paso++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /**
     * Detiene el movimiento del progreso
     * @param end Verdadero para terminar
     */
    public void setEnd(boolean end) {
        this.end = end;
    }
}
