/*
 * Implements a Swing composer in an internal frame that sends one personalised email to each
 * address in a recipient list. The static runMailer and setupMailer methods create one shared
 * MailerH instance and frame. They store index-aligned recipient vectors and load the subject and
 * body. Send asks for confirmation, then runs run() on a new thread. run() reads the editor HTML
 * and optionally wraps it in an image template. It builds one MimeMessage with createMessage,
 * rewrites that message's body parts, recipients and subject for each address, and sends it
 * through the Transport returned by setupTransport. Progress and each sent record id are reported
 * to the parent panel through runChildCommand.
 */
package venice.utils.mailer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import venice.comms.Attachment;
import venice.comms.MailUtilities;
import venice.utils.JParentPanel;
import venice.utils.JParentPanelI;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.configureAttr;
import venice.view.organizer.FilePanelA;
import venice.view.organizer.mailListFrame;

public class MailerH extends  Mailer implements Runnable,JParentPanel {
  /**
   * These three are shared by every call. setupMailer builds the frame only when it is null, so
   * later calls reuse the same frame, and the desktop passed first is the one the frame is added
   * to.
   */
  static JInternalFrame frame=null;
  static JDesktopPane desktop=null;
  static MailerH instance=null;
  protected JComboBox salutationField;

  /**
   * These vectors are parallel and are read by the same index i in run(). Each one run() reads
   * must hold at least as many elements as toStringV.
   */
  Vector recordIdV=new Vector();
  Vector toStringV=new Vector();
  Vector nameV=new Vector();
  Vector surnameV=new Vector();
  Vector titleV=new Vector();

  public void hideShowLists(boolean in) {
  }
  /**
   * Toggles the draft list window and creates it on first use. When listShown is true, it marks
   * the list as sent when listToShow is 1, refreshes the "Drafts" list, shows it and clears the
   * flag. Otherwise it hides the window and sets the flag, so consecutive calls alternate.
   */
  public void hideShowLists() {
    if(mlFrame==null) {
      mlFrame=new mailListFrame(null,"","",this,listToShow, listToShow);
    }
    if (listShown == true) {
      mlFrame.setSent(listToShow==1);
      mlFrame.refreshTheListF("Drafts");
      mlFrame.setVisible(true);
      listShown = false;
    } else {
      mlFrame.setVisible(false);
      listShown = true;
    }
  }

  String dirnameS=new String();

