package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Date;

import javax.swing.JPanel;

import venice.utils.Utils;

/**
 * The calendar tab of the projects frame: the year of planner tasks, days marked by how many
 * tasks they hold; a day picked opens the project planner of that day and lists its tasks.
 */
class OrganizerPaneEvent extends JPanel {
  WrkOrderMFrame parent;
  ProjectYearPane yearPane;
  ProjectNoteAppDetails dayTasks;

  OrganizerPaneEvent(WrkOrderMFrame parent) {
    super(new BorderLayout());
    this.parent = parent;
    yearPane = new ProjectYearPane(null, new Date(), "OrganizerNotePlanner", "Action_", 2) {
      public void calendarActionA() {
        super.calendarActionA();
        showDay(dateChooser.getSelectedDate() == null ? new Date() : dateChooser.getSelectedDate().getTime());
      }
    };
    add(yearPane, BorderLayout.CENTER);
    showDay(new Date());
  }

  /** lists the tasks of the given day beside the year */
  void showDay(Date day) {
    if (dayTasks != null)
      remove(dayTasks);
    dayTasks = new ProjectNoteAppDetails(Utils.simpleDateFormat.format(day), this);
    dayTasks.setPreferredSize(new Dimension(380, 400));
    add(dayTasks, BorderLayout.EAST);
    revalidate();
  }
}
