/*
 * Shows the notes stored in the OrganizerSimpleNote table as a list and switches between that
 * list, a form for a new note, and a tabbed editor for one existing note. Each constructor runs
 * init(), which builds both forms, their field tables and the button panels, and then init1(),
 * which builds the list and uses those panels. Picking a row stores its record id in
 * theNotePanel.entryId, which the detail view, save and delete all read. A record's values pass
 * through dtaHOrganizerNote: it is downloaded by record id and then copied into the detail form's
 * components. Buttons reach the L*PPressed and A*PPressed handlers, which save, delete, export,
 * import, mail and build reports.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.organizer.organizerDesktopI;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

/**
 * <p>Description: displays the details of the Organizer Simple Note. Allows
 * addition and editing of Simple Notes.</p>
 */


public class organizerSimpleNoteDetailsJob extends TheDetailsPane
{
  protected Vector feildLVOrganizerNote = new Vector();
  /**
   * Input components of the two forms, filled by the panel builders in init():
   * feildLHOrganizerNote for the new-note form and feildLHOrganizerNoteDetails for the detail tab.
   * A2PPressed casts the "Note" entry to JTextArea.
   */
  protected Hashtable feildLHOrganizerNote, feildLHOrganizerNoteDetails;
  /**
   * Values of the current record keyed by attribute name. initDataSet seeds it in init(),
   * downloadUniqueRecord overwrites it for the selected note, and stickTheNote and A4PPressed read
   * from it.
   */
  protected Hashtable dtaHOrganizerNote;
  /**
   * The list pane; its entryId holds the id of the row last picked, or null or empty when none is
   * picked.
   */
  theListPane  theNotePanel = null;

  /**
   * The Move Up button is added only while this is 0 and a desktop with full functionality is
   * present.
   */
  public static int systemType = 0;
  public static int typeA =1;
  JPanel organizerNote; 
  JTabbedPane organizerSimpleNoteDetails;
  JPanel organizerNoteL;
  JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;
  private FilePanel filePanel;

  /**
   * Loaded once per class from configureAttr and shared by every instance. The caption, type,
   * selection and default arrays are always passed together to the panel builders.
   */
  public static String[] organizerNoteCStr = configureAttr.
      getDetCaptionsS("Organizer Simple Notes", "Organizer Simple Notes");
  static String[] organizerNoteTypeInt = configureAttr.
      getDTypeS("Organizer Simple Notes", "Organizer Simple Notes");

  /**
   * Attribute names. They seed dtaHOrganizerNote and name the columns that writeTextUToDB and
   * printDetailsR use.
   */
  public static String[] organizerNoteAStr = configureAttr.
      getDetAttrsS("OrganizerSimpleNote", "Organizer Simple Notes");
  static String[] organizerNoteDfStr = configureAttr.
     getDDefaultsS("Organizer Simple Notes", "Organizer Simple Notes");
  static String[] organizerNoteSlStr = configureAttr.
      getDSelectionS("Organizer Simple Notes", "Organizer Simple Notes");
  static Hashtable organizerNoteNameVal = configureAttr.
      getAttrData("Organizer Simple Notes", "Organizer Simple Notes");

  protected  String dbName = Utils.dbName;

  TableSorter noteSorter = null;
  String theRecordId = new String();
  organizerDesktopI  desktop;
  organizerSimpleNoteTableModel organizerSimpleNoteTableModel;

  public organizerSimpleNoteDetailsJob(String recordId, String  action,
                                            Object  parent, organizerDesktopI desktop)
  {
    super(recordId, parent);
    
    // Set before init(), because theListButtonPanel, which init() calls, writes theRecordId into
    // its label.
    theRecordId = recordId;
    this.desktop = desktop;
    // Must run before init1, which changes the visibility of the button panels created here and
    // fills the field tables built here.
    init();

    // For example, a recordId of "12" selects WHERE Record_ID='12'. A null id lists every note
    // without any ordering.
    String sql = "SELECT * FROM OrganizerSimpleNote " +
                                   "WHERE Record_ID='" + recordId + "' ";
    if (recordId == null)
      sql = "SELECT * FROM OrganizerSimpleNote ";

    init1(sql);
  }

