/*
 * Builds the rows of a two-date balance sheet entirely in the constructor. It reads the asset,
 * liability and equity accounts from AccountInfo and looks up each account's balance at both dates
 * through FinancialPositionTableModel. Each balance column then goes through balanceEquity, every
 * header row is replaced by the sum of the detail rows it totals, and the change column is derived
 * last as end minus start. Each column is a Vector in dtaList keyed by a name from cNames, filled
 * in account-number order, so index i is the same account in every column.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;
import venice.utils.accounting.AccountingUtils;
import venice.view.theTableModel;

/**
 * Balance sheet comparing two dates: every asset, liability and equity account, header and
 * detail, with its balance at each date and the change between them. The third argument is an
 * extra condition on AccountInfo (such as " AND Current_Balance <> 0 ").
 */
public class balanceSheetTableModel extends theTableModel {

    /**
     * Column keys of dtaList and the column names, in display order; the constructor creates one
     * Vector per name.
     */
    static final String[] cNames = {"Account_Number", "Account_Name", "Classification", "Account_Type",
        "Balance_Start", "Balance_End", "Balance_Change"};

    public balanceSheetTableModel(String dateA, String dateB, String condition) {
        super();
        String start = dateA, end = dateB;
        // Swaps the dates when given in the wrong order, so start is the earlier one; string
        // comparison orders dates only when both use a fixed-width form such as yyyy-MM-dd. With
        // either date null they stay as given.
        if (start != null && end != null && start.compareTo(end) > 0) {
            start = dateB;
            end = dateA;
        }
        // The condition is appended as raw SQL after the classification filter, so it must begin
        // with AND; the result columns are then read by upper-case names.
        Hashtable<String, Vector<String>> acc = AccountingUtils.select(
                "SELECT Account_Number, Account_Name, Classification, Account_Type, Current_Balance, Class_Term,"
                + " Account_Subtype, Header_Ref FROM AccountInfo"
                + " WHERE Classification IN ('Asset', 'Liability', 'Equity') " + (condition == null ? "" : condition)
                + " ORDER BY Account_Number");
        // The start date is looked up with balancesBefore and the end date with balancesAt;
        // balanceAt then reads each account from these maps.
        Hashtable<String, String> atStart = FinancialPositionTableModel.balancesBefore(start);
        Hashtable<String, String> atEnd = FinancialPositionTableModel.balancesAt(end);
        // Balance_Change is created here but filled only after the header totals are in place.
        for (String name : cNames) dtaList.put(name, new Vector<String>());
        Vector<String> numbers = acc.get("ACCOUNT_NUMBER");
        for (int i = 0; i < numbers.size(); i++) {
            String n = numbers.get(i), cur = acc.get("CURRENT_BALANCE").get(i);
            // Each lookup is also given the account's current balance from AccountInfo.
            String s = FinancialPositionTableModel.balanceAt(atStart, n, cur);
            String e = FinancialPositionTableModel.balanceAt(atEnd, n, cur);
            dtaList.get("Account_Number").add(n);
            dtaList.get("Account_Name").add(acc.get("ACCOUNT_NAME").get(i));
            dtaList.get("Classification").add(acc.get("CLASSIFICATION").get(i));
            dtaList.get("Account_Type").add(acc.get("ACCOUNT_TYPE").get(i));
            dtaList.get("Balance_Start").add(s);
            dtaList.get("Balance_End").add(e);
        }
        // balanceEquity receives the live column Vector, so whatever it changes is what the header
        // sums below add up.
        for (String column : new String[] {"Balance_Start", "Balance_End"}) {
            FinancialPositionTableModel.balanceEquity(numbers, acc.get("CLASSIFICATION"), acc.get("ACCOUNT_TYPE"),
                    dtaList.get(column));
        }
        // A header holds the total of its detail accounts, added up as updateTheHeaderBalances does.
        for (int h = 0; h < numbers.size(); h++) {
            // Only header rows are rewritten; their looked-up balance is discarded and the sums
            // start from 0.00.
            if (!"Header".equals(acc.get("ACCOUNT_TYPE").get(h))) continue;
            String header = numbers.get(h), s = "0.00", e = "0.00";
            for (int i = 0; i < numbers.size(); i++) {
                // Headers are never added into another header, so only detail rows count: header
                // 1-1000 over current assets of 100.00 and 250.00 gets 350.00.
                if ("Header".equals(acc.get("ACCOUNT_TYPE").get(i)) || !totals(header, acc, i)) continue;
                s = NumberUtils.addMoney(s, (String) dtaList.get("Balance_Start").get(i));
                e = NumberUtils.addMoney(e, (String) dtaList.get("Balance_End").get(i));
            }
            // The totals are set only after the inner loop, which never reads header rows, so the
            // order of the headers does not matter.
            dtaList.get("Balance_Start").set(h, s);
            dtaList.get("Balance_End").set(h, e);
        }
        // Computed after the header sums, so a header shows the change of its totals: start 350.00
        // and end 500.00 give 150.00.
        for (int i = 0; i < numbers.size(); i++) {
            dtaList.get("Balance_Change").add(NumberUtils.subtractMoney(
                    (String) dtaList.get("Balance_End").get(i), (String) dtaList.get("Balance_Start").get(i)));
        }
    }

    /** Whether the header totals account i: the current and noncurrent subtotals by class, the others by reference. */
    static boolean totals(String header, Hashtable<String, Vector<String>> acc, int i) {
        // The four subtotal headers match by position: subtotal < 2 picks Asset over Liability,
        // and an even index picks Current over Noncurrent, so 1-2000 (index 1) is Asset and
        // Noncurrent, and 2-1000 (index 2) is Liability and Current.
        int subtotal = java.util.Arrays.asList("1-1000", "1-2000", "2-1000", "2-2000").indexOf(header);
        if (subtotal >= 0) {
            return acc.get("CLASSIFICATION").get(i).equals(subtotal < 2 ? "Asset" : "Liability")
                    && acc.get("CLASS_TERM").get(i).equals(subtotal % 2 == 0 ? "Current" : "Noncurrent");
        }
        // Any other header totals the rows whose Account_Subtype or Header_Ref equals its number.
        return header.equals(acc.get("ACCOUNT_SUBTYPE").get(i)) || header.equals(acc.get("HEADER_REF").get(i));
    }

    protected void setupColumnNames() {
        for (String name : cNames) columnNames.add(name);
    }

    /**
     * Row count follows the Account_Number column; it is 0 while that column does not exist.
     */
    public int getRowCount() {
        Vector data = dtaList.get("Account_Number");
        return data == null ? 0 : data.size();
    }

    protected void downloadTheData() {
    }
}
