/*
 * A Swing details pane for the planner entries that belong to one planner record, shown as
 * OrganizerNotePlanner rows filtered by PLANNERENTRY_ID. The pane switches between a list, a
 * details form for an existing row, and a blank form for a new row. The constructors build the
 * forms and button bars in init, then build the list pane in init1 and embed all of them.
 * Activating a row stores its id in the list pane's entryId, which displayDetails, savePPressed
 * and L3PPressed then read. Captions, types, defaults and attribute names come from static
 * configureAttr lookups that every instance shares.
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

//******************************************************************************
public class OrganizerPlannerDetailsJob extends TheDetailsPane {
	protected Vector feildLVOrganizerPlanner = new Vector();
	/**
	 * Maps field captions to input components of the new-entry form; setupAPanelK fills it and
	 * savePPressed reads it for the "OrganizerPlanner" panel.
	 */
	protected Hashtable feildLHOrganizerPlanner;
	/**
	 * Maps field captions to components of the details form; A2PPressed reads the "Comment " and
	 * "Memo" entries from it.
	 */
	protected Hashtable feildLHOrganizerPlannerDetails;

	/**
	 * Row values keyed by attribute name, seeded by Utils.initDataSet and replaced by
	 * downloadUniqueRecord when a row is opened.
	 */
	protected Hashtable dtaHOrganizerPlanner;

	/**
	 * Stays null until initPlannerPanel runs, so methods that use it depend on init1 having
	 * finished.
	 */
	theListPane thePlannerPanel = null;
	public static int systemType = 0;

	String action = new String();
	String completed = new String();

	JPanel organizerPlanner,
			organizerPlannerDetails,
			organizerPlannerL;
	JPanel noteListButtonPanel = null,
			noteDetailButtonPanel = null;

	/**
	 * These static lookups run once at class load, and all instances share them.
	 */
	static String[] organizerPlannerCStr = configureAttr.getDetCaptionsS("OrganizerP", "Organizer NotePlanner");
	static String[] organizerPlannerTypeInt = configureAttr.getDTypeS("OrganizerP", "Organizer NotePlanner");

	public static String[] organizerPlannerAStr = configureAttr.getDetAttrsS("OrganizerNotePlanner", "Organizer NotePlanner");
	static String[] organizerPlannerDfStr = configureAttr.getDDefaultsS("OrganizerP", "Organizer NotePlanner");
	static String[] organizerPlannerSlStr = configureAttr.getDSelectionS("OrganizerP", "Organizer NotePlanner");
	static Hashtable organizerPlannerNameVal = configureAttr.getAttrData("OrganizerP", "Organizer NotePlanner");

	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;

	String startDate = new String("");
	String endDate = new String("");
	String type = new String("");
	/**
	 * Parent PLANNERENTRY_ID that filters the list and is passed with every save.
	 */
	String recordId = "";

	// ----------------------------------------------------------------------------
	organizerPlannerTableModel organizerPlannerTableModel;
	JComboBox cb;
