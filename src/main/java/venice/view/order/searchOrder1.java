/*
 * Narrower order search that offers only the order number and an order-date From/To pair. It
 * overrides both the panel setup and the search action of searchOrder but inherits setSizes
 * unchanged. The delivery and due-date fields inherited from searchOrder are never created here,
 * and the search below never reads them.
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
import venice.view.theList;

public class searchOrder1 extends searchOrder {

   public searchOrder1(String title, Object parent ) {
      super(title,parent);
    }

   public searchOrder1(String title,Object parent, theList list) {
      super(title, parent, list);
   }

   protected void setupSearchPanel() {
      jPanel1a.setLayout(new VerticalFlowLayout());
      JPanel jPanel1b = new JPanel(new GridLayout(0,3));
      JPanel jPanel1c = new JPanel(new LabeledPairLayout());
      Color color     = new Color(70,70,70);
      jPanel1b.setBackground(color);
      jPanel1c.setBackground(color);
      searchLabel.setText("Order Id");
      searchLabel.setForeground(Color.white);
      searchLabel_1.setText("Order Date   From/To");
      searchLabel_1.setForeground(Color.white);
      // Only the order-date pair is created; searchDField_2, _2a, _3 and _3a stay null in this
      // subclass.
      searchDField_1 = new DateChooserField();
      searchDField_1.setForeground(Color.white);
      searchDField_1a = new DateChooserField();

      jPanel1c.add(searchLabel,"label");
      jPanel1c.add(searchField,"field");
      jPanel1b.add(searchLabel_1);
      jPanel1b.add(searchDField_1);
      jPanel1b.add(searchDField_1a);

      jPanel1a.add(jPanel1c,null);
      jPanel1a.add(jPanel1b,null);
    }


   protected void jButtonSearch_actionPerformed(ActionEvent e) {

        String sql = "";
        // Same prefix match as searchOrder: typing "A5" yields o.Order_Number LIKE 'A5%'.
        if (searchField.getText().length()> 0) {
            String ordId = searchField.getText() + "%";
            ordId = ordId.replaceAll("\\*","%");
            // escape quotes so the entered text stays inside the SQL literal
            ordId = ordId.replace("'", "''");
            sql += " o.Order_Number LIKE '" + ordId + "'";
        }

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr  = new String();
        Date   date     = searchDField_1.getDate();
        if (date != null) {
            // AND is inserted only after an earlier condition, so leaving every field blank passes
            // an empty string to the parent.
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Order_Date >= '" + dateStr + "'";
        }
        date     = searchDField_1a.getDate();
        if (date != null) {
            if (sql.length() > 0) sql += " AND ";
            dateStr = df.format(date);
            sql  += " o.Order_Date <= '" + dateStr + "'";
        }

        // Dispatch by the parent's class name works exactly as in searchOrder, and a parent
        // matching neither name runs no search.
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
