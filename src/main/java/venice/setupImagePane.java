/*
 * Image file panel built on FilePanel that shows 50-pixel renderings and opens entries with the
 * desktop BROWSE action by default. Ticking the photo album box shows a View/Edit radio pair,
 * which switches the desktop action to OPEN or EDIT; unticking it hides the pair and restores
 * BROWSE.
 */
package venice;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import venice.view.organizer.FilePanel;

public class setupImagePane extends FilePanel {
	Vector cImageLabelV = new Vector();

	static JFileChooser fc;

	JPanel customPanel;

	JDialog parentDialog;


	JCheckBox useAsPhotoAlbum;

	JPanel actions;

	JRadioButton view, edit;

	Vector bgV = new Vector();

	Hashtable btStrH = new Hashtable();

	public setupImagePane() {
		// Sizing and the default action are set before initRecords loads the "Images" records.
		setRenderdImageSize(50);
		setAction(Desktop.Action.BROWSE);
		initRecords("Images", "10000");
	}

	/**
	 * Adds the album checkbox and the hidden View/Edit group to the base button panel from
	 * thePanelButtonPanel0.
	 */
	protected JPanel thePanelButtonPanel() {

		JPanel buttonPanel = super.thePanelButtonPanel0();
		buttonPanel.add(new JLabel("            Use as Photo Album"));
		useAsPhotoAlbum = new JCheckBox();
		useAsPhotoAlbum.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setupAsPhotoAlbum();
			}
		});
		actions = new JPanel(new FlowLayout());
		ButtonGroup buttonGroup = new ButtonGroup();
		view = new JRadioButton("View");
		view.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setupAlbumAction();
			}
		});
		view.setSelected(true);
		edit = new JRadioButton("Edit");
		edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Edit goes through setupAsPhotoAlbum, which reaches setupAlbumAction only while
				// the box is ticked.
				setupAsPhotoAlbum();
			}
		});
		buttonGroup.add(view);
		buttonGroup.add(edit);
		actions.add(view);
		actions.add(edit);
		buttonPanel.add(useAsPhotoAlbum);
		buttonPanel.add(actions);
		// The pair starts hidden, so View and Edit can only be clicked after the album box is
		// ticked.
		actions.setVisible(false);
		buttonPanel.setBackground(new Color(220, 220, 220));
		return buttonPanel;
	}

	void setupAsPhotoAlbum() {
		if (useAsPhotoAlbum.isSelected()) {
			actions.setVisible(true);
			setupAlbumAction();
		} else {
			actions.setVisible(false);
			setAction(Desktop.Action.BROWSE);
		}
	}

	/**
	 * With View selected, which is the default, the action is OPEN; with Edit selected it is EDIT.
	 */
	void setupAlbumAction() {
		if (view.isSelected()) {
			setAction(Desktop.Action.OPEN);
		} else if (edit.isSelected()) {
			setAction(Desktop.Action.EDIT);
		}
	}

}
