/*
 * Composes, sends, receives and shows email in a Swing panel, using JavaMail and per-account
 * server settings. Static entry points create one shared window and instance. The Send and Receive
 * buttons set sendReceiveFlag and start run() on a new thread, which reloads the autoreply and
 * download rules and then sends or fetches. Fetched messages are read newest first, passed through
 * processEmail (which applies address rules and runs commands carried in an upload header), and
 * registered or saved through MailerUtils until an already known message is reached. Outgoing
 * bodies from the rich editor may be merged into an HTML template; their images become content
 * IDs, placeholders are filled, and they go out over SMTP with the current cc and attachment list.
 */
package venice.utils.mailer;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.hexidec.ekit.component.ExtendedHTMLEditorKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.List;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import kiwi.ui.DateChooserField;

import venice.comms.Attachment;
import venice.comms.AttachmentBundle;
import venice.comms.MailUtilities;
import venice.data.HtmlUtils;
import venice.data.ImportXML;
import venice.db.UseDBSpecial;
import venice.db.useDB;
import venice.helpFrame;
import venice.model.order.Order;
import venice.organizer.organizerDesktopI;
import venice.report.HtmlPDFTransform;
import venice.report.PDFReader;
import venice.utils.CriptUtils;
import venice.utils.HtmlPaneA;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.browserControl;
import venice.utils.editor.EditorFrame;
import venice.utils.editor.EditorPaneA;
import venice.utils.editor.EditorPaneFull;
import venice.utils.graphics.ImageFileView;
import venice.utils.graphics.ImageFilter;
import venice.utils.graphics.ImagePreview;
import venice.utils.graphics.UICobstants;
import venice.utils.hyperlinkHandler;
import venice.utils.mailer.spell.ValidationDialog;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.TheDetails;
import venice.view.accounting.accPayment.AccPaymentItemDetails;
import venice.view.configureAttr;
import venice.view.customer.clientTableModel;
import venice.view.mailSettings.mailSettingsTableModel;
import venice.view.organizer.FileAttachmentTableModel;
import venice.view.organizer.FilePanelA;
import venice.view.organizer.calendar.processCalendar;
import venice.view.organizer.mailListFrame;
import venice.view.organizer.mailListPane;
import venice.view.organizer.mailReceiveTableModel;
import venice.view.organizer.mailSendTableModel;
import venice.view.organizer.organizerContactDetails;
import venice.view.organizer.organizerContactList;
import venice.view.stock.stockDetails;
import venice.view.wrkOrder.wrkOrderListFrame;

/**
 * Most entry points are static and act on the single shared instance and frame, so every caller
 * sees the same compose fields, attachment list and account selection. Implementing Runnable lets
 * run() carry a send or receive off the caller's thread.
 */
public class Mailer extends JPanel 
	implements Runnable,  JParentPanel {
	/**
	 * Starts true and is ANDed with the database's full-functionality flag in the static block. It
	 * decides whether the editor toolbar gets a PDF page-style box, and whether non-browser
	 * attachments open through PDFReader or through a user-chosen external command.
	 */
	static boolean USE_PDF = true;
	public organizerDesktopI organizerDesktop = null;
	/**
	 * Shared resource bundle for toolbar and menu keys. It stays null when the bundle is missing,
	 * and the no-argument constructor tries to load it again.
	 */
	protected static ResourceBundle resources;

	public static JFrame frame = null;
	public static Mailer instance = null;
	String messageType = new String();
	EditorPaneA insertTemplate;
	JScrollPane scroller;
	HtmlPaneA viewJLabel;
	JPanel insertTemplatePane;
	JPanel scrollerPane;
	JPanel viewJLabelPane;
	JTextPane insertTemplateA;
	EditorPaneFull centralPane;
	boolean htmlFlag;
	/**
	 * Static, so a type set by runMailerD persists across later openings until another type is
	 * passed. Any value other than "Email" shows the type label and makes sendEmail build a
	 * special message for eventId.
	 */
	static String actionType = "Email";
	JLabel actionTypeLabel;
	
	protected JTextField toField = new JTextField(25);
	protected JTextField subField = new JTextField(25);
	protected JTextField ccField = new JTextField(25);
	protected JLabel emailStatus = new JLabel();
	/**
	 * Recipient of the message on screen. ReadAction and DeleteAction do nothing while it is
	 * empty; sendEmail and runChildCommand overwrite it.
	 */
	String toString = "";
	String ccString = "";
	/**
	 * Serves two roles. runMailer stores the recipient's display name here for %%NAME%%
	 * substitution, while runChildCommand stores the record's date key, which ReadAction,
	 * DeleteAction and attachEmailToProject then use to locate the record.
	 */
	String name = new String();
	
	String dirname;
	String eventId = null;
	/**
	 * True after listPressed last showed the Outbox list, false after it showed the Inbox list.
	 */
	boolean sent = true;
	
	
	 static{
	      try{
	    	 USE_PDF = USE_PDF & useDB.isFullFunctionality();
	         resources = ResourceBundle.getBundle("resources.Notepad",
	                       Locale.getDefault());
	      }
	      catch(MissingResourceException mre){
	         System.err.println("resources/Notepad.properties not found");
	      }
	   }
	   
	   protected JTextComponent editor; 
	   protected Hashtable commands;
	   protected Hashtable menuItems;
	   protected JMenuBar menubar;
	   protected JToolBar toolbar;
	   protected JComponent status;
	   protected JFrame elementTreeFrame;
	   protected ElementTreePanel elementTreePanel;
	   protected JComboBox editorStyleBox;
	   protected FileDialog fileDialog;
	   /**
	    * Every edit to the plain editor's document is routed here and recorded in undo. NewAction
	    * and the file loaders move this listener whenever they swap documents.
	    */
	   protected UndoableEditListener undoHandler = new UndoHandler();
	   protected UndoManager undo = new UndoManager();
	   /**
	    * Suffixes appended to a tool or menu key to form resource keys; for example "open" plus
	    * actionSuffix gives "openAction". The action names below double as the Action.NAME values
	    * by which the commands table finds each action.
	    */
	   public String imageSuffix = "Image";
	   public String labelSuffix = "Label";
	   public String actionSuffix = "Action";
	   public String tipSuffix = "Tooltip";
	   public String openAction = "open";
  	   public String pinAction  = "pin";
	   public String readAction  = "read";
  	   public String projectAttachAction  = "projectAttach";
	   public String spellAction  = "spell";
	   public String findAction  = "find";
	   public String showAction = "show";
	   public String newAction = "new";
	   public String saveAction = "save";
	   public String deleteAction = "delete";
	   public String exitAction = "exit";
	   /**
	    * Number of messages carrying the upload header seen in the latest receive pass. Every
	    * receive method resets it to zero before scanning.
	    */
	   public int totalUploadMessages;
	   static final String mbox = "Inbox";
	   JParentPanel theParent;
	   /**
	    * Bounce handling in receiveEmail marks the bounced client only while this is greater than
	    * -1.
	    */
	   public static int mailerType = 0;
		 hyperlinkHandler hyperlinkHandler = new hyperlinkHandler();
		  JComboBox messageTypeField;
		  public JComboBox accountTypeField;
		  ImagePanel imagePanel;
		  JLabel accountTypeLabel;
		  JLabel toLabel;
		  JLabel ccLabel;
		  JLabel subLabel;
		  JPanel dummy;
		  JPanel dummyCc;


   public String currentMailAccount;
   /**
    * autoreply maps an address substring to a two-element Vector holding the reply subject and the
    * reply file path; download maps an address substring to an empty Vector. Both are static,
    * filled by setupMailProcessing and handed to processEmail by the receive methods.
    */
   static Hashtable autoreply = new Hashtable();
   static Hashtable download = new Hashtable();
    /**
     * When null or empty, processEmail treats every message that has a recipient as processed.
     * Otherwise only recipients containing this substring count.
     */
    static  String processAddress = null;
    static String unsubscribeAddress = null;
      JButton jb0;
      ImageIcon iiTab2;
      ImageIcon iiTab3;
      Thread newTread;
      /**
       * Static guard shared by all instances, so only one run() body proceeds at a time. run
       * clears it at the end, and stopTread clears it when a worker is stopped.
       */
      static boolean threadStartd = false;

   /**
    * This method determines the email address and the text has been posted to. If data for any of these addresses have been set, 
    * the message will be processed in an accordance with the settings: autoreply or download.
    */
   static void setupMailProcessing (){

	   // Loads the routing rules before each run. The process and unsubscribe addresses come from
	   // posPropUtils, and every MailAutoreplyInfo row becomes an entry in autoreply, download or
	   // both. A row whose address matches an existing key replaces that entry; entries from
	   // earlier calls are otherwise kept.
	   processAddress = posPropUtils.getInstance().getDetOutDir();
	   unsubscribeAddress = posPropUtils.getInstance().getDetMailAutoreplyAddr();

       // selectSet fills each pre-created Vector with the values of the column named by its key.
       // The four Vectors are therefore parallel, and index i is row i of the result.
       Hashtable dta = new Hashtable();
       dta.put("Address", new Vector());
   	   dta.put("Action_", new Vector());
   	   dta.put("Subject", new Vector());
   	   dta.put("Reply_File", new Vector());
   	   String query = "SELECT * FROM MailAutoreplyInfo ";  		
   	   useDB.getInstance(Utils.dbName);
   	   useDB.selectSet(query, dta);
   	   Vector address = (Vector)dta.get("Address");
   	   Vector subject = (Vector)dta.get("Subject");
   	   Vector action = (Vector)dta.get("Action_");
   	   Vector replyF = (Vector)dta.get("Reply_File");
   	   
   	   
   	   // A row counts as Autoreply or Download when its Action_ text contains that word. For
   	   // example, a row with Address "orders", Action_ "Autoreply", Subject "" and Reply_File
   	   // "reply.txt" yields the autoreply entry "orders" → ["", "reply.txt"]; processEmail later
   	   // substitutes "Re:" for the empty subject.
   	   for(int i = 0; i < address.size(); i++){
   		   
   		   if(((String)action.elementAt(i)).indexOf("Autoreply") > -1){
   			   Vector dtaV = new Vector();
   			   dtaV.add(subject.elementAt(i));
   			   dtaV.add(replyF.elementAt(i));
   			   autoreply.put(address.elementAt(i), dtaV);
   		   }
   		   if(((String)action.elementAt(i)).indexOf("Download") > -1){
   			   Vector dtaV = new Vector();
   			   download.put(address.elementAt(i), dtaV); 
   		   }
   		   
   	   }
   	   
	   

   }
   /**
    * Worker body started by process, setInstance and getInstance. It reloads the routing rules,
    * then enters systemReceive when the encrypted flag is "1". The first call of systemReceive on
    * an instance does not return, so the send/receive dispatch below runs only when the flag is
    * not "1".
    */
   public void run() {
	   if(threadStartd)return;
	   threadStartd = true;
	   
	   setupMailProcessing();
	   if(posPropUtils.getInstance().getDetIsEncrypted().equals("1")){
	    	systemReceive();
	   }
	   // The Send (1) or Receive (2) button sets the flag just before process starts this thread;
	   // 0 does nothing. Sending closes the window afterwards. closePressed calls stopTread, which
	   // does not stop the calling thread, so run still reaches the reset below.
	   if(sendReceiveFlag == 2){
		   statusLabel.setText("Receiving messages");
		   receivePressed();
	   }else if(sendReceiveFlag == 1){
		   statusLabel.setText("Sending the message");
		   sendPressed();
		   closePressed();
	   }
	   threadStartd = false;
   }
    /**
     * Resets the compose window. A NewAction bound to the default editor clears the address,
     * subject, cc, attachment list and document; then the template pane and the three image and
     * tag tables are cleared as well.
     */
    public void clearMailer() {
		NewAction na = new NewAction();
		na.actionPerformed(null);
		insertTemplate.clearEditorPaneA();
		imagesHash.clear();
		imagesBgHash.clear();
		tagHash.clear();
}
    // Polls the mailbox once a minute; never returns
    public void systemReceive() {
    	// Only the first call per instance starts polling; later calls return at once because the
    	// thread object is kept.
    	if(newTread != null)return;
    	newTread = new Thread(){
    		public void run(){
    			statusLabel.setText("Receiving the message");
    			receivePressed();
    		}
    	};
    	newTread.start();
    	while(true){
    		try{
    			Thread.sleep(60000L);
    		}catch(Exception e1){}
    		// Calls the thread object's run method directly, so every poll after the first runs
    		// receivePressed on the thread that called systemReceive, not on a new thread.
    		newTread.run();
    	}
    }
   /**
    * Passes the flag to JPanel's double-buffering constructor and only sets the look and feel. No
    * editor, lists or buttons are created.
    */
   public Mailer(boolean dummy) {
      super(dummy);
      Utils.setCrossPlatformLF();

      }


 /**
  * Builds the complete compose window, and the order matters. The editor must exist before
  * getActions reads its actions, the commands table must be filled before createToolbar looks up
  * button actions, and buildAddressPanel creates the list panes that the button handlers use
  * later.
  */
 public Mailer() {
      super(true);
      setLanguage();

      Utils.setCrossPlatformLF();
	   if(resources == null){
 	      resources = ResourceBundle.getBundle("resources.Notepad",
                 Locale.getDefault());
	     
	   }
	   subField.setFont(new Font("Arial Unicode MS", Font.BOLD, 10));
	   iiTab2 = new ImageIcon(Utils.getImage("bullet_ball_yellow.png", this));
	   iiTab3 = new ImageIcon(Utils.getImage("bullet_ball_blue.png", this));
		try{
			viewJLabel  = new HtmlPaneA();
		}catch(Exception ex){
			ex.printStackTrace();
		}

      setBorder(BorderFactory.createEtchedBorder());
      setLayout(new BorderLayout());

      // The plain-text editor behind printing, colour processing and template tags. Its document
      // gets the undo listener immediately, so the first edit is recorded.
      editor = createEditor();
	  editor.getDocument().addUndoableEditListener(undoHandler);

      commands = new Hashtable();
      // TextAction.augmentList merges the editor's built-in actions with defaultActions; where
      // names collide, the entry from defaultActions replaces the editor's. Each action is then
      // stored under its Action.NAME, for example "open" → OpenAction.
      Action[] actions = getActions();
      for (int i = 0; i < actions.length; i++) {
         Action a = actions[i];
         commands.put(a.getValue(Action.NAME), a);
      }

      // The rich editor that holds the message body shown in the centre. sendEmail, runMailerD and
      // the file loaders read or write its EkitCore document.
      centralPane = new EditorPaneFull("",2); 
      scroller = new JScrollPane();
      JViewport port = scroller.getViewport();
      // The first entry is blank. Choosing it falls to the last branch of processColorBox, which
      // sets all three colour slots back to the initial value.
      String[] colorItems = { "                        ", "WHITE", "LIGHT GREY", "GREY", 
      	  "BLUE", "GREEN", "GREEN/YELLOW", "GREEN/BROWN", "LIGHT BROWN", "BROWN", "PINK"};
      colorBox = 
			TheDetails.createComboBox(colorItems, fColor);
      colorBox.addActionListener( new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			processColorBox((String)colorBox.getSelectedItem());
		}
			
		});
      
      pdfStyleBox = 
			TheDetails.createComboBox(pdfStyleItems, fColor);
      JButton reuseButton = new JButton();
	  Utils.specifyButton(this, reuseButton, 25, 25, "smallR.gif", "ci.gif", "ci.gif");
      reuseButton.setToolTipText("Reuse the Message");
      reuseButton.addActionListener( new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			reuseTheMessage();
		}
			
		});
      JButton reuseButtonS = new JButton();
      Utils.specifyButton(this, reuseButtonS, 25, 25, "smallP.gif", "ci.gif", "ci.gif");
      reuseButtonS.setToolTipText("Prepare for Reuse");
      reuseButtonS.addActionListener( new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			reuseTheMessageS();
		}
			
		});
      // The two variants differ only in label padding and in whether the PDF page-style label and
      // box are added to the editor's button bar.
      if(!USE_PDF){
		    JLabel colorLabel = new JLabel("              COLOR           ");
			colorLabel.setForeground(Color.WHITE);
			Component[] componemts = { reuseButtonS, reuseButton, colorLabel, colorBox };
		    scrollerPane = createScrollPane(scroller, new Color(100, 100, 100), editor, Utils.outcomingTemplateDir, componemts);
      }else{
		    JLabel colorLabel = new JLabel("   COLOR  ");
			colorLabel.setForeground(Color.WHITE);
		    JLabel pdfStyleLabel = new JLabel(" PDF PAGE STYLE  ");
			pdfStyleLabel.setForeground(Color.WHITE);
			Component[] componemts = { reuseButtonS, reuseButton, colorLabel, colorBox, pdfStyleLabel, pdfStyleBox };
		    scrollerPane = createScrollPane(scroller, new Color(100, 100, 100), editor, Utils.outcomingTemplateDir, componemts);
      }
      // The editor is placed in the viewport after createScrollPane has already put this scroller
      // into scrollerPane. The scroller field is then reused for a new, empty scroll pane.
      port.add(editor);
	  insertTemplateA = new JTextPane();
	  insertTemplateA.setEditable(true);
      insertTemplate = new EditorPaneA(insertTemplateA); 
      scroller = new JScrollPane();
    
      templateBox = 
			TheDetails.createComboBox(templateItems, fColor);
      templateBox.addActionListener( new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			extractTemplateText();
		}
			
		});
	  // Switches the template pane between plain and HTML editor kits through setHtmlEditor.
	  htmlBox = 
			TheDetails.createComboBox(htmlBoxItems, fColor);
	  htmlBox.addActionListener( new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			
			setHtmlEditor();
		}
			
		});
	  htmlBox.setBackground(fColor);
	  JLabel templateLabel = new JLabel(" TEMPLATE TAG");
	  templateLabel.setForeground(Color.WHITE);
      JButton clearTemplate = new JButton();
	  Utils.specifyButton(this, clearTemplate, 25, 25, "smallT.gif", "ci.gif", "ci.gif");
      clearTemplate.setToolTipText("Clear Templates");
      clearTemplate.addActionListener( new ActionListener(){
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				
				clearTemplate();
			}
				
			});
      clearHTMLTags = new JButton();
	  Utils.specifyButton(this, clearHTMLTags, 25, 25, "smallH.gif", "ci.gif", "ci.gif");
      clearHTMLTags.setToolTipText("Remove HTML Tags");
      clearHTMLTags.addActionListener( new ActionListener(){
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				
				clearHTMLTags();
			}
				
			});
      // Holds the path of an image chosen for a template tag, filled by the Image button or by
      // extractTemplateText.
      imageBox = new JTextField(10);
      JButton imageButton = new JButton("Image");
      imageButton.addActionListener(new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			choseImageFile(imageBox);
		}
				
		});
	  templateBox.setBackground(fColor);
	  imageButton.setBackground(fColor);
	  
	  
	  
	  Component[] compTempl = { htmlBox, templateLabel, templateBox, imageBox, imageButton, clearTemplate, clearHTMLTags };
	 
	  // defaults is false, so this pane gets only the listed components and no Open, Clear or Save
	  // buttons.
	  insertTemplatePane = createScrollPane(insertTemplate, new Color(100, 100, 100), insertTemplateA, Utils.outcomingDraftsTextDir, 
			                                 compTempl, false);
	  // With no text component and no extra components, the bar above the HTML preview holds only
	  // a spacer label.
	  viewJLabelPane = createScrollPane(viewJLabel, new Color(100, 100, 100), null, "", null);

      menuItems = new Hashtable();

      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
     

      JPanel panel1 = new JPanel(new BorderLayout());
      // Layout: the toolbar sits above the address panel in panel1, panel1 sits above the central
      // editor, and the Close/Send/Receive bar sits at the bottom of this panel.
      toolbar = createToolbar();
      toolbar.setBackground(new Color(100, 100, 100));
      panel1.add("North", toolbar);
      addressPanel = buildAddressPanel();
      panel1.add("Center", addressPanel);
      panel.setBackground(new Color(100, 100, 100));
      panel.add("North", panel1);
      
      panel.add("Center", centralPane);
      add("Center", panel);
      add("South", logoPanel());

   }
 JFileChooser chooser = null;
/**
 * The chooser is created on first use and kept, so its filter, preview and last directory persist
 * between calls. The field is updated only when the user approves a file.
 */
