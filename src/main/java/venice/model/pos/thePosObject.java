/*
 * Models a point-of-sale item as a table of string attributes, loaded from the catalogue tables by
 * bar code or product number, and turns lists of such items into saved sales, returns and orders.
 * importFromDB builds the table that the String constructor stores in attrHVal, and the quantity
 * and price getters read numbers back from it. The static save methods walk an ArrayList whose
 * elements must be thePosObject instances. They copy product number, name, quantity and net price
 * from each item into order lines, work out discount and tax, then hand the order to the order
 * layer. Other helpers look up item images, add a placeholder catalogue product for an unknown bar
 * code, and write one transaction row per item.
 */
package venice.model.pos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.accounting.TaxTableModel;
import venice.view.catalogue.catalogueDetails;
import venice.view.configureAttr;
import venice.view.order.orderTableModel;
import venice.view.order.theOrderSummaryDetails;

/**
 * Keeps its data in the inherited attrHVal table. setTheKeys always succeeds and exportToDB writes
 * nothing, so persistence goes through the static methods below.
 */
public class thePosObject extends theModelObject 
{
public thePosObject(String apn)
{
	super(apn);
	// attrHVal becomes null when importFromDB finds no price for the code.
	initData(apn);
}
public thePosObject(Hashtable dta)
{
	// Wraps an existing attribute table without touching the database.
	super(dta);
}
protected boolean setTheKeys()
{return true;
}
protected void setupSubSysName()
{
	subSysName = "Pos";
}
public void initData(String apn)
{
	attrHVal = importFromDB(apn);
	return;
}
// escapes single quotes for use inside an SQL string literal
private static String sqlQuote(String s)
{
	// Doubling each quote keeps the value inside the literal, so it's becomes it''s. Null passes
	// through, and concatenation then puts the text null into the query.
	return (s==null) ? null : s.replace("'", "''");
}
public static Hashtable importFromDB(String apn)
{
// Every key is seeded with a default so later reads find a value. The empty strings are what the
// length checks below treat as not found.
Hashtable dta = new Hashtable();
dta.put("Bar_Code",new String(apn));
dta.put("Product_Name", new String());
dta.put("Net_Price", new String());
dta.put("GST_Applied", "YES");
dta.put("Quantity", "1");
dta.put("Cost", new String());
dta.put("Image_Name", new String());
dta.put("Product_Number", new String());
dta.put("Price", new String());
// Matches the scanned code as a bar code and joins the product to its POS price through the shared
// product number.
String query = "SELECT p.Product_Name, p.Product_Number, pr.Net_Price,  pr.GST_Applied "
+" FROM CatProduct p, CatPosPrice pr "
+" WHERE p.Bar_Code='"+sqlQuote(apn)+"'"
+" AND p.Product_Number = pr.Product_Number ";
useDB.getInstance(Utils.dbName);
useDB.selectUnique(query,dta);
// no POS price: fall back to the catalogue price, by bar code and then by product number
if ((dta.get("Net_Price")==null)||(((String)(dta.get("Net_Price"))).length()==0 ))
{
	query = "SELECT p.Product_Name, p.Product_Number, p.Price  "
	   +" FROM CatProduct p "
	   +" WHERE p.Bar_Code='"+sqlQuote(apn)+"'";	
	useDB.getInstance(Utils.dbName);
	useDB.selectUnique(query,dta);
	if ((dta.get("Price")!=null)&&(((String)(dta.get("Price"))).length()!=0))
	{dta.put("Net_Price", dta.get("Price"));}
		else
		{
			// This last attempt treats the scanned code as a product number, so typed product
			// numbers also resolve.
			query = "SELECT p.Product_Name, p.Product_Number, p.Price  "
			+" FROM CatProduct p "
			+" WHERE p.Product_Number='"+sqlQuote(apn)+"'";
			useDB.getInstance(Utils.dbName);
			useDB.selectUnique(query,dta);
		// Null is returned when none of the three lookups yields a price, so callers must be ready
		// for an unknown item.
		if ((dta.get("Price")==null)||(((String)(dta.get("Price"))).length()==0 ))
		{return null;}
		else
		{dta.put("Net_Price", dta.get("Price"));}
		}
 }
// The image is looked up under the Inventory category using the product number, not the bar code.
String pn =(String)(dta.get("Product_Number")) ;
if ((pn!=null)&&(pn.length()>0))
	{
	Hashtable dtaI = new Hashtable();
	dtaI.put("Image_Name", new String());
	query = " SELECT Image_Name FROM ItemImage "
	+"  WHERE Item_Name='Inventory' "
	+" AND Item_ID='"+sqlQuote(pn)+"'";
	useDB.getInstance(Utils.dbName);
	useDB.selectUnique(query,dtaI);
	if ((dtaI.get("Image_Name")!=null)&&(((String)(dtaI.get("Image_Name"))).length()!=0 ))
		{
		dta.put("Image_Name", dtaI.get("Image_Name"));
		}	
	}	
 // When no cost was loaded, cost equals the net price, so the item carries no margin.
 if ((dta.get("Cost")==null)||(((String)(dta.get("Cost"))).length()==0 ))
 {dta.put("Cost", dta.get("Net_Price"));}
 
 // Each loaded item starts as a single unit, whatever the queries returned for Quantity.
 dta.put("Quantity", "1");
 
return dta;
}
/**
 * Returns an empty string when pn is null or empty. Otherwise it returns the Image_Name value left
 * in the table after the lookup, which starts as an empty string.
 */
public static String getImageName(String category, String pn)
{
String out = "";
if ((pn!=null)&&(pn.length()>0))
{
	Hashtable<String, String> dtaI = new Hashtable<String, String>();
	dtaI.put("Image_Name", new String());
	String query = " SELECT Image_Name FROM ItemImage  "
	+" WHERE Item_Name='" + sqlQuote(category) + "' "
	+ " AND Item_ID='"+sqlQuote(pn)+"'";
	useDB.getInstance(Utils.dbName);
	useDB.selectUnique(query,dtaI);
	if (dtaI.get("Image_Name")!=null)
	{
		out = dtaI.get("Image_Name");
	}
}
return out;			
}
/**
 * Quantity is stored as a money-formatted string, so setQuantity(2) stores showMoney(2) and this
 * parses it back.
 */
public double getQuantity()
{return NumberUtils.stringToMoney((String)(attrHVal.get("Quantity")));
}
public void setQuantity(double quantity)
{attrHVal.put("Quantity", NumberUtils.showMoney(quantity));
}
/**
 * Returns the line amount, not the unit price: Quantity 3 with Net_Price 2.50 gives 7.50.
 */
public double getNetPrice()
{return NumberUtils.stringToMoney((String)(attrHVal.get("Quantity")))*NumberUtils.stringToMoney((String)(attrHVal.get("Net_Price")));
}
public void exportToDB(boolean processChildren)
{
	return;
}
/**
 * discount is a whole percentage. payType 1 records the sale as cash, and any other value as
 * credit card.
 */
public static void saveSale(ArrayList lines, int discount, int payType)
{
	createSaveOrder(lines, "POS", discount, payType);
}
public static void saveReturn(ArrayList lines, int discount)
{
	createSaveReturn(lines, "POS", discount);
}
/**
 * Does nothing for a null or empty code. Otherwise it inserts a placeholder product only when
 * selectSet reports nothing for that bar code, using the code as both product number and bar code.
 */
public static void createCatalogueItem(String ean, String category)
{

if ((ean==null)||(ean.length()<=0))
{return;}
Hashtable dta = new Hashtable();
String[] attrStr =catalogueDetails.productAStr;
Utils.initDataSet(attrStr, dta);
dta.put("Product_Number", ean);
dta.put("Product_Name", "NEW PRODUCT");
dta.put("Bar_Code", ean);
if (category!=null)
 {dta.put("Category", category);}
String sqlWhere = " WHERE Bar_Code='"+sqlQuote(ean)+"'";
String query = "SELECT * FROM CatProduct "+sqlWhere;
useDB.getInstance(Utils.dbName);
if (!useDB.selectSet(query, new Vector()))
{
configureAttr.writeTextFToDB("CatProduct", attrStr, dta, sqlWhere);
}
}
/**
 * Each element of lines is cast to thePosObject, so any other element type throws
 * ClassCastException.
 */
public static void createSaveOrder(ArrayList lines, String type, int discount, int payType)
{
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
while (iter.hasNext())
{	
	lineNumber++;
	thePosObject li = (thePosObject)iter.next();
	OrderLine line = new OrderLine();
	line.setOrderId(orderId);
	String number = (String)li.attrHVal.get("Product_Number");
	String name = (String)li.attrHVal.get("Product_Name");
	String quantity = (String)li.attrHVal.get("Quantity");
	String price =  (String)li.attrHVal.get("Net_Price");
	
	line.setProductId(number);
	line.setName(name);
	line.setQuantity(quantity);
	line.setPrice(price);

	orderLines.add(line);
}
order.setOrderLines(orderLines);
// The line total before discount is the base for both the discount and the tax calculation.
String saleTaxBaseS = AccountingUtils1.calculateOrderTotal(order);	

double totalD = NumberUtils.stringToMoney(saleTaxBaseS);
// The discount is a share of the total: total 200.00 and discount 10 give 20.00.
double discountD = totalD*discount/100.;
totalD = totalD - discountD;

String taxName = TaxTableModel.getDefaultTaxName();
String discountS = NumberUtils.showMoney(discountD);
boolean taxIncluded = !orderTableModel.priceExclGST();
// Returns subtotal, tax and freight at indexes 0, 1 and 2. An empty freight argument is passed
// because POS sales carry none. Prices count as tax-inclusive unless the order table is set to
// exclude GST.
Vector<String> taxData = AccountingUtils1.calculatePriceAndTax(saleTaxBaseS, discountS,
"", taxName, taxIncluded);
String subtotalS = taxData.get(0);
String taxS = taxData.get(1);
String freightStr = taxData.get(2);
// Total is subtotal plus freight minus discount plus tax, built with the string money helpers.
String totalS = subtotalS;
totalS = NumberUtils.addMoney(totalS, freightStr);
totalS = NumberUtils.subtractMoney(totalS, discountS);
totalS = NumberUtils.addMoney(totalS, taxS);
order.setTotal(totalS);
order.setTax(taxS);
order.setDiscount(discountS);
order.setSubtotal(subtotalS);

String description = (payType==1)? PropNames.getS("bt_cash"): PropNames.getS("bt_credit_card");
order.setDescription(description);
 Order.saveOrder(order, "POS", true);
// Stock history is recorded only after the order is saved and is keyed by the same orderId.
theOrderSummaryDetails.saveStockHistoryPOS(orderId);
}
/**
 * Builds the same order as createSaveOrder but as a Sale Return, with a fixed description and no
 * stock history update.
 */
public static void createSaveReturn(ArrayList lines, String type, int discount)
{
Order order = new Order();
String orderId = orderTableModel.orderNumber();
order.setOrderId(orderId);
order.setOrderType("Sale Return");
order.setCustomer("POS Sale Return");
order.setStatus("Paid");
order.setOrderDate(new Date());
order.setDueDate(new Date());

int lineNumber = 0;
Iterator iter = lines.iterator();
Vector<OrderLine> orderLines = new Vector<OrderLine>();
while (iter.hasNext())
{	
	lineNumber++;
	thePosObject li = (thePosObject)iter.next();
	OrderLine line = new OrderLine();
	line.setOrderId(orderId);
	String number = (String)li.attrHVal.get("Product_Number");
	String name = (String)li.attrHVal.get("Product_Name");
	String quantity = (String)li.attrHVal.get("Quantity");
	String price =  (String)li.attrHVal.get("Net_Price");
	
	line.setProductId(number);
	line.setName(name);
	line.setQuantity(quantity);
	line.setPrice(price);

	orderLines.add(line);
}
order.setOrderLines(orderLines);
String saleTaxBaseS = AccountingUtils1.calculateOrderTotal(order);	

double totalD = NumberUtils.stringToMoney(saleTaxBaseS);
double discountD = totalD*discount/100.;
totalD = totalD - discountD;

String taxName = TaxTableModel.getDefaultTaxName();
String discountS = NumberUtils.showMoney(discountD);
boolean taxIncluded = !orderTableModel.priceExclGST();
Vector<String> taxData = AccountingUtils1.calculatePriceAndTax(saleTaxBaseS, discountS,
"", taxName, taxIncluded);
String subtotalS = taxData.get(0);
String taxS = taxData.get(1);
String freightStr = taxData.get(2);
String totalS = subtotalS;
totalS = NumberUtils.addMoney(totalS, freightStr);
totalS = NumberUtils.subtractMoney(totalS, discountS);
totalS = NumberUtils.addMoney(totalS, taxS);
order.setTotal(totalS);
order.setTax(taxS);
order.setDiscount(discountS);
order.setSubtotal(subtotalS);

String description = "POS Sale Return";
order.setDescription(description);
 Order.saveOrder(order, "POS", true);
}
/**
 * Builds a theOrder tree with one Header child and one Line child per item, each line holding
 * Quantity and Price children and an optional Tax child. A type of Return sets ProcessingState to
 * Received; any other type leaves it as Cash Sale.
 */
public static void createOrder(ArrayList lines, String type, int discount)
{
theOrder order = new theOrder(false, "");
String processingState = "Cash Sale";
if (type.equals("Return"))
{processingState = "Received";}
String orderId = orderTableModel.orderNumber();
theModelObject header = order.createTheChild("Header");
header.attrHVal.put("OrderTypeQualifier", type);
header.attrHVal.put("OrderNumber", orderId);
header.attrHVal.put("Function ", "9");

SimpleDateFormat df =  Utils.simpleDateFormat;
String dateS = df.format(new java.util.Date());

header.attrHVal.put("OrderDate", dateS);
header.attrHVal.put("DeliveryDate",dateS) ;
header.attrHVal.put("PaymentDueDate", dateS);
header.attrHVal.put("DeliveryInstructions", "");
header.attrHVal.put("Location", "Central");
header.attrHVal.put("OrderID", orderId);
header.attrHVal.put("Customer", "POS");
header.attrHVal.put("HeaderRef", orderId+".0");
header.attrHVal.put("ApprovalStatus", "Cash Sale");
header.attrHVal.put("ProcessingState", processingState);
header.attrHVal.put("DocumentType", "POS");

int lineNumber = 0;
Iterator iter = lines.iterator();
while (iter.hasNext())
{	
	lineNumber++;
	thePosObject li = (thePosObject)iter.next();
	theModelObject lineObject = (new theOrder(false, "")).createTheChild("Line");
	lineObject = (new theOrder(false, "")).createTheChild("Line");
	lineObject.attrHVal.put("Line_Number",(new Integer(lineNumber ).toString()) );
	String lineRef = orderId+"."+ Integer.toString(lineNumber);
	
	lineObject.attrHVal.put("Line_Ref",lineRef );
	
	lineObject.attrHVal.put("EAN_Code",  li.attrHVal.get("Bar_Code"));

	theModelObject quantityObject = lineObject.createTheChild("Quantity");
	quantityObject.attrHVal.put("Quantity_Ref", lineRef+".0");
	quantityObject.attrHVal.put("Quantity_Type", "NET");
	quantityObject.attrHVal.put("Quantity_Number", li.attrHVal.get("Quantity"));
	
	theModelObject priceObject = lineObject.createTheChild("Price");
	priceObject.attrHVal.put("Price_Ref", lineRef+".1");
	priceObject.attrHVal.put("Price_Type", "NET");
	priceObject.attrHVal.put("Price_Quantity", li.attrHVal.get("Net_Price"));
	priceObject.attrHVal.put("Cost", li.attrHVal.get("Cost"));
	// A Tax child is added only when GST_Applied is exactly YES. Its type and percent come from
	// the configured tax parameters at indexes 1 and 2.
	if (((String)(li.attrHVal.get("GST_Applied"))).equals("YES"))
   {
	theModelObject taxObject = lineObject.createTheChild("Tax");
	taxObject.attrHVal.put("Tax_Ref", lineRef+".2");
	taxObject.attrHVal.put("Tax_Type", posPropUtils.getInstance().getGParam(
			SetupAccountingPane.taxNames[1]));
	taxObject.attrHVal.put("Tax_Percent",  posPropUtils.getInstance().getGParam(
			SetupAccountingPane.taxNames[2]));
   }
	order.childVObject.add(lineObject);
}
// Totals can only be computed once every line is attached. They are then copied onto the header
// before the whole tree is exported.
order.calculateTotal(false, discount);
String totalS = order.getGrossS();
String costS = order.getCostS();
String taxS = order.getGstS();
String discountS = order.getDiscountS();

header.attrHVal.put("TotalPrice", totalS);
header.attrHVal.put("TotalTax", taxS);
header.attrHVal.put("Discount", discountS);
header.attrHVal.put("Cost", costS);
// Passing true exports the Header and Line children along with the order.
order.exportToDB(true);
}
/**
 * Records an order from totals worked out elsewhere. It has no line children, and discount and
 * cost are fixed at 0.
 */
public static void createOrder(String totalS, String taxS, String type)
{
theOrder order = new theOrder(false, "");
String processingState = "Cash Sale";
if (type.equals("Return"))
{processingState = "Received";}
String orderId = orderTableModel.orderNumber();
theModelObject header = order.createTheChild("Header");
header.attrHVal.put("OrderTypeQualifier", type);
header.attrHVal.put("OrderNumber", orderId);
header.attrHVal.put("Function ", "9");

SimpleDateFormat df =  Utils.simpleDateFormat;
String dateS = df.format(new java.util.Date());

header.attrHVal.put("OrderDate", dateS);
header.attrHVal.put("DeliveryDate",dateS) ;
header.attrHVal.put("PaymentDueDate", dateS);
header.attrHVal.put("DeliveryInstructions", "");
header.attrHVal.put("Location", "Central");
header.attrHVal.put("OrderID", orderId);
header.attrHVal.put("Customer", "POS");
header.attrHVal.put("HeaderRef", orderId+".0");
header.attrHVal.put("ApprovalStatus", "Cash Sale");
header.attrHVal.put("ProcessingState", processingState);
header.attrHVal.put("DocumentType", "POS");
header.attrHVal.put("TotalPrice", totalS);
header.attrHVal.put("TotalTax", taxS);
header.attrHVal.put("Discount", "0");
header.attrHVal.put("Cost", "0");
order.exportToDB(true);
}
/**
 * Writes one PosSale row per item with its bar code, the current date, the given type and the
 * quantity. It stamps Date_ and Transaction_Type into each item's own attribute table, so the
 * items passed in are changed.
 */
public static void saveList(ArrayList lines, String type)
{
String[] attrStr = {"Bar_Code","Date_","Transaction_Type","Quantity",null};

Iterator iter = lines.iterator();
while (iter.hasNext())
{
	
	thePosObject li = (thePosObject)iter.next();
	SimpleDateFormat df =  Utils.simpleDateFormat;
	String dateS = df.format(new java.util.Date());
li.attrHVal.put("Date_", dateS);
li.attrHVal.put("Transaction_Type", type);
configureAttr.writeTextUToDB("PosSale", attrStr, li.attrHVal, null);
}
}
}
