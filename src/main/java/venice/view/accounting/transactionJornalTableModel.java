/*
 * Shows every TransactionAccInfoX row ordered by account number, using column captions configured
 * for TransactionAccInfo. Rows are counted from the Record_ID column.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

class transactionJornalTableModel extends theTableModel
{
	 public transactionJornalTableModel()
	  {
		 // Every constructor sets sTableName to "TransactionAccInfo", and the two forms that take
		 // arguments do so after the parent constructor runs.
		 sTableName = "TransactionAccInfo";
	  }
	  public transactionJornalTableModel(String sql)
	  {
	    super(sql);
	    sTableName = "TransactionAccInfo";
	  }
	  public transactionJornalTableModel(String sql, boolean ref)
	  {
	    super(sql, ref);
	    sTableName = "TransactionAccInfo";
	  }
	  /**
	   * The last caption is left out by setupColumnNames, which stops one short of the array's
	   * length.
	   */
	  static String[] cNames = configureAttr.getLstCaptionsS("TransactionAccInfo");
	  protected void setupColumnNames()
	  {
		  for (int i=0; i < cNames.length - 1; i++)
			  columnNames.add(new String(cNames[i]));
	  }
	  public int  getRowCount()
	  {
	    Vector data = dtaList.get("Record_ID");
	    if (data == null)
	      return 0;
	    return data.size();
	  }
	  protected void downloadTheData()
	  {
	    String query = "SELECT * FROM TransactionAccInfoX "
	    			+ " ORDER BY Account_Number ";
	    
	    useDB.getInstance(Utils.dbName);
	    useDB.selectSet(query, dtaList);
	  }
}
