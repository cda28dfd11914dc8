/*
 * Shows and saves asset reevaluation entries for one account, each entry a price, a date and a
 * comment, in a tab of the listDUtil detail form. Table and column settings are static and filled
 * once by the static initializer, so every instance shares them. After each save the new price is
 * compared with the linked account's Current_Balance. Any difference is booked as one
 * TransactionInfo row plus two journal records, using a hard-coded account on the other side.
 */
package venice.view.accounting.accAssets;

import java.awt.Component;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

/**
 * 
 * ReevaluationDetailsP 
 * Creates the panel for the reevaluation entries of an asset account
 * Saving an entry books the change of the asset price as a transaction
 * 
 */
public class ReevaluationDetailsP extends listDUtil {
	static String[] listDEntryCStr; 
	static String[] listDEntryTypeInt; 
	static String[] listDEntryAStr; 
	static String[] listDEntryDfStr; 
	static String[] listDEntrySlStr; 
	static Hashtable listDEntryNameVal; 
	static String sTableName;
	static String sSelectIdName;
	static String sUniqueIdName;
	
	String linkedAccountId = "";
	static {
		// The select id is ACCOUNT_NUMBER and the unique id is RECORD_ID; creteSQL and the list
		// and detail calls below use these.
		initTheClass("AssetReevaluation", "AssetReevaluation", "AssetReevaluation", "ACCOUNT_NUMBER",
				"RECORD_ID");
	}	
	
