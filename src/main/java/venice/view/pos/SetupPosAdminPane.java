/*
 * Builds the point-of-sale administration panel. It offers export (backup) and import (restore) of
 * business data, a dialog for deleting sample data, and a purge of sales and stock history older
 * than a chosen date. The constructor stacks titled sub-panels vertically, and each Run or delete
 * button hands off to static dbAdmin calls or opens a dialog. createRadioBox and createPane build
 * a radio-choice panel whose Set button passes the selected title to an ActionListenerCommand.
 * runDBBackup and runDBPurge turn such a title into a backup schedule or a purge cutoff, chosen by
 * the title's position in an array.
 */
package venice.view.pos;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.dbAdmin;
import venice.view.ATranslateDialog;
import venice.view.configureAttr;

public class SetupPosAdminPane extends JPanel  {
  
	/**
	 * Holds the dbAdmin built with an interval when a timed backup is chosen.
	 * runDBBackup(String[], String) resets it to null before every new choice.
	 */
	dbAdmin backupAdmin = null;
  /**
   * Set to true only when the fourth backup title is chosen, and cleared on every other choice.
   */
  public boolean dbBackupUponExit = false; 


/**
 * Base callback whose runActionCommand does nothing; a subclass overrides it to act on the radio
 * title that was picked.
 */
class ActionListenerCommand {
  public void runActionCommand (String s) {
      
  } 
    
};  
  
/**
 * On a click, reads the action command of the group's selected button and forwards it to rac.
 * getSelection returns null when no button is selected, but createRadioBox preselects the first
 * button.
 */
class AListener implements ActionListener  {        
    ActionListenerCommand rac;
    ButtonGroup rG;
     AListener(ActionListenerCommand rac, ButtonGroup gr)  {
         this.rac = rac;
         this.rG = gr;
     } 

