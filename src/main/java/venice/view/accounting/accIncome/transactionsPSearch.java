/*
 * Builds the income list's search panel from four labelled fields and turns the filled ones into a
 * SQL condition for the parent transactionsInfoPane's runTheSearch. Conditions are joined by AND;
 * empty fields add nothing, so a search with every field empty passes an empty string.
 */
package venice.view.accounting.accIncome;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.searchPane;

/**
 * Search panel of the income list: transaction id, dates from and to (yyyy-MM-dd) and comment.
 * Each filled field narrows the list; id and comment match from their start, '*' standing for
 * any text.
 */
public class transactionsPSearch extends searchPane {

	public transactionsPSearch(String str, Object parent) {
		super(str, parent);
	}

	protected void setupSearchPanel() {
		searchLabel.setText(PropNames.getS("bt_transaction_id"));
		searchLabel_1.setText(PropNames.getS("bt_date_from"));
		searchLabel_2.setText(PropNames.getS("bt_date_to"));
		searchLabel_3.setText(PropNames.getS("bt_transaction_comment"));
		searchLabel.setForeground(Color.white);
		searchLabel_1.setForeground(Color.white);
		searchLabel_2.setForeground(Color.white);
		searchLabel_3.setForeground(Color.white);
		jPanel1a.add(searchLabel);
		jPanel1a.add(searchField);
		jPanel1a.add(searchLabel_1);
		jPanel1a.add(searchField_1);
		jPanel1a.add(searchLabel_2);
		jPanel1a.add(searchField_2);
		jPanel1a.add(searchLabel_3);
		jPanel1a.add(searchField_3);
	}

	static String quote(String text) {
		// Trims the text and doubles any single quote, so a value like it's stays inside the SQL
		// string literal as it''s.
		return text.trim().replace("'", "''");
	}

	protected void jButtonSearch_actionPerformed(ActionEvent e) {
		String sql = "";
		if (searchField.getText().length() > 0)
			sql += " Transaction_ID LIKE '" + quote(searchField.getText()).replaceAll("\\*", "%") + "%'";
		if (searchField_1.getText().length() > 0)
			sql += (sql.length() > 0 ? " AND" : "") + " Transaction_Date >= '" + quote(searchField_1.getText()) + "'";
		if (searchField_2.getText().length() > 0)
			sql += (sql.length() > 0 ? " AND" : "") + " Transaction_Date <= '" + quote(searchField_2.getText()) + "'";
		if (searchField_3.getText().length() > 0)
			sql += (sql.length() > 0 ? " AND" : "") + " UPPER(Comment) LIKE '"
					+ quote(searchField_3.getText()).toUpperCase().replaceAll("\\*", "%") + "%'";
		((transactionsInfoPane) parent).runTheSearch(sql);
	}

	protected void setSizes() {
		Utils.setPanelDimensions(jPanel1, 280, 90);
		Utils.setPanelDimensions(jPanel2, 280, 35);
		Utils.setPanelDimensions(jPanel3, 280, 40);
		Utils.setPanelDimensions(jPanel4, 280, 10);
		Utils.setPanelDimensions(jPanelMain, 287, 195);
		this.setSize(300, 195);
	}
}
