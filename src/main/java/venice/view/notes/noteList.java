/*
 * Shows notes in a sortable, colour-coded list and opens a noteDetails pane for the selected row.
 * It can also delete a note together with its category links and its files directory. setupSorter
 * builds the table model from refreshSql. So each refresh method first stores a new SQL filter
 * fragment in refreshSql and then calls the inherited refresh. A selected row is identified by the
 * note number in column 0 of the sorter, which maps view rows to model rows.
 */
package venice.view.notes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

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

/**
 * Note list to operate on.
 */
public class noteList extends theList {


	public noteList(String recordId, JDesktopPane desktop) {
		super( recordId, desktop);
	}

	public noteList (String recordId, JDesktopPane desktop, String refresh) {
		super( recordId, desktop, refresh);
	}


    public noteList( String recordId,  JDesktopPane desktop, JParentPanel theDetails) {
		super( recordId, desktop, theDetails);
    }

    public noteList( String recordId,  JDesktopPane desktop, JParentPanel theDetails, boolean chooseMode) {
		super( recordId, desktop, theDetails, chooseMode);
    }



    /**
     * Setup bottom margin. 
     */
    protected void setupBottomMargin( ) { 
        bottomMargin.setBackground( new Color( 30,30,50));
        bottomMargin.setForeground( Color.white);

        JLabel theMargin = new JLabel("    NOTE    ");
        theMargin.setForeground( Color.white);
		bottomMargin.add( theMargin, BorderLayout.CENTER);
        JLabel theImage = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this)));
        theImage.setMinimumSize(new Dimension( 50, 30));
        theImage.setPreferredSize(new Dimension( 50, 30));
		bottomMargin.add( theImage, BorderLayout.EAST);
    }


    /**
     * A null refreshSql selects the no-argument model; otherwise the stored fragment is passed to
     * the model as its filter.
     */
    protected void setupSorter() {
		if( refreshSql != null) {
			sorter = new TableSorter( new noteTableModel( refreshSql));
		} else {
			sorter = new TableSorter( new noteTableModel( ));
		}
    }

    protected TheDetails getTheDetails( int selectedRow )
    {
        // The note number is stored in the inherited recordId field before noteDetails is created
        // with this list as its parent.
        recordId = new String((String)sorter.getValueAt( selectedRow, 0));
        return new noteDetails( null, this); 
    }


    /**
    * Refresh the sql query.
    */
	public void refreshTheList( String refreshSql) {
		// Replaces any earlier filter outright rather than combining with it.
		this.refreshSql = refreshSql;
		super.refreshTheList();
	}




    public void refreshTheList( String letter, String refreshSql) {
		// Letter "B" with refreshSql "p.Type='X'" gives " WHERE UPPER(p.Title) LIKE 'B%'  AND
		// p.Type='X' ". A null or empty refreshSql leaves only the title prefix condition.
		String sql = new String(" WHERE UPPER(p.Title) LIKE '" + letter + "%' ");

		if(( refreshSql != null) && ( refreshSql.length() > 0)) {
			sql += " AND " + refreshSql;
		}
		this.refreshSql = sql;
  		super.refreshTheList();
    }

    public JTable createTable(  )
    {
        return   new renderedTable( sorter)
			   {
			   		  public void updateRenderers() {
			   		  	   // Backgrounds c and foregrounds f are parallel to vals, one entry per
			   		  	   // value, four of each.
			   		  	   Color[] c = new Color[4];
			   		  	   c[ 0] = new Color( 110, 130, 80);
			   		  	   c[ 1] = new Color( 10, 210, 20);
			   		  	   c[ 2] = Color.ORANGE;
			   		  	   c[ 3] = Color.RED;
			   		  	   Color[] f = new Color[4];
			   		  	   f[ 0] = Color.WHITE;
			   		  	   f[ 1] = Color.BLACK;
			   		  	   f[ 2] = Color.BLACK;
			   		  	   f[ 3] = Color.WHITE;
			   		  	   String[] vals = { "", "Green", "Yellow", "Red"};

			   		  	   TableColumnModel   colModel=getColumnModel(); 
						   for ( int i=0; i<colModel.getColumnCount();i++) 
						   { 
						       TableColumn column=colModel.getColumn(i); 
						       // Each column receives its own renderer instance built from the
						       // same arrays.
						       column.setCellRenderer( new LineCellRenderer(  f, c, 3, 4, vals)); 
						   } 
			   		  }

		};
    }


    protected void deleteTheRecord( )
    {
        // The note row goes first, then its category links, then its files, and the list is
        // refreshed last so the deleted row disappears.
        recordId = new String((String)sorter.getValueAt( selectedRow, 0));
		configureAttr.deleteFromDB( "TheNote", "Note_Number", recordId);
		configureAttr.deleteFromDB( "NoteCategoryX", "Note_Number", recordId);
		deleteNoteFiles( recordId);
        refreshTheList();
    }

    public static void deleteTheNote()
    {
		configureAttr.deleteFromDB( "TheNote", "Note_Number", "");
		configureAttr.deleteFromDB( "NoteCategoryX", "Note_Number", "");
    }

	void deleteNoteFiles( String recordId) {
		// No separator is inserted, so Utils.notesDir must already end with one.
		String dirname = new String( Utils.notesDir + recordId);

		File fdir = new File( dirname);

		// A missing path, or one that is a plain file, returns without deleting anything.
		if( !fdir.exists() || !fdir.isDirectory()) {
			return;
		}

		// The files are removed before the directory because File.delete fails on a directory that
		// is not empty.
		File[] files = fdir.listFiles();
		for( int i = 0; i < files.length; i++) {	
			files[ i].delete();
		}
		fdir.delete();
	}




	/**
    * Refresh the query.
    */
	public void refreshTheListA( String refreshSqlNew) {
		// Has the same effect as refreshTheList(String).
		refreshSql = refreshSqlNew;
		super.refreshTheList();
	}


}
