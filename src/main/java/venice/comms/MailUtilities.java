/*
 * Sets up one mail account and reads received messages. configureMailAccount gets server settings
 * from ProbeMailServer, checks them with probeEmailAccount and stores them through configureAttr.
 * storedSettings reads them back for checkMailAccount and sendEmail, so an address must be
 * configured before it can send. On the receiving side, collect, textOf and checkBounceBack each
 * walk a message's MIME parts, and the dump methods write what they find under Utils.notesDir.
 */
package venice.comms;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.mailSettings.mailSettingsTableModel;

/**
 * Mail account setup and the reading of received messages.
 */
public class MailUtilities {
	/** setting that holds the return address of outgoing mail */
	public static final String EMAIL_RETURN_ADDRESS = "EMAIL_RETURN_ADDRESS";

	static String userName(String pattern, String emailAddress) {
		if (pattern == null || pattern.length() == 0 || pattern.indexOf("%EMAILADDRESS%") > -1)
			return emailAddress;
		if (pattern.indexOf("%EMAILLOCALPART%") > -1)
			return emailAddress.split("@")[0];
		return pattern;
	}

	/**
	 * Keys are named after the protocol, so "imap" gives mail.imap.host. The port is set only when
	 * it is non-empty, leaving the protocol default in force. Only the exact strings "SSL" and
	 * "STARTTLS" add encryption. Both timeouts are 10000 ms, so a dead server fails after ten
	 * seconds instead of blocking.
	 */
	static Properties storeProperties(String protocol, String host, String port, String socketType) {
		Properties props = new Properties();
		props.put("mail." + protocol + ".host", host);
		if (port != null && port.length() > 0)
			props.put("mail." + protocol + ".port", port);
		if ("SSL".equals(socketType))
			props.put("mail." + protocol + ".ssl.enable", "true");
		else if ("STARTTLS".equals(socketType))
			props.put("mail." + protocol + ".starttls.enable", "true");
		props.put("mail." + protocol + ".connectiontimeout", "10000");
		props.put("mail." + protocol + ".timeout", "10000");
		return props;
	}

