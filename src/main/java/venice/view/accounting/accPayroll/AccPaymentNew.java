/*
 * Extends the payment details form into a form for registering a new salary payment, with Close
 * and Register buttons. Register saves the payment and the employee, refreshes the list and closes
 * the form. When a payment schedule was entered, it then creates a recurring "Payment Due" task in
 * the organizer. The task's date, name and schedule fields come from the form's saved field table.
 */
package venice.view.accounting.accPayroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;

public class AccPaymentNew extends PaymentsDetails {
	public AccPaymentNew(JFrame f, Object parent) {
		super(f, parent);
	}

	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		buttonPanel.add(cancelP);
		JButton save = new JButton();
		// The Register button calls savePressed, which saves and then may create a scheduled task.
		JPanel saveP = Utils.specifyBtn(this, save, "Register");
		
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(saveP);
		return buttonPanel;
	}

	public void savePressed() {
		// The argument true collects the field values for a new record. The save runs only if
		// recordId is non-empty afterwards.
		setupTheDataVals(true);
		if (recordId != null && recordId.length() != 0) {
			savePPressed("AccPayment");
			saveEmployee();
			refreshList();
			closePressed();
		}
		
		// The scheduled task below is created only when the record was saved above.
		if (recordId == null || recordId.length() == 0) {
			return;
		}
		// An empty schedule skips the task. Any non-empty value is passed on as the task's
		// Schedule.
		String schedule = configureAttr.getFieldData(feildLHAccPaymentSave.get("Payment Schedule"));
		if (schedule.length() > 0) {
			Hashtable data = new Hashtable();
			// Every planner key is set to a default first, and only the fields below are
			// overwritten.
			Utils.initDataSet(organizerPlannerDetails.organizerPlannerAStr, data);
			data.put("To_Do", "Payment Due");
			data.put("Date_", configureAttr.getFieldData(feildLHAccPaymentSave.get("Date ")));
			data.put("Comment_", configureAttr.getFieldData(feildLHAccPaymentSave.get("Name")));
			data.put("Importance", "Important");
			data.put("Action_", "Salary");
			data.put("Completed", "NO");
			data.put("Schedule", schedule);
			data.put("Schedule_End_Date", configureAttr.getFieldData(feildLHAccPaymentSave.get("Schedule End Date")));
			SimpleDateFormat df1 = Utils.simpleDateFormat;
			// Schedule_Ref is set to the current time in the shared date format.
			data.put("Schedule_Ref", df1.format(new Date()));
			organizerNoteDetails.scheduleTask(data);
		}
	}
}
