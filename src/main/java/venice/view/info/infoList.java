/*
 * Lists InfoProduct records in a sortable Swing table on top of theList. setupSorter wraps an
 * infoTableModel in a TableSorter, passing refreshSql when it is set. The refresh methods build a
 * query, store it in refreshSql, call the base refresh, and then call setupColumn0Width again.
 * Viewing and deleting a row both read the record ID from column 0 of the sorter into recordId.
 */
package venice.view.info;

import java.awt.BorderLayout;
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

public class infoList extends theList {
  protected String Location = new String();

  public infoList(String confSys,JDesktopPane desktop1)
  {
    super( confSys, desktop1);
    // Each constructor calls setupColumn0Width after the base constructor, and every refresh
    // method calls it again.
    setupColumn0Width();
  }

  public infoList(String confSys,JDesktopPane desktop1,JParentPanel details)
  {
    super( confSys, desktop1, details);
    setupColumn0Width();
  }

  public infoList(String confSys,JDesktopPane desktop1,String sql)
  {
    super( confSys, desktop1,sql);
    setupColumn0Width();
  }

  public void setupColumn0Width()
  {
     // The two captions match infoTableModel's column names at indices 0 and 4.
     setupColumnWidth("Record ID",0);
     setupColumnWidth("Medicinal Rating",1);
  }

  protected void runChildCommand (String command)
  {
    details.runChildCommand ( command,"infoList" ) ;
  }

  protected JTable createTable()
  {
    // Every column gets the same LineCellRenderer, built from three foreground colors, three
    // background colors and three values of equal length. Index by index, the dark green
    // background pairs with white text and yellow and orange pair with black text.
    return new renderedTable(sorter)
    {
       public void updateRenderers()
       {
         Color[] color = {new Color(100, 128,64), Color.YELLOW, Color.ORANGE};
         Color[] fcolor = {Color.WHITE, Color.BLACK, Color.BLACK};
         String[] vals  = {"3","4","5"};
         TableColumnModel colModel = getColumnModel();
         for (int i = 0; i < colModel.getColumnCount(); i++) {

           TableColumn column = colModel.getColumn(i);
           column.setCellRenderer(new LineCellRenderer(fcolor, color,3,3, vals));
         }
       }
    };
  };

  protected void setupBottomMargin()
  {
    bottomMargin.setBackground( new Color(40, 40, 50) );
    bottomMargin.setForeground( Color.white );

    JLabel caption = new JLabel("    MEDICINAL HERBS    ");
    caption.setForeground( Color.white );
    bottomMargin.add( caption, BorderLayout.CENTER);

    // Minimum and preferred sizes are both 50x30, so BorderLayout gives the EAST slot a 50 pixel
    // width.
    JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif" ,this)) );

    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));

    bottomMargin.add( logo, BorderLayout.EAST);
  }

  protected void setupSorter()
  {
    // With an empty refreshSql the no-argument model is used. Its downloadTheData reads all
    // InfoProduct rows ordered by name.
    if (refreshSql.length() == 0)
      sorter = new TableSorter( new infoTableModel());
    else
      sorter = new TableSorter( new infoTableModel(refreshSql));
  }

  protected TheDetails getTheDetails(int selectedRow)
  {
       // Column 0 of the sorter is "Record ID", and the cast expects a String. recordId is set
       // before infoDetails is built with this list as its parent.
       recordId = new String((String)sorter.getValueAt(selectedRow,0));
      return new infoDetails(null,this);
  }

  protected void deleteTheRecord()
  {
       // This uses the selectedRow field, not a parameter. The InfoProduct row is deleted by
       // Record_ID before the base class removes it from the list.
       recordId = new String((String)sorter.getValueAt(selectedRow,0));

       configureAttr.deleteFromDB( "InfoProduct","Record_ID", recordId );
      super.deleteTheRecord() ;
  }

  public void refreshTheList(String sql) {

    String query = new String();
    // This variant always limits results to names starting with A. A non-empty sql is appended
    // after AND exactly as given: "c.Family='Rosaceae'" gives "... LIKE 'A%' AND
    // c.Family='Rosaceae' ORDER BY c.Product_Name".
    query = "SELECT c.*  FROM InfoProduct c  WHERE UPPER(c.Product_Name) LIKE 'A%' ";

    if (sql != null)
         if ( sql.length() > 0)
             query  =  query + " AND " + sql ;
    query = query + " ORDER BY c.Product_Name ";

    refreshSql = query ;
        super.refreshTheList() ;
        setupColumn0Width();

  }

  public void refreshTheList(String let, String sql) {
    String query = new String();
    query = "SELECT c.* FROM InfoProduct c ";

    if (let != null){
       // Single quotes in let are doubled so it stays inside the literal. With let "B" and sql
       // null, the WHERE matches names starting with B. With let null, a non-blank sql becomes the
       // whole WHERE clause. With both null, all rows are returned.
       query = query + "WHERE UPPER(c.Product_Name) LIKE '"+let.replace( "'","''" )+"%' ";
       if (sql != null)
           if ( sql.trim().length() > 0)
                query  =  query + " AND " + sql ;
    }else
       if (sql != null)
           if ( sql.trim().length() > 0)
                query  =  query + " WHERE " + sql ;

     query = query + " ORDER BY c.Product_Name ";

     refreshSql = query ;
     super.refreshTheList() ;
     setupColumn0Width();

  }

  /**
   * The given text is used as the complete query, with nothing added.
   */
  public void refreshTheListA(String sql) {
     refreshSql  =  sql ;
     super.refreshTheList() ;
     setupColumn0Width();
  }
}
