/*
 * Combo box model holding the results of a query, run once when the model is built; the first
 * result starts selected.
 */
package talledex.table.mod;

import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;

public class DynamicComboModel extends DefaultComboBoxModel {

    public DynamicComboModel(Query query) {
        super(query.getResultList().toArray());
    }
}
