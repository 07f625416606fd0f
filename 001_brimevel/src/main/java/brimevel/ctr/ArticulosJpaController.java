/*
 * Hands the given EntityManagerFactory to JpaController; it declares nothing else of its own.
 */
package brimevel.ctr;

import javax.persistence.EntityManagerFactory;

import talledex.table.mod.JpaController;

public class ArticulosJpaController extends JpaController {

    public ArticulosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
