/*
 * Helpers for the accounting application: CSV splitting, turning multi-table delimited text into
 * rows of column maps, copying bytes between files and streams, and bulk export and import of
 * database tables through one CSV file. processDelString uses extractCSV and verifyAttrNamesU to
 * turn one table block into a Vector of Hashtables. pipeStringToFile writes through a temporary
 * file and moveFile, which falls back to copyFile. The export methods pass one File from step to
 * step, so every table lands in attachment.csv under Utils.reportPath. The full import reads the
 * tables back in the same listed order.
 */
package venice.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.setup.AccessPermissionTableModel;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.accPayment.AccPaymentItemDetails;
import venice.view.stock.stockDetails;

/**
 * The utils used by the system.
 * These utils are related to the specific software items used by the system.
 * @see venice.utils.Utils - for the general utils
 *
 */
public class SystemUtils {
	
	/**
	 * Language names, each written in its own language and script.
	 */
	public static final String ENG = "English";
	public static final String SPAN = "Español";
	public static final String ITAL = "Italiano";
	public static final String FR = "Français";
	public static final String GERM = "Deutsch";
	public static final String RUS = "Русский";
	public static final String PORT = "Português";
	public static final String CHIN = "中国的";
	public static final String CHIN_TR = "中國的";
	public static final String JAP = "日本の";
	public static final String KORN = "한국의";
	public static final String ARAB = "العربية";
	
	public final static String APPLICATION_DIRECTORY = "VBuS";
	public final static String HELP_DIRECTORY = "Help";
	public final static String REPORTS_DIRECTORY = "Reports";
	public final static String IMAGES_DIRECTORY = "Images";
	public final static String PHOTO_TAKEN = "photo_taken";
	public final static String APP_NAME = "Small Business Accounting PRO";
	/**
	 * HTML non-breaking space entity.
	 */
	public final static String HTML_EMPTY = "&nbsp;";
	/**
	 * Relative directory, resolved against the working directory, that pipeStringToFile creates
	 * when absent and uses for its temporary file.
	 */
	public static final String rootDir = "ROOT_DIR";

	/**
	 * Cuts a category to its first six characters, so "Electronics" gives "Electr"; shorter values
	 * come back unchanged.
	 */
	public static String abbreviateCat(String cat){
		if(cat.length() > 6) cat = cat.substring(0,6);
		return cat;
	}
	
	/**
	 * Deletes the direct children of the directory and then the directory itself. Only one level
	 * is removed: a child directory that still holds files fails to delete, and the final delete
	 * then leaves the directory in place. A missing directory is ignored.
	 */
	public static void clearTheDirectory(String dirName){
		String imageDir = dirName;
		File dirFile = new File(imageDir);
		if(dirFile.exists()){
			File[] children = dirFile.listFiles();
			if(children != null){
				for(File child: children){
					if(child.exists()){
						child.delete();
					}
				}
			}
			dirFile.delete();
		}
	}
	
	/**
	 * Splits one line into fields. With a comma delimiter and a quote in the line, quoted pieces
	 * are rejoined and their quotes dropped: a,"b,c",d gives [a, b,c, d]. Every path keeps
	 * trailing empty fields.
	 */
	public static String[] extractCSV(String in, String delimeter){
		String val = in;
		Vector aux = new Vector();
		String[] result = new String[1];
		// The quote-aware path runs only for a comma delimiter on a line that holds at least one
		// double quote; all other lines use a plain split.
		if(delimeter.equals(",") && val.indexOf("\"") != -1){
			String vv[] = val.split(",", -1);
			for(int i=0; i<vv.length; ){
				if(vv[i].startsWith("\"")){
					// rejoin the pieces of a quoted value that contained the delimiter
					String joined = vv[i];
					// Appends the following pieces until one ends with a quote, so a value that
					// was split on its inner commas becomes one field again.
					while(!vv[i].endsWith("\"")){
						i++;
						joined += delimeter + vv[i];
					}
					// Removes every double quote, including any inside the value.
					joined = joined.replaceAll("\"", "");
					aux.add(joined);
					i++;
				}else{
					aux.add(vv[i]);
					i++;
				}
			}
			result = (String[])aux.toArray(result);
		}else
			if(delimeter.equals("|")){
				// The pipe is escaped because split takes a regular expression; any other
				// delimiter is passed to split as given and is read as a regex too.
				result = val.split("\\|",-1);
			}else
				result = val.split(delimeter,-1);
		return result;
	}

