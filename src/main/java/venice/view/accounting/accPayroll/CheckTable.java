/*
 * Editable table of expense accounts and amounts for a pay check. Its rows come from
 * CheckTableModel. After changes it tells the PayCheckDetails parent to update its pay amount.
 * calculateThePrice gives the part of the parent's total that the amounts entered so far do not
 * cover. The model uses this value as the default for a newly chosen account.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AComboBox;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;

public class CheckTable extends TheTable {
	public static final String[] names = { "ACCOUNT_NAME", "AMOUNT" };
	public static final String[] editNames = { "AMOUNT" };
	public static final String idName = "ACCOUNT_NAME";
	public static final String tableName = "AccountInfo";
	public static int[] width = { 150 };

	public CheckTable(PayCheckDetails parent) {
		super(parent, tableName, idName, names, editNames,true, width);
	}

	public editTableModel createDataModel(String recordId) {
		// The anonymous subclass changes how a blank line is added. PAYMENT_CATEGORY gets five
		// spaces and every other column gets an empty string.
		editTableModel dataModel = new CheckTableModel(this,recordId,"PAYMENT CATEGORY",tableName,idName,names,editNames) {
			public void addEmptyLine() {
				Enumeration keys = dtaList.keys();
				while (keys.hasMoreElements()) {
					String name = (String) keys.nextElement();
					Vector data = (Vector) dtaList.get(name);
					if (name.equals("PAYMENT_CATEGORY"))
						data.add("     ");
					else
						data.add("");
				}
			}
			};
		return dataModel;
	}

	public void saveTheData(String recordId) {
		// Returns at once, so this table writes nothing itself.
		return;
	}

	public void updateParent() {
		((PayCheckDetails)parent).updatePayAmount();
	}

	public JComboBox createComboBox() {
		int[] stringLength = { 50, 10, 18, 10 };
		AccountInfoTableModelA accountInfoTableModelA;
		// PayCheckDetails matches this name test, so a check form lists only Details accounts
		// classified as Expenses, sorted by name. Other parents get the model's default list.
		if (parent.getClass().getName().indexOf("CheckDetails") > -1)
			accountInfoTableModelA = new AccountInfoTableModelA(){
				protected void downloadTheData() {
					String query = "SELECT * FROM "+tableName+" WHERE ACCOUNT_TYPE='Details' AND Classification='Expenses'  ORDER BY Account_Name ";
					useDB.getInstance(Utils.dbName);
					useDB.selectSet(query, dtaList);
				}
			};
		else
			accountInfoTableModelA = new AccountInfoTableModelA();
		AComboBox comboBox = new AComboBox(accountInfoTableModelA, 440, stringLength);
		comboBox.setBackground(new Color(30, 30, 50));
		comboBox.setForeground(Color.WHITE);
		return comboBox;
	}
	
	String calculateThePrice(){
		// Refreshes the parent's total first, so totalF is current before it is read.
		updateParent();
		double total = ((PayCheckDetails)parent).totalF.getValue();
		String totalS = NumberUtils.showMoney(total); 
		Hashtable data = dataModel.getDtaList();
		Vector price = (Vector) data.get("AMOUNT");
		String valueSum = "0.00";
		for (int i = 0; i < price.size(); i++){
			String priceS = (String) price.elementAt(i);
			valueSum = NumberUtils.addMoney(valueSum, priceS);
		}
		
		// Example: a total of 1000.00 with amounts 300.00 and 200.00 leaves "500.00".
		return NumberUtils.subtractMoney(totalS,valueSum);
	}
}
