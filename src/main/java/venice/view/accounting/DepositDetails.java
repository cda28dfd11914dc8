/*
 * Dialog for recording a bank deposit. The top band picks the cash account and holds the reference
 * field. The top panel holds payer, comment, date and total, and the centre table, hidden at
 * first, lists the category accounts the total is split across. Editing the total reveals the
 * table and, when an account name was given, fills its first row. An opened record is reloaded by
 * setTheData and the table's fillTheData. savePressed checks that the rows balance and are
 * complete, replaces any existing transaction, then writes the header, the cash-account journal
 * line and one line per row.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AOptionPane;
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.accounting.accPayment.CheckTable;
import venice.view.accounting.accPayment.CheckTableModel;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.editTableModel;

//==========================================================================================
public  class DepositDetails extends CheckDetails
{ 
   /**
    * Free-text comment, built in createTop; saved into and reloaded from the transaction's Comment
    * column.
    */
   protected JTextField comment;
   /**
    * Reference field built in createTopBand; maps to the Reference column.
    */
   protected JTextField commentRefF;
   /**
    * Category account that totalFAction uses to prefill row 0. Only the six-argument constructor
    * sets it, after super returns, so it is still null while the superclass is being constructed.
    */
   protected String  accountName = null;
   
   //-----------------------------------------------------------------------------------------
   public DepositDetails( String left, Object parent)
  {
    // The left argument is ignored; the title passed up is always null.
    super(null, parent);
  } 
  //-----------------------------------------------------------------------------------------
  public DepositDetails( String title, Object parent, String id)
 { 
    super(null, parent, id);
 }
//-----------------------------------------------------------------------------------------
  public DepositDetails( String title, Object parent, String id, String name, String commentH)
 {
    super(title, parent, id, name);
    // comment is assigned only in createTop, so this line relies on the superclass constructor
    // having already built the top panel.
    comment.setText(commentH);
   
 } 
//----------------------------------------------------------------------------------------
   public DepositDetails( String title, Object parent, String id,
                          String name, String commentH, String accountName )
 { 
    super(title, parent, id, name);
     comment.setText(commentH);
     this.accountName=accountName;
 }
//-----------------------------------------------------------------------------------------
 protected void setThePane( Object parent ) { }
