/*
 * Displays and edits one cash bank transaction row of CashTransactionInfo in a tabbed details
 * window, and books it against a cash account balance. init prepares the row map, loads the row
 * for an existing record id and builds the widgets; initA then adds the tabs, selects stored
 * values and binds widgets into the save map. The type field picks whether the amount is written
 * as Debit (2, deposit) or Credit (anything else) and which header layout is shown. Saving a new
 * record inserts it and reloads it by the largest Transaction_ID; saving an existing one marks it
 * Deposited, updates the balance and may book a journal entry.
 */
package venice.view.accounting;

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
import javax.swing.JDesktopPane;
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
import venice.view.configureAttr;
import venice.view.theTableModel;

/**
 * Overrides the TheDetails hooks init, setupTheData, downloadTheData, specifyHeadLayout,
 * theHeadPanel, theButtonPanel, savePPressed, savePressed, refreshList and reportPressed; several
 * of them (init, specifyHeadLayout, theHeadPanel, theButtonPanel) have no caller in this class.
 */
public class transactionsCashDetails extends TheDetails {

  protected Vector feildLVCashTransactionInfo = new Vector();
  /**
   * Passed to setupAPanel in init2 and later copied whole into the save map, so it holds whatever
   * widgets setupAPanel registers for the configured fields.
   */
  protected Hashtable feildLHCashTransactionInfo;
  /**
   * The widget map that savePPressed writes from: a copy of the configured field widgets plus
   * amount under Debit or Credit, and the account, classification and state widgets.
   */
  protected Hashtable feildLHCashTransactionInfoSave;

  /**
   * Row values keyed by attribute name; init0 seeds every save attribute, downloadTheData fills
   * it, and setType, setupTheData1, reportPressed and recordInterestAccountFee read it.
   */
  protected Hashtable dtaHCashTransactionInfo;
  
  /**
   * Account_Number values of every AccountCash row, reloaded each time the account combo box is
   * built.
   */
  Vector accountIDs;
  
  /**
   * Any value other than 2 is handled as a withdrawal, including 0; setType assigns it from the
   * stored classification, and the constructors that take a type assign it too.
   */
  protected int type;   // transaction type : 1: withdrawal;  2: deposit;  
  
  protected ANumericField amount;
  protected JComboBox accountNu;
  protected JComboBox classification;
  JTextField stateField;
  
  JPanel transactions;
  JScrollPane transactionsL;
  
  /**
   * Column configuration of the CashTransactionInfo details section, read once at class load:
   * captions, type codes, attribute names, defaults and selections, index-aligned with each other.
   */
  static String[] transactionsCStr = configureAttr.getDetCaptionsS("CashTransactionInfo","CashTransactionInfo Details" );
  static String[] transactionsTypeInt = configureAttr.getDTypeS("CashTransactionInfo","CashTransactionInfo Details" );
  static String[] transactionsAStr = configureAttr.getDetAttrsS("CashTransactionInfo", "CashTransactionInfo Details");
  static String[] transactionsDfStr = configureAttr.getDDefaultsS("CashTransactionInfo", "CashTransactionInfo Details");
  static String[] transactionsSlStr = configureAttr.getDSelectionS("CashTransactionInfo", "CashTransactionInfo Details");
  
  /**
   * Attribute metadata; createSaveConf adds entries for Debit, Credit, Account and State to this
   * same map.
   */
  static Hashtable transactionsNameVal = configureAttr.getAttrData("CashTransactionInfo", "CashTransactionInfo Details");
 
  /**
   * Replaced by createSaveConf; the one-slot arrays only serve as the toArray type template, and
   * since each list has at least five entries toArray always allocates a new array.
   */
  public static String[] transactionsCStrSave = new String[1];
  public static String[] transactionsAStrSave = new String[1];
  
  /**
   * Journal Reference tab, created once by setupPanels and only for a record that has an id.
   */
  transactionsCashDetailsP transactionsCashDetailsP;
  
  protected String dbName = Utils.dbName;
  
  String transactionsType = new String();
  /**
   * Created by theButtonPanel only while the state text is not Deposited, so they can be null
   * otherwise.
   */
  protected JButtonPanel saveP;
  protected JButtonPanel cancelP;
  
