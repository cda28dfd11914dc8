/*
 * Shows and edits one client row of OrdClient in a tabbed dialog. A new client gets only the
 * details tab, while a saved one also gets tabs for actions, documents, notes, linked emails and
 * any extra configured tabs. init builds the widget maps (field name to editor) and value maps
 * (column name to value) that every other method reads and writes, and setupTabs loads the row and
 * copies it into the widgets. The action and note tabs each swap between a list, a new-entry form
 * and an edit form, and button callbacks route by a panel name string: "Action", "CustomerAct",
 * "Note", "CustomerNote" or "Client". Saving writes the widgets back through configureAttr, then
 * reloads the embedded list and the parent list.
 */
package venice.view.customer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.config.configDetailsClient;
import venice.view.configureAttr;
import venice.view.organizer.mailListPane;
import venice.view.organizer.mailReceiveTableModel;
import venice.view.organizer.mailSendTableModel;
import venice.view.renderedTable;
import venice.view.theListPane;

/**
 * Each tab keeps its state as a widget map, a value map and static configuration arrays, all
 * created in init before any tab is shown.
 */
public class ClientDetails extends TheDetails {

 // customer tab stuff
 protected Vector feildLVClient = new Vector();
 /**
  * Editor widgets of the details tab, looked up by field name such as "Surname" or "Send_Email";
  * filled by setupAPanel in init.
  */
 protected Hashtable feildLHClient;
 /**
  * Column values of the loaded OrdClient row keyed by column name such as "Email" or "Surname";
  * seeded by Utils.initDataSet and overwritten by downloadTheData.
  */
 protected Hashtable dtaHClient;

 // action tab stuff
 protected Vector feildLVClientAct = new Vector();
 /**
  * Two widget maps built from the same action captions, one for the new-entry form (customerAct)
  * and one for the edit form (customerActDetails), so both hold the same keys.
  */
 protected Hashtable feildLHClientAct, feildLHClientActDetails;
 /**
  * Values of the action row shown in the edit form; replaced each time displayDetails("Action")
  * downloads a row.
  */
 protected Hashtable dtaHClientAct;

 // note tab stuf
 protected Vector feildLVClientNote = new Vector();
 /**
  * The note counterparts of the action maps: one widget map for the new-entry form and one for the
  * edit form.
  */
 protected Hashtable feildLHClientNote, feildLHClientNoteDetails;
 /**
  * Values of the note row shown in the edit form; replaced by each displayDetails("Note").
  */
 protected Hashtable dtaHClientNote;

 // auxillary stuff
 theListPane theActPanel = null;
 theListPane theNotePanel = null;
 /**
  * Set only by createIncomingMailList and createOutgoingMailList.
  */
 JScrollPane theIncomingMail = null;
 JScrollPane theOutgoingMail = null;

 /**
  * customerActL and customerNoteL are the tab containers that hold a list, a new-entry form and an
  * edit form, and TheDetailsPane.hideShow switches which one is visible.
  */
 JPanel customer, customerAct, customerActDetails, customerNote, customerNoteDetails,
 customerActL, customerNoteL;
 /**
  * List buttons show while the list is visible and detail buttons show while a form is; every view
  * switch toggles each pair together.
  */
 JPanel actionListButtonPanel = null, actionDetailButtonPanel = null;
 JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;

 notesDetails notesDetails;

 /**
  * Loaded once when the class loads. The caption, type, selection and default arrays are passed
  * together to setupAPanel, and customerAStr lists the OrdClient attributes that are written on
  * save.
  */
 static String[] customerCStr = configureAttr.getDetCaptionsS("Client", "Client Details");
 static String[] customerTypeInt = configureAttr.getDTypeS("Client", "Client Details");
 public static String[] customerAStr = configureAttr.getDetAttrsS("OrdClient");
 static String[] customerDfStr = configureAttr.getDDefaultsS("Client", "Client Details");
 static String[] customerSlStr = configureAttr.getDSelectionS("Client", "Client Details");
 static Hashtable customerNameVal = configureAttr.getAttrData("Client", "Client Details");

 /**
  * The same configuration set for the "Customer Action" forms, stored in OrdCustomerAction.
  */
 static String[] customerActCStr = configureAttr.getDetCaptionsS("Customer", "Customer Action");
 static String[] customerActTypeInt = configureAttr.getDTypeS("Customer", "Customer Action");
 static String[] customerActAStr = configureAttr.getDetAttrsS("OrdCustomerAction", "Customer Action");
 static String[] customerActDfStr = configureAttr.getDDefaultsS("Customer", "Customer Action");
 static String[] customerActSlStr = configureAttr.getDSelectionS("Customer", "Customer Action");
 static Hashtable customerActNameVal = configureAttr.getAttrData("Customer", "Customer Action");

