package venice.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;

import venice.model.theModelObject;
import venice.utils.Utils;

/**
 * Writes a record and its child records as an exchange document, the form ImportXML reads, to a
 * file named after the root element and the record under the outgoing folder. With a message
 * envelope the document carries the sender, recipient, message ID and type, and any errors.
 */
public class exportXML {

  theModelObject object;
  boolean processChildren;
  String msTo = "";
  String msFrom = "";
  String msMessageId = "";
  String msErrors = "";
  String msMessageType = "";

  public exportXML(theModelObject object, boolean processChildren) {
    this.object = object;
    this.processChildren = processChildren;
  }

  public void setMsTo(String msTo) { this.msTo = msTo; }

  public void setMsFrom(String msFrom) { this.msFrom = msFrom; }

  public void setMsMessageId(String msMessageId) { this.msMessageId = msMessageId; }

  public void setMsErrors(String msErrors) { this.msErrors = msErrors; }

  public void setMsMessageType(String msMessageType) { this.msMessageType = msMessageType; }

  /** Writes the document with its message envelope; returns the file. */
  public File processDocument() {
    StringBuilder out = new StringBuilder("<MESSAGE>\n");
    out.append(element("TO", msTo)).append(element("FROM", msFrom))
       .append(element("MESSAGE_ID", msMessageId)).append(element("MESSAGE_TYPE", msMessageType))
       .append(element("ERRORS", msErrors));
    appendObject(out, object, processChildren);
    out.append("</MESSAGE>\n");
    return write(object, out.toString());
  }

  /** Writes the object's document, with its children when processChildren is set. */
  public static File processDocument(theModelObject object, boolean processChildren) {
    StringBuilder out = new StringBuilder();
    appendObject(out, object, processChildren);
    return write(object, out.toString());
  }

  static void appendObject(StringBuilder out, theModelObject object, boolean processChildren) {
    String name = tagName(object.extTName);
    out.append("<").append(name).append(">\n");
    for (Enumeration en = object.extHVal.keys(); en.hasMoreElements();) {
      String key = (String) en.nextElement();
      out.append(element(key, String.valueOf(object.extHVal.get(key))));
    }
    if (object.exportData != null && object.exportData.length() > 0) {
      out.append(element("DATA", object.exportData));
    }
    if (processChildren) {
      for (int i = 0; i < object.childVObject.size(); i++) {
        appendObject(out, (theModelObject) object.childVObject.elementAt(i), processChildren);
      }
    }
    out.append("</").append(name).append(">\n");
  }

  static String tagName(String name) {
    return (name == null || name.length() == 0) ? "Record" : name.replace(" ", "");
  }

  static File write(theModelObject object, String text) {
    File file = new File(Utils.outcomingMYOBDir, tagName(object.extTName) + "_"
        + object.recordRef.replaceAll("[^A-Za-z0-9_.-]", "") + ".xml");
    try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      w.write(text);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return file;
  }

  /** One value as an element, its text escaped. */
  public static String element(String tag, String value) {
    String text = (value == null) ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return "<" + tag.replace(" ", "") + ">" + text + "</" + tag.replace(" ", "") + ">\n";
  }

  /** A record as an element holding one element a value, in the order of names. */
  public static String toXML(String root, Hashtable values, String[] names) {
    StringBuilder out = new StringBuilder("<" + root + ">\n");
    for (String name : names) {
      if (name != null) {
        Object value = (values.get(name) != null) ? values.get(name) : values.get(name.toUpperCase());
        out.append(element(name.toUpperCase(), (value == null) ? "" : value.toString()));
      }
    }
    return out.append("</").append(root).append(">").toString();
  }
}
