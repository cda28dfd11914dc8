package venice.data;

import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import venice.model.theModelObject;

/**
 * Reads exchange documents: a record is an element whose child elements hold its values, one
 * element a value; an element that holds elements of its own is a child record.
 */
public class ImportXML {

  static DocumentBuilder builder() throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // received documents are untrusted: no external entities
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    factory.setExpandEntityReferences(false);
    return factory.newDocumentBuilder();
  }

  static Element parse(String input) throws Exception {
    return builder().parse(new InputSource(new StringReader(input.trim()))).getDocumentElement();
  }

  /** The text of the first element of that name, or "" when the text holds none. */
  public static String getXMLValue(String input, String tag) {
    try {
      NodeList nodes = parse(input).getElementsByTagName(tag);
      if (nodes.getLength() > 0) {
        return nodes.item(0).getTextContent().trim();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }

  /** The values of the root element of the text, by element name in upper case. */
  public static Hashtable<String, String> getXMLValues(String input) {
    Hashtable<String, String> out = new Hashtable<String, String>();
    try {
      for (Node n = parse(input).getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && !hasElements(n)) {
          out.put(n.getNodeName().toUpperCase(), n.getTextContent().trim());
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return out;
  }

  static boolean hasElements(Node node) {
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        return true;
      }
    }
    return false;
  }

  /** Reads the document of the file into the object: its values and its child records. */
  public static void processDocument(String filename, theModelObject object) {
    try {
      Document document = builder().parse(new File(filename));
      readElement(document.getDocumentElement(), object);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  static void readElement(Element element, theModelObject object) {
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) {
        continue;
      }
      if (hasElements(n)) {
        readElement((Element) n, object.createTheChild(n.getNodeName()));
      } else {
        object.extHVal.put(n.getNodeName(), n.getTextContent().trim());
        object.attrHVal.put(n.getNodeName(), n.getTextContent().trim());
      }
    }
  }
}
