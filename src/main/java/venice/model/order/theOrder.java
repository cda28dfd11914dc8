/*
 * Models an order stored in the OrdHeader table, with Header and Line child objects, and moves it
 * through processing states and out to files. The static extract methods look up Order_IDs in one
 * Processing_State, build a theOrder for each with importFromDB set to true, and then move the row
 * on: Confirmed to Sent, Sent to Paid, or to a state the caller gives. The calculateTotal
 * overloads sum the Line children into the shared gst, grossAmount, netAmount, cost, discount and
 * freight fields, which the string getters then format. The discount and freight overloads first
 * call the plain line sum themselves and then adjust its results. The export methods write the
 * header data as XML, as a custom key:value block, or as a QIF invoice.
 */
package venice.model.order;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.util.Vector;

import venice.data.ImportXML;
import venice.data.exportXML;
import venice.db.useDB;
import venice.model.theModelObject;
import venice.setupPrefs;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.configureAttr;

public class theOrder extends theModelObject {
  
  public theOrder(boolean importFromDB, String RecID) {
    // Passes "Ord" as the subsystem, "Order" as the XML name and "Ord" as the DB name, and
    // forwards importFromDB and RecID to the superclass.
    super("Ord","Order", "Ord", importFromDB, RecID);
  }

  /**
   * Doubles single quotes so a value can be placed inside a quoted SQL literal.
   */
  private static String escapeSql(String value) {
    // For example, O'Brien becomes O''Brien; a null value is passed through as null.
    return (value == null) ? null : value.replace("'", "''");
  }

  public static theOrder extractConfirmedOrder(String srv) {
    theOrder res = null;
    Vector results = new Vector();
    // srv must be non-null. An empty srv selects MAX(Order_ID), the highest confirmed ID;
    // otherwise it selects that one ID, if it is in the Confirmed state.
    String ordID = (srv.length() == 0) ? "MAX(Order_ID)" : "Order_ID";
    String andClause =  (srv.length() == 0) ? "" : " AND Order_ID=\'"+escapeSql(srv)+"\'";

    String query = "SELECT  "+ordID+"  FROM OrdHeader WHERE "+
      " Processing_State=\'Confirmed\' "+ andClause;
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, results);