//-----------------------------------------------------------------------------------------
 protected void setTheData()
{ 

// Only an opened record has data to load; a new deposit keeps the defaults set while the panels
// were built.
if( recordId != null)
{  
    initDataSet();
    downloadTheData();
    // The total comes from the header's Debit column; savePressed writes Debit and Credit with the
    // same value.
    totalF.setValue(NumberUtils.stringToMoney(dtaHCheck.get("Debit")) );
    String customerID = dtaHCheck.get("Conducted_By");
    String customerName = customerTableModel.getCustomerName(customerID);
    String account = dtaHCheck.get("Debit_Account");
    // The stored value is the account number; this maps it back to a value for selecting in the
    // cash-account combo.
    String bankAccount = accountCashTableModel.getTheCashAccIDByLink(account);
    bankAccountB.setSelectedItem(bankAccount);
    // When the lookup finds no name, the raw stored Conducted_By value is shown instead.
    if(customerName.length() ==0) customerName=customerID;
   
    payTo.setText(customerName);
    commentRefF.setText(dtaHCheck.get("Reference"));
    comment.setText(dtaHCheck.get("Comment"));
    SimpleDateFormat df = Utils.simpleDateFormat;
    // A date that fails to parse is only printed; the chooser keeps today's date from
    // createLeftTopA.
    try{Date orderDate =df.parse(dtaHCheck.get("Transaction_Date"));
         checkDateChooser.setDate(orderDate);}
    catch(Exception ex)
      { ex.printStackTrace(); }
}
}
//-----------------------------------------------------------------------------------------   	
public void savePressed() 
{  
 // Rows come back as parallel column lists keyed by column name; index i in each list is the same
 // table row.
 Hashtable<String, Vector<String> > data = theTable.dataModel.getDtaList();
 Vector<String> accounts = data.get("PAYMENT_CATEGORY");
 Vector<String> amounts = data.get("AMOUNT");
 String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
 double creditAmount=totalF.getValue();
 double debetAmount=0;
 for(int i=0;i< amounts.size();i++)
 {   debetAmount +=NumberUtils.stringToMoney(amounts.elementAt(i));}
  // The rows must add up to the total to the cent, or nothing is saved.
  if(!NumberUtils.showMoney(creditAmount).equals(NumberUtils.showMoney(debetAmount)))
  { String titleS = PropNames.getS("bt_info_specify_expense_category");
    AOptionPane.showMessageDialog(this, titleS);
                    return;
  }
 
 
 
 
 // Both column lists must be non-empty and of equal length, or the rows can't be paired.
 int amSize = amounts.size();
 int accSize = accounts.size();
 String titleS = PropNames.getS("bt_payment_ctegory_should_set");
 
 if(amSize==0 || accSize==0 || amSize!=accSize)
 { 
    AOptionPane.showMessageDialog(this, titleS);
                    return;
   }
  // The first row must carry both an account and an amount.
  if((amounts.elementAt(0)==null || amounts.elementAt(0).trim().length()==0) ||
     (accounts.elementAt(0)==null || accounts.elementAt(0).trim().length()==0) )
  {
    AOptionPane.showMessageDialog(this, titleS);
                    return;
  }
  // Each row must be either fully blank or fully filled; for example, an amount of 50.00 with no
  // account is rejected. Trimming makes the space-padded blank category from addEmptyLine count as
  // empty.
  for(int i=0; i<amSize;i++)
  {  String amount = amounts.elementAt(i).trim();
     String account = accounts.elementAt(i).trim();
     
     if( (amount==null || amount.length()==0) && (account!=null && account.length()>0)  || 
         (account==null || account.length()==0) && (amount!=null && amount.length()>0) )
     { 
    AOptionPane.showMessageDialog(this, titleS);
                    return;
     }
  }
  
  Date date = checkDateChooser.getDate(); 
  SimpleDateFormat df = Utils.simpleDateFormat;
  String dateS = df.format(date);
  String bankAccountS = (String)bankAccountB.getSelectedItem();
  // Turns the selected name into its account number through the same map that filled the combo in
  // createOrderStatusB.
  String bankAccountN = AccountInfoDetails.getAccountCashAccNuMap().get(bankAccountS);
 
  Hashtable<String, String> dta = new Hashtable<String, String>();
  dta.put("Transaction_Date", dateS);
  // Debit and Credit both hold the total, so the header balances by itself; the split lives in the
  // journal lines.
  dta.put("Debit", amountS);
  dta.put("Credit", amountS);
  dta.put("Tax", "0.0");
  dta.put("Debit_Account", bankAccountN);
  // Conducted_By stores the payer text as shown in payTo.
  dta.put("Conducted_By", payTo.getText());
  dta.put("Comment", comment.getText() );
  dta.put("Reference", commentRefF.getText() );
  dta.put("Classification","Deposit");
   dta.put("State","Confirmed");
   // An opened deposit is written anew: the old one is cancelled, or deleted where no audit is kept.
   if( recordId != null)
   {
     if( AuditUtils.isAudit())
       TransactionUtils.cancelTransaction(recordId);
     else
       TransactionsList.deleteTheRecord(recordId, dtaHCheck.get("State"));
   }
   String[] attrStr = TransactionUtils.transactionsAStrSave;
   // Writes the header row to TransactionInfo, with the id taken from the GL number template.
   configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta,"TRANSACTION_ID",
                   NumberUtils.getGLNumberTemplate(),"");
  // The new id replaces recordId, so a second save from the same dialog cancels or deletes this
  // record before writing again.
  recordId = transactionsTableModel.getLastTransactionId(); 
  titleS = PropNames.getS("bt_deposit_caption");
  // The cash-account line carries the full total with flag true and the deposit caption. The row
  // lines below take flag false, matching the Credit lines that fillTheData reloads.
  TransactionUtils.createJournalRecordA( recordId, bankAccountN,
                                                                    amountS,dateS,true,titleS); 
  
