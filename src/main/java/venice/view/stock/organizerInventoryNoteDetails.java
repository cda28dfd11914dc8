/*
 * Shows and stores the inventory-type notes that belong to one planner entry, using the
 * simple-note form it inherits. The constructor first sets both Type combos to "Inventory". It
 * then writes a first note whose comment is "Documents", but only if the entry has no inventory
 * note yet. refreshTheLists rebuilds the list from setSql. Choosing a row makes displayDetails
 * load that record, swap the button panels and fill the file panel and the editor tree for it. The
 * details tab pane holds the form, an editor tree and a file panel; saveToTheFile writes the
 * editor text as HTML plus a PDF tied to the selected note id.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.utils.PdfUtil;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.editor.EditorTreeGeneric;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.organizer.FilePanel;
import venice.view.organizer.organizerSimpleNoteDetailsA;
import venice.view.theTableModel;

public class organizerInventoryNoteDetails extends organizerSimpleNoteDetailsA{

	/**
	 * Set by theEditorPanel, which runs from setupLPanelKTab; displayDetails and saveToTheFile use
	 * it, so the tab pane must be built before a record is shown or saved.
	 */
	EditorTreeGeneric editorTreeGeneric;
	
	public organizerInventoryNoteDetails(String recordId, Object p) {
		super(recordId, null /*parent*/,p);		
		// resetForm runs first so the Type combo of the new-note form already holds only
		// "Inventory" when createFirstNote writes that form.
		resetForm();
		createFirstNote();
	}
	/**
	 * Selects this entry's notes whose Type_ is Inventory; recordId is placed between single
	 * quotes exactly as given.
	 */
	protected  String setSql(String recordId){
	 String sql = " SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID="
         + "'" + recordId +"'"
                 + " AND Type_='Inventory' ";
 return sql;
	}
	
	protected void createFirstNote(){
		String sqlWhere = " WHERE PLANNERENTRY_ID='" + recordId + "'"
	          + " AND Type_='Inventory'" ;
		
		// Uses the same entry and type condition as setSql; if any such note exists, nothing is
		// written, so reopening the form never adds a second default note.
		if( configureAttr.testIfInDB("OrganizerSimpleNote", sqlWhere) )return;
		
		JTextField field= (JTextField)feildLHOrganizerNote.get( "Comment ");
		field.setText("Documents");
		
	 	// Writes the new-note form with no WHERE clause and no note id, the same call savePPressed
	 	// makes for the "OrganizerNote" panel.
	 	configureAttr.writeTextUToDB( 
	 			"OrganizerSimpleNote", 
                                organizerNoteAStr,
                                organizerNoteCStr, 
                                feildLHOrganizerNote,
                                null,
                                recordId,
                                null,
                                false,
                                true);
		// Reloads the list so the note just written shows up.
		refreshTheLists("");
	}
    
    protected  JPanel  theListButtonPanel(String panelName){
    	JPanel buttonPanel=  theListButtonPanel1(panelName);
        return buttonPanel;
    }  

    /**
     * panelName is not used; each call builds a fresh model from setSql and a new sorter around
     * it, so the list shows the current table contents.
     */
    public void refreshTheLists(String panelName){
    	String sql = setSql( recordId);
    	organizerSimpleNoteTableModel = new organizerSimpleNoteTableModel(sql);
    	theNotePanel.sorter =  new TableSorter(organizerSimpleNoteTableModel);
    	theNotePanel.refreshTheList();
    	
    }

    
    protected theTableModel 
    createOrganizerSimpleNoteTableModel(String sql){
    	return  new organizerSimpleNoteTableModel(sql);
    }
 
    
    
	protected void displayDetails(String name){       
	     //Display the details for the selected record.
	     if(theNotePanel.entryId != null && theNotePanel.entryId.length()>0){
	         TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote,organizerSimpleNoteDetails);
	         // Loads the row whose Record_ID equals the chosen entry into dtaHOrganizerNote; the
	         // next step copies those values into the detail fields.
	         downloadUniqueRecord("Record_ID",theNotePanel.entryId,"OrganizerSimpleNote",dtaHOrganizerNote);       
	        
	        fillTheDataS( feildLHOrganizerNoteDetails,dtaHOrganizerNote,organizerNoteNameVal);
	    		       
	        noteListButtonPanel.setVisible(false);
	        noteDetailButtonPanel.setVisible(true);
	        
	        // Both loads are keyed by the same entryId: files under "NoteInventoryFiles", editor
	        // nodes under "NoteInventoryFilesT".
	        filePanel.initRecords("NoteInventoryFiles",theNotePanel.entryId) ;
	        editorTreeGeneric.uploadTheTree("NoteInventoryFilesT", theNotePanel.entryId);
	      	  
	     }
	     else{
	    	 //"New" is clicked
	    	 displayNew( name);
	     }
	     
	}

	
	
    protected  JTabbedPane setupLPanelKTab(String[] labels,String[] types, Hashtable textLabel,
            String[] selection,String[] defStrings,
            String panelName, int btType, boolean showImage,Component image){       
	     // Builds three icon-only tabs on the right side: blue for the form, red for the editor,
	     // green for the files.
	     JTabbedPane tp = new JTabbedPane(JTabbedPane.RIGHT);
	     JPanel p = new JPanel(new BorderLayout());
	     // Uses the width for both sides, so the preferred size is square.
	     p.setPreferredSize(new Dimension(this.getWidth()-5,this.getWidth()-5));
	
	     if(panelName != null )	//put the button panel here
	    	 p.add(theLinkedPanelButtonPanel( panelName, btType),BorderLayout.NORTH );

	     JScrollPane sp=setupPanelK(labels,types,textLabel,selection, defStrings, showImage,image);
	     p.add(sp,BorderLayout.CENTER);
	     
	     ImageIcon blueIcon = new ImageIcon(Utils.getImage("bullet_square_blue.png",this));
	     ImageIcon  redIcon = new ImageIcon(Utils.getImage("bullet_square_red.png",this));
	     ImageIcon greenIcon = new ImageIcon(Utils.getImage("bullet_square_green.png",this));
	     tp.addTab("", blueIcon, p );        			   
	     // theEditorPanel assigns editorTreeGeneric, and filePanel is created just below; both
	     // stay null until this method has run.
	     tp.addTab("", redIcon, theEditorPanel());
	     filePanel = new FilePanel();
	     tp.addTab("",greenIcon, filePanel);
	     return tp;
	}
    void resetForm(){
    	// Clears the Type combo of both the new-note and the details form and leaves "Inventory"
    	// as the only choice.
    	JComboBox typeCombo=  (JComboBox)feildLHOrganizerNote.get("Type ");
        typeCombo.removeAllItems();
        typeCombo.addItem("Inventory");
        JComboBox typeDetailsCombo=  (JComboBox)feildLHOrganizerNoteDetails.get("Type ");
        typeDetailsCombo.removeAllItems();
        typeDetailsCombo.addItem("Inventory");
    }
    
	protected void savePPressed(// the buttons on the main panel
		    String panelName){

		 // Limits the update to the chosen note of this entry and type; Record_ID is compared with
		 // entryId unquoted, PLANNERENTRY_ID with quotes.
		 String sqlWhere = " WHERE Record_ID="+theNotePanel.entryId 
				 		    +" AND PLANNERENTRY_ID='" 
				 			+ recordId+"'"
	         +" AND Type_='Inventory'";
		 
		 // "OrganizerNote" writes the new-note form; "Note" writes the details form against
		 // sqlWhere and the chosen note id. Any other name writes nothing, but the list is still
		 // refreshed and shown.
		 if(panelName.equals("OrganizerNote")){
		 	configureAttr.writeTextUToDB( 
		 			"OrganizerSimpleNote", 
                                        organizerNoteAStr,
                                        organizerNoteCStr, 
                                        feildLHOrganizerNote,
                                        null,
                                        recordId,
                                        null,
                                        false,
                                        true);
		 }else if(panelName.equals("Note")) {
		
                     configureAttr.writeTextUToDB( 
                                             "OrganizerSimpleNote", 
                                                organizerNoteAStr,
                                                organizerNoteCStr, 
                                                feildLHOrganizerNoteDetails,
                                                sqlWhere,
                                                recordId,
                                                theNotePanel.entryId,
                                                false,
                                                false);
		}
		refreshTheLists(panelName);	 
		showTheList(panelName); 
	    

	}		   
    EditorTreeGeneric editorPaneFull = new EditorTreeGeneric();		
	JPanel fileNameP;
            

	/**
	 * Replaced with a new instance on every refreshTheLists call.
	 */
	theTableModel organizerSimpleNoteTableModel ;
	
	  protected JPanel theEditorPanel(){
          JPanel p = new JPanel(new BorderLayout());
          
            // The tree must exist before theEditorPanelButtonPanel runs, because that method takes
            // its name field from the tree.
            editorTreeGeneric = new EditorTreeGeneric();
		  p.add(editorTreeGeneric, BorderLayout.CENTER);
			
		  p.add(theEditorPanelButtonPanel(), BorderLayout.SOUTH);
		  return p;
	  }

	  protected JPanel theEditorPanelButtonPanel(){
	 
			JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(new Color(100,100,100));
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

			 
			 JButton saveButton= new JButton();	
			 // Clicking the save button runs saveToTheFile.
			 Utils.specifyButton(this,saveButton,25,25,"smallSave.gif","ci.gif","ci.gif");
	                 
		        
			 saveButton.setToolTipText("Save Pdf");
			 saveButton.addActionListener(new ActionListener(){
				 public void actionPerformed(ActionEvent e) {
					 saveToTheFile();
				 
				 }//end of pressed			 
			  });			
			  buttonPanel.add(saveButton, null);
			               
			  String titleS =  PropNames.getS("bt_docs_doc_name");	     
			  JLabel label= new JLabel(" "+ titleS+":  ");
			  label.setForeground(Color.WHITE);
			  buttonPanel.add(label,null);
			  // The text field in this bar belongs to the tree itself, so the name typed here is
			  // the value saveToTheFile compares with the tree's name.
			  noteName=editorTreeGeneric.getNodeNameiFiled();
			  buttonPanel.add(noteName, null);		     

			return buttonPanel;
	  }		

        /**
         * Assigned in theEditorPanelButtonPanel; it stays null until the editor tab has been
         * built.
         */
        JTextField noteName;
        // Updates the selected node when its name is unchanged, otherwise saves the text as a new node.
	void saveToTheFile(){
		String noteNameS = noteName.getText();
		String treeNodeName= editorTreeGeneric.getName();
		// A name equal to the tree's name counts as the same node and is rewritten in place; a
		// null or different name creates a new node.
		if( noteNameS!=null && noteNameS.equals(treeNodeName)){
			String htmlData = editorTreeGeneric.getText();
			String nodeId = editorTreeGeneric.getSelectedNodeUrl();
			if(nodeId !=null ){
				// The HTML copy sits next to the PDF. For "/x/a.pdf" the result is "/x/a.html";
				// the pattern is anchored to the end, so only the final extension changes.
				String htmlFileName = nodeId.replaceAll(".pdf$", ".html");
				Utils.writeToTheFileF( htmlFileName,htmlData);			
				PdfUtil.updatePdf(htmlData,  nodeId);				
			} 
		}else{			
			String htmlData = editorTreeGeneric.getText();
			// Each note gets its own node folder: notesDir + "NoteInventoryFilesT" + entryId +
			// "/".
			String nodeDir = Utils.notesDir+"NoteInventoryFilesT" +
								theNotePanel.entryId+"/";
			// The returned id names both files: the HTML in the node folder and the PDF under
			// reportPath.
			String nodeId = editorTreeGeneric.createNewNodeName( nodeDir, noteName.getText());	
			editorTreeGeneric.setSelectedLast(); 	
			String filenameHtml= nodeDir+nodeId+".html";
			String filename = Utils.reportPath+"/"+nodeId+".pdf";			
		
			PdfUtil.savePdf(htmlData,  filename,"NoteInventoryFilesT", theNotePanel.entryId );
			//save the html
			Utils.writeToTheFileF(filenameHtml,htmlData);
			// Reloads the file panel so the new PDF is listed.
			filePanel.initRecords("NoteInventoryFilesT",theNotePanel.entryId) ;
		}
	}       		
}
