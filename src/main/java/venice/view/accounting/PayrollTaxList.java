/*
 * Lists PAYROLLTAX rows sorted by tax type and then name, with an optional filter condition. A
 * picked row is handed to the parent panel.
 */
package venice.view.accounting;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

/**
 * List of the payroll taxes, deductions and superannuation rates (PAYROLLTAX); a picked row goes
 * to the parent panel.
 */
public class PayrollTaxList extends theListPane {
    JParentPanel theParentPanel;

    public PayrollTaxList(JParentPanel theParentPanel) {
        this.theParentPanel = theParentPanel;
    }

    public void runChildCommand(String i, String command) {
        // The incoming command is replaced by "PayrollTax", so the parent receives every pick as a
        // payroll tax selection, whatever command arrived.
        theParentPanel.runChildCommand(i, "PayrollTax");
    }

    protected void setupSorter() {
        sorter = new TableSorter(new PayrollTaxTableModel());
    }

    public void refreshTheList(String sql) {
        String str = "SELECT * FROM PAYROLLTAX ";
        // A null or empty filter lists every row; any other text is appended as-is after WHERE, so
        // it must be a complete SQL condition.
        if (sql != null && sql.length() > 0) {
            str = str + " WHERE " + sql;
        }
        sorter = new TableSorter(new PayrollTaxTableModel(str + " ORDER BY TAX_TYPE, TAX_NAME "));
        super.refreshTheList(sql);
    }
}
