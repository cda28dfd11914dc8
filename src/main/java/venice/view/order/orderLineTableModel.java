/*
 * Table model that lists the lines of an order with line number, product ID, product name and
 * quantity. downloadTheData joins each OrdLine row with its catalog product and its quantity row,
 * and falls back to the bare lines when that query fails. Rows are counted and found by
 * Line_Number.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class orderLineTableModel extends theTableModel
{

public orderLineTableModel(String recordId)
{
 super(recordId);
}

protected void setupColumnNames()
{
 String[] cNames = {"Line Number", "Product ID", "Product Name", "Quantity"};

 // prepare the column names

  for (int i=0;i < cNames.length;i++)
    columnNames.add(new String(cNames[i]));
}

/**
 * Adds the product name and the quantity to each line, ordered by line number.
 */
protected void downloadTheData(String recordRef)
{
  String dbName = Utils.dbName;
  // The reference is matched as a prefix with LIKE, so every line whose Line_Ref starts with it is
  // loaded. A line's quantity comes from the OrdQuantity row whose Quantity_Ref is the line
  // reference followed by .0, and the left joins keep lines that have no product or quantity row.
  String refLiteral = sqlLiteral(recordRef);

  // first get all the lines
  String query = " SELECT l.*, p.Product_Name, q.Quantity " +
                 " FROM OrdLine l " +
                 " LEFT JOIN CatProduct p ON p.Product_Number=l.Product_ID " +
                 " LEFT JOIN OrdQuantity q ON q.Quantity_Ref = l.Line_Ref || '.0' " +
                 " WHERE Line_Ref LIKE '"+refLiteral+"%' " +
                 " ORDER BY Line_Number ";
  useDB.getInstance(dbName);

  // fall back to the plain lines when the joined query fails
  if (!useDB.selectSet(query, dtaList))
  {
    query = " SELECT * " +
                 " FROM OrdLine " +
                 " WHERE Line_Ref LIKE '"+refLiteral+"%' " +
                 " ORDER BY Line_Number ";
    useDB.getInstance(dbName);
    useDB.selectSet(query, dtaList);
  }
}

private static String sqlLiteral(String value)
{
  return value == null ? null : value.replace("'", "''");
}

/**
 * Returns 0 when nothing has been loaded or there is no Line_Number column.
 */
public int getRowCount()
{
  int sz = 0;

  if (dtaList != null)
  {
   Vector data = dtaList.get("Line_Number");
     if (data == null)
      return 0;

    sz = data.size();
  }

  return sz;
}

/**
 * Exact match on Line_Number, returning -1 when no line has that number. dtaList must already hold
 * a Line_Number column, because this method does not check for one.
 */
public int findTheDataRow(String id)
{
 Vector data = dtaList.get("Line_Number");
 int row = -1;

   for (row = 0;row < data.size();row++)
     if (Objects.equals(data.elementAt(row), id)) break;

   if (row == data.size()) row = -1;

 return row;
}


}
