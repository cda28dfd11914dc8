/*
 * Shows purchase orders in the Delivered state as a list captioned "COMPLETED PURCHASES".
 * `createTheList` builds the SQL, optionally limited to one customer, and passes it to the
 * four-argument constructor. `setupSorter` wraps a `confirmedOrderTableModel` built from
 * `refreshSql` in a `TableSorter`. `refreshTheList` rebuilds `refreshSql` from a WHERE fragment
 * before the parent refresh runs. The bottom margin holds the caption, a NEW PURCHASE button that
 * opens a `thePurchaseOrder` form, and a logo.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.TableSorter;
import venice.view.mainFrame;
import venice.view.theList;

public
class confirmedPurchOrderListA
    extends theList
    {
    public
    static
    confirmedPurchOrderListA createTheList
        ( String customer
        , JDesktopPane desktop
        , JParentPanel details
        )
        {
        // With a null or empty customer, the query has no join, so Customer_Name is not selected.
        // Otherwise the query joins OrdCustomer and keeps only that customer's orders.
        String sql = null;
        
        if ((customer==null) || (0==customer.length()))
        	{
            sql= " SELECT o.* "

                + " FROM OrdHeader o"

                + " WHERE o.Processing_State IN ( 'Delivered') "
                
                + " AND o.Order_Type_Qualifier='Purchase Order'  "
                 
                ;
        	
        	}
        else
        	{
            // quotes in the customer id are doubled so it stays inside the SQL literal
            sql = " SELECT o.*, c.Customer_Name "

                    + " FROM OrdHeader o, OrdCustomer c"

                    + " WHERE o.Processing_State IN ( 'Delivered') "

                    + " AND o.Order_Type_Qualifier='Purchase Order'  "
                    
                    + " AND c.Customer_Id = o.Customer "

                    + " AND o.Customer='"
                    
                    + customer.replace("'", "''")
                    
                    + "'"
                    ;
        	
        	}
        
        // The list is created with an empty name and the SQL built above.
        return new confirmedPurchOrderListA("", desktop, details, sql);
        
        }

    
    public 
    confirmedPurchOrderListA
        ( String name
        , JDesktopPane desktop
        )
        {
        super(name, desktop);
        }

    public
    confirmedPurchOrderListA
        ( String name
        , JDesktopPane desktop
        , JParentPanel details
        )
        {
        super(name, desktop, details);
        }

    public
    confirmedPurchOrderListA
        ( String name
        , JDesktopPane desktop
        , JParentPanel details
        , String sql
        )
        {
        super(name, desktop, details, sql);
        }

    
    @Override
    protected
    void setupBottomMargin
        ()
        {
        this.bottomMargin.setBackground(UICobstants.darkGrey70);
        this.bottomMargin.setForeground(Color.white);

        // This panel lays out the caption and the button from the left, in the center of the
        // bottom margin, while the logo goes to the east side.
        JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));

        dummy.setBackground(new Color(40, 40, 50));
        dummy.setForeground(Color.white);

        JLabel caption = new JLabel("    COMPLETED PURCHASES    ");
        
        JButton newItem = new JButton("NEW PURCHASE");
        
        newItem.setBackground(new Color(40, 40, 50));
        newItem.setForeground(Color.white);
        
        newItem.addActionListener
        	(
			    new ActionListener() 
			    	{
			        @Override
			        public void actionPerformed(ActionEvent e) {
			        	openNewOrder();
			        }
			    	}
			);
                
        caption.setForeground(Color.white);

        dummy.add(caption);
        dummy.add(newItem);
        
        this.bottomMargin.add(dummy, BorderLayout.CENTER);

        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));

        // Minimum and preferred sizes are both set to 50x30, so the layout keeps the logo at that
        // size where it can.
        logo.setMinimumSize(new Dimension(50,30));
        logo.setPreferredSize(new Dimension(50,30));

        this.bottomMargin.add(logo, BorderLayout.EAST);
        }
    
    /**
     * Creates a purchase order form with `saveStatus` set to "Confirmed", then adds it to its own
     * desktop on `mainFrame.DOCLAYER`, positions it and shows it, in that order.
     */
    void openNewOrder()
    {
		thePurchaseOrder doc =
		
			new thePurchaseOrder(null,this,0);
			doc.saveStatus = "Confirmed";

		JDesktopPane desktop = doc.desktop;
		
		desktop.add(doc, mainFrame.DOCLAYER);
		doc.setFormLocation();
		doc.setVisible(true);
    }
    
    @Override
    protected
    void setupSorter
        ()
        {
        // An empty `refreshSql` is first filled with the default query, which has no extra
        // condition, so the model always receives a query.
        if (0 == this.refreshSql.length())
            this.prepareRefreshSQL("");

        this.sorter = new TableSorter(new confirmedOrderTableModel(this.refreshSql));
        }
    
    //prepare refreshSql from frag
    
    public
    void prepareRefreshSQL
        ( String frag
        )
        {
        // Always joins OrdCustomer, so Customer_Name is selected even when no customer is given,
        // unlike the unfiltered branch of `createTheList`.
        String query
        
	        = " SELECT o.*, c.Customer_Name "
	
	        + " FROM OrdHeader o, OrdCustomer c"
	
	
	        + " WHERE o.Processing_State IN ( 'Delivered') "

	        + " AND o.Order_Type_Qualifier='Purchase Order'  "
	        
	        + " AND c.Customer_Id = o.Customer "
            
        	;
        
        // The fragment is appended after " AND ", so it must be a complete SQL condition. For
        // example, "o.Order_Number = '42'" yields "... AND c.Customer_Id = o.Customer  AND
        // o.Order_Number = '42'".
        if(frag.length() > 0)
        	{
            query += " AND " + frag;
        	}
        
        this.refreshSql=query;        
        }
    
    //refresh table
    
    @Override
    public
    void refreshTheList
        ( String frag
        )
        {
        // `refreshSql` must be rebuilt before the parent refresh runs, so that the refresh uses
        // the new filter.
        prepareRefreshSQL(frag);
        super.refreshTheList();
        }
    }
