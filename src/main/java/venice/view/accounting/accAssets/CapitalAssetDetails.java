/*
 * Shows and saves one capital asset, kept as a row in AccountInvestments and tied to a
 * general-ledger account in AccountInfo through Linked_Account. setup calls init, initStep, init1
 * and initEnd in that order: init builds the field panel into feildLHAccountCash (caption to
 * component) and dtaHAccountCash (column to value), and init1 loads an existing record and adds
 * the depreciation and reevaluation tabs. Saving runs savePPressed, which writes the fields,
 * recomputes the depreciation rate and rebuilds the depreciation schedule. setAssetAction then
 * posts the action chosen in purchaseAssetCB: a double-entry purchase or sale against a bank
 * account, a header change, or a zero balance. recordId, linkedAccountId, keyDepreciation and
 * keyTerm are shared by these steps, and init must set the two keys before either depreciation
 * method reads them.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.model.order.ScheduledPayment;
import venice.utils.ANumericField;
import venice.utils.HouseKeepingUtils;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.graphics.UICobstants;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.AccountCashDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.DepreciationDetails;
import venice.view.accounting.monthBalanceAccTableModel;
import venice.view.accounting.scheduledPaymentTableModel;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;
import venice.view.graphs.GraphDetails;
import venice.view.theList;

/**
 * Capital Assets Screen
 * which gives access to the asset details.
 */
public class CapitalAssetDetails extends AccountCashDetails {

  JComboBox paidByAccount;
  /**
   * Holds the Save button. init1 hides it for an existing record, and setAssetActionCB shows it
   * again once a non-blank action is chosen.
   */
  JPanel saveP;
  JComboBox accountTypeCB;
  /**
   * Lists the posting actions. Which actions it offers depends on whether recordId was null when
   * setPurchaseCB built it.
   */
  JComboBox purchaseAssetCB;
  /**
   * Lists bank account names. It is shown only for purchase or sale, the two actions that need a
   * counter account.
   */
  JComboBox bankCB;

  ReevaluationDetailsP reevaluationDetailsP;

  DateChooserField dateOpenedDC;

  /**
   * Caption keys into feildLHAccountCash for the renamed fields at caption index 11 (rate) and 9
   * (useful life). They stay empty strings until init runs.
   */
  String keyDepreciation = "";
  String keyTerm = "";

  /**
   * Hold the merged captions and attributes that init builds. They are static, so every open
   * instance shares them.
   */
  static String[] accountCashCStr1 = new String[0]; // Captions
  static String[] accountCashAStr1 = new String[0]; // Attrs
  /**
   * These five arrays are read once, when the class loads, from the configuration for
   * "AccountInvestments Details". Their order fixes the meaning of the hard-coded indexes used in
   * init.
   */
  static String[] accountCashCStr = configureAttr.getDetCaptionsS("AccountInvestments",
                                                                  "AccountInvestments Details");
  static String[] accountCashTypeInt = configureAttr.getDTypeS(
      "AccountInvestments", "AccountInvestments Details");
  static String[] accountCashAStr = configureAttr.getDetAttrsS("AccountInvestments",
      "AccountInvestments Details");
  static String[] accountCashDfStr = configureAttr.getDDefaultsS("AccountInvestments",
      "AccountInvestments Details");
  static String[] accountCashSlStr = configureAttr.getDSelectionS("AccountInvestments",
      "AccountInvestments Details");

  /**
   * Maps each configured caption to its metadata Vector. accountCashNameVal1 is the same map
   * re-keyed by init under the renamed captions.
   */
  static Hashtable accountCashNameVal = configureAttr.getAttrData("AccountInvestments",
                                                                  "AccountInvestments Details");
  static Hashtable accountCashNameVal1 = null;

  transactionsInvestmentsRecTableModel transactionsInvestmentsRecTableModel;
  monthBalanceAccTableModel monthBalanceAccTableModel;

  /**
   * Built lazily by their getters, so each query captures recordId as it was at the first call.
   */
  paymentScheduleTableModel paymentScheduleTableModelA;
  assetDeppreciationTableModel assetDeppreciationTableModelA;

  JPanel accountInvestments;
  JScrollPane monthBalInfoL;
  JScrollPane regularPaymentsL;
  JScrollPane assetDepreciationL;
  protected TheDetails.RefresableList transactionInfoL;

