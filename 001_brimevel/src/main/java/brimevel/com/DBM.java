/*
 * Sets up the application's JPA entity manager factory and provides database access and new record
 * ids. The single instance is built when the class loads. Its constructor checks for the license
 * file and builds JDBC settings from the session configuration and from lines of that file. It
 * then creates the factory, which every other static member reads through the shared emf field.
 * The anonymous DataBaseManager maps entity classes to controllers bound to that factory, and the
 * id getters take a first id from the highest stored id in the terminal's range and then count up
 * in memory.
 */
package brimevel.com;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JOptionPane;

import talledex.table.mod.JpaController;
import talledex.table.utl.DataBaseManager;
import talledex.tools.utl.GenCod;

import brimevel.Sesion;
import brimevel.Sistema;
import brimevel.ctr.AlmacenesJpaController;
import brimevel.ctr.ArticulosJpaController;
import brimevel.ctr.AsignacionCajasJpaController;
import brimevel.ctr.AsignacionClientesJpaController;
import brimevel.ctr.AsignacionCostosJpaController;
import brimevel.ctr.AsignacionDocsJpaController;
import brimevel.ctr.AsignacionPreciosJpaController;
import brimevel.ctr.AsignacionUsuJpaController;
import brimevel.ctr.BancosJpaController;
import brimevel.ctr.BitacoraJpaController;
import brimevel.ctr.CajasJpaController;
import brimevel.ctr.CategoriasJpaController;
import brimevel.ctr.ClientesJpaController;
import brimevel.ctr.CombosJpaController;
import brimevel.ctr.ComprasJpaController;
import brimevel.ctr.CostosCompraJpaController;
import brimevel.ctr.CostosJpaController;
import brimevel.ctr.CotizacionesJpaController;
import brimevel.ctr.DatosClientesJpaController;
import brimevel.ctr.DatosVariosJpaController;
import brimevel.ctr.DerivadosJpaController;
import brimevel.ctr.DetalleComboJpaController;
import brimevel.ctr.DocumentosJpaController;
import brimevel.ctr.DocumentosPagoJpaController;
import brimevel.ctr.EmpresasJpaController;
import brimevel.ctr.EntidadesJpaController;
import brimevel.ctr.FamiliasJpaController;
import brimevel.ctr.GastosJpaController;
import brimevel.ctr.GrupoUsuariosJpaController;
import brimevel.ctr.InsumosJpaController;
import brimevel.ctr.InventarioJpaController;
import brimevel.ctr.LocalidadesJpaController;
import brimevel.ctr.MarcasJpaController;
import brimevel.ctr.MonedasJpaController;
import brimevel.ctr.MovBancoJpaController;
import brimevel.ctr.NotasCreditoCJpaController;
import brimevel.ctr.NotasCreditoPJpaController;
import brimevel.ctr.NotasDebitoCJpaController;
import brimevel.ctr.NotasDebitoPJpaController;
import brimevel.ctr.OrdenesServicioJpaController;
import brimevel.ctr.PermisosJpaController;
import brimevel.ctr.PreciosJpaController;
import brimevel.ctr.ProductosJpaController;
import brimevel.ctr.PropiedadesJpaController;
import brimevel.ctr.ProveedoresJpaController;
import brimevel.ctr.ResolucionesJpaController;
import brimevel.ctr.ServiciosJpaController;
import brimevel.ctr.SubProductosJpaController;
import brimevel.ctr.TerminalesJpaController;
import brimevel.ctr.TiposClientesJpaController;
import brimevel.ctr.UnidadesJpaController;
import brimevel.ctr.UsuariosJpaController;
import brimevel.ctr.VendedoresJpaController;
import brimevel.ctr.VentasJpaController;
import brimevel.ent.Bitacora;
import brimevel.ent.Cajas;
import brimevel.ent.Clientes;
import brimevel.ent.Cotizaciones;
import brimevel.ent.CuentaClientes;
import brimevel.ent.CuentaProveedores;
import brimevel.ent.Documentos;
import brimevel.ent.DocumentosPago;
import brimevel.ent.OperacionesAlmacen;
import brimevel.ent.OperacionesCaja;
import brimevel.ent.Series;
import brimevel.frm.ActivacionForm;

