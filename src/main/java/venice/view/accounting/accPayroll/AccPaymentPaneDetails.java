/*
 * Detail pane for payment line items that keeps the parent record's totals in step with line
 * edits. updateThePrice reads the parent's Amount, Tax and Cost strings and parses them. It adds
 * or subtracts the current line's values depending on the edit type, writes the totals back as
 * currency strings, and calls the parent's save. calculateThePrce supplies the current line's
 * values from either the new-entry fields or the details fields.
 */
package venice.view.accounting.accPayroll;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.listDUtil;

public class AccPaymentPaneDetails extends listDUtil {
	/**
	 * Values of the previously selected line. Delete and update subtract these from the running
	 * totals.
	 */
	double productPrice = 0;
	double productTax = 0;
	double productCost = 0;

	public AccPaymentPaneDetails(Component parent, String recordId) {
		super(parent, recordId);
		// Sets the width of column zero to the width of the Payment Number heading.
		theEntryPanel.setColumnZeroWidth("Payment Number");
	}

	protected double[] calculateThePrce(boolean newEntry) {
		return calculateThePrce(newEntry, 0);
	}

	protected double[] calculateThePrce(boolean newEntry, double tax) {
		double currentAmmount = 0;
		double gst = 0;
		double currentCost = 0;
		double gstRate = 0.1f;
		// newEntry chooses the entry-row fields over the details fields.
		Hashtable dtaF = newEntry ? feildLHListDEntry : feildLHListDEntryDetails;
		String dta = configureAttr.processDataType(dtaF.get("Amount"));
		// A blank, null or literal "null" amount counts as 0.
		if (dta == null || dta.length() == 0 || dta.equals("null"))
			dta = "0";
		currentAmmount = NumberUtils.stringToMoney(dta);

		// Returns {amount, gst, cost}. Here gst and cost stay 0, so only the amount changes the
		// totals. For example, "12.50" gives {12.5, 0, 0}.
		double[] out = { currentAmmount, gst, currentCost };
		return out;
	}

	public void updateThePrice(int type) {
		double oldPrice = 0;
		double oldTax = 0;
		double oldCost = 0;
		double taxPercent = 0;
		// Uses the default locale's currency format, which is also what Utils.processDollarAmount
		// must strip when the totals are read back next time.
		NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
		try {
			String totalPriceStr = (String) parentDataHash.get("Amount");
			String totalTaxTypeStr = (String) parentDataHash.get("Tax_Type");
			String totalTaxStr = (String) parentDataHash.get("Tax");
			String costStr = (String) parentDataHash.get("Cost");
			totalPriceStr = Utils.processDollarAmount(totalPriceStr);
			totalTaxStr = Utils.processDollarAmount(totalTaxStr);
			costStr = Utils.processDollarAmount(costStr);

			// No tax type leaves taxPercent at 0.
			if (totalTaxTypeStr != null && totalTaxTypeStr.length() > 0) {
				String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
				taxPercent = NumberUtils.stringToMoney(taxPrecent);
			}
			if (totalPriceStr != null && totalPriceStr.length() > 0)
				oldPrice = NumberUtils.stringToMoney(totalPriceStr);
			if (totalTaxStr != null && totalTaxStr.length() > 0)
				oldTax = NumberUtils.stringToMoney(totalTaxStr);
			if (costStr != null && costStr.length() > 0)
				oldCost = NumberUtils.stringToMoney(costStr);
		} catch (Exception ex) {
			// Any parse failure is printed, and the totals that were not yet read stay 0.
			ex.printStackTrace();
		}
		double updatedPrice = oldPrice;
		double updatedTax = oldTax;
		double updatedCost = oldCost;
		double currentPrice = 0;
		double currentTax = 0;
		double currentCost = 0;
		double res[] = { 0, 0, 0 };
		switch (type) {
		case 0: // line item added
			res = calculateThePrce(true, taxPercent);
			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
			// Example: old Amount 100.00 plus a new line of 25.00 gives 125.00.
			updatedPrice = oldPrice + currentPrice;
			updatedTax = oldTax + currentTax;
			updatedCost = oldCost + currentCost;
			break;
		case 1: // line item deleted
			updatedPrice = oldPrice - productPrice;
			updatedTax = oldTax - productTax;
			updatedCost = oldCost - productCost;
			break;
		case 2: // line item updated
			res = calculateThePrce(false, taxPercent);
			currentPrice = res[0];
			currentTax = res[1];
			currentCost = res[2];
			// Update replaces the old line with the new one: 125.00 + 30.00 − 25.00 = 130.00.
			updatedPrice = oldPrice + currentPrice - productPrice;
			updatedTax = oldTax + currentTax - productTax;
			updatedCost = oldCost + currentCost - productCost;
			break;
		default:
			break;
		}
		String updatedPriceS = priceFormat.format(updatedPrice);
		String updatedTaxS = priceFormat.format(updatedTax);
		String updatedCostS = priceFormat.format(updatedCost);
		parentDataHash.put("Amount", updatedPriceS);
		parentDataHash.put("Tax", updatedTaxS);
		parentDataHash.put("Cost", updatedCostS);
		// Saves the parent as soon as its totals are written, so every edit to a line item is
		// stored straight away.
		parentClass.savePressed();
	}
}
