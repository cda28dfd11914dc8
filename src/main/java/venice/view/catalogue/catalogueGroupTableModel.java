/*
 * Table model over CatProductGroup rows, plus static helpers that list group keys, list the items
 * in a group, and write group rows through configureAttr. Row data sits in the inherited dtaList,
 * keyed by column name with one vector per column, and getRowCount counts the Product_Group
 * vector. The downloadTheData overloads fill dtaList with either every group or only one vendor's
 * groups.
 */
package venice.view.catalogue;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class catalogueGroupTableModel extends theTableModel
{
    public catalogueGroupTableModel ()
    {
        // The table name is set after the superclass constructor has returned.
        sTableName  =   "CatProductGroup";
    }
    public catalogueGroupTableModel ( String sql )
    {
        super( sql );
        sTableName  =   "CatProductGroup";
    }

    public catalogueGroupTableModel ( String sql, boolean ref )
    {
        super( sql, ref );
        sTableName  =   "CatProductGroup";
    }

    protected void setupColumnNames ()
    {
        // Header texts for the three displayed columns, in table order.
        String cNames[] = {
                              "Product Group",
                              "Vendor ID",
                              "Product Group Description"
                          };

        for ( int i=0; i<cNames.length; i++ )
            columnNames.add ( new String ( cNames[i] ) );
    }

    public int getRowCount()
    {
        // Returns 0 until a download has created the Product_Group column.
        Vector data = dtaList.get ( "Product_Group" );
        if ( data == null )
            return 0;

        return data.size();
    }

    protected void downloadTheData ()
    {

        String query = (new StringBuilder())
        .append("SELECT *  ")
        .append("FROM CatProductGroup  ")
        .toString();

        // Uses getInstance with no name here, whereas the vendor query below passes Utils.dbName.
        useDB.getInstance();
        useDB.selectSet( query, dtaList );
    }

    protected void downloadTheData ( String vid )
    {

        // vid is placed between the quotes as given; e.g. "V1" gives WHERE Vendor_ID='V1'.
        String query = (new StringBuilder())
        .append("SELECT *  ")
        .append("FROM CatProductGroup ")
        .append("WHERE Vendor_ID='")
        .append( vid )
        .append( "'" )
        .toString();

        useDB.getInstance( Utils.dbName );
        useDB.selectSet( query, dtaList );
    }

    /**
     * Returns the Product_Group value of every row; only that column is given a vector for
     * selectSet to fill and return.
     */
    public static Vector<String> getCategpries()
    {

    	Hashtable<String, Vector<String>> data  = new  Hashtable<String, Vector<String>>();
    	data.put( "Product_Group", new Vector<String>() );

        String query = (new StringBuilder())
        .append("SELECT Product_Group ")
        .append("FROM CatProductGroup  ")
        .toString();

        useDB.getInstance();
        useDB.selectSet( query, data );

        return data.get( "Product_Group" );
    
    }

    public static Vector<String> getItemsForCategpry ( String recordId )
    {
        // Joins CatProductGroupX to CatProduct on Product_Number to get the number and bar code of
        // each product in the group.
        String query = ( new StringBuilder() ).append( "SELECT  p.Product_Number,  p.Bar_Code  " ).
		        append( "FROM CatProduct p, CatProductGroupX k WHERE  " ).
		        append( "k.Product_Group='" ).append( recordId ).append( "' AND " ).
		        append( " p.Product_Number=k.Product_Number " ).toString();
		
        Hashtable<String, Vector<String>> data  = new  Hashtable<String, Vector<String>>();
        data.put( "Bar_Code", new Vector<String>() );
    	data.put( "Product_Number", new Vector<String>() );

        useDB.getInstance();
        useDB.selectSet( query, data );

      	Vector<String> barCode = data.get( "Bar_Code" );
        Vector<String> productNumber = data.get( "Product_Number" );

        // prefer the bar code, fall back to the product number
        Vector<String> out = new Vector<String>();
    	// Walks both column vectors by the same index, so they must have equal length; a row with
    	// bar code "" and number "P100" yields "P100".
    	for( int i=0; i < productNumber.size(); i++ ) {
    		String val = barCode.get( i );
    		if( val==null || val.length()==0 )
    			val = productNumber.get( i );
    		out.add(  val );
    	}
        return out;
		
    }

    /**
     * Writes a row keyed by name through configureAttr.writeTextFToDB, passing the column names,
     * their values and a WHERE clause on Product_Group.
     */
    public static void registerCatalogueGroup ( String name,  String type, String comment )
    {
        String attrStr[]  =  { "Product_Group", "Vendor_ID", "Product_Group_Description" };
        Hashtable<String, String> data     =  new Hashtable<String, String> ();

        data.put ( "Product_Group", name );
        data.put ( "Vendor_ID", type  );
        data.put ( "Product_Group_Description",  comment  );

        String where = ( new StringBuilder() ).append( " WHERE Product_Group='" ).append( name ).append( "' " ).
            toString();

        configureAttr.writeTextFToDB( "CatProductGroup", attrStr, data, where );
    }

    /**
     * Same column data as registerCatalogueGroup, but passed to configureAttr.updateTextFToDB to
     * change the row whose Product_Group equals name.
     */
    public static void updateCatalogueGroup ( String  name,  String type, String comment )
    {
        String attrStr[]  =  { "Product_Group", "Vendor_ID", "Product_Group_Description" };
        Hashtable<String, String> data     =  new Hashtable<String, String> ();

        data.put ( "Product_Group", name );
        data.put ( "Vendor_ID", type  );
        data.put ( "Product_Group_Description",  comment  );

        String sql = ( new StringBuilder() ).append( " WHERE Product_Group='" ).append( name ).append( "'" ).
            toString();

        configureAttr.updateTextFToDB( "CatProductGroup", attrStr, data, sql );
    }

}
