package venice.report;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.List;

import javax.swing.text.AbstractDocument;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import venice.utils.Utils;

/**
 * Writes a letter or note as a PDF (OpenPDF) on a page of the chosen colour: the header text over
 * a line on every page, the signature image as footer, and for a book a front page with the
 * header and the sub text. The file is htmlReport.pdf in the report folder; it is shown unless
 * show is cleared.
 */
public class HtmlPDFTransform extends PdfPageEventHelper {
	String headerText;
	String frontPageSubText;
	String footerImage;
	String color;
	boolean headerLine;
	boolean bookStyle;
	boolean show = true;

	public HtmlPDFTransform(String headerText, String frontPageSubText, String footerImage, String color,
			boolean headerLine, boolean bookStyle) {
		this.headerText = headerText;
		this.frontPageSubText = frontPageSubText;
		this.footerImage = footerImage;
		this.color = color;
		this.headerLine = headerLine;
		this.bookStyle = bookStyle;
	}

	/** Drops what the PDF's HTML reader can't take: the head, styles, scripts and comments. */
	public static String cleanTheHTML(String text) {
		if (text == null) return "";
		return text.replaceAll("(?is)<head.*?</head>", "").replaceAll("(?is)<style.*?</style>", "")
				.replaceAll("(?is)<script.*?</script>", "").replaceAll("(?s)<!--.*?-->", "");
	}

	public String printHTReport(String html) {
		Document doc = null;
		try {
			doc = open();
			List elements = HTMLWorker.parseToList(new StringReader(html), null);
			for (Object e : elements) doc.add((Element) e);
			return close(doc);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (doc != null) try { doc.close(); } catch (Exception ignored) { }
			return null;
		}
	}

	public String printReport(AbstractDocument text) {
		try {
			Document doc = open();
			for (String line : text.getText(0, text.getLength()).split("\n", -1))
				doc.add(new Paragraph(line.length() == 0 ? " " : line));
			return close(doc);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	String fileName() {
		return Utils.reportPath + "htmlReport.pdf";
	}

	Document open() throws Exception {
		Rectangle page = new Rectangle(PageSize.A4);
		if (color != null && color.startsWith("#")) page.setBackgroundColor(Color.decode(color));
		Document doc = new Document(page, 50, 50, headerText != null ? 80 : 50, footerImage != null ? 90 : 50);
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(fileName()));
		writer.setPageEvent(this);
		doc.open();
		if (bookStyle) {
			Paragraph title = new Paragraph(headerText == null ? "" : headerText, new Font(Font.HELVETICA, 28, Font.BOLD));
			title.setAlignment(Element.ALIGN_CENTER);
			title.setSpacingBefore(200);
			doc.add(title);
			Paragraph sub = new Paragraph(frontPageSubText == null ? "" : frontPageSubText, new Font(Font.HELVETICA, 16));
			sub.setAlignment(Element.ALIGN_CENTER);
			doc.add(sub);
			doc.newPage();
		}
		return doc;
	}

	String close(Document doc) {
		doc.close();
		if (show) PDFReader.showFile(fileName());
		return fileName();
	}

	/** Header text and line at the top, signature image at the bottom of each page. */
	public void onEndPage(PdfWriter writer, Document doc) {
		PdfContentByte cb = writer.getDirectContent();
		Rectangle page = doc.getPageSize();
		if (headerText != null)
			ColumnText.showTextAligned(cb, Element.ALIGN_LEFT,
					new Paragraph(headerText, new Font(Font.HELVETICA, 11, Font.BOLD)), doc.left(), page.getTop() - 50, 0);
		if (headerLine) {
			cb.moveTo(doc.left(), page.getTop() - 58);
			cb.lineTo(doc.right(), page.getTop() - 58);
			cb.stroke();
		}
		if (footerImage != null) {
			try {
				Image image = Image.getInstance(footerImage);
				image.scaleToFit(150, 50);
				image.setAbsolutePosition(doc.left(), 25);
				cb.addImage(image);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
