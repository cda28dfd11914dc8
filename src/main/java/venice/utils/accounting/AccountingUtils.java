package venice.utils.accounting;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Codes stored in the database (account classes and kinds, document, invoice and status types,
 * payment terms, inventory costing) and the localized labels shown for them. encode turns a label
 * back into its code; decode turns a code into its label. A text that is neither passes unchanged.
 */
public class AccountingUtils {

    public static final String INVENTORY_PROCESSING = "Inventory Cost Processing";
    public static final String INVENTORY_STANDARD_COST = "Standard Cost";
    public static final String INVENTORY_WEIGHTED_AVERAGE = "Weighted Average";

    public static String HEADER_L, INVOICE_L, ORDER_L, QUOTE_L, SALE_RECEIPT_L, PURCHASE_L,
            PURCHASE_ORDER_L, BILL_L, STATUS_INPROGRESS_L, STATUS_DELIVRED_L, STATUS_PAID_L,
            TERM_UPON_RECEIPT_L, TERM_DAYS_L, TYPE_DEPOSIT_L, TYPE_PURCHASE_PAYMENT_L;

    static final String[][] ACCOUNT_TYPES = {{"Asset", "bt_acc_asset"}, {"Liability", "bt_acc_liability"},
        {"Equity", "bt_acc_equity"}, {"Income", "bt_acc_income"}, {"Cost of Sales", "bt_acc_cost_of_sales"},
        {"Expenses", "bt_acc_expenses"}, {"Other Income", "bt_acc_other_income"},
        {"Other Expenses", "bt_acc_other_expenses"}};
    static final String[][] ACCOUNT_REC_TYPES = {{"Header", "bt_acc_header"}, {"Details", "bt_acc_details"}};
    static final String[][] INVOICE_TYPES = {{"Invoice", "bt_invoice_type_invoice"}, {"Order", "bt_invoice_type_order"},
        {"Quote", "bt_invoice_type_quote"}, {"Sale Receipt", "bt_invoice_type_sale_receipt"},
        {"Purchase", "bt_invoice_type_purchase"}, {"Purchase Order", "bt_invoice_type_purchase_order"},
        {"Bill", "bt_invoice_type_bill"}, {"Credit Memo", "bt_invoice_type_credit_memo"}};
    static final String[][] INVOICE_STATUS = {{"In Progress", "bt_status_in_progress"},
        {"Delivered", "bt_status_delivered"}, {"Paid", "bt_status_paid"}, {"Part Payment", "bt_status_part_payment"}};
    static final String[][] DOCUMENT_TYPES = {{"Deposit", "bt_doc_deposit"}, {"Payment", "bt_doc_payment"},
        {"Receipt", "bt_doc_receipt"}, {"Transfer", "bt_doc_transfer"}, {"Withdrawal", "bt_doc_withdrawal"},
        {"Sale", "bt_doc_sale"}, {"Sale Paid", "bt_doc_sale_paid"}, {"Sale Payment", "bt_doc_sale_payment"},
        {"Purchase Payable", "bt_doc_purchase_payable"}, {"Purchase Paid", "bt_doc_purchase_paid"},
        {"Purchase Payment", "bt_doc_purchase_payment"}, {"Work Order", "bt_doc_work_order"},
        {"Interest", "bt_doc_interest"}, {"Generic", "bt_doc_generic"}, {"Salary", "bt_doc_salary"}};
    static final String[][] DOCUMENT_STATUS = {{"Confirmed", "bt_doc_confirmed"}, {"Completed", "bt_doc_completed"},
        {"Cleared", "bt_doc_cleared"}, {"Deposited", "bt_doc_deposited"}, {"Cancelled", "bt_doc_cancelled"}};
    static final String[][] TERMS = {{"Upon receipt", "bt_term_upon_receipt"}, {"15 Days", "15"},
        {"30 Days", "30"}, {"60 Days", "60"}};
    static final String[][] TEMPLATES = {{"Report Template", "bt_report_template"},
        {"Pre-cofigured Template", "bt_report_template_predefined"}};

    static Hashtable<String, String> decodeH = new Hashtable<String, String>();
    static Hashtable<String, String> encodeH = new Hashtable<String, String>();

    static {
        setAccountTypes();
        setInvoiceCaptions();
        setDocumentType();
    }

    static void put(String[][] table) {
        for (String[] pair : table) {
            String label = pair[1].startsWith("bt_") ? PropNames.getS(pair[1]) : null;
            if (label == null || label.length() == 0) label = pair[0];
            decodeH.put(pair[0], label);
            encodeH.put(label, pair[0]);
        }
    }

    /** Reloads the labels of account classes and of header and detail accounts. */
    public static void setAccountTypes() {
        put(ACCOUNT_TYPES);
        put(ACCOUNT_REC_TYPES);
        HEADER_L = decodeH.get("Header");
    }

