/*
 * Swing panel over the OrganizerNotes table that switches between a list of notes, a header form
 * and a details form. Each data constructor first calls init() to build both forms and the button
 * panels. It then builds a SELECT from its date, range and action arguments and passes it to
 * init1, which keeps the query, builds the table model and list pane, and lays the panels out.
 * Button handlers from TheDetailsPane reach the L*, A* and save methods here; these write through
 * configureAttr and then re-run the kept query. The list pane's entryId is the selected record
 * shared by details, save, delete and mail, while static scheduleTask turns one planner record
 * into note rows, one per date.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.ANumericField;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

//----------------------------------------------------------
public class 	organizerNoteDetails
extends TheDetailsPane{
//Variables for Feilds   
//Lists
protected Vector feildLVOrganizerNote= new Vector();  
// Headres Feilds
protected Hashtable feildLHOrganizerNote;
// Line View Feilds
protected Hashtable feildLHOrganizerNoteDetails;

// Data 
protected  Hashtable     dtaHOrganizerNote;


// Lists
theListPane theNotePanel=null;

/**
 * Compared with 0 in theListButtonPanel: the Move Up button is added only while it is 0.
 */
public static int systemType=0;
public static int typeA=1;
// Panels
JPanel organizerNote;
JPanel organizerNoteDetails_2;
JPanel organizerNoteL;

JPanel noteListButtonPanel=null;
JPanel noteDetailButtonPanel=null;


// Set atribute - Tab  list : Option Set -
public static String[] organizerNoteCStr =configureAttr.getDetCaptionsS("Organizer","Organizer Notes");
static  String[] organizerNoteTypeInt =configureAttr.getDTypeS("Organizer","Organizer Notes");
public static String[] organizerNoteAStr =configureAttr.getDetAttrsS("OrganizerNotes","Organizer Notes");

static String[] organizerNoteDfStr =configureAttr.getDDefaultsS("Organizer","Organizer Notes");
static String[] organizerNoteSlStr=configureAttr.getDSelectionS("Organizer","Organizer Notes");

/**
 * Attribute data passed to every fillTheDataS call, together with the field and data tables.
 */
static Hashtable organizerNoteNameVal = configureAttr.getAttrData("Organizer","Organizer Notes");

protected String dbName = Utils.dbName;

       TableSorter   noteSorter = null;

//----------------------------------------------------------
protected String theRecordId = new String();

/**
 * May be null, as in the constructors that delegate with null or the range constructor; every use
 * is guarded by a null check, except Move Up, which is not added then.
 */
organizerDesktopI desktop;
//----------
protected organizerNoteTableModel organizerNoteTableModel;
/**
 * The query built by the constructor; refreshTheLists re-runs it, so a refresh keeps the same
 * date, range and action filter.
 */
private String listSql = null;




