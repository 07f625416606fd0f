/*
 * Backs a search table of enabled articles. cargarDatos builds a JPQL query from the
 * space-separated words in textoBusqueda, sets each found article's temporary quantity to zero and
 * adds it as a row. The constructor picks the column layout from the operation type, whether the
 * session user is an administrator, and which optional labels (bar code, category, packs) the
 * system configuration supplies. Reads and writes dispatch on the lower-cased column name rather
 * than the index, so one switch serves every layout. Only the quantity column is editable, and
 * getArticulosList returns the articles given a quantity above zero; setTextoBusqueda must be
 * called before cargarDatos.
 */
package brimevel.tbm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import talledex.table.enu.DataState;
import talledex.table.enu.TipoEstado;
import talledex.table.mod.DynamicTableModel;
import talledex.table.mod.StructTable;

import brimevel.Sesion;
import brimevel.Sistema;
import brimevel.com.DBM;
import brimevel.ent.Articulos;
import brimevel.enu.TipoOperacion;
import brimevel.enu.TipoUsuario;

public class SearchArticulosTableModel extends DynamicTableModel {

    /**
     * Search words, split on single spaces by cargarDatos; if it is still null when cargarDatos
     * runs, the split throws and the exception is only logged.
     */
    private String textoBusqueda;
    private TipoOperacion tipo;
    /**
     * Reset to false at the start of each load and set true once a row is added, so it also stays
     * false when the query fails.
     */
    private boolean isData;
    /**
     * Lower-cased names of the columns getColumnClass reports as Double; the packs label is
     * lower-cased here because every lookup compares lower-cased names.
     */
    protected String[] tipodouble;
    /**
     * Labels read from the system configuration; a null label leaves its column out of the layout.
     */
    private String packs;
    private String codbar;
    private String categoria;

    public SearchArticulosTableModel() {
        this(null);
    }

    public SearchArticulosTableModel(TipoOperacion tipo) {
        setVarList(Articulos.class, DBM.getDataBaseManager(), false);
        this.tipo = tipo;
        this.isData = false;
        this.codbar = Sistema.getInstance().getCodBarDescrip();
        this.packs = Sistema.getInstance().getPacksDescrip();
        this.categoria = Sistema.getInstance().getCategoriaDescrip();
        if (packs != null) {
            tipodouble = new String[]{"cantidad", "costo", packs.toLowerCase()};
        } else {
            tipodouble = new String[]{"cantidad", "costo"};
        }
        // Cost columns are shown only to administrators; with no logged-in user this is false.
        boolean iscosto = (Sesion.getInstance().getUsuario() != null && Sesion.getInstance().getUsuario().getGrupo().getTipo() == TipoUsuario.ADMINISTRADOR);
        // Layouts are chosen by the first matching branch; for example, ENTRADA with an
        // administrator and both codbar and categoria set gives Código, codbar, Descripción,
        // Marca, categoria, Costo, Cantidad. The packs column is reached only when categoria is
        // null, so a category label hides it.
        if (tipo == TipoOperacion.ENTRADA) {
            if (iscosto) {
                if (codbar != null && categoria != null) {
                    columnNames = new String[]{"Código", codbar, "Descripción", "Marca", categoria, "Costo", "Cantidad"};
                } else if (categoria != null) {
                    columnNames = new String[]{"Código", "Descripción", "Marca", categoria, "Costo", "Cantidad"};
                } else if (packs != null) {
                    columnNames = new String[]{"Código", "Descripción", "Marca", "Costo", packs, "Cantidad"};
                } else {
                    columnNames = new String[]{"Código", "Descripción", "Marca", "Costo", "Cantidad"};
                }
            } else {
                if (codbar != null && categoria != null) {
                    columnNames = new String[]{"Código", codbar, "Descripción", "Marca", categoria, "Cantidad"};
                } else if (categoria != null) {
                    columnNames = new String[]{"Código", "Descripción", "Marca", categoria, "Cantidad"};
                } else if (packs != null) {
                    columnNames = new String[]{"Código", "Descripción", "Marca", packs, "Cantidad"};
                } else {
                    columnNames = new String[]{"Código", "Descripción", "Marca", "Cantidad"};
                }
            }
        } else if (tipo == TipoOperacion.SALIDA) {
            if (codbar != null && categoria != null) {
                columnNames = new String[]{"Código", codbar, "Descripción", "Marca", categoria, "Cantidad"};
            } else if (categoria != null) {
                columnNames = new String[]{"Código", "Descripción", "Marca", categoria, "Cantidad"};
            } else if (packs != null) {
                columnNames = new String[]{"Código", "Descripción", "Marca", packs, "Cantidad"};
            } else {
                columnNames = new String[]{"Código", "Descripción", "Marca", "Cantidad"};
            }
        } else {
            if (iscosto) {
                if (codbar != null && categoria != null) {
                    columnNames = new String[]{"Código", codbar, "Descripción", "Marca", categoria, "Costo"};
                } else if (categoria != null) {
                    columnNames = new String[]{"Código", "Descripción", "Marca", categoria, "Costo"};
                } else {
                    columnNames = new String[]{"Código", "Descripción", "Marca", "Costo"};
                }
            } else {
                if (codbar != null && categoria != null) {
                    columnNames = new String[]{"Código", codbar, "Descripción", "Marca", categoria};
                } else if (categoria != null) {
                    columnNames = new String[]{"Código", "Descripción", "Marca", categoria};
                } else {
                    columnNames = new String[]{"Código", "Descripción", "Marca"};
                }
            }
        }
        columnTitles = columnNames;
        // Rows are keyed on the idproducto field.
        setIdKey("idproducto");

    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Compared lower-cased, so the title "Cantidad" matches.
        String colname = getColumnName(column).toLowerCase();
        return (colname.equals("cantidad"));
    }

