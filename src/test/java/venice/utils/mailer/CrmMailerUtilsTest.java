/*
 * Tests the template helpers that read and replace the text between <!--START TAG--> and <!--END
 * TAG--> marks, and the one that turns HTML into plain text.
 */
package venice.utils.mailer;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

/** The tagged boxes of a mail template. */
public class CrmMailerUtilsTest {
	static final String TEMPLATE = "<p><!--START HEAD_TEXT-->Hello<!--END HEAD_TEXT--></p>"
			+ "<td background=\"old.gif\"><!--START IMG_1--><img src=\"a.gif\"><!--END IMG_1--></td>";

	@Test
	public void boxesAreReadAndReplacedByTag() {
		Hashtable boxes = MailerUtils.extractFromTagBoxes(TEMPLATE);
		assertEquals("Hello", boxes.get("HEAD_TEXT"));
		// There are two boxes, HEAD_TEXT and IMG_1.
		assertEquals(2, boxes.size());
		String text = MailerUtils.processTagBox("HEAD_TEXT", "Dear client", TEMPLATE);
		assertEquals("Dear client", MailerUtils.extractFromTagBox("HEAD_TEXT", text));
		// Replacing a tag that is absent returns the text unchanged.
		assertEquals(text, MailerUtils.processTagBox("MISSING", "x", text));
		boxes.put("HEAD_TEXT", "Hi");
		// processTagHash replaces every tag found in the Hashtable.
		assertEquals("Hi", MailerUtils.extractFromTagBox("HEAD_TEXT", MailerUtils.processTagHash(boxes, text)));
	}

	@Test
	public void htmlGivesPlainTextWithLineBreaks() {
		// Style content is dropped, the closing paragraph becomes a line break and &amp; becomes
		// &.
		assertEquals("Dear Ann,\nyour order & invoice", MailerUtils.extractTextFromHtml(
				"<html><head><style>p{}</style></head><body><p>Dear Ann,</p>your order &amp; invoice</body></html>"));
		assertEquals(1, MailerUtils.getTextType("<p>x</p>"));
		// Markup gives type 1, while plain text containing a bare < gives 0.
		assertEquals(0, MailerUtils.getTextType("a < b"));
	}
}
