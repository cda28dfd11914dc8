/*
 * Assembles a vertical tab pane with three tabs: the contact list, the email broadcast list and
 * the email broadcast content planner. Each tab is titled in upper case from a resource key and
 * marked with a coloured bullet icon.
 */
package venice.view.customer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.customer.compaign.CompainPane;
import venice.view.wrkOrder.OrganizerJobsPlannerDetailsPane;

public class ContactTabPane extends VerticalTabPane {
	
	ClientPane clientPane;
	public CompainPane compainPane;
	OrganizerJobsPlannerDetailsPane organizerJobsPlannerDetails;


	customerMFrame parent;
	
	public ContactTabPane(customerMFrame parent){
		
		this.parent = parent;
		// ClientPane reads parent.organizerPane and parent.tabs, so the frame must set both before
		// this constructor runs.
		clientPane = new ClientPane(parent, parent.organizerPane);
		compainPane = new CompainPane(parent);
		organizerJobsPlannerDetails = new OrganizerJobsPlannerDetailsPane(null, 
				"EMAIL COMPAIN", parent, this );
		init();
	}
	
	void init(){
		String titleAcnt = PropNames.getS("bt_contacts_caption").toUpperCase();
		String titleEml = PropNames.getS("bt_email_broadcast_list").toUpperCase();
		String titleEmlBr = PropNames.getS("bt_email_broadcast_content").toUpperCase();
		
		// The titles, components and icons arrays are parallel: each index forms one tab, so all
		// three must keep the same order.
		String[] titles = new String[] {titleAcnt,titleEml,titleEmlBr};
		JComponent[] components = new JComponent[] {clientPane,compainPane,
							organizerJobsPlannerDetails};
		
		ImageIcon[] icons = new ImageIcon[] {
				new ImageIcon(Utils.getImage("bullet_ball_blue.png", this)),
				new ImageIcon(Utils.getImage("bullet_ball_green.png", this)),
				new ImageIcon(Utils.getImage("bullet_ball_yellow.png", this))
		};
		
		setTabs(components,titles,icons,UICobstants.finTabs);
		
	}


	
}
