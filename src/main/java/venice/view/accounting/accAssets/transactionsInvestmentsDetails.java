/*
 * Shows and saves a single investment-account transaction in a details dialog, and provides a
 * static helper that records such transactions from other code. Column lists come from
 * configuration for "CashTransactionInfo Details" and are extended once, in a static block, with
 * six header fields (Debit, Credit, both accounts, Classification, State), so one write covers
 * both the configured panel and the header widgets. Saving takes two steps: the first press
 * registers the row and learns its ID, and the second marks it Deposited, moves balances on the
 * investment and cash accounts and adds it to the payment schedule.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsCashAccTableModel;
import venice.view.configureAttr;
import venice.view.theTableModel;

class transactionsInvestmentsDetails extends TheDetails
{

/*
 * header
 */
protected Vector feildLVCashTransactionInfo = new Vector();
/**
 * The first table holds the widgets built by setupAPanel for the configured fields. The Save table
 * holds those same widgets plus the six header widgets, and is the one handed to the database
 * write.
 */
protected Hashtable feildLHCashTransactionInfo, feildLHCashTransactionInfoSave;
/**
 * Row values keyed by the names in transactionsAStrSave, filled from the database by
 * downloadTheData.
 */
protected Hashtable dtaHCashTransactionInfo;
Vector accountIDs, accountCashIDs;
protected ANumericField debit, credit;

protected JComboBox accountNuCr, accountNuDb, classification;
JTextField stateField;

JPanel transactions;
JScrollPane transactionsL;

/**
 * These are loaded once per class from configuration and shared by every dialog; the panel layout
 * and the default data set both depend on them.
 */
static String[] transactionsCStr, transactionsTypeInt,
 transactionsAStr, transactionsDfStr, transactionsSlStr;
static Hashtable transactionsNameVal;

/**
 * These are the configured caption and attribute lists extended with the header fields. They are
 * rebuilt in createSaveConf, and the one-slot arrays only give toArray its element type.
 */
public static String[] transactionsCStrSave = new String[1];
public static String[] transactionsAStrSave = new String[1];

transactionsInvestmentsDetailsP transactionsInvestmentsDetailsPA;

protected String dbName = Utils.dbName;

String transactionsType = new String();
JButtonPanel saveP;

static{
  // createSaveConf must run after these loads, because it reads transactionsCStr, transactionsAStr
  // and transactionsNameVal.
  transactionsCStr = configureAttr.getDetCaptionsS("CashTransactionInfo", "CashTransactionInfo Details");
  transactionsTypeInt = configureAttr.getDTypeS("CashTransactionInfo", "CashTransactionInfo Details");
  transactionsAStr = configureAttr.getDetAttrsS("CashTransactionInfo", "CashTransactionInfo Details");
  transactionsDfStr = configureAttr.getDDefaultsS("CashTransactionInfo", "CashTransactionInfo Details");
  transactionsSlStr = configureAttr.getDSelectionS("CashTransactionInfo", "CashTransactionInfo Details");
  transactionsNameVal = configureAttr.getAttrData("CashTransactionInfo", "CashTransactionInfo Details");

  createSaveConf();
}

public transactionsInvestmentsDetails (JFrame f, Object parent, String recordId_) {
      super("Transaction", parent, recordId_, true);
      init1();
}

public transactionsInvestmentsDetails (JFrame f, Object parent) {
      super("Transaction", parent, true);
      init1();
}

/**
 * Order matters here: the stored row is loaded before the save table is built and filled, so that
 * the widgets show stored values. The code relies on stateField and saveP already existing from
 * the head and button panel setup.
 */
void init1(){
  init();
  if(recordId!=null && recordId.length()>0)
     downloadTheData(recordId);
  feildLHCashTransactionInfoSave = createSaveFieldHashTable();
  fillTheDataS(feildLHCashTransactionInfoSave, dtaHCashTransactionInfo, transactionsNameVal);

  String caption = PropNames.getS("bt_transaction_details");
  ((JTabbedPane)tabs).addTab(caption,  null, transactions);

  if(stateField.getText().equals("Deposited"))
    saveP.setVisible(false);
}

/**
 * Every configured entry except the last is kept, then the six header names and a closing null are
 * appended. For example, four configured captions become three kept entries, six added names and a
 * null, ten in total. The attribute list is built the same way.
 */
