/*
 * Shows the notes linked to one record, identified by recordId, in a "Notes" tab built on
 * listDUtil. A static block loads the captions, types, attribute names, defaults, selection
 * strings and attribute data for "TheNote" from configureAttr once into static fields, which every
 * instance shares and passes to the panel builders in init. The list comes from joining TheNote
 * with the link table theNoteInvX on Note_Number for the current Inv_Number. Saving a new entry
 * inserts a link row unless one already exists, then rebuilds the table model and shows the list.
 * Extra buttons open a note list and search form on the parent's desktop, or open the chosen
 * note's full details.
 */
package venice.view.catalogue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.notes.noteDetails;
import venice.view.notes.noteList;
import venice.view.notes.noteTableModel;
import venice.view.notes.searchNote;
import venice.view.theList;
import venice.view.theTableModel;

public class notesDetails extends listDUtil {
    /**
     * Static and shared by all instances: 0 makes init build the panels here, and any other value
     * hands init to listDUtil.
     */
    public static int completeType=0;//0-localinit, 1-complete attribute 

  static String[] listDEntryCStr; // String array to keep the descriptions
  static String[] listDEntryTypeInt; // String array to keep the data types
  static String[] listDEntryAStr; // String array to keep the attribute names
  static String[] listDEntryDfStr; // String array to keep default values
  static String[] listDEntrySlStr; // String array to keep the select string
  static Hashtable listDEntryNameVal;
  static String sTableName;
  static String sSelectIdName;
  static String sUniqueIdName;

	protected searchNote sForm = null;
	protected noteList sListForm = null;
    

    static{
        // Runs once when the class loads, so every instance starts with the same TheNote
        // configuration and Note_Number as both select and unique id.
        initTheClass("TheNote", "TheNote", "TheNote", "Note_Number", "Note_Number", "Notes");
    }

    public notesDetails(Component parent, String recordId) {
        super(parent, recordId);
    }

    /**
     * place the 1st panel in the tabbed pane
     */
    protected void addTabPane(){
        ((JTabbedPane)tabs).addTab("Notes", null, listDEntryL);
    }
  
    protected theTableModel createTableModel(String sql){
        return new noteTableModel(sql, true);
    }    

    /**
     * Picks the desktop from the parent's type; a parent that is neither a catalogueList nor a
     * theList makes the cast throw.
     */
    public void noteListPressed(){
        JDesktopPane desktop;
        if (parentClass.theParent instanceof venice.view.catalogue.catalogueList ){
            desktop = ((venice.view.catalogue.catalogueList)parentClass.theParent).desktop;
        }else{
            desktop = ((theList)parentClass.theParent).desktop;
        }
        // The note list and search form are built on the first press and reused later, so repeated
        // presses do not stack new frames.
        if (sListForm==null){            
            sListForm=new noteList("Notes", desktop, this);            
            desktop.add(sListForm, venice.view.mainFrame.DOCLAYER);
        }
        // Rebinds the cached list to this details window on each press before showing it.
        sListForm.setTheDetails(this);
        sListForm.setLocation(100,100);
        sListForm.setVisible(true);
        if (sForm==null){
            if (parentClass.theParent instanceof venice.view.catalogue.catalogueList ){
                // The search form gets the list's grandparent window and the note list it will
                // feed.
                sForm=new searchNote("", ((venice.view.catalogue.catalogueList)parentClass.theParent).theParent, sListForm);
            }else{
                sForm=new searchNote("", ((theList)parentClass.theParent).theParent, sListForm);
            }            
            desktop.add(sForm, venice.view.mainFrame.DOCLAYER);
        }
        sForm.setLocation(50,50);
        sForm.setVisible(true);
    }

    protected void A2PPressed(String panelName){
        // Every panel name opens the same note list and search form.
        noteListPressed();
    }


