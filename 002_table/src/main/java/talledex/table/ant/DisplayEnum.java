/*
 * Marks an int field that stores the value of an enum implementing EnumInterface; ListTableModel
 * shows the constant's name and DataForm offers the constants in a combo.
 */
package talledex.table.ant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DisplayEnum {

    Class<? extends Enum> enumClass();//Enumerado que implementa EnumInterface
}
