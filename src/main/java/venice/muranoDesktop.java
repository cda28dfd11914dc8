/*
 * Builds the application's main launch window and the start-up sequence around it. main fixes the
 * default locale, shows a splash window, settles the licence and trial state, prepares the system
 * database, creates the single desktop frame through getInstance, and then shows the desktop or
 * the POS frame depending on the Utils mode and the password setting. The constructor's jbInit
 * lays out a narrow column of module buttons, and small adapter classes at the end forward each
 * button's click to one jButton..._actionPerformed handler. Module frames live in static fields:
 * the create...Instance methods build them on demand, and closeMainFrames disposes whichever are
 * showing. A successful login sets static per-role flags and then hides the matching buttons, and
 * the language box relabels the buttons, rebuilds some frames and saves the choice.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kiwi.ui.KPanel;

import venice.comms.UploadService;
import venice.db.useDB;
import venice.messenger.nameURLStruct;
import venice.messenger.scrInfo;
import venice.organizer.organizerDesktop;
import venice.utils.JButtonPanel;
import venice.utils.LabeledLayout;
import venice.utils.LicenseAdmin;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.browserControl;
import venice.utils.dbAdmin;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.TheDetails;
import venice.view.accounting.accountingMFrame;
import venice.view.catalogue.catalogueFrame;
import venice.view.configureAttr;
import venice.view.customer.customerMFrame;
import venice.view.info.infoFrame;
import venice.view.notes.noteFrame;
import venice.view.order.orderMFrame;
import venice.view.order.purchOrderMFrame;
import venice.view.organizer.organizerContactDetails;
import venice.view.pos.PosMFrame;
import venice.view.statusData;
import venice.view.stock.stockFrame;
import venice.view.wrkOrder.WrkOrderMFrame;

/**
 * The one desktop frame of the process, reached through getInstance; setVisible(false) on it ends
 * the whole application rather than hiding it.
 */
public class muranoDesktop extends JFrame implements launchPadI
{
int  look=0;
static final public int trailPeriodDays = 30; 
/**
 * Set by setFunctionality before the desktop is built. It is true only when there is no licence
 * string and LicenseAdmin.daysOfTrail is not positive; the constructor then makes the frame 640
 * high and jbInit0 adds the licence prompt.
 */
static public boolean  limitedFunctionality = false;  
Vector  children=new Vector();
/**
 * Shows today's date after showThePanels, or the text UNREGISTERED USER after a failed login.
 */
JLabel  bookJLabel=new JLabel(); 
/**
 * Created in jbInit with empty text and placed in jPanel15; nothing in this class sets other text
 * on it.
 */
JLabel  omJLabel;

/**
 * Static so that other classes can read the desktop colours. setMainColor and setSecondColor
 * assign them during jbInit, so they stay null until the first desktop is constructed.
 */
static public Color mainColor, secondColor;

/**
 * Loaded once in jbInit. longBackgroundI and bgBackgroundI are also handed to TheDetails as its
 * two backgrounds.
 */
static public Image desktopIcon, desktopIconB, mainBackgroundI, longBackgroundI, bgBackgroundI;    

/**
 * Each is the wrapper that Utils.specifyBtn returns for one button. Visibility is switched on
 * these wrappers, not on the buttons, when includeSubsystems or setUserAccess hides a function.
 */
JButtonPanel jPanelCat, jPanelInv, jPanelPartn, jPanelSlOrders, jPanelPrchOrders, jPanelWrkOrders, jPanelAccounts,
             jPanelPOS, jPanelOrganizer;
JButtonPanel jPanelProc_3, jPanelProc_1, jPanelProc_0,  jPanelProc_2,  jPanelProc_5;    
JButtonPanel jPanelServBt1, jPanelServBt2, jPanelServBt3;
JButtonPanel jPanelTp1, jPanelTp2, jPanelTp3, jPanelTp4, jPanelTp5, jPanelTp6;
JButtonPanel jPanelSetup, jPanelMin, jPanelExit, jPanelExit1;
JButtonPanel jPanelLogin, jPanelSG;

/**
 * Layout containers. jPanelMain is the content root, jPanel4 is its west column, jPanel8 holds the
 * module buttons, jPanel9 holds Organizer and Notes, and jPanel13a holds the admin and exit
 * buttons. credentialsP uses LabeledLayout, so each child is added with a "label" or "field"
 * constraint.
 */
JPanel    jPanel1=new JPanel(), jPanel2=new JPanel(), jPanel3=new JPanel(), jPanel4=new JPanel(), 
          jPanel5=new JPanel(), jPanel6=new JPanel(), jPanel7=new JPanel(), jPanel8=new JPanel(),  
          jPanel9=new JPanel(), jPanel10=new JPanel(), jPanel11=new JPanel(), jPanel11a=new JPanel(), 
          jPanel12=new JPanel(), jPanel13=new JPanel(), jPanel13a=new JPanel(), jPanel13b=new JPanel(),
          jPanel15=new JPanel(), jPanel15a=new JPanel(), jPanel14=new JPanel(new GridLayout(0,3)), jPanel17=new JPanel(), 
          jPanel16=new JPanel(), jPanelBt=new JPanel(new BorderLayout()), jPanelMain=new JPanel(),
          credentialsP=new JPanel(new LabeledLayout());
/**
 * Built by createDateChooserPanel and placed into jPanel12 by showThePanels.
 */
KPanel    dateChooserP;
JPanel    jPanelF=new JPanel(new FlowLayout());

JButton   jButtonCat=new JButton(), jButtonInv=new JButton(), jButtonPartn=new JButton(), 
          jButtonSlOrders=new JButton(), jButtonPrchOrders=new JButton(), jButtonWrkOrders=new JButton(), 
          jButtonAccounts=new JButton(), jButtonPOS =new JButton(),
          jButtonOrganizer =new JButton();
        
JButton   jButtonProc_3=new JButton(), jButtonProc_1=new JButton(), jButtonProc_0=new JButton(),  
          jButtonProc_2=new JButton(), jButtonProc_5=new JButton(),
          jButtonServBt1=new JButton(), jButtonServBt2=new JButton(), jButtonServBt3=new JButton();
JButton   jButtonTp1=new JButton(), jButtonTp2=new JButton(), jButtonTp3=new JButton(), 
          jButtonTp4=new JButton(), jButtonTp5=new JButton(), jButtonTp6=new JButton();
JLabel    srLabel;
JButton   jButtonSetup=new JButton(), jButtonMin=new JButton(), jButtonExit=new JButton(), 
          jButtonExit1=new JButton();
JButton   jButtonLogin=new JButton(), jButtonSG=new JButton();

/**
 * Created in the constructor after jbInit0 and replaced by every changeLanguage. jButtonTp3 shows
 * it, and the exit handler reads its admin.dbBackupUponExit.
 */
setupPrefs      sPrefs;
/**
 * The only pane that closeAllPanes disposes, and only while it is showing.
 */
btImportOrders  receive=new btImportOrders();

/**
 * Shared module frames. Each stays null until initFrames or its create...Instance method builds
 * it, and is reused after that; resetFrames replaces three of them outright.
 */
static public JFrame purchOrderMFrame, orderMFrame, customerMFrame, stockFrame, accountingMFrame, 
                     catalogueFrame, infoFrame, noteFrame, wrkOrderMFrame, posMFrame;  
/**
 * All start true. jbInit adds a module button to jPanel8 only while its flag is true,
 * setUserAccess clears flags by role, and includeSubsystems hides the wrappers whose flag is
 * false.
 */
static public boolean accFlag=true, catFlag=true, invFlag=true, partnFalg=true, wrkOrdersFlag=true;
static public boolean slOrdersFlag=true, prchOrdersFlag=true, posFlag=true;    
  
/**
 * Per-desktop switches for the Export/Import buttons. They are cleared by setUserAccess and
 * applied by includeSubsystems, which also hides srLabel when all four are false.
 */
public  boolean accCommFlag=true, catCommFlag=true, salCommFlag=true, prcCommFlag=true;

/**
 * Obtained from useDB for Utils.dbName while the desktop is being constructed, so main prepares
 * the system database before calling getInstance.
 */
useDB    dataBase=useDB.getInstance(Utils.dbName);

/**
 * The name and password fields are read only by jButtonLogin_actionPerformed, which passes the
 * password to setupPrefs.setupUser as a String.
 */
JTextField nameJField=new JTextField(24);

JPasswordField passwdJField=new JPasswordField(24);

/**
 * Changed only by setFullFunctionality, and only on Windows; on other platforms it keeps its
 * initial true.
 */
static public boolean fullFunctionality = true;

private static muranoDesktop instance = null; 

/**
 * Builds the desktop on the first call and returns that same frame on later calls. main makes the
 * first call after the licence and database steps, so their results are in place when the
 * constructor runs.
 */
public static muranoDesktop getInstance() {
	if ( instance == null ) {
		instance = new muranoDesktop();
	}
	return instance;
} 

/**
 * Runs the licence step only on Windows. The licence count is fixed at 2 here, so
 * fullFunctionality becomes true and procLicence is called with 2.
 */
static void setFullFunctionality() {
	if ( Utils.isWindowsPlatform() ) {
		int licence = 2;
		fullFunctionality = licence > 0; 
		procLicence(licence);
	}
}

/**
 * Formats a random number with NumberUtils.showMoney to form the user id, gets the LicenseAdmin
 * for that id and sets the licence count. If testUserId then fails, the splash is hidden so the
 * message dialog is not covered, and the process exits with status 0.
 */
static void procLicence(int licence) {
	double fl = Math.random();
	String userId = NumberUtils.showMoney(fl);	
	LicenseAdmin  la = LicenseAdmin.getInstance(userId);
	la.setLicence(licence);
	if (!la.testUserId()) {
		hideSplash();
		AOptionPane.showMessageDialog("The number of users online exceeds the number of licenses\nYou can try again in 5 min, after releasing a license");
		System.exit(0);
	}
}

//--------------------------------------------------------------------------

public static void main(String args[]) throws Exception 
{
  // The default locale is fixed before any UI or date formatting below uses it; the next line
  // echoes language and country to standard error.
  Locale.setDefault(new Locale("EN", "us"));
  System.err.println(Locale.getDefault().getLanguage() + " " + Locale.getDefault().getCountry());
  
  
  // The splash is shown on the event thread while main carries on with the licence and database
  // work on its own thread.
  SwingUtilities.invokeLater(new Runnable() {
    public void run() {
    	showSplashScreen();
    }
  });  
  
  // This runs before the look and feel is set and before the database is prepared, and it can end
  // the process through procLicence.
  setFullFunctionality();

  Utils.setCrossPlatformLF();
  
  statusData.initStatusFunction();
  
  // The installation date is recorded on first run before setFunctionality decides
  // limitedFunctionality, which the constructor then reads for the frame height and the licence
  // prompt.
  checkInstallationDate();
  setFunctionality();
  
  LicenseAdmin.createLicenseTypeString();

  SystemUtils.setupTheSystemDB();
  
  // Builds the desktop. Its jbInit may already open the login panel when password protection is
  // on.
  muranoDesktop mainDesk = muranoDesktop.getInstance();
  
  // Applies the language that jbInit0 selected from the saved setting. This sets
  // PropNames.languageS, rebuilds three frames and sPrefs, writes the code back to the LANGUAGE
  // setting and relabels the buttons.
  mainDesk.changeLanguage();
  
  mainDesk.setLocation(100, 50);
  
  // Both splash calls go through invokeLater from this thread, so the event queue runs the hide
  // after the earlier show.
  SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
	    	hideSplash();
	    }
	  });  

  // With password protection the login panel shows the desktop, or the POS frame, once a user has
  // logged in.
  if ( Utils.isMD() && !posPropUtils.getInstance().getDetPassProtected().equals("1") ) {
	  // In MD mode the desktop and the organizer desktop both open. A scrInfo instance for the
	  // desktop is requested only when detail attribute 1 is "1".
	  mainDesk.setVisible(true);
	  mainDesk.showOrganizerDesktop();  
	  if (posPropUtils.getInstance().getDetAttr1().equals("1"))
	  	scrInfo.getInstance(mainDesk);
  } else if ( Utils.isPOS() && !posPropUtils.getInstance().getDetPassProtected().equals("1") ) {
	  // In POS mode only the POS frame is shown and the desktop frame stays hidden. When password
	  // protection is on, neither branch runs and the login panel from jbInit takes over.
	  createPOSInstance();	  
	  posMFrame.setVisible(true);
  }
}


