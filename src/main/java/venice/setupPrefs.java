/*
 * Builds a non-modal preferences dialog whose tabs edit company details, users, warehouses, mail
 * accounts, accounting, invoicing, POS, images and custom data. OK pushes the edited values into
 * the shared posPropUtils instance and the settings store, then persists them. The warehouse, user
 * and mail-account tabs share one pattern: a list component passes a '#'-separated row to
 * runChildCommand, which fills the entry fields and records the selected key in an ...Old field;
 * the add, modify and delete handlers then build SQL from those fields, run it through useDB and
 * refresh the list. Mail accounts can also be probed from the address's domain and checked by a
 * login before they are inserted. License state is fetched on a background thread at construction
 * and on request, and stored under the LICENSE setting.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;

import venice.comms.EmailSettings;
import venice.comms.MailUtilities;
import venice.comms.ProbeMailServer;
import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JFieldBtPanel;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.LicenseAdmin;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.SetupCreateTbsPane;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.browserControl;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.utils.setup.AccessPermissoinsSetupPane;
import venice.utils.setup.SetupAccountingPane;
import venice.utils.setup.SetupEmailPane;
import venice.utils.setup.SetupInvoicePane;
import venice.utils.setup.SetupServerConnectionPane;
import venice.utils.setup.setupCommPrefs;
import venice.utils.setup.setupStockTabs;
import venice.view.AInitDialog;
import venice.view.AOptionPane;
import venice.view.ATranslateDialog;
import venice.view.accounting.accountInfoListFrame;
import venice.view.accounting.accountList;
import venice.view.accounting.archive.AccountInfoArchiveTableModel;
import venice.view.accounting.taxList;
import venice.view.accounting.taxListFrame;
import venice.view.catalogue.catalogueList;
import venice.view.configureAttr;
import venice.view.pos.PosSetupPane;
import venice.view.pos.SetupPosAdminPane;
import venice.view.mailSettings.mailSettingsList;
import venice.view.mailSettings.mailSettingsTableModel;
import venice.view.organizer.FilePanelB;
import venice.view.user.userList;
import venice.view.warehouse.warehouseList;

/**
 * The embedded list components receive this dialog in their constructors, and runChildCommand is
 * the method that takes a selected row back from them. Most widget fields stay null until the
 * build method that creates them has run, so handlers depend on init having built their tab.
 */
public class setupPrefs extends JDialog  implements  JParentPanel{

	public static int completeType=0;
	
	protected JComboBox coutryCB; 

	
	protected JLabel jLabelCAN1;
	protected JLabel jLabelCAN2;
	protected JLabel jLabelCAN3;
	protected JLabel jLabelPrfAN1;
	protected JLabel jLabelPrfAN2;
	protected JLabel jLabelPrfAN3;
	protected JLabel jLabelSocAN1;
	protected JLabel jLabelSocAN2;
	protected JLabel jLabelSocAN3;

	protected JTextField myobNoField;
	protected JTextField myobField;
	protected JTextField pcodeField;
	protected JTextField stateField;
	protected JTextField countryField;
	protected JTextField retVenIdField;
	protected JTextField address2Field;
	protected JTextField address1Field;
	protected JTextField abnField;
	protected JTextField acnField;
	protected JTextField cmpNameField;
	protected JTextField titleField;
	protected JTextField contNameField;
	protected JTextField phoneField;
	protected JTextField faxField;
	protected JTextField emailField;
	protected JTextField title2Field;
	protected JTextField contName2Field;
	protected JTextField phone2Field;
	protected JTextField fax2Field;
	protected JTextField email2Field;
	protected JTextField dbField;
	protected JTextField popField;
	protected JTextField incDirField;
	protected JTextField outDirField;
	protected JTextField mailUserDirField;
	protected JTextField mailPasswordDirField;
	protected JTextField myobDirField;
	protected JTextArea posDirField;

	protected JTextField emailReturnField;

	/**
	 * Copies Utils.dbName once, when the dialog is constructed. Handlers that pass dbName use this
	 * copy, while the existence checks and static helpers read Utils.dbName directly each time.
	 */
	protected String dbName = Utils.dbName;

	//------------------------------------------------------------------------
	// WAREHOUSE
	//------------------------------------------------------------------------
	protected JList locationsList;
	protected userList usersList;
	protected JTextField locationEntry;
	protected String wName = new String();
	/**
	 * wNameOld is the warehouse name last picked in the list, set by runChildCommand. Rename and
	 * delete match on it in their WHERE clause, while wName holds the current entry text that a
	 * rename writes or an add inserts.
	 */
	protected String wNameOld = new String();

	//------------------------------------------------------------------------
	// mail account
	//------------------------------------------------------------------------
	protected String mailAccountName = new String();
	/**
	 * Name of the mail account last selected in the list. modifyMailAccount matches it in the
	 * WHERE clause so the address itself can be changed, and removeMailAccount deletes by it.
	 */
	protected String mailAccountNameOld = new String();
	protected String mailAccountPasswordName = new String();
	protected String mailAccountIncomingName = new String();
	protected String mailAccountOutgoingName = new String();
	protected String mailAccountIncomingTypeName = new String();
	protected String mailAccountOutgoingTypeName = new String();
	/**
	 * -1 is the value kept when the port text does not parse as an integer, and it is written into
	 * the SQL as is.
	 */
	protected int mailIncomingPortName = -1;
	protected int mailOutgoingPortName = -1;
	protected String mailUserNameName = new String();
	protected String mailIncomingSocketTypeName = new String();
	protected String mailIncomingUserAuthName = new String();
	protected String mailOutgoingSocketTypeName = new String();
	protected String mailOutgoingUserAuthName = new String();
	/**
	 * Starts true to match the keep-on-server checkbox, which is also selected when built; it is
	 * stored in the table as 1 or 0.
	 */
	boolean keepEmailOnServerName = true;

	protected JTextField userEntry;
	protected JTextField userPassEntry;
	protected JComboBox userCapacity;
	protected String wUserName = new String();
	/**
	 * User name last selected in the list. renameUser and removeUser key their SQL on it, so a row
	 * must be picked before either can act on an existing user.
	 */
	protected String wUserNameOld = new String();
	protected String wUserPassword = new String();
	protected String wUserCapacity = new String();

	//------------------------------------------------------------------------
	//ACCOUNT
	//------------------------------------------------------------------------
	protected JTextField accountEntry;
	protected JTextField accountPassEntry;
	protected JComboBox accountCapacity;
	protected accountList accountsList;

	protected String wAccountName = new String();
	protected String wAccountNameOld = new String();
	protected String wAccountPassword = new String();
	protected String wAccountCapacity = new String();

	/**
	 * Static and shared by every dialog instance. setupCapacityList clears and refills it, and its
	 * order fixes the role combo indices: 0 Administrator, 1 User, 2 ERP User, 3 Operator, 4
	 * Receptionist, 5 POS Sales.
	 */
	public static Vector capacityList = new Vector();
	protected warehouseList warehouseList;
	protected JTextField warehouseEntry;

	public mailSettingsList mailSettingsList;
	protected JTextField mailAccountEmail;
	protected JTextField mailAccountPassword;
	protected JTextField mailAccountIncoming;
	protected JTextField mailAccountOutgoing;
	protected JComboBox mailAccountIncomingType;
	protected JComboBox mailAccountOutgoingType;
	protected JTextField mailIncomingSocketType;
	protected JTextField mailOutgoingSocketType;
	protected JTextField mailIncomingPort;
	protected JTextField mailUserName;
	protected JTextField mailOutgoingPort;
	protected JCheckBox keepEmailOnServer;
	JTextField attr2Field;
	/**
	 * Singleton that holds the company and mail settings. The build methods read from it,
	 * companySettings and systemSettings write to it, and OKPressed calls storeProperties on it
	 * after all the setters have run.
	 */
	public static posPropUtils pUtils= posPropUtils.getInstance();


	//------------------------------------------------------------------------
	//END ACCOUNT
	//------------------------------------------------------------------------
    protected JDialog parentDialog;
	public helpPane helpPane;
	public AccessPermissoinsSetupPane accessPermissions;
	public SetupEmailPane mailSettings;
	public SetupServerConnectionPane setupServerConnectionPane;
	public SetupPosAdminPane admin;

    public JTabbedPane tabs;

	public PosSetupPane setupPosPane;  
	public SetupAccountingPane  setupAccountingPane ; 
	public SetupInvoicePane  setupInvoicePane;
	public JButton genPid;
	JPanel images; 
	/**
	 * Holds the server, port, socket and user-name rows of the mail account editor. It stays
	 * hidden until an account is configured or selected, so the form first shows only the address,
	 * the password and the keep option.
	 */
	protected JPanel p2a ;
    JButton addMailAccount ;
    JButton removeMailAccount ;
    JButton renameMailAccount ;
    JCheckBox passProtCB;

    JCheckBox isEncryptedCB;
    JCheckBox instantMessagingCB;

	/**
	 * After the tabs are built, a silent license refresh starts; with a null field no message
	 * dialogs appear and the extra request parameter is sent empty.
	 */
	public setupPrefs(JFrame f) {
		super(f, "Preferences", false);
		init();
		uploadLicense(null);
	}


