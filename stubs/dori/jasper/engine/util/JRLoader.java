/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine.util;

import java.io.File;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;
import dori.jasper.engine.JasperReport;

/** Reads a serialized .jasper or .jrprint file. */
public class JRLoader {

    public static Object loadObject(String fileName) throws JRException {
        return loadObject(new File(fileName));
    }

    public static Object loadObject(File file) throws JRException {
        Object o;
        try {
            o = net.sf.jasperreports.engine.util.JRLoader.loadObject(file);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
        if (o instanceof net.sf.jasperreports.engine.JasperReport) {
            return new JasperReport((net.sf.jasperreports.engine.JasperReport) o);
        }
        if (o instanceof net.sf.jasperreports.engine.JasperPrint) {
            return new JasperPrint((net.sf.jasperreports.engine.JasperPrint) o);
        }
        return o;
    }
}
