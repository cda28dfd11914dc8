package venice.view.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.wrkOrder.ServicesWrkOrderFlowTest;

/** Notebooks made from their form, found by the notes search, and printed with what they hold. */
public class ServicesNotebookTest {

  @BeforeClass
  public static void db() {
    TestDB.fresh();
  }

  /** A new notebook's Save stores it under the id typed in. */
  @Test
  public void newNotebookSaves() {
    newNoteTPDetails form = new newNoteTPDetails(null, new Object());
    ((JTextField) form.feildLHNote.get("Notebook ID")).setText("NB7");
    ((JTextField) form.feildLHNote.get("Name")).setText("Orchard");
    ServicesWrkOrderFlowTest.button(form.getContentPane(), PropNames.getS("bt_save")).doClick();
    assertEquals(1, new noteTPTableModel("SELECT * FROM Notebook WHERE Notebook_ID='NB7'").getRowCount());
  }

  /** The notes search, as it builds its clause, finds notebooks and categories by title; an empty one finds all. */
  @Test
  public void notesSearchFindsNotebooksAndCategories() {
    useDB.updateUnique("INSERT INTO Notebook VALUES ('S1', 'Roses', 'Rose garden')", null);
    useDB.updateUnique("INSERT INTO Notebook VALUES ('S2', 'Kitchen', 'Recipes')", null);
    useDB.updateUnique("INSERT INTO NoteCategory VALUES ('Garden', 'Outdoor')", null);
    useDB.updateUnique("INSERT INTO NoteCategory VALUES ('Cooking', 'Kitchen')", null);
    assertEquals(1, new noteTPTableModel(" WHERE UPPER(p.Title) LIKE 'RO%'").getRowCount());
    assertEquals(new noteTPTableModel().getRowCount(), new noteTPTableModel(" WHERE ").getRowCount());
    noteGroupList categories = new noteGroupList("", new JDesktopPane());
    categories.refreshTheList(" WHERE UPPER(p.Title) LIKE 'GA%'");
    assertEquals(1, categories.sorter.getRowCount());
    categories.refreshTheList(" WHERE ");
    assertEquals(2, categories.sorter.getRowCount());
  }

  static void texts(java.util.List<JRPrintElement> elements, Vector<String> out) {
    for (JRPrintElement element : elements) {
      if (element instanceof JRPrintText) out.add(((JRPrintText) element).getFullText());
      if (element instanceof JRPrintFrame) texts(((JRPrintFrame) element).getElements(), out);
    }
  }

  /** The notebook's print holds its name, its categories and the notes of its Notes tab. */
  @Test
  public void notebookPrintShowsCategoriesAndNotes() throws Exception {
    useDB.updateUnique("INSERT INTO NotebookCategoryX VALUES ('Garden', 'P1')", null);
    String notesDir = Utils.notesDir;
    Utils.notesDir = new File(System.getProperty("java.io.tmpdir"), "venice-notes-" + System.nanoTime()).getPath() + "/";
    new File(Utils.notesDir + "P1").mkdirs();
    Utils.writeToTheFile(new File(Utils.notesDir + "P1/Pruning.html"), "<html><body>Cut back in March</body></html>");
    Utils.writeToTheFile(new File(Utils.notesDir + "P1/Pruning.html.tmp"), "unsaved");
    JasperReport report = JasperCompileManager.compileReport("reports/noteTPDetailsReportA.xml");
    Map<String, Object> parameters = new HashMap<String, Object>();
    parameters.put("ParValue0", "Roses");
    parameters.put("ParValue3", "P1");
    JasperPrint print = JasperFillManager.fillReport(report, parameters, useDB.getConnection());
    Utils.notesDir = notesDir;
    Vector<String> texts = new Vector<String>();
    texts(print.getPages().get(0).getElements(), texts);
    assertTrue(texts.contains("Roses"));
    assertTrue(texts.contains("Garden"));
    assertTrue(texts.contains("Pruning"));
    assertEquals(1, texts.stream().filter(t -> t.contains("Cut back in March")).count());
    assertTrue(!texts.contains("unsaved"));
  }

  /** The first component of the type within c whose button text is text (any, for null). */
  static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) return type.cast(child);
      T found = child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null) return found;
    }
    return null;
  }

  /** Closes the form as its Close button does, answering its question with the button named; false when it asks none. */
  static boolean close(TheDetails form, String answer) throws Exception {
    Thread closing = new Thread(form::dispose);
    closing.start();
    boolean asked = false;
    for (int i = 0; i < 25 && closing.isAlive(); i++) {
      Thread.sleep(200);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) {
          find((JDialog) w, AbstractButton.class, UIManager.getString(answer)).doClick();
          asked = true;
        }
    }
    closing.join();
    return asked;
  }

  /** The notebook opened from its list. */
  static noteTPDetails open(String notebook) {
    noteTPList list = new noteTPList("Notebooks", new JDesktopPane());
    int row = 0;
    while (!notebook.equals(list.sorter.getValueAt(row, 0))) row++;
    return (noteTPDetails) list.getTheDetails(row);
  }

  /** A note made with New in the form's Notes tab and typed into. */
  static noteTPDetails newNote(noteTPDetails form, String note, String text) {
    find(form.editorTree, JTextField.class, null).setText(note);
    find(form.editorTree, AbstractButton.class, "New").doClick();
    form.editorTree.getEditorP().getEditorPaneC().replaceSelection(text);
    return form;
  }

  /** A note made and typed in a notebook's Notes tab is saved when the notebook closes, and listed with its text when it reopens. */
  @Test
  public void notebookKeepsTheNotesOfItsNotesTab() throws Exception {
    useDB.updateUnique("INSERT INTO Notebook VALUES ('NB9', 'Trips', 'Next year')", null);
    String notesDir = Utils.notesDir;
    Utils.notesDir = new File(System.getProperty("java.io.tmpdir"), "venice-notes-" + System.nanoTime()).getPath() + "/";
    assertTrue(close(newNote(open("NB9"), "Flights", "Book the Lisbon flight"), "OptionPane.yesButtonText"));
    noteTPDetails reopened = open("NB9");
    JTree tree = find(reopened.editorTree, JTree.class, null);
    tree.setSelectionRow(1);
    assertEquals("Flights", String.valueOf(tree.getLastSelectedPathComponent()));
    assertTrue(reopened.editorTree.getText().contains("Book the Lisbon flight"));
    // a note only looked at asks nothing; edits answered No are dropped
    assertTrue(!close(reopened, "OptionPane.yesButtonText"));
    assertTrue(close(newNote(open("NB9"), "Trains", "Night train"), "OptionPane.noButtonText"));
    String trains = Utils.pipeFileToString(new File(Utils.notesDir + "NB9/Trains.html"));
    Utils.notesDir = notesDir;
    assertTrue(!trains.contains("Night train"));
  }
}
