/*
 * Detail pane for income lines that keeps the parent record's Amount, Tax and Cost totals in step
 * with line edits. updateThePrice reads the parent totals and gets the current line's amount and
 * tax from one of two calculations: tax already inside the amount, or tax added on top. It applies
 * the change for an added, deleted or edited line, writes the totals back as currency strings and
 * asks the parent to save. The tax rate comes from the parent's Tax_Type through the tax table.
 */
package venice.view.accounting.accIncome;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.listDUtil;

public class accIncomePaneDetails extends listDUtil {
	
	double productPrice = 0.0;
	double productTax = 0.0;
	double productCost = 0.0;
	
	public accIncomePaneDetails(Component parent, String recId) {
		super(parent, recId);
	}
	
	/**
	 * If the parent has no Tax_Type, or the lookup returns nothing, the rate stays 0 and the
	 * extracted tax is 0.
	 */
	protected double[] calculateThePrce(boolean newEntry){
		double taxPercent = 0.0;
		String totalTaxTypeStr = (String)parentDataHash.get("Tax_Type");
		
		if (totalTaxTypeStr != null && totalTaxTypeStr.length()>0){
			String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
			if (taxPrecent != null && taxPrecent.length()>0){
				taxPercent = NumberUtils.stringToMoney(taxPrecent);
			}
		}
		return calculateThePrce(newEntry, taxPercent);
	}
	
	// the amount already includes the tax; extract the tax part
	protected double[] calculateThePrce(boolean newEntry, double taxRate){
		double currentAmmount = 0.0;
		double tax = 0.0;
		double currentCost = 0.0;
		Hashtable dtaF = (newEntry) ? feildLHListDEntry:feildLHListDEntryDetails;
		// A new entry reads the line-entry field map and an edit reads the details field map, so
		// the caller must pick the map that holds the current Amount.
		currentAmmount = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Amount")));
		// The multiplier is very close to 0.01, so this takes the rate's share out of a gross
		// amount: an amount of 110 at rate 10 gives 110·10·0.01/1.1 ≈ 10 tax, and the amount stays
		// 110. Cost is always returned as 0.
		tax = currentAmmount*taxRate*0.009999999776482582/(1.0 + taxRate*0.01);
		double[] out = {currentAmmount, tax, currentCost};
		return out;
	}
	
	protected double[] calculateThePrce1(boolean newEntry){
		double taxPercent = 0.0;
		String totalTaxTypeStr = (String)parentDataHash.get("Tax_Type");
		
		if (totalTaxTypeStr != null && totalTaxTypeStr.length()>0){
			String taxPrecent = TaxTableModel.selectTaxPercent(totalTaxTypeStr);
			if (taxPrecent != null && taxPrecent.length()>0){
				taxPercent = NumberUtils.stringToMoney(taxPrecent);
			}
		}
		return calculateThePrce1(newEntry, taxPercent);
	}
	
	// the amount excludes the tax; add the tax on top
	protected double[] calculateThePrce1(boolean newEntry, double taxRate){
		double currentAmmount = 0.0;
		double gst = 0.0;
		double currentCost = 0.0;
		Hashtable dtaF = (newEntry) ? feildLHListDEntry:feildLHListDEntryDetails;
		currentAmmount = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Amount")));
		// An amount of 100 at rate 10 gives a tax of about 10 and a returned amount of about 110,
		// so here the first element includes the tax.
		gst = currentAmmount*taxRate*0.009999999776482582;
		currentAmmount += gst;
		double[] out = {currentAmmount, gst, currentCost};
		return out;
	}
	
    public void updateThePrice(int type) {
    	// Without a second argument the tax-inclusive calculation is used.
    	updateThePrice(type, 0);
    }
    
    /**
     * t1 of 0 treats the line amount as tax-inclusive, and any other value treats it as
     * tax-exclusive.
     */
    public void updateThePrice(int type, int t1) {
    	double oldPrice = 0.0;
    	double oldTax   = 0.0;
    	double oldCost   = 0.0;
    	NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
    	// A parse failure is only printed, so any total not parsed before the failure stays 0 and
    	// is later written back as 0.
    	try{
		    String totalPriceStr = (String)parentDataHash.get("Amount");
		    String totalTaxStr = (String)parentDataHash.get("Tax");
		    String costStr = (String)parentDataHash.get("Cost");
		    totalPriceStr = Utils.processDollarAmount(totalPriceStr);
		    totalTaxStr = Utils.processDollarAmount(totalTaxStr);	    
		    
		    if (totalPriceStr != null && totalPriceStr.length()>0){
		    	oldPrice = NumberUtils.stringToMoney(totalPriceStr);
		    }
		    if (totalTaxStr != null && totalTaxStr.length()>0){
		    	oldTax = NumberUtils.stringToMoney(totalTaxStr);
		    }
		    costStr = Utils.processDollarAmount(costStr);
		    if (costStr != null && costStr.length()>0){
		    	oldCost = NumberUtils.stringToMoney(costStr);
		    }
    	}
	    catch (Exception ex){
	    	ex.printStackTrace();
	    }
	    double updatedPrice = oldPrice;
	    double updatedTax   = oldTax;
	    double updatedCost  = oldCost;
	    
	    double currentPrice = 0.0;
	    double currentTax = 0.0;
	    double currentCost = 0.0;
	    
	    double[] res = {0.0, 0.0, 0.0};
	    
	    // 0: new record, 1: record deleted, 2: record edited
	    switch(type){
	      case 0:
	    	  res = (t1 == 0)? calculateThePrce(true):calculateThePrce1(true);
	    	  currentPrice = res[0];
	    	  currentTax   = res[1];
	    	  currentCost  = res[2];
	    	  updatedPrice = oldPrice + currentPrice;
	    	  updatedTax   = oldTax   + currentTax;
	    	  updatedCost  = oldCost  + currentCost;
	    	  break;
	      case 1:
	    	  // productPrice, productTax and productCost hold the line's previous values; they
	    	  // start at 0 and must be set before a delete or edit, or nothing is subtracted.
	    	  updatedPrice = oldPrice - productPrice;
	    	  updatedTax   = oldTax   - productTax;
	    	  updatedCost  = oldCost  - productCost;
	      break;
	      case 2:
	    	  res = (t1 == 0)? calculateThePrce(false):calculateThePrce1(false);
	    	  currentPrice = res[0];
	    	  currentTax   = res[1];
	    	  currentCost  = res[2];
	    	  // Adds the new line value and removes the old one: a total of 500 whose 100 line is
	    	  // edited to 150 becomes 550. An unknown type leaves the totals unchanged but still
	    	  // reformats and saves them.
	    	  updatedPrice = oldPrice + currentPrice - productPrice;
	    	  updatedTax   = oldTax   + currentTax   - productTax;
	    	  updatedCost  = oldCost  + currentCost  - productCost;
	      break;
	    }
	    String updatedPriceS = priceFormat.format(updatedPrice);
	    String updatedTaxS = priceFormat.format(updatedTax);
	    String updatedCostS = priceFormat.format(updatedCost);
    	parentDataHash.put("Amount", updatedPriceS);
    	parentDataHash.put("Tax", updatedTaxS);
    	parentDataHash.put("Cost", updatedCostS);
    	// The totals are put into the parent map first so that the save stores the updated values.
    	parentClass.savePressed();
    }    
    
}
