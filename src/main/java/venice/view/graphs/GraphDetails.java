package venice.view.graphs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import venice.utils.ANumericField;
import venice.utils.Utils;
import venice.view.TheDetails;

/**
 * Detail form laid out like a paper document (invoice, payment, check): the subclass loads its
 * record, then setupDetails builds the fields (createFields) and stacks the button bar, the top
 * band, the document head (createTop) and the body (createCenter). The static helpers box a field
 * under a small title, the way such documents show their dates, numbers and amounts.
 */
public class GraphDetails extends TheDetails {
	protected String projectId;
	protected JComboBox customerB;
	public ANumericField totalF;
	protected TheTable theTable;

	public GraphDetails(String title, Object parent) {
		this(title, parent, (String) null);
	}

	public GraphDetails(String title, Object parent, String recordId) {
		super(title, parent, recordId);
		bind(parent, recordId);
		setupDetails();
	}

	public GraphDetails(String title, Object parent, String recordId, String projectId) {
		super(title, parent, recordId);
		this.projectId = projectId;
		bind(parent, recordId);
		setupDetails();
	}

	/** Takes the desktop from the parent; the record stays the one asked for, null for a new one. */
	void bind(Object parent, String recordId) {
		if (parent != null) super.setupDesktopRecId(parent, recordId);
		this.recordId = recordId;
		theParent = parent;
	}

	/** The screen is built by setupDetails once the record is known. */
	protected void setup() {
	}

	protected void createFields() {
	}

	protected JPanel createTop() {
		return new JPanel();
	}

	protected JPanel createCenter() {
		return new JPanel();
	}

	/** Close and Print, then the Save that the subclasses give their savePressed. */
	protected JPanel theButtonPanel() {
		JPanel buttonPanel = super.theButtonPanel();
		JButton saveB = new JButton();
		buttonPanel.add(Utils.specifyBtn(this, saveB, saveS));
		saveB.addActionListener(e -> savePressed());
		return buttonPanel;
	}

	protected void setupDetails() {
		createFields();
		getContentPane().removeAll();
		container = new JPanel(new BorderLayout());
		theButtonPanel = theButtonPanel();
		topBand = createTopBand();
		JPanel north = new JPanel(new BorderLayout());
		north.add(theButtonPanel, BorderLayout.NORTH);
		north.add(topBand, BorderLayout.SOUTH);
		JPanel body = new JPanel(new BorderLayout());
		body.setBackground(Color.WHITE);
		body.add(createTop(), BorderLayout.NORTH);
		body.add(createCenter(), BorderLayout.CENTER);
		container.add(north, BorderLayout.NORTH);
		container.add(new JScrollPane(body), BorderLayout.CENTER);
		getContentPane().add(container);
		pack();
		setSize(900, 650);
	}

	public static JPanel createTitledBox(String title, int width, int height, Component field) {
		JPanel box = new JPanel(new BorderLayout());
		box.setBackground(Color.WHITE);
		box.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.GRAY),
				title, TitledBorder.LEFT, TitledBorder.TOP));
		box.setPreferredSize(new Dimension(width, height));
		box.add(field, BorderLayout.CENTER);
		return box;
	}

	public static JPanel createDateBox(String title, int width, int height, Component dateField) {
		return createTitledBox(title, width, height, dateField);
	}

	public static JPanel createComboBox(String title, JComboBox comboBox, int width, int height) {
		return createTitledBox(title, width, height, comboBox);
	}

	/** The title over a row holding a caption and the field. */
	public static JPanel createHorizontalTitledBox(String title, String caption, int width, int height,
			Component field) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		row.setBackground(Color.WHITE);
		row.add(new JLabel(caption));
		row.add(field);
		return createTitledBox(title, width + 120, height, row);
	}

	/** A titled box with a chooser above the text it fills, such as the ship-to address. */
	public static JPanel createTitledComboBox(String title, int width, int height, Component area,
			JComboBox comboBox) {
		JPanel box = createTitledBox(title, width, height + 25, area);
		box.add(comboBox, BorderLayout.NORTH);
		return box;
	}
}
