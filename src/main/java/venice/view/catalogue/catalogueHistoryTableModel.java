/*
 * Table model over the CatItemHistory change log of one product, plus a static insertTheRecord
 * that appends a log row stamped with the current date. Reads bind the product as a query
 * parameter, while writes build the SQL text and double the single quotes in every text value.
 * Rows are counted and searched through the Change_Date column of the inherited dtaList.
 */
package venice.view.catalogue;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.theTableModel;

public class catalogueHistoryTableModel extends theTableModel
{
    public catalogueHistoryTableModel ( String recordId )
    {
        super( recordId );
    }

    protected void setupColumnNames ()
    {
        // Header texts for the table's columns.
        String cNames[] = {
            "Product_ID",
            "Change_Date",
            "Change_Type",
            "Reference",
            "Comments",
            "Changed_By"
        };

        for ( int i=0; i<cNames.length; i++ )
            columnNames.add ( new String ( cNames[i] ) );
    }

    protected void downloadTheData( String recordRef )
    {
        String dbName = Utils.dbName;
        
        String query =  (new StringBuilder())
                            .append( "SELECT *  " )
                            .append( "FROM CatItemHistory  " )
                            .append( "WHERE Product_ID=?" )
                            .toString();

        useDB.getInstance( dbName );
        // The third argument supplies the value for the ? placeholder.
        useDB.selectSet( query, dtaList, recordRef );
    }

    public static void insertTheRecord ( String recordId, String changeType, String reference,
                                        String attrNames, String attrValues, String comment,
                                        String changedBy
                                      )
    {
        String dbName = Utils.dbName;
        String curDate = activeCalendar.curDate();
        // Values are positional: product, date, change type, reference, attribute names, attribute
        // values, comment and author; recordId is appended without quotes, so it is written as a
        // bare literal.
        String query =  (new StringBuilder())
                            .append( "INSERT INTO CatItemHistory VALUES ( " )
                            .append( recordId )
                            .append( ", '" )
                            .append( curDate )
                            .append( "', '" )
                            .append( sqlEscape( changeType ) )
                            .append( "', '" )
                            .append( sqlEscape( reference ) )
                            .append( "', '" )
                            .append( sqlEscape( attrNames ) )
                            .append( "', '" )
                            .append( sqlEscape( attrValues ) )
                            .append( "', '" )
                            .append( sqlEscape( comment ) )
                            .append( "', '" )
                            .append( sqlEscape( changedBy ) )
                            .append( "'  )" )
                            .toString();

        useDB.getInstance( dbName );

        useDB.updateUnique( query, null );

    }

    private static String sqlEscape ( String s )
    {
        // Doubles single quotes; null stays null, and StringBuilder.append then writes the text
        // null between the quotes.
        return s == null ? null : s.replace( "'", "''" );
    }

    public int getRowCount()
    {
        // Returns 0 until a download has created the Change_Date column.
        Vector data = dtaList.get ( "Change_Date" );
        if ( data == null )
            return 0;

        return data.size();
    }

    /**
     * Linear search of the Change_Date column for id; e.g. a column of "a","b" with id "b" gives
     * 1, and no match gives -1; the column must already be loaded.
     */
    public int findTheDataRow ( String id )
    {
        int row;
        Vector data = dtaList.get ( "Change_Date" );

        for ( row = 0;  row<data.size()  &&  !id.equals( data.elementAt ( row ) ); row++ );

        if ( row == data.size() )
            row = -1;

        return row;
    }

}
