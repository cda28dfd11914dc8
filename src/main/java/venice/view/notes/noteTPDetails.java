package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.report.processReport;
import venice.utils.Utils;
import venice.utils.editor.EditorTree;
import venice.utils.editor.EditorTreeData;
import venice.utils.mailer.Mailer;
import venice.view.AOptionPane;
import venice.view.TheDetails;
import venice.view.configureAttr;

/**
 * Notebook details panel
 */
class noteTPDetails extends TheDetails {

    /**
     * Caption strings keyed to the field components built for them in init(); replaced by a fresh
     * Hashtable there.
     */
    protected Vector feildLVNote = new Vector();
    protected Hashtable feildLHNote;
    protected Hashtable dtaHNote;

    /**
     * Loaded once when the class is first used and shared by every details frame; the caption,
     * type, default and selection arrays are passed together to setupAPanel.
     */
    static String[] noteTPCStr = configureAttr.getDetCaptionsS("Notebook", "Notebook");
    static String[] noteTPTypeInt = configureAttr.getDTypeS("Notebook", "Notebook");
    static String[] noteTPAStr = configureAttr.getDetAttrsS("Notebook");
    static String[] noteTPDfStr = configureAttr.getDDefaultsS("Notebook", "Notebook");
    static String[] noteTPSlStr = configureAttr.getDSelectionS("Notebook", "Notebook");
    static Hashtable noteTPNameVal = configureAttr.getAttrData("Notebook", "Notebook");

    // panels
    JPanel note;
    JPanel notePanel;
    JPanel tradingPartnersPanel;
    JScrollPane noteContents = new JScrollPane();

    // category and note type panels
    noteGroupDetailsPane catDetails = null;
    /**
     * The field has the same name as its type. It stays null for a new notebook (empty recordId),
     * as does noteTabCatDetailsP.
     */
    noteGroupCatDetailsP noteGroupCatDetailsP = null;
    noteTabCatDetailsP noteTabCatDetailsP = null;

    /** db name to be passed around */
    protected String dbName = Utils.dbName;
    /** table model for the notebook groups */
    protected noteGroupTableModel noteGroupTableModel = new noteGroupTableModel(recordId);

    EditorTree editorTree;


    /**
     * Constructor builds the notebook details and, for an existing record, its tabs
     */
    public noteTPDetails(JFrame f, Object parent) {
        // init() runs before fillTheDataS so feildLHNote and dtaHNote exist and hold the
        // downloaded record.
        super("Notebook", parent, true);
        init();
        fillTheDataS(feildLHNote, dtaHNote, noteTPNameVal);

        // add tab to the tab panel
        ((JTabbedPane) tabs).addTab("Notebook", null, note);

        // node details
        if (recordId != null && recordId.length() > 0) {
            // Get details group - category
            noteGroupCatDetailsP = new noteGroupCatDetailsP(recordId, this);
            // Must be built before getNoteTypes() below, which reads this panel's table model.
            noteTabCatDetailsP = new noteTabCatDetailsP(recordId, this);

            // add tab to the tab panel
            ((JTabbedPane) tabs).addTab("Categories", noteGroupCatDetailsP);
            ((JTabbedPane) tabs).addTab("Note Types", noteTabCatDetailsP);

            // tree with notes
            Hashtable treeDef = createTreeDef(recordId);
            // Only reached for an existing record; getNoteTypes() would fail on the null panel of
            // a new one.
            Vector types = getNoteTypes();
            editorTree = new EditorTree(recordId, treeDef, types );
            ((JTabbedPane) tabs).addTab("Notes", editorTree);
        }
    }


    /**
     * Get note types from the note types panel
     */
    Vector getNoteTypes(){
    	// Requires noteTabCatDetailsP to be built, which only happens when recordId is non-empty.
    	return noteTabCatDetailsP.noteTabTableModel.getTypeData();
    }


    /**
     * Get note types of the given notebook
     */
    static Vector getNoteTypes(String recordId){
        // Static variant for callers without a details frame; reads the type names straight from
        // TabNotebookX.
        String sql =
            " SELECT Name FROM TabNotebookX"+
            " WHERE Notebook_ID='"+sqlLiteral(recordId)+"'";
        Vector out = new Vector();

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, out );

