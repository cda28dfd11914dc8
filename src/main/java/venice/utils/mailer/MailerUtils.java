package venice.utils.mailer;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import venice.comms.Attachment;
import venice.comms.AttachmentBundle;
import venice.comms.MailUtilities;
import venice.comms.UploadDataUtils;
import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.configureAttr;
import venice.view.mailSettings.mailSettingsTableModel;
import venice.view.organizer.FileAttachmentTableModel;

/**
 * Stores sent and received mail (the Emails table and one folder per address), and edits the
 * tagged boxes of HTML mail templates: a box is the text between <!--START TAG--> and
 * <!--END TAG-->.
 */
public class MailerUtils {
	/** date format of Emails.Date_ */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

	static Connection connection() throws Exception {
		useDB.getInstance(Utils.dbName);
		return useDB.getConnection();
	}

	public static int update(String sql, Object... values) {
		try (PreparedStatement ps = connection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			return ps.executeUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
	}

	/** the first column of each row */
	public static Vector<String> select(String sql, Object... values) {
		Vector<String> out = new Vector<String>();
		try (PreparedStatement ps = connection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				out.add(rs.getString(1));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}

	/** every column of each row */
	public static Vector<String[]> rows(String sql, Object... values) {
		Vector<String[]> out = new Vector<String[]>();
		try (PreparedStatement ps = connection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] r = new String[n];
				for (int i = 0; i < n; i++)
					r[i] = rs.getString(i + 1);
				out.add(r);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return out;
	}

	// ---------------------------------------------------------------- the Emails table

	/**
	 * Adds one row to the Emails table: the folder is Inbox for a received message and Outbox
	 * for a sent one; status "1" marks a received message as new.
	 */
	public static void registerEmail(String address, String addressCc, String date, String subject,
			String attachments, boolean sent, int mailAction, String messageId, String account, String status) {
		String action = mailAction == 1 ? "Autoreply" : mailAction == 3 ? "Unsubscribe"
				: mailAction == 4 ? "Bounced" : "";
		if ("1".equals(status))
			status = venice.utils.PropNames.getS("bt_new");
		update("INSERT INTO Emails (Date_, Email, Email_cc, Subject, Action_, Status_, Attachments, Folder,"
				+ " Account, MessageId, MessageType, Junk) VALUES (?,?,?,?,?,?,?,?,?,?,?,0)", date, address,
				addressCc, subject, action, status, attachments, sent ? "Outbox" : "Inbox", account, messageId, "1");
	}

	public static boolean messageExists(String messageId, String account) {
		return messageId != null
				&& select("SELECT MessageId FROM Emails WHERE MessageId=? AND Account=?", messageId, account).size() > 0;
	}

	/** true when the message's text has been saved to its folder */
	public static boolean messageContentExists(String messageId, String account) {
		Vector<String> v = select("SELECT Email FROM Emails WHERE MessageId=? AND Account=?", messageId, account);
		Vector<String> d = select("SELECT Date_ FROM Emails WHERE MessageId=? AND Account=?", messageId, account);
		return v.size() > 0 && new File(setDirName(v.get(0), false), fileName(d.get(0)) + ".htm").exists();
	}

	public static String getMessageId(String address, String date, String account) {
		Vector<String> v = select("SELECT MessageId FROM Emails WHERE Email=? AND Date_=? AND Account=?", address,
				date, account);
		return v.size() > 0 ? v.get(0) : null;
	}

	public static void moveTheRecord(String date, String folder) {
		update("UPDATE Emails SET Folder=? WHERE Date_=?", folder, date);
	}

	/**
	 * Removes the row and, with deleteFiles, the message's saved files.
	 */
	public static void deleteEmail(String email, String date, String folder, boolean deleteFiles) {
		update("DELETE FROM Emails WHERE Email=? AND Date_=? AND Folder=?", email, date, folder);
		if (!deleteFiles)
			return;
		for (boolean sent : new boolean[] { false, true }) {
			File dir = new File(setDirName(email, sent));
			String name = fileName(date);
			new File(dir, name + ".htm").delete();
			new File(dir, name + ".eml").delete();
			File att = new File(dir, name);
			if (att.isDirectory()) {
				for (File f : att.listFiles())
					f.delete();
				att.delete();
			}
		}
	}

	/**
	 * Deletes on the mail servers the messages whose ids the MESSAGEID vector holds, each in the
	 * account of the same index of the ACCOUNT vector.
	 */
	public static void deleteMessageOnServer(Hashtable dataH) {
		Vector ids = (Vector) dataH.get("MESSAGEID");
		Vector accounts = (Vector) dataH.get("ACCOUNT");
		if (ids == null || accounts == null)
			return;
		for (int i = 0; i < ids.size(); i++) {
			String account = (String) accounts.get(i);
			Hashtable s = mailSettingsTableModel.getEmailAccountDeatils(account);
			String protocol = ((String) s.get("IncomingServerProtocol")).toLowerCase();
			if (protocol.length() == 0)
				continue;
			Store store = null;
			try {
				Properties props = new Properties();
				props.put("mail." + protocol + ".port", s.get("IncomingPort"));
				if ("SSL".equals(s.get("IncomingSocketType")))
					props.put("mail." + protocol + ".ssl.enable", "true");
				store = Session.getInstance(props).getStore(protocol);
				String user = (String) s.get("IncomingUserAuth");
				store.connect((String) s.get("IncomingServerName"), -1, user.length() == 0 ? account : user,
						(String) s.get("Password"));
				Folder folder = store.getFolder("Inbox");
				folder.open(Folder.READ_WRITE);
				for (Message m : folder.getMessages()) {
					if (ids.get(i).equals(((MimeMessage) m).getMessageID()))
						m.setFlag(Flags.Flag.DELETED, true);
				}
				folder.close(true);
				store.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (store != null && store.isConnected())
						store.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	// ---------------------------------------------------------------- files of a message

	/**
	 * The folder of the mail from (received) or to (sent) an address.
	 */
	public static String setDirName(String address, boolean sent) {
		String email = address;
		try {
			email = new InternetAddress(address).getAddress();
		} catch (Exception ex) {
		}
		String dir = (sent ? Utils.outcomingLettersDir : Utils.incomingLettersDir) + "/"
				+ email.replaceAll("[^A-Za-z0-9@._-]", "_");
		new File(dir).mkdirs();
		return dir;
	}

	/** the file name a date of the Emails table gives, as Mailer.runChildCommand builds it */
	static String fileName(String date) {
		return date.replaceAll(" ", "_").replaceAll(":", "_").replaceAll("\\/", "_");
	}

	/** a sent message, saved to the Outbox */
	public static void saveEmail(MimeMessage msg, String account, Date date) {
		saveEmail(msg, "Outbox", account, date == null ? new Date() : date, 0);
	}

	/**
	 * Saves the message source (.eml), its text (.htm) and its files in the address's folder and,
	 * unless mailAction is 2 (contents only, the caller registers it), registers it in the given
	 * mail folder. Returns the file names, separated by '|'.
	 */
	public static String saveEmail(MimeMessage msg, String folder, String account, Date date, int mailAction) {
		StringBuilder names = new StringBuilder();
		try {
			boolean sent = !folder.equals("Inbox");
			javax.mail.Address[] addr = sent ? msg.getRecipients(Message.RecipientType.TO) : msg.getFrom();
			String address = addr == null || addr.length == 0 ? account : addr[0].toString();
			javax.mail.Address[] cc = msg.getRecipients(Message.RecipientType.CC);
			String ccS = cc == null ? "" : InternetAddress.toString(cc);
			String dateS = dateFormat.format(date == null ? new Date() : date);
			String dir = setDirName(address, sent);
			String name = fileName(dateS);
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".eml"))) {
				msg.writeTo(out);
			}
			String text = textOf(msg);
			Utils.writeToTheFile(new File(dir, name + ".htm"), text == null ? "" : text);
			AttachmentBundle bundle = MailUtilities.parseAttachments(msg);
			if (bundle.allAttachments.size() > 0) {
				File attDir = new File(dir, name);
				attDir.mkdirs();
				for (Attachment a : bundle.allAttachments) {
					a.saveContent(new File(attDir, a.name));
					if (names.length() > 0)
						names.append('|');
					names.append(a.name);
				}
			}
			String messageId = msg.getMessageID();
			if (mailAction != 2 && (messageId == null || !messageExists(messageId, account)))
				registerEmail(address, ccS, dateS, msg.getSubject(), names.toString(), sent, mailAction, messageId,
						account, sent ? "" : "1");
			if (!folder.equals("Inbox") && !folder.equals("Outbox"))
				update("UPDATE Emails SET Folder=? WHERE Date_=? AND Account=?", folder, dateS, account);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return names.toString();
	}

	/** the HTML part of a message, else its text part */
	static String textOf(javax.mail.Part part) throws Exception {
		if (part.isMimeType("text/*") && part.getFileName() == null)
			return (String) part.getContent();
		if (part.isMimeType("multipart/*")) {
			javax.mail.Multipart mp = (javax.mail.Multipart) part.getContent();
			String text = null;
			for (int i = 0; i < mp.getCount(); i++) {
				javax.mail.BodyPart p = mp.getBodyPart(i);
				String t = textOf(p);
				if (t != null && (text == null || p.isMimeType("text/html") || p.isMimeType("multipart/*")))
					text = t;
			}
			return text;
		}
		return null;
	}

	/**
	 * Saves a received file under the record it belongs to ("NoteFiles", "OrderFiles", ...) and
	 * registers it in FileAttachment. Returns the stored file, or null.
	 */
	public static File saveAttachment(Attachment attachment, String entryType, String recordId) {
		if (attachment == null || recordId == null)
			return null;
		try {
			File tmp = MailUtilities.dumpAttachmentToFile(attachment);
			File stored = FileAttachmentTableModel.addFile(tmp, entryType, recordId, true);
			if (!stored.equals(tmp))
				tmp.delete();
			return stored;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * A device asked for its data again: every record of the subsystem (CRM, INV or ALL) is
	 * queued and the subsystem's data is uploaded.
	 */
	public static void resetAndroidData(String deviceId, String subsystem) {
		if (subsystem == null || subsystem.length() == 0)
			return;
		if (subsystem.equals("CRM") || subsystem.equals("ALL"))
			for (String id : select("SELECT Customer_ID FROM OrdCustomer"))
				UploadDataUtils.registerForUpload(id, "CUSTOMER");
		if (subsystem.equals("INV") || subsystem.equals("ALL"))
			for (String id : select("SELECT Product_Number FROM CatProduct"))
				UploadDataUtils.registerForUpload(id, "STOCK");
		UploadDataUtils.uploadSubsystemData(subsystem);
	}

	// ---------------------------------------------------------------- composing

	/**
	 * A message of the given type ("HTML" or text) with the files attached and the images of
	 * imagesHash (tag -> File) embedded by content id. imagesBgHash holds background images.
	 */
	public static MimeMessage createMessage(Session session, String from, String to, String cc, String subject,
			String messageType, String msgtxt, Vector attachments, Hashtable imagesHash, Hashtable imagesBgHash,
			boolean addSignature) {
		try {
			MimeMessage msg = new MimeMessage(session);
			if (from != null && from.length() > 0)
				msg.setFrom(InternetAddress.parse(from)[0]);
			if (to != null && to.length() > 0)
				msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			if (cc != null && cc.length() > 0)
				msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
			msg.setSubject(subject);
			msg.setSentDate(new Date());
			if (msgtxt == null)
				msgtxt = "";
			if (addSignature)
				msgtxt = addMessageSignature(msgtxt, null, "HTML".equals(messageType) ? 1 : 0);
			MimeBodyPart body = new MimeBodyPart();
			if ("HTML".equals(messageType) || getTextType(msgtxt) > 0) {
				MimeMultipart related = new MimeMultipart("related");
				Vector<File> images = new Vector<File>();
				for (Hashtable h : new Hashtable[] { imagesHash, imagesBgHash })
					if (h != null)
						for (Object f : h.values())
							if (f instanceof File && ((File) f).exists() && !images.contains(f))
								images.add((File) f);
				for (File f : images)
					msgtxt = msgtxt.replace("file:" + f.getAbsolutePath(), "cid:" + f.getName())
							.replace(f.getAbsolutePath(), "cid:" + f.getName());
				MimeBodyPart html = new MimeBodyPart();
				html.setContent(processTheMessageHTML(msgtxt), "text/html; charset=UTF-8");
				MimeMultipart alt = new MimeMultipart("alternative");
				MimeBodyPart plain = new MimeBodyPart();
				plain.setText(extractTextFromHtml(msgtxt), "UTF-8");
				alt.addBodyPart(plain);
				alt.addBodyPart(html);
				if (images.isEmpty()) {
					body.setContent(alt);
				} else {
					MimeBodyPart altPart = new MimeBodyPart();
					altPart.setContent(alt);
					related.addBodyPart(altPart);
					for (File f : images) {
						MimeBodyPart img = Attachment.createAttachment(f, null).getMimeBodyPart();
						img.setContentID("<" + f.getName() + ">");
						img.setDisposition(MimeBodyPart.INLINE);
						related.addBodyPart(img);
					}
					body.setContent(related);
				}
			} else {
				body.setText(msgtxt, "UTF-8");
			}
			if (attachments == null || attachments.size() == 0) {
				if (body.getContent() instanceof javax.mail.Multipart)
					msg.setContent((javax.mail.Multipart) body.getContent());
				else
					msg.setText(msgtxt, "UTF-8");
			} else {
				MimeMultipart mixed = new MimeMultipart("mixed");
				mixed.addBodyPart(body);
				for (Object a : attachments)
					mixed.addBodyPart(((Attachment) a).getMimeBodyPart());
				msg.setContent(mixed);
			}
			msg.saveChanges();
			return msg;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * A message of another action type (a calendar event, a task ...): it carries the header
	 * V-BuS-Action with the type and V-BuS-Event with the record id.
	 */
	public static MimeMessage createSpecialMessage(Session session, String from, String to, String cc,
			String subject, String actionType, String msgtxt, Vector attachments, String eventId) {
		MimeMessage msg = createMessage(session, from, to, cc, subject, "HTML", msgtxt, attachments, null, null,
				false);
		try {
			if (msg != null) {
				msg.setHeader("V-BuS-Action", actionType);
				msg.setHeader("V-BuS-Event", eventId);
				msg.saveChanges();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return msg;
	}

	// ---------------------------------------------------------------- HTML and templates

	/** 1 for HTML text, 0 for plain text */
	public static int getTextType(String text) {
		return text != null && text.matches("(?is).*<(html|body|p|br|div|table|img)[\\s>/].*") ? 1 : 0;
	}

	public static String extractTextFromHtml(String html) {
		if (html == null)
			return "";
		String t = html.replaceAll("(?is)<(head|style|script)[^>]*>.*?</\\1>", "");
		t = t.replaceAll("(?i)<br[^>]*>|</p>|</div>|</tr>|</h[1-6]>", "\n");
		t = t.replaceAll("<[^>]*>", "");
		t = t.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&amp;", "&");
		return t.replaceAll("[ \t]+\n", "\n").replaceAll("\n{3,}", "\n\n").trim();
	}

	/** the inner HTML of the body, without the html, head and body tags */
	public static String extractTextHFromHtml(String html) {
		if (html == null)
			return "";
		Matcher m = Pattern.compile("(?is)<body[^>]*>(.*)</body>").matcher(html);
		String t = m.find() ? m.group(1) : html;
		return t.replaceAll("(?is)<head>.*?</head>|</?html[^>]*>", "").trim();
	}

	/** wraps a fragment into an html document */
	public static String processTheMessageHTML(String html) {
		if (html == null)
			return "";
		if (html.matches("(?is).*<html.*"))
			return html;
		return "<html><body>" + html + "</body></html>";
	}

	static String start(String tag) {
		return "<!--START " + tag + "-->";
	}

	static String end(String tag) {
		return "<!--END " + tag + "-->";
	}

	/** the text of a tagged box, "" when the text has no such box */
	public static String extractFromTagBox(String tag, String text) {
		int s = text.indexOf(start(tag));
		int e = text.indexOf(end(tag));
		if (s < 0 || e < s)
			return "";
		return text.substring(s + start(tag).length(), e);
	}

	/** every tagged box of the text, tag -> text */
	public static Hashtable extractFromTagBoxes(String text) {
		Hashtable out = new Hashtable();
		Matcher m = Pattern.compile("<!--START ([^>]*?)-->").matcher(text);
		while (m.find()) {
			String tag = m.group(1).trim();
			if (text.indexOf(end(tag)) > -1)
				out.put(tag, extractFromTagBox(tag, text));
		}
		return out;
	}

	/** replaces the text of a tagged box; a text without the box is returned as it is */
	public static String processTagBox(String tag, String newText, String text) {
		int s = text.indexOf(start(tag));
		int e = text.indexOf(end(tag));
		if (s < 0 || e < s)
			return text;
		return text.substring(0, s + start(tag).length()) + newText + text.substring(e);
	}

	public static String processTagHash(Hashtable tagHash, String text) {
		Enumeration keys = tagHash.keys();
		while (keys.hasMoreElements()) {
			String tag = (String) keys.nextElement();
			text = processTagBox(tag, (String) tagHash.get(tag), text);
		}
		return text;
	}

	/**
	 * Sets the background attribute of the element just before the box's end marker; an empty
	 * record removes it.
	 */
	public static String processBgTagBox(String tag, String fileRec, String text) {
		int e = text.indexOf(end(tag));
		if (e < 0)
			return text;
		int open = text.lastIndexOf('<', e - 1);
		int close = text.indexOf('>', open);
		if (open < 0 || close < 0 || close > e)
			return text;
		String element = text.substring(open, close);
		element = element.replaceAll("\\s+background=(\"[^\"]*\"|\\S+)", "");
		if (fileRec != null && fileRec.length() > 0)
			element += " " + fileRec.trim();
		return text.substring(0, open) + element + text.substring(close);
	}

	/**
	 * An img element for the file: with fileUrl its absolute file: address, else its content
	 * id (the file name), as the sent message embeds it.
	 */
	public static String getHTMLImageRecord(File file, boolean fileUrl, boolean noBorder) {
		String src = fileUrl ? "file:" + file.getAbsolutePath() : "cid:" + file.getName();
		return "<img " + (noBorder ? "border=\"0\" " : "") + "src=\"" + src + "\">";
	}

	public static String getHTMLBgImageRecord(File file, boolean fileUrl) {
		String src = fileUrl ? "file:" + file.getAbsolutePath() : "cid:" + file.getName();
		return "background=\"" + src + "\"";
	}

	/**
	 * Relative image addresses of the text point at files of the dir; a prefix, when given, is
	 * put before each such name.
	 */
	public static String setAbsoluteFileName(String text, String dir, String prefix) {
		Matcher m = Pattern.compile("(?i)src=\"(?!cid:|file:|https?:|/)([^\"]+)\"").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = (prefix == null ? "" : prefix) + m.group(1);
			m.appendReplacement(sb, Matcher.quoteReplacement(
					"src=\"file:" + new File(dir, name).getAbsolutePath() + "\""));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static String setAbsoluteFileName(String text, Object mailer) {
		return setAbsoluteFileName(text, Utils.outcomingLettersDir, null);
	}

	public static String setAbsoluteBFileName(String text, String dir) {
		Matcher m = Pattern.compile("(?i)background=\"(?!cid:|file:|https?:|/)([^\"]+)\"").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, Matcher.quoteReplacement(
					"background=\"file:" + new File(dir, m.group(1)).getAbsolutePath() + "\""));
		m.appendTail(sb);
		return sb.toString();
	}

	/** points cid: addresses of a saved message at the files saved beside it */
	public static String replaceInHtml(String str, String localDirName) {
		return str.replaceAll("(?i)cid:([^\"'>\\s]+)", Matcher.quoteReplacement(localDirName) + "/$1");
	}

	/**
	 * Adds the signature text: type 1 puts it in HTML before the end of the body, type 0 appends
	 * it on a new line. A null signature takes the signature text of the settings.
	 */
	public static String addMessageSignature(String text, String signature, int type) {
		if (signature == null)
			signature = posPropUtils.getInstance().getDetPOSDir();
		if (signature == null || signature.length() == 0)
			return text;
		if (type == 0)
			return text + "\n\n" + signature;
		int pos = text.toLowerCase().lastIndexOf("</body>");
		return pos < 0 ? text + signature : text.substring(0, pos) + signature + text.substring(pos);
	}

	/**
	 * An HTML signature: the text, then the picture, linked to the url when one is given.
	 */
	public static String addSignature(String text, File signaturePic, String url, String signatureText, int type) {
		String signature = "<br>" + (signatureText == null ? "" : signatureText) + "<br>";
		if (signaturePic != null && signaturePic.exists()) {
			String img = "<img border=\"0\" src=\"cid:" + signaturePic.getName() + "\">";
			signature += url != null && url.length() > 0 ? "<a href=\"" + url + "\">" + img + "</a>" : img;
		}
		return addMessageSignature(text, signature, type);
	}
}
