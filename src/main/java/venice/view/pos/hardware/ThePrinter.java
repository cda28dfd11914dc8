/*
 * Drives a JavaPOS receipt printer through one shared instance and sends a saved receipt text file
 * to a system print service. getInstance creates the object once; the printing methods then write
 * to the receipt station through the POSPrinter control. Every printing method does nothing while
 * status is false, and any exception sets status to false, so after one failure the later calls
 * are skipped. The two static methods use javax.print instead and choose the service named by the
 * POS_PRINTER setting.
 */
package venice.view.pos.hardware;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;

import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.configureAttr;
import venice.view.pos.Format;

public class ThePrinter {

	/**
	 * Print modes stored by setPrintMode and returned by getPrintMode; printing in the shown
	 * methods does not depend on them.
	 */
	public static final int PRINT_IMMEDIATE = 0;
	public static final int PRINT_BUFFERED = 1;

	private POSPrinter control;
	private String deviceName;
	private String deviceText = "ThePrinter";
	private String statusText = "Error";
	/**
	 * Guard flag for every print call: while false, cut, printBold, println(String) and printLogo
	 * return at once, and any caught exception sets it back to false.
	 */
	private boolean status = false;
	private String healthText = "Unknown";
	private int healthCheckLevel = -1;
	private StringBuffer scratch; //scratch data
	private String quantity; //quantity  line for bold print
	private String item; //line item  for bold print
	private String desc; //description  for bold print
	private String amount; //amount  for bold print
	private String trx; //transction number
	private String pos; //POS number
	private String user; //operator name
	private String date; //current date	

	/**
	 * Initial column widths; the constructor replaces them with 5, 26, 12 and 42.
	 */
	private int qtyWidth = 4;
	private int itemWidth = 5;
	private int amountWidth = 20;
	private int totalWidth = 40;
	private int cutPercent = 90;
	private int characterSet = 858;
	private int printMode = PRINT_IMMEDIATE;
	private char[] boldSeq = null;

	static ThePrinter instance = null;

	/**
	 * Lazily creates the single instance; the deviceName of the first call wins, and later calls
	 * return the same object whatever name they pass.
	 */
	public static ThePrinter getInstance(String deviceName) {
		if (instance == null) {
			instance = new ThePrinter(deviceName);
		}
		return instance;
	}

	ThePrinter(String deviceName) {
		this.deviceName = deviceName;
		cutPercent = 90;
		totalWidth = 42;
		qtyWidth = 5;
		itemWidth = 26;
		amountWidth = 12;
		characterSet = 858;
		healthText = "Internal HCheck: Successful";

		scratch = new StringBuffer();

		printMode = PRINT_IMMEDIATE;
	}

