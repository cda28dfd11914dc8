/*
 * Dialog for a depreciation entry, built on the InterestDetails base with its own top panel, top
 * band and save. The top shows only the title and the date and total block. The band shows a
 * single account name looked up for recordId, next to the reference field. savePressed writes a
 * header with the total on both sides, then two journal lines with the same amount: account 6-7000
 * flagged true and account 1-9000 flagged false with the depreciation caption.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.view.configureAttr;

//==========================================================================================
public class DepreciationDetails extends InterestDetails
{
//-----------------------------------------------------------------------------------------
  public DepreciationDetails( String left, Object parent)
 {
   // The left argument is ignored; the title passed up is null.
   super(null, parent, 0);
 }
//-----------------------------------------------------------------------------------------
 public DepreciationDetails( String title, Object parent, String id)
{
  // The title argument is ignored here too; only parent and id reach the superclass.
  super( null, parent, id);
} 
//-----------------------------------------------------------------------------------------  
 protected JPanel createTop()
 { 
   // Only the title goes on the left. payTo is created here because savePressed reads it for
   // Conducted_By.
   JPanel panel = new JPanel( new BorderLayout());
   panel.setBackground(Color.WHITE);
//left
   JPanel left = new JPanel( new VerticalFlowLayout());
   left.setBorder(new EmptyBorder( 15,45,5,5 ));   
   left.setBackground(Color.WHITE);
   String titleStr = PropNames.getS("bt_depreciation");
   title = new JLabel(titleStr);
   title.setFont(new Font( "Curier", Font.BOLD, 22 ));
   left.add(title);
   
   payAmount = new JTextField();
   payAmount.setBorder(new EmptyBorder(0,0,0,0));
   
   payTo = new JTextField();
   payTo.setBorder(new EmptyBorder(0,0,0,0));
  
   JPanel leftBottom1 = new JPanel( new BorderLayout());
   leftBottom1.setBackground(Color.WHITE);
   leftBottom1.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
  
   
  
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
// savePressed() 
//-----------------------------------------------------------------------------------------  	
public void savePressed() 
{  String amountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
  
  Date date = checkDateChooser.getDate(); 
  SimpleDateFormat df = Utils.simpleDateFormat;
  String dateS = df.format(date);
  String bankAccountS = (String)bankAccountB.getSelectedItem();
  // Fixed account number used both in the header's Debit_Account and in the flag-false journal
  // line.
  String bankAccountN ="1-9000"; 
  String depreciation = PropNames.getS("bt_depreciation");
  Hashtable<String, String> dta = new Hashtable<String, String>();
  dta.put("Transaction_Date", dateS);
  dta.put("Debit", amountS);
  dta.put("Credit", amountS);
  dta.put("Tax", "0.0");
  dta.put("Debit_Account", bankAccountN);
  dta.put("Conducted_By", payTo.getText());
  // The comment is always the localized depreciation caption, not user text.
  dta.put("Comment", depreciation );
  dta.put("Reference", commentRefF.getText() );
  dta.put("Classification","Depreciation");
   dta.put("State","Confirmed");
   
   String[] attrStr = TransactionUtils.transactionsAStrSave;
   configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta,"TRANSACTION_ID",
                   NumberUtils.getGLNumberTemplate(),"");
  
  // The header just written is taken as the last transaction id, and both journal lines attach to
  // it.
  String recordNu = transactionsTableModel.getLastTransactionId();
  String accountN ="6-7000";
  // Both lines use the same amount string. For example, a total of 1200 gives 6-7000 with flag
  // true and 1-9000 with flag false, each 1200, so the pair balances.
  TransactionUtils.createJournalRecord( recordNu,
                                                                    accountN,amountS,dateS,true);
  TransactionUtils.createJournalRecordA( recordNu,
                                                                            bankAccountN,amountS,dateS,false,depreciation);
     
  closePressed();
  refreshList();
} 
//-----------------------------------------------------------------------------------------  
   protected JPanel createTopBand()
 {
   JPanel topMargin = new JPanel( new BorderLayout());
   topMargin.setBackground(new Color(30,30,50));
   topMargin.setForeground(new Color( 0,0,0));
   JLabel caption = new JLabel(" Ref: "); 
   caption.setForeground(Color.white);
   topMargin.add(caption,BorderLayout.CENTER);
   
   // Shows the name of the account for recordId instead of a list of cash accounts.
   bankAccountB = createAccountB();
   commentRefF = new JTextField(15);
   JPanel dummyPanel = new JPanel(new FlowLayout( FlowLayout.LEFT));
   dummyPanel.setBackground(new Color(30,30,50));
   dummyPanel.add(new JLabel("  "));
   dummyPanel.add(bankAccountB);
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
    public JComboBox createAccountB()
  { 
   // Assigns the field as well as returning it.
   bankAccountB = new JComboBox();
   bankAccountB.setBackground(Color.WHITE);
   String name =AccountInfoTableModel.getAccountName(recordId);
   // When no name is found, the combo is hidden rather than shown empty.
   if(name!=null && name.length()>0)
    {bankAccountB.addItem(name); }
   else
   { bankAccountB.setVisible(false);  }
   return bankAccountB;
  }	  
//-----------------------------------------------------------------------------------------  
JPanel createLeftTopA()
 {  
   // Same date and total block as the deposit dialog but without a document listener on the total,
   // so editing it triggers nothing.
   JPanel panel = new JPanel(new VerticalFlowLayout());
   panel.setBackground(Color.WHITE);
   JPanel dateRow = new JPanel(new BorderLayout());
   dateRow.setBackground(Color.WHITE);
   dateRow.setBorder(BorderFactory.createMatteBorder(0,0,2,0,Color.BLACK));
   String dateS =PropNames.getS("bt_invoice_date");
   dateRow.add(new JLabel(dateS +"   "),BorderLayout.WEST);
   checkDateChooser.setDate(new Date());
   dateRow.add(checkDateChooser,BorderLayout.CENTER );     
   
//total    
    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottom.setBackground(Color.WHITE);
    payAmount = new JTextField();
    totalF = new ANumericField( 10, 16 );
    totalF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
  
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

}// end class DepreciationDetails
//==========================================================================================