      	return out;
    }


    /**
     * Doubles single quotes so the value stays inside an SQL string literal
     */
    private static String sqlLiteral(String value){
        // Example: O'Brien becomes O''Brien. A null value stays null.
        return value == null ? null : value.replaceAll("'", "''");
    }


    /**
     * Create Tree definition
     */
    static Hashtable createTreeDef(String recordId){
	    Hashtable tabDef = new Hashtable();
        // selectSet fills the Vector stored under each selected column name, so categoriesV and
        // notesV come back as parallel lists of equal length.
        Hashtable data = new Hashtable();
        Vector categoriesV = new Vector();
        Vector notesV = new Vector();
        data.put("Note_Category", categoriesV);
        data.put("Note_Number", notesV);

        // get notes
        String sql =
        " SELECT c.Note_Category , n.Note_Number "+
        " FROM NotebookCategoryX c, NoteCategoryX n "+
        " WHERE n.Category = c.Note_Category "+
        " AND c.Notebook_ID='"+sqlLiteral(recordId)+"'";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, data );

        // now create def
        String nullString = "";
        // k makes every key unique, so a category with several notes keeps all of them: Sales#0,
        // Sales#1, Lab#2.
        int k = 0;
        for( int i=0; i<categoriesV.size(); i++){
    		String cat = (String)categoriesV.elementAt(i);
    		String note = (String)notesV.elementAt(i);
            // Non-word characters become underscores: "Q1 plan-A" gives "Q1_plan_A".
            note = note.replaceAll("\\W","_");
    		tabDef.put(cat+"#"+Integer.toString(k++), note );
        }

      	return tabDef;
    }


    /**
     * Build the details data sheet
     */
    protected void init() {
        // Sized by the number of captions, one entry per field.
        feildLHNote = new Hashtable(noteTPCStr.length);
        dtaHNote = new Hashtable(noteTPCStr.length);

        // create tab panel - all records
        // create tabs and preload data      
        note = setupAPanel(noteTPCStr, noteTPTypeInt, feildLHNote, noteTPSlStr, noteTPDfStr, "Notebook", false);
        
        // Runs for every record; only an existing record (non-empty recordId) is then loaded from
        // the database.
        Utils.initDataSet( noteTPCStr, dtaHNote );
       
        if (recordId != null && recordId.length() > 0) {
            downloadTheData(recordId);
        }
    }
    

	/**
 	 * Fill the data table with data
 	 */
	protected void downloadTheData(String NoteId) {
        String query ="SELECT * FROM Notebook WHERE Notebook_ID='"+sqlLiteral(NoteId)+"'";
        useDB.getInstance(dbName);
        // Expects at most one Notebook row for the id; its columns go into dtaHNote.
        useDB.selectUnique(query, dtaHNote );
	}


    /**
     * Specifies buttons on the button panel
     */
    protected JPanel theButtonPanel(){
        // Adds Export to the inherited buttons.
        JPanel buttonPanel = super.theButtonPanel();

         // export button
        JButton export = new JButton();
        JPanel exportP = Utils.specifyBtn(this, export, "Export");

          // Export button listener
       export.addActionListener(
         new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                exportPressed();
              }
          }
        );
        buttonPanel.add(exportP);

        return buttonPanel;
    }

    /**
     * Exports current notebook
     */
    protected void exportPressed(){
        // Spaces in the id become underscores: "Team Notes" gives exportCatDir/Team_Notes.xml.
        String fileName = Utils.exportCatDir + "/"+recordId.replaceAll(" ", "_") + ".xml";
        File exportFile = new File(fileName);
        // exportTheNote always returns true, so the mail step always runs after an XML export.
        if( ! exportTheNote( recordId, exportFile ) ) return; // no need to send email
        Mailer.runMailer("", "", exportFile, null );
    }


    /**
     * Exports current notebook as CSV file
     */
    protected void exportCSVPressed(){
        // "Team Notes" gives exportCatDir/Team_Notes.xls; no mail when exportTheNoteCSV returns
        // false, as it does for a notebook with no categories or tables.
        String fileName = Utils.exportCatDir + "/"+recordId.replaceAll(" ", "_") + ".xls";
        File exportFile = new File(fileName);
        if( ! exportTheNoteCSV( recordId, exportFile ) ) return; // no need to send email
        Mailer.runMailer("", "", exportFile, null );
    }


    /**
     * Save current data
     */
    public void savePressed() {
       // panel name taken as ""
       savePPressed("");
    }

    /**
     * Save panel data
     */
    protected void savePPressed(String panelName) {
        // get the where cause
        String sqlWhere = " WHERE Notebook_ID='"+sqlLiteral(recordId)+"' ";
         // Update the details
        configureAttr.writeTextFToDB("Notebook", noteTPAStr, noteTPCStr, feildLHNote, sqlWhere, recordId, true, false);
        // update the list of notebooks
        refreshList();
    }

     /**
     * Creates the head panel with logo
     * @return created panel
     */
    protected JPanel theHeadPanel(){
        JPanel thePanel = new JPanel( new BorderLayout() );

        // the list button panel
        JPanel headPanel = theHeadPanelMain(null, null);
        thePanel.add( headPanel, BorderLayout.CENTER );

        // the bottom margin
        JPanel bottomMargin = new JPanel(new BorderLayout());
        bottomMargin.setBorder( BorderFactory.createEtchedBorder() );        
        bottomMargin.setForeground(Color.white);
        bottomMargin.add( new JLabel("        NOTEBOOK "), BorderLayout.CENTER );
        thePanel.add( bottomMargin, BorderLayout.SOUTH );

        return thePanel;
    }


    /**
     * Specifies the layout
     */
    protected  GridBagLayout specifyHeadLayout() {
        return emptyHeadLayout();
    }

    /**
     * Prints the notebook report
     */
    public void reportPressed(){
        String title = (String)dtaHNote.get("Name");

        // specify parameters and values
        parNames = (String)dtaHNote.get("Notebook_ID") + "||||";
        parValues =
        (String)dtaHNote.get("Name")+"|"+
        (String)dtaHNote.get("Description")+ "||"+
        (String)dtaHNote.get("Notebook_ID")+"|";
        Vector subreports = new Vector();
        processReport.runSubreport("noteTPDetailsReportA", subreports, parNames, parValues );
    }


    /**
     * Exports the notebook to an XML file
     */
    public static boolean exportTheNote(String recordId, File exportFile) {
        Hashtable data = new Hashtable();
        Vector categoriesV = new Vector();
        data.put("Note_Category", categoriesV);

        // Removes a previous export of the same name before the opening tag is written.
        if( exportFile.exists()) exportFile.delete();
        Utils.writeToTheFile(exportFile, "<Notebook>\n");
        // The order is opening tag, tree content, closing tag; the types come from the database
        // because no panel exists in this static method.
        EditorTreeData treeData = new EditorTreeData(recordId);
   	    Hashtable treeDef = createTreeDef( recordId );
 	    Vector types = getNoteTypes(recordId);
 	    treeData.processTreeDef(treeDef, types, "/def.xml" );
        // append to the file
        treeData.appendToTheFile(exportFile);
        Utils.appendToTheFile(exportFile, "</Notebook>\n");
        return true;
    }


    /**
     * Generates CSV spreadsheet
     */
    public static boolean exportTheNoteCSV(String recordId, File exportFile) {

 	    Vector categoryName = new Vector();
 	    Vector productId = new Vector();
 	    Vector tableNames = new Vector();
 	    Vector attrNames = new Vector();

        // first get the list of category names
        String sql =
       "SELECT k.Product_Group "+
       " FROM NotebookGroupX k WHERE  k.Note_ID='"+sqlLiteral(recordId)+"' ";
       useDB.getInstance(Utils.dbName);
       // Product groups of the notebook; with none, or with no tables, nothing is written and
       // false is returned.
       useDB.selectSet(sql, categoryName);

        // second get the list of table names
        sql =
       "SELECT p.Table_Name "+
       " FROM DefPanel p, CatTabCatlogueX k WHERE  k.Note_ID='"+sqlLiteral(recordId)+"'"+
       " AND "+
       " p.Table_Name=k.Table_Name ";
       useDB.getInstance(Utils.dbName);
       useDB.selectSet(sql, tableNames);

       // third get the list of attribute names for all tables
       sql = "SELECT AttrName  FROM DefDisplAttributes WHERE DBTabName IN (";
       // Both lists must be non-empty; this also keeps the IN list from being empty.
       if( tableNames.size() != 0 && categoryName.size() != 0 ){
           for( int ii=0;ii<tableNames.size(); ii++ ){
               if( ii > 0 ) sql += ", ";// add comma for the future values
               String tabName = (String)tableNames.elementAt(ii);
               // Tables CatProduct and CatSize give IN ('CatProduct', 'CatSize').
               sql += "'"+sqlLiteral(tabName)+"'";
           }
           sql += ")";
       useDB.getInstance(Utils.dbName);
       useDB.selectSet(sql, attrNames);

               // now create the title head
               String head = new String();
               for( int ik=0; ik<attrNames.size(); ik++ ){
                   // Each attribute name is followed by a comma, so the header ends in one:
                   // "Name,Size,".
                   head += attrNames.elementAt(ik) + ",";
               }
               head += "\n";
              // Removes an older file so the header is the first line.
              if( exportFile.exists()) exportFile.delete();
              Utils.appendToTheFile(exportFile, head);

           // now get the values of data for each category
           for(int i=0; i<categoryName.size(); i++ ){

                // now get the list of productId names for the given category
                Vector tempProductId = new Vector();
                String categoryNameRec = (String)categoryName.elementAt(i);

                sql =
                "SELECT k.Product_Number "+
                " FROM CatProductGroupX k WHERE  k.Product_Group='"+sqlLiteral(categoryNameRec)+"'";

                useDB.getInstance(Utils.dbName);
                productId.clear();
                useDB.selectSet(sql, productId);

                // for each productId select required data
                for( int l=0; l<productId.size(); l++ ){
                    sql = "SELECT CatProduct.* ";
                    String recId = (String)productId.elementAt(l);
                    Hashtable nameValue = new Hashtable();

                    // create massive SQL and get data to the list
                       for( int j=0; j<tableNames.size(); j++ ){
                           // CatProduct is the base table of the query and is not joined to
                           // itself.
                           if( tableNames.elementAt(j).equals("CatProduct")) continue; // already added
                           String tabName = (String)tableNames.elementAt(j);
                           // Table names are identifiers, so they go in unquoted.
                           sql += ", "+tabName+".* ";
                       }
                       sql += " FROM CatProduct ";

                       for( int j=0; j<tableNames.size(); j++ ){
                           if( tableNames.elementAt(j).equals("CatProduct")) continue; // already added
                           String tabName = (String)tableNames.elementAt(j);
                           // number is the common name in tables
                           sql += " LEFT JOIN "+tabName+" ON "+tabName+".Product_Number=CatProduct.Product_Number ";
                       }
                       sql += " WHERE CatProduct.Product_Number='"+sqlLiteral(recId)+"'";
                       useDB.getInstance(Utils.dbName);
                       // One joined row per product.
                       useDB.selectUniqueR(sql, nameValue);

                       //create CSV string and append to the file
                        String nv = Utils.csvTagValue(nameValue, attrNames);
                        Utils.appendToTheFile(exportFile, nv);
                }
           }
           return true;
        }
        else{
          AOptionPane.showMessageDialog("The Note is empty");
        }
        return false;
    }

     /**
     * Called when the interframe is to be closed
     */
    public void dispose() {
      // The category panels exist only for an existing record, hence the null checks; their list
      // forms are closed before this frame.
      if(noteGroupCatDetailsP != null && noteGroupCatDetailsP.sListForm != null )
        noteGroupCatDetailsP.sListForm.dispose();
      if(noteTabCatDetailsP != null && noteTabCatDetailsP.sListForm != null )
        noteTabCatDetailsP.sListForm.dispose();
      // the edits of the Notes tab are saved, when the user wants them, as a note's (noteDetails)
      if (editorTree != null) {
        editorTree.getEditorP().saveTmp();
        if (noteDetails.checkTmpFiles(recordId) && AOptionPane.showConfirmDialog(this, "Do you want to save the changes? ") == JOptionPane.YES_OPTION)
          editorTree.saveAll(1);
        noteDetails.deleteTmpFiles(recordId);
      }
      super.dispose();
    }

  
}
