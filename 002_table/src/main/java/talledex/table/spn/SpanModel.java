/*
 * Models a form-like grid for a Swing table. Each cell is addressed by one integer key built by
 * getKey and can hold label text, a data id, a column span or a non-editable mark, each in its own
 * map. getValueAt returns null for every cell, so callers read the label and data maps directly.
 * They use span and visibleCell to learn how many columns a cell covers and which column covers a
 * hidden cell. The model also owns an entity object created from dclass by reflection, which
 * clearData renews and DataValidate checks with Bean Validation, showing any messages in a dialog.
 */
package talledex.table.spn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import talledex.table.utl.DataBaseManager;
import talledex.table.utl.SpanCellEditor;
import talledex.table.utl.SpanCellRenderer;

public class SpanModel extends AbstractTableModel{
    
    private String[] columnNames;//Nombres de las columnas
    private Map <Integer, String> dataCells;//Conjunto de datos id de la celda por datos
    private Map <Integer, String> labelCells;//Conjunto de datos id de la celda que tiene etiquetas
    private List <Integer> cellsNoEditable;//Celdas no editables
    private HashMap <Integer, Integer> spanMap;//Conjun de celdas q incluyen otras celdas
    private HashMap <Integer, Integer> noVisibleCells;//Celdas ocultas y la columna de la celda que las incluye
    /**
     * Entity class whose no-argument constructor supplies object; when it is null, no bound object
     * is created.
     */
    protected Class dclass;
    protected Object object;
    private boolean readOnly;
    protected SpanCellEditor cellEditor;//Editor de celdas
    protected SpanCellRenderer cellRenderer;//Render de la celda
    private DataBaseManager dataBaseManager;//Manejador de a base de datos
    private String modelName;//Nombre del Modelo
    private int rowPos; // Fila que el usuario selecciona
    private int colPos; // Columna que el usuario selecciona
    
    /**
     * Starts with one placeholder column and no entity class.
     */
    public SpanModel(){
        this(new String[]{"col1"}, null);
    }
    
    public SpanModel(String[] nomcols){
        this(nomcols, null);
    }
    
