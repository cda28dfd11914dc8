/*
 * Shows and edits the notes attached to one project record, read from OrganizerSimpleNote rows
 * whose PLANNERENTRY_ID is the project id and whose Type_ is 'Project'. The constructor runs a
 * fixed order: init builds the note form, the tabbed detail view and both button panels; init1
 * builds the sortable note list and places it; resetForm limits the Type choice to Project;
 * createFirstNote adds a "Documents" note if none exists. Field hashtables keyed by caption text,
 * such as "Comment ", are shared by the form, save, mail and print actions. The editor tab writes
 * each note as an HTML file and keeps a PDF beside it through PdfUtil.
 */
package venice.view.wrkOrder;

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

public class organizerProjectNoteDetails extends TheDetailsPane  {
	protected Vector feildLVOrganizerNote = new Vector();
	protected Hashtable feildLHOrganizerNote, feildLHOrganizerNoteDetails, dtaHOrganizerNote;
	theListPane theNotePanel = null;
	public static int systemType = 0;
	public static int typeA = 1;
	JPanel  organizerNote;
	JTabbedPane organizerSimpleNoteDetails;
	JPanel  organizerNoteL;
	JPanel noteListButtonPanel = null, noteDetailButtonPanel = null;
	private FilePanel filePanel;
	
	public static String[] organizerNoteCStr = configureAttr.getDetCaptionsS("Organizer Simple Notes", "Organizer Simple Notes"); 
	static String[] organizerNoteTypeInt = configureAttr.getDTypeS("Organizer Simple Notes", "Organizer Simple Notes");
    public static String[] organizerNoteAStr = configureAttr.getDetAttrsS("OrganizerSimpleNote", "Organizer Simple Notes");  
	static String[] organizerNoteDfStr =  configureAttr.getDDefaultsS("Organizer Simple Notes", "Organizer Simple Notes");
	static String[] organizerNoteSlStr = configureAttr.getDSelectionS("Organizer Simple Notes", "Organizer Simple Notes");
    static Hashtable organizerNoteNameVal = configureAttr.getAttrData("Organizer Simple Notes", "Organizer Simple Notes");
	protected String dbName = Utils.dbName;
	TableSorter noteSorter = null;
	String theRecordId = new String();
	organizerDesktopI desktop;
	JTextField noteName;
	organizerSimpleNoteTableModel organizerSimpleNoteTableModel;
	EditorTreeGeneric editorTreeGeneric;
	JPanel fileNameP;
	
	/**
	 * recordId is stored before init so that the panels built there, and displayDetails in
	 * particular, already see this project's id.
	 */
	public organizerProjectNoteDetails(String recordId, Object parent){
		super(recordId, parent);	
		String sql = setSql(recordId);
		this.recordId = recordId;
		init();
		init1(sql);
		resetForm();
		createFirstNote();
		
	}
	
	/**
	 * Selects every note of this project that is typed as a Project note; refreshTheLists reuses
	 * it so the list keeps the same filter.
	 */
	String setSql(String recordId){
		String sql = " SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID='" + recordId + "' AND Type_='Project' ";		
		return sql;
	}
	
