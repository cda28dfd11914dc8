/*
 * Builds the POS setup screen as a Swing panel with four tabs: company and system setup,
 * communications, data administration and help. Initial values come from the shared posPropUtils
 * instance and from configureAttr settings, and the Save button writes them back the same way.
 * Changing the language rebuilds the main POS frame. The constructor builds the whole UI first and
 * then starts a background request for this machine's license number, which is stored under
 * LICENSE_POS and shown in licenseLabel. A static routine clears catalogue, customer and
 * accounting tables and records an audit entry.
 */
package venice.view.pos;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;
import kiwi.ui.NumericField;

import venice.comms.EmailSettings;
import venice.comms.MailUtilities;
import venice.comms.ProbeMailServer;
import venice.db.useDB;
import venice.helpFrame;
import venice.muranoDesktop;
import venice.utils.ANumericField;
import venice.utils.DropboxActivity;
import venice.utils.LabeledPairLayout;
import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.browserControl;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.AOptionPane;
import venice.view.ATranslateDialog;
import venice.view.accounting.archive.AccountInfoArchiveTableModel;
import venice.view.configureAttr;
import venice.view.mailSettings.mailSettingsList;

/**
 * Panel whose widgets are all created in init and its builder methods. Most fields therefore stay
 * null until the constructor has run.
 */
public class SetupPrefs extends JPanel {
    /**
     * Sales-tax rate entry built in taxPanel. On save its raw text is stored as the global
     * parameter named by SetupAccountingPane.taxNames[2].
     */
    NumericField deafaultSalesTax;
    
    /**
     * Display name of the default sales tax, stored under SetupAccountingPane.taxNames[0].
     */
    JTextField deafaultSalesTaxName;

    /**
     * When ticked, saveSalesTax stores "1" through setPriceExclGST, otherwise "0". Its initial
     * state comes from getPriceExclGSTB.
     */
    JCheckBox priceExcGST;

	public static int completeType = 0;
	/**
	 * Shows either the stored license number or the trial state. It is set by buildSystemSettings
	 * and later overwritten by the background thread in uploadLicense.
	 */
	JLabel licenseLabel = new JLabel();
	
	
	/**
	 * Both a connection combo item and the value kept in detAttr3. setInitialTypeCB compares the
	 * stored value with it to decide whether the inventory upload button is shown.
	 */
	public final static String DROPBOX = "Dropbox";
    /**
     * First connection combo item. Applying it through the connect button clears detAttr3 and
     * detAttr4.
     */
    public final static String NO_CONNECTION = "NO CONNECTION";
    
	 /**
	  * Its text changes to the reset wording when detAttr3 already holds a value at build time.
	  */
	 protected JLabel  attrAndroidConnectLB;	
	 protected JButton attrAndroidConnectB;
    
	 /**
	  * Shown only when the stored connection type is DROPBOX or a connect attempt succeeds on a
	  * POS install. It is hidden again when NO_CONNECTION is applied.
	  */
	 JButton                uploadInventoryB;
	
	/**
	 * Filled from PosUtils.getPrinterLis. The selected name is saved as the POS_PRINTER setting.
	 */
	JComboBox posPrintterCB;
	/**
	 * Top paper-feed choice, saved as POS_HEADER_FEED.
	 */
	JComboBox headerPaperShiftCB;
	
	/**
	 * Bottom paper-feed choice, saved as POS_FOOTER_FEED.
	 */
	JComboBox footerPaperShiftCB;

	// POS company.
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
	/**
	 * Like the other company fields here, it is filled from the matching pUtils getter when the
	 * panel is built. companySettings copies it back on Save.
	 */
	protected JTextField cmpNameField;
	protected JTextField titleField;
	protected JTextField contNameField;
	protected JTextField phoneField;
	protected JTextField faxField;
	protected JTextField emailField;
	// POS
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

	// License activity.
	protected JTextField accountEntry;
	protected JTextField accountPassEntry;
	protected JComboBox accountCapacity;

	public static Vector capacityList = new Vector();

	//mail accounts	 
	protected mailSettingsList mailSettingsList;
	
	protected JTextField mailAccountEmail;
	protected JTextField mailAccountPassword;

	Thread createGoogleAccount;

	// System.
	DateChooserField accountingArchive = new DateChooserField();
    /**
     * Holds NO_CONNECTION and DROPBOX. The connect button reads its selection at click time, not
     * at build time.
     */
    JComboBox connectTypeCB;
	
    /**
     * Single shared property store. Every company, tax and connection getter and setter in this
     * class goes through it, and nothing reaches disk until storeProperties is called.
     */
    public static posPropUtils pUtils = posPropUtils.getInstance();
	
	public HelpPane helpPane;
	public SetupPosAdminPane admin;
	/**
	 * Holds the four panes in the order init adds them.
	 */
	public JTabbedPane tabs;
	public JButton genPid;
	/**
	 * This initial combo is replaced by setLanguageCB before any panel uses it.
	 */
	JComboBox languageCB = new JComboBox();

	JCheckBox passProtCB;
	JCheckBox isEncryptedCB;
	
	JCheckBox attr5Field;

	Vector checkBoxes = new Vector();
	
	/**
	 * Builds the UI, then checks the license in the background. Passing null means the check shows
	 * no dialogs and only updates the stored setting and licenseLabel.
	 */
	public SetupPrefs() {
		init();
		uploadLicense(null);
	}

	protected void init() {
		this.setLayout(new BorderLayout());
		tabs = new JTabbedPane();
		
		// Must run before buildCompanyPanel, because that panel adds languageCB. Otherwise the
		// form would show the empty combo created by the field initializer.
		setLanguageCB();
		
		helpPane = new HelpPane();
		JPanel company = buildCompanyPanel(); // name of company, address etc
		JPanel communications = buildSysSettingsPanel();
		admin = new SetupPosAdminPane();

		tabs.addTab(PropNames.getS("bt_pos_system_setup"), company);
		tabs.addTab(PropNames.getS("bt_communications")+" ", communications);
		tabs.addTab(PropNames.getS("bt_data_administration"), admin);
		tabs.addTab(PropNames.getS("bt_help")+" ", helpPane);

		this.add(tabs, BorderLayout.CENTER);
	}

