/*
 * Builds a modal, undecorated entry dialog by reflection from a model class, fills a fresh
 * instance of that class from the user's input, and persists it on accept. The constructor walks
 * the declared fields of the class and its superclasses and adds a label plus a text field or enum
 * combo box for each editable annotated field, placing them absolutely and sizing the dialog to
 * fit. Each input component is named after its field, and every later lookup (prefill, search,
 * validation, save) finds components and fields by that name. Callers may preset hidden values
 * with setParameterField, prefill inputs with setFieldValue and attach lookup models with
 * setSearchField. Accept runs the required check, copies component values and parameters into the
 * instance, runs Bean Validation and creates the record through the database manager. Cancel nulls
 * the instance.
 */
package talledex.table.frm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import talledex.table.ant.DisplayEnum;
import talledex.table.ant.DisplayName;
import talledex.table.enu.EnumInterface;
import talledex.table.mod.ListTableModel;
import talledex.table.utl.DataBaseManager;

public class DataForm extends JDialog {
    private boolean saveConfig;
    private final DataBaseManager dataBaseManager;
    private final Class classModel;
    /**
     * Instance being filled: created in the constructor, written by the search listener and
     * saveData, set to null by cancelData.
     */
    private Object selectObject;
    /**
     * Mouse position inside the title label at press time, used as the drag anchor.
     */
    private int posX;
    private int posY;
    /**
     * Field name to value, written straight into the instance on save after the component values,
     * so these entries override anything typed.
     */
    private final Map<String,Object> parameterField;
    /**
     * Field name to lookup model; keyListener opens a SearchForm over the model whose key equals
     * the focused component's name.
     */
    private final Map<String,ListTableModel> parameterSearch;
    /**
     * Field name to display name, filled only for rows whose annotation has required() set; the
     * display name is used in the warning text.
     */
    private final Map<String,String> requiredFields;
    /**
     * Becomes true only after a successful create and is reset to false on cancel.
     */
    private boolean done;
    private JButton btnCancel;
    private JButton btnSave;
    private JPanel jPanel1;
    private JLabel lblTitulo;
    private JPanel panelTitulo;

    public DataForm(String title, Class dClass, DataBaseManager dataBaseManager) {
        // No excluded fields and label width 0, which the main constructor turns into 70.
        this(title, dClass, dataBaseManager, "", 0);
    }

    /**
     * notfields is tested with String.contains, so one string can list several names; a field is
     * also skipped when its name is a substring of that text, e.g. "idCliente" also excludes a
     * field named "id".
     */
    public DataForm(String title, Class dClass, DataBaseManager dataBaseManager, String notfields) {
        this(title, dClass, dataBaseManager, notfields, 0);
    }

