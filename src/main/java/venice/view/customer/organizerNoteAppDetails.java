/*
 * Shows the appointments stored in OrganizerNoteApps for one date value (the record id) as a
 * sortable list, with a new-entry form and a details form that swap with the list inside one
 * embedded panel. The constructor calls init to build both forms and their button bars, then wraps
 * the list, forms and bars together; a list click sets the list pane's entryId and opens the
 * details form. Saving writes the form back to OrganizerNoteApps and also copies the appointment
 * into OrganizerNotes and, when a client id is present, into OrdCustomerAction. Both forms look up
 * their Swing components by caption through the two field hashtables.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.organizer.organizerNoteDetails;
import venice.view.theListPane;

public class organizerNoteAppDetails extends TheDetailsPane {

    protected Vector feildLVOrganizerNoteApp = new Vector();
    /**
     * Caption to component map for the new-entry form; the client chooser's listener always writes
     * the email into this map's Client Email field.
     */
    public Hashtable feildLHOrganizerNoteApp;
    /**
     * Caption to component map for the details form; A2PPressed and the NoteApp branch of
     * savePPressed read from it.
     */
    public Hashtable feildLHOrganizerNoteAppDetails;
    /**
     * Attribute to value map for one record: Utils.initDataSet seeds it, displayDetails overwrites
     * it and A4PPressed prints it.
     */
    protected Hashtable dtaHOrganizerNoteApp;
    /**
     * Surname to client id, filled by insertClientData; a repeated surname keeps the id of the
     * last client listed under it.
     */
    protected Hashtable<String,String> clientData = new Hashtable<String,String>();

    /**
     * Shared by every instance and by organizerNoteAppTableModel: any nonzero value hides the
     * Staff field in both forms and drops the Staff list column.
     */
    public static int completeType = 0;

    theListPane theNoteAppPanel = null;
    JPanel organizerNoteApp;
    JPanel organizerNoteAppDetails;
    /**
     * View state: 0 for the list, 1 for the details form, 2 for the new-entry form, set by
     * showTheList, displayDetails and displayNew.
     */
    public int showDetails = 0;

    JPanel organizerNoteAppL;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;

    static String[] organizerCStr = {"Time",
    "Client",
    "Client Email" };

    /**
     * Loaded once when the class initializes, so every instance shares these configured captions,
     * types, attributes, defaults and selections.
     */
    static String[] organizerNoteAppCStr = configureAttr.
            getDetCaptionsS("Organizer",
            "Organizer NoteApps");
    static String[] organizerNoteAppTypeInt = configureAttr.
            getDTypeS("Organizer",
            "Organizer NoteApps");
    static String[] organizerNoteAppAStr = configureAttr.
            getDetAttrsS("OrganizerNoteApps",
            "Organizer NoteApps");
    static String[] organizerNoteAppDfStr = configureAttr.
            getDDefaultsS("Organizer",
            "Organizer NoteApps");
    static String[] organizerNoteAppSlStr = configureAttr.
            getDSelectionS("Organizer",
            "Organizer NoteApps");
    static Hashtable organizerNoteAppNameVal = configureAttr.
            getAttrData("Organizer",
            "Organizer NoteApps");

    protected String dbName = Utils.dbName;

    TableSorter noteSorter = null;
    /**
     * Assigned before init runs, so theListButtonPanel can print it in the list button bar.
     */
    String theRecordId = new String();

  public organizerNoteAppDetails( String recordId, Object parent ) {
    super( recordId, parent );

    printButton = true;
    theRecordId = recordId;
    // init must come before the panel assembly below, because it creates the forms and button bars
    // that setupListEmbedPanel receives.
    init();

    // The record id is matched against Date_, so the list holds every appointment stored for that
    // date, earliest Time_ first.
    String sql = "SELECT * FROM OrganizerNoteApps WHERE Date_=\'"+recordId+"\'"+" ORDER BY Time_";
    theNoteAppPanel = new theListPane( new organizerNoteAppTableModel(sql) ) {
          protected void runChildCommand(String in,String name) {
            // Only the text before the first '#' is taken as the row's Record_ID; an input with no
            // '#' is used whole.
            String[] id = in.split("#");
            entryId = id[0];
            organizerNoteAppDetails.this.displayDetails( "NoteApp" );
          }
    }; // List of appointment  ...

    // A width of 0 keeps the key columns in the model but out of view; showTheList and L3PPressed
    // repeat these two calls.
    theNoteAppPanel.setupColumnWidth( "Record ID" , 0 );
    theNoteAppPanel.setupColumnWidth( "Date " , 0 );

    organizerNoteAppL = setupListEmbedPanel(theNoteAppPanel,organizerNoteAppDetails,organizerNoteApp,noteListButtonPanel,noteDetailButtonPanel,"NoteApp");

    // Starts in list mode, with the list bar shown and the details bar hidden.
    theNoteAppPanel.setVisible( true );
    noteListButtonPanel.setVisible(true);
    noteListButtonPanel.setBackground(new Color(150,150,150) );
    noteDetailButtonPanel.setVisible(false);

    // Both forms start from the record table seeded in init, so they show the initialized values
    // before any row is opened.
    fillTheDataS(feildLHOrganizerNoteApp,dtaHOrganizerNoteApp,organizerNoteAppNameVal);
    fillTheDataS(feildLHOrganizerNoteAppDetails,dtaHOrganizerNoteApp,organizerNoteAppNameVal);

    add(organizerNoteAppL, BorderLayout.CENTER);
    // Uses the same test as organizerNoteAppTableModel, which skips the Staff column.
    if( ! (completeType == 0) ) {
        setFieldInvisible( "Staff",feildLHOrganizerNoteApp);
        setFieldInvisible( "Staff",feildLHOrganizerNoteAppDetails);
    }

  }
