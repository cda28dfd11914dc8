/*
 * Builds an order search dialog with an order-number field and three From/To date pairs (order,
 * delivery and payment due), and turns whatever the user filled in into a SQL condition fragment
 * with no leading WHERE. setupSearchPanel and setSizes override layout hooks of searchForm.
 * jButtonSearch_actionPerformed reads the date fields that setupSearchPanel creates, so the panel
 * must be set up before a search runs. The finished fragment goes to the parent window, whose type
 * is chosen from its class name.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.theList;

public class searchOrder extends searchForm {


   /**
    * Unsuffixed fields hold the lower ("From") bounds and the "a" fields the upper ("To") bounds;
    * all six are null until setupSearchPanel creates them.
    */
   protected DateChooserField searchDField_1;
   protected DateChooserField searchDField_2;
   protected DateChooserField searchDField_3;
   protected DateChooserField searchDField_1a;
   protected DateChooserField searchDField_2a;
   protected DateChooserField searchDField_3a;

   public searchOrder(String title, Object parent ) {
      super(title,parent);
    }

   public searchOrder(String title,Object parent, theList list) {
      super(title, parent, list);
   }

   protected void setupSearchPanel() {
      jPanel1a.setLayout(new VerticalFlowLayout());
      // GridLayout(0,3) fixes three columns and any number of rows, so each label with its From
      // and To fields fills one row; the add order below must stay label, From, To.
      JPanel jPanel1b = new JPanel(new GridLayout(0,3));
      JPanel jPanel1c = new JPanel(new LabeledPairLayout());
      Color color     = new Color(70,70,70);
      jPanel1b.setBackground(color);
      jPanel1c.setBackground(color);
      searchLabel.setText("Order Id");
      searchLabel.setForeground(Color.white);
      searchLabel_1.setText("Order Date   From/To");
      searchLabel_1.setForeground(Color.white);
      searchLabel_2.setText("Delivery Date From/To");
      searchLabel_2.setForeground(Color.white);
      searchLabel_3.setText("Due Date  From/To");
      searchLabel_3.setForeground(Color.white);
      searchDField_1 = new DateChooserField();
      searchDField_1.setForeground(Color.white);
      searchDField_2 = new DateChooserField();
      searchDField_2.setBackground(Color.white);
      searchDField_3 = new DateChooserField();
      searchDField_3.setBackground(Color.white);
      searchDField_1a = new DateChooserField();
      searchDField_2a = new DateChooserField();
      searchDField_3a = new DateChooserField();

      // The "label" and "field" constraints let LabeledPairLayout place searchLabel beside
      // searchField as one pair.
      jPanel1c.add(searchLabel,"label");
      jPanel1c.add(searchField,"field");
      jPanel1b.add(searchLabel_1);
      jPanel1b.add(searchDField_1);
      jPanel1b.add(searchDField_1a);
      jPanel1b.add(searchLabel_2);
      jPanel1b.add(searchDField_2);
      jPanel1b.add(searchDField_2a);
      jPanel1b.add(searchLabel_3);
      jPanel1b.add(searchDField_3);
      jPanel1b.add(searchDField_3a);

      jPanel1a.add(jPanel1c,null);
      jPanel1a.add(jPanel1b,null);
    }


   protected void setSizes() {
      // The four inner panel heights add up to 235 pixels, inside a 245-pixel main panel and a
      // 465x245 window.
      Utils.setPanelDimensions(jPanel1,455,150);
      Utils.setPanelDimensions(jPanel2,455,35);
      Utils.setPanelDimensions(jPanel3,455,40);
      Utils.setPanelDimensions(jPanel4,455,10);
      Utils.setPanelDimensions(jPanelMain,460,245);
      setSize(465,245);
    }

   protected void jButtonSearch_actionPerformed(ActionEvent e) {

        String sql = "";
        // An empty field adds no condition; otherwise the order number is matched as a prefix,
        // because a % is appended and every * becomes %, so "12*9" gives LIKE '12%9%'.
        if (searchField.getText().length()> 0) {
            String ordId = searchField.getText() + "%";
            ordId = ordId.replaceAll("\\*","%");
            // escape quotes so the entered text stays inside the SQL literal
            ordId = ordId.replace("'", "''");
            sql += " o.Order_Number LIKE '" + ordId + "'";
        }

        // Each filled date adds one condition, and " AND " is added only when sql already holds
        // one, so the fragment never starts with AND; with nothing filled, sql stays the empty
        // string. Dates are formatted with the shared Utils.simpleDateFormat and compared as
        // quoted literals.
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr  = new String();
        Date   date     = searchDField_1.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            // Both bounds are inclusive: a From of 1 March and a To of 31 March keep orders dated
            // on either day.
            sql  += " o.Order_Date >= '" + dateStr + "'";
        }
        date     = searchDField_1a.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Order_Date <= '" + dateStr + "'";
        }
        date = searchDField_2.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Delivery_Date >= '" + dateStr + "'";
        }
        date = searchDField_2a.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Delivery_Date <= '" + dateStr + "'";
        }
        date = searchDField_3.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Payment_Due_Date >= '" + dateStr + "'";
        }
        date = searchDField_3a.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Payment_Due_Date <= '" + dateStr + "'";
        }

        // getClass().getName() includes the package, so a match at index 0 cannot happen. A parent
        // whose name contains "Pane" gets the list when one was given, one containing "Frame" goes
        // to mainFrame, and any other parent gets no search.
        if (parent.getClass().getName().indexOf("Pane") > 0) {
            if (list == null) ((MainPane)parent).runTheSearch(sql);
            else
              ((MainPane)parent).runTheSearch(sql,list);
        } else
        if (parent.getClass().getName().indexOf("Frame") > 0) {
                ((mainFrame)parent).runTheSearch(sql);
        }
   }

}
