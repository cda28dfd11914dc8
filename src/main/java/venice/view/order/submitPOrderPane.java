/*
 * Purchase order pane that replaces the default new-record toolbar button with a NEW PURCHASE
 * button opening a PurchaseOrderDetails form, and shows purchaseOrderList as its list. Both
 * form-opening methods give the new form this pane's desktop before setFormLocation positions it.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

class submitPOrderPane extends purchaseOrderPane {

   public submitPOrderPane() {
      super();
    }

   /**
    * Opens a thePurchaseOrder form. The toolbar button uses newForm1 instead, which opens a
    * PurchaseOrderDetails form titled "Purchase Order".
    */
   protected void newForm() {
      thePurchaseOrder doc = new thePurchaseOrder(null,this,0);
      doc.desktop = desktop;
      setFormLocation(doc);
    }

   // panel with a single "new purchase" button
   protected JPanel dummyToolbarPanel() {
      Color color = new Color(100,100,100);
      bt0 = new JButton("NEW PURCHASE");
      bt0.setBackground(color);
      bt0.setForeground(Color.WHITE);
      bt0.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    newForm1();
                }
          }
      );
      JPanel dummy0 = new JPanel();
      // The maximum size of 160x40 keeps the button panel from stretching to fill the toolbar.
      dummy0.setMaximumSize(new Dimension(160,40));
      dummy0.setBackground(color);
      dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
      dummy0.add(bt0);
      return dummy0;
    }

   protected void newForm1() {
      PurchaseOrderDetails doc = new PurchaseOrderDetails("Purchase Order",this);
      doc.desktop = desktop;
      setFormLocation(doc);
    }

   protected JToolBar initToolbar() {
      // The flag is cleared before super.initToolbar runs, so it is already in place while the
      // parent builds the toolbar.
      addNewTbBt = false;
      JToolBar toolbar = super.initToolbar();
     return toolbar;
    }

    protected void createTheList() {
        // The list is titled "Purchase Orders" and opens on this pane's desktop.
        docList  = new purchaseOrderList("Purchase Orders",desktop);
    }
}
