/*
 * Builds the inventory window from four panes and a menu bar. The menu bar holds file,
 * export/import, an optional upload menu and help. Each import action asks for a CSV file, then
 * passes the path either to StockTableModel.importMYOBItemData or to Order.processBulkCSV with
 * "STOCK". Upload and both download modes pass the subsystem code "INV", the same code given to
 * addMenus.
 */
package venice.view.stock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.model.order.Order;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainMultiFrame;
import venice.view.catalogue.CatalogueGroupPane;

public class stockFrame extends MainMultiFrame {
    /**
     * These field initializers run before the constructor body, which adds the panes in this
     * order: full inventory, product categories, stock alerts, product kits.
     */
    StockCatPane cPane = new StockCatPane();
    StockAlertsPane sAlertsPane = new StockAlertsPane();
    
    CatalogueGroupPane cgPane = new CatalogueGroupPane();
    stockBMPane bmPane = new stockBMPane();
    
    
    public stockFrame() {
    	
    	addPanel(cPane,  barChartI,PropNames.getS("bt_full_inventory_caption"));
    	
    	addPanel(cgPane,  barChartI,PropNames.getS("bt_product_categories"));
    	
    	addPanel(sAlertsPane,  barChartI,PropNames.getS("bt_stock_alerts"));
    	
    	addPanel(bmPane,  barChartI,PropNames.getS("bt_product_kits"));
    }
    
    protected void buildMenus() {
    	subsystem = PropNames.getS("bt_inventory");
	  	menuBar = new JMenuBar();
	  	menuBar.setOpaque( true );
	  	buildFileMenu ();
	  	
	  	JMenu export =	buildExportMenu ();
	  	JMenu upload =	buildUploadMenu ();
	  	
	  	buildHelpMenu ();
	  	 
	  	// The upload menu is added only when UploadService.canUpload() allows it. When it is
	  	// added, it comes before the export menu.
	  	if( UploadService.canUpload() ) {
	  		menuBar.add(upload);
	  	}  
	  	
	  	menuBar.add(export);
	  	
	  	addMenus("INV");
	  	setJMenuBar( menuBar ); 
   }
   
   public JMenu buildExportMenu () {
		
	     JMenu exportMenu = new JMenu( PropNames.getS("bt_export_import") );
	     
	     // JMenu.add(JMenuItem) returns the item it was given, so casting the result back to JMenu
	     // is valid. Each import submenu gets one "stock items" entry below.
	     JMenu importMenuItem = (JMenu)exportMenu.add (  new JMenu( PropNames.getS("bt_import_csv_myob") ));
	     
	     JMenu importMenuItemA = (JMenu)exportMenu.add (  new JMenu( PropNames.getS("bt_import_csv_android") ));
	     
		 createExportMenuItem(importMenuItem,
                 PropNames.getS("bt_stock_items"),
		            new ActionListener() {
		                public void actionPerformed(ActionEvent e) { importMYOBItems() ; }
		            }); 
		 
		 createExportMenuItem(importMenuItemA,
	                 PropNames.getS("bt_stock_items"),
			            new ActionListener() {
			                public void actionPerformed(ActionEvent e) { importAndroidItems() ; }
			            }); 
	
		 
		 return exportMenu;
   }
   
	void importMYOBItems() {
		
		 String titleS = PropNames.getS("bt_choose_csv_file");
		
		 String filename = Utils.choseFile(this,
				 Utils.outcomingMYOBDir , "txt,csv", "MYOB CSV Files" , true);
		
		// A null filename shows the "choose CSV file" prompt as a message. An empty name returns
		// without any message and without importing.
		if (filename == null) {
			AOptionPane.showMessageDialog(this, titleS );
			return;
		}

		if (filename.length() == 0)       return;
		
		StockTableModel.importMYOBItemData(filename);
	}
	
	void importAndroidItems() {
		String titleS = PropNames.getS("bt_choose_csv_file");
		// The Android import browses the same starting directory as the MYOB import. It differs
		// only in the filter description and in the handler it calls.
		String filename = Utils.choseFile(this,
				Utils.outcomingMYOBDir , "txt,csv", "Android CSV Files" , true);
		
	if( filename==null ) {
	  AOptionPane.showMessageDialog (this, titleS );
	  return;
	}
	
	if( filename.length()==0 )       return;
	

	// The "STOCK" argument sends the chosen CSV through Order's bulk processing in its stock mode.
	Order.processBulkCSV(filename,"STOCK");
	}
	   
	   
	  // upload data method
	   
	   protected   void uploadData() {
		 UploadDataUtils.uploadSubsystemData("INV");
	   }	

	   protected   void downloadDataReset() {
			 // true requests a reset download. downloadDataMerge passes false for a merge.
			 UploadDataUtils.requestSubsystemData("INV",true);
	   }	   
	   
	   protected   void downloadDataMerge() {
			 UploadDataUtils.requestSubsystemData("INV",false);
	   }	
	   
}
