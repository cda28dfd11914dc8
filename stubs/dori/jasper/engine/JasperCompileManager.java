/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** Compiles a JRXML report design into a .jasper file. */
public class JasperCompileManager {

    public static void compileReportToFile(String sourceFileName, String destFileName) throws JRException {
        try {
            net.sf.jasperreports.engine.JasperCompileManager.compileReportToFile(sourceFileName, destFileName);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }

    /** Writes the .jasper beside the source, named after the report design. */
    public static String compileReportToFile(String sourceFileName) throws JRException {
        try {
            return net.sf.jasperreports.engine.JasperCompileManager.compileReportToFile(sourceFileName);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }
}
