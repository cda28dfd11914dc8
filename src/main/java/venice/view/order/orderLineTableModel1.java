/*
 * Table model for order lines that also shows price and tax columns. It loads no data itself, and
 * it counts and searches rows by Line_Number.
 */
package venice.view.order;

import java.util.Objects;
import java.util.Vector;

import venice.view.theTableModel;

class orderLineTableModel1 extends theTableModel
{

public orderLineTableModel1(String recordId)
{
 super(recordId);
}

protected void setupColumnNames()
{
 String[] cNames = {"Line Number", "Product ID", "Product Name", "Quantity", "Price", "Tax Percent", "Tax Type"};

 // prepare the column names

  for (int i=0;i < cNames.length;i++)
    columnNames.add(new String(cNames[i]));
}

public int getRowCount()
{
 Vector data = dtaList.get("Line_Number");
    if (data == null)
      return 0;
 return data.size();
}

/**
 * Returns the first row whose Line_Number equals id exactly, or -1 when none matches.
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
