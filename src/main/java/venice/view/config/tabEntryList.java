package venice.view.config;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class tabEntryList extends theListPane {

	JParentPanel theParentPanel;
	String sqlStr = null;

	/**
	 *  constructor for list 
	 *  specify the display Object for later selection, display etc
	 * @param  theParentPanel  
	 */
	public tabEntryList(JParentPanel theParentPanel, String sql) {
		super(sql);
		this.theParentPanel = theParentPanel;
	}
	
	public tabEntryList( JParentPanel theParentPanel ) {
		this.theParentPanel = theParentPanel;
	}
	/**
	 *  forward the command to the parent panel as a configTabEntry command
	 */
	protected void runChildCommand( String in, String name ) {
		theParentPanel.runChildCommand( in, "configTabEntry" );
	}
	protected void setupSorter() {
		if( sqlStr == null )
			sorter = new TableSorter(new tabEntryTableModel());
		else
			sorter = new TableSorter(new tabEntryTableModel( sqlStr));
	}
	
	public void refreshTheList(String sql) {
		String str= new String();
		str = "SELECT * FROM DefDisplAttributes   ";
		if (sql != null && sql.length()>0)
			str += " WHERE  "   + sql;
		sqlStr = str;
		super.refreshTheList(sql); 
	}	
}