//-----------------------------------------------------------------------------
// Consytuctor data. table 
public organizerNoteDetails(String theID, String action,  Object parent,organizerDesktopI desktop){
// init() must run before init1, because init builds the form panels and both button panels that
// init1 puts into the list layout.
super(theID, parent);

tableNameS="OrganizerNotes" ;
theRecordId =theID;
this.desktop = desktop;

init();

// Example: theID X and action Diary give SELECT * FROM OrganizerNotes WHERE Date_='X' AND
// Action_='Diary' ORDER BY Time_Start; with theID null the filter starts with WHERE and the rows
// are ordered by Date_ instead.
String sql = "SELECT * FROM OrganizerNotes WHERE Date_='"+theID+"' ";
if (theID==null) sql = "SELECT * FROM OrganizerNotes ";
if (action!=null) sql=sql+(theID==null ? " WHERE " : " AND ")+"Action_='"+action+"' ";
if (theID!=null) sql=sql+" ORDER BY Time_Start";
else  sql=sql+" ORDER BY Date_";
init1( sql);

}
//--------------------------------------------------------
// Consytuctor
public organizerNoteDetails(String theID, String action,  Object parent){

// Passes a null desktop, so the year and month buttons do nothing and Move Up is not shown.
this(theID, action, parent, null);
}
//--------------------------------------------------------
// Consytuctor events of one date
public organizerNoteDetails(String theID, Object parent,organizerDesktopI desktop){
super(theID, parent);


theRecordId =theID;
this.desktop = desktop;

init();

// All notes of one date in start-time order; with a null date, every note is listed, ordered by
// start time.
String sql = "SELECT * FROM OrganizerNotes WHERE Date_='"+theID+"' ORDER BY Time_Start";
if (theID==null) sql = "SELECT * FROM OrganizerNotes ORDER BY Time_Start";
System.out.println("=====================================");
System.out.println(sql);
System.out.println("=====================================");
init1( sql);

}
//-----------------------------------------------------------------------------
// Consytuctor data. table 
public organizerNoteDetails(String theID, Object parent){

this(theID,  parent, null);

}
//----------------------------------------------------------
// Consytuctor events from start date to iend dates
public organizerNoteDetails(String theIDs, String theIDe,  String action, Object parent){
// The desktop field is not set here, so it stays null for this list.
super(theIDs, parent);
theRecordId =theIDs;
init();

String sql = " SELECT * FROM OrganizerNotes ";

// The start date is inclusive and the end date exclusive; the indexOf check picks AND or WHERE.
// Example: start A, end B, no action gives WHERE Date_>='A' AND Date_<'B' ORDER BY Time_Start.
if (theIDs!=null) sql=sql+ " WHERE Date_>='"+theIDs+"' ";
if (theIDe!=null) {
    if (sql.indexOf("WHERE")>-1) sql=sql+ " AND ";
    else sql=sql+ " WHERE ";
    sql=sql+" Date_<'"+theIDe+"' ";
}
if (action!=null) {
    if (sql.indexOf("WHERE")>-1) sql=sql+ " AND ";
    else sql=sql+ " WHERE ";
    sql=sql+" Action_='"+action+"' ";
}

sql=sql+" ORDER BY Time_Start";

init1( sql);





}
/**
 * Replaces the shared model field; init1 and refreshTheLists both go through here, so a subclass
 * can override it to supply another model.
 */
protected void setTableModel(String sql){
	organizerNoteTableModel = new organizerNoteTableModel( sql);
	
}
//-----------------------------------------------------------------------------
void init1(String sql){
listSql = sql;

setTableModel(sql);

// List pane subclass: takes its bottom strip from setupMargin, opens the details when a child
// command arrives, and colours rows through a renderedTable.
theNotePanel=new theListPane(organizerNoteTableModel){
protected  void setupBottomMargin(){
    bottomMargin=organizerNoteDetails.this.setupMargin();

}
//-----------------------------------  
public void runChildCommand(String in, String name) {
	// The command text is split on #, and only its first part is used as the record id; for
	// example, "42#x" selects record 42 and opens its details form.
	String[] id = in.split("#");
	entryId = id[0];
    organizerNoteDetails.this.displayDetails("Note");
}
protected JTable createTable(TableSorter sorter)
{
    return new renderedTable(sorter){
       public void updateRenderers()
  {
      /// set colors  
          Color[] color  = { new Color(180, 205, 140), Color.ORANGE, Color.RED, new Color(180, 180, 205)};
          Color[] fcolor = { Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK };
          String[] vals = {"", "Important", "Priority", "Calendar"} ;
          
          TableColumnModel colModel = this.getColumnModel();

          for (int i=0; i < colModel.getColumnCount(); i++ )
          {
        	  TableColumn column = colModel.getColumn(i);
         
         	column.setCellRenderer(
         			new renderedTable.LineCellRenderer(fcolor, color, 2, 4, vals));
          } // for i
  } // updateRenderers
    };
}
};


// Sets the Date column width to zero; showTheList and L3PPressed repeat this after each rebuild of
// the list.
theNotePanel.setupColumn0Width();
theNotePanel.setupColumnWidth("Date ",0);


// Relies on init() having already created noteListButtonPanel and noteDetailButtonPanel.
organizerNoteL=setupListEmbedPanel(theNotePanel, organizerNoteDetails_2,organizerNote,  noteListButtonPanel, noteDetailButtonPanel, "Note" ); 

Utils.getImage( "background.gif", this);

// buttonPanel
theNotePanel.setVisible(true);  
// Starts in list mode, with the list buttons shown and the detail buttons hidden; showTheList,
// displayDetails and displayNew toggle this same pair.
noteListButtonPanel.setVisible(true);    
noteListButtonPanel.setBackground(color);

noteDetailButtonPanel.setVisible(false);  
noteDetailButtonPanel.setBackground(color);




// fill the data            
fillTheDataS( feildLHOrganizerNote,dtaHOrganizerNote,organizerNoteNameVal);
fillTheDataS( feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);


// The schedule reference and planner entry fields are hidden in both forms; scheduleTask writes
// the schedule reference column itself.
setFieldInvisible("Schedule Ref", feildLHOrganizerNoteDetails);
setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);