// --------------------------------------------------------------------------
//  Initialize ...
// --------------------------------------------------------------------------
  protected void init() {
    // Sized from the configured caption and attribute counts; setupPanel fills the field maps as
    // it creates components.
    feildLHOrganizerNoteApp = new Hashtable(organizerNoteAppCStr.length);
    dtaHOrganizerNoteApp = new Hashtable(organizerNoteAppAStr.length);
    feildLHOrganizerNoteAppDetails = new Hashtable(organizerNoteAppCStr.length);

    // These slots belong to a static array, so the HIDDEN defaults persist for every later
    // instance and both forms built below receive them; the array needs at least seven entries.
    organizerNoteAppDfStr[2]="HIDDEN";
    organizerNoteAppDfStr[3]="HIDDEN";
    organizerNoteAppDfStr[5]="HIDDEN";
    organizerNoteAppDfStr[6]="HIDDEN";

    // OrganizerNoteApp names the new-entry form and NoteApp the details form; savePPressed
    // branches on these same names.
    organizerNoteApp = setupAPanel(organizerNoteAppCStr,organizerNoteAppTypeInt,feildLHOrganizerNoteApp,organizerNoteAppSlStr,organizerNoteAppDfStr,"OrganizerNoteApp",true);
    organizerNoteAppDetails = setupLPanel(organizerNoteAppCStr,organizerNoteAppTypeInt,feildLHOrganizerNoteAppDetails,organizerNoteAppSlStr,organizerNoteAppDfStr,"NoteApp",0);

    noteListButtonPanel = theListButtonPanel("NoteApp");
    noteDetailButtonPanel = thePanelButtonPanel("NoteApp",true);

    // Seeds the record table with the configured attributes before the constructor fills both
    // forms from it.
    Utils.initDataSet(organizerNoteAppAStr,dtaHOrganizerNoteApp);

  }
// --------------------------------------------------------------------------
//  Set-up details panel ...
// --------------------------------------------------------------------------
    protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection, String[] defStrings,String panelName, boolean btType ) {
        // Builds a form panel with the button bar on top when panelName is given and the
        // scrollable fields in the centre.
        JPanel p = new JPanel(new BorderLayout());
        p.setPreferredSize(new Dimension(this.getWidth()-5,this.getWidth()-5));
        if( panelName != null ) p.add(thePanelButtonPanel(panelName, btType),BorderLayout.NORTH);
        String[] labelsS = getTableCaptions(labels);
        JScrollPane sp = setupPanel(labels,labelsS, types,textLabel,selection,defStrings);
        sp.getViewport().setBackground(Color.white);
        p.add(sp, BorderLayout.CENTER);
        return p;
    }
