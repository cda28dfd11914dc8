/*
 * Shows AccountInfo rows in a table whose every column uses the same line renderer, and opens a
 * detail view for a chosen row. refreshTheList turns an optional condition into a full SELECT
 * ordered by Account_Number and stores it in refreshSql. setupSorter reads refreshSql to choose
 * between the default table model and one built from that query. getRecordID and getTheDetails
 * both read cells through sorter, so row indexes are in the table's current sorted order. After
 * construction the Account Type column is narrowed to zero width.
 */
package venice.view.accounting;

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
import venice.view.renderedTable;
import venice.view.theList;

public class accountInfoList1 extends theList {
    /**
     * Detail view opened most recently by getTheDetails; it is disposed before a new one is stored
     * here, so the previous view closes when the next row is opened.
     */
    TheDetails ret;
    
    public accountInfoList1(String tableSql,JDesktopPane desktop,JParentPanel details ) {
        super(tableSql,desktop,details);
        // setSizes needs table to exist, so it runs only after the superclass constructor has
        // returned.
        setSizes();
    }

   
   public JTable createTable() {
       return new renderedTable(sorter) {
           // Every column, whatever its content, gets the same LineCellRenderer with white and
           // dark gray colours; the values 3 and "Header" are passed to the renderer as given.
           public void updateRenderers() {
               Color color = new Color(100, 100, 100);
               Color fcolor = new Color(255, 255, 255);
                   TableColumnModel colModel = this.getColumnModel();
                   for (int i = 0; i < colModel.getColumnCount(); i++) {
                       TableColumn column = colModel.getColumn(i);
                       column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 3, "Header"));
                   }
           }
       };
    }
    
    protected void setSizes() {
        
        // keep the Account Type column hidden
        TableColumn tc = table.getColumn("Account Type");
        // Setting both the maximum and the preferred width to zero collapses the column on screen
        // while its values stay in the model.
        tc.setMaxWidth(0);
        tc.setPreferredWidth(0);
       
    }
    
    
    
    public String getRecordID(int ind) {
        
        // Joins the first five cells of the row with a '#' after each; cells A, B, C, D, E give
        // "A#B#C#D#E#", and through string concatenation a null cell appears as the text "null".
        String ret = new String(
       			 (String)sorter.getValueAt(ind,0)+"#" +
       				(String)sorter.getValueAt(ind,1)+"#" +
       				(String)sorter.getValueAt(ind,2)+"#" +
       				(String)sorter.getValueAt(ind,3)+"#" +
       				(String)sorter.getValueAt(ind,4)+"#"
       		
       		);
       
        return ret;
        
    }
    
    protected  void setupBottomMargin() {
        
        // Dark bar with the "ACCOUNTS" caption in the centre and a 50x30 logo on the right.
        bottomMargin.setBackground(new Color(30, 30, 50));
        bottomMargin.setForeground(Color.white);
        JLabel caption = new JLabel("  ACCOUNTS");
        caption.setForeground(Color.white);
        bottomMargin.add(caption,BorderLayout.CENTER);
        JLabel logo = new JLabel(new ImageIcon(venice.utils.Utils.getImage("ci.gif",this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        bottomMargin.add(logo,BorderLayout.EAST);
        
     }
     
     protected void setupSorter () {
         // An empty refreshSql selects the model's no-argument constructor; otherwise the stored
         // full query goes to the model.
         if(refreshSql.length()==0) {
             sorter = new TableSorter(new accountInfoTableModel1());
         } else {
             sorter = new TableSorter(new accountInfoTableModel1(refreshSql));
         }
    }
    
    
    public TheDetails getTheDetails(int ind) {
    
        if(ret != null) ret.dispose();
        // recordId holds the first column of the chosen row.
        recordId = new String((String)sorter.getValueAt(ind,0));

        String type = (String)sorter.getValueAt(ind,3);
        // The fourth cell chooses the view: only the exact, case-sensitive text "Header" opens
        // accountInfoDetailsHeader, and any other value opens AccountInfoDetails.
        if(type.equals("Header")) {
            ret = new accountInfoDetailsHeader(null,this); 
        } else {
            ret = new AccountInfoDetails(null,this);
        }
        
        return ret;
        
    }
    
    
    public  void refreshTheList(String con) {
        String str = new String();
        
        
        str = "SELECT * FROM AccountInfo";
        
        
        
        // con is a condition without the WHERE keyword, and null or empty lists every row; con
        // "Classification LIKE 'A%'" gives "SELECT * FROM AccountInfo WHERE Classification LIKE
        // 'A%' ORDER BY Account_Number ".
        if(con != null && con.length()>0) str += " WHERE "+con;
        
        str += " ORDER BY Account_Number ";
        
        refreshSql = str;
        
        // The inherited refresh takes no argument, so the new query reaches it only through
        // refreshSql, which must be set first.
        super.refreshTheList();
    }
 
}
