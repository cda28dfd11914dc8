/*
 * Builds a two-tab vertical pane for a job. The first tab holds an OrganizerJobsPlannerDetailsPane
 * for the order, and the second holds an organizerPlannerDetails task list. Both receive the same
 * parent object, and the tab titles come from PropNames keys.
 */
package venice.view.wrkOrder;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.graphics.VerticalTabPane;
import venice.view.organizer.organizerPlannerDetails;

public class OrganizerJobPlannerTabs extends VerticalTabPane  {
    String recordId;
    String orderId;
    Object parent;
    
    public OrganizerJobPlannerTabs(String recordId,String orderId,Object parent) {
	super(2);
	
	this.recordId=recordId;
	this.orderId=orderId;
	this.parent=parent;
	String StagesS=PropNames.getS("bt_project");
	String TasksS=PropNames.getS("bt_tasks")+": "+
	    PropNames.getS("bt_report_list");
	OrganizerJobsPlannerDetailsPane organizerJobsPlannerDetails=
	    new OrganizerJobsPlannerDetailsPane(null,orderId,this.parent,null);
	organizerPlannerDetails organizerJobsPlannerTasksDetails=
	    new organizerPlannerDetails("",this.parent);
	JComponent[] components = {organizerJobsPlannerDetails,
				   organizerJobsPlannerTasksDetails};
	String[] titles = {StagesS, TasksS};
	
	// Both icons load network_1.png scaled to 25x25; the icon, title and component arrays match by
	// index, one entry per tab.
	ImageIcon[] icons = {new ImageIcon(venice.utils.Utils.getImage(
	    "network_1.png", this,
	    25, 25)),
	    new ImageIcon(venice.utils.Utils.getImage(
		"network_1.png",
		this, 25, 25))};
	setTabs(components, titles, icons, null);
    }
}
