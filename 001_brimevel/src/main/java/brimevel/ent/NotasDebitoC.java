/*
 * JPA entity for a debit note linked to one Clientes row through the idcliente column. It has no
 * accessors, so JPA reads and writes the fields directly because @Id sits on a field.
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
public class NotasDebitoC implements Serializable {

    @Id
    private Integer idnota;
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    private Integer numero;
    private String descripcion;
    private Double monto;
    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Clientes idcliente;

}