/**
 * Starts from the limited state and lifts it on either a non-empty licence string or a positive
 * trial day count, telling useDB the outcome in every branch. For example, with no licence and
 * daysOfTrail returning 0, limitedFunctionality stays true and useDB is set to false.
 */
public static void setFunctionality() {
	limitedFunctionality = true;
	String license = muranoDesktop.checkLicense();
	if ( license != null && license.length() > 0 ) {
		limitedFunctionality = false;
		useDB.setFullFunctionality(true);
	} else {
		int days = LicenseAdmin.daysOfTrail();
		if ( days > 0 ) {
			limitedFunctionality = false;
			useDB.setFullFunctionality(true);
		} else {
			useDB.setFullFunctionality(false);
		}
	}
}


/**
 * Returns the stored registration date when there is one. When it is null or empty, today's date
 * is formatted with Utils.simpleDateFormat, written as the INSTALL_DATE setting and registered
 * through LicenseAdmin.registerId, and that new date is returned; main ignores the result.
 */
public static String checkInstallationDate() {
	String attr = "INSTALL_DATE";
	String date = LicenseAdmin.getRegDate();
	if ( date == null || date.length() == 0 ) {
		SimpleDateFormat df = Utils.simpleDateFormat;
		date = df.format(new Date());
		configureAttr.writeSetting(attr, date);
		LicenseAdmin.registerId();
	}		
	return date;
}


public static String checkLicense() {
	return LicenseAdmin.checkLicense();
}

//----------------------------------------------------------------------------

static void initFrames() {
	// In MD mode every missing frame except the catalogue and POS frames is built, and existing
	// ones are kept. In POS mode only the POS frame is built, and in any other mode nothing is
	// built.
	if ( Utils.isMD() ) {
	  if (purchOrderMFrame == null)  {
		  purchOrderMFrame=new purchOrderMFrame();
	  }
	  if (orderMFrame==null)  {
		  orderMFrame=new orderMFrame();     
	  }
	  if (customerMFrame==null) {
		  customerMFrame = new customerMFrame();
	  }
	  if (stockFrame==null) {
		  stockFrame = new stockFrame();
	  }
	  if (accountingMFrame == null) {
		  // The accounting frame comes from its class's getInstance here and in
		  // createAccountingInstance, not from its constructor.
		  accountingMFrame = venice.view.accounting.accountingMFrame.getInstance();
	  }  
	  if (infoFrame==null)  {
		  infoFrame=new infoFrame();
	  }
	  if (noteFrame==null) {
		  noteFrame=new noteFrame();
	  }
	  if (wrkOrderMFrame==null) {
		  wrkOrderMFrame=new WrkOrderMFrame();
	  }
	  
	} else if ( Utils.isPOS() ) {
		createPOSInstance();	  
	} 
}
//---------------------------------------------------------------------------------------

static void resetFrames() {
  // Called from changeLanguage after closeMainFrames and PropNames.reset. These three frames are
  // built again with no null check, and here the accounting frame is made with its constructor
  // instead of getInstance.
  customerMFrame=new customerMFrame();
  stockFrame=new stockFrame();
  accountingMFrame=new accountingMFrame();
}