// --------------------------------------------------------------------------
//  Prepares scrollPanel and panel with the fields ...
//  take captions ...
// --------------------------------------------------------------------------
  protected JScrollPane setupPanel( String[] labels, String[] labelsS, String [] types, Hashtable textLabel, String[] selection, String[] defStrings ) {
    JPanel p = new JPanel();
    p. setLayout(new LabeledPairLayout());
    p.setBorder( new EmptyBorder(10, 0 , 10, 0) );
    // The loop stops at the first null label, so the captions array must contain a null entry or
    // indexing runs past its end.
    for( int i = 0; labels[i] != null; i++ ) {
           String labelS = labels[i];
            // The Client caption gets a combo box of client surnames, keyed by the raw caption;
            // every other caption goes to setupTextLabel, and its type string must parse as an
            // integer.
            if( labelS.equals("Client") ) {
                JComboBox chooser = new JComboBox();
                JLabel labelField = new JLabel(labelS);
                insertClientData( chooser );
                chooser.setBackground(Color.white);
                textLabel.put(labelS, chooser);
                p.add(labelField, "label");
                p.add(chooser, "field");
            }
            else
               setupTextLabel(p,null,null,labels[i],labelsS[i],defStrings[i],textLabel,Integer.valueOf(types[i]).intValue(),selection[i]);
    }
    JScrollPane ret = new JScrollPane( p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    ret.getViewport().setBackground(Color.white);
    return ret;
  }

    void insertClientData( JComboBox chooser ) {

        // SURNAME and ID come back as parallel vectors, so the ID vector must be at least as long
        // as SURNAME.
        Hashtable<String,Vector<String>> data= clientTableModel.downloadClientData();
        Vector<String> entries = data.get("SURNAME");
        Vector<String> idV = data.get("ID");
        for( int i = 0; i < entries.size(); i++ ) {
            String entry = entries.get(i);
            String idS = idV.get(i);
            chooser.addItem(entry);
            // remember the client id for the surname shown in the chooser
            if( entry != null && idS != null ) clientData.put(entry, idS);
        }

        // A final copy lets the anonymous listener refer to the chooser.
        final JComboBox finalChooser=chooser;
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // On each selection the surname is mapped back to an id, that client's row is
                // downloaded, and its EMAIL goes into the new-entry form's Client Email field,
                // whichever form owns this chooser.
                String val = (finalChooser.getSelectedItem()).toString();
                String idS = clientData.get(val);
                Hashtable<String,String> data = clientTableModel.downloadClientData(idS);
                System.out.println(data.toString());
                String emailS = data.get("EMAIL");
                JTextField emailTB = (JTextField)feildLHOrganizerNoteApp.get("Client Email");
                emailTB. setText( emailS );
            }
        } );



    }


// --------------------------------------------------------------------------
//  Buttons ...
// --------------------------------------------------------------------------
  protected JPanel theListButtonPanel(String panelName) {
        // Adds export and import buttons and a date label to the standard list bar from the
        // superclass.
        JPanel buttonPanel = super.theListButtonPanel(panelName);

        JButton lExport = new JButton();
        Utils.specifyButton(this,lExport,25,25,"smallExport.gif","ci.gif","ci.gif");
        lExport.setToolTipText( PropNames.getS("bt_export_table") );
        // The listener calls the no-argument L1PPressed on its parent; in this class that exports
        // OrdCustomerAction into Utils.calendarDir, and the import button below does the same
        // through L2PPressed.
        lExport.addActionListener(new AListener(this,panelName) {
            public void actionPerformed(ActionEvent e) {
                parent.L1PPressed();
            }
        });
        buttonPanel.add( lExport, null);

        JButton lImport = new JButton();
        Utils.specifyButton(this,lImport,25,25,"smallImport.gif","ci.gif","ci.gif");
        lImport.setToolTipText( PropNames.getS("bt_import_table") );
        lImport.addActionListener(new AListener(this,panelName) {
            public void actionPerformed(ActionEvent e) {
                parent.L2PPressed();
            }
        });
        buttonPanel.add( lImport, null);

        JLabel dateLabel = new JLabel();
        dateLabel.setForeground(Color.white);

        // The leading spaces set the record id apart from the buttons; it shows in white on the
        // grey bar set in the constructor.
        dateLabel.setText("             "+this.theRecordId);

        buttonPanel.add(dateLabel,null);

    return buttonPanel;
  }

