/*
 * One row of the product search: a product with its stock in the searched warehouse. The quantity
 * is null when the product has no inventory record there.
 */
package brimevel.bns;

import brimevel.ent.Productos;

public class InventarioList {

    private final Productos producto;
    private final Double cantidad;

    public InventarioList(Productos producto, Double cantidad) {
        this.producto = producto;
        this.cantidad = cantidad;
    }

    public Productos getProducto() {
        return producto;
    }

    public Double getCantidad() {
        return cantidad;
    }
}
