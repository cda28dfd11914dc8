/*
 * Table model for campaign rows read from OrdClient, with ten fixed columns. The last column,
 * Send_Email, holds Boolean send flags and the rest hold strings. Rows are counted from the data
 * stored under the ID column, and the default load leaves out clients marked Wrong Email or
 * Unsubscribed.
 */
package venice.view.customer.compaign;

import java.util.Hashtable;
import java.util.Vector;

import venice.view.actTableModel;

class compainTableModel
			extends actTableModel {
	
	/**
	 * Index 9, Send_Email, is the column that CompainPane and compainList read and write as
	 * Boolean.
	 */
	static String[] cNames=
	{"ID", "Title", 
		"Name", "Surname", "Email", "Category", "Group_Name", "Last_Visit_or_Sale", "Last_Email_Sent", "Send_Email"};

  //--------------------------------------------------------
  public compainTableModel() {}

  public compainTableModel(String sql) {
  	super(sql); }	
  
  //--------------------------------------------------------
  protected void setupColumnNames() {
    for(int i= 0; i < cNames.length; i++)
    	columnNames.add(new String(cNames[i])); }

  //--------------------------------------------------------
  public int getRowCount() {
		// A missing ID vector, as before any data is loaded, counts as zero rows.
		Vector data= dtaList.get("ID");
		if (data == null)
			return 0;
		else
			return data.size(); }

	//--------------------------------------------------------
  protected void downloadTheData() {
  	String sql= new String();
  	sql= "SELECT * FROM OrdClient WHERE Email_Status IS NULL OR Email_Status NOT IN ('Wrong Email', 'Unsubscribed') ";
    sTableName= "OrdClient";    
    super.downloadTheData(sql); }

  //--------------------------------------------------------
  protected void initSyntax(Vector columns, Hashtable values) {
    for(int i= 0; i < columns.size(); i ++) {
      // Spaces become underscores first, so a column named "Send Email" also maps to Boolean;
      // every other column is typed String.
      String strV= ((String) columns.elementAt(i)).replace(' ', '_');
      if (strV.equals("Send_Email"))
      	values.put(strV, "Boolean");
      else
      	values.put(strV, "String"); } }
}