static void createSaveConf(){
  Vector trCStr = new Vector(), trAStr = new Vector();
  for(int i=0; i<transactionsCStr.length-1; i++)
    trCStr.add(transactionsCStr[i]);
  trCStr.add("Debit");
  trCStr.add("Credit");
  trCStr.add("Credit_Account");
  trCStr.add("Debit_Account");
  trCStr.add("Classification");
  trCStr.add("State");
  trCStr.add(null);
  for(int i=0; i<transactionsAStr.length-1; i++)
    trAStr.add(transactionsAStr[i]);
  trAStr.add("Debit");
  trAStr.add("Credit");
  trAStr.add("Credit_Account");
  trAStr.add("Debit_Account");
  trAStr.add("Classification");
  trAStr.add("State");
  trAStr.add(null);
  transactionsCStrSave = (String[])trCStr.toArray(transactionsCStrSave);
  transactionsAStrSave = (String[])trAStr.toArray(transactionsAStrSave);

  String name[] = {"Debit", "Credit", "Credit_Account", "Debit_Account", "Classification", "State"};
  String caption[] = {"Debit", "Credit", "Credit_Account", "Debit_Account", "Classification", "State"};
  // The type codes pair with the names above by position.
  String type[] = {"3", "3", "6", "6", "6", "0"};

  configureAttr.addAttrDataFormat(name, caption, type, transactionsNameVal);
}


/**
 * The keys must match the added names in transactionsAStrSave, because the write looks up each
 * widget by attribute name.
 */
Hashtable createSaveFieldHashTable(){
  Hashtable out = new Hashtable();
  out.putAll(feildLHCashTransactionInfo);
  out.put("Debit", debit);
  out.put("Credit", credit);
  out.put("Credit_Account", accountNuCr);
  out.put("Debit_Account", accountNuDb);
  out.put("Classification", classification);
  out.put("State", stateField);
  return out;
}

  protected void init() {
    feildLHCashTransactionInfo = new Hashtable(transactionsCStr.length);
    dtaHCashTransactionInfo = new Hashtable();
    transactions = setupAPanel(transactionsCStr, transactionsTypeInt,
                                feildLHCashTransactionInfo, transactionsSlStr, transactionsDfStr,
                                "CashTransactionInfo Details", false);

    // This seeds the data table with every save attribute, header fields included, before any row
    // is loaded.
    Utils.initDataSet(transactionsAStrSave, dtaHCashTransactionInfo);
    a1.setVisible(false);
  }

  /**
   * selectUnique fills dtaHCashTransactionInfo in place. The ID is concatenated directly into the
   * quoted SQL literal.
   */
  protected void downloadTheData(String transactionsId) {
    String query = new StringBuilder
    ("SELECT * FROM CashTransactionInfo WHERE Transaction_ID='").append(transactionsId).append("' ").toString();
    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHCashTransactionInfo);
  }

/**
 * Copies the stored Debit and Credit strings into the numeric fields.
 */
void updateDebitCredit(){
  debit.setText((String)dtaHCashTransactionInfo.get("Debit"));
  credit.setText((String)dtaHCashTransactionInfo.get("Credit"));
}

  /**
   * An empty WHERE clause is passed when there is no recordId; a non-empty one targets the row
   * with that Transaction_ID.
   */
  protected void savePPressed1(String panelName) {
    String sqlWhere = null;
    if (recordId != null && recordId.length() > 0)
      sqlWhere = new StringBuilder(" WHERE Transaction_ID='").append(recordId).append("' ").toString();
    else
      sqlWhere = "";

    // Debit is forced equal to Credit, so both sides of the saved row always carry the amount
    // entered in the single "Amount" field.
    debit.setValue(credit.getValue());

    // default comment when none was entered
    JTextField commF = (JTextField) feildLHCashTransactionInfoSave.get("Comment");
    String commS = commF.getText();
    if (commS == null || commS.length() == 0) {
      commF.setText("Loan Payment");
    }
    // The save table supplies the widgets, so any text set just before this call, such as State or
    // the default comment, is written too.
    configureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionsCStrSave,
                                      feildLHCashTransactionInfoSave, sqlWhere, null, recordId, false, false);
    refreshList();
  }

