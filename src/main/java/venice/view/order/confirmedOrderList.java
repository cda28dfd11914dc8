/*
 * Internal-frame list of processed sales: orders not of purchase type whose processing state is In
 * Progress, Confirmed, Fulfilled or Sent. refreshTheList() stores the built query in refreshSql.
 * setupSorter() builds the sorted confirmedOrderTableModel from that query, or an unfiltered model
 * when it is empty. Selecting a row opens confirmedOrderSummaryDetails for that row's first-column
 * id.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.renderedTable;

public class confirmedOrderList extends orderList {

	public confirmedOrderList(String title, JDesktopPane desktop) {
		super(title, desktop);
	}
	public confirmedOrderList(String title, JDesktopPane desktop, JParentPanel details) {
		super(title, desktop, details);
	}
	public JTable createTable() {
		return new renderedTable(sorter) {
			public void updateRenderers() {
				TableColumnModel colModel = this.getColumnModel();
				Date date = new Date();
				// Today with the time of day dropped, built from year, month and day, and passed
				// to every column's renderer as the current date at midnight.
				Date curDate = new Date(date.getYear(),date.getMonth(),date.getDate());
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new LineCellRenderer(null, null, 3, curDate));
				}
			}
		};
	}

	protected void setupBottomMargin() {
		bottomMargin.setBackground(new Color(40, 40, 50));
		bottomMargin.setForeground(Color.white);
                JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummy.setBackground(new Color(40, 40, 50));
		dummy.setForeground(Color.white);
		JLabel caption = new JLabel("    PROCESSED SALES    ");
		caption.setForeground(Color.white);
		dummy.add(caption);
		bottomMargin.add(dummy, BorderLayout.CENTER);
 		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
 		bottomMargin.add(logo, BorderLayout.EAST);
	}


	protected void setupSorter() {
		if (refreshSql.length() == 0) {
			sorter = new TableSorter(new confirmedOrderTableModel());
		} else {
			sorter = new TableSorter(new confirmedOrderTableModel(refreshSql));
		}
	}

	/**
	 * Column 0 of the sorted row is taken as the record id; it is set on this list before the
	 * details object is built with this list as its parent.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		recordId = (String)(sorter.getValueAt(selectedRow, 0));
		return new confirmedOrderSummaryDetails(null, this);
	}
	/**
	 * When sql is not empty, it is ANDed onto the base filter as raw SQL text, e.g. "o.Customer =
	 * 'X'". It must not be null, since length() is called on it.
	 */
	public void refreshTheList(String sql) {
		String query = "SELECT o.* FROM OrdHeader o WHERE o.Processing_State IN ( 'In Progress', 'Confirmed', 'Fulfilled', 'Sent') " +
		" AND o.Order_Type_Qualifier NOT IN ('Purchase Order') ";

		if (sql.length() > 0) {
			query += " AND " + sql;
		}
		refreshSql = query;
		super.refreshTheList();
	}
}
