/*
 * Shows and edits the investment transactions that are linked to one cash transaction (recordId)
 * through the AccTransactionInvestmentsX link table. The constructor builds a list panel of the
 * linked TransactionInfo rows; picking a row loads its details, and the search form fills the
 * new-entry panel through runChildCommand. Saving writes a link row and deleting removes one.
 * After each add or delete, updateThePrice adjusts the parent's Debit or Credit total and saves
 * the parent. Edits are refused while the parent's State is Cleared or Deposited. The static
 * createTransactionTransaction creates a whole cash transaction and links a set of transactions to
 * it in one call.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.accounting.TransactionsList;
import venice.view.accounting.transactionsSearch;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;
import venice.view.theList;
import venice.view.theListPane;

public class transactionsInvestmentsDetailsP extends TheDetailsPane {

/**
 * Element is used to add details info in a list 
 */
   protected transactionsSearch sForm = null;
   protected TransactionsList sListForm = null;
   /**
    * Holds the transaction picked in the search list (filled by runChildCommand) until
    * savePPressed links it.
    */
   Hashtable dtaHTransaction = new Hashtable();
   /**
    * These arrays and the name map are read once, when the class loads, from the
    * "TransactionInfoP" configuration, and every instance shares them.
    */
   static String[] entryPanelCStr = configureAttr.getDetCaptionsS("TransactionInfoP","TransactionInfoP");;
   static String[] entryPanelTypeInt =configureAttr.getDTypeS("TransactionInfoP","TransactionInfoP") ; 
   static String[] entryPanelAStr =configureAttr.getDetAttrsS("TransactionInfoP") ;
   static String[] entryPanelDfStr = configureAttr.getDDefaultsS("TransactionInfoP","TransactionInfoP"); 
   static String[] entryPanelSlStr = configureAttr.getDSelectionS("TransactionInfoP","TransactionInfoP"); 
   static Hashtable entryPanelNameVal = configureAttr.getAttrData("TransactionInfoP","TransactionInfoP") ;
   protected String dbName = Utils.dbName ;
    String transactionId = new String() ;
    String classId = new String() ;

  public transactionsInvestmentsDetailsP(String recordId, Object parent)
  {
  
      super( recordId, parent);
      init() ;
      // Lists the TransactionInfo rows whose link rows point at this cash transaction;
      // refreshTheLists runs the same query.
      String sql =  "SELECT p.*  FROM TransactionInfo p, AccTransactionInvestmentsX k WHERE " + 
                    " k.Investments_Transaction_ID='" + recordId +
                    "' AND " +  " p.Transaction_ID=k.Transaction_ID ";
      theEntryPanel=
            new theListPane( new transactionsTableModel(sql))
            {
              // A list row id is '#'-separated and its first part is the Transaction_ID; it is
              // stored as entryId so that L3PPressed can delete that link later.
              protected void runChildCommand(String id, String name)
              {
                 String[] ids = id.split("#") ;
                 entryId = ids[0] ;
                 transactionsInvestmentsDetailsP.this.displayDetails("Entry") ;
              };

            };
      // init must already have built entryPanel, entryPanelA and entryListButtonPanel, because
      // they are passed in here.
      entryPanelL = setupListEmbedPanel(theEntryPanel, entryPanelA,
                                               entryPanel, entryListButtonPanel, entryDetailButtonPanel,
                                               "Entry");
    theEntryPanel.setVisible(true);
    entryListButtonPanel.setVisible(true);
    // Both the list field map and the details field map are filled from the empty data set that
    // init prepared.
    fillTheDataS( feildLHEntry, dtaHEntry,  entryPanelNameVal);
    fillTheDataS( feildLHEntryDetails, dtaHEntry , entryPanelNameVal);
    add(entryPanelL, BorderLayout.CENTER);

  }

    /**
     * Builds the field maps and both panels: the list panel under the name "EntryN" and the
     * details panel under the name "Entry". Those names are the panelName values that the button
     * handlers check.
     */
    protected void init()
    {
       feildLHEntry = new Hashtable(entryPanelCStr.length);
       dtaHEntry = new Hashtable(entryPanelAStr.length);
       feildLHEntryDetails = new Hashtable(entryPanelCStr.length);
       entryPanel = setupLPanel(entryPanelCStr, entryPanelTypeInt,feildLHEntry, entryPanelSlStr,
                                 entryPanelDfStr , "EntryN", 0);
       entryPanelA = setupAPanel(entryPanelCStr, entryPanelTypeInt,
                                       feildLHEntryDetails, entryPanelSlStr,
                                       entryPanelDfStr , "Entry", false);
       entryListButtonPanel = theListButtonPanel("Entry");

     Utils.initDataSet(entryPanelAStr, dtaHEntry);

    }

    /**
     * The columns of a link row, used for every write to AccTransactionInvestmentsX in this class.
     */
    static String [] attrStr = {"Transaction_ID", "Investments_Transaction_ID"};

  protected void  savePPressed(String panelName)
  {
      // The lock is read from the parent's data, so a confirmed parent blocks saving every entry.
      String state= (String) ((transactionsInvestmentsDetails)theParent).dtaHCashTransactionInfo.get("State");
      if (state.equals("Cleared") ||  state.equals("Deposited"))
      {
           AOptionPane.showMessageDialog(((theList) ((transactionsInvestmentsDetails)theParent).theParent).desktop, "The Transaction information is confirmed and cannot be changed");
           
      }
      else
       if(panelName.equals("EntryN"))
       {

           // An empty or null id means nothing was picked from the search list, so no link row is
           // written and the price stays the same.
           transactionId = (String) dtaHTransaction.get("Transaction_ID");
           if( transactionId != null  && transactionId.length() > 0)
           {
              String sqlWhere=   " WHERE Investments_Transaction_ID='" + recordId +
                                   "' AND "+"Transaction_ID='" + transactionId +"'";
              Hashtable dta= new Hashtable();
              dta.put("Transaction_ID", new String(transactionId));
              dta.put("Investments_Transaction_ID", new String(recordId));
              configureAttr.writeTextFToDB("AccTransactionInvestmentsX", attrStr, dta, sqlWhere);
           String trType=  configureAttr.getFieldData(feildLHEntry.get("Classification"));
           // Type 0 adds the new entry's amounts to the parent total; the classification decides
           // whether Credit or Debit is updated.
           updateThePrice(0,trType);
          }

      }
      // These run even when the save was refused, so the lists and totals are redrawn either way.
      refreshTheLists(panelName);
      showTheList(panelName);
      updateTransactionValues();
  }
  public static String getDefaultAccount()
  {
     return "";
  }
  /**
   * Builds one CashTransactionInfo row for amount and links each id in transactionId to it. If
   * depositWithdraw is true, the amount is a credit of type Deposit to the default account;
   * otherwise it is a debit of type Withdrawal. Returns false without writing anything when the
   * default account is empty.
   */
  public static boolean createTransactionTransaction(Object parent,Vector transactionId, String type, String amount,String comment, 
                                                        String dateS, boolean depositWithdraw)
  {
      String wrkAccount = getDefaultAccount() ;
      boolean cashDebit = !depositWithdraw ;
      String classification = "Deposit" ;
      String debit="0" ;
      String credit="0" ;
      String credit_Account= wrkAccount ;
      String debit_Account="";
      amount = Utils.processDollarAmount(amount) ;
      if( depositWithdraw)
      {
        debit = "0" ;
        credit = amount ;
        credit_Account= wrkAccount ;
        debit_Account="";
        classification="Deposit" ;
      }
      else
       if(!depositWithdraw) 
       {
        debit = amount ;
        credit = "0" ;
        credit_Account= "" ;
        debit_Account=wrkAccount ;
        classification="Withdrawal" ;
       }
       // Checked only after the amounts are set up, but before any database write.
       if (wrkAccount== null || wrkAccount.length() == 0 )
      {
              AOptionPane.showMessageDialog("The Default  Account has not been defined \n To use the feature   please specify Default  Bank Account ");
              return false ;
      }
      Hashtable dta =new Hashtable() ;
      // An empty date becomes the current time in the form "yyyy-MM-dd HH:mm".
      if( dateS == null || dateS.length() ==0 )
         {
            SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateS = df.format(new Date());
         }
      dta.put("Transaction_Date", dateS);
      dta.put("Status", "Completed");
      // A reference is stored only when exactly one transaction is linked.
      if( transactionId.size() == 1)
         dta.put("Reference", (String) transactionId.elementAt(0));
      dta.put("Comment", comment);
      dta.put("Debit", debit);
      dta.put("Credit",credit);
      dta.put("Debit_Account", debit_Account);
      dta.put("Credit_Account", credit_Account);
      dta.put("State", "Deposited");
      dta.put("Classification", classification);
 
      configureAttr.writeTextUToDB("CashTransactionInfo", transactionsInvestmentsDetails.transactionsAStrSave, dta, null);
      String transactionIdS = new String() ;
      // The id of the new row is taken as the highest Transaction_ID in the table, so this relies
      // on the insert above producing the largest id.
      String query= "SELECT MAX(Transaction_ID) FROM CashTransactionInfo" ;
      Vector dtaV= new Vector();
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(query,  dtaV);
      String recordId = (String) dtaV.elementAt(0);
      for(int i=0; i < transactionId.size(); i++)
      {
          transactionIdS= (String) transactionId.elementAt(i);
          dta=new Hashtable() ;
          dta.put("Transaction_ID",transactionIdS);
          dta.put("Investments_Transaction_ID", recordId);
          String sqlWhere = " WHERE Investments_Transaction_ID='" + recordId +
                            "' AND "+"Transaction_ID='" + transactionIdS +"'";
          configureAttr.writeTextFToDB("AccTransactionInvestmentsX", attrStr, dta, sqlWhere);

      }
     // cashDebit is the opposite of depositWithdraw: a withdrawal passes true.
     transactionsInvestmentsAccTableModel.updateAccountBalanceTr(recordId, dateS,
                                                                  wrkAccount, amount,cashDebit);
     return true ;
  }
 /**
  * Deletes the link for the selected entry and subtracts the amounts that displayDetails captured.
  * classId must therefore come from a displayDetails call for that same entry.
  */
 protected void  L3PPressed(String panelName)
 {
    String state= (String) ((transactionsInvestmentsDetails)theParent).dtaHCashTransactionInfo.get("State");
    if (state.equals("Cleared") ||  state.equals("Deposited"))
    {
         AOptionPane.showMessageDialog(((transactionsInvestmentsDetails)theParent).desktop, "The Transaction information is confirmed and cannot be changed");
    }
    else
    {
        if( panelName.equals("Entry"))
        {
           AccountingUtils.update("DELETE FROM AccTransactionInvestmentsX WHERE Transaction_ID=? AND Investments_Transaction_ID=?",
                                  theEntryPanel.entryId, recordId);
           updateThePrice(1,classId);
        }
        refreshTheLists(panelName);
    }
 }
 protected void  A2PPressed(String panelName)
 {
        TransactionSerachPressed();

 }

  /**
   * Loads the chosen TransactionInfo row by Transaction_ID. It keeps the row's debit and credit so
   * a later delete (type 1) or update (type 2) can take them off the parent total.
   */
  protected void  displayDetails( String  name)
  {
      tableNameS = "TransactionInfo";
      keyAttrNameS = "Transaction_ID" ;
      displayDetails( name, entryPanelNameVal);
      calculateThePrce(false);
      transactionAmountD= debitAmount ;
      transactionAmountC= creditAmount ;
      // The classification comes from the list panel first; if that is empty, the details panel is
      // used.
      classId=  configureAttr.getFieldData(feildLHEntry.get("Classification"));
      if (classId==null || classId.length() == 0)
         classId=  configureAttr.getFieldData(feildLHEntryDetails.get("Classification"));

   }
   /**
    * Sets State on every TransactionInfo row linked to cashTrId in one UPDATE.
    */
   static void updateTransactionStatus(String state, String cashTrId)
   {
     String query = "UPDATE TransactionInfo SET State='" + state + "' WHERE Transaction_ID IN ( SELECT Transaction_ID " +
                    " FROM AccTransactionInvestmentsX WHERE " + " Investments_Transaction_ID='" + cashTrId +
                    "' ) " ;
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query, null);
   }

   protected void  refreshTheLists(String panelName)
  {

      String sql =  "SELECT p.*  FROM TransactionInfo p, AccTransactionInvestmentsX k WHERE " +
                    " k.Investments_Transaction_ID='" + recordId +
                    "' AND " +  " p.Transaction_ID=k.Transaction_ID ";
      // A new sorter is needed because the query is run again from scratch; refreshTheList then
      // redraws the list.
      theEntryPanel.sorter  =  new TableSorter(new transactionsTableModel(sql));
      theEntryPanel.refreshTheList();

   }
   public void TransactionSerachPressed()
   {
           // The search window is created once and added to the desktop; later calls only show it
           // again.
           if( sListForm == null)
           {
             sListForm =  new TransactionsList("Transactions",((TheDetails) theParent).desktop,
                                                               this,
                                                               "SELECT * FROM TransactionInfo WHERE State='Confirmed' ");
             ((TheDetails) theParent).desktop.add(sListForm,MainPane.DOCLAYER);
          }
          sListForm.setTheDetails(this);
           sListForm.setLocation(100,100);
           sListForm.setVisible(true);

  }

     /**
      * Called by the search list with a '#'-separated row id. Index 0 is the id, 1 the date, 3 the
      * debit, 4 the credit, 5 the credit account, 6 the debit account and 7 the classification.
      */
     public void runChildCommand(String id, String name)
     {
          if (id != null && id.length() > 0)
          {
              String[] ids = id.split("#") ;
            SimpleDateFormat df =  Utils.simpleDateFormat;
            Date date = new Date();
            try
              {
               date = df.parse(ids[1]);
              }
            catch(Exception ev)
              {
               // If the date cannot be read, the method returns before dtaHTransaction changes, so
               // the earlier pick stays in place.
               AOptionPane.showMessageDialog("The Transaction date could not be read: " + ids[1]);
               return;
              }
            df =Utils.simpleDateFormat;
            dtaHTransaction.put("Transaction_ID", ids[0]);
            dtaHTransaction.put("Classification", ids[7]);
            dtaHTransaction.put("Transaction_Date", df.format(date));
            dtaHTransaction.put("Debit_Account", ids[6]);
            dtaHTransaction.put("Credit_Account", ids[5]);
            dtaHTransaction.put("Debit", ids[3]);
            dtaHTransaction.put("Credit", ids[4]);;
            fillTheDataS( feildLHEntry, dtaHTransaction,  entryPanelNameVal);
          }
     }
