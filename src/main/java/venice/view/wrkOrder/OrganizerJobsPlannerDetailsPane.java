package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.customer.ContactTabPane;
import venice.view.customer.compaign.CompainPane;
import venice.view.organizer.FilePanel;
import venice.view.organizer.OrganizerPlannerDetailsJob;
import venice.view.organizer.calendarPane;
import venice.view.organizer.noteSticker;
import venice.view.organizer.organizerNoteDetailsJob;
import venice.view.renderedTable;
import venice.view.theListPane;

/**
 * This class defines the Organizer Project Detail Pane.
 **/
public class OrganizerJobsPlannerDetailsPane extends TheDetailsPane {

	/**
	 * Customer compain pane
	 */
	CompainPane compainPane;
	/**
	 * Contact tab pane.
	 */
	ContactTabPane contactTabPane;
	/**
	 * Vector for linked field vector - signature fields.
	 */
	protected java.util.Vector feildLVPlannerEntry = new java.util.Vector();
	/**
	 * Hashtable for linked fields componenet.
	 */
	protected java.util.Hashtable feildLHPlannerEntry;
	/**
	 * Linked details components.
	 */
	protected java.util.Hashtable feildLHPlannerEntryDetails;
	/**
	 * Data hashtable for all fields used for the linked panels.
	 */
	protected java.util.Hashtable dtaHPlannerEntry;
	/**
	 * theNotePanel displays list - table of records (planner entries).
	 */
	theListPane theNotePanel = null;
	/**
	 * Fixed attributes - Can be move or resized but is fixed.
	 */
	public static int systemType = 0;
	/**
	 * Normal attributes - Can change according to user needs.
	 */
	public static int typeA = 1;
	/**
	 * Name of the current planner entry.
	 */
	String name = "";
	/**
	 * JLabel for the component - GUI
	 */
	javax.swing.JLabel nameLabel = new javax.swing.JLabel();

	/**
	 * JTabbedPane for organizerNote attributes - details pane part (The data
	 * entry part).
	 */
	javax.swing.JTabbedPane organizerNote;
	/**
	 * JTabbedPane for organizerNoteDetails attributes - The details pane -
	 * tabbed pane leads to additional information.
	 */
	javax.swing.JTabbedPane organizerJobsPlannerDetails;
	/**
	 * Details JPanel.
	 */
	javax.swing.JPanel organizerNoteL;
	/**
	 * The button panel for the list part of the tabbed pane.
	 */
	javax.swing.JPanel noteListButtonPanel = null;
	/**
	 * The button panel for the details part of the tabbed pane.
	 */
	javax.swing.JPanel noteDetailButtonPanel = null;
	// field titles and types and linked - any change to this array is reflected
	// in the GUI components.
	/**
	 * String array of NoteCStr organizerNoteCStr field Titles.
	 */
	public static String[] organizerNoteCStr = configureAttr.getDetCaptionsS(
			"PlannerEntry", "Planner Notes");
	/**
	 * String array of organizerNoteTypeInt organizerNoteTypeInt field types.
	 * 0-Normal.
	 */
	static String[] organizerNoteTypeInt = configureAttr.getDTypeS(
			"PlannerEntry", "Planner Notes");
	/**
	 * String array of organizerNoteAStr organizerNoteAStr field attributes.
	 * systemType==0-Fixed - typeA==1,-normal.
	 */
	public static String[] organizerNoteAStr = configureAttr.getDetAttrsS(
			"PlannerEntry", "Planner Notes");
	/**
	 * String array of NoteDfStr organizerNoteDfStr field default. Value.
	 */
	static String[] organizerNoteDfStr = configureAttr.getDDefaultsS(
			"PlannerEntry", "Planner Notes");
	/**
	 * String array of NoteSlStr organizerNoteSlStr field Selection list.
	 */
	static String[] organizerNoteSlStr = configureAttr.getDSelectionS(
			"PlannerEntry", "Planner Notes");
	/**
	 * String hashtable of field name key and structures value - fields.
	 */
	static java.util.Hashtable organizerNoteNameVal = configureAttr
			.getAttrData("PlannerEntry", "Planner Notes");
	/**
	 * tabbed pane icons.
	 */
	javax.swing.ImageIcon iiL, iiL1, iiL2, iiL3;
	/**
	 * Database name.
	 */
	protected String dbName = venice.utils.Utils.dbName;
	/**
	 * table sorter.
	 */
	TableSorter noteSorter = null;
	/**
	 * Record ID .
	 */
	String theRecordId = new String();
	/**
	 * orderId .
	 */
	String orderId = null;

