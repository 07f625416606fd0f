/*
 * Persistent row tied to one Bancos through idbanco, holding a timestamp, document text, a
 * description, entry and exit amounts and an integer state; it declares no accessors.
 */
package brimevel.ent;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class MovBanco implements Serializable {

    @Id
    private Integer idmovimiento;
    @ManyToOne
    @JoinColumn(name = "idbanco")
    private Bancos idbanco;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private String documento;
    private String descripcion;
    private Double entrada;
    private Double salida;
    private int estado;

}
