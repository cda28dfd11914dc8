/*
 * Shows and edits the inventory lines of one work order under an Inventory tab. Static
 * configuration for WrkOrderInventory is loaded once per class and passed to the generic routines
 * of wrkOrderPaneDetails. A line is added by opening a stock search list on the parent's desktop:
 * a product number handed to runChildCommand is looked up in CatProduct and copied into the
 * new-entry fields. Saves and the L3 action trigger price updates, displaying a row recalculates
 * price, tax and cost, and a button prints the lines held by the table model.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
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
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.catalogue.searchCatalogue;
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.stock.stockListSearch;
import venice.view.theList;
import venice.view.theTableModel;

public class wrkOrderInventoryDetails extends wrkOrderPaneDetails
{
  //1. complete order details if 1 otherwise quick order
  public static int completeType = 0;


  static String [] listDEntryCStr;
  static String [] listDEntryTypeInt;
  static String [] listDEntryAStr;
  static String [] listDEntryDfStr;
  static String [] listDEntrySlStr;

  static Hashtable listDEntryNameVal;

  static String sTableName;
  static String sSelectIdName;
  static String sUniqueIdName;


  static {
    String systemName = "WrkOrderInventory";
    String lstTable = "WrkOrderInventory";

    // Lines belong to an order through Order_Number and are keyed by Record_ID; "Order Notes" is
    // the configuration title for every field list.
    initTheClass(systemName, lstTable, "Order Notes", "Order_Number", "Record_ID", "Inventory");
  }

  public wrkOrderInventoryDetails(Component thisParent, String recordId)
  {
    super(thisParent, recordId);
    }
   public wrkOrderInventoryDetails(Component thisParent, String recordId, Object theParent)
  {
    super(thisParent, recordId, theParent);
    }

  protected void addTabPane()
  {
    ((JTabbedPane)tabs).addTab("Inventory", null,
            listDEntryL);
  }
     theTableModel model;
      /**
       * The model is kept in a field because printList fills its report from it.
       */
      protected theTableModel createTableModel( String sql)
      {
    model= new wrkOrderInventoryTableModel (sql);
    return model;
      }

  protected searchCatalogue sForm=null;
  protected stockListSearch sListForm=null;
  public void StockSearchPressed()
  {
  JDesktopPane desktop ;
  // The desktop is found by testing the parent object's type in the order submitWrkOrderList,
  // submitWrkOrderPane, workOrderPane; any other parent is cast to theList.
  if(parentClass.theParent instanceof submitWrkOrderList)
     desktop =((submitWrkOrderList)parentClass.theParent).desktop;
  else if(parentClass.theParent instanceof submitWrkOrderPane)
     desktop =((submitWrkOrderPane)parentClass.theParent).desktop;
   else if(parentClass.theParent instanceof workOrderPane)
     desktop =((workOrderPane)parentClass.theParent).desktop;
   else
     desktop =((theList)parentClass.theParent).desktop;

    // The search list is created and added to the desktop only on the first call. Later calls
    // reuse it, point it at this pane again and show it.
    if (sListForm == null)
    {
    sListForm = new stockListSearch
        ("Inventory List", desktop, this);
    desktop.add(sListForm, mainFrame.DOCLAYER);
  }
  sListForm.setTheDetails(this);
  sListForm.setLocation(0, 0);
  // The list is placed at the top-left corner, as wide as the pane held in theParent and 180
  // pixels high.
  sListForm.setSize(((TheDetails)theParent).getWidth(), 180);

  sListForm.setVisible(true);
  try
    {
    // A failure to select the list is only printed; the list has already been made visible.
    sListForm.setSelected(true);
  }
  catch (Exception ex)
    {ex.printStackTrace();}
  }
      public void A2PPressed(String panelName)
      {
      StockSearchPressed();
      }
      protected void init( String [] listDEntryCStr
      , String [] listDEntryTypeInt
        , String [] listDEntryAStr, String [] listDEntryDfStr,
        String [] listDEntrySlStr)
      {
      // Only for completeType 0, this method builds its own panels without calling the parent's
      // init. It creates hashtables sized from the caption and attribute counts, the new-entry
      // panel, the detail panel, both button panels, and the data set of attribute names.
      if(completeType!= 0)
      {
      super.init( listDEntryCStr
      , listDEntryTypeInt
      , listDEntryAStr, listDEntryDfStr,
      listDEntrySlStr);
     }
      else{
      feildLHListDEntry = new Hashtable(listDEntryCStr.length);
      dtaHListDEntry = new Hashtable(listDEntryAStr.length);
      feildLHListDEntryDetails = new Hashtable(listDEntryCStr.length);


      listDEntry = setupLPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr,
                               listDEntryDfStr, "NewEntryDetail", 0);
      listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails, listDEntrySlStr,
                                listDEntryDfStr, "EntryDetail", true);

      noteListButtonPanel = theListButtonPanel("EntryDetail");
    noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);

    Utils.initDataSet(listDEntryAStr, dtaHListDEntry    );
    }
    }

