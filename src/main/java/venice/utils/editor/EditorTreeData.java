package venice.utils.editor;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import venice.utils.Utils;

/**
 * The notes of a notebook as XML: its note types, then each category with its notes, each note's
 * text (the note file in the notebook's folder) as CDATA. processTreeDef builds it and keeps a
 * copy in the notebook's folder; appendToTheFile adds it to an export file.
 */
public class EditorTreeData {
	String recordId;
	StringBuilder xml = new StringBuilder();

	public EditorTreeData(String recordId) {
		this.recordId = recordId;
	}

	/** The folder of the notebook's note files. */
	static String noteDir(String recordId) {
		return Utils.notesDir + recordId + "/";
	}

	/** The note's file: the HTML one, or the plain-text one where only that exists. */
	static File noteFile(String recordId, String note) {
		File txt = new File(noteDir(recordId) + note + ".txt");
		return txt.exists() ? txt : new File(noteDir(recordId) + note + ".html");
	}

	/** Category name to note names, in name order, from keys "category#n". */
	static TreeMap<String, Vector<String>> categories(Hashtable treeDef) {
		TreeMap<String, Vector<String>> out = new TreeMap<String, Vector<String>>();
		Vector<String> keys = new Vector<String>();
		for (Enumeration e = treeDef.keys(); e.hasMoreElements();) keys.add((String) e.nextElement());
		Collections.sort(keys, new Comparator<String>() {
			public int compare(String a, String b) {
				return Long.compare(noteIndex(a), noteIndex(b));
			}
		});
		for (String key : keys) {
			String cat = key.replaceAll("#\\d+$", "");
			if (!out.containsKey(cat)) out.put(cat, new Vector<String>());
			out.get(cat).add((String) treeDef.get(key));
		}
		return out;
	}

	/** The n of a key "category#n", or -1 where it has none. */
	private static long noteIndex(String key) {
		Matcher m = Pattern.compile("#(\\d+)$").matcher(key);
		return m.find() ? Long.parseLong(m.group(1)) : -1;
	}

	public void processTreeDef(Hashtable treeDef, Vector types, String defName) {
		xml = new StringBuilder();
		for (Object type : types) xml.append("<NoteType name=\"").append(escape(String.valueOf(type))).append("\"/>\n");
		TreeMap<String, Vector<String>> cats = categories(treeDef);
		for (String cat : cats.keySet()) {
			xml.append("<Category name=\"").append(escape(cat)).append("\">\n");
			for (String note : cats.get(cat)) {
				String text = "";
				try {
					File file = noteFile(recordId, note);
					if (file.exists()) text = Utils.pipeFileToString(file);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				xml.append("<Note name=\"").append(escape(note)).append("\"><![CDATA[")
						.append(text.replace("]]>", "]]]]><![CDATA[>")).append("]]></Note>\n");
			}
			xml.append("</Category>\n");
		}
		try {
			new File(noteDir(recordId)).mkdirs();
			Utils.writeToTheFile(noteDir(recordId) + defName, xml.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public void appendToTheFile(File file) {
		try {
			Utils.appendToTheFile(file, xml.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
