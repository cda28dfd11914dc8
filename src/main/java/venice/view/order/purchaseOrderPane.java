/*
 * Builds the purchase-order screen on the shared main pane. The inherited pane calls these hooks
 * to get a purchase-order list, a search form and a button form, a print action, and a toolbar
 * with a white caption and a grey panel holding a new-purchase button. Each form is created with
 * this pane as its owner and then placed on the pane's desktop. The two new-document actions
 * differ only in which detail form they open.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.view.MainPane;

public class purchaseOrderPane  extends MainPane
{
    @Override
    protected void createTheList()
    {
        // openTheList depends on this concrete type to build its filtered query; a list of any
        // other type takes the plain inherited reload path.
        docList = new orderListPurchases("Purchase Orders", desktop);
    }

    @Override
    protected  void setupSerachForm()
    {
        sForm = new searchOrder1("", this);
        // The search form and the button form are both added to the desktop on the same TOOLLAYER
        // layer.
        desktop.add(sForm, TOOLLAYER);
    }

    @Override
    protected void setupBForm()
    {
        bForm = new btPurchOrderForm("", this);
        desktop.add(bForm, TOOLLAYER);
    }

    @Override
    public void openTheList()
    {
        // The submit, process and complete panes hold other lists, which reload with no filter.
        if(!(docList instanceof orderListPurchases)) {
            super.openTheList();
            return;
        }
        if(!docList.isVisible())
            docList.setVisible(true);
        // The list is shown first and then reloaded with the query it builds.
        String sql = ((orderListPurchases)docList).selectOrdersPrepare();
        // refreshTheList is handed the SQL text that the purchase list built for itself, not a
        // query made here.
        docList.refreshTheList(sql);
    }
    @Override
    protected void printList()
    {
        String title = PropNames.getS("bt_po_list");
        // Printing uses the purchaseOrderListReport report, with the caption looked up under
        // bt_po_list.
        printListRCap("purchaseOrderListReport", title, docList);
    }

    @Override
    protected JToolBar initToolbar() 
    {
        // The flag is set before the inherited builder is called, so it is already in place while
        // the toolbar is built.
        addNewTbBt = true;
        JToolBar toolbar = super.initToolbar();
        String caption = PropNames.getS("bt_purchase_orders_caption");
        // The leading spaces push the caption away from the toolbar items before it.
        JLabel label = new JLabel("           " +caption +" ");
        label.setForeground(Color.WHITE);
        toolbar.add(label);
        return toolbar; 
    }
    @Override
    protected JPanel dummyToolbarPanel()   
    {
       Color color = new Color(100,100,100);
       String caption = PropNames.getS("bt_new_purchase_c");
       // bt0 is an inherited field; this button runs newForm1, not the newForm override below.
       bt0 = new JButton(caption);
       bt0.setBackground(color);
       bt0.setForeground(Color.WHITE);    
       bt0.addActionListener( 
                        new ActionListener()
                        {
                            public void actionPerformed(ActionEvent e)
                            {
                                newForm1();
                            }
                        } );
       JPanel dummy0 = new JPanel();
       // The maximum size keeps the grey panel at 160 by 40 pixels at most when its container
       // grows.
       dummy0.setMaximumSize(new Dimension(160, 40));
       dummy0.setBackground(color);
       dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
       dummy0.add(bt0);
       return dummy0;
    }
    protected void newForm1()
    {
        // The form gets null where a record would go and this pane as owner; the desktop must be
        // set before setFormLocation places it.
        PurchaseOrderDetails doc = new PurchaseOrderDetails(null, this);
        doc.desktop = desktop;
        setFormLocation(doc);
    }
    @Override
    protected void newForm()
    { 
        // thePurchaseOrder takes an extra int argument, which is 0 here; it is otherwise prepared
        // the same way as in newForm1.
        thePurchaseOrder doc =   new thePurchaseOrder(null, this,0);   
        doc.desktop = desktop;        
        setFormLocation(doc);
    }

    @Override
    protected void addTheList()
    {
        super.addTheList();
        // The width follows the pane at the moment the list is added, and the height is fixed: a
        // pane 1000 pixels wide gives a list of 920 by 180.
        docList.setSize(new Dimension(getWidth()-80, 180));
    }
 }
