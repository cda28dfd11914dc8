/*
 * Lists stock items joined with catalogue products. A TableSorter wraps a StockTableModel built
 * from refreshSql. Every column is drawn with the same line renderer. Choosing a row records its
 * first two columns as recordId and Location and opens a fresh stockDetails. Delete removes the
 * product's rows from the stock, catalogue and note tables, then runs the superclass delete. Each
 * refresh variant stores a query in refreshSql and then calls the superclass refresh.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class stockList extends theList{
	/**
	 * Filled from column 1 of the row chosen in getTheDetails.
	 */
	protected  String Location = new String();
	/**
	 * Only one details window is kept. getTheDetails disposes the previous one before creating the
	 * next.
	 */
	stockDetails  details;
   
	 public stockList(String title, JDesktopPane desktop) {
	        super( title, desktop );
	    }
	 
	 public stockList(String title, JDesktopPane desktop, JParentPanel details ) {
	        super( title, desktop,details );        
	    }
	 
	 public stockList(String title, JDesktopPane desktop, String sql ) {
	        super( title, desktop, sql );        
	    } 
	 
	 protected void runChildCommand(String ID) {
	        super.details.runChildCommand(ID, "stockList");
	    }
	 
	 public   JTable createTable() {
	     	 return new renderedTable(sorter) {          
	             // Every column gets a LineCellRenderer built from the same blue foreground, tan
	             // background and the value 3.
	             public void updateRenderers() {        	 
	             	 Color color = new Color(210, 210, 180);
	             	 Color fcolor = new Color(0, 0, 155);
	
	             	 TableColumnModel colModel = this.getColumnModel();
	             	 for(int i = 0; i < colModel.getColumnCount(); i++) {
	             		 TableColumn column = colModel.getColumn(i);
	             		 column.setCellRenderer(new LineCellRenderer(fcolor, color, 3));              	         
	             	 }
	             }
	         };
	     } 
	 
	 protected void setupBottomMargin(){
		   	  
	     	bottomMargin.setBackground(new Color(40,40,50));
			
	     	bottomMargin.setForeground(Color.white);
	     	 String titleS = PropNames.getS("bt_inventory_list_caption");
			 JLabel caption = new JLabel("    "+ titleS + "    ");
			 caption.setForeground(Color.white);
			  
			 bottomMargin.add(caption, BorderLayout.CENTER);   	  
		     JLabel logo = new JLabel(new ImageIcon ( Utils.getImage("ci.gif", this) )  );		 
		     logo.setMinimumSize(new Dimension (50, 30));
		     logo.setPreferredSize(new Dimension (50, 30));
		     bottomMargin.add(logo, BorderLayout.EAST);
		     			 		 
	}
	 
	 protected void setupSorter ( ) {
		 // An empty refreshSql gives a model built with no query. Otherwise the model is built
		 // from the stored query.
		 if( refreshSql.length() ==0 )  
	        	sorter = new TableSorter(new StockTableModel());	      
	        else 
	        	sorter = new TableSorter(new StockTableModel(refreshSql));
	 }

	 protected TheDetails getTheDetails( int selectedRow ) {
		   	 
	   // Columns 0 and 1 of the sorted view must hold Strings, because they are cast and copied
	   // into recordId and Location.
	   recordId =  new String( (String)sorter.getValueAt(selectedRow,0) ); 
	   Location = new String( (String)sorter.getValueAt(selectedRow,1) );
			
	  if(details!=null) { 
		  details.dispose();
	  } 
	  
	  details = new stockDetails( null, this );
		 
      return(TheDetails)details; 

	 }

	 
	 
	 protected void deleteTheRecord(   ) {			
		 // recordId is read from the inherited selectedRow before any delete runs, so all of the
		 // deletes below use the same product ID.
		 recordId =  new String( (String)sorter.getValueAt(selectedRow,0) ); 
	     configureAttr.deleteFromDB("StockItem", "Product_ID", recordId);	
		 configureAttr.deleteFromDB("StockCategory", "Product_ID", recordId);
		 configureAttr.deleteFromDB("StockOrderRef", "Product_ID", recordId);		
		 configureAttr.deleteFromDB("StockHistory", "Product_ID", recordId);
		 configureAttr.deleteFromDB("StockNotes", "Product_ID", recordId);		 
		 configureAttr.deleteFromDB("StockUniqueNumber", "Product_ID", recordId);		 
		 configureAttr.deleteFromDB("StockItemKit", "Product_ID", recordId);		 
		 configureAttr.deleteFromDB("StockSupplier", "Product_ID", recordId);	

		 // CatProduct is keyed by Product_Number, which holds the same value as Product_ID
		 // according to the join used in the refresh queries.
		 configureAttr.deleteFromDB("CatProduct", "Product_Number",recordId  );
		 // Here the key column is null and the third argument is a raw condition. recordId is
		 // quote-escaped, and only notes of type Inventory are removed.
		 configureAttr.deleteFromDB("OrganizerSimpleNote", null,    " PLANNERENTRY_ID='"+escapeQuotes(recordId)+"' AND Type_='Inventory'");
		 
		 super.deleteTheRecord();					
		}
	 	 
	 
	 public void  refreshTheList(String where) {
				String sqlText = new String();		
				sqlText = "SELECT p.*, c.Product_Name, c.Price FROM StockItem p, CatProduct c  WHERE p.Product_ID = c.Product_Number  ";
				
				// without a condition, default to products starting with 'A'
				if( where == null ||  where.length() ==0)    
				                          where =  " UPPER(c.Product_Name) LIKE 'A%' ";
						 
				// Both branches append " AND " + where in the same way, so finding Location does
				// not change the query.
				int locPos = where.indexOf("Location");
				
				if( locPos >=0  )    
					sqlText = sqlText+ " AND "+ where  ;
				else 		                          
				   sqlText = sqlText+ " AND "+ where  ;
				
				refreshSql = sqlText;	
			   		
				super.refreshTheList();				
				
			}
	 
	 /**
	  * Ignores where and loads every stock item that has a matching catalogue product.
	  */
	 public void  refreshTheList0(String where) {
			String sqlText = new String();		
			sqlText = "SELECT p.*, c.Product_Name, c.Price FROM StockItem p, CatProduct c  WHERE p.Product_ID = c.Product_Number  ";
		
			refreshSql = sqlText;	
		   		
			super.refreshTheList();
		
		}

   public void  refreshTheList(String let, String where) {
	      String sqlText = new String();		
		  // For example, let = b gives UPPER(c.Product_Name) LIKE UPPER('b%'), which matches names
		  // starting with b or B.
		  sqlText = "SELECT p.*, c.Product_Name, c.Price FROM StockItem p, CatProduct c  WHERE p.Product_ID = c.Product_Number  AND UPPER(c.Product_Name) LIKE UPPER('"+escapeQuotes(let)+"%') "; 
			
	      // where is appended as given, so the caller must quote-escape any values inside it.
	      if( where != null && where.length() > 0 )  sqlText = sqlText+" AND "+where;	
	      
		  refreshSql = sqlText;	
	   		
		  super.refreshTheList();
		
	}
     
   
   
    public void  refreshTheListA(String sql) {
	   			
	     // The query is stored unchanged. It must select the columns the model and getTheDetails
	     // read, such as column 0 and column 1.
	     refreshSql = sql;	
	   		
		 super.refreshTheList();
		
	}

    private static String escapeQuotes(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
   
}