/*
 * setup left-top panel
 */
  protected void setupTheData(){
    debit = new ANumericField(10);
    credit = new ANumericField(10);
    classification = new JComboBox();
    // Type 0 puts investment accounts in the credit box and cash accounts in the debit box, which
    // matches the header labels.
    createAccountNuBox(0);
    createClassBox();
    stateField  =  new JTextField(25);
    stateField.setEditable(false);

  }

/**
 * Each query fills a fresh Vector. The account lists are fetched again every time the combo boxes
 * are built.
 */
protected void downloadTheAccountID(){
  // investments
  accountIDs = new Vector();
  accountCashIDs = new Vector();
  String query = "SELECT Account_Number FROM AccountInvestments ";
  useDB.getInstance(dbName);
  useDB.selectSet(query, accountIDs);

  // cash  account
  query = "SELECT Account_Number FROM AccountCash ";
  useDB.getInstance(dbName);
  useDB.selectSet(query, accountCashIDs);
}


  /**
   * Type 1 swaps the two lists. Any other value leaves both boxes empty.
   */
  void createAccountNuBox(int type) {
    downloadTheAccountID();

    Vector creditIDs = new Vector(), debitIDs = new Vector();
    if (type == 0) { //Account Investments
      creditIDs = accountIDs;
      debitIDs = accountCashIDs;
    }
    else if (type == 1) { //Cash Account
      creditIDs = accountCashIDs;
      debitIDs = accountIDs;
    }

    accountNuCr = new JComboBox();
    for (int i = 0; i < creditIDs.size(); i++)
      accountNuCr.addItem(creditIDs.elementAt(i));
    accountNuCr.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
            AccountNuPressed();
          }
        });

    accountNuDb = new JComboBox();
    for (int i = 0; i < debitIDs.size(); i++)
      accountNuDb.addItem(debitIDs.elementAt(i));
    accountNuDb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AccountNuPressed();
      }
    });
  }

  void createClassBox(){
    classification = new JComboBox();
    classification.addItem("Loan Payment");
  }

  void AccountNuPressed(){

  }


