/*
 * Shows an always-editable infoDetails form with extra Print, Progress, Completed and Accounts
 * buttons. Saving a record with no recordId stores it, adds the extra tabs, refreshes the parent
 * list and shows the button row. A record that already has an ID is just saved. Progress and
 * Completed pass status text to statusiButtonPressed, and Accounts calls orderFulfillPressed. The
 * four extra buttons start hidden when recordId is null at build time.
 */
package venice.view.info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

/**
 * This component shows the details of a work order with buttons to save it and move it on
 */
class submitWrkOrderDetails extends infoDetails {

    JPanel processP  ;
    JPanel completedP  ;
    JPanel fulfillP ;

public submitWrkOrderDetails (JFrame parentFrame, Object parentObj)
  {
    super( parentFrame, parentObj);
  }

public submitWrkOrderDetails(JFrame parentFrame,Object parentObj,String recordId,JDesktopPane desktop)
  {
     super( parentFrame,parentObj,recordId,desktop);
  }

protected void init ()
  {
     // isEditable is set before super.init() runs, so anything init reads sees true.
     isEditable = true;
     super.init() ;
 }

  public void savePressed() {
    // Null or empty recordId means a new record. After saving it, tabs, the list and the buttons
    // are brought up to date and the method returns early.
    if ((recordId == null) || ( recordId.length() == 0))
    {
      savePPressed("InfoProduct") ;
      setupAddtionalTabs();
      refreshList() ;
      resetButtonPane();
      return ;
    }
    else
       saveP.setVisible(true) ;

    savePPressed("InfoProduct") ;

  }

  protected void resetButtonPane()
  {
    saveP.setVisible(true) ;
    if (reportP != null) reportP.setVisible(true) ;
    // processP, completedP and fulfillP are set only in theButtonPanel, so this needs that method
    // to have run first.
    processP.setVisible(true) ;
    completedP.setVisible(true) ;
    fulfillP.setVisible(true) ;
  }
  
  protected void setButtonsInvisible()
  {
      if (reportP != null) reportP.setVisible(false) ;
      processP.setVisible(false) ;
      completedP.setVisible(false) ;
      fulfillP.setVisible(false) ;
  }

  protected JPanel theButtonPanel()
  {
     JPanel buttonPanel = super.theButtonPanel() ;
     // The Print button is only created when the base class has not already made reportP. It calls
     // reportPressed.
     if (reportP == null)
     {
       JButton report = new JButton();
       reportP = Utils.specifyBtn ( this,
                                   report,
                                   "Print") ;
      report.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          reportPressed();
       }
     });

      buttonPanel.add(reportP);

     }

    JButton process = new JButton();
    processP = Utils.specifyBtn ( this,
                                process,
                                "<HTML><FONT COLOR=#FFFF00>Progress &nbsp;&gt;</FONT></HTML>") ;

    // Each status button uses a statusListenerUpdate whose statusBrodcusterExecute returns the
    // statusData from the matching handler.
    process.addActionListener(new statusListenerUpdate(){
      public statusData statusBrodcusterExecute() { return ProcessPressed(); };
    } );

    buttonPanel.add(processP);

    JButton completed = new JButton();

    completedP = Utils.specifyBtn ( this,
                                    completed,
                                    "<HTML><FONT COLOR=#00FF00>Completed &nbsp;&gt;</FONT></HTML>") ;

    completed.addActionListener(new statusListenerUpdate(){
      public statusData statusBrodcusterExecute()
      { return CompletedPressed(); };
    } );
    buttonPanel.add(completedP);

    JButton fulfillBt = new JButton() ;
    fulfillP = Utils.specifyBtn ( this,
                                  fulfillBt,
                                  "<HTML><FONT COLOR=#00FF00>Accounts &nbsp;&gt;&gt;</FONT></HTML>") ;
    fulfillBt.addActionListener(new statusListenerUpdate(){
      public statusData statusBrodcusterExecute() { return orderFulfillPressed(); };
    } );

    // A blank label separates Accounts from the other buttons.
    buttonPanel.add(new JLabel( "            "));
    buttonPanel.add(fulfillP);

    // Only null hides the buttons. An empty recordId leaves them visible, although savePressed
    // treats empty as new.
    if (recordId == null) setButtonsInvisible() ;

    return buttonPanel;
  }

public statusData ProcessPressed()
   {
     // Progress sends "Commenced" and Completed sends "Completed", both with an empty second
     // argument.
     return  statusiButtonPressed("Commenced","");
   }

public statusData CompletedPressed()
   {
     return  statusiButtonPressed( "Completed","");
   }

  protected void refreshList()
  {
    // A parent whose class name contains "Pane" must be an infoCatPane. refreshTheList("") with
    // one argument reloads only names starting with A. An infoList parent is refreshed the same
    // way.
    if (theParent.getClass().getName().indexOf("Pane") > 0)
       ((infoCatPane) theParent).docList.refreshTheList("") ;

    if (theParent instanceof infoList)
       ((infoList)theParent).refreshTheList("") ;

  }

}
