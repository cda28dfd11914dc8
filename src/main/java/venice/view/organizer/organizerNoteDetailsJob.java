/*
 * Builds a Swing pane that lists the simple notes attached to one planner entry and switches
 * between that list, a new-note form and a detail form for the selected note. The constructors
 * build a query filtered by the entry id. init() then creates both forms, their field maps and
 * button bars, and init1() wraps the list and forms into one embedded panel, so init() must run
 * first. Picking a row calls displayDetails, which loads that record into the shared data map and
 * fills the detail form. Save, delete and refresh rebuild the table model from the same query and
 * switch back to the list.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;
import venice.view.theTableModel;

public class organizerNoteDetailsJob extends TheDetailsPane {
	
	
	
	protected Vector feildLVOrganizerNote = new Vector();
	/**
	 * Field maps for the new-note form and the detail form; A2PPressed reads widgets out of the
	 * detail map by caption key, so these map captions to input components.
	 */
	protected Hashtable feildLHOrganizerNote, feildLHOrganizerNoteDetails;
	/**
	 * One record's values, seeded by Utils.initDataSet and overwritten by downloadUniqueRecord;
	 * both forms are filled from this same map.
	 */
	protected Hashtable dtaHOrganizerNote;
	theListPane theNotePanel = null;
	public static int systemType = 0;
	String action = new String(), completed = new String("");
	JPanel organizerNote;
	JPanel organizerNoteDetails;
	JPanel organizerNoteL; 
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	theListPane thePlannerPanel = null;
	/**
	 * These configuration arrays and the name/value table are static, loaded once when the class
	 * is initialised and shared by every instance and subclass.
	 */
	public static String[] organizerNoteCStr = configureAttr.getDetCaptionsS(
		   "Organizer Simple Notes", "Organizer Simple Notes");
	static String[] organizerNoteTypeInt = configureAttr.getDTypeS(
		   "Organizer Simple Notes", "Organizer Simple Notes");
	public static String[] organizerNoteAStr = configureAttr.getDetAttrsS(
					"OrganizerSimpleNote","Organizer Simple Notes");
	static String[] organizerNoteDfStr = configureAttr.getDDefaultsS(
		   "Organizer Simple Notes", "Organizer Simple Notes");
	static String[] organizerNoteSlStr = configureAttr.getDSelectionS(
		   "Organizer Simple Notes", "Organizer Simple Notes");
	static Hashtable organizerNoteNameVal = configureAttr.getAttrData(
		   "Organizer Simple Notes", "Organizer Simple Notes");		   
   protected String dbName = Utils.dbName;
   TableSorter noteSorter = null;
   String startDate="",endDate="";
   String type = "", recordId = "";
   organizerNoteTableModelJob organizerNoteTableModel;
	JComboBox cb;

	/**
	 * Both constructors run the same steps: the superclass constructor first, then the query is
	 * built, and init() runs before init1() because init1 reads the panels init creates.
	 */
	public organizerNoteDetailsJob(String recordId, Object parent) {
		super(recordId, parent);
		String sql = setSql(recordId);
		this.recordId = recordId;
		init();
		init1(sql);
	}
	
   public organizerNoteDetailsJob(String name, String recordId, Object parent) {
		super(name, recordId, parent);
		String sql = setSql(recordId);
		this.recordId = recordId;
		init();
		init1(sql);
	}

	/**
	 * The entry id is quoted as a string literal, e.g. "42" gives " SELECT * FROM
	 * OrganizerSimpleNote WHERE PLANNERENTRY_ID='42' ".
	 */
	String setSql(String recordId) {
		String sql = new StringBuilder(
			" SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID='")
				.append(recordId).append("' ").toString();
		return sql;

	}
	
	/**
	 * The anonymous list pane routes row commands back to this pane and paints every column with
	 * the same renderer.
	 */
	void initNotePanel(String sql){
	   organizerNoteTableModel = new organizerNoteTableModelJob(sql);
	   theNotePanel = new theListPane(organizerNoteTableModel) {

						public void refreshTheList(String sql) {
							sorter = new TableSorter(new organizerNoteTableModel(sql));
							refreshTheList();
						}

						void init1() {
							add(newContentPane, BorderLayout.CENTER);
						}
						public void runChildCommand(String in, String name){
							// Commands arrive as '#'-separated text, and only the first piece is
							// used as the record id, e.g. "17#x" selects entry "17".
							String id[] = in.split("#");
							entryId = id[0];
							organizerNoteDetailsJob.this.displayDetails("Note");
						}
						protected JTable createTable(TableSorter sorter){
		                  return new renderedTable(sorter){
		                  								 public void updateRenderers(){
														  	Color color, fcolor;
															color = new Color(38, 38, 68);
															fcolor = new Color(255, 255, 255);
	
														       TableColumnModel colModel =
																getColumnModel();
														    for (int i = 0; i < colModel.getColumnCount(); i++) {
														  		TableColumn column = colModel.getColumn(i);
																// Each column gets white text on dark blue-grey (38,
																// 38, 68); the renderer is recreated per column.
																column.setCellRenderer( new LineCellRenderer (fcolor, color, 4));
															}		                  								 	
		                  								 }   
		                  		};
		              }
						
	};
	}
	
	/**
	 * Sets the Record ID column width to 0. It links the list back to this pane so runChildCommand
	 * can reach it, and starts in list mode with the detail buttons hidden. It then fills both
	 * forms from the seeded data map and hides PlannerEntry_ID, whose value is fixed by recordId.
	 */
	void  init1(String sql){
	       initNotePanel(sql);
		   theNotePanel.setupColumnWidth("Record ID",0);
	       theNotePanel.theParent = this;
		   organizerNoteL = setupListEmbedPanel(theNotePanel, 
		   		organizerNoteDetails, organizerNote, noteListButtonPanel,
					 		noteDetailButtonPanel,"Note");
			theNotePanel.setVisible(true);
			noteListButtonPanel.setVisible(true);
			noteListButtonPanel.setBackground(color);
			noteDetailButtonPanel.setVisible(false);
			noteDetailButtonPanel.setBackground(color);
			fillTheDataS( feildLHOrganizerNote, dtaHOrganizerNote, 
							    organizerNoteNameVal);
			fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, 
							    organizerNoteNameVal);	
			setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
			setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);		    						  							  
		   add(organizerNoteL,    BorderLayout.CENTER);
	}
	
	/**
	 * Extends the inherited list button bar with export and import buttons, which call the
	 * no-argument L1PPressed/L2PPressed on this pane. When the pane has a name, it also adds a
	 * white name label on a dark blue strip.
	 */
	protected JPanel theListButtonPanel(String panelName){
	   JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	   buttonPanel.setBackground(color);
	   JPanel buttonPanel0 = super.theListButtonPanel(panelName); 
	   JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27,
								"ic_report.png", "ci.gif","ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new AListener(this, panelName) {
													public void actionPerformed(ActionEvent e){
														parent.L1PPressed();
													}
		});
		buttonPanel0.add(lExport, null);
	   JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27,
								"ic_import_icon.png", "ci.gif","ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName) {
													public void actionPerformed(ActionEvent e){
														parent.L2PPressed();
													}
		});
		buttonPanel0.add(lImport, null);
		
	   JPanel buttonPanel1 = new JPanel();
	   buttonPanel1.setBackground(color);
		buttonPanel.add(buttonPanel0, BorderLayout.WEST);
		buttonPanel.setBackground(color);
		JPanel dummy; 
		if (name != null && name.length() > 0){
		    dummy = new JPanel();
			dummy.setBackground(UICobstants.darkBlue);
			dummy.setBorder(BorderFactory.createEmptyBorder(0, 30, 0, 30));
			JLabel nameLabel = new JLabel();
			nameLabel.setForeground(Color.WHITE);
			nameLabel.setText(name);
			dummy.add(nameLabel);
		    buttonPanel.add(dummy);
		}
		return buttonPanel;
	}

	/**
	 * Hash tables are presized to the caption and attribute counts. The new-note form is
	 * registered as "OrganizerNote" and the detail form as "Note", and these are the panel names
	 * that savePPressed and refreshTheLists branch on.
	 */
	protected void init() {
		feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
		dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
		feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
        organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt,
				feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr,
					"OrganizerNote", true);
        organizerNoteDetails = setupLPanelK(organizerNoteCStr,
				organizerNoteTypeInt, feildLHOrganizerNoteDetails,
					organizerNoteSlStr, organizerNoteDfStr, "Note",0);		
		noteListButtonPanel = theListButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);
		Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
	}

	/**
	 * A non-empty selected id shows the detail form loaded from the database; with no selection it
	 * falls through to the empty new-note form.
	 */
	protected void displayDetails(String name) {

		if (theNotePanel.entryId != null &&
								  theNotePanel.entryId.length() > 0) {
			TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
											organizerNote, organizerNoteDetails);		
			downloadUniqueRecord("Record_ID", theNotePanel.entryId,
										"OrganizerSimpleNote", dtaHOrganizerNote);
			fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote,
								 							organizerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else {
			displayNew(name);
		}
	}

	/**
	 * "Note" updates the selected record, limited to this planner entry, e.g. entryId "17" and
	 * recordId "42" give " WHERE Record_ID=17 AND PLANNERENTRY_ID='42'". "OrganizerNote" writes
	 * the new-note form with no WHERE clause, no entry id and the last flag true. Any panel name
	 * still refreshes and returns to the list.
	 */
	protected void savePPressed(String panelName) {
	    String sqlWhere = new StringBuilder(" WHERE Record_ID=")
			 .append(theNotePanel.entryId).append(" AND PLANNERENTRY_ID='")
				 	.append(recordId).append("'").toString(); 
	    if(panelName.equals("Note")){
			configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr, 
					feildLHOrganizerNoteDetails, sqlWhere, recordId,
									theNotePanel.entryId, false, false);
		}else if(panelName.equals("OrganizerNote")){
			configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr, 
					feildLHOrganizerNote, null, recordId,
									null, false, true);
								
	    }
 	    refreshTheLists(panelName);
	    showTheList(panelName);
	}
	/**
	 * Grey background shared by the button bars; instance initialisers run before the constructor
	 * body, so it is set before init() reads it.
	 */
	Color color = new Color(100, 100, 100);

    /**
     * Hands control to the month view of the shared desktop instance.
     */
    public void LUpPPressed() {
        organizerDesktop.getInstance().openMonth();
    }

	/**
	 * These no-argument variants serve the export/import buttons and use the calendar directory
	 * for files.
	 */
	public void L1PPressed() {
	    exportPressed("OrganizerSimpleNote", Utils.calendarDir);
	}
	
	public void L2PPressed() {
	    importPressed("OrganizerSimpleNote", Utils.calendarDir);
	}

	/**
	 * The casts assume the "Comment " caption holds a JTextField and "Note " a JTextArea (keys
	 * include the trailing space); a different widget type throws ClassCastException.
	 */
	protected void A2PPressed(String panelName) {
		Mailer.runMailerD(((JTextField)feildLHOrganizerNoteDetails.get
						   					("Comment ")).getText(),
							((JTextArea) feildLHOrganizerNoteDetails.get
							  							("Note ")).getText(),
							  						"Note");
	}

	protected void L1PPressed(String panelName) {
		displayDetails(panelName);

	}

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	/**
	 * Deletes only for the "Note" panel, but refreshes for any name. The Record ID width is
	 * reapplied because the refresh rebuilds the table.
	 */
	protected void L3PPressed(String panelName) {
		if(panelName.equals("Note"))
			configureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID",
										   theNotePanel.entryId);
		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID",0);
	}


	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	/**
	 * The panel name is ignored; it always returns to the list and swaps the button bars.
	 */
	protected void showTheList(String panelName) {
		TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails,
										     organizerNote, theNotePanel);
	    theNotePanel.setupColumnWidth("Record ID",0);									 
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}

	/**
	 * Only the new-note form is cleared; the detail form keeps its last values.
	 */
	public void displayNew(String name) {
		TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
											organizerNoteDetails, organizerNote);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
	}