    public void actionPerformed(ActionEvent e) {
      // createRadioBox sets each button's action command to its title text, so s is the visible
      // title.
      String s = rG.getSelection().getActionCommand();
      rac.runActionCommand(s);
        
     }
  } 
  
  
  public SetupPosAdminPane() {
  // The order of these entries is the order that the switch cases in runDBBackup and runDBPurge
  // index.
  String[] backupTitles = 
  { PropNames.getS("bt_no_backups"), 
    PropNames.getS("bt_hour_1"), 
    PropNames.getS("bt_hour_3"), 
    PropNames.getS("bt_upon_exit")  
   };  
  String[] purgeTitles = 
  { 
    PropNames.getS("bt_month_1"),
    PropNames.getS("bt_month_2"),
    PropNames.getS("bt_month_6"),
    PropNames.getS("bt_year")
   };  
   
    JPanel mainPanel = new JPanel( new VerticalFlowLayout()); 
    JPanel mainPanel1 = new JPanel( new VerticalFlowLayout()); 
    JPanel panel2 = new JPanel( new VerticalFlowLayout()); 
    JPanel panel3 = new JPanel( new VerticalFlowLayout()); 
    JPanel backupPanel = new JPanel( new BorderLayout()); 
    JPanel restorePanel = new JPanel( new BorderLayout()); 
    JPanel backupButtonPanel = new JPanel(); 
    JPanel restoreButtonPanel = new JPanel(); 
    
    backupPanel.setBorder(new TitledBorder(" " + PropNames.getS("bt_backup_data") + " "));
    restorePanel.setBorder(new TitledBorder(" " + PropNames.getS("bt_restore_data") + "  "));
    // The text is wrapped in HTML with CENTER so that it shows centred in the Center region.
    backupPanel.add(new JLabel("<HTML><CENTER>" + PropNames.getS("bt_replicate_database") + "</CENTER></HTML>"), "Center");
    
    restorePanel.add(new JLabel("<HTML><CENTER>" + PropNames.getS("bt_restore_database") + "</CENTER></HTML>"), "Center");
    
    // Three blank labels act as vertical spacing above the backup panel.
    mainPanel.add(new JLabel("       "), null);
    mainPanel.add(new JLabel("       "), null);
    mainPanel.add(new JLabel("       "), null);
    mainPanel.add(backupPanel, null);
    mainPanel.add(restorePanel, null);
    
    // The "Center" and "South" strings passed to add below are BorderLayout constraint names.
    setLayout(new BorderLayout() );    
    add(mainPanel, "Center");
    JPanel southPanel = new JPanel(); 
    JButton backupButton = new JButton("Run");
    // Both Run buttons call the no-argument runDBBackup and runDBRestore, not the title-driven
    // versions.
    backupButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            runDBBackup();
          }
    });
    JButton restoreButton = new JButton("Run");
    restoreButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            runDBRestore();
          }
    });
    
    backupButtonPanel.add(backupButton, null);
    backupPanel.add(backupButtonPanel, "South");
    restoreButtonPanel.add(restoreButton, null);
    restorePanel.add(restoreButtonPanel, "South");
    // The sample-data and purge box goes under the backup and restore panels.
    JPanel sample = createSampleDataDeleteBox();
    mainPanel.add(sample, null);
    add(southPanel, "South");
  }
  
  /**
   * Nests two createPane2 panes. The outer pane, titled with the purge-date text, holds the sales
   * purge box on the left. On the right is an inner pane titled for all data, which holds a
   * description label and the sample-delete button.
   */
  protected JPanel createSampleDataDeleteBox()
  { 
    String titleS = PropNames.getS("bt_delete_all_sample");
     JButton bt1 = new JButton(titleS);     
    bt1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){ 
        // A new dialog is created and shown at screen position 100,100 on each click.
        APosInitDialog initDialog = new APosInitDialog();
          initDialog.setLocation(100, 100);          
      	  initDialog.setVisible(true);
      }
    });
    
    String titleT = PropNames.getS("bt_translate_accounts_bt");
    JButton bt2 = new JButton(titleT);    
     bt2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){
             ATranslateDialog initDialog = new ATranslateDialog();
          initDialog.setLocation(100, 100);          
      	  initDialog.setVisible(true); 
        
      }
    });
    String titleP = " " + PropNames.getS("bt_purge_date") + "  ";
    String titlePL = PropNames.getS("bt_pos_all_removed");
    JPanel pane1 = createSalesPurgeBox();
    
    String titleP2 = " " + PropNames.getS("bt_all_data") + " ";
    JPanel pane2 = createPane2(titleP2, titlePL,  bt1, null);
    return createPane2(titleP, null, pane1, pane2);
  }
  
  /**
   * Pairs a date chooser with a delete button. A click purges sales before the chosen date and
   * deletes StockHistory rows whose Change_Date is earlier than it.
   */
  protected JPanel createSalesPurgeBox()
  {     
    String titleS = PropNames.getS("bt_sales_delete");
    String titleP = " " + PropNames.getS("bt_sales") + " & " + PropNames.getS("bt_inventory") + " " + PropNames.getS("bt_report_changes_history_l");
    final DateChooserField dc = new DateChooserField("yyyy-MM-dd");
    Calendar cal = Calendar.getInstance();
    // Calendar.add normalises across month and year bounds, so on March 3 the default becomes
    // February 24.
    cal.add( Calendar.DAY_OF_YEAR , -7); 
    Date date = cal.getTime();    
    dc.setDate(date);    
     
    final JButton bt1 = new JButton(titleS);
    bt1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e){ 
        // The date is read when the button is clicked, so a later change in the chooser is used.
        Date date = dc.getDate();
        dbAdmin.purgeSales( date);
        SimpleDateFormat df = Utils.simpleDateFormat;        
        String dateS = df.format(date); 
        // The condition compares Change_Date with a quoted literal in the Utils.simpleDateFormat
        // pattern. The comparison only lines up if the column's stored form matches that pattern.
        String sqlDate = " < '" + dateS + "'"; 
        configureAttr.deleteFromDB("StockHistory", null, "Change_Date "+  sqlDate );
      }
    });
    String titlePL = PropNames.getS("bt_purge_sales_delete");
   return createPane2(titleP, titlePL, dc, bt1);
  }
    
  /**
   * The left column stacks the optional lDescription label above b1, and the right panel holds b2
   * only when it is non-null. Both go into a FlowLayout panel with a titled border, placed in the
   * Center region; extBox sits empty in North.
   */
  protected JPanel createPane2( String borderTitle, String lDescription, Component b1, Component b2){
    JPanel left = new JPanel(new VerticalFlowLayout());
    JPanel right = new JPanel(); 
    JPanel extBox = new JPanel(new GridLayout(0, 2)); 
    JPanel pane = new JPanel(new BorderLayout()); 
    pane.add(extBox, "North");
    JPanel pan = new JPanel(new FlowLayout()); 
    if (lDescription != null) 
      left.add(new JLabel(lDescription), null);
    left.add(b1, null);
    if (b2 != null)
      right.add(b2, null);
    
    pan.add(left, null);
    pan.add(right, null);    
    pan.setBorder(new TitledBorder(borderTitle));
    pane.add(pan, "Center");
    return pane;
  }
    
  /**
   * Makes one radio button per title, each with its title as the action command, and preselects
   * the first. titles must therefore be non-empty, or index 0 throws. The Set button sends the
   * selected title to rac.
   */
  protected JPanel createRadioBox(String name, String label, String[] titles, ActionListenerCommand rac)
  {     
      int i, numButtons = titles.length;
      JRadioButton radioButtons[] = new JRadioButton[numButtons];
      /* Create a group of mutually exclusive radio buttons. */
      ButtonGroup group = new ButtonGroup();
      for (i = 0; i < numButtons; i++){
       radioButtons[i] = new JRadioButton(titles[i]);
        radioButtons[i].setActionCommand(titles[i]);
      group.add(radioButtons[i]);
       
    }
      radioButtons[0].setSelected(true);
      JButton bt1 = new JButton("Set");
      bt1.addActionListener(new AListener(rac,
      group) );
      return createPane(name, label, radioButtons, bt1);
  }
    
  /**
   * Stacks the description label and the radio buttons vertically, then places them right of the
   * lDescription label in a two-column grid, with b1 centred below. A null radioButtons gives just
   * the label.
   */
  protected JPanel createPane(String description, String lDescription, JRadioButton[] radioButtons, JButton b1){
    int i;
    int numChoices = 0;
    if (radioButtons != null)
      numChoices = radioButtons.length;

    JPanel box = new JPanel();
    JPanel extBox = new JPanel(new GridLayout(0, 2)); 
    JLabel label = new JLabel(description);
    box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));
    box.add(label);
      for (i = 0; i < numChoices; i++) {
          box.add(radioButtons[i]);
          
      }
      JPanel pane = new JPanel(new BorderLayout()); 
      extBox.setAlignmentX( 10.0F ); 
      extBox.add(new JLabel(lDescription), null);
      extBox.add(box, null);
      pane.add(extBox, "North");
      JPanel pan = new JPanel(); 
      pan.add(b1, null);
      pane.add(pan, "South");
      return pane;
  }
  
  
