/*
 * Lists scheduled payments in a sorted table: refreshTheList builds a SELECT over
 * SCHEDULEDPAYMENT, rebuilds the TableSorter around a new scheduledPaymentTableModel, then lets
 * theListPane refresh, while row commands go to the parent panel.
 */
package venice.view.accounting;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class scheduledPaymentList extends theListPane{
    JParentPanel theParentPanel;

    public scheduledPaymentList() {
    }

    public scheduledPaymentList(JParentPanel theParentPanel) {
        this.theParentPanel = theParentPanel;
    }

    /**
     * Sends the row id with the fixed command "scheduledPayment", whatever command says;
     * theParentPanel is set only by the one-argument constructor.
     */
    public void runChildCommand(String i, String command) {
        theParentPanel.runChildCommand(i,"scheduledPayment");
    }

    protected void setupSorter() {
       sorter = new TableSorter(new scheduledPaymentTableModel());
    }

    public void refreshTheList(String sql) {
          //select query string for the table model
          String str = new String()  ;
          str = "SELECT * FROM SCHEDULEDPAYMENT  ";
          // A null or empty sql leaves the query unfiltered.
          if( sql!=null && sql.length()>0){
            str = str +" WHERE  "+sql;
          }
          sorter = new TableSorter(new scheduledPaymentTableModel(str));
          super.refreshTheList(sql);
   }
}