for( int i=0; i < accounts.size(); i++)
{ 
  String account = accounts.elementAt(i);
  // Row values are account names; each one is turned into its account number before it is
  // journaled.
  String accountN = AccountInfoTableModel.getAccountNumber(account);
  TransactionUtils.createJournalRecord( recordId,accountN,
                                                                    amounts.elementAt(i),dateS,false);
  
} 
    
      // Closes the dialog, then refreshes the list so that the saved transaction appears.
      closePressed();
      refreshList();

	
}

//-----------------------------------------------------------------------------------------  
 protected JPanel createTop()
 { 
   // Places the title, payer and comment on the left and the date and total block on the right. It
   // also creates the payTo and comment fields that setTheData and savePressed read.
   JPanel panel = new JPanel( new BorderLayout());
   panel.setBackground(Color.WHITE);
//left
   JPanel left = new JPanel( new VerticalFlowLayout());
   left.setBorder(new EmptyBorder( 15,45,5,5 ));   
   left.setBackground(Color.WHITE);
   String name = PropNames.getS("bt_deposit_caption");
   title = new JLabel(name);
   title.setFont(new Font( "Curier", Font.BOLD, 22 ));
   left.add(title);
   
   comment = new JTextField();
   comment.setBorder(new EmptyBorder(0,0,0,0));
   
   String payToS = PropNames.getS("bt_paid_by");
   String commentS = PropNames.getS("bt_transaction_comment");
   payTo = new JTextField();
   payTo.setBorder(new EmptyBorder(0,0,0,0));
  
   JPanel leftBottom1 = new JPanel( new BorderLayout());
   leftBottom1.setBackground(Color.WHITE);
   // Only a bottom rule is drawn, which gives each borderless field an underlined form look.
   leftBottom1.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
   leftBottom1.add( new JLabel( payToS + "    "),BorderLayout.WEST );
   leftBottom1.add(payTo,BorderLayout.CENTER );
   
   JPanel leftBottom2 = new JPanel( new BorderLayout());
   leftBottom2.setBackground(Color.WHITE);
   leftBottom2.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
   leftBottom2.add( new JLabel( commentS + "    "),BorderLayout.WEST );
   leftBottom2.add(comment,BorderLayout.CENTER );
   
   left.add(new JLabel(" "));
   left.add(leftBottom1);
   left.add(leftBottom2);
   left.add(new JLabel(" "));
   left.add(new JLabel(" "));
   JPanel rightLeft = new JPanel(new BorderLayout());
   rightLeft.setBackground(Color.WHITE);
   rightLeft.add(createLeftTopA(),BorderLayout.NORTH);
//right  
   JPanel right = new JPanel( new FlowLayout());
   right.setBackground(Color.WHITE);
   right.add(rightLeft);
   right.add(new JLabel("    "));
   
   panel.add( left, BorderLayout.CENTER );
   panel.add( right, BorderLayout.EAST );
   return panel;
 }
