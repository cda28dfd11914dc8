package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import kiwi.ui.DateChooserField;
import kiwi.ui.KPanel;

import venice.db.useDB;
import venice.organizer.organizerDesktopI;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.ANumericField;
import venice.utils.BoxLabeledPairLayout;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.AOptionPane;
import venice.view.JFieldBtPanelI;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.organizer.calendar.AppPane;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.theTableModel;

public class organizerNoteAppDetails
    extends JPanel implements JParentPanel
{

    protected Hashtable parentDataHash;
    protected TheDetails parentClass;
    
    protected Hashtable fieldBtPanelH = new Hashtable();
    /**
     * Lists opened from this panel; setVisible(false) casts each element to theList and disposes
     * it, so only theList objects may be added here.
     */
    public Vector fieldBtPanelListV = new Vector();

  protected Vector feildLVOrganizerNote = new Vector();

  /**
   * Caption-to-component map for the editor panel built in init; its keys are the strings of
   * organizerNoteCStr, and savePPressed reads Time Start and Time End from it.
   */
  protected Hashtable feildLHOrganizerNote;
  /**
   * Same kind of map for the linked detail panel; A2PPressed reads the mail text from it and
   * savePPressed reads Start_Date and End_Date.
   */
  protected Hashtable feildLHOrganizerNoteDetails;
  /**
   * Attribute-name-to-value map, initialised by Utils.initDataSet at the end of init; init1 copies
   * it into both field maps, and stickTheNote and A4PPressed read from it.
   */
  protected Hashtable dtaHOrganizerNote;
  /**
   * List pane created by init1 and passed as the view to show whenever showTheList returns to the
   * list.
   */
  public AppPane theNotePanel = null;
  public static int systemType = 0;
  public static int typeA = 1;

  /**
   * organizerNote is the editor panel, organizerNoteAppDetails the linked detail panel and
   * organizerNoteL the container whose centre is switched between them and the list pane; all of
   * them exist only after init and init1 have run.
   */
  public JPanel organizerNote;
  public JPanel organizerNoteAppDetails;
  public JPanel organizerNoteL;
  public JPanel noteListButtonPanel = null;
  public JPanel noteDetailButtonPanel = null;

  /**
   * These arrays are read once, when the class loads. Field building walks them in parallel and
   * stops at the first null caption, so the caption array needs a null entry and the type, default
   * and selection arrays must be at least that long; types are numeric strings parsed in
   * setupPanelK.
   */
  public static String[] organizerNoteCStr = configureAttr.getDetCaptionsS("Organizer",
      "Organizer Notes");
  static String[] organizerNoteTypeInt = configureAttr.getDTypeS("Organizer",
      "Organizer Notes");
  /**
   * Database attribute names of OrganizerNotes; scheduleTask fills them by index, and A4PPressed
   * prints them as report captions.
   */
  public static String[] organizerNoteAStr = configureAttr.getDetAttrsS(
      "OrganizerNotes", "Organizer Notes");
  static String[] organizerNoteDfStr = configureAttr.getDDefaultsS("Organizer",
      "Organizer Notes");
  static String[] organizerNoteSlStr = configureAttr.getDSelectionS("Organizer",
      "Organizer Notes");
  /**
   * Maps a caption to a Vector whose first element is the data key for that caption;
   * fillTheDataStatic looks values up through it and leaves captions it lacks untouched.
   */
  static Hashtable organizerNoteNameVal = configureAttr.getAttrData(
      "Organizer", "Organizer Notes");
  /**
   * Caption-to-JLabel map filled by the eight-argument setupTextLabel, so that setFieldInvisible
   * can hide a label together with its field.
   */
  protected Hashtable panelLabels = new Hashtable();
  /**
   * Built by init1 from the constructor's query and reused by L4PPressed for the day report.
   */
  organizerNoteTableModel organizerNoteTableModel;
  Color color = new Color(150, 150, 150);

  class fieldLabel {

    String labelString;
    JTextField textField;
    fieldLabel(String labelString, JTextField tf) {
      this.labelString = labelString;
      textField = tf;
    }
  }

  protected TableSorter noteSorter = null;
  /**
   * Date string, or range start, given to a constructor; in the shown code it is only displayed,
   * in the label of theListButtonPanel0.
   */
  protected String theRecordId = new String();
  /**
   * Separate from theRecordId: the constructors set only theRecordId, while savePPressed,
   * L4PPressed and printDetailsR read this field, so it must be supplied through setRecordId
   * before saving or printing.
   */
  public String recordId = "";
  protected organizerDesktopI desktop;
  protected JComponent tabs;
  protected Object theParent;

  protected Dimension sz;

  /**
   * Read at the moment each field is created, so changing it affects only panels built afterwards.
   */
  protected boolean isEditable = true;
  /**
   * The entry* panels, the entry maps, tableNameS and keyAttrNameS are read only by L1PPressed and
   * the two-argument displayDetails; nothing here assigns them beyond their declarations, so they
   * must be set before those paths run.
   */
  protected JPanel entryListButtonPanel = null;
  protected JPanel entryDetailButtonPanel = null;
  protected theListPane theEntryPanel = null;
  protected JPanel entryPanel = null;
  protected JPanel entryPanelA = null;
  protected JPanel entryPanelL = null;
  protected String tableNameS = new String();
  protected String keyAttrNameS = new String();


  protected Vector feildLVEntry = new Vector();

  protected Hashtable feildLHEntry;
  protected Hashtable feildLHEntryDetails;
  protected Hashtable dtaHEntry;

  /**
   * Shared by every table built with setupListPanel; it is created on the first call only, so
   * later calls wrap the same model again in new JTables.
   */
  public TableSorter sorter;
  /**
   * Last row index picked in the table, counted in the sorter's row order; it keeps its old value
   * when the selection is cleared.
   */
  public int selectedRow;

  public void setRecordId(String recId) {
    recordId = recId;
  }


  protected void Init() {
  }


  protected JComponent createTabs() {
    return new JTabbedPane();
  }

  protected void downloadTheData(String recordId) {
  }

  protected void initDataSet(String[] str, Hashtable values) {
    Utils.initDataSet(str, values);
  }

  /**
   * Builds a single-selection table over the shared sorter, inside a scroll pane whose vertical
   * bar is always shown. The model is cast to theTableModel, so it must be one, and a model passed
   * after the first call is ignored because the existing sorter is kept.
   */
  protected JScrollPane setupListPanel(AbstractTableModel tableModel) {

    final boolean ALLOW_COLUMN_SELECTION = false;
    final boolean ALLOW_ROW_SELECTION = true;

    JPanel toBePrinted = new JPanel(new GridLayout(1, 0));

    if (sorter == null)
      sorter = new TableSorter( (theTableModel) tableModel);
    JTable table = new JTable(sorter);
    // Lets clicks on the column headers drive the sorter.
    sorter.setTableHeader(table.getTableHeader());

    table.setSelectionMode(ListSelectionModel.
                           SINGLE_SELECTION);

    if (ALLOW_ROW_SELECTION) { // true by default
      ListSelectionModel rowSM = table.getSelectionModel();
      rowSM.addListSelectionListener(new ListSelectionListener() {
        // Adjusting events are dropped, so one click updates selectedRow once, when the gesture
        // ends.
        public void valueChanged(ListSelectionEvent e) {
          //Ignore extra messages.
          if (e.getValueIsAdjusting())
            return;

          ListSelectionModel lsm = (ListSelectionModel) e.getSource();
          // An empty selection leaves selectedRow unchanged instead of resetting it.
          if (!lsm.isSelectionEmpty()) {
            organizerNoteAppDetails.this.selectedRow = lsm.getMinSelectionIndex();
          }
        }
      });

    }
    else {
      table.setRowSelectionAllowed(false);
    }
    return new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

  }

  /**
   * Copies values from data into the fields of textLabel. Each caption key becomes a data key by
   * replacing spaces with underscores, so the caption Time Start reads the entry Time_Start.
   * Unlike fillTheDataStatic, a missing value stays null, and the date, combo and button-panel
   * branches take its length, so those entries must be present.
   */
  protected void fillTheData(Hashtable textLabel, Hashtable data) {
    // The i-th key is paired with the i-th value, which relies on both views of the unchanged
    // Hashtable walking its entries in the same order.
    Vector valuesV = new Vector(textLabel.values());
    Vector keysV = new Vector(textLabel.keySet());

    for (int i = 0; i < valuesV.size(); i++) {
      String tmp = (String) keysV.elementAt(i);
      String keyStr = tmp.replace(' ', '_');
      Object cmp = valuesV.elementAt(i);
      String defString = (String) data.get(keyStr);
      // Components are told apart by a substring of their fully qualified class name, so a
      // subclass matches only if its own name contains one of these strings; the first match wins
      // and the remaining tests are skipped by continue.
      if (cmp.getClass().getName().indexOf("JTextField") > 0) {
        Object fl = (JTextField) cmp;
        ( (JTextField) fl).setText(defString);
        continue;
      }
      if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
        Object fl = (JTextArea) cmp;
        ( (JTextArea) fl).setText(defString);
        continue;
      }
      if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
        Object fl = (ANumericField) cmp;
        ( (ANumericField) fl).setText(defString);
        continue;
      }

      if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
        Object fl = (DateChooserField) cmp;
        // A blank or unparsable value leaves the chooser on the current date rather than clearing
        // it.
        Date newDate = new Date();
        if (defString.length() > 0) {
          SimpleDateFormat df = Utils.simpleDateFormat;
          try {
            newDate = df.parse( (String) data.get(keyStr));
          }
          catch (Exception ex) {;
          }
        }
        ( (DateChooserField) fl).setDate(newDate);
        continue;
      }
      if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
        Object fl = (JComboBox) cmp;
        // An empty value keeps the combo's current selection, and a value outside a non-editable
        // combo's items leaves its selection as it was.
        if (defString.length() > 0) {
          ( (JComboBox) fl).setSelectedItem(defString);
        }
        continue;
      }
      if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
        Object fl = (JFieldBtPanelI) cmp;
        if (defString.length() > 0) {
          ( (JFieldBtPanelI) fl).setText(defString);
        }
        continue;
      }

    }
  }

  /**
   * Reverse of fillTheData: reads each component back into data under its caption with spaces
   * replaced by underscores. Only JFieldBtPanelI components and components that cast to JTextField
   * may be in textLabel, since every other one is cast to JTextField.
   */
  public void getTheData(Hashtable textLabel, Hashtable data) {
    Vector valuesV = new Vector(textLabel.values());
    Vector keysV = new Vector(textLabel.keySet());
    for (int i = 0; i < valuesV.size(); i++) {
      String tmp = (String) keysV.elementAt(i);
      String keyStr = tmp.replaceAll(" ", "_");
      if (textLabel.get(tmp).getClass().getName().indexOf("JFieldBtPanelI") > -1)
        data.put(keyStr, ( (JFieldBtPanelI) textLabel.get(tmp)).getText());
      else
        data.put(keyStr, ( (JTextField) textLabel.get(tmp)).getText());
    }
  }

  /**
   * Sets the text of the field registered under the caption name; an unknown caption is ignored,
   * and the registered component must cast to JTextField.
   */
  protected void setTheData(Hashtable textLabel, String name, String value) {
    JTextField fl;
    if ( (fl = (JTextField) textLabel.get(name)) != null) {
      fl.setText(value);
    }
  }

  protected boolean saveButton = true; // show save button on the detail panel
  protected boolean printButton = false; // show pdf button on the linked detail panel
  protected boolean readWrite = true; // show new/delete buttons
  /**
   * Background image shared by every KPanel built through setupPanelK; it is loaded on first use.
   */
  public Image bgImage;


  /**
   * Button bar for the editor panel. Back returns to the list through A1PPressed, save appears
   * only when saveButton is set and uses the plain AppAListener, and delete appears only when
   * readWrite is set.
   */
  protected JPanel thePanelButtonPanel(final String panelName, boolean calledFromTheList) {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(150, 150, 150));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton backButton = new JButton();
    Utils.specifyButton(this, backButton, 25, 25, "smallArrowUP.gif",
                        "ci.gif", "ci.gif");
    backButton.setToolTipText("Back");
    // The anonymous subclass calls the handler on the listener's parent field; the listener is
    // constructed with this panel and the panel name, so overriding A1PPressed changes what Back
    // does.
    backButton.addActionListener(new AppAListener(this, panelName) {
      public void actionPerformed(ActionEvent e) {
        parent.A1PPressed(panelName);
      }
    });

    buttonPanel.add(backButton, null);
    buttonPanel.add(new JLabel(" "), null);

    if (this.saveButton) {
      JButton save = new JButton();
      Utils.specifyButton(this, save, 25, 25, "smallSave.gif",
                          "ci.gif", "ci.gif");
      save.setToolTipText(PropNames.getS("bt_save"));
      save.addActionListener(new AppAListener(this, panelName));
      buttonPanel.add(save, null);
    }
    if (this.readWrite) {
      JButton deleteButton = new JButton();
      Utils.specifyButton(this, deleteButton, 25, 25, "smallDelete.gif",
                          "ci.gif", "ci.gif");
      deleteButton.setToolTipText(PropNames.getS("bt_delete"));
      deleteButton.addActionListener(new AppAListener(this, panelName) {
        public void actionPerformed(ActionEvent e) {
          // L3PPressed runs while the detail view is still open, and only then does A1PPressed
          // switch back to the list.
          parent.L3PPressed(panelName);
          parent.A1PPressed(panelName);
        }
      });
      buttonPanel.add(deleteButton, null);
    }

    return buttonPanel;
  }

  /**
   * Button bar for the linked detail panel: back, save, an optional PDF button, a mail-icon button
   * tooltipped List and an optional delete. The PDF button exists only if printButton was true
   * when this ran, which init arranges by setting it first; it calls A4PPressed. The mail-icon
   * button calls A2PPressed, which starts the mailer with the Comment and Note fields.
   */
  protected JPanel theLinkedPanelButtonPanel(final String panelName, int type) {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(150, 150, 150));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton backButton = new JButton();
    Utils.specifyButton(this, backButton, 25, 25, "smallArrowUP.gif",
                        "ci.gif", "ci.gif");
    backButton.setToolTipText("Back");
    backButton.addActionListener(new AppAListener(this, panelName) {
      public void actionPerformed(ActionEvent e) {
        parent.A1PPressed(panelName);
      }
    });

    buttonPanel.add(backButton, null);
    buttonPanel.add(new JLabel(" "), null);

    JButton save = new JButton();
    Utils.specifyButton(this, save, 25, 25, "smallSave.gif",
                        "ci.gif", "ci.gif");
    save.setToolTipText(PropNames.getS("bt_save"));
    save.addActionListener(new AppAListener(this, panelName));
    buttonPanel.add(save, null);
    if (this.printButton) {
      JButton pdfButton = new JButton();
      Utils.specifyButton(this, pdfButton, 25, 25, "smallReport.gif",
                          "ci.gif", "ci.gif");
      pdfButton.setToolTipText("Pdf");
      pdfButton.addActionListener(new AppAListener(this, panelName) {
        public void actionPerformed(ActionEvent e) {
          parent.A4PPressed(panelName);
        }
      });
      buttonPanel.add(pdfButton, null);
    }

    JButton listButton = new JButton();
    Utils.specifyButton(this, listButton, 25, 25, "smallMail.gif",
                        "ci.gif", "ci.gif");
    listButton.setToolTipText("List");
    listButton.addActionListener(new AppAListener(this, panelName) {
      public void actionPerformed(ActionEvent e) {
        parent.A2PPressed(panelName);
      }
    });
    buttonPanel.add(listButton, null);

    if (this.readWrite) {
      JButton deleteButton = new JButton();
      Utils.specifyButton(this, deleteButton, 25, 25, "smallDelete.gif",
                          "ci.gif", "ci.gif");
      deleteButton.setToolTipText(PropNames.getS("bt_delete"));
      deleteButton.addActionListener(new AppAListener(this, panelName) {
        public void actionPerformed(ActionEvent e) {
          parent.L3PPressed(panelName);
          parent.A1PPressed(panelName);
        }
      });
      buttonPanel.add(deleteButton, null);
    }

    return buttonPanel;
  }


  /**
   * Button bar for the list view: Details calls the one-argument L1PPressed and, when readWrite is
   * set, New calls L2PPressed. These are the String overloads, not the no-argument L1PPressed and
   * L2PPressed that export and import CSV.
   */
  protected JPanel theListButtonPanel(final String panelName) {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(150, 150, 150));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton detailsButton = new JButton();
    Utils.specifyButton(this, detailsButton, 25, 25, "smallDetails.gif",
                        "ci.gif", "ci.gif");
    detailsButton.setToolTipText("Delails");
    detailsButton.addActionListener(new AppAListener(this, panelName) {
      public void actionPerformed(ActionEvent e) {
        parent.L1PPressed(panelName);
      }
    });
    buttonPanel.add(detailsButton, null);

    if (this.readWrite) {
      JButton newButton = new JButton();
      Utils.specifyButton(this, newButton, 25, 25, "smallNew.gif",
                          "ci.gif", "ci.gif");
      newButton.setToolTipText(PropNames.getS("bt_new"));
      newButton.addActionListener(new AppAListener(this, panelName) {
        public void actionPerformed(ActionEvent e) {
          parent.L2PPressed(panelName);
        }
      });
      buttonPanel.add(newButton, null);
    }

    return buttonPanel;
  }

  /**
   * Falls back to the blank editor when no entry panel or entry id is available; otherwise
   * displayDetails runs, which in this class also calls displayNew, so both branches end in the
   * editor view.
   */
  protected void L1PPressed(String panelName) {
    if (theEntryPanel == null || (theEntryPanel.entryId == null) || theEntryPanel.entryId.length() == 0) {
      displayNew(panelName);
      return;
    }
    else {
      displayDetails(panelName);
    }
  }

  protected void L2PPressed(String panelName) {
    displayNew(panelName);
  }

  /**
   * Builds an equality query on idName that selects the whole row of tablename and hands dtaHash
   * to useDB.selectUnique to receive the result; getInstance is called with Utils.dbName first.
   */
  protected void downloadUniqueRecord(String idName, String theId,
                                      String tablename, Hashtable dtaHash) {
    String query = "SELECT * FROM " + tablename + " WHERE " + idName + "='" +
        theId + "' ";
    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(query, dtaHash);
  }


  /**
   * Instance wrapper, so a subclass can override how field maps are filled.
   */
  protected void fillTheDataS(Hashtable textLabel, Hashtable data,
                              Hashtable attrDta) {
    fillTheDataStatic(textLabel, data, attrDta);
  }

  /**
   * Fills the components of textLabel from data, going through attrDta to find each data key: for
   * every caption attrDta knows, element 0 of its Vector names the data entry, so a caption mapped
   * to a Vector starting with Note shows data.get("Note"). Captions attrDta lacks are skipped, and
   * a missing value becomes an empty string, which clears text fields while combos and button
   * panels keep their current content.
   */
  public static void fillTheDataStatic(Hashtable textLabel, Hashtable data,
                                 Hashtable attrDta) {
    Vector valuesV = new Vector(textLabel.values());
    Vector keysV = new Vector(textLabel.keySet());

    for (int i = 0; i < valuesV.size(); i++) {
      if (attrDta.get(keysV.elementAt(i)) != null) {
        String keyStr = (String) ( (Vector) attrDta.get(keysV.elementAt(i))).elementAt(0);
        String defString = (String) data.get(keyStr);
        if (defString == null) {
          defString = "";
        }
        Object cmp = valuesV.elementAt(i);
        if (cmp.getClass().getName().indexOf("JTextField") > 0) {
          Object fl = (JTextField) cmp;
          ( (JTextField) fl).setText(defString);
          continue;
        }
        if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
          Object fl = (JTextArea) cmp;
          ( (JTextArea) fl).setText(defString);
          continue;
        }
        if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
          Object fl = (ANumericField) cmp;
          ( (ANumericField) fl).setText(defString);
          continue;
        }

        if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
          Object fl = (DateChooserField) cmp;
          // As in fillTheData, a value that does not parse leaves the chooser on the current date.
          Date newDate = new Date();
          if (defString.length() > 0) {
            SimpleDateFormat df = Utils.simpleDateFormat;
            try {
              newDate = df.parse( (String) data.get(keyStr));
            }
            catch (Exception ex) {;
            }
          }
          ( (DateChooserField) fl).setDate(newDate);
          continue;
        }
        if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
          Object fl = (JComboBox) cmp;
          if (defString.length() > 0) {
            ( (JComboBox) fl).setSelectedItem(defString);
          }
          continue;
        }
        if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
          Object fl = (JFieldBtPanelI) cmp;
          if (defString.length() > 0) {
            ( (JFieldBtPanelI) fl).setText(defString);
          }
          continue;
        }

      }
    }
  }

  /**
   * Puts a field scroll pane from setupPanelK under the editor button bar when panelName is given.
   * The preferred size is a square taken from this panel's width at the moment of the call.
   */
  protected JPanel setupAPanelK(String[] labels, String[] types,
                               Hashtable textLabel, String[] selection,
                               String[] defStrings, String panelName,
                               boolean btType) {
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
    p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    if (panelName != null) {
      p.add(thePanelButtonPanel(panelName, btType), "North");
    }
    JScrollPane sp = setupPanelK(labels, types, textLabel, selection,
                                defStrings);
    p.add(sp, "Center");
    return p;
  }
