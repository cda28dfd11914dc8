/*
 * Supplies CatCatalogue rows to the catalogue list table. The download methods load a query's
 * result into dtaList, keyed by column name, with either all rows or the given SQL. The row count
 * is the size of the Catalogue_ID column, and six display captions name the columns.
 */
package venice.view.catalogue;

import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

//*****************************************************************
//*   Class TableModel handle CatCatalogue records              *
//*****************************************************************


class  catalogueTPTableModel extends theTableModel  
{
  
  public catalogueTPTableModel()
  {
    super();
  }
  

  public catalogueTPTableModel(String sql)
  {
     super(sql);
  }


  
  protected void  setupColumnNames()
  {
    String[]  cNames = {"Catalogue ID", "Description", 
                       "Wholesaler Code", "Catalogue Name", 
                       "Start Date", "End Date"};
    
    // The six captions are added to the inherited columnNames in display order, with Catalogue ID
    // first.
    for (int i= 0; i < cNames.length; i++) columnNames.add(new String(cNames[i]));
  }
  

    
  
  public int getRowCount() 
  {
    // A missing Catalogue_ID column, for example before any load, counts as zero rows.
    Vector data = dtaList.get("Catalogue_ID");
    if (data == null) return 0;
    else return data.size();
  }
   
 

  protected void  downloadTheData()
  {
    String query = "SELECT * FROM CatCatalogue ";
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(query, dtaList);
  }
  





  protected void  downloadTheData(String sql)
  {
    // A null or empty query falls back to loading every CatCatalogue row.
    if (sql == null || sql.length() == 0) {
      sql = "SELECT * FROM CatCatalogue ";
    }

    useDB.getInstance(Utils.dbName);
    useDB.selectSet(sql, dtaList);
  }
 




  
}
