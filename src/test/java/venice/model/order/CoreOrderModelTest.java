/*
 * Checks that orders built as theModelObject trees total correctly and survive a save and a load.
 * It also checks that Order objects can be copied to a new id and received again without doubling
 * their lines. posOrder builds a header and two lines, each with a quantity, a price and an
 * optional tax child, the shape a point-of-sale order has. All tests share the one fresh database
 * from the class setup, so each test uses its own order ids.
 */
package venice.model.order;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.model.theModelObject;

public class CoreOrderModelTest
{
  @BeforeClass
  public static void setUp()
  {
    TestDB.fresh();
  }

  /** An order as thePosObject.createOrder builds it: tax-inclusive prices. */
  static theOrder posOrder(String id)
  {
    theOrder order = new theOrder(false, "");
    theModelObject header = order.createTheChild("Header");
    header.attrHVal.put("OrderID", id);
    header.attrHVal.put("OrderNumber", id);
    header.attrHVal.put("Function ", "9");
    // Each row is quantity, tax-inclusive price and tax percent; null means no Tax child: 3 ×
    // 11.00 at 10% and 1 × 22.00 untaxed.
    String[][] lines = {{"3", "11.00", "10"}, {"1", "22.00", null}};
    for (int i = 0; i < lines.length; i++)
    {
      String ref = id + "." + (i + 1);
      // Each line is created through a throwaway theOrder and then added to this order's children.
      theModelObject line = new theOrder(false, "").createTheChild("Line");
      line.attrHVal.put("Line_Number", Integer.toString(i + 1));
      line.attrHVal.put("Line_Ref", ref);
      theModelObject quantity = line.createTheChild("Quantity");
      quantity.attrHVal.put("Quantity_Ref", ref + ".0");
      quantity.attrHVal.put("Quantity_Number", lines[i][0]);
      theModelObject price = line.createTheChild("Price");
      price.attrHVal.put("Price_Ref", ref + ".1");
      price.attrHVal.put("Price_Quantity", lines[i][1]);
      // A cost of 1 per unit makes the order cost 3 + 1 = 4.
      price.attrHVal.put("Cost", "1");
      if (lines[i][2] != null)
      {
        theModelObject tax = line.createTheChild("Tax");
        tax.attrHVal.put("Tax_Ref", ref + ".2");
        tax.attrHVal.put("Tax_Percent", lines[i][2]);
      }
      order.childVObject.add(line);
    }
    return order;
  }

  @Test
  public void posOrderTotalsAreSavedAndReadBack()
  {
    theOrder order = posOrder("1005");
    // 3 x 11.00 with 10% tax inside (gst 3.00) and 1 x 22.00 untaxed; 10% off the net 52.00
    assertEquals(49.5, order.calculateTotal(false, 10), 0.001);
    // The tax inside 33.00 at 10% is 3.00; after the 10% discount it is 2.70, and 52.00 × 0.9 +
    // 2.70 gives the 49.50 gross.
    assertEquals(2.7, order.gst, 0.001);
    assertEquals(4.0, order.cost, 0.001);
    ((theModelObject) order.getChildren("Header").elementAt(0)).attrHVal.put("TotalPrice", order.getGrossS());
    order.exportToDB(true);
    // The id 10050 starts with 1005; its lines must not load with order 1005, which the two-line
    // count below checks.
    posOrder("10050").exportToDB(true);

    // The true constructor loads order 1005 from the database.
    theOrder back = new theOrder(true, "1005");
    assertEquals(2, back.getChildren("Line").size());
    assertEquals(49.5, Double.parseDouble(back.getOrdHValue("TotalPrice")), 0.001);
    // the saved lines give the same gross again; freight is taxed at the default rate, none here
    assertEquals(60.0, back.calculateTotal(true, 0.0, 5.0), 0.001);
  }

  @Test
  public void changedOrderIsUpdatedAndTheUnderscoreNameWins()
  {
    theOrder order = posOrder("2001");
    ((theModelObject) order.getChildren("Header").elementAt(0)).attrHVal.put("FreightCharge", "7");
    order.exportToDB(true);
    theOrder back = new theOrder(true, "2001");
    theModelObject header = (theModelObject) back.getChildren("Header").elementAt(0);
    // After the reload the underscore spelling is set to 0; the second save must update the single
    // OrdHeader row rather than add one, and FreightCharge must then read 0, not 7.
    header.attrHVal.put("Freight_Charge", "0");
    back.exportToDB(true);
    assertEquals(1, theModelObject.selectRecords("SELECT * FROM OrdHeader WHERE ORDER_ID = ?", "2001").size());
    assertEquals(0.0, Double.parseDouble(new theOrder(true, "2001").getObjectValue("FreightCharge")), 0.001);
  }

  @Test
  public void replicatedOrderKeepsItsLines()
  {
    Order order = new Order();
    order.setOrderId("INV7");
    order.setOrderType("Invoice");
    order.setStatus("In Progress");
    order.setOrderDate(new Date());
    Vector<OrderLine> lines = new Vector<OrderLine>();
    OrderLine line = new OrderLine();
    line.setProductId("P1");
    // The name holds &, < and > so that the XML round trip below must escape them and restore
    // them.
    line.setName("Tea & <Cake>");
    line.setQuantity("2");
    line.setPrice("4.50");
    lines.add(line);
    order.setOrderLines(lines);
    Order.saveOrder(order, "Invoice", false);

    // as InvoiceDetails.replicatePressed does it
    Order copy = Order.importFromDB("INV7");
    // The copy, saved from its XML under the new id INV8, must keep its line, and INV7 must still
    // have its own one line.
    copy.setOrderId("INV8");
    Order.saveOrderXMLToDB(copy.toStringWrk(null), null, null);
    Order back = Order.importFromDB("INV8");
    assertEquals("Invoice", back.getOrderType());
    assertEquals(1, back.getOrderLines().size());
    assertEquals("Tea & <Cake>", back.getOrderLines().get(0).getName());
    assertEquals(1, Order.importFromDB("INV7").getOrderLines().size());
    assertEquals(4.5, Double.parseDouble(back.getOrderLines().get(0).getPrice()), 0.001);

    // the same order received again: its record's lines carry no RECORD_ID
    Order.processOrder(back.toStringWrk(null));
    // Processing the same order a second time must still leave one line.
    assertEquals(1, Order.importFromDB("INV8").getOrderLines().size());
  }
}
