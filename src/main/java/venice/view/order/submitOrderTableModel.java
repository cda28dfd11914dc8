/*
 * Table model listing orders whose Processing_State is "Received". The query result is stored in
 * dtaList as one Vector per column name, and both the row count and the row lookup use the
 * Order_Number column.
 */
package venice.view.order;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

class submitOrderTableModel extends theTableModel {

   public submitOrderTableModel() {
      super();
    }

   public submitOrderTableModel(String sql) {
      super(sql);
    }

   protected void setupColumnNames() {
      String[] cNames = {"Order Number","Order Date","Delivery Date",
                         "Payment Due Date","Total Price","Processing State",
                         "Order Type Qualifier","Customer"};
      // Eight display headers are added to columnNames, one for each table column.
      for (int i = 0 ; i < cNames.length; i++)
           columnNames.add(new String(cNames[i]));
    }


   public int getRowCount() {
      @SuppressWarnings("unchecked")
   Vector <String> data = dtaList.get("Order_Number");
      // Before any data is loaded the Order_Number column is absent, and the table reports zero
      // rows instead of failing.
      if (data == null) return 0;
      else
           return data.size();
    }

    public int findTheDataRow(String id) {
       @SuppressWarnings("unchecked")
   Vector <String> data = dtaList.get("Order_Number");
       // Linear search: if no row matches, the loop ends with row equal to the size, which becomes
       // -1; unlike getRowCount, a missing column here throws.
       int row = -1;
       for (row = 0 ; row < data.size(); row++) {
          if (data.elementAt(row).equals(id)) break;
       }
       if (row == data.size()) row = -1;
       return row;
     }

   protected void downloadTheData() {
      String dbName = Utils.dbName;
      String query = "SELECT o.* FROM OrdHeader o WHERE o.Processing_State = 'Received'";
      // getInstance is called for the configured database before the static selectSet fills
      // dtaList with the query result.
      useDB.getInstance(dbName);
      useDB.selectSet(query,dtaList);
    }
}