//----------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public OrganizerPlannerDetailsJob(String recordId, Object parent) {
		super(recordId, parent);
		String sql = setSql(recordId);
		this.recordId = recordId;
		// init must run before init1, because init1 embeds the forms and button panels that init
		// creates and fills the forms it builds.
		init();
		init1(sql);
	}
	// ----------------------------------------------------------------------------
	public OrganizerPlannerDetailsJob(String name, String recordId, Object parent) {
		super(name, recordId, parent);
		String sql = setSql(recordId);
		this.recordId = recordId;
		init();
		init1(sql);
	}
	//------------------------------------------------------------------------------
	String setSql(String recordId) {
		// For recordId 42 this yields " SELECT * FROM OrganizerNotePlanner WHERE
		// PLANNERENTRY_ID='42' ".
		return " SELECT * FROM OrganizerNotePlanner WHERE PLANNERENTRY_ID='" + recordId + "' ";
	}
	// ------------------------------------------------------------------------------
	void initPlannerPanel(String sql) {
		organizerPlannerTableModel = new organizerPlannerTableModel(sql);
		// Anonymous list pane that overrides refreshing and row activation so they rebuild from a
		// new model and route back to this details pane.
		thePlannerPanel = new theListPane(organizerPlannerTableModel) {
			@SuppressWarnings("unchecked")
			public void refreshTheList(String sql) {
				// Wraps a freshly queried model in a new sorter, then rebuilds the view from it.
				sorter = new TableSorter(new organizerPlannerTableModel(sql));
				refreshTheList();
			}
			//	------------------------------------------------------------------------------
			public void refreshTheList() {
				// Removes the previous content first so that CENTER holds a single rebuilt table.
				if (newContentPane != null)
					remove(newContentPane);
				newContentPane = theListPaneInt(false);
				newContentPane.setOpaque(true);
				add(newContentPane, BorderLayout.CENTER);
				setupColumn0Width();
				// paintAll forces an immediate repaint of the rebuilt table.
				paintAll(getGraphics());
				resetTableCaptions();
			}
			//	------------------------------------------------------------------------------
			public void fillTheList(theTableModel tableModel) {
				setupSorter(tableModel);
				newContentPane = theListPaneInt(true);
				newContentPane.setOpaque(true);
				add(newContentPane, BorderLayout.CENTER);
				setupColumn0Width();
			}
			//	------------------------------------------------------------------------------
			void init1() {
				add(newContentPane, BorderLayout.CENTER);
			}
			//	------------------------------------------------------------------------------
			// User pressed on Details button or clicked on detail. Run child
			public void runChildCommand(String in, String name) {
				// The row string starts with the row id followed by '#'; with no '#', split
				// returns the whole string as id[0].
				String[] id = in.split("#");
				entryId = id[0];
				// The qualified this reaches the enclosing pane, which shows the details form for
				// the chosen entryId.
				OrganizerPlannerDetailsJob.this.displayDetails("Planner");
			}
			// ------------------------------------------------------------------------------
			protected JTable createTable(TableSorter sorter) {
				return new renderedTable(sorter) {
					public void updateRenderers() {
						// The colour, foreground and value arrays are parallel: index 0 is plain,
						// 1 is "Important", 2 is "Priority".
						Color[] color = {
								new Color(34, 34, 68),
								Color.ORANGE,
								Color.RED
						};
						Color[] fcolor = {
								Color.WHITE,
								Color.BLACK,
								Color.WHITE
						};

						String[] vals = {
								"",
								"Important",
								"Priority"
						};
						TableColumnModel colModel = getColumnModel();
						for (int i = 0; i < colModel.getColumnCount(); i++) {
							TableColumn column = colModel.getColumn(i);
							// Each column gets its own renderer instance built from the same
							// arrays.
							column.setCellRenderer(new LineCellRenderer(fcolor, color, 3, 2, vals));
						}
					}
				};
			}
		};
	}
	//	------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	void init1(String sql) {
		initPlannerPanel(sql);
		// Links the list pane back to this pane so its callbacks can reach it.
		thePlannerPanel.theParent = this;

		organizerPlannerL = setupListEmbedPanel(thePlannerPanel, organizerPlannerDetails, organizerPlanner, noteListButtonPanel, noteDetailButtonPanel, "Planner");
		thePlannerPanel.setVisible(true);
		// Starts in list mode, with list buttons visible and detail buttons hidden.
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(color);

		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(color);

		// Both forms are filled from the data map, which here still holds the values set by
		// initDataSet.
		fillTheDataS(feildLHOrganizerPlanner, dtaHOrganizerPlanner, organizerPlannerNameVal);
		fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);

		// Hides the key and schedule-reference fields in both forms so they are kept but not
		// edited.
		setFieldInvisible("PlannerEntry_ID", feildLHOrganizerPlannerDetails);
		setFieldInvisible("PlannerEntry_ID", feildLHOrganizerPlanner);

		setFieldInvisible("Schedule Ref", feildLHOrganizerPlanner);
		setFieldInvisible("Schedule Ref", feildLHOrganizerPlannerDetails);

		add(organizerPlannerL, BorderLayout.CENTER);
	}

	//---------------------------------------------------------------------------------

	protected JPanel theListButtonPanel(String panelName) {
		// FlowLayout disregards the WEST constraint used below, so the superclass buttons come
		// first, left-aligned.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setBackground(color);

		// Takes the inherited list buttons and appends export and import buttons to them.
		JPanel buttonPanel0 = super.theListButtonPanel(panelName);

		JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				// Calls the no-argument L1PPressed, which exports; the String overload opens
				// details instead.
				parent.L1PPressed();
			}
		});
		buttonPanel0.add(lExport, null);

		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName) {
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed();
			}
		});
		buttonPanel0.add(lImport, null);

		JPanel buttonPanel1 = new JPanel();
		buttonPanel1.setBackground(color);

		buttonPanel.add(buttonPanel0, BorderLayout.WEST);

		buttonPanel.setBackground(color);

		// The name passed to the three-argument constructor is shown as a white label only when it
		// is non-empty.
		if (name != null && name.length() > 0) {
			JPanel dummy = new JPanel();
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
	// ----------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	protected void init() {
		// Capacities match the caption and attribute counts, so each form has one entry per
		// caption.
		feildLHOrganizerPlanner = new Hashtable(organizerPlannerCStr.length);
		dtaHOrganizerPlanner = new Hashtable(organizerPlannerAStr.length);
		feildLHOrganizerPlannerDetails = new Hashtable(organizerPlannerCStr.length);

		organizerPlanner = setupAPanelK(organizerPlannerCStr, organizerPlannerTypeInt, feildLHOrganizerPlanner, organizerPlannerSlStr, organizerPlannerDfStr, "OrganizerPlanner",  true);
		organizerPlannerDetails = setupLPanelK(organizerPlannerCStr, organizerPlannerTypeInt, feildLHOrganizerPlannerDetails, organizerPlannerSlStr, organizerPlannerDfStr, "Planner",	0);

		noteListButtonPanel = theListButtonPanel("Planner");
		noteDetailButtonPanel = thePanelButtonPanel("Planner", true);

		// Seeds the data map with a key for each attribute name.
		Utils.initDataSet(organizerPlannerAStr, dtaHOrganizerPlanner);
	}

	@SuppressWarnings("unchecked")
	protected void displayDetails(String name) {
		// A null or empty entryId means no row is selected, so the blank new-entry form opens
		// instead.
		if (thePlannerPanel.entryId != null && thePlannerPanel.entryId.length() > 0) {
			TheDetailsPane.hideShow(organizerPlannerL, thePlannerPanel, organizerPlanner, organizerPlannerDetails);
			// Loads the selected row by Record_ID into the data map, then refills only the details
			// form.
			downloadUniqueRecord("Record_ID", thePlannerPanel.entryId, "OrganizerNotePlanner", dtaHOrganizerPlanner);
			fillTheDataS(feildLHOrganizerPlannerDetails, dtaHOrganizerPlanner, organizerPlannerNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else {
			displayNew(name);
		}
	}
	// ------------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	protected void savePPressed(String panelName) {
		// For entryId 7 and recordId 42 this gives " WHERE Record_ID=7 AND PLANNERENTRY_ID='42'";
		// Record_ID is unquoted.
		String sqlWhere = " WHERE Record_ID=" + thePlannerPanel.entryId + " AND PLANNERENTRY_ID='" + recordId + "'";
		
		// "Planner" writes the details form with the WHERE clause; "OrganizerPlanner" writes the
		// new-entry form with no WHERE clause, a null entry id and a final flag of true. Any other
		// name writes nothing but still refreshes the list and shows it.
		if (panelName.equals("Planner"))
			configureAttr.writeTextUToDB("OrganizerNotePlanner",
					organizerPlannerAStr, organizerPlannerCStr, feildLHOrganizerPlannerDetails, sqlWhere, recordId, thePlannerPanel.entryId, false, false);

		else
		if (panelName.equals("OrganizerPlanner"))

			configureAttr.writeTextUToDB("OrganizerNotePlanner",
					organizerPlannerAStr, organizerPlannerCStr, feildLHOrganizerPlanner, null, recordId, null, false, true);

		refreshTheLists(panelName);
		showTheList(panelName);
	}
	/**
	 * Instance field initializers run right after the superclass constructor, so color is set
	 * before init and init1 use it.
	 */
	Color color = new Color(100, 100, 100);
	public void LUpPPressed() {
		// Hands control to the desktop singleton's month view.
		organizerDesktop.getInstance().openMonth();
	}
	public void L1PPressed() {
		// Export and import both use the OrganizerNotePlanner table and Utils.calendarDir.
		exportPressed("OrganizerNotePlanner", Utils.calendarDir);
	}
	public void L2PPressed() {
		importPressed("OrganizerNotePlanner", Utils.calendarDir);
	}

	protected void A2PPressed(String panelName) {
		// Subject comes from the "Comment " entry (the key includes a trailing space) and body
		// from "Memo"; the casts require those entries to be a JTextField and a JTextArea.
		Mailer.runMailerD(((JTextField) feildLHOrganizerPlannerDetails.get("Comment ")).getText(), ((JTextArea) feildLHOrganizerPlannerDetails.get("Memo")).getText(), "Event");
	}
	
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}
	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}
	protected void L3PPressed(String panelName) {
		// Deletes only for the "Planner" panel, using the selected row's Record_ID; the list is
		// refreshed for every panel name.
		if (panelName.equals("Planner"))
			configureAttr.deleteFromDB("OrganizerNotePlanner", "Record_ID", thePlannerPanel.entryId);
		refreshTheLists(panelName);
	}
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}
	protected void showTheList(String panelName) {
		// The argument order given to hideShow differs between the list, details and new-entry
		// views.
		TheDetailsPane.hideShow(organizerPlannerL, organizerPlannerDetails, organizerPlanner, thePlannerPanel);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}
	@SuppressWarnings("unchecked")
	public void displayNew(String name) {
		TheDetailsPane.hideShow(organizerPlannerL, thePlannerPanel, organizerPlannerDetails, organizerPlanner);
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);

		// Clears the new-entry form so a previous entry's values do not carry over.
		resetFieldsToEmpty(feildLHOrganizerPlanner);
	}
	//---------------------------------------------------------------------------------
	public void refreshTheLists(String panelName) {
		// Both panel names rebuild the same list from setSql, keeping it filtered by recordId.
		if (panelName.equals("OrganizerPlanner") || panelName.equals("Planner")) {
			String sql = setSql(recordId);
			organizerPlannerTableModel = new organizerPlannerTableModel(sql);
			thePlannerPanel.sorter = new TableSorter(organizerPlannerTableModel);
			thePlannerPanel.refreshTheList();
		}
	}

	//--------------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	protected void refreshTheList() {
		// This query has no WHERE clause, so it lists every OrganizerNotePlanner row whatever
		// recordId is.
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		thePlannerPanel.refreshTheList(sql);
	}

	/**
	 * Table model with two columns, Record_ID and Comment_.
	 */
	class organizerPlannerTableModelJob extends theTableModel {
		// ------------------------------------------------------------------------------
		public organizerPlannerTableModelJob(String sql) {
			super(sql);
		}
		// ------------------------------------------------------------------------------
		protected void setupColumnNames() {
			String[] cNames = {
					"Record_ID",
					"Comment_",
					null
			};
			// The loop stops before the trailing null, so only the two named columns are added.
			for (int i = 0; i < cNames.length - 1; i++)
				columnNames.add(new String(cNames[i]));
		}
		// ------------------------------------------------------------------------------
		public int getRowCount() {
			// The row count is the length of the Record_ID column vector, or zero when that column
			// has not been loaded.
			if (dtaList.get("Record_ID") == null)
				return 0;
			Vector data = dtaList.get("Record_ID");
			return data.size();
		}

		// ------------------------------------------------------------------------------
	}

	// ----------------------------------------------------------------------------

}
// ************************************************************************
