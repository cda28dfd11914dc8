/*
 * Builds the form's button strip and wires each button to a persistence or status action.
 * savePressed collects the field values, saves under WrkOrder and then refreshes whichever owner
 * opened the form. theButtonPanel uses recordId to decide whether Register exists and whether the
 * status buttons start hidden. The status buttons go through statusListenerUpdate, whose
 * statusBrodcusterExecute returns the statusData from ProcessPressed or orderFulfillPressed.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.JButtonPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

/**
 * Editable details form for a scheduled work order. Register puts a new record in the Scheduled
 * state and reloads the owning list; Commence moves it on to Commenced.
 */
class submitWrkOrderDetails extends WrkOrderDetails {
  /**
   * Both panels are created in theButtonPanel, and resetButtonPane and setButtonsInvisible only
   * toggle their visibility rather than rebuilding the strip.
   */
  JPanel processP;
  JPanel fulfillP;

  public submitWrkOrderDetails(JFrame f, Object parent){
      super(f, parent);
  }
  
  public submitWrkOrderDetails(JFrame f, Object parent,String id,JDesktopPane desktop){
      super(f, parent, id, desktop);
  }

  /**
   * isEditable is set before super.init runs, so any use of it during the inherited setup already
   * sees true.
   */
  protected void init() {
      isEditable = true;
      super.init();
  }

  /**
   * Both branches save and set the status to In Progress; a new record, one with no id yet, is
   * also Scheduled and gets the extra tabs and the post-save button layout.
   */
  public void  savePressed() {
      // setupTheDataValsA must run before savePPressed so the save writes the current field
      // values. For a new record, the extra tabs and the button layout are changed only after the
      // save.
      if (recordId == null || recordId.length() == 0) {
          setupTheDataValsA();          //get the values from the fields
          savePPressed("WrkOrder");
          setupAddtionalTabs();
          resetButtonPane();
          Status = "Scheduled";
          updateRecordStatus(Status, "In Progress");
      }
      else {
          setupTheDataValsA();
          savePPressed("WrkOrder");
          updateRecordStatus("", "In Progress");
      }
          // This runs after either branch, so the owning list shows the new state at once.
          refreshList();
  }
  
  /**
   * Called after the first save. It hides Register and Print, shows Commence, and also shows
   * Delivered for any document type other than Project.
   */
  protected void resetButtonPane() {
      saveP.setVisible(false);
      if (reportP != null) {
          reportP.setVisible(false);
      }
      if (processP != null) {
        processP.setVisible(true);
      }
      if ((documentType != null) && (!documentType.equals("Project"))) {
        fulfillP.setVisible(true);
      }
  }
  
  /**
   * Used for a form opened without an id, so Close and Register are the only visible buttons until
   * the record is saved.
   */
  protected void setButtonsInvisible() {
      if (reportP!=null) {
        reportP.setVisible(false);
      }
      if (processP!=null) {
          processP.setVisible(false);
      }
      fulfillP.setVisible(false);
  }
  
  protected JPanel theButtonPanel() {

      JPanel buttonPanel = new JPanel();
      buttonPanel.setBackground(new Color(30, 30, 50));
      buttonPanel.setMinimumSize(new Dimension(500, 30));
      buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      JButton cancel = new JButton();
      JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
      cancel.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              closePressed();
          }});
      buttonPanel.add(cancelP);

      // Register is created only for a form opened without an id.
      if (recordId == null) {
          JButton save = new JButton();
          saveP = Utils.specifyBtn(this, save, "Register");
          save.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
              savePressed();
          }});
          buttonPanel.add(saveP);
      }

      JButton report = new JButton();
      JButton reportsBt = new JButton();
      String title = "Print";
      // reportType defaults to Project and follows documentType when one is known. The listener
      // then prints an invoice for any non-Project type and the typed report otherwise.
      reportType = "Project";
  if (documentType != null) reportType = documentType;
  reportP = Utils.specifyBtn(this, report, "Print");

      report.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
          if ((documentType != null)&&(!documentType.equals("Project"))) {
            PrintInvPressed0("Invoice");
          }
          else {
            reportPressed(reportType);
          }
      }});

      String reportsS = PropNames.getS("bt_reports");
      JButtonPanel reportsP = Utils.specifyBtn(this, reportsBt, reportsS);
      reportsBt.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
          accountingReports();
      }});

      // The Reports button is added only for an existing record, and accountingReports has no body
      // in this class.
      if (recordId!=null) {
        buttonPanel.add(reportsP);
      }

      JButton processBt = new JButton();
      processP = Utils.specifyBtn(this, processBt, "<HTML><FONT COLOR=#FFFF00>Commence &nbsp;&gt;</FONT></HTML>");
      // The Commence button's listener returns the statusData produced by ProcessPressed, which
      // sets the order to Commenced.
      processBt.addActionListener(new statusListenerUpdate() {
                                    public statusData statusBrodcusterExecute() {
          return ProcessPressed();
      }});
      buttonPanel.add(processP);

      JButton fulfillBt = new JButton();
      fulfillP = Utils.specifyBtn(this, fulfillBt, "<HTML><FONT COLOR=#00FF00>Delivered</FONT></HTML>");
      fulfillBt.addActionListener(new statusListenerUpdate() {
                                    public statusData statusBrodcusterExecute() {
          return orderFulfillPressed();
      }});
      buttonPanel.add(fulfillP);

      // A new form starts with its status buttons hidden, and resetButtonPane reveals them after
      // Register.
      if (recordId==null) setButtonsInvisible();

      return buttonPanel;
}

  protected void accountingReports() {
  }

  /**
   * ProcessPressed moves the order to Commenced and CompletedPressed moves it to Completed, both
   * through the inherited statusiButtonPressed with an empty second argument.
   */
  public statusData ProcessPressed() {
    return statusiButtonPressed("Commenced","");
  }

  public statusData CompletedPressed() {
    return statusiButtonPressed("Completed","");
  }
  /**
   * The owner's type decides the refresh: a MainPane reopens its list, and a WrkOrderList reloads
   * with an empty filter. Any other owner is left alone.
   */
  protected void refreshList() {
      if (theParent instanceof MainPane) {
          ((MainPane) theParent).openTheList();
      }
      if (theParent instanceof WrkOrderList) {
          ((WorkOrderList) theParent).refreshTheList("");
      }

  }
  
}
