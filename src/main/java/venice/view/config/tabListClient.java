package venice.view.config;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class tabListClient extends theListPane {

	JParentPanel theParentPanel;
	String sqlStr = null;

	/**
	 *  constructor for list 
	 *  specify the display Object for later selection, display etc
	 * @param  theParentPanel  
	 */
	public tabListClient(JParentPanel theParentPanel, String sql) {
		super(sql);
		this.theParentPanel = theParentPanel;
	}
	
	public tabListClient( JParentPanel theParentPanel ) {
		this.theParentPanel = theParentPanel;
	}
	/**
	 *  forward the command to the parent panel as a configTab command
	 */
	protected void runChildCommand( String in, String name ) {
		theParentPanel.runChildCommand( in, "configTab" );
	}
	protected void setupSorter() {
		if( sqlStr == null )
			sorter = new TableSorter(new clientTabTableModel());
		else
			sorter = new TableSorter(new clientTabTableModel( sqlStr));
	}
	
	public void refreshTheList(String sql) {
		String str= new String();
		str = "SELECT * FROM DefPanel WHERE Panel_Name='Client' AND Is_Custom=1 ";
		// the base query already has a WHERE clause
		if (sql != null && sql.length()>0)
			str += " AND  "   + sql;
		sqlStr = str;
		super.refreshTheList(sql); 
	}
	
}
