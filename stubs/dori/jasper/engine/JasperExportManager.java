/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** Exports a .jrprint file to PDF, HTML or XML. */
public class JasperExportManager {

    public static void exportReportToPdfFile(String sourceFileName, String destFileName) throws JRException {
        try {
            net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(sourceFileName, destFileName);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }

    public static void exportReportToHtmlFile(String sourceFileName, String destFileName) throws JRException {
        try {
            net.sf.jasperreports.engine.JasperExportManager.exportReportToHtmlFile(sourceFileName, destFileName);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }

    /** Writes the XML beside the source; isEmbeddingImages puts images inside it. */
    public static String exportReportToXmlFile(String sourceFileName, boolean isEmbeddingImages) throws JRException {
        try {
            return net.sf.jasperreports.engine.JasperExportManager.exportReportToXmlFile(sourceFileName, isEmbeddingImages);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }
}
