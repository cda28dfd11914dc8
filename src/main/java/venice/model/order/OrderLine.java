/*
 * Holds one OrderInventory row as strings. fromHash fills a line from a row map keyed by
 * upper-case column names, and toHash builds that map back. saveToDB first makes sure the line has
 * a RECORD_ID, then hands the map to theModelObject.saveRecord, which updates the row with that ID
 * or inserts a new one.
 */
package venice.model.order;

import java.util.Hashtable;

import venice.model.theModelObject;

/**
 * One line of an order, a row of OrderInventory.
 */
public class OrderLine {

  String recordId = "";
  String orderId = "";
  String productId = "";
  String name = "";
  String quantity = "";
  String price = "";
  /**
   * fromHash keeps this default whenever the row's TAX_APPLICABLE is missing or empty.
   */
  String taxApplicable = "YES";

  public OrderLine() {
  }

  /** A line from an OrderInventory row, by upper-case column name. */
  public static OrderLine fromHash(Hashtable<String, String> row) {
    OrderLine line = new OrderLine();
    line.recordId = value(row, "RECORD_ID");
    line.orderId = value(row, "ORDER_NUMBER");
    line.productId = value(row, "PRODUCT_ID");
    line.name = value(row, "NAME");
    line.quantity = value(row, "QUANTITY");
    line.price = value(row, "PRICE");
    if (row.get("TAX_APPLICABLE") != null && row.get("TAX_APPLICABLE").length() > 0) {
      line.taxApplicable = row.get("TAX_APPLICABLE");
    }
    return line;
  }

  /**
   * A missing column gives "", so the fields fromHash fills are never null.
   */
  static String value(Hashtable<String, String> row, String name) {
    String value = row.get(name);
    return (value == null) ? "" : value;
  }

  public Hashtable<String, String> toHash() {
    Hashtable<String, String> row = new Hashtable<String, String>();
    // RECORD_ID is left out when empty, and saveRecord writes nothing without a key value;
    // saveToDB assigns the ID first so its call always has one.
    if (recordId.length() > 0) {
      row.put("RECORD_ID", recordId);
    }
    row.put("ORDER_NUMBER", orderId);
    row.put("PRODUCT_ID", productId);
    row.put("NAME", name);
    row.put("QUANTITY", quantity);
    row.put("PRICE", price);
    row.put("TAX_APPLICABLE", taxApplicable);
    return row;
  }

  /** Writes the line: an update of its row when it has one, else a new row. */
  public void saveToDB() {
    // The new ID is stored on the line, so a later save updates the same row instead of adding
    // another.
    if (recordId.length() == 0) {
      recordId = nextRecordId();
    }
    theModelObject.saveRecord("OrderInventory", "RECORD_ID", toHash());
  }

  static String nextRecordId() {
    long max = 0;
    for (Hashtable<String, String> row : theModelObject.selectRecords("SELECT RECORD_ID FROM OrderInventory")) {
      try {
        // Non-digits are stripped before parsing: IDs "7", "R12" and "X" give 7, 12 and "" (which
        // throws and is skipped), so the next ID is "13".
        max = Math.max(max, Long.parseLong(row.get("RECORD_ID").replaceAll("\\D", "")));
      } catch (NumberFormatException ex) {
        // not a number: skipped
      }
    }
    return Long.toString(max + 1);
  }

  public String getOrderId() { return orderId; }

  public void setOrderId(String orderId) { this.orderId = orderId; }

  public String getProductId() { return productId; }

  public void setProductId(String productId) { this.productId = productId; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getQuantity() { return quantity; }

  public void setQuantity(String quantity) { this.quantity = quantity; }

  public String getPrice() { return price; }

  public void setPrice(String price) { this.price = price; }
}
