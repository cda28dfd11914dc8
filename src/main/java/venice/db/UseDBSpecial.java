package venice.db;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.customer.CustomerDetails;
import venice.view.order.orderTableModel;
import venice.view.order.theLineOrderDetails;

/**
 * Imports orders from delimited text files built as consecutive blocks. Each block is a
 * "Tablename:" line, an attribute line and data rows.
 */
public class UseDBSpecial extends useDB
{

  UseDBSpecial(String use)
  {
    super(use);
  }

  /**
   * Returns false when there is no connection or the first line does not start with "Tablename:".
   * It also returns false on any exception. A file that starts with OrdCustomer is read as a whole
   * order; any other table goes to the generic import.
   */
  public static boolean importOrderFromCSV(String filename)
  {

    boolean res = false;

    @SuppressWarnings("rawtypes")
	Vector header = new Vector();
    String tab = new String();
    String tablename = "";
    String keyword = "Tablename:";
    int keywordLength = keyword.length();
    try
    {
      if (con == null) return res;

      File importFile = new File(filename);

      int shift = 0;
      tab = "";
      tab = Utils.extractFirstLine(importFile, shift).trim();

      if (tab.indexOf(keyword) == 0)
      {
        tablename = tab.substring(keywordLength);
        tablename = tablename.trim();
      }

      if (tablename == null || tablename.length() == 0) return res;

      if (tablename.equals("OrdCustomer"))
      {
        res = createOrder(importFile, shift);
      }
      else
      {
        res = importTableFromCSV(filename, 0); // simply import data to a table
      } // non order table
    } catch (Exception ex)
    { // general error
      return res;
    }

    return res;
  }

