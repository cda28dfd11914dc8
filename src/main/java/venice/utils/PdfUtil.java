package venice.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;

import venice.view.organizer.FileAttachmentTableModel;

/**
 * Notes written as HTML saved as PDF files.
 */
public class PdfUtil {

	/** Writes the HTML as a PDF file, creating its folder. */
	public static void createPdf(String html, String fileName) {
		try {
			File file = new File(fileName);
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			Document document = new Document(PageSize.A4);
			try (FileOutputStream out = new FileOutputStream(file)) {
				PdfWriter.getInstance(document, out);
				document.open();
				for (Object element : HTMLWorker.parseToList(new StringReader(html == null ? "" : html), null)) {
					document.add((Element) element);
				}
				document.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("Could not write PDF file " + fileName, e);
		}
	}

	/** Writes the PDF and files it with the record (entryType, entryId) as its attachment. */
	public static void savePdf(String html, String fileName, String entryType, String entryId) {
		createPdf(html, fileName);
		FileAttachmentTableModel.addFile(new File(fileName), entryType, entryId, false);
	}

	/** Rewrites an attached PDF with the new HTML. */
	public static void updatePdf(String html, String fileName) {
		createPdf(html, fileName);
	}
}
