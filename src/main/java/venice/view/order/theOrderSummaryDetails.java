/*
 * Shows one order's header, taken from an OrdHeader row, lets the user edit it, and writes it
 * back, while tabs for the order's inventory lines, delivery address and notes are built around
 * it. init1 runs after the superclass constructor and relies on dtaHOrder already being filled by
 * init (initDataSet, then downloadTheData) and on typeB already being built by createFields. It
 * then hangs the sub-panels on the inherited tabs and copies the data into the header fields
 * through setupData. Button handlers print quote or invoice reports from pipe-delimited parNames
 * and parValues strings and move the order's status through statusiButtonPressed. Static helpers
 * reserve stock (saveStockAllocated), move stock quantities on fulfilment (saveStockFulfilled) and
 * record dispatch history, all through direct SQL via useDB.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.model.order.Order;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.report.processReport;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils4;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.configureAttr;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.customer.customerTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.mainFrame;
import venice.view.statusData;
import venice.view.stock.stockDetails;
import venice.view.stock.stockHistoryTableModel;
import venice.view.theList;

/**
 * Class theOrderSummaryDetails gives the details for the currently selected order
 */

public class theOrderSummaryDetails extends TheDetails {
	protected String dbName= Utils.dbName;
	protected int orderType=0;//1 - transfer, 2 - purchase or return
	protected int saleOrPurch;//1 - sale: set in initFields, before init and the screen are built
	/**
	 * Caption chosen from saleOrPurch: "Customer" for sales (1), "Supplier" otherwise; init and
	 * init1 both recompute it.
	 */
	protected String custSupCaprion="Customer";
	orderInventoryDetails orderInventoryDetails;
	public String customerID="";
	JScrollPane line=null, ordHistory=null, customer=null;
	JTabbedPane center=null;
	theLineOrderDetails lineDetails=null;
	/**
	 * Holds the OrdHeader row keyed by column name (Order_ID, Processing_State, Total_Price and so
	 * on); nearly every method reads it, so it must be downloaded before the screen is filled.
	 */
	protected Hashtable dtaHOrder;
	Hashtable feildLHCustomer;
	Hashtable dtaHCustomer;
    JButton back,stDetails,stAllocate;
	CustomerFieldBtPanel customerB;
	JComboBox typeB;//order type
	JLabel customerNameLabel;
	String buyer;
    JTextField commentField;
    JLabel commentLabel;
    JTextField changedByField;
    JLabel changedByLabel;
    String commentStr=new String();
    String changedByStr=new String();
    DateChooserField eDeliveryDateF,lDeliveryDateF;
    JLabel eDeliveryDateS,lDeliveryDateS;
	ANumericField totalPrice,totalTax;
    ANumericField discountF;
    ANumericField freightF;
	JLabel discountS,freightS;
	JTextField orderNumberF,locationF,statusF,orderTypeF;
	JComboBox customerF;
	DateChooserField orderDateF;
	JPanel accountsP;
	JPanel statusBox;
	JPanel dueDateBox;
	JPanel shipDateBox;
	protected String projectId=null;
	orderDeliveryAddressDetails orderDeliveryAddressDetails;
	notesDetails notesDetails;
	JButton invoiceButon;
	Vector customerIDs;

	/**
	 * Class constructor. Recieves the parent frame and the name of the item being edited.
	 */
	public theOrderSummaryDetails(JFrame f, Object parent) {
		super("Order Details", parent);
		// Each constructor ends in init1, which stops at once when no record id was given.
		init1();
	}
	public theOrderSummaryDetails(JFrame f, Object parent, String recId) {
		super("Order Details", parent, recId);
		init1();
	}
	public theOrderSummaryDetails(JFrame f, Object parent, String recId, String projectId) {
		super("Order Details", parent, recId);
		this.projectId=projectId;
		init1();
	}

	public theOrderSummaryDetails(JFrame f, Object parent, int saleOrPurch) {
		super("Order Details", parent, saleOrPurch);
		this.saleOrPurch=saleOrPurch;
		init1();
	}
	protected void initFields() {
		super.initFields();
		saleOrPurch=1;
	}
	protected void setupParam(int param) {
		this.saleOrPurch=param;
	}

/**
 * Sets up the customer attributes presentation
 */
	void setupCustomer() {
		String [] customerStr={"Customer ID","Customer Name",
								"Address","City","State","Postcode","Country",
								"Contact Name", "Contact Phone", "Contact Fax", null};
		dtaHCustomer= new Hashtable(customerStr.length);
		Utils.initDataSet(customerStr, dtaHCustomer);
	}

/**
 * Initialises the component: the line, history, inventory, delivery address and notes panels.
 */
	protected void init1() {
		if(recordId==null)
			return;
        // Drops ".0" text from the id, so a numeric id passed as "42.0" becomes "42".
        recordId=recordId.replaceAll("\\.0","");

		custSupCaprion=saleOrPurch==1? "Customer":"Supplier";
		// From here recordId holds the downloaded Order_ID column instead of the id that was
		// passed in; later queries that use recordId see this value.
		recordId=(String)dtaHOrder.get("Order_ID");
		String oTypeQualifier=(String)dtaHOrder.get("Order_Type_Qualifier");
		// Maps the stored type onto orderType: Transfer gives 1, Purchase Order or Return gives 2,
		// and any other value leaves 0. A null qualifier would throw here.
		if(oTypeQualifier.equals("Transfer"))
			orderType=1;
		else if(oTypeQualifier.equals("Purchase Order") || 
				oTypeQualifier.equals("Return"))
			orderType=2;
		line = setupListPanel(new orderLineTableModel((String)dtaHOrder.get("Order_ID"))); // the Line Order Details Panel
		line.setSize(getWidth()-10, 40);
		line.setBackground(new Color(204,204,255));
		ordHistory = setupListPanel(new orderHistoryTableModel((String)dtaHOrder.get("Order_ID")));//the History Panel
		center=new JTabbedPane();
		// The inventory tab is created only once, because setupInventory returns early when it
		// already exists.
		setupInventory();
        // Invoices and purchase orders get no delivery address tab. The check reads typeB's
        // current selection, so typeB must already exist.
        if(
			!typeB.getSelectedItem().equals("Invoice")&&
			!typeB.getSelectedItem().equals("Purchase Order")) {
			orderDeliveryAddressDetails=new orderDeliveryAddressDetails(tabs,recordId);
			orderDeliveryAddressDetails.setParentClass(this);
		}

		new orderNoteDetails(tabs,recordId);

		// setupData runs last, after every sub-panel exists, so the header fields show the
		// downloaded values.
		setupData();
	}
	void setupInventory() {
		if(orderInventoryDetails!=null)
			return;
		orderInventoryDetails= new
				orderInventoryDetails( tabs, recordId,this);
		orderInventoryDetails.setParentData(dtaHOrder);
		orderInventoryDetails.setParentClass(this);
	}

