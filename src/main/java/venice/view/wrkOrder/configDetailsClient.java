/*
 * Builds the Swing tab for a client record's details and moves its data between that tab and the
 * OrdClient table. The static initializer loads the per-tab configuration once into static
 * parallel vectors: captions, field types, attribute names, defaults, selections and attribute
 * data. Index i across all of those vectors describes one tab. Each instance builds its panels and
 * its per-tab component and data tables in init, loads the record keyed by Reference_ID, copies
 * the values into the components, and writes edits back through savePPressed. Static helpers read
 * customer and client rows and insert client details without any panel.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theDetailsUtil;

public class configDetailsClient extends theDetailsUtil
{
	protected Vector feildLVConfigV = new Vector(); /* field Labels (control fields) */
	protected Vector feildLHConfigV = new Vector(); /* hashtables of Labels */

	protected Vector dtaHConfigV = new Vector(); /* hash table: attribute-value pairs downloaded from RDBMS */

	protected Vector tabPanelV = new Vector(); /* panels for tabs */

    /**
     * Static parallel vectors filled by initConfig and shared by all instances; element i of each
     * belongs to the tab at index i of tabNameV.
     */
    static Vector configCStrV = new Vector();//(String [])
    static Vector configTypeIntV = new Vector();//(String [])
    static Vector configAStrV = new Vector();//(String []

    static Vector configDfStrV = new Vector();//(String [])
    static Vector configSlStrV = new Vector();//(String [])
    static Vector configNameValHV = new Vector();//(Hashtable)

	/**
	 * Appended in initConfig() next to the config vectors; downloadTheData loops over tableNameV
	 * while the other loops use tabNameV, so the two must stay the same length.
	 */
	static Vector tableNameV = new Vector(); // String
    static Vector tabNameV = new Vector(); // String

    JTabbedPane tabs;

	public static void initConfig()
	{
        // Captions, types, defaults and selections are looked up under "Client Details", while the
        // tab that is shown and matched by savePPressed is named "Customer Details"; the attribute
        // names come from the OrdClient table.
        initConfig("Client","OrdClient","Client Details"); 
        tabNameV.add("Customer Details");
        tableNameV.add("OrdClient");
	}

	static void initConfig(String cmpName, String tableName, String tabName)
	{
        String [] configCStr = configureAttr.getDetCaptionsS(cmpName, tabName);
        String [] configTypeInt = configureAttr.getDTypeS(cmpName, tabName);
        String [] configAStr = configureAttr.getDetAttrsS(tableName);
        String [] configDfStr = configureAttr.getDDefaultsS(cmpName, tabName);
        String [] configSlStr = configureAttr.getDSelectionS(cmpName, tabName);
        Hashtable configNameVal = configureAttr.getAttrData(cmpName, tabName);
        configCStrV.add(configCStr);
        configTypeIntV.add(configTypeInt);
        configAStrV.add(configAStr);

        configDfStrV.add(configDfStr);
        configSlStrV.add(configSlStr);
        configNameValHV.add(configNameVal);
	}	

    public configDetailsClient(Component parent, String recId)
    {
        super (parent, recId, true);
        // parent must be a JTabbedPane, or this cast throws ClassCastException.
        tabs = (JTabbedPane)parent;
		// The order matters: init creates the per-tab data tables that downloadTheData fills, and
		// fillTheData then copies them into the components that init created.
		init();
		downloadTheData(recordId);
        fillTheData();
    }

	protected void addTabs()
	{
		for(int i=0; i<tabPanelV.size(); i++)
			tabs.addTab((String)tabNameV.elementAt(i), null, (JPanel)tabPanelV.elementAt(i));
	}

	protected void init()
	{
		for(int i=0; i<tabNameV.size(); i++)
		{
			// The tables are sized from the caption and attribute counts, and setupBPanel is given
			// feildLHConfig to hold the panel's components.
			Hashtable feildLHConfig = new Hashtable(((String [])configCStrV.elementAt(i)).length);
			Hashtable dtaHConfig = new Hashtable(((String [])configAStrV.elementAt(i)).length);
			JPanel configTab = setupBPanel(
			(String [])configCStrV.elementAt(i), // labels
			(String [])configTypeIntV.elementAt(i), // types
			feildLHConfig, // components referenced
			(String [])configSlStrV.elementAt(i), // selections
			(String [])configDfStrV.elementAt(i), // defaults
				(String)tabNameV.elementAt(i),		
				false
			);
			Utils.initDataSet((String [])configAStrV.elementAt(i), dtaHConfig);
			tabPanelV.add(configTab);		
			dtaHConfigV.add(dtaHConfig);
			feildLHConfigV.add(feildLHConfig);		
		}
		// Tabs are added only after every panel exists, in the same order as tabNameV.
		addTabs();
	}

	protected void fillTheData()
	{
		for(int i=0; i<tabNameV.size(); i++)
			fillTheDataS(
				(Hashtable)feildLHConfigV.elementAt(i),
				(Hashtable)dtaHConfigV.elementAt(i),
				(Hashtable)configNameValHV.elementAt(i)
			);
	}

	protected void downloadTheData(String ddRecordId)
	{
		// Each table's row whose Reference_ID equals ddRecordId goes into the data table at the
		// same index.
		for(int i=0; i<tableNameV.size(); i++)
			downloadUniqueRecord(
				"Reference_ID", ddRecordId, (String)tableNameV.elementAt(i), 
				(Hashtable)dtaHConfigV.elementAt(i)
			);
	}

	@Override
	public void savePPressed(String panelName)
	{
		// Quotes in the id are doubled, so O'Brien gives WHERE Reference_ID='O''Brien'. A
		// panelName that is not in tabNameV gives -1, and nothing is written.
		String sqlWhere = new StringBuilder(" WHERE Reference_ID='").append(escapeSql(recordId)).append("' ").toString();
		int i = tabNameV.indexOf(panelName);
		if(i >= 0)
			configureAttr.writeTextUToDBLast(
				(String)tableNameV.elementAt(i),
				(String [])configAStrV.elementAt(i),
				(String [])configCStrV.elementAt(i),
				(Hashtable)feildLHConfigV.elementAt(i),
				sqlWhere,
				recordId, null, false, false
			);
	}

	public static void saveClientDetails(String recordId, Hashtable data)
	{
		String tableName = "OrdClient";

		String sqlWhere = new StringBuilder(" WHERE Reference_ID='").append(escapeSql(recordId)).append("' ").toString();
		// The caller's table is changed in place so that the insert carries the key column that
		// mergeArrays appends below.
		data.put("Reference_ID", recordId);

		// write using sql
		String [] attrStr = configureAttr.getDetAttrsS(tableName);
		String [] in2 = {"Reference_ID"};
		String [] attrStrA = configureAttr.mergeArrays(attrStr, in2);

		configureAttr.insertTextUToDBA(
			tableName, attrStrA, data, 1
		);
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value)
	{
		// A null value stays null, and StringBuilder.append then puts the text "null" into the
		// query.
		return value == null ? null : value.replace("'", "''");
	}

	public static Hashtable getCustomerDetails(String name)
	{
		// The returned table starts with these eight keys mapped to empty strings, which is what
		// the caller sees for any key the query leaves unchanged.
		Hashtable data = new Hashtable();
		data.put("CUSTOMER_NAME", new String());
		data.put("CUSTOMER_FNAME", new String());
		data.put("Surname", new String());
		data.put("Address", new String());
		data.put("City", new String());
		data.put("State", new String());
		data.put("Country", new String());
		data.put("CONTACT_EMAIL", new String());

		String sql = new StringBuilder(" SELECT * FROM OrdCustomer WHERE CUSTOMER_NAME='").append(escapeSql(name)).append("' ").toString();
		// getInstance is called for Utils.dbName before the static select, and its result is not
		// kept.
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);

		return data;
	}

	public static Hashtable getClientDetails(String recordId)
	{
		// Same pattern as getCustomerDetails, for the OrdClient row with this Reference_ID and its
		// own eight keys.
		Hashtable data = new Hashtable();
		data.put("Title", new String());
		data.put("Name", new String());
		data.put("Surname", new String());
		data.put("Address", new String());
		data.put("City", new String());
		data.put("State", new String());
		data.put("Country", new String());
		data.put("Email", new String());

		String sql = new StringBuilder(" SELECT * FROM OrdClient WHERE Reference_ID='").append(escapeSql(recordId)).append("' ").toString();
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		return data;
	}

    /**
     * Pipe-delimited captions and values built by fillReportData.
     */
    public String attrNames = new String();
    public String attrVals = new String();

	/**
	 * Static initializers run in textual order, so this runs after the vectors above exist; placed
	 * above them, initConfig would fail with NullPointerException.
	 */
	static
	{
		initConfig();
	}

	public void fillReportData() 
	{
		// Reset first so that repeated calls do not append to the previous result.
		attrNames=""; attrVals="";
		for(int k=0; k<tabNameV.size(); k++) 
		{
			String [] attrStr = (String [])configAStrV.elementAt(k);
			String [] attrCStr = (String [])configCStrV.elementAt(k);

			// The loop stops one short of the attribute count, so the last attribute is left out:
			// captions First_Name, City, X give "First Name|City|". A missing value is
			// concatenated as "null".
			for(int i=0; i< attrStr.length-1; i++)
			{
				attrNames += attrCStr[i].replaceAll("_", " ") + "|";
				attrVals += (String)((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i]) + "|";
			}
		}
	}
}