  static {
       createSaveConf();
  }

  /**
   * Opens the window for a new record of the given type; recordId stays null until the first save.
   */
  public transactionsCashDetails(JFrame f, Object parent, int type) {
    super("Transaction",parent, true);
    
    this.type =type;
    initA();
  }
  
  void setDesktop(JDesktopPane desktop) {
    this.desktop =desktop;
  }
   
  /**
   * Opens an existing record with an explicit type.
   */
  public transactionsCashDetails(JFrame f, Object parent, String recordId, int type) {
    super("Transaction",parent, recordId);    
    
    this.type =type;
    initA();
  }
  
  /**
   * Opens an existing record without a type, so type keeps whatever setType derives from the
   * stored classification.
   */
  public transactionsCashDetails(JFrame f, Object parent, String recordId) {
    super("Transaction",parent,  recordId);
 
   initA();
  }
  

  
  /**
   * init: inits the window
   *
   */
  @Override
  protected void init(){
   // init0 must come first because it creates the map that downloadTheData fills.
   init0();
   
   // A new record skips the download and keeps the defaults seeded by initDataSet.
   if (recordId!=null && recordId.length()>0) {
    downloadTheData(recordId);
   }
   
    // Builds the amount, account, classification and state widgets that init2, initA and the head
    // layouts dereference.
    setupTheData();   
    init2();
   
  }
  
  /**
   * Expects init to have run, since it dereferences transactions, classification, accountNu and
   * stateField.
   */
  protected void initA(){
    
      String caption = PropNames.getS("bt_transaction_details");
      ((JTabbedPane)tabs).addTab(caption,  null, transactions);
      
      // JComboBox.setSelectedItem leaves the selection unchanged when the stored value is not one
      // of the items of a non-editable box.
      setupTheData1();     
      
       // The journal tab needs a record id, so new records get it only after their first save.
       if (recordId!=null && recordId.length()>0 ) {
           setupPanels();
       }
       
     
      // The save map must exist before fillTheDataS, which receives it together with the row data
      // and attribute metadata.
      feildLHCashTransactionInfoSave  = createSaveFieldHashTable();
      fillTheDataS(feildLHCashTransactionInfoSave, dtaHCashTransactionInfo, transactionsNameVal);
      
      // stateField is read after fillTheDataS, which is given the State widget through the save
      // map; Deposited or Cleared rows can no longer be saved or cancelled.
      if(stateField.getText().equals("Deposited") ||  stateField.getText().equals("Cleared")) {
              saveP.setVisible(false);
              cancelP.setVisible(false);
          } 
   }
  
   /**
    * Creates the journal tab at most once; the classification selected at this moment is handed
    * over as its transactionType and later changes are not passed on.
    */
   void setupPanels() {
    if(transactionsCashDetailsP==null) {
         transactionsCashDetailsP = new transactionsCashDetailsP(recordId, this);
         transactionsCashDetailsP.transactionType =(String) classification.getSelectedItem();
         transactionsCashDetailsP.setParentData(dtaHCashTransactionInfo);  
         transactionsCashDetailsP.setParentClass(this);  
            
         ((JTabbedPane)tabs).addTab("Journal Reference",  null, transactionsCashDetailsP );              
    }
  } 
  
  
  /**
   * Same as the full overload with the current date.
   */
  public static String createTransaction(String account, String totalAmount, 
                                          String comment, String reference, 
                                          boolean debit) {
      
    return  createTransaction(account, totalAmount, comment, reference, debit,null);
    
    
  }
  