	protected void init(String[] listDEntryCStr, String[] listDEntryTypeInt, String[] listDEntryAStr, String[] listDEntryDfStr, String[] listDEntrySlStr){
    	// Reads the static completeType through this; its value is the same for every instance.
    	if (this.completeType!=0){
    		super.init(listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr);
    		return;
    	}
        feildLHListDEntry    = new Hashtable(listDEntryCStr.length); // hashtable for place fields by name 
        dtaHListDEntry    = new Hashtable(listDEntryAStr.length); // hashtable to holde default name-value pair
        feildLHListDEntryDetails    = new Hashtable(listDEntryCStr.length); // hashtable for place fields by name 
        
        // The new-entry panel is named "NewEntryDetail", the name savePPressed checks, and the
        // detail panel is named "EntryDetail".
        listDEntry = setupLPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntry, listDEntrySlStr,
                listDEntryDfStr, "NewEntryDetail",0);
        listDEntry1 = setupAPanel(listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails,  listDEntrySlStr,
                listDEntryDfStr, "EntryDetail", true);
        // adding panels unique for this panel
        noteListButtonPanel = theListButtonPanel("EntryDetail"); 
        noteDetailButtonPanel = thePanelButtonPanel("EntryDetail", true);
        Utils.initDataSet(listDEntryAStr, dtaHListDEntry);
    }

    /**
     * Overwrites the shared static configuration, so a later call changes it for every existing
     * and future instance.
     */
    public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, String uniqueIdName, String cmpName ){
        sTableName=tableName;
        sSelectIdName=selectIdName;
        sUniqueIdName=uniqueIdName;
        listDEntryCStr = configureAttr.getDetCaptionsS(systemName, tabName);
        listDEntryTypeInt = configureAttr.getDTypeS(systemName, tabName); 
        listDEntryAStr = configureAttr.getDetAttrsS(tableName, tabName);
        listDEntryDfStr = configureAttr.getDDefaultsS(systemName, tabName); 
        listDEntrySlStr  = configureAttr.getDSelectionS(systemName, tabName); 
        listDEntryNameVal = configureAttr.getAttrData(systemName, tabName);
    }

    protected void init(){
    	this.init(
                listDEntryCStr, 
                listDEntryTypeInt, 
                listDEntryAStr, 
                listDEntryDfStr, 
                listDEntrySlStr);
    }

    protected void savePPressed(String panelName){
        // use an insert query here
        if (panelName.equals("NewEntryDetail")){
            // Expects a "Note Number" field in the new-entry panel; if none is registered, the
            // cast result is null and getText throws.
            String noteNumber =  ((JTextField) feildLHListDEntry.get("Note Number")).getText(); 
            // Both values have quotes doubled; for recordId INV'7 the test becomes
            // Inv_Number='INV''7'.
            String sqlWhere = " WHERE Note_Number='"+noteNumber.replace("'", "''")+"' AND Inv_Number='"+quoteLiteral(this.recordId)+"'";
            // A link that already exists ends the save silently, without refreshing or switching
            // panels.
            if (configureAttr.testIfInDB("theNoteInvX", sqlWhere)){
                // record exists
                return;
            }else{
                // Positional VALUES: the note number first and the record id second, matching the
                // order the WHERE clause above checks.
                String sql = "INSERT INTO theNoteInvX VALUES ( '"+noteNumber.replace("'", "''") +"', " +
                    "'"+quoteLiteral(this.recordId)+
                    "' )";                
            // Gets the instance for Utils.dbName before the static updateUnique call, the same
            // order runChildCommand uses before its select.
            venice.db.useDB.getInstance(venice.utils.Utils.dbName);
            venice.db.useDB.updateUnique(sql, null);
                // The list is rebuilt after the insert so the new link appears before the list
                // panel is shown.
                this.refreshTheLists(panelName);
                showTheList(panelName);
            }
        }
    }     
    protected void L3PPressed(String panelName) {
        L3PPressed(panelName, sTableName, sUniqueIdName);
    }  
    protected void displayDetails(String name){
        displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
    }
    protected void refreshTheLists(String panelName){
        String sql = this.creteSQL();
        // Wraps a fresh noteTableModel built from creteSQL in a new sorter, so panelName does not
        // change what is reloaded.
        theEntryPanel.sorter = new TableSorter(this.createTableModel(sql)); 
        theEntryPanel.refreshTheList();
    }    

    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList){
        JPanel buttonPanel = super.thePanelButtonPanel(panelName, calledFromTheList);
        JButton showNoteB  = new JButton();
        Utils.specifyButton(this, showNoteB, 25, 25, "smallN.gif", "ci.gif", "ci.gif");
        // The tooltip reads "Back", but the button runs showNote.
        showNoteB.setToolTipText("Back");
        showNoteB.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        showNote();
                    }
                });
        buttonPanel.add(showNoteB, null);                
        return buttonPanel;
    }
    void showNote(){
        // Reads the note number from the detail panel's fields, not from the new-entry panel used
        // by savePPressed.
        String noteNumber =  ((JTextField) feildLHListDEntryDetails.get("Note Number")).getText(); 
        // An empty note number opens nothing.
        if (noteNumber != null && noteNumber.length()>0){
            noteDetails doc = new noteDetails(null, theParent, noteNumber);
            desktop.add(doc, venice.view.MainPane.DOCLAYER);
            int height = desktop.getHeight();
            doc.setLocation(0,0);
            // The note window is placed at the top-left corner and sized to fill the whole
            // desktop.
            doc.setSize(desktop.getWidth()  , height);
            doc.setVisible(true);
        }
    }
    protected void fillTheDataS(Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry){
        fillTheDataS(feildLHListDEntryDetails,  dtaHListDEntry, listDEntryNameVal);
    }    
    /**
     * For recordId 42 this returns the notes joined through theNoteInvX where Inv_Number='42'.
     */
    protected String  creteSQL(){
        return " SELECT n.* FROM TheNote n, theNoteInvX x "+
        " WHERE n.Note_Number=x.Note_Number "+
        " AND x.Inv_Number='"+quoteLiteral(recordId)+"'";
    }      

    private static String quoteLiteral(Object value){
        // A null value becomes the text "null" through String.valueOf; quotes are doubled for SQL
        // string literals.
        return String.valueOf(value).replace("'", "''");
    }
    public void runChildCommand(String id, String name){

        // Seeded with empty strings under Note_Number, Title and Note_, and passed to selectUnique
        // for the single note row matching id.
        Hashtable dtaNoteDetails = new Hashtable() ;
        dtaNoteDetails.put("Note_Number", new String());
        dtaNoteDetails.put("Title", new String());
        dtaNoteDetails.put("Note_", new String());
        String sql = " SELECT c.*  FROM TheNote c  WHERE c.Note_Number='"+quoteLiteral(id)+"' ";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dtaNoteDetails);
        // Loads the chosen note into the new-entry panel's fields, ready for savePPressed to link
        // it to this record.
        fillTheDataS(feildLHListDEntry, dtaNoteDetails, listDEntryNameVal);
    }

}
