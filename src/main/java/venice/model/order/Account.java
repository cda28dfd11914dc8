package venice.model.order;

import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;

import venice.utils.Utils;

/**
 * A ledger account, an AccountInfo row.
 */
public class Account {

  Hashtable<String, String> data = new Hashtable<String, String>();

  /** An account from an AccountInfo row, by column name in any case. */
  public static Account mapToAccount(Hashtable<String, String> row) {
    Account account = new Account();
    for (String key : row.keySet()) {
      account.data.put(key.toUpperCase(), row.get(key));
    }
    return account;
  }

  String get(String column) {
    String value = data.get(column);
    return (value == null) ? "" : value;
  }

  public String getNumber() { return get("ACCOUNT_NUMBER"); }

  public String getClassification() { return get("CLASSIFICATION"); }

  public String getBalance() { return get("CURRENT_BALANCE"); }

  public String getOpenBalance() { return get("OPENING_BALANCE"); }

  /** The date the account was opened, or null when none is recorded. */
  public Date getStartDate() {
    try {
      return Utils.simpleDateFormat.parse(get("DATE_OPENED"));
    } catch (ParseException ex) {
      return null;
    }
  }

  public String toString() {
    return data.toString();
  }
}
