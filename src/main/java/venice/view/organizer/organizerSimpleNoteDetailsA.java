/*
 * Shows organizer simple notes of the types Memo, Notebook and Photo album as a list, a new-entry
 * form and a tabbed detail view, and switches between them. Each constructor calls init() to build
 * the forms, the tab container and the button panels, then calls init1 with SQL from setSql to
 * build the list pane. Clicking a row runs runChildCommand, which sets the list's entryId and
 * calls displayDetails. displayDetails picks the tabs for the note's type, loads the record into
 * dtaHOrganizerNote and fills the detail widgets. The save, delete, mail, export, import and print
 * handlers all work from that shared entryId and those hashtables, and save and delete rebuild the
 * list afterwards.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import venice.utils.PdfUtil;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorPaneFull;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;
import venice.view.theTableModel;

/**
 * Relies on TheDetailsPane helpers (setupAPanelK, hideShow, fillTheDataS, downloadUniqueRecord)
 * for the field and visibility work, and adds the note table, the type-dependent tabs and the
 * button handlers.
 */
public class organizerSimpleNoteDetailsA extends TheDetailsPane {
    protected Vector feildLVOrganizerNote = new Vector(); // holds organizer details labels

    /**
     * Widgets of the new-entry form, keyed by caption, built in init by setupAPanelK and read by
     * savePPressed for panel "OrganizerNote".
     */
    public Hashtable feildLHOrganizerNote; // holds organizer details labels

    /**
     * Widgets of the detail tab, filled by displayDetails and read by savePPressed for panel
     * "Note" and by A2PPressed.
     */
    public Hashtable feildLHOrganizerNoteDetails; // holds organizer details labels

    /**
     * Current record keyed by database field name: seeded from organizerNoteAStr in init, then
     * replaced by downloadUniqueRecord in displayDetails.
     */
    protected Hashtable dtaHOrganizerNote; // holds organizer details data
    /**
     * The list pane; its entryId is the selected Record_ID, which display, save, delete, mail and
     * the file tab all use.
     */
    protected theListPane theNotePanel = null;

    public static int systemType = 0;
    public static int typeA = 1;
    protected JPanel organizerNote;

    /**
     * Same object as tp, because setupLPanelKTab returns tp; the tabs themselves are added only by
     * resetTabs.
     */
    protected JTabbedPane organizerSimpleNoteDetails;

    /**
     * 90x90 panel passed to buildImagesPanelDD each time displayDetails runs.
     */
    private JPanel jMainImage;
    protected JPanel organizerNoteL;
    protected JPanel noteListButtonPanel = null;
    protected JPanel noteDetailButtonPanel = null;
    /**
     * Third tab; lists the files stored under "NoteFiles" for the current entryId.
     */
    protected FilePanel filePanel;

    // attributes for the organizers details panel originate from
    // config/attributes files
    public static String [] organizerNoteCStr = configureAttr.getDetCaptionsS("Organizer Simple Notes", "Organizer Simple Notes");
    /**
     * Captions, types, selections and defaults come from the same config section and are passed
     * together to setupAPanelK and setupLPanelKTab.
     */
    static String [] organizerNoteTypeInt = configureAttr.getDTypeS("Organizer Simple Notes", "Organizer Simple Notes");

    // database field names for the organizers details panel originate from
    // config/attributes files
    public static String [] organizerNoteAStr = configureAttr.getDetAttrsS("OrganizerSimpleNote", "Organizer Simple Notes");

    /**
     * organizerNoteAStr holds database field names; savePPressed pairs it position by position
     * with organizerNoteCStr.
     */
    static String [] organizerNoteDfStr = configureAttr.getDDefaultsS("Organizer Simple Notes", "Organizer Simple Notes");
    static String[] organizerNoteSlStr = configureAttr.getDSelectionS("Organizer Simple Notes", "Organizer Simple Notes");

    /**
     * This one holds the organizers entry captions and values
     */
    protected static Hashtable organizerNoteNameVal = configureAttr.getAttrData("Organizer Simple Notes", "Organizer Simple Notes");

    protected String dbName = Utils.dbName;

    //Sorter is generic and can automatically sort any TableModel
    TableSorter	noteSorter = null;

