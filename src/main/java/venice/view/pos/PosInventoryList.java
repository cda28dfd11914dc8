/*
 * Table of catalogue products for the cash register, showing a catalogueTableModel inside a
 * TableSorter with custom cell renderers and a dark caption strip. Filters reach the table through
 * refreshSql: the letter, group and full-list methods each set it, then call the base
 * refreshTheList. setupSorter chooses the model constructor from refreshSql and the one-shot
 * refreshSpecial flag. When a PosPane is attached, refreshTheList() and refreshTheList(sql) also
 * make the owning PosMFrame rebuild its register tab. Deleting a row first removes that product's
 * rows from the catalogue and stock tables, then runs the base delete.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.catalogue.catalogueTableModel;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class PosInventoryList extends theList {
	
	/**
	 * One-shot flag: refreshTheListA and refreshTheList0 set it, and setupSorter reads and clears
	 * it, so only the next rebuild passes the full query with the true option.
	 */
	boolean refreshSpecial=false;
		
  	public PosInventoryList (String name, JDesktopPane desktop ) 	
  	{
		super(name, desktop);	
  	}
  	
  	public PosInventoryList (String name, JDesktopPane desktop, String sql ) 	
	{
		super(name, desktop, sql);	
	}
	
	public PosInventoryList (String name, JDesktopPane desktop
                        , JParentPanel details )
	{
		super(name, desktop, details);	
	}

	/**
	 * Fixed-frame variant: the user cannot maximise, close, resize or iconify this internal frame.
	 */
	public PosInventoryList (String name, JDesktopPane desktop
	        , JParentPanel details, boolean setSelected )
	{
		super(name, desktop, details,setSelected);
		setMaximizable(false);
		setClosable(false);
		setResizable(false);	
		setIconifiable(false);		
	}
	
	/**
	 * Register pane that refreshTheList reaches to rebuild the POS tab; while it is null,
	 * refreshing skips that rebuild.
	 */
	PosPane posPane;
	public void setPosPane(PosPane posPane) {
		this.posPane=posPane;
	}
	protected void setupBottomMargin() 
	{
		// Fills the bottom margin with a caption in the centre and a 50 by 30 logo on the east
		// side.
		bottomMargin.setBackground( new Color(30,30,50) );
		bottomMargin.setForeground(Color.white);

		JLabel    caption = new JLabel( "    CATALOGUE   " );
		caption.setForeground(Color.white);
		bottomMargin.add(  caption   , "Center");

		JLabel    logo = new JLabel( new ImageIcon(
				Utils.getImage("ci.gif",this)) );
		
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));	
		
		bottomMargin.add( logo  , "East");	
	}
	
  	/**
  	 * Chooses the model in three cases. After refreshTheListA or refreshTheList0, refreshSql goes
  	 * in with true and the flag is cleared. With no SQL, or a query starting with SELECT, the
  	 * default model is used. Any other text is passed alone; for example, refreshTheList("B","")
  	 * yields " WHERE UPPER(p.Product_Name) LIKE 'B%' ", which takes the last branch.
  	 */
  	protected void setupSorter()
	{
	    if (refreshSpecial && refreshSql!=null)
	    {
	        sorter =new TableSorter(new catalogueTableModel( refreshSql, true));
	        refreshSpecial=false;
	    }
	    else if ( refreshSql==null ||	refreshSql.startsWith("SELECT"))
		    sorter =new TableSorter(new catalogueTableModel());
     	 
	    else sorter =  new TableSorter(new catalogueTableModel(   refreshSql ));
	}	
	
  	/**
  	 * Runs a complete SELECT statement, such as the group query built in PosItemListPane; the flag
  	 * makes setupSorter pass it with the true option.
  	 */
  	public void refreshTheListA(String sql)
	{
		refreshSql=sql;
        refreshSpecial=true;
		super.refreshTheList();
	}
  
	protected TheDetails getTheDetails(int selectedRow) 
	{
		// Column 0 of the sorted view is taken as recordId before the details form is created with
		// this list as its parent.
		recordId = new String( (String) sorter.getValueAt(selectedRow,0) );
		PosCatalogueDetails helpDetails = new PosCatalogueDetails(
				null, this);
		return helpDetails;
	}
		
	/**
	 * Stores the filter and refreshes through the override below, so an attached register pane is
	 * rebuilt as well.
	 */
	public void refreshTheList(String sql)
	{
		refreshSql=sql;
		refreshTheList();
	}
    public void refreshTheList()
    {
    	super.refreshTheList();
    	// Once the data has reloaded, the owning frame replaces its register tab with a new
    	// PosPane.
    	if (posPane!=null)
    	{
    		PosMFrame frame=posPane.parent;
    		frame.resetPosPane();
    	}
    }
	
	public void refreshTheList0(String sql)
	{
	    
		 // Shows all products: a fixed SELECT of number, bar code, name, description and price
		 // from CatProduct, marked special so the model receives the whole statement.
		 String selectSql= 
	      "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, p.Product_Description, p.Price  FROM CatProduct p  ";
	     
		 refreshSpecial=true;
		refreshSql=selectSql;
		super.refreshTheList();
	}
	
    /**
     * Matches names that start with let, with UPPER applied on the column side, and optionally
     * ANDs sql; for example, let="M" and sql="p.Price>5" give " WHERE UPPER(p.Product_Name) LIKE
     * 'M%'  AND p.Price>5". It calls the base refresh directly, so the register tab is not
     * rebuilt.
     */
    public void refreshTheList(String let,String sql)
    {
        	String s = " WHERE UPPER(p.Product_Name) LIKE '"+let+"%' ";
        	if (sql!=null && sql.length()>0) s +=" AND "+sql;
          refreshSql=s;
        
          super.refreshTheList();
    }
	
  	public JTable createTable()
	{
  		JTable table = new renderedTable(sorter)
		{
  			// Every column, however many the model has, gets a LineCellRenderer with the same
  			// white foreground and green-toned background.
  			public void updateRenderers()
  			{ 
  				
  				Color color = new Color(110,130,80 );    
  				Color fcolor = new Color(255, 255, 255 );    
  				TableColumnModel colModel = getColumnModel(); 
				
  				for(int i=0; i<colModel.getColumnCount(); i++)
				{
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(
					  new LineCellRenderer(  fcolor, color, 3 ) );
				}				
			}	
		
			}; 
		
	       return table;	
	}
  	protected void deleteTheRecord()
  	{     
  	  // The product number from column 0 of the selected sorted row keys each delete below:
  	  // Product_Number in the Cat tables and Product_ID in the Stock tables. The base delete runs
  	  // only after all of these.
  	  recordId = new String( (String) sorter.getValueAt(selectedRow,0) );  	 
  	  configureAttr.deleteFromDB( "CatProduct", "Product_Number" , recordId);
      
  	configureAttr.deleteFromDB( "CatPrice", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatPackDim", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatPriceDim", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatPackConf", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatTax", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatHazardInfo", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatOrderCountry", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatPalletConf", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatNextLowLevel", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatAllowCharges", "Product_Number" , recordId);	
      configureAttr.deleteFromDB( "CatDates", "Product_Number" , recordId);
      configureAttr.deleteFromDB( "CatProductGroupX", "Product_Number" , recordId);
      
      
     //inventory
      configureAttr.deleteFromDB( "StockItem", "Product_ID" , recordId);	
      configureAttr.deleteFromDB( "StockCategory", "Product_ID" , recordId);	
      configureAttr.deleteFromDB( "StockOrderRef", "Product_ID" , recordId);	
      configureAttr.deleteFromDB( "StockHistory", "Product_ID" , recordId);
      configureAttr.deleteFromDB( "StockNotes", "Product_ID" , recordId);
      configureAttr.deleteFromDB( "StockUniqueNumber", "Product_ID" , recordId);
      configureAttr.deleteFromDB( "StockItemKit", "Product_ID" , recordId);
      
  	    super.deleteTheRecord();
  	}
  
  /**
   * Static, so it needs no selected row: it runs deleteFromDB over the same Cat and Stock tables
   * as deleteTheRecord, passing empty strings in place of the record id, and for the Stock tables
   * in place of the key column too.
   */
  public static void deleteTheCatalogue()
  {
      configureAttr.deleteFromDB( "CatProduct", "Product_Number" , "");	  	
  	  configureAttr.deleteFromDB( "CatPrice", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatPackDim", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatPriceDim", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatPackConf", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatTax", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatHazardInfo", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatOrderCountry", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatPalletConf", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatNextLowLevel", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatAllowCharges", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatDates", "Product_Number" , "");	
      configureAttr.deleteFromDB( "CatProductGroupX", "Product_Number" , "");	
      
     //inventory
      configureAttr.deleteFromDB( "StockItem", "" , "");	
      configureAttr.deleteFromDB( "StockCategory", "" , "");	
      configureAttr.deleteFromDB( "StockOrderRef", "" , "");	
      configureAttr.deleteFromDB( "StockHistory", "" , "");
      configureAttr.deleteFromDB( "StockNotes", "" , "");
      configureAttr.deleteFromDB( "StockUniqueNumber", "" , "");
      configureAttr.deleteFromDB( "StockItemKit", "" , "");
      
  }
}
