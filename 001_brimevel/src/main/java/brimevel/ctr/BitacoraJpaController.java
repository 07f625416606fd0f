/*
 * Passes the given EntityManagerFactory to JpaController and adds no members of its own.
 */
package brimevel.ctr;

import javax.persistence.EntityManagerFactory;

import talledex.table.mod.JpaController;

public class BitacoraJpaController extends JpaController {

    public BitacoraJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
