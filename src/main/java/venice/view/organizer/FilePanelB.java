/*
 * Shows one picture for a record, found in ItemImage by the panel's type and the record id, and
 * lets a dropped image file replace it. A drop copies the file through FileAttachmentTableModel,
 * records the copy's path with configureAttr, then shows the copy. When the stored picture is not
 * on disk the default image shows, and failing that no picture.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import venice.utils.Utils;
import venice.utils.mailer.MailerUtils;
import venice.view.configureAttr;

/**
 * The picture of a record: drop an image file on it to set it; the dropped file is listed under it. The picture is kept in ItemImage
 * under the panel's type and the record id; without one the default image shows.
 */
public class FilePanelB extends JPanel implements DropTargetListener {
	protected Dimension size;
	/**
	 * Set only by the constructor that takes a parent; the others leave it null.
	 */
	protected Object parent;
	protected String type;
	protected String defaultImage;
	protected String recordId;
	protected JLabel imageLabel = new JLabel("", SwingConstants.CENTER);
	/** the files dropped on the panel, listed under the picture */
	protected DefaultListModel<File> listModel = new DefaultListModel<File>();

	public FilePanelB(Dimension size, Object parent, String type) {
		this(size, type, null);
		this.parent = parent;
	}

	public FilePanelB(Dimension size, String type) {
		this(size, type, null);
	}

	public FilePanelB(Dimension size, String type, String defaultImage) {
		super(new BorderLayout());
		this.size = size;
		this.type = type;
		this.defaultImage = defaultImage;
		add(imageLabel, BorderLayout.CENTER);
		add(new JList<File>(listModel), BorderLayout.SOUTH);
		// Drops are caught on the panel and on the picture label alike.
		new DropTarget(this, DnDConstants.ACTION_COPY, this, true);
		new DropTarget(imageLabel, DnDConstants.ACTION_COPY, this, true);
	}

	public void initImage(String recordId) {
		this.recordId = recordId;
		// The dropped-file list belongs to the previous record, so it is cleared.
		listModel.clear();
		showImage(getImageLocation(type, recordId));
	}

	public static String getImageLocation(String type, String recordId) {
		Vector<String> names = MailerUtils.select("SELECT Image_Name FROM ItemImage WHERE Item_Name=? AND Item_ID=?",
				type, recordId);
		// Only the first name found is used, and null is returned when the record has none.
		return names.size() > 0 ? names.get(0) : null;
	}

	protected void showImage(String location) {
		// Falls back to the default image when the stored location is null, empty or not on disk.
		if ((location == null || location.length() == 0 || !new File(location).exists()) && defaultImage != null)
			location = defaultImage;
		// If the default is missing too, the icon is removed so that no picture from another
		// record stays.
		if (location == null || location.length() == 0 || !new File(location).exists()) {
			imageLabel.setIcon(null);
			return;
		}
		Image image = Utils.getImageA(location, this);
		// A null size or a width of zero or less gives 100 pixels; a height of -1 keeps the
		// proportions.
		int w = size == null || size.width <= 0 ? 100 : size.width;
		if (image != null)
			imageLabel.setIcon(new ImageIcon(image.getScaledInstance(w, -1, Image.SCALE_SMOOTH)));
	}

	/** stores the dropped image as the record's picture */
	public void drop(DropTargetDropEvent evt) {
		try {
			evt.acceptDrop(DnDConstants.ACTION_COPY);
			if (evt.getTransferable().isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				List<File> files = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
				// Only the first file of a multi-file drop is used.
				if (files.size() > 0)
					setImage(files.get(0));
			}
			evt.dropComplete(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			evt.dropComplete(false);
		}
	}

	public void setImage(File file) {
		// Without a record id there is nowhere to store the picture, so the call does nothing.
		if (recordId == null || file == null || !file.exists())
			return;
		listModel.clear();
		listModel.addElement(file);
		File copy = FileAttachmentTableModel.copyFile(file, type, recordId);
		// Both the stored path and the one shown are those of the copy, not of the dropped file.
		configureAttr.setImageLocationDD(type, copy.getAbsolutePath(), recordId);
		showImage(copy.getAbsolutePath());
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