//---------------------------------------------------------------------------------------
public muranoDesktop() 
{
    super("V-BuS");   

    setResizable(false);

    // jbInit fills jPanel4 first; jbInit0 then appends the language box and the optional licence
    // prompt below it and places jPanel4 in jPanelMain. An exception is only printed, and
    // construction goes on with whatever was built.
    try
    {
      jbInit();
      jbInit0();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    
    // sPrefs must exist before the language listener can fire, because changeLanguage calls
    // sPrefs.isVisible.
    sPrefs=new setupPrefs(this);
    
    if ( Utils.isMD() ) {
    	// This calls UploadService's method of the same name, not the static method in this class.
    	UploadService.uploadDataFromAndroid();
    }
    
    // This runs after jbInit's updateThePane, so the frame starts at 160x500, or at 160x640 when
    // the licence prompt stands below the language box. A successful login resizes it to 160x640.
    setSize(160, limitedFunctionality ? 640 : 500);
}

/**
 * The single mail-polling thread of this class. uploadDataFromAndroid stops it before it starts a
 * replacement.
 */
static Thread newTread = null;



/**
 * Starts a background loop that reads the account from detail attribute 3. It returns at once when
 * that value is null or empty; otherwise it calls mailer.receiveEmail with the flag true and then
 * sleeps, printing any exception and continuing. When receiveEmail throws, the sleep is skipped
 * and the next attempt follows at once.
 */
public static void uploadDataFromAndroid() {
	
	if ( newTread != null ) {
		newTread.stop();
	}
	newTread = new Thread() {
	        public void run() {
	        	String googleAccount = posPropUtils.getInstance().getDetAttr3();
	        	if (googleAccount == null || googleAccount.length() == 0) {
	        		System.out.println("Google account not set");
	        		return;
	        	}
	        	Mailer mailer = Mailer.getInstance();
	        	// poll the mailbox once a minute
	        	while (true) {
	        		try { 
	        			System.out.println("uploadDataFromAndroid " + NumberUtils.formatCurrentDate());
	        			mailer.receiveEmail(googleAccount,true);
	        			// 1 × 60 × 1000 = 60000 ms, which is one minute.
	        			Thread.sleep(1*60*1000L);	        			
	        		} catch (Exception ex) {
	        			ex.printStackTrace();
	        		}
	        	}
	        }
	    };	
	newTread.start();	
}



/**
 * A request to hide the desktop ends the process instead; only a true value reaches
 * JFrame.setVisible.
 */
public void setVisible(boolean in) {
	if (!in) {
	  System.exit(0);
	}
	super.setVisible(in);
}

/**
 * Wraps an activeCalendar whose calendarAction opens the organizer desktop. The panel stays hidden
 * until showThePanels adds it to jPanel12 and shows it.
 */
private void createDateChooserPanel() {

  dateChooserP = new kiwi.ui.KPanel();
  dateChooserP.setLayout(new BorderLayout());

  activeCalendar dateChooser = new activeCalendar(false) {
    public void calendarAction() {
      showOrganizerDesktop();
    }
  };

  // A blank label on the East side pads the calendar away from the right edge.
  dateChooserP.add(new JLabel("              "),"East");
  dateChooserP.add(dateChooser,"Center");
  dateChooserP.setVisible(false);
}

private void showOrganizerDesktop() {
  // systemType is set to 5 before the organizer singleton is fetched and shown.
  organizerContactDetails.systemType=5;
  organizerDesktop op = organizerDesktop.getInstance();
  op.setVisible(true);
}

/**
 * Takes entry 1 from scrInfo and passes its url, when not null, to the organizer's picture panel.
 * When an image loads, it is scaled to 380 × 410 as that panel's button icon, and the file scrInfo
 * finds for images/flash_2.jpg is copied over images/flash.jpg; a failed copy is dropped silently.
 */
public void updateDesktop() {
	scrInfo sInfo = scrInfo.getInstance(this);
	nameURLStruct nu = sInfo.extractNameUrl(1);
	Image image = scrInfo.getImage(1, nu.name, this);
	String url = nu.url;
	if ( url != null ) {
		organizerDesktop.getInstance().organizerPics.url = url;
	}
	
	if ( image != null ) {
		ImageIcon ii = new ImageIcon(image.getScaledInstance(380, 410, Image.SCALE_DEFAULT)); 
		organizerDesktop.getInstance().organizerPics.button.setIcon(ii);	
		String fileName = "images/flash_2.jpg";
		File ff = scrInfo.getImageFile(nu.name, fileName);
		if ( ff != null ) {
			try {
				File oldFile = new File("images/flash.jpg");
				Utils.copyFile(ff, oldFile);
			} catch (Exception e) {
			}
		}
	}
}


/**
 * Fills credentialsP in LabeledLayout order. Two blank label/field rows come first, then Name and
 * Password, then a row holding Login and Exit. The Exit button reuses the same adapter as the main
 * Exit button, so it runs the same backup-and-exit handler.
 */
private void createLoginPanel() {

  credentialsP.add(new JLabel("   "),"label");
  credentialsP.add(new JLabel("   "),"field");          

  credentialsP.add(new JLabel("   "),"label");
  credentialsP.add(new JLabel("   "),"field");

  JLabel nameJLabel=new JLabel("  Name");
  nameJLabel.setForeground(new Color(254, 254, 100));
  credentialsP.add(nameJLabel,"label");
  credentialsP.add(nameJField,"field");
   
  JLabel passwdJLabel=new JLabel("  Password");
  passwdJLabel.setForeground(new Color(254, 254, 100));
  credentialsP.add(passwdJLabel,"label");
  credentialsP.add(passwdJField,"field");
  
  jPanelLogin=Utils.specifyBtn(this, jButtonLogin, "Login");
  jButtonLogin.addActionListener(new muranoDesktop_jButtonLogin_actionAdapter(this));
  
  jPanelSG=Utils.specifyBtn(this, jButtonSG, "Supply Gate");
  jButtonSG.addActionListener(new muranoDesktop_jButtonSG_actionAdapter(this));
  
  jPanelExit1=Utils.specifyBtn(this, jButtonExit1, "Exit");
  jButtonExit1.addActionListener(new muranoDesktop_jButtonExit_actionAdapter(this));

  jPanelF.add(new JLabel("          "),null);
  jPanelF.add(jPanelLogin,null);
  jPanelF.add(jPanelExit1,null);
  // A blank label pairs with jPanelF so the button row sits in the field column.
  credentialsP.add(new JLabel(" "),"label");
  credentialsP.add(jPanelF,"field");
}

/**
 * The combo items are matched by their display text in setLanguage and changeLanguage. The last
 * two entries have no branch in changeLanguage, so choosing them stores EN, and setLanguage never
 * selects them.
 */
JComboBox language;
void jbInit0() {
	language=new JComboBox();
	language.addItem("English" );
    language.addItem("Español");
    language.addItem("Français");
    language.addItem("Deutsch");
    language.addItem("Italiano");
    language.addItem("Русский");
    language.addItem("中国的");
    language.addItem("日本語");
    // The setting holds a two-letter code that changeLanguage writes, such as RU or FR.
    String languageS=configureAttr.readSetting("LANGUAGE");
    
    ItemListener itemListener = new ItemListener()
    {
      public void itemStateChanged(ItemEvent itemEvent)
      {
    	changeLanguage();	
      }
    };
    
    // The saved selection is applied before the listener is attached, so this setSelectedItem does
    // not run changeLanguage while sPrefs is still null.
    setLanguage(languageS);
    
    language.addItemListener(itemListener);
    jPanel10.add(language,null);
	jPanel4.add(jPanel10,null);
	// The licence prompt is added under the language box only when the product is limited, which
	// matches the 640-high frame set in the constructor.
	if (limitedFunctionality) jPanel4.add(new promptLicensePane(),null);
	jPanelMain.add(jPanel4,BorderLayout.WEST);
}

/**
 * Relabels only these ten buttons from PropNames. Others keep the text jbInit gave them, for
 * example jButtonTp3 with the admin caption and jButtonTp6 with the exit caption.
 */
void setCaptions() {
	   String accountsS=PropNames.getS("bt_accounts") ; 
	   String inventoryS=PropNames.getS("bt_inventory") ; 
	   String crmS=PropNames.getS("bt_crm") ; 
	   String catalogueS=PropNames.getS("bt_catalogue") ; 
	   String servicesS=PropNames.getS("bt_services") ; 
	   String salesS=PropNames.getS("bt_sales") ; 
	   String purchasesS=PropNames.getS("bt_purchases") ; 
	   String organizerS=PropNames.getS("bt_organizer") ; 
	   String adminS=PropNames.getS("bt_admin") ;
	   String exitS=PropNames.getS("bt_exit") ;
	   
	   jButtonAccounts.setText(accountsS); 
	   jButtonInv.setText(inventoryS); 
	   jButtonPartn.setText(crmS); 
	   jButtonCat.setText(catalogueS);
	   jButtonExit.setText(exitS);
	   jButtonSetup.setText(adminS);
	   jButtonPrchOrders.setText(purchasesS);
	   jButtonSlOrders.setText(salesS);
	   jButtonWrkOrders.setText(servicesS);
	   jButtonOrganizer.setText(organizerS);
}

/**
 * Lays out every panel and button, loads the images and colours, then narrows the frame with
 * updateThePane and reveals the button panels with showThePanels. It opens the login panel when
 * password protection is on.
 */
void jbInit() throws Exception {  
    getContentPane().setLayout(new FlowLayout());
    
       // Captions are read once here in the current PropNames language; setCaptions reads them
       // again after a language change.
       String accountsS=PropNames.getS("bt_accounts") ; 
       String inventoryS=PropNames.getS("bt_inventory") ; 
       String crmS=PropNames.getS("bt_crm") ; 
       String catalogueS=PropNames.getS("bt_catalogue") ; 
       String servicesS=PropNames.getS("bt_services") ; 
       String salesS=PropNames.getS("bt_sales") ; 
       String purchasesS=PropNames.getS("bt_purchases") ; 
       String organizerS=PropNames.getS("bt_organizer") ; 
       String adminS=PropNames.getS("bt_admin") ;
       String exitS=PropNames.getS("bt_exit") ;
    
      // The wide 540 × 370 size is overridden by updateThePane later in this method, which sets
      // 155 × 635.
      jPanelMain.setMinimumSize(new Dimension(540, 370));
      jPanelMain.setPreferredSize(new Dimension(540, 370));
      jPanelMain.setLayout(new BorderLayout());
      jPanel1.setMinimumSize(new Dimension(500, 40));
      jPanel1.setPreferredSize(new Dimension(500, 40));
      jPanel1.setLayout(new BorderLayout());
      jPanelBt.setMinimumSize(new Dimension(500, 30));
      jPanelBt.setPreferredSize(new Dimension(500, 30));
      jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel2.setMinimumSize(new Dimension(100, 10));
      jPanel2.setPreferredSize(new Dimension(100, 10));
      jPanel2.setRequestFocusEnabled(true);
      jPanel2.setLayout(new VerticalFlowLayout());
      jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel3.setMinimumSize(new Dimension(330,10));
      jPanel3.setPreferredSize(new Dimension(330, 10));
      jPanel3.setLayout(new VerticalFlowLayout());
      // The extra 100 passed to specifyBtn is used for all the module buttons; the service and
      // most tool buttons use the form without it.
      jPanelCat=Utils.specifyBtn(this, jButtonCat, catalogueS,100);
      jPanelInv=Utils.specifyBtn(this, jButtonInv, inventoryS,100);
      jPanelPartn=Utils.specifyBtn(this,jButtonPartn, crmS,100);
      jButtonCat.addActionListener(new muranoDesktop_jButtonCat_actionAdapter(this));
      jButtonInv.addActionListener(new muranoDesktop_jButtonInv_actionAdapter(this));
      jButtonPartn.addActionListener(new muranoDesktop_jButtonPartn_actionAdapter(this));
      jPanel4.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel4.setMaximumSize(new Dimension(134, 309));
      jPanel4.setLayout(new VerticalFlowLayout());
      jPanel5.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel5.setMinimumSize(new Dimension(20, 30));
      jPanel5.setPreferredSize(new Dimension(136, 30));
      jPanel6.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel6.setMinimumSize(new Dimension(20, 295));
      jPanel6.setPreferredSize(new Dimension(136, 290));
      jPanel7.setMinimumSize(new Dimension(10, 10));
      jPanelSlOrders=Utils.specifyBtn(this, jButtonSlOrders, salesS,100);
      jPanelPrchOrders=Utils.specifyBtn(this, jButtonPrchOrders, purchasesS,100);
      jButtonSlOrders.addActionListener(new muranoDesktop_jButtonSlOrders_actionAdapter(this));
      jButtonPrchOrders.addActionListener(new muranoDesktop_jButtonPrchOrders_actionAdapter(this));
      jPanel8.setPreferredSize(new Dimension(100, 248));
      // The header colour set here does not last, because setMainColor later in jbInit repaints
      // jPanel8 with the main colour.
      jPanel8.setBackground(UIManager.getColor("TableHeader.background"));
      jPanel8.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanelWrkOrders=Utils.specifyBtn(this, jButtonWrkOrders, servicesS,100);
      jPanelAccounts=Utils.specifyBtn(this, jButtonAccounts, accountsS,100);
      jPanelPOS=Utils.specifyBtn(this, jButtonPOS, "POS",100);
      jPanelOrganizer=Utils.specifyBtn(this, jButtonOrganizer, organizerS,100);
      jButtonWrkOrders.addActionListener(new muranoDesktop_jButtonWrkOrders_actionAdapter(this));
      jButtonAccounts.addActionListener(new muranoDesktop_jButtonAccounts_actionAdapter(this));
      jButtonPOS.addActionListener(new muranoDesktop_jButtonPOS_actionAdapter(this));
      jButtonOrganizer.addActionListener(new muranoDesktop_jButtonOrganizer_actionAdapter(this));

      jPanel9.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel9.setPreferredSize(new Dimension(140, 40));
      jPanel10.setBorder(BorderFactory.createEtchedBorder());
      jPanel10.setMinimumSize(new Dimension(140, 30));
      jPanel10.setPreferredSize(new Dimension(140, 30));
      jPanel11.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel11.setMinimumSize(new Dimension(286, 305));
      jPanel11.setPreferredSize(new Dimension(286, 305));
      jPanel11.setLayout(new VerticalFlowLayout());
      jPanel11a.setLayout(new BorderLayout());
      jPanel12.setPreferredSize(new Dimension(160, 210));
      jPanel12.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel12.setLayout(new BorderLayout());
      // These five export/import buttons go into jPanel13, which is not placed on the narrow
      // launch pad.
      jPanelProc_0=Utils.specifyBtn(this,jButtonProc_0, "POS",100);
      jPanelProc_1=Utils.specifyBtn(this,jButtonProc_1, "Notes",100);
      jPanelProc_2=Utils.specifyBtn(this,jButtonProc_2, "Sales",100);
      jPanelProc_3=Utils.specifyBtn(this,jButtonProc_3, "Accounting",100);
      jPanelProc_5=Utils.specifyBtn(this,jButtonProc_5, "Purchases",100);
      jButtonProc_0.addActionListener(new muranoDesktop_jButtonProc_0_actionAdapter(this));
      jButtonProc_1.addActionListener(new muranoDesktop_jButtonProc_1_actionAdapter(this));
      jButtonProc_2.addActionListener(new muranoDesktop_jButtonProc_2_actionAdapter(this));
      jButtonProc_3.addActionListener(new muranoDesktop_jButtonProc_3_actionAdapter(this));
      jButtonProc_5.addActionListener(new muranoDesktop_jButtonProc_5_actionAdapter(this));
      jPanel13.setMinimumSize(new Dimension(250, 150));
      jPanel13.setPreferredSize(new Dimension(250, 150));
      jPanel13.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel13a.setPreferredSize(new Dimension(89, 70));
      jPanel13a.setPreferredSize(new Dimension(89, 70));
      jPanel13a.setBorder(BorderFactory.createRaisedBevelBorder());
      jPanel15.setMinimumSize(new Dimension(10, 20));
      jPanel15.setPreferredSize(new Dimension(10, 20));
      jPanel15a.setMinimumSize(new Dimension(10, 10));
      jPanel15a.setPreferredSize(new Dimension(10, 10));
      jPanel14.setBackground(Color.gray);
      jPanelServBt1=Utils.specifyBtn(this, jButtonServBt1, "SRV 1");
      jPanelServBt2=Utils.specifyBtn(this, jButtonServBt2, "SRV 2");
      jPanelServBt3=Utils.specifyBtn(this, jButtonServBt3, "SRV 3");
      jButtonServBt1.addActionListener(new muranoDesktop_jButtonServBt1_actionAdapter(this));
      jButtonServBt2.addActionListener(new muranoDesktop_jButtonServBt2_actionAdapter(this));
      jButtonServBt3.addActionListener(new muranoDesktop_jButtonServBt3_actionAdapter(this));

      jPanel16.setBackground(SystemColor.inactiveCaptionBorder);
      jPanel16.setMinimumSize(new Dimension(95, 105));
      jPanel16.setPreferredSize(new Dimension(96, 105));
      jPanelTp1=Utils.specifyBtn(this, jButtonTp1, "Tools");
      jPanelTp2=Utils.specifyBtn(this, jButtonTp2, "Connection");
      jPanelTp3=Utils.specifyBtn(this,jButtonTp3, adminS,100);
      jPanelTp4=Utils.specifyBtn(this, jButtonTp4, "Configure");
      jPanelTp5=Utils.specifyBtn(this, jButtonTp5, "Help");
      jPanelTp6=Utils.specifyBtn(this,jButtonTp6, exitS);
      jButtonTp1.addActionListener(new muranoDesktop_jButtonTp1_actionAdapter(this));
      jButtonTp2.addActionListener(new muranoDesktop_jButtonTp2_actionAdapter(this));
      jButtonTp3.addActionListener(new muranoDesktop_jButtonTp3_actionAdapter(this));
      jButtonTp4.addActionListener(new muranoDesktop_jButtonTp4_actionAdapter(this));
      jButtonTp5.addActionListener(new muranoDesktop_jButtonTp5_actionAdapter(this));
      jButtonTp6.addActionListener(new muranoDesktop_jButtonTp6_actionAdapter(this));
      jPanel17.setPreferredSize(new Dimension(490, 35));
      jPanel17.setMinimumSize(new Dimension(490, 35));
      jPanel17.setBackground(Color.gray);
      jPanel17.setAlignmentX((float) 0.0);
      jButtonSetup.setMaximumSize(new Dimension(50, 27));
      jButtonSetup.setMinimumSize(new Dimension(50, 27));
      jButtonSetup.setPreferredSize(new Dimension(50, 27));
      jButtonSetup.setIcon(new ImageIcon("Setup.gif"));
      jButtonSetup.addActionListener(new muranoDesktop_jButtonSetup_actionAdapter(this));
      jButtonMin.setMaximumSize(new Dimension(27, 27));
      jButtonMin.setMinimumSize(new Dimension(27, 27));
      jButtonMin.setPreferredSize(new Dimension(27, 27));
      jButtonMin.setIcon(new ImageIcon("Small.gif"));
      jButtonMin.addActionListener(new muranoDesktop_jButtonMin_actionAdapter(this));
      jPanelExit=Utils.specifyBtn(this, jButtonExit, exitS,100);
      jButtonExit.addActionListener(new muranoDesktop_jButtonExit_actionAdapter(this));
      
      JLabel rcJLabel=new JLabel();
      rcJLabel.setForeground(new Color(254, 254, 100));
      rcJLabel.setText("    Search   ");
      // Buttons are added only while their flag is true at build time. Because the flags are
      // static, a flag already cleared before this desktop is built leaves that button out
      // entirely, whereas includeSubsystems can only hide buttons that were added.
      if (accFlag) jPanel8.add(jPanelAccounts,null);
      if (catFlag) jPanel8.add(jPanelCat,null);
      if (invFlag) jPanel8.add(jPanelInv,null);
      if (partnFalg)  jPanel8.add(jPanelPartn,null);
      if (wrkOrdersFlag)  jPanel8.add(jPanelWrkOrders,null);
      if (slOrdersFlag) jPanel8.add(jPanelSlOrders, null);
      if (prchOrdersFlag) jPanel8.add(jPanelPrchOrders, null);
      if (posFlag) jPanel8.add(jPanelPOS, null);
      jPanel9.add(jPanelOrganizer,null);
      // Both panels start hidden, and showThePanels at the end of this method makes them visible.
      jPanel8.setVisible(false);
      jPanel9.setVisible(false);
      // Top-to-bottom order of the west column: module buttons, Organizer and Notes, then admin
      // and exit. jbInit0 appends the language box and the licence prompt below these.
      jPanel4.add(jPanel8,null);
      jPanel4.add(jPanel9,null);
      jPanel4.add(jPanel13a,null);
      JLabel lgJLabel=new JLabel();
      lgJLabel.setForeground(new Color(254, 254, 100));
      lgJLabel.setText("    Logistics   ");
      jPanel6.add(lgJLabel,null);
      jPanel6.add(new JLabel("                "),null);
      jPanel6.add(new JLabel("                "),null);
      jPanel2.add(jPanel7,null);
      jPanel2.add(jPanel5,null);

      // jPanel3 goes into the centre here but is removed again by updateThePane, so its contents
      // never appear on the narrow pad.
      jPanelMain.add(jPanel3,BorderLayout.CENTER);

      jPanel3.add(jPanel11,null);


      omJLabel=new JLabel();
      omJLabel.setForeground(new Color(254, 254, 100));

      omJLabel.setText("");
      jPanel15.add(omJLabel,null);

      createDateChooserPanel();
      jPanel12.add(new JLabel("   "),BorderLayout.CENTER);

      jPanel11.add(jPanel12,null);
      
      jPanel15a.add(new JLabel(" "),null);

      jPanel1.add(jPanel17,BorderLayout.NORTH);

      jPanel14.add(jPanelServBt1,null);
      jPanel14.add(jPanelServBt2,null);
      jPanel14.add(jPanelServBt3,null);

      srLabel = new JLabel("<HTML><B>Export/Import</B></HTML>");
      srLabel.setForeground(new Color(254, 254, 100));
      jPanel13.add(srLabel,null);
      jPanel13.add(new JLabel("  "),null);
      jPanel13.add(jPanelProc_3,null);
      jPanel13.add(jPanelProc_1,null);
      jPanel13.add(jPanelProc_2,null);
      jPanel13.add(jPanelProc_5,null);
      jPanel13.setVisible(false);
      // jPanel13 is not placed on the narrow launch pad; its Notes button goes under Organizer.
      jPanel9.add(jPanelProc_1,null);
      // The admin button that setUserAccess hides for non-administrators is the one placed here.
      jPanel13a.add(jPanelTp3,null);
      jPanel13a.add(jPanelExit,null);
      jPanel13a.setVisible(false);
      
      jPanel13b.add(new JLabel("  "),null);
      jPanelBt.setBackground(Color.gray);
      
      // The logo sits at the east end of the top bar, which setSecondColor paints.
      JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif" , this)));
      logo.setMinimumSize(new Dimension(50, 30));
      logo.setPreferredSize(new Dimension(50, 30));
      jPanelBt.add(logo,BorderLayout.EAST);
      
      // The colours are applied after all panels exist and after their earlier individual
      // backgrounds were set, so these values win for every panel the two methods list.
      setMainColor();
      setSecondColor();
      jPanelMain.add(jPanelBt,BorderLayout.NORTH);
      
  	  desktopIcon=Utils.getImage("v.gif", this);
  	  desktopIconB=Utils.getImage("V_logo.gif", this);
      mainBackgroundI=Utils.getImage("background.gif", this);
      longBackgroundI=Utils.getImage("bakground_longB.gif", this);
      // TheDetails receives its backgrounds through static fields at this point, so they are only
      // set once a desktop has been built.
      TheDetails.background=longBackgroundI;
      bgBackgroundI=Utils.getImage("background_bg.gif", this);
      TheDetails.background1=bgBackgroundI;
      
      getContentPane().add(jPanelMain, null);
      
      this.setIconImage(desktopIcon);
      
      // This removes the centre area and sets the 160 × 640 size; the constructor resets the
      // height once jbInit returns.
      updateThePane(); 
      showThePanels();
      
      // With password protection a separate login window opens at 550 × 285, and the splash is
      // hidden first so it does not sit over it.
      if (posPropUtils.getInstance().getDetPassProtected().equals("1")) {
    	  loginPanel login = new loginPanel(this);
    	  login.setSize(550, 285);
    	  login.setLocation(100, 100);
    	  hideSplash();
    	  login.setVisible(true);  
      }    
}


// ----------------------------------------------------------------------------

void changeLanguage() {
	// Maps the selected display text to a PropNames code, starting from EN so that any unmatched
	// entry falls back to English.
	String selectedS = language.getSelectedItem().toString();
	PropNames.languageS = "EN";
	
	if ( selectedS.equals("Русский")  ) PropNames.languageS = "RU";
	else
	if ( selectedS.equals("Français")  ) PropNames.languageS = "FR";
	else 
	if ( selectedS.equals("Deutsch")  ) PropNames.languageS = "DE";
	else 
	if ( selectedS.equals("Español")  ) PropNames.languageS = "ES";
	else 
	if ( selectedS.equals("Italiano")  ) PropNames.languageS = "IT";

	
	// The order matters here. Showing frames are closed before the names are reset, three frames
	// are rebuilt under the new names, and sPrefs is replaced, with the old one disposed only if
	// it is visible. Then the invoice captions, the stored setting and the button labels are
	// updated.
	closeMainFrames();
	PropNames.reset();
	resetFrames();
	if ( sPrefs.isVisible() ) sPrefs.dispose();
	sPrefs=new setupPrefs(this);
	
	sPrefs.resetInvoiceCaptions(PropNames.languageS);
	
	configureAttr.writeSetting("LANGUAGE", PropNames.languageS);
	
	setCaptions();
	this.repaint();
}

// ----------------------------------------------------------------------------

void setLanguage(String laguageTp) {
	// Turns a stored code back into combo text. Null, empty or unknown codes select English.
	String languageS = "English";
	
	if ( laguageTp != null && laguageTp.length() > 0 ) {
		if ( laguageTp.equals("RU") ) languageS = "Русский";
		else 
		if ( laguageTp.equals("FR") ) languageS = "Français";
		else 
		if ( laguageTp.equals("DE") ) languageS = "Deutsch";
		else 
		if ( laguageTp.equals("ES") ) languageS = "Español";
		else 
		if ( laguageTp.equals("IT") ) languageS = "Italiano";
	}
	
	language.setSelectedItem(languageS);
}

// ----------------------------------------------------------------------------
    
void setMainColor() {
	  // The shared dark grey is stored in the static mainColor before it is applied to each listed
	  // panel.
	  Color color=UICobstants.darkGrey70;
	  mainColor=color;
	  jPanel1.setBackground(color);    
      jPanel2.setBackground(color);
      jPanel3.setBackground(color);
      jPanel4.setBackground(color);
      jPanel5.setBackground(color);
      jPanel6.setBackground(color);
      jPanel7.setBackground(color);
      jPanel8.setBackground(color);
      jPanel9.setBackground(color);
      jPanel10.setBackground(color);
      jPanel11.setBackground(color);
      jPanel11a.setBackground(color);
      jPanel12.setBackground(color);
      jPanel13.setBackground(color);
      jPanel13a.setBackground(color);      
      jPanel13b.setBackground(color);
      jPanel15.setBackground(color);
      jPanel15a.setBackground(color);
      jPanel16.setBackground(color);
      jPanelMain.setBackground(color);
      credentialsP.setBackground(color);
      jPanelF.setBackground(color);
}

void setSecondColor() {
	  // The darker RGB 50, 50, 50 marks the top button bar and jPanel17.
	  Color color=new Color(50, 50, 50);
	  secondColor=color;
	  jPanelBt.setBackground(color);
	  jPanel17.setBackground(color);  
}

void closeAllPanes() {
  if (receive.isShowing()) {
	  receive.dispose();
  }
}

// ----------------------------------------------------------------------------

static public void closeMainFrames() {
	 // Each frame is disposed only when it exists and is showing. The references are kept, so
	 // create...Instance reuses the same frames later. infoFrame and noteFrame are not touched
	 // here.
	 if (purchOrderMFrame!=null) {
		 if (purchOrderMFrame.isShowing()) purchOrderMFrame.dispose();
	 }
	 if (orderMFrame!=null) {
		 if (orderMFrame.isShowing()) orderMFrame.dispose();
	 }
	 if (customerMFrame!=null) {
		 if (customerMFrame.isShowing()) {
			 customerMFrame.dispose();
		 }
	 }
	 if (stockFrame!=null) {
		 if (stockFrame.isShowing()) stockFrame.dispose();
	 }
	 if (accountingMFrame!=null) {
		 if (accountingMFrame.isShowing()) {
			 accountingMFrame.dispose();
		 }
	 }
	 if (catalogueFrame!=null) {
		 if (catalogueFrame.isShowing()) {
			 catalogueFrame.dispose();
		 }
	 }
	 if (wrkOrderMFrame!=null) {
		 if (wrkOrderMFrame.isShowing()) {
			 wrkOrderMFrame.dispose();       
		 }
	 } 
	 
	 if (posMFrame!=null) {
		 if (posMFrame.isShowing()) {
			 posMFrame.dispose();       
		 }
	 } 
}
// --------------------------------------------------------------------------------

void jButtonSG_actionPerformed (ActionEvent e) {
	// Opens browserControl on a fixed web address.
	new browserControl("http://www.supplygate.com/");
}

void jButtonLogin_actionPerformed(ActionEvent e) {
  // The order matters on success. The panels are revealed, setUserAccess clears the role flags,
  // and only after that does includeSubsystems read those flags to hide buttons. The frames are
  // created, the credentials panel is removed and the pad is narrowed again.
  boolean isValid = setupPrefs.setupUser(nameJField.getText(), new String(passwdJField.getPassword()));
  if (isValid) {
     showThePanels();
     setUserAccess();
     includeSubsystems();
     initFrames();
     credentialsP.setVisible(false);
     jPanel12.remove(credentialsP);
     updateThePane();
  }
  else {
    // A failed login only changes the label; both fields keep what was typed.
    bookJLabel.setText("UNREGISTERED USER");
  }
}

// --------------------------------------------------------------------------------

private void updateThePane() {
  // Removes the centre area and fixes the column and the frame to the narrow launch-pad size.
  // Removing jPanel3 a second time has no effect, because it is no longer a child.
  jPanelMain.remove(jPanel3);
  jPanel4.setPreferredSize(new Dimension(155,635));
  jPanelMain.setPreferredSize(new Dimension(155,635));
  this.setSize(160,640);
} 

// -------------------------------------------------------------------------------

void includeSubsystems() { 
	// Only hides and never shows, so a button hidden for one role stays hidden for this desktop.
	// The Export/Import title disappears only when all four comm flags are false.
	if (!accFlag) jPanelAccounts.setVisible(false);
	if (!catFlag) jPanelCat.setVisible(false);
	if (!invFlag) jPanelInv.setVisible(false);
	if (!partnFalg) jPanelPartn.setVisible(false);
	if (!wrkOrdersFlag) jPanelWrkOrders.setVisible(false);
	if (!slOrdersFlag) jPanelSlOrders.setVisible(false);
	if (!prchOrdersFlag) jPanelPrchOrders.setVisible(false);
	if (!posFlag) jPanelPOS.setVisible(false);
    if (!accCommFlag) jPanelProc_3.setVisible(false);
  	if (!catCommFlag) jPanelProc_1.setVisible(false);
	if (!salCommFlag) jPanelProc_2.setVisible(false);
	if (!prcCommFlag) jPanelProc_5.setVisible(false);
	if (!catCommFlag && !salCommFlag && !accCommFlag && !prcCommFlag) {
	  srLabel.setVisible(false);
	}
    }

// -------------------------------------------------------------------------------

void setUserAccess() {
	// Any capacity other than Administrator loses the admin button. Then User changes nothing, ERP
	// User loses accounts, Operator loses POS and accounts, and POS Sales keeps only POS.
	// Receptionist loses accounts, inventory, POS and all four export/import buttons. An unknown
	// capacity only loses the admin button.
	if (!setupPrefs.userCpacity.equals("Administrator")) {
		jPanelTp3.setVisible(false);
	}
	if (setupPrefs.userCpacity.equals("User")) {
	  // do nothing
	}
	else {
	  if (setupPrefs.userCpacity.equals("ERP User")) {
		  accFlag=false;
	  }
	  else
	  if (setupPrefs.userCpacity.equals("Operator")) {
		  posFlag=false;
		  accFlag=false;
	  }
	  else 
	  if (setupPrefs.userCpacity.equals("POS Sales")) {
		  accFlag=false;
		  catFlag=false;
		  invFlag=false;
		  partnFalg=false;
		  wrkOrdersFlag=false;
		  slOrdersFlag=false;
		  prchOrdersFlag=false;
		  accCommFlag=false;
		  catCommFlag=false; 
		  salCommFlag=false;
		  prcCommFlag=false;
	  }
	  else
	  if (setupPrefs.userCpacity.equals("Receptionist")) {
		  accFlag=false;
		  invFlag=false;
		  posFlag=false;
		  accCommFlag=false;
		  catCommFlag=false; 
		  salCommFlag=false;
		  prcCommFlag=false;	  
	  }
  }	  
}

// -------------------------------------------------------------------------------

void showBtPane(JFrame pane) {
  // Closes the import pane and places the given frame 20 pixels right of and below the desktop's
  // top-left corner before showing it; for example, a desktop at 100, 50 puts it at 120, 70.
  closeAllPanes();
  Dimension size=this.getSize();
  Point lc=this.getLocation();
  int x=lc.x+20,y=lc.y+20;
  pane.setLocation(x,y);
  pane.setVisible(true);
}

// ------------------------------------------------------------------------------

private void showThePanels() {
    // Reveals the hidden button panels, writes today's date as dd MMM yyyy into bookJLabel, and
    // puts the calendar at the East of jPanel12. This runs in jbInit and again after each login;
    // adding the same panel again keeps a single copy in jPanel12.
    jPanel13.setVisible(true);
    jPanel13a.setVisible(true);
    jPanel8.setVisible(true);
    jPanel9.setVisible(true);
    SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
    String foramtedDate =  df.format(new Date());
    bookJLabel.setText(foramtedDate);
    jPanel12.add(dateChooserP,"East");
    dateChooserP.setVisible(true);  
}

// -------------------------------------------------------------------------------

void jButtonCat_actionPerformed(ActionEvent e) {
  // Each module button follows the same steps: build if missing, close every showing module frame,
  // then show the chosen one. The chosen frame may itself be closed in the middle step, but it
  // ends visible.
  createCatalogueInstance();
  closeMainFrames();
  catalogueFrame.setVisible(true);
}

void jButtonInv_actionPerformed(ActionEvent e) {
  createStockInstance(); 
  closeMainFrames();
  stockFrame.setVisible(true);
}

void jButtonPartn_actionPerformed(ActionEvent e) {
  createCustomerInstance();
  closeMainFrames();
  customerMFrame.setVisible(true);
} 

void jButtonWrkOrders_actionPerformed(ActionEvent e) {
  createWrkOrderInstance();
  closeMainFrames();
  wrkOrderMFrame.setVisible(true);
}

void jButtonAccounts_actionPerformed(ActionEvent e) {
 createAccountingInstance(); 
 closeMainFrames();
 accountingMFrame.setVisible(true);
}

void jButtonSlOrders_actionPerformed(ActionEvent e) {
  createOrderInstance();
  closeMainFrames();
  orderMFrame.setVisible(true);
}

void jButtonPrchOrders_actionPerformed(ActionEvent e) {
  createPrchOrderInstance();
  closeMainFrames();
  purchOrderMFrame.setVisible(true);
}

void jButtonPOS_actionPerformed(ActionEvent e) {
	// Unlike the other module buttons, POS opens without closing frames that are already showing.
	createPOSInstance();
	posMFrame.setVisible(true);
}

void jButtonOrganizer_actionPerformed(ActionEvent e) {
	showOrganizerDesktop();
}

// ------------------------------------------------------------------------------

static public void createPOSInstance() {
	// Each creator builds its frame only when the static field is null, so repeated clicks reuse
	// one frame per module.
	if (posMFrame==null) {
		posMFrame=new PosMFrame();
	}
}

static public void createPrchOrderInstance() {
  if (purchOrderMFrame==null)  {
	  purchOrderMFrame=new purchOrderMFrame();
  }
}

static public void createOrderInstance() {
  if (orderMFrame==null)  {
	  orderMFrame=new orderMFrame();     
  }
}  

static public void createCustomerInstance() {
  if (customerMFrame==null) {
	  customerMFrame = new customerMFrame();
  }
}

static public void createWrkOrderInstance() {
  if (wrkOrderMFrame==null) {
	  wrkOrderMFrame=new WrkOrderMFrame();
  }
}

static public void createAccountingInstance() {
  if (accountingMFrame == null) {
	  accountingMFrame = venice.view.accounting.accountingMFrame.getInstance();
  }
}

static public void createStockInstance() {
  if (stockFrame==null) {
	  stockFrame = new stockFrame();
  }
}

static public void createCatalogueInstance() {
  if (catalogueFrame==null)  {
	  catalogueFrame = new catalogueFrame();
  }
}
  
static public void createInfoInstance() {
  if (infoFrame==null)  {
	  infoFrame=new infoFrame();
  }
}

static public void createNoteInstance() {
  if (noteFrame==null) {
	  noteFrame=new noteFrame();
  }
}


void jButtonServBt1_actionPerformed(ActionEvent e)
{
}

void jButtonServBt2_actionPerformed(ActionEvent e)
{
}

void jButtonServBt3_actionPerformed(ActionEvent e)
{
}

void jButtonTp1_actionPerformed(ActionEvent e)
{}

void jButtonTp3_actionPerformed(ActionEvent e)
{
 // Shows the current sPrefs, which changeLanguage may have replaced since start-up.
 sPrefs.setVisible(true);
}

void jButtonTp2_actionPerformed(ActionEvent e)
{
}

void updateLook(int look){
}

void jButtonTp4_actionPerformed(ActionEvent e)
{}

void jButtonTp5_actionPerformed(ActionEvent e)
{
  // Every click opens a new help frame.
  helpFrame hp=new helpFrame();
  hp.setVisible(true);
}

void jButtonTp6_actionPerformed(ActionEvent e) 
{
}

void jButtonExit_actionPerformed(ActionEvent e)
{
	// When the admin settings ask for it, the database file is backed up as venice_bk.fdb before
	// the process ends.
	if ( sPrefs.admin.dbBackupUponExit ) {
		dbAdmin.backupDBFile ( "venice_bk.fdb" );
	}
	System.exit(0);
}

void jButtonSetup_actionPerformed(ActionEvent e)
{
}

void jButtonMin_actionPerformed(ActionEvent e)
{
  // Closes the import pane and disposes the desktop window through dispose, not through the
  // overridden setVisible.
  closeAllPanes();
  this.dispose();
}

void jButtonProc_0_actionPerformed(ActionEvent e) {
	
}

void jButtonProc_1_actionPerformed(ActionEvent e) {
  // Reuses one notes frame and shows it without closing the module frames.
  createNoteInstance();
  noteFrame.setVisible(true);
}


void jButtonProc_2_actionPerformed(ActionEvent e) {
  
}

void jButtonProc_5_actionPerformed(ActionEvent e) {
	
}

void jButtonProc_3_actionPerformed(ActionEvent e) {
  // This export/import button only closes the showing module frames.
  closeMainFrames();
}

/**
 * Null before the first show and again after hideSplash, which lets a later showSplashScreen build
 * a fresh window.
 */
static JWindow splashScreen;

/**
 * The splash window is owned by an unshown JFrame and is centred on that frame's screen, using x =
 * screen.x + screen.width / 2 − splash.width / 2. For example, a 1920-wide screen and a 400-wide
 * image give x = 960 − 200 = 760, and y is worked out the same way.
 */
public static void createSplashScreen() {
	JFrame frame = new JFrame();
	splashScreen = new JWindow(frame);
  
	Image img = Utils.getImageA("images/thebusinssoft_b.gif", frame);
  
	JLabel splashLabel = new JLabel(new ImageIcon(img));
	splashScreen.getContentPane().add(splashLabel);
	splashScreen.pack();
	Rectangle screenRect = frame.getGraphicsConfiguration().getBounds();
	splashScreen.setLocation(
			screenRect.x + screenRect.width/2 - splashScreen.getSize().width/2,
			screenRect.y + screenRect.height/2 - splashScreen.getSize().height/2);  
}

public static void showSplashScreen() {
	// Builds the window only when none exists, so a second call shows the same one.
	if ( splashScreen == null ) {
		createSplashScreen();
	}
	splashScreen.show();
}

/**
 * Does nothing when no splash exists, so the several hide calls during start-up (main,
 * procLicence, jbInit) can overlap.
 */
public static void hideSplash() {
	if ( splashScreen != null ) {
		splashScreen.setVisible(false);
		splashScreen = null;
	}
}

}

