/*
 * Shows catalogue tables in a desktop window with a dark caption bar. Its rows come from a
 * catalogueTabTableModel built with no arguments. Opening a row lists the CatProduct entries whose
 * Product_Group equals that row's first column. The three-argument constructor attaches a details
 * pane.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theList;

/** 
 * catalogueTabList (CatLogue list)
 *      
 */

public class catalogueTabList extends theList
{

   public catalogueTabList( String str, JDesktopPane desktop )
   {
        super(str, desktop);
   }

   public catalogueTabList( String str, JDesktopPane desktop, JParentPanel details )
   {
        super(str, desktop, details);
   }

    protected void setupBottomMargin()
    {
        bottomMargin.setBackground( new Color( 30, 30, 50 ));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel( "    CATALOGUE TABLES   " );
        caption.setForeground(Color.white);
        bottomMargin.add(caption, BorderLayout.CENTER );
        JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this ) ) );
        logo.setMinimumSize( new Dimension( 50, 30 ) );
        logo.setPreferredSize( new Dimension( 50, 30 ) );
        bottomMargin.add(logo, BorderLayout.EAST );
    }

    public String getRecordID(int selectedRow)
    {
      // Adds a trailing '#' to the first column, e.g. "Stock" becomes "Stock#"; the details panes
      // split on '#' to get the name back.
      return ((String)sorter.getValueAt(selectedRow,0))+"#";
    }
    
    protected theList getTheList(int selectedRow )
 	{       
          	     	  
    	// The first column of the chosen row is used as the Product_Group filter for the product
    	// list opened below.
    	String recordId = (String)sorter.getValueAt(selectedRow,0);
    	String sql=  "SELECT p.Product_Number, p.Bar_Code,   p.Product_Name "+
   
     " FROM CatProduct p "+ 
     " WHERE p.Product_Group='"+recordId+"'";
    	
    	return new catalogueList("", desktop, sql );
    
    }
    
    protected void setupSorter(){
      sorter = new TableSorter(new catalogueTabTableModel());
    }

 

}
