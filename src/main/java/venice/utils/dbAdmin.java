/*
 * Keeps the Firebird database file backed up and offers whole-database maintenance. Run as a
 * thread, dbAdmin copies the database to venice_bk.fdb at once and again after every sleepMin
 * minutes, without end. The static methods ask the user for a CSV file and hand it to SystemUtils
 * for a full export or a reset-and-import. They also copy the database file and delete rows dated
 * before a given day, including whole sales through TransactionUtils.
 */
package venice.utils;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import venice.db.useDB;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AOptionPane;
import venice.view.configureAttr;

public class dbAdmin extends Component implements Runnable{
	
	/**
	 * Minutes between backups; 60 by default.
	 */
	int sleepMin = 60;
	public dbAdmin(){
		
	}
	
	public dbAdmin(int sleepMin){
		this.sleepMin = sleepMin;
	}
	
	public void run() {

		systemRun();
		
		for(;;){
			
			try{
		      // There are 60000 ms per minute, so the default of 60 gives 3,600,000 ms. An
		      // interrupted sleep is ignored and the loop continues.
		      Thread.currentThread().sleep(1 * 60000 *sleepMin);
			}catch(Exception ex){}
			
			systemRun();
		}
		
	}
	
	/**
	 * Uses a fixed name, so each run overwrites the previous backup.
	 */
	void systemRun(){
		backupDBFile("venice_bk.fdb");
	}
	
	public static void exportBusinessData(){
		String titeS1 = PropNames.getS("bt_csv_file");
		String filename = Utils.choseFile
					(null, Utils.outcomingMYOBDir,
					"txt,csv", titeS1, false);
			// A null choice shows a prompt; an empty name returns without a message.
			if(filename == null){
				String titeS = PropNames.getS("bt_choose_csv_file");
				AOptionPane.showMessageDialog
					(titeS);
				return;
			}
			if(filename.length() == 0) return;
			SystemUtils.exportToCSVDataFileAll(filename);
			
	}
	
	public static void importBusinessData(){
		String titeS = PropNames.getS("bt_reset_database");
		int retCod = AOptionPane.showConfirmDialog(null, titeS);
		// Nothing is changed unless the user confirms the reset.
		if(retCod == JOptionPane.YES_OPTION){
			String titeS1 = PropNames.getS("bt_csv_file");
			String filename = Utils.choseFile
						(null, Utils.outcomingMYOBDir,
						"txt,csv", titeS1, false);
				if(filename == null){
					titeS = PropNames.getS("bt_choose_csv_file");
					AOptionPane.showMessageDialog
						(titeS);
					return;
				}
				if(filename.length() == 0) return;
				// Empties each table before loading its rows. An audit record of the import follows.
				SystemUtils.importFromCSVFileAll(filename, true);
				titeS = PropNames.getS("bt_complete_reset");
				String dateStr = Utils.simpleDateFormat.format(new Date());
				AuditUtils.createAuditRecord
					("DATA_IMPORT", dateStr, "PC_USER", titeS,
					titeS, titeS);
		}				
	}
	
	
	
	/**
	 * Copies Utils.firebirdDbLocation byte by byte into Utils.firebirdRelDbDir under the given
	 * name. When the name is null or empty, it uses venice_ plus the date in yyyy_MM_dd form. Both
	 * streams are closed in finally blocks, and any failure is printed, not thrown.
	 */
	public static void backupDBFile(String name){
		try{
			File inputFile = new File(Utils.firebirdDbLocation);
			String dbName = "venice_bk.fdb";
			if(name != null && name.length() > 0) dbName = name;
			else{
				SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
				String date = df.format(new Date());
				dbName = "venice_" + date + ".fdb";
			}
			File outputFile = new File(Utils.firebirdRelDbDir + dbName);
			// byte streams: the database file is binary
			FileInputStream in = new FileInputStream(inputFile);
			try{
				FileOutputStream out = new FileOutputStream(outputFile);
				try{
					int c;
					while ((c = in.read()) != -1) out.write(c);
				}finally{
					out.close();
				}
			}finally{
				in.close();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes rows dated before the given day from history, note, catalogue and customer-action
	 * tables. Each table's own date column is compared with the date formatted by
	 * Utils.simpleDateFormat and quoted into the condition.
	 */
	public static void purgeDBData(Date date){
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		String sqlDate = " < '" + dateS + "'";
		configureAttr.deleteFromDB("StockHistory", null, 
				"Change_Date " + sqlDate);
		configureAttr.deleteFromDB("CatItemHistory", null, 
				"Change_Date " + sqlDate);
		configureAttr.deleteFromDB("OrdHistory", null, 
				"Change_Date " + sqlDate);
		configureAttr.deleteFromDB("CatGroupHistory", null, 
				"Change_Date " + sqlDate);
		configureAttr.deleteFromDB("OrderNotes", null, 
				"Date_ " + sqlDate);
		configureAttr.deleteFromDB("OrganizerNotes", null, 
				"Date_ " + sqlDate);
		configureAttr.deleteFromDB("OrganizerNotePlanner", null, 
				"Date_ " + sqlDate);
		configureAttr.deleteFromDB("StockNotes", null, 
				"Recorded " + sqlDate);
		
		configureAttr.deleteFromDB("CatCatalogue", null, 
				"End_Date " + sqlDate);
		configureAttr.deleteFromDB("StockHistory", null, 
				"Change_Date " + sqlDate);
		configureAttr.deleteFromDB("OrdCustomerAction", null, 
				"Action_End_Date " + sqlDate);
		configureAttr.deleteFromDB("OrdCustomerNotes", null, 
				"Recorded " + sqlDate);
		
	}
	
	/**
	 * Collects the Order_Number of each order whose ORDER_DATE falls before the given day, then
	 * deletes each of those sales through TransactionUtils.deleteSale, one at a time.
	 */
	public static void purgeSales(Date date){

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		Hashtable<String, Vector<String>> dtaList = new Hashtable<String, Vector<String>>();
		dtaList.put("Order_Number", new Vector<String>());
		String query = "SELECT o.Order_Number FROM OrdHeader o WHERE o.ORDER_DATE <'" + dateS + "' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		Vector<String>dta = dtaList.get("Order_Number");
		for(String recordId : dta){
			TransactionUtils.deleteSale(recordId);
		}
	}
	
	
}
