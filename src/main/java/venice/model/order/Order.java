package venice.model.order;

import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import venice.comms.UploadService;
import venice.data.ImportXML;
import venice.data.exportXML;
import venice.db.useDB;
import venice.model.theModelObject;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.TransactionUtils;
import venice.view.configureAttr;
import venice.view.order.InvoiceDetails;

/**
 * A sale or purchase document: an OrdHeader row, its values by upper-case column name, and its
 * OrderInventory lines. It also reads the records the companion device sends: each is an element
 * named after its kind (Order, NOTE, TASK, CONTACT, STOCK, PAYMENT, JOURNAL, ACCOUNT, PHONE_LOG)
 * whose child elements are named after the columns of its table (TransactionInfo for a journal);
 * an Order holds LINE elements, and a PAYMENT carries PAYMENT_ID, AMOUNT, TAX, COMMENT,
 * PAYMENT_DATE, CONDUCTED_BY, CATEGORY and ACCOUNT.
 */
public class Order {

  /** The table each kind of received record is written to, and the column that keys it. */
  static final String[][] recordTables = {
    {"NOTE", "OrganizerSimpleNote", "RECORD_ID"},
    {"TASK", "OrganizerNotePlanner", "RECORD_ID"},
    {"CONTACT", "OrdCustomer", "CUSTOMER_ID"},
    {"STOCK", "CatProduct", "PRODUCT_NUMBER"},
    {"ACCOUNT", "AccountInfo", "ACCOUNT_NUMBER"},
    {"PHONE_LOG", "OrdCustomerAction", "RECORD_ID"},
  };

  Hashtable<String, String> header = new Hashtable<String, String>();
  Vector<OrderLine> orderLines = new Vector<OrderLine>();
  String subtotal = "";
  String memo = "";

  public Order() {
  }

  String get(String column) {
    String value = header.get(column);
    return (value == null) ? "" : value;
  }

  void set(String column, String value) {
    header.put(column, (value == null) ? "" : value);
  }

  public String getOrderId() { return get("ORDER_NUMBER"); }

  public void setOrderId(String orderId) {
    set("ORDER_NUMBER", orderId);
    set("ORDER_ID", orderId);
  }

  public String getOrderType() { return get("ORDER_TYPE_QUALIFIER"); }

  public void setOrderType(String type) { set("ORDER_TYPE_QUALIFIER", type); }

  public void setCustomer(String customer) { set("CUSTOMER", customer); }

  public String getStatus() { return get("PROCESSING_STATE"); }

  public void setStatus(String status) { set("PROCESSING_STATE", status); }

  public void setOrderDate(Date date) { set("ORDER_DATE", Utils.simpleDateFormat.format(date)); }

  public void setDueDate(Date date) { set("PAYMENT_DUE_DATE", Utils.simpleDateFormat.format(date)); }

  public void setDescription(String description) { set("DESCRIPTION", description); }

  public void setTotal(String total) { set("TOTAL_PRICE", total); }

  public void setTax(String tax) { set("TOTAL_TAX", tax); }

  public void setDiscount(String discount) { set("DISCOUNT", discount); }

  public void setSubtotal(String subtotal) { this.subtotal = subtotal; }

  public String getMemo() { return memo; }

  public void setMemo(String memo) { this.memo = memo; }

  public Vector<OrderLine> getOrderLines() { return orderLines; }

  public void setOrderLines(Vector<OrderLine> orderLines) { this.orderLines = orderLines; }

  public boolean isSale() {
    return isSale(getOrderType());
  }

  /** Bill, Purchase and Purchase Order, in any case, are purchases; every other type is a sale. */
  public static boolean isSale(String orderType) {
    return !(orderType.equalsIgnoreCase("Bill") || orderType.equalsIgnoreCase("Purchase")
             || orderType.equalsIgnoreCase("Purchase Order"));
  }

  Date orderDate() {
    return date(header, "ORDER_DATE");
  }

  /** An order from an OrdHeader row, by upper-case column name; its lines are not read. */
  public static Order fromHash(Hashtable<String, String> row) {
    Order order = new Order();
    for (String key : row.keySet()) {
      order.set(key.toUpperCase(), row.get(key));
    }
    return order;
  }

