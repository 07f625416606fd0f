/*
 * Persistent row that holds only its identifier, which one accessor pair reads and sets.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Despachos implements Serializable {

    @Id
    private Integer iddespacho;

    public Integer getIddespacho() {
        return iddespacho;
    }

    public void setIddespacho(Integer iddespacho) {
        this.iddespacho = iddespacho;
    }

}
