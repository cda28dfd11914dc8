/*
 * Lists note type names in a desktop window whose bottom margin has a white caption and a 50x30
 * logo on a dark blue-grey background. Rows come from noteTabTableModel, and a row's record id is
 * its first column followed by "#". Drilling into any row opens a noteList over all NotebookTable
 * names.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theList;

public class noteTabList  extends theList {


  public noteTabList( String title, JDesktopPane desktop) {
    super( title, desktop);
  }

   public noteTabList( String title, JDesktopPane desktop, JParentPanel details) {
    super( title, desktop, details);
  }



  protected void setupBottomMargin(){
         bottomMargin.setBackground( new Color( 30,30,50));
         bottomMargin.setForeground( Color.white);
	JLabel caption = new JLabel( "    NOTE TYPES   ");
         caption.setForeground( Color.white);
         bottomMargin.add( caption, "Center");
         JLabel logo = new JLabel( new ImageIcon(
                                         Utils.getImage( "ci.gif", this)));
         logo.setMinimumSize( new Dimension( 50, 30));
         logo.setPreferredSize( new Dimension( 50, 30));
         bottomMargin.add( logo, "East");
	}


/**
 * Appending "#" lets callers that split on '#' take the name as the first piece, e.g. "Work"
 * becomes "Work#".
 */
public String getRecordID( int selectedRow) {
    return ((String)sorter.getValueAt(selectedRow, 0))	+ "#";
  }

  /**
   * The query is the same for every row, so the opened list does not depend on the selection.
   */
  protected theList getTheList( int selectedRow){

      String recordId = ( String)sorter.getValueAt(selectedRow, 1);

      String sql =
        " SELECT Name FROM NotebookTable ";

      return ( new noteList( "", desktop, sql));

 }

   protected void setupSorter() {
    sorter = new TableSorter( new noteTabTableModel());
   }
}
