/*
 * Builds the search panel for payment transactions: an expense-category combo, a from and to date
 * pair, and a comment field. The dates default to those CalendarUtil returns for the month.
 * Pressing search turns the filled fields into a SQL condition, passes it to the parent
 * PaymentTransactionsInfoPane through runTheSearch, and shows the sum the parent's list calculates
 * for that condition. The combo shows account names, and accountNameNumber maps each name back to
 * the account number used in the condition.
 */
package venice.view.accounting.accPayment;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.searchPane;

/**
 * embedded search panel
 *
 */
public class SearchTransactionPaneEmbed extends searchPane {
  
	protected JTextField searchDField;
  protected JComboBox searchDField_2a;
  protected DateChooserField searchDField_1;
  protected DateChooserField searchDField_1a;

  // Hashtable account_name -> account_number
	Hashtable<String, String> accountNameNumber; 

	public SearchTransactionPaneEmbed(String str, Object parent) {
		super(str, parent);
		// The search button's label becomes the refresh text; jPanelSearch must be a JButtonPanel
		// for this cast to succeed.
		String titleS = PropNames.getS("bt_refresh");
		((JButtonPanel)jPanelSearch).jLabelText.setText (titleS);
	}

	// name etc panel
  protected void setupSearchPanel() {

	  jPanel1a.setLayout(new VerticalFlowLayout());
    JPanel jPanel1b = new JPanel(new GridLayout(0,3)); 
    JPanel jPanel1c = new JPanel(new LabeledPairLayout());
    Color color = UICobstants.darkGrey70;
    jPanel1b.setBackground(color);
    jPanel1c.setBackground(color);
    
    searchLabel.setText("Journal Id");  
    searchLabel.setForeground(Color.white);
    searchLabel_2.setText("Classification");  
    searchLabel_2.setForeground(Color.white);
	     
    String date_fromS = PropNames.getS("bt_date_from");
    String date_toS = PropNames.getS("bt_date_to");
    String transaction_commentS = PropNames.getS("bt_transaction_comment");
    String report_categoryS = PropNames.getS("bt_report_category");
    
	// This local label shadows the inherited searchLabel_2, so the caption placed beside the combo
	// shows the report category text, not Classification.
	JLabel searchLabel_2 = new JLabel();
    searchLabel_2.setText(report_categoryS);
    searchLabel_2.setForeground(Color.white);
    
    searchDField_2a =  new JComboBox();   
    // Runs after the combo is created, because setExpenCategories adds items to it.
    setExpenCategories();
	       
    JLabel searchLabel_1a = new JLabel();
    searchLabel_1.setText(date_fromS);
    searchLabel_1.setForeground(Color.white);
    searchLabel_1a.setText(date_toS+"  ");
    searchLabel_1a.setForeground(Color.white);
    searchLabel_3.setText(transaction_commentS);
    searchLabel_3.setForeground(Color.white);

    // Elements 0 and 1 of CalendarUtil.getMonthDates become the default from and to dates.
    Vector dates = CalendarUtil.getMonthDates();
    Date startDate = (Date)dates.elementAt(0);
    Date endDate = (Date)dates.elementAt(1);     
    
    searchDField_1 = new DateChooserField("yyyy-MM-dd");
    searchDField_1.setDate(startDate);
    searchDField_1.setForeground(Color.white);
	searchDField_1a = new DateChooserField("yyyy-MM-dd");
    searchDField_1a.setBackground(Color.WHITE);
    searchDField_1a.setDate(endDate);

    JPanel panelBlank0 = new JPanel(new BorderLayout());
    panelBlank0.setBackground(Color.WHITE);
    panelBlank0.add(searchDField_1, BorderLayout.CENTER);
    JPanel panelBlank = new JPanel(new BorderLayout());
      panelBlank.setBackground(Color.WHITE);
      panelBlank.add(searchDField_1a, BorderLayout.CENTER);
  
 	    
    jPanel1c.add(searchLabel_2, "label");
    jPanel1c.add(searchDField_2a, "field");
	     
    {
      captionLabel.setText("       ");
	  // The parent is cast without a check here, so this panel must be built with a
	  // PaymentTransactionsInfoPane parent. The empty condition gives the total with no filter,
	  // and the caption stays blank when that sum is null or empty.
	  String data = ((PaymentTransactionsInfoPane)parent).docList.calculateTheSum("");
	  String periodTotal = PropNames.getS("bt_period_total");
	  if (data != null && data.length() > 0)
        captionLabel.setText(periodTotal+": "+data);
      jPanel1.add(captionLabel, null);
    }

    jPanel1c.add(searchLabel_1, "label");
    jPanel1c.add(panelBlank0, "field");
    jPanel1c.add(searchLabel_1a, "label");
    jPanel1c.add(panelBlank, "field");
 
    jPanel1c.add(searchLabel_3, "label");
    jPanel1c.add(searchField_3, "field");
 
    jPanel1a.add(jPanel1c, null);
 
  }