	/**
	 * Creates the button panel and places the close and report buttons on it.
	 */
	protected JPanel theButtonPanel() {
		JButton closete;
		JPanel buttonPanel = new JPanel();
    	buttonPanel.setBackground(new Color(30,30,50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
	    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    closete = new JButton();
	    JPanel cancelP=Utils.specifyBtn(this,closete,
	    		PropNames.getS("bt_close"));
	   	closete.addActionListener(new ActionListener() {
	   		public void actionPerformed(ActionEvent e)
	   		  {closePressed();}});
	   	buttonPanel.add(cancelP);

		JButton report = new JButton();
		String printString="Print";
	    // The print button label follows the order type: "Quote", "Invoice", or "Print" for
	    // anything else, including when typeB does not exist yet.
	    if(typeB!=null) {
	    	if(typeB.getSelectedItem().equals("Quote"))
	    		printString="Quote";
	    	if(typeB.getSelectedItem().equals("Invoice"))
	    		printString="Invoice";
	    }
		reportP=Utils.specifyBtn(this,report,
	    		printString);
	   	report.addActionListener(new ActionListener() {
	   		public void actionPerformed(ActionEvent e)
	   		  {
				reportPressed();
			}});
	   	buttonPanel.add(reportP);
	   	return buttonPanel;
	}

/**
 * Initiates the data
 */
	protected void init(){
		custSupCaprion=saleOrPurch==1? "Customer":"Supplier";
		// The data set must be prepared before downloadTheData, because the select fills the keys
		// that initDataSet set up.
		initDataSet();
		downloadTheData();
	}

	public void closePressed() {
		// Closes the customer picker's list frame first so it does not stay open after this window
		// closes.
		if(customerB!=null)
			customerB.closeListFrame();
		super.closePressed();					
	}

/**
 * Initialises the data fields.
 */	
	protected void initDataSet() {
		String [] orderStr={"Order Number","Order Type Qualifier","Function ","Order Date",
								"Delivery Date","Payment Due Date","Freight Charge",
								"Total Price","Total Tax","Approval Status","Order ID",
								"Processing State","Document Type","Party Name","Customer", 
								"Location", "Discount","Cost", "Commencement_Date", "Completion_Date",
								"Name", "Description", "Priority", null};
		dtaHOrder= new Hashtable(orderStr.length);
		Utils.initDataSet(orderStr, dtaHOrder);
	}	
	
/**
 * Download the data selected for the item.
 */
	protected void downloadTheData(){
		String SQL =
				"SELECT * FROM OrdHeader WHERE Order_Number='"+recordId+"'";
		// Looks up the header row by Order_Number and copies its columns into dtaHOrder.
		useDB.getInstance(dbName);
		useDB.selectUnique(SQL,dtaHOrder);
	}

	public void linesAdded() {
		// Shows the accounts panel and the print button again once lines exist.
		if(accountsP!=null && !accountsP.isVisible())
			accountsP.setVisible(true);
		if(reportP!=null && !reportP.isVisible())
			reportP.setVisible(true);
	}
	void updateHeaderData() {
		SimpleDateFormat df = Utils.simpleDateFormat;
		String addDiscount="";
		String addFreight="";
		String discountS="";
		String freightS="";
		// Discount and freight go into the UPDATE only when their values are zero or more; a
		// negative value leaves the stored column unchanged.
		if(discountF.getValue()>=0) {
			discountS=NumberUtils.showMoney(discountF.getValue().doubleValue());
			addDiscount=" , Discount="+discountS;
		}
		if(freightF.getValue()>=0) {
			freightS=NumberUtils.showMoney(freightF.getValue().doubleValue());
			addFreight=" , Freight_Charge="+freightS;
		}
		double discountF=0, freightF=0;
		if(discountS!=null && discountS.length()>0)
			discountF=NumberUtils.stringToMoney(discountS);
		if(freightS!=null && freightS.length()>0)
			freightF=NumberUtils.stringToMoney(freightS);
		String taxS=NumberUtils.showMoney(totalTax.getValue().doubleValue());
		String totalS=NumberUtils.showMoney(totalPrice.getValue().doubleValue());
		// When the customer picker shows a name, the Customer column is set from the picker's ID
		// field, not from the name; an empty picker leaves Customer unchanged.
		String customerStr=customerB.getText();
		if(customerStr!=null && customerStr.length()>0) {
			customerStr=customerB.getCustomerIdF().getText();
			customerStr = " , Customer='" + quoteText(customerStr) + "'";
		}
		else
			customerStr="";
		
		// Rewrites totals, the three dates and the type in one statement. The dates are formatted
		// with Utils.simpleDateFormat, so each DateChooserField must hold a date.
		String query=    
				" UPDATE OrdHeader"+
				" SET Total_Price="+totalS+
				" , Total_Tax="+taxS+
				" , Order_Date='"+df.format(orderDateF.getDate())+"'"+
				" , Delivery_Date='"+df.format(eDeliveryDateF.getDate())+"'"+
				" , Payment_Due_Date='"+df.format(lDeliveryDateF.getDate())+"'"+
				" , Order_Type_Qualifier='"+quoteText((String)typeB.getSelectedItem())+"'"+
				customerStr+
				addDiscount+addFreight+
				" WHERE Order_Number='"+quoteText(recordId)+"'";

		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}
	/**
	 * Doubles single quotes so the text can sit inside a SQL string literal, for example O'Neil
	 * becomes O''Neil; null passes through unchanged.
	 */
	private static String quoteText(String value) {
		return value==null? null: value.replace("'", "''");
	}
/**
 * Fills the header fields from the downloaded order data.
 */
	protected void setupData(){
		totalPrice.setText((String)dtaHOrder.get("Total_Price"));
		totalTax.setText((String)dtaHOrder.get("Total_Tax"));
		orderNumberF.setText((String)dtaHOrder.get("Order_Number"));
		String statusS=(String)dtaHOrder.get("Processing_State");
		Font font=new Font("Areal", Font.BOLD, 12);
		statusF.setFont(font);
		// A Paid order shows its state in red; a null Processing_State would throw here.
		if(statusS.equals("Paid")) {
			statusF.setForeground(Color.RED);
		}
		statusF.setText((String)dtaHOrder.get("Processing_State"));
		freightF.setText((String)dtaHOrder.get("Freight_Charge"));
		discountF.setText((String)dtaHOrder.get("Discount"));
		String type=(String)dtaHOrder.get("Order_Type_Qualifier");
		typeB.setSelectedItem(type);
		java.util.Date orderDate= new java.util.Date(),
		eDeliveryDate= new java.util.Date(), lDeliveryDate=new java.util.Date();
		SimpleDateFormat df = Utils.simpleDateFormat;
		// Each date is parsed on its own, so a missing or malformed value leaves only that field
		// at the current date.
		try{
	    orderDate=df.parse((String)dtaHOrder.get("Order_Date"));
		}catch(Exception e){}
		try{
		eDeliveryDate=df.parse((String)dtaHOrder.get("Delivery_Date"));
		}catch(Exception e){}
		try{
	    lDeliveryDate=df.parse((String)dtaHOrder.get("Payment_Due_Date"));
		}catch(Exception e){}
		orderDateF.setDate(orderDate);
		eDeliveryDateF.setDate(eDeliveryDate);
		lDeliveryDateF.setDate(lDeliveryDate);
		String status=(String)dtaHOrder.get("Processing_State");
		
	}

/**
 * Sets up the theLineOrderDetails panel for displaying details of a product.
 * @param doc The parent of the line details.
 */
	protected theLineOrderDetails setupLineOrderDetails(Object doc){
		return new theLineOrderDetails(null, doc);}
	
/**
 * Sets the document status.
 * @param status The document status.
 */
	protected void updateRecordStatus(String state,String status) {
		updateRecordStatus(state, status, recordId);
	}

	public static void updateRecordStatus(String state,String status, String recordId) {
		// Nothing is written without a state.
		if(state==null||state=="")
			return;
		Hashtable values=new Hashtable(1);
		if(status!=null) values.put("Approval_Status",status);

		String stateClause="";String query="";
		if(state!=null && state!="")
			stateClause=", Processing_State='"+state+"'";
		// With a status, the update also sets Function_ from statusData.statusFunction for that
		// status and adds the state clause. Without one, only Processing_State changes.
		if(status!=null&& status!="")
			query=" UPDATE OrdHeader"+
			" SET Approval_Status='"+status+"'"+
			", Function_='"+statusData.statusFunction.get(status)+"'"+
			stateClause+
			" where Order_Number='"+recordId+"'";
		else if(state!=null && state!="")
			query=" UPDATE OrdHeader"+
					" SET Processing_State='"+state+"'"+
					" where Order_Number='"+recordId+"'";

		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}

	public static void recordPyament(String state,String amount, String recordId) {
		if(state==null||state=="")
			return;
		// Reads the running amount kept in the STOCK column of the order row.
		String sql=" SELECT * FROM OrdHeader "+
		 " WHERE "+
		 " Order_Number='"+recordId+"'";
		Hashtable data=new Hashtable();
		data.put("STOCK","");
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
		String paidAmount=(String)data.get("STOCK");
		// The new STOCK value is the stored amount combined with this payment through
		// NumberUtils.addMoney, and it is written back together with the new state.
		amount=NumberUtils.addMoney(paidAmount, amount);

		String query=" UPDATE OrdHeader"+
					" SET Processing_State='"+state+"', "+
					" STOCK='"+amount+"' "+
					" where Order_Number='"+recordId+"'";

		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
	}
	
	protected void updateStockRecord(String state) {
		if(state==null||state=="")
			return;
		String query=    
			" UPDATE OrdHeader"+
			" SET Stock='"+state+"'"+
			" where Order_ID='"+recordId+"'";

		useDB.getInstance(dbName);
		useDB.updateUnique(query,null);
	}
	public void reportPressed() {
		String type=(String)typeB.getSelectedItem();
		String state=(String)dtaHOrder.get("Processing_State");
		// Quotes and invoices have their own layouts; every other type uses the quote layout with
		// the type as the title.
		if(type.equals("Quote"))
			PrintQuotePressed("Quote","Customer");
		else if(type.equals("Invoice"))
			PrintInvPressed();
		else 
			PrintQuotePressed(type,"Customer");
	}

	public static String prepareCustomerAddress(Hashtable dtaHCustomer) {
		return customerTableModel.prepareCustomerAddress(dtaHCustomer);
	}
	public void PrintQuotePressed(String title,String cAttr) {
		// The net amount is the on-screen total minus the on-screen tax. Discount and freight come
		// from the stored row instead.
		String netAmountS=  NumberUtils.showMoney(totalPrice.getValue().doubleValue()-totalTax.getValue().doubleValue());
		String grossAmountS=  NumberUtils.showMoney(totalPrice.getValue().doubleValue());
		String taxName=TaxTableModel.getDefaultTaxName();
		configureAttr.stringSubstitute(posPropUtils.getInstance().getDetTitle(),"");
		String footerS=configureAttr.stringSubstitute(posPropUtils.getInstance().getDet2Title(),"");
		configureAttr.stringSubstitute(posPropUtils.getInstance().getDetContName(),"");
		String freightS=(String)dtaHOrder.get("Freight_Charge");
		String discountS=(String)dtaHOrder.get("Discount");

		// The subtotal starts at net, adds the discount back and takes the freight out. For
		// example, total 110 with tax 10 gives 100; a discount of 5 makes it 105 and freight of 8
		// makes it 97.
		String saleAmount=netAmountS;
		String customerName=  (String)dtaHCustomer.get("Customer_Name");
		String customerAddress=prepareCustomerAddress(dtaHCustomer);
		// A title of "Quote" is labelled "Quotation Date"; any other title is used as it is.
		String predicate =title.equals("Quote")? "Quotation": title;

		String customerCaption="";
		// The "Issued To" caption appears only when the customer has a name or an address.
		if(customerName.trim().length()>0 || customerAddress.trim().length()>0)
			customerCaption="Issued To";
		// parNames and parValues are parallel pipe-separated lists that pair by position, so every
		// optional slot still adds a "|" to keep later slots aligned; the caption labels the
		// customer name and the address slot has no label.
		parNames= "|"+title+" #"+ "|"+predicate+" Date"+"|"+
			customerCaption+"|"+
			"||"+"Subtotal "+"|";
		String totalTax=(String)dtaHOrder.get("Total_Tax");
		if(NumberUtils.stringToMoney(totalTax)!=0) {
			taxName=taxName.length()>0? taxName: "TAX";
			parNames+=taxName+"|";
		}else
			parNames+="|";
		
		// Discount and freight slots are filled only for positive stored amounts; an empty string
		// skips the parse.
		if(discountS.length()>0 && NumberUtils.stringToMoney(discountS) >0) {
			parNames+="Discount"+"|";
			saleAmount=NumberUtils.addMoney(saleAmount,discountS);
		}else
			parNames+="|";
		if(freightS.length()>0 && NumberUtils.stringToMoney(freightS) >0) {
			parNames+="Freight Charge"+"|";
			saleAmount=NumberUtils.subtractMoney(saleAmount,freightS);
		}else
			parNames+="|";
		
		parNames+="Balance Total"+"|"+
		"Total Amount "+"||";

		// The value list opens with the record id and the long form of the order date, matching
		// the number and date labels.
		parValues="|"+recordId+"|"+
			NumberUtils.tranformDateLong((String)dtaHOrder.get("Order_Date"))+"|"+
			customerName+"|"+
			customerAddress+"||"+
			saleAmount+"|";
		
		if(taxName.length()>0)
			parValues+=totalTax+"|";
		else
			parValues+="|";
		if(discountS.length()>0 && NumberUtils.stringToMoney(discountS) >0)
			parValues+=discountS+"|";
		else
			parValues+="|";
		if(freightS.length()>0 && NumberUtils.stringToMoney(freightS) >0)
			parValues+=freightS+"|";
		else
			parValues+="|";

		parValues+= grossAmountS+"|";

    	// The gross amount fills both the Balance Total and Total Amount slots; the footer comes
    	// from the configured second detail title.
    	parValues+=grossAmountS+"|"+"|"+"|"+footerS+"|";
        
        //subreport initialisation
        Vector subreports=new Vector();
        // Purchase orders print without the delivery address subreport; the inventory subreport is
        // always added.
        if(!title.equals("Purchase Order"))
        	subreports.add("orderDeliveryAddressReport");
       	subreports.add("orderInventorySReportNoTax");
		// Company data for the report header is keyed by the title and record id joined with "|".
		HashMap parameters=Utils.createCopanyData(title+"|"+recordId);
        
		processReport.runSubreport("quoteInvoice",subreports,parNames, parValues,parameters,null,true);//run quoteInvoice report
	}
	public void PrintInvPressed() {
		// Same subtotal arithmetic and optional tax, discount and freight slots as
		// PrintQuotePressed, with an invoice layout.
		String netAmountS=  NumberUtils.showMoney(totalPrice.getValue().doubleValue()-totalTax.getValue().doubleValue());
		String grossAmountS=  NumberUtils.showMoney(totalPrice.getValue().doubleValue());
		String taxName=TaxTableModel.getDefaultTaxName();
		configureAttr.stringSubstitute(posPropUtils.getInstance().getDetTitle(),"");
		String footerS=configureAttr.stringSubstitute(posPropUtils.getInstance().getDet2Title(),"");
		configureAttr.stringSubstitute(posPropUtils.getInstance().getDetContName(),"");
		String freightS=(String)dtaHOrder.get("Freight_Charge");
		String discountS=(String)dtaHOrder.get("Discount");

		String saleAmount=netAmountS;
		String customerName=  (String)dtaHCustomer.get("Customer_Name");
		String customerAddress=prepareCustomerAddress(dtaHCustomer);
		// Invoice labels are fixed; the caption slot reads "Accounts Payable".
		parNames="|"+"Invoice Number"+"|"+"Invoice Date"+"|"+"Accounts Payable"+"|"+
			"|"+"|"+
			"Subtotal "+"|";
			String totalTax=(String)dtaHOrder.get("Total_Tax");

		if(NumberUtils.stringToMoney(totalTax)!=0) {
			taxName=taxName.length()>0? taxName: "TAX";
			parNames+=taxName+"|";
		}else
			parNames+="|";
		
		if(discountS.length()>0 && NumberUtils.stringToMoney(discountS) >0) {
			parNames+="Discount"+"|";
			saleAmount=NumberUtils.addMoney(saleAmount,discountS);
		}else
			parNames+="|";
		if(freightS.length()>0 && NumberUtils.stringToMoney(freightS) >0) {
			parNames+="Freight Charge"+"|";
			saleAmount=NumberUtils.subtractMoney(saleAmount,freightS);
		}else
			parNames+="|";
		
		parNames+="Balance Total|"+"Total Amount Due"+"|"+"Due Date"+"|";

		// On an invoice the number is Order_Number and the date shown is the delivery date, not
		// the order date.
		parValues=
			"|"+((String)dtaHOrder.get("Order_Number"))+"|"+
			NumberUtils.tranformDateLong((String)dtaHOrder.get("Delivery_Date"))+"|"+
			customerName+"|"+
			customerAddress+"||"+
			saleAmount+"|";

		if(taxName.length()>0)
			parValues+=totalTax+"|";
		else
			parValues+="|";
		if(discountS.length()>0 && NumberUtils.stringToMoney(discountS) >0)
			parValues+=discountS+"|";
		else
			parValues+="|";
		if(freightS.length()>0 && NumberUtils.stringToMoney(freightS) >0)
			parValues+=freightS+"|";
		else
			parValues+="|";

		parValues+= grossAmountS+"|";

    	// The last value slots carry the gross total again and the long form of the payment due
    	// date under "Due Date".
    	parValues+= grossAmountS+"|"+
			NumberUtils.tranformDateLong((String)dtaHOrder.get("Payment_Due_Date"))+"||"+footerS+"|";
		
        //subreport initialisation
        Vector subreports=new Vector();
       	subreports.add("orderInventorySReportNoTax");
		HashMap parameters=Utils.createCopanyData("Invoice|"+recordId);
        
		// Only the inventory subreport is attached; invoices print no delivery address.
		processReport.runSubreport("orderInvoice",subreports,parNames, parValues,parameters,null,true);//run orderInvoice report
	}
	public void reportPressed(String title,String cAttr) {
				// The tax column appears only when a second tax name is configured; otherwise its
				// label and value slots hold a single space.
				String taxName=posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[1]);
				String taxVal=" |";
				if(taxName!=null && taxName.length()>0) {
					taxName="Total "+taxName+"|";
					taxVal=(String)dtaHOrder.get("Total_Tax")+"|";
				} else
					taxName=" |";
	        	parNames=
	                	"Title"+"|"+"Order Number"+"|"+cAttr +"|"+"Approval Status"+"|"+"Order Date"+"|"+
				"Delivery Date"+"|"+"Payment Due Date"+"|"+"Total Price"+"|"+taxName;
				// Values follow the label order exactly: title, number, buyer, approval status,
				// the three dates, the total and then the tax slot.
				parValues=
    	    		title + "|"+//order type
	                (String)dtaHOrder.get("Order_Number")+"|"+
                	buyer+"|"+
                	(String)dtaHOrder.get("Approval_Status")+"|"+
                	(String)dtaHOrder.get("Order_Date")+"|"+
                	(String)dtaHOrder.get("Delivery_Date")+"|"+
                	(String)dtaHOrder.get("Payment_Due_Date")+"|"+
    	    		(String)dtaHOrder.get("Total_Price")+"|"+
    	    		taxVal;
    	    	
	        // The line table for this report comes from OrderInventoryTableModel1 for the current
	        // record id.
	        reportPressedRCap("orderDetailsReport1",title,
        		new OrderInventoryTableModel1(this.recordId)
    	    		);
	}
	public void BackPressed() {
		// Brings back the tab view and drops the line detail panel, then hides the three line
		// buttons that go with it.
		center.setVisible(true);
        tabs.remove(lineDetails);
        lineDetails=null;
        back.setVisible(false);
		stDetails.setVisible(false);
        stAllocate.setVisible(false);
	}
	public void StockDetailsPressed() {
		JInternalFrame doc=null;
		// Maps the selected line's Product_ID to a stock id; without one, a message is shown
		// instead of a stock window.
		String stockId=stockDetails.getStockId((String)lineDetails.dtaHLine.get("Product_ID"));
		if(stockId!=null && stockId.length()>0) {
			doc = new stockDetails(null, this, stockId, false);
			desktop.add(doc, mainFrame.DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize((int) this.getSize().getWidth(), 475);
				doc.setLocation(100, 100);
				doc.setSelected(true);
			} catch (PropertyVetoException ex) {}
		} else
			displayInfoMessage("<HTML><B>NO ITEM  <BR> IN STOCK<B></HTML>");
	}
	protected statusData StockAllocatePressed(){
		return new statusData("","");
	}
	public statusData ApprovePressed(){
		// Approve and Cancel keep the state at "In Progress" and change only the approval status.
		return statusiButtonPressed("In Progress","Approved");
	}
	public statusData CancelPressed(){
		return statusiButtonPressed("In Progress","Canceled");
	}
	public void savePressed() {
		updateHeaderData();
	}
	public statusData UpdatePressed(){
		// Header edits are saved before the status changes to Modified.
		updateHeaderData();
		return statusiButtonPressed("In Progress","Modified");
	}
	protected JPanel setBottomMargin() {
		JPanel bottomMargin=new JPanel(new FlowLayout(0));
		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		JLabel titleLabel= new JLabel("       ORDER  ");
		titleLabel.setPreferredSize(new Dimension(300,27));

		invoiceButon=new JButton("PRINT INVOICE");
		invoiceButon.addActionListener(
			new ActionListener() {
	   		public void actionPerformed(ActionEvent ev)
 			  {
				PrintInvPressed();
			}});
		bottomMargin.add(invoiceButon);
		bottomMargin.add(titleLabel);
		String type=(String)typeB.getSelectedItem();
		String state=(String)dtaHOrder.get("Processing_State");
		// The invoice button stays visible only for an "Order" that is still "In Progress"; null
		// type or state would throw.
		if(!type.equals("Order") || !state.equals("In Progress"))
			invoiceButon.setVisible(false);
		return bottomMargin;
	}
	protected JPanel theHeadPanel() {
		// The fields must exist before the layout methods, which place them into panels.
		createFields();
		JPanel thePanel=new JPanel(new BorderLayout());

		JPanel headPanel=theHeadPanelMain(null, null);
		thePanel.add(headPanel,"Center");
		return thePanel;
	}
	protected JPanel theHeadPanelMain(Image image, Color color) {
		JPanel headPanel=new JPanel(new BorderLayout());
		headPanel.setBackground(Color.WHITE);
		headPanel.add(createCenterVertical(),"Center");
		headPanel.add(createRightVertical(),"East");
		return headPanel;
	}
	/**
	 * Builds every header field plus the customer picker and the type combo; the layout methods
	 * and setupData dereference these fields.
	 */
	protected void createFields() {
		orderNumberF=new JTextField(25);
		locationF=new JTextField(25);
		statusF=new JTextField(25);
		orderTypeF=new JTextField(25);
		
        eDeliveryDateF = new DateChooserField("yyyy-MM-dd");
    	lDeliveryDateF = new DateChooserField("yyyy-MM-dd");
        orderDateF = new DateChooserField("yyyy-MM-dd");

		eDeliveryDateS=new JLabel("Delivery Date");
		lDeliveryDateS=new JLabel("Payment Due");
		
		totalPrice=new ANumericField(10,16);totalPrice.setEditable(false);
		totalPrice.setBorder(BorderFactory.createLineBorder(Color.BLACK,3));
		totalTax=new ANumericField(10,16);totalTax.setEditable(false);
		totalTax.setBorder(BorderFactory.createLineBorder(Color.BLACK,3));
		discountF=new ANumericField(10,16);
		discountF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));
		freightF=new ANumericField(10,16);
		
