/*
 * Shows a work order's stages as a list tab with two edit forms, OrderStage and Stage, both built
 * from the WrkOrderStages configuration. Clicking a row stores its id as the list pane's entryId
 * and opens the Stage form. The L1, L2, L3 and A1 buttons open details or a blank form, delete, or
 * go back to the list. savePPressed writes the form, reloads the list and shows it again. The
 * list, both forms and the two button panels switch visibility together.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.theDetailsUtil;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.theTableModel;
import venice.view.user.userTableModelA;

/*
 * pane or standalone window that allows to edit work order stages
 */
public class wrkOrderStageDetails extends theDetailsUtil {
	//
	// orderStage
	protected Vector feildLVOrderStage = new Vector();
	/**
	 * One field map per form. The constructor fills both from dtaHOrderStage, while displayDetails
	 * refills only the details map.
	 */
	protected Hashtable feildLHOrderStage;
	protected Hashtable feildLHOrderStageDetails;
	protected Hashtable dtaHOrderStage;
	//
	theListPane theStagePanel = null;
	//
	JPanel orderStage;
	JPanel orderStageDetails;
	JPanel orderStageL;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	//
	static String[] orderStageCStr = configureAttr.getDetCaptionsS( "WrkOrderStages", "Order Stages" );
	static String[] orderStageTypeInt = configureAttr.getDTypeS( "WrkOrderStages", "Order Stages" );
	static String[] orderStageAStr = configureAttr.getDetAttrsS( "WrkOrderStages", "Order Stages" );
	static String[] orderStageDfStr = configureAttr.getDDefaultsS( "WrkOrderStages", "Order Stages" );
	static String[] orderStageSlStr = configureAttr.getDSelectionS( "WrkOrderStages", "Order Stages" );
	static Hashtable orderStageNameVal = configureAttr.getAttrData( "WrkOrderStages", "Order Stages" );	
	//
	JTabbedPane tabs;
	protected String dbName = Utils.dbName;
	//
	TableSorter noteSorter = null;
	//
	int type = 0;
	