// --------------------------------------------------------------------------
//   Buttons ...
  protected void A2PPressed(String panelName) {
      // Reads only the details form; with no selection, String.valueOf turns the client into the
      // text null.
      Mailer.runMailer(((JTextField)feildLHOrganizerNoteAppDetails.get("Client Email")).getText(), String.valueOf(((JComboBox)feildLHOrganizerNoteAppDetails.get("Client")).getSelectedItem())  );
  } // E-Mail
  protected void savePPressed(String panelName) {

    // By default every OrganizerNoteApps row of this date is targeted; the NoteApp branch narrows
    // this to one Record_ID.
    String sqlWhere = " WHERE Date_=\'"+recordId+"\' ";

    // Saving the new-entry form writes under the date, then copies the appointment into the notes
    // and customer-action tables.
    if( panelName.equals("OrganizerNoteApp" ) ) {
        SimpleDateFormat df = Utils.simpleDateFormat;
        df.format(new Date());
        configureAttr.writeTextUToDB("OrganizerNoteApps",organizerNoteAppAStr,organizerNoteAppCStr,feildLHOrganizerNoteApp,sqlWhere,recordId,recordId,false,true);
        registerAppointment( feildLHOrganizerNoteApp, recordId );
    }
    else if( panelName.equals("NoteApp" ) ) {
        // Record_ID is compared unquoted, so entryId must be the numeric id taken from the list
        // row.
        sqlWhere = " WHERE Record_ID="+this.theNoteAppPanel.entryId+" ";
        configureAttr.writeTextUToDB("OrganizerNoteApps",organizerNoteAppAStr,organizerNoteAppCStr,feildLHOrganizerNoteAppDetails,sqlWhere,recordId,theNoteAppPanel.entryId,false,false);
        registerAppointment( feildLHOrganizerNoteAppDetails, recordId );
    }
    // Whichever branch ran, the list is rebuilt and the view returns to list mode.
    refreshTheLists(panelName);
    showTheList(panelName);
  }
// -- Complete entry in Appointment list ( For Details ) --

  static void registerAppointment( Hashtable in, String recordId ) {
      // With an empty date nothing is written, not even the customer action.
      if( recordId == null || recordId.length() == 0 ) return;
      Hashtable data=new Hashtable();
      Hashtable fields = in;
      String[] attr; String[] attr0 = { "Date_" };
      // The column list is Date_ followed by the note attributes of organizerNoteDetails.
      attr = configureAttr.mergeArrays(attr0,organizerNoteDetails.organizerNoteAStr);
      data.put( "Date_", recordId);
      // The form must hold a JTextField under the caption with a trailing space; a missing key or
      // another component type throws here, and the same holds for Client ID, Client, Venue and
      // Comments below.
      String timeS = ((JTextField)fields.get("Time ")).getText();
      // A blank time is stored as 00.00 in both Time_Start and Time_End, and the note row is then
      // matched on that value.
      if( timeS == null || timeS.length() == 0 ) timeS = "00.00";
      data.put( "Time_Start", timeS);
      data.put( "Time_End", timeS);
      data.put( "Action_", "Task");
      String clientId = ((JTextField)fields.get("Client ID")).getText();
      // Stores the selected surname followed by " : Appointment".
      data.put( "Comment_", 
              (((JComboBox)fields.get("Client")).getSelectedItem())
                  +" : Appointment" );
      data.put( "Memo", "Venue: "+ (((JTextField)fields.get("Venue")).getText()));
      data.put( "Note", (((JTextArea)fields.get("Comments")).getText()));
      // Replaces the Task value put above, so the stored Action_ is Appointment.
      data.put( "Action_", "Appointment");

      // Matches on date and start time, each quoted through sqlLiteral; a time of 10.30 gives
      // Time_Start='10.30'.
      configureAttr.writeTextUToDB("OrganizerNotes",attr,data," WHERE Date_=\'"+sqlLiteral(recordId)+"\' AND "+" Time_Start=\'"+
        sqlLiteral(timeS) +"\'" );
      // Passes the Client ID text, which may be empty, in which case registerAppointmentC writes
      // nothing.
      registerAppointmentC( in, recordId, clientId );
  }

  private static String sqlLiteral( String value ) {
      // Doubles each single quote so the value stays one SQL string literal, e.g. O'Hara becomes
      // O''Hara; null is returned as is and concatenates as the text null.
      return value == null ? null : value.replace("'", "''");
  }

static void registerAppointmentC( Hashtable in, String recordId, String clientId ) {
      // Both a date and a client id are required, otherwise nothing is written.
      if( recordId == null || recordId.length() == 0 ) return;
      if( clientId == null || clientId.length() == 0 ) return;

    Hashtable data=new Hashtable();
      Hashtable fields = in;
      String[] attr; String[] attr0 = { "Customer_ID" };
      // The columns are Customer_ID followed by CustomerDetails.customerActAStr.
      attr = configureAttr.mergeArrays(attr0,CustomerDetails.customerActAStr);

      String dateS = recordId;
      // Unlike registerAppointment, this uses the raw time, so a blank field gives the comment
      // "Appointment at " with nothing after it.
      String timeS = ((JTextField)fields.get("Time ")).getText();

      data.put( "Customer_ID", clientId);
      data.put( "Action_Type", "Appintment");
      data.put( "Action_Start_Date", dateS);
      data.put( "Action_End_Date", dateS);
      data.put( "Comments", "Appointment at "+timeS);
      // Status is read from the form's Status component through getFieldData.
      String status = configureAttr.getFieldData( fields.get("Status") );
      data.put( "Status", status  );
      // The row is selected by Customer_ID alone, with the id quoted through sqlLiteral.
      configureAttr.writeTextUToDB("OrdCustomerAction",attr,data," WHERE Customer_ID=\'"+sqlLiteral(clientId)+"\' ");
    }


