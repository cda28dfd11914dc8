/*
 * Drives JasperReports through a shared static report name and directory. A report is selected
 * with setReportFileName, compile turns its .xml into .jasper, and a fillReport variant fills it
 * to .jrprint. The data comes from a table model, an empty source or the database connection.
 * Parameters come from maps or from pipe-separated name/value strings expanded into
 * ParNameN/ParValueN entries. printReport and the export methods then act on that .jrprint, so the
 * calls must come in that order. The runSubreport overloads all funnel into one method that
 * compiles a master report and its subreports, passes the subreports in as parameters, fills
 * against the database and shows the result. The barcode helpers combine these steps with
 * printBarCode.
 */
package venice.report;

import dori.jasper.engine.JREmptyDataSource;
import dori.jasper.engine.JRExporterParameter;
import dori.jasper.engine.JasperCompileManager;
import dori.jasper.engine.JasperExportManager;
import dori.jasper.engine.JasperFillManager;
import dori.jasper.engine.JasperPrint;
import dori.jasper.engine.JasperPrintManager;
import dori.jasper.engine.JasperReport;
import dori.jasper.engine.data.JRTableModelDataSource;
import dori.jasper.engine.export.JRCsvExporter;
import dori.jasper.engine.util.JRLoader;
import dori.jasper.view.JasperViewer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableModel;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class processReport {
    static {
        // On Windows only, selects the report compiler class named here, compiles in the working
        // directory and keeps the generated Java source there.
        if (Utils.isWindowsPlatform()) {
            System.setProperty("jasper.reports.compiler.class","dori.jasper.engine.design.JRBshCompiler");
            System.setProperty("jasper.reports.compile.temp", "./");
            System.setProperty("jasper.reports.compile.keep.java.file", String.valueOf(true));
        }
    }
    /**
     * Shared by compile, fillReport, printReport and the exports; every setReportFileName call
     * changes the target of all later calls.
     */
    static String fileName = "processReport";
    /**
     * Copied from Utils.reportPath when the class initialises; runSubreport and the barcode
     * methods read Utils.reportPath directly instead.
     */
    static String dirName = Utils.reportPath;

    public static void setReportFileName(String name) {
        fileName = name;
    }

    /**
     * Failures are rethrown as RuntimeException, so callers such as printListRCap stop before
     * filling a report that was never compiled.
     */
    public static void compile() {
        try {
            JasperCompileManager.compileReportToFile(dirName+fileName+".xml", dirName+fileName+".jasper");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
      }

    /**
     * The split takes a regex, hence the escaped pipe, and trailing empty fields are dropped.
     * Positions are kept even when skipped, so with names "A|B|C" and values "1||x" the map gets
     * ParName0=A, ParValue0=1, ParName2=C, ParValue2=x. Values that are empty or the literal
     * "null" are left out. A name missing for a value becomes "". The entries in parameters are
     * merged last and override the generated keys. Passing a null map throws before the try block.
     */
    public static void fillReport (String parNames, String parValues,
                                    Map parameters, TableModel table) {
        HashMap params = new HashMap();
        String[] parN = parNames.split("\\|");
        String[] parV = parValues.split("\\|");
        String parNm = new String();
        String parVl = new String();

        for (int i = 0;i < Math.max(parN.length,parV.length);i++) {
          if (parN.length <= i) parNm = ""; else parNm = parN[i];
          if (parV.length <= i) parVl = ""; else parVl = parV[i];
          if (parVl.length() > 0) {
            if (!parVl.equals("null")) {
              params.put("ParName"+Integer.toString(i),parNm);
              params.put("ParValue"+Integer.toString(i),parVl);
            }
          }
        }
        params.putAll(parameters);
        try {
            // A null or row-less table falls back to an empty data source, so the report still
            // fills from its parameters.
            if (table != null && table.getRowCount()>0) {
                JasperFillManager.fillReportToFile(dirName+fileName+".jasper",params,new JRTableModelDataSource(table));
            }
            else {
                JasperFillManager.fillReportToFile(dirName+fileName+".jasper",params,new JREmptyDataSource());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the strings in the same way as the overload above but adds no caller map.
     */
    public static void fillReport (String parNames, String parValues, TableModel table) {
        HashMap params = new HashMap();
        String[] parN = parNames.split("\\|");
        String[] parV = parValues.split("\\|");
        String parNm = new String();
        String parVl = new String();

        for (int i = 0;i < Math.max(parN.length,parV.length);i++) {
          if (parN.length <= i) parNm = ""; else parNm = parN[i];
          if (parV.length <= i) parVl = ""; else parVl = parV[i];
          if (parVl.length() > 0) {
            if (!parVl.equals("null")) {
              params.put("ParName"+Integer.toString(i),parNm);
              params.put("ParValue"+Integer.toString(i),parVl);
            }
          }
        }
        try {
            if (table != null && table.getRowCount()>0) {
                JasperFillManager.fillReportToFile(dirName+fileName+".jasper",params,new JRTableModelDataSource(table));
            }
            else {
                JasperFillManager.fillReportToFile(dirName+fileName+".jasper",params,new JREmptyDataSource());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Rows come from the report's own query, run on the connection that useDB gives for
     * Utils.dbName.
     */
    public static void fillReport (String parNames, String parValues) {
        HashMap params = new HashMap();
        String[] parN = parNames.split("\\|");
        String[] parV = parValues.split("\\|");
        String parNm = new String();
        String parVl = new String();

        for (int i = 0;i < Math.max(parN.length,parV.length);i++) {
          if (parN.length <= i) parNm = ""; else parNm = parN[i];
          if (parV.length <= i) parVl = ""; else parVl = parV[i];
          if (parVl.length() > 0) {
            if (!parVl.equals("null")) {
              params.put("ParName"+Integer.toString(i),parNm);
              params.put("ParValue"+Integer.toString(i),parVl);
            }
          }
        }
        try {
            JasperFillManager.fillReportToFile(dirName+fileName+".jasper",params,useDB.getInstance(Utils.dbName).getConnection());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
      }

    /**
     * The caller's map is passed unchanged, and the literal EMPTY is printed to stdout when the
     * empty source is used.
     */
    public static void fillReport (Map parameters, TableModel table) {
        try {
            if (table != null && table.getRowCount()>0) {
                JasperFillManager.fillReportToFile(dirName+fileName+".jasper",parameters,new JRTableModelDataSource(table));
            }
            else {
                System.out.println("EMPTY");
                JasperFillManager.fillReportToFile(dirName+fileName+".jasper",parameters,new JREmptyDataSource());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static void fillReport (Map parameters) {
        try {
            JasperFillManager.fillReportToFile(dirName+fileName+".jasper",parameters,useDB.getInstance(Utils.dbName).getConnection());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
      }

    /**
     * Runs the whole pipeline for a table-backed report: select, compile, fill with the company
     * parameters from Utils, then view the .jrprint. Any RuntimeException from compile or fill is
     * caught and printed here.
     */
    public static void printListRCap(String name, String title, theTableModel tableModel) {
      setReportFileName(name);
      try {
          compile();
          HashMap parameters = Utils.createCopanyData(title);
          fillReport(parameters, tableModel);
          String reportName = Utils.reportPath+name+".jrprint";
          vViewer.viewReport(reportName,false,false);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    /**
     * The overloads below default email to null, subject and contents to "" and outFileName to
     * null, then call the worker.
     */
    public static void runSubreport(String masterReportName, Vector subreportName, Map param, boolean show) {
        runSubreport(masterReportName,subreportName,param,null,show);
    }

    public static void runSubreport(String masterReportName, Vector subreportName, Map param, String email, boolean show) {
        runSubreport(masterReportName, subreportName, param, email, "","",show);
    }

    public static void runSubreport(String masterReportName, Vector subreportName, Map param, String email, String mailSubject, String mailContents, boolean show) {
        runSubreport(masterReportName,null,subreportName,param,email,mailSubject,mailContents,show);
    }

    /**
     * When param is given, that map itself receives the subreport entries, so the caller sees them
     * after the call. The master .xml is compiled on every run, but a subreport is compiled only
     * when its .jasper file is missing, so edits to a subreport's .xml take effect only after that
     * .jasper is removed. Exceptions are printed, not rethrown.
     */
    public static void runSubreport(String masterReportName, String outFileName, Vector subreportName, Map param, String email, String mailSubject, String mailContents, boolean show) {
        Map parameters = new HashMap();
        if (param != null) {
        parameters = param;
        }
        try {
            String fileName = Utils.reportPath + masterReportName + ".xml";
            String jReportName = Utils.reportPath + masterReportName + ".jasper";
            File ff = new File(jReportName);
                JasperCompileManager.compileReportToFile(fileName);
            for (int i = 0; i < subreportName.size(); i++) {
                String sName = (String) subreportName.elementAt(i);
                fileName = Utils.reportPath + sName + ".xml";
                jReportName = Utils.reportPath + sName + ".jasper";
                ff = new File(jReportName);
                if (!ff.exists()) {
                    JasperCompileManager.compileReportToFile(fileName);
                }
                // Each compiled subreport is loaded and stored under its own name, so the master
                // report must declare a parameter with that name to receive it.
                JasperReport subreport = (JasperReport)JRLoader.loadObject(Utils.reportPath+sName+".jasper");
                parameters.put(sName,subreport);
            }
            fileName = Utils.reportPath+masterReportName+".jasper";
            // Filling writes the .jrprint beside the .jasper, which is the file the viewer is
            // given next.
            JasperFillManager.fillReportToFile(fileName,parameters,useDB.getInstance(Utils.dbName).getConnection());
            fileName = Utils.reportPath+masterReportName+".jrprint";
            if (show) {
                // With an email, the viewer gets the output file name and the mail subject and
                // contents as well; without one, it just shows the report.
                if (email != null) {
                    vViewer.viewReport(fileName,outFileName,false,false,email,mailSubject,mailContents);
                } else {
                    vViewer.viewReport(fileName,false,false);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These overloads default show to true, email and the extra map to null and compress to true
     * before expanding the pipe strings.
     */
    public static void runSubreport(String masterReportName, Vector subreportName, String parNames, String parValues) {
      runSubreport(masterReportName, subreportName, parNames, parValues, null, true);
    }

    public static void runSubreport(String masterReportName, Vector subreportName, String parNames, String parValues, boolean show) {
      runSubreport(masterReportName, subreportName, parNames, parValues, null, show);
    }

    public static void runSubreport(String masterReportName, Vector subreportName, String parNames, String parValues, String email, boolean show) {
      runSubreport(masterReportName, subreportName, parNames, parValues, null, email, show);
    }

    public static void runSubreport(String masterReportName, Vector subreportName, String parNames, String parValues, Map parameters, String email, boolean show) {
      runSubreport(masterReportName, subreportName, parNames, parValues, parameters, email, true, show);
    }

    public static void runSubreport(String masterReportName, Vector subreportName, String parNames, String parValues, Map parameters, String email, boolean compress, boolean show) {
      runSubreport(masterReportName,null,subreportName,parNames,parValues,parameters,email,compress,"","",show);
    }

/**
 * The type and text arguments are passed on as the mail subject and contents, and outputFile falls
 * back to the master report name. Unlike fillReport, the literal "null" is not filtered out here.
 */
public static void runSubreport(String masterReportName, String outputFile, Vector subreportName, String parNames, String parValues, Map parameters, String email, boolean compress, String type, String text, boolean show) {
    if (outputFile == null) {
        outputFile = masterReportName;
    }
    String[] parN = parNames.split("\\|");
    String[] parV = parValues.split("\\|");
    String parNm = new String();
    String parVl = new String();
    Map params = new HashMap();
    for (int i = 0;i < Math.max(parN.length,parV.length);i++) {
      if (parN.length <= i) parNm = ""; else parNm = parN[i];
      if (parV.length <= i) parVl = ""; else parVl = parV[i];
      // With compress, empty values are skipped; without it, every position is kept. For names
      // "A|B" and values "|5", compress gives only ParName1=B and ParValue1=5, while no compress
      // also adds ParName0=A with an empty ParValue0.
      if (!compress || parVl.length() != 0) {
        params.put("ParName"+Integer.toString(i),parNm);
        params.put("ParValue"+Integer.toString(i),parVl);
      }
    }
    if (parameters != null) {
        params.putAll(parameters);
    }
    runSubreport(masterReportName, outputFile, subreportName, params, email, type, text, show);
}

    public static void printReport() {
        try {
            // The true argument shows the print dialog before printing.
            JasperPrintManager.printReport(dirName+fileName+".jrprint",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Reads the .jrprint named by the fileName argument, not the static one, and writes to
   * filenameOut as given.
   */
  public static void exportToPDF(String fileName, String filenameOut) {
      try {
          JasperExportManager.exportReportToPdfFile(dirName+fileName+".jrprint",filenameOut);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  public static void exportToHTML(String fileName, String filenameOut) {
      try {
          JasperExportManager.exportReportToHtmlFile(dirName+fileName+".jrprint",filenameOut);
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  public static void exportToXML(boolean type) {
    try {
       // The flag tells JasperReports whether to embed images in the XML; the output is written
       // beside the .jrprint.
       JasperExportManager.exportReportToXmlFile(dirName+fileName+".jrprint",type);
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  public static void exportToCSV(boolean type) {
      try {
        // No extension is appended, so the file loaded is the one named exactly by dirName plus
        // the current fileName. The CSV is named after the print's internal report name and placed
        // in the same directory.
        File sourceFile = new File(dirName + fileName);
        JasperPrint jasperPrint = (JasperPrint) JRLoader.loadObject(sourceFile);
        File destFile = new File(sourceFile.getParent(), jasperPrint.getName() + ".csv");
        JRCsvExporter exporter = new JRCsvExporter();
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
        exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, destFile.toString());
        exporter.exportReport();
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  /**
   * Writes a 460 by 230 EAN-13 PNG to barCode.png in the report directory, then compiles and fills
   * the barCodeReport template with ParName0=Title and ParValue0="Bar Code" over an empty data
   * source, and opens the result in JasperViewer.
   */
  public static void barCodeReport(final String code) {
    String name = "barCodeReport";
    String reportName = Utils.reportPath+name+".jrprint";
    try {
      printBarCode.saveImage(code,460,230,Utils.reportPath+"barCode.png");
      setReportFileName(name);
      compile();
      fillReport("Title","Bar Code",null);
      JasperViewer.viewReport(reportName,false,false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the barcode PDF directly with printBarCode, without JasperReports, in the report
   * directory, and then opens that file.
   */
  public static void barCodeReportA(final String code, final String text) {
    String name = "barCodeReport";
    String reportName = Utils.reportPath+name+".pdf";
    try {
        printBarCode.printBarCode(code, text, reportName);
        PDFReader.showFile(reportName);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
