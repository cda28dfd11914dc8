/*
 * Swing settings panel where the user picks this machine's role from a SERVER/CLIENT combo and a
 * connection method, then syncs data through role-specific upload and download buttons. The
 * constructor builds every widget first, and then serverTypeCB() and the two reset methods set
 * which parts are visible, because all of them read fields created during the build. The stored
 * state lives in the shared posPropUtils attributes 3, 4 and 5 and in the SERVER_TYPE and
 * ACC_CONNECTION settings of configureAttr. The role decides which sync buttons show, and the
 * stored connection values decide whether they show at all. Email configuration runs on a separate
 * thread, and Dropbox linking goes through DropboxActivity.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import venice.comms.MailUtilities;
import venice.comms.UploadDataUtils;
import venice.comms.UploadService;
import venice.muranoDesktop;
import venice.setupPrefs;
import venice.utils.DropboxActivity;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.configureAttr;

/**
 * The fields below are created in buildSeverConnectionPanel and read later by serverTypeCB() and
 * the reset methods, so none of them may be used before construction finishes.
 */
public class SetupServerConnectionPane extends JPanel   {

	/**
	 * Holds the most recently started email configuration thread, so that a later click can
	 * interrupt it.
	 */
	Thread createGoogleAccount;
	
	/**
	 * Used only after a successful email configuration, to refresh the parent's mail settings
	 * list.
	 */
	setupPrefs parent;
	
	/**
	 * These three strings are the combo items and are also compared against stored attributes;
	 * DROPBOX is written into attribute 3 or 5 as a marker.
	 */
	public static final String EMAIL = "Email";
	public static final String DROPBOX = "Dropbox";
	public static final String NO_CONNECTION = "NO CONNECTION";
	
	protected JLabel attrAndroidConnectLB;
	protected JButton attrAndroidConnectB;
	protected JButton attrAndroidConnectAccB;
	protected JLabel attrAndroidConnectDescriptionLB;
	
	/**
	 * Shared preference store: attribute 3 holds the login text or the DROPBOX marker, attribute 4
	 * the password, and attribute 5 the accounting Dropbox marker.
	 */
	public static posPropUtils pUtils = posPropUtils.getInstance();
	
	
	JLabel attr3Label;
	JLabel attr4Label;
	
	JComboBox connectTypeCB;
	JComboBox serverTypeCB;

	JPanel descroptionL;
	
	JPanel p1;
	JPanel p2;

	JPanel buttonPanelClient;
	JPanel buttonPanelServer;
	JPanel buttonPanelAcc;
	JPanel connectTypeP;
	JPanel connectTypeAccP;
	
	JComboBox connectTypeAccCB;
	
	JLabel connectTypeAccLB;
	JLabel connectTypeLB;
	JComboBox serverTypeAccCB;
	
	JButton uploadToServerB;
	JButton restoreFromServerB;
	JButton resetFromServerB;

	JButton uploadNewToServerAccB;
	JButton uploadAllToServerAccB;
	JButton uplaoadAndRestoreFromServerAccB;
	JButton resetFromServerAccB;
	
	JButton uploadRevisedToServerB;
	JButton downlaodFromServerB;


	JTextField attr3Field;
	JTextField attr4Field;

	JCheckBox attr5Field;
	
	/**
	 * serverTypeCB() is called directly here because its listener is attached only after the
	 * stored role has been selected. NO_CONNECTION is the first item in both connection combos, so
	 * restoring that value fires no change event, and these explicit reset calls are what set the
	 * initial visibility.
	 */
	public SetupServerConnectionPane(setupPrefs parent) {
		
		super(new BorderLayout());
		
		this.parent = parent;
		
		JPanel panel = buildSeverConnectionPanel();
		add(panel, BorderLayout.CENTER);

		serverTypeCB();
		
		resetConnectionMethod();
		resetConnectionMethodAcc();
	}
	
