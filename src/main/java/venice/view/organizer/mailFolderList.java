/*
 * Shows mail folders as a list and passes each row command to the parent panel under the name
 * "MailFolder". Refreshing builds a model from an optional condition on the MailFolder table.
 */
package venice.view.organizer;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class mailFolderList extends theListPane {
	
	JParentPanel theParentPanel;
	
	public mailFolderList(){
		
	}
	
	public mailFolderList(JParentPanel theParentPanel){
		this.theParentPanel = theParentPanel;
	}
	
	/**
	 * theParentPanel is set only by the one-argument constructor.
	 */
	protected void runChildCommand(String in, String name){
		theParentPanel.runChildCommand(in, "MailFolder");
	}
	
	
	protected void setupSorter(){
    	sorter = new TableSorter(new mailFolderTableModel());
    }
	
	/**
	 * The argument is a bare condition; for example, "Folder_Name='Inbox'" gives "SELECT * FROM
	 * MailFolder   WHERE  Folder_Name='Inbox'". The inherited refresh then receives the original
	 * fragment.
	 */
	public void refreshTheList(String sql){
    	String str = new String();
    	
    	str = "SELECT * FROM MailFolder  ";
    	
    	
		if (sql != null && sql.length() > 0) {
			str = str + " WHERE  " + sql;
		}
		
		sorter = new TableSorter(new mailFolderTableModel(str));
		super.refreshTheList(sql);
  	}
	
}
