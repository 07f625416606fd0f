/*
 * Passes the given EntityManagerFactory straight to JpaController and adds no members of its own.
 */
package brimevel.ctr;

import javax.persistence.EntityManagerFactory;

import talledex.table.mod.JpaController;

public class AsignacionClientesJpaController extends JpaController {

    public AsignacionClientesJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