	public ReevaluationDetailsP(Component parent, String recordId, String linkedAccountId) {
		super(parent, recordId);
		// linkedAccountId names the AccountInfo account whose Current_Balance a saved price is
		// compared with.
		this.linkedAccountId = linkedAccountId;
		resetTableCaptions(sTableName);
	}
	@Override
	protected theTableModel createTableModel(String sql) {
		return new ReevaluationNoteTableModel(sql);
	}
	@Override
	protected void addTabPane() {
		String shipAddressS = PropNames.getS("bt_reevaluation");
		((JTabbedPane) tabs).addTab(shipAddressS, null,listDEntryL);
	}
	public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName,
			String uniqueIdName) {
		sTableName = tableName;
		sSelectIdName = selectIdName;
		sUniqueIdName = uniqueIdName;
		
		// These are parallel arrays indexed alike, giving caption, type code, column, default and
		// select list for each of the three fields. The casts in savePPressed expect the price
		// field to be an ANumericField and the date field a DateChooserField.
		listDEntryCStr = new String[] { "EVALUATION PRICE", "EVALUATION DATE", "COMMENT" };
		listDEntryTypeInt = new String[] { "3", "2", "0" };
		listDEntryAStr = new String[] { "EVALUATION_PRICE", "EVALUATION_DATE", "COMMENT" };
		listDEntryDfStr = new String[] { "", "", ""};
		listDEntrySlStr = new String[] { "", "", "" };
		
		
		listDEntryNameVal = new Hashtable();
		// Maps each caption to a two-element Vector holding the column name and then the type
		// code; displayDetails and fillTheDataS use this map.
		for (int i = 0; i < listDEntryCStr.length; i++) {
			String key = listDEntryCStr[i];
			Vector<String> value = new Vector<String>();
			value.add(listDEntryAStr[i]);
			value.add(listDEntryTypeInt[i]);
			listDEntryNameVal.put(key, value);
		}		
	}	
	
	@Override
	protected void init() {
		tableName = "AssetReevaluation";
		init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr,
				listDEntrySlStr);
	}
	@Override
	public void savePPressed(String panelName) {
		// The entry is saved through the base class before the balance check, so it is stored even
		// when no transaction follows.
		savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName,
				sUniqueIdName);
		double priceD  =0.0d;
		Date date = new Date();
		// NewEntryDetail reads from the new-entry fields; any other panel name reads from the
		// details fields.
		if(panelName.equals("NewEntryDetail") ){
			date = ((DateChooserField) feildLHListDEntry.get("EVALUATION DATE")).getDate();
			priceD = ((ANumericField) feildLHListDEntry.get("EVALUATION PRICE")).getValue();
		}else{
			date = ((DateChooserField) feildLHListDEntryDetails.get("EVALUATION DATE")).getDate();
			priceD = ((ANumericField) feildLHListDEntryDetails.get("EVALUATION PRICE")).getValue();
			
		}
		String priceS = NumberUtils.showMoney(priceD);
		String dateS = Utils.simpleDateFormat.format(date);
		chsngeOfAssetPriceTRansaction(priceS,dateS);
	}
	
	void chsngeOfAssetPriceTRansaction(String price,String dateS){
		String sql = "SELECT Current_Balance FROM AccountInfo " +
				" WHERE ACCOUNT_NUMBER='"+linkedAccountId+"'";
		Hashtable<String,String> data = new Hashtable<String,String>();
		data.put("Current_Balance",new String());
		useDB.getInstance();
		useDB.selectUnique(sql, data);
		String balance = data.get("Current_Balance");
		
		String comment = PropNames.getS("bt_reevaluation");
		
		double oldBalanceD = NumberUtils.stringToMoney(balance);
		double newBalanceD = NumberUtils.stringToMoney(price);
		double priceD = 0.0;
		String incomeExpenseAccount = "";
		boolean incomeB =true;
		// An unchanged price books nothing. A drop from 1000 to 800 gives 200, with 6-7100 as
		// Debit_Account. A rise from 1000 to 1200 gives 200, with 4-7100 as Credit_Account.
		if(newBalanceD ==oldBalanceD)
			return;
		else if(newBalanceD<oldBalanceD){
			priceD = oldBalanceD-newBalanceD;
			incomeExpenseAccount = "6-7100";
			incomeB =false;
		}else{
			priceD = newBalanceD-oldBalanceD;
			incomeExpenseAccount = "4-7100";
			incomeB =true;
		}
		
		// priceD is already a positive difference, so the amount string carries no sign.
		String amountS = NumberUtils.showAbsMoney(priceD);

		
		Hashtable<String , String> dta = new Hashtable<String , String>();
		dta.put("Transaction_Date", dateS);
		// Debit and Credit both carry the full amount; only one of Debit_Account and
		// Credit_Account is filled, depending on the direction of the change.
		dta.put("Debit", amountS);
		dta.put("Credit", amountS);
		dta.put("Tax", "0.0");
		if(incomeB)
			dta.put("Credit_Account", incomeExpenseAccount);
		else
			dta.put("Debit_Account", incomeExpenseAccount);
		dta.put("Conducted_By", "");
		dta.put("Comment", comment);
		dta.put("Reference", linkedAccountId);
		dta.put("Classification", "Deposit");
		dta.put("State", "Confirmed");
		String[] attrStr = TransactionUtils.transactionsAStrSave;
		// TRANSACTION_ID is generated from the GL number template. The id is read back right
		// after, so the journal records must be created only after this write.
		configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");
		String recordId = transactionsTableModel.getLastTransactionId();
		// The two journal records get opposite flags: on a rise the hard-coded account gets false
		// and the linked account gets true, and on a drop the flags are reversed.
		TransactionUtils.createJournalRecord(recordId,incomeExpenseAccount, amountS, dateS,!incomeB);
		TransactionUtils.createJournalRecord(recordId,linkedAccountId, amountS, dateS,incomeB);
	}
	@Override
	public void L3PPressed(String panelName) {
		L3PPressed(panelName, sTableName, sUniqueIdName);
	}
	@Override
	protected void displayDetails(String name) {
		displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
	}
	@Override
	public void refreshTheLists(String panelName) {
		refreshTheLists(panelName, sTableName, sSelectIdName);
	}
	@Override
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails,
			Hashtable dtaHListDEntry) {
		fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
	}
	@Override
	protected String creteSQL() {
		// Lists the reevaluation rows whose ACCOUNT_NUMBER equals this form's recordId.
		String sql = "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName
				+ "='" + recordId + "'";
		return sql;
	}
}