    /**
     * Copy of the constructor's record id; setSql and the base class receive the argument
     * directly.
     */
    String theRecordId = new String();
    /**
     * Optional; when not null it is handed to filePanel in setupLPanelKTab.
     */
    organizerDesktopI desktop;
    /**
     * init must run before init1, because init1 uses noteListButtonPanel and
     * noteDetailButtonPanel, which init creates and which start as null. tableNameS is set before
     * either call.
     */
    public organizerSimpleNoteDetailsA(String recordId, String action,
            Object parent, organizerDesktopI desktop) {
        super(recordId, parent);
        tableNameS = "OrganizerSimpleNote";
        this.theRecordId = recordId;
        this.desktop = desktop;
        init();
        String sql = setSql(recordId);
        init1(sql);
    }

    /**
     * Passes a null desktop, so filePanel keeps its own organizerDesktop value.
     */
    public organizerSimpleNoteDetailsA(String recordId, String action, Object parent) {
        this(recordId, action, parent, null);
    }

    public organizerSimpleNoteDetailsA(String recordId, Object parent, organizerDesktopI desktop) {
        super(recordId, parent);
        tableNameS = "OrganizerSimpleNote";
        this.theRecordId = recordId;
        this.desktop = desktop;
        init();
        String sql = setSql(recordId);
        init1(sql);
    }

    /**
     * Single quotes are doubled before the id is quoted, so "O'Brien" becomes
     * Record_ID='O''Brien'. A null id switches to the query for every note of the three types,
     * ordered by Record_ID.
     */
    protected String setSql(String recordId) {
        String sql = "SELECT * FROM OrganizerSimpleNote WHERE Record_ID='"
                + (recordId == null ? null : recordId.replace("'", "''")) + "' AND Type_ "
                + "IN ('Memo', 'Notebook', 'Photo album') ";
        if (recordId == null) {
            sql = "SELECT * FROM OrganizerSimpleNote WHERE Type_ "
                    + "IN ('Memo', 'Notebook', 'Photo album') ORDER BY Record_ID";
        }
        return sql;
    }

    /**
     * Passes null instead of recordId, so this form always opens on the full list of notes.
     */
    public organizerSimpleNoteDetailsA(String recordId, Object parent) {
        this(null, parent, null);
    }

    /**
     * displayDetails casts noteTableModel back to organizerSimpleNoteTableModel, so an override
     * returning another type fails there with a ClassCastException.
     */
    protected theTableModel createOrganizerSimpleNoteTableModel(String sql) {
        return (theTableModel) new organizerSimpleNoteTableModel(sql);
    }

    /**
     * Built by init1 and replaced by refreshTheLists; displayDetails reads it to find a note's
     * type, and L4PPressed passes it to the report.
     */
    theTableModel noteTableModel ;
    void init1(String sql) {
        noteTableModel = createOrganizerSimpleNoteTableModel(sql);
        theNotePanel = new theListPane(noteTableModel) {
            protected void setupBottomMargin() {
                bottomMargin.setLayout(new FlowLayout());
                bottomMargin.setBackground(new Color(100, 100, 100));
                bottomMargin.add(new JLabel("         "));
            }

            public void runChildCommand(String in, String name) {
                // Only the part before the first "#" is kept as the entry id, so "12#Memo" selects
                // entry "12".
                String[] id = in.split("#");
                entryId = id[0];
                organizerSimpleNoteDetailsA.this.displayDetails("Note");
            }
            protected JTable createTable(TableSorter sorter) {
                return new renderedTable(sorter) {
                    public void updateRenderers() {
                        // These four-entry color, font-color and value arrays go to a new renderer
                        // on each column.
                        Color[] color = {new Color(180, 205, 140), Color.ORANGE, Color.RED, new Color(180, 180, 205)};
                        Color[] fcolor = {Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
                        String[] vals = {"", "Important", "Priority", "Calendar"};
                        TableColumnModel colModel = getColumnModel();
                        for (int i = 0; i < colModel.getColumnCount(); i++) {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 4, 1, vals));
                        }
                    }
                };
            }
        };
        // Width 0 for the Record ID column; showTheList and L3PPressed repeat this after the list
        // is rebuilt.
        theNotePanel.setupColumnWidth("Record ID", 0);
        // Uses noteListButtonPanel, which init has already built.
        organizerNoteL = setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Note");

        Utils.getImage("background.gif", this);
        theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteListButtonPanel.setBackground(color);

