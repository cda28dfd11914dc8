/*
 * Lists payments in a sortable table, one row per payment number. A dark bottom bar holds a date
 * range, a button that re-filters the list by payment date, and a button that opens an empty
 * details form. selectTransactions builds the date condition, refreshTheList stores it in
 * refreshSql, and setupSorter then passes it to a PaymentsTableModel. Selecting a row opens
 * PaymentsDetails for the payment number in column 0. Deleting removes the payment's header,
 * history, notes and item rows before the base list deletes its own row.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.DatesPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

/**
 * This is the payments list - is a customisation of the theList class
 * that factors out common features of all lists
 */
public class PaymentsList extends theList {
	/**
	 * Last date condition given to refreshTheList; null or empty means setupSorter builds a model
	 * with no condition.
	 */
	String refreshSql = new String();
	/**
	 * Caption text for the bottom bar, padded with two spaces before and one after by
	 * setupBottomMarginCaption.
	 */
	String bottomMarginS = new String();
	/**
	 * Base query that setupSqlStr copies into str.
	 */
	static String sqlStrS = "SELECT o.* FROM AccPaymentItem o ";
	protected String str = "";
	/**
	 * Set only by the two-argument constructor, so it stays null when the list is built with just
	 * a desktop.
	 */
	PaymentTransactionsInfoPane theParent;
	/**
	 * From and to date fields, taken from the DatesPanel in setupBottomMargin; selectTransactions
	 * reads them, so it must not run before the bottom bar is built.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	
/**
 * Constructor
 */
	public PaymentsList (JDesktopPane desktop) {
		super("", desktop);
		displayDetails = 1;
		setColumnZeroWidth("Payment_Number");
	}

	public PaymentsList (JDesktopPane desktop, PaymentTransactionsInfoPane details) {
		super("", desktop, details);
		theParent = details;
		displayDetails = 1;
		setColumnZeroWidth("Payment_Number");
	}

	/**
	 * This method is for setting up SQL statement string for querying the database
	 */
	protected void setupSqlStr() {
		str = sqlStrS;
	}
	
	protected void setupBottomMarginCaption() {
		String captionS = PropNames.getS("bt_payment_categories_caption");
		bottomMarginS = "  "+captionS+" ";
	}
	
	/**
	 * run after any database updates
	 */
	public void runUpdate() {
		// Re-applies the current date range, so after database changes the list keeps whatever
		// dates are in the fields.
		selectTransactions();
	}
	
