/*
 * Finds words in the editor's text and lets the user jump to and replace each one. check scans
 * letter runs with a regex, adding a label to the list model and its start and end offsets to
 * positions, so list index i and positions.get(i) describe the same finding. Selecting an entry
 * selects that range in the editor, and Replace swaps the selection and runs check again.
 */
package venice.utils.mailer.spell;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Checks the words of the editor: a word repeated twice in a row, and, when the word list
 * resources/words.txt is there, a word the list does not hold. Selecting a finding selects it in
 * the editor, where it can be replaced.
 */
public class ValidationDialog extends JDialog {
	public static final String WORD_LIST = "resources/words.txt";
	JTextComponent cmp;
	DefaultListModel<String> model = new DefaultListModel<String>();
	java.util.List<int[]> positions = new java.util.ArrayList<int[]>();
	JList<String> list = new JList<String>(model);
	JTextField replaceField = new JTextField(20);

	public ValidationDialog(JFrame owner, String text, JTextComponent cmp, int type) {
		super(owner, "Spelling", false);
		this.cmp = cmp;
		check(cmp.getText());
		list.addListSelectionListener(e -> {
			int i = list.getSelectedIndex();
			if (i >= 0)
				cmp.select(positions.get(i)[0], positions.get(i)[1]);
		});
		JButton replace = new JButton("Replace");
		replace.addActionListener(e -> {
			if (cmp.getSelectedText() != null)
				cmp.replaceSelection(replaceField.getText());
			// Checked again after every press because a replacement shifts the offsets of later
			// findings.
			check(cmp.getText());
		});
		JPanel south = new JPanel();
		south.add(replaceField);
		south.add(replace);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(350, 300);
		setVisible(true);
	}

	void check(String text) {
		model.clear();
		positions.clear();
		Set<String> words = new HashSet<String>();
		try {
			// The word list is reread on every check; if it is missing, only repeated words are
			// reported.
			File f = new File(WORD_LIST);
			if (f.exists())
				for (String w : Files.readAllLines(f.toPath()))
					words.add(w.trim().toLowerCase());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Only letters form words, so "don't" splits into "don" and "t".
		Matcher m = Pattern.compile("\\p{L}+").matcher(text);
		String last = null;
		while (m.find()) {
			String w = m.group().toLowerCase();
			// Compared lowercased, so "The the" is flagged at the second word; last moves on even
			// after a finding, so "a a a" yields two.
			if (w.equals(last)) {
				model.addElement("repeated: " + m.group());
				positions.add(new int[] { m.start(), m.end() });
			} else if (!words.isEmpty() && !words.contains(w)) {
				model.addElement(m.group());
				positions.add(new int[] { m.start(), m.end() });
			}
			last = w;
		}
	}
}
