/*
 * Shows, edits and saves the task/labor rows of one work order in a tab of the order's details
 * window, and can print them as a report. One static setup call loads the field captions, types,
 * column names, defaults, selection lists and attribute data for the whole class. The inherited
 * init, save, display, refresh and fill routines all take these shared arrays as arguments.
 * initObject builds a colour-coded list pane that opens an entry's detail page when a row is
 * chosen, and adds it as the "Tasks / Labor" tab. Saving a new entry also recalculates the price
 * and writes a matching planner entry, and saving an edited entry recalculates the price.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.theTableModel;
import venice.view.user.userTableModelA;

public class wrkOrderLaborDetails extends wrkOrderPaneDetails {


/**
 * Static, so it applies to every instance; any nonzero value makes the constructor hide the
 * "Assigned To" field.
 */
static public int completeType = 0;

/**
 * These arrays are filled by initTheClass and shared by all instances, so a second call to
 * initTheClass changes them for panes that already exist.
 */
static String[] listDEntryCStr;
   static String[] listDEntryTypeInt;
   static String[] listDEntryAStr;
   static String[] listDEntryDfStr;
   static String[] listDEntrySlStr;

   static Hashtable listDEntryNameVal;

static String sTableName;
static String sSelectIdName;
static String sUniqueIdName;
static String sCmpName;

static {
  // Runs once when the class loads; "WrkOrderLabor" serves as both the configuration system name
  // and the table name, and "Order Notes" picks the configuration section.
  initTheClass("WrkOrderLabor", "WrkOrderLabor", "Order Notes", "Order_Number", "Record_ID", "Task / Labor");
}



public wrkOrderLaborDetails(Component parent, String recordId, Object theParent, int type ) {
  super( parent, recordId, theParent, type );
  
  // The field is hidden in both the list-entry map and the detail map, so it is absent from the
  // new-entry page and from the edit page alike.
  if(completeType != 0) {
    setFieldInvisible("Assigned To", feildLHListDEntry);
    setFieldInvisible("Assigned To", feildLHListDEntryDetails);
  }; 
}


/**
 * Kept after creation so that printList fills the report from the same rows the list shows.
 */
theTableModel model;

/**
 * A type of 0 selects wrkOrderLaborTableModel, and any other value selects the
 * wrkOrderLaborTableModelA variant.
 */
protected theTableModel createTableModel( String sql) {
  if(type == 0)
    model = new wrkOrderLaborTableModel( sql );
  else
    model = new wrkOrderLaborTableModelA( sql );
  return model;
}

/**
 * tabs stays null when initObject received no parent, and then no tab is added.
 */
protected void addTabPane() {
  if(tabs != null) {
    ((JTabbedPane)tabs).addTab("Tasks / Labor", null, listDEntryL);
  };
}


/**
 * Captions, types, defaults and selections are looked up by system name, but attribute names by
 * table name. Only tableName and the two id names are stored; cmpName is not.
 */
public static void initTheClass(String systemName, String tableName, String tabName,
			                      String selectIdName, String uniqueIdName,  String cmpName ) {
  sTableName = tableName;
  sSelectIdName = selectIdName;
  sUniqueIdName = uniqueIdName;

  listDEntryCStr = configureAttr.getDetCaptionsS( systemName, tabName);
  listDEntryTypeInt = configureAttr.getDTypeS( systemName, tabName);
  listDEntryAStr = configureAttr.getDetAttrsS( tableName, tabName);
  listDEntryDfStr = configureAttr.getDDefaultsS( systemName, tabName);
  listDEntrySlStr = configureAttr.getDSelectionS( systemName, tabName);

  listDEntryNameVal = configureAttr.getAttrData(systemName,  tabName);
}


protected void init() {
  init(
    listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr );
}

/**
 * After the generic save, the panel name decides the follow-up: a new entry calls
 * updateThePrice(0) and registers a planner job, an edited entry calls updateThePrice(2), and any
 * other panel only saves.
 */
public void savePPressed(String panelName) {
  savePPressed(panelName,
               listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName );
  if( panelName.equals("NewEntryDetail")) {
    // update price calculations
    updateThePrice(0);
    // update the planner
    registerJob(feildLHListDEntry, recordId);
  } else
  if( panelName.equals("EntryDetail")) {
    // update price calculations
    updateThePrice(2);
  };
}   

/**
 * Builds one planner row from the entry's fields. The column list is PLANNERENTRY_ID placed before
 * the planner's own attributes. It expects parentDataHash to hold Document_Type: "Recurring Job"
 * and "Work Order" become "Job", "Project" is kept, and any other type returns before anything is
 * written.
 */
