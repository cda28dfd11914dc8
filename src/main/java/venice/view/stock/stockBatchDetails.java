/*
 * Details form listing the stock batches of one product, kept in the StockBatch table. A static
 * block configures the class once, with table StockBatch, batches selected by Product_ID and
 * single rows keyed by Record_ID. Every override forwards to the matching listDUtil helper with
 * those static settings, and the list uses stockBatchTableModel.
 */
package venice.view.stock;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTabbedPane;

import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.theTableModel;

public class stockBatchDetails extends listDUtil {

    /**
     * Static, so all instances share one configuration, and a later initTheClass call changes it
     * for every instance.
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

    static{

      // Runs once at class load, before any instance is built.
      initTheClass( "StockBatch", "StockBatch", "StockBatch", "Product_ID",  "Record_ID");
    }

public stockBatchDetails(Component parent, String recordId) {
       super( parent, recordId );
 }

    protected theTableModel createTableModel( String sql ) {
        return new stockBatchTableModel( sql );
    }

    protected void addTabPane() {
         ((JTabbedPane)tabs).addTab( "Stock Batches" , null, listDEntryL);
    }

   public static void initTheClass( String systemName, String tableName, String tabName,
                          String selectIdName, String uniqueIdName){
       // The captions, types, defaults, selections and value data use systemName, while the
       // attribute names use tableName.
       sTableName = tableName; sSelectIdName = selectIdName; sUniqueIdName = uniqueIdName;
       listDEntryCStr =  configureAttr.getDetCaptionsS(systemName, tabName);     
       listDEntryTypeInt =    configureAttr.getDTypeS(systemName, tabName);
       listDEntryAStr =         configureAttr.getDetAttrsS( tableName, tabName);
       listDEntryDfStr =         configureAttr.getDDefaultsS(systemName, tabName);
       listDEntrySlStr =        configureAttr.getDSelectionS(systemName, tabName);
       listDEntryNameVal =    configureAttr.getAttrData( systemName, tabName);
    }

  protected void init(){
       init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }

  protected void savePPressed(String panelName){
         savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
  }

  protected void L3PPressed(String panelName){
         L3PPressed(panelName, sTableName, sUniqueIdName);
  }

  protected void displayDetails( String name ){
       displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName);
  }

  protected void refreshTheLists( String panelName ){
       refreshTheLists( panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
        fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }

  protected String creteSQL() {
         // Selects the batches whose Product_ID equals recordId, for example P7 gives SELECT *
         // FROM StockBatch  WHERE Product_ID='P7'.
         return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='" + escapeQuotes(recordId) + "'";
  }

  private static String escapeQuotes(String value) {
         return value == null ? null : value.replaceAll("'", "''");
  }
}
