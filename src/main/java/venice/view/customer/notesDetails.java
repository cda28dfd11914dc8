/*
 * Shows a client's notes on a "Notes" tab and links existing notes to that client. A static block
 * loads the TheNote configuration from configureAttr into static fields shared by all instances,
 * and init() passes these to the panel builders. The list comes from a join of TheNote with the
 * link table theNoteClientX on recordId. Saving the "NewEntryDetail" panel inserts a link row. The
 * add button opens note list and search forms, runChildCommand loads a chosen note into the
 * new-entry fields, and a detail-panel button opens a full noteDetails window.
 */
package venice.view.customer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.mainFrame;
import venice.view.notes.noteDetails;
import venice.view.notes.noteList;
import venice.view.notes.noteTableModel;
import venice.view.notes.searchNote;
import venice.view.theList;
import venice.view.theTableModel;

public class notesDetails extends listDUtil
{

/**
 * Zero, the default, selects the note-specific panel setup in init; any other value hands setup to
 * the superclass.
 */
public static int completeType=0;
static
{
  // Runs once when the class loads, so the configuration arrays are set before any instance reads
  // them.
  initTheClass("TheNote","TheNote","TheNote","Note_Number","Note_Number","Notes");
}


public notesDetails(Component frame,String recordId)
{
    super(frame,recordId);
}
protected void addTabPane()
{
  ((JTabbedPane)tabs).addTab("Notes", null, listDEntryL);
}


/**
 * Each refresh wraps a newly built noteTableModel for the given SQL.
 */
protected theTableModel createTableModel(String sql)
{
   return new noteTableModel(sql,true);
}

/**
 * The parent must be a clientList or a theList, otherwise the cast throws ClassCastException. Both
 * forms are created once, then reused and repositioned on later presses.
 */
public void noteListPressed()
  {
     JDesktopPane desktop= null;
     if(parentClass.theParent instanceof clientList)
      desktop=((clientList)parentClass.theParent).desktop;
     else
      desktop=((theList)parentClass.theParent).desktop;
     if(sListForm==null)
     {
        sListForm = new noteList("Notes", desktop,this);
        desktop.add(sListForm,mainFrame.DOCLAYER);
     }
     // Rebinds the list form to this details instance on every press.
     sListForm.setTheDetails(this);
     sListForm.setLocation(100,100);
     sListForm.setVisible(true);
     if(sForm==null)
     {
        if(parentClass.theParent instanceof clientList)
        sForm = new searchNote("",((clientList)parentClass.theParent).theParent,sListForm);
        else
        sForm = new searchNote("",((theList)parentClass.theParent).theParent,sListForm);

        desktop.add(sForm,mainFrame.DOCLAYER);
     }
     sForm.setLocation(50,50);
     sForm.setVisible(true);
  }

protected void A2PPressed(String panelName)
{
  // The add button opens the note list and search forms, so an existing note can be found and
  // linked.
  noteListPressed();
}
protected void init(String[] listDEntryCStr,String[]listDEntryTypeInt,String[]listDEntryAStr,String[]listDEntryDfStr,String[]listDEntrySlStr)
{
 if(completeType != 0)
 {
   super.init(listDEntryCStr,listDEntryTypeInt,listDEntryAStr,listDEntryDfStr,listDEntrySlStr);
    return;
 }
  // Builds two panels. "NewEntryDetail" fills feildLHListDEntry, which savePPressed reads and
  // runChildCommand fills. "EntryDetail" fills feildLHListDEntryDetails, which showNote reads.
  feildLHListDEntry=new Hashtable(listDEntryCStr.length);
  dtaHListDEntry=new Hashtable(listDEntryAStr.length);
  feildLHListDEntryDetails=new Hashtable(listDEntryCStr.length);
    listDEntry=setupLPanel(listDEntryCStr,listDEntryTypeInt,feildLHListDEntry,listDEntrySlStr,listDEntryDfStr,"NewEntryDetail",0);
    listDEntry1=    setupAPanel(listDEntryCStr,listDEntryTypeInt,feildLHListDEntryDetails,listDEntrySlStr,listDEntryDfStr,"EntryDetail",true);
  noteListButtonPanel=theListButtonPanel("EntryDetail");
  noteDetailButtonPanel=thePanelButtonPanel("EntryDetail",true);
  Utils.initDataSet(listDEntryAStr,dtaHListDEntry);


}

static String[]listDEntryCStr;
static String[]listDEntryTypeInt;
static String[]listDEntryAStr;
static String[]listDEntryDfStr;
static String[]listDEntrySlStr;
static Hashtable     listDEntryNameVal;

static String sTableName;
static String sSelectIdName;
static String sUniqueIdName;
protected searchNote sForm=null;
protected noteList sListForm=null;

public static void initTheClass(String systemName,String tableName,String tabName,String selectIdName,String uniqueIdName,String cmpName)
{

    // Stores the table and id names used by displayDetails and L3PPressed, then loads the per-tab
    // configuration arrays.
    sTableName=tableName;
    sSelectIdName=selectIdName;
    sUniqueIdName=uniqueIdName;
    listDEntryCStr=configureAttr.getDetCaptionsS(systemName,tabName);
    listDEntryTypeInt=configureAttr.getDTypeS(systemName,tabName);
    listDEntryAStr=configureAttr.getDetAttrsS(tableName,tabName);
    listDEntryDfStr=configureAttr.getDDefaultsS(systemName,tabName);
    listDEntrySlStr=configureAttr.getDSelectionS(systemName,tabName);
    listDEntryNameVal=configureAttr.getAttrData(systemName,tabName);
}

protected void init()
{
   init(listDEntryCStr,listDEntryTypeInt, listDEntryAStr, listDEntryDfStr,listDEntrySlStr);
}

// savePPressed
protected void savePPressed(String panelName)
{
//link the note to this client
    if(panelName.equals("NewEntryDetail"))
    {
     // Only the "NewEntryDetail" panel saves; the note number is read from that panel's text
     // field.
     String noteNumber=( (JTextField)feildLHListDEntry.get("Note Number")).getText();

     String sqlWhere=" WHERE Note_Number='"+String.valueOf(noteNumber).replace("'","''")+"' AND Client_Number='"+String.valueOf(recordId).replace("'","''")+"'";
     // When the link already exists, the method returns with no insert and no refresh, so
     // duplicate links are never added.
     if(configureAttr.testIfInDB("theNoteClientX",sqlWhere))
      return;
     // The insert depends on the table's column order: note number first, then client number.
     String sql = "INSERT INTO theNoteClientX VALUES ( '"+String.valueOf(noteNumber).replace("'","''")+"', '"+String.valueOf(recordId).replace("'","''")+"' )";
     useDB.getInstance(Utils.dbName);
     useDB.updateUnique(sql,null);
     // The lists are refreshed before being shown, so the new link appears.
     refreshTheLists(panelName);
     showTheList(panelName);
    }
}

