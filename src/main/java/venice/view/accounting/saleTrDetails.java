/*
 * Shows and edits a sale payment transaction: a receipt header with customer, payment method,
 * amount and state, a band of card or check fields that follows the chosen method, and tabs for
 * linked orders, work orders or journals chosen by the transaction's classification. Payment
 * method labels shown to the user come from PropNames, while the stored value is one of five fixed
 * constants, and encodePayType and decodePayType convert between the two. Saving writes the
 * TransactionInfo row first and then the TransactionPayment row under the same transaction id.
 * Confirming attaches overdue delivered orders of the customer that fit within the paid amount,
 * marks them paid, fills reference and comment, then posts sale journals. applyCredit runs the
 * same confirm path through an instance whose setup only loads data and the customer button.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.configureAttr;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.customer.customerListA;
import venice.view.graphs.GraphDetails;
import venice.view.theList;

/**
 * sale payment transaction details screen
 */
public class saleTrDetails extends TransactionsDetails {
    /**
     * Only one of ccPanel, bankPanel and cashPanel is visible at a time; changePaymentType
     * switches them when the payment method changes.
     */
    JPanel ccPanel;
    JPanel bankPanel;
    JPanel cashPanel;
    JComboBox cardType;
    JTextField cardNumber;
    JTextField cardExpiryMonth;
    JTextField cardExpiryYear;
    JTextField bankName;
    JTextField checkNumber;
    JComboBox typeB;
    customerListA customerList;

    /**
     * Set only by the four-argument constructor; processSalesForTheCustomer returns no orders
     * while it is null, so order auto-attachment on confirm needs this constructor.
     */
    String customerId = null;

    Hashtable dtaHCustomer;

    /**
     * Fixed values stored in TransactionPayment.Payment_Method; they never change, unlike the _L
     * labels below.
     */
    public static final String CREDIT_CARD = "Credit Card";
    public static final String CHECK = "Check";
    public static final String PAY_PAL = "PayPal";
    public static final String CASH = "Cash";
    public static final String OTHER = "Other";

    /**
     * Display labels, static and so shared by every screen; they start equal to the stored
     * constants and are replaced by localized text when setPayTypes runs.
     */
    public static String CREDIT_CARD_L = CREDIT_CARD;
    public static String CHECK_L = CHECK;
    public static String PAY_PAL_L = PAY_PAL;
    public static String CASH_L = CASH;
    public static String OTHER_L = OTHER;

    Vector accountInvIDs;
    Vector accountCashIDs;

    public saleTrDetails(JFrame f, Object parent, String recordId, String customerId) {
        super(f, parent, recordId);
        this.customerId = customerId;
        //cerate the content of the customer button and fields
        customerB.setTheCustomerData(customerId);
    }

    public saleTrDetails(JFrame f, Object parent, String recordId) {
        super(f, parent, recordId);
    }

    public saleTrDetails(JFrame f, Object parent) {
        super(f, parent);
    }

    @Override
    protected void init() {
        // Labels are loaded before the base initialization, so the combo items and encode/decode
        // lookups use the localized text.
        setPayTypes();
        super.init();
    }

    /**
     * Static, so calling it on one screen changes the labels for all screens and for the static
     * encode/decode helpers.
     */
    public static void setPayTypes() {
        CREDIT_CARD_L = PropNames.getS("bt_credit_card");
        CHECK_L = PropNames.getS("bt_check");
        PAY_PAL_L = PropNames.getS("bt_pay_pal");
        CASH_L = PropNames.getS("bt_cash");
        OTHER_L = PropNames.getS("bt_other");
    }

    /**
     * Maps a shown label back to its stored constant, ignoring case; null gives "" and unknown
     * text (the combo is editable) is returned as typed. For example, if bt_cash resolves to a
     * label L, encodePayType(L) returns "Cash".
     */
    public static String encodePayType(String in) {
        if (in == null) {
            return "";
        }
        if (in.equalsIgnoreCase(CREDIT_CARD_L)) {
            return CREDIT_CARD;
        }
        if (in.equalsIgnoreCase(CHECK_L)) {
            return CHECK;
        }
        if (in.equalsIgnoreCase(PAY_PAL_L)) {
            return PAY_PAL;
        }
        if (in.equalsIgnoreCase(CASH_L)) {
            return CASH;
        }
        if (in.equalsIgnoreCase(OTHER_L)) {
            return OTHER;
        }
        return in;
    }

