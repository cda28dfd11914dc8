package venice.view.notes;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.db.useDB;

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
}
