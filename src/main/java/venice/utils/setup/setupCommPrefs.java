/*
 * A modal dialog with three tabs for editing mail settings: autoreply actions, mail folders and
 * scheduled messages. Each tab pairs a list component, which gets this dialog as its parent, with
 * a form and buttons. The buttons write or delete database rows at once through configureAttr or
 * useDB and then refresh that tab's list. runChildCommand goes the other way: it takes a
 * '#'-separated row and a kind name and fills the matching form. OK only stores the unsubscribe
 * address, and Cancel only hides the dialog, so neither undoes writes the tab buttons have already
 * made.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.utils.mailer.autoreplyList;
import venice.utils.mailer.scheduleList;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.configureAttr;
import venice.view.organizer.mailFolderList;

/**
 * Implements JParentPanel so the list components built below can be handed this dialog and send
 * selected rows back through runChildCommand.
 */
public class setupCommPrefs extends JDialog implements JParentPanel {
  
  /**
   * Action names stored in the Schedule_Action column. Only appointmentSched and broadcastSched
   * are offered in the schedule combo box.
   */
  public final static String appointmentSched="Appointment Notify";
  public final static String overdueSched="Overdue Remind";
  public final static String broadcastSched="Broadcast";
  
  /**
   * Autoreply form fields. commCode is replaced by a narrower field in buildAutoreplyPanel, so the
   * instance created here is never shown.
   */
  JTextField commCode = new JTextField(20);
  JComboBox commDescription = new JComboBox();
  JTextField commRate = new JTextField(20);
  JTextField commFile = new JTextField(20);
  
  /**
   * Scheduled-message form fields. schedCode holds the day count and is replaced in
   * buildSchedulePanel just as commCode is.
   */
  JTextField schedCode= new JTextField(20);
  DateChooserField schedDate = new DateChooserField("yyyy-MM-dd");
  JComboBox schedDescription = new JComboBox();
  JComboBox schedBeforeAfter=new JComboBox();
  
  JTextField schedRate= new JTextField(20);
  JTextField schedFile = new JTextField(20);
  JTextField schedGroupName= new JTextField(20);
  /**
   * Unsubscribe address. It is loaded from posPropUtils when the autoreply panel is built and
   * saved back only by OKPressed.
   */
  JTextField mailUnsubscrFiled= new JTextField(20);

  
  public static posPropUtils pUtils=posPropUtils.getInstance();
  
  /**
   * Stays null until buildMailFolderPanel runs, so a MailFolder call to runChildCommand depends on
   * the constructor having finished.
   */
  JTextField mailFolderEntry ;
  
  public JTabbedPane tabs;
  
  mailFolderList mailFolderList;
 
  autoreplyList commList;
  scheduleList schedList;

  public JPanel comm;
  public JPanel sched;
  public JPanel folders;
  
