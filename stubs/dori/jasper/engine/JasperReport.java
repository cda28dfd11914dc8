/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** A compiled report design, as JRLoader reads it from a .jasper file. */
public class JasperReport {

    final net.sf.jasperreports.engine.JasperReport report;

    public JasperReport(net.sf.jasperreports.engine.JasperReport report) {
        this.report = report;
    }

    /** The JasperReports 6 object this one hands on to. */
    public net.sf.jasperreports.engine.JasperReport getReport() {
        return report;
    }
}
