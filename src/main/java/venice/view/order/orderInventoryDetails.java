/*
 * Edits the inventory lines of one order. A static block loads the captions, types, attributes,
 * defaults and selections for the OrderInventory table once. init then builds a list panel for new
 * lines and a detail panel for existing ones, and a stock search window feeds chosen catalog
 * products into the new-line panel through runChildCommand. Each save or delete works out the
 * line's price, tax and cost and folds the difference into the parent order's Total_Price,
 * Total_Tax and Cost, which are then saved before the parent list is refreshed. The amounts of the
 * line shown in the detail panel are kept in productPrice, productTax and productCost so later
 * edits can subtract them.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.AListener;
import venice.view.TheDetails;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.mainFrame;
import venice.view.stock.stockListSearch;
import venice.view.theTableModel;

public class orderInventoryDetails extends listDUtil
{
 /**
  * Selects the init path: 0 builds this class's own panels, and any other value hands the arrays
  * to the superclass init.
  */
 static public int completeType = 0;
static String[] listDEntryCStr = null;
static String[] listDEntryTypeInt = null;
static String[] listDEntryAStr = null;
static String[] listDEntryDfStr = null;
static String[] listDEntrySlStr = null;
static Hashtable listDEntryNameVal = null;


/**
 * Price, tax and cost of the line last shown by displayDetails. updateThePrice subtracts them when
 * that line is deleted or changed, so they must belong to the line being edited.
 */
public double productPrice = 0;
public double productTax = 0;
public double productCost = 0;

/**
 * Set only by the three-argument constructor. Saving, deleting and setupInvItem all read it, so
 * those need an order summary parent.
 */
theOrderSummaryDetails theOrder;

/**
 * Kept so printList can fill the report from the same rows the table shows.
 */
theTableModel model;

/**
 * Filled by initTheClass: the table to edit, the column that rows are selected by, and the column
 * that identifies one row.
 */
static String sTableName = null;
static String sSelectIdName = null;
static String sUniqueIdName = null;

static { initTheClass("OrderInventory","OrderInventory","Order Notes","Order_Number","Record_ID","Order Line");
}

  public orderInventoryDetails (Component parent, String recordId)
 {
   super(parent, recordId);
 }

  public orderInventoryDetails (Component parent, String recordId, Object theParent)
{
  super(parent, recordId, theParent);
  // The parent must be a theOrderSummaryDetails; any other type throws ClassCastException here.
  theOrder = (theOrderSummaryDetails )theParent;
}

protected void addTabPane()
{
    ((JTabbedPane )tabs).addTab("Order Line", null, listDEntryL);
}

protected theTableModel createTableModel(String sql)
{
 model = new OrderInventoryTableModel(sql);
 return model;
}

/**
 * Created on first use and reused after that, so repeated searches show the same window.
 */
protected stockListSearch sListForm = null;



  /**
   * Opens the stock search as an internal frame across the top of the parent's desktop, at the
   * parent's width and 180 pixels high. theParent must be a TheDetails.
   */
  public void StockSearchPressed()
  {
  TheDetails details = (TheDetails )theParent;
  JDesktopPane desktop = ((TheDetails )theParent).desktop;
  if (sListForm == null)
  {
   sListForm = new stockListSearch("Inventory List", desktop, this);
   desktop.add(sListForm, mainFrame.DOCLAYER);
  }

  // Set on every call so the chosen product comes back through runChildCommand.
  sListForm.setTheDetails(this);
  sListForm.setLocation(0,0);
  sListForm.setSize(details.getWidth(), 180);
  sListForm.setVisible(true);
  // setSelected may be vetoed; the failure is printed and the window stays visible.
  try
  {
    sListForm.setSelected(true);
  }
  catch (Exception ex)
  {
    ex.printStackTrace();
  }
  }

public void A2PPressed(String panelName)
 {
  StockSearchPressed();
 }

/**
 * With completeType 0 the new-entry panel and the detail panel are built from the same captions
 * and types but fill different field maps. feildLHListDEntry holds the new line's fields and
 * feildLHListDEntryDetails holds the viewed line's fields, and calculateThePrce picks between
 * them.
 */
protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt, String[] listDEntryAStr, String[] listDEntryDfStr, String[] listDEntrySlStr)
{
   if (completeType != 0)
   {
    super.init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
    return;
   }

    feildLHListDEntry = new Hashtable(listDEntryCStr.length);
    dtaHListDEntry = new Hashtable(listDEntryAStr.length);
    feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);
    listDEntry = setupLPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr, listDEntryDfStr, "NewEntryDetail", 0);
    listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr, listDEntryDfStr, "EntryDetail", true);

    noteListButtonPanel = theListButtonPanel("EntryDetail");
    noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
    // Fills dtaHListDEntry with one entry per attribute name, so later puts and fills find every
    // key.
    Utils.initDataSet(listDEntryAStr,dtaHListDEntry);

}

/**
 * Stores the table and key column names and reads the panel configuration. Captions, types,
 * defaults, selections and attribute data are keyed by systemName and tabName, while attribute
 * names are keyed by tableName and tabName. The static block passes table OrderInventory and tab
 * Order Notes, with rows selected by Order_Number and identified by Record_ID.
 */
public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName)
{
 sTableName = tableName;
 sSelectIdName = selectIdName;
 sUniqueIdName = uniqueIdName;

 listDEntryCStr = configureAttr.getDetCaptionsS(systemName,tabName);
 listDEntryTypeInt = configureAttr.getDTypeS(systemName,tabName);
 listDEntryAStr = configureAttr.getDetAttrsS(tableName,tabName);
 listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName);
 listDEntrySlStr = configureAttr.getDSelectionS(systemName, tabName);
 listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
}