  /**
   * Builds all three panels before adding them as tabs. The tab order (actions, folders,
   * schedules) differs from the build order.
   */
  public setupCommPrefs(JDialog f) {
    super(f, "Preferences", true);

    JPanel container = new JPanel();
    container.setLayout(new BorderLayout());


    tabs = new JTabbedPane();
    comm = buildAutoreplyPanel();
    sched = buildSchedulePanel();
    folders = buildMailFolderPanel();
    
    tabs.addTab("Actions ",null,comm);
    tabs.addTab("Mail Folders ",null,folders);
    tabs.addTab("Scheduled Messages ",null,sched);
   


    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        CancelPressed();
      }
    });
    buttonPanel.add(cancel);

    JButton ok = new JButton("OK");
    ok.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
          OKPressed();
      }
    });
    buttonPanel.add(ok);
    // Pressing Enter anywhere in the dialog triggers OKPressed.
    getRootPane().setDefaultButton(ok);

    container.add(tabs, BorderLayout.CENTER);
    container.add(buttonPanel, BorderLayout.SOUTH);

    getContentPane().add(container);
    pack();
  }
  
  /**
   * Splits the row on '#' and copies the pieces into the form chosen by name. A name other than
   * the three handled ones changes nothing. Too few pieces for the chosen form throws
   * ArrayIndexOutOfBoundsException.
   */
  public void runChildCommand(String in,String name){
    // The -1 limit keeps trailing empty fields, so "a#b#" gives three elements ("a", "b", "") and
    // blank trailing columns still line up.
    String[] inS = in.split("#",-1);
    
    if(name.equals("Autoreply")) {
      commCode.setText(inS[0]);
      commDescription.setSelectedItem(inS[1]);
      commRate.setText(inS[2]);
      commFile.setText(inS[3]);
    }
    else if(name.equals("Schedule")) {
      schedDescription.setSelectedItem(inS[0]);
      schedBeforeAfter.setSelectedItem(inS[4]);
      
      SimpleDateFormat df = Utils.simpleDateFormat; 	
      Date date=null;
      try {
        // If the date text does not parse, the picker is left without a date, and the next write
        // stores the text "null" as before.
        date=df.parse(inS[2]);
      }catch (Exception e){}
      
      schedDate.setDate(date);
      schedCode.setText(inS[3]);
      schedRate.setText(inS[5]);
      schedFile.setText(inS[6]);
      schedGroupName.setText(inS[1]);
    }
    else if(name.equals("MailFolder")) {
      mailFolderEntry.setText(inS[0]);

    }
  }

  /**
   * Opens the chooser in ./wrk relative to the working directory. The field is overwritten only on
   * approval, so cancelling keeps the old path.
   */
  void choseFile(JTextField lb){
    JFileChooser chooser = new JFileChooser("./wrk");
    int retval = chooser.showDialog(this, null);
    if (retval == JFileChooser.APPROVE_OPTION) {
        lb.setText(chooser.getSelectedFile().getAbsolutePath());      
    }    
  }

  public void CancelPressed() {
    setVisible(false);
  }

  /**
   * Persists only the unsubscribe address. Rows on the other tabs were already written by their
   * own buttons.
   */
  public void OKPressed() {
    String autoreply = mailUnsubscrFiled.getText();
    posPropUtils.getInstance().setDetMailAutoreplyAddr(autoreply);
    setVisible(false);

  }
   
   ANumericField sendNDaysInAdvance = new ANumericField(3);
   
   public JPanel buildSchedulePanel(){
     JPanel p = new JPanel(new BorderLayout());
     JPanel p1 = new JPanel(new VerticalFlowLayout());
     JPanel p2 = new JPanel(new LabeledPairLayout());
     // The list receives this dialog before the form fields are laid out, and the same holds for
     // the other two panels.
     schedList = new scheduleList(this);
     
     // Swaps in a 10-column field, so runChildCommand and writeSchedule use this instance rather
     // than the 20-column one created with the fields.
     schedCode = new JTextField(10);
     p1.add(new JLabel("                   "),null);
     p1.add(new JLabel("Schedule Email"),null);
     p1.add(schedList,null);

     p2.add(new JLabel("Send on a date"),"label");
     p2.add(schedDate,"field");
     
     p2.add(new JLabel("Days before/after"),"label");
     
     p2.add(schedCode,"field");
     // Adding items to an empty JComboBox selects the first one, so "Before" is the default and
     // getSelectedItem is not null when writeSchedule runs.
     schedBeforeAfter.addItem("Before");
     schedBeforeAfter.addItem("After");
     p2.add(new JLabel("Before or After"),"label");
     p2.add(schedBeforeAfter,"field");
          
     schedDescription.addItem(appointmentSched);
     schedDescription.addItem(broadcastSched);
     p2.add(new JLabel("Schedule Action"),"label");
     p2.add(schedDescription,"field");
     
     p2.add(new JLabel("Subject"),"label");
     p2.add(schedRate,"field");
     
     p2.add(new JLabel("Message File"),"label");
     JPanel fcPanel = new JPanel();
     p2.add(fcPanel, "filed");
     fcPanel.add(schedFile);
     JButton fcButton = new JButton("Get File");
     fcButton.addActionListener (new ActionListener () {
       public void actionPerformed(ActionEvent e) {
         choseFile(schedFile);
       }
     });
     fcPanel.add(fcButton);
     
     p2.add(new JLabel("Broadcast Group"),"label");
     p2.add(schedGroupName,"field");
     
     
     p1.add(p2,null);
          
     p.add(p1,BorderLayout.CENTER);
     JPanel p3 = new JPanel();
     JButton addSchedule = new JButton("Add Action"); 
     addSchedule.addActionListener(new ActionListener (){
       public void actionPerformed(ActionEvent event){
         writeSchedule();
       }
     });
     JButton removeSchedule= new JButton("Delete Action"); 
     removeSchedule.addActionListener(new ActionListener (){
       public void actionPerformed(ActionEvent event){
         removeSchedule();
       }
     });
     
     // Modify runs the same writeSchedule as Add. Which row changes depends only on the action and
     // group name now in the form.
     JButton renameSchedule= new JButton("Modify Action"); 
     renameSchedule.addActionListener(new ActionListener (){
       public void actionPerformed(ActionEvent event){
         writeSchedule();
       }
     });
     
     p3.add(addSchedule, null);
     p3.add(renameSchedule,null);
     p3.add(removeSchedule, null);
     p.add(p3,BorderLayout.SOUTH);
     
     return p;
   }

   /**
    * Collects every form value into a Hashtable keyed by column name, writes it to MailSchedule
    * with a WHERE clause on action and group, and then reloads the list.
    */
   void writeSchedule() {
     final String[] attrStr=new String[] {
         "Schedule_Action","Group_Name","Scheduled_Date"
         ,"Days","Before_After","Subject","Send_File"
         ,"Last_Sent"};
     Hashtable dta= new Hashtable();
     Utils.initDataSetA(attrStr,dta);
     String schedActionS=(String)schedDescription.getSelectedItem();
     
     String schedBeforeAfterS=(String) schedBeforeAfter.getSelectedItem();
    
     // A chosen date is formatted with the shared Utils formatter, the same one runChildCommand
     // parses with, so stored text reads back into the picker.
     if (schedDate.getDate() != null) {
       SimpleDateFormat df = Utils.simpleDateFormat; 	
       String schedDateS=df.format(schedDate.getDate());    
       dta.put("Scheduled_Date", schedDateS);
     } else {
       dta.put("Scheduled_Date", "null");
     }

     dta.put("Group_Name",schedGroupName.getText());
     dta.put("Before_After", schedBeforeAfterS);
     dta.put("Days", schedCode.getText());
     dta.put("Schedule_Action",schedActionS);
     dta.put("Subject", schedRate.getText());
     dta.put("Send_File", schedFile.getText());
     // Each save writes Last_Sent as the text "null", including when an existing schedule is
     // modified.
     dta.put("Last_Sent","null");

     
     // Rows are matched by Schedule_Action and Group_Name, so schedules for other groups are kept.
     // String.valueOf turns a null selection into "null" instead of throwing.
     String sqlWhere=" WHERE Schedule_Action='"
       +String.valueOf(schedActionS).replace("'", "''")+"'"
       +" AND Group_Name='"+schedGroupName.getText().replace("'", "''")+"'";
     configureAttr.writeTextFToDB("MailSchedule",attrStr,dta,sqlWhere);
      
     schedList.refreshTheList("");


   }

