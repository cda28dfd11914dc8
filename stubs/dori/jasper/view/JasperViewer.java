/*
 * Stand-in for the old JasperReports API (dori.jasper), which can't be had: a thin class that
 * hands on to JasperReports 6 (net.sf.jasperreports).
 */
package dori.jasper.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

import dori.jasper.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;
import net.sf.jasperreports.swing.JRViewer;

/** A frame showing a filled report (.jrprint, or its XML export) in the JasperReports 6 viewer. */
public class JasperViewer extends JFrame {

    public JasperViewer(String sourceFile, boolean isXMLFile, boolean isExitOnClose) throws JRException {
        super("JasperViewer");
        JasperPrint print;
        try {
            print = isXMLFile ? JRPrintXmlLoader.load(sourceFile) : (JasperPrint) JRLoader.loadObjectFromFile(sourceFile);
        } catch (net.sf.jasperreports.engine.JRException e) {
            throw new JRException(e);
        }
        setDefaultCloseOperation(isExitOnClose ? EXIT_ON_CLOSE : DISPOSE_ON_CLOSE);
        getContentPane().add(new JRViewer(print), BorderLayout.CENTER);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(Math.min(900, screen.width), Math.min(700, screen.height));
        setLocationRelativeTo(null);
    }

    public static void viewReport(String sourceFile, boolean isXMLFile, boolean isExitOnClose) throws JRException {
        new JasperViewer(sourceFile, isXMLFile, isExitOnClose).setVisible(true);
    }
}
