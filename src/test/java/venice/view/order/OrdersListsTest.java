/*
 * Seeds delivered orders due a set number of days ago, then checks three things: the order search
 * by number pattern and by date range, the line model's rows for a many-line order, and the
 * bucketing of receivables and payables by days overdue.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static venice.view.order.OrdersTestData.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.utils.Utils;

/** Searching the orders, and the receivables and payables by age. */
public class OrdersListsTest
{
  @BeforeClass
  public static void setUp()
  {
    fresh();
    sql("INSERT INTO OrdCustomer (Customer_ID, Customer_Name, Customer_Type) VALUES ('BOB', 'Bob Ltd', 'Customer')");
    sql("INSERT INTO OrdCustomer (Customer_ID, Customer_Name, Customer_Type) VALUES ('SAM', 'Sam Supplies', 'Supplier')");
    // Due 10, 45, 100 and −5 days ago, that is, one not yet due.
    order("101", "Invoice", "BOB", 10, 100);
    order("102", "Order", "BOB", 45, 200);
    order("103", "Invoice", "BOB", 100, 400);
    order("104", "Invoice", "BOB", -5, 800);
    // The only purchase order, 75 days overdue.
    order("201", "Purchase Order", "SAM", 75, 50);
  }

  /** A delivered order due the given number of days ago. */
  static void order(String n, String type, String customer, int daysOverdue, double total)
  {
    // The due date is today minus daysOverdue, formatted as yyyy-MM-dd. It is used for both the
    // order date and the payment due date.
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, -daysOverdue);
    String due = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    sql("INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Order_Date, Payment_Due_Date, Total_Price, Processing_State, Customer) VALUES ('"
        + n + "', '" + n + "', '" + type + "', '" + due + "', '" + due + "', " + total + ", 'Delivered', '" + customer + "')");
  }

  @Test
  public void searchFindsOrdersByNumberAndDate() throws Exception
  {
    orderPane[] op = new orderPane[1];
    ui(() -> {
      op[0] = new orderPane();
      searchOrder s = new searchOrder("", op[0]);
      ((JTextField) field(s, "searchField")).setText("10*");
      s.jButtonSearch_actionPerformed(null);
    });
    assertEquals(4, op[0].docList.sorter.getRowCount());
    ui(() -> {
      searchOrder s = new searchOrder("", op[0]);
      // The date range runs from 50 to 40 days ago, which holds only order 102 at 45 days.
      Calendar c = Calendar.getInstance();
      c.add(Calendar.DATE, -50);
      s.searchDField_1.setDate(c.getTime());
      c.add(Calendar.DATE, 10);
      s.searchDField_1a.setDate(c.getTime());
      s.jButtonSearch_actionPerformed(null);
    });
    assertEquals("102", op[0].docList.sorter.getValueAt(0, 0));
    assertEquals(1, op[0].docList.sorter.getRowCount());
  }

  @Test
  public void orderLinesAreListedOnceWithTheirQuantityAlsoWhenTheProductIsNotCatalogued()
  {
    for (int i = 1; i <= 10; i++)
    {
      sql("INSERT INTO OrdLine (Line_Ref, Line_Number, Product_ID) VALUES ('301." + i + "', " + i + ", '" + (i == 1 ? "Z900" : "W100") + "')");
      sql("INSERT INTO OrdQuantity (Quantity_Ref, Quantity) VALUES ('301." + i + ".0', " + i + ")");
    }
    orderLineTableModel lines = new orderLineTableModel("301");
    // Ten rows: the uncatalogued line is neither dropped nor duplicated.
    assertEquals(10, lines.getRowCount());
    // Column 3 holds the quantity, which runs from 1 on the first row to 10 on the last.
    assertEquals("1.0|10.0", lines.getValueAt(0, 3) + "|" + lines.getValueAt(9, 3));
  }

  @Test
  public void receivablesAreBucketedByDaysOverdue()
  {
    // 101 at 10 days falls in sales0, 102 at 45 in sales30, and 103 at 100 in sales90. 104 is not
    // yet due and is left out, so the total is 100 + 200 + 400 = 700.
    Hashtable d = new agedOrdersTableModel().getDtaList();
    assertEquals("[Bob Ltd]", d.get("Customer").toString());
    assertEquals("[700.0]", d.get("total").toString());
    assertEquals("[100.0]", d.get("sales0").toString());
    assertEquals("[200.0]", d.get("sales30").toString());
    // With no order in the 60 bucket, an empty bucket shows as the text "0.00" rather than a
    // number.
    assertEquals("[0.00]", d.get("sales60").toString());
    assertEquals("[400.0]", d.get("sales90").toString());
  }

  @Test
  public void payablesAreBucketedByDaysOverdue()
  {
    Hashtable d = new agedPayblesTableModel().getDtaList();
    assertEquals("[Sam Supplies]", d.get("Customer").toString());
    // Purchase order 201 at 75 days falls in the 60 bucket.
    assertEquals("[50.0]", d.get("sales60").toString());
  }

  /**
   * Same reflection helper as the other tests' field, but reading fields declared on searchForm.
   */
  static Object field(Object o, String name)
  {
    try
    {
      java.lang.reflect.Field f = venice.view.searchForm.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
  }
}
