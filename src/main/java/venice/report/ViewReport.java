/*
 * Produces a PDF for one order and can then show it. orderReport reads the order's header row from
 * OrdHeader for its date, customer and tax and price totals, and takes the status, memo and lines
 * from the Order object. It writes the document into the report folder and returns the file, or
 * null when writing fails. showOrderReport calls orderReport through the single instance that
 * getInstance makes on its first call. It then opens the file in a PDFReader whose Email button is
 * prefilled with the given address, subject and text.
 */
package venice.report;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.posPropUtils;
import venice.utils.Utils;

/**
 * The standard order document (quote, order, invoice, purchase order) as a PDF: the company, the
 * document's type and number, date, customer and addresses, its lines with amounts, the memo and
 * the totals. The template number picks the accent colour of the layout.
 */
public class ViewReport {
	static ViewReport instance;
	static final Color[] ACCENT = { new Color(30, 30, 50), new Color(40, 90, 40), new Color(100, 100, 100) };

	public static ViewReport getInstance() {
		if (instance == null) instance = new ViewReport();
		return instance;
	}

	public File orderReport(Order order, int template) {
		return orderReport(order, null, template);
	}

	/** Writes reportPath/type_number.pdf and returns it, or null when it can't be written. */
	public File orderReport(Order order, String shipAddress, int template) {
		Hashtable<String, String> header = new Hashtable<String, String>();
		// The only row wanted is the header whose ORDER_NUMBER equals the order's id, passed as
		// the query's parameter.
		Vector<Hashtable<String, String>> rows = theModelObject.selectRecords(
				"SELECT * FROM OrdHeader WHERE ORDER_NUMBER = ?", order.getOrderId());
		// With no header row, header stays empty, so the date, customer and totals below print as
		// empty text.
		if (rows.size() > 0) header = rows.elementAt(0);
		String type = order.getOrderType().length() > 0 ? order.getOrderType() : "Order";
		// Every non-word character becomes an underscore, so type "Purchase Order" with id "A-7"
		// gives Purchase_Order_A_7.pdf.
		File file = new File(Utils.reportPath + (type + "_" + order.getOrderId()).replaceAll("\\W", "_") + ".pdf");
		// Clamps the template to a valid index: -1 picks the first colour, 5 picks the last of the
		// three.
		Color accent = ACCENT[Math.max(0, Math.min(template, ACCENT.length - 1))];
		FileOutputStream fos = null;
		try {
			Document doc = new Document(PageSize.A4, 40, 40, 40, 40);
			fos = new FileOutputStream(file);
			PdfWriter.getInstance(doc, fos);
			doc.open();
			posPropUtils p = posPropUtils.getInstance();
			doc.add(new Paragraph(p.getDetCmpName(), new Font(Font.HELVETICA, 14, Font.BOLD)));
			doc.add(new Paragraph(join(p.getDetAddress1(), p.getDetAddress2(), p.getDetState() + " " + p.getDetPostcode(),
					p.getDetPhone(), p.getDetEMail()), new Font(Font.HELVETICA, 9)));
			Paragraph title = new Paragraph(type + " " + order.getOrderId(), new Font(Font.HELVETICA, 20, Font.BOLD, accent));
			title.setAlignment(Element.ALIGN_RIGHT);
			doc.add(title);
			doc.add(new Paragraph("Date: " + value(header, "ORDER_DATE") + "    Status: " + order.getStatus()));
			doc.add(new Paragraph("Customer: " + value(header, "CUSTOMER")));
			if (shipAddress != null) doc.add(new Paragraph("Ship to: " + shipAddress));
			doc.add(new Paragraph(" "));
			// Relative column widths: the item column takes 5 of 9.6 parts, about 52% of the page
			// width.
			PdfPTable table = new PdfPTable(new float[] { 5, 1.2f, 1.6f, 1.8f });
			table.setWidthPercentage(100);
			for (String h : new String[] { "Item", "Quantity", "Price", "Amount" }) {
				PdfPCell cell = new PdfPCell(new Phrase(h, new Font(Font.HELVETICA, 10, Font.BOLD, Color.WHITE)));
				cell.setBackgroundColor(accent);
				table.addCell(cell);
			}
			for (OrderLine line : order.getOrderLines()) {
				// The line amount is worked out here from the parsed quantity and price rather
				// than read from the database. The totals, in contrast, come from the header row.
				double amount = NumberUtils.stringToMoney(line.getQuantity()) * NumberUtils.stringToMoney(line.getPrice());
				table.addCell(line.getName());
				table.addCell(right(line.getQuantity()));
				table.addCell(right(line.getPrice()));
				table.addCell(right(NumberUtils.showMoney(amount)));
			}
			doc.add(table);
			if (order.getMemo().length() > 0) doc.add(new Paragraph(order.getMemo()));
			Paragraph totals = new Paragraph("Tax: " + value(header, "TOTAL_TAX") + "    Total: " + value(header, "TOTAL_PRICE"),
					new Font(Font.HELVETICA, 12, Font.BOLD));
			totals.setAlignment(Element.ALIGN_RIGHT);
			doc.add(totals);
			doc.close();
			return file;
		} catch (Exception ex) {
			ex.printStackTrace();
			// fos is set only once the file has been opened for writing. The stream is closed and
			// the partial file removed, so no broken PDF is left behind. A failure before that
			// point leaves any existing file untouched.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
				file.delete();
			}
			return null;
		}
	}

	/**
	 * A missing key gives an empty string instead of null, so the paragraphs never print "null".
	 */
	static String value(Hashtable<String, String> h, String key) {
		String v = h.get(key);
		return v == null ? "" : v;
	}

	/**
	 * Skips null and blank parts and trims the rest, separating them with ", ". For example, ("1
	 * Main St", "", " NSW 2000") gives "1 Main St, NSW 2000".
	 */
	static String join(String... parts) {
		StringBuilder out = new StringBuilder();
		for (String s : parts)
			if (s != null && s.trim().length() > 0) out.append(out.length() > 0 ? ", " : "").append(s.trim());
		return out.toString();
	}

	/**
	 * A null value becomes an empty right-aligned cell, so every row still fills its four columns.
	 */
	static PdfPCell right(String s) {
		PdfPCell cell = new PdfPCell(new Phrase(s == null ? "" : s));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		return cell;
	}

	/** Shows the order document; its Email button mails it to the address with the subject and text. */
	public static void showOrderReport(Order order, String shipAddress, int template, String email, String subject, String text) {
		File file = getInstance().orderReport(order, shipAddress, template);
		// When the PDF couldn't be written, no window is opened.
		if (file == null) return;
		try {
			PDFReader reader = new PDFReader(file.getPath());
			reader.setMail(email, subject, text);
			reader.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void showOrderReport(Order order, int template, String email, String subject, String text) {
		showOrderReport(order, null, template, email, subject, text);
	}
}