    //if the order is found then update the status to "Sent" and return the order
    if(results.size() > 0) {
      // Only the first returned ID is used. The order is built before its row is changed to Sent,
      // so it is constructed while the row is still Confirmed.
      String RecID = (String) results.elementAt(0);
      res = new theOrder(true, RecID);

      query = "UPDATE OrdHeader SET Processing_State=\'Sent\' WHERE Order_ID=\'"+RecID+"\'" ;
      useDB.getInstance(Utils.dbName);
       useDB.updateUnique(query,null);
    }
    return res;
  }

  public static Vector extractConfirmedOrders(String type, String state) {
    Vector res = new Vector();
    Vector ids = new Vector();
    // Returns every Confirmed order of the given Order_Type_Qualifier; an empty result gives an
    // empty Vector.
    String query = "SELECT  Order_ID FROM OrdHeader WHERE  Processing_State=\'Confirmed\'"+
      " AND Order_Type_Qualifier=\'"+ escapeSql(type) +"\'";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, ids);

    //if a state is given, update the status of all the orders to it and return the resulting Vector
    for(int i=0; i<ids.size(); i++) {
      String RecID = (String) ids.elementAt(i);
      res.add(new theOrder(true, RecID));
      // A null state leaves the rows Confirmed, so the same orders are returned again on the next
      // call.
      if (state != null) {
        query = "UPDATE OrdHeader SET Processing_State=\'"+escapeSql(state)+"\' WHERE " +
                "Order_ID=\'"+RecID+"\'" ;
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query,null);
      }

    }

    return res;
  }

  public static theOrder extractSentPayOrder(String srv) {
   theOrder res = null;
   Vector results = new Vector();
   // The lookup matches Sent orders, and the match is then marked Paid.
   String ordID = (srv.length() == 0) ? "MAX(Order_ID)" : "Order_ID";
   String andClause =  (srv.length() == 0) ? "" : " AND Order_ID=\'"+escapeSql(srv)+"\'";

   String query = "SELECT  "+ordID+"  FROM OrdHeader WHERE "+
     " Processing_State=\'Sent\' "+ andClause;
   useDB.getInstance(Utils.dbName);
   useDB.selectSet(query, results);

   //if the order is found then update the status to "Paid" and return the order
   if(results.size() > 0) {
     String RecID = (String) results.elementAt(0);
     res = new theOrder(true, RecID);

     query = "UPDATE OrdHeader SET Processing_State=\'Paid\' WHERE Order_ID=\'"+RecID+"\'" ;
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(query,null);
   }
   return res;
                       }
  
  
  public void exportUpdateStatus(String orderID, String State) {
    String query = null;
    boolean ret = false;

    // The select checks only whether the call reports success for this Order_ID; the returned
    // columns are not read.
    query = "SELECT * FROM OrdHeader  WHERE Order_ID=\'"+escapeSql(orderID)+"\'";
    useDB.getInstance(Utils.dbName);
    ret = useDB.selectSet(query, new Vector());
    if(ret) {
      query = "UPDATE OrdHeader SET Processing_State=\'"+escapeSql(State)+"\' WHERE " +
              "Order_ID=\'"+escapeSql(orderID)+"\'";
      useDB.getInstance(Utils.dbName);
      useDB.updateUnique(query,null);
    }
    else {
      // When the select returns false, the whole order is written through exportToDB(true) instead
      // of a state update.
      exportToDB(true);
        }
                            }

  
  /**
   * Responsible for setting the keys on individual objects
   */
  @Override
  protected boolean setTheKeys() {
    // No keys are set here; the method just reports success.
    return true;
  }
  
  protected void setupSubSysName() {
    subSysName = "Ord";
  }

  public void exportQIF() {
    Vector children = getChildren("Header");
    // Without a Header child, no file is written.
    if(children.size() > 0) {
     theModelObject object = (theModelObject) children.elementAt(0);

      String orderNu   = (String) object.extHVal.get("OrderNumber");
      String dirName   = Utils.outcomingMYOBDir;
      String fileName  = "INV_"+orderNu+".qif";
      // The file name is INV_ followed by the header's OrderNumber, for example INV_10001.qif,
      // inside Utils.outcomingMYOBDir.
      File    outputFl = new File (dirName+"/"+fileName);

      String out = new String();
      // Builds one QIF invoice record: D date, T total, P payee taken from the header's Customer
      // value, then XT and XN, and finally ^ to end the record.
      out += "!Type:Invoice\n";
      out += ("D" + object.extHVal.get("OrderDate") + "\n");
      out += ("T" + object.extHVal.get("TotalPrice") + "\n");
      out += ("P" + getOrdHValue("Customer") + "\n");
      out += ("XT" + object.extHVal.get("TotalTax") + "\n");
      out += "XN"+orderNu+"\n";
      out += "^\n";

      try {
        FileOutputStream outS = new FileOutputStream(outputFl);
        // The writer uses the platform default charset. The finally block closes it even if the
        // write fails, and any exception is only printed.
        OutputStreamWriter osw = new OutputStreamWriter(outS);
        try {
          osw.write(out, 0, out.length());
        }
        finally {
          osw.close();
        }
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Export the data to the file defined within the exportXML class
   */
  public void exportTheData(String returnType) {
    // prepateExportData(true) runs before the exportXML object is built.
    prepateExportData(true);
    exportXML eXML = new exportXML(this, true);
    // The recipient is the header's Customer value and the sender is the company name from
    // setupPrefs. The message ID and errors are left blank, and returnType becomes the message
    // type.
    eXML.setMsTo(getOrdHValue("Customer"));
    eXML.setMsFrom(setupPrefs.pUtils.getDetCmpName());
    eXML.setMsMessageId("");
    eXML.setMsErrors("");
    eXML.setMsMessageType(returnType);
    eXML.processDocument();

  }

  public void setupStatus(String status) { headerObject().attrHVal.put("ApprovalStatus", status); }

  public void setupState(String state) { headerObject().attrHVal.put("ProcessingState", state); }

  public void setupDocType(String type) { headerObject().attrHVal.put("DocumentType", type); }

  /**
   * Returns the first Header child, or creates one when none exists, so the three setters above
   * always have a header to write into.
   */
  theModelObject headerObject() {
    Vector children = getChildren("Header");
    return (children.size() > 0) ? (theModelObject) children.elementAt(0) : createTheChild("Header");
  }

  public String getOrdHValue(String name) {
     Vector children = getChildren("Header");

     if(children.size() > 0 ) {
         theModelObject object = (theModelObject) children.elementAt(0);
         if(object != null)  {
           return object.getObjectValue(name);
         }
     }
    // Returns "" when the order has no Header child.
    return "";
  }

  /**
   * Export the data to the file defined within the exportXML class
   */
  public void exportCustomData(String rootName) {
    extTName = rootName;
    exportData = new String();
    // Rebuilds exportData from scratch as "Key:value" lines. For example, CompanyName:<name> is
    // followed by MYOBId:<number>.
    exportData += "CompanyName"+":"+setupPrefs.pUtils.getDetCmpName()+"\n";
    exportData += "MYOBId"+":"+setupPrefs.pUtils.getDetMYOBNo()+"\n";

    //Set up the base objects
    theModelObject object             = null;
    theModelObject firstSpareObject   = null;
    theModelObject secondSpareObject  = null;
    theModelObject thirdSpareObject   = null;

    //Set up the header object
    Vector children = getChildren("Header");
    if(children.size() > 0) {
      object = (theModelObject) children.elementAt(0);
      exportData += "OrderNumber"+":"+ object.extHVal.get("OrderNumber")+"\n";
      exportData += "Amount"+":"+ object.extHVal.get("TotalPrice")+"\n";
    }
    // calculateTotal(true) reads the ext values and also overwrites the shared total fields. Its
    // return value, the gross including tax, is written as IncTaxAmmount.
    double netAmmount = calculateTotal(true);

    exportData += "IncTaxAmmount"+":"+NumberUtils.showMoney(netAmmount)+"\n";
    //Export the data
    exportXML.processDocument(this, false);
  }

  /**
   * These are running totals filled in by the calculateTotal overloads and calculateWithFreight
   * and read by the formatted getters below.
   */
  double gst=0, grossAmount=0, netAmount=0, cost=0, discount=0, freight=0;

  public String getGstS() {
    // The value is formatted as currency in the default locale and then passed through
    // processDollarAmount. A null or empty result becomes "0"; the four getters below follow the
    // same steps.
    String ret = NumberFormat.getCurrencyInstance().format(gst);
    ret = Utils.processDollarAmount(ret);
    if ((ret == null) || (ret.length() == 0 )) ret = "0";
    return ret;
                           }

  public String getGrossS() {
    String ret = NumberFormat.getCurrencyInstance().format(grossAmount);
    ret = Utils.processDollarAmount(ret);
    if ((ret == null) || (ret.length() == 0 )) ret = "0";
    return ret;
                             }

  public String getDiscountS() {
    String ret = NumberFormat.getCurrencyInstance().format(discount);
    ret = Utils.processDollarAmount(ret);
    if ((ret == null) || (ret.length() == 0 )) ret = "0";
    return ret;
                             }

  public String getNetAmountS() {
    String ret = NumberFormat.getCurrencyInstance().format(netAmount);
    ret = Utils.processDollarAmount(ret);
    if ((ret == null) || (ret.length() == 0 )) ret = "0";
    return ret;
                                }

  public String getCostS() {
    String ret = NumberFormat.getCurrencyInstance().format(cost);
    ret = Utils.processDollarAmount(ret);
    if ((ret == null) || (ret.length() == 0 )) ret = "0";
    return ret;
                            }


  /**
   * This static field is the tax rate as a fraction. It is read once when the class loads, and the
   * local variable with the same name inside defaultTax hides it.
   */
  static double taxLevelS = defaultTax();

  static double defaultTax() {
    double taxLevel = 0;
    String taxLevelS = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[2]);
    if ((taxLevelS != null) && (taxLevelS.length() > 0)) {
      // The percentage is turned into a fraction, so a setting of "10" gives about 0.1. When the
      // setting is empty, the rate stays 0.
      taxLevel = Double.valueOf(NumberUtils.stringToMoney(taxLevelS)).doubleValue()*0.01f;
    }
    return taxLevel;
  }

  public double calculateTotal(boolean ext, double discount, double freight) {
    // Java picks this overload only for a double discount, which is taken as an absolute amount.
    // An int discount goes to the percentage overload below, so calculateTotal(true, 10, 0.0)
    // takes 10% off while calculateTotal(true, 10.0, 0.0) takes off 10.
    calculateTotal(ext, discount);
    this.freight = freight;
    return calculateWithFreight(freight);
  }
  
  public double calculateTotal(boolean ext, int discount, double freight) {
    calculateTotal(ext, discount);
    this.freight = freight;
    return calculateWithFreight(freight);
  }

  /**
   * Freight is added after the discount, so it is never discounted. With a rate of 0.1 and freight
   * of 5: when prices exclude GST, gst rises by 0.5 and gross by 5.5; otherwise gross rises by 5
   * and gst by about 0.4545.
   */
  double calculateWithFreight(double freight) {
    if (posPropUtils.getInstance().getPriceExclGSTB())  {
      gst += freight*taxLevelS;
      grossAmount += freight*(1f+taxLevelS); 
    } else {
      grossAmount += freight;
      gst += (freight*taxLevelS)/(1+taxLevelS);
    }
    return grossAmount;
  }

  public double calculateTotal(boolean ext, double discount) {
    calculateTotal(ext);
    // When there are no priced lines the totals stay zero, and gst/netAmount would be 0/0. Only
    // the gst and grossAmount fields change here, because the local netAmount and the discount
    // parameter hide the fields of the same names.
    if (grossAmount != 0.0f) {
      double netAmount = grossAmount-gst;
      double taxRatio = gst/netAmount;
      // The discount is taken from the pre-tax amount and tax is rescaled at the same ratio. For
      // example, gross 22 with gst 2 gives net 20 and a ratio of 0.1; a discount of 5 leaves net
      // 15, gst 1.5 and gross 16.5.
      netAmount -= discount;
      gst = taxRatio*netAmount;
      grossAmount = netAmount+gst;
    }
    return grossAmount;
  } 

  public double calculateTotal(boolean ext, int discount ) {
    calculateTotal(ext);
    if (grossAmount != 0.0f) {
      double netAmount = grossAmount-gst;
      double taxRatio = gst/netAmount;
      // The percentage is applied to the pre-tax amount. For example, net 20 with discount 10
      // stores a discount of 2, net 18, gst 1.8 and gross 19.8.
      this.discount = netAmount*discount*0.01f;
      netAmount *= (1f-discount*0.01f); 
      this.netAmount = netAmount;
      gst = taxRatio*netAmount;
      grossAmount = netAmount+gst;
    }
    return grossAmount;
  }
  
  
  public double calculateTotal(boolean ext) {
    theModelObject object             = null;
      theModelObject priceObject      = null;
      theModelObject quantityObject   = null;
      theModelObject taxObject        = null;
      theModelObject spareObject      = null;
      
      double netAmmount = 0.0;
      double currentAmmount = 0.0f;
      double currentCost = 0.0f;
      double netCost = 0.0f;
      double gst = 0.0f;
      double netGst = 0.0f;
      boolean priceExclGST = posPropUtils.getInstance().getPriceExclGSTB();
      // Only Line children that have both a Price and a Quantity child are counted; the Tax child
      // is optional and counts as 0% when absent.
      Vector children = getChildren("Line");
      for(int k=0; k<children.size(); k++) {
        
        object        = (theModelObject) children.elementAt(k);
        taxObject     = null;
        Vector priceChildren     = object.getChildren("Price");
        Vector quantityChildren  = object.getChildren("Quantity");
        Vector taxChildren       = object.getChildren("Tax");
        
        if(priceChildren.size() > 0 && quantityChildren.size() > 0 ) {
          priceObject     = (theModelObject) priceChildren.elementAt(0);
          quantityObject  = (theModelObject) quantityChildren.elementAt(0);
          if(taxChildren.size() > 0) {
            taxObject = (theModelObject) taxChildren.elementAt(0);
          }
          String priceS     = new String();
          String quantityS  = new String();
          String taxS       = new String();
          String costS       = new String();
          
          // ext selects the export value names (PriceQuantity, QuantityNumber, TaxPercent);
          // otherwise the attribute names with underscores are used.
          if (ext) {
            priceS= (String) priceObject.extHVal.get("PriceQuantity");
            quantityS= (String) quantityObject.extHVal.get("QuantityNumber");
            if(taxObject != null) {
              taxS  = (String) taxObject.extHVal.get("TaxPercent");
            }
          } 
          else {
            priceS    = (String) priceObject.attrHVal.get("Price_Quantity");
            quantityS = (String) quantityObject.attrHVal.get("Quantity_Number");
            if(taxObject != null) {
              taxS      = (String) taxObject.attrHVal.get("Tax_Percent");
            }
                            }
        // Cost always comes from the Price attributes, whatever ext is.
        costS = configureAttr.zeroSubstitute(priceObject.attrHVal.get("Cost"));
          if(priceS == null || priceS.length() == 0 ) priceS = "0";
          if(quantityS == null || quantityS.length() == 0 ) quantityS = "0";
          if(taxS == null || taxS.length() == 0 ) taxS = "0";

          double taxR = NumberUtils.stringToMoney(taxS)*0.01;
          currentCost = NumberUtils.stringToMoney(costS)*NumberUtils.stringToMoney(quantityS); 
          currentAmmount = NumberUtils.stringToMoney(priceS) * NumberUtils.stringToMoney(quantityS);
          
          // For a line with price 10, quantity 2 and tax 10%: when prices exclude GST, gst is 2
          // and the line adds 22; otherwise the line adds 20 and gst is 20*0.1/1.1, about 1.818.
          if (priceExclGST) {
            gst = currentAmmount*taxR;
            currentAmmount += gst;
          }
          else {
            gst = (currentAmmount*taxR)/(1+taxR);
                   }  
          netAmmount += currentAmmount;
          netGst += gst;
          netCost += currentCost;
        }  
      }
      this.gst = netGst;
      cost = netCost;
      grossAmount = netAmmount;
      // The returned value, netAmmount, is the gross including tax, and the netAmount field is
      // that gross minus the summed GST.
      netAmount = grossAmount-netGst;
      return netAmmount;
  }

  
   /**
   * Import data from the given file using ImportXML
   */
  public void importTheData(String filename) {
    // The subsystem name is set to "Ord" before ImportXML fills this object from the file.
    setupSubSysName("Ord");
    ImportXML.processDocument(filename, this);
  }

  @Override
  public void setupRecordRefs(boolean processChildren) {
    Vector results = new Vector();

    String query = "SELECT MAX(Order_ID) FROM OrdHeader" ;
    useDB.getInstance(Utils.dbName);
     useDB.selectSet(query, results);
    
    // The new reference is one above the highest Order_ID, or 10001 when the select returns
    // nothing. A value that is not numeric makes the Integer constructor throw
    // NumberFormatException.
    Integer in = new Integer(10000);
    if(results.size() > 0) {
      String maxCust = (String) results.elementAt(0);
      in = new Integer(maxCust);
    }

    int itv = in.intValue();
    Integer out = new Integer(itv+1);

    setupObjectID(out.toString());
    
    recordRef = out.toString();
    
    // When processChildren is true, every child gets its own reference through the same call,
    // recursively.
    if(processChildren == true) {
      for(int i=0; i<childVObject.size(); i++) {
        ((theModelObject) childVObject.elementAt(i)).setupRecordRefs(processChildren);
      }
    }
    return;
  }

  public boolean isInDB(String orderNum) {
    Vector results = new Vector();


    // The match is on Order_Number, not Order_ID. The method returns true as soon as any row
    // shares that number.
    String query = "SELECT Order_Number FROM OrdHeader WHERE Order_Number = \'"+escapeSql(orderNum)+"\'";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, results);
    return !results.isEmpty();
  }

}