  /**
   * Builds a bar with Close and Send buttons flowing from the left and a fixed 50x30 logo on the
   * right, on dark backgrounds.
   */
  protected JPanel logoPanel() {
    JPanel jPanelBt=new JPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel();

    buttonPanel.setBackground(new Color(50,50,50));

    buttonPanel.setMinimumSize(new Dimension(500, 30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));


    JButton cancel=new JButton();
    JPanel cancelP=Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	closePressed();
      }
    });


    buttonPanel.add(cancelP);

    JButton send=new JButton();
    JPanel sendP=Utils.specifyBtn(this,send,PropNames.getS("bt_send"));
    send.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	sendPressed();
      }
    });

    buttonPanel.add(sendP);

    jPanelBt.setBackground(new Color(30,30,30));

    JLabel logo=new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    jPanelBt.add(buttonPanel, BorderLayout.WEST);
    jPanelBt.add(logo, BorderLayout.EAST);

    return jPanelBt;
  }

  /**
   * Hides the shared frame instead of disposing it, so the next setupMailer finds frame non-null
   * and reuses it together with the current editor contents.
   */
  void closePressed() {
    frame.setVisible(false);
    if (mlFrame != null)
      mlFrame.dispose();
  }

  /**
   * run() and createMessage compare this exact string. "HTML" produces an HTML part plus a
   * plain-text alternative; any other value sends plain text only.
   */
  String messageType="HTML";

  JParentPanelI theParent;
  String msgtxt;
  String subject;

  /**
   * The send runs on its own thread after the user confirms. The frame is hidden right away, but
   * only hidden, so run() can still read the subject field and the editor.
   */
  void sendPressed() {
    String titleS=PropNames.getS("bt_start_send_email");

    if(AOptionPane.showConfirmDialog(frame, titleS)==AOptionPane.YES_OPTION) {
      new Thread(this).start();
      closePressed();
    }
  }

  /**
   * Builds the account, salutation and subject rows with a side panel. The first account returned
   * by uploadEmailAccounts becomes currentMailAccount; an empty list leaves that field as it was.
   * Later combo selections overwrite it.
   */
  protected JPanel buildAddressPanel() {
    JPanel p = new JPanel();
    JPanel pext=new JPanel(new BorderLayout());

    pext.setBackground(UICobstants.darkGrey70);
    p.setBackground(UICobstants.darkGrey70);
    p.setLayout(new LabeledPairLayout());
    p.setBorder(BorderFactory.createEtchedBorder());

    Color color=new Color(254,254,100);
    Color color1=new Color(100,100,100);


    accountTypeLabel = new JLabel("Account: ",JLabel.RIGHT);
    accountTypeLabel.setForeground(color);
    Vector accounts=uploadEmailAccounts();
    if(accounts.size()>0)
	currentMailAccount=(String)accounts.get(0);
    accountTypeField = new JComboBox();

    accountTypeField.setBackground(color1);
    accountTypeField.setForeground(Color.WHITE);
    for(int i=0;i<accounts.size();i++)
      accountTypeField.addItem(accounts.get(i));

    accountTypeField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	currentMailAccount = (String)accountTypeField.getSelectedItem();
      }
    });

    p.add(accountTypeLabel, "label");
    p.add(accountTypeField, "field");

    JLabel salutationLabel = new JLabel("Salutation: ",JLabel.RIGHT);
    salutationLabel.setForeground(color);

    salutationField=new JComboBox();
    salutationField.setBackground(color1);
    salutationField.setForeground(Color.WHITE);

    // run() matches "Address By Name" exactly; any other selection greets the recipient by title
    // and surname.
    salutationField.addItem("Address By Name");
    salutationField.addItem("Address By Surname");

    p.add(salutationLabel, "label");
    p.add(salutationField,"field");

    JLabel subLabel = new JLabel(" Subj: ",JLabel.RIGHT);
    subLabel.setForeground(color);


    subField.setFont(new Font("Arial", Font.BOLD, 12));

    p.add(subLabel, "label");
    p.add(subField, "field");

    JPanel p2=new JPanel(new BorderLayout());
    p2.setBackground(UICobstants.darkGrey70);

    list=new FilePanelA();
    list.setPreferredSize(new Dimension(150,60));
    p2.add(list,"Center");

    p2.add(new JLabel(" "),"North");
    p2.add(new JLabel(" "),"East");
    p2.add(new JLabel(" "),"West");
    p2.add(new JLabel(" "),"South");
    p.setBorder(BorderFactory.createRaisedBevelBorder());
    p.setBackground(UICobstants.darkGrey70);

    pext.add(p,"Center");
    pext.add(p2,"East");
    return pext;
  }

  /**
   * Reaches the shared instance, so runMailer must already have created it.
   */
  public static void setMailerData(String subject,String text) {
    instance.subField.setText(subject);
    instance.editor.setText(text);
  }

  public static void runMailer(Vector recordIdV,Vector emailAddress,
			       Vector titleS,Vector nameS,Vector surnameS,
      JParentPanelI parent,
      JDesktopPane desktop,
      String labelText,
      String subject,
      String text)
  {
    // Creates the singleton lazily. The desktop must be stored before setupMailer because the
    // first frame creation is sized from it.
    if(instance==null)
      instance=new MailerH();
    instance.toolbarLabel.setText(labelText);

    instance.theParent=parent;
    MailerH.desktop=desktop;
    setupMailer(recordIdV,emailAddress,titleS,nameS, surnameS, subject, text);
  }
  public static void runMailer(Vector recordIdV,Vector emailAddress,
			       Vector titleS,Vector nameS,Vector surnameS,
      JParentPanelI parent,
      JDesktopPane desktop,
      String labelText,
      String subject,
      File file)
  {
    // Same as the text overload, except the body is read from a file.
    if(instance==null)
      instance=new MailerH();
    instance.toolbarLabel.setText(labelText);

    instance.theParent=parent;
    MailerH.desktop=desktop;
    setupMailer(recordIdV,emailAddress,titleS,nameS, surnameS, subject, file);
  }

  JLabel toolbarLabel;

  public static void setupMailer(Vector recordIdV,Vector emailAddress,
				 Vector titleS,Vector nameS,Vector surnameS,
				 String subject,String text)
  {
    // The first call builds the frame at the desktop's width and at its height less 180.
    // centerDialog then places it at y=180. For example, a 1024x768 desktop gives a 1024x588 frame
    // starting 180 px down.
    if (frame == null) {
        frame = new JInternalFrame("", true);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", instance);
        frame.pack();
        frame.setSize(desktop.getWidth(), desktop.getHeight() - 180);
        desktop.add(frame, MainPane.DOCLAYER);
    }

    centerDialog();

    // The vectors are stored by reference, not copied. A null subject or text leaves the previous
    // message in the reused editor.
    instance.recordIdV=recordIdV;
    instance.toStringV=emailAddress;
    instance.nameV=nameS;
    instance.surnameV=surnameS;
    instance.titleV=titleS;
    if(subject!=null)
      instance.subField.setText(subject);
    if(text!=null)
      instance.centralPane.contents.getScroller().getEkitCore().setDocumentText(text);

  }

  public static void setupMailer(Vector recordIdV,Vector emailAddress,
				 Vector titleS,Vector nameS,Vector surnameS,
				 String subject,File file)
  {
    if (frame == null) {
        frame = new JInternalFrame("", true);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", instance);
        frame.pack();
        frame.setSize(desktop.getWidth(), desktop.getHeight() - 180);
        desktop.add(frame, MainPane.DOCLAYER);
    }

    centerDialog();

    instance.recordIdV=recordIdV;
    instance.toStringV=emailAddress;
    instance.nameV=nameS;
    instance.surnameV=surnameS;
    instance.titleV=titleS;
    if(subject!=null)
      instance.subField.setText(subject);
    // A missing file leaves the editor unchanged. A read failure is printed and also leaves the
    // editor as it was.
    if(file!=null && file.exists()) {
      try {
	String text=Utils.pipeFileToString(file);
	instance.centralPane.contents.getScroller().getEkitCore().setDocumentText(text);
      }catch(Exception ex) {
	ex.printStackTrace();
      }
    }

  }

  /**
   * An empty or null name returns the text unchanged. Otherwise String.replaceAll is used, so
   * templ is read as a regular expression and name as a replacement string, where characters such
   * as $ and \ follow Matcher rules.
   */
  String processText(String msgtxt,String templ,String name) {
    if(name==null || name.length()==0)
      return msgtxt;
    return msgtxt.replaceAll(templ,name);
  }



  String sgnatureUrl=null;
  File signaturePic=null;

  Session sessionOut;
  /**
   * Builds an SMTP Transport from the current account's settings. It returns null when there are
   * no settings or when any step throws, for example when the OutgoingPort value is not a number.
   * An empty OutgoingUserAuth falls back to currentMailAccount as the login name.
   */
  Transport setupTransport() {
    try {
        Transport sendTransport = null;
        MimeMessage ret = null;
        Hashtable emailSettings=getEmailAccountDeatils();
        if(emailSettings==null)
	    return null;

        final String user=(String)emailSettings.get("OutgoingUserAuth");
        String mailhost=(String)emailSettings.get("OutgoingServerName");
        final String password=(String)emailSettings.get("Password");
        final String username=user.length()==0?currentMailAccount:user;
        String fromStr=(String)emailSettings.get("Email");
        String useSSL=(String)emailSettings.get("OutgoingSocketType");
        int port=Integer.parseInt((String)emailSettings.get("OutgoingPort"));

        if (mailhost.length() == 0) {
            mailhost=currentMailAccount.split("@")[1];
            mailhost="mail."+mailhost;
        }

        String from=configureAttr.readSetting(MailUtilities.EMAIL_RETURN_ADDRESS);
        if(from==null  || from.length()==0)
	      from=currentMailAccount;

        String mailer;

        mailer = Utils.mailer;
        String protocol = Utils.mailProtocol;

        // These are the JVM-wide system properties, shared by every session. The SSL and STARTTLS
        // keys are removed first so a previous account's mode does not carry over to this one.
        Properties props = System.getProperties();
        if (mailhost != null) {
            props.put("mail.smtp.host", mailhost);
        }
        if (username != null) {
            props.put("mail.smtp.user", username);
        }
        props.put("mail.smtp.port",Integer.toString(port));
        props.remove("mail.transport.protocol");
        props.remove("mail.smtp.socketFactory.class");
        props.remove("mail.smtp.socketFactory.port");
        props.remove("mail.smtp.ssl.enable");
        props.remove("mail.smtp.starttls.enable");
        // "SSL" uses an SSL socket factory on the configured port and turns on authentication.
        // "STARTTLS" only enables the upgrade. Any other value leaves a plain connection.
        if(useSSL.equals("SSL")) {
	        System.out.println("USE SSL");
	        props.setProperty("mail.transport.protocol", "smtps" );
	        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
	        props.put("mail.smtp.socketFactory.port", Integer.toString(port));
	        props.put("mail.smtp.auth", "true");
	        props.put("mail.smtp.ssl.enable", "true");
        } else if(useSSL.equals("STARTTLS")) {
	        System.out.println("STARTTLS");
	        props.put("mail.smtp.starttls.enable","true");
        }

        // A new session is created on each call, so its authenticator uses the current account's
        // username and password.
        sessionOut= Session.getInstance(props, new Authenticator() {
	          protected PasswordAuthentication getPasswordAuthentication() {
		        return new PasswordAuthentication(username,password);
	          }});

        // The transport is returned unconnected; run() connects it before sending.
        sendTransport = sessionOut.getTransport("smtp");
        return sendTransport;
    } catch (Exception ex) {
	    return null;
    }
  }

  JPanel createTemplatePlate() {
    Color color = new Color(100, 100, 100);
    JPanel templatePlate = new JPanel(new FlowLayout(FlowLayout.LEFT));

    templatePlate.setBackground(color);
    templatePlate.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());

    templateType = new JComboBox();
    templateType.setBackground(color);
    templateType.setForeground(Color.WHITE);
    templateType.setSize(new Dimension(120, 20));

    templateType.addItem("");
    templateType.addItem("Image template");

    templatePlate.add(templateType);

    viewEmailSrc=new JButton();
    Utils.specifyButton(this,viewEmailSrc,25,25,"smallDetails.gif","ci.gif","ci.gif");
    viewEmailSrc.setToolTipText("Show Message Source");
    viewEmailSrc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	showMessageSource();
      }
    });
    viewEmailSrc.setBackground(color);
    viewEmailSrc.setVisible(false);

    return templatePlate;
  }

  /**
   * Sends the composed message to every address in toStringV. It connects once, reuses one
   * MimeMessage and reports progress to theParent when one is set. Any exception stops the loop,
   * closes the transport and shows a failure dialog; messages already sent stay sent.
   */
  public void run() {
    boolean ret = false;
    subject=subField.getText();
    Hashtable emailSettings=getEmailAccountDeatils();
    // The configured return address wins. If it is empty, the account's Email is used. If it is
    // still null, createMessage falls back to the session's default sender.
    String from=configureAttr.readSetting(MailUtilities.EMAIL_RETURN_ADDRESS);
    if((from==null  || from.length()==0) && emailSettings!=null) {
      from=(String)emailSettings.get("Email");
    }
    String mailer;

    mailer = Utils.mailer;
    String protocol = Utils.mailProtocol;
    String msgtxtS = Utils.writeHtmlString(
        centralPane.contents.getScroller().getEkitCore().getTextPane().getDocument());
    boolean hasSignature=true;
    // A null result from reuseTheMessageA stops the send silently, before any connection is made.
    msgtxtS = reuseTheMessageA(msgtxtS, true);
    if (msgtxtS == null)
      return;
    // For HTML, a text extraction of the body becomes the text/plain alternative. Otherwise the
    // plain copy is the body itself.
    String msgtxtSPlain=msgtxtS;
    if(messageType.equals("HTML")) {
       msgtxtSPlain=MailerUtils.extractTextFromHtml(msgtxtS);
    }

    Transport sendTransport = setupTransport();
    // Without a transport, the user sees "Failed to establish connection..." and nothing is sent.
    if(sendTransport == null) {
      emailFailure(" establish connection with mail server ");
      return;
    }
    try {
        boolean debug = false;

        if (theParent != null)
	      theParent.runChildCommand(null, "Connecting to the server", 0);
        Vector attachments = createAttachmentBundle();

        String subject1 = subject;

        if (subject.indexOf("%%NAME%%") > -1)
	        subject1.replaceAll("%%NAME%%", "");
        if (!sendTransport.isConnected())
	        sendTransport.connect();
        if (theParent != null) {
	        theParent.runChildCommand(null, "Sending messages", 0);
        }

        // The template and processing steps run once for all recipients. The message is then built
        // with empty To and Cc, because recipients are set per address inside the loop.
        msgtxtS = textTempalte(msgtxtS);
        msgtxtS = processTheMessage(msgtxtS, true);
        MimeMessage msg = createMessage(sessionOut, from, "", "", subject1, messageType, msgtxtS, msgtxtSPlain, attachments, imagesHash, hasSignature);
        for (int i = 0; i < toStringV.size(); i++) {
	        String to=(String)toStringV.elementAt(i);
	        // Empty or null addresses are skipped, so no record id is reported for them.
	        if(to==null || to.length()==0) {
	          continue;
	        }

	        String nameStr;
    	    String surnameStr="",nameStr1="";
	        
    	    // By surname, the greeting is the title plus the surname: "Dr" and "Smith" give "Dr
    	    // Smith". If the chosen name or surname is empty, "Customer" is used instead, even
    	    // when a title exists: "Mr" with an empty surname gives "Customer".
    	    if(configureAttr.getFieldData(salutationField).equals("Address By Name")) {
	          nameStr1=(String)nameV.elementAt(i);
	          nameStr=nameStr1;
    	    } else {
	          surnameStr=(String)surnameV.elementAt(i);
	          nameStr=new String((String)titleV.elementAt(i)+" "+surnameStr);
    	    }

	        if(nameStr1.length()==0 && surnameStr.length()==0) {
	          nameStr="Customer";
        	}

        	// Parsing is non-strict, and one entry may hold several comma-separated addresses that
        	// all receive the same message.
        	Address[] address = InternetAddress.parse(to, false);

	        String msgtxtI = processText(msgtxtS, nameStr);
	        String msgtxtSPlainI=processText(msgtxtSPlain,nameStr);

        	// The HTML body gets the signature built from the signature text, picture and URL
        	// fields. The plain body and its alternative get addMessageSignature with a null
        	// signature.
        	if(hasSignature) {
        	    String sgnatureText=posPropUtils.getInstance().getDetPOSDir();

    	        if(messageType.equals("HTML")) {
	              msgtxtI=MailerUtils.addSignature(msgtxtI,signaturePic,sgnatureUrl, sgnatureText,1);
    	        } else {
	              msgtxtI=MailerUtils.addMessageSignature(msgtxtI,null, 0);
    	        }
 	            msgtxtSPlainI=MailerUtils.addMessageSignature(msgtxtSPlainI,null, 0);
        	}



        	msgtxtI=MailerUtils.processTheMessageHTML(msgtxtI);

	        // createMessage left initBodyPart and htmlBodyPart inside msg's multipart. Setting
	        // their content here changes the shared message for this recipient without rebuilding
	        // it. Plain text without attachments is replaced through setText instead.
	        if(messageType.equals("HTML")) {
      	      initBodyPart.setContent(msgtxtSPlainI, "text/plain");
      	      htmlBodyPart.setContent(msgtxtI, "text/html");
      	    } else {
      	        if(attachments.size()>0) {
                    initBodyPart.setContent(msgtxtI,"text/plain");
                }  else {
                    msg.setText(msgtxtI);
                }
    	    }

	        msg.saveChanges();

        	msg.setRecipients(Message.RecipientType.TO, address);
	        msg.setSentDate(new Date());
    	    // The subject is personalised only when it contains %%NAME%%. Otherwise subject1 keeps
    	    // the subject as typed.
    	    if(subject.indexOf("%%NAME%%")>-1)
	          subject1=processText(subject, nameStr);
	        msg.setSubject(subject1);

        	sendTransport.sendMessage(msg, address);
	        ret = true;

	        // Reports the record id of the address just sent, together with its index, so the
	        // parent can track each sent record.
	        if (theParent != null)
	          theParent.runChildCommand( (String) recordIdV.elementAt(i), subject, i);

	    }

        if (sendTransport != null)
        	sendTransport.close();

        if (theParent != null) {
        	theParent.runChildCommand(null, "Broadcast completed", 0);
        }

    }
    catch (Exception ex) {
    	ex.printStackTrace();
        try {
            sendTransport.close();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        emailFailure("send");
    }
  }
  /**
   * Applies only when "Image template" is selected. The editor HTML loses its html, head, body and
   * "margin-top: 0" paragraph tags, then is placed between the template's text markers. The
   * template is read from a path relative to the working directory; a read failure returns the
   * text unchanged.
   */
  String textTempalte(String msgtxt) {
    String templateFileName="";
    if(((String)templateType.getSelectedItem()).equals("Image template"))
      templateFileName="sample_wrk.html";

    try {
      if(templateFileName.length()>0) {
        File templateFile=new File("./wrk/Outbox/Templates/"+templateFileName);
        String templateText=Utils.pipeFileToString(templateFile);
        msgtxt=msgtxt.replace("<html>","");
        msgtxt=msgtxt.replace("</html>","");

        msgtxt=msgtxt.replace("<head>","");
        msgtxt=msgtxt.replace("</head>","");

        msgtxt=msgtxt.replace("<body>","");
        msgtxt=msgtxt.replace("</body>","");

        msgtxt=msgtxt.replace("<p style=\"margin-top: 0\">","");
        msgtxt=msgtxt.replace("</p>","");


	      File file=new File("images/thebusinessoft_b.gif");
	      if (file.exists())
	      	System.out.println("FILE EXISTS");
	      // Each marker is an empty comment pair, replaced in turn by the template image, the
	      // caption attribute and the message text.
	      templateText=templateText.replace("<!-- START IMAGE --><!-- END IMAGE -->",Utils.getEmailTemplateImage());
	      templateText=templateText.replace("<!-- START CAPTION --><!-- END CAPTION -->",posPropUtils.getInstance().getDetAttr2());
	      msgtxt=templateText.replace("<!-- START TEXT --><!-- END TEXT -->",msgtxt);
	    }
    }catch(Exception ex) {
      ex.printStackTrace();
    }
    return msgtxt;
  }

  /**
   * These fields are shared with createMessage, which replaces them with fresh parts each time it
   * builds a message. run() then sets their content for each recipient.
   */
  MimeBodyPart initBodyPart = new MimeBodyPart();
  MimeBodyPart htmlBodyPart = new MimeBodyPart();

  mailListFrame mlFrame;

    static {
	try {
	    resources = ResourceBundle.getBundle("resources.Notepad",
						 Locale.getDefault());
	}
	catch (MissingResourceException mre) {
	    System.err.println("resources/Notepad.properties not found");
	}
    }


  /**
   * The argument finishes the sentence "Failed to ...", for example "send".
   */
  void emailFailure(String in) {
    AOptionPane.showMessageDialog(frame,"Failed to "+in+"\n Check E-mail settings \n or the Network\n");
  }

  /**
   * Closing only hides the shared frame, so it can be shown again.
   */
  protected static final class AppCloser extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      frame.setVisible(false);
    }
  }

  /**
   * Walks up the parent chain and returns the nearest enclosing JInternalFrame, or null if there
   * is none.
   */
  protected JInternalFrame getIFrame() {
    for (Container p = getParent(); p != null; p = p.getParent()) {
      if (p instanceof JInternalFrame) {
	    return (JInternalFrame)p;
      }
    }
    return null;
  }

  /**
   * Unlike hideShowLists, this always shows the draft list and leaves listShown unchanged.
   */
  protected void showDraftFrame() {
    if(mlFrame==null)
      mlFrame=new mailListFrame(null,"","",this,listToShow, listToShow);
    mlFrame.refreshTheListF("Drafts");
    mlFrame.setVisible(true);
  }

    /**
     * Builds the toolbar from keys. "-" inserts a spacer and toolbarLabel, whose text runMailer
     * sets, so this method must have run before runMailer. Glue pushes the template plate to the
     * right end.
     */
    protected JToolBar createToolbar() {
      toolbar = new JToolBar();
	  String[] toolKeys = {"new", "pin", "-"};
	  toolbarLabel = new JLabel();
	  for (int i = 0; i < toolKeys.length; i++) {
	      if (toolKeys[i].equals("-")) {
		    toolbar.add(new JLabel("  "));
		    toolbarLabel.setPreferredSize(new Dimension(200,20));
		    toolbarLabel.setForeground(Color.WHITE);
		    toolbar.add(toolbarLabel);
	      } else {
		    toolbar.add(createTool(toolKeys[i]));
	      }
	  }

      toolbar.add(Box.createHorizontalGlue());
      toolbar.setMargin(new Insets(2,2,2,2));
      JPanel templatePlate=createTemplatePlate();

      toolbar.add(templatePlate);
      toolbar.setOrientation(JToolBar.HORIZONTAL);
 	  return toolbar;
    }

    /**
     * Loads a chosen .txt or .html template into the editor and takes the subject from its file
     * name. Paths shorter than 5 characters are ignored. The last 4 characters are dropped and
     * underscores become spaces: "Spring_Sale.txt" gives "Spring Sale".
     */
    class OpenAction extends NewAction {

        OpenAction() {
	        super(openAction);
        }

        public void actionPerformed(ActionEvent e) {
      	  JInternalFrame frame = getIFrame();
          String file=Utils.choseFile(frame,Utils.outcomingTemplateDir,"txt,html","Template Templates",true);

          if(file==null || file.length()<5)
      	    return;

        	File f=new File(file);
          String name=f.getName();
      	  title=name.substring(0,name.length()-4);
      	  title = title.replaceAll("_"," ");
      	  subField.setText(title);

      	  if (f.exists()) {
      	    // The undo listener is detached from the old document. Loading then happens
      	    // asynchronously into a fresh PlainDocument on a FileLoader thread.
      	    Document oldDoc = getEditor().getDocument();
	          if (oldDoc!=null)
	            oldDoc.removeUndoableEditListener(undoHandler);

      	    if (elementTreePanel!=null) {
	          elementTreePanel.setEditor(null);
      	    }

	        editor.setDocument(new PlainDocument());
	        Thread loader = new FileLoader(f, editor.getDocument());
	        loader.start();
      	  }

        }
    }

    /**
     * Hides the shared frame rather than disposing it.
     */
    class ExitAction extends AbstractAction {
        ExitAction() {
  	      super(exitAction);
        }

        public void actionPerformed(ActionEvent e) {
          frame.setVisible(false);
        }
    }

  /**
   * Places the frame at (0,180), shows it and selects it. A vetoed selection is only printed.
   */
  static void centerDialog() {
    try {
      frame.setLocation(0,180);
      frame.setVisible(true);
      frame.setSelected(true);
    } catch (PropertyVetoException e2) {
      e2.printStackTrace();
    }
  }

    /**
     * Builds the message structure. HTML becomes multipart/alternative with plain text at index 0
     * and HTML at index 1. With attachments, that alternative part is inserted at index 0 of a
     * mixed multipart ahead of them. Plain text either joins the attachments at index 0 or is set
     * directly. Any exception returns null.
     */
    public MimeMessage createMessage(Session session, String from, String to, String cc,
				     String subject, String messageType, String msgtxt,
				     String msgtxtPlane,Vector attachments,Hashtable imageHash,
				     boolean addSignature)
    {
	
	    MimeMessage msg=new MimeMessage(session);
	    InternetAddress address;
	    try {
	        msg.setHeader("User-Agent", "V-BuS 4.0");

	        // Only the first address parsed from "from" becomes the sender.
	        if(from!=null && from.length()>0)
	            {
	              address = InternetAddress.parse(from)[0];
	              msg.setFrom(address);
	            } else {
    	          msg.setFrom();
        	    }
    	    if(to!=null && to.length()>0) {
	          msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
    	    }
        	// cc must be non-null because length() is called on it directly.
        	if(cc.length()>0)
	          msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
      msg.setSubject(subject);
      msg.setSentDate(new Date());

	    boolean hasAttachment=false;

      MimeMultipart multipart0 = new MimeMultipart();

	    if(attachments.size()>0) {
          for(int ii=0;ii<attachments.size();ii++ ) {
	        Attachment at=(Attachment)attachments.elementAt(ii);
	        MimeBodyPart attachment=at.getMimeBodyPart();
	        multipart0.addBodyPart(attachment, ii);
      	  }
 	      hasAttachment=true;
      	}

    	if(messageType.equals("HTML")) {
	      MimeMultipart multipart = new MimeMultipart();
      	  multipart.setSubType("alternative");

	      initBodyPart = new MimeBodyPart();
      	  String msgtxt0=msgtxtPlane;
          initBodyPart.setContent(msgtxt0, "text/plain");
	      multipart.addBodyPart(initBodyPart, 0);

	      // These locals hide the fields of the same name. With signaturePic null here, the images
	      // path is taken only when imageHash is non-empty.
	      File signaturePic=null;
	      String sgnatureUrl="";

	      String sgnatureText="";

	      if(addSignature)
		    sgnatureText=posPropUtils.getInstance().getDetPOSDir();
          if (imageHash.size()>0 || (signaturePic!=null && signaturePic.exists())) {
		      MimeBodyPart htmlBodyPart=processHTMLImages(msgtxt, imageHash, signaturePic,sgnatureUrl, sgnatureText);
	          multipart.addBodyPart(htmlBodyPart, 1);
	      } else {
		    // The HTML part is stored in the field so that run() can later replace its content for
		    // each recipient.
		    this.htmlBodyPart = new MimeBodyPart();
          htmlBodyPart.setContent(msgtxt, "text/html");
	      multipart.addBodyPart(htmlBodyPart, 1);
      	  }

      	  if(hasAttachment) {
	        MimeBodyPart mp=new MimeBodyPart();
	        mp.setContent(multipart);
	        multipart0.addBodyPart(mp,0);
      	    msg.setContent(multipart0);

      	  } else {
	        msg.setContent(multipart);
      	  }
	    } else {
      	  if(hasAttachment) {
      	    initBodyPart = new MimeBodyPart();
	        initBodyPart.setContent(msgtxt, "text/plain");
	        multipart0.addBodyPart(initBodyPart, 0);
	        msg.setContent(multipart0);
	      } else {
	        msg.setText(msgtxt);
      	  }
    	}

	    return msg;
	} catch(Exception ex) {
	    ex.printStackTrace();
	    return null;
	}
    }

