/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine.data;

import javax.swing.table.TableModel;

/** Reads report fields from a table model's rows, by column name. */
public class JRTableModelDataSource extends net.sf.jasperreports.engine.data.JRTableModelDataSource {

    public JRTableModelDataSource(TableModel model) {
        super(model);
    }
}
