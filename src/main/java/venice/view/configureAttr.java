/*
 * Reads display metadata (captions, column names, data types, defaults and allowed values) from
 * the DefDisplAttributes table, and builds and runs SQL INSERT, UPDATE and DELETE statements from
 * hashtables of strings or Swing input components. The fetchers return Vectors ordered by
 * AttrOrder. The *S variants append a null terminator and turn the result into a String[], and
 * most writers drop that trailing null again. The write helpers first probe for an existing row
 * with a SELECT, then branch to an update or an insert. Every statement is built by string
 * concatenation, and values usually have single quotes doubled. Each one runs through the useDB
 * singleton, mostly the instance named by Utils.dbName, and a few helpers also keep settings and
 * the stored version number in the setting table.
 */
package venice.view;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.Utils;

public class configureAttr {
	/**
	 * Captions, types, defaults and allowed values for one pane and tab share the same filter and
	 * ORDER BY AttrOrder, so index i in each of their results describes the same attribute.
	 */
	public static Vector getDetCaptions(String detPane, String detTab) {
		String query = "SELECT AttrCaption FROM DefDisplAttributes " +
				"WHERE DetailsPane='"+detPane+"' " +
				"AND DetailsTabs='"+detTab+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
		return out;
	}
	/**
	 * Filters on ListPane only, so the details tab plays no part in list captions.
	 */
	public static Vector getLstCaptions(String detPane) {
		String query = "SELECT AttrCaption FROM DefDisplAttributes " +
				"WHERE ListPane='"+detPane+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
		return out;
	}

	/**
	 * Builds a map from caption to a two-element Vector of [AttrName, AttrDType]; when two rows
	 * share a caption, the later row replaces the earlier one in the map.
	 */
	public static Hashtable getAttrData(String detPane, String detTab) {
		Hashtable out = new Hashtable();
		Hashtable data = new Hashtable();
		// Pre-creating one Vector per column name lets selectSet fill each column's values into
		// the matching Vector, which the lines below read back by the same keys.
		data.put("AttrCaption", new Vector());
		data.put("AttrName", new Vector());
		data.put("AttrDType", new Vector());
		String query = "SELECT AttrCaption, AttrName, AttrDType FROM DefDisplAttributes " +
				" WHERE DetailsPane='"+detPane+"' " +
				"AND DetailsTabs='"+detTab+"' " +
				"ORDER BY AttrOrder ";		
		useDB.getInstance(Utils.dbName).selectSet(query, data);
		Vector name = (Vector)data.get("AttrName");
		Vector caption = (Vector)data.get("AttrCaption");
		Vector type = (Vector)data.get("AttrDType");
		// Only the name and caption counts are compared, so the type Vector must be at least as
		// long as the shorter of the two.
		int n = Math.min(name.size(), caption.size());
		for (int i=0; i<n; i++) {
			Vector vv = new Vector();
			vv.add(name.elementAt(i));
			vv.add(type.elementAt(i));
			out.put(caption.elementAt(i), vv);
		}
		return out;
	}
	/**
	 * Builds the same caption to [name, type] map from Vectors that are already loaded; type must
	 * have at least min(name, caption) entries.
	 */
	public static Hashtable getAttrData(Vector name, Vector caption, Vector type) {
		Hashtable out = new Hashtable();

		int n = Math.min(name.size(), caption.size());
		for (int i=0; i<n; i++) {
						Vector vv = new Vector();
			vv.add(name.elementAt(i));
			vv.add(type.elementAt(i));
			out.put(caption.elementAt(i), vv);
		}
		return out;
	}
	/**
	 * Maps every caption, so name and type must be at least as long as caption, and caption must
	 * hold no null because Hashtable rejects null keys.
	 */
	public static Hashtable getAttrData1(String[] caption, String[] name, String[] type) {
		Hashtable out = new Hashtable();

		int n = caption.length;
		for (int i=0; i<n ; i++) {
			Vector vv = new Vector();
			vv.add(name[i]);
			vv.add(type[i]);
			out.put(caption[i], vv);
		}
		return out;
	}
	
	/**
	 * Stops one short of the end, so the last element of each array is never mapped; this fits the
	 * null-terminated arrays from the *S helpers, e.g. {"Name","Qty",null} yields two entries.
	 */
	public static Hashtable getAttrData(String[] caption, String[] name, String[] type) {
		Hashtable out = new Hashtable();

		int n = caption.length;
		for (int i=0; i<n-1; i++) {
			Vector vv = new Vector();
			vv.add(name[i]);
			vv.add(type[i]);
			out.put(caption[i], vv);
		}
		return out;
	}
	
	/**
	 * Adds to a map the caller already owns instead of making a new one; a caption already in out
	 * is overwritten with the new [name, type] pair.
	 */
	public static void addAttrDataFormat(String[] name, String[]caption, String[] type, Hashtable out) {	
		int n = Math.min(name.length,caption.length);
		for (int i=0; i<n; i++) {
			Vector vv = new Vector();
			vv.add(name[i]);
			vv.add(type[i]);
			out.put(caption[i], vv);
		}
	}
	
	/**
	 * Column names for one database table, whatever pane or tab shows them.
	 */
	public static Vector getDetAttrs(String tabName) {
		String query = "SELECT AttrName FROM DefDisplAttributes WHERE DBTabName='"+tabName+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
			return out;
	}
	public static Vector getDetAttrs(String tabName, String detTab) {
		String query = "SELECT AttrName FROM DefDisplAttributes " +
				"WHERE DBTabName='"+tabName+"' " +
				"AND DetailsTabs='"+detTab+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
			return out;
	}
	/**
	 * Data types in the same order as getDetCaptions, so the two results can be zipped by index.
	 */
	public static Vector getDType(String detPane, String detTab) {
		String query = "SELECT AttrDType FROM DefDisplAttributes " +
				"WHERE DetailsPane='"+detPane+"' " +
				"AND DetailsTabs='"+detTab+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
		return out;
	}
	/**
	 * Writes or replaces the image name of one item, keyed by item id and name together; the
	 * attribute order must match the ItemImage column order because the insert path uses
	 * positional VALUES.
	 */
	public static void setImageLocationDD(String itemName, String imageLocation, String recordId){
		String sqlWhere = " WHERE Item_ID='"+recordId+"' AND Item_Name='"+itemName+"'";
		String[] attrStr = {"Item_Name","Item_ID","Image_Name"};
		Hashtable dta = new Hashtable();
		dta.put("Item_Name", itemName);
		dta.put("Item_ID", recordId);
		dta.put("Image_Name", imageLocation);

		writeTextFToDB("ItemImage", attrStr, dta, sqlWhere);		
	}
	/**
	 * Default values per attribute, index-aligned with the captions and types of the same pane and
	 * tab.
	 */
	public static Vector getDDefaults(String detPane, String detTab) {
		String query = "SELECT Defaults FROM DefDisplAttributes " +
				"WHERE DetailsPane='"+detPane+"' " +
				"AND DetailsTabs='"+detTab+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
		return out;
	}
	/**
	 * Replaces each attribute name with the text Utils.selectAttribute finds for it, keeping the
	 * name itself when the lookup is null or empty.
	 */
	public static Vector translateValues(Vector<String> in) {
		Vector<String> out = new Vector<String>();
		for (String attrName : in) {
			String val = Utils.selectAttribute(attrName);
			if (val == null || val.length()==0) val = attrName;
			out.add(val);
		}
		return out;
	}
	/**
	 * Array form of translateValues; a null array gives null.
	 */
	public static String[] translateValues(String[] in) {
		if (in == null) return null;
		Vector<String> out = new Vector<String>();
		for (String attrName : in) {
			String val = Utils.selectAttribute(attrName);
			if (val == null || val.length()==0) val = attrName;
			out.add(val);
		}
		String[] outS = new String[0];
		outS = out.toArray(outS);
		return outS;
	}
	/**
	 * Treats each entry as a '#'-separated list and translates each part on its own; e.g. "A#B",
	 * where only A has the text "Alpha", becomes "Alpha#B". String.split drops trailing empty
	 * parts, so "A#" gives just "Alpha". Null or empty entries become "", and an empty array is
	 * returned as the same instance.
	 */
	public static String[] translateSelectionValues(String[] in) {
		if (in == null) return null;
		if (in.length == 0) return in;
		Vector<String> out = new Vector<String>();
		for (String attrName : in) {
			if (attrName != null && attrName.length()>0) {
				String data = "";
				for (String attr : attrName.split("#")) {
					String val = Utils.selectAttribute(attr);
					if (val == null || val.length()==0) val = attr;
					if (data.length()>0) data += "#";
					data += val;
				}
				out.add(data);
			} else out.add("");
		}
		String[] outS = new String[0];
		outS = out.toArray(outS);
		return outS;
	}
	
