/*
 * A search form for investment transactions. It lays out five labelled inputs: a transaction id,
 * debit and credit account text fields, and from/to date pickers. When the search button is
 * pressed, it turns whichever inputs are filled into an SQL condition without the WHERE keyword.
 * It passes that condition to runSearchTransactions, but only when the parent is a
 * CapitalAssetPane.
 */
package venice.view.accounting.accAssets;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.searchForm;
import venice.view.theList;

public class transactionsInvestmentsSearch extends searchForm {
  /**
   * Lower date bound, taken as an inclusive ">=" on Transaction_Date.
   */
  protected DateChooserField searchDField_1;
  /**
   * Upper date bound, taken as an inclusive "<=" on Transaction_Date.
   */
  protected DateChooserField searchDField_1a;

  public transactionsInvestmentsSearch(String theTitle, Object parent) {
    // invoke constructor of superclass, this will define an empty
    // searchPanel so we need to fill in the parts
    super(theTitle, parent);
  }
  public transactionsInvestmentsSearch(String theTitle, Object parent, theList theParent) {
    // invoke constructor of superclass, this will define an empty
    // searchPanel so we need to fill in the parts
    super(theTitle, parent, theParent);
  }

  /**
   * Fills jPanel1a with one LabeledPairLayout panel that holds the inherited labels and text
   * fields plus the two date pickers made here.
   */
  protected void setupSearchPanel() {
    jPanel1a.setLayout(new VerticalFlowLayout());

    // main panel
    JPanel jPanel1b = new JPanel( new GridLayout(0, 3) );

    // inner panel
    JPanel jPanel1c = new JPanel( new LabeledPairLayout() );
    Color color = new Color(70, 70, 70);

    jPanel1b.setBackground(color);
    jPanel1c.setBackground(color);

    searchLabel.setText("Transaction Id");
    searchLabel.setForeground(Color.white);
    searchLabel_2.setText("Debit Account");
    searchLabel_2.setForeground(Color.white);

    // The "Date To" label is local, so it can only be reached through jPanel1c after setup.
    JLabel searchLabel_1a = new JLabel();

    searchLabel_1.setText("Date From");
    searchLabel_1.setForeground(Color.white);
    searchLabel_1a.setText("Date To ");
    searchLabel_1a.setForeground(Color.white);

    searchLabel_3.setText("Credit Account");
    searchLabel_3.setForeground(Color.white);

    searchDField_1 = new DateChooserField();
    searchDField_1.setForeground(Color.white);

    searchDField_1a = new DateChooserField();

    // The constraints alternate between "label" and "field", so each label is paired with the
    // component added after it. The order of the adds sets the row order: id, debit, credit, from,
    // to.
    jPanel1c.add(searchLabel,   "label");
    jPanel1c.add(searchField,   "field");
    jPanel1c.add(searchLabel_2, "label");
    jPanel1c.add(searchField_2, "field");
    jPanel1c.add(searchLabel_3, "label");
    jPanel1c.add(searchField_3, "field");
    jPanel1c.add(searchLabel_1,  "label");
    jPanel1c.add(searchDField_1,  "field");
    jPanel1c.add(searchLabel_1a,  "label");
    jPanel1c.add(searchDField_1a, "field");

    jPanel1a.add(jPanel1c, null);
  }

  protected void setSizes() {
    // These are fixed pixel sizes; the 135-pixel height of jPanel1a has to hold all five
    // label/field rows.
    Utils.setPanelDimensions(jPanel1a, 255, 135);
    Utils.setPanelDimensions(jPanel1, 260, 170);
    Utils.setPanelDimensions(jPanel2, 260, 35);
    Utils.setPanelDimensions(jPanel3, 260, 40)  ;
    Utils.setPanelDimensions(jPanel4, 260, 10);

    Utils.setPanelDimensions(jPanelMain, 270, 265);
    setSize(275, 265);
  }

  protected void jButtonSearch_actionPerformed(ActionEvent e) {
    // Each clause is joined with " AND " only when sql already has content, so the string stays
    // empty when every input is blank.
    String sql = "";

    // search by the transaction id
    if (searchField.getText().length() > 0) {
      // Single quotes are doubled so the text stays inside the literal, the trailing % makes it a
      // prefix match, and * becomes a wildcard. For example, "AB*7" becomes "AB%7%".
      String ordId = searchField.getText().replace("'", "''") + "%";
      ordId = ordId.replaceAll("\\*", "%");
      sql += " Transaction_ID LIKE '" + ordId + "'";
    }

    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr = new String();

    // search by transaction date
    Date date = searchDField_1.getDate();
    if (date != null) {
      if (sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " Transaction_Date >= '" + dateStr + "'";
    }
    date = searchDField_1a.getDate();
    if (date != null) {
      if (sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " Transaction_Date <= '" + dateStr + "'";
    }

    // search by debit account
    if (searchField_2.getText().length() > 0) {
      // The pattern is upper-cased and compared with UPPER(Debit_Account), so the match ignores
      // case. For example, "cash" becomes "CASH%".
      String debitPattern = searchField_2.getText().toUpperCase().replace("'", "''") + "%";
      debitPattern = debitPattern.replaceAll("\\*", "%");

      if (sql.length() > 0) sql += " AND ";
      sql += " UPPER(Debit_Account) LIKE '" + debitPattern + "'";
    }

    // search by credit account
    if (searchField_3.getText().length() > 0) {
      String creditPattern = searchField_3.getText().toUpperCase().replace("'", "''") + "%";
      creditPattern = creditPattern.replaceAll("\\*", "%");

      if (sql.length() > 0) sql += " AND ";
      sql += " UPPER(Credit_Account) LIKE '" + creditPattern + "'";
    }

    // For any other parent type the condition is built and then dropped.
    if (parent instanceof CapitalAssetPane) {
      ((CapitalAssetPane)parent).runSearchTransactions(sql);
    }
  }
}