add(organizerNoteL,BorderLayout.CENTER);
}
//-----------------------------------------------------------------------------
protected JPanel setupMargin(){

Date d = new Date();

JPanel margin = new JPanel(new BorderLayout());  

JPanel left = new JPanel();
JPanel leftA = new JPanel(new FlowLayout());
JPanel right = new JPanel(new FlowLayout());


left.setBackground( color );
leftA.setBackground(color);
right.setBackground( color );


JButton calendarButon = new JButton();
Utils.specifyButton( this, calendarButon, 30,30, "calendar_52.png", "ci.gif", "ci.gif");

calendarButon.setBackground( color );
calendarButon.setToolTipText( "Show year" );
calendarButon.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
   	 // Does nothing when no desktop was given.
   	 if (desktop!=null) desktop.openYear();
    }
});
JButton monthButon = new JButton();
Utils.specifyButton( this, monthButon, 30,30, "calendar_31.png", "ci.gif", "ci.gif");

monthButon.setBackground( color );
monthButon.setToolTipText( "Show month" );
monthButon.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        // Always opens the month of the current date, not the date being listed.
        Date processedDate = new Date(); 
   	 if (desktop!=null) desktop.openMonth(processedDate);
    
    }
});


JButton dayButon = new JButton();
Utils.specifyButton( this, dayButon, 30,30, "calendar_1.png", "ci.gif", "ci.gif");
dayButon.setBackground( color );
dayButon.setToolTipText( "Show day" );
dayButon.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
    
    }
});

right.add(dayButon,null);
right.add(monthButon,null);
right.add(calendarButon,null);

leftA.add(left,null);

margin.setLayout(new BorderLayout());
margin.setBackground(color);

margin.add(leftA,BorderLayout.EAST);
margin.add(right,BorderLayout.WEST);


return margin;
}

