/*
 * Settings shared by the program's forms, saved by Sesion with XStream to Settings/formconfig.xml
 * and read back at startup. The first commit reads none of its values yet, so it holds none.
 */
package brimevel;

public class FormSettings {
}
