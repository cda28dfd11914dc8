/*
 * Sets up the note categories pane: the category list, the note search form on the document layer,
 * the button form on the tool layer, and a newNoteGroupDetails form for a new category.
 */
package venice.view.notes;

import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.theList;

/**
 * Main pane for note categories: the category list, the note search and a new category form.
 */
public class noteGroupPane extends MainPane {

	protected void createTheList() {
		docList = new noteGroupList("Note Categories", desktop);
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
		newNoteGroupDetails doc = new newNoteGroupDetails(null, this);
		theList.displayFrame(doc, docList);
	}

	protected JToolBar initToolbar() {
		// The flag is set before init1Toolbar is called, so it is in place when that method builds
		// the toolbar.
		addNewTbBt = true;
		return super.init1Toolbar();
	}

	protected void printList() {
		printListRCap("noteGroupListReport", "Note Categories", docList);
	}
}
