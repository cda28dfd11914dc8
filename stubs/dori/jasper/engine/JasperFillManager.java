/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * Fills a .jasper file into a .jrprint beside it, named after the report. Subreports passed as
 * parameters go in as the JasperReports 6 objects they hold.
 */
public class JasperFillManager {

    public static String fillReportToFile(String sourceFileName, Map parameters, JRDataSource dataSource)
            throws JRException {
        try {
            return net.sf.jasperreports.engine.JasperFillManager.fillReportToFile(
                    sourceFileName, params(parameters), dataSource);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }

    public static String fillReportToFile(String sourceFileName, Map parameters, Connection connection)
            throws JRException {
        try {
            return net.sf.jasperreports.engine.JasperFillManager.fillReportToFile(
                    sourceFileName, params(parameters), connection);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }

    private static Map<String, Object> params(Map parameters) {
        Map<String, Object> out = new HashMap<>();
        if (parameters == null) return out;
        for (Object o : parameters.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Object value = e.getValue();
            if (value instanceof JasperReport) value = ((JasperReport) value).getReport();
            out.put(String.valueOf(e.getKey()), value);
        }
        return out;
    }
}
