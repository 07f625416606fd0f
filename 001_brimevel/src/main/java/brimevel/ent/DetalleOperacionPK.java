/*
 * Embeddable composite key of an operation id and a line order, with value-based equals and
 * hashCode so that two keys with the same values identify the same row.
 */
package brimevel.ent;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class DetalleOperacionPK implements Serializable {

    private Integer idoperacion;
    private int orden;

    public Integer getOperacion() {
        return idoperacion;
    }

    public void setOperacion(Integer idoperacion) {
        this.idoperacion = idoperacion;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    @Override
    public int hashCode() {
        // A null operation counts as 0. Example: operation 5 and order 2 give 31*5+2 = 157.
        return 31 * (idoperacion == null ? 0 : idoperacion) + orden;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DetalleOperacionPK)) {
            return false;
        }
        DetalleOperacionPK other = (DetalleOperacionPK) object;
        // Objects.equals treats two null operations as equal, which matches hashCode.
        return java.util.Objects.equals(idoperacion, other.idoperacion) && orden == other.orden;
    }
}
