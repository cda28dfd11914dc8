package venice.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableModel;

/**
 * A combo box filled from the rows of a table model. Each item is a row's key value, the text
 * that the callers read back with getSelectedItem. The popup may be wider than the box and show
 * the other columns of the row beside the key, in fixed widths.
 */
public class AComboBox extends JComboBox {

    protected TableModel model;
    /** The widths in characters of the columns shown in the popup, from column 0. */
    protected int[] stringLength;
    protected int popupWidth;
    /** The column whose values are the items. */
    protected int keyColumn = 0;

    /**
     * @param stringLength the widths of the columns shown in the popup
     */
    public AComboBox(TableModel model, int popupWidth, int[] stringLength) {
        this.model = model;
        this.popupWidth = popupWidth;
        this.stringLength = stringLength;
        fill();
    }

    /**
     * Shows the key alone, in a width of stringLength characters.
     */
    public AComboBox(TableModel model, int popupWidth, int stringLength) {
        this(model, popupWidth, new int[] { stringLength });
    }

    /**
     * @param byName true when the items are the names in column 1 beside the ids in column 0
     */
    public AComboBox(TableModel model, int popupWidth, boolean byName) {
        this.model = model;
        this.popupWidth = popupWidth;
        this.keyColumn = byName && model.getColumnCount() > 1 ? 1 : 0;
        fill();
    }

    /**
     * @return the value in column 0 of the selected row, such as the id beside a name, or null
     *         when the text typed matches no row
     */
    public Object getSelectedId() {
        int row = getSelectedIndex();
        return row < 0 ? null : model.getValueAt(row, 0);
    }

    protected void fill() {
        for (int row = 0; row < model.getRowCount(); row++) {
            Object key = model.getValueAt(row, keyColumn);
            addItem(key == null ? "" : key.toString());
        }
        if (stringLength != null) {
            setFont(new Font(Font.MONOSPACED, Font.PLAIN, getFont().getSize()));
            setRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    boolean row = index >= 0 && index < model.getRowCount();
                    String text = row ? rowText(index) : String.valueOf(value);
                    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                }
            });
        }
    }

    /**
     * The columns of a row, each cut or padded to its width. Example: widths {6, 4} give
     * "Cash  1000" for the row ("Cash", "1000").
     */
    protected String rowText(int row) {
        StringBuilder out = new StringBuilder();
        for (int col = 0; col < stringLength.length && col < model.getColumnCount(); col++) {
            Object value = model.getValueAt(row, col);
            String s = value == null ? "" : value.toString();
            int width = stringLength[col];
            out.append(s.length() > width ? s.substring(0, width) : String.format("%-" + width + "s", s));
        }
        return out.toString();
    }

    /** True while the popup is being placed, which sizes it from getSize. */
    private boolean sizingPopup = false;

    {
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                sizingPopup = true;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        sizingPopup = false;
                    }
                });
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    /**
     * While the popup is placed, it takes popupWidth when that is wider than the box.
     */
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (sizingPopup && popupWidth > size.width) {
            size.width = popupWidth;
        }
        return size;
    }
}
