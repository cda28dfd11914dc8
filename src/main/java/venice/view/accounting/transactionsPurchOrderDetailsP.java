/*
 * Adds purchase-order handling to transaction order details. A button press opens a list of
 * confirmed purchase orders for the transaction's customer. A chosen order's totals are then added
 * into the parent transaction's amounts. The list form is built once and kept in sListForm, so
 * later presses only reattach, reshow and refresh it.
 */
package venice.view.accounting;

import javax.swing.JDesktopPane;

import venice.utils.NumberUtils;
import venice.view.TheDetails;
import venice.view.customer.customerTableModel;
import venice.view.mainFrame;
import venice.view.order.confirmedPurchOrderListA;
import venice.view.theList;

class transactionsPurchOrderDetailsP extends transactionsOrderDetailsP{

    public transactionsPurchOrderDetailsP(String id, Object _theParent) {
        super(id, _theParent);
    }

    /**
     * The first press builds the list of delivered purchase orders of the transaction's customer
     * on the desktop found here.
     */
    public void OrderSerachPressed() {
        // The desktop comes from one of two parent chains. Purchase and sale transaction detail
        // panes reach it through their transactionsPane, and any other details pane reaches it
        // through its theList.
        JDesktopPane desktop=null;
        if ( sListForm == null ) {
            if ( theParent instanceof purchaseTrDetails || theParent instanceof saleTrDetails )
                desktop = ((transactionsPane) ((TransactionsDetails)theParent).theParent).desktop;
            else
                desktop = ( (theList)((TheDetails)theParent).theParent).desktop;
            sListForm = confirmedPurchOrderListA.createTheList( ((TransactionsDetails)theParent).customerB.getIdText(), desktop, this );
            desktop.add( sListForm, mainFrame.DOCLAYER );
        }
        // These steps run on every press. The list is reattached to this pane, placed at the top
        // left at the parent's width and 180 high, and reloaded with an empty filter.
        sListForm.setTheDetails( this );
        sListForm.setLocation( 0, 0 );
        sListForm.setSize( ((TheDetails)theParent).getWidth(), 180 );
        sListForm.setVisible( true );
        sListForm.refreshTheList( "" );
    }

    /* (non-Javadoc)
     * @see venice.view.accounting.transactionsOrderDetailsP#updateTransactionValues()
     */
    void updateTransactionValues() {
        TransactionsDetails td = ((TransactionsDetails)theParent);
        String total = (String) dtaHOrder.get("Total_Price");
        String totalTax = (String) dtaHOrder.get("Total_Tax");
        String customer = (String) dtaHOrder.get("Customer");
        customer = customerTableModel.getCustomerName( customer );
        // An empty total skips every update. Credit and debit both receive the old credit plus the
        // order total, so they end up equal. For example, credit 100 and total 50 give 150 in both
        // fields. Tax grows by the order's tax in the same way.
        if ( total.length() > 0 ) {
            double totalF = NumberUtils.stringToMoney( total );
            double taxF = NumberUtils.stringToMoney( totalTax );
            double valF = td.credit.getValue() + totalF;
            double taxValF = td.tax.getValue() + taxF;
            td.credit.setValue( valF );
            td.debit.setValue( valF );
            td.tax.setValue( taxValF );
            td.conductedByField.setText( customer );
        }
    }

}
