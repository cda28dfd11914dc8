package venice.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;

/**
 * A record of one subsystem and its child records, as the exchange documents nest them: an Order
 * holds a Header and Lines, a Line its Quantity, Price and Tax. Each element is stored in the
 * table named by the subsystem and the element ("Ord" + "Line" = OrdLine), keyed by its reference
 * column (Line_Ref) whose value starts with the parent's reference and a dot; a Header, which has
 * no reference column, is keyed by the record ID (Order_ID).
 * attrHVal holds the values under the names the program uses; a name maps to the column with the
 * same letters, underscores and spaces aside (OrderTypeQualifier and Order_Type_Qualifier both
 * name ORDER_TYPE_QUALIFIER). extHVal holds the values under their exchange names, which have no
 * underscores (PriceQuantity).
 */
public class theModelObject {

  /** The child elements each element holds. */
  protected static final Hashtable<String, String[]> childNames = new Hashtable<String, String[]>();
  static {
    childNames.put("Order", new String[] {"Header", "Line"});
    childNames.put("Line", new String[] {"Quantity", "Price", "Tax"});
  }

  public Hashtable attrHVal = new Hashtable();
  public Hashtable extHVal = new Hashtable();
  public Vector childVObject = new Vector();

  public String subSysName = "";
  public String XMLTName = "";
  public String DBTName = "";
  /** The element name used on export. */
  public String extTName = "";
  public String exportData = "";
  public String recordRef = "";
  protected theModelObject theParent;

  public theModelObject(String subSys, String XMLTableName, String DBTableName, boolean importFromDB) {
    this(subSys, XMLTableName, DBTableName, importFromDB, "");
  }

  public theModelObject(String subSys, String XMLTableName, String DBTableName, boolean importFromDB,
                        String RecID) {
    subSysName = subSys;
    XMLTName = XMLTableName;
    extTName = XMLTableName;
    DBTName = DBTableName;
    recordRef = RecID;
    setupSubSysName();
    if (importFromDB) {
      downloadTheData(RecID);
    }
  }

  /** A record known by its key alone; the subclass loads its values. */
  public theModelObject(String recID) {
    recordRef = recID;
    setupSubSysName();
  }

  /** A record made of the given values. */
  public theModelObject(Hashtable dta) {
    attrHVal = dta;
    setupSubSysName();
  }

  protected void setupSubSysName() {
  }

  protected void setupSubSysName(String name) {
    subSysName = name;
  }

  /** Sets the keys of this object before it is written; false stops the write. */
  protected boolean setTheKeys() {
    return true;
  }

  public void setTheParent(theModelObject parent) {
    theParent = parent;
  }

  public void setupObjectID(String id) {
    recordRef = id;
  }

  public void setupRecordRefs(boolean processChildren) {
    if (processChildren) {
      for (int i = 0; i < childVObject.size(); i++) {
        ((theModelObject) childVObject.elementAt(i)).setupRecordRefs(processChildren);
      }
    }
  }

  /** Adds and returns a new child element of the given name. */
  public theModelObject createTheChild(String name) {
    theModelObject child = new theModelObject(subSysName, name, subSysName + name, false);
    child.setTheParent(this);
    childVObject.add(child);
    return child;
  }

  public Vector getChildren(String name) {
    Vector out = new Vector();
    for (int i = 0; i < childVObject.size(); i++) {
      theModelObject child = (theModelObject) childVObject.elementAt(i);
      if (name.equals(child.XMLTName)) {
        out.add(child);
      }
    }
    return out;
  }

  /** The value of the named attribute here or, failing that, in the first child that has it. */
  public String getObjectValue(String name) {
    Object value = attrHVal.get(name);
    if (value != null) {
      return value.toString();
    }
    for (int i = 0; i < childVObject.size(); i++) {
      String childValue = ((theModelObject) childVObject.elementAt(i)).getObjectValue(name);
      if (childValue != null) {
        return childValue;
      }
    }
    return null;
  }

  /** The exchange name of an attribute: its name without underscores and spaces. */
  public static String extName(String name) {
    return name.replace("_", "").replace(" ", "");
  }

  /** Copies the attributes to extHVal under their exchange names. */
  public void prepateExportData(boolean processChildren) {
    for (Enumeration en = attrHVal.keys(); en.hasMoreElements();) {
      String key = (String) en.nextElement();
      extHVal.put(extName(key), attrHVal.get(key));
    }
    if (processChildren) {
      for (int i = 0; i < childVObject.size(); i++) {
        ((theModelObject) childVObject.elementAt(i)).prepateExportData(processChildren);
      }
    }
  }

  theModelObject getRoot() {
    return (theParent == null) ? this : theParent.getRoot();
  }

