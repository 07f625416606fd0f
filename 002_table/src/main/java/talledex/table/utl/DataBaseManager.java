/*
 * Abstract contract that subclasses fill in with two paths, a JPA EntityManagerFactory and a
 * JpaController for a given class.
 */
package talledex.table.utl;

import javax.persistence.EntityManagerFactory;

import talledex.table.mod.JpaController;

public abstract class DataBaseManager {
    
    public abstract String getTemplatePath();
    
    public abstract String getPath();
    
    public abstract EntityManagerFactory getEntityManagerFactory();
    
    /**
     * Takes a raw Class, so any class may be passed.
     */
    public abstract JpaController getJpaController(Class clazz);
    
    
}
