/*
 * Persistent row that holds only its identifier, which one accessor pair reads and sets.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class DocumentosPago implements Serializable {

    @Id
    private Integer iddocpago;

    public Integer getIddocpago() {
        return iddocpago;
    }

    public void setIddocpago(Integer iddocpago) {
        this.iddocpago = iddocpago;
    }

}
