/*
 * A non-modal find and replace dialog over a text component. findNext rereads the component's text
 * on each call, searches from position, wraps once to the start, and selects the match. replace
 * swaps the selection when it already matches the key, otherwise it finds a match first.
 * resetDialog points the dialog at a new component and restarts the search at 0.
 */
package venice.utils.mailer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Finds text in the mail editor and replaces it.
 */
public class FindDialog extends JDialog {
	String text;
	JTextComponent cmp;
	/**
	 * Where the next search starts: just past the last match, or after the last replacement.
	 */
	int position = 0;
	JTextField findField = new JTextField(20);
	JTextField replaceField = new JTextField(20);
	JCheckBox matchCase = new JCheckBox("Match case");
	JLabel status = new JLabel(" ");

	public FindDialog(JFrame owner, String text, JTextComponent cmp, int type) {
		super(owner, "Find", false);
		resetDialog(text, cmp, type);
		JPanel fields = new JPanel(new java.awt.GridLayout(3, 2));
		fields.add(new JLabel("Find: "));
		fields.add(findField);
		fields.add(new JLabel("Replace with: "));
		fields.add(replaceField);
		fields.add(matchCase);
		fields.add(status);
		JPanel buttons = new JPanel(new FlowLayout());
		JButton find = new JButton("Find Next");
		find.addActionListener(e -> findNext());
		JButton replace = new JButton("Replace");
		replace.addActionListener(e -> replace());
		JButton close = new JButton("Close");
		close.addActionListener(e -> setVisible(false));
		buttons.add(find);
		buttons.add(replace);
		buttons.add(close);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public void resetDialog(String text, JTextComponent cmp, int type) {
		this.text = text;
		this.cmp = cmp;
		position = 0;
	}

	/** selects the next occurrence after the last one; false when there is none */
	public boolean findNext() {
		String key = findField.getText();
		text = cmp.getText();
		if (key.length() == 0)
			return false;
		String t = matchCase.isSelected() ? text : text.toLowerCase();
		String k = matchCase.isSelected() ? key : key.toLowerCase();
		int pos = t.indexOf(k, position);
		// Wraps around. With key "ab" in "ab x ab" and position 7, the first search misses, and
		// the retry from 0 finds index 0.
		if (pos < 0 && position > 0)
			pos = t.indexOf(k);
		if (pos < 0) {
			status.setText("Not found");
			return false;
		}
		status.setText(" ");
		cmp.requestFocus();
		cmp.select(pos, pos + key.length());
		position = pos + key.length();
		return true;
	}

	void replace() {
		String sel = cmp.getSelectedText();
		String key = findField.getText();
		boolean matches = sel != null && (matchCase.isSelected() ? sel.equals(key)
				: sel.toLowerCase().equals(key.toLowerCase()));
		// A selection that is not already a match is first replaced by the next match; with no
		// match, nothing is replaced.
		if (!matches && !findNext())
			return;
		cmp.replaceSelection(replaceField.getText());
		// Searching on from the caret means a replacement that contains the key is not matched
		// again.
		position = cmp.getCaretPosition();
		findNext();
	}
}
