/*
 * A catalogue table model that keeps the superclass's loading but shows product kit items under
 * four fixed headers: product number, bar code, product name and quantity.
 */
package venice.view.stock;

import venice.view.catalogue.catalogueTableModel;

class stockKitItemTableModel extends catalogueTableModel {
	 
	 
    public stockKitItemTableModel( String sql ) {
    	 
        super( sql );
    }

    public stockKitItemTableModel( String sql, boolean ndr ) {
   	 
       super( sql, ndr );
    }

    protected void setupColumnNames() {
        String[] cNames = {
              
               "Product Number" ,
               "Bar Code",
               
                "Product Name",
               "Quantity",                          
         
        };

        for( int i=0; i< cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }  

}