/**
 * When a Total_Price is present, it is added to the parent's debit, and debit and credit are both
 * set to that sum. For example, a debit of 50 and a total of "20" make both 70.
 */
void updateTransactionValues()
{
    transactionsInvestmentsDetails td= (transactionsInvestmentsDetails) theParent ;
    if( (String) dtaHTransaction.get("Total_Price") != null)
    {
       String total=(String) dtaHTransaction.get("Total_Price");
       if( total != null && total.length()> 0)
       {
           double totalF = NumberUtils.stringToMoney(total);
           double valF= td.debit.getValue()+totalF ;
           td.debit.setValue(valF);
           td.credit.setValue(valF);
       }
    }
}
 /**
  * The amounts of the entry last shown by displayDetails, subtracted when that entry is deleted or
  * replaced.
  */
 double transactionAmountD = 0 ;
 double transactionAmountC = 0 ;
 /**
  * Working amounts set by calculateThePrce from whichever panel it reads.
  */
 double debitAmount = 0 ;
 double creditAmount = 0 ;
 /**
  * Type 0 adds the new entry, 1 removes the shown entry, 2 replaces it. Only a trType starting
  * with "Sale" (which updates Credit) or with "Purchase Order" (which updates Debit) changes the
  * parent data. Example: parent Debit "100.00", a new entry debit of 25 and a "Purchase Order"
  * type store Debit 125.00. The parent is then saved whatever the type.
  */
 public void updateThePrice(int type, String trType)
 {

      double oldPriceD = 0 ;
      double oldPriceC = 0 ;
      if (parentDataHash.get("Debit") != null && ((String) parentDataHash.get("Debit")).length() > 0)
         oldPriceD = NumberUtils.stringToMoney((String) parentDataHash.get("Debit"));
      if (parentDataHash.get("Credit") != null && ((String) parentDataHash.get("Credit")).length() > 0 )
         oldPriceC = NumberUtils.stringToMoney((String) parentDataHash.get("Credit"));
      double updatedPriceD = oldPriceD;
      double updatedPriceC = oldPriceC;
      calculateThePrce(true);
      switch(type)
      {
          case 0: //Add
             calculateThePrce(true);
             updatedPriceD = oldPriceD +  debitAmount ;
             updatedPriceC = oldPriceC +  creditAmount ;
             break ;
          case 1: //Delete
             updatedPriceD = oldPriceD -  transactionAmountD ;
             updatedPriceC = oldPriceC -  transactionAmountC ;
             break ;
          case 2: //Update
             calculateThePrce(false);
             updatedPriceD = oldPriceD +  debitAmount  - transactionAmountD;
             updatedPriceC = oldPriceC +  creditAmount - transactionAmountC;
             break ;
      }
      String updatedPriceDS= NumberUtils.showMoney(updatedPriceD);
      String updatedPriceCS= NumberUtils.showMoney(updatedPriceC);
      if(trType.startsWith("Sale"))
      {
        parentDataHash.put("Credit", updatedPriceCS);
      }
      else
      if(trType.startsWith("Purchase Order"))
      {
        parentDataHash.put("Debit", updatedPriceDS);
      }
      ((transactionsInvestmentsDetails) parentClass).updateDebitCredit();
      ((transactionsInvestmentsDetails) parentClass).savePPressed1("CashTransactionInfo Details");
 }
 /**
  * newEntry true reads the amounts from the new-entry list panel fields, false from the details
  * panel fields; both amounts are reset first.
  */
 protected void  calculateThePrce(boolean newEntry)
 {
  debitAmount = 0 ;
  creditAmount = 0 ;

  Hashtable dtaF = (newEntry) ? feildLHEntry : feildLHEntryDetails ;
  debitAmount =  NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Debit")));
  creditAmount =  NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Credit")));

 }

}
