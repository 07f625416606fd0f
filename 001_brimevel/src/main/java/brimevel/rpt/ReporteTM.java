/*
 * Shared base of the report table models: fixed column names and classes, rows kept as Object[]
 * (one value per column), read-only cells. cargar runs a JPQL query with named parameters given
 * as name, value pairs and keeps each result row; a query selecting one value gives one-column
 * rows. fila lets a model reshape a result row into its columns. A parameter given a null value
 * is not bound, so a model adds the clause that names it only when the filter is set.
 */
package brimevel.rpt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import brimevel.com.DBM;
import brimevel.enu.TipoDocumento;

public abstract class ReporteTM extends AbstractTableModel {

    protected final String[] columnNames;
    protected final Class[] columnClasses;
    protected List<Object[]> filas = new ArrayList<>();

    protected ReporteTM(String[] columnNames, Class[] columnClasses) {
        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
    }

    @Override
    public String getColumnName(int column) {
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return filas.get(row)[column];
    }

    @Override
    public int getRowCount() {
        return filas.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Replaces the rows with the results of the query; parametros are name, value pairs. On
     * failure the error is logged and the table is left empty.
     */
    protected void cargar(String jpql, Object... parametros) {
        filas = new ArrayList<>();
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Query qr = em.createQuery(jpql);
            for (int i = 0; i < parametros.length; i += 2) {
                if (parametros[i + 1] != null) {
                    qr.setParameter((String) parametros[i], parametros[i + 1]);
                }
            }
            for (Object resultado : qr.getResultList()) {
                filas.add(convertir(fila(resultado instanceof Object[] ? (Object[]) resultado : new Object[]{resultado})));
            }
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        fireTableDataChanged();
    }

    /**
     * Gives each value the class of its column (numbers as Double, Integer, Long or BigDecimal,
     * anything else in a String column as its text), so the table renders and sorts by type.
     */
    private Object[] convertir(Object[] fila) {
        for (int c = 0; c < fila.length; c++) {
            Object valor = fila[c];
            if (valor == null || columnClasses[c].isInstance(valor)) {
                continue;
            }
            if (valor instanceof Number) {
                Number numero = (Number) valor;
                if (columnClasses[c] == Double.class) {
                    fila[c] = numero.doubleValue();
                } else if (columnClasses[c] == Integer.class) {
                    fila[c] = numero.intValue();
                } else if (columnClasses[c] == Long.class) {
                    fila[c] = numero.longValue();
                } else if (columnClasses[c] == BigDecimal.class) {
                    fila[c] = new BigDecimal(numero.toString());
                }
            }
            if (columnClasses[c] == String.class) {
                fila[c] = valor.toString();
            }
        }
        return fila;
    }

    /**
     * Document type values a report of the given type covers: VENTA also takes VENTA_CREDITO and
     * VENTA_CUENTA, as DetalleVentasTM does.
     */
    protected static List<Integer> tipos(TipoDocumento tipo) {
        if (tipo == TipoDocumento.VENTA) {
            return Arrays.asList(tipo.getValue(), TipoDocumento.VENTA_CREDITO.getValue(), TipoDocumento.VENTA_CUENTA.getValue());
        }
        return Arrays.asList(tipo.getValue());
    }

    /**
     * The start of the day of fecha, so a range takes whole days whatever time the chooser holds.
     */
    protected static Date inicio(Date fecha) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fecha);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * The last millisecond of the day of fecha.
     */
    protected static Date fin(Date fecha) {
        return new Date(inicio(fecha).getTime() + 86399999L);
    }

    /**
     * A numeric result as a double, null as zero.
     */
    protected static double valor(Object numero) {
        return numero == null ? 0 : ((Number) numero).doubleValue();
    }

    /**
     * Turns one result row into the model's row; by default the result row is the row.
     */
    protected Object[] fila(Object[] resultado) {
        return resultado;
    }

}