	/**
	 * delegate table model.
	 */
	OraganizerPlannerEntryTableModel oraganizerPlannerEntryTableModel;
	private FilePanel filePanel;

	/**
	 * Constructor
	 * 
	 * @param _recordId
	 *            the record id
	 * @param _orderId
	 *            the order the entries belong to, or null for all entries
	 * @param parent
	 *            the parent object
	 * @param compainPaneTab
	 *            the contact tab pane
	 */
	public OrganizerJobsPlannerDetailsPane(String _recordId, String _orderId,
			Object parent, ContactTabPane compainPaneTab) {
		super(_recordId, parent);
		this.theRecordId = _recordId;
		this.contactTabPane = compainPaneTab;
		this.compainPane = compainPaneTab == null ? null : compainPaneTab.compainPane;
		this.orderId = _orderId;
		// gui initiation
		init();
		// SQL select statement
		String sql = "SELECT * FROM " + "PlannerEntry" + " ";
		if (this.orderId != null)
			sql = sql + " WHERE ORDER_NUMBER ='" + this.orderId + "' ";
		sql = sql + " ORDER BY COMMENCEMENT_DATE ";
		// table model.
		init1(sql);
		theNotePanel.entryId = "-1";
		displayDetails("Planner");

	}

	/**
	 * Build the GUI.
	 * 
	 * @param sql
	 */
	void init1(String sql) {
		oraganizerPlannerEntryTableModel = new OraganizerPlannerEntryTableModel(
				sql);
		theNotePanel = new theListPane(oraganizerPlannerEntryTableModel) {
			@Override
			public void runChildCommand(String in, String name) {
				String[] id = in.split("#");
				entryId = id[0];
				OrganizerJobsPlannerDetailsPane.this.displayDetails("Planner");
			}

			@Override
			protected JTable createTable(TableSorter sorter) {

				return new renderedTable(sorter) {

					@Override
					public void updateRenderers() {
						// Cell renderer
						java.awt.Color[] color = new java.awt.Color[] {
								new java.awt.Color(38, 38, 68),
								java.awt.Color.ORANGE,
								java.awt.Color.RED,
								new java.awt.Color(180, 180, 205), };
						java.awt.Color[] fcolor = new java.awt.Color[] {
								Color.WHITE, Color.BLACK, Color.WHITE,
								Color.BLACK };
						String[] vals = { "", "Important", "Priority" };

						javax.swing.table.TableColumnModel colModel = this
								.getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							javax.swing.table.TableColumn column = colModel
									.getColumn(i);
							column.setCellRenderer(new renderedTable.LineCellRenderer(
									fcolor, color, 4, 3, vals));

						}

					}

				};
			}
		};
		theNotePanel.setupColumnWidth("Record ID", 0);
		// list part of the programme
		organizerNoteL = setupListEmbedPanel(theNotePanel, noteListButtonPanel,
				"Planner");
		venice.utils.Utils.getImage("background.gif", this);
		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);

		// details part of the programme
		fillTheDataS(feildLHPlannerEntry, dtaHPlannerEntry,
				organizerNoteNameVal);
		fillTheDataS(feildLHPlannerEntryDetails, dtaHPlannerEntry,
				organizerNoteNameVal);
		add(organizerNoteL, "Center");
		if (name != null && name.length() > 0)
			nameLabel.setText(name);

	}

	/**
	 * Initiate the tabbed pane used for data entry.
	 * 
	 * @param labels
	 * @param types
	 * @param textLabel
	 * @param selection
	 * @param defStrings
	 * @param panelName
	 * @param btType
	 * @param buttonpadType
	 * @param image
	 * @return
	 */
	protected JTabbedPane setupLPanelKTab(String[] labels, String[] types,
			java.util.Hashtable textLabel, String[] selection,
			String[] defStrings, String panelName, int btType,
			boolean buttonpadType, java.awt.Component image) {
		JTabbedPane tp = new JTabbedPane(JTabbedPane.BOTTOM);
		JPanel p = new JPanel(new BorderLayout());
		p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		if (panelName != null) {
			if (buttonpadType)
				p.add(theLinkedPanelButtonPanel(panelName, btType), "North");
			else
				p.add(thePanelButtonPanel(panelName, false), "North");
		}
		javax.swing.JScrollPane sp = setupPanelK(labels, types, textLabel,
				selection, defStrings, true, null);
		p.add(sp, "Center");
		tp.addTab("", iiL, p);
		filePanel = new FilePanel() {

			@Override
			protected void sendFile() {
				if (selectedFile == null)
					selectedFile = (File) list.getSelectedValue();
				if (selectedFile != null && selectedFile.exists()) {
					String name = selectedFile.getName();
					name = name.toLowerCase();
					if ((name.endsWith(".html") || name.endsWith(".htm") || name
							.endsWith(".txt")) && OrganizerJobsPlannerDetailsPane.this.compainPane != null)
						OrganizerJobsPlannerDetailsPane.this.compainPane.bulkProcessListF(0, "", "", "", "", "",
								false, "", selectedFile);
					if (OrganizerJobsPlannerDetailsPane.this.contactTabPane != null)
						OrganizerJobsPlannerDetailsPane.this.contactTabPane.setSelectedIndex(1);

				}

			}

		};

		return tp;

	}

	void resetTabPane() {
	}

	/**
	 * Button panel for the list panel.
	 * 
	 * @param panelName
	 */
	protected JPanel theListButtonPanel0(String panelName) {
		printButton = true;
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return buttonPanel;
	}

	/**
	 * Button panel for the details panel.
	 * 
	 * @param panelName
	 */
	protected JPanel theListButtonPanel1(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);
		buttonPanel.setBackground(color);
		return buttonPanel;
	}

	/**
	 * GUI button backgournd colour.
	 */
	java.awt.Color color = new java.awt.Color(100, 100, 100);

	/**
	 * Show the details of the enteries in the table list of NoteSticker.
	 */
	void stickTheNote() {
		String title = ((String) dtaHPlannerEntry.get("Name")).toUpperCase();
		String note = (String) dtaHPlannerEntry.get("Description");
		noteSticker noteSticker = new noteSticker(title, note);
		noteSticker.setLocation(100, 100);
		noteSticker.setVisible(true);

	}

	/**
	 * Get organizer planer opened to the relevant month. *
	 */
	@Override
	public void LUpPPressed() {
		venice.organizer.organizerDesktop.getInstance().openMonth();

	}

	/**
	 * Export a task.
	 */
	@Override
	public void L1PPressed() {
		this.exportPressed("PlannerEntry", Utils.calendarDir);

	}

	/**
	 * Import task.
	 */
	@Override
	public void L2PPressed() {
		this.importPressed("PlannerEntry", Utils.calendarDir);

	}

	/**
	 * Set up and intitate GUI.
	 */
	protected void init() {
		printButton = true;
		iiL = new javax.swing.ImageIcon(venice.utils.Utils.getImage(
				"network_1.png", this, 35, 35));
		iiL1 = new javax.swing.ImageIcon(venice.utils.Utils.getImage(
				"todo_list.png", this, 35, 35));
		iiL2 = new javax.swing.ImageIcon(venice.utils.Utils.getImage(
				"notice_board.png", this, 35, 35));
		iiL3 = new javax.swing.ImageIcon(venice.utils.Utils.getImage(
				"circle.png", this, 35, 35));
		feildLHPlannerEntry = new java.util.Hashtable(organizerNoteCStr.length);
		dtaHPlannerEntry = new java.util.Hashtable(organizerNoteAStr.length);
		feildLHPlannerEntryDetails = new java.util.Hashtable(
				organizerNoteCStr.length);
		organizerNoteDfStr[2] = "HIDDEN";
		organizerNote = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt,
				feildLHPlannerEntry, organizerNoteSlStr, organizerNoteDfStr,
				"PlannerEntry", 0, false, null);
		organizerJobsPlannerDetails = setupLPanelKTab(organizerNoteCStr,
				organizerNoteTypeInt, feildLHPlannerEntryDetails,
				organizerNoteSlStr, organizerNoteDfStr, "Planner", 0, true,
				null);
		noteListButtonPanel = theListButtonPanel("Planner");
		noteDetailButtonPanel = thePanelButtonPanelNoArrow("Planner");
		venice.utils.Utils.initDataSet(organizerNoteAStr, dtaHPlannerEntry);

	}

	/**
	 * All details button panel.
	 * 
	 * @param panelName
	 */
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
		return thePanel;
	}

	/**
	 * Save pressed.
	 * 
	 * @param panelName
	 */
	protected void savePPressed(String panelName) {
		String sqlWhere = "  ";

		if (panelName.equals("PlannerEntry")
				&& organizerNote.getTabCount() < 4) {
			configureAttr.writeTextUToDB("PlannerEntry", organizerNoteAStr,
					organizerNoteCStr, feildLHPlannerEntry, sqlWhere, orderId,
					recordId, false, true);
			java.util.Hashtable<String, String> data = new java.util.Hashtable<String, String>();
			data.put("ENTRY", new String());
			String sql = "SELECT MAX(Record_ID) AS ENTRY FROM PlannerEntry ";
			name = ((javax.swing.JTextField) feildLHPlannerEntry.get("Name"))
					.getText();
			useDB.getInstance(venice.utils.Utils.dbName);
			useDB.selectUnique(sql, data);
			this.recordId = data.get("ENTRY");
			this.setupTabs(this.recordId, 0);
			theNotePanel.entryId = this.recordId;

		} else {
			sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
			name = ((javax.swing.JTextField) feildLHPlannerEntryDetails
					.get("Name")).getText();
			configureAttr.writeTextUToDB("PlannerEntry", organizerNoteAStr,
					organizerNoteCStr, feildLHPlannerEntryDetails, sqlWhere,
					orderId, theNotePanel.entryId, false, false);
			refreshTheLists(panelName);
			showTheList(panelName);
		}
	}

	/**
	 * Display details pressed. *
	 */
	@Override
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);

	}

	/**
	 * Add Task. *
	 */
	@Override
	protected void L2PPressed(String panelName) {
		displayNew(panelName);

	}

	/**
	 * Remove Task. *
	 */
	@Override
	protected void L3PPressed(String panelName) {
		if (panelName.equals("Planner")) {
			configureAttr.deleteFromDB("PlannerEntry", "Record_ID",
					theNotePanel.entryId);
		}
		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID", 0);
	}

	/**
	 * The details pane.
	 * 
	 * @param panelName
	 */
	@Override
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	/**
	 * Show the list.
	 * 
	 * @param panelName
	 */
	@Override
	protected void showTheList(String panelName) {
		hideShow(organizerNoteL, organizerJobsPlannerDetails, organizerNote,
				theNotePanel);
		theNotePanel.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}

	/**
	 * Show the data-entry form for a new entry.
	 * 
	 * @param panelName
	 */
	@Override
	protected void displayNew(String panelName) {
		hideShow(organizerNoteL, theNotePanel, organizerJobsPlannerDetails,
				organizerNote);
		noteListButtonPanel.setVisible(false);
		resetFieldsToEmpty(feildLHPlannerEntry);
	}

	/**
	 * Details pressed.
	 * 
	 * @param nameS
	 */
	@Override
	protected void displayDetails(String nameS) {
		if (theNotePanel.entryId == null || theNotePanel.entryId.length() <= 0) {
			displayNew(nameS);
		} else {
			hideShow(organizerNoteL, theNotePanel, organizerNote,
					organizerJobsPlannerDetails);
			this.downloadUniqueRecord("Record_ID", theNotePanel.entryId,
					"PlannerEntry", dtaHPlannerEntry);
			this.fillTheDataS(feildLHPlannerEntryDetails, dtaHPlannerEntry,
					organizerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
			SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
			Date date = new java.util.Date();
			df.format(date);
			// remove the tabs added for the previously shown entry.
			while (organizerJobsPlannerDetails.getTabCount() > 1) {
				organizerJobsPlannerDetails.remove(1);

			}

			name = ((javax.swing.JTextField) feildLHPlannerEntryDetails
					.get("Name")).getText();

			setupTabs(theNotePanel.entryId, 1);
			if (name != null && name.length() > 0)
				nameLabel.setText(name);

		}

	}

	/**
	 * Add tabs to the tabbed pane.
	 * 
	 * @param entryId
	 */
	protected void setupTabs(String entryId, int type) {
		// Files attached to the entry.
		filePanel.initRecords("PlannerFiles", entryId);
		organizerJobsPlannerDetails.addTab("", iiL3, filePanel);

		// Task list for the note.
		organizerJobsPlannerDetails.addTab("", iiL1,
				new OrganizerPlannerDetailsJob(name, entryId, this) {

					protected void A2PPressed(String panelName) {
						String subject = ((javax.swing.JTextField) feildLHOrganizerPlannerDetails
								.get("Comment ")).getText();
						String text = ((javax.swing.JTextArea) feildLHOrganizerPlannerDetails
								.get("Memo")).getText();
						if (OrganizerJobsPlannerDetailsPane.this.compainPane != null)
							OrganizerJobsPlannerDetailsPane.this.compainPane
									.bulkProcessList(0, "", "", "", "", "", false,
											subject, text);
						if (OrganizerJobsPlannerDetailsPane.this.contactTabPane != null)
							OrganizerJobsPlannerDetailsPane.this.contactTabPane.setSelectedIndex(1);

					}

				});
		// A simple note panel to be used for Contacting the client.
		organizerJobsPlannerDetails.addTab("", iiL2,
				new organizerNoteDetailsJob(name, entryId, this) {

					protected void A2PPressed(String panelName) {

						String subject = ((javax.swing.JTextField) feildLHOrganizerNoteDetails
								.get("Comment ")).getText();
						String text = ((javax.swing.JTextArea) feildLHOrganizerNoteDetails
								.get("Note ")).getText();
						if (OrganizerJobsPlannerDetailsPane.this.compainPane != null)
							OrganizerJobsPlannerDetailsPane.this.compainPane
									.bulkProcessList(0, "", "", "", "", "", false,
											subject, text);
						if (OrganizerJobsPlannerDetailsPane.this.contactTabPane != null)
							OrganizerJobsPlannerDetailsPane.this.contactTabPane.setSelectedIndex(1);

					}

				});

		if (name != null && name.length() > 0)
			nameLabel.setText(name);

	}

	/**
	 * Refresh the table model.
	 * 
	 * @param panelName
	 */
	public void refreshTheLists(String panelName) {

		if (panelName.equals("PlannerEntry") || panelName.equals("Planner")) {
			String sqlWhere = "";
			if (orderId != null)
				sqlWhere = " WHERE ORDER_NUMBER ='" + this.orderId + "' ";
			String sql = "SELECT * FROM " + "PlannerEntry" + " " + sqlWhere
					+ " ORDER BY Commencement_Date ";
			oraganizerPlannerEntryTableModel = new OraganizerPlannerEntryTableModel(
					sql);
			theNotePanel.sorter = new TableSorter(
					oraganizerPlannerEntryTableModel);
			theNotePanel.refreshTheList();
		}

	}

	/**
	 * Build the report.
	 */
	@Override
	protected void L4PPressed(String panelName) {

		try {
			String name = "diaryReportB";
			SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
			Date date;
			if (theRecordId == null || theRecordId.length() == 0)
				date = new java.util.Date();
			else
				date = df.parse(theRecordId);
			SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
			java.lang.String rec = df1.format(date);
			int year = date.getYear();
			int month = date.getMonth();
			java.lang.String monthS = "";
			java.lang.String parValues = " |" + monthS + "|"
					+ calendarPane.prepareCalDays(year, month);
			java.lang.String parNames = rec + "| | |";
			venice.report.processReport.setReportFileName(new String(name));
			String reportName = venice.utils.Utils.reportPath + name + ".jasper";
			java.io.File f = new java.io.File(reportName);
			if (!f.exists()) {
				venice.report.processReport.compile();
			}
			venice.report.processReport.fillReport(parNames, parValues,
					oraganizerPlannerEntryTableModel);
			refreshTheLists("PlannerEntry");
			// display report
			reportName = venice.utils.Utils.reportPath + name + ".jrprint";
			try {
				venice.report.vViewer.viewReport(reportName, false, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Print the report.
	 */
	@Override
	protected void A4PPressed(String panelName) {
		printDetailsR("detailsReport", organizerNoteAStr, null, dtaHPlannerEntry);

	}
}
