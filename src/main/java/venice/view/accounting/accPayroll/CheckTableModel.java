/*
 * Holds the rows of the pay check account table. Rows are keyed by ACCOUNT_NAME, with a
 * PAYMENT_CATEGORY and AMOUNT for each row. fillTheData loads the debit lines of the parent
 * transaction. The fillDataRow methods fill a row when an account is picked, append a new blank
 * row when the pick was on the last row, or drop the row when its account is cleared. The default
 * amount for a new pick comes from the owning CheckTable's unallocated total.
 */
package venice.view.accounting.accPayroll;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.editTableModel;

public class CheckTableModel extends editTableModel {
	CheckTable theParent;
	public CheckTableModel(CheckTable theParent,String parentId,String parentIdName,String tableName,String idName,String[] cNames,String[] editNames) {
		super(parentId, parentIdName, tableName, idName, cNames, editNames);
		this.theParent = theParent;
	}
	
	public void fillDataRow(String id, int row) {
		// The last row is the blank entry line. Filling it adds a row, and filling any other row
		// replaces that row.
		boolean lastLine = (getRowCount() == (row + 1));
		Hashtable theData = new Hashtable();
		initDataSet(columnNames, theData);
		// Clearing the account on any row but the last removes that row.
		if (id.length() == 0 && !lastLine) {
			removeTheLine(row);
			theData.put("AMOUNT", "");
			return;
		}
		String query = " SELECT * FROM AccountInfo " + "WHERE ACCOUNT_NAME = '" + id.replace("'", "''") + "' ";
		Vector quantity = new Vector();
		// A newly chosen account defaults to whatever amount is still unallocated, counting the
		// replaced row's own old amount as free.
		quantity.add(NumberUtils.addMoney(theParent.calculateThePrice(), (String) ((Vector) dtaList.get("AMOUNT")).elementAt(row)));
		Vector idNameV = new Vector();
		idNameV.add(id);
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, theData);
		theData.put("AMOUNT", quantity);
		theData.put("PAYMENT_CATEGORY", idNameV);
		if (lastLine) {
			addTheLine(theData);
			// A new blank entry line is added after each fill of the last row, so the user always
			// has a row to pick from.
			addEmptyLine();
		} else
			replaceTheLine(theData, row);
	}

	public void fillDataRowA(String id, int row,double amount) {
		boolean lastLine = (getRowCount() == (row + 1));
		Hashtable theData = new Hashtable();
		initDataSet(columnNames, theData);
		if (id.length() == 0 && !lastLine) {
			removeTheLine(row);
			theData.put("AMOUNT", "");
			return;
		}
		String query = " SELECT * FROM AccountInfo " + "WHERE ACCOUNT_NAME = '" + id.replace("'", "''") + "' ";
		Vector quantity = new Vector();
		// Unlike fillDataRow, the amount is given by the caller.
		String amountS = NumberUtils.showMoney(amount);
		quantity.add(amountS);
		
		Vector idNameV = new Vector();
		idNameV.add(id);
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, theData);
		theData.put("AMOUNT", quantity);
		theData.put("PAYMENT_CATEGORY", idNameV);
		if (lastLine) {
			addTheLine(theData);
			addEmptyLine();
		} else {
			replaceTheLine(theData, row);
			// Here replacing a middle row also adds a blank line and repaints the table.
			addEmptyLine();
			theParent.repaint();
		}
	}
	
	public void fillTheData() {
		if (parentIdName == null || parentId == null)
			return;
		// Creates ACCOUNT_NAME before the query so that the column exists even if the query
		// returns no rows.
		dtaList.put("ACCOUNT_NAME", new Vector());
		String query = " SELECT * FROM TransactionAccInfoX"+
		" WHERE TRANSACTION_ID = '" + parentId.replace("'", "''") + "' AND DEBIT_OR_CREDIT='Debit'";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		Vector name = dtaList.get("ACCOUNT_NAME");
		// PAYMENT_CATEGORY starts as a copy of the ACCOUNT_NAME values.
		dtaList.put("PAYMENT_CATEGORY",new Vector(name));
	}

	public int getRowCount() {
		// ACCOUNT_NAME defines the row count, and it is 0 if that column is missing.
		Vector data = (Vector) dtaList.get("ACCOUNT_NAME");
		if (data == null)
			return 0;
		return data.size();
	}

	protected void init() {
		setupColumnNames();
		dtaList = new Hashtable();
		// The data keys are separate from the two display columns. ACCOUNT_NAME holds each row's
		// key even though it is not shown.
		Vector<String> columnNamesV = new Vector();
		columnNamesV.add("ACCOUNT_NAME");
		columnNamesV.add("PAYMENT CATEGORY");
		columnNamesV.add("AMOUNT");
		initDataSet(columnNamesV, dtaList);
	}

	protected void setupColumnNames() {
		String[] cNames = { "PAYMENT_CATEGORY", "AMOUNT" };
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}

	public Vector seletKeyValues(String idName, String tableName) {
		// Returns Details accounts in the Expenses category, sorted by name, whatever the
		// arguments are.
		String query = " SELECT ACCOUNT_NAME FROM AccountInfo WHERE Account_Type='Details'  AND Category='Expenses' ORDER BY ACCOUNT_NAME";
		Vector data = new Vector();
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, data);
		return data;
	}

	
}
