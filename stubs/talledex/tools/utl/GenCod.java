/*
 * Stand-in for the coder of the program's hidden strings (licence lines, stored user and password).
 * It decodes nothing: every value read through it comes back empty, so with a placeholder lic.nsr
 * no driver or URL is known and no database opens.
 */
package talledex.tools.utl;

public class GenCod {

    public static void setKeyGen(String key) {
    }

    public static String getValor(String coded) {
        return "";
    }

    public static String Deco(String coded, boolean flag) {
        return "";
    }
}