public static void initTheClass(String systemName, String lstTable, String title,
   String selectIdName, String uniqueIdName, String cmpName)
  {
  // Overwrites static configuration that every inventory detail pane shares, so calling it again
  // changes all of them.
  sTableName = lstTable;
  sSelectIdName = selectIdName;
  sUniqueIdName = uniqueIdName;
  listDEntryCStr = configureAttr.getDetCaptionsS(systemName, title);
  listDEntryTypeInt = configureAttr.getDTypeS(systemName, title);
  listDEntryAStr = configureAttr.getDetAttrsS(lstTable, title);
  listDEntryDfStr = configureAttr.getDDefaultsS(systemName, title);
  listDEntrySlStr = configureAttr.getDSelectionS(systemName, title);
  listDEntryNameVal = configureAttr.getAttrData(systemName, title);
  }

  protected void init()
  {
      init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }


      /**
       * savePPressed
       *
       * @param panelName String
       */
   public void savePPressed(String panelName)
  {
  savePPressed(panelName, listDEntryAStr,listDEntryCStr, sTableName, sUniqueIdName);
   // The code passed depends on which panel was saved: 0 for the new-entry panel, 2 for the detail
   // panel, and no update for any other name.
   if(panelName.equals( "NewEntryDetail"))
    updateThePrice(0);
  else if(panelName.equals( "EntryDetail"))
    updateThePrice(2);
  }


  public void L3PPressed(String panelName)
  {
  L3PPressed(panelName, sTableName, sUniqueIdName);
    if(panelName.equals( "EntryDetail"))
    updateThePrice(1);
  }

  protected void displayDetails(String name)
  {
  displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
  // The returned array is read by position: index 0 is price, 1 is tax and 2 is cost.
  double res []=calculateThePrce(false);
  productPrice = res[0];
  productTax = res[1];
  productCost= res[2];
  }

  public void refreshTheLists(String panelName)
  {
  refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
  {
  fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
  }

protected String creteSQL()
  {
  // For recordId 42 this builds SELECT * FROM WrkOrderInventory  WHERE Order_Number='42', so the
  // list holds every inventory line of that order.
  return new StringBuilder( "SELECT * FROM ").append(sTableName).append("  WHERE ").append(sSelectIdName).append("='").append(recordId).append("'").toString();
  }
   public void runChildCommand(String id, String name)
  {


    // The keys are seeded with the column names selected below before the query runs against the
    // row.
    Hashtable dtaHOrderInv = new Hashtable();
    dtaHOrderInv.put("Quantity","1");
    dtaHOrderInv.put( "Product_Number", new String());
    dtaHOrderInv.put( "Product_Name", new String());
    dtaHOrderInv.put("Price", new String());
    dtaHOrderInv.put( "Cost", new String());
    dtaHOrderInv.put("Quantity", new String());

  String sql = new StringBuilder( "SELECT c.Product_Number, c.Product_Name, c.Price, c.Cost FROM CatProduct c ").append(" WHERE c.Product_Number='").append(id).append("' ").toString();

  useDB.getInstance(Utils.dbName);

  useDB.selectUnique(sql, dtaHOrderInv);
// Price and cost both pass through configureAttr.zeroSubstitute, but only the price is copied into
// the entry data.
String priceS =configureAttr.zeroSubstitute( (String) dtaHOrderInv.get("Price") );
String costS  =configureAttr.zeroSubstitute( (String) dtaHOrderInv.get("Cost") );

    // The product number, name and substituted price go into the new-entry data with a quantity of
    // 1. fillTheDataS then refreshes the new-entry fields in feildLHListDEntry, not the detail
    // fields.
    dtaHListDEntry.put("Product_ID", ((String) dtaHOrderInv.get("Product_Number")));
    dtaHListDEntry.put("Name" , ((String) dtaHOrderInv.get("Product_Name")));
    dtaHListDEntry.put("Price" , priceS);
    dtaHListDEntry.put("Quantity" , "1");

    fillTheDataS(feildLHListDEntry, dtaHListDEntry, listDEntryNameVal );
  }

   protected JPanel theListButtonPanel(String panelName)
  {
  JPanel buttonPanel = super.theListButtonPanel(panelName);
  //==========================      Report
  JButton l3 = new JButton();
  Utils.specifyButton(this, l3, 25, 25,
                      "smallReport.gif",
                      "ci.gif","ci.gif");
  l3.setToolTipText(PropNames.getS("bt_print_list"));
  l3.addActionListener(new ActionListener()
      {
    public void actionPerformed(ActionEvent e)
  { printList(); }
      });

  buttonPanel.add(l3, null);

  return buttonPanel;
  }
   void printList()
  {
  String name = "wrkOrderInvListReport";
  String title ="Tasks";
   processReport.setReportFileName(name);
  try
    {


    //--------
    // the compiled report, typically *.jasper
    String jReportName = Utils.reportPath + name + ".jasper";
    File ff = new File(jReportName);
    // The report is compiled only when its .jasper file is missing, so an existing compiled file
    // is reused.
    if (!ff.exists())
    {
      processReport.compile();
    }

    //--------
    // parameters to pass to the generation process
    Map parameters = new HashMap();
      // pass a 'title' parameter to the report
      parameters.put("ReportTitle", title);
    //--------
    parameters.put("Parameter1", "");

     // Fills the report from the model set by createTableModel, then opens the .jrprint file;
     // exceptions are printed and not passed on.
     processReport.fillReport(parameters, model);
      String reportName = Utils.reportPath+name + ".jrprint";
      vViewer.viewReport(reportName, false, false);

    }
  catch (Exception ex)
    {
     ex.printStackTrace();
    }

  }
}
