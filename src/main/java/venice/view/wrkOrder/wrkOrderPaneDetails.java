/*
 * Keeps a work order's running totals in step as its line items are added, deleted or edited.
 * calculateThePrce turns one line's quantity, unit price and tax fields into a price, tax and cost
 * triple. updateThePrice combines that triple with the stored values of the line being replaced,
 * writes the parent's Total_Price, Total_Tax and Cost, and then saves the parent.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.listDUtil;

/**
 * Details for work order line items
 * 
 */
public class wrkOrderPaneDetails extends listDUtil {
	
	/**
	 * Price, tax and cost of the line as it stood before the change. updateThePrice subtracts
	 * these for delete (type 1) and update (type 2), so they must be set before those calls.
	 */
	public double productPrice = 0.0;
	public double productTax = 0.0;
	public double productCost = 0.0;
	
	public wrkOrderPaneDetails(Component parent, String recordId) {
		super(parent, recordId);
	}
	
	public wrkOrderPaneDetails(Component parent, String recordId, Object theParent) {
		super(parent, recordId, theParent);
	}
	
	public wrkOrderPaneDetails(Component parent, String recordId,
			Object theParent, int type) {
		super(parent, recordId, theParent, type);
	}
	
	/**
	 * Returns {price including tax, tax, cost}, and newEntry chooses the new-entry field map over
	 * the details map. Example: Quantity 2, Unit Price 10 and Tax Percent 5 give 20, then tax 20 ×
	 * 0.05 = 1, so the result is {21, 1, 0}. Cost is never computed here, so the third slot is
	 * always 0.
	 */
	protected double[] calculateThePrce( boolean newEntry ) {
		double currentAmmout = 0.0;
		double gst = 0;
		double currentCost = 0;
		double gstRate = TaxTableModel.getDefaultTaxRate();
		//
		Hashtable dtaF = ( newEntry ) ? feildLHListDEntry : feildLHListDEntryDetails;
		//
		currentAmmout = ( NumberUtils.stringToMoney( configureAttr.processDataType( dtaF.get( "Quantity" ) ) ) ) * ( NumberUtils.stringToMoney( configureAttr.processDataType( dtaF.get( "Unit Price" ) ) ) );							
		String rate = configureAttr.zeroSubstitute( configureAttr.getFieldData( dtaF.get( "Tax Percent" ) ) );
		// A nonzero line rate overrides the default. Without one, the default rate is used only
		// when the TAX Applicable check passes; otherwise tax stays 0.
		if ( !rate.equals( "0" ) ) {
			gstRate = NumberUtils.stringToMoney( rate ) * 0.01f;
			gst += gstRate * currentAmmout;
		} else {
			if ( configureAttr.processDataType( dtaF.get( "TAX Applicable" ) ).indexOf( "YES" ) > 0 ) { gst += currentAmmout * gstRate; }
		}
		currentAmmout += gst;
		//		
		double[] out = new double[]{ currentAmmout, gst, currentCost };
		return out;
	}
	
	public void updateThePrice( int type ) {
		double oldPrice = 0;
		double oldTax = 0;
		double oldCost = 0;
		NumberFormat priceFormat = NumberFormat.getCurrencyInstance();
		//
		try {
			String totalPriceStr = ( String )parentDataHash.get( "Total_Price" );
			String totalTaxStr = ( String )parentDataHash.get( "Total_Tax" );
			String costStr = ( String )parentDataHash.get( "Cost" );			
			// check for $
			totalPriceStr = Utils.processDollarAmount( totalPriceStr );
			totalTaxStr = Utils.processDollarAmount( totalTaxStr );
			costStr = Utils.processDollarAmount( costStr );
			//			
			if ( totalPriceStr != null && totalPriceStr.length() > 0 ) {
				oldPrice = NumberUtils.stringToMoney( totalPriceStr );
			}
			if ( totalTaxStr != null && totalTaxStr.length() > 0 ) {
				oldTax = NumberUtils.stringToMoney( totalTaxStr );
			}
			if ( costStr != null && costStr.length() > 0 ) {
				oldCost = NumberUtils.stringToMoney( costStr );
			}
		} catch( Exception e ) {  }
		double updatedPrice = oldPrice;
		double updatedTax = oldTax;
		double updatedCost = oldCost;
		double currentPrice = 0;
		double currentTax = 0;
		double currentCost = 0;
		//
		double[] res = new double[]{ 0.0, 0.0, 0.0 };
		switch ( type ) {
			case 0: 
				// add
				res = calculateThePrce( true );
				currentPrice = res[ 0 ];
				currentTax = res[ 1 ];
				currentCost = res[ 2 ];
				//
				updatedPrice = oldPrice + currentPrice;
				updatedTax = oldTax + currentTax;
				updatedCost = oldCost + currentCost;
				break;
			case 1:
				// delete
				updatedPrice = oldPrice - productPrice;
				updatedTax = oldTax - productTax;
				updatedCost = oldCost - productCost;
				break;
			case 2:
				// update
				res = calculateThePrce( false );
				currentPrice = res[ 0 ];
				currentTax = res[ 1 ];
				currentCost = res[ 2 ];
				//
				updatedPrice = oldPrice + currentPrice - productPrice;
				updatedTax = oldTax + currentTax - productTax;
				updatedCost = oldCost + currentCost - productCost;
				break;
		}
		//
		String updatedPriceS = priceFormat.format( updatedPrice );
		String updatedTaxS = priceFormat.format( updatedTax );
		String updatedCostS = priceFormat.format( updatedCost );
		//
		parentDataHash.put( "Total_Price", updatedPriceS );
		parentDataHash.put( "Total_Tax", updatedTaxS );
		parentDataHash.put( "Cost", updatedCostS );
		//
		((WrkOrderDetails)parentClass).totalPriceF.setValue(updatedPrice);
		//
		parentClass.savePressed();
	}
}
