package venice.model.order;

import java.util.Hashtable;

/**
 * A payment, interest or depreciation entry that recurs on a term, a SCHEDULEDPAYMENT row.
 */
public class ScheduledPayment {

  Hashtable<String, String> data = new Hashtable<String, String>();

  /** An entry from a SCHEDULEDPAYMENT row, by column name in any case. */
  public ScheduledPayment(Hashtable<String, String> row) {
    for (String key : row.keySet()) {
      data.put(key.toUpperCase(), row.get(key));
    }
  }

  String get(String column) {
    String value = data.get(column);
    return (value == null) ? "" : value;
  }

  public String getOrderId() { return get("ID"); }

  public String getOrderType() { return get("ORDER_TYPE_QUALIFIER"); }

  public String getCategory() { return get("CATEGORY"); }

  public String getTerm() { return get("TERM"); }

  public String getOrderDate() { return get("ORDER_DATE"); }

  public String getDueDate() { return get("DUE_DATE"); }

  public String getTotal() { return get("TOTAL_PRICE"); }

  public String getAccount() { return get("ACCOUNT"); }

  public String getDescription() { return get("DESCRIPTION"); }
}
