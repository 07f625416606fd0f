/*
 * Read-only search table for quotations or, when built with another class such as OrdenesServicio,
 * service orders. The model class chosen at construction decides which query cargarDatos runs and
 * how the state column words the OPERADO state. cargarDatos loads records of the document set
 * through setDocumento whose date falls in a one-month window starting at the model date, newest
 * first. getValueAt reads every row through the Cotizaciones type, whichever class is used.
 */
package brimevel.tbm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import talledex.table.mod.ListTableModel;

import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.ent.Cotizaciones;
import brimevel.ent.Documentos;
import brimevel.ent.OrdenesServicio;
import brimevel.enu.TipoEstadoOpe;

public class SearchCotizacionesTableModel extends ListTableModel {

    /**
     * Document filter; it is null until setDocumento is called, and cargarDatos binds it as it
     * stands.
     */
    private Documentos documento;

    public SearchCotizacionesTableModel() {
        this(Cotizaciones.class);
    }

    /**
     * The class given here is checked again in getValueAt and cargarDatos to pick the state
     * wording and the query.
     */
    public SearchCotizacionesTableModel(Class dclass) {
        setVarList(dclass, DBM.getDataBaseManager());
        columnNames = new String[6];
        columnNames[0] = "Fecha";
        columnNames[1] = "Cliente";
        columnNames[2] = "Documento";
        columnNames[3] = "Numero";
        columnNames[4] = "Monto";
        columnNames[5] = "Estado";
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        // Only Monto is numeric; the number and date are shown as text.
        if (column == 4) {
            return Double.class;
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Cotizaciones cotizacion = (Cotizaciones) dataList.get(row);
        switch (column) {
            case 0:
                // Formats as day, abbreviated month name in the default locale and four-digit
                // year, separated by hyphens.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                return sdf.format(cotizacion.getFecha());
            case 1:
                if (cotizacion.getCliente() != null) {
                    return cotizacion.getCliente().toString();
                } else {
                    return null;
                }
            case 2:
                return cotizacion.getDocumento().getDescripcion();
            case 3:
                return String.valueOf(cotizacion.getNumero());
            case 4:
                return cotizacion.getMonto();
            case 5:
                // OPERADO reads FACTURADO for quotations and CONCLUIDA for service orders; other
                // states use the enum's toString.
                if (getModelClass().equals(Cotizaciones.class)) {
                    if (cotizacion.getEstado() == TipoEstadoOpe.OPERADO)
                        return "FACTURADO";
                } else {
                    if (cotizacion.getEstado() == TipoEstadoOpe.OPERADO)
                        return "CONCLUIDA";
                }
                return cotizacion.getEstado().toString();
        }
        return null;
    }

    @Override
    public String getModelName() {
        return "SearchCotizaciones";
    }

    public void setDocumento(Documentos documento) {
        this.documento = documento;
    }

    @Override
    public void cargarDatos() {
        // The inherited date is set to the system date only when unset, so later reloads keep
        // whatever date was set.
        if (date == null) {
            date = Sistema.getInstance().getDate();
        }
        Calendar fecha2 = new GregorianCalendar();
        fecha2.setTime(date);
        // The window runs from date to one month later, and BETWEEN includes both ends; starting
        // on the 10th of a month it reaches the 10th of the next.
        fecha2.add(Calendar.MONTH, 1);
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            Query qr;
            if (getModelClass().equals(Cotizaciones.class)) {
                qr = em.createQuery("SELECT c FROM Cotizaciones c WHERE c.fecha BETWEEN :fecha1 AND :fecha2 AND c.iddocumento = :documento AND c.estado != :estado ORDER BY c.fecha desc, c.numero desc", Cotizaciones.class);
                // Quotations exclude annulled ones; the service-order query has no state
                // condition.
                qr.setParameter("estado", TipoEstadoOpe.ANULADO.getValue());
            } else {
                qr = em.createQuery("SELECT o FROM OrdenesServicio o WHERE o.fecha BETWEEN :fecha1 AND :fecha2 AND o.iddocumento = :documento ORDER BY o.fecha desc, o.numero desc", OrdenesServicio.class);
            }
            qr.setParameter("documento", documento);
            qr.setParameter("fecha1", date);
            qr.setParameter("fecha2", fecha2.getTime());
            // No clearData here, so when the query fails the previous rows stay.
            dataList = qr.getResultList();
            fireTableDataChanged();
        } catch (Exception ex) {
            Logger.getLogger(SearchCotizacionesTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
