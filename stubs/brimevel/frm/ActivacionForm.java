/*
 * Stand-in for the licence activation service, which can't be had here. It only tells that the
 * program is not activated and always refuses: isDone() is false, so DBM ends the program.
 */
package brimevel.frm;

import java.awt.Frame;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ActivacionForm extends JDialog {

    public ActivacionForm(Frame parent, boolean modal) {
        super(parent, "Activación", modal);
        add(new JLabel("El programa no está activado.", SwingConstants.CENTER));
        setSize(320, 120);
    }

    public boolean isDone() {
        return false;
    }
}
