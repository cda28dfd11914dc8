/*
 * Shows and edits one general-ledger account in a tabbed details window: an editable field panel,
 * the account's transactions filtered by date, and a balance chart with a balance table for a
 * chosen period. Each constructor runs init1, which sets the current-month period, builds the
 * field panel through init, loads the AccountInfo row into dtaHAccountInfo, then builds the
 * transaction and chart tabs and fills the fields. The Classification combo refills the header
 * combo, and the header combo refills the subtype combo, through per-window name-to-number maps.
 * Saving writes the fields back and, for Asset or Liability accounts whose balance field changed,
 * posts a balancing transaction. Static helpers and static maps translate between account numbers,
 * names and linked cash accounts.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AuditUtils;
import venice.utils.charts.lineChartPane;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

public class AccountInfoDetails  extends TheDetails {	

//------------------------------------------------
 protected Vector feildLVAccountInfo=new Vector();    // List of docs fields labels   
 /**
  * Maps each field key, such as "Classification", "HEADER_REF" or "Current Balance", to the Swing
  * component that setupAPanel built for it; later code takes the combos and the balance field from
  * here.
  */
 protected Hashtable feildLHAccountInfo;     // Hashtable of docs panel
 
 /**
  * Column name to value for the loaded AccountInfo row; downloadTheData fills it, and the title,
  * balance adjustment and report read from it.
  */
 protected Hashtable dtaHAccountInfo;
 
 /**
  * Account numbers from AccountCash, with an empty first entry, used to fill the accountNu combo.
  */
 protected Vector  accountIDs;  
 protected  JPanel monthPanel; 
 
 /**
  * Start and end of the period shown by the balance chart; set to the current month at
  * construction and changed by runUpdate.
  */
 Date startDate;
 Date endDate;
 /**
  * Header account name to number for exactly the names currently in headerName; setSubtypeList and
  * savePPressed use it to turn the selected name back into a number.
  */
 Hashtable<String,String> headerAccNameNumber=new Hashtable<String,String>();
 /**
  * Subtype name to number for the names currently in subtypeName, rebuilt by setSubtypeList.
  */
 Hashtable<String,String> subtypeAccNameNumber=new Hashtable<String,String>();

 JLabel titleLabel ;
 
 /**
  * Transaction window last opened from the transactions tab; getTheDetails disposes it before
  * opening another.
  */
 TheDetails details=null;


 JComboBox accountNu;
 JComboBox accountTerm;
 JComboBox accountClassification;
 JComboBox headerName;
 JComboBox subtypeName;
 JPanel accountInfo ;
  RefresableList transactionInfoL;
  JScrollPane monthBalInfoL;
  lineChartPane lineChartPane;
  JPanel rightMonthPanel;
  
  DatesPanel dp;
  
  /**
   * Static two-way lookup between account numbers and names, filled only by createAccountMap;
   * until then getAccName and getAccNumber return null.
   */
  public static Hashtable accountNuNameMap = new Hashtable();
  public static Hashtable accountNameNuMap = new Hashtable();
  /**
   * Lazily built cash-account map; getAccountCashAccNuMap and createAccountMap fill it, and
   * setAccountCashAccNuMap replaces it.
   */
  public static HashMap<String,String> accountCashAccNuMap=null;
  public static HashMap<String,String> accountExpensesAccNuMap=null;

  /**
   * Configured captions and attributes with the five extra attributes appended; init sets them.
   */
  static String[] accountInfoCStr1=new String[0];// Captions
  static String[] accountInfoAStr1=new String[0];  // Attributes

   /**
    * Read once at class load from the "AccountInfo" configuration and shared by every window.
    */
   static String[] accountInfoCStr= configureAttr.getDetCaptionsS("AccountInfo","AccountInfo Details");  
   static String[] accountInfoTypeInt = configureAttr.getDTypeS("AccountInfo","AccountInfo Details");
   static String[] accountInfoAStr=configureAttr.getDetAttrsS("AccountInfo");  // Attributes
   static String[] accountInfoDfStr= configureAttr.getDDefaultsS("AccountInfo","AccountInfo Details");
   static String[] accountInfoSlStr= configureAttr.getDSelectionS("AccountInfo","AccountInfo Details");
   static Hashtable accountInfoNameVal=configureAttr.getAttrData("AccountInfo","AccountInfo Details");
   /**
    * init points this at the same table as accountInfoNameVal, so entries put through it land in
    * the shared static table.
    */
   static Hashtable accountInfoNameVal1=null;
   
  /**
   * Step value passed to monthBalanceAccTableModel with startDate and endDate; runUpdate sets it
   * to 7, 1 or 6 for its week, year and month branches.
   */
  int interval=2;
  protected String dbName=Utils.dbName;
  
  String accountInfoType=new String();
   
  /**
   * Transaction model currently shown in the transactions tab; searchRecords replaces it and
   * reportPressed reports from it.
   */
  transactionsAccTableModel transactionsAccTableModel_2;
  monthBalanceAccTableModel monthBalanceAccTableModel;
  
  /**
   * Builds the cash map on the first call and returns the same map afterwards, until
   * setAccountCashAccNuMap or createAccountMap replaces it.
   */
  public static HashMap<String,String> getAccountCashAccNuMap(){ 
	  if(accountCashAccNuMap==null)
		accountCashAccNuMap = accountCashTableModel.mapCahsAccountsToAccounts(); 
	  return accountCashAccNuMap;
  }
  
  /**
   * Expenses account names to numbers, built on the first call; no code here rebuilds it
   * afterwards.
   */
  public static HashMap<String,String> getAccountExpensesAccNuMap(){ 
	  if(accountExpensesAccNuMap==null){
		  accountExpensesAccNuMap = AccountInfoTableModel.mapAccountNamesToNumbers("Expenses");
	  } 
	  return accountExpensesAccNuMap;
  }
  
  /**
   * Passing null makes the next getAccountCashAccNuMap call rebuild the map from the database.
   */
  public static void setAccountCashAccNuMap(HashMap<String,String> map){ 
		accountCashAccNuMap=map;
  }
  
  /**
   * All three constructors hand over to the superclass and then run init1, which reads recordId
   * and tabs without setting them.
   */
  public AccountInfoDetails(JFrame f,Object parent) {
    super("",parent,true);   
    init1();
  } 
  
  public AccountInfoDetails(JFrame f,Object parent, String recId) {
	    super("",parent,recId);   
	    init1();
	  }  

  public AccountInfoDetails(JFrame f, Object parent, String recId, JDesktopPane desktop)
  {
      super("", parent, recId,  desktop);   
      init1();
  }

  
  /**
   * Current month, keeping the present time of day: on 15 March the start is 1 March, adding a
   * month gives 1 April, and stepping back one day gives 31 March as the end.
   */
  void setDatesInterval(){
			Calendar cal=Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH,1);
			startDate=cal.getTime();
			cal.add(Calendar.MONTH,1);
			cal.add(Calendar.DAY_OF_YEAR,-1);
			endDate=cal.getTime();
  }
  
  /**
   * Order matters: init creates dtaHAccountInfo and the field components before downloadTheData
   * fills the map, and the classification combo gets its five items before fillTheDataS selects
   * the stored value.
   */
  protected void init1() {   
 			setDatesInterval();
 			init();
 	        downloadTheData(recordId);
 	        
 	        String accountName = (String) dtaHAccountInfo.get("Account_Name");
 	       	String balance= (String) dtaHAccountInfo.get("Current_Balance");
 	       	String headerRef= (String) dtaHAccountInfo.get("HEADER_REF");
 	       	String subtypeRef= (String) dtaHAccountInfo.get("ACCOUNT_SUBTYPE");
 	        String term= (String) dtaHAccountInfo.get("Class_Term");
 			// The row stores the header as an account number, but headerName lists names, so it is
 			// converted before being selected.
 			headerRef=AccountInfoTableModel.getAccountName(headerRef);
 			balance=NumberUtils.showMoneyA(balance);
 	       	// Title is the account name followed by the formatted balance; a new account with an
 	       	// empty name shows the generic account caption.
 	       	if(accountName.length()>0)
 	       		accountName=accountName+"      "+balance;
 	       	else accountName=PropNames.getS("bt_account").toUpperCase();
 	       	titleLabel.setText(accountName);
 	       	
 	        // First load lists every transaction of this account, oldest first; searchRecords at
 	        // the end replaces it with the date-filtered list.
 	        String sql="SELECT a.Transaction_ID, a.Balance_Change, a.Balance,  tr.Transaction_Date, tr.Classification, tr.Comment FROM AccTransactionX a, TransactionInfo tr "+
 	                   " WHERE  a.Account_Number='"+recordId+"' AND tr.Transaction_ID=a.Transaction_ID "+
 	                   " ORDER BY tr.Transaction_Date, tr.Transaction_ID ";
		   
 	        transactionsAccTableModel_2 = new transactionsAccTableModel(sql);
 	        transactionInfoL = setupListPanelWithDateInterval(transactionsAccTableModel_2);   
 	        transactionInfoL.setSize(this.getWidth()-10,40);
 	        transactionInfoL.setBackground(new Color(204,204,255));
			// Builds the chart tab for the current-month period set above.
			monthPanel = setMonthBalPanel();	        	        
  			resetAccountTypeCB();
 			fillTheDataS(feildLHAccountInfo,dtaHAccountInfo ,accountInfoNameVal1);
 			// Selecting the header name fires headerName's listener, which refills the subtype
 			// combo for that header before the stored subtype is selected.
 			headerName.setSelectedItem(headerRef);
 			if(subtypeRef!=null && (subtypeRef.length()>0)){
 				subtypeName.setSelectedItem(subtypeRef); 				
 			}
  	    	String accountInfoCaptionS= PropNames.getS("bt_account_details_caption");
  	    	String transactionsCaptionS= PropNames.getS("bt_transactions_caption");
		    String monthOpenBalanceS=PropNames.getS("bt_month_open_balance");
		    ((JTabbedPane)tabs).addTab(accountInfoCaptionS, null, accountInfo);	 
		    ((JTabbedPane)tabs).addTab(transactionsCaptionS, null, transactionInfoL);
		    ((JTabbedPane)tabs).addTab(monthOpenBalanceS, null, monthPanel);
  	       	// Runs after the fields are filled so the classification combo holds the loaded value
  	       	// that decides which Term choices exist.
  	       	resetTermCB(term);
  	     
  	 	   // Re-queries the transactions using the list panel's date fields.
  	 	   searchRecords();
 } 
  
  
  
  /**
   * Builds a fresh balance model for startDate to endDate: the opening balance first, then this
   * account's balance rows newest first, and hands its points and value range to a new chart;
   * monthBalInfoL is replaced as well, so callers must remove the old components first.
   */
  void setLineChartPane(){
	    String sql="SELECT a.Balance, a.Balance_Change, a.Transaction_Date  FROM AccTransactionX a WHERE  a.Account_Number='"+recordId+"' "+
                   " ORDER BY a.Transaction_Date DESC, a.Transaction_ID DESC";   
	    monthBalanceAccTableModel = new monthBalanceAccTableModel(startDate,endDate,interval);
	    monthBalanceAccTableModel.setupOpeningBal(recordId);
	    monthBalanceAccTableModel.setupTheDataB(sql);
		Color lineColor=new Color(40,90,40);
		lineChartPane = new lineChartPane("", "","",
			    monthBalanceAccTableModel.getDtaList(),
			    monthBalanceAccTableModel.getMinRange(),
			    monthBalanceAccTableModel.getMaxRange(),lineColor);
	    monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);	
  }
  
  
  
  /**
   * Chart in the centre; on the right, the period picker above the balance table.
   */
  JPanel setMonthBalPanel(){
	    setLineChartPane();
	    monthPanel=new JPanel(new BorderLayout()); 
	    dp = new DatesPanel(this, 1); 
        dp.setBackgroundColor(new Color(30,30,80));
	    rightMonthPanel=new JPanel(new BorderLayout());
	    rightMonthPanel.add(dp,BorderLayout.NORTH);  
	    rightMonthPanel.add(monthBalInfoL,BorderLayout.CENTER);  
	    monthPanel.add(rightMonthPanel,BorderLayout.EAST);  
	    monthPanel.add(lineChartPane,BorderLayout.CENTER);  
	    return monthPanel;
  }
  
 
  /**
   * With the transactions tab showing, only the transaction search reruns; otherwise the period is
   * recomputed from the picker and the chart and table are rebuilt.
   */
  public void runUpdate(){
	if(dp==null)return;  
	int intervalT=dp.getInterval();
	if(((JTabbedPane)tabs).getSelectedComponent()==transactionInfoL)
		searchRecords();
	else {
	   	Calendar cal=Calendar.getInstance();
 	       // The old chart and table are removed first, because setLineChartPane replaces the
 	       // fields and the old components could no longer be found.
 	       monthPanel.remove(lineChartPane);
 	       rightMonthPanel.remove(monthBalInfoL);
	       // Week: day of week 1 is Calendar.SUNDAY, so the period runs from Sunday of this week
	       // to the Saturday six days later.
	       if(intervalT==3) {
	       		cal.set(Calendar.DAY_OF_WEEK,1);
	       		startDate=cal.getTime();
	       		cal.add(Calendar.WEEK_OF_YEAR,1);
	       		cal.add(Calendar.DAY_OF_YEAR,-1);
	       		endDate=cal.getTime();
		   		interval=7;}
	        else if(intervalT==1){
		         cal.set(Calendar.DAY_OF_YEAR,1);
		         startDate=cal.getTime();
		         cal.add(Calendar.YEAR,1);
		         cal.add(Calendar.MONTH,-1);
		         endDate=cal.getTime();
				 interval=1;
				 }
		    else if(intervalT==2){
			     cal.set(Calendar.DAY_OF_MONTH,1);
			     startDate=cal.getTime();
			     cal.add(Calendar.MONTH,1);
			     cal.add(Calendar.DAY_OF_YEAR,-1);
			     endDate=cal.getTime();
	        	 interval=6;}
		    SimpleDateFormat df=Utils.simpleDateFormat;	
		   	 setLineChartPane();
		     monthPanel.add(lineChartPane,BorderLayout.CENTER);
   		     rightMonthPanel.add(monthBalInfoL,BorderLayout.CENTER);
   		     this.repaint();
			}
  }
  
  // --------------------------------------------------------
  
  protected void setHeaderList(String type){
	// Fills headerName with the Header accounts of one classification; a null or empty
	// classification is treated as "Asset".
	if(headerName==null) return;
	headerName.removeAllItems();
	if((type==null)|| type.equals(""))
		type="Asset";
    String typeStr="'"+type+"'";
    String sql=" SELECT Account_Name, Account_Number FROM accountInfo WHERE Account_Type='Header' AND Classification IN ("+typeStr+")";

    Hashtable<String,Vector<String>> data=new Hashtable<String,Vector<String>>();
    data.put("Account_Name",new Vector<String>());
    data.put("Account_Number",new Vector<String>());
    useDB.getInstance();
    useDB.selectSet(sql,data);
	Vector<String> nameV=data.get("Account_Name"); 
	Vector<String> numberV=data.get("Account_Number"); 

    if(headerAccNameNumber==null)
    	headerAccNameNumber=new Hashtable<String,String>();
    // The map is rebuilt along with the combo so its keys always match the listed names.
    headerAccNameNumber.clear();
	for(int i=0;i<nameV.size();i++){ 
			String name=nameV.get(i);
			String number=numberV.get(i);
			// The map entry is put before addItem because adding the first name selects it, and
			// the listener that fires then looks that name up in this map.
			headerAccNameNumber.put(name, number);
			headerName.addItem(name);
	}
  }
  
