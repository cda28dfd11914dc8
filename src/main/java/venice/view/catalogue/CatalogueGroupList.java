/*
 * Lists the rows of CatProductGroup in a sortable table and opens a CatalogueGroupDetails window
 * for a chosen row. Column 0 holds the group key for details, deletion and the product sub-list.
 * refreshTheList rebuilds the sorter from an optional WHERE condition. A static, cached list of
 * group names is also kept for other screens.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

public class CatalogueGroupList extends theList {

	public CatalogueGroupList( String title, JDesktopPane desktop ) {
		super( title, desktop );
	}

	public CatalogueGroupList( String title, JDesktopPane desktop,
									JParentPanel details ) {
		super( title, desktop, details );
	}

	public CatalogueGroupList(String title, JDesktopPane desktop,
									JParentPanel details,String sql ) {
		super( title, desktop, details, sql );
    }

	@Override
    protected void setupBottomMargin() {
		bottomMargin.setBackground( new Color(30, 30, 50) );
		bottomMargin.setForeground( Color.white );
		String titleS = PropNames.getS( "bt_catalogue_prodect_group" );
		JLabel caption = new JLabel( "    " + titleS + "   " );
		caption.setForeground( Color.white );
		bottomMargin.add( caption, BorderLayout.CENTER );

		JLabel logo = new JLabel( new ImageIcon ( Utils.getImage ( "ci.gif", this ) ) );
		logo.setMinimumSize( new Dimension( 50, 30 ) );
		logo.setPreferredSize( new Dimension( 50, 30 ) );
		bottomMargin.add( logo, BorderLayout.EAST );
	}


	@Override
    protected TheDetails getTheDetails(int selectedRow) {
		// recordId must be set before the details window is built, because that window loads its
		// data from it.
		recordId = new String( ( String ) sorter.getValueAt ( selectedRow, 0 ) );
		return new CatalogueGroupDetails( null, this );
	}

	@Override
	public String getRecordID(int selectedRow) {
		String ret = ( String ) sorter.getValueAt(selectedRow, 0) + "#" +
		( String ) sorter.getValueAt(selectedRow, 1) + "#" +
		( String ) sorter.getValueAt(selectedRow, 2) + "#";
		return ret;
	}

	/**
     * Opens the list of products belonging to the selected row
     */
    protected theList getTheList( int selectedRow ) {

	// Column 0 holds the group key, as in the details and delete paths.
	int recordIdCol = 0;
	String recordId =  (String) sorter.getValueAt(selectedRow, recordIdCol);
	// Lists the number, bar code and name of each product in the selected group.
	String sql = "SELECT p.Product_Number, p.Bar_Code,   p.Product_Name " +
		     " FROM CatProduct p " +
		     " WHERE p.Product_Group='" + sqlQuote( recordId ) + "'";

	return new catalogueList("", desktop, sql );
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlQuote( String value ) {
	return value == null ? null : value.replace( "'", "''" );
    }

    @Override
    protected void setupSorter()
    {
	sorter = new TableSorter( new catalogueGroupTableModel() );
    }

	@Override
	public void refreshTheList( String sql ) {
		String query =
		"SELECT *  FROM CatProductGroup  ";
		if ( sql != null && sql.length() > 0 )
		   query = query + " WHERE " + sql;
		// The old sorter is replaced with one built on a fresh query before the parent redraws the
		// table.
		sorter = new TableSorter( new catalogueGroupTableModel( query ) );
		super.refreshTheList();
	}

    /** Deletes the selected product group and its group references */
    @Override
    protected void deleteTheRecord() {
		// The group row and its rows in both cross-reference tables are deleted by the same key.
		recordId = new String( ( String ) sorter.getValueAt(selectedRow, 0 ));
		configureAttr.deleteFromDB("CatProductGroup",       "Product_Group", recordId );
		configureAttr.deleteFromDB("CatCatalogueGroupX","Product_Group", recordId );
		configureAttr.deleteFromDB("CatProductGroupX",      "Product_Group", recordId );

		super.deleteTheRecord();
    }

    // cached product group names, filled once, with a trailing empty entry
    static public Vector groupList = new Vector();
    static public void fillGroupList(  ) {
        // After the first fill the list has at least the empty entry, so later calls return
        // without a query, even if the table was empty.
        if ( groupList.size() > 0 )
        	return;
        String query = "SELECT Product_Group FROM CatProductGroup ";
        useDB.getInstance( Utils.dbName );
        useDB.selectSet( query, groupList );
        groupList.add( "" );
    }
}
