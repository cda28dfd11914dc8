/*
 * Variant of mailListPane that sets the inherited clearSelection flag to false, builds its rows
 * with mailReceiveTableModelA and shows them in a plain JTable without the coloured cell
 * renderers.
 */
package venice.view.organizer;

import javax.swing.JTable;

import venice.utils.JParentPanel;
import venice.view.TableSorter;

class mailListPaneA
	extends mailListPane
	{
	
	public mailListPaneA(
				String sql, 
				String sql1,
				JParentPanel details,
				int kind)
		{
		super( sql, sql1, details, kind);
		clearSelection = false;
		}
	
	
	
	
	
	
	protected void setupSorter()
	{
	//	the received-mail model is used here for every list, also for sent emails
	if( refreshSql != null && refreshSql.length() > 0) sorter = new TableSorter( new mailReceiveTableModelA( refreshSql));
	else
	sorter = new TableSorter( new mailReceiveTableModelA());
	}
	
	
	protected JTable createTable( TableSorter sorter)
		{
			return new JTable(sorter);
		}
	
}