	/**
	 * Allowed values per attribute, index-aligned with the other per-tab fetchers.
	 */
	public static Vector getDSelection(String detPane, String detTab) {
		String query = "SELECT AllowedVals FROM DefDisplAttributes " +
				"WHERE DetailsPane='"+detPane+"' " +
				"AND DetailsTabs='"+detTab+"' " +
				"ORDER BY AttrOrder ";		
		Vector out = new Vector();
		useDB.getInstance(Utils.dbName).selectSet(query, out);
		return out;
	}
	/**
	 * The appended null makes the array one longer than the row count and marks its end for the
	 * writers. If toArray fails, the caught exception is printed and a one-element array holding
	 * null is returned.
	 */
	public static String[] getDetCaptionsS(String detPane, String detTab) {
		Vector out = getDetCaptions(detPane, detTab);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
		
	}
	/**
	 * Extra entries go after the database rows and before the null terminator; attrS must not be
	 * null, because the for-each loop would throw.
	 */
	public static String[] getDetCaptionsS(String detPane, String detTab, String[] attrS) {
		Vector out = getDetCaptions(detPane, detTab);
		for (String entry: attrS) out.add(entry);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Types for a pane and tab, null-terminated and index-aligned with getDetCaptionsS.
	 */
	public static String[] getDTypeS(String detPane, String detTab) {
		Vector out = getDType(detPane, detTab);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Extras passed here must be in the same order as those passed to getDetCaptionsS, or types
	 * will no longer line up with captions.
	 */
	public static String[] getDTypeS(String detPane, String detTab, String[] attrS) {
		Vector out = getDType(detPane, detTab);
		for (String entry: attrS) out.add(entry);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}	public static String[] getDDefaultsS(String detPane, String detTab) {
		Vector out = getDDefaults(detPane, detTab);
		out.add(null);
		
		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Allowed values, null-terminated, aligned with the captions of the same tab.
	 */
	public static String[] getDSelectionS(String detPane, String detTab) {
		Vector out = getDSelection(detPane, detTab);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	public static String[] getDSelectionS(String detPane, String detTab, String[] attrS) {
		Vector out = getDSelection(detPane, detTab);
		for (String entry: attrS) out.add(entry);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Defaults plus caller extras, then the null terminator.
	 */
	public static String[] getDDefaultsS(String detPane, String detTab, String[] attrS) {
		Vector out = getDDefaults(detPane, detTab);
		for (String entry: attrS) out.add(entry);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Column names of one table, ending in a null terminator.
	 */
	public static String[] getDetAttrsS(String detAttr) {
		Vector out = getDetAttrs(detAttr);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Appends additionalS, which must not be null, before the terminator.
	 */
	public static String[] getDetAttrsS(String detAttr, String[] additionalS) {
		Vector out = getDetAttrs(detAttr);
		for (String entry: additionalS) out.add(entry);
		out.add(null);
		
		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static String[] getDetAttrsS(String detAttr, String detTab) {
		Vector out = getDetAttrs(detAttr, detTab);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * List-pane captions as a null-terminated array.
	 */
	public static String[] getLstCaptionsS(String detPane) {
		Vector out = getLstCaptions(detPane);
		out.add(null);

		String[] result = new String[1];
		try {
			result = (String[])out.toArray(result);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}	
	/**
	 * Positional INSERT with one value per attribute, so attrStr must match the table's column
	 * count and order and hold at least one non-null name. Each value goes through
	 * processStringObj: null, "" or the text "null" become SQL null, and anything else is quoted.
	 * E.g. writeSetting("VERSION_NUMBER","2.0.1") produces INSERT INTO setting VALUES (
	 * 'VERSION_NUMBER', '2.0.1').
	 */
	public static void insertTextFToDB(String tableName, String[] attrStr,  Hashtable dta) { 
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1; // attribute arrays may end with a null terminator

		String query = "INSERT INTO "+tableName+" VALUES ( ";
		for (int i=0; i<nu-1; i++) {
			query = query +processStringObj(dta.get(attrStr[i])) +", ";
		}
		// The last value is written apart from the loop so that it closes the list without a
		// trailing comma.
		query = query + processStringObj(dta.get(attrStr[nu-1])) + ") ";
		
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}
	/**
	 * Typed positional INSERT: typeStr[i] decides how dta's value for attrStr[i] is written, and
	 * must be non-null for every used index. The result is dta's value for attrStr[0], read before
	 * any formatting.
	 */
	public static String insertTextFToDB(String tableName, String[] attrStr, String[] typeStr, Hashtable dta) { 
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String query = "INSERT INTO "+tableName+" VALUES ( ";
		
		String id = (String)dta.get(attrStr[0]);
		for (int i=0; i<nu; i++) {
			String dataS = (String)dta.get(attrStr[i]);
			String typeS = typeStr[i];
			// Types without CHAR are written unquoted: those containing DATE become quoted text if
			// Utils.simpleDateFormat can parse them and SQL null otherwise, while the rest must
			// look numeric. E.g. "1,234.50" becomes 1234.50, and "abc" or "" becomes 0. CHAR types
			// go through processStringObj.
			if (typeS.indexOf("CHAR")==-1) {
				if (typeS.indexOf("DATE")!=-1) {
					SimpleDateFormat df = Utils.simpleDateFormat;
					try { df.parse(dataS);
						dataS = "'"+dataS+"'";
					}
					catch (Exception ex) {
						dataS = "null";
					}
				}
				else 	if (dataS == null || dataS.length() == 0 || !dataS.matches("-?[0-9,.]+")) dataS = "0";
				else 	if ((dataS.indexOf(",") > -1)) 
					dataS = dataS.replaceAll(",", "");
			} else dataS = processStringObj(dataS);
			query = query + dataS;

			if (i != nu-1) query = query + ", ";
			else query = query + ") ";
		}
		// Prints the full statement to standard output before running it.
		System.out.println(query);
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
		return id;
	}

	/**
	 * The loop starts at index 1, so the key column attrStr[0] is never changed. Values that are
	 * null or the text "null" are skipped, and k counts emitted assignments so a comma goes only
	 * between them. E.g. VAL="it's" gives UPDATE setting SET VAL = 'it''s' WHERE ATTRIBUTE='x'.
	 */
	public static void updateTextFToDB(String tableName, String[] attrStr,  Hashtable dta, String sqlWhere) { 
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String query = "UPDATE "+tableName+" SET ";
		int k = 0;
		
		for (int i=1; i<nu; i++) {
			if ((dta.get(attrStr[i]) != null) && !((String)(dta.get(attrStr[i]))).equals("null")) {
				if (++k>1) query = query +", ";
				query = query + attrStr[i]+" = '"+((String)(dta.get(attrStr[i]))).replaceAll("'", "''")+"' ";
			}
		}
		query = query + sqlWhere;
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}
	/**
	 * Like updateTextFToDB, but it skips null and empty values instead of the text "null", and
	 * returns without running anything when no column is left to set.
	 */
	public static void updateTextIdToDB(String tableName, String[] attrStr,  Hashtable dta, String sqlWhere) { 
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String query = "UPDATE "+tableName+" SET ";
		String query1 = "";
				
		for (int i=1; i<nu; i++) {
			if (dta.get(attrStr[i]) != null && ((String)(dta.get(attrStr[i]))).length()>0) {
				if (query1.length()>0) query1 = query1+ ", ";
				query1 = query1+ attrStr[i]+" = '"+(((String)(dta.get(attrStr[i]))).replaceAll("'", "''"))+"' ";
			}
		}
		if (query1.length()==0) return;
		query = query + query1 + sqlWhere;
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}
	/**
	 * Typed update that follows the same type rules as the typed insert, except that date text has
	 * its quotes doubled and CHAR values are quoted directly, so '$' is kept. attrStr[0] is not
	 * updated, and nothing runs when every value is null or empty.
	 */
	public static void updateTextIdToDB(String tableName, String[] attrStr, String[] typeStr,  Hashtable dta, String sqlWhere) { 
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String query = "UPDATE "+tableName+" SET ";
		String query1 = "";
				
		for (int i=1; i<nu; i++) {
			if (dta.get(attrStr[i]) != null && ((String)(dta.get(attrStr[i]))).length()>0) {
				if (query1.length()>0) query1 = query1+ ", ";
				String dataS = ((String)(dta.get(attrStr[i])));
				String typeS = typeStr[i];
				if (typeS.indexOf("CHAR")==-1) {
					if (typeS.indexOf("DATE")!=-1) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						try { df.parse(dataS);
							dataS = "'"+dataS.replaceAll("'", "''")+"'";
						}
						catch (Exception ex) {
							dataS = "null";
						}
					}
					else 	if (dataS.length() == 0 || !dataS.matches("-?[0-9,.]+")) dataS = "0";
					else 	if ((dataS.indexOf(",") > -1)) 
						dataS = dataS.replaceAll(",", "");
				} else dataS = "'"+dataS.replaceAll("'", "''")+"'";
				query1 = query1+ attrStr[i]+" = "+dataS+" ";
			}
		}
		if (query1.length()==0) return;
		query = query + query1 + sqlWhere;
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}
	/**
	 * Upsert: an existing row only gets its non-key columns updated, while a new row gets every
	 * attribute inserted positionally.
	 */
	public static void writeTextFToDB(String tableName, String[] attrStr,  Hashtable dta, String sqlWhere) {
		if (testIfInDB(tableName, sqlWhere)) updateTextFToDB(tableName, attrStr, dta, sqlWhere);
		else insertTextFToDB(tableName, attrStr, dta);
	}	
	/**
	 * Stores one SysSetup value keyed by name and language, with "EN" as the default language.
	 * value must not be null, since Hashtable.put rejects nulls. On update Language is left alone,
	 * because updateTextFToDB starts at index 1.
	 */
	public static void writeSetup(String language,String name, String value) {
		if (name == null || name.length()==0) return;
		if (language == null || language.length() == 0) language = "EN";
		String tablename = "SysSetup";
		String[] attrStr = {"Language", "AttrName", "AttrValue"};
		Hashtable<String,String> data = new Hashtable<String,String>(); 
		data.put("Language", language);
		data.put("AttrName", name);
		data.put("AttrValue", value);
		String sqlWhere = "WHERE AttrName='"+name+"' AND Language='"+language+"'";
		writeTextFToDB(tablename, attrStr, data, sqlWhere);		
	}	

	/**
	 * Upserts one row of the setting table; value must not be null, or Hashtable.put throws.
	 */
	public static void writeSetting(String name, String value) {
		if (name == null || name.length()==0) return;
		String tablename = "setting";
		String[] attrStr = {"ATTRIBUTE", "VAL"};
		Hashtable<String,String> data = new Hashtable<String,String>(); 
		data.put("ATTRIBUTE", name);
		data.put("VAL", value);
		String sqlWhere = "WHERE ATTRIBUTE='"+name+"'";
		writeTextFToDB(tablename, attrStr, data, sqlWhere);		
	}	
	/**
	 * Both keys are seeded with "" so that a missing row leaves VAL as "", which means this method
	 * never returns null.
	 */
	public static String readSetting(String name) {
		if (name == null || name.length()==0) return "";
		Hashtable<String,String> data = new Hashtable<String,String>(); 
		data.put("ATTRIBUTE", new String());
		data.put("VAL", new String());
		String query = "SELECT * FROM setting WHERE ATTRIBUTE='"+name+"'";
		useDB.getInstance(Utils.dbName).selectUnique(query, data);
		String val = data.get("VAL");
		if (val == null) val = "";
		return val;
	}	
	/**
	 * The result reflects the stored version before any write; with reset true, the current
	 * version string is written whether or not it already matched.
	 */
	public static boolean resetVersion(boolean reset) {
		boolean res = false;
		String version = readSetting("VERSION_NUMBER");
		String currentVersion = "2.0.1";
		if (version != null && version.equals(currentVersion)) res = true;
		else res = false;
		if (reset) writeSetting("VERSION_NUMBER", "2.0.1");
		return res;
	}
	public static boolean isCurrentVersion() {
		boolean res = false;
		String version = readSetting("VERSION_NUMBER");
		String currentVersion = "2.0.1";
		if (version != null && version.equals(currentVersion)) res = true;
		else res = false;
		return res;
	}
	/**
	 * A missing or empty stored version is taken to mean a system that was never set up.
	 */
	public static boolean isNewSystem() {
		boolean res = false;
		String version = readSetting("VERSION_NUMBER");
		if (version == null || version.length()==0) res = true;
		return res;
	}
	/**
	 * Compares the two versions with String.compareTo, character by character; e.g. stored "2.0.1"
	 * against "2.1.0" differs at index 2, where '0' < '1', so the result is true. A missing
	 * version counts as earlier than any other.
	 */
	public static boolean isVersionBefore(String testVersion) {
		boolean res = false;
		String version = readSetting("VERSION_NUMBER");
		System.out.println("VERSION: ["+version+"]");
		if (version != null && version.length()!=0){
			int cmp = version.compareTo(testVersion);
			if (cmp < 0) res = true;
			else res = false;
		} else res = true;
		return res;
	}
	/**
	 * sqlWhere must carry its own WHERE keyword. A null or empty condition returns false without a
	 * query, which sends upsert callers down the insert path, and otherwise selectSet's boolean
	 * result is used as the answer.
	 */
	public static boolean testIfInDB(String tableName, String sqlWhere) {
		boolean isInDB = false;
		if (sqlWhere != null && sqlWhere.length() > 0) {
			String query = "SELECT * FROM "+tableName+" "+sqlWhere;
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, new Vector());
		}
		return isInDB;
	}

	/**
	 * Returns 0 when dta has no id and nothing is written, 1 after an update and 2 after an
	 * insert. An id spelled "NULL" in any case skips the lookup and is replaced with "" in dta,
	 * which processStringObj then writes as SQL null in the inserted row.
	 */
	public static int writeTextIdToDB(String tableName, String[] attrStr, Hashtable dta,  String idName) { 
		String id = (String)dta.get(idName);
		if (id == null || id.length() == 0) return 0;
		String sqlWhere = " WHERE "+idName+"='"+id.replaceAll("'", "''")+"'";
		String query = "SELECT * FROM "+tableName+" "+sqlWhere;
		Vector data = new Vector();
		boolean isInDB = false;
		if (!id.equalsIgnoreCase("NULL")){
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, data);
		}
		else
			dta.put(idName, "");
		if(isInDB){
			updateTextIdToDB(tableName, attrStr, dta, sqlWhere);
			return 1;
		}
		else{
			insertTextFToDB(tableName, attrStr, dta);
			return 2;
		}
	}
	/**
	 * Typed form: returns the id after an update, or the insert's first-attribute value, which is
	 * "" in the "NULL" case because dta was changed just before the insert.
	 */
	public static String writeTextIdToDB(String tableName, String[] attrStr, String[] typeStr, Hashtable dta,  String idName) { 
		String id = (String)dta.get(idName);
		if (id == null || id.length() == 0) return "";
		String sqlWhere = " WHERE "+idName+"='"+id.replaceAll("'", "''")+"'";
		String query = "SELECT * FROM "+tableName+" "+sqlWhere;
		Vector data = new Vector();
		boolean isInDB = false;
		if (!id.equalsIgnoreCase("NULL")){
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, data);
		}
		else
			dta.put(idName, "");
		if(isInDB){
			updateTextIdToDB(tableName, attrStr, typeStr, dta, sqlWhere);
			return id;
		}
		else{
			return insertTextFToDB(tableName, attrStr, typeStr, dta);
		}
	}
	
	/**
	 * Prints every attribute, type and value to standard output. When dta has no id, the next id
	 * is generated from the largest existing one, stored back into dta and used as the key. After
	 * that the method works like the typed writeTextIdToDB.
	 */
	public static String writeTextIdToDBCounter(String tableName, String[] attrStr, String[] typeStr, Hashtable dta,  String idName, String pattern) { 
		System.out.println("writeTextIdToDBCounter =======================================");
		for (int i=0;i<attrStr.length;i++) {
			String type = typeStr[i];
			String attrNam = attrStr[i];
			String val = "null";
			if (dta.get(attrNam)!=null) val=(String)(dta.get(attrNam));
			System.out.println(attrNam+" "+type+" "+val);
		}
		System.out.println(idName);
		System.out.println("writeTextIdToDBCounter =======================================");

		String id = (String)dta.get(idName);
		if (id == null || id.length() == 0) {
			String attr = getMaximumAttr(tableName, idName);
			// With a pattern, NumberUtils parses the current maximum as a number, adds one and
			// formats the result with the same pattern.
			if (pattern != null && pattern.length() > 0) {
				BigInteger bInt = NumberUtils.parseBigInteger(pattern, attr);
				bInt = bInt.add(new BigInteger("1"));
				String formatted = NumberUtils.formatBigInteger(pattern, bInt);
				id = formatted;
			} else {
				// Without a pattern all non-digits are stripped and one is added; an empty table
				// gives "0", which becomes "1". The maximum must contain at least one digit, or
				// new BigInteger("") throws.
				String attrP = attr.replaceAll("[\\D]", "");
				BigInteger bInt = new BigInteger(attrP);
				bInt = bInt.add(new BigInteger("1"));
				id = bInt.toString();
				int length = attr.length()-attrP.length();
				int length1 = attrP.length();
				// When non-digits were stripped, that many leading characters are kept as a
				// prefix; e.g. "INV0099" keeps "INV", and 100 with width 4 is passed to
				// paddedLString before being appended.
				if (length > 0) {
					String prefix = attr.substring(0,length);
					String suffix = bInt.toString();
					suffix = NumberUtils.paddedLString(suffix, length1, "0");
					id = prefix+suffix;
				}
			}
			// Putting the new id back into dta lets the insert write it as the key column value.
			dta.put(idName, id);
		}
		String sqlWhere = " WHERE "+idName+"='"+id.replaceAll("'", "''")+"'";
		String query = "SELECT * FROM "+tableName+" "+sqlWhere;
		Vector data = new Vector();
		boolean isInDB = false;
		if (!id.equalsIgnoreCase("NULL")){
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, data);
		}
		else
			dta.put(idName, "");
		if(isInDB){
			updateTextIdToDB(tableName, attrStr, typeStr, dta, sqlWhere);
			return id;
		}
		else{
			return insertTextFToDB(tableName, attrStr, typeStr, dta);
		}
	}

	/**
	 * Rows that already exist are updated from index 1; new rows get SQL null in the first column
	 * and the attributes from startIndex on.
	 */
	public static void writeTextUToDB(String tableName, String[] attrStr,  Hashtable dta, String sqlWhere, int startIndex) {
		if (testIfInDB(tableName, sqlWhere)) updateTextFToDB(tableName, attrStr, dta, sqlWhere);
		else insertTextUToDB(tableName, attrStr, dta, startIndex);
	}	
	public static void writeTextUToDB(String tableName, String[] attrStr,  Hashtable dta, String sqlWhere) {
		writeTextUToDB(tableName, attrStr, dta, sqlWhere, 0);
	}	
	/**
	 * Writes with no prefix and drops the generated key.
	 */
	public static void writeTextTemplToDB(String tableName, String[] attrStr,  Hashtable dta, String keyAttr, String pattern, String sqlWhere) {
		writeTextTemplToDB(tableName, attrStr, dta, keyAttr, pattern, sqlWhere, null);
	}
	
	/**
	 * Returns the generated key when a row is inserted, and "" when an existing row is updated.
	 */
	public static String writeTextTemplToDB(String tableName, String[] attrStr,  Hashtable dta, String keyAttr, String pattern, String sqlWhere, String prefix) {
		String transactionId = "";
		if (testIfInDB(tableName, sqlWhere)) {
			updateTextFToDB(tableName, attrStr, dta, sqlWhere);
		}
		else transactionId = insertTextTemplToDB(tableName, attrStr, dta, keyAttr, pattern, prefix);
		return transactionId;
	}
	
	/**
	 * Reads every key value, strips a leading "A" plus three word characters and a dash, sorts the
	 * rest as strings and returns the last one, or "" for an empty table. E.g. "AXYZ-0042" is
	 * compared and returned as "0042".
	 */
	public static String getMaxAttr(String tableName, String keyAttr) {
		String sql = "SELECT "+keyAttr+" AS MAXATTR FROM "+tableName;
		Hashtable<String, Vector<String>> data = new Hashtable<String,Vector<String>>(); 
		data.put("MAXATTR", new Vector<String>());
		useDB.getInstance(Utils.dbName).selectSet(sql, data);
		Vector<String> dataV = data.get("MAXATTR");
		Vector<String> sortV = new Vector<String>();
		for (String item : dataV) { //Alpha prefix
			String entry = item.replaceAll("^A\\w{3}-", "");
			sortV.add(entry);
		}
		Collections.sort(sortV);
		int sz = sortV.size();
		if (sz > 0) {
			return sortV.get(sz-1);
		}
		return "";
	}
	
	/**
	 * Sorts shorter strings first and equal lengths as strings, so numeric keys order by value;
	 * e.g. {"9","100","25"} sorts to 9, 25, 100 and "100" is returned. An empty table gives "0".
	 */
	public static String getMaximumAttr(String tableName, String keyAttr) {
		String sql = "SELECT "+keyAttr+" AS MAXATTR FROM "+tableName;
		Hashtable<String, Vector<String>> data = new Hashtable<String,Vector<String>>(); 
		data.put("MAXATTR", new Vector<String>());
		useDB.getInstance(Utils.dbName).selectSet(sql, data);
		Vector<String> dataV = data.get("MAXATTR");
		Collections.sort(dataV, new Comparator<String>() {
			public int compare(String a, String b) {
				if (a.length() != b.length()) return a.length() - b.length();
				return a.compareTo(b);
			}
		});
		int sz = dataV.size();
		if (sz > 0) {
			return dataV.get(sz-1);
		}
		return "0";
	}
	
	/**
	 * The generated key is written first, followed by every attribute in attrStr including index
	 * 0, so the table needs one more column than there are attributes. Every value is written as
	 * quoted text, with null values becoming ''. If updateUnique throws, the row with the
	 * generated key is updated instead.
	 */
	public static String insertTextTemplToDB(String tableName, String[] attrStr,  Hashtable dta, String keyAttr, String pattern, String prefix) {
		String attr = getMaxAttr(tableName, keyAttr);
		BigInteger bInt = NumberUtils.parseBigInteger(pattern, attr);
		bInt = bInt.add(new BigInteger("1"));
		attr = NumberUtils.formatBigInteger(pattern, bInt);
		if (prefix != null) attr = prefix+attr;
		String attr0 = attr;
		
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String query = "INSERT INTO "+tableName+" VALUES ( '"+attr.replaceAll("'", "''")+"', ";
		
		for (int i=0; i<nu-1; i++) {
			attr = (dta.get(attrStr[i]) != null)? (String)dta.get(attrStr[i]) : "";
			query = query + "'"+attr.replaceAll("'", "''")+"', ";
		}
		attr = (dta.get(attrStr[nu-1]) != null) ? (String)dta.get(attrStr[nu-1]) : "";
			query = query + "'"+attr.replaceAll("'", "''")+"') ";
				
		// Built before the insert runs so the fallback update targets the newly generated key.
		String sqlWhere = " WHERE "+keyAttr+"='"+attr0+"'";
		try {
			useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());
		}
		catch (Exception ex){
			updateTextFToDB(tableName, attrStr, dta, sqlWhere);
		}
		
		return attr0;
	}
	/**
	 * There is no ORDER BY, so which row counts as last is left to the database and to
	 * selectUniqueLast.
	 */
	public static String getMaxRecordId(String tableName, String attrStr) {
		String sql = "SELECT "+attrStr+" AS MAXATTR FROM "+tableName;
		Hashtable<String, String> data = new Hashtable<String,String>(); 
		data.put("MAXATTR", new String());
		useDB.getInstance(Utils.dbName).selectUniqueLast(sql, data);
		return data.get("MAXATTR");
	}
	/**
	 * The new key is one more than the first column of the last row returned, formatted with
	 * pattern, and it takes the place of attrStr[0]'s value. Of the remaining values, exact
	 * VARCHAR and BLOB* types are quoted, while DATE values are quoted or become null when empty.
	 * Any other type, or a missing type entry, is written raw with "" becoming 0; e.g. "O'Neil"
	 * becomes 'O''Neil'. attrStr must not end in null, since Hashtable.get(null) throws.
	 */
	public static String insertTextTemplToDB(String tableName, String[] attrStr, String[] typeStr,  Hashtable dta, String pattern) {

		String sql = "SELECT "+attrStr[0]+" AS MAXATTR FROM "+tableName;
		Hashtable<String, String> data = new Hashtable<String,String>(); 
		data.put("MAXATTR", new String());
		useDB.getInstance(Utils.dbName).selectUniqueLast(sql, data);
		String attr = data.get("MAXATTR");
		BigInteger bInt = NumberUtils.parseBigInteger(pattern, attr);
		bInt = bInt.add(new BigInteger("1"));
		String attr0 = NumberUtils.formatBigInteger(pattern, bInt);

		String query = "INSERT INTO "+tableName+" VALUES ( '"+attr0+"', ";
		for (int i=1; i<attrStr.length; i++) {
			attr = (dta.get(attrStr[i]) != null)? (String)dta.get(attrStr[i]) : "";
			if (typeStr.length>i && (typeStr[i].equalsIgnoreCase("VARCHAR") || typeStr[i].startsWith("BLOB"))) attr = "'"+attr.replaceAll("'", "''")+"'";
			else if (typeStr.length>i && typeStr[i].equalsIgnoreCase("DATE")) {
				if (attr.length()>0) attr = "'"+attr.replaceAll("'", "''")+"'";
				else attr = "null";
			} else if (attr.length()==0) attr="0";
			query = query + attr;
			if (i<attrStr.length-1) query = query + ", ";
			else query = query + ")";
		}
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());
		return attr0;
	}
	/**
	 * Like the typed insertTextTemplToDB, but the generated key also passes through the type
	 * rules; for a non-VARCHAR first type, a key such as "0005" is written unquoted as 0005.
	 */
	public static String insertTextToDB(String tableName, String[] attrStr, String[] typeStr,  Hashtable dta, String pattern) {
		String sql = "SELECT "+attrStr[0]+" AS MAXATTR FROM "+tableName;
		Hashtable<String, String> data = new Hashtable<String,String>(); 
		data.put("MAXATTR", new String());
		useDB.getInstance(Utils.dbName).selectUniqueLast(sql, data);
		String attr = data.get("MAXATTR");
		BigInteger bInt = NumberUtils.parseBigInteger(pattern, attr);
		bInt = bInt.add(new BigInteger("1"));
		String attr0 = NumberUtils.formatBigInteger(pattern, bInt);

		String query = "INSERT INTO "+tableName+" VALUES ( ";
		for (int i=0; i<attrStr.length; i++) {
			attr = (i == 0) ? attr0 : (dta.get(attrStr[i]) != null)? (String)dta.get(attrStr[i]) : "";
			if (typeStr.length>i && (typeStr[i].equalsIgnoreCase("VARCHAR") || typeStr[i].startsWith("BLOB"))) attr = "'"+attr.replaceAll("'", "''")+"'";
			else if (typeStr.length>i && typeStr[i].equalsIgnoreCase("DATE")) {
				if (attr.length()>0) attr = "'"+attr.replaceAll("'", "''")+"'";
				else attr = "null";
			} else if (attr.length()==0) attr="0";
			query = query + attr;
			if (i<attrStr.length-1) query = query + ", ";
			else query = query + ")";
		}
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());
		return attr0;
	}
	
	/**
	 * The first column always receives SQL null and attrStr[0] is skipped; the remaining values
	 * follow the same type rules as insertTextToDB.
	 */
	public static void insertTextUToDB(String tableName, String[] attrStr,  String[] typeStr, Hashtable dta) {
		String query = "INSERT INTO "+tableName+" VALUES ( null, ";
		String attr = "";
		for (int i=1; i<attrStr.length; i++) {
			attr = (dta.get(attrStr[i]) != null)? (String)dta.get(attrStr[i]) : "";
			if (typeStr.length>i && (typeStr[i].equalsIgnoreCase("VARCHAR") || typeStr[i].startsWith("BLOB"))) attr = "'"+attr.replaceAll("'", "''")+"'";
			else if (typeStr.length>i && typeStr[i].equalsIgnoreCase("DATE")) {
				if (attr.length()>0) attr = "'"+attr.replaceAll("'", "''")+"'";
				else attr = "null";
			} else if (attr.length()==0) attr="0";
			query = query + attr;
			if (i<attrStr.length-1) query = query + ", ";
			else query = query + ")";
		}
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}

	/**
	 * After the SQL null in the first column, attributes from startInd onward are written as
	 * quoted text, with missing values as ''. startInd must be below the attribute count, because
	 * the closing parenthesis is added only inside the loop.
	 */
	public static void insertTextUToDB(String tableName, String[] attrStr,  Hashtable dta, int startInd) {
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String attr = "";
		String query = "INSERT INTO "+tableName+" VALUES ( null ";
		for (int i=startInd; i<nu; i++) {
			query = query + ", ";
			attr = (dta.get(attrStr[i]) != null)? (String)dta.get(attrStr[i]) : "";
			query = query + "'"+attr.replaceAll("'", "''")+"' ";
			if (i==nu-1) query = query + ") ";
		}
		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}

	/**
	 * Same as insertTextUToDB, except that missing values become SQL null instead of ''.
	 */
	public static void insertTextUToDBA(String tableName, String[] attrStr,  Hashtable dta, int startInd) {
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;

		String attr = "";
		String query = "INSERT INTO "+tableName+" VALUES ( null ";
		for (int i=startInd; i<nu; i++) {
			query = query + ", ";
			// Concatenating a null reference yields the text "null", which becomes the SQL null
			// literal in the statement.
			attr = (dta.get(attrStr[i]) != null)? "'"+((String)dta.get(attrStr[i])).replaceAll("'", "''")+"'" : null;
			query = query + attr + " ";
			if (i==nu-1) query = query + ") ";
		}

		useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}
	static boolean stringNotEmpty(String value){
		if (value!=null && value.length() > 0) return true;
		else return false;
	}
		
	/**
	 * Removes every row of the table, running on the default useDB instance rather than the one
	 * named by Utils.dbName.
	 */
	public static void deleteFromDB(String tableName){
		String query = "DELETE FROM "+tableName;
		useDB.getInstance().updateUnique(query,null);			
	}
	/**
	 * With no idName, value is used as the whole condition; otherwise it becomes idName='value',
	 * e.g. DELETE FROM T WHERE ID='7'. Nothing runs when the condition is empty after trimming, so
	 * deleting every row is left to the one-argument overload. value must not be null when idName
	 * is empty, because trim would throw.
	 */
	public static void deleteFromDB(String tableName, String idName, String value){
		String query = "DELETE FROM "+tableName;
		String sqlWhere = "";
		if(idName == null || idName.length() == 0){
			sqlWhere = value;
		}
		else{
			if (value != null && value.length()>0) sqlWhere = idName+"='"+value+"'";
		}
		sqlWhere = sqlWhere.trim();
		if(sqlWhere.length() > 0){
			sqlWhere = " WHERE "+sqlWhere;
			query = query + sqlWhere;
			useDB.getInstance().updateUnique(query,new Hashtable());		
		}
	}

	/**
	 * dta maps attrStr keys to Swing components, and processDataType renders each one as SQL. The
	 * last attrStr entry is always excluded, since nu is length minus one. An insert puts recordId
	 * first, quoted, or the literal null when absent. An update sets column cStr[i] from the
	 * component for attrStr[i]. Nothing runs when every rendered value is null.
	 */
	public static void writeTextFToDB(String tableName, String[] cStr, String[] attrStr,  
			Hashtable dta, String sqlWhere,String recordId) {
	
		String query = new String();
		boolean isInDB = false;

		if (sqlWhere != null && sqlWhere.length() > 0) {		
			query = "SELECT * FROM "+tableName+" "+sqlWhere;
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, new Vector());
		}
		int nu = attrStr.length-1;

		boolean writeToDb = false;
		if (! isInDB) {
			if(recordId != null)
				recordId = "'"+recordId+"'";
			query = "INSERT INTO "+tableName+" VALUES ( "+recordId+" ";
			for (int i=0; i<nu; i++) {
				query = query + ", ";
				if (!processDataType(dta.get(attrStr[i])).equals("null")) writeToDb = true; 
				query = query + processDataType(dta.get(attrStr[i]))+" ";
					if (i==nu-1) query = query + ") ";
			}
		}
		else {
			query = "UPDATE "+tableName+" SET ";
			for (int i=0; i<nu; i++) {
					query = query + cStr[i]+ " = " + processDataType(dta.get(attrStr[i]));
					if (i!=nu-1) query = query +", ";
					if (!processDataType(dta.get(attrStr[i])).equals("null")) writeToDb = true; 
			}
			query = query + sqlWhere;
		}
		if (writeToDb)
			useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
	}
	
	/**
	 * Quotes by default.
	 */
	public static String processStringObj(Object obj) {
		return processStringObj(obj, true);
	}
	
	/**
	 * Null, "" and the text "null" all give the SQL literal null. Anything else has its quotes
	 * doubled, is optionally wrapped in quotes, and has every '$' removed; e.g. "$1,200" becomes
	 * '1,200'. obj must be a String, or the cast throws.
	 */
	public static String processStringObj(Object obj, boolean quotes) {
		String out = "null";
		if (obj != null && ((String)obj).length()>0) {
			if (((String)obj).equals("null")) return out;
			out = ((String)obj).replaceAll("'", "''");
			if (quotes) out = "'"+out+"'";
			out = out.replaceAll("\\$", "");
		}
		return out;
	}
	
	public static String processDataType(Object cmp){
		return processDataType(cmp,null);
	}
	
	/**
	 * Picks a conversion by a substring of the runtime class name. Order matters: JFieldBtPanelI
	 * is checked before FieldBtPanel because the first name contains the second. Numeric values
	 * come back unquoted from NumberUtils.showMoney, dates are formatted with
	 * Utils.simpleDateFormat, and unknown types give "null". A combo box with nothing selected
	 * gives '', and map can translate the shown item, e.g. "Yes" with {"Yes"→"Y"} gives 'Y'.
	 */
	public static String processDataType(Object cmp, Hashtable map){
		String ret = "null";
		if (cmp == null) return ret;
		if (cmp.getClass().getName().indexOf("JTextField") > 0){
				ret = "'"+((JTextField)cmp).getText().replaceAll("'", "''")+"'" ;
		}
		else if (cmp.getClass().getName().indexOf("JTextArea") > 0){
				ret = "'"+((JTextArea)cmp).getText().replaceAll("'", "''")+"'";
		}
		else if (cmp.getClass().getName().indexOf("ANumericField") > 0){
				ret = NumberUtils.showMoney(
						((ANumericField)cmp).getValue().doubleValue());
		}
		else if (cmp.getClass().getName().indexOf("DateChooserField") > 0){
			SimpleDateFormat df = Utils.simpleDateFormat;
			if(((DateChooserField)cmp).getDate() ==null)
				ret = "null";
			else
				ret = "'"+ df.format(((DateChooserField)cmp).getDate()).replaceAll("'", "''") +"'";
		}
		else if (cmp.getClass().getName().indexOf("JComboBox") > 0){
			if (((JComboBox)cmp).getSelectedItem() == null) ret = "''";
			else {
				String data = (String)((JComboBox)cmp).getSelectedItem();
				if (map != null && map.get(data) != null) data = (String)map.get(data);
				ret = "'"+data.replaceAll("'", "''")+"'";
			}
		}
		else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0){
			ret = "'"+((JFieldBtPanelI)cmp).getText().replaceAll("'", "''")+"'" ;
		}
		else if (cmp.getClass().getName().indexOf("FieldBtPanel") > 0){
			// Components matched by FieldBtPanel are cast to JTextField, so they must extend it.
			ret = "'"+((JTextField)cmp).getText().replaceAll("'", "''")+"'" ;
		}
		return ret;
	}
	/**
	 * Returns the raw, unquoted text of the same component kinds, or "" for null and unknown
	 * types. A combo box with no selection gives null, and there is no FieldBtPanel branch.
	 */
	public static String getFieldData(Object cmp){
		String ret = "";
		if (cmp == null) return ret;
		if (cmp.getClass().getName().indexOf("JTextField") > 0){
				ret = ((JTextField)cmp).getText();
		}
		else if (cmp.getClass().getName().indexOf("JTextArea") > 0){
				ret = ((JTextArea)cmp).getText();
		}
		else if (cmp.getClass().getName().indexOf("ANumericField") > 0){
				ret = NumberUtils.showMoney(
						((ANumericField)cmp).getValue().doubleValue());
		}
		else if (cmp.getClass().getName().indexOf("DateChooserField") > 0){
			SimpleDateFormat df = Utils.simpleDateFormat;
			if(((DateChooserField)cmp).getDate() ==null)
				ret = "";
			else
				ret = df.format(((DateChooserField)cmp).getDate());
		}
		else if (cmp.getClass().getName().indexOf("JComboBox") > 0){
			ret = (String)((JComboBox)cmp).getSelectedItem();
		}
		else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0){
			ret = ((JFieldBtPanelI)cmp).getText();
		}
		return ret;
	}
	/**
	 * Same write without a display-to-stored value map.
	 */
	public static void writeTextFToDB(String tableName, String[] cStr, String[] attrStr,  
			Hashtable dta, String sqlWhere, String recordId, 
			boolean recIdFirstAttr, boolean insert) {
		writeTextFToDB(tableName, cStr, attrStr, dta, sqlWhere, recordId, 
				recIdFirstAttr, insert, null);
	}
	/**
	 * Always probes with sqlWhere, which must contain its WHERE keyword. insert=true forces an
	 * INSERT even when a row exists. String.valueOf turns a null recordId into the text 'null'.
	 * recIdFirstAttr skips attrStr[0], so recordId stands in for it. The update leaves recordId
	 * alone and writes the last column apart from the loop to avoid a trailing comma. Statements
	 * run on the default useDB instance, and nothing runs when every value renders as null.
	 */
	public static void writeTextFToDB(String tableName, String[] cStr, String[] attrStr,  
			Hashtable dta, String sqlWhere, String recordId, 
			boolean recIdFirstAttr, boolean insert, Hashtable map) {
		String query = "SELECT * FROM "+tableName+" "+sqlWhere;
		boolean isInDB = useDB.getInstance(Utils.dbName).selectSet(query, new Vector());
		int nu = attrStr.length;
		if (attrStr[nu-1] == null) nu=nu-1;
		
		boolean writeToDb = false;
		int init = recIdFirstAttr?1:0;
		String data = new String();
		if (! isInDB || insert) {
			query = "INSERT INTO "+tableName+" VALUES ( '"+String.valueOf(recordId).replace("'", "''")+"' ";
			for (int i=init; i<nu; i++) {
				query = query + ", ";
				// Null attribute names inside the array are written as SQL null instead of being
				// looked up.
				if (attrStr[i]!=null) {
					System.out.println("=========================== attrStr[i]");
					System.out.println(attrStr[i]);
					data=processDataType(dta.get(attrStr[i]), map);
				} else data="null";
				if (!data.equals("null")) writeToDb = true; 
				query = query +data+" ";
				if (i==nu-1) query = query + ") ";
			}
		}
		else {
			query = "UPDATE "+tableName+" SET ";
			for (int i=init; i<nu-1; i++) {
				data=processDataType(dta.get(attrStr[i]), map);
				query = query + cStr[i]+ " = " + data + ", ";
				
				if (!data.equals("null")) writeToDb = true; 
			}
			data=processDataType(dta.get(attrStr[nu-1]), map);

			if (!data.equals("null")) writeToDb = true; 
			query = query + cStr[nu-1]+ " = " + data + " "+sqlWhere;
		}
		if (writeToDb)
			useDB.getInstance().updateUnique(query,new Hashtable());		
	}
	/**
	 * Here cStr holds the dta keys and attrStr the column names. An insert puts SQL null first,
	 * then the rendered values from init onward, then secondId quoted, or null, as the last
	 * column. An update shifts by one: column attrStr[i] takes the value for cStr[i-1].
	 */
	public static void writeTextUToDBLast(String tableName, String[] attrStr, String[] cStr,  
			Hashtable dta, String sqlWhere, String secondId, String firstId, 
			boolean recIdFirstAttr, boolean insert) {
		boolean isInDB = false;
		String query = "";
		if (sqlWhere == null && firstId != null) sqlWhere = "Record_ID='"+firstId+"'"; 
		if (sqlWhere != null && sqlWhere.length() > 0) {		
			query = "SELECT * FROM "+tableName+" "+sqlWhere;
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, new Vector());
		}

		int nu = cStr[cStr.length-1]==null?cStr.length-1:cStr.length;
		
		boolean writeToDb = false;
		int init = recIdFirstAttr?1:0;
	
		String data = new String();
		if (! isInDB || insert) {
			query = "INSERT INTO "+tableName+" VALUES ( null,  ";
			for (int i=init; i<nu-1; i++) {
				data = processDataType(dta.get(cStr[i]));
				if (!data.equals("null")) writeToDb = true; 
				query = query + data+", ";
			}
			data = processDataType(dta.get(cStr[nu-1]));
			if (!data.equals("null")) writeToDb = true; 
			query = query + data +", ";

			if (secondId!=null) query = query + "'"+secondId+"') ";
			else query = query + " null )";

		} else {
			query = "UPDATE "+tableName+" SET ";
			for (int i=1; i<nu-2; i++) {
				data = processDataType(dta.get(cStr[i-1]));
					query = query + attrStr[i]+ " = " + data+", ";
					if (!data.equals("null")) writeToDb = true; 
			}
			data = processDataType(dta.get(cStr[nu-2]));
			query = query + attrStr[nu-1]+ " = " + data+" ";
			query = query + " "+sqlWhere;
		}
		if (writeToDb) {

			useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
			
		}
	}
	
	/**
	 * Same write with the values index tied to the column index.
	 */
	public static void writeTextUToDB(String tableName, String[] attrStr, String[] cStr,  
			Hashtable dta, String sqlWhere, String secondId, String firstId, 
			boolean recIdFirstAttr, boolean insert) {
		writeTextUToDB(tableName, attrStr, cStr, dta, sqlWhere, secondId, firstId, recIdFirstAttr, insert, -1);
	}
	
	/**
	 * An insert writes SQL null first, then secondId when given, then the components for cStr from
	 * init on. An update sets attrStr[i] from cStr[k], with k starting at initI when it is
	 * non-negative; e.g. with init 1, initI 0 and nu 4, attrStr[1..3] take cStr[0..2]. With initI
	 * -1 each column takes the value at its own index.
	 */
	public static void writeTextUToDB(String tableName, String[] attrStr, String[] cStr,  
			Hashtable dta, String sqlWhere, String secondId, String firstId, 
			boolean recIdFirstAttr, boolean insert, int initI) {
		boolean isInDB = false;
		String query = "";
		if (sqlWhere == null && firstId != null) sqlWhere = "Record_ID='"+firstId+"'"; 
		if (sqlWhere != null && sqlWhere.length() > 0) {		
			query = "SELECT * FROM "+tableName+" "+sqlWhere;
			isInDB = useDB.getInstance(Utils.dbName).selectSet(query, new Vector());
		}

		int nu = cStr[cStr.length-1]==null?cStr.length-1:cStr.length;
		
		boolean writeToDb = false;
		int init = recIdFirstAttr?1:0;
	
		String data = new String();
		if (! isInDB || insert) {

			if (secondId!=null) query = "INSERT INTO "+tableName+" VALUES ( null, '"+secondId.replace("'", "''")+"', ";
			else query = "INSERT INTO "+tableName+" VALUES ( null,  ";

			for (int i=init; i<nu-1; i++) {
				data = processDataType(dta.get(cStr[i]));
				if (!data.equals("null")) writeToDb = true; 
				query = query + data+", ";
			}
			data = processDataType(dta.get(cStr[nu-1]));
			if (!data.equals("null")) writeToDb = true; 
			query = query + data +") ";

		} else {

			query = "UPDATE "+tableName+" SET ";

			// a non-negative initI starts reading the values at that index instead of init
			int k = (initI<0)?init:initI;			
			for (int i=init; i<nu-1; i++, k++) {
				data = processDataType(dta.get(cStr[k]));
					query = query + attrStr[i]+ " = " + data+", ";
					if (!data.equals("null")) writeToDb = true; 
			}
			// After the loop k points just past the last value read, so this picks the next value
			// in sequence for the final column.
			data = processDataType(dta.get(cStr[k]));
			if (!data.equals("null")) writeToDb = true; 
			query = query + attrStr[nu-1]+ " = " + data+" ";

			query = query + " "+sqlWhere;
		}
		if (writeToDb) {
			useDB.getInstance(Utils.dbName).updateUnique(query,new Hashtable());		
			
		}
	}

	/**
	 * Nulls are dropped from first, so its terminator goes away, while second is copied as is;
	 * e.g. {"A","B",null} plus {"C",null} gives {"A","B","C",null}. Two empty arrays give a
	 * one-element array holding null.
	 */
	public static String[] mergeArrays(String[] first, String[] second) {
		Vector outStr = new Vector();

		for (int i=0; i<first.length; i++) 
			if(first[i] != null)
				outStr.add(first[i]);
		for (int i=0; i<second.length; i++)
			outStr.add(second[i]);
		
		String [] out = new String[1];
		out = (String[])outStr.toArray(out);
		
		return out;		
	}

	
	/**
	 * init is a regular expression for String.replaceAll, so "." matches any character; null
	 * entries are kept as null.
	 */
	public static String[] substituteInArray(String[] in1, String init, String subst){
		Vector outStr = new Vector();

		for (int i=0; i<in1.length; i++) 
			outStr.add((in1[i]!=null)?in1[i].replaceAll(init, subst):in1[i]);
		
		String [] out = new String[1];
		out = (String[])outStr.toArray(out);
		
		return out;		
	}
	
	/**
	 * Returns subst for null or empty input; in must otherwise be a String.
	 */
	public static String stringSubstitute(Object in, String subst) {
		if (in == null) return subst;
		String ss = (String)in;
		return (ss == null || ss.length() == 0)?subst:ss;
	}
	/**
	 * Lets an empty numeric field be written as 0.
	 */
	public static String zeroSubstitute(Object in){
		return stringSubstitute(in, "0");
	}
	
	/**
	 * Copies each component's current value from textLabel (caption to component) into data, keyed
	 * by the column name that attrDta (caption to [name, type]) gives for the caption. It pairs
	 * the i-th value with the i-th key, relying on both views of textLabel walking the table in
	 * the same order. Every caption must be present in attrDta.
	 */
	public static void fillTheDataH(Hashtable textLabel, Hashtable data, Hashtable attrDta) {
		Vector valuesV = new Vector(textLabel.values());
		Vector keysV = new Vector(textLabel.keySet());
		
		for (int i=0; i<valuesV.size(); i++) {
			String keyStr = (java.lang.String)((Vector)attrDta.get(keysV.elementAt(i))).elementAt(0);
			String defString = (String)data.get(keyStr);
			if (defString == null) defString = "";
			Object cmp = valuesV.elementAt(i);
			if (cmp.getClass().getName().indexOf("JTextField") > 0){
				Object fl = (JTextField)cmp;
				data.put(keyStr, ((JTextField)fl).getText());
			}
			else if (cmp.getClass().getName().indexOf("JTextArea") > 0){
				Object fl = (JTextArea)cmp;
				data.put(keyStr, ((JTextArea)fl).getText());
			}
			else if (cmp.getClass().getName().indexOf("ANumericField") > 0){
				Object fl = (ANumericField)cmp;
				String dtS = ((ANumericField)fl).getText();
				if (dtS == null || dtS.length() == 0) dtS = "0";
				dtS=dtS.replaceAll("\\$", "");
				dtS=dtS.replaceAll(",", "");
				data.put(keyStr, dtS );
			}
			else if (cmp.getClass().getName().indexOf("DateChooserField") > 0){
				Object fl = (DateChooserField)cmp;
				SimpleDateFormat df = Utils.simpleDateFormat;
				Date dt = ((DateChooserField)fl).getDate();
				data.put(keyStr, (dt == null) ? "" : df.format(dt));
			}
			else if (cmp.getClass().getName().indexOf("JComboBox") > 0){
				Object fl = (JComboBox)cmp;
				data.put(keyStr, ((JComboBox)fl).getSelectedItem());
			}
		}
	}
	/**
	 * Sets the named field to the current date and time; name must map to a DateChooserField.
	 */
	public static void setupCurrentDate(Hashtable feildLH, String name) {
		DateChooserField df = ((DateChooserField)feildLH.get(name));
		df.setDate(new Date()); 
	}
}