	/**
	 * Fills the five language names and selects the entry for the stored LANGUAGE code. Only then
	 * does it register the listener, so the initial selection does not trigger a language change
	 * and frame rebuild.
	 */
	void setLanguageCB() {
		languageCB = new JComboBox();
		languageCB.addItem("English");
		languageCB.addItem("Español");
		languageCB.addItem("Français"); // French
		languageCB.addItem("Deutsch"); 
		languageCB.addItem("Italiano"); // Italian
		
		String languageS = configureAttr.readSetting("LANGUAGE");

		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				changeLanguage();
			}
		};
		
		setLanguage(languageS);
		
		// Added after setLanguage on purpose: a listener present during the initial selection
		// would call changeLanguage at startup.
		languageCB.addItemListener(itemListener);
	}
	
	/**
	 * Maps the chosen name to a code and returns early if it equals the current
	 * PropNames.languageS. Otherwise it switches the language, stores LANGUAGE, shows a notice and
	 * replaces the POS frame. For example, with "EN" current and "Deutsch" chosen, the code "DE"
	 * differs, so languageS and LANGUAGE both become "DE". The early return also absorbs the
	 * second item event that a combo change fires (deselect then select), because by then
	 * languageS already matches.
	 */
	void changeLanguage() {
    	String selectedS = languageCB.getSelectedItem().toString();
    	String languageCode = languageCode(selectedS);

    	if(PropNames.languageS.equals(languageCode)) {
    		return;
    	}
    	
    	// Defaults to "EN", so "English" and any name not matched below end up as EN.
    	PropNames.languageS = "EN";
    	
    	if(selectedS.equals("Русский")) {
    		PropNames.languageS = "RU";
    		
    	} else if(selectedS.equals("Français")) {
    		PropNames.languageS = "FR";
    		
    	} else if(selectedS.equals("Deutsch")) {
    		PropNames.languageS = "DE";
    		
    	} else if(selectedS.equals("Español")) {
    		PropNames.languageS = "ES";
    		
    	} else if(selectedS.equals("Italiano")) {
    		PropNames.languageS = "IT";
    	}
    	
    	// Called before the restart message is fetched, so getS reads that text after the switch.
    	PropNames.reset();
    	
		configureAttr.writeSetting("LANGUAGE", PropNames.languageS);

    	String message = PropNames.getS("bt_system_restarted");
    	AOptionPane.showMessageDialog(message); 
    	
		// recreate the POS frame in the new language
		muranoDesktop.getInstance();
		// posMFrame is a static field. The getInstance calls around it do not use their return
		// value.
		PosMFrame posMFrame = (PosMFrame) muranoDesktop.posMFrame;
    	// The old frame is closed without ending the application, and then a new PosMFrame is
    	// built after the language switch and made visible.
    	posMFrame.disposeNoExit();
    	
		muranoDesktop.getInstance();
    	muranoDesktop.posMFrame = new PosMFrame();

		muranoDesktop.getInstance();
    	muranoDesktop.posMFrame.setVisible(true);
    	
	}
	
	/**
	 * Maps a stored language code to its combo display name. A null, empty or unknown code gives
	 * "English"; for example, "FR" selects "Français". A non-editable combo ignores a name that is
	 * not among its items, leaving the current selection.
	 */
	void setLanguage(String laguageTp) { // language code: RU, FR, DE, ES, IT
		String languageS = "English";
		
		if(laguageTp != null && laguageTp.length() > 0) {
			
			if(laguageTp.equals("RU")) {
				languageS =  "Русский";
			} else if(laguageTp.equals("FR")) {
				languageS = "Français";
			} else if(laguageTp.equals("DE")) {
				languageS = "Deutsch";
			} else if(laguageTp.equals("ES")) {
				languageS = "Español";
			} else if(laguageTp.equals("IT")) {
				languageS = "Italiano";
			}
		}
		
    	languageCB.setSelectedItem(languageS);
	}

	/**
	 * Reverse of setLanguage for the listed names. Any name not matched, including "English",
	 * yields "EN".
	 */
	String languageCode(String selectedS) {
		String out = "EN";
		if(selectedS.equals("English")) {
		out = "EN";
		} else if(selectedS.equals("Français")) {
		out = "FR";
		} else if(selectedS.equals("Deutsch")) {
		out = "DE";
		} else if(selectedS.equals("Español")) {
		out = "ES";
		} else if(selectedS.equals("Italiano")) {
		out = "IT";
		}
		return out;
	}
	
	/**
	 * Opens a file chooser with no custom approve text. Only on approval does it put the bare file
	 * name, without its directory, into the label; cancelling leaves the label untouched.
	 */
	void choseFile(JLabel label) {
		JFileChooser chooser = new JFileChooser();
		int retval = chooser.showDialog(this, null);
		if (retval == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getName();
			label.setText(path);
		}
	}

	protected void configureMailAccount() {
		String emailAddress = mailAccountEmail.getText();
		String emailPassword = mailAccountPassword.getText();

		if (emailAddress == null || emailAddress.length() == 0
				|| emailPassword == null || emailPassword.length() == 0) {
			showPromptMessage("Please insert your email address\n and password");
			return;
		}

		String[] parts = emailAddress.split("@");
		String domain = parts[1];

		ProbeMailServer pms = new ProbeMailServer();
		EmailSettings emailSettings = pms.probeMailServer(domain);

		if (!(MailUtilities.probeEmailAccount(emailSettings, emailAddress,
				emailPassword))) {
			showPromptMessage("Failed to connect\nYour email address or password is wrong\nPlease check and try again");
		}

		return;
	}

	/**
	 * A description sits in the centre. The date chooser and the Archive button sit at the bottom,
	 * and the button runs runAccountingArchive with the chosen date.
	 */
	JPanel createAccountingArchivePane() {
		JPanel archivePane = new JPanel(new BorderLayout());
		JPanel archiveButtons = new JPanel();

		archivePane.setBorder(new TitledBorder(" "
				+ PropNames.getS("bt_archive_accounting_data") + " "));
		archivePane
				.add(new JLabel(
						"<HTML><CENTER>"
								+ PropNames
										.getS("bt_accounting_data_deleted")
								+ "</CENTER></HTML>"),
						BorderLayout.CENTER);

		JButton archiveB = new JButton("Archive");

		archiveB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				runAccountingArchive();
			}
		});

		archiveButtons.add(accountingArchive, null);
		archiveButtons.add(new JLabel("             "), null);
		archiveButtons.add(archiveB, null);

		archivePane.add(archiveButtons, BorderLayout.SOUTH);

		return archivePane;

	}

	/**
	 * With no date picked it uses today. The cutoff is shown in the confirmation, and only YES
	 * goes on to archiveTheData with the date and true.
	 */
	void runAccountingArchive() {
		Date date = accountingArchive.getDate();
		if (date == null)
			date = new Date();

		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = df.format(date);

		int out = AOptionPane
				.showConfirmDialog(this,
						"The accounting data older than \n"
								+ dateStr
								+ " \n will be archived: \n "
								+ " the transactions, journals and all related data will be deleted\n"
								+ " only the account balance data will be kept\n"
								+ "Are you certain, \n you want to archive the data \n");

		if (out != JOptionPane.YES_OPTION)
			return;

		AccountInfoArchiveTableModel.archiveTheData(date, true);
		return;
	}

	/**
	 * Opens a new catalogue-setup help frame on every call, unlike helpMailerPressed, which reuses
	 * one.
	 */
	void heplBts() {
		helpFrame frame = new helpFrame("HelpFiles/catalogueSetup.html");
		frame.setVisible(true);
	}

	/**
	 * Builds the communications pane with the server connection settings.
	 * 
	 * @return The communications pane.
	 */
	public JPanel buildSysSettingsPanel() {
		uploadInventoryB =  new JButton();
		uploadInventoryB.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	uploadInventory();
		    }
		});    

        String uploadTitle = PropNames.getS("bt_upload_inventory_from_server");
        uploadInventoryB.setText(uploadTitle);

		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		panel.setLayout(new LabeledPairLayout());
		// LabeledPairLayout takes components in label/field pairs, so blank label pairs like this
		// add vertical spacing rows.
		panel.add(new JLabel("             "), "label"); 
		panel.add(new JLabel("             "), "field"); 
			
		attrAndroidConnectLB =   new JLabel(PropNames.getS("bt_configure_connection")+" : ", SwingConstants.RIGHT);
		
		attrAndroidConnectB = new JButton(" "+PropNames.getS("bt_android_connect")+" ");
		
		// A non-empty detAttr3 means a connection is already configured, so the label and button
		// switch to the reset wording.
		String googlAccount =posPropUtils.getInstance().getDetAttr3();
		
		if(googlAccount != null && googlAccount.length()>0){
			attrAndroidConnectLB.setText(PropNames.getS("bt_reset_connetion")+" : ");
			attrAndroidConnectB.setText(" "+ PropNames.getS("bt_android_reset")+" ");
		}
		
		attrAndroidConnectB.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent evt) {
				// connectTypeCB is assigned further down in this method, but before any click can
				// reach this listener.
				String type = (String)connectTypeCB.getSelectedItem();
				// NO_CONNECTION clears both stored connection attributes, persists them at once
				// and hides the upload button. Any other choice attempts a connection.
				if(type.equals(NO_CONNECTION)){
					pUtils.setDetAttr3("");
					pUtils.setDetAttr4("");
			    	pUtils.storeProperties();					
					uploadInventoryB.setVisible(false);
				}else {
					setupGoogleAccount();//dropbox setup
				}
			}
		});
		  
		connectTypeCB = new JComboBox();
		connectTypeCB.addItem(NO_CONNECTION);
		connectTypeCB.addItem(DROPBOX);
		// Needs both connectTypeCB and uploadInventoryB to exist, which is why it runs after both
		// are created.
		setInitialTypeCB();
        
		panel.add(new JLabel("   "), "label"); 
		panel.add(new JLabel("   "), "field"); 
		
		String titleS = PropNames.getS("bt_connect_server_pos");
		JLabel connectTypeL = new JLabel(titleS);
		
		panel.add(connectTypeL, "label");
		panel.add(connectTypeCB, "field");
		
		panel.add(new JLabel("          "), "label");
		panel.add(new JLabel("          "), "field");

		panel.add(new JLabel(" "), "label");
		panel.add(attrAndroidConnectB, "field");
		
		panel.add(new JLabel("          "), "label");
		panel.add(new JLabel("          "), "field");

		panel.add(new JLabel(" "), "label");
		panel.add(uploadInventoryB, "field");
		
		return panel;
	}
	
	 /**
	  * Only delegates the inventory request to PosUtils. The panel shows nothing about its
	  * outcome.
	  */
	 void uploadInventory(){
/* request inventory details from server */ 		 
            PosUtils.requestInventoryData();	 
	 }
	 
	/**
	 * Keeps the combo and the upload button in step with the stored detAttr3. For example,
	 * "Dropbox" selects DROPBOX and shows the button, while "" selects NO_CONNECTION and hides it.
	 */
	void setConnectTypeCB() {
		String type = pUtils.getDetAttr3();

		if (type.equals(DROPBOX)) {
			connectTypeCB.setSelectedItem(DROPBOX);
			
			uploadInventoryB.setVisible(true);
		} else {
			connectTypeCB.setSelectedItem(NO_CONNECTION);
			uploadInventoryB.setVisible(false);
		}
		return;
	}
	
	/**
	 * Same synchronisation as setConnectTypeCB, used while the communications panel is first
	 * built.
	 */
	void setInitialTypeCB() {
		String type = pUtils.getDetAttr3();
		
		if (type.equals(DROPBOX)) {
			connectTypeCB.setSelectedItem(DROPBOX);
			
			uploadInventoryB.setVisible(true);
		} else {
			connectTypeCB.setSelectedItem(NO_CONNECTION);
			
			uploadInventoryB.setVisible(false);
		}
		return;
	}
    
  	 /**
  	  * Created lazily on the first request at (100,100), sized 600x500, and then reused and
  	  * refocused.
  	  */
  	 helpFrame helpMailerFrame;
  	void helpMailerPressed() {
  		if (helpMailerFrame == null) {
  			String fileS = "HelpFiles/commsA.html";
  			helpMailerFrame = new helpFrame(fileS);
  			helpMailerFrame.setLocation(100, 100);
  			helpMailerFrame.setSize(600, 500);
  		}
  		
  		helpMailerFrame.setVisible(true);
  		helpMailerFrame.requestFocus();
  	}

	/**
	 * Lays out the language combo, the tax box, the printer and paper-feed combos, the company
	 * fields and Save, with the license box at the bottom. Some fields, such as acnField and
	 * stateField, are loaded but not placed on the form. companySettings still writes their loaded
	 * text back, so those stored values pass through Save unchanged.
	 */
	public JPanel buildCompanyPanel() {
		JPanel root = new JPanel(new BorderLayout());
		root.setBorder(new EmptyBorder(10, 10, 10, 10));

		JPanel form = new JPanel();
		
		form.setLayout(new LabeledPairLayout());
		
		form.add(new JLabel("             "), "label"); 
		form.add(languageCB, "field"); 

		form.add(new JLabel("   "), "label"); 
		form.add(new JLabel("   "), "field");

		JPanel taxPanel = taxPanel();
		form.add(new JLabel(), "label"); 
		form.add(taxPanel, "field");
		
		form.add(new JLabel("   "), "label"); 
		form.add(new JLabel("   "), "field");
				
		JLabel postptinterLB = new JLabel(PropNames.getS("bt_pos_printer")+" : ", SwingConstants.RIGHT);
		posPrintterCB = createPosPrintterCB(); 
		// Must follow createPosPrintterCB, because it selects within that combo.
		setPrinterVal();
		
		form.add(postptinterLB, "label"); 
		form.add(posPrintterCB, "field");
		
		JLabel postptinterPaperShiftTopLB = new JLabel(PropNames.getS("bt_top_paper_feed")+" : ", SwingConstants.RIGHT);
		JLabel postptinterPaperShiftBottomLB = new JLabel(PropNames.getS("bt_bottom_paper_feed")+" : ", SwingConstants.RIGHT);

		headerPaperShiftCB = createPrintterHeaderCB(); 
		footerPaperShiftCB = createPrintterFooterCB(); 
		// Both feed combos must exist before their stored values can be selected.
		setPrintterHeaderVal();
		setPrintterFooterVal();
		
		form.add(postptinterPaperShiftTopLB, "label"); 
		form.add(headerPaperShiftCB, "field");
		form.add(postptinterPaperShiftBottomLB, "label"); 
		form.add(footerPaperShiftCB, "field");
		
		JLabel cmpNameLabel = new JLabel(PropNames.getS("bt_company_name")+" : ", SwingConstants.RIGHT);
		cmpNameField = new JTextField(20);
		cmpNameField.setText(pUtils.getDetCmpName());
		
		form.add(cmpNameLabel, "label"); 
		form.add(cmpNameField, "field");

		JLabel acnLabel = new JLabel(PropNames.getS("bt_company_id")+" : ", SwingConstants.RIGHT);
		acnField = new JTextField(20);
		acnField.setText(pUtils.getDetACN());

		JLabel abnLabel = new JLabel(PropNames.getS("bt_company_id")+" : ", SwingConstants.RIGHT);
		abnField = new JTextField(20);
		abnField.setText(pUtils.getDetABN());

		form.add(abnLabel, "label");
		form.add(abnField, "field");

		// Address.
		JLabel address1Label = new JLabel(PropNames.getS("bt_address_1")+" : ", SwingConstants.RIGHT);
		address1Field = new JTextField(20);
		address1Field.setText(pUtils.getDetAddress1());
		form.add(address1Label, "label"); 
		form.add(address1Field, "field");

		JLabel address2Label = new JLabel(PropNames.getS("bt_address_2")+" : ", SwingConstants.RIGHT);
		address2Field = new JTextField(20);
		address2Field.setText(pUtils.getDetAddress2());

		JLabel stateLabel = new JLabel(PropNames.getS("bt_sate")+" : ", SwingConstants.RIGHT);
		stateField = new JTextField(20);
		stateField.setText(pUtils.getDetState());

		JLabel pcodeLabel = new JLabel(PropNames.getS("bt_postcode")+" : ", SwingConstants.RIGHT);
		pcodeField = new JTextField(20);
		pcodeField.setText(pUtils.getDetPostcode());

		JLabel countryLabel = new JLabel(PropNames.getS("bt_country")+" : ", SwingConstants.RIGHT);
		countryField = new JTextField(20);
		countryField.setText(pUtils.getDetCountry());

		JLabel retVenIdLabel = new JLabel(PropNames.getS("bt_vendor_id_name")+" : ", SwingConstants.RIGHT);
		retVenIdField = new JTextField(20);
		retVenIdField.setText(pUtils.getDetVenID());

		JLabel contNameLabel = new JLabel(PropNames.getS("bt_contact_name")+" : ", SwingConstants.RIGHT);
		contNameField = new JTextField(20);
		contNameField.setText(pUtils.getDetContName());

		JLabel phoneLabel = new JLabel(PropNames.getS("bt_contact_phone")+" : ", SwingConstants.RIGHT);
		phoneField = new JTextField(20);
		phoneField.setText(pUtils.getDetPhone());

		form.add(phoneLabel, "label"); 
		form.add(phoneField, "field");

		JLabel faxLabel = new JLabel(PropNames.getS("bt_contact_fax")+" : ", SwingConstants.RIGHT);
		faxField = new JTextField(20);
		faxField.setText(pUtils.getDetFax());

		JLabel emailLabel = new JLabel(PropNames.getS("bt_contact_email")+" : ", SwingConstants.RIGHT);
		emailField = new JTextField(20);
		emailField.setText(pUtils.getDetEMail());

		form.add(emailLabel, "label"); 
		form.add(emailField, "field");

		JLabel contName2Label = new JLabel(PropNames.getS("bt_contact_web_site")+" : ", SwingConstants.RIGHT);
		contName2Field = new JTextField(20);
		contName2Field.setText(pUtils.getDetCont2Name());
		form.add(contName2Label, "label"); 
		form.add(contName2Field, "field");

		JLabel titleLabel = new JLabel(PropNames.getS("bt_pos_header")+" : ", SwingConstants.RIGHT);
		titleField = new JTextField(20);
		titleField.setText(pUtils.getDetTitle());

		form.add(titleLabel, "label"); 
		form.add(titleField, "field");

		JLabel title2Label = new JLabel(PropNames.getS("bt_pos_footer")+" : ", SwingConstants.RIGHT);
		title2Field = new JTextField(20);
		title2Field.setText(pUtils.getDet2Title());

		form.add(title2Label, "label");
		form.add(title2Field, "field");

		form.add(new JLabel("   "), "label"); 
		form.add(new JLabel("   "), "field");
		
		// Save writes company, tax and printer values in one step through saveSettings.
		JButton saveBt = new JButton(PropNames.getS("bt_save").toUpperCase()); 
		saveBt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveSettings();
			}
		});

		form.add(new JLabel(), "label"); 
		form.add(saveBt, "field");
	    
		root.add(form, BorderLayout.CENTER);
		
		JPanel south = new JPanel(new VerticalFlowLayout());
		
		// LICENSE_POS is read while building. The constructor's background check runs afterwards,
		// so the label first shows the previously stored state until that thread updates it.
		south.add(buildSystemSettings());
		
		root.add(south, BorderLayout.SOUTH);

		return root;
	}
    
	/**
	 * Builds the titled tax box and loads the tax name from taxNames[0], the rate from taxNames[2]
	 * and the price-exclusive flag from pUtils.
	 */
	JPanel taxPanel() {
	
		deafaultSalesTaxName = new JTextField(12);
		deafaultSalesTax = new NumericField(5);
		priceExcGST = new JCheckBox(PropNames.getS("bt_prices_quited"));
		// This default is immediately replaced by the stored flag before the box is returned.
		priceExcGST.setSelected(true);
		
		JPanel taxBox = new JPanel(new VerticalFlowLayout());
		taxBox.setBorder(new TitledBorder(" "
				+ PropNames.getS("bt_sales_tax_account") + " "));
		JPanel deafaultSalesTaxP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		deafaultSalesTaxP
				.add(new JLabel(PropNames.getS("bt_default_sales_tax")));
		deafaultSalesTaxP.add(deafaultSalesTaxName);
		deafaultSalesTaxP.add(new JLabel("  %"));
		deafaultSalesTaxP.add(deafaultSalesTax);
	
		taxBox.add(deafaultSalesTaxP, null);
		taxBox.add(priceExcGST, null);

    //get value
	String taxName = pUtils.getGParam( 
			SetupAccountingPane.taxNames[0]);
	String taxVal = pUtils.getGParam( 
			SetupAccountingPane.taxNames[2]);

	// set value
	deafaultSalesTaxName.setText(taxName);
	deafaultSalesTax.setText(taxVal);
	priceExcGST.setSelected(pUtils.getPriceExclGSTB());
return taxBox;
	 }

	/**
	 * Adds one item per printer name, in the order PosUtils returns them. The first name is
	 * selected unless setPrinterVal finds a stored match.
	 */
	JComboBox createPosPrintterCB() {
		JComboBox box = new JComboBox();

		Vector<String> vals = PosUtils.getPrinterLis();
		
		for (String val : vals) {
			box.addItem(val);
		}
		
		return box;
	}

	/**
	 * Offers fixed values as strings. A stored value is reselected only if it matches an item
	 * exactly, so a stored "3" would leave "1" selected.
	 */
	JComboBox createPrintterHeaderCB() {
		JComboBox box = new JComboBox();
		box.addItem("1");
		box.addItem("2");
		box.addItem("4");
		box.addItem("6");
		box.addItem("10");
		
		return box;
	}
	
	/**
	 * Same fixed options as the header combo, matched the same way against POS_FOOTER_FEED.
	 */
	JComboBox createPrintterFooterCB() {
		JComboBox box = new JComboBox();
		box.addItem("1");
		box.addItem("2");
		box.addItem("4");
		box.addItem("6");
		box.addItem("10");
		
		return box;
	}
	
	/**
	 * A null or empty POS_PRINTER keeps the first printer. A stored printer that is no longer
	 * listed also leaves the selection unchanged.
	 */
	void setPrinterVal() {
		String printerVal = configureAttr.readSetting("POS_PRINTER");
		if (printerVal == null || printerVal.length() <= 0) {
			return;
		}

		posPrintterCB.setSelectedItem(printerVal);
	}
	
	/**
	 * Same rule for the top feed: an empty setting or an unknown value keeps "1".
	 */
	void setPrintterHeaderVal() {
		String printerVal = configureAttr.readSetting("POS_HEADER_FEED");
		if (printerVal == null || printerVal.length() <= 0) {
			return;
		}

		headerPaperShiftCB.setSelectedItem(printerVal);
	}

	/**
	 * Same rule for the bottom feed, read from POS_FOOTER_FEED.
	 */
	void setPrintterFooterVal() {
		String printerVal = configureAttr.readSetting("POS_FOOTER_FEED");
		if (printerVal == null || printerVal.length() <= 0) {
			return;
		}

		footerPaperShiftCB.setSelectedItem(printerVal);
	}
	
	JLabel infoLabel = new JLabel();

	/**
	 * Copies every company field into pUtils in memory only. Persistence happens when saveSettings
	 * later calls storeProperties.
	 */
	protected void companySettings() {
		pUtils.setDetCmpName(cmpNameField.getText());
		pUtils.setDetACN(acnField.getText());
		pUtils.setDetABN(abnField.getText());
		pUtils.setDetAddress1(address1Field.getText());
		pUtils.setDetAddress2(address2Field.getText());
		pUtils.setDetPostcode(pcodeField.getText());
		pUtils.setDetState(stateField.getText());
		pUtils.setDetCountry(countryField.getText());
		pUtils.setDetVenID(retVenIdField.getText());
		pUtils.setDetContName(contNameField.getText());
		pUtils.setDetPhone(phoneField.getText());
		pUtils.setDetFax(faxField.getText());
		pUtils.setDetEMail(emailField.getText());

		pUtils.setDet2Title(title2Field.getText());
		pUtils.setDetTitle(titleField.getText());

		pUtils.setDetCont2Name(contName2Field.getText());

		return;

	}

	/**
	 * Shows the upload button only if dropvoxConnect returns true and this is a POS install. An
	 * exception prints its trace and shows a failure prompt, while a false result changes nothing
	 * and shows no message.
	 */
	protected void setupGoogleAccount() {
	    String type = (String)connectTypeCB.getSelectedItem();
	    try {
			if((DropboxActivity.dropvoxConnect()) && Utils.isPOS()){
				uploadInventoryB.setVisible(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showPromptMessage("Failed to connect\nPlease check and try again");
		}
	}

	/**
	 * The setters must run before storeProperties, or the file would be written without the edits.
	 * Printer values go to configureAttr separately, after the property file.
	 */
	void saveSettings() {
		// save the POS settings
		companySettings();
		saveSalesTax();
		pUtils.storeProperties();// save the file
		savePosPrinterVals();
	}

	/**
	 * Writes the three selected strings as settings. With an empty printer list, getSelectedItem
	 * returns null and that null is passed on for POS_PRINTER.
	 */
	void savePosPrinterVals() {	
		String posPrintter = (String)posPrintterCB.getSelectedItem();
		configureAttr.writeSetting("POS_PRINTER", posPrintter);
		
		String val = (String)headerPaperShiftCB.getSelectedItem();
		configureAttr.writeSetting("POS_HEADER_FEED", val);

		val = (String)footerPaperShiftCB.getSelectedItem();
		configureAttr.writeSetting("POS_FOOTER_FEED", val);
		
	}
	
	/**
	 * The flag is stored as "1" or "0". The tax name and rate are stored as raw field text, with
	 * no range check here.
	 */
	void saveSalesTax() {
		String deafaultSalesTaxNameS = deafaultSalesTaxName.getText();
		String deafaultSalesTaxS = deafaultSalesTax.getText();
		
		posPropUtils.getInstance().setPriceExclGST(priceExcGST.isSelected()?"1":"0");

// set value
String name = SetupAccountingPane.taxNames[0];
posPropUtils.getInstance().setGParam(name, deafaultSalesTaxName.getText());

name = SetupAccountingPane.taxNames[2];
posPropUtils.getInstance().setGParam(name, deafaultSalesTax.getText());
		return;
	}

	/**
	 * Writes DROPBOX into detAttr3 and persists it. The next setConnectTypeCB call will then
	 * select DROPBOX and show the upload button.
	 */
	void saveConnectionType() {
	
		String connectType = (String)connectTypeCB.getSelectedItem();
		
		pUtils.setDetAttr3(DROPBOX);
		pUtils.storeProperties();
	}
	
	/**
	 * Delegates saving the machine id to LicenseAdmin with a null argument.
	 */
	void genPIDPressed() {
		LicenseAdmin.saveCpuId(null);
		return;
	}

	/**
	 * With a stored license, only the license label is shown. Otherwise the purchase/upload box
	 * and a trial label are shown. A negative daysOfTrail reads as expired, and 0 or more reads as
	 * "EXPIRES IN n DAYS", so 0 gives "EXPIRES IN 0 DAYS".
	 */
	public JPanel buildSystemSettings() {
		JPanel panel = new JPanel(new VerticalFlowLayout());

		JPanel purchLicense = purchaseLicenseBox();
		purchLicense.setBorder(new TitledBorder(" License  "));

		String license = configureAttr.readSetting("LICENSE_POS");

		if (license != null && license.length() > 0) {
			String labelText = "<HTML><FONT COLOR='#0000FF'>APPLICATION LICENSE NUMBER: "
					+ license + "</FONT></HTML>";
			licenseLabel.setText(labelText);

			panel.add(licenseLabel, null);
		} else { // no license: show the trial period state

			panel.add(purchLicense, null);
			int daysI = LicenseAdmin.daysOfTrail();

			String labelText = "";

			if (daysI < 0) {
				labelText = "<HTML><FONT COLOR='#0000FF'>TRIAL PERIOD EXPIRED "
						+ "" + "</FONT></HTML>";
			} else {
				labelText = "<HTML><FONT COLOR='#0000FF'>TRIAL PERIOD EXPIRES IN "
						+ daysI + " DAYS" + "</FONT></HTML>";
			}

			licenseLabel.setText(labelText);

			panel.add(licenseLabel, null);

		}

		return panel;
	}

 
	
	void setupOrderStages(String stages) {
		pUtils.setOrderStages(stages);
	}

	void setupWrkOrderStages(String stages) {
		pUtils.setWrkOrderStages(stages);
	}

	/**
	 * Interface and methods for build a pane with buttons and radio buttons
	 */

	// Subclassed to receive the command of the radio button selected
	// in a radio box created with createRadioBox().
	class ActionListenerCommand {
		/**
		 * Empty default. Callers subclass it and override runActionCommand to act on the chosen
		 * radio title.
		 */
		public void runActionCommand(String command) {
		}
	}

	// Used to set up notification of changes to a RadioBox
	class AListener implements ActionListener {
		ActionListenerCommand commandRunner;
		ButtonGroup group;

		AListener(ActionListenerCommand commandRunner, ButtonGroup group) {
			this.commandRunner = commandRunner;
			this.group = group;
		}

		/**
		 * The action command is the selected button's title. createRadioBox always preselects a
		 * button, so getSelection has a value here.
		 */
		public void actionPerformed(ActionEvent e) {
			String command = group.getSelection().getActionCommand();

			// Now pass command to some function handle it
			commandRunner.runActionCommand(command);
		}
	}

	/**
	 * Each title is both the button text and its action command, and the first button is
	 * preselected, so titles must not be empty. The Set button passes the currently selected title
	 * to commandRunner.
	 */
	protected JPanel createRadioBox(String name, String label, String[] titles,
			ActionListenerCommand commandRunner) {
		int numButtons = titles.length;
		JRadioButton[] radioButtons = new JRadioButton[numButtons];
		final ButtonGroup group = new ButtonGroup();

		for (int i = 0; i < numButtons; i++) {
			radioButtons[i] = new JRadioButton(titles[i]);
			radioButtons[i].setActionCommand(titles[i]);
			group.add(radioButtons[i]);
		}
		radioButtons[0].setSelected(true);

		JButton button = new JButton("Set");
		button.addActionListener(new AListener(commandRunner, group));

		return createPane(name, label, radioButtons, button);
	}

	/**
	 * The delete button opens APosInitDialog at (100,100). createPane2 receives null as the second
	 * button, so the right side of the pane stays empty.
	 */
	protected JPanel createSampleDataDeleteBox() {
		String deleteTitle = PropNames.getS("bt_delete_all_sample");
		JButton deleteButton = new JButton(deleteTitle);

		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				APosInitDialog initDialog = new APosInitDialog();

				initDialog.setLocation(100, 100);
				initDialog.setVisible(true);
			}
		});

		String translateTitle = PropNames.getS("bt_translate_accounts_bt");
		
		JButton translateButton = new JButton(translateTitle);
		translateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			
				ATranslateDialog initDialog = new ATranslateDialog();

				initDialog.setLocation(100, 100);
				initDialog.setVisible(true);
			}
		});

		String borderTitle = " " + PropNames.getS("bt_delete_sample_data") + "  ";

		String label = PropNames.getS("bt_pos_all_removed");
		
		JPanel sdPanel = createPane2(borderTitle, label, deleteButton, null);

		return sdPanel;
	}

	/**
	 * Only a YES answer runs the static table clean-up.
	 */
	public void deleteSampleData() {
		int out = AOptionPane
				.showConfirmDialog(this,
						"You are going to delete all Catalogue, Stock, Customer & Client data\nPlease confirm");

		if (out != JOptionPane.YES_OPTION)
			return;

		deleteSampleDataS();

		return;

	}

	/**
	 * Runs DELETE statements with no WHERE clause, so each listed table is emptied completely.
	 * Catalogue, stock and customer tables use the instance named by Utils.dbName, and the
	 * accounting and order tables use the default instance. Each statement is issued on its own,
	 * one after another, and the method ends with a SYSTEM_ACTIVITY audit record.
	 */
	public static void deleteSampleDataS() {
		String sql = null;
		/* Inventory and product data */
		sql = "DELETE FROM StockItem";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatProduct";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatProduct";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM StockHistory";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatPackDim";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatPriceDim";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatPackConf";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);
		
		sql = "DELETE FROM CatTax";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);
		
		
		sql = "DELETE FROM CatHazardInfo";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);


		sql = "DELETE FROM CatOrderCountry";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);



		sql = "DELETE FROM CatPalletConf";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatNextLowLevel";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM CatAllowCharges";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);


		sql = "DELETE FROM CatDates";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);



		sql = "DELETE FROM CatProductGroupX";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM AssetDeppreciation";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM PaymentSchedule";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		/* POS client, customer data */
		sql = "DELETE FROM OrdClient";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrdCustomer";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrdCustomerAction";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrdCustomerNotes";
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(sql, null);

		/* Accounting data */
		sql = "DELETE FROM AccountInvestments ";
		// The accounting tables from here on go through the default useDB instance rather than the
		// one named by Utils.dbName.
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM SCHEDULEDPAYMENT ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM TransactionInfo ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM AccTransactionX ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM TransactionAccInfoX ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM AccTransactionOrderX ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrdHeader ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrdHistory ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrderInventory ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM AccPaymentItem ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrganizerContacts ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM OrganizerSimpleNote ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM Employee ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM AccPayrollItem ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);

		sql = "DELETE FROM AccPaymentHeader ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);


		sql = "DELETE FROM AccountInfoArchive ";
		useDB.getInstance();
		useDB.updateUnique(sql, null);


		
		/* Audit trail */
		String resetTitle = PropNames.getS("bt_system_reset");
		// The audit record carries the current date, the user "PC_USER" and the localized reset
		// title in all three text arguments.
		String dateStr = Utils.simpleDateFormat.format(new Date());
		AuditUtils.createAuditRecord("SYSTEM_ACTIVITY", dateStr, "PC_USER",
				resetTitle, resetTitle, resetTitle);
	}

	/**
	 * licenceType is fixed at 3, so the fields vector is always empty and the text field is never
	 * shown. The upload button still passes that field, and its blank text trims to "", so the
	 * request sends an empty android value.
	 */
	protected JPanel purchaseLicenseBox() {
		JTextField field = new JTextField("                            ");
		JLabel label = new JLabel();

		Vector<Component> fields = null;
		int licenceType = 3;
		
		if(licenceType == 2) {
			fields = new Vector<Component>();
			fields.add(label);
			fields.add(field);
		} else {
			fields = new Vector<Component>();
		}

		JButton purchaseButton = new JButton("Purchase the license");
		// Shows purchase instructions first, then opens the payment page for this machine's id in
		// the browser.
		purchaseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String message = "Purchase the license using the PayPal;\n" +
				"Press 'Upload license' button when transaction is completed";
				
				AOptionPane.showMessageDialog(SetupPrefs.this, message);	
				purchaseLicense();
			}
		});


		JButton uploadButton = new JButton("Upload license");
		uploadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				uploadLicense(field);
			}
		});

		Vector<JButton> buttons = new Vector<JButton>();
		buttons.add(purchaseButton);
		buttons.add(uploadButton);

		return createPane("", "", buttons, fields);
	}

	/** Requests the license number of this machine from the server and stores it. */
	void uploadLicense(final JTextField field) {
		// A null field means a silent run: the text stays empty and no dialogs are shown in either
		// outcome.
		String text = "";
		if (field != null) {
			text = field.getText();
			if (text == null)
				text = "";
		}
		// Trimmed and later URL-encoded as the android query value. The machine id is appended as
		// it is.
		final String android = text.trim();

		// The HTTP request runs off the calling thread, so the constructor and the button return
		// at once.
		Thread newThread = new Thread() {
			public void run() {
				String settingName = "LICENSE_POS";

				SimpleDateFormat df = Utils.simpleDateFormat;
				String baseURLLicenseDownloadRequest = "http://www.posvendor.example/scripts/pc_license_request_P.php";

				String id = LicenseAdmin.getCpuId();

				try {

					String messageStr = baseURLLicenseDownloadRequest
							+ "?id=" + id + "&android=" + URLEncoder.encode(android, "UTF-8");

					URL url = new URL(messageStr);
					HttpURLConnection con = (HttpURLConnection) url
							.openConnection();
					String message = Utils.readStream(con.getInputStream());
					// Markup is stripped and the text trimmed. The license is the first
					// space-separated token, with underscores turned into spaces. For example,
					// "<b>AB_12 ok</b>" becomes "AB_12 ok", then "AB_12", then "AB 12".
					message = message.replaceAll("<[^>]*>", "");
					message = message.trim();
					String timeStamp = "";
					String userId = "";
					String textS = "";
					String timeStamp1 = "";
					String userId1 = "";
					String textS1 = "";

					if (message != null && message.length() > 0) {
						String val;
						String[] messageS = message.split(" ");
						textS = messageS[0];
						textS = textS.trim();
						textS = textS.replaceAll("_", " ");

						val = textS;
						String messageD = "Application license number: " + textS;

						if (field != null) {
							AOptionPane.showMessageDialog(
									SetupPrefs.this, messageD);
						}

						// store values
						configureAttr.writeSetting(
								settingName, val);
						
						String labelText = "<HTML><FONT COLOR='#0000FF'>APPLICATION LICENSE NUMBER: "
								+ textS + "</FONT></HTML>";
						licenseLabel.setText(labelText);

					} else {
						String messageD = "License not registered";
						if (field != null) {
							AOptionPane.showMessageDialog(
									SetupPrefs.this, messageD);
						}
						// reset values
						configureAttr.writeSetting(
								settingName, "");

					}

					// Runs after both outcomes. Any exception skips it and leaves the stored
					// license and label as they were.
					LicenseAdmin.setFunctionality();
				} catch (Exception ex) {
				}
			}
		};

		newThread.start();

	}

	/**
	 * Opens the payment page in the browser with this machine's CPU id as its id parameter.
	 */
	void purchaseLicense() {
		String id = LicenseAdmin.getCpuId();
		String url =  "http://www.posvendor.example/scripts/paymentP.php?id="+id;
		browserControl.displayURL(url);
		
	}
	
	/**
	 * Fills the caller's array if one is given, so the caller can keep references to the new
	 * buttons; otherwise it allocates one. The array must hold at least titles.length entries, and
	 * selected must be a valid index. For example, three titles with selected 2 preselect the
	 * last.
	 */
	protected JPanel createRadioBox(String name, String label, String[] titles,
			ActionListenerCommand commandRunner,
			JRadioButton[] radioButtons,
			int selected) {
		int numButtons = titles.length;
		
		if(radioButtons == null) {
			radioButtons = new JRadioButton[numButtons];
		}
		final ButtonGroup group = new ButtonGroup();

		for (int i = 0; i < numButtons; i++) {
			radioButtons[i] = new JRadioButton(titles[i]);
			radioButtons[i].setActionCommand(titles[i]);
			group.add(radioButtons[i]);
		}
		radioButtons[selected].setSelected(true);

		JButton button = new JButton("Set");
		button.addActionListener(new AListener(commandRunner, group));

		return createPane(name, label, radioButtons, button);
	}

	/**
	 * Stacks the description and the radio buttons vertically. That stack sits in the right cell
	 * of a two-column row with lDescription on the left, and b1 goes at the bottom. A null array
	 * simply adds no choices.
	 */
	protected JPanel createPane(String description, String lDescription,
			JRadioButton[] radioButtons, JButton b1) {
		int numChoices = 0;
		if (radioButtons != null) {
			numChoices = radioButtons.length;
		}

		JPanel box = new JPanel();
		JPanel extBox = new JPanel(new GridLayout(0, 2));

		JLabel label = new JLabel(description);

		box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));

		box.add(label);

		for (int i = 0; i < numChoices; i++) {
			box.add(radioButtons[i]);
		}

		JPanel pane = new JPanel(new BorderLayout());

		extBox.setAlignmentX(10.0F);
		extBox.add(new JLabel(lDescription), null);

		extBox.add(box, null);

		pane.add(extBox, BorderLayout.NORTH);

		JPanel buttonPane = new JPanel();
		buttonPane.add(b1, null);

		pane.add(buttonPane, BorderLayout.SOUTH);

		return pane;
	}

	/**
	 * The left part is a titled column holding the description and b1. The right part holds b2
	 * only when it is non-null, and the empty grid at the top only reserves the north slot.
	 */
	protected JPanel createPane2(String borderTitle, String lDescription,
			JButton b1, JButton b2) {

		JPanel left = new JPanel(new VerticalFlowLayout());
		JPanel right = new JPanel();
		JPanel extBox = new JPanel(new GridLayout(0, 2));
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(extBox, BorderLayout.NORTH);

		JPanel content = new JPanel(new FlowLayout());

		left.add(new JLabel(lDescription), null);

		left.add(b1, null);
		left.setBorder(new TitledBorder(borderTitle));

		if (b2 != null) {
			right.add(b2, null);
		}

		content.add(left, null);
		content.add(right, null);

		pane.add(content, BorderLayout.CENTER);

		return pane;
	}

	/**
	 * Adds the buttons, then any extra components, to a plain flow panel. A null field vector adds
	 * nothing, and both branches return the same panel.
	 */
	protected JPanel createPane(String description, String lDescription,
			Vector<JButton> b1, Vector<Component> field) {

		JPanel pane = new JPanel();

		for (JButton button : b1)
			pane.add(button, null);
		
		if(field != null) {
			for (Component cmp: field)
				pane.add(cmp, null);
			return pane;
		} else {
			return pane;
		}
	}

	JTextField taxEntry = new JTextField(10);
	JTextField taxDescription = new JTextField(10);
	ANumericField taxRate = new ANumericField(10);
	JTextField taxType = new JTextField(10);

	/**
	 * A null target becomes "record", so the question reads "...delete the record". It returns
	 * true only for YES; No, Cancel or closing the dialog gives false.
	 */
	protected boolean showPrompt(String what) {
		int out;

		String target = what;
		if (target == null)
			target = "record";

		out = AOptionPane.showConfirmDialog(this,
				"Are you certain, \n you want to delete the " + target);

		if (out == JOptionPane.YES_OPTION)
			return true;
		else
			return false;

	}

	/**
	 * Shows a plain message dialog centred on this panel.
	 */
	protected void showPromptMessage(String message) {
		AOptionPane.showMessageDialog(this, message);
	}

	public JTextField getPopField() {
		return popField;
	}

}
