/*
 * Builds the chart-of-accounts search form: three labelled fields laid out in pairs, and a search
 * action that turns the filled fields into one SQL condition for the parent MainPane's
 * runTheSearch. setSizes fixes the panel sizes of the form.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.searchPane;

/**
 * Search panel of the chart of accounts: account number, name and class. Each filled field
 * matches from its start, '*' standing for any text.
 */
public class accountInfoPSearch extends searchPane {

    public accountInfoPSearch(String str, Object parent) {
        super(str, parent);
    }

    protected void setupSearchPanel() {
        searchLabel.setText(PropNames.getS("bt_account_nu"));
        searchLabel_1.setText(PropNames.getS("bt_account_name"));
        searchLabel_2.setText(PropNames.getS("bt_transaction_class"));
        searchLabel.setForeground(Color.white);
        searchLabel_1.setForeground(Color.white);
        searchLabel_2.setForeground(Color.white);
        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
        jPanel1a.add(searchLabel_1);
        jPanel1a.add(searchField_1);
        jPanel1a.add(searchLabel_2);
        jPanel1a.add(searchField_2);
    }

    /**
     * Both sides are upper-cased so the match ignores case; for example, "ab*x" becomes LIKE
     * 'AB%X%'. Quotes are doubled so a value with an apostrophe stays inside the literal.
     */
    static String like(String column, String text) {
        String str = text.toUpperCase().replaceAll("\\*", "%").replace("'", "''") + "%";
        return " UPPER(" + column + ") LIKE '" + str + "'";
    }

    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql = "";
        String[][] fields = {{"Account_Number", searchField.getText()}, {"Account_Name", searchField_1.getText()},
            {"Classification", searchField_2.getText()}};
        // Filled fields are joined with AND in the order number, name, class; when all fields are
        // empty, an empty condition is passed on.
        for (String[] f : fields) {
            if (f[1].length() == 0) continue;
            if (sql.length() > 0) sql += " AND ";
            sql += like(f[0], f[1]);
        }
        ((MainPane) parent).runTheSearch(sql);
    }

    protected void setSizes() {
        Utils.setPanelDimensions(jPanel1, 280, 90);
        Utils.setPanelDimensions(jPanel2, 280, 35);
        Utils.setPanelDimensions(jPanel3, 280, 40);
        Utils.setPanelDimensions(jPanel4, 280, 10);
        Utils.setPanelDimensions(jPanelMain, 287, 175);
        this.setSize(300, 175);
    }
}