	public int getQtyWidth() {
		return qtyWidth;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getAmountWidth() {
		return amountWidth;
	}

	public int getTotalWidth() {
		return totalWidth;
	}

	public int getPrintMode() {
		return printMode;
	}

	public void setQty(String value) {
		quantity = value;
	}

	public void setItem(String value) {
		item = value;
	}

	public void setDesc(String value) {
		desc = value;
	}

	public void setAmount(String value) {
		amount = value;
	}

	public void setTrxNo(String value) {
		trx = value;
	}

	public void setPosNo(String value) {
		pos = value;
	}

	public void setOperator(String value) {
		user = value;
	}

	public void setDate(String value) {
		date = value;
	}

	public void setPrintMode(int value) {
		printMode = value;
	}

	/**
	 * Prints two line feeds and then cuts at cutPercent (90), which under JavaPOS means a partial
	 * cut, as 100 is a full cut. Nothing is printed or cut when the device reports no paper-cut
	 * capability.
	 */
	public void cut() {
		if (!status)
			return;

		String lfs = new String("\n\n");

		try {

			if (control.getCapRecPapercut()) {
				control.printNormal(POSPrinterConst.PTR_S_RECEIPT, lfs);
				control.cutPaper(cutPercent);
			}

		} catch (JposException e) {
			System.err.println("Printer error in cut");
			System.err.println(e.toString());
			status = false;
		} catch (Exception e) {
			System.err.println("Uknown exception in ThePrinter, cut : "
					+ e.toString());
			status = false;
		}
	}

	public void println() {
	}

	/**
	 * Prepends the boldSeq control characters and lays the text out over half of totalWidth, 21
	 * columns with the default of 42, before sending it to the receipt station.
	 */
	public void printBold(String text) {
		if (!status)
			return;

		try {
			String str = new String(boldSeq)
					+ Format.print(text, " ", totalWidth / 2,
							2);
			control.printNormal(POSPrinterConst.PTR_S_RECEIPT, str);

		} catch (JposException e) {
			status = false;
		} catch (Exception e) {
			status = false;
		}
	}

	public void println(String text) {
		if (!status)
			return;

		try {
			control.printNormal(POSPrinterConst.PTR_S_RECEIPT, text);

		} catch (JposException e) {
			status = false;
		} catch (Exception e) {
			status = false;
		}
	}

	/**
	 * Prints the bitmap file at its own size (PTR_BM_ASIS), centred on the receipt.
	 */
	public void printLogo(String fileName) {
		if (!status)
			return;

		try {			 
			control.printBitmap(POSPrinterConst.PTR_S_RECEIPT, fileName, 
					POSPrinterConst.PTR_BM_ASIS,
					POSPrinterConst.PTR_BM_CENTER);
		} catch (JposException je) {
			status = false;
		} catch (Exception e) {
			status = false;
		}
	}

	public void clear() {
	}

	public void clearln() {
	}

	// print the text file to the system printer
	public static void sendToPrinter() {
		 
		InputStream is = null;
		try {
			File receiptF = new File(Utils.reportPath, "receipt.txt");
			String filePath = receiptF.getAbsolutePath();
			is = new BufferedInputStream(new FileInputStream(filePath));
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		// Find a matching print service
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null,
				null);
		// Starts from the first service found; a service whose name matches POS_PRINTER ignoring
		// case replaces it, and the last such match wins. If none matches, the first service is
		// used.
		PrintService defaultService = services[0];
		String printerVal = configureAttr.readSetting("POS_PRINTER");
		if (printerVal != null && printerVal.length() > 0) {
			for (PrintService service : services) {
				// find default printer from printer list
				if (service.getName().equalsIgnoreCase(printerVal)) {
					defaultService = service;
				}
			}
			DocPrintJob job = defaultService.createPrintJob();
			Doc doc = new SimpleDoc(is, flavor, null);
			try {
				job.print(doc, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// With no POS_PRINTER setting no job is created and the user sees the bt_no_printer
			// message instead; the stream is closed in both branches.
			String message = PropNames.getS("bt_no_printer");
			AOptionPane.showMessageDialog(message);
		}
		try {
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// lists the stream print factories and their flavors, then looks up the configured printer
	public static void testPrinter() {
		int i;
		StreamPrintServiceFactory[] factories = StreamPrintServiceFactory
				.lookupStreamPrintServiceFactories(null, null);
		for (i = 0; i < factories.length; i++) {
			System.out.println(factories[i]);
		}
		StreamPrintServiceFactory spsFactory;
		for (int k = 0; k < factories.length; k++) {
			spsFactory = factories[k];
			DocFlavor[] docFlavors = spsFactory.getSupportedDocFlavors();
			for (i = 0; i < docFlavors.length; i++) {
				DocFlavor docFlavor = docFlavors[i];
				System.out.println("[" + docFlavor + "]");
			}
		}
		InputStream is = null;

		// Find a matching print services
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null,
				null);
		// Resolves the configured service the same way as sendToPrinter, but prints no job.
		PrintService defaultService = services[0];
		String printerVal = configureAttr.readSetting("POS_PRINTER");
		if (printerVal != null && printerVal.length() > 0) {
			for (PrintService service : services) {
				// find default printer from printer list
				if (service.getName().equalsIgnoreCase(printerVal)) {
					defaultService = service;
				}
			}
			return;
		 
		}
	}

	public String deviceText() {
		return deviceText;
	}

	public String statusText() {
		return statusText;
	}

	public boolean status() {
		return status;
	}
}
