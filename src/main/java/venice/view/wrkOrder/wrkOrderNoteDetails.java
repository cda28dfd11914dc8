/*
 * Shows and edits the memo notes attached to one work order, reusing the generic list and detail
 * behaviour of listDUtil. The class loads its configuration once into static fields through
 * initTheClass, using the WrkOrderNotes setup. Order_Number selects the notes of an order, and
 * Record_ID is each note's key. Each overridden hook forwards to the matching listDUtil overload
 * with that stored configuration. The detail panel also gains a button that pops the current memo
 * up as a sticker note.
 */
package venice.view.wrkOrder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.organizer.noteSticker;
import venice.view.theTableModel;

public class wrkOrderNoteDetails extends listDUtil {
  
  static String[] listDEntryCStr;
  static String[] listDEntryTypeInt;     
  static String[] listDEntryAStr;
  static String[] listDEntryDfStr;
  static String[] listDEntrySlStr;
  static Hashtable listDEntryNameVal;
  /**
   * Table name, selecting column and key column are set by initTheClass. Every hook below reads
   * them, so they must be set before any instance is built, which the static block ensures.
   */
  static String sTableName;
  static String sSelectIdName;
  static String sUniqueIdName;
  
  // static initialization
  static{
    // Arguments are system WrkOrderNotes, table WrkOrderNotes, tab Order Notes, select column
    // Order_Number and key Record_ID.
    wrkOrderNoteDetails.initTheClass("WrkOrderNotes", "WrkOrderNotes", "Order Notes", "Order_Number", "Record_ID", "Memo");
  }

  public wrkOrderNoteDetails(Component parent, String docNumber){
    super(parent, docNumber);
  }
  
  protected theTableModel createTableModel(String sql){
    // Lists use wrkOrderNoteTableModel, whose row count follows the size of the Record_ID column.
    return new wrkOrderNoteTableModel(sql);
  }
  
  void stickTheNote(){
    String title = "MEMO";
    // Shows the Memo value of the currently loaded entry under a fixed title.
    String note = (String)dtaHListDEntry.get("Memo"); 
    noteSticker noteSticker = new noteSticker(title, note);
    noteSticker.setLocation(100, 100);
    noteSticker.setVisible(true);
  }
  
  protected JPanel thePanelButtonPanel(String panelName, boolean type){
    JPanel thePanel = super.thePanelButtonPanel(panelName, type);
    
    // Only the EntryDetail panel gets the sticker button; other panels keep the base bar
    // unchanged.
    if(panelName.equals("EntryDetail")){
      JButton lSticker = new JButton();
      Utils.specifyButton(this, lSticker, 25, 25, "map-icon.png", "ci.gif", "ci.gif");
      lSticker.setToolTipText("Stick the Note");
      lSticker.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          stickTheNote();
        }
      });
      thePanel.add(lSticker, null);
    }
    
    return thePanel;
  }
  
  /**
   * addTabPane
   *
   */
  protected void addTabPane(){
    ((JTabbedPane )tabs).addTab("Memo", null, listDEntryL); 
  }
  
  /**
   * initTheClass
   * 
   * @param String systemName   - configuration system name
   * @param String tableName    - name of the table where the object is stored
   * @param String tabName      - name of the configuration tab
   * @param String selectIdName - column holding the selected id value
   * @param String uniqueIdName - basic key for the masterfile
   * @param String cmpName      - not used
   */
  public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName) {
    wrkOrderNoteDetails.sTableName = tableName;
    wrkOrderNoteDetails.sSelectIdName = selectIdName;
    wrkOrderNoteDetails.sUniqueIdName = uniqueIdName;

    wrkOrderNoteDetails.listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
    wrkOrderNoteDetails.listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
    // Attributes are read by table name while the other settings use the system name; both are
    // WrkOrderNotes here.
    wrkOrderNoteDetails.listDEntryAStr = configureAttr.getDetAttrsS(tableName, tabName);
    wrkOrderNoteDetails.listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName);
    wrkOrderNoteDetails.listDEntrySlStr = configureAttr.getDSelectionS(systemName, tabName);
    wrkOrderNoteDetails.listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
  }// end of initTheClass
  
  /**
   * init
   */
  protected void init() {
    init(wrkOrderNoteDetails.listDEntryCStr, wrkOrderNoteDetails.listDEntryTypeInt, wrkOrderNoteDetails.listDEntryAStr, wrkOrderNoteDetails.listDEntryDfStr, wrkOrderNoteDetails.listDEntrySlStr);
  }// end of init

  protected void savePPressed(String panelName) { 
    
    // Saves into sTableName keyed by sUniqueIdName, which is WrkOrderNotes keyed by Record_ID.
    savePPressed(panelName, wrkOrderNoteDetails.listDEntryAStr, wrkOrderNoteDetails.listDEntryCStr, wrkOrderNoteDetails.sTableName, wrkOrderNoteDetails.sUniqueIdName);
  }
  
  protected void L3PPressed(String panelName) {
    L3PPressed(panelName, wrkOrderNoteDetails.sTableName, wrkOrderNoteDetails.sUniqueIdName);
  }// end of L3PPressed

  /**
   * displayDetails
   * 
   * @param String id - id of the selected item  
   *          
   */
  protected void displayDetails(String id) {
    displayDetails(id, wrkOrderNoteDetails.listDEntryNameVal, wrkOrderNoteDetails.sTableName, wrkOrderNoteDetails.sUniqueIdName);
  }// end of displayDetails

  /**
   * refreshTheLists
   * 
   */
  protected void refreshTheLists( String panelName ) {
    refreshTheLists(panelName, wrkOrderNoteDetails.sTableName, wrkOrderNoteDetails.sSelectIdName);
  }// end of refreshTheLists

  /**
   * fillTheDataS
   * 
   */
  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, wrkOrderNoteDetails.listDEntryNameVal);
  }// end of fillTheDataS

  /**
   * creteSQL
   * 
   * @return String - query string  
   */
  protected String creteSQL() {
    // For recordId 10458 this yields SELECT * FROM WrkOrderNotes  WHERE Order_Number='10458',
    // listing every note of that order.
    return new StringBuilder("SELECT * FROM ").append(wrkOrderNoteDetails.sTableName).append("  WHERE ").append(wrkOrderNoteDetails.sSelectIdName).append("='").append(recordId).append("'").toString();
  }// end of creteSQL

}
