/*
 * Loads every detail-level account from AccountInfo, ordered by account number, and rewrites the
 * coded Classification and Account_Type columns into display text through AccountingUtils.
 */
package venice.view.accounting;

import java.util.Iterator;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;

class ChartOfAccountsTableModelReport extends AccountInfoTableModel {
  public ChartOfAccountsTableModelReport(){
  }

  public ChartOfAccountsTableModelReport(String sql){
    super(sql);
  }

  protected void downloadTheData(){
    String query = "SELECT Account_Number, Account_Name, Account_Type, "+
        "Classification, Current_Balance FROM AccountInfo ";
    query += " WHERE Account_Type='Details' ORDER BY Account_Number ";
    useDB.getInstance(Utils.dbName);
    // postProcessDtaList reads the Classification and Account_Type vectors that selectSet leaves
    // in dtaList, so it must run after the query.
    useDB.selectSet(query, dtaList);
    postProcessDtaList();
  }

  /**
   * Replaces each of the two column vectors with a new vector of decoded values in the same order,
   * keeping rows aligned with the other columns.
   */
  public void postProcessDtaList(){
    // change classification
    Vector classification =dtaList.get("Classification");
    Vector classificationA = new Vector();
    for(Iterator it=classification.iterator(); it.hasNext();){
      String entry=(String)it.next();
      entry = AccountingUtils.decodeAccountType(entry);
      classificationA.add(entry);
    }
    dtaList.put("Classification", classificationA);
    // change account types
    Vector type =dtaList.get("Account_Type");
    Vector typeA = new Vector();
    for(Iterator it=type.iterator(); it.hasNext();){
      String entry=(String)it.next();
      entry = AccountingUtils.decodeAccountRecType(entry);
      typeA.add(entry);
    }
    dtaList.put("Account_Type", typeA);
  }

}
