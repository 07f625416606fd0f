/*
 * Passes the given EntityManagerFactory to JpaController and adds no members of its own.
 */
package brimevel.ctr;

import javax.persistence.EntityManagerFactory;

import talledex.table.mod.JpaController;

public class NotasDebitoCJpaController extends JpaController {

    public NotasDebitoCJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
