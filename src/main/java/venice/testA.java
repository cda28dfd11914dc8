/*
 * Turns a list of point-of-sale items into a paid "Sale Receipt" order for customer "POS" and
 * saves it. Each item's Product_Number, Product_Name, Quantity and Net_Price become one order
 * line. The totals come from AccountingUtils1: the raw total, a percentage discount, and then
 * subtotal, tax and freight from the tax calculation. The payment type sets the description.
 */
package venice;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.model.pos.thePosObject;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.accounting.AccountingUtils1;
import venice.view.accounting.TaxTableModel;
import venice.view.order.orderTableModel;

public class testA {

	/**
	 * The lines list must hold only thePosObject items; the cast throws ClassCastException for
	 * anything else. The discount is a whole percentage, and a payType of 1 means cash while any
	 * other value means credit card.
	 */
	public static void createSaveOrder(ArrayList lines, String type,
			int discount, int payType) {
		// create order
		Order order = new Order();
		String orderId = orderTableModel.orderNumber();
		order.setOrderId(orderId);
		order.setOrderType("Sale Receipt");
		order.setCustomer("POS");
		order.setStatus("Paid");
		order.setOrderDate(new Date());
		order.setDueDate(new Date());
		int lineNumber = 0;
		Iterator iter = lines.iterator();
		Vector<OrderLine> orderLines = new Vector<OrderLine>();
		while (iter.hasNext()) {
			lineNumber++;
			thePosObject li = (thePosObject) iter.next();
			OrderLine line = new OrderLine();
			line.setOrderId(orderId);

			String number = (String) li.attrHVal.get(
					"Product_Number");
			String name = (String) li.attrHVal.get(
					"Product_Name");
			String quantity = (String) li.attrHVal.get(
					"Quantity");
			String price = (String) li.attrHVal.get("Net_Price");
			line.setProductId(number);
			line.setName(name);
			line.setQuantity(quantity);
			line.setPrice(price);
			orderLines.add(line);
		}
		order.setOrderLines(orderLines);
		String saleTaxBaseS = AccountingUtils1.calculateOrderTotal(order);
		double totalD = NumberUtils.stringToMoney(saleTaxBaseS);
		// The multiplication by the double comes first, so nothing is truncated: a total of 200.00
		// with discount 10 gives 20.0.
		double discountD = totalD * discount / 100;
		totalD = totalD - discountD;
		String taxName = TaxTableModel.getDefaultTaxName();
		String discountS = NumberUtils.showMoney(discountD);
		// Prices count as tax-inclusive unless the order table is set to show prices excluding
		// GST.
		boolean taxIncluded = !orderTableModel.priceExclGST();

		Vector<String> taxData = AccountingUtils1.calculatePriceAndTax(
				saleTaxBaseS, discountS, "", taxName, taxIncluded);
		// The tax result is read by position: 0 is the subtotal, 1 the tax and 2 the freight.
		String subtotalS = taxData.get(0);
		String taxS = taxData.get(1);
		String freightStr = taxData.get(2);
		// The total is subtotal plus freight minus discount plus tax, for example 181.82 + 0 −
		// 20.00 + 18.18 = 180.00.
		String totalS = subtotalS;
		totalS = NumberUtils.addMoney(totalS, freightStr);
		totalS = NumberUtils.subtractMoney(totalS, discountS);
		totalS = NumberUtils.addMoney(totalS, taxS);
		order.setTotal(totalS);
		order.setTax(taxS);
		order.setDiscount(discountS);
		order.setSubtotal(subtotalS);
		String description = payType == 1 ? PropNames.getS("bt_cash")
				: PropNames.getS("bt_credit_card");
		order.setDescription(description);
		Order.saveOrder(order, "POS", true);
	}
}