    @Override
    public Class getColumnClass(int column) {
        String colname = getColumnName(column).toLowerCase();
        // For example, a packs label "Cajas" becomes "cajas" in tipodouble, so its column reports
        // Double.
        if (Arrays.asList(tipodouble).contains(colname)) {
            return Double.class;
        } else {
            return String.class;
        }

    }

    @Override
    public Object getValueAt(int row, int column) {
        Articulos articulo = (Articulos) ((StructTable) dataList.get(row)).getObject();
        String colname = getColumnName(column).toLowerCase();
        // Configured labels fall through to default; if one lower-cases to a fixed name such as
        // "marca", the fixed case answers first.
        switch (colname) {
            case "código":
                return articulo.getCodigo();
            case "descripción":
                return articulo.getDescripcion();
            case "marca":
                if (articulo.getMarca() != null) {
                    return articulo.getMarca().getDescripcion();
                } else {
                    return null;
                }
            case "costo":
                return articulo.getCosto();
            case "cantidad":
                return articulo.getValorTemp();
            default:
                if (codbar != null && colname.equals(codbar.toLowerCase())) {
                    return articulo.getCodBar();
                }
                if (categoria != null && colname.equals(categoria.toLowerCase())) {
                    return articulo.getCategoria();
                }
                // Shows quantity in packs: a quantity of 24 with 12 units per pack yields 2.0;
                // null when either value is missing.
                if (packs != null && colname.equals(packs.toLowerCase()) && articulo.getValorTemp() != null && articulo.getPacks() != null) {
                    return articulo.getValorTemp() / articulo.getPacks();
                }
        }
        return null;
    }

    @Override
    public void setValueAt(final Object value, int row, int column) {
        Articulos articulo = (Articulos) ((StructTable) dataList.get(row)).getObject();
        String colname = getColumnName(column).toLowerCase();
        if (colname.equals("cantidad")) {
            // Goes through toString, so either a Double from the editor or typed text parses;
            // non-numeric text throws NumberFormatException.
            articulo.setValorTemp(Double.parseDouble(value.toString()));
            fireTableCellUpdated(row, column);
        }
    }

    public void setTextoBusqueda(String texto) {
        this.textoBusqueda = texto;
    }

    /**
     * Keeps row order and returns only articles with quantity above zero; cargarDatos seeds every
     * row with 0 so each comparison has a value.
     */
    public List<Articulos> getArticulosList() {
        List<Articulos> articuloslist = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            Articulos articulo = (Articulos) ((StructTable) dataList.get(i)).getObject();
            if (articulo.getValorTemp() > 0) {
                articuloslist.add(articulo);
            }
        }
        return articuloslist;
    }

    @Override
    public void cargarDatos() {
        // Clearing first keeps rows from a previous search from piling up.
        clearData();
        EntityManager em = getDataBaseManager().getEntityManagerFactory().createEntityManager();
        try {
            isData = false;
            // Each extra word adds an AND condition with its own parameter; "tornillo 3/8" binds
            // :descrip to "%tornillo%" and :descrip1 to "%3/8%", so both must appear.
            String[] textarray = textoBusqueda.toLowerCase().split(" ");
            // coalesce keeps a null code, bar code or description from nulling the whole
            // concatenation, so the other fields can still match.
            String like = "CONCAT(lower(coalesce(a.codigo, '')),' ',lower(coalesce(a.codbar, '')),' ',lower(coalesce(a.descripcion,''))) LIKE :descrip";
            int i;
            for (i = 1; i < textarray.length; i++) {
                like += " AND CONCAT(lower(coalesce(a.codigo, '')),' ',lower(coalesce(a.codbar, '')),' ',lower(coalesce(a.descripcion,''))) LIKE :descrip" + i;
            }
            String query = "SELECT a FROM Articulos a WHERE " + like + " AND a.estado = :estado ORDER BY a.descripcion";
            Query qr = em.createQuery(query, Articulos.class);
            qr.setParameter("descrip", "%" + textarray[0] + "%");
            // Only enabled articles are listed.
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            for (i = 1; i < textarray.length; i++) {
                qr.setParameter("descrip" + i, "%" + textarray[i] + "%");
            }
            List<Articulos> articuloslist = qr.getResultList();
            for (Articulos articulo : articuloslist) {
                // Each row starts at zero quantity so only what the user enters counts in
                // getArticulosList.
                articulo.setValorTemp(0.0);
                addRow(articulo, DataState.NONE);
                isData = true;
            }
        } catch (Exception ex) {
            // Failures are logged only; the table keeps whatever rows were added before the error.
            Logger.getLogger(SearchArticulosTableModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closed in every case; the loaded articles are no longer managed by it afterwards.
            em.close();
        }
    }

    public String getImageName(int row) {
        Articulos articulo = (Articulos) ((StructTable) dataList.get(row)).getObject();
        // The image name is the article code followed by ".jpg".
        return articulo.getCodigo() + ".jpg";
    }

    public byte[] getImage(int row) {
        Articulos articulo = (Articulos) ((StructTable) dataList.get(row)).getObject();
        return articulo.getImagen();
    }

    public void setImage(byte[] image, int row) {
        Articulos articulo = (Articulos) ((StructTable) dataList.get(row)).getObject();
        articulo.setImagen(image);
        setUpdate(row);
    }

    @Override
    public String getModelName() {
        // Entry searches get their own model name; every other type shares "sgArticulos".
        if (tipo == TipoOperacion.ENTRADA) {
            return "scArticulos";
        }
        return "sgArticulos";
    }

    public boolean isData() {
        return isData;
    }
}
