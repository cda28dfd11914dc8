/*
 * Blank form for entering a new customer or supplier. It reuses the CustomerDetails fields but
 * offers only Close and Save, with an empty panel button bar. savePressed checks that Customer
 * Name is filled and rejects an ID that already exists in OrdCustomer. It then inserts one row and
 * refreshes the list before closing.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.configureAttr;

class customerNew extends CustomerDetails {
    int			customerOrSupplier= 1;
    String      customerType = new String();

    public customerNew( JFrame parentFrame, Object parent, int customerOrSupplier ) {
        super( parentFrame, parent, customerOrSupplier );
        this.customerOrSupplier= customerOrSupplier;
        // Any type other than 1 is stored as Supplier.
        customerType = (customerOrSupplier == 1? "Customer" : "Supplier");
        Vector      mandtoryFields= new Vector();
        mandtoryFields.add( "Customer Name" );
        // Marks Customer Name as required in the customer field map; savePressed checks the same
        // field again.
        setMandatoryFields( mandtoryFields, feildLHCustomer );
    }

    protected JPanel theButtonPanel() {
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setBackground( new Color( 30, 30, 50 ) );
	    buttonPanel.setMinimumSize( new Dimension( 500, 30 ) );
	    buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
	    
	    JButton cancel = new JButton();
	    JPanel   cancelP= Utils.specifyBtn( this, cancel, PropNames.getS( "bt_close" ) );
	    cancel.addActionListener( new ActionListener()	{
              public void actionPerformed(ActionEvent e) {
				closePressed();	
            }	
	    });
	    buttonPanel.add( cancelP );
        JButton save = new JButton();	
        JPanel   saveP= Utils.specifyBtn( this, save, PropNames.getS( "bt_save" ) );
        save.addActionListener( new ActionListener()	{
              public void actionPerformed(ActionEvent e) {
          		savePressed();
            }	
	    });
	    buttonPanel.add( saveP );
	    
	    return buttonPanel;
	}
    /**
     * Returns an empty grey bar, so this form shows no per-panel buttons.
     */
    protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList ) {
	    JPanel buttonPanel= new JPanel();
	    buttonPanel.setBackground( new Color( 190, 190, 190 ) );
	    buttonPanel.setPreferredSize( new Dimension( 750, 30 ) );
	    buttonPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
	    
	    return buttonPanel;
	}
    
    // SAVE the data
    public void savePressed() {
        // check if the customer name is provided
        Vector      mandtoryFields  = new Vector();
        mandtoryFields.add( "Customer Name" );
        if ( !checkMandatoryFields( mandtoryFields, feildLHCustomer ) )	return;
        
        // The ID typed by the user is both the uniqueness key and the inserted key.
        recordId = ((JTextField)feildLHCustomer.get( "Customer ID" ) ).getText();
        // check if unique Customer ID
        String str= "SELECT * FROM OrdCustomer WHERE Customer_ID='" + recordId.replace( "'", "''" ) + "' ";
        useDB.getInstance( Utils.dbName );
        boolean              docFound= useDB.selectSet( str, new Vector() );
        int		       lastIndex= customerCStr.length - 1;
        
        // An existing row with this ID stops the save and leaves the form open.
        if ( docFound ) {
            JOptionPane.showMessageDialog( null, customerType + " ID already exists." );
            return;
        }
        if ( docFound == false ) {
            String sqlstr = "INSERT INTO OrdCustomer VALUES ( ";
    	    // Writes fields for customerCStr entries 0 to lastIndex - 1, then the type text and
    	    // null. With 5 names this gives fields 0 to 3, then Customer or Supplier, then null:
    	    // six values in all.
    	    for ( int i = 0; i< lastIndex - 1 ; i++ ) {
    	        sqlstr += configureAttr.processDataType( feildLHCustomer.get( customerCStr[i] ) ) + ", ";
    	    }
    	    sqlstr += configureAttr.processDataType( feildLHCustomer.get( customerCStr[lastIndex - 1] ) ) + ", '" + customerType + "', null ) ";
    	    
            useDB.getInstance( Utils.dbName );
            useDB.updateUnique( sqlstr, null );
        }
        // The list is refreshed before the form closes, so the new row shows at once.
        refreshList();
        closePressed();        
    }
    
}