		orderNumberF=new JTextField();
		
		freightF.setBorder(BorderFactory.createLineBorder(Color.GRAY,3));

		createCustomerB();
		createTypeB();
	}
	
	/**
	 * Keeps the due and ship date boxes in fields so changeOrderType can hide them for quotes.
	 */
	JPanel createRightVertical() {
		JPanel panel=new JPanel(new VerticalFlowLayout());
		panel.setBackground(Color.WHITE);
		dueDateBox=GraphDetails.createDateBox("Due Date",120,50,lDeliveryDateF);
		shipDateBox=GraphDetails.createDateBox("Ship Date",120,50,eDeliveryDateF);
		panel.add(GraphDetails.createDateBox("Date",120,50,orderDateF));
		panel.add(shipDateBox);
		panel.add(dueDateBox);
		return panel;
	}
	JPanel createCenterVertical(){
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(createLeftVertical(),"Center");
		JPanel south=new JPanel(new BorderLayout());
		south.setBackground(Color.WHITE);
		south.add(createBottomBand(),"West");
		south.add(new JLabel("    "),"Center");
		panel.add(south,"South");
		return panel;
	}

	/**
	 * The customer box says "Vendor" for purchases, although custSupCaprion says "Supplier".
	 */
	JPanel createLeftVertical() {
		JPanel panel=new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(30,60,0,0));
		panel.add(GraphDetails.createComboBox("Type",typeB,120,50));
		String customerTitle=saleOrPurch==1? "Customer":"Vendor";
		if(customerB!=null)
			panel.add(GraphDetails.createTitledBox(customerTitle,180,50,customerB));
		panel.add(GraphDetails.createTitledBox("Order #",120,50,orderNumberF));
		statusBox=GraphDetails.createTitledBox("Status",120,50,statusF);
		panel.add(statusBox);
		return panel;
	}

	JPanel createBottomBand() {
		JPanel panel=new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
		panel.setSize(new Dimension(200,20));
		panel.setBackground(Color.WHITE);
		panel.setBorder(new EmptyBorder(0,0,0,0));
		panel.add(new JLabel("    Tax :   "));
		panel.add(totalTax);
		panel.add(new JLabel("      "));
		panel.add(new JLabel("Price :    "));
		panel.add(totalPrice);
		panel.add(new JLabel("      "));
		panel.add(new JLabel("Discount :    "));
		panel.add(discountF);

		JPanel panel12=new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
		panel12.setBackground(Color.WHITE);
		panel12.setSize(new Dimension(200,20));
		panel12.setBorder(new EmptyBorder(0,0,0,0));
		panel12.add(new JLabel("Freight :    "));
		panel12.add(freightF);

		JPanel panel0=new JPanel(new VerticalFlowLayout());
		panel0.setBackground(Color.WHITE);
		panel0.setBorder(new EmptyBorder(0,0,0,0));
		panel0.add(panel12);
		panel0.add(panel);
		return panel0;
	}

	protected void editableFields() {
		orderNumberF.setEditable(false);
		locationF.setEditable(false);
		statusF.setEditable(false);
		orderTypeF.setEditable(false);
	}
	/**
	 * The picker works against OrdHeader by Order_Number and is told whether it serves a sale. The
	 * customer data is loaded right after it is built.
	 */
	protected void createCustomerB() {
		boolean cust=saleOrPurch==1;
		customerB=new CustomerFieldBtPanel(this,
		"OrdHeader","Order_Number",
		null,
		cust
		);
		setupCustomer();
		downloadTheCustomerData(null);
	}
	void createTypeB() {
		typeB=new JComboBox();
		typeB.setEditable(true);
		// Sales offer Order and Quote; purchases offer only Purchase Order. The combo is editable,
		// so a stored type outside this list can still be selected.
		if(saleOrPurch==1) {
			typeB.addItem("Order");typeB.addItem("Quote");
		}
		else
			typeB.addItem("Purchase Order");

		typeB.addActionListener(
			new ActionListener() {
	   		public void actionPerformed(ActionEvent ev)
 			  {
				changeOrderType();
			}});
	}
	/**
	 * Quotes hide the due date, ship date and status boxes, and other types show them. Those boxes
	 * exist only after createRightVertical and createLeftVertical have run.
	 */
	void changeOrderType() {
		String typeS=(String)typeB.getSelectedItem();
		if(typeS.equals("Quote")) {
			dueDateBox.setVisible(false);
			shipDateBox.setVisible(false);
			statusBox.setVisible(false);
		}
		else {
			dueDateBox.setVisible(true);
			shipDateBox.setVisible(true);
			statusBox.setVisible(true);
		}
	}
