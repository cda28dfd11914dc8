/*
 * Shows and edits rows of the OrganizerNotePlanner table as a filtered list plus two forms:
 * organizerPlanner for new entries and organizerPlannerDetailsPanel for an existing row. The
 * constructor calls init to build both forms and the button panels, including the action combo cb,
 * before it creates the list. refreshTheList later reads cb, so init must run first. The filter
 * fields action, completed, fromDateS and toDateS are set by the combos and the date choosers, and
 * refreshTheList joins them into one WHERE clause. dtaHOrganizerPlanner is the record map shared
 * by every step: displayDetails loads it by Record_ID, savePPressed fills and writes it, and
 * cancelTask reads its Schedule_Ref.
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
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

public class organizerPlannerDetails extends TheDetailsPane {
	protected Vector feildLVOrganizerPlanner = new Vector();
	public Hashtable feildLHOrganizerPlanner;
	protected Hashtable feildLHOrganizerPlannerDetails;
	protected Hashtable dtaHOrganizerPlanner;
	theListPane thePlannerPanel = null;
	JPanel organizerPlanner;
	JPanel organizerPlannerDetailsPanel;
	JPanel organizerPlannerL;
	JPanel noteListButtonPanel = null;
	JPanel noteDetailButtonPanel = null;
	/**
	 * These caption, type, attribute, default and selection arrays are static, so they are read
	 * from configureAttr once and shared by all instances; both forms are built from the same
	 * arrays.
	 */
	static String[] organizerPlannerCStr = configureAttr.getDetCaptionsS( "OrganizerP", "Organizer NotePlanner");
	static String[] organizerPlannerTypeInt = configureAttr.getDTypeS( "OrganizerP", "Organizer NotePlanner");
	public static String[] organizerPlannerAStr = configureAttr.getDetAttrsS( "OrganizerNotePlanner", "Organizer NotePlanner");
	static String[] organizerPlannerDfStr = configureAttr.getDDefaultsS( "OrganizerP", "Organizer NotePlanner");
	static String[] organizerPlannerSlStr = configureAttr.getDSelectionS( "OrganizerP", "Organizer NotePlanner");
	static Hashtable organizerPlannerNameVal = configureAttr.getAttrData("OrganizerP", "Organizer NotePlanner");
	/**
	 * An empty filter string adds no condition to the list query.
	 */
	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	String action = new String();
	String completed = new String();
	String fromDateS = new String();
	String toDateS = new String();
	Color color = new Color(100, 100, 100);

	JComboBox cb;

	public organizerPlannerDetails(String recordId, Object parent) {
		super(recordId, parent);
		tableNameS = "OrganizerNotePlanner";
		printButton = true;
		init();

		// A null record id becomes empty, so the first query then keeps only the Action_='Task'
		// condition.
		if (recordId != null) {
			recordId = recordId.trim();
		} else {
			recordId = "";
		}
		String sql = "SELECT * FROM OrganizerNotePlanner WHERE Action_='Task'";
		if (recordId != null && recordId.length() > 0) {
			// Doubling quotes keeps a record id that contains a quote inside the SQL literal.
			sql = sql + " AND PLANNERENTRY_ID='" + quoteLiteral(recordId) + "' ";
		}
		thePlannerPanel = new theListPane(new organizerPlannerTableModel(sql)) {

			DateChooserFieldA dateFrom;
			DateChooserFieldA dateTo;
			// Places From and To date choosers in the list's bottom margin; picking a date stores
			// it formatted and reloads the list through the outer pane.
			protected void setupBottomMargin(){


				JPanel left = new JPanel(new FlowLayout());
				JPanel right = new JPanel(new FlowLayout());
				left.setBackground(new Color(100, 100, 100));
				right.setBackground(new Color(100, 100, 100));

				dateFrom = new DateChooserFieldA();
				dateFrom.addActionListener(new ActionListener(){

					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						fromDateS = df.format(dateFrom.getSelectedDate());
						((organizerPlannerDetails)theParent).refreshTheList();

					}
				});
				dateTo = new DateChooserFieldA();
				dateTo.addActionListener(new ActionListener(){

					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						toDateS = df.format(dateTo.getSelectedDate());
						((organizerPlannerDetails)theParent).refreshTheList();

					}
				});
				JLabel dateFromL = new JLabel();
				dateFromL.setForeground(Color.WHITE);
				dateFromL.setText("From");
				JLabel dateToL = new JLabel();
				dateToL.setForeground(Color.WHITE);
				dateToL.setText("To");
				left.add(dateFromL, null);
				left.add(dateFrom, null);

				right.add(dateToL, null);
				right.add(dateTo, null);

				bottomMargin.setLayout(new BorderLayout());
				bottomMargin.setBackground(new Color(100, 100, 100));
				bottomMargin.add(left, BorderLayout.WEST);
				bottomMargin.add(right, BorderLayout.EAST);

			}
			// The command string carries the record id before the first '#', so "42#x" opens
			// record 42.
			public void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
				organizerPlannerDetails.this.displayDetails("Planner");
			}

			protected JTable createTable(TableSorter sorter) {

				return new renderedTable(sorter) {
					public void updateRenderers() {
						// The three arrays are parallel by index: "" pairs with a green background
						// and white text, "Important" with orange and black, "Priority" with red
						// and white. Every column gets the same renderer.
						Color[] color = { new Color(100, 128, 64), Color.ORANGE,
								Color.RED };
						Color[] fcolor = { Color.WHITE, Color.BLACK, Color.WHITE };
						String vals[] = { "", "Important", "Priority" };
						TableColumnModel colModel = this.getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(
									fcolor, color, 3, 3, vals));
						}
					}
				};
			}

			public void refreshTheList(String sql) {

				// A fresh sorter over the new query replaces the old one; the call below resolves
				// to the list pane's own no-argument refresh, not the outer pane's.
				sorter = new TableSorter( new organizerPlannerTableModel(sql));
				refreshTheList();
			}
		};
		thePlannerPanel.theParent = this;
		thePlannerPanel.setupColumnWidth("Record ID", 0);
		organizerPlannerL = setupListEmbedPanel(thePlannerPanel, organizerPlannerDetailsPanel, organizerPlanner,
				noteListButtonPanel, noteDetailButtonPanel, "Planner");

		thePlannerPanel.setVisible(true);

		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);

		// Both forms start from the same initialised record map. The Schedule Ref and
		// PLANNERENTRY_ID fields are then hidden in each form.
		fillTheDataS(feildLHOrganizerPlanner, dtaHOrganizerPlanner, organizerPlannerNameVal);
		fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);
		setFieldInvisible("Schedule Ref", feildLHOrganizerPlanner);
		setFieldInvisible("Schedule Ref", feildLHOrganizerPlannerDetails);
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerPlannerDetails);
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerPlanner);
		add(organizerPlannerL, "Center");

	}

	protected void refreshTheList() {
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		
		String sql1 = "";
		
		// The combo is read again here, so the action filter follows whatever cb shows even when
		// the call comes from a date choice. An empty item drops the condition.
		action = (String)cb.getSelectedItem();
			if(action.length() > 0){
			sql1 = (sql1 + " WHERE Action_='"+ action + "'");
		}
		if(completed.length() > 0){
			// The first condition present gets WHERE and each later one gets AND. For example,
			// action "Job" plus a From date gives " WHERE Action_='Job' AND  Date_ >= '<from>'".
			if(sql1.length() == 0){
				sql1 = sql1 + " WHERE ";
			}else{
				sql1 = sql1 + " AND ";
			}
			sql1 = sql1 + " Completed='"+ completed + "'";
		}
		if(fromDateS.length() > 0){
			if(sql1.length() == 0){
				sql1 = sql1 + " WHERE ";
			}else{
				sql1 = sql1 + " AND ";
			}
			sql1 = sql1 + " Date_ >= '"+ fromDateS + "'";
		}
		if(toDateS.length() > 0){
			if(sql1.length() == 0){
				sql1 = sql1 + " WHERE ";
			}else{
				sql1 = sql1 + " AND ";
			}
			sql1 = sql1 + " Date_ <= '"+ toDateS + "'";
		}
		sql = sql + sql1;
		thePlannerPanel.refreshTheList(sql);
	}

	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(color);
		JPanel baseButtonPanel = super.theListButtonPanel(panelName);
		JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif",
				"ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		// The listener is given this pane; export writes the table under Utils.calendarDir.
		lExport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L1PPressed();
			}
		});

		baseButtonPanel.add(lExport, null);
		JButton lImport = new JButton();

		Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif",
				"ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed();
			}
		});
		baseButtonPanel.add(lImport, null);
		JPanel comboPanel = new JPanel();
		comboPanel.setBackground(color);

		buttonPanel.add(baseButtonPanel, BorderLayout.WEST);

		 // The items are added before the listener is attached, so filling the combo does not
		 // trigger a refresh. "Task" is selected first, which matches the constructor's initial
		 // query.
		 cb = new JComboBox();
		cb.addItem("Task");
		cb.addItem("Project");
		cb.addItem("Job");
		cb.addItem("");
		cb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				action = (String)cb.getSelectedItem();
				refreshTheList();
			}
			});
		JComboBox cb1 = new JComboBox();
		cb1.addItem("");
		cb1.addItem("YES");
		cb1.addItem("NO");
		cb1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				completed = (String)cb1.getSelectedItem();
				refreshTheList();
			}
		});

		comboPanel.add(cb, null);
		comboPanel.add(cb1, null);

		buttonPanel.add(comboPanel, BorderLayout.EAST);

		return buttonPanel;
	}

	protected JPanel theLinkedPanelButtonPanel(String panelName,
			 int type) {

		return super.theLinkedPanelButtonPanel(panelName, type);
	}
	void stickTheNote(){
		// Builds a note window with the upper-cased To_Do as its title and Comment_ and Memo
		// joined by a newline as its body.
		String title = ((String)dtaHOrganizerPlanner.get("To_Do")).toUpperCase();
		String note = (String)dtaHOrganizerPlanner.get("Comment_") + "\n" + (String)dtaHOrganizerPlanner.get("Memo");
		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);
	}

	protected void init() {
		feildLHOrganizerPlanner = new Hashtable();
		// The map is sized by the attribute count. Utils.initDataSet at the end of init fills it
		// with entries for those attributes.
		dtaHOrganizerPlanner = new Hashtable(organizerPlannerAStr.length);
		feildLHOrganizerPlannerDetails = new Hashtable();
		organizerPlanner = setupAPanelK(organizerPlannerCStr, organizerPlannerTypeInt,
				feildLHOrganizerPlanner, organizerPlannerSlStr,
				organizerPlannerDfStr, "OrganizerPlanner", 0, true, null);
		organizerPlannerDetailsPanel = setupLPanelK(organizerPlannerCStr, organizerPlannerTypeInt,
				feildLHOrganizerPlannerDetails, organizerPlannerSlStr,
				organizerPlannerDfStr, "Planner", 0, true, null);
		noteListButtonPanel = theListButtonPanel("Planner");
		noteDetailButtonPanel = thePanelButtonPanel( "Planner", true);
		Utils.initDataSet(organizerPlannerAStr, dtaHOrganizerPlanner);
	}
	protected void A2PPressed(String panelName) {
		// Opens the mailer with the details form's Comment text and Memo text, using the label
		// "Task".
		Mailer.runMailerD(((JTextField)feildLHOrganizerPlannerDetails.get("Comment ")).getText(),
				((JTextArea)feildLHOrganizerPlannerDetails.get("Memo")).getText(), "Task");
	}

	protected void savePPressed(String panelName) {
		String sqlWhere = "  ";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String scheduleDateS = df.format(new Date());
		boolean resetRef = false;
		String[] initCStr = { "PLANNERENTRY_ID"};
		String[] initAStr = { "PLANNERENTRY_ID" };
		// PLANNERENTRY_ID is put in front of the captions and attributes so the database write
		// includes that column.
		String[] organizerPlannerCStrA = configureAttr.mergeArrays(initCStr,organizerPlannerCStr);
		String[] organizerPlannerAStrA = configureAttr.mergeArrays(initAStr,organizerPlannerAStr);

		// An empty Schedule_Ref marks a record with no reference yet; it gets the current
		// timestamp, and resetRef records that the value was new.
		if(((String)dtaHOrganizerPlanner.get("Schedule_Ref")).length() == 0){
			dtaHOrganizerPlanner.put( "Schedule_Ref", scheduleDateS);
			resetRef = true;
		}
		if (panelName.equals("OrganizerPlanner")) {
			configureAttr.fillTheDataH(feildLHOrganizerPlanner, dtaHOrganizerPlanner, organizerPlannerNameVal);
			// After the form is copied into the map, a new reference is put back into the map and
			// written to the hidden Schedule Ref field, but only when a Schedule is chosen. The
			// write reads the field table.
			if(((String)dtaHOrganizerPlanner.get("Schedule")).length() > 0 && resetRef){
				((JTextField)feildLHOrganizerPlanner.get("Schedule Ref")).setText(scheduleDateS);
				dtaHOrganizerPlanner.put( "Schedule_Ref", scheduleDateS);
			}
			// The new-entry form writes with a blank WHERE and the pane's recordId.
			configureAttr.writeTextUToDB( "OrganizerNotePlanner",
					organizerPlannerAStrA, organizerPlannerCStrA, feildLHOrganizerPlanner, sqlWhere,
					null, recordId, false, true);
		} else if (panelName.equals("Planner")) {
			configureAttr.fillTheDataH(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);
			if(((String)dtaHOrganizerPlanner.get("Schedule")).length() > 0 && resetRef){
				((JTextField)feildLHOrganizerPlannerDetails.get("Schedule Ref")).setText(scheduleDateS);
				dtaHOrganizerPlanner.put( "Schedule_Ref", scheduleDateS);
			}
			// The details form aims its write at the row whose Record_ID is the list's selected
			// entryId.
			sqlWhere = " WHERE Record_ID=" + thePlannerPanel.entryId + " ";
			configureAttr.writeTextUToDB("OrganizerNotePlanner",
					organizerPlannerAStrA, organizerPlannerCStrA, feildLHOrganizerPlannerDetails, sqlWhere,
					null, thePlannerPanel.entryId, false, false);
		}
		// A chosen Schedule also creates the linked note task from the same map; after that the
		// list reloads and is shown again.
		if(((String)dtaHOrganizerPlanner.get("Schedule")).length() > 0 )
		organizerNoteDetails.scheduleTask(dtaHOrganizerPlanner);
		refreshTheList();
		showTheList(panelName);
	}

	public void L1PPressed() {
		// This no-argument pair serves the export and import buttons, while the panelName
		// overloads below open details or a new entry. Import reloads the list afterwards.
		exportPressed( "OrganizerNotePlanner", Utils.calendarDir);
	}

	public void L2PPressed() {
		importPressed( "OrganizerNotePlanner", Utils.calendarDir);
		refreshTheLists("Planner");
	}

	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	protected void L3PPressed(String panelName) {
		if (panelName.equals("Planner")) {
			// The row is deleted first. cancelTask then removes the OrganizerNotes rows whose
			// reference matches the Schedule_Ref still held in the map from the last
			// displayDetails. Only the "Planner" panel deletes, but the list reloads in every
			// case.
			configureAttr.deleteFromDB("OrganizerNotePlanner", "Record_ID",
					thePlannerPanel.entryId);
			cancelTask();
		}
		refreshTheList();
		thePlannerPanel
				.setupColumnWidth("Record ID", 0);
	}
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}
	protected void showTheList(String panelName) {
		// The list is passed last, just as displayDetails and displayNew pass last the form they
		// bring up.
		hideShow(organizerPlannerL, organizerPlannerDetailsPanel, organizerPlanner, thePlannerPanel);
		thePlannerPanel	.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}
	
	protected  void displayDetails(String name) {
		// With no selected entryId there is no row to load, so a new-entry form is shown instead.
		if( thePlannerPanel.entryId != null
				&& thePlannerPanel.entryId.length() != 0 ){
			hideShow(organizerPlannerL, thePlannerPanel, organizerPlanner, organizerPlannerDetailsPanel);
			downloadUniqueRecord( "Record_ID", (thePlannerPanel).entryId,
					"OrganizerNotePlanner", dtaHOrganizerPlanner);
			fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else {
			displayNew(name);
		}
	}

	public void displayNew(String name) {
		hideShow(organizerPlannerL, thePlannerPanel, organizerPlannerDetailsPanel, organizerPlanner);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		resetFieldsToEmpty(feildLHOrganizerPlanner);
		// Blanking Schedule_Ref makes the next save create a fresh schedule reference.
		dtaHOrganizerPlanner.put("Schedule_Ref", "");
	}


	/**
	 * Reloads the list under the action, completion and date filters.
	 */
	public void refreshTheLists(String panelName) {
		// Other panel names are ignored.
		if(panelName.equals("OrganizerPlanner") || panelName.equals("Planner")){
			refreshTheList();

		}

	}
	// Prints the list; an empty action filter is reported as "Notes"
	protected void L4PPressed(String panelName){
		String type = (String)cb.getSelectedItem();
		if(type.length() == 0) type = "Notes";
		printListR((thePlannerPanel),
				       "organizerPlannerListReport",type);
	}
	protected void A4PPressed(String panelName) {
		// Prints the record map under the attribute names, using the "detailsReport" layout.
		printDetailsR("detailsReport", organizerPlannerAStr, null,
				dtaHOrganizerPlanner);
	}


	void cancelTask(){
		String refStr = (String)dtaHOrganizerPlanner.get("Schedule_Ref");
		if(refStr != null && refStr.length() > 0){
			// The column is the eighth name in organizerNoteDetails.organizerNoteAStr. A null or
			// empty reference deletes nothing.
			String sqlWhere = " " + organizerNoteDetails.organizerNoteAStr[7] + "=" + "'" + quoteLiteral(refStr) + "'";
			configureAttr.deleteFromDB( "OrganizerNotes",
					null, sqlWhere);
		}
	}

	private static String quoteLiteral(String value) {
		// Doubles each single quote, so it's becomes it''s; both callers pass a non-null value.
		return value.replace("'", "''");
	}
}
