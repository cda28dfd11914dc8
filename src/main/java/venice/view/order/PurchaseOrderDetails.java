/*
 * Drives the vendor-side order window for purchase orders, purchases and bills, reusing the
 * InvoiceDetails form and overriding how it is built, saved and posted to the books. createTopBand
 * and createOrderTypeB set up the header row, and each change of order type runs changeOrderType
 * and createStatusB to toggle fields and rebuild the allowed statuses. savePressed checks the date
 * and total, then calls saveOrder to rebuild dtaHOrder and write it to OrdHeader. It then picks a
 * posting path by type and status: Purchase Order, Sale Return and Debit Memo go through
 * confirmedPressed or paidPressed, which read the dtaHOrder that saveOrder just filled, while
 * Purchase and Bill go through the expense-based methods that recompute amounts from the screen
 * fields. Static confirmedPressed and paidPressedS overloads post the same kinds of entries
 * without a window, and reportPressed turns the header into pipe-delimited report parameters or
 * hands the stored order to ViewReport.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.model.order.Order;
import venice.report.ViewReport;
import venice.report.processReport;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.DataUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.posPropUtils;
import venice.view.AComboBox;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.SaleTrDetailsA;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.buttonForm;
import venice.view.configureAttr;
import venice.view.customer.CustomerDetails;
import venice.view.customer.customerAddressTableModel;
import venice.view.customer.customerTableModel;
import venice.view.customer.customerTableModelA;
import venice.view.theList;

/**
 * Vendor variant of the invoice window: it works on the inherited widgets, money fields, recordId
 * and dtaHOrder, and overrides the steps that build the form, save the header and post accounting
 * entries.
 */
@SuppressWarnings("serial")
public class PurchaseOrderDetails extends InvoiceDetails {
	
	protected Hashtable feildLHAccPaymentSave;
	protected Hashtable feildLHAccPayment;

	
	/**
	 * Constructors pass through to InvoiceDetails; recordId later decides whether the form shows a
	 * stored order (non-null) or a new one (null), for example in createOrderTypeB and
	 * setupButtonPanel.
	 */
	public PurchaseOrderDetails(String title, Object parent) {
		super(title, parent);

	}
	
	public PurchaseOrderDetails(String title, Object parent, String recordId) {
		
		super(title, parent, recordId);

	}
	
	public PurchaseOrderDetails(String title, Object parent, String recordId, String customerId) {
		
		super(title, parent, recordId);

	}

	/**
	 * projectId is also kept on this instance: saveOrder writes it into the DESCRIPTION column and
	 * paidPressed passes it to SaleTrDetailsA.saveTransactions.
	 */
	public PurchaseOrderDetails(String title, Object parent, String recordId, String customerId, String projectId) {
		super(title, parent, recordId, projectId);
		this.projectId = projectId;
	}
	/**
	 * Is called at the beginning to populate the fields
	 */
	@Override
	protected void init2() {
		// When titleS names a document type, its decoded label becomes the heading, and for a
		// stored record the two sub-titles show the header total and the amount already paid as
		// reported by orderTableModel; with no titleS the heading falls back to the decoded
		// Purchase Order label.
		String titleStr;
		if (titleS != null && titleS.length() > 0) {
			titleStr = AccountingUtils.decodeInvoiceType(titleS);
			if (recordId != null) {
				String total = dtaHOrder.get("TOTAL_PRICE");
				String paid = orderTableModel.getOrderPaidStr(recordId);
				title1.setText(total);
				title2.setText(paid);
			}
		} else {
			titleStr = AccountingUtils.decodeInvoiceType("Purchase Order");
		}
		title.setText(titleStr);
		
		// Purchase documents show no PO reference, bill-to address or discount; ship-to stays
		// visible until changeOrderType hides it for Purchase or Bill.
		poRefBox.setVisible(false);
		shipTo.setVisible(true);
		billTo.setVisible(false);
		discountF.setVisible(false);
		discountL.setVisible(false);
		// This local titleS shadows the field read above and only holds the vendor caption text.
		String titleS = PropNames.getS("bt_invoice_vendor");
		customerCaption.setText(titleS + " ");
		saleOrPurch = 0;
	}

