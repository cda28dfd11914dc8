/*
 * Builds and drives a Swing form for one sales document, such as an invoice, quote, order, credit
 * memo or sale receipt, backed by the OrdHeader row whose ORDER_NUMBER is recordId. For a saved
 * record, setupDetails reads that row into the dtaHOrder table and derives isEditable from its
 * type and processing state, then copies the row and its customer into the widgets. A new form
 * starts blank with a proposed number. savePressed checks the date and total, then saveOrder
 * recomputes tax and totals and writes the header, delivery address and lines. Depending on type
 * and status, saving then posts delivery journals, the payment and stock fulfilment, with both
 * accounting steps reading amounts from the freshly rebuilt dtaHOrder. Separate buttons print or
 * email the document through report templates, and replicate, cancel or refund it.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.model.order.Order;
import venice.report.ViewReport;
import venice.report.processReport;
import venice.utils.ANumericField;
import venice.utils.CompanySettings;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.DataUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.view.AComboBox;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.SaleTrDetailsA;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.taxTableModelA;
import venice.view.buttonForm;
import venice.view.configureAttr;
import venice.view.customer.CustomerDetails;
import venice.view.customer.customerAddressTableModel;
import venice.view.customer.customerTableModel;
import venice.view.customer.customerTableModelA;
import venice.view.graphs.GraphDetails;
import venice.view.organizer.FilePanel;
import venice.view.statusData;
import venice.view.statusListenerUpdate;
import venice.view.theList;

/**
 * State lives in three places that must agree: the widgets, dtaHOrder (the header row as strings
 * keyed by column name) and dtaHCustomer (the customer row). Several actions read dtaHOrder rather
 * than the widgets, so what they use is whatever the last load or save put there.
 */
public class InvoiceDetails extends GraphDetails {
    /**
     * Column names of the OrdHeader header row. The same array seeds dtaHOrder in initDataSet and
     * names the columns that saveOrder writes, so a column added here is both prepared on load and
     * written on save. The array ends with a null entry, and its full length, null included, sizes
     * the hashtable.
     */
    public static final String[] attrStr = {
            "ORDER_NUMBER",
            "ORDER_TYPE_QUALIFIER", "FUNCTION_",
            "ORDER_DATE", "DELIVERY_DATE",
            "PAYMENT_DUE_DATE",
            "FREIGHT_CHARGE",
            "TOTAL_PRICE", "TOTAL_TAX",
            "APPROVAL_STATUS", "ORDER_ID",
            "PROCESSING_STATE",
            "DOCUMENT_TYPE",
            "STOCK",
            "CUSTOMER",
            "LOCATION",
            "DISCOUNT",
            "COST",
            "TAXTYPE",
            "POREFERENCE",
            "TAXINCLUDED",
            "COMMENCEMENT_DATE",
            "COMPLETION_DATE",
            "NAME",
            "DESCRIPTION", "PRIORITY",
            null
    };
    /**
     * TEMPLATE is the encoded template name that reportPressed compares against, with " 1" or " 2"
     * appended. The _L variants are the captions shown in the template combo; the selected caption
     * goes through AccountingUtils.encodeTemplateType before that comparison. Unlike the TEMPLATE
     * constants, the _L fields are not final.
     */
    public static final String TEMPLATE = "Report Template";
    public static final String TEMPLATE_PREDEFINED = "Pre-cofigured Template";
    public static String TEMPLATE_L = "Report Template";
    public static String TEMPLATE_PREDEFINED_L = "Pre-cofigured Template";

    /**
     * Encoded payment terms that updatePaymentDueDate compares with the output of
     * AccountingUtils.encodeTerm. The terms combo itself shows the _L captions from
     * AccountingUtils. Upon receipt, and any term that matches none of these, leaves the due date
     * equal to the delivery date.
     */
    public static final String TERM_UPON_RECEIPT = "Upon receipt";
    public static final String TERM_15 = "15 Days";
    public static final String TERM_30 = "30 Days";
    public static final String TERM_60 = "60 Days";
    public static final String TERM_DAYS = "Days";

    /**
     * Pickers for the order, delivery and payment-due dates, created in createFields with a
     * dd/MM/yyyy display pattern. Their values are converted to and from the stored columns
     * through Utils.simpleDateFormat, not through that display pattern.
     */
    protected DateChooserField orderDateChooser;
    protected DateChooserField deliveryDateChooser;
    protected DateChooserField dueDateChooser;
    /**
     * Money fields. saveOrder reads all five as doubles. setTheData fills total, tax and subtotal
     * through setValue with converted amounts, and freight and discount through setText with the
     * stored strings.
     */
    protected ANumericField totalF;
    protected ANumericField subtotalF;
    protected ANumericField taxF;
    protected ANumericField freightF;
    protected ANumericField discountF;

    protected JTextField statusF;
    protected JTextField purchOrderRefF;
    protected JCheckBox taxIncluded;
    /**
     * Cost amount that confirmedPressed hands to createJournalsForTransaction along with the
     * gross, freight, discount and tax amounts.
     */
    protected String costS;

    protected buttonForm bForm;
    /**
     * Id of the customer whose ship-to addresses fill shipCb. selectCustomerData sets it when the
     * combo holds a name with a known id, and createShipAddressCB and changeShipAddress read it.
     */
    protected String customerId;

    protected JLabel customerCaption;
    /**
     * title shows the decoded document type. For a saved record, init2 puts the stored total in
     * title1 and the paid amount in title2.
     */
    protected JLabel title;
    protected JLabel title1;
    protected JLabel title2;

    protected JComboBox orderTypeCB;
    protected JComboBox orderTemplate;
    /**
     * Lists the customer's ship-to addresses as "Address 1", "Address 2" and so on. saveOrder
     * stores its selected index in the FUNCTION_ column, and setTheData restores it from there.
     */
    protected JComboBox shipCb;

    protected JTextArea billingAddress;
    protected JTextArea shippingAddress;
    protected JTextField invoiceNu;

    protected JComboBox termsCb;
    protected JComboBox bankAccCb;
    protected JComboBox expenseCategoryCb;

    /**
     * Titled wrappers around single inputs. changeOrderType shows or hides them to suit the chosen
     * document type.
     */
    protected JPanel statusBox;
    protected JPanel dueDateBox;
    protected JPanel shipDateBox;
    protected JPanel termsBox;
    protected JPanel billTo;
    protected JPanel shipTo;
    protected JPanel poRefBox;

    /**
     * Holds the button captioned Paid, which runs orderPaidPressed. setupButtonPanel shows it for
     * a Delivered order, invoice or credit memo.
     */
    protected JPanel fulfillP;

    /**
     * Starts true. setEditable sets it false for a saved record that is Paid or Canceled, or whose
     * type is none of Order, Invoice, Credit Memo or Quote. createTable passes it to the line
     * table, and the status listener checks it before showing the bank account combo.
     */
    protected boolean isEditable = true;

    //project id
    protected String projectId = null;

    /**
     * Line-item table. Before saving, saveOrder asks it to update this form, and afterwards it
     * saves the lines under recordId.
     */
    protected invoiceTable theTable;

    protected AComboBox customerB;
    protected AComboBox taxTypeB;
    protected JComboBox statusB;
    /**
     * Header row keyed by column name. saveOrder rebuilds it from the widgets, so after a save it
     * holds the computed TOTAL_PRICE, TOTAL_TAX, COST and FREIGHT_CHARGE rather than the raw field
     * text.
     */
    protected Hashtable<String, String> dtaHOrder;
    protected Hashtable dtaHCustomer;
    /**
     * Holds the button captioned Delivered, which runs orderFulfillPressed. It is shown for an In
     * Progress order and after an Order is saved.
     */
    JPanel accountsP;

    protected JLabel freightL;
    protected JLabel subtotalL;
    protected JLabel taxL;
    protected JLabel discountL;
    protected JButton save;
    protected JButton report;

    /**
     * 1 for a sale, 0 for a purchase; it starts at 1. It picks stock mode 0 or 2 for
     * saveStockFulfilled, and it decides the account direction and wording in orderPaidPressed.
     */
    int saleOrPurch = 1;
    /**
     * Stored ORDER_TYPE_QUALIFIER and PROCESSING_STATE of a loaded record. They stay empty strings
     * for a new form, which lets createOrderTypeB call type.equals without a null check.
     */
    String type = "";
    String status = "";
    /**
     * Memo notes tab, created only for a saved record in createLeftBottom. reportPressed joins its
     * non-blank notes into the printed memo.
     */
    orderNoteDetails orderNoteDetailsMemo;

    static {
        // Runs once when the class loads, ahead of every constructor and every static call such as
        // paidPressedS.
        AccountingUtils.setInvoiceCaptions();
    }

    /**
     * No record id is passed, so the form is for a document that does not exist yet.
     */
    public InvoiceDetails(String title, Object parent) {
        super(title, parent);
        init2();
    }

    public InvoiceDetails(String title, Object parent, String recordId) {
        super(title, parent, recordId);
        init2();
    }

    /**
     * Runs after the three-argument constructor has built the form. It then loads the given
     * customer's row and selects that customer's name in customerB.
     */
    public InvoiceDetails(String title, Object parent, String recordId, String customerId) {
        this(title, parent, recordId);
        setCustomerDatata(customerId);
    }

    /**
     * projectId is set before the customer is chosen. saveOrder stores it in DESCRIPTION, and the
     * confirmation and payment calls pass it on to the accounting code.
     */
    public InvoiceDetails(String title, Object parent, String recordId, String customerId, String projectId) {
        this(title, parent, recordId);
        this.projectId = projectId;
        setCustomerDatata(customerId);
    }

    /**
     * Sets the heading from the title passed to the constructor, decoded through
     * AccountingUtils.decodeInvoiceType; an empty or null title falls back to Invoice. For a saved
     * record it also shows the stored total and the paid amount, so dtaHOrder must already hold
     * the loaded row.
     */
    protected void init2() {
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
            titleStr = AccountingUtils.decodeInvoiceType("Invoice");
        }

