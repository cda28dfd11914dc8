/*
 * Shows customers or suppliers in a sorted table inside a desktop window, and opens, refreshes and
 * deletes their records. The type code customerOrVendor is set by a constructor or by fillTheList.
 * It picks the table model in setupSorter, the caption text, the Customer_Type filter in
 * refreshTheList and the details form in getTheDetails. fillTheList must run before refreshTheList
 * so the filter holds Customer or Supplier and not an empty string.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class customerList extends theList {

    /**
     * Set by fillTheList to Customer or Supplier and used as the Customer_Type value in
     * refreshTheList.
     */
    String      customerType = new String();
    String      caption = new String();
    /**
     * 1 selects customers and 0 suppliers; getTheDetails sends any other value to the generic
     * CustomerDetails form.
     */
    int         customerOrVendor= 1;
    /**
     * The last form opened by getTheDetails, kept so the next call can dispose it before opening
     * another.
     */
    CustomerDetails         details;

    public customerList( String title, javax.swing.JDesktopPane desktop, int customerOrVendor ) {    
        super( title, desktop );
        this.customerOrVendor = customerOrVendor;
    }

    public customerList( String title, javax.swing.JDesktopPane desktop, JParentPanel details, int customerOrVendor ) {    
        super( title, desktop, details, customerOrVendor );
        this.customerOrVendor = customerOrVendor;
    }
    
    public customerList( String title, javax.swing.JDesktopPane desktop, JParentPanel details, String sql ) {
        super(title, desktop, details, sql);
    }
    
    public JTable createTable() {
        // Every column gets the same LineCellRenderer with white text and a grey-green colour, so
        // all cells look alike whatever their column.
        return new renderedTable(sorter){

		@Override
		public void updateRenderers() {
		  Color     color = new Color( 110, 120, 110 );
		  Color     fcolor = new Color( 255, 255, 255 );
		
		    TableColumnModel colModel = this.getColumnModel();

		    for ( int i = 0; i < colModel.getColumnCount(); i++ ) {
		        TableColumn	column = colModel.getColumn( i );
		        column.setCellRenderer( new LineCellRenderer( fcolor, color, 3 ) );
		    }

		}
	};
    }

    
    public customerList( String title, javax.swing.JDesktopPane desktop, String sql, int customerOrVendor ) {
        super( title, desktop, sql );
        this.customerOrVendor = customerOrVendor;
    }

    /**
     * Returns the selected record id.
     */
    public String getRecordID( int selectedRow ) {
        String      ret= "";

        // Joins columns 0 to 3 with '#' and ends with '#', so cells a, b, c, d give a#b#c#d#; each
        // cell is cast to String, so a non-String value throws ClassCastException and a null cell
        // appears as null.
        ret = (String) sorter.getValueAt( selectedRow, 0 ) + "#" + 
                        (String) sorter.getValueAt( selectedRow, 1 ) + "#" + 
                        (String) sorter.getValueAt( selectedRow, 2 ) + "#" + 
                        (String) sorter.getValueAt( selectedRow, 3 )  + "#";
        return ret; 
    }

    public void fillTheList( int type ) {
        customerOrVendor= type;
        // Any type other than 1 counts as a supplier here, although getTheDetails keeps other
        // codes apart.
        customerType = (type == 1? "Customer" : "Supplier");
        caption = (type == 1? "    CUSTOMER    " : "    SUPPLIER    ");
        super.fillTheList();
    }
    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel caption= new JLabel( this.caption );
        caption.setForeground(Color.white);
        bottomMargin.add( caption, BorderLayout.CENTER );
        
        javax.swing.JLabel     logo = new javax.swing.JLabel( new javax.swing.ImageIcon( Utils.getImage("ci.gif", this) ) );
        logo.setMinimumSize( new Dimension(50, 30) );
        logo.setPreferredSize( new Dimension(50, 30) );
        bottomMargin.add( logo, BorderLayout.EAST );
    }
    protected void setupSorter() {
        // A query given to a constructor or stored by refreshTheList wins; otherwise the model
        // loads by type alone.
        if (sql != null) {
            sorter= new TableSorter( new customerTableModel( customerOrVendor, sql ) );
        }
        else {
            sorter= new TableSorter( new customerTableModel( customerOrVendor ) );
        }
    }
    protected TheDetails getTheDetails( int selectedRow ) {
        // Column 0 is taken as the record id.
        recordId = new String( (String) sorter.getValueAt( selectedRow, 0 ) );
        // Only one details form stays open from this list, because the previous one is disposed
        // before it is replaced.
        if (details != null) {
            details.dispose();
        }
        if (customerOrVendor == 1) {
            details = new CustomerDetailsA( null, this );
        }
        else if (customerOrVendor == 0) {
            details = new supplierDetails( null, this );
        }
        else {
            details = new CustomerDetails( null, this, customerOrVendor );
        }
        return details;
    }
    public void refreshTheList( String sql ) {
        String str= new String();

        // With customerType Customer and sql City='X' this gives SELECT * FROM OrdCustomer WHERE
        // Customer_Type='Customer'  AND City='X'; a null or empty sql keeps only the type filter.
        str = "SELECT * FROM OrdCustomer WHERE Customer_Type='" + customerType + "' ";
        if (sql != null && sql.length() > 0) {
            str += " AND " + sql; 
        }

        // Stored in the inherited sql field before the base refresh runs; setupSorter reads this
        // same field.
        this.sql = str;
        super.refreshTheList();
    }
    protected void deleteTheRecord() {
        // Removes the customer row and its action and note rows by Customer_ID, then the Contact
        // organizer notes whose PLANNERENTRY_ID matches, a condition built here with single quotes
        // doubled.
        recordId = new String( (String) sorter.getValueAt( selectedRow, 0 ) );
        configureAttr.deleteFromDB( "OrdCustomer",       "Customer_ID", recordId );
        configureAttr.deleteFromDB( "OrdCustomerAction", "Customer_ID", recordId );
        configureAttr.deleteFromDB( "OrdCustomerNotes",  "Customer_ID", recordId );
        configureAttr.deleteFromDB( "OrganizerSimpleNote", null, " PLANNERENTRY_ID='"+ recordId.replace( "'", "''" ) + "' AND " + "Type_='Contact'" );
        // The base deletion runs only after the related rows are gone.
        super.deleteTheRecord();
    }
}