 /**
  * The same configuration set for the "Customer Notes" forms, stored in OrdCustomerNotes.
  */
 static String[] customerNoteCStr = configureAttr.getDetCaptionsS("Customer", "Customer Notes");
 static String[] customerNoteTypeInt = configureAttr.getDTypeS("Customer", "Customer Notes");
 static String[] customerNoteAStr = configureAttr.getDetAttrsS("OrdCustomerNotes", "Customer Notes");
 static String[] customerNoteDfStr = configureAttr.getDDefaultsS("Customer", "Customer Notes");
 static String[] customerNoteSlStr = configureAttr.getDSelectionS("Customer", "Customer Notes");
 static Hashtable customerNoteNameVal = configureAttr.getAttrData("Customer", "Customer Notes");

 /**
  * Adds extra configured tabs for a saved client; stays null if its constructor throws, which
  * reportPressed checks.
  */
 configDetailsClient configDetailsClient;

 protected String dbName = Utils.dbName;

 // order action list
 TableSorter actSorter = null;
 TableSorter noteSorter = null;
 /**
  * The note model currently shown. It is replaced on each note refresh and passed to the report so
  * the printout includes the notes.
  */
 customerNoteTableModel customerNoteTableModel;
 mailReceiveTableModel mailReceiveTableModel;
 mailSendTableModel mailSendTableModel;

 /**
  * Constructor class
  */
 public ClientDetails(JFrame f, Object parent) {
  // recordId is not assigned here, so any id comes from the superclass; sTableName and init must
  // both run before the details tab can be added.
  super("Client", parent, true);
  sTableName = "OrdClient";
  // init creates feildLHClient and the customer panel, which the calls below use.
  init();
  boolean oldRecord = false;
  // A null or empty id means a new client, which gets only the details tab because the other tabs
  // query by Customer_ID.
  if (recordId != null && recordId.length() > 0) {
   oldRecord = true;
  }

  // by default, not send email form a symbol
  setFieldInvisible("Send_Email", feildLHClient);

  String detailsS = PropNames.getS("bt_details");
  ((JTabbedPane) tabs).addTab(detailsS, customer);

  if (oldRecord) {
   // setupTabs downloads the row into dtaHClient, so it must come before fillTheDataS copies those
   // values into the widgets.
   setupTabs();
   fillTheDataS(feildLHClient, dtaHClient, customerNameVal);
  }

  // Surname is the same field that savePressedA checks before saving.
  setMandatoryFields("Surname", feildLHClient);
 }

 /**
  * Build head of the panel
  */
 @Override
 protected JPanel theHeadPanelMain(Image image, Color color) {

  // The main head panel
  JPanel thePanel = new JPanel(new VerticalFlowLayout());
  // The image and color arguments are not used; the header is always a white panel with one bold
  // caption.
  thePanel.setBackground(Color.WHITE);

  String jabelS = PropNames.getS("bt_contact_c");
  JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  panel.setBackground(Color.WHITE);
  // Padding of 30 pixels above and 60 to the left pushes the caption away from the corner.
  panel.setBorder(new EmptyBorder(30, 60, 10, 10));
  Font font = new Font("Areal", Font.BOLD, 14);
  JLabel label = new JLabel(jabelS);
  label.setFont(font);
  panel.add(label);
  thePanel.add(panel);
  // A blank label serves as vertical spacing below the caption.
  thePanel.add((new JLabel("    ")));

  return thePanel;
 }

