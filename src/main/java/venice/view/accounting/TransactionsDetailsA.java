/*
 * A Swing form for one general journal transaction, with header fields (party name, date, id,
 * classification, reference, comment) above a table of journal lines. Given a record id, the
 * header row is read from TransactionInfo into dtaHCheck and copied into the fields; with no id
 * the form starts blank. Saving reads the table's ACCOUNT_NAME, AMOUNT and DEBIT_OR_CREDIT columns
 * and stops unless debit and credit totals match and the date may still be changed. It then writes
 * a TransactionInfo row, takes the newest transaction id, and writes one journal record per table
 * line. The report is built from dtaHCheck and the same table model.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.DataUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.AOptionPane;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.graphs.GraphDetails;

//this is a detailed view of A type of transaction
//it must be a general journal
public class TransactionsDetailsA extends GraphDetails
{
    protected DateChooserField checkDateChooser;
    protected boolean accountsSetStarted=false;

    protected JComboBox bankAccountB;
    protected JTextField commentF;
    protected JTextField referenceF;

    /**
     * Set only when the parent is an AccountInfoPane; after a successful save its search is rerun
     * so the new transaction shows in that listing.
     */
    protected AccountInfoPane accountInfoPane=null;


    protected JTextField payAmount;
    protected JTextField payTo;
    protected JLabel title;
    /**
     * Created on first use by downloadTheCustomerData and then reused; it holds the OrdCustomer
     * row keyed by column name.
     */
    Hashtable<String,String> dtaHCustomer;
    
    protected JTextField transactionIdF;
    protected JTextField classificationF;
    protected DateChooserField transactionDateChooserF;
    JPanel dummy;


    /**
     * The loaded TransactionInfo row keyed by column name; created by initDataSet and read by
     * setTheData and reportPressed.
     */
    protected Hashtable<String,String> dtaHCheck;

    public TransactionsDetailsA( String titleS, Object parent)
    {
       super(titleS,parent);
       theParent=parent;
       setThePane(parent);


       if(titleS!=null && titleS.length()>0)
         title.setText(titleS);

    }


    /**
     * Unlike the two-argument constructor, this one does not call setThePane, so accountInfoPane
     * stays null and no search is rerun after a save from a form opened this way.
     */
    public TransactionsDetailsA( String titleS, Object parent, String recordId)
    {
       super(titleS,parent,recordId);
       theParent=parent;
       setTheData();

       if(titleS!=null && titleS.length()>0)
         title.setText(titleS);

    }


    public TransactionsDetailsA( String titleS, Object parent, String recordId,String customerId)
    {
       // The record is loaded first; the customer lookup then overrides the party name that
       // setTheData selected from Conducted_By.
       this(titleS,parent,recordId);
       setCustomerDatata(customerId);
    }



  protected void setThePane(Object parent)
  {
     if(parent instanceof AccountInfoPane)
        accountInfoPane=(AccountInfoPane)parent;

  }


  protected void setCustomerDatata(String customerId)
  {

     // The name is looked up separately because the combo lists names, not ids; an editable
     // JComboBox accepts a selected item even if it is not in its list.
     this.downloadTheCustomerData(customerId);
     String customerName=customerTableModel.getCustomerName(customerId);
     customerB.setSelectedItem(customerName);
  }

  // doubles single quotes so the value can be embedded in an SQL literal
  protected static String sqlEscape(String value)
  {
     // Example: O'Neil becomes O''Neil, so the quote no longer ends the literal; a null id stays
     // null and is concatenated into the query as the text null.
     return value==null ? null : value.replace("'","''");
  }

  protected void downloadTheCustomerData(String id)
  {
     if(dtaHCustomer==null)
         dtaHCustomer=new Hashtable<String,String>();

         String sql=" SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='"+sqlEscape(id)+"'";
         useDB dutils = useDB.getInstance(dbName);
         dutils.selectUnique(sql,dtaHCustomer);

  }

  protected void setTheData()
  {

    // With no record id there is nothing to load, and the fields keep the defaults set in
    // setupFields.
    if(recordId==null) return;
    //we have to downlaod other fields

    initDataSet();
    // initDataSet must run first, because downloadTheData writes into dtaHCheck and would
    // otherwise have no table to fill.
    downloadTheData();
     String customer=dtaHCheck.get("Conducted_By");

     // Conducted_By holds the name taken from customerB in savePressed, so selecting by that name
     // matches the list entry.
     customerB.setSelectedItem(customer);


     commentF.setText(dtaHCheck.get("Comment"));
     referenceF.setText(dtaHCheck.get("Reference"));
     this.classificationF.setText(dtaHCheck.get("Classification"));
     transactionIdF.setText(recordId);

     SimpleDateFormat df=Utils.simpleDateFormat;


     try {
        // If the stored date is missing or does not parse, the trace is printed and the chooser
        // keeps the date it already had.
        Date orderDate=df.parse(dtaHCheck.get("Transaction_Date"));
        this.transactionDateChooserF.setDate(orderDate);
      }
     catch(Exception ex){ex.printStackTrace();}

  }



    protected void reportPressed()
    {
        String title=dtaHCheck.get("Classification");

        if(title==null || title.length()==0)
        {
            // An empty classification falls back to this label before it is decoded into a display
            // title.
            title="Journal ";
        }

        title=AccountingUtils.decodeInvoiceType(title);


        String date=dtaHCheck.get("Transaction_Date");
        String account="";
        String bankAccount="";
        // When no bank combo or selection exists, both the label slot and the value slot are empty
        // strings, so the pipe-separated name and value lists stay the same length.
        if(bankAccountB!=null && bankAccountB.getSelectedItem()!=null)
        {
          bankAccount=(String)bankAccountB.getSelectedItem();
          account="ACCOUNT";
        }


         this.parNames=
         "Title|"+
         "Transaction ID|"+
         "Transaction Date|"+
         "Amount|"+
         "State|"+
         account+"|"+
         "Reference|"+
         "Comment||";

         this.parValues=
          title+"|"+
          recordId+"|"+
          date+"|"+
          dtaHCheck.get("Credit")+"|"+
          dtaHCheck.get("State")+"|"+
          bankAccount+"|"+
          dtaHCheck.get("Reference")+"|"+
          dtaHCheck.get("Comment")+"|";

        reportPressedRCap("transactionDetailsBReport",title,theTable.dataModel);


    }

  protected void initDataSet()
    {
     // Uses the same attribute list that savePressed writes, so the loaded keys match the saved
     // columns.
     String[] attrStr=TransactionUtils.transactionsAStrSave;
     dtaHCheck=new Hashtable<String,String>();
     Utils.initDataSet(attrStr,dtaHCheck);
    }

    protected void downloadTheData()
    {
         String query="SELECT * FROM TransactionInfo WHERE Transaction_ID='"+sqlEscape(recordId)+"'";
         useDB dbT = useDB.getInstance(Utils.dbName);
         dbT.selectUnique(query,dtaHCheck);
    }


  protected void setupDesktopRecId(Object parent, String recId)
  {

  }

  protected void setup()
  {

  }

  protected void createFields()
  {
      this.checkDateChooser=new DateChooserField("dd/MM/yyyy");

  }


   public void savePressed()
   {

       Hashtable<String,Vector<String>> data=theTable.dataModel.getDtaList();

       Vector<String> accounts=data.get("ACCOUNT_NAME");
       Vector<String> amounts=data.get("AMOUNT");
       Vector<String> types=data.get("DEBIT_OR_CREDIT");
       String type;

       double creditAmount=0;
       double debitAmount=0;

       // The three columns are parallel, indexed by row; rows whose type is neither Debit nor
       // Credit add to neither total. Example: Debit 150, Credit 100 and Credit 50 give 150 on
       // each side and pass; Debit 150 with only Credit 100 is rejected. An empty table gives 0 on
       // both sides and passes.
       for(int i=0;i<amounts.size();i++)
       {
          type=types.elementAt(i);

          if(type.equals("Debit"))
           debitAmount+=NumberUtils.stringToMoney(amounts.elementAt(i));
          else
          if(type.equals("Credit"))
           creditAmount+=NumberUtils.stringToMoney(amounts.elementAt(i));

       }


       // The journal is saved only when the debit and credit totals agree to the cent; otherwise
       // the user is told and nothing is written.
       if(!NumberUtils.showMoney(creditAmount).equals(NumberUtils.showMoney(debitAmount)))
       {
         String titeS=PropNames.getS("bt_info_specify_expense_category");
         AOptionPane.showMessageDialog(desktop,titeS);
         return ;
       }


       Date date =transactionDateChooserF.getDate();

       // The date check comes before any write, so a rejected date leaves the database untouched.
       if(!DataUtils.isChangeble(date))
       {
          String titeS=PropNames.getS("bt_info_not_changable");
          AOptionPane.showMessageDialog(desktop,titeS);
          return ;
       }


       SimpleDateFormat df=Utils.simpleDateFormat;
       String dateS=df.format(date);

       Hashtable<String,String> dta=new Hashtable<String,String>();

       dta.put("Transaction_Date",dateS);

       String amountS=NumberUtils.showMoney(debitAmount);


        // After the balance check, both sides equal the debit total, so it is stored as Debit and
        // as Credit.
        dta.put("Debit",amountS);
        dta.put("Credit",amountS);
        dta.put("Tax","0.0");

        String commentS=commentF.getText();

        dta.put("Conducted_By",(String)customerB.getSelectedItem());
        dta.put("Comment",commentS);
        dta.put("Reference",referenceF.getText());
        dta.put("Classification",classificationF.getText());
        dta.put("State","Confirmed");

        String[] attrStr=TransactionUtils.transactionsAStrSave;


        // Writes the header row; its TRANSACTION_ID is built from the GL number template.
        configureAttr.writeTextTemplToDB (
         "TransactionInfo",
         attrStr,
         dta,
         "TRANSACTION_ID",
          NumberUtils.getGLNumberTemplate(),"");



         // The journal lines must reference the header just written, so the id is taken as the
         // last transaction id; this replaces any id the form was opened with.
         recordId=transactionsTableModel.getLastTransactionId();


         String accountN;
         for(int i=0;i<accounts.size();i++)
         {
           // Table rows hold account names, which are mapped to account numbers before the journal
           // records are written.
           accountN=AccountInfoTableModel.getAccountNumber(accounts.elementAt(i));
           type=types.elementAt(i);

            // Only the first line goes through createJournalRecordA, which also receives the
            // comment; the other lines use createJournalRecord without it. If the first row has
            // neither type, nothing is written for it and later rows still use the plain call.
            if(i==0)//first
            {
              if(type.equals("Debit"))
              {
                TransactionUtils.createJournalRecordA(recordId,accountN,amounts.elementAt(i),dateS,true,commentS);//debit
              }
              else
              if(type.equals("Credit"))
              {
                TransactionUtils.createJournalRecordA(recordId,accountN,amounts.elementAt(i),dateS,false,commentS);//credit
              }
            }
            else
            {
              if(type.equals("Debit"))
              {
                TransactionUtils.createJournalRecord(recordId,accountN,amounts.elementAt(i),dateS,true);//debit
              }
              else
              if(type.equals("Credit"))
              {
                TransactionUtils.createJournalRecord(recordId,accountN,amounts.elementAt(i),dateS,false);//credit
              }

            }
         }


      if(accountInfoPane!=null)
           accountInfoPane.runTheSearch("");


      // The form closes only on a successful save; the two early returns leave it open for
      // correction.
      closePressed();

   }


    protected JPanel createTop()
    {
        JPanel panel=new JPanel(new BorderLayout());

        panel.setBackground(Color.WHITE);

        // The left side holds the large title label that the constructors overwrite with their
        // title text.
        JPanel left=new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(15,45,5,5));
        left.setBackground(Color.WHITE);

        String titleStr=PropNames.getS("bt_transaction");
        title=new JLabel(titleStr);
        title.setFont(new Font("Curier",Font.BOLD,22));
        left.add(title);
        left.add(new JLabel(" "));

        JPanel right=new JPanel(new FlowLayout());
        right.setBackground(Color.WHITE);

        right.add(new JLabel("    "));
        right.add(createLeftVertical());

        JPanel south=new JPanel(new BorderLayout());
        south.setBackground(Color.WHITE);

        south.add(new JLabel("    "),BorderLayout.CENTER);

        panel.add(left,BorderLayout.WEST);
        panel.add(right,BorderLayout.EAST);
        panel.add(south,BorderLayout.SOUTH);

    return panel;
    }

    JPanel createLeftVertical()
    {
      setupFields();
      JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel.setBackground(Color.WHITE);
      panel.setBorder(new EmptyBorder(20,20,10,10));

      panel.add(new JLabel("    "));
      panel.add(createTitledBox(PropNames.getS("bt_transaction_date"),120,50,transactionDateChooserF));
      panel.add(new JLabel("   "));
      // The id box appears only when editing an existing record, since a new transaction has no id
      // until it is saved.
      if(recordId!=null)panel.add(createTitledBox(PropNames.getS("bt_transaction_ref"),120,50,transactionIdF));
      panel.add(createTitledBox(PropNames.getS("bt_classification"),120,50,classificationF));

      return panel;
    }


    protected void setupFields()
    {
      // Defaults to today and Generic Journal; setTheData replaces both when a record is loaded.
      transactionDateChooserF=new DateChooserField("yyyy-MM-dd");
      transactionDateChooserF.setDate(new java.util.Date());
      transactionIdF=new JTextField();
      classificationF=new JTextField();
      classificationF.setText("Generic Journal");
    }




  protected JPanel createTopBand()
  {
     JPanel topMargin= new JPanel(new BorderLayout());
     topMargin.setBackground(new Color(30,30,50));
     topMargin.setForeground(new Color(0,0,0));

     customerB=createCustomerNameB();

     // The listener has an empty body, so choosing a name changes nothing until save reads the
     // selection.
     customerB.addActionListener(new ActionListener()
         {
           public void actionPerformed(ActionEvent e)
           {
           }

        });

       JPanel dummyPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
       dummyPanel.setBackground(new Color(30,30,50));
      JLabel customerLabel=new JLabel(PropNames.getS("bt_transaction_ref_name"));
      customerLabel.setForeground(Color.WHITE);
      dummyPanel.add(customerLabel);

      dummyPanel.add(customerB);

      topMargin.add(dummyPanel,BorderLayout.CENTER);

     JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
     logo.setMinimumSize(new Dimension(50,30));
     logo.setPreferredSize(new Dimension(50,30));
     topMargin.add(logo,BorderLayout.EAST);

     return topMargin;
  }

  /**
   * Copies the chosen name into the payTo field.
   */
  void selectCustomer()
  {
     String customerStr=(String)customerB.getSelectedItem();
     payTo.setText(customerStr);
  }



   public static JComboBox createOrderStatusB()
   {
       JComboBox bankAccountB=new JComboBox();
       bankAccountB.setBackground(Color.WHITE);

       // Items are the keys of the cash account map, added in the order of its key set.
       Vector<String> accounts=(new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet()));

       for(String acc:accounts)
           bankAccountB.addItem(acc);

       return  bankAccountB;

   }


  public static Vector downloadTheCustomerID()
   {
     Vector customerIDs=new Vector();
     String query="SELECT Customer_Name FROM OrdCustomer ";

     // Only names whose Customer_Type is Customer are returned, as a raw Vector filled by
     // selectSet.
     query+= " WHERE Customer_Type"+"='Customer'";

     useDB dbID = useDB.getInstance(Utils.dbName);
     dbID.selectSet(query,customerIDs);
     return customerIDs;

   }


   JComboBox createCustomerNameB()
   {
    JComboBox customerB=new JComboBox();
    customerB.setEditable(true);
    customerB.setBackground(new Color(30,30,50));
    customerB.setForeground(Color.WHITE);
    // The blank first item leaves no party selected by default; the combo is editable, so a typed
    // name not in the list is saved to Conducted_By as is.
    customerB.addItem("");
    Vector customerIDs=downloadTheCustomerID();

    for(int i=0;i<customerIDs.size();i++)
      customerB.addItem(customerIDs.elementAt(i));

    return customerB;
   }



    protected JPanel createCenter()
    {
       JPanel panel=new JPanel(new BorderLayout());

       JPanel bottom=new JPanel(new FlowLayout(FlowLayout.LEFT));

       panel.setBackground(Color.WHITE);
       bottom.setBackground(Color.WHITE);


        referenceF=new JTextField(10);
        commentF=new JTextField(20);

       referenceF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
       commentF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));

       JLabel referenceL=new JLabel(PropNames.getS("bt_transaction_ref")+"  ");
       JLabel commentL=new JLabel(PropNames.getS("bt_transaction_comment")+"  ");



       bottom.add(referenceL);
       bottom.add(referenceF);

       bottom.add(new JLabel("      "));
       bottom.add(commentL);
       bottom.add(commentF);
       bottom.add(new JLabel("      "));


        dummy=new JPanel(new BorderLayout());
       dummy.setBackground(Color.WHITE);
       dummy.setBorder(new EmptyBorder(5,10,5,10));


      panel.add(dummy,BorderLayout.CENTER);
      panel.add(bottom,BorderLayout.SOUTH);
      // Must come after dummy is created, because attachOrderTable adds the table into dummy.
      attachOrderTable();
      return panel;
    }


    void attachOrderTable()
    {

       // theTable is the table whose data model savePressed reads the journal lines from and
       // reportPressed passes to the report.
       theTable= new transactionsTableA(this);
       theTable.setBackground(Color.WHITE);
       theTable.setBorder(BorderFactory.createLineBorder(Color.BLUE,2));
       dummy.add(theTable,BorderLayout.CENTER);
    }


}
