package venice.view.notes;

import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;
import venice.utils.PropNames;
import venice.view.wrkOrder.ServicesWrkOrderFlowTest;

/** Notebooks on the embedded database: the categories a notebook holds and their notes. */
public class ServicesNotesTest {

  @BeforeClass
  public static void db() {
    TestDB.fresh();
  }

  /** A notebook's tree has one leaf for each note of each of its categories, and no others. */
  @Test
  public void notebookTreeHoldsTheNotesOfItsCategories() {
    useDB.updateUnique("INSERT INTO NotebookCategoryX VALUES ('Garden', 'NB1')", null);
    useDB.updateUnique("INSERT INTO NotebookCategoryX VALUES ('Kitchen', 'NB2')", null);
    useDB.updateUnique("INSERT INTO NoteCategoryX VALUES ('Roses 1', 'Garden')", null);
    useDB.updateUnique("INSERT INTO NoteCategoryX VALUES ('Lawn', 'Garden')", null);
    useDB.updateUnique("INSERT INTO NoteCategoryX VALUES ('Bread', 'Kitchen')", null);
    useDB.updateUnique("INSERT INTO TabNotebookX VALUES ('Recipe', 'NB2')", null);

    Hashtable tree = noteTPDetails.createTreeDef("NB1");
    assertEquals(2, tree.size());
    assertEquals(true, tree.containsValue("Roses_1"));
    assertEquals(true, tree.containsValue("Lawn"));
    assertEquals(0, noteTPDetails.getNoteTypes("NB1").size());
    assertEquals(1, noteTPDetails.getNoteTypes("NB2").size());
  }

  /** The Notes frame's New opens a note whose Save writes it and lists it, also after a Save pressed with
   *  the Note Number still empty; the notes search finds it. */
  @Test
  public void notesMadeInTheNotesFrameAreListedAndFound() {
    notePane pane = new noteFrame().notesPane;
    for (String[] note : new String[][] { { "N1", "Bramley harvest" }, { "N2", "Blackcurrant jam" } }) {
      pane.bt0.doClick();
      for (JInternalFrame f : pane.desktop.getAllFrames())
        if (f instanceof noteDetails) {
          ServicesWrkOrderFlowTest.button(f.getContentPane(), PropNames.getS("bt_save")).doClick();
          ((JTextField) ((noteDetails) f).feildLHNote.get("Note Number")).setText(note[0]);
          ((JTextField) ((noteDetails) f).feildLHNote.get("Title")).setText(note[1]);
          ServicesWrkOrderFlowTest.button(f.getContentPane(), PropNames.getS("bt_save")).doClick();
          f.dispose();
        }
    }
    assertEquals(2, pane.docList.sorter.getRowCount());

    searchNote search = ServicesNotebookTest.find(pane, searchNote.class, null);
    ServicesNotebookTest.find(search, JTextField.class, null).setText("n2");
    ServicesWrkOrderFlowTest.button(search, PropNames.getS("bt_search")).doClick();
    assertEquals(1, pane.docList.sorter.getRowCount());
    assertEquals("Blackcurrant jam", pane.docList.sorter.getValueAt(0, 1));
  }

  /** A note picked from the list that a category's Notes tab opens is linked to the category by its Save. */
  @Test
  public void aNotePickedInACategorysNotesTabIsLinkedToIt() {
    useDB.updateUnique("INSERT INTO TheNote VALUES ('N9', 'Apple pests', 'Codling moth', '', '')", null);
    useDB.updateUnique("INSERT INTO NoteCategory VALUES ('Orchard', 'Fruit trees')", null);
    noteGroupList categories = new noteGroupList("Note Categories", new JDesktopPane());
    noteProdGroupDetailsP notes = ((noteGroupDetails) categories.getTheDetails(0)).productList;
    notes.L2PPressed("Entry");
    notes.A2PPressed("NoteEntry");
    ServicesNotebookTest.find(notes.sListForm, JTable.class, null).setRowSelectionInterval(0, 0);
    notes.savePPressed("NoteEntry");
    assertEquals(1, ((noteGroupDetails) categories.getTheDetails(0)).productList.theEntryPanel.sorter.getRowCount());
  }

