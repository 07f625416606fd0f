/*
 * Small conversions of typed text used by the forms and table models: convertInteger turns a text
 * into a whole number and isDouble tells whether a text is a decimal number.
 */
package talledex.tools.utl;

public class NsrTools {

    /**
     * Convierte un texto en numero entero
     * @param texto Texto a convertir
     * @return El numero, o 0 si el texto es nulo o no es un numero entero
     */
    public static Integer convertInteger(String texto) {
        // A cancelled prompt gives null; 0 lies outside every valid code so the caller refuses it.
        if (texto == null) {
            return 0;
        }
        try {
            return Integer.valueOf(texto.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Verifica si un texto es un numero decimal
     * @param texto Texto a verificar
     * @return Verdadero si el texto se puede leer como Double
     */
    public static boolean isDouble(String texto) {
        if (texto == null) {
            return false;
        }
        try {
            Double.parseDouble(texto);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