	/**
	 * Maps each wanted attribute name to the position of the first input name that matches it
	 * after trimming, ignoring case, or to -1 when none does. For in [ID, NAME] and attrNames
	 * [name, qty] the result is [1, -1]. With null attrNames every input position is returned in
	 * order, here [0, 1].
	 */
	public static Vector verifyAttrNamesU(Vector in, Vector attrNames){
		Vector out = new Vector();
		if(attrNames != null){
			for(int i=0; i<attrNames.size(); i++){
				String attrN = ((String)attrNames.elementAt(i)).toUpperCase().trim();
				int index = -1;
				for(int k=0; k<in.size(); k++){
					String elN = ((String)in.elementAt(k)).trim();
					if(attrN.equalsIgnoreCase(elN)){
						index = k;
						break;
					}
				}
				out.add(new Integer(index));
			}
		}else{
			for(int i=0; i<in.size(); i++)
				out.add(new Integer(i));
		}
		return out;
	}
	
	/**
	 * Reads one table block of a multi-table text, starting at line shift (0 when null). That line
	 * names the table by its second space-separated word, which replaces the contents of
	 * tablenameV, or an empty string when there is no second word. The next line is the header.
	 * Each later line, up to one starting with TABLENAME:, becomes a Hashtable keyed by attrNames,
	 * or by the upper-cased header when attrNames is null. Lines "TABLENAME: Stock", "ID,NAME",
	 * "1,Pen" give tablenameV [Stock] and [{ID=1, NAME=Pen}]. Returns null when the text has no
	 * line at shift.
	 */
	public static	Vector processDelString
		(String input, Vector attrNames, String delimiter, Integer shift, Vector tablenameV)
			throws Exception
	{
		Vector out = new Vector();
		String[] stringS = input.split("\n");
		int k=0;
		if(shift != null) k = shift.intValue();
		if(stringS.length <= k){
			shift = new Integer(-1);
			return null;
		}
		String tablenameS = stringS[k];
		String tablenameSS[] = tablenameS.split(" ");
		String tablename = "";
		if(tablenameSS.length > 1) tablename = new String(tablenameSS[1].trim());
		else tablename = "";
		tablenameV.clear();
		tablenameV.add(tablename);
		// A header line must follow the table line; if the block ends at the table line, this
		// index runs past the array and throws.
		String head = stringS[k+1];
		String[] headS = extractCSV(head, delimiter);
		
		Vector headV = new Vector();
		for(int i=0; i<headS.length; i++){
			headV.add(headS[i].toUpperCase());
		}
		if(attrNames == null) attrNames = headV;
		Vector indexes = verifyAttrNamesU(headV, attrNames);
		int sz = headV.size();
		int sz1 = indexes.size();
		// Data starts two lines after the table line.
		for(int i=k+2; i<stringS.length; i++){
			String line = stringS[i];
			if(line.startsWith("TABLENAME:")){
				shift = new Integer(i);
				break;
			}
			String[] lineS = extractCSV(line, delimiter);
			// Lines with fewer fields than the header are skipped, which also drops blank lines;
			// extra fields are ignored.
			if(lineS.length >= sz){
				Hashtable ht = new Hashtable();
				for(int j=0; j<sz1; j++){
					int col = ((Integer)indexes.elementAt(j)).intValue();
					// A wanted column that is absent from the header yields an empty string.
					String val = (col == -1) ? "" : lineS[col];
					ht.put(attrNames.elementAt(j), val);
				}
				out.add(ht);
			}
		}
		return out;
	}

	/**
	 * Reads the whole file and decodes it as ISO-8859-1. That charset maps each byte to exactly
	 * one character, so any file content decodes without error.
	 */
	public static String pipeFileToString(File file) throws FileNotFoundException, UnsupportedEncodingException, IOException{
		FileInputStream is = new FileInputStream(file);
		byte[] buf = new byte[1024];
		int count = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while((count = is.read(buf)) != -1)
		{
			bos.write(buf, 0, count);
		}
		is.close();
		byte[] barray = bos.toByteArray();
		return new String(barray, "iso-8859-1");
	}

	/**
	 * Same as pipeFileToString, but for a stream. The stream is read to its end and left open for
	 * the caller to close.
	 */
	public static String pipeStreamToString(InputStream is) throws Exception{
		byte[] buf = new byte[1024];
		int count = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while((count = is.read(buf)) != -1)
		{
			bos.write(buf, 0, count);
		}
		byte[] barray = bos.toByteArray();
		return new String(barray, "iso-8859-1");
	}

