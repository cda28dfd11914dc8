/*
 * List window for catalogue products: it builds a sorter over catalogueTableModel, filtered by
 * refreshSql when one is set, and draws each column with a line renderer. Selecting a row opens
 * catalogueDetails after storing column 0 of that row in recordId. refreshTheList can filter by
 * the first letter of the product name, and deleteTheRecord removes a product's rows from the
 * related catalogue and stock tables before the base delete runs.
 */
package venice.view.catalogue;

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

/**
* Class representing list of catalogue.
*/
public class catalogueList extends theList
{
    public catalogueList ( String name, JDesktopPane desktop )
    {
        super( name, desktop );
    }

    public catalogueList ( String name, JDesktopPane desktop, String sql )
    {
        super( name, desktop, sql );
    }

    public catalogueList ( String name, JDesktopPane desktop, JParentPanel details )
    {
        super( name, desktop, details );
    }

    public catalogueList ( String name, JDesktopPane desktop, JParentPanel details, boolean setSelected )
    {
        super( name, desktop, details, setSelected );
    }

    /**
     * Dark caption bar with the white "CATALOGUE" title in the centre and a 50 by 30 icon on the
     * east side.
     */
    protected void setupBottomMargin ()
    {

        bottomMargin.setBackground( new Color( 30, 30, 50 ) );
        bottomMargin.setForeground( Color.white );
        JLabel caption =  new JLabel("    CATALOGUE    ");
        caption.setForeground( Color.white );

        bottomMargin.add( caption , "Center" );

        JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this ) ) );
        logo.setMinimumSize( new Dimension( 50, 30 ) );
        logo.setPreferredSize( new Dimension( 50, 30 ) );

        bottomMargin.add( logo , "East" );
    }

    protected void setupSorter ()
    {

        // refreshSql is set by the refreshTheList overloads; null gives an unfiltered model.
        if ( refreshSql!=null )
            sorter = new TableSorter ( new catalogueTableModel ( refreshSql ) );
        else
            sorter = new TableSorter ( new catalogueTableModel () );
    }

    protected TheDetails getTheDetails ( int selectedRow )
    {

        // open the respective details frame
        recordId = new String ( (String) sorter.getValueAt ( selectedRow, 0 ) );
        // recordId is set just above, before the details frame is built from this list.
        return ( new catalogueDetails ( null, this ) );
    }

    public void refreshTheList ( String sql )
    {
        // Stores the filter in refreshSql, which setupSorter reads, then calls the base refresh.
        refreshSql = sql;
        super.refreshTheList ();
    }

    public void refreshTheList ( String let, String sql )
    {
        // Matches names by first letter against UPPER(p.Product_Name), so the letter must be upper
        // case; let "B" gives WHERE UPPER(p.Product_Name) LIKE 'B%'.
        String where =  ( new StringBuilder() ).
                    append ( " WHERE UPPER(p.Product_Name) LIKE '" ).append ( let ).append ( "%' " ).toString();

        // A non-empty extra condition is joined with AND, e.g. sql "p.Vendor_ID='V1'" gives LIKE
        // 'B%'  AND p.Vendor_ID='V1'; null or empty leaves only the letter filter.
        if ( sql!=null && sql.length() > 0 )
            where = ( new StringBuilder () ).append ( where ).append ( " AND " ).append ( sql ).toString();

        refreshSql = where;
        super.refreshTheList ();
    }
    public JTable createTable()
    {
        // Anonymous renderedTable that overrides updateRenderers to give every column the same
        // LineCellRenderer with white text on green.
        return new renderedTable ( sorter ) {
		public void updateRenderers() {
			Color color = new Color(110, 130, 80);
			Color fcolor = new Color(255, 255, 255);
			TableColumnModel colModel = getColumnModel();
			for (int i = 0; i < colModel.getColumnCount(); i++) {
				TableColumn column = colModel.getColumn(i);
				column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 3));
			}

		}
	};
    }

    protected void deleteTheRecord()
    {
        // The key is read from column 0 of the current selectedRow.
        recordId    = new String( ( String ) sorter.getValueAt ( selectedRow, 0 ) );
        // Thirteen catalogue tables are cleared by Product_Number, then seven stock tables by
        // Product_ID, all before the base delete.
        configureAttr.deleteFromDB( "CatProduct",        "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatPrice", 	     "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatPackDim",  	     "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatPriceDim", 		 "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatPackConf", 		 "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatTax", 	   		 "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatHazardInfo",  	 "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatOrderCountry",   "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatPalletConf",     "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatNextLowLevel",   "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatAllowCharges",   "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatDates",   	     "Product_Number", recordId );
		configureAttr.deleteFromDB( "CatProductGroupX",  "Product_Number", recordId );
 
        configureAttr.deleteFromDB( "StockItem", 	     "Product_ID",  recordId );
        configureAttr.deleteFromDB( "StockCategory",     "Product_ID",  recordId );
        configureAttr.deleteFromDB( "StockOrderRef",     "Product_ID",  recordId );
        configureAttr.deleteFromDB( "StockHistory",      "Product_ID",  recordId );
        configureAttr.deleteFromDB( "StockNotes",        "Product_ID",  recordId );
        configureAttr.deleteFromDB( "StockUniqueNumber", "Product_ID",  recordId );
        configureAttr.deleteFromDB( "StockItemKit",      "Product_ID",  recordId );

        super.deleteTheRecord();
    }

    /**
     * Calls deleteFromDB on the same thirteen catalogue and seven stock tables as deleteTheRecord,
     * with empty strings in place of the product key, and for the stock tables also in place of
     * the column name.
     */
    public static void deleteTheCatalogue()
    {
        configureAttr.deleteFromDB( "CatProduct",        "Product_Number", "" );
		configureAttr.deleteFromDB( "CatPrice", 	     "Product_Number", "" );
		configureAttr.deleteFromDB( "CatPackDim",  	     "Product_Number", "" );
		configureAttr.deleteFromDB( "CatPriceDim", 		 "Product_Number", "" );
		configureAttr.deleteFromDB( "CatPackConf", 		 "Product_Number", "" );
		configureAttr.deleteFromDB( "CatTax", 	   		 "Product_Number", "" );
		configureAttr.deleteFromDB( "CatHazardInfo",  	 "Product_Number", "" );
		configureAttr.deleteFromDB( "CatOrderCountry",   "Product_Number", "" );
		configureAttr.deleteFromDB( "CatPalletConf",     "Product_Number", "" );
		configureAttr.deleteFromDB( "CatNextLowLevel",   "Product_Number", "" );
		configureAttr.deleteFromDB( "CatAllowCharges",   "Product_Number", "" );
		configureAttr.deleteFromDB( "CatDates",   	     "Product_Number", "" );
		configureAttr.deleteFromDB( "CatProductGroupX",  "Product_Number", "" );
 
        configureAttr.deleteFromDB( "StockItem", 	     "", "" );
        configureAttr.deleteFromDB( "StockCategory",     "", "" );
        configureAttr.deleteFromDB( "StockOrderRef",     "", "" );
        configureAttr.deleteFromDB( "StockHistory",      "", "" );
        configureAttr.deleteFromDB( "StockNotes",        "", "" );
        configureAttr.deleteFromDB( "StockUniqueNumber", "", "" );
        configureAttr.deleteFromDB( "StockItemKit",      "", "" );

    }
}
