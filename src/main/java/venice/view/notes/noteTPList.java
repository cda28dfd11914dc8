package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

/**
 * This class allows to create the list of notebooks.
 */ 
public class noteTPList extends theList {

    /**
     * Constructor takes the name of the list
     * @param name of the List
     */
    public noteTPList(String str, JDesktopPane desktop ){
        super( str, desktop );
    }

    /**
     * Constructor takes the name of the list and sets up sql 
     * for refreshing
     * @param name of the List
     */
    public noteTPList(String str, JDesktopPane desktop, String sql ){
        super( str, desktop, sql );
    }


    /**
     * Sets up the elements in the bottom panel
     */
    protected void setupBottomMargin(){
        // Dark background with white caption text.
        bottomMargin.setBackground( new Color(30,30,50) );
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("    NOTEBOOKS    ");
        caption.setForeground(Color.white);
        bottomMargin.add( caption, BorderLayout.CENTER );
        JLabel logo = new JLabel(  new ImageIcon(Utils.getImage("ci.gif",this) ));
        logo.setMinimumSize(new Dimension(50, 30) );
        logo.setPreferredSize(new Dimension(50, 30) );
        bottomMargin.add( logo, BorderLayout.EAST );
    }

    /** Constructs the table model
     */
    protected void setupSorter(){
        // set up table model and sorter
        if( refreshSql != null) sorter = new TableSorter(new noteTPTableModel(refreshSql));
        else sorter = new TableSorter(new noteTPTableModel());    
    }

    /** constructs the corresponding notebook details frame
     * @param int selectedRow
     * @return theDetails object
     */
    protected TheDetails getTheDetails(int selectedRow ){
        // Column 0 of the model is Notebook ID; recordId is set before the details frame is built
        // with this list as parent.
        recordId = new String((String)sorter.getValueAt(selectedRow, 0));
        return new noteTPDetails(null, this );
    }

    /** refresh the list
     * @param Sql to open the list with
     */
    public void refreshTheList( String sql ){
        // Stored so setupSorter and later refreshes reuse the same query.
        refreshSql = sql;
        super.refreshTheList();
    }

    /**
     * Deletes selected record from the table
     */
    protected void deleteTheRecord(){
        // The Notebook row goes first, then its links in NotebookCategoryX and TabNotebookX, all
        // keyed by Notebook_ID.
        recordId = new String((String)sorter.getValueAt(selectedRow, 0));
        configureAttr.deleteFromDB("Notebook", "Notebook_ID", recordId);
        configureAttr.deleteFromDB("NotebookCategoryX", "Notebook_ID", recordId);
        configureAttr.deleteFromDB("TabNotebookX", "Notebook_ID", recordId);
        // Reloads the list so the deleted notebook disappears.
        refreshTheList();
    }   

 
}