  /** Removing a category or a note type from a notebook, or a note from a category's Notes tab, drops only that
   *  link: the category and the note type stay in the other notebook, the note in the other category. */
  @Test
  public void removingALinkKeepsTheOtherNotebooksAndCategoriesLinks() {
    useDB.updateUnique("INSERT INTO NoteCategory VALUES ('Herbs', 'Kitchen herbs')", null);
    useDB.updateUnique("INSERT INTO TheNote VALUES ('Basil', 'Sweet basil', '', '', '')", null);
    useDB.updateUnique("INSERT INTO NotebookCategoryX VALUES ('Herbs', 'NB5')", null);
    useDB.updateUnique("INSERT INTO NotebookCategoryX VALUES ('Herbs', 'NB6')", null);
    useDB.updateUnique("INSERT INTO NoteCategoryX VALUES ('Basil', 'Herbs')", null);
    useDB.updateUnique("INSERT INTO NoteCategoryX VALUES ('Basil', 'Pesto')", null);
    noteGroupCatDetailsP categories = new noteGroupCatDetailsP("NB5", new Object());
    categories.theEntryPanel.entryId = "Herbs";
    categories.L3PPressed("Entry");
    noteProdGroupDetailsP notes = new noteProdGroupDetailsP("Herbs", new Object());
    notes.theEntryPanel.entryId = "Basil";
    notes.L3PPressed("Entry");
    assertEquals(0, categories.theEntryPanel.sorter.getRowCount());
    assertEquals(1, new noteGroupCatDetailsP("NB6", new Object()).theEntryPanel.sorter.getRowCount());
    assertEquals(0, notes.theEntryPanel.sorter.getRowCount());
    assertEquals(1, new noteProdGroupDetailsP("Pesto", new Object()).theEntryPanel.sorter.getRowCount());
    useDB.updateUnique("INSERT INTO TabNotebookX VALUES ('Diary', 'NB5')", null);
    useDB.updateUnique("INSERT INTO TabNotebookX VALUES ('Diary', 'NB6')", null);
    noteTabCatDetailsP types = new noteTabCatDetailsP("NB5", new Object());
    types.theEntryPanel.entryId = "Diary";
    types.L3PPressed("Entry");
    assertEquals(0, types.theEntryPanel.sorter.getRowCount());
    assertEquals(1, new noteTabCatDetailsP("NB6", new Object()).theEntryPanel.sorter.getRowCount());
  }

  /** A note saved without a title is still listed; the notes search finds a title starting with
   *  "Selected", and an empty search lists the notes starting with A. */
  @Test
  public void notesWithoutTitleOrStartingWithSelectAreListedAndFound() {
    useDB.updateUnique("INSERT INTO TheNote VALUES ('S1', 'Selected seeds', '', '', '')", null);
    useDB.updateUnique("INSERT INTO TheNote VALUES ('S2', 'Asparagus beds', '', '', '')", null);
    notePane pane = new noteFrame().notesPane;
    pane.bt0.doClick();
    for (JInternalFrame f : pane.desktop.getAllFrames())
      if (f instanceof noteDetails) {
        ((JTextField) ((noteDetails) f).feildLHNote.get("Note Number")).setText("S3");
        ServicesWrkOrderFlowTest.button(f.getContentPane(), PropNames.getS("bt_save")).doClick();
        f.dispose();
      }
    assertEquals(true, java.util.stream.IntStream.range(0, pane.docList.sorter.getRowCount())
        .anyMatch(i -> "S3".equals(pane.docList.sorter.getValueAt(i, 0))));

    searchNote search = ServicesNotebookTest.find(pane, searchNote.class, null);
    JTextField title = (JTextField) ServicesNotebookTest.find(search, JTextField.class, null).getParent().getComponent(3);
    title.setText("selected");
    ServicesWrkOrderFlowTest.button(search, PropNames.getS("bt_search")).doClick();
    assertEquals(1, pane.docList.sorter.getRowCount());
    assertEquals("Selected seeds", pane.docList.sorter.getValueAt(0, 1));
    title.setText("");
    ServicesWrkOrderFlowTest.button(search, PropNames.getS("bt_search")).doClick();
    assertEquals(new noteTableModel("").getRowCount(), pane.docList.sorter.getRowCount());
    assertEquals(true, pane.docList.sorter.getRowCount() > 0);
  }

  /** A category's description with an apostrophe is saved from its form. */
  @Test
  public void categoryDescriptionWithAnApostropheIsSaved() {
    useDB.updateUnique("INSERT INTO NoteCategory VALUES ('Family', 'Home')", null);
    noteGroupList categories = new noteGroupList("Note Categories", new JDesktopPane());
    int row = 0;
    while (!"Family".equals(categories.sorter.getValueAt(row, 0))) row++;
    noteGroupDetails form = (noteGroupDetails) categories.getTheDetails(row);
    ((JTextField) form.feildLHProduct.get("Description")).setText("Mum's recipes");
    form.savePressed();
    int saved = new noteGroupTableModel("SELECT * FROM NoteCategory WHERE Description='Mum''s recipes'", true).getRowCount();
    useDB.updateUnique("DELETE FROM NoteCategory WHERE Name='Family'", null);
    assertEquals(1, saved);
  }

  /** A product group's details pane shows its list, not the group's fields, under the Products tab. */
  @Test
  public void groupDetailsPaneShowsAListUnderTheProductsTab() {
    noteGroupDetailsPane pane = new noteGroupDetailsPane(null, null) { protected void Init() { sz = new Dimension(600, 400); } };
    JTabbedPane tabs = (JTabbedPane) pane.getComponent(0);
    assertEquals(true, ServicesNotebookTest.find((Container) tabs.getComponentAt(tabs.indexOfTab("Products")), JTable.class, null) != null);
  }
}