//===U Exports/Import
  protected void L1PPressed(String panelName) {
    // With a panel name, L1 and L2 open the details or new-entry form; the no-argument overloads
    // below export and import OrdCustomerAction instead.
    displayDetails( panelName );
  }
  protected void L2PPressed(String panelName) {
    displayNew( panelName );
  }
  public void L1PPressed() { exportPressed( "OrdCustomerAction", Utils.calendarDir ); }
  public void L2PPressed() { importPressed( "OrdCustomerAction", Utils.calendarDir ); }
  protected void L4PPressed(String panelName) {
     // Prints the loaded list under a title that ends in the record id.
     printListR( this.theNoteAppPanel, "organizerNotesAppListReport", "Appointments : "+this.recordId );
  }
  protected void A4PPressed(String panelName) {
     // Prints whatever dtaHOrganizerNoteApp holds: the initialized values, or the last record that
     // displayDetails downloaded.
     printDetailsR("detailsReport", organizerNoteAppAStr,null,dtaHOrganizerNoteApp);
  }
  protected void L3PPressed(String panelName) {
    // Only the NoteApp list deletes, by the selected row's Record_ID; other names only refresh.
    if( panelName.equals("NoteApp") )
      configureAttr.deleteFromDB( "OrganizerNoteApps", "Record_ID",  this.theNoteAppPanel.entryId );
    refreshTheLists(panelName);
      // Hides the key columns again once the list is rebuilt.
      this.theNoteAppPanel.setupColumnWidth( "Record ID" , 0 );
      this.theNoteAppPanel.setupColumnWidth( "Date " , 0 );
  }

  protected void A1PPressed(String panelName) {
    showTheList( panelName );
  }
// showTheList
  protected void showTheList(String panelName)  {
    this.hideShow(organizerNoteAppL,organizerNoteAppDetails,organizerNoteApp,theNoteAppPanel);
    this.theNoteAppPanel.setupColumnWidth( "Record ID" , 0 );
    this.theNoteAppPanel.setupColumnWidth( "Date " , 0 );
    noteListButtonPanel.setVisible(true);
    noteDetailButtonPanel.setVisible(false);
    showDetails = 0;
  }
// displayDetails
  protected void displayDetails(String name )   {
    // With no row selected, a details request falls back to an empty new-entry form.
    if (this.theNoteAppPanel.entryId == null || this.theNoteAppPanel.entryId.length() <= 0) {
      displayNew(name);
      return;
    }
    hideShow(organizerNoteAppL,theNoteAppPanel,organizerNoteApp,organizerNoteAppDetails);

    // Loads the selected row into the shared record table, then copies it into the details form
    // fields.
    downloadUniqueRecord("Record_ID",this.theNoteAppPanel.entryId,"OrganizerNoteApps",dtaHOrganizerNoteApp);
    fillTheDataS(feildLHOrganizerNoteAppDetails,dtaHOrganizerNoteApp, organizerNoteAppNameVal);

    noteListButtonPanel.setVisible(false);
    noteDetailButtonPanel.setVisible(true);
    showDetails = 1;
  }
// displayNew
  protected void displayNew(String name )   {

    hideShow(organizerNoteAppL,theNoteAppPanel,organizerNoteAppDetails,organizerNoteApp);
    noteListButtonPanel.setVisible(false);
    noteDetailButtonPanel.setVisible(true);
    showDetails = 2;
  }

  protected void refreshTheLists(String panelName) {

    // Other panel names leave the list unchanged.
    if( panelName.equals("OrganizerNoteApp") || panelName.equals("NoteApp") ) {
            String sql = "SELECT * FROM OrganizerNoteApps WHERE Date_=\'"+recordId+"\'"+" ORDER BY Time_";
            // A fresh model reruns the date query, and the new sorter replaces the old one before
            // the list pane redraws.
            this.theNoteAppPanel.sorter = new TableSorter(new organizerNoteAppTableModel(sql));
            this.theNoteAppPanel.refreshTheList();
    }
  }
}