	/**
	 * the bottom part of the form
	 */
	protected void setupBottomMargin() {
		// The same dark colour is passed to DatesPanel below, so the date fields match the bar.
		Color backgroundColor = new Color(30, 30, 50);
		bottomMargin.setBackground(backgroundColor);
		bottomMargin.setForeground(new Color(0, 0, 0));
		
		JButton jSelectTransactions = null;
		JButton jNewAccount = null;
		JLabel panelCaption = null;

		setupBottomMarginCaption();
		
		panelCaption = new JLabel(bottomMarginS);
		panelCaption.setForeground(Color.white);
		
		jSelectTransactions = new JButton(PropNames.getS("bt_from_to"));
		jSelectTransactions.setBackground(new Color(30, 30, 50));
		jSelectTransactions.setForeground(Color.white);
		jSelectTransactions.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				selectTransactions();
			}
		});
		
		jNewAccount = new JButton(PropNames.getS("bt_new_pay_category"));
		jNewAccount.setBackground(new Color(30, 30, 50));
		jNewAccount.setForeground(Color.white);
		jNewAccount.addActionListener(new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				newForm();
			}
		});

		DatesPanel panelBlank = new DatesPanel(this, backgroundColor, backgroundColor, Color.WHITE);
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();

		
		// Left group is the filter button followed by the date fields; the right group, added at
		// EAST, is the new-record button and an icon.
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30, 30, 50));
		dummyPanel.add(jSelectTransactions);
		dummyPanel.add(panelBlank);
		bottomMargin.add(dummyPanel, BorderLayout.CENTER);
		
		JLabel jLabel0 = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
		jLabel0.setMinimumSize(new Dimension(50, 30));
		jLabel0.setPreferredSize(new Dimension(50, 30));
		
		JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel1.setBackground(new Color(30, 30, 50));
		dummyPanel1.add(jNewAccount);
		dummyPanel1.add(jLabel0);
		bottomMargin.add(dummyPanel1, BorderLayout.EAST);
	}

    // look for AccPaymentItem's between two dates
	void selectTransactions(){
		String sql = "";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
 
		// Each bound is added only when its field holds a date, and bounds are joined with AND.
		// With both set, the result is item.PAYMENT_DATE >= '<from>' AND item.PAYMENT_DATE <=
		// '<to>'. With neither set, the condition is empty and no date limit applies. Dates are
		// formatted by the shared Utils.simpleDateFormat.
		Date date = searchDField_1.getDate();
		if (date != null) {
			if (sql.length() > 0) sql = sql + " AND ";
			dateStr = df.format(date);
			sql = sql + " item.PAYMENT_DATE >= '"+dateStr+"'";
		}

		date = searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0) sql = sql + " AND ";
			dateStrEnd = df.format(date);
			sql = sql + " item.PAYMENT_DATE <= '"+dateStrEnd+"'";
		}
		refreshTheList(sql);
	}
	
	// sorter and table
	protected void setupSorter() {
		// Null and empty are treated alike; both give the no-argument model.
		if (refreshSql == null || refreshSql.length() == 0) {
			sorter = new TableSorter(new PaymentsTableModel());
		} else {
			sorter = new TableSorter(new PaymentsTableModel(refreshSql));
		}
	}

	// the table
	protected JTable createTable() {
		// Every column gets the same line renderer, with black text on a light grey background.
		return new renderedTable(sorter) {		 
  public void updateRenderers() {
               Color color = new Color(205,205,200);
               Color fcolor = Color.BLACK;
                
               TableColumnModel colModel = this.getColumnModel();
      
               for (int i=0; i<colModel.getColumnCount();i++){
                 TableColumn column = colModel.getColumn(i);
                 column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 1,"Payment Category"));
               }
            }

		};
	};
	
	// the interface to theList - needs to activate the right details
	protected TheDetails getTheDetails(int selectedRow){
		// Column 0 of the sorter is the payment number, so the details form opens for that
		// payment, and recordId keeps the number.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));
		return new PaymentsDetails(null, this, recordId); 
	}
	
	// new form
	void newForm() {
		// recordId is cleared and nulls are passed, so the details form is opened with no existing
		// record.
		recordId = null;
		PaymentsDetails doc = new PaymentsDetails(null, this, null, null);

		if (doc != null) {
			desktop.add(doc, MainPane.DOCLAYER);
			// The form fills the whole desktop from its top-left corner; if selection is vetoed,
			// the form stays shown but unselected.
			try {doc.setVisible(true);
			doc.setSize(desktop.getWidth(),desktop.getHeight());
			doc.setLocation(0,0);
			doc.setSelected(true);
			} catch (PropertyVetoException e) {}
		}
	}

	// refresh the list with some selection passed
	public void refreshTheList(String sql) {
		String str = "SELECT o.Payment_Number, SUM(item.Amount) AS Amount " +
				"FROM AccPaymentHeader o, AccPaymentItem item " + 
				"  WHERE o.Payment_Type_Qualifier='Payment' AND o.Payment_Number = item.Payment_Number ";
		
		if (sql.length() > 0) str = str +" AND "+sql;
		str = str + " GROUP BY o.Payment_Number ";
		
		// Stored before the base refresh, so setupSorter sees the new condition if it runs during
		// that refresh.
		refreshSql = sql;
		super.refreshTheList();
		setColumnZeroWidth("Payment_Number");
	}

	// delete
	public void deleteTheRecord() {
		// The row comes from the base class's selectedRow, and column 0 gives its payment number.
		recordId = new String((String)sorter.getValueAt(selectedRow, 0));

		Hashtable dta = new Hashtable();
		dta.put("Payment_ID", new String());
		// History rows are keyed by Payment_ID, so it is read while the header row still exists;
		// single quotes in the number are doubled to keep it inside the literal.
		String query = "SELECT Payment_ID FROM AccPaymentHeader WHERE Payment_Number='"+recordId.replace("'", "''")+"'";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, dta);
		String orderNu =(String) dta.get("Payment_ID");
		
		// The header, notes and item rows are removed by payment number; the history rows are removed by
		// the Payment_ID just read.
		configureAttr.deleteFromDB("AccPaymentHeader", "Payment_Number", recordId);
		configureAttr.deleteFromDB("AccPaymentHistory", "Payment_ID", orderNu);
		configureAttr.deleteFromDB("AccPaymentNotes", "Payment_Number", recordId);
		configureAttr.deleteFromDB("AccPaymentItem", "Payment_Number", recordId);
		// The base class deletion runs last, after the payment's rows have been removed.
		super.deleteTheRecord();
	}
	
}
