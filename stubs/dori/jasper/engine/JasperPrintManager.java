/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** Prints a .jrprint file. */
public class JasperPrintManager {

    public static boolean printReport(String sourceFileName, boolean withPrintDialog) throws JRException {
        try {
            return net.sf.jasperreports.engine.JasperPrintManager.printReport(sourceFileName, withPrintDialog);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }
}
