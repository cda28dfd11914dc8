/*
 * Lists the OrganizerNotePlanner rows whose Date_ equals the record id passed in. One embedded
 * container switches between that list, an edit view of the selected row and an entry view for a
 * new row. The constructor calls init to build the two field views and the button bars, then wraps
 * them with setupListEmbedPanel. The list's runChildCommand stores the chosen row in entryId and
 * opens its details. Save, delete and the other buttons route on the panel name:
 * "OrganizerNoteApp" is the new-note view and "NoteApp" is the list and details. They write or
 * delete through configureAttr, then rebuild the list from the same Date_ query.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.theListPane;

/**
 * Panel listing the planner notes of one date, with a details view 
 * and a view for entering a new note.
 *
 */
public class ProjectNoteAppDetails extends TheDetailsPane{
	protected Vector feildLVOrganizerNoteApp = new Vector();
	/**
	 * Maps each caption of the new-note view to its input component; setupPanel fills it and
	 * savePPressed reads it for the "OrganizerNoteApp" panel.
	 */
	public Hashtable feildLHOrganizerNoteApp;
	/**
	 * The same caption-to-component map for the details view; displayDetails copies the loaded row
	 * into it and the "NoteApp" save reads it back.
	 */
	public Hashtable feildLHOrganizerNoteAppDetails; 
	/**
	 * Holds the attribute values of one row, keyed by organizerNoteAppAStr; init seeds it through
	 * Utils.initDataSet and downloadUniqueRecord overwrites it for the selected Record_ID.
	 */
	protected Hashtable dtaHOrganizerNoteApp;
	protected Hashtable<String, String> clientData = new Hashtable<String, String>();
	/**
	 * Static, so it is shared by every instance; any non-zero value hides the Staff field in both
	 * views of each panel built afterwards.
	 */
	public static int completeType  = 0;
	
	
	theListPane theNoteAppPanel = null;
	 /**
	  * Panel for a new note
	  */
	  JPanel organizerNoteApp;
	  
	  JPanel organizerNoteAppDetails;
	  
	  /**
	   * Which view is up: 0 for the list, 1 for a note's details, 2 for the new-note view.
	   */
	  public int showDetails = 0;
	 /**
	  * Container that shows either the list of notes, the details of a note or a new note.
	  */
	  JPanel organizerNoteAppL;
	  
	  JPanel noteListButtonPanel = null;
	  JPanel noteDetailButtonPanel = null;
	 
	  
      static String[]  organizerCStr = {"Time", "Client","Client Email"};
	  
	  /**
	   * Read once when the class loads; setupPanel indexes captions, types, defaults and
	   * selections with the same i, so these arrays must line up position by position.
	   */
	  static String[] organizerNoteAppCStr = configureAttr.getDetCaptionsS("OrganizerP", "Organizer NotePlanner");
	  static String[] organizerNoteAppTypeInt = configureAttr.getDTypeS("OrganizerP", "Organizer NotePlanner");
	  static String[] organizerNoteAppAStr = configureAttr.getDetAttrsS("OrganizerNotePlanner", "Organizer NotePlanner");
	  static String[] organizerNoteAppDfStr = configureAttr.getDDefaultsS("OrganizerP", "Organizer NotePlanner");
	  static String[] OrganizerNoteApplStr = configureAttr.getDSelectionS("OrganizerP", "Organizer NotePlanner");
	  static Hashtable organizerNoteAppNameVal = configureAttr.getAttrData("OrganizerP","Organizer NotePlanner");
	
	  

	  protected String dbName = Utils.dbName;
	  	  
	  TableSorter noteSorter = null;
	  
	  String theRecordId = new String();
	
	
	
