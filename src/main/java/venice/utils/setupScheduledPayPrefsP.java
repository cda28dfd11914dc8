/*
 * Swing panel for the scheduled-payment list: a scheduledPaymentList sits above three fields, and
 * runChildCommand, which the list can call on this panel as its JParentPanel, fills those fields
 * from a "#"-joined string. The delete button turns the account field's text into an account
 * number, asks configureAttr to delete from SCHEDULEDPAYMENT by ACCOUNT, and reloads the list. All
 * captions come from PropNames.
 */
package venice.utils;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.view.AOptionPane;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.scheduledPaymentList;
import venice.view.configureAttr;

public class setupScheduledPayPrefsP extends JPanel implements JParentPanel
{
	JTextField scheduledPaymentType = new JTextField(10);
	JTextField scheduledPaymentAccount = new JTextField(10);
	ANumericField scheduledPaymentPercentage = new ANumericField(10);

	/**
	 * Static, so loading this class fetches or builds the shared settings object, whose first
	 * build runs all of its database loading.
	 */
	public static posPropUtils pUtils = posPropUtils.getInstance();

	/**
	 * Built in buildscheduledPaymentPanel with this panel as its parent, so it stays null until
	 * the constructor has run that method.
	 */
	scheduledPaymentList scheduledPaymentList;

	public setupScheduledPayPrefsP()
	{
		super(new BorderLayout());


		JPanel container = new JPanel() ;
		container.setLayout(new BorderLayout());

		JPanel scheduledPayment = buildscheduledPaymentPanel();

		add(scheduledPayment, BorderLayout.CENTER);
	}

	/**
	 *  Something has happened in one of the listTables, in which case we must refresh the corresponding fields.
	 */
	public void runChildCommand(String in, String name)
	{
		// Needs a non-empty third field: split without a limit drops trailing empty strings, so
		// "T#A#" yields only two elements.
		String[] inS = in.split("#");
		if (name.equals("scheduledPayment"))
		{
			scheduledPaymentType.setText(inS[0]);
			scheduledPaymentAccount.setText(inS[1]);
			scheduledPaymentPercentage.setText(inS[2]);
		}
	}

	/**
	 * Each row of the three-column grid is caption, spacer label, input; the two blank labels
	 * above add vertical space before the list.
	 */
	public JPanel buildscheduledPaymentPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());

		JPanel listPanel = new JPanel(new VerticalFlowLayout());
		JPanel fieldPanel = new JPanel(new GridLayout(0, 3));

		scheduledPaymentList = new scheduledPaymentList(this);

		String titleCodesS = PropNames.getS("bt_scheduled_codes");
		String titleCodeS = PropNames.getS("bt_scheduled_code");
		String titleAccountS = PropNames.getS("bt_scheduled_description");
		String titleRateS = PropNames.getS("bt_scheduled_type");
		String titleDeleteS = PropNames.getS("bt_delete");

		listPanel.add(new JLabel("                   "),null);
		listPanel.add(new JLabel("                   "),null);

		listPanel.add(new JLabel(titleCodesS),null);
		listPanel.add(scheduledPaymentList,null);
		fieldPanel.add(new JLabel(titleCodeS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(scheduledPaymentType,null);
		fieldPanel.add(new JLabel(titleAccountS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(scheduledPaymentAccount,null);
		fieldPanel.add(new JLabel(titleRateS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(scheduledPaymentPercentage,null);
		listPanel.add(fieldPanel,null);
		panel.add(listPanel, BorderLayout.CENTER);


		JPanel buttonPanel = new JPanel();
		JButton removescheduledPayment = new JButton(titleDeleteS);
		removescheduledPayment.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removescheduledPayment();
			}
		});
		buttonPanel.add(removescheduledPayment, null);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * The account field holds a name, not a code; AccountInfoTableModel turns it into the account
	 * number used as the delete key, and a name that gives a null or empty number only shows a
	 * message.
	 */
	void removescheduledPayment()
 	{
	    	String scheduledPaymentName = scheduledPaymentAccount.getText();
	    	String scheduledPaymentCodeS = AccountInfoTableModel.getAccountNumber(scheduledPaymentName);
	    	if (scheduledPaymentCodeS != null && scheduledPaymentCodeS.length() > 0)
	    	{
	    	    	configureAttr.deleteFromDB("SCHEDULEDPAYMENT", "ACCOUNT", scheduledPaymentCodeS);
	    	}
	    	else
			AOptionPane.showMessageDialog(this, "Please select the record to delete");
	    	// Reloads the list whether or not a row was deleted.
	    	scheduledPaymentList.refreshTheList("");
 	}



}
