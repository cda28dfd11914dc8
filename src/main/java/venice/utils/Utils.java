package venice.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import venice.db.useDB;
import venice.view.configureAttr;
import venice.view.organizer.FileAttachmentTableModel;

/**
 * Shared settings and helpers of the program: folders, the database location, dates,
 * images, buttons, files and attribute sets.
 */
public class Utils {

	/** Folder of the database file, relative to the working directory, with a trailing slash. */
	public static String firebirdRelDbDir = "db/";
	/** The database file itself; settable (tests point it at a temporary file). */
	public static String firebirdDbLocation = firebirdRelDbDir + "VENICE.FDB";
	/** Name the program hands to useDB.getInstance. */
	public static String dbName = "venice";

	/** Folders, relative to the working directory; those joined with a name end with a slash. */
	public static String baseDir = "./";
	private static String imagesDir = "images/";
	public static String reportPath = "reports/";
	public static String calendarDir = "calendar/";
	public static String notesDir = "notes/";
	public static String exportCatDir = "export";
	public static String importCatDir = "import";
	public static String incomingLettersDir = "mail/incoming";
	public static String outcomingLettersDir = "mail/outgoing";
	public static String outcomingTemplateDir = "mail/templates";
	public static String outcomingDraftsTextDir = "mail/drafts";
	public static String outcomingMYOBDir = "export/csv";
	/** Name of the staging file that received uploads pass through. */
	public static String TMP = "tmp.dat";
	public static String licenceFileName = "licence.dat";
	public static String cpuIDFileName = "cpuid.txt";
	public static String companyLogoImage = "images/companyLogo.png";

	/** Mail settings: the program's mail server runs on this machine. */
	public static String mailProtocol = "pop3";
	public static String popHost = "localhost";
	public static String mailer = "venice";

	/** Dates go into SQL literals and come back in this pattern. */
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/* ---------------- editions and platform ---------------- */

	/**
	 * The edition: the full desktop (MD: the launch pad and every subsystem), or the POS-only one
	 * when the program runs with -Dvenice.edition=POS.
	 */
	public static boolean isPOS() {
		return "POS".equalsIgnoreCase(System.getProperty("venice.edition"));
	}

	public static boolean isMD() {
		return !isPOS();
	}

	public static boolean isWindowsPlatform() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	/** Type of this installation in the server settings: 0 SERVER, 1 CLIENT. */
	public static int getServerType() {
		return "CLIENT".equals(configureAttr.readSetting("SERVER_TYPE")) ? 1 : 0;
	}

	/** Connection of the upload server: 0 none, 1 by e-mail (its login is stored), 2 by Dropbox. */
	public static int getServerConnected() {
		String type = posPropUtils.getInstance().getDetAttr3();
		if ("Dropbox".equals(type)) return 2;
		return type != null && type.length() > 0 ? 1 : 0;
	}

