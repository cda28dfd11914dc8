package venice.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.firebirdsql.management.FBManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import venice.utils.Utils;
import venice.view.configureAttr;

/**
 * The program's one database: an embedded Firebird file at Utils.firebirdDbLocation, opened once
 * and shared. Values are read back as Strings, NULL as "".
 */
public class useDB
{
  protected static Connection con = null;
  static useDB instance = null;
  static boolean fullFunctionality = true;

  /** First word of a table block in the CSV files the program exchanges. */
  static final String keyword = "Tablename:";
  static final int keywordLength = keyword.length();

  /** Schema and seed files, resources/sql/<name>.sql, run in this order. */
  static final String sqlDir = "resources/sql/";
  static final String[] sqlFiles = { "core", "accounting", "subledgers", "orders", "crm", "stock",
                                     "services", "admin" };

  protected useDB(String use)
  {
    String path = Utils.firebirdDbLocation;
    boolean isNew = !new File(path).exists();
    try
    {
      if (isNew)
      {
        File dir = new File(path).getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        FBManager manager = new FBManager("EMBEDDED");
        manager.setDefaultCharacterSet("UTF8");
        manager.start();
        manager.createDatabase(path, "SYSDBA", "");
        manager.stop();
      }
      Properties props = new Properties();
      props.put("user", "SYSDBA");
      props.put("password", "");
      props.put("encoding", "UTF8");
      // Reports read a subreport while the master query is still open; autocommit would close it.
      props.put("defaultResultSetHoldable", "true");
      con = DriverManager.getConnection("jdbc:firebirdsql:embedded:" + path, props);
    } catch (Exception ex)
    {
      System.err.println("Can't open the database " + path + ": " + ex.getMessage());
    }
    if (isNew && con != null) createTables();
  }

  public static synchronized useDB getInstance(String use)
  {
    if (instance == null) instance = new useDB(use);
    return instance;
  }

  public static synchronized useDB getInstance()
  {
    return getInstance(Utils.dbName);
  }

  /** Closes the connection; the next getInstance opens Utils.firebirdDbLocation again. */
  static void close()
  {
    try
    {
      if (con != null) con.close();
    } catch (SQLException ex)
    {
      ex.printStackTrace();
    }
    con = null;
    instance = null;
  }

  public static synchronized Connection getConnection()
  {
    return con;
  }

  public static synchronized void setFullFunctionality(boolean full)
  {
    fullFunctionality = full;
  }

  public static synchronized boolean isFullFunctionality()
  {
    return fullFunctionality;
  }

  static String value(ResultSet rs, int col) throws SQLException
  {
    String val = rs.getString(col);
    return val == null ? "" : val;
  }

  /** Index (from 1) of the column labelled name, ignoring case; 0 when there is none. */
  static int column(ResultSetMetaData md, String name) throws SQLException
  {
    for (int i = 1; i <= md.getColumnCount(); i++)
      if (md.getColumnLabel(i).equalsIgnoreCase(name)) return i;
    return 0;
  }

  static void report(String query, SQLException ex)
  {
    System.err.println(ex.getMessage() + "\n  in: " + query);
  }

  /** The query as a statement with params bound to its ?s in turn. */
  static PreparedStatement prepare(String query, Object[] params) throws SQLException
  {
    PreparedStatement ps = con.prepareStatement(query);
    for (int i = 0; i < params.length; i++)
      ps.setObject(i + 1, params[i]);
    return ps;
  }

  /** Appends the first column of every row to out; true when a row came. */
  public static synchronized boolean selectSet(String query, Vector out, Object... params)
  {
    boolean res = false;
    if (con == null) return res;
    try (PreparedStatement st = prepare(query, params); ResultSet rs = st.executeQuery())
    {
      while (rs.next())
      {
        res = true;
        // A NULL, such as MAX over no rows, adds nothing: callers read an empty Vector as "none".
        if (rs.getObject(1) != null) out.add(value(rs, 1));
      }
    } catch (SQLException ex)
    {
      report(query, ex);
    }
    return res;
  }

