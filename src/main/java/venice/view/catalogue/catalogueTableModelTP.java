/*
 * Lists the product groups linked to a catalogue through CatCatalogueGroup. The constructor's
 * argument is a catalogue id, and the overriding loader uses it as such, not as a SQL tail.
 */
package venice.view.catalogue;

import venice.db.useDB;
import venice.utils.Utils;

class catalogueTableModelTP extends catalogueTableModel
{
  
    public catalogueTableModelTP(String catalogueID)
    {
        // Constructor
        super(catalogueID);
    }

    protected void downloadTheData( String catalogueID )
    {
        String  query;

      query=" SELECT p.* "+
        " FROM CatProductGroup p, CatCatalogueGroup c "+
      "WHERE   p.Product_Group=c.Product_Group AND "+
      "c.Catalogue_ID='"+catalogueID+"'";
    
      useDB.getInstance(Utils.dbName);
      useDB.selectSet( query, dtaList );
    } 
    
}
