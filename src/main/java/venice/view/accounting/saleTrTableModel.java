/*
 * Table model for the sale transaction list. The default download loads only Deposit rows, and
 * downloadRefData loads rows of one exact classification. Both sort by date, then transaction id,
 * into dtaList. postProcessDtaList then swaps each stored Classification code for the text from
 * AccountingUtils.decodeDocumentType.
 */
package venice.view.accounting;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;

/**
 * 
 * This class is a model for Sale Transaction  list
 * 
 * */

class saleTrTableModel extends transactionsTableModel{
    
	public saleTrTableModel(){
	}
	
	public saleTrTableModel(String sql){
		super(sql);
	}
	
	public saleTrTableModel(String sql, boolean ref){
		super(sql, ref);
	}
		
	protected void downloadTheData() {
		
		String query = "SELECT * FROM TransactionInfo WHERE Classification='"  + "Deposit" + "' ORDER BY TRANSACTION_DATE, Transaction_ID";
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		
		
	}
	
	/**
	 * Downloads all transactions with the given classification
	 */
	protected void downloadRefData(String type) {
		
		String query = "SELECT * FROM TransactionInfo WHERE Classification='"  + type + "' ORDER BY TRANSACTION_DATE, Transaction_ID";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
			
	}
	
	@Override
	public void postProcessDtaList(){

		// This must run after data has been loaded, because the loop walks the existing
		// Classification vector.
		Vector<String> classification = dtaList.get("Classification");
		Vector<String> classificationA = new Vector<String>();

		for(String entry: classification){
			entry = AccountingUtils.decodeDocumentType(entry);
			classificationA.add(entry);
		}
		
		// The decoded vector replaces the old one in the same order, so rows stay aligned; a
		// second call would decode text that has already been decoded.
		dtaList.put("Classification", classificationA);
		
	}
	
	

}