public class DBM {

    /**
     * Shared factory that every query and controller in this class uses. It is null until the
     * constructor finishes. dataBaseManager reads it at call time rather than capturing it, so the
     * declaration order here does not matter to it.
     */
    private static EntityManagerFactory emf;
    /**
     * Created eagerly in the static initializer, so the first use of DBM runs setEntityManager.
     * That may show the activation dialog or end the JVM. The static fields declared below have no
     * initializers, so they keep the values the constructor assigns instead of being reset
     * afterward.
     */
    private static DBM instance = new DBM();
    private static boolean isServer;
    /**
     * Plain-text database credentials after decoding in setEntityManager. They are also handed out
     * through getUser and getPass.
     */
    private static String user;
    private static String pass;
    /**
     * Per-entity id caches. Null means no id has been fetched from the database yet; the
     * constructor resets every one of them to null, and a failed fetch leaves null, so the next
     * call queries again.
     */
    private static Integer idcaja;
    private static Integer idcliente;
    private static Integer idcuentac;
    private static Integer idcuentap;
    private static Integer idbitacora;
    private static Integer idcotizacion;
    private static Integer iddocumento;
    private static Integer iddocpago;
    private static Integer idoperacion;
    private static Integer idoperacioncaja;
    private static Integer idserie;

    /**
     * Adapter through which table utilities reach this application's factory, controllers and file
     * paths.
     */
    private final static DataBaseManager dataBaseManager = new DataBaseManager() {

        @Override
        public EntityManagerFactory getEntityManagerFactory() {
            return emf;
        }

        @Override
        public JpaController getJpaController(Class dClass) {
            // Matches on the entity's simple class name, so the package is ignored. Each call
            // builds a fresh controller on the current emf. Any name not listed, such as Series or
            // OperacionesAlmacen, yields null, and callers must handle that.
            switch (dClass.getSimpleName()) {
                case "Almacenes":
                    return new AlmacenesJpaController(emf);
                case "Articulos":
                    return new ArticulosJpaController(emf);
                case "AsignacionCajas":
                    return new AsignacionCajasJpaController(emf);
                case "DetalleCombo":
                    return new DetalleComboJpaController(emf);
                case "AsignacionClientes":
                    return new AsignacionClientesJpaController(emf);
                case "AsignacionCostos":
                    return new AsignacionCostosJpaController(emf);
                case "AsignacionDocs":
                    return new AsignacionDocsJpaController(emf);
                case "AsignacionUsu":
                    return new AsignacionUsuJpaController(emf);
                case "AsignacionPrecios":
                    return new AsignacionPreciosJpaController(emf);
                case "Bancos":
                    return new BancosJpaController(emf);
                case "Bitacora":
                    return new BitacoraJpaController(emf);
                case "Cajas":
                    return new CajasJpaController(emf);
                case "Categorias":
                    return new CategoriasJpaController(emf);
                case "Clientes":
                    return new ClientesJpaController(emf);
                case "Combos":
                    return new CombosJpaController(emf);
                case "Compras":
                    return new ComprasJpaController(emf);
                case "Costos":
                    return new CostosJpaController(emf);
                case "CostosCompra":
                    return new CostosCompraJpaController(emf);
                case "Cotizaciones":
                    return new CotizacionesJpaController(emf);
                case "DatosClientes":
                    return new DatosClientesJpaController(emf);
                case "DatosVarios":
                    return new DatosVariosJpaController(emf);
                case "Derivados":
                    return new DerivadosJpaController(emf);
                case "Documentos":
                    return new DocumentosJpaController(emf);
                case "DocumentosPago":
                    return new DocumentosPagoJpaController(emf);
                case "Empresas":
                    return new EmpresasJpaController(emf);
                case "Entidades":
                    return new EntidadesJpaController(emf);
                case "Inventario":
                    return new InventarioJpaController(emf);
                case "Familias":
                    return new FamiliasJpaController(emf);
                case "Gastos":
                    return new GastosJpaController(emf);
                case "GrupoUsuarios":
                    return new GrupoUsuariosJpaController(emf);
                case "Insumos":
                    return new InsumosJpaController(emf);
                case "Localidades":
                    return new LocalidadesJpaController(emf);
                case "Marcas":
                    return new MarcasJpaController(emf);
                case "Monedas":
                    return new MonedasJpaController(emf);
                case "MovBanco":
                    return new MovBancoJpaController(emf);
                case "NotasCreditoC":
                    return new NotasCreditoCJpaController(emf);
                case "NotasCreditoP":
                    return new NotasCreditoPJpaController(emf);
                case "NotasDebitoC":
                    return new NotasDebitoCJpaController(emf);
                case "NotasDebitoP":
                    return new NotasDebitoPJpaController(emf);
                case "OrdenesServicio":
                    return new OrdenesServicioJpaController(emf);
                case "Permisos":
                    return new PermisosJpaController(emf);
                case "Precios":
                    return new PreciosJpaController(emf);
                case "Productos":
                    return new ProductosJpaController(emf);
                case "Proveedores":
                    return new ProveedoresJpaController(emf);
                case "Propiedades":
                    return new PropiedadesJpaController(emf);
                case "Resoluciones":
                    return new ResolucionesJpaController(emf);
                case "Servicios":
                    return new ServiciosJpaController(emf);
                case "SubProductos":
                    return new SubProductosJpaController(emf);
                case "Terminales":
                    return new TerminalesJpaController(emf);
                case "TiposClientes":
                    return new TiposClientesJpaController(emf);
                case "Unidades":
                    return new UnidadesJpaController(emf);
                case "Usuarios":
                    return new UsuariosJpaController(emf);
                case "Vendedores":
                    return new VendedoresJpaController(emf);
                case "Ventas":
                    return new VentasJpaController(emf);
                default:
                    return null;
            }
        }

        @Override
        public String getPath() {
            // Working directory with a trailing separator, so callers can append a file name
            // directly.
            return System.getProperty("user.dir") + System.getProperty("file.separator");
        }

        public String getTemplatePath() {
            return Sesion.TEMPLATES_PATH;
        }
    };

