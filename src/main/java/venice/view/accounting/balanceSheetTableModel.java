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

    static final String[] cNames = {"Account_Number", "Account_Name", "Classification", "Account_Type",
        "Balance_Start", "Balance_End", "Balance_Change"};

    public balanceSheetTableModel(String dateA, String dateB, String condition) {
        super();
        String start = dateA, end = dateB;
        if (start != null && end != null && start.compareTo(end) > 0) {
            start = dateB;
            end = dateA;
        }
        Hashtable<String, Vector<String>> acc = AccountingUtils.select(
                "SELECT Account_Number, Account_Name, Classification, Account_Type, Current_Balance FROM AccountInfo"
                + " WHERE Classification IN ('Asset', 'Liability', 'Equity') " + (condition == null ? "" : condition)
                + " ORDER BY Account_Number");
        Hashtable<String, String> atStart = FinancialPositionTableModel.balancesBefore(start);
        Hashtable<String, String> atEnd = FinancialPositionTableModel.balancesAt(end);
        for (String name : cNames) dtaList.put(name, new Vector<String>());
        Vector<String> numbers = acc.get("ACCOUNT_NUMBER");
        for (int i = 0; i < numbers.size(); i++) {
            String n = numbers.get(i), cur = acc.get("CURRENT_BALANCE").get(i);
            String s = FinancialPositionTableModel.balanceAt(atStart, n, cur);
            String e = FinancialPositionTableModel.balanceAt(atEnd, n, cur);
            dtaList.get("Account_Number").add(n);
            dtaList.get("Account_Name").add(acc.get("ACCOUNT_NAME").get(i));
            dtaList.get("Classification").add(acc.get("CLASSIFICATION").get(i));
            dtaList.get("Account_Type").add(acc.get("ACCOUNT_TYPE").get(i));
            dtaList.get("Balance_Start").add(s);
            dtaList.get("Balance_End").add(e);
            dtaList.get("Balance_Change").add(NumberUtils.subtractMoney(e, s));
        }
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
}
