/*
 * Holds the product lines of one order as column vectors keyed by column name and fills them from
 * the database. fillTheData loads the OrderInventory rows of the parent order, and fillDataRow
 * looks a product up in CatProduct by product number to fill, append or remove a row. The
 * PRODUCT_NAME vector sets the row count, and the last row is the blank entry line.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.editTableModel;

class invoiceTableModel extends editTableModel {

    invoiceTableModel(String parentId, String parentIdName, String tableName,
            String idName, String[] cNames, String[] editNames) {
        super(parentId, parentIdName, tableName, idName, cNames, editNames);
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    @Override
    public void fillDataRow(String id, int row) {

        // The last row is the blank entry line: filling it appends a product plus a new blank
        // line, while any other row is replaced in place.
        boolean lastLine = getRowCount() == (row + 1);

        Hashtable theData = new Hashtable();

        initDataSet(columnNames, theData);
        Vector<String> vector = new Vector<>();
        theData.put("PRODUCT_NUMBER", vector);
        theData.put("PRODUCT_NAME", new Vector<>());

        // An empty id on a filled row deletes that row; on the entry line the lookup still runs.
        if (id.length() == 0 && !lastLine) {
            removeTheLine(row);
            return;
        }

        String query
                = " SELECT * FROM CatProduct WHERE PRODUCT_NUMBER = '".concat(escapeSql(id)).concat("' ");

        Vector quantity = new Vector<>();
        quantity.add("1");
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, theData);

        // Set after the query, so a new line always starts with quantity 1.
        theData.put("QUANTITY", quantity);

        Vector productNumber = (Vector) theData.get("PRODUCT_NUMBER");
        // PRODUCT_ID shares the PRODUCT_NUMBER vector, so the row's product id is the catalogue
        // product number.
        theData.put("PRODUCT_ID", productNumber);

        if (lastLine) {
            addTheLine(theData);
            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }

    @Override
    public void fillDataRow(String id, String defaultS, int row) {

        boolean lastLine = getRowCount() == (row + 1);

        Hashtable theData = new Hashtable();

        initDataSet(columnNames, theData);

        Vector<String> vector = new Vector<>();
        theData.put("PRODUCT_NUMBER", vector);
        theData.put("PRODUCT_NAME", new Vector<>());

        if (id.length() == 0 && !lastLine) {
            removeTheLine(row);
            return;
        }

        String query
                = " SELECT * FROM CatProduct WHERE PRODUCT_NUMBER = '".concat(escapeSql(id)).concat("' ");

        Vector quantity = new Vector<>();
        quantity.add("1");
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, theData);

        theData.put("QUANTITY", quantity);

        Vector productNumber = (Vector) theData.get("PRODUCT_NUMBER");
        theData.put("PRODUCT_ID", productNumber);

        // With PRODUCT_NAME as the default key, the text passed as defaultS becomes the name when
        // the lookup returns none.
        String defaultKey = "PRODUCT_NAME";

        if (lastLine) {
            addTheLine(theData, defaultKey, defaultS);
            addEmptyLine();
        } else {
            replaceTheLine(theData, row);
        }
    }

    @Override
    public Vector seletKeyValues(String idName, String tableName) {

        String query
                = " SELECT PRODUCT_NAME FROM CatProduct ";

        Vector data = new Vector<>();

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, data);

        return data;
    }

    @Override
    public String getValueAt(int row, int column) {

        // Columns are mapped by their position in cNames to the vector stored under that name.
        String name = cNames[column];
        Vector data = (Vector) dtaList.get(name);


        return (String) data.elementAt(row);
    }

    @Override
    public void fillTheData() {

        // Without a parent order there is nothing to load and the model stays as built.
        if (parentIdName == null || parentId == null) {
            return;
        }

        dtaList.put("NAME", new Vector<>());
        String query
                = " SELECT * FROM OrderInventory WHERE ".concat(parentIdName).concat(" = '").concat(escapeSql(parentId)).concat("' ");

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);

        Vector name = (Vector) dtaList.get("NAME");
        // OrderInventory stores the name as NAME; the same vector is exposed as PRODUCT_NAME,
        // which drives getRowCount.
        dtaList.put("PRODUCT_NAME", name);
    }

    @Override
    public int getRowCount() {

        Vector data = (Vector) dtaList.get("PRODUCT_NAME");

        if (data == null) {
            return 0;
        }

        return data.size();
    }
}
