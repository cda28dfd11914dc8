package venice.view.accounting;

/**
 * The tax codes as the tax boxes list them: code first, then rate and description.
 */
public class taxTableModelA extends TaxTableModel {

    protected void setupColumnNames() {
        String[] cNames = {"Tax_Code", "Rate", "Description"};
        for (int i = 0; i < cNames.length; i++) columnNames.add(cNames[i]);
    }
}
