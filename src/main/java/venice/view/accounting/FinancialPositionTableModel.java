package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;
import venice.utils.posPropUtils;
import venice.utils.accounting.AccountingUtils;
import venice.view.theTableModel;

/**
 * Statement of financial position: every detail account of the asset, liability and equity
 * classes with its balance at the end date, ordered by class, term and number. The preceding
 * period's column stays empty here.
 */
public class FinancialPositionTableModel extends theTableModel {

    static final String[] cNames = {"Classification", "Class_Term", "Account_Number", "Account_Name", "Balance",
        "Balance_Preceding"};
    protected String startDate, endDate;

    public FinancialPositionTableModel(String startDate, String endDate) {
        super();
        this.startDate = startDate;
        this.endDate = endDate;
        load();
    }

    protected void setupColumnNames() {
        for (String name : cNames) columnNames.add(name);
    }

    public int getRowCount() {
        Vector data = dtaList.get("Account_Number");
        return data == null ? 0 : data.size();
    }

    protected void downloadTheData() {
    }

    protected void load() {
        Hashtable<String, Vector<String>> acc = AccountingUtils.select(
                "SELECT Account_Number, Account_Name, Classification, Class_Term, Current_Balance FROM AccountInfo"
                + " WHERE Account_Type='Details' AND Classification IN ('Asset', 'Liability', 'Equity')"
                + " ORDER BY Classification, Class_Term, Account_Number");
        Hashtable<String, String> atEnd = balancesAt(endDate);
        for (String name : cNames) dtaList.put(name, new Vector<String>());
        Vector<String> numbers = acc.get("ACCOUNT_NUMBER");
        for (int i = 0; i < numbers.size(); i++) {
            dtaList.get("Classification").add(acc.get("CLASSIFICATION").get(i));
            dtaList.get("Class_Term").add(acc.get("CLASS_TERM").get(i));
            dtaList.get("Account_Number").add(numbers.get(i));
            dtaList.get("Account_Name").add(acc.get("ACCOUNT_NAME").get(i));
            dtaList.get("Balance").add(balanceAt(atEnd, numbers.get(i), acc.get("CURRENT_BALANCE").get(i)));
            dtaList.get("Balance_Preceding").add("");
        }
        balanceEquity(numbers, acc.get("CLASSIFICATION"), null, dtaList.get("Balance"));
    }

    /**
     * The equity account of the settings balances the others, as adjustEquityBalance writes it
     * without a journal: its balance is the assets less the liabilities and the other equity, here
     * of the detail rows given (all rows when types is null).
     */
    static void balanceEquity(Vector<String> numbers, Vector<String> classes, Vector<String> types, Vector balances) {
        int at = numbers.indexOf(posPropUtils.getInstance().getGParam("Equity"));
        if (at < 0) return;
        double sum = 0;
        for (int i = 0; i < numbers.size(); i++) {
            if (i == at || (types != null && !"Details".equals(types.get(i)))) continue;
            double balance = NumberUtils.stringToMoney((String) balances.get(i));
            if (classes.get(i).equals("Asset")) sum += balance;
            else if (classes.get(i).equals("Liability") || classes.get(i).equals("Equity")) sum -= balance;
        }
        balances.set(at, NumberUtils.showMoney(sum));
    }

    /**
     * The changes booked after the date, per account. An account's balance at the date is its
     * current balance less these.
     */
    static Hashtable<String, String> balancesAt(String date) {
        return changesFrom(date, ">");
    }

    /**
     * The changes booked on or after the date, per account: the balance before the date's own
     * entries, as a period starting on that date opens, is the current balance less these.
     */
    static Hashtable<String, String> balancesBefore(String date) {
        return changesFrom(date, ">=");
    }

    static Hashtable<String, String> changesFrom(String date, String comparison) {
        Hashtable<String, String> out = new Hashtable<String, String>();
        if (date == null || date.length() == 0) return out;
        Hashtable<String, Vector<String>> data = AccountingUtils.select(
                "SELECT Account_Number, SUM(Balance_Change) AS CHANGE_AFTER FROM AccTransactionX"
                + " WHERE Transaction_Date " + comparison + " ? AND Transaction_ID IS NOT NULL GROUP BY Account_Number", date);
        for (int i = 0; i < data.get("ACCOUNT_NUMBER").size(); i++) {
            out.put(data.get("ACCOUNT_NUMBER").get(i), data.get("CHANGE_AFTER").get(i));
        }
        return out;
    }

    static String balanceAt(Hashtable<String, String> changesAfter, String account, String currentBalance) {
        String after = changesAfter.get(account);
        return NumberUtils.showMoney(NumberUtils.stringToMoney(currentBalance)
                - (after == null ? 0 : NumberUtils.stringToMoney(after)));
    }
}
