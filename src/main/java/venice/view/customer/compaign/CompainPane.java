/*
 * Runs an e-mail campaign screen for client records. It builds a compainList of OrdClient rows, a
 * searchClient form and a toolbar whose buttons start mailing. Mailing gathers recipients from the
 * list, either the rows flagged in the Send_Email column or, after setSent, every row. It passes
 * parallel vectors of id, e-mail, title, name and surname to MailerH.runMailer, and a single row
 * can be mailed the same way through compainList.runChildCommand with type 1. The runChildCommand
 * methods record a sent e-mail for one record: they register it, stamp Last_Email_Sent in
 * OrdClient and, in the three-argument form, clear that row's send flag.
 */
package venice.view.customer.compaign;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.db.useDB;
import venice.utils.JParentPanelI;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.MailerH;
import venice.view.customer.ClientPane;
import venice.view.customer.CustomerDetails;
import venice.view.customer.btCustomerForm;
import venice.view.customer.customerMFrame;

public class CompainPane
			extends ClientPane
			implements JParentPanelI {
  
  /**
   * Title given to the compainList built in createTheList.
   */
  String caption = "Compain";
  customerMFrame parent;
  public CompainPane(customerMFrame parent) {
    super(parent, null);
    this.parent = parent;
  }

  /**
   * Records a sent e-mail for recordId in CustomerDetails and in OrdClient's Last_Email_Sent;
   * unlike the three-argument form, it leaves the list's send flags and caption as they are.
   */
  public void runChildCommand(String recordId, String subject) {
    CustomerDetails.registerEmail(recordId, subject);
    updateRecordStatus(recordId);
  } //--------------------------------------------------------
  public void runChildCommand(String recordId, String subject, int type) {
    // A null or empty id means no single record is involved, so the subject is shown in the list's
    // bottom caption instead of being recorded.
    if ( recordId != null && recordId.length() != 0) {
      CustomerDetails.registerEmail(recordId, subject);
      // After the database stamp, resetSent clears the row's Send_Email flag, so a later "Send to
      // Selected" run skips that client.
      updateRecordStatus(recordId);
      ((compainList) docList).resetSent(recordId);
    }
    else {
      docList.captionL.setText(subject);
    }
  } //--------------------------------------------------------
  /**
   * Stamps OrdClient.Last_Email_Sent with today's date in Utils.simpleDateFormat, the same format
   * searchClient uses for its Last Email bounds.
   */
  static void updateRecordStatus(String recordId) {
    SimpleDateFormat df= Utils.simpleDateFormat;
    String date= df.format(new Date());
    // String.valueOf turns a null id into the text "null"; doubling single quotes keeps an id such
    // as A'1 inside the literal as 'A''1'.
    String idTerm= String.valueOf(recordId).replace("'", "''");
    String sql= new StringBuilder(" UPDATE OrdClient SET Last_Email_Sent='")
                        .append(date).append("' ")
                    .append(" WHERE ID='").append(idTerm).append("'").toString();
    // The instance returned here is not kept; the statement itself runs through the static
    // updateUnique call.
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(sql, null); }

  //--------------------------------------------------------
  protected void createTheList() {
    // The list receives this pane so that its per-row command can call back into bulkProcessList.
    docList= new compainList(caption, desktop, this);
    docList.keyValuePos= -1; }

  //--------------------------------------------------------
  protected void setupSerachForm() {
    sForm= new searchClient("", this);
    desktop.add(sForm, DOCLAYER);
  }

  //--------------------------------------------------------
  protected void setupBForm() {
    bForm= new btCustomerForm("", this);
    desktop.add(bForm, TOOLLAYER);
  }

  //--------------------------------------------------------
  protected void printList() {
    printListR("compainListReport", "Client List");
  }
  protected JToolBar initToolbar() {
    // The three flags are cleared before super.initBToolbar() runs, so the base toolbar is built
    // with them already false.
    addDeleteTbBt= false;
    addPrintTbBt= false;   
    addNewTbBt= false;
    
    JToolBar toolbar= super.initBToolbar();
    toolbar.add(new JLabel("              ") );
    JButton bt2= new JButton();
    Utils.specifyButtonScaled(this, bt2,  27, 27, "ic_mail.png", "ci.gif", "ci.gif", 8);
    bt2.setToolTipText("Send E-mail");
    // Mails only the rows whose Send_Email flag is set.
    bt2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openMailer(); } });
    toolbar.add(bt2);

    JButton bt3= new JButton();
    Utils.specifyButtonScaled(this, bt3,  27, 27, "ic_arrow_right.png", "ci.gif", "ci.gif", 8);
    bt3.setToolTipText("E-mail To All in the List");
    // Flags every row and then mails them all, through openMailer1.
    bt3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openMailer1(); } });
    toolbar.add(bt3);

    Color color= new Color(100, 100, 100);
    JPanel dummy0= new JPanel();
    dummy0.setMaximumSize(new Dimension(280, 40));
    dummy0.setBackground(color);
    dummy0.setBorder(BorderFactory.createRaisedBevelBorder());    
    // findTF and findCategoryCB are created before setCategoryCB() runs and before they are added
    // to dummy0.
    findTF= new TextField(13);
    findCategoryCB= new JComboBox<>();
    setCategoryCB();
        
    JButton lFind= new JButton();
    Utils.specifyButtonScaled(this, lFind,  27, 27, "ic_magnifier.png", "ci.gif", "ci.gif", 8);
    lFind.setToolTipText(PropNames.getS("bt_export_table"));
    // The magnifier button runs searchRecords with the find field and the category box.
    lFind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        searchRecords(); } });
    dummy0.add(lFind);
    dummy0.add(findTF);
    dummy0.add(findCategoryCB);    
    toolbar.add(new JLabel("             "));    
    toolbar.add(dummy0, null);
    return toolbar;
  }
    //--------------------------------------------------------
  /**  sends the list of recipients to the MailerH for processing
   @param type type= 0 - multiple records, type= 1 - processed one
   @param recordIdSt id of the record to be processed if type= 1 
   @param titleSt, nameSt, surnameSt name of  recipient to be processed
       emailSt its email
   @param processAll if true process all in the list, otherwise only selected items
   @param subject predefined subject
   @param text predefined "body" of the e-mail     */
 public void bulkProcessList(int type, 
                                                           String recordIdSt,
                                                           String titleSt,  String nameSt, String surnameSt,  String emailSt,
                                                           boolean processAll,
                                                           String subject, 
                                                           String text) {
    // The five vectors stay parallel: index k of each holds the id, title, name, surname and
    // e-mail of the same recipient.
    Vector recordIdV= new Vector();
    Vector titleV=  new Vector();
    Vector nameV=   new Vector();
    Vector surnameV=  new Vector();    
    Vector emailV=  new Vector();
    String recordIdS= new String();
    String titleS= new String();
    String nameS= new String();
    String surnameS= new String();
    String emailS= new String();
    String labelText= "Send to Selected";
    // Type 0 walks every table row; any other type mails only the one recipient passed in.
    if (type == 0) {
      int nu= docList.getTable().getRowCount();
      for(int i= 0; i < nu; i++)  {
        // Columns 0 to 4 follow compainTableModel's ID, Title, Name, Surname and Email columns,
        // and column 9 is its Boolean Send_Email column.
        recordIdS= docList.getRecordID(i, 0);
        titleS= docList.getRecordID(i, 1);
        nameS= docList.getRecordID(i, 2);
        surnameS= docList.getRecordID(i, 3);        
        emailS= docList.getRecordID(i, 4);        
        Boolean send= (Boolean) docList.sorter.getValueAt(i, 9);
        // A row is taken when processAll is true or its flag is set, and it also has an e-mail and
        // at least a name or a surname. Because || stops early, the flag is not read when
        // processAll is true. Example: a flagged row with an e-mail but an empty name and surname
        // is skipped.
        if (( processAll || send.booleanValue()) && emailS.length() != 0 && (nameS.length() != 0 || surnameS.length() != 0) ) {
          recordIdV.add(recordIdS);
          titleV.add(titleS);
          nameV.add(nameS);
          surnameV.add(surnameS);          
          emailV.add(emailS);
          // The label changes only once a row matches, so with no matching rows it stays "Send to
          // Selected" and empty vectors are passed on.
          if ( ! processAll)  labelText= "Send to Selected";
          else labelText= "Send to All in the list";
        }
      }
    }
    else {
      recordIdV.add(recordIdSt);
      titleV.add(titleSt);
      nameV.add(nameSt);
      surnameV.add(surnameSt);      
      emailV.add(emailSt); 
      // String.valueOf and StringBuilder.append write null parts as "null"; title Mr, name X and
      // surname Y give the label "Mr X Y".
      labelText= new StringBuilder(String.valueOf(titleSt)).append(" ").append(nameSt).append(" ").append(surnameSt).toString();
    }
    // subject and text may be null, as both openMailer paths pass them.
    MailerH.runMailer(recordIdV, emailV, titleV, nameV, surnameV, this, desktop, labelText, subject, text);
  }
  //--------------------------------------------------------
  public void bulkProcessListF(int type, 
                                                           String recordIdSt,
                                                           String titleSt,  String nameSt, String surnameSt,  String emailSt,
                                                           boolean processAll,
                                                           String subject, 
                                                           File text) {
    // Selects recipients exactly as bulkProcessList does, but the body comes from a File and goes
    // to the File form of MailerH.runMailer.
    Vector recordIdV= new Vector();
    Vector titleV=  new Vector();
    Vector nameV=   new Vector();
    Vector surnameV=  new Vector();    
    Vector emailV=  new Vector();
    String recordIdS= new String();
    String titleS= new String();
    String nameS= new String();
    String surnameS= new String();
    String emailS= new String();
    String labelText= "Send to Selected";
    if (type == 0) {
      int nu= docList.getTable().getRowCount();
      for(int i= 0; i < nu; i++)  {
        recordIdS= docList.getRecordID(i, 0);
        titleS= docList.getRecordID(i, 1);
        nameS= docList.getRecordID(i, 2);
        surnameS= docList.getRecordID(i, 3);        
        emailS= docList.getRecordID(i, 4);        
        Boolean send= (Boolean) docList.sorter.getValueAt(i, 9);
        if (( processAll || send.booleanValue()) && emailS.length() != 0 && (nameS.length() != 0 || surnameS.length() != 0) ) {
          recordIdV.add(recordIdS);
          titleV.add(titleS);
          nameV.add(nameS);
          surnameV.add(surnameS);          
          emailV.add(emailS);
          if ( ! processAll)  labelText= "Send to Selected";
          else labelText= "Send to All in the list";
        }
      }
    }
    else {
      recordIdV.add(recordIdSt);
      titleV.add(titleSt);
      nameV.add(nameSt);
      surnameV.add(surnameSt);      
      emailV.add(emailSt); 
      labelText= new StringBuilder(String.valueOf(titleSt)).append(" ").append(nameSt).append(" ").append(surnameSt).toString();
    }
    MailerH.runMailer(recordIdV, emailV, titleV, nameV, surnameV, this, desktop, labelText, subject, text);
  }
//--------------------------------------------------------
  void openMailer() {
    // Type 0 with processAll false mails only the rows whose Send_Email flag is set; the empty
    // strings are ignored on this path.
    bulkProcessList(0, "", "", "", "", "", false, null, null);
  }
  //--------------------------------------------------------
  void openMailer1() {
    ((compainList) docList).setSent();
    // setSent has just set every flag, so processAll false still takes every row that has an
    // e-mail and a name or surname.
    bulkProcessList(0, "", "", "", "", "", false, null, null);
  }

  //--------------------------------------------------------
  protected void addTheList() {
    super.addTheList();
    // The width follows the pane: a 1000-pixel pane gives a list of 920 by 180.
    docList.setSize(new Dimension(getWidth() - 80, 180)); }
}
