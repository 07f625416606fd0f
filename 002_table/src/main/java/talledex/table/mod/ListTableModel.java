/*
 * Backs a Swing JTable with a list of entity objects read through JPA, and builds its columns by
 * reflection from the fields of the entity class that carry a DisplayName annotation. The public
 * constructor calls setVarList to reset all state. It then scans getFields, which walks the class
 * and every superclass, to fill the parallel columnNames and columnTitles arrays. getValueAt and
 * getColumnClass later look fields up again by the names kept in columnNames. cargarDatos runs
 * either the entity's findAll named query or the text given to setQuery with the parameters from
 * setParameterQuery, replaces dataList and fires a table refresh. setValueAt, removeObject,
 * updateObject, Evento and changeRow have empty bodies, so subclasses supply them.
 */
package talledex.table.mod;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import talledex.table.ant.DisplayEnum;
import talledex.table.ant.DisplayName;
import talledex.table.enu.EnumInterface;
import talledex.table.utl.DataBaseManager;

public class ListTableModel extends AbstractTableModel{
    private Class classModel;//Clase del Modelo de datos
    protected String[] columnNames;//Nombes de las columnas
    protected String[] columnTitles;//Titulos de la columnas
    protected List<Object> dataList;//Listado de datos
    protected List<Integer> colsNoEditables;//Columnas no editables
    private DataBaseManager dataBaseManager;//Manegador de conexion  con la base de datos
    private String squery;//Consulta de datos
    private boolean readOnly;//Verdadero si los datos del modelo no se pueden modificar
    private String modelName;//Nombre del Modelo de datos
    protected Date date;//Campo con fecha para buscadores
    private Map <String, Object> parameterQuery;//Parametros de la consulta
    private int srow;//Fila seleccionada
    /**
     * Read by isData; setVarList sets it false and nothing here sets it true, so only subclasses
     * can change it through the protected field.
     */
    protected boolean isData;
    private String searchText;//Texto para buscar

    /**
     * Constructor del modelo
     */
    protected ListTableModel(){
        // Leaves every other field at its Java default. A subclass using this constructor must
        // call setVarList and fill columnNames itself before the table reads the model, because
        // getColumnCount and isCellEditable read those fields directly.
        date = null;
    }
    
    /**
     * Crea el modelo con todas sus propiedades
     * @param dClass Clase del modelo
     * @param dataBaseManager Manejador de la base de datos
     */
    public ListTableModel(Class dClass, DataBaseManager dataBaseManager){
        // Must run first: it creates colsNoEditables, which the loop below adds to, and sets
        // classModel, which every later field lookup uses.
        setVarList( dClass,  dataBaseManager);
        //Obtiene los campos que seran columnas del modelo
        Field[] fields = getFields(dClass);
        // Sized for every field plus one because the number of accepted columns is only known
        // after the loop; resizeArray trims both arrays afterwards.
        columnNames = new String[fields.length+1];
        columnTitles = new String[fields.length+1];
        int col=0;
        for (Field field : fields) {
            DisplayName dn = field.getAnnotation(DisplayName.class);
            // A field becomes a column only if it has DisplayName and its display name is not
            // exactly "id". col counts accepted fields only, so it is the column index, not the
            // field index. Example: fields a (annotated), b (not annotated), c (annotated, edit
            // false) give column 0 for a and column 1 for c, and 1 is stored as non-editable.
            if(dn!=null && !"id".equals( dn.displayName()) ){//Si esta anutado sera una columna
                columnNames[col] = field.getName();//Se coloca el el nombre del campo
                columnTitles[col] = dn.displayName();//Nonbre que aparece en la columna
                if(!dn.edit())//Si el campo es no edititable se anexa a una lista especial
                    colsNoEditables.add(col);
                col++;
            }
        }
        //Se recortan los arrreglos de acuerdo a la cantidad de columnas encontradas
        columnNames = resizeArray(columnNames, col);
        columnTitles = resizeArray( columnTitles, col);
    }
    
    @Override
    public String getColumnName(int column) {
        // A negative column gives an empty title; a column at or past the column count throws
        // ArrayIndexOutOfBoundsException.
        if(column>=0)//Devuelve el titulo para la columna
            return columnTitles[column];
        return "";
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        // setVarList starts readOnly as true, so every cell stays locked until setReadOnly(false)
        // is called.
        if(readOnly)//Verdadero si toda la tabla no es editable
            return false;
        // The stored indexes are column positions recorded by the constructor, not field
        // positions.
        if(colsNoEditables.size()>0 && colsNoEditables.contains(column))
            return false;
        return true;//Todas las celdas son editables por defecto
    }
    
