/*
 * A Swing panel where the user defines custom database tables for one subsystem. Each named table
 * is recorded as a DefPanel row. Each attribute is recorded as a DefDisplAttributes row and
 * becomes a column in a real table of that name through updateTable. Button handlers build SQL by
 * concatenation, run it through useDB, and then refresh the tabList and tabEntryList child lists
 * and the config data via initStaticData and updateStaticData. The child lists report selections
 * back through runChildCommand, which sets tableName; attribute actions need that selection first.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.config.configDetailsClient;
import venice.view.config.tabEntryList;
import venice.view.config.tabList;

public class setupCustTabs extends JPanel implements JParentPanel {
	
	/**
	 * Copied once at construction, though several queries below read Utils.dbName directly
	 * instead.
	 */
	String        dbName = Utils.dbName;
	
	/**
	 * Empty means no table is selected, and refreshTabEntryPanel and addTabEntry then return
	 * early. It is set only by runChildCommand.
	 */
	String        tableName = new String();
	String        subsystemName;
  String        paneTitle;
  
  tabEntryList  tabEntryList;
  tabList       tabList;
  JTextField    tabEntry;
  JComboBox     tabEntryType;
	JTextField    table;
	JPanel tabPanel;
	JPanel tabEntryPanel;

  /**
   * Static, so shared by every instance and by setupStockTabs. The map keys are type keys held as
   * strings, e.g. "5" gives INTEGER.
   */
  public static Map    dataTypesT = new HashMap();
  public static Vector tabEntryListT  = new Vector();

  public setupCustTabs(String subsystemName, String paneTitle) {
    super(new BorderLayout());
    this.subsystemName = subsystemName;
    this.paneTitle = paneTitle;
    // Must run before the panel is built, because buildCustomTabEntryPanel fills the type combo
    // box from tabEntryListT.
    setupTabEntryList();
    add(buildCustomTablePanel(), "Center");
  }

  //  attribute type (AttrDType) keys and their column types =>
  //                Text    Number    date    Currency    Decimal   Integer   YES/NO
  //                0         1         2       3          4           5        8
	private void setupTabEntryList() {
    // Clearing first keeps exactly seven entries when several panels are constructed. Positions 0
    // to 5 equal their type keys; position 6 does not.
    tabEntryListT.clear();
    tabEntryListT.add("Text");
    tabEntryListT.add("Number");
    tabEntryListT.add("Date");
    tabEntryListT.add("Currency");
    tabEntryListT.add("Decimal");
    tabEntryListT.add("Integer");
    tabEntryListT.add("YES/NO");
    dataTypesT.put("0", "VARCHAR(200)");
    dataTypesT.put("1", "FLOAT");
    dataTypesT.put("2", "DATE");
    dataTypesT.put("3", "DECIMAL(10, 2)");
    dataTypesT.put("4", "DECIMAL(10, 2)");
    dataTypesT.put("5", "INTEGER");
    dataTypesT.put("8", "VARCHAR(3)");
  }

  void refreshTabEntryPanel() {
		// There is nothing to list until a table is picked in the table list.
		if ((tableName.length()) == 0) return;
		String sqlWhere = new StringBuilder(" TabName='").append(sqlText(tableName)).append("'").toString();	
		tabEntryList.refreshTheList(sqlWhere);
		if (!tabEntryPanel.isVisible());
		tabEntryPanel.setVisible(true);
	}

	public JPanel buildCustomTabEntryPanel() {
		JPanel p = new JPanel(new BorderLayout());                 // Custom Panel
		JPanel p1 = new JPanel(new VerticalFlowLayout());          // list panel
		JPanel p2 = new JPanel(new GridLayout(3,0));               // Combobox panel
	
		p.setBorder(new EtchedBorder());
	
		tabEntryList  = new tabEntryList(this);
		tabEntry  = new JTextField(10);
		tabEntryType   = new JComboBox();
		// Items are added in list order, so getSelectedIndex equals the position in tabEntryListT,
		// which addTabEntry turns into a type key.
		for (int i = 0; i < tabEntryListT.size(); i++)
			tabEntryType.addItem(tabEntryListT.elementAt(i));
	
		p1.add(new JLabel("Table Attributes         "), null);
		p1.add(tabEntryList, null);
		p1.add(new JLabel("                   "), null);
	
		p2.add(new JLabel("Entry Name"),null);
		p2.add(tabEntry, null);
		p2.add(new JLabel("Entry Type"),null);
		p2.add(tabEntryType,null);       
	
		JPanel p3 = new JPanel();
	
		JButton addTabEntry = new JButton("Add Attribute");
		addTabEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
         addTabEntry();
      }
		});

		JButton removeTabEntry = new JButton("Delete Attribute");
		removeTabEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
         removeTabEntry();
      }
		});

		JButton renameTabEntry = new JButton("Modify");
		renameTabEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
         renameTabEntry();
      }
		});
	
		p3.add(addTabEntry, null);
		p3.add(removeTabEntry, null);
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.CENTER);
		p.add(p3, BorderLayout.SOUTH);
		return p;
	}

	public JPanel buildCustomTabPanel() {
		JPanel p = new JPanel(new BorderLayout());         // custom Panel
		JPanel p1 = new JPanel(new BorderLayout());        // list panel
		JPanel p2 = new JPanel(new GridLayout(3,0));       // Combobox panel
		JPanel p3   = new JPanel();
	
		tabList      = new tabList(this, subsystemName);
		table   = new JTextField(10);
	
    p1.add(new JLabel(new StringBuilder().append(paneTitle).
      append(" additional data: Create & use the custom tables to keep the data ").toString()), BorderLayout.NORTH);
		p1.add(tabList, BorderLayout.CENTER);
		p1.add(new JLabel("                   "), BorderLayout.SOUTH);
	
		p2.add(new JLabel("Table Name"),null);
		p2.add(table, null);
		p2.add(new JLabel("                   "),null);
		p2.add(new JLabel("                   "),null);
	
		JButton addTableEntry = new JButton("Add Table");
		addTableEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
         addTableEntry();
      }
		});

		JButton removeTableEntry = new JButton("Delete Table");
		removeTableEntry.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
         removeTableEntry();
      }
		});
	
		p3.add(addTableEntry, null);
		p3.add(removeTableEntry, null);
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.CENTER);
		p.add(p3, BorderLayout.SOUTH);
		return p;
	}

	public JPanel buildCustomTablePanel() {
		JPanel p = new JPanel(new VerticalFlowLayout());
		p.setPreferredSize(new Dimension(500, 580));
	
		// Both sub-panels are built here, so tabList, table, tabEntryList, tabEntry and
		// tabEntryType exist before any handler or runChildCommand uses them.
		tabPanel = buildCustomTabPanel();
		tabEntryPanel = buildCustomTabEntryPanel();
		p.add(tabPanel, BorderLayout.CENTER);
		p.add(tabEntryPanel, BorderLayout.SOUTH);
		// Stays hidden until refreshTabEntryPanel runs for a selected table.
		tabEntryPanel.setVisible(false);
		return p;
	}

	void addTabEntry() {
		String caption = tabEntry.getText();
		// Needs both an attribute name and a selected table. Spaces become '_' so the name can
		// serve as a column, e.g. "Serial No" gives Serial_No.
		if((caption.length()) ==0 || (tableName.length()) == 0) return;
		String attrName = caption.replaceAll(" ", "_");
			Vector count = new Vector();
		// The current attribute count becomes the new row's position value, so a table with 3
		// attributes gives the new one 3. It stays "0" when the first element is null.
		String query = new StringBuilder("SELECT count(*) FROM DefDisplAttributes ").
			append(" WHERE TabName='").append(sqlText(tableName)).append("'").toString();
				useDB.getInstance(Utils.dbName);
		   	    useDB.selectSet(query, count);
			String countS = "0";
			if(count.elementAt(0) != null) countS = (String)count.elementAt(0);
						
		query = new StringBuilder("SELECT * FROM DefDisplAttributes ")
			.append(" WHERE TabName='").append(sqlText(tableName)).append("' AND AttrName='").
				append(sqlText(attrName)).append("'").toString();
		useDB.getInstance(Utils.dbName);
  	    // The boolean result is taken as whether a matching row exists, so an existing attribute
  	    // is not inserted again.
  	    boolean isInDB = useDB.selectSet(query, new Vector());
		int i = tabEntryType.getSelectedIndex();
		// YES/NO is stored under type key 8
		if(i == 6) i = 8;
		if (!isInDB) {
			// Positional insert of: table name, attribute name, table name, caption, empty text,
			// subsystem, table name, 1, 1, the count, the type key and two empty texts.
			query = new StringBuilder("INSERT INTO DefDisplAttributes ").
				append("VALUES ('").append(sqlText(tableName)).append("', '").
				append(sqlText(attrName)).append("', '").
				append(sqlText(tableName)).append("', '").
				append(sqlText(caption)).append("', '").
				append("', '").
        append(sqlText(subsystemName)).append("', '").
       	append(sqlText(tableName)).append("', 1, 1, ").
				append(countS).append(", ").
				append(i).append(", '', '' )").toString();
				useDB.getInstance(dbName);
   	    	 useDB.updateUnique(query, new Hashtable());
   	    	 String sqlWhere = new StringBuilder(" TabName='").append(sqlText(tableName)).append("'").toString();	
		         // Runs after the insert so the new attribute is read back. With add true, only
		         // the last row read becomes the new column.
		         updateTable(tableName, true);
		         tabEntryList.refreshTheList(sqlWhere);
		}//!isInDB
		initStaticData(subsystemName);
	}

	void removeTabEntry() {
		String caption = tabEntry.getText();
		if((caption.length()) ==0) return;
		String column = caption.replaceAll(" ", "_");
		// The metadata row is deleted first. The column is dropped only when the table exists and
		// both names pass isIdent, because they are appended unquoted.
		String query = new StringBuilder("DELETE FROM DefDisplAttributes ").
			append(" WHERE TabName='").append(sqlText(tableName)).
			append("' AND AttrName='").
			append(sqlText(column)).append("'").toString();
				useDB.getInstance(dbName);
   	    		useDB.updateUnique(query, new Hashtable());
		String sqlWhere = new StringBuilder(" TabName='").append(sqlText(tableName)).append("'").toString();	
		if (tableExists(tableName) && isIdent(tableName) && isIdent(column)) {
			useDB.getInstance(dbName);
			useDB.updateUnique(new StringBuilder("ALTER TABLE ").append(tableName).
				append(" DROP ").append(column).toString(), null);
		}
		// The config data and the attribute list are refreshed whether or not a column was
		// dropped.
		initStaticData(subsystemName);
		tabEntryList.refreshTheList(sqlWhere);
                updateStaticData(subsystemName, tableName, tableName);
  	}

    // Overridden in setupStockTabs
    protected void updateStaticData(String subsystemName, String tableName, String tabName) {
        configDetailsClient.initConfig(subsystemName, tableName, tabName);
    }

    // Overridden in setupStockTabs
    protected void initStaticData(String subsystemName) {
        configDetailsClient.initConfig(subsystemName);
    }

    void dropTable(String tableName)  {
		try {
			// The name is upper-cased to match the form tableExists looks for, inner double quotes
			// are doubled, and the result is wrapped in double quotes. Failures are printed and
			// swallowed, so callers carry on.
			boolean isInDB = tableExists(tableName);
			if (isInDB){
				String query = new StringBuilder("DROP TABLE \"").append(tableName.toUpperCase().replace("\"", "\"\"")).append("\"").toString();
				useDB.getInstance(dbName);
			        useDB.updateUnique(query, null);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	boolean tableExists(String tableName) {
		// Upper-casing matches how unquoted names from CREATE TABLE are stored in the catalog,
		// e.g. Extra_Info is found as EXTRA_INFO.
		String tableNameUpper = tableName.toUpperCase();
		String query = new StringBuilder( "SELECT RDB$RELATION_NAME FROM RDB$RELATIONS ").append("WHERE RDB$RELATION_NAME='").
			append(sqlText(tableNameUpper)).append("' ").toString();
		useDB.getInstance(Utils.dbName);
		return useDB.selectSet(query, new Vector());
	}  
  
	// Creates the table if it doesn't exist,
	// otherwise adds the last attribute as a new column
	protected void updateTable(String tableName, boolean add) {
		// Only the AttrName and AttrDType columns are collected, each into its own Vector, in the
		// order the rows are returned.
		Hashtable dta = new Hashtable();
    dta.put("AttrName", new Vector());
    dta.put("AttrDType", new Vector());
		String query = new StringBuilder(
			"SELECT * FROM DefDisplAttributes").append(" WHERE TabName='").append(sqlText(tableName)).append("'").toString();
				useDB.getInstance(dbName);
		   	    useDB.selectSet(query, dta);
		Vector attrs = (Vector) dta.get("AttrName");
		Vector types = (Vector) dta.get("AttrDType");
		int sz = attrs.size();
		if (!add) {
			// With add false the table is dropped first, so the check below finds it missing and
			// recreates it from all attributes.
			dropTable(tableName);
		}
		
		// Every name is appended unquoted into DDL, so one non-identifier stops the whole build.
		// With add false, the table has already been dropped by then.
		if (sz == 0 || !isIdent(tableName)) return;
		for (int i = 0; i < sz; i++)
			if (!isIdent(String.valueOf(attrs.elementAt(i)))) return;
		    if (!tableExists(tableName)) {
			// Example: attributes Color and Weight with types "0" and "1" give CREATE TABLE Extra
			// ( Customer_ID VARCHAR(30), Color VARCHAR(200), Weight FLOAT ).
			query = new StringBuilder("CREATE TABLE ").
		    	append(tableName).append(" ( Customer_ID VARCHAR(30), ").toString();
			for(int i = 0; i < sz-1; i++)
				query = new StringBuilder(query).append(attrs.elementAt(i)).append(" ").
					append(dataTypesT.get(types.elementAt(i))).append(", ").toString();
				query = new StringBuilder(query).append(attrs.elementAt(sz-1)).
					append(" ").append(dataTypesT.get(types.elementAt(sz-1))).append(" )").toString();
		   } else {
			   // An existing table gains only the last attribute read, so this path relies on the
			   // newest attribute being the last row returned.
			   query =  new StringBuilder(" ALTER TABLE ").
				   append(tableName).
				   append(" ADD ").append(attrs.elementAt(sz-1)).
				   append(" ").
				   append(dataTypesT.get(types.elementAt(sz-1))).toString();
		   }
				useDB.getInstance(dbName);
   	    		useDB.updateUnique(query, null);
                                initStaticData(subsystemName);
   	    	
	}

  void renameTabEntry() {
  }
        
  
//******************** Table list action ************
	void addTableEntry() {
		String caption = table.getText();
		if((caption.length()) ==0) {
			AOptionPane.showMessageDialog(this,"To add new table you need to type the 'Table Name'\nThen select the name in the table list and add the attributes");
			return;  
		}
		String tabName = caption.replaceAll(" ", "_");
		// An existing DefPanel row with the same caption is reused, and the table is selected in
		// either case.
		String query = new StringBuilder("SELECT * FROM DefPanel ").
			append(" WHERE Caption='").append(sqlText(caption)).append("'").toString();
		   useDB.getInstance(Utils.dbName);
	   	       boolean isInDB = useDB.selectSet(query, new Vector());
		if (!isInDB) {
			// Stores the subsystem, the caption, the underscored name, the caption again and two 1
			// values.
			query = new StringBuilder("INSERT INTO DefPanel ").
				append("VALUES ('").append(sqlText(subsystemName)).append("', '").
				append(sqlText(caption)).append("', '").append(sqlText(tabName)).
				append("', '").append(sqlText(caption)).append("', 1, 1 )").toString();
				useDB.getInstance(dbName);
     	   		useDB.updateUnique(query, new Hashtable());
				tabList.refreshTheList("");
		}
		// Selecting the table sets tableName and shows the attribute panel.
		runChildCommand(caption, "configTab");
		refreshTabEntryPanel();
	}
	
	void removeTableEntry() {
		String caption = table.getText();
		if((caption.length()) ==0) return;
		// Nothing is deleted unless the user confirms.
		if(!showPrompt("Table")) return;
		String tabName = caption.replaceAll(" ", "_");
        	
		// Attributes are deleted by the underscored name and the panel row by caption, matching
		// how they were stored. The real table is then dropped and the attribute panel hidden.
		String query = new StringBuilder("DELETE FROM DefDisplAttributes ").append(" WHERE TabName='").
			append(sqlText(tabName)).append("'").toString();
				useDB.getInstance(dbName);
   	    		useDB.updateUnique(query, null);
		query = new StringBuilder("DELETE FROM DefPanel ").append(" WHERE Caption='").
			append(sqlText(caption)).append("'").toString();
				useDB.getInstance(dbName);
   	    		useDB.updateUnique(query, null);
		tabList.refreshTheList("");
		dropTable(tabName);
		if(tabEntryPanel.isVisible());
		tabEntryPanel.setVisible(false);
                initStaticData(subsystemName);
  }

//***************************************************
	protected void centerDialog() {
		// Example: a 1920x1080 screen and a 500x580 panel give x = 960 - 250 = 710 and y = 540 -
		// 290 = 250.
		Dimension screenSize = this.getToolkit().getScreenSize();
		Dimension size = this.getSize();
		screenSize.height = screenSize.height/2;
		screenSize.width = screenSize.width/2;
		size.height = size.height/2;
		size.width = size.width/2;
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;
		this.setLocation(x,y);
	}
	
	/**
	 * Both buttons only hide the panel; nothing is saved or discarded here.
	 */
	public void CancelPressed(){
		this.setVisible(false);
	}
	
	public void OKPressed() {
		this.setVisible(false);
	}
        
// runChildCommand (interface JParentPanel) receives data from the child panels:
// "configTab" selects a table (its name with spaces replaced by '_' becomes tableName),
// "configTabEntry" selects a table attribute.

	public void runChildCommand(String in, String name) {
		// Only the text before the first '#' is used, e.g. "Extra Info#x" gives the table text
		// Extra Info and tableName Extra_Info.
		String [] inS = in.split("#");
		if (name.equals("configTabEntry")) {
			tabEntry.setText(inS[0]);
		}
		if (name.equals("configTab")) {
			table.setText(inS[0]);
			tableName = (inS[0].replaceAll(" ", "_"));
			refreshTabEntryPanel();
		}
	}

//***************** Utility section **********************************************	
//Asks the user to confirm the deletion
  	protected boolean showPrompt(String in) {
		String str = in;
		// A null subject shows "record". Only YES_OPTION confirms; any other answer returns false.
		if (str == null) str = "record";
		if (AOptionPane.showConfirmDialog(this, new StringBuilder
			("Are you certain, \n you want to delete the ").append(str).toString()) == AOptionPane.YES_OPTION)
                      	return true;
		return false;
	}    

//Writes a value as the content of an SQL string literal
	private static String sqlText(String s) {
		// Doubling quotes keeps the value inside the literal, e.g. it's becomes it''s. Null passes
		// through as null.
		return s == null ? null : s.replace("'", "''");
	}

//Tells whether a name is a plain unquoted SQL identifier
	static boolean isIdent(String s) {
		// Requires a letter first, then letters, digits, '_' or '$'. Extra_Info passes; Extra
		// Info, 2nd and null fail.
		return s != null && s.matches("[A-Za-z][A-Za-z0-9_$]*");
	}

	

}
