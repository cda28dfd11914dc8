package venice.view.accounting;

/**
 * Statement of comprehensive income for a period: the income, cost of sales and expense accounts
 * with their change over the period, as the profit and loss statement lists them.
 */
public class ComprehensiveIncomeTableModelInt extends profitLossTableModel {

    public ComprehensiveIncomeTableModelInt(String startDate, String endDate) {
        super(startDate, endDate);
    }
}