  /**
   * Writes a finished Deposited transaction directly, without a window, and returns its id. With
   * debit true and totalAmount "50.00" the row gets Debit "50.00" and Credit "0"; with debit false
   * the two swap. Note that the comment argument fills Classification and reference fills Comment.
   */
  public static String createTransaction(String account, String totalAmount,
                                         String comment, String reference,
                                         boolean debit, Date theDate) {
    
    Date date = (theDate!=null)?theDate :new Date();   
    SimpleDateFormat df = Utils.simpleDateFormat; 
    String dateStr = df.format(date);
    
    Hashtable transactionData = new Hashtable();
    
    // Seeds every save attribute so columns not set below still have a value; needs the static
    // save configuration already built.
    Utils.initDataSet(transactionsAStrSave, transactionData); 
    
    transactionData.put("Transaction_Date", dateStr);
    
    if(debit) {
        transactionData.put("Debit", totalAmount);                  
        transactionData.put("Credit", "0");        
    } else {
        transactionData.put("Credit", totalAmount);        
        transactionData.put("Debit", "0");        
    }
        
    transactionData.put("Account", account);                   
    transactionData.put("Classification", comment);     
    transactionData.put("State", "Deposited");     
    transactionData.put("Comment", reference);     
        
    configureAttr.writeTextUToDB("CashTransactionInfo", transactionsAStrSave, transactionData, "");
    
    Vector trData = new Vector();    
    // The new id is recovered as the largest Transaction_ID, taken as the row just written.
    String sql =" SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
    
    useDB.getInstance(Utils.dbName);    
    useDB.selectSet(sql, trData);    
    String transactionId =(String)trData.elementAt(0);
    
     // update account balance
    transactionsCashAccTableModel.updateAccountBalanceTr(transactionId, account,  
                                 totalAmount, dateStr,  debit);
       // end update account balance
    
    return transactionId;
            
  }
  
  /**
   * Builds the save column lists: all configured captions and attributes except the last, then
   * Debit, Credit, Account, State and a final null. For captions [Date, Comment, X] the result is
   * [Date, Comment, Debit, Credit, Account, State, null]. The four added names are registered in
   * transactionsNameVal with their type codes.
   */
  static void createSaveConf() {
        Vector trCStr = new Vector();
        Vector trAStr = new Vector();
  
        for(int i=0;i< transactionsCStr.length-1; i++)  trCStr.add(transactionsCStr[i]);
      
            trCStr.add("Debit");
            trCStr.add("Credit");
            trCStr.add("Account");            
            trCStr.add("State");            
            trCStr.add(null);
        
        
        for(int i=0;i< transactionsAStr.length-1; i++)  trAStr.add(transactionsAStr[i]); 
  
            trAStr.add("Debit");    
            trAStr.add("Credit");
            trAStr.add("Account");            
            trAStr.add("State");            
            trAStr.add(null);
             
    transactionsCStrSave = (String[]) trCStr.toArray(transactionsCStrSave);   
    transactionsAStrSave = (String[]) trAStr.toArray(transactionsAStrSave);
    
    String[] name = new String[] {"Debit", "Credit", "Account", "State"};
    String[] caption = new String[] {"Debit", "Credit", "Account", "State"};
    String[] type = new String[] {"3", "3", "6", "0"};
    
    configureAttr.addAttrDataFormat(name, caption, type,transactionsNameVal);
    
  } 
  
  /**
   * Only one of Debit or Credit receives the amount widget: Debit when type is 2, Credit
   * otherwise.
   */
  Hashtable createSaveFieldHashTable() {
    Hashtable out = new Hashtable();
    out.putAll(feildLHCashTransactionInfo);
    
   if(type==2)   out.put("Debit", amount);
     else  out.put("Credit", amount);
    
   out.put("Account", accountNu); 
   out.put("Classification", classification); 
   out.put("State", stateField);    
    
   return out;
  }
  
  /**
   * Seeding from the save attributes means the row map also has Debit, Credit, Account and State
   * keys before any download.
   */
  protected void init0() {
    feildLHCashTransactionInfo = new Hashtable(transactionsCStr.length);
     
    dtaHCashTransactionInfo = new Hashtable();
    
    Utils.initDataSet(transactionsAStrSave, dtaHCashTransactionInfo); 
    
  }
  
  
  /**
   * Builds the configured fields panel that initA later adds as the first tab.
   */
  protected void init2() {
    transactions = setupAPanel(transactionsCStr, transactionsTypeInt,
                            feildLHCashTransactionInfo, transactionsSlStr,
                            transactionsDfStr, "CashTransactionInfo Details", false);
    
    
            }
  
   @Override
   protected void downloadTheData(String transactionsId) {
    String query = new StringBuilder("SELECT * FROM CashTransactionInfo WHERE Transaction_ID='")
             .append(transactionsId).append("' ").toString();    
   
      useDB.getInstance(dbName);
      useDB.selectUnique(query, dtaHCashTransactionInfo);
      
       setType();
   }
   
   
  void updateDebitCredit() {
    if(type==2)   amount.setText((String)dtaHCashTransactionInfo.get("Debit"));
     else amount.setText((String)dtaHCashTransactionInfo.get("Credit"));
    
  }
   