    @Override
    public Class getColumnClass(int column) {
        //Obtiene el campo que corresponde a la columna
        Field field = getField(classModel, columnNames[column]);
        if(field!=null){
            field.setAccessible(true);
            //En caso de ser un tipo enumerado deja la celda como si fuese un texto
            if(field.isAnnotationPresent(DisplayEnum.class))
                return String.class;
            //Para todos los demas casos devuelve el mismo tipo de dato
            return field.getType();
        }
        return Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        try {
            // The field list of the whole class hierarchy is rebuilt on each call through getField
            // and getFields.
            Field field = getField(classModel, columnNames[column]);
            field.setAccessible(true);
            //Valida si existen datos
            if (dataList == null )
                return null;
            //Verifica si el objeto contiene valor
            if (field.get(dataList.get(row)) == null)
                    return null;

            //En caso de ser un Tipo enumerado devuelve una etiqueta equivalente
            if(field.isAnnotationPresent(DisplayEnum.class)){
                DisplayEnum de = field.getAnnotation(DisplayEnum.class);
                Object[] enumCons = de.enumClass().getEnumConstants();
                // The field must hold an int or Integer for this cast. The loop takes the first
                // constant of the annotated enum class whose getValue() equals the stored number
                // and returns the name() of its getData(value). Example: a stored 2 and a constant
                // whose getValue() is 2 yield that constant's getData(2).name(). When no constant
                // matches, control falls through to the final return null.
                int  value = (int) field.get(dataList.get(row));
                for (Object object : enumCons)
                    if(((EnumInterface)object).getValue() == value)
                        return ((EnumInterface)object).getData(value).name();
            }
            else//Si no es tipo enumerado devuelve la clase especifica del campo
                return field.get(dataList.get(row));
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            // Reflection failures are logged at SEVERE instead of reaching the table.
            Logger.getLogger(ListTableModel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return null;
    }
    
    /**
     * Has an empty body, so any edit that isCellEditable allows is discarded unless a subclass
     * stores it.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        //Sobre escribir segun se requiera
    }
    
    @Override
    public int getRowCount() {
        // A null list, as before any load or after clearData, counts as zero rows.
        if (dataList != null)//Devuelve el numero de filas
            return dataList.size();
        return 0;
    }
    
    @Override
    public int getColumnCount() {
        //El numero de columnas en el arreglo de nombres
        return columnNames.length;
    }
    
    @Override
    public int findColumn(String columnName) {
        //Encuentra la posicion de una columna de una tabla
        for (int i = 0; i < columnNames.length; i++) {
            // Compares against field names, not titles, and ignores case by upper-casing both
            // sides; returns -1 when no column matches.
            if (columnNames[i].toUpperCase().equals( columnName.toUpperCase()))
                return i;
        }
        return -1;
    }
    
    /**
     * Devuelve el nombre de la columna
     * @param column Posion de la columna
     * @return String Devuelve el nombre del campo
     */
    public String getColumnField(int column) {
        // Gives the field name behind a column, the same key getValueAt and getColumnClass use; a
        // negative column gives an empty string.
        if(column>=0)
            return columnNames[column];//el nombre de la columna
        return "";
    }
    
    /**
     * Devuelve el objeto que representa la fila seleccionada
     * @param row Fila se selecciona un objeto de la lista
     * @return Devuelve el objeto de la fila
     */
    public Object getRow(int row){
        // Returns the entity object itself rather than a copy, so changes made to it are seen by
        // getValueAt on the next read.
        if(dataList != null)
            return dataList.get(row);
        return null;
    }
    
     /**
     * Agraga un objeto al modelo
     * @param object Objeto que se agrega al modelo de la tabla
     */
    public void addRow(Object object){
        // The list is created on first use so rows can be added before any load.
        if(dataList == null)
            dataList = new ArrayList<>();
        // The insert event names the new last index; for a list that held 3 rows it reports row 3.
        dataList.add(object);
        if(dataList.size()<=getRowCount())
            fireTableRowsInserted(dataList.size()-1, dataList.size()-1);
    }
    
    /**
     * Borra el objeto seleccionado
     * @param row Fila del objeto
     */
    public void removeRow(int row) {
        if(dataList!=null){
            // Removes by index, so a row out of range throws IndexOutOfBoundsException before any
            // event fires; with a null list nothing is removed and no event fires.
            dataList.remove(row);
            fireTableRowsDeleted(row, row);
        }
    }
    
    /**
     * Elimina datos; se sobrescribe en el modelo final
     * @param filter Filtro del requerimiento de eliminacion
     * @param object Objeto a eliminar
     */
    public void removeObject(String filter, Object object){
        //Sobre escribir segun se requiera
    }
    
    /**
     * Actualiza un objeto seleccionado; se sobrescribe en el modelo final
     * @param filter Filtro interno del objeto
     * @param row Fila en la table que contiene los datos a actualizar
     */
    public void updateObject(String filter, int row) {
        //Sobre escribir segun se requiera
    }
    
    /**
     * Limpiar los valores en el modelo de la tabla
     */
    public void clearData(){
        // Dropping the list rather than emptying it makes getRowCount return 0 and getRow return
        // null; the selected row is reset to -1 only after listeners are notified.
        dataList=null;
        fireTableDataChanged();
        srow=-1;
    }
    
    /**
     * Limpiar los parametros de la consulta
     */
    public void clearParameters(){
        // Keeps the map object, so later setParameterQuery calls reuse it.
        if(parameterQuery!=null)
            parameterQuery.clear();
    }
    
    /**
     * Devuelve la lista de datos del modelo de datos de la tabla
     * @return Las lista de datos se devuelve a traves de un objeto
     */
    public List<?> getDataList(){
        // Returns the live list, so changes made through it are not announced to table listeners.
        return dataList;
    }
    
    /**
     * Coloca los parametros de a una consulta especifica
     * @param field Campo del objeto a donde se guarda el dato 
     * @param object Objetos a guardar relacionado con el campo
     */
    public void setParameterQuery(final String field, final Object object){
        // The map is created lazily, and a repeated field name replaces the earlier value.
        // Parameters are bound only when the query text is not empty.
        if(parameterQuery==null)
            parameterQuery= new HashMap<>();
        parameterQuery.put(field, object);
    }
    
    /**
     * Pasa una nueva consulta a la tabla para actualizar sus datos. Con la 
     * nueva consulta se podra refrescar o cargar nuevos valores
     * @param query Consulta a la basse de datos  
     */
    public void setQuery(final String query){
        // Takes effect on the next cargarDatos; an empty string selects the entity's findAll named
        // query instead.
        squery=query;
    }
    
    /**
     * Devuelve el numero de la fila seleccionada
     * @return int Numero de fila
     */
    public int getSelectRow() {
        return srow;
    }

    /**
     * Establece un numero de fila seleccionada
     * @param row Numero de la fila seleccionada
     */
    public void setSelectRow(int row) {
        srow = row;
    }
    
    /**
     * Cargar los datos desde la base de datos, refrescandola si se requiere 
     * para mostrar información mas actualizada. Los datos cargados se guardaran
     * en el modelo de datos de la tabla.
     */
    public void cargarDatos(){
        // Clearing first means a failed load leaves the table empty rather than showing the old
        // rows.
        clearData();
        // A new EntityManager is created for each load and closed in finally, so the loaded
        // entities are detached once this method returns.
        EntityManager em = dataBaseManager.getEntityManagerFactory().createEntityManager();
        try {
            // Declared without a value and assigned once on each branch, which keeps it
            // effectively final so the lambda below can capture it.
            Query qr;
            // Example: for an entity class named Product, an empty query runs the named query
            // Product.findAll, which the entity must declare.
            if(squery.isEmpty()){//Verifica la consulta
                //Carga todos los datos de la entidad en caso de que la consulta este vacia
                qr = em.createNamedQuery(classModel.getSimpleName() + ".findAll", classModel);
            }else{
                //Se genera la consulta especifica
                qr = em.createQuery(squery, classModel);
                //Se pasan los parametros a la consulta
                if(parameterQuery !=null){
                    // Each entry is bound as a named parameter. A name the query does not contain
                    // makes setParameter throw, and the catch below logs it.
                    parameterQuery.entrySet().forEach((Map.Entry<String, Object> e) ->
                        qr.setParameter(e.getKey(), e.getValue()));
                }
            }
            
            //Se devuelve el listado de datos que corresponde al modelo
            dataList = qr.getResultList();
            fireTableDataChanged();//Reinicia el modelo con los nuevos datos
        } catch (Exception ex) {
            // Any failure while building or running the query is only logged, and dataList stays
            // null from clearData.
            Logger.getLogger(ListTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            em.close();//Finaliza la conexion con la base de datos
        }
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
        this.modelName = name;
        
    }
    
    /**
     * Clase de la entidad especifica relacionada con el modelo de datos
     * @return Class objeto 
     */
    public Class getModelClass() {
        return classModel;
    }

    /**
     * Manejador de la base de datos con las propiedades de acceso establecidas
     * @return DataBaseManager Devuelve el manejador
     */
    public DataBaseManager getDataBaseManager() {
        return dataBaseManager;
    }
    
    /**
     * La ruta de archivos del manejador de la base de datos
     * @return String Ruta de archivos
     */
    public String getPath() {
        // This getter and getTemplatePath delegate to the manager passed to the constructor, so
        // they need it to be non-null.
        return dataBaseManager.getPath();
    }
    
    /**
     * La ruta donde se encuentran las plantillas
     * @return String Ruta de archivos
     */
    public String getTemplatePath() {
        return dataBaseManager.getTemplatePath();
    }
    
    /**
     * Se puede usar para capturar eventos aparte de la tabla
     * @param key  Clave del Evento
     */
    public void Evento(String key){
        //Sobre escribir segun se requiera para capturar datos 
    }
    
    /**
     * Cambia los datos de la tabla actual por los nuevos
     * @param object Objeto basico con lo minimos datos para reemplazar los anteriores
     */
    public void changeRow(StructTable object){
        
    }
    
     /**
     * Establevce una fecha a los modelos con filtros de busqueda por Fechas
     * @param date Fecha a filtrar
     */
    public void setDate(Date date) {
        this.date = date;
    }
    
    /**
     * Establecer un texto a los modelos q requieran filtrar por textos
     * @param text Texto  a filtrar
     */
    public void setSearchText(String text){
        searchText = text;
    }

    /**
     * Texto para buscar
     * @return Texto de busqueda
     */
    public String getSearchText() {
        return searchText;
    }
    
    /**
     * Indica si el modelo contiene datos importantes
     * @return True si son Datos Importantes
     */
    public boolean isData() {
        return isData;
    }
    
    /**
     * Establece si el modelo de la tabla es de solo lectura
     * @param value Verdadero si la tabla es solo de Lectura
     */
    public void setReadOnly(boolean value){
        readOnly=value;
    }
    
    /**
     * El modelo de la tabla es de solo lectura
     * @return El resultado es verdadero si la tabla es solo de lectura
     */
    public boolean isReadOnly(){
        return readOnly;
    }
    
    /**
     * Se establecen la misma variables de entidad
     * @param dClass Clasedel objeto del modelo
     * @param dataBaseManager  Manejador de la base de datos
     */
    protected void setVarList(Class dClass, DataBaseManager dataBaseManager){
        // Resets every field to its starting value. Besides the public constructor, subclasses
        // that use the protected constructor can call it.
        squery="";
        date=null;
        srow=-1;
        classModel = dClass;
        // New models start read-only, with no data list and no query parameters.
        readOnly=true;
        isData=false;
        searchText=null;
        dataList = null;
        colsNoEditables = new ArrayList<>();
        this.dataBaseManager = dataBaseManager;
        parameterQuery=null;
        // The model name stays "default" only when dClass is null; otherwise a class named Product
        // gives the model name Product.
        modelName = "default";
        //Genera el nombre del modelo si no esta configurado
        if(classModel!=null)
            modelName = classModel.getSimpleName();
    }
    
    /**
     * Devulve todos los campos de una clase
     * @param mclass Clase base
     * @return Lista de campos
     */
    private Field[] getFields(final Class mclass)
    {
        // Declared fields of the class come first, then those of each superclass in turn, private
        // ones included. The recursion stops at Object, whose superclass is null.
        final List<Field> fields = new ArrayList<>();
        fields.addAll(Arrays.asList( mclass.getDeclaredFields()));
        //Verifica que no sea la clase de Object
        if(mclass.getSuperclass()!=null)//Se usa heredada para traer los datos de las clases extendidas 
            fields.addAll(Arrays.asList((getFields( mclass.getSuperclass()))));          
        return fields.toArray(new Field[0]);
    }
    /**
     * Busca un campo por el nombre del campo como tal y no por el nombre
     * que se le asigne con DispayName  
     * @param mclass Clase especifica del modelo para que se usa 
     * @param idfield Nombre del campo a buscar
     * @return Devuelve el campo encontrado o en su defecto devuelve null
     */
    private Field getField(Class mclass, String idfield){       
        // The first exact, case-sensitive name match wins, so a subclass field hides a superclass
        // field of the same name; returns null when no field matches.
        Field[] fields = getFields(mclass);
        //Busca un nombre de campo por su id
        for (Field field : fields)
            if(field.getName().equals(idfield)) 
                return field;
        return null;
    }

    /**
     * Arrglo de Hilera en donde se cambia el tamano
     * @param oldArray arreglo original
     * @param newSize tamano nuevo del arreglo
     * @return Devuelve el arreglo con el tamano nuevo
     */
    private static String[] resizeArray(String[] oldArray, int newSize){
           // Copies min(old, new) entries, so growing leaves the new tail null and shrinking drops
           // the end. Example: length 6 to length 3 keeps entries 0 to 2.
           int oldSize = oldArray.length;
           String[] newArray = new String[newSize];
           int preserveLength = Math.min(oldSize,newSize);
           if (preserveLength > 0)
              System.arraycopy(oldArray,0,newArray,0,preserveLength);
           return newArray; 
    }
  
}
