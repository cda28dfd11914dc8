/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** Names an exporter setting: the filled report, or the file to write. */
public class JRExporterParameter {

    public static final JRExporterParameter JASPER_PRINT = new JRExporterParameter("JasperPrint");
    public static final JRExporterParameter OUTPUT_FILE_NAME = new JRExporterParameter("OutputFileName");

    private final String name;

    protected JRExporterParameter(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
