package venice.view.notes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.Utils;

/**
 * A new notebook: saved under the Notebook ID typed in.
 */
class newNoteTPDetails extends noteTPDetails
{
  public newNoteTPDetails(JFrame parent, Object target)
  {
    super(parent, target);
  }

  /** The notebook's buttons and a Save, which the form of a record not yet saved lacks. */
  protected JPanel theButtonPanel()
  {
    JPanel buttonPanel = super.theButtonPanel();
    JButton save = new JButton();
    JPanel saveP = Utils.specifyBtn(this, save, saveS);
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        savePressed();
      }
    });
    buttonPanel.add(saveP);
    return buttonPanel;
  }

  protected void savePPressed(String panelName)
  {
    if (!checkMandatoryFields("Notebook ID", feildLHNote))
      return;
    recordId = ((JTextField)feildLHNote.get("Notebook ID")).getText();
    super.savePPressed(panelName);
  }
}
