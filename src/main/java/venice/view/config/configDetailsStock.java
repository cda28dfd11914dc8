/*
 * Builds four tabs of stock detail fields (volume pricing, purchasing, sale and accounts) on a
 * parent tabbed pane, loads each tab's row for one product, and writes a tab back on save. Static
 * vectors keep the per-tab configuration from the class-load initConfig calls, and instance
 * vectors keep each tab's panel, field hashtable and data hashtable. All of them are indexed in
 * parallel by tab position, so the order of the four initConfig calls must match tabNameV and
 * tableNameV. The constructor calls init, downloadTheData and fillTheData in that order, and
 * fillReportData flattens the loaded values.
 */
package venice.view.config;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.view.configureAttr;
import venice.view.theDetailsUtil;

public class configDetailsStock extends theDetailsUtil {

	protected Vector feildLVConfigV = new Vector();
	protected Vector feildLHConfigV = new Vector();
	protected Vector dtaHConfigV = new Vector();
	protected Vector tabPanelV = new Vector();

	/**
	 * One array per initConfig call is appended here, so index 3 holds the StockAccounting
	 * configuration.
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
	 * Every call adds four more entries to each static vector, which is why the static block is
	 * its only caller here.
	 */
	public static void initConfig() {
		initConfig("StockMOYBPricing","StockMOYBPricing","StockMOYBPricing");
		initConfig("StockPurchase","StockPurchase","StockPurchase");
		initConfig("StockSale","StockSale","StockSale");
		initConfig("StockAccounting","StockAccounting","StockAccounting");

		tabNameV.add("Volume Pricing");
		tabNameV.add("Stock Purchasing");
		tabNameV.add("Stock Sale");
		tabNameV.add("Stock Accounts");

		tableNameV.add("StockMOYBPricing");
		tableNameV.add("StockPurchase");
		tableNameV.add("StockSale");
		tableNameV.add("StockAccounting");
	}

	static void initConfig(String cmpName, String tableName, String tabName) {
		String[] configCStr = 	configureAttr.getDetCaptionsS(cmpName,tabName);
		String[] configTypeInt = 	configureAttr.getDTypeS(cmpName,tabName);
		String[] configAStr =  	configureAttr.getDetAttrsS(tableName);
		String[] configDfStr = 	configureAttr.getDDefaultsS(cmpName,tabName);
		String[] configSlStr = 	configureAttr.getDSelectionS(cmpName,tabName);
		// This map is handed to fillTheDataS together with the tab's field and data tables.
		Hashtable configNameVal = configureAttr.getAttrData(cmpName,tabName);

		configCStrV.add(configCStr);
		configTypeIntV.add(configTypeInt);
		configAStrV.add(configAStr);
		configDfStrV.add(configDfStr);
		configSlStrV.add(configSlStr);
		configNameValHV.add(configNameVal);
	}

	public configDetailsStock(java.awt.Component parent, String recId) {
		super(parent, recId, true);
		// The parent is cast to JTabbedPane, so any other component type throws ClassCastException
		// here.
		tabs = (JTabbedPane) parent;
		
		// init creates the data hashtables, so it must run before downloadTheData writes into
		// them.
		init();
		
		downloadTheData(recordId);
		fillTheData();
	}
	
	protected void addTabs(){
		int i;
		
		for( i = 0; i < tabPanelV.size(); i++ ){
			tabs.addTab( (String) tabNameV.elementAt(i), null, (JPanel)tabPanelV.elementAt(i) );
		}
	}
	
	protected void init() {
		Hashtable feildLHConfig,dtaHConfig;
		JPanel configTab;
		for(int i = 0; i < tabNameV.size(); i++){
			//setup fields panels
			feildLHConfig = new Hashtable(((String[])configCStrV.elementAt(i)).length);
			// The capacities follow the caption and attribute counts of the same tab index.
			dtaHConfig = new Hashtable(((String[])configAStrV.elementAt(i)).length);

			// It takes the same arguments as the job panels but builds them with setupBPanel.
			configTab = setupBPanel((String[])configCStrV.elementAt(i), (String[])configTypeIntV.elementAt(i),feildLHConfig, (String[])configSlStrV.elementAt(i), (String[])configDfStrV.elementAt(i), (String)tabNameV.elementAt(i), false );

			// set up the data set
			venice.utils.Utils.initDataSet( (String[])configAStrV.elementAt(i),dtaHConfig);

			// add to the vectors
			tabPanelV.add(configTab);
			dtaHConfigV.add(dtaHConfig);
			feildLHConfigV.add(feildLHConfig);
		}

		addTabs();		
	}
	
	protected void fillTheData(){
		for(int i = 0; i < tabNameV.size(); i++)
			fillTheDataS((Hashtable)feildLHConfigV.elementAt(i),(Hashtable)dtaHConfigV.elementAt(i),(Hashtable)configNameValHV.elementAt(i));
	}
	
	protected void downloadTheData(String recordId) {
		for(int i = 0; i < tableNameV.size(); i++)
			downloadUniqueRecord("Product_Number", recordId,(String)tableNameV.elementAt(i),(Hashtable)dtaHConfigV.elementAt(i));
	}
	
	public void savePPressed(String panelName) {

		String sqlWhere = new StringBuilder()
		.append(" WHERE ").append("Product_Number")
		.append("='").append(recordId == null ? null : recordId.replace("'", "''"))
		.append("' ").toString();
		
		// A caption such as "Stock Accounts" maps to index 3 and table StockAccounting, and a name
		// that is not a caption gives -1 and skips the write.
		int i = tabNameV.indexOf(panelName);
		if(i >= 0)
			configureAttr.writeTextFToDB( (String)tableNameV.elementAt(i), (String[])configAStrV.elementAt(i), (String[]) configCStrV.elementAt(i),(Hashtable)feildLHConfigV.elementAt(i),sqlWhere, recordId, false, false );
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

		for(int k = 0; k < tabNameV.size(); k++){ 			

			attrStr = (String[]) configAStrV.elementAt(k);
			
			attrCStr = (String[]) configCStrV.elementAt(k);

			// The last attribute of each tab is left out: with four attributes only the first
			// three reach the report.
			for (int i = 0; i < (attrStr.length - 1); i++) {
				attrNames += (attrCStr[i].replaceAll("_", " ") + "|");

				// A value missing from the data hashtable adds the word "null" followed by the
				// delimiter.
				attrVals += ( (String) ((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i]) + "|");
			}
		}
	}
}