  /** Appends each row's value to the Vector kept under its column's name; true when a row came. */
  public static synchronized boolean selectSet(String query, Hashtable out, Object... params)
  {
    boolean res = false;
    if (con == null) return res;
    try (PreparedStatement st = prepare(query, params); ResultSet rs = st.executeQuery())
    {
      ResultSetMetaData md = rs.getMetaData();
      Vector<Vector> targets = new Vector<Vector>();
      Vector<Integer> cols = new Vector<Integer>();
      for (Enumeration en = out.keys(); en.hasMoreElements();)
      {
        Object key = en.nextElement();
        int col = column(md, key.toString());
        if (col > 0 && out.get(key) instanceof Vector)
        {
          targets.add((Vector) out.get(key));
          cols.add(col);
        }
      }
      while (rs.next())
      {
        res = true;
        for (int i = 0; i < targets.size(); i++)
          targets.get(i).add(value(rs, cols.get(i)));
      }
    } catch (SQLException ex)
    {
      report(query, ex);
    }
    return res;
  }

  /** As selectSet, with the Vectors kept under the column numbers "0", "1", ... */
  public static synchronized boolean selectSetNu(String query, Hashtable out)
  {
    boolean res = false;
    if (con == null) return res;
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query))
    {
      int n = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        res = true;
        for (int i = 0; i < n; i++)
          if (out.get(Integer.toString(i)) instanceof Vector)
            ((Vector) out.get(Integer.toString(i))).add(value(rs, i + 1));
      }
    } catch (SQLException ex)
    {
      report(query, ex);
    }
    return res;
  }

  /** Appends one Vector of all column values per row. */
  public static synchronized boolean selectSetV(String query, Vector out)
  {
    boolean res = false;
    if (con == null) return res;
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query))
    {
      int n = rs.getMetaData().getColumnCount();
      while (rs.next())
      {
        res = true;
        Vector row = new Vector();
        for (int i = 1; i <= n; i++)
          row.add(value(rs, i));
        out.add(row);
      }
    } catch (SQLException ex)
    {
      report(query, ex);
    }
    return res;
  }

  /**
   * Puts the first row's (last's, when last is set) value of each key's column under the key;
   * with all set, every column goes in under its label.
   */
  static boolean selectRow(String query, Hashtable out, boolean last, boolean all)
  {
    boolean res = false;
    if (con == null) return res;
    try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query))
    {
      ResultSetMetaData md = rs.getMetaData();
      Hashtable row = new Hashtable();
      while (rs.next())
      {
        res = true;
        row.clear();
        for (int i = md.getColumnCount(); i >= 1; i--)
          row.put(md.getColumnLabel(i), value(rs, i));
        if (!last) break;
      }
      if (!res) return res;
      if (all) out.putAll(row);
      else
        for (Object key : new Vector(out.keySet()))
        {
          int col = column(md, key.toString());
          if (col > 0) out.put(key, row.get(md.getColumnLabel(col)));
        }
    } catch (SQLException ex)
    {
      report(query, ex);
    }
    return res;
  }

  public static synchronized void selectUnique(String query, Hashtable out)
  {
    selectRow(query, out, false, false);
  }

  public static synchronized void selectUniqueLast(String query, Hashtable out)
  {
    selectRow(query, out, true, false);
  }

  public static synchronized void selectUniqueR(String query, Hashtable out)
  {
    selectRow(query, out, false, true);
  }

  /** Runs an INSERT, UPDATE, DELETE or DDL statement; an error is printed. */
  public static synchronized void updateUnique(String query, Hashtable data, Object... params)
  {
    if (con == null) return;
    try (PreparedStatement st = prepare(query, params))
    {
      st.executeUpdate();
    } catch (SQLException ex)
    {
      report(query, ex);
    }
  }

  public static synchronized void updateUnique(String query)
  {
    updateUnique(query, null);
  }

  /** Runs a statement and throws its error to the caller. */
  public static synchronized void executeQueryE(String query) throws SQLException
  {
    try (Statement st = con.createStatement())
    {
      st.execute(query);
    }
  }

  public static synchronized boolean tableExists(String tablename)
  {
    Vector out = new Vector();
    try (PreparedStatement ps = con.prepareStatement(
        "SELECT RDB$RELATION_NAME FROM RDB$RELATIONS WHERE RDB$RELATION_NAME = UPPER(?)"))
    {
      ps.setString(1, tablename);
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next();
      }
    } catch (Exception ex)
    {
      return false;
    }
  }

  /**
   * Names (row 0) and type names (row 1) of the table's columns that a row is written to, in
   * table order: a computed column is left out.
   */
  public static synchronized Vector<Vector<String>> getTableAttrsTypes(String tablename)
  {
    Vector<Vector<String>> out = new Vector<Vector<String>>();
    out.add(new Vector<String>());
    out.add(new Vector<String>());
    if (con == null) return out;
    try (Statement st = con.createStatement();
         ResultSet rs = st.executeQuery("SELECT * FROM " + tablename + " WHERE 1=0");
         PreparedStatement ps = con.prepareStatement("SELECT TRIM(r.RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS r"
             + " JOIN RDB$FIELDS f ON f.RDB$FIELD_NAME = r.RDB$FIELD_SOURCE"
             + " WHERE r.RDB$RELATION_NAME = UPPER(?) AND f.RDB$COMPUTED_BLR IS NOT NULL"))
    {
      Set<String> computed = new HashSet<String>();
      ps.setString(1, tablename);
      try (ResultSet cols = ps.executeQuery())
      {
        while (cols.next()) computed.add(cols.getString(1));
      }
      ResultSetMetaData md = rs.getMetaData();
      for (int i = 1; i <= md.getColumnCount(); i++)
      {
        if (computed.contains(md.getColumnName(i))) continue;
        out.get(0).add(md.getColumnName(i));
        out.get(1).add(md.getColumnTypeName(i));
      }
    } catch (SQLException ex)
    {
      report(tablename, ex);
    }
    return out;
  }

  public static synchronized Vector<String> extractAttrsFromTable(String tablename)
  {
    return getTableAttrsTypes(tablename).get(0);
  }

  static Vector getAttrs(String tablename)
  {
    return extractAttrsFromTable(tablename);
  }

  static Vector getAttrNames(String tablename)
  {
    return extractAttrsFromTable(tablename);
  }

  /** Prints the table's columns and rows to standard output. */
  public static synchronized void inspectTable(String tablename)
  {
    Vector rows = new Vector();
    selectSetV("SELECT * FROM " + tablename, rows);
    System.out.println(tablename + " " + extractAttrsFromTable(tablename));
    for (Object row : rows)
      System.out.println(row);
  }

  // ---------------------------------------------------------------- schema

  /** Runs every schema file: see resources/sql/core.sql for the rules. */
  public static synchronized void createTables()
  {
    Set<String> created = new HashSet<String>();
    for (String name : sqlFiles)
      runSqlFile(sqlDir + name + ".sql", created);
  }

  static final Pattern createTable = Pattern.compile("^CREATE\\s+TABLE\\s+(\\w+)",
                                                     Pattern.CASE_INSENSITIVE);
  static final Pattern namedTable = Pattern.compile("\\b(?:INTO|UPDATE|FROM|FOR|ON|TABLE)\\s+(\\w+)",
                                                    Pattern.CASE_INSENSITIVE);

  static void runSqlFile(String filename, Set<String> created)
  {
    File file = new File(filename);
    if (!file.exists()) return;
    try (BufferedReader in = new BufferedReader(new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)))
    {
      StringBuilder sql = new StringBuilder();
      String line;
      while ((line = in.readLine()) != null)
      {
        String trimmed = line.trim();
        if (trimmed.startsWith("--") || trimmed.length() == 0) continue;
        sql.append(line).append('\n');
        if (!trimmed.endsWith(";")) continue;
        String statement = sql.toString().trim();
        statement = statement.substring(0, statement.length() - 1);
        sql.setLength(0);
        Matcher m = createTable.matcher(statement);
        if (m.find())
        {
          if (tableExists(m.group(1))) continue;
          updateUnique(statement, null);
          if (tableExists(m.group(1))) created.add(m.group(1).toUpperCase());
        }
        else
        {
          m = namedTable.matcher(statement);
          if (m.find() && created.contains(m.group(1).toUpperCase())) updateUnique(statement, null);
        }
      }
    } catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  /** Creates the audit trail table (resources/sql/audit.sql) when it doesn't exist. */
  public static synchronized void createAuditTable()
  {
    runSqlFile(sqlDir + "audit.sql", new HashSet<String>());
  }

  /** Writes the first data of a new system: the chart of accounts and the version number. */
  public static synchronized void insertInoNewSystem()
  {
    if (!configureAttr.isNewSystem()) return;
    SetupDBData.updateDataInAccountsTable("EN");
    configureAttr.resetVersion(true);
  }

  /** Brings the data of a database written by an earlier version up to this one. */
  public static synchronized void fixDatabase()
  {
    if (configureAttr.isNewSystem() || !configureAttr.isVersionBefore("2.0.1")) return;
    SetupDBDataIFRS.resetIFRSDataInAccountsTable();
    configureAttr.resetVersion(true);
  }

  // ---------------------------------------------------------------- CSV

  static String csv(String val, String delimiter)
  {
    if (val.contains(delimiter) || val.contains("\"")) return "\"" + val.replace("\"", "\"\"") + "\"";
    return val;
  }

  /** Writes a table block: the keyword line, the column names (renamed by map) and the rows. */
  static void writeBlock(PrintWriter out, String head, String tablename, String sql, Object[] params,
                         Hashtable<String, String> map)
  {
    if (con == null) return;
    try (PreparedStatement ps = con.prepareStatement(sql))
    {
      for (int i = 0; params != null && i < params.length; i++)
        ps.setObject(i + 1, params[i]);
      try (ResultSet rs = ps.executeQuery())
      {
        ResultSetMetaData md = rs.getMetaData();
        out.println(head + " " + tablename);
        StringBuilder line = new StringBuilder();
        for (int i = 1; i <= md.getColumnCount(); i++)
        {
          String name = md.getColumnLabel(i);
          if (map != null && map.get(name) != null) name = map.get(name);
          line.append(i > 1 ? "," : "").append(csv(name, ","));
        }
        out.println(line);
        while (rs.next())
        {
          line.setLength(0);
          for (int i = 1; i <= md.getColumnCount(); i++)
            line.append(i > 1 ? "," : "").append(csv(value(rs, i), ","));
          out.println(line);
        }
      }
    } catch (SQLException ex)
    {
      report(sql, ex);
    }
  }

  static File openAttachment(File attachment)
  {
    return attachment != null ? attachment : new File(Utils.reportPath + "attachment.csv");
  }

  public static synchronized void exportTableToCSV(String tablename, String filename)
  {
    exportTableToCSV(tablename, "SELECT * FROM " + tablename, filename);
  }

  public static synchronized void exportTableToCSV(String tablename, String sql, String filename)
  {
    try (PrintWriter out = new PrintWriter(new FileWriter(filename, java.nio.charset.StandardCharsets.UTF_8)))
    {
      writeBlock(out, keyword, tablename, sql, null, null);
    } catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  /** Appends the table's block to attachment (a new attachment file when null) and returns it. */
  public static synchronized File exportTableToCSV(File attachment, String tablename, Hashtable<String, String> map)
  {
    File file = openAttachment(attachment);
    try (PrintWriter out = new PrintWriter(new FileWriter(file, java.nio.charset.StandardCharsets.UTF_8, attachment != null)))
    {
      writeBlock(out, keyword.toUpperCase(), tablename, "SELECT * FROM " + tablename, null, map);
    } catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return file;
  }

  /**
   * Appends the transactions of tablename whose column values are not among exclude's ('|'
   * separated), then the rows of tablename1 whose key1 is one of theirs (key0).
   */
  public static synchronized File exportTtransactionsToCSV(File attachment, String tablename, String tablename1,
                                              Hashtable<String, String> map,
                                              Hashtable<String, String> exclude, String key0,
                                              String key1)
  {
    String where = " WHERE 1=1";
    Vector<String> params = new Vector<String>();
    for (String attr : exclude.keySet())
      for (String val : exclude.get(attr).split("\\|"))
      {
        where += " AND " + attr + " <> ?";
        params.add(val);
      }
    File file = openAttachment(attachment);
    try (PrintWriter out = new PrintWriter(new FileWriter(file, java.nio.charset.StandardCharsets.UTF_8, attachment != null)))
    {
      writeBlock(out, keyword.toUpperCase(), tablename, "SELECT * FROM " + tablename + where,
                 params.toArray(), map);
      writeBlock(out, keyword.toUpperCase(), tablename1, "SELECT * FROM " + tablename1 + " WHERE "
                 + key1 + " IN (SELECT " + key0 + " FROM " + tablename + where + ")",
                 params.toArray(), map);
    } catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return file;
  }

  static boolean isKeywordLine(String line)
  {
    return line.regionMatches(true, 0, keyword, 0, keywordLength);
  }

  /**
   * Inserts rows (Vectors of Strings, in header's order) into tablename: the header's names that
   * are columns of the table; '' goes in as NULL. Returns whether any row went in.
   */
  static boolean insertRows(String tablename, Vector<String> header, Vector<String[]> rows,
                            boolean reset)
  {
    Vector<String> attrs = extractAttrsFromTable(tablename);
    Vector<Integer> index = new Vector<Integer>();
    String cols = "", marks = "";
    for (int i = 0; i < header.size(); i++)
      for (String attr : attrs)
        if (attr.equalsIgnoreCase(header.get(i).trim()))
        {
          index.add(i);
          cols += (cols.length() > 0 ? ", " : "") + attr;
          marks += (marks.length() > 0 ? ", " : "") + "?";
        }
    if (index.size() == 0) return false;
    if (reset) updateUnique("DELETE FROM " + tablename, null);
    boolean res = false;
    String sql = "INSERT INTO " + tablename + " (" + cols + ") VALUES (" + marks + ")";
    try (PreparedStatement ps = con.prepareStatement(sql))
    {
      for (String[] row : rows)
      {
        try
        {
          for (int k = 0; k < index.size(); k++)
          {
            String val = index.get(k) < row.length ? row[index.get(k)] : "";
            if (val.length() == 0) ps.setNull(k + 1, java.sql.Types.VARCHAR);
            else ps.setString(k + 1, val);
          }
          ps.executeUpdate();
          res = true;
        } catch (SQLException ex)
        {
          report(sql, ex);
        }
      }
    } catch (SQLException ex)
    {
      report(sql, ex);
    }
    return res;
  }

  /** Reads a header line and rows from lines, from index start up to a blank or keyword line. */
  static boolean importLines(String tablename, Vector<String> lines, int start, Vector attrNames,
                             String delimiter, boolean reset)
  {
    if (start >= lines.size()) return false;
    Vector<String> header = new Vector<String>();
    if (attrNames != null) header.addAll(attrNames);
    else
      for (String name : Utils.extractCSV(lines.get(start++), delimiter))
        header.add(name);
    Vector<String[]> rows = new Vector<String[]>();
    for (int i = start; i < lines.size() && lines.get(i).trim().length() > 0
                        && !isKeywordLine(lines.get(i)); i++)
      rows.add(Utils.extractCSV(lines.get(i), delimiter));
    return insertRows(tablename, header, rows, reset);
  }

  static Vector<String> readLines(String filename) throws IOException
  {
    Vector<String> lines = new Vector<String>();
    try (BufferedReader in = new BufferedReader(new FileReader(filename, java.nio.charset.StandardCharsets.UTF_8)))
    {
      String line;
      while ((line = in.readLine()) != null)
        lines.add(line);
    }
    return lines;
  }

  /**
   * Imports the table block that starts at line shift: "Tablename: name", the column names (or
   * attrNames when given) and the rows, separated by delimiter.
   */
  public static synchronized boolean importTableFromCSV(String filename, int shift, Vector attrNames,
                                           String delimiter)
  {
    try
    {
      Vector<String> lines = readLines(filename);
      if (shift >= lines.size() || !isKeywordLine(lines.get(shift))) return false;
      String tablename = lines.get(shift).substring(keywordLength).trim();
      return importLines(tablename, lines, shift + 1, attrNames, delimiter, false);
    } catch (IOException ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  public static synchronized boolean importTableFromCSV(String filename, int shift)
  {
    return importTableFromCSV(filename, shift, null, ",");
  }

  /** Imports a file of one table: an optional keyword line, the column names and the rows. */
  public static synchronized boolean importTableFromCSV(String tablename, String filename, boolean reset)
  {
    try
    {
      Vector<String> lines = readLines(filename);
      int start = lines.size() > 0 && isKeywordLine(lines.get(0)) ? 1 : 0;
      return importLines(tablename, lines, start, null, ",", reset);
    } catch (IOException ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  /** Imports the block of tablename from a file of several table blocks. */
  public static synchronized boolean importTableFromCSVT(String tablename, String filename, boolean reset)
  {
    try
    {
      Vector<String> lines = readLines(filename);
      for (int i = 0; i < lines.size(); i++)
        if (isKeywordLine(lines.get(i))
            && lines.get(i).substring(keywordLength).trim().equalsIgnoreCase(tablename))
          return importLines(tablename, lines, i + 1, null, ",", reset);
    } catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Inserts the rows of an XML text: each element named tablename holds one child element per
   * column. Returns the first column's value of the last row, or null when none went in.
   */
  public static synchronized String importTableFromXML(String tablename, String content)
  {
    String id = null;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      NodeList records = factory.newDocumentBuilder()
          .parse(new InputSource(new StringReader(content))).getElementsByTagName(tablename);
      for (int i = 0; i < records.getLength(); i++)
      {
        Vector<String> header = new Vector<String>();
        Vector<String> row = new Vector<String>();
        for (Node n = records.item(i).getFirstChild(); n != null; n = n.getNextSibling())
          if (n instanceof Element)
          {
            header.add(n.getNodeName());
            row.add(n.getTextContent().trim());
          }
        Vector<String[]> rows = new Vector<String[]>();
        rows.add(row.toArray(new String[0]));
        if (insertRows(tablename, header, rows, false)) id = row.size() > 0 ? row.get(0) : "";
      }
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return id;
  }
}
