package venice.view.customer;

import java.util.Vector;

public class customerTableModelA extends customerTableModel{

//************************************************************************
//The constructor for a customer list table model.
//*************************************************************************
     public customerTableModelA(int customerOrSupplier)
     {
        super( customerOrSupplier );
     }
//************************************************************************
//Sets up the columns headings vector that is used by the super classes for the tables
//*************************************************************************
protected void setupColumnNames()
{
   String[]cNames=
   {
      "Customer_ID","Customer_Name"
   };
   for(int i=0;i<cNames.length;i++)
     columnNames.add(new String(cNames[i]));
}
public int getRowCount()
{
   // Rows are counted from the Customer_ID column. Before any data is loaded that key is absent,
   // and the table then shows no rows.
   Vector data=dtaList.get("Customer_ID");
   if(data==null)return 0;
   return data.size();
}
}
