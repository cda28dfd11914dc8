/*
 * Work-order details window that adds two buttons to the inherited bar: Reports opens a project
 * report form on the desktop, and Delivered marks the order Completed. The Delivered listener
 * returns its status result from statusBrodcusterExecute, so the status change runs through the
 * statusListenerUpdate mechanism. Orders typed "Recurring Job" call replicatePressed before the
 * status changes.
 */
package venice.view.wrkOrder;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.accounting.SelectReportFormProject;
import venice.view.organizer.noteSticker;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

class processWrkOrderDetails extends WrkOrderDetails {
	
	public processWrkOrderDetails(JFrame f, Object parent){
		super(f, parent);	
	}

	public processWrkOrderDetails(JFrame f, Object parent, String id){
		super(f, parent, id);	
	}
	
	public processWrkOrderDetails(JFrame f, Object parent, String id, JDesktopPane desktop){
		super(f, parent, id, desktop);	
	}

	protected JPanel theButtonPanel(){
		JPanel buttonPanel = super.theButtonPanel();
		
		JButton modify = new JButton();
		JPanel modifyP = Utils.specifyBtn(this, modify, "Reports");
		modify.addActionListener(new statusListenerUpdate() {
			public  void actionPerformed(ActionEvent e){		 
		            reportForm();
			}});

		JButton fulfillBt = new JButton();
		JPanel fulfillP = Utils.specifyBtn(this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Delivered</FONT></HTML>");
		fulfillBt.addActionListener(new statusListenerUpdate() {
			public statusData statusBrodcusterExecute(){
				return ProcessPressed();
			}});
		buttonPanel.add(modifyP);
		buttonPanel.add(fulfillP);
		return buttonPanel;		
	}
	
    /**
     * The form goes on the document layer, is shown, moved to 100,100 and selected; if selection
     * is vetoed the form stays open but unselected.
     */
    void reportForm(){		
    	SelectReportFormProject doc  = new SelectReportFormProject(null, this, recordId);
    	if (doc != null) {
      	    desktop.add(doc, MainPane.DOCLAYER);	       
            try {
              doc.setVisible(true);
              doc.setLocation(100,100);
        	   doc.setSelected(true);
      	      } catch (PropertyVetoException e) {}
      	}        
    }

   /**
    * Builds a floating sticker from the order's Name (upper-cased) and Description.
    */
   void stickerPressed(){
		String title = dtaHWrkOrder.get("Name").toUpperCase();
		String note = dtaHWrkOrder.get("Description");
		noteSticker sticker = new noteSticker(title, note);
			sticker.setLocation(100, 100);
		sticker.setVisible(true);
	}
    
    void replicatePressed() {
    
    }
    
	/**
	 * Only a "Recurring Job" order runs replicatePressed; every order is then set to "Completed"
	 * with an empty second argument.
	 */
	public statusData ProcessPressed(){
		if (documentType != null && documentType.equals("Recurring Job")) replicatePressed();
		return statusiButtonPressed("Completed", "");
	}


}
