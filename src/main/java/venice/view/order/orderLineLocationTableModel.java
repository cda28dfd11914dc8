/*
 * Table model for the locations of an order line. It loads the location rows and the quantity rows
 * whose references start with the given reference into one shared column map, and shows Quantity,
 * Location Code and Location Qualifier. Rows are counted and searched by the Location_Qualifier
 * column.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class orderLineLocationTableModel extends theTableModel
{

public orderLineLocationTableModel(String recordId)
{
 super(recordId);
}

protected void setupColumnNames()
{
 String[] cNames = {"Quantity", "Location Code", "Location Qualifier"};

 // prepare the column names

  for (int i=0;i < cNames.length;i++)
    columnNames.add(new String(cNames[i]));
}

/**
 * Both queries load into the same dtaList, so location and quantity columns end up in one map,
 * each result sorted by its own reference column.
 */
protected void downloadTheData(String recordRef)
{
  String dbName = Utils.dbName;
  String refLiteral = sqlLiteral(recordRef);

  // first get all the locations
  String query = "SELECT * FROM OrdLocation " +
                 " WHERE Location_Ref LIKE '"+refLiteral+"%'" +
                 " ORDER BY Location_Ref";
  useDB.getInstance(dbName);
  useDB.selectSet(query, dtaList);

  // then get all the quantities
  query = "SELECT * FROM OrdQuantity " +
                 " WHERE Quantity_Ref LIKE '"+refLiteral+"%'" +
                 " ORDER BY Quantity_Ref";
  useDB.getInstance(dbName);
  useDB.selectSet(query, dtaList);
}

/**
 * Doubles single quotes for use inside a quoted SQL literal; a null value stays null.
 */
private static String sqlLiteral(String value)
{
  return value == null ? null : value.replace("'", "''");
}

public int getRowCount()
{
 Vector data = dtaList.get("Location_Qualifier");
    if (data == null)
      return 0;
 return data.size();
}

/**
 * Returns the first row whose Location_Qualifier equals id, or -1 when none does, because the loop
 * ends with row equal to the size when nothing matched.
 */
public int findTheDataRow(String id)
{
 Vector data = dtaList.get("Location_Qualifier");
 int row = -1;

   for (row = 0;row < data.size();row++)
     if (Objects.equals(data.elementAt(row), id)) break;

   if (row == data.size()) row = -1;

 return row;
}


}