	void createFirstNote(){
		String sqlWhere = " WHERE PLANNERENTRY_ID='"+ recordId + "' AND Type_='Project'";
    	// Returns as soon as any Project note exists for this record, so at most one default note
    	// is created per project.
    	if (configureAttr.testIfInDB("OrganizerSimpleNote", sqlWhere)) return;
		JTextField field = (JTextField)feildLHOrganizerNote.get("Comment ");
		// The new note takes its comment from the form field, so "Documents" becomes its title
		// before writeTextUToDB reads the field map.
		field.setText("Documents");
		configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNote, null, recordId, null, false, true);			
		// Reloads the list so the inserted note shows at once.
		refreshTheLists("Note");
	}
	
	/**
	 * Must run after init, because setupListEmbedPanel and the visibility calls below use
	 * noteListButtonPanel and noteDetailButtonPanel built there.
	 */
	void init1(String sql){
		organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
		theNotePanel = new theListPane(organizerSimpleNoteTableModel) {
			public void  runChildCommand(String in, String name){
			    // The row command comes as "id#..." and only the part before the first '#' is
			    // kept; for "42#Documents" entryId becomes "42".
			    String id[] = in.split("#"); 
			    entryId = id[0];
	    		displayDetails("Note"); 	        	
			}
	        protected JTable createTable(TableSorter sorter) {
 	        return new renderedTable(sorter) {
 		     public void updateRenderers(){
 			        // The four colour pairs match the four values below by position; for example a
 			        // cell tied to "Priority" is drawn white on red.
 			        Color[] color = {new Color(180,205,140), Color.ORANGE, Color.RED, new Color(180,180,205)};
 			        Color[] fcolor = {Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK};
 			        String[] vals = {"", "Important", "Priority", "Calendar" };
 			        TableColumnModel  colModel = getColumnModel();
 			        for (int i=0; i < colModel.getColumnCount(); i++){
 			    		TableColumn column = colModel.getColumn(i);
 			    		column.setCellRenderer(new LineCellRenderer(fcolor, color, 4, 1, vals));			    		
 			        } ;
 				}	        
	        };
 		  }	        
		};	
		// A width of 0 keeps the Record ID column in the model for row lookups but out of sight.
		theNotePanel.setupColumnWidth("Record ID", 0);
		organizerNoteL = setupListEmbedPanel(theNotePanel, noteListButtonPanel, "Note");	
		Utils.getImage("background.gif", this);
		theNotePanel.setVisible(true);
	    noteListButtonPanel.setVisible(true);
	    noteListButtonPanel.setBackground(color);
	    noteDetailButtonPanel.setVisible(false);
	    noteDetailButtonPanel.setBackground(color);
	    // Both field maps are filled from the same dataset, so the form and the details tab start
	    // with the same values.
	    fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
		fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
		this.add(organizerSimpleNoteDetails, BorderLayout.CENTER);		
		// PLANNERENTRY_ID comes from recordId on every write, so the field is hidden in both
		// forms.
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerNoteDetails);
		setFieldInvisible("PLANNERENTRY_ID", feildLHOrganizerNote);
		}
	
    /**
     * Tabs sit on the right edge; the red-bullet tab holds the note editor and the green-bullet
     * tab holds the project's file list.
     */
    protected JTabbedPane setupLPanelKTab(String[] labels, String[] types, Hashtable textLabel, String[] selection, String defStrings[], String panelName, int btType, boolean showImage, Component image){	
		JTabbedPane tp = new JTabbedPane(JTabbedPane.RIGHT);
		JPanel p = new JPanel(new BorderLayout());
		p.setPreferredSize(new Dimension(this.getWidth()-5, this.getWidth()-5));
		if (panelName != null) p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);
		bgImage = Utils.getImage("bakground_longB.gif", this);
		JScrollPane sp = setupPanelK(labels,  types, textLabel, selection, defStrings, showImage, image);
		p.add(sp, BorderLayout.CENTER);
		ImageIcon blueImage = new ImageIcon(Utils.getImage("bullet_square_blue.png", this));
		ImageIcon redImage = new ImageIcon(Utils.getImage("bullet_square_red.png", this));
		ImageIcon greenImage = new ImageIcon(Utils.getImage("bullet_square_green.png", this));
		tp.addTab("", redImage, theEditorPanel());
		filePanel = new FilePanel();
		tp.addTab("", greenImage, filePanel);
	    // Called only after editorTreeGeneric and filePanel exist, since displayDetails loads both
	    // for the current recordId.
	    displayDetails("");
		return tp;
	}
    
	protected JPanel theEditorPanel(){
		JPanel p = new JPanel (new BorderLayout());
		editorTreeGeneric = new EditorTreeGeneric();
		p.add(editorTreeGeneric, BorderLayout.CENTER);
		p.add(theEditorPanelButtonPanel(), BorderLayout.SOUTH);
		return p;
	}
	
	/**
	 * Sets the noteName field that saveToTheFile later reads; call it after editorTreeGeneric has
	 * been created.
	 */
	protected JPanel theEditorPanelButtonPanel(){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		JButton save = new JButton();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));	
		Utils.specifyButton(this, save, 25, 25, "smallPdf.gif", "ci.gif", "ci.gif");	
		save.setToolTipText("View Pdf");	
		save.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {
			editorTreeGeneric.showNode();
			}});
		JButton saveBt = new JButton();	
		Utils.specifyButton(this, saveBt, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");	
		saveBt.setToolTipText(PropNames.getS("bt_save"));	
		saveBt.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {
			saveToTheFile();
			}});
		buttonPanel.add(saveBt, null);  
		JButton updateBt = new JButton();	
		Utils.specifyButton(this, updateBt, 25, 25, "smallDetails.gif", "ci.gif", "ci.gif");	
		updateBt.setToolTipText("Update Pdf");	
		updateBt.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {
	        String htmlData = editorTreeGeneric.getText();
	        String nodeId = editorTreeGeneric.getSelectedNodeUrl();
	        if (nodeId != null){
	        	// The regex swaps a trailing ".pdf" for ".html", so "notes/a.pdf" becomes
	        	// "notes/a.html"; the HTML and the refreshed PDF are written only when a node is
	        	// selected.
	        	String htmlFileName = nodeId.replaceAll(".pdf$", ".html");	
				Utils.writeToTheFileF(htmlFileName, htmlData);
				PdfUtil.updatePdf(htmlData, nodeId);
		     }
			}});
		String titleS = PropNames.getS("bt_docs_name");
		
		JLabel label = new JLabel(" " + titleS + ":  ");	
		label.setForeground(Color.WHITE);
		buttonPanel.add(label, null);
		 noteName = editorTreeGeneric.getNodeNameiFiled();
		buttonPanel.add(noteName, null);
		return buttonPanel;
	}
	
	/**
	 * A name equal to the tree's name overwrites the selected note; any other name, null included,
	 * creates a new note file.
	 */
	void saveToTheFile(){
		String noteNameS = noteName.getText();
		String treeNodeName = editorTreeGeneric.getName();
		String htmlFileName; 
		if (noteNameS != null && noteNameS.equals(treeNodeName)) { //save overwrite
	        String htmlData = editorTreeGeneric.getText();
	        String nodeId = editorTreeGeneric.getSelectedNodeUrl();
	        // With no selected node the overwrite branch writes nothing.
	        if (nodeId != null){	        	
	        	 htmlFileName = nodeId.replaceAll(".pdf$", ".html");	
	        	Utils.writeToTheFileF(htmlFileName, htmlData);
	        	 PdfUtil.updatePdf(htmlData, nodeId);
			     
	        }
		} else {
    		String htmlData = editorTreeGeneric.getText();
    		// Each project has its own note folder; recordId "17" gives Utils.notesDir followed by
    		// "NoteProjectFilesT17/".
    		String nodeDir = Utils.notesDir + "NoteProjectFilesT" + recordId + "/";
    		String nodeId = editorTreeGeneric.createNewNodeName(nodeDir, noteName.getText());
		  	editorTreeGeneric.setSelectedLast(); 
	         htmlFileName = nodeDir + nodeId + ".html";
	        // The PDF goes to the shared report path, while the HTML stays in the project folder
	        // under the same node id.
	        String pdfFileName = Utils.reportPath + "/" + nodeId + ".pdf";
	       PdfUtil.savePdf(htmlData, pdfFileName, "NoteProjectFilesT", recordId);
      Utils.writeToTheFileF(htmlFileName, htmlData);
		    // Reloads the file list so the new document appears without reopening the pane.
		    filePanel.initRecords("NoteProjectFiles|NoteProjectFilesT", recordId);
		}
	 
	}
	
    /**
     * Sets printButton before the superclass builds the panel, so that panel is built with
     * printing on.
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
	 * Adds Move Up only when systemType is 0 and a desktop with full functionality is attached;
	 * Export and Import are always added.
	 */
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = super.theListButtonPanel(panelName);
	    if (systemType == 0)  {
			if (desktop != null && desktop.getFullFunctionality()) {
				JButton lUp = new JButton();
				Utils.specifyButton(this, lUp, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");	
				lUp.setToolTipText("Move Up");
				lUp.addActionListener(new AListener(this, panelName) {public void actionPerformed(ActionEvent e) {
					 parent.LUpPPressed();
				}});
				buttonPanel.add(lUp, null);  	
			}
		}	
		JButton lExport = new JButton();
		Utils.specifyButton(this, lExport, 25, 25, "smallExport.gif", "ci.gif", "ci.gif");	
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		// The listener calls the no-argument L1PPressed on the pane passed in, so this button
		// exports the whole table.
		lExport.addActionListener(new AListener(this, panelName) {public void actionPerformed(ActionEvent e) {
			parent.L1PPressed();
 		}});
		buttonPanel.add(lExport, null);	
		JButton lImport = new JButton();
		Utils.specifyButton(this, lImport, 25, 25, "smallImport.gif", "ci.gif", "ci.gif");		
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new AListener(this, panelName) {public void actionPerformed(ActionEvent e) {
			parent.L2PPressed();
 		}});
		buttonPanel.add(lImport, null);		
	    // Shows theRecordId after fixed spaces as padding on the dark bar.
	    JLabel dateLabel = new JLabel();
		dateLabel.setForeground(Color.WHITE); 
		dateLabel.setText("             " +  theRecordId);
		buttonPanel.add(dateLabel, null);
		buttonPanel.setBackground(color);
		return buttonPanel;
	}
	
	/**
	 * Instance initialisers run before the constructor body, so init and init1 already find this
	 * colour set.
	 */
	Color color = new Color(100,100,100);
	
	/**
	 * Builds a floating sticker from the dataset's Comment_ (upper-cased) and Note values; both
	 * keys must hold strings.
	 */
	void stickTheNote(){
		String title = ((String) dtaHOrganizerNote.get("Comment_")).toUpperCase();
		String note = (String) dtaHOrganizerNote.get("Note");
		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100, 100);
		sticker.setVisible(true);
	}
 
	
 	public void LUpPPressed() {
		organizerDesktop.getInstance().openMonth();
 	}

	/**
	 * Exports the whole OrganizerSimpleNote table to the calendar folder; L2PPressed imports it
	 * from the same place.
	 */
	public void L1PPressed() {
		exportPressed("OrganizerSimpleNote", Utils.calendarDir);
	}
	public void L2PPressed() {
		importPressed("OrganizerSimpleNote", Utils.calendarDir);
	}

   
    /**
     * Creates the three hashtables sized by the caption and attribute counts before any panel
     * fills them, then builds both panels and their button panels, and lastly seeds the dataset
     * with the attribute names.
     */
    protected void init(){
      printButton = true;
      feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
      dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
      feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
      bgImage = Utils.getImage("bakground_longB.gif", this);
      organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);
      organizerSimpleNoteDetails = setupLPanelKTab(organizerNoteCStr, organizerNoteTypeInt, feildLHOrganizerNoteDetails, organizerNoteSlStr, organizerNoteDfStr, "Note", 0, true, null);
      noteListButtonPanel = theListButtonPanel("Note");
      noteDetailButtonPanel = thePanelButtonPanel("Note", true);
	   Utils.initDataSet(organizerNoteAStr, dtaHOrganizerNote);
    }
    
    protected JPanel theLinkedPanelButtonPanel(String panelName, int type){
  		JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
  		return thePanel;
  	}
    
    /**
     * Mails the details form's comment and note; null texts are sent as empty strings.
     */
    protected void A2PPressed(String panelName){
    	String comment = ((JTextField)feildLHOrganizerNoteDetails.get("Comment ")).getText();
    	String note = ((JTextArea)feildLHOrganizerNoteDetails.get("Note ")).getText();
    	comment = (comment == null) ? "" : comment;
    	note = (note == null) ? "" : note;
    	Mailer.runMailerD(comment, note, "Note");
    }
    
    /**
     * Both forms are limited to "Project", so every saved note matches the Type_='Project' filter
     * used to list them.
     */
    void resetForm(){
		JComboBox typeCombo = ((JComboBox)feildLHOrganizerNote.get("Type "));
		typeCombo.removeAllItems();
		typeCombo.addItem("Project");
    	JComboBox typeComboDetails = ((JComboBox)feildLHOrganizerNoteDetails.get("Type "));
		typeComboDetails.removeAllItems();
		typeComboDetails.addItem("Project");
    }
    
    protected void savePPressed(String panelName){
    	// Matches only the selected note's row that also belongs to this project as a Project
    	// note.
    	String sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " AND PLANNERENTRY_ID='" + recordId + "'" + " AND Type_='Project'";	
    	// "OrganizerNote" writes the standalone form as a new row; "Note" updates the selected row
    	// with the details form. Any other name only refreshes and returns to the list.
    	if (panelName.equals("OrganizerNote")){
    		configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNote, null, recordId, null, false, true);    		
    	} else if (panelName.equals("Note")){
    		configureAttr.writeTextUToDB("OrganizerSimpleNote", organizerNoteAStr, organizerNoteCStr, feildLHOrganizerNoteDetails, sqlWhere, recordId, recordId, false, false);   		
    		}
    	refreshTheLists(panelName);
		showTheList(panelName);
    }
    
    /**
     * The panel-name overloads switch views: L1 opens details and L2 opens the new-note form.
     */
    protected void L1PPressed(String panelName){
		displayDetails(panelName);
	}
    
    protected void L2PPressed(String panelName){
		displayNew(panelName);
	}

    protected void L3PPressed(String panelName){
		if (panelName.equals("Note")){
			// Deletes the selected note by its Record_ID.
			configureAttr.deleteFromDB("OrganizerSimpleNote", "Record_ID", theNotePanel.entryId);
		} 	
		// The list is rebuilt after a delete, so the Record ID column is hidden again.
		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID", 0);
	}
    
    protected void A1PPressed(String panelName){
		showTheList(panelName);
	}	

	/**
	 * Switches to the list view: list buttons shown, detail buttons hidden; displayNew does the
	 * reverse.
	 */
	protected void showTheList(String panelName){
		hideShow(organizerNoteL, organizerSimpleNoteDetails, organizerNote, theNotePanel);
		theNotePanel.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}
		
	/**
	 * The name is ignored whenever recordId is set; the file list and editor tree are then
	 * reloaded from this project's NoteProjectFilesT entries.
	 */
	protected void displayDetails(String name){	
		if (recordId != null && recordId.length() > 0){
		  	filePanel.initRecords("NoteProjectFiles|NoteProjectFilesT", recordId);
		   	editorTreeGeneric.uploadTheTree("NoteProjectFilesT", recordId);
		} else displayNew(name);
	}
	
	public void displayNew(String name) {
    	hideShow(organizerNoteL, theNotePanel, organizerSimpleNoteDetails, organizerNote);
    	noteListButtonPanel.setVisible(false);
    	noteDetailButtonPanel.setVisible(true);
    }
	
	/**
	 * Builds a new model and sorter from the same project query and hands them to the list pane;
	 * other panel names are ignored.
	 */
	public void refreshTheLists(String panelName){
		if (panelName.equals("OrganizerNote") || panelName.equals("Note") ){
			String sql = setSql(recordId);
			organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);	
			theNotePanel.sorter = new TableSorter(organizerSimpleNoteTableModel);
			theNotePanel.refreshTheList();
		}
	}
	
	/**
	 * Prints the current dataset through the "detailsReport" template.
	 */
	protected void A4PPressed(String panelName){
		printDetailsR("detailsReport",  organizerNoteAStr, null, dtaHOrganizerNote);
	}	



}
