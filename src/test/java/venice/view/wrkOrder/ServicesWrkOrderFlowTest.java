package venice.view.wrkOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.listDUtil;

/** A work order moved from its forms' buttons: Register, Commence, Delivered; its lists and its total. */
public class ServicesWrkOrderFlowTest {

  @Before
  public void db() {
    TestDB.fresh();
  }

  /** The button of the form's button bar whose caption holds the text, or null. */
  public static JButton button(Container c, String caption) {
    for (Component child : c.getComponents()) {
      if (child instanceof JButtonPanel && ((JButtonPanel) child).jLabelText.getText().contains(caption))
        return (JButton) ((JButtonPanel) child).getComponent(0);
      if (child instanceof Container) {
        JButton found = button((Container) child, caption);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Register schedules the order, and the form's later saves keep it there; Commence and Delivered move it on. */
  @Test
  public void orderMovesFromScheduledToCompletedWithItsHistory() {
    JDesktopPane desktop = new JDesktopPane();
    submitWrkOrderDetails order = new submitWrkOrderDetails(null, new Object(), null, desktop);
    button(order.getContentPane(), "Register").doClick();
    String id = order.recordId;
    assertEquals(1, new submitWrkOrderTableModel().getRowCount());
    order.savePressed(); // as a labour line's save does
    assertEquals(1, new submitWrkOrderTableModel().getRowCount());

    button(order.getContentPane(), "Commence").doClick();
    assertEquals(0, new submitWrkOrderTableModel().getRowCount());
    assertEquals(1, new processWrkOrderTableModel().getRowCount());

    processWrkOrderDetails commenced = new processWrkOrderDetails(null, new Object(), id, desktop);
    assertNotNull(button(commenced.getContentPane(), "Print"));
    button(commenced.getContentPane(), "Delivered").doClick();
    assertEquals(0, new processWrkOrderTableModel().getRowCount());
    assertEquals(1, new confirmedWrkOrderTableModel().getRowCount());

    wrkOrderHistoryTableModel history = new wrkOrderHistoryTableModel(id);
    assertEquals("Scheduled", history.getValueAt(0, 2));
    assertEquals("Completed", history.getValueAt(history.getRowCount() - 1, 2));
  }

  /** The Inventory and Memo lists show each column under its caption: the unit price and the date. */
  @Test
  public void inventoryAndMemoListsShowPriceAndDate() {
    useDB.updateUnique("INSERT INTO WrkOrderInventory (Order_Number, Product_ID, Name, Quantity, Price)"
        + " VALUES ('30', 'CB-1', 'Boards', 2, 55)", null);
    useDB.updateUnique("INSERT INTO WrkOrderNotes (Order_Number, Date_, Memo) VALUES ('30', '2026-03-04', 'Green roof')", null);
    wrkOrderInventoryTableModel inventory = new wrkOrderInventoryTableModel("SELECT * FROM WrkOrderInventory WHERE Order_Number='30'");
    wrkOrderNoteTableModel memo = new wrkOrderNoteTableModel("SELECT * FROM WrkOrderNotes WHERE Order_Number='30'");
    assertEquals("55.0", inventory.getValueAt(0, 4));
    assertEquals("2026-03-04", memo.getValueAt(0, 1));
  }

  /** The first JTable inside a container, or null. */
  public static JTable table(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof JTable) return (JTable) child;
      if (child instanceof Container) {
        JTable found = table((Container) child);
        if (found != null) return found;
      }
    }
    return null;
  }

  static void type(Hashtable fields, String caption, String text) {
    ((JTextComponent) fields.get(caption)).setText(text);
  }

  static Hashtable fields(Object details, String name) throws Exception {
    Field field = listDUtil.class.getDeclaredField(name);
    field.setAccessible(true);
    return (Hashtable) field.get(details);
  }

  static double total(String id) {
    Hashtable row = new Hashtable();
    row.put("Total_Price", "");
    useDB.selectUnique("SELECT Total_Price FROM OrdHeader WHERE Order_Number='" + id + "'", row);
    return Double.parseDouble((String) row.get("Total_Price"));
  }

  /**
   * Labour 6 x 35 and 2 x 25.50, and a product picked from the Inventory List at 2 x 45.50, taxed
   * at the default 10 %: the order totals 361.10; editing the line to 3 and deleting it recount the
   * total.
   */
  @Test
  public void inventoryLinePickedFromTheListCountsInTheTotal() throws Exception {
    useDB.updateUnique("INSERT INTO CatProduct (Product_Number, Product_Name, Price, Cost) VALUES ('ADH-7', 'Adhesive tape', 45.5, 30)", null);
    useDB.updateUnique("INSERT INTO StockItem (Product_ID, Location, Quantity_Total) VALUES ('ADH-7', 'Central', 40)", null);
    workOrderPane pane = new workOrderPane();
    submitWrkOrderDetails order = new submitWrkOrderDetails(null, pane);
    order.desktop = pane.desktop;
    button(order.getContentPane(), "Register").doClick();
    for (String[] line : new String[][] {{"Strip benches", "6", "35"}, {"Fit worktops", "2", "25.50"}}) {
      Hashtable labour = fields(order.orderLaborDetails, "feildLHListDEntry");
      type(labour, "Task", line[0]);
      type(labour, "Quantity", line[1]);
      type(labour, "Unit Price", line[2]);
      order.orderLaborDetails.savePPressed("NewEntryDetail");
    }
    assertEquals(261.0, total(order.recordId), 0.001);

    wrkOrderInventoryDetails inventory = order.orderInventoryDetails;
    inventory.A2PPressed("NewEntryDetail");
    table(inventory.sListForm.getContentPane()).setRowSelectionInterval(0, 0);
    Hashtable line = fields(inventory, "feildLHListDEntry");
    assertEquals("Adhesive tape", configureAttr.getFieldData(line.get("Name")));
    type(line, "Quantity", "2");
    inventory.savePPressed("NewEntryDetail");
    assertEquals(261 + 91 + 9.10, total(order.recordId), 0.001);

    table(inventory.getTheEntryPanel()).setRowSelectionInterval(0, 0);
    type(fields(inventory, "feildLHListDEntryDetails"), "Quantity", "3");
    inventory.savePPressed("EntryDetail");
    assertEquals(261 + 136.50 + 13.65, total(order.recordId), 0.001);
    table(inventory.getTheEntryPanel()).setRowSelectionInterval(0, 0);
    inventory.L3PPressed("EntryDetail");
    assertEquals(261.0, total(order.recordId), 0.001);
  }

  /** Register on a new order opened from the Scheduled pane lists the order in that pane. */
  @Test
  public void orderRegisteredFromTheScheduledPaneIsListedThere() {
    submitWrkOrderPane pane = new submitWrkOrderPane();
    submitWrkOrderDetails order = new submitWrkOrderDetails(null, pane, null, pane.desktop);
    button(order.getContentPane(), "Register").doClick();
    assertEquals(1, table(pane.docList).getRowCount());
  }

  /** An order's planner entry shows its form and one set of files, tasks and notes tabs, however often it is opened. */
  @Test
  public void plannerEntryShowsItsFormAndOneSetOfTabs() {
    useDB.updateUnique("INSERT INTO PlannerEntry (ORDER_NUMBER, Name, Commencement_Date) VALUES ('40', 'Frame', '2026-05-01')", null);
    OrganizerJobsPlannerDetailsPane planner = new OrganizerJobsPlannerDetailsPane(null, "40", new Object(), null);
    planner.theNotePanel.entryId = "1";
    planner.displayDetails("Planner");
    planner.displayDetails("Planner");
    assertEquals(4, planner.organizerJobsPlannerDetails.getTabCount());
  }

  /** An order's project stages tab saves an entry under the order, and its report button then builds the report. */
  @Test
  public void plannerReportIsBuiltAfterAnEntryIsSaved() {
    OrganizerJobsPlannerDetailsPane planner = (OrganizerJobsPlannerDetailsPane) new OrganizerJobPlannerTabs(null, "41", new Object()).getComponentAt(0);
    type(planner.feildLHPlannerEntry, "Name", "Scaffold");
    planner.savePPressed("PlannerEntry");
    assertEquals(1, new OrganizerJobsPlannerDetailsPane(null, "41", new Object(), null).theNotePanel.sorter.getRowCount());
    File report = new File(Utils.reportPath + "diaryReportB.jrprint");
    report.delete();
    planner.L4PPressed("Planner");
    assertTrue(report.exists());
  }

  /** The note picked in a project's note list is the one saved and the one deleted. */
  @Test
  public void projectNoteIsSavedAndDeletedByItsOwnId() {
    useDB.updateUnique("INSERT INTO OrganizerSimpleNote (PLANNERENTRY_ID, Comment_, Type_) VALUES ('9', 'Permits', 'Project')", null);
    useDB.updateUnique("INSERT INTO OrganizerSimpleNote (PLANNERENTRY_ID, Comment_, Type_) VALUES ('9', 'Quotes', 'Project')", null);
    organizerProjectNoteDetails notes = new organizerProjectNoteDetails("2", new Object());
    table(notes.theNotePanel).setRowSelectionInterval(0, 0);
    type(notes.feildLHOrganizerNoteDetails, "Comment ", "Drawings");
    notes.savePPressed("Note");
    assertEquals(1, notes.theNotePanel.sorter.getRowCount());
    assertEquals("Drawings", notes.theNotePanel.sorter.getValueAt(0, 1));
    table(notes.theNotePanel).setRowSelectionInterval(0, 0);
    notes.L3PPressed("Note");
    assertEquals(0, notes.theNotePanel.sorter.getRowCount());
    assertEquals(2, new organizerSimpleNoteTableModel("SELECT * FROM OrganizerSimpleNote WHERE PLANNERENTRY_ID='9'").getRowCount());
  }

  /** The calendar's day list shows the job tasks of that day from its first load. */
  @Test
  public void calendarDayListsTheJobTasksOfTheDay() {
    useDB.updateUnique("INSERT INTO OrganizerNotePlanner (To_Do, Date_, Action_) VALUES ('Pour', '2026-06-02', 'Job')", null);
    ProjectNoteAppDetails day = new ProjectNoteAppDetails("2026-06-02", new Object());
    assertEquals(1, day.theNoteAppPanel.sorter.getRowCount());
  }
}
