/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** A report error; the JasperReports 6 error it wraps is its cause. */
public class JRException extends Exception {

    public JRException(String message) {
        super(message);
    }

    public JRException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
