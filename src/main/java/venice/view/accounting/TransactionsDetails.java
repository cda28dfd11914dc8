/*
 * Shows and edits one TransactionInfo row in a tabbed Swing dialog, and holds static helpers that
 * turn order or expense amounts into balanced debit and credit journal lines. Each constructor
 * calls init1, which builds the field panel from the configured captions, loads the row by
 * Transaction_ID when an id is given, fills the widgets, and adds journal and document tabs for a
 * saved record. Saving passes the parallel attribute and caption arrays built once by
 * createSaveConf, plus a map from column name to widget, to configureAttr. Confirming or
 * completing requires the Debit and Credit fields to be equal, then sets the state and saves. The
 * static prepare methods return four parallel vectors of accounts and amounts, which
 * createJournalsForTransaction and createTransaction write one record at a time through
 * TransactionUtils.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.dnd.DropTargetDropEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.customer.CustomerFieldBtPanel;
import venice.view.graphs.GraphDetails;
import venice.view.organizer.FilePanel;
import venice.view.theList;

public class TransactionsDetails extends TheDetails {

    public static int completeType = 0;
    protected Vector feildLVTransactionInfo = new Vector();
    /**
     * Maps each configured caption to the widget that setupAPanel created for it.
     * createJournalsForTransaction reads the "Transaction Date" entry from it and casts it to
     * DateChooserField.
     */
    protected Hashtable feildLHTransactionInfo;
    /**
     * Save map: every entry of feildLHTransactionInfo plus the widgets for the fixed columns,
     * keyed by column name. It is built in init1, once the widgets exist.
     */
    protected Hashtable feildLHTransactionInfoSave;
    /**
     * Column name to string value for the current row. init seeds it with every save attribute.
     * downloadTheData then overwrites it from the database, and init1 and reportPressed read it.
     */
    public Hashtable dtaHTransactionInfo;
    /**
     * Account numbers loaded by downloadTheAccountID, used to fill the credit account combo box.
     */
    Vector accountIDs;
    Vector orderIds = new Vector();
    /**
     * Stays true until setupButtonsVisible finds a finished state. Its value at that moment is
     * passed to the journal panel, which is why init1 calls setupButtonsVisible before creating
     * that panel.
     */
    boolean readWrite = true;
    CustomerFieldBtPanel customerB;
    public ANumericField debit;
    public ANumericField subtotal;
    /**
     * Set by init1 only when Split_ID holds exactly two pipe-separated parts, first freight and
     * then discount. Otherwise both stay 0.
     */
    public double freightD = 0;
    public double discountD = 0;
    public JLabel debitL;
    public JLabel taxL;
    public ANumericField credit;
    public ANumericField tax;
    public JComboBox accountNuCr, accountNuDb;
    public Component classification;
    public JTextField stateField, conductedByField, splitIDField;
    public JTextField transactionIdF;
    JButtonPanel saveP;
    JPanel bankP, completedP;
    protected JButtonPanel save1P;
    protected JPanel reportP;
    JPanel transactions;
    JScrollPane transactionsL;
    protected String projectId = null;
    /**
     * The six configuration lookups below run once, at class load, for the "TransactionInfo
     * Details" view. createSaveConf treats the captions array and the attribute array as parallel
     * lists.
     */
    static String[] transactionsCStr = configureAttr.getDetCaptionsS("TransactionInfo", "TransactionInfo Details" );
    static String[] transactionsTypeInt = configureAttr.getDTypeS("TransactionInfo", "TransactionInfo Details" );
    static String[] transactionsAStr = configureAttr.getDetAttrsS("TransactionInfo", "TransactionInfo Details" );
    static String[] transactionsDfStr = configureAttr.getDDefaultsS("TransactionInfo", "TransactionInfo Details" );
    static String[] transactionsSlStr = configureAttr.getDSelectionS("TransactionInfo", "TransactionInfo Details" );
    static Hashtable transactionsNameVal = configureAttr.getAttrData("TransactionInfo", "TransactionInfo Details" );
    /**
     * One-element placeholders. createSaveConf replaces them, because toArray allocates a new
     * array when the one given is too small.
     */
    public static String[] transactionsCStrSave = new String[1];
    public static String[] transactionsAStrSave = new String[1];

    static {
        createSaveConf();
    }

    /**
     * Caption of the first tab, which holds the configured transaction fields.
     */
    String transactionDetails = PropNames.getS("bt_transaction_details");
    /**
     * Copied from Utils.dbName when the dialog is created, and used by the instance queries.
     */
    protected String dbName = Utils.dbName;
    String transactionsType = new String();

    /**
     * Opens with no record id, so init1 skips loading and builds an empty form for a new
     * transaction.
     */
    public TransactionsDetails(JFrame f, Object parent) {
        super("Transaction", parent, true);
        init1();
    }

    /**
     * Opens an existing transaction. The id goes into the title and is loaded by init1.
     */
    public TransactionsDetails(JFrame f, Object parent, String recordId) {
        super("Transaction: " + recordId, parent, recordId, true);
        init1();
    }

    /**
     * Stores projectId before init1 runs, so it is already set while the form is built.
     */
    public TransactionsDetails(JFrame f, Object parent, String transactionsId,
            String projectId) {
        super("Transaction: " + transactionsId, parent, transactionsId, true);
        this.projectId = projectId;
        init1();
    }

    public void resetTable() {

    }

    /**
     * When splitId is non-empty, returns it formatted by moneyToString0 and ignores price and tax.
     * Otherwise returns price minus tax, for example "110" and "10" give "100".
     */
    String calculateSubtotal(String price, String tax, String splitId) {
        if (splitId != null && splitId.length() > 0) {
            return NumberUtils.moneyToString0(splitId);
        }
        return NumberUtils.subtractMoney(price, tax);
    }

    /**
     * Seeds the "MAX" key with an empty string, so the key still holds "" if the query writes
     * nothing, and in that case "1" is returned. Otherwise returns the highest Transaction_ID as
     * text.
     */
    public static String getLastRecordId() {

        Hashtable data = new Hashtable();

        data.put("MAX", new String());
        String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, data);
        String recordId = (String) data.get("MAX");
        if (recordId.length() == 0) {
            return "1";
        }
        return recordId;
    }

    /**
     * Order matters here: init builds the panel and seeds the data map, the row is loaded, the
     * save map is built, the widgets are filled, and only then are the tabs and buttons set up
     * from the loaded state.
     */
    protected void init1() {
        init();
        if (recordId != null && recordId.length() > 0) {
            downloadTheData(recordId);
            String price =
                    (String) dtaHTransactionInfo.get("Credit");
            String tax =
                    (String) dtaHTransactionInfo.get("Tax");
            String infoD =
                    (String) dtaHTransactionInfo.get("Split_ID");
            // The pipe is escaped because split takes a regular expression. A value such as
            // "5.00|2.00" gives a freight of 5 and a discount of 2; any other number of parts
            // leaves both at zero.
            String[] infoS =
                    infoD.split("\\|");
            if (infoS.length == 2) {
                String freightS = infoS[0];
                String discountS = infoS[1];
                freightD = NumberUtils.stringToMoney(freightS);
                discountD = NumberUtils.stringToMoney(discountS);
            }

        }

        // Needs debit, credit, tax, the combo boxes, stateField, splitIDField and customerB to
        // exist already. Hashtable rejects null values, so a missing widget here throws
        // NullPointerException.
        feildLHTransactionInfoSave = createSaveFieldHashTable();

        // Runs after the save map is built so that the fixed-column widgets, not only the
        // configured ones, take part.
        fillTheDataS(feildLHTransactionInfoSave,
                dtaHTransactionInfo, transactionsNameVal);
        ((JTabbedPane) tabs).addTab(transactionDetails, null, transactions);

        // Must run before the journal panel is built so that readWrite reflects the state just
        // loaded.
        setupButtonsVisible();
        if (recordId != null && recordId.length() > 0) {
            transactionsAccDetailsP = new transactionsAccDetailsP(this, recordId, readWrite);
            // Keeps the row's Attachments column in line with its files. Dropping or adding a file
            // marks it. Deleting re-counts the files for this transaction and clears the mark only
            // when none are left.
            FilePanel filePanel = new FilePanel() {
                public void drop(DropTargetDropEvent evt) {
                    super.drop(evt);
                    setAttachment(true);
                }

                protected void addFile(boolean add) {
                    super.addFile(add);
                    setAttachment(true);
                }

                protected void deleteFile(boolean delete) {
                    super.deleteFile(delete);
                    // Qualified with TransactionsDetails.this so that it reads the dialog's
                    // recordId from inside the anonymous panel.
                    int haveDocs = this.initRecords("TransactionsFiles", TransactionsDetails.this.recordId);
                    if (haveDocs == 0) {
                        setAttachment(false);
                    }
                }
            };
            filePanel.buttonPanel.setBackground(new Color(30, 30, 50));

            String caption = PropNames.getS("bt_invoice_documents");
            ((JTabbedPane) tabs).addTab(caption, null, filePanel);
            // initRecords returns how many files are linked to this transaction, and that count
            // decides whether the tab is highlighted.
            int haveDocs = filePanel.initRecords("TransactionsFiles", recordId);
            if (haveDocs > 0) {
                // The documents tab is assumed to sit at index 2, so both the retitle and the
                // background change use that fixed position.
                caption = "<HTML><FONT color='#FF2020'>" + caption + "</FONT></HTML>";
                ((JTabbedPane) tabs).setTitleAt( 2, caption);
                ((JTabbedPane) tabs).setBackgroundAt(2, new Color( 30, 30, 80) );
            }


        }
        
        ((JTabbedPane) tabs).addChangeListener(new ChangeListener() {

            // Any tab change swaps the area above the tabs between the head panel and the account
            // search pane.
            public void stateChanged(ChangeEvent evt) {
                hideShowSearchList();

            }
        });
    }

    /**
     * Writes 'Attachment' when add is true and an empty string otherwise. It does nothing for a
     * transaction that has not been saved yet.
     */
    void setAttachment(boolean add) {
        if (recordId == null || recordId.length() == 0) {
            return;
        }
        String query = " UPDATE TransactionInfo SET Attachments='Attachment' WHERE TRANSACTION_ID='" + recordId + "' ";
        if (!add) {
            query =
                    " UPDATE TransactionInfo SET Attachments='' WHERE TRANSACTION_ID='" + recordId + "' ";
        }
        useDB.getInstance();
        useDB.updateUnique(query, null);
    }

    /** creates list of data for save and table creation routine
     * differentiates data attributes from configurable
     */
    static void createSaveConf() {
        // Copies every configured caption and attribute except the last one, appends the ten fixed
        // columns to both lists in the same order, and ends each list with a null element. This
        // keeps the two arrays the same length and aligned index by index.
        Vector trCStr =
                new Vector();
        Vector trAStr =
                new Vector();

        for (int i = 0; i < transactionsCStr.length - 1; i++) {
            trCStr.add(transactionsCStr[i]);
        }
        trCStr.add("Debit");
        trCStr.add("Credit");
        trCStr.add("Tax");
        trCStr.add("Credit_Account");
        trCStr.add("Debit_Account");
        trCStr.add("Classification");
        trCStr.add("State");
        trCStr.add("Conducted_By");
        trCStr.add("Split_ID");
        trCStr.add("Attachments");
        // The trailing null is converted into the array too, so the saved arrays end with a null
        // element.
        trCStr.add(null);
        for (int i = 0; i < transactionsAStr.length - 1; i++) {
            trAStr.add(transactionsAStr[i]);
        }
        trAStr.add("Debit");
        trAStr.add("Credit");
        trAStr.add("Tax");
        trAStr.add("Credit_Account");
        trAStr.add("Debit_Account");
        trAStr.add("Classification");
        trAStr.add("State");
        trAStr.add("Conducted_By");
        trAStr.add("Split_ID");
        trAStr.add("Attachments");
        trAStr.add(null);
        // The cast is valid because toArray returns an array of the same runtime type as the
        // placeholder it is given.
        transactionsCStrSave =
                (String[]) trCStr.toArray(transactionsCStrSave);
        transactionsAStrSave =
                (String[]) trAStr.toArray(transactionsAStrSave);
        // Name, caption and type are parallel arrays with one entry per fixed column. They are
        // registered into transactionsNameVal so the fixed columns are formatted alongside the
        // configured ones.
        String[] name = {"Debit", "Credit", "Tax", "Credit_Account", "Debit_Account", "Classification", "State", "Conducted_By", "Split_ID", "Attachments"};
        String[] caption = {"Debit", "Credit", "Tax", "Credit_Account", "Debit_Account", "Classification", "State", "Conducted_By", "Split_ID", "Attachments"};
        String[] type = {"3", "3", "3", "6", "0", "6", "0", "0", "0", "0"};
        configureAttr.addAttrDataFormat(name,
                caption,
                type,
                transactionsNameVal);


        
    }

    /**
     * Starts from every configured widget, then adds the fixed-column widgets under their column
     * names. Conducted_By maps to the customer panel's id field. Attachments has no widget here;
     * setAttachment writes it directly.
     */
    Hashtable createSaveFieldHashTable() {
        Hashtable out =  new Hashtable();
        out.putAll(feildLHTransactionInfo);
        out.put("Debit", debit);
        out.put("Credit", credit);
        out.put("Tax", tax);
        out.put("Credit_Account", accountNuCr);
        out.put("Debit_Account", accountNuDb);
        out.put("Classification", classification);
        out.put("State", stateField);
        out.put("Conducted_By", customerB.getCustomerIdF());
        out.put("Split_ID", splitIDField);
        return out;
    }

    protected transactionsAccDetailsP transactionsAccDetailsP;
    transactionsOrderDetailsP transactionsOrderDetailsP_2;

    /**
     * Always returns the purchase-order variant, bound to this dialog and its current recordId.
     */
    transactionsOrderDetailsP createTransactionsOrderDetailsP() {
        return new transactionsPurchOrderDetailsP(recordId, this);
    }
    transactionsWrkOrderDetailsP transactionsWrkOrderDetailsP;

    /**
     * setupAPanel fills feildLHTransactionInfo with one widget per configured caption. initDataSet
     * seeds the data map with every save attribute, so later lookups by column name find a key.
     */
    protected void init() {
        feildLHTransactionInfo = new Hashtable(transactionsCStr.length);
        dtaHTransactionInfo = new Hashtable();
        transactions = setupAPanel(transactionsCStr, transactionsTypeInt,
                feildLHTransactionInfo,
                transactionsSlStr,
                transactionsDfStr, "TransactionInfo Details", false, "TransactionInfo");
        Utils.initDataSet(transactionsAStrSave,
                dtaHTransactionInfo);

    }

    /**
     * The id is placed between quotes in the WHERE clause. selectUnique writes the single matching
     * row into dtaHTransactionInfo, replacing the seeded values.
     */
    protected void downloadTheData(String transactionsId) {
        String query = "SELECT * FROM TransactionInfo WHERE Transaction_ID='" +
                transactionsId + "' ";
        useDB.getInstance(dbName);
        useDB.selectUnique(query, dtaHTransactionInfo);
    }

    /**
     * An empty WHERE clause makes writeTextUToDB add a new row, while a saved record gets a WHERE
     * on its Transaction_ID. After an insert, the highest Transaction_ID is taken as the new
     * record's id, but only when recordId is null; an empty-string id stays as it is.
     */
    public void savePPressed(String panelName) {
        String sqlWhere =
                null;
        if (recordId != null && recordId.length() > 0) {
            sqlWhere = " WHERE Transaction_ID='" +
                    recordId + "' ";
        } else {
            sqlWhere = "";
        }

        configureAttr.writeTextUToDB("TransactionInfo",
                transactionsAStrSave,
                transactionsCStrSave,
                feildLHTransactionInfoSave,
                sqlWhere,
                null,
                recordId,
                false,
                false);


        // Runs only after an insert, giving the new row, and any other row whose Split_ID is the
        // text 'null', its own id as Split_ID.
        if (sqlWhere.length() == 0) {
            setTransactionSplitID();
        }
        if (recordId == null) {
            Vector data = new Vector();
            String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(sql, data);
            if (data.size() > 0) {
                recordId = (String) data.elementAt(0);
            } else {
                recordId = "1";
            }
        }

        this.refreshList();
    }

    /**
     * Updates every TransactionInfo row whose Split_ID is the literal string 'null', not only the
     * current one.
     */
    static void setTransactionSplitID() {
        String sql = "UPDATE TransactionInfo SET Split_ID=Transaction_ID WHERE Split_ID='null'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(sql, null);
    }

    /**
     * Creates the header and fixed-column widgets. Debit, credit, tax and subtotal are
     * display-only, and changedByField is preset to the current user name.
     */
    protected void setupTheData() {

        debit = new ANumericField(10);
        subtotal = new ANumericField(10);
        subtotal.setEditable(false);
        debit.setEditable(false);
        credit = new ANumericField(10);
        transactionIdF = new JTextField();
        if (recordId != null) {
            transactionIdF.setText(recordId);
        }
        credit.setEditable(false);
        tax = new ANumericField(10);
        tax.setEditable(false);
        createAccountNuBox();
        createClassBox();
        commentField = new JTextField(10);
        changedByField = new JTextField(10);
        changedByField.setText(setupPrefs.userName);
        changedByField.setEditable(false);
        stateField =
                new JTextField(25);
        stateField.setEditable(false);
        conductedByField =
                new JTextField(10);
        splitIDField =
                new JTextField(25);
    }

    /**
     * Only accounts whose Account_Type is 'Details' are offered for selection.
     */
    protected void downloadTheAccountID() {
        accountIDs = new Vector();
        String query =
                "SELECT Account_Number FROM AccountInfo  WHERE Account_Type='Details'";
        useDB.getInstance(dbName);
        useDB.selectSet(query, accountIDs);
    }

    /**
     * Loads the account list on each call. The credit combo box gets every account and calls
     * AccountNuPressed when its selection changes, while the debit combo box is created empty.
     */
    protected void createAccountNuBox() {
        downloadTheAccountID();
        accountNuCr = new JComboBox();
        for (int i = 0; i < accountIDs.size(); i++) {
            accountNuCr.addItem(accountIDs.elementAt(i));
        }
        accountNuCr.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                AccountNuPressed();
            }
        });
        accountNuDb = new JComboBox();

    }

    /**
     * Declared as Component but always created as a JTextField holding "Generic". The casts in
     * createLeftVertical rely on that.
     */
    void createClassBox() {
        classification = new JTextField();
        ((JTextField) classification).setText("Generic");
    }

    void AccountNuPressed() {
    }

    /**
     * Sums price, tax and cost over all orders linked to this transaction through
     * AccTransactionOrderX. The first row of the result holds the three sums in that order, and
     * the other overload replaces null or empty sums with "0".
     */
    public void createSplitForTransaction() {
        String sql = "SELECT SUM(o.Total_Price), SUM(o.Total_Tax), SUM(o.Cost)  FROM OrdHeader o, AccTransactionOrderX x WHERE x.Order_Number=o.Order_Number " +
                " AND x.Transaction_ID='" + recordId + "'";

        Vector res =
                new Vector();

        useDB.getInstance(Utils.dbName);
        useDB.selectSetV(sql, res);
        Vector results =
                (Vector) res.elementAt(0);
        String gross =
                (String) results.elementAt(0);
        String tax =
                (String) results.elementAt(1);
        String cost =
                (String) results.elementAt(2);
        createSplitForTransaction(gross, tax, cost);


    }

    /**
     * The Classification prefix (Sale, Purchase Order or Work Order) picks the default accounts.
     * For a sale with gross 110 and tax 10: receivable debit 110, income credit 100, tax credit
     * 10. For a purchase order the sides swap: payable credit 110, goods purchased debit 100, tax
     * debit 10. Both balance.
     */
    public void createSplitForTransaction(String gross, String tax, String cost) {
        String type = (String) dtaHTransactionInfo.get("Classification");
        if (gross == null || gross.length() == 0) {
            gross = "0";
        }
        if (tax == null || tax.length() == 0) {
            tax = "0";
        }
        if (cost == null || cost.length() == 0) {
            cost = "0";
        }
        String netSaleAccount =
                null;
        String chargesAccount =
                null;
        String taxAccount =
                null;
        String recPayAccount =
                null;
        String incomeAccount =
                null;
        boolean debitB = false;
        boolean taxCredit = true;
        // Net of tax, gross minus tax; 110 and 10 give 100.
        String credit = transactionsOrderDetailsP.netPrice(gross, tax);
        if (type.startsWith("Sale")) {
            taxAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Tax", "Sales");
            recPayAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Receivables", "Sales");
            incomeAccount =
                    transactionsOrderDetailsP.getDefaultAccount("(Income)", "Sales");
            debitB = false;
            taxCredit = true;
        } else if (type.startsWith("Purchase Order")) {
            taxAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Tax", "Purchase Order");

            incomeAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Goods Purchased", "");
            recPayAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Payable", "Purchase Order");
            debitB = true;
            taxCredit = false;
        } else if (type.startsWith("Work Order")) {
            recPayAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Receivables", "Work Order");
            incomeAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Income", "Work Order");
            taxAccount =
                    transactionsOrderDetailsP.getDefaultAccount("Tax", "Work Order");
            debitB = true;
            taxCredit = true;
        }
        SimpleDateFormat df =
                Utils.simpleDateFormat;
        String dateS = df.format(new Date());
        // The income or goods line is always posted at gross minus tax, whatever cost value was
        // passed in.
        cost = NumberUtils.subtractMoney(gross, tax);
        // The debit flag is set again here from the type: true for every classification except
        // Purchase Order. It decides the side of the receivable or payable line, and the income
        // line takes the opposite side.
        debitB = !(type.startsWith("Purchase Order"));
        TransactionUtils.createJournalRecord(recordId, recPayAccount, gross, dateS, debitB);
        TransactionUtils.createJournalRecord(recordId, incomeAccount, cost, dateS, !debitB);
        if (netSaleAccount != null && chargesAccount != null) {
            TransactionUtils.createJournalRecord(recordId, netSaleAccount, cost, dateS, true);
            TransactionUtils.createJournalRecord(recordId, chargesAccount, credit, dateS, false);
        }
        // Tax lines are written only for a non-zero tax, credited for sales and work orders and
        // debited for purchase orders.
        if (NumberUtils.stringToMoney(configureAttr.zeroSubstitute(tax)) != 0) {
            if (!type.startsWith("Purchase Order")) {
                TransactionUtils.createJournalRecord(recordId, taxAccount, tax, dateS, false);
            } else {
                TransactionUtils.createJournalRecord(recordId, taxAccount, tax, dateS, true);
            }
        }

    }

    /**
     * setupTheData and createCustomerB must run first, because createLeftVertical places
     * customerB, transactionIdF and the classification field.
     */
    protected JPanel theHeadPanel() {
        setupTheData();
        createCustomerB();
        JPanel thePanel = new JPanel(new BorderLayout());


        JPanel headPanel = theHeadPanelMain(null, null);

        thePanel.add(headPanel, BorderLayout.CENTER);

        return thePanel;

    }

    protected JPanel theHeadPanelMain(Image image, Color color) {
        JPanel headPanel = new JPanel(new BorderLayout());
        headPanel.setBackground(Color.WHITE);


        headPanel.add(createLeftVertical(), BorderLayout.CENTER);

        return headPanel;
    }

    /**
     * Lays out the customer box, the transaction reference and the classification from left to
     * right, and makes stateField editable.
     */
    protected JPanel createLeftVertical() {

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 20, 10, 10));


        String transactionS = PropNames.getS("bt_transaction");
        String refS = PropNames.getS("bt_transaction_ref");
        String refNameS = PropNames.getS("bt_transaction_ref_name");
        String classS = PropNames.getS("bt_transaction_class");
        transactionS = transactionS.toUpperCase();
        panel.add(GraphDetails.createHorizontalTitledBox(" " + transactionS + " ", "   " + refNameS + "    ", 250, 50, customerB));
        panel.add(new JLabel("           "));
        panel.add(GraphDetails.createTitledBox(refS, 100, 50, transactionIdF));
        panel.add(new JLabel("     "));
        panel.add(GraphDetails.createTitledBox(classS, 100, 50, (JTextField) classification));
        stateField.setEditable(true);

        return panel;

    }

    /**
     * Binds the customer picker to the CONDUCTED_BY column of the TRANSACTIONINFO row identified
     * by TRANSACTION_ID.
     */
    protected void createCustomerB() {
        customerB = new CustomerFieldBtPanel(this, "TRANSACTIONINFO", "TRANSACTION_ID", "CONDUCTED_BY", true, false);
    }

    /**
     * parNames and parValues are pipe-separated lists in the same order: title, id, reference
     * name, date, amount, state, reference and comment. The amount is taken from the Credit
     * column. Null values are joined as the text "null". The journal panel must exist, which holds
     * for saved records and after savePressed.
     */
    public void reportPressed() {
        String transactionIdS = PropNames.getS("bt_report_transaction_id");
        String refNameS = PropNames.getS("bt_transaction_ref_name");
        String transactionDateS = PropNames.getS("bt_transaction_date");
        String amountS = PropNames.getS("bt_payment_amount");
        String stateS = PropNames.getS("bt_payment_state");
        String referenceS = PropNames.getS("bt_transaction_ref");
        String commentS = PropNames.getS("bt_transaction_comment");
        parNames =
                "Title|" + transactionIdS + "|" + refNameS + "|" + transactionDateS + "|" + amountS + "|" + stateS + "|" + referenceS + "|" + commentS + "|";
        String title =
                (String) dtaHTransactionInfo.get("Classification");
        // Falls back to the generic journal report title when the row has no classification.
        if (title == null || title.length() == 0) {
            title = PropNames.getS("bt_report_journal");
        }
        String refName =
                (String) dtaHTransactionInfo.get("Conducted_By");
        String date =
                (String) dtaHTransactionInfo.get("Transaction_Date");
            parValues =

                title + "|" +
                    recordId + "|" +
                    refName + "|" +
                    date + "|" +
                    (String) dtaHTransactionInfo.get("Credit") + "|" +
                    (String) dtaHTransactionInfo.get("State") + "|" +
                    (String) dtaHTransactionInfo.get("Reference") + "|" +
                    (String) dtaHTransactionInfo.get("Comment") + "|";
        reportPressedRCap("transactionDetailsAReport", title, transactionsAccDetailsP.transactionJornalTableModel);
    }

    /**
     * Deletes the transaction row and its rows in the three link tables keyed by Transaction_ID,
     * refreshes the parent list when the parent is a theList, and closes the dialog.
     */
    public void cancelPressed() {
        configureAttr.deleteFromDB("TransactionInfo",
                "Transaction_ID",
                recordId);
        configureAttr.deleteFromDB("AccTransactionX",
                "Transaction_ID",
                recordId);
        configureAttr.deleteFromDB("AccTransactionOrderX",
                "Transaction_ID",
                recordId);
        configureAttr.deleteFromDB("TransactionAccInfoX",
                "Transaction_ID",
                recordId);

        if (theParent instanceof theList) {
            ((theList) theParent).refreshTheList();
        }
        this.closePressed();

    }

    /**
     * Stops with a message unless debit equals credit. Otherwise it marks the state Completed,
     * saves, and closes.
     */
    public void completedPressed() {
        if (!verifyJournal()) {
            AOptionPane.showMessageDialog(desktop,
                    " Debit and Credit are not equal,\n cannot Confirm ");
            return;
        }
        this.stateField.setText("Completed");

        savePPressed("TransactionInfo Details");

        this.closePressed();
    }

    /**
     * Goes through the 12-, 13- and 15-argument overloads in turn with no date, typeBill and
     * taxDebit true, no conductedBy and no prefix. It ends in TransactionUtils.createTransaction
     * with adjustBalance true and a final flag of true.
     */
    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, String paymentId) {
        return createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, paymentId, null, true, true);
    }

    /**
     * Single-account form with no tax account and a zero tax. It goes through the 15-argument
     * createTransactionNoAudit, which passes false as the final TransactionUtils flag.
     */
    public static String createTransactionNoAudit(String debitAcc, String creditAcc, String totalAmount, String comment, String reference, String classif, java.util.Date theDate, boolean adjustBalance) {
        return createTransactionNoAudit(debitAcc, creditAcc, "", totalAmount, "0", comment, reference, classif, null, theDate, true, true, "", null, adjustBalance);
    }

    /**
     * Same defaults as the no-audit variant above, but calls TransactionUtils directly with a
     * final flag of true.
     */
    public static String createTransaction(String debitAcc, String creditAcc, String totalAmount, String comment, String reference, String classif, java.util.Date theDate, boolean adjustBalance) {

        return TransactionUtils.createTransaction(debitAcc, creditAcc, "", totalAmount, "0", comment, reference, classif, null, theDate, true, true, "", null, adjustBalance, null, true);
    }

    /**
     * Forwards with taxDebit true.
     */
    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, String paymentId, java.util.Date theDate, boolean typeBill) {
        return createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, paymentId, theDate, typeBill, true);
    }

    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, String paymentId, java.util.Date theDate, boolean typeBill, boolean taxDebit) {
        return createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, paymentId, theDate, typeBill, taxDebit, null);
    }

    /**
     * Forwards with no prefix; the wider overload passes a null last argument to
     * TransactionUtils.createTransactionRecord.
     */
    public static String createTransactionRecord(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, java.util.Date theDate, String conductedBy) {
        return createTransactionRecord(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, theDate, conductedBy, null);
    }

    public static String createTransactionRecord(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, java.util.Date theDate, String conductedBy, String prefix) {
        return TransactionUtils.createTransactionRecord(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, theDate, conductedBy, prefix, null);
    }

    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, String paymentId, java.util.Date theDate, boolean typeBill, boolean taxDebit, String conductedBy) {
        return createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, paymentId, theDate, typeBill, taxDebit, conductedBy, null, true);
    }

    /**
     * Every createTransaction overload ends in this TransactionUtils call or the one at 646, both
     * with a final flag of true. Only createTransactionNoAudit passes false.
     */
    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, String paymentId, java.util.Date theDate, boolean typeBill, boolean taxDebit, String conductedBy, String prefix, boolean adjustBalance) {

        return TransactionUtils.createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, paymentId, theDate, typeBill, taxDebit, conductedBy, prefix, adjustBalance, null, true);
    }

    public static String createTransactionNoAudit(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, String paymentId, java.util.Date theDate, boolean typeBill, boolean taxDebit, String conductedBy, String prefix, boolean adjustBalance) {

        return TransactionUtils.createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif, paymentId, theDate, typeBill, taxDebit, conductedBy, prefix, adjustBalance, null, false);
    }

    /**
     * Builds the setting name as "<default_> <type>", so ("Tax", "Sales") looks up "Sales Tax" and
     * ("Goods Purchased", "") looks up "Goods Purchased". default_ must not be null.
     */
    public static String getDefaultAccount(String type, String default_) {
        String accountNu = new String();
        String name = new String();
        if (default_.length() == 0) {
            name = type;
        } else {
            name = default_ + " " + type;
        }

        accountNu = posPropUtils.getInstance().getGParam(name);
        return accountNu;
    }

    public static String getDefaultAccount(String name) {
        return posPropUtils.getInstance().getGParam(name);
    }

    /**
     * Gross minus tax through NumberUtils money arithmetic.
     */
    static String netPrice(String grossPrice, String tax) {
        return NumberUtils.subtractMoney(grossPrice, tax);
    }

    /**
     * Treats null or empty input as zero and returns the larger value formatted by showMoney; "5"
     * and "" give the formatted 5.
     */
    static String maxPrice(String price1, String price2) {
        if (price1 == null || price1.length() == 0) {
            price1 = "0";
        }
        if (price2 == null || price2.length() == 0) {
            price2 = "0";
        }
        String netPriceS =
                NumberUtils.showMoney(Math.max(NumberUtils.stringToMoney(price1), NumberUtils.stringToMoney(price2)));
        return netPriceS;

    }

    /**
     * Fails and shows a message only when either account is null; empty strings pass.
     */
    static boolean checkOrderTransactionAccounts(String incomeAccount, String recPayAccount) {
        if (incomeAccount == null || recPayAccount == null) {
            AOptionPane.showMessageDialog(" Income and Recievable Accounts " +
                    " have not been defined \n To use the feature " +
                    " please specify Accounts " +
                    " in the Admin Panel");
            return false;
        }
        return true;
    }

    /**
     * No payment account and no cost, so the purchase path uses the default payable account and no
     * stock lines are added.
     */
    public static Hashtable prepareJournalData(String type, String saleAmountG, String chargesG, String discount, String tax, boolean grossCalculated) {
        return prepareJournalData(type, null, saleAmountG, null, chargesG, discount, tax, grossCalculated);
    }

    /**
     * Net sale amount is gross minus charges plus discount minus tax. With sale 110, charges 5,
     * discount 2 and tax 10 it is 97. When grossCalculated is false, transactionAmount is sale
     * plus charges minus discount, which is 113 here. An account is added only when its setting is
     * non-empty, and each account is always added together with its amount, so the vectors stay
     * aligned.
     */
    public static Hashtable prepareJournalData(String type, String paymentAccount, String saleAmountG, String costAmount, String chargesG, String discount, String tax, boolean grossCalculated) {

        String transactionAmount = saleAmountG;
        if (!grossCalculated) {
            transactionAmount = NumberUtils.addMoney(transactionAmount, chargesG);
            transactionAmount = NumberUtils.subtractMoney(transactionAmount, discount);
        }
        String chargesAccount =
                null;
        String netSaleAccount =
                null;
        String discountAccount =
                null;
        String stockOnHandAccount =
                "1-1400";
        String taxAccount =
                null;
        String recPayAccount =
                null;
        String incomeAccount =
                null;
        String grossAmmountG =
                saleAmountG;
        String saleNetAmountG =
                NumberUtils.subtractMoney(grossAmmountG, chargesG);
        saleNetAmountG =
                NumberUtils.addMoney(saleNetAmountG, discount);
        saleNetAmountG =
                NumberUtils.subtractMoney(saleNetAmountG, tax);
        String transactionId =
                "";
        Vector debitAccV =
                new Vector();
        Vector creditAccV =
                new Vector();
        Vector debitAmountV =
                new Vector();
        Vector creditAmountV =
                new Vector();
        String tpStr =
                "Order";
        // Sale and Work Order with the numbers above: credits are charges 5, tax 10 and net 97;
        // debits are discount 2 and receivable 110. Both sides total 112.
        if (type.equals("Sale") || type.equals("Work Order")) {
            chargesAccount =
                    getDefaultAccount("Charges", "Sales");
            taxAccount =
                    getDefaultAccount("Tax", "Sales");
            discountAccount =
                    getDefaultAccount("Discount", "Sales");
            // startsWith is called before the null check below, so the discount setting must
            // return a non-null string here. Any value not starting with "4-" is replaced by the
            // fixed account.
            if (!discountAccount.startsWith("4-")) {
                discountAccount = "4-4000";
            }
            recPayAccount =
                    getDefaultAccount("Receivables", "Sales");
            netSaleAccount =
                    getDefaultAccount("Net", "Sales");


            if (chargesAccount != null && chargesAccount.length() > 0) {

                creditAccV.add(chargesAccount);
                creditAmountV.add(chargesG);
            }

            if (discountAccount != null && discountAccount.length() > 0) {

                debitAccV.add(discountAccount);
                debitAmountV.add(discount);
            }
            if (taxAccount != null && taxAccount.length() > 0) {

                creditAccV.add(taxAccount);
                creditAmountV.add(tax);
            }
            if (netSaleAccount != null && netSaleAccount.length() > 0) {

                creditAccV.add(netSaleAccount);
                creditAmountV.add(saleNetAmountG);
            }
            if (recPayAccount != null && recPayAccount.length() > 0) {

                debitAccV.add(recPayAccount);
                debitAmountV.add(grossAmmountG);
            }
            // When a cost is given and a goods-purchased account is set, the cost is credited to
            // the fixed stock account and debited to goods purchased, which moves stock into the
            // cost of goods sold.
            chargesAccount =
                    getDefaultAccount("Goods Purchased", "");
            if (costAmount != null && chargesAccount != null && chargesAccount.length() > 0) {


                creditAccV.add(stockOnHandAccount);
                creditAmountV.add(costAmount);
                debitAccV.add(chargesAccount);
                debitAmountV.add(costAmount);
            }
        } else if (type.equals("Sale Return")) {
            chargesAccount =
                    getDefaultAccount("Charges", "Sales");
            taxAccount =
                    getDefaultAccount("Tax", "Sales");
            discountAccount =
                    getDefaultAccount("Discount", "Sales");
            if (!discountAccount.startsWith("4-")) {
                discountAccount = "4-4000";
            }
            recPayAccount =
                    "1-1600";
            netSaleAccount =
                    getDefaultAccount("Net", "Sales");

            if (chargesAccount != null && chargesAccount.length() > 0) {
                debitAccV.add(chargesAccount);
                debitAmountV.add(chargesG);
            }

            if (discountAccount != null && discountAccount.length() > 0) {

                creditAccV.add(discountAccount);
                creditAmountV.add(discount);
            }
            if (taxAccount != null && taxAccount.length() > 0) {
                debitAccV.add(taxAccount);
                debitAmountV.add(tax);

            }
            if (netSaleAccount != null && netSaleAccount.length() > 0) {

                debitAccV.add(netSaleAccount);
                debitAmountV.add(saleNetAmountG);
            }
            if (recPayAccount != null && recPayAccount.length() > 0) {

                creditAccV.add(recPayAccount);
                creditAmountV.add(grossAmmountG);
            }

            chargesAccount =
                    getDefaultAccount("Goods Purchased", "");
            if (costAmount != null && chargesAccount != null && chargesAccount.length() > 0) {
                debitAccV.add(stockOnHandAccount);
                debitAmountV.add(costAmount);
                creditAccV.add(chargesAccount);
                creditAmountV.add(costAmount);
            }
        } else if (type.equals("Purchase Order") || type.equals("Purchase")) {
            chargesAccount =
                    getDefaultAccount("Charges", "Purchase");
            taxAccount =
                    getDefaultAccount("Tax", "Purchase");
            incomeAccount =
                    getDefaultAccount("Goods Purchased", "");
            discountAccount =
                    getDefaultAccount("Discount", "Purchase");
            recPayAccount =
                    paymentAccount == null ? getDefaultAccount("Payable", "Purchase") : paymentAccount;


            if (chargesAccount != null && chargesAccount.length() > 0) {

                debitAccV.add(chargesAccount);
                debitAmountV.add(chargesG);
            }

            if (incomeAccount != null && incomeAccount.length() > 0) {

                debitAccV.add(incomeAccount);
                debitAmountV.add(saleNetAmountG);
            }
            if (taxAccount != null && taxAccount.length() > 0) {

                debitAccV.add(taxAccount);
                debitAmountV.add(tax);
            }
            if (recPayAccount != null && recPayAccount.length() > 0) {
                creditAccV.add(recPayAccount);
                creditAmountV.add(grossAmmountG);
            }
            if (discountAccount != null && discountAccount.length() > 0) {

                creditAccV.add(discountAccount);
                creditAmountV.add(discount);
            }
        }
        // Any other type leaves all four vectors empty, and callers then write no journal lines.
        Hashtable out = new Hashtable();
        out.put("DebitNames", debitAccV);
        out.put("CreditNames", creditAccV);
        out.put("DebitValues", debitAmountV);
        out.put("CreditValues", creditAmountV);
        Vector transactionAmountV = new Vector();
        transactionAmountV.add(transactionAmount);
        out.put("transactionAmount", transactionAmountV);
        return out;
    }

    /**
     * Returns null when there is no expense account. Otherwise it debits the expense account with
     * gross minus tax, debits the purchase-order tax account with the tax, and credits the payable
     * or given payment account with the gross. Gross 110 and tax 10 give debits 100 and 10 against
     * a credit of 110.
     */
    public static Hashtable prepareExpenseJournalData(String expenseAccount, String paymentAccount, String saleAmountG, String costAmount, String chargesG, String discount, String tax, boolean grossCalculated) {
        if (expenseAccount == null) {
            return null;
        }
        String transactionAmount = saleAmountG;
        if (!grossCalculated) {
            transactionAmount = NumberUtils.addMoney(transactionAmount, chargesG);
            transactionAmount = NumberUtils.subtractMoney(transactionAmount, discount);
        }
        String grossAmmountG =
                saleAmountG;
        String saleNetAmountG =
                NumberUtils.subtractMoney(grossAmmountG, chargesG);
        saleNetAmountG =
                NumberUtils.addMoney(saleNetAmountG, discount);
        saleNetAmountG =
                NumberUtils.subtractMoney(saleNetAmountG, tax);
        String transactionId =
                "";
        Vector debitAccV =
                new Vector();
        Vector creditAccV =
                new Vector();
        Vector debitAmountV =
                new Vector();
        Vector creditAmountV =
                new Vector();
        String tpStr =
                "Order";




        String taxAccount =
                getDefaultAccount("Tax", "Purchase Order");

        String recPayAccount =
                paymentAccount == null ? getDefaultAccount("Payable", "Purchase Order") : paymentAccount;


        if (expenseAccount != null && expenseAccount.length() > 0) {

            debitAccV.add(expenseAccount);
            debitAmountV.add(NumberUtils.subtractMoney(grossAmmountG, tax));
        }
        if (taxAccount != null && taxAccount.length() > 0) {

            debitAccV.add(taxAccount);
            debitAmountV.add(tax);
        }
        if (recPayAccount != null && recPayAccount.length() > 0) {
            creditAccV.add(recPayAccount);
            creditAmountV.add(grossAmmountG);
        }
        Hashtable out = new Hashtable();
        out.put("DebitNames", debitAccV);
        out.put("CreditNames", creditAccV);
        out.put("DebitValues", debitAmountV);
        out.put("CreditValues", creditAmountV);
        Vector transactionAmountV = new Vector();
        transactionAmountV.add(transactionAmount);
        out.put("transactionAmount", transactionAmountV);
        return out;
    }

    /**
     * This overload takes chargesG before cost, unlike the eight-argument one, so positional
     * callers must watch the order. It forwards both by name with recalculation on.
     */
    public void createJournalsForTransaction(String type, String paynemtAccount, String saleAmountG, String chargesG, String cost, String discount, String tax) {
        createJournalsForTransaction(type, paynemtAccount, saleAmountG, cost, chargesG, discount, tax, true);
    }

    /**
     * No payment account, so the default payable account is used for purchase types.
     */
    public void createJournalsForTransaction(String type, String saleAmountG, String cost, String chargesG, String discount, String tax) {
        createJournalsForTransaction(type, null, saleAmountG, cost, chargesG, discount, tax, true);
    }

    /**
     * Dates the journal lines with the value of the "Transaction Date" widget and posts them under
     * this dialog's recordId.
     */
    public void createJournalsForTransaction(String type, String paynemtAccount, String saleAmountG, String cost, String chargesG, String discount, String tax, boolean recalculateGross) {
        Date date = ((DateChooserField) feildLHTransactionInfo.get("Transaction Date")).getDate();
        createJournalsForTransaction(type, paynemtAccount, null, saleAmountG, cost, chargesG, discount, tax, recalculateGross, this.recordId, date);
    }

    /**
     * "Bill" uses the expense builder, and every other type uses prepareJournalData. A null
     * result, from a bill with no expense account, writes nothing. Debit lines are written first
     * and credit lines after, all with the same formatted date.
     */
    public static void createJournalsForTransaction(String type, String paynemtAccount, String expenseAccount, String saleAmountG, String cost, String chargesG, String discount, String tax, boolean recalculateGross, String transactionId, Date date) {
        Hashtable accounts;
        if (type.equals("Bill")) {
            accounts = prepareExpenseJournalData(expenseAccount, paynemtAccount, saleAmountG, cost, chargesG, discount, tax, recalculateGross);
        } else {
            accounts = prepareJournalData(type, paynemtAccount, saleAmountG, cost, chargesG, discount, tax, recalculateGross);
        }
        if (accounts == null) {
            return;
        }
        Vector debitAccV =
                (Vector) accounts.get("DebitNames");
        Vector creditAccV =
                (Vector) accounts.get("CreditNames");
        Vector debitAmountV =
                (Vector) accounts.get("DebitValues");
        Vector creditAmountV =
                (Vector) accounts.get("CreditValues");

        SimpleDateFormat df =
                Utils.simpleDateFormat;
        String dateStr = df.format(date);
        for (int i = 0; i < debitAccV.size(); i++) {
            TransactionUtils.createJournalRecord(transactionId, (String) debitAccV.elementAt(i), (String) debitAmountV.elementAt(i), dateStr, true);
        }
        for (int i = 0; i < creditAccV.size(); i++) {
            TransactionUtils.createJournalRecord(transactionId, (String) creditAccV.elementAt(i), (String) creditAmountV.elementAt(i), dateStr, false);
        }

    }

    /**
     * grossCalculated is false, so the stored transaction amount is sale plus charges minus
     * discount. The reference is the order number only when exactly one order is given. The sale
     * amount is stored as Split_ID and the state as Confirmed. An empty id means no row was
     * written, and then no orders are linked.
     */
    public static String createOrderTransaction(Object parent, Vector orderId, String type, String comment, String saleAmountG, String chargesG, String discount, String tax, String cost, String customer) {
        Hashtable accounts =
                prepareJournalData(type, null, saleAmountG, cost, chargesG, discount, tax, false);

        Vector debitAccV =
                (Vector) accounts.get("DebitNames");
        Vector creditAccV =
                (Vector) accounts.get("CreditNames");
        Vector debitAmountV =
                (Vector) accounts.get("DebitValues");
        Vector creditAmountV =
                (Vector) accounts.get("CreditValues");
        Vector transactionAmountV =
                (Vector) accounts.get("transactionAmount");

        String ref =
                "";
        if (orderId.size() == 1) {
            ref =
                    (String) orderId.elementAt(0);
        }
        String paymentId =
                null;
        String splitId =
                saleAmountG;
        String transactionAmount =
                (String) transactionAmountV.elementAt(0);
        String transactionId =
                createTransaction(debitAccV, creditAccV, debitAmountV, creditAmountV, transactionAmount, splitId, tax, comment, ref, type, "Confirmed", customer, paymentId, new Date());
        if (transactionId.length() == 0) {
            return transactionId;
        }
        String tpStr =
                "Order";
        // Work orders are linked under their own type; every other type is linked as "Order".
        if (type.equals("Work Order")) {
            tpStr = "Work Order";
        }
        transactionsOrderDetailsP.attachOrderToTransactions(orderId, true, tpStr);
        return transactionId;
    }

    /**
     * Passes an empty sale amount, so Split_ID keeps the value seeded by initDataSet.
     */
    public static String createTransaction(Vector debitAccV, Vector creditAccV, Vector debitAmountV, Vector creditAmountV, String transactionAmount, String tax, String comment, String reference, String classif, String state, String customer, String paymentId, Date theDate) {
        return createTransaction(debitAccV, creditAccV, debitAmountV, creditAmountV, transactionAmount, "", tax, comment, reference, classif, state, customer, paymentId, theDate);

    }

    /**
     * Returns "" without writing when either side has no accounts. Null classification becomes
     * "Payment" and a null date becomes now. Debit and Credit both hold transactionAmount. The row
     * is written with an id from the GL number template, and its id is then read back from
     * transactionsTableModel.
     */
    public static String createTransaction(Vector debitAccV, Vector creditAccV, Vector debitAmountV, Vector creditAmountV, String transactionAmount, String saleAmount, String tax, String comment, String reference, String classif, String state, String customer, String paymentId, Date theDate) {

        if (debitAccV.size() == 0 || creditAccV.size() == 0) {
            return "";
        }

        String classification = classif;
        if (classification == null) {
            classification = "Payment";
        }
        Date date = theDate != null ? theDate : new Date();
        SimpleDateFormat df =
                Utils.simpleDateFormat;
        String dateStr = df.format(date);
        Hashtable transactionData = new Hashtable();
        Utils.initDataSet(transactionsAStrSave, transactionData);
        transactionData.put("Transaction_Date", dateStr);
        transactionData.put("Status", "Deposited");
        transactionData.put("Reference", reference);
        transactionData.put("Comment", comment);
        transactionData.put("Debit", transactionAmount);
        transactionData.put("Credit", transactionAmount);
        if (saleAmount != null && saleAmount.length() > 0) {
            transactionData.put("Split_ID", saleAmount);
        }
        transactionData.put("Classification", classification);
        transactionData.put("State", state);
        transactionData.put("Conducted_By", customer);
        if (tax == null) {
            tax = "0";
        }
        transactionData.put("Tax", tax);

        configureAttr.writeTextTemplToDB("TransactionInfo", transactionsAStrSave, transactionData, "TRANSACTION_ID",
                NumberUtils.getGLNumberTemplate(), "");
        // The id read back here is used for the payment link and for every journal line below.
        String transactionId = transactionsTableModel.getLastTransactionId();

        if (paymentId != null) {
            attachPaymentToTransaction(paymentId, transactionId);
        }

        for (int i = 0; i < debitAccV.size(); i++) {
            TransactionUtils.createJournalRecord(transactionId, (String) debitAccV.elementAt(i), (String) debitAmountV.elementAt(i), dateStr, true);
        }
        for (int i = 0; i < creditAccV.size(); i++) {
            TransactionUtils.createJournalRecord(transactionId, (String) creditAccV.elementAt(i), (String) creditAmountV.elementAt(i), dateStr, false);
        }

        return transactionId;
    }

    /**
     * Does nothing when either id is null or empty. Otherwise writes one link row whose WHERE
     * clause matches both ids.
     */
    static void attachPaymentToTransaction(String accPaymentId, String transactionId) {
        if (accPaymentId == null || accPaymentId.length() == 0 || transactionId == null || transactionId.length() == 0) {
            return;
        }
        String[] attrStr = {"Transaction_ID", "Payment_Number"};
        String sqlWhere =
                " WHERE Payment_Number='" + accPaymentId + "' AND " +
                "Transaction_ID='" + transactionId + "'";
        Hashtable dta = new Hashtable();
        dta.put("Transaction_ID",
                new String(transactionId));
        dta.put("Payment_Number",
                new String(accPaymentId));
        configureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
    }

    /**
     * Disposes the search windows of whichever sub-panels were created, then the dialog itself.
     */
    public void dispose() {
        if (transactionsOrderDetailsP_2 != null && transactionsOrderDetailsP_2.sListForm != null) {
            transactionsOrderDetailsP_2.sListForm.dispose();
        }
        if (transactionsWrkOrderDetailsP != null && transactionsWrkOrderDetailsP.sListForm != null) {
            transactionsWrkOrderDetailsP.sListForm.dispose();
        }
        if (transactionsAccDetailsP != null && transactionsAccDetailsP.sListForm != null) {
            transactionsAccDetailsP.sListForm.dispose();
        }
        super.dispose();
    }

    /**
     * Compares the two field values with equals, so the values that getValue returns must match
     * exactly for the journal to count as balanced.
     */
    boolean verifyJournal() {
        if (debit.getValue().equals(credit.getValue())) {
            return true;
        }
        return false;
    }

    /**
     * Returns false without saving when the sides differ, or when the state is already Confirmed
     * or Cleared; in the second case the dialog is still closed. Otherwise it saves as Confirmed,
     * reloads the row for its date, updates account balances for that date, adjusts equity,
     * refreshes the list, closes, and returns true.
     */
    public boolean confirmedPressed() {
        boolean res =
                false;
        if (!verifyJournal()) {
            AOptionPane.showMessageDialog(desktop,
                    " Debit and Credit are not equal,\n cannot Confirm ");
            return res;
        }

        if (stateField.getText().equals("Confirmed") || stateField.getText().equals("Cleared")) {
        } else {
            stateField.setText("Confirmed");
            res =
                    true;

            stateField.setText("Confirmed");
            savePPressed("TransactionInfo Details");
            downloadTheData(recordId);
            transactionsAccTableModel.updateAccountBalanceTr(recordId, (String) dtaHTransactionInfo.get("Transaction_Date"));
            AccountInfoDetails.adjustEquityBalance(desktop);
            this.refreshList();


        }
        this.closePressed();
        return res;
    }

    /**
     * The button labelled Cancel calls cancelPressed, which deletes the transaction and its links,
     * while the close button only closes. Register is added only for a new record; Confirm starts
     * hidden, and for a new record Report does too.
     */
    protected JPanel theButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30, 30, 50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel cancelP;
        JButton cancel = new JButton();
        cancelP = Utils.specifyBtn(this, cancel, close);
        cancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);


        JButton report = new JButton();
        reportP = Utils.specifyBtn(this, report, print);
        report.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                reportPressed();
            }
        });
        buttonPanel.add(reportP);

        if (recordId == null) {
            JButton save = new JButton();
            String titleRegister = PropNames.getS("bt_register");
            save1P = Utils.specifyBtn(this, save, titleRegister);
            save.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    savePressed();
                }
            });
            buttonPanel.add(save1P);
        }


        JButton save = new JButton();
        saveP = Utils.specifyBtn(this, save, "<HTML><FONT color='#00FF00'>Confirm</FONT></HTML>");
        save.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                confirmedPressed();
            }
        });
        buttonPanel.add(saveP); saveP.setVisible(false);

        JButton completed = new JButton();
        completedP = Utils.specifyBtn(this, completed, "<HTML><FONT color='#FF0000'>Cancel</FONT></HTML>");
        completed.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                cancelPressed();
            }
        });
        buttonPanel.add(completedP);


        if (recordId == null) {
            reportP.setVisible(false);
            saveP.setVisible(false);

        }
        return buttonPanel;
    }

    /**
     * Every finished state sets readWrite to false and hides both the Confirm and the Cancel
     * button. An empty or other state leaves the buttons as created.
     */
    void setupButtonsVisible() {

        if (stateField.getText().equals("Deposited") ||
                stateField.getText().equals("Confirmed") ||
                stateField.getText().equals("Cleared") ||
                stateField.getText().equals("Completed")) {
            readWrite = false;
            saveP.setVisible(false);

            if (stateField.getText().equals("Confirmed") ||
                    stateField.getText().equals("Cleared")) {
                completedP.setVisible(false);
            } else {
                completedP.setVisible(false);
            }

        } else if (stateField.getText().length() == 0) {
        }


    }

    /**
     * Removes the tab at index 1 unless the state is finished.
     */
    public void removeSplitTab() {
        if (stateField.getText().equals("Confirmed") ||
                stateField.getText().equals("Cleared") ||
                stateField.getText().equals("Completed") ||
                stateField.getText().equals("Deposited")) {
        } else {

            ((JTabbedPane) tabs).remove(1);
        }
    }

    /**
     * Saves, then shows Report and Cancel in place of Register and Confirm. On the first save it
     * builds the journal panel and the search pane before selecting tab 1, so the change listener
     * finds a non-null pane when the selection fires.
     */
    public void savePressed() {
        savePPressed("");
        if (save1P != null) {
            save1P.setVisible(false);
        }
        this.saveP.setVisible(false);

        if (reportP != null) {
            reportP.setVisible(true);
        }
         completedP.setVisible(true);

        if (this.transactionsAccDetailsP == null) {
            this.transactionsAccDetailsP = new transactionsAccDetailsP(this, recordId, readWrite) {

                protected JPanel theListButtonPanel(String panelName) {
                    return theListButtonPanel0(panelName);
                }
            };
            setupAccountInfoListSearchPane();
            ((JTabbedPane) tabs).setSelectedIndex(1);

        }
        this.refreshList();
    }

    /**
     * Binds the account search pane to the journal panel and the current recordId.
     */
    protected void setupAccountInfoListSearchPane() {
        accountInfoListSearchPaneC = new accountInfoListSearchPane("", desktop, transactionsAccDetailsP, recordId);
    }
    accountInfoListSearchPane accountInfoListSearchPaneC;

    /**
     * Selecting tab 0 first forces a change event even when tab 1 is already selected, since
     * selecting the current index fires none, so the search pane is shown.
     */
    void showAccountInfoListSearchPane() {
        ((JTabbedPane) tabs).setSelectedIndex(0);
        ((JTabbedPane) tabs).setSelectedIndex(1);
    }

    /**
     * Does nothing until the search pane exists. Tab 0 puts the head panel in the NORTH area and
     * any other tab puts the search pane there; the one removed first ensures only one of them
     * occupies that area.
     */
    void hideShowSearchList() {
        if (accountInfoListSearchPaneC == null) {
            return;
        }
        if (((JTabbedPane) tabs).getSelectedIndex() == 0) {
            container.remove(accountInfoListSearchPaneC);
            accountInfoListSearchPaneC.setVisible(false);
            container.add(theHeadPanel, BorderLayout.NORTH);
            theHeadPanel.setVisible(true);
        } else {
            container.remove(theHeadPanel);
            theHeadPanel.setVisible(false);
            container.add(accountInfoListSearchPaneC, BorderLayout.NORTH);
            accountInfoListSearchPaneC.setVisible(true);
        }
    }
}
