/*
 * Shows and edits the equipment lines of one work order in a tab named Resources. A static block
 * loads the captions, types, attribute names, defaults, selections and name-value data for
 * WrkOrderEquipment once per class. The instance methods pass these shared arrays, with the table
 * and key names, to the generic routines of wrkOrderPaneDetails. Saving a panel or the L3 action
 * on it then triggers a price update, and displaying a row recalculates price, tax and cost. A
 * report button prints the rows held by the table model.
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
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.catalogue.catalogueList;
import venice.view.catalogue.searchCatalogue;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class wrkOrderEquipmentDetails extends wrkOrderPaneDetails
{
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
    String systemName = "WrkOrderEquipment";
    String lstTable = "WrkOrderEquipment";

    // Lines belong to an order through Order_Number and are keyed by Record_ID; "Order Notes" is
    // the configuration title under which every field list is read.
    initTheClass(systemName, lstTable, "Order Notes", "Order_Number", "Record_ID", "Equipment");
  }

  public wrkOrderEquipmentDetails(Component thisParent, String recordId)
  {
    super(thisParent, recordId);
    }
    theTableModel model;
      /**
       * The model is kept in a field as well as returned, because printList fills its report from
       * this same model and has nothing to print until this has run.
       */
      protected theTableModel createTableModel( String sql)
      {
    model= new wrkOrderEquipmentTableModel (sql);
    return model;
      }

  protected void addTabPane()
  {
    ((JTabbedPane)tabs).addTab("Resources", null,
            listDEntryL);
  }


  protected searchCatalogue sForm=null;
  protected catalogueList sListForm=null;

/**
 * Overwrites static configuration that every instance shares, so calling it again with other names
 * changes all equipment detail panes, including ones already open.
 */
public static void initTheClass(String systemName, String lstTable, String title,
   String selectIdName, String uniqueIdName, String cmpName)
  {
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
  // panel, and no price update for any other panel name.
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
  // The returned array is read by position: index 0 is stored as price, 1 as tax and 2 as cost.
  double res []=calculateThePrce(false);
  productPrice = res[0];
  productTax = res[1];
  productCost = res[2];
  }

  protected void refreshTheLists(String panelName)
  {
  refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry)
  {
  fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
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

protected String creteSQL()
  {
  // For recordId 42 this builds SELECT * FROM WrkOrderEquipment  WHERE Order_Number='42', so the
  // list holds every equipment line of that order.
  return new StringBuilder( "SELECT * FROM ").append(sTableName).append("  WHERE ").append(sSelectIdName).append("='").append(recordId).append("'").toString();
  }
   void printList()
  {
  String name = "wrkOrderEquipListReport";
  String title ="Tasks";
   processReport.setReportFileName(name);
  try
    {


    //--------
    // the compiled report, typically *.jasper
    String jReportName = Utils.reportPath + name + ".jasper";
    File ff = new File(jReportName);
    // The report is compiled only when its .jasper file is missing, so an existing compiled file
    // is reused as it stands.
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

     // Fills the report from the model set by createTableModel, then opens the resulting .jrprint
     // file in the viewer; any exception along the way is printed and not passed on.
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
