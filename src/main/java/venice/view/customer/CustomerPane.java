/*
 * Builds the CRM pane for customers or suppliers, chosen by the int passed in: 1 gives customers
 * and any other value gives suppliers. setParam stores that int while the MainPane constructor
 * runs. The list, the captions and new records all read it afterwards. The search form turns the
 * name and city fields into an SQL condition that runTheSearch applies to the list.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.searchForm;
import venice.view.theList;

/**
 * The customers (type 1) or suppliers (type 0) of the CRM frame: the list, a new record, the
 * search by name and city, and the subsystems palette.
 */
class CustomerPane extends MainPane {
	/**
	 * The field has no initializer, so the value setParam writes during super() is not reset once
	 * the superclass constructor returns.
	 */
	int customerOrVendor;

	public CustomerPane(int customerOrVendor) {
		super(customerOrVendor);
	}

	/** runs first, from the MainPane constructor */
	protected void setParam(int param) {
		customerOrVendor = param;
		addNewTbBt = true;
		toolbarType = 1;
	}

	protected void createTheList() {
		String title = PropNames.getS(customerOrVendor == 1 ? "bt_customers_caption" : "bt_suppliers_caption");
		docList = new customerList(title, desktop, customerOrVendor);
		((customerList) docList).fillTheList(customerOrVendor);
	}

	protected void setupBForm() {
		bForm = new btCustomerForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	protected void setupSerachForm() {
		sForm = new searchForm("", this) {
			protected void setupSearchPanel() {
				searchLabel.setText(PropNames.getS("bt_report_name"));
				searchLabel.setForeground(Color.white);
				searchLabel_1.setText(PropNames.getS("bt_report_city"));
				searchLabel_1.setForeground(Color.white);
				jPanel1a.add(searchLabel);
				jPanel1a.add(searchField);
				jPanel1a.add(searchLabel_1);
				jPanel1a.add(searchField_1);
			}

			/** prefix matches, "*" standing for any text */
			protected void jButtonSearch_actionPerformed(ActionEvent e) {
				String sql = like("Customer_Name", searchField.getText());
				String city = like("City", searchField_1.getText());
				// With both fields filled, the two conditions are joined by AND; with only the
				// city filled, the city condition stands alone.
				if (city.length() > 0)
					sql = sql.length() > 0 ? sql + " AND " + city : city;
				((MainPane) parent).runTheSearch(sql);
			}
		};
		desktop.add(sForm, TOOLLAYER);
	}

	static String like(String column, String text) {
		// A blank field adds no condition, so when both fields are blank runTheSearch receives an
		// empty string.
		if (text == null || text.trim().length() == 0)
			return "";
		// For example, column City and text " new*ark " trim and upper-case to NEW*ARK, which
		// becomes UPPER(City) LIKE 'NEW%ARK%'. A single quote is doubled, so o'k becomes O''K.
		return " UPPER(" + column + ") LIKE '" + text.trim().toUpperCase().replace("*", "%").replace("'", "''") + "%'";
	}

	protected void newForm() {
		theList.displayFrame(new CustomerDetails(null, this, customerOrVendor), docList);
	}

	protected JToolBar initToolbar() {
		JToolBar toolbar = super.initToolbar();
		JLabel label = new JLabel("           "
				+ PropNames.getS(customerOrVendor == 1 ? "bt_customers_caption" : "bt_suppliers_caption"));
		label.setForeground(Color.WHITE);
		toolbar.add(label);
		return toolbar;
	}
}