    /**
     * Inverse of encodePayType: a stored constant (any case) becomes its current label, null
     * becomes "" and any other value is returned unchanged so custom methods still display.
     */
    public static String decodePayType(String in) {
        if (in == null) {
            return "";
        }
        if (in.equalsIgnoreCase(CREDIT_CARD)) {
            return CREDIT_CARD_L;
        }
        if (in.equalsIgnoreCase(CHECK)) {
            return CHECK_L;
        }
        if (in.equalsIgnoreCase(PAY_PAL)) {
            return PAY_PAL_L;
        }
        if (in.equalsIgnoreCase(CASH)) {
            return CASH_L;
        }
        if (in.equalsIgnoreCase(OTHER)) {
            return OTHER_L;
        }
        return in;
    }

    /**
     * Builds the classification-specific tabs after the base setup; the cast calls below expect
     * Classification and State to be present in the loaded data.
     */
    protected void init1() {
        super.init1();
        //the content of the customer button
        dtaHCustomer = new Hashtable();

        // Only an existing record has classification and state to branch on; a new one skips
        // straight to the editability check.
        if (recordId != null && recordId.length() > 0) {
            //information about orders
            if (((String) dtaHTransactionInfo.get("Classification")).equals("Sale")) {
                transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
                ((JTabbedPane) tabs).addTab("Sales / Orders / Invoices",null, transactionsOrderDetailsP_2);
                // A deposited sale has already been banked, so the Deposit button is hidden.
                if (((String) dtaHTransactionInfo.get("State")).equals("Deposited")) {
                    bankP.setVisible(false);
                }
            } else if (((String) dtaHTransactionInfo.get("Classification")).equals("Sale Paid")) {
                bankP.setVisible(false);

                // A paid sale gets a journal/ledger panel unless it is in the Confirmed state.
                if (!((String) dtaHTransactionInfo.get("State")).equals("Confirmed")) {
                    //information about journals and ledgers
                    transactionsAccDetailsP = new transactionsAccDetailsP(this, recordId, readWrite) {
                        protected JPanel theListButtonPanel(String panelName) {
                            return theListButtonPanel0(panelName);
                        }
                    };
                }
            } else if (((String) dtaHTransactionInfo.get("Classification")).startsWith("Work Order")) {
                //information about work orders
                transactionsWrkOrderDetailsP = createTransactionsWrkOrderDetailsP();
                ((JTabbedPane) tabs).addTab("WorkOrders",null, transactionsWrkOrderDetailsP);
            }
            // After the tabs are set, the split tab is removed and the stored payment method and
            // card or check data are loaded into the fields.
            removeSplitTab();
            loadPaymentDeatils(recordId);
        }
        //change funds behaviour
        JComboBox classificationCB = (JComboBox) classification;
        // An unconfirmed Sale lets the user type credit, debit and tax directly; any other
        // classification or a Confirmed state leaves them as set by the base class.
        if (((String) classificationCB.getSelectedItem()).equals("Sale")) {
            if (!stateField.getText().equals("Confirmed")) {
                credit.setEditable(true);
                debit.setEditable(true);
                tax.setEditable(true);
            }
        }

    }

    /**
     * Order matters: the data and the fields must exist before the layout adds them, and
     * changePaymentType needs the three bands that createBottomBand builds during layout.
     */
    protected JPanel theHeadPanel() {
        setupTheData();
        createFields();

        JPanel thePanel = new JPanel(new BorderLayout());

        JPanel headPanel = theHeadPanelMain(null, null);
        thePanel.add(headPanel, BorderLayout.CENTER);

        changePaymentType();

        return thePanel;
    }

    /**
     * The image and color arguments are ignored; the header is always a white panel holding the
     * vertical layout.
     */
    protected JPanel theHeadPanelMain(Image image, Color color) {
        JPanel headPanel = new JPanel(new BorderLayout());
        headPanel.setBackground(Color.WHITE);

        headPanel.add(createCenterVertical(), BorderLayout.CENTER);

        return headPanel;
    }