// create a transaction from other classes
// creditAcc, debitAcc are where to record difference from the transaction, and equityAccount is investment Account
// update balance on each accounts
public static String createTransaction(String debitAcc, String creditAcc, String equityAccount, String cashAccount, String totalAmount, String comment,
String reference, String classif, Date theDate, boolean updateCashAccount){
  // Only the exact string "0" short-circuits, with an empty ID. Forms such as "0.00" go on to
  // record a transaction.
  if(totalAmount.equals("0"))
    return "";
  String classification = classif;
  // The default "Payment" is stored in the investment row only.
  // TransactionsDetails.createTransaction below receives the original classif argument.
  if(classification == null)
    classification = "Payment";
  Date date = (theDate != null ? theDate : new Date());
  SimpleDateFormat df = Utils.simpleDateFormat;
  String dateStr = df.format(date);
  Hashtable transactionData =  new Hashtable();
  // The row starts with every save attribute, so columns not set below keep the dataset defaults.
  Utils.initDataSet(transactionsAStrSave, transactionData);
  String transactionId = "";
// first register a transaction - does not deal with account at all
  if(equityAccount != null){
    transactionData.put("Transaction_Date", dateStr);
    transactionData.put("Reference", reference);
    transactionData.put("Comment", comment);
    transactionData.put("Debit", totalAmount);
    transactionData.put("Credit", totalAmount);
    transactionData.put("Classification", classification);
    transactionData.put("State", "Deposited");
    transactionData.put("Credit_Account", equityAccount);
    if(cashAccount != null)
      transactionData.put("Debit_Account", cashAccount);
    // The empty WHERE clause is passed before the ID is known. The new ID is then taken as the
    // largest Transaction_ID in the table.
    configureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionData, "");
    Vector trData = new Vector();
    String sql = " SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(sql, trData);
    transactionId = (String)trData.elementAt(0);
  }
  // This runs in every case that passed the zero check, linking the general transaction to the
  // investment row through transactionId.
  TransactionsDetails.createTransaction(creditAcc, debitAcc, null, totalAmount, "0", comment, reference, classif, transactionId, date, true);
  if(equityAccount != null && ! totalAmount.equals("0")){
    // The two balance helpers take the date and account in different argument positions. Here the
    // investment call passes true and the cash call passes false.
    transactionsInvestmentsAccTableModel.updateAccountBalanceTr(transactionId, dateStr, equityAccount, totalAmount, true);
    if(cashAccount != null && updateCashAccount)
      transactionsCashAccTableModel.updateAccountBalanceTr(transactionId, cashAccount, totalAmount, dateStr, false);
  }
  // The investment row is marked Deposited only when one was written here.
  if(transactionId.length() > 0)
      transactionsInvestmentsDetailsP.updateTransactionStatus("Deposited", transactionId);
  return transactionId;
}

  /**
   * The rows laid out are: spacer, investment account with Amount (the credit field), and cash
   * account with processing status. The debit field is not placed in the layout; its value is
   * copied from credit on save.
   */
  protected GridBagLayout specifyHeadLayout(){
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setupTheData();
    c.gridheight = 1;
    c.gridwidth = 1;
    c.fill = c.BOTH;
    c.weightx = 1.0;
    makeComponent(new JLabel(" "), gridbag, c);
    c.gridwidth = c.REMAINDER; //end row
    makeComponent(new JLabel(" "), gridbag, c);
    c.gridheight = 1;
    c.gridwidth = 1;
    makeComponent(new JLabel(" "), gridbag, c);
    JLabel accountNuCrL = new JLabel("Investment Account    ");
    makeComponent(accountNuCrL, gridbag, c);
    makeComponent(accountNuCr, gridbag, c);
    makeComponent(new JLabel("     "), gridbag, c);
    JLabel creditL = new JLabel ("Amount      ");
    makeComponent(creditL, gridbag, c);
    makeComponent(credit, gridbag, c);
    c.gridwidth = c.REMAINDER; //end row
    makeComponent(new JLabel(" "), gridbag, c);
    c.gridheight = 1;
    c.gridwidth = 1;
    makeComponent(new JLabel(" "), gridbag, c);
    JLabel accountNuDbL = new JLabel ("Cash Account      ");
    makeComponent(accountNuDbL, gridbag, c);
    makeComponent(accountNuDb, gridbag, c);
    makeComponent(new JLabel("     "), gridbag, c);
    JLabel debitL = new JLabel ("Processing Status");
    makeComponent(debitL, gridbag, c);
    makeComponent(stateField, gridbag, c);
    c.gridwidth = c.REMAINDER; //end row
    makeComponent(new JLabel(" "), gridbag, c);
    c.weightx = 0.0;
    c.gridwidth = c.REMAINDER;     //end row
    makeComponent(new JLabel("      "), gridbag, c);
    return gridbag;
  }

  /**
   * The main header goes in the centre and an etched caption strip goes along the bottom.
   */
  protected JPanel theHeadPanel(){
    JPanel thePanel = new JPanel(new BorderLayout()); // up and bottom headers
    JPanel headPanel = theHeadPanelMain(null, null);
    JPanel bottomMargin = new JPanel(new BorderLayout());
    bottomMargin.setBorder(BorderFactory.createEtchedBorder());
    bottomMargin.setForeground(Color.white);
    bottomMargin.add(new JLabel("        TRANSACTION "), "Center");
    thePanel.add(headPanel, "Center");
    thePanel.add(bottomMargin, "South");
    return thePanel;
  }


  protected void refreshList(){
    // indexOf(...) > 0 requires the text to appear after the first character of the fully
    // qualified class name. The two checks are independent, so both refreshes can run.
    if (theParent.getClass().getName().indexOf("Pane") > 0 &&
        ( (CapitalAssetPane) theParent).transactionsInvestmentsList != null)
      ( (CapitalAssetPane) theParent).transactionsInvestmentsList.refreshTheList("");
    if (theParent.getClass().getName().indexOf("List") > 0)
      ( (transactionsInvestmentsList) theParent).refreshTheList("");
  }

  public void reportPressed(){
    // Names and values are pipe-separated and must stay in the same order, twelve each.
    parNames = "Title|Transaction ID|Classification|Transaction Date|Credit Account|Credit|Debit Account|Debit|State|Reference|Comment|Payment Method|";

    // A key missing from the data table is appended as the text "null" by StringBuilder.
    parValues = new StringBuilder("Bank Transaction |").
    append(recordId).append("|").
    append( (String) dtaHCashTransactionInfo.get("Classification")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Transaction_Date")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Credit_Account")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Credit")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Debit_Account")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Debit")).append("|").
    append( (String) dtaHCashTransactionInfo.get("State")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Reference")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Comment")).append("|").
    append( (String) dtaHCashTransactionInfo.get("Payment_Method")).append("|").toString();

    theTableModel tm = null;

    super.reportPressedR("transactionInvestmentsDetailsReport", tm);
  }


  /**
   * For a new record the dialog stays open with the report enabled and the button relabelled
   * Confirm, ready for the second press. For an existing record it saves and closes.
   */
  public void savePressed(){
    if(recordId==null || recordId.length()==0 ){
      savePPressed();
      reportP.setVisible(true);
      saveP.jLabelText.setText("Confirm");
    }
    else{
      savePPressed();
      closePressed();
    }
  }

  /**
   * This returns true, so the date message in savePPressed is not shown.
   */
  public boolean verifyTransactionDate(){
    return true;
  }
  //save from layout
  public void savePPressed(){
      if(!verifyTransactionDate()){
        AOptionPane.showMessageDialog(this," Transaction Date should be later than Account Opened Date ");
        return;
      }
      // A Deposited row is never saved again, so balances are not moved twice.
      if(!stateField.getText().equals("Deposited")){
        // first time processing;
        if(recordId != null)
          stateField.setText("Deposited"); // pressed double confirm
        savePPressed1("CashTransactionInfo Details");
        // After registering, the new ID is taken as MAX(Transaction_ID) and the row is reloaded.
        // Example: the insert yields 57, recordId becomes "57", and the next press updates WHERE
        // Transaction_ID='57'.
        if(recordId==null){
          Vector dta = new Vector();
          String query = "SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
          useDB.getInstance(dbName);
          useDB.selectSet(query, dta);
          if(dta.size()>0){
             recordId = (String)dta.elementAt(0);
             downloadTheData(recordId); // to update classification
          }
        }
        else {
          // update all accounts
          boolean type = false;
          // A zero amount skips both balance updates, but the row is still marked Deposited and
          // scheduled below.
          if(credit.getValue().doubleValue()!=0){
            transactionsInvestmentsAccTableModel.updateAccountBalanceTr(recordId,
            (String)dtaHCashTransactionInfo.get("Transaction_Date"),
            (String)accountNuCr.getSelectedItem(), NumberUtils.showMoney(credit.getValue().doubleValue()), false);

            transactionsCashAccTableModel.updateAccountBalanceTr(recordId,
            (String)accountNuDb.getSelectedItem(), NumberUtils.showMoney(credit.getValue().doubleValue()),
            (String)dtaHCashTransactionInfo.get("Transaction_Date"), true);
          }
          // Status is set through the same helper createTransaction uses, after the row write
          // above.
          transactionsInvestmentsDetailsP.updateTransactionStatus("Deposited", recordId);
          // put this transaction on payment schedule
          try{
          // The schedule entry uses the values from the last download, not the current widgets. A
          // failure here is printed only; the balance and status changes above stay in place.
          paymentScheduleTableModel.insertIntoSchedule((String)dtaHCashTransactionInfo.get("Credit_Account"),
              (String)dtaHCashTransactionInfo.get("Transaction_Date"),
              (String)dtaHCashTransactionInfo.get("Credit"), true);
          }catch(Exception ex){
            ex.printStackTrace();
          }
        }
      }
  }

  /**
   * "Register" is used when no record exists yet. A Deposited row gets no save button at all, and
   * the report stays hidden until the first save.
   */
  protected JPanel theButtonPanel(){
    JPanel buttonPanel = super.theButtonPanel();
    String saveTitle  = new String("Confirm");
    if(recordId==null)
      saveTitle = "Register";
    if(!stateField.getText().equals("Deposited")){
      JButton save = new JButton();
      saveP = Utils.specifyBtn(this, save, saveTitle);
      save.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          savePressed();
        }
      });
      buttonPanel.add(saveP);
    }
    if(recordId==null)
      reportP.setVisible(false);
    return buttonPanel;
  }

}