protected void setSubtypeList(String headerRefName){
	// The header name is turned into its account number because subtypes refer to their header by
	// number.
	String headerRef=headerAccNameNumber.get(headerRefName);
	if(subtypeName==null) return;
	subtypeName.removeAllItems(); 
	// The blank first entry lets an account have no subtype; an unknown header name leaves only
	// this blank entry.
	subtypeName.addItem("");
	if((headerRef==null)|| (headerRef.length()==0))return;
	// Subtypes are Header accounts whose HEADER_REF is the selected header's number.
	String sql=" SELECT Account_Name, Account_Number FROM accountInfo WHERE Account_Type='Header' AND HEADER_REF='"+headerRef+"' ";
	
    Hashtable<String,Vector<String>> data=new Hashtable<String,Vector<String>>();
    data.put("Account_Name",new Vector<String>());
    data.put("Account_Number",new Vector<String>());
    useDB.getInstance();
    useDB.selectSet(sql,data);
	Vector<String> nameV=data.get("Account_Name"); 
	Vector<String> numberV=data.get("Account_Number"); 

    if(subtypeAccNameNumber==null)
    	subtypeAccNameNumber=new Hashtable<String,String>();
    subtypeAccNameNumber.clear();
	for(int i=0;i<nameV.size();i++){ 
			String name=nameV.get(i);
			String number=numberV.get(i);
			subtypeAccNameNumber.put(name, number);
			subtypeName.addItem(name);
	}

}
// --------------------------------------------------------
  
