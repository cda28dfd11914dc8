/*
 * Shows the simple notes and document files linked to one contact record in a Swing panel. The
 * constructor builds the field forms, the note list and a tabbed detail area, then makes sure the
 * contact has at least one note. Notes are read from the OrganizerSimpleNote table, filtered by
 * the contact's id and the type 'Contact', and written back through configureAttr. A second tab
 * pairs an HTML editor tree with PDF files kept per contact. List and detail button panels swap
 * visibility as the user moves between the list and a form. The field hashtables, the list pane
 * and the editor tree are shared state that the button handlers read.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
import venice.utils.PdfUtil;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorTreeGeneric;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.organizer.FilePanel;
import venice.view.organizer.noteSticker;
import venice.view.renderedTable;
import venice.view.theListPane;

public class organizerContactNoteDetails extends TheDetailsPane
{
 // =========================================================
 protected Vector feildLVOrganizerNote = new Vector();
 /**
  * The two field tables map captions such as "Comment " and "Type ", with a trailing space, to
  * their input components; the first backs the top form and the second the detail tab.
  * dtaHOrganizerNote holds the attribute values.
  */
 protected Hashtable feildLHOrganizerNote, feildLHOrganizerNoteDetails, dtaHOrganizerNote;
 theListPane theNotePanel = null;
 /**
  * The Move Up list button is built only while this is 0.
  */
 public static int systemType=0;
 public static int typeA=1;
 JPanel organizerNote;
 JTabbedPane organizerSimpleNoteDetails;
 JPanel organizerNoteL, noteListButtonPanel = null, noteDetailButtonPanel = null;
 private FilePanel filePanel;
 // ------------------------------------------
 public static String[] organizerNoteCStr = configureAttr.getDetCaptionsS("Organizer Simple Notes", "Organizer Simple Notes");
 static String[] organizerNoteTypeInt = configureAttr.getDTypeS("Organizer Simple Notes", "Organizer Simple Notes");
 public static String[] organizerNoteAStr = configureAttr.getDetAttrsS("OrganizerSimpleNote", "Organizer Simple Notes");
 static String[] organizerNoteDfStr = configureAttr.getDDefaultsS("Organizer Simple Notes", "Organizer Simple Notes");
 static String[] organizerNoteSlStr = configureAttr.getDSelectionS("Organizer Simple Notes", "Organizer Simple Notes");
 static Hashtable organizerNoteNameVal = configureAttr.getAttrData("Organizer Simple Notes", "Organizer Simple Notes");
 protected String dbName = Utils.dbName;
 TableSorter noteSorter = null;
 String theRecordId = new String();
 organizerDesktopI desktop; 
 JTextField noteName;

 organizerSimpleNoteTableModel organizerSimpleNoteTableModel;
 // =========================================================
 public organizerContactNoteDetails(String recordId, Object parent)
 {
  // The steps run in a fixed order: init builds the field tables and panels, init1 fills and lays
  // them out, resetForm rewrites combo boxes that init created, and createFirstNote reads a field
  // from those tables. setSql uses the parameter because this.recordId is assigned only after it.
  super(recordId, parent);
  String sql = setSql(recordId);
  this.recordId = recordId;
  init();
  init1(sql);
  resetForm();
  createFirstNote();
 }
 // =========================================================
 String setSql(String recordId)
 {
          // Single quotes are doubled before the id goes into the SQL literal, so an id of O'Brien
          // becomes 'O''Brien'.
          return " SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID='"+recordId.replace("'", "''")+"' AND Type_='Contact' ";
 }
 // =========================================================
 void createFirstNote()
 {
  String sqlWhere = " WHERE PLANNERENTRY_ID='"+recordId.replace("'", "''")+"' AND Type_='Contact'";
  // Returns when the contact already has a Contact note, so each contact gets this default note
  // only once.
  if(configureAttr.testIfInDB("OrganizerSimpleNote", sqlWhere)) return;
  JTextField field = (JTextField)feildLHOrganizerNote.get("Comment ");
  field.setText("Documents");
  // The note comes from the top form, whose Comment field was just set to "Documents". The where
  // argument is null, unlike the detail save in savePPressed.
  configureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNote,null, recordId,null,false,true);
  refreshTheLists("");
 }
 // =========================================================
 void init1(String sql)
 {
  // The same query that setSql builds for the constructor feeds the list model. refreshTheLists
  // rebuilds the model the same way.
  organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
  theNotePanel = new theListPane(organizerSimpleNoteTableModel)
  {
   @Override
   public void runChildCommand(String in, String name)
   {
    // The row command has the form id#rest. Only the part before the first '#' becomes the entry
    // id, so "17#abc" gives "17".
    String[] id = in.split("#");
    entryId=id[0];
    organizerContactNoteDetails.this.displayDetails("Note");
   }
   @Override
   protected JTable createTable(TableSorter sorter)
   {
    renderedTable table = new renderedTable(sorter)
    {
     @Override
     public void updateRenderers()
     {
      // The color, font-color and value arrays are matched by index, so a row valued "Priority" is
      // painted red with white text. The empty value gets green with black text.
      Color[]color={new Color(180, 205, 140),Color.ORANGE,Color.RED,new Color(180, 180, 205)};
      Color[]fcolor={Color.BLACK,Color.BLACK,Color.WHITE,Color.BLACK};
      String[]vals={"","Important","Priority","Calendar"};
      TableColumnModel colModel=getColumnModel();
      for(int i=0;i<colModel.getColumnCount();i++)
       {
       TableColumn column=colModel.getColumn(i);
       // Every column gets the same renderer, so the whole row takes the color chosen for its
       // value.
       column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color,4, 1, vals));
       }
     }
    };
   return table;
   }
  };
  // A width of 0 hides the Record ID column, which stays in the model for the delete and save
  // calls. showTheList and L3PPressed repeat this call.
  theNotePanel.setupColumnWidth("Record ID", 0);
  organizerNoteL = setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Note");
  Utils.getImage("background.gif", this);

  theNotePanel.setVisible(true);
  // The panel opens in list mode: list buttons are shown and detail buttons hidden. displayNew and
  // showTheList toggle the same pair.
  noteListButtonPanel.setVisible(true);
  noteListButtonPanel.setBackground(color);
  noteDetailButtonPanel.setVisible(false);
  noteDetailButtonPanel.setBackground(color);
  fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote,organizerNoteNameVal);
  fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote,organizerNoteNameVal);
  add(organizerSimpleNoteDetails, BorderLayout.CENTER);
  // PLANNERENTRY_ID is hidden on both forms because its value is the contact id this panel is
  // bound to.
  setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerNoteDetails);
  setFieldInvisible("PLANNERENTRY_ID",feildLHOrganizerNote);
 }
 // ==========================================================================
 // left Part panel
 protected JTabbedPane setupLPanelKTab(String msg[], String type[], Hashtable textLabel, String selection[], String df[], String panelName, int btType, boolean showImage, Component image)
 {
  // Tabs sit on the right edge. The first tab holds the editor with a red bullet icon and the
  // second holds the file panel with a green one.
  JTabbedPane tp = new JTabbedPane(JTabbedPane.RIGHT);
  JPanel p = new JPanel(new BorderLayout());
  p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
  if (panelName != null) p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
  bgImage = Utils.getImage("bakground_longB.gif", this);
  JScrollPane sp = setupPanelK(msg, type, textLabel, selection, df, showImage, image);
  p.add(sp, BorderLayout.CENTER);
  ImageIcon ii0, ii1, ii2;
  ii0 = new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
  ii1 = new ImageIcon(Utils.getImage("bullet_square_red.png", this));
  ii2 = new ImageIcon(Utils.getImage("bullet_square_green.png", this));
  tp.addTab("", ii1, theEditorPanel());
  // filePanel and editorTreeGeneric must exist before displayDetails below runs, because it loads
  // both for the current recordId.
  filePanel = new FilePanel();
  tp.addTab("", ii2, filePanel);
  displayDetails("");
  return tp;
 }
 // =========================================================
 EditorTreeGeneric editorTreeGeneric;
 protected JPanel theEditorPanel()
 {
  JPanel p=new JPanel(new BorderLayout());
  // The editor tree is created before the button panel, which takes its name field from the tree.
  editorTreeGeneric = new EditorTreeGeneric();
  p.add(editorTreeGeneric, BorderLayout.CENTER);
  p.add(theEditorPanelButtonPanel(), BorderLayout.SOUTH);
  return p;
 }
 // =========================================================
 // =========================================================
 JPanel fileNameP;
 protected JPanel theEditorPanelButtonPanel()
 {
  JPanel buttonPanel = new JPanel();
  buttonPanel.setBackground(new Color(100, 100, 100));
  buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
  JButton a0;
  a0 = new JButton();
  Utils.specifyButton(this, a0, 25, 25, "smallPdf.gif", "ci.gif", "ci.gif"); //small
  a0.setToolTipText("View Pdf");
  a0.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
     // The selected PDF node is shown in the editor tree.
     editorTreeGeneric.showNode();
   }
  });
  JButton a2;
  a2 = new JButton();
  Utils.specifyButton(this, a2, 25, 25, "smallSave.gif", "ci.gif", "ci.gif"); //small
  a2.setToolTipText(PropNames.getS("bt_save"));
  a2.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    // Either overwrites the selected document or creates a new one, depending on the name field.
    saveToTheFile();
   }
  });
  buttonPanel.add(a2,null);

  JButton a3;
  a3 = new JButton();
  Utils.specifyButton(this, a3, 25, 25, "smallDetails.gif", "ci.gif", "ci.gif"); //small
  a3.setToolTipText("Update Pdf");
  a3.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
     String htmlData= editorTreeGeneric.getText();
     String nodeId = editorTreeGeneric.getSelectedNodeUrl();
     if(nodeId != null)
      {
       String htmlFileName = nodeId .replaceAll(".pdf$", ".html");
       Utils.writeToTheFileF(htmlFileName, htmlData);
       PdfUtil.updatePdf(htmlData, nodeId);
      }

   }
  });
  
  String titleS = PropNames.getS("bt_docs_name");
         JLabel label = new JLabel(" "+titleS+":  ");
         label.setForeground(Color.WHITE);
         buttonPanel.add(label,null);
         // noteName is the tree's own name field, so typing here changes the name that
         // saveToTheFile compares.
         noteName = editorTreeGeneric.getNodeNameiFiled();
         
         buttonPanel.add(noteName,null);

  return buttonPanel;
 }
 // =========================================================
 void saveToTheFile ()
 {
   String noteNameS=noteName.getText();
   String treeNodeName=editorTreeGeneric.getName();
   // A name equal to the tree's current name means the open document is being edited, so it is
   // overwritten rather than copied.
   if(noteNameS != null && noteNameS.equals(treeNodeName))
    {
   //save new Text to the file
     String htmlData= editorTreeGeneric.getText();
     String nodeId = editorTreeGeneric.getSelectedNodeUrl();
     if(nodeId != null)
      {
       // The pattern is a regex anchored at the end, so "a.pdf" becomes "a.html" and a ".pdf"
       // inside the path stays as it is. The HTML copy sits next to the PDF and holds the editable
       // text.
       String htmlFileName = nodeId .replaceAll(".pdf$", ".html");
       Utils.writeToTheFileF(htmlFileName, htmlData);
       PdfUtil.updatePdf(htmlData, nodeId);
      }
      // Returns early so an edit never also creates a new node.
      return;
    }
  // create new Node
    String htmlData= editorTreeGeneric.getText();
    // Each contact has its own directory, for example NoteContactFilesT42/ under notesDir for id
    // 42.
    String nodeDir = Utils.notesDir+"NoteContactFilesT"+recordId+"/";
    String nodeId = editorTreeGeneric.createNewNodeName(nodeDir,noteName.getText());
     editorTreeGeneric.setSelectedLast();
     String filenameHtml = nodeDir+nodeId+".html";
     // The new PDF goes under reportPath, while its HTML source goes into the contact's notes
     // directory.
     String filename=Utils.reportPath+"/"+nodeId+".pdf";
         PdfUtil.savePdf (htmlData, filename,"NoteContactFilesT", recordId);
         // The file panel is reloaded afterwards so the new document shows up in its list.
         Utils.writeToTheFileF(filenameHtml, htmlData);
     // modify records in DB
      filePanel.initRecords("NoteContactFilesT", recordId);
 }
 // =========================================================
 protected JPanel theListButtonPanel0(String panelName)
 {
  // printButton is set before the superclass builds the panel, so that build can see it.
  printButton = true;
  JPanel buttonPanel = super.theListButtonPanel(panelName);
  buttonPanel.setBackground(color);
  return buttonPanel;
 }
 // ==========================================================================
 protected JPanel theListButtonPanel1(String panelName)
 {
  JPanel buttonPanel = super.theListButtonPanel(panelName);
  buttonPanel.setBackground(color);
  return buttonPanel;
 }
 // ==========================================================================
 @Override
 protected JPanel theListButtonPanel(String panelName)
 {
  JPanel buttonPanel = super.theListButtonPanel(panelName);
  // Move Up, which opens the month view, is added only for system type 0 with a desktop that
  // reports full functionality.
  if((systemType == 0)&&(desktop != null)&&(desktop.getFullFunctionality()))
  {
   JButton lUp;
   lUp = new JButton();
            Utils.specifyButton(this, lUp, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif"); //large
            lUp.setToolTipText("Move Up");
            lUp.addActionListener(new AListener(this, panelName)
            {
             public void actionPerformed(ActionEvent e)
             {
              parent.LUpPPressed();
             }
            });
            buttonPanel.add(lUp, null);
 }
  JButton lExport;
  lExport = new JButton();
  Utils.specifyButton(this, lExport, 25, 25, "smallExport.gif", "ci.gif", "ci.gif"); //small
  lExport.setToolTipText(PropNames.getS("bt_export_table"));
  lExport.addActionListener(new AListener(this, panelName)
  {
   public void actionPerformed(ActionEvent e)
   {
    // The export and import buttons call the no-argument L1PPressed and L2PPressed, not the
    // panel-name overloads used for details and new.
    parent.L1PPressed();
   }
  });
  buttonPanel.add(lExport, null);
  JButton lImport;
  lImport = new JButton();
  Utils.specifyButton(this, lImport, 25, 25, "smallImport.gif", "ci.gif", "ci.gif"); //small
  lImport.setToolTipText(PropNames.getS("bt_import_table"));
  lImport.addActionListener(new AListener(this, panelName)
  {
   public void actionPerformed(ActionEvent e)
   {
    parent.L2PPressed();
   }
  });
  buttonPanel.add(lImport, null);
  JLabel dateLabel = new JLabel();
  dateLabel.setForeground(Color.WHITE);
  // The padding spaces push the record label to the right of the buttons.
  dateLabel.setText("             " + theRecordId);
  buttonPanel.add(dateLabel, null);
  buttonPanel.setBackground(color);
   return buttonPanel;
 }
 // =========================================================
       Color color = new Color(100, 100, 100);
       // =========================================================
 void stickTheNote()
 {
  // The sticker title is the note's comment in upper case. The text comes from the data table, not
  // from the form fields.
  String title = ((String) dtaHOrganizerNote.get("Comment_")).toUpperCase();
  String note = (String) dtaHOrganizerNote.get("Note");
  noteSticker noteSticker=new noteSticker(title, note);
  noteSticker.setLocation(100, 100);
  noteSticker.setVisible(true);
 }
  // =========================================================
public void LUpPPressed()
 {
   // Opens the month view through the shared desktop instance, not through the desktop field.
   organizerDesktop.getInstance().openMonth();
 }
 // =========================================================
public void L1PPressed()
 {
  // Export and import both use the table name and the calendar directory.
  exportPressed("OrganizerSimpleNote", Utils.calendarDir);
 }
 // =========================================================
public void L2PPressed()
 {
   importPressed("OrganizerSimpleNote",Utils.calendarDir);
 }

 // =========================================================
 protected void init()
 {
  printButton=true;
  // Each hashtable is sized by its caption or attribute count before the panel builders fill it.
  feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
  dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
  feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
  bgImage = Utils.getImage("bakground_longB.gif", this);
  // Two forms share one schema: "OrganizerNote" is the top form and "Note" is the tabbed detail
  // area. Their names are later matched in savePPressed and refreshTheLists.
  organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);
  organizerSimpleNoteDetails = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNoteDetails, organizerNoteSlStr, organizerNoteDfStr, "Note", 0, true, null);
  noteListButtonPanel = theListButtonPanel("Note");
  noteDetailButtonPanel = thePanelButtonPanel("Note",true);
  // The attribute values start from initDataSet, so a print before any load has an entry for each
  // attribute.
  Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
 }
 // =========================================================
 protected JPanel theLinkedPanelButtonPanel(String panelName, int type)
 {
  return super.theLinkedPanelButtonPanel(panelName, type);
 }
 // =========================================================
 protected void A2PPressed(String panelName)  // send emails
 {
  // The subject and body come from the detail form's Comment and Note fields. A null is replaced
  // by "" before the mailer gets them.
  String str0 = ((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText();
  String str1 = ((JTextArea)feildLHOrganizerNoteDetails.get("Note ")).getText();
  str0 = str0 == null ? "" : str0;
  str1 = str1 == null ? "" : str1;
  Mailer.runMailerD(str0, str1, "Note");
 }
 // =========================================================
 void resetForm()
 {
  JComboBox cb = (JComboBox)feildLHOrganizerNote.get("Type ");
  cb.removeAllItems();
  // Each Type box offers only "Contact", matching the Type_='Contact' filter in every query, so
  // saved notes stay visible in this list.
  cb.addItem("Contact");
  JComboBox cb1 = (JComboBox)feildLHOrganizerNoteDetails.get("Type ");
  cb1.removeAllItems();
  cb1.addItem("Contact");
 }

//=========================================================
 protected void savePPressed(String panelName)  // save the data to Database
 {
  // Record_ID is not quoted, so it must be numeric. With entry 17 and contact 42 the clause reads
  // " WHERE Record_ID=17 AND PLANNERENTRY_ID='42' AND Type_='Contact'".
  String sqlWhere = " WHERE Record_ID=" +theNotePanel.entryId+" AND PLANNERENTRY_ID='"+recordId.replace("'", "''")+"'"+" AND Type_='Contact'";
  if(panelName.equals("OrganizerNote"))
  {
  // The top form is written with no where clause, the same way createFirstNote writes its default
  // note.
  configureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNote,null, recordId,null,false,true);
  }  else if(panelName.equals("Note"))
  {
  // Detail edits are written with the clause above, scoping the write to the selected row of this
  // contact.
  configureAttr.writeTextUToDB("OrganizerSimpleNote",organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNoteDetails,sqlWhere, recordId,recordId,false,false);
  }
  // After a write, the list is reloaded and shown again.
  refreshTheLists(panelName);
  showTheList(panelName);
 }
 // =========================================================
 protected void L1PPressed(String panelName)  // show Details for selected email, schedule, note;
 {
  displayDetails(panelName);
 }
 // =========================================================
 protected void L2PPressed(String panelName)  // show New
 {
  displayNew(panelName);
 }
 // =========================================================
 protected void L3PPressed(String panelName)  // delete the note
 {
  if(panelName.equals("Note"))
  {
   // Deletes by Record_ID alone, using the entry id set when a row command was handled.
   configureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID", theNotePanel.entryId);
  }
  refreshTheLists(panelName);
  // Refreshing rebuilds the list, so the Record ID column is hidden again.
  theNotePanel.setupColumnWidth("Record ID", 0);
 }
 // =========================================================
 protected void A1PPressed(String panelName)  // show Lists
 {
  showTheList(panelName);
 }

 // =========================================================
 protected void showTheList(String panelName)
 {
  // The order of the hideShow arguments chooses which panel shows; displayNew passes them in a
  // different order.
  hideShow(organizerNoteL, organizerSimpleNoteDetails, organizerNote, theNotePanel);
  theNotePanel.setupColumnWidth("Record ID", 0);
  noteListButtonPanel.setVisible(true);
  noteDetailButtonPanel.setVisible(false);
 }
 // =========================================================
 @Override
 protected void displayDetails(String name)
 {
  // With a contact id, the files and the editor tree are loaded for that contact. Without one, the
  // form for a new note is opened.
  if (recordId != null && recordId.length()>0)
  {
  filePanel.initRecords("NoteContactFiles",recordId);
  editorTreeGeneric.uploadTheTree("NoteContactFilesT", recordId);
  }
   else
  {
   displayNew(name);
  }
 }
 // =========================================================
 public void displayNew(String name)
 {
  hideShow(organizerNoteL, theNotePanel, organizerSimpleNoteDetails, organizerNote);
  noteListButtonPanel.setVisible(false);
  noteDetailButtonPanel.setVisible(true);
 }
 // =========================================================
 public void refreshTheLists(String panelName)
 {
  String sql;
  // Only the two known panel names trigger a reload; any other name leaves the list unchanged.
  if(panelName.equals("OrganizerNote")||(panelName.equals("Note")))
  {
   sql=setSql(recordId);
   organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
   // The pane gets a new sorter over the new model, since a fresh model is built rather than
   // updated in place.
   theNotePanel.sorter = new TableSorter(organizerSimpleNoteTableModel);
   theNotePanel.refreshTheList(); //refresh current selected list
  }
 }
 // =========================================================
 protected void A4PPressed(String panelName)  // print the details report
 {
  // The details report is built from dtaHOrganizerNote, not from what the form currently shows.
  printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
 }
 // =========================================================
}
// =========================================================
