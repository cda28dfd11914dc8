/*
 * Table model for the transaction rows of an investment account, with a Boolean Cleared column.
 * Static helpers mark link rows as cleared and change an account's current balance.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.actTableModel;

public class transactionsInvestmentsRecTableModel extends actTableModel
{
     protected void setupColumnNames()
   {
      String  columnNamesA[] = {"Transaction ID","Balance Change","Balance","Transaction Date","Classification", "Comment","Cleared"};
      for (int i = 0; i < columnNamesA.length; i++)
           columnNames.add(new String(columnNamesA[i]));
   }

     public transactionsInvestmentsRecTableModel()
   {
      // Both constructors set AccountInvestments, but downloadTheData switches the table before
      // loading.
      sTableName = "AccountInvestments" ;
   }
  public transactionsInvestmentsRecTableModel(String sql)
  {
    super(sql);
    sTableName = "AccountInvestments" ;
   }
  /**
   * Spaces in column names become underscores. Cleared is typed Boolean, and every other column is
   * typed String.
   */
  protected void initSyntax( Vector names, Hashtable values)
  {
       for(int i=0; i < names.size(); i++)
       {
           String name= ((String)names.elementAt(i)).replace(' ', '_');
           if( name.equals("Cleared"))
              values.put(name, "Boolean") ;
           else
             values.put(name, "String");

       }
   }

  protected  void  downloadTheData()
  {

      // The data is read from the AccInvestmentsTransactionX link table, and sTableName keeps that
      // value afterwards.
      sTableName = "AccInvestmentsTransactionX";
      super.downloadTheData();
  }

    public  int getRowCount()
  {
      // The row count is the number of values loaded for Transaction_ID, or zero before any data
      // is loaded.
      Vector data = dtaList.get("Transaction_ID");
      if( data == null)
        return 0 ;
      return data.size() ;
  }
 /**
  * Marks the listed link rows of one account as cleared; an empty vector does nothing. The ids "5"
  * and "9" build the IN list "'5', '9'".
  */
 static void setCleared( String accNumber, Vector transactionIdV)
 {
   int sz= transactionIdV.size();
   if(sz == 0)
     return ;
   String inStr="";
   for (int i=0; i < sz-1; i++)
   {
     inStr += "'" + transactionIdV.elementAt(i) +"', " ;
   }
     inStr+= "'" + transactionIdV.elementAt(sz-1) +"'";
   String query= " UPDATE AccInvestmentsTransactionX SET Cleared=1 WHERE Account_Number='" +accNumber +"' AND " +
                                 " Transaction_ID IN (" + inStr +")" ;
   useDB.getInstance(Utils.dbName);
   useDB.updateUnique(query, null);
  }
 /**
  * Reads Balance_Current, with an empty value counted as 0, and adds or subtracts change. For
  * example, 100 plus "30" is 130 with debit true, or 70 with debit false. The result is then
  * written back.
  */
 static void updateAccountBalanceTr(String accNumber, String change, boolean debit)
 {
     Hashtable dta=  new Hashtable();
     dta.put("Balance_Current", new String());
     String query ="Select Balance_Current FROM  AccountInvestments WHERE " + " Account_Number='" + accNumber +"'";
     useDB.getInstance(Utils.dbName);
     useDB.selectUnique(query, dta);
     double currentBal = 0 ;
     if( dta.get("Balance_Current") != null && ((String) dta.get("Balance_Current")).length() > 0)
         currentBal = NumberUtils.stringToMoney((String) dta.get("Balance_Current"));
     double changeF = NumberUtils.stringToMoney(change);
     if( debit)
        currentBal += changeF ;
     else
        currentBal -= changeF ;
     String currentBalS= NumberUtils.showMoney(currentBal) ;
     query = " UPDATE AccountInvestments SET Balance_Current=" + currentBalS + " WHERE Account_Number='" +accNumber +"'";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);
 }

}
