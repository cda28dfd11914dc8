/*
 * A Swing panel for entering, auto-detecting, testing and storing email account settings as rows
 * of the EmailAccount table. The form widgets are the live state. setMailAccountDetails copies
 * them into the plain String and int fields, and addMailAccount, modifyMailAccount and
 * removeMailAccount build SQL from those fields and run it through useDB. After each change, the
 * account list is refreshed and the Mailer is told to update its account-type fields.
 * runChildCommand loads an existing account into the form and records its address in
 * mailAccountNameOld, which is the key later used to update or delete that row.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import venice.comms.EmailSettings;
import venice.comms.MailUtilities;
import venice.comms.ProbeMailServer;
import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.AOptionPane;
import venice.view.mailSettings.mailSettingsList;
import venice.view.mailSettings.mailSettingsTableModel;

/**
 * Implementing JParentPanel lets a child component pass a command string back through
 * runChildCommand.
 */
public class SetupEmailPane extends JPanel implements JParentPanel {
	/**
	 * The list is built with this panel as its parent and is refreshed after every insert, update,
	 * delete and reset.
	 */
	protected mailSettingsList mailSettingsList;
	protected JTextField mailAccountEmail, mailAccountPassword, mailAccountIncoming, mailAccountOutgoing;
	protected JComboBox mailAccountIncomingType, mailAccountOutgoingType;
	protected JTextField mailIncomingSocketType, mailOutgoingSocketType, mailIncomingPort, mailUserName,
			mailOutgoingPort;
	protected JCheckBox keepEmailOnServer;
	/**
	 * Snapshots of the form taken by setMailAccountDetails; mailAccountNameOld is set only by
	 * runChildCommand and is the WHERE key for modify and remove.
	 */
	protected String mailAccountName = new String(), mailAccountNameOld = new String(),
			mailAccountPasswordName = new String(), mailAccountIncomingName = new String(),
			mailAccountOutgoingName = new String(), mailAccountIncomingTypeName = new String(),
			mailAccountOutgoingTypeName = new String();
	/**
	 * Port numbers are -1 when the text field does not parse as an int, and that -1 is written
	 * into the SQL as is.
	 */
	protected int mailIncomingPortName = -1, mailOutgoingPortName = -1;
	protected String mailUserNameName = new String(), mailIncomingSocketTypeName = new String(),
			mailIncomingUserAuthName = new String(), mailOutgoingSocketTypeName = new String(),
			mailOutgoingUserAuthName = new String();

	/**
	 * Stored in the database as 1 when true and 0 when false.
	 */
	boolean keepEmailOnServerName = true;
	/**
	 * Grid of server details, hidden until an account is configured or loaded.
	 */
	protected JPanel p2a;
	JButton configureMailAccount, addMailAccount, removeMailAccount, renameMailAccount, resetB;

	public SetupEmailPane() {
		super(new BorderLayout());
		JPanel panel = buildMailSettingsPanel();
		add(panel, BorderLayout.CENTER);
	}

	public void runChildCommand(String in, String name) {
		String inS[] = in.split("#");
		p2a.setVisible(true);

		mailAccountEmail.setText(inS[0]);
		mailAccountNameOld = inS[0];
		Hashtable email = mailSettingsTableModel.getEmailAccountDeatils(mailAccountNameOld);

		mailAccountPassword.setText((String) email.get("Password"));
		// The stored value must be exactly the string "1" for the box to be ticked; any other
		// value clears it.
		if (email.get("KeepEmailOnServer").equals("1"))
			keepEmailOnServer.setSelected(true);
		else
			keepEmailOnServer.setSelected(false);
		mailAccountIncomingType.setSelectedItem(((String) email.get("IncomingServerProtocol")));
		mailAccountIncoming.setText((String) email.get("IncomingServerName"));
		mailAccountOutgoing.setText((String) email.get("OutgoingServerName"));
		mailIncomingSocketType.setText((String) email.get("IncomingSocketType"));
		mailOutgoingSocketType.setText((String) email.get("OutgoingSocketType"));
		mailIncomingPort.setText((String) email.get("IncomingPort"));
		mailOutgoingPort.setText((String) email.get("OutgoingPort"));
		// One user-name field serves both directions: it is filled from OutgoingUserAuth here and
		// saved into both IncomingUserAuth and OutgoingUserAuth.
		mailUserName.setText((String) email.get("OutgoingUserAuth"));

		setEmailButtonsAccountSelected();
	}

