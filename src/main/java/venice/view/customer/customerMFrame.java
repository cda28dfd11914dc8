/*
 * Main CRM window. It stacks panels for customers, suppliers, contacts and employees, and builds a
 * menu bar with file, export/import, help and, when allowed, upload menus. The import items ask
 * for a CSV file and pass it to the customer table model or to a column-mapping form for
 * OrganizerContacts. The upload and download overrides pass the CRM subsystem name to
 * UploadDataUtils.
 */
package venice.view.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.AOptionPane;
import venice.view.MainMultiFrame;

public class customerMFrame extends MainMultiFrame {
    /**
     * Type 1 lists customers and type 0 suppliers.
     */
    CustomerPane        cPane= new  CustomerPane( 1 );
    CustomerPane        sPane= new CustomerPane( 0 );
    OrganizerPane  organizerPane = new OrganizerPane( this );
    ContactTabPane contactTabPane = new ContactTabPane(this);
    /**
     * Static, so it must be set before a frame is built; the supplier panel is added only when it
     * is 0 or 2.
     */
    public static int         completeType= 0;
    
    public customerMFrame() {
        super();
        addPanel( cPane, profileI, PropNames.getS( "bt_customers_caption" ).toUpperCase() );
        if (completeType == 0 || completeType == 2) 	addPanel( sPane, profileI, PropNames.getS( "bt_suppliers_caption" ).toUpperCase() );
        addPanel( contactTabPane, profileI, PropNames.getS( "bt_clients_caption" ).toUpperCase() );
        addPanel( new userPane( this, organizerPane ), profileI, PropNames.getS( "bt_employees_caption" ).toUpperCase() );
    }
    protected void buildMenus() {
        // The subsystem name is set, then the menus are built; the upload menu joins the bar only
        // when UploadService.canUpload() allows it, and the export menu is added after it.
        subsystem= PropNames.getS( "bt_crm" );
        menuBar = new JMenuBar();
        menuBar.setOpaque( true );
        buildFileMenu();
        JMenu	 exp= buildExportMenu();
        buildHelpMenu();
        
        JMenu  uploadMenu= buildUploadMenu( );
        if( UploadService.canUpload() )	menuBar.add( uploadMenu );
        menuBar.add( 	exp );
        addMenus( "CRM" );
        setJMenuBar( menuBar );
    }

    public JMenu buildExportMenu() {
        JMenu fileMenu = new JMenu(PropNames.getS( "bt_export_import" ));	
        // The cast holds because JMenu.add returns the item it was given, here a JMenu; each
        // submenu then gets one entry from createExportMenuItem.
        final JMenu importMenuItem = (JMenu)fileMenu.add( new JMenu(PropNames.getS( "bt_import_csv_myob" )) ); 
        final JMenu importMenuItemA = (JMenu)fileMenu.add( new JMenu(PropNames.getS( "bt_import_csv_android" )) ); 
        
        createExportMenuItem( importMenuItem, PropNames.getS( "bt_customers_caption" ), new ActionListener() {		
            public void actionPerformed(ActionEvent ae) {
             	importMYOBCustomers();
            }
        });
        createExportMenuItem( importMenuItemA, PropNames.getS( "bt_contacts_caption" ), new ActionListener() {		
            public void actionPerformed(ActionEvent ae) {
             	importAndroidItems();
            }
        });
        return fileMenu;
    }
    
    void importMYOBCustomers(){
        String fileName = Utils.choseFile( this, Utils.outcomingMYOBDir, "txt,csv", "MYOB CSV Files", true );
        // A null name shows a warning, while an empty name returns quietly.
        if (fileName == null) {
            AOptionPane.showMessageDialog( this, "Please choose a valid csv file" );
            return;
        }
        if (fileName.length() == 0)		return;
        
        // The table model does the whole import from the chosen file.
        customerTableModel.importMYOBCustomerData( fileName );

    }
    void importAndroidItems() {
        String fileName = Utils.choseFile( this, Utils.outcomingMYOBDir, "txt,csv", "Android CSV Files", true );
        if (fileName == null) {
            AOptionPane.showMessageDialog( this, "Please choose a valid csv file" );
            return;
        }
        if (fileName.length() == 0)		return;
        
        String tablename= "OrganizerContacts";

        // Building the mapping form with the target table and file is all this method does.
        new MapCsvAttrsForm( tablename, fileName );
    }

	@Override
	protected void uploadData() {
		UploadDataUtils.uploadSubsystemData("CRM");
	}

	@Override
	protected void downloadDataReset() {
		// true selects the reset download.
		UploadDataUtils.requestSubsystemData("CRM", true);		
	}

	@Override
	protected void downloadDataMerge() {
		// false selects the merge download.
		UploadDataUtils.requestSubsystemData("CRM", false);				
	}
}