/**
 * Sets up the data fields and retrieves the details for the customer ID and/or the supplier ID.
 */
	protected GridBagLayout specifyHeadLayout() {
        // An alternative head layout that builds its own fields from dtaHOrder and hands label and
        // field vectors to the superclass layout.
        orderNumberF  = new JTextField (25);
        locationF	= new JTextField(25);
        statusF=	new JTextField(25);
        orderTypeF= new JTextField(25);
		customerNameLabel=new JLabel(" ");
        createCustomerB();
        String customerName=null;
    	if(downloadTheCustomerData(null))
    		customerName=(String)dtaHCustomer.get("Customer_Name");
        if(customerName!= null)
        	customerB.setText(customerName);
        
        orderDateF=  new DateChooserField("yyyy-MM-dd");
		
		Vector lableList=new Vector(); Vector fieldList=new Vector();

		commentField = new JTextField(10);
        changedByField = new JTextField(10);
        changedByField.setText(setupPrefs.userName);
        commentLabel = new JLabel("Comments");
        changedByLabel = new JLabel("Changed By");

		JTextField tf=new JTextField(25);
		tf.setText(setupPrefs.userName);
		tf.setEditable(false);
		buyer= new String();
		// The buyer is the stored Party_Name when it has text; otherwise it is the name found for
		// the stored Customer id.
		if(((String)dtaHOrder.get("Party_Name")).length()!=0)
			buyer=(String)dtaHOrder.get("Party_Name");
        else {
			customerID=(String)dtaHOrder.get("Customer");
			buyer=customerTableModel.getCustomerName(customerID);
        }
		eDeliveryDateF=  new DateChooserField("yyyy-MM-dd");
    	lDeliveryDateF=  new DateChooserField("yyyy-MM-dd");
		eDeliveryDateS=new JLabel("Delivery Date");
		lDeliveryDateS=new JLabel("Payment Due");
		totalPrice=new ANumericField(10,16);totalPrice.setEditable(false);
		totalTax=new ANumericField(10,16);totalTax.setEditable(false);
		discountF=new ANumericField(10,16);
		freightF=new ANumericField(10,16);
		SimpleDateFormat df = Utils.simpleDateFormat;
	    totalPrice.setText((String)dtaHOrder.get("Total_Price"));
		totalTax.setText((String)dtaHOrder.get("Total_Tax"));
	    orderNumberF.setText((String)dtaHOrder.get("Order_Number"));
	    locationF.setText((String)dtaHOrder.get("Location"));
	    statusF.setText((String)dtaHOrder.get("Approval_Status"));
	    freightF.setText((String)dtaHOrder.get("Freight_Charge"));
	    discountF.setText((String)dtaHOrder.get("Discount"));
		discountS = new JLabel("Discount");
		freightS = new JLabel("Freight");
	    customerB.setText(buyer);
	    java.util.Date orderDate= new java.util.Date(),
	    eDeliveryDate= new java.util.Date(), lDeliveryDate=new java.util.Date();
	    // All three dates share one try, so a failed order date leaves the other two at the
	    // current date too.
	    try{
	    orderDate=df.parse((String)dtaHOrder.get("Order_Date"));
		eDeliveryDate=df.parse((String)dtaHOrder.get("Delivery_Date"));
	    lDeliveryDate=df.parse((String)dtaHOrder.get("Payment_Due_Date"));
		}catch(Exception e){}
		orderDateF.setDate(orderDate);
		eDeliveryDateF.setDate(eDeliveryDate);
		lDeliveryDateF.setDate(lDeliveryDate);
		String status=(String)dtaHOrder.get("Processing_State");
		editableFields();
		String typeS=(String)typeB.getSelectedItem();
		
        // The two vectors are built in matching order, each label paired with the field at the
        // same index. For non-quotes the first pair shows the state beside a fixed "type: id"
        // label instead of the combo.
        lableList.add(new JLabel("<HTML><FONT color='#0000FF'> "+status+" </FONT></HTML> "));
		 lableList.add(freightS);
        lableList.add(customerNameLabel);
        lableList.add(new JLabel("Order Date"));
        lableList.add(new JLabel("Purchase Price"));
        lableList.add(eDeliveryDateS);
        lableList.add(new JLabel("Tax"));
        lableList.add(lDeliveryDateS);
        lableList.add(discountS);
        lableList.add(new JLabel(""));
        
		if(!typeS.equals("Quote"))
        	fieldList.add(new JLabel("<HTML><FONT color='#0000FF'> "+typeS+": "+
        		recordId+"</FONT></HTML> "));
            else
        fieldList.add(typeB);
		fieldList.add(freightF);
        fieldList.add(customerB);
        fieldList.add(orderDateF);
        fieldList.add(totalPrice);
        fieldList.add(eDeliveryDateF);
        fieldList.add(totalTax);
        fieldList.add(lDeliveryDateF);
        fieldList.add(discountF);
        fieldList.add(new JLabel(""));
		
		return specifyHeadLayout(lableList,fieldList);
	}
	
	public statusData orderFulfillPressed(){
		// The header is saved first so fulfilment works on the current values.
		savePressed();
		String status="Unavailable";String state="Processed";
		String ordProcessingState="";
		// Success needs both allocation and fulfilment. Otherwise the status becomes "Unavailable"
		// and the state "Processed".
		if(saveStockAllocated() && saveStockFulfilled(this.orderType)) {
			status="Delivered";
			state="Delivered";
			ordProcessingState="Approved";
		}
		// The resulting status is also copied into the header's Stock column.
		updateStockRecord(status);
		return statusiButtonPressed(state,status);
	}
	public statusData orderPaidPressed(){
		Vector recordIdV= new Vector();
		recordIdV.add(recordId);
		String customer=(String)dtaHOrder.get("Customer");
		String priceS=NumberUtils.moneyToString0(dtaHOrder.get("Total_Price"));
		String taxS=NumberUtils.moneyToString0(dtaHOrder.get("Total_Tax"));
		String costS=NumberUtils.moneyToString0(dtaHOrder.get("Cost"));
		String discountS=NumberUtils.showMoney(discountF.getValue().doubleValue());
		String freightS=NumberUtils.showMoney(freightF.getValue().doubleValue());
		JDesktopPane desktop;
		// The desktop comes from a theList or MainPane parent; any other parent passes null.
		if(theParent instanceof theList)
			desktop=((theList)theParent).desktop;
		else if(theParent instanceof MainPane)
			desktop=((MainPane)theParent).desktop;
		else desktop=null;
		String transactionId;
		// Sales and purchases differ only in the transaction type and description; both pass
		// price, freight, discount, tax, cost and the customer.
		if(saleOrPurch==1) {
			  transactionId = TransactionsDetails.createOrderTransaction(
					desktop,
					recordIdV,//Object orderIds, 
					"Sale",//String transactionType, 
					"Sale Order Delivered: "+(String)recordIdV.elementAt(0),//String descriptionS, 
					priceS, //String newSaleAmountS,
					freightS, //String freightChargeS,
					discountS, //String discountS,
					taxS, //String taxValueS,
					costS, //String costValueS,
					customer);
		} else
			 transactionId = TransactionsDetails.createOrderTransaction(
					desktop,
					recordIdV,//Object orderIds, 
					"Purchase Order",//String transactionType,
					"Purchase Order"+" Delivered: "+(String)recordIdV.elementAt(0),//String descriptionS, 
					priceS, //String newSaleAmountS,
					freightS, //String freightChargeS,
					discountS, //String discountS,
					taxS, //String taxValueS,
					costS, //String costValueS,
					customer);
		// An empty or null transaction id means no record was created; the order is then left
		// unpaid.
		if(transactionId!=null && transactionId.length()>0) {
			String type= saleOrPurch==1? "Sale":"Purchase Order";
			printMessage("The "+type+" is processed \n"+
				"The appropriate record has been created in RECEIVE PAYMENTS");
			return statusiButtonPressed("Paid","Paid");
		}
		else
			printMessage("Transaction record can't be created, as Debit / Credit Accounts are not configured \n"+
				"Configure the accounts in Setup->Accounts and repeat the operation");
		// Returns null when the transaction fails, so callers must accept a null status.
		return null;
	}
	
		protected boolean downloadTheCustomerData(String id){
			// Needs either an order or a customer id to look anything up.
			if(recordId==null && id==null)
				return false;
			if(dtaHCustomer==null)
				dtaHCustomer= new Hashtable();
			if(recordId!=null) dtaHCustomer.put("Product_ID",recordId);
			// Both customer keys are reset to empty strings before the query, which decides which
			// columns selectUnique fills.
			dtaHCustomer.put("Customer_ID",new String());
			dtaHCustomer.put("Customer_Name",new String());	
			String sql;
			// Without an explicit id, the customer is found through the order's CUSTOMER column;
			// with one, OrdCustomer is read directly by CUSTOMER_ID.
			if(id==null && recordId!=null) {
				sql =" SELECT c.* " +
						" FROM OrdHeader s, OrdCustomer c " +
						" WHERE s.Order_Number='"+recordId+"' AND s.CUSTOMER=c.CUSTOMER_ID";
			} else if(id==null)
				return false;
			else
				sql =" SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='"+id+"'";
			useDB.getInstance(dbName);
			useDB.selectUnique(sql, dtaHCustomer);
		// Returns true once a query has been issued, even if it matched no row.
		return true;
		}

 	public boolean saveStockFulfilled(int orderType) {
 		return saveStockFulfilled(orderType, recordId);
 	}
	
	public static boolean saveStockFulfilled(int orderType, String orderId) {
		boolean result=true;
		// Under standard cost processing, zero-priced stock gets weighted average prices first;
		// purchases no longer in progress also have their costs re-averaged.
		String inventoryCostProcessingS=configureAttr.readSetting(AccountingUtils.INVENTORY_PROCESSING);
		if(inventoryCostProcessingS.equals(AccountingUtils.INVENTORY_STANDARD_COST)) {
			Order order=Order.importFromDB(orderId);
			AccountingUtils4.updateStockZeroPriceWeighetedAverage(order);
			if(order.getStatus()!=null && !order.getStatus().equalsIgnoreCase("In Progress")) {
				boolean sale=order.isSale();
				if(!sale)
					AccountingUtils4.updateStockCostsWeighetedAverage(order);
			}
		}
		String location="Central";
		Hashtable data=theOrderSummaryDetails.getOrderLineProducts(orderId);
    	Vector lines =(Vector)data.get("Product_ID");
    	Vector quantitis=(Vector)data.get("Quantity");
    	// Product_ID and Quantity are parallel vectors from getOrderLineProducts, read index by
    	// index.
    	for(int i=0;i<lines.size();i++){
    		String productId=(String)lines.elementAt(i);
    		String quantity=(String)quantitis.elementAt(i);
    		double quantityF=NumberUtils.stringToMoney(quantity);
    		Hashtable quantH=new Hashtable();quantH.put("Quantity_Total",new String());
			String query =    
				"SELECT Quantity_Total FROM StockItem "+
				"WHERE Product_ID='"+productId+"' ";
			useDB.getInstance(Utils.dbName);
			useDB.selectUnique(query, quantH);
		    // A product without a Quantity_Total makes the method return false at once; stock for
		    // earlier lines has already been updated.
		    if(quantH.get("Quantity_Total")==null || 
		    	((String)quantH.get("Quantity_Total")).length()==0)
				return false;
			double quantityTotal=NumberUtils.stringToMoney((String)quantH.get("Quantity_Total"));
			// The result turns false when any line asks for more than its stock total, for example
			// 5 requested against 3 held.
			boolean res=quantityTotal>=quantityF;
			// With location "Central", the else branches belong to the inner if. Type 2 lines
			// subtract their quantity even when stock is short, other types add it only when stock
			// covers it, and short non-type-2 lines change nothing.
			result=result && res;
			// order type 1 is a transfer, 2 a purchase or return
			if(res || orderType==2)
				if (!location.equals("Central") && orderType == 1) {
					stockDetails.updateStockQuanity(orderId, -1 * quantityF, false, productId, location);
				stockDetails.updateStockQuanity(orderId, quantityF, false, productId, "Central");
			}else if (orderType == 2) {
					stockDetails.updateStockQuanity(orderId, -1 * quantityF, false, productId, location);
			} else
					stockDetails.updateStockQuanity(orderId, quantityF, false, productId, location);
    	}
		return result;
	}
