/*
 * Shows the files attached to one entry, named by entryType and entryId. Files come in through a
 * chooser or by dropping them on the list or the panel. Each add or delete goes to
 * FileAttachmentTableModel first, then initRecords rebuilds the list from it. Opening uses the
 * chosen Desktop action, and sending hands the file to the mailer.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.organizer.organizerDesktopI;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;

/**
 * The files of a record (FileAttachment rows of one entry type and id): add, drop, delete,
 * open and mail them. Images show as thumbnails.
 */
public class FilePanel extends JPanel implements DropTargetListener {
	public JPanel buttonPanel;
	public organizerDesktopI organizerDesktop;
	protected DefaultListModel<File> model = new DefaultListModel<File>();
	protected JList list = new JList(model);
	/**
	 * Follows the list selection and is cleared on each reload.
	 */
	protected File selectedFile;
	protected String entryType = "";
	protected String entryId = "";
	/**
	 * Width in pixels of image thumbnails; the height follows the image's proportions.
	 */
	int renderdImageSize = 32;
	/**
	 * Which Desktop call openFile makes: OPEN unless this is set to BROWSE or EDIT.
	 */
	Desktop.Action action = Desktop.Action.OPEN;

	public FilePanel() {
		super(new BorderLayout());
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus) {
				File f = (File) value;
				JLabel label = (JLabel) super.getListCellRendererComponent(l, f.getName(), index, sel, focus);
				// Only files that Utils.isImageAndSmall accepts get a thumbnail; the others show
				// as plain names.
				if (Utils.isImageAndSmall(f)) {
					Image image = Utils.getImageA(f.getAbsolutePath(), FilePanel.this);
					if (image != null)
						label.setIcon(new ImageIcon(image.getScaledInstance(renderdImageSize, -1, Image.SCALE_DEFAULT)));
				}
				return label;
			}
		});
		list.addListSelectionListener(e -> selectedFile = (File) list.getSelectedValue());
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					openFile();
			}
		});
		// Both the list and the panel take drops, so files can be dropped on the list or on the
		// rest of the panel.
		new DropTarget(list, DnDConstants.ACTION_COPY, this, true);
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
		buttonPanel = thePanelButtonPanel();
		add(buttonPanel, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	/**
	 * Subclasses may return another button panel; resetButtonPanel expects the send button in
	 * fourth place.
	 */
	protected JPanel thePanelButtonPanel() {
		return thePanelButtonPanel0();
	}

	protected JPanel thePanelButtonPanel0() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.setBackground(new Color(100, 100, 100));
		p.add(button(PropNames.getS("bt_add"), () -> addFile(true)));
		p.add(button(PropNames.getS("bt_delete"), () -> deleteFile(true)));
		p.add(button(PropNames.getS("bt_open"), () -> openFile()));
		p.add(button(PropNames.getS("bt_send"), () -> sendFile()));
		return p;
	}

	static JButton button(String caption, Runnable r) {
		JButton b = new JButton(caption);
		b.addActionListener(e -> r.run());
		return b;
	}

	/** type 1 (a task) leaves out the send button */
	public void resetButtonPanel(int type) {
		// In the default panel the fourth component is the send button; a panel with fewer than
		// four components is left as it is.
		Component[] c = buttonPanel.getComponents();
		if (c.length > 3)
			c[3].setVisible(type != 1);
	}

	public void setRenderdImageSize(int size) {
		renderdImageSize = size;
	}

	public void setAction(Desktop.Action action) {
		this.action = action;
	}

	/**
	 * Shows the files of the entry; returns how many there are.
	 */
	public int initRecords(String entryType, String entryId) {
		this.entryType = entryType;
		// A null id is stored as empty, which keeps addFile from attaching anything.
		this.entryId = entryId == null ? "" : entryId;
		model.clear();
		selectedFile = null;
		Vector files = FileAttachmentTableModel.getFileSet(entryType, this.entryId);
		for (Object f : files)
			model.addElement(new File((String) f));
		return model.size();
	}

	protected void addFile(boolean add) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		addFile(chooser.getSelectedFile());
	}

	void addFile(File file) {
		// With no entry id there is no record to attach to, so the file is skipped, as is a file
		// missing from disk.
		if (entryId.length() == 0 || file == null || !file.exists())
			return;
		FileAttachmentTableModel.addFile(file, entryType, entryId, true);
		// Reloading picks up the new row and clears the selection.
		initRecords(entryType, entryId);
	}

	/** removes the selected file from the entry; delete also removes the copy on disk */
	protected void deleteFile(boolean delete) {
		// selectedFile is null after each reload, so the current list selection is read instead.
		if (selectedFile == null)
			selectedFile = (File) list.getSelectedValue();
		if (selectedFile == null)
			return;
		FileAttachmentTableModel.deleteFile(selectedFile, entryType, entryId, delete);
		initRecords(entryType, entryId);
	}

	void openFile() {
		File f = (File) list.getSelectedValue();
		if (f == null || !Desktop.isDesktopSupported())
			return;
		try {
			// BROWSE passes the file as a URI; EDIT and OPEN take the file itself.
			if (action == Desktop.Action.BROWSE)
				Desktop.getDesktop().browse(f.toURI());
			else if (action == Desktop.Action.EDIT)
				Desktop.getDesktop().edit(f);
			else
				Desktop.getDesktop().open(f);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Failures, such as no application for the file type, are shown with the file name as
			// the dialog title.
			JOptionPane.showMessageDialog(this, ex.toString(), f.getName(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** opens the mailer with the selected file attached */
	protected void sendFile() {
		if (selectedFile == null)
			selectedFile = (File) list.getSelectedValue();
		if (selectedFile != null && selectedFile.exists())
			Mailer.runMailer("", "", selectedFile, null);
	}

	public void drop(DropTargetDropEvent evt) {
		try {
			evt.acceptDrop(DnDConstants.ACTION_COPY);
			if (evt.getTransferable().isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				List<File> files = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
				// Each dropped file goes through addFile, so files dropped before an entry id is
				// set are ignored without a message.
				for (File f : files)
					addFile(f);
			}
			evt.dropComplete(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			evt.dropComplete(false);
		}
	}

	public void dragEnter(DropTargetDragEvent dtde) {
	}

	public void dragOver(DropTargetDragEvent dtde) {
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	public void dragExit(DropTargetEvent dte) {
	}
}
