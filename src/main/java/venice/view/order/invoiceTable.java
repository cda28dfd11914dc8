/*
 * Shows the product lines of an order in an editable table and keeps the totals on the parent
 * InvoiceDetails current. Choosing a product in the name column's combo box asks the model to fill
 * that row from the catalogue. It then installs a price chooser when the product has several
 * prices, moves editing to the quantity cell and recomputes total, subtotal and tax on the parent.
 * saveTheData writes the table back by deleting the order's OrderInventory rows and inserting one
 * row per named product.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AComboBox;
import venice.view.accounting.TaxTableModel;
import venice.view.configureAttr;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;
import venice.view.stock.StockPricesTableModel;
import venice.view.stock.StockTableModel;
import venice.view.stock.stockTableModelA;

public class invoiceTable extends TheTable {

    /**
     * Column order fixes the indices used below: 0 is the product name, 1 is the price column that
     * receives the price editor, and 2 is the quantity read by calculateThePrice.
     */
    static public final String[] names = {"PRODUCT_NAME", "PRICE", "QUANTITY", "PRODUCT_ID"};
    /**
     * Only QUANTITY is editable; its position in names (2) is where editing jumps after a product
     * is chosen.
     */
    static public final String[] editNames = {"QUANTITY"};
    static public final String tableName = "CatProduct";
    static public final String idName = "PRODUCT_NAME";

    public invoiceTable(InvoiceDetails parent) {
        super(parent, tableName, idName, names, editNames);
    }

    public invoiceTable(InvoiceDetails parent, boolean isEditable) {
        super(parent, tableName, idName, names, editNames, isEditable);
    }

    public invoiceTable(InvoiceDetails parent, boolean isEditable, int[] width) {
        super(parent, tableName, idName, names, editNames, isEditable, width);
    }

    @Override
    public editTableModel createDataModel(String recordId) {
        // The rows are selected through ORDER_NUMBER, so the model holds the lines of the one
        // order identified by recordId.
        editTableModel dataModel = new invoiceTableModel(recordId, "ORDER_NUMBER",
                tableName, idName, names, editNames) {

            // Appends a product line by overwriting the trailing blank row. For each column the
            // last entry is dropped and replaced by the first value theData holds for that column,
            // or by an empty string when it holds none; the caller then adds a fresh blank row.
            @Override
            protected void addTheLine(Hashtable theData) {

                Enumeration keys = dtaList.keys();

                while (keys.hasMoreElements()) {
                    String name = (String) keys.nextElement();
                    Vector data = (Vector) dtaList.get(name);
                    int size = data.size();
                    if (size > 0) {
                        data.removeElementAt(size - 1);
                    }
                    Vector dataV = (Vector) theData.get(name);
                    if (dataV == null || dataV.size() == 0) {
                        data.add("");
                    } else {
                        data.add(dataV.elementAt(0));
                    }
                }

                // PRODUCT_ID here is the catalogue product number put in by fillDataRow; its price
                // list decides whether column 1 gets a chooser.
                int rowCount = getRowCount();
                if (rowCount > 0) {
                    Vector<String> prodId = (Vector<String>) theData.get("PRODUCT_ID");
                    if (prodId.size() > 0) {
                        String id = prodId.get(0);
                        setCellEditorsAfterSelection(id);
                    }
                }
            }

            // Works like the other overload, except that when theData has no value for defaultKeyS
            // the trimmed defaultS is used, so typed text still lands in that column when the
            // lookup found nothing.
            @Override
            protected void addTheLine(Hashtable theData, String defaultKeyS, String defaultS) {

                Enumeration keys = dtaList.keys();
                while (keys.hasMoreElements()) {
                    String name = (String) keys.nextElement();
                    Vector data = (Vector) dtaList.get(name);
                    int size = data.size();
                    if (size > 0) {
                        data.removeElementAt(size - 1);
                    }
                    Vector dataV = (Vector) theData.get(name);
                    if (defaultKeyS != null && name.equals(defaultKeyS)
                            && (dataV == null || dataV.size() == 0) && defaultS != null) {
                        // A missing column gets a fresh vector so the default can still be added;
                        // that vector is not put back into theData.
                        if (dataV == null) {
                            dataV = new Vector();
                        }
                        dataV.add(defaultS.trim());
                    }

                    if (dataV == null || dataV.size() == 0) {
                        data.add("");
                    } else {
                        data.add(dataV.elementAt(0));
                    }
                }

                int rowCount = getRowCount();
                if (rowCount > 0) {
                    Vector<String> prodId = (Vector<String>) theData.get("PRODUCT_ID");
                    if (prodId.size() > 0) {
                        String id = prodId.get(0);
                        setCellEditorsAfterSelection(id);
                    }
                }
            }
        };
        return dataModel;
    }

    @Override
    public JComboBox createTheComboBox() {

        // createComboBox here returns an AComboBox, so the name list below is filled only for
        // overrides that return a plain JComboBox; its leading empty entry lets the user clear a
        // row.
        JComboBox comboBox = createComboBox();

        comboBox.setEditable(true);
        if (!(comboBox instanceof AComboBox)) {
            Vector keys = dataModel.seletKeyValues(idName, tableName);

            comboBox.addItem("");

            for (int i = 0; i < keys.size(); i++) {
                String keyName = (String) keys.elementAt(i);
                if (keyName.length() != 0) {
                    comboBox.addItem(keyName);
                }
            }
        }
        // notEntered guards against re-entry. The calls below (fillDataRow, setValueAt,
        // setSelectedItem) can fire further SELECTED events, and those are ignored until the flag
        // is reset near the end.
        comboBox.addItemListener(new ItemListener() {

            boolean notEntered = true;

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && notEntered) {
                    notEntered = false;

                    String key = (String) e.getItem();

                    int row = tableView.getEditingRow();

                    // A selection made while no cell is being edited is ignored, and the flag is
                    // restored so later selections still work.
                    if (row == -1) {
                        notEntered = true;
                        return;
                    }

                    String selectedItem = (String) comboBox.getSelectedItem();
                    // The model looks the product up and either fills the row, appends it when it
                    // is the entry row, or removes it when the key is empty on any other row.
                    dataModel.fillDataRow(key, selectedItem, row);

                    boolean erase = false;
                    String data = (String) comboBox.getSelectedItem();

                    // This reads the PRODUCT_NAME value the row holds after fillDataRow has run,
                    // and the combo box is set back to it below.
                    String previousName = "";
                    Vector productNames = (Vector) dataModel.getDtaList().get("PRODUCT_NAME");
                    if (productNames != null && productNames.size() > row) {
                        previousName = (String) productNames.elementAt(row);
                    }

                    // A blank selection writes the row's current name back instead of a blank, and
                    // then clears the table selection.
                    if (data.trim().length() == 0) {
                        data = (String) dataModel.getValueAt(row, 0);
                        erase = true;
                    } else {
                        erase = false;
                    }
                    tableView.setValueAt(data, row, 0);

                    if (erase) {
                        tableView.clearSelection();
                    }

                    comboBox.setSelectedItem(previousName);
                    comboBox.repaint();

                    updateParent();

                    notEntered = true;

                    // Editing moves to the first editable column, which with names as declared is
                    // QUANTITY at index 2, so the user can type the amount straight away.
                    if (editNames.length > 0) {
                        String name = editNames[0];
                        int col = Arrays.asList(names).indexOf(name);
                        tableView.setEditingRow(row);
                        tableView.setEditingColumn(col);
                        tableView.editCellAt(row, col);
                        tableView.repaint();
                    }

                    repaint();
                }
            }
        });

        return comboBox;
    }

    /**
     * Replaces the order's stored lines. All OrderInventory rows with this ORDER_NUMBER are
     * deleted first, then each row whose product name is not blank is written again, so rows
     * removed in the table disappear from the database.
     */
    public void saveTheData(String recordId, boolean isSale) {

        String sql = "DELETE FROM OrderInventory WHERE ORDER_NUMBER='"
                + invoiceTableModel.escapeSql(recordId) + "' ";

        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(sql, null);

        Hashtable data = dataModel.getDtaList();
        Hashtable dta = new Hashtable();

        Set keys = data.keySet();

        // This local list shadows the static names field and is the column list passed to the
        // write call.
        String[] names = {"RECORD_ID", "ORDER_NUMBER", "PRODUCT_ID",
            "NAME", "QUANTITY", "PRICE", "TAX_APPLICABLE"};

        Vector keyV = new Vector(keys);
        // Every column key starts with an empty string, so dta holds all keys before the first row
        // is copied.
        for (int i = 0; i < keyV.size(); i++) {
            dta.put(keyV.elementAt(i), new String());
        }

        Vector<String> elements = (Vector<String>) data.get("PRODUCT_NAME");
        Vector<String> prices = (Vector<String>) data.get("PRICE");
        Vector<String> productId = (Vector<String>) data.get("PRODUCT_ID");

        for (int i = 0; i < elements.size(); i++) {
            String productName = elements.elementAt(i);

            String productIdS = productId.elementAt(i);

            if (productIdS == null) {
                productIdS = "";
            }

            // Blank names, such as the trailing entry row, are skipped.
            if (productName.trim().length() != 0 && !productName.equals("     ")) {

                // Each column's trimmed value at row i is copied. For a sale, PRICE is then
                // overwritten with the untrimmed price; for a purchase that price is stored under
                // COST and PRICE keeps the trimmed copy.
                for (int j = 0; j < keyV.size(); j++) {
                    Vector<String> vector = (Vector<String>) data.get(keyV.elementAt(j));
                    dta.put(keyV.elementAt(j), vector.elementAt(i).trim());
                }
                String name = elements.elementAt(i).trim();

                String price = prices.elementAt(i);

                dta.put("NAME", name);
                dta.put("ORDER_NUMBER", recordId);
                if (isSale) {
                    dta.put("PRICE", price);
                } else {
                    dta.put("COST", price);
                }

                configureAttr.writeTextUToDB("OrderInventory", names,
                        dta, null, 1);

                // A product name with no stock record gets one created from this line's price.
                if (StockTableModel.getStockRecordId(name).length() == 0) {
                    StockTableModel.createStockRecord(name, price, isSale);
                }
            }
        }
    }

    /**
     * Installs an editable combo box listing the product's prices as the editor of column 1. The
     * editor is set on the column, not on a single row.
     */
    public void setCellEditorsAfterSelection(String recordId) {

        if (recordId == null || recordId.length() == 0) {
            return;
        }
        Vector<String> val = StockPricesTableModel.getPriceList(recordId);

        // A price editor is only needed when there is a choice of prices
        if (val.size() < 2) {
            return;
        }
        JComboBox pricesE = new JComboBox();
        pricesE.setEditable(true);
        for (String valS : val) {
            pricesE.addItem(valS);
        }

        DefaultCellEditor editor = new DefaultCellEditor(pricesE);

        // A click count of 0 lets any mouse click start the price editor.
        editor.setClickCountToStart(0);
        TableColumn column
                = tableView.getColumnModel().getColumn(1);

        column.setCellEditor(editor);
    }

    @Override
    public void updateParent() {
        // Totals are recomputed before the parent refreshes, so updateScreen sees the new values.
        calculateThePrice();
        ((InvoiceDetails) parent).updateScreen();

    }

    @Override
    public JComboBox createComboBox() {

        int[] stringLength = new int[]{15, 50, 15};
        AComboBox comboBox = new AComboBox(new stockTableModelA(),
                540, stringLength);

        comboBox.setBackground(new Color(30, 30, 50));

        comboBox.setForeground(Color.WHITE);

        return comboBox;
    }

    /**
     * Recomputes the order totals from the table and writes them to the parent. Each line value is
     * price (column 1) times quantity (column 2), and each line cost is the catalogue COST times
     * quantity, both summed over the rows; for example, 2 at 5.00 plus 1 at 3.00 gives 13.00.
     */
    void calculateThePrice() {

        double freight = ((InvoiceDetails) parent).freightF.getValue().doubleValue();
        double discount = ((InvoiceDetails) parent).discountF.getValue().doubleValue();

        String taxType = (String) ((InvoiceDetails) parent).taxTypeB.getSelectedItem();

        String costS = ((InvoiceDetails) parent).costS;

        double cost = NumberUtils.stringToMoney(costS);

        boolean taxIncludedB = ((InvoiceDetails) parent).taxIncluded.isSelected();

        // The tax routine receives "1" when the entered prices exclude tax and "0" when they
        // include it.
        String taxExcludedS = !taxIncludedB ? "1" : "0";

        int rows = tableView.getRowCount();
        Vector<String> prodIds = dataModel.dtaList.get("PRODUCT_ID");

        Vector<String> costV = new Vector<>();

        // One COST lookup is made per PRODUCT_ID entry, kept in row order, so costV.get(i) below
        // matches table row i. This relies on PRODUCT_ID having as many entries as the table has
        // rows, blank entry row included.
        for (String id : prodIds) {

            String query = " SELECT COST FROM CatProduct WHERE PRODUCT_NUMBER = '"
                    + invoiceTableModel.escapeSql(id) + "' ";
            Hashtable<String, String> data = new Hashtable<>();
            data.put("COST", new String());

            useDB.getInstance(Utils.dbName);
            useDB.selectUnique(query, data);

            String prodCostS = data.get("COST");

            costV.add(prodCostS);
        }

        String valueSum = "";
        String valueCost = "";
        String value = "";
        String valueC = "";

        for (int i = 0; i < rows; i++) {
            String amount = (String) tableView.getValueAt(i, 2);
            value = NumberUtils.multiplyMoney((String) tableView.getValueAt(i, 1), amount);

            valueC = NumberUtils.multiplyMoney(costV.get(i), amount);

            valueSum = NumberUtils.addMoney(valueSum, value);
            valueCost = NumberUtils.addMoney(valueCost, valueC);
        }

        double subtotalD = 0;
        double taxD = 0;
        double valueSumD = NumberUtils.stringToMoney(valueSum);

        subtotalD = 0;

        taxD = TaxTableModel.calculateTheTax(valueSumD, taxType, taxExcludedS);

        // With tax included, the sum is the total and the tax is taken out of it: if
        // calculateTheTax returns 10 on a sum of 110, subtotal is 100 and total 110. Otherwise the
        // sum is the subtotal and tax is added: sum 100 with tax 10 gives total 110.
        if (taxIncludedB) {
            subtotalD = valueSumD - taxD;
        } else {
            subtotalD = valueSumD;
            valueSumD = subtotalD + taxD;
        }

        String tax = NumberUtils.showMoney(taxD);

        String subtotal = NumberUtils.showMoney(subtotalD);

        // The displayed total is valueSumD as adjusted by the branch above; afterwards the
        // parent's costS is set to the summed line cost.
        double total = valueSumD;
        valueSum = NumberUtils.showMoney(total);

        ((InvoiceDetails) parent).totalF.setText(valueSum);
        ((InvoiceDetails) parent).subtotalF.setText(subtotal);
        ((InvoiceDetails) parent).taxF.setText(tax);
        ((InvoiceDetails) parent).costS = valueCost;
    }
}