/**
 * Stock allocation step of order fulfilment; always succeeds here.
 */
	public boolean saveStockAllocated() {
		// Here it returns true, so orderFulfillPressed depends only on saveStockFulfilled.
		return true;
	}
	static void processStockQuantities(String orderId, double quantityF, boolean type, String productId, String csmId, String batchId, String location) {
		// Category stock is adjusted only for a line with a CSM id, and batch stock only for a
		// line with a batch id.
		if (csmId != null && csmId.length()>0) {
		stockDetails.updateStockQuanity("StockCategory", orderId, quantityF, true,
								   productId, "CSM_ID", csmId, location);
	   }
	   if (batchId != null && batchId.length()>0) {
		stockDetails.updateStockQuanity("StockBatch", orderId, quantityF, true,
								   productId, "Batch_ID", batchId,null);
	   }
	}

 	public static boolean saveStockAllocated(String orderId) {
 		boolean res=false;
		String query=new String();
			
		// Loads the order as a model tree whose Line children carry ProductID, CSMID, BatchID and
		// a Quantity child.
		theOrder order= new theOrder(true, orderId);
		Vector lines = order.getChildren("Line");
		Vector headers = order.getChildren("Header");
		theModelObject header = (theModelObject) headers
				.elementAt(0);
		String location = "";

		// With location starting empty, the reservation always goes to "Central".
		if (location.length() == 0) {
			location = "Central";
		}
		
		// An order with no lines leaves res false.
		for (int i = 0; i < lines.size(); i++) {
			theModelObject line = (theModelObject) lines.elementAt(i);
			String productId = stockDetails.getStockId((String) line.attrHVal.get("ProductID"));
			String csmId = (String) line.attrHVal.get("CSMID");
			String batchId = (String) line.attrHVal.get("BatchID");
			Vector qVector = line.getChildren("Quantity");
			theModelObject quant = null;
			// A line without a Quantity child aborts with false; earlier lines keep their
			// reservations.
			if (qVector.size() > 0) {
				quant = (theModelObject) qVector.elementAt(0);
			}else
				return false;
			String quantity = (String)quant.attrHVal.get("Quantity");
	    	double quantityF=NumberUtils.stringToMoney(quantity);
	    	Hashtable quantH=new Hashtable();
	    	quantH.put("Quantity_Available",new String());
			query =    
				"SELECT Quantity_Available FROM StockItem "+
				"WHERE Product_ID='"+productId+"' ";
			useDB.getInstance(Utils.dbName);
			useDB.selectUnique(query, quantH);
		
		    // A product missing from StockItem also aborts with false.
		    if(quantH.get("Quantity_Available")!=null && ((String)quantH.get("Quantity_Available")).length()>0) {
	    		double quantityAvail=NumberUtils.stringToMoney((String)quantH.get("Quantity_Available")),
				quantityRequested= NumberUtils.stringToMoney(quantity);
	    		boolean rs;
	    		// res is true only while every line so far has enough available stock; the first
	    		// line starts the chain fresh.
	    		res=(i==0 || res) && quantityAvail>=quantityRequested;
					query =
					    "SELECT * FROM StockOrderRef "+
					    "WHERE Order_ID="+orderId+
					    " AND Product_ID='"+productId+"'";
					useDB.getInstance(Utils.dbName);
					boolean isInDB = useDB.selectSet(query, new Vector());
					rs = false;
					// Each order and product pair has at most one StockOrderRef row: it is
					// inserted the first time and later calls only update its quantity.
					if (!isInDB) {
						query =    
							"INSERT INTO StockOrderRef "+
							"VALUES ( '"+productId+"', '"+location+"', "+orderId+", "+quantity+" )";
						rs = true;
					} else {
						query =    
							"UPDATE StockOrderRef "+
							"SET Quantity="+quantity+
							" WHERE Order_ID="+orderId+ 
							" AND Product_ID='"+productId+"'";
					}
						// For example, 4 requested against 10 available on a new reference inserts
						// the row and reserves 4 in StockItem, category and batch stock; an
						// existing reference only has its quantity rewritten.
						useDB.getInstance(Utils.dbName);
						useDB.updateUnique(query,null);
				    	
						String changeType="Order Assigned";
						// stock is reserved only for newly inserted references
				    	if(quantityAvail>=quantityRequested && rs) {
			    				stockDetails.updateStockQuanity(orderId, quantityF, true, 
			    										   productId, location);
				    			
				    			processStockQuantities(orderId, quantityF, true, 
				    				   								productId,csmId,batchId,location);
				    		}
			    } else
					return false;
			
		}
		return res;
	}

	public static Hashtable getOrderLineProducts(String orderId) {
    	// Preset empty vectors tell selectSet which columns to gather; each matching
    	// OrderInventory row adds one entry to each.
    	Hashtable data=new Hashtable();
		data.put("Product_ID", new Vector());
		  data.put("Quantity", new Vector());
		  
			String sql=
				" SELECT * FROM OrderInventory" +
				" WHERE ORDER_NUMBER='"+orderId+"'";
		  useDB.getInstance(Utils.dbName);
			useDB.selectSet(sql,data);
		return data;
	}
	public static boolean saveStockHistoryPOS(String orderId){
		boolean result=true;
		Hashtable data=getOrderLineProducts(orderId);
    	Vector lines =(Vector)data.get("Product_ID");
    	Vector quantitis=(Vector)data.get("Quantity");
    	// Each line gets a "Dispatched" history row dated today, with its quantity in parentheses,
    	// for example "(3)", from POS at Central; the method returns true.
    	for(int i=0;i<lines.size();i++){
    		String productId=(String)lines.elementAt(i);
    		String quantity=(String)quantitis.elementAt(i);
			String changeType="Dispatched";
			String orderDelDate=Utils.simpleDateFormat.format(new Date());
			stockHistoryTableModel.insertTheRecord(
				productId, changeType,
				orderId,
				orderDelDate,
				"("+quantity+")",
				"Order Fulfillment",
				"POS",
				"Central");
    	}
		return result;
	}

	protected TheDetails getTheDetails(int selectedRow) {
		// Line detail ids append the 1-based row to the record id, so row 0 of order 42 gives
		// "42.1".
		String id=recordId+"."+(new Integer(selectedRow+1)).toString();
		return new theOrderDetails(null, this, id);
	}
	
	public void dispose() {
		// Sub-panel list windows and the line detail's picker lists are disposed before this
		// frame, so none outlive it.
		if(orderDeliveryAddressDetails!=null && 
				orderDeliveryAddressDetails.sListForm!=null)
			orderDeliveryAddressDetails.sListForm.dispose();
		if(orderInventoryDetails!=null && orderInventoryDetails.sListForm!=null)
			orderInventoryDetails.sListForm.dispose();
		if(lineDetails!=null)
			for(int i=0; i<lineDetails.fieldBtPanelListV.size(); i++) {
				((theList)lineDetails.fieldBtPanelListV.elementAt(i)).dispose();
			}
		super.dispose();
	}

	public void refreshParentList() {
		// A theList parent is refreshed directly; any other non-null parent is treated as a
		// MainPane and its document list is refreshed.
		if(theParent!=null) {
			if(theParent instanceof theList) {
				theList list=(theList)theParent;
				list.refreshTheList();
			}
			else {
				MainPane pane=(MainPane)theParent;
				theList list=pane.docList;
				list.refreshTheList();
			}
		}
	}

}