        title.setText(titleStr);
    }

    @Override
    protected void setupDetails() {
        if (recordId != null) {
            // initDataSet prepares a fresh dtaHOrder from attrStr, and downloadTheData then fills
            // it. Without this step, dtaHOrder would still be the previous or null table.
            initDataSet();
            downloadTheData();
            type = dtaHOrder.get("ORDER_TYPE_QUALIFIER");
            status = dtaHOrder.get("PROCESSING_STATE");
            setEditable(type, status);
        }
        super.setupDetails();

        initCustomerData();
        if (recordId != null) {
            setTheData();
            setupButtonPanel(type, status);
        }
    }

    /**
     * Example: Invoice with Delivered gives true, Invoice with Paid gives false, a Quote in any
     * state gives true, and a Purchase Order gives false. A null type or status throws a
     * NullPointerException.
     */
    void setEditable(String type, String status) {
        if ((type.equals("Order") ||
                type.equals("Invoice") ||
                type.equals("Credit Memo")) &&
                !status.equals("Paid") && !status.equals("Canceled")
                ) {
            isEditable = true;
        } else if (type.equals("Quote")) {
            isEditable = true;
        } else {
            isEditable = false;
        }
    }

    /**
     * Loads the customer row by id, then selects the name that customerTableModel reports for that
     * id.
     */
    void setCustomerDatata(String customerId) {
        downloadTheCustomerData(customerId);
        String customerName = customerTableModel.getCustomerName(customerId);
        customerB.setSelectedItem(customerName);
    }


    /**
     * Copies dtaHOrder into the widgets. For an In Progress record, subtotal and freight are
     * recomputed by AccountingUtils1.recalculateTheData, and the stored values are kept only if
     * that returns null. Total and tax are always shown as stored.
     */
    public void setTheData() {
        if (recordId != null) {
            invoiceNu.setText(recordId);
            String processingState = dtaHOrder.get("PROCESSING_STATE");
            String subtotal = dtaHOrder.get("COST");
            String freight = dtaHOrder.get("FREIGHT_CHARGE");
            String total = dtaHOrder.get("TOTAL_PRICE");
            String tax = dtaHOrder.get("TOTAL_TAX");

            if (processingState.equalsIgnoreCase("In Progress")) {
                Vector<String> recalculatedData = AccountingUtils1.recalculateTheData(dtaHOrder);
                if (recalculatedData != null) {
                    subtotal = recalculatedData.get(0);
                    freight = recalculatedData.get(1);
                }
            } else {
                // Only for a record that is past In Progress, and only under the standard company
                // setting, the freight label switches to its net caption.
                CompanySettings settings = CompanySettings.getInstance();
                boolean isStandard = settings.isStandard();
                if (isStandard) {
                    String freightTitle = PropNames.getS("bt_invoice_freight_net");
                    freightL.setText(freightTitle);
                }
            }
            // Total, tax and subtotal go through stringToMoney. Freight and discount are written
            // as the stored strings.
            totalF.setValue(NumberUtils.stringToMoney(total));
            freightF.setText(freight);

            orderTypeCB.setSelectedItem(dtaHOrder.get("ORDER_TYPE_QUALIFIER"));
            discountF.setText(dtaHOrder.get("DISCOUNT"));
            purchOrderRefF.setText(dtaHOrder.get("POREFERENCE"));
            taxTypeB.setSelectedItem(dtaHOrder.get("TAXTYPE"));
            String statusS = AccountingUtils.decodeInvoiceStatus(processingState);
            Font font = new Font("Areal", Font.BOLD, 12);
            statusB.setFont(font);
            statusF.setFont(font);
            // A Paid or Canceled record shows its status in red and cannot be edited. It also
            // hides the bank account combo, so later payment code falls back to its default
            // account instead of a chosen one.
            if (processingState.equals("Paid") ||
                    processingState.equals("Canceled")) {
                statusB.setForeground(Color.RED);
                statusB.setBackground(Color.WHITE);
                statusB.setEditable(false);

                statusF.setForeground(Color.RED);
                statusF.setBackground(Color.WHITE);
                statusF.setEditable(false);
                bankAccCb.setVisible(false);
            }
            statusB.setSelectedItem(statusS);
            statusF.setText(statusS);
            taxF.setValue(NumberUtils.stringToMoney(tax));
            // TAXINCLUDED holds "1" or "0" as written by saveOrder. A record without the column
            // falls back to the negation of orderTableModel.priceExclGST().
            String taxIncl = dtaHOrder.get("TAXINCLUDED");
            if (taxIncl != null) {
                taxIncluded.setSelected(taxIncl.equals("1") ? true : false);
            } else {
                taxIncluded.setSelected(!orderTableModel.priceExclGST());
            }
            subtotalF.setValue(NumberUtils.stringToMoney(subtotal));

            // The header stores a customer id. The combo shows the name looked up for it, or the
            // raw id when no name is found, and the customer row is then reloaded from the id of
            // whatever name ends up selected.
            String customerS = customerTableModel.getCustomerName(dtaHOrder.get("CUSTOMER"));
            if (customerS == null || customerS.length() == 0) {
                customerS = dtaHOrder.get("CUSTOMER");
            }
            customerB.setSelectedItem(customerS);
            if (customerB.getSelectedItem() != null) {
                String customerName = (String) customerB.getSelectedItem();
                String customerStr = customerTableModel.getCustomerId(customerName);
                if (customerStr.length() != 0) {
                    downloadTheCustomerData(customerStr);
                }
            }

            SimpleDateFormat df = Utils.simpleDateFormat;
            // The order date defaults to now. A parse failure, including one caused by a missing
            // column, is ignored and leaves the default in place. Delivery and due dates fall back
            // to the order date, so a record with an empty DELIVERY_DATE shows the order date in
            // both of those choosers.
            Date orderDate = new Date();
            Date deliveryDate = null;
            Date paymentDueDate = null;
            try {
                orderDate = df.parse(dtaHOrder.get("ORDER_DATE"));
            } catch (Exception ex) {
            }
            try {
                deliveryDate = df.parse(dtaHOrder.get("DELIVERY_DATE"));
            } catch (Exception ex) {
            }
            try {
                paymentDueDate = df.parse(dtaHOrder.get("PAYMENT_DUE_DATE"));
            } catch (Exception ex) {
            }
            if (deliveryDate == null) {
                deliveryDate = orderDate;
            }
            if (paymentDueDate == null) {
                paymentDueDate = orderDate;
            }

            orderDateChooser.setDate(orderDate);
            deliveryDateChooser.setDate(deliveryDate);
            dueDateChooser.setDate(paymentDueDate);

            // FUNCTION_ holds the ship address index written by getShipAddrIndex, so "1" selects
            // the second entry and "-1" clears the selection. An empty value, the text null, a
            // non-number, or an index past the end of the list is ignored.
            String function = dtaHOrder.get("FUNCTION_");
            if (function != null && function.length() > 0 && !function.equals("null")) {
                try {
                    int anIndex = Integer.valueOf(function);
                    shipCb.setSelectedIndex(anIndex);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Replaces dtaHCustomer with a table prepared for the listed OrdCustomer columns.
     * reportPressed and emailPressed later read Customer_Name and Contact_Email from it.
     */
    protected void initCustomerData() {
        dtaHCustomer = new Hashtable();
        String[] customerStr = {
                "Customer_ID", "Customer_Name", "Address", "City",
                "State", "Postcode", "Country",
                "Contact_Name", "Contact_Phone", "Contact_Fax",
                "Contact_Email",
                null
        };
        Utils.initDataSet(customerStr, dtaHCustomer);
    }

    protected void initDataSet() {
        dtaHOrder = new Hashtable<String, String>(attrStr.length);
        Utils.initDataSet(attrStr, dtaHOrder);
    }

    protected void setupDesktopRecId(Object parent, String recId) {
    }

    /**
     * Creates the date pickers and text widgets and proposes the next number from
     * thePurchaseOrder.orderNumber(). For a saved record, setTheData overwrites it with recordId.
     * For a new record, saveOrder takes whatever is left in invoiceNu as the document number.
     */
    protected void createFields() {
        orderDateChooser = new DateChooserField("dd/MM/yyyy");
        deliveryDateChooser = new DateChooserField("dd/MM/yyyy");
        dueDateChooser = new DateChooserField("dd/MM/yyyy");

        billingAddress = new JTextArea();
        shippingAddress = new JTextArea();
        invoiceNu = new JTextField();
        statusF = new JTextField();
        purchOrderRefF = new JTextField();
        String recordIdS = thePurchaseOrder.orderNumber();
        invoiceNu.setText(recordIdS);
    }

    /**
     * Quote: only save shows. Order, invoice or credit memo that is In Progress: save shows, plus
     * the Delivered button for an order. Delivered: the Paid button and bank account combo show,
     * and save is hidden. Paid, Canceled and Part Payment change nothing, so save stays hidden as
     * theButtonPanelA left it for a saved record.
     */
    protected void setupButtonPanel(String type, String status) {
        if (recordId != null) {
            if (type.equals("Quote")) {
                save.setVisible(true);
                accountsP.setVisible(false);
            } else if (type.equals("Order") ||
                    type.equals("Credit Memo") ||
                    type.equals("Invoice")
                    ) {
                if (status.equals("In Progress")) {
                    save.setVisible(true);
                    if (type.equals("Order")) accountsP.setVisible(true);
                    else accountsP.setVisible(false);
                } else if (status.equals("Delivered")) {
                    save.setVisible(false);
                    fulfillP.setVisible(true);
                    bankAccCb.setVisible(true);
                } else if (status.equals("Paid") ||
                        status.equals("Canceled")) {
                } else if (status.equals("Part Payment")) {
                }
            }
        }
    }

    /**
     * Adds two buttons, both hidden at first, to the base panel: Delivered, which runs
     * orderFulfillPressed, and Paid, which runs orderPaidPressed. Each handler returns a
     * statusData, and both return null when their action stops early.
     */
    protected JPanel theButtonPanel() {
        JPanel buttonPanel = theButtonPanelA();

        JButton accountsBt = new JButton();
        accountsP = Utils.specifyBtn(this, accountsBt,
                "<HTML><FONT COLOR=#00FF00>Delivered</FONT></HTML>",
                82, false);
        accountsBt.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
                return (orderFulfillPressed());
            }
        });
        buttonPanel.add(accountsP);
        accountsP.setVisible(false);

        JButton fulfillBt = new JButton();
        fulfillP = Utils.specifyBtn(this, fulfillBt,
                "<HTML><FONT COLOR=#00FF00>Paid </HTML>",
                82, false);
        fulfillBt.addActionListener(new statusListenerUpdate() {
            public statusData statusBrodcusterExecute() {
                return (orderPaidPressed());
            }
        });

        buttonPanel.add(fulfillP);
        fulfillP.setVisible(false);

        return (buttonPanel);
    }

    /**
     * Checks the same two conditions as savePressed, a locked order date or a zero total, before
     * calling it. When either holds, savePressed shows its message and this returns null.
     * Otherwise the stock is fulfilled (mode 0 for a sale, 2 otherwise), confirmedPressed posts
     * the delivery journals from the saved header, and both state and status are set to Delivered.
     */
    public statusData orderFulfillPressed() {
        boolean saveRefused = !DataUtils.isChangeble(orderDateChooser.getDate())
                || totalF.getValue().doubleValue() == 0;
        savePressed();
        if (saveRefused) {
            return null;
        }
        String status = "Unavailable";
        String state = "Processed";
        String ordProcessingState = "";
        int orderType = (saleOrPurch == 1) ? 0 : 2;
        if (theOrderSummaryDetails.saveStockFulfilled(orderType, recordId)) {
            status = "Delivered";
            state = "Delivered";
            ordProcessingState = "Approved";
        }

        confirmedPressed();

        return (statusiButtonPressed("Delivered", "Delivered"));
    }

    /**
     * Pays the TOTAL_PRICE in dtaHOrder, not the value in the total field, so it must follow a
     * save or load. The payer is the selected customer name, and the date is the order date.
     */
    public boolean paidPressed() {
        String totalAmount = dtaHOrder.get("TOTAL_PRICE");
        String conductedBy = (String) customerB.getSelectedItem();
        Date theDate = orderDateChooser.getDate();
        return paidPressed(recordId, conductedBy, theDate, totalAmount);
    }

    /**
     * The debit goes to the cash account mapped from the chosen bank account when that combo is
     * visible, and to Undeposited Funds otherwise. The credit goes to the default Sales
     * receivables account. A single order entry carries the full amount, and the method always
     * returns true.
     */
    public boolean paidPressed(String recordId, String conductedBy, Date theDate,
                               String totalAmount) {
        String comment = "";
        String ref = "";
        String account = "Undeposited Funds";
        if (bankAccCb.isVisible()) {
            account = (String) bankAccCb.getSelectedItem();
        }

        Vector<Hashtable<String, String>> orderIds = new Vector<Hashtable<String, String>>();
        Hashtable<String, String> dataH = new Hashtable<String, String>();
        dataH.put("Order_Number", recordId);
        dataH.put("Total_Price", totalAmount);
        orderIds.add(dataH);
        // getAccountCashAccNuMap maps account names, the same ones listed in bankAccCb, to account
        // numbers.
        String debitAcc = AccountInfoDetails.getAccountCashAccNuMap().get(account);
        String creditAcc = TransactionsDetails.getDefaultAccount("Receivables", "Sales");
        String classif = "Sale Payment";
        String paymentId = "Sale";
        String commentPaid = "Sale Paid: ";
        SaleTrDetailsA.saveTransactions(debitAcc, creditAcc, totalAmount, comment, ref,
                conductedBy, theDate, orderIds, classif, paymentId, commentPaid, projectId);
        return true;
    }

    /**
     * Static entry point for callers without a form. It pays into Undeposited Funds with no prefix
     * and no creator.
     */
    public static boolean paidPressedS(String recordId, String conductedBy, Date theDate,
                                       String totalAmount) {
        return (paidPressedS(recordId, conductedBy, theDate, totalAmount,
                null, "Undeposited Funds"));
    }

    public static boolean paidPressedS(String recordId, String conductedBy, Date theDate,
                                       String totalAmount, String prefix, String debitAccount) {
        return (paidPressedS(recordId, conductedBy, theDate, totalAmount, prefix, debitAccount, null));
    }

    /**
     * debitAccount is treated as an account number. It replaces the mapped Undeposited Funds
     * number only when an AccountInfo row has that ACCOUNT_NUMBER, so an empty value or one
     * missing from AccountInfo leaves the default debit. The prefix and recordCreatedBy are passed
     * straight to SaleTrDetailsA.saveTransactions.
     */
    public static boolean paidPressedS(String recordId, String conductedBy, Date theDate,
                                       String totalAmount, String prefix, String debitAccount, String recordCreatedBy) {
        String comment = "";
        String ref = "";
        String account = "Undeposited Funds";

        Vector<Hashtable<String, String>> orderIds = new Vector<Hashtable<String, String>>();
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("Order_Number", recordId);
        data.put("Total_Price", totalAmount);
        orderIds.add(data);
        String debitAcc = AccountInfoDetails.getAccountCashAccNuMap().get(account);
        if (debitAccount != null && debitAccount.length() > 0) {
            // escapeSql doubles any quote in the account number so it stays inside the literal.
            String sqlWhere = " WHERE ACCOUNT_NUMBER='" + escapeSql(debitAccount) + "' ";
            boolean isInDb = configureAttr.testIfInDB("AccountInfo", sqlWhere);
            if (isInDb) {
                debitAcc = debitAccount;
            }
        }
        String creditAcc = TransactionsDetails.getDefaultAccount("Receivables", "Sales");
        String classif = "Sale Payment";
        String paymentId = "Sale";
        String commentPaid = "Sale Paid: ";
        SaleTrDetailsA.saveTransactions(debitAcc, creditAcc, totalAmount, comment, ref,
                conductedBy, theDate, orderIds, classif, paymentId, commentPaid, prefix, null, recordCreatedBy);
        return true;
    }

    public boolean confirmedPressed() {
        // The amounts are taken from the last saved or loaded header: its total holds freight,
        // discount and tax, which the total field leaves out.
        String grossS = dtaHOrder.get("TOTAL_PRICE");
        String taxS = dtaHOrder.get("TOTAL_TAX");
        String freightS = dtaHOrder.get("FREIGHT_CHARGE");
        String discountS = dtaHOrder.get("DISCOUNT");
        String cost = costS;
        // The customer passed on is the name shown in the combo, not the stored customer id.
        String customer = (String) customerB.getSelectedItem();
        Date date = orderDateChooser.getDate();
        return (confirmedPressed(grossS, cost, taxS, freightS, discountS, customer, date, recordId, null, projectId));
    }

    /**
     * Same as the full form but with no prefix, project or operator.
     */
    public static boolean confirmedPressed(String grossS, String cost, String taxS, String freightS,
                                           String discountS, String customer,
                                           Date date, String recordId) {
        return (confirmedPressed(grossS, cost, taxS, freightS,
                discountS, customer,
                date, recordId, null, null));
    }

    /**
     * Same as the full form but with no operator.
     */
    public static boolean confirmedPressed(String grossS, String cost, String taxS, String freightS,
                                           String discountS, String customer,
                                           Date date, String recordId, String prefix, String projectId) {
        return (confirmedPressed(grossS, cost, taxS, freightS,
                discountS, customer,
                date, recordId, prefix, projectId, null));
    }

    /**
     * Creates a Sale transaction record with empty debit and credit accounts. It carries the gross
     * and tax amounts, the comment "Sale Delivered: " followed by the number, and the number as
     * its reference. The journals are then built from gross, cost, freight, discount and tax,
     * leaving the choice of accounts to createJournalsForTransaction. Always returns true.
     */
    public static boolean confirmedPressed(String grossS, String cost, String taxS, String freightS,
                                           String discountS, String customer,
                                           Date date, String recordId, String prefix, String projectId, String operationConductedBy) {
        String ref = recordId;
        String comment = "Sale Delivered: " + recordId;
        String debitAcc = "", creditAcc = "";
        String transactionId = TransactionUtils.createTransactionRecord(debitAcc, creditAcc,
                "", grossS, taxS, comment,
                ref, "Sale", date, customer, prefix, projectId, operationConductedBy);
        TransactionsDetails.createJournalsForTransaction("Sale",
                null, null, grossS, cost, freightS, discountS, taxS, false, transactionId, date);
        return true;
    }

    /**
     * Posts a payment for the whole stored total of this one order, normalized by
     * NumberUtils.moneyToString0, and links the transaction to the order in AccTransactionOrderX.
     * Only when a transaction id comes back is the record moved to Paid.
     */
    public statusData orderPaidPressed() {
        Vector recordIdV = new Vector();
        recordIdV.add(recordId);
        String customer = dtaHOrder.get("CUSTOMER");
        String type = dtaHOrder.get("ORDER_TYPE_QUALIFIER");
        String totalAmount = dtaHOrder.get("TOTAL_PRICE");

        totalAmount = NumberUtils.moneyToString0(totalAmount);
        JDesktopPane desktop;
        if (theParent instanceof theList) {
            desktop = ((theList) theParent).desktop;
        } else if (theParent instanceof MainPane) {
            desktop = ((MainPane) theParent).desktop;
        } else {
            desktop = null;
        }

        // The deposit account number defaults to 1-1600. When the bank account combo is visible
        // and its name maps to a non-empty number, that number is used instead.
        String depositAccountNu = "1-1600";
        if (bankAccCb.isVisible()) {
            String account = (String) bankAccCb.getSelectedItem();
            depositAccountNu = AccountInfoDetails.getAccountCashAccNuMap().get(account);
            if (depositAccountNu == null || depositAccountNu.length() == 0) {
                depositAccountNu = "1-1600";
            }
        }
        String commentPrefix = "Sale Order Paid: ";
        String classif = "Sale Payment";
        String paymentId = "Sale";
        String creditAcc = TransactionsDetails.getDefaultAccount("Receivables", "Sales");
        String debitAcc = depositAccountNu;
        // For a purchase the direction flips: the default Purchase payable account is debited and
        // the deposit account credited, with purchase wording in the classification, payment id
        // and comment.
        if (saleOrPurch == 0) {
            commentPrefix = type + " Paid: ";
            classif = "Purchase Payment";
            paymentId = "Purchase Order";
            debitAcc = TransactionsDetails.getDefaultAccount("Payable", "Purchase");
            creditAcc = depositAccountNu;
        }

        String ref = "";
        String comment = commentPrefix;

        // recordIdV holds only recordId, so ref becomes that number and comment becomes the prefix
        // followed by it. The loops would join several ids with ", ".
        for (int i = 0; i < recordIdV.size(); i++) {
            if (ref.length() > 0) ref += ", ";
            ref += (String) recordIdV.elementAt(i);
        }

        for (int i = 0; i < recordIdV.size(); i++) {
            if (i > 0) comment = comment + ", ";
            comment = comment + (String) recordIdV.elementAt(i);
        }
        // The tax amount is "0.0", and the transaction is dated now rather than on the order date.
        String transactionId = TransactionsDetails.createTransaction(debitAcc, creditAcc,
                "", totalAmount, "0.0", comment, ref,
                classif, paymentId, new Date(), true, true, customer);

//store transaction Order record
        String[] transactionOrderAttrs = {
                "Transaction_ID",
                "Order_Number"
        };
        // A link row is written per order only when a transaction id came back. The where clause
        // identifies the row for that order and transaction pair.
        if (transactionId != null && transactionId.length() > 0)
        for (int i = 0; i < recordIdV.size(); i++) {
            String orderId = (String) recordIdV.elementAt(i);
            String sqlWhere = " WHERE Order_Number='" + escapeSql(orderId) + "' AND " +
                    "Transaction_ID='" + escapeSql(transactionId) + "'";
            Hashtable dta = new Hashtable();
            dta.put("Transaction_ID", transactionId);
            dta.put("Order_Number", orderId);
            configureAttr.writeTextFToDB("AccTransactionOrderX", transactionOrderAttrs, dta, sqlWhere);
        }

        // On success the local type becomes Sale for a sale, so the message names it, and the
        // status moves to Paid. With no transaction id, the user is told to configure the accounts
        // and null is returned, leaving the status as it was.
        if (transactionId != null && transactionId.length() > 0) {
            String type1 = "";
            if (saleOrPurch == 1) {
                type = "Sale";
                type1 = "RECEIVE";
            } else {
                type1 = "PURCHASE";
            }
            printMessage("The " + type + " is processed \n" +
                    "The appropriate record has been created in " + type1 + " PAYMENTS");
            return (statusiButtonPressed("Paid", "Paid"));
        } else {
            String message = "Transaction record can't be created, as Debit / Credit Accounts are not configured \n" +
                    "Configure the accounts in Setup->Accounts and repeat the operation";
            printMessage(message);
            return null;
        }
    }

    protected void updateRecordStatus(String state, String status) {
        updateRecordStatus(state, status, recordId);
    }

    /**
     * A null or empty state does nothing, even when a status is given. With a status, the update
     * sets APPROVAL_STATUS, Function_ from statusData.statusFunction for that status, and
     * PROCESSING_STATE. Without one, only PROCESSING_STATE changes; for example, state Delivered
     * with a null status updates just the processing state of that order.
     */
    public static void updateRecordStatus(String state, String status, String recordId) {
        if (state == null || state.length() == 0) {
            return;
        }
        Hashtable values = new Hashtable(1);
        if (status != null) values.put("APPROVAL_STATUS", status);
        String stateClause = "";
        String query = "";
        if (state != null && state.length() > 0) {
            stateClause = ", PROCESSING_STATE='" + escapeSql(state) + "'";
        }
        if (status != null && status.length() > 0) {
            query = "UPDATE OrdHeader SET " +
                    "APPROVAL_STATUS='" + escapeSql(status) + "', " +
                    "Function_='" + escapeSql(String.valueOf(statusData.statusFunction.get(status))) + "'" +
                    stateClause + " where " +
                    "ORDER_NUMBER='" + escapeSql(recordId) + "'";
        } else if (state != null && state.length() > 0) {
            query = "UPDATE OrdHeader SET " +
                    "PROCESSING_STATE='" + escapeSql(state) + "'" + " where " +
                    "ORDER_NUMBER='" + escapeSql(recordId) + "'";
        }
        // useDB is pointed at Utils.dbName before the static updateUnique call runs the statement.
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
     * it's becomes it''s. Null comes back as null, which string concatenation then turns into the
     * text null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Refuses with a message when the order date can no longer be changed or the total is zero.
     * Otherwise the chosen type and status are encoded, and what follows the save depends on both.
     */
    public void savePressed() {
        Date date = orderDateChooser.getDate();
        if(!DataUtils.isChangeble(date)){
            String titeS = PropNames.getS("bt_info_not_changable");
            AOptionPane.showMessageDialog(desktop, titeS);
            return; //not changeble
        }
        double toatlValue = totalF.getValue();
        if (toatlValue == 0) {
            String titleS = PropNames.getS("bt_order_zero_message");
            AOptionPane.showMessageDialog(desktop, titleS);
            return;
        }

        String typeS = (String) orderTypeCB.getSelectedItem();
        String statusS = (String) statusB.getSelectedItem();
        statusS = AccountingUtils.encodeInvoiceStatus(statusS);

        typeS = AccountingUtils.encodeInvoiceType(typeS);
        // Stock mode 0 for a sale and 2 otherwise, as in orderFulfillPressed.
        int orderType = (saleOrPurch == 1) ? 0 : 2;

        // A sale receipt is saved, confirmed, paid and stock-fulfilled in one go, and then the
        // form closes, whatever the status combo shows.
        if (typeS.equals("Sale Receipt")) {
            saveOrder(typeS);
            // saveOrder must run first. It assigns recordId to a new record and rebuilds
            // dtaHOrder, and confirmedPressed and paidPressed read their amounts from dtaHOrder
            // rather than from the fields.
            confirmedPressed();
            paidPressed();
            theOrderSummaryDetails.saveStockFulfilled(orderType, recordId);
            closePressed();
            return;
        }

        // Invoice and credit memo close after saving. Delivered adds the journals and stock, Paid
        // also adds the payment, and In Progress only saves. Order and Quote stay open and show or
        // hide the Delivered button.
        if (typeS.equals("Invoice") || typeS.equals("Credit Memo")) {
            saveOrder(typeS);

            if (statusS.equals("Delivered")) {
                confirmedPressed();
                theOrderSummaryDetails.saveStockFulfilled(orderType, recordId);
            } else if (statusS.equals("Paid")) {
                confirmedPressed();
                paidPressed();
                theOrderSummaryDetails.saveStockFulfilled(orderType, recordId);
            }
            closePressed();
            return;
        } else if (typeS.equals("Order")) {
            saveOrder(typeS);
            accountsP.setVisible(true);
        } else if (typeS.equals("Quote")) {
            saveOrder(typeS);
            accountsP.setVisible(false);
        }
    }

    /**
     * saveOrder calls this before it reads the money fields, so the line table updates the form
     * first.
     */
    protected void updateOrderBasedonLineData() {
        theTable.updateParent();
    }

    protected void saveOrder(String type) {
        String orderType = type;
        updateOrderBasedonLineData();

        // An unknown name creates a new customer from the name and both address boxes, flagged as
        // a customer for every type except Purchase Order. A known customer gets the shipping text
        // saved as an address only when it has no ship address yet and the text is not blank. With
        // nothing selected, the customer stays empty.
        String customerStr = "";
        if (customerB.getSelectedItem() != null) {
            String customerName = (String) customerB.getSelectedItem();
            customerStr = customerTableModel.getCustomerId(customerName);
            String shipAddr = shippingAddress.getText().trim();
            if (customerStr.length() == 0) {
                boolean isCustomer = (!type.equals("Purchase Order"));
                customerStr = CustomerDetails.createNewCustomer(customerName, billingAddress.getText(),
                        shippingAddress.getText(), isCustomer);
            } else {
                if (customerAddressTableModel.getShipAddress(customerStr).length() == 0
                        && shipAddr.length() > 0) {
                    customerAddressTableModel.createCustomerAddress(customerStr, shippingAddress.getText());
                }
            }
        }
        // A null id is stored as empty. Any other id, empty included, has its OrdCustomer row
        // reloaded into dtaHCustomer.
        if (customerStr == null) {
            customerStr = "";
        } else {
            downloadTheCustomerData(customerStr);
        }

        // dtaHOrder is rebuilt from scratch. Columns not put below, such as APPROVAL_STATUS or
        // PRIORITY, are absent from the new table.
        dtaHOrder = new Hashtable();
        // A new record takes its number from invoiceNu, or a fresh number when that field is
        // empty. ORDER_ID repeats the same number.
        if (recordId == null) {
            recordId = invoiceNu.getText();
            if (recordId == null || recordId.length() == 0) {
                recordId = thePurchaseOrder.orderNumber();
            }
        }
        dtaHOrder.put("ORDER_NUMBER", recordId);
        dtaHOrder.put("ORDER_ID", recordId);
        dtaHOrder.put("ORDER_TYPE_QUALIFIER", orderType);
        dtaHOrder.put("CUSTOMER", customerStr);
        // DESCRIPTION holds the project id, or an empty string when there is none.
        if (projectId != null) {
            dtaHOrder.put("DESCRIPTION", projectId);
        } else {
            dtaHOrder.put("DESCRIPTION", "");
        }

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(orderDateChooser.getDate());
        dtaHOrder.put("ORDER_DATE", dateS);
        // A sale receipt's delivery and due dates always equal its order date. Other types fall
        // back to the order date only when a chooser has no date.
        if (orderType.equals("Sale Receipt")) {
            dtaHOrder.put("DELIVERY_DATE", dateS);
            dtaHOrder.put("PAYMENT_DUE_DATE", dateS);
        } else {
            if (deliveryDateChooser != null && deliveryDateChooser.getDate() != null) {
                dtaHOrder.put("DELIVERY_DATE", df.format(deliveryDateChooser.getDate()));
            } else {
                dtaHOrder.put("DELIVERY_DATE", df.format(orderDateChooser.getDate()));
            }
            if (dueDateChooser != null && dueDateChooser.getDate() != null) {
                dtaHOrder.put("PAYMENT_DUE_DATE", df.format(dueDateChooser.getDate()));
            } else {
                dtaHOrder.put("PAYMENT_DUE_DATE", df.format(orderDateChooser.getDate()));
            }
        }
        // When prices include tax, the tax base is the whole total field rather than the subtotal.
        // calculatePriceAndTax returns the subtotal, tax and freight in that order. The stored
        // total is subtotal + freight − discount + tax; for example, subtotal 100.00, freight
        // 10.00, discount 5.00 and tax 10.00 store a TOTAL_PRICE of 115.00.
        String totalStr = NumberUtils.showMoney(totalF.getValue().doubleValue());
        String saleTaxBaseS = NumberUtils.showMoney(subtotalF.getValue().doubleValue());
        String discountS = NumberUtils.showMoney(discountF.getValue().doubleValue());
        String freightS = NumberUtils.showMoney(freightF.getValue().doubleValue());
        String taxType = (String) taxTypeB.getSelectedItem();
        boolean taxIncludedB = taxIncluded.isSelected();
        if (taxIncludedB) {
            saleTaxBaseS = totalStr;
        }
        Vector<String> data = AccountingUtils1.calculatePriceAndTax(saleTaxBaseS, discountS, freightS,
                taxType, taxIncludedB);
        String subtotalS = data.get(0);
        String taxS = data.get(1);
        String freightStr = data.get(2);

        String totalS = subtotalS;
        totalS = NumberUtils.addMoney(totalS, freightStr);
        totalS = NumberUtils.subtractMoney(totalS, discountS);
        totalS = NumberUtils.addMoney(totalS, taxS);
        dtaHOrder.put("TOTAL_PRICE", totalS);
        dtaHOrder.put("TOTAL_TAX", taxS);
        dtaHOrder.put("TAXINCLUDED", (taxIncluded.isSelected() ? "1" : "0"));
        dtaHOrder.put("COST", subtotalS);
        // DISCOUNT stores the field's own amount, which the tax calculation does not change, while
        // FREIGHT_CHARGE stores the recomputed freight.
        dtaHOrder.put("DISCOUNT", NumberUtils.showMoney(discountF.getValue().doubleValue()));
        dtaHOrder.put("FREIGHT_CHARGE", freightStr);
        dtaHOrder.put("POREFERENCE", purchOrderRefF.getText());
        dtaHOrder.put("TAXTYPE", (String) taxTypeB.getSelectedItem());
        dtaHOrder.put("FUNCTION_", getShipAddrIndex());

        // Every type keeps the chosen status except a sale receipt, which is always stored as
        // Paid.
        String status = (String) statusB.getSelectedItem();
        status = AccountingUtils.encodeInvoiceStatus(status);
        if (orderType.equals("Invoice") || orderType.equals("Credit Memo")) {
        } else if (orderType.equals("Sale Receipt")) {
            status = "Paid";
        }
        dtaHOrder.put("PROCESSING_STATE", status);

        // The header is written keyed on ORDER_NUMBER before the delivery address and lines, both
        // of which refer to recordId.
        configureAttr.writeTextIdToDB("OrdHeader", attrStr, dtaHOrder, "ORDER_NUMBER");
        int ind = shipCb.getSelectedIndex();

        // When a ship address is selected, that address of the customer, looked up by its 0-based
        // combo index, is copied into the order's delivery address record.
        if (ind >= 0 && recordId != null && recordId.length() > 0) {
            Hashtable<String, String> shipAddress = customerAddressTableModel.getShipAddressData(customerStr, ind);
            if (shipAddress != null) {
                String address = shipAddress.get("ADDRESS");
                String city = shipAddress.get("CITY");
                String state = shipAddress.get("STATE");
                String postcode = shipAddress.get("POSTCODE");
                String country = shipAddress.get("COUNTRY");
                String phone = shipAddress.get("PHONE_1");
                String name = shipAddress.get("CONTACT_NAME");
                orderDeliveryAddressTableModel.setOrderDeliveryAddress(recordId, address, city, state,
                        postcode, country, name, phone);
            }
        }
        // Order.isSale on the type decides whether the lines are saved as sale or purchase lines.
        // The parent list is then refreshed.
        boolean isSale = Order.isSale(orderType);
        theTable.saveTheData(recordId, isSale);
        refreshParentList();
    }

    /**
     * Fills dtaHCustomer with the OrdCustomer row for the id, creating the table first if no
     * earlier call did.
     */
    protected void downloadTheCustomerData(String id) {
        if (dtaHCustomer == null) {
            dtaHCustomer = new Hashtable();
        }
        String sql = " SELECT * FROM OrdCustomer " +
                " WHERE CUSTOMER_ID='" + escapeSql(id) + "'";
        useDB.getInstance(dbName);
        useDB.selectUnique(sql, dtaHCustomer);
    }

    /**
     * The left side holds the heading labels and the bill-to and ship-to boxes; the right side
     * holds the info tabs and the terms and date boxes. The heading starts as the encoded Invoice
     * caption until init2 replaces it. shipCb is built before its ship-to box so the box can hold
     * it.
     */
    protected JPanel createTop() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);
        JPanel left = new JPanel(new VerticalFlowLayout());
        JPanel leftA = new JPanel(new FlowLayout(FlowLayout.LEFT));
        left.setBorder(new EmptyBorder(5, 5, 5, 5));
        leftA.setBorder(new EmptyBorder(5, 5, 5, 5));
        left.setBackground(Color.WHITE);
        leftA.setBackground(Color.WHITE);
        String titleS = "Invoice";
        titleS = AccountingUtils.encodeInvoiceType(titleS);
        title = new JLabel(titleS);
        title.setFont(new Font("Curier", Font.BOLD, 22));
        title1 = new JLabel();
        title1.setFont(new Font("Curier", Font.BOLD, 26));
        title2 = new JLabel();
        title2.setFont(new Font("Curier", Font.BOLD, 20));
        title2.setForeground(new Color(20, 50, 20));
        leftA.add(title);
        leftA.add(new JLabel(" "));
        leftA.add(title1);
        leftA.add(new JLabel(" "));
        leftA.add(title2);

        left.add(new JLabel(" "));
        left.add(leftA);
        JPanel leftBottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftBottom.setBackground(Color.WHITE);
        billTo = createTitledBox(PropNames.getS("bt_invoice_bill_to"), 160, 80, billingAddress);
        shipCb = createShipAddressCB();
        shipTo = createTitledComboBox(PropNames.getS("bt_invoice_ship_to"), 160, 80, shippingAddress, shipCb);

        leftBottom.add(billTo);
        leftBottom.add(shipTo);
        leftBottom.add(new JLabel(" "), BorderLayout.CENTER);

        left.add(leftBottom);

        JPanel rightLeft = new JPanel(new BorderLayout());
        rightLeft.setBackground(Color.WHITE);
        rightLeft.add(createLeftTop(), BorderLayout.NORTH);

        JPanel right = new JPanel(new FlowLayout());
        right.setBackground(Color.WHITE);
        right.add(rightLeft);
        right.add(new JLabel("    "));
        right.add(createLeftVertical());

        panel.add(left, BorderLayout.WEST);
        panel.add(right, BorderLayout.EAST);
        return (panel);
    }

    /**
     * Dark band holding the customer combo, the type combo and the bank account combo. The bank
     * combo starts hidden and is shown only while the type caption is Sale Receipt. The status
     * listener in createStatusB also toggles it, so the most recent of the two events decides.
     */
    protected JPanel createTopBand() {
        JPanel topMargin = new JPanel(new BorderLayout());
        topMargin.setBackground(new Color(30, 30, 50));
        topMargin.setForeground(new Color(0, 0, 0));
        customerCaption = new JLabel(PropNames.getS("bt_invoice_customer"));
        customerCaption.setForeground(Color.white);
        customerB = createCustomerNameB();
        bankAccCb = createBankAccountB();
        orderTypeCB = createOrderTypeB();
        orderTypeCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String orderTypeS = (String) orderTypeCB.getSelectedItem();
                if (orderTypeS.equals("Sale Receipt")) {
                    bankAccCb.setVisible(true);
                } else {
                    bankAccCb.setVisible(false);
                }
            }
        });
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        dummyPanel.setBackground(new Color(30, 30, 50));
        dummyPanel.add(customerCaption);
        dummyPanel.add(customerB);
        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(orderTypeCB);
        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(bankAccCb);
        bankAccCb.setVisible(false);

        JPanel dummyPanel1 = new JPanel();
        dummyPanel1.setBackground(new Color(30, 30, 50));
        dummyPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
        dummyPanel1.add(dummyPanel);
        topMargin.add(dummyPanel1, BorderLayout.CENTER);

        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setMaximumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        topMargin.add(logo, BorderLayout.EAST);
        return (topMargin);
    }

    public void updateScreen() {
        //optional cusomization
        theTable.setBorder(BorderFactory.createLineBorder(new Color(30, 30, 50), 2));
    }

    /**
     * Removes the red border customerB starts with. When the total field is still empty, the line
     * table gets a red border instead.
     */
    void setBorders() {
        customerB.setBorder(new EmptyBorder(0, 0, 0, 0));
        if (totalF.getText().length() == 0) {
            theTable.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
        }
    }

    /**
     * Runs on each customer combo action. A name without a customer id returns after setBorders
     * and leaves the address boxes as they were. For a known id, customerId is set and the billing
     * box shows three lines: address, then city, state and postcode separated by spaces, then
     * country. For example, 12 High St, Newtown, NSW, 2000, Australia shows as 12 High St /
     * Newtown NSW 2000 / Australia. shipCb is then rebuilt for the new customerId.
     */
    void selectCustomerData() {
        setBorders();
        String name = (String) customerB.getSelectedItem();
        String id = customerTableModel.getCustomerId(name);
        if (id.length() == 0) {
            return;
        }
        customerId = id;
        Hashtable<String, String> dta = new Hashtable<String, String>();
        dta.put("ADDRESS", new String());
        dta.put("CITY", new String());
        dta.put("STATE", new String());
        dta.put("POSTCODE", new String());
        dta.put("COUNTRY", new String());
        String sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM OrdCustomer " +
                "WHERE CUSTOMER_ID='" + escapeSql(id) + "'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        String addressStr = dta.get("ADDRESS");
        String stateStr = dta.get("CITY") + " " + dta.get("STATE") + " " +
                dta.get("POSTCODE");
        String countryStr = dta.get("COUNTRY");
        addressStr = addressStr + "\n" + stateStr + "\n" + countryStr;
        billingAddress.setText(addressStr);

        dta.put("ADDRESS", new String());
        dta.put("CITY", new String());
        dta.put("STATE", new String());
        dta.put("POSTCODE", new String());
        dta.put("COUNTRY", new String());
        sql = "SELECT ADDRESS, CITY, STATE, POSTCODE, COUNTRY FROM CustomerAddr " +
                "WHERE CUSTOMER_ID='" + escapeSql(id) + "'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        String shipAddressStr = dta.get("ADDRESS");
        String shipStateStr = dta.get("CITY") + " " + dta.get("STATE") + " " +
                dta.get("POSTCODE");
        String shipCountryStr = dta.get("COUNTRY");
        shipAddressStr = shipAddressStr + "\n" + shipStateStr + "\n" + shipCountryStr;
        shipCb = createShipAddressCB();
    }

    /**
     * An empty combo gives "-1".
     */
    protected String getShipAddrIndex() {
        return (Integer.toString(shipCb.getSelectedIndex()));
    }

    /**
     * shipCb and its listener are created only once; after that, each call refills the same combo
     * with one "Address n" entry per ship address of customerId, numbered from 1. Without a
     * customer id the combo stays empty. The count arrives as text, so a non-numeric count throws
     * NumberFormatException.
     */
    public JComboBox createShipAddressCB() {
        if (shipCb == null) {
            shipCb = new JComboBox();
            shipCb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    changeShipAddress();
                }
            });
        }
        shipCb.removeAllItems();
        shipCb.setForeground(Color.WHITE);
        if (customerId != null) {
            String count = customerAddressTableModel.getShipAddressCount(customerId);
            int countI = Integer.valueOf(count);
            for (int i = 0; i < countI; i++) {
                shipCb.addItem("Address " + Integer.toString(i + 1));
            }
            // Selecting index 0 fires the combo's listener, which fills the shipping text with
            // the first address.
            if (countI > 0) {
                shipCb.setSelectedIndex(0);
            }
        }
        shipCb.repaint();
        return (shipCb);
    }

    /**
     * Recovers the number from the entry text: "Address 2" splits into "Address" and "2", and ship
     * address 2 of customerId fills the shipping box. This passes the 1-based number, while
     * saveOrder passes the 0-based combo index to getShipAddressData. An empty combo gives a null
     * entry, which is ignored.
     */
    protected void changeShipAddress() {
        String addr = (String) shipCb.getSelectedItem();
        if (addr != null && addr.length() > 0) {
            String[] addrS = addr.split(" ");
            int i = Integer.valueOf(addrS[1]);
            String shipAddress = customerAddressTableModel.getShipAddress(customerId, i);
            shippingAddress.setText(shipAddress);
        }
    }

    /**
     * A saved record other than a quote offers only its own decoded type. Otherwise, with no title
     * it offers Invoice, Quote and Sale Receipt; with a title and a stored Quote type it offers
     * Quote first, then Invoice and Sale Receipt; any other titled form offers only the decoded
     * title. The listener is added after the items, so filling the combo does not run
     * changeOrderType while the form is being built.
     */
    public JComboBox createOrderTypeB() {
        JComboBox orderType = new JComboBox();
        orderType.setForeground(new Color(30, 30, 50));
        orderType.setBackground(Color.WHITE);
        if (recordId != null && !type.equals("Quote")) {
            String titleSS = AccountingUtils.decodeInvoiceType(type);
            orderType.addItem(titleSS);
        } else {
            if (titleS == null) {
                orderType.addItem(AccountingUtils.INVOICE_L);
                orderType.addItem(AccountingUtils.QUOTE_L);
                orderType.addItem(AccountingUtils.SALE_RECEIPT_L);
            } else if (titleS != null && type != null && type.equals("Quote")) {
                orderType.addItem(AccountingUtils.QUOTE_L);
                orderType.addItem(AccountingUtils.INVOICE_L);
                orderType.addItem(AccountingUtils.SALE_RECEIPT_L);
            } else {
                String titleSS = AccountingUtils.decodeInvoiceType(titleS);
                orderType.addItem(titleSS);
            }
        }
        orderType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeOrderType();
            }
        });
        return (orderType);
    }
    /**
     * Offers "Report Template 1", "Report Template 2" and the pre-configured template, built from
     * the _L captions. reportPressed handles the first two itself and sends anything else to the
     * standard order report.
     */
    public JComboBox createOrderTemplateB(){
        orderTemplate = new JComboBox();
        for(int i=1; i<3; i++){
            orderTemplate.addItem(TEMPLATE_L + " " + i);
        }
        orderTemplate.addItem(TEMPLATE_PREDEFINED_L);
        orderTemplate.setBackground(new Color(30, 30, 50));
        orderTemplate.setForeground(Color.WHITE);
        return (orderTemplate);
    }
    /**
     * Sets the heading to the chosen caption and shows only the boxes that apply. A quote hides
     * the dates, status, terms, ship-to and PO reference. A sale receipt keeps only the status.
     * Every other type shows all of them.
     */
    protected void changeOrderType() {
        String typeS = (String) orderTypeCB.getSelectedItem();
        title.setText(typeS);

        if (typeS.equals("Quote")) {
            dueDateBox.setVisible(false);
            shipDateBox.setVisible(false);
            statusBox.setVisible(false);
            termsBox.setVisible(false);
            shipTo.setVisible(false);
            poRefBox.setVisible(false);
        } else if (typeS.equals("Sale Receipt")) {
            dueDateBox.setVisible(false);
            shipDateBox.setVisible(false);
            statusBox.setVisible(true);
            termsBox.setVisible(false);
            shipTo.setVisible(false);
            poRefBox.setVisible(false);
        } else {
            dueDateBox.setVisible(true);
            shipDateBox.setVisible(true);
            statusBox.setVisible(true);
            termsBox.setVisible(true);
            shipTo.setVisible(true);
            poRefBox.setVisible(true);
        }
        // With no status given, the status list is rebuilt for the new type and statusF goes back
        // to In Progress.
        statusB = createStatusB(null);
    }

    /**
     * Names of all OrdCustomer rows whose Customer_Type is Customer, in the vector that
     * useDB.selectSet fills.
     */
    public static Vector downloadTheCustomerNames() {
        Vector customerIDs = new Vector();
        String query = "SELECT Customer_Name FROM OrdCustomer ";
        query += " WHERE Customer_Type='Customer'";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, customerIDs);
        return (customerIDs);
    }

    /**
     * The items are the names in the cash account map, in its key order. When a payment is posted,
     * the chosen name is turned back into an account number through the same map.
     */
    protected JComboBox createBankAccountB() {
        JComboBox bankAccountB = new JComboBox();
        bankAccountB.setBackground(Color.WHITE);
        Vector<String> accounts = new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());
        for (String acc : accounts)
            bankAccountB.addItem(acc);
        return (bankAccountB);
    }


    /**
     * Fills dtaHOrder with the OrdHeader row for recordId. When the row has an order number, the
     * full Order is also imported and printed to standard output.
     */
    protected void downloadTheData() {
        String query = "SELECT * FROM OrdHeader WHERE ORDER_NUMBER='" +
                escapeSql(recordId) + "'";
        useDB.getInstance(dbName);
        useDB.selectUnique(query, dtaHOrder);
        String orderId = dtaHOrder.get("ORDER_NUMBER");
        if (orderId != null) {
            Order order = Order.importFromDB(orderId);
            System.out.println(order.toString());
        }
    }

    /**
     * Starts with the default tax name selected. saveOrder passes the selected text to
     * calculatePriceAndTax and stores it as TAXTYPE.
     */
    AComboBox createTaxTypeB() { //edit box
        AComboBox taxB = new AComboBox(new taxTableModelA(), 240, 8);
        String taxName = TaxTableModel.getDefaultTaxName();
        taxB.setSelectedItem(taxName);
        taxB.setEditable(true);
        taxB.setBackground(new Color(30, 30, 50));
        taxB.setForeground(Color.WHITE);
        return (taxB);
    }

    /**
     * Builds the print, template, email, replicate and save controls. The print button and
     * template combo are added only when recordId is non-empty. For a saved record, replicate is
     * added unless the order is Canceled or In Progress, email unless it is Canceled, and save
     * starts hidden until setupButtonPanel decides. A new form shows only save.
     */
    protected JPanel theButtonPanelA() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30, 30, 50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JPanel dummyPanel = new JPanel();
        dummyPanel.setBackground(new Color(70, 70, 90));
        dummyPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        dummyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        report = new JButton();
        Utils.specifyButtonScaled(this, report, 27, 27,
                "ic_print.png", "ci.gif", "ci.gif", 5);
        report.setToolTipText(PropNames.getS("bt_print_list"));
        report.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reportPressed();
            }
        });
        orderTemplate = createOrderTemplateB();
        if(recordId == null) orderTemplate.setVisible(false);

        dummyPanel.add(report);
        dummyPanel.add(orderTemplate);

        if(recordId != null && recordId.length() > 0) {
            buttonPanel.add(dummyPanel);
        }

        JButton emailB = new JButton();
        Utils.specifyButtonScaled(this, emailB, 27, 27,
                "ic_mail.png", "ci.gif", "ci.gif", 5);
        emailB.setToolTipText(PropNames.getS("bt_email"));
        emailB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                emailPressed();
            }
        });

        JButton replicateB = new JButton();
        Utils.specifyButtonScaled(this, replicateB, 27, 27,
                "ic_change_type.png", "ci.gif", "ci.gif", 5);
        replicateB.setToolTipText(PropNames.getS("bt_replicate"));
        replicateB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replicateList();
            }
        });

        if (recordId != null) {
            // Status and type are read from the Order imported from the database, not from
            // dtaHOrder.
            Order order = Order.importFromDB(recordId);
            String orderType = order.getOrderType();
            String status = order.getStatus();
            if (!status.equals("Canceled") && !status.equals("In Progress")) {
                buttonPanel.add(replicateB);
            }
            if (!status.equals("Canceled")) {
                buttonPanel.add(emailB);
            }
        }


        save = new JButton();
        Utils.specifyButtonScaled(this, save, 27, 27,
                "ic_save.png", "ci.gif", "ci.gif", 5);
        save.setToolTipText(PropNames.getS("bt_save"));
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                savePressed();
            }
        });
        buttonPanel.add(save);
        if (recordId != null) {
            save.setVisible(false);
        }

        return (buttonPanel);
    }

    /**
     * Opens a tool window with replicate, cancel and return buttons, created on first use and
     * reused after that. If desktop is not yet set, it is taken from the parent, which must then
     * be a theList or the cast fails.
     */
    protected void replicateList() {
        if (bForm == null) {
            bForm = new buttonForm("", this) {
                protected void addButtons() {
                    jBtPanel1.setText(PropNames.getS("bt_replicate_invoice"));
                    jBtPanel2.setText(PropNames.getS("bt_cancel_invoice"));
                    jBtPanel3.setText(PropNames.getS("bt_process_return"));
                    jPanel1.add(jBtPanel1, null);
                    jPanel1.add(jBtPanel2, null);
                    jPanel1.add(jBtPanel3, null);
                }

                protected void jButton1_actionPerformed(ActionEvent e) {
                    replicatePressed(null);
                }

                protected void jButton2_actionPerformed(ActionEvent e) {
                    cancelledPressed();
                }

                protected void jButton3_actionPerformed(ActionEvent e) {
                    refundPressed();
                }

                protected void jButton4_actionPerformed(ActionEvent e) {
                }
            };
            if (desktop == null) {
                desktop = ((theList) theParent).desktop;
            }
            desktop.add(bForm, MainPane.TOOLLAYER);
        }
        bForm.setLocation(40, 40);
        bForm.setVisible(true);
    }

    /**
     * Copies the stored order into a new In Progress document dated now, numbered by
     * orderTableModel.orderNumber(), as the given type or as Invoice when none is given. The copy
     * is saved through its XML form and the list refreshed, while this form stays on the original
     * record.
     */
    protected void replicatePressed(String orderType) {
        Order order = Order.importFromDB(recordId);
        order.setStatus("In Progress");
        if (orderType != null) {
            order.setOrderType(orderType);
        } else {
            order.setOrderType("Invoice");
        }
        order.setOrderDate(new Date());
        String orderNumber = orderTableModel.orderNumber();
        order.setOrderId(orderNumber);
        String input = order.toStringWrk(null);
        Order.saveOrderXMLToDB(input, null, null);
        refreshParentList();
    }

    /**
     * Calls TransactionUtils.cancelSale for this record, then issues a copy as a Credit Memo for a
     * sale or a Debit Memo otherwise.
     */
    protected void cancelledPressed() {
        Order order = Order.importFromDB(recordId);
        TransactionUtils.cancelSale(recordId, true);

        boolean isSale = order.isSale();
        String type = isSale ? "Credit Memo" : "Debit Memo";

        replicatePressed(type);
    }

    /**
     * Calls cancelSale without issuing a memo copy.
     */
    protected void refundPressed() {
        TransactionUtils.cancelSale(recordId, true);
    }


    /**
     * Refills the shared statusB with the statuses allowed for the encoded type. Invoice, credit
     * memo, order, purchase order and debit memo get In Progress, Delivered and Paid; a sale
     * receipt gets only Paid; a quote gets only In Progress. statusF shows the given status, or In
     * Progress. orderTypeCB and statusB must both exist before this runs. The listener shows the
     * bank combo only when Paid is chosen on an editable record.
     */
    protected JComboBox createStatusB(String status) {
        String orderTypeS = (String) orderTypeCB.getSelectedItem();
        orderTypeS = AccountingUtils.encodeInvoiceType(orderTypeS);
        if (status != null) {
            statusF.setText(status);
        } else {
            statusF.setText("In Progress");
        }
        if (orderTypeS != null) {
            statusB.removeAllItems();
            if (orderTypeS.equals("Invoice") || orderTypeS.equals("Credit Memo")) {
                statusB.addItem(AccountingUtils.STATUS_INPROGRESS_L);
                statusB.addItem(AccountingUtils.STATUS_DELIVRED_L);
                statusB.addItem(AccountingUtils.STATUS_PAID_L);
            } else if (orderTypeS.equals("Order")) {
                statusB.addItem(AccountingUtils.STATUS_INPROGRESS_L);
                statusB.addItem(AccountingUtils.STATUS_DELIVRED_L);
                statusB.addItem(AccountingUtils.STATUS_PAID_L);
            } else if (orderTypeS.equals("Sale Receipt")) {
                statusB.addItem(AccountingUtils.STATUS_PAID_L);
            } else if (orderTypeS.equals("Quote")) {
                statusB.addItem(AccountingUtils.STATUS_INPROGRESS_L);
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
        statusB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String status = (String) statusB.getSelectedItem();
                status = AccountingUtils.encodeInvoiceStatus(status);
                if (status != null && status.equals("Paid") && isEditable) {
                    bankAccCb.setVisible(true);
                } else {
                    bankAccCb.setVisible(false);
                }
            }
        });
        return (statusB);
    }

    /**
     * Editable so a new name can be typed; saveOrder creates a customer for any name it cannot
     * find. Each action runs selectCustomerData. The red border shows that no customer has been
     * handled yet, and setBorders clears it.
     */
    AComboBox createCustomerNameB() {
        AComboBox customerB = new AComboBox(new customerTableModelA(1), 270, true);
        customerB.setEditable(true);
        customerB.setBackground(new Color(30, 30, 50));
        customerB.setForeground(Color.WHITE);
        customerB.setPreferredSize(new Dimension(150, 24));

        customerB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectCustomerData();
            }
        });
        customerB.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
        return (customerB);
    }

    protected void setStatusFileld() {
        String titleS = PropNames.getS("bt_invoice_status");
        // An editable record gets the status combo. A read-only one gets a plain text field. A
        // new record is editable, though isEditable is set true only after this runs.
        if (isEditable || recordId == null) {
            statusBox = createComboBox(titleS, statusB, 120, 50);
        } else {
            statusBox = createTitledBox(titleS, 120, 50, statusF);
        }
    }

    /**
     * Builds the first info tab: number, date, tax type, tax-inclusive checkbox, PO reference and
     * status. statusB is created here, before createStatusB and setStatusFileld read it. The
     * tax-inclusive caption breaks at its first space, so a caption "A B C" shows as A over B C.
     */
    JPanel createLeftTopA() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setBackground(Color.WHITE);

        panel.add(createTitledBox(PropNames.getS("bt_invoice_order_nu"), 120, 50, invoiceNu));
        panel.add(createDateBox(PropNames.getS("bt_invoice_date"), 120, 50, orderDateChooser));
        statusB = new JComboBox();
        createStatusB(null);
        setStatusFileld();

        poRefBox = createTitledBox(PropNames.getS("bt_invoice_purch_order_ref"), 120, 50, purchOrderRefF);
        String titleS = PropNames.getS("bt_prices_tax_inclusive");
        titleS = titleS.replaceFirst(" ", "<br>");

        taxIncluded = new JCheckBox("<HTML>" + titleS + "</HTML>");
        taxIncluded.setBackground(Color.WHITE);
        // A new form defaults to tax-inclusive unless orderTableModel.priceExclGST() is true.
        taxIncluded.setSelected(!orderTableModel.priceExclGST());
        taxIncluded.setPreferredSize(new Dimension(120, 50));
        taxTypeB = createTaxTypeB();
        JPanel taxBox = createComboBox(PropNames.getS("bt_invoice_tax_applied"),
                taxTypeB, 120, 50);

        panel.add(taxBox);
        panel.add(taxIncluded);
        panel.add(poRefBox);
        panel.add(statusBox);
        return (panel);
    }

    /**
     * Sets DOCUMENT_TYPE to Attachment, or clears it to empty when add is false. A form without a
     * record id does nothing.
     */
    void setAttachment(boolean add) {
        if (recordId == null || recordId.length() == 0) return;
        String query = " UPDATE OrdHeader SET DOCUMENT_TYPE='Attachment' WHERE ORDER_NUMBER='" +
                escapeSql(recordId) + "' ";
        if (!add) {
            query = " UPDATE OrdHeader SET DOCUMENT_TYPE='' WHERE ORDER_NUMBER='" +
                    escapeSql(recordId) + "' ";
        }
        useDB.getInstance();
        useDB.updateUnique(query, null);
    }

    /**
     * The info tab is always first. For a saved record, the two orderNoteDetails take tab indexes
     * 1 and 2 and the file panel is added at index 3. A tab whose list is not empty gets a red
     * title and a dark background. The file panel keeps DOCUMENT_TYPE in step: adding or dropping
     * a file marks the header, and deleting the last file clears it.
     */
    JPanel createLeftBottom() {
        JPanel panel = new JPanel(new BorderLayout());
        JTabbedPane tabs = new JTabbedPane();
        tabs.setBackground(Color.WHITE);
        tabs.setBorder(new EmptyBorder(0, 0, 0, 0));
        panel.setPreferredSize(new Dimension(400, 150));
        panel.add(tabs, BorderLayout.CENTER);
        panel.setBackground(Color.WHITE);
        tabs.addTab(" " + PropNames.getS("bt_invoice_info") + "  ", createLeftTopA());
        tabs.setBackgroundAt(0, Color.WHITE);
        if (recordId != null) {
            orderNoteDetails orderNotes = new orderNoteDetails(tabs, recordId);
            orderNoteDetailsMemo = new orderNoteDetails(tabs, recordId, "_");
            FilePanel filePanel = new FilePanel(){
                public void drop(DropTargetDropEvent evt){
                    super.drop(evt);
                    setAttachment(true);
                }
                protected void addFile(boolean add){
                    super.addFile(add);
                    setAttachment(true);
                }
                protected void deleteFile(boolean delete){
                    super.deleteFile(delete);
                    int haveDocs = initRecords("OrderFiles", InvoiceDetails.this.recordId);
                    if(haveDocs == 0){
                        setAttachment(false);
                    }
                }
            };
            filePanel.buttonPanel.setBackground(new Color(30, 30, 50));
            int haveDocs = filePanel.initRecords("OrderFiles", recordId);
            int haveNotes = orderNotes.getNotesList();
            int haveNotesMemo = orderNoteDetailsMemo.getNotesList();
            tabs.addTab(PropNames.getS("bt_invoice_documents"), filePanel);
            tabs.setBackgroundAt(1, Color.WHITE);
            tabs.setBackgroundAt(2, Color.WHITE);
            tabs.setBackgroundAt(3, Color.WHITE);
            String docsS = PropNames.getS("bt_invoice_notes");
            String docsSMemo = PropNames.getS("bt_invoice_memo");

            if (haveNotes > 0) {
                docsS = "<HTML><FONT color='#FF2020'>" + docsS + "</FONT></HTML>";
                tabs.setBackgroundAt(1, new Color(30, 30, 80));
            } else {
                tabs.setBackgroundAt(1, Color.WHITE);
            }
            tabs.setTitleAt(1, docsS);
            if (haveNotesMemo > 0) {
                docsSMemo = "<HTML><FONT color='#FF2020'>" + docsSMemo + "</FONT></HTML>";
                tabs.setBackgroundAt(2, new Color(30, 30, 80));
            } else {
                tabs.setBackgroundAt(2, Color.WHITE);
            }
            tabs.setTitleAt(2, docsSMemo);

            if (haveDocs > 0) {
                String docsSF = PropNames.getS("bt_invoice_documents");
                docsSF = "<HTML><FONT color='#FF2020'>" + docsSF + "</FONT></HTML>";
                tabs.setTitleAt(3, docsSF);
                tabs.setBackgroundAt(3, new Color(30, 30, 80));
            } else {
                tabs.setBackgroundAt(3, Color.WHITE);
            }
        }
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));
        return (panel);
    }

    JPanel createLeftTop() {
        JPanel panel = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
        panel.setBackground(Color.WHITE);
        panel.add(createLeftBottom());
        return (panel);
    }

    /**
     * Terms, ship date and due date boxes. For a new record, the due date is computed at once from
     * the delivery date and the first term in the list.
     */
    JPanel createLeftVertical() {
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);
        termsCb = createTermsCB();
        termsBox = createComboBox(PropNames.getS("bt_invoice_term"), termsCb, 120, 50);
        panel.add(termsBox);
        dueDateBox = createDateBox(PropNames.getS("bt_invoice_due_date"),
                120, 50, dueDateChooser);
        shipDateBox = createDateBox(PropNames.getS("bt_invoice_ship_date"),
                120, 50, deliveryDateChooser);
        panel.add(shipDateBox);
        panel.add(dueDateBox);

        if (recordId == null || recordId.length() == 0) {
            updatePaymentDueDate();
        }
        return (panel);
    }

    /**
     * Creates the five money fields and the line table. For a new record, isEditable is set true
     * before createTable reads it, so the lines of a new form can be edited.
     */
    protected JPanel createCenter() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setBackground(Color.WHITE);
        bottom.setBackground(Color.WHITE);
        totalF = new ANumericField(7, 16);
        subtotalF = new ANumericField(7, 16);
        taxF = new ANumericField(7, 16);
        freightF = new ANumericField(7, 16);
        discountF = new ANumericField(7, 16);
        Color color = new Color(30, 30, 50);
        taxF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
        subtotalF.setBorder(BorderFactory.createLineBorder(Color.GRAY, 3));
        totalF.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        freightF.setBorder(BorderFactory.createLineBorder(color, 3));
        discountF.setBorder(BorderFactory.createLineBorder(color, 3));

        JLabel totalL = new JLabel(PropNames.getS("bt_invoice_total") + "  ");
        subtotalL = new JLabel(PropNames.getS("bt_invoice_subtotal") + "  ");
        taxL = new JLabel(PropNames.getS("bt_invoice_tax") + "  ");
        freightL = new JLabel(PropNames.getS("bt_invoice_freight") + "  ");
        discountL = new JLabel(PropNames.getS("bt_invoice_discount") + "  ");

        bottom.add(freightL);
        bottom.add(freightF);
        bottom.add(new JLabel("      "));

        bottom.add(discountL);
        bottom.add(discountF);
        bottom.add(new JLabel("      "));

        bottom.add(taxL);
        bottom.add(taxF);
        bottom.add(new JLabel("      "));

        bottom.add(subtotalL);
        bottom.add(subtotalF);
        bottom.add(new JLabel("      "));

        bottom.add(totalL);
        bottom.add(totalF);
        bottom.add(new JLabel(" "));
        if (recordId == null) {
            isEditable = true;
        }

        theTable = createTable();
        theTable.setBackground(Color.WHITE);
        theTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        JPanel dummy = new JPanel(new BorderLayout());
        dummy.setBackground(Color.WHITE);
        dummy.setBorder(new EmptyBorder(5, 10, 5, 10));
        dummy.add(theTable, BorderLayout.CENTER);
        panel.add(dummy, BorderLayout.CENTER);
        panel.add(bottom, BorderLayout.SOUTH);

        return (panel);
    }

    /**
     * Replaces the line table and reruns setupDetails, which reloads a saved record.
     */
    public void resetTable() {
        theTable = createTable();
        setupDetails();
    }

    protected invoiceTable createTable() {
        // The third column, the quantity, keeps its default width.
        int[] width = {150, 100, 0};
        return new invoiceTable(this, isEditable, width);
    }

    /**
     * Editable list of terms; each change recomputes the due date. A typed term that encodeTerm
     * does not map to 15, 30 or 60 days leaves the due date equal to the delivery date.
     */
    JComboBox createTermsCB() {
        JComboBox cb = new JComboBox();
        cb.setEditable(true);
        cb.addItem(AccountingUtils.TERM_UPON_RECEIPT_L);
        cb.addItem("15 " + AccountingUtils.TERM_DAYS_L);
        cb.addItem("30 " + AccountingUtils.TERM_DAYS_L);
        cb.addItem("60 " + AccountingUtils.TERM_DAYS_L);
        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updatePaymentDueDate();
            }
        });
        return (cb);
    }

    /**
     * Due date is the delivery date plus the term's days. For example, delivery on the 10th of a
     * 31-day month with 30 days gives the 9th of the next month, and Upon receipt gives the
     * delivery date itself.
     */
    void updatePaymentDueDate() {
        Date deliveryDate = deliveryDateChooser.getDate();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(deliveryDate);
        String term = (String) termsCb.getSelectedItem();
        term = AccountingUtils.encodeTerm(term);
        if (term.equals(TERM_15)) {
            calendar.add(Calendar.DATE, 15);
        } else if (term.equals(TERM_30)) {
            calendar.add(Calendar.DATE, 30);
        } else if (term.equals(TERM_60)) {
            calendar.add(Calendar.DATE, 60);
        }
        dueDateChooser.setDate(calendar.getTime());
    }

    /**
     * Refreshes the list behind this form: the theList itself, or the docList of a MainPane. Any
     * other parent is left alone.
     */
    public void refreshParentList() {
        if (theParent != null) {
            if (theParent instanceof theList) {
                theList list = (theList) theParent;
                list.refreshTheList();
            } else if (theParent instanceof MainPane) {
                MainPane pane = (MainPane) theParent;
                theList list = pane.docList;
                list.refreshTheList();
            }
        }
    }

    /**
     * Runs reportPressed without showing the report, then builds the order report file for the
     * selected template index. It mails that file to the customer's Contact_Email, with the
     * decoded type, a colon and the number as the subject. An empty address is used when
     * dtaHCustomer is null.
     */
    protected void emailPressed() {
        String nameS = invoiceNu.getText();
        reportPressed(title.getText(), null, false);
        Order order = Order.importFromDB(recordId);
        String orderNumber = order.getOrderId();
        String orderType = order.getOrderType();
        orderType = AccountingUtils.decodeInvoiceType(orderType);
        String subject = orderType + ": " + orderNumber;
        String text = "";
        int template = orderTemplate.getSelectedIndex();
        File reportFile = ViewReport.getInstance().orderReport(order, template);
        String email = "";
        if (dtaHCustomer != null) {
            email = (String) dtaHCustomer.get("Contact_Email");
        }
        Mailer.runMailer(email, subject, text, null, reportFile, null);
    }

    protected void reportPressed() {
        String nameS = invoiceNu.getText();
        reportPressed(title.getText(), null, true);
    }

    /**
     * Any template other than Report Template 1 or 2 goes to ViewReport's standard order report,
     * together with the memo and shipping text, and that path does nothing unless show is set.
     * Templates 1 and 2 build parallel pipe-separated parameter names and values and run the
     * orderInvoice or orderInvoiceA report with a line subreport.
     */
    protected void reportPressed(String title, String reportNameS, boolean show) {
        String template = (String)orderTemplate.getSelectedItem();
        template = AccountingUtils.encodeTemplateType(template);
        // dtaHCustomer must not be null here. When it has no Customer_Name, the name selected in
        // the combo is used instead.
        String customerName = (String)dtaHCustomer.get("Customer_Name");
        String customerAddress = customerTableModel.prepareCustomerAddress(dtaHCustomer);
        String email = (String)dtaHCustomer.get("Contact_Email");

        String type = (String) orderTypeCB.getSelectedItem();
        String freightS = freightF.getText();
        String discountS = discountF.getText();
        String number = invoiceNu.getText();
        // orderNoteDetailsMemo exists only for a saved record, so this method needs recordId to be
        // set.
        Vector<String> memos = orderNoteDetailsMemo.getNotes();
        String memo = "";
        for(String entry:memos){
            entry = entry.trim();
            if(entry.length() > 0){
                memo +=  entry + "\n";
            }
        }

        String shipAddress = null;
        if (customerName == null || customerName.length() == 0) {
            customerName = (String)customerB.getSelectedItem();
        }

        if (!template.equals(TEMPLATE + " 1") &&
                !template.equals(TEMPLATE + " 2")) {
            //standard template
            Order orderi = Order.importFromDB(recordId);
            String shipAddr = shippingAddress.getText().trim();
            if(shipAddr != null && shipAddr.length() > 0){
                shipAddress = shipAddr;
            }
            orderi.setMemo(memo);

            String[] templateS = template.split(" ");
            int templ = 0;
            if(templateS.length == 3){
                String templS = templateS[2];
                try{
                    templ = Integer.valueOf(templS);
                    templ = templ - 3;
                } catch(Exception ex){
                    templ = 0;
                }
            }
            String text = "Dear " + customerName + "," + "<br><br>";
            text += "Please find " + type + " in the attachment " + "<br><br>";
            text += "Yours sincerely";
            if (show) {
                ViewReport.showOrderReport(orderi, shipAddress, 1, email, type + " " + number, text);
            }
        } else {
            // Net is the total field minus the tax field. The sale amount printed as the subtotal
            // adds the discount back and takes the freight off. For example, total 115.00, tax
            // 10.00, discount 5.00 and freight 10.00 give a net of 105.00 and a subtotal of
            // 100.00.
            String netAmountS = NumberUtils.showMoney(totalF.getValue().doubleValue()
                    - taxF.getValue().doubleValue());
            String grossAmountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
            String taxName = TaxTableModel.getDefaultTaxName();

            String headerS = configureAttr.stringSubstitute(posPropUtils.getInstance().getDetTitle(), "");
            String footerS = configureAttr.stringSubstitute(posPropUtils.getInstance().getDet2Title(), "");
            String bankNameS = configureAttr.stringSubstitute(posPropUtils.getInstance().getDetContName(), "");
            String saleAmount = netAmountS;
            String currency = configureAttr.readSetting("CURRENCY");
            String[] titleS = title.split(" ");
            String invoiceNumberS = PropNames.getS("bt_invoice_number");
            String dateS = PropNames.getS("bt_invoice_date");
            String accountPayableS = PropNames.getS("bt_invoice_accounts_payable");
            String subtotalS = PropNames.getS("bt_invoice_subtotal");
            String discountTS = PropNames.getS("bt_invoice_discount");
            String freightTS = PropNames.getS("bt_invoice_freight");
            String balanceTotalTS = PropNames.getS("bt_invoice_balance_total");
            if (currency != null && currency.length() > 0) {
                balanceTotalTS = PropNames.getS("bt_total_type") + " (" + currency + ")";
            }
            String invoiceTotalTS = PropNames.getS("bt_invoice_total_paid");
            String totalAmountTS = PropNames.getS("bt_invoice_total_amout_due");
            String dueDateTS = PropNames.getS("bt_invoice_due_date");

            // parNames and parValues must stay aligned field by field. Each optional slot
            // therefore adds an empty field when it is unused: with no tax, both get a bare "|".
            // The first word of the title prefixes the number and date captions.
            parNames = "|" + titleS[0] + " " + invoiceNumberS + "|" + titleS[0] + " " + dateS +
                    "|" + accountPayableS + "|" + "||" + subtotalS + " |";
            String totalTax = dtaHOrder.get("TOTAL_TAX");
            if (NumberUtils.stringToMoney(totalTax) != 0) {
                taxName = taxName.length() > 0 ? taxName : "TAX";
                parNames = (parNames + taxName + "|");
            } else {
                taxName = "";
                parNames = (parNames + "|");
            }
            if (discountS.length() > 0 && NumberUtils.stringToMoney(discountS) > 0) {
                parNames = (parNames + discountTS + "|");
                saleAmount = NumberUtils.addMoney(saleAmount, discountS);
            } else parNames = (parNames + "|");
            if (freightS.length() > 0 && NumberUtils.stringToMoney(freightS) > 0) {
                parNames = (parNames + freightTS + "|");
                saleAmount = NumberUtils.subtractMoney(saleAmount, freightS);
            } else parNames = (parNames + "|");

            parNames = (parNames + balanceTotalTS + "|");
            String state = dtaHOrder.get("PROCESSING_STATE");
            // A Paid record labels its last pair as total paid and date; any other record labels
            // it as amount due and due date. The values are the gross total and the payment due
            // date in both cases.
            if (state.equals("Paid")) {
                parNames = parNames + invoiceTotalTS + "|" + dateS + "|";
            } else {
                parNames = parNames + totalAmountTS + "|" + dueDateTS + "|";
            }
            parValues = "|" + dtaHOrder.get("ORDER_NUMBER") + "|" +
                    NumberUtils.tranformDateLong(dtaHOrder.get("ORDER_DATE")) + "|" +
                    customerName + "|" + customerAddress + "||";
            parValues = (parValues + saleAmount + "|");
            if (taxName.length() > 0) {
                parValues = (parValues + totalTax + "|");
            } else parValues = (parValues + "|");
            if (discountS.length() > 0 && NumberUtils.stringToMoney(discountS) > 0) {
                parValues = (parValues + discountS + "|");
            } else parValues = (parValues + "|");
            if (freightS.length() > 0 && NumberUtils.stringToMoney(freightS) > 0) {
                parValues = (parValues + freightS + "|");
            } else parValues = (parValues + "|");

            parValues = (parValues + grossAmountS + "|");

            parValues = (parValues + grossAmountS + "|");
            parValues = (parValues + NumberUtils.tranformDateLong(dtaHOrder.get("PAYMENT_DUE_DATE")) + "||");
            parValues = (parValues + footerS + "|");

            String sql = "SELECT * FROM OrderDeliveryAddress WHERE Order_Number = '" +
                    escapeSql(recordId) + "'";

            Hashtable<String, String> data = new Hashtable();
            data.put("Order_Number", new String());
            data.put("Address", new String());
            data.put("City", new String());
            data.put("State", new String());
            data.put("Postcode", new String());
            data.put("Country", new String());
            useDB.getInstance(Utils.dbName);
            useDB.selectUnique(sql, data);
            Vector subreports = new Vector();
            // Non-empty shipping text adds the delivery address subreport.
            String shipAddr = shippingAddress.getText().trim();
            if(shipAddr != null && shipAddr.length() > 0){
                shipAddress = shipAddr;
                subreports.add("orderDeliveryAddressReport");
            }
            HashMap parameters = Utils.createCopanyData(title + "|" + recordId);
            String reportName = reportNameS;
            // A report name passed in overrides the template's report, and then no line subreport
            // is added.
            if(reportNameS == null) {
                if(template.equals(TEMPLATE + " 1")){
                    reportName = "orderInvoice";
                    subreports.add("orderInventorySReportNoTax");
                } else if (template.equals(TEMPLATE + " 2")) {
                    reportName = "orderInvoiceA";
                    subreports.add("orderInventorySReportNoTaxA");
                }
            }
            String text = "Dear " + customerName + "," + "<br><br>";
            text += "Please find " + type + " in the attachment " + "<br><br>";
            text += "Yours sincerely";
            // The report type is the encoded form of the selected type caption, followed by the
            // number.
            String typeS = AccountingUtils.encodeInvoiceType(type);
            processReport.runSubreport(reportName, number,
                    subreports, parNames, parValues, parameters, email, false,
                    typeS + " " + number, text, show);
        }
    }
}