	/**
	 * Writes the string as UTF-8 into ROOT_DIR/tmp.tmp, then moves that file onto the target.
	 * moveFile reports failures only by printing them, so a temporary file still present
	 * afterwards marks a failed move and is turned into an IOException.
	 */
	public static void pipeStringToFile(File file, String string) throws Exception{
		File root = new File(rootDir);
		if (!root.exists()) {
			root.mkdirs();
		}
		File f = new File(root.getAbsolutePath(), "tmp.tmp");
		FileOutputStream fos = new FileOutputStream(f);
		InputStream is = new ByteArrayInputStream(string.getBytes("UTF-8"));
		pipeStream(is, fos);
		fos.close();
		moveFile(f, file);
		if(f.exists()) throw new IOException("Could not write " + file.getPath());
	}
	
	/**
	 * Copies until read returns no bytes; neither stream is closed here.
	 */
	public static void pipeStream(InputStream is, OutputStream out) throws Exception{
		byte[] buf = new byte[1024];
		int count = 0;
		while((count = is.read(buf)) > 0){
			out.write(buf, 0, count);
		}
	}
	
	/**
	 * Tries a rename first. When that fails, for example across file systems, it copies the bytes
	 * and deletes the source. Exceptions are printed, not thrown, so callers must check the files
	 * themselves.
	 */
	public static void moveFile(File in, File out){
		try{
			if(!in.renameTo(out)){
				copyFile(in, out);
				in.delete();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the target if it already exists.
	 */
	public static void copyFile(File in, File out) throws Exception {
		FileInputStream is = new FileInputStream(in);
		byte[] buf = new byte[1024];
		int count = 0;
		FileOutputStream os = new FileOutputStream(out);
		while((count = is.read(buf)) != -1)
		{
			os.write(buf, 0, count);
		}
		is.close();
		os.close();
	} 
	
	/**
	 * Sorts values in descending order with a pairwise exchange sort, moving each caption along
	 * with its value, and returns [caption, value] pairs. Values [b, a, c] with captions [B, A, C]
	 * give [[C, c], [B, b], [A, a]]. Only the first min(values, captions) entries take part.
	 */
	public static Vector<Vector<String>> sortVector(Vector<String> values, Vector<String> captions){
		Vector<Vector<String>> out = new Vector<Vector<String>>();
		String[] strVal = new String[0];
		String[] strCap = new String[0];
		strVal = values.toArray(strVal);
		strCap = captions.toArray(strCap);
		int sz = Math.min(strVal.length, strCap.length);
		for (int i = 0; i < sz; i++) {
			for (int j = i + 1; j < sz; j++) {
				if(strVal[i].compareTo(strVal[j]) < 0){
					String temp = strVal[i];
					strVal[i] = strVal[j];
					strVal[j] = temp;
					temp = strCap[i];
					strCap[i] = strCap[j];
					strCap[j] = temp;
				}
			}
		}
		
		for (int i = 0; i < sz; i++) {
			Vector<String> data = new Vector<String>();
			data.add(strCap[i]);data.add(strVal[i]);
			out.add(data);
		}
		return out;
	}
	
	/**
	 * Builds a string from a random number in [0, 1), formatted by NumberUtils.showMoney, with its
	 * dots removed.
	 */
	public static String randomString(){
		String out = "";
		double rand = Math.random();
		out = NumberUtils.showMoney(rand);
		out = out.replaceAll("\\.", "");
		return out; 
	}
	
	/**
	 * Returns the first non-empty value stored under key, scanning the maps in list order; returns
	 * null when no map has one.
	 */
	public static String getValueForArrayList(ArrayList<HashMap<String, String>>data, String key){
		String out = null;
		Iterator<HashMap<String, String>>it = data.iterator();
		while(it.hasNext()){
			HashMap<String, String> entry = it.next();
			String dataS = entry.get(key);
			if(dataS != null && dataS.length() > 0){
				out = dataS;
				break;
			}
		}			
		return out;
	}
	
	/**
	 * Captures the full stack trace as text, decoded with the platform default charset.
	 */
	public static String exceptionMessage(Exception ex){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream err = new PrintStream(out);
		ex.printStackTrace(err);
		return out.toString();
	}

	/**
	 * Deletes depth-first, so each directory is empty before its own delete. Stops at the first
	 * child that cannot be deleted and returns false, leaving the rest in place. A plain file is
	 * simply deleted.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
	/**
	 * Exports with no user id and an empty subsystem.
	 */
	public static File exportToCSVDataFile(){
		return exportToCSVDataFile(null, "");
	}
	
	public static File exportToCSVDataFile(String idStr, String subsystem){
		return exportToCSVDataFile(null, idStr, subsystem);
	}
	
	/**
	 * Exports the tables the permissions allow into attachment.csv under Utils.reportPath. INV
	 * enables stock, CRM enables customers, and ACC enables both sales, purchases and payments and
	 * accounting. Any old file is deleted first. Each exporter then receives the File returned by
	 * the previous one, starting from null, and returns the File for the next step. When
	 * filenameIn is given, the result is renamed to it.
	 */
	public static File exportToCSVDataFile(String filenameIn, String idStr, String subsystem){
		boolean exportStock = true;boolean exportCRM = true;boolean exportAccounting = true;
		boolean exportSalesPurchasesPayments = true;
		Hashtable<String,Boolean> permissions = AccessPermissionTableModel.getAccessPermissions(idStr, subsystem);
		// INV, CRM and ACC must each be present in the returned table, or unboxing the missing
		// value throws.
		exportStock = permissions.get("INV").booleanValue();
		exportCRM = permissions.get("CRM").booleanValue();
		exportAccounting = permissions.get("ACC").booleanValue();
		exportSalesPurchasesPayments = permissions.get("ACC").booleanValue();
		String filename = Utils.reportPath + "attachment.csv";
		File attachment = new File(filename);
		if(attachment.exists()){
			System.out.println("DELETE EXISTING FILE");
			attachment.delete();
		}
		attachment = null;
		String tablename = "";
		Hashtable<String, String> map = new Hashtable<String, String>();
		if(exportStock){
			System.out.println("EXPORT STOCK");
			tablename = "Stock";
			attachment = stockDetails.getStockCSVString(attachment, tablename);			
		}
		if(exportSalesPurchasesPayments){
			System.out.println("EXPORT SALES PURCHASES");
			attachment = AccPaymentItemDetails.getPaymentCategoriesCSVString(attachment, "accPaymentHeader");
			tablename = "OrdHeader";
			map = new Hashtable<String, String>();
			map.put("PROCESSING_STATE", "PROCESSING_STATUS");
			map.put("DESCRIPTION", "ACCOUNT");
			useDB.getInstance(Utils.dbName);
			attachment = useDB.exportTableToCSV(attachment, tablename, map);
			tablename = "OrderInventory";
			map = new Hashtable<String, String>();
			map.put("ORDER_NUMBER", "order_id");
			map.put("NAME", "name");
			map.put("PRICE", "price");
			map.put("QUANTITY", "quantity");
			map.put("PRODUCT_ID", "stock_nu");
			useDB.getInstance(Utils.dbName);
			attachment = useDB.exportTableToCSV(attachment, tablename, map);
		}
		if(exportCRM){
			System.out.println("EXPORT CRM");
			tablename = "OrdCustomer";
			map = new Hashtable<String, String>();
			map.put("CUSTOMER_ID", "COMMENT_");
			map.put("CUSTOMER_NAME", "NAME");
			map.put("ADDRESS", "ADDRESS_1");
			map.put("CUSTOMER_TYPE", "CONTACT_TYPE");
			map.put("CONTACT_PHONE", "PHONE");
			map.put("CONTACT_MOBILE", "MOBILE");
			map.put("CONTACT_EMAIL", "EMAIL");
			useDB.getInstance(Utils.dbName);
			attachment = useDB.exportTableToCSV(attachment, tablename, map);
		}
		if(exportAccounting){
			System.out.println("EXPORT ACCOUNTING");
			tablename = "TransactionInfo";
			String tablename1= "TransactionAccInfoX";
			Hashtable<String, String> exclude = new Hashtable<String, String>();
			// The exclude table hands the three Classification values, joined by pipes, to the
			// transaction export.
			exclude.put("Classification", "Sale|Purchase|Sale Payment");

			String key0 = "TRANSACTION_ID";
			String key1 = "TRANSACTION_ID";

			useDB.getInstance(Utils.dbName);
			attachment = useDB.exportTtransactionsToCSV(attachment, tablename,
					tablename1, null, exclude, key0, key1);

			attachment = AccountInfoTableModel.getAccountsCSVString(attachment);
		}
		// The returned File names the target after a successful rename.
		if(attachment != null && filenameIn != null && filenameIn.length() > 0){
			File fileOut = new File(filenameIn);
			if(attachment.renameTo(fileOut)) attachment = fileOut;
		}
		return attachment;
	}
	
	/**
	 * Deletes any old attachment.csv under Utils.reportPath, then appends every listed table to it
	 * with no column mapping. When filenameIn is given, any file at that name is deleted and the
	 * attachment is renamed onto it.
	 */
	public static File exportToCSVDataFileAll(String filenameIn){
		String filename = Utils.reportPath + "attachment.csv";
		File attachment = new File(filename);
		if(attachment.exists()){
			System.out.println("DELETE EXISTING FILE");
			attachment.delete();
		}
		String tablename = "";

		// Same list and order as importFromCSVFileAll, which reads the tables back from one file;
		// a table added here must be added there too.
		String tablenames[] = {
			"StockItem",
			"CatProduct",
			"CatPrice",
			"CatPackDim",
			"CatPriceDim",
			"CatPackConf",
			"CatTax",
			"CatHazardInfo",
			"CatOrderCountry",
			"CatPalletConf",
			"CatNextLowLevel",
			"CatAllowCharges",
			"CatDates",
			"CatProductGroupX",
			"AssetDeppreciation",
			"PaymentSchedule",
			"OrdClient",
			"OrdCustomer",
			"OrdCustomerAction",
			"OrdCustomerNotes",
			"AccountInvestments",
			"SCHEDULEDPAYMENT",
			"TransactionInfo",
			"AccTransactionX",
			"TransactionAccInfoX",
			"AccTransactionOrderX",
			"OrdHeader",
			"OrdHistory",
			"OrderInventory",
			"AccPaymentItem",
			"OrganizerContacts",
			"OrganizerSimpleNote",
			"Employee",
			"AccountInfoArchive",
			"AccountInfo",
			"AccountCash",
			"AccPaymentHeader"
		};
	
		for(String tablename1 : tablenames){
			tablename = tablename1;
			useDB.exportTableToCSV(attachment, tablename, null);
		}

		if(filenameIn != null && filenameIn.length() > 0){
			File fileOut = new File(filenameIn);
			if(fileOut.exists()) fileOut.delete();
			attachment.renameTo(fileOut);
		}
		return attachment;
	}

	public static void importFromCSVFileAll(String filenameIn, boolean resetTable){
		String tablename = "";
		// Same order as the full export. Every table is read from the same file.
		String tablenames[] = {
			"StockItem",
			"CatProduct",
			"CatPrice",
			"CatPackDim",
			"CatPriceDim",
			"CatPackConf",
			"CatTax",
			"CatHazardInfo",
			"CatOrderCountry",
			"CatPalletConf",
			"CatNextLowLevel",
			"CatAllowCharges",
			"CatDates",
			"CatProductGroupX",
			"AssetDeppreciation",
			"PaymentSchedule",
			"OrdClient",
			"OrdCustomer",
			"OrdCustomerAction",
			"OrdCustomerNotes",
			"AccountInvestments",
			"SCHEDULEDPAYMENT",
			"TransactionInfo",
			"AccTransactionX",
			"TransactionAccInfoX",
			"AccTransactionOrderX",
			"OrdHeader",
			"OrdHistory",
			"OrderInventory",
			"AccPaymentItem",
			"OrganizerContacts",
			"OrganizerSimpleNote",
			"Employee",
			"AccountInfoArchive",
			"AccountInfo",
			"AccountCash",
			"AccPaymentHeader"
		};
	
		// Every table is read from the same file, and resetTable applies to all of them alike.
		for(String tablename1 : tablenames){
			tablename = tablename1;
			useDB.importTableFromCSVT(tablename, filenameIn, resetTable);
		}
	}
	
	public static void printArray(String[] array){
		for(int i=0; i<array.length; i++){
			System.out.println(array[i]);
		}
	}
	
	/**
	 * getInstance is called first, then createTables and fixDatabase in that order.
	 */
	public static void setupTheSystemDB(){
		useDB.getInstance();
		useDB.createTables();
		useDB.fixDatabase();
	}
}