@Override 
protected JScrollPane setupListPanelA(AbstractTableModel tableModel){
    // The cast means this panel only works with theTableModel models.
    TableSorter sorter = new TableSorter((theTableModel)tableModel); 
	renderedTable table = new renderedTable(sorter){		   
		     public void updateRenderers(){
				Color     color= new Color(55,55,85);
				Color      fcolor= Color.WHITE;
				{
			               TableColumnModel colModel = this.getColumnModel();
						   for (int i = 0; i < colModel.getColumnCount(); i++)
						     {
							   TableColumn column = colModel.getColumn(i);
						       // Every column gets the same renderer: white text on a dark
						       // blue-grey background.
						       column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor,color, 3));
						      }
						 }
					}
				   }; 
		// The header is hidden, so the table shows rows only.
		table.getTableHeader().setVisible(false);
		table.getTableHeader().setBackground(Color.WHITE);		
		table.setBackground(Color.WHITE);
		table.setBorder(new EmptyBorder(0,0,0,0));
		JScrollPane ret = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
														ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED  );
		ret.getViewport().setBackground(Color.WHITE);
		ret.getViewport().setPreferredSize(new Dimension(200,100));
        ret.setBorder(BorderFactory.createRaisedBevelBorder());
		return ret;
	} 
  
  
  
