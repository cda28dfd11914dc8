/*
 * Shows the notes linked to one work order as a "Notes" tab, listing them through a join with the
 * link table theNoteWrkOrderX on the current recordId. The static block loads captions, types,
 * attribute names, defaults, selections and name/value data for TheNote into static fields, which
 * init, displayDetails and fillTheDataS later hand to the inherited listDUtil routines. Saving a
 * new entry inserts a link row unless one already exists, then rebuilds the list. The note-list
 * button opens noteList and searchNote frames that are kept per instance, and runChildCommand
 * loads one note by id into the new-entry fields.
 */
package venice.view.wrkOrder;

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

public class notesDetails extends listDUtil{
	/**
	 * Chooses which init runs: 0 builds the note-specific panels, and any other value defers to
	 * listDUtil.init.
	 */
	public static int completeType=0;
	//List Window

	static String [] listDEntryCStr;
	static String [] listDEntryTypeInt;
	static String [] listDEntryAStr;
	static String [] listDEntryDfStr;
	static String [] listDEntrySlStr;
	static Hashtable  listDEntryNameVal; 
	static String    sTableName;
    static String    sSelectIdName;
    static String    sUniqueIdName;

    static{
    	
    	// Runs once at class load, so the static arrays are filled before any instance calls
    	// init(); "TheNote" serves as system, table and tab name.
    	initTheClass("TheNote","TheNote", "TheNote","Note_Number","Note_Number", "Notes" );
    }
	public notesDetails(Component theParent, String recId){
		super(theParent, recId);
		
	}
	
	
	/**
	 * tabs is cast, so it must hold a JTabbedPane by the time this runs.
	 */
	protected void addTabPane() {
		((JTabbedPane)tabs).addTab("Notes", null, listDEntryL);
	}
	
	
	protected theTableModel createTableModel(String sql){
		return new noteTableModel(sql,true);
	}
	
	
	 protected noteList sListForm = null;
	 protected searchNote sForm = null;
	 /**
	  * The parent must be a submitWrkOrderList or a theList, or the cast fails. Both frames are
	  * created lazily once per instance and then reused, and setTheDetails rebinds the list to
	  * this object on every call.
	  */
	 public void noteListPressed()
	 {
		JDesktopPane desktop = null;
	 	 if (parentClass.theParent instanceof submitWrkOrderList)
	 	            desktop = ((submitWrkOrderList)parentClass.theParent).desktop;
		  else 
		            desktop = ((theList)parentClass.theParent).desktop; 
	        if(sListForm == null){
	        	sListForm = new noteList("Notes",desktop,this);
	        	desktop.add(sListForm,mainFrame.DOCLAYER);
	        	
	        } 
	        sListForm.setTheDetails(this);
	        sListForm.setLocation(100,100);
	        sListForm.setVisible(true);

	        if(sForm == null){
		         // searchNote receives sListForm, so the list form must already exist, which the
		         // block above ensures.
		         if (parentClass.theParent instanceof submitWrkOrderList)
		        	 sForm = new searchNote("",((submitWrkOrderList)parentClass.theParent).theParent,sListForm);
		         else
		        	 sForm = new searchNote("",((theList)parentClass.theParent).theParent,sListForm);
		        		
	        	desktop.add(sForm, mainFrame.DOCLAYER);
	        } 

	         sForm.setLocation(50,50);
	         sForm.setVisible(true);
	}
	
	
	protected void A2PPressed(String panelName){
		noteListPressed();
		
	}
	