void registerJob(Hashtable in, String recordId) {
  Hashtable data;
  data = new Hashtable();

   Hashtable fields = in;

   String[] attr = organizerPlannerDetails.organizerPlannerAStr;
   String[] initAStr = {"PLANNERENTRY_ID" };
   String[] organizerPlannerAStrA = configureAttr.mergeArrays(initAStr, attr ); 

   String documentType = (String)(parentDataHash.get("Document_Type"));
  if(documentType.equals("Recurring Job") || documentType.equals("Work Order") )
     documentType = "Job"; else
  if(documentType.equals("Project") )
     documentType = "Project"; else
     // do nothing
     return;
   String date = configureAttr.getFieldData(fields.get("Start Date") );
  String toDo = ((JTextField)fields.get("Task")).getText();
   String endDate = configureAttr.getFieldData(fields.get("End Date") );

  SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
  // An empty start or end date falls back to today in the shared date format, so an entry with no
  // dates gets a one-day span.
  if( date.length() == 0 ) date = df.format( new Date() );
  if( endDate.length() == 0 ) endDate = df.format( new Date() );

  // Keys are planner column names. For a Project with record id 42, Comment_ becomes "Project: 42"
  // and Action_ becomes "Project".
  data.put( "To_Do", toDo );
  data.put( "PLANNERENTRY_ID", "");
  data.put( "Date_", date );
  data.put( "Comment_", documentType + ": " + recordId );
  data.put( "Memo", ((JTextArea)fields.get("Description")).getText()  );
  data.put( "Importance", (String)(((JComboBox)fields.get("Priority")).getSelectedItem())  );
  data.put( "Action_", documentType );
  data.put( "Completed", "NO" );
  data.put( "Schedule", "" );
  data.put( "Schedule_End_Date", endDate );
  data.put( "Schedule_Ref", "" );


  // quotes in the user-entered values are doubled so they stay inside the SQL literals
  configureAttr.writeTextUToDB("OrganizerNotePlanner", organizerPlannerAStrA, data, " WHERE Date_='"+
                                                                                         date.replace("'", "''")+"'"+" AND "+
                                                                                         " To_Do ='"+
                                                                                         toDo.replace("'", "''")+"'"+" AND "+
                                                                                         " Schedule_End_Date ='"+
                                                                                         endDate.replace("'", "''")+"'"
                                                                                         );

}
   
  
/**
 * init must run first, because the SQL, the field maps and the list pane all rely on the field
 * definitions it loads.
 */
protected void initObject(Component parent) {
  init();

  String sql = creteSQL();

  theEntryPanel = new theListPane( createTableModel( sql ) ) {
    public void runChildCommand( String in, String name) {
      // The row key arrives as "id#..." and only the part before the first '#' is kept, so
      // "17#abc" opens entry 17.
      String[] id = in.split("#");
      entryId = id[0];
      wrkOrderLaborDetails.this.displayDetails( "EntryDetail" );
    }

    // dodamo renderer
    protected JTable createTable(TableSorter sorter ){
      return new renderedTable( sorter ) {
	 // Every column gets the same LineCellRenderer. The background and foreground colours are
	 // listed in the same order as the matched values: blank, "Important", "Priority",
	 // "Completed".
	 public void updateRenderers() {
           Color[] color = {new Color(200, 200, 200), // gray
                            Color.ORANGE, // orange
                            Color.RED, // red
                            new Color(180, 205, 140) // green
                            };
           Color[] fcolor = {Color.BLACK, // black
                            Color.BLACK, // black
                            Color.WHITE, // white
                            Color.BLACK // black
                            };
           String vals[] = { "", "Important", "Priority", "Completed" };
           TableColumnModel colModel;
           colModel = getColumnModel();
           for( int i = 0; i < colModel.getColumnCount(); i++) {
             TableColumn column = colModel.getColumn(i);
             column.setCellRenderer( new LineCellRenderer( fcolor, color, 2, 1, vals ));
           }
         }
      };
    }

  };

  // The parent must be a JTabbedPane; any other component type throws ClassCastException here.
  if( parent != null ) {
    tabs = (JTabbedPane) parent;
    }; 


  // The detail button panel starts hidden so that the list shows first; displayDetails switches to
  // the detail page.
  listDEntryL = setupListEmbedPanel( theEntryPanel, listDEntry1, listDEntry, noteListButtonPanel, noteDetailButtonPanel, "EntryDetail" );

  theEntryPanel.setVisible( true );
  noteListButtonPanel.setVisible( true );
  noteDetailButtonPanel.setVisible( false );

   // add fields for the detail page
  fillTheDataS( feildLHListDEntry, dtaHListDEntry);
  // Both the new-entry map and the edit map are filled from the same data table, so the two pages
  // offer the same choices.
  fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry);

  addTabPane();
}