/**
 * A linear search leaves i at the selection's index, or at length when nothing matches; with four
 * titles that falls through every case. For example, the second title gives i = 1 and a
 * dbAdmin(60).
 */
void runDBBackup(String[] purgeTitles,String selection){
    int i, sz = purgeTitles.length;
    for (i=0;  i< sz; i++) {
      if (purgeTitles[i].equals(selection))
        break;     
    }
    // Both outputs are cleared first, so the previous backup choice never survives a new one.
    backupAdmin = null;
    dbBackupUponExit = false;
    switch (i) {
        case 0:
            ;
            break;
        case 1:
            backupAdmin = new dbAdmin(60);
            break;
            
        case 2:
            backupAdmin = new dbAdmin(180);
            break;            
        case 3:
            dbBackupUponExit = true;
            break;            
    }
}
  
/**
 * Subtracts 1, 2, 6 or 12 months from today according to the selected title's index, then purges
 * data older than the result. An unmatched selection leaves the month unchanged, so the cutoff is
 * today.
 */
void runDBPurge(String[] purgeTitles, String selection){
    int i, sz = purgeTitles.length;
    for (i=0;  i< sz; i++) {
      if (purgeTitles[i].equals(selection))
        break;     
    }
    Date curDate = new Date();
    // Date.getMonth is zero-based and getYear counts years since 1900, which is why 1900 is added
    // when setting the Calendar.
    int month = curDate.getMonth();
    int year = curDate.getYear();
    int day = curDate.getDate();
    switch (i) {
        case 0:
            ;
            month--;
            break;
        case 1:
            ;
            month = month -2;
            break;
            
        case 2:
            ;
            month = month -6;
            break;            
        case 3:
            ;
            month = month -12;
            break;            
    }
    // wrap a negative month into the previous year
    if (month < 0){
      // One wrap is enough because at most 12 is subtracted from a month of 0 to 11. For example,
      // January (0) minus 2 gives -2, which becomes 10 (November) of the previous year.
      month = month + 12;
      year--;      
    }
    // Date is lenient, so a day past the month's end would roll forward. The day is therefore
    // limited to the last day of the target month.
    Calendar cal = Calendar.getInstance();
    // clear resets every field so that only the year, month and day 1 set below decide the month
    // length.
    cal.clear();
    cal.set(year + 1900, month, 1);
    // For example, going one month back from May 31 targets April, which has 30 days, so day
    // becomes 30. February gives 28 or 29 depending on the year.
    day = Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    // The Date constructor takes the same 1900-based year and zero-based month used above.
    dbAdmin.purgeDBData(new Date(year,month,day));    
}


/**
 * Used by the backup Run button; exports business data through dbAdmin.
 */
void runDBBackup() {
  dbAdmin.exportBusinessData();
    
}  

/**
 * Used by the restore Run button; imports business data through dbAdmin.
 */
void runDBRestore() {
  dbAdmin.importBusinessData();
    
} 



}
