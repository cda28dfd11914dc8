/*
 * Internal-frame list of cash transactions classified as Loan Payment or Credit Interest. It opens
 * a transactionsInvestmentsDetails for a selected row and deletes a transaction together with its
 * link rows.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

public class transactionsInvestmentsList extends theList {
    /**
     * Only this constructor makes the frame closable.
     */
    public transactionsInvestmentsList(String formName, JDesktopPane desktop) {
        super(formName, desktop);
        closable=true ;
    }
    public transactionsInvestmentsList(String formName, JDesktopPane desktop, TheDetails theDetails) {
        super(formName, desktop, theDetails);
    }
    public transactionsInvestmentsList(String formName, JDesktopPane desktop, String sql) {
        super(formName, desktop, sql);
    }
    public transactionsInvestmentsList(String formName, JDesktopPane desktop, JParentPanel theParent) {
        super(formName, desktop, theParent);
        this.theParent = (Component ) theParent ;
        // displayDetails is set to 1 only when the list is opened from a parent panel.
        displayDetails=1 ;
    }

  /**
   * Joins columns 0 to 6 of the row with '#', and each one is followed by '#', including the last.
   */
  public String   getRecordID(int selectedRow)
{
          String ret = (String) sorter.getValueAt(selectedRow, 0)+'#' +
                       (String) sorter.getValueAt(selectedRow, 1) +'#' +
                       (String) sorter.getValueAt(selectedRow, 2)+'#' +
                       (String) sorter.getValueAt(selectedRow, 3)+'#' +
                       (String) sorter.getValueAt(selectedRow, 4)+'#' +
                       (String) sorter.getValueAt(selectedRow, 5)+'#' +
                       (String) sorter.getValueAt(selectedRow, 6)+'#' ;

  return ret ;

}
  protected void setupBottomMargin()
{
           bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        String captionS=  PropNames.getS("bt_transactions_captions") ;
        JLabel caption = new JLabel("    " + captionS);
        caption.setForeground(Color.white);
        bottomMargin.add(caption,BorderLayout.CENTER);
          JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
          logo.setMinimumSize(new Dimension(50,30));
          logo.setPreferredSize(new Dimension(50,30));
          bottomMargin.add(logo,BorderLayout.EAST);

}

 protected  void  setupSorter()
   {
     // An empty refreshSql means the model loads with its default query.
     if( refreshSql.length() == 0)
       sorter = new TableSorter(new transactionsInvestmentsTableModel());
     else {
        sorter = new TableSorter(new transactionsInvestmentsTableModel(refreshSql));
    }
   }

  protected TheDetails getTheDetails(int selectedRow)
   {
     // The key is stored in recordId before the details frame is built with a null id and this
     // list as its parent.
     recordId = new String((String) sorter.getValueAt(selectedRow, 0));
     return new transactionsInvestmentsDetails(null, this);

   }

  public void  refreshTheList(String sql)
  {
              String sqlText = new String();
        // Any extra condition is added with AND. For example, "State='Cleared'" gives "... IN
        // ('Loan Payment', 'Credit Interest') AND State='Cleared'".
        sqlText="SELECT * FROM CashTransactionInfo   WHERE Classification IN ('Loan Payment', 'Credit Interest')";
        if( sql != null && sql.length() > 0)
           sqlText += " AND "+ sql ;
        refreshSql = sqlText ;
        super.refreshTheList();
  }
  protected void deleteTheRecord()
  {
           String key = new String();
           // An invalid selected row makes getValueAt throw, and the user is then asked to choose
           // a record.
           try {
              key = (String) sorter.getValueAt(selectedRow, 0) ;
            }
            catch (ArrayIndexOutOfBoundsException exception )
            {
                AOptionPane.showMessageDialog(this,"Please Choose the Record ");
                return ;
            }
        if(key == null)
              return ;
        recordId = key ;
        // The cash row and its rows in both link tables are removed before the superclass delete
        // runs.
        configureAttr.deleteFromDB("CashTransactionInfo", "Transaction_ID", recordId);
        configureAttr.deleteFromDB("AccInvestmentsTransactionX", "Transaction_ID", recordId);
        configureAttr.deleteFromDB("AccTransactionInvestmentsX", "Transaction_ID", recordId);
        super.deleteTheRecord();
  }

}
