/*
 * Reads the header line of a delimited text file and imports the file's rows into database tables.
 * Header detection tries comma, then semicolon, then tab, and keeps the first that splits the
 * header into at least two fields. getInOutCsvCaptions pairs those file columns with a table's
 * column names so a caller can build a mapping. The importDataFromCSV overloads take that mapping
 * (table column to file column), parse the rows through Utils.processDelFileSimple, optionally
 * empty the target table first, then build one Hashtable per row and write it through
 * configureAttr. One overload also normalises money fields and posts invoices or purchases, and
 * another writes a linked row into a second table.
 */
package venice.utils.csv;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.view.configureAttr;
import venice.view.order.InvoiceDetails;

/**
 * Holds only static helpers and keeps no state, so the methods can be called in any order.
 */
public class CsvUtil {
    /**
     * Returns either an empty vector or exactly three vectors: the file's header fields, the
     * table's column names, and a one-element vector holding the detected delimiter. For example,
     * header "a;b;c" gives [[a,b,c],[table columns],[";"]]. The result is empty when the file is
     * missing, has no header, or the table reports fewer than two columns.
     */
    public static Vector<Vector<String>> getInOutCsvCaptions(String filename, String tablename) {
        Vector<Vector<String>> out = new Vector<Vector<String>>();

        Vector<String> outV = useDB.getInstance().extractAttrsFromTable(tablename);
        Vector<String> delemeterV = new Vector<String>();
        File file = new File(filename);
        if (file.exists()) {
            Vector<String> inV = processDelFile(file, null);
            if (inV.size() > 0 && outV.size() > 1) {
                Vector<String> inV1 = new Vector<String>();
                // processDelFile appends the delimiter as its last element, so this loop copies
                // every element except that last one.
                for (int i = 0; i < inV.size() - 1; i++) {
                    String entry = inV.get(i);
                    inV1.add(entry);
                }
                String delemeter = inV.get(inV.size() - 1);
                delemeterV.add(delemeter);
                out.add(inV1);
                out.add(outV);
                out.add(delemeterV);
                return out;
            }
        }
        return out;
    }

    /**
     * Tag names are matched case-insensitively: Customer and Supplier both read from OrdCustomer,
     * Stock reads from CatProduct, and any other tag is used directly as the table name.
     */
    public static Vector<Vector<String>> getInOutCsvCaptionsTag(String filename, String tagname) {
        Vector<Vector<String>> out = new Vector<Vector<String>>();
        String tablename = tagname;
        if (tagname.equalsIgnoreCase("Customer") || tagname.equalsIgnoreCase("Supplier")) {
            tablename = "OrdCustomer";
        } else if (tagname.equalsIgnoreCase("Stock")) {
            tablename = "CatProduct";
        }
        out = getInOutCsvCaptions(filename, tablename);
        return out;
    }

