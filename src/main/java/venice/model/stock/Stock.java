package venice.model.stock;

import java.util.Hashtable;

import venice.data.exportXML;
import venice.view.stock.StockTableModel;

/**
 * A stock item, a CatProduct row, as it is sent to the companion device.
 */
public class Stock {

  Hashtable<String, String> data = new Hashtable<String, String>();

  /** A stock item from a CatProduct row, by column name in any case. */
  public static Stock fromHashWrk(Hashtable<String, String> row) {
    Stock stock = new Stock();
    for (String key : row.keySet()) {
      stock.data.put(key.toUpperCase(), row.get(key));
    }
    return stock;
  }

  /** The item as a STOCK record, one element a column, the form Order.processStock reads. */
  public String toString() {
    return exportXML.toXML("STOCK", data, StockTableModel.attrStr);
  }
}