protected void init()
{
  init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
}


  /**
   * Saves the panel first, then updates the totals. The new-entry panel adds the line (type 0),
   * and the detail panel swaps the old line amounts for the new ones (type 2). Any other panel
   * name saves without touching the totals but still notifies the order.
   */
  public void savePPressed(String panelName)
  {
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
   if (panelName.equals("NewEntryDetail"))
     updateThePrice(0);
   else if (panelName.equals("EntryDetail"))
     updateThePrice(2);

   theOrder.linesAdded();
  }

   public void L2PPressed(String panelName)
   {
     super.L2PPressed(panelName);
     StockSearchPressed();
   }

  public void L3PPressed(String panelName)
  {
    // Deletes the row. Only a delete from the detail panel takes the line's stored amounts off the
    // order totals.
    L3PPressed(panelName, sTableName, sUniqueIdName);
   if (panelName.equals("EntryDetail"))
     updateThePrice(1);
  }


 protected void displayDetails(String name)
 {
     displayDetails(name,listDEntryNameVal, sTableName, sUniqueIdName);
   // Captures the shown line's amounts now, so a later delete or change subtracts exactly what the
   // line contributed.
   double[] res = calculateThePrce(false);
   productPrice = res[0];
   productTax = res[1];
   productCost = res[2];
 }


 public void refreshTheLists(String panelName)
 {
   refreshTheLists(panelName, sTableName, sSelectIdName);
 }
 /**
  * Method to fill up the screen with the
  * selected fields.
  *
  * @param feildLHListDEntryDetails The field details.
  * @param dtaHListDEntry The hashtable reference to be displayed.
  */

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
  {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry,listDEntryNameVal);
  }

    /**
     * Loads every row whose Order_Number equals this record's id, with any quotes in the id
     * doubled.
     */
    protected String creteSQL()
    {
      return "SELECT * FROM "+sTableName+"  WHERE "+sSelectIdName+"='"+sqlLiteral(recordId)+"'";
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example
     * O'Neil becomes O''Neil. A null value stays null.
     */
    private static String sqlLiteral(String value)
    {
      return value == null ? null : value.replace("'", "''");
    }

   /**
    * Looks up a catalog product by number and fills the new-line panel with its number, its name,
    * a quantity of 1 and a price. The price is the catalog Price when the order's saleOrPurch is 1
    * and the catalog Cost otherwise, each passed through zeroSubstitute first.
    */
   public void setupInvItem(String id)
   {
     Hashtable dtaHOrderInv = new Hashtable();

     dtaHOrderInv.put("Quantity", "1");
     dtaHOrderInv.put("Product_Number", new String());
     dtaHOrderInv.put("Product_Name", new String());
     dtaHOrderInv.put("Price", new String());
     dtaHOrderInv.put("Cost", new String());
     dtaHOrderInv.put("Quantity", new String());

     String sql = "SELECT c.Product_Number, c.Product_Name, c.Price, c.Cost " +
                " FROM CatProduct c " +
                " WHERE c.Product_Number='"+sqlLiteral(id)+"' ";
     useDB.getInstance(Utils.dbName);
     useDB.selectUnique(sql, dtaHOrderInv);

     String priceS = configureAttr.zeroSubstitute((String )dtaHOrderInv.get("Price"));
     String costS = configureAttr.zeroSubstitute((String )dtaHOrderInv.get("Cost"));

      dtaHListDEntry.put("Product_ID", (String )dtaHOrderInv.get("Product_Number"));
      dtaHListDEntry.put("Name", (String )dtaHOrderInv.get("Product_Name"));

      if (theOrder.saleOrPurch == 1)
       dtaHListDEntry.put("Price", priceS);
      else
       dtaHListDEntry.put("Price", costS);

      dtaHListDEntry.put("Quantity", "1");


     fillTheDataS(feildLHListDEntry,dtaHListDEntry, listDEntryNameVal);
   }


 /**
  * Callback from the search window. A stockList selection carries the product number and loads
  * that product; stockBMList selections are ignored.
  */
 public void runChildCommand(String in, String name)
 {
  if (name.equals("stockBMList"))
  {
  }
  else if (name.equals("stockList"))
  {
  setupInvItem(in);
  }

 }

 /**
  * Replaces the list buttons with a single new-line button that runs L2PPressed, which in turn
  * opens the stock search.
  */
 protected JPanel theListButtonPanel(String panelName)
 {
    JPanel buttonPanel = new JPanel();

    buttonPanel.setBackground(new Color(190, 190, 190));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

   JButton l2 = new JButton();
   Utils.specifyButton(this, l2, 25, 25, "smallArrowUP.gif", "ci.gif","ci.gif");

   l2.setToolTipText(PropNames.getS("bt_new"));
   l2.addActionListener(new AListener(this, panelName) {
    public void actionPerformed(ActionEvent e){
        orderInventoryDetails.this.L2PPressed("");
    }
   });
   buttonPanel.add(l2, null);

  return buttonPanel;
 }

/**
 * Compiles the report only when its .jasper file is missing, fills it from the table model with
 * the title Tasks, and opens the resulting .jrprint. Any failure is printed. createTableModel must
 * have run first so that model is set.
 */
void printList()
{
 String name = "wrkOrderInvListReport";
 String title = "Tasks";

 processReport.setReportFileName(name);
 try {

 String jReportName = Utils.reportPath+name+".jasper";
 File ff = new File(jReportName);

 if (!ff.exists())
   processReport.compile();

 Map parameters = new HashMap();
 parameters.put("ReportTitle", title);

    parameters.put("Parameter1", "");

  processReport.fillReport(parameters, model);

  String reportName = Utils.reportPath+name+".jrprint";

  vViewer.viewReport(reportName, false, false);
 }
 catch (Exception ex)
 {
  ex.printStackTrace();
 }


}

/**
 * Returns {amount, tax, cost} for one line, read from the new-entry fields when newEntry is true
 * and from the detail fields otherwise. The amount is Quantity times Price. When prices include
 * tax, the tax is taken out of the amount: quantity 2 at 11 with a rate of 0.1 gives 22, tax
 * 22*0.1/1.1 = 2 and cost 20. When the PriceExclGST setting is 1, the tax is added on top: tax
 * 2.2, amount 24.2 and cost 22.
 */
protected double[] calculateThePrce(boolean newEntry)
{
 double currentAmmount = 0;
 double gst = 0;
 double currentCost = 0;

 double gstRate = TaxTableModel.getDefaultTaxRate();

 String priceExclGstS = posPropUtils.getInstance().getPriceExclGST();
 boolean priceExclGst = false;

 if (priceExclGstS != null && priceExclGstS.equals("1"))
  priceExclGst = true;

 Hashtable dtaF =  newEntry ? feildLHListDEntry : feildLHListDEntryDetails;

 currentAmmount = NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Quantity"))) *
                                NumberUtils.stringToMoney(configureAttr.processDataType(dtaF.get("Price")));

 configureAttr.zeroSubstitute(configureAttr.getFieldData(dtaF.get("Tax Percent")));


 if (!priceExclGst)
 {
    if (configureAttr.processDataType(dtaF.get("TAX Applicable")).indexOf("YES") > 0)
         gst += (currentAmmount*gstRate)/(1+gstRate);
 }
 else
 {
   if (configureAttr.processDataType(dtaF.get("TAX Applicable")).indexOf("YES") > 0)
     gst += (currentAmmount*gstRate);

   currentAmmount = currentAmmount + gst;
 }

 // Cost is the part of the amount without tax, whichever way the amount was priced.
 currentCost = currentAmmount - gst;

 double[] out = {currentAmmount, gst, currentCost};
   return out;
}

/**
 * Type 0 adds a new line, type 1 removes the stored line amounts, and type 2 swaps the stored
 * amounts for recomputed ones. For example, with an old total of 100, a stored line of 22 and a
 * new line amount of 33, the total becomes 100 + 33 - 22 = 111. Tax and cost follow the same
 * pattern.
 */
public void updateThePrice(int type)
{
  double oldPrice = 0;
  double oldTax = 0;
  double oldCost  = 0;

  NumberFormat priceFormat=NumberFormat.getCurrencyInstance();

  // The totals are read from the parent record as currency strings; a missing, empty or
  // unparseable value leaves that total at 0.
  try {
   String totalPriceStr;
   String totalTaxStr;
   String costStr;

     totalPriceStr = (String)parentDataHash.get("Total_Price");
     totalTaxStr = (String)parentDataHash.get("Total_Tax");
     costStr = (String)parentDataHash.get("Cost");


    totalPriceStr = Utils.processDollarAmount(totalPriceStr);
    totalTaxStr =  Utils.processDollarAmount(totalTaxStr);
    costStr =  Utils.processDollarAmount(costStr);

  if (totalPriceStr != null && totalPriceStr.length() > 0)
     oldPrice = NumberUtils.stringToMoney(totalPriceStr);

    if (totalTaxStr != null && totalTaxStr.length() > 0)
     oldTax = NumberUtils.stringToMoney(totalTaxStr);

    if (costStr != null && costStr.length() > 0)
     oldCost = NumberUtils.stringToMoney(costStr);
 }
 catch (Exception e)
 {
 }

  double updatedPrice = oldPrice;
  double updatedTax = oldTax;
  double updatedCost = oldCost;

  double currentPrice = 0;
  double currentTax = 0;
  double currentCost = 0;

  double res[]={0,0,0};

  // Any other type leaves the totals unchanged but still saves and refreshes.
  switch (type)
  {
    case 0: // add to list
              res = calculateThePrce(true);
              currentPrice = res[0];
              currentTax = res[1];
              currentCost = res[2];

              updatedPrice = oldPrice + currentPrice;
              updatedTax = oldTax + currentTax;
              updatedCost = oldCost + currentCost;

                break;
    case 1: // Delete from List
              updatedPrice = oldPrice - productPrice;
              updatedTax = oldTax - productTax;
              updatedCost = oldCost - productCost;
              break;
    case 2:  // Modify the list (price change)
              res = calculateThePrce(false);
              currentPrice = res[0];
              currentTax = res[1];
              currentCost = res[2];

              updatedPrice =  oldPrice + currentPrice - productPrice;
              updatedTax = oldTax + currentTax - productTax;
              updatedCost = oldCost + currentCost - productCost;
  }

  // The totals are written back in the default locale's currency format.
  String updatedPriceS = priceFormat .format(updatedPrice);
  String updatedTaxS = priceFormat .format(updatedTax);
  String updatedCostS = priceFormat .format(updatedCost);



  theOrder.totalPrice.setValue(updatedPrice);
  theOrder.totalTax.setValue(updatedTax);
  parentDataHash.put("Total_Price", updatedPriceS);
  parentDataHash.put("Total_Tax", updatedTaxS);
  parentDataHash.put("Cost", updatedCostS);


  // The parent order is saved straight away so its stored totals match the lines already written.
  parentClass.savePressed();

  theOrder.refreshParentList();
}

}
