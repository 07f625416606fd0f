/*
 * Contract of the enums whose int value is stored in entity columns: getValue gives the stored
 * value and getData gives back the constant that has it, or null.
 */
package talledex.table.enu;

public interface EnumInterface {

    /**
     * Valor entero que se guarda en la base de datos
     * @return int Valor de la constante
     */
    int getValue();

    /**
     * Constante que corresponde a un valor
     * @param value Valor guardado
     * @return Enum La constante con ese valor o null
     */
    Enum getData(int value);
}