/**
 * Builds the field panel on the background image. With addImage set, the optional
 * image is placed in a box beside the fields.
 */
  protected JScrollPane setupPanelK(String[] labels, String[] types,
                                      Hashtable textLabel, String[] selection,
                                      String[] defStrings,
                                      boolean addImage,
                                      Component jMainImage) {
  // Loaded once and kept in bgImage, so every panel built later reuses the same image.
  if (bgImage == null)
    bgImage = Utils.getImage("bakground_longB.gif", this);
  KPanel p = new KPanel(bgImage);
    
  // With an image, BoxLabeledPairLayout also takes the box and bottom constraints: a spacer and
  // the component go into the box, and a grey bevelled panel fills the bottom.
  if (addImage) {
    p.setLayout(new BoxLabeledPairLayout());
    p.add(new JLabel(" "), "label"); // first line
    p.add(new JLabel(" "), "field");

    if (bgImage == null)
      bgImage = Utils.getImage("bakground_longB.gif", this);

    if (jMainImage != null) {
      p.add(new JLabel(" "), "box");
        p.add(jMainImage, "box");
      }
      
      JPanel panel = new JPanel();
      panel.setBackground(new Color(150, 150, 150));
      panel.setBorder(BorderFactory.createRaisedBevelBorder());
      p.add(panel, "bottom");
      
    } else {
      p.setLayout(new LabeledPairLayout());
      p.add(new JLabel(" "), "label"); // first line
      p.add(new JLabel(" "), "field");
    
  }

    // Walks the parallel arrays until the first null caption. Each type is parsed with
    // Integer.valueOf, so a non-numeric type string throws NumberFormatException, and the default
    // and selection strings at the same index go to the field.
    for (int i = 0; labels[i] != null; i++) {
      setupTextLabel(p, null, null, labels[i], defStrings[i], textLabel,
                     Integer.valueOf(types[i]).intValue(), selection[i]);
    }

    return new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
}


  /**
   * Text-only builder: each label except the last array element gets an empty JTextField, because
   * the loop stops one before the array length instead of at a null.
   */
  protected JScrollPane setupPanel(String[] labels, Hashtable textLabel) {
    JPanel p = new JPanel();
    p.setLayout(new LabeledPairLayout());
    for (int i = 0; i < labels.length - 1; i++) {
      setupTextLabel(p, null, null, labels[i], "", textLabel);
    }
    JScrollPane ret = new JScrollPane(p,
                                      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                      JScrollPane.
                                      HORIZONTAL_SCROLLBAR_AS_NEEDED);

    return ret;
  }

  /**
   * Creates a right-aligned label and a 20-column field when none are passed, applies isEditable
   * and registers the field under its caption, replacing any earlier field with the same caption.
   * Unlike the typed overload, it does not record the label in panelLabels, so setFieldInvisible
   * hides only the field.
   */
  protected void setupTextLabel(JPanel p, JLabel labelField, JTextField
                                textField, String labelText, String fieldText,
                                Hashtable textLabel) {
    if (labelField == null) {
      labelField = new JLabel("", SwingConstants.RIGHT);
    }
    labelField.setText(labelText);
    if (textField == null) {
      textField = new JTextField(20);
    }

    textField.setText(fieldText);
    textField.setEditable(isEditable);
    textLabel.put(labelText, textField);
    p.add(labelField, "label");
    p.add(textField, "field");
  }

  /**
   * Hook for subclasses; the selection argument is ignored and an empty model is returned.
   */
  protected theTableModel getListTableModel(String selection) {
    return new theTableModel();
  }

  public void setFieldInvisible(String name, Hashtable fields) {
    setFieldInvisibleStatic(name, fields, panelLabels);
  }

  /**
   * Hides the field and the label registered for the caption name, skipping whichever is absent.
   * The field must cast to JTextField; init1 relies on this for Schedule Ref and PlannerEntry ID.
   */
  public static void setFieldInvisibleStatic(String name, Hashtable fields,
                                       Hashtable panelLabels) {
    if (fields.get(name) != null) {
      ( (JTextField) fields.get(name)).setVisible(false);
    }
    if (panelLabels.get(name) != null) {
      ( (JLabel) panelLabels.get(name)).setVisible(false);
    }
  }

  /**
   * Creates the component for one configured field from dataType, gives it fieldText as its
   * initial value and registers it under the caption. Codes 1, 3, 4 and 5 give ANumericField with
   * different second arguments, 2 a date chooser, 6 a combo built from selection, 7 a wrapping
   * text area, 8 a YES/NO combo, 10 a combo of calendar IDs, and any other code a plain 20-column
   * text field.
   */
  protected void setupTextLabel(JPanel p, JLabel labelField,
                                Component textField, String labelText,
                                String fieldText, Hashtable textLabel,
                                int dataType, String selection) {
    if (labelField == null) {
      labelField = new JLabel("", SwingConstants.RIGHT);
    }
    labelField.setText(labelText);
    // The label is recorded before the component is known, so a caption whose field is never
    // created still has an entry in panelLabels.
    panelLabels.put(labelText, labelField);
    DateChooserField dc = null;
    JComboBox chooser = null;
    String[] sel = null;
    JFieldBtPanelI fieldBtPanel = null;

    if (textField == null) {
      switch (dataType) {
        case 1:
          textField = new ANumericField(20);
          ( (ANumericField) textField).setText(fieldText);
          ( (ANumericField) textField).setEditable(isEditable);
          break;
        case 2:
          // The chooser displays yyyy-MM-dd, while the initial value is parsed with
          // Utils.simpleDateFormat; a null or unparsable fieldText leaves the current date.
          textField = new DateChooserField("yyyy-MM-dd");
          Date date = new Date();
          SimpleDateFormat df = Utils.simpleDateFormat;
          try {
            date = df.parse(fieldText);
          }
          catch (Exception ex) {
            ;
          }
          ( (DateChooserField) textField).setDate(date);

          break;
        case 3:
          textField = new ANumericField(20, 16);
          ( (ANumericField) textField).setText(fieldText);
          ( (ANumericField) textField).setEditable(isEditable);
          break;
        case 4:
          textField = new ANumericField(20, 64);
          ( (ANumericField) textField).setText(fieldText);
          ( (ANumericField) textField).setEditable(isEditable);
          break;
        case 5:
          textField = new ANumericField(20, 48);
          ( (ANumericField) textField).setText(fieldText);
          ( (ANumericField) textField).setEditable(isEditable);
          break;
        case 6:
          // Without a selection string no component is created, and the null check below then
          // skips registering and placing this field.
          if (selection != null && selection.length() > 0) {
            chooser = new JComboBox();
            // Options are separated by #. The loop ends on the matching option or, failing that,
            // on the last one: with A#B#C and fieldText B, index 2 is set at i=0 and index 1 at
            // i=1, where it breaks; with fieldText D the combo ends on C.
            sel = selection.split("#");
            for (int i = 0; i < sel.length; i++) {
              chooser.addItem(sel[i]);
            }
            for (int i = 0; i < sel.length; i++) {
              if (fieldText.equals(sel[i])) {
                chooser.setSelectedIndex(i);
                break;
              }
              else {
                chooser.setSelectedIndex(sel.length - 1);
              }
            }
            textField = chooser;
            ( (JComboBox) textField).setEnabled(isEditable);
          }
          break;
        case 7:
          // Text areas get 5 rows, 6 columns, line wrapping and an etched border.
          textField = new JTextArea(5, 6);
          ( (JTextArea) textField).setLineWrap(true);
          ( (JTextArea) textField).setBorder(new EtchedBorder());
          ( (JTextArea) textField).setText(fieldText);
          break;
        case 8:

          chooser = new JComboBox();
          chooser.addItem("YES");
          chooser.addItem("NO");
          // The YES/NO combo starts on YES whatever fieldText holds.
          chooser.setSelectedIndex(0);
          textField = chooser;
          ( (JComboBox) textField).setEnabled(isEditable);
          break;
        case 10:
          chooser = new JComboBox();
          // Items are a blank entry followed by the cached calendar IDs.
          initFiledChooser(chooser);
          textField = chooser;
          ( (JComboBox) textField).setEnabled(isEditable);
          break;
        default:
          textField = new JTextField(20);
          ( (JTextField) textField).setText(fieldText);
          ( (JTextField) textField).setEditable(isEditable);
          break;
      }
    }

    // When no component exists, for example a type 6 field without a selection, neither textLabel
    // nor the panel is changed.
    if (labelText == null || textField == null) {
      return;
    }
    textLabel.put(labelText, textField);
    p.add(labelField, "label");
    p.add(textField, "field");
  }


  /**
   * Hiding the panel disposes every theList in fieldBtPanelListV before the normal hide; showing
   * it does nothing extra.
   */
  public void setVisible(boolean in) {
    if (!in) {
      for (int i = 0; i < fieldBtPanelListV.size(); i++) {
        theList list = (theList) fieldBtPanelListV.elementAt(i);
        list.dispose();
        list = null;
      }
    }
    super.setVisible(in);
  }

  /**
   * Puts the list button bar at the top when panelName is given and the list pane in the centre;
   * the detail panels and the detail button bar passed in are not placed here.
   */
  protected JPanel setupListEmbedPanel(AppPane listPane, JPanel detailPanel,
                                       JPanel detailPanelNew,
                                       JPanel listButtonPanel,
                                       JPanel detailButtonPanel,
                                       String panelName) {
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());

    if (panelName != null) {
      p.add(listButtonPanel, "North");
    }

    p.add(listPane, "Center");
    return p;
  }


  /**
   * Removes the panel from its parent only while it is visible, so hiding an already hidden panel
   * does nothing.
   */
  public static void hideDetailsPanel(JComponent parent, JComponent panel) {
    if (panel.isVisible()) {
      panel.setVisible(false);
      parent.remove(panel);
    }
  }

  /**
   * The parent must use a layout that accepts the Center constraint string, such as BorderLayout.
   */
  public static void showDetailsPanel(JPanel parent, JComponent panel) {
    parent.add(panel, "Center");
    panel.setVisible(true);
  }

  /**
   * Switches a parent from two views to a third; the JPanel overload below does the same and is
   * picked when every argument is a JPanel.
   */
  public static void hideShow(JPanel parent, JComponent hide1, JComponent hide2,
                              JComponent show1) {
    hideDetailsPanel(parent, hide1);
    hideDetailsPanel(parent, hide2);
    showDetailsPanel(parent, show1);
  }

  public static void hideShow(JPanel parent, JPanel hide1, JPanel hide2,
                              JPanel show1) {
    hideDetailsPanel(parent, hide1);
    hideDetailsPanel(parent, hide2);
    showDetailsPanel(parent, show1);
  }


  /**
   * Shows the entry detail view, loads the row of tableNameS whose keyAttrNameS equals the
   * selected entry id into dtaHEntry and copies it into the entry detail fields through
   * entryPanelNameVal. theEntryPanel, the entry panels, the entry maps and both names must already
   * be set.
   */
  protected void displayDetails(String name, Hashtable entryPanelNameVal) {
    hideShow(entryPanelL, theEntryPanel, entryPanel, entryPanelA);
    downloadUniqueRecord(keyAttrNameS, theEntryPanel.entryId, tableNameS,
                         dtaHEntry);
    fillTheDataS(feildLHEntryDetails, dtaHEntry, entryPanelNameVal);
    entryListButtonPanel.setVisible(false);
  }

  public void setParentData(Hashtable theHash) {
    parentDataHash = theHash;

  }


  /**
   * Prints a list: the .jasper file under Utils.reportPath is compiled if missing, the report is
   * filled with ReportTitle and an empty Parameter1 from the list pane's table model, and the
   * resulting .jrprint is shown. Any exception is printed and stops the remaining steps.
   */
  protected void printListR(theListPane listPane, String name, String title) {
    processReport.setReportFileName(name);
try {

  String jReportName = Utils.reportPath + name + ".jasper";

  File ff = new File(jReportName);
  if (!ff.exists()) { // compile the report if missing
    processReport.compile();
  }

  Map parameters = new HashMap();
  parameters.put("ReportTitle", title);
  parameters.put("Parameter1", "");
  processReport.fillReport(parameters, listPane.sorter.getTableModel());

  String reportName = Utils.reportPath + name + ".jrprint";
  vViewer.viewReport(reportName, false, false);
}
catch (Exception ex) {
  ex.printStackTrace();
}
  }

  /**
   * Pipe-separated report parameter names and values, built by the four-argument printDetailsR,
   * padded and consumed by the two-argument one and then cleared by resetParVals.
   */
  protected String parValues = new String();
  protected String parNames = new String();
  protected int parValuesNum = 0;

  void resetParVals() {
    parNames = "";
    parValues = "";
    parValuesNum = 0;
  }

  /**
   * Turns a record into report parameters. Captions default to the keys of data, a trailing null
   * caption is dropped, names get underscores replaced by spaces, and values are read from data by
   * the raw caption. Captions Date_, Note, null give the names Title|Date |Note| and the values
   * recordId, then " |", then each value followed by "|"; a missing value is appended as the text
   * null.
   */
  public void printDetailsR(String reportName, String[]captionsS,
                            theTableModel theTable, Hashtable data) {

    String[] captions = captionsS;
    if (captions == null)
      captions = (String[])data.keySet().toArray(new String[0]);
    int sz = captions.length;
    if (captions[sz - 1] == null)
      sz--;
    
    parNames = "Title|";
    for (int i= 0; i < sz; i++)
      parNames += captions[i].replaceAll("_", " ") + "|";
    
    parValues = recordId + " |";
    for (int i= 0; i < sz; i++)
      parValues += (String)data.get(captions[i]) + "|";
    printDetailsR(reportName, theTable);
  }

  /**
   * Runs a detail report from the accumulated parNames and parValues. Both strings get one " |"
   * per missing slot until the names reach 21 entries, counted from the split names: Title|Date
   * |Note| has three, so 18 blanks are added to each. The strings are cleared at the end, so each
   * report must rebuild them; if compiling or filling throws, the clearing is skipped.
   */
  public void printDetailsR(String name, theTableModel theTable) {

    processReport.setReportFileName(name);
    String jReportName = Utils.reportPath + name + ".jasper";
    File ff = new File(jReportName);
    if (!ff.exists()) { // compile the report if missing
      processReport.compile();
    }
    String[] attrs = parNames.split("\\|");
    int nu = attrs.length;
    for (int i = nu; i < 21; i++) {
      parValues += " |";
      parNames += " |";
    }

    processReport.fillReport(parNames, parValues, theTable);

    String reportName = Utils.reportPath + name + ".jrprint";
    try {
      vViewer.viewReport(reportName, false, false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    resetParVals();
  }

  public void setParentClass(TheDetails parentClass) {
    this.parentClass = parentClass;
  }


  public  void exportPressed(String tablename, String dir) {
    exportPressedStatic(tablename,dir, this);
  }

  public  void importPressed(String tablename, String dir) {
    importPressedStatic(tablename,dir, this);
  }

  /**
   * Asks for a CSV file in dir and exports tablename to it: a null choice shows a message, an
   * empty one means cancel, and a missing .csv extension is appended, so data becomes data.csv.
   */
  public static void exportPressedStatic(String tablename, String dir, JPanel pane) {
    String filename = Utils.choseFile(pane, dir, "csv", "", false);
    if (filename == null) {
      AOptionPane.showMessageDialog(pane, "Please specify a valid csv file");
      return;
    }
    if (filename.length() == 0) // cancel was pressed
      return;
    if (!filename.endsWith(".csv"))
      filename += ".csv";
    useDB.getInstance(Utils.dbName);
    useDB.exportTableToCSV(tablename, filename);

  }

  /**
   * Same flow for import: txt and csv files are offered, null shows a message and an empty name
   * means cancel; no extension is added.
   */
  public static void importPressedStatic(String tablename, String dir, JPanel pane) {
    String filename = Utils.choseFile(pane, dir, "txt,csv", "", true);
    if (filename == null) {
      AOptionPane.showMessageDialog(pane, "Please choose a valid csv file");
      return;
    }
    if (filename.length() == 0) // cancel was pressed
      return;

    useDB.getInstance(Utils.dbName);
    useDB.importTableFromCSV(tablename, filename, false);
  }

  /**
   * Loads the notes of one date, optionally limited to one action. init must run before init1,
   * which uses the panels and button bars it creates. With recordId D and action Diary the query
   * is SELECT * FROM OrganizerNotes WHERE Date_='D' AND Action_='Diary' ORDER BY Time_Start; a
   * null recordId lists every date for that action, ordered by Date_ instead.
   */
  public organizerNoteAppDetails(String recordId, String action, Object parent,
                            organizerDesktopI desktop) {
    theRecordId = recordId;
    this.desktop = desktop;
    init();
    
      String sql = "SELECT * FROM OrganizerNotes WHERE Date_='" +
              recordId +
              "' ";
      if (recordId == null)
          sql = "SELECT * FROM OrganizerNotes ";
      if (action != null)
        sql += (recordId == null ? " WHERE" : " AND") + " Action_='" + action + "' ";
      if (recordId != null)
          sql += " ORDER BY Time_Start";
      else
          sql += " ORDER BY Date_";
    init1(sql);
  }


  public organizerNoteAppDetails(String recordId, String action, Object parent) {
    this(recordId, action, parent, null);
  }

  /**
   * Loads one date's notes, or every note when recordId is null, ordered by start time and without
   * an action filter.
   */
  public organizerNoteAppDetails(String recordId, Object parent,
                            organizerDesktopI desktop) {
    theRecordId = recordId;
    this.desktop = desktop;
    init();
      String sql = "SELECT * FROM OrganizerNotes WHERE Date_='" +
              recordId +
              "' ORDER BY Time_Start";
      if (recordId == null)
          sql = "SELECT * FROM OrganizerNotes ORDER BY Time_Start";
    init1(sql);
  }

  public organizerNoteAppDetails(String recordId, Object parent) {
    this(recordId, parent, null);
  }


  public void runChildCommand(String in, String name) {
  }

  /**
   * Loads notes from startDate inclusive to endDate exclusive, optionally of one action type,
   * ordered by Time_Start. Each later clause looks for WHERE in the text to choose between WHERE
   * and AND: with only endDate E the query becomes SELECT * FROM OrganizerNotes WHERE Date_<'E'
   * ORDER BY Time_Start. desktop stays null with this constructor.
   */
  public organizerNoteAppDetails (String startDate, String endDate, String type, Object parent) {

        theRecordId = startDate;
  
      init(); // initialise the data

      String sql = " SELECT * FROM OrganizerNotes ";
  
      if (startDate != null)
         sql += " WHERE Date_>='" +
              startDate +
              "' ";
         if (endDate != null) {
             if (sql.indexOf("WHERE") > -1)
                 sql += " AND ";
             else
                 sql += " WHERE ";
             sql += " Date_<'" +
                      endDate +
                      "' ";
         }
          if (type != null) {
             if (sql.indexOf("WHERE") > -1)
                 sql += " AND ";
             else
                 sql += " WHERE ";
             sql += " Action_='" +
                     type +
                     "' ";
         }

      sql += " ORDER BY Time_Start";
     init1(sql);

  }

/**
 * Second construction step, run after init. It builds the table model from sql, places the list
 * pane and list button bar in organizerNoteL, starts in list view, copies the initialised data map
 * into both field maps and hides the schedule reference and planner entry fields, and finally adds
 * the container to this panel.
 */
void init1(String sql) {

  organizerNoteTableModel =
      new organizerNoteTableModel(sql);

  theNotePanel = new AppPane();
  organizerNoteL = setupListEmbedPanel(theNotePanel,
                                  organizerNoteAppDetails, organizerNote,
                                  noteListButtonPanel,
                                  noteDetailButtonPanel, "Note");

  Utils.getImage("background.gif",this);

  theNotePanel.setVisible(true);
  noteListButtonPanel.setVisible(true);
  noteListButtonPanel.setBackground(color);
  noteDetailButtonPanel.setVisible(false);
  noteDetailButtonPanel.setBackground(color);
  fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
  fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
  setFieldInvisible("Schedule Ref", feildLHOrganizerNoteDetails);
  setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
  setFieldInvisible("PlannerEntry ID", feildLHOrganizerNoteDetails);
  setFieldInvisible("PlannerEntry ID", feildLHOrganizerNote);
  add(organizerNoteL, BorderLayout.CENTER);
}

  /**
   * Same as theListButtonPanel plus a white label showing theRecordId; it also sets printButton,
   * so any linked button bar built afterwards includes the PDF button.
   */
  protected JPanel theListButtonPanel0(final String panelName) {
    printButton = true;
    JPanel buttonPanel = theListButtonPanel(panelName);
    JLabel dateLabel = new JLabel();
    dateLabel.setForeground(Color.WHITE);
    dateLabel.setText("             " + theRecordId);
    buttonPanel.add(dateLabel, null);
    buttonPanel.setBackground(color);
    return buttonPanel;
  }

  protected JPanel theListButtonPanel1(final String panelName) {
    JPanel buttonPanel =  theListButtonPanel(panelName);
    buttonPanel.setBackground(color);
    return buttonPanel;
  }
  
  
      /**
       * Opens a noteSticker at 100,100 titled with the upper-cased Comment_ of the current data
       * and showing its Note; Comment_ must not be null.
       */
      void stickTheNote () {
        String title = ((String)dtaHOrganizerNote.get("Comment_")).toUpperCase();
        String note = (String)dtaHOrganizerNote.get("Note");
        noteSticker noteSticker = new noteSticker(title,note);
        noteSticker.setLocation(100,100);
        noteSticker.setVisible(true);
    }

      
    /**
     * Prints every Diary note, ordered by date, with the fixed diaryReportB report. The local
     * parNames and parValues shadow the fields, so the state used by printDetailsR is untouched;
     * errors from compiling, filling or viewing are printed.
     */
    public void printDiary () {
    try { // print all diary notes
    String name = "diaryReportB";

    String parValues = " | |";
    String parNames = "Diary| | |";
    processReport.setReportFileName(name);
    String reportName = Utils.reportPath + name + ".jasper";
    File ff = new File(reportName);
    if (!ff.exists()) { // compile the report if missing
      processReport.compile();
    }
    String query = "SELECT Record_ID, Date_, Comment_, Note " + 
    " FROM OrganizerNotes WHERE Action_='Diary' " + 
    " ORDER BY Date_ "; 
    diaryTableModel dtm = new diaryTableModel (query);
      
    processReport.fillReport(parNames, parValues, dtm);

    reportName = Utils.reportPath + name + ".jrprint";
    try {
      vViewer.viewReport(reportName, false, false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  } catch (Exception ex) {
   ex.printStackTrace();
  }
  }
  
  /**
   * No-argument overload, separate from the button handler L1PPressed(String): exports
   * OrganizerNotes to a CSV file chosen under Utils.calendarDir.
   */
  public void L1PPressed () {
      exportPressedStatic("OrganizerNotes", Utils.calendarDir,this);
  }
  
    /**
     * No-argument counterpart of L2PPressed(String): imports OrganizerNotes from a file chosen
     * under Utils.calendarDir.
     */
    public void L2PPressed () {
      importPressedStatic("OrganizerNotes", Utils.calendarDir,this);
  }
    
  /**
   * First construction step. printButton is set before the linked panel is built so that its bar
   * includes the PDF button. The editor panel's buttons carry the name OrganizerNote and the
   * linked panel's carry Note, which are the names savePPressed branches on. The data map is
   * initialised last, ready for init1 to copy into the fields.
   */
  protected void init() {

    printButton = true;

    // Sized from the configured counts; these are initial capacities, not limits.
    feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
    dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
    
    feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
   
    organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt,
                                 feildLHOrganizerNote,
                                 organizerNoteSlStr,
                                 organizerNoteDfStr, "OrganizerNote", true);
    
    organizerNoteAppDetails = setupLPanelK(organizerNoteCStr, organizerNoteTypeInt,
                                             feildLHOrganizerNoteDetails,
                                             organizerNoteSlStr,
                                             organizerNoteDfStr, "Note", 0, true, null);
    
    noteListButtonPanel = theListButtonPanel("Note");
    noteDetailButtonPanel = thePanelButtonPanel("Note", true);
    
    Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
  }
  
  /**
   * Like setupAPanelK but with the linked button bar, and the field pane can hold the image in its
   * box area when showImage is set.
   */
  protected JPanel setupLPanelK(String[] labels, String[] types,
                              Hashtable textLabel, String[] selection,
                              String[] defStrings,
                              String panelName, int btType,
                              boolean showImage, Component image) {

      JPanel p = new JPanel(new BorderLayout());
    p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    if (panelName != null) {
      p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
    }
    JScrollPane sp = setupPanelK(labels, types, textLabel, selection,
                                defStrings, showImage, image);
    p.add(sp, BorderLayout.CENTER);
    return p;
  }
  
  /**
   * Plain-panel variant of setupAPanelK: same button bar and sizing, but the fields come from the
   * five-argument setupPanel without the background image.
   */
  protected JPanel setupAPanel(String[] labels, String[] types,
                               Hashtable textLabel, String[] selection,
                               String[] defStrings, String panelName,
                               boolean btType) {
    JPanel p = new JPanel(new BorderLayout());
    p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    if (panelName != null) {
      p.add(thePanelButtonPanel(panelName, btType), BorderLayout.NORTH);
    }
    JScrollPane sp = setupPanel(labels, types, textLabel, selection,
                                defStrings);
    p.add(sp, BorderLayout.CENTER);
    return p;
  }


  /**
   * Plain-panel variant of setupLPanelK, with the linked button bar over the five-argument
   * setupPanel.
   */
  protected JPanel setupLPanel(String[] labels, String[] types,
                               Hashtable textLabel, String[] selection,
                               String[] defStrings, String panelName,
                               int btType) {
    JPanel p = new JPanel(new BorderLayout());
    p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    if (panelName != null) {
      p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
    }
    JScrollPane sp = setupPanel(labels, types, textLabel, selection,
                                defStrings);
    p.add(sp, BorderLayout.CENTER);
    return p;
  }


  /**
   * Plain-panel field builder with the same null-terminated walk and type parsing as setupPanelK.
   */
  protected JScrollPane setupPanel(String[] labels, String[] types,
                                   Hashtable textLabel, String[] selection,
                                   String[] defStrings) {
    JPanel p = new JPanel();
    p.setLayout(new LabeledPairLayout());
    for (int i = 0; labels[i] != null; i++) {
      setupTextLabel(p, null, null, labels[i], defStrings[i], textLabel,
                     Integer.valueOf(types[i]).intValue(), selection[i]);
    }
    JScrollPane ret = new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                      JScrollPane.
                                      HORIZONTAL_SCROLLBAR_AS_NEEDED);

    return ret;
  }

  
  /**
   * Background-image builder without the image box.
   */
  protected JScrollPane setupPanelK(String[] labels, String[] types,
                                   Hashtable textLabel, String[] selection,
                                   String[] defStrings) {
    return  setupPanelK(labels, types,
                                 textLabel, selection,
                                 defStrings, false, null);
  }

  /**
   * Starts the mailer with the detail panel's Comment and Note texts, looked up under the captions
   * exactly as written; the first must be a JTextField and the second a JTextArea, which is type
   * 7.
   */
  protected void A2PPressed(String panelName) {
      Mailer.runMailerD(((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText(),
      ((JTextArea)feildLHOrganizerNoteDetails.get("Note")).getText(), "Note");
  }

  /**
   * Fills default times and writes the editor's fields. The defaults are now and now plus 30
   * minutes as HH.mm: at 09.45 they are 09.45 and 10.15, and at 23.50 the end wraps to 00.20. For
   * OrganizerNote, blank Time Start and Time End get them and the row whose Date_ equals recordId
   * is written by configureAttr.writeTextUToDB; for Note, Start_Date and End_Date are set only
   * when getText returns null, and nothing is written. Both paths then refresh and show the list.
   */
  protected void savePPressed(String panelName) {
        String sqlWhere =
               " WHERE Date_='" + recordId + "' ";
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH.mm");
        String startDate = df.format(date);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.MINUTE,30);
        String endDate = df.format(cal.getTime());
         if (panelName.equals("OrganizerNote") ) {
            if (((ANumericField)feildLHOrganizerNote.get("Time Start")).getText() == null ||
                ((ANumericField)feildLHOrganizerNote.get("Time Start")).getText().length() == 0)
                    ((ANumericField)feildLHOrganizerNote.get("Time Start")).setText(startDate);
             if (((ANumericField)feildLHOrganizerNote.get("Time End")).getText() == null ||
                 ((ANumericField)feildLHOrganizerNote.get("Time End")).getText().length() == 0)
                    ((ANumericField)feildLHOrganizerNote.get("Time End")).setText(endDate);
                configureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr, organizerNoteCStr,
                feildLHOrganizerNote, sqlWhere, recordId, recordId, false,true);
             }
        else if (panelName.equals("Note") ) {

              if (((ANumericField)feildLHOrganizerNoteDetails.get("Start_Date")).getText() == null)
                    ((ANumericField)feildLHOrganizerNoteDetails.get("Start_Date")).setText(startDate);
             if (((ANumericField)feildLHOrganizerNoteDetails.get("End_Date")).getText() == null)
                    ((ANumericField)feildLHOrganizerNoteDetails.get("End_Date")).setText(endDate);
         }

   refreshTheLists(panelName);
   showTheList(panelName);
  }
  
/**
 * Adds a blank first item and then the cached calendar IDs, loading them first when calData is
 * still null.
 */
protected void initFiledChooser(JComboBox chooser) {
if (chooser == null)
    return;
chooser.addItem("");

if (calData == null) 
    loadCalendarNames();

for (int i = 0; i < calData.size(); i++) {
    chooser.addItem(calData.elementAt(i));
 }
}

static {
    // Runs during class initialisation, ahead of the calData initialiser in the next declaration.
    loadCalendarNames();
}
static Vector calData = null;

/**
 * Queries every Calendar_ID. calData is reused and cleared, then placed in the request hashtable
 * by reference under Calendar_ID, so whatever useDB.selectSet puts into that vector is what
 * initFiledChooser later lists.
 */
static void loadCalendarNames() {
    if (calData == null)
       calData = new Vector();

    String sql = " SELECT Calendar_ID FROM Calendar ";
    calData.clear();
   Hashtable dataH = new Hashtable();
    dataH.put("Calendar_ID", calData);

    useDB.getInstance(Utils.dbName);
    useDB.selectSet(sql, dataH);
}

void refreshTheLists (String panelName) {
 
}

   /**
    * Delete handler reached from the button bars; here it only calls refreshTheLists.
    */
   protected void L3PPressed(String panelName) {
    refreshTheLists(panelName);
  }

  protected void A1PPressed(String panelName) {
    showTheList(panelName);
  }

  /**
   * Hides the linked detail panel and the editor, shows the note list and swaps the list bar in
   * for the detail bar.
   */
  protected void showTheList(String panelName) {
          TheDetailsPane. hideShow(organizerNoteL,
                            organizerNoteAppDetails, organizerNote,
                            theNotePanel);
          noteListButtonPanel.setVisible(true);
          noteDetailButtonPanel.setVisible(false);
  }

  /**
   * Details and New lead to the same editor view here.
   */
  protected void displayDetails(String name) {
       displayNew(name);
  }
  
  /**
   * Shows the editor panel in place of the list and the linked detail panel, swaps the button bars
   * and passes the editor's field map to TheDetailsPane.resetFieldsToEmpty.
   */
  public void displayNew(String name) {
   TheDetailsPane. hideShow(organizerNoteL,
                           theNotePanel, organizerNoteAppDetails,
                           organizerNote);
   noteListButtonPanel.setVisible(false);
   noteDetailButtonPanel.setVisible(true);

   TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
  }
  
  /**
   * Prints the day report diaryReportC for recordId, which must parse with Utils.simpleDateFormat;
   * otherwise the exception is printed and nothing is shown. The first name parameter is the day
   * as day, full month name, year and weekday, and the values carry the upper-cased month name
   * followed by the calendar days from calendarPane.prepareCalDays.
   */
  protected void L4PPressed(String panelName) {

        try {
    String name = "diaryReportC";
                
    SimpleDateFormat df =Utils.simpleDateFormat;
    Date date1 = df.parse(recordId);
    SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
    String rec = df1.format(date1);
    
    // Date.getYear counts from 1900 and getMonth is 0-based, so January selects
    // calendarPane.months[0]; both go to prepareCalDays in that form.
    int year = date1.getYear();
    int month = date1.getMonth();
    String monthS = calendarPane.months[month].toUpperCase();

    String parValues = 
      " |" + monthS + "|" + 
      calendarPane.prepareCalDays(year, month);


    String parNames = rec+"| | |";

    processReport.setReportFileName(name);
    String reportName = Utils.reportPath + name + ".jasper";
    File ff = new File(reportName);
    if (!ff.exists()) { // compile the report if missing
      processReport.compile();
    }
    
    // addEmptyEvents changes the shared table model before the fill, and refreshTheLists runs only
    // after it.
    organizerNoteTableModel.addEmptyEvents();
    
    processReport.fillReport(parNames, parValues, organizerNoteTableModel);
    refreshTheLists( "OrganizerNote");
    
    reportName = Utils.reportPath + name + ".jrprint";
    try {
      vViewer.viewReport(reportName, false, false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }
  catch (Exception ex) {
    ex.printStackTrace();
  }
    
  }

  /**
   * Prints the current data with detailsReport, passing the attribute names as captions, so
   * printDetailsR reads each value by attribute name and shows the name with underscores turned
   * into spaces.
   */
  protected void A4PPressed(String panelName) {
    printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
  }

    /**
     * Turns a planner entry into dated Task notes, or removes them. The start date, planner
     * attribute 1, must parse with Utils.simpleDateFormat or the method returns without writing;
     * an unparsable end date, attribute 8, falls back to the start. Every note carries the entry's
     * Schedule_Ref, which both the Cancel delete and the per-date write use to find its rows.
     */
    public static void scheduleTask (Hashtable data) {

        Hashtable dta = new Hashtable();
        Utils.initDataSet(organizerNoteAStr, dta);
        Date date = new Date();
        Date endDate = new Date();
        SimpleDateFormat df =Utils.simpleDateFormat;

        SimpleDateFormat longDf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        try {
            date = df.parse((String)data.get(
            organizerPlannerDetails.organizerPlannerAStr[1]));
        } catch (Exception ex) {
            return;
        }
        
        try {
            endDate = df.parse((String)data.get(
            organizerPlannerDetails.organizerPlannerAStr[8]));
        } catch (Exception ex) {
            endDate = date;
        }

        String dateStr = df.format(date);
        String endDateStr = df.format(endDate);
        String refStr = (String)data.get("Schedule_Ref");

        // Planner attributes 0, 2 and 3 joined by a newline, 4 and 6 fill note attributes 1, 2, 3
        // and 5; note attribute 0 is set to "0" and attribute 4 keeps its initDataSet value.
        dta.put(organizerNoteAStr[0],"0");
        dta.put(organizerNoteAStr[1],data.get(
        organizerPlannerDetails.organizerPlannerAStr[0]));
        String content = (String)data.get(
            organizerPlannerDetails.organizerPlannerAStr[2]) + "\n" +
            (String)data.get(organizerPlannerDetails.organizerPlannerAStr[3]); // content
        dta.put(organizerNoteAStr[2],content);
        dta.put(organizerNoteAStr[3],data.get(
        organizerPlannerDetails.organizerPlannerAStr[4]));
        dta.put(organizerNoteAStr[5],data.get(
        organizerPlannerDetails.organizerPlannerAStr[6]));
        dta.put(organizerNoteAStr[6],"Task"); // Action
        dta.put(organizerNoteAStr[7],refStr); // schedule ref
        
        String [] dateA = {"Date_"};

        String period = (String)data.get("Schedule");
        Vector dateV = new Vector();

        // getYear is 1900-based and getMonth 0-based, which is what the Date(int,int,int)
        // constructor below expects, so stepping from these values reproduces the start date's
        // calendar fields.
        int year = date.getYear();
        int month = date.getMonth();
        int day = date. getDate();

        // Cancel deletes every note with this schedule reference and returns before any write.
        if (period.equals("Cancel")) {

            String sqlWhere = " " + organizerNoteAStr[7] + "='" + refStr + "'";

            configureAttr.deleteFromDB("OrganizerNotes", null, sqlWhere);
            return;
        }
        else {
            if (period.equals("Once")) {
                dateV.add(dateStr);
            }
            else {
                // Repeating periods keep the start date and step from it by k units: one day for
                // Interval, seven for Weekly, one month for Monthly and three for Quarterly,
                // adding each date not after endDate until a step reaches or passes it. Weekly
                // from day 1 to day 15 of a month adds days 1, 8 and 15. The Date constructor
                // rolls overflowing fields over, so Monthly from day 31 into a 30-day month lands
                // on the following month's first day.
                dateV.add(dateStr);
                int k = 1;
                Date curDate = date;

                while (curDate.before(endDate)) {
                    if (period.equals("Interval")) {
                        curDate = new Date(year,month,day + k);
                        if (!curDate.after(endDate)) dateV.add(df.format(curDate));
                    }
                    else if (period.equals("Monthly")) {
                        curDate = new Date(year,month + k,day);
                        if (!curDate.after(endDate)) dateV.add(df.format(curDate));
                    }
                    else if (period.equals("Quarterly")) {
                        curDate = new Date(year,month + k * 3,day);
                        if (!curDate.after(endDate)) dateV.add(df.format(curDate));
                    }
                    else if (period.equals("Weekly")) {
                        curDate = new Date(year,month,day + k*7);
                        if (!curDate.after(endDate)) dateV.add(df.format(curDate));
                    }
                    k++;
                }
            }
        }
    // Each date is written with the same data map, only Date_ changing; the where clause matches
    // this schedule reference and date, and the attribute list is Date_ followed by
    // organizerNoteAStr, joined by mergeArrays.
    for (int i = 0; i < dateV.size(); i++) {
        String theDateS = (String)dateV.elementAt(i);
        dta.put("Date_",theDateS);

        String sqlWhere = "WHERE " + organizerNoteAStr[7] + "='" + refStr +
            "' AND Date_='" + theDateS + "'" ;

        configureAttr.writeTextUToDB("OrganizerNotes",
            configureAttr.mergeArrays(dateA,organizerNoteAStr), dta, sqlWhere);
        }
    }
}
