/*
 * Subtype of DatosOperacion that lives in the same single table, told apart by dtype, and also
 * ties the row to a Compras through the idcompra column.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class DatosCompras extends DatosOperacion implements Serializable {

    @ManyToOne
    @JoinColumn(name = "idcompra")
    private Compras idcompra;

    public Compras getIdcompra() {
        return idcompra;
    }

    public void setIdcompra(Compras idcompra) {
        this.idcompra = idcompra;
    }

}