  /** The order with that number and its lines; an empty order when there is none. */
  public static Order importFromDB(String orderId) {
    Order order = new Order();
    Vector<Hashtable<String, String>> rows =
        theModelObject.selectRecords("SELECT * FROM OrdHeader WHERE ORDER_NUMBER = ?", orderId);
    if (rows.size() > 0) {
      order = fromHash(rows.elementAt(0));
    }
    for (Hashtable<String, String> row : theModelObject.selectRecords(
        "SELECT * FROM OrderInventory WHERE ORDER_NUMBER = ? ORDER BY RECORD_ID", orderId)) {
      order.orderLines.add(OrderLine.fromHash(row));
    }
    return order;
  }

  public String toString() {
    return toStringWrk(null);
  }

  /**
   * The order as an exchange record, its lines included; a prefix goes in front of the order
   * number.
   */
  public String toStringWrk(String prefix) {
    Hashtable<String, String> values = new Hashtable<String, String>(header);
    if (prefix != null && getOrderId().length() > 0) {
      values.put("ORDER_NUMBER", prefix + getOrderId());
    }
    StringBuilder out = new StringBuilder("<Order>\n");
    for (String column : values.keySet()) {
      out.append(exportXML.element(column, values.get(column)));
    }
    for (OrderLine line : orderLines) {
      out.append(exportXML.toXML("LINE", line.toHash(),
          new String[] {"PRODUCT_ID", "NAME", "QUANTITY", "PRICE", "TAX_APPLICABLE"})).append("\n");
    }
    return out.append("</Order>").toString();
  }

  /** Reads an exchange record made by toStringWrk. */
  static Order fromXML(String input) {
    Order order = fromHash(ImportXML.getXMLValues(input));
    int start = 0;
    while ((start = input.indexOf("<LINE>", start)) >= 0) {
      int end = input.indexOf("</LINE>", start);
      if (end < 0) {
        break;
      }
      order.orderLines.add(OrderLine.fromHash(ImportXML.getXMLValues(input.substring(start, end + 7))));
      start = end;
    }
    return order;
  }

  /**
   * Writes the order and replaces its lines. The document type is set when one is given. With
   * postTransactions the sale is booked and, when the order is Paid, its payment too.
   */
  public static void saveOrder(Order order, String documentType, boolean postTransactions) {
    if (documentType != null) {
      order.set("DOCUMENT_TYPE", documentType);
    }
    String orderId = order.getOrderId();
    theModelObject.saveRecord("OrdHeader", "ORDER_NUMBER", order.header);
    useDB.updateUnique("DELETE FROM OrderInventory WHERE ORDER_NUMBER = ?", null, orderId);
    for (OrderLine line : order.orderLines) {
      line.setOrderId(orderId);
      line.saveToDB();
    }
    if (postTransactions) {
      Date date = order.orderDate();
      String total = order.get("TOTAL_PRICE");
      InvoiceDetails.confirmedPressed(total, "", order.get("TOTAL_TAX"), order.get("FREIGHT_CHARGE"),
          order.get("DISCOUNT"), order.get("CUSTOMER"), date, orderId);
      if (order.getStatus().equals("Paid")) {
        InvoiceDetails.paidPressedS(orderId, "", date, total);
      }
    }
  }

  /**
   * Writes an order record made by toStringWrk; a document type or a state given here replaces
   * the record's own. Returns the order number.
   */
  public static String saveOrderXMLToDB(String input, String documentType, String state) {
    Order order = fromXML(input);
    if (state != null) {
      order.setStatus(state);
    }
    saveOrder(order, documentType, false);
    return order.getOrderId();
  }

  public static void updateStatus(String orderId, String status) {
    Hashtable<String, String> values = new Hashtable<String, String>();
    values.put("ORDER_NUMBER", orderId);
    values.put("PROCESSING_STATE", status);
    theModelObject.saveRecord("OrdHeader", "ORDER_NUMBER", values);
  }

  /** The transactions booked for the order. */
  public static Vector<String> getTransactionsIds(String orderId) {
    Vector<String> out = new Vector<String>();
    for (Hashtable<String, String> row : theModelObject.selectRecords(
        "SELECT TRANSACTION_ID FROM TransactionInfo WHERE REFERENCE = ?", orderId)) {
      out.add(row.get("TRANSACTION_ID"));
    }
    return out;
  }

