/*
 * Tests mail against a GreenMail server on this machine, with an HTTP server that returns the
 * autoconfig document. The account is configured from its domain, a mail with a file is sent and
 * filed with its attachment, and a delivery report yields the failed address. Setup writes the
 * autoconfig URL into the settings before any test runs.
 */
package venice.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import venice.db.TestDB;
import venice.utils.mailer.MailerUtils;
import venice.view.configureAttr;
import venice.view.mailSettings.mailSettingsTableModel;

/** Mail settings, sending and filing mail against GreenMail on this machine. */
public class CrmMailTest {
	static GreenMail mail;
	static HttpServer autoconfig;

	@BeforeClass
	public static void start() throws Exception {
		TestDB.fresh();
		// GreenMail's test setup serves SMTP on 3025 and POP3 on 3110, the ports named in the
		// config below.
		mail = new GreenMail(ServerSetupTest.SMTP_POP3);
		mail.start();
		// Each account uses its address as login and pw as password.
		mail.setUser("shop@localhost", "shop@localhost", "pw");
		mail.setUser("client@localhost", "client@localhost", "pw");
		// %EMAILADDRESS% stands for the user name in both servers, and the assertions expect it to
		// be replaced by the full address.
		byte[] config = ("<clientConfig><emailProvider id='localhost'>"
				+ "<incomingServer type='pop3'><hostname>localhost</hostname><port>3110</port>"
				+ "<socketType>plain</socketType><username>%EMAILADDRESS%</username></incomingServer>"
				+ "<outgoingServer type='smtp'><hostname>localhost</hostname><port>3025</port>"
				+ "<socketType>plain</socketType><username>%EMAILADDRESS%</username></outgoingServer>"
				+ "</emailProvider></clientConfig>").getBytes();
		// Port 0 lets the system pick a free port, which is then read back to build the URL.
		autoconfig = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Every path gets the same config, so the file name asked for does not matter.
		autoconfig.createContext("/", ex -> {
			ex.sendResponseHeaders(200, config.length);
			ex.getResponseBody().write(config);
			ex.close();
		});
		autoconfig.start();
		configureAttr.writeSetting(ProbeMailServer.MAIL_AUTOCONFIG_URL,
				"http://localhost:" + autoconfig.getAddress().getPort() + "/%DOMAIN%.xml");
	}

	@AfterClass
	public static void stop() {
		mail.stop();
		autoconfig.stop(0);
	}

	@Test
	public void accountIsConfiguredFromTheDomainOnlyWithTheRightPassword() {
		// A wrong password must fail, so configuration depends on logging in, not only on finding
		// the servers.
		assertFalse(MailUtilities.configureMailAccount("shop@localhost", "wrong", true));
		assertTrue(MailUtilities.configureMailAccount("shop@localhost", "pw", true));
		Hashtable account = mailSettingsTableModel.getEmailAccountDeatils("shop@localhost");
		assertEquals("localhost", account.get("IncomingServerName"));
		assertEquals("3110", account.get("IncomingPort"));
		assertEquals("shop@localhost", account.get("IncomingUserAuth"));
		assertTrue(MailUtilities.checkMailAccount("shop@localhost", "pw"));
	}

	@Test
	public void mailWithAFileIsSentAndFiledWithItsAttachment() throws Exception {
		MailUtilities.configureMailAccount("shop@localhost", "pw", true);
		File file = File.createTempFile("price", ".txt");
		Files.write(file.toPath(), "list".getBytes());
		assertTrue(MailUtilities.sendEmail("shop@localhost", "client@localhost", "Offer", "Dear client", file));
		// Waits up to 5000 ms for one message to arrive.
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage received = mail.getReceivedMessages()[0];
		AttachmentBundle bundle = MailUtilities.parseAttachments(received);
		assertEquals(1, bundle.allAttachments.size());
		assertEquals(file.getName(), bundle.allAttachments.get(0).name);
		assertEquals("list", new String(bundle.allAttachments.get(0).content));

		// saveEmail returns the stored attachment names, here the single temp file's name.
		String names = MailerUtils.saveEmail(received, "Inbox", "client@localhost", new Date(0), 0);
		assertEquals(file.getName(), names);
		assertTrue(MailerUtils.messageExists(received.getMessageID(), "client@localhost"));
		assertEquals("Inbox", MailerUtils.select("SELECT Folder FROM Emails WHERE MessageId=?", received.getMessageID()).get(0));
	}

	@Test
	public void aDeliveryReportNamesTheFailedAddress() throws Exception {
		// A multipart/report whose delivery-status part names the failed recipient in its
		// Final-Recipient field.
		String report = "From: MAILER-DAEMON@localhost\r\nSubject: failure\r\nMIME-Version: 1.0\r\n"
				+ "Content-Type: multipart/report; report-type=delivery-status; boundary=\"b\"\r\n\r\n"
				+ "--b\r\nContent-Type: text/plain\r\n\r\nnot delivered\r\n"
				+ "--b\r\nContent-Type: message/delivery-status\r\n\r\nReporting-MTA: dns; localhost\r\n\r\n"
				+ "Final-Recipient: rfc822; gone@example.org\r\nAction: failed\r\n--b--\r\n";
		MimeMessage bounce = new MimeMessage(Session.getInstance(new Properties()),
				new java.io.ByteArrayInputStream(report.getBytes()));
		assertEquals("gone@example.org", MailUtilities.checkBounceBack(bounce));
		MimeMessage plain = new MimeMessage(Session.getInstance(new Properties()));
		plain.setText("hello");
		plain.saveChanges();
		// A message with no report gives an empty string, not null.
		assertEquals("", MailUtilities.checkBounceBack(plain));
	}
}
