/*
 * Internal-frame list of archived accounts shown on the given desktop. setupSorter wraps an
 * ArchiveAccountInfoTableModel and passes it refreshSql once refreshTheList has set that query.
 * refreshTheList builds the query from the selected archive date and any conditions from the
 * search pane. runChildCommand opens a full-desktop details window for the chosen row, and
 * getTheDetails disposes the window it opened before.
 */
package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.renderedTable;
import venice.view.theListPane;

/**
* account List
*
*/
public class ArchiveAccountList extends theListPane {
  /**
   * Empty until refreshTheList runs, so the first model built uses its own default query.
   */
  String refreshSql = new String();
  public JDesktopPane desktop;
  TheDetails ret;

  public ArchiveAccountList(JDesktopPane desktop) {
	this.desktop = desktop;
	
	clearSelection = true;
  }

  public JTable createTable(TableSorter sorter) {
	return new renderedTable(sorter) {
	  public void updateRenderers() {
		Color color = new Color(100,100,100);
		Color fcolor = new Color(255,255,255);
		
		TableColumnModel colModel = this.getColumnModel();
		for ( int i = 0; i < colModel.getColumnCount(); i++ ) {
		  TableColumn column = colModel.getColumn(i);
		   // Every column gets the same renderer: white text on grey, marked with the "Header"
		   // type.
		   column.setCellRenderer(new LineCellRenderer(fcolor,color,3, "Header"));
		}  
		}

		};
  }
  protected void setupBottomMargin() {
	bottomMargin.setBackground(new Color(50,50,50));
	bottomMargin.setForeground(Color.white);
	JLabel caption = new JLabel("  ACCOUNTS");
	caption.setForeground(Color.white);
	bottomMargin.add(caption, BorderLayout.CENTER);
	JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this) ));
	logo.setMinimumSize(new Dimension(50,30));
	logo.setPreferredSize(new Dimension(50,30));
	bottomMargin.add(logo, BorderLayout.EAST);
  }

  protected void setupSorter() {
	if(refreshSql!=null && refreshSql.length() != 0){
		sorter = new TableSorter(new ArchiveAccountInfoTableModel(refreshSql));
	}else{
		sorter = new TableSorter(new ArchiveAccountInfoTableModel());
	}
  }
  

  public void displayFrame(JInternalFrame doc) {
	desktop.add(doc, MainPane.DOCLAYER);

	getSize();
	try {
	  doc.setVisible(true);
	  doc.setSize(desktop.getWidth(), desktop.getHeight());
	  doc.setLocation(0,0);
	  // A vetoed selection is ignored, and the frame stays open without focus.
	  doc.setSelected(true);
	}
	catch (PropertyVetoException e) {}
  }  

  protected void runChildCommand(String in, String name) {
	// The command holds fields separated by "#": element 0 is the record id and element 3 the row
	// type, so at least four fields are needed.
	String[] inS = in.split("#");
	displayFrame(getTheDetails(inS[0], inS[3]));
  }
  
  public TheDetails getTheDetails(String id, String type) {
	// Only one details window is kept at a time; the old one is disposed before a new one is made.
	if(ret!=null) ret.dispose();
	// "Header" rows open accountInfoDetailsHeader, and every other type opens the archive details
	// window.
	if(type.equals("Header")) {
		ret = new accountInfoDetailsHeader(null, this, id);
		ret.desktop = desktop;
	} else {
		ret = new ArchiveAccountInfoDetails(null, this, id);
		ret.desktop = desktop;
	}
	return ret;
  }


  public void refreshTheList(String sql){
  		String str = new String();
		// The extra conditions use the alias i, which this query gives to AccountInfo.
		String date = (String)ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
		str = " SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type, a.Current_Balance "+
			" FROM AccountInfoArchive a, AccountInfo i  WHERE a.Archvie_Date='"+quoteLiteral(date)+"' AND a.Account_Number=i.Account_Number ";
		if(sql!=null && sql.length()>0)
			str += " AND " + sql;
  		str += " ORDER BY a.Account_Number ";
		
		// setupSorter reads refreshSql, so it is stored before the inherited refresh runs.
		refreshSql = str;
		super.refreshTheList();
  }

  private static String quoteLiteral(String s) {
	return s == null ? null : s.replace("'", "''");
  }
}
