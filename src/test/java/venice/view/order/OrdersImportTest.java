/*
 * Writes a temporary file in sections, each a "Tablename:" line followed by a column header and
 * rows, for a customer, an order header and two lines. It imports the file and checks the keys and
 * values the importer fills in. It then exports OrdHeader and checks the layout of the written
 * file.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.view.order.OrdersTestData.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.UseDBSpecial;
import venice.db.useDB;

/** An order read from a delimited file, and the orders written to one. */
public class OrdersImportTest
{
  @BeforeClass
  public static void setUp()
  {
    fresh();
  }

  @Test
  public void orderIsImportedAndExported() throws Exception
  {
    File in = File.createTempFile("order", ".csv");
    in.deleteOnExit();
    // Key fields are left blank so the importer has to assign them; the header row gives only
    // freight 5 and discount 2.
    Files.write(in.toPath(), Arrays.asList(
        "Tablename: OrdCustomer", "CUSTOMER_ID,CUSTOMER_NAME,ADDRESS,CITY", ",Dave Imports,9 Dock Rd,Harbour",
        "Tablename: OrdHeader", "ORDER_NUMBER,ORDER_TYPE_QUALIFIER,FUNCTION_,ORDER_DATE,DELIVERY_DATE,PAYMENT_DUE_DATE,FREIGHT_CHARGE,TOTAL_PRICE,TOTAL_TAX,APPROVAL_STATUS,ORDER_ID,PROCESSING_STATE,DOCUMENT_TYPE,STOCK,CUSTOMER,LOCATION,DISCOUNT",
        ",,,,,,5,,,,,,,,,,2",
        "Tablename: OrdLine", "LINE_REF,LINE_NUMBER,PRODUCT_ID,EAN_CODE,PRICE_QUANTITY,QUANTITY_NUMBER", ",1,W100,W100,10,3", ",2,G200,G200,25,2"));
    assertTrue(UseDBSpecial.importOrderFromCSV(in.getPath()));
    // The database holds no other order, so the first row is the imported one.
    String n = value("SELECT Order_Number FROM OrdHeader");
    String customer = value("SELECT Customer FROM OrdHeader");
    // The order's Customer must name the customer created from the file's first section.
    assertEquals("Dave Imports", value("SELECT Customer_Name FROM OrdCustomer WHERE Customer_ID='" + customer + "'"));
    // The importer sets the type to Order and the state to Received.
    assertEquals("Order|Received|5.0|2.0", row("OrdHeader", "Order_Type_Qualifier", "Processing_State", "Freight_Charge", "Discount"));
    // Each line's ref is the new order number followed by a dot.
    assertEquals("[W100, G200]", column("SELECT EAN_Code FROM OrdLine WHERE Line_Ref STARTING WITH '" + n + ".' ORDER BY Line_Ref").toString());
    // QUANTITY_NUMBER values 3 and 2 end up in OrdQuantity.
    assertEquals("[3.0, 2.0]", column("SELECT Quantity_Number FROM OrdQuantity ORDER BY Quantity_Ref").toString());

    File out = File.createTempFile("orders", ".csv");
    out.deleteOnExit();
    useDB.exportTableToCSV("OrdHeader", out.getPath());
    List<String> lines = Files.readAllLines(out.toPath());
    assertEquals("Tablename: OrdHeader", lines.get(0));
    // Index 0 is the Tablename line and index 1 the column header, so the first data row is at
    // index 2 and begins with the order number and type.
    assertTrue(lines.get(2).startsWith(n + ",Order,"));
  }
}