    /**
     * Creates every input once; the band builders only place these shared instances, so loading
     * and saving read the same objects.
     */
    protected void createFields() {
        cardType = new JComboBox();
        // Editable so card brands outside the list can be typed in.
        cardType.setEditable(true);
        cardType.addItem("Visa");
        cardType.addItem("MasterCard");
        cardType.addItem("UnionPay");
        cardType.addItem("American Express");
        cardType.addItem("Diners Club");
        cardType.addItem("Other");
        cardNumber = new JTextField(17);
        cardNumber.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        cardExpiryMonth = new JTextField(2);
        cardExpiryMonth.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        cardExpiryYear = new JTextField(2);
        cardExpiryYear.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        bankName = new JTextField(20);
        bankName.setBorder(BorderFactory.createLineBorder(Color.black, 3));
        checkNumber = new JTextField(27);
        checkNumber.setBorder(BorderFactory.createLineBorder(Color.black, 3));

        createCustomerB();

        createTypeB();
    }

    /**
     * Puts the receipt header in the center and the payment detail bands at the bottom-left, with
     * a blank label filling the rest of the row.
     */
    JPanel createCenterVertical() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createLeftVertical(), BorderLayout.CENTER);

        JPanel south = new JPanel(new BorderLayout());
        south.setBackground(Color.WHITE);
        south.add(createBottomBand(), BorderLayout.WEST);
        south.add(new JLabel("    "), BorderLayout.CENTER);
        panel.add(south, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * The amount box shows the debit field, which savePressed, confirmedPressed and
     * processSalesForTheCustomer read as the amount paid.
     */
    protected JPanel createLeftVertical() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 20, 10, 10));
        //main title
        panel.add(GraphDetails.createHorizontalTitledBox(" SALE PAYMENT RECEIPT " ,"     Received From     ",320,50, customerB));

        String titlePayMethodS = PropNames.getS("bt_payment_mathod");
        String titleAmountS = PropNames.getS("bt_payment_amount");
        String titleStateS = PropNames.getS("bt_payment_state");

        //info
        panel.add(new JLabel("      "));
        panel.add(GraphDetails.createComboBox(titlePayMethodS,typeB,120,50));
        panel.add(GraphDetails.createTitledBox(titleAmountS,120,50,debit));
        panel.add(new JLabel("            "));
        panel.add(GraphDetails.createTitledBox(titleStateS,120,50,stateField));
        // State is left editable here; setupButtonsVisible and readWrite decide whether a save can
        // happen.
        stateField.setEditable(true);

        return panel;
    }

    /**
     * Expiry is split into a two-character month and a two-character year; savePaymentDeatils
     * joins them and loadPaymentDeatils splits them back.
     */
    JPanel createCreditCardBand() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setSize(new Dimension(200, 20));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));

        String titleTypeS = PropNames.getS("bt_payment_card_type");
        String titleNumberS = PropNames.getS("bt_payment_card_number");
        String titleExpiryS = PropNames.getS("bt_payment_card_type");

        panel.add(new JLabel("    " + titleTypeS + "   "));
        panel.add(cardType);
        panel.add(new JLabel("    "));
        panel.add(new JLabel("    " + titleNumberS + "   "));
        panel.add(cardNumber);
        panel.add(new JLabel("    "));
        panel.add(new JLabel("    " + titleExpiryS + "   "));
        panel.add(cardExpiryMonth);
        panel.add(new JLabel("/"));
        panel.add(cardExpiryYear);

        return panel;
    }

    JPanel createCheckBand() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setSize(new Dimension(200, 20));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));

        String titleBankS = PropNames.getS("bt_payment_bank_name");
        String titleCheckS = PropNames.getS("bt_payment_check_number");

        panel.add(new JLabel("    "+titleBankS+"   "));
        panel.add(bankName);
        panel.add(new JLabel("    "));
        panel.add(new JLabel("    "+titleCheckS+"   "));
        panel.add(checkNumber);
        panel.add(new JLabel("    "));

        return panel;
    }

    /**
     * Shown for PayPal, Cash, Other or any typed method, so the bottom area keeps a row when there
     * is no card or check data.
     */
    JPanel createEmptyBand() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setSize(new Dimension(200, 20));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));

        panel.add(new JLabel("     "));
        return panel;
    }

    /**
     * Stacks all three bands and stores them in fields; visibility, not removal, decides which one
     * is seen, so their values survive switching methods.
     */
    JPanel createBottomBand() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setSize(new Dimension(200, 20));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));

        ccPanel = createCreditCardBand();
        bankPanel = createCheckBand();
        cashPanel = createEmptyBand();
        JPanel panel0 = new JPanel(new VerticalFlowLayout());
        panel0.setBackground(Color.WHITE);
        panel0.setBorder(new EmptyBorder(0, 0, 10, 10));
        panel0.add(ccPanel);
        panel0.add(bankPanel);
        panel0.add(cashPanel);
        return panel0;
    }

    /**
     * Items are the current labels, so setPayTypes must have run for them to be localized; the
     * listener is added after the items so filling the combo does not trigger a band switch.
     */
    void createTypeB() {
        typeB = new JComboBox();
        typeB.setEditable(true);
        typeB.addItem(CREDIT_CARD_L);
        typeB.addItem(CHECK_L);
        typeB.addItem(PAY_PAL_L);
        typeB.addItem(CASH_L);
        typeB.addItem(OTHER_L);
        typeB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                changePaymentType();
            }
        });
    }

    /**
     * Converts the shown label to its constant before comparing, so a localized label still
     * selects the right band; a null selection encodes to "" and falls into the empty band.
     */
    void changePaymentType() {
        String type = (String) typeB.getSelectedItem();
        type = encodePayType(type);
        if (type.equals(CHECK)) {
            ccPanel.setVisible(false);
            bankPanel.setVisible(true);
            cashPanel.setVisible(false);
        } else if (type.equals(CREDIT_CARD)) {
            ccPanel.setVisible(true);
            bankPanel.setVisible(false);
            cashPanel.setVisible(false);
        } else {
            ccPanel.setVisible(false);
            bankPanel.setVisible(false);
            cashPanel.setVisible(true);
        }
    }

    /**
     * Opens the customer picker as a frame on the desktop's document layer and keeps it in
     * customerList.
     */
    protected customerListA initListFrame(String selection, JFieldBtPanelI parentA) {
        customerList = new customerListA(selection, desktop, parentA,1,parentA);
        desktop.add(customerList, MainPane.DOCLAYER);
        return customerList;
    }

    protected void createCustomerB() {
        customerB = new CustomerFieldBtPanel(this, "TRANSACTIONINFO", "TRANSACTION_ID", "CONDUCTED_BY",true, false);
    }

    /**
     * With no id the customer is looked up through the order whose number is recordId; with an id
     * it is read directly. Customer_Id and Customer_Name are reset to empty strings first, so a
     * lookup that finds nothing leaves them blank rather than stale. Returns false only when both
     * ids are null.
     */
    protected boolean downloadTheCustomerData(String id) {
        if(recordId == null && id == null) {
            return false;
        }
        if (dtaHCustomer == null) {
            dtaHCustomer = new Hashtable();
        }

        if(recordId != null) {
            dtaHCustomer.put("Order_Number", recordId);
        }
        dtaHCustomer.put("Customer_Id", new String());
        dtaHCustomer.put("Customer_Name", new String());

        String sql;
        if(id == null && recordId != null) {
            sql  = " SELECT c.* FROM OrdHeader s, OrdCustomer c WHERE s.Order_Number='"+quoteSql(recordId)+"'"+
                    " AND s.CUSTOMER=c.CUSTOMER_ID";
        } else if(id != null) {
            sql  = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='"+quoteSql(id)+"'";
        } else {
            return false;
        }

        useDB.getInstance(dbName);

        useDB.selectUnique(sql, dtaHCustomer);
        return true;
    }

    /**
     * savePPressed runs first because it assigns recordId for a new transaction, and the payment
     * row must be written under that id.
     */
    public void savePressed() {
        savePPressed("");
        savePaymentDeatils(recordId);
        if (save1P != null) {
            save1P.setVisible(false);
        }
        saveP.setVisible(true);
        if (reportP != null) {
            reportP.setVisible(true);
        }
        completedP.setVisible(true);

        // Adds the order or work order tab only once, the first time a saved transaction of that
        // kind has none, and starts its search so candidates are listed.
        String classificationS = (String)(((JComboBox)classification).getSelectedItem());
        if(classificationS.startsWith("Sale") && transactionsOrderDetailsP_2 == null) {
            transactionsOrderDetailsP_2 = createTransactionsOrderDetailsP();
            ((JTabbedPane) tabs).addTab("Orders",null, transactionsOrderDetailsP_2);
            transactionsOrderDetailsP_2.OrderSerachPressed();
        } else if(classificationS.startsWith("Work Order") && transactionsWrkOrderDetailsP == null) {
            transactionsWrkOrderDetailsP = createTransactionsWrkOrderDetailsP();
            ((JTabbedPane) tabs).addTab("WorkOrders",null, transactionsWrkOrderDetailsP);
            transactionsWrkOrderDetailsP.WrkOrderSerachPressed();
            transactionsWrkOrderDetailsP.displayNewP("Entry");

        }
        ((JTabbedPane) tabs).setSelectedIndex(1);
    }

    boolean verifyJournal() {
       return true;
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal; null stays
     * null.
     */
    private static String quoteSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns no orders when there is no customer, no order panel (a work order payment) or
     * orders are already attached.
     */
    public Vector processSalesForTheCustomer() {
        // A null customerId or no order panel yields an empty vector, which makes confirmedPressed
        // skip attachment.
        if(customerId == null || transactionsOrderDetailsP_2 == null) {
            return new Vector();
        }
        Vector attachedOrderIds = transactionsOrderDetailsP_2.orderIds;
        if(attachedOrderIds.size() > 0 ) {
            //don't attach orders if attached already
            return new Vector();
        }
        // The debit amount is the budget that the oldest overdue orders are fitted into.
        double value = debit.getValue();
        return processSalesForTheCustomerS( customerId,  value);
    }

    /**
     * Picks the customer's delivered orders whose payment due date is before today, oldest due
     * first, and keeps adding them while the running total (price plus freight minus discount)
     * stays strictly below value. Example with value 250: totals 105, then 225, are kept; a third
     * order bringing it to 275 stops the loop. A running total equal to value also stops it.
     */
    public static Vector processSalesForTheCustomerS(String customerId, double value) {
        Vector<String> orderIds = new Vector();
        Hashtable<String,Vector> data = new Hashtable();
        // Each column starts with an empty vector that selectSet fills, one element per row, so
        // the same index refers to the same order across all four.
        data.put("TOTAL_PRICE", new Vector<String>() );
        data.put("FREIGHT_CHARGE", new Vector<String>() );
        data.put("DISCOUNT", new Vector<String>() );
        data.put("ORDER_NUMBER", new Vector<String>() );

        // Due dates are compared as formatted strings, so the format in Utils.simpleDateFormat
        // must sort in date order for the less-than test to pick the right orders.
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(new Date());

        String sql = " SELECT ORDER_NUMBER, TOTAL_PRICE, FREIGHT_CHARGE, DISCOUNT "+
        " FROM OrdHeader WHERE Customer='" + quoteSql(customerId) + "' " +
        " AND PAYMENT_DUE_DATE<'" + dateS + "' AND Processing_State='Delivered' ORDER BY PAYMENT_DUE_DATE, ORDER_NUMBER ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql,data);
        Vector<String> priceV = data.get("TOTAL_PRICE");
        Vector<String> freightV = data.get("FREIGHT_CHARGE");
        Vector<String> discountV = data.get("DISCOUNT");
        Vector<String> orderV = data.get("ORDER_NUMBER");
        String totalValue = "0.0";
        for(int i=0; i<orderV.size(); i++) {
            String totalS = priceV.elementAt(i);
            String freightS = freightV.elementAt(i);
            String discountS = discountV.elementAt(i);
            totalValue = NumberUtils.addMoney(totalValue, totalS);
            totalValue = NumberUtils.addMoney(totalValue, freightS);
            totalValue = NumberUtils.subtractMoney(totalValue, discountS);
            // The loop stops at the first order that does not fit; later, smaller orders are not
            // tried, so payment always covers a contiguous run of the oldest orders.
            if(NumberUtils.stringToMoney(totalValue) <  value) {
                orderIds.add(orderV.elementAt(i));
            } else {
                break;
            }
        }

        return orderIds;
    }

    /**
     * Creates and confirms a new payment transaction for a customer without opening a screen; if
     * no order fits within value nothing is written.
     */
    public static void applyCredit(String customerId, double value) {
        Vector orderIds = processSalesForTheCustomerS( customerId,  value);
        if(orderIds.size() == 0) {
            return;
        }

        // The anonymous subclass skips desktop setup and the visual panels, loading only data, the
        // save field table and the customer button that the confirm path reads.
        saleTrDetails details = new saleTrDetails(null, null) {
            protected void setupDesktopRecId(Object parent, String recId) {

            }
            protected void setup() {
                init();

                setupTheData();

                createCustomerB();
            }
            protected void init1() {
               feildLHTransactionInfoSave = createSaveFieldHashTable();
                fillTheDataS(feildLHTransactionInfoSave, dtaHTransactionInfo, transactionsNameVal);
                }
        };

        // Writes a new TransactionInfo row from the save fields; its id is then read back with
        // getLastRecordId, so no other insert should run between these two calls.
        configureAttr.writeTextUToDB("TransactionInfo", transactionsAStrSave, transactionsCStrSave, details.feildLHTransactionInfoSave, "", null, null, false, false);
        details.recordId = getLastRecordId();
        details.customerB.setTheCustomerData(customerId);
        ((JTextArea) details.feildLHTransactionInfoSave.get("Comment")).setText("Credit Applied") ;
        // Passing the orders explicitly bypasses processSalesForTheCustomer, which would return
        // nothing here because customerId and the order panel are unset.
        details.confirmedPressed(orderIds);
    }

    /**
     * The on-screen confirm looks up orders to attach from the current customer and debit amount.
     */
    public boolean confirmedPressed() {
        Vector attachedIrderIds = processSalesForTheCustomer();
        return confirmedPressed(attachedIrderIds);
    }

    public boolean confirmedPressed(Vector attachedIrderIds) {
        // Attaches the given orders only when there are some and none are attached yet, so
        // confirming twice does not attach orders again.
        if (attachedIrderIds != null && attachedIrderIds.size() > 0 && orderIds.size() == 0 ) {
            orderIds = attachedIrderIds;
            //attach to the transaction as a current one
            for (int i = 0; i < orderIds.size(); i++) {
                String orderId = (String) orderIds.elementAt(i);
                transactionsOrderDetailsP.attachOrderToTransaction(recordId, orderId);
            }
        }
        transactionsOrderDetailsP.updateOrderStatus("Paid", recordId);

        // The received amount is copied into credit so both sides carry the paid amount.
        credit.setValue(debit.getValue());
        String grossS = NumberUtils.showMoney(debit.getValue().doubleValue());
        NumberUtils.showMoney(debit.getValue().doubleValue());
        String taxS = NumberUtils.showMoney(tax.getValue().doubleValue());
        String freightS = NumberUtils.showMoney(freightD);
        String discountS = NumberUtils.showMoney(discountD);
        String cost = null;
        String customer = customerB.getIdText();
        String ref = ((JTextField) feildLHTransactionInfoSave.get("Reference")).getText();
        String comment = ((JTextArea) feildLHTransactionInfoSave.get("Comment")).getText();

        // Sale value is gross plus discount minus freight: with debit 110, discount 5 and freight
        // 10 the sale posts 105, while freight and discount are posted separately.
        String saleS = NumberUtils.addMoney(grossS, discountS);
        saleS = NumberUtils.subtractMoney(saleS, freightS);

        // An empty reference becomes the comma-joined order numbers, such as "A1, A2"; a typed
        // reference is kept.
        if (ref.length() == 0) {
            for (int i = 0; i < orderIds.size(); i++) {
                if (ref.length() > 0) {
                    ref += ", ";
                }
                ref += (String) orderIds.elementAt(i);
            }
        }
        // An empty comment becomes "Sale Paid: " followed by the order numbers; a typed comment is
        // kept.
        if (comment.length() == 0) {
            comment = "Sale Paid: ";
            for (int i = 0; i < orderIds.size(); i++) {
                if (i > 0) {
                    comment += ", ";
                }
                comment += (String) orderIds.elementAt(i);
            }
        }
        ((JTextField) feildLHTransactionInfoSave.get("Reference")).setText(ref);
        ((JTextArea) feildLHTransactionInfoSave.get("Comment")).setText(comment);

        // Journals are created only if the base confirm succeeds, so a failed confirm posts
        // nothing.
        boolean res = super.confirmedPressed();
        if (res) {
            createJournalsForTransaction("Sale", null, saleS, cost, freightS, discountS, taxS, false);
        }
        return res;
    }

    transactionsOrderDetailsP createTransactionsOrderDetailsP() {
        // Order panels are editable only while the state is empty, i.e. before the transaction
        // gets any state.
        boolean rw = stateField.getText().length() == 0;
        return new transactionsOrderDetailsP(recordId, this, rw);
    }

    transactionsWrkOrderDetailsP createTransactionsWrkOrderDetailsP() {
        boolean rw = stateField.getText().length() == 0;
        return new transactionsWrkOrderDetailsP(recordId, this, rw);
    }

    /**
     * New transactions can only be classified as Sale or Work Order; init1 and savePressed branch
     * on these names.
     */
    void createClassBox() {
        JComboBox classificationB = new JComboBox();
        classificationB.addItem("Sale");
        classificationB.addItem("Work Order");
        classification = classificationB;
    }

    /**
     * Names and values are pipe-delimited and matched by position: eight names, eight values, each
     * list ending with a pipe. The Amount column is taken from Credit.
     */
    public void reportPressed() {
        parNames = "Title|Transaction ID|Customer|Transaction Date|Amount|State|Reference|Comment|";
        String classification = (String) dtaHTransactionInfo.get("Classification");
        String customer = (String) dtaHTransactionInfo.get("Conducted_By");
        parValues = "Sale Transaction |" + recordId + "|" + customer + "|" +
                (String) dtaHTransactionInfo.get("Transaction_Date") + "|" +
                (String) dtaHTransactionInfo.get("Credit") + "|" +
                (String) dtaHTransactionInfo.get("State") + "|" +
                (String) dtaHTransactionInfo.get("Reference") + "|" +
                (String) dtaHTransactionInfo.get("Comment") + "|";
        reportPressedRCap("transactionDetailsAReport", "Sale Paymet",
                transactionsAccDetailsP.transactionJornalTableModel);
    }

    /**
     * For an existing record Debit is set to the Credit text, and Split_ID holds
     * showMoney(freight) + "|" + showMoney(discount) so the original freight and discount are kept
     * with the transaction.
     */
    public void savePPressed(String panelName) {
        String sqlWhere = null;
        if (recordId != null && recordId.length() > 0) {
            sqlWhere = " WHERE Transaction_ID='" + quoteSql(recordId) + "' ";
            //make the Received and debit to be equal
            String debitS = ((ANumericField) feildLHTransactionInfoSave.get("Credit")).getText();
            ((ANumericField) feildLHTransactionInfoSave.get("Debit")).setText(debitS);
            //set the split id to shop the real value of freight and charge
            String freightS = NumberUtils.showMoney(freightD);
            String discountS = NumberUtils.showMoney(discountD);
            String info = freightS + "|" + discountS;
            ((JTextField) feildLHTransactionInfoSave.get("Split_ID")).setText(info);

        } else {
            // An empty where clause writes a new row; only then is the split id set and the new id
            // read back.
            sqlWhere = "";
        }
        configureAttr.writeTextUToDB("TransactionInfo", transactionsAStrSave, transactionsCStrSave, feildLHTransactionInfoSave, sqlWhere, null, recordId, false, false);
        if (sqlWhere.length() == 0) {
            setTransactionSplitID();
        }
        if (recordId == null) {
            recordId = getLastRecordId();
        }

        refreshList();
    }

   /**
    * Only the fields of the chosen method go into the row; card expiry is stored as month text
    * followed by year text, so "07" and "26" become "0726".
    */
   void savePaymentDeatils(String recordId) {
       String[] attr = {"Transaction_ID", "Payment_Method", "Card_Name", "Card_Number", "Card_Expiry", "Bank_Name", "Check_Number"};
       String type = (String) typeB.getSelectedItem();
       type = encodePayType(type);
       Hashtable data = new Hashtable();
       data.put("Transaction_ID", recordId);
       data.put("Payment_Method", type);
       if (type.equals(CREDIT_CARD)) {
           data.put("Card_Name", (String) cardType.getSelectedItem());
           data.put("Card_Number", cardNumber.getText());
           data.put("Card_Expiry", cardExpiryMonth.getText() + cardExpiryYear.getText());
       } else if (type.equals(CHECK)) {
           data.put("Bank_Name", bankName.getText());
           data.put("Check_Number", checkNumber.getText());
       }

       configureAttr.writeTextIdToDB("TransactionPayment", attr, data, "Transaction_ID");
   }

   /**
    * Each column is seeded with an empty string, which is what the code below reads if the lookup
    * leaves a column unset, so the equals calls do not meet null.
    */
   void loadPaymentDeatils(String recordId) {
       String sql = "SELECT * FROM TransactionPayment WHERE Transaction_ID='" + quoteSql(recordId) + "'";
       Hashtable data = new Hashtable();

       data.put("Transaction_ID", new String());
       data.put("Payment_Method", new String());
       data.put("Card_Name", new String());
       data.put("Card_Number", new String());
       data.put("Card_Expiry", new String());
       data.put("Bank_Name", new String());
       data.put("Check_Number", new String());

       useDB.getInstance(Utils.dbName);
       useDB.selectUnique(sql, data);
       String type = (String) data.get("Payment_Method");

       String typeS = decodePayType(type);
       // The stored constant is shown as its localized label; setting it fires the combo listener,
       // which switches the visible band.
       typeB.setSelectedItem(typeS);
       if (type.equals(CREDIT_CARD)) {
           cardType.setSelectedItem(data.get("Card_Name"));
           cardNumber.setText((String) data.get("Card_Number"));
           String expiry = (String) data.get("Card_Expiry");
           // Expiry is split only when it has exactly four characters; a month saved as "7" gives
           // "726", which is left unsplit and both fields stay empty.
           if( expiry.length() == 4) {
               String expMonth = expiry.substring(0,2);
               String expYear = expiry.substring(2,4);
               cardExpiryMonth.setText(expMonth);
               cardExpiryYear.setText(expYear);
           }

       } else if (type.equals(CHECK)) {
           bankName.setText((String) data.get("Bank_Name"));
           checkNumber.setText((String) data.get("Check_Number"));
       }
   }

    //the special buttons depending on the screen used
    protected JPanel theButtonPanel() {
        // Adds a Deposit button to the base buttons; its visibility is managed by init1 and
        // setupButtonsVisible.
        final JPanel buttonPanel = super.theButtonPanel();
        JButton save = new JButton();
        bankP = Utils.specifyBtn(this, save, "<HTML><FONT color='#00FF00'>Deposit</FONT></HTML>");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                paymentScreen(recordId);
            }
        });
        buttonPanel.add(bankP);
        return buttonPanel;
    }

    void paymentScreen(String recordId) {
        // The deposited amount is the larger of credit and debit, so a record with credit 0 and
        // debit 120 deposits 120.
        String amount = NumberUtils.showMoney(Math.max( (credit.getValue()).doubleValue(), (debit.getValue()).doubleValue()));
        String debtorCreditor = customerB.getIdText();
        transactionsDetailsReceivePaymentDone doc = new transactionsDetailsReceivePaymentDone(this, recordId, amount, debtorCreditor);
        doc.desktop = desktop;
        if (doc != null) {
            theList.displayFrame(desktop, doc, 180);
        }
    }

    /**
     * Deposited, Confirmed and Completed transactions are read-only with save and complete hidden;
     * Deposit is offered only for Confirmed ones, and in any other state the base rules apply with
     * Deposit hidden.
     */
    void setupButtonsVisible() {

        if (stateField.getText().equals("Deposited") || stateField.getText().equals("Confirmed") || stateField.getText().equals("Completed")) {
            readWrite = false;
            saveP.setVisible(false);
            completedP.setVisible(false);
            if (stateField.getText().equals("Confirmed")) {
                bankP.setVisible(true);
            }else{
                bankP.setVisible(false);
            }
        } else {
            super.setupButtonsVisible();
            bankP.setVisible(false);
        }
    }

}