 /**
  * Prepares for creation of panels
  */
 void setupTabs() {
  // The row must be loaded first, because setupLinkedEmails reads "Email" from dtaHClient.
  downloadTheData(recordId);

  // The action table
  String sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + recordId + "'";
  // runChildCommand receives a row string whose first '#'-separated part is the Record_ID; for
  // example "42#..." sets entryId to "42" and opens the edit form.
  theActPanel = new theListPane(new customerActTableModel(sql)) {
   public void runChildCommand(String in, String name) {
    String[] id = in.split("#");
    entryId = id[0];
    ClientDetails.this.displayDetails("Action");
   }

   // column renderer and header captions
   protected JTable createTable(TableSorter sorter) {
    // The captured sorter lets updateRenderers ask ClientDetails for header captions that match
    // the table's columns.
    final TableSorter sorterS = sorter;
    return new renderedTable(sorter) {
     public void updateRenderers() {
      // for specific rows/ columns
      Color fc = new Color(200, 200, 205);
      Color fcolor = Color.BLACK;
      TableColumnModel colModel = getColumnModel();
      for (int i = 0; i < colModel.getColumnCount(); i++) {
       TableColumn column = colModel.getColumn(i);
       // The same LineCellRenderer, with black text and a light grey colour, is installed on every
       // column.
       column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, fc, 2));
      }

      // specify header
      Vector<String> captions = ClientDetails.this.getTableCaptionsList(sorterS);
      // When no caption list comes back, the model's own headers stay. Otherwise the i-th caption
      // goes to the i-th column, so the list must not have more entries than there are columns.
      if (captions != null) {
       for (int i = 0; i < captions.size(); i++) {
        String caption = captions.get(i);
        getTableHeader().getColumnModel().getColumn(i).setHeaderValue(caption);
       }
      }
     }

    };
   }

  };
  // Combines the list, both forms and both button panels into the action tab under the name
  // "Action", and starts in list view.
  customerActL = setupListEmbedPanel(theActPanel, customerActDetails, customerAct, actionListButtonPanel, actionDetailButtonPanel, "Action");
  theActPanel.setVisible(true);
  actionListButtonPanel.setVisible(true);
  actionDetailButtonPanel.setVisible(false);

  // The note table
  sql = "SELECT * FROM OrdCustomerNotes WHERE Customer_ID='" + recordId + "'";
  // Kept in a field so reportPressed can pass the note model to the report.
  customerNoteTableModel = new customerNoteTableModel(sql);
  theNotePanel = new theListPane(customerNoteTableModel) {
   public void runChildCommand(String in, String name) {
    String[] id = in.split("#");
    entryId = id[0];
    ClientDetails.this.displayDetails("Note");
   }

  };
  customerNoteL = setupListEmbedPanel(theNotePanel, customerNoteDetails, customerNote, noteListButtonPanel, noteDetailButtonPanel, "Note");
  theNotePanel.setVisible(true);
  noteListButtonPanel.setVisible(true);
  noteDetailButtonPanel.setVisible(false);

  // fill details data
  fillTheDataS(feildLHClientNote, dtaHClientNote, customerNoteNameVal);
  fillTheDataS(feildLHClientAct, dtaHClientAct, customerActNameVal);
  fillTheDataS(feildLHClientNoteDetails, dtaHClientNote, customerNoteNameVal);
  fillTheDataS(feildLHClientActDetails, dtaHClientAct, customerActNameVal);

  // tab captions from the PropNames resource file
  String documentS = PropNames.getS("bt_documents");
  // Tabs are added in this order: actions, documents, notes, then emails, then any configured
  // tabs.
  String actionsS = PropNames.getS("bt_actions");
  String notesS = PropNames.getS("bt_email_broadcast");

  ((JTabbedPane) tabs).addTab(actionsS, customerActL);
  ((JTabbedPane) tabs).addTab(documentS, creteContactNote());
  ((JTabbedPane) tabs).addTab(notesS, customerNoteL);
  setupLinkedEmails();
  
  // specific details
  try {
   // Any exception is ignored. The field then stays null and the report adds no configured
   // attributes.
   configDetailsClient = new configDetailsClient(tabs, recordId);
  } catch (Exception ee) {
  }

 }

 /**
  * The panel to addentries
  */
 public JPanel creteContactNote() {
  // The documents tab is tied to this client's recordId, so it is only built from setupTabs.
  return new organizerContactNoteDetails(recordId, this);
 }

 /**
  * Runs internal details
  */
 public void runChildCommand(String in, String runChildCommandName) {

  // email sent from this panel
  if (runChildCommandName != null && runChildCommandName.equalsIgnoreCase("client")) {
   // Callbacks named "client" come from this dialog's own mail action and are ignored.
   return;
  }

  // run an email sending procedure
  String[] id = in.split("#");
  if (id.length > 1) {
   String address = id[1];
   Mailer mailer = Mailer.getInstance();
   Mailer.runMailer(address, runChildCommandName);
   mailer.runChildCommand(in, runChildCommandName);
  }

 }

 /**
  * Run corespondence
  */
 void setupLinkedEmails() {
  // The two bottom tabs have empty titles, so only these icons tell the incoming list apart from
  // the outgoing one.
  ImageIcon ii2 = new ImageIcon(Utils.getImage("bullet_square_yellow.png", this));
  ImageIcon ii3 = new ImageIcon(Utils.getImage("bullet_square_green.png", this));
  JTabbedPane emails = new JTabbedPane(JTabbedPane.BOTTOM);
  String emailAddress = (String) dtaHClient.get("Email");
  // Without an email address on the client, no Emails tab is added.
  if (emailAddress != null && emailAddress.length() > 0) {
   // quotes doubled so the address stays a literal
   String safeAddress = emailAddress.replace("'", "''");
   // The surrounding % wildcards in LIKE match any Email value that contains the address. Both
   // filters are the same, so only the last mailListPane argument (0 or 1) separates incoming mail
   // from outgoing.
   String sql0 = "Email LIKE '%" + safeAddress + "%'  ";
   String sql1 = " Email LIKE '%" + safeAddress + "%' ";
   mailListPane incoming = new mailListPane("", sql0, this, 0);
   mailListPane outgoing = new mailListPane("", sql1, this, 1);
   emails.addTab("", ii2, incoming);
   emails.addTab("", ii3, outgoing);
   ((JTabbedPane) tabs).addTab("Emails", null, emails);
  }
 }

 /**
  * Initializes data and field hashtables
  */
 protected void init() {
  // Details panel
  feildLHClient = new Hashtable(customerCStr.length);
  // Each map starts sized to the length of its configuration array.
  dtaHClient = new Hashtable(customerAStr.length);
  // The panel name "Client" is the one savePPressed matches for the details tab.
  customer = setupAPanel(customerCStr, customerTypeInt, feildLHClient, customerSlStr, customerDfStr, "Client", false);

  // Action details panel
  feildLHClientAct = new Hashtable(customerActCStr.length);
  dtaHClientAct = new Hashtable(customerActAStr.length);
  feildLHClientActDetails = new Hashtable(customerActCStr.length);
  // Two forms are built from one configuration. "CustomerAct" inserts a new action for this
  // client, and "Action" updates the selected row by Record_ID in savePPressed.
  customerAct = setupAPanel1(customerActCStr, customerActTypeInt, feildLHClientAct, customerActSlStr, customerActDfStr, "CustomerAct", true);
  customerActDetails = setupAPanel1(customerActCStr, customerActTypeInt, feildLHClientActDetails, customerActSlStr, customerActDfStr, "Action", true);
  // Button panels are tied to the name "Action", so their callbacks arrive with that panel name.
  actionListButtonPanel = theListButtonPanel("Action");
  actionDetailButtonPanel = thePanelButtonPanel("Action", true);

  // Note details panel
  feildLHClientNote = new Hashtable(customerNoteCStr.length);
  dtaHClientNote = new Hashtable(customerNoteAStr.length);
  feildLHClientNoteDetails = new Hashtable(customerNoteCStr.length);
  // The note forms follow the same split: "CustomerNote" inserts and "Note" edits the selected
  // row.
  customerNote = setupAPanel1(customerNoteCStr, customerNoteTypeInt, feildLHClientNote, customerNoteSlStr, customerNoteDfStr, "CustomerNote", true);
  customerNoteDetails = setupAPanel1(customerNoteCStr, customerNoteTypeInt, feildLHClientNoteDetails, customerNoteSlStr, customerNoteDfStr, "Note", true);
  noteListButtonPanel = theListButtonPanel("Note");
  noteDetailButtonPanel = thePanelButtonPanel("Note", true);

  // Seeds each value map with the attribute names from its array, so later get calls find the keys
  // before any download.
  Utils.initDataSet(customerAStr, dtaHClient);
  Utils.initDataSet(customerNoteAStr, dtaHClientNote);
  Utils.initDataSet(customerActAStr, dtaHClientAct);
 }

 /**
  * Download data for a specific client
  */
 protected void downloadTheData(String ClientId) {
  // Loads the OrdClient row whose ID equals ClientId into dtaHClient.
  downloadUniqueRecord("ID", ClientId, "OrdClient", dtaHClient);
 }

 /**
  * Saving into DB
  */
 public String savePressedA() {

  String sqlWhere = "";
  String recordId = null;

  // chack mandatory fields
  Vector mandtoryFields = new Vector();
  // Returns null when Surname is empty, and savePPressed treats null as a stopped save.
  mandtoryFields.add("Surname");
  if (!checkMandatoryFields(mandtoryFields, feildLHClient)) {
   return recordId;
  }

  if (recordId != null) {
   sqlWhere = " WHERE ID='" + recordId + "' ";
   // Insert, update or cancel record
   configureAttr.writeTextUToDB("OrdClient", customerAStr, customerCStr, feildLHClient, sqlWhere, null, recordId, true, false, 0);
  } // INserting new data
  else {
   // For an insert, REFERENCE_ID is appended to the attribute list before writing.
   String[] customerAStr = configureAttr.mergeArrays(ClientDetails.customerAStr, new String[]{"REFERENCE_ID", null});
   String[] customerCStr = configureAttr.mergeArrays(ClientDetails.customerAStr, new String[]{"REFERENCE_ID", null});
   sqlWhere = "";
   configureAttr.writeTextUToDB("OrdClient", customerAStr, customerCStr, feildLHClient, sqlWhere, null, null, true, false);

   // get the new rec id
   String sql = "SELECT MAX(ID) FROM OrdClient";
   // The new id is read back as MAX(ID) after the insert, taking the first value of the result
   // set.
   Vector data = new Vector();
   useDB.getInstance(Utils.dbName);
   useDB.selectSet(sql, data);
   recordId = (String) data.elementAt(0);
  }

  return recordId;
 }

 /**
  * Saving into DB for a specific tab/ panel
  */
 protected void savePPressed(String panelName) {
  // First save of a new client: the row is inserted, then the other tabs are built now that an id
  // exists. panelName is not used on this path.
  if (recordId == null) {
   recordId = savePressedA();
   // Null here means the mandatory-field check failed, so nothing else happens.
   if (recordId == null) {
    return;
   }
   setupTabs();

   // list refresh
   refreshList();
   return;
  }

  // sql part
  String sqlWhere = " WHERE Customer_ID='" + recordId + "' ";

  // Actions
  if (panelName.equals("CustomerAct")) {
   // A new action is written for this client with Customer_ID set to recordId.
   configureAttr.writeTextUToDB("OrdCustomerAction", customerActAStr, customerActCStr, feildLHClientAct, sqlWhere, recordId, recordId, false, true);

   // regisetr to diary the appointment
   String name = configureAttr.getFieldData(feildLHClient.get("Surname"));
   // The client's surname, read from its widget, is passed along when the action is registered as
   // an appointment.
   CustomerDetails.registerAppointment(feildLHClientAct, recordId, name);
  } else if (panelName.equals("Action")) {
   // Editing an existing action matches on the selected row's Record_ID, which is placed in the
   // SQL without quotes.
   sqlWhere = " WHERE Record_ID=" + theActPanel.entryId + " ";
   configureAttr.writeTextUToDB("OrdCustomerAction", customerActAStr, customerActCStr, feildLHClientActDetails, sqlWhere, recordId, theActPanel.entryId, true, false);
  } // Notes
  else if (panelName.equals("CustomerNote")) {
   // A new note is written for this client with Customer_ID set to recordId.
   configureAttr.writeTextUToDB("OrdCustomerNotes", customerNoteAStr, customerNoteCStr, feildLHClientNote, sqlWhere, recordId, recordId, false, true);
  } else if (panelName.equals("Note")) {
   // An edited note is updated by the selected row's Record_ID.
   sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";
   configureAttr.writeTextUToDB("OrdCustomerNotes", customerNoteAStr, customerNoteCStr, feildLHClientNoteDetails, sqlWhere, recordId, theNotePanel.entryId, true, false);
  } // Details
  else if (panelName.equals("Client")) {
   // The details tab updates the client row by ID, then refreshes the parent list.
   if (recordId != null) {
    sqlWhere = " WHERE ID='" + recordId + "' ";
    // Insert, update or cancel record
    configureAttr.writeTextUToDB("OrdClient", customerAStr, customerCStr, feildLHClient, sqlWhere, null, recordId, true, false, 0);
   } // INserting new data
   else {
    String[] customerAStr = configureAttr.mergeArrays(ClientDetails.customerAStr, new String[]{"REFERENCE_ID", null});
    String[] customerCStr = configureAttr.mergeArrays(ClientDetails.customerAStr, new String[]{"REFERENCE_ID", null});
    sqlWhere = "";
    configureAttr.writeTextUToDB("OrdClient", customerAStr, customerCStr, feildLHClient, sqlWhere, null, null, true, false);
   }

   // list refresh
   refreshList();
  }
  // For "Client" neither helper matches a branch, so after a details save only the parent list
  // refresh applies.
  refreshTheLists(panelName);
  showTheList(panelName);
 }

 /**
  * Speciffic layout of the Details dialogue
  */
 @Override
 protected GridBagLayout specifyHeadLayout() {
  // Two blank labels on each side act only as spacers in the head layout.
  Vector lableList = new Vector();
  Vector fieldList = new Vector();

  // create layout manager for head panel
  lableList.add(new JLabel("      "));
  lableList.add(new JLabel("      "));

  fieldList.add(new JLabel("      "));
  fieldList.add(new JLabel("      "));
  return specifyHeadLayout(lableList, fieldList);
 }

 /**
  * Head details
  */
 protected JPanel theHeadPanel() {
  // Head panel
  JPanel thePanel = new JPanel(new BorderLayout());

  // Nulls are enough here because theHeadPanelMain does not use its arguments.
  JPanel headPanel = theHeadPanelMain(null, null);
  thePanel.add(headPanel, BorderLayout.CENTER);

  return thePanel;
 }

 /**
  * Refreshes parent list
  */
 protected void refreshList() {
  // The parent type is chosen from its fully qualified class name, so a name such as
  // venice.view.customer.ClientPane takes the first branch. A parent whose name contains neither
  // "Pane" nor "List" is not refreshed.
  if (theParent.getClass().getName().indexOf("Pane") > 0) {
   ((ClientPane) theParent).docList.refreshTheList("");
  } else if (theParent.getClass().getName().indexOf("List") > 0) {
   ((clientList) theParent).refreshTheList("");
  }
 }

 /**
  * Reporting facilities
  */
 public void reportPressed() {
  // For printing client details
  parNames = "Title|Client ID|Name|Surname|Title|Address|City|State|Postcode|Country|Phone|Mobile|Fax|Email|Comment|";
  // parNames and parValues are paired by position between '|' separators, so "Client " pairs with
  // "Title" and each value sits under its caption. A missing key is concatenated as the text
  // "null".
  parValues = "Client |"
   + (String) dtaHClient.get("ID") + "|"
   + (String) dtaHClient.get("Name") + "|"
   + (String) dtaHClient.get("Surname") + "|"
   + (String) dtaHClient.get("Title") + "|"
   + (String) dtaHClient.get("Address") + "|"
   + (String) dtaHClient.get("City") + "|"
   + (String) dtaHClient.get("State") + "|"
   + (String) dtaHClient.get("Postcode") + "|"
   + (String) dtaHClient.get("Country") + "|"
   + (String) dtaHClient.get("Phone") + "|"
   + (String) dtaHClient.get("Mobile") + "|"
   + (String) dtaHClient.get("Fax") + "|"
   + (String) dtaHClient.get("Email") + "|"
   + (String) dtaHClient.get("Comment") + "|";

  // Configured attributes are appended to both strings after fillReportData fills attrNames and
  // attrVals, which keeps the pairs aligned.
  if (configDetailsClient != null) {
   configDetailsClient.fillReportData();
   parNames += configDetailsClient.attrNames;
   parValues += configDetailsClient.attrVals;
  }

  super.reportPressedR("clientDetailsReport", customerNoteTableModel);
 }

 /**
  * Display details for a specific panel
  */
 protected void L1PPressed(String panelName) {
  // Opens the edit form of the selected row, or the new-entry form when nothing is selected.
  displayDetails(panelName);
 }

 /**
  * Adds details for a specific panel
  */
 protected void L2PPressed(String panelName) {
  // Opens the empty new-entry form without loading any row.
  displayNew(panelName);
 }

 /**
  * Deletes details for a specific panel
  */
 protected void L3PPressed(String panelName) {
  // Deletes the selected row by Record_ID. Any other panel name deletes nothing, but the list is
  // still refreshed and shown.
  if (panelName.equals("Action")) {
   configureAttr.deleteFromDB("OrdCustomerAction", "Record_ID", theActPanel.entryId);
  } else if (panelName.equals("Note")) {
   configureAttr.deleteFromDB("OrdCustomerNotes", "Record_ID", theNotePanel.entryId);
  }

  refreshTheLists(panelName);
  showTheList(panelName);
 }

 /**
  * Cancel editing for a specific panel
  */
 protected void A1PPressed(String panelName) {
  // Cancelling saves nothing and only returns to the list.
  showTheList(panelName);
 }

 /**
  * display list for a specific panel
  */
 protected void showTheList(String panelName) {
  // Both the edit name and the new-entry name lead back to the same list. Across showTheList,
  // displayDetails and displayNew, the last argument to hideShow is the list, the edit form or the
  // new-entry form, matching the view each method opens.
  if (panelName.equals("Action") || panelName.equals("CustomerAct")) {
   TheDetailsPane.hideShow(customerActL, customerActDetails, customerAct, theActPanel);
   actionListButtonPanel.setVisible(true);
   actionDetailButtonPanel.setVisible(false);
  } else if (panelName.equals("Note") || panelName.equals("CustomerNote")) {
   TheDetailsPane.hideShow(customerNoteL, customerNoteDetails, customerNote, theNotePanel);
   noteListButtonPanel.setVisible(true);
   noteDetailButtonPanel.setVisible(false);
  }
 }

 /**
  * display details editing for a specific panel
  */
 protected void displayDetails(String name) {
  if (name.equals("Note")) {
   // With no selected Record_ID, the new-entry form opens instead.
   if (theNotePanel.entryId == null || theNotePanel.entryId.length() == 0) {
    displayNew(name);
    return;
   }
   TheDetailsPane.hideShow(customerNoteL, theNotePanel, customerNote, customerNoteDetails);
   // The row is read from the database each time, so the form shows the saved values rather than
   // what was edited before.
   downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrdCustomerNotes", dtaHClientNote);
   fillTheDataS(feildLHClientNoteDetails, dtaHClientNote, customerNoteNameVal);
   noteListButtonPanel.setVisible(false);
   noteDetailButtonPanel.setVisible(true);
  } else if (name.equals("Action")) {
   if (theActPanel.entryId == null || theActPanel.entryId.length() == 0) {
    displayNew(name);
    return;
   }
   TheDetailsPane.hideShow(customerActL, theActPanel, customerAct, customerActDetails);
   downloadUniqueRecord("Record_ID", theActPanel.entryId, "OrdCustomerAction", dtaHClientAct);
   fillTheDataS(feildLHClientActDetails, dtaHClientAct, customerActNameVal);
   actionListButtonPanel.setVisible(false);
   actionDetailButtonPanel.setVisible(true);
  }
 }

 /**
  * display new details for a specific panel
  */
 protected void displayNew(String name) {
  // The new-entry forms keep their current widget contents, since no data is loaded here.
  if (name.equals("Note")) {
   TheDetailsPane.hideShow(customerNoteL, theNotePanel, customerNoteDetails, customerNote);
   noteListButtonPanel.setVisible(false);
   noteDetailButtonPanel.setVisible(true);
  } else if (name.equals("Action")) {
   TheDetailsPane.hideShow(customerActL, theActPanel, customerActDetails, customerAct);
   actionListButtonPanel.setVisible(false);
   actionDetailButtonPanel.setVisible(true);
  }
 }

 /**
  * Refrsh all lists
  */
 public void refreshTheLists(String panelName) {
  if (panelName.equals("CustomerAct") || panelName.equals("Action")) {
   // A new model and sorter replace the old ones, so the list shows the rows as they stand after
   // the save or delete.
   String sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + recordId + "'";
   theActPanel.sorter = new TableSorter(new customerActTableModel(sql));
   theActPanel.refreshTheList();
  } else if (panelName.equals("CustomerNote") || panelName.equals("Note")) {
   String sql = "SELECT * FROM OrdCustomerNotes WHERE Customer_ID='" + recordId + "'";
   // The note model is stored again so the report uses the reloaded notes.
   customerNoteTableModel = new customerNoteTableModel(sql);
   theNotePanel.sorter = new TableSorter(customerNoteTableModel);
   theNotePanel.refreshTheList();
  }
 }

 /**
  * Crates incoming mail list
  */
 protected void createIncomingMailList() {
  String emailAddress = (String) dtaHClient.get("Email");
  // Only an exact Email match in the Inbox folder is listed, and no tab is added when the client
  // has no address.
  if (emailAddress != null && emailAddress.length() > 0) {
   String sql = "SELECT * FROM Emails WHERE Email='" + emailAddress.replace("'", "''") + "' AND Folder='Inbox' ";
   mailReceiveTableModel = new mailReceiveTableModel(sql);
   theIncomingMail = setupListPanel(mailReceiveTableModel);
   // The list is sized to the dialog width minus 10 pixels and 40 pixels high.
   theIncomingMail.setSize(getWidth() - 10, 40);
   theIncomingMail.setBackground(new Color(204, 204, 255));
   String mailS = PropNames.getS("bt_mail_received");
   ((JTabbedPane) tabs).addTab(mailS, theIncomingMail);
  }
 }

 /**
  * Creates outgoing mail list
  */
 protected void createOutgoingMailList() {
  String emailAddress = (String) dtaHClient.get("Email");
  if (emailAddress != null && emailAddress.length() > 0) {
   // Same as the incoming list, but for the Outbox folder.
   String sql = "SELECT * FROM Emails WHERE Email='" + emailAddress.replace("'", "''") + "' AND Folder='Outbox' ";
   mailSendTableModel = new mailSendTableModel(sql);
   theOutgoingMail = setupListPanel(mailSendTableModel);
   theOutgoingMail.setSize(getWidth() - 10, 40);
   theOutgoingMail.setBackground(new Color(204, 204, 255));
   String mailS = PropNames.getS("bt_mail_sent");
   ((JTabbedPane) tabs).addTab(mailS, theOutgoingMail);
  }
 }

 /**
  * Builds the details buttons in the right corner
  */
 protected JPanel theButtonPanel() {
  JPanel buttonPanel = new JPanel();
  buttonPanel.setBackground(new Color(30, 30, 50));

  buttonPanel.setMinimumSize(new Dimension(500, 30));

  buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

  // A new client gets only a save button, while a saved client gets mail and register buttons
  // instead.
  if (recordId == null) {
   // Save entday button
   JButton save = new JButton();
   Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 5);
   save.setToolTipText(PropNames.getS("bt_save"));
   save.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     // With recordId null, savePPressed inserts the client and ignores the empty panel name.
     savePPressed("");
    }

   });
   buttonPanel.add(save);
  } else {
   // Mail button
   JButton mail = new JButton();
   Utils.specifyButtonScaled(this, mail, 27, 27, "ic_mail.png", "ci.gif", "ci.gif", 5);
   mail.setToolTipText(email);
   mail.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     mailPressed();
    }

   });
   buttonPanel.add(mail);

   // Customer button
   String registerS = PropNames.getS("bt_register");
   JButton customer = new JButton();
   Utils.specifyButtonScaled(this, customer, 27, 27, "ic_pin.png", "ci.gif", "ci.gif", 5);
   customer.setToolTipText(registerS);
   customer.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     customerPressed();
    }

   });
   buttonPanel.add(customer);

  }

  return buttonPanel;
 }

 /**
  * Creates customer for a new or for an existing ones (RESISTERING)
  */
 public void customerPressed() {
  // The customer id is "CUST00" followed by the client id; for example, recordId "15" gives
  // "CUST0015", and the write matches on that Customer_ID.
  String custId = "CUST00" + recordId;
  String tableName = "OrdCustomer";
  String sqlWhere = " WHERE Customer_ID='" + custId + "'";

  String[] attrStr = CustomerDetails.customerAStr;
  final String[] attrStr1 = new String[]{"REFERENCE_ID", null};
  // REFERENCE_ID is appended to the customer attributes, as is done for client inserts.
  attrStr = configureAttr.mergeArrays(attrStr, attrStr1);

  Hashtable dta = new Hashtable();
  // Every attribute key is seeded first, so columns not copied below keep their initial values.
  Utils.initDataSet(attrStr, dta);

  // Fill the new customer, based on the existing client
  dta.put("Customer_ID", custId);
  // The surname is used both as Customer_Name and as Contact_Name.
  dta.put("Customer_Name", (String) dtaHClient.get("Surname"));
  dta.put("Customer_FName", (String) dtaHClient.get("Name"));
  dta.put("Address", (String) dtaHClient.get("Address"));
  dta.put("City", (String) dtaHClient.get("City"));
  dta.put("State", (String) dtaHClient.get("State"));
  dta.put("Postcode", (String) dtaHClient.get("Postcode"));
  dta.put("Country", (String) dtaHClient.get("Country"));
  dta.put("Contact_Name", (String) dtaHClient.get("Surname"));
  dta.put("Contact_Title", (String) dtaHClient.get("Title"));
  dta.put("Contact_Phone", (String) dtaHClient.get("Phone"));
  dta.put("Contact_Mobile", (String) dtaHClient.get("Mobile"));
  dta.put("Contact_Fax", (String) dtaHClient.get("Fax"));
  dta.put("Contact_Email", (String) dtaHClient.get("Email"));
  dta.put("Customer_Type", "Customer");

  // Writes the mapped values into OrdCustomer using this WHERE clause.
  configureAttr.writeTextFToDB(tableName, attrStr, dta, sqlWhere);
 }

 /**
  * Emails to the account
  */
 public void mailPressed() {
  // get customerName 
  String customerName = (String) dtaHClient.get("Name");
  // The client's Name field is passed as the recipient name together with its Email.
  Mailer.runMailer((String) dtaHClient.get("Email"), customerName, this);
 }

}
