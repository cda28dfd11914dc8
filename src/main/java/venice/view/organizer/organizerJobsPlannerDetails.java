/*
 * Presents PlannerEntry records as a list that switches to an editable form, with extra detail,
 * note and file tabs, and export, import, email and report actions. Each constructor builds a
 * query, calls init() to make the two entry forms, the button panels and the icons, then
 * init1(sql) to build the list pane; that order matters because init1 embeds and shows the button
 * panels init creates. Picking a row stores its ID in theNotePanel.entryId, which displayDetails,
 * savePPressed and L3PPressed then read. listSql keeps the constructor's query so every refresh
 * reloads the same selection.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

public class organizerJobsPlannerDetails extends TheDetailsPane     {
    protected  Vector feildLVPlannerEntry = new Vector();
    /**
     * Maps field captions to the input components of the new-entry form;
     * feildLHPlannerEntryDetails does the same for the detail form, and both are filled from
     * dtaHPlannerEntry.
     */
    protected  Hashtable feildLHPlannerEntry;
    protected  Hashtable feildLHPlannerEntryDetails;

    //some names for the entry fields
    protected  Hashtable dtaHPlannerEntry;
    theListPane theNotePanel= null;
    /**
     * Only while this stays 0 does the list toolbar consider adding the Move Up button.
     */
    public static int systemType = 0;
    public static int typeA = 1;
    JTabbedPane organizerNote;
    JTabbedPane organizerJobsPlannerDetails;
    JPanel organizerNoteL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    /**
     * Captions, types, attributes, defaults and selections come from the "Planner Notes"
     * configuration of PlannerEntry and are passed together to setupLPanelKTab for both forms.
     */
    public static  String[] organizerNoteCStr =
                   configureAttr.getDetCaptionsS("PlannerEntry","Planner Notes")   ;

    static String[] organizerNoteTypeInt =
                   configureAttr.getDTypeS("PlannerEntry","Planner Notes")   ;

    public static  String[] organizerNoteAStr =
                   configureAttr.getDetAttrsS("PlannerEntry","Planner Notes")   ;
   static String[] organizerNoteDfStr =
                   configureAttr.getDDefaultsS("PlannerEntry","Planner Notes")   ;
   static String[] organizerNoteSlStr =
                   configureAttr.getDSelectionS("PlannerEntry","Planner Notes")   ;
   static Hashtable organizerNoteNameVal =
                   configureAttr.getAttrData("PlannerEntry","Planner Notes") ;

    ImageIcon blueIcon;
    ImageIcon redIcon;
    ImageIcon greenIcon;
    ImageIcon yellowIcon;

    protected String dbName = Utils.dbName;

    TableSorter noteSorter = null;
    String theRecordId = new String();
    organizerDesktopI desktop;
    /**
     * Shared by both tabbed panes; setupTabs points it at the current record before adding it.
     */
    private FilePanel filePanel;

    oraganizerPlannerEntryTableModel oraganizerPlannerEntryTableModel;

    /**
     * The action filter is optional; a non-null recordId orders by Time_, otherwise by Date_, so
     * ("x", null, ...) gives "SELECT * FROM PlannerEntry  ORDER BY Time_".
     */
    public organizerJobsPlannerDetails(String recordId, String action, Object par, organizerDesktopI desktop) {
        super(recordId,par);
        this.tableNameS = "PlannerEntry";
        theRecordId = recordId;
        this.desktop = desktop;
        init();
        String sql = "SELECT * FROM PlannerEntry ";
        if (action != null)
          sql = sql + " WHERE Action_='"+action+"' ";
		if (recordId != null )
        	sql = sql +" ORDER BY Time_" ;
        else
        	sql = sql +" ORDER BY Date_" ;
        init1(sql);
    }


    public organizerJobsPlannerDetails(String recordId, String action, Object par) {
        this(recordId, action, par, null);
    }



    public organizerJobsPlannerDetails(String recordId, Object par, organizerDesktopI desktop ) {
      super(recordId,par);
      this.tableNameS = "PlannerEntry";
        theRecordId = recordId;
        this.desktop = desktop;
        init();
        String sql = "SELECT * FROM PlannerEntry ORDER BY Commencement_Date" ;

        init1(sql);
    }


    public organizerJobsPlannerDetails(String recordId, Object par ) {
         this(recordId, par, null);
    }

    /**
     * This constructor does not set desktop, so it stays null while init() builds the toolbar and
     * the Move Up button is not added.
     */
    public organizerJobsPlannerDetails(String startDate, String endDate,String type, Object par) {
        super(startDate,par);
        theRecordId = startDate;
        init();
		String sql = " SELECT * FROM PlannerEntry ";
        if (startDate != null )
        	sql = sql + " WHERE Commencement_Date >='"+ startDate+"' ";
        if (endDate != null ) {
        	// Each optional condition joins with AND once a WHERE exists, else opens one: start S
        	// and type T alone give "WHERE Commencement_Date >='S' AND Type_='T'".
        	if (sql.indexOf("WHERE") > -1 )
        		sql = sql + " AND ";
        	else
        		sql = sql + " WHERE ";
          sql = sql + " Commencement_Date <'"+ endDate+"' ";
          }
        if (type != null ) {
           	if (sql.indexOf("WHERE") > -1 )
        		sql = sql + " AND ";
        	else
        		sql = sql + " WHERE ";
          sql = sql + " Type_='"+type+"' ";
          }
        init1(sql);
   }

   String listSql;

   void init1(String sql) {
   // Kept so refreshTheLists rebuilds the list with the same filter and order.
   listSql = sql;
   oraganizerPlannerEntryTableModel = new oraganizerPlannerEntryTableModel(sql);
     theNotePanel = new theListPane(oraganizerPlannerEntryTableModel) {
    protected void setupBottomMargin() {
          bottomMargin.setLayout(new FlowLayout());
          bottomMargin.setBackground(new Color(100,100,100));
          bottomMargin.add(new JLabel("         "));
    }


      public void runChildCommand(String in,String name) {
            // The row key carries the record ID before the first '#'; storing it in entryId lets
            // displayDetails load that record.
            String[] id = in.split("#");
            entryId = id[0];
            displayDetails("Planner");
      }

     // Code necessary to get the priority handled in proper renderer.
     protected JTable createTable(TableSorter sorter1) {
        return new renderedTable(sorter1) {
            public void updateRenderers() {
              Color[] color =  {     new Color(180,205,140), Color.ORANGE, Color.RED, new Color(180,180,205)};
              Color[] fcolor = {     Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK };
              String[] vals = {"","Important","Priority"};
              TableColumnModel colModel = getColumnModel();
              for (int i=0; i < colModel.getColumnCount(); i++ ) {
                TableColumn column = colModel.getColumn(i);
                column.setCellRenderer( new LineCellRenderer(fcolor, color, 4, 3, vals));

              }
            }
         };

    }
    };


    theNotePanel.setupColumnWidth("Record ID", 0);


    // noteListButtonPanel and noteDetailButtonPanel must already exist here, which is why the
    // constructors call init() before init1().
    organizerNoteL = setupListEmbedPanel(theNotePanel,noteListButtonPanel, "Planner");
    Utils.getImage( "background.gif", this);
    theNotePanel.setVisible(true);
    noteListButtonPanel.setVisible(true);
    noteListButtonPanel.setBackground(color);
    noteDetailButtonPanel.setVisible(false);
    noteDetailButtonPanel.setBackground(color);
    // Both forms start from the data that Utils.initDataSet prepared in dtaHPlannerEntry during
    // init().
    fillTheDataS(feildLHPlannerEntry, dtaHPlannerEntry, organizerNoteNameVal);
    fillTheDataS(feildLHPlannerEntryDetails, dtaHPlannerEntry, organizerNoteNameVal);
    this.add(organizerNoteL,BorderLayout.CENTER);

}
    protected JTabbedPane  setupLPanelKTab(String[] labels, String[] types, Hashtable textLabel,
                String[] selection, String[] defStrings, String panelName, int btType, boolean buttonpadType, Component image) {

        // Tabs sit along the bottom; the first tab, with the blue icon, holds the field form, and
        // setupTabs later adds three more.
        JTabbedPane tp = new JTabbedPane(JTabbedPane.BOTTOM);
        JScrollPane sp = null;

        //p1
        JPanel p = new JPanel(new BorderLayout());
        p.setPreferredSize(new Dimension(getWidth()-5,getWidth()-5));
        if  (panelName != null) {
           // The detail form gets the linked button bar, the new-entry form the plain one.
           if (buttonpadType)
                p.add(theLinkedPanelButtonPanel(panelName, btType),BorderLayout.NORTH);
            else
                p.add(thePanelButtonPanel(panelName, false),BorderLayout.NORTH);
            }
        sp =  setupPanelK(labels, types, textLabel, selection, defStrings, true, null);
        p.add(sp,BorderLayout.CENTER);
        tp.addTab("", blueIcon, p);

        //p2
        filePanel = new FilePanel();
    return tp;
}