  /**
   * set expence categories
   * */ 
  void setExpenCategories(){
	  // Only accounts classified as Expenses are offered, sorted by name.
	  String sql = "SELECT Account_Number, Account_Name FROM AccountInfo "+
	  " WHERE Classification='Expenses' ORDER BY Account_Name";
	  Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
	  data.put("Account_Number", new Vector<String>());
	  data.put("Account_Name", new Vector<String>());
	  useDB.getInstance();
	  useDB.selectSet(sql, data);
	  Vector<String> names = data.get("Account_Name");
	  Vector<String> numbers = data.get("Account_Number");
	  accountNameNumber = new Hashtable<String, String>();
	  // The blank first entry means no category filter. If two accounts share a name, the map
	  // keeps the later account's number while the combo lists the name twice.
	  searchDField_2a.addItem(""); // blank first
	  for (int i=0; i<names.size(); i++){
	     String name = names.get(i);
	     String number = numbers.get(i);
	     accountNameNumber.put(name, number);
	     searchDField_2a.addItem(name);
	  }
  }
  
  // sizing etc
  protected void setSizes() {
    // Fixed pixel sizes for each sub-panel and for the pane itself.
    Utils.setPanelDimensions(jPanel1a, 255, 100);
 	Utils.setPanelDimensions(jPanel1, 275, 35);
 	Utils.setPanelDimensions (jPanel2, 275, 35);
 	Utils.setPanelDimensions (jPanel3, 275, 40);
 	Utils.setPanelDimensions (jPanel4, 275, 10); 
   	Utils.setPanelDimensions (jPanelMain, 280, 185);
    setSize(285, 165);
	
  }

  // button press action
  protected void jButtonSearch_actionPerformed(ActionEvent e) {
	String sql = "";
	String category = searchDField_2a.getSelectedItem().toString();
	SimpleDateFormat df = Utils.simpleDateFormat;
	String dateStr = new String();

	// Conditions are joined with AND in field order. E.g. both dates, comment ab'c and a category
	// mapped to number N give Transaction_Date >= '<from>' AND Transaction_Date <= '<to>' AND
	// UPPER(Comment) LIKE 'AB''C%' AND Account_Number='N'.
	Date date = searchDField_1.getDate();
    if (date != null) {
      if (sql.length() > 0) sql = sql + " AND ";
      dateStr = df.format(date);
      sql = sql + " Transaction_Date >= '"+dateStr+"'";
    }
    
    date = searchDField_1a.getDate();
    if (date != null) {
      if (sql.length() > 0) sql = sql + " AND ";
      dateStr = df.format(date);
      sql = sql + " Transaction_Date <= '"+dateStr+"'";
    }
    
    String comment = searchField_3.getText();
    if (comment != null && comment.length() > 0) {
       // Upper-casing both the typed text and the column makes the match case-insensitive, and the
       // trailing % makes it a prefix match.
       comment = comment.toUpperCase();
      if (sql.length() > 0) sql = sql + " AND ";
      // quotes are doubled so the typed text stays inside the literal
      sql = sql + " UPPER(Comment) LIKE '"+ comment.replace("'", "''") +"%'";
    }
    
    if ( category != null && category.length() > 0) {
      // The displayed name is turned into its account number; the blank entry, or a name missing
      // from the map, adds no condition.
      category = accountNameNumber.get(category);
       if( category != null && category.length() > 0){
       	   if (sql.length() > 0) sql = sql + " AND ";
       	   sql = sql + " Account_Number='"+ category +"' ";
       }
    }
 
	// With any other parent nothing is searched and the caption is unchanged. With a
	// PaymentTransactionsInfoPane, the caption shows the total for the same condition, and it is
	// left as it was when that total is null or empty.
	if (parent instanceof PaymentTransactionsInfoPane) {
		 ((PaymentTransactionsInfoPane)parent).runTheSearch(sql);
		 String data = ((PaymentTransactionsInfoPane)parent).docList.calculateTheSum(sql);
		 if (data != null && data.length() > 0)
		    captionLabel.setText("Period Total: "+data);
	} 
  }
}