/**
 * Only the EntryDetail panel triggers a price update here, and it uses code 1.
 */
public void L3PPressed(String panelName)  {
  L3PPressed(panelName, sTableName, sUniqueIdName);
  if( panelName.equals("EntryDetail")) {
    // update price calculations
    updateThePrice(1);
  };
}

protected void displayDetails( String name ) {
  displayDetails( name, listDEntryNameVal, sTableName,  sUniqueIdName );
  // The price, tax and cost are cached in that order from the result array after the entry loads.
  double[] res = calculateThePrce(false);
  productPrice = res[0];
  productTax = res[1];
  productCost = res[2];
}

public void refreshTheLists(String panelName) {
  refreshTheLists(panelName, sTableName, sSelectIdName ); 
}

protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
  fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
}

protected String creteSQL() {
  // Selects all labor rows of this order. Quotes are doubled, and a null recordId becomes the text
  // "null".
  return "SELECT * FROM "+sTableName+"  WHERE "+sSelectIdName+"='"+String.valueOf(recordId).replace("'", "''")+"'";
}


/**
 * Only "OrdUser" and "WrkOrderStages" produce a list; any other selection returns null. The stages
 * list narrows its SQL to this order, and keyValuePos picks which column gives the key value.
 */
protected theList initListFrame(String selection, JFieldBtPanelI parentA) {
  String sql;
  sql = "SELECT * FROM "+selection;
  theList list = null;

  if( selection.equals("OrdUser") ) {
    list = new theList(selection, null, parentA,  sql ) {
        protected void setupSorter() {
          theTableModel tableModel = new userTableModelA();
          sorter = new TableSorter(tableModel);
        }
      };
    list.keyValuePos = 0;

  } else
  if( selection.equals("WrkOrderStages") ) {
    sql = " SELECT * FROM WrkOrderStages WHERE Order_Number='"+String.valueOf(recordId).replace("'", "''")+"'";
    list = new theList(selection, null, parentA,  sql ) {
        protected void setupSorter() {
          theTableModel tableModel = new wrkOrderStageTableModel( this.sql );
          sorter = new TableSorter(tableModel);
        }
      };
    list.keyValuePos = 2;
  };

  // add frame to the desktop if the parent is details
  if( list != null && theParent != null ) ((TheDetails)theParent).desktop.add(list, MainPane.DOCLAYER);
  return list;
}


void deleteFieldBtPanelH() {
  JFieldBtPanelI ff = (JFieldBtPanelI)fieldBtPanelH.get("WrkOrderStages");
  ff = null;

  ff = (JFieldBtPanelI)fieldBtPanelH.get("OrdUser");
  ff = null;
}


/**
 * The print button is appended after the buttons added by the superclass.
 */
protected JPanel theListButtonPanel(String panelName) {
  JPanel buttonPanel = super.theListButtonPanel( panelName );

  JButton l3 = new JButton();
  Utils.specifyButton((Component)this, l3, 25, 25,
     "smallReport.gif",
     "ci.gif",
     "ci.gif");
  l3.setToolTipText( PropNames.getS("bt_print_list") );
  l3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printList();
      }
    } );
  buttonPanel.add(l3, null);

  return buttonPanel;
}


    /**
     * Compiles the report only when the .jasper file is missing, fills it from the current list
     * model, and opens the resulting .jrprint file. Any failure is printed and swallowed, so the
     * user sees no report and no message.
     */
    void printList() {
    String name = "wrkOrderTaskListReport";
    String title = "Tasks";
    processReport.setReportFileName(name);
    try {
      String jReportName = venice.utils.Utils.reportPath+name+".jasper";
      File ff = new File(jReportName);
      if( !ff.exists() ) processReport.compile();

      Map parameters = new HashMap();
      parameters.put("ReportTitle", title);
      parameters.put("Parameter1", "");
      processReport.fillReport( parameters,
                                model );

      // open the report
      String reportName = venice.utils.Utils.reportPath+name+".jrprint";
      vViewer.viewReport(reportName, false, false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }



}
