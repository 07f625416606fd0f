/*
 * Internal window that lets the user pick a report category and a report, set a date range and a
 * warehouse, load the report's rows into a filterable table, and print that table with
 * DynamicJasper. The constructor fills the category combo from the categories allowed for the
 * logged-in user's group, and choosing a category refills the report combo and shows or hides the
 * date and warehouse controls. The host calls evento with "CARGAR" to run generarReporte, which
 * swaps the table model and sets the shared fields nomTab and nosumcol. nomTab keys the saved
 * column layout, which is loaded after each load and saved again by ColumnListener when a width
 * changes. "IMPRIMIR" builds a report from whatever model the table holds at that moment, passing
 * nosumcol along.
 */
package brimevel.frm;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import talledex.table.enu.TipoEstado;
import talledex.table.frm.InternalForm;
import talledex.table.mod.DynamicComboModel;
import talledex.table.mod.DynamicTableModel;
import talledex.table.utl.FormatCellRenderer;
import talledex.table.utl.TabSettings;

import net.coderazzi.filters.gui.TableFilterHeader;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

import brimevel.Sesion;
import brimevel.Sistema;
import brimevel.bns.CategoriaReporte;
import brimevel.bns.ReportesList;
import brimevel.com.DBM;
import brimevel.ent.Almacenes;
import brimevel.ent.CuentaClientes;
import brimevel.ent.CuentaProveedores;
import brimevel.ent.GrupoUsuarios;
import brimevel.ent.MovCuentaC;
import brimevel.ent.MovCuentaP;
import brimevel.enu.TipoDocumento;
import brimevel.enu.TipoEstadoDoc;
import brimevel.enu.TipoEstadoOpe;
import brimevel.enu.TipoOperacion;
import brimevel.rpt.AjustesTM;
import brimevel.rpt.BitacoraTM;
import brimevel.rpt.ClientesTM;
import brimevel.rpt.ComprasTM;
import brimevel.rpt.ConsolidadoProductosTM;
import brimevel.rpt.CotizacionesTM;
import brimevel.rpt.CuentasCreditoTM;
import brimevel.rpt.CuentasVendedorTM;
import brimevel.rpt.DetalleComprasTM;
import brimevel.rpt.DetalleCotizacionTM;
import brimevel.rpt.DetalleCuentasCreditoTM;
import brimevel.rpt.DetalleOrdenCompraTM;
import brimevel.rpt.DetallePagosCuentaTM;
import brimevel.rpt.DetalleVentasAnuladasTM;
import brimevel.rpt.DetalleVentasTM;
import brimevel.rpt.DynamicTableReport;
import brimevel.rpt.ExistenciasTM;
import brimevel.rpt.FechasVencimientoTM;
import brimevel.rpt.InventarioTM;
import brimevel.rpt.KardexAlmacenTM;
import brimevel.rpt.KardexArticulosTM;
import brimevel.rpt.KardexSubProductosTM;
import brimevel.rpt.MovBancoTM;
import brimevel.rpt.MovCajaTM;
import brimevel.rpt.MovGastoTM;
import brimevel.rpt.NotasCreditoCTM;
import brimevel.rpt.NotasCreditoPTM;
import brimevel.rpt.NotasDebitoCTM;
import brimevel.rpt.NotasDebitoPTM;
import brimevel.rpt.OperacionesTM;
import brimevel.rpt.OrdenesServicioTM;
import brimevel.rpt.PreciosDescripcionTM;
import brimevel.rpt.PreciosTM;
import brimevel.rpt.ResumenVentasTM;
import brimevel.rpt.SatBitacoraTM;
import brimevel.rpt.SatResumenVentasTM;
import brimevel.rpt.SatVentasTM;
import brimevel.rpt.SeriesTM;
import brimevel.rpt.UtilidadVentasTM;
import brimevel.rpt.VentasTM;
import brimevel.rpt.VentasVendedorTM;

/**
 * Formulario para mostrar reportes de diferentes modelos.
 *
 */
public class ReportesForm extends InternalForm {

    /**
     * Filter row installed in the table header; it stays attached to the JTable across model
     * swaps, since generarReporte replaces only the model and not the table.
     */
    private final TableFilterHeader filter;

    /**
     * Column names handed to DynamicTableReport.buildReport when printing. generarReporte resets
     * it to null on every load and sets it only for some reports, so a print uses the list of the
     * last loaded report.
     */
    private String[] nosumcol;