    /**
     * Private so that instances come only from the static field or getInstance.
     */
    private DBM() {
        setEntityManager();
    }

    private void setEntityManager() {
        //<editor-fold defaultstate="collapsed" desc="Entity Manager">
        File file = new File("lic.nsr");
        // Without the license file, a modal activation dialog blocks here. If the dialog does not
        // report completion, the process exits and no factory is ever created.
        if (!file.exists()) {
            ActivacionForm activacion = new ActivacionForm(null, true);
            activacion.setLocationRelativeTo(null);
            activacion.setVisible(true);
            if (!activacion.isDone()) {
                System.exit(0);
            }
            activacion.dispose();
        }
        // Left empty if reading the license file fails, and the factory is still created with
        // those empty values.
        String driver = "";
        String url = "";
        String strLinea = "";

        // Defaults used when the configuration carries no stored credentials. A stored value is
        // decoded with GenCod.Deco and replaces the default.
        user = "root";
        pass = "";
        Configuracion config = Sesion.getInstance().getConfiguracion();
        if (config.getUser() != null) {
            user = GenCod.Deco(config.getUser(), false);
        }
        if (config.getPass() != null) {
            pass = GenCod.Deco(config.getPass(), false);
        }
        try {
            file = new File("lic.nsr");
            FileReader fileReader = new FileReader(file);
            BufferedReader buffReader = new BufferedReader(fileReader);
            // The first three lines of the license file are skipped. The key is set before the
            // fourth and fifth lines are decoded into the driver class and the URL template.
            buffReader.readLine();
            buffReader.readLine();
            buffReader.readLine();
            GenCod.setKeyGen("STBS");
            strLinea = buffReader.readLine();
            driver = GenCod.getValor(strLinea);
            strLinea = buffReader.readLine();
            url = GenCod.getValor(strLinea);
            // The template holds placeholders. HOSTNAME becomes host:port, for example
            // localhost:3306, and DATABASE becomes the configured schema name. replaceAll treats
            // these as regular expressions, but they contain no special characters.
            url = url.replaceAll("HOSTNAME", config.getHost() + ":" + config.getPort());
            url = url.replaceAll("DATABASE", config.getDataBase());
            // Any "=UTC" parameter in the URL is swapped for the JVM's default time-zone id, so
            // the connection uses the local zone.
            url = url.replaceAll("=UTC", "=" + TimeZone.getDefault().getID());
            buffReader.close();
            fileReader.close();
        } catch (IOException ex) {
            // Errors only raise a message box. Execution continues with whatever driver and URL
            // were read up to that point.
            JOptionPane.showMessageDialog(null, ex.getMessage());
        }

        final Map props = new HashMap();
        props.put("javax.persistence.jdbc.driver", driver);
        props.put("javax.persistence.jdbc.url", url);
        props.put("javax.persistence.jdbc.user", user);
        props.put("javax.persistence.jdbc.password", pass);

        isServer = false;
        // Keeps only bit 0x0004 of the update flags, so result is either 4 or 0.
        int result = (config.getUpdate() & 0x0004);
        // Server mode applies when the database is on this machine or that flag bit is set. Only
        // in server mode can the schema be created or extended.
        if (config.getHost().equals("localhost") || result == 4) {
            isServer = true;
            String version = Sesion.getInstance().getConfiguracion().getVersion();
            // Dots are removed and the strings are compared lexicographically, not numerically. A
            // missing stored version always triggers the schema action, and the session version is
            // then raised to the program's version.
            if (version == null || Sistema.VERSION.replace(".", "").compareTo(version.replace(".", "")) > 0) {
                props.put("javax.persistence.schema-generation.database.action", "create-or-extend-tables");
                Sesion.getInstance().setVersion(Sistema.VERSION);
            }
        }
        // Uses the persistence unit named here. The properties above override its JDBC settings,
        // and the schema action is added only when the version check passed.
        emf = Persistence.createEntityManagerFactory("StarBusinessPU", props);

        // All caches return to null, so the first getter call after construction queries the
        // database again.
        idcaja = null;
        idcliente = null;
        idbitacora = null;
        idcotizacion = null;
        idcuentac = null;
        idcuentap = null;
        iddocpago = null;
        iddocumento = null;
        idoperacion = null;
        idoperacioncaja = null;
        idserie = null;

        //</editor-fold>
    }

