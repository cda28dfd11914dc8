package venice.view.wrkOrder;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JTabbedPane;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.charts.gantChartStruct;

/** Work orders on the embedded database: the state lists, the history and the labour chart. */
public class ServicesWrkOrderTest {

  @BeforeClass
  public static void db() {
    TestDB.fresh();
    useDB.updateUnique("INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Name, Processing_State)"
        + " VALUES ('10001', '10001', 'Project', 'Roof', 'Scheduled')", null);
  }

  static int rows(wrkOrderTableModel m) {
    return m.getRowCount();
  }

  /** the first plain button: the list's scroll bar arrows are subclasses */
  static JButton refreshButton(Container c) {
    for (Component child : c.getComponents()) {
      if (child.getClass() == JButton.class)
        return (JButton) child;
      if (child instanceof Container && refreshButton((Container) child) != null)
        return refreshButton((Container) child);
    }
    return null;
  }

  /** A state change moves the order from list to list and writes one history row each time. */
  @Test
  public void stateChangesMoveTheOrderAndAreRecorded() {
    assertEquals(1, rows(new submitWrkOrderTableModel()));
    assertEquals(0, rows(new processWrkOrderTableModel()));
    WrkOrderDetails.updateRecordStatus("Commenced", "", "10001");
    assertEquals(0, rows(new submitWrkOrderTableModel()));
    assertEquals(1, rows(new processWrkOrderTableModel()));
    WrkOrderDetails.updateRecordStatus("Completed", "", "10001");
    assertEquals(0, rows(new processWrkOrderTableModel()));
    assertEquals(1, rows(new confirmedWrkOrderTableModel()));
    assertEquals(2, new wrkOrderHistoryTableModel("10001").getRowCount());
    // An empty state changes nothing and records nothing.
    WrkOrderDetails.updateRecordStatus("", "Paid", "10001");
    assertEquals(2, new wrkOrderHistoryTableModel("10001").getRowCount());
  }

  /** After the sales list is refreshed, a row of the purchases list still opens that purchase. */
  @Test
  public void aRefreshedListLeavesTheOtherListsRowsInPlace() {
    useDB.updateUnique("INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Description)"
        + " VALUES ('S1', '1', 'Invoice', '10001')", null);
    useDB.updateUnique("INSERT INTO OrdHeader (Order_Number, Order_ID, Order_Type_Qualifier, Description)"
        + " VALUES ('P1', '2', 'Purchase Order', '10001')", null);
    WrkOrderList list = new WrkOrderList("", new JDesktopPane());
    list.recordId = "10001";
    WrkOrderDetails order = new WrkOrderDetails(null, list);
    Container sales = order.orderL;
    refreshButton(sales).doClick();
    ((JTabbedPane) order.tabs).setSelectedComponent(order.expensesL);
    assertEquals("P1", order.getTheDetails(0).recordId);
  }

  /** Tasks joined to a stage are charted under it; without stages each task stands alone. */
  @Test
  public void labourIsChartedUnderItsStages() {
    useDB.updateUnique("INSERT INTO WrkOrderLabor (Order_Number, Task, Stage, Start_Date, End_Date)"
        + " VALUES ('20', 'Dig', 'Ground', '2026-01-02', '2026-01-05')", null);
    useDB.updateUnique("INSERT INTO WrkOrderLabor (Order_Number, Task, Stage, Start_Date, End_Date)"
        + " VALUES ('20', 'Pour', 'Ground', '2026-01-06', '2026-01-08')", null);
    Hashtable alone = wrkOrderLaborTableModel.prepareGantChartData("20");
    assertEquals(2, alone.size());
    useDB.updateUnique("INSERT INTO WrkOrderStages (Order_Number, Stage_Name, Stage_Type, Start_Date, End_Date)"
        + " VALUES ('20', 'Ground', 'Stage', '2026-01-01', '2026-01-10')", null);
    Hashtable staged = wrkOrderLaborTableModel.prepareGantChartData("20");
    assertEquals(1, staged.size());
    assertEquals(true, staged.get("Ground") instanceof gantChartStruct);
  }

  /** A stage without dates is left off the chart; its tasks join no other stage. */
  @Test
  public void aStageWithoutDatesIsLeftOffTheChart() {
    useDB.updateUnique("INSERT INTO WrkOrderLabor (Order_Number, Task, Stage, Start_Date, End_Date)"
        + " VALUES ('21', 'Dig', 'Footings', '2026-02-02', '2026-02-05')", null);
    useDB.updateUnique("INSERT INTO WrkOrderLabor (Order_Number, Task, Stage, Start_Date, End_Date)"
        + " VALUES ('21', 'Frame', 'Walls', '2026-02-06', '2026-02-08')", null);
    useDB.updateUnique("INSERT INTO WrkOrderLabor (Order_Number, Task, Stage, Start_Date, End_Date)"
        + " VALUES ('21', 'Plaster', 'Walls', '2026-02-09', '2026-02-10')", null);
    useDB.updateUnique("INSERT INTO WrkOrderStages (Order_Number, Stage_Name, Stage_Type, Start_Date, End_Date)"
        + " VALUES ('21', 'Footings', 'Stage', '2026-02-01', '2026-02-05')", null);
    useDB.updateUnique("INSERT INTO WrkOrderStages (Order_Number, Stage_Name, Stage_Type) VALUES ('21', 'Walls', 'Stage')", null);
    Hashtable chart = wrkOrderLaborTableModel.prepareGantChartData("21");
    assertEquals(1, chart.size());
  }
}
