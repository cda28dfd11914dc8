/*
 * Lists purchase-side orders from OrdHeader and lets the user narrow them by order date range and
 * processing status from controls placed in the bottom margin. Each control change calls
 * selectOrders, which builds a WHERE fragment in selectOrdersPrepare and hands it to
 * refreshTheList. refreshTheList appends that fragment to the base query and stores the result in
 * refreshSql, which setupSorter later reads to build the table model. The sorter decodes the
 * status and type columns for display. Deleting a record removes the header, history, component
 * rows and inventory rows keyed by the order.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

public class orderListPurchases extends theList {

    String bottomMarginS = new String();
    /**
     * Base query; refreshTheList appends further conditions after " AND ", so it must keep ending
     * in a WHERE clause.
     */
    static String sqlStrS = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments " +
            " FROM OrdHeader o " +
            " WHERE o.Order_Type_Qualifier IN ('Purchase Order', 'Bill', 'Purchase')";
    /**
     * Working copy of the query, reset from sqlStrS on every refresh.
     */
    protected String str = "";

    JComboBox orderStatus;
    DateChooserField searchDField_1, searchDField_1a;
    
    public orderListPurchases (String name, JDesktopPane desktop) {
        super (name, desktop);
    }

    public orderListPurchases (String name, JDesktopPane desktop, JParentPanel details) {
        super (name, desktop, details);
    }

    protected void setupSqlStr() {
        str = sqlStrS;
    }

    protected void setupBottomMarginCaption() {
        String caption = PropNames.getS ("bt_purchase_orders_caption");
        // Padded caption kept in bottomMarginS.
        bottomMarginS = caption + "         ";
    }

    
    
    /**
     * Re-runs the query with whatever filters the bottom margin currently holds.
     */
    @Override
    public void runUpdate() {
	selectOrders();
    }

    /* Optional search options can be placed on the Bottom Margin
     * of list Panel. Those are re-setting the connecting SQL query, which is used
     * to populate list's array and table model from the DB.
     */
    @Override
    protected void setupBottomMargin () {
        Color backgroundColor = new Color (30, 30, 50);
	
        bottomMargin.setBackground (backgroundColor);
	bottomMargin.setForeground (new Color (0, 0, 0));
	
        setupBottomMarginCaption ();

        JButton button = new JButton (PropNames.getS("bt_from_to"));
	button.setBackground (new Color (30, 30, 50));
	button.setForeground (Color.white);
	// The button and the status combo both rerun selectOrders, so a change in either applies every
	// filter at once.
	button.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed (ActionEvent e) {
		    selectOrders ();
		}
	    }
	    );

	orderStatus = createOrderStatusB ();
	orderStatus.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    selectOrders();
                }
            }
        );

	// The DatesPanel owns the two date pickers; their references are kept so selectOrdersPrepare
	// can read the chosen dates. This method must run before any call to selectOrders.
	DatesPanel panelBlank = new DatesPanel (this, backgroundColor, backgroundColor, Color.WHITE);
	searchDField_1 = panelBlank.getSearchDField_1();
	searchDField_1a = panelBlank.getSearchDField_1a();

	JPanel dummyPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
	dummyPanel.setBackground (new Color (30, 30, 50));

        dummyPanel.add (orderStatus);
	dummyPanel.add (new JLabel ("      "));
	dummyPanel.add (button);
	dummyPanel.add (panelBlank);
	
        bottomMargin.add (dummyPanel, BorderLayout.CENTER);

        JLabel logo = new JLabel (new ImageIcon( Utils.getImage("ci.gif", this) ) );
        bottomMargin.add (logo, BorderLayout.EAST);
    }

    /*
     * Order status options to choose in the combo box
     */
    JComboBox createOrderStatusB () {
        JComboBox orderStatus = new JComboBox();
	orderStatus.setBackground (new Color (30, 30, 50));
        orderStatus.setForeground (Color.WHITE);

	orderStatus.addItem (AccountingUtils.STATUS_INPROGRESS_L);
	orderStatus.addItem (AccountingUtils.STATUS_DELIVRED_L);
	orderStatus.addItem (AccountingUtils.STATUS_PAID_L);
	// The trailing empty item lets the user pick no status; a status condition is only added when
	// the encoded value is non-empty.
	orderStatus.addItem ("");
        
	return orderStatus;
    }
    
    /**
     * Builds only the conditions, not a full query, joining each present filter with " AND ". For
     * example, with only a start date set, the result is " o.Order_Date >= '<date>' AND
     * o.Order_Type_Qualifier IN (...) ". Dates are formatted with the shared
     * Utils.simpleDateFormat.
     */
    String selectOrdersPrepare() {
	String sql = new String();

	SimpleDateFormat df = Utils.simpleDateFormat;
	String dateStr = new String(), dateStrEnd = new String();

	java.util.Date date = searchDField_1.getDate();
	if (date != null) {
	    if (sql.length() > 0) 
		sql += " AND ";
	    dateStr = df.format (date);
	    sql += " o.Order_Date >= '" + dateStr + "'";
	}

	date = searchDField_1a.getDate();
	if (date != null) {
	    if (sql.length() > 0) 
		sql += " AND ";
	    dateStrEnd = df.format (date);
	    sql += " o.Order_Date <= '" + dateStrEnd + "'";
	}

	String orderStatusS =  (String) orderStatus.getSelectedItem();
	// The combo shows display labels, so the label is converted to its stored code before it is
	// compared with Processing_State.
	orderStatusS = AccountingUtils.encodeInvoiceStatus (orderStatusS); 
	if (orderStatusS.length() > 0) { 
	    if (sql.length() > 0) 
		sql += " AND ";
	    sql += " o.Processing_State='" + orderStatusS + "'";
	}
	
	if (sql.length() > 0) 
	    sql += " AND ";
	// The type filter is appended on every call, so the returned fragment is never empty.
	sql += " o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase', 'Bill') ";
	return sql;
    }
    
    void selectOrders() {
	String sql = selectOrdersPrepare ();
	refreshTheList (sql);
    }

    @Override
    public JTable createTable() {
	// Every column gets the same line renderer, so all cells share one foreground and background
	// colour.
	final renderedTable table_L =  new renderedTable (sorter) {
		@Override
		public void updateRenderers() {
		    Color color = new Color (210, 200, 180);
		    Color fcolor = new Color (0, 0, 125); // colors
		    TableColumnModel colModel = getColumnModel(); // update renderers
		    for (int i = 0; i < colModel.getColumnCount(); i++) {
			TableColumn column = colModel.getColumn(i);
			column.setCellRenderer (new renderedTable.LineCellRenderer (fcolor, color, 2));
		    }
		}
	    }; 

	return table_L;
    }

    /**
     * Wraps the model so that sorted row indexes are mapped through modelIndex to model rows
     * before values are read.
     */
    class TransactionSorter extends TableSorter {
	public TransactionSorter (theTableModel tableModel) {
	    super (tableModel);
	}

	/* This method decodes the text for the Status and Type columns.
	 */
	@Override
	public Object getValueAt (int row, int column) { 
            // A negative row, as when no row is selected, yields null.
            if (row < 0)
                return null;
	    
            // Column 6 holds the stored status code and column 7 the stored type code; both are
            // decoded into display text.
            if (column == 6) {
                String val = (String) tableModel.getValueAt (modelIndex (row), column);
                val = AccountingUtils.decodeInvoiceStatus (val);
                return val;
            }
            if (column == 7) {
                String val = (String) tableModel.getValueAt (modelIndex (row), column);
                val = AccountingUtils.decodeInvoiceType (val);
                return val;
            }
            else
                return tableModel.getValueAt (modelIndex (row), column);
        }
    }
        
    @Override
    protected void setupSorter() {
	// An empty refreshSql means no filtered query has been built yet, so the model is built with
	// no query.
	if (refreshSql.length() == 0)
	    sorter = new TransactionSorter (new orderTableModel ());
	else
	    sorter = new TransactionSorter (new orderTableModel (refreshSql));
    }

    PurchaseOrderDetails details;

    @Override
    protected TheDetails getTheDetails (int selectedRow) {
	// Column 0 holds the order number, which is also the key used for the header in
	// deleteTheRecord.
	recordId = new String ((String) sorter.getValueAt (selectedRow, 0));

	// The type is read through the sorter, so the details window receives the decoded type text.
	String type = (String) sorter.getValueAt (selectedRow, 7);

	// The previous details window is disposed, so this list keeps at most one open through this
	// field.
	if (details != null)
	    details.dispose();
        
	details = new PurchaseOrderDetails (type, this, recordId);
	return details;
    }

    @Override
    public void refreshTheList (String sql) {
    	// Resetting str first stops conditions from earlier refreshes from piling up.
    	setupSqlStr ();

	if (sql.length() > 0)
	    str += " AND " + sql;
	refreshSql = str;

	super.refreshTheList ();
    }
    
    @Override
    protected void deleteTheRecord() {
	// The selected row's order number is read before anything is deleted.
	recordId = new String ((String) sorter.getValueAt (selectedRow, 0));

        Hashtable dta;
        String query;
        String orderNu;
        
        dta = new Hashtable();
        dta.put ("Order_ID", new String());
        String recordIdSql = recordId.replace ("'", "''");
        // The internal Order_ID must be looked up while the header row still exists, because the
        // child tables are keyed by it rather than by the order number.
        query = "SELECT Order_ID FROM OrdHeader WHERE Order_Number='" + recordIdSql + "'";
        useDB.getInstance (Utils.dbName);
        useDB.selectUnique (query, dta);
        
        // Child rows use references of the form Order_ID.n, so a LIKE on "Order_ID.%" matches
        // every line of this order; for Order_ID 12, the pattern '12.%' matches '12.1' and '12.2'.
        orderNu = (String) dta.get ("Order_ID");
        
        configureAttr.deleteFromDB ("OrdHeader", "Order_Number", recordId);
        configureAttr.deleteFromDB ("OrdHistory", "Order_ID",  orderNu);
        
        // Delete all components of the order: ref=Order_ID.n
        query = "DELETE FROM OrdLine WHERE Line_Ref LIKE '" + orderNu + ".%'";
        useDB.getInstance (Utils.dbName);
        useDB.updateUnique (query, null);
        
        query = "DELETE FROM OrdPrice WHERE Price_Ref LIKE '" + orderNu + ".%'";
        useDB.getInstance (Utils.dbName);
        useDB.updateUnique (query, null);
        
        query = "DELETE FROM OrdQuantity WHERE Quantity_Ref LIKE '" + orderNu + ".%'";
        useDB.getInstance (Utils.dbName);
        useDB.updateUnique (query, null);
        
        query = "DELETE FROM OrdTax WHERE Tax_Ref LIKE '" + orderNu + ".%'";
        useDB.getInstance (Utils.dbName);
        useDB.updateUnique (query, null);
        
        query = "DELETE FROM OrdParty WHERE Party_Ref LIKE '" + orderNu + ".%'";
        useDB.getInstance (Utils.dbName);
        useDB.updateUnique (query, null);
        
        processLineOrderDetails.deleteTheChanges (orderNu);
        
        // Inventory rows are keyed by the order number, not by Order_ID.
        query = "DELETE FROM OrderInventory WHERE Order_Number='" + recordIdSql + "'";
        useDB.getInstance (Utils.dbName);
        useDB.updateUnique (query, null);
        
	// The parent's delete runs last, after all dependent rows are gone.
	super.deleteTheRecord();
    }
}
