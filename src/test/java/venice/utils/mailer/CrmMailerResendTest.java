package venice.utils.mailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import venice.db.TestDB;

/**
 * The mailer's Send and Receive after a send, against GreenMail on this machine (plain POP3 on its
 * standard port, as the mailer's receive uses it).
 */
public class CrmMailerResendTest {
	static GreenMail mail;

	@BeforeClass
	public static void start() {
		TestDB.fresh();
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(25, "localhost", "smtp"),
				new ServerSetup(110, "localhost", "pop3") });
		mail.start();
		mail.setUser("shop@localhost", "shop@localhost", "pw");
		MailerUtils.update("INSERT INTO EmailAccount VALUES (1, 'shop@localhost', 'pw', 'POP3', 'localhost', 110, 'plain',"
				+ " 'shop@localhost', 'plain', 'smtp', 'localhost', 25, 'plain', 'shop@localhost', 'plain', 1)");
	}

	@AfterClass
	public static void stop() {
		mail.stop();
	}

	/** What the Send and Receive buttons do: flag 1 sends, flag 2 receives, on the mailer's thread. */
	static void press(Mailer mailer, int flag) throws Exception {
		mailer.sendReceiveFlag = flag;
		mailer.process();
		mailer.runningThread.join(20000);
	}

	@Test
	public void aSecondSendAndAReceiveRunAfterASend() throws Exception {
		Mailer.runMailer("ann@example.org", "");
		Mailer mailer = Mailer.getInstance();
		mailer.subField.setText("First quote");
		press(mailer, 1);
		Mailer.runMailer("ann@example.org", "");
		mailer.subField.setText("Second quote");
		press(mailer, 1);
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		assertEquals("Second quote", mail.getReceivedMessages()[1].getSubject());

		MimeMessage letter = GreenMailUtil.createTextEmail("shop@localhost", "ann@example.org", "Re: quotes", "Thanks",
				mail.getSmtp().getServerSetup());
		GreenMailUtil.sendMimeMessage(letter);
		assertTrue(mail.waitForIncomingEmail(5000, 3));
		press(mailer, 2);
		String folder = "[]";
		for (int i = 0; i < 100 && folder.equals("[]"); i++) {
			Thread.sleep(100); // the received headers are filed on a thread of their own
			folder = MailerUtils.select("SELECT Folder FROM Emails WHERE Subject='Re: quotes'").toString();
		}
		assertEquals("[Inbox]", folder);
	}
}