    /**
     * Source of the categories and reports shown. It is scoped to the user's group in the
     * constructor, before the category combo is filled.
     */
    private ReportesList reportesList;
    /**
     * Key under which TabSettings stores this report's column layout. It is null before the first
     * load, after a report case that does not set it, and when the report is unknown; while null,
     * no layout is loaded or saved.
     */
    private String nomTab;

    /**
     * Creates new form ReportesForm
     */
    public ReportesForm() {
        // The components must exist before anything below touches the table, the combos or the
        // date choosers.
        initComponents();
        // Enter moves to the next cell instead of the default next row, for any focused component
        // inside the table.
        tabLista.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
        // Instant filtering comes from the system setting that decides whether the filter uses the
        // asterisk option.
        filter = new TableFilterHeader(tabLista);
        filter.setAdaptiveChoices(false);
        filter.setInstantFiltering(Sistema.getInstance().isAsterisco());
        tabLista.setRowSelectionAllowed(true);
        tabLista.setColumnSelectionAllowed(true);
        // A single renderer instance is shared by all numeric, date and string column types;
        // BigDecimal columns get a separate instance built with an empty string argument.
        FormatCellRenderer formatCell = new FormatCellRenderer();
        FormatCellRenderer formatBigDec = new FormatCellRenderer("");
        tabLista.setDefaultRenderer(Float.class, formatCell);
        tabLista.setDefaultRenderer(Double.class, formatCell);
        tabLista.setDefaultRenderer(Date.class, formatCell);
        tabLista.setDefaultRenderer(String.class, formatCell);
        tabLista.setDefaultRenderer(BigDecimal.class, formatBigDec);
        tabLista.setDefaultRenderer(Integer.class, formatCell);
        tabLista.setDefaultRenderer(Long.class, formatCell);
        tabLista.setDefaultRenderer(Short.class, formatCell);
        // Sets both dates to now and loads the enabled warehouses before the categories are added,
        // so the first category event already finds those controls filled.
        inicializarDatos();
        cmbCategoria.removeAllItems();
        // With no logged-in user the group stays null and is passed as-is to setReportesGrupo.
        GrupoUsuarios grupo = null;
        if (Sesion.getInstance().getUsuario() != null) {
            grupo = Sesion.getInstance().getUsuario().getGrupo();
        }
        reportesList = new ReportesList();
        reportesList.setReportesGrupo(grupo);
        List<CategoriaReporte> resultlist = reportesList.getCategoriasList();
        // With the combo's default model, adding the first item selects it and fires
        // cmbCategoriaActionPerformed, so the report combo is filled as categories arrive.
        for (CategoriaReporte categoria : resultlist) {
            cmbCategoria.addItem(categoria);

        }

        // Makes sure the first category is the selected one once all are added, so the report
        // combo matches what is shown. With no categories the combo stays empty and no report can
        // be chosen.
        if (cmbCategoria.getItemCount() > 0) {
            cmbCategoria.setSelectedIndex(0);
        }
        // No report has been loaded yet, so no column layout is tracked.
        nomTab = null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        tabLista = new JTable();
        lblCategoria = new JLabel();
        jdcFecha2 = new JDateChooser();
        jdcFecha1 = new JDateChooser();
        lblFecha1 = new JLabel();
        jLabel2 = new JLabel();
        cmbAlmacen = new JComboBox<>();
        lblTitulo = new JLabel();
        cmbReporte = new JComboBox<>();
        cmbCategoria = new JComboBox<>();
        lblAlmacen = new JLabel();
        chkPag = new JCheckBox();

        // The frame can be closed, iconified, maximized and resized by the user inside the desktop
        // pane.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Only the closed event is routed to a handler, and that handler is empty, so closing the
        // frame does no extra cleanup here.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        jScrollPane2.setPreferredSize(new Dimension(452, 350));

        // Placeholder one-column empty model shown until a report is loaded; printing before any
        // load works on this empty table.
        tabLista.setModel(new DefaultTableModel(new Object [][] {}, new String [] {
            "Lista"
        }));
        tabLista.setRowHeight(27);
        // Routes key presses to tabListaKeyPressed, which is empty; the Enter mapping made in the
        // constructor does the actual key handling.
        tabLista.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabListaKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tabLista);

        // The table sits on row 2 spanning all 8 grid columns, and its weights of 1.0 let it take
        // all extra space when the frame is resized, while the controls above keep their size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.ipady = 538;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 30, 30, 30);
        getContentPane().add(jScrollPane2, gridBagConstraints);