	/**
	 * init must run before the list is embedded, because it creates the forms and button panels
	 * that setupListEmbedPanel receives. type must be set first, because it picks the table model.
	 * parent is cast to JTabbedPane, so it must be one or null; when it is null, no tab is added.
	 */
	public wrkOrderStageDetails( Component parent, String recordId, Object theParent, int type ) {
		super( parent, recordId, true );
		//
		this.theParent = theParent;
		this.type = type;
		//
		init();
		//
		String sql = new StringBuilder( "SELECT * FROM WrkOrderStages WHERE Order_Number='" ).append( recordId ).append( "' " ).toString();
		//
		tabs = (JTabbedPane)parent;
		//
		theTableModel model = ( type == 0 ) ? 
				new wrkOrderStageTableModel( sql ) : new wrkOrderStageTableModelA( sql ); 
		//
		theStagePanel = new theListPane( model ) {											
			// entryId here is the list pane's own field, which savePPressed, L1PPressed and
			// L3PPressed read. Only the text before the first # is kept, so "42#Design" gives 42.
			protected void runChildCommand( String in, String name ) {
					String id[] = in.split( "#" );
					entryId = id[ 0 ];
					wrkOrderStageDetails.this.displayDetails( "Stage" );
			}					
		};		
		orderStageL = 
			setupListEmbedPanel( theStagePanel, orderStageDetails, orderStage, 
				noteListButtonPanel, noteDetailButtonPanel, "Stage" );
		theStagePanel.setVisible( true );
		//
		noteListButtonPanel.setVisible( true );
		noteListButtonPanel.setBackground( UICobstants.darkGrey70 );
		noteDetailButtonPanel.setVisible( false );
		//
		fillTheDataS( feildLHOrderStage, dtaHOrderStage, orderStageNameVal );
		fillTheDataS( feildLHOrderStageDetails, dtaHOrderStage, orderStageNameVal );
		//
		if ( tabs != null ) {
			tabs.addTab( "Work Stages", null, orderStageL );	
		}		
	}	
	//
	JPanel getTheList() {
		return orderStageL;
	}
	//
	protected void init() {
		//
		feildLHOrderStage = new Hashtable( orderStageCStr.length );
		dtaHOrderStage = new Hashtable( orderStageAStr.length );
		feildLHOrderStageDetails = new Hashtable( orderStageCStr.length );
		//
		orderStage = setupAPanel( 
			orderStageCStr, orderStageTypeInt, feildLHOrderStage, 
			orderStageSlStr, orderStageDfStr, "OrderStage", 
			true );
		//
		orderStageDetails = setupAPanel( 
			orderStageCStr, orderStageTypeInt, feildLHOrderStageDetails, 
			orderStageSlStr, orderStageDfStr, "Stage", 
			true );
		//
		noteListButtonPanel = theListButtonPanel( "Stage" );
		noteDetailButtonPanel = thePanelButtonPanel( "Stage", true );
		//		
        Utils.initDataSet( orderStageAStr, dtaHOrderStage );
	}
	//
	/*
	 * Save pressed in stage panels
	 */
	protected void savePPressed( String panelName ) {
		//
		String sqlWhere = "";
		//		
		if ( panelName.equals( "OrderStage" ) ) {
			sqlWhere = "  ";
			configureAttr.writeTextUToDB( "WrkOrderStages", orderStageAStr, orderStageCStr, 
					feildLHOrderStage, sqlWhere, recordId, recordId, false, true );
		} else if ( panelName.equals( "Stage" ) ) {
			// With no stage selected, nothing is written and the list is neither refreshed nor
			// shown.
			if ( theStagePanel.entryId == null ||
					theStagePanel.entryId.length() == 0 ) { return; }
			// Limits the update to the selected stage's Record_ID, while the OrderStage branch
			// writes with a blank where clause.
			sqlWhere = new StringBuilder( " WHERE Record_ID=" ).append( theStagePanel.entryId ).append( " " ).toString();
			configureAttr.writeTextUToDB( "WrkOrderStages", orderStageAStr, orderStageCStr, 
					feildLHOrderStageDetails, sqlWhere, recordId, theStagePanel.entryId, false, false );
		}
		//
		refreshTheLists( panelName );
		//
		showTheList( panelName );
	}
	//
	protected void L1PPressed( String panelName ) {
		if ( theStagePanel.entryId != null && theStagePanel.entryId.length() > 0 ) {
			displayDetails( panelName );
		} else {
			displayNew( panelName );
		}
	}
	//
	protected void L2PPressed( String panelName ) {		
		displayNew( panelName );
	}	
	//
	/*
	 * Delete selected stage
	 */	
	protected void L3PPressed( String panelName ) {		
		// Only the Stage panel deletes. The list is refreshed for any panel name, but the view
		// does not switch back to the list.
		if ( panelName.equals( "Stage" ) ) {			
			configureAttr.deleteFromDB( "WrkOrderStages", "Record_ID", theStagePanel.entryId );
		}
		//
		refreshTheLists( panelName );
	}
	//
	//
	protected void A1PPressed( String panelName ) {
		showTheList( panelName );
	}	
	//
	//
	protected void showTheList( String panelName ) {
		TheDetailsPane.hideShow( 
				orderStageL, orderStageDetails, orderStage, theStagePanel );
		//
		noteListButtonPanel.setVisible( true );
		noteDetailButtonPanel.setVisible( false );
	}
	//
	protected void displayDetails( String name ) {
		//
		TheDetailsPane.hideShow( 
			orderStageL, theStagePanel, orderStage, orderStageDetails );
		// The record is downloaded before fillTheDataS so that the form shows the selected stage
		// and not the previously loaded one.
		downloadUniqueRecord( "Record_ID", theStagePanel.entryId, "WrkOrderStages", dtaHOrderStage );
		fillTheDataS( feildLHOrderStageDetails, dtaHOrderStage, orderStageNameVal );
		//
		noteListButtonPanel.setVisible( false );
		noteDetailButtonPanel.setVisible( true );
	}
	//
	//
	protected void displayNew( String name ) {
		//				
		TheDetailsPane.hideShow( 
				orderStageL, theStagePanel, orderStageDetails, orderStage );
		//
		noteListButtonPanel.setVisible( false );
		noteDetailButtonPanel.setVisible( true );
	}
	/**
	 * refreshes tables after change in one of detail panels
	 * @param panelName -specific detail panel
	 */
	protected void refreshTheLists( String panelName ) {
		if ( panelName.equals( "OrderStage" ) || panelName.equals( "Stage" ) ) {
			// Rebuilds the constructor's query and type-dependent model, then swaps in a new
			// sorter so that refreshTheList reads fresh rows.
			String sql = new StringBuilder( "SELECT * FROM WrkOrderStages WHERE Order_Number='" ).append( recordId ).append( "'" ).toString();
			//
			theTableModel model = ( type == 0 ) ? 
					new wrkOrderStageTableModel( sql ) : new wrkOrderStageTableModelA( sql ); 
			//
			theStagePanel.sorter = new TableSorter( model );		
			theStagePanel.refreshTheList();
		}
	}
	//
	protected theList initListFrame( String selection, JFieldBtPanelI parentA  ){ 
		//
		String sql = new StringBuilder( "SELECT * FROM " ).append( selection ).toString();
		theList list = null;
		// Only OrdUser builds a lookup list, and its sorter uses userTableModelA instead of a
		// model built from sql. Any other selection returns null and adds nothing to a desktop.
		if ( selection.equals( "OrdUser" ) ) {
			list = new theList( selection, desktop, parentA, sql ) {					
				protected void setupSorter() {
					theTableModel tableModel = new userTableModelA();
					sorter = new TableSorter( tableModel  );
				}
			};
			//
			list.keyValuePos = 0;			
		}
		//
		if ( list != null ) {
			// The list goes onto the desktop of the grandparent, so theParent must be a TheDetails
			// whose own theParent is set. Pane is tested before List, so a class name containing
			// both goes to MainPane, and one containing neither leaves the list unattached.
			Object parentObj = (( TheDetails )theParent).theParent;
			if ( parentObj.getClass().getName().indexOf( "Pane" ) > -1 ) {
				((MainPane)parentObj).desktop.add( list, MainPane.DOCLAYER );
			} else if ( parentObj.getClass().getName().indexOf( "List" ) > -1 ) {
				((theList)parentObj).desktop.add( list, MainPane.DOCLAYER );
			}			
		}		
		//
		return list;
	}
}
