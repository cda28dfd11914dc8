/*
 * Builds and runs the check-style purchase payment window: a dark top band with the payee picker
 * and bank account box, a white body with the editable Amount field, and extra tabs for linked
 * purchase or work orders. init1 shapes the tabs and the bank panel from a loaded record's
 * Classification and State, while theHeadPanel must create the fields before the layout methods
 * place them. Saving writes the TransactionInfo row through savePPressed, which also reads back
 * the id of a new row. confirmedPressed saves, fills a default reference and comment from orderIds
 * and calls the parent confirmation; when that succeeds it marks orders Paid and posts journals.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.configureAttr;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.customer.customerListA;
import venice.view.theList;

public class purchaseTrDetails extends TransactionsDetails {

  /**
   * Set by createBottomBand, which stacks the card, check and cash bands in one vertical panel.
   */
  JPanel ccPanel, bankPanel, cashPanel;
  /**
   * Bank account picker built by CheckDetails; on save and confirm its selected item is turned
   * into an account number through the cash account map.
   */
  protected JComboBox bankAccountB;
  JComboBox cardType;
  JTextField cardNumber, cardExpiryMonth, cardExpiryYear,
   bankName, checkNumber;
  JComboBox typeB;

  customerListA customerList;
  /**
   * Given by the four-argument constructor and pushed into customerB as soon as the parent
   * constructor returns, so customerB must already exist by then.
   */
  String customerId = null;
  /**
   * Receives the customer row read by downloadTheCustomerData; init1 starts it empty and that
   * method recreates it if it is null.
   */
  Hashtable dtaHCustomer;

  Vector accountInvIDs, accountCashIDs;

  public purchaseTrDetails(JFrame f, Object parent) {
    super(f, parent);
  }

  public purchaseTrDetails(JFrame f, Object parent, String recordId) {
    super(f, parent, recordId);
  }

  public purchaseTrDetails(JFrame f, Object parent, String recordId,
   String customerId) {
    super(f, parent, recordId);
    this.customerId = customerId;
    customerB.setTheCustomerData(customerId);
  }

  protected void init1() {
    super.init1();

    dtaHCustomer = new Hashtable();

    // For a new record, with a null or empty recordId, none of this shaping runs.
    if(recordId != null && recordId.length() > 0) {
      if(((String) dtaHTransactionInfo.get("Classification")).equals("Purchase Order")) {
        transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
        ((JTabbedPane) tabs).addTab("Purchases / Orders / Invoices", null, transactionsOrderDetailsP_2);
        // A deposited purchase order keeps its order tab but hides the bank panel.
        if(((String) dtaHTransactionInfo.get("State")).equals("Deposited"))
          bankP.setVisible(false);
      } else if(((String) dtaHTransactionInfo.get("Classification")).equals("Purchase Paid")) {
        bankP.setVisible(false);
        if(!((String) dtaHTransactionInfo.get("State")).equals("Confirmed")) {
          // The journal-lines panel is built only while the payment is not Confirmed; its list
          // buttons come from theListButtonPanel0.
          transactionsAccDetailsP = new transactionsAccDetailsP(this, recordId, readWrite) {
            protected JPanel theListButtonPanel(String panelName) {
              return theListButtonPanel0(panelName);
            }
          };
        }
      }
      //if there are transaction split->remove the split tab
      removeSplitTab();
      // Runs after the tabs are settled, selecting the bank account that matches the stored debit
      // account.
      setupTheDataValues();
    }
  }

  protected JPanel theHeadPanel() {
    // Fields come first: createTopBand adds customerB and bankAccountB, so laying out before
    // createFields would try to add null components.
    createFields();
    setupTheData();

    JPanel thePanel = new JPanel(new BorderLayout());
    JPanel headPanel = theHeadPanelMain(null, null);
    thePanel.add(headPanel, "Center");
    return thePanel;
  }

  protected void setupTheDataValues() {
    if(recordId != null) {
      // bankAccountB
      String account = (String) dtaHTransactionInfo.get("Debit_Account");
      // Debit_Account holds an account number; the cash table model maps it back to the cash
      // account id that bankAccountB lists.
      String bankAccount = accountCashTableModel.getTheCashAccIDByLink(account);
      bankAccountB.setSelectedItem(bankAccount);
    }

  }

  protected JPanel createTopBand() {
    JPanel topMargin = new JPanel(new BorderLayout());
    topMargin.setBackground(new Color(30, 30, 50));
    topMargin.setForeground(new Color(0, 0, 0));

    JLabel caption = new JLabel("                                Memo: ");
    caption.setForeground(Color.white);
    topMargin.add(caption, BorderLayout.CENTER);

    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setBackground(new Color(30, 30, 50));
    dummyPanel.setForeground(Color.WHITE);
    JLabel labelC = new JLabel(" Pay to: ");
    labelC.setForeground(Color.WHITE);
    dummyPanel.add(labelC);
    customerB.setSize(new Dimension(220, 20));
    // FlowLayout sizes each child by its preferred size, so this call is what fixes the payee box
    // at 220 by 20.
    customerB.setPreferredSize(new Dimension(220, 20));
    dummyPanel.add(customerB);

    dummyPanel.add(new JLabel("  "));
    dummyPanel.add(bankAccountB);
    topMargin.add(dummyPanel, BorderLayout.CENTER);

    JPanel dummyPanelA = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    dummyPanelA.setBackground(new Color(30, 30, 50));
    JLabel logo = new JLabel(new ImageIcon(venice.utils.Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    dummyPanelA.add(logo);
    topMargin.add(dummyPanelA, BorderLayout.EAST);
    return topMargin;
  }

  protected JPanel theHeadPanelMain(Image image, Color color) {

    JPanel headPanel = new JPanel(new BorderLayout());
    headPanel.setBackground(Color.WHITE);

    headPanel.add(createTopBand(), BorderLayout.NORTH);

    headPanel.add(createCenterVertical(), BorderLayout.CENTER);
    return headPanel;
  }

  protected void createFields() {
    createCustomerB();

    bankAccountB = CheckDetails.createBankAccountB();
    bankAccountB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
  }

  JPanel createCenterVertical() {
    JPanel panel = new JPanel(new BorderLayout());

    panel.add(createLeftVertical(), BorderLayout.CENTER);

    JPanel south = new JPanel(new BorderLayout());
    south.setBackground(Color.WHITE);
    south.add(new JLabel("    "), BorderLayout.CENTER);
    panel.add(south, BorderLayout.SOUTH);

    return panel;
  }

  protected JPanel createLeftVertical() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(Color.WHITE);
    JPanel left = new JPanel(new VerticalFlowLayout());

    left.setBorder(new EmptyBorder(15, 45, 5, 5));
    left.setBackground(Color.WHITE);
    JLabel title = new JLabel("Check");
    title.setFont(new Font("Curier", Font.BOLD, 22));
    left.add(title);

    JPanel rightLeft = new JPanel(new BorderLayout());
    rightLeft.setBackground(Color.WHITE);
    JPanel topc = createLeftTopA();
    rightLeft.add(topc, BorderLayout.NORTH);

    JPanel right = new JPanel(new FlowLayout());
    right.setBackground(Color.WHITE);
    right.add(rightLeft);

    panel.add(left, BorderLayout.CENTER);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  JPanel createLeftTopA() {
    JPanel panel = new JPanel(new VerticalFlowLayout());
    panel.setBackground(Color.WHITE);

    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottom.setBackground(Color.WHITE);

    // The amount is typed straight into debit; confirmedPressed later copies it into credit.
    debit.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
    debit.setEditable(true);
    JLabel totalL = new JLabel(" Amount: ");
    bottom.add(totalL);
    bottom.add(debit);
    panel.add(new JLabel("  "));
    panel.add(bottom);

    return panel;
  }

  JPanel createCreditCardBand() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.setSize(new Dimension(200, 20));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(0, 0, 0, 0));
    String titleTypeS = PropNames.getS("bt_payment_card_type");
    String titleNumberS = PropNames.getS("bt_payment_card_number");
    String titleExpiryS = PropNames.getS("bt_payment_card_type");
    panel.add(new JLabel("    " + titleTypeS + "   "));
    panel.add(cardType);
    panel.add(new JLabel("    "));
    panel.add(new JLabel("    " + titleNumberS + "   "));
    // cardNumber
    panel.add(cardNumber);
    panel.add(new JLabel("    "));
    panel.add(new JLabel("    " + titleExpiryS + "   "));
    // cardExpiryMonth
    panel.add(cardExpiryMonth);
    panel.add(new JLabel("/"));
    // cardExpiryYear
    panel.add(cardExpiryYear);
    return panel;
  }

  JPanel createCheckBand() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.setSize(new Dimension(200, 20));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(0, 0, 0, 0));
    String titleBankS = PropNames.getS("bt_payment_bank_name");
    String titleCheckS = PropNames.getS("bt_payment_check_number");
    panel.add(new JLabel("    " + titleBankS + "   "));
    // bankName
    panel.add(bankName);
    panel.add(new JLabel("    "));
    panel.add(new JLabel("    " + titleCheckS + "   "));
    // checkNumber
    panel.add(checkNumber);
    panel.add(new JLabel("    "));
    return panel;
  }

  JPanel createEmptyBand() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.setSize(new Dimension(200, 20));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(0, 0, 0, 0));
    panel.add(new JLabel("     "));
    return panel;
  }

  JPanel createBottomBand() {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    panel.setSize(new Dimension(200, 20));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(0, 0, 0, 0));

    // Each band is also kept in a field; only panel0, holding the three bands stacked, is
    // returned.
    ccPanel = createCreditCardBand();
    bankPanel = createCheckBand();
    cashPanel = createEmptyBand();

    JPanel panel0 = new JPanel(new VerticalFlowLayout());
    panel0.setBackground(Color.WHITE);
    panel0.setBorder(new EmptyBorder(0, 0, 10, 10));
    panel0.add(ccPanel);
    panel0.add(bankPanel);
    panel0.add(cashPanel);

    return panel0;
  }

  void createTypeB() {
  }

  protected customerListA initListFrame(String selection, JFieldBtPanelI parentA) {
    // Opens the customer picker on the shared desktop's document layer, passing parentA in two
    // argument positions.
    customerList = new customerListA(selection, desktop, parentA, 1, parentA);
    desktop.add(customerList, MainPane.DOCLAYER);
    return customerList;
  }

  protected void createCustomerB() {
    customerB = new CustomerFieldBtPanel(this, "TRANSACTIONINFO",
               "TRANSACTION_ID", "CONDUCTED_BY", false, false);
  }

  protected boolean downloadTheCustomerData(String id) {

    // Nothing to look up when neither a saved order nor a customer id is given.
    if(recordId == null && id == null)
      return false;

    if(dtaHCustomer == null)
      dtaHCustomer = new Hashtable();

    // Empty Customer_Id and Customer_Name entries are put in before the select, so the map holds
    // both keys even before selectUnique runs.
    if(recordId != null)
      dtaHCustomer.put("Order_Number", recordId);
    dtaHCustomer.put("Customer_Id", new String());
    dtaHCustomer.put("Customer_Name", new String());

    String sql;
    // An explicit id wins: the join through OrdHeader on the order's CUSTOMER is used only when id
    // is null.
    if(id == null && recordId != null)
      sql = " SELECT c.* FROM OrdHeader s, OrdCustomer c WHERE" +
       " s.Order_Number='" + quoteSqlLiteral(recordId) + "' AND s.CUSTOMER=c.CUSTOMER_ID";
    else if(id != null)
      sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + quoteSqlLiteral(id) + "'";
    else
      return false;

    useDB.getInstance(dbName);
    // selectUnique writes the matching row's columns into dtaHCustomer; true means a query was
    // issued, not that a row was found.
    useDB.selectUnique(sql, dtaHCustomer);

    return true;
  }

  private static String quoteSqlLiteral(String value) {
    // Doubles each single quote so the value stays inside the surrounding quoted SQL literal, e.g.
    // it's becomes it''s.
    return value.replaceAll("'", "''");
  }

  public void savePressed() {
    // The row is written first, so a new record already has its recordId before any order tab is
    // created with it.
    savePPressed("");

    if(save1P != null)
      save1P.setVisible(false);
    saveP.setVisible(true);
    if(reportP != null) {
      reportP.setVisible(true);
    }
    completedP.setVisible(true);

    String classificationS = (String) ((JComboBox) classification).getSelectedItem();
    // The null checks add each tab only once, so a second save does not add another Orders or
    // WorkOrders tab.
    if(classificationS.startsWith("Purchase Order") &&
     transactionsOrderDetailsP_2 == null) {
      transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
      ((JTabbedPane) tabs).addTab("Orders", null, transactionsOrderDetailsP_2);
      transactionsOrderDetailsP_2.OrderSerachPressed();
    } else if(classificationS.startsWith("Work Order") &&
     transactionsWrkOrderDetailsP == null) {
      transactionsWrkOrderDetailsP = createTransactionsWrkOrderDetailsP();
      ((JTabbedPane) tabs).addTab("WorkOrders", null, transactionsWrkOrderDetailsP);
      transactionsWrkOrderDetailsP.WrkOrderSerachPressed();
      transactionsWrkOrderDetailsP.displayNewP("Entry");
    }

    ((JTabbedPane) tabs).setSelectedIndex(1);
  }

  boolean verifyJournal() {
    return true;
  }

  public boolean confirmedPressed() {
    // save data
    savePressed();

    // The check pays the entered amount, so credit is set to the same value as debit.
    credit.setValue(debit.getValue());

    String grossS = NumberUtils.showMoney(debit.getValue().doubleValue());
    String netS = NumberUtils.showMoney(debit.getValue().doubleValue());
    String taxS = NumberUtils.showMoney(tax.getValue().doubleValue());
    String freightS = NumberUtils.showMoney(freightD);
    String discountS = NumberUtils.showMoney(discountD);
    String debitorId = customerB.getIdText();
    String ref = ((JTextField) feildLHTransactionInfoSave.get("Reference")).getText();
    String comment = ((JTextArea) feildLHTransactionInfoSave.get("Comment")).getText();
    // An empty Reference defaults to the order ids joined by commas, e.g. orderIds 12 and 15 give
    // "12, 15".
    if(ref.length() == 0) {
      for(int i = 0; i < orderIds.size(); i++) {
        if(ref.length() > 0)
          ref += ", ";
        ref += (String) orderIds.elementAt(i);
      }
    }
    // An empty Comment defaults to a prefix plus the ids, e.g. "Purchase Orders Delivered: 12,
    // 15".
    if(comment.length() == 0) {
      comment = "Purchase Orders Delivered: ";
      for(int i = 0; i < orderIds.size(); i++) {
        if(i > 0)
          comment += ", ";
        comment += (String) orderIds.elementAt(i);
      }
    }
    ((JTextField) feildLHTransactionInfoSave.get("Reference")).setText(ref);
    ((JTextArea) feildLHTransactionInfoSave.get("Comment")).setText(comment);

    // The defaults are written into the form fields first, so the parent confirmation sees them
    // there.
    boolean res = super.confirmedPressed();
    // create the journals of the transaction
    String bankAccountS = (String) bankAccountB.getSelectedItem();
    // Turns the selected bank account into the account number used for the journals.
    String accountNu = AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
    // Orders are marked Paid and journals are created only when the base confirmation succeeds.
    if(res) {
      transactionsOrderDetailsP.updateOrderStatus("Paid", recordId);
      createJournalsForTransaction("Purchase Order", accountNu, grossS, freightS, discountS, taxS);
    }

    return res;
  }

  transactionsOrderDetailsP createTransactionsOrderDetailsP() {
    // Order panels are editable only while the state field is still empty.
    boolean rw = stateField.getText().length() == 0;
    return new transactionsOrderDetailsP(recordId, this, rw);
  }

  transactionsWrkOrderDetailsP createTransactionsWrkOrderDetailsP() {
    boolean rw = stateField.getText().length() == 0;
    return new transactionsWrkOrderDetailsP(recordId, this, rw);
  }

  void createClassBox() {
    JComboBox classificationB = new JComboBox();
    classificationB.addItem("Purchase Order");
    classificationB.addItem("Work Order");
    classification = classificationB;
  }

  public void savePPressed(String panelName) {
    String  sqlWhere = null;
    // For an existing record, the Debit text is kept as entered and the debit account follows
    // the chosen bank account. Both must be set before the row is written.
    if(recordId != null && recordId.length() > 0) {
      sqlWhere = " WHERE Transaction_ID='" + quoteSqlLiteral(recordId) + "' ";
      String debitS = ((ANumericField) feildLHTransactionInfoSave.get("Debit")).getText();
      String debitAccount = AccountInfoDetails.getAccountCashAccNuMap().get((String) bankAccountB.getSelectedItem());
      accountNuDb.setSelectedItem(debitAccount);
      ((ANumericField) feildLHTransactionInfoSave.get("Debit")).setText(debitS);
    } else
    sqlWhere = "";
    // A new record gets an empty where clause, and only then is its split id set.
    configureAttr.writeTextUToDB("TransactionInfo", transactionsAStrSave, transactionsCStrSave, feildLHTransactionInfoSave, sqlWhere, null, recordId, false, false);
    if(sqlWhere.length() == 0)
      setTransactionSplitID();

    // A new row's id is read back as the largest Transaction_ID, falling back to "1" when the
    // select returns no rows.
    if(recordId == null) {
      Vector data = new Vector();
      String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, data);
      if(data.size() > 0)
        this.recordId = (String) data.elementAt(0);
      else
        this.recordId = "1";
    }
    refreshList();
  }

 protected JPanel theButtonPanel() {
   return super.theButtonPanel();
 }

  void paymentScreen(String recordId) {

      // Takes whichever of credit and debit is larger, e.g. credit 0 and debit 120.5 give 120.5
      // formatted as money.
      String amount = NumberUtils.showMoney(Math.max(credit.getValue().doubleValue(),
       debit.getValue().doubleValue()));
      String debtorCreditor = customerB.getIdText();

      transactionsDetailsReceivePaymentDone doc =
       new transactionsDetailsReceivePaymentDone(this, recordId, amount, debtorCreditor);
      doc.desktop = this.desktop;
      if(doc != null) {
        // Shows the payment-done window on this window's desktop, passing 180 to displayFrame.
        theList.displayFrame(desktop, doc, 180);
      }
    }

  void setupButtonsVisible() {
    // Deposited, Confirmed and Completed records become read-only, with the save and completed
    // panels hidden; any other state uses the parent's button logic.
    if(stateField.getText().equals("Deposited") ||
     stateField.getText().equals("Confirmed") ||
     stateField.getText().equals("Completed")) {
      readWrite = false;
      saveP.setVisible(false);
      completedP.setVisible(false);
    } else
      super.setupButtonsVisible();
  }


}