/**
 * Builds a multipart/related part with the HTML as its root. Each image key whose file exists is
 * attached once under a content ID equal to the file name, and its tag in the HTML is rewritten to
 * the record from getHTMLImageRecord. Keys whose file is missing get a blank instead. An existing
 * signature picture is appended as a cid image, linked when imageUrl is non-empty.
 */
MimeBodyPart processHTMLImages(String htmlText,Hashtable imageFiles,
                               File signaturePic,String imageUrl, String signatureText) {
  MimeBodyPart mp=new MimeBodyPart();
  Set names=imageFiles.keySet();

  int nu=0;
  MimeMultipart multipart=null;

  Vector vv=new Vector();

  if((nu=names.size())>0  || ( signaturePic!=null && signaturePic.exists()) ) {
      // toArray returns an array sized to the key set. With no keys the loop runs zero times, so
      // the length-1 starting array never matters.
      String[] imageTags=new String[1];
      imageTags=(String[])names.toArray(imageTags);

      try {
    	    multipart=new MimeMultipart();
	        multipart.setSubType("related");

    	    for(int i=0;i<nu;i++) {
	          File imageFile=(File)imageFiles.get(imageTags[i]);
	          if(imageFile != null && imageFile.exists()) {
	        	if(!vv.contains(imageTags[i])) {
		          vv.add(imageTags[i]);
 	              String fileRec=MailerUtils.getHTMLImageRecord(imageFile,false,true);
	              htmlText=MailerUtils.processTagBox(imageTags[i],fileRec, htmlText);

	              String contentIdStr=imageFile.getName();
            	  Attachment at=Attachment.createAttachment(imageFile,null);
            	  MimeBodyPart attachment=at.getMimeBodyPart();

	              attachment.setContentID(contentIdStr);
            	  multipart.addBodyPart(attachment);
        	  }
          } else {
    	    htmlText=MailerUtils.processTagBox(imageTags[i]," ", htmlText);
          }
    	}

          if(signaturePic!=null && signaturePic.exists()) {
	        String contentIdStr=signaturePic.getName();

            // The block is: a line break, the signature text, an optional link opening, the img
            // referencing the picture's content ID, an optional link closing and a final break.
            String signature="<br>"+signatureText+"<br>";
    	    String imageText="";
	        if(imageUrl!=null && imageUrl.length()>0) {
	          signature+= "<a href=\""+imageUrl+"\">";
	          imageText=imageUrl;
	        }
	        signature+= "<img border=\"0\" alt=\""+ imageText  +"\" "+
                        " src=\"cid:"+ contentIdStr +"\">";

	        if(imageUrl!=null && imageUrl.length()>0) {
	          signature+="</a>";
	        }
            signature+="<br>";
    	    htmlText=MailerUtils.addMessageSignature(htmlText, signature,1);


	        Attachment at=Attachment.createAttachment(signaturePic,null);
            MimeBodyPart attachment=at.getMimeBodyPart();
    	    attachment.setContentID(contentIdStr);
    	    multipart.addBodyPart(attachment);

    	  }

    	  // The shared htmlBodyPart field receives the rewritten HTML and becomes part 0 of the
    	  // related multipart, which makes it the root part. If an exception occurs, mp may be
    	  // returned without content.
    	  htmlBodyPart.setContent(htmlText, "text/html");
	      if(multipart!=null) {
	        multipart.addBodyPart(htmlBodyPart, 0);

	        mp.setContent(multipart);
	      }	else {
	        mp=htmlBodyPart;
      	  }

      } catch(Exception ex) {
	    ex.printStackTrace();
      }
  }
  return mp;
}

}
