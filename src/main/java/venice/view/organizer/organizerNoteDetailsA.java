/*
 * Shows rows of the OrganizerNotes table as a colour-coded list, limited by an optional date range
 * and action type, and switches one area between that list, a detail form for the chosen note and
 * a blank form for a new note. The constructor builds the query first, because the list button bar
 * made in init shows the stored dates. init then builds both forms and both button bars, and init1
 * builds the list from the query and embeds it all. Save, delete, export and the other buttons
 * work through configureAttr and Utils, then rebuild the list with the same filters. The field
 * tables, the record map dtaHOrganizerNote and the static name map organizerNoteNameVal are shared
 * by every step.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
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

import venice.organizer.organizerDesktop;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

public class organizerNoteDetailsA extends organizerNoteDetails {
  
  
  /**
   * Field table of the new-note form; it has no leading Date_ field.
   */
  protected Vector feildLVOrganizerNote = new Vector();
  protected Hashtable feildLHOrganizerNote;
  /**
   * Field table of the detail form, which has an extra leading Date_ field added in init.
   */
  protected Hashtable feildLHOrganizerNoteDetails; 

  
  /**
   * Values of the current record, filled by Utils.initDataSet and then by downloadUniqueRecord;
   * the details report prints from it.
   */
  protected Hashtable dtaHOrganizerNote;

  theListPane theNotePanel = null;

  public static int systemType = 0;
  
  JPanel organizerNote;

  JPanel organizerNoteDetails_3 ;
  JPanel organizerNoteL;

  JPanel        noteListButtonPanel = null;
  JPanel        noteDetailButtonPanel  = null;

  /**
   * Loaded once when the class loads; init prepends one Date entry to each of these arrays, so
   * their positions stay aligned index by index.
   */
  public static String[] organizerNoteCStr    = configureAttr.getDetCaptionsS ("Organizer", "Organizer Notes");
  static        String[] organizerNoteTypeInt = configureAttr.getDTypeS       ("Organizer", "Organizer Notes");
  public static String[] organizerNoteAStr    = configureAttr.getDetAttrsS    ("OrganizerNotes", "Organizer Notes");

  static        String[] organizerNoteDfStr = configureAttr.getDDefaultsS  ("Organizer", "Organizer Notes");
  static        String[] organizerNoteSlStr = configureAttr.getDSelectionS ("Organizer", "Organizer Notes");
  /**
   * Static, so every instance shares it; init and displayDetails both overwrite its Date_ entry.
   */
  static  Hashtable organizerNoteNameVal = configureAttr.getAttrData("Organizer", "Organizer Notes");

  protected String dbName = Utils.dbName;

  TableSorter noteSorter = null;
  
  String startDate = "";
  String endDate = "";
  String type = "";
  
  
  
 organizerNoteTableModelA organizerNoteTableModel;

  /**
   * setSql runs before init because it stores startDate and endDate, which theListButtonPanel
   * (called from init) puts in its date label; init must also run before init1, which embeds the
   * panels init creates.
   */
  public organizerNoteDetailsA (String startDate, String endDate, String type, Object parent) {
     super(startDate, parent);
     String sql = setSql(startDate, endDate, type);
     init();
     init1( sql);
  }

    /**
     * Builds the list query and stores each non-null argument in its field. For example, startDate
     * null, endDate "E", type "Diary" gives " SELECT * FROM OrganizerNotes  WHERE  Date_<'E'  AND
     * Action_='Diary'  ORDER BY Date_". A null argument adds no filter and leaves its field
     * unchanged. An empty type is stored but adds no filter. Single quotes are doubled so each
     * value stays inside its SQL literal.
     */
    String setSql(String startDate, String endDate, String type){
    
     String sql = " SELECT * FROM OrganizerNotes ";
     if(startDate != null) {
        this.startDate = startDate;
        sql += " WHERE Date_>='"+startDate.replace("'", "''")+"' ";
     }
     if(endDate != null) {
        this.endDate = endDate;
        // Whether WHERE is already present decides between opening the clause and joining with
        // AND.
        if(sql.indexOf("WHERE")== -1){
          sql += " WHERE ";
        } else {
          sql += " AND ";
        }
        sql  += " Date_<'"+endDate.replace("'", "''")+"' "; 
     }
     if(type != null) {
        this.type = type;
        if(this.type.length() > 0){
           if(sql.indexOf("WHERE")== -1){
             sql += " WHERE ";
           } else {
             sql += " AND ";
           }
           sql += " Action_='"+type.replace("'", "''")+"' ";
        }
     }
     sql += " ORDER BY Date_";
     return sql;
    
  }
  
  
  void initNotePanel(String sql){
     organizerNoteTableModel=new organizerNoteTableModelA(sql);
     // The list pane adds only its content pane to its centre and sends row commands back to this
     // object.
     theNotePanel = new theListPane(organizerNoteTableModel){          
                    void init1() { 
                         add(newContentPane, "Center");
                    }
                    protected void runChildCommand(String in, String name){
                       // Only the text before the first '#' is kept as the record id, so "42#x"
                       // selects entry 42.
                       String[]id = in.split("#");
                       entryId = id[0];                  
                       organizerNoteDetailsA.this.displayDetails("Note");
                    }

                    protected JTable createTable(TableSorter sorter) {
                         return new renderedTable(sorter){
                             public void updateRenderers(){
                                 // These three arrays are matched by index: a value of "Priority"
                                 // pairs with the red background and white text. The same renderer
                                 // goes on every column.
                                 Color[] color={new Color(180, 205, 140), Color.ORANGE, Color.RED, new Color(180, 180, 205)};
                                 Color[] fcolor={Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
                                 String[] vals={"", "Important", "Priority", "Calendar"};
                                 TableColumnModel colModel=getColumnModel();
                                 for(int i=0; i<colModel.getColumnCount(); i++){
                                    TableColumn column=colModel.getColumn(i);
                                    column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 2, 4, vals));
                                 }
                             }
                         };
                    }
     };
  }
  
  void init1(String sql){
    
        initNotePanel(sql);
        // Width 0 keeps the Record ID column out of view while its value stays available to the
        // row command.
        theNotePanel.setupColumnWidth("Record ID", 0);
 
        organizerNoteL  = setupListEmbedPanel( theNotePanel, organizerNoteDetails_3, organizerNote, noteListButtonPanel, noteDetailButtonPanel, "Note");

        theNotePanel.setVisible(true);

        // The view starts on the list, so the list buttons are shown and the detail buttons are
        // hidden.
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(color);
        noteDetailButtonPanel.setVisible(false);
        noteDetailButtonPanel.setBackground(color);

        // Both forms are filled from the same record map through the shared name map.
        fillTheDataS (feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
        fillTheDataS (feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

        // Schedule Ref and PlannerEntry ID are hidden in both forms.
        setFieldInvisible("Schedule Ref", feildLHOrganizerNoteDetails);
        setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
        setFieldInvisible("PlannerEntry ID", feildLHOrganizerNoteDetails);
        setFieldInvisible("PlannerEntry ID", feildLHOrganizerNote);

        this.add(organizerNoteL, BorderLayout.CENTER);

  }

 protected JPanel theListButtonPanel(String panelName){
   // Adds export and import buttons and the date range label to the list button bar from the base
   // class.
   JPanel buttonPanel = 	super.theListButtonPanel0(panelName);

         JButton lExport = new JButton();
         Utils.specifyButtonScaled (this, lExport,  27,27, "ic_report.png", "ci.gif", "ci.gif", 8);
         lExport.setToolTipText(PropNames.getS("bt_export_table"));
         // The listener calls the no-argument L1PPressed, which exports, not the panel-name
         // overload, which shows details.
         lExport.addActionListener(
             	new  TheDetailsPane.AListener(this, panelName) {
		          public void actionPerformed(ActionEvent e) { parent.L1PPressed(); }
         } );
         buttonPanel.add(lExport, null);

         JButton lImport = new JButton();
         Utils.specifyButtonScaled (this, lImport,  27,27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
         lImport.setToolTipText(PropNames.getS("bt_import_table"));
         lImport.addActionListener(
             	new  TheDetailsPane.AListener(this, panelName) {
		          public void actionPerformed(ActionEvent e) { parent.L2PPressed(); }
         } );
         buttonPanel.add(lImport, null);

         JLabel dateLabel = new JLabel();
         dateLabel.setForeground(Color.WHITE);
         // startDate and endDate are empty here unless setSql already stored them.
         dateLabel.setText("             "+startDate+"   --   "+endDate);
         buttonPanel.add(dateLabel, null);         
         buttonPanel.setBackground(color);
  return buttonPanel;
 }
 

  protected void init() {

      feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
      dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
      feildLHOrganizerNoteDetails =  new Hashtable(organizerNoteCStr.length);

      // These one-element arrays put a Date_ field at the front of the detail form only.
      String[] initCStr = {"Date_"};
      String[] initAStr = {"Date "};
      String[] initTypeStr = {"2"};
      String[] initSlStr = {""};
      String[] initDfSt = {""};
      
      String[] organizerNoteCStrA    = configureAttr.mergeArrays(initCStr, organizerNoteCStr);
      String[] organizerNoteAStrA    = configureAttr.mergeArrays(initAStr, organizerNoteAStr);
      String[] organizerNoteTypeIntA = configureAttr.mergeArrays(initTypeStr, organizerNoteTypeInt);
      String[] organizerNoteSlStrA = configureAttr.mergeArrays(initSlStr, organizerNoteSlStr);
      String[] organizerNoteDfStrA = configureAttr.mergeArrays(initDfSt, organizerNoteDfStr);

    
      // Maps caption Date_ to attribute "Date " with type "2", matching the first entry merged
      // into organizerNoteAStrA.
      Vector vv = new Vector();
      vv.add("Date ");
      vv.add("2");
      organizerNoteNameVal.put("Date_", vv);

      bgImage = TheDetails.background1;

      // The new-note form uses the arrays without a date, since savePPressed stamps the current
      // date on insert.
      organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr,"OrganizerNote", true);
      organizerNoteDetails_3 = setupLPanelK(organizerNoteCStrA, organizerNoteTypeIntA, feildLHOrganizerNoteDetails, organizerNoteSlStrA, organizerNoteDfStrA, "Note", 0);
      
      noteListButtonPanel = theListButtonPanel("Note");  
      noteDetailButtonPanel = thePanelButtonPanel("Note", true);
    
      // The record map starts with a key for every merged attribute, including "Date ".
      Utils.initDataSet(organizerNoteAStrA, dtaHOrganizerNote);

      
}
   
  
  public void displayDetails(String name){
        
    // An empty or null entry id means no row is selected, so a blank new-note form is shown
    // instead.
    if(theNotePanel.entryId != null && theNotePanel.entryId.length() > 0){
      TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails_3);
      downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerNotes", dtaHOrganizerNote);
      
      // Replaces the Date_ mapping set in init ("Date ") with "Date_" before the detail form is
      // refilled from the downloaded record.
      Vector vv = new Vector();
      vv.add("Date_");
      vv.add("2");
      organizerNoteNameVal.put("Date_", vv);
      fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
      
      noteListButtonPanel.setVisible(false);
      noteDetailButtonPanel.setVisible(true);
       
      
    } else {
      displayNew(name);
    }
  }
 
  
  Date date = new Date();   
  
  /**
   * The "Note" panel updates the selected record, Date_ included, through its Record_ID WHERE
   * clause. The "OrganizerNote" panel writes a new record with no WHERE clause, stamped with
   * today's date formatted by Utils.simpleDateFormat. Any other name writes nothing, but the list
   * is still shown again.
   */
  protected  void savePPressed(String panelName){
        String sqlWhere = "";            

        String[] initCStr = {"Date_"};
        String[] initAStr = {"Date_"};
      
        String[] organizerNoteCStrA    = configureAttr.mergeArrays(initCStr, organizerNoteCStr);
        String[] organizerNoteAStrA    = configureAttr.mergeArrays(initAStr, organizerNoteAStr);
             
        if(panelName.equals("Note")) {
           sqlWhere = " WHERE Record_ID="+theNotePanel.entryId+" ";
           configureAttr.writeTextUToDB( "OrganizerNotes", organizerNoteAStrA, organizerNoteCStrA, feildLHOrganizerNoteDetails, sqlWhere, null, theNotePanel.entryId, false, false);
        } else if(panelName.equals("OrganizerNote")) {
            SimpleDateFormat df=Utils.simpleDateFormat;
            String dateS=df.format(new Date());
            configureAttr.writeTextUToDB( "OrganizerNotes", organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNote, null, dateS, null, false, true);
        }
        
        // The list is rebuilt before being shown so the saved note shows in it.
        refreshTheLists(panelName);
        showTheList(panelName);
  }
  
Color color = new Color(100,100,100);

  public void printDiary() {
    String name = "diaryReport";

    // The report is compiled, filled from the Diary-type notes in date order, and then shown from
    // its .jrprint file. Any exception is printed and the method returns with no report.
    processReport.setReportFileName(name);
     try{
        String jReportName = Utils.reportPath+name+".jasper";
        new File(jReportName);
        processReport.compile();

            Map parameters = new HashMap();
            parameters.put("ReportTitle","Diary");
            parameters.put("Parameter1",  "");
            
            String query = "SELECT Record_ID, Date_, Comment_, Note  FROM OrganizerNotes WHERE Action_='Diary'  ORDER BY Date_ ";

                     organizerNoteTableModelB dtm = new organizerNoteTableModelB(query);
            processReport.fillReport(parameters, dtm);

              String reportName=Utils.reportPath+name+".jrprint";
              vViewer.viewReport(reportName, false, false);
       
     } catch (Exception ex){ ex.printStackTrace();}
}


 /**
  * Opens the month view on the organizer desktop instance.
  */
 public void LUpPPressed(){
    organizerDesktop.getInstance().openMonth();
 }

  /**
   * Export and import both work on the OrganizerNotes table using the calendar directory.
   */
  public  void L1PPressed(){
       exportPressed("OrganizerNotes", Utils.calendarDir);
  }

    public  void L2PPressed(){
       importPressed("OrganizerNotes", Utils.calendarDir);
  }

   // email pressed

   protected  void A2PPressed(String panelName) {
       // Emails the text of the detail form's "Comment " field (the key has a trailing space) and
       // its Note area.
       Mailer.runMailerD( ((JTextField) feildLHOrganizerNoteDetails.get("Comment ")).getText(),  ((JTextArea) feildLHOrganizerNoteDetails.get("Note")).getText(),  "Note");
    }

   protected  void L1PPressed(String panelName) { 
       displayDetails(panelName);
    }

    protected  void L2PPressed(String panelName) {
       displayNew(panelName);
    }

    protected  void L3PPressed(String panelName) {
          
       // Only the detail panel deletes, using the selected entry id; the list is refreshed for any
       // panel name.
       if(panelName.equals("Note")) {
          configureAttr.deleteFromDB( "OrganizerNotes",  "Record_ID", theNotePanel.entryId);
       }

       refreshTheLists(panelName);
       // The refresh replaces the table model, so the Record ID column is set to width 0 again.
       theNotePanel.setupColumnWidth("Record ID", 0);
    }

    protected  void A1PPressed(String panelName) { 
       showTheList(panelName);
    }
       
protected void showTheList(String panelName){   
       // Of the three views, the list is the one passed last here; displayDetails and displayNew
       // each pass their own panel last.
       TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails_3, organizerNote, theNotePanel);
      
       theNotePanel.setupColumnWidth("Record ID", 0);

       noteListButtonPanel.setVisible(true);
       noteDetailButtonPanel.setVisible(false);
}  


    public void displayNew(String name){
       TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNoteDetails_3,  organizerNote);

       noteListButtonPanel.setVisible(false);
       noteDetailButtonPanel.setVisible(true);
       // Clears only the new-note form; the detail form keeps its last record.
       TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
     } 

  protected void refreshTheLists(String panelName){
    if(panelName.equals("OrganizerNote") || panelName.equals("Note")) {
        // Reuses the stored filters. An empty end date is turned into null so no empty Date_ bound
        // is added, while an empty type adds no filter by itself.
        String sql = setSql(startDate, endDate.length() > 0 ? endDate : null, type);
        organizerNoteTableModel= new organizerNoteTableModelA(sql);
        // A new sorter around the new model is set on the pane before its list is redrawn.
        theNotePanel.sorter = new TableSorter(organizerNoteTableModel);
        theNotePanel.refreshTheList();
    }
  }
  
    
    protected  void A4PPressed(String panelName) {
      // Prints the current record map using the attributes without the leading date.
      printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
    }
 protected void initFiledChooser(JComboBox chooser){
        if(chooser == null) return;    
        // A blank first item is added, then calendar names are reloaded and appended only when the
        // shared calData vector exists.
        chooser.addItem("");
        Vector data = organizerNoteDetails.calData;
	if(data != null){
          organizerNoteDetails.loadCalendarNames();
          for(int i = 0; i <  data.size(); i++) chooser.addItem( data.elementAt(i));
       } else {
           return;
       } 
   }
 
}
