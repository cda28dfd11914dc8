/*
 * Sets up a new-transaction window whose credit and debit account boxes both list Asset accounts
 * of type Details, with Purchase Payable as the only classification. A choice in either box calls
 * AccountNuPressed.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.db.useDB;

class purchaseTrNew extends transactionsNew {

  Vector accountInvIDs, accountCashIDs;

  public purchaseTrNew(JFrame f,  Object parent) {
    super(f, parent);
  }
  protected void downloadTheAccountID() {
    accountInvIDs = new Vector();
    accountCashIDs = new Vector();
    // Both vectors are filled by this same query, so the two boxes hold identical lists.
    String query = "SELECT Account_Number FROM AccountInfo "+
       "WHERE Classification='Asset'  AND Account_Type='Details'";
    useDB.getInstance(dbName);
    useDB.selectSet(query, accountCashIDs);
    useDB.getInstance(dbName);
    useDB.selectSet(query, accountInvIDs);
  }

  protected void createAccountNuBox() {
    // Invoices
    downloadTheAccountID();
    // Credit box, filled from accountInvIDs.
    accountNuCr = new JComboBox();
    for(int i = 0; i < accountInvIDs.size(); i++)
      accountNuCr.addItem(accountInvIDs.elementAt(i));
    accountNuCr.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AccountNuPressed();
      }
    });
    // cash accounts
    accountNuDb = new JComboBox();
    for(int i = 0; i < accountCashIDs.size(); i++)
    accountNuDb.addItem(accountCashIDs.elementAt(i));
    accountNuDb.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        AccountNuPressed();
      }
    });
  }

  /**
   * Registers the transaction and stays open on its journal tab, where the amounts are entered
   * as lines; Confirm posts them.
   */
  public void savePressed() {
    super.savePressed();
  }

  void createClassBox() {
    classification = new JComboBox();
    ((JComboBox) classification).addItem("Purchase Payable");
  }

}
