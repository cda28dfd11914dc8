package venice.view.notes;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.Utils;
import venice.view.AListener;
import venice.view.MainPane;
import venice.view.theList;

/**
 * Main pane for notes: the note list, the note search and a new note form.
 */
public class notePane extends MainPane {

	protected void createTheList() {
		docList = new noteList("Notes", desktop);
	}

	protected void setupSerachForm() {
		sForm = new searchNote("", this);
		desktop.add(sForm, DOCLAYER);
	}

	protected void setupBForm() {
		bForm = new btNoteForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	protected void newForm() {
		// A note not yet saved has no Save on its panel: it gets one beside Close, as a new notebook does.
		noteDetails doc = new noteDetails(null, this) {
			protected JPanel theButtonPanel() {
				JPanel buttonPanel = super.theButtonPanel();
				JButton save = new JButton();
				buttonPanel.add(Utils.specifyBtn(this, save, saveS));
				save.addActionListener(new AListener(this, "Note"));
				return buttonPanel;
			}
		};
		theList.displayFrame(doc, docList);
	}

	protected JToolBar initToolbar() {
		addNewTbBt = true;
		return super.init1Toolbar();
	}
}
