/*
 * Lists tax records from TaxInfo in a sorted table: refreshTheList rebuilds the TaxTableModel and
 * TableSorter from an optional filter before theListPane refreshes, and row commands go to the
 * parent panel as "Tax".
 */
package venice.view.accounting;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class taxList extends theListPane{
    JParentPanel theParentPanel;

    public taxList() {
    }

    public taxList(JParentPanel theParentPanel) {
        this.theParentPanel = theParentPanel;
    }

    /**
     * The command argument is ignored; theParentPanel is set only by the one-argument constructor.
     */
    public void runChildCommand(String i, String command) {
        theParentPanel.runChildCommand(i,"Tax");
    }

    protected void setupSorter() {
       sorter = new TableSorter(new TaxTableModel());
    }

    public void refreshTheList(String sql) {
          //select query string for the table model
          String str = new String()  ;
          str = "SELECT * FROM TaxInfo  ";
          // A null or empty sql leaves the query unfiltered.
          if( sql!=null && sql.length()>0){
            str = str +" WHERE  "+sql;
          }
          sorter = new TableSorter(new TaxTableModel(str));
          super.refreshTheList(sql);
   }
}