//-----------------------------------------
	// Shows the document type of column 4 in decoded form
	class TransactionSorter extends TableSorter{
		public TransactionSorter(theTableModel tableModel){
				super(tableModel); 
				}
		
		/**
		 * Column indexes pass through modelIndex so the value comes from the model row behind the
		 * sorted view row; a negative row yields null.
		 */
		public Object getValueAt(int row, int column) { 
			if (row < 0) return null;
			if(column==4){
		    	String val=(String) tableModel.getValueAt(modelIndex(row),column);
		    	val=AccountingUtils.decodeDocumentType(val);
		    	return val;
			}else return tableModel.getValueAt(modelIndex(row),column);			
		}
			
	//-----------------------------------------
	}
	
	/**
	 * Tables built through this factory show column 4 decoded.
	 */
	protected TableSorter createTableSorter(theTableModel tableModel) {
		return new TransactionSorter(tableModel);
	}

	
	@Override
	protected void searchRecords(){
		// Starts as a single space, so the first date condition is still preceded by " AND " and
		// joins the fixed account condition; with no dates set only the space is added and every
		// transaction is listed.
		String sql=" ";
		SimpleDateFormat df=Utils.simpleDateFormat;	
        String dateStr=new String();
        String dateStrEnd=new String();
        Date date = searchDField_1.getDate();
        if(date!=null){  
            if(sql.length()>0) 	sql=sql+" AND ";
            dateStr=df.format(date);
               sql=sql + " tr.Transaction_Date >= '"+dateStr+"'";
        }
        // With both dates set the clause becomes " AND tr.Transaction_Date >= 'from' AND
        // tr.Transaction_Date <= 'to'", both ends included.
        date = searchDField_1a.getDate();
        if(date!=null){  
        if(sql.length()>0) 	sql=sql+" AND ";
        dateStrEnd=df.format(date);
           sql=sql + " tr.Transaction_Date <= '"+dateStrEnd+"'";
        }
        	
 	        String sql0="SELECT a.Transaction_ID, a.Balance_Change, a.Balance,  tr.Transaction_Date, tr.Classification, tr.Comment FROM AccTransactionX a, TransactionInfo tr "+
 	                   " WHERE  a.Account_Number='"+recordId+"' AND a.Transaction_ID=tr.Transaction_ID "+
 	                   sql+
 	                   " ORDER BY tr.Transaction_Date, tr.Transaction_ID ";
		   
 	        // The field is replaced so reportPressed reports the filtered list, and the existing
 	        // list panel is refreshed in place.
 	        transactionsAccTableModel_2 = new transactionsAccTableModel(sql0);
 	        transactionInfoL.refreshTheList(transactionsAccTableModel_2);   
	} 
  
//-------------------------------------------  
  
public static String getCashAccount(String account, int type){
	  // A positive type means account is an account name, otherwise an account number; the result
	  // is the Account_Linked value only when it names an AccountCash row, and null or empty input
	  // returns "" with no query.
	  if(account==null || account.length()==0)return "";
	  String key="Account_Number";
	  if(type> 0) key="Account_Name"; 
	  String sql=" SELECT a."+
		         "Account_Linked FROM AccountInfo a, AccountCash c WHERE a."+
		         key+"='"+account+"'"+
		         " AND a.Account_Linked=c.Account_Number";
	  Hashtable dta=new Hashtable();
  	  dta.put("Account_Linked", new String());
  	  useDB.getInstance(Utils.dbName);
      useDB.selectUnique(sql,dta);
      return (String) dta.get("Account_Linked");
}

/**
 * Reverse of getCashAccount: returns the AccountInfo number whose Account_Linked equals the given
 * value.
 */
public static String getInfoAccount(String account){
	  String sql=" SELECT a."+
		         "Account_Number FROM AccountInfo a WHERE a."+
		         "Account_Linked='"+account+"'";
	  Hashtable dta=new Hashtable();
  	  dta.put("Account_Number", new String());
  	  useDB.getInstance(Utils.dbName);
      useDB.selectUnique(sql,dta);
      return (String) dta.get("Account_Number");
}  

protected void setupTextLabel(JPanel p, String labelText, String labelTextS,String fieldText, Hashtable textLabel, int dataType,  String selection){
	// The selection list and the field text are both decoded first, so the field shows account
	// types in decoded form.
	selection=decodeSelection(selection);
	fieldText=AccountingUtils.decodeAccountTypeRecType(fieldText);
	super.setupTextLabel(p, labelText, labelTextS,fieldText, textLabel,dataType,  selection);
}

// Decodes every '#'-separated entry of a selection list
String decodeSelection(String selection){
	String out="";
	String[] sel=selection.split("#");
	for(String entry:sel){
		entry=AccountingUtils.decodeAccountTypeRecType(entry);
		// Every entry, the last included, is followed by '#': "x#y" becomes decoded x, '#',
		// decoded y, '#'.
		out=out+entry+"#";
	}
	return out;
}


protected void setComboBox(Component f1, String defString, Hashtable map){
	// The default value is decoded so it matches the decoded entries the combo shows.
	defString=AccountingUtils.decodeAccountTypeRecType(defString);
	super.setComboBox(f1, defString, map);
}
  
