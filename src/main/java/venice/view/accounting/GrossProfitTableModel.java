package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gross profit for a period: the income and cost of sales accounts of the profit and loss
 * statement, without the expenses. totalIncome is then sales less cost of sales.
 */
public class GrossProfitTableModel extends profitLossTableModel {

    public GrossProfitTableModel(String startDate, String endDate) {
        super(startDate, endDate);
    }

    void setupAccounts(Hashtable accounts) {
        super.setupAccounts(accounts);
        Vector classification = dtaList.get("Classification");
        for (int i = classification.size() - 1; i >= 0; i--) {
            String c = (String) classification.get(i);
            if (c.equals("Income") || c.equals("Cost of Sales")) continue;
            for (Object column : dtaList.values()) {
                Vector v = (Vector) column;
                if (v.size() > i) v.remove(i);
            }
        }
    }
}
