/*
 * Shows and edits a customer's shipping addresses as a tab of a details window, with the generic
 * list-and-form work done by listDUtil. The static block sets up class-wide configuration once,
 * when the class loads: the "CustomerAddr" table, the Customer_ID column used to select a
 * customer's rows and the Record_ID column that identifies one address row. Each override then
 * hands these shared values to the matching listDUtil method, and creteSQL limits the list to the
 * current recordId.
 */
package venice.view.customer;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

public class customerAddressDetailsP extends listDUtil{
    /**
     * These are static, so every instance shares them, and calling initTheClass again changes them
     * for all instances.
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
    static {
        initTheClass("CustomerAddr", "CustomerAddr", "CustomerAddr", "Customer_ID", "Record_ID");
    }
    public customerAddressDetailsP(Component c, String spec) {
        super(c, spec);
        // Runs after the parent constructor, which may already have used the default captions.
        resetTableCaptions(sTableName);
    }
    //overridables
    protected theTableModel createTableModel(String sql){
        return new customerAddressTableModel(sql);
    }
    protected void addTabPane(){
        String shipAddressS;
        shipAddressS = PropNames.getS("bt_shipmnet_address");
        ((JTabbedPane)tabs).addTab(shipAddressS, null, listDEntryL);
    }
    /**
     * The class name and the attribute entry pick the configured captions, types, defaults and
     * selection lists; the table name picks the attribute columns.
     */
    public static void initTheClass(String className, String tableName, String attrEntry,  
        String selectIdName,   String uniqueIdName){
        sTableName = tableName;
        sSelectIdName = selectIdName;
        sUniqueIdName = uniqueIdName;
        listDEntryCStr = configureAttr.getDetCaptionsS(className, attrEntry);
        listDEntryTypeInt = configureAttr.getDTypeS(className, attrEntry);
        listDEntryAStr = configureAttr.getDetAttrsS(tableName, attrEntry);
        listDEntryDfStr = configureAttr.getDDefaultsS(className, attrEntry);
        listDEntrySlStr = configureAttr.getDSelectionS(className, attrEntry);
        listDEntryNameVal = configureAttr.getAttrData(className, attrEntry);
    }
    protected void init(){
        // tableName is set before the shared init so the parent already knows the table when it
        // builds the form.
        tableName = "CustomerAddr";
        init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
    }
    public void savePPressed(String panelName){
        savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
    }//savePressed
    public void L3PPressed(String panelName){
        L3PPressed(panelName, sTableName, sUniqueIdName);
    }
    protected void displayDetails(String propsName){
        displayDetails(propsName, listDEntryNameVal, sTableName, sUniqueIdName);
    }
    public void refreshTheLists(String panelName){
        refreshTheLists(panelName, sTableName, sSelectIdName);
    }//refreshLists
    protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry){
        fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
    }//fillTheDataS
    protected String creteSQL(){
        // String.valueOf turns a null recordId into "null"; a recordId of 12 gives "SELECT * FROM
        // CustomerAddr  WHERE Customer_ID='12'".
        return  "SELECT * FROM " + sTableName +"  WHERE "+ sSelectIdName+"="+"'"+String.valueOf(recordId).replace("'", "''")+"'";
    }//creteSQL
}//customerAddressDetailsP