//-----------------------------------------------------------------------------
//--------------------------------------------------------  
protected JPanel theListButtonPanel0(String panelName){  
  // The flag is set before the base call so that it is already in place when the base panel is
  // built; the white label shows the list's date id.
  printButton=true;
JPanel buttonPanel = super.theListButtonPanel( panelName);
 
JLabel dateLabel = new JLabel();
dateLabel.setForeground(Color.WHITE);
dateLabel.setText("             "+theRecordId);
buttonPanel.add(dateLabel, null);
    buttonPanel.setBackground(color);
    return buttonPanel;
}
//----------------------------------------------------------------------------- 
protected JPanel theListButtonPanel1(String panelName){  
  
JPanel buttonPanel = super.theListButtonPanel( panelName);
buttonPanel.setBackground(color);
    return buttonPanel;
}
//---------------------------------------------------------------
protected JPanel theListButtonPanel(String panelName){

// Adds export and import buttons whose listeners call the no-argument L1PPressed and L2PPressed on
// the parent; these differ from the panel-name overloads, which open the details or a new entry.
JPanel buttonPanel = super.theListButtonPanel(  panelName);
 

JButton lExport = new JButton();
Utils.specifyButtonScaled( this, lExport, 27,27, "ic_report.png", "ci.gif", "ci.gif",8);

lExport.setToolTipText(PropNames.getS("bt_export_table"));

lExport.addActionListener(
    new AListener(this, panelName) 
        {  
       	 
          public void actionPerformed(ActionEvent e) 
           {  
        	parent.L1PPressed();
        	
           }  
        }
      );  
buttonPanel.add(lExport,null);


JButton lImport = new JButton();
Utils.specifyButtonScaled( this, lImport, 27,27, "ic_import_icon.png", "ci.gif", "ci.gif",4);

lImport.setToolTipText(PropNames.getS("bt_import_table"));

lImport.addActionListener(
    new AListener(this, panelName) 
        {  
       	 
          public void actionPerformed(ActionEvent e) 
           {  
        	  parent.L2PPressed();
        	
           }  
        }
      );  
buttonPanel.add(lImport,null);

// Move Up is added only when systemType is 0, a desktop exists and it reports full functionality.
if (systemType==0 &&  desktop!=null  && desktop.getFullFunctionality()){
buttonPanel.add(new JLabel("    "));

        JButton lUp= new JButton();
        Utils.specifyButton(this, lUp, 25,25, "smallArrowUP.gif", "ci.gif", "ci.gif");  
        lUp.setToolTipText("Move Up");	
        lUp.addActionListener(
        new AListener(this, panelName) 
            {  
        	public void actionPerformed(ActionEvent e) 
        {  
        	parent.LUpPPressed();
        	
        }  
        }
        );  
        buttonPanel.add(lUp,null);

}

JLabel dateLabel = new JLabel();
dateLabel.setForeground(Color.WHITE);
// theRecordId is null for the all-dates lists, and string concatenation then shows the text null.
dateLabel.setText("             "+theRecordId);
buttonPanel.add(dateLabel, null);


    buttonPanel.setBackground(color);
    return buttonPanel;
}
//---------------------------------------------------------------
protected Color color = new Color(100,100,100);

//  Loads Filed Chooser Data
//---------------------------------------------------------------------------------
// the names are loaded once here and the list is then cleared again
static{ loadCalendarNames();};
/**
 * Calendar_ID values for field choosers; loadCalendarNames fills this same Vector in place, and
 * initFiledChooser reloads it when it finds null.
 */
static Vector calData =null;


// show the note as a sticker
void stickTheNote(){


// Uses the values last loaded into dtaHOrganizerNote; Comment_ must be non-null, or toUpperCase
// throws.
String title = ((String)dtaHOrganizerNote.get("Comment_")).toUpperCase();
String note = (String)dtaHOrganizerNote.get("Note");

noteSticker noteSticker1 = new noteSticker(title,note);

noteSticker1.setLocation(100, 100);
noteSticker1.setVisible(true);

}


// Report 
public  void printDiary(){
try{
                        
String name="diaryReportB";
String parValues = " | |";
String parNames = "Diary| | |"; 
     
                            //------
processReport.setReportFileName(name);
String reportName =Utils.reportPath+name+".jasper";
File ff = new File(reportName);
if (!ff.exists() )
processReport.compile();


String query = "SELECT Record_ID, Date_, Comment_, Note "
                  +" FROM OrganizerNotes" 
                  +" WHERE Action_='Diary' ";
                  query+=" ORDER BY Date_ ";

diaryTableModel dtm= new diaryTableModel(query);


processReport.fillReport(parNames, parValues, dtm);


// View 
reportName =Utils.reportPath+name+".jrprint";
		
				
try{
 vViewer.viewReport(reportName, false, false);

}
catch( Exception ex ){ ex.printStackTrace();} 

}
                    
catch( Exception ex ){ ex.printStackTrace();} 
 
}


