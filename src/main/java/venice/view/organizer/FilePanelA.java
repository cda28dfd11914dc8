/*
 * Keeps two parallel lists, display names in the list model and full paths in a vector, at
 * matching indexes, so a selected row maps straight to its path. A popup menu opens, saves,
 * imports or removes the selected attachment.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import venice.utils.PropNames;
import venice.utils.mailer.Mailer;

/**
 * The attachment list of the mailer: names shown, file paths kept in the model.
 */
public class FilePanelA extends JPanel {
	DefaultListModel<String> names = new DefaultListModel<String>();
	Vector<String> paths = new Vector<String>();
	JList<String> view = new JList<String>(names);

	public FilePanelA() {
		super(new BorderLayout());
		super.add(new JScrollPane(view), BorderLayout.CENTER);
		JPopupMenu menu = new JPopupMenu();
		item(menu, "Open", () -> {
			try {
				Desktop.getDesktop().open(new File(selected()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		item(menu, PropNames.getS("bt_save"), () -> Mailer.saveAttachmentToFile(selected()));
		item(menu, "Import", () -> Mailer.importAttachment(selected()));
		item(menu, PropNames.getS("bt_delete"), () -> {
			int i = view.getSelectedIndex();
			names.remove(i);
			// Both lists lose the same index, so names and paths stay aligned.
			paths.remove(i);
		});
		view.setComponentPopupMenu(menu);
	}

	void item(JPopupMenu menu, String caption, Runnable r) {
		JMenuItem mi = new JMenuItem(caption);
		mi.addActionListener(e -> {
			// Every popup action needs a selected row, since selected() reads paths at the
			// selection index.
			if (view.getSelectedIndex() >= 0)
				r.run();
		});
		menu.add(mi);
	}

	String selected() {
		return paths.get(view.getSelectedIndex());
	}

	public void add(File f) {
		add(f.getName(), f.getAbsolutePath());
	}

	public void add(String name, String path) {
		names.addElement(name);
		paths.add(path);
	}

	/** clears the list */
	public void removeAll() {
		// Both lists are cleared together to keep them aligned.
		names.clear();
		paths.clear();
	}

	/** the paths of the listed files */
	public Vector getModel() {
		// Returns the live vector of paths, not a copy.
		return paths;
	}
}
