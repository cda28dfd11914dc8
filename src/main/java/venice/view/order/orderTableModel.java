/*
 * Serves as the model for a table of OrdHeader rows and as a set of static helpers that create
 * purchase orders and read single fields of one order. createPurchaseOrder groups the requested
 * product lines by supplier, prices and taxes each group, and writes each header through
 * configureAttr.insertTextFToDB before writing its lines through
 * OrderInventoryTableModel1.saveOrderLine. The number for each header comes from orderNumber,
 * which reads the current maximum, so a header must be inserted before the next number is asked
 * for. For display, the download methods fill dtaList and then swap customer ids for customer
 * names. The lookups build an OrdHeader query keyed by order number and read back the columns
 * whose keys were put in a Hashtable before useDB.selectUnique ran.
 */
package venice.view.order;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;
import venice.view.theTableModel;

public class orderTableModel extends theTableModel  {
	
    public orderTableModel() {
    	// Each constructor sets sTableName to OrdHeader; the forms that take a query set it after
    	// the base constructor has run.
    	sTableName = "OrdHeader";
    }

    public orderTableModel(String query) {
    	super(query);
    	sTableName = "OrdHeader";
    }

    public orderTableModel(String query, boolean mode) {
    	super(query, mode);
    	sTableName = "OrdHeader";
    }

	// doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Null is returned unchanged, so a caller that concatenates it gets the text null between
		// the quotes.
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Takes the largest stored order number, adds one and formats the result with the configured
	 * template. For example, if the maximum is 1041, the next number is built from 1042.
	 */
	public static String orderNumber(){
		String template = NumberUtils.getOrderNumberTemplate();

    	String sql = "SELECT MAX(Order_Number) AS MAXATTR FROM OrdHeader";
		String attr;
		
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("MAXATTR", new String());
    	useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql, data);
    	attr = data.get("MAXATTR");
    	BigInteger bInt = NumberUtils.parseBigInteger(attr);
    	