	/** Sets the cross-platform look and feel. */
	public static void setCrossPlatformLF() {
		try {
			// Setting the look and feel it already has would rebuild the UI defaults while the
			// splash screen is being built on the event thread.
			String name = UIManager.getCrossPlatformLookAndFeelClassName();
			if (!UIManager.getLookAndFeel().getClass().getName().equals(name)) UIManager.setLookAndFeel(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* ---------------- dates ---------------- */

	public static String getCurrentDate() {
		return simpleDateFormat.format(new Date());
	}

	/** The first day of the month that the given date falls in. */
	public static String getCurrentDate(Date month) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(month == null ? new Date() : month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return simpleDateFormat.format(cal.getTime());
	}

	/* ---------------- images and buttons ---------------- */

	/** Loads an image from the images folder; a missing file gives an empty image. */
	public static Image getImage(String name, Object component) {
		return getImageA(imagesDir + name, component);
	}

	public static Image getImage(String name, Object component, int width, int height) {
		return getImage(name, component).getScaledInstance(width, height, Image.SCALE_SMOOTH);
	}

	/** Loads an image from a path relative to the working directory, or an absolute one. */
	public static Image getImageA(String path, Object component) {
		return new ImageIcon(path).getImage();
	}

	/** The e-mail signature image: the first file attached as the mail template picture. */
	public static String getSignatureImage() {
		Vector files = FileAttachmentTableModel.getFileSet("EmailTemplate", "10000");
		if (files == null || files.size() == 0) return null;
		return (String) files.elementAt(0);
	}

	/** An img tag of the signature image for mail templates, or "" when there is none. */
	public static String getEmailTemplateImage() {
		String image = getSignatureImage();
		if (image == null || image.length() == 0) return "";
		return "<img src=\"" + new File(image).toURI() + "\">";
	}

	/** Wraps the button in a panel with its caption. */
	public static JButtonPanel specifyBtn(Object parent, JButton bt, String caption) {
		return specifyBtn(parent, bt, caption, 0, false);
	}

	public static JButtonPanel specifyBtn(Object parent, JButton bt, String caption, int width) {
		return specifyBtn(parent, bt, caption, width, false);
	}

	/** width 0 keeps the preferred width; wide lets the caption take two lines' height. */
	public static JButtonPanel specifyBtn(Object parent, JButton bt, String caption, int width, boolean wide) {
		JButtonPanel panel = new JButtonPanel(bt, caption);
		if (width > 0) {
			Dimension d = panel.getPreferredSize();
			setPanelDimensions(panel, width, wide ? Math.max(d.height, 35) : d.height);
		}
		return panel;
	}

	/** A button panel tall enough for a two-line caption. */
	public static JButtonPanel specifyBtn1(Object parent, JButton bt, String caption, int width, boolean wide) {
		JButtonPanel panel = specifyBtn(parent, bt, caption, width, wide);
		setPanelDimensions(panel, width, Math.max(panel.getPreferredSize().height, 45));
		return panel;
	}

	/**
	 * An icon button of the given size: the picture, a rollover picture and a pressed picture
	 * from the images folder.
	 */
	public static void specifyButton(Object parent, JButton bt, int width, int height,
			String image, String rollover, String pressed) {
		bt.setIcon(new ImageIcon(getImage(image, parent, width, height)));
		bt.setRolloverIcon(new ImageIcon(getImage(rollover, parent, width, height)));
		bt.setPressedIcon(new ImageIcon(getImage(pressed, parent, width, height)));
		bt.setBorderPainted(false);
		bt.setContentAreaFilled(false);
		bt.setFocusPainted(false);
		setPanelDimensions(bt, width, height);
	}

	/** As specifyButton, with the picture shrunk by inset pixels on each side. */
	public static void specifyButtonScaled(Object parent, JButton bt, int width, int height,
			String image, String rollover, String pressed, int inset) {
		specifyButton(parent, bt, width, height, image, rollover, pressed);
		int w = Math.max(1, width - 2 * inset), h = Math.max(1, height - 2 * inset);
		bt.setIcon(new ImageIcon(getImage(image, parent, w, h)));
	}

	public static void setPanelDimensions(JComponent panel, int width, int height) {
		Dimension d = new Dimension(width, height);
		panel.setPreferredSize(d);
		panel.setMinimumSize(d);
		panel.setMaximumSize(d);
	}

	/* ---------------- file chooser ---------------- */

	public static String choseFile(Object parent, String dir, String extensions, String description,
			boolean open) {
		return choseFile(parent, dir, extensions, description, open, null);
	}

	/**
	 * Lets the user pick a file to open (open true) or to save. extensions is a comma separated
	 * list such as "txt,csv", or null for any file. Returns the path, or "" when cancelled.
	 */
	public static String choseFile(Object parent, String dir, String extensions, String description,
			boolean open, String title) {
		Component owner = parent instanceof Component ? (Component) parent : null;
		JFileChooser fc = new JFileChooser(dir == null || dir.length() == 0 ? null : new File(dir));
		if (title != null) fc.setDialogTitle(title);
		if (extensions != null && extensions.length() > 0) {
			fc.setFileFilter(new FileNameExtensionFilter(
					description == null || description.length() == 0 ? extensions : description,
					extensions.split(",")));
		}
		int res = open ? fc.showOpenDialog(owner) : fc.showSaveDialog(owner);
		if (res != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) return "";
		return fc.getSelectedFile().getPath();
	}

	/* ---------------- attribute sets ---------------- */

	/** Puts an empty value for each attribute name, up to the first null. */
	public static void initDataSet(String[] attrs, Hashtable data) {
		if (attrs == null) return;
		for (String attr : attrs) {
			if (attr == null) break;
			// Keys use underscores for spaces, the column names that callers read back.
			data.put(attr.replace(' ', '_'), "");
		}
	}

	public static void initDataSet(List attrs, Hashtable data) {
		initDataSet((String[]) attrs.toArray(new String[0]), data);
	}

	public static void initDataSetA(String[] attrs, Hashtable data) {
		initDataSet(attrs, data);
	}

	/** Puts an empty column for each attribute name, for selectSet. */
	public static void initDataSetV(String[] attrs, Hashtable data) {
		data.clear();
		if (attrs == null) return;
		for (String attr : attrs) {
			if (attr == null) break;
			data.put(attr, new Vector<String>());
		}
	}

	/** Empties every value, keeping the names. */
	public static void resetDataSet(Hashtable data) {
		for (Object key : new ArrayList<Object>(data.keySet())) data.put(key, "");
	}

	/** Columns (name to values) turned into rows (name to value). */
	public static Vector<Hashtable<String, String>> mapHashtables(Hashtable<String, ? extends List> data) {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		int rows = 0;
		for (List col : data.values()) rows = Math.max(rows, col.size());
		for (int i = 0; i < rows; i++) {
			Hashtable<String, String> row = new Hashtable<String, String>();
			for (Map.Entry<String, ? extends List> e : data.entrySet()) {
				Object val = i < e.getValue().size() ? e.getValue().get(i) : null;
				row.put(e.getKey(), val == null ? "" : val.toString());
			}
			out.add(row);
		}
		return out;
	}

	/** Rows turned into columns: the value under inV[i] of each row goes to column outV[i]. */
	public static Hashtable<String, Vector> mapHashtables(List<? extends Map<String, String>> data,
			Vector<String> inV, Vector<String> outV) {
		Hashtable<String, Vector> out = new Hashtable<String, Vector>();
		for (String name : outV) out.put(name, new Vector<String>());
		for (Map<String, String> row : data) {
			for (int i = 0; i < inV.size(); i++) {
				String val = row.get(inV.get(i));
				out.get(outV.get(i)).add(val == null ? "" : val);
			}
		}
		return out;
	}

	/** Rows of "attribute" and "value" turned into one map from attribute to value. */
	public static Hashtable<String, String> mapHashtables2(List<? extends Map<String, String>> data) {
		Hashtable<String, String> out = new Hashtable<String, String>();
		for (Map<String, String> row : data) {
			String key = row.get("attribute"), val = row.get("value");
			if (key != null) out.put(key, val == null ? "" : val);
		}
		return out;
	}

	/** A map turned into two columns, names under outV[0] and values under outV[1], by name. */
	public static Hashtable<String, Vector> mapHashtables2(Map<String, String> data, Vector<String> outV) {
		Hashtable<String, Vector> out = new Hashtable<String, Vector>();
		Vector<String> names = new Vector<String>(), values = new Vector<String>();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(data).entrySet()) {
			names.add(e.getKey());
			values.add(e.getValue());
		}
		out.put(outV.get(0), names);
		out.put(outV.get(1), values);
		return out;
	}

	public static HashMap mergeHashMap(Map first, Map second) {
		HashMap out = new HashMap();
		if (first != null) out.putAll(first);
		if (second != null) out.putAll(second);
		return out;
	}

	public static HashMap<String, String> invertMap(Map<String, String> in) {
		HashMap<String, String> out = new HashMap<String, String>();
		for (Map.Entry<String, String> e : in.entrySet()) out.put(e.getValue(), e.getKey());
		return out;
	}

	public static boolean vectorContains(Vector<String> v, String value) {
		return v != null && v.contains(value);
	}

	/** Null becomes the substitute. */
	public static String stringSubstitute(Object in, String subst) {
		return in == null ? subst : in.toString();
	}

	/* ---------------- captions of attributes (DefDisplAttributes, SysSetup) ---------------- */

	private static Vector<String[]> query(String sql, String... params) {
		Vector<String[]> out = new Vector<String[]>();
		try {
			Connection con = useDB.getInstance(dbName).getConnection();
			try (PreparedStatement ps = con.prepareStatement(sql)) {
				for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
				try (ResultSet rs = ps.executeQuery()) {
					int n = rs.getMetaData().getColumnCount();
					while (rs.next()) {
						String[] row = new String[n];
						for (int i = 0; i < n; i++) row[i] = rs.getString(i + 1);
						out.add(row);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/** AttrName and AttrCaption of the attributes of a table, in their order. */
	public static Hashtable<String, Vector<String>> selectAttributes(String tableName) {
		Hashtable<String, Vector<String>> out = new Hashtable<String, Vector<String>>();
		Vector<String> names = new Vector<String>(), captions = new Vector<String>();
		for (String[] row : query("SELECT AttrName, AttrCaption FROM DefDisplAttributes WHERE DBTabName = ? ORDER BY AttrOrder",
				tableName)) {
			if (names.contains(row[0])) continue;
			names.add(row[0]);
			captions.add(row[1] == null || row[1].length() == 0 ? row[0] : row[1]);
		}
		out.put("AttrName", names);
		out.put("AttrCaption", captions);
		return out;
	}

	/** The caption of an attribute name, or "" when it has none. */
	public static String selectAttribute(String attrName) {
		for (String[] row : query("SELECT AttrCaption FROM DefDisplAttributes WHERE AttrName = ?", attrName)) {
			if (row[0] != null && row[0].length() > 0) return row[0];
		}
		return "";
	}

	/** The caption of an attribute name, or the name itself when it has none. */
	public static String selectAttributeC(String attrName) {
		String val = selectAttribute(attrName);
		return val.length() > 0 ? val : attrName;
	}

	/** A setup text stored for a language (configureAttr.writeSetup), or "". */
	public static String getAttr(String language, String attrName) {
		for (String[] row : query("SELECT AttrValue FROM SysSetup WHERE Language = ? AND AttrName = ?",
				language, attrName)) {
			return row[0] == null ? "" : row[0];
		}
		return "";
	}

	/* ---------------- report parameters ---------------- */

	/**
	 * The parameters of a report: title is split on '|' into ReportTitle and Parameter1..n, and
	 * the company details go in Paramter2..Paramter8 as in MainPane.printListRCap.
	 */
	public static HashMap createCopanyData(String title) {
		HashMap parameters = new HashMap();
		String[] parts = (title == null ? "" : title).split("\\|");
		parameters.put("ReportTitle", parts.length > 0 ? parts[0] : "");
		for (int i = 1; i < parts.length; i++) parameters.put("Parameter" + i, parts[i]);
		posPropUtils p = posPropUtils.getInstance();
		String address = (p.getDetAddress1() + " " + p.getDetAddress2()).trim();
		parameters.put("Paramter2", p.getDetCmpName());
		parameters.put("Paramter3", p.getDetACN());
		parameters.put("Paramter4", address);
		parameters.put("Paramter5", label("Telephone: ", p.getDetPhone()));
		parameters.put("Paramter6", label("Facsimile: ", p.getDetFax()));
		parameters.put("Paramter7", label("Email: ", p.getDetEMail()));
		parameters.put("Paramter8", label("URL: ", p.getDetCont2Name()));
		return parameters;
	}

	private static String label(String label, String value) {
		return value == null || value.length() == 0 ? "" : label + value;
	}

	/* ---------------- money strings ---------------- */

	/**
	 * A currency string such as "$1,234.50" or "($12.00)" as a plain number string
	 * ("1234.50", "-12.00").
	 */
	public static String processDollarAmount(String in) {
		if (in == null) return "";
		String s = in.trim();
		boolean negative = s.startsWith("(") && s.endsWith(")") || s.contains("-");
		s = s.replaceAll("[^0-9.]", "");
		if (s.length() == 0) return "";
		return negative ? "-" + s : s;
	}

	public static double processDollarAmountD(String in) {
		String s = processDollarAmount(in);
		try {
			return s.length() == 0 ? 0d : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/* ---------------- CSV and delimited text ---------------- */

	/** A value quoted for CSV when it holds a comma, a quote or a line break. */
	public static String formatCSV(Object value) {
		if (value == null) return "";
		String in = value.toString();
		if (in.contains(",") || in.contains("\"") || in.contains("\n") || in.contains("\r")) {
			return "\"" + in.replace("\"", "\"\"") + "\"";
		}
		return in;
	}

	/** Splits a line on the delimiter; double quotes group a field and "" stands for a quote. */
	public static String[] extractCSV(String line, String delimiter) {
		Vector<String> out = new Vector<String>();
		if (line == null) return new String[0];
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					cur.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					cur.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (line.startsWith(delimiter, i)) {
				out.add(cur.toString());
				cur.setLength(0);
				i += delimiter.length() - 1;
			} else {
				cur.append(c);
			}
		}
		out.add(cur.toString());
		return out.toArray(new String[0]);
	}

	private static Vector<String> lines(File file) throws IOException {
		return new Vector<String>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
	}

	/** The lines of a text file. */
	public static Vector<String> extractCSVStr(File file) {
		try {
			return lines(file);
		} catch (IOException e) {
			e.printStackTrace();
			return new Vector<String>();
		}
	}

	/** Line number n (from 0) of a file, or null past its end. */
	public static String extractFirstLine(File file, int n) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
				StandardCharsets.UTF_8))) {
			String line = null;
			for (int i = 0; i <= n; i++) {
				line = in.readLine();
				if (line == null) return null;
			}
			return line;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String extractFirstLine(File file) {
		return extractFirstLine(file, 0);
	}

	private static Hashtable<String, String> mapLine(String[] fields, List attrNames, List keep) {
		Hashtable<String, String> row = new Hashtable<String, String>();
		for (int i = 0; i < attrNames.size() && i < fields.length; i++) {
			Object name = attrNames.get(i);
			if (name == null || (keep != null && !keep.contains(name))) continue;
			row.put(name.toString(), fields[i].trim());
		}
		return row;
	}

	/**
	 * The lines of a file whose first field is marker, each as a map from attrNames (by position)
	 * to the fields.
	 */
	public static Vector processDelFile(File file, List attrNames, String delimiter, String marker) {
		try {
			Vector out = new Vector();
			for (String line : lines(file)) {
				String[] fields = extractCSV(line, delimiter);
				if (marker == null || fields[0].trim().equals(marker)) out.add(mapLine(fields, attrNames, null));
			}
			return out;
		} catch (IOException e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/**
	 * A block of a file: the line at shift is the block's header, the data lines follow it up to
	 * the first blank line or the end. Each data line becomes a map from attrNames (by position)
	 * to the fields; with a marker, only lines whose first field is that marker count.
	 */
	public static Vector processDelFile(File file, List attrNames, String delimiter, String marker, int shift) {
		try {
			Vector out = new Vector();
			Vector<String> lines = lines(file);
			for (int i = shift + 1; i < lines.size(); i++) {
				String line = lines.get(i);
				if (line.trim().length() == 0) break;
				String[] fields = extractCSV(line, delimiter);
				if (marker == null || fields[0].trim().equals(marker)) out.add(mapLine(fields, attrNames, null));
			}
			return out;
		} catch (IOException e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/** Every line of a file as a map from attrNames (by position) to the fields, keeping the names in keep. */
	public static Vector processDelFileSimple(File file, List attrNames, String delimiter, List keep) {
		try {
			Vector out = new Vector();
			for (String line : lines(file)) {
				if (line.trim().length() == 0) continue;
				out.add(mapLine(extractCSV(line, delimiter), attrNames, keep));
			}
			return out;
		} catch (IOException e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/** Every line of a CSV file as a map from captions (by position) to the fields. */
	public static Vector processCSVFile(File file, List captions) {
		return processDelFileSimple(file, captions, ",", null);
	}

	/** The names of the first list that the second list also holds. */
	public static Vector verifyAttrNames(List names, List known) {
		Vector out = new Vector();
		for (Object name : names) {
			if (name != null && known.contains(name)) out.add(name);
		}
		return out;
	}

	/** True when no field of the line is a number or a date, as in a header line. */
	public static boolean allString(String line) {
		for (String field : extractCSV(line, line.contains("\t") ? "\t" : line.contains(";") ? ";" : ",")) {
			if (!"STRING".equals(fieldType(field))) return false;
		}
		return true;
	}

	private static String fieldType(String field) {
		String f = field.trim();
		if (f.matches("\\d{1,4}[-/.]\\d{1,2}[-/.]\\d{1,4}")) return "DATE";
		if (f.matches("[-+(]?\\$?[\\d,]*\\.?\\d+\\)?")) return "NUMBER";
		return "STRING";
	}

	/** Each field of a line as its type (DATE, NUMBER or STRING) mapped to its position. */
	public static Vector<Hashtable<String, String>> processString(String line, String delimiter) {
		Vector<Hashtable<String, String>> out = new Vector<Hashtable<String, String>>();
		String[] fields = extractCSV(line, delimiter);
		for (int i = 0; i < fields.length; i++) {
			Hashtable<String, String> entry = new Hashtable<String, String>();
			entry.put(fieldType(fields[i]), Integer.toString(i));
			out.add(entry);
		}
		return out;
	}

	/** One CSV line of the values of attrNames, in that order, with a line break. */
	public static String csvTagValue(Map nameValue, List attrNames) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < attrNames.size(); i++) {
			if (i > 0) out.append(',');
			Object val = nameValue.get(attrNames.get(i));
			out.append(formatCSV(val == null ? "" : val.toString()));
		}
		return out.append('\n').toString();
	}

	public static String csvTagValue(Map nameValue, String[] attrNames) {
		return csvTagValue(nameValue, java.util.Arrays.asList(attrNames));
	}

	/** The values as XML elements inside an element named tag, each line starting with indent. */
	public static String xmlTagValue(Map nameValue, String tag, String indent) {
		StringBuilder out = new StringBuilder(indent).append('<').append(tag).append(">\n");
		for (Object key : new TreeMap(nameValue).keySet()) {
			Object val = nameValue.get(key);
			out.append(indent).append(indent).append('<').append(key).append('>')
					.append(escapeXml(val == null ? "" : val.toString()))
					.append("</").append(key).append(">\n");
		}
		return out.append(indent).append("</").append(tag).append(">\n").toString();
	}

	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Writes the captions as the first line of a new CSV file. */
	public static void createCSVFile(File file, List captions) {
		try {
			writeLine(file, captions, ",", false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void appendToCSVFile(File file, List values) {
		try {
			writeLine(file, values, ",", true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void createTabDelFile(File file, List captions) {
		try {
			writeLine(file, captions, "\t", false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void appendToTabDelFile(File file, List values) {
		try {
			writeLine(file, values, "\t", true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void writeLine(File file, List values, String delimiter, boolean append) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) line.append(delimiter);
			Object val = values.get(i);
			line.append(",".equals(delimiter) ? formatCSV(val) : (val == null ? "" : val.toString()));
		}
		line.append('\n');
		if (append) appendToTheFile(file, line.toString());
		else writeToTheFile(file, line.toString());
	}

	/* ---------------- files and streams ---------------- */

	public static void appendToTheFile(File file, String text) {
		try {
			write(file, text, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeToTheFile(File file, String text) {
		try {
			write(file, text, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeToTheFile(String fileName, String text) {
		try {
			write(new File(fileName), text, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeToTheFileF(String fileName, String text) {
		writeToTheFile(fileName, text);
	}

	/** Writes or appends the text, creating the file's folder when it is missing. */
	private static void write(File file, String text, boolean append) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
			out.write(text == null ? "" : text);
		}
	}

	/** Writes the text to the file; a relative file is placed under baseDir. */
	public static void pipeStringToFile(File file, String baseDir, String text) {
		try {
			File target = file.isAbsolute() || baseDir == null ? file : new File(baseDir, file.getPath());
			write(target, text, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String pipeFileToString(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String pipeStreamToStringUTF8(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String readStream(InputStream in) {
		return pipeStreamToStringUTF8(in);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
	}

	public static void copyStream(InputStream in, OutputStream out) {
		try {
			copy(in, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(File from, File to) {
		try {
			try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
				copy(in, out);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** True for a name with a file extension, such as "notes.txt". */
	public static boolean isFileName(String name) {
		if (name == null) return false;
		String last = new File(name).getName();
		int dot = last.lastIndexOf('.');
		return dot > 0 && dot < last.length() - 1;
	}

	/** True for a PNG, GIF or JPEG file of at most 100 kB. */
	public static boolean isImageAndSmall(File file) {
		String name = file.getName().toLowerCase();
		boolean image = name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".jpg")
				|| name.endsWith(".jpeg");
		return image && file.isFile() && file.length() <= 100 * 1024;
	}

	/** The HTML text of an editor's document. */
	public static String writeHtmlString(Document doc) {
		StringWriter out = new StringWriter();
		try {
			new HTMLEditorKit().write(out, doc, 0, doc.getLength());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.toString();
	}
}
