/*
 * Mirrors the element structure of a text component's document in a tree. Each node shows the
 * element's name with its start and end offsets. setEditor builds a whole new model each time, so
 * the tree is a snapshot and does not follow later edits.
 */
package venice.utils.mailer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shows the element structure of the editor's document as a tree.
 */
public class ElementTreePanel extends JPanel {
	JTree tree = new JTree(new DefaultMutableTreeNode());

	public ElementTreePanel(JTextComponent editor) {
		super(new BorderLayout());
		add(new JScrollPane(tree), BorderLayout.CENTER);
		setEditor(editor);
	}

	public void setEditor(JTextComponent editor) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		// A null editor gives an empty, unnamed root.
		if (editor != null)
			root = node(editor.getDocument().getDefaultRootElement());
		tree.setModel(new javax.swing.tree.DefaultTreeModel(root));
	}

	static DefaultMutableTreeNode node(Element e) {
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(e.getName() + " [" + e.getStartOffset() + ", "
				+ e.getEndOffset() + "]");
		// One recursive call per child element, so the tree nests as deep as the elements do.
		for (int i = 0; i < e.getElementCount(); i++)
			n.add(node(e.getElement(i)));
		return n;
	}
}
