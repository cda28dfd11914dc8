/*
 * Shows the client records in a sortable table inside the desktop and opens a details window for
 * the chosen row. setupSorter builds the table model from refreshSql, which refreshTheList fills
 * with a query over OrdClient before asking the parent list to refresh. Choosing a row runs
 * getTheDetails, which stores the row's ID in recordId and keeps the newest ClientDetails window
 * in details; runChildCommand then forwards commands to that window. Deleting a client also
 * removes its OrdCustomerAction and OrdCustomerNotes rows, matched on Customer_ID, before the
 * parent's own delete step runs.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class clientList extends theList{
    String caption = "CLIENT";
    /**
     * The only details window this list keeps; it is null until getTheDetails first runs, and each
     * later call replaces it.
     */
    ClientDetails details;
    
    public clientList(String title, JDesktopPane desktop) {
        super(title, desktop);
    }
    /**
     * Unlike the two-argument constructor, this one and the SQL one set displayDetails to 1.
     */
    public clientList(String title, JDesktopPane desktop, JParentPanel parentPanel) {
        super(title, desktop, parentPanel);
        displayDetails = 1;
    }
    public clientList(String title, JDesktopPane desktop, String sql) {
        super(title, desktop, sql);
        displayDetails = 1;
    }
    /**
     * Needs getTheDetails to have run first, since details stays null until then.
     */
    protected void runChildCommand(String command){
        details.runChildCommand(command, "client");
    }
    //table
    public JTable createTable(){
        // The returned table reads its rows through the sorter, so setupSorter must have built it
        // before this is called.
        return new renderedTable(sorter){
            public void updateRenderers(){
                Color color = new Color(100, 100, 140);
                Color fcolor = Color.WHITE;
                TableColumnModel colModel = getColumnModel();
                // Each column gets its own renderer with white text on a dark blue-grey
                // background.
                for (int i=0; i<colModel.getColumnCount(); i++){
                    TableColumn column = colModel.getColumn(i);
                    column.setCellRenderer(new LineCellRenderer(fcolor, color, 3));
                }//for
            }//updateRenderers
        };
    }
    /**
     * The caption label sits in the centre of the bottom margin and the image is pinned to the
     * east side at a fixed 50x30 size.
     */
    protected void setupBottomMargin(){
        bottomMargin.setBackground(new Color(30,30,50));
        bottomMargin.setForeground(Color.white);
        captionL = new JLabel(caption);
        captionL.setForeground(Color.white);
        bottomMargin.add(captionL, BorderLayout.CENTER);
        JLabel logo;
        logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50,30));
        logo.setPreferredSize(new Dimension(50,30));
        bottomMargin.add(logo, BorderLayout.EAST);
    }
    protected void setupSorter(){
        // An empty refreshSql gives a model with no query of its own; otherwise the stored query
        // is handed to the model.
        if (refreshSql.length() == 0) sorter = new TableSorter(new clientTableModel());
        else sorter = new TableSorter(new clientTableModel(refreshSql));
    }
    protected TheDetails getTheDetails(int selectedRow){
        // Column 0 of the sorted row holds the client ID, so the sort order does not affect which
        // record opens.
        recordId = new String((String)sorter.getValueAt(selectedRow, 0));
        if(details != null) details.dispose();
        details = new ClientDetails(null, this);
        return details;
    }
    public void refreshTheList(String sql){
        String query = new String();
        query = "SELECT * FROM OrdClient ";
        // A null or empty condition leaves the bare select, so every client is listed; the
        // condition CATEGORY='A' gives "SELECT * FROM OrdClient  WHERE CATEGORY='A'".
        if(sql != null && sql.length() > 0) query = query+" WHERE "+sql;
        // Stored before the parent refresh because setupSorter reads refreshSql to build the next
        // model.
        refreshSql = query;
        super.refreshTheList();
    }
    //deletions
    protected void deleteTheRecord(){
        // The ID is taken from column 0 of the currently selected sorted row.
        recordId = new String((String)sorter.getValueAt(selectedRow, 0));
        configureAttr.deleteFromDB("OrdClient", "ID", recordId);
        configureAttr.deleteFromDB("OrdCustomerAction", "Customer_ID", recordId);
        configureAttr.deleteFromDB("OrdCustomerNotes", "Customer_ID", recordId);
        super.deleteTheRecord();
    }
    protected void deleteTheRecord(String recordId){
        // Same cascade as above, but for an ID given by the caller rather than read from the
        // selection.
        configureAttr.deleteFromDB("OrdClient", "ID", recordId);
        configureAttr.deleteFromDB("OrdCustomerAction", "Customer_ID", recordId);
        configureAttr.deleteFromDB("OrdCustomerNotes", "Customer_ID", recordId);
        super.deleteTheRecord();
    }
}//clientList
