/*
 * Details dialog for one stock kit, with a form built from the StockKit configuration. It loads
 * the kit's row by StockKit_ID, and for a kit with a record id it adds an "Inventory Items" tab
 * listing the kit's products. Saving writes the form back, refreshes the list and closes the
 * dialog. Closing also disposes the product panel's child forms, and the report sends the kit
 * fields as pipe-separated pairs.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.configureAttr;

class stockBMDetails extends TheDetails {

	protected Vector feildLVStockBM = new Vector();
	
	protected Hashtable feildLHStockBM  ;
	
	
	//stockBM Details
	protected Hashtable dtaHStockBM ;
	
	/**
	 * Loaded once per class from the StockKit configuration: captions, types, attributes, defaults
	 * and selections. They must line up index by index when the panel is built and saved.
	 */
	static String[] stockBMCStr  =configureAttr.getDetCaptionsS("StockKit","StockKit")  ;
 
	static String[] stockBMTypeInt  =configureAttr.getDTypeS("StockKit","StockKit") ;
	//attributes
	static String[] stockBMAStr = configureAttr.getDetAttrsS("StockKit");
	
    static String[] stockBMDfStr = configureAttr.getDDefaultsS( "StockKit",
    	      "StockKit");
	static String[] stockBMSlStr = configureAttr.getDSelectionS("StockKit","StockKit");	

	static Hashtable stockBMNameVal = configureAttr.getAttrData("StockKit","StockKit");
	
	JPanel stockBM;
	
	stockBMProductDetailsP stockBMList;
	
	public stockBMDetails(JFrame frame,  Object p ) {
		super("Stock Kit", p, true);
		// init must come first, because it creates the maps and downloads the record that
		// fillTheDataS copies into the fields.
		init();	
		fillTheDataS( feildLHStockBM,dtaHStockBM,stockBMNameVal);
	   ((JTabbedPane)tabs).addTab("Stock Kit",null,stockBM);
	    if(recordId != null && recordId.length()>0){
	    	
	    	stockBMList  = new stockBMProductDetailsP(recordId, this );
	    	((JTabbedPane)tabs).addTab("Inventory Items",null,stockBMList);
	    	
	    
	    } 
	    
		}
	
 protected void downloadTheData(String recordId){
	 if(recordId != null && recordId.length()>0){
	  // With a null or empty id nothing is loaded, and dtaHStockBM keeps the values set by
	  // Utils.initDataSet.
	  downloadUniqueRecord( "StockKit_ID",recordId, "StockKit", dtaHStockBM);
	  
	 }
 }//end of download
 
	 
	protected void init() {
	  //Stock Kit
		feildLHStockBM= new Hashtable( stockBMCStr.length);
		dtaHStockBM= new Hashtable( stockBMAStr.length);
	    stockBM=setupAPanel(stockBMCStr,stockBMTypeInt,feildLHStockBM,stockBMSlStr, stockBMDfStr , "StockKit",false);
	    // Initial values are set before the download, so downloaded values overwrite them.
	    Utils.initDataSet(stockBMAStr, dtaHStockBM);
	    
	    downloadTheData(recordId);


	  
	}//end of init
	
	
	   public void  savePPressed(	String panelName){
	    	// Single quotes in the id are doubled; the caller's list is refreshed before the
	    	// dialog closes.
	    	String sqlWhere = " WHERE StockKit_ID='" + recordId.replace("'", "''") + "' ";
	    	
	 	   configureAttr.writeTextFToDB( "StockKit",
			   stockBMAStr,
			   stockBMCStr,
			   feildLHStockBM,
			   sqlWhere,
			   recordId,
			   true,
			   false
			   );
	 	   refreshList(); 
	 	   closePressed();
	    }
	
	public void dispose(){
		
		// The product panel exists only for a kit with a record id; its open list and detail forms
		// are disposed before this dialog.
		if(stockBMList != null){
			if( stockBMList.sListForm !=null )stockBMList.sListForm.dispose();
			if( stockBMList.sForm !=null )stockBMList.sForm.dispose();
		}
		super.dispose();
	}   
	

    protected JPanel theHeadPanel(){
        JPanel thePanel = new JPanel(new BorderLayout());
        // Header with no extra values above an etched bottom strip with the "PRODUCT KIT" title.
        JPanel headPanel = theHeadPanelMain(null,null);
        thePanel.add(headPanel,BorderLayout.CENTER);
        JPanel bottomMargin = setBottomMargin();
        thePanel.add(bottomMargin,BorderLayout.SOUTH);
        return thePanel;
    }
    
    protected JPanel setBottomMargin(){
        JPanel bottomMargin = new JPanel(new BorderLayout());
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground(Color.white);
        JLabel titleLabel = new JLabel("       PRODUCT KIT  ");
        titleLabel.setPreferredSize(new Dimension(300, 27));
        bottomMargin.add(titleLabel,BorderLayout.CENTER);
        return bottomMargin;
    }
    
    public void reportPressed(){
        // Names and values follow the same order and each ends with "|". For kit K1 the values
        // read "Stock Kit|K1|<description>|<location>|<quantity>|".
        parNames = "Title|Stock Kit ID|Description|Location|Quantity|";
        parValues = "Stock Kit" + "|" + (String)dtaHStockBM.get("StockKit_ID")
        + "|" + (String)dtaHStockBM.get("Description") + "|"
                + (String)dtaHStockBM.get("Location") + "|"
        + (String)dtaHStockBM.get("Quantity") + "|";
        // Uses the product panel's table model, which exists only when the kit has a record id.
        reportPressedRCap("stockBMDetailsReport", "Stock Kit", stockBMList.stockKitItemTableModel);
    }
	
}
