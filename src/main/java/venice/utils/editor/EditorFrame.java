package venice.utils.editor;

import javax.swing.JFrame;

/**
 * A window showing a text as it is, such as the source of a mail message.
 */
public class EditorFrame extends JFrame {
	public EditorPane contents = new EditorPane(false, false, 0);

	public EditorFrame(String title) {
		super(title);
		getContentPane().add(contents);
		setSize(700, 600);
	}
}
