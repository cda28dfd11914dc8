package venice.utils.editor;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The mailer's template text pane in a scroll pane, switched between HTML (1) and plain text (0).
 */
public class EditorPaneA extends JScrollPane {
	JTextPane pane;

	public EditorPaneA(JTextPane pane) {
		super(pane);
		this.pane = pane;
	}

	/** 1 edits HTML, 0 plain text; the text is kept across the switch. */
	public void setEditorKit(int type) {
		String text = pane.getText();
		pane.setEditorKit(type == 1 ? new HTMLEditorKit() : new StyledEditorKit());
		pane.setText(text);
	}

	public void clearEditorPaneA() {
		pane.setText("");
	}
}
