/*
 * List pane for email accounts, backed by mailSettingsTableModel, that forwards child commands to
 * its parent panel.
 */
package venice.view.mailSettings;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.theListPane;

public class mailSettingsList extends theListPane {
	
	JParentPanel theParentPanel;
   
	public mailSettingsList() {
    }
   
    public mailSettingsList(JParentPanel theParentPanel) {
       this.theParentPanel = theParentPanel;
    }
    
    protected void runChildCommand(String in, String name) {
    	// The name argument is replaced by EmailAccount; theParentPanel is set only by the
    	// one-argument constructor.
    	theParentPanel.runChildCommand(in, "EmailAccount");
      }

   
    protected  void setupSorter()   {   	
        sorter = new TableSorter(new  mailSettingsTableModel()); 
    	
    }
    
     public void refreshTheList(String sql) {
    
   		String str = new String();
        str = "SELECT * FROM EmailAccount  ";
    	// "Email LIKE 'a%'" gives SELECT * FROM EmailAccount   WHERE  Email LIKE 'a%'; null or
    	// empty sql lists all accounts.
    	if ( sql != null  && sql.length() > 0 ) {
    		 str  += " WHERE  " + sql; 
    	}
     
    	// The new sorter is set before the superclass refresh, which still receives the bare
    	// condition.
    	sorter = new TableSorter(new  mailSettingsTableModel(str)); 
      
        super.refreshTheList(sql);
    }
   
    
}
