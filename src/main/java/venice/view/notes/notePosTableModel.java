package venice.view.notes;

import venice.db.useDB;
import venice.utils.Utils;

/**
 * Product  data model.
 */
class notePosTableModel extends noteTableModel {


    /**
     * No arg constructor, download the full list of data
     */
    public notePosTableModel() {
		super();
    }

    /**
     * Constructor, download the list of data for given where substring.
     */
    public notePosTableModel( String sql) {
			super( sql);
    }

    /**
     * Get all column names.
     */
    protected void setupColumnNames() {
        String cNames[] = {"Product Number", "Bar Code", "Product Name", "Net_Price"};

        for( int i =0; i < cNames.length; i++) {
                columnNames.add( new String( cNames[ i]));
        }
    }

    /**
     * Execute an sql query to download data.
     */
    protected void downloadTheData() {
        String query = new String
            ( "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, pp.Net_Price " +
             " FROM CatProduct p LEFT JOIN CatPosPrice pp  ON pp.Product_Number=p.Product_Number " +
			 "WHERE  " +
			  " UPPER(p.Product_Name) LIKE 'A%' " ); 



        useDB.getInstance( Utils.dbName);
        useDB.selectSet( query, dtaList);
    }

    /**
     * Execute an sql query to download data.
     */
    protected void downloadTheData( String sql) {
        String query = new String
            ( "SELECT p.Product_Number,  p.Bar_Code,  p.Product_Name, pp.Net_Price  " +      
			" FROM CatProduct p LEFT JOIN CatPosPrice pp  ON pp.Product_Number=p.Product_Number "); 
	    if (( sql == null) || ( sql.length() == 0)) {
			query = query + " WHERE  " +
			  " UPPER(p.Product_Name) LIKE 'A%' ";
		} else {
			query = query + sql; 
		}

        useDB.getInstance( Utils.dbName);
        useDB.selectSet( query, dtaList);
    }
}
