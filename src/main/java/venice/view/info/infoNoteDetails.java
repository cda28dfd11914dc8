/*
 * Edits WrkOrderNotes rows in a listDUtil form. A static initializer loads captions, types,
 * attribute names, defaults, selections and attribute data from configureAttr into static fields
 * when the class loads. The instance overrides pass these statics to the generic listDUtil
 * methods. The EntryDetail panel gets a button that shows the current Memo value in a noteSticker
 * window.
 */
package venice.view.info;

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

public class infoNoteDetails
  extends listDUtil {

  /**
   * These statics are shared by all instances and filled by initTheClass. The static block calls
   * it with system and table "WrkOrderNotes", tab "Order Notes", select ID Order_Number and unique
   * ID Record_ID.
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

  static { initTheClass("WrkOrderNotes","WrkOrderNotes", "Order Notes", "Order_Number", "Record_ID", "Memo"); }

  public infoNoteDetails(Component parent,String Id)
  {
      super(  parent,Id);
  }

  protected theTableModel createTableModel(String sql)
  {
    return new infoNoteTableModel(sql);
  }

  void stickTheNote() {
    String title = "MEMO";
    // dtaHListDEntry is the inherited data table for the current entry. If it has no "Memo" key,
    // Hashtable.get returns null and the sticker gets a null note.
    String note =(String)  dtaHListDEntry.get("Memo") ;
    noteSticker noteSticker1 = new noteSticker(title,note) ;
    noteSticker1.setLocation(100, 100);
    noteSticker1.setVisible(true);

  }

  protected JPanel thePanelButtonPanel (String panelName,boolean type)
  {
     JPanel thePanel = super.thePanelButtonPanel(panelName,type);

    // Only the EntryDetail panel gets the sticker button. Every other panel is returned as the
    // base class built it.
    if ( panelName.equals("EntryDetail") )
    {
      JButton lSticker = new JButton() ;
      Utils.specifyButton ( this,lSticker, 25, 25,
                            "map-icon.png",
                            "ci.gif","ci.gif");
      lSticker.setToolTipText("Stick the Note");
      lSticker.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          stickTheNote();
        }
      });
      thePanel.add(lSticker, null);

    }

    return thePanel ;
  }

  /**
   * The cast requires tabs to be a JTabbedPane. listDEntryL is shown under the "Memo" tab.
   */
  protected void addTabPane() {
    ((JTabbedPane) tabs).addTab("Memo", null, listDEntryL);
  }

  /**
   * systemName keys the captions, types, defaults, selections and attribute data, while tableName
   * keys the attribute names. A later call replaces this configuration for every instance.
   */
  public static void initTheClass(String systemName, String tableName, String tabName,
                                  String selectIdName, String uniqueIdName, String cmpName)
  {
    sTableName = tableName;
    sSelectIdName = selectIdName;
    sUniqueIdName = uniqueIdName;
    listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
    listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName);
    listDEntryAStr = configureAttr.getDetAttrsS(tableName, tabName);
    listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName);
    listDEntrySlStr = configureAttr.getDSelectionS(systemName, tabName);
    listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
  }

  /**
   * This and the forwarding methods below rely on initTheClass having filled the statics, which
   * the static block ensures before any instance exists.
   */
  protected void init() {
    init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
  }

  public void savePPressed(String panelName) {
    savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName, sUniqueIdName);
  }

  public void L3PPressed(String panelName) {
    L3PPressed(panelName, sTableName, sUniqueIdName);
  }

  protected void displayDetails(String name) {
    displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
  }

  protected void refreshTheLists(String panelName) {
    refreshTheLists(panelName, sTableName, sSelectIdName);
  }

  protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry) {
    fillTheDataS(feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal);
  }

  protected String creteSQL() {
    // Quotes are doubled, so recordId "A'1" becomes 'A''1'. A null recordId concatenates as the
    // text null, giving Order_Number='null'.
    String idValue = (recordId == null) ? null : recordId.replace( "'","''" );
    // The match is on sSelectIdName (Order_Number), not Record_ID, so all notes of that order are
    // returned.
    return "SELECT * FROM " + sTableName + "  WHERE " + sSelectIdName + "='" + idValue + "'";
  }

}
