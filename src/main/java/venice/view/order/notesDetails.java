/*
 * Runs the Notes tab of an order's detail view, listing notes linked to the order through the
 * theNoteOrderX table and linking an existing note by its number. A static initializer loads
 * captions, types, attributes, defaults, selections and the name map for TheNote once, and init
 * passes them into panel setup. creteSQL builds the list query, and refreshTheLists reruns it
 * after savePPressed inserts a link. noteListPressed opens note list and search windows on the
 * desktop, and showNote opens the full note detail.
 */
package venice.view.order;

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

public class notesDetails extends listDUtil {
  /**
   * Zero selects the reduced panel setup in init; any other value uses the base listDUtil.init.
   */
  public static int completeType = 0;
  /**
   * These configuration arrays are shared by all instances and overwritten by each initTheClass
   * call.
   */
  static String[] listDEntryCStr = null;
  static String[] listDEntryTypeInt  = null;
  static String[] listDEntryAStr      = null;
  
  static String[] listDEntryDfStr       = null;
  static String[] listDEntrySlStr       = null;
  static Hashtable listDEntryNameVal    = null;
  
  static String sTableName      = null;
  static String sSelectIdName   = null;
  static String sUniqueIdName   = null;
  
  protected searchNote sForm = null;
  protected noteList   sListForm = null;

  static {
    // Sets TheNote as system, table and tab name, with Note_Number as both select and unique id.
    initTheClass( "TheNote", "TheNote", "TheNote",
               "Note_Number", "Note_Number", "Notes" );
  }
  
  public notesDetails( Component parent, String recordId ) {
    super( parent, recordId );
  }
  
  protected void addTabPane() {
    ((JTabbedPane)tabs).addTab( "Notes", null, listDEntryL );
  }
  
  protected theTableModel createTableModel( String sql ) {
    theTableModel model = new noteTableModel(sql, true);
    return model;
  }

  public void noteListPressed() {
    JDesktopPane desktop = null;
    // The desktop comes from a parent that is either an orderList or a theList; any other parent
    // type fails the cast.
    if( parentClass.theParent instanceof orderList ){
      desktop = ((orderList)parentClass.theParent).desktop;
    }
    else {
      desktop = ((theList)parentClass.theParent).desktop;
    }
    
    // Each window is created once per instance and reused; later calls only reposition it and make
    // it visible again.
    if( sListForm == null ) {
      sListForm  = new noteList( "Notes", desktop, this );
      desktop.add( sListForm, mainFrame.DOCLAYER );
    }
    sListForm.setTheDetails(this);
    sListForm.setLocation( 100, 100 );
    sListForm.setVisible( true );
    
    if( sForm == null ) {
      if( parentClass.theParent instanceof orderList ){
        sForm = new searchNote( "", ((orderList)parentClass.theParent).theParent, sListForm );
      }
      else {
        sForm = new searchNote( "", ((theList)parentClass.theParent).theParent, sListForm );
      }
      desktop.add( sForm, mainFrame.DOCLAYER );
    }
    sForm.setLocation( 50, 50 );
    sForm.setVisible( true );
  }
  
  protected void A2PPressed( String panelName ) {
    noteListPressed();
  }
  
