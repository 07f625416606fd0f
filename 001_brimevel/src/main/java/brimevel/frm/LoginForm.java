/*
 * Login dialog: the user name and password are checked against the enabled users; on success the
 * user becomes the session's user and isDone is true. An empty field or a wrong password is
 * refused with a message and the dialog stays open.
 */
package brimevel.frm;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import talledex.table.enu.TipoEstado;

import brimevel.Sesion;
import brimevel.com.DBM;
import brimevel.ent.Usuarios;

public class LoginForm extends JDialog {

    private final JTextField txtUsuario = new JTextField(15);
    private final JPasswordField txtPassword = new JPasswordField(15);
    private final JButton btnAceptar = new JButton("Aceptar");
    /**
     * Starts false and turns true only after a successful match; cancelling closes the dialog and
     * leaves it false.
     */
    private boolean done;

    public LoginForm(Frame parent, boolean modal) {
        super(parent, "Inicio de Sesión", modal);
        JPanel panel = new JPanel(new GridLayout(3, 2, 5, 5));
        panel.add(new JLabel("Usuario:"));
        panel.add(txtUsuario);
        panel.add(new JLabel("Contraseña:"));
        panel.add(txtPassword);
        JButton btnCancelar = new JButton("Cancelar");
        panel.add(btnAceptar);
        panel.add(btnCancelar);
        add(panel);
        btnAceptar.addActionListener(e -> aceptar());
        // Pressing Enter in the password field submits the same way as the Aceptar button.
        txtPassword.addActionListener(e -> aceptar());
        btnCancelar.addActionListener(e -> dispose());
        getRootPane().setDefaultButton(btnAceptar);
        pack();
    }

    private void aceptar() {
        // The user name is trimmed but the password is not, so surrounding spaces in the password
        // must match the stored value.
        String usuario = txtUsuario.getText().trim();
        String password = new String(txtPassword.getPassword());
        if (usuario.isEmpty() || password.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Debe especificar el usuario y la contraseña.", "Dato Requerido", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Each attempt opens its own EntityManager, and the finally block closes it on every path,
        // including a failed match or a query exception.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            // Passes the values as bound parameters, and status must equal the enabled code, so a
            // disabled account fails the same way as a wrong password.
            List<Usuarios> list = em.createQuery("SELECT u FROM Usuarios u WHERE u.usuario = :usuario AND u.password = :password AND u.estado = :estado", Usuarios.class)
                    .setParameter("usuario", usuario).setParameter("password", password)
                    .setParameter("estado", TipoEstado.HABILITADO.getValue()).getResultList();
            if (list.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Usuario o contraseña incorrectos.", "Mensaje", JOptionPane.ERROR_MESSAGE);
                // Only the password is cleared after a failed attempt, so the user can retype it
                // without re-entering the name.
                txtPassword.setText("");
                return;
            }
            // Takes the first row if several accounts share the same name and password.
            Sesion.getInstance().setUsuario(list.get(0));
            done = true;
            // Hides rather than disposes, so a modal caller regains control and can read isDone on
            // the still-existing dialog.
            setVisible(false);
        } finally {
            em.close();
        }
    }

    public boolean isDone() {
        return done;
    }
}
