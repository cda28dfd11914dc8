/*
 * Search dialog for AccPayment records that turns the id text and date choosers into an SQL
 * condition fragment and hands it to the parent pane. setupSearchPanel lays out the id row and the
 * payment-date row on dark panels. The search button reads those inputs and joins the conditions
 * with AND. It then runs the search through the parent, on the given list when one was supplied.
 */
package venice.view.accounting.accPayment;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.searchForm;
import venice.view.theList;

/**
 * The search form for AccPayment data
 */
public class searchAccPayment extends searchForm
{
  /**
   * Paired From/To date choosers. Each numbered field is the lower bound and its a-suffixed
   * partner the upper bound for the same date column.
   */
  protected DateChooserField searchDField_1;
  protected DateChooserField searchDField_2;
  protected DateChooserField searchDField_3;
  protected DateChooserField searchDField_1a;
  protected DateChooserField searchDField_2a;
  protected DateChooserField searchDField_3a;

  public searchAccPayment(String title, Object parent)
  {
    super(title, parent);
  }
  public searchAccPayment(String title, Object parent, theList list)
  {
    super(title, parent, list);
  }

  protected void setupSearchPanel()
  {
    // jPanel1a stacks the id row above the date row.
    jPanel1a.setLayout(new VerticalFlowLayout());
    // Three columns hold the date label followed by its From and To choosers.
    JPanel jPanel1b = new JPanel(new GridLayout(0, 3));
    JPanel jPanel1c = new JPanel(new LabeledPairLayout());

    Color color = new Color(70, 70, 70);
    jPanel1b.setBackground(color);
    jPanel1c.setBackground(color);

    searchLabel.setText("AccPayment Id");
    searchLabel.setForeground(Color.white);

    searchLabel_1.setText("Payment Date   From/To");
    searchLabel_1.setForeground(Color.white);

    searchLabel_2.setText("Commencement From/To");
    searchLabel_2.setForeground(Color.white);

    searchLabel_3.setText("Completion  From/To");
    searchLabel_3.setForeground(Color.white);

    searchDField_1 = new DateChooserField();
    searchDField_1.setBackground(Color.white);
    searchDField_2 = new DateChooserField();
    searchDField_2.setBackground(Color.white);
    searchDField_3 = new DateChooserField();
    searchDField_3.setBackground(Color.white);

    searchDField_1a = new DateChooserField();
    searchDField_2a = new DateChooserField();
    searchDField_3a = new DateChooserField();

    jPanel1c.add(searchLabel, "label");
    jPanel1c.add(searchField, "field");

    jPanel1b.add(searchLabel_1);
    jPanel1b.add(searchDField_1);
    jPanel1b.add(searchDField_1a);

    jPanel1a.add(jPanel1c, null);
    jPanel1a.add(jPanel1b, null);


  }

  /**
   * Sets fixed pixel widths and heights for the inherited panels and the dialog window.
   */
  protected void setSizes()
  {
    Utils.setPanelDimensions(jPanel1, 455, 150);
    Utils.setPanelDimensions(jPanel2, 455, 35);
    Utils.setPanelDimensions(jPanel3, 455, 40);
    Utils.setPanelDimensions(jPanel4, 455, 10);
    Utils.setPanelDimensions(jPanelMain, 460, 245);
    setSize(465, 245);
  }

  /**
  * SEARCH button event method.
  */
  protected void jButtonSearch_actionPerformed(ActionEvent e)
  {
    // Builds a condition fragment without the WHERE keyword. It stays empty when no field is
    // filled, and the empty string is still passed on.
    String sql = "";
    if(searchField.getText().length() > 0)
    {
      // A trailing % makes the id a prefix match and each * becomes %, so AP*12 becomes AP%12%.
      String ordId = searchField.getText() + "%";
      ordId = ordId.replaceAll("\\*", "%");
      // escape quotes so the text stays inside the SQL literal
      ordId = ordId.replace("'", "''");
      sql += " o.Payment_Number LIKE '" + ordId + "'";
    }

    // Dates are written as eight-digit yyyyMMdd text. A non-negative difference from a From date
    // gives the lower bound, and a non-positive difference from a To date gives the upper bound.
    java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyyMMdd");
    String dateStr = new String();
    java.util.Date date = searchDField_1.getDate();
    if(date != null)
    {
      // Each condition after the first is prefixed with AND.
      if(sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " o.Payment_Date - '" + dateStr + "' >= 0";
    }
    date = searchDField_1a.getDate();
    if(date != null)
    {
      if(sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " o.Payment_Date - '" + dateStr + "' <= 0";
    }
    date = searchDField_2.getDate();
    if(date != null)
    {
      if(sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " o.Commencement_Date - '" + dateStr + "' >= 0";
    }
    date = searchDField_2a.getDate();
    if(date != null)
    {
      if(sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " o.Commencement_Date - '" + dateStr + "' <= 0";
    }
    date = searchDField_3.getDate();
    if(date != null)
    {
      if(sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " o.Completion_Date - '" + dateStr + "' >= 0";
    }
    date = searchDField_3a.getDate();
    if(date != null)
    {
      if(sql.length() > 0) sql += " AND ";
      dateStr = df.format(date);
      sql += " o.Completion_Date - '" + dateStr + "' <= 0";
    }

    // Only a parent whose class name contains Pane after its first character is cast to MainPane
    // and searched. Otherwise the button does nothing.
    if(parent.getClass().getName().indexOf("Pane") > 0)
    {
      if(list == null)
        ((venice.view.MainPane) parent).runTheSearch(sql);
      else
        ((venice.view.MainPane) parent).runTheSearch(sql, list);
    }
  }
}