        // Despite the field name, this label reads "Reporte" and sits left of the category combo
        // in row 0.
        lblCategoria.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lblCategoria.setText("Reporte");
        lblCategoria.setMaximumSize(new Dimension(70, 15));
        lblCategoria.setMinimumSize(new Dimension(70, 15));
        lblCategoria.setPreferredSize(new Dimension(70, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(23, 30, 0, 0);
        getContentPane().add(lblCategoria, gridBagConstraints);

        // Both date choosers are not focusable, so keyboard focus skips them; their date is
        // changed through the chooser popup or by code.
        jdcFecha2.setDateFormatString("dd/MMM/yyyy");
        jdcFecha2.setFocusable(false);
        jdcFecha2.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jdcFecha2.setMaximumSize(new Dimension(30, 23));
        jdcFecha2.setMinimumSize(new Dimension(30, 23));
        jdcFecha2.setPreferredSize(new Dimension(30, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 140;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(20, 10, 0, 0);
        getContentPane().add(jdcFecha2, gridBagConstraints);

        jdcFecha1.setDateFormatString("dd/MMM/yyyy");
        jdcFecha1.setFocusable(false);
        jdcFecha1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jdcFecha1.setMaximumSize(new Dimension(30, 23));
        jdcFecha1.setMinimumSize(new Dimension(30, 23));
        jdcFecha1.setPreferredSize(new Dimension(30, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 140;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(20, 10, 0, 0);
        getContentPane().add(jdcFecha1, gridBagConstraints);

        lblFecha1.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lblFecha1.setText("Fecha inical");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(21, 100, 0, 0);
        getContentPane().add(lblFecha1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel2.setText("Fecha final");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(21, 40, 0, 0);
        getContentPane().add(jLabel2, gridBagConstraints);

        // The warehouse combo and its label share row 1. They start visible here, but every
        // category change hides them unless the category is "Almacenes".
        cmbAlmacen.setMaximumSize(new Dimension(200, 32767));
        cmbAlmacen.setMinimumSize(new Dimension(200, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(15, 4, 0, 0);
        getContentPane().add(cmbAlmacen, gridBagConstraints);

        // The title label is cleared by every category change and by inicializarDatos; nothing in
        // this class sets it to other text after construction.
        lblTitulo.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lblTitulo.setText("Titulo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(15, 50, 0, 0);
        getContentPane().add(lblTitulo, gridBagConstraints);

        cmbReporte.setMinimumSize(new Dimension(200, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(21, 10, 0, 0);
        getContentPane().add(cmbReporte, gridBagConstraints);

        // This listener is what ties the category combo to the report list; it fires on each
        // selection change, including the ones made while the constructor adds items.
        cmbCategoria.setMaximumRowCount(12);
        cmbCategoria.setMinimumSize(new Dimension(200, 20));
        cmbCategoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbCategoriaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(21, 4, 0, 0);
        getContentPane().add(cmbCategoria, gridBagConstraints);

        lblAlmacen.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        lblAlmacen.setText("Almacen");
        lblAlmacen.setMaximumSize(new Dimension(70, 15));
        lblAlmacen.setMinimumSize(new Dimension(70, 15));
        lblAlmacen.setPreferredSize(new Dimension(70, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(15, 30, 0, 0);
        getContentPane().add(lblAlmacen, gridBagConstraints);

        // Pagination starts on; evento reads this box when printing to decide whether to pass
        // IS_IGNORE_PAGINATION.
        chkPag.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        chkPag.setSelected(true);
        chkPag.setText("Paginación");
        chkPag.setHorizontalTextPosition(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        getContentPane().add(chkPag, gridBagConstraints);

        // Sizes the frame to the preferred sizes of its components and the ipadx and ipady padding
        // given above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tabListaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tabListaKeyPressed
    }//GEN-LAST:event_tabListaKeyPressed

    private void formInternalFrameClosed(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
    }//GEN-LAST:event_formInternalFrameClosed

    /**
     * Rebuilds the report list for the chosen category and resets which filter controls are shown,
     * so no setting from the previous category carries over.
     */
    private void cmbCategoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbCategoriaActionPerformed
        cmbReporte.removeAllItems();
        lblTitulo.setText("");
        // Default layout for any category: warehouse hidden and initial date shown. The switch
        // below changes only the two named categories.
        lblAlmacen.setVisible(false);
        cmbAlmacen.setVisible(false);
        jdcFecha1.setVisible(true);
        lblFecha1.setVisible(true);
        // Matches on the category's toString text. "Productos" hides the initial date, so those
        // reports use only the final date; "Almacenes" shows the warehouse combo.
        switch (cmbCategoria.getSelectedItem().toString()) {
            case "Productos":
                lblFecha1.setVisible(false);
                jdcFecha1.setVisible(false);
                break;
            case "Almacenes":
                lblAlmacen.setVisible(true);
                cmbAlmacen.setVisible(true);
                break;
            default:
                break;
        }
        // The selected item is the CategoriaReporte itself, and its sub-entries are the reports.
        // Only their description strings go into the report combo, and generarReporte matches
        // those same strings.
        CategoriaReporte categoria = (CategoriaReporte) cmbCategoria.getSelectedItem();
        for (CategoriaReporte reporte : categoria.getReportesList()) {
            cmbReporte.addItem(reporte.getDescripcion());
        }
    }//GEN-LAST:event_cmbCategoriaActionPerformed
    /**
     * Obtiene los datos.
     */
    private void cargarDatos() {
        // Resets the dates and reloads the warehouse list, then puts focus on the warehouse combo;
        // nuevo and cancelar both call this.
        inicializarDatos();
        cmbAlmacen.requestFocus();
    }

    /**
     * Sets both dates to the same current instant and clears the title. It then replaces the
     * warehouse combo model with enabled warehouses ordered by description.
     */
    private void inicializarDatos() {
        // A new EntityManager is opened for each call and always closed in finally, even when the
        // query fails.
        EntityManager em = DBM.getEntityManagerFactory().createEntityManager();
        try {
            Date fecha = new Date();
            jdcFecha1.setDate(fecha);
            jdcFecha2.setDate(fecha);
            lblTitulo.setText("");
            Query qr = em.createQuery("SELECT a FROM Almacenes a WHERE a.estado = :estado ORDER BY a.descripcion", Almacenes.class);
            qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
            // The combo model is built from the query while the EntityManager is still open,
            // before the finally block closes it.
            DynamicComboModel modelocombo = new DynamicComboModel(qr);
            cmbAlmacen.setModel(modelocombo);
        } catch (Exception ex) {
            // Any failure is only logged; the dates may already be set while the warehouse combo
            // keeps its previous model.
            Logger.getLogger(ReportesForm.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }

    /**
     * Clearing both fields first means a report case that does not set them leaves them null. No
     * column layout is then applied and nothing is passed to the printer for that report.
     */
    private void generarReporte() {
        nosumcol = null;
        nomTab = null;
        // Dispatches on the report description shown in the combo. Each case builds a fresh table
        // model, loads it with the filter values it needs, installs it in the table, and names its
        // layout key.
        switch (cmbReporte.getSelectedItem().toString()) {
            case "Ajuste de Inventario":
                AjustesTM modeloa = new AjustesTM();
                // The selected warehouse is read even when the warehouse combo is hidden, so a
                // warehouse left selected earlier is still used.
                modeloa.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modeloa);
                nomTab="Ajuste";
                break;
            case "Bitacora":
                BitacoraTM modelobit = new BitacoraTM();
                modelobit.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelobit);
                nomTab="Bitacora";
                break;
            case "Bitacora de Resoluciones":
                SatBitacoraTM modelores = new SatBitacoraTM();
                modelores.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelores);
                nomTab="BitacoraRes";
                break;
            case "Compras":
                ComprasTM modeloc = new ComprasTM();
                modeloc.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modeloc);
                nomTab="Compras";
                break;
            case "Detalle de Compras":
                DetalleComprasTM modelodc = new DetalleComprasTM();
                // The same detail model serves purchases here and sales or consignments below; the
                // document type chosen here picks which rows it loads.
                modelodc.cargarDatos(TipoDocumento.COMPRA, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodc);
                nosumcol = new String[]{"Precio"};
                nomTab="DetCompras";
                break;
            case "Ordenes de Compra":
                DetalleOrdenCompraTM modelodo = new DetalleOrdenCompraTM();
                modelodo.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodo);
                nosumcol = new String[]{"Numero", "Cantidad", "Precio"};
                nomTab="DetOCompra";
                break;
            case "Cuentas por Pagar":
                // The account class passed in selects supplier accounts here; the same model with
                // the client account class serves "Cuentas por Cobrar".
                CuentasCreditoTM modelocp = new CuentasCreditoTM(CuentaProveedores.class);
                modelocp.cargarDatos();
                tabLista.setModel(modelocp);
                nosumcol = new String[]{"Dias restantes"};
                nomTab="CuentasP";
                break;
            case "Detalle Cuentas por Pagar":
                DetalleCuentasCreditoTM modelodccp = new DetalleCuentasCreditoTM(CuentaProveedores.class);
                modelodccp.cargarDatos();
                tabLista.setModel(modelodccp);
                nomTab="DetCuentasP";
                break;
            case "Listado de Precios":
                PreciosTM modelopr = new PreciosTM();
                modelopr.cargarDatos();
                tabLista.setModel(modelopr);
                nomTab="Precios";
                break;
            case "Listado de Precios por Descripcion":
                PreciosDescripcionTM modeloprd = new PreciosDescripcionTM();
                modeloprd.cargarDatos();
                tabLista.setModel(modeloprd);
                nomTab="PreciosDes";
                break;
            case "Listado de Clientes":
                ClientesTM modelocli = new ClientesTM();
                modelocli.cargarDatos();
                tabLista.setModel(modelocli);
                nomTab="Clientes";
                break;
            case "Gastos":
                MovGastoTM modelMovGasto = new MovGastoTM();
                modelMovGasto.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelMovGasto);
                nomTab="Gastos";
                break;
            case "Operaciones de Cajas":
                MovCajaTM modelMovCaja = new MovCajaTM();
                modelMovCaja.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelMovCaja);
                nosumcol = new String[]{"Saldo"};
                nomTab="OpeCaja";
                break;
            case "Operaciones de Cuentas":
                MovBancoTM modelMovBanco = new MovBancoTM();
                modelMovBanco.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelMovBanco);
                nosumcol = new String[]{"Saldo"};
                nomTab="OpeCuentas";
                break;
            case "Notas de Credito":
                // The same report name exists under more than one category. The category text
                // "Clientes" selects the client model and any other category the supplier model,
                // while both share the layout key "NotasC".
                if (cmbCategoria.getSelectedItem().toString().equals("Clientes")) {
                    NotasCreditoCTM modelnotasc = new NotasCreditoCTM();
                    modelnotasc.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                    tabLista.setModel(modelnotasc);
                } else {
                    NotasCreditoPTM modelnotasp = new NotasCreditoPTM();
                    modelnotasp.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                    tabLista.setModel(modelnotasp);
                }
                nomTab="NotasC";
                break;
            case "Notas de Debito":
                if (cmbCategoria.getSelectedItem().toString().equals("Clientes")) {
                    NotasDebitoCTM modelnotasdc = new NotasDebitoCTM();
                    modelnotasdc.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                    tabLista.setModel(modelnotasdc);
                } else {
                    NotasDebitoPTM modelnotasdp = new NotasDebitoPTM();
                    modelnotasdp.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                    tabLista.setModel(modelnotasdp);
                }
                nomTab="NotasD";
                break;
            case "Numeros de Serie":
                SeriesTM modelseries = new SeriesTM();
                modelseries.cargarDatos();
                tabLista.setModel(modelseries);
                nomTab="Series";
                break;
            case "Estados de Cuenta":
                // Same model as "Operaciones de Cuentas", built with a document state, and it
                // keeps a separate layout key.
                MovBancoTM modelEstadoC = new MovBancoTM(TipoEstadoDoc.COBRADO);
                modelEstadoC.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelEstadoC);
                nomTab="EstCuenta";
                break;
            case "Consignaciones":
                VentasTM modelocg = new VentasTM();
                modelocg.cargarDatos(TipoDocumento.CONSIGNACION, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelocg);
                nomTab="Consignaciones";
                break;
            case "Detalle de Consignaciones":
                DetalleVentasTM modelodcg = new DetalleVentasTM();
                modelodcg.cargarDatos(TipoDocumento.CONSIGNACION, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodcg);
                nomTab="DetConsignaciones";
                break;
            case "Ventas":
                VentasTM modelov = new VentasTM();
                modelov.cargarDatos(TipoDocumento.VENTA, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelov);
                nomTab="Ventas";
                break;
            case "Detalle de Ventas":
                DetalleVentasTM modelodv = new DetalleVentasTM();
                modelodv.cargarDatos(TipoDocumento.VENTA, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodv);
                nosumcol = new String[]{"Precio"};
                nomTab="DetVentas";
                break;
            case "Detalle de Ventas Anuladas":
                DetalleVentasAnuladasTM modelodva = new DetalleVentasAnuladasTM();
                modelodva.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodva);
                nosumcol = new String[]{"Precio"};
                nomTab="DetVentasA";
                break;
            case "Resumen de Ventas":
                ResumenVentasTM modelorv = new ResumenVentasTM(TipoEstadoOpe.OPERADO);
                modelorv.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelorv);
                nomTab="ResVentas";
                break;
            case "Cuentas por Cobrar":
                CuentasCreditoTM modelocc = new CuentasCreditoTM(CuentaClientes.class);
                modelocc.cargarDatos();
                tabLista.setModel(modelocc);
                nosumcol = new String[]{"Dias restantes"};
                nomTab="CuentasC";
                break;
            case "Detalle Cuentas por Cobrar":
                DetalleCuentasCreditoTM modelodcc = new DetalleCuentasCreditoTM(CuentaClientes.class);
                modelodcc.cargarDatos();
                tabLista.setModel(modelodcc);
                nomTab="DetCuentasC";
                break;
            case "Detalle Cobros":
                DetallePagosCuentaTM modelodpc = new DetallePagosCuentaTM(MovCuentaC.class);
                modelodpc.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodpc);
                nomTab="DetCobros";
                break;
            case "Detalle Pagos":
                DetallePagosCuentaTM modelodpp = new DetallePagosCuentaTM(MovCuentaP.class);
                modelodpp.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodpp);
                nomTab="DetPagos";
                break;
            case "Kardex Almacen":
                KardexAlmacenTM modeloka = new KardexAlmacenTM();
                modeloka.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modeloka);
                nosumcol = new String[]{"Saldo", "Costo", "Costo Entrada", "Costo Salida"};
                nomTab="KardexAlmacen";
                break;
            case "Inventario":
                InventarioTM modeloiv = new InventarioTM();
                modeloiv.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem());
                tabLista.setModel(modeloiv);
                nosumcol = new String[]{"Existencia", "Costo"};
                nomTab="Inventario";
                break;
            case "Existencias, Costo y Precio":
                ExistenciasTM modeloec = new ExistenciasTM();
                // Existence reports read only the final date, which matches the "Productos"
                // category hiding the initial date.
                modeloec.cargarDatos(jdcFecha2.getDate());
                tabLista.setModel(modeloec);
                nosumcol = new String[]{"Costo U.", "Precio U."};
                nomTab="ExistenciasP";
                break;
            case "Existencias, Costos y Precios Netos":
                // The true flag gives the net cost and price variant; it shares the "ExistenciasP"
                // layout key with the plain variant.
                ExistenciasTM modeloecn = new ExistenciasTM(true);
                modeloecn.cargarDatos(jdcFecha2.getDate());
                tabLista.setModel(modeloecn);
                nosumcol = new String[]{"Costo Neto", "Precio Neto"};
                nomTab="ExistenciasP";
                break;
            case "Existencias":
                ExistenciasTM modeloea = new ExistenciasTM();
                modeloea.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha2.getDate());
                tabLista.setModel(modeloea);
                nosumcol = new String[]{"Costo U.", "Precio U."};
                nomTab="Existencias";
                break;
            case "Kardex":
                KardexArticulosTM modelokp = new KardexArticulosTM();
                modelokp.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelokp);
                nomTab="Kardex";
                break;
            case "Detalle Entradas":
                KardexArticulosTM modelode = new KardexArticulosTM(TipoOperacion.ENTRADA);
                modelode.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelode);
                nosumcol = new String[]{"Cantidad"};
                nomTab="DetEntradas";
                break;
            case "Detalle Salidas":
                KardexArticulosTM modelods = new KardexArticulosTM(TipoOperacion.SALIDA);
                modelods.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelods);
                nosumcol = new String[]{"Cantidad"};
                nomTab="DetSalidas";
                break;
            case "Entradas":
                OperacionesTM modeloen = new OperacionesTM(TipoDocumento.INGRESO);
                modeloen.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modeloen);
                nomTab="Entradas";
                break;
            case "Salidas":
                OperacionesTM modelosa = new OperacionesTM(TipoDocumento.EGRESO);
                modelosa.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem(), jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelosa);
                nomTab="Salidas";
                break;
            // No layout key is set here, so this report gets no saved column widths and width
            // changes are not stored.
            case "Movimiento SubProductos":
                KardexSubProductosTM modeloms = new KardexSubProductosTM();
                modeloms.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modeloms);
                break;
            case "Ventas y Utilidad":
                UtilidadVentasTM modelouv = new UtilidadVentasTM();
                modelouv.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelouv);
                nosumcol = new String[]{"Cantidad"};
                nomTab="VentasUti";
                break;
            case "Pedidos":
                CotizacionesTM modelop = new CotizacionesTM();
                modelop.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelop);
                nomTab="Pedidos";
                break;
            case "Detalle de Pedidos":
                DetalleCotizacionTM modelodct = new DetalleCotizacionTM();
                modelodct.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelodct);
                nosumcol = new String[]{"Precio"};
                nomTab="DetPedidos";
                break;
            case "Ventas por Resolucion":
                SatVentasTM modelovr = new SatVentasTM();
                modelovr.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelovr);
                nomTab="VentasRes";
                break;
            case "Ventas por Resolucion(Anuladas)":
                SatVentasTM modelovra = new SatVentasTM(TipoEstadoOpe.ANULADO);
                modelovra.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelovra);
                nomTab="VentasResA";
                break;
            case "Resumen Ventas por Resolucion":
                SatResumenVentasTM modelorvs = new SatResumenVentasTM(TipoEstadoOpe.OPERADO);
                modelorvs.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelorvs);
                nosumcol = new String[]{"Del", "Al"};
                nomTab="ResVentasRes";
                break;
            case "Resumen Ventas por Resolucion(Anuladas)":
                SatResumenVentasTM modelorva = new SatResumenVentasTM(TipoEstadoOpe.ANULADO);
                modelorva.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelorva);
                nosumcol = new String[]{"Del", "Al"};
                nomTab="ResVentasResA";
                break;
            case "Ordenes por fecha":
                OrdenesServicioTM modelord = new OrdenesServicioTM();
                modelord.cargarDatos(jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelord);
                nomTab="OrdenesF";
                break;
            case "Cuentas por Vendedor":
                CuentasVendedorTM modelodcv = new CuentasVendedorTM();
                modelodcv.cargarDatos();
                tabLista.setModel(modelodcv);
                nomTab="CuentasVen";
                break;
            case "Ventas por Vendedor":
                VentasVendedorTM modelovv = new VentasVendedorTM();
                modelovv.cargarDatos(TipoDocumento.VENTA, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelovv);
                nomTab="VentasVen";
                break;
            case "Consolidado de Productos":
                ConsolidadoProductosTM modelorp = new ConsolidadoProductosTM();
                modelorp.cargarDatos(TipoDocumento.VENTA, jdcFecha1.getDate(), jdcFecha2.getDate());
                tabLista.setModel(modelorp);
                nosumcol = new String[]{"Cantidad"};
                nomTab="ConsProd";
                break;
            case "Fechas de Vencimiento":
                FechasVencimientoTM modelofv = new FechasVencimientoTM();
                modelofv.cargarDatos((Almacenes) cmbAlmacen.getSelectedItem());
                tabLista.setModel(modelofv);
                nomTab="FechasVen";
                break;
            // For an unrecognised report the dialog appears and the table keeps its previous
            // model, while both nosumcol and nomTab are already null.
            default:
                JOptionPane.showMessageDialog(null, "Opción en desarrollo.");
                break;
        }
        // Layout handling runs only when a case named a key.
        if (nomTab!=null){
            // Sets the folder that TabSettings reads and writes layouts in, before the load.
            TabSettings.setPath(Sesion.TEMPLATES_REP_PATH);
            // Saved widths are applied before the listeners below are attached, so loading a
            // layout does not trigger a save of the layout just loaded.
            TabSettings.loadColsSet(tabLista, nomTab);
            // setModel rebuilds the column objects, so listeners are attached to the new columns
            // on every load and the old ones go away with the old columns.
            for (int i = 0; i < tabLista.getColumnCount(); i++) {
                TableColumn col = tabLista.getColumnModel().getColumn(i);
                col.addPropertyChangeListener(new ColumnListener());
            }
        }
    }

    @Override
    public void nuevo() {
        // A new action reloads the filter data instead of clearing the table, which keeps the last
        // report's rows.
        cargarDatos();
    }

    @Override
    public void cancelar() {
        // Cancel does the same reset as nuevo.
        cargarDatos();
    }

    @Override
    public void guardar() {
    }

    @Override
    public void eliminar() {
    }

    public void eliminarFila() {
    }

    /**
     * Host actions are matched without regard to case. "CARGAR" loads the selected report and
     * "IMPRIMIR" prints the current table; any other key is ignored.
     */
    @Override
    public void evento(String key) {
        switch (key.toUpperCase()) {
            case "IMPRIMIR":
                try {
                    DynamicTableReport dtr = new DynamicTableReport();
                    SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                    // The default subtitle is a range, for example "Del" first date "Al" final
                    // date, both in dd-MMM-yyyy form.
                    String subtitle = "Del " + dateformat.format(jdcFecha1.getDate()) + " Al " + dateformat.format(jdcFecha2.getDate());
                    // Date.equals compares to the millisecond. After inicializarDatos both dates
                    // are the same instant and the subtitle shows one date; two dates on the same
                    // day but at different times fall back to the range form.
                    if (jdcFecha1.getDate().equals(jdcFecha2.getDate())) {
                        subtitle = "Fecha: " + dateformat.format(jdcFecha1.getDate());
                    } else if (!jdcFecha1.isVisible()) {
                        subtitle = "Fecha: " + dateformat.format(jdcFecha2.getDate());
                    }
                    // The title is "category - report", e.g. "Almacenes - Kardex".
                    String title = cmbCategoria.getSelectedItem().toString() + " - " + cmbReporte.getSelectedItem().toString();
                    // The warehouse is appended when the combo is shown for the current category
                    // and has a selection.
                    if (cmbAlmacen.isVisible() && cmbAlmacen.getSelectedItem() != null) {
                        title += ", " + cmbAlmacen.getSelectedItem().toString();
                    }
                    if (Sistema.getInstance().getNombreEmpresa()!=null) {
                        // The company name, when set, is joined to the subtitle with a run of
                        // spaces so it appears on the same line.
                        subtitle+="        " +Sistema.getInstance().getNombreEmpresa();
                    }
                    // Builds the report layout from the table and the column list of the last
                    // load; the data source below is built from the builder's own table model, not
                    // taken from the JTable directly.
                    DynamicReport dr = dtr.buildReport(tabLista, title, subtitle, nosumcol);
                    JRDataSource ds = new JRTableModelDataSource(dtr.getTableModel());
                    JasperPrint jp;
                    // With pagination off, JasperReports' IS_IGNORE_PAGINATION parameter makes the
                    // whole report render as one continuous page.
                    if (!chkPag.isSelected()){
                        Map<String, Object> parametros = new HashMap<>();
                        parametros.put("IS_IGNORE_PAGINATION", true);
                        jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), ds, parametros);
                    }else{
                        jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), ds);
                    }
                    // The false flag keeps the application running when the viewer window is
                    // closed.
                    JasperViewer.viewReport(jp, false);
                } catch (PrinterException ex) {
                    Logger.getLogger(ReportesForm.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(ReportesForm.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            case "CARGAR":
                generarReporte();
                break;
            default:
                break;
        }
    }

    /**
     * This form does not provide a DynamicTableModel; any caller gets an
     * UnsupportedOperationException.
     */
    public DynamicTableModel getModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    /**
     * Persists the column layout whenever the user resizes a column. Inner class, so it reads the
     * form's current nomTab and table at the time of each event, not at the time it was attached.
     */
    class ColumnListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // Only width changes trigger a save, and the nomTab check skips saving when no layout
            // key is active.
            if (e.getPropertyName().equals("preferredWidth") && nomTab != null) {
                TabSettings.saveColsSet(tabLista, nomTab);
            }
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox chkPag;
    /**
     * Raw combo types: items are Almacenes from the warehouse model, CategoriaReporte in the
     * category combo and plain description strings in the report combo, so each read casts or
     * calls toString.
     */
    private JComboBox cmbAlmacen;
    private JComboBox cmbCategoria;
    private JComboBox cmbReporte;
    private JLabel jLabel2;
    private JScrollPane jScrollPane2;
    /**
     * Start date of the range. It is hidden for the "Productos" category, but its value is still
     * read when printing.
     */
    private JDateChooser jdcFecha1;
    private JDateChooser jdcFecha2;
    private JLabel lblAlmacen;
    private JLabel lblCategoria;
    private JLabel lblFecha1;
    private JLabel lblTitulo;
    private JTable tabLista;
    // End of variables declaration//GEN-END:variables
}
