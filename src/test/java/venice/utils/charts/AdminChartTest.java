/*
 * Tests the chart panes by building each from a Hashtable of column vectors or slice values,
 * checking the fields its constructor derives, and painting it into an off-screen image. The
 * helper draws sizes a pane to 400 by 250, paints it and scans every pixel for one exact colour.
 * Each drawing assertion therefore depends on the pane using that exact RGB value somewhere, and
 * on a pane with no data never producing it.
 */
package venice.utils.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import org.junit.Test;

public class AdminChartTest
{
  /**
   * Builds a Vector of the given strings in argument order, the form the panes take for a column
   * of data.
   */
  static Vector<String> v(String... s)
  {
    Vector<String> out = new Vector<String>();
    for (String e : s) out.add(e);
    return out;
  }

  /** Paints the chart and tells whether any pixel has the colour. */
  static boolean draws(JPanel chart, Color color)
  {
    // The pane is sized to match the image, so the painted area covers all 400 by 250 pixels that
    // are scanned below.
    chart.setSize(400, 250);
    BufferedImage image = new BufferedImage(400, 250, BufferedImage.TYPE_INT_RGB);
    chart.paint(image.getGraphics());
    for (int x = 0; x < 400; x++)
      for (int y = 0; y < 250; y++)
        if (image.getRGB(x, y) == color.getRGB()) return true;
    return false;
  }

  @Test
  public void barsAreDrawnOldestFirstFromTheAmounts()
  {
    Hashtable data = new Hashtable();
    data.put("Order_Date", v("Mar", "Feb", "Jan"));
    data.put("Total_Price", v("30.00", "0", "-10.00"));
    barChartPane chart = new barChartPane("Amount Sold", "", data);
    // The dates arrive newest first (Mar, Feb, Jan) and the pane reverses them, so the labels read
    // Jan, Feb, Mar.
    assertEquals("[Jan, Feb, Mar]", chart.labels.toString());
    // The range runs from the smallest amount to the largest, -10 to 30, so both the negative bar
    // and the zero bar fall inside it.
    assertEquals(-10.0, chart.minRange, 0.001);
    assertEquals(30.0, chart.maxRange, 0.001);
    assertTrue(draws(chart, new Color(40, 90, 40)));
    // An empty Hashtable gives no bars, so the bar colour must not appear anywhere.
    assertFalse(draws(new barChartPane("", "", new Hashtable()), new Color(40, 90, 40)));
  }

  @Test
  public void lineRangeTakesInTheModelsRange()
  {
    Hashtable data = new Hashtable();
    data.put("Transaction_Date", v("Feb", "Jan"));
    data.put("Balance", v("50.00", "20.00"));
    // The bounds -5 and 100 are kept as given, even though the balances 20 and 50 lie well inside
    // them.
    lineChartPane chart = new lineChartPane("", "", "", data, -5, 100, Color.RED);
    assertEquals(-5, chart.minRange, 0.001);
    assertEquals(100, chart.maxRange, 0.001);
    assertTrue(draws(chart, Color.RED));
  }

  @Test
  public void pieSkipsEmptySlicesAndGanttDrawsStagesAndTasks()
  {
    Hashtable pie = new Hashtable();
    pie.put("Cash", "0");
    // A pie whose only slice is zero has nothing to fill in the slice colour; adding the non-zero
    // Bank slice makes that colour appear.
    assertFalse(draws(new pieChartPane("", pie), new Color(40, 90, 40)));
    pie.put("Bank", "120.00");
    assertTrue(draws(new pieChartPane("", pie), new Color(40, 90, 40)));

    Calendar c = Calendar.getInstance();
    Date d0 = c.getTime();
    c.add(Calendar.DATE, 10);
    Date d1 = c.getTime();
    gantChartStruct stage = new gantChartStruct("Build", d0, d1);
    Vector tasks = new Vector();
    tasks.add(new gantChartStruct("Walls", d0, d1));
    // The task vector hangs under the stage, so Walls belongs to Build.
    stage.setChartStructV(tasks);
    Hashtable gantt = new Hashtable();
    gantt.put("Build", stage);
    // Plan holds a Vector of the two Dates rather than a stage, covering the same ten days.
    Vector dates = new Vector();
    dates.add(d0);
    dates.add(d1);
    gantt.put("Plan", dates);
    gantChartPane chart = new gantChartPane("Tasks", "", gantt);
    assertEquals(3, chart.rows.size());
    assertTrue(draws(chart, new Color(70, 130, 160)));
  }
}
