/*
 * A window that hosts an organizerNoteDetails panel for one date. recordId is startDate formatted
 * with Utils.simpleDateFormat. createOrganizerPlannerDetails subclasses that panel inline: it
 * fixes the table to four columns and swaps the list button bar for one new-note button plus a
 * date label. After each save or delete it calls the parent calendar's externalAction with
 * startDate. resetNoteDetails swaps in a fresh panel for another record id, and setTheDetails
 * opens the new-note view of the current panel.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerNoteTableModel;

public class ProjectPlannerFrame extends JFrame {

	Date date = new Date(); 
	activeCalendar parent;
	String recordId;
	Date startDate;
	Date endDate;
	/**
	 * The panel now in the content pane; resetNoteDetails removes it before adding a replacement,
	 * and setTheDetails calls into it.
	 */
	organizerNoteDetails organizserNoteDetails = null;
	
	public ProjectPlannerFrame(Date startDate, Date endDate,activeCalendar parent) {
		
    	SimpleDateFormat df = Utils.simpleDateFormat;
    	// Only startDate decides the record id; endDate is stored but not read anywhere in this
    	// class.
    	this.recordId = df.format(startDate);
    	System.out.println("ProjectPlannerFrame ===================================");
    	System.out.println(recordId);
    	System.out.println("=======================================================");
		this.parent = parent;
		this.startDate = startDate;
		this.endDate = endDate;
		// Runs after recordId and parent are set, since the panel is built with recordId and its
		// save and delete handlers read parent.
		getContentPane().add(createOrganizerPlannerDetails(), BorderLayout.CENTER);		
		setIconImage(Utils.getImage("v.gif", this));
		setSize(400, 460);
	}
	
	/**
	 * Changes only the stored dates; the panel and recordId stay as they are, but later saves and
	 * deletes pass the new startDate to externalAction.
	 */
	public void setDates(Date startDate, Date endDate){
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	/**
	 * startDate is left unchanged, so externalAction keeps getting the date from the constructor
	 * or setDates; revalidate and repaint make the content pane lay out and draw the new panel.
	 */
	void resetNoteDetails(String recordId, activeCalendar parent){
		this.recordId = recordId;
		this.parent = parent;
		 System.out.println("resetNoteDetails    ===================================");
	    	System.out.println(recordId);
	    	System.out.println("=======================================================");
		if (organizserNoteDetails != null)
			getContentPane().remove(organizserNoteDetails);
		getContentPane().add(createOrganizerPlannerDetails(), BorderLayout.CENTER);
		getContentPane().revalidate();
		getContentPane().repaint();
	}
	
	
	
	public organizerNoteDetails createOrganizerPlannerDetails(){
		// Deleting or saving a note tells the parent calendar through externalAction. It passes
		// the frame's current startDate.
		organizserNoteDetails = 
			new organizerNoteDetails(recordId,this) {
			// super runs first, so the row is deleted before the calendar is notified.
			protected void L3PPressed(String panelName) {
				super.L3PPressed(panelName);
				ProjectPlannerFrame.this.parent.externalAction(ProjectPlannerFrame.this.startDate);
			}
			
			// Supplies a table model whose column names are fixed to Record_ID, Date_, Note and
			// Comment.
			protected void setTableModel(String sql) {
				organizerNoteTableModel = 
					new organizerNoteTableModel(sql) {
					protected void setupColumnNames(){
						String [] cNames = {"Record_ID","Date_","Note","Comment"};
						for(int i = 0; i < cNames.length; i++) {
							columnNames.add(new String(cNames[i]));
						}
					}
				};		
			}
			
			// Builds its own bar instead of calling super, holding only a new-note button and the
			// date label; the grey background is then replaced by the inherited color.
			protected JPanel theListButtonPanel(String panelName0) {
				String panelName = panelName0;
				printButton = true;
				JPanel buttonPanel = new JPanel();
				buttonPanel.setBackground(new Color(100,100,100));
				buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

				l2 = new JButton();
				Utils.specifyButtonScaled(this, l2, 27, 27, "ic_pen.png", "ci.gif", "ci.gif",4);
				l2.setToolTipText(PropNames.getS("bt_new"));
				l2.addActionListener(new AListener(this, panelName){
					public void actionPerformed(ActionEvent e0) {
						displayNew(panelName);
					}
				});
				
				buttonPanel.add(l2, null);
	
				buttonPanel.add(new JLabel("   "), null);

				JLabel dateLabel = new JLabel();
				dateLabel.setForeground(Color.WHITE);
				dateLabel.setText("             " + theRecordId);
		
				buttonPanel.add(dateLabel, null);
				
				buttonPanel.setBackground(color);		
				return buttonPanel;
			}
			
			// An empty panel replaces the inherited margin.
			protected JPanel setupMargin(){
				JPanel margin = new JPanel();
				return margin;
			}
			
			// super runs first, so the write and list reload finish before the calendar is
			// notified.
			protected void savePPressed(String panelName) {
				super.savePPressed(panelName);
				ProjectPlannerFrame.this.parent.externalAction(ProjectPlannerFrame.this.startDate);
			}
			
		};	
		
		return organizserNoteDetails;
	}
	
	public void setTheDetails(){
		setTheDetails(true);
	}
	/**
	 * With show false nothing happens, which is all setTheDetailsNew does; with true the current
	 * panel opens its new-note view under an empty panel name.
	 */
	public void setTheDetails(boolean show){
		System.out.println("====================================================");
    	System.out.println("setTheDetails");
    	System.out.println("====================================================");
    	if (show)
		organizserNoteDetails.displayNew("");
	}
	public void setTheDetailsNew(){
		System.out.println("====================================================");
    	System.out.println("setTheDetailsNew");
    	System.out.println("====================================================");
		setTheDetails(false);
	}
	
}