	/**
	 * The choices depend on context: a new form with no titleS offers all three purchase types, a
	 * new form with a titleS offers only that decoded type, and a stored record offers only its
	 * stored type, so the type cannot be switched once saved.
	 */
	@Override
	public JComboBox createOrderTypeB() {

		JComboBox orderType = new JComboBox();
		orderType.setForeground(new Color (30,30,50));
		orderType.setBackground(Color.WHITE);
		if (recordId == null) {
			if (titleS == null) {
				orderType.addItem(AccountingUtils.PURCHASE_ORDER_L);
				orderType.addItem(AccountingUtils.PURCHASE_L);
				orderType.addItem(AccountingUtils.BILL_L);
			} else {
				String titleSS = AccountingUtils.decodeInvoiceType(titleS);
				orderType.addItem(titleSS);
			}
		} else {
			String titleSS = AccountingUtils.decodeInvoiceType(type);
			orderType.addItem(titleSS);
		}
		// Every selection change runs changeOrderType; createTopBand attaches a second listener to
		// the same combo for the expense category and line table.
		orderType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeOrderType();
			}
		});
		return orderType;
	}

	/**
	 * The replicate/cancel/return tool window is built only on the first call and then reused, so
	 * later calls just move it to 40,40 and show it again.
	 */
	@Override
	protected void replicateList() {		
		if (bForm == null) {
			bForm = new buttonForm("", this) {
				@Override
				protected void addButtons() {
					jBtPanel1.setText(PropNames.getS("bt_replicate_purchase")); 
					jBtPanel2.setText(PropNames.getS("bt_cancel_purchase")); 
					jBtPanel3.setText(PropNames.getS("bt_process_return")); 
					jPanel1.add(jBtPanel1, null);
					jPanel1.add(jBtPanel2, null);
					jPanel1.add(jBtPanel3, null);

				}

				@Override
				protected void jButton1_actionPerformed(ActionEvent e) {
					// Passing null makes replicatePressed save the copy as a Purchase Order.
					replicatePressed(null);
				}

				@Override
				protected void jButton2_actionPerformed(ActionEvent e) {
					cancelledPressed();
				}

				@Override
				protected void jButton3_actionPerformed(ActionEvent e) {
					refundPressed();
				}

				@Override
				protected void jButton4_actionPerformed(ActionEvent e) {

				}

			};
			// When the form was opened without a desktop, the one from the parent list is used;
			// the parent must then be a theList, or the cast throws ClassCastException.
			if (desktop == null) {
				desktop = ((theList) theParent).desktop;
			}

			desktop.add(bForm, MainPane.TOOLLAYER);

		}
		bForm.setLocation(40,40);
		bForm.setVisible(true);
	}

	/**
	 * Loads the stored order, resets it to In Progress with today's date and a fresh number from
	 * orderTableModel, then saves its toStringWrk serialization and refreshes the parent list;
	 * this form's own recordId is left unchanged.
	 */
	@Override
	protected void replicatePressed(String orderType) {

		Order order = Order.importFromDB(recordId);
		order.setStatus("In Progress");
		if (orderType != null) {
			order.setOrderType(orderType);
		} else {
			order.setOrderType("Purchase Order");
		}
		order.setOrderDate(new Date());
		String orderNumber = orderTableModel.orderNumber();
		order.setOrderId(orderNumber);
		String input = order.toStringWrk(null);
		Order.saveOrderXMLToDB(input, null, null);
		refreshParentList();

	}

	/**
	 * Bill hides dates, status, terms and ship-to, Purchase keeps the due date and status, and any
	 * other type shows everything. For a new form Bill and Purchase also hide subtotal, tax and
	 * freight, which makes saveOrder use the total as the tax base; for a stored record those
	 * fields keep their current visibility.
	 */
	@Override
	protected void changeOrderType() {
		String typeS = (String) orderTypeCB.getSelectedItem();
		title.setText(typeS);
		if (typeS.equals("Bill")) {
			dueDateBox.setVisible(false);
			shipDateBox.setVisible(false);
			statusBox.setVisible(false);
			termsBox.setVisible(false);
			shipTo.setVisible(false);
			if (recordId == null) {
				subtotalF.setVisible(false);
				taxF.setVisible(false);
				freightF.setVisible(false);
				subtotalL.setVisible(false);
				taxL.setVisible(false);
				freightL.setVisible(false);
			}
		} else if (typeS.equals("Purchase")) {
			dueDateBox.setVisible(true);
			shipDateBox.setVisible(false);
			statusBox.setVisible(true);
			termsBox.setVisible(false);
			shipTo.setVisible(false);
			if (recordId == null) {
				subtotalF.setVisible(false);
				taxF.setVisible(false);
				freightF.setVisible(false);
				subtotalL.setVisible(false);
				taxL.setVisible(false);
				freightL.setVisible(false);
			}
		} else {
			dueDateBox.setVisible(true);
			shipDateBox.setVisible(true);
			statusBox.setVisible(true);
			termsBox.setVisible(true);
			shipTo.setVisible(true);
			subtotalF.setVisible(true);
			taxF.setVisible(true);
			freightF.setVisible(true);
			subtotalL.setVisible(true);
			taxL.setVisible(true);
			freightL.setVisible(true);
		}
		poRefBox.setVisible(false);
		// createStatusB refills and returns the same statusB instance; null resets the status text
		// to In Progress.
		statusB = createStatusB(null);
	}

	/**
	 * Allowed statuses follow the encoded order type: Bill offers only Paid, Purchase offers
	 * Delivered and Paid, Purchase Order and Debit Memo offer all three, and any other type leaves
	 * the list empty. A given status is written to statusF and selected; with null, statusF reads
	 * In Progress.
	 */
	@Override
	protected JComboBox createStatusB(String status) {
		String orderTypeS = (String) orderTypeCB.getSelectedItem();
		orderTypeS = AccountingUtils.encodeInvoiceType(orderTypeS);
		if (status != null) {
			statusF.setText(status);
		} else
			statusF.setText("In Progress"); // Default
		if (orderTypeS != null) {
			statusB.removeAllItems();
			if (orderTypeS.equals("Bill")) {
				statusB.addItem(AccountingUtils.STATUS_PAID_L);
			} else if (orderTypeS.equals("Purchase")) {
				statusB.addItem(AccountingUtils.STATUS_DELIVRED_L);
				statusB.addItem(AccountingUtils.STATUS_PAID_L);
			} else if (orderTypeS.equals("Purchase Order") || orderTypeS.equals("Debit Memo")) {
				statusB.addItem(AccountingUtils.STATUS_INPROGRESS_L);
				statusB.addItem(AccountingUtils.STATUS_DELIVRED_L);
				statusB.addItem(AccountingUtils.STATUS_PAID_L);
			}
		}
		if (status != null) {
			statusB.setSelectedItem(status);
		}
		statusB.setEditable(false);
		statusB.setBackground(Color.WHITE);
		statusB.setForeground(Color.BLACK);
		// The bank account combo appears only when Paid is picked on an editable form; paidPressed
		// and paidPurchasePressed read it only while it is visible and otherwise use Undeposited
		// Funds.
		statusB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String status = (String) statusB.getSelectedItem();
				status= AccountingUtils.encodeInvoiceStatus(status);
				if (status != null && status.equals("Paid") && isEditable){
					bankAccCb.setVisible(true);
				}else{
					bankAccCb.setVisible(false);
				}
			}
		});		
		return statusB;
	}

	@Override
	protected JPanel theButtonPanelA() {
		// The template chooser is hidden here, yet reportPressed still reads its selected item to
		// pick a report layout.
		JPanel panel = super.theButtonPanelA();
		orderTemplate.setVisible(false);
		return panel;

		
	}

	@Override
	protected JPanel createTopBand() {

		// Builds the dark header row with vendor, order type, expense category and bank account
		// combos and a logo on the right; the combos are created before any listener or visibility
		// check that refers to them.
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(30,30,50));
		topMargin.setForeground(new Color (0,0,0));
	
		customerCaption = new JLabel(PropNames.getS("bt_invoice_vendor"));
		customerCaption.setForeground(Color.white);
		customerB = createCustomerNameB();
		bankAccCb = createBankAccountB();
		expenseCategoryCb= createExpenseCategoryB();
		orderTypeCB = createOrderTypeB();
		// createOrderTypeB adds an item on every path, so a first entry is selected here; a
		// Purchase Order starts without the expense category.
		String orderTypeS =(String) orderTypeCB.getSelectedItem();
		if(orderTypeS.equals(AccountingUtils.PURCHASE_ORDER_L)){
			expenseCategoryCb.setVisible(false);
		}
			
		// Purchase Order works through the line-item table, while Purchase and Bill replace it
		// with a single expense category; saveOrder notices the difference through
		// theTable.isVisible().
		orderTypeCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String orderTypeS =(String) orderTypeCB.getSelectedItem();
				if(orderTypeS.equals(AccountingUtils.PURCHASE_ORDER_L)){
					expenseCategoryCb.setVisible(false);
					theTable.setVisible(true) ;
				}else if(orderTypeS.equals(AccountingUtils.PURCHASE_L)){
					expenseCategoryCb.setVisible(true);
					theTable.setVisible(false);
					} else {
					expenseCategoryCb.setVisible(true);
					theTable.setVisible(false) ;
				}
			}
		});

		orderTemplate = createOrderTemplateB();
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new Color(30,30,50));
		dummyPanel.add(customerCaption);
		dummyPanel.add(customerB);
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(orderTypeCB);
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(expenseCategoryCb);
		dummyPanel.add(new JLabel("  "));
		dummyPanel.add(bankAccCb);
		// Hidden until the status listener sees Paid or setupButtonPanel shows it for a Delivered
		// record.
		bankAccCb.setVisible(false);
		dummyPanel.add (new JLabel ("  "));

		topMargin.add(dummyPanel, BorderLayout.CENTER);

		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize (new Dimension (50,30));
		logo.setMaximumSize (new Dimension (50,30));
		logo.setPreferredSize (new Dimension (50,30));
		topMargin.add(logo, BorderLayout.EAST);
		return topMargin;
	}	
	/**
	 * Items are the key set of the expense account map, in that set's iteration order;
	 * paidPurchasePressed and confirmedPurchasePressed look the selected name up in the same map
	 * again.
	 */
	protected JComboBox createExpenseCategoryB() {
		JComboBox expenseCategoryB = new JComboBox();
		expenseCategoryB.setBackground(Color.WHITE);
		Vector<String> accounts = new Vector(AccountInfoDetails.getAccountExpensesAccNuMap().keySet());
		for(String acc: accounts){
			expenseCategoryB.addItem(acc);
		}		
		return expenseCategoryB;
	}
	
	@Override
	public void savePressed() {
		Date date = this.orderDateChooser.getDate();
		// Nothing is written when the order date fails DataUtils.isChangeble; the user only gets a
		// message.
		if (!DataUtils.isChangeble(date)) {
			String titeS = PropNames.getS("bt_info_not_changable");
			AOptionPane.showMessageDialog(desktop, titeS);
			return;
		}
				
		String typeS = (String) orderTypeCB.getSelectedItem();
		String statusS = (String) statusB.getSelectedItem();
		statusS=AccountingUtils.encodeInvoiceStatus(statusS);
		typeS = AccountingUtils.encodeInvoiceType(typeS);
		double toatlValue = totalF.getValue();
		// Only a total of exactly 0.00 is refused; any non-zero total, negative included, goes on
		// to be saved.
		if (toatlValue == 0.00d){
			String titleS = PropNames.getS("bt_order_zero_message");					
			AOptionPane.showMessageDialog(desktop,titleS);
			return;
		}
		// Purchase Order, Sale Return and Debit Memo call saveStockFulfilled with 2 for this
		// record and post through confirmedPressed or paidPressed, which read the header saveOrder
		// has just put into dtaHOrder, so saveOrder must come first.
		if (typeS.equals("Purchase Order")
				|| typeS.equals("Sale Return") 
				|| typeS.equals("Debit Memo")) {
			saveOrder(typeS);
			if(statusS.equals("Delivered")){
				theOrderSummaryDetails.saveStockFulfilled(2, recordId);
				confirmedPressed();				
			}else if(statusS.equals("Paid")){
				theOrderSummaryDetails.saveStockFulfilled(2, recordId);
				paidPressed();			
			}
			closePressed();
			report.setVisible(true);
			accountsP.setVisible(true);
		} else {
			// Purchase and Bill skip the stock step and post through the expense-based methods; a
			// Bill can only have Paid selected, so it always takes paidPurchasePressed.
			saveOrder(typeS);
			if (statusS.equals("Delivered")) {
				confirmedPurchasePressed();
			} else if (statusS.equals("Paid")) {
				paidPurchasePressed();
			}
			closePressed();
		}
	}

	@Override
	protected void saveOrder(String orderType) {
		// Totals are refreshed from the line items first so the money fields read below match
		// them.
		if (theTable.isVisible()){
			updateOrderBasedonLineData();
		}
		
		// save customer data
		String customerStr = "";
		if (customerB.getSelectedItem() != null) {
			String customerName = (String) customerB.getSelectedItem();
			// An empty id from getCustomerId means the typed vendor name is not on file yet.
			customerStr = customerTableModel.getCustomerId(customerName);
			String shipAddr = shippingAddress.getText().trim();

			if (customerStr.length() == 0) {
				// unknown name: create it, flagged as customer unless this is a purchase order
				boolean isCustomer = !orderType.equals("Purchase Order");
				customerStr = CustomerDetails.createNewCustomer(customerName, billingAddress.getText(), shippingAddress.getText(), isCustomer);
			} else if (customerAddressTableModel.getShipAddress(customerStr).length() == 0 && shipAddr.length() > 0) {
				customerAddressTableModel.createCustomerAddress(customerStr, shippingAddress.getText());
			}
		}
		
		if (customerStr == null) {
			customerStr = "";
		} else {
			downloadTheCustomerData(customerStr);
		}

		// A fresh Hashtable replaces the loaded header, so only the keys put below stay available
		// to confirmedPressed, paidPressed and reportPressed.
		dtaHOrder = new Hashtable();
		// A new order takes the typed invoice number, or the next number from thePurchaseOrder
		// when that is blank; once set, recordId is kept, so later saves write under the same
		// number.
		if (recordId == null) {
			recordId = invoiceNu.getText();
			if (recordId == null || recordId.length() == 0){
				recordId = thePurchaseOrder.orderNumber();
			}
		}
		dtaHOrder.put("ORDER_NUMBER", recordId);
		dtaHOrder.put("ORDER_ID", recordId);

		dtaHOrder.put("ORDER_TYPE_QUALIFIER", orderType);
		dtaHOrder.put("CUSTOMER", customerStr);
		if(projectId!=null){
			dtaHOrder.put("DESCRIPTION", projectId);
		} else{
			dtaHOrder.put("DESCRIPTION", "");
		}

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(orderDateChooser.getDate());
		dtaHOrder.put("ORDER_DATE", dateS);

		// A missing delivery or due date falls back to the order date.
		if (deliveryDateChooser != null && deliveryDateChooser.getDate() != null) {
			dtaHOrder.put("DELIVERY_DATE", df.format(deliveryDateChooser.getDate()));
		} else{
			dtaHOrder.put("DELIVERY_DATE", df.format(orderDateChooser.getDate()));			
		}
		if (dueDateChooser != null && dueDateChooser.getDate() != null) {
			dtaHOrder.put("PAYMENT_DUE_DATE", df.format(dueDateChooser.getDate()));
		} else{
			dtaHOrder.put("PAYMENT_DUE_DATE", df.format(orderDateChooser.getDate()));			
		}
		// totalStr comes from the field's numeric value and totalS from its text; both, like the
		// other texts, are normalised with showMoney.
		String totalStr = NumberUtils.showMoney(totalF.getValue());
		String totalS =totalF.getText();
		String subtotalS = subtotalF.getText();
		String taxS = taxF.getText();
		String freightStr = freightF.getText();
		
		totalS = NumberUtils.showMoney(totalS);
		subtotalS = NumberUtils.showMoney(subtotalS);
		taxS = NumberUtils.showMoney(taxS);
		freightStr = NumberUtils.showMoney(freightStr);
		
		String saleTaxBaseS = NumberUtils.showMoney((double) (subtotalF.getValue()));
		String discountS = NumberUtils.showMoney(discountF.getValue());
		String freightS = NumberUtils.showMoney(freightF.getValue());
		String taxType = (String) taxTypeB.getSelectedItem();
		boolean taxIncludedB = taxIncluded.isSelected();

		// Tax base: with the subtotal shown it is the subtotal, or the gross total when tax is
		// included; with the subtotal hidden (Purchase or Bill on a new form) it is the total's
		// text. For example, a subtotal of 100 with tax not included gives a base of 100.
		if (subtotalF.isVisible()) {
			// calculate the tax amount
			if (taxIncludedB) {
				// sale tax base =gross price
				saleTaxBaseS = totalStr;
			} 
		} else {
			saleTaxBaseS = totalS;
		}
		
		// calculatePriceAndTax returns subtotal, tax and freight in that order, and the stored
		// total is rebuilt as subtotal + freight - discount + tax, e.g. 100 + 10 - 5 + 15 = 120,
		// rather than copied from totalF.
		Vector<String> data = AccountingUtils1.calculatePriceAndTax(saleTaxBaseS, discountS, freightS, taxType, taxIncludedB);
		subtotalS = data.get(0);
		taxS = data.get(1);
		freightStr = data.get(2);
		totalS = subtotalS;
		System.out.println(totalS);
		totalS = NumberUtils.addMoney(totalS, freightStr);
		totalS = NumberUtils.subtractMoney(totalS, discountS);
		totalS = NumberUtils.addMoney(totalS, taxS);

		dtaHOrder.put("TOTAL_PRICE", totalS);
		dtaHOrder.put("TOTAL_TAX", taxS);
		dtaHOrder.put("TAXINCLUDED", taxIncluded.isSelected() ? "1" : "0");

		dtaHOrder.put("COST", subtotalS);
		dtaHOrder.put("DISCOUNT", NumberUtils.showMoney(discountF.getValue()));
		dtaHOrder.put("FREIGHT_CHARGE", freightStr);
		dtaHOrder.put("TAXTYPE", (String) taxTypeB.getSelectedItem());
		dtaHOrder.put("FUNCTION_", getShipAddrIndex());
		String status = (String) statusB.getSelectedItem();
		status = AccountingUtils.encodeInvoiceStatus(status);
		// A Bill is always stored as Paid, whatever the status combo shows.
		if (orderType.equals("Bill")) {
			status = "Paid";
		}
		dtaHOrder.put("PROCESSING_STATE", status);
		
		configureAttr.writeTextIdToDB("OrdHeader", attrStr, dtaHOrder, "ORDER_NUMBER");
		// Lines are saved under the recordId fixed above, the same number used for the header.
		if (theTable.isVisible()) {
			theTable.saveTheData(recordId, false);
		}
		refreshParentList();
	}


	/**
	 * Posts a payment for a Purchase or Bill: amounts are recomputed from the screen with
	 * calculatePriceAndTax as subtotal + freight - discount + tax, then recorded by
	 * recordMiscPayment against the selected expense category and the cash account from bankAccCb,
	 * or Undeposited Funds when it is hidden. It always returns true.
	 */
	public boolean paidPurchasePressed() {
		String grossS = NumberUtils.showMoney((double) (totalF.getValue()));
		String taxS = NumberUtils.showMoney((double) (taxF.getValue()));
		String freightS =NumberUtils.showMoney( (double)(freightF.getValue()));
		String discountS =NumberUtils.showMoney((double) (discountF.getValue()));
		
		String customer = (String) customerB.getSelectedItem();
		Date date = this.orderDateChooser.getDate();
		String ref = recordId;
		NumberUtils.showMoney((double) (totalF.getValue()));
		String comment = "";
		String account="Undeposited Funds";
		if(bankAccCb.isVisible()){
			account = (String)bankAccCb.getSelectedItem();
		} 
		date = orderDateChooser.getDate();
		Vector orderIds = new Vector();
		boolean taxIncludedB = taxIncluded.isSelected();
		String taxType = (String) taxTypeB.getSelectedItem();
		Vector<String> data = AccountingUtils1.calculatePriceAndTax(grossS, discountS, freightS, taxType, taxIncludedB);
		String subtotalS = data.get(0);
		taxS = data.get(1);		
		String freightStr = data.get(2);
			
		String creditAcc= AccountInfoDetails.getAccountCashAccNuMap().get(account);
		String expenseAccName= expenseCategoryCb.getSelectedItem().toString();
		String debitAcc=AccountInfoDetails.getAccountExpensesAccNuMap().get(expenseAccName);
		String typeS = (String) orderTypeCB.getSelectedItem();
		typeS = AccountingUtils.encodeInvoiceType(typeS);
		String classif =typeS;
		String paymentId ="Purchase Order";
		String comment0 = "Purchase Paid: ";
		
		String totalS = subtotalS;
		totalS = NumberUtils.addMoney(totalS, freightStr);
		totalS = NumberUtils.subtractMoney(totalS, discountS);
		totalS = NumberUtils.addMoney(totalS, taxS);	
		
		
		// The cash account name is turned into its number by getAccCashNumber before it is passed
		// to recordMiscPayment.
		String creditAccount = AccountInfoDetails.getAccCashNumber(account);
		AccountingUtils1.recordMiscPayment(recordId, totalS, taxS, comment, date, customer, expenseAccName, typeS, creditAccount,"", null);
		
		return true;
	}
	
	/**
	 * Posts delivery of a Purchase or Bill with the same amount rebuild as paidPurchasePressed,
	 * but through recordMiscExpense with no cash account and a Purchase Delivered comment that
	 * carries the record id.
	 */
	public boolean confirmedPurchasePressed() {
		String grossS = NumberUtils.showMoney((double) (totalF.getValue()));
		String taxS = NumberUtils.showMoney((double) (taxF.getValue()));
		String freightS = NumberUtils.showMoney( (double)(freightF.getValue()));
		String discountS = NumberUtils.showMoney((double) (discountF.getValue()));
		
		String customer = (String) customerB.getSelectedItem();
		String typeS = (String) orderTypeCB.getSelectedItem();
		typeS = AccountingUtils.encodeInvoiceType(typeS);

		String ref = recordId;
		String comment = "Purchase Delivered: " + recordId;
		Date date = this.orderDateChooser.getDate();
		boolean taxIncludedB = taxIncluded.isSelected();
		
		String taxType = (String) taxTypeB.getSelectedItem();
		Vector<String> data = AccountingUtils1.calculatePriceAndTax(grossS, discountS, freightS, taxType, taxIncludedB);
		String subtotalS = data.get(0);
		taxS = data.get(1);		
		String freightStr = data.get(2);

		String totalS = subtotalS;
		totalS = NumberUtils.addMoney(totalS, freightStr);
		totalS = NumberUtils.subtractMoney(totalS, discountS);
		totalS = NumberUtils.addMoney(totalS, taxS);	
		// An expense category must be selected; with none, getSelectedItem returns null and
		// toString throws NullPointerException.
		String expenseAccName= expenseCategoryCb.getSelectedItem().toString();
		String debitAcc=AccountInfoDetails.getAccountExpensesAccNuMap().get(expenseAccName);
		AccountingUtils1.recordMiscExpense(recordId, totalS, taxS, comment, date, customer, expenseAccName, typeS,null, null);

		return true;

	}
	
	@Override
	void setEditable(String type, String status) {
		// Paid and Delivered documents become read-only and any other status leaves the form
		// editable; a null status throws NullPointerException.
		if (status.equals("Paid")
				|| status.equals("Delivered")){
			isEditable= false;	
		}else{
			isEditable= true;
		}
	}
	
	@Override
	protected invoiceTable createTable() {
		// Column widths go to purchaseOrderTable together with the current isEditable value.
		int[] is = { 150, 100, 0 };
		int[] width = is;
		return new purchaseOrderTable(this, isEditable, width);
	}
	
	@Override
	protected void setupButtonPanel(String type, String status) {
		// Only stored records are changed: In Progress shows save and the accounts panel,
		// Delivered hides save and shows fulfilment and the bank account combo for paying, and any
		// other status leaves save hidden.
		if (recordId != null) {
			save.setVisible(false);
			if (status.equals("In Progress")){
				save.setVisible(true);
				accountsP.setVisible(true);
			} else if(status.equals("Delivered")){
				save.setVisible(false);
				fulfillP.setVisible(true);
				bankAccCb.setVisible(true);
			}
		}
	}
	
	@Override
	public boolean paidPressed() {
		// Pays a Purchase Order from its saved header: TOTAL_PRICE from dtaHOrder is saved with
		// the default Payable account for Purchase as debit and the chosen cash account as credit,
		// and projectId is attached.
		String totalAmount = dtaHOrder.get("TOTAL_PRICE");
		String comment = "";
		String ref= "";
		String account="Undeposited Funds";
		if(bankAccCb.isVisible()){
			account = (String)bankAccCb.getSelectedItem();
		} 
		String conductedBy = (String) customerB.getSelectedItem();
		Date theDate = this.orderDateChooser.getDate();
		Vector orderIds = new Vector();	
		String creditAcc = AccountInfoDetails.getAccountCashAccNuMap().get(account);
		String debitAcc =TransactionsDetails.getDefaultAccount("Payable", "Purchase");
		String classif = "Purchase Order";
		String paymentId ="Purchase Order";
		String comment0 = "Purchase Paid: ";		

		SaleTrDetailsA.saveTransactions(debitAcc, creditAcc, totalAmount, comment, ref, conductedBy, theDate, orderIds, classif, paymentId, comment0, projectId);
		

		return true;

	}
	
	@Override
	public boolean confirmedPressed() {
		// the saved header's amounts: its total holds the freight, which the total field leaves out
		String grossS = dtaHOrder.get("TOTAL_PRICE");
		String taxS = dtaHOrder.get("TOTAL_TAX");
		String freightS = dtaHOrder.get("FREIGHT_CHARGE");
		String discountS = dtaHOrder.get("DISCOUNT");
		
		String customer = (String) customerB.getSelectedItem();
		String taxType = (String) taxTypeB.getSelectedItem();
		String ref = recordId;
		String comment = "Purchase Delivered: " + recordId;
		Date date = this.orderDateChooser.getDate();
		
		// A transaction record is created first, and its id ties the journals to it; this path
		// passes null for the cost.
		String transactionId = TransactionsDetails.createTransactionRecord("", "", "", grossS, taxS, comment, ref, 
				"Purchase Order", date, customer);
		TransactionsDetails.createJournalsForTransaction("Purchase Order", null, null, grossS, null, freightS, discountS, taxS, 
			false, transactionId, date);

		return true;

	}


	/**
	 * Static overloads let other code post a delivery without this window; each shorter form fills
	 * the missing trailing arguments with null.
	 */
	public static boolean confirmedPressed(String grossS, String cost, String taxS, String freightS, String discountS, 
			String customer, Date date, String recordId) {
		return confirmedPressed(grossS, cost, taxS, freightS, discountS, customer, date, recordId, null, null);
	}
	
	public static boolean confirmedPressed(String grossS, String cost, String taxS, String freightS, String discountS, 
				String customer, Date date, String recordId, String prefix, String projectId) {
		return confirmedPressed(grossS, cost, taxS, freightS, discountS, customer, date, recordId, prefix, 
				projectId, null);				
	}
	public static boolean confirmedPressed(String grossS, String cost, String taxS, String freightS, String discountS, 
				String customer, Date date, String recordId, String prefix, String projectId, String operationConductedBy) {		
		String ref = recordId;
		String comment = "Purchase Delivered: " + recordId;
		
		// The full form creates the transaction through TransactionUtils with prefix, projectId
		// and who conducted it, and, unlike the instance confirmedPressed, passes the cost on to
		// the journals.
		String transactionId = TransactionUtils.createTransactionRecord("", "", "", grossS, taxS, comment, ref, 
				"Purchase Order", date, customer, prefix, projectId, operationConductedBy);
		
		TransactionsDetails.createJournalsForTransaction("Purchase Order", null, null, grossS, cost, freightS, discountS, taxS, 
			false, transactionId, date);

		return true;
	}

	
	/**
	 * Static payment overloads; the shortest passes no prefix and Undeposited Funds as the account
	 * argument, and the middle one passes no record creator.
	 */
	public static boolean paidPressedS(String recordId, String conductedBy, 
			Date theDate, String totalAmount){		
		return paidPressedS(recordId, conductedBy, theDate, totalAmount, null, "Undeposited Funds");		
	}
	public static boolean paidPressedS(String recordId, String conductedBy, 
			Date theDate, String totalAmount, String prefix, String debitAccount) {
		return paidPressedS(recordId, conductedBy, theDate, totalAmount, prefix, debitAccount, null);		
	}
	public static boolean paidPressedS(String recordId, String conductedBy, 
			Date theDate, String totalAmount, String prefix, String creditAccount, String recordCreatedBy) {
		String comment = "";
		String ref = "";
		String account = "Undeposited Funds";		
		// The order list holds one entry with Order_Number and Total_Price, naming the order this
		// payment settles.
		Vector<Hashtable<String,String>> orderIds = new Vector();
		Hashtable <String,String> data = new Hashtable();
		
		data.put("Order_Number", recordId);
		data.put("Total_Price", totalAmount);
		orderIds.add (data);
		
		// The credit account defaults to the number mapped from Undeposited Funds; a non-empty
		// creditAccount replaces it only if AccountInfo has a row with that ACCOUNT_NUMBER, so the
		// shortest overload keeps the default unless Undeposited Funds itself is stored as an
		// account number.
		String creditAcc = AccountInfoDetails.getAccountCashAccNuMap().get(account);
		if(creditAccount!=null && creditAccount.length()>0) {
			// quotes doubled so the account number cannot break out of the SQL literal
			String sqlWhere = " WHERE ACCOUNT_NUMBER='"+creditAccount.replace("'", "''")+"' ";
			boolean isInDb = configureAttr.testIfInDB("AccountInfo", sqlWhere);
			if(isInDb) {
				creditAcc = creditAccount;
			}			
		}
		
		// The debit side is the default Payable account for Purchase, and the entry is classed as
		// Purchase Payment.
		String debitAcc = TransactionsDetails.getDefaultAccount("Payable", "Purchase");
		String classif = "Purchase Payment";
		String paymentId = "Purchase Order";
		String comment0 = "Purchase Paid: ";

		SaleTrDetailsA.saveTransactions(debitAcc, creditAcc, totalAmount, comment, ref,
						conductedBy, theDate, orderIds, classif, paymentId, comment0, prefix, null, recordCreatedBy);
		return true;
	}

	@Override
	AComboBox createCustomerNameB() {
		AComboBox customerB = new AComboBox(new customerTableModelA(0), 
				270,true);

		
		// Editable so a new vendor name can be typed, which saveOrder then creates; each selection
		// runs selectCustomerData.
		customerB.setEditable(true);
		customerB.setBackground(new Color (30,30,50));
		customerB.setForeground(Color.WHITE);
		customerB.setPreferredSize(new Dimension(150,24));
		customerB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectCustomerData();
			}
		});

		customerB.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		return customerB;

	}
	

	// //////////////////////////////////////////////////////////////////////////////////////////
	// Report interface
	// //////////////////////////////////////////////////////////////////////////////////////////

	protected void reportPressed(String title, String reportName) {
		// Report Template 1 and 2 are built here from pipe-delimited parameters; any other
		// template loads the stored Order and passes it to ViewReport with a template index.
		String template = (String) orderTemplate.getSelectedItem();
		template = AccountingUtils.encodeTemplateType(template);

		if (template.equals("Report Template 1")
					|| template.equals("Report Template 2")) {
			// Net is total minus tax; the Subtotal column starts from it and is adjusted below.
			String netAmountS = NumberUtils.showMoney((double) (totalF
					.getValue()) - (double) (taxF.getValue()));
			String grossAmountS = NumberUtils.showMoney((double) (totalF
					.getValue()));
			String taxName = TaxTableModel.getDefaultTaxName(); 
			posPropUtils posProp = posPropUtils.getInstance();
			String detTitle = posProp.getDetTitle();
			detTitle = configureAttr.stringSubstitute(detTitle, "");
			String det2Title = posProp.getDet2Title();
			det2Title = configureAttr.stringSubstitute(det2Title, "");
			String detContName = posProp.getDetContName();
			detContName = configureAttr.stringSubstitute(detContName, "");
			String freightS = dtaHOrder.get("FREIGHT_CHARGE");
			String discountS = dtaHOrder.get("DISCOUNT");
			String saleAmount = netAmountS;

			// Prepare Data
			String customerName = (String) dtaHCustomer.get("Customer_Name");

			String customerAddress = customerTableModel.prepareCustomerAddress(dtaHCustomer); 

			String shipAddress = shippingAddress.getText();
			String companyAddress = Utils.stringSubstitute(posPropUtils
					.getInstance().getDetAddress1(), "")
					+ " "
					+ Utils.stringSubstitute(posPropUtils.getInstance()
							.getDetAddress2(), "") + " ";
			// With no shipping address typed, the company's own address from the POS properties is
			// used.
			if (shipAddress.trim().length() == 0) {
				shipAddress = companyAddress;
			}

			String[] titleA = title.split(" ");
			// parNames and parValues are parallel pipe-delimited lists; each optional column adds
			// an empty slot when absent so the positions stay aligned.
			parNames = "|PO Number|Order Date|To||Ship To|Subtotal |";
			String totalTax = dtaHOrder.get("TOTAL_TAX");
			// The tax column appears only for a non-zero saved tax and is labelled with the
			// default tax name, or TAX when that is empty.
			if (NumberUtils.stringToMoney(totalTax) != 0) {
				taxName = taxName.length() > 0 ? taxName : "TAX";
				parNames += taxName + "|";
			} else {
				parNames += "|";
			}

			// The shown subtotal is net + discount - freight, leaving out the amounts listed
			// separately: total 120, tax 15, discount 5 and freight 10 give net 105 and a subtotal
			// of 105 + 5 - 10 = 100.
			if ((discountS.length() > 0)
					&& (NumberUtils.stringToMoney(discountS) > 0)) {
				parNames += "Discount|";
				saleAmount = NumberUtils.addMoney(saleAmount, discountS);
			} else {
				parNames += "|";
			}
			if ((freightS.length() > 0)
					&& (NumberUtils.stringToMoney(freightS) > 0)) {
				parNames += "Freight Charge|";
				saleAmount = NumberUtils.subtractMoney(saleAmount, freightS);
			} else {
				parNames += "|";
			}
			
			parNames += "Balance Total|"
					+ "Total Amount Due|Due Date|";

			parValues = "|" + dtaHOrder.get("ORDER_NUMBER") + "|"
					+ NumberUtils.tranformDateLong(dtaHOrder.get("ORDER_DATE")) + "|"
					+ customerName + "|" + customerAddress + "|" + shipAddress
					+ "|";
			parValues += saleAmount + "|";
			if (NumberUtils.stringToMoney(totalTax) != 0) {
				parValues += totalTax + "|";
			} else {
				parValues += "|";
			}
			if ((discountS.length() > 0)
					&& (NumberUtils.stringToMoney(discountS) > 0.00d)) {
				parValues += discountS + "|";
			} else {
				parValues += "|";
			}
			if ((freightS.length() > 0)
					&& (NumberUtils.stringToMoney(freightS) > 0.00d)) {
				parValues += freightS + "|";
			} else {
				parValues += "|";
			}

			// Balance Total and Total Amount Due both show the gross total.
			parValues += grossAmountS + "|";
			parValues += grossAmountS + "|";
			parValues += NumberUtils.tranformDateLong(dtaHOrder.get("PAYMENT_DUE_DATE"))
					+ "||";
			parValues += "|";

			Vector subreports = new Vector();
			subreports.add("orderInventorySReportNoTax");

			HashMap parameters = Utils.createCopanyData(title + "|" + recordId);
			// Without a report name the orderInvoice report is used.
			if (reportName == null) {
				reportName = "orderInvoice";
			}
			String number = invoiceNu.getText();
			// The report goes to the vendor's contact email with the type and number as subject
			// and a short greeting built from the vendor name.
			String email = (String) dtaHCustomer.get("Contact_Email");
			String type ="Purchase Order";
			String customerN = (String) dtaHCustomer.get("Customer_Name");
			String text = "Dear " + customerN + ",<br><br>";
			text += "Please find "+type+" in the attachment <br><br>";
			text += "Yours sincerely";

			processReport.runSubreport(reportName, number, subreports, parNames,
					parValues, parameters, email, false, type +" "+ number, text,true);
		} else {
			Order order = Order.importFromDB(recordId);
			// The index is the third word of the template name minus 3, e.g. Report Template 5
			// gives 2; a non-numeric third word or any other word count leaves 0.
			String[] templateS = template.split(" ");
			int templ = 0;
			if (templateS.length == 3) {
				String templS = templateS[2];
				try {
					templ = Integer.valueOf(templS);
					templ -= 3;
				} catch (Exception e) {
				}
			}
			String email = (String) dtaHCustomer.get("Contact_Email");
			String type ="Purchase Order";
			String number=invoiceNu.getText();
			String customerName = (String) dtaHCustomer.get("Customer_Name");
			String text = "Dear " + customerName + ",<br><br>";
			text += "Please find "+type+" in the attachment <br><br>";
			text += "Yours sincerely";
			ViewReport.showOrderReport(order,templ, email,type +" "+number,text);
		}
	}

}
