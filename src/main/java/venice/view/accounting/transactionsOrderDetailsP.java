/*
 * Shows the orders linked to one accounting transaction, lets the user attach or detach orders,
 * and posts new transactions built from orders. The embedded list joins OrdHeader with the
 * AccTransactionOrderX link table, filtered on recordId. An order picked from a confirmed-order
 * list arrives in runChildCommand, which loads it into dtaHOrder and passes it through
 * savePPressed to write the link row. Adding or removing a link adjusts the parent
 * TransactionsDetails totals through updateThePrice; removals subtract the amounts that
 * displayDetails snapshotted into the product fields. The static createOrderTransaction writes one
 * TransactionInfo header and journal records for the receivable or payable, stock, revenue and
 * cost, and tax sides.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.mainFrame;
import venice.view.order.confirmedOrderListA;
import venice.view.order.confirmedPurchOrderListA;
import venice.view.order.theOrderSummaryDetails;
import venice.view.theList;
import venice.view.theListPane;

public class transactionsOrderDetailsP
extends TheDetailsPane {
    /**
     * Order picker, created on the first search and reused by later searches.
     */
    theList sListForm = null;
    // details attributes
    Hashtable dtaHOrder;
    /**
     * Captions, types, defaults, selections and the name map come from the OrdHeaderTransaction
     * layout of OrdHeader, while entryPanelAStr takes attribute names from OrdHeader alone; all
     * are read once when the class loads.
     */
    static String[] entryPanelCStr = configureAttr.getDetCaptionsS("OrdHeader", "OrdHeaderTransaction");
    static String[] entryPanelTypeInt = configureAttr.getDTypeS("OrdHeader", "OrdHeaderTransaction");
    static String[] entryPanelAStr = configureAttr.getDetAttrsS("OrdHeader");
    static String[] entryPanelDfStr = configureAttr.getDDefaultsS("OrdHeader", "OrdHeaderTransaction");
    static String[] entryPanelSlStr = configureAttr.getDSelectionS("OrdHeader", "OrdHeaderTransaction");
    static Hashtable entryPanelNameVal = configureAttr.getAttrData("OrdHeader", "OrdHeaderTransaction");
    protected String dbName = Utils.dbName;

    /**
     * Holds the Order_Number most recently attached by savePPressed.
     */
    String orderId = new String();
    /**
     * Collects every id passed to runChildCommand, repeats included.
     */
    Vector orderIds = new Vector();

    /**
     * Replaced with a new model each time refreshTheLists runs.
     */
    orderTableModelA orderTableModel;

    /**
     * Both constructors run the base setup first and then initI, which needs the fields the base
     * pane provides.
     */
    public transactionsOrderDetailsP(String recordId, Object parent, boolean rw) {
        super(recordId, parent, rw);
        initI();
    }

    public transactionsOrderDetailsP(String recordId, Object parent) {
        super(recordId, parent);
        initI();
    }

    /**
     * Sets Processing_State on every order linked to the given transaction in one statement; both
     * values are placed inside quoted literals in the SQL text.
     */
    static public void updateOrderStatus(String status, String recordId) {
        String sql = "UPDATE OrdHeader SET Processing_State='" + status + "' "
                + "WHERE Order_Number IN "
                + "( SELECT Order_Number FROM AccTransactionOrderX WHERE Transaction_ID='"
                + recordId + "' )";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(sql, null);
    }

    /**
     * init must run first, because setupListEmbedPanel below uses entryPanel, entryPanelA and
     * entryListButtonPanel, which init builds.
     */
    void initI() {
        init();
        // Entry
        String sql = "SELECT p.*  FROM OrdHeader p, AccTransactionOrderX k WHERE  k.Transaction_ID='"
                + recordId + "' AND "
                + " p.Order_Number=k.Order_Number ";
        orderTableModel = new orderTableModelA(sql, true);
        // The list reports a row as an id string with '#'-separated parts; only the first part
        // becomes entryId. For example, "1042#x" sets entryId to "1042" before the details are
        // shown.
        theEntryPanel = new theListPane(orderTableModel) {
            public void runChildCommand(String in, String method) {
                String id[] = in.split("#");
                entryId = id[0];
                transactionsOrderDetailsP.this.displayDetails("Entry");
            }

            // no need for this
            public void setupColumn1Width() {
            }
        };
        entryPanelL = setupListEmbedPanel(theEntryPanel,
                entryPanelA, entryPanel, entryListButtonPanel, entryDetailButtonPanel, "Entry");
        theEntryPanel.setVisible(true);
        entryListButtonPanel.setVisible(true);
        // Both field maps are filled from dtaHEntry, which init has reset through initDataSet, so
        // the list fields and the detail fields start from the same blank values.
        fillTheDataS(feildLHEntry, dtaHEntry, entryPanelNameVal);
        // fill details
        fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);
        add(entryPanelL, BorderLayout.CENTER);

    }

    // attributes
    protected void init() {
        // Entry
        feildLHEntry = new Hashtable(entryPanelCStr.length);
        // The data map is sized by attribute count, and the two field maps are sized by caption
        // count.
        dtaHEntry = new Hashtable(entryPanelAStr.length);
        feildLHEntryDetails = new Hashtable(entryPanelCStr.length);
        // return set of panels
        entryPanel
                = setupLPanel(entryPanelCStr,
                entryPanelTypeInt,
                feildLHEntry,
                entryPanelSlStr,
                entryPanelDfStr,
                "EntryN", 0);
        // The "EntryN" panel fills feildLHEntry, which calculateThePrice(true) reads for a newly
        // picked order. This "Entry" panel fills feildLHEntryDetails, which
        // calculateThePrice(false) reads for an order already shown.
        entryPanelA
                = setupAPanel(entryPanelCStr,
                entryPanelTypeInt,
                feildLHEntryDetails,
                entryPanelSlStr,
                entryPanelDfStr,
                "Entry", false);
        //  button panels
        entryListButtonPanel = theListButtonPanel("Entry");
        // initialize the data sets
        Utils.initDataSet(entryPanelAStr, dtaHEntry);
    }

    // attributes of the transaction/order link table
    static String[] attrStr = {"Transaction_ID", "Order_Number"};

    /**
     * Writes the (recordId, orderId) pair to AccTransactionOrderX, passing a WHERE clause that
     * matches that same pair; only the two attrStr columns are written.
     */
    static public void attachOrderToTransaction(String recordId, String orderId) {
        String accIdA = "Order_Number";
        String where = new String(" WHERE " + accIdA + "='" + orderId + "' AND "
                + "Transaction_ID='" + recordId + "'");
        Hashtable dta = new Hashtable();

        dta.put("Transaction_ID", new String(recordId));
        dta.put("Order_Number", new String(orderId));
        configureAttr.writeTextFToDB("AccTransactionOrderX", attrStr, dta, where);
    }

    // override save to update Order status, atach orders
    protected void savePPressed(String nameIn) {
        // A transaction whose State is Completed, Confirmed or Deposited is read-only. The method
        // shows a message on the parent list's desktop and returns before saving, refreshing or
        // switching lists.
        String st = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
        if (st.equals("Completed")
                    ||st.equals("Confirmed")
                    ||st.equals("Deposited")) {
            AOptionPane.showMessageDialog(((theList) ((TransactionsDetails) theParent).theParent).desktop,
                        "The Transaction information is confirmed and cannot be changed");
            return;
        }

        // No order has been picked in this pane, so the base save handles the pane's own fields.
        if (dtaHOrder == null) {
           // save data 
            super.savePPressed(nameIn);
        } else {
            // attach the selected order
            if (nameIn.equals(new String("EntryN"))) {
                String key = "Order_Number";
                orderId = (String) dtaHOrder.get(key);
                // A missing or empty Order_Number skips the link write, but the lists are still
                // refreshed and shown below.
                if (orderId != null && orderId.length() > 0) {
                    String where = new String(" WHERE " + key + "='" + orderId + "' AND "
                            + "Transaction_ID='" + recordId + "'");
                    // the totals change only when a new order gets linked
                    Vector linked = new Vector();
                    // Checks for an existing link before writing. If the pair was already linked,
                    // the row is rewritten and the totals are left alone, so picking the same
                    // order twice does not count its price twice.
                    useDB.getInstance(Utils.dbName).selectSet(
                            "SELECT Order_Number FROM AccTransactionOrderX" + where, linked);
                    Hashtable dta = new Hashtable();
                    key = "Transaction_ID";
                    dta.put(key, new String(recordId));
                    key = "Order_Number";
                    dta.put(key, new String(orderId));
                    configureAttr.writeTextFToDB("AccTransactionOrderX", attrStr, dta, where);
                    if (linked.isEmpty())
                        updateThePrice(0);
                    // Marks the attached order's record status as Delivered.
                    theOrderSummaryDetails.updateRecordStatus("Delivered","Delivered",orderId);
                    refreshTheLists(nameIn);

                }
            }
        }

        // synchronize the lists
        refreshTheLists(nameIn);
        // show the higher level list
        showTheList(nameIn);
    }

    /**
     * Builds the property key as "entryCat type", or as type alone when entryCat is empty, and
     * returns the global parameter stored under that key. For example, ("Tax","Sales") looks up
     * "Sales Tax" and ("Goods Sold","") looks up "Goods Sold". createOrderTransaction treats a
     * null result as an undefined account.
     */
    public static String getDefaultAccount(String type, String entryCat) {
        String accountNu = new String ();
        String nameS = new String();
        if (entryCat.length() == 0) {
           nameS = type;
        } else {
           nameS = entryCat + " " + type;
        }
        accountNu = posPropUtils.getInstance().getGParam(nameS);
        return accountNu;
    }

    /**
     * Same lookup, but the caller supplies the full key.
     */
    public static String getDefaultAccount( String nameS) {
        String accountNu ;
        accountNu = posPropUtils.getInstance().getGParam(nameS);
        return accountNu;
    }

    /**
     * Treats a null or empty amount as "0" and returns gross minus tax as the string from
     * subtractMoney. For example, "110" and "10" subtract 10 from 110.
     */
    static String netPrice(String totalGross, String totalTax) {
        if (totalGross == null || totalGross.length() == 0) {
            totalGross = "0";
        }
        double dtotalGross = NumberUtils.stringToMoney(totalGross);
        if (totalTax == null || totalTax.length() == 0) {
            totalTax = "0";
        }
        double dtotalTax = NumberUtils.stringToMoney(totalTax);
        DecimalFormat df = new DecimalFormat();
        return NumberUtils.subtractMoney(dtotalGross, dtotalTax);
    }

    // max of two prices
    static String maxPrice(String totalPrice, String totalCost) {
        if (totalPrice == null || totalPrice.length() == 0) {
            totalPrice = "0";
        }
        if (totalCost == null || totalCost.length() == 0) {
            totalCost = "0";
        }
        DecimalFormat df = new DecimalFormat();
        // Returns the larger amount, formatted with a default DecimalFormat, so the result carries
        // locale grouping; in an English locale 1234.5 becomes "1,234.5".
        double netFigure = Math.max(NumberUtils.stringToMoney(totalPrice), NumberUtils.stringToMoney(totalCost));
        return df.format(netFigure);
    }

    // posts the receivable/payable, cost/revenue and tax records for the orders
    public static boolean createOrderTransaction(Object parent, Vector orderId,
            String transactionType,
            String comment,
            String totalPriceS,
            String totalCostS,
            String totalDiscountS,
            String totalTaxS,
            String totalCostSIn,
            String conductedB) {
        // accounts involved
        String salesAccountAId = null,
                recPayAccountAId = null,
                taxAccountAId = null,
                stockAccountAId = null,
                costAccountAId = null;

        boolean debitB = true;
        String recPayS = new String();
        // tax goes to the debit side except for purchase orders
        boolean taxCreditB = true;

        // The price and the cost both have the same tax amount taken off.
        String totalPriceSNT = netPrice(totalPriceS, totalTaxS);
        String totalCostSNT = netPrice(totalCostS, totalTaxS);

        String transacationID = "";
        String totalPriceL = configureAttr.stringSubstitute(totalPriceS, totalCostS);
        String totalCostSL = totalCostSIn;
        // With no explicit cost, the debit figure is the larger of the net price and the net cost.
        // For example, price 110, cost 80 and tax 10 give nets of 100 and 70, so the result is
        // "100".
        if (totalCostSL == null || totalCostSL.length() == 0) {
            totalCostSL = maxPrice(totalPriceSNT, totalCostSNT);
        }


        // Each supported type looks up its own accounts. Any other type leaves every account null
        // and fails the check below, so nothing is written.
        if (transactionType.equals("Sale")) {
            // setup accounts 
            costAccountAId = getDefaultAccount("Goods Sold","");
            salesAccountAId = getDefaultAccount("(Income)","Sales");
            taxAccountAId = getDefaultAccount("Tax","Sales");
            recPayAccountAId = getDefaultAccount( "Receivables","Sales");
            stockAccountAId = getDefaultAccount("Stock on Hand","");
            recPayS = totalPriceL;
            debitB = false;
            taxCreditB = true;

        } else if (transactionType.equals("Purchase Order")) {
            // setup accounts 
            taxAccountAId = getDefaultAccount( "Tax","Purchase Order" );
            stockAccountAId = getDefaultAccount( "Stock on Hand","");
            salesAccountAId = null;
            costAccountAId = null;
            recPayS = totalPriceL;
            debitB = true;
            taxCreditB = false;
            recPayAccountAId = getDefaultAccount("Payable","Purchase Order" );
        } else if (transactionType.equals("Work Order")) {
            // setup accounts
            recPayAccountAId = getDefaultAccount( "Receivables","Work Order" );
            // For work orders, the account used on the stock side comes from the "Work Order
            // (Payable)" parameter.
            stockAccountAId = getDefaultAccount("(Payable)","Work Order" );
            taxAccountAId = getDefaultAccount("Tax","Work Order");
            costAccountAId = getDefaultAccount("Costs","Work Order");
            salesAccountAId = getDefaultAccount("Income","Work Order" );
            recPayS = totalPriceL;
            debitB = false;
            taxCreditB = true;
        }
        // Both the stock-side and receivable/payable accounts must be configured; otherwise the
        // method returns false before anything is written. parent must be a JDesktopPane for this
        // message and for the equity update at the end.
        if (stockAccountAId == null || recPayAccountAId == null) {
            AOptionPane.showMessageDialog((javax.swing.JDesktopPane) parent,
                    " Income and Recievable Accounts  have not been defined \n To use the feature  please specify Accounts  in the Admin Panel");
            return false;
        }

        // One map is reused for every part of the posting; each later put overwrites the value
        // from the part before.
        Hashtable dtaHTrans = new Hashtable();
        SimpleDateFormat dtf = Utils.simpleDateFormat;
        java.util.Date date = new java.util.Date();
        String dateS = dtf.format(date);
        String key = "Transaction_Date";
        dtaHTrans.put(key, dateS);
        key = "Status";
        dtaHTrans.put(key, "Completed");
        key = "Reference";
        String reference = new String();
        // Each order id is followed by '|', so ["A1","A2"] gives "A1|A2|".
        for (int i = 0; i < orderId.size(); i++) {
            reference += (orderId.elementAt(i) + "|");
        }
        dtaHTrans.put(key, reference);
        key = "Comment";
        dtaHTrans.put(key, comment);
        key = "Debit";
        dtaHTrans.put(key, totalCostSL);
        key = "Credit";
        dtaHTrans.put(key, totalPriceSNT);
        key = "Classification";
        dtaHTrans.put(key, transactionType);
        key = "State";
        dtaHTrans.put(key, "Confirmed");
        key = "Conducted_By";
        dtaHTrans.put(key, conductedB);
        key = "Discount";
        dtaHTrans.put(key, totalDiscountS);

        if (recPayAccountAId != null && stockAccountAId != null) {

        // create account receivables or payables
        String recRecPayS = new String();
        String recIncomeS = new String();
        String classification = "";
        boolean recDebitB = false;
        boolean recCreditB = false;
        // For sales and work orders, the receivable goes in Credit_Account and the stock-side
        // account in Debit_Account, with the gross price as Credit. Purchase orders swap both the
        // account columns and the amounts. The classification becomes, for example, "Sale
        // Receivable".
        if (transactionType.equals("Sale") || transactionType.equals("Work Order")) {
            classification = transactionType + " Receivable";
            recIncomeS = "Debit_Account";
            recRecPayS = "Credit_Account";
            recDebitB = false;
            recCreditB = true;
            dtaHTrans.put("Credit", totalPriceL);
            dtaHTrans.put("Debit", totalCostSL);
        } else if (transactionType.equals("Purchase Order")) {
            classification = transactionType + " Payable";
            recIncomeS = "Credit_Account";
            recRecPayS = "Debit_Account";
            recDebitB = true;
            recCreditB = false;
            dtaHTrans.put("Debit", totalPriceL);
            dtaHTrans.put("Credit", totalCostSL);

        }
        dtaHTrans.put("Classification", classification);

        dtaHTrans.put(recRecPayS, recPayAccountAId);
        dtaHTrans.put(recIncomeS, stockAccountAId);

        // write the top record
        configureAttr.writeTextUToDB("TransactionInfo",
                TransactionsDetails.transactionsAStrSave, dtaHTrans, null);

        // get the id of the new transaction
        String sql = "SELECT MAX(Transaction_ID) FROM TransactionInfo ";
        Vector mV = new Vector();
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, mV);
        // The new row's id is read back as the largest Transaction_ID. This relies on no other
        // transaction being written between the insert and this query.
        transacationID = (String) mV.elementAt(0);

        // purchase orders post the payable on the credit side
        boolean cp = !transactionType.startsWith("Purchase Order");
        // The receivable/payable entry and the stock entry always get opposite flags, and purchase
        // orders reverse both.
        TransactionUtils.createJournalRecord(
                transacationID, recPayAccountAId, totalPriceL, dateS, cp);
        TransactionUtils.createJournalRecord(
                transacationID, stockAccountAId, totalCostSL, dateS, !cp);
        // Work-order links go to AccTransactionWrkOrderX and all others go to
        // AccTransactionOrderX.
        String otp = (transactionType.equals("Work Order")) ? "Work Order" : "Order";
        attachOrderToTransactions(orderId, true, otp);
        }

        // write main register
        dtaHTrans.put("Transaction_Date", dateS);
        // Restores the header fields before the revenue/cost part. Debit is now the net price and
        // Credit the cost, the reverse of the initial fill.
        dtaHTrans.put("Status", "Completed");
        dtaHTrans.put("Reference", reference);
        dtaHTrans.put("Comment", comment);
        dtaHTrans.put("Debit", totalPriceSNT);
        dtaHTrans.put("Credit", totalCostSL);
        dtaHTrans.put("Classification", transactionType);
        dtaHTrans.put("State", "Confirmed");
        dtaHTrans.put("Conducted_By", conductedB);
        dtaHTrans.put("Discount", totalDiscountS);

        // check for both revenue and cost accounts
        // since either revenue or cost accounts may be defined
        if ((salesAccountAId != null && costAccountAId != null)) {
            // Only sales and work orders look up both a sales and a cost account, so purchase
            // orders never reach this block. The cost entry is flagged true and the revenue entry
            // false.
            dtaHTrans.put("Credit_Account", costAccountAId);
            dtaHTrans.put("Debit_Account", salesAccountAId);

            String key1 = "Split_ID";
            dtaHTrans.put(key1, transacationID);

            TransactionUtils.createJournalRecord(
                    transacationID, costAccountAId, totalCostSL, dateS, true);
            TransactionUtils.createJournalRecord(
                    transacationID, salesAccountAId, totalPriceSNT, dateS, false);
            // With setFlag false the call only reads the latest id, so no link rows are written
            // here.
            attachOrderToTransactions(orderId, false, "");
        }

        // no tax record for a zero tax
        double taxD = NumberUtils.stringToMoney(configureAttr.zeroSubstitute(totalTaxS));
        // The tax part is skipped when the tax amount parses to zero.
        if (taxD != 0.0) {

        // Purchase orders put the tax in the credit columns and blank the debit side; sales and
        // work orders do the reverse. The tax journal entry below is created with the flag false
        // in both cases.
        if (taxCreditB == false) {
            dtaHTrans.put("Credit_Account", taxAccountAId);
            // increases liabilities/equity if tax is credit
            dtaHTrans.put("Credit", totalTaxS);
            dtaHTrans.put("Debit_Account", "");
            dtaHTrans.put("Debit", "0");
        } else {
            dtaHTrans.put("Debit_Account", taxAccountAId);
            dtaHTrans.put("Debit", totalTaxS);
            dtaHTrans.put("Credit_Account", "");
            dtaHTrans.put("Credit", "0");
        }

        dtaHTrans.put("Classification", transactionType + " Tax");
        // use splitid as parent id

        dtaHTrans.put("Split_ID", transacationID);
        //write tax

        TransactionUtils.createJournalRecord(
                transacationID, taxAccountAId, totalTaxS, dateS, false);
        attachOrderToTransactions(orderId, false, "");
        }
        // update equity data if changed
        AccountInfoDetails.adjustEquityBalance((JDesktopPane) parent);

        TransactionsDetails.setTransactionSplitID();
        return true;
    }

    // attaches the orders to the latest transaction and returns its id
    static String attachOrderToTransactions(Vector orderId, boolean setFlag, String type) {
        // get max key for transaction
        String newKey = new String();
        // The target transaction is whichever row has the largest Transaction_ID. With setFlag
        // false nothing is written and only that id is returned.
        String sql = "SELECT MAX(Transaction_ID) FROM TransactionInfo";
        Vector dtaV = new Vector();
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaV);
        String transacationID = (String) dtaV.elementAt(0);
        if (setFlag) {
            // Any type other than "Order", including an empty string, selects the work-order link
            // table.
            String tableName = (type.equals("Order")) ? "AccTransactionOrderX" : "AccTransactionWrkOrderX";

            // attach orders to transactions
            String orderIdA = "Order_Number";
            for (int i = 0; i < orderId.size(); i++) {
                String ido = (String) orderId.elementAt(i);
                Hashtable dta = new Hashtable();
                dta.put("Transaction_ID", transacationID);
                dta.put("Order_Number", ido);
                String where = new String(" WHERE " + orderIdA + "='" + ido + "' AND "
                        + "Transaction_ID='" + transacationID + "'");
                configureAttr.writeTextFToDB(tableName, attrStr, dta, where);
            }
        }
        return transacationID;
    }

    // override L3
    protected void L3PPressed(String idDA) {
        // Detaching is blocked under the same states as saving, and returns before the link is
        // deleted or the lists are refreshed.
        String st = (String) ((TransactionsDetails) theParent).dtaHTransactionInfo.get("State");
        if (st.equals("Completed")
                    ||st.equals("Confirmed")
                    ||st.equals("Deposited")) {
            AOptionPane.showMessageDialog(((theList) ((TransactionsDetails) theParent).theParent).desktop,
                        "The Transaction information is confirmed and cannot be changed");
            return;
        }

        // Deletes link rows matching only the selected Order_Number, then subtracts the amounts
        // snapshotted when that order was displayed.
        if (idDA.equals("Entry")) {
            configureAttr.deleteFromDB("AccTransactionOrderX", "Order_Number",
                    theEntryPanel.entryId);
                    updateThePrice(1);
        }
        // synchronize the lists
        refreshTheLists(idDA);
    }

    /// buttons
    protected JPanel theLinkedPanelButtonPanel(String panelName, int tab) {
        // Delegates to the variant that builds the linked-panel buttons.
        return theLinkedPanelButtonPanel1(panelName, tab);
    }

    /**
     * Opens the order picker; the chosen order comes back through runChildCommand.
     */
    protected void A2PPressed(String id) {
        // find the sale(purchase or work order)
        OrderSerachPressed();
    }

    /**
     * Sets the table and key that the base displayDetails uses to load the row. The amounts are
     * then read from the detail fields, so the snapshot must come after the fields are filled.
     * updateThePrice cases 1 and 2 subtract this snapshot.
     */
    protected void displayDetails(String panelName) {

        tableNameS = "OrdHeader";
        keyAttrNameS = "Order_Number";
        displayDetails(panelName, entryPanelNameVal);
        double res[] = calculateThePrice(false);
        productPrice = res[0];
        productCost = res[1];
        productTax = res[2];
        productFreight = res[3];
        productDiscount = res[4];
    }

    /**
     * Rebuilds the model from the same join used in initI and swaps in a new sorter, so links
     * written or deleted elsewhere show up.
     */
    public void refreshTheLists(String panel) {
        // recreate table model
        String sql = "SELECT p.*  FROM OrdHeader p, AccTransactionOrderX k WHERE  k.Transaction_ID='"
                + recordId + "' AND "
                + " p.Order_Number=k.Order_Number ";
        orderTableModel = new orderTableModelA(sql, true);
        theEntryPanel.sorter = new TableSorter(orderTableModel);
        theEntryPanel.refreshTheList();
    }

    // list of confirmed orders to pick from
    public void OrderSerachPressed() {
        // The picker is created only once. The desktop comes from the parent's own parent unless
        // the parent is a sale or purchase transaction pane. Only those two parent types create a
        // list, filtered by the selected customer id.
        if (sListForm == null) {
            if (!(theParent instanceof purchaseTrDetails) && !(theParent instanceof saleTrDetails)) {
                desktop = ((theList) ((TheDetails) theParent).theParent).desktop;
            }

            if (theParent instanceof saleTrDetails) {
                saleTrDetails ttr = (saleTrDetails) theParent;
                sListForm = confirmedOrderListA.createTheList(ttr.customerB.getIdText(), desktop, this);
            } else if (theParent instanceof purchaseTrDetails) {
                purchaseTrDetails ttr = (purchaseTrDetails) theParent;
                sListForm = confirmedPurchOrderListA.createTheList(ttr.customerB.getIdText(), desktop, this);
            }
            desktop.add(sListForm, mainFrame.DOCLAYER);
        }
        // set return form
        sListForm.setTheDetails(this);
        // Docks the picker at the top-left, as wide as the parent details pane.
        sListForm.setLocation(0, 0);
        // height 180
        sListForm.setSize(((TheDetails) theParent).getWidth(), 180);
        sListForm.setVisible(true);

    }

    // an order was picked from the list
    public void runChildCommand(String in, String method) {
        // Loads the picked OrdHeader row into a fresh map and fills the "EntryN" fields, so
        // calculateThePrice(true) reads this order. It then saves with "EntryN" to attach the
        // order.
        orderIds.add(in);
        dtaHOrder = new Hashtable();
        Utils.initDataSet(entryPanelAStr, dtaHOrder);
        String tableName = "OrdHeader";
        String key = "Order_Number";
        downloadUniqueRecord(key, in, tableName, dtaHOrder);
        fillTheDataS(feildLHEntry, dtaHOrder, entryPanelNameVal);
        savePPressed("EntryN");
    }

    // updating header transaction
    void updateTransactionValues() {
        // Adds the order's Total_Price to the parent's debit and sets credit to the same sum. For
        // example, debit 50 and an order of "20.00" make both 70. An empty Total_Price leaves the
        // fields and the conducted-by name unchanged.
        TransactionsDetails td = (TransactionsDetails) theParent;
        String orderValue = (String) dtaHOrder.get("Total_Price");
        String conducterdBy = (String) dtaHOrder.get("Customer");
        conducterdBy = customerTableModel.getCustomerName(conducterdBy);
        if (orderValue.length() > 0) {
            double dval1 = NumberUtils.stringToMoney(orderValue);
            double dval2 = td.debit.getValue();

            dval2 += dval1;
            td.debit.setValue(dval2);
            td.credit.setValue(dval2);
            td.conductedByField.setText(conducterdBy);
        }
    }

    // price vector for c undo
    double productPrice = 0;
    /**
     * Amounts of the order last shown in the details panel; removing or updating that order
     * subtracts them from the transaction.
     */
    double productCost = 0;
    double productTax = 0;
    double productFreight = 0;
    double productDiscount = 0;

    /**
     * out selects the change to the totals: 0 adds a newly picked order, 1 removes the last
     * snapshot, 2 replaces the snapshot with the current detail values, and any other value keeps
     * the totals. Debit and credit are both set to price minus discount plus freight. For example,
     * debit 100 and an added order of 50 with freight 5 and discount 2 give 153, assuming no
     * earlier freight or discount.
     */
    public void updateThePrice(int out) {
        TransactionsDetails td = (TransactionsDetails) theParent;
        // make sure fields are not editable
        td.credit.setEditable(false);
        td.subtotal.setEditable(false);
        td.tax.setEditable(false);

        // When no order has been picked in this pane, the customer name, the customer data and
        // orderIds are left as they are.
        if (dtaHOrder != null) {
            String conducterdBy = (String) dtaHOrder.get("Customer");
            conducterdBy = customerTableModel.getCustomerName(conducterdBy);
            td.conductedByField.setText(conducterdBy);
        }

        // debit and
        double oldPrice = td.debit.getValue();
        double oldCost = td.debit.getValue();
        double oldTax = td.tax.getValue();
        double oldFreight = td.freightD;
        double oldDiscount = td.discountD;

        double updatedPrice = oldPrice;//debit/credit
        double updatedCost = oldCost;//subtotal;=debit/credit
        double updatedTax = oldTax;//tax
        double updatedFreight = oldFreight;
        double updatedDiscount = oldDiscount;

        double currentPrice = 0.0;
        double currentCost = 0.0;
        double currentTax = 0.0;

        double res[] = {0.0, 0.0, 0.0, 0.0, 0.0};
        switch (out) {
            // new price - calculate price
            case 0:
                 res = calculateThePrice(true);
                 currentPrice = res[0];
                 currentCost = res[1];
                 currentTax = res[2];
                 double currentFreight = res[3];
                 double currentDiscount = res[4];
                 // calculate the difference
                 updatedPrice = oldPrice + currentPrice;
                 updatedCost = oldCost + currentCost;
                 updatedTax = oldTax + currentTax;
                 updatedFreight = oldFreight + currentFreight;
                 updatedDiscount = oldDiscount + currentDiscount;
                break;
            case 1:
                updatedPrice = oldPrice - productPrice;
                updatedCost = oldCost - productCost;
                updatedTax = oldTax - productTax;
                updatedFreight = oldFreight - productFreight;
                updatedDiscount = oldDiscount - productDiscount;
                break;
            // updated price
            case 2:
                 res = calculateThePrice(false);
                 currentPrice = res[0];
                 currentCost = res[1];
                 currentTax = res[2];
                 currentFreight = res[3];
                 currentDiscount = res[4];
                 // add the differnce
                 updatedPrice = oldPrice + currentPrice - productPrice;
                 updatedCost = oldCost + currentCost - productCost;
                 updatedTax = oldTax + currentTax - productTax;
                 updatedFreight = oldFreight + currentFreight - productFreight;
                 updatedDiscount = oldDiscount + currentDiscount - productDiscount;
                break;
            case -1:
            default:
                break;
        }

        td.debit.setValue(updatedPrice - updatedDiscount + updatedFreight);
        td.credit.setValue(updatedPrice - updatedDiscount + updatedFreight);

        // update displayed values
        td.tax.setValue(updatedTax);
        // update values stored in the panels
        td.freightD = updatedFreight;
        td.discountD = updatedDiscount;

        // add purchase/sale order to transaction
        if (dtaHOrder != null) {
            String orderId = (String) dtaHOrder.get("Order_Number");
            String customerId = (String) dtaHOrder.get("Customer");
            td.customerB.downloadTheCustomerData(customerId);
            if (orderId != null && orderId.length() > 0) {
                // Case 0 records the picked id and case 1 drops the list's selected entry; case 2
                // leaves orderIds as it is.
                if (out == 0) {
                    td.orderIds.add(orderId);
                } else if (out == 1) {
                    td.orderIds.remove(theEntryPanel.entryId);
                }
            }
        }
        // Saves the parent transaction, so every change to the totals is persisted straight away.
        td.savePPressed("");
    }

    /**
     * Returns [price, price minus tax, tax, freight, discount]. newF picks the newly picked
     * order's fields or the detail fields. For example, Total Price 110 and Total Tax 10 give 110,
     * 100 and 10 as the first three values.
     */
    protected double[] calculateThePrice(boolean newF) {
        double currentAmmount[] = {0.0, 0.0, 0.0, 0.0, 0.0};
        Hashtable dtaF;
        dtaF = (newF == true) ? feildLHEntry : feildLHEntryDetails;

        currentAmmount[0] = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Total Price")));
        currentAmmount[2] = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Total Tax")));
        currentAmmount[1] = currentAmmount[0] - currentAmmount[2];
        currentAmmount[3] = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Freight")));
        currentAmmount[4] = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Discount")));
        return currentAmmount;
    }
}
