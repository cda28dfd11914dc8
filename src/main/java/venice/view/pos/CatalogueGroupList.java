/*
 * Lists CatProductGroup rows in a sortable table and handles open, delete, drill-down and refresh
 * for them. Opening a row builds a CatalogueGroupDetails with this list as parent. Every
 * no-argument refresh also resets the attached PosMFrame's POS pane when a PosPane has been set. A
 * static list of group names is loaded once and kept for the life of the class.
 */
package venice.view.pos;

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
import venice.view.catalogue.catalogueList;
import venice.view.configureAttr;
import venice.view.theList;

public class CatalogueGroupList extends theList {

    /**
     * Optional; null means refreshes do not touch the POS screen.
     */
    PosPane           posPane;

    public CatalogueGroupList( String title, JDesktopPane desktop) {
        super( title, desktop);
    }

    public CatalogueGroupList( String title, JDesktopPane desktop,
        JParentPanel details){

        super( title, desktop, details);

    }

    public CatalogueGroupList( String title, JDesktopPane desktop,
       JParentPanel details,   String sql){

       super( title, desktop, details, sql);
    }

    public void setPosPane( PosPane posPane){
        this.posPane = posPane;
    }

    protected void setupBottomMargin() {
        bottomMargin.setBackground(new Color(30,30,50));
        bottomMargin.setForeground(Color.white);

        String titleS = PropNames.getS("bt_catalogue_prodect_group");
        JLabel caption = new JLabel("    "+titleS+"   ");
        caption.setForeground(Color.white);
        bottomMargin.add( caption,BorderLayout.CENTER);

        JLabel logo = new JLabel( new ImageIcon(Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50,30));
        logo.setPreferredSize(new Dimension(50,30));
        bottomMargin.add( logo,BorderLayout.EAST);
    }

    protected TheDetails getTheDetails( int selectedRow) {
        // recordId is set from column 0 before the details form is built with this list as parent.
        recordId = new String((String)sorter.getValueAt(selectedRow,0));
        return  new CatalogueGroupDetails( null, this);
    }

   /**
    * Joins the first three columns, each followed by '#', e.g. "G1#V7#Shoes#".
    */
   public String getRecordID( int selectedRow) {
        // Assumed first column is ID
        String ret = new String((String)sorter.getValueAt(selectedRow,0 )+"#"+
                   (String)sorter.getValueAt(selectedRow,1 )+"#"+
                   (String)sorter.getValueAt(selectedRow,2 )+"#");
        return ret;
    }

   protected theList getTheList( int selectedRow) {
       // The drill-down filters products on the value in the second column.
       String recordId = (String)sorter.getValueAt(selectedRow,1 );

       String sql =
               "SELECT p.Product_Number, p.Bar_Code, "+
               "  p.Product_Name "+
               " FROM CatProduct p "+
               " WHERE p.Product_Group='"+
               (recordId == null ? null : recordId.replace("'", "''"))+"'";

        return  new catalogueList( "", desktop,sql);
   }

    protected void setupSorter() {

        sorter = new TableSorter(new catalogueGroupTableModel() );
    }

    /**
     * sql is a bare WHERE condition; null or empty lists every group.
     */
    public void refreshTheList( String sql) {

        String query = "SELECT *  FROM CatProductGroup  ";
        if(sql != null && sql.length() > 0){
            query += " WHERE "+sql;
        }

        // The sorter is rebuilt with the new query before the shared refresh runs.
        sorter = new TableSorter( new catalogueGroupTableModel( query));
        refreshTheList();
    }

    public void refreshTheList() {
        super.refreshTheList();

        if(posPane != null){
            PosMFrame frame = posPane.parent;
            frame.resetPosPane();
        }
    }

    /**
     * Removes the group row and its rows in both cross-reference tables before the base class
     * removes it from the table.
     */
    protected void deleteTheRecord( ){
        recordId = new String((String)sorter.getValueAt(selectedRow,0));

        configureAttr.deleteFromDB( "CatProductGroup", "Product_Group",recordId);
        configureAttr.deleteFromDB( "CatCatalogueGroupX", "Product_Group",recordId);
        configureAttr.deleteFromDB( "CatProductGroupX", "Product_Group",recordId);

        super.deleteTheRecord();
    }


    /**
     * Shared by all instances; filled once by fillGroupList.
     */
    public static Vector  groupList = new Vector();

    public static void fillGroupList() {

      // After the first load the list always holds at least the added "", so later calls never
      // query again.
      if( groupList.size() > 0) return;

      String query = "SELECT Product_Group FROM CatProductGroup ";

      useDB.getInstance(Utils.dbName);
      useDB.selectSet(query, groupList);

      // An empty entry is added last, after the database names.
      groupList.add( "");
    }

}
