/*
 * JPA entity for a terminal with a stored code and name, plus two in-memory integers, idMin and
 * idMax. The accessors set and read each value; only the id, code and name reach the database.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class Terminales implements Serializable {

    @Id
    private Integer idterminal;
    private Integer codigodb;
    private String nombre;
    /**
     * Transient: never saved or loaded, so after a database read both idMin and idMax are 0 until
     * a caller sets them.
     */
    @Transient
    private int idMin;
    @Transient
    private int idMax;

    public Integer getIdterminal() {
        return idterminal;
    }

    public void setIdterminal(Integer idterminal) {
        this.idterminal = idterminal;
    }

    /**
     * Accessor names use CodigoDB while the field is codigodb; JPA queries must use the field
     * name.
     */
    public Integer getCodigoDB() {
        return codigodb;
    }

    public void setCodigoDB(Integer codigodb) {
        this.codigodb = codigodb;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdMin() {
        return idMin;
    }

    public void setIdMin(int idMin) {
        this.idMin = idMin;
    }

    public int getIdMax() {
        return idMax;
    }

    public void setIdMax(int idMax) {
        this.idMax = idMax;
    }

}