/**
 * One adapter class per button. Each keeps the desktop it was built with and forwards the event to
 * that desktop's matching handler.
 */
class muranoDesktop_jButtonCat_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonCat_actionAdapter(muranoDesktop adaptee) {this.adaptee = adaptee;}
  
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonCat_actionPerformed(e);
  }
}

class muranoDesktop_jButtonInv_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonInv_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonInv_actionPerformed(e);
  }
}

class muranoDesktop_jButtonPartn_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonPartn_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonPartn_actionPerformed(e);
  }
}

class muranoDesktop_jButtonWrkOrders_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonWrkOrders_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonWrkOrders_actionPerformed(e);
  }
}

class muranoDesktop_jButtonAccounts_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonAccounts_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonAccounts_actionPerformed(e);
  }
}

class muranoDesktop_jButtonSlOrders_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonSlOrders_actionAdapter(muranoDesktop adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButtonSlOrders_actionPerformed(e);
    }
}

class muranoDesktop_jButtonPrchOrders_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonPrchOrders_actionAdapter(muranoDesktop adaptee) {
      this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonPrchOrders_actionPerformed(e);
  }
}

class muranoDesktop_jButtonPOS_actionAdapter implements java.awt.event.ActionListener {
	  muranoDesktop adaptee;

	  muranoDesktop_jButtonPOS_actionAdapter(muranoDesktop adaptee) {
	      this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jButtonPOS_actionPerformed(e);
	  }
	}

