package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SecondaryTable;

/**
 * A product made from a base article, whose stock it shares (SearchProductosTableModel's native
 * loader joins the derivados table by idderivado and takes the stock of idarticulo).
 */
@Entity
@SecondaryTable(name = "derivados", pkJoinColumns = @PrimaryKeyJoinColumn(name = "idderivado"))
public class Derivados extends Productos implements Serializable {

    @ManyToOne
    @JoinColumn(name = "idarticulo", table = "derivados")
    private Articulos idarticulo;

}