  /**
   * Expects an OrdCustomer block, then OrdHeader, then OrdLine. shift is a line offset passed by
   * value, so the changes createCustomer makes to its own copy are lost.
   */
  static boolean createOrder(File importFile, int shift)
  {

    boolean res = false;
    String customerId = createCustomer(importFile, shift);
    // Assumes the customer block is exactly three lines: tablename, attributes and one data row.
    // Extra customer rows or blank lines inside it misplace the header search.
    shift += 3;
    // Without a customer no order is created. The customer record, if written, is kept.
    if (customerId.length() == 0) return res;

    try
    {
      theOrder order = new theOrder(false, "");
      String orderId = orderTableModel.orderNumber();

      String freightS = "";
      String discountS = "";
      Vector headerData = new Vector();
      String tab = "";
      // let us start with header which would patern is
      // Tablename: OrdHeader
      // DOCUMENT_TYPE,ORDER_ID,ORDER_NUMBER, TOTAL_PRICE , TOTAL_TAX , FREIGHT
      // , DISCOUNT , COST , LOCATION , ANALYST , ORDER_STATE
      // , APPROVAL_STATUS
      while (true)
      {
        tab = Utils.extractFirstLine(importFile, shift).trim();
        if (!tab.equals("")) break;
        shift++;
      }
      if (tab.indexOf("Tablename:") == 0 && tab.indexOf("OrdHeader") > -1)
      {// valid document
        String table = tab.substring(keywordLength).trim();

        Vector attrNames = getAttrs(table);

        // Together with the += 2 below, this advances three lines. That assumes the header block
        // holds only one data row, and only the first row is used.
        shift++; // attrs should be now in shift+1
        headerData = Utils.processDelFile(importFile,
                                          attrNames,
                                          ",",
                                          null,
                                          shift);

        // move line just below data
        shift += 2;
      }
      // The customer written earlier stays in the database even when no header is found.
      if (headerData.size() == 0) return res;
      @SuppressWarnings("rawtypes")
	Hashtable headerDataH = (Hashtable) headerData.elementAt(0);

      freightS = configureAttr.zeroSubstitute((String) headerDataH.get("FREIGHT_CHARGE"));
      discountS = configureAttr.zeroSubstitute((String) headerDataH.get("DISCOUNT"));

      // in any case something was imported

      theModelObject header = order.createTheChild("Header");

      // State, approval status, location and the three dates are fixed here. Only FREIGHT_CHARGE
      // and DISCOUNT are taken from the file's header row.
      header.attrHVal.put("OrderTypeQualifier", "Order");
      header.attrHVal.put("ProcessingState", "Received");
      header.attrHVal.put("ApprovalStatus", "Submited");

      SimpleDateFormat df = Utils.simpleDateFormat;
      String dateS = df.format(new Date());

      header.attrHVal.put("OrderDate", dateS);
      header.attrHVal.put("DeliveryDate", dateS);
      header.attrHVal.put("PaymentDueDate", dateS);

      header.attrHVal.put("DocumentType", "Order");
      header.attrHVal.put("OrderID", orderId);
      header.attrHVal.put("OrderNumber", orderId);
      header.attrHVal.put("FreightCharge", freightS);
      header.attrHVal.put("Location", "Central");
      header.attrHVal.put("Discount", discountS);
      header.attrHVal.put("Customer", customerId);

      // Now it is time for lines which should be next batch till the end of the
      // file

      while (true)
      {
        tab = Utils.extractFirstLine(importFile, shift).trim();
        if (!tab.equals("")) break;
        shift++;
      }
      // When no OrdLine block follows, the order is still exported with no lines.
      if (tab.indexOf("Tablename:") == 0 && tab.indexOf("OrdLine") > -1)
      {// valid document
        String table = tab.substring(keywordLength).trim();

        Vector attrNames = getAttrs(table);

        shift++; // attrs should be now in shift+1
        Vector linesData = Utils.processDelFile(importFile,
                                                attrNames,
                                                ",",
                                                null,
                                                shift);

        for (int i = 0; i < linesData.size(); i++)
        {
          @SuppressWarnings("rawtypes")
		Hashtable dataH = (Hashtable) linesData.elementAt(i);
          String eanCode = (String) dataH.get("EAN_CODE");
          String price = (String) dataH.get("PRICE_QUANTITY");
          String quantity = (String) dataH.get("QUANTITY_NUMBER");
          // Line numbers start at 1.
          theModelObject line = theLineOrderDetails.setLineVales(orderId,
                                                                 i + 1,
                                                                 eanCode,
                                                                 price,
                                                                 quantity);
          line.setTheParent(order);

          order.childVObject.add(line);
        }
      } // lines were added

      // FREIGHT and DISCOUNT are ready, now it is time to calculate prices
      double discountF = NumberUtils.stringToMoney(discountS);
      double freightF = NumberUtils.stringToMoney(freightS);
      order.calculateTotal(true, discountF, freightF);

      header.attrHVal.put("TotalPrice", configureAttr.zeroSubstitute(order.getGrossS()));
      header.attrHVal.put("TotalTax", configureAttr.zeroSubstitute(order.getGstS()));

      header.attrHVal.put("Cost", configureAttr.zeroSubstitute(order.getCostS()));

      // prepare order to be outputted
      order.exportToDB(true);

      // Reports success only when exportToDB returns without throwing.
      res = true;
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return res;
  }

  /***
   * Creates a new customer, or uses the customer id given in the file, and
   * returns the customer id (empty if no customer data was found)
   **/
  static String createCustomer(File importFile, int shift)
  {

    String customerId = "";
    try
    {
      // let us find Tablename
      @SuppressWarnings("rawtypes")
	Vector customerData = new Vector();
      String tab = "";

      // first let us grab customer information
      // Tablename: OrdCustomer
      // CUSTOMER_TYPE,FIRST_NAME,LAST_NAME,PHONE_NUMBER,FAX,PAGER_CELL,ADRESS_FULL,E_MAIL,COMPANY
      // CUSTOMER_ID is added later on if required
      while (true)
      {
        tab = Utils.extractFirstLine(importFile, shift).trim();
        if (!tab.equals("")) break;
        shift++;
      }

      if (tab.indexOf("Tablename:") == 0 && tab.indexOf("OrdCustomer") > -1)
      {// valid document
        String table = tab.substring(keywordLength).trim();
        Vector attrNames = getAttrs(table);

        shift++; // attrs should be now in shift+1
        customerData = Utils.processDelFile(importFile,
                                            attrNames,
                                            ",",
                                            null,
                                            shift);
      }

      // No OrdCustomer block, or a block with no data row, yields an empty id, and the order is
      // not created.
      if (customerData.size() == 0) return customerId;

      @SuppressWarnings("rawtypes")
	Hashtable customerH = (Hashtable) customerData.elementAt(0);

      customerId = (String) customerH.get("CUSTOMER_ID");
      // The file's CUSTOMER_TYPE is always replaced with Customer.
      customerH.put("CUSTOMER_TYPE", "Customer");

      // A missing or empty id, or the text NULL in any case, gets a newly generated id.
      boolean hasAnId = customerId != null && customerId.length() > 0
                        && !customerId.equalsIgnoreCase("NULL");

      if (!hasAnId)
      {
        customerId = CustomerDetails.newCustomerID();
        customerH.put("CUSTOMER_ID", customerId);
      }

      Vector attrNamesV = getAttrNames("OrdCustomer");
      String[] attrNamesS = new String[1];
      attrNamesS = (String[]) attrNamesV.toArray(attrNamesS);

      configureAttr.writeTextIdToDB("OrdCustomer",
                                    attrNamesS,
                                    customerH,
                                    "CUSTOMER_ID");

      return customerId;
    } catch (Exception ex)
    {
      ex.printStackTrace();
      customerId = "";
    }

    // If anything throws, an empty id is returned and no order is created.
    return customerId;
  }
}
