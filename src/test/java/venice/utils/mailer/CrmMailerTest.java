/*
 * Tests the mailer against a GreenMail server on this machine, with SMTP on port 25 and POP3 on
 * port 3110, using one EmailAccount row that points both directions at it. The database is made
 * fresh once for the class and the mailboxes are emptied before each test, so rows added by one
 * test stay for the next while message counts start from zero. Letters are sent to shop@localhost
 * through GreenMail. Mailer.receiveEmail then fetches them and files them in Emails, turns upload
 * letters into table rows, or answers them from MailAutoreplyInfo. ScheduledSend.sendDue mails a
 * client group on the day its schedule makes due.
 */
package venice.utils.mailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import venice.db.TestDB;
import venice.utils.CriptUtils;

/**
 * The mailer's receive, autoreply, upload and scheduled sending, against GreenMail on this
 * machine (SMTP on the standard port, the test account's outgoing port).
 */
public class CrmMailerTest {
	static GreenMail mail;

	@BeforeClass
	public static void start() {
		TestDB.fresh();
		// Ports 25 and 3110 must match the EmailAccount row inserted below, which the mailer reads
		// to connect.
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(25, "localhost", "smtp"),
				new ServerSetup(3110, "localhost", "pop3") });
		mail.start();
		// The login and password match the user and password columns of the account row.
		mail.setUser("shop@localhost", "shop@localhost", "pw");
		MailerUtils.update("INSERT INTO EmailAccount VALUES (1, 'shop@localhost', 'pw', 'POP3', 'localhost', 3110, 'plain',"
				+ " 'shop@localhost', 'plain', 'smtp', 'localhost', 25, 'plain', 'shop@localhost', 'plain', 1)");
	}

	@AfterClass
	public static void stop() {
		mail.stop();
	}

	@Before
	public void empty() throws Exception {
		// Purging before each test lets waitForIncomingEmail counts and getReceivedMessages
		// indexes start at zero.
		mail.purgeEmailFromAllMailboxes();
	}

	/**
	 * Builds a letter from the given sender to shop@localhost with a sent date; the caller adds
	 * the body.
	 */
	static MimeMessage message(String from, String subject) throws Exception {
		MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
		m.setFrom(new InternetAddress(from));
		m.setRecipients(Message.RecipientType.TO, "shop@localhost");
		m.setSubject(subject);
		m.setSentDate(new Date());
		return m;
	}

	@Test
	public void receivedMailIsFiledAndAnUploadLandsInItsTable() throws Exception {
		MimeMessage letter = message("ann@example.org", "Order question");
		letter.setText("When does it ship?");
		MimeMessage upload = message("phone@example.org", "upload");
		// The V-BuS-Upload header marks this letter as a contactUpload, and its body is the Base64
		// form of a CONTACT record.
		upload.setHeader("V-BuS-Upload", "contactUpload");
		upload.setText(CriptUtils.encriptBase64("<CONTACT><CUSTOMER_ID>AND1</CUSTOMER_ID><CUSTOMER_NAME>Phone Contact</CUSTOMER_NAME></CONTACT>"));
		GreenMailUtil.sendMimeMessage(letter);
		GreenMailUtil.sendMimeMessage(upload);
		// Waits until both letters reach the server, so a single receive picks up both.
		mail.waitForIncomingEmail(5000, 2);

		assertTrue(Mailer.getInstance().receiveEmail("shop@localhost", false));
		assertEquals("[Inbox]", MailerUtils.select("SELECT Folder FROM Emails WHERE Subject='Order question'").toString());
		// The upload creates customer AND1 in OrdCustomer and, unlike the ordinary letter, is not
		// filed in Emails.
		assertEquals("[Phone Contact]", MailerUtils.select("SELECT Customer_Name FROM OrdCustomer WHERE Customer_ID='AND1'").toString());
		assertEquals("[]", MailerUtils.select("SELECT Folder FROM Emails WHERE Subject='upload'").toString());
	}

	@Test
	public void mailToAnAutoreplyAddressIsAnswered() throws Exception {
		File reply = File.createTempFile("reply", ".txt");
		Files.write(reply.toPath(), "Thank you, %%NAME%%".getBytes());
		// The row links shop@localhost to the action Autoreply, the reply subject Thanks and the
		// path of the reply text.
		MailerUtils.update("INSERT INTO MailAutoreplyInfo VALUES ('shop@localhost', 'Autoreply', 'Thanks', ?)", reply.getPath());
		Mailer.getInstance();
		// Called after the insert, so the autoreply settings it loads include the new row.
		Mailer.setupMailProcessing();
		MimeMessage hello = message("bob@example.org", "Hello");
		hello.setText("Are you open on Sunday?");
		GreenMailUtil.sendMimeMessage(hello);
		mail.waitForIncomingEmail(5000, 1);

		Mailer.getInstance().receiveEmail("shop@localhost", false);
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		MimeMessage answer = mail.getReceivedMessagesForDomain("example.org")[0];
		assertEquals("Thanks", answer.getSubject());
		assertEquals("[Autoreply]", MailerUtils.select("SELECT Action_ FROM Emails WHERE Subject='Hello'").toString());
		MailerUtils.update("DELETE FROM MailAutoreplyInfo");
		// Both the row and the in-memory autoreply map are cleared, so later tests do not answer
		// their letters.
		Mailer.autoreply.clear();
	}

	@Test
	public void aDueBroadcastGoesOnceToEachClientOfTheGroup() throws Exception {
		File text = File.createTempFile("news", ".html");
		Files.write(text.toPath(), "<p>Spring sale</p>".getBytes());
		MailerUtils.update("INSERT INTO OrdClient (Name, Surname, Email, Group_Name) VALUES ('Ann', 'Lee', 'ann@example.org', 'VIP')");
		MailerUtils.update("INSERT INTO OrdClient (Name, Surname, Email, Group_Name) VALUES ('Cy', 'Dunn', 'cy@example.org', 'Other')");
		// A broadcast to group VIP for 2026-03-10 with lead 2 and Before, which the asserts below
		// show falls due on 2026-03-08.
		MailerUtils.update("INSERT INTO MailSchedule VALUES ('Broadcast', 'VIP', '2026-03-10', '2', 'Before', 'Sale', ?, 'null')", text.getPath());

		// The day before and the day after return 0 and only 03-08 returns 1, so the broadcast
		// goes out exactly once.
		assertEquals(0, ScheduledSend.sendDue(java.sql.Date.valueOf("2026-03-07")));
		assertEquals(1, ScheduledSend.sendDue(java.sql.Date.valueOf("2026-03-08")));
		assertEquals(0, ScheduledSend.sendDue(java.sql.Date.valueOf("2026-03-09")));
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		// Only Ann, in group VIP, receives it; Cy, in group Other, is left out.
		assertEquals("ann@example.org", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
	}
}
