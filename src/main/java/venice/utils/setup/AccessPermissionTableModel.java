/*
 * Reads and writes the ACCESSPERMISSIONS table, where each row ties a device ID to a permission
 * type, a display name and a subsystem string that marks granted subsystems with tokens such as
 * <INV>. The instance side feeds a table model with every row for the setup list. On the static
 * side, getSubsystemsForId resolves a device's stored subsystems, and both flag methods call it
 * before turning that string into one Boolean per subsystem code. Permission types are stored as
 * constants and shown as localized labels, converted by encodeType and decodeType. Each database
 * access first calls useDB.getInstance.
 */
package venice.utils.setup;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class AccessPermissionTableModel extends theTableModel {

  //Fields

  public static final String ALL_PERMISSIONS = "ALL_PERMISSIONS";
  
  /**
   * These are the stored permission-type values; a row whose type equals ALL_PERMISSIONS is
   * granted every subsystem by the lookups below.
   */
  public static final String SUBSYSTEM_PERMISSIONS = "SUBSYSTEM_PERMISSIONS";
  public static final String ITEM_PEEMISSIONS = "ITEM_PEEMISSIONS";
  /**
   * Subsystem codes; each is searched for in the stored subsystem string wrapped in angle
   * brackets, e.g. <ACC>.
   */
  public static final String  SUBSYSTEM_ACC = "ACC";
  public static final String  SUBSYSTEM_INV = "INV";
  public static final String  SUBSYSTEM_CRM = "CRM";
  public static final String  SUBSYSTEM_PRJ = "PRJ";
  public static final String  SUBSYSTEM_SLS = "SLS";

  /**
   * Requested-subsystem values for getAccessPermissions; they share the codes above, and ALL asks
   * for a flag per subsystem.
   */
  public static final String SUSYSTEM_INVENTORY = "INV";
  public static final String SUSYSTEM_CONTACTS =  "CRM";
  public static final String SUSYSTEM_SALES_PURCH =  "SLS";
  public static final String SUSYSTEM_ACCOUNTING =  "ACC";
  public static final String SUSYSTEM_ALL =  "ALL";

  
  public static final String DEVICE_ID = "DEVICE_ID";
  public static final String PREMISSION_TYPE = "PREMISSION_TYPE";
  /**
   * The display name is held in the NAME column under this key.
   */
  public static final String COMMENT = "NAME";
  public static final String SUBSYSTEMS = "SUBSYSTEMS";

  
  /**
   * attrs drives the column headers and updates; attrsAll, which adds SUBSYSTEMS, is passed only
   * on insert.
   */
  public static final String[] attrs = {DEVICE_ID, PREMISSION_TYPE, COMMENT};
  public static final String[] attrsAll = {DEVICE_ID, PREMISSION_TYPE, SUBSYSTEMS, COMMENT};
  
  //Constructors

  public AccessPermissionTableModel() {
	  super();
  }
  public AccessPermissionTableModel(String sql) {
    super(sql);
  }
  
  //Methods
  protected void setupColumnNames() {
    for(int i=0; i < attrs.length; i++) {
      columnNames.add( new String(attrs[i]));
    }
  }

  
  /**
   * The row count is the length of the DEVICE_ID column vector, or 0 while that column has not
   * been loaded.
   */
  public int getRowCount() {
    Vector data = dtaList.get(AccessPermissionTableModel.DEVICE_ID);
    if(data == null) return 0;
    return data.size();
  } 
  protected void downloadTheData() {
    String dbName = Utils.dbName;
    // Loads every row with no filter.
    String query = "SELECT * FROM ACCESSPERMISSIONS ";
    useDB.getInstance(dbName);
    useDB.selectSet(query,  dtaList);
  }

  /*
   * Doubles single quotes so a value can be placed inside an SQL string literal
   */
  static String escapeQuotes(String in) {
    // A null input returns null, which string concatenation then writes as the text null.
    return in == null ? null : in.replace("'", "''");
  }

  public static Hashtable<String, Vector<String>> getTheData(String sqlWhere) {
    // Each column gets an empty vector up front, so the map holds all four keys before the select
    // runs.
    Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
    data.put(AccessPermissionTableModel.DEVICE_ID, new Vector<String>());
    data.put(AccessPermissionTableModel.PREMISSION_TYPE, new Vector<String>());
    data.put(AccessPermissionTableModel.SUBSYSTEMS, new Vector<String>());
    data.put(AccessPermissionTableModel.COMMENT, new Vector<String>());
    String sql = " SELECT * FROM ACCESSPERMISSIONS ";
    // sqlWhere follows the table name directly, so it must carry its own WHERE keyword and a
    // trailing space before the appended ORDER BY; an empty or null value lists all rows sorted by
    // DEVICE_ID.
    if(sqlWhere != null && sqlWhere.length() > 0) {
      sql += sqlWhere;
    }
    sql += "ORDER BY DEVICE_ID " ;
    useDB.getInstance(Utils.dbName);
    useDB.selectSet(sql, data);
    return data;
  }
  
  public static String getSubsystemsForDeviceId(String deviceId) {
    Hashtable<String, String> data = new Hashtable<String, String>();
    data.put(AccessPermissionTableModel.SUBSYSTEMS, new String());
    // The match on DEVICE_ID is exact here, unlike the prefix match in getSubsystemsForId.
    String sql = " SELECT SUBSYSTEMS FROM ACCESSPERMISSIONS WHERE DEVICE_ID=" +  "'" +  escapeQuotes(deviceId) + "'" ;
    useDB.getInstance(Utils.dbName);
    useDB.selectUnique(sql, data);
    return data.get(AccessPermissionTableModel.SUBSYSTEMS);      
  }
  
  /*
   * Match first nu chars
   */
  public static String getSubsystemsForId(String deviceId, int nu) {
	  // A null ID skips the database and grants everything.
	  if(deviceId == null) return ALL_PERMISSIONS;
	  Hashtable<String, String> data = new Hashtable<String, String>();
	  data.put(AccessPermissionTableModel.SUBSYSTEMS, new String());
	  data.put(AccessPermissionTableModel.PREMISSION_TYPE, new String());
	  String sql;
	  // IDs longer than nu become a prefix match, e.g. POS12345 with nu 4 queries DEVICE_ID LIKE
	  // 'POS1%'; IDs of nu characters or fewer are matched exactly. Only one row's values are
	  // read.
	  if(deviceId.length() > nu) {
		  deviceId = deviceId.substring(0, nu);
		  sql = " SELECT PREMISSION_TYPE, SUBSYSTEMS FROM " 
		    	+ "ACCESSPERMISSIONS" + " WHERE DEVICE_ID LIKE " 
		    	+ "'" 
		    	+  escapeQuotes(deviceId) + "%'";
	  } else {
		  sql = " SELECT PREMISSION_TYPE, SUBSYSTEMS FROM " 
		    	+ "ACCESSPERMISSIONS" + " WHERE DEVICE_ID = " 
		    	+ "'" 
		    	+  escapeQuotes(deviceId) + "'" ;	    
	  }
	  useDB.getInstance(Utils.dbName);
	  useDB.selectUnique(sql, data);	
	  String permissionType = data.get(AccessPermissionTableModel.PREMISSION_TYPE);
	  String out = ALL_PERMISSIONS;
	  // The default result depends on the configured-only setting. The value "1" yields the
	  // literal SUBSYSTEMS, which holds no <code> token, so the flag methods grant nothing. Any
	  // other value yields ALL_PERMISSIONS.
	  String valS = configureAttr.readSetting(AccessPermissoinsSetupPane.ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY);
	  if(valS != null && valS.equals("1")) {
		out = SUBSYSTEMS;		   
	  } else {
		out = ALL_PERMISSIONS;   
	  }
	  // A stored ALL_PERMISSIONS type wins. Otherwise a non-empty stored subsystem string, e.g.
	  // <INV><CRM>, replaces the default, and an empty one keeps it.
	  if(permissionType.equals(ALL_PERMISSIONS)) {
		  	out = ALL_PERMISSIONS;
	  } else {
			String outS = data.get(AccessPermissionTableModel.SUBSYSTEMS);
			if(outS != null && outS.length() > 0) 
				out = outS;
	  }
	return out;      
}
  /**
   * Returns a flag per subsystem code (ACC, INV, CRM, PRJ)
   * deviceId = deviceID, subsystem = permission type
   */
  public static Hashtable<String, Boolean> getAccessPermissionsB(String deviceId, String subsystem) {
	  // All four flags start false, so a code counts only if it is granted below.
	  Hashtable<String, Boolean> out = new Hashtable<String, Boolean>();
	  out.put(SUBSYSTEM_ACC, false);
	  out.put(SUBSYSTEM_INV, false);
	  out.put(SUBSYSTEM_CRM, false);
	  out.put(SUBSYSTEM_PRJ, false);
	 
	  // Passing 4 means only the first four characters of a longer device ID select the row.
	  String subsystems = getSubsystemsForId(deviceId, 4);
	  if(subsystem == null || subsystem.length() == 0) {
		  subsystem = SUSYSTEM_ALL;
	  }
	  Vector<String> keys = new Vector<String>(out.keySet());
	  // Here subsystem is the device's stored permission type, so ALL_PERMISSIONS from either the
	  // argument or the lookup sets every flag; an empty argument becomes ALL, which matches
	  // neither.
	  if(subsystem.equals(ALL_PERMISSIONS) || subsystems.equals(ALL_PERMISSIONS)) {
		  out.put(SUBSYSTEM_ACC, true);
		  out.put(SUBSYSTEM_INV, true);
		  out.put(SUBSYSTEM_CRM, true);
		  out.put(SUBSYSTEM_PRJ, true);
	  } else {
		  // Otherwise each code is set by its bracketed token, e.g. <INV><PRJ> turns on INV and
		  // PRJ only.
		  if(subsystems.indexOf("<"+ SUBSYSTEM_INV + ">" ) > -1)
		  {
			  out.put(SUBSYSTEM_INV, true);
		  }
		  if(subsystems.indexOf("<"+ SUBSYSTEM_CRM + ">" ) > -1)
		  {
			  out.put(SUBSYSTEM_CRM, true);
		  }
		  if(subsystems.indexOf("<"+ SUBSYSTEM_ACC + ">" ) > -1)
		  {
			  out.put(SUBSYSTEM_ACC, true);
		  }
		  if(subsystems.indexOf("<"+ SUBSYSTEM_PRJ + ">" ) > -1)
		  {
			  out.put(SUBSYSTEM_PRJ, true);
		  }
	  }
	  return out;
  }
  /**
   * Returns a flag per subsystem code (ACC, INV, CRM, PRJ)
   * deviceId = deviceID, subsystem = requested subsystem
   */
  public static Hashtable<String, Boolean> getAccessPermissions(String deviceId, String subsystem) {
	  // Flags start true, so a requested subsystem not handled below, such as PRJ, returns every
	  // flag true.
	  Hashtable<String, Boolean> out = new Hashtable<String, Boolean>();
	  out.put(SUBSYSTEM_ACC, true);
	  out.put(SUBSYSTEM_INV, true);
	  out.put(SUBSYSTEM_CRM, true);
	  out.put(SUBSYSTEM_PRJ, true);
	 
	  String subsystems = getSubsystemsForId(deviceId, 4);
	  if(subsystem == null || subsystem.length() == 0) {
		  subsystem = SUSYSTEM_ALL;
	  }
	  Vector<String> keys = new Vector<String>(out.keySet());
	  // For ALL, an ALL_PERMISSIONS result keeps every flag true; otherwise each key follows its
	  // bracketed token.
	  if(subsystem.equals(SUSYSTEM_ALL)) {
		  if(!subsystems.equals(ALL_PERMISSIONS)) {
			  for(String key : keys) {
				  if(subsystems.indexOf("<"+ key + ">" ) > -1)
				  {
					  out.put(key, true);
				  } else {
					  out.put(key, false);
				  } 
			  }
		  }
	  } else if(subsystem.equals(SUSYSTEM_INVENTORY)) {
		  // A single requested subsystem yields at most one true flag. Here that is INV, set when
		  // the device has ALL_PERMISSIONS or an <INV> token; otherwise all flags are false.
		  if(subsystems.equals(ALL_PERMISSIONS) || (subsystems.indexOf("<"+ SUBSYSTEM_INV + ">" ) > -1)) {
			  out.put(SUBSYSTEM_INV, true);
			  out.put(SUBSYSTEM_ACC, false);
			  out.put(SUBSYSTEM_CRM, false);
			  out.put(SUBSYSTEM_PRJ, false);
		  } else {
			  out.put(SUBSYSTEM_ACC, false);
			  out.put(SUBSYSTEM_INV, false);
			  out.put(SUBSYSTEM_CRM, false);
			  out.put(SUBSYSTEM_PRJ, false);
		  }
	  }  else if(subsystem.equals(SUSYSTEM_CONTACTS)) {
		  if(subsystems.equals(ALL_PERMISSIONS) || (subsystems.indexOf("<"+ SUBSYSTEM_CRM + ">" )  > -1)) {
			  out.put(SUBSYSTEM_CRM, true);
			  out.put(SUBSYSTEM_ACC, false);
			  out.put(SUBSYSTEM_INV, false);
			  out.put(SUBSYSTEM_PRJ, false);
		  } else {
			  out.put(SUBSYSTEM_ACC, false);
			  out.put(SUBSYSTEM_INV, false);
			  out.put(SUBSYSTEM_CRM, false);
			  out.put(SUBSYSTEM_PRJ, false);
		  }
	  }  else if(subsystem.equals(SUSYSTEM_SALES_PURCH) ||  subsystem.equals(SUSYSTEM_ACCOUNTING)) {
		  // Sales/purchases and accounting requests both map to the ACC flag.
		  if(subsystems.equals(ALL_PERMISSIONS) || (subsystems.indexOf("<"+ SUBSYSTEM_ACC + ">" ) >  -1)) {
			  out.put(SUBSYSTEM_ACC, true);
			  out.put(SUBSYSTEM_CRM, false);
			  out.put(SUBSYSTEM_INV, false);
			  out.put(SUBSYSTEM_PRJ, false);
		  } else {
			  out.put(SUBSYSTEM_ACC, false);
			  out.put(SUBSYSTEM_INV, false);
			  out.put(SUBSYSTEM_CRM, false);
			  out.put(SUBSYSTEM_PRJ, false);
		  }
	  }
	  System.out.println(out.toString());
	  return out;
  }
  public static String registerAccessPermission(String name, String type, String comment) {
    Hashtable<String, String> data = new Hashtable<String, String>();
    data.put(AccessPermissionTableModel.DEVICE_ID, name);
    data.put(AccessPermissionTableModel.PREMISSION_TYPE, type);
    data.put(AccessPermissionTableModel.COMMENT, comment);
    configureAttr.insertTextUToDB("ACCESSPERMISSIONS", attrsAll, data, 0);
    // Returns the table's highest ID, read right after the insert.
    String sql = " SELECT MAX(ID) AS ID FROM ACCESSPERMISSIONS";
    Hashtable<String, String> dta = new Hashtable<String, String>();
    dta.put("ID", new String());
    useDB.getInstance();
    useDB.selectUnique(sql, dta);
    return dta.get("ID");
  }
  public static String updateAccessPermission(String name, String type, String comment) {
	    Hashtable<String, String> data = new Hashtable<String, String>();
	    data.put(AccessPermissionTableModel.DEVICE_ID, name);
	    data.put(AccessPermissionTableModel.PREMISSION_TYPE, type);
	    data.put(AccessPermissionTableModel.COMMENT, comment);
	    // Rows are matched by device ID, with quotes doubled. Only the attrs columns are passed,
	    // so SUBSYSTEMS is not among them.
	    String sql = " WHERE DEVICE_ID=" + "'" + escapeQuotes(name) + "'" ;
	    configureAttr.updateTextFToDB( "ACCESSPERMISSIONS", attrs, data, sql);
	    // Like registerAccessPermission, this returns the table's highest ID, which need not be
	    // the updated row's.
	    sql = " SELECT MAX(ID) AS ID FROM ACCESSPERMISSIONS";
	    Hashtable<String, String> dta = new Hashtable<String, String>();
	    dta.put("ID", new String());
	    useDB.getInstance();
	    useDB.selectUnique(sql, dta);
	    return dta.get("ID");
	  }
  public static String encodeType(String in) {
    // Maps a localized combo-box label to the stored constant, e.g. the bt_all_permissions label
    // to ALL_PERMISSIONS. Unmatched text is returned unchanged, and a null argument throws.
    String allPermissionsS = PropNames.getS("bt_all_permissions");
    String subsystemPermissionsS = PropNames.getS("bt_susystem_permissions");
    String itemPermissionsS = PropNames.getS("bt_item_permissions");
    if(in.equals(allPermissionsS)) {
      return ALL_PERMISSIONS;
    } else if(in.equals(subsystemPermissionsS)) {
      return SUBSYSTEM_PERMISSIONS;
    } else if(in.equals(itemPermissionsS)) {
      return ITEM_PEEMISSIONS;
    } 
    return in;
  }
  public static String decodeType(String in) {
	    String allPermissionsS = PropNames.getS("bt_all_permissions");
	    String subsystemPermissionsS = PropNames.getS("bt_susystem_permissions");
	    String itemPermissionsS = PropNames.getS("bt_item_permissions");
	    // The inverse of encodeType: turns a stored constant back into its localized label, and
	    // unknown values pass through unchanged.
	    if(in.equals(ALL_PERMISSIONS)) {
		      return allPermissionsS;
	    } else if(in.equals(SUBSYSTEM_PERMISSIONS)) {
		      return subsystemPermissionsS;
	    } else if(in.equals(ITEM_PEEMISSIONS)) {
		      return itemPermissionsS;
	    } 
	    return in;
	  }
}
