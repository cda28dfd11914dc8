/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** A data source of one record with no fields. */
public class JREmptyDataSource extends net.sf.jasperreports.engine.JREmptyDataSource {
}
