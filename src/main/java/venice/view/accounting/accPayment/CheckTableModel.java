/*
 * Holds the expense rows of one check, with data kept column-wise in dtaList, a Hashtable from
 * column name to a Vector of cells. fillTheData loads the debit lines of the parent transaction.
 * Picking an account then runs fillDataRow, or fillDataRowA when the caller supplies the amount.
 * Either one reads the account's AccountInfo record and either appends a row plus a new blank row
 * (when the last row was picked) or replaces the picked row. The row count comes from the
 * ACCOUNT_NAME column.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.editTableModel;

public class CheckTableModel extends editTableModel
{
  /**
   * The owning table, used for the unassigned balance and for repainting.
   */
  CheckTable theParent;

  public CheckTableModel(CheckTable theParent, String keyValue, String keyName, String tableName, String idName, String [] columnNames, String [] editColumnNames)
  {
    super(keyValue, keyName, tableName, idName, columnNames, editColumnNames);

    this.theParent= theParent;
  }

  @Override
  public void fillDataRow(String key, int selectedRow)
  {
    // True when the picked row is the final, blank row.
    boolean lastLine= (getRowCount() == selectedRow+1);

    Hashtable theData= new Hashtable();

    initDataSet(columnNames, theData);

    // Clearing the account on any row but the last deletes that row and stops before any query.
    if (key.length() == 0 && !lastLine)
    {
      removeTheLine(selectedRow);
      theData.put("AMOUNT", "");
      return;
    }

    // Quotes in the name are doubled so that a name containing an apostrophe stays inside the SQL
    // literal.
    String query= " SELECT * FROM AccountInfo WHERE ACCOUNT_NAME = '" + key.replace("'", "''") + "' ";

    Vector quantity= new Vector();
    // Computed before the row is added or replaced, so a picked account's amount defaults to the
    // balance still unassigned; the row's own old amount is added back, as it is replaced. For
    // example, a total of 100.00 with 60.00 already on other rows gives 40.00.
    quantity.add(NumberUtils.addMoney(theParent.calculateThePrice(), (String) ((Vector) dtaList.get("AMOUNT")).elementAt(selectedRow)));

    Vector idNameV= new Vector();
    idNameV.add(key);

    useDB.getInstance(Utils.dbName);
    // The account's columns are filled first, and AMOUNT and PAYMENT_CATEGORY are put afterwards
    // so the query results cannot replace them.
    useDB.selectSet(query, theData);

    theData.put("AMOUNT", quantity);
    theData.put("PAYMENT_CATEGORY", idNameV);

    if (lastLine)
    {
      addTheLine(theData);

      addEmptyLine();
    }
    else
      replaceTheLine(theData, selectedRow);
  }


  /**
   * Same as fillDataRow, but the amount is given by the caller. Replacing a row here also
   * appends a blank row and repaints the table.
   */
  @Override
  public void fillDataRowA(String key, int selectedRow, double amount)
  {
    boolean lastLine= (getRowCount() == selectedRow+1);

    Hashtable theData= new Hashtable();

    initDataSet(columnNames, theData);

    if (key.length() == 0 && !lastLine)
    {
      removeTheLine(selectedRow);
      theData.put("AMOUNT", "");
      return;
    }

    String query= " SELECT * FROM AccountInfo WHERE ACCOUNT_NAME = '" + key.replace("'", "''") + "' ";

    Vector quantity= new Vector();
    // The caller's amount is shown in money format, unlike fillDataRow, which computes it.
    String amountS= NumberUtils.showMoney(amount);
    quantity.add(amountS);

    Vector idNameV= new Vector();
    idNameV.add(key);

    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, theData);

    theData.put("AMOUNT", quantity);
    theData.put("PAYMENT_CATEGORY", idNameV);

    if (lastLine)
    {
      addTheLine(theData);

      addEmptyLine();
    }
    else
    {
      replaceTheLine(theData, selectedRow);

      addEmptyLine();

      theParent.repaint();
    }
  }


  @Override
  public void fillTheData()
  {
    // Without a parent transaction nothing is loaded, and the model keeps the empty columns made
    // by init.
    if (parentIdName == null || parentId == null)
      return;

    // A fresh ACCOUNT_NAME column is supplied before the query fills it.
    dtaList.put("ACCOUNT_NAME", new Vector());

    // Only the Debit lines of the parent transaction are loaded, with quotes in the id doubled.
    String query= " SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID = '" + parentId.replace("'", "''") +
     "' AND DEBIT_OR_CREDIT='Debit'";

    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);

    // PAYMENT_CATEGORY starts as a copy of ACCOUNT_NAME, held in its own Vector.
    Vector id= (Vector) dtaList.get("ACCOUNT_NAME");

    dtaList.put("PAYMENT_CATEGORY", new Vector(id));

  }


  @Override
  public int getRowCount()
  {
    // A missing ACCOUNT_NAME column counts as zero rows.
    Vector data= (Vector) dtaList.get("ACCOUNT_NAME");

    if (data == null)
      return 0;

    return data.size();
  }


  @Override
  protected void init()
  {
    setupColumnNames();

    dtaList= new Hashtable();

    // The stored columns are ACCOUNT_NAME, "PAYMENT CATEGORY" and AMOUNT, while setupColumnNames
    // lists PAYMENT_CATEGORY and AMOUNT in columnNames.
    Vector<String> columnNamesV= new Vector<String>();
    columnNamesV.add("ACCOUNT_NAME");	// 0
    columnNamesV.add("PAYMENT CATEGORY");  // 1
    columnNamesV.add("AMOUNT");

    initDataSet(columnNamesV, dtaList);
  }


  @Override
  protected void setupColumnNames()
  {
    String[] cNames= {"PAYMENT_CATEGORY", "AMOUNT"};

    for (int i= 0; i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));
  }

  /**
   * Both arguments are ignored. The result is every Details account in the Expenses category,
   * sorted by name.
   */
  @Override
  public Vector seletKeyValues(String keyValue, String condition)
  {
    String query= " SELECT ACCOUNT_NAME FROM AccountInfo WHERE Account_Type='Details'  AND Category='Expenses' ORDER BY ACCOUNT_NAME";

    Vector data= new Vector();
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, data);

    return data;
  }
}
