/*
 * Lists rows of the Emails table in a theListPane, using a sent or a received table model chosen
 * by the sent flag. refreshSql holds the current query: selectSQL and selectSQLA build it with a
 * default Inbox or Outbox filter, and the refresh methods store it. setupSorter builds the table
 * model from refreshSql and falls back to the model's own default when it is empty. Callers such
 * as mailListFrame may also write refreshSql directly before refreshing.
 */
package venice.view.organizer;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.TableSorter;
import venice.view.renderedTable;
import venice.view.theListPane;

public
class mailListPane
	extends theListPane
	implements JParentPanel
{
	
	/**
	 * Picks the table model, the caption, the default folder filter and the command name.
	 */
	boolean sent;
	String refreshSql = "";
	public String   str ;
	
	public 
mailListPane( 
		String sql, 
		String sql1,
		JParentPanel details,
		int kind)
	{
	super( sql, sql1, details, kind);
	setupColumnWidth( "Attachments", 0);
	
	}
	
	protected void finalize()
{
}	
	
	public void runChildCommand( String in, String name)
	{
	// do nothing
	}

	/**
	 * 1 means sent mail. sql and sql1 are the inherited query parts: when either is non-empty they
	 * become refreshSql, otherwise the previous query is kept, and the list is then filled.
	 */
	public void fillTheList( int param)
	{
		if ( param == 1 )  
			{
			sent = true;
			runChildCommandName = "sent";
			}
		else  
			{
			sent = false;
			runChildCommandName = "received";
			}
		if( (sql != null && sql.length() > 0) || (sql1 != null && sql1.length() > 0))  refreshSql = selectSQL( sql, sql1);
		fillTheList();
	}
	
	/**
	 * The caption text comes from the bt_mail_sent or bt_mail_received property, depending on
	 * sent.
	 */
	protected void setupBottomMargin()
	{
		bottomMargin.setBackground( new Color( 30, 30, 50));
		bottomMargin.setForeground( Color.white);
		String titleS = PropNames.getS("bt_mail_sent");
		String titleR = PropNames.getS("bt_mail_received");
		 str = new String();
		if( sent)
				{
			str = new StringBuilder("    ").append(titleS).append("   ").toString();
				}
			else {
			str = new StringBuilder("    ").append(titleR).append("    ").toString();
				}
		
		JLabel caption = new JLabel( str);
		caption.setForeground( Color.white);
		bottomMargin.add( caption, "Center");
	}

	protected JTable createTable( TableSorter sorter)
		{
		return new renderedTable( sorter)
			{
			public void updateRenderers()
				{
				Color color[] = new Color[] {
						new Color( 100, 128, 64),
						Color.ORANGE,	Color.RED};
				Color fcolor[] = new Color[] {Color.WHITE, Color.BLACK, Color.WHITE};	
				String vals[] = new String[] {
						"", 
						PropNames.getS("bt_new"), 
						"Failed"};
				
				TableColumnModel colModel = 
						getColumnModel();
				
				for( int i=0; i< colModel.getColumnCount(); i++)
					{
					TableColumn column = 
							colModel.getColumn(i);
					column.setCellRenderer(
							new LineCellRenderer( fcolor, color, 3, 4, vals));
					}
				}
			};
		}
	
	
	
	/**
	 * Sent lists use mailSendTableModel and received lists use mailReceiveTableModel; an empty
	 * refreshSql leaves the query to the model's no-argument constructor.
	 */
	protected void setupSorter()
		{
		if( sent)
			{
			if( refreshSql != null && refreshSql.length() > 0)
				sorter = new TableSorter( new mailSendTableModel( refreshSql));
			else sorter = new TableSorter( new mailSendTableModel());
			}
		else
			{
			if( refreshSql != null && refreshSql.length() > 0)
				sorter = new TableSorter( new mailReceiveTableModel( refreshSql));
			else sorter = new TableSorter( new mailReceiveTableModel());
			}
		}
	
	/**
	 * value is either a full condition containing LIKE, which is appended as is, or text matched
	 * as a substring of Email; value1 is appended as a raw condition. With sent false, value abc
	 * and value1 empty, the result is SELECT * FROM Emails   WHERE Folder='Inbox'  AND Email LIKE
	 * '%abc%' ORDER BY Date_ DESC.
	 */
	public String selectSQL( String value, String value1)
	{
		String str = new String();
		String str0 = new String();
		str0 = "";
		if( sent)
			str0 = " WHERE Folder='Outbox' ";
		else
			str0 = " WHERE Folder='Inbox' ";
		
		str =new StringBuilder("SELECT * FROM Emails  ").append(str0).toString();
		if( value != null && value.length() > 0)
			{
			
			if( value.indexOf("LIKE") > -1 )
				str = new StringBuilder(String.valueOf(str)).append(" AND ").append(value).toString();
			else str = new StringBuilder(String.valueOf(str)).append(" AND Email LIKE '%").append(value.replace("'", "''")).append("%'").toString();
			}
		if(  value1 != null && value1.length() > 0)
					{
					str = new StringBuilder(String.valueOf(str)).append(" AND ").toString();
					str = new StringBuilder(String.valueOf(str)).append(value1).toString();
					}
		str = new StringBuilder(String.valueOf(str)).append(" ORDER BY Date_ DESC ").toString();
		
		return str;
	}
	/**
	 * Same as selectSQL, except that value is always appended as a raw condition.
	 */
	public String selectSQLA( String value)
	{
		String str = new String();
		String str0 = new String();
		str0 = "";
		if( sent)
			str0 = " WHERE Folder='Outbox' ";
		else
			str0 = " WHERE Folder='Inbox' ";
		
		str = new StringBuilder("SELECT * FROM Emails  ").append(str0).toString();
		if( value != null && value.length() > 0)
			str = new StringBuilder(String.valueOf(str)).append(" AND ").append(value).toString();
		str = new StringBuilder(String.valueOf(str)).append(" ORDER BY Date_ DESC ").toString();
		
		return str;
	}
	
	
	/**
	 * Stores the new query, asks again for a zero width for the Attachments column, and reloads.
	 */
	public void refreshTheList( String value, String value1)
	{
		refreshSql = selectSQL( value, value1);
		setupColumnWidth( "Attachments", 0);
		super.refreshTheList();
	}
	public void refreshTheListA( String value)
	{
		refreshSql = selectSQLA( value);
		super.refreshTheList();
		setupColumnWidth( "Attachments", 0);
	}


}
