package venice.model.order;

import java.util.Hashtable;

/**
 * A booked transaction, a TransactionInfo row.
 */
public class Transaction {

  Hashtable<String, String> data = new Hashtable<String, String>();

  /** A transaction from a TransactionInfo row, by column name in any case. */
  public static Transaction mapToTransaction(Hashtable<String, String> row) {
    Transaction transaction = new Transaction();
    for (String key : row.keySet()) {
      transaction.data.put(key.toUpperCase(), row.get(key));
    }
    return transaction;
  }

  public String toString() {
    return data.toString();
  }
}
