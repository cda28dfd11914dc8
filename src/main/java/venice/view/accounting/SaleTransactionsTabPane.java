/*
 * Builds a two-tab vertical pane that pairs sale orders with the receive-payments pane, using
 * localized titles and one shared export icon.
 */
package venice.view.accounting;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.order.SaleOrdersPane;

class SaleTransactionsTabPane extends VerticalTabPane
{
    public saleTrPane      saleTrPane = new saleTrPane();
    public SaleOrdersPane   sPane = new SaleOrdersPane();
    
    public SaleTransactionsTabPane()
    {
        init();
    }
    
    void init()
    {
        String  titleSale = PropNames.getS( "bt_abr_sale" );
        String  titlePmnt = PropNames.getS( "bt_receive_pay_caption" );
        
        // Titles, components and icons are matched by position, so sPane takes the sale title and
        // saleTrPane the receive-payments title, and all three arrays must keep the same length.
        String  titles[] = { titleSale, titlePmnt };
        JComponent components[] = 
          { 
            sPane,
            saleTrPane
          };
        
        ImageIcon tickI = new ImageIcon (Utils.getImage("export.png", this, 25, 25));
        ImageIcon   icons[] = {tickI, tickI};
        
        setTabs( components, titles, icons, UICobstants.saleTabs );
    }
}