// ------------ Details Buttons Panel -----------------------------------------------------
protected JPanel theButtonPanel(){
	JPanel panel= super.theButtonPanel();
	Color color = panel.getBackground();
	JPanel panelOut=new JPanel(new BorderLayout());
	panelOut.setBackground(color);
	JPanel panelRight=new JPanel();
	panelRight.setBackground(color);
	JLabel captionL=new JLabel();
		String titleS=PropNames.getS("bt_gl_account");
		if(recordId!=null){
			String nameS=AccountingUtils1.getIFRSHeader(recordId);
			if((nameS!=null )&& (nameS.length()>0))
					titleS=nameS;
		}
		titleS=titleS.toUpperCase();	
		captionL.setText(titleS);
		captionL.setForeground(Color.WHITE);
		ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
	panelRight.add(captionL);
	panelOut.add(panel, BorderLayout.CENTER);	
	panelOut.add(panelRight, BorderLayout.EAST);
	return panelOut;	
} 	
  
 /**
  * Chooses the desktop from the parent's class name: a name containing "Pane" is treated as
  * MainPane; one containing "List" is treated as accountList, which also supplies recordId when
  * none was passed; a failed cast is printed and desktop keeps its previous value.
  */
 protected void setupDesktopRecId(Object parent, String recId){
	theParent=parent;		
	if(recId!=null)	recordId=recId;
	if(parent.getClass().getName().indexOf("Pane")>0) {
		try{desktop=((MainPane)parent).desktop; 
		}catch(Exception ex){ex.printStackTrace();}
 	} else 
	   if(parent.getClass().getName().indexOf("List")>0){
		 try{desktop=((accountList)parent).desktop; 
			 if(recId==null)
			   recordId=((theList)parent).recordId; 
		   }catch(Exception ex){ex.printStackTrace();}
	   }
    }
 
 
 void accountReconcilePressed(){
	// Reconciles this account's transaction balances against the stored current balance, not the
	// edited field.
	transactionsAccTableModel.reconcileBalances(recordId,(String)dtaHAccountInfo.get("Current_Balance"));
 }
 
  /**
   * Appends five extra attributes to the configured captions and attributes, with the type codes
   * of attr1 and empty selections and defaults, then builds the field panel and wires the
   * classification-to-header-to-subtype chain.
   */
  protected void init() {
	 String[] attr0={"ACCOUNT_SUBTYPE",		  	                 
	                 "HEADER_REF",
                     "TYPE_REF",
                     "OLD_NM",
                     "DATE_OPENED"}; 
 
	 String[] attr1={"6",
	                 "6",
	                 "0",
                     "0",
                     "2"};
	 String[] attr2={"",
	                 "",
	                 "",
                     "",
                     ""};
	 
	
	 accountInfoCStr1=configureAttr.mergeArrays(accountInfoCStr,attr0);
	 accountInfoAStr1=configureAttr.mergeArrays(accountInfoAStr,attr0);
	 
	 String[] accountInfoTypeInt1 = configureAttr.mergeArrays(accountInfoTypeInt,attr1);
	 String[] accountInfoSlStr1 = configureAttr.mergeArrays(accountInfoSlStr,attr2);
	 String[] accountInfoDfStr1= configureAttr.mergeArrays(accountInfoDfStr,attr2);
     accountInfoNameVal1=accountInfoNameVal;
     
     for(int i=0;i<attr0.length;i++) {
    	 Vector vv=new Vector();
    	 vv.add(attr0[i]);
    	 vv.add(attr1[i]);
         // Each extra attribute is registered as [name, type code]; every new window puts the same
         // keys again into the shared table, overwriting the earlier entries.
         accountInfoNameVal1.put(attr0[i], vv);
     } 
		
	 isEditable=true; 
	 feildLHAccountInfo=new Hashtable(accountInfoCStr1.length); 
	 dtaHAccountInfo=new Hashtable(accountInfoAStr1.length);
	 // These positions refer to the merged defaults array in configured order, so the
	 // configuration must supply at least fifteen entries in total or this throws.
	 accountInfoDfStr1[10]="HIDDEN"; 
	 accountInfoDfStr1[9]="HIDDEN";
	 accountInfoDfStr1[13]="HIDDEN";
	 accountInfoDfStr1[14]="HIDDEN";
	 
    accountInfo=setupAPanel(accountInfoCStr1,
    	            accountInfoTypeInt1,
    	            feildLHAccountInfo,
    	            accountInfoSlStr1,
    	            accountInfoDfStr1,
    	            "AccountInfo Details",  
                    false,"AccountInfo");	
    accountClassification=(JComboBox)feildLHAccountInfo.get("Classification");
    headerName=(JComboBox)feildLHAccountInfo.get("HEADER_REF");
    subtypeName=(JComboBox)feildLHAccountInfo.get("ACCOUNT_SUBTYPE");
    // Called once directly, before any listener exists, so the header list is filled for the
    // initial classification.
    accountClassificationCBChanged();
    

    accountClassification.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			accountClassificationCBChanged();    
          			}
          }); 
    headerName.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent e) {
        			headerNameCBChanged();    
        			}
        });
    
 
    Vector keys = new Vector(feildLHAccountInfo.keySet());  
    Utils.initDataSet(accountInfoAStr1, dtaHAccountInfo);     
    a1.setVisible(false);  
} 

  
  /**
   * Does nothing when no header is selected, as happens while the combo is being emptied.
   */
  void headerNameCBChanged(){
  	  if(headerName==null || headerName.getSelectedItem()==null) return; 
  	  String type=headerName.getSelectedItem().toString(); 
 	  setSubtypeList(type);

  }
  
  /**
   * Refills the header list for the selected classification; does nothing while nothing is
   * selected.
   */
  void accountClassificationCBChanged(){
  	  if(accountClassification==null || accountClassification.getSelectedItem()==null) return; 
 	  String type=accountClassification.getSelectedItem().toString();
 	  setHeaderList(type);	 	  	
  }
//-------------------------=    
 void resetTermCB(String term){
   if(feildLHAccountInfo==null) return;	
   accountTerm =(JComboBox) feildLHAccountInfo.get("Term");
   String type=(String) accountClassification.getSelectedItem(); 
   
   if(type.equals("Asset")||(type.equals("Liability"))) {
	   accountTerm.removeAllItems();
	   accountTerm.addItem("Current");
	   accountTerm.addItem("Noncurrent");
	   if(term!=null && term.length()>0)
		   accountTerm.setSelectedItem(term);
   }else {
	   accountTerm.removeAllItems();
   } 
 }
  
 protected void resetAccountTypeCB(){
   if(feildLHAccountInfo==null) return;	
   // Removing and adding items fires the classification listener, so the header list ends up
   // filled for "Asset", the first item added, until a stored value is selected.
   accountClassification =(JComboBox) feildLHAccountInfo.get("Classification");
   if(accountClassification!=null){
   accountClassification.removeAllItems();
   accountClassification.addItem("Asset");
   accountClassification.addItem("Liability");
   accountClassification.addItem("Equity");
   accountClassification.addItem("Income");
   accountClassification.addItem("Expenses");
   }
 }
  
