/*
 * Builds the search dialog for cash transactions and turns its entries into a SQL condition list.
 * setupSearchPanel places the transaction ID, classification, state and date range fields as
 * label/field pairs. jButtonSearch_actionPerformed reads those fields and joins each filled one
 * with AND. It then passes the result to runSearchTransactions when the parent is an
 * AccountCashPane. setSizes fixes the dialog and panel dimensions.
 */
package venice.view.accounting;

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

public class transactionsCashSearch extends searchForm {
    /**
     * Start and end of the date range; a date left empty adds no bound.
     */
    protected DateChooserField searchDField_1;
    protected DateChooserField searchDField_1a;

   public transactionsCashSearch(String name, Object parent) {
      super(name, parent);
   }

   public transactionsCashSearch(String name, Object parent, theList list) {
      super(name, parent, list);
   }

   protected void setupSearchPanel() {
      jPanel1a.setLayout(new VerticalFlowLayout());

      JPanel jPanel1b = new JPanel(new GridLayout(0, 3));
      JPanel jPanel1c = new JPanel(new LabeledPairLayout());

     Color color = new Color(70,70,70);

      jPanel1b.setBackground(color);
      jPanel1c.setBackground(color);

      searchLabel.setText("Transaction Id");
      searchLabel.setForeground(Color.white);

      searchLabel_2.setText("Classification");
      searchLabel_2.setForeground(Color.white);

        JLabel searchLabel_1a = new JLabel();
        searchLabel_1.setText("Date From");
        searchLabel_1.setForeground(Color.white);

        // The HTML non-breaking spaces pad the To label with leading space.
        searchLabel_1a.setText("<HTML>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; To </HTML> ");
        searchLabel_1a.setForeground(Color.white);


      searchLabel_3.setText("State");
      searchLabel_3.setForeground(Color.white);

      searchDField_1 = new DateChooserField();
      searchDField_1.setForeground(Color.white);
      searchDField_1a = new DateChooserField();

      // LabeledPairLayout takes alternating label and field constraints; this order shows ID,
      // classification, state, then the date range.
      jPanel1c.add(searchLabel, "label");
      jPanel1c.add(searchField, "field");

      jPanel1c.add(searchLabel_2, "label");
      jPanel1c.add(searchField_2, "field");

      jPanel1c.add(searchLabel_3, "label");
      jPanel1c.add(searchField_3, "field");

      jPanel1c.add(searchLabel_1, "label");
      jPanel1c.add(searchDField_1, "field");

      jPanel1c.add(searchLabel_1a, "label");
      jPanel1c.add(searchDField_1a, "field");

      jPanel1a.add(jPanel1c, null);
   }

   protected void setSizes() {
      Utils.setPanelDimensions(jPanel1a,  255, 180);

      Utils.setPanelDimensions(jPanel1,   275, 200);
      Utils.setPanelDimensions(jPanel2,   275, 35);
      Utils.setPanelDimensions(jPanel3,   275, 40);
      Utils.setPanelDimensions(jPanel4,   275, 10);
      Utils.setPanelDimensions(jPanelMain, 280, 295);

      setSize(285, 295);
   }

   protected void jButtonSearch_actionPerformed(ActionEvent e) {

      String sql = "";

      // Quotes are doubled for the SQL literal, a % is appended for prefix matching and each *
      // becomes %; e.g. T1* gives Transaction_ID LIKE 'T1%%'.
      if (searchField.getText().length() > 0) {
         String ordId = searchField.getText().replace("'", "''") + "%";
         ordId = ordId.replaceAll("\\*", "%");
         sql = sql + " Transaction_ID LIKE '" + ordId + "'";
      }

      // sql is either empty or holds the ID condition here, so AND is added only after an earlier
      // condition.
      SimpleDateFormat df = Utils.simpleDateFormat;
      String dateStr = new String();

        Date date = searchDField_1.getDate();

        if (date != null) {
            if (sql.length() > 0) {
                sql = sql + " AND ";
            }

            dateStr = df.format(date);

            sql = sql + " Transaction_Date >= '" + dateStr + "'";
        }

        date = searchDField_1a.getDate();

        if (date != null) {
            if (sql.length() > 0) {
                sql = sql + " AND ";
            }

            dateStr = df.format(date);

            sql = sql + " Transaction_Date <= '" + dateStr + "'";
        }

      // Classification and state are uppercased and compared with UPPER(column), so case is
      // ignored; e.g. dep gives UPPER(Classification) LIKE 'DEP%'.
      if (searchField_2.getText().length() > 0) {

                            // UPPER(Classification) LIKE
         String classSql = searchField_2.getText().toUpperCase().replace("'", "''") + "%";
         classSql = classSql.replaceAll("\\*", "%");

         if (sql.length() > 0) {
            sql = sql + " AND ";
         }

         sql = sql + " UPPER(Classification) LIKE '" + classSql + "'";
      }

      if (searchField_3.getText().length() > 0) {
                           // State
         String stateSql = searchField_3.getText().toUpperCase().replace("'", "''") + "%";
         stateSql = stateSql.replaceAll("\\*", "%");

         if (sql.length() > 0) {
            sql = sql + " AND ";
         }

         sql = sql + " UPPER(State) LIKE '" + stateSql + "'";
      }

      // With no field filled, an empty string is passed on; a parent that is not an
      // AccountCashPane receives nothing.
      if(parent instanceof AccountCashPane) {
        ((AccountCashPane) parent).runSearchTransactions(sql);
      }
   }
}
