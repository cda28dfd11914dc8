/*
 * Customer or supplier table used as a picker. Its bottom bar offers a button that opens a blank
 * CustomerDetails form on the shared desktop. Choosing a row hands the row's id and second value
 * to the owning JFieldBtPanelI. setupSorter always loads the unfiltered model for the current
 * type.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.TableSorter;
import venice.view.mainFrame;
import venice.view.theTableModel;

/**
 * The class that displays all customers in a JTable component.
 */

    
public class customerListA extends customerList {

    int     salesOrPurch= 1;
    JFieldBtPanelI      parentPanel;
    /**
     * Id of the last row passed to the parent; empty until runChildCommand runs.
     */
    public String      customerID="";

    public customerListA( String title, JDesktopPane desktop, JParentPanel details, int salesOrPurch, JFieldBtPanelI parent ) {    
        super( title, desktop, details, salesOrPurch );
        parentPanel = parent;
    }
    protected void setupParam( int param ) {
        salesOrPurch = param;
    }
    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(40, 40, 50));
        bottomMargin.setForeground(Color.white);
        JPanel      dummy= new JPanel( new FlowLayout(FlowLayout.LEFT) );
        dummy.setBackground(new Color(40, 40, 50));
        dummy.setForeground(Color.white);
        JLabel      caption;
        JButton			     newItem;
        // Button and caption texts come from the property bundle; type 1 uses the customer texts
        // and any other type the vendor texts.
        String      customer= PropNames.getS("bt_new_customer");
        String         vendor= PropNames.getS("bt_new_vendor");
        String  customerC= PropNames.getS("bt_customers_caption");
        String     vendorC= PropNames.getS("bt_vendors_caption");
            
        
        if (customerOrVendor==1) {
            caption= new JLabel( "    " + customerC + "    " );
            newItem= new JButton( customer );
        }
        else {
            caption= new JLabel( "    " + vendorC + "      " );
            newItem= new JButton( vendor );
        }
        newItem.setBackground(new Color(40, 40, 50));
        newItem.setForeground(Color.white);
        // The button opens a blank form and does not act on the current selection.
        newItem.addActionListener( new ActionListener()    {
            public void actionPerformed( ActionEvent e ) {
                openNewItem();
            }
        });
        caption.setForeground(Color.white);
        dummy.add( newItem );
        dummy.add( caption );
        bottomMargin.add( dummy, BorderLayout.CENTER );
        
        javax.swing.JLabel  logo = new javax.swing.JLabel( new javax.swing.ImageIcon(Utils.getImage("ci.gif", this)) );
        logo.setMinimumSize( new Dimension(50, 30) );
        logo.setPreferredSize( new Dimension(50, 30) );
        bottomMargin.add( logo, BorderLayout.EAST );
    }
    void openNewItem() {
        CustomerDetails doc= new CustomerDetails( null, this, customerOrVendor );
        javax.swing.JDesktopPane desktop= this.desktop;
        desktop.add( doc, mainFrame.DOCLAYER );
        // The form fills the desktop height left below this list and ends at the desktop's bottom
        // edge: desktop 800 and list 300 give height 500 at y 300. With a 600-high list only 200
        // is left, under 300, so the form takes all 800 at y 0.
        int         height= desktop.getHeight()-getHeight();
        if (height < 300)        height = desktop.getHeight();
        int location= desktop.getHeight()-height;
        try {               
            doc.setVisible( true );
            doc.setSize( (int)this.getSize().getWidth(), height );
            doc.setLocation( 0, location );
            doc.setSelected( true );
        }
        catch ( java.beans.PropertyVetoException e ) {}
        doc.setVisible( true );             
    }
    protected void setupSorter() {
        // Unlike the parent class, no stored query is used here.
        theTableModel        tableModel= new customerTableModel( customerOrVendor );
        sorter= new TableSorter(tableModel);
    }
    /**
     *   Passes the selected customer to the parent panel.
     */
    protected void runChildCommand( String cmnd ) {
        // Needs at least two '#'-separated parts: with a getRecordID-style string such as
        // a#b#c#d#, tok[0] is a and tok[1] is b. A command without '#' throws
        // ArrayIndexOutOfBoundsException.
        String[]    tok= cmnd.split( "#" );
        String      id= tok[0];
        String          type= tok[1];
        
        customerID= id;
        // The parent shows the second part as its text and then gets the id through its callback.
        parentPanel.setText( type );
        parentPanel.runCallback( id );
    }
}