//------------------------------------------------------ 
  

protected TheDetails getTheDetails(int selectedRow) {
	// Only the transactions tab opens details: the transaction ID is read from column 0 of the
	// sorted view row, and any window opened earlier is closed first; other tabs return null,
	// which displayDetails ignores.
	if(((JTabbedPane)tabs).getSelectedComponent()==transactionInfoL){
		TableSorter sorter=this.sorter;
		 String recId = (String) sorter.getValueAt(selectedRow,0);
		 if(details!=null) details.dispose();
		 details=new TransactionsDetails(null, this, recId);
		 return details;}
	return null;
 
}

 
protected void displayDetails(TheDetails doc){
	if(doc!=null)
		MainPane.setFormLocation(doc,null, desktop);
}
 
 /**
  * Loads this account's row into dtaHAccountInfo, keyed by column name.
  */
 protected void downloadTheData(String accountInfoId) {
    String query="SELECT * FROM AccountInfo WHERE Account_Number='"+accountInfoId+"' ";
   	useDB.getInstance(dbName); 
    useDB.selectUnique(query,dtaHAccountInfo);
 }
 
 
 protected void savePPressed(String panelName) {  
	   String sqlWhere=" WHERE Account_Number='"+recordId+"' ";
	   String headerS=headerName.getSelectedItem().toString();
	   headerS=headerAccNameNumber.get(headerS);
	   
	   // Writes every field back to this account's row, passing headerAccNameNumber along with the
	   // fields.
	   configureAttr.writeTextFToDB("AccountInfo",
			   accountInfoAStr1,
			   accountInfoCStr1,
			   feildLHAccountInfo,
			   sqlWhere,
			   recordId, true, false, headerAccNameNumber);
	   // Balance adjustment runs only for an existing record; dtaHAccountInfo still holds the
	   // values loaded before this save, so the old balance is the one before the edit.
	   if(recordId!=null && (recordId.length()>0))
		   updateTheBalanceA();
	   refreshList();
   } 
 
 /**
  * For Asset or Liability accounts whose balance field differs from the stored balance, posts a
  * balancing transaction and sets the balance to the new value; other classifications change
  * nothing here.
  */
 void updateTheBalanceA(){
	 String type=(String)dtaHAccountInfo.get("Classification");
	 if(type.startsWith("Asset") || type.startsWith("Liability") ){
		boolean isAsset=(type.startsWith("Asset"));
		double oldBalanceV=0;
		double balanceV=0;	 
		if(dtaHAccountInfo.get("Current_Balance")!=null && 
		   ((String)dtaHAccountInfo.get("Current_Balance")).length()>0)
		 oldBalanceV=NumberUtils.stringToMoney((String)dtaHAccountInfo.get("Current_Balance"));
		 balanceV=((ANumericField)feildLHAccountInfo.get("Current Balance")).getValue();
		double diffD = balanceV-oldBalanceV;		
		String diffS=NumberUtils.showAbsMoney(diffD);
		String balanceS=NumberUtils.showMoney(balanceV);
		if(diffD!=0) {
		   String comment=PropNames.getS("bt_balance_adjustment");
		   boolean debit=true;
		   String debitAcc; 
		   String creditAcc;
		   // Asset 100.00 edited to 150.00 gives +50, and (true == true) debits this account and
		   // credits "3-1200" for 50.00; a Liability rising by 50 gives (true != false), so
		   // "3-1200" is debited and this account credited; an Asset falling is credited.
		   if((diffD>0) == isAsset) {
			   debit=true;
			   debitAcc=recordId;
			   creditAcc="3-1200"; 
		   } else {
			   debit=false;
			   debitAcc="3-1200"; 
			   creditAcc=recordId;
		   }
		   Date date=new Date();
		   String dateStr=Utils.simpleDateFormat.format(date);
		   String transactionId=TransactionsDetails.createTransactionNoAudit(debitAcc, creditAcc,
				           diffS, comment,"",  "Balance Adjustment", date, false);   
		   AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", comment,transactionId,"");
	       transactionsAccTableModel.updateAccountBalanceToValue(transactionId,dateStr, recordId, balanceS,debit);
	       // Reloading makes the next save compare against the newly set balance.
	       downloadTheData(recordId);
        }
	 }
 }
 
 /**
  * Simpler variant with no classification check: posts a balance transaction through the table
  * model whenever the formatted difference is not "0.00".
  */
 void updateTheBalance(){
	double oldBalanceV=0;
	double balanceV=0;	 
	if(dtaHAccountInfo.get("Current_Balance")!=null && 
	   ((String)dtaHAccountInfo.get("Current_Balance")).length()>0)
	 oldBalanceV=NumberUtils.stringToMoney((String)dtaHAccountInfo.get("Current_Balance"));
	 balanceV=((ANumericField)feildLHAccountInfo.get("Current Balance")).getValue();
	 String diffS=NumberUtils.subtractMoney(balanceV,oldBalanceV);
	 if(!diffS.equals("0.00"))
	   transactionsAccTableModel.createAccountBalanceTr(
			   recordId,diffS, NumberUtils.showMoney(balanceV));
 } 
 
 
 
/**
 * Builds the title area with the generic account caption; init1 later replaces the text with the
 * account name and balance.
 */
protected JPanel theHeadPanelMain(Image image, Color color){
	JPanel thePanel=new JPanel(new VerticalFlowLayout());
	thePanel.setBackground(Color.WHITE);
	JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT));
	panel.setBackground(Color.WHITE);
	panel.setBorder(new EmptyBorder(20,50,20,20));
	Font font=new Font("Areal",Font.BOLD,22);
	String titleS=PropNames.getS("bt_account").toUpperCase();
	
	titleLabel =new JLabel(titleS);
	ViewUtils.addBorder(titleLabel, UICobstants.finTabs);
	titleLabel.setFont(font);
	panel.add(titleLabel);
	thePanel.add(panel);
	return thePanel;
}
protected JPanel theHeadPanel(){
	JPanel thePanel=new JPanel(new BorderLayout());
	JPanel headPanel=theHeadPanelMain(null,null);
	thePanel.add(headPanel,BorderLayout.CENTER);
    return thePanel;
}


