/*
 * Table model that loads only AccountInfo rows whose Account_Type is 'Details', ordered by account
 * number, into the inherited dtaList.
 */
package venice.view.accounting;

import venice.db.useDB;
import venice.utils.Utils;

class accountInfoTableModelD extends AccountInfoTableModel 
{
	public accountInfoTableModelD() {
		super();
	}

	public accountInfoTableModelD(String sql) {
		super(sql);
	}

	protected void downloadTheData() 
	{ 
		String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details' ORDER BY Account_Number ";  
  		useDB.getInstance(Utils.dbName);    
  		useDB.selectSet(query, dtaList);

	}
}
