/*
 * Shows and edits planner entries from the OrganizerNotePlanner table as a sortable list plus two
 * forms, one for new entries and one for editing the selected entry, with only one view shown at a
 * time. The constructor runs init first, because init builds both forms, both button bars and the
 * action combo that later steps need. It then builds the list pane, initially limited to Task
 * rows, and embeds everything in one panel. The list pane's entryId picks the record, and
 * dtaHOrganizerPlanner holds that record's values across loading, form filling, saving, scheduling
 * and printing. The filter strings action, completed, fromDateS and toDateS are set by the combos
 * and date pickers and merged into one query by refreshTheList.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

public class OrganizerTask extends TheDetailsPane {
	
	protected Vector feildLVOrganizerPlanner = new Vector();
	
	
	/**
	 * Form components keyed by field label, such as "Schedule Ref": the first map belongs to the
	 * new-entry form and the second to the details form, and both are filled by the panel builders
	 * in init.
	 */
	protected Hashtable feildLHOrganizerPlanner, feildLHOrganizerPlannerDetails;
	
	/**
	 * Values of the current record keyed by column name, such as "To_Do" or "Schedule_Ref"; the
	 * save, schedule, print, mail and sticky-note code all read this one shared map.
	 */
	protected Hashtable dtaHOrganizerPlanner;
	
	theListPane thePlannerPanel=null;
	JPanel organizerPlanner,organizerPlannerDetails,organizerPlannerL, noteListButtonPanel=null,noteDetailButtonPanel=null;
	
	/**
	 * Captions, field types, defaults and selection lists are read once, when the class loads,
	 * from the "OrganizerP" configuration; the column names in organizerPlannerAStr come from
	 * "OrganizerNotePlanner".
	 */
	static String[] organizerPlannerCStr = configureAttr.getDetCaptionsS("OrganizerP","Organizer NotePlanner");
	
	static String[] organizerPlannerTypeInt = configureAttr.getDTypeS("OrganizerP","Organizer NotePlanner");
	
	
	public static String[] organizerPlannerAStr = configureAttr.getDetAttrsS("OrganizerNotePlanner","Organizer NotePlanner");
	
	
	static String[] organizerPlannerDfStr = configureAttr.getDDefaultsS("OrganizerP","Organizer NotePlanner"),
			organizerPlannerSlStr = configureAttr.getDSelectionS("OrganizerP","Organizer NotePlanner");
	
	static Hashtable organizerPlannerNameVal = configureAttr.getAttrData("OrganizerP", "Organizer NotePlanner");
	
	protected String dbName = Utils.dbName;
	TableSorter noteSorter=null;
	
	
	/**
	 * Filter values for the list query; an empty string means that column is not filtered.
	 */
	String action=new String();
	String completed=new String();
	String fromDateS=new String();
	String toDateS=new String();
	
	/**
	 * Gray background shared by both button bars, the same value the bottom margin uses.
	 */
	Color color = new Color(100,100,100);
	
	/**
	 * Action filter combo; it is created in theListButtonPanel during init and read by
	 * refreshTheList and L4PPressed, so neither may run before init.
	 */
	JComboBox cb;
	
	
	public OrganizerTask(String recordId, Object parent) {
		super(recordId,parent);
		
		tableNameS = "OrganizerNotePlanner";
		printButton = true;
		init();
		// The first list shows only Task rows, which matches the combo's first item, "Task", being
		// selected at start.
		String sql = "SELECT * FROM OrganizerNotePlanner WHERE Action_='Task'";
		
		thePlannerPanel = new theListPane(
				new TaskTableModel(sql)){
			// The row command string is split on '#' and its first part becomes the list pane's
			// entryId; for example "42#x" selects record 42, and displayDetails then loads it.
			public void runChildCommand(String in, String name){
				String id[] = in.split("#");
				entryId = id[0];
				OrganizerTask.this.displayDetails("Planner");
				
			}
			
			DateChooserFieldA dateFrom,dateTo;
			
			protected JTable createTable(TableSorter sorter){
				JTable tableI = new renderedTable(sorter){
					public void updateRenderers(){
						// The three arrays line up by index, so "Important" pairs with an orange
						// background and black text and "Priority" with red and white; every
						// column gets the same renderer.
						Color[] color = {UICobstants.darkBlue, Color.ORANGE, Color.RED};
						Color[] fcolor = {Color.WHITE,Color.BLACK,Color.WHITE};
						String[] vals = {"","Important","Priority"};
						TableColumnModel colModel = getColumnModel();
						for(int i=0; i<colModel.getColumnCount(); i++){
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(fcolor, color, 3, 2, vals));
						}
					}
				};
				return tableI;
			}
			
			// Replaces the sorter with a fresh model built from the given query, then redraws
			// through the inherited no-argument refresh.
			public void refreshTheList(String sql){
				sorter= new TableSorter(new TaskTableModel(sql));
				refreshTheList();
			}
			
			// Adds From and To date pickers to the bottom margin; each selection is formatted with
			// Utils.simpleDateFormat into fromDateS or toDateS, and the owner's list is re-queried
			// so the new bound takes effect at once.
			protected void setupBottomMargin(){
				JPanel left = new JPanel(new FlowLayout());
				JPanel right = new JPanel(new FlowLayout());
				
				left.setBackground(new Color(100,100,100));
				right.setBackground(new Color(100,100,100));
				
				
				dateFrom = new DateChooserFieldA();
				
				dateFrom.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						fromDateS = df.format(dateFrom.getSelectedDate());
						((OrganizerTask)theParent).refreshTheList();
					}
					
				});
				
				
				dateTo = new DateChooserFieldA();
				
				dateTo.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						toDateS = df.format(dateTo.getSelectedDate());
						((OrganizerTask)theParent).refreshTheList();
					}
					
				});
				
				
				JLabel dateFromL = new JLabel();
				dateFromL.setForeground(Color.WHITE);
				dateFromL.setText("From");
				
				JLabel dateToL = new JLabel();
				dateToL.setForeground(Color.WHITE);
				dateToL.setText("To");
				
				left.add(dateFromL,null);
				left.add(dateFrom,null);
				
				right.add(dateToL,null);
				right.add(dateTo,null);
				
				bottomMargin.setLayout(new BorderLayout());
				bottomMargin.setBackground(new Color(100,100,100));
				bottomMargin.add(left,BorderLayout.WEST);
				bottomMargin.add(right,BorderLayout.EAST);
				
				
			}
			
		};
		
		
		// The date listeners cast theParent to OrganizerTask, so it has to be set before any date
		// is picked.
		thePlannerPanel.theParent = this;
		// Width 0 keeps the id column out of sight; showTheList and L3PPressed apply it again
		// after the list changes.
		thePlannerPanel.setupColumnWidth("Record ID",0);
		
		// Combines the list, both forms and both button bars into one embedded panel under the
		// name "Planner".
		organizerPlannerL = setupListEmbedPanel(thePlannerPanel,
				organizerPlannerDetails,organizerPlanner,
				noteListButtonPanel,noteDetailButtonPanel,"Planner");
		thePlannerPanel.setVisible(true);
		// Opens in list mode: the list buttons are visible and the detail buttons are hidden.
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);
		
		// Loads both forms from the shared value map, then hides the Schedule Ref and
		// PLANNERENTRY_ID fields in each, because only the save code sets them.
		fillTheDataS(feildLHOrganizerPlanner,dtaHOrganizerPlanner,organizerPlannerNameVal);
		fillTheDataS(feildLHOrganizerPlannerDetails,dtaHOrganizerPlanner,organizerPlannerNameVal);
		setFieldInvisible("Schedule Ref",feildLHOrganizerPlanner);
		setFieldInvisible("Schedule Ref",feildLHOrganizerPlannerDetails);
		setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerPlannerDetails);
		setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerPlanner);
		this.add(organizerPlannerL,BorderLayout.CENTER);
		
	}
	
	/**
	 * Builds the list query from the four filters, joining them with WHERE and then AND; for
	 * example, action "Job", completed "NO" and no dates give "SELECT * FROM OrganizerNotePlanner
	 * WHERE Action_='Job' AND  Completed='NO'". An empty action (the blank combo item) drops that
	 * condition.
	 */
	protected void refreshTheList(){
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		
		String sql1="";
		
		// The action is read straight from the combo, so a refresh started by a date picker still
		// uses the combo's current choice.
		action = (String)cb.getSelectedItem();
		if(action.length() >0){
			sql1 = sql1 +" WHERE Action_='"+action+"'";
		}
		if(completed.length()>0){
			if(sql1.length()==0){
				sql1= sql1 +" WHERE ";
			}else{
				sql1= sql1 +" AND ";
			}
			sql1= sql1 +" Completed='"+completed+"'";
		}
		if(fromDateS.length() >0){
			if(sql1.length()==0){
				sql1= sql1 +" WHERE ";
			}else{
				sql1= sql1 +" AND ";
			}
			sql1 = sql1 +" Date_ >= '"+fromDateS+"'";
		}
		if(toDateS.length() >0){
			if(sql1.length()==0){
				sql1= sql1 +" WHERE ";
			}else{
				sql1= sql1 +" AND ";
			}
			sql1 = sql1 +" Date_ <= '"+toDateS+"'";
		}
		
		sql = sql +sql1;
		thePlannerPanel.refreshTheList(sql);
	}
	
	/**
	 * Extends the inherited button bar with export and import buttons on the west and the action
	 * and completion combos on the east. The button listeners call the no-argument L1PPressed and
	 * L2PPressed through AListener's parent, which is given this.
	 */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(color);
		
		JPanel buttonPanel0 = super.theListButtonPanel(panelName);
		
		
		JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27,27,
				"ic_report.png","ci.gif","ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		
		lExport.addActionListener(new AListener(this,panelName){
			public void actionPerformed(ActionEvent e){
				parent.L1PPressed();
			}
		});
		
		buttonPanel0.add(lExport,null);
		
		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport,27,27, 
				"ic_import_icon.png","ci.gif","ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		
		lImport.addActionListener(new AListener(this,panelName){
			public void actionPerformed(ActionEvent e){
				parent.L2PPressed();
			}
		});
		buttonPanel0.add(lImport,null);
		
		JPanel buttonPanel1 = new JPanel();
		buttonPanel1.setBackground(color);
		
		buttonPanel.add(buttonPanel0,BorderLayout.WEST);
	    
	    // The blank last item selects all actions.
	    cb = new JComboBox();
		cb.addItem("Task");
		cb.addItem("Project");
		cb.addItem("Job");
		cb.addItem("");
		
		cb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				action = (String)cb.getSelectedItem();
				refreshTheList();
			}
			
		});
		
		
		// The blank first item is selected at start, which matches completed being empty, so no
		// completion filter applies.
		JComboBox cb1 = new JComboBox();
		cb1.addItem("");
		cb1.addItem("YES");
		cb1.addItem("NO");
		
		cb1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				completed = (String)cb1.getSelectedItem();
				refreshTheList();
			}
			
		});
		
		buttonPanel1.add(cb,null);
		buttonPanel1.add(cb1,null);
		
		buttonPanel.add(buttonPanel1,BorderLayout.EAST);
		
		
		return buttonPanel;
	}
	
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		
		return super.theLinkedPanelButtonPanel(panelName, type);
	}
	
	
	
	
	void createEventsForTask(){
		
	}
	
	/**
	 * Builds a sticky note from the record currently in the value map: To_Do in upper case as the
	 * title, and Comment_ and Memo separated by a newline as the body. It shows the record last
	 * loaded, so a record must be loaded first.
	 */
	void stickTheNote(){
		String title  =((String)dtaHOrganizerPlanner.get("To_Do")).toUpperCase();
		String note = ((String)dtaHOrganizerPlanner.get("Comment_"))+"\n"+
		((String)dtaHOrganizerPlanner.get("Memo"));
		noteSticker noteSticker1 = new noteSticker(title,note);
		
		noteSticker1.setLocation(100,100);
		noteSticker1.setVisible(true);
	}
	
	
	/**
	 * Must run before the list pane is built, because the constructor passes the forms and button
	 * bars it creates to setupListEmbedPanel. setupAPanelK builds the new-entry form under
	 * "OrganizerPlanner" and setupLPanelK builds the details form under "Planner".
	 */
	protected void init(){
		
	    feildLHOrganizerPlanner = new Hashtable();
		
		dtaHOrganizerPlanner = new Hashtable(organizerPlannerAStr.length);
		
		feildLHOrganizerPlannerDetails = new Hashtable();
		
		organizerPlanner=setupAPanelK(organizerPlannerCStr,
				organizerPlannerTypeInt , feildLHOrganizerPlanner,
				organizerPlannerSlStr,organizerPlannerDfStr,"OrganizerPlanner",0,true,null);
		
		organizerPlannerDetails = setupLPanelK(organizerPlannerCStr,
				organizerPlannerTypeInt , feildLHOrganizerPlannerDetails,
				organizerPlannerSlStr,organizerPlannerDfStr,"Planner",0,true,null);
		
		noteListButtonPanel = theListButtonPanel("Planner");
		noteDetailButtonPanel = thePanelButtonPanel("Planner",true);
		
		// Given every column name; later code casts entries such as "Schedule_Ref" to String and
		// calls length on them, so it expects those entries to be present.
		Utils.initDataSet(organizerPlannerAStr,dtaHOrganizerPlanner);
		
	}
	
	/**
	 * Passes the details form's comment and memo text to Mailer.runMailerD along with "Task".
	 */
	protected void A2PPressed(String panelName){
		
		Mailer.runMailerD(((JTextField)feildLHOrganizerPlannerDetails.get("Comment ")).getText(),
				((JTextArea)feildLHOrganizerPlannerDetails.get("Memo")).getText(),"Task");
		
	}
	
	/**
	 * Saves whichever form is open. PLANNERENTRY_ID is put in front of the captions and column
	 * names so that it is written too. A record with no Schedule_Ref gets the current time in
	 * "yyyy-MM-dd HH:mm:ss" form, and cancelTask later matches scheduled notes against that value.
	 * A new entry is written with a blank WHERE clause; the details form updates the selected row.
	 * If Schedule is set, the entry is passed to scheduleTask, and then the list is reloaded and
	 * shown.
	 */
	protected void savePPressed(String panelName){
		
		String sqlWhere ="  ";
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String scheduleDateS = df.format(new Date());
		boolean resetRef=false;
		
		
		String[] initCStr = {"PLANNERENTRY_ID",};
		String[] initAStr = {"PLANNERENTRY_ID",};
		
		String[] organizerPlannerCStrA = configureAttr.mergeArrays(initCStr,organizerPlannerCStr);
		String[] organizerPlannerAStrA = configureAttr.mergeArrays(initAStr,organizerPlannerAStr);
		
		if(((String)dtaHOrganizerPlanner.get("Schedule_Ref")).length()==0){
			dtaHOrganizerPlanner.put("Schedule_Ref",scheduleDateS);
			resetRef=true;
		}
		if (panelName.equals("OrganizerPlanner")) {
			configureAttr.fillTheDataH(feildLHOrganizerPlanner,dtaHOrganizerPlanner,organizerPlannerNameVal);
			
			// If Schedule_Ref is empty after fillTheDataH copies the form into the map and a
			// schedule is set, the timestamp goes into both the hidden field and the map, so the
			// written row carries it.
			if(((String)dtaHOrganizerPlanner.get("Schedule")).length()>0 && ((String)dtaHOrganizerPlanner.get("Schedule_Ref")).length()==0){
				((JTextField)feildLHOrganizerPlanner.get("Schedule Ref")).setText(scheduleDateS);
				dtaHOrganizerPlanner.put("Schedule_Ref",scheduleDateS);
			}
			
			configureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStrA, organizerPlannerCStrA,
					feildLHOrganizerPlanner, sqlWhere,
					null, recordId,false,true);
			
		} else if (panelName.equals("Planner")) {
			
			configureAttr.fillTheDataH(feildLHOrganizerPlannerDetails,dtaHOrganizerPlanner,organizerPlannerNameVal);
			
			if(((String)dtaHOrganizerPlanner.get("Schedule")).length()>0  && ((String)dtaHOrganizerPlanner.get("Schedule_Ref")).length()==0){
				((JTextField)feildLHOrganizerPlannerDetails.get("Schedule Ref")).setText(scheduleDateS);
				dtaHOrganizerPlanner.put("Schedule_Ref",scheduleDateS);
			}
			
			// For entryId "42" this gives " WHERE Record_ID=42 ".
			sqlWhere = " WHERE "+"Record_ID="+thePlannerPanel.entryId+" ";
			
			configureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStrA, organizerPlannerCStrA,
					feildLHOrganizerPlannerDetails, sqlWhere,
					null, thePlannerPanel.entryId,false,false);
			
		}
		
		
		if(((String)dtaHOrganizerPlanner.get("Schedule")).length()>0){
			
			organizerNoteDetails.scheduleTask(dtaHOrganizerPlanner);
			
		}
		
		// Reload first so that the list shown next already contains the saved row.
		refreshTheList();
		showTheList(panelName);
	}
	
	/**
	 * The no-argument versions, called by the export and import buttons, exchange the table with
	 * files under Utils.calendarDir; import then reloads the list so the new rows appear.
	 */
	public void L1PPressed(){
		exportPressed("OrganizerNotePlanner",Utils.calendarDir);
	}
	
	public void L2PPressed(){
		importPressed("OrganizerNotePlanner",Utils.calendarDir);
		refreshTheLists("Planner");
	}
	
	/**
	 * These overloads with a panel name open the details view or the blank new-entry form.
	 */
	protected void L1PPressed(String panelName){
		this.displayDetails(panelName);
	}
	
	protected void L2PPressed(String panelName){
		displayNew(panelName);
	}
	
	/**
	 * Deletes the selected row, then has cancelTask remove the scheduled notes that carry the
	 * Schedule_Ref of the record last loaded into the value map.
	 */
	protected void L3PPressed(String panelName){
		
		if (panelName.equals("Planner")) {
			configureAttr.deleteFromDB("OrganizerNotePlanner", "Record_ID", thePlannerPanel.entryId);
			cancelTask();
		}
		refreshTheList();
		thePlannerPanel.setupColumnWidth("Record ID",0);
	}
	
	
	protected void A1PPressed(String panelName){
		this.showTheList(panelName);
	}
	
	/**
	 * Each of the three hideShow calls passes the embedding panel first and the view being opened
	 * last: the list here, the details form in displayDetails, and the new-entry form in
	 * displayNew.
	 */
	protected void showTheList(String panelName){
		
		hideShow(organizerPlannerL, organizerPlannerDetails, organizerPlanner,thePlannerPanel);
		
		thePlannerPanel.setupColumnWidth("Record ID",0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
		
	}
	
	/**
	 * With no selected id, this falls back to the new-entry form. Otherwise it downloads the row
	 * whose Record_ID matches into the shared map, fills the details form from it, and switches to
	 * the detail buttons.
	 */
	protected void displayDetails(String name){
		
		if(thePlannerPanel.entryId==null || thePlannerPanel.entryId.length()==0) {
			displayNew(name);
			return;
		}
		
		hideShow(organizerPlannerL, thePlannerPanel, organizerPlanner,organizerPlannerDetails);
		
		downloadUniqueRecord("Record_ID", thePlannerPanel.entryId, "OrganizerNotePlanner",dtaHOrganizerPlanner);
		
		fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);
		
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		
	}
	
	/**
	 * Only the new-entry form's fields are cleared; the value map keeps whatever was loaded last.
	 */
	public void displayNew(String name){
		hideShow(organizerPlannerL,thePlannerPanel,organizerPlannerDetails,organizerPlanner);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		resetFieldsToEmpty(feildLHOrganizerPlanner);
	}
	
	/**
	 * Refreshes only for the two planner panel names; any other name is ignored.
	 */
	public void refreshTheLists(String panelName){
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		if (panelName.equals("OrganizerPlanner") ||
				panelName.equals("Planner")) {
			
			refreshTheList();
		}
	}
	
	/**
	 * The report type is the selected action, and a blank selection prints as "Notes".
	 */
	protected void L4PPressed(String panelName){
		String type = (String)cb.getSelectedItem();
		if(type.length()==0){
			type="Notes";
		}
		printListR(thePlannerPanel,"organizerPlannerListReport",type);
		
	}
	
	protected void A4PPressed(String panelName){
		printDetailsR("detailsReport",organizerPlannerAStr,null, dtaHOrganizerPlanner);
	}
	
	
	/**
	 * Removes from OrganizerNotes every row whose column organizerNoteAStr[7] equals the current
	 * Schedule_Ref; a null or empty reference deletes nothing.
	 */
	void cancelTask(){
		String refStr=(String)dtaHOrganizerPlanner.get("Schedule_Ref");
		
		if (refStr != null && refStr.length()>0){
			String sqlWhere = " "+organizerNoteDetails.organizerNoteAStr[7]+"="+
			"'"+refStr+"'";
			
			configureAttr.deleteFromDB("OrganizerNotes", null, sqlWhere);
		}
	}
	
}