    public SpanModel(String[] nomcols, Class dclass){
        this.dclass=dclass;
        labelCells = new HashMap <>();
        dataCells = new HashMap <>();
        spanMap = new HashMap <>();
        noVisibleCells = new HashMap <>();
        cellsNoEditable = new ArrayList<>();//Indexadas por la llave de la celda
        columnNames = nomcols;
        readOnly = false;
        object = null;
        modelName="default";
        rowPos = -1;
        colPos = -1;
        // newInstance needs an accessible no-argument constructor. On failure the error is logged,
        // object stays null and modelName stays "default".
        try {
            if(dclass!=null){
                object = dclass.newInstance();
                modelName=dclass.getSimpleName();
            }
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(SpanModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @Override
    public String getColumnName(int column) {
        // Titles come straight from the names array; a negative column gives an empty string.
        if(column>=0)//Devuelve el titulo para la columna
            return columnNames[column];
        return "";
    }
    
    @Override
    public Class getColumnClass(int column) {
        return Object.class;
    }
    
    @Override
    public boolean isCellEditable(int row, int column) { 
        // A cell is editable only while the model is not read-only, the cell has a data entry and
        // it is not marked non-editable; label-only and empty cells never are.
        if(!isReadOnly()){
            int key = getKey(row, column);
            return dataCells.containsKey(key) && !cellsNoEditable.contains(key);
        }
        return false;
    }
    
    @Override
    public int getRowCount(){
        //Redondea 2 x cantidad de celdas de datos / cantidad de columnas
        return (int) (0.5+(2.0*dataCells.size()/columnNames.length));
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }
    
    /**
     * Always null; cell content is held in labelCells and dataCells and read through getLabelMap,
     * getDataMap and getIdDato.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex){ 
        return null;
    }
    
     /**
      * Replaces the names without firing a structure event, and getRowCount divides by the new
      * length from then on.
      */
     public void setColumns(String[] nomcols){
        columnNames = nomcols;
    }
    
    /**
     * Cantidad de columnas que ocupa una celda
     * @param row Fila
     * @param column  COlumna
     * @return Numero de columnas incluidas, 1 por defecto
     */
    public int span(int row, int column){
        int key = getKey(row, column);
        if(spanMap.containsKey(key))
            return spanMap.get(key);
        return 1;
    }
    
    /**
     * Columna de la celda visible que incluye a la celda indicada
     * @param row Fila
     * @param column  COlumna
     * @return Columna visible, o la misma columna si no esta oculta
     */
    public int visibleCell(int row, int column){
        int key = getKey(row, column);
        if(noVisibleCells.containsKey(key))
            return noVisibleCells.get(key);
        return column; 
    }
    
    public void clearData(){
        rowPos = -1;
        colPos = -1;
        try {
            // Resets the selection and replaces object with a fresh instance, while the cell maps
            // are kept so the layout survives. The change event fires only when dclass is set and
            // the new instance was created.
            if(dclass!=null){
                object = dclass.newInstance();
                fireTableDataChanged();
            }
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(SpanModel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void addToDataMap(int row, int col, String value){
        int key = getKey(row, col);
        // A second call for the same cell replaces its value, exactly as setDataMap does.
        dataCells.put(key, value);
    }
    
    public void addToLabelMap(int row, int col, String value){
        int key = getKey(row, col);
        labelCells.put(key, value);
    }
    
    public void addToSpanMap(int row, int col, int span){
        // Example: row 1, column 2, span 3 stores span 3 under the key of (1, 2) and maps the keys
        // of (1, 3) and (1, 4) to column 2; a span of 1 or less hides nothing.
        int key = getKey(row, col);
        spanMap.put(key, span);
        //Marca las celdas siguientes como ocultas dentro de la celda inicial
        for (int c = (col+1); c < (col+span); c++) {
            key = getKey(row, c);
            noVisibleCells.put(key, col);
        }
    }
    
    public void addToNoEditableList(int row, int col){
        int key = getKey(row, col);
        // Kept in a list, so repeated calls add duplicate keys; contains gives the same answer
        // either way.
        cellsNoEditable.add(key);
    }
    
    public String getDataMap(int row, int col){
        int key = getKey(row, col);
        return dataCells.get(key);
    }
    
    public void setDataMap(int row, int col, String  id){
        int key = getKey(row, col);
        dataCells.put(key, id);
    }
    
    public String getLabelMap(int row, int col){
        int key = getKey(row, col);
        return labelCells.get(key);
    }
    
    public void setLabelMap(int row, int col, String label){
        int key = getKey(row, col);
        labelCells.put(key, label);
    }
    
    public boolean isDataCell(int row, int col){
        int key = getKey(row, col);
        return dataCells.containsKey(key);
    }
    
    public boolean isLabelCell(int row, int col){
        int key = getKey(row, col);
        return labelCells.containsKey(key);
    }
    
    public boolean isNoEditableCell(int row, int col){
        int key = getKey(row, col);
        return cellsNoEditable.contains(key);
    }
    
    public void cargarDatos(){
        //Se define en el modelo final
    }
    
    public void Save(){
        //Se define en el modelo final
    }
    
    public void Delete(){
        //Se define en el modelo final
    }
    
    /**
     * Replaces the entity that DataValidate checks; clearData later overwrites it with a new
     * instance when dclass is set.
     */
    public void setObject(Object object){
        this.object=object;
    }
    
    public Object getObject(){
        return  object;
    }
    
    /**
     * Null until setCellEditor is called; the renderer is likewise null until setCellRenderer is
     * called.
     */
    public SpanCellEditor getCellEditor(){
        return cellEditor;
    }
    
    /**
     * Each call builds a new editor and replaces any earlier one.
     */
    public void setCellEditor(){
        cellEditor = new SpanCellEditor();       
    }
    
    public SpanCellRenderer getCellRenderer(){
        return cellRenderer;
    }
    
    public void setCellRenderer(){
        cellRenderer = new SpanCellRenderer();       
    }
    
     /**
     * Leer el nombre del modelo de datos
     * @return String Nombre del modelo
     */
    public String getModelName() {
        return modelName;
    }
    
    /**
     * Establecer un Nombre al Modelo de datos 
     * @param name Nombre del modelo de datos
     */
    public void setModelName(String name) {
         modelName = name;
        
    }
    
    /**
     * Manejador de la base de datos con las propiedades de acceso establecidas
     * @return DataBaseManager Devuelve el manejador
     */
    public DataBaseManager getDataBaseManager(){
        return dataBaseManager;
    }
    
    /**
     * Devulve el nombre de un icono del modelo
     * @return String Nombre del icono, null por defecto
     */
    public String getImageName(){
        // The icon hooks return null here, and setImage ignores its argument.
        return null;
    }
    
    /**
     * Devuelve los bytes de una imagen del modelo si lo tiene configurado
     * @return byte[] El aarreglo de byte con la descripcion del icono
     */
    public byte[] getImage(){
        return null;
    }
    
    /**
     * Establece una imagen del modelo
     * @param image Valos byte[] de la imagen
     */
    public void setImage(byte[] image){
        
    }
    
    /**
     * Se puede usar para capturar eventos aparte de la tabla
     * @param key  Clave del Evento
     */
    public void Evento(String key){
        //Sobre escribir segun se requiera para capturar datos 
    }
    
    /**
     * Permite verificar los datos del modelo antes de salvar o actualizar
     * es un validador automatico de restricciones de entidades/Clases
     * @param title Titulo dl mensaje de valocacion
     * @return devuelve True si a pasado la validacion
     */
    public boolean DataValidate(String title){
        String message = "";
        // A new validator factory is built on every call. object must be non-null, because
        // validate rejects a null argument.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<Object>> violations = validator.validate(object);
        for (ConstraintViolation<Object> cv : violations) {
            message+=cv.getMessage()+"\r\n";
        }
        
        // All violation messages are joined with CRLF. Any message shows one information dialog
        // with no parent component and makes the method return false.
        if(message.length()>0){
            JOptionPane.showMessageDialog(null,  message, title, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * La tabla tiene seguridad del modo de edicion de datos.
     * @return Devuelve true si el estado es ReadOnly de Solo Lecturas
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Configura el estado de la tabla ReadOnly si es true 
     * y editable si es false
     * @param value Estado de readOnly
     */
    public void setReadOnly(boolean value) {
        readOnly = value;
    }
    
    /**
     * Devuelve el id del dato en una celda, que sirve para relacionar la coleccion
     * celdas con objetos de la aplicacion.
     * @param row  Fila
     * @param col  Columna
     * @return Devuelve el dato almacenado en una celda o vacio si no existe.
     */
    public String getIdDato(int row, int col) {
        String dato = getDataMap(row, col);
        // Cells without a data entry give an empty string instead of null.
        if (dato==null)
            dato="";
        return dato;
    }
    
    /**
     * Columna que seleciona el usuario
     * @return posicion de la columna 
     */
    public int getColPos() {
        return colPos;
    }
    
    /**
     * Fila que seleciona el usuario
     * @return posicion de la fila 
     */
    public int getRowPos() {
        return rowPos;
    }
    
    /**
     * Establece la fila y la columna seleccionada en el modelo de datos
     * @param row Fila seleccionada
     * @param col Columna seleccionada
     */
    public void setRowColPos(int row, int col) {
        rowPos = row;
        colPos = col;
    }
    
    /**
     * Generar la llave de una celda
     * @param row  Fila
     * @param col  Columna
     * @return Devuelve la clave int que representa un lugar fisico de la tabla
     */
    private int getKey(int row, int col){
        // Packs row and column into one map key as row*65536+col; example: row 2, column 3 gives
        // key 131075.
        return (row*65536)+col;
    }
}
