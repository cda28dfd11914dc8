package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import venice.report.PDFReader;
import venice.utils.Utils;
import venice.view.organizer.FileAttachmentTableModel;

/**
 * The documents of a contact, project or stock item: a tree of the PDF files attached to the
 * record under an entry type, and an HTML editor with the text of the selected one (kept in an
 * .html file beside the PDF, or in the record's notes folder). The name field shows the selected
 * document's name; a new name makes a new document.
 */
public class EditorTreeGeneric extends JPanel {
	DefaultMutableTreeNode root = new DefaultMutableTreeNode("Documents");
	DefaultTreeModel treeModel = new DefaultTreeModel(root);
	JTree tree = new JTree(treeModel);
	EditorPane editorP = new EditorPane(true, true, 1);
	JTextField nodeNameF = new JTextField(20);
	Vector<String> urls = new Vector<String>();
	String nodeDir = "";

	public EditorTreeGeneric() {
		super(new BorderLayout());
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				showSelected();
			}
		});
		JScrollPane treeScroll = new JScrollPane(tree);
		treeScroll.setPreferredSize(new Dimension(200, 300));
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, editorP), BorderLayout.CENTER);
	}

	/** Loads the documents attached to recordId under entryType. */
	public void uploadTheTree(String entryType, String recordId) {
		nodeDir = Utils.notesDir + entryType + recordId + "/";
		root.removeAllChildren();
		urls.clear();
		Vector files = FileAttachmentTableModel.getFileSet(entryType, recordId);
		if (files != null)
			for (Object f : files) addNode((String) f);
		treeModel.reload();
	}

	void addNode(String url) {
		urls.add(url);
		treeModel.insertNodeInto(new DefaultMutableTreeNode(new File(url).getName().replaceAll("\\.pdf$", "")), root,
				root.getChildCount());
	}

	int selectedIndex() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		return node == null || node == root ? -1 : root.getIndex(node);
	}

	void showSelected() {
		int i = selectedIndex();
		if (i < 0) return;
		String name = getName();
		nodeNameF.setText(name);
		File html = new File(urls.elementAt(i).replaceAll("\\.pdf$", ".html"));
		if (!html.exists()) html = new File(nodeDir + name + ".html");
		try {
			editorP.setText(html.exists() ? Utils.pipeFileToString(html) : "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** The selected document's PDF, or null. */
	public String getSelectedNodeUrl() {
		int i = selectedIndex();
		return i < 0 ? null : urls.elementAt(i);
	}

	/** The selected document's name, or null. */
	public String getName() {
		int i = selectedIndex();
		return i < 0 ? null : root.getChildAt(i).toString();
	}

	public JTextField getNodeNameiFiled() {
		return nodeNameF;
	}

	public String getText() {
		return editorP.getText();
	}

	/** Shows the selected document's PDF. */
	public void showNode() {
		String url = getSelectedNodeUrl();
		if (url != null && new File(url).exists()) PDFReader.showFile(url);
	}

	/**
	 * A new document from the editor's text: its name made unique in nodeDir and in the report
	 * folder where its PDF goes, its text written to nodeDir/name.html, added to the tree. Returns
	 * the name.
	 */
	public String createNewNodeName(String nodeDir, String name) {
		this.nodeDir = nodeDir;
		String base = name.trim().replaceAll("[^\\w\\- ]", "_");
		if (base.length() == 0) base = "document";
		String nodeId = base;
		for (int n = 1; new File(nodeDir + nodeId + ".html").exists() || new File(Utils.reportPath + nodeId + ".pdf").exists(); n++)
			nodeId = base + "_" + n;
		new File(nodeDir).mkdirs();
		Utils.writeToTheFileF(nodeDir + nodeId + ".html", getText());
		addNode(Utils.reportPath + "/" + nodeId + ".pdf");
		return nodeId;
	}

	public void setSelectedLast() {
		if (root.getChildCount() == 0) return;
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getLastChild()).getPath()));
	}
}
