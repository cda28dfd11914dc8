package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledEditorKit;

import com.hexidec.ekit.EkitCore;

import venice.utils.Utils;

/**
 * A note or letter editor: an HTML text pane (EditorTextPane) under a formatting bar, or for a
 * plain-text note (panelType 1) a text area (EditorTextPaneA). multibar 1 adds the sizes and
 * alignment row to the bar.
 */
public class EditorPane extends JPanel {
	public EditorTextPane editor = new EditorTextPane();
	EkitCore ekitCore = new EkitCore(editor);
	EditorTextPaneA editorA;
	int panelType = 0;
	String fileName;
	/** The text as shown from the file, to tell whether it was edited. */
	String shownText;

	public EditorPane(boolean html, boolean toolbar, int multibar) {
		super(new BorderLayout());
		if (!html) {
			panelType = 1;
			editorA = new EditorTextPaneA();
		}
		if (toolbar && html) {
			JToolBar bar = new JToolBar();
			bar.setFloatable(false);
			bar.setBackground(new Color(100, 100, 100));
			addAction(bar, new StyledEditorKit.BoldAction(), "B");
			addAction(bar, new StyledEditorKit.ItalicAction(), "I");
			addAction(bar, new StyledEditorKit.UnderlineAction(), "U");
			if (multibar > 0) {
				for (int size : new int[] { 10, 12, 14, 18, 24 })
					addAction(bar, new StyledEditorKit.FontSizeAction(String.valueOf(size), size), String.valueOf(size));
				addAction(bar, new StyledEditorKit.AlignmentAction("left", 0), "Left");
				addAction(bar, new StyledEditorKit.AlignmentAction("center", 1), "Center");
				addAction(bar, new StyledEditorKit.AlignmentAction("right", 2), "Right");
			}
			add(bar, BorderLayout.NORTH);
		}
		add(new JScrollPane(getEditorPaneC()), BorderLayout.CENTER);
	}

	void addAction(JToolBar bar, Action action, String caption) {
		JButton button = new JButton(action);
		button.setText(caption);
		button.setFocusable(false);
		bar.add(button);
	}

	/** The pane is its own scroller; getScroller().getEkitCore() reaches the HTML editor core. */
	public EditorPane getScroller() {
		return this;
	}

	public EkitCore getEkitCore() {
		return ekitCore;
	}

	/** The text component in use. */
	public JTextComponent getEditorPaneC() {
		return panelType == 1 ? editorA : editor;
	}

	public String getText() {
		return getEditorPaneC().getText();
	}

	public void setText(String text) {
		getEditorPaneC().setText(text);
		getEditorPaneC().setCaretPosition(0);
	}

	/** 1 for a plain-text note, 0 for HTML. */
	public int getNoteType() {
		return panelType;
	}

	/**
	 * Shows a note file; its edits are kept in a ".tmp" copy beside it (see EditorTextPane.save)
	 * until they are saved. An unsaved copy is shown in place of the file.
	 */
	public void setFile(String fileName) {
		this.fileName = fileName;
		try {
			File tmp = new File(fileName + ".tmp");
			File file = tmp.exists() ? tmp : new File(fileName);
			setText(file.exists() ? Utils.pipeFileToString(file) : "");
			shownText = getText();
			if (panelType == 1) editorA.pageURLs = fileName;
			else editor.pageURLs = fileName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Keeps the edits, if any, in the ".tmp" copy of the file shown. */
	public void saveTmp() {
		if (fileName == null || getText().equals(shownText)) return;
		shownText = getText();
		if (panelType == 1) editorA.save();
		else editor.save();
	}
}