        noteDetailButtonPanel.setVisible(false);
        noteDetailButtonPanel.setBackground(color);

        // sets up panels using hashtables
        fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
        fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

        // sets up main panel
        add(organizerNoteL, BorderLayout.CENTER);

        // PLANNERENTRY_ID is hidden in both forms, but savePPressed still puts it first in the
        // field lists it writes.
        setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerNoteDetails);
        setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerNote);
    }

    /**
     * Builds the field page p (optional linked buttons above the scrollable fields), the editor
     * panel and the file panel, and returns the still-empty tabbed pane tp. Because tp, p and
     * editorPanel are fields, calling this again replaces them.
     */
    protected JTabbedPane
    setupLPanelKTab(String [] labels, String [] types,
            Hashtable textLabel, String [] selection, String[] def,
            String panelName, int type, boolean mini, Component c) {
        tp = new JTabbedPane(JTabbedPane.BOTTOM);
        p = new JPanel(new BorderLayout());
        p.setPreferredSize(new Dimension(getWidth()-5, getWidth() - 5));

        // sets up upper panel with aditional buttons
        if (panelName != null) {
            p.add(theLinkedPanelButtonPanel(panelName, type),
                    BorderLayout.NORTH);
        }
        bgImage = Utils.getImage("bakground_longB.gif", this );
        jMainImage = new JPanel();
        jMainImage.setSize( new Dimension(90, 90 ) );

        JScrollPane sp = setupPanelK(labels, types, textLabel, selection,
                def, mini, c);

        p.add(sp, BorderLayout.CENTER);

        ii = new ImageIcon (Utils.getImage("bullet_square_blue.png", this));
        ii1 = new ImageIcon (Utils.getImage("bullet_square_red.png", this));
        ii2 = new ImageIcon (Utils.getImage("bullet_square_green.png", this));
        editorPanel = theEditorPanel();
        filePanel = new FilePanel();
        // When desktop is null, filePanel keeps its own organizerDesktop.
        if ( this.desktop != null ) {
            filePanel.organizerDesktop = this.desktop;
        }
        return tp;
    }
    ImageIcon ii ;
    ImageIcon ii1 ;
    ImageIcon ii2 ;
    JTabbedPane tp;
    /**
     * Rebuilds the tabs in a fixed order: 0 fields, 1 editor, 2 files. displayDetails removes tabs
     * by these indexes afterwards, highest first, so the lower indexes stay valid. For Memo,
     * removing 2 and then 1 leaves only the fields tab.
     */
    void resetTabs( int type ) {
        tp.removeAll();
        tp.addTab("", ii, p);
        tp.addTab("", ii1, editorPanel);
        tp.addTab("", ii2, filePanel);
        filePanel.resetButtonPanel(type);
    }
    EditorPaneFull editorPaneFull = new EditorPaneFull("",
            3);
    JPanel editorPanel ;
    JPanel p;
    /**
     * The local p shadows the field p, which holds the fields page.
     */
    protected JPanel theEditorPanel() {
        JPanel p = new JPanel( new BorderLayout() );
        p.add(editorPaneFull, BorderLayout.CENTER);
        p.add(theEditorPanelButtonPanel(), BorderLayout.SOUTH);
        return p;
    }
    protected JPanel theEditorPanelButtonPanel() {
        JPanel buttonPanel = new JPanel();

        buttonPanel.setBackground(new Color(100, 100, 100));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JButton save;
        save = new JButton();
        venice.utils.Utils.specifyButton(this, save, 25, 25, "smallPdf.gif", "ci.gif", "ci.gif");
        save.setToolTipText("Create and View Pdf");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Converts the editor document to HTML and writes the PDF to the fixed name
                // tmp.pdf under reportPath.
                String htmlData = Utils.writeHtmlString(
                        editorPaneFull.contents.getScroller().getEkitCore().getTextPane().getDocument());
                String filename = Utils.reportPath + "/tmp.pdf";
                PdfUtil.createPdf(htmlData, filename);

            }
        });
        buttonPanel.add(save, null);
        JButton a2 = new JButton();
        venice.utils.Utils.specifyButton(this, a2, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
        a2.setToolTipText("Create and Save Pdf");
        a2.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                String htmlData = Utils.writeHtmlString(
                        editorPaneFull.contents.getScroller().getEkitCore().getTextPane().getDocument());
                // The pattern "hhmmss" uses the 12-hour clock, so 14:05:09 gives "020509". Two
                // saves within the same second produce the same name.
                SimpleDateFormat df = new SimpleDateFormat("hhmmss");
                String nodeId = df.format(new Date());
                String dirName = Utils.reportPath + "/" + "NoteFiles" +
                theNotePanel.entryId+"/"+nodeId+".html";
                String filename = Utils.reportPath + "/" + nodeId + ".pdf";
                PdfUtil.savePdf(htmlData, filename, "NoteFiles",
                        theNotePanel.entryId);
                // Reloads the attachment list for the entry and selects tab 2.
                filePanel.initRecords("NoteFiles", theNotePanel.entryId);
                organizerSimpleNoteDetails.setSelectedIndex(2);
            }
        });
        buttonPanel.add(a2, null);
        return buttonPanel;
    }

    /**
     * Sets printButton before the base class builds the button panel.
     */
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

    /**
     * The export and import buttons call the no-argument L1PPressed and L2PPressed overloads.
     * Those export and import the table, while the String overloads open the details or an empty
     * form.
     */
    protected JPanel theListButtonPanel(String panelName) {
        JPanel buttonPanel = super.theListButtonPanel(panelName);
        JButton lExport = new JButton();
        Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png", "ci.gif", "ci.gif", 8 );
        lExport.setToolTipText(PropNames.getS("bt_export_table"));
        lExport.addActionListener(
                new AListener(this, panelName) {
                    public void actionPerformed(ActionEvent e) {
                        parent.L1PPressed();
                    }});
        buttonPanel.add(lExport, null);
        JButton lImport = new JButton();
        Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif", 4 );
        lImport.setToolTipText(PropNames.getS("bt_import_table"));
        lImport.addActionListener(
                new AListener(this, panelName) {
                    public void actionPerformed(ActionEvent e) {
                        parent.L2PPressed();
                    }});
        buttonPanel.add(lImport, null);
        buttonPanel.setBackground(color);
        return buttonPanel;
    }
    /**
     * Grey used by every button panel here. Field initializers run right after the super
     * constructor returns, so the color is set before init and init1 use it.
     */
    Color color = new Color(100, 100, 100);
    /**
     * dtaHOrganizerNote must hold a String under "Comment_", because toUpperCase is called on it
     * directly.
     */
    void stickTheNote() {

        String title = ((String)dtaHOrganizerNote.get("Comment_")).toUpperCase();
        String note = (String)dtaHOrganizerNote.get("Note");

        noteSticker noteSticker1 = new noteSticker(title, note);
        noteSticker1.setLocation(100,100);
        noteSticker1.setVisible(true);
    }

    public void LUpPPressed() {
        // Uses the organizerDesktop singleton, not the desktop field.
        organizerDesktop.getInstance().openMonth();
    }
    public void L1PPressed() {
        // Export and import both use the OrganizerSimpleNote table and Utils.calendarDir.
        exportPressed("OrganizerSimpleNote", Utils.calendarDir);
    }
    public void L2PPressed() {
        importPressed("OrganizerSimpleNote", Utils.calendarDir);
    }
    /**
     * initializes the class
     */
    protected void init() {
        // The hashtables are sized from the config arrays. Then come the new-entry form, the
        // detail tab container and the two button panels, and the data table is seeded last.
        printButton = true;
        feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
        dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
        feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);

        bgImage = Utils.getImage("bakground_longB.gif", this );

        organizerNote = setupAPanelK( organizerNoteCStr,
                organizerNoteTypeInt, feildLHOrganizerNote, organizerNoteSlStr,
                organizerNoteDfStr, "OrganizerNote", true);

        organizerSimpleNoteDetails = setupLPanelKTab(
                organizerNoteCStr, organizerNoteTypeInt,
                feildLHOrganizerNoteDetails, organizerNoteSlStr,
                organizerNoteDfStr, "Note", 0, true, null);

        // sets up buttons panels
        noteListButtonPanel = theListButtonPanel("Note");
        // The detail buttons start hidden (init1 hides them) and are shown by displayDetails and
        // displayNew.
        noteDetailButtonPanel = thePanelButtonPanel("Note", true);
        Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
    }

    /* This is the panel with additional panel buttons */
    protected JPanel theLinkedPanelButtonPanel(
            String panelName, int type) {
        return super.theLinkedPanelButtonPanel(panelName, type);
    }

    /**
     * Mails the note
     */
    protected void A2PPressed(String panelName) {
        // The widgets are looked up by caption keys with a trailing space and cast to JTextField
        // and JTextArea. A missing key or a different widget type throws here. Null texts are sent
        // as empty strings.
        String str0 = ((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText();
        String str1 = ((JTextArea)feildLHOrganizerNoteDetails.get("Note ")).getText();
        str0 = str0 == null ? "" : str0;
        str1 = str1 == null ? "" : str1;
        Mailer.runMailerD(str0, str1, "Note");
    }

    /**
     * Saves edited entry
     */
    protected void savePPressed(String panelName) {
        // Putting PLANNERENTRY_ID first in both arrays keeps captions and field names aligned by
        // position: caption i+1 still matches field i+1.
        String[] initCStr = {"PLANNERENTRY_ID"};
        String[] initAStr = {"PLANNERENTRY_ID"};
        String[] organizerNoteCStrA = configureAttr.mergeArrays(initCStr, organizerNoteCStr);
        String[] organizerNoteAStrA = configureAttr.mergeArrays(initAStr, organizerNoteAStr);
        // "OrganizerNote" writes the new-entry form with no WHERE clause. "Note" writes the detail
        // form for the row whose Record_ID equals entryId. Any other name writes nothing but still
        // refreshes and shows the list.
        if (panelName.equals("OrganizerNote")) {
            configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStrA,
                    organizerNoteCStrA, feildLHOrganizerNote, null,
                    null, null, false, true);
        } else if (panelName.equals("Note")) {
            String sqlWhere = " WHERE "+ "Record_ID" +"=" + theNotePanel.entryId + " ";
            configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStrA,
                    organizerNoteCStrA, feildLHOrganizerNoteDetails,
                    sqlWhere, recordId, theNotePanel.entryId, false, false);
        }
        refreshTheLists(panelName);
        showTheList(panelName);
    }

    /**
     * displays details for selected note
     * (if no note selected displays empty fields)
     */
    protected void L1PPressed(String panelName) {
        displayDetails(panelName);
    }

    /**
     * displays empty data fields to enter note details
     */
    protected void L2PPressed(String panelName) {
        displayNew(panelName);
    }

    /**
     * deletes selected note
     */
    protected void L3PPressed(String panelName) {
        if (panelName.equals("Note")) {
            // Attached files are deleted before the row, while entryId still names them. Other
            // panel names only refresh the list.
            FileAttachmentTableModel.deleteAllFiles("NoteFiles", theNotePanel.entryId, true);
            // deletes data
            configureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID", theNotePanel.entryId);
        }
        // refresh note data
        refreshTheLists(panelName);
        theNotePanel.setupColumnWidth("Record ID", 0);
    }

    /**
     * displays list of notes
     */
    protected void A1PPressed(String panelName) {
        // hides details panel and shows list of notes
        showTheList(panelName);
    }

    /**
     * Displays list of notes
     */
    protected void showTheList(String panelName) {
        // In showTheList, displayDetails and displayNew, the pane passed last is the one that
        // method's comment says it shows.
        TheDetailsPane.hideShow(organizerNoteL, organizerSimpleNoteDetails,
                organizerNote, theNotePanel);
        theNotePanel.setupColumnWidth("Record ID", 0);

        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);
    }

    /**
     * Displays selected note
     */
    protected void displayDetails(String name) {
        // A null or empty entryId falls through to displayNew.
        if (theNotePanel.entryId != null && theNotePanel.entryId.length() > 0) {
            organizerSimpleNoteTableModel noteTableModel = (organizerSimpleNoteTableModel)
                this.noteTableModel;
            // The type comes from the current table model, so the model must still contain the
            // selected entry.
            String type = noteTableModel.getType(theNotePanel.entryId);
            if (type.equals("Memo")) {
                resetTabs(0);
                tp.removeTabAt(2);
                tp.removeTabAt(1);
            } else if (type.equals("Notebook")) {
                resetTabs(0);
            } else if (type.equals("Photo album")) {
                // Photo album keeps the fields and files tabs, so after removing tab 1 the files
                // tab sits at index 1.
                resetTabs(1);
                tp.removeTabAt(1);
            } else {
                resetTabs(2);
            }
            TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
                    organizerNote, organizerSimpleNoteDetails);
            // The record is downloaded before the fill, so the fields show fresh database values.
            downloadUniqueRecord("Record_ID", theNotePanel.entryId,
                    "OrganizerSimpleNote", dtaHOrganizerNote);
            fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote,
                    organizerNoteNameVal);
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);
            filePanel.initRecords("NoteFiles", theNotePanel.entryId);
        } else {
            displayNew(name);
        }
        // Runs after both branches; for a new entry, the image panel gets whatever entryId the
        // list holds.
        jMainImage.setSize( new Dimension(90, 90 ) );
        buildImagesPanelDD( "", "ContactMain", jMainImage, theNotePanel.entryId);
    }

    /**
     * displays empty note details fields
     */
    public void displayNew(String name) {
        TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
                organizerSimpleNoteDetails, organizerNote);
        noteListButtonPanel.setVisible(false);
        noteDetailButtonPanel.setVisible(true);
        // initializes fields of the screen
        TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
    }

    /**
     * Refreshes list of notes
     */
    public void refreshTheLists(String panelName) {
        // Ignores panelName and always uses the full-list query, not setSql, so a pane opened for
        // one Record_ID lists every note after a refresh. The new model and a new sorter replace
        // the old ones before the list redraws.
        String sql ="SELECT * FROM OrganizerSimpleNote  WHERE Type_ "
                    + "IN ('Memo', 'Notebook', 'Photo album') " +
                        "ORDER BY Record_ID";

        noteTableModel = new organizerSimpleNoteTableModel(sql);
        theNotePanel.sorter = new TableSorter(noteTableModel);
        theNotePanel.refreshTheList();
    }

    /**
     * Prints the diary report
     */
    protected void L4PPressed(String panelName) {
        try {
        // Preparation of the data
        String name = "diaryReportC";
        SimpleDateFormat df = Utils.simpleDateFormat;
        Date date1 = new Date();
        if (recordId != null && recordId.length() > 0) {
            // recordId is parsed as a date with Utils.simpleDateFormat; a null or empty id means
            // the current date.
            date1 = df.parse(recordId);
        }
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMMMM yyyy, EEEEE");
        String rec = df1.format(date1);
        // Date.getYear returns the year minus 1900 and getMonth is zero-based, so March gives
        // month 2 and calendarPane.months[2].
        int year = date1.getYear();
        int month = date1.getMonth();
        String monthS = calendarPane.months[month].toUpperCase();
        // Report parameters are pipe-separated names and values, passed in this form to
        // processReport.fillReport.
        String parValues = " |"+monthS+"|"+calendarPane.prepareCalDays(year, month);
        String parNames = rec+"| | |";
        processReport.setReportFileName(name);
        String reportName = Utils.reportPath + name+".jasper";
        File ff = new File(reportName);
        // The .jasper file is compiled only when it is missing, then filled from the current
        // noteTableModel and shown from the .jrprint file.
        if (!ff.exists()) {
            processReport.compile();
        }
        processReport.fillReport(parNames, parValues, noteTableModel);
        refreshTheLists("OrganizerNote");
        reportName = Utils.reportPath + name+".jrprint";
        try {
            vViewer.viewReport(reportName, false, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        } catch (Exception ex) {
            // Any failure, including a recordId that does not parse, is only printed; no report is
            // shown.
            ex.printStackTrace();
        }
    }

    /**
     * Prints organizer details report
     */
    protected void A4PPressed(String panelName) {
        // The details report uses the database field names and the currently loaded record.
        printDetailsR("detailsReportNote", organizerNoteAStr, null,
                dtaHOrganizerNote);
    }

    /**
     * Returns vector of photo albums
     */
    public static Vector getPhotoAlbums() {
        // The Vector put under "Record_ID" is where selectSet collects the ids of Photo album
        // rows; whatever sits under that key afterwards is returned.
        Hashtable data = new Hashtable();
        data.put("Record_ID", new Vector());
        String query = "SELECT Record_ID FROM OrganizerSimpleNote WHERE Type_='Photo album'";
        useDB uDB = useDB.getInstance(Utils.dbName);
        uDB.selectSet(query, data);
        return (Vector)data.get("Record_ID");
    }
}
