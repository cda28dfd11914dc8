package venice.view.notes;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * A new notebook: saved under the Notebook ID typed in.
 */
class newNoteTPDetails extends noteTPDetails
{
  public newNoteTPDetails(JFrame parent, Object target)
  {
    super(parent, target);
  }

  protected void savePPressed(String panelName)
  {
    if (!checkMandatoryFields("Notebook ID", feildLHNote))
      return;
    recordId = ((JTextField)feildLHNote.get("Notebook ID")).getText();
    super.savePPressed(panelName);
  }
}
