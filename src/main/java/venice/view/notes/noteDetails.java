/*
 * Shows one note record in a tabbed detail window and writes its form fields back to the TheNote
 * table. Both constructors go through init1, which builds the "Note" field panel and fills it,
 * loading the stored row first when a record id is present. For a saved record it also adds a
 * "Note Tree" tab holding an EditorTree; selecting that tab shows the tree toggle button and the
 * PDF style and colour panel. Reports print the editor text as a PDF from the tree tab, or run a
 * named report from the summary data otherwise. On dispose, pending editor temp files in the
 * note's folder lead to a save prompt and are then removed.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import venice.report.PDFReader;
import venice.utils.Utils;
import venice.utils.colorDialog;
import venice.utils.editor.EditorTree;
import venice.utils.editor.EditorUtils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.organizer.noteSticker;
import venice.view.theTableModel;

public class noteDetails extends TheDetails {

	/* Note Details */
	protected Vector feildLVNote= new Vector(); 
	/**
	 * Maps each field caption to its input component; savePPressed and refreshList cast the "Note
	 * Number" and "Title" entries to JTextField.
	 */
	protected Hashtable feildLHNote;
	/**
	 * Attribute name to value for the current note, seeded by Utils.initDataSet and overwritten by
	 * downloadTheData.
	 */
	protected Hashtable dtaHNote;
	JPanel theNote;
	protected String dbName = Utils.dbName;
	
	/**
	 * Loaded once when the class is initialised and shared by every instance; the caption array
	 * sizes feildLHNote and the attribute array sizes dtaHNote.
	 */
	static String []theNoteCStr = configureAttr.getDetCaptionsS("TheNote","TheNote");
	static String []theNoteCType = configureAttr.getDTypeS("TheNote","TheNote");
	public static String []theNoteAStr  = configureAttr.getDetAttrsS("TheNote");
	static String []theNoteDfStr = configureAttr.getDDefaultsS("TheNote","TheNote");
	static String []theNoteSlStr = configureAttr.getDSelectionS("TheNote","TheNote");
	static Hashtable theNoteNameVal = configureAttr.getAttrData("TheNote","TheNote");
	
	static Vector config = new Vector();
	
	public static void resetConfig() {
	}
	
	
	EditorTree editorTree;
	
	/**
	 * Passes true to the superclass instead of a record id; when recordId stays null or empty,
	 * init1 skips loading and the Note Tree tab.
	 */
	public noteDetails(JFrame f, Object parent) {
	    // new record
		super("Note", parent, true);
		init1();
	}
		
	public noteDetails(JFrame f, Object parent, String recordId) {
		super("Note", parent, recordId);
		init1();	
	}
	
	/**
	 * init must run first, because downloadTheData and fillTheDataS fill the tables that init
	 * creates.
	 */
	void init1() {
		init();
		
		if (recordId != null && recordId.length() > 0)
		    downloadTheData(recordId);
	    // For a new record the fields show the values seeded by Utils.initDataSet rather than a
	    // stored row.
	    fillTheDataS(feildLHNote, dtaHNote, theNoteNameVal);
	   
	    ((JTabbedPane)tabs).addTab("Summary", 
	    		new ImageIcon(  Utils.getImage("bullet_ball_yellow.png", this)), theNote);
	     
	    // EditorTree is keyed by the record id, so the tree tab exists only for a saved note.
	    if (recordId != null && recordId.length() > 0) {
	       editorTree = new EditorTree(recordId);
	      ((JTabbedPane)tabs).addTab("Note Tree",new ImageIcon(Utils.getImage("bullet_ball_green.png", this)), editorTree);
		  ((JTabbedPane)tabs).addChangeListener(new ChangeListener() {
	  		public void stateChanged(ChangeEvent e) {
	  			// The tree toggle button and the style and colour panel only act on the editor, so
	  			// they are visible only while the tree tab is selected.
	  			if ( ((JTabbedPane)tabs).getSelectedComponent() == editorTree) {
	  				buttonPanel.setVisible(true);
	  				logoPanel.setVisible(true);
	  			}
	  			else {
	  				buttonPanel.setVisible(false);
	  				logoPanel.setVisible(false);
	  			}	
	  		}
	  	   });
	    }
	    if (recordId != null && recordId.length() > 0) {
	    }
	}
	
	protected void init() {
		feildLHNote = new Hashtable(theNoteCStr.length);
		dtaHNote = new Hashtable(theNoteAStr.length);
		
		theNote = setupAPanel(theNoteCStr, theNoteCType, 
				feildLHNote, theNoteSlStr, theNoteDfStr,"Note", false); 
		Utils.initDataSet(theNoteAStr,dtaHNote);
	}
	
	protected void downloadTheData(String NoteId) {   
		downloadUniqueRecord("Note_Number", NoteId , "TheNote", dtaHNote);
	}
	
	/**
	 * A new note takes its key from the "Note Number" field; if that is also empty nothing is
	 * written.
	 */
	protected void savePPressed(String panelName) {
      if (recordId == null || recordId.length() == 0)
		 recordId = ((JTextField)feildLHNote.get("Note Number")).getText();        
	  if (recordId == null || recordId.length() == 0) return;
      // Single quotes are doubled inside the literal, so an id O'Hara becomes 'O''Hara'.
      String sqlWhere = " WHERE Note_Number='"+recordId.replace("'", "''")+"' ";  
      
	  if (panelName.equals("Note")) {
		  configureAttr.writeTextFToDB("TheNote", theNoteAStr, theNoteCStr, feildLHNote, sqlWhere, recordId, true, false );
		  refreshList();		
	  }
	}
	
	/**
	 * Refreshes the parent list filtered by the title's first letter in upper case: "meeting"
	 * gives "M" and an empty title gives "". The parent is found by class name, a name containing
	 * "Pane" leading to MainPane's docList and one containing "List" to a noteList. The match must
	 * come after index 0.
	 */
	protected void refreshList() {
		String recId = ((JTextField) feildLHNote.get("Title")).getText();
		String let = recId.length() > 0 ? recId.substring(0,1).toUpperCase() : "";
		if (theParent.getClass().getName().indexOf("Pane") > 0 )
             ((noteList)((MainPane)theParent).docList).refreshTheList(let,null);
		else if (theParent.getClass().getName().indexOf("List") > 0 )
			((noteList)theParent).refreshTheList(let,null);
     } 
	
	/**
	 * The button panel is placed in the etched bottom strip only for a saved record, and it starts
	 * hidden until the tree tab is chosen.
	 */
	protected JPanel theHeadPanel() {
		JPanel thePanel = new JPanel(new BorderLayout());
		JPanel headPanel = theHeadPanelMain(null,null);
		buttonPanel = createButtonPanel();	
		JPanel bottomMargin = new JPanel(new BorderLayout());
		bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		bottomMargin.setForeground(Color.white);
		bottomMargin.add(new JLabel("        NOTE TREE") , BorderLayout.CENTER);
		if (recordId != null && recordId.length() > 0) {
		    bottomMargin.add(buttonPanel, BorderLayout.EAST);
		    buttonPanel.setVisible(false);
		}
		thePanel.add(headPanel, BorderLayout.CENTER);
		thePanel.add(bottomMargin, BorderLayout.SOUTH);
		return thePanel;
	}
	
	
	JPanel buttonPanel;
    /**
     * Hides the tree panel when it is showing and otherwise calls showTree. editorTree exists only
     * for saved records.
     */
    void showTreeOrEditor() {
    	if (  editorTree.treePanel.isVisible()) 
    		editorTree.treePanel.setVisible(false);
    	else
    	    editorTree.showTree();		
    }
	
    /**
     * The local buttonPanel shadows the field; theHeadPanel stores the returned panel in the
     * field.
     */
    JPanel createButtonPanel() {
    	JPanel buttonPanel = new JPanel();
    	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
       JButton tree = new JButton();
    	Utils.specifyButton(this, tree,25,25,"edit.png","ci.gif","ci.gif");
    	tree.setToolTipText("Tree / Plain View");
    	
    	tree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				showTreeOrEditor();
			}
    	});
    	buttonPanel.add(tree, null);
    	return buttonPanel;
    }

	@Override
	protected GridBagLayout specifyHeadLayout() {
		return emptyHeadLayout();
	}
	
	void prepareReportData() {
		
	}
	
	/**
	 * Colour strings from EditorUtils.processColorBox. Index 0 sets the editor background and
	 * index 2 is passed to PDF printing. All start as white.
	 */
	String []color = {"#FFFFFF","#FFFFFF","#FFFFFF"};
	
	JComboBox pdfStyleBox;
    JComboBox colorBox;
     
    void processColorBox(String colorStr) {
    	color = EditorUtils.processColorBox(colorStr);
    	editorTree.getEditorP().getEditorPaneC().setBackground( colorDialog.getColorFromRGBStr(color[0]));
    }
    
    /**
     * pdfStyleBox is read only when a report is printed, while a colorBox change recolours the
     * editor at once.
     */
    JPanel logoPanel() { 
    	  String []pdfStyleItems = { "STANDARD", "E-BOOK", "NO FOOTER", "NO HEADER", "" };
    	  String []colorItems = { "", "WHITE","LIGHT GREY","GREY","BLUE","GREEN","GREEN/YELLOW","GREEN/BROWN", "LIGHT BROWN", "BROWN","PINK"  };
    	  
    	  Color fColor = new Color(152, 152, 0);
    	   
    	  pdfStyleBox = TheDetails.createComboBox(pdfStyleItems,fColor);
    	  colorBox = TheDetails.createComboBox(colorItems,fColor);
    	  
    	  colorBox.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) { 
  				processColorBox((String)colorBox.getSelectedItem()); 
  			}
    	  });
    	  
    	  JPanel buttonPanelA = new JPanel();
    	  buttonPanelA.setBackground(new Color(30, 30, 30));
    	  buttonPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT));
    	  buttonPanelA.add(pdfStyleBox);
    	  buttonPanelA.add(new JLabel(" "));
    	  buttonPanelA.add(colorBox);
    	  return buttonPanelA;
      }
   
    JPanel logoPanel;
    
	/**
	 * Adds a Sticker button and the style and colour panel to the inherited buttons; the panel
	 * starts hidden, and the tab listener in init1 toggles it.
	 */
	protected JPanel  theButtonPanel() {
		JPanel buttonPanel = super.theButtonPanel();
		JButton notes = new JButton();
		JPanel notesP = Utils.specifyBtn(this, notes, "Sticker");
		notes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent stPressed) {
				stickerPressed();												
			}
		});
		buttonPanel.add(notesP);
		logoPanel = logoPanel();
		buttonPanel.add(new JLabel("            "));
		buttonPanel.add(logoPanel);
		logoPanel.setVisible(false);
		return buttonPanel;
	}
	
   /**
    * Takes the title and note text from dtaHNote, the loaded values, not from the form fields
    * being edited.
    */
   void stickerPressed() {		
		String title = ((String)dtaHNote.get("Title")).toUpperCase();	
		String note = (String)dtaHNote.get("Note_");
		noteSticker sticker = new noteSticker(title, note);
		sticker.setLocation(100,100);
		sticker.setVisible(true);
    }
	
  
   /**
    * On the tree tab the PDF uses the selected style, color[2] and the editor's note type.
    * Otherwise it runs "noteDetailsReport" with a Title parameter of "Note" plus the record data.
    */
   public void reportPressed() {
		String title =  (String)dtaHNote.get("Title");
		 
	   if((((JTabbedPane)tabs).getSelectedComponent() == editorTree)) {
		    int type = editorTree.getNoteType();
			PDFReader.printPdf((String)pdfStyleBox.getSelectedItem(),"",title,editorTree.getText(), color[2] ,editorTree.getEditorP().getEditorPaneC(), type, false);
		}		
	   else {		
			parNames = "Title|"; 	
			parValues = "Note|";
			addReportHashData(dtaHNote);
			prepareReportData();				
			String reportFile = "noteDetailsReport";
			theTableModel tm = null;
			super.reportPressedR(reportFile,tm);		
	  }
	}
   
   /**
    * Returns true at the first name ending in ".tmp"; it returns false when the folder is missing,
    * is not a directory, or holds no such file.
    */
   static boolean checkTmpFiles(String recordId) {
		String dirname = Utils.notesDir+recordId;
		boolean out = false;
		
	    File fdir = new File(dirname);
	    if (fdir.exists() == false || fdir.isDirectory() == false) return out;
	    File []files = fdir.listFiles();
	    for (int i=0; i < files.length; i++) {
	    	String name = files[i].getName();
	    	if (name.endsWith(".tmp")) {
	    		out = true;
	    		return out;
	    	}	
	    }
	    return out;
	}
	
	/**
	 * Removes every ".tmp" file in the note's folder and leaves other files alone.
	 */
	static void deleteTmpFiles(String recordId) {
		String dirname = Utils.notesDir+recordId;
		 
	    File fdir = new File(dirname);
	    if (fdir.exists() == false || fdir.isDirectory() == false) return;
	    File []files = fdir.listFiles();
	    for (int i=0; i < files.length; i++) {
	    	String name = files[i].getName();
	    	if (name.endsWith(".tmp")) {
	    		files[i].delete();
	    	}	
	    }	  
	}
 	
	/**
	 * saveTmp runs first so unsaved editor text is written to temp files, which checkTmpFiles then
	 * detects. The prompt appears only if temp files exist. The temp files are deleted whether or
	 * not the user saves.
	 */
	public void dispose() {
		if (recordId != null && recordId.length() > 0) {
    		if (editorTree != null) editorTree.getEditorP().saveTmp();
    		boolean saveAll = editorTree != null && checkTmpFiles(recordId) && AOptionPane.showConfirmDialog(this, "Do you want to save the changes? ") == JOptionPane.YES_OPTION;
    		if (saveAll) 
    		    editorTree.saveAll(1);
    		deleteTmpFiles(recordId);
		}
		super.dispose();
	}
}