    /**
     * Lets shared table code get the adapter without knowing DBM's concrete controllers.
     */
    public static DataBaseManager getDataBaseManager() {
        return dataBaseManager;
    }

    public static EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }

    /**
     * Same lookup as the adapter, so it returns null for unlisted entity names.
     */
    public static JpaController getJpaController(Class dClass) {
        return dataBaseManager.getJpaController(dClass);
    }

    public static boolean isServer() {
        return isServer;
    }

    public static String getUser() {
        return user;
    }

    public static String getPass() {
        return pass;
    }

    /**
     * instance is already set by the static initializer, so the null branch only runs if the field
     * was cleared.
     */
    public static DBM getInstance() {
        if (instance == null) {
            instance = new DBM();
        }
        return instance;
    }

    /**
     * Reads the database server's clock rather than the local one. The cast works only if the
     * driver returns a java.util.Date subtype such as java.sql.Timestamp. Any error is logged and
     * null is returned; the entity manager is always closed.
     */
    public static Date getFechaCr() {
        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Query qr;
        Object result;
        Date date = null;
        try {
            qr = em.createNativeQuery("SELECT CURRENT_TIMESTAMP");
            result = qr.getSingleResult();
            if (result != null) {
                date = (Date) result;
            }
        } catch (Exception ex) {
            Logger.getLogger(DBM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return date;
    }

    /**
     * Finds the next free id for an entity inside the current terminal's id range. It takes
     * MAX(id) between the terminal's idmin and idmax and adds one, or returns idmin when the range
     * is empty. For example, with range 1000 to 1999 and a stored maximum of 1042, it returns
     * 1043. An unlisted class, or an exception, gives null.
     */
    public static Integer getIdClass(Class dclass) {
        final EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        Query qr = null;
        Integer id = null;
        Object result;
        try {
            // Every listed case except Terminales only prepares a query here. The range parameters
            // and the execution are shared in the block after the switch.
            switch (dclass.getSimpleName()) {
                case "Bitacora":
                    qr = em.createQuery("SELECT MAX(b.idbitacora) FROM Bitacora b WHERE b.idbitacora >= :idmin AND b.idbitacora <= :idmax");
                    break;
                case "Cajas":
                    qr = em.createQuery("SELECT MAX(c.idcaja) FROM Cajas c WHERE c.idcaja >= :idmin AND c.idcaja <= :idmax");
                    break;
                case "Clientes":
                    qr = em.createQuery("SELECT MAX(c.idcliente) FROM Clientes c WHERE c.idcliente >= :idmin AND c.idcliente <= :idmax");
                    break;
                case "Cotizaciones":
                    qr = em.createQuery("SELECT MAX(c.idcotizacion) FROM Cotizaciones c WHERE c.idcotizacion >= :idmin AND c.idcotizacion <= :idmax");
                    break;
                case "CuentaClientes":
                    qr = em.createQuery("SELECT MAX(c.idcuenta) FROM CuentaClientes c WHERE c.idcuenta >= :idmin AND c.idcuenta <= :idmax");
                    break;
                case "CuentaProveedores":
                    qr = em.createQuery("SELECT MAX(c.idcuenta) FROM CuentaProveedores c WHERE c.idcuenta >= :idmin AND c.idcuenta <= :idmax");
                    break;
                case "Despachos":
                    qr = em.createQuery("SELECT MAX(d.iddespacho) FROM Despachos d WHERE d.iddespacho >= :idmin AND d.iddespacho <= :idmax");
                    break;
                case "Documentos":
                    qr = em.createQuery("SELECT MAX(d.iddocumento) FROM Documentos d WHERE d.iddocumento >= :idmin AND d.iddocumento <= :idmax");
                    break;
                case "DocumentosPago":
                    qr = em.createQuery("SELECT MAX(d.iddocpago) FROM DocumentosPago d WHERE d.iddocpago >= :idmin AND d.iddocpago <= :idmax");
                    break;
                case "OperacionesAlmacen":
                    qr = em.createQuery("SELECT MAX(o.idoperacion) FROM OperacionesAlmacen o WHERE o.idoperacion >= :idmin AND o.idoperacion <= :idmax");
                    break;
                case "OperacionesCaja":
                    qr = em.createQuery("SELECT MAX(o.idoperacion) FROM OperacionesCaja o WHERE o.idoperacion >= :idmin AND o.idoperacion <= :idmax");
                    break;
                case "OrdenesCompra":
                    qr = em.createQuery("SELECT MAX(o.idorden) FROM OrdenesCompra o WHERE o.idorden >= :idmin AND o.idorden <= :idmax");
                    break;
                case "Proveedores":
                    qr = em.createQuery("SELECT MAX(p.idproveedor) FROM Proveedores p WHERE p.idproveedor >= :idmin AND p.idproveedor <= :idmax");
                    break;
                case "Series":
                    qr = em.createQuery("SELECT MAX(s.idserie) FROM Series s WHERE s.idserie >= :idmin AND s.idserie <= :idmax");
                    break;
                case "Terminales":
                    // Terminal ids are grouped in blocks of 100 per database code, so the block
                    // start is 100 × (code − 1). With code 3 and at most 5 terminals, idmin is
                    // 200. No rows gives 201, and a maximum of 205 gives 206, which exceeds 205
                    // and becomes null. If the terminal limit is above 100, id stays null.
                    if (Sistema.getInstance().getMaxTer() <= 100) {
                        int idmin = 100 * (Sistema.getInstance().getCodigoDB() - 1);
                        qr = em.createQuery("SELECT MAX(t.idterminal) FROM Terminales t WHERE t.codigodb = :codigodb");
                        qr.setParameter("codigodb", Sistema.getInstance().getCodigoDB());
                        result = qr.getSingleResult();
                        if (result != null) {
                            id = (Integer) result;
                        } else {
                            id = idmin;
                        }
                        id++;
                        if (id > idmin + Sistema.getInstance().getMaxTer()) {
                            id = null;
                        }
                    }
                    // Cleared so that the shared range block below does not run again over the
                    // terminal result.
                    qr = null;
                    break;
            }
            // The range comes from the session's terminal, so two terminals draw ids from separate
            // windows of the same table.
            if (qr != null) {
                qr.setParameter("idmin", Sesion.getInstance().getTerminal().getIdMin());
                qr.setParameter("idmax", Sesion.getInstance().getTerminal().getIdMax());
                result = qr.getSingleResult();
                if (result != null) {
                    id = (Integer) result;
                    id++;
                } else {
                    id = Sesion.getInstance().getTerminal().getIdMin();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(DBM.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return id;
    }

    /**
     * The first call takes the next free id from the database. Later calls do not query again;
     * they add one to the cached value. Each id getter below follows the same pattern with its own
     * cache and entity class.
     */
    public Integer getIdOperacion() {
        if (idoperacion == null) {
            idoperacion = getIdClass(OperacionesAlmacen.class);
        } else {
            idoperacion++;
        }
        return idoperacion;
    }

    public Integer getIdOperacionCaja() {
        if (idoperacioncaja == null) {
            idoperacioncaja = getIdClass(OperacionesCaja.class);
        } else {
            idoperacioncaja++;
        }
        return idoperacioncaja;
    }

    public Integer getIdBitacora() {
        if (idbitacora == null) {
            idbitacora = getIdClass(Bitacora.class);
        } else {
            idbitacora++;
        }
        return idbitacora;
    }

    public Integer getIdCaja() {
        if (idcaja == null) {
            idcaja = getIdClass(Cajas.class);
        } else {
            idcaja++;
        }
        return idcaja;
    }

    public Integer getIdCliente() {
        if (idcliente == null) {
            idcliente = getIdClass(Clientes.class);
        } else {
            idcliente++;
        }
        return idcliente;
    }

    public Integer getIdCotizacion() {
        if (idcotizacion == null) {
            idcotizacion = getIdClass(Cotizaciones.class);
        } else {
            idcotizacion++;
        }
        return idcotizacion;
    }

    public Integer getIdCuentaC() {
        if (idcuentac == null) {
            idcuentac = getIdClass(CuentaClientes.class);
        } else {
            idcuentac++;
        }
        return idcuentac;
    }

    public Integer getIdCuentaP() {
        if (idcuentap == null) {
            idcuentap = getIdClass(CuentaProveedores.class);
        } else {
            idcuentap++;
        }
        return idcuentap;
    }

    public Integer getIdDocumento() {
        if (iddocumento == null) {
            iddocumento = getIdClass(Documentos.class);
        } else {
            iddocumento++;
        }
        return iddocumento;
    }

    public Integer getIdDocPago() {
        if (iddocpago == null) {
            iddocpago = getIdClass(DocumentosPago.class);
        } else {
            iddocpago++;
        }
        return iddocpago;
    }

    public Integer getIdSerie() {
        if (idserie == null) {
            idserie = getIdClass(Series.class);
        } else {
            idserie++;
        }
        return idserie;
    }

}