  /** The column that holds the record ID, e.g. ORDER_ID for the elements of an Order. */
  String idColumn() {
    return getRoot().XMLTName.toUpperCase() + "_ID";
  }

  /** Column names of a table, upper case, with their JDBC types; empty when there is no table. */
  public static Hashtable<String, Integer> getColumns(Connection con, String table) {
    Hashtable<String, Integer> out = new Hashtable<String, Integer>();
    try (PreparedStatement ps = con.prepareStatement("SELECT * FROM " + table + " WHERE 1=0");
         ResultSet rs = ps.executeQuery()) {
      ResultSetMetaData md = rs.getMetaData();
      for (int i = 1; i <= md.getColumnCount(); i++) {
        out.put(md.getColumnName(i).toUpperCase(), md.getColumnType(i));
      }
    } catch (Exception ex) {
      // no such table
    }
    return out;
  }

  static String normalize(String name) {
    return extName(name).toUpperCase();
  }

  /** Loads the children of the record with the given ID, with their own children. */
  protected void downloadTheData(String recID) {
    try {
      Connection con = useDB.getInstance(Utils.dbName).getConnection();
      downloadChildren(con, recID);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void downloadChildren(Connection con, String ref) throws Exception {
    String[] names = childNames.get(XMLTName);
    if (names == null) {
      return;
    }
    for (String name : names) {
      String table = subSysName + name;
      Hashtable<String, Integer> columns = getColumns(con, table);
      String refColumn = name.toUpperCase() + "_REF";
      String sql;
      String param;
      if (columns.containsKey(refColumn)) {
        sql = "SELECT * FROM " + table + " WHERE " + refColumn + " STARTING WITH ? ORDER BY " + refColumn;
        param = ref + ".";
      } else if (columns.containsKey(idColumn())) {
        sql = "SELECT * FROM " + table + " WHERE " + idColumn() + " = ?";
        param = ref;
      } else {
        continue;
      }
      // all rows are read before the children's own queries run
      for (Hashtable<String, String> row : selectRecords(sql, param)) {
        theModelObject child = createTheChild(name);
        for (String column : row.keySet()) {
          // names as the program reads them: OrderNumber, LineRef, ProductID
          child.attrHVal.put(camelName(column), row.get(column));
          child.extHVal.put(camelName(column), row.get(column));
        }
        Object childRef = child.attrHVal.get(extName(name) + "Ref");
        child.recordRef = (childRef == null) ? ref : childRef.toString();
        child.downloadChildren(con, child.recordRef);
      }
    }
  }

  /** ORDER_TYPE_QUALIFIER gives OrderTypeQualifier, PRODUCT_ID ProductID, CSM_ID CSMID. */
  static String camelName(String column) {
    StringBuilder out = new StringBuilder();
    for (String part : column.split("_")) {
      if (part.length() == 0) {
        continue;
      }
      if (part.length() <= 3 && (part.equalsIgnoreCase("ID") || part.equalsIgnoreCase("CSM")
          || part.equalsIgnoreCase("EAN"))) {
        out.append(part.toUpperCase());
      } else {
        out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase());
      }
    }
    return out.toString();
  }

  /**
   * Writes this record to its table, as an update when a row with its key is there, and then its
   * children when processChildren is set. Attributes with no column of the table are left out;
   * where two names give one column, the one written with underscores wins.
   */
  public void exportToDB(boolean processChildren) {
    if (!setTheKeys()) {
      return;
    }
    try {
      Connection con = useDB.getInstance(Utils.dbName).getConnection();
      writeRow(con);
    } catch (Exception ex) {
      ex.printStackTrace();
      return;
    }
    if (processChildren) {
      for (int i = 0; i < childVObject.size(); i++) {
        ((theModelObject) childVObject.elementAt(i)).exportToDB(processChildren);
      }
    }
  }

  void writeRow(Connection con) throws Exception {
    if (attrHVal == null || attrHVal.isEmpty()) {
      return;
    }
    Hashtable<String, Integer> columns = getColumns(con, DBTName);
    if (columns.isEmpty()) {
      return;
    }
    Hashtable<String, String> values = new Hashtable<String, String>();
    Hashtable<String, String> fromKey = new Hashtable<String, String>();
    for (Enumeration en = attrHVal.keys(); en.hasMoreElements();) {
      String key = (String) en.nextElement();
      Object value = attrHVal.get(key);
      for (String column : columns.keySet()) {
        if (normalize(column).equals(normalize(key))) {
          String previous = fromKey.get(column);
          if (previous == null || (previous.indexOf('_') < 0 && key.indexOf('_') >= 0)) {
            values.put(column, (value == null) ? "" : value.toString());
            fromKey.put(column, key);
          }
        }
      }
    }
    String keyColumn = XMLTName.toUpperCase() + "_REF";
    if (!columns.containsKey(keyColumn)) {
      keyColumn = idColumn();
    }
    saveRecord(con, DBTName, keyColumn, values, columns);
  }

  /**
   * Writes the values, by upper-case column name, to the table: an update of the row whose key
   * column holds the same value when there is one, else a new row. Nothing is written without a
   * key value; without a key column the values make a new row.
   */
  public static void saveRecord(Connection con, String table, String keyColumn,
                                Hashtable<String, String> values, Hashtable<String, Integer> columns)
      throws Exception {
    String keyValue = (keyColumn == null) ? "" : values.get(keyColumn);
    if (keyColumn != null && (keyValue == null || keyValue.length() == 0)) {
      return;
    }
    boolean exists = false;
    if (keyColumn != null) try (PreparedStatement ps = con.prepareStatement(
        "SELECT COUNT(*) FROM " + table + " WHERE " + keyColumn + " = ?")) {
      ps.setString(1, keyValue);
      try (ResultSet rs = ps.executeQuery()) {
        exists = rs.next() && rs.getInt(1) > 0;
      }
    }
    Vector<String> used = new Vector<String>();
    for (String column : values.keySet()) {
      if (columns.containsKey(column)) {
        used.add(column);
      }
    }
    StringBuilder sql = new StringBuilder();
    if (exists) {
      sql.append("UPDATE ").append(table).append(" SET ");
      for (int i = 0; i < used.size(); i++) {
        sql.append(i > 0 ? ", " : "").append(used.elementAt(i)).append(" = ?");
      }
      sql.append(" WHERE ").append(keyColumn).append(" = ?");
    } else {
      sql.append("INSERT INTO ").append(table).append(" (");
      for (int i = 0; i < used.size(); i++) {
        sql.append(i > 0 ? ", " : "").append(used.elementAt(i));
      }
      sql.append(") VALUES (");
      for (int i = 0; i < used.size(); i++) {
        sql.append(i > 0 ? ", ?" : "?");
      }
      sql.append(")");
    }
    try (PreparedStatement ps = con.prepareStatement(sql.toString())) {
      for (int i = 0; i < used.size(); i++) {
        setValue(ps, i + 1, columns.get(used.elementAt(i)), values.get(used.elementAt(i)));
      }
      if (exists) {
        ps.setString(used.size() + 1, keyValue);
      }
      ps.executeUpdate();
    }
    if (!con.getAutoCommit()) {
      con.commit();
    }
  }

  /** The rows of a query with its parameters, each by upper-case column name; NULL gives "". */
  public static Vector<Hashtable<String, String>> selectRecords(String sql, String... params) {
    Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
    try (PreparedStatement ps = useDB.getInstance(Utils.dbName).getConnection().prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) {
        ps.setString(i + 1, params[i]);
      }
      try (ResultSet rs = ps.executeQuery()) {
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
          Hashtable<String, String> row = new Hashtable<String, String>();
          for (int i = 1; i <= md.getColumnCount(); i++) {
            String value = rs.getString(i);
            row.put(md.getColumnLabel(i).toUpperCase(), (value == null) ? "" : value.trim());
          }
          out.add(row);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return out;
  }

  /** Writes the values, by column name in any case, to the table; see saveRecord. */
  public static void saveRecord(String table, String keyColumn, Hashtable<String, String> values) {
    try {
      Connection con = useDB.getInstance(Utils.dbName).getConnection();
      Hashtable<String, String> upper = new Hashtable<String, String>();
      for (String key : values.keySet()) {
        upper.put(key.toUpperCase(), values.get(key));
      }
      saveRecord(con, table, (keyColumn == null) ? null : keyColumn.toUpperCase(), upper,
                 getColumns(con, table));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** Empty values of columns that are not text are written as NULL. */
  static void setValue(PreparedStatement ps, int index, int type, String value) throws Exception {
    switch (type) {
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
      case Types.CLOB:
        ps.setString(index, value);
        return;
      default:
        break;
    }
    if (value.trim().length() == 0) {
      ps.setNull(index, type);
    } else if (type == Types.DATE || type == Types.TIMESTAMP || type == Types.TIME) {
      ps.setString(index, (type == Types.TIMESTAMP && value.trim().length() == 10)
          ? value.trim() + " 00:00:00" : value.trim());
    } else if (type == Types.INTEGER || type == Types.SMALLINT || type == Types.BIGINT) {
      ps.setLong(index, Math.round(NumberUtils.stringToMoney(value)));
    } else {
      ps.setDouble(index, NumberUtils.stringToMoney(value));
    }
  }
}