	/**
	 * Client role buttons: restore and reset both go through downloadServer, with bulkupload set
	 * to true and false respectively.
	 */
	JPanel setClientButtonsPanel(){
		
		 uploadToServerB= new JButton(PropNames.getS("bt_upload_new_server"));
		 uploadToServerB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 uploadToServer();
			 }
		 });

		 restoreFromServerB = new JButton(PropNames.getS("bt_restore_server"));
		 restoreFromServerB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 restoreFromServer();
			 }
		 });
		 
		 resetFromServerB = new JButton(PropNames.getS("bt_reset_server"));
		 resetFromServerB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 resetFromServer();
			 }
		 });
		 
		 JPanel out = new JPanel(new FlowLayout());
		 out.add(uploadToServerB);
		 out.add(restoreFromServerB);
		 out.add(resetFromServerB);
		 
		 return out;
	}

	/**
	 * Server role buttons; the fourth button, labelled with the reset key, runs
	 * downloadFromAccServer rather than resetFromServer.
	 */
	JPanel setServerButtonsPanel(){
		
		 uploadNewToServerAccB= new JButton(PropNames.getS("bt_upload_new_server"));
		 uploadNewToServerAccB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 uploadToServer();
			 }
		 });
		 
		 uploadAllToServerAccB= new JButton(PropNames.getS("bt_upload_all_server"));
		 uploadAllToServerAccB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 uploadServerAll();
			 }
		 });

		 uplaoadAndRestoreFromServerAccB = new JButton(PropNames.getS("bt_restore_server"));
		 uplaoadAndRestoreFromServerAccB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 restoreFromServer();
			 }
		 });
		 
		 resetFromServerAccB = new JButton(PropNames.getS("bt_reset_server"));
		 resetFromServerAccB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 downloadFromAccServer();
			 }
		 });
		 
		 JPanel out = new JPanel(new FlowLayout());
		 out.add(uploadNewToServerAccB);
		 out.add(uploadAllToServerAccB);
		 out.add(uplaoadAndRestoreFromServerAccB);
		 out.add(resetFromServerAccB);
		 
		 return out;
	}

	/**
	 * Accounting role buttons; they are added to the panel with download first and upload second.
	 */
	JPanel setAccServerButtonsPanel(){
		
		 uploadRevisedToServerB= new JButton(PropNames.getS("bt_upload_all_client"));
		 uploadRevisedToServerB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 uploadToServer();
			 }
		 });
		 
		 downlaodFromServerB = new JButton(PropNames.getS("bt_download_server"));
		 downlaodFromServerB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 downloadFromServerToAcc();
			 }
		 });

		 JPanel out = new JPanel(new FlowLayout());
		 out.add(downlaodFromServerB);
		 out.add(uploadRevisedToServerB);
		 
		 return out;
	}
	
	/**
	 * Acts only when the role is SERVER or SERVER ACC; CLIENT or any other value does nothing. It
	 * passes true and the dropboxAcc.txt name to the CSV-or-XML import.
	 */
	void downloadFromServerToAcc() {
		
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}		
		
		boolean server = serverTypeS.equals("SERVER ACC") ;
		
		if(server || serverTypeS.equals("SERVER")){
			System.out.println(serverTypeS);
			UploadService.uploadDataFromPcCSVorXML(true, "dropboxAcc.txt");
		}
		
	}	
	
	/**
	 * Same role gate as downloadFromServerToAcc, but it calls the CSV-only import.
	 */
	void downloadFromAccServer() {
		
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}		
		
		boolean server = serverTypeS.equals("SERVER ACC") ;
		
		if(server || serverTypeS.equals("SERVER")){
			System.out.println(serverTypeS);
			UploadService.uploadDataFromPcCSV(true, "dropboxAcc.txt");
		}
		
	}

	void uploadToServer() {
		
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}		

		uploadServer( serverTypeS );
		
	}
	
	/**
	 * bulkupload=true here, while resetFromServer passes false; otherwise the two paths are
	 * identical.
	 */
	void restoreFromServer() {
		
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}		

		downloadServer( serverTypeS , true);
		
	}	
	
	void resetFromServer() {
		
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}		

		downloadServer( serverTypeS , false);
		
	}
	
	/**
	 * CLIENT uses the one-argument upload, and both server roles add the dropboxAcc.txt file name.
	 * Any other role string uploads nothing.
	 */
	void uploadServer(String serverTypeS) {
		
		if( serverTypeS.equals("CLIENT") ){
			UploadDataUtils.uploadSubsystemData("ALL");
		} else if( serverTypeS.equals("SERVER") || serverTypeS.equals("SERVER ACC") ){
			UploadDataUtils.uploadSubsystemData("ALL",  null,null, true, "dropboxAcc.txt");
		}
		
	}

	/**
	 * The full upload is offered only to the two server roles; a CLIENT selection is ignored.
	 */
	void uploadServerAll() {
		
		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}		
		boolean server = serverTypeS.equals("SERVER");
		boolean serverAcc = serverTypeS.equals("SERVER ACC");
		
		if( server || serverAcc ){
			UploadDataUtils.uploadServerAll("dropboxAcc.txt");
		}
		
	}
	
	/**
	 * bulkupload is passed unchanged to requestSubsystemData for every role; server roles also add
	 * the dropboxAcc.txt name.
	 */
	void downloadServer(String serverTypeS , boolean bulkupload) {
		
		if( serverTypeS.equals("CLIENT") ){
			UploadDataUtils.requestSubsystemData("ALL" , bulkupload);
		} else if( serverTypeS.equals("SERVER") || serverTypeS.equals("SERVER ACC") ){
			UploadDataUtils.requestSubsystemData("ALL" , bulkupload, "dropboxAcc.txt");
		}
		
	}
	
	
	public JPanel buildSeverConnectionPanel() {


		// The button panels are built first so that they exist when they are added to p1 and p2
		// further down.
		buttonPanelClient = setClientButtonsPanel();
		buttonPanelServer = setServerButtonsPanel();
		buttonPanelAcc = setAccServerButtonsPanel();
		
		JPanel customPanel = new JPanel(new VerticalFlowLayout());
		customPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		connectTypeAccP = new JPanel(new VerticalFlowLayout());
		connectTypeP = new JPanel(new VerticalFlowLayout());
		
		p1 = new JPanel(new VerticalFlowLayout());
		String titleS = PropNames.getS("bt_choose_connect");
		p1.setBorder(new TitledBorder(" " + titleS+ "  "));

		attr3Label = new JLabel(PropNames.getS("bt_android_connect_login") + " : " , SwingConstants.RIGHT);

		// Both fields are prefilled from the stored login (attribute 3) and password (attribute
		// 4).
		attr3Field = new JTextField(20);
		attr3Field.setText(pUtils.getDetAttr3());
		
		attr4Label = new JLabel(PropNames.getS("bt_android_connect_password") + " : " , SwingConstants.RIGHT);

		attr4Field = new JPasswordField(20);
		attr4Field.setText(pUtils.getDetAttr4());
		
		attrAndroidConnectLB = new JLabel(PropNames.getS("bt_configure_connection") + " : " , SwingConstants.RIGHT);

		attrAndroidConnectB = new JButton(" " + PropNames.getS("bt_android_connect") + " ");
		attrAndroidConnectAccB = new JButton(" " + PropNames.getS("bt_android_connect") + " ");

		String googlAccount 	= posPropUtils.getInstance().getDetAttr3();
		String googlAccountAcc 	= posPropUtils.getInstance().getDetAttr5();
		
		// If a login or marker is already stored, the button switches to reset wording. For
		// example, a stored "Dropbox" in attribute 3 shows the reset label even though no email is
		// set.
		if( googlAccount != null && googlAccount.length()>0 ){
			attrAndroidConnectLB.setText(PropNames.getS("bt_reset_connetion") + " : ");
			attrAndroidConnectB.setText(" " + PropNames.getS("bt_android_reset") + " ");
		}
		if( googlAccountAcc!= null && googlAccountAcc.equals(DROPBOX)){
			attrAndroidConnectAccB.setText(" " + PropNames.getS("bt_android_reset") + " ");
		} 
		
		// NO_CONNECTION clears and stores the login and password immediately. Any other choice
		// goes through setupGoogleAccount, which picks the email or Dropbox path.
		attrAndroidConnectB.addActionListener(new ActionListener() {
	           public void actionPerformed(ActionEvent evt) {
	        	   
	        	   String type = (String)connectTypeCB.getSelectedItem();
	      		 	if(type.equals(NO_CONNECTION)){
	      		 		pUtils.setDetAttr3("");
	      		 		pUtils.setDetAttr4("");
	      		 		pUtils.storeProperties();
	      		 	} else {
	      		 		setupGoogleAccount();
	      		 	}
	        	   
	        	  	 
	           }
	        });
		
		attrAndroidConnectAccB.addActionListener(new ActionListener() {
	           public void actionPerformed(ActionEvent evt) {
	        	   
	        	   String type = (String)connectTypeAccCB.getSelectedItem();
	      		 	
	        	  	 // NO_CONNECTION does nothing here; resetConnectionMethodAcc already hides
	        	  	 // this button for that choice.
	        	  	 if(!type.equals(NO_CONNECTION)){
	        	  		setupGoogleAccountAcc();
	      		 	} 
	           }
	        });
		
		serverTypeCB = new JComboBox<String>();
		serverTypeCB.addItem( "SERVER");
		serverTypeCB.addItem( "CLIENT" );
		serverTypeCB.setBackground(new Color(30, 30, 80) );
		serverTypeCB.setForeground(Color.WHITE );

		connectTypeCB = new JComboBox<String>();
		connectTypeCB.addItem( NO_CONNECTION );
		connectTypeCB.addItem( EMAIL);
		connectTypeCB.addItem( DROPBOX);
		
		connectTypeCB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 resetConnectionMethod();
			 }
		 });
		
		connectTypeAccCB = new JComboBox<String>();
		connectTypeAccCB.addItem( NO_CONNECTION );
		connectTypeAccCB.addItem( DROPBOX);
		
		connectTypeAccCB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {

				 resetConnectionMethodAcc();
				 
			 }
		 });
		
		// These calls restore the stored selections. connectTypeCB and connectTypeAccCB already
		// have listeners, so a changed selection fires the reset methods, but serverTypeCB's
		// listener is not added until the next statement.
		setServerTypeCB();
		setInitialTypeCB();
		setConnectTypeAccCB();
		
		serverTypeCB.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {

				 serverTypeCB();
				 
			 }
		 });
		
		
		// LabeledPairLayout pairs each "label" component with the "field" component that follows
		// it, so the add order gives login, then password.
		JPanel connectTypeP1 = new JPanel(new LabeledPairLayout());
		connectTypeP1.add(attr3Label, "label");
		connectTypeP1.add(attr3Field, "field");
		connectTypeP1.add(attr4Label, "label");
		connectTypeP1.add(attr4Field, "field");
		
		connectTypeP.add(connectTypeCB);
		connectTypeP.add( connectTypeP1 );
		connectTypeP.add(attrAndroidConnectB);

		connectTypeP1.setBackground(Color.WHITE);
		connectTypeP.setBackground(Color.WHITE);

		connectTypeLB = new JLabel(titleS);
		
		p1.add(connectTypeP, "field" );
		p1.add( buttonPanelClient );
		
		attrAndroidConnectDescriptionLB = new JLabel();
		attrAndroidConnectDescriptionLB.setForeground(Color.WHITE);

		descroptionL = new JPanel( new BorderLayout());
		descroptionL.setBorder(new EmptyBorder(20, 20, 20, 20));
		descroptionL.setBackground(new Color(30, 30, 80) );
		descroptionL.add( attrAndroidConnectDescriptionLB );

		p2 = new JPanel(new VerticalFlowLayout());
		titleS = PropNames.getS("bt_choose_connect_accounting");
		p2.setBorder( new TitledBorder(" " + titleS + "  "));
		
		connectTypeAccLB = new JLabel(PropNames.getS("bt_choose_connect_accounting"));
		
		connectTypeAccP.add( connectTypeAccCB );
		connectTypeAccP.add( attrAndroidConnectAccB );
		connectTypeAccP.setBackground(Color.WHITE);
		
		p2.add(connectTypeAccP, "field");
		p2.add( buttonPanelServer );
		p2.add( buttonPanelAcc );

		// Hidden until serverTypeCB() shows it for a server role.
		connectTypeAccP.setVisible(false);
		
		customPanel.add( serverTypeCB );
		
		customPanel.add( descroptionL );
		customPanel.add( new JLabel( " ") );

		customPanel.add( p1 );
		customPanel.add( p2 );
		buttonPanelClient.setBackground(Color.WHITE);
		
		p1.setBackground(Color.WHITE);
		p2.setBackground(Color.WHITE);
		customPanel.setBackground(Color.WHITE);
		return customPanel;

	}

	/**
	 * Persists only the role; the connection choices are saved by systemSettings and
	 * saveAccConnectionSettings.
	 */
	public void saveSettings() {
		String val = serverTypeCB.getSelectedItem().toString();
		configureAttr.writeSetting("SERVER_TYPE", val);
	
	}
	
	public void saveAccConnectionSettings() {
		
		String val = connectTypeAccCB.getSelectedItem().toString();
		configureAttr.writeSetting("ACC_CONNECTION", val);
		
	}

	
	/**
	 * Maps the connection choice onto the preference attributes: EMAIL copies the field text,
	 * DROPBOX stores the marker with an empty password, and anything else clears both.
	 * storeProperties is not called here.
	 */
	public void systemSettings() {
		
		String connectType 	= (String)connectTypeCB.getSelectedItem();
		
		if(connectType.equals(EMAIL)){
			pUtils.setDetAttr3( attr3Field.getText() );
			pUtils.setDetAttr4( attr4Field.getText() );
		} else if (connectType.equals(DROPBOX)){
			pUtils.setDetAttr3( DROPBOX );
			pUtils.setDetAttr4( "" );
		} else {
			pUtils.setDetAttr3( "" );
			pUtils.setDetAttr4( "" );
		}

		systemSettingsApp();
		
	}

	/**
	 * Attribute 5 becomes "Dropbox" only when the accounting combo shows DROPBOX; otherwise it is
	 * emptied.
	 */
	void systemSettingsApp() {
		
		String connectType = (String)connectTypeAccCB.getSelectedItem();
		
		if( connectType.equals( DROPBOX ) ){
			pUtils.setDetAttr5( DROPBOX);
		} else {
			pUtils.setDetAttr5("");
		}
		
	}
	
	/**
	 * Runs at startup and on every role change. It shows the panels and colours for the role, then
	 * sets button visibility from the stored preferences rather than the current combo values.
	 */
	void serverTypeCB() {
		
		String titleS = PropNames.getS("bt_choose_connect");
		String titleC = PropNames.getS("bt_choose_connect_client");
		String titleA = PropNames.getS("bt_choose_connect_accounting");

		String serverTypeS = serverTypeCB.getSelectedItem().toString();
		
		if(serverTypeS == null || serverTypeS.length() == 0){
			return;
		}
			
		
		String in = ""; 

		boolean server 		= serverTypeS.equals("SERVER");
		boolean client 		= serverTypeS.equals("CLIENT");
		boolean serverAcc 	= serverTypeS.equals("SERVER ACC");

		// SERVER shows both connection sections, CLIENT hides the accounting one, and SERVER ACC
		// hides the client one. Each role gets its own background colour.
		if( server ){
			
			in =  PropNames.getS("bt_connection_type_descr_server") ;
			
			p1.setVisible( true );
			connectTypeLB.setText(titleS);
			
			connectTypeAccLB.setVisible(true);
			connectTypeLB.setVisible(true);
			connectTypeAccP.setVisible( true );
			connectTypeP.setVisible(true);
			
			descroptionL.setBackground(new Color(30, 30, 80) );
			serverTypeCB.setBackground(new Color(30, 30, 80) );
			
		} else if( client ) {

			in =  PropNames.getS("bt_connection_type_descr_client");
			p1.setVisible( true );
			connectTypeLB.setText(titleC);
			
			connectTypeAccLB.setVisible(false);
			connectTypeLB.setVisible(true);
			connectTypeAccP.setVisible( false );
			connectTypeP.setVisible(true);
			
			descroptionL.setBackground(new Color(80, 30, 30) );
			serverTypeCB.setBackground(new Color(80, 30, 30) );
			
		
		} else if( serverAcc ) {
			
			in = PropNames.getS("bt_connection_type_descr_accountant");

			p1.setVisible( false );
			
			connectTypeAccLB.setVisible(true);
			connectTypeLB.setVisible(false);
			connectTypeAccP.setVisible( true );
			connectTypeP.setVisible(false);

			descroptionL.setBackground(new Color(80, 30, 80) );
			serverTypeCB.setBackground(new Color(80, 30, 80) );
			
		}
		
		// The description is wrapped by NumberUtils.foldStringH with 250. If the result is empty,
		// as with an unrecognised role, the label keeps its previous text.
		String val = NumberUtils.foldStringH( in,  250 );
		
		if(val!= null && val.length() >0){
			attrAndroidConnectDescriptionLB.setText(val);
		}
		
		// Re-read from preferences each time, so the sync buttons appear only after a connection
		// has been saved.
		String googlAccount 	= posPropUtils.getInstance().getDetAttr3();
		String googlAccountAcc 	= posPropUtils.getInstance().getDetAttr5();
		
		// Example: CLIENT with attribute 3 empty hides all three button panels. SERVER with
		// attribute 5 equal to "Dropbox" shows only buttonPanelServer.
		if(serverTypeS.equals("CLIENT")){
			
			buttonPanelServer.setVisible(false);
			buttonPanelAcc.setVisible( false ); 
			
			if( googlAccount == null || googlAccount.length() == 0 ){
				buttonPanelClient.setVisible(false);
			} else {
				buttonPanelClient.setVisible(true);
			}

		}
		else if(serverTypeS.equals("SERVER")){

			buttonPanelClient.setVisible( false ); 
			buttonPanelAcc.setVisible( false ); 
			
			if( googlAccountAcc== null || !googlAccountAcc.equals(DROPBOX)){
				buttonPanelServer.setVisible(false);
			} else {
				buttonPanelServer.setVisible(true);
			}

		}
		else if(serverTypeS.equals("SERVER ACC")){
			buttonPanelServer.setVisible( false );
			buttonPanelClient.setVisible( false );
			
			if( googlAccountAcc== null || !googlAccountAcc.equals(DROPBOX)){
				buttonPanelAcc.setVisible(false);
			} else {
				buttonPanelAcc.setVisible(true);
			}
		}
		
	}

	
	
	/**
	 * A missing or empty setting leaves the first item, SERVER, selected.
	 */
	void setServerTypeCB() {

		String val = configureAttr.readSetting("SERVER_TYPE");
		
		if(val!= null && val.length() >0){
			serverTypeCB.setSelectedItem(val);
		}
		
	}

	/**
	 * Matches attribute 3 exactly against the markers, unlike setInitialTypeCB, which treats any
	 * value containing "@" as email.
	 */
	void setConnectTypeCB() {

		String type = pUtils.getDetAttr3();
		
		if(type.equals(DROPBOX)){
			connectTypeCB.setSelectedItem(DROPBOX);
		} else if(type.equals(EMAIL)){
			connectTypeCB.setSelectedItem(EMAIL);
		} else {
			connectTypeCB.setSelectedItem(NO_CONNECTION);
		}
		
		resetConnectionMethod();
		
	}
	
	void setConnectTypeAccCB() {

		String googlAccountAcc 	= posPropUtils.getInstance().getDetAttr5();
		
		if( googlAccountAcc!= null && googlAccountAcc.equals(DROPBOX)){
			connectTypeAccCB.setSelectedItem(DROPBOX);
		} else {
			connectTypeAccCB.setSelectedItem(NO_CONNECTION);
		}
		
	}

	
	/**
	 * The null check on type comes after DROPBOX.equals, so a null attribute falls through to
	 * NO_CONNECTION.
	 */
	void setInitialTypeCB() {

		String type = pUtils.getDetAttr3();
		
		// a stored login containing "@" is taken as an e-mail account
		if(DROPBOX.equals(type)){
			connectTypeCB.setSelectedItem(DROPBOX);
		} else if( type!= null && type.length()> 0 && type.indexOf("@")> -1){
			connectTypeCB.setSelectedItem(EMAIL);
		} else {
			connectTypeCB.setSelectedItem(NO_CONNECTION);
		}
		
		// Called directly because selecting NO_CONNECTION, which is already selected, fires no
		// listener.
		resetConnectionMethod();
		
	}
	
	/**
	 * EMAIL shows the credential fields and the button, DROPBOX shows only the button, and
	 * NO_CONNECTION hides all of them. The comparison ignores case.
	 */
	void resetConnectionMethod() {
		 String type = (String)connectTypeCB.getSelectedItem();
		 
		 if(type.equalsIgnoreCase(EMAIL)){

			 attr3Label.setVisible(true);
			 attr4Label.setVisible(true);
			 
			 attr3Field.setVisible(true);
			 attr4Field.setVisible(true);

			 attrAndroidConnectB.setVisible(true);
			 
		 } else {

			 if(type.equalsIgnoreCase(NO_CONNECTION)){
				 attrAndroidConnectB.setVisible(false);
			 } else {
				 attrAndroidConnectB.setVisible(true);
			 }
			 
			 attr3Label.setVisible(false);
			 attr4Label.setVisible(false);
			 
			 attr3Field.setVisible(false);
			 attr4Field.setVisible(false);
			 
		 }
		 
	}

	void resetConnectionMethodAcc() {
		
		 String type = (String)connectTypeAccCB.getSelectedItem();
		 
		 if(type.equalsIgnoreCase(NO_CONNECTION)){
			 attrAndroidConnectAccB.setVisible(false);
		 } else {
			 attrAndroidConnectAccB.setVisible(true);
		 }
		 
	}

	
	/**
	 * The email path returns early when checkMailAccount reports true; otherwise it configures the
	 * account on a new thread. Every other type reaching here is DROPBOX, because the caller
	 * filters out NO_CONNECTION, and it goes to DropboxActivity.dropvoxConnect.
	 */
	protected void setupGoogleAccount() {
		
		String type = (String)connectTypeCB.getSelectedItem();
		
		if(type.equalsIgnoreCase(EMAIL)){
		
			final String emailAddress = attr3Field.getText(); 
			final String emailPassword = attr4Field.getText();

			if( MailUtilities.checkMailAccount(emailAddress, emailPassword) ){
				return;
			}		
			
			// Only one configuration thread is kept. A previous one is interrupted before a
			// replacement starts, and then saves no connection settings.
			if(createGoogleAccount != null){
				createGoogleAccount.interrupt();
			}

			
			 // The thread saves the field text as it stands when configuration succeeds, not the
			 // values captured at click time. It then refreshes the mailer and the parent list
			 // before updating the button labels.
			 createGoogleAccount = new Thread( ) {				

					public void run(){

						if( MailUtilities.configureMailAccount(emailAddress, emailPassword , true) && !isInterrupted()){
						
							pUtils.setDetAttr3(attr3Field.getText());
							pUtils.setDetAttr4(attr4Field.getText());
							pUtils.storeProperties();
							
							updateMailer();
							parent.mailSettingsList.refreshTheList("");
							
							 try {
								 // The Android data upload runs only when Utils.isMD() is true.
								 // Any exception from it or the dialog is printed, leaving the
								 // preferences already stored.
								 if(Utils.isMD()){
									 muranoDesktop.uploadDataFromAndroid();
								 }	
								 
				        	   String titleS = PropNames.getS("bt_android_reset");

				        	   attrAndroidConnectLB.setText("Reset Connection : ");
				        	   attrAndroidConnectB.setText(" " + titleS + " ");
				        	   
								 String message = PropNames.getS("bt_connected_message");
								 AOptionPane.showMessageDialog( message);
							 } catch (Exception ex){
								 ex.printStackTrace();
							 }
							 
						}

					}
						
			 };
			
			 createGoogleAccount.start();

		} else {

			try {
				DropboxActivity.dropvoxConnect();
			} catch (Exception ex){
				ex.printStackTrace();
		}
			

		}

		
	}

	/**
	 * Only the server role panels change here: on a successful Dropbox link the ACC_CONNECTION
	 * setting is saved and the matching button panel is shown. Attribute 5 is not written here;
	 * systemSettingsApp does that.
	 */
	protected void setupGoogleAccountAcc() {
		
		String type = (String)connectTypeAccCB.getSelectedItem();
		
		String serverType = (String)serverTypeCB.getSelectedItem();
		
			try {
				
				if(DropboxActivity.dropvoxConnectApp()){
					
					saveAccConnectionSettings();

					if( serverType.equals( "SERVER" )){
						buttonPanelServer.setVisible(true);
						buttonPanelAcc.setVisible(false);
					} else if( serverType.equals( "SERVER ACC" )){
						buttonPanelAcc.setVisible(true);
						buttonPanelServer.setVisible(false);
					}
					
				}
				
			} catch (Exception ex){
				ex.printStackTrace();
			}

		
	}
	
	/**
	 * Both the Mailer singleton and its mail list frame refresh their account type field, so both
	 * reflect the new account.
	 */
	protected void updateMailer(){

		 Mailer.getInstance().setAccoutTypeField();
		 Mailer.getInstance().getMailListFrame().setAccoutTypeField();		
		 
	}
}
