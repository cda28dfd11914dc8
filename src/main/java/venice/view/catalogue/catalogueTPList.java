/*
 * Lists catalogue records in a sortable table. setupSorter wraps a catalogueTPTableModel, using
 * the stored SQL when one is set. Column 0 holds the Catalogue ID, which both opening a detail
 * dialog and deleting a record read from the selected row. Deleting removes the catalogue row and
 * its customer and group link rows before the inherited delete step runs.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

//***************************************************************************
//*            Class catalogueTPList  implements catalogue list            *
//***************************************************************************

public class catalogueTPList extends theList 
{

  public catalogueTPList(String str, JDesktopPane desktop)
  {
     super(str, desktop);
  }

  public catalogueTPList(String str, JDesktopPane desktop, String sql)
  {
     super(str, desktop, sql);
  }




  protected void  setupBottomMargin()
  {
    // The strip is dark with white text and shows a caption and a fixed 50x30 logo on the right.
    bottomMargin.setBackground(new Color( 30,30,50));
    bottomMargin.setForeground(Color.white);

    JLabel  caption = new JLabel("    CATALOGUE    ");
    caption.setForeground(Color.white);
    bottomMargin.add(caption,"Center");

    JLabel  logo = new JLabel(new ImageIcon( Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));
    bottomMargin.add(logo,"East");
  }



  protected void  setupSorter()
  {
    // A null refreshSql gives the model's default query, which loads every CatCatalogue row.
    if (refreshSql != null) sorter = new TableSorter(new catalogueTPTableModel(refreshSql));
    else sorter = new TableSorter(new catalogueTPTableModel());
  }




 protected TheDetails  getTheDetails(int selectedRow)
 {
     // Column 0 is the Catalogue ID. recordId is set before the dialog is built, and this list is
     // passed to the dialog as its target.
     recordId = new String((String)sorter.getValueAt(selectedRow, 0));
     return new catalogueTPDetails(null,this);
  }





  public void refreshTheList(String sql)
  {
    // Stores the SQL before the inherited refresh, so a model built during that refresh uses the
    // new query.
    refreshSql = sql;
    super.refreshTheList();
  }



  
 protected void deleteTheRecord()
 {
   recordId = new String( (String)sorter.getValueAt(selectedRow, 0)); 
   // Deletes the catalogue row itself, then its rows in the two link tables, all keyed by
   // Catalogue_ID.
   configureAttr.deleteFromDB("CatCatalogue", "Catalogue_ID", recordId);
   configureAttr.deleteFromDB("CatCustomerCatlogueX", "Catalogue_ID", recordId);
   configureAttr.deleteFromDB("CatCatalogueGroupX", "Catalogue_ID", recordId);
   super.deleteTheRecord();
 }


}
