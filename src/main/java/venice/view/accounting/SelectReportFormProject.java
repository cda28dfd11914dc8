/*
 * Narrows the report form to four project reports. On Select, it prints the chosen report for the
 * period in the form's two date fields, always passing the project id given at construction.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;

import venice.utils.accounting.AccountingUtils4;
import venice.view.configureAttr;

/**
 * Report form of a project (work order): its profit and loss, invoices, quotes and sales orders
 * over the chosen period.
 */
public class SelectReportFormProject extends selectReportForm {

    String projectId;

    public SelectReportFormProject(String str, Object parent, String projectId) {
        super(str, parent);
        this.projectId = projectId;
    }

    void setReportSelection() {
        super.setReportSelection();
        // Clearing after the inherited setup drops the base form's report names, so only these
        // four can be chosen. The strings must match those compared in
        // jButtonSelect_actionPerformed.
        searchField.removeAllItems();
        searchField.addItem("Profit Loss");
        searchField.addItem("Invoices");
        searchField.addItem("Quotes");
        searchField.addItem("Sales Orders");
    }

    protected void jButtonSelect_actionPerformed(ActionEvent e) {
        String reportName = configureAttr.getFieldData(searchField);
        String start = configureAttr.getFieldData(searchField_1);
        String end = configureAttr.getFieldData(searchField_2);
        // The report name selects the AccountingUtils4 print call; a name outside these four
        // prints nothing.
        if (reportName.equals("Profit Loss")) AccountingUtils4.printProfitLossReport(start, end, projectId);
        else if (reportName.equals("Invoices")) AccountingUtils4.printInvoicesReport(start, end, projectId);
        else if (reportName.equals("Quotes")) AccountingUtils4.printQuotesReport(start, end, projectId);
        else if (reportName.equals("Sales Orders")) AccountingUtils4.printSalesOrdersReports(start, end, projectId);
    }
}
