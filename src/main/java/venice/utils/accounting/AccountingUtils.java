package venice.utils.accounting;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.accounting.PayrollTaxTableModel;
import venice.view.configureAttr;

/**
 * Codes stored in the database (account classes and kinds, document, invoice and status types,
 * payment terms, inventory costing) and the localized labels shown for them. encode turns a label
 * back into its code; decode turns a code into its label. A text that is neither passes unchanged.
 * Account turnover over a period, and payroll deductions (tax, other deductions and
 * superannuation) taken from the PAYROLLTAX table.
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

    /**
     * Sums of Balance_Change per account in AccTransactionX between two dates (inclusive).
     * accNumbers is a quoted, comma-separated list for an SQL IN clause. Each entry holds
     * ACCOUNT_NUMBER and BALANCE. With absolute true the sums are given as magnitudes. The
     * classification names the kind of the accounts; it does not filter them.
     */
    public static ArrayList<HashMap<String, String>> accountIncrements(String startDate, String endDate,
            String accNumbers, String classification, boolean absolute) {
        ArrayList<HashMap<String, String>> out = new ArrayList<HashMap<String, String>>();
        if (accNumbers == null || accNumbers.trim().length() == 0) return out;
        Vector<String> numbers = new Vector<String>();
        Vector<Object> params = new Vector<Object>();
        for (String n : accNumbers.split(",")) {
            n = n.trim();
            if (n.startsWith("'") && n.endsWith("'") && n.length() > 1) n = n.substring(1, n.length() - 1);
            if (n.length() == 0) continue;
            numbers.add("?");
            params.add(n.replace("''", "'"));
        }
        String sql = "SELECT Account_Number, SUM(Balance_Change) AS BALANCE FROM AccTransactionX WHERE Account_Number IN ("
                + String.join(", ", numbers) + ") AND Transaction_ID IS NOT NULL ";
        if (startDate != null && startDate.length() > 0) {
            sql += " AND Transaction_Date >= ? ";
            params.add(startDate);
        }
        if (endDate != null && endDate.length() > 0) {
            sql += " AND Transaction_Date <= ? ";
            params.add(endDate);
        }
        sql += " GROUP BY Account_Number ";
        Hashtable<String, Vector<String>> data = AccountingUtils.select(sql, params.toArray());
        Vector<String> accV = data.get("ACCOUNT_NUMBER");
        Vector<String> balV = data.get("BALANCE");
        for (int i = 0; i < accV.size(); i++) {
            double val = NumberUtils.stringToMoney(balV.get(i));
            if (absolute) val = Math.abs(val);
            HashMap<String, String> entry = new HashMap<String, String>();
            entry.put("ACCOUNT_NUMBER", accV.get(i));
            entry.put("BALANCE", NumberUtils.showMoney(val));
            out.add(entry);
        }
        return out;
    }

    public static ArrayList<HashMap<String, String>> accountIncrements(String startDate, String endDate,
            String accNumbers, String classification) {
        return accountIncrements(startDate, endDate, accNumbers, classification, false);
    }

    /** Total of accountIncrements over all the listed accounts. */
    public static String accountIncrementsS(String startDate, String endDate, String accNumbers,
            String classification, boolean absolute) {
        double total = 0;
        for (HashMap<String, String> entry : accountIncrements(startDate, endDate, accNumbers, classification, absolute)) {
            total += NumberUtils.stringToMoney(entry.get("BALANCE"));
        }
        return NumberUtils.showMoney(total);
    }

    static int workingDaysPerYear() {
        String s = configureAttr.readSetting("PAYROLL_DAYS_IN_YEAR");
        return (s != null && s.length() > 0) ? NumberUtils.stringToInt(s) : 261;
    }

    static double hoursPerWorkingDay() {
        String s = configureAttr.readSetting("PAYROLL_HOURS_IN_DAY");
        return (s != null && s.length() > 0) ? NumberUtils.stringToMoney(s) : 8.0;
    }

    /**
     * Deductions on payAmount for a yearly income of annualAmount. TAX rows are marginal brackets:
     * each taxes the part of the yearly income above its THRESHOLD at its PERCENTAGE, up to the
     * next bracket's threshold; the yearly tax is then taken in the share payAmount has of the
     * year. DEDUCTION rows take their percentage of payAmount once the yearly income passes their
     * threshold, each under "DEDUCTION|name" and all together under "DEDUCTION". SUPER rows add
     * their percentage of payAmount under SUPER; when the pay includes super, that part is
     * separated out of payAmount first.
     */
    static Hashtable<String, Double> deductions(double annualAmount, double payAmount, boolean superIncluded) {
        Hashtable<String, Vector<String>> data = PayrollTaxTableModel.getTheData();
        Vector<String> names = data.get("TAX_NAME");
        Vector<String> types = data.get("TAX_TYPE");
        Vector<String> thresholds = data.get("THRESHOLD");
        Vector<String> rates = data.get("PERCENTAGE");
        double superRate = 0;
        for (int i = 0; i < names.size(); i++) {
            if (PayrollTaxTableModel.SUPER.equals(types.get(i))) superRate += NumberUtils.stringToMoney(rates.get(i));
        }
        double superD = 0;
        if (superIncluded && superRate > 0) {
            superD = payAmount * superRate / (100 + superRate);
            payAmount -= superD;
            annualAmount = annualAmount * 100 / (100 + superRate);
        } else {
            superD = payAmount * superRate / 100;
        }
        Vector<double[]> brackets = new Vector<double[]>();
        double deductionD = 0;
        Hashtable<String, Double> out = new Hashtable<String, Double>();
        for (int i = 0; i < names.size(); i++) {
            double threshold = NumberUtils.stringToMoney(thresholds.get(i));
            double rate = NumberUtils.stringToMoney(rates.get(i));
            if (PayrollTaxTableModel.TAX.equals(types.get(i))) {
                brackets.add(new double[]{threshold, rate});
            } else if (PayrollTaxTableModel.DEDUCTION.equals(types.get(i)) && annualAmount > threshold) {
                double val = payAmount * rate / 100;
                out.put("DEDUCTION|" + names.get(i), val);
                deductionD += val;
            }
        }
        brackets.sort((a, b) -> Double.compare(a[0], b[0]));
        double annualTax = 0;
        for (int i = 0; i < brackets.size(); i++) {
            double from = brackets.get(i)[0];
            double to = i + 1 < brackets.size() ? brackets.get(i + 1)[0] : Double.MAX_VALUE;
            if (annualAmount > from) annualTax += (Math.min(annualAmount, to) - from) * brackets.get(i)[1] / 100;
        }
        double taxD = annualAmount > 0 ? annualTax * payAmount / annualAmount : 0;
        out.put("TAX", Math.round(taxD * 100) / 100.0);
        out.put("DEDUCTION", Math.round(deductionD * 100) / 100.0);
        out.put("SUPER", Math.round(superD * 100) / 100.0);
        return out;
    }

    /** dailyAmount is the pay for one working day. */
    public static Hashtable<String, Double> calculatePayrollPayments(double dailyAmount, double payAmount, boolean superIncluded) {
        return deductions(dailyAmount * workingDaysPerYear(), payAmount, superIncluded);
    }

    /** annualAmount is the pay for a year. */
    public static Hashtable<String, Double> calculatePayrollPaymentsA(double annualAmount, double payAmount, boolean superIncluded) {
        return deductions(annualAmount, payAmount, superIncluded);
    }

    /** hourlyAmount is the pay for one hour. */
    public static Hashtable<String, Double> calculatePayrollPaymentsH(double hourlyAmount, double payAmount, boolean superIncluded) {
        return deductions(hourlyAmount * workingDaysPerYear() * hoursPerWorkingDay(), payAmount, superIncluded);
    }

    /** Pay for one working day of a yearly amount, without the super part when it is included. */
    public static String calculateDailyPayment(String annualAmount, boolean superIncluded) {
        double annual = NumberUtils.stringToMoney(annualAmount);
        if (superIncluded) {
            Hashtable<String, Double> d = deductions(annual, annual, true);
            annual -= d.get("SUPER");
        }
        return NumberUtils.showMoney(annual / workingDaysPerYear());
    }

    /**
     * Pay for one hour of a yearly amount. The frequency names the pay period and does not change
     * the hourly figure.
     */
    public static String hourlyPaymentAmount(String annualAmount, String frequency, boolean superIncluded) {
        double daily = NumberUtils.stringToMoney(calculateDailyPayment(annualAmount, superIncluded));
        return NumberUtils.showMoney(daily / hoursPerWorkingDay());
    }
}
