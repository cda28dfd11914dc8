/*
 * Reuses every data and helper method of orderTableModel unchanged and only narrows the displayed
 * headings to seven, without Customer and Attachments.
 */
package venice.view.order;

public class orderTableModel1 extends orderTableModel  {
	
    public orderTableModel1() {
    }

    public orderTableModel1(String query) {
    	super(query);
    }

    public orderTableModel1(String query, boolean mode) {
    	super(query, mode);
    }


	@Override
	protected void setupColumnNames() {
		String[] cNames = { "Order Number", "Order Date", "Delivery Date", "Payment Due Date", "Total Price", "Processing State", "Order Type Qualifier" };
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
	}
}
