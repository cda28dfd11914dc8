package venice.view.graphs;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import venice.view.TheDetails;
import venice.view.editTableModel;

/**
 * The line table of a document form: one row per line of the record, the first column chosen
 * from a combo box of the items of tableName (choosing one fills the row through the data
 * model and adds a new empty row), the editNames columns typed in. Every change calls
 * updateParent so the form can recompute its totals; saveTheData writes the lines.
 */
public class TheTable extends JPanel {
	protected TheDetails parent;
	protected String tableName;
	protected String idName;
	protected String[] names;
	protected String[] editNames;
	protected boolean isEditable = true;
	protected int[] width;
	public editTableModel dataModel;
	public JTable tableView;

	public TheTable(TheDetails parent, String tableName, String idName, String[] names, String[] editNames) {
		this(parent, tableName, idName, names, editNames, true, null);
	}

	public TheTable(TheDetails parent, String tableName, String idName, String[] names, String[] editNames,
			boolean isEditable) {
		this(parent, tableName, idName, names, editNames, isEditable, null);
	}

	public TheTable(TheDetails parent, String tableName, String idName, String[] names, String[] editNames,
			boolean isEditable, int[] width) {
		super(new BorderLayout());
		this.parent = parent;
		this.tableName = tableName;
		this.idName = idName;
		this.names = names;
		this.editNames = editNames;
		this.isEditable = isEditable;
		this.width = width;
		dataModel = createDataModel(parent.recordId);
		tableView = new JTable(dataModel) {
			public void editingStopped(javax.swing.event.ChangeEvent e) {
				super.editingStopped(e);
				// editTableModel fires no event for a typed value: the totals are recalculated here
				updateParent();
			}
		};
		tableView.setRowHeight(22);
		if (width != null)
			for (int i = 0; i < width.length && i < tableView.getColumnCount(); i++) {
				// a width of 0 keeps the column's default width: the invoice lines pass 0 for the quantity
				if (width[i] > 0) tableView.getColumnModel().getColumn(i).setPreferredWidth(width[i]);
			}
		if (isEditable) {
			tableView.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(createTheComboBox()));
			setCellEditors();
			dataModel.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					if (e.getType() == TableModelEvent.UPDATE && e.getColumn() > 0) updateParent();
				}
			});
		} else
			tableView.setEnabled(false);
		add(new JScrollPane(tableView), BorderLayout.CENTER);
	}

	/** The lines of the record, or one empty line for a new record. */
	public editTableModel createDataModel(String recordId) {
		return new editTableModel(recordId, idName, tableName, idName, names, editNames);
	}

	public JComboBox createComboBox() {
		return new JComboBox();
	}

	/** The items of tableName to choose the first column from; a choice fills its row. */
	public JComboBox createTheComboBox() {
		final JComboBox comboBox = createComboBox();
		Vector keys = dataModel.seletKeyValues(idName, tableName);
		comboBox.addItem("");
		for (Object key : keys)
			if (key != null && key.toString().length() > 0) comboBox.addItem(key);
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				int row = tableView.getEditingRow();
				if (e.getStateChange() != ItemEvent.SELECTED || row == -1) return;
				dataModel.fillDataRow(String.valueOf(e.getItem()), row);
				dataModel.fireTableDataChanged();
				updateParent();
			}
		});
		return comboBox;
	}

	/** The editors of the other columns; a journal's lines pick Debit or Credit from a list. */
	public void setCellEditors() {
	}

	public void saveTheData(String recordId) {
	}

	public void updateParent() {
		parent.updateScreen();
	}
}
