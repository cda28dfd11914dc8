/*
 * Builds three tabs of job detail fields (payment terms, payment details and sale) on a parent
 * tabbed pane, loads each tab's row for one work order, and writes a tab back to its table on
 * save. Static vectors hold the per-tab configuration and are filled once when the class loads,
 * shared by every instance. Instance vectors hold each tab's panel, field table and data table.
 * All the vectors are parallel, so index i in each one refers to the same tab, and the order of
 * the initConfig calls, tabNameV and tableNameV must match. The constructor runs init, then
 * downloadTheData, then fillTheData, and fillReportData can flatten the loaded values afterwards.
 */
package venice.view.config;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.view.configureAttr;
import venice.view.theDetailsUtil;

public class configDetailsJob extends theDetailsUtil {

	protected Vector feildLVConfigV = new Vector();
	protected Vector feildLHConfigV = new Vector();
	protected Vector dtaHConfigV = new Vector();
	protected Vector tabPanelV = new Vector();

	/**
	 * Each of these gets one entry per initConfig(cmpName, ...) call, in call order, so entry 0
	 * belongs to JobPaymentTerms.
	 */
	static Vector configCStrV = new Vector();
	static Vector configTypeIntV = new Vector();
	static Vector configAStrV = new Vector();
	static Vector configDfStrV = new Vector();
	static Vector configSlStrV = new Vector();
	static Vector configNameValHV = new Vector();

	static Vector tableNameV = new Vector();
	static Vector tabNameV = new Vector();

	JTabbedPane tabs;

	static {
		initConfig();
	}

	/**
	 * Each call appends another three entries to every static vector, so it should run only once,
	 * as the static block does.
	 */
	public static void initConfig() {
		initConfig("JobPaymentTerms","JobPaymentTerms","JobPaymentTerms");
		initConfig("JobPaymentDetails","JobPaymentDetails","JobPaymentDetails");
		initConfig("JobSale","JobSale","JobSale");

		tabNameV.add("Payment Terms");
		tabNameV.add("Payment Details");
		tabNameV.add("Sale Details");

		tableNameV.add("JobPaymentTerms");
		tableNameV.add("JobPaymentDetails");
		tableNameV.add("JobSale");
	}

	static void initConfig(String cmpName, String tableName,String tabName) {
		String[] configCStr = 	configureAttr.getDetCaptionsS(cmpName,tabName);
		String[] configTypeInt = 	configureAttr.getDTypeS(cmpName,tabName);
		String[] configAStr =  	configureAttr.getDetAttrsS(tableName);
		String[] configDfStr = 	configureAttr.getDDefaultsS(cmpName,tabName);
		String[] configSlStr = 	configureAttr.getDSelectionS(cmpName,tabName);
		// Only the attribute names come from the table name; every other lookup uses the component
		// and tab names.
		Hashtable configNameVal =  configureAttr.getAttrData(cmpName,tabName);

		configCStrV.add(configCStr);
		configTypeIntV.add(configTypeInt);
		configAStrV.add(configAStr);
		configDfStrV.add(configDfStr);
		configSlStrV.add(configSlStr);
		configNameValHV.add(configNameVal);
	}

	public configDetailsJob(java.awt.Component parent, String recId) {
		super(parent, recId, true);
		// parent must be a JTabbedPane or the cast throws ClassCastException; addTabs later adds
		// the panels to it.
		tabs = (JTabbedPane) parent;

		// init must come first, because it creates the data hashtables that downloadTheData fills
		// and fillTheData reads.
		init();

		downloadTheData(recordId);
		fillTheData();

		a1.setVisible(false);
	}

	protected void addTabs() {
		int i;

		for (i = 0; i < tabPanelV.size(); i++) {
			tabs.addTab((String) tabNameV.elementAt(i), null, (JPanel) tabPanelV.elementAt(i));
		}
	}

	protected void init() {
		Hashtable feildLHConfig, dtaHConfig;
		JPanel configTab;
		for (int i = 0; i < tabNameV.size(); i++) {
			//setup fields panels
			feildLHConfig = new Hashtable(((String[]) configCStrV.elementAt(i)).length);
			// The initial capacities are the caption and attribute counts; a Hashtable grows past
			// them if needed.
			dtaHConfig = new Hashtable(((String[]) configAStrV.elementAt(i)).length);

			configTab = setupAPanel((String[]) configCStrV.elementAt(i), (String[]) configTypeIntV.elementAt(i), feildLHConfig, (String[]) configSlStrV.elementAt(i), (String[]) configDfStrV.elementAt(i), (String) tabNameV.elementAt(i), false);

			// set up the data set
			venice.utils.Utils.initDataSet((String[]) configAStrV.elementAt(i), dtaHConfig);

			// add to the vectors
			tabPanelV.add(configTab);
			dtaHConfigV.add(dtaHConfig);
			feildLHConfigV.add(feildLHConfig);
		}

		addTabs();
	}

	protected void fillTheData() {
		for (int i = 0; i < tabNameV.size(); i++) {
			fillTheDataS((Hashtable) feildLHConfigV.elementAt(i), (Hashtable) dtaHConfigV.elementAt(i), (Hashtable) configNameValHV.elementAt(i));
		}
	}

	protected void downloadTheData(String recordId) {
		for (int i = 0; i < tableNameV.size(); i++) {
			// Each table is read by matching its WrkOrder_ID column to the record id, into that
			// tab's data hashtable.
			downloadUniqueRecord("WrkOrder_ID", recordId, (String) tableNameV.elementAt(i), (Hashtable) dtaHConfigV.elementAt(i));
		}
	}

	protected void savePPressed(String panelName) {

		String sqlWhere = new StringBuilder()
		.append(" WHERE ").append("WrkOrder_ID")
		.append("='").append(recordId == null ? null : recordId.replace("'", "''"))
		.append("' ").toString();

		// panelName is matched against the tab captions, so "Sale Details" gives index 2 and table
		// JobSale, while an unknown name gives -1 and nothing is written.
		int i = tabNameV.indexOf(panelName);
		if (i >= 0) {
			configureAttr.writeTextFToDB((String) tableNameV.elementAt(i), (String[]) configAStrV.elementAt(i), (String[]) configCStrV.elementAt(i), (Hashtable) feildLHConfigV.elementAt(i), sqlWhere, recordId, false, false);
		}
	}

	// report data saved in:
	public String attrNames = new String();

	public String attrVals = new String();

	// fills attrNames and attrVals with all of the attribute captions and
	// attribute values, each delimited by '|'.
	public void fillReportData() {
		String[] attrStr;
		String[] attrCStr;

		attrNames = "";
		attrVals = "";

		for (int k = 0; k < tabNameV.size(); k++) {

			attrStr = (String[]) configAStrV.elementAt(k);

			attrCStr = (String[]) configCStrV.elementAt(k);

			// The loop stops one short of the end, so with attributes {a, b, c} only a and b are
			// reported.
			for (int i = 0; i < (attrStr.length - 1); i++) {
				// Underscores become spaces, so a caption Due_Date adds "Due Date|".
				attrNames += (attrCStr[i].replaceAll("_", " ") + "|");

				// A key missing from the data table adds the text "null", because string
				// concatenation writes a null reference that way.
				attrVals += ((String) ((Hashtable) dtaHConfigV.elementAt(k)).get(attrStr[i]) + "|");
			}
		}
	}
}
