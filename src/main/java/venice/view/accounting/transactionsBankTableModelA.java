/*
 * Table model listing the accounts in AccountInfo whose ACCOUNT_LINKED is not null, with Account
 * Number and Account Name columns.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class transactionsBankTableModelA extends theTableModel {

protected void setupColumnNames () {
	String [] cNames = {
				"Account Number", "Account Name",
			};
	for (int i = 0; i < cNames.length; i++) {
		columnNames.add(new String(cNames[i])); }
	}

public transactionsBankTableModelA () {
	super ();
	}

public transactionsBankTableModelA (String sql) {
	super (sql);
	}

/**
 * Loads at construction, after the superclass constructor, by filling dtaList through
 * useDB.selectSet.
 */
public transactionsBankTableModelA (String type, Date startDate, Date endDate){
	super (type, true);
	downloadTheData (type, startDate, endDate);
	}

protected void downloadTheData (String type, Date startDateD, Date endDateD){
	SimpleDateFormat df = Utils.simpleDateFormat;
	String startDate = df.format (startDateD);
	String endDate = df.format (endDateD);
  	String query;
  	// The query applies no date or type filter, so every linked account is returned.
  	query = "SELECT tr.* FROM AccountInfo tr" +
        " WHERE ACCOUNT_LINKED NOT NULL" 
 		;
	useDB.getInstance ( Utils.dbName);
	useDB.selectSet (query, dtaList);
	}

} // class transactionsBankTableModelA
