/*
 * Lets the user define custom catalogue tables and their attributes, keeping the definitions as
 * rows in DefPanel and DefDisplAttributes and building a real SQL table for each. The upper panel
 * lists tables and the lower attribute panel, hidden until a table is chosen, lists that table's
 * attributes. Selections from the two child lists arrive through runChildCommand, which sets the
 * shared tableName that the attribute actions use. Each attribute added or deleted makes
 * updateTable drop the SQL table and create it again from the stored rows. The combo index of a
 * type is stored as its code, with YES/NO at index 6 saved as 8, and dataTypesT turns each code
 * into a column type.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.config.tabEntryList;
import venice.view.config.tabList;

public class setupCustTabs extends JDialog implements JParentPanel{

	String dbName = Utils.dbName;
	/**
	 * The chosen table's caption with spaces turned into underscores; while it is empty,
	 * refreshTabEntryPanel and addTabEntry return without doing anything.
	 */
	String tableName = new String();

	tabEntryList tabEntryList;
	tabList tabList;
 
	JTextField tabEntry;
	JComboBox tabEntryType;

	JTextField table;

	JPanel tabPanel;
	JPanel tabEntryPanel;
	
	/**
	 * Static, so every dialog shares these; setupTabEntryList clears the list and refills both on
	 * each construction.
	 */
	public static Map dataTypesT = new HashMap();
	public static Vector tabEntryListT = new Vector();
  
	public setupCustTabs(JDialog f) {
		super(f, "Catalogue Custom Tables", true);

		// Must run before buildCatlogueTablePanel, since the type combo is filled from
		// tabEntryListT.
		setupTabEntryList();
		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());

		JTabbedPane tabs = new JTabbedPane();

		tabs.addTab("Catlogue Custom Settings", null, buildCatlogueTablePanel());
	    
		// Create the button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CancelPressed();
			}		
		});
		
		buttonPanel.add(cancel);
		
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKPressed();
			}		
		});
		
		buttonPanel.add(ok);

		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(ok);

		container.add(tabs, "Center");
		container.add(buttonPanel, "South");

		getContentPane().add(container);
		pack();
	}

	/**
	 * List positions are the combo indexes: Text is 0 and YES/NO is 6.
	 */
	private void setupTabEntryList(){	
		tabEntryListT.clear();
		tabEntryListT.add("Text");	
		tabEntryListT.add("Number");	
		tabEntryListT.add("Date");	
		tabEntryListT.add("Currency");	
		tabEntryListT.add("Decimal");	
		tabEntryListT.add("Integer");	
		tabEntryListT.add("YES/NO");

		// Keys are the stored type codes as strings, for example Decimal at index 4 maps to FLOAT.
		// There is no key "6" because YES/NO is stored as 8 and maps to VARCHAR(3).
		dataTypesT.put("0", "VARCHAR(200)");
		dataTypesT.put("1", "FLOAT");
		dataTypesT.put("2", "DATE");
		dataTypesT.put("3", "FLOAT");
		dataTypesT.put("4", "FLOAT");
		dataTypesT.put("5", "INTEGER");
		dataTypesT.put("8", "VARCHAR(3)");
	}
    
	void refreshTabEntryPanel(){
		if (tableName.length() == 0) return;
	
		// sqlText doubles single quotes, so a table named Men's becomes Men''s inside the literal.
		String sqlWhere = " TabName='" + sqlText(tableName) + "'";		// WHERE
    
		tabEntryList.refreshTheList(sqlWhere);
    
		if (!tabEntryPanel.isVisible()){
		
		}
		tabEntryPanel.setVisible(true);
	}
	
	/**
	 * The type combo gets one item per entry of tabEntryListT, in order, so its selected index
	 * equals the type's position in that list.
	 */
	public JPanel buildCatlogueTabEntryPanel() {
		JPanel p = new JPanel(new BorderLayout());
		JPanel p1 = new JPanel(new VerticalFlowLayout());
		JPanel p2 = new JPanel(new GridLayout(3,0));
		p.setBorder(new EtchedBorder());
	
		tabEntryList    = new tabEntryList(this);

		tabEntry = new JTextField(10);
		tabEntryType = new JComboBox();
		for (int i = 0; i < tabEntryListT.size(); i++ ){
			tabEntryType.addItem(tabEntryListT.elementAt(i));
		}
		p1.add(new JLabel("Table Attributes         "), null);
		p1.add(tabEntryList, null);
		p1.add(new JLabel("                   "), null);

		p2.add(new JLabel("Entry Name"), null);
		p2.add(tabEntry, null);
	    
		p2.add(new JLabel("Entry Type"), null);
		p2.add(tabEntryType, null);

		JPanel p3 = new JPanel();
		JButton addTabEntry = new JButton("Add Attribute");
		addTabEntry.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
				addTabEntry();
			} 
		} );    
		JButton removeTabEntry = new JButton("Delete Attribute");
		removeTabEntry.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				removeTabEntry();
			} 
		} );    
		JButton renameTabEntry = new JButton("Modify");
		renameTabEntry.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				renameTabEntry(); 
			} 
		} );	    
		p3.add(addTabEntry, null);
		p3.add(removeTabEntry, null);
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.CENTER);
		p.add(p3, BorderLayout.SOUTH);      
		return p;
	}

	public JPanel buildCatlogueTabPanel() {
		JPanel p = new JPanel(new BorderLayout());
	
		JPanel p1 = new JPanel(new VerticalFlowLayout());
		JPanel p2 = new JPanel(new GridLayout(3,0));
	
		JPanel p3 = new JPanel();
    
		tabList =  new tabList(this, "");
    
		table = new JTextField(10);

		p1.add(new JLabel("Custom Catalogue Tables "), null);
		p1.add(tabList, null);
		p1.add(new JLabel("                   "), null);

		p2.add(new JLabel("Table Name"), null);
		p2.add(table, null);
    
		p2.add(new JLabel("                   "), null);
		p2.add(new JLabel("                   "), null);

		JButton addTableEntry = new JButton("Add Table");
		addTableEntry.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				addTableEntry();

			} 
		} );    

		JButton removeTableEntry = new JButton("Delete Table");
		removeTableEntry.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				removeTableEntry();
			} 
		} );    
	    
		p3.add(addTableEntry, null);
		p3.add(removeTableEntry, null);
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.CENTER);
		p.add(p3, BorderLayout.SOUTH);      
		return p;
	}

	public JPanel buildCatlogueTablePanel() {
		JPanel p = new JPanel(new VerticalFlowLayout());
		p.setPreferredSize(new Dimension(500, 580));
	    
		tabPanel = buildCatlogueTabPanel();
		tabEntryPanel = buildCatlogueTabEntryPanel();
	
		p.add(tabPanel, BorderLayout.CENTER);
		p.add(tabEntryPanel, BorderLayout.SOUTH);
	
		tabEntryPanel.setVisible(false);
    
		return p;
	}
	
	/**
	 * The attribute name is the caption with spaces turned into underscores, for example "Shoe
	 * Size" becomes Shoe_Size.
	 */
	void addTabEntry(){
		String caption = tabEntry.getText();
		if (caption.length() == 0 || tableName.length()==0) return;
	
		String attrName = caption.replaceAll(" ", "_");
	
		// The current number of attributes goes into the new row as its tenth value, so a table's
		// first attribute gets 0 and the next gets 1.
		Vector count = new Vector();
		String query = "SELECT count(*) FROM DefDisplAttributes "
			+ " WHERE TabName='" + sqlText(tableName) + "'";
		useDB.getInstance(Utils.dbName).selectSet(query, count);
		String countS = count.elementAt(0) != null ? (String) count.elementAt(0) : "0";

		query = "SELECT * FROM DefDisplAttributes "
			+ " WHERE TabName='" + sqlText(tableName) + "'"
			+ " AND AttrName='" + sqlText(attrName) + "'";
    
		// The boolean from selectSet is taken as "a row matched", so an existing attribute name
		// leaves everything unchanged.
		boolean isInDB = (useDB.getInstance(Utils.dbName).selectSet(query, new Vector()) ? true : false);
    
		int i = tabEntryType.getSelectedIndex();
		// YES/NO at combo index 6 is stored as code 8, matching the "8" key in dataTypesT.
		if (i == 6) i = 8; 
		if (!isInDB){
			query = "INSERT INTO DefDisplAttributes VALUES ('" + sqlText(tableName)
				+ "', '" + sqlText(attrName)
				+ "', '" + sqlText(tableName)
				+ "', '" + sqlText(caption)
				+ "', '', 'Catalogue', '" + sqlText(tableName)
				+ "', 1, 1, " + countS
				+ ", " + i  + ", '', '' )";  
			useDB.getInstance(dbName).updateUnique(query, new Hashtable());
			String sqlWhere = " TabName='" + sqlText(tableName) + "'";
			// Rebuilding drops and recreates the SQL table, so it comes back empty after every
			// attribute change.
			updateTable();
			tabEntryList.refreshTheList(sqlWhere);		
		}	

	}
	
	/**
	 * Unlike addTabEntry it does not check tableName; the delete and rebuild run for whatever name
	 * is current.
	 */
	void removeTabEntry(){
		String caption = tabEntry.getText();
		if (caption.length() == 0 ) return;
		String query = "DELETE FROM DefDisplAttributes "
			+ " WHERE TabName='" + sqlText(tableName) + "'"
			+ " AND AttrName='" + sqlText(caption.replaceAll(" ", "_")) + "'";
		useDB.getInstance(dbName).updateUnique(query, new Hashtable());
		
		String sqlWhere = " TabName='" + sqlText(tableName) + "'";
		updateTable();
    
		tabEntryList.refreshTheList(sqlWhere);
    
	}

	/**
	 * Any exception from the drop is caught and printed, so updateTable can go on to create the
	 * table even when none existed yet.
	 */
	void dropTable(String tableName){
		String query;
		try{
			query = "DROP TABLE " + sqlName(tableName);  
			(useDB.getInstance(dbName)).updateUnique(query, null);
		}catch(Exception ex){
			System.err.println("The table does nor exist");
		}

	}
	/**
	 * Reads the AttrName and AttrDType columns into the two vectors keyed by those names, drops
	 * the table, and recreates it with those columns. For example Color with type "0" and Weight
	 * with type "4" on table Shoes gives CREATE TABLE "SHOES" ( Product_Number VARCHAR(30),
	 * "COLOR" VARCHAR(200), "WEIGHT" FLOAT ).
	 */
	void updateTable(){
		Hashtable dta = new Hashtable();
		Vector attrs, types;
	
		dta.put("AttrName", new Vector() );
		dta.put("AttrDType", new Vector() );
    
		String query = "SELECT * FROM DefDisplAttributes "
			+ "WHERE TabName='" + sqlText(tableName) + "'";
		useDB.getInstance(dbName).selectSet(query, dta);
		attrs = (Vector) dta.get("AttrName");
		types = (Vector) dta.get("AttrDType");
		int attrCount = attrs.size();
		
		dropTable(tableName);
		
		// With no attributes left, the table stays dropped.
		if (attrCount < 1) return;
		query = "CREATE TABLE " + sqlName(tableName) + " ( Product_Number VARCHAR(30), " ;
		// All but the last column end with a comma; the last one is added below with the closing
		// bracket.
		for (int i = 0; i < attrCount - 1; i++){
			query += sqlName((String) attrs.elementAt(i)) + " " + dataTypesT.get(types.elementAt(i)) + ", ";
		}
		query += sqlName((String) attrs.elementAt(attrCount - 1)) + " " + dataTypesT.get(types.elementAt(attrCount - 1)) + " )" ;
		useDB.getInstance(dbName).updateUnique(query, null);

	}
	void renameTabEntry(){
	}
	
	/**
	 * The DefPanel row holds 'Catalogue', the underscore name twice, the caption, 1 and 1; a
	 * caption already present is not inserted again.
	 */
	void addTableEntry(){
		String caption = table.getText();
		if (caption.length() == 0) return;
	
		String tabName = caption.replaceAll(" ", "_");	
		String query = "SELECT * FROM DefPanel "
			+ " WHERE Caption='" + sqlText(caption) + "'";
		boolean isInDB = (useDB.getInstance(Utils.dbName).selectSet(query, new Vector()) ? true : false);
		if (!isInDB){
			query = "INSERT INTO DefPanel VALUES ('Catalogue', "
				+ "'" + sqlText(tabName) + "', "
				+ "'" + sqlText(tabName) + "', "
				+ "'" + sqlText(caption) + "', 1, 1 )";  
			useDB.getInstance(dbName).updateUnique(query, new Hashtable());
			tabList.refreshTheList("");		
		}
		// tableName is not changed here, so this refreshes whichever table was last selected and
		// does nothing if none was.
		refreshTabEntryPanel();
	}
	
	/**
	 * After the user confirms, this removes the attribute rows, the DefPanel row matched by
	 * caption and the SQL table itself, then hides the attribute panel because its table is gone.
	 */
	void removeTableEntry(){
		String caption = table.getText();
		if (caption.length() == 0) return;

		if (!showPrompt("Table")) return;
		tableName = caption.replaceAll(" ", "_");
    
		String query = "DELETE FROM DefDisplAttributes "
			+ " WHERE TabName='" + sqlText(tableName) + "'";

		useDB.getInstance(dbName).updateUnique(query, null);
		
		query = "DELETE FROM DefPanel "
			+ " WHERE Caption='" + sqlText(caption) + "'";
		useDB.getInstance(dbName).updateUnique(query, null);
		
		tabList.refreshTheList("");
		
		query = "DROP TABLE " + sqlName(tableName);
    
		useDB.getInstance(dbName).updateUnique(query, null);
		if (tabEntryPanel.isVisible()){
			
		}
		tabEntryPanel.setVisible(false);
	}
	
	/**
	 * Null gives "" and each ' becomes '', so the value stays one SQL string literal.
	 */
	private static String sqlText(String s) {
		return s == null ? "" : s.replaceAll("'", "''");
	}

	// A name as a quoted identifier, in the upper case that Firebird gives plain names
	private static String sqlName(String s) {
		// Example: Shoe_Size becomes "SHOE_SIZE", and any embedded double quote is doubled.
		return "\"" + s.toUpperCase().replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Places the dialog's centre on the screen's centre: on a 1024 by 768 screen a 500 by 600
	 * dialog goes to x = 512 - 250 = 262, y = 384 - 300 = 84.
	 */
	protected void centerDialog() {
		Dimension screenSize = this.getToolkit().getScreenSize();
		Dimension size = this.getSize();
		
		screenSize.height = screenSize.height/2;
		screenSize.width = screenSize.width/2;
		size.height = size.height/2;
		size.width = size.width/2;
		
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;
		
		this.setLocation(x, y);
	}
	
	/**
	 * Every change is already written when its button is pressed, so Cancel only hides the dialog,
	 * the same as OK.
	 */
	public void CancelPressed() {
		this.setVisible(false);
	}

	public void OKPressed() {
		this.setVisible(false);
	}
	
	/**
	 * The input is split on '#' and only the first field, the chosen name, is used; the name
	 * argument tells which child list sent it.
	 */
	public void runChildCommand(String input, String name) {
		String inS[] = input.split("#");
		if (name.equals("configTabEntry")){
			tabEntry.setText(inS[0]);
			Vector type = new Vector();
			// A bound query looks up the stored type code of the chosen attribute in the current
			// table.
			useDB.getInstance(dbName).selectSet("SELECT AttrDType FROM DefDisplAttributes WHERE TabName=? AND AttrName=?", type, tableName, inS[0]);
			int k;
			// Each pass tries one index, mapping 6 to code 8; a miss sets the last item, so that
			// item stays selected if nothing matches. For a stored "4", indexes 0 to 3 miss and
			// index 4 is then selected.
			for (int i = 0; i < tabEntryListT.size(); i++){

				if (type.contains(String.valueOf(i == 6 ? 8 : i))){
					tabEntryType.setSelectedIndex(i);
					break;			
				}
				k = tabEntryListT.size() - 1;
				tabEntryType.setSelectedIndex(k);
			}
		}

		if (name.equals("configTab")){ 
			table.setText(inS[0]);
			// Choosing a table sets the shared tableName and shows its attributes.
			tableName = inS[0].replaceAll(" ", "_");
			refreshTabEntryPanel();			
		}
	}     

	/**
	 * A null item name is shown as "record"; only a YES answer returns true.
	 */
	protected boolean showPrompt(String itemName){
		String label = itemName;
		if (label == null)
			label = "record";
	    
		if (AOptionPane.showConfirmDialog(this, "Are you certain, \n you want to delete the " + label) == AOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
}
