/*
 * Loads TransactionInfo rows whose Classification begins with "Purchase" into the inherited
 * dtaList for purchase lists. The no-argument download takes every such row. The three-argument
 * constructor narrows the rows to one purchase subtype in the Confirmed state, within an optional
 * date window. Both paths sort by date, then transaction id. downloadRefData loads nothing in this
 * model.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;

import venice.db.useDB;
import venice.utils.Utils;

/**
 * 
 * This class is a model for Purchase Transaction  list
 * 
 * */

class purchaseTrTableModel extends transactionsTableModel{
    
	public purchaseTrTableModel(){
	}
	
	public purchaseTrTableModel(String sql){
		super(sql);
	}
	
	public purchaseTrTableModel(String sql, boolean ref){
		super(sql, ref);
	}

		

	public purchaseTrTableModel(String type, String startDate, String endDate){
		// The superclass is built in its reference mode first; the filtered rows are then loaded
		// into the same dtaList.
		super(type, true);

		// type is appended to the word Purchase in the classification filter
		downloadTheData(type, startDate, endDate);

	}

		
	protected void downloadTheData() {
		
		
		String query = "SELECT * FROM TransactionInfo WHERE Classification LIKE '"  + "Purchase" + "%'" + 
		               " ORDER BY TRANSACTION_DATE, Transaction_ID";
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		
		
	}

	
	protected void downloadRefData(String type) {
		
		return;
		
	}
	

	
	protected void downloadTheData(String type, String startDate, String endDate) {
		   
		String dbName = Utils.dbName; 
		SimpleDateFormat df = Utils.simpleDateFormat;
		Date date = new Date();
		String dateS = df. format(date); // today
		
		// With an empty type the pattern is 'Purchase%', so every confirmed purchase
		// classification matches.
		String query = "SELECT * FROM TransactionInfo WHERE Classification LIKE '"  + "Purchase" + type + "%' AND STATE='Confirmed' "; 
		
		// A null or empty bound is left out of the query. The start bound is exclusive and the end
		// bound inclusive, so a row dated exactly on startDate is dropped while one on endDate is
		// kept.
		if(startDate!=null && startDate.length()>0){
			query += " AND TRANSACTION_DATE > '" + startDate+ "' "; 
			
		}
		
		if(endDate!=null && endDate.length()>0){
			query += " AND TRANSACTION_DATE <= '" + endDate+ "' "; 
			
			
		}
		
		query += " ORDER BY TRANSACTION_DATE, Transaction_ID ";
			useDB.getInstance(dbName);
			useDB.selectSet(query, dtaList);
			
	}

	
	

}