/**
 * Deletes by group name when one is entered, otherwise by action. With group "Clients" and action
 * "Broadcast", every Clients row is removed whatever its action. The list is refreshed even when
 * nothing was deleted.
 */
void removeSchedule() {
     String schedActionS
       =(String)schedDescription.getSelectedItem();
     String schedBGS=schedGroupName.getText();
     if (schedBGS!=null && schedBGS.length() > 0)
       configureAttr.deleteFromDB("MailSchedule"
          ,"Group_Name", schedBGS);
     else if (schedActionS!=null && schedActionS.length() > 0){	       
       configureAttr.deleteFromDB("MailSchedule"
                                   ,"Schedule_Action", schedActionS);
     } else {
       AOptionPane.showMessageDialog(this,
          "Please select the record to delete");
     }
     
     schedList.refreshTheList("");

   }

  /**
   * Same layout as the schedule panel, with an extra row above the list for the unsubscribe
   * address, which is saved by OK rather than by this tab's buttons.
   */
  public JPanel buildAutoreplyPanel() {
    JPanel p = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel(new VerticalFlowLayout());
    JPanel p2 = new JPanel(new LabeledPairLayout());
    
    JPanel p2a = new JPanel(new LabeledPairLayout());
    commList = new autoreplyList(this);
    // Replaces the field-initializer text field, as in buildSchedulePanel.
    commCode = new JTextField(10);
    p1.add(new JLabel("                   "),null);
    
    p2a.add(new JLabel("Unsubscribe Address"),"label");
    p2a.add(mailUnsubscrFiled,"field");
    mailUnsubscrFiled.setText(posPropUtils.getInstance().getDetMailAutoreplyAddr());
    
    p1.add(p2a,null);
    p1.add(new JLabel("                   "),null);
    p1.add(new JLabel("Action"),null);
    p1.add(commList,null);

    p2.add(new JLabel("Address"),"label");
    p2.add(commCode,"field");
    
    
    // Adding to an empty combo box selects "Autoreply", so writeAutoreply never puts a null action
    // into the Hashtable, which would throw.
    commDescription.addItem("Autoreply");
    commDescription.addItem("Download/Autoreply");
    commDescription.addItem("Download");
    
    p2.add(new JLabel("Action"),"label");
    p2.add(commDescription,"field");
    
    p2.add(new JLabel("Subject"),"label");
    p2.add(commRate,"field");
    
    p2.add(new JLabel("Autoreply File"),"label");
    JPanel fcPanel = new JPanel();
    p2.add(fcPanel, "filed");
    fcPanel.add(commFile);
    JButton fcButton = new JButton("Get File");
    fcButton.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        choseFile(commFile);
      }
    });
    fcPanel.add(fcButton);

    p1.add(p2,null);
    
    p.add(p1,BorderLayout.CENTER);
    JPanel p3 = new JPanel();
    JButton addAutoreply = new JButton("Add Action"); 
    addAutoreply.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent event){
        writeAutoreply();
      }
    });
    JButton removeAutoreply = new JButton("Delete Action"); 
    removeAutoreply.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent event){
        removeAutoreply();
      }
    });
    
    JButton renameAutoreply = new JButton("Modify Action"); 
    renameAutoreply.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent event){
        writeAutoreply();
      }
    });

    p3.add(addAutoreply, null);
    p3.add(renameAutoreply,null);
    p3.add(removeAutoreply, null);
    p.add(p3,BorderLayout.SOUTH);
    
    return p;
  }

  /**
   * Does nothing when the address is empty. Otherwise it writes one MailAutoreplyInfo row keyed by
   * address, so Add and Modify both target the row for the typed address.
   */
  void writeAutoreply() {
    String commCodeS=commCode.getText();
    if(commCodeS==null || commCodeS.length() == 0) return;
    
    final String[] attrStr = new String[] {
       "Address","Action_" ,"Subject","Reply_File"};
     
    Hashtable dta= new Hashtable();
    dta.put("Address", commCodeS);
   
    dta.put("Action_",commDescription.getSelectedItem());
    dta.put("Subject", commRate.getText());
    dta.put("Reply_File", commFile.getText());
  
    // Quotes are doubled so an address containing an apostrophe stays a single SQL literal.
    String sqlWhere=" WHERE Address='"
       +commCodeS.replace("'", "''")+"'";
    configureAttr.writeTextFToDB("MailAutoreplyInfo",attrStr,dta,sqlWhere);
      
    commList.refreshTheList("");
  }
  
  /**
   * Only the address identifies the row to delete. An empty address shows a prompt instead, and
   * the list is reloaded in both cases.
   */
  void removeAutoreply() {
    String commCodeS=commCode.getText();
    if (commCodeS!=null && commCodeS.length() > 0)
      configureAttr.deleteFromDB(
       "MailAutoreplyInfo","Address", commCodeS);
    else {
      AOptionPane.showMessageDialog(this,
       "Please select the record to delete");
    }
    
    commList.refreshTheList("");


  }
  
  /**
   * Folder name last read from the entry field by setupMailFolderVal, shared by addFolder and
   * removeFolder.
   */
  String wName=new String();
  public JPanel buildMailFolderPanel() {
    JPanel p = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel(new VerticalFlowLayout());
    JPanel p2 = new JPanel(new GridLayout(3,0));
    mailFolderList = new mailFolderList(this);
    mailFolderEntry = new JTextField(10);
    p1.add(new JLabel("                   "),null);
    p1.add(mailFolderList,null);
    p2.add(new JLabel("Folder Name"),null);
    p2.add(mailFolderEntry,null);
    p1.add(p2,null);
    p.add(p1,BorderLayout.CENTER);
    JPanel p3 = new JPanel();
    JButton addFolder = new JButton("Add Folder"); 
    addFolder.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent event){
        addFolder();
      }
    });
    JButton removeFolder = new JButton("Delete Folder"); 
    removeFolder.addActionListener(new ActionListener (){
      public void actionPerformed(ActionEvent event){
        removeFolder();
      }
    });
    p3.add(addFolder, null);
    p3.add(removeFolder, null);
    p.add(p3,BorderLayout.SOUTH);


    return p;
  }
  
  protected void setupMailFolderVal() {
    wName=mailFolderEntry.getText();
  }

  /**
   * Needs a non-empty name and a YES answer, then deletes the folder row and afterwards every
   * Emails row whose Folder matches.
   */
  protected void removeFolder() {
    setupMailFolderVal();

    if(wName.length()==0)return;
    // Only YES_OPTION, the first option, counts as confirmation. Any other choice,
    // including closing the dialog, aborts.
    boolean delRec = ((AOptionPane.showConfirmDialog(this,
         "Are you certain, "
         + "\n you want to delete the folder " + wName
         + "\n and all e-mail records in it"
         ) == AOptionPane.YES_OPTION));
    if(!delRec) return;
    // quotes doubled so the name stays a single SQL literal
    String safeName = wName.replace("'", "''");
    String query = "DELETE FROM MailFolder "
       + " WHERE Folder_Name='" + safeName + "'" ;
    // getInstance is invoked before each static useDB call in this class, and its return value is
    // not kept.
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(query,null);

    query = "DELETE FROM Emails "
         + " WHERE Folder='" + safeName + "'" ;
    useDB.getInstance(Utils.dbName);
    useDB.updateUnique(query,null);

    mailFolderList.refreshTheList("");

  }
  
  /**
   * Inserts the folder only when a lookup finds no row with that name, so a duplicate name is
   * skipped without any message. The INSERT supplies one value, matching a one-column MailFolder
   * row.
   */
  protected void addFolder() {
    setupMailFolderVal();

    if(wName.length()==0) return;
    
    // quotes doubled so the name stays a single SQL literal
    String safeName = wName.replace("'", "''");
    String query = "SELECT * FROM MailFolder"
       + " WHERE Folder_Name='" + safeName + "'" ;
    
    useDB.getInstance(Utils.dbName);
    // A false result sends control to the INSERT below.
    boolean isInDB = useDB.selectSet(query,new Vector());
    
    if(!isInDB) {
      query = "INSERT INTO MailFolder VALUES ('"
      + safeName + "') ";
      useDB.getInstance(Utils.dbName);
      useDB.updateUnique(query,new Hashtable());
      
      // Reloads only after a real insert, so the list stays as it was for a duplicate name.
      mailFolderList.refreshTheList("");
    }
  }
}