/**
 * Refreshes whichever parent list opened this window; the two parent checks are independent.
 */
protected void refreshList() {
	if(theParent.getClass().getName().indexOf("Pane")>0) { 
		((AccountInfoPane)theParent).docList.refreshTheList("");
	} 
	if(theParent instanceof accountInfoList) { 
		((accountInfoList)theParent).refreshTheList("");
	}	
  } 

/**
 * setupTheData builds the cash-number combo and the comment fields; the two blank labels per
 * column only reserve space.
 */
protected GridBagLayout specifyHeadLayout() {
   Vector lableList=new Vector();
   Vector fieldList=new Vector();
   setupTheData();
   lableList.add(new JLabel("         "));
   lableList.add(new JLabel("         "));
   fieldList.add(new JLabel("         "));
   fieldList.add(new JLabel("         "));
   return specifyHeadLayout(lableList,fieldList);
}

protected void downloadTheAccountID(){
	accountIDs=new Vector();
	String query="SELECT Account_Number FROM AccountCash ";
    useDB.getInstance(dbName); 
    useDB.selectSet(query,accountIDs);
    // The empty first entry lets the combo show no account.
    accountIDs.add(0,"");
 }
 
 /**
  * Selects in accountNu the cash account number that AccCashX links to this record.
  */
 protected void setCashAccNumber() {
     Hashtable dta=new Hashtable();
 	 dta.put("Cash_Acc_Number", new String());
 	 String query="SELECT Cash_Acc_Number FROM AccCashX WHERE  Account_Number='"+ recordId+"'";
     useDB.getInstance(dbName); 
     useDB.selectUnique(query,dta);
 	 accountNu.setSelectedItem((String)dta.get("Cash_Acc_Number"));
   } 
 
 /**
  * Null or empty input returns null with no query.
  */
 public static String getCashAccNumber(String accNu) {
	 String accountNu=null;
	 if(accNu!=null && accNu.length()>0){
         Hashtable dta=new Hashtable();
     	 dta.put("Cash_Acc_Number", new String());
     	 String query="SELECT Cash_Acc_Number FROM AccCashX WHERE  Account_Number='"+ accNu+"'";
         useDB.getInstance(Utils.dbName); 
         useDB.selectUnique(query,dta);
         accountNu=(String)dta.get("Cash_Acc_Number");
	 }
	 return accountNu;
}

 
 /**
  * Fills a new combo from AccountCash numbers; its listener calls a handler with an empty body.
  */
 void createAccountNuBox(){
    downloadTheAccountID();
	 accountNu = new JComboBox();
	 for(int i=0;i<accountIDs.size();i++)  
		   accountNu.addItem(accountIDs.elementAt(i)); 
	 accountNu.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			AccountNuPressed();
			 }
	 }); 
 }
 
 void AccountNuPressed(){
 }
 
 protected void setupTheData() {
	 	createAccountNuBox();
		commentField = new JTextField(25);		
		changedByField = new JTextField(25);
   } 
 
 
  public void reportPressed(){
     String taxCode=(String)dtaHAccountInfo.get("Tax_Return_Code");
     String salesTax=(String)dtaHAccountInfo.get("Sales_Tax");
	 String accountNumberS=PropNames.getS("bt_account_number");
     String accountNameS=PropNames.getS("bt_account_name");
     String accountTypeS=PropNames.getS("bt_report_account_type");
     String openBalanceS=PropNames.getS("bt_report_open_balance");
     String currentBalanceS=PropNames.getS("bt_report_current_balance");
     String classificationS=PropNames.getS("bt_classification");
     String descriptionS=PropNames.getS("bt_report_description");
	 String accountS=PropNames.getS("bt_report_account");
	 // Names and values are parallel '|'-separated lists of eight entries each, the first pairing
	 // "Title" with the account caption; both end with '|'.
	 parNames="Title|"+accountNumberS+"|"+
			       accountNameS+"|"+
			       classificationS+"|"+
			       accountTypeS+"|"+
			       openBalanceS+"|"+
			       currentBalanceS+"|"+
			       descriptionS+"|";
			       
	 parValues=accountS+" |"+
			       (String)dtaHAccountInfo.get("Account_Number")+"|"+
			       (String)dtaHAccountInfo.get("Account_Name")+"|"+
			       (String)dtaHAccountInfo.get("Classification")+"|"+
			       (String)dtaHAccountInfo.get("Account_Type")+"|"+
			       (String)dtaHAccountInfo.get("Opening_Balance")+"|"+
			       (String)dtaHAccountInfo.get("Current_Balance")+"|"+
			       (String)dtaHAccountInfo.get("Description")+"|";
	 
     // The report uses the transaction model currently shown, with any date filter applied.
     reportPressedRCap("accountDetailsReport",accountS, transactionsAccTableModel_2);
 }
 
 
 
 /**
  * Recomputes the equity account's current balance as Assets minus Liabilities and other Equity
  * over all Details accounts, after refreshing header balances and stock on hand. Without a
  * configured equity account it shows a message when a desktop is given and returns false.
  */
 public static boolean adjustEquityBalance(JDesktopPane desktop){
	 AccountInfoTableModel.updateTheHeaderBalances();
	 boolean ret=false;
	 AccountingUtils1.setStockOnHand(); 
     String equityAccount=posPropUtils.getInstance().getGParam("Equity"); 
     if((equityAccount==null )||(equityAccount.length()==0)) { 
         if(desktop!=null) {
	       String titleS=PropNames.getS("bt_equitu_not_selected");
	       AOptionPane.showMessageDialog(desktop,titleS);
           }
           return ret;
        }
     Hashtable dtaList = new Hashtable();
     dtaList.put("Account_Number",new Vector());
     dtaList.put("Current_Balance",new Vector());
     dtaList.put("Classification",new Vector());
     String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details'";
     useDB.getInstance(Utils.dbName);
     useDB.selectSet(query, dtaList);
     Vector category = (Vector)dtaList.get("Classification");
     Vector curBal = (Vector)dtaList.get("Current_Balance");
     Vector accName = (Vector)dtaList.get("Account_Number");
     double debit=0;
     double credit=0;
     String cat= new String();
     String cBal=new String();
     String aName=new String();
     for(int i=0;i<category.size();i++){
  	   cat=(String)category.elementAt(i);
  	   cBal=(String)curBal.elementAt(i);
  	   aName=(String)accName.elementAt(i);
  	   // The equity account itself is skipped so its old balance does not feed its new one; Income
  	   // and Expenses accounts are not counted.
  	   if(aName.equals(equityAccount)) continue;
  	   if(cat.equals("Asset"))
  		  credit+=NumberUtils.stringToMoney(cBal);
  	   else if(cat.equals("Liability")||cat.equals("Equity"))
 		  debit+=NumberUtils.stringToMoney(cBal);    	  
     }
 	// Example: assets 1000, liabilities 300 and other equity 200 give 1000 - 500 = 500.00; true is
 	// returned once the update is issued.
 	String balanceS=NumberUtils.showMoney(credit-debit);
    query="UPDATE AccountInfo SET Current_Balance="+balanceS+" WHERE Account_Number='"+equityAccount+"'";
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(query, null); 
        
    ret = true;
	 return ret;
 }
 
 
 /**
  * Same calculation over Opening_Balance, written to the equity account's opening balance, without
  * the header and stock refresh first.
  */
 public static boolean adjustEquityOpeningBalance(JDesktopPane desktop){
	 boolean ret=false;
    String equityAccount=posPropUtils.getInstance().getGParam("Equity"); 
    if((equityAccount==null )||(equityAccount.length()==0)) { 
       if(desktop!=null) 
          AOptionPane.showMessageDialog(desktop," Equity Account  have not been defined \n Please specify Equity Account  in the Admin Panel");
       return ret;
       }
    Hashtable dtaList = new Hashtable();
    dtaList.put("Account_Number",new Vector());
    dtaList.put("Opening_Balance",new Vector());
    dtaList.put("Classification",new Vector());
    String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details'";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
    Vector category = (Vector)dtaList.get("Classification");
    Vector curBal = (Vector)dtaList.get("Opening_Balance");
    Vector accName = (Vector)dtaList.get("Account_Number");
    double debit=0;
    double credit=0;
    String cat= new String();
    String cBal=new String();
    String aName=new String();
    for(int i=0;i<category.size();i++){
 	   cat=(String)category.elementAt(i);
 	   cBal=(String)curBal.elementAt(i);
 	   aName=(String)accName.elementAt(i);
 	   if(aName.equals(equityAccount)) continue;
 	   if(cat.equals("Asset"))
 		  credit+=NumberUtils.stringToMoney(cBal);
 	   else if(cat.equals("Liability")||cat.equals("Equity"))
		  debit+=NumberUtils.stringToMoney(cBal);    	  
    }
	String balanceS=NumberUtils.showMoney(credit-debit);
   query="UPDATE AccountInfo SET Opening_Balance="+balanceS+" WHERE Account_Number='"+equityAccount+"'";
   useDB.getInstance(Utils.dbName);
   useDB.updateUnique(query, null); 
       
   ret = true;
	 return ret;
}
 
 
 /**
  * Rebuilds both static number/name maps from every AccountInfo row and rebuilds the cash map;
  * when two accounts share a name, the later row decides that name's number.
  */
 public static void createAccountMap(){
     String query=" SELECT Account_Number, Account_Name FROM  AccountInfo ";
     accountNuNameMap.clear();
     accountNameNuMap.clear();
     Hashtable data=new Hashtable();
     data.put("Account_Number", new Vector());
     data.put("Account_Name", new Vector());
     useDB.getInstance(Utils.dbName);
     useDB.selectSet(query, data);
     Vector numbers= (Vector)data.get("Account_Number");
     Vector names= (Vector)data.get("Account_Name");
     for(int i=0;i<numbers.size();i++){
    	   accountNuNameMap.put(numbers.elementAt(i),names.elementAt(i));
    	   accountNameNuMap.put(names.elementAt(i),numbers.elementAt(i));
     }
    accountCashAccNuMap = accountCashTableModel.mapCahsAccountsToAccounts(); 
 }
   
 /**
  * Null input, or a name not present in the last createAccountMap run, returns null.
  */
 public static String getAccNumber(String accName){
	 if(accName!=null)
	   return (String)accountNameNuMap.get(accName);
	 else return null;
 } 

