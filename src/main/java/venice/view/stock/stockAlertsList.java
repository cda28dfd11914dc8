/*
 * Stock list that shows only items whose total quantity is below their minimum quantity. Its
 * details form adds a purchase button. That button orders enough to reach the maximum quantity as
 * a one-line purchase order, closes the form and reloads the alert list.
 */
package venice.view.stock;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.order.orderTableModel;

class stockAlertsList extends stockList {

	stockAlertsList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}

	protected void setupSorter() {
		// The sorter is built only once here; the refreshTheList methods replace it on each call.
		if (sorter == null)
			sorter = new TableSorter(new stockAlertsTableModel());
	}

	protected JPanel theListInt(boolean newList) {
		JPanel p = super.theListInt(newList);
		p.setForeground(Color.red);
		return p;
	}

	/**
	 * Refresh the list.
	 */
	public void refreshTheList(String sql) {
		// Joins each stock item with its catalog product and keeps only low-stock rows; a caller's
		// fragment, such as one from searchStock, is appended with AND.
		String query =
				"SELECT p.*, c.Product_Name, c.Cost "+
						" FROM StockItem p, CatProduct c "+
						"   WHERE p.Product_ID = c.Product_Number "
						+" AND p.Quantity_Total < p.Quantity_Min ";

		if (sql != null && sql.length() > 0)
			query += " AND " + sql;
		sorter = new TableSorter(new stockAlertsTableModel(query));
		// A new sorter is set before the inherited refresh, which redraws the list from it.
		super.refreshTheList();
	}

	/**
	 * Refresh the list.
	 */
	public void refreshTheList(String namePrefix, String sql) {
		String query = new String();
		//Retrieve only item with quantity_total < min
		query = "SELECT p.*, c.Product_Name, c.Cost "
				+ " FROM StockItem p, CatProduct c, StockSupplier s "
				+ "   WHERE p.Product_ID = c.Product_Number "
				+ " AND s.Product_ID = p.Product_ID "
				+ " AND p.Quantity_Total < p.Quantity_Min "
				+ " AND c.Product_Name LIKE " + "'" + namePrefix.replace("'", "''") + "%' ";

		if (sql != null && sql.length() > 0)
			query += " AND " + sql;
		sorter = new TableSorter(new stockAlertsTableModel(query));
		super.refreshTheList();
	}

	/**
	 * Get the detail data for a selected record.
	 */
	protected TheDetails getTheDetails(final int selectedRow) {
		// Column 0 of the sorted row holds the product id; it is stored in recordId, which the
		// purchase step reuses.
		recordId = (String) sorter.getValueAt(selectedRow, 0);

		return new stockDetails(null, this, recordId, false) {
			protected JPanel theButtonPanel() {
				JPanel buttonPanel = super.theButtonPanel();				
				JButton purchase = new JButton();

				  String titleS =  PropNames.getS("bt_purchase");
				JPanel purchaseP = Utils.specifyBtn(this, purchase,  "<HTML><FONT COLOR=#00FF00>"+
						 titleS + "</FONT></HTML>");
				
				purchase.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The order is created before the form closes.
						PurchasePressed();
						closePressed();
					}
				});
				buttonPanel.add(purchaseP);

				return buttonPanel;
			}

			void PurchasePressed() {

				// the max and min
				double quantityMaxF = quantMax.getValue();
				double quantityTotalF = quantTotal.getValue();
				String quantityS = "1";

				// Orders the gap up to the maximum quantity. With max 50 and total 8 the quantity
				// is 42. If the total already exceeds the maximum, the quantity stays "1".
				if (quantityMaxF >= quantityTotalF) {
					double quantity = quantityMaxF - quantityTotalF;
					quantityS = NumberUtils.showMoney(quantity);
				}
				String customer = (String) dtaHCustomer.get("CUSTOMER_ID");
				Hashtable ordLines = new Hashtable();
				ordLines.put("Product_ID", recordId);
				ordLines.put("Product_Name", (String) dtaHProduct.get( "Product_Name"));
				ordLines.put("Quantity", quantityS);
				ordLines.put("Cost", (String) dtaHProduct.get( "Cost"));// cost
				orderTableModel.createPurchaseOrderSingle(
						ordLines, customer);
				// Reloads the outer alert list, not the details form.
				stockAlertsList.this.refreshTheList();
			}
		};
	}
}
