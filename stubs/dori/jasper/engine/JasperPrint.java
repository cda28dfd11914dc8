/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.engine;

/** A filled report, as JRLoader reads it from a .jrprint file. */
public class JasperPrint {

    final net.sf.jasperreports.engine.JasperPrint print;

    public JasperPrint(net.sf.jasperreports.engine.JasperPrint print) {
        this.print = print;
    }

    public String getName() {
        return print.getName();
    }

    /** The JasperReports 6 object this one hands on to. */
    public net.sf.jasperreports.engine.JasperPrint getPrint() {
        return print;
    }
}