	/**
	 * Order matters here: setupCapacityList must run before buildUserPanel because the role combo
	 * copies the list when it is built, and pack must come before centerDialog because centering
	 * uses the packed size. Tabs are added in a fixed order, which sets their indices in the
	 * tabbed pane. The admin pane gets the accounting archive box at its south edge.
	 */
	protected void init() {
		parentDialog = this;
		useDB.getInstance();
		useDB.insertInoNewSystem();
		setupCapacityList();

		JPanel container = new JPanel();
		container.setLayout(new BorderLayout());
		tabs = new JTabbedPane();
		helpPane = new helpPane();
		JScrollPane company = buildCompanyPanel();
		mailSettings = new SetupEmailPane();
		JPanel users = buildUserPanel();
		admin = new SetupPosAdminPane();
		admin.add(createAccountingArchivePane(), "South");
		setupServerConnectionPane = new SetupServerConnectionPane(this);
		setupPosPane = new PosSetupPane ();
		setupAccountingPane = new SetupAccountingPane (this);
		accessPermissions = new AccessPermissoinsSetupPane(this);
		SetupCreateTbsPane setupCreateTbsPane = new SetupCreateTbsPane(this);
		setupInvoicePane = new SetupInvoicePane(this);
		images= new setupImagePane(); 
		
		tabs.addTab(PropNames.getS("bt_help")+" ", helpPane);
		tabs.addTab(PropNames.getS("bt_company_details"), company);
		tabs.addTab(PropNames.getS("bt_communications")+" ", setupServerConnectionPane);
		tabs.addTab(PropNames.getS("bt_data_administration"), admin);
		tabs.addTab("Users", users);
		tabs.addTab(PropNames.getS("bt_access_permissions"), accessPermissions);
		tabs.addTab(PropNames.getS("bt_accounting"), setupAccountingPane);
		tabs.addTab(PropNames.getS("bt_invoice_settings"), setupInvoicePane);
		tabs.addTab(PropNames.getS("bt_data_pos_setup"), setupPosPane);
		tabs.addTab(PropNames.getS("bt_images"), images);
		tabs.addTab(PropNames.getS("bt_warehouses"), buildWLocationPanel());

		// The email tab stacks the account pane over the general email settings panel and scrolls
		// the pair as one unit.
		JPanel mailPanel= new JPanel (new BorderLayout());
		mailPanel.add(mailSettings, "Center");
		mailPanel.add(buildEmailSettingsPanel(), "South");
		tabs.addTab(PropNames.getS("bt_email_setting"), new JScrollPane(mailPanel));

		tabs.addTab(PropNames.getS("bt_configure_custm_data"), setupCreateTbsPane);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton cancel = new JButton(PropNames.getS("bt_cancel"));
		cancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CancelPressed();
				}
			});
		buttonPanel.add(cancel);

		JButton ok = new JButton(PropNames.getS("bt_OK"));
		ok.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OKPressed();
				}
			});
		buttonPanel.add(ok);
		// Making OK the default button means Enter in most fields triggers OKPressed and saves
		// everything.
		getRootPane().setDefaultButton(ok);
		container.add(tabs, "Center");
		container.add(buttonPanel, "South");

		getContentPane().add(container);
		pack();

		centerDialog();
	}

	/**
	 * Does nothing until the invoice pane exists; otherwise it reloads the pane's captions for the
	 * given language.
	 */
	public void resetInvoiceCaptions(String language) {
		if (setupInvoicePane != null)
			setupInvoicePane.loadTheData(language);
	}

	/**
	 * Only the chosen file's short name, not its path, is put on the label; cancelling the chooser
	 * leaves the label unchanged.
	 */
	void choseFile(JLabel lb) {
		JFileChooser chooser = new JFileChooser();
		int retval = chooser.showDialog(this, null);
		if (retval == JFileChooser.APPROVE_OPTION) {
			lb.setText(chooser.getSelectedFile().getName());
		}
	}

	/**
	 * Creates warehouseList and warehouseEntry, which setupLocationVal and the add, rename and
	 * delete handlers read. Those handlers therefore only work once this panel has been built.
	 */
	public JPanel buildWLocationPanel() {
		JPanel p = new JPanel (new BorderLayout());
		JPanel p1 = new JPanel (new VerticalFlowLayout());
		JPanel p2 = new JPanel (new GridLayout(3,0));
		warehouseList = new warehouseList(this);
	    warehouseEntry= new JTextField(10);
	    
		p1.add(new JLabel("                   "),null);
		p1.add(warehouseList,null);
		p2.add(new JLabel(PropNames.getS("bt_warehouse_name")),null);
		p2.add(warehouseEntry,null);
		p1.add(p2,null);
		
		p.add(p1,
				"Center");
		
		JPanel p3 = new JPanel ();
        JButton addWarehouse = new JButton(PropNames.getS("bt_warehouse_name"));
		addWarehouse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addWarehouse();
				}
			});
			
		JButton removeWarehouse = new JButton(PropNames.getS("bt_delete_warehouse"));
		removeWarehouse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeWarehouse();
				}
			});
			
		JButton renameWarehouse = new JButton(PropNames.getS("bt_modify"));
		renameWarehouse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					renameWarehouse();
				}
			});
		p3.add(addWarehouse,null);
		p3.add(renameWarehouse,null);
		p3.add(removeWarehouse,null);
		p.add(p3,"South");
		return p ;
	}


	/**
	 * Relies on buildMailSettingsPanel having created p2a and the three account buttons; called
	 * earlier, it would dereference null fields.
	 */
	void setEmailButtonsVisible(boolean visible) {
		p2a.setVisible(visible);
		addMailAccount.setVisible(visible);
		removeMailAccount.setVisible(visible);
		renameMailAccount.setVisible(visible);
	}


	/**
	 * Builds the mail account editor. The server detail rows in p2a and the add, modify and delete
	 * buttons start hidden, so only Configure is visible until it is pressed or a row is picked,
	 * which makes the remaining controls visible.
	 */
	public JPanel buildMailSettingsPanel() {
		JPanel p = new JPanel (new BorderLayout());
		JPanel p1 = new JPanel (new VerticalFlowLayout());
		JPanel p2 = new JPanel (new LabeledPairLayout());
		p2a = new JPanel (new GridLayout(12,0));

		mailSettingsList = new  venice.view.mailSettings.mailSettingsList(this);
		mailAccountEmail= new JTextField(10);
		// The password box is a JPasswordField held in a JTextField field, so getText returns its
		// content as a plain string for the SQL and the login probe.
		mailAccountPassword= new  JPasswordField(10);
		mailAccountIncoming= new JTextField(10);
		mailAccountOutgoing= new JTextField(10);

		mailIncomingSocketType= new JTextField(10);
		mailOutgoingSocketType= new JTextField(10);

		mailIncomingPort= new JTextField(10);
		mailOutgoingPort= new JTextField(10);

		mailUserName= new JTextField(10);

		keepEmailOnServer= new JCheckBox();
		keepEmailOnServer.setSelected(true);

		mailAccountIncomingType = new JComboBox();
		mailAccountIncomingType.addItem("POP3");
		mailAccountIncomingType.addItem("IMAP");

		mailAccountOutgoingType = new JComboBox();
		mailAccountOutgoingType.addItem("SMTP");
			
		p1.add(new JLabel("                   "),null);
		p1.add(mailSettingsList,null);
		p2.add(new JLabel(PropNames.getS("bt_email_address")),"label");
		p2.add(mailAccountEmail,"field");

		p2.add(new JLabel(PropNames.getS("bt_password")),"label");
		p2.add(mailAccountPassword,"field");

		p2.add(new JLabel(PropNames.getS("bt_keep_email")),"label");
		p2.add(keepEmailOnServer,"field");

		p2.add(new JLabel("                   "),"label");
		p2.add(new JLabel("                   "),"field");


		p2a.add(new JLabel(PropNames.getS("bt_incoming_server")),null);
		p2a.add(mailAccountIncoming,null);
		p2a.add(new JLabel(PropNames.getS("bt_incoming_server_type")),null);
		p2a.add(mailAccountIncomingType,null);
		p2a.add(new JLabel(PropNames.getS("bt_incoming_port")),null);
		p2a.add(mailIncomingPort,null);
		p2a.add(new JLabel(PropNames.getS("bt_incoming_socket")),null);
		p2a.add(mailIncomingSocketType,null);

		p2a.add(new JLabel(PropNames.getS("bt_outgoing_server")),null);
		p2a.add(mailAccountOutgoing,null);
		p2a.add(new JLabel(PropNames.getS("bt_outgoing_server_type")),null);
		p2a.add(mailAccountOutgoingType,null);

		p2a.add(new JLabel(PropNames.getS("bt_outgoing_port")),null);
		p2a.add(mailOutgoingPort,null);
		p2a.add(new JLabel(PropNames.getS("bt_outgoing_socket")),null);
		p2a.add(mailOutgoingSocketType,null);

		p2a.add(new JLabel(PropNames.getS("bt_user_name")),null);
		p2a.add(mailUserName,null);

		p1.add(p2, null);
		p1.add(p2a, null);

		p.add(p1,
				"Center");
		JPanel p3 = new JPanel ();
		 addMailAccount = new JButton(PropNames.getS("bt_add_accoint"));
		 removeMailAccount = new JButton(PropNames.getS("bt_delete_account"));
		 renameMailAccount = new JButton(PropNames.getS("bt_modify_account"));
		 setEmailButtonsVisible(false) ;

		JButton configureMailAccount = new JButton(PropNames.getS("bt_configure_account"));
		// The account buttons are shown after configureMailAccount returns, whether or not the
		// probe or the login succeeded, so the user can finish the setup by hand.
		configureMailAccount.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					configureMailAccount() ;
					setEmailButtonsVisible(true) ;
				}
			});

		addMailAccount.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addMailAccount() ;
				}
			});

		removeMailAccount.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeMailAccount() ;
				}
			});

		renameMailAccount.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					modifyMailAccount() ;
				}
			});
		p3.add(
			configureMailAccount,null);
		p3.add(addMailAccount,null);
		p3.add(renameMailAccount,null);
		p3.add(removeMailAccount,null);

		p.add(p3,"South");

		return p ;

	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	protected static String escapeSql(String value) {
		if (value == null) return null;
		return value.replace("'", "''");
	}

	//------------------------------------------------------------
	//STOCK LOCATION
	//------------------------------------------------------------
	protected void setupLocationVal() {
		// Copies the warehouse entry text into wName, the value the warehouse handlers insert or
		// rename to.
		wName = warehouseEntry.getText();
	}

	//------------------------------------------------------------
	//WAREHOUSE
	//------------------------------------------------------------
	protected void renameWarehouse() {
		// An empty entry makes this return without touching the table. Otherwise it rewrites every
		// row whose name equals wNameOld, so a row must have been selected first.
		setupLocationVal();
		if (wName == null
			|| wName.length() == 0
			|| wNameOld == null
			|| wName.length() == 0) {
			return;
		}
	
		String query =
			"UPDATE StockWLocation SET Warehouse_Name='"
				+ escapeSql(wName)
				+ "' "
				+ " WHERE Warehouse_Name='"
				+ escapeSql(wNameOld)
				+ "'";
		 useDB.getInstance (dbName) ;
		useDB.updateUnique(query, new Hashtable());
		warehouseList.refreshTheList("");
	}

	protected void removeWarehouse() {
		setupLocationVal();
		// An empty wNameOld means no list row has been picked since the dialog opened.
		if (wNameOld.length() == 0) {
			showPromptMessage("Please select the record to delete");
			return;
		}
		
		// Stops unless the user answers YES in the confirmation prompt.
		if (!showPrompt("Warehouse record")) return;

		String query =
			"DELETE FROM StockWLocation  WHERE Warehouse_Name='"
				+ escapeSql(wNameOld)
				+ "'";
		 useDB.getInstance (dbName) ;
		useDB.updateUnique(query, new Hashtable());
		warehouseList.refreshTheList("");
	}

	/**
	 * A name that already exists is silently ignored. A new row is inserted with the constant 1 in
	 * its first column, followed by the name.
	 */
	protected void addWarehouse() {
		setupLocationVal();
		if (wName.length() == 0) return;
		String query =
			"SELECT * FROM StockWLocation WHERE Warehouse_Name='"
				+ escapeSql(wName)
				+ "'";
		 useDB.getInstance (Utils.dbName) ;

		// The result of selectSet is taken to mean that a row with this name already exists.
		boolean isInDB = useDB.selectSet(query, new Vector());
		if (!isInDB) {
			query =
				"INSERT INTO StockWLocation VALUES (1, '"
					+ escapeSql(wName)
					+ "') ";
			 useDB.getInstance (dbName) ;
			useDB.updateUnique(query, new Hashtable());
			warehouseList.refreshTheList("");

		}
	}

	//------------------------------------------------------------
	//END WAREHOUSE
	//------------------------------------------------------------

	//------------------------------------------------------------
	//EMAIL ACCOUNT
	//------------------------------------------------------------
	protected void setMailAccountDetails() {
		// Takes a snapshot of the whole editor into the ...Name fields. One user-name box feeds
		// both the incoming and the outgoing auth columns, so the two always get the same value.
		mailAccountName = mailAccountEmail.getText();
		mailAccountPasswordName = mailAccountPassword.getText();
		mailAccountIncomingName = mailAccountIncoming.getText();
		
		mailAccountIncomingTypeName = (String ) mailAccountIncomingType.getSelectedItem();
		mailIncomingSocketTypeName = mailIncomingSocketType.getText();
		mailIncomingUserAuthName = mailUserName.getText();

		mailAccountOutgoingName = mailAccountOutgoing.getText();
		mailAccountOutgoingTypeName = (String ) mailAccountOutgoingType.getSelectedItem();
		mailOutgoingSocketTypeName = mailOutgoingSocketType.getText();
		mailOutgoingUserAuthName = mailUserName.getText();

		keepEmailOnServerName = keepEmailOnServer.isSelected();

		// Each port is reset to -1 before parsing, so a failed parse leaves -1 rather than the
		// previous account's port: "995" gives 995, while "" or "995a" gives -1.
		mailIncomingPortName = -1;
		try {	
			mailIncomingPortName=Integer.parseInt(mailIncomingPort.getText());
		} catch (Exception e) {

		}
		mailOutgoingPortName = -1;
		try {	
			mailOutgoingPortName=Integer.parseInt(mailOutgoingPort.getText());
		} catch (Exception e) {

		}
		
	}

	/**
	 * Makes the mailer singleton and its list frame reload their account type field after the
	 * EmailAccount table has changed.
	 */
	protected void updateMailer() {
		Mailer.getInstance().setAccoutTypeField() ;
		Mailer.getInstance().getMailListFrame().setAccoutTypeField();
	}

	/**
	 * Returns if the address box is empty. The UPDATE rewrites every column of the row keyed by
	 * mailAccountNameOld, and the authentication columns and the outgoing protocol are always
	 * written as plain and smtp, whatever the combos show.
	 */
	protected void modifyMailAccount() {
		setMailAccountDetails();
		if (mailAccountName == null
			|| mailAccountName.length() == 0
			|| mailAccountNameOld == null
			|| mailAccountName.length() == 0) {
			return;
		}
	
		// The checkbox becomes 1 or 0; runChildCommand later compares the stored value with "1" to
		// restore it.
		int keepEmailOnServerVal = 0;
		if (keepEmailOnServerName)keepEmailOnServerVal=1;
		// The Password column is written as a double-quoted identifier, while the other column
		// names are bare.
		String query =
			"UPDATE EmailAccount SET "
				+ "Email='"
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

				+ " WHERE Email='"
        		+ escapeSql(mailAccountNameOld)
				+ "'";

		 useDB.getInstance (dbName) ;
		useDB.updateUnique(query, new Hashtable());
		mailSettingsList.refreshTheList("");
		updateMailer() ;
	}

	/**
	 * After the delete it clears the editor and refreshes the mailer, so no field still shows the
	 * removed account.
	 */
	protected void removeMailAccount() {
		setMailAccountDetails();
		if (mailAccountNameOld.length() == 0) {
			showPromptMessage("Please select the record to delete");
			return;
		}
		if (!showPrompt("MailAccount record")) return;

		String query =
			"DELETE FROM EmailAccount  WHERE Email='"
				+ escapeSql(mailAccountNameOld)
				+ "'";
		 useDB.getInstance (dbName) ;
		useDB.updateUnique(query, new Hashtable());
		mailSettingsList.refreshTheList("");
		clearMailAccount();
		updateMailer() ;
	}

	/**
	 * Returns the editor to an empty POP3 account. The keep-on-server checkbox is left as it was.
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

	/**
	 * Works in stages: require an address and a password, take the domain after the '@', probe
	 * that domain for server settings, fill the form, try a real login, and only insert the
	 * account through addMailAccount if the login succeeds.
	 */
	protected void configureMailAccount() {
		String emailAddress = mailAccountEmail.getText() ;
		String emailPassword = mailAccountPassword.getText() ;
			
		if (emailAddress == null
			|| emailAddress.length() == 0
			|| emailPassword == null
			|| emailPassword.length() == 0) {
			showPromptMessage("Please insert your email address\n and password") ;
			return;
		}

		String ss[] = emailAddress.split("@");
		if (ss.length < 2) {
			showPromptMessage("Please insert your email address\n and password") ;
			return;
		}
		String domain = ss[1];
		EmailSettings emailSettings;
		ProbeMailServer pms = new ProbeMailServer();
		emailSettings = pms.probeMailServer(domain) ;
				
		// With no settings found, the server fields are cleared, the user name defaults to the
		// full address, and the method stops before any login attempt or insert.
		if (emailSettings == null) {
			showPromptMessage("The system can't automatically configure your account\n"
			+"You can try to do it manually\n"
			+"Save and try account with default settings or\n"
			+"consult your ISP to get the necessay information") ;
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
		// The protocol is upper-cased to match the combo items POP3 and IMAP; a value that is
		// neither leaves the non-editable combo's selection unchanged.
		mailAccountIncomingType.setSelectedItem(emailSettings.incomingProtocol.toUpperCase());
		mailIncomingSocketType.setText(emailSettings.incomingSocketType);
		mailOutgoingSocketType.setText(emailSettings.outgoingSocketType);
		mailIncomingPort.setText(emailSettings.incomingPort);
		mailOutgoingPort.setText(emailSettings.outgoingPort);

		if (emailSettings.outgoingUserName.matches(".*EMAILADDRESS.*"))
			mailUserName.setText(emailAddress);
		else 
		mailUserName.setText(ss[0]);
		
		p2a.setVisible(true) ;

		// The login is tried with the probed settings and the typed credentials. On failure the
		// filled-in fields stay, so the user can correct them; on success addMailAccount re-reads
		// the same fields and stores them.
		boolean mailChecked = 
				MailUtilities.probeEmailAccount(emailSettings, emailAddress, emailPassword);
		
		if (!mailChecked) {
			showPromptMessage("Failed to connect\n"
			+"Your email address or password is wrong\n"
			+"Please check and try again") ;
			return;
			
		}

		addMailAccount();
			
	}

	/**
	 * An empty address returns at once. An existing address is not inserted again, but
	 * updateMailer still runs in both cases.
	 */
	protected void addMailAccount() {
		setMailAccountDetails();
		if (mailAccountName.length() == 0) return;
		String query =
			"SELECT * FROM EmailAccount WHERE Email='"
				+ escapeSql(mailAccountName)
				+ "'";
		 useDB.getInstance (Utils.dbName) ;
		boolean isInDB = useDB.selectSet(query, new Vector());
		if (!isInDB) {
			int keepEmailOnServerVal = 0;
			if (keepEmailOnServerName)keepEmailOnServerVal=1;
			// Positional insert of 16 values that must follow the table's column order: constant
			// 1, address, password, incoming protocol, server, port, socket type, user, plain,
			// smtp, outgoing server, port, socket type, user, plain, and the keep flag.
			query =
				"INSERT INTO EmailAccount VALUES (1, '"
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

			 useDB.getInstance (dbName) ;
			useDB.updateUnique(query, new Hashtable());
			mailSettingsList.refreshTheList("");

		}
		updateMailer() ;
	}

	//------------------------------------------------------------
	//END EMAIL ACCOUNT
	//------------------------------------------------------------


	protected void setupCapacityList() {
		capacityList.clear();
		capacityList.add("Administrator");
		capacityList.add("User");
		capacityList.add("ERP User");
		capacityList.add("Operator");
		capacityList.add("Receptionist");
		capacityList.add("POS Sales");
	}

	/**
	 * The password-protected-login box starts checked when the stored flag equals "1". It sits on
	 * this Users tab but is saved by systemSettings on OK.
	 */
	public JPanel buildUserPanel() {
		JPanel p = new JPanel (new BorderLayout());
		JPanel p1 = new JPanel (new VerticalFlowLayout());
		JPanel p2 = new JPanel (new GridLayout(3,0));
		usersList = new venice.view.user.userList(this);
		userEntry= new JTextField(10);
		userPassEntry= new JTextField(10);
		userCapacity = new JComboBox();
		// Copies the roles into the combo in list order, so combo index i is capacityList element
		// i.
		for (int i=0;capacityList.size()>i;i++)
			userCapacity.addItem(capacityList.elementAt(i));

		p1.add(new JLabel("                   "),null);
		passProtCB = new JCheckBox("Password Protected Login");
		passProtCB.setSelected(pUtils.getDetPassProtected().equals("1"));
		p1.add( passProtCB,null);
		p1.add(new JLabel("                   "),null);
		p1.add(new JLabel("Users"),null);
		p1.add(usersList,null);
		p2.add(new JLabel("User"),null);
		p2.add(userEntry,null);
		p2.add(new JLabel("Password"),null);
		p2.add(userPassEntry,null);
		p2.add(new JLabel("Role"),null);
		p2.add(userCapacity,null);
		p1.add(p2,null);
		
		p.add(p1,
				"Center");
		JPanel p3 = new JPanel ();
        JButton addUser = new JButton("Add User");
		addUser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addUser();
				}
			});
			
		JButton removeUser = new JButton("Delete User");
		removeUser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeUser();
				}
			});
			
		JButton renameUser = new JButton("Modify");
		renameUser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					renameUser();
				}
			});
		p3.add(addUser,null);
		p3.add(renameUser,null);
		p3.add(removeUser,null);
		p.add(p3,"South");
		return p ;
	}


	Vector cbX = new Vector();
	/**
	 * Wraps a stock tab set labelled Catalogue and Inventory in a plain border-layout panel.
	 */
	public JPanel buildCataloguePanel() {
		JPanel p = new JPanel (new BorderLayout());
		setupStockTabs p3 = new setupStockTabs("Catalogue","Inventory");
		p.add(p3,"Center");
		return p ;
	}

	/**
	 * Wraps the customer tab set in a border-layout panel, the same way as buildCataloguePanel.
	 */
	public JPanel buildClientPanel() {
		JPanel p = new JPanel (new BorderLayout());
		venice.utils.setup.setupCustTabs p3 = new venice.utils.setup.setupCustTabs("Client","Customer / Supplier");
		p.add(p3,"Center");
		return p ;
	}


	/**
	 * Date field shared by the archive box built below and runAccountingArchive, which reads the
	 * chosen cut-off date from it.
	 */
	DateChooserField accountingArchive = new DateChooserField();
	JPanel createAccountingArchivePane() {
		JPanel p2b0= new JPanel(new BorderLayout());
		JPanel p2bs0= new JPanel();
		p2b0.setBorder(new TitledBorder(" "+PropNames.getS("bt_archive_accounting_data")+" "));
		p2b0.add(new JLabel("<HTML><CENTER>"+PropNames.getS("bt_accounting_data_deleted")+"</CENTER></HTML>"), "Center");
		JButton bt0= new JButton("Archive");
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runAccountingArchive() ;

			}
		});
		p2bs0.add(accountingArchive, null);
		p2bs0.add(new JLabel("             "), null);
		p2bs0.add(bt0, null);
		
		p2b0.add(p2bs0, "South");
		return p2b0 ;
	}

	/**
	 * Without a chosen date, today is used as the cut-off. Nothing is archived unless the user
	 * confirms, and the message lists what the archive deletes and keeps.
	 */
	void runAccountingArchive() {
		Date date= accountingArchive.getDate();
		if (date == null) 
			date = new Date();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = df.format(date);
		if (AOptionPane.showConfirmDialog(
			this,
			"The accounting data older than \n"
			+dateStr
			+" \n will be archived: \n "
			+" the transactions, journals and all related data will be deleted\n"
			+" only the account balance data will be kept\n"
			+"Are you certain, \n you want to archive the data \n") != AOptionPane.YES_OPTION)

			return;

		AccountInfoArchiveTableModel.archiveTheData(date, true) ;
	}

	/**
	 * Deletes the whole catalogue through catalogueList, but only after a YES confirmation.
	 */
	void deleteCatalogueAllBts() {
		if (AOptionPane.showConfirmDialog(
			this,
			"All the data in the Catalogue \n will be deleted\n"
			+"Are you certain, \n you want to delete all the data \n") != AOptionPane.YES_OPTION)

			return;

		catalogueList.deleteTheCatalogue() ;

	}

	/**
	 * Opens a fresh catalogue setup help frame on each call.
	 */
	void heplBts() {
		helpFrame helpFrame1 = new helpFrame("HelpFiles/catalogueSetup.html") ;
		helpFrame1.setVisible(true) ;
	}


	/**
	 * in is split on '#' and name picks the tab it belongs to. A User row must carry at least
	 * three parts, name, password and role, in that order.
	 */
	public void runChildCommand(String in, String name) {

		String inS[] = in.split("#");

		if (name.equals("User") ) {
			userEntry.setText(inS[0]);
			userPassEntry.setText(inS[1]);
			String capacity = inS[2];
			wUserNameOld = inS[0];

			// The else branch selects the last role on every mismatch, and a later match overrides
			// it. For "Operator", indices 0 to 2 set 5, then index 3 matches and selects 3; a role
			// not in the list, such as "Manager", ends on 5, POS Sales.
			for (int i=0;capacityList.size()>i;i++) {
				if (capacity.equals((String)capacityList.elementAt(i))) {
					userCapacity.setSelectedIndex(i);
					break;
				} else {
					int k = capacityList.size()-1;
					userCapacity.setSelectedIndex(k);
				}
			}
		}
		if (name.equals("Warehouse") ) {
			warehouseEntry.setText(inS[0]);
			wNameOld = inS[0];
		}

		// Only the address comes from the row. The remaining account details are looked up by
		// address in the table model, and the stored ports are read as strings straight into the
		// text fields.
		if (name.equals("EmailAccount") ) {
			p2a.setVisible(true) ;
			mailAccountEmail.setText(inS[0]);
			mailAccountNameOld = inS[0];
			Hashtable email = mailSettingsTableModel.getEmailAccountDeatils(mailAccountNameOld);
			mailAccountPassword.setText((String)email.get("Password"));
			if (email.get("KeepEmailOnServer").equals("1"))
				keepEmailOnServer.setSelected(true);
			else 
				keepEmailOnServer.setSelected(false);
			mailAccountIncomingType.setSelectedItem((String)email.get("IncomingServerProtocol"));
			mailAccountIncoming.setText((String)email.get("IncomingServerName"));
			mailAccountOutgoing.setText((String)email.get("OutgoingServerName"));
			mailIncomingSocketType.setText((String)email.get("IncomingSocketType"));
			mailOutgoingSocketType.setText((String)email.get("OutgoingSocketType"));
			mailIncomingPort.setText((String)email.get("IncomingPort"));
			mailOutgoingPort.setText((String)email.get("OutgoingPort"));
			mailUserName.setText((String)email.get("OutgoingUserAuth"));
			setEmailButtonsVisible(true) ;
		}


	}

	//------------------------------------------------------------
	//USER
	//------------------------------------------------------------
	protected void setupUserVal() {
		// Copies the user editor into wUserName, wUserPassword and wUserCapacity for the user
		// handlers.
		wUserName = userEntry.getText();
		wUserPassword = userPassEntry.getText();
		wUserCapacity = (String)userCapacity.getSelectedItem() ;
	}

	
	/**
	 * Returns on an empty name. Otherwise it rewrites the name, password and role of every row
	 * whose name equals wUserNameOld.
	 */
	protected void renameUser() {
		setupUserVal();
		if (wUserName == null
			|| wUserName.length() == 0
			|| wUserNameOld == null
			|| wUserName.length() == 0) {
			return;
		}
	
		String query =
			"UPDATE OrdUser SET "
				+ "Name='"
				+ escapeSql(wUserName)
				+ "',  "
				+ "Passwd='"
				+ escapeSql(wUserPassword) 
				+ "', "
				+ "Capacity='"
				+ escapeSql(wUserCapacity) 
				+ "' "
				+ " WHERE Name='"
				+ escapeSql(wUserNameOld)
				+ "'";
		 useDB.getInstance (dbName) ;
		useDB.updateUnique(query, new Hashtable());
		usersList.refreshTheList("");
	}

	/**
	 * An empty wUserNameOld means no user has been picked; otherwise it deletes after confirmation
	 * and refreshes the list.
	 */
	protected void removeUser() {
		setupUserVal();
		if (wUserNameOld.length() == 0) {
			showPromptMessage("Please select the record to delete");
			return;
		}
		
		if (!showPrompt("User")) return;

		String query =
			"DELETE FROM OrdUser  WHERE Name='"
				+ escapeSql(wUserNameOld)
				+ "'";
		 useDB.getInstance (dbName) ;
		useDB.updateUnique(query, new Hashtable());
		usersList.refreshTheList("");
	}
	/**
	 * Set by setupUser to the name and role of the last login that was checked.
	 */
	public static String userName= new String();
	public static String userCpacity= new String();

	/**
	 * Created the first time the mail help is requested and reused after that.
	 */
	helpFrame helpMailerFrame ;
	/**
	 * Checks a name and password pair against OrdUser. Name and Capacity start as empty strings,
	 * so when the query fills nothing, userName stays "" and the check returns false.
	 */
	static boolean setupUser(String name, String password) {


		Hashtable user = new Hashtable();
		user.put("Name", new String());
		user.put("Capacity", new String());
		       
		String query =
			"SELECT * FROM OrdUser  WHERE Name='"
				+ escapeSql(name)
				+ "' AND Passwd='"
				+ escapeSql(password)
				+ "'";
		
		useDB.getInstance (Utils.dbName) ;

		useDB.selectUnique(query, user);
		userName = (String)user.get("Name") ;
		userCpacity = (String)user.get("Capacity") ;
		if (userName.length() > 0) {
					return true;
		}
		
		return false;
	}

	/**
	 * Starts a name vector with "Administrator" and fills it from the OrdUser names.
	 */
	protected void populateUserList() {
		usersList.removeAll();
		Vector listData = new Vector();
		listData.add("Administrator");
		String query = "SELECT Name FROM OrdUser ";
		 useDB.getInstance (dbName) ;
		useDB.selectSet(query, listData);
		listData.add("Administrator");
	}

	/**
	 * Both the name and the password must be non-empty. An existing name is skipped, and a new
	 * user is stored as constant 1, name, password and the currently selected role.
	 */
	protected void addUser() {
		setupLocationVal();
		String wName = userEntry.getText();
		String wPassword = userPassEntry.getText();

		if (wName.length() == 0) return;
		if (wPassword.length() == 0) return;
		String query =
			"SELECT * FROM OrdUser WHERE Name='"
				+ escapeSql(wName)
				+ "'";
		
		 useDB.getInstance (Utils.dbName) ;

		
		boolean isInDB = useDB.selectSet(query, new Vector());
		if (!isInDB) {
			query =
				"INSERT INTO OrdUser VALUES (1, '"
				+ escapeSql(wName)
				+ "', '"
				+ escapeSql(wPassword)
				+ "', '"
				+ escapeSql((String)userCapacity.getSelectedItem())
				+ "') ";
			 useDB.getInstance (dbName) ;
			useDB.updateUnique(query, new Hashtable());
			usersList.refreshTheList("");

		}
	}




	/**
	 * Every field is loaded from pUtils or the settings store. Some of them, such as the mail
	 * server, POP server, mail user, mail password and in and out directory fields and the
	 * instant-messaging box, are built but not placed on this panel, yet systemSettings still
	 * writes them back, so their loaded values are saved again on OK.
	 */
	public JPanel buildEmailSettingsPanel() {
			
		JPanel p1 = new JPanel ();
		 p1.setLayout( new LabeledPairLayout());
			p1.add(new JLabel("             "),"label");	//empty

			p1.add(new JLabel("             "),"field");	//empty
			//Outgoing server	
			JLabel dbLabel = new JLabel(PropNames.getS("bt_mail_outgoing")+" : ",JLabel.RIGHT);
			dbField = new JTextField(20);
			dbField.setText(pUtils.getDetMailServer());

			// Incmoing server
			JLabel popLabel = new JLabel(PropNames.getS("bt_mail_incoming")+" : ",JLabel.RIGHT);
			popField = new JTextField(20);
			popField.setText(pUtils.getDetPopServer());

				// mail user name
			JLabel mailUserLabel = new JLabel(PropNames.getS("bt_mail_uer_name")+" : ",JLabel.RIGHT);
			mailUserDirField = new JTextField(20);
			mailUserDirField.setText(pUtils.getDetMailUser());


			// mail password name
			JLabel mailPasswordLabel = new JLabel(PropNames.getS("bt_mail_password")+" : ",JLabel.RIGHT);
			mailPasswordDirField = new JTextField(20);
			mailPasswordDirField.setText(pUtils.getDetMailPassword());

			//incoming email file directory
			JLabel incDirLabel = new JLabel(PropNames.getS("bt_mail_incoming_email")+" : ",JLabel.RIGHT);
			incDirField = new JTextField(20);

			incDirField.setText(pUtils.getDetInDir());

			JLabel outDirLabel = new JLabel(PropNames.getS("bt_mail_process_mail")+" : ",JLabel.RIGHT);
			outDirField = new JTextField(20);
			outDirField.setText(pUtils.getDetOutDir());

			JLabel isEncryptedLabel = new JLabel(PropNames.getS("bt_mail_instant_mail_processing")+" : ",JLabel.RIGHT);

			isEncryptedCB = new JCheckBox("");
			isEncryptedCB.setSelected(pUtils.getDetIsEncrypted().equals("1"));

			JLabel instantMessagingLabel = new JLabel(PropNames.getS("bt_mail_accept_instant_messages")+" : ",JLabel.RIGHT);

			instantMessagingCB = new JCheckBox("");
			instantMessagingCB.setSelected(pUtils.getDetAttr1().equals("1"));

			JLabel myobDirLabel = new JLabel(PropNames.getS("bt_www")+" : ",JLabel.RIGHT);
			myobDirField = new JTextField(20);
			myobDirField.setText(pUtils.getDetMYOBDir());

			JLabel posDirLabel = new JLabel(PropNames.getS("bt_mail_signature")+" : ",JLabel.RIGHT);
			posDirField = new JTextArea(5,20);
			posDirField.setText(pUtils.getDetPOSDir());

			// The return address lives in the configureAttr settings store rather than in pUtils,
			// and saveSettings writes it back.
			String returnAddressS = configureAttr.readSetting(MailUtilities.EMAIL_RETURN_ADDRESS);	
			JLabel emailReturnDirLabel = new JLabel(PropNames.getS("bt_return_address")+" : ",JLabel.RIGHT);
			emailReturnField = new JTextField(20);
			emailReturnField.setText(returnAddressS);

			//Mail template heading
			JLabel attr2Label =new JLabel(PropNames.getS("bt_mail_template_heading")+" : ",JLabel.RIGHT);
			attr2Field = new JTextField(20);
			attr2Field.setText(pUtils.getDetAttr2());
			
			p1.add(emailReturnDirLabel, "label");
			p1.add(emailReturnField, "field");
			p1.add(posDirLabel, "label");
			p1.add(posDirField, "field");

			p1.add(myobDirLabel, "label");
			p1.add(myobDirField, "field");

			p1.add(attr2Label, "label");
			p1.add(attr2Field, "field");

			p1.add(isEncryptedLabel, "label");
			p1.add(isEncryptedCB, "field");

			p1.add(new JLabel("   "), "label");
			p1.add(new JLabel("   "), "field");

		JPanel logoPanel = buildImageLogoPanel() ;
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(p1, "Center");
		dummy.add(logoPanel, "East");
	return dummy;
			
	}


	/**
	 * The drop target is keyed "EmailTemplate" and shown inside a white padded box under a titled
	 * border.
	 */
	public JPanel buildImageLogoPanel() {
		JPanel dummy0 = new JPanel(new BorderLayout());
		dummy0.setBorder(new EmptyBorder(5, 5, 5, 5));
		dummy0.setBackground(Color.WHITE);
		FilePanelB dummy = new FilePanelB(new Dimension(60, 100), "EmailTemplate");
		dummy.initImage("10000");
		dummy.setBorder(new EtchedBorder());
		dummy.setBackground(Color.WHITE);
		dummy.setPreferredSize(new Dimension(60, 100));
		dummy0.add(dummy, "Center");
		JPanel customPanel = new JPanel();
		
		customPanel.setBorder(new TitledBorder(PropNames.getS("bt_drop_email_template_image")));
		customPanel.add(dummy0) ;
		
		return customPanel;

	}



	/**
	 * Like the email template target but keyed "ReportImage" and given the company logo image; an
	 * empty centre panel keeps the box at the top of its area.
	 */
	public JPanel buildReportLogoPanel() {
		JPanel out= new JPanel(new BorderLayout());
		JPanel dummy0 = new JPanel(new BorderLayout());
		dummy0.setBorder(new EmptyBorder(5, 5, 5, 5));
		dummy0.setBackground(Color.WHITE);
		FilePanelB dummy = new FilePanelB(new Dimension(60, 100), "ReportImage",Utils.companyLogoImage);
		dummy.initImage("10001");
		dummy.setBorder(new EtchedBorder());
		dummy.setBackground(Color.WHITE);
		dummy.setPreferredSize(new Dimension(60, 60));
		dummy0.add(dummy, "Center");
		JPanel customPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		customPanel.setBorder(new TitledBorder(""));
		customPanel.add(new JLabel("   "+PropNames.getS("bt_drop_report_logo_image")+"   "));
		customPanel.add(dummy0) ;
		out.add(customPanel, "North");
		out.add(new JPanel(), "Center");
		
		return out;

	}


	/**
	 * Opens a separate communications preferences dialog owned by this one.
	 */
	public void setupCommsTypes() {
		setupCommPrefs setupCommPrefs1 =new setupCommPrefs(this) ;
		setupCommPrefs1.setVisible(true)  ;

	}


	/**
	 * Reuses one help frame, creating and placing it only on the first call, and brings it to the
	 * front each time.
	 */
	void helpMailerPressed() {
		if (helpMailerFrame == null) {
		helpMailerFrame = new helpFrame("HelpFiles/commsA.html") ;
			helpMailerFrame.setLocation(100,100);
			helpMailerFrame.setSize(600,500);
		}
		helpMailerFrame.setVisible(true) ;
		helpMailerFrame.requestFocus();
	}


	/**
	 * Index 0 is an empty choice. The combo is stored in coutryCB before setCountry runs, because
	 * setCountry reads that field.
	 */
	public JComboBox countryComboBox() {
		JComboBox out = new JComboBox();
		out.addItem("");
		out.addItem("Australia");
		coutryCB = out;
		setCountry();
		return out;
	}

	/**
	 * Selects index 1 only when the stored COUNTRY setting equals "Australia"; any other value
	 * leaves the empty entry selected.
	 */
	void setCountry() {
		if (coutryCB != null) {
			String country =configureAttr.readSetting("COUNTRY") ;
			if ("Australia".equals(country))
				coutryCB.setSelectedIndex(1);
		}
	}

	/**
	 * Writes the selected item straight to the settings store, so leaving the empty entry selected
	 * stores "".
	 */
	void saveCountry() {
		if (coutryCB != null) {
			String val = (String)coutryCB.getSelectedItem();
			configureAttr.writeSetting("COUNTRY", val) ;
		}
	}


	/**
	 * Each text field is filled from the matching pUtils getter, and companySettings writes it
	 * back with the matching setter. The report logo box and the system settings block are stacked
	 * below, and the whole column scrolls.
	 */
	public JScrollPane buildCompanyPanel() {


		JPanel out =  new JPanel(new BorderLayout());
		JPanel p = new JPanel ();
		p.setLayout( new LabeledPairLayout());
		JLabel cmpNameLabel = new JLabel();
		// Keeps the country combo in coutryCB so saveCountry can store its selection when OK is
		// pressed.
		coutryCB =  countryComboBox();
			//Company Name
		cmpNameLabel = new JLabel(PropNames.getS("bt_company_name")+" : ",JLabel.RIGHT);
		cmpNameField = new JTextField(20);
		cmpNameField.setText(pUtils.getDetCmpName());
		p.add(cmpNameLabel, "label");
		p.add(cmpNameField, "field");

		//ACN
		JLabel acnLabel = new JLabel(PropNames.getS("bt_company_id")+" : ",JLabel.RIGHT);
		acnField = new JTextField(20);
		acnField.setText(pUtils.getDetACN());
		p.add(acnLabel, "label");
		p.add(acnField, "field");

		//ABN
		JLabel abnLabel = new JLabel(PropNames.getS("bt_company_second_id")+" : ",JLabel.RIGHT);
		abnField = new JTextField(20);
		abnField.setText(pUtils.getDetABN());
		p.add(abnLabel, "label");
		p.add(abnField, "field");

		//ADDRESS 1
		JLabel address1Label = new JLabel(PropNames.getS("bt_address_1")+" : ",JLabel.RIGHT);
		address1Field = new JTextField(20);
		address1Field.setText(pUtils.getDetAddress1());
		p.add(address1Label, "label");
		p.add(address1Field, "field");

		//ADDRESS 2
		JLabel address2Label = new JLabel(PropNames.getS("bt_address_2")+" : ",JLabel.RIGHT);
		address2Field = new JTextField(20);
		address2Field.setText(pUtils.getDetAddress2());
		p.add(address2Label, "label");
		p.add(address2Field, "field");

		//STATE
		JLabel stateLabel = new JLabel(PropNames.getS("bt_sate")+" : ",JLabel.RIGHT);
		stateField = new JTextField(20);
		stateField.setText(pUtils.getDetState());
		p.add(stateLabel, "label");
		p.add(stateField, "field");

		//POSTCODE
		JLabel pcodeLabel = new JLabel(PropNames.getS("bt_postcode")+" : ",JLabel.RIGHT);
		pcodeField = new JTextField(20);
		pcodeField.setText(pUtils.getDetPostcode());
		p.add(pcodeLabel, "label");
		p.add(pcodeField, "field");

		//COUNTRY
		JLabel countryLabel = new JLabel(PropNames.getS("bt_country")+" : ",JLabel.RIGHT);
		countryField = new JTextField(20);
		countryField.setText(pUtils.getDetCountry());
		p.add(countryLabel, "label");
		p.add(countryField, "field");

		//Return Vendor Id
		JLabel retVenIdLabel = new JLabel(PropNames.getS("bt_vendor_id_name")+" : ",JLabel.RIGHT);
		retVenIdField = new JTextField(20);
		retVenIdField.setText(pUtils.getDetVenID());
		p.add(retVenIdLabel, "label");
		p.add(retVenIdField, "field");

		//Contact Name
		JLabel contNameLabel = new JLabel(PropNames.getS("bt_contact_name")+" : ",JLabel.RIGHT);
		contNameField = new JTextField(20);
		contNameField.setText(pUtils.getDetContName());
		p.add(contNameLabel, "label");
		p.add(contNameField, "field");
		
		//CONTACT PHONE
		JLabel phoneLabel = new JLabel(PropNames.getS("bt_contact_phone")+" : ",JLabel.RIGHT);
		phoneField = new JTextField(20);
		phoneField.setText(pUtils.getDetPhone());
		p.add(phoneLabel, "label");
		p.add(phoneField, "field");
		
		//CONTACT FAX
		JLabel faxLabel = new JLabel(PropNames.getS("bt_contact_fax")+" : ",JLabel.RIGHT);
		faxField= new JTextField(20);
		faxField.setText(pUtils.getDetFax());
		p.add(faxLabel, "label");
		p.add(faxField, "field");
		
		//CONTCT EMAIL
		JLabel emailLabel = new JLabel(PropNames.getS("bt_contact_email")+" : ",JLabel.RIGHT);
		emailField = new JTextField(20);
		emailField.setText(pUtils.getDetEMail());
		p.add(emailLabel, "label");
		p.add(emailField, "field");
		
		//Contact web site
		JLabel contName2Label = new JLabel(PropNames.getS("bt_contact_web_site")+" : ",JLabel.RIGHT);
		contName2Field = new JTextField(20);
		contName2Field.setText(pUtils.getDetCont2Name());
		p.add(contName2Label, "label");
		p.add(contName2Field, "field");
		
		//Header
		JLabel titleLabel = new JLabel(PropNames.getS("bt_contact_header")+" : ",JLabel.RIGHT);
		titleField = new JTextField(20);
		titleField.setText(pUtils.getDetTitle());
		p.add(titleLabel, "label");
		p.add(titleField, "field");
		
		//Footer
		JLabel title2Label = new JLabel(PropNames.getS("bt_contact_footer")+" : ",JLabel.RIGHT);
		title2Field = new JTextField(20);
		title2Field.setText(pUtils.getDet2Title());
		p.add(title2Label, "label");
		p.add(title2Field, "field");
		
		
		out.add(p, "North");

		out.add(buildReportLogoPanel(), "Center");
		
		out.add(buildSystemSettings(), "South");
      return new JScrollPane(out);
   }


   JLabel il = new JLabel();
	/**
	 * A width of 50 with a height of -1 makes getScaledInstance keep the image's aspect ratio.
	 */
	public JPanel buildGroupPanel() {

		JPanel out =  new JPanel(new BorderLayout());
		JPanel customPanel = new JPanel(new FlowLayout());
		customPanel.setBorder(new TitledBorder(""));
		
		JLabel il2 = new JLabel(PropNames.getS("bt_message_logo")+" ");
		String imageLocation = "images/thebusinessoft_b.gif";
			Image ii = Utils.getImageA(imageLocation,this).getScaledInstance(50,-1, Image.SCALE_DEFAULT );
		il.setPreferredSize (new Dimension(100, 120));
		if (ii != null) il.setIcon(new ImageIcon(ii));
		JPanel extBox = new JPanel(new VerticalFlowLayout());
		JButton jImageBt = new JButton(PropNames.getS("bt_message_logo"));
		jImageBt.setPreferredSize (new Dimension(150, 22));
		jImageBt.addActionListener(new ActionListener() {
	   	public void actionPerformed(ActionEvent e) {
				pictureBtPressed() ;
			}
		});
		customPanel.add(jImageBt) ;
			
		customPanel.add(new JLabel("                ")) ;
		customPanel.add(il);
		out.add(customPanel, "North");
		out.add(new JPanel(), "Center");

      return out ;
   }

	void pictureBtPressed() {
	}

	/**
	 * Pushes every company field into pUtils; saveCountry writes to the settings store at once,
	 * while the pUtils values only reach storage when OKPressed calls storeProperties.
	 */
	protected void companySettings() {
		saveCountry();
		pUtils.setDetCmpName(cmpNameField.getText());
		pUtils.setDetACN(acnField.getText());
		pUtils.setDetABN(abnField.getText());
		pUtils.setDetAddress1( address1Field.getText());
		pUtils.setDetAddress2( address2Field.getText());
		pUtils.setDetPostcode( pcodeField.getText());
		pUtils.setDetState( stateField.getText());
		pUtils.setDetCountry( countryField.getText());
		pUtils.setDetVenID( retVenIdField.getText());
		pUtils.setDetTitle( titleField.getText());
		pUtils.setDetContName( contNameField.getText());
		pUtils.setDetPhone( phoneField.getText());
		pUtils.setDetFax( faxField.getText());
		pUtils.setDetEMail( emailField.getText());
		pUtils.setDet2Title( title2Field.getText());
		pUtils.setDetCont2Name( contName2Field.getText());

	}



	/**
	 * Checkboxes are stored as "1" or "0", the same form the build methods compare with when
	 * loading. The server connection pane then saves its own values.
	 */
	protected void systemSettings() {
		pUtils.setDetPopServer( popField.getText());


		pUtils.setDetMailUser( mailUserDirField.getText());
		pUtils.setDetMailPassword( mailPasswordDirField.getText());
		
		pUtils.setDetIsEncrypted( isEncryptedCB.isSelected()?"1":"0");
		pUtils.setDetAttr1( instantMessagingCB.isSelected()?"1":"0");
		pUtils.setDetPassProtected( passProtCB.isSelected()?"1":"0");

		pUtils.setDetMailServer( dbField.getText());
		pUtils.setDetInDir( incDirField.getText());
		pUtils.setDetOutDir( outDirField.getText());
		pUtils.setDetMYOBDir( myobDirField.getText());
		pUtils.setDetPOSDir( posDirField.getText());
		pUtils.setDetAttr2( attr2Field.getText());
		setupServerConnectionPane.systemSettings() ;
	}

	/**
	 * For a 1280x800 screen and a 600x400 dialog, the halves are 640x400 and 300x200, giving x =
	 * 340 and y = 200, the top-left corner that centres the dialog.
	 */
	protected void centerDialog() {
		Dimension screenSize = getToolkit().getScreenSize();
		Dimension size = getSize();
		screenSize.height /= 2;
		screenSize.width /= 2;
		size.height /= 2;
		size.width /= 2;
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;
		setLocation(x, y);
	}


   /**
    * Hides the dialog and resets the mail pane; other tabs keep their edited text in memory, but
    * nothing reaches pUtils because no setters run on this path.
    */
   protected void CancelPressed() {
      setVisible(false);
	   mailSettings.resetData();
   }

   /**
    * Writes the settings-store values first, then fills pUtils from the company and system fields
    * and the accounting, invoice and permission panes, and only after that calls storeProperties,
    * so the stored properties include them. The number templates are refreshed last, once the new
    * values are in place.
    */
   protected void OKPressed() {
	   saveSettings();
      companySettings();
      systemSettings();

	  setupAccountingPane.saveTheData() ;
	  setupInvoicePane.saveTheData() ;
	  accessPermissions.saveTheData() ;
	  pUtils.storeProperties(); 
	   NumberUtils.setOrderNumberTemplate();
	   NumberUtils.setGLNumberTemplate();

	  setVisible(false);
		mailSettings.resetData();
   }


	/**
	 * Saves the return address and the server connection pane's settings to the settings store.
	 */
	void saveSettings() {
		 String val = emailReturnField.getText();
			configureAttr.writeSetting(MailUtilities.EMAIL_RETURN_ADDRESS, val) ;
			setupServerConnectionPane.saveSettings() ;
	}


	void genPIDPressed() {
			LicenseAdmin.saveCpuId(null) ;
	}

	/**
	 * Shared between buildSystemSettings, which places it, and the license thread, which rewrites
	 * its text when a license number arrives.
	 */
	JLabel licenseLabel = new JLabel();

	/**
	 * A non-empty LICENSE setting shows the license number. Otherwise the purchase box is shown
	 * with a trial message.
	 */
	public JPanel buildSystemSettings() {
		JPanel p2 = new JPanel(new VerticalFlowLayout());

		JPanel p2bs0= createSampleDataDeleteBox() ;
		JPanel purchLicense= purchaseLicenseBox() ;
		purchLicense.setBorder(new TitledBorder(" License  "));

		p2.add(p2bs0, null);
		String license= configureAttr.readSetting("LICENSE") ;
		if (license != null && license.length()>0) {
			String labelText = "<HTML><FONT COLOR='#0000FF'>APPLICATION LICENSE NUMBER: "+license+"</FONT></HTML>" ;
			licenseLabel.setText(labelText);
			p2.add(licenseLabel, null);
		} else {
			p2.add(purchLicense, null);
			// A negative count shows TRIAL PERIOD EXPIRED; 12 shows EXPIRES IN 12 DAYS, and 0
			// still shows EXPIRES IN 0 DAYS.
			int daysI= LicenseAdmin.daysOfTrail() ;
			
			String labelText = "";
			if(daysI < 0)
				labelText = "<HTML><FONT COLOR='#0000FF'>TRIAL PERIOD EXPIRED </FONT></HTML>";
			else
				labelText = "<HTML><FONT COLOR='#0000FF'>TRIAL PERIOD EXPIRES IN "+daysI+ " DAYS</FONT></HTML>";
			
			licenseLabel.setText(labelText);
			p2.add(licenseLabel, null);
		}
      return p2 ;
   }

 /**
  * Hands the stage string straight to pUtils; it is only persisted by a later storeProperties
  * call.
  */
 void setupOrderStages(String str) {
	 pUtils.setOrderStages(str) ;
 }
 void setupWrkOrderStages(String str) {
	 pUtils.setWrkOrderStages(str) ;
 }


	 /**
	  * Its button opens the account list frame owned by this dialog and passes this panel as the
	  * target for the chosen value.
	  */
	 class  JFieldBtPanelAcc extends JFieldBtPanel {
        
        protected void btPressed() {
			accountInfoListFrame clf =new accountInfoListFrame(parentDialog, "", this, 1) ;
			clf.setVisible(true);
      }
	}

	/**
	 * Same as the account variant, but opens the tax list frame.
	 */
	class  JFieldBtPanelTax extends JFieldBtPanel {
        
       protected void btPressed() {
			taxListFrame clf =new taxListFrame(parentDialog, "", this, 1) ;
			clf.setVisible(true);
		}
	}




	/**
	 * Its default action does nothing; callers pass a subclass that overrides runActionCommand to
	 * receive the selected radio title.
	 */
	class ActionListenerCommand {
		public void runActionCommand(String str){


		}
	}


	/**
	 * Hands the action command of the selected radio button, which is its title, to the command
	 * object when Set is pressed.
	 */
	class AListener implements ActionListener {
		ActionListenerCommand rac;
		ButtonGroup group;
		
		AListener(ActionListenerCommand rac, ButtonGroup group) {
			this.rac =rac ;
			this.group =group ;
		}

		public void actionPerformed(ActionEvent e) {
			String command = group.getSelection().getActionCommand();
			rac.runActionCommand(command) ;
		}
	}



	/**
	 * Every title becomes a radio button whose action command is the title itself, and the first
	 * one is preselected, so titles must not be empty and AListener always finds a selection.
	 */
	protected JPanel createRadioBox(String name,
			String label, String titles[], venice.setupPrefs.ActionListenerCommand rac) {
			int numButtons = titles.length;
			JRadioButton radioButtons[] = new JRadioButton[numButtons];
			ButtonGroup group = new ButtonGroup();
			for (int i = 0; i < numButtons; i++) {
				radioButtons[i] = new JRadioButton(titles[i]);
					radioButtons[i].setActionCommand(titles[i]);
				group.add(radioButtons[i]);
			}
			radioButtons[0].setSelected(true);
			JButton bt1 = new JButton("Set");
			bt1.addActionListener(new AListener(rac, group)) ;
			
			return createPane(name,label, radioButtons, bt1);
		} 

	/**
	 * Pairs a button that opens the sample-data reset dialog with one that opens the account
	 * translation dialog, both placed at 100,100.
	 */
	protected JPanel createSampleDataDeleteBox() {
		String titleS = PropNames.getS("bt_delete_all_sample");
		JButton bt1 = new JButton(titleS);
		bt1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					AInitDialog initDialog = new AInitDialog();
					initDialog.setLocation(100,100);
					initDialog.setVisible(true);
				}
			});

		String titleT = PropNames.getS("bt_translate_accounts_bt");
		JButton bt2 = new JButton(titleT);
		bt2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					ATranslateDialog initDialog = new ATranslateDialog();
					initDialog.setLocation(100,100);
					initDialog.setVisible(true);
				}
			});

				
		String borderTitle= " "+PropNames.getS("bt_delete_sample_data")+"  ";
		String label= PropNames.getS("bt_all_removed");
		return createPane2(borderTitle,label, bt1,bt2) ;

		} 


		/**
		 * Nothing is deleted unless the user confirms; the actual deletes are in the static
		 * deleteSampleDataS.
		 */
		public void  deleteSampleData() {
			if (AOptionPane .showConfirmDialog(
				this,
				"You are going to delete all Catalogue, Stock, Customer & Client data\n"
					+"Please confirm") != AOptionPane.YES_OPTION)

					return ;
				deleteSampleDataS() ;
			}

			/**
			 * Empties a fixed list of catalogue, stock, customer, accounting, order, organizer and
			 * payroll tables one statement at a time, then writes a system-reset audit record.
			 */
			public static void  deleteSampleDataS() {

			String  sql = "DELETE FROM StockItem";
			useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);

			sql = "DELETE FROM CatProduct";
			useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 
			sql = "DELETE FROM CatPrice";
			useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 
			sql = "DELETE FROM CatPackDim";
			useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatPriceDim";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatPackConf";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatTax";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatHazardInfo";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatOrderCountry";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatPalletConf";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatNextLowLevel";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatAllowCharges";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatDates";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);
			 sql = "DELETE FROM CatProductGroupX";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);


			sql = "DELETE FROM AssetDeppreciation";
			useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);

			sql = "DELETE FROM PaymentSchedule";
			useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);


			 sql = "DELETE FROM OrdClient";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrdCustomer";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrdCustomerAction";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrdCustomerNotes";
			 useDB.getInstance (Utils.dbName) ;
			useDB.updateUnique(sql, null);

			 // From this table on, the database instance is fetched without a name argument,
			 // unlike the deletes above.
			 sql = "DELETE FROM AccountInvestments ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM SCHEDULEDPAYMENT ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM TransactionInfo ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM AccTransactionX ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM TransactionAccInfoX ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM AccTransactionOrderX ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrdHeader ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrdHistory ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrderInventory ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM AccPaymentItem ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrganizerContacts ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM OrganizerSimpleNote ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM Employee ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM AccPayrollItem ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM AccPaymentHeader ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);

			 sql = "DELETE FROM AccountInfoArchive ";
			 useDB.getInstance() ;
			useDB.updateUnique(sql, null);


			// The audit record is stamped with the current date formatted by the shared
			// application date format.
			String titeS =PropNames.getS("bt_system_reset");
			SimpleDateFormat df = Utils.simpleDateFormat;
			String dateStr = df.format(new Date());
			AuditUtils.createAuditRecord("SYSTEM_ACTIVITY", dateStr, "PC_USER", titeS,titeS, titeS);


		}

		/**
		 * licenseType is fixed at 3, so the else branch builds the box: the label becomes a
		 * modules caption followed by the Projects and Payroll checkboxes. The text field is never
		 * added, and its text of spaces trims to "" when uploadLicense reads it.
		 */
		protected JPanel purchaseLicenseBox() {
			JTextField field= new JTextField ("                            ");
			JLabel label= new JLabel(" Android license Nu: ");
			Vector<Component> fields=null ;
			int licenseType= 3 ;
		if (licenseType== 2)  {
			fields= new Vector<Component>() ;
			fields.add(label) ;
			fields.add(field) ;

		} else {
			fields= new Vector<Component>() ;
			label.setText("   Include modules");
			fields.add(label) ;
			fields.add(purchLicensePrj) ;
			fields.add(purchLicensePrl) ;
			}
		
			JButton bt1 = new JButton("Purchase the license");
			bt1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String message= "Purchase the license using the PayPal;\nPress 'Upload license' button when transaction is completed";
						AOptionPane.showMessageDialog(setupPrefs.this, message);
						purchaseLicense() ;
					}
				});

			JButton bt2 = new JButton("Upload license");
			bt2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						uploadLicense(field) ;
					}
				});

			
			Vector<JButton> buttons = new Vector<JButton>() ;
			buttons.add(bt1) ;
			buttons.add(bt2) ;
			
			return createPane("", "", buttons, fields);
		}

		/**
		 * Reads the field on the calling thread, then requests a license for this machine's id on
		 * a new thread. With a non-null field, message dialogs report the result; with null, the
		 * same work runs without them. Any exception ends the thread silently.
		 */
		void uploadLicense(JTextField field) {
			String text= "";
			if (field != null) {
				text =field.getText();
				if (text == null) text = "";
			}
			final String android = text.trim();
			Thread newThread = new Thread() {
				public void run() {
					
					String attr= "LICENSE";
					SimpleDateFormat df = Utils.simpleDateFormat;
					String baseURLLicenseDownloadRequest= "http://www.vendor.example/scripts/pc_license_request_M.php";
					String id = LicenseAdmin.getCpuId();
						
					try {
					
						String messageStr =  baseURLLicenseDownloadRequest + "?id=" + id +"&android="+ android;
						URL url = new URL(messageStr );
						HttpURLConnection con = (HttpURLConnection)url.openConnection();
						String message= Utils.readStream(con.getInputStream());
						// Tags are stripped and the first space-separated token is kept, with
						// underscores turned into spaces: "<p>AB_12 x</p>" becomes "AB_12 x", then
						// "AB_12", then "AB 12".
						message= message.replaceAll("<[^>]*>","");
						message= message.trim();
						String timeStamp= "";
						String userId= "";
						String textS= "";
						String timeStamp1= "";
						String userId1= "";
						String textS1= "";
						// A non-empty reply stores the number under LICENSE and updates the label;
						// an empty reply stores "" under LICENSE, so the license is cleared.
						if (message != null && message.length()>0 ) {
							String messageS[]= message.split(" ");
							textS= messageS[0];

							textS=textS.trim();
							textS=textS.replaceAll("_", " ");

							String val= textS;
							String messageD= "Application license number: "+textS ;
							if (field != null)
								AOptionPane.showMessageDialog(  setupPrefs.this, messageD);

							configureAttr.writeSetting(attr, val) ;

							String labelText = "<HTML><FONT COLOR='#0000FF'>APPLICATION LICENSE NUMBER: "+textS+"</FONT></HTML>" ;
							licenseLabel.setText(labelText);


											} else {
							String messageD= "License not registered";
							if (field != null)
							AOptionPane.showMessageDialog(  setupPrefs.this, messageD);
							configureAttr.writeSetting(attr, "") ;

							
						}
		// Runs after either branch, so functionality is re-evaluated whether the license was
		// stored or cleared.
		LicenseAdmin.setFunctionality() ;


					} catch(Exception e) {
					}
				}
			};
			newThread.start();

			
		}




			/**
			 * Module checkboxes shared by the purchase box, which shows them, and purchaseLicense,
			 * which reads them.
			 */
			JCheckBox purchLicensePrj= new JCheckBox("Projects");
			JCheckBox purchLicensePrl= new JCheckBox("Payroll");

			/**
			 * Each selected module adds one letter: Projects adds "j" and Payroll adds "l", so
			 * both give "jl", sent as the md parameter. With none selected, the parameter is left
			 * off.
			 */
			void purchaseLicense() {
				boolean prj= purchLicensePrj.isSelected() ;
				boolean prl= purchLicensePrl.isSelected() ;
				String addOns= "" ;
				if(prj) addOns = addOns+"j" ;
				if(prl) addOns = addOns+"l" ;
				
			String id = LicenseAdmin.getCpuId();
			String url = "http://www.vendor.example/scripts/paymentM.php?id=" + id ;
			if (addOns.length()>0)  url = url + "&md=" + addOns ;
			System.out.println(url) ;
			 browserControl.displayURL(url);
		}

	/**
	 * Like the other createRadioBox, but the caller can pass its own array to keep references to
	 * the buttons and choose which index starts selected; the array must hold at least as many
	 * slots as titles, and selected must be a valid index.
	 */
	protected JPanel createRadioBox(String name,
			String label, String titles[], venice.setupPrefs.ActionListenerCommand rac, JRadioButton radioButtons[], int selected) {
			int numButtons = titles.length;
			if (radioButtons == null) 
				radioButtons = new JRadioButton[numButtons];
			
			ButtonGroup group = new ButtonGroup();
			for (int i = 0; i < numButtons; i++) {
				radioButtons[i] = new JRadioButton(titles[i]);
					radioButtons[i].setActionCommand(titles[i]);
				group.add(radioButtons[i]);
			}
			radioButtons[selected].setSelected(true);
			JButton bt1 = new JButton("Set");
			bt1.addActionListener(new AListener(rac,group)) ;
			
			return createPane(name,label, radioButtons, bt1);
		}



	/**
	 * Stacks the description label and the radio buttons vertically beside the lDescription label,
	 * with the button centred underneath.
	 */
	protected JPanel createPane(String description, String lDescription,
		JRadioButton[] radioButtons, JButton b1) {

		int numChoices = 0;
			if (radioButtons != null) numChoices = radioButtons.length;
		JPanel box = new JPanel();
		JPanel extBox = new JPanel(new GridLayout(0,2));
		JLabel label = new JLabel(description);
		box.setLayout(new BoxLayout(box,
									   BoxLayout.PAGE_AXIS));
		box.add(label);

		for (int i = 0; i < numChoices; i++) {
			box.add(radioButtons[i]);
		}

		JPanel pane= new JPanel(new BorderLayout());
		extBox.setAlignmentX(10.0f);
		extBox.add(new JLabel(lDescription),null);
		extBox.add(box,null);
		pane.add(extBox, "North");
		JPanel pan =  new JPanel();
		pan.add(b1,null);

		pane.add(pan, "South");
		return pane;
	}


	/**
	 * The label and first button go in a titled box on the left and the second button sits to its
	 * right.
	 */
	protected JPanel createPane2(String borderTitle,
		String lDescription, JButton b1, JButton b2) {

		JPanel left = new JPanel(new VerticalFlowLayout());
		JPanel right = new JPanel();

		JPanel extBox = new JPanel(new GridLayout(0,2));
		JPanel pane= new JPanel(new BorderLayout());
		pane.add(extBox, "North");
		
		JPanel pan =  new JPanel(new FlowLayout());
		
		left.add(new JLabel(lDescription),null);
		left.add(b1,null);
		left.setBorder(new TitledBorder(borderTitle));
       right.add(b2,null);
		pan.add(left,null);
		pan.add(right,null);

		pane.add(pan, "Center");
		return pane;
	}

	/**
	 * Buttons are added before the field components in one flow panel; a null field list adds only
	 * the buttons.
	 */
	protected JPanel createPane(String description, String lDescription,
		Vector<JButton> b1, Vector<Component> field) {

		JPanel pan =  new JPanel();
		for (JButton button: b1) pan.add(button,null);
		if (field != null) {
			for (Component cmp: field) pan.add(cmp,null);
			return pan;
		}

		return pan;
	}


	JTextField taxEntry= new JTextField(10);
	JTextField taxDescription= new JTextField(10);
	ANumericField taxRate= new ANumericField(10);
	JTextField taxType= new JTextField(10);


	/**
	 * The tax code field is recreated here, while description, rate and type reuse the instance
	 * fields. The three buttons call addTax, removeTax and renameTax.
	 */
	public JPanel buildTaxPanel() {
		JPanel p = new JPanel (new BorderLayout());
		JPanel p1 = new JPanel (new VerticalFlowLayout());
		JPanel p2 = new JPanel (new GridLayout(3,0));
		taxList taxList1 = new taxList(this);

		taxEntry= new JTextField(10);
		p1.add(new JLabel("                   "),null);
		p1.add(new JLabel("                   "),null);
		p1.add(new JLabel("Tax Codes"),null);
		p1.add(taxList1,null);
		p2.add(new JLabel("Tax Code"),null);
		p2.add(taxEntry,null);
		p2.add(new JLabel("Description"),null);
		p2.add(taxDescription,null);
		p2.add(new JLabel("Rate"),null);
		p2.add(taxRate,null);
		p2.add(new JLabel("Tax Type"),null);
		p2.add(taxType,null);
		p1.add(p2,null);
		
		p.add(p1,
				"Center");
		JPanel p3 = new JPanel ();
        JButton addTax = new JButton("Add Tax");
		addTax.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addTax();
				}
			});
			
		JButton removeTax = new JButton("Delete Tax");
		removeTax.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeTax();
				}
			});
			
		JButton renameTax = new JButton("Link Orders");
		renameTax.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					renameTax();
				}
			});
		p3.add(addTax,null);
		p3.add(renameTax,null);
		p3.add(removeTax,null);
		p.add(p3,"South");
		return p ;
	}

void addTax() {


}

void removeTax() {


}

void renameTax() {


}


	/**
	 * A null name becomes "record" in the question; true is returned only for a YES answer.
	 */
	protected boolean showPrompt(String in) {
		String str = in;
		if (str == null) str = "record";

		if (AOptionPane.showConfirmDialog(
			this,
			"Are you certain, \n you want to delete the "+str)
			== AOptionPane.YES_OPTION)

			return true;
		return false;
	}

	protected void showPromptMessage(String in) {
		AOptionPane.showMessageDialog(this, in) ;
	}

   /**
    * Stays null until buildEmailSettingsPanel has run.
    */
   public JTextField getPopField(){
      return popField;
   }
}
