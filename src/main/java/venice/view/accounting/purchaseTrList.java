/*
 * Lists Payment and Purchase Payment transactions in a sortable table and opens a
 * PurchaseTrDetailsA window for the chosen row. refreshTheList builds the filtered query and
 * stores it in refreshSql; setupSorter then uses refreshSql to pick the table model constructor.
 * The type and status filter boxes each end with an empty entry.
 */
package venice.view.accounting;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JDesktopPane;

import venice.utils.accounting.AccountingUtils;
import venice.view.TheDetails;

class purchaseTrList extends TransactionsList {

  TheDetails details;

  public purchaseTrList(String selection, JDesktopPane desktop) {
    super(selection, desktop);
  }

  public purchaseTrList(String selection, JDesktopPane desktop, TheDetails details) {
    super(selection, desktop, details);
  }

  public purchaseTrList(String selection, JDesktopPane desktop, String sql) {
    super(selection, desktop, sql);
  }

  protected void setupSorter() {
    purchaseTrTableModel tablemodel;
    // An empty refreshSql selects the model's no-argument constructor.
    if (refreshSql.length() == 0)
      tablemodel = new purchaseTrTableModel();
    else
      tablemodel = new purchaseTrTableModel(refreshSql);
    sorter = new TransactionSorter(tablemodel);
    // Runs after the sorter has been built over the model.
    tablemodel.postProcessDtaList();

  }

  public void refreshTheList(String sql) {
    String query = new String();
    query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t WHERE " +
      " t.Classification IN ( 'Payment', 'Purchase Payment') ";

    // Extra conditions are joined to the classification filter with AND, and rows sort by date,
    // then by id.
    if (sql != null && sql.length() > 0) {
      query += " AND " + sql;
    }

    query += " ORDER BY t.TRANSACTION_DATE , t.Transaction_ID  ";
    refreshSql = query;
    super.refreshTheList();
  }

  protected JComboBox createTransactionTypeB() {
    JComboBox transactionType = new JComboBox();
    transactionType.setBackground(new Color(30, 30, 50));
    transactionType.setForeground(Color.WHITE);
    transactionType.addItem(AccountingUtils.PURCHASE_L);
    transactionType.addItem(AccountingUtils.TYPE_PURCHASE_PAYMENT_L);
    transactionType.addItem("");
    return transactionType;
  }

  protected JComboBox createTransactionStatusB() {
    JComboBox transactionStatus = new JComboBox();
    transactionStatus.setBackground(new Color(30, 30, 50));
    transactionStatus.setForeground(Color.WHITE);
    transactionStatus.addItem("Confirmed");
    transactionStatus.addItem("Deposited");
    transactionStatus.addItem("");
    return transactionStatus;
  }

  protected TheDetails getTheDetails(int selectedRow) {
    // get the table - current data row Id
    recordId = new String((String)sorter.getValueAt(selectedRow, 0));
    String classification = (String) sorter.getValueAt(selectedRow, 4);

    // The earlier details window is disposed, so the list keeps at most one open.
    if(details != null)
      details.dispose();

    details = new PurchaseTrDetailsA(null, this, recordId);
    return details;
  }

  public void selectTransactions() {
    String sql = selectTransactionsPrepare();
    refreshTheList(sql);
  }

  protected void setupBottomMargin() {
    setupBottomMarginExtended();
  }

}
