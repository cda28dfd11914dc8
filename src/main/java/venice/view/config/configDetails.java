/*
 * Builds a tabbed details view for one catalogue record, with one panel per enabled custom
 * Catalogue row in DefPanel. When the class loads, the tab, table and caption lists are read. Each
 * table's captions, types, attributes, defaults, selections and combo-box maps are then appended
 * to parallel static vectors, so index i means the same tab everywhere. Each instance builds its
 * panels from that shared setup, loads the rows matching the record's Product_ID, fills the
 * fields, and writes back one tab when it is saved.
 */
package venice.view.config;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theDetailsUtil;

public class configDetails extends theDetailsUtil {
   protected Vector feildLVConfigV = new Vector(); // vector of vector of labels
   protected Vector feildLHConfigV = new Vector(); // vector of hash of labels
   protected Vector dtaHConfigV = new Vector(); //vector of hash of fields
   protected Vector tabPanelV = new Vector(); //vector of JPanels

   /**
    * Each of these gets one entry per tab, appended by initConfig in tabNameV order, and is shared
    * by all instances.
    */
   static Vector configCStrV = new Vector(); //vector of captions
   static Vector configTypeIntV = new Vector(); //vector of types
   static Vector configAStrV = new Vector(); // vector of attributes
   static Vector configDfStrV = new Vector(); //vector of default values
   static Vector configSlStrV = new Vector(); //vector of selections
   static Vector configNameValHV = new Vector(); //vector of hashmaps for comboboxes

   /**
    * These are declared before the static block, so their initializers run first and do not
    * overwrite what initConfig stores.
    */
   static Vector tableNameV = new Vector();
   static Vector tabNameV = new Vector();
   static Vector captionV = new Vector();

   JTabbedPane tabs;

   /**
    * Returns the Catalogue tab names whose Is_Enabled value equals the string "1", matched by row:
    * Is_Enabled ["1","0"] with Tab_Name ["A","B"] gives ["A"].
    */
   public static Vector setupConfigS(){
   	   Hashtable dta = new Hashtable();
   	   dta.put("Panel_Name",new Vector());
   	   dta.put("Tab_Name",new Vector());
   	   dta.put("Is_Enabled",new Vector());
	   String query = " SELECT * FROM DefPanel WHERE Panel_Name='Catalogue' ";
	   useDB.getInstance(Utils.dbName); // Retrieve the instance of useDB
	   useDB.selectSet(query, dta);
	   Vector out = new Vector();
	   int sz = ((Vector)dta.get("Tab_Name")).size();
	   for(int i=0;i<sz;i++) {
	       if(((Vector)dta.get("Is_Enabled")).elementAt(i).equals("1"))
               out.add(((Vector)dta.get("Tab_Name")).elementAt(i));
       }
       return out;
   }

   public static void initConfig(String subsystem) {
	   String query = "SELECT * FROM DefPanel WHERE Panel_Name='"+subsystem+"' AND Is_Custom=1 AND Is_Enabled=1 ";
	   Hashtable dta = new Hashtable();
	   dta.put("Tab_Name",new Vector());
	   dta.put("Table_Name",new Vector());
	   dta.put("Caption",new Vector());
	   useDB.getInstance(Utils.dbName); // Retrieve the instance of useDB
	   useDB.selectSet(query, dta);
	   tabNameV = (Vector)dta.get("Tab_Name");
	   tableNameV = (Vector)dta.get("Table_Name");
	   captionV = (Vector)dta.get("Caption");
	   int sz = tabNameV.size();
	   // Clearing first keeps every config vector the same length and order as tabNameV when the
	   // setup is loaded again.
	   resetConfig();
	   for(int i=0;i<sz;i++)
	     initConfig(subsystem,(String)tableNameV.elementAt(i),(String)tabNameV.elementAt(i));
   }


   public static void resetConfig() {
	 configCStrV.clear();
	 configTypeIntV.clear();
	 configAStrV.clear();
	 configDfStrV.clear();
	 configSlStrV.clear();
	 configNameValHV.clear();
   }

