/*
 * System data of the database, kept as DatosVarios rows of group SISTEMA: each row's descripcion
 * is the key and valor the value. Values are read from the database on each call.
 */
package brimevel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import brimevel.com.DBM;
import brimevel.ent.DatosVarios;
import brimevel.enu.TipoDatos;
import brimevel.enu.TipoGrupo;
import brimevel.enu.TipoSerie;
import talledex.table.enu.TipoEstado;

public class Sistema {

    private static Sistema instance;
    /**
     * Version of this program; a database marked with a newer version needs a newer program.
     */
    public static final String VERSION = "19.07.231";

    private Sistema() {
    }

    public static Sistema getInstance() {
        if (instance == null) {
            instance = new Sistema();
        }
        return instance;
    }

    private List<DatosVarios> buscar(EntityManager em, String clave) {
        return em.createQuery("SELECT d FROM DatosVarios d WHERE d.grupo = :grupo AND d.descripcion = :clave", DatosVarios.class)
                .setParameter("grupo", TipoGrupo.SISTEMA.getValue()).setParameter("clave", clave).getResultList();
    }

    private String getDato(String clave) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            List<DatosVarios> list = buscar(em, clave);
            return list.isEmpty() ? null : list.get(0).getValor();
        } finally {
            em.close();
        }
    }

    private void setDato(String clave, String valor) {
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            List<DatosVarios> list = buscar(em, clave);
            DatosVarios dato;
            if (list.isEmpty()) {
                Integer max = em.createQuery("SELECT MAX(d.iddato) FROM DatosVarios d", Integer.class).getSingleResult();
                dato = new DatosVarios();
                dato.setIddato(max == null ? 1 : max + 1);
                dato.setGrupo(TipoGrupo.SISTEMA.getValue());
                dato.setTipo(TipoDatos.VALOR.getValue());
                dato.setEstado(TipoEstado.HABILITADO.getValue());
                dato.setDescripcion(clave);
                em.persist(dato);
            } else {
                dato = list.get(0);
            }
            dato.setValor(valor);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    private int getEntero(String clave) {
        String valor = getDato(clave);
        return valor == null ? 0 : Integer.parseInt(valor);
    }

    private boolean isActivo(String clave) {
        return "1".equals(getDato(clave));
    }

    public Integer getCodigoDB() {
        String valor = getDato("CODIGODB");
        return valor == null ? null : Integer.valueOf(valor);
    }

    /**
     * Stores this database's code and the id ranges: at most maxTer terminals with maxReg ids each.
     */
    public void setDBSincro(int codigoDB, int maxTer, int maxReg) {
        setDato("MAXTER", String.valueOf(maxTer));
        setDato("MAXREG", String.valueOf(maxReg));
        setDato("CODIGODB", String.valueOf(codigoDB));
    }

    public int getMaxReg() {
        return getEntero("MAXREG");
    }

    public int getMaxTer() {
        return getEntero("MAXTER");
    }

    /**
     * False when the database was last used by a newer version of the program.
     */
    public boolean isVersion() {
        String version = getDato("VERSION");
        return version == null || version.replace(".", "").compareTo(VERSION.replace(".", "")) <= 0;
    }

    /**
     * False when the database is marked as needing an update made by hand.
     */
    public boolean isDBUpdate() {
        return !isActivo("ACTUALIZACION");
    }

    public String getNombreEmpresa() {
        String nombre = getDato("EMPRESA");
        return nombre == null ? "" : nombre;
    }

    public Date getDate() {
        return DBM.getFechaCr();
    }

    /**
     * 1 plus the tax rate, to take the tax out of a price: IVA 12 gives 1.12.
     */
    public BigDecimal getIVAbig() {
        String iva = getDato("IVA");
        return BigDecimal.ONE.add(new BigDecimal(iva == null ? "0" : iva).movePointLeft(2));
    }

    public String getCategoriaDescrip() {
        return getDato("CATEGORIA");
    }

    public String getFamiliaDescrip() {
        return getDato("FAMILIA");
    }

    public String getCodBarDescrip() {
        return getDato("CODBAR");
    }

    public String getPacksDescrip() {
        return getDato("PACKS");
    }

    public TipoSerie getSeries() {
        return TipoSerie.NINGUNO.getData(getEntero("SERIES"));
    }

    public boolean isAsterisco() {
        return isActivo("ASTERISCO");
    }

    public boolean isDerivados() {
        return isActivo("DERIVADOS");
    }

    public boolean isFechaVen() {
        return isActivo("FECHAVEN");
    }

    public boolean isUnidades() {
        return isActivo("UNIDADES");
    }
}