   /**
   * SavePressed
   */
  @Override
  protected void savePPressed(String panelName){
       
    String sqlWhere = null;
    if (recordId!=null && recordId.length()>0)  sqlWhere = new StringBuilder(" WHERE Transaction_ID='").append(recordId).append("' ").toString();
      else sqlWhere = "";
     
   setDCFields();
    
    configureAttr.writeTextUToDB("CashTransactionInfo", 
                                 transactionsAStrSave, 
                                 transactionsCStrSave, 
                                 feildLHCashTransactionInfoSave, 
                                 sqlWhere, null, recordId, false, false); 
    
  
  // Lets the parent pane or list show the saved row.
  refreshList();
 }
        
  
  /**
   * setupTheData: setup the data for some components of the table
   */
 @Override
protected void setupTheData(){      
      amount =  new ANumericField(10);
      
      createAccountNuBox();      
      createClassBox();   
      
      stateField =new JTextField(25);
      stateField.setEditable(false);
     
}
  
  /**
   * Shows the stored classification and account in the combo boxes; must run after setupTheData
   * created them.
   */
  protected void setupTheData1(){
   
      classification.setSelectedItem((String)dtaHCashTransactionInfo.get("Classification"));
      accountNu.setSelectedItem((String)dtaHCashTransactionInfo.get("Account"));
           
  }
 
  
protected void downloadTheAccountID() {
  accountIDs = new Vector();
  
  String query ="SELECT Account_Number FROM AccountCash ";
              useDB.getInstance(dbName);
              useDB.selectSet(query, accountIDs);
}
  
  
  /**
   * Items appear in the order the query returns them; each selection change is forwarded to
   * AccountNuPressed.
   */
  void createAccountNuBox() {
    
     downloadTheAccountID();
       
     accountNu = new JComboBox();            
        for(int i=0; i<accountIDs.size();i++)  
          accountNu.addItem(accountIDs.elementAt(i));
     
       accountNu.addActionListener(new ActionListener(){            
           public void actionPerformed(ActionEvent e) {
             AccountNuPressed();
           }
         });
       
  }
  
  
  
