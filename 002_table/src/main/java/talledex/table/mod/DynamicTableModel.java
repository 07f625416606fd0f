/*
 * ListTableModel whose rows are StructTable entries, each holding an object and its DataState, so
 * subclasses build their own columns and read the object through getObject. Rows are added one by
 * one with addRow or as a list with cargarDatos(List), and setUpdate marks a row as changed.
 */
package talledex.table.mod;

import java.util.ArrayList;
import java.util.List;

import talledex.table.enu.DataState;
import talledex.table.utl.DataBaseManager;

public class DynamicTableModel extends ListTableModel {
    private String idKey;//Campo que identifica cada fila

    /**
     * Se establecen las variables del modelo
     * @param dClass Clase del objeto del modelo
     * @param dataBaseManager Manejador de la base de datos
     * @param readOnly Verdadero si la tabla es de solo lectura
     */
    protected void setVarList(Class dClass, DataBaseManager dataBaseManager, boolean readOnly) {
        super.setVarList(dClass, dataBaseManager);
        setReadOnly(readOnly);
        idKey = null;
    }

    /**
     * Reemplaza los datos del modelo por una lista de objetos
     * @param list Objetos sin cambios
     */
    public void cargarDatos(List<Object> list) {
        clearData();
        dataList = new ArrayList<>();
        for (Object object : list)
            dataList.add(new StructTable(object, DataState.NONE));
        fireTableDataChanged();
    }

    /**
     * Agrega un objeto al modelo con su estado
     * @param object Objeto de la fila
     * @param state Estado del objeto
     */
    public void addRow(Object object, DataState state) {
        super.addRow(new StructTable(object, state));
    }

    /**
     * Marca una fila como modificada
     * @param row Fila modificada
     */
    public void setUpdate(int row) {
        ((StructTable) dataList.get(row)).setState(DataState.UPDATE);
        fireTableRowsUpdated(row, row);
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }
}