void choseImageFile( JTextField lb){
	
    //Create a file chooser
    if(chooser == null){
	    chooser = new JFileChooser("./wrk/Outbox/Images");
        chooser.addChoosableFileFilter(new ImageFilter());
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileView(new ImageFileView());
        chooser.setAccessory(new ImagePreview( chooser ));
    }
    //In response to a button click:
    int retval = chooser.showDialog( this, null );
    if( retval == JFileChooser.APPROVE_OPTION){
        lb.setText(chooser.getSelectedFile().getAbsolutePath());
    }

	
	
}

	/**
	 * Convenience overload that always adds the default Open, Clear and Save buttons when a text
	 * component is given.
	 */
	JPanel createScrollPane(Component scroller, Color panelColor, JTextComponent textComponent, String dirName,
			                 Component[] components){
		return createScrollPane(scroller, panelColor, textComponent, dirName, components, true);
	}
	/**
	 * Returns a panel with a left-aligned button bar on top and the given component in the centre;
	 * a null colour falls back to darkGrey70. The default buttons appear only for a non-null text
	 * component with defaults true, and they are bound to that component and directory. Extra
	 * components follow in array order, and a null array yields a spacer instead.
	 */
	JPanel createScrollPane(Component scroller, Color panelColor, JTextComponent textComponent, String dirName,
            Component[] components, boolean defaults){
			JPanel scrollerPanel = new   JPanel(new BorderLayout());
			JPanel buttonPanel = 
		   new JPanel(new FlowLayout(FlowLayout.LEFT));
		  if(panelColor == null)panelColor = UICobstants.darkGrey70;
		  buttonPanel.setBackground(panelColor);
		 if(textComponent != null && defaults){
		          textComponent.setSelectionColor(UICobstants.darkGrey70);
		          textComponent.setSelectedTextColor(Color.WHITE);
		          JButton l1 = new JButton();
		   	
				  Utils.specifyButton(this, l1, 25, 25, "smallDetails.gif", "ci.gif", "ci.gif");
		          l1.setToolTipText("Open New");
		          // An empty caption sends OpenAction down its file-chooser branch. Only the
		          // no-argument OpenAction, captioned "Drafts", opens the drafts list instead.
		          l1.addActionListener( new OpenAction(textComponent, dirName,""));
		          buttonPanel.add(l1, null);
		          JButton l2 = new JButton();
		   	
				  Utils.specifyButton(this, l2, 25, 25, "smallNew.gif", "ci.gif", "ci.gif");
		          l2.setToolTipText("Clear");
		          l2.addActionListener( new NewAction(textComponent ));
		          buttonPanel.add(l2, null);
		          JButton save = new JButton();
		   	
				  Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
		          save.setToolTipText(PropNames.getS("bt_save"));
		          // The three-argument SaveAction keeps saveAsFile true, so this button writes the
		          // component's text to a chosen file rather than saving a draft message.
		          save.addActionListener( new SaveAction(textComponent, dirName,""));
		          buttonPanel.add(save, null);
		 }
		 if(components != null){  
			  for(int i = 0; i < components.length; i++)  
				buttonPanel.add(components[i], null);
		 }else{
	          buttonPanel.add(new JLabel("      "));
		 }
	
		  scrollerPanel.add(buttonPanel, BorderLayout.NORTH); 
		 
		  scrollerPanel.add(scroller, BorderLayout.CENTER); 
	 return scrollerPanel;
	 
	
	}

	public String getCurrentMailAccount() {
		return currentMailAccount;
	}

	public void setCurrentMailAccount(String currentMailAccount) {
		this.currentMailAccount = currentMailAccount;
	}
int changeType = 0;
String originalTemplate = new String();
int centralPaneIndex = 0;
/**
 * imagesHash maps a tag such as IMG_0 to the image File sent inline, and imagesBgHash does the
 * same for background images. tagHash holds tag texts captured by reuseTheMessageS. All three are
 * rebuilt by the processing methods and cleared by NewAction and clearMailer.
 */
Hashtable imagesHash = new Hashtable();
Hashtable imagesBgHash = new Hashtable();
Hashtable tagHash = new Hashtable();

public Hashtable getImagesHash() {
	return imagesHash;
}
/**
 * 1 asks run to send and 2 asks it to receive; receivePressed sets it back to 0.
 */
int sendReceiveFlag = 0;
Thread runningThread = null;
/**
 * Static, so the status text is shared by every instance and is written from worker threads as
 * well as from button handlers.
 */
static JLabel statusLabel = new JLabel();
JPanel centralPanel;
FilePanelA list;
/**
 * Each press starts a new thread on this instance. A press while a previous run is active finds
 * threadStartd set and ends at once.
 */
protected void process() {
	  runningThread = new Thread(this);
	  runningThread.start();
  }
 /**
  * Prints the plain editor's text as PDF; the page style picks the pieces. STANDARD uses the
  * subject as header, the signature image as footer and a header line. E-BOOK adds book layout, NO
  * FOOTER keeps the header and line, NO HEADER keeps only the footer, and the blank style uses
  * none. The cc field supplies the front-page sub-text and color[2] the colour.
  */
 void printPDF(){
	 String text = editor.getText();
	 PDFReader.setEditor(editor);
	 String headerText = null;
	 String frontPageSubText = ccField.getText();
	 String footerImage = null;
	 boolean headerLine = false;
	 boolean bookStyle = false;
	 
	 String style = (String)pdfStyleBox.getSelectedItem();
	 if(style.equals("STANDARD")){
		headerText = subField.getText(); 
	    footerImage = Utils.getSignatureImage();
	    headerLine = true;
	 }else if(style.equals("E-BOOK")){
		headerText = subField.getText(); 
	    footerImage = Utils.getSignatureImage();
	    headerLine = true;
	    bookStyle = true;
	 }else if(style.equals("NO FOOTER")){
		headerText = subField.getText(); 
		headerLine= true;
	 }else if(style.equals("NO HEADER")){
	    footerImage = Utils.getSignatureImage();
	 }
  	 Utils.getSignatureImage();
	 HtmlPDFTransform htmlPDFTransform = new HtmlPDFTransform (headerText, frontPageSubText, footerImage, color[2], headerLine, bookStyle);
     // For the HTML message type, the text is cleaned and its body extracted before printing as
     // HTML. Other types print the editor's styled document directly.
     String type = (String)messageTypeField.getSelectedItem();
	 if(type.equals("HTML") && style.length() == 0){
		 text = HtmlPDFTransform.cleanTheHTML(text);
         text = MailerUtils.extractTextHFromHtml(text);
		 htmlPDFTransform.printHTReport(text);
	 }else if(type.equals("HTML")){
	     text = HtmlPDFTransform.cleanTheHTML(text);
		 text = MailerUtils.extractTextHFromHtml(text);
		 htmlPDFTransform.printHTReport(text);
	 }else{
		 htmlPDFTransform.printReport((AbstractDocument) editor.getDocument());
	 }
 }
   /**
    * Builds the bottom bar: Close, Send and Receive buttons on the left and the shared status
    * label in the centre.
    */
   protected JPanel logoPanel(){
	    JPanel j = new JPanel(new BorderLayout());
		JPanel buttonPanel = new JPanel(); 
		JPanel buttonPanelA = new JPanel(); 
		JPanel statusPanel = new JPanel(); 
		statusLabel.setForeground(Color.WHITE);
		statusPanel.add(statusLabel);
		buttonPanel.setBackground(new Color(30, 30, 30));
		statusPanel.setBackground(new Color(30, 30, 30));
		buttonPanelA.setBackground(new Color(30, 30, 30));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); 
		buttonPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT)); 
	    JButton cancel = new JButton();
      JPanel cancelP =  Utils.specifyBtn(this, cancel,  PropNames.getS("bt_close"));
      cancel.addActionListener( new java.awt.event.ActionListener(){ 
	      					 public void actionPerformed(java.awt.event.ActionEvent ae){
	      						  closePressed();
	      					    }});
      buttonPanel.add(cancelP);


	    JButton send = new JButton();
      JPanel sendP =  Utils.specifyBtn(this, send,  PropNames.getS("bt_send"));
      send.addActionListener( new java.awt.event.ActionListener(){ 
    	  public void actionPerformed(java.awt.event.ActionEvent ae){
    		  // The flag must be set before process, so the new thread's run sees which operation
    		  // to perform.
    		  sendReceiveFlag = 1;
    		  process();
	    }});
      buttonPanel.add(sendP);

	   JButton receive = new JButton();
     JPanel receiveP  =  Utils.specifyBtn(this, receive,  PropNames.getS("bt_receive"));
     receive.addActionListener( new java.awt.event.ActionListener(){ 
   	          public void actionPerformed(java.awt.event.ActionEvent ae){
   	        	  sendReceiveFlag = 2;
   	        	  process();
   		    }});
     buttonPanel.add(receiveP);
     String[] editorStyleItems = { "", "USE TEMPLATES" };
	 editorStyleBox = 
				TheDetails.createComboBox(editorStyleItems, fColor);
	 editorStyleBox.addActionListener( new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
	}
			
		});
	 
	 j.add(buttonPanel, BorderLayout.WEST); 
	 j.add(statusPanel, BorderLayout.CENTER); 
	 return j;
   }
   /**
    * Reloads PropNames only when the stored LANGUAGE setting differs from the current one, so
    * constructing more windows does not reset the strings each time.
    */
   public static void setLanguage(){
		String languageS = configureAttr.readSetting("LANGUAGE");
    	if(!PropNames.languageS.equals(languageS)){
    		PropNames.languageS = languageS;
    		PropNames.reset();
    		PropNames.getInstance();
    	}
       
   }
 void ftpFile(){
	String text = editor.getText();

 }
 /**
  * Stops the worker thread unless it is the calling thread itself, which happens when run reaches
  * closePressed or sendPressed. The guard is then cleared so the next button press can start a new
  * run.
  */
 void stopTread(){
	 if(runningThread != null){
		 	if(runningThread != Thread.currentThread()) runningThread.stop();
		 	runningThread = null;
	 }
	 threadStartd = false;
 }
/**
 * Hides the window. If the separate list frame is open, it hides that too and sets listShown, so
 * the next hideShowLists call opens it again.
 */
void closePressed(){
	stopTread();
	statusLabel.setText("");
	frame.setVisible(false);
	if(mlFrame.isVisible()){
		mlFrame.setVisible(false);
		listShown = true;
	}
}
/**
 * On success, the sent message is stored for the current account, the attachment list is emptied,
 * the window hides and the Outbox list is shown. On failure, sendEmail has already shown a dialog
 * and nothing here changes.
 */
void sendPressed(){
    MimeMessage msg = null;
	if((msg = sendEmail()) != null){
		MailerUtils.saveEmail(msg, currentMailAccount, null);
		list.removeAll();
		statusLabel.setText("");
		frame.setVisible(false);
		listPressed(true);
		if(mlFrame.isVisible()){
			mlFrame.setVisible(false);
			listShown = true;
		}
		stopTread();
		return;
	}
		
}
/**
 * Swaps the embedded list to received mail and starts the background header fetch; any failure
 * while connecting shows the receive error dialog. The flag is reset either way, so the next press
 * starts clean.
 */
void receivePressed(){
	try{
		hideDetailsPanel(mfSent);
		showDetailsPanel(mfReceived);
		receiveEmailHeadersT(currentMailAccount);
    }catch(Exception ex){
    	ex.printStackTrace();
		emailFailure("receive");
    }        
    sendReceiveFlag = 0;

}  

 /**
  * Reads the reply body from textFile and sends it to the original sender through sendEmail, which
  * also applies the current cc field, attachment list and template selection. When the file is
  * absent, nothing is sent.
  */
 void sendReply(Address address, String subject, String textFile) throws Exception{
 	File file = new File(textFile);
 	if(file.exists()){
 		String text = Utils.pipeFileToString(file);
     	String to = ((InternetAddress)address).getAddress();
 		sendEmail(to, subject, text);
 	}
	
} 


 /**
  * @param msg
  * @return -1 - error or not processed, 0 - processed, 1 - reply sent, 3 - unsubscribed, 5 - upload message
  */
 int processEmail(MimeMessage msg, Hashtable autoreply, Hashtable download){
	 // Later rules overwrite earlier ones. The result starts at -1, becomes 0 when processAddress
	 // is empty or the first recipient contains it, 3 when the recipient contains the unsubscribe
	 // address, 1 when any autoreply key matches, and finally 5 whenever the upload header is
	 // present. For example, with processAddress "orders" and an autoreply key "orders", a
	 // recipient containing "orders" first gets 0 and then 1. Callers skip messages that return
	 // -1.
	 int ret = -1;
		try{
		  if(msg == null ||
		      msg.getAllRecipients() == null || msg.getAllRecipients().length == 0)return ret;
		  // Only the first recipient is matched against the configured substrings.
		  String address = ((InternetAddress)msg.getAllRecipients()[0]).getAddress();

		  if(processAddress == null || processAddress.length() == 0 ||
			 address.indexOf(processAddress) > -1)ret = 0;
		  // Sender-based rules run only when the message has a From address, since both the
		  // unsubscribe status update and the autoreply target that sender.
		  if(msg.getFrom().length > 0){
		  	 Address repAddress = msg.getFrom()[0];
		  	 if(unsubscribeAddress != null && unsubscribeAddress.length() > 0 &&
			   address.indexOf(unsubscribeAddress) > -1 ){
				 clientTableModel.updateEmailStatus(((InternetAddress)repAddress).getAddress(), "Unsubscribed");
				 ret = 3;
			  	}
		  	if(autoreply != null){
		  		Enumeration keys = autoreply.keys();
				// Every matching key sends its own reply, so overlapping keys such as "orders" and
				// "ord" send two replies to one message.
				while(keys.hasMoreElements()){
					String repAddr = (String)keys.nextElement();
		  			if(address.indexOf(repAddr) > -1 ){
		  				Vector replyDet = (Vector)autoreply.get(repAddr);
		  				String subject = (String)replyDet.elementAt(0);
		  				String textFile = (String)replyDet.elementAt(1);
		  				if(subject == null || subject.length() == 0)subject = "Re:";
		   			 	sendReply(repAddress, subject, textFile);
		  				ret = 1;
		  			}
		  		}
		  	}
		  
		 }
		  // Check for upload message
		    String[] uploadMessage = msg.getHeader("V-BuS-Upload");
		    if(uploadMessage != null && uploadMessage.length > 0){ 
		    	String input = "";
		    	AttachmentBundle attachmentBundle = null;
		    	// The first header value names the command. A null value is treated as an empty
		    	// command, which matches no branch below but still yields 5.
		    	String uploadStr = uploadMessage[0];
		    	if(uploadStr == null)uploadStr = "";
		    	// Multipart content supplies its first body part as the command text, plus its
		    	// attachments. Plain String content supplies the whole body. Any other content
		    	// leaves the input empty.
		    	if(msg.getContent().getClass().getName().endsWith("MimeMultipart")){
			        MimeMultipart content = (MimeMultipart)msg.getContent();
			        MimeBodyPart bodyPart = (MimeBodyPart)content.getBodyPart(0);
			        input = (String)bodyPart.getContent();
			        attachmentBundle = MailUtilities.parseAttachments(msg);
		    	}else if(msg.getContent().getClass().getName().endsWith("String")){
		    		input = (String)msg.getContent();
		    	}
		    	// Every command except refreshVBuSData passes its body through
		    	// CriptUtils.decriptBase64 before parsing.
		    	if(input != null && input.length() > 0 && !uploadStr.equals("refreshVBuSData")){
		    		String data = CriptUtils.decriptBase64(input);
				    input = data;
		    	}
		    		if(uploadStr.equals("refreshVBuSData")){
		    			// The refresh command reads DEVICE and SUBSYSTEM from the XML body and
		    			// passes them to the MailerUtils reset call.
		    			String idStr = ImportXML.getXMLValue(input, "DEVICE");
		    			String subsystem = ImportXML.getXMLValue(input, "SUBSYSTEM");
		    			MailerUtils.resetAndroidData(idStr, subsystem);
		    	}else if(uploadStr.equals("bulkUpload")){
		    		 if(attachmentBundle != null){
		    			 Attachment attachment = attachmentBundle.allAttachments.elementAt(0);
		    			 String dirname = Utils.notesDir + "/";
			        	 String filename = "bulkUpload.tmp";
			        	 File dir = new File(dirname);
			        	 if(!dir.exists())dir.mkdir();
			        	 File attachmentF = new File(dirname, filename);
		    			 attachment.saveContent(attachmentF);
		    			 String in = Utils.pipeFileToString(attachmentF);
		    			 String data = CriptUtils.decriptBase64(in);
		    			 attachmentF.delete();
	    		         Utils.pipeStringToFile(attachmentF, Utils.baseDir, data);
	    		         Order.processBulk(attachmentF.getAbsolutePath());
		    			 
		    		 }
				}else if(uploadStr.equals("orderUpload") ||
						 uploadStr.equals("purchaseOrderUpload")){
			    			 String recordId = Order.processOrder(input);
					         if(attachmentBundle != null){
					        	 Attachment attachment = attachmentBundle.allAttachments.elementAt(0);
					        	 MailerUtils.saveAttachment(attachment, "OrderFiles", recordId);
					         }
                }else if(uploadStr.equals("paymentUpload")){
			    	 Order.processPayment(input);
				}else if(uploadStr.equals("journalUpload")){
			    	 Order.processJournal(input);
				}else if(uploadStr.equals("noteUpload")){
			    	 String recordId = Order.processNote(input);
		         if(attachmentBundle != null){
		        	 Attachment attachment = attachmentBundle.allAttachments.elementAt(0);
		        	 MailerUtils.saveAttachment(attachment, "NoteFiles", recordId);
		         }
		         // The organizer lists refresh only when a desktop has been attached to this
		         // mailer.
		         if(organizerDesktop != null)
		        	 organizerDesktop.getOrganizerSimpleNoteDetails().refreshTheLists("Note");
				}else if(uploadStr.equals("taskUpload")){
			    	 Order.processTask(input);
			         if(organizerDesktop != null)
		        	 organizerDesktop.getOrganizerPlannerDetails().refreshTheLists("Planner");
				}else if(uploadStr.equals("contactUpload")){
			    	 Order.processContact(input);
			         if(organizerDesktop != null)
			        	 organizerDesktop.getOrganizerContactDetails().refreshTheLists("Contact");
				}else if(uploadStr.equals("accountUpload")){
			    	 Order.processAccount(input);
				}else if(uploadStr.equals("stockUpload")){
					System.out.println("stockUpload");
			    	 // A stock record's first attachment is saved twice, under Inventory and under
			    	 // StockFiles. The Inventory copy becomes the item's image location when the
			    	 // save returns a file.
			    	 String recordId = Order.processStock(input);
			         if(attachmentBundle != null){
			        	 System.out.println("ATTACHMENTS ["+attachmentBundle.allAttachments.size()+"]");
			        	 Attachment attachment = attachmentBundle.allAttachments.elementAt(0);
				    	 File attachmentF = MailerUtils.saveAttachment(attachment, "Inventory", recordId);
			        	 MailerUtils.saveAttachment(attachment, "StockFiles", recordId);
				    	 if(attachmentF != null)
				    		 stockDetails.setImageLocation(attachmentF.getAbsolutePath(), recordId);

			         }
				}        		
				
			        // Set for any upload header, including command names not listed above.
			        ret = 5;
		    	}
		  
		  
		  return ret;
	} catch (Exception ex) {
		ex.printStackTrace();
	    return -1;
	  
	} 
 }
/**
 * Dumps the message's first attachment to a file and imports it through the file-name overload. No
 * attachments, or any exception, gives false.
 */
public static boolean downloadFromAttachment(MimeMessage msg) {
	  boolean res = false;
		AttachmentBundle attachmentBundle = null;

  
		try {
			attachmentBundle = MailUtilities.parseAttachments(msg);
			if(attachmentBundle == null || attachmentBundle.allAttachments.size() <= 0){
				return res;
			}
			Attachment attachment = attachmentBundle.allAttachments.elementAt(0);
		    File msgFile = MailUtilities.dumpAttachmentToFile(attachment);
	        res = downloadFromAttachment(msgFile.getAbsolutePath());
		} catch (Exception e) {
		}
		return res;
	
}

/**
 * Imports a file only when its trimmed first line starts with "Tablename:" followed by a non-empty
 * name. For example, "Tablename: OrdClient" passes and the whole file goes to
 * UseDBSpecial.importOrderFromCSV. Any exception is swallowed and returns false.
 */
public static boolean downloadFromAttachment(String fileName) {
	  boolean res = false;
	 
		try {
			 File msgFile = new File(fileName);
			 if(msgFile == null)return res;
		    String tab = Utils.extractFirstLine(msgFile);
			tab = tab.trim();
		    String keyword = "Tablename:";
		    int keywordLength = keyword.length();
		    if(tab.indexOf(keyword) == 0){
		    	String tablename = tab.substring(keywordLength);
		    	tablename = tablename.trim();
		    	if(tablename != null && tablename.length() > 0){
	                
	                res = UseDBSpecial.importOrderFromCSV(msgFile.getAbsolutePath());
		    	}
		    }
		} catch (Exception e) {
		}
		return res;
	
}
/**
 * Parses the message body as pipe-delimited fields under the four listed column names, takes the
 * first record, and records a payment dated with the message's sent date. A body
 * "Fuel|Van|45.00|weekly" becomes category Fuel, name Van, amount 45.00. Failures are printed, and
 * the method still returns true.
 */
public static boolean downloadPurchaseFromMessage(MimeMessage msg) {
	  try {
		  // CATEGORY|NAME|AMOUNT|COMMENT
		  Vector attrNames = new Vector();
		  attrNames.add("CATEGORY");
		  attrNames.add("NAME");
		  attrNames.add("AMOUNT");
		  attrNames.add("COMMENT");
		  File msgFile = MailUtilities.dumpContentToFile(msg, false);
		  Vector dataV = Utils.processDelFile(msgFile, attrNames, "|", null, 1);
		  Hashtable data = (Hashtable)dataV.get(0);
		  String purchaseType = (String)data.get("CATEGORY");
		  String purchaseName = (String)data.get("NAME");
		  String amount = (String)data.get("AMOUNT");
		  String comment = (String)data.get("COMMENT");
		  Date date = msg.getSentDate();
		  AccPaymentItemDetails.makePayment(purchaseType, purchaseName, amount, comment, true, date);
	  }catch(Exception ex){
		  ex.printStackTrace();
	  }
	
	return true;
}
/**
 * Expects plain String content; other content types throw inside the try and give false. Success
 * means importTableFromXML returned a record id.
 */