    /** Reloads the labels of invoice types, statuses and payment terms. */
    public static void setInvoiceCaptions() {
        put(INVOICE_TYPES);
        put(INVOICE_STATUS);
        put(TEMPLATES);
        INVOICE_L = decodeH.get("Invoice");
        ORDER_L = decodeH.get("Order");
        QUOTE_L = decodeH.get("Quote");
        SALE_RECEIPT_L = decodeH.get("Sale Receipt");
        PURCHASE_L = decodeH.get("Purchase");
        PURCHASE_ORDER_L = decodeH.get("Purchase Order");
        BILL_L = decodeH.get("Bill");
        STATUS_INPROGRESS_L = decodeH.get("In Progress");
        STATUS_DELIVRED_L = decodeH.get("Delivered");
        STATUS_PAID_L = decodeH.get("Paid");
        TERM_UPON_RECEIPT_L = PropNames.getS("bt_term_upon_receipt");
        if (TERM_UPON_RECEIPT_L == null || TERM_UPON_RECEIPT_L.length() == 0) TERM_UPON_RECEIPT_L = "Upon receipt";
        TERM_DAYS_L = PropNames.getS("bt_term_days");
        if (TERM_DAYS_L == null || TERM_DAYS_L.length() == 0) TERM_DAYS_L = "Days";
    }

    /** Reloads the labels of transaction (document) types and states. */
    public static void setDocumentType() {
        put(DOCUMENT_TYPES);
        put(DOCUMENT_STATUS);
        TYPE_DEPOSIT_L = decodeH.get("Deposit");
        TYPE_PURCHASE_PAYMENT_L = decodeH.get("Purchase Payment");
    }

    static String decode(String in) {
        if (in == null) return "";
        String out = decodeH.get(in);
        return out == null ? in : out;
    }

    static String encode(String in) {
        if (in == null) return "";
        String out = encodeH.get(in);
        return out == null ? in : out;
    }

    public static String decodeAccountType(String in) { return decode(in); }
    public static String decodeAccountRecType(String in) { return decode(in); }
    public static String encodeAccountRecType(String in) { return encode(in); }
    /** Account class or header/detail kind, whichever the text is. */
    public static String decodeAccountTypeRecType(String in) { return decode(in); }
    public static String decodeDocumentType(String in) { return decode(in); }
    public static String encodeDocumentType(String in) { return encode(in); }
    public static String decodeDocumentStatus(String in) { return decode(in); }
    public static String decodeInvoiceType(String in) { return decode(in); }
    public static String encodeInvoiceType(String in) { return encode(in); }
    public static String decodeInvoiceStatus(String in) { return decode(in); }
    public static String encodeInvoiceStatus(String in) { return encode(in); }
    public static String encodeTemplateType(String in) {
        if (in == null) return "";
        for (String[] pair : TEMPLATES) {
            String label = decode(pair[0]);
            if (in.startsWith(label)) return pair[0] + in.substring(label.length());
        }
        return in;
    }

    /** "30 Days" in the user's language back to "30 Days"; "Upon receipt" likewise. */
    public static String encodeTerm(String in) {
        if (in == null) return "";
        if (in.equals(TERM_UPON_RECEIPT_L)) return TERMS[0][0];
        String days = in.replace(TERM_DAYS_L, "").trim();
        for (int i = 1; i < TERMS.length; i++) if (TERMS[i][1].equals(days)) return TERMS[i][0];
        return in;
    }

    /**
     * Simple interest on the account's current balance between two dates at an annual rate in
     * percent, counted by days over a 365-day year.
     */
    /**
     * Runs a query with its values as parameters. Columns come back under their upper-case
     * labels, each with one text per row ("" for NULL).
     */
    static java.sql.Connection getConnection() {
        useDB.getInstance(Utils.dbName);
        return useDB.getConnection();
    }

    public static Hashtable<String, Vector<String>> select(String sql, Object... params) {
        Hashtable<String, Vector<String>> out = new Hashtable<String, Vector<String>>();
        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                for (int c = 1; c <= md.getColumnCount(); c++) out.put(md.getColumnLabel(c).toUpperCase(), new Vector<String>());
                while (rs.next()) {
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        String v = rs.getString(c);
                        out.get(md.getColumnLabel(c).toUpperCase()).add(v == null ? "" : v.trim());
                    }
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return out;
    }

    /**
     * As useDB.selectSet, with the values as parameters: appends each row's value to the Vector
     * kept in out under its column's name (any case). Keys out does not hold are left out.
     */
    public static void fill(Hashtable out, String sql, Object... params) {
        Hashtable<String, Vector<String>> data = select(sql, params);
        for (Object key : out.keySet()) {
            Vector<String> v = data.get(key.toString().toUpperCase());
            if (v != null && out.get(key) instanceof Vector) ((Vector) out.get(key)).addAll(v);
        }
    }

    /** Runs an INSERT, UPDATE or DELETE with its values as parameters; the count of rows. */
    public static int update(String sql, Object... params) {
        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            return ps.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static double calculateInterest(String accountNu, Date dateStart, Date dateEnd, double interest) {
        if (dateStart == null || dateEnd == null || !dateStart.before(dateEnd)) return 0;
        Vector<String> bal = select("SELECT Current_Balance FROM AccountInfo WHERE Account_Number=?",
                accountNu).get("CURRENT_BALANCE");
        double balance = bal == null || bal.isEmpty() ? 0 : NumberUtils.stringToMoney(bal.get(0));
        long days = (dateEnd.getTime() - dateStart.getTime()) / (24L * 3600 * 1000);
        return Math.abs(balance) * interest / 100.0 * days / 365.0;
    }
}