	/**
	 * The configure button is always shown in the opposite state to the details grid and the other
	 * buttons. The null check is needed because buildMailSettingsPanel calls this before that
	 * button is created.
	 */
	void setEmailButtonsVisible(boolean visible) {
		p2a.setVisible(visible);
		if (configureMailAccount != null)
			configureMailAccount.setVisible(!visible);
		addMailAccount.setVisible(visible);
		removeMailAccount.setVisible(visible);
		renameMailAccount.setVisible(visible);
		resetB.setVisible(visible);
	}

	/**
	 * Button state for an account loaded from the list: it can be modified, deleted or reset, but
	 * not added or auto-configured again.
	 */
	void setEmailButtonsAccountSelected() {
		configureMailAccount.setVisible(false);
		addMailAccount.setVisible(false);
		removeMailAccount.setVisible(true);
		renameMailAccount.setVisible(true);
		resetB.setVisible(true);
	}

	public JPanel buildMailSettingsPanel() {
		JPanel p = new JPanel(new BorderLayout());
		JPanel p1 = new JPanel(new VerticalFlowLayout());
		JPanel p2 = new JPanel(new LabeledPairLayout());
		// With 12 rows and 0 columns, GridLayout derives the column count from the component
		// count. The 18 components below give ceil(18/12) = 2 columns, so each label sits beside
		// its field.
		p2a = new JPanel(new GridLayout(12, 0));
		mailSettingsList = new mailSettingsList(this);

		mailAccountEmail = new JTextField((10));
		mailAccountPassword = new JPasswordField(10);
		mailAccountIncoming = new JTextField(10);
		mailAccountOutgoing = new JTextField(10);

		mailIncomingSocketType = new JTextField(10);
		mailOutgoingSocketType = new JTextField(10);

		mailIncomingPort = new JTextField(10);
		mailOutgoingPort = new JTextField(10);
		mailUserName = new JTextField(10);

		keepEmailOnServer = new JCheckBox();
		keepEmailOnServer.setSelected(true);

		mailAccountIncomingType = new JComboBox();
		mailAccountIncomingType.addItem("POP3");
		mailAccountIncomingType.addItem("IMAP");
		mailAccountOutgoingType = new JComboBox();
		mailAccountOutgoingType.addItem("SMTP");

		// A blank label used as spacing above the account list.
		p1.add(new JLabel("                   "), null);
		p1.add(mailSettingsList, null);

		p2.add(new JLabel(PropNames.getS("bt_email_address")), "label");
		p2.add(mailAccountEmail, "field");
		p2.add(new JLabel(PropNames.getS("bt_password")), "label");
		p2.add(mailAccountPassword, "field");
		p2.add(new JLabel(PropNames.getS("bt_keep_email")), "label");
		p2.add(keepEmailOnServer, "field");
		p2.add(new JLabel("                   "), "label");
		p2.add(new JLabel("                   "), "field");

		p2a.add((new JLabel(PropNames.getS("bt_incoming_server"))), null);
		p2a.add(mailAccountIncoming, null);
		p2a.add((new JLabel(PropNames.getS("bt_incoming_server_type"))), null);
		p2a.add(mailAccountIncomingType, null);
		p2a.add((new JLabel(PropNames.getS("bt_incoming_port"))), null);
		p2a.add(mailIncomingPort, null);
		p2a.add((new JLabel(PropNames.getS("bt_incoming_socket"))), null);
		p2a.add(mailIncomingSocketType, null);
		p2a.add((new JLabel(PropNames.getS("bt_outgoing_server"))), null);
		p2a.add(mailAccountOutgoing, null);
		p2a.add((new JLabel(PropNames.getS("bt_outgoing_server_type"))), null);
		p2a.add(mailAccountOutgoingType, null);
		p2a.add((new JLabel(PropNames.getS("bt_outgoing_port"))), null);
		p2a.add(mailOutgoingPort, null);
		p2a.add((new JLabel(PropNames.getS("bt_outgoing_socket"))), null);
		p2a.add(mailOutgoingSocketType, null);
		p2a.add((new JLabel(PropNames.getS("bt_user_name"))), null);
		p2a.add(mailUserName, null);

		p1.add(p2, null);
		p1.add(p2a, null);
		p.add(p1, BorderLayout.CENTER);

		JPanel p3 = new JPanel();
		addMailAccount = new JButton(PropNames.getS("bt_add_accoint"));
		removeMailAccount = new JButton(PropNames.getS("bt_delete_account"));
		renameMailAccount = new JButton(PropNames.getS("bt_modify_account"));
		resetB = new JButton(PropNames.getS("bt_reset"));
		// Hides the details grid and the action buttons at startup, leaving only the configure
		// button visible once it is created.
		setEmailButtonsVisible(false);
		configureMailAccount = new JButton(PropNames.getS("bt_configure_account"));

		// The action buttons are shown after configuring whether or not the probe or the login
		// test succeeded.
		configureMailAccount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configureMailAccount();
				setEmailButtonsVisible(true);
			}
		});

		resetB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetData();
			}
		});

		addMailAccount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addMailAccount();
			}
		});

		removeMailAccount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeMailAccount();
			}
		});

		renameMailAccount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyMailAccount();
			}
		});

		p3.add(configureMailAccount, null);
		p3.add(addMailAccount, null);
		p3.add(renameMailAccount, null);
		p3.add(removeMailAccount, null);
		p3.add(resetB, null);
		resetB.setVisible(false);

		p.add(p3, BorderLayout.SOUTH);
		return p;

	}

	/**
	 * Copies the form into the snapshot fields and must run before any query is built. For
	 * example, a port field holding "" or "abc" yields -1.
	 */
	protected void setMailAccountDetails() {
		mailAccountName = mailAccountEmail.getText();
		mailAccountPasswordName = mailAccountPassword.getText();
		mailAccountIncomingName = mailAccountIncoming.getText();
		mailAccountIncomingTypeName = (String) mailAccountIncomingType.getSelectedItem();
		mailIncomingSocketTypeName = mailIncomingSocketType.getText();
		mailIncomingUserAuthName = mailUserName.getText();
		mailAccountOutgoingName = mailAccountOutgoing.getText();
		mailAccountOutgoingTypeName = (String) mailAccountOutgoingType.getSelectedItem();
		mailOutgoingSocketTypeName = mailOutgoingSocketType.getText();
		mailOutgoingUserAuthName = mailUserName.getText();
		this.keepEmailOnServerName = keepEmailOnServer.isSelected();
		// Each port is reset to -1 before parsing, so a failed parse never keeps the previous
		// account's number.
		mailIncomingPortName = -1;
		try {
			mailIncomingPortName = Integer.parseInt(mailIncomingPort.getText());
		} catch (Exception e) {
		}
		mailOutgoingPortName = -1;
		try {
			mailOutgoingPortName = Integer.parseInt(mailOutgoingPort.getText());
		} catch (Exception e) {
		}

	}

	// Doubles single quotes so a value can be placed inside an SQL string literal.
	protected static String escapeSql(String value) {
		// A null passes through, and string concatenation then places the text null inside the
		// quotes.
		if (value == null)
			return null;
		return value.replace("'", "''");
	}

	/**
	 * Pushes account changes to the Mailer singleton and to its mail list frame.
	 */
	protected void updateMailer() {
		Mailer.getInstance().setAccoutTypeField();
		Mailer.getInstance().getMailListFrame().setAccoutTypeField();
	}

	/**
	 * Needs both the edited address and the loaded address. Because the row is matched by the old
	 * address, the address itself can be changed. Authentication is always written as "plain" and
	 * the outgoing protocol as "smtp", whatever the combos show.
	 */
	protected void modifyMailAccount() {
		setMailAccountDetails();
		{
			if (mailAccountName == null || mailAccountName.length() == 0 || mailAccountNameOld == null
					|| mailAccountNameOld.length() == 0)
				return;
			int keepEmailOnServerVal = 0;
			if (keepEmailOnServerName)
				keepEmailOnServerVal = 1;

			// The port values are unquoted numbers; every text value passes through escapeSql, so
			// O'Neil is stored from 'O''Neil'.
			String query = "UPDATE EmailAccount SET Email='"
					+ escapeSql(mailAccountName)
					+ "', "
					+ "\"Password\"='"
					+ escapeSql(mailAccountPasswordName)
					+ "', "
					+ "IncomingServerProtocol='"
					+ escapeSql(mailAccountIncomingTypeName)
					+ "', "
					+ "IncomingServerName='"
					+ escapeSql(mailAccountIncomingName)
					+ "', "
					+ "IncomingPort="
					+ mailIncomingPortName
					+ ", "
					+ "IncomingSocketType='"
					+ escapeSql(mailIncomingSocketTypeName)
					+ "', "
					+ "IncomingUserAuth='"
					+ escapeSql(mailIncomingUserAuthName)
					+ "', "
					+ "IncomingAuthentication='"
					+ "plain"
					+ "', "
					+ "OutgoingServerProtocol='"
					+ "smtp"
					+ "', "
					+ "OutgoingServerName='"
					+ escapeSql(mailAccountOutgoingName)
					+ "', "
					+ "OutgoingPort="
					+ mailOutgoingPortName
					+ ", "
					+ "OutgoingSocketType='"
					+ escapeSql(mailOutgoingSocketTypeName)
					+ "', "
					+ "OutgoingUserAuth='"
					+ escapeSql(mailOutgoingUserAuthName)
					+ "', "
					+ "OutgoingAuthentication='"
					+ "plain"
					+ "', "
					+ "KeepEmailOnServer="
					+ keepEmailOnServerVal
					+ " "
					+ " WHERE Email='" + escapeSql(mailAccountNameOld) + "'";
			// The returned instance is discarded; the update goes through the static updateUnique
			// call that follows.
			useDB.getInstance();
			useDB.updateUnique(query, new Hashtable());
			mailSettingsList.refreshTheList("");
			updateMailer();
		}
	}

	/**
	 * Works only on an account previously loaded by runChildCommand, and deletes only after the
	 * user answers YES. It then refreshes the list, empties the form and notifies the Mailer.
	 */
	protected void removeMailAccount() {
		setMailAccountDetails();

		{
			if (mailAccountNameOld.length() == 0) {
				showPromptMessage(PropNames.getS("bt_delete_question_choose_pls"));
				return;
			}
			if (!showPrompt("MailAccount record"))
				return;

			String query = "DELETE FROM EmailAccount  WHERE Email='" + escapeSql(mailAccountNameOld)
					+ "'";
			useDB.getInstance();
			useDB.updateUnique(query, new Hashtable());
			mailSettingsList.refreshTheList("");
			clearMailAccount();
			updateMailer();
		}
	}

	/**
	 * Returns the fields to blank with POP3 selected; the keep-on-server checkbox keeps its state.
	 */
	protected void clearMailAccount() {
		mailAccountIncoming.setText("");
		mailAccountOutgoing.setText("");
		mailAccountIncomingType.setSelectedItem("POP3");
		mailIncomingSocketType.setText("");
		mailOutgoingSocketType.setText("");
		mailIncomingPort.setText("");
		mailOutgoingPort.setText("");
		mailUserName.setText("");
		mailAccountEmail.setText("");
		mailAccountPassword.setText("");
	}

	protected void configureMailAccount() {
		String emailAddress = mailAccountEmail.getText();
		String emailPassword = mailAccountPassword.getText();
		if (emailAddress == null || emailAddress.length() == 0 || emailPassword == null
				|| emailPassword.length() == 0) {
			showPromptMessage(PropNames.getS("bt_inser_email_address"));
			return;
		}

		String ss[] = emailAddress.split("@");
		if (ss.length < 2) {
			showPromptMessage(PropNames.getS("bt_inser_email_address"));
			return;
		}
		String domain = ss[1];
		ProbeMailServer pms = new ProbeMailServer();
		EmailSettings emailSettings = pms.probeMailServer(domain);
		// When the probe finds nothing, the server fields are blanked and the full address is
		// offered as the user name, so the user can fill in the rest by hand.
		if (emailSettings == null) {
			showPromptMessage(PropNames.getS("bt_cannot_configure"));
			mailAccountIncoming.setText("");
			mailAccountOutgoing.setText("");
			mailAccountIncomingType.setSelectedItem("POP3");
			mailIncomingSocketType.setText("");
			mailOutgoingSocketType.setText("");
			mailIncomingPort.setText("");
			mailOutgoingPort.setText("");
			mailUserName.setText(emailAddress);
			return;
		}

		mailAccountIncoming.setText(emailSettings.incomingHost);
		mailAccountOutgoing.setText(emailSettings.outgoingHost);
		// Upper-casing makes a probed "pop3" or "imap" match the combo items "POP3" and "IMAP".
		mailAccountIncomingType.setSelectedItem(emailSettings.incomingProtocol.toUpperCase());
		mailIncomingSocketType.setText(emailSettings.incomingSocketType);
		mailOutgoingSocketType.setText(emailSettings.outgoingSocketType);
		mailIncomingPort.setText(emailSettings.incomingPort);
		mailOutgoingPort.setText(emailSettings.outgoingPort);
		// A probed user-name pattern containing EMAILADDRESS means the full address is the login;
		// any other pattern gives just the part before '@', for example "joe".
		if (emailSettings.outgoingUserName.matches(".*EMAILADDRESS.*")) {
			mailUserName.setText(emailAddress);
		} else {
			mailUserName.setText(ss[0]);
		}

		p2a.setVisible(true);
		boolean probe;

		// Logs in with the probed settings. Only a successful test saves the account, through
		// addMailAccount, which rereads the form just filled in.
		probe = MailUtilities.probeEmailAccount(emailSettings, emailAddress, emailPassword);
		if (probe == false) {
			showPromptMessage(PropNames.getS("bt_failed_to_connect"));
		} else
			this.addMailAccount();
	}

	/**
	 * Returns the panel to its first-shown state: empty form, details hidden, only the configure
	 * button among the action buttons visible, and a reloaded list.
	 */
	public void resetData() {
		p2a.setVisible(false);
		mailAccountEmail.setText("");
		mailAccountPassword.setText("");
		mailSettingsList.refreshTheList("");
		mailAccountIncoming.setText("");
		mailAccountOutgoing.setText("");
		mailIncomingSocketType.setText("");
		mailOutgoingSocketType.setText("");
		mailIncomingPort.setText("");
		mailUserName.setText("");
		mailOutgoingPort.setText("");
		configureMailAccount.setVisible(true);
		addMailAccount.setVisible(false);
		removeMailAccount.setVisible(false);
		renameMailAccount.setVisible(false);
	}

	/**
	 * Inserts only when the lookup by address makes selectSet return false, so a known address is
	 * not inserted twice. An empty address does nothing, and the Mailer is notified even when no
	 * row is added.
	 */
	protected void addMailAccount() {
		setMailAccountDetails();
		if (mailAccountName.length() == 0)
			return;
		String query = "SELECT * FROM EmailAccount WHERE Email='" + escapeSql(mailAccountName) + "'";
		useDB.getInstance(Utils.dbName);
		Vector vAccount = new Vector();
		boolean isInDB = useDB.selectSet(query, vAccount);
		if (!isInDB) {
			int keepEmailOnServerVal = 0;
			if (keepEmailOnServerName)
				keepEmailOnServerVal = 1;

			// A positional INSERT: the values must follow the table's column order, starting with
			// the literal 1 and then the same fields the UPDATE sets.
			query = "INSERT INTO EmailAccount VALUES (1, '"
					+ escapeSql(mailAccountName)
					+ "' "
					+ ", '"
					+ escapeSql(mailAccountPasswordName)
					+ "' "
					+ ", '"
					+ escapeSql(mailAccountIncomingTypeName)
					+ "' "
					+ ", '"
					+ escapeSql(mailAccountIncomingName)
					+ "' "
					+ ", "
					+ mailIncomingPortName
					+ " "
					+ ", '"
					+ escapeSql(mailIncomingSocketTypeName)
					+ "' "
					+ ", '"
					+ escapeSql(mailIncomingUserAuthName)
					+ "' "
					+ ", '"
					+ "plain"
					+ "' "
					+ ", '"
					+ "smtp"
					+ "' "
					+ ", '"
					+ escapeSql(mailAccountOutgoingName)
					+ "' "
					+ ", "
					+ mailOutgoingPortName
					+ " "
					+ ", '"
					+ escapeSql(mailOutgoingSocketTypeName)
					+ "' "
					+ ", '"
					+ escapeSql(mailOutgoingUserAuthName)
					+ "' "
					+ ", '"
					+ "plain"
					+ "' "
					+ ", "
					+ keepEmailOnServerVal
					+ " "
					+ ") ";

			useDB.getInstance();
			useDB.updateUnique(query, new Hashtable());
			mailSettingsList.refreshTheList("");
		}
		updateMailer();
	}

	/**
	 * Returns true only when the confirm dialog's answer equals JOptionPane.YES_OPTION.
	 */
	protected boolean showPrompt(String in) {
		if (AOptionPane.showConfirmDialog(this, PropNames.getS("bt_delete_question")) == JOptionPane.YES_OPTION)
			return true;
		return false;
	}

	/**
	 * Shows the text through AOptionPane.
	 */
	protected void showPromptMessage(String in) {
		AOptionPane.showMessageDialog(in);
	}

}