	/**
	 * Creates the list of notes of the given date together with 
	 * its details and new-note panels.
	 */
	public ProjectNoteAppDetails(String recordId, Object parent){
		super(recordId, parent);
		tableNameS = "OrganizerNotePlanner";
		printButton = true;
	// Must be set before init, because init builds the list button bar whose date label reads
	// theRecordId.
	this.theRecordId = recordId;
	init();
  
		// The first load lists the rows of this date by Date_ alone, as refreshTheLists does
		// when it reloads.
		String sql = new StringBuilder("SELECT * FROM OrganizerNotePlanner WHERE Date_='").append(recordId).append("' ").toString();
		theNoteAppPanel = 
			new theListPane(new organizerNoteAppTableModel(sql))
		{
				
				
			// For a command such as "42#x", entryId becomes "42"; entryId is the list pane's field
			// that displayDetails, savePPressed and L3PPressed read later.
			protected void runChildCommand(String in, String name) {
			
					// the record id is the first '#'-separated part of the command
					String [] id = in.split("#");
				entryId = id[0];
				ProjectNoteAppDetails.this.displayDetails("NoteApp");
			}
			
		};
		// Width 0 keeps the Record ID and Date columns out of view; showTheList and L3PPressed
		// reapply it after the list is reloaded.
		theNoteAppPanel.setupColumnWidth("Record ID",0);
		theNoteAppPanel.setupColumnWidth("Date ",0);
		
		// Wraps the list, both views and both button bars under the name NoteApp; the visibility
		// calls below start it on the list.
		organizerNoteAppL = setupListEmbedPanel(
			theNoteAppPanel, 
			organizerNoteAppDetails,
			organizerNoteApp,
			noteListButtonPanel, 	
			noteDetailButtonPanel,
			"NoteApp");
		theNoteAppPanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(UICobstants.darkGrey70);
		noteDetailButtonPanel.setVisible(false);
			
						
			// Both views are filled from the data set that init has just seeded, before any row is
			// selected.
			fillTheDataS(feildLHOrganizerNoteApp, dtaHOrganizerNoteApp, organizerNoteAppNameVal);
			fillTheDataS(feildLHOrganizerNoteAppDetails, dtaHOrganizerNoteApp, organizerNoteAppNameVal);
		
			add(organizerNoteAppL, BorderLayout.CENTER);

			if (completeType != 0){
			setFieldInvisible("Staff", feildLHOrganizerNoteApp);
			setFieldInvisible("Staff", feildLHOrganizerNoteAppDetails);
			}
	}
	 
	 
	/**
	 * Must run before setupListEmbedPanel in the constructor, since the view and button-bar fields
	 * are null until here.
	 */
	protected void init( ){
		  feildLHOrganizerNoteApp = new Hashtable(organizerNoteAppCStr.length);
		  dtaHOrganizerNoteApp = new Hashtable(organizerNoteAppAStr.length);
		  feildLHOrganizerNoteAppDetails = new Hashtable(organizerNoteAppCStr.length);

		  // The new-note view gets its own button bar (btType true) and the name OrganizerNoteApp,
		  // which is how savePPressed tells it apart from the details view.
		  organizerNoteApp = 
			  setupAPanel(
					  organizerNoteAppCStr,
					  organizerNoteAppTypeInt, 
					  feildLHOrganizerNoteApp,
					  OrganizerNoteApplStr, 
					  organizerNoteAppDfStr,
					  "OrganizerNoteApp",
					  true);
		  
		  organizerNoteAppDetails = 
			  setupLPanel(
					  organizerNoteAppCStr,
					  organizerNoteAppTypeInt, 
					  feildLHOrganizerNoteAppDetails,
					  OrganizerNoteApplStr, 
					  organizerNoteAppDfStr,
					  "NoteApp",
					  0);
		  
		  noteListButtonPanel = theListButtonPanel("NoteApp");
		  noteDetailButtonPanel = thePanelButtonPanel("NoteApp",true);
		  
		  Utils.initDataSet(organizerNoteAppAStr, dtaHOrganizerNoteApp);
		  
	}
	 
	/**
	 * Builds a panel with a button bar on top and the scrollable fields below.
	 * @param labels
	 * @param types
	 * @param textLabel
	 * @param selection
	 * @param defStrings
	 * @param panelName
	 * @param btType
	 * @return
	 */
	protected JPanel setupAPanel(
			 		String[] labels,
			 		String[] types, 
			 		Hashtable textLabel,
			 		String[] selection,
			 		String[] defStrings,
			 		String panelName,
			 		boolean btType) {
			
			JPanel p = new JPanel(new BorderLayout());
			p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		 	// A null panelName yields a panel with no button bar.
		 	if (panelName != null)
			p.add(thePanelButtonPanel(panelName,btType), BorderLayout.NORTH);
			
			String[] labelsS = getTableCaptions(labels); // get captions from db first
			
			JScrollPane sp = setupPanel(labels, labelsS, types, textLabel, selection, defStrings);
			sp.getViewport().setBackground(Color.WHITE);
			p.add(sp, BorderLayout.CENTER);
			return p;
		}
	
