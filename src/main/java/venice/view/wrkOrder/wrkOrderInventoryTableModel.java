/*
 * Table model for the inventory lines of a work order. Its columns come from the captions
 * configured for WrkOrderInventory, and its row count follows the Record_ID column. A static
 * helper counts an order's lines by querying the database directly.
 */
package venice.view.wrkOrder;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

 class wrkOrderInventoryTableModel extends theTableModel
  {
    String organizerID = new String();

    public
    wrkOrderInventoryTableModel( String sql)
    {
       super(sql);
    }

    static String cNames [] = configureAttr.getLstCaptionsS("WrkOrderInventory");
    protected void setupColumnNames()
    {

      // The loop stops one short, so the last configured caption does not become a column.
      for(int i = 0; i < cNames.length-1; i++)
        columnNames.add(new String( cNames[i]));
    }


    public int getRowCount()
    {
      if(dtaList.get("Record_ID")==null)  return 0;
      Vector data = dtaList.get("Record_ID");
      return data.size();
    }

    public static int getRowCount(String recordId)
    {
     // For recordId 42 this counts the WrkOrderInventory rows whose Order_Number is '42', read
     // into a new Record_ID vector.
     String sql =  new StringBuilder( "SELECT Record_ID FROM WrkOrderInventory WHERE Order_Number='").append(recordId).append("'").toString();
    
      Hashtable data = new Hashtable() ;
      data.put("Record_ID", new Vector ());
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, data);
      Vector dataV = (Vector) data.get("Record_ID");
       return dataV.size();
    }



  }
