/*
 * Task tab of the project window, built around an OrganizerTask panel. The overrides leave list
 * opening and the toolbar empty. addTheList places the task panel at the centre. Each linked
 * button panel gets an extra Back button that calls createEventsForTask.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.organizer.OrganizerTask;

public class WrkOrderTasksPane extends MainPane {
  
  public WrkOrderTasksPane(){
    super();
    
  }
  
  public void openTheList() {
  }

  protected void addTheList(){
    JPanel thePanel = createThePanel();
    add(thePanel, BorderLayout.CENTER);
  }


  protected void addToolbar(){
  }

  /**
   * The same outer panel is handed to OrganizerTask and also holds it at the centre of the pane.
   */
  protected JPanel createThePanel(){
    JPanel thePanel = new JPanel(new BorderLayout());
    OrganizerTask organizerTask = new OrganizerTask(" ", thePanel){
        // Extends each linked button panel that the superclass builds with a 25 by 25 pin-icon
        // Back button before the panel is returned.
        protected JPanel theLinkedPanelButtonPanel(String panelName, int type){
            JPanel thePanel = super.theLinkedPanelButtonPanel(panelName, type);
            JButton backButton = new JButton();
            Utils.specifyButtonScaled(this, backButton, 25, 25, "ic_pin.png", "ci.gif", "ci.gif", 5);
            backButton.setToolTipText("Back");
            backButton.addActionListener( new ActionListener() {
              public void actionPerformed( ActionEvent evt){
                WrkOrderTasksPane.this.createEventsForTask();
              }
             });
            thePanel.add(backButton, null);
            return thePanel;
        }
    };
    thePanel.add(organizerTask, BorderLayout.CENTER);
    
    return thePanel;
  }

  void createEventsForTask()
  {
      
  }
}
