/*
 * Builds a modal dialog over a PDFReader that asks whether to extract all pages or a page range,
 * then passes the choice to the reader's extractPages and closes. The constructor runs jbInit to
 * build the combo box, the labeled pair panel and the two buttons, then setSizes fixes the panel
 * sizes; an exception in jbInit is only printed, and the sizes are still applied. Each time the
 * dialog is shown, both page fields are refilled from the reader's selected page. The Extract and
 * Close buttons reach their handlers through small adapter classes.
 */
package venice.report;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.theList;

public class selectExtractForm extends JDialog {
	protected JPanel jPanel1 = new JPanel();
	protected JPanel jPanel1a = new JPanel();
	protected JPanel jPanel2 = new JPanel();
	protected JPanel jPanel3 = new JPanel();
	protected JPanel jPanel4 = new JPanel();
	protected JPanel jPanelMain = new JPanel();
	protected JPanel jPanelClose;
	protected JPanel jPanelSelect;
	protected JButton jButtonClose = new JButton();
	protected JButton jButtonSelect = new JButton();

	protected ANumericField searchField_1 = new ANumericField(10, 48);
	protected ANumericField searchField_2 = new ANumericField(10, 48);
	/**
	 * Holds the two choices added by setReportSelection; the Extract handler compares the selected
	 * text with "All Pages", so renaming that entry changes which branch runs.
	 */
	protected JComboBox searchField = new JComboBox();
	protected JLabel searchLabel = new JLabel();
	protected JLabel searchLabel_1 = new JLabel();
	protected JLabel searchLabel_2 = new JLabel();
	protected PDFReader parent;
	protected String str;
	protected theList list = null;

	public selectExtractForm(PDFReader parent) {
		// Passing true makes the dialog modal, so setVisible(true) blocks its caller until one of
		// the buttons disposes the dialog.
		super(parent, true);
		this.str = str;
		this.parent = parent;
		try {
			jbInit();
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
		setSizes();
	}

	protected void setSizes() {
		Utils.setPanelDimensions(jPanel1a, 250, 130);
		Utils.setPanelDimensions(jPanel1, 270, 150);
		Utils.setPanelDimensions(jPanel2, 270, 35);
		Utils.setPanelDimensions(jPanel3, 270, 40);
		Utils.setPanelDimensions(jPanel4, 270, 10);
		Utils.setPanelDimensions(jPanelMain, 277, 245);
		// The dialog is 280 by 245, three pixels wider than jPanelMain at 277 by 245.
		setSize(280, 245);
	}

	void setReportSelection() {
		searchField.addItem("All Pages");
		searchField.addItem("From - To");
	}

	void jbInit() throws Exception {
		this.getContentPane().setLayout(new FlowLayout());
		// The items are added before setupSelectPanel places the combo box, and JComboBox selects
		// the first item added, so "All Pages" is the initial choice.
		setReportSelection();

		// Caption label
		JLabel captionLabel = new JLabel(str);
		captionLabel.setForeground(new Color(254, 254, 100));

		jPanel1.setLayout(new FlowLayout());
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		// LabeledPairLayout takes components with "label" or "field" constraints, and
		// setupSelectPanel adds them in label then field pairs.
		jPanel1a.setLayout(new LabeledPairLayout());
		setupSelectPanel();
		jPanel1.add(jPanel1a, null);

		// specifyBtn returns the panel that jPanel2 adds below, while the listener is still
		// attached to the button itself.
		jPanelSelect = Utils.specifyBtn(this, jButtonSelect, "Extract");
		jButtonSelect.addActionListener(new selectExtractForm_jButtonSelect_actionAdapter(this));

		jPanelClose = Utils.specifyBtn(this, jButtonClose, PropNames.getS("bt_close"));
		jButtonClose.addActionListener(new selectExtractForm_jButtonClose_actionAdapter(this));

		jPanel2.setBackground(new Color(50, 50, 50));
		// Close is added before Extract, so FlowLayout shows it on the left.
		jPanel2.add(jPanelClose, null);
		jPanel2.add(jPanelSelect, null);

		jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());

		jPanelMain.setLayout(new FlowLayout());
		jPanelMain.add(jPanel1, null);
		jPanelMain.add(jPanel2, null);

		setMainColor();
		this.getContentPane().add(jPanelMain, null);
	}

	protected void setupSelectPanel() {
		searchLabel.setText("Extract from");
		searchLabel.setForeground(Color.white);

		searchLabel_1.setText("Start Page");
		searchLabel_1.setForeground(Color.white);

		searchLabel_2.setText("End Page");
		searchLabel_2.setForeground(Color.white);

		// A blank label and field pair puts an empty row above the combo box.
		jPanel1a.add(new JLabel("   "), "label");
		jPanel1a.add(new JLabel("   "), "field");

		jPanel1a.add(searchLabel, "label");
		jPanel1a.add(searchField, "field");

		jPanel1a.add(searchLabel_1, "label");
		jPanel1a.add(searchField_1, "field");

		jPanel1a.add(searchLabel_2, "label");
		jPanel1a.add(searchField_2, "field");

	}

	/**
	 * Closes the dialog without calling extractPages.
	 */
	void jButtonClose_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	@Override
	public void setVisible(boolean b) {
		// Both page fields are set to the reader's selected page plus one, e.g. selected page 4
		// shows as 5, before the modal dialog shows and blocks.
		searchField_1.setValue(parent.getSelectedPage() + 1);
		searchField_2.setValue(parent.getSelectedPage() + 1);
		super.setVisible(b);
	}

	protected void jButtonSelect_actionPerformed(ActionEvent e) {
		// -1, -1 extracts every page
		if (((String) searchField.getSelectedItem()).equals("All Pages"))
			parent.extractPages(-1, -1);
		else {
			// The fields are read only in "From - To" mode, e.g. fields showing 3 and 7 give
			// extractPages(3, 7).
			int start = searchField_1.getValue().intValue();
			int end = searchField_2.getValue().intValue();
			parent.extractPages(start, end);
		}
		// Runs after either branch, closing the modal dialog once extractPages has returned.
		dispose();
	}

	/**
	 * jPanel2 is not set here because jbInit gives it its own darker background.
	 */
	void setMainColor() {
		Color color = new Color(70, 70, 70);
		jPanel1.setBackground(color);
		jPanel1a.setBackground(color);
		jPanel3.setBackground(color);
		jPanel4.setBackground(color);
		jPanelMain.setBackground(color);
	}
}
