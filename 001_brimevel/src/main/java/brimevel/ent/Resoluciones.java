/*
 * JPA entity holding a date, resolution text, series, and two integers named inicial and ultimo.
 * It has no accessors; Ventas links to it.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Resoluciones implements Serializable {

    @Id
    private Integer idresolucion;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private String resolucion;
    private String serie;
    private Integer inicial;
    private Integer ultimo;

}