    public DataForm(String title, Class dClass, DataBaseManager dataBaseManager, String notfields, int labelWidth) {

        // Must run first, because every component reference below is null until initComponents
        // creates it.
        initComponents();
        setTitle(title);
        lblTitulo.setText(title);
        this.dataBaseManager = dataBaseManager;
        this.classModel = dClass;
        this.parameterField = new HashMap<>();
        this.parameterSearch = new HashMap<>();
        this.requiredFields = new HashMap<>();
        try {
            // Needs an accessible no-arg constructor; on failure the exception is logged and no
            // field rows or button placement happen.
            selectObject = classModel.newInstance();
            done = false;
            Color bcolor = UIManager.getLookAndFeel().getDefaults().getColor("InternalFrame.activeTitleBackground");
            if (bcolor!=null){
               // The title strip takes a darker shade of the look-and-feel title color when one is
               // defined; otherwise the SystemColor set in initComponents remains.
               panelTitulo.setBackground(bcolor.darker());
            }
            // Subclass fields come first, then inherited ones, which gives the top-to-bottom order
            // of the rows.
            Field[] fields = getFields(dClass);
            int posx = 40;
            // Rows start 20 px below the title panel; width starts at 70 and grows to fit the
            // widest row.
            int posy = panelTitulo.getHeight() + 20;
            int width = 70;
            Font font1 = new Font("Tahoma",Font.PLAIN,12);
            Font font2 = new Font("Tahoma",Font.BOLD,12);
            JComponent fieldComponent;
            if (labelWidth==0) labelWidth=70;
            for (Field field : fields) {
                if (!notfields.contains(field.getName())) {
                    DisplayName dn = field.getAnnotation(DisplayName.class);
                    // Only fields with DisplayName and edit() true get a row; fields without the
                    // annotation are never shown or saved from components.
                    if (dn != null && dn.edit()) {
                        if (field.isAnnotationPresent(DisplayEnum.class)) {
                            DisplayEnum de = field.getAnnotation(DisplayEnum.class);
                            // The combo lists the constants of the annotation's enum class;
                            // saveData later casts the selection to EnumInterface.
                            JComboBox fieldCombo = new JComboBox(de.enumClass().getEnumConstants());
                            fieldComponent = fieldCombo;
                            // Pressing Enter in a text field or choosing in the combo moves focus
                            // to the next component.
                            fieldCombo.addActionListener(transferFocus);
                        } else {
                            JTextField fieldText = new JTextField();
                            fieldComponent = fieldText;
                            fieldText.addActionListener(transferFocus);
                        }
                       

                        final JLabel fieldLabel = new JLabel(dn.displayName()+":");
                        fieldLabel.setFont(font2);
                        jPanel1.add(fieldLabel);
                        posx=40;
                        // With the default label width 70 the label sits at x 40 and the input at
                        // 40+70+10 = 120.
                        fieldLabel.setBounds(posx, posy, labelWidth, 24);
                        
                        // The name is the link used by setFieldValue, setSearchField, validarDatos
                        // and saveData.
                        fieldComponent.setName(field.getName());
                        fieldComponent.setFont(font1);
                        jPanel1.add(fieldComponent);
                        posx=posx+fieldLabel.getWidth()+10;
                        fieldComponent.setBounds(posx, posy, 250, 24);
                        // Each row advances by 24 + 15 = 39 px.
                        posy = posy+fieldComponent.getHeight()+15;
                        // For the default case width becomes 120 + 250 + 40 = 410.
                        if (posx+fieldComponent.getWidth()+40>width) width = posx+fieldComponent.getWidth()+40;
                        if (dn.required()) {
                            requiredFields.put(field.getName(), dn.displayName());
                        }
                    }
                }
            }
            
            // Buttons go on the row after the last field, with 20 px below them.
            int height = posy+btnSave.getHeight()+20;
            setSize(width, height);
            setLocationRelativeTo(null);
            
            panelTitulo.setSize(width, panelTitulo.getHeight());
            // Cancel is right-aligned 40 px from the edge, and Save sits 10 px to its left,
            // keeping the sizes set in initComponents.
            btnCancel.setLocation(width-btnCancel.getWidth()-40, posy);
            btnSave.setLocation(btnCancel.getLocation().x-btnSave.getWidth()-10, posy);
        
            // Escape anywhere in the window acts like Cancel.
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "Cancel");
            getRootPane().getActionMap().put("Cancel", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    cancelData();
                }
            });
            saveConfig=false;

        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(DataForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Builds the fixed parts: the field panel with a null layout so the constructor's setBounds
     * calls place every row, the title strip and the two buttons.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        panelTitulo = new JPanel();
        lblTitulo = new JLabel();
        btnSave = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(null);
        setModal(true);
        // With no native title bar, the title label's press and drag handlers move the dialog.
        setUndecorated(true);
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jPanel1.setLayout(null);

        panelTitulo.setBackground(SystemColor.activeCaption);

        lblTitulo.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeTitleBackground"));
        lblTitulo.setFont(new Font("Tahoma", Font.BOLD, 15)); // NOI18N
        lblTitulo.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitulo.setText("Titulo");
        lblTitulo.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                lblTituloMousePressed(evt);
            }
        });
        lblTitulo.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                lblTituloMouseDragged(evt);
            }
        });

        GroupLayout panelTituloLayout = new GroupLayout(panelTitulo);
        panelTitulo.setLayout(panelTituloLayout);
        panelTituloLayout.setHorizontalGroup(
            panelTituloLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblTitulo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelTituloLayout.setVerticalGroup(
            panelTituloLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panelTituloLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel1.add(panelTitulo);
        // Width 404 is replaced by the computed dialog width in the constructor.
        panelTitulo.setBounds(3, 3, 404, 59);

        btnSave.setText("Aceptar");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        btnSave.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnSaveKeyPressed(evt);
            }
        });
        jPanel1.add(btnSave);
        // Only the size is kept; the constructor moves both buttons below the generated rows.
        btnSave.setBounds(55, 225, 110, 23);

        btnCancel.setText("Cancelar");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        btnCancel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btnCancelKeyPressed(evt);
            }
        });
        jPanel1.add(btnCancel);
        btnCancel.setBounds(170, 225, 110, 23);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The computed size from the constructor overrides this packed size.
        pack();
    }//GEN-END:initComponents

    private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated

 
    }//GEN-LAST:event_formWindowActivated

    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed


    }//GEN-LAST:event_formWindowClosed

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        cancelData();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        saveData();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void lblTituloMouseDragged(MouseEvent evt) {//GEN-FIRST:event_lblTituloMouseDragged
        // Event coordinates are relative to the label, so moving by the offset from the press
        // point keeps the cursor on the same spot; pressed at (10,5), dragged to (15,5), the
        // dialog moves 5 px right.
        setLocation(getX()+(evt.getX()-posX), getY()+(evt.getY()-posY));
    }//GEN-LAST:event_lblTituloMouseDragged

    private void lblTituloMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblTituloMousePressed
        posX = evt.getX();
        posY = evt.getY();
    }//GEN-LAST:event_lblTituloMousePressed

    /**
     * Any key pressed while the button has focus saves.
     */
    private void btnSaveKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btnSaveKeyPressed
        saveData();
    }//GEN-LAST:event_btnSaveKeyPressed

    private void btnCancelKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btnCancelKeyPressed
        cancelData();
    }//GEN-LAST:event_btnCancelKeyPressed

    /**
     * Null after cancel; after a successful save, the instance that was passed to create.
     */
    public Object getSelectObject() {
        return selectObject;
    }

    public void setParameterField(String field, Object object){
        this.parameterField.put(field, object);
    }

    /**
     * Only the first component with that name is updated; a null value throws on toString for text
     * fields, and for combos the selection goes through setSelectedItem.
     */
    public void setFieldValue(String key, Object value){
        for (Component component: jPanel1.getComponents()) {
            if (component.getName()!=null&&component.getName().equals(key)){
                if (component instanceof JTextField){
                    ((JTextField)component).setText(value.toString());
                } else if (component instanceof JComboBox){
                    ((JComboBox)component).setSelectedItem(value);
                }
                break;
            }
        }
    }

    /**
     * Clears preset values and search bindings; the key listeners already added to text fields
     * stay attached.
     */
    public void clearParameters(){
        this.parameterField.clear();
        this.parameterSearch.clear();
    }

    /**
     * Loads the model's data at once; the listener is attached only to a text field of that name,
     * and combos get none.
     */
    public void setSearchField(String field, ListTableModel model){
        parameterSearch.put(field, model);
        model.cargarDatos();
        for (Component component: jPanel1.getComponents()) {
            if (component.getName()!=null&&component.getName().equals(field)){
                if (component instanceof JTextField){
                    ((JTextField)component).addKeyListener(keyListener);
                }
                break;
            }
        }
    }

    /**
     * One instance is shared by every generated input.
     */
    private final ActionListener transferFocus = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            ((Component)e.getSource()).transferFocus();
        }
    };


    private final KeyListener keyListener = new KeyListener() {
        @Override public void keyTyped(KeyEvent e) {}

        @Override
        public void keyPressed(KeyEvent e) {
            char car = e.getKeyChar();
            // Only Enter or a single letter or digit opens the search; the typed character is
            // passed as the search's start character.
            if (e.getKeyCode()==KeyEvent.VK_ENTER||String.valueOf(car).matches("[a-zA-Z0-9]")){
                Iterator<Map.Entry<String, ListTableModel>> iterator = parameterSearch.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ListTableModel> ps = iterator.next();
                    // Uses the first registered model whose key matches the component name, then
                    // stops.
                    if (e.getComponent().getName().equals(ps.getKey())){
                        SearchForm searchForm = new SearchForm(ps.getValue());
                        searchForm.setStartChar(car);
                        searchForm.setLocation(e.getComponent().getLocationOnScreen());
                        searchForm.setSize(500, 200);
                        searchForm.setVisible(true);
                        if (searchForm.getSelectObject()!=null){
                            if (e.getComponent() instanceof JTextField){
                                try {
                                    // getField looks in the model class and its superclasses; a
                                    // name found in neither throws NoSuchFieldException, which is
                                    // logged.
                                    Field field = getField(e.getComponent().getName());
                                    field.setAccessible(true);
                                    // The chosen object itself goes into the field, and the text
                                    // box shows its toString.
                                    field.set(selectObject, searchForm.getSelectObject());
                                    ((JTextField)e.getComponent()).setText(field.get(selectObject).toString());
                                } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
                                    Logger.getLogger(DataForm.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                        // A new SearchForm is created and disposed for each triggering key press.
                        searchForm.dispose();
                        break;
                    }
                }
                
            }
        }

        @Override public void keyReleased(KeyEvent e) {}
    };


    /**
     * Copies the form into the instance and persists it; any failure leaves the dialog open.
     */
    private void saveData() {

        boolean valid = validarDatos();
        // A missing required value returns early with the dialog still showing.
        if (!valid) return;
        String message="";
        try {
            for (Component component : jPanel1.getComponents()) {
                Field field;
                if (component instanceof JTextField) {
                    // Every text field and combo in the panel is named after a field, and
                    // getField must find it on the model class or a superclass; otherwise the
                    // exception aborts the save and is logged.
                    field = getField(component.getName());
                    field.setAccessible(true);
                    String value = ((JTextField) component).getText();
                    // Blank text becomes null: Double and Integer fields then keep their previous
                    // value, while String fields are set to null.
                    if (value.length()==0) value = null;
                    // Matching is by uppercased simple type name, so "double" and "Double" both
                    // land in DOUBLE and "int" joins INTEGER; other types are skipped, and an
                    // unparseable number aborts the save and is logged.
                    switch (field.getType().getSimpleName().toUpperCase()) {
                        case "DOUBLE":
                            if (value != null) {
                                field.set(selectObject, Double.parseDouble(value));
                            }
                            break;
                        case "INTEGER":
                        case "INT":
                            if (value != null) {
                                field.set(selectObject, Integer.parseInt(value));
                            }
                            break;
                        case "STRING":
                            field.set(selectObject, value);
                            break;
                    }
                } else if (component instanceof JComboBox) {
                    field = getField(component.getName());
                    field.setAccessible(true);
                    Object objValue = ((JComboBox) component).getSelectedItem();
                    // The combo stores the enum's integer getValue, not the constant, so the field
                    // must accept an int.
                    int intValue = ((EnumInterface)objValue).getValue();
                    field.set(selectObject, intValue);
                }
            }
            
            // Applied after the components, so a preset value wins over typed input for the same
            // field.
            for (Map.Entry<String,Object> e: parameterField.entrySet()){
                Field field = getField(e.getKey());
                field.setAccessible(true);
                field.set(selectObject, e.getValue());
            }
            
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<Object>> violations = validator.validate(selectObject);
            for (ConstraintViolation<Object> cv: violations){
                // Every violation message is collected, one per line, into a single dialog.
                message = message + cv.getMessage() + "\r\n";
                valid = false;
            }
            if (valid){
                dataBaseManager.getJpaController(classModel).create(selectObject);
                done = true;
                // The dialog is hidden, not disposed, so the caller can still read
                // getSelectObject.
                setVisible(false);
            } else {
                JOptionPane.showMessageDialog(null, message);
            }
        } catch (IllegalAccessException | NoSuchFieldException | SecurityException | NumberFormatException ex) {
            Logger.getLogger(DataForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Used by the Cancel button, its key handler and Escape.
     */
    private void cancelData() {
        done = false;
        selectObject = null;
        setVisible(false);
    }


    /**
     * Recurses up the superclass chain until getSuperclass returns null, putting each class's
     * declared fields before its ancestors'.
     */
    private Field[] getFields(Class mclass) {
        List<Field> fields = new ArrayList<>();
        fields.addAll(Arrays.asList(mclass.getDeclaredFields()));
        if (mclass.getSuperclass()!=null) {
            fields.addAll(Arrays.asList(getFields(mclass.getSuperclass())));
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * The field of the model class or of a superclass with the given name.
     */
    private Field getField(String name) throws NoSuchFieldException {
        for (Field field : getFields(classModel)) {
            if (field.getName().equals(name)) return field;
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Checks required entries in the HashMap's iteration order and warns about and focuses only
     * the first empty one.
     */
    private boolean validarDatos() {
        for (Map.Entry<String,String> e: requiredFields.entrySet()){
            Object value = null;
            for (Component  component:  jPanel1.getComponents()) {
                if (component.getName()!=null&&component.getName().equals(e.getKey())){
                    if (component instanceof JTextField){
                        value = ((JTextField)component).getText();
                    } else if (component instanceof JComboBox){
                         value = ((JComboBox)component).getSelectedItem();
                    }
                    // Whitespace-only text and a combo with no selection both count as missing.
                    if (value==null||value.toString().trim().isEmpty()){
                        JOptionPane.showMessageDialog(this, "Debe especificar " + e.getValue(), "Dato Requerido", JOptionPane.WARNING_MESSAGE);
                        component.requestFocus();
                        return false;
                    }
                    // Only the first component with the field's name is checked.
                    break;
                }
            }
        }
        return true;
    }

}
