/*
 * Builds the vertical tab pane for purchase work: purchase orders, purchase payments, expense
 * transactions and, when the license allows, payroll transactions. All four panes are created as
 * fields, so the payroll pane exists even when its tab is not added. init takes the titles from
 * PropNames, uses one icon for every tab and passes three parallel arrays to setTabs.
 */
package venice.view.accounting;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.accounting.accPayment.PaymentTransactionsInfoPane;
import venice.view.accounting.accPayroll.PayrollTransactionsInfoPane;
import venice.view.order.purchaseOrderPane;

class PurchaseTrTabPane extends VerticalTabPane
{
    public purchaseTrPane      purchaseTrPane = new purchaseTrPane();
    public purchaseOrderPane   sPane = new purchaseOrderPane();
    public PaymentTransactionsInfoPane transactionsPane = new PaymentTransactionsInfoPane();
    public PayrollTransactionsInfoPane payrollTransactionsPane = new PayrollTransactionsInfoPane();
    
    public PurchaseTrTabPane()
    {
        init();
    }
    
    void init()
    {
        String  titlePrch = PropNames.getS( "bt_abr_prch" );
        String  titlePmnt = PropNames.getS( "bt_purchase_payments_caption" );
        String  titleExpn = PropNames.getS( "bt_abr_expn" );
        String  titlePayroll = PropNames.getS( "bt_payroll" );
        
        ImageIcon tickI = new ImageIcon (Utils.getImage("ic_import.png", this, 25, 25));
        
        // Titles, components and icons are matched by index: sPane takes the purchase title,
        // purchaseTrPane the payments title and transactionsPane the expenses title, so the arrays
        // must keep the same length and order.
        String  titles[] = { titlePrch, titlePmnt, titleExpn };
        JComponent components[] = 
          { 
            sPane,
            purchaseTrPane,
            transactionsPane
          };
        
  
        ImageIcon   icons[] = {tickI, tickI, tickI};

        // add the payroll tab only when the license includes it
        boolean includePayroll = LicenseAdmin.includeSubsystemBasedOnLicense("PRL");
        if( includePayroll )
        {   
            // The arrays are rebuilt rather than extended, so the first three entries here must
            // keep the same order as above.
            titles = new String[] { titlePrch, titlePmnt, titleExpn, titlePayroll }; 
            components = new JComponent[] { sPane, purchaseTrPane, transactionsPane, payrollTransactionsPane }; 
            icons = new ImageIcon[]{tickI, tickI, tickI, tickI};
        }  
            
        setTabs( components, titles, icons, UICobstants.purchaseTabs );
    }
    
}
