/*
 * Extends the financial position model by filling the Balance_Preceding column with each account's
 * balance before the start date's own entries. It then sets the equity account's entry in that
 * column from the other rows, as the parent does for Balance.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Statement of financial position beside the preceding one: each account's balance at the end
 * date and, under Balance_Preceding, at the start date.
 */
public class FinancialPositionPrecedingTableModel extends FinancialPositionTableModel {

    public FinancialPositionPrecedingTableModel(String startDate, String endDate) {
        super(startDate, endDate);
    }

    protected void load() {
        super.load();
        Hashtable<String, String> atStart = balancesBefore(startDate);
        Vector<String> numbers = dtaList.get("Account_Number");
        // Current balances are fetched again with the same filter and ordering as the parent's
        // load, so index i here matches row i of Account_Number. Changing the WHERE or ORDER BY of
        // one query without the other would misalign the rows.
        Vector<String> current = venice.utils.accounting.AccountingUtils.select(
                "SELECT Account_Number, Current_Balance FROM AccountInfo WHERE Account_Type='Details'"
                + " AND Classification IN ('Asset', 'Liability', 'Equity')"
                + " ORDER BY Classification, Class_Term, Account_Number").get("CURRENT_BALANCE");
        Vector<String> preceding = new Vector<String>();
        // A current balance of 500 with 120 booked on or after the start date gives a preceding
        // balance of 380.
        for (int i = 0; i < numbers.size(); i++) preceding.add(balanceAt(atStart, numbers.get(i), current.get(i)));
        balanceEquity(numbers, dtaList.get("Classification"), null, preceding);
        dtaList.put("Balance_Preceding", preceding);
    }
}
