/*
 * Generic JPA controller bound to one EntityManagerFactory. Each application controller is a
 * subclass that only passes the factory on; create persists any entity in its own transaction.
 */
package talledex.table.mod;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public class JpaController {
    private final EntityManagerFactory emf;//Fabrica de conexiones

    public JpaController(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    /**
     * Guarda un objeto nuevo en la base de datos
     * @param entity Entidad a guardar
     */
    public void create(Object entity) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(entity);
            em.getTransaction().commit();
        } finally {
            // A failed persist or commit leaves nothing half done.
            if (em.getTransaction().isActive())
                em.getTransaction().rollback();
            em.close();
        }
    }
}
