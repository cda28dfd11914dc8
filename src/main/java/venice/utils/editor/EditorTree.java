package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import venice.utils.Utils;

/**
 * The notes of a note or notebook: a tree of the notes (for a notebook, under its categories) on
 * the left, the selected note in an editor on the right. Each note is a file in the record's
 * notes folder, HTML or, as name.txt, plain text. Edits go to the file's ".tmp" copy when another
 * note is chosen or the form closes; saveAll writes them into the notes.
 */
public class EditorTree extends JPanel {
	String recordId;
	public JPanel treePanel = new JPanel(new BorderLayout());
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("Notes");
	DefaultTreeModel treeModel = new DefaultTreeModel(root);
	JTree tree = new JTree(treeModel);
	EditorPane htmlPane = new EditorPane(true, true, 1);
	EditorPane textPane = new EditorPane(false, false, 0);
	EditorPane editorP = htmlPane;
	JPanel editorPanel = new JPanel(new BorderLayout());
	JTextField nameField = new JTextField(12);

	public EditorTree(String recordId) {
		this(recordId, null, null);
	}

	public EditorTree(String recordId, Hashtable treeDef, Vector types) {
		super(new BorderLayout());
		this.recordId = recordId;
		String dir = EditorTreeData.noteDir(recordId);
		new File(dir).mkdirs();
		java.util.HashSet<String> listed = new java.util.HashSet<String>();
		if (treeDef != null) {
			for (java.util.Map.Entry<String, Vector<String>> cat : EditorTreeData.categories(treeDef).entrySet()) {
				DefaultMutableTreeNode catNode = new DefaultMutableTreeNode(cat.getKey());
				for (String note : cat.getValue()) catNode.add(new DefaultMutableTreeNode(note));
				listed.addAll(cat.getValue());
				root.add(catNode);
			}
		}
		// the notes made with New are files alone: they stand under the root
		String[] files = new File(dir).list();
		if (files != null) {
			java.util.Arrays.sort(files);
			for (String f : files) {
				String note = f.replaceAll("\\.(html|txt)$", "");
				if (!note.equals(f) && listed.add(note)) root.add(new DefaultMutableTreeNode(note));
			}
		}
		treeModel.reload();
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (node != null && node.isLeaf() && node != root) showNote(node.toString());
			}
		});
		JPanel newPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		newPanel.setBackground(new Color(100, 100, 100));
		JButton newB = new JButton("New");
		newB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newNote(nameField.getText());
			}
		});
		newPanel.add(nameField);
		newPanel.add(newB);
		treePanel.add(new JScrollPane(tree), BorderLayout.CENTER);
		treePanel.add(newPanel, BorderLayout.SOUTH);
		treePanel.setPreferredSize(new Dimension(220, 300));
		editorPanel.add(editorP, BorderLayout.CENTER);
		add(treePanel, BorderLayout.WEST);
		add(editorPanel, BorderLayout.CENTER);
	}

	/** Keeps the shown note's edits in its ".tmp" copy and shows the note named. */
	void showNote(String note) {
		editorP.saveTmp();
		File file = EditorTreeData.noteFile(recordId, note);
		editorPanel.remove(editorP);
		editorP = file.getName().endsWith(".txt") ? textPane : htmlPane;
		editorP.setFile(file.getPath());
		editorPanel.add(editorP, BorderLayout.CENTER);
		editorPanel.revalidate();
		editorPanel.repaint();
	}

	/** A new empty HTML note under the selected category (or the root), shown at once. */
	void newNote(String name) {
		name = name.trim().replaceAll("\\W", "_");
		if (name.length() == 0) return;
		try {
			File file = new File(EditorTreeData.noteDir(recordId) + name + ".html");
			if (!file.exists()) Utils.writeToTheFile(file, "<html><body></body></html>");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		DefaultMutableTreeNode parent = root;
		DefaultMutableTreeNode sel = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (sel != null) parent = sel.isLeaf() && sel != root ? (DefaultMutableTreeNode) sel.getParent() : sel;
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		treeModel.insertNodeInto(node, parent, parent.getChildCount());
		tree.setSelectionPath(new TreePath(node.getPath()));
	}

	public void showTree() {
		treePanel.setVisible(true);
		revalidate();
	}

	public EditorPane getEditorP() {
		return editorP;
	}

	public String getText() {
		return editorP.getText();
	}

	public int getNoteType() {
		return editorP.getNoteType();
	}

	/** Writes the edits of every note (their ".tmp" copies) into the notes. */
	public void saveAll(int mode) {
		editorP.saveTmp();
		File[] files = new File(EditorTreeData.noteDir(recordId)).listFiles();
		if (files == null) return;
		for (File tmp : files)
			if (tmp.getName().endsWith(".tmp")) {
				try {
					Utils.copyFile(tmp, new File(tmp.getPath().replaceAll("\\.tmp$", "")));
					tmp.delete();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
	}
}
