/*
 * Marks an entity field as a column of ListTableModel and a row of DataForm. displayName is the
 * title shown; edit false keeps the column read-only and the field out of DataForm; required makes
 * DataForm refuse an empty value.
 */
package talledex.table.ant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DisplayName {

    String displayName();//Titulo de la columna o etiqueta del campo

    boolean edit() default true;//Falso si el campo no es editable

    boolean required() default false;//Verdadero si el campo es obligatorio
}