    /**
     * Only the first line is read (or the second, after a TABLENAME: marker line). The header
     * fields are returned followed by the delimiter as one extra last element. The result is empty
     * when there is no header line or when opening or reading the file throws.
     */
    public static Vector<String> processDelFile(File file, String delimiter) {
        Vector<String> out = new Vector<String>();
        RandomAccessFile in = null;
        try {

            in = new RandomAccessFile(file, "r");

            String head;

            long filePointer = 0;
            long endFp = in.length();


            head = in.readLine();
            // A leading line starting with "TABLENAME:" is treated as a marker, not as a header,
            // and the next line is used instead.
            if (head != null && head.startsWith("TABLENAME:")) {
                head = in.readLine();
            }

            // The early return still runs the finally block, so the file is closed on this path
            // too.
            if (head == null || head.length() == 0) {
                return out;
            }
            String[] headS = new String[]{};
            String delimeter1;
            if (delimiter == null) {
                delimeter1 = ",";
                // One trailing comma is dropped before any splitting, so "a,b," becomes "a,b". The
                // trimmed text is also what the semicolon and tab attempts see.
                if (head.endsWith(delimeter1) && head.length() > 2) {

                    head = head.substring(0, head.length() - 1);
                }

                headS = Utils.extractCSV(head, delimeter1);
                // Each fallback runs only while the previous split gave fewer than two fields.
                // When none reaches two, the tab result and "\t" are what get returned.
                if (headS.length < 2) {
                    delimeter1 = ";";
                    headS = Utils.extractCSV(head, delimeter1);
                }
                if (headS.length < 2) {
                    delimeter1 = "\t";
                    headS = Utils.extractCSV(head, delimeter1);
                }
            } else {
                // A delimiter supplied by the caller is used as given, with no trailing-comma trim
                // and no fallback.
                delimeter1 = delimiter;
                headS = Utils.extractCSV(head, delimeter1);
            }
            for (String entry : headS) {
                out.add(entry);
            }
            // Callers rely on the delimiter being the last element, as getInOutCsvCaptions does
            // when it splits it off.
            out.add(delimeter1);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return out;
    }

    /**
     * Uses the same comma, semicolon, tab order as processDelFile, but works on a header string
     * already in hand and only returns the chosen delimiter. A null head throws inside the try,
     * and that is caught, so the result is ",".
     */
    public static String getDelimiter(String head) {

        String delimiter = ",";
        try {

            delimiter = ",";
            if (head.endsWith(delimiter) && head.length() > 2) {

                head = head.substring(0, head.length() - 1);
            }

            String[] headS = Utils.extractCSV(head, delimiter);
            if (headS.length < 2) {
                delimiter = ";";
                headS = Utils.extractCSV(head, delimiter);
            }
            if (headS.length < 2) {
                delimiter = "\t";
                headS = Utils.extractCSV(head, delimiter);
            }
            // Unlike processDelFile, this falls back to comma when no delimiter splits the header
            // into two fields.
            if (headS.length < 2) {
                delimiter = ",";
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return delimiter;
    }

    /**
     * The keys of map are table column names and its values are file column names. Rows are taken
     * from index shift onward. Each row is written with writeTextIdToDBCounter and no pattern,
     * keyed on key, or on the table's first column when key is empty.
     */
    public static void importDataFromCSV(String tablename, Vector csvAttrNamesV, String filename,
                                         Hashtable<String, String> map, String delemeter,
                                         String key,
                                         int shift, boolean reset) {
        System.out.println("importData FROM CSV START =========================== ");
        File importFile = new File(filename);
        int flag = 0;
        Vector data = new Vector();
        try {
            Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV);
            data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        Vector<Vector<String>> nameType = useDB.getInstance().getTableAttrsTypes(tablename);
        Vector<String> atrNames = nameType.get(0);
        Vector<String> attrTypes = nameType.get(1);
        // If the table reports no columns, toArray fills the one-slot array with null, so the key
        // fallback below would also become null.
        String[] attrNamesS = new String[1];
        String[] attrTypesS = new String[1];
        try {
            attrNamesS = atrNames.toArray(attrNamesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            attrTypesS = attrTypes.toArray(attrTypesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The delete runs before any row is written. It also runs when the file yields no rows,
        // which leaves the table cleared.
        if (reset) {
            String sql = "DELETE FROM " + tablename;
            useDB.getInstance().updateUnique(sql, null);
        }
        System.out.println("importData FROM CSV STEP =========================== ");
        // shift skips leading parsed rows. For example, shift 1 skips index 0, and a shift at or
        // beyond data.size() writes nothing.
        for (int k = shift; k < data.size(); k++) {
            Hashtable dataH = (Hashtable) data.elementAt(k);
            Hashtable dataHDb = new Hashtable();
            for (int i = 0; i < atrNames.size(); i++) {
                String tabAttr = atrNames.get(i);
                String attr1 = map.get(tabAttr);
                // Table columns with no mapping, or an empty mapping, are written as empty
                // strings.
                if (attr1 != null && attr1.length() > 0) {
                    dataHDb.put(tabAttr, dataH.get(attr1));
                } else {
                    dataHDb.put(tabAttr, "");
                }
            }
            // key is fixed on the first row and reused for every later row.
            if (key == null || key.length() == 0) key = attrNamesS[0];
            System.out.println("IMPORT COUNTER =======================================");
            configureAttr.writeTextIdToDBCounter(tablename, attrNamesS, attrTypesS, dataHDb, key, null);
        }
    }

    /**
     * Works like the first overload, except that the table column matching defaultKey (ignoring
     * case) always gets defaultVal, whatever the file holds.
     */
    public static void importDataFromCSV(String tablename, Vector csvAttrNamesV, String filename,
                                         Hashtable<String, String> map, String delemeter,
                                         String key, String defaultKey, String defaultVal,
                                         int shift, boolean reset) {
        File importFile = new File(filename);
        int flag = 0;
        Vector data = new Vector();
        try {
            Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV);
            data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
            System.out.println(data.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        Vector<Vector<String>> nameType = useDB.getInstance().getTableAttrsTypes(tablename);
        Vector<String> atrNames = nameType.get(0);
        Vector<String> attrTypes = nameType.get(1);
        String[] attrNamesS = new String[1];
        String[] attrTypesS = new String[1];
        try {
            attrNamesS = atrNames.toArray(attrNamesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            attrTypesS = attrTypes.toArray(attrTypesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (reset) {
            String sql = "DELETE FROM " + tablename;
            useDB.getInstance().updateUnique(sql, null);
        }
        for (int k = shift; k < data.size(); k++) {
            Hashtable dataH = (Hashtable) data.elementAt(k);
            Hashtable dataHDb = new Hashtable();
            for (int i = 0; i < atrNames.size(); i++) {
                String tabAttr = atrNames.get(i);
                String attr1 = map.get(tabAttr);
                if (defaultKey != null && tabAttr.equalsIgnoreCase(defaultKey)) {
                    dataHDb.put(defaultKey, defaultVal);
                } else if (attr1 != null && attr1.length() > 0) {
                    dataHDb.put(tabAttr, dataH.get(attr1));
                } else {
                    dataHDb.put(tabAttr, "");
                }
            }
            System.out.println(dataHDb.toString());
            if (key == null || key.length() == 0) key = attrNamesS[0];
            configureAttr.writeTextIdToDBCounter(tablename, attrNamesS, attrTypesS,
                    dataHDb, key, null);
        }
    }

    /**
     * Extends the defaulting to two columns, and those columns keep the file's value when it is
     * non-empty. Listed date columns are reformatted, and money columns are normalised to
     * non-negative values. Only rows with a non-zero total are written. With createOrder, each
     * written row is also posted to accounting.
     */
    public static void importDataFromCSV(String tablename, Vector csvAttrNamesV, String filename,
                                         Hashtable<String, String> map, String delemeter,
                                         String key, String defaultKey, String defaultVal,
                                         String defaultKey1, String defaultVal1,
                                         int shift, boolean reset,
                                         Vector<String> formatDates
            , boolean createOrder) {
        File importFile = new File(filename);
        int flag = 0;
        Vector data = new Vector();
        try {
            Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV);
            data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
            System.out.println(data.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        Vector<Vector<String>> nameType = useDB.getInstance().getTableAttrsTypes(tablename);
        Vector<String> atrNames = nameType.get(0);
        Vector<String> attrTypes = nameType.get(1);
        String[] attrNamesS = new String[1];
        String[] attrTypesS = new String[1];
        try {
            attrNamesS = atrNames.toArray(attrNamesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            attrTypesS = attrTypes.toArray(attrTypesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (reset) {
            String sql = "DELETE FROM " + tablename;
            useDB.getInstance().updateUnique(sql, null);
        }
        for (int k = shift; k < data.size(); k++) {
            Hashtable dataH = (Hashtable) data.elementAt(k);
            Hashtable<String, String> dataHDb = new Hashtable<String, String>();
            for (int i = 0; i < atrNames.size(); i++) {
                String tabAttr = atrNames.get(i);
                String attr1 = map.get(tabAttr);
                if (defaultKey != null && tabAttr.equalsIgnoreCase(defaultKey)) {
                    // The default columns are looked up in the parsed row by their own name, not
                    // through map. So the file must have a column named exactly defaultKey for its
                    // value to win over defaultVal.
                    String val = (String) dataH.get(defaultKey);
                    if (val == null || val.length() == 0) {
                        dataHDb.put(defaultKey, defaultVal);
                    } else {
                        dataHDb.put(defaultKey, val);
                    }
                } else if (defaultKey1 != null && tabAttr.equalsIgnoreCase(defaultKey1)) {
                    String val = (String) dataH.get(defaultKey1);
                    if (val == null || val.length() == 0) {
                        dataHDb.put(defaultKey1, defaultVal1);
                    } else {
                        dataHDb.put(defaultKey1, val);
                    }
                } else if (attr1 != null && attr1.length() > 0) {
                    String val = (String) dataH.get(attr1);
                    // Only mapped values pass through NumberUtils.reformatDate, and only for
                    // columns named in formatDates (compared ignoring case).
                    if (formatDates != null && formatDates.size() > 0) {
                        for (int j = 0; j < formatDates.size(); j++) {
                            if (tabAttr.equalsIgnoreCase(formatDates.get(j))) {
                                val = NumberUtils.reformatDate(val);
                            }
                        }
                    }
                    dataHDb.put(tabAttr, val);
                } else {
                    dataHDb.put(tabAttr, "");
                }
            }
            if (key == null || key.length() == 0) key = attrNamesS[0];

            // The record is written with the order-number template only when createOrder is set;
            // otherwise the pattern is empty.
            String pattern = "";
            if (createOrder) {
                pattern = NumberUtils.orderNumberTemplate;
            }
            String grossS = dataHDb.get("TOTAL_PRICE");
            double grossD = NumberUtils.stringToMoney(grossS);
            String taxS = dataHDb.get("TOTAL_TAX");
            String freightS = dataHDb.get("FREIGHT_CHARGE");
            String discountS = dataHDb.get("DISCOUNT");
            double taxD = NumberUtils.stringToMoney(taxS);
            double freightD = NumberUtils.stringToMoney(freightS);
            double discountD = NumberUtils.stringToMoney(discountS);
            // Tax, freight and discount are stored as absolute values. For example, a total of
            // -120 with tax -20 becomes a Purchase with total 120 and tax 20.
            taxD = Math.abs(taxD);
            freightD = Math.abs(freightD);
            discountD = Math.abs(discountD);
            // a negative total is imported as a purchase
            if (grossD < 0) {
                dataHDb.put("ORDER_TYPE_QUALIFIER", "Purchase");
                grossD = Math.abs(grossD);
            }

            // All four money fields are written back in NumberUtils.showMoney form, so later reads
            // of grossS and taxS see the normalised strings.
            taxS = NumberUtils.showMoney(taxD);
            freightS = NumberUtils.showMoney(freightD);
            discountS = NumberUtils.showMoney(discountD);
            grossS = NumberUtils.showMoney(grossD);
            dataHDb.put("TOTAL_TAX", taxS);
            dataHDb.put("FREIGHT_CHARGE", freightS);
            dataHDb.put("DISCOUNT", discountS);
            dataHDb.put("TOTAL_PRICE", grossS);

            String descriptionS = dataHDb.get("DESCRIPTION");
            // Negative totals were made positive above, so this skips only rows whose total is
            // zero. Those rows are neither written nor posted.
            if (grossD > 0) {

                String recordId = configureAttr.writeTextIdToDBCounter(tablename, attrNamesS,
                        attrTypesS, dataHDb, key, pattern);
                // Accounting is posted only when a non-empty record id came back, and that id
                // links the postings to the stored row.
                if (createOrder && recordId != null && recordId.length() > 0) {
                    String customer = dataHDb.get("CUSTOMER");
                    String date = dataHDb.get("ORDER_DATE");
                    String type = dataHDb.get("ORDER_TYPE_QUALIFIER");
                    // If ORDER_DATE cannot be parsed with Utils.simpleDateFormat, the exception is
                    // swallowed and dateD keeps the current time.
                    SimpleDateFormat df = Utils.simpleDateFormat;
                    Date dateD = new Date();
                    try {
                        dateD = df.parse(date);

                    } catch (Exception ex) {
                    }
                    // Invoices are confirmed first and then marked paid, both under the same
                    // record id and date. Purchases are recorded as a misc payment that carries
                    // the row's description. Any other order type is stored with no posting.
                    if (type.equals("Invoice")) {
                        InvoiceDetails.confirmedPressed(grossS, "",
                                taxS, freightS, discountS, customer, dateD, recordId,
                                "",
                                null, "REMOTE_USER");
                        InvoiceDetails.paidPressedS(recordId, customer, dateD, grossS,
                                "",
                                null, "REMOTE_USER");
                    } else if (type.equals("Purchase")) {
                        AccountingUtils1.recordMiscPayment(recordId, grossS, taxS, descriptionS,
                                dateD, customer, "",
                                "Purchase",
                                "", "", null, "REMOTE_USER");
                    }
                }
            }
        }
    }

    //write data to two tables
    //first to tablename with key field
    //then to tablename1 with key1 field

    public static void importDataFromCSV(String tablename, String tablename1, Vector csvAttrNamesV, String filename,
                                         Hashtable<String, String> map, String delemeter,
                                         String key, String key1,
                                         String defaultKey0, String defaultVal0,
                                         String defaultKey, String defaultVal
            , int shift, boolean reset) {
        // Schemas for both tables are loaded before any delete or write. Each row produces one
        // record in tablename, and then one record in tablename1 that points back to it.
        File importFile = new File(filename);
        int flag = 0;
        Vector data = new Vector();
        try {
            Vector vv = Utils.verifyAttrNames(csvAttrNamesV, csvAttrNamesV);
            data = Utils.processDelFileSimple(importFile, csvAttrNamesV, delemeter, vv);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        Vector<Vector<String>> nameType = useDB.getInstance().getTableAttrsTypes(tablename);
        Vector<String> atrNames = nameType.get(0);
        Vector<String> attrTypes = nameType.get(1);
        String[] attrNamesS = new String[1];
        String[] attrTypesS = new String[1];
        try {
            attrNamesS = atrNames.toArray(attrNamesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            attrTypesS = attrTypes.toArray(attrTypesS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The second table's column names and types are loaded the same way as the first's. Its
        // column array drives the blank row built further down.
        Vector<Vector<String>> nameType1 = useDB.getInstance().getTableAttrsTypes(tablename1);
        Vector<String> atrNames1 = nameType1.get(0);
        Vector<String> attrTypes1 = nameType1.get(1);
        String[] attrNames1S = new String[1];
        String[] attrTypes1S = new String[1];
        try {
            attrNames1S = atrNames1.toArray(attrNames1S);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            attrTypes1S = attrTypes1.toArray(attrTypes1S);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // With reset, both tables are emptied before the first row is written, the first table
        // before the second.
        if (reset) {
            String sql = "DELETE FROM " + tablename;
            useDB.getInstance().updateUnique(sql, null);
            sql = "DELETE FROM " + tablename1;
            useDB.getInstance().updateUnique(sql, null);
        }
        for (int k = shift; k < data.size(); k++) {
            Hashtable dataH = (Hashtable) data.elementAt(k);
            Hashtable dataHDb = new Hashtable();
            for (int i = 0; i < atrNames.size(); i++) {
                String tabAttr = atrNames.get(i);
                String attr1 = map.get(tabAttr);
                // For the first table, defaultKey (matched ignoring case) always takes defaultVal,
                // and the other columns follow map or are left blank.
                if (defaultKey != null && tabAttr.equalsIgnoreCase(defaultKey)) {
                    dataHDb.put(defaultKey, defaultVal);
                } else if (attr1 != null && attr1.length() > 0) {
                    dataHDb.put(tabAttr, dataH.get(attr1));
                } else {
                    dataHDb.put(tabAttr, "");
                }
            }
            if (key == null || key.length() == 0) key = attrNamesS[0];
            // Here writeTextIdToDB is used rather than the counter variant. Its returned record id
            // becomes the link value written into the second table.
            String recordId = configureAttr.writeTextIdToDB(tablename, attrNamesS, attrTypesS,
                    dataHDb, key);
            //write to tablename1
            Hashtable dataHDb1 = new Hashtable();
            // The second table's row stores the first table's record id under key1, and it is
            // written keyed on key1.
            dataHDb1.put(key1, recordId);

            // Indexing starts at 1, so the second table's first column is never set here. Every
            // other column is blank, except the one matching defaultKey, which gets defaultVal.
            for (int j = 1; j < attrNames1S.length; j++) {
                if (defaultKey != null && attrNames1S[j].equalsIgnoreCase(defaultKey)) {
                    dataHDb1.put(defaultKey, defaultVal);
                } else {
                    dataHDb1.put(attrNames1S[j], "");
                }
            }

            configureAttr.writeTextIdToDB(tablename1, attrNames1S, attrTypes1S,
                    dataHDb1, key1);

        }

    }

}
