/*
 * Fills a purchase-order line from the product catalogue when a product number is entered in a
 * row. Each fill looks up CatProduct by that number and sets quantity to 1. It then exposes
 * PRODUCT_NUMBER as PRODUCT_ID and COST as PRICE. On the last row it appends the line followed by
 * a new blank line; on any other row it replaces that row in place. The three-argument variant
 * also puts in a default product name when the lookup returns none.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;

class purchaseOrderTableModel   extends invoiceTableModel
{
	purchaseOrderTableModel(String parentId, String parentIdName, String tableName, String idName, String[] cNames,  
	                  	String[] editNames)
	{
		super(parentId, parentIdName,   tableName,  idName,  cNames, editNames);
	}
        public void fillDataRow(String id,  int row)
        {
            // The last row is the blank entry row. With 3 rows, only row 2 counts as last, and
            // filling it appends the line and then a fresh blank row.
            boolean lastLine = (getRowCount() == (row+1));
            Hashtable theData = new Hashtable();
            initDataSet(columnNames, theData);
            // The three product columns are given empty vectors beforehand, so these keys exist
            // before selectSet fills the set.
            theData.put("COST", new Vector());
            theData.put("PRODUCT_NUMBER", new Vector());
            theData.put("PRODUCT_NAME", new Vector());
            
            // Clearing the product number on any row but the last removes that row. On the last
            // row the empty id falls through and is still looked up.
            if(id.length() ==0 && !lastLine)
            {
                removeTheLine(row);
                return;
            }        
            // Single quotes in the id are doubled for the SQL string literal, so A'1 is sent as
            // 'A''1'.
            String query = " SELECT * FROM CatProduct WHERE PRODUCT_NUMBER = '"+id.replace("'", "''") +"' ";
            Vector quantity = new Vector();
            quantity.add("1");
            
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(query, theData);
            theData.put("QUANTITY", quantity);
            
            Vector productNumber = (Vector) theData.get("PRODUCT_NUMBER");
            // PRODUCT_ID and PRICE point to the same Vector objects as PRODUCT_NUMBER and COST,
            // not to copies.
            theData.put("PRODUCT_ID",  productNumber);
            
            Vector cost = (Vector) theData.get("COST");
            theData.put("PRICE",  cost);
            
            if(lastLine)
            {
                addTheLine(theData);
                addEmptyLine();
            }
            else
                replaceTheLine(theData,row);
        }  
      public void fillDataRow(String id, String defaultS, int row)
        {
            boolean lastLine = (getRowCount() == (row+1));
            Hashtable theData = new Hashtable();
            initDataSet(columnNames, theData);
            theData.put("COST", new Vector());
            theData.put("PRODUCT_NUMBER", new Vector());
            theData.put("PRODUCT_NAME", new Vector());
            
            if(id.length() ==0 && !lastLine)
            {
                removeTheLine(row);
                return;
            }            
            String query = " SELECT * FROM CatProduct WHERE PRODUCT_NUMBER = '"+id.replace("'", "''") +"' ";
            Vector quantity = new Vector();
            quantity.add("1");
            
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(query, theData);
            
            Vector nameV = (Vector)theData.get("PRODUCT_NAME");
            
            // The default is used only when the catalogue gave no name and defaultS is non-empty.
            // For example, an id missing from CatProduct with defaultS Misc gives a line named
            // Misc.
            if(nameV.size() == 0 && defaultS != null &&
                defaultS.length() > 0 )
            {
                nameV.add(defaultS);
                theData.put("PRODUCT_NAME",  nameV);
            }
            
            theData.put("QUANTITY", quantity);
            
            Vector productNumber = (Vector) theData.get("PRODUCT_NUMBER");
            theData.put("PRODUCT_ID",  productNumber);
            
            Vector cost = (Vector) theData.get("COST");
            theData.put("PRICE",  cost);
            
            String defaultKey = "PRODUCT_NAME";
            
            if(lastLine)
            {
                // On the last row addTheLine also gets the key and the default. Replacing an
                // existing row uses only the filled data.
                addTheLine(theData,  defaultKey, defaultS);
                addEmptyLine();
            }
            else
                replaceTheLine(theData,row);
        }       
 }