// Menu context
public void LUpPPressed(){
     // Uses the organizerDesktop singleton, not the desktop field, so this works even when desktop
     // is null.
     organizerDesktop.getInstance().openMonth();
}

public void L1PPressed(){
// Export and import both use the calendar directory; Utils supplies the path.
exportPressed("OrganizerNotes",Utils.calendarDir);
}

public void L2PPressed(){
importPressed("OrganizerNotes",Utils.calendarDir);
}


//-----------------------------------------------------------------------------
protected void init(){
// The table sizes come from the caption and attribute counts; the panel names OrganizerNote
// (header form) and Note (details form) are the keys that savePPressed and refreshTheLists test.
printButton=true;
// Line Transactions 
feildLHOrganizerNote= new Hashtable(organizerNoteCStr.length);
dtaHOrganizerNote= new Hashtable(organizerNoteAStr.length);
// Line View Feilds
feildLHOrganizerNoteDetails= new Hashtable(organizerNoteCStr.length);
//                                                                     
// Adding JPane with the  List
organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt,feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote",true);
organizerNoteDetails_2 =setupLPanelK(organizerNoteCStr,organizerNoteTypeInt,feildLHOrganizerNoteDetails, organizerNoteSlStr, organizerNoteDfStr, "Note",0,true, null);

noteListButtonPanel=theListButtonPanel("Note");
noteDetailButtonPanel=thePanelButtonPanel("Note",true);

//------------------------------------------------------------
//  retrieve the Note specific
Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);

}
//====================================================    
// Linked Note
//-----------------------------------------------------------
protected JPanel theLinkedPanelButtonPanel(String panelName, int type ){

return super.theLinkedPanelButtonPanel( panelName,  type );
}
//-----------------------------------------------------------------------
protected void A2PPressed(String panelName)
  {
     // command email
       String theAddress = ((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText();

       String theText = ((JTextArea)feildLHOrganizerNoteDetails.get("Note")).getText();
      
       Mailer.runMailerD(theAddress, theText, "Event", theNotePanel.entryId);

  }

//-----------------------------------------------------------------------------
// data saving within Details Note
protected void savePPressed(String panelName){


// save 
String sqlWhere = " WHERE Date_='"+recordId+"' ";


java.util.Date date = new java.util.Date(); 
SimpleDateFormat df = new SimpleDateFormat("HH.mm");

// Default times for empty fields. Example: a save at 14.05 fills Time Start with 14.05 and Time
// End with 14.35; at 23.50 the end becomes 00.20, because only hours and minutes are formatted.
String startDate = df.format(date);
GregorianCalendar cal= new GregorianCalendar();
cal.setTime(date);
cal.add( Calendar.MINUTE, 30);
String endDate=df.format(cal.getTime());

if (panelName.equals("OrganizerNote")){

    if (((ANumericField)feildLHOrganizerNote.get("Time Start")).getText()==null ||
        ((ANumericField)feildLHOrganizerNote.get("Time Start")).getText().length()==0)
    ((ANumericField)feildLHOrganizerNote.get("Time Start")).setText(startDate);
    if (((ANumericField)feildLHOrganizerNote.get("Time End")).getText()==null ||
        ((ANumericField)feildLHOrganizerNote.get("Time End")).getText().length()==0)
    ((ANumericField)feildLHOrganizerNote.get("Time End")).setText(endDate);  
  
  configureAttr.writeTextUToDB("OrganizerNotes",  organizerNoteAStr,  organizerNoteCStr, feildLHOrganizerNote,
  sqlWhere, recordId,  recordId,  false, true);
}

if (panelName.equals("Note")){



    if (((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).getText()==null ||
        ((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).getText().length()==0)
    ((ANumericField)feildLHOrganizerNoteDetails.get("Time Start")).setText(startDate);
    
    if (((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).getText()==null ||
        ((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).getText().length()==0)
    ((ANumericField)feildLHOrganizerNoteDetails.get("Time End")).setText(endDate);   
    
// Writes only the selected row; entryId must have been set by a list selection.
sqlWhere = " WHERE Record_ID="+theNotePanel.entryId+" ";
configureAttr.writeTextUToDB("OrganizerNotes",  organizerNoteAStr,  organizerNoteCStr, feildLHOrganizerNoteDetails,
sqlWhere, recordId,  theNotePanel.entryId,  false, false);
}

// Refresh 
refreshTheLists(panelName);
showTheList(panelName);
}


protected void initFiledChooser(JComboBox chooser){

if (chooser==null) return;
// The empty first item lets the chooser start with no calendar chosen.
chooser.addItem("");


if (calData==null) loadCalendarNames();

for (int i=0;i<calData.size();i++){
chooser.addItem(calData.elementAt(i)); 
}

}

static void  loadCalendarNames(){

// The same Vector is cleared and registered under Calendar_ID in dataH, so selectSet fills calData
// through the hashtable instead of returning a new list.
if (calData==null) calData = new Vector();
String sql =" SELECT Calendar_ID FROM Calendar ";
calData.clear();
Hashtable dataH = new Hashtable(); 
dataH.put("Calendar_ID",calData); 

// Selects the database before the static selectSet call, which relies on that instance.
useDB.getInstance(Utils.dbName);
useDB.selectSet(sql, dataH);

 

}
//-----------------------------------------------------------------------------
// Action Of LPannel of L buttons
protected void L1PPressed(String panelName)
  {
    
    displayDetails(panelName);
  } 
  
protected void L2PPressed(String panelName)
  {
    
    displayNew(panelName);
  } 

 
protected void L3PPressed(String panelName)
  { 
   
   // Only the Note panel deletes; both panels still refresh, and the refresh rebuilds the table,
   // so the column widths are reset to zero again.
   if (panelName.equals("Note"))
   configureAttr.deleteFromDB("OrganizerNotes", 
                              "Record_ID",theNotePanel.entryId);
   refreshTheLists(panelName);
   theNotePanel.setupColumnWidth("Record ID",0);
    theNotePanel.setupColumnWidth("Date ",0);
  
  
  }
 
  
protected void A1PPressed(String panelName)
{
      showTheList( panelName);    
}

  //----------------------------------------------------------
protected void showTheList(String panelName){
      
// Shows the list and hides both forms; the hideShow argument order decides which panel is shown.
TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails_2, organizerNote, theNotePanel);
theNotePanel.setupColumnWidth("Record ID",0);
theNotePanel.setupColumnWidth("Date ",0);
noteListButtonPanel.setVisible(true);
noteDetailButtonPanel.setVisible(false);

}
//----------------------------------------------------------
// Display Details of the given record
public void displayDetailsRecordId(String recordId){
    // Fills the details form from the given record and sets the date chooser by parsing Date_ with
    // the shared format; a parse failure is printed, and the rest of the form stays filled. A null
    // id opens an empty entry instead.
    if (recordId!=null){
        TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails_2); 
        
        downloadUniqueRecord("Record_ID", recordId, "OrganizerNotes", dtaHOrganizerNote);
        fillTheDataS( feildLHOrganizerNoteDetails, dtaHOrganizerNote,  organizerNoteNameVal );
        String dateS= (String)dtaHOrganizerNote.get("Date_");
        try{
        SimpleDateFormat format  = Utils.simpleDateFormat;
        java.util.Date date =format.parse(dateS);  
        ((DateChooserField)feildLHOrganizerNoteDetails.get("Date_")).setDate(date);
        }
        catch(Exception ex){ex.printStackTrace();}
        
         noteListButtonPanel.setVisible(false);    
         noteDetailButtonPanel.setVisible(true); 
    }  else displayNew("");  
    
} 
//----------------------------------------------------------
// Display Details 
public void displayDetails(String name){


// With no selected row, this falls back to an empty new entry.
if (theNotePanel.entryId!=null && theNotePanel.entryId.length()>0){

    TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails_2); 
    
    downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerNotes", dtaHOrganizerNote);
    fillTheDataS( feildLHOrganizerNoteDetails, dtaHOrganizerNote,  organizerNoteNameVal );

     noteListButtonPanel.setVisible(false);    
     noteDetailButtonPanel.setVisible(true);
}else displayNew(name);

    
}
//----------------------------------------------------------
public void displayNew(String name){

// Shows the header form and clears only its fields; the details form keeps its last values.
TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNoteDetails_2, organizerNote); 

noteListButtonPanel.setVisible(false);    
noteDetailButtonPanel.setVisible(true);
TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);

}
  
//----------------------------------------------------------
protected void refreshTheLists(String panelName){


if (panelName.equals("OrganizerNote") || panelName.equals("Note"))
{

// Only used when no list query was kept; otherwise the constructor's filter is run again.
String sql ="SELECT * FROM OrganizerNotes WHERE Date_='"+recordId+"' ORDER BY Time_Start"; 
if (listSql!=null) sql=listSql;
setTableModel(sql);
// A new sorter is needed because setTableModel replaced the model that the old sorter wrapped.
theNotePanel.sorter=new TableSorter(organizerNoteTableModel);

theNotePanel.refreshTheList();
}

}
//------------------------------------------------------
protected void L4PPressed(String panelName)
{

        try{
                            
            String name="diaryReportCA";
          
       SimpleDateFormat df=Utils.simpleDateFormat;  
       // recordId must parse with the shared format; a failure drops to the outer catch, and no
       // report is made.
       java.util.Date date1 = df.parse(recordId); 
       df = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
       String rec =  df.format(date1);
                
       // Date.getYear counts from 1900 and getMonth from 0, so month indexes calendarPane.months
       // directly; for example, March gives 2.
       int year=date1.getYear();
       int month=date1.getMonth();            
      

               
               
        String monthS = calendarPane.months[month].toUpperCase();
   
    
        String parValues =
        " |"+monthS+"|"+calendarPane.prepareCalDays(year, month);

    
        String parNames = rec+"| | |";
                                    //------
       processReport.setReportFileName(name);
            String reportName =Utils.reportPath+name+".jasper";
            File ff = new File(reportName);
            if (!ff.exists() )
               processReport.compile();
                     
        
     // Empty events are added to the live model for the report, so refreshTheLists afterwards
     // rebuilds the model from the kept query.
     organizerNoteTableModel.addEmptyEvents();
     
     processReport.fillReport(parNames, parValues, organizerNoteTableModel);

        refreshTheLists("OrganizerNote");
        // View 
        reportName =Utils.reportPath+name+".jrprint";
                        
         
        try{
         vViewer.viewReport(reportName, false, false);

        }
        catch( Exception ex ){ ex.printStackTrace();} 
            
        }
                            
        catch( Exception ex ){ ex.printStackTrace();} 
           

}
//-------------------------------------------------------------------------------
protected void A4PPressed(String panelName)
{
	 // Prints the record last loaded into dtaHOrganizerNote under the detailsReport name.
	 printDetailsR( "detailsReport", 
                         organizerNoteAStr,null,
                         dtaHOrganizerNote);
}


//---------------------------------------------------------------------------------------------

 public static   void scheduleTask(Hashtable data){
       // Fresh row seeded with every note attribute; the planner columns are read by position in
       // organizerPlannerAStr.
       Hashtable dta = new Hashtable();
                 
       Utils.initDataSet(organizerNoteAStr, dta);  
       Date date;
       Date endDate = new Date();
       
     SimpleDateFormat df = Utils.simpleDateFormat;  
      
     // An unparsable start date ends the task with nothing written; an unparsable end date makes
     // the end equal to the start.
     try{
     date = df.parse((String)data.get(organizerPlannerDetails.organizerPlannerAStr[1]));
     }catch (Exception ex){ return;}
     try{
        endDate = df.parse((String)data.get(organizerPlannerDetails.organizerPlannerAStr[8]));
       }catch (Exception ex){endDate=date;}
     
      String dateStr = df.format(date);
       String endDateStr = df.format(endDate);
      
      String refStr = (String)data.get("Schedule_Ref");
      // Record id "0" is written into each row built here.
      dta.put(organizerNoteAStr[0],"0");
      dta.put( organizerNoteAStr[1], data.get(organizerPlannerDetails.organizerPlannerAStr[0]));
      String content = (String)data.get(organizerPlannerDetails.organizerPlannerAStr[2])+"\n"+
                         (String)data.get(organizerPlannerDetails.organizerPlannerAStr[3]);
      dta.put( organizerNoteAStr[2],content);// content
      
      dta.put( organizerNoteAStr[3], data.get(organizerPlannerDetails.organizerPlannerAStr[4]));
      
      dta.put( organizerNoteAStr[5], data.get(organizerPlannerDetails.organizerPlannerAStr[6]));
      dta.put( organizerNoteAStr[6],"Task"); // Action_
      dta.put( organizerNoteAStr[7],refStr);
    

            String[] dateA = {"Date_"};
         
             String period = (String)data.get("Schedule");
             Vector dateV = new Vector();
        
              int year= date.getYear(), 
                  month= date.getMonth(),
                  day  = date.getDate();
        
              // Cancel removes every note that carries this schedule reference and writes nothing.
              if (period.equals("Cancel")){
              String sqlWhere = " "+organizerNoteAStr[7]+"='"+refStr+"'"; 
              configureAttr.deleteFromDB("OrganizerNotes",null,sqlWhere);
              return;
              }
        
              // Each step is computed from the original year, month and day plus k steps, so
              // errors do not add up; the lenient Date constructor carries overflow, so 31 January
              // plus one month becomes early March.
              if (!period.equals("Once")){  
              dateV.add(dateStr);
              Date curDate = date;
              int k=1;
              
              while (curDate.before(endDate)){
              if (period.equals("Interval")){
              //daily
              curDate=new Date(year, month, day+k);   
              dateV.add(df.format(curDate));
              }else if (period.equals("Monthly")){
              curDate=new Date(year, month+k, day); 
              dateV.add(df.format(curDate));  
              }else if (period.equals("Quarterly")){
              curDate=new Date(year, month+k*3, day); 
              dateV.add(df.format(curDate));    
              }else if (period.equals("Weekly")){
              curDate=new Date(year, month, day+k*7); 
              dateV.add(df.format(curDate)); 
              }  
              k++;
              }// while
              // The loop stops at the first date not before the end date; that date is dropped if
              // it falls after the end. Example: weekly from day 1 to day 10 adds 1, 8 and 15,
              // then removes 15.
              if (curDate.after(endDate)) dateV.removeElementAt(dateV.size()-1);
            
              }else{ //once 
              dateV.add(dateStr);
              }// if once
        
        // One write per date, keyed by schedule reference and date; Date_ is put in front of the
        // column list so that the date is written too.
        for (int i=0; i<dateV.size(); i++){
        String theDateS = (String)dateV.elementAt(i);
        dta.put("Date_",theDateS); 
        String sqlWhere = "WHERE "+organizerNoteAStr[7]+"='"+refStr+"' "+
                        "AND Date_='"+theDateS+"'";
       
         configureAttr.writeTextUToDB("OrganizerNotes",  configureAttr.mergeArrays(dateA, organizerNoteAStr), dta, sqlWhere);
             
        }
	
        
        
     }


    
}