class muranoDesktop_jButtonOrganizer_actionAdapter implements java.awt.event.ActionListener {
	  muranoDesktop adaptee;

	  muranoDesktop_jButtonOrganizer_actionAdapter(muranoDesktop adaptee) {
	      this.adaptee = adaptee;
	  }
	  public void actionPerformed(ActionEvent e) {
	    adaptee.jButtonOrganizer_actionPerformed(e);
	  }
}

class muranoDesktop_jButtonProc_3_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonProc_3_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonProc_3_actionPerformed(e);
  }
}

class muranoDesktop_jButtonProc_0_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonProc_0_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonProc_0_actionPerformed(e);
  }
}  
class muranoDesktop_jButtonProc_1_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonProc_1_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonProc_1_actionPerformed(e);
  }
}  

class muranoDesktop_jButtonProc_2_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonProc_2_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonProc_2_actionPerformed(e);
  }
}

class muranoDesktop_jButtonProc_5_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonProc_5_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonProc_5_actionPerformed(e);
  }
}

class muranoDesktop_jButtonServBt1_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonServBt1_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonServBt1_actionPerformed(e);
  }
}

class muranoDesktop_jButtonServBt2_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonServBt2_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonServBt2_actionPerformed(e);
  }
}

class muranoDesktop_jButtonServBt3_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonServBt3_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonServBt3_actionPerformed(e);
  }
}