public boolean downloadFromMessageXML(String tablename, MimeMessage msg) {
	  boolean res = false;
		try {
			String content = (String)msg.getContent();
	        String recordId = useDB.importTableFromXML(tablename, content);
		    res = recordId != null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return res;
}
/**
 * Uses the same "Tablename:" first-line rule as the file-based import, but loads the dumped body
 * with the pipe-delimited CSV import and deletes the temporary dump afterwards. A missing dump
 * returns false.
 */
public boolean downloadFromMessage(MimeMessage msg) {
	  String tablename = null;
	  boolean res = false;
	 
		try {
			 File msgFile = MailUtilities.dumpContentToFile(msg, false);
			 if(msgFile == null)return res;
		    String tab = Utils.extractFirstLine(msgFile);
			tab = tab.trim();
		    String keyword = "Tablename:";
		    int keywordLength = keyword.length();
		    if(tab.indexOf(keyword) == 0){
		    	tablename = tab.substring(keywordLength);
		    	tablename = tablename.trim();
		    	if(tablename != null && tablename.length() > 0){
		            useDB.getInstance();
		            res = useDB.importTableFromCSV(msgFile.getAbsolutePath(), 0, null, "|");
		    	}
		    }
		    msgFile.delete();
		} catch (Exception e) {
		}
		return res;
	
}

 /**
  * Overload chain: the current account and googlePoll false are the defaults passed to the full
  * receiveEmail.
  */
 public boolean receiveEmail() throws Exception{

	 return receiveEmail(currentMailAccount);
 }
 public boolean receiveEmail(String currentMailAccount) throws Exception{
	 return receiveEmail(currentMailAccount, false);
 }
 /**
  * Opens the account's Inbox and searches from the newest message down for the given Message-ID.
  * The first match is saved under Inbox for the account and returned, and the folder and store are
  * closed with it. A missing store, an empty Inbox or no match returns null.
  */
 public MimeMessage receiveAndSaveEmail(String currentMailAccount, String messageId){
	 MimeMessage ret = null;
	 Store store = getStore( currentMailAccount, false);
	 if(store == null)return ret;
   	  Folder folder = null;
   	  try{
       	  folder = store.getDefaultFolder();
	      String mbox = "Inbox";
	      folder = folder.getFolder(mbox);
	      if (!folder.isOpen()){
	     	 folder.open(Folder.READ_WRITE);	 
	      }
	      int totalMimeMessages = folder.getMessageCount();
	      totalUploadMessages = 0;
	 	  SimpleDateFormat df = new SimpleDateFormat ("hh:mm");
		  String timeStr = df.format(new Date());
	      if (totalMimeMessages == 0) {
	    	  folder.close(true);
	    	  store.close();
	    	  return ret;
	      }
	    
	      Message[] msgs = folder.getMessages();
	      AttachmentBundle attachmentBundle = null;
	      totalMimeMessages = 0;
	      for (int i = msgs.length-1; i >= 0; i--) {
	          MimeMessage msg = (MimeMessage)msgs[i];
	          String id = msg.getMessageID();
	          if(id.equals(messageId)){ 
	        	  ret = msg;
	        	  MailerUtils.saveEmail(msg, "Inbox", currentMailAccount, msg.getSentDate(), 0);
	        	  folder.close(true);
	        	  store.close();
	        	  return ret;
	          }
	      }
	  	}catch(Exception ex){
	  		ex.printStackTrace();
	  	}
		return ret;
 }
/**
 * Builds and connects a Store from the account's stored settings. An empty user name falls back to
 * the account name, and an empty host to "pop." plus the part after "@", so "user@domain" gives
 * "pop.domain". Connection errors are printed, and whatever store was obtained is still returned.
 */
private Store getStore(String currentMailAccount, boolean googlePoll) {
	Store store = null;
	  Hashtable emailSettings = getEmailAccountDeatils(currentMailAccount);
	  if(emailSettings == null)return store;
      String protocol =  ((String)emailSettings.get("IncomingServerProtocol")).toLowerCase();
      String host = (String)emailSettings.get("IncomingServerName");
      String user = (String)emailSettings.get("IncomingUserAuth");
      String password = (String)emailSettings.get("Password");
      boolean useSSL = ((String)emailSettings.get("IncomingSocketType")).equals("SSL"); 
      // Port and keep-on-server settings are parsed before the try, so a missing or non-numeric
      // value throws NumberFormatException to the caller.
      int port = Integer.parseInt(((String)emailSettings.get("IncomingPort")));
      int keepSettings = 
    	 	Integer.parseInt(((String)emailSettings.get("KeepEmailOnServer")));
      if(user.length() == 0){
      	 	user = currentMailAccount;
      }
      if(host.length() == 0){
      	String[] split = currentMailAccount.split("@");
      	host = split[1];
      	host = "pop." + host;
      }
      boolean debug = false;
      Properties props = new Properties();
      props.put("mail."+protocol+".host", host);
      props.put("mail."+protocol+".port", port);
      props.put("mail.store.protocol", protocol);
      // Without SSL, the port passed to connect becomes -1, which JavaMail takes as no explicit
      // port.
      if(useSSL){
          props.put("mail."+protocol+".host", host);
          props.put("mail."+protocol+".port", port);
          props.put("mail.store.protocol", protocol);
          if(host.indexOf("gmail") != 1)
             props.setProperty("mail."+protocol+".socketFactory.class","javax.net.ssl.SSLSocketFactory");
          props.setProperty("mail."+protocol+".socketFactory.fallback","false");

      }else
    		  port = -1;

      try {
      	  Session session = Session.getInstance (props, null);
      	  
          store = session.getStore(protocol);
          // When googlePoll is set, the user name is prefixed with "recent:" before connecting.
          if(googlePoll)user = "recent:" + user;
          if(store.isConnected())return store;
          System.out.println("0 =============================================");
          System.out.println(host + " " + port + " " +user);
          store.connect(host, port, user, password);
  	  }catch(Exception ex){
		ex.printStackTrace();
	  }
	return store;
}
 /**
  * Header-only receive. It connects with the same settings rules as getStore, then walks the Inbox
  * newest first and runs processEmail on each message. Messages with an action other than -1 and 5
  * are registered without saving their bodies, while upload messages are only counted. Returns
  * true when at least one ordinary message was registered.
  */
 public boolean receiveEmailHeaders(String currentMailAccount, boolean googlePoll) throws Exception{
	 boolean ret = false;
	  Hashtable emailSettings = getEmailAccountDeatils(currentMailAccount);
	  if(emailSettings == null)return false;
      String protocol =  ((String)emailSettings.get("IncomingServerProtocol")).toLowerCase();
      String host = (String)emailSettings.get("IncomingServerName");
      String user = (String)emailSettings.get("IncomingUserAuth");
      String password = (String)emailSettings.get("Password");
      boolean useSSL = ((String)emailSettings.get("IncomingSocketType")).equals("SSL"); 
      int port = Integer.parseInt(((String)emailSettings.get("IncomingPort")));
      int keepSettings = 
    	 	Integer.parseInt(((String)emailSettings.get("KeepEmailOnServer")));
      if(user.length() == 0){
      	 	user = currentMailAccount;
      }
      if(host.length() == 0){
      	String[] split = currentMailAccount.split("@");
      	host = split[1];
      	host = "pop." + host;
      }
      boolean debug = false;
      Properties props = new Properties();
      props.put("mail."+protocol+".host", host);
      props.put("mail."+protocol+".port", port);
      props.put("mail.store.protocol", protocol);
      if(useSSL){
          props.put("mail."+protocol+".host", host);
          props.put("mail."+protocol+".port", port);
          props.put("mail.store.protocol", protocol);
          if(host.indexOf("gmail") != 1)
             props.setProperty("mail."+protocol+".socketFactory.class","javax.net.ssl.SSLSocketFactory");
          props.setProperty("mail."+protocol+".socketFactory.fallback","false");

      }else
    		  port = -1;

      
      Session session = Session.getInstance (props, null);
      
      Store store = session.getStore(protocol);
      if(googlePoll)user = "recent:" + user;
      if(!store.isConnected()){
           System.out.println("1 =============================================");
           System.out.println(host + " " + port + " " +user);
           store.connect(host, port, user, password);
      }
        Folder folder = store.getDefaultFolder();
        folder = folder.getFolder("Inbox");
        if (!folder.isOpen()){
       	 folder.open (Folder.READ_WRITE);	 
        }
        int totalMimeMessages = folder.getMessageCount();
        totalUploadMessages = 0;
 	   SimpleDateFormat df = new SimpleDateFormat ("hh:mm");
	   String timeStr = df.format(new Date());
        // An empty Inbox is closed without expunging and reported as having no new messages.
        if (totalMimeMessages == 0) {
      	      statusLabel.setText(timeStr + "  No new messages");
    	      folder.close(false);
    	      store.close();
    	      return ret;
        }
        ret = true;
      
        Message[] msgs = folder.getMessages();
        AttachmentBundle attachmentBundle = null;
        totalMimeMessages = 0;
        // Scanning runs newest first and stops at the first message already recorded for the
        // account, on the basis that everything older was fetched in an earlier pass.
        for (int i = msgs.length-1; i >= 0; i--) {
            MimeMessage msg = (MimeMessage)msgs[i];
            String[] uploadMessage = msg.getHeader("V-BuS-Upload");
            String[] refreshMessage = msg.getHeader("V-BuS-Refresh");
            // With googlePoll, only messages carrying the upload or refresh header are considered.
            if(googlePoll && (uploadMessage == null || uploadMessage.length == 0)
            		&& (refreshMessage == null || refreshMessage.length == 0))continue;
            if(MailerUtils.messageExists(msg.getMessageID(), currentMailAccount))break;
    	    Address[] amddresS = msg.getFrom();
    	    if(amddresS == null || amddresS.length == 0)continue;
    	    int mailAction = processEmail(msg, autoreply, download);
    	    if(mailAction == -1)continue;
      	    new File(Utils.incomingLettersDir);
      	    String subject = msg.getSubject();
      	    String messageId = msg.getMessageID();
      	    Date dateD = msg.getSentDate();
    		String address = amddresS[0].toString();
    		String part = msg.getDisposition();
      	    if(mailAction > -1 && mailAction != 5){
   	        	SimpleDateFormat df1 = new SimpleDateFormat ("yy/MM/dd HH:mm:ss");
    			String date = df1.format(dateD);
    			String addressCc = "";
    			String attachmentString = "";
      			MailerUtils.registerEmail(address, addressCc, date, subject, attachmentString, false, mailAction, 
   	    	   		messageId, currentMailAccount, "1");
     	    	   totalMimeMessages++;
			   }else if(mailAction == 5){
      		   totalUploadMessages++;
		   }
      	   // The DELETED flag takes effect when the folder is closed with expunge set to true
      	   // below.
      	   if(googlePoll && mailAction == 5)msgs[i].setFlag(Flags.Flag.DELETED, true);
 
        }
        // For example, 2 ordinary and 3 upload messages give the status time followed by "2 new
        // messages " and return true. Upload messages alone give just the time and return false.
        if(totalMimeMessages <= 0 && totalUploadMessages <= 0){
        	  ret = false;
     	      statusLabel.setText(timeStr + "  No new messages");
        }else{
        	  String statusString = timeStr + "  ";
        	  ret = false;
        	  if(totalMimeMessages > 0){
        	   ret = true;
        	   statusString += Integer.toString(totalMimeMessages) + " new messages ";
        	  }
     	      statusLabel.setText(statusString);
        } 
	    folder.close(true);
	    store.close();
        return ret;
 }

 /**
  * Threaded receive used by the Receive button. Connection setup runs under this instance's lock;
  * then a separate thread processes the messages newest first. For each ordinary message it saves
  * it, registers it with the attachment names the save returns, refreshes the received list and
  * updates the status. Upload messages are always flagged for deletion. The method returns as soon
  * as that thread starts, and the thread closes the folder with expunge and then the store.
  */
 public synchronized void receiveEmailHeadersT(String currentMailAccount) throws Exception{
	 boolean ret = false;
	  Hashtable emailSettings = getEmailAccountDeatils(currentMailAccount);
	  if(emailSettings == null)return ;
      String protocol =  ((String)emailSettings.get("IncomingServerProtocol")).toLowerCase();
      String host = (String)emailSettings.get("IncomingServerName");
      String user = (String)emailSettings.get("IncomingUserAuth");
      String password = (String)emailSettings.get("Password");
      boolean useSSL = ((String)emailSettings.get("IncomingSocketType")).equals("SSL"); 
      int port = Integer.parseInt(((String)emailSettings.get("IncomingPort")));
      int keepSettings = 
    	 	Integer.parseInt(((String)emailSettings.get("KeepEmailOnServer")));
      if(user.length() == 0){
      	 	user = currentMailAccount;
      }
      if(host.length() == 0){
      	String[] split = currentMailAccount.split("@");
      	host = split[1];
      	host = "pop." + host;
      }
      boolean debug = false;
      Properties props = new Properties();
      props.put("mail."+protocol+".host", host);
      props.put("mail."+protocol+".port", port);
      props.put("mail.store.protocol", protocol);
      if(useSSL){
          props.put("mail."+protocol+".host", host);
          props.put("mail."+protocol+".port", port);
          props.put("mail.store.protocol", protocol);
          if(host.indexOf("gmail") != 1)
             props.setProperty("mail."+protocol+".socketFactory.class","javax.net.ssl.SSLSocketFactory");
          props.setProperty("mail."+protocol+".socketFactory.fallback","false");

      }else
    		  port = -1;

      
      Session session = Session.getInstance (props, null);
      
      final Store store = session.getStore(protocol);
      if(store == null)return;
      if(!store.isConnected()){
           System.out.println("2 =============================================");
           System.out.println(host + " " + port + " " +user);
           store.connect(host, port, user, password);
            final Folder folder0 = store.getDefaultFolder();
            final Folder folder = folder0.getFolder("Inbox");

            
            // If the Inbox is already open, the store is closed and nothing is fetched.
            if (folder.isOpen()){
              store.close();
              return;
            }
            folder.open (Folder.READ_WRITE);	 
       int totalMimeMessages = folder.getMessageCount();
        totalUploadMessages = 0;
 	   SimpleDateFormat df = new SimpleDateFormat ("hh:mm");
	   final String timeStr = df.format(new Date());
        if (totalMimeMessages == 0) {
      	      statusLabel.setText(timeStr + "  No new messages");
    	      folder.close(false);
    	      store.close();
    	      return ;
        }
        ret = true;
      
        final Message[] msgs = folder.getMessages();
        AttachmentBundle attachmentBundle = null;
        Thread newThread = new Thread(){
   	public void run(){
            int totalMimeMessages = 0;
            for (int i = msgs.length-1; i >= 0; i--) {
              try{
            	  final MimeMessage msg = (MimeMessage)msgs[i];
            	  String[] uploadMessage = msg.getHeader("V-BuS-Upload");
            	  String[] refreshMessage = msg.getHeader("V-BuS-Refresh");
            	    // The duplicate check and the saves use the field currentMailAccount as it is
            	    // when each message is handled, while the connection was made with the
            	    // parameter.
            	    if(MailerUtils.messageExists(msg.getMessageID(), Mailer.this.currentMailAccount))break;
            	    Address[] amddresS = msg.getFrom();
            	    if(amddresS == null || amddresS.length == 0)continue;
            	    int mailAction = processEmail(msg, autoreply, download);
            	    if(mailAction == -1)continue;
              	    new File(Utils.incomingLettersDir);
              	    String subject = msg.getSubject();
              	    String messageId = msg.getMessageID();
              	    Date dateD = msg.getSentDate();
            		String address = amddresS[0].toString();
            		String part = msg.getDisposition();
              	    if(mailAction > -1 && mailAction != 5){
           	        	SimpleDateFormat df1 = new SimpleDateFormat ("yy/MM/dd HH:mm:ss");
            			String date = df1.format(dateD);
            			String addressCc = "";
            			String attachmentString = MailerUtils.saveEmail(msg, "Inbox", Mailer.this.currentMailAccount, dateD, 2);
              			MailerUtils.registerEmail(address, addressCc, date, subject, attachmentString, false, mailAction, 
           	    	   		messageId, Mailer.this.currentMailAccount, "1");
             	    	   listPressed(false);
             	    	   totalMimeMessages++;
           	    	   }else if(mailAction == 5){
              		   totalUploadMessages++;
        		   }
              	   if(mailAction == 5)msgs[i].setFlag(Flags.Flag.DELETED, true); 
              }catch(Exception ex){
             	   continue;
               }
           	   if(totalMimeMessages <= 0 && totalUploadMessages <= 0){
             	      statusLabel.setText(timeStr + "  No new messages");
                }else{
                	  String statusString = timeStr + "  ";
                	  if(totalMimeMessages > 0){
                	   statusString += Integer.toString(totalMimeMessages) + " new messages ";
                	  }
             	      statusLabel.setText(statusString);
                } 

            }
            try{
       	      folder.close(true);
    	      store.close();
     	     }catch(Exception ee){}
   	}

    };
        newThread.start();

      }
 }
 /**
  * Full receive, which saves message bodies. A missing port defaults to -1 and a missing keep
  * setting to "1", and STARTTLS is supported alongside SSL. Each new message is checked for a
  * bounce, routed through processEmail, and saved with its action code; upload messages are
  * counted and, with googlePoll, deleted. Returns true when at least one ordinary message was
  * saved.
  */
 public boolean receiveEmail(String currentMailAccount, boolean googlePoll) throws Exception{
	 boolean ret = false;
	  Hashtable emailSettings = getEmailAccountDeatils(currentMailAccount);
	  if(emailSettings == null){
		  System.out.println("emailSettings not set");
		  return false;
	  }
      String protocol =  ((String)emailSettings.get("IncomingServerProtocol")).toLowerCase();
      String host = (String)emailSettings.get("IncomingServerName");
      String user = (String)emailSettings.get("IncomingUserAuth");
      String password = (String)emailSettings.get("Password");
      String useSSL = (String)emailSettings.get("IncomingSocketType"); 
      String useSSLOut = (String)emailSettings.get("OutgoingSocketType"); 
      String portS = (String)emailSettings.get("IncomingPort");
      if(portS == null || portS.length() == 0)portS = "-1";
      int port = Integer.parseInt(portS);
      String keepSettingsS = 
    	 	(String)emailSettings.get("KeepEmailOnServer");
      if(keepSettingsS == null || keepSettingsS.length() == 0)keepSettingsS = 
    	 	"1";
      int keepSettings = Integer.parseInt(keepSettingsS);
      if(user.length() == 0){
      	 	user = currentMailAccount;
      }
      if(host.length() == 0){
      	String[] split = currentMailAccount.split("@");
      	host = split[1];
      	host = "pop." + host;
      }
      boolean debug = false;
      Properties props = new Properties();
      props.put("mail."+protocol+".host", host);
      props.put("mail."+protocol+".port", port);
      props.put("mail.store.protocol", protocol);
      // SSL installs the SSL socket factory without fallback, and STARTTLS enables the upgrade on
      // the given port. Any other value clears the port, so the protocol default is used.
      if(useSSL.equals("SSL")){
          if(host.indexOf("gmail") != 1)
             props.setProperty("mail."+protocol+".socketFactory.class","javax.net.ssl.SSLSocketFactory");
          props.setProperty("mail."+protocol+".socketFactory.fallback","false");
      }else if(useSSL.equals("STARTTLS")) {
          props.put("mail."+protocol+".starttls.enable","true");
      }else
    		  port = -1;

      
      Session session = Session.getInstance (props, null);
      if(session == null || protocol == null || protocol.length() == 0){
   		  return ret;
      }
      Store store = session.getStore(protocol);
      // The "recent:" prefix applies only when googlePoll is set and the account name contains the
      // provider string tested here.
      if(googlePoll && currentMailAccount.indexOf("gmail") > -1)user = "recent:" + user;
      if(!store.isConnected()){
           System.out.println("3 =============================================");
           System.out.println(host + " " + port + " " +user);
           store.connect(host, port, user, password);
      }
      Folder folder = store.getDefaultFolder();
        folder = folder.getFolder("Inbox");
        if (!folder.isOpen()){
       	 folder.open (Folder.READ_WRITE);	 
        }
        int totalMimeMessages = folder.getMessageCount();
        totalUploadMessages = 0;
 	   SimpleDateFormat df = new SimpleDateFormat ("hh:mm");
	   String timeStr = df.format(new Date());
        if (totalMimeMessages == 0) {
      	      statusLabel.setText(timeStr + "  No new messages");
    	      folder.close(false);
    	      store.close();
    	      return ret;
        }
        ret = true;
      
        Message[] msgs = folder.getMessages();
        AttachmentBundle attachmentBundle = null;
        totalMimeMessages = 0;
        for (int i = msgs.length-1; i >= 0; i--) {
            MimeMessage msg = (MimeMessage)msgs[i];
            // Duplicate detection happens before the header filter here, so a known message stops
            // the scan even under googlePoll.
            if(MailerUtils.messageExists(msg.getMessageID(), currentMailAccount))break;
            String[] uploadMessage = msg.getHeader("V-BuS-Upload");
            String[] refreshMessage = msg.getHeader("V-BuS-Refresh");
            if(googlePoll && (uploadMessage == null || uploadMessage.length == 0)
            		&& (refreshMessage == null || refreshMessage.length == 0))continue;
    	    // The sender is taken from Reply-To, which JavaMail replaces with From when the header
    	    // is absent. Messages with neither are skipped.
    	    Address[] amddresS = msg.getReplyTo();
    	    if(amddresS == null || amddresS.length == 0)continue;
    	    String bounceBack = MailUtilities.checkBounceBack(msg);
    	    int mailAction = -1;
    	    // A bounced message marks the bounced client address as "Wrong Email" when mailerType
    	    // allows. It is then processed without the autoreply or download tables, so no
    	    // automatic reply goes back to the bounce.
    	    if(bounceBack.length() > 0){
    	    	mailAction = 4;
    	    	if(mailerType > -1){
    	    		clientTableModel.updateEmailStatus(bounceBack, "Wrong Email");
    	    	}
    	    	mailAction = processEmail(msg, null, null);
    	    }else
    	       mailAction = processEmail(msg, autoreply, download);
    	    if(mailAction == -1)continue;
      	    new File(Utils.incomingLettersDir);
      	    String subject = msg.getSubject();
      	    String messageId = msg.getMessageID();
      	    Date dateD = msg.getSentDate();
    		String address = amddresS[0].toString();
    		String part = msg.getDisposition();
      	    if(mailAction > -1 && mailAction != 5){
      	    	MailerUtils.saveEmail(msg, "Inbox", currentMailAccount, dateD, mailAction);
       	    	totalMimeMessages++;
			}else if(mailAction == 5){
      		   totalUploadMessages++;
		   }
      	   if(googlePoll && mailAction == 5)msgs[i].setFlag(Flags.Flag.DELETED, true); 
            
        }
        if(totalMimeMessages <= 0 && totalUploadMessages <= 0){
        	  ret = false;
     	      statusLabel.setText(timeStr + "  No new messages");
        }else{
         	  String statusString = timeStr + "  ";
        	  ret = false;
        	  if(totalMimeMessages > 0){
        	   ret = true;
        	   statusString += Integer.toString(totalMimeMessages) + " new messages ";
        	  }
     	      statusLabel.setText(statusString);
        } 
	    folder.close(true);
	    store.close();
        return ret;
 }
 
 /**
  * Body fetch. It connects through getStore and saves every message newer than the first one whose
  * content is already stored. processEmail is not run, so no autoreplies or upload commands are
  * executed. Returns true whenever the Inbox could be opened.
  */
 public boolean receiveEmailContents(String currentMailAccount, boolean googlePoll) throws Exception{
	 boolean ret = false;
     Store store = getStore( currentMailAccount,  googlePoll);

     
      Folder folder = store.getDefaultFolder();
        folder = folder.getFolder("Inbox");
        if (!folder.isOpen()){
       	 folder.open (Folder.READ_WRITE);	 
        }
        int totalMimeMessages = folder.getMessageCount();
        totalUploadMessages = 0;
 	   SimpleDateFormat df = new SimpleDateFormat ("hh:mm");
	   df.format(new Date());
	   ret = true;
      
        Message[] msgs = folder.getMessages();
        AttachmentBundle attachmentBundle = null;
        totalMimeMessages = 0;
        for (int i = msgs.length-1; i >= 0; i--) {
            MimeMessage msg = (MimeMessage)msgs[i];
            if(MailerUtils.messageContentExists(msg.getMessageID(), currentMailAccount))break;
            String[] uploadMessage = msg.getHeader("V-BuS-Upload");
            String[] refreshMessage = msg.getHeader("V-BuS-Refresh");
            if(googlePoll && (uploadMessage == null || uploadMessage.length == 0)
            		&& (refreshMessage == null || refreshMessage.length == 0))continue;
    	    Address[] amddresS = msg.getFrom();
    	    if(amddresS == null || amddresS.length == 0)continue;
      	    new File(Utils.incomingLettersDir);
      	    String subject = msg.getSubject();
      	    String messageId = msg.getMessageID();
      	    Date dateD = msg.getSentDate();
    		String address = amddresS[0].toString();
    		String part = msg.getDisposition();
    	    MailerUtils.saveEmail(msg, "Inbox", currentMailAccount, dateD, 2);
        }
        
	    folder.close(true);
	    store.close();
        return ret;
 }

     void webPressed() {
 	   // display a URL in the default browser
 	   browserControl.displayURL("http://www.google.com");
     }
   
     /**
      * Shows the sent list (true) or the received list (false) in the embedded panel, filtered by
      * the current account. It remembers the filter string and the list choice for later toggles.
      */
     void listPressed(boolean send) {
     String to = toField.getText();
     SimpleDateFormat df = new SimpleDateFormat ("yy/MM/dd");
     Date today = new Date();
     String todayString = df.format(today);
     String subject = subField.getText();
     String folderString = send ? " Folder='Outbox' " :
    	 " Folder='Inbox' ";
      String sql = " Account='" + currentMailAccount + "' ";
      if(send){
    	  mailSentSqlString = sql;
      	hideDetailsPanel(mfReceived);
        showDetailsPanel(mfSent);
        listToShow = 1;
      	mfSent.refreshTheListA(sql);
        sent = true;
      }
      else{
    	  mailRecivedSqlString = sql;
       	hideDetailsPanel(mfSent);
        showDetailsPanel(mfReceived);
      	listToShow = 0;
        mfReceived.refreshTheListA(sql);
        sent = false;
      }

 }
 JPanel p1;
    /**
     * Visibility doubles as the record of whether the panel is attached to p1, so hiding also
     * detaches it and showing attaches it again.
     */
    protected void hideDetailsPanel(JPanel panel){
    	if(panel.isVisible()){
    		panel.setVisible(false); 
    		p1.remove(panel);
    	}
        
     }
     
     protected void showDetailsPanel(JPanel panel){
  	    if(!panel.isVisible()){
  	    	// BorderLayout keeps one component per position, so adding a panel at CENTER makes it
  	    	// the laid-out centre in place of the previous one.
  	    	p1.add(panel, BorderLayout.CENTER); 
            panel.setVisible(true); 
  	    }
      
   }
     void hideFrame() {
        }
 
     /**
      * Returns an empty string rather than null when the cc field is empty.
      */
     String getEmailCCAddress( ){
    	 String ccString = "";
    	  String ccStr = ccField.getText();
     	  if(ccStr != null && ccStr.length() > 0)
     		 ccString = ccStr;
     	  return ccString;
     }
    public void setEmailAddress(String emailAddress) {
    	toField.setText(emailAddress);
    	toString = emailAddress;
    }
    /**
     * Appends to the existing cc text with a single space as separator, so "x" followed by "y"
     * gives "x y".
     */
    public void setEmailCc(String emailAddress) {
    	String tmp = ccField.getText();
    	if(tmp != null && tmp.length() > 0){
    		tmp += " " + emailAddress;
    	}else{
    		tmp = emailAddress;
    	}
    	ccField.setText(tmp);
    	ccString = tmp;
    }
     /**
      * Attachment list shown as an AWT List with a parallel Vector model. The two-argument add
      * displays one string while storing another, typically a file name and its full path. Both
      * collections are always changed together, so an index selects the same entry in each.
      */
     class attachmentList implements ActionListener{
     	List view = new List();
     	Vector model = new Vector();
     	attachmentList(){
     	}
     	List getList(){
     		return view;
     	}
     	Vector getModel(){
     		return model;
     	}
     	void add(String obj){
     		view.add(obj);
     		model.add(obj);
     	}
     	void add(String obj, String obj1){
     		view.add(obj);
     		model.add(obj1);
     	}
     	  void removeAll(){
              view.removeAll();
              model.clear();
     	  }
     	  void removeSelected(){
     		  int index = view.getSelectedIndex();
              view.remove(index);
              model.remove(index);
     	  }
          /**
           * Dispatches on the text of the popup menu item that fired; with no selection nothing
           * happens. Delete removes the entry, the save label copies the stored path to a chosen
           * file, Open shows it, and Import hands it to importAttachment.
           */
          public void actionPerformed( ActionEvent e )  { 
             int index = getList().getSelectedIndex();
           	 if(index < 0)return;
	  	     JMenuItem source = (JMenuItem)e.getSource();
	  	     String action = source.getText();
	  	     if(action.equals(PropNames.getS("bt_delete"))){
	  	    	 removeSelected();
	  	     }else if(action.equals(PropNames.getS("bt_save"))){
	  	    	String name = (String)getModel().elementAt(index); 
	  	    	Mailer.saveAttachmentToFile(name); 
	  	     }else if(action.equals("Open")){
	    	    	String name = (String)getModel().elementAt(index); 
	    	    	Mailer.this.openAttachment(name); 
	    	     }else if(action.equals("Import")){
	    	    	 String name = (String)getModel().elementAt(index); 
	    	    	 importAttachment(name); 
	    	     }

          }
     
     }
	DateChooserField dateFrom = 
			new DateChooserField("yyyy-MM-dd");

	DateChooserField dateTo = 
			new DateChooserField("yyyy-MM-dd");
	JComboBox selectRecords = new JComboBox();
    JLabel imageLabel = new JLabel();
 	JPanel upperPanel;

   JPanel p;
   JPanel spellPanel;
   JPanel d1;

   /**
    * Swaps the address form out for a spell-check panel in the centre of the upper panel.
    * showAddressPanel reverses the swap and needs this method to have run first, since spellPanel
    * is set only here.
    */
   public void showSpellPanel(JPanel sPanel){
	   p.setVisible(false);
	   upperPanel.remove(p);
	   spellPanel = sPanel;
	   upperPanel.add(spellPanel, BorderLayout.CENTER);
	   spellPanel.setVisible(true);
   }
   public void showAddressPanel(){
	   spellPanel.setVisible(false);
	   upperPanel.remove(spellPanel);
	   upperPanel.add(p, BorderLayout.CENTER);
	   p.setVisible(true);
   }
  
	/**
	 * Builds the header area: a labelled form for account, To, Cc and subject with save and
	 * contact-picker buttons; a column of list buttons with the attachment list; and the embedded
	 * sent and received list panes. Most other methods use fields set here (p, p1, list, mfSent,
	 * mfReceived, mlFrame, jb0), so this must run during construction.
	 */
	protected JPanel buildAddressPanel() {
	    p = new JPanel();
	 	upperPanel = new JPanel(new BorderLayout());
		
		JPanel upperPanelRight = new JPanel(new VerticalFlowLayout());
		dateFrom.setDate(new Date());
		dateTo.setDate(new Date());
		selectRecords.addItem("All");
		selectRecords.addItem("Today");
		selectRecords.addItem("Last five days");
	    upperPanel.add(upperPanelRight, BorderLayout.EAST);
	    upperPanel.add(p, BorderLayout.CENTER);
        p1 = new JPanel(new BorderLayout());
        JPanel pext = new JPanel(new VerticalFlowLayout());
        Color color = new Color(100, 100, 100);
        pext.setBackground(color);
        p1.setBackground(color);
        p.setBackground(color);
        upperPanel.setBackground(color);
     	upperPanelRight.setBackground(color);
	    // LabeledPairLayout expects components added in label/field pairs. That is why each row
	    // adds one "label" and one "field" component, with blank labels as spacers.
	    p.setLayout(new LabeledPairLayout());
		p.setBorder(BorderFactory.createEtchedBorder());
        Color color1 = new Color( 254, 254, 100 );
		 String addressS = PropNames.getS("bt_email_address");
		 String accountS = PropNames.getS("bt_email_account");

		toLabel = 
				new JLabel(addressS + ": ", SwingConstants.RIGHT);
		toLabel.setForeground(color1);
	    JLabel messageTypeLabel = new JLabel("Message: ", SwingConstants.RIGHT);
		messageTypeLabel.setForeground(color1);
	    messageTypeField = new JComboBox();
		messageTypeField.addItem("Email");
		messageTypeField.addItem("Facebook");
		messageTypeField.addItem("Twitter");
		messageTypeField.addItem("Blogger");
		messageTypeField.addItem("SMS");
		messageTypeField.addItem("Chat");
		messageTypeField.addActionListener( 
				new ActionListener(){
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			messageTypeUpdate();
		}
			
		});
	    
        accountTypeLabel = 
						new JLabel(accountS + ": ", SwingConstants.RIGHT);
        accountTypeLabel.setForeground(color1);
        Vector accounts = uploadEmailAccounts();
        accountTypeField = new JComboBox();
    	accountTypeField.setBackground(new Color(100, 100, 100));
    	accountTypeField.setForeground(Color.WHITE);
	    for(int i = 0; i < accounts.size(); i++){
        	accountTypeField.addItem(accounts.get(i));
        }
		// The first account becomes current. With no accounts the field stays unset, and later
		// sends or receives show the "account is not set" dialog.
		if(accounts.size() > 0)currentMailAccount = (String)accountTypeField.getSelectedItem();

		accountTypeField.addActionListener(
                new ActionListener(){
    		/* (non-Javadoc)
    		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    		 */
    		public void actionPerformed(ActionEvent e) {
    			 accountTypeUpdate();
    		}
    			
    		});
        p.add(new JLabel("        "), "label");
      	p.add(new JLabel("        "), "field");
        p.add(accountTypeLabel, "label");
        p.add(accountTypeField, "field");
		p.add(toLabel, "label");
		JButton toFieldButton = new JButton();
	  Utils.specifyButton(this, toFieldButton, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
      toFieldButton.setToolTipText("Save Address");
      toFieldButton.addActionListener( new ActionListener(){
			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent e) {
				String text = toField.getText().trim();
				toFieldSave(text);
			}
				
			});
		JButton addressFiledButon = new JButton();
		Utils.specifyButton(this, addressFiledButon, 25, 25, "smallLink.gif", "ci.gif", "ci.gif");
		addressFiledButon.setToolTipText("Insert Address");
		addressFiledButon.addActionListener( new ActionListener(){
				/* (non-Javadoc)
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				public void actionPerformed(ActionEvent e) {
			    showContactFrame("to");
			}
						
				});
	      JButton ccFieldButton = new JButton();
	  Utils.specifyButton(this, ccFieldButton, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
      ccFieldButton.setToolTipText("Save Address");
	     ccFieldButton.addActionListener( new ActionListener(){
				/* (non-Javadoc)
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				public void actionPerformed(ActionEvent e) {
					String text = ccField.getText().trim();
					// The cc save button hands the cc text to the same parser as the To field,
					// which stores one contact per call.
					toFieldSave(text);
				}
					
				});
  JButton ccAddressFiledButon = new JButton();
		Utils.specifyButton(this, ccAddressFiledButon, 25, 25, "smallLink.gif", "ci.gif", "ci.gif");
		ccAddressFiledButon.setToolTipText("Insert Address");
	    ccAddressFiledButon.addActionListener( new ActionListener(){
				/* (non-Javadoc)
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				public void actionPerformed(ActionEvent e) {
			    showContactFrame("cc");
			}
						
				});
	    JPanel dummy1 = new JPanel(new BorderLayout());
		dummy1.add(addressFiledButon, BorderLayout.CENTER);
		dummy1.add(toFieldButton, BorderLayout.EAST);
	    JPanel dummy2 = new JPanel(new BorderLayout());
		dummy2.add(ccAddressFiledButon, BorderLayout.CENTER);
		dummy2.add(ccFieldButton, BorderLayout.EAST);

	    dummy = new JPanel(new BorderLayout());
		dummy.setBackground(color);
	    toField.setFont(new Font( "Arial", 
                Font.BOLD, 12 ) );
		dummy.add(toField, BorderLayout.CENTER);
		dummy.add(dummy1, BorderLayout.EAST);
		p.add(dummy, "field");

		ccLabel = new JLabel("Cc: ", SwingConstants.RIGHT);
		ccLabel.setForeground(color1);
		p.add(ccLabel, "label");
	    dummyCc = new JPanel(new BorderLayout());
		dummyCc.setBackground(color);
	    ccField.setFont(new Font( "Arial", 
                Font.BOLD, 12 ) );
		dummyCc.add(ccField, BorderLayout.CENTER);
		dummyCc.add(dummy2, BorderLayout.EAST);
		p.add(dummyCc, "field");
		subLabel = new JLabel(" Subj: ", SwingConstants.RIGHT);
		subLabel.setForeground(color1);
	    subField.setFont(new Font( "Arial Unicode MS", 
                Font.BOLD, 12 ) );
		p.add(subLabel, "label");
		p.add(subField, "field");
		p.add(new JLabel("        "), "label");
		actionTypeLabel = new JLabel();
		actionTypeLabel.setText(actionType);
		actionTypeLabel.setForeground(color1);
		   d1 = new JPanel();

	    d1.setBackground(UICobstants.darkGrey70);
		d1.setBorder(BorderFactory.createEtchedBorder());
		d1.add(actionTypeLabel);
		p.add(new JLabel("        "), "label");
		p.add(d1, "field");
	    // The action-type label is shown only for non-Email types, matching runMailerD.
	    if(!actionType.equals("Email")){
	    	d1.setVisible(true);
	    }else{
	    	d1.setVisible(false);
	    }
		   ImageIcon ii = new ImageIcon(Utils.getImage("V_logo.gif", this).getScaledInstance(35, 35, 0));
	       ImageIcon ii1 = new ImageIcon(Utils.getImage("BtDown.gif", this));
	       ImageIcon ii2 = new ImageIcon(Utils.getImage("BtUp.gif", this));
	       ImageIcon iiR = new ImageIcon(Utils.getImage("thebus.gif", this));
	       imageLabel = new JLabel(iiR);
           imageLabel.setPreferredSize(new Dimension(36, 36));
	       jb0 = new JButton(iiR);
	       jb0.setToolTipText("WEB");
           jb0.setPreferredSize(new Dimension(36, 36));
           jb0.addActionListener(new ActionListener(){
       		public void actionPerformed(ActionEvent ae){
       			webPressed();
       		}});
	       JButton jb = new JButton(ii1);
	       jb.setToolTipText("Emails Sent");
           jb.setPreferredSize(new Dimension(36, 36));
           jb.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent ae){
 		   	listPressed(true);
	       }});
	       JButton jb1 = new JButton(ii2);
	       jb1.setToolTipText("Emails Received");
           jb1.setPreferredSize(new Dimension(36, 36));
           jb1.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent ae){
 		   	listPressed(false);
	       }});
	       JButton jb2 = new JButton(ii);
	       jb2.setToolTipText("Email List");
           jb2.setPreferredSize(new Dimension(36, 36));
           jb2.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent ae){
 		   	hideShowLists();
	       }});
           JPanel p2 = new JPanel(new BorderLayout());
           JPanel p2a = new JPanel(new FlowLayout());
           JPanel p2b = new JPanel(new BorderLayout());
	       p2a.setBackground(color);
	       p2b.setBackground(color);
	       p2.setBackground(color);
	       p2a.add(jb0, null);
	       p2a.add(jb2, null);
	       p2a.add(jb1, null);
	       p2a.add(jb, null);
           p2b.add(p2a, BorderLayout.EAST);
	       list = new FilePanelA();
	       list.setPreferredSize(new Dimension(150, 75));
           p2.add(new JLabel(" "), BorderLayout.WEST);
           p2.add(list, BorderLayout.CENTER);
           p2.add(p2b, BorderLayout.SOUTH);
	       // A local filter string shadows the toString field here. The list panes receive the
	       // field (empty at this point) as first argument and the account filter as second.
	       String toString = " Account='" + currentMailAccount + "'";
           mfSent = new mailListPane(Mailer.this.toString, toString, this, 1);
           mfReceived = new mailListPane(Mailer.this.toString, toString, this, 0);
           
 	       mlFrame = new mailListFrame( 
 	    		  frame, "", toString, this, listToShow, listToShow);
		   mlFrame.setLocation(100, 100);
		   // Both list panes are added at CENTER of p1. The sent pane starts hidden, and the
		   // received pane, added last, is the one laid out.
		   mfSent.setVisible(false);

           p1.add(mfSent, BorderLayout.CENTER); 
      	   p1.add(mfReceived, BorderLayout.CENTER); 
           upperPanelRight.add(p2);
       p.setBorder(BorderFactory.createRaisedBevelBorder());
	   p.setBackground(UICobstants.darkGrey70);
    
 	   pext.add(upperPanel, null); 
 	   pext.add(p1, null); 
       return pext;
	}
    /**
     * Reloads the account names into the combo box and makes the first one current, then registers
     * a listener that applies the selection through accountTypeUpdate.
     */
    public JComboBox setAccoutTypeField(){
        Vector accounts = uploadEmailAccounts();
        accountTypeField.removeAllItems();
	    for(int i = 0; i < accounts.size(); i++){
        	accountTypeField.addItem(accounts.get(i));
        }
		if(accounts.size() > 0)currentMailAccount = (String)accountTypeField.getSelectedItem();

		accountTypeField.addActionListener(
                new ActionListener(){
    		/* (non-Javadoc)
    		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    		 */
    		public void actionPerformed(ActionEvent e) {
    			 accountTypeUpdate();
    		}
    			
    		});
	    return accountTypeField;
    }
    
   /**
    * The contact picker is created once and reused; each call only changes whether a picked
    * address goes to To or to Cc.
    */
   void showContactFrame(String addressType){
     if(cf == null){
    	 cf = new   organizerContactList(this, addressType); 
     }
     cf.setAddressField(addressType);
     cf.setVisible(true);
   }
   organizerContactList cf;
   /**
    * Saves the typed address as a contact. "First Middle Last <addr>" stores email "addr", name
    * "First Middle" and surname "Last", written as "First Middle Last". "Team <addr>" stores name
    * "Team" with an empty surname. Text without "<" is taken whole as the email, with a blank
    * name. The row goes through configureAttr to OrganizerContacts with a where clause on Email.
    */
   void toFieldSave(String text){
       if(text == null || text.length() == 0){
	        AOptionPane.showMessageDialog(frame, "Cannot save " +
                      "\nThe e-mail address is not set\n"); 
	        return;
       }
       String email = text;
       String name = "";
       String surname = "";
       int i = 0;
       if((i = text.indexOf("<")) > -1){
    	   email = text.substring(i);
    	   email = email.replaceAll("<|>", "");
    	   String name0 = text.substring(0, i).trim();
    	   String names[] = name0.split(" ", -1);
    	   if(names.length != 1){
    		 for(int k = 0; k < names.length-1; k++){
    			 name += names[k] + " "; 
    		 }
    	   }else{
			 name = names[0];
    	   }
    	   name = name.trim();
    	   if(names.length > 1){
    		 surname = names[names.length-1];
    		 surname.trim();
    	   }
       }
	   email.trim();
       if(email.length() > 0){
       	 Hashtable dta = new Hashtable();
   	  	 dta.put("Email", email);
   	  	 dta.put("Name", name + " " + surname);
   	  	 dta.put("Memo", "");
      	 // Single quotes in the address are doubled so the value stays one SQL string literal.
      	 String sqlWhere = " WHERE Email = '"+ email.replace("'", "''") + "'"; 
      	 configureAttr.writeTextUToDB("OrganizerContacts", 
		    organizerContactDetails.organizerContactAStr, dta, sqlWhere);
       }
   }
   mailListFrame mlFrame;
   String mailSentSqlString = "";
   String mailRecivedSqlString = "";
   mailListPane mfSent;
   mailListPane mfReceived;
   public boolean listShown = true;
   // 0 shows the received list, 1 the sent list
   int listToShow = 0;
   /**
    * With in false, the previously chosen embedded list is refreshed and shown again. With in
    * true, only listShown is cleared.
    */
   public void  hideShowLists(boolean in){
      listShown = false;
	  if(!in){
	      if(listToShow == 0){
	    	  mfReceived.refreshTheList("");
	          showDetailsPanel(mfReceived);
	      }else if(listToShow == 1){
	    	  mfSent.refreshTheList("");
	          showDetailsPanel(mfSent);
	      }
	      listShown = true;
	  }
	   
   }
   /**
    * Toggles between the embedded list and the separate list frame. When the embedded list is
    * showing, the visible pane is hidden, remembered in listToShow and opened in the frame
    * instead. Otherwise the remembered pane returns to the embedded area and the frame is hidden.
    * If both panes were visible, the sent pane wins because it is checked second.
    */
   public void  hideShowLists(){
	  if(listShown){
	      if(mfReceived.isVisible()){
	    	 hideDetailsPanel(mfReceived);
	    	 listToShow = 0;
	      }
	      if(mfSent.isVisible()){
	    	 hideDetailsPanel(mfSent);
	    	 listToShow = 1;
	      }
	      mlFrame.setSent(listToShow == 1);
	      mlFrame.refreshTheListA("");
	      mlFrame.setVisible(true);
	      listShown = false;
	  }else{
	      if(listToShow == 0){
	    	  mfReceived.refreshTheList("");
	          showDetailsPanel(mfReceived);
	      }else if(listToShow == 1){
	    	  mfSent.refreshTheList("");
	          showDetailsPanel(mfSent);
	      }
	      mlFrame.setVisible(false);
	      listShown = true;
	  }
    
   }
	/**
	 * Three colour strings for the COLOR_1, COLOR_2 and COLOR_3 sections, written by
	 * processColorBox. color[2] is also passed to the PDF transform.
	 */
	String[] color  = {"#FFFFFF", "#FFFFFF", "#FFFFFF"};
	String msgtxt;    
	String subject;
 /**
  * Any type other than Email hides the account, To, Cc and subject controls. Email re-shows the
  * subject, To and account controls and brings back the remembered list pane if it was detached.
  * The web button's icon then follows the chosen type, with the default icon for Email, SMS and
  * Chat.
  */
 void messageTypeUpdate(){
	  String messageType = (String)messageTypeField.getSelectedItem();
	  if(!messageType.equals("Email")){
	   subField.setVisible(false);
	   ccField.setVisible(false);
	   dummy.setVisible(false);
	   toLabel.setVisible(false);
	   accountTypeLabel.setVisible(false);
	   ccLabel.setVisible(false);
	   subLabel.setVisible(false);
	   accountTypeField.setVisible(false);
	  }else{
		  if(!mfReceived.isVisible() && listToShow == 0){
		        showDetailsPanel(mfReceived);
		        listToShow = 0;
		  }
		  
		  if(!mfSent.isVisible() && listToShow == 1){
		        showDetailsPanel(mfSent);
		        listToShow = 1;
		  }
	   subField.setVisible(true);
	   dummy.setVisible(true);
	   toLabel.setVisible(true);
	   accountTypeLabel.setVisible(true);
	   subLabel.setVisible(true);
	   accountTypeField.setVisible(true);
	  }
	  if(messageType.equals("Twitter")){
		  jb0.setIcon(new ImageIcon(Utils.getImage("twitter.jpeg", this).getScaledInstance(35, 35, 0)));
	  }else if(messageType.equals("Blogger")){
		  jb0.setIcon(new ImageIcon(Utils.getImage("blogger.jpeg", this).getScaledInstance(35, 35, 0)));
	  }else if(messageType.equals("Facebook")){
		  jb0.setIcon(new ImageIcon(Utils.getImage("facebook1.jpeg", this).getScaledInstance(35, 35, 0)));
	  }else {
		  jb0.setIcon(new ImageIcon(Utils.getImage("thebus.gif", this)));
	  }

 }
 
 /**
  * Switching accounts refreshes both list panes for the new account, clears the compose window and
  * stops any running send or receive worker.
  */
 void accountTypeUpdate( ){
	 currentMailAccount = (String)accountTypeField.getSelectedItem();
	 String toString = " ACCOUNT='" + currentMailAccount + "'";
	 mfSent.refreshTheList("", toString);
	 mfReceived.refreshTheList("", toString);
	clearMailer();	
	stopTread();
 }
 public static void runMailerD( String subject, String text, String type){
	 runMailerD( subject, text, type, null);
 }
 /**
  * Opens the mailer with an empty address and fills in subject, body and action type. Because
  * actionType is static, a null type keeps the previous one. A non-Email type also stores recordId
  * as eventId so sendEmail builds a special message; Email clears it.
  */
 public static void runMailerD( String subject, String text, String type, String recordId){
        runMailer("", "");
   	    if(subject != null)instance.subField.setText(subject);
   	    if(text != null )
   	    	 instance.centralPane.contents.getScroller().getEkitCore().setDocumentText(text);
   	    if(type != null ){
   	    	actionType = type;
   	    	instance.actionTypeLabel.setText(type);
   	    }
 	     
   	    if(!actionType.equals("Email")){
 	    	instance.d1.setVisible(true);
 	    	instance.eventId = recordId;
 	    }else{
 	    	instance.d1.setVisible(false);
 	    	instance.eventId = null;
 	    }
 	
 }
 public static void setText( String text){
 	 instance.centralPane.contents.getScroller().getEkitCore().setDocumentText(text);
 }
 public static void setHTMLText( String text){
 	 instance.editor.setText(text);
  	 instance.messageTypeField.setSelectedItem("HTML");
  }
 public static void setSubject( String subject){
	 if(subject == null)subject = "";
	 instance.subField.setText(subject);
 }
  /**
   * Opens the mailer, records the parent to notify after a successful send, and makes
   * attachmentFile the only attachment.
   */
  public static void runMailer(String emailAddress, String name,   File attachmentFile, JParentPanel parent) {
  	   runMailer(emailAddress, name);
  	   instance.theParent = parent;
  	   instance.addAttachment(attachmentFile, true);
    }  
  public static void runMailer(String emailAddress, String subject, String contents, String name,   File attachmentFile, JParentPanel parent) {
 	   runMailer(emailAddress, name);
 	   instance.theParent = parent;
  	   setSubject(subject);
  	   setText(contents);
  	   // A missing or nonexistent attachment file clears the attachment list instead.
  	   if(attachmentFile != null && attachmentFile.exists())
  	       instance.addAttachment(attachmentFile, true);
 	   else
  	       instance.addAttachment(null, true);
   }  
  public static void runMailer(String emailAddress, String name, JParentPanel parent) {
 	   runMailer(emailAddress, name);
 	   instance.theParent = parent;
  }  
  /**
   * Creates the shared instance on first use and starts its run on a background thread, which
   * loads the routing rules and may start polling. ScheduledSend.instance is called on every call.
   */
  public static void setInstance(){
	   if(instance == null){
            instance = new Mailer();  
            new Thread(instance).start();
	   }
	   ScheduledSend.instance(); 
  }
  /**
   * Same lazy creation as setInstance, but without touching ScheduledSend.
   */
  public static Mailer getInstance(){
	   if(instance == null){
          instance = new Mailer();  
          new Thread(instance).start();
	   }
      return instance;	   
  }
    
  public static void runMailer(String emailAddress, String name) {
    	runMailer( emailAddress,  name, 1);
  }
  /**
   * Creates and lays out the shared frame on the first call only. Every call resets To to
   * emailAddress, clears subject and attachments, and passes an empty string to setEmailCc. The
   * stored name is replaced only when a non-empty one is given, and the frame is shown when
   * visible is positive.
   */
  public static void runMailer(String emailAddress, String name, int visible) {
  	 if(frame == null){
  	       frame  = new JFrame();
  	       // centerDialog runs before pack and setSize, so it positions the frame using the size
  	       // the frame has at that moment.
  	       centerDialog();
           frame.setTitle("www.desk-mailer.example");
           frame.getContentPane().setLayout(new BorderLayout()); 
           setInstance();
           frame.getContentPane().add("Center", instance); 
           frame.addWindowListener(new AppCloser());
	       frame.setIconImage(Utils.getImage("v.gif", instance));
           frame.pack();
           frame.setSize( 900, 650 );
       }
	   instance.setEmailAddress(emailAddress);
	   instance.setEmailCc("");
       setSubject("");
	   instance.addAttachment(null, true);
       if(name != null && name.length() > 0)instance.name = name; 
  	   if(visible > 0)frame.setVisible(true);
  }
    /**
     * Empties the attachment list, then adds f when it exists; passing null just empties it.
     */
    void addAttachment(File f, boolean removeAll){
     	list.removeAll();
    	// Add attachment to list of attachments
     	if(f != null && f.exists()){
   		  list.add(f);
         }
     }
    /**
     * Sends the rich editor's document, serialised as HTML, to the To field address with the
     * current subject.
     */
    MimeMessage sendEmail(){
      subject = subField.getText();
      msgtxt = Utils.writeHtmlString(centralPane.contents.getScroller().getEkitCore().getTextPane().getDocument());  
      String to = toField.getText();
      return sendEmail(to, subject, msgtxt);  
    }
    URLName sendMailURL = null;
    /**
     * Built once from Utils' mail protocol and host, then cached.
     */
    URLName getSendMailURL(){
    	if(sendMailURL == null){
    		String mProtocol = Utils.mailProtocol + "://" +  Utils.popHost;
    		sendMailURL = new URLName(mProtocol);
    	}
    	return sendMailURL;
    }
    boolean reuseFlag = true;
    helpFrame helpMailerFrame;
  
    /**
     * @return sent MimeMessage or null if an error has occurred
     */
    MimeMessage sendEmail(String to, String subject, String msgtxt){
      // Sends one message and returns it, or returns null after showing a dialog. Account settings
      // provide server, credentials and socket type. The body may be merged into a template; image
      // references become content IDs and %%NAME%% and %%DATE%% are substituted. The message is
      // then built from the current cc, attachments and image tables and sent over SMTP.
      Transport sendTransport = null;
      MimeMessage ret = null;
   	  Hashtable emailSettings = getEmailAccountDeatils();
  	  // Missing account settings, including an unset account, stop here with null; the lookup has
  	  // already shown a dialog.
  	  if(emailSettings == null)return null;
      String user =  (String)emailSettings.get("OutgoingUserAuth");
      String mailhost = (String)emailSettings.get("OutgoingServerName");
      String password = (String)emailSettings.get("Password");
      String username =  user.length() == 0 ? currentMailAccount : user;  
      String fromStr =  (String)emailSettings.get("Email");
      String useSSL =  (String)emailSettings.get("OutgoingSocketType"); 
      // The port is parsed before any try, so a missing or non-numeric port throws to the caller.
      int port = Integer.parseInt(((String)emailSettings.get("OutgoingPort")));
      // An empty server name becomes "mail." plus the account's domain, so "user@domain" gives
      // "mail.domain".
      if(mailhost.length() == 0){
      	String[] split = currentMailAccount.split("@");
      	mailhost = split[1];
      	mailhost = "mail." + mailhost;
      }
      String cc = getEmailCCAddress();
      String from = configureAttr.readSetting(MailUtilities.EMAIL_RETURN_ADDRESS);
      // The configured return address, when set, is used as the From address instead of the login
      // name.
      if(from == null || from.length() == 0)from = username;
      String mailer = Utils.mailer;
      String protocol = Utils.mailProtocol;

      if(msgtxt == null)msgtxt  = "";
      if(to == null || to.length() == 0){
	        AOptionPane.showMessageDialog(frame, "Cannot send " +
                        "\nThe e-mail address is not set\n"); 
	        return  ret;
      }
      String templateFileName = "";
      if(((String)templateType.getSelectedItem()).equals("Image template")){
    	  templateFileName = "sample_wrk.html";
      }else if(((String)templateType.getSelectedItem()).equals("Template 1")){
    	  templateFileName = "sample_wrk_1.html";
      }
      try {
      	// With a template chosen, the body's html, head and body tags and the editor's margin-top
      	// paragraph tags are removed. The image and caption markers are filled, and the remaining
      	// body goes in at the template's text marker. A template that cannot be read leaves the
      	// body unmerged.
      	if(templateFileName.length() > 0){
      		 File templateFile = new File("./wrk/Outbox/Templates/"+ templateFileName);
      		 String templateText = Utils.pipeFileToString(templateFile);
       		 msgtxt = msgtxt.replace("<html>", "");
       		 msgtxt = msgtxt.replace("</html>", "");
       		 msgtxt = msgtxt.replace("<head>", "");
       		 msgtxt = msgtxt.replace("</head>", "");
       		 msgtxt = msgtxt.replace("<body>", "");
       		 msgtxt = msgtxt.replace("</body>", "");
       		 msgtxt = msgtxt.replace("<p style=\"margin-top: 0\">", "");
       		 msgtxt = msgtxt.replace("</p>", "");
       		 File file = new File("images/thebusinessoft_b.gif");
       		 if(file.exists()){
       			 System.out.println("FILE EXISTS");
       		 }
       		templateText = templateText.replace("<!-- START IMAGE --><!-- END IMAGE -->", Utils.getEmailTemplateImage());
       		templateText = templateText.replace("<!-- START CAPTION --><!-- END CAPTION -->", posPropUtils.getInstance().getDetAttr2());
       		msgtxt = templateText.replace("<!-- START TEXT --><!-- END TEXT -->", msgtxt);
      	}
      	}catch(Exception ex){
      		ex.printStackTrace();
      	}
        // Images are resolved first, so the content-ID references and imagesHash are in place
        // before placeholder substitution.
        msgtxt = processTheMessage(msgtxt, true);
        msgtxt = processText(msgtxt, name);
        // Records the recipient so Read, Delete and project attachment have a target for this
        // message.
        toString = to;
	    try {
	      Properties props = new Properties();
	      if (mailhost != null){
	  	        props.put("mail.smtp.host", mailhost);
	      }
	      if (username != null){
	    	        props.put("mail.smtp.user", username);
	      }
	      props.put("mail.smtp.port", port);
	      // SSL sets the SSL socket factory on the SMTP port, with authentication. STARTTLS
	      // enables authentication and the TLS upgrade on a plain connection, lists the configured
	      // host in mail.smtp.ssl.trust and turns on JavaMail debug output. Other values use
	      // neither.
	      if(useSSL.equals("SSL")){
		        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			    props.put("mail.smtp.socketFactory.port", Integer.toString(port));
			    props.put("mail.smtp.auth", "true");            
			    props.put("mail.smtp.ssl.enable", "true");            
		  }else if(useSSL.equals("STARTTLS")){
	          props.put("mail.smtp.password", password);
		      props.put("mail.smtp.auth", true);
		      props.put("mail.smtp.EnableSSL.enable", true);
		      props.put("mail.smtp.starttls.enable", true);
		      props.put("mail.smtp.ssl.trust", mailhost);
		      props.put("mail.smtp.ssl.enable", false);
		      props.put("mail.debug", true);
		  }
	      // The authenticator answers every credential request from this session with the
	      // account's login and password.
	      Session sessionOut = Session.getInstance(props, new Authenticator() {
	            protected PasswordAuthentication getPasswordAuthentication() {
	                return new PasswordAuthentication(username, password);
	            }
	        });
	         
	      
	        Vector attachments = createAttachmentBundle();
	        MimeMessage msg;
	        // Without an event id, a normal HTML message is built with the inline and background
	        // image tables. With one, the special message builder receives the action type and the
	        // id.
	        if(eventId == null)
	           msg = MailerUtils.createMessage(sessionOut, from, to, cc, subject,  "HTML", msgtxt, 
	        		attachments, imagesHash, imagesBgHash, true);
	        else
		           msg = MailerUtils.createSpecialMessage(sessionOut, from, to, cc, subject, actionType,  msgtxt, 
			        		attachments, eventId); 
	       
	  	   statusLabel.setText("Connecting to the server");
	  	   sendTransport = sessionOut.getTransport("smtp");
	  	    sendTransport.connect(mailhost, username, password);
	  	    statusLabel.setText("Sending the message");
	  	   Transport.send(msg, msg.getAllRecipients());
  	       statusLabel.setText("Message Sent");
         ret = msg;
         // After a successful send, the registered parent is told the subject.
         if(theParent != null){
         	theParent.runChildCommand(subject, "");
         }
	    } catch (Exception  ex) {
		    ex.printStackTrace();
     		emailFailure("send");
     		 
     	    return ret;
	    }finally{
	    	if(sendTransport != null){
	    		try{
	    		 	sendTransport.close();
	    		}catch(Exception ex1){
	    			ex1.printStackTrace();
	    		}
	    	}
	    	sendTransport = null;
	    }
      return ret;
    }
   /**
    * Explains a failed send or receive. If the global server, user or password settings for that
    * direction are incomplete, the dialog says so; otherwise it suggests checking the settings or
    * the network. For example, a failed send with no mail server gives "Failed to send" followed
    * by the incomplete-settings line.
    */
   void  emailFailure(String in){
    	 String instructions = null;
    	 if(in.equals("send")){
    	      String mailhost = posPropUtils.getInstance().getDetMailServer();
    	      String password = posPropUtils.getInstance().getDetMailPassword();
    	      String username = posPropUtils.getInstance().getDetMailUser();
    	      if(mailhost == null || mailhost.length() == 0  ||
      				 username == null || username.length() == 0 ||
      				 password == null || password.length() == 0)instructions =     
    			        "The E-mail settings are not fully defined\n"; 
    	 }else if(in.equals("receive")){
       	      String mailhost = posPropUtils.getInstance().getDetPopServer();
   	          String username = posPropUtils.getInstance().getDetMailUser();
	          String password = posPropUtils.getInstance().getDetMailPassword();
	          if(mailhost == null || mailhost.length() == 0  ||
				 username == null || username.length() == 0 ||
				 password == null || password.length() == 0)instructions =     
			        "The E-mail settings are not fully defined\n"; 
	          
     	 }
     	String message =     
		        "Failed to " + in + "\n"; 
     	if(instructions == null){
		    message += " Check E-mail settings \n or the Network\n"; 
     	}else{
     		message += instructions;
     	}
    	AOptionPane.showMessageDialog(frame, message); 
     }

     void helpMailerPressed() {
   	  if(helpMailerFrame == null) {
   	    helpMailerFrame = new helpFrame("HelpFiles/commsA.html");
            helpMailerFrame.setLocation(100, 100);
            helpMailerFrame.setSize(600,500);
       }
   	   helpMailerFrame.setVisible(true);
   	   helpMailerFrame.requestFocus();
   	 
    }
     String mailFileName = "";

    /**
     * Derives the folder for a message's attachments: the address's mail directory plus the date
     * key with "/", spaces and ":" turned into "_", so "a/b c:d" becomes "a_b_c_d".
     */
    void setMailFileName( String addressString, String dateS){
      String dirname = MailerUtils.setDirName(addressString, false);

      String dateString = dateS;
      dateString = dateString.replaceAll("\\/", "_");
      dateString = dateString.replaceAll(" ", "_");
      dateString = dateString.replaceAll(":", "_");


      mailFileName = dirname + "/" + dateString;
    }   
  /**
   * Replaces %%NAME%% with the given name, or "Customer" when it is empty, and %%DATE%% with today
   * in "dd MMMMM yyyy" form, which prints the full month name in the default locale. Both use
   * replaceAll, so "$" or "\" in the name are read as replacement syntax.
   */
  protected String processText(String msgtxt, String name){
	 String subst = "Customer";
	 if(name != null && name.length() > 0)subst = name;
	 String out = msgtxt.replaceAll("%%NAME%%", subst);
     java.text.SimpleDateFormat  df =  new java.text.SimpleDateFormat("dd MMMMM yyyy");
	 String date =  df.format(new java.util.Date());
	 out = out.replaceAll("%%DATE%%", date);
	 return out;
  }
  /**
   * Opens the separate list frame on the Drafts folder, creating it for the current account if
   * needed.
   */
  protected void showDraftFrame(){
	  if(mlFrame == null){
		  String toString1 = " Account='" + currentMailAccount + "'";
		  mlFrame = new mailListFrame(frame, "", toString1, this, listToShow, listToShow);
	  }
	  mlFrame.refreshTheListF("Drafts");
	  mlFrame.setVisible(true);
  }
   boolean imagePreview = false;
   JComboBox templateBox;
   JComboBox colorBox;
   JComboBox pdfStyleBox;
   JComboBox htmlBox;
   JTextField imageBox;
   JPanel addressPanel;
   static Color fColor = new Color(152, 152, 0);
   
   static String[] htmlBoxItems = { "", "HTML" };
   /**
    * Tag names that mark editable regions in HTML templates; the empty first item means no tag.
    * clearTemplate also removes any of these names left behind as placeholder text.
    */
   static String[] templateItems = {"", "TEMPLATE", "TEXT_CAPTION", "HEAD_TEXT", "SUBHEAD_STRING", "SUBHEAD_STRING_1",
	      "LEFT_COLUMN_1","LEFT_COLUMN_TEXT",  "RIGHT_COLUMN_1","RIGHT_COLUMN_TEXT",  
	      "BOTTOM_COLUMN_1","BOTTOM_COLUMN_2", "BOTTOM_COLUMN_3", 
	      "TAG_1",  "IMG_1","TAG_2",  "IMG_2","TAG_3",  "IMG_3","TAG_4",  "IMG_4"
	      };
   /**
    * The empty first entry prints without header or footer.
    */
   static String[] pdfStyleItems = { "", "STANDARD", "E-BOOK", "NO FOOTER", "NO HEADER" };
   JButton clearHTMLTags;
   /**
    * Sets the three section colours for the chosen scheme, then rewrites the bgcolor values inside
    * each COLOR_n section of the editor text to that section's colour. An unlisted choice,
    * including the blank one, resets all three to the initial value.
    */
   void processColorBox(String colorStr){
     if(colorStr.equals("WHITE")){
      	 color[0] = "#FFFFFF";
      	 color[1] = "#FFFFFF";
      	 color[2] = "#888888";
     }else 	if(colorStr.equals("LIGHT GREY")){
      	 color[0] = "#FFFFFF";
      	 color[1] = "#BBBB99";
      	 color[2] = "#888855";
     }else 	if(colorStr.equals("GREY")){
      	 color[0] = "#EEEEEE";
      	 color[1] = "#AAAA66";
      	 color[2] = "#555522";
     }else 	if(colorStr.equals("BLUE")){
      	 color[0] = "#FFFFFF";
      	 color[1] = "#448899";
      	 color[2] = "#224455";
     }else 	if(colorStr.equals("GREEN")){
      	 color[0] = "#FFFFFF";
      	 color[1] = "#669933";
      	 color[2] = "#334422";
     }else 	if(colorStr.equals("GREEN/YELLOW")){
      	 color[0] = "#FFFFFF";
      	 color[1] = "#99AA44";
      	 color[2] = "#666600";
     }else 	if(colorStr.equals("GREEN/BROWN")){
      	 color[0] = "#CCFF66";
      	 color[1] = "#777744";
      	 color[2] = "#333300";
     }else 	if(colorStr.equals("LIGHT BROWN")){
      	 color[0] = "#FFFF99";
      	 color[1] = "#AAAA44";
      	 color[2] = "#663300";
     }else 	if(colorStr.equals("BROWN")){
      	 color[0] = "#DDDD99";
      	 color[1] = "#AA9933";
      	 color[2] = "#665500";
     }else 	if(colorStr.equals("PINK")){
      	 color[0] = "#FFCCFF";
      	 color[1] = "#FF7799";
      	 color[2] = "#666600";
     }else {
      	 color[0] = "#FFFFFF";
      	 color[1] = "#FFFFFF";
          color[2] = "#FFFFFF";
     }
     String text = editor.getText();
     String[] startTg = {"<!--START COLOR_1-->", "<!--START COLOR_2-->", "<!--START COLOR_3-->"};
     String[] endTg = {"<!--END COLOR_1-->", "<!--END COLOR_2-->", "<!--END COLOR_3-->"};
     for(int kk = 0; kk < 3; kk++){
    	 String startTag  = startTg[kk];
    	 String endTag = endTg[kk];
    	 int startPos = -1;
    	 int endPos = -1;
    	 int j = 0;
     while (true){
         startPos = text.indexOf(startTag, j) + startTag.length();
         endPos = text.indexOf(endTag, j);
	     if(startPos == -1 || endPos == -1)break;
	     j = endPos+1;
         String replaceString = text.substring(startPos, endPos);
         // Only bgcolor attributes inside the marked section change; the rest of the text is left
         // as it was.
         String replaceString1 = replaceString.replaceAll("bgcolor=\"#[^\"]+\"",  "bgcolor=\"" + color[kk] + "\"");
         text = text.replaceAll(startTag + replaceString + endTag, startTag + replaceString1 + endTag);
     }
    }
     editor.setText(text);  
  }
  /**
   * With a tag, the new text loses any html, head and body tags and replaces that tag's region in
   * the editor text. Without a tag, the editor text is replaced wholesale only when the HTML
   * option is selected; otherwise nothing changes.
   */
  void processTagBox(String tag, String newText){
	  String text = newText;
	  boolean replace = false;
	  if(tag != null && tag.length() > 0){
		  replace = true;
		  newText = newText.replaceAll("<[/]*html>|<[/]*head>|<[/]*body>", "");
		  text = MailerUtils.processTagBox(tag, newText, editor.getText());
	  }
      String type = (String)htmlBox.getSelectedItem();
      if(type.equals("HTML") || replace){
    	  editor.setText(text);  
      }
  }
  /**
   * Removes template placeholder text, so "<td>HEAD_TEXT</td>" becomes "<td></td>". The empty
   * first item turns "><" into itself and so has no effect.
   */
  void clearTemplate(){
	  String text = editor.getText();
      for(int i = 0; i < templateItems.length; i++){
          text = text.replaceAll(">"  + templateItems[i] + "<", "><"); 
      }
      editor.setText(text);  
  }
  /**
   * Strips every markup tag from the template pane, so "<b>Hi</b>" becomes "Hi".
   */
  void clearHTMLTags(){
	  String text = insertTemplateA.getText();
      text = text.replaceAll("<[^>]*>", "");
      insertTemplateA.setText(text);  
  }
  /**
   * Captures the current contents of each tagged region so reuseTheMessage can put them back into
   * a fresh template.
   */
  void reuseTheMessageS(){
     String text = editor.getText();
     tagHash = MailerUtils.extractFromTagBoxes(text);

  }
  /**
   * If tag contents were captured, they are written back into the editor text; otherwise the text
   * is handed to reuseTheMessageA. The text is also written to tmpMail.html in the incoming
   * letters directory, and the change type resets to 0.
   */
  void reuseTheMessage(){
      String text = editor.getText();
      if(tagHash.size() > 0){
    	  text = MailerUtils.processTagHash(tagHash, text);
      }else{
    	  reuseTheMessageA(text, false);
      }

      Utils.writeToTheFile(Utils.incomingLettersDir  + "/" +"tmpMail.html", text);
      editor.setText(text);  
      changeType = 0;
  }
  /**
   * Rebuilds imagesHash and imagesBgHash from a template. Each "--><img" marks a tagged image; the
   * tag name is read from the "<!--END name-->" marker after the img tag. The src path loses its
   * quotes and file prefixes, and relative paths are tried under outcomingLettersDir. Found files
   * are recorded and their img markup regenerated; missing ones empty the region. After absolute
   * file names are set, background attributes are handled the same way.
   */
  String reuseTheMessageA(String text0, boolean saveToTmp){
        String tag = "";
 	      String text = text0;
	      imagesHash.clear();
	      int endPos = 0;
	      int startPos = -1;
	      while ((startPos = text.indexOf
			      ("--><img", endPos)) > -1){
                 // For "IMG_1--><img src=\"a.gif\"><!--END IMG_1-->", endPos is the img tag's ">",
                 // and the tag becomes "IMG_1" once "<!--END " is removed.
                 endPos = text.indexOf(">", startPos+"--><img".length()); 
	             File file;
	             int pos = -1;
	             // When the next "-->" sits right after the img tag, or there is none, there is no
	             // tag name and the image is skipped.
	             if(text.indexOf("-->", endPos) <= endPos+1)continue;

	             tag = text.substring(endPos+1, text.indexOf("-->", endPos));
	             tag = tag.replaceAll("<!--END ", "").trim();
	             pos = text.indexOf("src=", startPos+4);
	             int endPos1 = text.indexOf("\"", pos + "src=\"".length());
	             // The substring starts at the opening quote and ends before the closing one, so
	             // "\"a.gif" becomes "a.gif" once quotes are removed.
	             String filename = text.substring(pos+"src=".length(), endPos1);

                filename = filename.replaceAll("\"", "").trim();
 			    filename = filename.replaceAll("file://", "");
 			    filename = filename.replaceAll("file:", "");
			    file = new File(filename);
			    if(!file.exists()){
		  		  filename = Utils.outcomingLettersDir + "/" + filename.replaceAll("\"", "");
		  		  file = new File(filename);
			    } 
			    if(!file.exists()){
			     text =  MailerUtils.processTagBox(tag, " ", text);
			 	 continue;
			    }
			    imagesHash.put(tag, file);
                String fileRec = MailerUtils.getHTMLImageRecord(file, true, true);
                text =  MailerUtils.processTagBox(tag, fileRec, text);
			    
			}
	  
  	        text = MailerUtils.setAbsoluteFileName(text, this);
		    endPos = 0;
		    startPos = -1;
		    while ((startPos = text.indexOf
		      ("background=", endPos)) > -1){
	         endPos = text.indexOf(">", startPos+"background=".length()); 
	     
		     tag = text.substring(endPos+1, text.indexOf("-->", endPos));
		     tag = tag.replaceAll("<!--END ", "").trim();
		     String filename = text.substring(startPos+"background=".length(), endPos);
		     filename = filename.replaceAll("\"", "").trim();
		     filename = filename.replaceAll("file://", "");
		     filename = filename.replaceAll("file:", "");
		     File file = new File(filename);
		     if(!file.exists()){
		  		filename = Utils.outcomingLettersDir + "/"+ filename.replaceAll("\"", "");
		  		file = new File(filename);
		     } 
		     if(file.exists()){
			     imagesBgHash.put(tag, file);
                 String fileRec = MailerUtils.getHTMLBgImageRecord(file, true);
                 text =  MailerUtils.processBgTagBox(tag, fileRec, text);
		     } else{
		    	text =  MailerUtils.processBgTagBox(tag, "", text);
		     }
                	
		     
		 }
		 if(saveToTmp)
			   Utils.writeToTheFile(Utils.incomingLettersDir  + "/" +"tmpMail.html", text);
	    	
	  return text; 
  
  }
  /**
   * Prepares an outgoing body. Every img tag, in order, gets a tag IMG_0, IMG_1 and so on, and its
   * src file is looked up as given and then under outcomingTemplateDir. Found files go into
   * imagesHash, and occurrences of the resolved path are replaced by "cid:" plus the file name for
   * inline sending. Missing files blank the matching tag region. The result is optionally saved to
   * tmpMail.html.
   */
  protected String processTheMessage(String text, boolean saveToTmp){
      int pos = -1;
      String tag = "";
      imagesHash.clear();
      int startPos = -1;
      int endPos = 0;
      imagesHash.clear();
      int i = 0;
      
      // endPos moves to the end of each img tag, so each pass starts after the previous image.
      while ((startPos = text.indexOf
	      ("<img", endPos)) > -1){
    	 tag = "IMG_" + Integer.toString(i++);
         pos = text.indexOf("src=", startPos+4);
         endPos = text.indexOf(">", startPos+"<img".length()); 
	     String imgstr = text.substring(startPos, endPos+1);
	     int endPos1 = text.indexOf("\"", pos + "src=\"".length());
         String filename = text.substring(pos+"src=".length(), endPos1);
	     File file;
            filename = filename.replaceAll("\"", "").trim();
		    filename = filename.replaceAll("//", "");
		    filename = filename.replaceAll("", "");
		    file = new File(filename);
		    if(!file.exists()){
		  		filename = Utils.outcomingTemplateDir + "/" +filename.replaceAll("\"", "");
		  		file = new File(filename);
		    } 
		    if(file.exists()){
			     imagesHash.put(tag, file);
			     text = text.replace(filename, "cid:" + file.getName());
		    } else{
		    	text =  MailerUtils.processTagBox(tag, " ", text);
		    }
      }
  
      if(saveToTmp){
    	  new File(".");
		 Utils.writeToTheFile(Utils.incomingLettersDir  + "/" +"tmpMail.html", text);
      }
	  return text; 
  }
  
  /**
   * HTML switches the template pane to editor kit 1 and hides the tag-stripping button. Any other
   * choice uses kit 0 and shows that button, plus the find and spell toolbar buttons when they
   * exist.
   */
  void setHtmlEditor(){
      String type = (String)htmlBox.getSelectedItem();
      JButton btF = (JButton)buttonsH.get("find");
      JButton btS = (JButton)buttonsH.get("spell");
      if(type.equals("HTML")){
    	  insertTemplate.setEditorKit(1);
    	  clearHTMLTags.setVisible(false);
      }else{
    	  insertTemplate.setEditorKit(0);
    	  clearHTMLTags.setVisible(true);
    	  if(btF != null)btF.setVisible(true);
    	  if(btS != null)btS.setVisible(true);
      }
  }
  
  /**
   * Loads the selected tag's region into the template editors. An img region puts its src into the
   * image field, so "<img src=\"a.gif\">" gives "a.gif". An element with a background attribute
   * puts that path there instead. Anything else goes into the template pane as text, and an empty
   * selection does nothing.
   */
  void extractTemplateText(){
      String tag = (String)templateBox.getSelectedItem();
      if(tag.length() == 0)return;
      String tagText = MailerUtils.extractFromTagBox( tag, editor.getText());
      if(tagText.matches("<img [^>]*>")){
    	  int pos = tagText.indexOf("src=");
    	  String text = tagText.substring(pos+"src=".length());
    	  text = text.replaceAll(">", "");
    	  text = text.replaceAll("\"", "");
    	  imageBox.setText(text);
    	  insertTemplateA.setText("");
      }else if(tagText.matches("<[^>]+? background=[^>]*>")){
    	  int pos = tagText.indexOf("background=\"");
    	  String text = tagText.substring(pos+"background=\"".length());
    	  text = text.replaceAll(">", "");
    	  text = text.replaceAll("\"", "");
    	  imageBox.setText(text);
    	  insertTemplateA.setText("");
      }else {
    	  imageBox.setText("");
    	  if(tagText != null)insertTemplateA.setText(tagText);
      }
  }
  protected Hashtable getEmailAccountDeatils(){
	 return getEmailAccountDeatils(currentMailAccount);
 }
  /**
   * A null or empty account shows a dialog worded for sending, on receive paths too, and returns
   * null. Otherwise the stored settings for that account are returned.
   */
  protected Hashtable getEmailAccountDeatils(String currentMailAccount){
	 if(currentMailAccount == null || currentMailAccount.length() == 0){
		 AOptionPane.showMessageDialog(frame, "Cannot send " +
              "\nThe e-mail account is not set\n"); 
		 return null;
	 }
	 return mailSettingsTableModel.getEmailAccountDeatils(currentMailAccount); 
  }
  /**
   * Returns the Email column of every EmailAccount row, in the order the query returns them.
   */
  public static Vector uploadEmailAccounts(){
      Hashtable dta = new Hashtable();
	  dta.put("Email", new Vector());
		 String query = "SELECT * FROM EmailAccount ";  		
   	  useDB.getInstance(Utils.dbName);
   	  useDB.selectSet(query, dta);
	  return (Vector)dta.get("Email");
  }
	public mailListFrame getMailListFrame() {
		return mlFrame;
	}
   /**
    * Returns the editor's actions merged with defaultActions, which replace same-named editor
    * actions.
    */
   public Action[] getActions() {
      return TextAction.augmentList(editor.getActions(), defaultActions);
   }

   /**
    * The plain editor is a wrapping, monospaced text area with dragging enabled.
    */
   protected JTextComponent createEditor() {
      JTextArea c = new JTextArea();
      c.setDragEnabled(true);
      c.setFont(new Font("monospaced", Font.PLAIN, 12));
      c.setLineWrap(true);
      return c;
   }

   protected JTextComponent getEditor() {
      return editor;
   }

   /**
    * Closing the window only hides it, so the shared frame and instance are kept for the next
    * runMailer.
    */
   protected static final class AppCloser extends WindowAdapter {
      public void windowClosing(WindowEvent e) {
         Mailer.frame.setVisible(false);
      }
   }

   /**
    * Walks up the component tree to the nearest Frame, or returns null when the panel is not in
    * one.
    */
   protected Frame getFrame() {
      for (Container p = getParent(); p != null; p = p.getParent()) {
         if (p instanceof Frame) {
            return (Frame) p;
         }
      }
      return null;
   }
/**
 * Strip of up to five thumbnail buttons for files linked to a contact; the drag-and-drop callbacks
 * do nothing. filenameV holds the file behind each button position.
 */
class ImagePanel extends JPanel implements DropTargetListener{
	
	ImagePanel(){
		super();
		init();
	}
	public void drop(DropTargetDropEvent evt) {
	  }

	public void dragEnter(DropTargetDragEvent arg0) {
		
	}
	public void dragOver(DropTargetDragEvent arg0) {
		
	}
	public void dropActionChanged(DropTargetDragEvent arg0) {
		
	}
	public void dragExit(DropTargetEvent arg0) {
		
	}
	private Desktop desktop;
	private Desktop.Action action = Desktop.Action.OPEN;
	Vector jImageV = new Vector();
	Vector filenameV = new Vector();
	void init() {
		super.setBackground(new Color(100, 100, 100));
		setPreferredSize(new Dimension(230, 52));
        if (Desktop.isDesktopSupported()) {
            desktop = Desktop.getDesktop();
        }
	    
	    Dimension dimension = new Dimension(30, 40);
	    // Five empty names and five hidden buttons are created up front, so setupImagesForEmail
	    // can address positions 0 to 4.
	    for(int i = 0; i < 5; i++){
	    	filenameV.add("");
	    }
	    jImageV.clear();
	    JButton jImage;
	    for(int i = 0; i < 5; i++){
			index = i;
           jImage = new JButton();
		   jImage.setPreferredSize(dimension);
			
		   add(jImage);
		   jImage.setVisible(false);
		   jImageV.add(index, jImage);
	    }
	   
	 }
      int index;
      /**
       * Opens the file with the desktop's default application. When Desktop is unsupported the
       * field is null, and the resulting exception is printed.
       */
      void openSelectedImage(String imageName){

          File selectedFile = new File(imageName);
          try {
              desktop.open(selectedFile);
          } catch(Exception ex){
        	  ex.printStackTrace();
          }
      }      
 
 /**
  * Hides all five buttons. Then, for a valid address, it shows a thumbnail for each of the first
  * five linked files that Utils accepts as a small image. Each shown button's old listeners are
  * removed, so a click opens only its current file. An empty address stops after hiding, and an
  * invalid one is printed.
  */
 public void setupImagesForEmail(String email){
	 filenameV.clear();
   	 for(int i = 0; i < 5; i++){
		       JButton jImage = (JButton)jImageV.elementAt(i);
			   jImage.setVisible(false);
			   filenameV.add("");
   	 }
	 if(email == null || email.length() == 0)return;
	 try {
		InternetAddress address = new InternetAddress(email);
		Vector filenames = FileAttachmentTableModel.getFileSetForEmail(address.getAddress());
	    JButton jImage;
	    Dimension dimension = new Dimension(30, 40);
		int size = (int)Math.min(dimension.getWidth(), dimension.getHeight());
		for(int i = 0; i < filenames.size()  && i < 5; i++){
		      String filename = (String)filenames.elementAt(i);
		      filenameV.add(i, filename);
		      File selectedFile = new File(filename);
			  if(Utils.isImageAndSmall(selectedFile)){
		          Image image = Utils.getImageA(filename, this);
			      // Scales to the smaller of 30 and 40, giving width 30; a height of -1 keeps the
			      // aspect ratio.
			      image = image.getScaledInstance(size, -1, Image.SCALE_DEFAULT);
		          jImage = (JButton)jImageV.elementAt(i);
		          jImage.setIcon(new ImageIcon(image));
		          jImage.setVisible(true);
		          ActionListener[] actionListeners = jImage.getActionListeners();
		          for(int k = 0; k < actionListeners.length; k++){
		        	  jImage.removeActionListener(actionListeners[k]);
		          }
                  jImage.addActionListener(
						new ActionListener(){
					/* (non-Javadoc)
					 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
					 */
					public void actionPerformed(ActionEvent e) {
						   openSelectedImage( filename);
					}
						});

			  } 
		        	  
		}
 	  } catch (Exception e) {
 		e.printStackTrace();
	}
 }
}
   protected Component createTool(String key) {
      return createToolbarButton(key);
   }

   Hashtable buttonsH = new Hashtable();
   FindDialog findDialog;
   /**
    * Creates a toolbar button for a key. The icon is buttons/key.gif, the action name comes from
    * the key's "Action" resource or the key itself, and the button is disabled when no action has
    * that name. The button is kept in buttonsH by key, so setHtmlEditor can find the find and
    * spell buttons.
    */
   protected JButton createToolbarButton(String key) {
      String name ="buttons//" + key + ".gif";
      JButton b = new JButton(new ImageIcon(Utils.getImage(name, this))) {
         // Aligning to 0.5 keeps the buttons vertically centred in the toolbar.
         public float getAlignmentY() { return 0.5f; }
      };
      b.setRequestFocusEnabled(false);
      b.setMargin(new Insets(1,1,1,1));
      b.setBackground(UICobstants.darkGrey70);
      String astr = getResourceString(key + actionSuffix);
      if (astr == null) {
         astr = key;
      }
      Action a = getAction(astr);
      if (a != null) {
         b.setActionCommand(astr);
         b.addActionListener(a);                        
      } else {
         b.setEnabled(false);
      }
      String tip = getResourceString(key + tipSuffix);
      if (tip != null) {
         b.setToolTipText(tip);
      }
	  buttonsH.put(key, b);

      return b;
   }

   /**
    * Splits on whitespace: "file edit - help" gives four keys, and "-" is later read as a
    * separator.
    */
   protected String[] tokenize(String input) {
      Vector v = new Vector();
      StringTokenizer t = new StringTokenizer(input);
      String cmd[];

      while(t.hasMoreTokens()) {
         v.addElement(t.nextToken());
      }
      cmd = new String[v.size()];
      for(int i = 0; i < cmd.length; i++) {
         cmd[i] = (String)v.elementAt(i);
      }
      return cmd;
   }

   /**
    * Builds one menu per key listed in the "menubar" resource.
    */
   protected JMenuBar createMenubar() {
      JMenuBar mb = new JMenuBar();
      String[] menuKeys = tokenize(getResourceString("menubar"));
      for (int i = 0; i < menuKeys.length; i++) {                
         JMenu m = createMenu(menuKeys[i]);
         if (m!= null) {
            mb.add(m);
         }        
      }
      return mb;
   }

   /**
    * Each item key becomes a menu item, except "-", which becomes a separator.
    */
   protected JMenu createMenu(String key) {
      String[] itemKeys = tokenize(getResourceString(key));
      JMenu menu = new JMenu(getResourceString(key + "Label"));
      for (int i = 0; i < itemKeys.length; i++) {
         if (itemKeys[i].equals("-")) {
            menu.addSeparator();
         } else {                
              JMenuItem mi = createMenuItem(itemKeys[i]);                
              menu.add(mi);
         }
      }
      return menu;
   }

   /**
    * Label and optional icon come from resources. The item runs the named action and follows its
    * name and enabled state through a property listener; it is disabled when no action has that
    * name.
    */
   protected JMenuItem createMenuItem(String cmd) {
      JMenuItem mi = new JMenuItem(getResourceString(cmd + labelSuffix));
      URL url = getResource(cmd + imageSuffix);
      if (url != null) {
         mi.setHorizontalTextPosition(SwingConstants.RIGHT);
         mi.setIcon(new ImageIcon(url));
      }
      String astr = getResourceString(cmd + actionSuffix);
      if (astr == null) {
         astr = cmd;
      }
      mi.setActionCommand(astr);
      Action a = getAction(astr);
      if (a != null) {
         mi.addActionListener(a);
         a.addPropertyChangeListener(createActionChangeListener(mi));
         mi.setEnabled(a.isEnabled());
      } else {
         mi.setEnabled(false);
      }
      menuItems.put(cmd, mi);
      return mi;
   }

   protected JMenuItem getMenuItem(String cmd) {
      return (JMenuItem) menuItems.get(cmd);
   }

   public Action getAction(String cmd) {
      return (Action) commands.get(cmd);
   }

   protected PropertyChangeListener createActionChangeListener(JMenuItem b) {
      return new ActionChangedListener(b);
   }

   /**
    * Keeps a menu item in step with its action. A name change updates the text, for example "Undo"
    * becoming the undo manager's "Undo addition", and an "enabled" change updates the enabled
    * state.
    */
   protected class ActionChangedListener implements PropertyChangeListener {
      JMenuItem menuItem;

      ActionChangedListener(JMenuItem mi) {
         super();
         this.menuItem = mi;
      }
      public void propertyChange(PropertyChangeEvent e) {
         String propertyName = e.getPropertyName();
         if (e.getPropertyName().equals(Action.NAME)) {
            String text = (String) e.getNewValue();
            menuItem.setText(text);
         } else if (propertyName.equals("enabled")) {
            Boolean enabledState = (Boolean) e.getNewValue();
            menuItem.setEnabled(enabledState.booleanValue());
         }
      }
   }

   /**
    * Returns null for a missing key, so callers fall back to defaults such as the key itself.
    */
   protected String getResourceString(String nm) {
      String str;
      try {
         str = resources.getString(nm);
      } catch (MissingResourceException mre) {
         str = null;
      }
      return str;
   }

   /**
    * Resolves the resource's value as a path relative to this class.
    */
   protected URL getResource(String key) {
      String name = getResourceString(key);
      if (name != null) {
         return getClass().getResource(name);
      }
      return null;
   }
   protected Container getToolbar() {
      return toolbar;
   }
   protected JMenuBar getMenubar() {
      return menubar;
   }
   JLabel toolbarLabel = new JLabel();
   protected Component createStatusbar() {
      status = new StatusBar();
      return status;
   }
   JComboBox templateType;
   /**
    * Builds the template selector and the hidden view-source button. The selector offers either no
    * template or the image template, and sendEmail reads the choice. runChildCommand shows the
    * button once a stored message is loaded.
    */
   JPanel createTemplatePlate(){
       Color color = new Color(100, 100, 100);
       JPanel templatePlate = new JPanel(new FlowLayout(FlowLayout.LEFT));
       templatePlate.setBackground(color);
       templatePlate.setBorder(BorderFactory.createRaisedBevelBorder());  
       templatePlate.setPreferredSize(new Dimension(130, 52)); 
       templateType = new JComboBox();
   	   templateType.setBackground(color);
   	   templateType.setForeground(Color.WHITE);
   	   templateType.setSize(new Dimension(120, 20)); 
       templateType.addItem("");
       templateType.addItem("Image template");
   	   templatePlate.add(templateType); 
   	   viewEmailSrc = new JButton();
   	   Utils.specifyButton(this, viewEmailSrc, 25, 25, "smallDetails.gif", "ci.gif", "ci.gif");
   	   viewEmailSrc.setToolTipText("Show Message Source");
   	   viewEmailSrc.addActionListener( new ActionListener(){
   			public void actionPerformed(ActionEvent arg0) {
   				showMessageSource();
   			}
   				
   			});
   	   viewEmailSrc.setBackground(color);   
   	   viewEmailSrc.setVisible(false);  
       return templatePlate;
   }
JButton viewEmailSrc;
/**
 * Set by runChildCommand to the stored .eml copy of the message on screen.
 */
File messageSourceFile;
/**
 * Shows the stored .eml source of the current message in an editor window; nothing happens when no
 * source file exists.
 */
void showMessageSource(){
	if(messageSourceFile == null || !messageSourceFile.exists()) return;
	EditorFrame editorFrame = new EditorFrame("");
	try {
		String contentsStr = Utils.pipeFileToString(messageSourceFile);
		editorFrame.contents.setText(contentsStr);
		editorFrame.setVisible(true);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
   /**
    * Adds a button per key and a spacer label for "-", and skips projectAttach when the licence
    * value is -1. The toolbar is built vertical and switched to horizontal at the end.
    */
   protected JToolBar createToolbar() {
      toolbar = new JToolBar(SwingConstants.VERTICAL);
      String[] toolKeys = { "show", "new", "delete", "open", "save",  "pin", "-", "projectAttach" };
      toolbarLabel.setForeground(Color.WHITE);
      toolbarLabel.setBackground(UICobstants.darkGrey70);
      toolbarLabel.setPreferredSize(new Dimension(30, 10));
      for (int i = 0; i < toolKeys.length; i++) {
         if(toolKeys[i].equals("-")){
            toolbar.add(toolbarLabel); 
         } else if(!(LicenseAdmin.getInstance("").getLicence() == -1 && toolKeys[i].equals("projectAttach"))){
        	 toolbar.add(createTool(toolKeys[i])); 
          }
      }
      toolbar.add(Box.createHorizontalStrut(20));
      imagePanel = new ImagePanel();
      imagePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      imagePanel.setBorder(BorderFactory.createRaisedBevelBorder());  
      toolbar.add(imagePanel);
      
      JPanel templatePlate = createTemplatePlate();
      toolbar.add(templatePlate);
      toolbar.setOrientation(SwingConstants.HORIZONTAL);
      return toolbar;
   }
    /**
     * Discards the undo history and refreshes both actions, so their labels and enabled state
     * match an empty history.
     */
    protected void resetUndoManager() {
      undo.discardAllEdits();
      undoAction.update();
      redoAction.update();
   }

   /**
    * Records each undoable edit and refreshes both the undo and redo actions.
    */
   class UndoHandler implements UndoableEditListener {
      public void undoableEditHappened(UndoableEditEvent e) {
         undo.addEdit(e.getEdit());
         undoAction.update();
         redoAction.update();
      }
   }

 class StatusBar extends JComponent {
      public StatusBar() {
         super();
         setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      }
      public void paint(Graphics g) {
         super.paint(g);
      }

   }

/**
 * Feeds the whole editor text to the find dialog, creating the dialog on first use and resetting
 * it afterwards; any failure is printed.
 */
void setFindDialog(){
	 int type = 0;
     JTextComponent cmp = this.findActiveComponenet();
     try{
    		
   		 Document doc = cmp.getDocument();
   		 int pos = doc.getEndPosition().getOffset();
   	     String text = cmp.getDocument().getText(0, pos);
         if(findDialog == null){
        	 findDialog = new FindDialog(this.frame, text, cmp, type);
         }else{
        	 findDialog.resetDialog(text, cmp, type);
         }
     }catch(Exception ex){
    	 ex.printStackTrace();
     }
	
}

JTextComponent findActiveComponenet(){
	return editor;
}

   protected UndoAction undoAction = new UndoAction();
   protected RedoAction redoAction = new RedoAction();
   /**
    * Field initialisers run in textual order before the constructor body. undoAction and
    * redoAction are therefore already set when placed here, and defaultActions exists when the
    * constructor calls getActions.
    */
   protected Action[] defaultActions = { new ShowAction(), new NewAction(), new OpenAction(), new ExitAction(),
         new SaveAction(), new DeleteAction(), new PinAction(), new ReadAction(), new ProjectAttachAction(),
         new SpellAction(), new FindAction(), undoAction, redoAction };

   /**
    * An undo with nothing to undo is ignored; update then refreshes both actions.
    */
   class UndoAction extends AbstractAction {
      public UndoAction() {
         super("Undo");
         setEnabled(false);
      }

      public void actionPerformed(ActionEvent e) {
         try {
            undo.undo();
         } catch (CannotUndoException ex) {
         }
         update();
         redoAction.update();
      }

      protected void update() {
         if(undo.canUndo()) {
            setEnabled(true);
            putValue(Action.NAME, undo.getUndoPresentationName());
         }
         else {
            setEnabled(false);
            putValue(Action.NAME, "Undo");
         }
      }
   }

   class RedoAction extends AbstractAction {
      public RedoAction() {
         super("Redo");
         setEnabled(false);
      }

      public void actionPerformed(ActionEvent e) {
         try {
            undo.redo();
         } catch (CannotRedoException ex) {
         }
         update();
         undoAction.update();
      }

      protected void update() {
         if(undo.canRedo()) {
            setEnabled(true);
            putValue(Action.NAME, undo.getRedoPresentationName());
         }
         else {
            setEnabled(false);
            putValue(Action.NAME, "Redo");
         }
      }
   }

   String title = new String();
   wrkOrderListFrame wrkOrderListFrame;

   /**
    * Opens text into an editor; the no-argument form, captioned "Drafts", shows the drafts list
    * instead. Otherwise a chosen txt or html file sets the subject from its name and is streamed
    * into a fresh document by FileLoader. For the main editor, the loader also detects whether the
    * text is HTML.
    */
   class OpenAction extends NewAction {
      JTextComponent textComponent = null;
      String directory = "";
      String caption = "";

      OpenAction() {
         super(openAction);
         directory = Utils.outcomingTemplateDir;
         caption = "Drafts";
      }

      OpenAction(JTextComponent textComponent, String directory, String caption) {
         super(saveAction);
         this.textComponent = textComponent;
         this.caption = caption;
         this.directory = directory;
      }

      public void actionPerformed(ActionEvent e) {
         if(caption.equals("Drafts")){
            showDraftFrame();
            return;
         }
         Frame frame = getFrame();
         String file = Utils.choseFile(frame, directory, "txt,html", caption, true);
         // Null or very short paths, under five characters, are taken as cancelled.
         if(file == null || file.length() < 5)return;
         File f = new File(file);
         String name = f.getName();
         // Drops the last four characters and turns underscores into spaces, so "Spring_offer.txt"
         // gives the subject "Spring offer".
         title = name.substring(0, name.length()-4);
         title = title.replaceAll("_", " ");
         subField.setText(title);
         if (f.exists()) {
            // Without a bound component, the main editor is used and stays bound from then on.
            if(textComponent == null){
               textComponent = getEditor();
               textComponent.setText("");
            }
            if (elementTreePanel != null) {
               elementTreePanel.setEditor(null);
            }
            templateBox.setSelectedItem("");
            textComponent.setDocument(new PlainDocument());
            int typeLoader = textComponent == editor ? 1 : 0;
            Thread loader = new FileLoader(f, textComponent.getDocument(), typeLoader);
            loader.start();
         }
         // Runs while the loader thread may still be filling the document, so the find dialog can
         // receive partial text.
         setFindDialog();
      }
   }

   /**
    * Opens the work-order list in attach mode on the shared mailer. Choosing an entry calls
    * runChildCommand, which attaches the current message through attachEmailToProject.
    */
   class ProjectAttachAction extends NewAction {
      ProjectAttachAction() {
         super(projectAttachAction);
      }

      public void actionPerformed(ActionEvent e) {
         Mailer mailer = Mailer.getInstance();
         Mailer.this.wrkOrderListFrame = new wrkOrderListFrame("", mailer, 2);
         Mailer.this.wrkOrderListFrame.caption.setText("    ATTACH EMAIL TO PROJECT ");
         Mailer.this.wrkOrderListFrame.setVisible(true);
      }
   }

   class PinAction extends NewAction {
      PinAction() {
         super(pinAction);
      }

      /**
       * Adds the chosen file to the attachment list, showing its name and storing its absolute
       * path for createAttachmentBundle.
       */
      public void actionPerformed(ActionEvent e) {
         Frame frame = getFrame();
         String file = Utils.choseFile(frame, Utils.outcomingTemplateDir, null, "Attach File", true);
         if(file == null || file.length() < 5)return;
         File f = new File(file);
         String name = f.getName();
         if (f.exists()) {
            updateList(name, f);
         }
      }

      public void updateList(String name, File f){
         list.add(name, f.getAbsolutePath());
      }
   }

   class ShowAction extends AbstractAction {
      ShowAction() {
         super(showAction);
      }

      /**
       * Toggles the address panel's visibility.
       */
      public void actionPerformed(ActionEvent e) {
         if(addressPanel.isVisible()){
            addressPanel.setVisible(false);
         }else{
            addressPanel.setVisible(true);
         }
      }
   }

   class SpellAction extends NewAction {
      SpellAction() {
         super(spellAction);
      }

      /**
       * Opens the spell-check dialog over the plain editor's full text.
       */
      public void actionPerformed(ActionEvent e) {
         try{
            JTextComponent cmp = findActiveComponenet();
            Document doc = cmp.getDocument();
            int pos = doc.getEndPosition().getOffset();
            String text = cmp.getDocument().getText(0, pos);
            int type = 0;
            if(((String)htmlBox.getSelectedItem()).equals("HTML"))type = 1;
            new ValidationDialog(frame, text, cmp, 0);
         }catch(Exception ex){
            ex.printStackTrace();
         }
      }
   }

   class FindAction extends NewAction {
      FindAction() {
         super(findAction);
      }

      /**
       * Refreshes the find dialog with the current text and shows it at a fixed size.
       */
      public void actionPerformed(ActionEvent e) {
         setFindDialog();
         findDialog.setSize(350, 200);
         findDialog.setVisible(true);
      }
   }

   /**
    * Clears a document, and is the base of several actions that override actionPerformed. Created
    * without a component, it also resets the whole compose window; created for a component, it
    * clears only that component. Either way, the image and tag tables are emptied, the rich editor
    * receives "newdoc" and the undo history is reset.
    */
   class NewAction extends AbstractAction {
      JTextComponent textComponent = null;
      boolean flag = true;

      NewAction() {
         super(newAction);
      }

      NewAction(String nm) {
         super(nm);
      }

      NewAction(JTextComponent textComponent) {
         super(newAction);
         this.textComponent = textComponent;
         flag = false;
      }

      public void actionPerformed(ActionEvent e) {
         // The first run without a component binds the main editor for all later runs.
         if(textComponent == null){
            textComponent = getEditor();
            templateBox.setSelectedItem("");
         }
         if(flag){
            originalTemplate = "";
            subField.setText("");
            toField.setText("");
            if(imagePanel != null)imagePanel.setupImagesForEmail(null);
            if(ccField != null)ccField.setText("");
            statusLabel.setText("");
            list.removeAll();
            viewJLabel.setupThePaneTxt("");
            if(viewEmailSrc != null)viewEmailSrc.setVisible(false);
         }
         // The undo listener moves from the old document to the new one, so edits to the discarded
         // document are no longer recorded.
         Document oldDoc = textComponent.getDocument();
         if(oldDoc != null)
            oldDoc.removeUndoableEditListener(undoHandler);
         textComponent.setDocument(new PlainDocument());
         imageBox.setText("");
         imagesHash.clear();
         imagesBgHash.clear();
         tagHash.clear();
         ActionEvent ae = new ActionEvent(new Object(), 0, "newdoc");
         centralPane.contents.getScroller().getEkitCore().actionPerformed(ae);
         textComponent.getDocument().addUndoableEditListener(undoHandler);
         resetUndoManager();
         revalidate();
      }
   }

   class ExitAction extends AbstractAction {
      ExitAction() {
         super(exitAction);
      }

      /**
       * Hides the window; the frame and its contents are kept.
       */
      public void actionPerformed(ActionEvent e) {
         frame.setVisible(false);
      }
   }

   class ReadAction extends AbstractAction {
      ReadAction() {
         super(readAction);
      }

      /**
       * Moves the current message's record to Read, refreshes both lists and clears the window. It
       * does nothing while no recipient is set.
       */
      public void actionPerformed(ActionEvent e) {
         if(toString == null || toString.length() == 0)return;
         MailerUtils.moveTheRecord(name, "Read");
         if(mfSent != null)mfSent.refreshTheList("");
         if(mfReceived != null)mfReceived.refreshTheList("");
         clearMailer();
      }
   }

   /**
    * The no-argument form saves a draft message; the three-argument form saves a component's text
    * to a file.
    */
   class SaveAction extends AbstractAction {
      JTextComponent textComponent = null;
      String directory = "";
      String caption = "";
      boolean saveAsFile = true;
      String folder = "Drafts";

      SaveAction() {
         super(saveAction);
         saveAsFile = false;
      }

      SaveAction(JTextComponent textComponent, String directory, String caption) {
         super(saveAction);
         this.textComponent = textComponent;
         this.caption = caption;
         this.directory = directory;
      }

      public void actionPerformed(ActionEvent e) {
         if(saveAsFile){
            saveAsFile();
         }else{
            saveAsEmail();
         }
      }

      /**
       * Builds a message from the current fields without a session and stores it in Drafts, dated
       * now. The sender falls back to the global mail user, and an empty To falls back to the
       * sender. Afterwards the separate list frame is opened on Drafts.
       */
      void saveAsEmail(){
         String to = toField.getText();
         Hashtable emailSettings = getEmailAccountDeatils();
         String from = (String)emailSettings.get("Email");
         if(from == null || from.length() == 0)from = posPropUtils.getInstance().getDetMailUser();
         if(to == null || to.length() == 0)to = from;
         Vector attachments = createAttachmentBundle();
         MimeMessage msg = MailerUtils.createMessage(null, from, to, getEmailCCAddress(), subField.getText(),
               (String)messageTypeField.getSelectedItem(),
               centralPane.contents.getScroller().getEkitCore().getTextPane().getText(), attachments,
               imagesHash, imagesBgHash, false);
         if(msg != null){
            MailerUtils.saveEmail(msg, folder, currentMailAccount, new Date(), 0);
         }
         // Setting listShown first makes hideShowLists take the branch that opens the list frame.
         listShown = true;
         hideShowLists();
         if(mlFrame != null)mlFrame.setFolder("Drafts");
      }

      /**
       * Replaces any existing file with the component's text. For the main editor, every
       * occurrence of the current name, or of "Customer" when none is set, is turned back into
       * %%NAME%%, so "Dear Customer," is saved as "Dear %%NAME%%,". Write errors are ignored.
       */
      void saveAsFile(){
         String file = Utils.choseFile(frame, directory, "html,htm,txt,eml", caption, false);
         if(file == null){
            AOptionPane.showMessageDialog(frame, "Please enter a valid file name");
            return;
         }
         try{
            File ff = new File(file);
            if(ff.exists())ff.delete();
            String text = "";
            FileWriter out = new FileWriter(ff, true);
            if(textComponent == null){
               text = getEditor().getText();
               String subst = name.length() > 0 ? name : "Customer";
               text = text.replaceAll(subst, "%%NAME%%");
            }else{
               text = textComponent.getText();
            }
            out.write(text);
            out.close();
         }catch(Exception e){
         }
      }
   }

   class DeleteAction extends AbstractAction {
      DeleteAction() {
         super(deleteAction);
      }

      DeleteAction(String nm) {
         super(nm);
      }

      /**
       * Moves the current message's record to Trash, refreshes both lists and clears the window.
       * It does nothing while no recipient is set.
       */
      public void actionPerformed(ActionEvent e) {
         if(toString == null || toString.length() == 0)return;
         MailerUtils.moveTheRecord(name, "Trash");
         if(mfSent != null)mfSent.refreshTheList("");
         if(mfReceived != null)mfReceived.refreshTheList("");
         clearMailer();
      }
   }

/**
 * Callback from the list panes and the work-order list. For "sent" or "received", the
 * '#'-separated record is loaded: part 0 is the date key, 1 the address, 2 the subject, 4 the
 * status and 5 the attachment names. Any other nm treats part 0 as a project entry id for the
 * current message.
 */
public void runChildCommand(String in, String nm) {
	
	String inS[] = in.split("#", -1);
	if(nm.equals("sent") || nm.equals("received")){
		viewEmailSrc.setVisible(true);
		boolean type = nm.equals("sent");
		 this.name = inS[0];
		 String date = inS[0];
		 String toString = inS[1];
		 String ccString = mailSendTableModel.getMessageCc(toString, date);
		 // The date key becomes a file name by turning spaces, ":" and "/" into "_".
		 String name = inS[0].replaceAll(" ", "_");
		 name = name.replaceAll(":", "_");
		 name = name.replaceAll("\\/", "_");

		 this.toString = toString;
		 this.toField.setText(this.toString);
		 this.ccField.setText(ccString);
		 imagePanel.setupImagesForEmail(this.toString);
		String subject = inS[2];
		subField.setText(subject);
		String attachmentStr = "";
		    attachmentStr = inS[5]; 
		if(attachmentStr == null || attachmentStr.equals("null")) attachmentStr = "";
		setMailFileName(this.toString, name);
		messageSourceFile = new File(MailerUtils.setDirName(this.toString, type), name + ".eml");
        String typeS = mailSendTableModel.getMessageType(this.toString, date);
        // A message with no stored type is loaded as HTML.
        if(typeS.length() == 0)typeS = "1";
		String processed = inS[4];
		// Opening a new or failed message clears its status and refreshes whichever lists are
		// visible, so the marker disappears.
		if(processed.equals(PropNames.getS("bt_new")) || processed.equals("Failed")){
			mailReceiveTableModel.updateMessageStatus(inS[1], inS[0], "");
			if(mfReceived.isVisible()){
		   	   String toString1 = " ACCOUNT='" + currentMailAccount + "'";
			   mfReceived.refreshTheList("", toString1);
				
			}
			if(mlFrame.isVisible()){
				String account = (String)mlFrame.accountTypeField.getSelectedItem();
				String folder = (String)mlFrame.messageFolder.getSelectedItem();
		   	    String toString1 = " ACCOUNT='" + account + "' "
		   	    		+ " AND Folder ='" + folder + "'";
			    mlFrame.refreshTheList("", toString1);
			}
		}
		
		imagesHash.clear();

		// When the local .htm copy is missing, the message is fetched from the server by its
		// Message-ID and saved, and loading is tried once more.
		File file = loadFile(MailerUtils.setDirName(this.toString, type), name, typeS);
		if(file == null){
			saveEmailToFile(this.toString, date, currentMailAccount);
			loadFile(MailerUtils.setDirName(this.toString, type), name, typeS);
		}
		resetAttachmentList(attachmentStr);
	}else {
		attachEmailToProject(inS[0]);
	}
}

/**
 * Needs a loaded message. It links the record identified by address and date key to the project
 * and reports this in the work-order list caption.
 */
void attachEmailToProject(String entryId){
	if(this.toString != null && name != null){
		
		mailSendTableModel.attachToProject( this.toString, this.name, entryId);
		wrkOrderListFrame.caption.setText("    EMAIL ATTACHED ");
	}
	
}
/**
 * Result of processMessageText: the part type code from checkMessageType, the line index to
 * continue from, and the boundary string.
 */
class typePosition{
	int type = 0;
	int position = 0;
	String boundary = "";
	typePosition(){
		
	}
	typePosition(int type, int position, String boundary){
		this.type = type;
		this.position = position;
		this.boundary = boundary;
	}

}
	
   /**
    * Loads a message's stored .htm body into the rich editor on a background thread and returns
    * the file, or returns null when no copy exists. The undo listener is detached from the plain
    * editor first.
    */
   File loadFile(String dirname, String fileName, String type) {
	   File f = new File(dirname, fileName + ".htm");
	   if(f.exists()){
		    javax.swing.text.Document oldDoc = getEditor().getDocument();
			if (oldDoc != null) {
				oldDoc.removeUndoableEditListener(undoHandler);
		    }
	
		    if (elementTreePanel != null) {
				elementTreePanel.setEditor(null);
		    }
		  
		    Thread loader = new FileLoader1(f, null, type); 
			loader.start();
	   }else{
		   f = null;
		   System.out.println("MAIL FILE DOES NOT EXIST");
	   }
	   return f;
   }


/**
 * Fetches and stores a message from the server; the result is always true.
 */
boolean saveEmailToFile(String address, String date, String account){
	boolean ret = true;
	String messageId = MailerUtils.getMessageId(address, date, account);
	uploadEmail(address, date, account);
	return ret;
	
}
/**
 * Looks up the Message-ID recorded for the address, date and account and downloads that message;
 * an unknown id returns null.
 */
MimeMessage uploadEmail(String address, String date, String account) {
	String messageId = MailerUtils.getMessageId(address, date, account);
	if(messageId == null || messageId.length() == 0)return null;
	return receiveAndSaveEmail(account, messageId);
}

/**
 * Streams a file into a document in 4096-character chunks on a lower-priority thread, substituting
 * placeholders in each chunk. Undo recording starts only after loading, so the load itself cannot
 * be undone. The loaded text becomes originalTemplate.
 */
class FileLoader extends Thread {
		Document doc;
		File f;
		int reset = 0;

		FileLoader(File f, Document doc) {
			setPriority(4);
			this.f = f;
			this.doc = doc;
		}

		FileLoader(File f, Document doc, int reset) {
			setPriority(4);
			this.reset = reset;
			this.f = f;
			this.doc = doc;
		}

		public void run() {
			try {
				Reader in = new FileReader(f);
				char[] buff = new char[4096];
				int nch;
				while ((nch = in.read(buff, 0, buff.length)) != -1) {
					String str = new String(buff, 0, nch);
					str = processText(str, name);
					doc.insertString(doc.getLength(), str, null);
				}
				doc.addUndoableEditListener(undoHandler);
				resetUndoManager();
				originalTemplate = doc.getText(0, doc.getLength());
				templateBox.setSelectedItem("");
				// Only the main editor's loader, created with reset 1, adjusts the message type.
				if(reset > 0)setTheType();
			} catch (IOException e) {
				System.err.println(e.toString());
			} catch (BadLocationException e) {
				System.err.println(e.getMessage());
			}
		}

		protected void finalize(){
		}

		/**
		 * Selects HTML when the loaded text is detected as HTML and HTML is not yet selected.
		 * Otherwise, if HTML was already selected, the choice is cleared.
		 */
		void setTheType(){
			if(MailerUtils.getTextType(editor.getText()) > 0 &&
					!((String)messageTypeField.getSelectedItem()).equals("HTML")){
				messageTypeField.setSelectedItem("HTML");
			}else if(((String)messageTypeField.getSelectedItem()).equals("HTML")){
				messageTypeField.setSelectedItem("");
			}
		}
	}

/**
 * Loads a stored message body into the rich editor. The helper methods parse MIME text files line
 * by line through Utils.extractFirstLine(file, index).
 */
class FileLoader1 extends Thread {
	
		Document doc;
		Document doc1;
		String type = "1";
		File file;
	
		FileLoader1(File f, Document doc) {
			setPriority(4);
			this.file = f;
			this.doc = doc;
		}
	
		FileLoader1(File f, Document doc, String type) {
			setPriority(4);
			this.file = f;
			this.doc = doc;
			this.type = type;
		}
	
		protected void finalize(){
			
		}
		/**
		 * Maps a Content-Type line to a code: 3 report, 5 related, 2 mixed, 1 alternative, 0 plain
		 * text, 4 HTML, and -1 otherwise. Multipart kinds are tested first, so "Content-Type:
		 * text/html" gives 4.
		 */
		int checkMessageType(String str){
			if(!str.toUpperCase().startsWith("CONTENT-TYPE:"))return -1;
			if(str.toLowerCase().indexOf("multipart/report") > -1)return 3;
			if(str.toLowerCase().indexOf("multipart/related") > -1)return 5;
			if(str.toLowerCase().indexOf("multipart/mixed") > -1)return 2;
			if(str.toLowerCase().indexOf("multipart/alternative") > -1)return 1;
			if(str.toLowerCase().indexOf("text/plain") > -1)return 0;
			if(str.toLowerCase().indexOf("text/html") > -1)return 4;
			return -1;
				
		}
		/**
		 * Scans from position for the next part header. It returns as soon as a line contains the
		 * current boundary, and it stops at the first non-mixed type or boundary declaration; a
		 * mixed type is recorded but scanning continues. For "Content-Type: multipart/alternative;
		 * boundary=\"b1\"", the type becomes 1, the boundary b1, and position points to the
		 * following line.
		 */
		typePosition processMessageText(int type, int position, String boundary){
			int i = position;
	        typePosition tp = new typePosition(type, position, boundary);
	        boolean breakFlag = false;
			try {
				String str1 = "";
				int textType = 0;
				// Content-Type: multipart/report; 
				// Content-Type: multipart/alternative; 
				// Content-Type: text/plain; charset=windows-1251
				// Content-Type: text/plain; Content-Type: text/html;
				// Content-Type: multipart/mixed;
				// Content-Type: multipart/related;
			    String str = Utils.extractFirstLine(file, i++);
			    String boundary1 = "";
			    while(str != null ){
					if(boundary.length() > 0 &&str.indexOf(boundary) > -1){
					   tp.position = i; 
						return tp;
					}else{
						int k = checkMessageType(str);
						if(k == 3 || k == 1 || k == 0 || k == 4 || k == 5){
						   tp.type = k; 
						   tp.position = i; 
						   breakFlag = true;
						}
						if(k == 2){
						   tp.type = k; 
						   tp.position = i; 
						}
					}
					int bd = 0;
					if((bd = str.indexOf("boundary=")) > -1 ||
					   (bd = str.indexOf("Boundary=")) > -1){
						   boundary1 = str.substring(bd+"boundary=".length());
						   str.replaceAll("([ \t]*boundary=)", "");
						   tp.boundary = boundary1.replaceAll("\"","");
						   tp.position = i; 
						   breakFlag = true;
					}	
					if(breakFlag)break;
			        str = Utils.extractFirstLine(file, i++);
			     if(str != null)str = str.trim();
			    }
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return tp;
	     }

		/**
		 * Type "1" loads the file as UTF-8 HTML; any other type loads it with the styled text kit.
		 * HtmlUtils.processHtmlFile may supply a different file to load.
		 */
		public void run()  {
			int i = 0;
			String boundary1 = "";
			String str1 = "";
			String str = "";
			int type0 = 1;
			String text = "";

			
		    insertTemplateA.setText("");
          try{	
		    file = HtmlUtils.processHtmlFile(file);
           	  
			  if(type.equals("1")){          		          		
        	text = Utils.pipeFileToString(file);
	        centralPane.contents.getScroller().getEkitCore().setupEditorKit(new ExtendedHTMLEditorKit());
	        centralPane.contents.getScroller().getEkitCore().loadDocument(file, "UTF-8", null, true);
        	
			  }else{
		            centralPane.contents.getScroller().getEkitCore().setupEditorKit(new StyledEditorKit());
					centralPane.contents.getScroller().getEkitCore().loadDocument(file, true);
					
			   }

          }catch(Exception ex){
        	  ex.printStackTrace();
          }
	          
		  
	  }

    boolean textHasATemplate = false;
	String processHtmlMessagePart(int i,
			                      String boundary, 
			                      File f) throws Exception{
    	String str = "";
    	String str1 = "";
    	boolean templateFlag = false;
  	   	String localDirName = f.getParentFile().getAbsolutePath();
  	   	String localDirName1 = f.getName();
  	   	int extPos = localDirName1.lastIndexOf('.');
  	   	localDirName1 = localDirName1.substring(0, extPos);
  	   	localDirName = "file://" + localDirName + "/" + localDirName1;
    	
        String internalBoundary = "";
        int pos = 0;
        if(boundary.length() > 0){
           while((str = Utils.extractFirstLine(f, i++)).length() > 0){
        	   if((pos = str.indexOf("boundary=")) > -1){
        		   internalBoundary = str.substring(pos +"boundary=".length());
        		   internalBoundary = internalBoundary.replaceAll("\"", "");
        	   }
           }
           if(internalBoundary.length() > 0){
              while((str != null && str.indexOf(internalBoundary) != -1)){
        	     str = Utils.extractFirstLine(f, i++);
              }
              while(( (str = Utils.extractFirstLine(f, i++)).length() == 0)){
          
              }
        
           }
           while( (str = Utils.extractFirstLine(f, i++)) != null){
         	  if(str.indexOf(boundary) > -1 ||
         	    (internalBoundary.length() > 0 && 
         	     str.indexOf(internalBoundary) > -1))break;
         	  if(checkStringPrefix(str))continue;
         	  str = MailerUtils.replaceInHtml(str, localDirName);
              if(str.endsWith("=")){
            	 str = str.replaceAll("=$", "");
            	 str1 += str; 
              }else{
                 str1 += str+ "\n"; 
              }
           }
           return str1;
        }else{
           while((str = Utils.extractFirstLine(f, i++)).length() > 0){
           }
           while( (str = Utils.extractFirstLine(f, i++)) != null){
         	  if(checkStringPrefix(str))continue;
         	  str = MailerUtils.replaceInHtml(str, localDirName);
              if(str.endsWith("=")){
            	 str = str.replaceAll("=$", "");
            	 str1 += str; 
              }else{
                 str1 += str+ "\n"; 
              }
           }
           return str1;

        }

	}
	/**
	 * Collects a plain-text part after its header block, stopping at the boundary when one is
	 * given. Without a boundary, the whole rest of the file is placed in the rich editor. Returns
	 * the index after the last line read.
	 */
	int processTextMessagePart(int i,
            String boundary, File f, int type) throws Exception{
	String str = "";
	String str1 = "";
        if(boundary.length() > 0){
           while((str = Utils.extractFirstLine(f, i++)).length() > 0){
           }
           while((str = Utils.extractFirstLine(f, i++)) != null){
         	  if(str.indexOf(boundary) > -1)break;
           	  if(!str.endsWith("="))str = str.replaceAll("=$", "") + "\n";
           	  if(type == 0){
           	  str1 += str;
           	  }else{
           		 str1 += str;
           	  }
           }
        }else{
           while((str = Utils.extractFirstLine(f, i++)).length() > 0){
           }
           while((str = Utils.extractFirstLine(f, i++)) != null){
        	if(!str.endsWith("="))str = str.replaceAll("=$", "") + "\n";
        	str1 += str;
           }
           centralPane.contents.getScroller().getEkitCore().setDocumentText(str1);
        }
        return i;
}

	}
/**
 * True for lines that start with one of the listed header names; the HTML part parser drops those
 * lines.
 */
boolean checkStringPrefix(String str){
    if( ! (str.startsWith("Content-Type") ||
       str.startsWith("Content-Transfer-Encoding") ||
       str.startsWith("X-Authentication-Info") ||
       str.startsWith("X-AntiAbuse") ||
       str.startsWith("X-Source") ||
       str.startsWith("Message-Id:")||
  	   str.startsWith("Subject:")||
       str.startsWith("X-Mailer")
  	   ))return false;
    return true;
}    
  
   /**
    * Places the frame so its centre sits at the screen's centre. For example, on a 1920×1080
    * screen a 900×650 frame goes to x 510, y 215.
    */
   static void centerDialog(){
         Dimension screenSize = frame.getToolkit().getScreenSize();
         Dimension size = frame.getSize();
         screenSize.height = screenSize.height/2;
         screenSize.width = screenSize.width/2;
         size.height = size.height/2;
         size.width = size.width/2;
         int y = screenSize.height - size.height;
         int x = screenSize.width - size.width;
         frame.setLocation(x,y);
   }
   /**
    * Rebuilds the attachment list from a '|'-separated name string. Each name is shown and stored
    * as a path under mailFileName, which setMailFileName must have set. Empty segments are
    * skipped, so "a.pdf||b.txt" gives two entries.
    */
   void resetAttachmentList (String attachments){
	   list.removeAll();
	   String[] attS = attachments.split("\\|", -1);
       for(int i = 0; i < attS.length; i++){
    	   if(attS[i].length() > 0){
    		   String name0 = attS[i];
       		   String name = mailFileName + "/" + name0;
       		   list.add(name0, name);
    	       
    	   }
       }
   }
   Hashtable extensionCommandMap = new Hashtable();
   Vector browserExtensions = new Vector();
   void initBrowserExtensions(){
	   browserExtensions.clear();
	   browserExtensions.add("html");
	   browserExtensions.add("htm");
	   browserExtensions.add("gif");
	   browserExtensions.add("jpg");
	   browserExtensions.add("jpeg");
	   browserExtensions.add("png");
   }
   /**
    * Opens an attachment by its extension after the last dot, matched case-sensitively. HTML and
    * image types go to the built-in preview. Other types go to PDFReader when USE_PDF is set or
    * the extension is pdf. Otherwise an external command is run with the file name; when none is
    * mapped, the user picks it through a file dialog.
    */
   void openAttachment(String fileName){
	   initBrowserExtensions();
	   String extension = "";
	   String command = "";
	   int length, startPos;
	   if((startPos = fileName.lastIndexOf('.')) > -1){
		   length = fileName.length();
		   extension = fileName.substring(startPos+1, length); 
		   command = (String)extensionCommandMap.get(extension);
	   }
	   if(browserExtensions.contains(extension)){		   
          displayImage(fileName, extension);
	   } else {
		   if(!USE_PDF && !extension.equals("pdf")){

			   command = (String)extensionCommandMap.get(extension);
		       if(command == null || command.length() == 0){
		    	  JFileChooser fc = new JFileChooser();
		          fc.setDialogTitle("Enter the command to open the file");
		    	  fc.showOpenDialog(this);
		    	  File file = fc.getSelectedFile();
		    	  if(file != null && file.exists() && !file.isDirectory())command = file.getAbsolutePath();
		       }
		       if(command == null || command.length() == 0){
		 			AOptionPane.showMessageDialog(frame, "Please enter a valid name for the command"); 
		  			return;
		       }
			       // Runtime.exec splits this string on whitespace, so a file path containing
			       // spaces reaches the command as several arguments.
			       String cmd = command + " " + fileName;
				   try{
					   Runtime.getRuntime().exec(cmd);
				   }catch(Exception e){
				   }
		   }else{
			   try{
			     PDFReader.showFile(fileName);
			   }catch(Exception ex){
				   ex.printStackTrace();
			   }
		   }
	   }
	}
   /**
    * Switches to the HTML view and shows HTML files directly. Images are wrapped in a minimal page
    * written to tmpMail.html in the working directory.
    */
   void displayImage(String name, String type){
	   imagePreview = true;
	   messageTypeField.setSelectedItem("HTML");
	   messageTypeUpdate();
		if(type.equals("html") || type.equals("htm")){
			viewJLabel.setupThePane("", name);
		}else{
		   String text = "<HTML><BODY><CENTER><IMG SRC=\"file:" + name + "\"></CENTER></BODY></HTML>";
		   Utils.writeToTheFile("tmpMail.html", text);
		   viewJLabel.setupThePane("", "tmpMail.html");
		}
 }
   /**
    * Calendar files (.ics) are imported as a calendar named after the file. Other files go to
    * OrdClient when the name contains "client", to OrdCustomer when it contains "cust", and
    * otherwise with an empty table name. They are then also offered to downloadFromAttachment for
    * its "Tablename:" import.
    */
   public static void importAttachment(String fileName){
	   if(fileName.endsWith(".ics")){
		   File ff = new File(fileName);
		   if(ff == null)return;
		   String ffN = ff.getName();
		   processCalendar processCalendar1 = new processCalendar(fileName, true);
		   String nameS = ffN.replaceAll("\\.ics", "");
		   processCalendar1.processTheCalendar(nameS);
		   return;
	   }
	   String tablename = "";
	   if(fileName.indexOf("client") > -1)
		   tablename = "OrdClient";
	   else if(fileName.indexOf("cust") > -1)
		   tablename = "OrdCustomer";
	   useDB.getInstance(Utils.dbName);
	   useDB.importTableFromCSV(tablename, fileName, false);
       downloadFromAttachment(fileName);
   }
   /**
    * Copies the attachment to a chosen file. An empty source or a cancelled choice stops early,
    * and copy errors are ignored.
    */
   public static void saveAttachmentToFile(String sourceFileName){
	   if(sourceFileName == null || sourceFileName.length() == 0) return;
	   File f0 = new File(sourceFileName);
	   String file = Utils.choseFile(frame, Utils.outcomingTemplateDir, null, "", false);
       if(file == null){
			AOptionPane.showMessageDialog(frame, "Please enter a valid file name"); 
			return;
       }
	   String file1 = file;
	   try{
	     Utils.copyFile(f0, new File(file1));
	   }catch(Exception e){
	   }
   }
   /**
    * Turns the stored attachment paths into Attachment objects, skipping files that no longer
    * exist.
    */
   Vector createAttachmentBundle(){
	   Vector name = list.getModel();
	   Vector ab = new Vector();
	   for(int i = 0; i < name.size(); i++){
		   String filename = (String)name.elementAt(i);
		   File ff = new File(filename);
		   if(ff.exists()){
			   Attachment attachment = Attachment.createAttachment(ff, null);
			   ab.add(attachment);
		   }
		   
	   }
	    
	   return ab;
   }
}
