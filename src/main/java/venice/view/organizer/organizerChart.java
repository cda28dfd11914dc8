/*
 * Panel that shows every planner row whose Action_ is Task as a Gantt chart, placing a chart built
 * from the model's data in its centre.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JPanel;

import venice.utils.charts.gantChartPane;

public class organizerChart
    extends JPanel
{
  public organizerChart()
  {
    super(new BorderLayout());
    Color color = new Color(70, 70, 70);
    setBackground(color);
    String sql = "SELECT * FROM OrganizerNotePlanner "
        + "WHERE Action_='Task' ORDER BY Date_";
    organizerPlannerTableModel plannerModel = new organizerPlannerTableModel(
        sql)
    {
      // The override limits the model to To_Do, Date_ and Schedule_End_Date; the loop skips the
      // empty last name.
      protected void setupColumnNames()
      {
        String[] cNames =
            {
            "To_Do", "Date_", "Schedule_End_Date", "", };
        for (int i = 0; i < (cNames.length - 1); i++)
        {
          columnNames.add(new String(cNames[i]));
        }
      }
    };
    Hashtable data = plannerModel.prepareGantChartData();
    JPanel chart = new gantChartPane("Tasks", "", data);
    add(chart, BorderLayout.CENTER);
  }
}
