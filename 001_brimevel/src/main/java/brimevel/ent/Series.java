/*
 * JPA entity recording one serial string for a product, tied to the warehouse operation that
 * carries it. Both links are many-to-one, so a product or an operation can have many serial rows.
 * The accessors getProducto and getOperacion expose those two links.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Series implements Serializable {

    @Id
    private Integer idserie;
    private String serie;
    @ManyToOne
    @JoinColumn(name = "idproducto")
    private Productos idproducto;
    /**
     * Typed as the base OperacionesAlmacen, so the link can point at a Ventas, a Produccion or any
     * other subtype row in that table.
     */
    @ManyToOne
    @JoinColumn(name = "idoperacion")
    private OperacionesAlmacen idoperacion;

    public Integer getIdserie() {
        return idserie;
    }

    public void setIdserie(Integer idserie) {
        this.idserie = idserie;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Productos getProducto() {
        return idproducto;
    }

    public void setProducto(Productos idproducto) {
        this.idproducto = idproducto;
    }

    public OperacionesAlmacen getOperacion() {
        return idoperacion;
    }

    public void setOperacion(OperacionesAlmacen idoperacion) {
        this.idoperacion = idoperacion;
    }

}
