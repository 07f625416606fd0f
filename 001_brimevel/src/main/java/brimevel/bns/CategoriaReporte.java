/*
 * One entry of the report tree shown by ReportesForm: a category ("Productos", "Almacenes", ...)
 * whose sub-entries are its reports, or a report whose descripcion is the text that
 * ReportesForm.generarReporte switches on. toString gives the descripcion, so the combo shows it.
 */
package brimevel.bns;

import java.util.ArrayList;
import java.util.List;

public class CategoriaReporte {

    private final String descripcion;
    private final List<CategoriaReporte> reportesList = new ArrayList<>();

    public CategoriaReporte(String descripcion, String... reportes) {
        this.descripcion = descripcion;
        for (String reporte : reportes) {
            reportesList.add(new CategoriaReporte(reporte));
        }
    }

    public String getDescripcion() {
        return descripcion;
    }

    public List<CategoriaReporte> getReportesList() {
        return reportesList;
    }

    @Override
    public String toString() {
        return descripcion;
    }

}