  public organizerSimpleNoteDetailsJob(String recordId, String  action,
                                           Object  parent)
  {
    // With no desktop, theListButtonPanel leaves out the Move Up button.
    this( recordId, action, parent, null );
  }

  /**
   * Same as the four-argument constructor, except that a null id lists all notes sorted by
   * Record_ID.
   */
  public organizerSimpleNoteDetailsJob(String recordId,
                                            Object  parent, organizerDesktopI desktop)
  {
    super(recordId, parent);
    theRecordId = recordId;
    this.desktop = desktop;
    init();

    String sql = "SELECT * FROM OrganizerSimpleNote " +
                                   "WHERE Record_ID='" + recordId + "' ";
    if (recordId == null)
      sql = "SELECT * FROM OrganizerSimpleNote "+
           "ORDER BY Record_ID";

    init1(sql);
  }

  /**
   * Built as the three-argument constructor would be with a null record id and no desktop.
   */
  public organizerSimpleNoteDetailsJob(String recordId, Object  parent)
  {
     this( null, parent, null );
  }


 /**
  * Builds a query for the notes of one planner entry, sorted by Date_. For example, "5" gives "...
  * WHERE PLANNERENTRY_ID=5  ORDER BY Date_".
  */
 String setSql(String recordId)
 {
  String sql =
        " SELECT * FROM OrganizerSimpleNote "+
        "WHERE PLANNERENTRY_ID="+recordId+ " ";

  sql +=  " ORDER BY Date_"   ;
  return sql;
  }


   /**
    * Creates the list model from sql, wraps it in a list pane with custom row handling and
    * rendering, and embeds it. Then it fills both forms from dtaHOrganizerNote.
    */
   void init1(String sql)
   {

    organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);