class muranoDesktop_jButtonTp1_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonTp1_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonTp1_actionPerformed(e);
  }
}

class muranoDesktop_jButtonTp2_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonTp2_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonTp2_actionPerformed(e);
  }
}

class muranoDesktop_jButtonTp3_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonTp3_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonTp3_actionPerformed(e);
  }
}

class muranoDesktop_jButtonTp4_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonTp4_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonTp4_actionPerformed(e);
  }
}

class muranoDesktop_jButtonTp5_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonTp5_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonTp5_actionPerformed(e);
  }
}

class muranoDesktop_jButtonTp6_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonTp6_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonTp6_actionPerformed(e);
  }
}

class muranoDesktop_jButtonSetup_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonSetup_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSetup_actionPerformed(e);
  }
}

class muranoDesktop_jButtonMin_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonMin_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonMin_actionPerformed(e);
  }
}

/**
 * Both Exit buttons share this adapter, so each one runs the backup check before the process
 * exits.
 */
class muranoDesktop_jButtonExit_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonExit_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonExit_actionPerformed(e);
  }
}

/**
 * Forwards the Login click, which checks the typed credentials and rebuilds the pad for that
 * user's role.
 */
class muranoDesktop_jButtonLogin_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonLogin_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonLogin_actionPerformed(e);
  }
}

/**
 * Forwards the Supply Gate click, which only opens the browser.
 */
class muranoDesktop_jButtonSG_actionAdapter implements java.awt.event.ActionListener {
  muranoDesktop adaptee;

  muranoDesktop_jButtonSG_actionAdapter(muranoDesktop adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSG_actionPerformed(e);
  }
}