/**
 * The cash map must already exist, built by createAccountMap or getAccountCashAccNuMap, since it
 * is read directly.
 */
public static String getAccCashNumber(String accName){
	 if(accName!=null)
	   return accountCashAccNuMap.get(accName);
	 else return null;
}

public static String getAccName(String accNumber){
	 if(accNumber !=null)
	   return (String)accountNuNameMap.get(accNumber);
	 else return null;
} 

 
 //==============================================================
	
  @Override
  protected theTableModel getListTableModel(String selection){
	  // The selection argument is ignored; the model is always the cash-account model.
	  return new accountCashTableModel();
  }
  
  @Override
  protected theList initListFrame(String selection, JFieldBtPanelI parentA ){
	  // Only "AccountCash" produces a list; any other selection returns null.
	  String sql="SELECT * FROM "+selection;
	  theList list=null;
       if(selection.equals("AccountCash")){
		   list= new theList(selection,  desktop, parentA,sql){
			   @Override
			   protected void setupSorter(){
		          theTableModel tableModel =new accountCashTableModel();
	              sorter = new TableSorter(tableModel); 	
			   }
	     };
	     
	    // Column 0 of the list holds the record key.
	    list.keyValuePos=0;

       } 
       if(list!=null){
 		Object parentObj=theParent;
 		// The new list goes onto the desktop of the parent, chosen by whether its class name
 		// contains "Pane" or "List".
 		if(parentObj.getClass().getName().indexOf("Pane")>-1)
 			((MainPane)parentObj).desktop.add(list, MainPane.DOCLAYER);  
 		else if(parentObj.getClass().getName().indexOf("List")>-1){
 			((accountList)parentObj).desktop.add(list, MainPane.DOCLAYER);} 
 	  }         
	  return list; 
  }
}