  /**
   * setType maps these to types: Deposit and Interest give 2, Withdrawal, Loan Payment and Account
   * Fee give 1, General and Transfer give 0.
   */
  void createClassBox(){  
    classification = new JComboBox();      
          
       classification.addItem("General");                 
       classification.addItem("Deposit");                 
       classification.addItem("Withdrawal");            
       classification.addItem("Transfer");            
       classification.addItem("Interest");            
       classification.addItem("Loan Payment");            
       classification.addItem("Account Fee");            
           
  }
  
  
  void AccountNuPressed() {
    
  }
  
  
  /**
   * Starts from 0 and lets each matching group override it. Example: Interest gives 2, so the
   * amount is a Debit and the deposit layout is used; Transfer stays 0 and is handled as a
   * withdrawal.
   */
  void setType() {
    type=0;
    
    if(((String)dtaHCashTransactionInfo.get("Classification")).equals("Deposit") ||
       ((String)dtaHCashTransactionInfo.get("Classification")).equals("Interest") || 
       ((String)dtaHCashTransactionInfo.get("Classification")).equals("Sale Payment")) type=2;
    
    if(((String)dtaHCashTransactionInfo.get("Classification")).equals("Withdrawal") || 
       ((String)dtaHCashTransactionInfo.get("Classification")).equals("Loan Payment") ||
       ((String)dtaHCashTransactionInfo.get("Classification")).equals("Account Fee")) type=1;
         
  }
  
  
 void setDCFields() {
 }

  
  @Override
protected GridBagLayout specifyHeadLayout(){
    
    if(type==2)   return specifyHeadDepositLayout();
    else    return specifyHeadWithdrawalLayout();
   
  }
  
  
  /**
   * Rows, top to bottom: a blank spacer row, account label and box with amount, classification
   * with processing state, then a full-width spacer added with weightx 0. Blank labels pad the
   * first and last columns; REMAINDER ends each row.
   */
  protected GridBagLayout specifyHeadWithdrawalLayout() {
    
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
   
      
       c.gridheight = 1;  c.gridwidth = 1;  c.fill = GridBagConstraints.BOTH;
       c.weightx = 1.0;  makeComponent(new JLabel(" "),gridbag,c); 
         c.gridwidth = GridBagConstraints.REMAINDER;  makeComponent(new JLabel(" "),gridbag,c);
       
      c.gridheight = 1; c.gridwidth = 1;  makeComponent(new JLabel(" "),gridbag,c);      
      JLabel accountNuCrL =  new JLabel("Bank Account Withdrawal  ");         
         makeComponent(accountNuCrL,gridbag,c);
       makeComponent(accountNu,gridbag,c);
       makeComponent(new JLabel("     "),gridbag,c);
                  
       JLabel creditL =  new JLabel("Amount      ");         
         makeComponent(creditL,gridbag,c);
        makeComponent(amount,gridbag,c);        
        c.gridwidth = GridBagConstraints.REMAINDER;  makeComponent(new JLabel(" "),gridbag,c); 
      
       c.gridheight = 1; c.gridwidth = 1;  makeComponent(new JLabel(" "),gridbag,c);  
     JLabel classificationL =  new JLabel("Transaction Type ");         
         makeComponent(classificationL,gridbag,c);
      makeComponent(classification,gridbag,c);   
      makeComponent(new JLabel("     "),gridbag,c);
       
      JLabel statusL =  new JLabel("Processing Status");         
         makeComponent(statusL,gridbag,c);  
         makeComponent(stateField,gridbag,c);        
       c.gridwidth = GridBagConstraints.REMAINDER;  makeComponent(new JLabel(" "),gridbag,c);
      
      
        c.weightx = 0.0;  c.gridwidth = GridBagConstraints.REMAINDER;
        makeComponent(new JLabel("      "),gridbag,c);
        
        return gridbag;
  }
  
  
  /**
   * Same grid as the withdrawal layout; only the account label text differs.
   */
  protected GridBagLayout specifyHeadDepositLayout() {
    
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
   
      
       c.gridheight = 1;  c.gridwidth = 1;  c.fill = GridBagConstraints.BOTH;
       c.weightx = 1.0;  makeComponent(new JLabel(" "),gridbag,c); 
         c.gridwidth = GridBagConstraints.REMAINDER;  makeComponent(new JLabel(" "),gridbag,c);
       
      c.gridheight = 1; c.gridwidth = 1;  makeComponent(new JLabel(" "),gridbag,c);      
      JLabel accountNuCrL =  new JLabel("Bank Account Deposit  ");         
         makeComponent(accountNuCrL,gridbag,c);
       makeComponent(accountNu,gridbag,c);
       makeComponent(new JLabel("     "),gridbag,c);
                  
       JLabel debitL =  new JLabel("Amount      ");         
         makeComponent(debitL,gridbag,c);
        makeComponent(amount,gridbag,c);
         c.gridwidth = GridBagConstraints.REMAINDER;  makeComponent(new JLabel(" "),gridbag,c); 
      
       c.gridheight = 1; c.gridwidth = 1;  makeComponent(new JLabel(" "),gridbag,c);  
     JLabel classificationL =  new JLabel("Transaction Type ");         
         makeComponent(classificationL,gridbag,c);
      makeComponent(classification,gridbag,c);   
      makeComponent(new JLabel("     "),gridbag,c);
       
      JLabel statusL =  new JLabel("Processing Status");         
         makeComponent(statusL,gridbag,c);  
         makeComponent(stateField,gridbag,c);        
       c.gridwidth = GridBagConstraints.REMAINDER;  makeComponent(new JLabel(" "),gridbag,c);
      
      
        c.weightx = 0.0;  c.gridwidth = GridBagConstraints.REMAINDER;
        makeComponent(new JLabel("      "),gridbag,c);
        
        return gridbag;
  }
  
