/*
 * Table model for account reports that loads its rows as its parent does. It then replaces the
 * Classification and Account_Type columns in dtaList with their decoded display forms.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.utils.accounting.AccountingUtils;

class accountInfoTableModelReport extends AccountInfoTableModel 
{
	public accountInfoTableModelReport() {
		super();
	}

	public accountInfoTableModelReport(String sql) {
		super(sql);
	}

	protected void downloadTheData() { 
		super.downloadTheData();
		postProcessDtaList(); 
	}

	public void postProcessDtaList() 
	{
		// AccountInfo Classification
		Vector<String> classification = (Vector<String>)dtaList.get("Classification");
		// Without a Classification column nothing is decoded, and that includes Account_Type.
		if (classification == null)
			return;
		Vector<String> classificationA = new Vector<>();
		for (String entry: classification) {
			entry = AccountingUtils.decodeAccountType(entry);
			classificationA.add(entry);
		}
		// The decoded copy keeps the original order, so its row positions still match the other
		// columns.
		dtaList.put("Classification",classificationA);
		
		// Now the AccountType
		Vector<String> type = (Vector<String>)dtaList.get("Account_Type");
		Vector<String> typeA = new Vector<>();
		for (String entry: type) {
			entry = AccountingUtils.decodeAccountRecType(entry);
			typeA.add(entry);
		}
		dtaList.put("Account_Type",typeA);
	}
}