//-----------------------------------------------------------------------------------------  
   protected JPanel createTopBand()
 {
   // Dark band across the top: the cash-account combo on the left, and the reference field and
   // logo on the right.
   JPanel topMargin = new JPanel( new BorderLayout());
   topMargin.setBackground(new Color(30,30,50));
   topMargin.setForeground(new Color( 0,0,0));
   JLabel caption = new JLabel(" Ref: "); 
   caption.setForeground(Color.white);
   topMargin.add(caption,BorderLayout.CENTER);
   // Picking or typing a name in customerB copies it into payTo through selectCustomer.
   customerB = createCustomerNameB();
   customerB.addActionListener(new ActionListener()
   { 
      public void actionPerformed( ActionEvent e){selectCustomer(); } 
   });
   
   
   // Lists the cash accounts a deposit can go into. Its listener does nothing; the selection is
   // read only in savePressed.
   bankAccountB = createOrderStatusB();
   commentRefF = new JTextField(15);
   bankAccountB.addActionListener(new ActionListener()
   { 
      public void actionPerformed( ActionEvent e){ } 
   });
   
   JPanel dummyPanel = new JPanel(new FlowLayout( FlowLayout.LEFT));
   dummyPanel.setBackground(new Color(30,30,50));
   dummyPanel.add(new JLabel("  "));
   dummyPanel.add(bankAccountB);
   // Replaces caption at CENTER; caption is later added to the right panel, and a component
   // belongs to only one container.
   topMargin.add( dummyPanel, BorderLayout.CENTER );
   
   JPanel dummyPanelR = new JPanel(new FlowLayout( FlowLayout.RIGHT));
   dummyPanelR.setBackground(new Color(30,30,50));
 
   JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif",this) ) );
   logo.setMinimumSize( new Dimension( 50, 30 ) );
   logo.setPreferredSize(new Dimension( 50, 30 ));
   
   dummyPanelR.add(caption);
   dummyPanelR.add(commentRefF);
   dummyPanelR.add(logo);
   topMargin.add( dummyPanelR, BorderLayout.EAST );
   return topMargin;
 }
//-----------------------------------------------------------------------------------------  
void selectCustomer()
   {
   // On an editable combo the selected item is the typed text too, so any payer name can be
   // entered.
   String customerStr = (String)customerB.getSelectedItem();
   payTo.setText( customerStr);
   
 

   }
//-----------------------------------------------------------------------------------------  
    public static JComboBox createOrderStatusB()
  { 
   // Entries are the keys of the cash-account name-to-number map, in its iteration order;
   // savePressed maps the chosen key back to a number.
   JComboBox bankAccountB = new JComboBox();
   bankAccountB.setBackground(Color.WHITE);
   Vector<String> accounts = new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
   Iterator<String> it = accounts.iterator();
   while( it.hasNext())
   { String acc = it.next();       
     bankAccountB.addItem(acc);
   }
   return bankAccountB;
}
//-----------------------------------------------------------------------------------------  
  public static Vector downloadTheCustomerID()
  { Vector customerIDs = new Vector();
    // Selects the names of OrdCustomer rows whose type is Customer.
    String query = "SELECT Customer_Name FROM OrdCustomer ";
    query  +=" WHERE Customer_Type='Customer'";
    // The returned instance is not kept; the static selectSet that follows appends the result rows
    // to customerIDs.
    useDB.getInstance(Utils.dbName);
    useDB.selectSet( query, customerIDs);
    return customerIDs; 
  }
//------------------------------------------------------------------------------------------  
JComboBox createCustomerNameB()
{ JComboBox customerB = new JComboBox();
  // Editable, so names not in the list can be typed. The blank first item means no customer is
  // chosen at start.
  customerB.setEditable(true);
  customerB.setBackground(new Color(30,30,50));
  customerB.setForeground(Color.WHITE);
  customerB.addItem("");
  Vector customerIDs = downloadTheCustomerID();
  for(int i=0;i<customerIDs.size();i++)
  { customerB.addItem(customerIDs.elementAt(i)); }
 
  return customerB;
}
//-----------------------------------------------------------------------------------------  
   JPanel createLeftTopA()
 {  
    JPanel panel = new JPanel(new VerticalFlowLayout());
    panel.setBackground(Color.WHITE);
    JPanel dateRow = new JPanel(new BorderLayout());
    dateRow.setBackground(Color.WHITE);
    dateRow.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
    String dateS =PropNames.getS("bt_invoice_date");
    dateRow.add(new JLabel(dateS +"   "),BorderLayout.WEST);
    // Today is the default; setTheData replaces it with the stored date when a record is opened.
    checkDateChooser.setDate(new Date());
    dateRow.add(checkDateChooser,BorderLayout.CENTER );     
   
//total    
    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottom.setBackground(Color.WHITE);
    payAmount = new JTextField();
    totalF = new ANumericField( 10, 16 );
    totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
  
    // Every insert, removal or attribute change in the total runs totalFAction, so row 0 follows
    // each keystroke.
    totalF.getDocument().addDocumentListener(
    new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
       { totalFAction(); }

      public void removeUpdate(DocumentEvent e) 
        { totalFAction(); }

      public void insertUpdate(DocumentEvent e) 
        { totalFAction(); }
     });         
   
   String titleS = PropNames.getS("bt_payment_amount"); 
   JLabel totalL = new JLabel(titleS + "  ");
   bottom.add(totalL);
   bottom.add(totalF);
   
   panel.add( dateRow);
   panel.add( new JLabel("   "));
   panel.add( new JLabel("   "));
   panel.add( bottom); 
   panel.add( new JLabel("   "));
   panel.add( new JLabel("   "));
                                           
   return panel;
  } 
