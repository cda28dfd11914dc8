/*
 * Tests uploads from the Android companion. A bulk XML file adds new contacts and updates known
 * ones by customer id. A mailed note is stored with the file attached to the mail.
 */
package venice.comms;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.mailer.MailerUtils;

/** Records uploaded by the Android companion land in the tables. */
public class CrmUploadTest {
	@BeforeClass
	public static void db() {
		TestDB.fresh();
	}

	/**
	 * Writes the text as UTF-8 to a temp file and returns the file, whose path is passed to
	 * processBulk.
	 */
	static File xml(String text) throws Exception {
		File f = File.createTempFile("upload", ".xml");
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void aBulkUploadAddsEachContactAndUpdatesAKnownOne() throws Exception {
		// The first upload adds C1. The second adds C2 and renames C1, so sorting by id gives the
		// renamed C1 and then C2; null means no attachments.
		UploadService.processBulk(xml("<BULKUPLOAD><CONTACT><CUSTOMER_ID>C1</CUSTOMER_ID><CUSTOMER_NAME>Ann Lee</CUSTOMER_NAME>"
				+ "<CUSTOMER_TYPE>Customer</CUSTOMER_TYPE></CONTACT></BULKUPLOAD>").getPath(), null);
		// The newlines between the CONTACT elements must not break the parsing.
		UploadService.processBulk(xml("<BULKUPLOAD>\n<CONTACT><CUSTOMER_ID>C2</CUSTOMER_ID><CUSTOMER_NAME>Bob Hill</CUSTOMER_NAME></CONTACT>\n"
				+ "<CONTACT><CUSTOMER_ID>C1</CUSTOMER_ID><CUSTOMER_NAME>Ann Dunn</CUSTOMER_NAME></CONTACT>\n</BULKUPLOAD>").getPath(), null);
		assertEquals("[Ann Dunn, Bob Hill]",
				MailerUtils.select("SELECT Customer_Name FROM OrdCustomer ORDER BY Customer_ID").toString());
	}

	@Test
	public void aMailedNoteIsStoredWithItsFile() throws Exception {
		// Builds a mail shaped like an upload: the note XML as the first body part and a 3-byte
		// JPEG as the attachment, then saves it as an .eml file.
		MimeMessage msg = new MimeMessage(Session.getInstance(new Properties()));
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart body = new MimeBodyPart();
		body.setText("<NOTE><COMMENT_>Site visit</COMMENT_><NOTE>gate code 12</NOTE><TYPE_>Note</TYPE_></NOTE>");
		mp.addBodyPart(body);
		File photo = File.createTempFile("gate", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		mp.addBodyPart(Attachment.createAttachment(photo, "image/jpeg").getMimeBodyPart());
		msg.setContent(mp);
		msg.saveChanges();
		File eml = File.createTempFile("note", ".eml");
		FileOutputStream out = new FileOutputStream(eml);
		msg.writeTo(out);
		out.close();

		MimeMessage read = UploadService.createMimeMessage(eml);
		// The first body part of the message read back is the note XML, which becomes the upload
		// file.
		String input = (String) ((MimeMultipart) read.getContent()).getBodyPart(0).getContent();
		UploadService.processBulk(xml(input).getPath(), MailUtilities.parseAttachments(read));

		// The note is found by its comment, and its Record_ID ties it to the FileAttachment rows
		// of type NoteFiles.
		String id = MailerUtils.select("SELECT Record_ID FROM OrganizerSimpleNote WHERE Comment_='Site visit'").get(0);
		String file = MailerUtils.select("SELECT File_Name FROM FileAttachment WHERE Entry_Type='NoteFiles' AND Entry_ID=?", id).get(0);
		// The stored file keeps the photo's name and all 3 bytes.
		assertEquals(photo.getName(), new File(file).getName());
		assertEquals(3, new File(file).length());
	}
}
