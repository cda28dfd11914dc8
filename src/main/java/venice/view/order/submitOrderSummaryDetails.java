/*
 * Order summary window that adds buttons to the panel from theOrderSummaryDetails according to the
 * order's type and processing state. theButtonPanel reads Order_Type_Qualifier and
 * Processing_State from dtaHOrder, so the order header must already be loaded when it runs. Each
 * added button delegates to an inherited action through a statusListenerUpdate wrapper or a plain
 * listener. ProcessPressed sends invoices straight to fulfilment and moves every other type to "In
 * Progress".
 */
package venice.view.order;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

public class submitOrderSummaryDetails extends theOrderSummaryDetails {
   public    static final String CANT_CREATE_MESSAGE =
      "Transaction record can't be created, as Debit / Credit Accounts are not configured " +
          "\nConfigure the accounts in Setup->Accounts and repeat the operation";

    public submitOrderSummaryDetails(JFrame f,Object parent,int saleOrPurch) {
       super(f,parent,saleOrPurch);
    }

    public submitOrderSummaryDetails(JFrame f,Object parent) {
    	super(f,parent);
    }

    public submitOrderSummaryDetails(JFrame f ,Object parent,String recId) {
       super(f,parent,recId);
    }

    /**
     * Unlike the other constructors, this one also loads the given customer's data into customerB
     * once the parent constructor has finished.
     */
    public submitOrderSummaryDetails(JFrame f, Object parent,int saleOrPurch,String customerId) {
       super(f,parent,saleOrPurch);
       customerB.downloadTheCustomerData(customerId);

    }

    protected void init() {
       super.init();
    }

   protected JPanel theButtonPanel() {
       JPanel buttonPanel = super.theButtonPanel();
       // Both values are cast and compared with equals directly, so a null type or state here
       // throws NullPointerException.
       String   type  = (String)dtaHOrder.get("Order_Type_Qualifier");
       String   state = (String)dtaHOrder.get("Processing_State");
       // The Modify button is offered only while the order is "In Progress".
       if (state.equals("In Progress")) {
          final JButton change = new JButton();
          JPanel  changeP = Utils.specifyBtn(this,change,"<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>");
          change.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
               return UpdatePressed(); }
          });
          buttonPanel.add(changeP);
       }
       // Any type other than Quote or Invoice that is not yet delivered gets a Delivered button. A
       // delivered non-Quote gets Paid and PRINT INVOICE instead. A Quote never gets either, and
       // neither does an undelivered Invoice.
       if ((!type.equals("Quote")) && (!type.equals("Invoice")) && (!state.equals("Delivered"))) {
          final JButton fulfillBt = new JButton();
          JPanel   fulfillP = Utils.specifyBtn(this,fulfillBt,"<HTML><FONT COLOR=#00FF00>Delivered</HTML>",82,false);
          fulfillBt.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
               return orderFulfillPressed(); }
          });
          buttonPanel.add(fulfillP);
       } else
       if ((!type.equals("Quote")) && (state.equals("Delivered"))) {
           final JButton fulfillBt = new JButton();
          JPanel  fulfillP = Utils.specifyBtn(this,fulfillBt,"<HTML><FONT COLOR=#00FF00>Paid</HTML>",82,false);
          fulfillBt.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
              return orderPaidPressed(); }
          });
          buttonPanel.add(fulfillP);

         JButton invoiceButton = new JButton("PRINT INVOICE");
           invoiceButton.setBackground(new Color(30, 30, 50));
           invoiceButton.setForeground(Color.WHITE);
           invoiceButton.addActionListener (
               new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     PrintInvPressed();
                  }
                 }
               );
           // An empty label acts as a spacer between the Paid button and the print button.
           buttonPanel.add (new JLabel("                 "));
           buttonPanel.add(invoiceButton);

    }
       return buttonPanel;
  }

    public statusData ProcessPressed() {
       String type  = (String)dtaHOrder.get("Order_Type_Qualifier");
       // Invoices skip the "In Progress" step and go straight to fulfilment.
       if (type.equals("Invoice")) return orderFulfillPressed();
       return statusiButtonPressed("In Progress","");
    }

    protected void displayDetails(TheDetails doc) {
        super.displayDetails(doc);
        // Runs after the parent has filled in the details, so the allocation control stays hidden
        // for this form.
        stAllocate.setVisible(false);
     }
}
