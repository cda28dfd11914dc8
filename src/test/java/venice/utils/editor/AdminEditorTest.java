/*
 * Tests the note editor. An EditorTree over a notes directory keeps edits in a .tmp copy until
 * saveAll writes them back, EditorTreeData exports the tree definition and the note text as XML,
 * and the template pane puts text between its START and END TEMPLATE marks. The first test points
 * Utils.notesDir at a new temporary path, so each note lives at notesDir, then the tree id, then
 * the note name with .txt.
 */
package venice.utils.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import venice.utils.Utils;

public class AdminEditorTest
{
  @Test
  public void noteEditsStayInTheTmpCopyUntilSaveAll() throws Exception
  {
    File notes = File.createTempFile("notes", "");
    // The temp file is deleted so that its path can be used as a directory instead.
    notes.delete();
    Utils.notesDir = notes.getPath() + "/";
    String id = "N1";
    File dir = new File(Utils.notesDir + id);
    dir.mkdirs();
    Utils.writeToTheFile(new File(dir, "plan.txt"), "first");
    Hashtable treeDef = new Hashtable();
    // The key Work#0 files the note plan under the category Work, which the export later shows as
    // a Category element.
    treeDef.put("Work#0", "plan");
    EditorTree tree = new EditorTree(id, treeDef, new Vector());
    tree.showNote("plan");
    assertEquals(1, tree.getNoteType());
    assertEquals("first", tree.getText());
    tree.getEditorP().setText("second");
    // Showing the note again reads back the edited text, while plan.txt on disk still holds the
    // old text.
    tree.showNote("plan");
    assertEquals("second", tree.getText());
    assertEquals("first", Utils.pipeFileToString(new File(dir, "plan.txt")));
    // saveAll copies the edit into plan.txt and removes the .tmp copy.
    tree.saveAll(1);
    assertEquals("second", Utils.pipeFileToString(new File(dir, "plan.txt")));
    assertFalse(new File(dir, "plan.txt.tmp").exists());

    EditorTreeData data = new EditorTreeData(id);
    data.processTreeDef(treeDef, new Vector(), "/def.xml");
    File export = new File(dir, "export.xml");
    data.appendToTheFile(export);
    String xml = Utils.pipeFileToString(export);
    assertTrue(xml, xml.contains("<Category name=\"Work\">") && xml.contains("<![CDATA[second]]>"));
  }

  @Test
  public void templateTakesTheTextBetweenItsMarks()
  {
    EditorTemplatePane pane = new EditorTemplatePane("");
    pane.template = "<html><body><b>Head</b><!--START TEMPLATE-->old<!--END TEMPLATE--></body></html>";
    // The < is escaped as &lt;, the old text between the marks is replaced, and Head, which lies
    // outside the marks, is kept.
    pane.setText("a < b");
    String text = pane.editor.getText();
    assertTrue(text, text.contains("Head") && text.contains("a &lt; b") && !text.contains("old"));
    assertEquals("#FAF5D2", EditorUtils.processColorBox("GREEN/YELLOW")[1]);
  }
}