   /**
    * Appends one entry to each config vector for the given table; tabName is not used here.
    */
   public static void initConfig(String cmpName, String tableName, String tabName) {
     // get the data from the DB - this should be done only once during application run.
     String[] configCStr = configureAttr.getDetCaptionsS(cmpName, tableName);
     String[] configTypeInt = configureAttr.getDTypeS(cmpName, tableName); // type, as specified in configuration file
     String[] configAStr = configureAttr.getDetAttrsS(tableName);
     String[] configDfStr = configureAttr.getDDefaultsS(cmpName, tableName);
     String[] configSlStr = configureAttr.getDSelectionS(cmpName, tableName);
     Hashtable configNameVal = configureAttr.getAttrData(cmpName, tableName);
     configCStrV.add(configCStr);
     configTypeIntV.add(configTypeInt);
     configAStrV.add(configAStr);
     configDfStrV.add(configDfStr);
     configSlStrV.add(configSlStr);
     configNameValHV.add(configNameVal);
   }

   /**
    * Order matters: init creates the per-tab data tables, downloadTheData fills them, and
    * fillTheData copies them into the fields that init built.
    */
   public configDetails(Component parent, String recId) {
     super(parent,recId,true);
     tabs = (JTabbedPane)parent;
     init();
     downloadTheData(recordId);
     fillTheData();
   }


/**
 * Titles come from captionV by panel index, so captionV needs an entry for every panel.
 */
protected void addTabs(){
    for(int i=0;i<tabPanelV.size();i++)
       tabs.addTab((String)captionV.elementAt(i), null, (JPanel)tabPanelV.elementAt(i));
}
/*  Custom init - builds one panel per configured tab and adds the tabs */
protected void init() {
    for(int i=0;i<tabNameV.size();i++)
    {
       Hashtable feildLHConfig = new Hashtable(((String[])configCStrV.elementAt(i)).length);
       Hashtable dtaHConfig = new Hashtable(((String[])configAStrV.elementAt(i)).length);
       JPanel configTab = this.setupAPanel((String[])configCStrV.elementAt(i),
         (String[])configTypeIntV.elementAt(i),
         feildLHConfig, (String[])configSlStrV.elementAt(i),
         (String[])configDfStrV.elementAt(i), (String)tabNameV.elementAt(i),
         false);
      // Prepares the tab's data table from its attribute names before downloadTheData fills it.
      Utils.initDataSet((String[])configAStrV.elementAt(i), dtaHConfig);
      tabPanelV.add(configTab);
      dtaHConfigV.add(dtaHConfig);
      feildLHConfigV.add(feildLHConfig);
    }
    addTabs();
}

protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
    return thePanelButtonPanel0(panelName, calledFromTheList);
}

/*Fill the fields from the downloaded data */
protected void fillTheData() {
    for(int i=0;i<tabNameV.size();i++) {
       fillTheDataS((Hashtable)feildLHConfigV.elementAt(i),(Hashtable) dtaHConfigV.elementAt(i), (Hashtable) configNameValHV.elementAt(i));
    }
}

/*Fill data set from Db */
protected void downloadTheData(String recordId) {
   for(int i=0;i<tableNameV.size();i++) {
     String fieldName = "Product_ID";
     String fieldValue = recordId;
     downloadUniqueRecord(fieldName, fieldValue, (String)tableNameV.elementAt(i), (Hashtable)dtaHConfigV.elementAt(i));
   }
}

public void savePPressed(String panelName){
	   String sqlWhere = new String(" WHERE Product_ID='"+recordId+"' ");
	   // Panel names are the tabNameV entries handed to setupAPanel. An unknown name saves
	   // nothing; otherwise only that tab's table is written for this Product_ID.
	   int i = tabNameV.indexOf(panelName);
	   if(i>=0){
         configureAttr.writeTextFToDB((String)tableNameV.elementAt(i), (String[])configAStrV.elementAt(i), (String[])configCStrV.elementAt(i), (Hashtable)feildLHConfigV.elementAt(i), sqlWhere, recordId, false, false);
	}
}

public String attrNames = new String();
public String attrVals = new String();

static {
  initConfig("Catalogue");
}

// collect captions and values of all tabs, '|' separated, for reports
public void fillReportData(){
	   attrNames = "";
	   attrVals ="";
	   for(int k=0;k<tabNameV.size();k++) {
           String[] attrStr = (String[])configAStrV.elementAt(k);
           String[] attrCStr = (String[])configCStrV.elementAt(k);

           // Stops one short of the attribute count, so attributes [A, B, C] add only A and B.
           // Underscores in captions become spaces, and a missing value appears as the text null.
           for (int i = 0; i < attrStr.length-1; i++) {
             attrNames = attrNames + attrCStr[i].replaceAll("_"," ")+"|";
             attrVals = attrVals + (String)((Hashtable)dtaHConfigV.elementAt(k)).get(attrStr[i])+"|";
           }
	   }
   }

}
