/*
 * Table model listing payment headers of type Deposit or Receipt, with columns for number, amount,
 * type and name. Rows are keyed by the Payment_Number vector in the data map. With a filter, each
 * header's Amount is replaced by the sum of its deposit items that meet the filter.
 */
package venice.view.accounting.accIncome;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class accIncomeTableModel extends theTableModel {

	public accIncomeTableModel() {
		super();
	}
	
	public accIncomeTableModel(String sql, boolean bFake) {
		super(sql, bFake);
	}
	public accIncomeTableModel(String sql) {
		super(sql);
	}

	protected void setupColumnNames() {
		String[] cNames = {"Payment Number", "Amount", "Payment Type Qualifier", "Name"};
		for (int i=0; i<cNames.length; i++) columnNames.add(new String(cNames[i]));
	}
	
	public int getRowCount() {
    	Vector data = dtaList.get("Payment_Number");
    	if (data == null) return 0;
    	return data.size();
    }
	/**
	 * Returns the index of the first row whose payment number equals id, or -1 when the loop runs
	 * off the end.
	 */
	public int findTheDataRow(String id){
    	Vector data = dtaList.get("Payment_Number");
    	int row = -1;
    	for (row=0; row<data.size(); row++) if (data.elementAt(row).equals(id)) break;
    	if (row == data.size()) row = -1;
    	return row;
	}
	
	protected void downloadTheData() {
  	  String query = "SELECT o.* " +
                     "FROM AccPaymentHeader o " +
                     "WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')"; 

  	  useDB.getInstance(Utils.dbName);
	  useDB.selectSet(query, dtaList);
	}

	/**
	 * The filter does not narrow the header query; every Deposit and Receipt header is listed and
	 * the filter applies only to the item sums.
	 */
	protected void downloadTheData(String sql) {
      String query = "SELECT o.* " +
      "FROM AccPaymentHeader o " +
      "WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt')";

	  useDB.getInstance(Utils.dbName);
	  useDB.selectSet(query, dtaList);
	  
	  // with a filter, replace each amount by the sum of the matching deposit items
	  if (sql.length() > 0){
          String amountQuery = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount " +
                               "FROM AccPaymentHeader o, AccDepositItem item   " + 
                               "WHERE o.Payment_Type_Qualifier IN ('Deposit', 'Receipt') "+
                               "AND o.Payment_Number = item.Deposit_Number ";
          // The filter is appended as raw SQL and must refer to the header through the alias o.
          amountQuery += " AND " + sql;
          amountQuery += " GROUP BY o.Payment_Number "; 
          
          // Both result vectors are created ahead of time, which gives the query results columns
          // to fill.
          Hashtable data = new Hashtable();
          data.put("Amount", new Vector());
          data.put("Payment_Number", new Vector());
    	  useDB.getInstance(Utils.dbName);
    	  useDB.selectSet(amountQuery, data);
    	  
          Vector paymentNumber = dtaList.get("Payment_Number");
          Vector amount =  dtaList.get("Amount");
          
          Vector paymentNumber0 =  (Vector)data.get("Payment_Number");
          Vector newAmount =  (Vector)data.get("Amount");
          
          // The sums are matched to headers by payment number. If headers P1 and P2 are listed and
          // only P1 has matching items summing to 40, P1 shows 40 and P2 shows "0.00".
          for (int i=0; i<paymentNumber.size(); i++){
        	  String paymentNumberS = (String)paymentNumber.elementAt(i);
        	  int index = paymentNumber0.indexOf(paymentNumberS);
        	  if (index == -1) amount.set(i, "0.00");
        	  else {
        		  String newAmountS = (String)newAmount.elementAt(index);
            	  amount.set(i, newAmountS);
        	  }
          }
          dtaList.put("Amount", amount);
       }		
	}
}
