package venice.view.infoA;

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

public class infoNoteDetails extends listDUtil {
/**
* Properties details for ListD Entry attributes
*/

static String[] listDEntryCStr;
static String[] listDEntryTypeInt;
static String[] listDEntryAStr;
static String[] listDEntryDfStr;
static String[] listDEntrySlStr ;
static Hashtable listDEntryNameVal;

static {
         initTheClass("WrkOrderNotes","WrkOrderNotes","Order Notes","Order_Number","Record_ID","Memo");
}

static String sTableName;
static String sSelectIdName;
static String sUniqueIdName;

/**
* Setup a constractor. This is called from the theList in a connection
* with a child frame.
* @param parent Component, a parent component
* @param recordId String, unique parent id
*/

public infoNoteDetails(Component parent,String recordId) {

     super(parent,recordId);
}

protected theTableModel createTableModel(String sql) {
   return new infoNoteTableModel(sql);
}

/**
* Display a note.
*/

void stickTheNote() {

    String title = "MEMO";
    String note = (String) dtaHListDEntry.get("Memo");

    noteSticker noteSticker1 = new noteSticker(title,note);

    noteSticker1.setLocation(100,100);
    noteSticker1.setVisible(true);
}

/**
   Construct a good buttons inside details.
*/

protected JPanel thePanelButtonPanel(String panelName,boolean type) {

   JPanel thePanel = super.thePanelButtonPanel(panelName,type);

   if(panelName.equals("EntryDetail")) {
      JButton lSticker = new JButton();
      Utils.specifyButton(this,lSticker,25,25,"map-icon.png","ci.gif","ci.gif");
      lSticker.setToolTipText("Stick the Note");

      lSticker.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stickTheNote();
            }
      });

      thePanel.add(lSticker,null);
   }

   return thePanel;
}


/**
   Add Entry TabPane.
   @see #setupTheEntry
   @see #setupTheEntryL
*/

protected void addTabPane() {
     ((JTabbedPane) tabs).addTab("Memo", null,listDEntryL);
}

/**
   Initialize the class.
   @param systemName String, user friendly module name
   @param tableName String, SQL related table name
   @param tabName String, tab name in the dineLinkEntry file
   @param selectIdName String, the parent SQL related unique id
   @param uniqueIdName String, the SQL related unique id
   @param cmpName String, specifies data which will be placed in child note
   @see #constractor
*/

public static void initTheClass(String systemName,String tableName,String tabName,String selectIdName,String uniqueIdName,String cmpName)
{
 sTableName = tableName;
 sSelectIdName = selectIdName;
 sUniqueIdName = uniqueIdName;

 listDEntryCStr = configureAttr.getDetCaptionsS(systemName,tabName);
 listDEntryTypeInt = configureAttr.getDTypeS(systemName,tabName);
 listDEntryAStr = configureAttr.getDetAttrsS(tableName,tabName);
 listDEntryDfStr = configureAttr.getDDefaultsS(systemName,tabName);
 listDEntrySlStr = configureAttr.getDSelectionS(systemName,tabName);
 listDEntryNameVal = configureAttr.getAttrData(systemName,tabName);
}


/**
   Create the elements for the details.<BR>
   @see #initDetails
*/

protected void init() {
	init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr,listDEntryDfStr,listDEntrySlStr);
}

/**
   Save the given panel into the notes table.
   @param panelName String, the name of the panel to save
*/

public void  savePPressed(String panelName) {
	savePPressed(panelName,listDEntryAStr,listDEntryCStr,sTableName,sUniqueIdName);
}

/**
   Handle the L3 button of the given panel on the notes table.
   @param panelName String, the name of the panel
*/

public void L3PPressed(String panelName) {
	L3PPressed(panelName,sTableName,sUniqueIdName);
}

/**
   Diaplay Details.<BR>
   Diaplay the details frame to the event table.<BR>
*/

protected void displayDetails(String name) {
	displayDetails(name,listDEntryNameVal,sTableName,sUniqueIdName);
}

/**
   Refresh the lists of the given panel from the notes table.
   @param panelName String, the name of the panel
*/

public void  refreshTheLists(String panelName) {
	refreshTheLists(panelName,sTableName,sSelectIdName);
}

/**
   Fill the data into the fields panel.
   @param feildLHListDEntryDetails Hashtable, fields panel
   @param dtaHListDEntry Hashtable, the hash table with data
*/

protected void fillTheDataS(Hashtable feildLHListDEntryDetails,Hashtable dtaHListDEntry) {
	fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry,listDEntryNameVal);
}

/**
   Create a proper sql statement.
   @return SQLstatement
   @see #refreshList
*/

protected String creteSQL() {
	return new StringBuilder("SELECT * FROM ").append(sTableName).append("  WHERE ").append(sSelectIdName).append("=\'").append(recordId).append("\'").toString();
}
}