    	bInt = bInt.add(new BigInteger("1"));
    	attr = NumberUtils.formatBigInteger(template, bInt);
    	return attr;
    }
	
	/**
	 * Returns true only when the property is exactly "1"; createPurchaseOrder and
	 * createPurchaseOrderSingle repeat the same test inline.
	 */
	public static boolean priceExclGST() {
		   posPropUtils props = posPropUtils.getInstance();
		   String priceExclGstS = props.getPriceExclGST();
		   boolean priceExclGst = false;
		   if (priceExclGstS != null && priceExclGstS.equals("1"))
				priceExclGst = true;
		   System.out.println("priceExclGst ["+priceExclGst+"]");
		   return priceExclGst;		
	}
	/**
	 * ordLines holds parallel Vectors under Product_ID and Quantity. Result row i of the supplier
	 * query is used with input line i, so the code relies on the rows lining up with the input
	 * order. The method returns false only when there are no products.
	 */
	public static boolean createPurchaseOrder(Hashtable ordLines) {
		    Vector productIds = (Vector)ordLines.get("Product_ID");
			Vector quantities = (Vector)ordLines.get("Quantity");
		    String recIds = "";
		    if(productIds.size()==0)
		    	return false;
		    
		    // Builds a quoted, escaped IN list; for example, ids A1 and B2 become 'A1', 'B2'.
		    recIds = "'" + escapeSql((String)productIds.elementAt(0)) + "'";
		    for(int i= 1; i<productIds.size(); i++){
		    	recIds += ", '"+escapeSql((String)productIds.elementAt(i))+"'";
		    }
		    double priceD = 0;
		    double taxD = 0;
		    posPropUtils props = posPropUtils.getInstance();
		    String priceExclGstS = props.getPriceExclGST();
			boolean priceExclGst = false;
			if (priceExclGstS != null && priceExclGstS.equals("1"))
				priceExclGst = true;

			// set the taxes
			double taxRate = TaxTableModel.getDefaultTaxRate();
			// Tax is computed only when the default rate is above zero.
			boolean taxApplied = (taxRate > 0);
			
			Hashtable data = new Hashtable();
			data.put("CUSTOMER_ID", new Vector());
			data.put("COST", new Vector());
			data.put("PRODUCT_Customer", new Vector());
			
			// Ordering by CUSTOMER_ID puts lines from the same supplier next to each other, so the
			// loop below can cut an order wherever the supplier changes.
			String sql = " SELECT s.*, cp.* FROM CatProduct cp LEFT JOIN StockSupplier s "+
			" ON s.Product_ID = cp.Product_Number " +
			" WHERE cp.Product_NUMBER IN ( " + recIds+" ) "+
			" ORDER BY s.CUSTOMER_ID ";
			
			useDB.getInstance(Utils.dbName);
			useDB.selectSet(sql,data);
			Vector costs = (Vector)data.get("COST");
			Vector productNames = (Vector)data.get("PRODUCT_Customer");
			Vector customers = (Vector)data.get("CUSTOMER_ID");
			
			// The lines from iStart up to but not including iEnd form the current order, and
			// customer0 is that order's supplier.
			int iStart = 0, iEnd = 0;
			String customer0 = null;			
			String customer = null;
			
			// check for the first customer - to see if it null 
			if (customers.size() > 0) {
				customer0 = (String) customers.elementAt(0);
				customer = (String) customers.elementAt(0);
			}

			boolean orderToCreate = false;
			String ordNumber = null;
			String priceS = "0", taxS = "0";

			int i = 0;
			// Each pass of this loop writes one OrdHeader row and its lines. The inner for scans
			// forward from iStart until the supplier changes or a line has no supplier.
			while (iStart < productIds.size() && i < productIds.size()) {
				for (i = iStart; i < productIds.size(); i++) {
					// get the customer for the product
					if (customers.size() > i)  // if customer was set for the product
						customer = (String) customers.elementAt(i);

					if (customer == null) {
						// if the customer is not set - just create a single purchase order 
						// will make sure it is always for a single product
						double cost = NumberUtils.stringToMoney((String) costs.elementAt(i));
						double quantity = NumberUtils.stringToMoney((String) quantities.elementAt(i));
						priceD = cost*quantity;
						// so we will always have single order
						iEnd = (++i);
						break;
					}										
					else if (customer != null && !customer.equals(customer0)){
						// if the customer is different - it will create an order
						iEnd = i;
						break;
					}
										
					// Keeps iEnd one past the last line added to the total.
					iEnd = i+1;
					String recordId = (String) productIds.elementAt(i);									
					double cost = NumberUtils.stringToMoney((String) costs.elementAt(i));
					double quantity = NumberUtils.stringToMoney((String) quantities.elementAt(i));
					priceD += cost*quantity;
				}
				
				if (taxApplied) {
					if (!priceExclGst) {
						// The price already includes tax, so the tax is taken out of it: a price
						// of 110 at a rate of 0.1 gives a tax of 10.
						taxD = priceD * taxRate / (1 + taxRate);
					}
					else {
						// prices exclude gst
						taxD = priceD * taxRate;
						priceD += taxD;

					}
				}
				
				// The totals are converted to text before the reset below, so the next group
				// starts from zero.
				priceS = NumberUtils.showMoney(priceD);
				taxS = NumberUtils.showMoney(taxD);
				// reset for the next order
				priceD = 0;
				taxD = 0;
				
				// These are the column names given to insertTextFToDB together with orderData;
				// only some of them receive a value below.
				String[] attrStr = { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "FUNCTION_",
								   "ORDER_DATE",
								   "DELIVERY_DATE",
								   "PAYMENT_DUE_DATE",
								   "FREIGHT_CHARGE",
								   "TOTAL_PRICE", "TOTAL_TAX", "APPROVAL_STATUS", "HEADER_REF", "PROCESSING_STATE",
								   "DOCUMENT_TYPE", "STOCK", "Customer", "LOCATION", "DISCOUNT", "COST", // subtotal
								   "TAXTYPE",
								   "POREFERENCE",
								   "TAXINCLUDED", "COMMENCEMENT_DATE", "COMPLETION_DATE", "Customer", "DESCRIPTION", "PRIORITY" };
				// orderNumber reads MAX(Order_Number), so the header insert below has to happen
				// before the next pass asks for another number.
				ordNumber = orderNumber();

				SimpleDateFormat df = Utils.simpleDateFormat;
				String orederDate = df.format( new Date() );
				// The payment due date comes from NumberUtils.nextMonth, and the delivery date is
				// set to the order date.
				String paymentDate = df.format( NumberUtils.nextMonth() );
				Hashtable orderData = new Hashtable();

				orderData.put("ORDER_NUMBER", ordNumber);
				orderData.put("ORDER_TYPE_QUALIFIER", "Purchase Order");
				orderData.put("ORDER_DATE", orederDate);
				orderData.put("DELIVERY_DATE", orederDate);
				orderData.put("PAYMENT_DUE_DATE", paymentDate);
				orderData.put("TOTAL_PRICE", priceS);
				orderData.put("TOTAL_TAX", taxS);
				String taxType = TaxTableModel.getDefaultTaxName();
				orderData.put("TAXTYPE", taxType);

				if (!priceExclGst)
					orderData.put("TAXINCLUDED", "1");

				// The subtotal stored in COST is the total minus the tax; with the figures above,
				// 110 minus 10 gives 100.
				String subtotal = NumberUtils.subtractMoney(priceS, taxS);
				orderData.put("COST", subtotal);
				orderData.put("PROCESSING_STATE", "In Progress");
				// An order whose supplier is null gets no Customer value.
				if (customer0 != null)
					orderData.put("Customer", customer0);

				// save the order
				configureAttr.insertTextFToDB("OrdHeader", attrStr, orderData);
				// The supplier of the line that stopped the scan becomes the supplier of the next
				// order.
				customer0 = customer;

				// now save the order items
				if (ordNumber != null) {
					// The lines in the half-open range are saved against this order number, and
					// each line uses the unit cost from the query rather than the group total.
					for (int k = iStart; k < iEnd; k++) {
						String productId = (String) productIds.elementAt(k);
						String productName = (String)productNames.elementAt(k);
						String quantity = (String) quantities.elementAt(k);
						String price = (String) costs.elementAt(k);
						
						
						OrderInventoryTableModel1.saveOrderLine(ordNumber,
								productId,
								productName, 
								quantity,
								price,
								taxApplied);
					}
					iStart = iEnd;
				}
			} // end of while ()
			return true;

	}
	
	/**
	 * sql0 must already contain a WHERE clause and select a column named TOTAL. The date test
	 * starts inclusively at dateStart and stops just before dateEnd, for example "... AND
	 * Order_Date<'end' AND Order_Date>='start'". A null or empty total comes back as "0".
	 */
	public static String getSalesByDatesSQL(String sql0, String prefix, Date dateStart, Date dateEnd) {
		SimpleDateFormat df;
		String dateStartS, dateEndS;
		String sql = null;
		df = Utils.simpleDateFormat;

		dateStartS = df.format(dateStart);				
		dateEndS = df.format(dateEnd);				

		sql = sql0 + " AND " +
				prefix + "<" +"'" + dateEndS +"'" +" AND " + 
				prefix + ">=" +"'" + dateStartS +"'";
		
	    Hashtable<String, String> data = new Hashtable<String, String>();
	    data.put("TOTAL", new String());
	    useDB.getInstance();
		useDB.selectUnique(sql,data);
		String total = data.get("TOTAL");
		if (total == null || total.length() == 0)
			total = "0";
		return total;
	}
	/**
	 * Creates one purchase order for one product, with the values given as Strings under
	 * Product_ID, Quantity, Product_Name and Cost. It uses the same tax arithmetic as
	 * createPurchaseOrder and stores the vendor as the order's Customer.
	 */
	public static boolean createPurchaseOrderSingle(Hashtable ordLines, String vendor) {
		    String productId = (String)ordLines.get("Product_ID");
		    String quantity = (String)ordLines.get("Quantity");
			String productName = (String)ordLines.get("Product_Name");
			String cost = (String)ordLines.get("Cost");
		    
		    double priceD = 0;
		    double taxD = 0;
		    posPropUtils props = posPropUtils.getInstance();
		    String priceExclGstS = props.getPriceExclGST();
			boolean priceExclGst = false;
			if (priceExclGstS != null && priceExclGstS.equals("1"))
				priceExclGst = true;

			// set the taxes
			double taxRate = TaxTableModel.getDefaultTaxRate();
			boolean taxApplied = (taxRate > 0);
			
			
			double costD =  NumberUtils.stringToMoney(cost);			
			double quantityD = NumberUtils.stringToMoney(quantity);

			priceD = costD*quantityD;
			
			if (taxApplied) {
				if (!priceExclGst) {
					taxD = priceD * taxRate / (1 + taxRate);
				}
				else {
					// prices exclude gst
					taxD = priceD * taxRate;
					priceD += taxD;

				}
			}				
			String priceS = NumberUtils.showMoney(priceD);
			String taxS = NumberUtils.showMoney(taxD);
			

			String[] attrStr = { "ORDER_NUMBER", "ORDER_TYPE_QUALIFIER", "FUNCTION_",
							   "ORDER_DATE",
							   "DELIVERY_DATE",
							   "PAYMENT_DUE_DATE",
							   "FREIGHT_CHARGE",
							   "TOTAL_PRICE", "TOTAL_TAX", "APPROVAL_STATUS", "ORDER_ID", "PROCESSING_STATE",
							   "DOCUMENT_TYPE", "STOCK", "Customer", "LOCATION", "DISCOUNT", "COST", // subtotal
							   "TAXTYPE",
							   "POREFERENCE",
							   "TAXINCLUDED", "COMMENCEMENT_DATE", "COMPLETION_DATE", "Customer", "DESCRIPTION", "PRIORITY" };
			// The number is taken and the header inserted before the single line is saved, in the
			// same order as in createPurchaseOrder.
			String ordNumber = orderNumber();

			SimpleDateFormat df = Utils.simpleDateFormat;
			String orederDate = df.format( new Date() );
			String paymentDate = df.format( NumberUtils.nextMonth() );
			Hashtable orderData = new Hashtable();

			orderData.put("ORDER_NUMBER", ordNumber);
			orderData.put("ORDER_TYPE_QUALIFIER", "Purchase Order");
			orderData.put("ORDER_DATE", orederDate);
			orderData.put("DELIVERY_DATE", orederDate);
			orderData.put("PAYMENT_DUE_DATE", paymentDate);
			orderData.put("TOTAL_PRICE", priceS);
			orderData.put("TOTAL_TAX", taxS);
			String taxType = TaxTableModel.getDefaultTaxName();
			orderData.put("TAXTYPE", taxType);

			if (!priceExclGst)
				orderData.put("TAXINCLUDED", "1");

			String subtotal = NumberUtils.subtractMoney(priceS, taxS);
			orderData.put("COST", subtotal);
			orderData.put("PROCESSING_STATE", "In Progress");
			
			orderData.put("Customer", vendor);
			
			// save the order
			configureAttr.insertTextFToDB("OrdHeader", attrStr, orderData);

			OrderInventoryTableModel1.saveOrderLine(ordNumber,
					productId,
					 productName, 
					 quantity,
					 cost,
					 taxApplied);

			return true;

	}

	@Override
	protected void setupColumnNames() {
		String[] cNames = { "Order Number", "Customer", "Order Date", "Delivery Date", "Payment Due Date", "Total Price", "Processing State", "Order Type Qualifier", "Attachments"};
		for (int i = 0; i < cNames.length; i++)
			columnNames.add(new String(cNames[i]));
		
	}
	
	@Override
	public int getRowCount() {
		// The row count is the length of the Order_Number column, and it is 0 before any data has
		// been loaded.
		Vector data = dtaList.get("Order_Number");
		if (data == null)
			return 0;
		return data.size();
	}
	
	@Override
	public int findTheDataRow(String id) {
		Vector data = dtaList.get("Order_Number");
		int row = -1;
		for (row = 0; row < data.size() && !data.elementAt(row).equals(id); row++);
		if (row == data.size())
			row = -1;
		return row;
	}
	@Override
	protected void downloadTheData() {
		// Only rows with a non-null Processing_State are loaded, and DOCUMENT_TYPE is copied under
		// the alias Attachments to fill that column.
		String query = "SELECT o.*, o.DOCUMENT_TYPE AS Attachments FROM OrdHeader o WHERE o.Processing_State IS NOT NULL ";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		
		Vector<String> data = (Vector<String>)dtaList.get("Customer");
		Vector<String>out = new Vector<String>();
		// Replaces each customer id with the name from customerTableModel, and keeps the raw id
		// when no name is found.
		for (String customer : data) {
			String customerStr = customerTableModel.getCustomerName(customer);
			if (customerStr == null || customerStr.length() == 0)
				customerStr = customer;
			out.add(customerStr);
		}
		dtaList.put("Customer", out);
	}
	
	@Override
	protected void downloadTheData(String where) {
		// After the base class loads the filtered rows, the Customer column gets the same
		// id-to-name replacement as the unfiltered load.
		super.downloadTheData(where);
		
		Vector<String> data = (Vector<String>)dtaList.get("Customer");
		Vector<String>out = new Vector<String>();
		for (String customer : data) {
			String customerStr = customerTableModel.getCustomerName(customer);
			if (customerStr == null || customerStr.length() == 0)
				customerStr = customer;
			out.add(customerStr);
		}
		dtaList.put("Customer", out);
		
	}
	
	/**
	 * Returns the value selectUnique left under DELIVERY_DATE, which is the empty string seeded
	 * before the call if nothing replaced it.
	 */
	public static String getOrderDeliveryDate(String orderId) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("DELIVERY_DATE", new String());
		 
		String query = "SELECT DELIVERY_DATE FROM OrdHeader "+
				" WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' "; 
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,data);
				
		return data.get("DELIVERY_DATE");
	}
	public static String getOrderTotal(String orderId) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("TOTAL_PRICE", new String());
		 
		String query = "SELECT TOTAL_PRICE FROM OrdHeader "+
				" WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' "; 
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,data);
				
		return data.get("TOTAL_PRICE");
	}
	
	public static String getOrderType(String orderId) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("ORDER_TYPE_QUALIFIER", new String());
		 
		String query = "SELECT ORDER_TYPE_QUALIFIER FROM OrdHeader "+
				" WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' "; 
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,data);
		
		return data.get("ORDER_TYPE_QUALIFIER");
	}
		
	/**
	 * Returns false for Bill, Purchase and Purchase Order in any letter case; every other type,
	 * Quote included, counts as a sale.
	 */
	public static boolean isSale(String orderId) {
		boolean out = true;
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("ORDER_TYPE_QUALIFIER", new String());
		 
		String query = "SELECT ORDER_TYPE_QUALIFIER FROM OrdHeader "+
				" WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' "; 
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,data);
		String type = data.get("ORDER_TYPE_QUALIFIER");
		if (type.equalsIgnoreCase("Bill") || 
				type.equalsIgnoreCase("Purchase") || 
				type.equalsIgnoreCase("Purchase Order"))
			out = false;
		return out;
		
	}
	
	/**
	 * Returns the total minus the amount paid, for example 100 minus 40 gives 60.
	 */
	public static String getOrderDue(String orderId) {
		// the paid amount is kept in STOCK
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("TOTAL_PRICE", new String());		
		data.put("PAID", new String());		
		 
		String query = "SELECT TOTAL_PRICE, STOCK AS PAID FROM OrdHeader "+
				" WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' "; 
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,data);
		String out = data.get("TOTAL_PRICE");
		String paid = data.get("PAID");
		
		out = NumberUtils.subtractMoney(out, paid);
		
		return out;		
	}
	
	/**
	 * Delivered and Part Payment orders show the paid amount, In Progress orders show an empty
	 * string, and any other state shows the total.
	 */
	public static String getOrderPaidStr(String orderId) {
		// the paid amount is kept in STOCK
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("TOTAL_PRICE", new String());		
		data.put("PAID", new String());		
		data.put("PROCESSING_STATE", new String());		
		 
		String query = "SELECT TOTAL_PRICE, STOCK AS PAID, PROCESSING_STATE  FROM OrdHeader "+
				" WHERE ORDER_NUMBER='"+escapeSql(orderId)+"' "; 
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query,data);
		String out = data.get("TOTAL_PRICE");
		String status = data.get("PROCESSING_STATE");		
		String paid = data.get("PAID");		
		paid = NumberUtils.showMoney(paid);
		out = NumberUtils.showMoney(out);
		
		if (status.equalsIgnoreCase("Delivered") || status.equalsIgnoreCase("Part Payment"))
			out = paid;
		else if (status.equalsIgnoreCase("In Progress"))
			out = "";
		
		return out;
	
	}
	/**
	 * Adds up the totals of orders due before today that are neither quotes nor paid. When a
	 * customer is given, only that customer's orders are counted. Returns the first element of the
	 * result, or an empty string when there is none.
	 */
	public static String calculateOverdue(String customer) {
		String out = "";
		Vector dta = new Vector();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String date = df.format(new Date());			
		String query= "SELECT SUM(Total_Price) from OrdHeader "+
					  "WHERE  Payment_Due_Date < '"+date+"'" +
					  " AND Order_Type_Qualifier <> 'Quote' "+
					  " AND Processing_State NOT IN( 'Paid' ) ";

		if (customer != null && customer.length() > 0)
			query += " AND Customer='" + escapeSql(customer) + "'";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dta);
		if(dta.size()>0)
			out=(String)dta.elementAt(0);
		return out;
				
	}
	@Override
	protected void downloadRefData(String query) {
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}
}