	 /**
	  * Builds the scrollable label/field pairs of a note; the "Client" field is a combo box.
	  * @param labels
	  * @param lab
	  * @param types
	  * @param textLabel
	  * @param selection
	  * @param defStrings
	  * @return
	  */
	 protected JScrollPane setupPanel(
			 		String[] labels, 
			 		String[] lab,
			 		String[] types, 
			 		Hashtable textLabel,
			 		String[] selection,
			 		String[] defStrings) {
			JPanel p = new JPanel();
			p.setLayout(new LabeledPairLayout());
			p.setBorder(new EmptyBorder(10, 0, 10, 0));
	
			String labelS;
			// The loop stops at the first null caption, not at the array length, so labels must
			// hold a null after its last entry; lab, types, selection and defStrings are read at
			// the same index.
			for (int i = 0; labels[i] != null; i++) {
				labelS = labels[i];
				// The Client caption becomes an empty combo box stored under its caption; every
				// other caption goes through setupTextLabel with its type parsed as an int, so a
				// non-numeric type string throws NumberFormatException.
				if(labelS.equals("Client")){
					JComboBox chooser = new JComboBox();
					JLabel l = new JLabel(labelS);
					chooser.setBackground(Color.WHITE);
					textLabel.put(labelS, chooser);
					p.add(l, "label");
					p.add(chooser, "field");
				}else
					setupTextLabel(p, null, null, labels[i],lab[i], defStrings[i], textLabel, (Integer.valueOf(types[i])).intValue(), selection[i]);
			}
			JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ret.getViewport().setBackground(Color.WHITE);
			return ret;
	}
	 
	  /**
	   * Adds a white label with theRecordId, padded with leading spaces, to the inherited list
	   * button bar.
	   */
	  protected JPanel theListButtonPanel(String panelName) {
		  
		  JPanel buttonPanel = super.theListButtonPanel(panelName);
		  
		  JLabel dateLabel = new JLabel();
			dateLabel.setForeground(Color.WHITE);
			dateLabel.setText("             " + theRecordId);
						
			buttonPanel.add(dateLabel, null);
			return buttonPanel;
		}
	 
	
		

		protected void A2PPressed(String panelName) {
			Mailer.runMailer(((JTextField)feildLHOrganizerNoteAppDetails.get("Client Email")).getText(), ((JTextField)feildLHOrganizerNoteAppDetails.get("Client")).getText());
		}
		
		
		/**
		 * Method which save edited data related to particular ID or crete a new one
		 * @param panelName
		 */
		 protected void savePPressed(String panelName) {
			// The default WHERE picks rows by this date; the details branch replaces it with the
			// selected Record_ID, so an edit writes to that one row.
			String sqlWhere = new StringBuilder(" WHERE Date_='").append(recordId).append("' ").toString();
				if (panelName.equals("OrganizerNoteApp")) {
					SimpleDateFormat df = Utils.simpleDateFormat;
					df.format(new Date());
						configureAttr.writeTextUToDB("OrganizerNotePlanner",organizerNoteAppAStr,organizerNoteAppCStr,feildLHOrganizerNoteApp,sqlWhere, recordId,recordId,false,true);
				} else if (panelName.equals("NoteApp")) {
					sqlWhere = new StringBuilder(" WHERE Record_ID=").append(theNoteAppPanel.entryId).append(" ").toString();
					configureAttr.writeTextUToDB("OrganizerNotePlanner",organizerNoteAppAStr,organizerNoteAppCStr,feildLHOrganizerNoteAppDetails,sqlWhere, recordId,theNoteAppPanel.entryId,false,false);
				}
				// After either save the list is reloaded from the database and brought back into
				// view, so the new or changed row shows.
				refreshTheLists(panelName);
				showTheList(panelName);
				
		}
		 
		
		protected void L1PPressed(String panelName) {
			displayDetails(panelName);
		}
		
