/*
 * JPA entity for a product stored in the productos table, with codes, description, cost, packs, a
 * serial flag, a barcode, an image and links to unit, family, brand and category. Servicios and
 * SubProductos extend it and share the same table through the dtype column. Plain accessors expose
 * each field, several under names shorter than the join columns. One value, valorTemp, lives only
 * in memory and is never written to the database.
 */
package brimevel.ent;

import java.io.Serializable;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Single-table inheritance: every subtype row shares these columns, and dtype records the concrete
 * class, limited to 31 characters.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "dtype", length = 31)
@Table(name = "productos")
public class Productos implements Serializable {

    @Id
    private Integer idproducto;
    private String codigo;
    private String descripcion;
    private String detalle;
    /**
     * Kept as a raw int with no enum conversion here; a new instance starts at 0.
     */
    private int estado;
    private Double costo;
    private Double packs;
    /**
     * Primitive boolean, so a new product defaults to false and the column cannot map a null back
     * into this field.
     */
    private boolean serie;
    private String codbar;
    /**
     * Large object column holding the image bytes as one array; the getter and setter hand over
     * the array itself, so changes to it change the entity's value.
     */
    @Lob
    private byte[] imagen;
    @ManyToOne
    @JoinColumn(name = "idunidad")
    private Unidades idunidad;
    @ManyToOne
    @JoinColumn(name = "idfamilia")
    private Familias idfamilia;
    @ManyToOne
    @JoinColumn(name = "idmarca")
    private Marcas idmarca;
    @ManyToOne
    @JoinColumn(name = "idcategoria")
    private Categorias idcategoria;
    /**
     * Not persisted: it is lost when the entity is reloaded and is null until set, serving callers
     * as a scratch number attached to a product.
     */
    @Transient
    private Double valorTemp;

    public Integer getIdproducto() {
        return idproducto;
    }

    public void setIdproducto(Integer idproducto) {
        this.idproducto = idproducto;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public Double getCosto() {
        return costo;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public Double getPacks() {
        return packs;
    }

    public void setPacks(Double packs) {
        this.packs = packs;
    }

    public boolean isSerie() {
        return serie;
    }

    public void setSerie(boolean serie) {
        this.serie = serie;
    }

    /**
     * Property name CodBar differs from the field codbar; JPA uses the field, so queries must use
     * codbar.
     */
    public String getCodBar() {
        return codbar;
    }

    public void setCodBar(String codBar) {
        this.codbar = codBar;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public Unidades getUnidad() {
        return idunidad;
    }

    public void setUnidad(Unidades idunidad) {
        this.idunidad = idunidad;
    }

    public Familias getFamilia() {
        return idfamilia;
    }

    public void setFamilia(Familias idfamilia) {
        this.idfamilia = idfamilia;
    }

    public Marcas getMarca() {
        return idmarca;
    }

    public void setMarca(Marcas idmarca) {
        this.idmarca = idmarca;
    }

    public Categorias getCategoria() {
        return idcategoria;
    }

    public void setCategoria(Categorias idcategoria) {
        this.idcategoria = idcategoria;
    }

    public Double getValorTemp() {
        return valorTemp;
    }

    public void setValorTemp(Double valorTemp) {
        this.valorTemp = valorTemp;
    }

}
