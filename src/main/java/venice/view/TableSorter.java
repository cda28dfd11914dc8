package venice.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of a theTableModel in a sorted order. A click on a column
 * header sorts by that column, a second click on the same header reverses the order. Row
 * indexes given to this model are view rows; modelIndex maps them to the rows of tableModel.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    public theTableModel tableModel;

    /** viewToModel[i] is the model row shown at view row i. */
    private Integer[] viewToModel;
    private int sortColumn = -1;
    private boolean ascending = true;
    private JTableHeader tableHeader;
    private final MouseAdapter headerListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            JTableHeader header = (JTableHeader) e.getSource();
            int viewColumn = header.getColumnModel().getColumnIndexAtX(e.getX());
            if (viewColumn >= 0) {
                sortByColumn(header.getColumnModel().getColumn(viewColumn).getModelIndex());
            }
        }
    };

    public TableSorter(theTableModel tableModel) {
        setTableModel(tableModel);
    }

    public void setTableModel(theTableModel tableModel) {
        if (this.tableModel != null) {
            this.tableModel.removeTableModelListener(this);
        }
        this.tableModel = tableModel;
        if (tableModel != null) {
            tableModel.addTableModelListener(this);
        }
        reindex();
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public theTableModel getTheTableModel() {
        return tableModel;
    }

    public JTableHeader getTableHeader() {
        return tableHeader;
    }

    /**
     * Sorts on clicks of this header.
     */
    public void setTableHeader(JTableHeader tableHeader) {
        if (this.tableHeader != null) {
            this.tableHeader.removeMouseListener(headerListener);
        }
        this.tableHeader = tableHeader;
        if (tableHeader != null) {
            tableHeader.addMouseListener(headerListener);
        }
    }

    /**
     * Sorts the rows by a model column; the same column again reverses the order.
     */
    private void sortByColumn(int column) {
        ascending = column != sortColumn || !ascending;
        sortColumn = column;
        sort();
        fireTableDataChanged();
    }

    /**
     * @return the model row shown at the view row
     */
    public int modelIndex(int viewRow) {
        if (viewToModel == null || viewRow < 0 || viewRow >= viewToModel.length) {
            return viewRow;
        }
        return viewToModel[viewRow];
    }

    private void reindex() {
        int n = tableModel == null ? 0 : tableModel.getRowCount();
        viewToModel = new Integer[n];
        for (int i = 0; i < n; i++) {
            viewToModel[i] = i;
        }
        sort();
    }

    private void sort() {
        if (sortColumn < 0 || tableModel == null || sortColumn >= tableModel.getColumnCount()) {
            return;
        }
        final int column = sortColumn;
        Arrays.sort(viewToModel, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int c = compareValues(tableModel.getValueAt(a, column), tableModel.getValueAt(b, column));
                return ascending ? c : -c;
            }
        });
    }

    /**
     * Nulls come first; two numbers, or two texts that both read as numbers, compare by value,
     * other texts ignoring case.
     */
    @SuppressWarnings("unchecked")
    static int compareValues(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return o1 == null ? (o2 == null ? 0 : -1) : 1;
        }
        Double d1 = toNumber(o1);
        Double d2 = toNumber(o2);
        if (d1 != null && d2 != null) {
            return d1.compareTo(d2);
        }
        if (o1 instanceof Comparable && o1.getClass() == o2.getClass() && !(o1 instanceof String)) {
            return ((Comparable<Object>) o1).compareTo(o2);
        }
        return o1.toString().compareToIgnoreCase(o2.toString());
    }

    private static Double toNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof String) {
            try {
                return Double.valueOf(((String) o).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public void tableChanged(TableModelEvent e) {
        reindex();
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    public int getRowCount() {
        return tableModel == null ? 0 : tableModel.getRowCount();
    }

    public int getColumnCount() {
        return tableModel == null ? 0 : tableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }
}
