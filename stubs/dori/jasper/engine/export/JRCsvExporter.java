/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine.export;

import java.util.HashMap;
import java.util.Map;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JRExporterParameter;
import dori.jasper.engine.JasperPrint;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/** Writes a filled report (JASPER_PRINT) as CSV to OUTPUT_FILE_NAME. */
public class JRCsvExporter {

    private final Map<JRExporterParameter, Object> parameters = new HashMap<>();

    public void setParameter(JRExporterParameter parameter, Object value) {
        parameters.put(parameter, value);
    }

    public void exportReport() throws JRException {
        Object print = parameters.get(JRExporterParameter.JASPER_PRINT);
        Object file = parameters.get(JRExporterParameter.OUTPUT_FILE_NAME);
        // Unlike the library exporter, which also takes other inputs and outputs such as
        // OUTPUT_STREAM, this stub reads only JASPER_PRINT and OUTPUT_FILE_NAME and ignores every
        // other parameter.
        if (!(print instanceof JasperPrint) || file == null) {
            throw new JRException("JASPER_PRINT and OUTPUT_FILE_NAME must be set");
        }
        net.sf.jasperreports.engine.export.JRCsvExporter exporter =
                new net.sf.jasperreports.engine.export.JRCsvExporter();
        exporter.setExporterInput(new SimpleExporterInput(((JasperPrint) print).getPrint()));
        exporter.setExporterOutput(new SimpleWriterExporterOutput(file.toString()));
        try {
            exporter.exportReport();
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
    }
}