  protected void init( String[]      listDEntryCStr, String[]      listDEntryTypeInt,
                       String[]      listDEntryAStr, String[]      listDEntryDfStr,
                       String[]      listDEntrySlStr ) {
    
    if( completeType != 0 ) {
      super.init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr );
    }
    else {
      // The reduced setup builds the new-entry panel, the detail panel and their button panels,
      // and seeds dtaHListDEntry from the attribute names.
      feildLHListDEntry        = new Hashtable( listDEntryCStr.length );
      dtaHListDEntry          = new Hashtable( listDEntryAStr.length );
      feildLHListDEntryDetails = new Hashtable( listDEntryCStr.length );
      
      listDEntry  = setupLPanel ( listDEntryCStr, listDEntryTypeInt, feildLHListDEntry,
                               listDEntrySlStr, listDEntryDfStr, "NewEntryDetail", 0 );
      listDEntry1 = setupAPanel( listDEntryCStr, listDEntryTypeInt, feildLHListDEntryDetails,
                               listDEntrySlStr, listDEntryDfStr, "EntryDetail", true );
      noteListButtonPanel    = theListButtonPanel( "EntryDetail" );
      noteDetailButtonPanel  = thePanelButtonPanel( "EntryDetail", true );
      Utils.initDataSet( listDEntryAStr, dtaHListDEntry );
    }
  }
  
  public static void initTheClass( String systemName, String tableName, String tabName, String selectIdName, 
                                   String uniqueIdName, String cmpName  ) {
    sTableName       = tableName;
    sSelectIdName    = selectIdName;
    sUniqueIdName    = uniqueIdName;
    
    listDEntryCStr    = venice.view.configureAttr.getDetCaptionsS( systemName, tabName );
    listDEntryTypeInt  = venice.view.configureAttr.getDTypeS( systemName, tabName );
    listDEntryAStr    = venice.view.configureAttr.getDetAttrsS( tableName, tabName );
    listDEntryDfStr    = venice.view.configureAttr.getDDefaultsS( systemName, tabName );
    listDEntrySlStr     = venice.view.configureAttr.getDSelectionS( systemName, tabName );
    listDEntryNameVal   = venice.view.configureAttr.getAttrData( systemName, tabName );
  }
  
  protected void init() {
    init( listDEntryCStr, listDEntryTypeInt, listDEntryAStr, listDEntryDfStr, listDEntrySlStr );
  }
  
  // links the entered note to this order unless the link already exists
  protected void savePPressed( String panelName ) {
    String sql = null;
    // Only the NewEntryDetail panel writes a link; other panel names do nothing.
    if( panelName.equals( "NewEntryDetail" ) ) {
      String noteNumber = ((JTextField)feildLHListDEntry.get( "Note Number" ) ).getText();
      // escape quotes so the typed value cannot break out of the SQL literal
      noteNumber = noteNumber.replace( "'", "''" );
      String sqlWhere = " WHERE Note_Number=\'" + noteNumber + "\' AND Order_Number=\'" + recordId + "\'";
      // An existing link returns early without refreshing, so a duplicate number adds no second
      // row.
      if( configureAttr.testIfInDB( "theNoteOrderX", sqlWhere ) ) {
        return;
      }
      // Values go in note number, order number order.
      sql = "INSERT INTO theNoteOrderX VALUES ( '" + noteNumber + "', '" + recordId + "' )";
      useDB.getInstance( Utils.dbName ).updateUnique( sql, null );
      refreshTheLists( panelName );
      showTheList( panelName );
    }
  }
  
  protected void L3PPressed( String panelName ) {
    L3PPressed( panelName, sTableName, sUniqueIdName ); 
  }
  
  protected void displayDetails( String name ) {
    displayDetails( name, listDEntryNameVal, sTableName, sUniqueIdName );
  }
  
  protected void refreshTheLists( String panelName ) {
    String sql = creteSQL();
    // A new TableSorter is built around a fresh model on each refresh, replacing the previous one.
    theEntryPanel.sorter = new TableSorter( createTableModel( sql ) );
    theEntryPanel.refreshTheList();
  }

  protected JPanel thePanelButtonPanel( String panelName, boolean calledFromTheList ) {
    JPanel buttonPanel = super.thePanelButtonPanel( panelName, calledFromTheList );
    JButton showNoteB  = new JButton();
    // Adds a button to the detail panel that opens the selected note in its own window.
    Utils.specifyButton( this, showNoteB, 25, 25, "smallN.gif", "ci.gif", "ci.gif" );
    showNoteB.setToolTipText( "Back" );
    showNoteB.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        showNote();
      }
    });
    buttonPanel.add( showNoteB, null );
    return buttonPanel;
  }

  void showNote() {
    String noteNumber = ((JTextField)feildLHListDEntryDetails.get( "Note Number" )).getText();
    // An empty note number opens nothing; otherwise the note window fills the whole desktop.
    if( noteNumber != null && noteNumber.length() > 0 ) {
      noteDetails doc =  new noteDetails( null, theParent, noteNumber  );
      desktop.add( doc, MainPane.DOCLAYER );
      int height = desktop.getHeight();
      doc.setLocation( 0, 0 );
      doc.setSize( desktop.getWidth(), height );
      doc.setVisible( true );
    }
  }
  
  protected void fillTheDataS( Hashtable feildLHListDEntryDetails, Hashtable dtaHListDEntry ) {
    fillTheDataS( feildLHListDEntryDetails, dtaHListDEntry, listDEntryNameVal );
  }

  /**
   * For recordId 42 the query ends with x.Order_Number='42', joining notes to that order's link
   * rows.
   */
  protected String creteSQL() {
    return " SELECT n.* FROM TheNote n, theNoteOrderX x " + 
      " WHERE n.Note_Number=x.Note_Number " +
      " AND x.Order_Number=\'" + recordId + "\'";
  }

   /**
    * Loads the chosen note's number, title and text and fills the new-entry fields, so a following
    * save links that note.
    */
   public void runChildCommand( String id, String name ) {
    Hashtable dtaNoteDetails = new Hashtable();
    dtaNoteDetails.put( "Note_Number", new String() );
    dtaNoteDetails.put( "Title", new String() );
    dtaNoteDetails.put( "Note_", new String() );
    String sql = " SELECT c.*  FROM TheNote c  WHERE c.Note_Number=\'" + id + "\' ";
    useDB.getInstance( Utils.dbName ).selectUnique( sql, dtaNoteDetails );
    fillTheDataS( feildLHListDEntry, dtaNoteDetails, listDEntryNameVal );
  }
}
