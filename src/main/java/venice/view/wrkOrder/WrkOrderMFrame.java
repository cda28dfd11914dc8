/*
 * Builds the multi-panel window for projects. The five panes are created as fields and registered
 * in a fixed order: the project list, the Scheduled and Commenced views, tasks, and an event
 * calendar. The PRJ menu set is installed on its own menu bar.
 */
package venice.view.wrkOrder;

import javax.swing.JMenuBar;

import venice.utils.PropNames;
import venice.view.MainMultiFrame;

public class WrkOrderMFrame extends MainMultiFrame {

  workOrderPane sPane = new workOrderPane();
  WrkOrderTasksPane wrkOrderTasksPane = new WrkOrderTasksPane();
  submitWrkOrderPane submitPane = new submitWrkOrderPane();
  processWrkOrderPane processPane = new processWrkOrderPane();

  OrganizerPaneEvent organizerPane = new OrganizerPaneEvent(this);

    /**
     * Tab titles for projects, tasks and calendar come from PropNames. The last two are
     * upper-cased, and all of them get a trailing space, like the literal Scheduled and Commenced
     * titles.
     */
    public WrkOrderMFrame(){
        String titleS= PropNames.getS("bt_projects")+" ";
        String titleTasksS =  PropNames.getS("bt_tasks").toUpperCase() + " ";
        String titleClendarS = PropNames.getS("bt_calendar").toUpperCase() + " ";
        addPanel(sPane, projectI,titleS);
        addPanel(submitPane, projectI, "Scheduled ");
        addPanel(processPane, projectI, "Commenced ");
        addPanel(wrkOrderTasksPane, projectI, titleTasksS);
        addPanel(organizerPane, projectI, titleClendarS);
    }

  /**
   * Makes a new menu bar before addMenus fills it, and sets it on the frame only after it is
   * filled.
   */
  protected void buildMenus() {
    menuBar = new JMenuBar();
    menuBar.setOpaque(true);
    addMenus("PRJ");

    setJMenuBar(menuBar);
  }

}
