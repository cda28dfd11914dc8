package venice.view.infoA;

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

public class infoList extends theList  {

    protected String  Location = new String();

/**
   Construct a theList.
   @param title String, the list title.
   @param desktop JDesktopPane, the desktop pane.
   @see theList#constructor
   */

public infoList(String title,JDesktopPane desktop) {
           super(title,desktop);
       	   setupColumnWidth("Record ID",0);
}

public infoList(String title,JDesktopPane desktop,JParentPanel details) {
        super(title,desktop,details);
        setupColumnWidth("Record ID",0);
}

public infoList(String title,JDesktopPane desktop,String sql) {
     super(title,desktop,sql);
    	  setupColumnWidth("Record ID",0);
}


/**
   Run childCommand.
   @param in Sring, the parameter related to childCommand.
   @see theList#runChildCommand
*/

protected void runChildCommand(String in) {
	details.runChildCommand(in,"infoList");
}

/**
   Create JTable and specify special renderers for selected columns.
   @return JTable
   @see theList#createTable
*/

protected JTable createTable() {
	return new renderedTable(sorter) { public void updateRenderers() {

        Color[] color = {new Color(100,128,64),Color.YELLOW,Color.ORANGE};
        Color[] fcolor = {Color.WHITE,
                             Color.BLACK,
                             Color.BLACK};
        String[] vals = {"3","4","5"};

        TableColumnModel colModel = getColumnModel();

	for(int i = 0; i < colModel.getColumnCount(); i++) {

            TableColumn column = colModel.getColumn(i);
            column.setCellRenderer(new LineCellRenderer(fcolor,color,3,4,vals));
        }
	 }
	};
}

/**
   Create Bottom Panel and place a caption and logo.
   @see theList#setupBottomMargin
*/

protected void setupBottomMargin() {

    bottomMargin.setBackground(new Color(40,40,50));
    bottomMargin.setForeground(Color.white);

    JLabel caption = new JLabel("    DESEASES    ");
    caption.setForeground(Color.white);

    bottomMargin.add(caption,BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));

    logo.setMinimumSize(new Dimension(50,30));
    logo.setPreferredSize(new Dimension(50,30));

    bottomMargin.add(logo,BorderLayout.EAST);
}

/**
   Create and Sorter.
   @see theList#setupSorter
*/

protected void setupSorter() {
   if(refreshSql.length() == 0) sorter = new TableSorter(new infoTableModel());
   else  sorter = new TableSorter(new infoTableModel(refreshSql));
}

/**
   Create theDetails.
   @param selectedRow int, the selected row
   @return theDetails
   @see theList#setupSorter
*/

protected TheDetails getTheDetails(int selectedRow) {
	recordId = new String((String)sorter.getValueAt(selectedRow,0));
	return new infoDetails(null,this);
}

/**
   Delete a selected record.
   @see theList#deleteTheRecord
*/

protected void deleteTheRecord() {
   recordId = new String((String)sorter.getValueAt(selectedRow,0));
   configureAttr.deleteFromDB("InfoProductA", "Record_ID", recordId);
   super.deleteTheRecord();
}

/**
   Refresh theList.
   @param sql String, sql statement which specify the criteria
   @see theList#refreshTheList
*/

public void refreshTheList(String sql){

 String query = new String();

 query = "SELECT c.*  FROM InfoProductA c ";
 if(sql != null && sql.length()>0) query = new StringBuilder(query).append(" WHERE ").append(sql).toString();
 query = new StringBuilder(query).append(" ORDER BY c.Name ").toString();

 refreshSql = query;
 super.refreshTheList();

 setupColumnWidth("Record ID",0);
}

/**
   Refresh theList.
   @param let String, a letter for selection and search
   @param sql String, sql statement which specify the criteria
   @see theList#refreshTheList
*/

public void refreshTheList(String let,String sql){

 String query = new String();

 query = "SELECT c.* FROM InfoProductA c ";
 if(let != null) {
       query = new StringBuilder(query).append("WHERE UPPER(c.Name) LIKE '").append(let.replace("'", "''")).append("%' ").toString();
       if(sql != null && sql.trim().length()>0) query = new StringBuilder(query).append(" AND ").append(sql).toString();
 } else if (sql != null && sql.trim().length()>0) query = new StringBuilder(query).append(" WHERE ").append(sql).toString();

 query = new StringBuilder(query).append(" ORDER BY c.Name ").toString();

 refreshSql = query;
 super.refreshTheList();

 setupColumnWidth("Record ID",0);
}


public void refreshTheListA(String sql){

 refreshSql = sql;
 super.refreshTheList();

 setupColumnWidth("Record ID",0);
}

}
