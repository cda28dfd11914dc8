/*
 * Hosts an organizerPlannerDetails pane in a window for a date range picked in an activeCalendar.
 * The start date, formatted, becomes the pane's record id, which limits the list to rows with that
 * PLANNERENTRY_ID. The subclassed pane calls the calendar's externalAction after each delete and
 * save. setTheDetails and setTheDetailsNew pre-fill the new-entry form from the stored range.
 */
package venice.view.organizer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.utils.Utils;
import venice.utils.activeCalendar;

public class organizerPlannerFrame extends JFrame {
	/**
	 * Set once when the frame is built and never updated; it is the date passed to externalAction.
	 */
	Date date = new Date();

	activeCalendar parent;

	String recordId;
	Date startDate;
	Date endDate;
	organizerPlannerDetails organizerPlannerDetails = null;

	public organizerPlannerFrame(Date startDate, Date endDate,
			activeCalendar parent) {
		super();
		SimpleDateFormat df = Utils.simpleDateFormat;
		// The start date is formatted with the shared Utils format to serve as the planner entry
		// id.
		recordId = df.format(startDate);
		this.parent = parent;
		this.startDate = startDate;
		this.endDate = endDate;
		this.getContentPane().add(createOrganizerPlannerDetails(),
				"Center");
		setIconImage(Utils.getImage("v.gif", this));
		this.setSize(400, 460);
	}

	/**
	 * Only stores the range; it takes effect on the next setTheDetails call.
	 */
	public void setDates(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;

	}

	public organizerPlannerDetails createOrganizerPlannerDetails() {
		organizerPlannerDetails = new organizerPlannerDetails(recordId, this) {

			protected void L3PPressed(String panelName) {
				super.L3PPressed(panelName);
				// Runs after the delete so that the calendar sees the changed table.
				organizerPlannerFrame.this.parent.externalAction(organizerPlannerFrame.this.date);
			}

			protected JPanel theListButtonPanel(String panelName) {
				return super.theListButtonPanel(panelName);
			}

			protected void savePPressed(String panelName) {
				super.savePPressed(panelName);
				organizerPlannerFrame.this.parent.externalAction(organizerPlannerFrame.this.date);
			}
		};
		return organizerPlannerDetails;
	}

	public void setTheDetails() {
		this.setTheDetails(true);
	}

	public void setTheDetails(boolean show) {
		// These keys are the form captions as they stand, trailing spaces included. Each lookup
		// expects the form built by the pane's init.
		DateChooserField dateFiled = ((DateChooserField) organizerPlannerDetails.feildLHOrganizerPlanner
				.get("Date "));
		dateFiled.setDate(startDate);

		DateChooserField schedEndDateFiled = ((DateChooserField) organizerPlannerDetails.feildLHOrganizerPlanner
				.get("Schedule End Date"));
		schedEndDateFiled.setDate(endDate);

		JComboBox action = ((JComboBox) organizerPlannerDetails.feildLHOrganizerPlanner
				.get("Action "));
		// A new entry defaults to a Task with an Interval schedule.
		action.setSelectedItem("Task");
		JComboBox schedule = ((JComboBox) organizerPlannerDetails.feildLHOrganizerPlanner
				.get("Schedule"));

		schedule.setSelectedItem("Interval");

		// With show false the form is filled but not brought up, which lets setTheDetailsNew clear
		// more fields first.
		if (show)
			organizerPlannerDetails.displayNew("");

	}

	public void setTheDetailsNew() {
		this.setTheDetails(false);
		JTextField scheduleRef = ((JTextField) organizerPlannerDetails.feildLHOrganizerPlanner
				.get("Schedule Ref"));
		// Clearing the hidden reference and To Do makes this an entry unrelated to any earlier
		// schedule; displayNew also blanks Schedule_Ref in the map.
		scheduleRef.setText("");

		JTextField toDo = ((JTextField) organizerPlannerDetails.feildLHOrganizerPlanner
				.get("To Do"));
		toDo.setText("");
		organizerPlannerDetails.displayNew("");

	}

}
