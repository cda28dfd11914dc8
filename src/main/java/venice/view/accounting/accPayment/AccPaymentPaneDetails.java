/*
 * Keeps a parent payment record's running Amount, Tax and Cost in step as detail lines are added,
 * removed or edited. calculateThePrce reads one line's Amount and works out the tax already
 * contained in that gross figure, using the percentage for the parent's Tax_Type. updateThePrice
 * reads the parent's current totals from parentDataHash and applies one line's values as an add,
 * subtract or replace. It then writes the totals back as currency strings and asks the parent to
 * save.
 */
package venice.view.accounting.accPayment;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Hashtable;

import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.listDUtil;

/**
 * Uses the shared tables parentDataHash, feildLHListDEntry and feildLHListDEntryDetails from
 * listDUtil, which supply both the parent totals and the line being entered.
 */
public class AccPaymentPaneDetails extends listDUtil  {
	  
	   /**
	    * The previous line's price, tax and cost, which updateThePrice subtracts for types 1 and
	    * 2; nothing in this class assigns them.
	    */
	   double  productPrice=0.0;
	   double  productTax=0.0;
       double  productCost=0.0;
       
       
       public AccPaymentPaneDetails(Component parent, String recordId) {
    	   super(parent, recordId);
     	  theEntryPanel.setColumnZeroWidth("Payment Number");
      	 }

     
       // Tax ---------------
       
       protected double [] calculateThePrce( boolean newEntry) {
      	 double taxPercent=0.0;
    	 String totalTaxTypeStr= (String)parentDataHash.get("Tax_Type");
		 if (totalTaxTypeStr!= null  && totalTaxTypeStr.length()>0) {
	     	
		      	 // real tax type   	
				 String taxPrecent =TaxTableModel.selectTaxPercent(totalTaxTypeStr);
				 taxPercent=NumberUtils.stringToMoney(taxPrecent);
			
		 	}
		 return calculateThePrce( newEntry,  taxPercent);
       }
      
       
       /**
        * Returns {gross amount, tax part, cost}. Cost is never assigned here, so index 2 is always
        * 0.
        */
       protected double [] calculateThePrce( boolean newEntry, double tax) {

      	 double currentAmmount= 0.0;
      	 double gst=0.0;
      	 double currentCost=0.0;
      	 double gstRate= 0.1f; // 10%
      	 
      	 // A new entry is read from the entry table and an edited one from the details table; only
      	 // their "Amount" values are used.
      	 Hashtable dtaF= (newEntry )
  		 	      ? feildLHListDEntry 
  		 	      : feildLHListDEntryDetails;
		 
		 currentAmmount=NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Amount")));
 
		String taxAcc= (String) parentDataHash.get("Tax_Account");
  
		// The initial 0.1 is always replaced by the percentage passed in, so tax is a whole-number
		// percent such as 10.
		gstRate= tax;
		 
		// tax part contained in the gross amount
		gst=(currentAmmount*gstRate*0.01f)/(1+gstRate*0.01);
       	
		double out[]= new double[] {currentAmmount, gst, currentCost};
		return out;
		 
      
       	 }

  
  	/**
  	 * type 0 adds a new line, type 1 removes the stored line, and type 2 replaces the stored line
  	 * with the edited one. Any other value rewrites the totals unchanged. Totals that fail to
  	 * parse stay at 0 because the exception is only printed.
  	 */
  	public void updateThePrice(int type) {
  		
 		 String totalPriceStr= null;
 		 String totalTaxStr= null;
 		 String totalTaxTypeStr= null;
 		 String costStr= null;
  		 
  		 
  		double oldPrice=0.0f;
  		double oldTax=0.0f;
  		double oldCost=0.0f;
  		
   		double taxPercent=0.0;
   		
   		
   
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance(); 

 
   		try {
	   		 totalPriceStr= (String)parentDataHash.get("Amount");
	   		
	   		 totalTaxTypeStr= (String)parentDataHash.get("Tax_Type");
	     	 totalTaxStr= (String)parentDataHash.get("Tax");
	    	 costStr= (String)parentDataHash.get("Cost");
	    	
	    	 
		   	 totalPriceStr=Utils.processDollarAmount(totalPriceStr);
		   	 totalTaxStr=Utils.processDollarAmount(totalTaxStr);
		   	 costStr=Utils.processDollarAmount(costStr);
		   	

		   	if (totalTaxTypeStr!= null  && totalTaxTypeStr.length()>0) {
		     	
			      	 // real tax type   	
					 String taxPrecent =TaxTableModel.selectTaxPercent(totalTaxTypeStr);
					 taxPercent=NumberUtils.stringToMoney(taxPrecent);
			 	}
			 if (totalPriceStr!= null &&  totalPriceStr.length()>0)
		     	oldPrice=NumberUtils.stringToMoney(totalPriceStr);
		     	
		 	
			 if (totalTaxStr!= null  && totalTaxStr.length()>0)
		     	oldTax=NumberUtils.stringToMoney(totalTaxStr);

			 if (costStr!= null  && costStr.length()>0)
		     	oldCost=NumberUtils.stringToMoney(costStr);

				 
			  }
   		  
   			catch(Exception ex) {
			
   			ex.printStackTrace();
		}

   		double updatedPrice=oldPrice;
   		double updatedTax=oldTax;
  		double updatedCost=oldCost;
  		
    	double currentPrice=0.0f;
    	double currentTax=0.0f;
    	double currentCost=0.0f;
    	
    	
      		double res[]= {0.0f, 0.0f, 0.0f};
  		 // Since calculateThePrce returns cost 0, cases 0 and 2 only change Cost by subtracting
  		 // productCost.
  		 switch (type)  {
			   case 0: {
			    	   // ------------------------.
			    	   res=calculateThePrce(true, taxPercent);
			    	   currentPrice=res[0];
			    	   currentTax=res[1];
			    	   currentCost=res[2];
			    	   
			    	   updatedPrice=oldPrice+currentPrice;
			    	   updatedTax=oldTax+currentTax;
			    	   updatedCost=oldCost+currentCost;

			    	   ;
			    				    }  break; 
    		case 1:  {
    			// ---------------------------------------
    	    	   updatedPrice=oldPrice-productPrice;
    	    	   updatedTax=oldTax-productTax;
    	    	   updatedCost=oldCost-productCost;

    		}  break;
    		case 2:  {
    			// ---------------------------------------
    			
		  		 res=calculateThePrce(false, taxPercent);
		    	   currentPrice=res[0];
		    	   currentTax=res[1];
		    	   currentCost=res[2];
	    	   
		    	   updatedPrice=oldPrice+currentPrice-productPrice;
		    	   updatedTax=oldTax+currentTax-productTax;
		    	   updatedCost=oldCost+currentCost-productCost;

    		}  break;
 		}
    	    	
    	 	
    		// =================================================
    	
    	 String updatedPriceS= priceFormat.format(updatedPrice);
    	 String updatedTaxS= priceFormat.format(updatedTax);
    	 String updatedCostS= priceFormat.format(updatedCost);
    	
 
    	 parentDataHash.put( "Amount",updatedPriceS);
    	 parentDataHash.put( "Tax",updatedTaxS);
    	 parentDataHash.put( "Cost",updatedCostS);
     	 
      	 // Saving happens only after all three totals have been put back, so the parent saves the
      	 // updated values.
      	 parentClass.savePressed();
   	}
       
	 
  	}
