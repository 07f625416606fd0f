/*
 * Persistent row that pairs a DatosVarios entry with a text value. Subtypes such as DatosCompras
 * share this table through single-table inheritance, with the dtype discriminator column telling
 * them apart.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "dtype", length = 31)
public class DatosOperacion implements Serializable {

    @Id
    private Integer idregistro;
    @ManyToOne
    @JoinColumn(name = "iddato")
    private DatosVarios iddato;
    /**
     * Stored as a String, so any numeric or date meaning has to be parsed by the caller.
     */
    private String valor;

    public Integer getIdregistro() {
        return idregistro;
    }

    public void setIdregistro(Integer idregistro) {
        this.idregistro = idregistro;
    }

    public DatosVarios getIddato() {
        return iddato;
    }

    public void setIddato(DatosVarios iddato) {
        this.iddato = iddato;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

}