  /**
   * Opens the screen in add mode, with no record id.
   */
  public CapitalAssetDetails(JFrame f, Object parent) {
    super(f, parent);
  }

  /**
   * Opens the screen for the existing asset with account number recId.
   */
  public CapitalAssetDetails(JFrame f, Object parent, String recId) {
    super(f, parent, recId);
  }

  void crearePaidByAccount() {
    paidByAccount = new JComboBox();
    paidByAccount.setEditable(true);
    paidByAccount.setBackground(Color.WHITE);
  }

  /**
   * Chooses the desktop by the parent's fully qualified class name. If the name contains "Pane"
   * past position 0, the parent is used as a MainPane; if it contains "List", the parent is used
   * as a CapitalAssetList, and that list's recordId is taken when none was given. A failed cast is
   * printed and leaves desktop unchanged.
   */
  protected void setupDesktopRecId(Object parent, String recId) {
    theParent = parent;
    if (recId != null)
      recordId = recId;

    if (parent.getClass().getName().indexOf("Pane") > 0) {
      try {
        desktop = ( (MainPane) parent).desktop;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    else if (parent.getClass().getName().indexOf("List") > 0) {
      try {
        desktop = ( (CapitalAssetList) parent).desktop;
        if (recId == null)
          recordId = ( (theList) parent).recordId;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  protected void createFields() {
    // balance is the single amount field: the purchase price on creation, later the linked
    // account's current balance.
    accountName = new JTextField();
    balance = new ANumericField(12); //total
  }

  protected void searchRecords() {
    // Does nothing, so the call at the end of init0 loads no records.
    return;
  }

  protected void setupTheData() {}

  protected JPanel theButtonPanel() {
    // setPurchaseCB must run before purchaseAssetCB and bankCB are added, because it creates both
    // combos.
    JPanel panel = super.theButtonPanel0();
    JButton save = new JButton();
    saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        savePressed();
      }
    });
    panel.add(saveP);

    Color color = panel.getBackground();

    JPanel panelOut = new JPanel(new BorderLayout());
    panelOut.setBackground(color);

    JPanel panelRight = new JPanel();
    panelRight.setBackground(color);

    captionL = new JLabel();
    String titleS = PropNames.getS("bt_capital_asset");
    titleS = titleS.toUpperCase();
    captionL.setText(titleS);
    captionL.setForeground(Color.WHITE);
    ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
    setPurchaseCB();

    panelRight.add(purchaseAssetCB);
    panelRight.add(bankCB);
    panelRight.add(captionL);

    panelOut.add(panel, BorderLayout.CENTER);
    panelOut.add(panelRight, BorderLayout.EAST);

    return panelOut;
  }

  void setPurchaseCB() {
    purchaseAssetCB = new JComboBox();
    purchaseAssetCB.setBackground(Color.WHITE);
    purchaseAssetCB.setForeground(Color.BLACK);
    String addAset = PropNames.getS("bt_add_asset");
    String purchaseAset = PropNames.getS("bt_purchase_asset");
    String sellAset = PropNames.getS("bt_sell_asset");
    String markToSell = PropNames.getS("bt_mark_to_sell");
    String dispose = PropNames.getS("bt_dispose");

    // A new asset offers add or purchase. An existing asset starts on a blank item, so nothing is
    // posted until the user picks mark to sell, sell or dispose.
    if (recordId == null) {
      purchaseAssetCB.addItem(addAset);
      purchaseAssetCB.addItem(purchaseAset);
    } else {
      purchaseAssetCB.addItem("");
      purchaseAssetCB.addItem(markToSell);
      purchaseAssetCB.addItem(sellAset);
      purchaseAssetCB.addItem(dispose);
    }

    // The listener only toggles visibility. Posting happens only when Save is pressed.
    purchaseAssetCB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setAssetActionCB();
      }
    });
    bankCB = createBankAccountB();
    bankCB.setVisible(false);
  }

  /**
   * Items are the key set of the name-to-number map, in that map's iteration order.
   * purchaseAssetTransaction and saleAssetTransaction map the chosen name back to an account
   * number through the same map.
   */
  public static JComboBox createBankAccountB() {
    JComboBox bankAccountB = new JComboBox();
    bankAccountB.setBackground(Color.WHITE);
    Vector<String> accounts = new Vector(AccountInfoDetails.
                                         getAccountCashAccNuMap().keySet());
    for (String acc: accounts) {
      bankAccountB.addItem(acc);
    }
    return bankAccountB;
  }

  void setAssetActionCB() {
    String purchaseAset = PropNames.getS("bt_purchase_asset");
    String sellAset = PropNames.getS("bt_sell_asset");
    String action = purchaseAssetCB.getSelectedItem().toString();
    // The blank item hides Save. Any other item shows it.
    if (action.equals(""))
      saveP.setVisible(false);
    else
      saveP.setVisible(true);

    // bankCB is shown for purchase or sale, and this method never hides it again.
    if (action.equals(purchaseAset)
        || action.equals(sellAset))
      bankCB.setVisible(true);
  }

  /**
   * Dispatches the selected action with the amount from balance (formatted by showMoney) and the
   * date from the "Date Opened" field. "Add asset" matches no branch, so it posts nothing.
   */
  void setAssetAction() {
    String markToSellAset = PropNames.getS("bt_mark_to_sell");
    String disposeAset = PropNames.getS("bt_dispose");
    String purchaseAset = PropNames.getS("bt_purchase_asset");
    String sellAset = PropNames.getS("bt_sell_asset");
    String addAset = PropNames.getS("bt_add_asset");

    String action = purchaseAssetCB.getSelectedItem().toString();
    String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
    String bankAccount = bankCB.getSelectedItem().toString();
    Date date = ((DateChooserField) feildLHAccountCash.get("Date Opened")).getDate();
    // linkedAccountId is empty on an existing record until something sets it, so the value loaded
    // into Linked_Account is used instead.
    if (linkedAccountId == null || linkedAccountId.length() == 0)
      linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");

    if (action.equals(purchaseAset))
      purchaseAssetTransaction(linkedAccountId, bankAccount, balanceS, date);
    else if (action.equals(sellAset))
      saleAssetTransaction(linkedAccountId, bankAccount, balanceS, date);
    else if (action.equals(markToSellAset))
      markToSellTransaction(linkedAccountId);
    else if (action.equals(disposeAset))
      disposeTransaction(linkedAccountId);
  }

  /**
   * Sets HEADER_REF to the fixed value '1-6000' on the AccountInfo row whose number is given. The
   * number is passed through sqlText before it is placed in the query.
   */
  void markToSellTransaction(String accoutNumber) {
    String query =
        "UPDATE accountInfo AccountInfo set HEADER_REF='1-6000' " +
        "WHERE Account_Number='" + sqlText(accoutNumber) + "' ";
    useDB.getInstance();
    useDB.updateUnique(query, null);
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal; for example a'b
   * becomes a''b. null is returned as null.
   */
  private static String sqlText(String value) {
    return (value == null) ? null : value.replace("'", "''");
  }

  void disposeTransaction(String accoutNumber) {
    // Sets the linked account's balance to 0.0 and posts no transaction.
    TransactionUtils.updateAccountBalance(accoutNumber, 0.0);
    // need to edit here
  }

  /**
   * Records a sale: the bank account is debited and the asset account credited with the same
   * amount, with Tax "0.0" and classification "Deposit".
   */
  void saleAssetTransaction(String accNumber, String bankAccountS,
                            String amountS, Date date) {
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateS = df.format(date);
    String bankAccountN = AccountInfoDetails.getAccountCashAccNuMap().get(
        bankAccountS);
    String comment = PropNames.getS("bt_sell_asset");
    Hashtable dta = new Hashtable();
    dta.put("Transaction_Date", dateS);
    dta.put("Debit", amountS);
    dta.put("Credit", amountS);
    dta.put("Tax", "0.0");
    dta.put("Credit_Account", accNumber);
    dta.put("Debit_Account", bankAccountN);
    dta.put("Conducted_By", "");
    dta.put("Comment", comment);
    dta.put("Reference", "");
    dta.put("Classification", "Deposit");
    dta.put("State", "Confirmed");

    String[] attrStr = TransactionUtils.transactionsAStrSave;
    configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta,
                                     "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");
    // Reads the newest transaction id right after the write and treats it as the row just written.
    // Two journal entries are then made from that id, one for the asset side and one for the bank
    // side.
    String recordId = transactionsTableModel.getLastTransactionId();
    TransactionUtils.createJournalRecordA(recordId, accNumber, amountS,
                                         dateS, false, comment);
    TransactionUtils.createJournalRecord(recordId, bankAccountN,
                                         amountS, dateS, true);
  }

  /**
   * Mirrors the sale: the asset account is debited, the bank credited, and the classification is
   * "Withdrawal".
   */
  void purchaseAssetTransaction(String accNumber, String bankAccountS,
                                String amountS,
                                Date date) {
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateS = df.format(date);
    String bankAccountN = AccountInfoDetails.getAccountCashAccNuMap().get(
        bankAccountS);
    String comment = PropNames.getS("bt_purchase_asset");
    Hashtable dta = new Hashtable();
    dta.put("Transaction_Date", dateS);
    dta.put("Debit", amountS);
    dta.put("Credit", amountS);
    dta.put("Tax", "0.0");
    dta.put("Debit_Account", accNumber);
    dta.put("Credit_Account", bankAccountN);
    dta.put("Conducted_By", "");
    dta.put("Comment", comment);
    dta.put("Reference", "");
    dta.put("Classification", "Withdrawal");
    dta.put("State", "Confirmed");
    String[] attrStr = TransactionUtils.transactionsAStrSave;
    configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta,
                                     "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");

    // As in the sale, the id of the row just written is taken as the newest id. The journal calls
    // pass the opposite debit flags to the sale.
    String recordId = transactionsTableModel.getLastTransactionId();
    TransactionUtils.createJournalRecordA(recordId, accNumber,
                                         amountS, dateS, true, false, comment);
    TransactionUtils.createJournalRecord(recordId, bankAccountN,
                                         amountS, dateS, false);
  }

  /**
   * Saves the asset. A new asset gets a linked GL account holding its cost; a blank Account Number
   * is generated. The chosen asset action is posted for a new asset and for an existing one.
   */
  public void savePressed() {
    if (!checkMandatoryFields("Account Name", feildLHAccountCash))
      return;

    // newRecord must be captured here, because the next line replaces recordId with whatever the
    // Account Number field holds.
    boolean newRecord = (recordId == null);
    recordId = ( (JTextField) feildLHAccountCash.get("Account Number")).getText();
    String type = (String) ( (JComboBox) feildLHAccountCash.get("Account Type")).
        getSelectedItem();
    if (type == null)
      type = "";

    boolean genRecord = false;
    boolean isAsset = true;
    String typeIdS = "Assets";

    if (newRecord) {
      // A blank account number is generated under "Assets". genRecord then makes createAccountInfo
      // reuse that number as the GL account id; a typed number passes null instead.
      if (recordId == null || recordId.length() == 0) {
        recordId = AccountInfoTableModel.generateAccNu(typeIdS);
        genRecord = true;
      }
      String name0 = ( (JTextField) feildLHAccountCash.get("Account Name")).
          getText();
      Date date = ( (DateChooserField) feildLHAccountCash.get("Date Opened")).
          getDate();

      name0.split(" ");
      String name = name0;

      String balanceS = NumberUtils.showMoney(balance.getValue().doubleValue());
      String description = ( (JTextField) feildLHAccountCash.get("Description")).getText();
      // An empty description falls back to the account name.
      if (description.length() == 0)
        description = name;

          if (recordId != null && recordId.length() > 0) {
            String glAccId = (genRecord) ? recordId : null;
            // Creates the GL account with the entered amount as its balance, header "1-2100" and
            // group "Noncurrent". linkedAccountId must hold the result before setAssetAction and
            // setInterest run.
            String linkedAccount = AccountInfoTableModel.createAccountInfo(glAccId, typeIdS, name,
                balanceS, description, recordId, "1-2100", "Noncurrent", date);
            linkedAccountId = linkedAccount;
            ((JTextField) feildLHAccountCash.get("Balance Opened")).setText(balanceS);
            ((JTextField) feildLHAccountCash.get("Balance Current")).setText(balanceS);
            // The AccountInvestments row is written first. setLinkedAccount updates that row by
            // recordId, so it has to come after the write.
            savePPressed("AccountInvestments Details");
            setLinkedAccount(linkedAccount);
            // Posts "Purchase asset" from the chosen bank; "Add asset" posts nothing.
            setAssetAction();
            // Depreciation is registered only for a new asset. setInterest returns without doing
            // anything when the rate is 0.
            if(newRecord) {
              setInterest();
              closePressed();
            }
          }
    } else {
      // An existing asset only rewrites its fields, posts the chosen action and closes. No GL
      // account is created.
      savePPressed("AccountInvestments Details");
      setAssetAction();
      closePressed();
    }
  }

  /**
   * Builds the dark top band with a logo on the right. The Depreciation button appears only for an
   * existing record.
   */
  protected JPanel createTopBand() {
    Color color = new Color(30, 30, 50);
    JPanel topMargin = new JPanel(new BorderLayout());
    topMargin.setBackground(color);
    topMargin.setForeground(new Color(0, 0, 0));
    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanel.setBackground(color);
    String buttonNameS = PropNames.getS("bt_depreciation");
    JButton btTrans1 = new JButton(buttonNameS);
    btTrans1.setBackground(color);
    btTrans1.setForeground(Color.WHITE);
    // The account name is read once, when the band is built, so later edits to the field do not
    // reach the button's listener.
    final String accountNameS = ( (JTextField) feildLHAccountCash.get(
        "Account Name")).getText();

    btTrans1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newAssetDepreciation(accountNameS);
      }
    });
    if (recordId != null)
      dummyPanel.add(btTrans1);
    topMargin.add(dummyPanel, BorderLayout.CENTER);
    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setMaximumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT));
    dummyPanelR.setBackground(color);
    dummyPanelR.add(logo);
    topMargin.add(dummyPanelR, BorderLayout.EAST);
    return topMargin;
  }

  /**
   * Opens a DepreciationDetails form whose top title is replaced with the "bt_asset_depreciation"
   * text.
   */
  protected void newAssetDepreciation(String accountNameS) {
    DepreciationDetails doc = new DepreciationDetails(null, this) {
      protected JPanel createTop() {
        JPanel panel = super.createTop();
        String titleStr = PropNames.getS("bt_asset_depreciation");
        title.setText(titleStr);
        return panel;
      }
    };
    showForm(doc);
  }

  void adjustBalance(String id) { // if the opening date is in the past adjust balance
    Date dateOpened = dateOpenedDC.getDate();
    Calendar calendar = new GregorianCalendar();
    // The cut-off is the same time yesterday. For example, an asset opened two days ago is
    // adjusted, while one opened today is not.
    calendar.add(Calendar.DAY_OF_YEAR, -1);
    Date currentDate = calendar.getTime();
    if (dateOpened.before(currentDate)) {
      ScheduledPayment entry = scheduledPaymentTableModel.getScheduledPayment(id);
      HouseKeepingUtils.adjustRegularPayment(entry, true);
    }
  }

  /**
   * Does nothing when the depreciation percentage is zero. Otherwise it registers depreciation on
   * the asset's ledger account from the opening date and back-adjusts it if that date is in the
   * past.
   */
  protected void setInterest() {
    // keyDepreciation is the "(or Depreciation p.a. %)" caption set by init. savePPressed has
    // already filled this field from the useful life through setInterestVal.
    double interest = ( (ANumericField) feildLHAccountCash.get(keyDepreciation)).
        getValue(); // depreciation percentage
    if (interest != 0) {
		Date date = ((DateChooserField) feildLHAccountCash.get("Date Opened")).getDate();
       // Registers the depreciation on the linked GL account rather than on the asset number. The
       // returned schedule id is what adjustBalance looks up.
       String shedPayId = scheduledPaymentTableModel.registerDepreciation(linkedAccountId,
            interest, date);
        adjustBalance(shedPayId);
    }
  }

  protected void setLinkedAccount(String linkedAccount) {
    // Stores the GL account number on this asset's AccountInvestments row, in the database named
    // by Utils.dbName.
    String sql = "UPDATE AccountInvestments SET " +
        "Linked_Account='" + sqlText(linkedAccount) + "' " +
        " WHERE Account_Number='" + sqlText(recordId) + "'";
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(sql, null);
  }

  protected void init1() {
    init0();
    // Edit mode gets the extra tabs and keeps Save hidden until an action is chosen. Add mode
    // hides the report panel, if there is one.
    if (recordId != null) {
      addSpecialTabs();
      saveP.setVisible(false);
    } else {
      if (reportP != null)
        reportP.setVisible(false);
    }
    String accountName = (String) dtaHAccountCash.get("Account_Name");
    String balanceS = (String) dtaHAccountCash.get("Current_Balance");
    // The title shows the name followed by six spaces and the current balance. With no name it
    // shows the "bt_bank_account" text.
    if (accountName.length() > 0)
      accountName = accountName + "      " + balanceS;
    else{
      accountName = PropNames.getS("bt_bank_account");
    }
    titleLabel.setText(accountName);
  }

  void setupTabs() {
    saveP.setVisible(false);
    addSpecialTabs();
  }

  /**
   * Adds a tab listing the AssetDeppreciation rows for this record, ordered by Date_. The
   * reevaluation panel needs a record id and is handed the tab pane.
   */
  void addSpecialTabs() {
    assetDepreciationL = setupListPanel(getAssetDepreciationTableModel());
    assetDepreciationL.setSize(getWidth() - 10, 40);
    assetDepreciationL.setBackground(new Color(204, 204, 255));
    String titleS = PropNames.getS("bt_asset_depreciation");
    ((JTabbedPane) tabs).addTab(titleS, null, assetDepreciationL);

    titleS = PropNames.getS("bt_reevaluation");
    if(recordId != null){
      reevaluationDetailsP = new ReevaluationDetailsP(tabs, recordId, linkedAccountId);
      reevaluationDetailsP.setParentClass(this);
    }
  }

  /**
   * Also builds paidByAccount. In add mode balance gets a red border and sits in a titled box; in
   * edit mode only the title label is shown.
   */
  protected JPanel createCenterVertical() {
    crearePaidByAccount();
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(20, 20, 20, 20));

    JPanel dummy = new JPanel(new BorderLayout());
    dummy.add(balance, BorderLayout.CENTER);
    if (recordId == null)
      balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
    else
      balance.setBorder(new EmptyBorder(0, 0, 0, 0));
    // Every insert, removal or attribute change in balance calls payToFAction, so it runs on each
    // keystroke.
    balance.getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        payToFAction();
      }

      public void removeUpdate(DocumentEvent e) {
        payToFAction();
      }

      public void insertUpdate(DocumentEvent e) {
        payToFAction();
      }
    });
    String titleS = PropNames.getS("bt_account_capital_asset");
    String accountBalanceS = PropNames.getS("bt_account_balance");
    Font font = new Font("Areal", Font.BOLD, 22);
    titleLabel = new JLabel(titleS);
    ViewUtils.addBorder(titleLabel,UICobstants.finTabs);
    titleLabel.setFont(font);
    if (recordId == null)
      panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS + " ",
          " " + accountBalanceS + "  ", 220, 60, dummy));
    else
      panel.add(titleLabel);

    return panel;
  }

  /**
   * Lists the linked GL account's transactions by joining AccTransactionX to TransactionInfo on
   * Transaction_ID. It queries the GL number, not the asset number.
   */
  protected String sqlString() {
    String sql = "SELECT a.Balance_Change, a.Balance, a.Cleared, "
				 + " tr.Transaction_ID, tr.Transaction_Date, tr.Debit, tr.Credit, "
				 + " tr.Classification, tr.Comment "
				 + " FROM AccTransactionX a, TransactionInfo tr WHERE "
				 + " a.Account_Number='" + sqlText(linkedAccountId) + "' AND "
				 + " tr.Transaction_ID=a.Transaction_ID ";
    return sql;
  }

  /**
   * Extends the configured fields with three REINVEST attributes. Their types come from attr1,
   * their "#"-separated choices from attr2 and their defaults from attr3, each merged in parallel
   * with the configured arrays.
   */
  protected void init() {
    String[] attr0 = { "REINVEST", "REINVEST_ACCOUNT", "REINVEST_TERM"};
    String[] attr1 = { "8", "6", "6"};
    String[] attr2 = { "YES#NO", " ", "YEARLY#MONTHLY#UPON MATURITY"};
    String[] attr3 = { "NO", " ", "MONTHLY"};

    accountCashCStr1 = configureAttr.mergeArrays(accountCashCStr, attr0);
    Vector vv9 = (Vector) accountCashNameVal.get(accountCashCStr1[9]);
    Vector vv11 = (Vector) accountCashNameVal.get(accountCashCStr1[11]);

    // Captions 9 and 11 become the useful-life and rate fields, which savePPressed and setInterest
    // look up through keyTerm and keyDepreciation.
    accountCashCStr1[9] = "Useful Life (years)";
    accountCashCStr1[11] =  "(or Depreciation p.a. %)";

    accountCashNameVal1 = new Hashtable();

    // Copies the metadata Vectors under the new caption names, stopping at the first null caption.
    // Entries 9 and 11 keep their original metadata under the renamed keys.
    for (int i = 0; i < accountCashCStr.length; i++) {
      String key = accountCashCStr[i];
      if (key == null)
        break;
      Vector value = (Vector) accountCashNameVal.get(key);

      String key1 = key;
      if (i == 9)
        key1 = accountCashCStr1[9];
      else if (i == 11)
         key1 = accountCashCStr1[11];
      accountCashNameVal1.put(key1, value);
    }
    // Each added attribute gets a two-element Vector: its name, then its type code.
    for (int i = 0; i < attr0.length; i++) {
      Vector vv = new Vector();
      vv.add(attr0[i]);
      vv.add(attr1[i]);
      accountCashNameVal1.put(attr0[i], vv);
    }
    keyDepreciation = accountCashCStr1[11];
    keyTerm =  accountCashCStr1[9];

    accountCashAStr1 = configureAttr.mergeArrays(accountCashAStr, attr0);
    String[] accountCashTypeInt1 = configureAttr.mergeArrays(accountCashTypeInt,
        attr1);
    String[] accountCashSlStr1 = configureAttr.mergeArrays(accountCashSlStr,
        attr2);
    String[] accountCashDfStr1 = configureAttr.mergeArrays(accountCashDfStr,
        attr3);

    feildLHAccountCash = new Hashtable(accountCashCStr.length);
    dtaHAccountCash = new Hashtable(accountCashAStr.length);
    // Sets the merged default to "HIDDEN" at positions 10, 13 and 14. The positions follow the
    // configured field order.
    accountCashDfStr1[10] = "HIDDEN";
    accountCashDfStr1[13] = "HIDDEN";
    accountCashDfStr1[14] = "HIDDEN";

    accountCash = setupAPanel(accountCashCStr1, accountCashTypeInt1,
                              feildLHAccountCash, accountCashSlStr1,
                              accountCashDfStr1, "AccountCash Details", false,
                              "AccountInvestments");
    Utils.initDataSet(accountCashAStr1, dtaHAccountCash);
    // Kept so adjustBalance can read the opening date without another lookup.
    dateOpenedDC = (DateChooserField) feildLHAccountCash.get("Date Opened"); // need for regular payment
    resetTypesCB();
    a1.setVisible(false);
  }

  void resetTypesCB() {
    // Narrows Account Type to the single choice "Capital Asset".
    accountTypeCB = (JComboBox) feildLHAccountCash.get("Account Type");
    accountTypeCB.removeAllItems();
    String[] items = new String[] {"Capital Asset" };
    for (String item : items) {
      accountTypeCB.addItem(item);
    }
  }

  protected void setup() {
    // init must run before init1, because init1 fills the fields that init creates.
    init();
    initStep();
    init1();
    initEnd();
    setCaption0(PropNames.getS("bt_capital_asset"));
  }

  protected void downloadTheData(String accountCashId) {
    // Pre-seeds both keys with empty strings; they keep those values unless the query overwrites
    // them.
    dtaHAccountCash.put("Current_Balance", new String());
    dtaHAccountCash.put("Linked_Account", new String());
    // Takes Current_Balance from the linked AccountInfo row, so an asset whose Linked_Account
    // matches no account returns no joined row.
    String query =  " SELECT c.*, a.Current_Balance " +
    " FROM AccountInvestments c, AccountInfo a " +
    " WHERE c.Account_Number='" + sqlText(accountCashId) + "' " +
    " AND a.Account_Number = c.Linked_Account ";

    useDB.getInstance(dbName);
    useDB.selectUnique(query, dtaHAccountCash);
    linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
  }

  protected void init0() { // we can call it in edit mode or add mode
    addTabs();
    if (recordId == null)
      return;
    downloadTheData(recordId);
    // In edit mode the amount field shows the linked GL account's current balance, not the stored
    // purchase amount.
    balance.setText((String) dtaHAccountCash.get("Current_Balance"));
    fillTheDataS(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);
    searchRecords();
  }

  /**
   * Derives the straight-line rate as 100 / useful life; for example, 5 years gives 20.0. A life
   * of zero or less leaves the rate field unchanged.
   */
  void setInterestVal() {
    double interestD = 0;
    keyDepreciation = accountCashCStr1[11];
    keyTerm =  accountCashCStr1[9];
    ANumericField fieldTerm = (ANumericField)feildLHAccountCash.get(keyTerm);
    ANumericField fieldDepreciation = (ANumericField)feildLHAccountCash.get(keyDepreciation);
    double years = fieldTerm.getValue();
    if (years > 0) {
      interestD = 100/years;
      fieldDepreciation.setValue(interestD);
    }
  }

  protected void savePPressed(String panelName) {
    // The rate is recomputed before the write so the stored rate matches the stored useful life.
    // The balance update, schedule rebuild and list refresh then work from the saved values.
    setInterestVal(); // recalculate depreciation%
    String sqlWhere = " WHERE Account_Number='" + sqlText(recordId) + "' ";
    configureAttr.writeTextFToDB("AccountInvestments", accountCashAStr1, accountCashCStr1,
                                 feildLHAccountCash, sqlWhere, recordId, true, false);
    updateTheBalance();
    calculateAssetDepreciation();
    refreshList();
  }

  protected void refreshList() {
	// Uses the same class-name tests as setupDesktopRecId to reopen or refresh the parent.
	if(theParent.getClass().getName().indexOf("Pane") > 0) {
      (( CapitalAssetPane)theParent).openTheList();
    }
    if(theParent.getClass().getName().indexOf("List") > 0) {
      (( CapitalAssetList)theParent).refreshTheList("");
    }
  }

  paymentScheduleTableModel getPaymentScheduleTableModel(){
    if(paymentScheduleTableModelA == null) {
      String sql = "SELECT * FROM PaymentSchedule " +
      "WHERE Account_Number='" + sqlText(recordId) + "' ORDER BY Date_" ;
      paymentScheduleTableModelA = new paymentScheduleTableModel(sql);
    }
    return paymentScheduleTableModelA;
  }

  /**
   * Creates the model on the first call only, using the recordId current at that moment.
   */
  assetDeppreciationTableModel getAssetDepreciationTableModel() {
    if(assetDeppreciationTableModelA == null) {
          String sql = "SELECT * FROM AssetDeppreciation " +
          "WHERE Account_Number='" + sqlText(recordId) + "' ORDER BY Date_" ;
          assetDeppreciationTableModelA = new assetDeppreciationTableModel(sql);
        }
        return assetDeppreciationTableModelA;
      }

  void calculateAssetDepreciation() { // recalculate asset depreciation
    // Copies the on-screen values into dtaHAccountCash first, so the schedule uses unsaved edits
    // too.
    configureAttr.fillTheDataH(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);
    SimpleDateFormat df = Utils.simpleDateFormat;
    Date startDate = new Date();
    Date changeDate = new Date();
    // A date that fails to parse is printed and left as the current time. The change date is kept
    // no earlier than the start date.
    try {
      startDate = df.parse( (String) dtaHAccountCash.get("Date_Opened"));
      changeDate = df.parse( (String) dtaHAccountCash.get("Last_Interest_Changed"));
      if(changeDate.before(startDate))
        changeDate = startDate;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    String term = (String) dtaHAccountCash.get("Term");
    if (term == null || term.length() == 0)
      term = "0";

    // Term is read as a number and truncated for the count passed on, with a minimum of 1. For
    // example, "" becomes 0 and then 1.
    int nuOfMonths = (int)NumberUtils.stringToMoney(term);

    if(nuOfMonths == 0)
      nuOfMonths = 1;

    int years =  NumberUtils.stringToInt((String) dtaHAccountCash.get("Term"));

    double interestD = 0;
    // A positive Term gives a fractional rate of 1/years; for example, "5" gives 0.2. Otherwise
    // the Depreciation percentage is scaled by 0.01, so "25" gives 0.25.
    if (years > 0)
      interestD = 1/((double)years);
    else {
      interestD = NumberUtils.stringToMoney((String) dtaHAccountCash.get(
          "Depreciation")) * .01;
    }

    // The current amount in balance is the price the straight-line schedule spreads over the
    // years.
    double price = balance.getValue();
    assetDeppreciationTableModel.calculateDepreciationYearsSL(recordId,
        startDate, nuOfMonths, interestD, price);
  }
}