	/**
	 * True when the incoming server of the settings accepts the address and password.
	 */
	public static boolean probeEmailAccount(EmailSettings es, String emailAddress, String emailPassword) {
		if (es == null)
			return false;
		// The stored protocol is upper case, because configureMailAccount upper-cases it, while
		// the store name and the property keys need lower case such as "imap".
		String protocol = es.incomingProtocol.toLowerCase();
		try {
			Session session = Session.getInstance(
					storeProperties(protocol, es.incomingHost, es.incomingPort, es.incomingSocketType));
			Store store = session.getStore(protocol);
			// Port -1 makes the store use the mail.<protocol>.port property, or the protocol's
			// default port when none was set.
			store.connect(es.incomingHost, -1, userName(es.incomingUserName, emailAddress), emailPassword);
			store.close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	static EmailSettings storedSettings(String emailAddress) {
		Hashtable h = mailSettingsTableModel.getEmailAccountDeatils(emailAddress);
		String email = (String) h.get("Email");
		// An unknown address, or a lookup that returns another account's row, gives null. Every
		// caller then reports failure.
		if (email == null || !email.equalsIgnoreCase(emailAddress))
			return null;
		EmailSettings es = new EmailSettings();
		es.incomingProtocol = (String) h.get("IncomingServerProtocol");
		es.incomingHost = (String) h.get("IncomingServerName");
		es.incomingPort = (String) h.get("IncomingPort");
		es.incomingSocketType = (String) h.get("IncomingSocketType");
		es.incomingUserName = (String) h.get("IncomingUserAuth");
		es.outgoingHost = (String) h.get("OutgoingServerName");
		es.outgoingPort = (String) h.get("OutgoingPort");
		es.outgoingSocketType = (String) h.get("OutgoingSocketType");
		es.outgoingUserName = (String) h.get("OutgoingUserAuth");
		return es;
	}

	/**
	 * True when the address is already a stored account and its server accepts the password.
	 */
	public static boolean checkMailAccount(String emailAddress, String emailPassword) {
		if (emailAddress == null || emailAddress.length() == 0)
			return false;
		return probeEmailAccount(storedSettings(emailAddress), emailAddress, emailPassword);
	}

	/**
	 * Finds the servers of the address's domain, checks the password and stores the account.
	 * keepOnServer leaves received mail on the server.
	 */
	public static boolean configureMailAccount(String emailAddress, String emailPassword, boolean keepOnServer) {
		if (emailAddress == null || emailAddress.indexOf('@') < 0)
			return false;
		// The domain is the text after the first '@'. When ProbeMailServer finds no settings it
		// returns null, and probeEmailAccount turns that into false.
		EmailSettings es = new ProbeMailServer().probeMailServer(emailAddress.split("@")[1]);
		// Nothing is stored until the server has accepted the password.
		if (!probeEmailAccount(es, emailAddress, emailPassword))
			return false;
		// An address that is already stored is not inserted again. Its saved password and keep
		// flag stay as they were, and the method still returns true.
		if (storedSettings(emailAddress) == null) {
			String[] attr = { "ID", "Email", "Password", "IncomingServerProtocol", "IncomingServerName",
					"IncomingPort", "IncomingSocketType", "IncomingUserAuth", "IncomingAuthentication",
					"OutgoingServerProtocol", "OutgoingServerName", "OutgoingPort", "OutgoingSocketType",
					"OutgoingUserAuth", "OutgoingAuthentication", "KeepEmailOnServer" };
			Hashtable<String, String> dta = new Hashtable<String, String>();
			dta.put("ID", "1");
			dta.put("Email", emailAddress);
			dta.put("Password", emailPassword);
			// The protocol is stored in upper case; probeEmailAccount lower-cases it again before
			// use.
			dta.put("IncomingServerProtocol", es.incomingProtocol.toUpperCase());
			dta.put("IncomingServerName", es.incomingHost);
			dta.put("IncomingPort", es.incomingPort);
			dta.put("IncomingSocketType", es.incomingSocketType);
			// User names are stored already resolved, so no placeholder reaches the table.
			// userName returns them unchanged when they are read back.
			dta.put("IncomingUserAuth", userName(es.incomingUserName, emailAddress));
			dta.put("IncomingAuthentication", "plain");
			dta.put("OutgoingServerProtocol", "smtp");
			dta.put("OutgoingServerName", es.outgoingHost);
			dta.put("OutgoingPort", es.outgoingPort);
			dta.put("OutgoingSocketType", es.outgoingSocketType);
			dta.put("OutgoingUserAuth", userName(es.outgoingUserName, emailAddress));
			dta.put("OutgoingAuthentication", "plain");
			dta.put("KeepEmailOnServer", keepOnServer ? "1" : "0");
			configureAttr.insertTextFToDB("EmailAccount", attr, dta);
		}
		return true;
	}

	/**
	 * Sends a text message with one file through the SMTP server of the stored account "from".
	 */
	public static boolean sendEmail(String from, String to, String subject, String text, File attachment) {
		try {
			EmailSettings es = storedSettings(from);
			if (es == null)
				return false;
			// The password comes from the account table, because EmailSettings has no password
			// field.
			Hashtable h = mailSettingsTableModel.getEmailAccountDeatils(from);
			final String user = userName(es.outgoingUserName, from);
			final String password = (String) h.get("Password");
			Properties props = storeProperties("smtp", es.outgoingHost, es.outgoingPort, es.outgoingSocketType);
			// With auth on, Transport.send logs in through the Authenticator below, using the
			// resolved outgoing user name and the stored password.
			props.put("mail.smtp.auth", "true");
			Session session = Session.getInstance(props, new javax.mail.Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, password);
				}
			});
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(from));
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			msg.setSubject(subject);
			msg.setSentDate(new Date());
			MimeMultipart mp = new MimeMultipart();
			MimeBodyPart textPart = new MimeBodyPart();
			// The text part goes first, ahead of any file, and a null text is sent as an empty
			// body.
			textPart.setText(text == null ? "" : text, "UTF-8");
			mp.addBodyPart(textPart);
			// A missing file is skipped and the message still goes out with its text only.
			if (attachment != null && attachment.exists())
				mp.addBodyPart(Attachment.createAttachment(attachment, null).getMimeBodyPart());
			msg.setContent(mp);
			Transport.send(msg);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure in building or sending the message yields false after its trace is
			// printed.
			return false;
		}
	}

	/**
	 * The headers and the content type of a message, for the log.
	 */
	public static String dumpToString(MimeMessage msg) {
		StringBuilder sb = new StringBuilder();
		try {
			Enumeration<Header> headers = msg.getAllHeaders();
			while (headers.hasMoreElements()) {
				Header h = headers.nextElement();
				// Each header becomes one line of the form "Name: value".
				sb.append(h.getName()).append(": ").append(h.getValue()).append('\n');
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The headers are printed to standard output as well as returned.
		System.out.println(sb);
		return sb.toString();
	}

	/**
	 * Every part of the message that carries a file name, nested parts included.
	 */
	public static AttachmentBundle parseAttachments(Message msg) throws Exception {
		AttachmentBundle bundle = new AttachmentBundle();
		collect(msg, bundle);
		return bundle;
	}

	static void collect(Part part, AttachmentBundle bundle) throws Exception {
		// Multiparts are walked in order, depth first, so the bundle keeps the order of the parts
		// in the message.
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++)
				collect(mp.getBodyPart(i), bundle);
		} else if (part.getFileName() != null || Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
			bundle.allAttachments.add(Attachment.fromPart(part));
		}
	}

	public static File dumpAttachmentToFile(Attachment attachment) throws Exception {
		File dir = new File(Utils.notesDir);
		dir.mkdirs();
		// Only the last path element of the name is kept, so "a/b/report.pdf" is written as
		// notesDir/report.pdf. A file of that name already there is overwritten, and a part with
		// no name is saved as "attachment".
		String name = attachment.name == null ? "attachment" : new File(attachment.name).getName();
		File file = new File(dir, name);
		attachment.saveContent(file);
		return file;
	}

	/**
	 * Writes the first text part of the message to a file in the notes folder and returns it;
	 * null when the message has no text. With headers true the message headers come first.
	 */
	public static File dumpContentToFile(MimeMessage msg, boolean headers) {
		try {
			String text = textOf(msg);
			if (text == null)
				return null;
			if (headers)
				text = dumpToString(msg) + "\n" + text;
			File dir = new File(Utils.notesDir);
			dir.mkdirs();
			// createTempFile picks a new unique name of the form msg...txt each time, so earlier
			// dumps are never overwritten.
			File file = File.createTempFile("msg", ".txt", dir);
			Utils.writeToTheFile(file, text);
			return file;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	static String textOf(Part part) throws Exception {
		// Any text subtype matches, HTML included. The first match in depth-first order wins, and
		// a non-text leaf gives null.
		if (part.isMimeType("text/*"))
			return (String) part.getContent();
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				String t = textOf(mp.getBodyPart(i));
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/**
	 * For a delivery failure report, the address that could not be reached; otherwise "".
	 */
	public static String checkBounceBack(MimeMessage msg) {
		try {
			// The X-Failed-Recipients header, when present, decides the result, and only its first
			// value is used.
			String[] failed = msg.getHeader("X-Failed-Recipients");
			if (failed != null && failed.length > 0)
				return failed[0].trim();
			// Apart from that header, only multipart/report messages are searched, and only their
			// message/delivery-status parts.
			if (!msg.isMimeType("multipart/report"))
				return "";
			Multipart mp = (Multipart) msg.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				Part p = mp.getBodyPart(i);
				if (!p.isMimeType("message/delivery-status"))
					continue;
				// The status bytes are decoded with the platform's default charset.
				String status = new String(p.getInputStream().readAllBytes());
				for (String line : status.split("\r?\n")) {
					if (line.regionMatches(true, 0, "Final-Recipient:", 0, 16)) {
						String addr = line.substring(16).trim();
						int semi = addr.indexOf(';');
						return semi > -1 ? addr.substring(semi + 1).trim() : addr;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The result is "" when nothing is found and also after an error.
		return "";
	}
}