		protected void L2PPressed(String panelName) {
			displayNew(panelName);
		}	
		
		/**
		 * The no-argument L1PPressed and L2PPressed export and import under OrdCustomerAction in
		 * Utils.calendarDir, while the String overloads open the details or new-note view.
		 */
		@Override
		public void L1PPressed() {
			exportPressed("OrdCustomerAction",Utils.calendarDir);
		}
		
		@Override
		public void L2PPressed() {
			importPressed("OrdCustomerAction",Utils.calendarDir);
			
		}
		
		/**
		 * Prints the list of notes
		 */
		 protected void L4PPressed(String panelName) {
				printListR(theNoteAppPanel, "organizerNotesAppListReport", "Appointments : " + recordId);				
		}

		 /**
		  * Prints the details of the note
		  */
		 protected void A4PPressed(String panelName) {
				// Passes the data set last loaded by displayDetails, not the field components.
				printDetailsR("detailsReport", organizerNoteAppAStr, null, dtaHOrganizerNoteApp);
			
		}
		/**
		 * Deletes the selected note and refreshes the list
		 */
		 protected void L3PPressed(String panelName) {
			// Only the NoteApp panel deletes, keyed on the list's entryId; any other name just
			// reloads the list.
			if (panelName.equals("NoteApp")){
				configureAttr.deleteFromDB("OrganizerNotePlanner","Record_ID", theNoteAppPanel.entryId);
			}
			refreshTheLists( panelName);
			theNoteAppPanel.setupColumnWidth("Record ID",0);
			theNoteAppPanel.setupColumnWidth("Date ",0);
		}
		 
		 protected void A1PPressed(String panelName) {
				showTheList(panelName);
		}
		
		
		 /**
		  * Shows the list of notes.
		  */
		 protected void showTheList(String panelName) {
			// As in displayDetails and displayNew, the last argument to hideShow is the view
			// brought up, here the list.
			hideShow(organizerNoteAppL, organizerNoteAppDetails, organizerNoteApp, theNoteAppPanel);
			theNoteAppPanel.setupColumnWidth("Record ID",0);
			theNoteAppPanel.setupColumnWidth("Date ",0);
			noteListButtonPanel.setVisible(true);
			noteDetailButtonPanel.setVisible(false);
			showDetails = 0;
	 	}
		
		



		
		protected void displayDetails(String name) {
			  // With no selected entryId, this falls back to the new-note view.
			  if(theNoteAppPanel.entryId != null && theNoteAppPanel.entryId.length() > 0){
			  hideShow(organizerNoteAppL, theNoteAppPanel, organizerNoteApp, organizerNoteAppDetails);
			  // The row is loaded into dtaHOrganizerNoteApp first because fillTheDataS copies from
			  // that data set into the details fields.
			  downloadUniqueRecord("Record_ID", theNoteAppPanel.entryId, "OrganizerNotePlanner", dtaHOrganizerNoteApp);
			  fillTheDataS(feildLHOrganizerNoteAppDetails, dtaHOrganizerNoteApp, organizerNoteAppNameVal);	
			  noteListButtonPanel.setVisible(false);
			  noteDetailButtonPanel.setVisible(true);
			  showDetails = 1;
			  }else
				  displayNew(name);
		}
		  
		protected void displayNew(String name) {
			  hideShow(organizerNoteAppL, theNoteAppPanel, organizerNoteAppDetails, organizerNoteApp);
			  noteListButtonPanel.setVisible(false);
			  noteDetailButtonPanel.setVisible(true);
			  showDetails = 2;
		}
		
		/**
		 *  Reloads the list of notes of the date
		 * @param panelName
		 */
		protected void refreshTheLists( String panelName) {
			// Both panel names share one list; a new TableSorter over a fresh model is set before
			// refreshTheList so the reloaded rows reach the table.
			if (panelName.equals("OrganizerNoteApp") || panelName.equals("NoteApp")){
				String sql = new StringBuilder("SELECT * FROM OrganizerNotePlanner WHERE Date_='").append(recordId).append("' ").toString();
				theNoteAppPanel.sorter = new TableSorter(new organizerNoteAppTableModel(sql));
				theNoteAppPanel.refreshTheList();
			}
		}

}