//-----------------------------------------------------------------------------------------  
void totalFAction()
{ if(!theTable.isVisible())
      theTable.setVisible(true);
  if( theTable.isVisible() && accountName!=null)
  { double amount = totalF.getValue();
    theTable.dataModel.fillDataRowA(accountName,0,amount);
  }

}
//-----------------------------------------------------------------------------------------  
 protected JPanel createCenter()
   {
     JPanel panel = new JPanel( new BorderLayout());
     JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
     panel.setBackground(Color.WHITE);
     bottom.setBackground(Color.WHITE);
     bottom.add(new JLabel("      "));     
     
     // Only AMOUNT is editable in the table.
     String[] names= { "ACCOUNT_NAME", "AMOUNT" };
     String[] editNames = { "AMOUNT" } ;
     
     theTable = new CheckTable(this)
      {
        // No-op: table edits push nothing back to the dialog.
        public void updateParent(){ }
        public editTableModel
        createDataModel( String id)
        {         
       
        editTableModel dataModel = 
           new CheckTableModel(this,id,"PAYMENT CATEGORY","AccountInfo",
                            "ACCOUNT_NAME",names,editNames)
                   {
                     // Loads the credit-side account lines of an existing transaction.
                     // PAYMENT_CATEGORY gets a copy of the ACCOUNT_NAME values, so each key has
                     // its own list.
                     public void fillTheData()
                        {   if((parentIdName != null) && (parentId != null) ) 
                            {  dtaList.put( "ACCOUNT_NAME", new Vector<String>());
                               // Single quotes in the id are doubled so it stays one SQL string
                               // literal. Only Credit lines are loaded, which are the category
                               // rows and not the cash-account line.
                               String query = " SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID = '"+
                                        String.valueOf(parentId).replace("'", "''") + "' AND DEBIT_OR_CREDIT='Credit'";    
                               useDB.getInstance(Utils.dbName);
                                     useDB.selectSet( query, dtaList );
                                  Vector name = (Vector)dtaList.get("ACCOUNT_NAME");
                                  dtaList.put("PAYMENT_CATEGORY", new Vector(name));
                            }
                        }  
                    // Appends one cell to every column list so all lists stay the same length.
                    // PAYMENT_CATEGORY gets spaces, which savePressed trims to empty.
                    public void addEmptyLine() 
              { 
                 Enumeration keys = dtaList.keys();
                 while(keys.hasMoreElements() )
                 { String name = (String)keys.nextElement();
                   Vector data = (Vector)dtaList.get(name);
                   if( name.equals("PAYMENT_CATEGORY"))
                   { data.add("     "); }
                   else
                   { data.add(""); }
                  }
              }
                    
                    
                  };
                   return dataModel;
        }//end  public editTableModelcreateDataModel( String id)
      };
      theTable.setBackground(Color.WHITE);
      theTable.setBorder(new EmptyBorder(5,10,5,10));
      panel.add(theTable, BorderLayout.CENTER );
      panel.add(bottom, BorderLayout.SOUTH);
      // Hidden until totalFAction shows it on the first change to the total.
      theTable.setVisible(false);
           
    return panel;
  }
 
     
}// end class DepositDetails
//==========================================================================================