    protected void L3PPressed(String panelName)
    {
       L3PPressed(panelName, sTableName, sUniqueIdName);
    }

protected void displayDetails(String name)
{
   displayDetails(name,listDEntryNameVal,sTableName,sUniqueIdName);
}
  protected void refreshTheLists(String panelName)
  {
       // The list's sorter is replaced with one over a fresh model built from the join query.
       String sql = creteSQL();
      theEntryPanel.sorter=new TableSorter(createTableModel(sql));
      theEntryPanel.refreshTheList();
  }

  protected JPanel thePanelButtonPanel(String panelName,boolean calledFromTheList)
  {
    JPanel buttonPanel=super.thePanelButtonPanel(  panelName,calledFromTheList);

    // This button comes after the superclass buttons and opens the selected note in its own
    // window.
    JButton showNoteB=new JButton();

    Utils.specifyButton(this,showNoteB, 25,25,"smallN.gif", "ci.gif", "ci.gif");
    showNoteB.setToolTipText( "Back" );
    showNoteB.addActionListener(new ActionListener()
                                    {
                                        public void actionPerformed(ActionEvent e)
		                        {
		                           showNote();
		                        }
                                    });

    buttonPanel.add(showNoteB,null);
    return buttonPanel;
  }

  void showNote()
  {
    String noteNumber=( (JTextField)feildLHListDEntryDetails.get("Note Number")).getText();
    // An empty Note Number field opens nothing.
    if(noteNumber!=null && noteNumber.length()>0)
    {
        noteDetails doc=new noteDetails(null,theParent,noteNumber);
        desktop.add(doc,MainPane.DOCLAYER);
        int height=desktop.getHeight();
        doc.setLocation(0,0);
        // The note window is sized to fill the whole desktop.
        doc.setSize(desktop.getWidth(),height);
        doc.setVisible(true);
     }
  }

//fillTheDataS-- Hashtable->SWING



  protected void fillTheDataS(Hashtable feildLHListDEntryDetails,Hashtable dtaHListDEntry)
  {
     fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry,listDEntryNameVal);
  }
    //creteSQL
  protected String creteSQL()
   {
      // The join limits the list to notes linked to this client through theNoteClientX.
      return " SELECT n.* FROM TheNote n, theNoteClientX x "
             +" WHERE n.Note_Number=x.Note_Number "
             +" AND x.Client_Number='"+String.valueOf(recordId).replace("'","''")+"'";

   }

   public void runChildCommand(String id, String name)
   {
      Hashtable dtaNoteDetails=new Hashtable();
      // The three keys start as empty strings before selectUnique reads the row. The note is then
      // shown in the "NewEntryDetail" fields, ready for savePPressed to link it.
      dtaNoteDetails.put("Note_Number",(new String()));
      dtaNoteDetails.put("Title",(new String()));
      dtaNoteDetails.put("Note_",(new String()));
      String sql= " SELECT c.* "
                 +" FROM TheNote c "
                 +" WHERE c.Note_Number='"+String.valueOf(id).replace("'","''")+"' ";

      useDB.getInstance(Utils.dbName);
      useDB.selectUnique(sql,dtaNoteDetails);
      fillTheDataS(feildLHListDEntry, dtaNoteDetails,listDEntryNameVal);
   }
}