//-----------------------------------------
//				 NOTes 
//-----------------------------------------
	public void refreshTheLists(String panelName){
	     // Rebuilds the model from setSql, so the list shows only this entry's notes; other panel
	     // names leave it untouched.
	     if(panelName.equals("OrganizerNote") || 
					panelName.equals("Note")){  
			String sql = setSql(recordId);
		   	organizerNoteTableModel = new organizerNoteTableModelJob(sql);
			theNotePanel.sorter =
							new TableSorter(organizerNoteTableModel);
			theNotePanel.refreshTheList();
		}						
	}
	protected void refreshTheList() {
		// Unlike refreshTheLists, this query has no planner-entry filter and lists every simple
		// note.
		String sql = "SELECT * FROM OrganizerSimpleNote ";
		theNotePanel.refreshTheList(sql);
	}

//-----------------------------------------
//				 Table Model  
//-----------------------------------------
	class organizerNoteTableModelJob extends theTableModel {
		/**
		 * Table model over the list query with just two visible columns.
		 */
		public organizerNoteTableModelJob(String sql) {
			super( sql);
		}
		protected void setupColumnNames() {
		    	// The trailing null marks the end; the loop stops before it, so only Record_ID and
		    	// Comment_ become columns.
		    	String[] cNames = { "Record_ID", "Comment_", null};
				for (int i = 0; i < (cNames.length - 1); i++) {
					columnNames.add(new String(cNames[i]));
				}
		}
		/**
		 * The row count is the size of the Record_ID column, or 0 before any rows are loaded.
		 */
		public int getRowCount() {
			if( dtaList.get("Record_ID") == null)
				     return 0;
			Vector data = dtaList.get("Record_ID");
			return data.size();
		}
	
} //table model


}