	/**
	 * With completeType 0 it builds the new-entry panel ("NewEntryDetail") and the detail panel
	 * ("EntryDetail"), each with its own field table keyed by caption, plus the list and detail
	 * button panels. It then seeds dtaHListDEntry with the attribute names; the array lengths
	 * serve only as initial hashtable capacities.
	 */
	protected void init(String [] listDEntryCStr, String [] listDEntryTypeInt, String [] listDEntryAStr, String [] listDEntryDfStr, String [] listDEntrySlStr){
      if(completeType == 0)
   	   {
           // panel getting details
              feildLHListDEntry  =  new Hashtable(listDEntryCStr.length);
              dtaHListDEntry =	new Hashtable(listDEntryAStr.length);
	          feildLHListDEntryDetails =  new Hashtable(listDEntryCStr.length);
	          listDEntry = setupLPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr, listDEntryDfStr, "NewEntryDetail",0);
	          listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails,listDEntrySlStr, listDEntryDfStr, "EntryDetail", true);
	          noteListButtonPanel = theListButtonPanel("EntryDetail");
	          noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
	          Utils.initDataSet(listDEntryAStr,dtaHListDEntry);
       }
       else
           super.init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
	}
	
	  	
	/**
	 * Captions, types, defaults, selections and name data are looked up by systemName and tabName,
	 * but attribute names by tableName and tabName.
	 */
	public static void initTheClass(String systemName,String tableName, String tabName, String selectIdName,String uniqueIdName,String cmpName )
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
		  
	protected void init(){
		init(listDEntryCStr,  listDEntryTypeInt,  listDEntryAStr, listDEntryDfStr,  listDEntrySlStr);
	}


	  /**
	   * Only the "NewEntryDetail" panel saves, and any other name does nothing. If the (note,
	   * order) pair is already in theNoteWrkOrderX, it returns without inserting or refreshing.
	   * Example: typing O'Hara becomes O''Hara in both the WHERE check and the INSERT.
	   */
	  protected void savePPressed(String panelName){
		 if(panelName.equals("NewEntryDetail")){
           // quotes doubled so the typed value stays inside the SQL literal
           String celldata = ((JTextField)feildLHListDEntry.get("Note Number")).getText().replace("'", "''");
           String sql =   " WHERE Note_Number='"+ celldata+ "' AND Order_Number='"+quoteText(recordId)+"'";
           if (configureAttr.testIfInDB("theNoteWrkOrderX", sql))
               return;
           
           // No column list is given, so the values depend on the table's column order: note
           // number first, order number second.
           sql = "INSERT INTO theNoteWrkOrderX VALUES ( '"+ celldata +"', '"+ quoteText(recordId)+"' )";
           useDB.getInstance(Utils.dbName);
           useDB.updateUnique(sql,null);
           refreshTheLists(panelName);
           showTheList(panelName);
		 }
	}
	
	protected void L3PPressed(String panelName){
  	      L3PPressed(panelName,sTableName, sUniqueIdName);
	}

    protected void displayDetails(String name){
    		
    	        displayDetails(name,listDEntryNameVal,sTableName, sUniqueIdName);
	}
	
	/**
	 * The model is rebuilt from creteSQL on every call, so a link just inserted appears in the
	 * refreshed list.
	 */
	protected void refreshTheLists(String panelName){
		   String sql = creteSQL();	   
		   theEntryPanel.sorter = new TableSorter(createTableModel(sql));
		   theEntryPanel.refreshTheList();

	}
	
	 /**
	  * Adds one button to the inherited detail button panel; clicking it opens the note currently
	  * shown in the detail fields.
	  */
	 protected  JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList){
		    JPanel buttonPanel = super.thePanelButtonPanel(panelName, calledFromTheList);
		    JButton showNoteB = new JButton();
		    Utils.specifyButton(this,showNoteB, 25,25,"smallN.gif", "ci.gif","ci.gif");
		    showNoteB.setToolTipText("Back");
		    showNoteB.addActionListener(new ActionListener(){
		        public void actionPerformed(ActionEvent e) {
		        	showNote();
		        }
		    });
		    buttonPanel.add(showNoteB, null);
		    return buttonPanel;

	  }
	  
	  /**
	   * Reads "Note Number" from the detail fields, not the new-entry fields, and does nothing
	   * when it is empty. Otherwise it opens noteDetails at the desktop origin, sized to fill the
	   * whole desktop.
	   */
	  void showNote(){
          String celldata = ((JTextField)feildLHListDEntryDetails.get("Note Number")).getText();
          if(celldata != null && celldata.length() > 0){
        	  noteDetails doc = new noteDetails(null,theParent,celldata);
        	  desktop.add(doc, MainPane.DOCLAYER);
        	  int height = desktop.getHeight();
        	  doc.setLocation(0,0);
        	  doc.setSize(desktop.getWidth(), height);
        	  doc.setVisible(true);
          }
	  }
	protected void fillTheDataS(Hashtable feildLHListDEntryDetails,Hashtable dtaHListDEntry){
		
		fillTheDataS(feildLHListDEntryDetails,dtaHListDEntry,listDEntryNameVal);
	}
	/**
	 * Example: for recordId W1 the query ends with AND x.Order_Number='W1' and returns every
	 * TheNote column for each linked note.
	 */
	protected String creteSQL() {
		   String sql = " SELECT n.* FROM TheNote n, theNoteWrkOrderX x " ;
		   sql += " WHERE n.Note_Number=x.Note_Number ";
		   sql += " AND x.Order_Number='"+ quoteText(recordId)+"'" ;	
		   return sql;
	}
	
	/**
	 * Presets Note_Number, Title and Note_ to empty strings, passes the table to selectUnique with
	 * a query on the given id, and shows the result in the new-entry fields (feildLHListDEntry).
	 */
	public void runChildCommand(String id, String name){
		    Hashtable dtaHListDEntry = new Hashtable();
		    dtaHListDEntry.put("Note_Number",new String());
		    dtaHListDEntry.put("Title",new String());
		    dtaHListDEntry.put("Note_",new String());
		    String sql = " SELECT c.* " ;
		    sql += " FROM TheNote c ";
		    sql += " WHERE c.Note_Number='" + quoteText(id)+"' ";
		    useDB.getInstance(Utils.dbName);
		    useDB.selectUnique(sql,dtaHListDEntry);
		    fillTheDataS(feildLHListDEntry,dtaHListDEntry,listDEntryNameVal);
	 }

	// doubles quotes so the value stays inside an SQL string literal
	private static String quoteText(Object value){
		return String.valueOf(value).replace("'", "''");
	}
	
}
