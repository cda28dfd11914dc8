/*
 * Shows OrdUser rows in a desktop list frame built on theList. setupSorter wraps a userTableModelA
 * in a TableSorter, picking the constructor by whether refreshSql holds a query. createTable draws
 * every column with one LineCellRenderer. refreshTheList turns a WHERE fragment into a full query
 * in refreshSql before the base class reloads, and child commands go to the details panel tagged
 * "user".
 */
package venice.view.user;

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
import venice.view.renderedTable;
import venice.view.theList;

public class userFList extends theList {

    String       caption = "EMPLOYEE";

    public userFList(String title, JDesktopPane desktop) {
	super(title, desktop);
    }
    public userFList(String title, JDesktopPane desktop, JParentPanel details) {
	super(title, desktop, details);
	displayDetails = 0;
    }

     public JTable createTable() {
        // The anonymous renderedTable overrides updateRenderers so that, on each call, every
        // column gets a new LineCellRenderer with dark text (10,10,20) on pale blue (220,220,255),
        // third argument 4.
        return new renderedTable(sorter) {
                public void updateRenderers() {
                    Color color = new Color(220, 220, 255);
                    Color fcolor = new Color(10, 10, 20);
                    TableColumnModel colModel = getColumnModel();
                    for (int i = 0; i < colModel.getColumnCount(); i++) {
                        TableColumn column = colModel.getColumn(i);
                        column.setCellRenderer(new LineCellRenderer(fcolor, color, 4));
                    }
                }
        };
   }
    
    public userFList(String title, JDesktopPane desktop, String sql) {
	super(title, desktop, sql);
	displayDetails = 0;
    }
    protected void runChildCommand(String in) {
	details.runChildCommand(in, "user");
    }
      protected void setupBottomMargin() {
	bottomMargin.setBackground(new Color(30, 30, 50));
	bottomMargin.setForeground(Color.white);
	// This local label shadows the caption field, and its leading spaces push the text right
	// within the centre of the bottom bar.
	JLabel caption = new JLabel("         USERS ");
	caption.setForeground(Color.white);
	bottomMargin.add(caption, BorderLayout.CENTER);
	JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
	// Setting both minimum and preferred size to 50x30 fixes the width BorderLayout gives the logo
	// in the EAST slot.
	logo.setMinimumSize(new Dimension(50, 30));
	logo.setPreferredSize(new Dimension(50, 30));
	bottomMargin.add(logo, BorderLayout.EAST);
    }
    protected void setupSorter() {
	// An empty refreshSql means no filtered query has been built yet, so the model is made with
	// its no-argument constructor.
	if (refreshSql.length() ==0) {
            sorter = new TableSorter(new userTableModelA());
	}
	else {
	    sorter = new TableSorter(new userTableModelA(refreshSql));
	}
    }
    public void refreshTheList(String sql) {
	String query = new String();
	query = "SELECT * FROM OrdUser ";
	// A null or empty filter keeps the plain SELECT; for sql "Name='x'" the query becomes "SELECT
	// * FROM OrdUser  WHERE Name='x'".
	if(sql != null && sql.length()>0) {
	    query = query+ " WHERE "+sql;
	}
	refreshSql = query;
	// refreshSql must be set before this no-argument refresh, since setupSorter reads it to build
	// the model.
	super.refreshTheList();
    }
    
}
