package venice.comms;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import venice.view.configureAttr;

/**
 * Finds the mail servers of a domain from its autoconfiguration file (the clientConfig XML that
 * mail domains publish). The setting MAIL_AUTOCONFIG_URL, when set, is tried first, with %DOMAIN%
 * replaced by the domain.
 */
public class ProbeMailServer {
	public static final String MAIL_AUTOCONFIG_URL = "MAIL_AUTOCONFIG_URL";

	/**
	 * Returns null when no autoconfiguration file can be read for the domain.
	 */
	public EmailSettings probeMailServer(String domain) {
		Vector<String> urls = new Vector<String>();
		String configured = configureAttr.readSetting(MAIL_AUTOCONFIG_URL);
		if (configured != null && configured.length() > 0)
			urls.add(configured.replace("%DOMAIN%", domain));
		urls.add("http://autoconfig." + domain + "/mail/config-v1.1.xml");
		urls.add("http://" + domain + "/.well-known/autoconfig/mail/config-v1.1.xml");
		for (String url : urls) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
				con.setConnectTimeout(5000);
				con.setReadTimeout(5000);
				if (con.getResponseCode() != 200)
					continue;
				InputStream in = con.getInputStream();
				EmailSettings settings;
				try {
					settings = parseConfig(in);
				} finally {
					in.close();
					con.disconnect();
				}
				if (settings != null)
					return settings;
			} catch (Exception ex) {
				// next candidate
			}
		}
		return null;
	}

	/**
	 * Reads the first incoming server (IMAP or POP3) and the first outgoing server.
	 */
	public static EmailSettings parseConfig(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = f.newDocumentBuilder().parse(in);
		NodeList incoming = doc.getElementsByTagName("incomingServer");
		NodeList outgoing = doc.getElementsByTagName("outgoingServer");
		if (incoming.getLength() == 0 || outgoing.getLength() == 0)
			return null;
		EmailSettings es = new EmailSettings();
		Element in0 = (Element) incoming.item(0);
		es.incomingProtocol = in0.getAttribute("type");
		es.incomingHost = text(in0, "hostname");
		es.incomingPort = text(in0, "port");
		es.incomingSocketType = text(in0, "socketType");
		es.incomingUserName = text(in0, "username");
		Element out0 = (Element) outgoing.item(0);
		es.outgoingHost = text(out0, "hostname");
		es.outgoingPort = text(out0, "port");
		es.outgoingSocketType = text(out0, "socketType");
		es.outgoingUserName = text(out0, "username");
		return es;
	}

	static String text(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}
}
