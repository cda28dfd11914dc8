package venice.view;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table whose columns are drawn by LineCellRenderer: striped rows, or rows coloured by the value
 * of one column. Subclasses choose the colours in updateRenderers, which runs each time the
 * columns are built from the model.
 */
public class renderedTable extends JTable {

    public renderedTable(TableModel model) {
        super(model);
        updateRenderers();
    }

    /**
     * Builds the columns, then sets their renderers again, since new columns have none.
     */
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        // JTable builds its first columns before the header exists; the constructor sets those.
        if (getTableHeader() != null) updateRenderers();
    }

    /**
     * Sets a renderer on every column: grey stripes on every other row.
     */
    public void updateRenderers() {
        TableColumnModel colModel = getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            colModel.getColumn(i).setCellRenderer(new LineCellRenderer(Color.BLACK, new Color(200, 200, 200), 2));
        }
    }

    /**
     * A LineCellRendererA for the columns of this table.
     */
    public class LineCellRenderer extends LineCellRendererA {

        public LineCellRenderer(Color fcolor, Color color) {
            super(fcolor, color, renderedTable.this);
        }

        public LineCellRenderer(Color fcolor, Color color, int frequency) {
            super(fcolor, color, frequency, renderedTable.this);
        }

        public LineCellRenderer(Color fcolor, Color color, int position, Object testObject) {
            super(fcolor, color, position, testObject, renderedTable.this);
        }

        public LineCellRenderer(Color[] fcolor, Color[] color, int frequency, int position, Object[] testValues) {
            super(fcolor, color, frequency, position, testValues, renderedTable.this);
        }
    }
}