  @Override
protected JPanel theHeadPanel() {
   
        JPanel thePanel = new JPanel(new BorderLayout());
        JPanel headPanel = theHeadPanelMain(null,null);
      
        JPanel bottomMargin = new JPanel(new BorderLayout()); 
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground(Color.white);
        bottomMargin.add(new JLabel("        TRANSACTION "),"Center");
        
        thePanel.add(headPanel,"Center");
        thePanel.add(bottomMargin,"South");
       
        return thePanel;
  }
  
   
 @Override
protected void refreshList() {
  
  if (theParent.getClass().getName().indexOf("Pane")>0 &&
       ((AccountCashPane)theParent).transactionsCashList!=null ) 
           ((AccountCashPane)theParent).transactionsCashList.refreshTheList("");
  
   if (theParent.getClass().getName().indexOf("List")>0) 
           ((transactionsCashList)theParent).refreshTheList("");
   
  
 }
  
 
 /**
   * reportPressed
   */
 @Override
public void reportPressed(){
    parNames ="Title|Transaction ID|Classification|Transaction Date|Credit Account|Credit|Debit Account|Debit|State|Reference|Comment|Payment Method|";
    
    parValues = new StringBuilder("Bank Transaction |").append(recordId).append("|")
                .append((String)dtaHCashTransactionInfo.get("Classification")).append("|")
                .append((String)dtaHCashTransactionInfo.get("Transaction_Date")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Credit_Account")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Credit")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Debit_Account")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Debit")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("State")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Reference")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Comment")).append("|") 
                .append((String)dtaHCashTransactionInfo.get("Payment_Method")).append("|").toString();
             
    
        theTableModel tm = null;       
    super.reportPressedR("transactionCashDetailsReport",  tm);
  }
 
 
 void insertTabs() {
         if(transactionsCashDetailsP==null) {
         transactionsCashDetailsP = new transactionsCashDetailsP(recordId, this);
         transactionsCashDetailsP.transactionType =(String) classification.getSelectedItem();
         transactionsCashDetailsP.setParentData(dtaHCashTransactionInfo);  
         transactionsCashDetailsP.setParentClass(this);  
            
         ((JTabbedPane)tabs).addTab("Journal Reference",  null, transactionsCashDetailsP );              
       }
       
       }
 
  
  @Override