void resetTabPane() {
}

    protected JPanel theListButtonPanel0(String panelName) {
        printButton = true;
        JPanel buttonPanel = super.theListButtonPanel(panelName);
        buttonPanel.setBackground(color);
        return buttonPanel;
    }

    protected JPanel theListButtonPanel1(String panelName) {
        JPanel buttonPanel = super.theListButtonPanel(panelName);
        buttonPanel.setBackground(color);
        return buttonPanel;
    }


    protected JPanel theListButtonPanel(String panelName) {
        // Buttons are appended to the base toolbar; their listeners call the no-argument
        // L1PPressed and L2PPressed, which export and import, unlike the String overloads that
        // open details or a new entry.
        JPanel buttonPanel = super.theListButtonPanel(panelName);

            if (systemType == 0) {
                // Move Up appears only in system type 0 and for a desktop with full functionality;
                // a null desktop skips it.
                if ((desktop != null) && (desktop.getFullFunctionality())) {


                    JButton lUp = new JButton();
                    Utils.specifyButton(this,  lUp , 25,25, "smallArrowUP.gif", "ci.gif", "ci.gif");
                    lUp.setToolTipText("Move Up");
                    lUp.addActionListener (new AListener(this, panelName) {
                    public void actionPerformed(ActionEvent e) {
                        parent.LUpPPressed();
                   }} );
                    buttonPanel.add(lUp,null);

                }
            }

            JButton lExport = new JButton();
            Utils.specifyButtonScaled(this,  lExport , 27,27, "ic_report.png", "ci.gif", "ci.gif",8);
            lExport.setToolTipText(PropNames.getS("bt_export_table"));
            lExport.addActionListener (new AListener(this, panelName) {
                      public void actionPerformed(ActionEvent e) {
                        parent.L1PPressed();
                    }} );
            buttonPanel.add(lExport,null);

            JButton lImport = new JButton();
            Utils.specifyButtonScaled(this,  lImport , 27,27, "ic_import_icon.png", "ci.gif", "ci.gif",4);
            lImport.setToolTipText(PropNames.getS("bt_import_table"));
            lImport.addActionListener (new AListener(this, panelName) {
                      public void actionPerformed(ActionEvent e) {
                        parent.L2PPressed();
                    }} );
            buttonPanel.add(lImport,null);
            buttonPanel.setBackground(color);

        return buttonPanel;
    }

    Color color = new Color(100,100,100);
    void stickTheNote() {
         // Expects a Name in dtaHPlannerEntry; its upper-cased text becomes the sticker title and
         // Description its body.
         String title   = ((String)dtaHPlannerEntry.get("Name")).toUpperCase();
         String note = (String)dtaHPlannerEntry.get("Description");
         noteSticker noteSticker = new noteSticker(title,  note);
         noteSticker.setLocation(100,100);
         noteSticker.setVisible(true);
    }

    public void LUpPPressed()   {
        // Opens the month view through the organizerDesktop singleton, not through the desktop
        // field.
        organizerDesktop.getInstance().openMonth();
    }

    public void L1PPressed()   {
        // Export and import both work on the PlannerEntry table in Utils.calendarDir.
        exportPressed("PlannerEntry", Utils.calendarDir);
    }

    public void L2PPressed()   {
       importPressed("PlannerEntry", Utils.calendarDir);
    }

 protected void init()  {
        printButton = true;
    //images
     blueIcon = new ImageIcon(Utils.getImage( "bullet_square_blue.png", this));
    redIcon = new ImageIcon(Utils.getImage( "bullet_square_red.png", this));
    greenIcon = new ImageIcon(Utils.getImage( "bullet_square_green.png", this));
    yellowIcon = new ImageIcon(Utils.getImage( "bullet_square_yellow.png", this));


     //some names for the entry fields
     feildLHPlannerEntry = new Hashtable(organizerNoteCStr.length);
     dtaHPlannerEntry = new Hashtable(organizerNoteAStr.length);
     feildLHPlannerEntryDetails = new Hashtable(organizerNoteCStr.length);

    organizerNote = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt  , feildLHPlannerEntry,
	                                organizerNoteSlStr, organizerNoteDfStr, "PlannerEntry", 0, false, null);


    organizerJobsPlannerDetails = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt  , feildLHPlannerEntryDetails,
	                                organizerNoteSlStr, organizerNoteDfStr, "Planner", 0, true, null);


    noteListButtonPanel = theListButtonPanel("Planner");
    noteDetailButtonPanel = thePanelButtonPanel("Planner", true);
    // Prepares dtaHPlannerEntry from the configured attribute names so init1 can fill both forms
    // from it.
    Utils.initDataSet(this.organizerNoteAStr,  this.dtaHPlannerEntry);
    }

    protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
        return super.theLinkedPanelButtonPanel(panelName,type);
    }

    protected void A2PPressed(String panelName) {
        // The key "Comment " includes a trailing space and has to match the caption stored in the
        // field map exactly.
        Mailer.runMailerD(((JTextField)feildLHPlannerEntryDetails.get("Comment ")).getText(), ((JTextArea)feildLHPlannerEntryDetails.get(
                "Description")).getText(), "Email");
    }
    protected void savePPressed(String panelName) {
        String sqlWhere = "  ";
        // Fewer than four tabs on the new-entry pane means this entry has not been saved from it
        // yet, so this branch writes a new row; setupTabs then adds three tabs, the count reaches
        // four and later saves take the update branch.
        if ((panelName.equals("PlannerEntry"))  &&  (organizerNote.getTabCount() < 4))  {
              configureAttr.writeTextUToDB("PlannerEntry" , organizerNoteAStr, organizerNoteCStr,
                                        feildLHPlannerEntry , sqlWhere, null, this.recordId, false, true);

               Hashtable data = new Hashtable();
               data.put("ENTRY",new String());
               // The new row's ID is taken as the highest Record_ID in the table, so this relies
               // on IDs rising with each insert.
               String sql = "SELECT MAX(Record_ID) AS ENTRY FROM PlannerEntry ";
               useDB uDB =  useDB.getInstance(Utils.dbName);
               uDB.selectUnique(sql,data);
               this.recordId = (String)data.get("ENTRY");

               setupTabs(this.recordId, 0);
                theNotePanel.entryId = recordId;
    }

    else  {
        // Updates the row whose Record_ID is the list's selected entryId, using whichever form
        // matches panelName.
        sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId+ " ";
        configureAttr.writeTextUToDB("PlannerEntry" , organizerNoteAStr, organizerNoteCStr,
                                        panelName.equals("PlannerEntry") ? feildLHPlannerEntry : feildLHPlannerEntryDetails , sqlWhere, null, theNotePanel.entryId, false, false);
        refreshTheLists(panelName);
          showTheList(panelName);
    }
 }

    protected void L1PPressed(String panelName) {
    displayDetails(panelName);
    }

    protected void L2PPressed(String panelName) {
    displayNew(panelName);
    }

    protected void L3PPressed(String panelName) {
          // Only the "Planner" panel deletes; any panel name still refreshes the list and resets
          // the ID column width.
          if (panelName.equals("Planner")) {
           String sqlWhere = "Record_ID";
           configureAttr.deleteFromDB("PlannerEntry" , sqlWhere,  theNotePanel.entryId);
           }
          refreshTheLists(panelName);
          theNotePanel.setupColumnWidth("Record ID", 0);
    }
    protected  void A1PPressed(String panelName) {
          // Returns from a form to the list without writing anything.
          showTheList(panelName);
    }
    protected void showTheList(String panelName) {
        hideShow(organizerNoteL, organizerJobsPlannerDetails, organizerNote, theNotePanel);
        theNotePanel.setupColumnWidth("Record ID", 0);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }
    protected void displayDetails(String name) {
    // A missing or empty selection falls through to an empty new-entry form.
    if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) {
                hideShow(organizerNoteL, theNotePanel, organizerNote, organizerJobsPlannerDetails);
                downloadUniqueRecord("Record_ID", theNotePanel.entryId, "PlannerEntry", dtaHPlannerEntry);
                fillTheDataS(feildLHPlannerEntryDetails, dtaHPlannerEntry, organizerNoteNameVal);

                noteListButtonPanel.setVisible(false);
                noteDetailButtonPanel.setVisible(true);
                SimpleDateFormat df = Utils.simpleDateFormat;
                df.format(new Date());

               // Tabs go from the highest index down; removing index 1 first would shift the rest
               // so that index 3 no longer exists.
               if (organizerJobsPlannerDetails.getTabCount() == 4) {
                    organizerJobsPlannerDetails.remove(3);
                    organizerJobsPlannerDetails.remove(2);
                    organizerJobsPlannerDetails.remove(1);
                }

               setupTabs(theNotePanel.entryId, 1);
    }
    else
        displayNew(name);
}

 protected void setupTabs(String recordId, int type) {
       // Both panes are cut back to their first tab before new tabs are added, so tabs from an
       // earlier record are not stacked.
       if (organizerJobsPlannerDetails.getTabCount() == 4 ) {
            organizerJobsPlannerDetails.remove(3);
            organizerJobsPlannerDetails.remove(2);
            organizerJobsPlannerDetails.remove(1);
        }
        if (organizerNote.getTabCount() == 4) {
            organizerNote.remove(3);
            organizerNote.remove(2);
            organizerNote.remove(1);
        }

        // The same FilePanel goes into whichever pane gets the tabs; Swing moves a component to
        // its newest parent, so it shows in one pane at a time.
        filePanel.initRecords("PlannerFiles",  recordId);
        // Type 1 fills the detail pane opened from the list; any other type fills the new-entry
        // pane after its first save.
        if (type == 1) {

            organizerJobsPlannerDetails.addTab("", redIcon, new OrganizerPlannerDetailsJob(recordId, this));
            organizerJobsPlannerDetails.addTab("", greenIcon, new organizerNoteDetailsJob(recordId, this));
            organizerJobsPlannerDetails.addTab("", yellowIcon, filePanel);
        }
        else{
          organizerNote.addTab("", redIcon, new OrganizerPlannerDetailsJob(recordId, this));
            organizerNote.addTab("", greenIcon, new organizerNoteDetailsJob(recordId, this));
            organizerNote.addTab("", yellowIcon, filePanel);
            }

  }

 public void displayNew(String name) {
            hideShow(organizerNoteL, theNotePanel, organizerJobsPlannerDetails, organizerNote);
                noteListButtonPanel.setVisible(false);
                noteDetailButtonPanel.setVisible(true);
                // Only the new-entry fields are cleared; dropping its extra tabs brings its count
                // under four so the next save inserts.
                resetFieldsToEmpty(feildLHPlannerEntry);
                if (organizerJobsPlannerDetails.getTabCount() == 4) {
                    organizerJobsPlannerDetails.remove(3);
                    organizerJobsPlannerDetails.remove(2);
                    organizerJobsPlannerDetails.remove(1);
                }
                if (organizerNote.getTabCount() == 4) {
                    organizerNote.remove(3);
                    organizerNote.remove(2);
                    organizerNote.remove(1);
                }
  }

 public void refreshTheLists(String panelName) {
        // Both panel names share the one list; the rebuilt model also becomes the data source for
        // the diary report in L4PPressed.
        if (( panelName.equals("PlannerEntry")) || ( panelName.equals("Planner")) )	{
         String sql = listSql;
         oraganizerPlannerEntryTableModel = new oraganizerPlannerEntryTableModel(sql);
         theNotePanel.sorter = new TableSorter(oraganizerPlannerEntryTableModel);
         theNotePanel.refreshTheList() ;
     }
    }

  protected void L4PPressed(String panelName)
  {
        try  {
            String name = "diaryReportB";
            SimpleDateFormat df = Utils.simpleDateFormat;
            Date date1;
            // With no recordId the report covers today; otherwise recordId has to parse with
            // Utils.simpleDateFormat, and a ParseException is caught below so no report is shown.
            if ((recordId == null ) || (recordId.length() == 0)) {
                date1 = new Date();
            }
            else
                date1 = df.parse(recordId);
            SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
            String rec =df1.format(date1);
            // getYear returns the year minus 1900 and goes to prepareCalDays as is; getMonth
            // counts from 0 and indexes calendarPane.months directly.
            int year = date1.getYear();
            int month = date1.getMonth();
            String monthS = calendarPane.months[month].toUpperCase();

            // Values and names are pipe-separated strings handed together to fillReport, the
            // formatted date leading the names.
            String parValues = " |"+monthS +"|"+ calendarPane.prepareCalDays(year,month);
            String parNames = rec+ "| | |";

            processReport.setReportFileName(name);

            String reportName = Utils.reportPath + name + ".jasper";
            File ff = new File(reportName);
            // The report is compiled only when its .jasper file is missing; an existing file is
            // reused.
            if (!ff.exists()) processReport.compile();
            processReport.fillReport(parNames, parValues, oraganizerPlannerEntryTableModel);

           // The list is rebuilt from listSql after the report has been filled from the current
           // model.
           refreshTheLists("PlannerEntry");
            reportName = Utils.reportPath + name + ".jrprint";
            try {   vViewer.viewReport(reportName,false,false); }
            catch (Exception ex) { ex.printStackTrace();}

       }
      catch (Exception ex) { ex.printStackTrace(); }

     }



    protected void A4PPressed(String panelName) {
         // Prints the record currently loaded in dtaHPlannerEntry with the detailsReport layout.
         printDetailsR("detailsReport", this.organizerNoteAStr, null, dtaHPlannerEntry);
    }
}
