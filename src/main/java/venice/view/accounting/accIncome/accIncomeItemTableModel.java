/*
 * Table model for deposit item rows: the column names come from cNames, and the row count is the
 * size of the Record_ID vector in dtaList, or 0 when that column is absent.
 */
package venice.view.accounting.accIncome;

import java.util.Vector;

import venice.view.theTableModel;

class accIncomeItemTableModel extends theTableModel {
	String organizerID = new String();

	// the trailing empty slot keeps every named column within the loop below
	static String[] cNames = { //
	"Record_ID", "Deposit_Number", "Payment_Date", "Name", "Comment", "Amount", null };

	public accIncomeItemTableModel(String sql_) {
		super(sql_);
	}

	@Override
	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}

	@Override
	public int getRowCount() {
		if (dtaList.get(cNames[0]) == null)
			return 0;
		Vector data = dtaList.get(cNames[0]);
		return data.size();
	}

}