public void savePressed() {
  String name, type;
  
  if ( recordId==null ) {      
    // The confirmation label says deposit when accountCashTableModel.isDeposit accepts the
    // selected classification, otherwise withdrawal.
    name = PropNames.getS("bt_withdrawal_caption");
    
      type = (String) classification.getSelectedItem();
      if(accountCashTableModel.isDeposit(type))   
          name = PropNames.getS("bt_deposit_caption");
    
      saveP.jLabelText.setText(new StringBuilder("<HTML><FONT color='#00FF00'>").append( name).append("</FONT></HTML>").toString());
      savePPressed("");
      
      Vector dta = new Vector();
      String query = "SELECT MAX(Transaction_ID) FROM CashTransactionInfo ";
    
      useDB.getInstance(dbName);
      useDB.selectSet(query, dta);
      recordId = (String)dta.elementAt(0);
      downloadTheData(recordId);
    
      setupPanels();  
    
 } else {     
  
    // The empty amount check applies only to existing records; new ones are saved without it.
    if(amount.getText()==null || amount.getText().trim().length()==0) {
        AOptionPane.showMessageDialog(this, "The transaction amount is not set");                     
      return;
    }
        
     String classStr = (String) classification.getSelectedItem();
       
      // A record already Deposited is left untouched, so balance and journal are not booked twice.
      if(!stateField.getText().equals("Deposited")) {
          stateField.setText("Deposited");
          savePPressed("");
          setDCFields();         
       // update  account cash balance
        if(this.type!=2) 
             transactionsCashAccTableModel.updateAccountBalanceTr(recordId, (String) accountNu.getSelectedItem(),  
                                 NumberUtils.showMoney(amount.getValue().doubleValue()), (String) dtaHCashTransactionInfo.get("Transaction_Date"), false);
        else 
             transactionsCashAccTableModel.updateAccountBalanceTr(recordId,  (String)accountNu.getSelectedItem(),  
                                 NumberUtils.showMoney(amount.getValue().doubleValue()), (String) dtaHCashTransactionInfo.get("Transaction_Date"), true);
    
      // transactionsCashDetailsP exists here because initA calls setupPanels for every non-empty
      // record id.
      transactionsCashDetailsP.updateTransactionStatus("Deposited", recordId);        
       // end update account balance
      
    // Runs only when the state was changed above, so the journal entry is booked once.
    if(classStr.equals("Interest") || classStr.equals("Account Fee"))
           recordInterestAccountFee(classStr);
      }

  }
  
 }
 
 /**
  * Interest uses the row's Credit_Account and Account Fee its Debit_Account; other classes would
  * pass an empty account and "0", but savePressed calls this only for those two.
  */
 void recordInterestAccountFee(String classStr)  {
  
    String   dateStr = (String) dtaHCashTransactionInfo.get("Transaction_Date");
    String account =""; 
    String totalAmount ="0";
     
    if(classStr.equals("Interest")) {     
        account = (String) dtaHCashTransactionInfo.get("Credit_Account");
        totalAmount =  NumberUtils.showMoney(amount.getValue().doubleValue());
         
    } else  if(classStr.equals("Account Fee")) {    
        account= (String) dtaHCashTransactionInfo.get("Debit_Account");
        totalAmount =  NumberUtils.showMoney(amount.getValue().doubleValue());
     }
    
     recordInterestAccountFee(classStr, dateStr, account, totalAmount, recordId);
      
  }
  
 
 /**
  * Falls back to the current date when dateStr is empty or cannot be parsed. Interest looks up the
  * income and asset accounts linked to account, Account Fee the asset and expense accounts, and
  * each books one journal transaction with the amount, class name and recordId as references.
  */
 static void recordInterestAccountFee(String classStr, String dateStr, String account, String totalAmount, String recordId) {
    Date date = new Date(); 
    SimpleDateFormat df = Utils.simpleDateFormat; 
    
    if(dateStr!=null && dateStr.length() >0) {     
       try {
          date = df.parse(dateStr);
        } catch (Exception e) {} 
    } 
       
     
          
   if(classStr.equals("Interest")) {     
    
          String assetAcc = AccountCashDetails.getAccount(account, "Assets", 0);  
          String intAcc = AccountCashDetails.getAccount(account, "Income", 0); 
          
            TransactionsDetails.createTransaction(intAcc, assetAcc, 
                 null, totalAmount, "0", "Interest", 
                 recordId, "Interest", recordId, date, true);
          
            
       } else  if(classStr.equals("Account Fee")) {    
            String assetAcc = AccountCashDetails.getAccount(account, "Assets", 0);    
            String  feeAcc = AccountCashDetails.getAccount(account, "Expense", 0); 
          
            TransactionsDetails.createTransaction(assetAcc, feeAcc, 
                                                  null, totalAmount, "0", "Account Fee", 
                                                  recordId, "Account Fee", 
                                                  recordId, date, true);
     }
 
   
 }
    
  
 @Override
public void dispose() {
    if (transactionsCashDetailsP!=null && transactionsCashDetailsP.sListForm!=null)
             transactionsCashDetailsP.sListForm.dispose();
        
     super.dispose();
  }
 
 @Override
protected JPanel theButtonPanel() {
    JPanel buttonPanel = super.theButtonPanel();
        
    String title = recordId!=null?"<HTML><FONT color='#00FF00'>Deposit</FONT></HTML>":"Register"; 
    if(!stateField.getText().equals("Deposited")){
        JButton save= new JButton();
        saveP =Utils.specifyBtn(this,save, title);
        save.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                savePressed();
            }
         });
        buttonPanel.add(saveP);
        }       
   if(recordId==null) {  
    reportP.setVisible(false);
   }else if(!stateField.getText().equals("Deposited")){
        String title0 = "<HTML><FONT color='#FF0000'>Cancel</FONT></HTML>";          
              JButton cancel= new JButton();
              cancelP =Utils.specifyBtn(this,cancel, title0);
              cancel.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent e) {
                      cancelPressed();
                  }
               }); 
          buttonPanel.add(cancelP);
      }         
    return buttonPanel;
    }
 
 /**
  * Deletes the record through transactionsCashList with its current state text, hides the window,
  * then refreshes the parent list.
  */
 void cancelPressed() {
    String state = stateField.getText();
    transactionsCashList.deleteTheRecord(recordId, state);
    this.setVisible(false);
    refreshList();
 }


}
