/*
 * Passes the given EntityManagerFactory to JpaController and adds no members of its own.
 */
package brimevel.ctr;

import javax.persistence.EntityManagerFactory;

import talledex.table.mod.JpaController;

public class PermisosJpaController extends JpaController {

    public PermisosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