  public static void processBulk(String filename) {
    UploadService.processBulk(filename, null);
  }

  /** Reads a table export of the given kind; STOCK fills the stock and catalogue tables. */
  public static void processBulkCSV(String filename, String type) {
    if (type.equalsIgnoreCase("STOCK")) {
      useDB.importTableFromCSVT("StockItem", filename, false);
      useDB.importTableFromCSVT("CatProduct", filename, false);
    }
  }

  /**
   * Writes a received record to the table of its kind, under its key; a record without a key
   * gets the next free one. Returns the key.
   */
  static String processRecord(String input, String kind) {
    for (String[] entry : recordTables) {
      if (entry[0].equals(kind)) {
        Hashtable<String, String> values = ImportXML.getXMLValues(input);
        String key = values.get(entry[2]);
        if (key == null || key.length() == 0) {
          String max = configureAttr.getMaximumAttr(entry[1], entry[2]);
          key = nextKey(max);
          values.put(entry[2], key);
        }
        theModelObject.saveRecord(entry[1], entry[2], values);
        return key;
      }
    }
    return "";
  }

  /** The key after the given one: its closing number plus one, as wide as before. */
  public static String nextKey(String key) {
    Matcher m = Pattern.compile("(\\d+)$").matcher(key);
    if (!m.find()) {
      return key + "1";
    }
    String next = Long.toString(Long.parseLong(m.group(1)) + 1);
    while (next.length() < m.group(1).length()) {
      next = "0" + next;
    }
    return key.substring(0, m.start()) + next;
  }

  public static String processNote(String input) { return processRecord(input, "NOTE"); }

  public static String processTask(String input) { return processRecord(input, "TASK"); }

  public static String processContact(String input) { return processRecord(input, "CONTACT"); }

  public static String processStock(String input) { return processRecord(input, "STOCK"); }

  public static String processAccount(String input) { return processRecord(input, "ACCOUNT"); }

  /** A received journal, booked from its debit to its credit account. Returns its ID. */
  public static String processJournal(String input) {
    Hashtable<String, String> values = ImportXML.getXMLValues(input);
    return TransactionUtils.createTransaction(value(values, "DEBIT_ACCOUNT"), value(values, "CREDIT_ACCOUNT"),
        "", value(values, "DEBIT"), value(values, "TAX"), value(values, "COMMENT"),
        value(values, "REFERENCE"), value(values, "CLASSIFICATION"), "", date(values, "TRANSACTION_DATE"),
        false, false, value(values, "CONDUCTED_BY"), null, true, null, true);
  }

  public static String processPhoneLog(String input) { return processRecord(input, "PHONE_LOG"); }

  /** A received order: written, and booked when it is a new paid sale. Returns its number. */
  public static String processOrder(String input) {
    Order order = fromXML(input);
    boolean isNew = theModelObject.selectRecords(
        "SELECT ORDER_NUMBER FROM OrdHeader WHERE ORDER_NUMBER = ?", order.getOrderId()).isEmpty();
    saveOrder(order, null, isNew && isSale(order.getOrderType()) && order.getStatus().equals("Paid"));
    return order.getOrderId();
  }

  /** A received payment, booked as a miscellaneous payment of its category. */
  public static String processPayment(String input) {
    Hashtable<String, String> values = ImportXML.getXMLValues(input);
    return AccountingUtils1.recordMiscPayment(value(values, "PAYMENT_ID"), value(values, "AMOUNT"),
        value(values, "TAX"), value(values, "COMMENT"), date(values, "PAYMENT_DATE"), value(values, "CONDUCTED_BY"),
        value(values, "CATEGORY"), "Payment", value(values, "ACCOUNT"));
  }

  /** The date of the named value, or today when it has none. */
  static Date date(Hashtable<String, String> values, String name) {
    try {
      return Utils.simpleDateFormat.parse(value(values, name));
    } catch (ParseException ex) {
      return new Date();
    }
  }

  static String value(Hashtable<String, String> values, String name) {
    String value = values.get(name);
    return (value == null) ? "" : value;
  }
}
