/*
 * Shows and edits work-order notes: a static block loads, once per class, the captions, field
 * types, attribute names, defaults, selections and name/value data for the "Order Notes" tab into
 * static arrays. Each instance method then hands those arrays, the table name, the select column
 * and the unique column to the matching generic method of listDUtil. Records are fetched by
 * Order_Number equal to the current recordId and identified by Record_ID. The "EntryDetail" button
 * panel gets one extra button that opens the current Memo text in a noteSticker window.
 */
package venice.view.infoB;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.listDUtil;
import venice.view.organizer.noteSticker;
import venice.view.theTableModel;

public class infoNoteDetails extends listDUtil {

    /**
     * Static, so every instance shares whatever the most recent initTheClass call loaded.
     */
    static String[] listDEntryCStr =  null;
    static String[] listDEntryTypeInt  = null;
    static String[]  listDEntryAStr = null;
    static String[]  listDEntryDfStr = null;
    static String[]  listDEntrySlStr = null;
    static Hashtable listDEntryNameVal = null;
    static String sTableName = null;
    static String sSelectIdName = null;
    static String sUniqueIdName = null;
    
    static {
        // Runs when the class loads, so the arrays are filled before any instance calls init or
        // save.
        initTheClass("WrkOrderNotes",
                "WrkOrderNotes", "Order Notes",  "Order_Number" , "Record_ID", "Memo");
    }
    
    public infoNoteDetails(Component parent, String forProduct) {
        super(parent, forProduct);
    }
    
    @Override
    protected theTableModel createTableModel(String sql ) {
    		return new infoNoteTableModel(sql);
    }

    void stickTheNote() {

        String title = "MEMO";
        // dtaHListDEntry is the inherited data map of the shown record; with no Memo entry the
        // sticker gets a null note.
        String note = (String) dtaHListDEntry.get("Memo");
        
        
    	noteSticker sticker = new noteSticker(title, note);
    	sticker.setLocation(100, 100);
    	sticker.setVisible(true);		
	}

	@Override
    protected JPanel thePanelButtonPanel(String panelName, boolean type)   {
        
        JPanel thePanel = super.thePanelButtonPanel( panelName, type);
        
        // Only the EntryDetail panel gets the sticker button; other panels come back exactly as
        // the superclass built them.
        if(panelName.equals("EntryDetail")){
        	
			JButton lSticker = new JButton();
			Utils.specifyButton(this, lSticker, 25, 25, "map-icon.png", "ci.gif", "ci.gif" );
		    lSticker.setToolTipText("Stick the Note");
		    lSticker.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		    	  stickTheNote();
		      }

		    });
		    thePanel.add(lSticker, null);
        }
        
        return thePanel;
    }
    
    @Override
    protected void addTabPane() {
        ((JTabbedPane)tabs).addTab("Memo", null, listDEntryL);
    }

    /**
     * The table name selects the attribute names, while the system name selects captions, types,
     * defaults, selections and name/value data, all for the given tab.
     */
    public static void initTheClass(String systemName, String tableName, String tabName, String selectIdName, 
            String uniqueIdName, String cmpName) {
        
      sTableName = tableName;
      sSelectIdName = selectIdName;
      sUniqueIdName = uniqueIdName;
      listDEntryCStr =  configureAttr.getDetCaptionsS(systemName, tabName);
      listDEntryTypeInt  = configureAttr.getDTypeS(systemName, tabName);
      listDEntryAStr =     configureAttr.getDetAttrsS(tableName, tabName);
      listDEntryDfStr =  configureAttr.getDDefaultsS(systemName, tabName);
      listDEntrySlStr =  configureAttr.getDSelectionS(systemName, tabName);
      listDEntryNameVal =  configureAttr.getAttrData(systemName, tabName);
    }

    protected void init() {

       
        // Arrays must already hold values from initTheClass; before that they are null.
        init(listDEntryCStr, listDEntryTypeInt,
                listDEntryAStr, listDEntryDfStr,
              listDEntrySlStr);
   
    }

    @Override
    public void savePPressed(String panelName) {

        savePPressed(panelName, listDEntryAStr, listDEntryCStr, sTableName,
                sUniqueIdName);
    }
    
    @Override
    public void L3PPressed(String panelName) {

        L3PPressed(panelName, sTableName, sUniqueIdName);
    }
    
    protected void displayDetails(String name) {
        displayDetails(name, listDEntryNameVal, sTableName, sUniqueIdName);
    }

    public void refreshTheLists(String panelName) {

        refreshTheLists(panelName, sTableName, sSelectIdName);

    }
    @Override
    protected void fillTheDataS( Hashtable feildLHListDEntryDetails,
    		Hashtable dtaHListDEntry) {
    	fillTheDataS( feildLHListDEntryDetails,
    			dtaHListDEntry,
    			 listDEntryNameVal);
    }

    @Override
    protected String creteSQL() {

        // With the static block's values and recordId 42 this yields SELECT * FROM WrkOrderNotes
        // WHERE Order_Number='42'.
        return "SELECT * FROM " + sTableName + "  WHERE "
                + sSelectIdName + "='" + this.recordId + "'";
    }

}
