/*
 * Serves as the model behind a stock table and offers static helpers for the product catalogue.
 * The instance side fills the inherited dtaList with StockItem rows joined to their CatProduct
 * name and price, sorted by product name, and sizes the table from the Product_ID column. The
 * static helpers build SQL text, call useDB.getInstance before each statement, and read or write
 * single CatProduct or StockItem records. Creating a product writes a CatProduct row and then a
 * StockItem row under the same generated id. A CSV import maps spreadsheet headings onto columns
 * of several stock tables through a "Table|Column" to heading map.
 */
package venice.view.stock;

import java.util.Hashtable;
import java.util.Vector;

import venice.data.csvExportImport;
import venice.db.useDB;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class StockTableModel extends theTableModel {
    /**
     * Display headings that setupColumnNames adds in this order, so heading i names table column
     * i.
     */
    public static final String[] cNames = {"Product ID", "Product Name", "Quantity Total", "Quantity Min", "Price"};
    /**
     * CatProduct column names followed by a null entry; the static methods below declare their own
     * local column lists.
     */
    public static final String[] attrStr =
        {"Product_Number",
         "Product_Name",
         "Product_Description",
         "Price",
         "Cost",
         "Category",
         "Manufacturer_Code",
         "Bar_Code",
         null};
/**
 * Constructor
 */
    public StockTableModel() {
        // Both constructors name CatProduct as the table, although the rows shown come from a
        // StockItem join.
        sTableName = "CatProduct";
    }

    public StockTableModel(String sql) {
        super(sql);
        sTableName = "CatProduct";
    }

    protected void setupColumnNames() {
        for (int i = 0; i < cNames.length; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    public int getRowCount() {
        // The row count follows the Product_ID column alone, which comes from StockItem through
        // p.*. It is 0 before any download, or when selectSet put nothing under that key.
        Vector data = dtaList.get("Product_ID");
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    protected void downloadTheData() {
        // The join drops stock items that have no matching CatProduct row. c.Product_Name and
        // c.Price add the catalogue name and price to each StockItem row.
        String query = "SELECT p.*, c.Product_Name, c.Price " + " FROM StockItem p, CatProduct c " + " WHERE p.Product_ID = c.Product_Number " + " ORDER BY c.Product_Name";
        useDB.getInstance(Utils.dbName);
        // selectSet fills dtaList keyed by column name, and getRowCount then reads the result as
        // one Vector per column.
        useDB.selectSet(query, dtaList);
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    static String escapeSql(String value) {
        // A null value passes through as null. For example, O'Brien becomes O''Brien.
        if (value == null)
            return null;
        return value.replace("'", "''");
    }

/**
 * Create new record
 *
 */
    public static void createStockRecord(String name, String price) {
        // The two-argument form stores the amount as a sale price.
        createStockRecord(name, price, true);
    }

    public static void createStockRecord(String name, String price, boolean isSale) {
        Hashtable dta = new Hashtable();
        // One id is used for both inserts, so StockItem.Product_ID equals
        // CatProduct.Product_Number, which the join in downloadTheData relies on.
        String productId = stockDetails.generateRecordId();
        dta.put("Product_Number", productId);
        dta.put("Product_Name", name);
        // isSale decides whether the amount goes under Price or Cost; the other key is left out of
        // dta.
        if (isSale)
            dta.put("Price", price);
        else
            dta.put("Cost", price);
        // This local list hides the field of the same name. It gives the CatProduct columns for
        // writeTextIdToDB, with Product_Number as the id column.
        String[] cNames = {"Product_Number", "Product_Name", "Product_Description", "Price", "Cost", "Category", "Manufacturer_Code", "Bar_Code"};
        configureAttr.writeTextIdToDB("CatProduct", cNames, dta, "Product_Number");

        // Seven values, in the column order getStockItemRecord lists: the new id, an empty
        // UNIT_TYPE, LOCATION 'Central', and zero for the total, available, minimum and maximum
        // quantities. The getInstance call on the same line runs before updateUnique.
        String query = "INSERT INTO StockItem VALUES ( '" + productId + "', '', " + " 'Central', 0.0, 0.0, 0.0, 0.0 )";    useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);
    }

/**
 * Update Stock Item Cost
 *
 */
    public static void updateStockCost(String productId, String cost) {
        // Both values go through escapeSql before they are quoted. The cost is stored as a quoted
        // literal.
        String query = "UPDATE  CatProduct SET  Cost='" + escapeSql(cost) + "' " + " WHERE Product_Number='" + escapeSql(productId) + "' ";    useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);
    }

    /**
     * Same as updateStockCost, but writes Price; the parameter named cost carries the new price.
     */
    public static void updateStockPrice(String productId, String cost) {
        String query = "UPDATE  CatProduct SET  Price='" + escapeSql(cost) + "' " + " WHERE Product_Number='" + escapeSql(productId) + "' ";    useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);
    }

    public static String getStockRecordId(String productName) {
        // Matches on the exact product name.
        String sql = "SELECT Product_Number FROM CatProduct WHERE Product_Name='" + escapeSql(productName) + "'";
        Hashtable dta = new Hashtable();
        // Only this seeded key is read back after selectUnique.
        dta.put("Product_Number", new String());
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        String prodNum = (String)dta.get("Product_Number");
        return prodNum;
    }

    /**
     * Each listed CatProduct column is set to an empty string before selectUnique runs, and the
     * same map is returned.
     */
    public static Hashtable<String, String> getStockRecord(String productId) {
        String sql = "SELECT * FROM CatProduct WHERE Product_Number='" + escapeSql(productId) + "'";
        String[] cNames = {"Product_Number", "Product_Name", "Product_Description", "Price", "Cost", "Category", "Manufacturer_Code", "Bar_Code"};
        Hashtable<String, String> dta = new Hashtable<String, String>();
        for (String key : cNames) {
            dta.put(key, new String());
        }
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        return dta;
    }

    public static Hashtable<String, String> getStockItemRecord(String productId) {
        // These keys use upper-case spelling, unlike the mixed case of the CatProduct helpers, and
        // callers must read the map with these spellings.
        String sql = "SELECT * FROM StockItem WHERE PRODUCT_ID='" + escapeSql(productId) + "'";
        String[] cNames = {"PRODUCT_ID", "UNIT_TYPE", "LOCATION", "QUANTITY_TOTAL", "QUANTITY_AVAILABLE", "QUANTITY_MIN", "QUANTITY_MAX"};
        Hashtable<String, String> dta = new Hashtable<String, String>();
        for (String key : cNames) {
            dta.put(key, new String());
        }
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, dta);
        return dta;
    }

    /**
 * Image location
 *
 */
    public static String getImageLocation(String recordId) {
        String sqlStr = " WHERE Item_ID='" + recordId + "'";
        String[] attrStr = {"Item_Name", "Item_ID", "Image_Name"};
        Hashtable dta = new Hashtable();
        dta.put("Image_Name", new String());
        // Restricts the lookup to images whose Item_Name is 'Inventory'. Unlike the other helpers,
        // getInstance is called here without a database name.
        String sql = "SELECT * FROM ItemImage WHERE Item_Name='Inventory' AND Item_ID='" + escapeSql(recordId) + "'";
        useDB.getInstance();
        useDB.selectUnique(sql, dta);
        return (String)dta.get("Image_Name");
    }

    /**
 * Import data
 *
 */
    static void importMYOBItemData(String filename) {
        // Five target tables, passed in this order to importDataFromCSV.
        Vector tablenamesV = new Vector();
        tablenamesV.add("CatProduct");
        tablenamesV.add("StockPurchase");
        tablenamesV.add("StockSale");
        tablenamesV.add("StockAccounting");
        tablenamesV.add("StockMOYBPricing");

        Vector attrNamesV = new Vector();
        // Headings such as "Price Level A, Qty Break 1" are quoted in the header string because
        // they contain a comma.
        String attrNamesS = getMYOBString();
        String[] attrs = Utils.extractCSV(attrNamesS, ",");
        for (int i = 0; i < attrs.length; i++) {
            attrNamesV.add(attrs[i]);
        }

        Hashtable attrMap = getMYOBTableMap();
        Hashtable data = new Hashtable();
        // Product_Number is the key column and "Item Number" is the heading that supplies it.
        // attrMap ties columns to headings, and the "000011" argument and the empty data table are
        // passed on unchanged.
        csvExportImport.importDataFromCSV(tablenamesV, attrNamesV, filename, "Product_Number", "Item Number", attrMap, "000011", data);
    }

    /**
     * Each key is "Table|Column" and each value is the CSV heading for it. Headings such as "Buy",
     * "Item Picture" or "Custom Field 1" have no entry here.
     */
    static Hashtable getMYOBTableMap() {
        Hashtable attrMap = new Hashtable();

        attrMap.put("CatProduct|Product_Number", "Item Number");
        attrMap.put("CatProduct|Product_Name", "Item Name");

        attrMap.put("StockAccounting|Inventory_Acc", "Inventory");
        attrMap.put("StockAccounting|Asset_Acct", "Asset Acct");
        attrMap.put("StockAccounting|Income_Acct", "Income Acct");
        attrMap.put("StockAccounting|Expense_COS_Acct", "Expense/COS Acct");

        attrMap.put("CatProduct|Alternate_Product_Name", "Description");

        attrMap.put("StockPurchase|Primary_Supplier", "Primary Supplier");
        attrMap.put("StockPurchase|Supplier_Item_Number", "Supplier Item Number");
        attrMap.put("StockPurchase|Tax_Code_When_Bought", "Tax Code When Bought");
        attrMap.put("StockPurchase|Buy_Unit_Measure", "Buy Unit Measure");
        attrMap.put("StockPurchase|Nu_Items_Buy_Unit", "# Items/Buy Unit");
        attrMap.put("StockPurchase|Reorder_Quantity", "Reorder Quantity");
        attrMap.put("StockItem|Quantity_Min", "Minimum Level");

        attrMap.put("StockSale|Selling_Price", "Selling Price");
        attrMap.put("StockSale|Sell_Unit_Measure", "Sell Unit Measure");
        attrMap.put("StockSale|Tax_Code_When_Sold", "Tax Code When Sold");
        attrMap.put("StockSale|Sell_Price_Inclusive", "Sell Price Inclusive");
        attrMap.put("StockSale|Sales_Tax_Calc_Method", "Sales Tax Calc. Method");
        attrMap.put("StockSale|Nu_Items_Sell_Unit", "# Items/Sell Unit");

        // Five quantity-break headings feed Quantity_Break_1 to Quantity_Break_5.
        attrMap.put("StockMOYBPricing|Quantity_Break_1", "Quantity Break 1");
        attrMap.put("StockMOYBPricing|Quantity_Break_2", "Quantity Break 2");
        attrMap.put("StockMOYBPricing|Quantity_Break_3", "Quantity Break 3");
        attrMap.put("StockMOYBPricing|Quantity_Break_4", "Quantity Break 4");
        attrMap.put("StockMOYBPricing|Quantity_Break_5", "Quantity Break 5");


        // Thirty price entries in total: six levels, A to F, for each of the five quantity breaks.
        attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_1", "Price Level A, Qty Break 1");
        attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_1", "Price Level B, Qty Break 1");
        attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_1", "Price Level C, Qty Break 1");
        attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_1", "Price Level D, Qty Break 1");
        attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_1", "Price Level E, Qty Break 1");
        attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_1", "Price Level F, Qty Break 1");

        attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_2", "Price Level A, Qty Break 2");
        attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_2", "Price Level B, Qty Break 2");
        attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_2", "Price Level C, Qty Break 2");
        attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_2", "Price Level D, Qty Break 2");
        attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_2", "Price Level E, Qty Break 2");
        attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_2", "Price Level F, Qty Break 2");

        attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_3", "Price Level A, Qty Break 3");
        attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_3", "Price Level B, Qty Break 3");
        attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_3", "Price Level C, Qty Break 3");
        attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_3", "Price Level D, Qty Break 3");
        attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_3", "Price Level E, Qty Break 3");
        attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_3", "Price Level F, Qty Break 3");

        attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_4", "Price Level A, Qty Break 4");
        attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_4", "Price Level B, Qty Break 4");
        attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_4", "Price Level C, Qty Break 4");
        attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_4", "Price Level D, Qty Break 4");
        attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_4", "Price Level E, Qty Break 4");
        attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_4", "Price Level F, Qty Break 4");

        attrMap.put("StockMOYBPricing|Price_Level_A_Qty_Break_5", "Price Level A, Qty Break 5");
        attrMap.put("StockMOYBPricing|Price_Level_B_Qty_Break_5", "Price Level B, Qty Break 5");
        attrMap.put("StockMOYBPricing|Price_Level_C_Qty_Break_5", "Price Level C, Qty Break 5");
        attrMap.put("StockMOYBPricing|Price_Level_D_Qty_Break_5", "Price Level D, Qty Break 5");
        attrMap.put("StockMOYBPricing|Price_Level_E_Qty_Break_5", "Price Level E, Qty Break 5");
        attrMap.put("StockMOYBPricing|Price_Level_F_Qty_Break_5", "Price Level F, Qty Break 5");

        return attrMap;
    }

    static String getMYOBString() {
        // Holds the whole header row as one comma-separated string, ending with "Inactive Item".
        return "Item Number,Item Name,Buy,Sell,Inventory,Asset Acct,Income Acct,Expense/COS Acct,Item Picture,Description,Use Desc. On Sale,Custom List 1,Custom List 2,Custom List 3,Custom Field 1,Custom Field 2,Custom Field 3,Primary Supplier,Supplier Item Number,Tax Code When Bought,Buy Unit Measure,# Items/Buy Unit,Reorder Quantity,Minimum Level,Selling Price,Sell Unit Measure,Tax Code When Sold,Sell Price Inclusive,Sales Tax Calc. Method,# Items/Sell Unit,Quantity Break 1,Quantity Break 2,Quantity Break 3,Quantity Break 4,Quantity Break 5,\"Price Level A, Qty Break 1\",\"Price Level B, Qty Break 1\",\"Price Level C, Qty Break 1\",\"Price Level D, Qty Break 1\",\"Price Level E, Qty Break 1\",\"Price Level F, Qty Break 1\",\"Price Level A, Qty Break 2\",\"Price Level B, Qty Break 2\",\"Price Level C, Qty Break 2\",\"Price Level D, Qty Break 2\",\"Price Level E, Qty Break 2\",\"Price Level F, Qty Break 2\",\"Price Level A, Qty Break 3\",\"Price Level B, Qty Break 3\",\"Price Level C, Qty Break 3\",\"Price Level D, Qty Break 3\",\"Price Level E, Qty Break 3\",\"Price Level F, Qty Break 3\",\"Price Level A, Qty Break 4\",\"Price Level B, Qty Break 4\",\"Price Level C, Qty Break 4\",\"Price Level D, Qty Break 4\",\"Price Level E, Qty Break 4\",\"Price Level F, Qty Break 4\",\"Price Level A, Qty Break 5\",\"Price Level B, Qty Break 5\",\"Price Level C, Qty Break 5\",\"Price Level D, Qty Break 5\",\"Price Level E, Qty Break 5\",\"Price Level F, Qty Break 5\",Inactive Item";
    }
}