    theNotePanel  =
      new theListPane(organizerSimpleNoteTableModel)
      {
          protected void setupBottomMargin()
          {
              bottomMargin.setLayout(new FlowLayout());
              bottomMargin.setBackground(new Color(100, 100, 100));
              bottomMargin.add(new JLabel("         "));
          }
          protected void runChildCommand(String in, String name)
          {
                    // The row command is split on '#' and only the first part is kept. For
                    // example, "17#Memo" sets entryId to "17" and then opens the detail view.
                    String id[] = in.split("#");
                    entryId = id[0];
                    organizerSimpleNoteDetailsJob.this.displayDetails("Note");
          }

          protected  JTable createTable(TableSorter sorter)
          {
              JTable table = new renderedTable(sorter)
              {
                  public void updateRenderers()
                  {
                      // The four arrays are index-aligned. Entry 2, for example, pairs a red
                      // background with white text and the value "Priority".
                      Color[] color =  {new Color(180,205,140), Color.ORANGE, Color.RED, new Color(180,180,205)};
                      Color[] fcolor =  {Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
                      String[] vals = {"","Important", "Priority", "Calendar"};
                      TableColumnModel colModel = getColumnModel();

                      // Every column gets its own renderer instance, built from the same arrays.
                      for (int i = 0; i < colModel.getColumnCount(); i++){
                          TableColumn column = colModel.getColumn(i);
                          // set the renderer for the column
                          column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 4, 1, vals));
                      }
                  }
              };
              return table;
          }
      };

    // The "Record ID" column is set to width 0 here, and again in showTheList and L3PPressed after
    // the list changes.
    theNotePanel.setupColumnWidth("Record ID", 0);

    organizerNoteL =
      setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Note");

    Utils.getImage( "background.gif", this);

    theNotePanel.setVisible(true);

    noteListButtonPanel.setVisible(true);
    noteListButtonPanel.setBackground(color);
    noteDetailButtonPanel.setVisible(false);
    noteDetailButtonPanel.setBackground(color);

    // At this point both forms are filled from the values seeded by initDataSet, because no record
    // has been downloaded yet.
    fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
    fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

    add(organizerNoteL,  BorderLayout.CENTER );

   }

  /**
   * Builds three tabs with icons and empty titles: the scrolled form (with the linked-panel
   * buttons on top when panelName is non-null), a full editor pane, and the file panel. filePanel
   * is assigned here, and displayDetails relies on it.
   */
  protected JTabbedPane setupLPanelKTab(String[] labels, String[]types, Hashtable textLabel, String[] selection, String[] defStrings,
                                  String panelName, int btType,
                                      boolean showDate, Component image)
   {
       JTabbedPane tp = new JTabbedPane(JTabbedPane.BOTTOM);
       JPanel p = new JPanel(new BorderLayout());
       p.setPreferredSize(new Dimension(getWidth()-5, getWidth()-5));
       if (panelName != null)
          p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
       JScrollPane  sp = setupPanelK(labels, types, textLabel, selection, defStrings, showDate, image);
       p.add(sp, BorderLayout.CENTER);
       ImageIcon ii = new ImageIcon( Utils.getImage( "bullet_square_blue.png", this));
       ImageIcon ii1 = new ImageIcon( Utils.getImage( "bullet_square_red.png", this));
       ImageIcon ii2 = new ImageIcon( Utils.getImage( "bullet_square_green.png", this));
       tp.addTab("", ii, p);
       tp.addTab("", ii1, new EditorPaneFull("", 0));
       filePanel = new FilePanel();
       tp.addTab("", ii2, filePanel);
       return tp;
   }

   protected JPanel theListButtonPanel0(String panelName)
   {
     // The only difference from theListButtonPanel1 is that printButton is set to true before the
     // base panel is built.
     printButton = true;
     JPanel buttonPanel = super.theListButtonPanel(panelName);

     buttonPanel.setBackground(color);
     return buttonPanel;
   }

   protected JPanel theListButtonPanel1(String panelName)
   {
     JPanel buttonPanel = super.theListButtonPanel(panelName);

     buttonPanel.setBackground(color);
     return buttonPanel;
   }

   /**
    * Adds to the base panel an optional Move Up button, export and import buttons, and a white
    * label showing theRecordId. Each listener calls the no-argument handler on its parent.
    */
   protected JPanel theListButtonPanel(String panelName)
  {
    JPanel buttonPanel = super.theListButtonPanel(panelName);

    if ( systemType == 0 && desktop != null  && desktop.getFullFunctionality() )
    {
      final JButton lUp = new JButton();
      Utils.specifyButton(this,  lUp, 25  , 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
      lUp.setToolTipText("Move Up");
      lUp.addActionListener(new TheDetailsPane.AListener(this, panelName)
      {
        public void actionPerformed(ActionEvent e)
        {
          parent.LUpPPressed();
        }
      });
      buttonPanel.add (lUp, null
      );
    }

    final JButton lExport = new JButton();
    Utils.specifyButtonScaled(this,  lExport, 27  , 27, "ic_report.png", "ci.gif", "ci.gif", 8);
    lExport.setToolTipText(PropNames.getS("bt_export_table"));
    lExport.addActionListener(new TheDetailsPane.AListener(this, panelName)
    {
    public void actionPerformed(ActionEvent e)
    {
      // Calls the no-argument L1PPressed, which exports. The L1PPressed(String) overload opens the
      // details view instead.
      parent.L1PPressed();
    }
    });
    buttonPanel.add (lExport, null
    );

    final JButton lImport = new JButton();
    Utils.specifyButtonScaled(this,  lImport, 27  , 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
    lImport.setToolTipText(PropNames.getS("bt_import_table"));
    lImport.addActionListener(new TheDetailsPane.AListener(this, panelName)
    {
    public void actionPerformed(ActionEvent e)
    {
      parent.L2PPressed();
    }
    });
    buttonPanel.add (lImport, null
    );

    JLabel dateLabel = new JLabel();
    dateLabel.setForeground(Color.WHITE);
    dateLabel.setText("             "+ theRecordId);
    buttonPanel.add(dateLabel, null);
    buttonPanel.setBackground(color);
  return buttonPanel;
  }

 /**
  * The same gray that init1 uses for the list's bottom margin. All the button panels here are set
  * to it.
  */
 Color color =  new Color(100, 100 , 100);

  /**
   * Opens a sticker at (100,100) titled with the upper-cased Comment_ value and showing the Note
   * value of the current record.
   */
  void stickTheNote()
  {
    String title =((String)dtaHOrganizerNote.get("Comment_")).toUpperCase();
    String note =(String)dtaHOrganizerNote.get("Note") ;
    noteSticker noteSticker1 = new noteSticker(title, note);
    noteSticker1.setLocation(100,100);
    noteSticker1.setVisible(true);
  }

   public void LUpPPressed()
   {
        organizerDesktop.getInstance().openMonth();
   }

   public void L1PPressed()
   {
     // Export and import both work on the OrganizerSimpleNote table in the calendar directory.
     exportPressed("OrganizerSimpleNote", Utils.calendarDir);
   }

    public void L2PPressed()
   {
     importPressed("OrganizerSimpleNote", Utils.calendarDir );
   }

  /**
   * Sizes the field tables from the caption array and the data table from the attribute array. It
   * then builds the "OrganizerNote" new-note form, the "Note" detail tabs and both button panels,
   * and seeds the record values.
   */
  protected void init()
  {
    printButton = true;

    feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
    dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);

    feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);

    organizerNote =
        setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote ,
                organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);

    organizerSimpleNoteDetails =
            setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNoteDetails,
                            organizerNoteSlStr, organizerNoteDfStr, "Note", 0, true, null);

    noteListButtonPanel    = theListButtonPanel("Note");
    noteDetailButtonPanel = thePanelButtonPanel("Note", true);

    Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
  }

  protected JPanel theLinkedPanelButtonPanel(String panelName, int type)
  {

     return super.theLinkedPanelButtonPanel(panelName, type);
  }

  /**
   * Passes the text of the detail form's "Comment " field, the text of its "Note" area, and "Note"
   * to the mailer. Both entries must be of the cast types.
   */
  protected void A2PPressed(String panelName)
  {
    Mailer.runMailerD(
        ( (JTextField) feildLHOrganizerNoteDetails.get("Comment ")).getText(),
        ( (JTextArea) feildLHOrganizerNoteDetails.get("Note")).getText(),
        "Note");
  }

  /**
   * "OrganizerNote" writes the new-note form with no WHERE clause. "Note" writes the detail form
   * for the selected entry: an entryId of 17 gives " WHERE Record_ID=17 ". Either way the list is
   * reloaded and shown again.
   */
  protected void savePPressed(String panelName)
  {
    if (
        panelName.equals("OrganizerNote"))
    {
      configureAttr.
          writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr,
                         feildLHOrganizerNote, null, null, null, false, true);
    }
    else if (panelName.equals("Note"))
    {
      String sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
      configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr,
                                   feildLHOrganizerNoteDetails, sqlWhere, recordId,
                                   theNotePanel.entryId, false, false);
    }
    refreshTheLists(panelName);
    showTheList(panelName);
  }

  protected void L1PPressed(String panelName)
  {
  displayDetails(panelName);
  }

  protected void L2PPressed(String panelName)
  {
    displayNew(panelName);
  }

  /**
   * Only the "Note" panel deletes, and it deletes the selected entryId. The list is reloaded for
   * any panel name.
   */
  protected void L3PPressed(String panelName)
  {
    if (
        panelName.equals("Note"))
    {
      configureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID", theNotePanel.entryId);
    }
    refreshTheLists(panelName);
    theNotePanel.setupColumnWidth("Record ID", 0);
  }

  protected void A1PPressed(String panelName)
  {
     showTheList(panelName);
  }

  protected void showTheList(String panelName)
  {
    hideShow( organizerNoteL, organizerSimpleNoteDetails, organizerNote, theNotePanel);
    theNotePanel.setupColumnWidth("Record ID", 0);
    noteListButtonPanel.setVisible(true);
    noteDetailButtonPanel.setVisible(false);
  }

  /**
   * Downloads the selected record into dtaHOrganizerNote, copies it into the detail form, swaps
   * which button panel is shown, and loads the NoteFiles rows for that id into the file tab.
   */
  protected void displayDetails(String name)
  {
    if (       // a note is selected in the list: show it, otherwise start a new one
       this.theNotePanel.entryId != null && this.theNotePanel.entryId.length() > 0)
    {
      hideShow( organizerNoteL, theNotePanel, organizerNote, organizerSimpleNoteDetails);
      this.downloadUniqueRecord("Record_ID",
                                this.theNotePanel.entryId, "OrganizerSimpleNote", dtaHOrganizerNote);
      fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
      noteListButtonPanel.setVisible(false);
      noteDetailButtonPanel.setVisible(true);
      filePanel.initRecords("NoteFiles", this.theNotePanel.entryId);
    }
   else displayNew(name);
  }

  /**
   * Clears only the new-note form's fields. The detail form keeps whatever it last showed.
   */
  public void displayNew(String name)
  {
    hideShow( organizerNoteL, theNotePanel, organizerSimpleNoteDetails, organizerNote);
    noteListButtonPanel.setVisible(false);
    noteDetailButtonPanel.setVisible(true);
    resetFieldsToEmpty(feildLHOrganizerNote);
  }


 /**
  * For either panel name, builds a fresh model listing all notes by Record_ID and gives the list
  * pane a new sorter over it. Any other name does nothing.
  */
 protected void refreshTheLists(String panelName)
  {
      if ( panelName.equals("OrganizerNote") || panelName.equals("Note"))
     {
      String sql =
       "SELECT * FROM OrganizerSimpleNote "+
        " ORDER BY Record_ID";
        organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
        theNotePanel.sorter =  new TableSorter(organizerSimpleNoteTableModel);
        theNotePanel.refreshTheList();
     }
  }

  /**
   * Builds the "diaryReportC" report. this.recordId must parse with Utils.simpleDateFormat; if it
   * does not, or any later step fails, an error dialog appears. Failures in the viewer alone are
   * only printed.
   */
  protected void L4PPressed(String panelName)
  {
    try{
      String name  = "diaryReportC";
     
      SimpleDateFormat df= Utils.simpleDateFormat;
      Date date1 = df.parse(this.recordId);
      // The long month and weekday patterns give full names, such as "March" and "Friday".
      SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");

       String  rec = df1.format(date1);

       // Date.getYear is years since 1900 and getMonth runs from 0 to 11, so month can index
       // calendarPane.months directly.
       int year = date1.getYear();
       int month = date1.getMonth();
       String monthS = calendarPane.months[month].toUpperCase();
       // Parameter values and names are passed as pipe-separated strings. parNames carries the
       // formatted date followed by blank slots.
       String parValues = " |"+monthS+"|"+calendarPane.prepareCalDays(year, month);
       String parNames = rec+"| | |";
       
       processReport.setReportFileName(name);
       String reportName = Utils.reportPath+name+".jasper";

      File ff = new File(reportName);

      // The report is compiled only when its .jasper file is missing, so an existing compiled file
      // is reused.
      if (!ff.exists())
            processReport.compile();

      processReport.fillReport(parNames, parValues, this.organizerSimpleNoteTableModel);
      refreshTheLists("OrganizerNote");
      reportName = Utils.reportPath+name+".jrprint";
	  try{
		vViewer.viewReport(reportName, false, false);
 	  }catch(Exception ex)
	  {
		ex.printStackTrace();
	  }
    }catch( Exception ex)
	{
		ex.printStackTrace();
		JOptionPane.showMessageDialog(this, "The report could not be produced: " + ex.getMessage(),
		                              "Report", JOptionPane.ERROR_MESSAGE);
	}

 
  }

  /**
   * Prints the details report from the current record's values, using the attribute names.
   */
  protected void A4PPressed(String panelName)
  {
      printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
  }

}
