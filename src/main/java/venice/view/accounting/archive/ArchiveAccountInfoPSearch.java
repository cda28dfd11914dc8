/*
 * Search pane for archived accounts: a combo box of archive dates plus prefix filters on account
 * number, name and classification. A static initializer loads the distinct archive dates into
 * archiveDates. setupDateChekBox builds the static searchField_3a from that list, and the table
 * model, the list and the details window read the selected date from it. Picking a date or
 * pressing search turns the text filters into a WHERE fragment, which goes to the parent
 * ArchiveInfoPane's runTheSearch.
 */
package venice.view.accounting.archive;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.searchPane;

/**
* Search options for accountInfo
*
*/
public class ArchiveAccountInfoPSearch extends searchPane {
  /**
   * Shared by every instance and by ArchiveAccountInfoTableModel. In this class it is filled only
   * by the static initializer, so it holds the dates that existed when the class was loaded.
   */
  static Vector archiveDates = new Vector();

  static JComboBox searchField_3a;

  static {
	 getArchiveDates();
  }

static void getArchiveDates() {
	// There is no ORDER BY, so the combo box lists dates in whatever order the database returns
	// them.
	String query = "SELECT DISTINCT Archvie_Date FROM AccountInfoArchive";
    Hashtable dtaList = new Hashtable();
    // The shared vector itself is registered under the column key, so selectSet appends the dates
    // straight into archiveDates.
    dtaList.put("Archvie_Date", archiveDates);
	
	useDB.getInstance(Utils.dbName);
	useDB.selectSet(query, dtaList);
}

  public ArchiveAccountInfoPSearch(String str, Object parent) {
	super(str,parent);
	
	// Needs searchField_3a to exist already; setupDateChekBox creates it.
	setChangeListener();
  }

  protected void setupSearchPanel() {
	searchLabel.setText("Account Number");
	searchLabel.setForeground(Color.white);
	searchLabel_1.setText("Account Name");
	searchLabel_1.setForeground(Color.white);
	searchLabel_2.setText("Classification");
	searchLabel_2.setForeground(Color.white);
	searchLabel_3.setText("Archiving Date");
	searchLabel_3.setForeground(Color.white);

	setupDateChekBox();

	jPanel1a.add(searchLabel_3);
	jPanel1a.add(searchField_3a);
	jPanel1a.add(searchLabel);
	jPanel1a.add(searchField);
	jPanel1a.add(searchLabel_1);
	jPanel1a.add(searchField_1);
	jPanel1a.add(searchLabel_2);
	jPanel1a.add(searchField_2);
  }

	void setChangeListener(){
		searchField_3a.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e){
				jButtonSearch_actionPerformed(e);
			}
		});	
	}

	void setupDateChekBox(){
		// Each new pane replaces the static field, so other classes always read the combo box
		// built most recently.
		searchField_3a = new JComboBox();
		for(int i=0;i < archiveDates.size(); i++){
			searchField_3a.addItem(archiveDates.elementAt(i));
		}  
		// The first date starts selected. With no dates nothing is selected and getSelectedItem
		// returns null.
		if(archiveDates.size()>0) searchField_3a.setSelectedIndex(0);
	
	}
	  
  protected void jButtonSearch_actionPerformed(ActionEvent e) {
	String sql = "";
	// Each filled field becomes a case-insensitive prefix match, with * as a wildcard and quotes
	// doubled: "ab*c" becomes LIKE 'AB%C%'. The conditions are joined with AND, and empty fields
	// add nothing.
	if (searchField.getText().length() > 0) {
	  String str = searchField.getText().toUpperCase() + "%";
	  str = str.replaceAll("\\*", "%");
	  str = str.replace("'", "''");
	  sql += " UPPER(i.Account_Number) LIKE '" + str + "'";
	}
	if (searchField_1.getText().length() > 0) {
	  String str = searchField_1.getText().toUpperCase() + "%";
	  str = str.replaceAll("\\*", "%");
	  str = str.replace("'", "''");
	  if (sql.length() > 0) sql += " AND ";
	  sql += " UPPER(i.Account_Name) LIKE '" + str + "'";
	}
	if (searchField_2.getText().length() > 0) {
	  String str = searchField_2.getText().toUpperCase() + "%";
	  str = str.replaceAll("\\*", "%");
	  str = str.replace("'", "''");
	  if (sql.length() > 0) sql += " AND ";
	  sql += " UPPER(i.Classification) LIKE '" + str + "'";
	}
	
	// The fragment is sent only when the parent is an ArchiveInfoPane.
	if (parent instanceof ArchiveInfoPane) {
	  ((ArchiveInfoPane)parent).runTheSearch(sql);
	}
  }

  protected void setSizes() {
	// JPanels:
	Utils.setPanelDimensions(jPanel1, 280, 90);
	Utils.setPanelDimensions(jPanel2, 280, 35);
	Utils.setPanelDimensions(jPanel3, 280, 40);
	Utils.setPanelDimensions(jPanel4, 280, 10);
	Utils.setPanelDimensions(jPanelMain, 287, 175);
	this.setSize(300, 175);
  }
}
