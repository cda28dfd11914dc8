package venice.view.config;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class tabList extends theListPane {

	JParentPanel theParentPanel;
	String sqlStr = null;

	/**
	 *  constructor for list 
	 *  specify the display Object for later selection, display etc
	 * @param  theParentPanel  
	 */
	public tabList(JParentPanel theParentPanel, String sql) {
		super(sql);
		this.theParentPanel = theParentPanel;
	}
	
	/**
	 *  forward the command to the parent panel as a configTab command
	 */
	protected void runChildCommand(String in, String name) {
		theParentPanel.runChildCommand(in, "configTab");
	}
	
	protected void setupSorter() {
		sorter = new TableSorter(new tabTableModel(sql));
	}
	
	public void refreshTheList(String sql) {
		// escape quotes in the panel name
		String str = new StringBuilder()
		.append("SELECT * FROM DefPanel WHERE Panel_Name='")
		.append(sql == null ? null : sql.replace("'", "''")).append("' AND Is_Custom=1 ")
		.toString();
		super.refreshTheList(str); 
	}
	
}
