package venice.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;
import org.apache.pdfbox.rendering.PDFRenderer;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;

/**
 * Window showing a PDF file one page at a time (pages drawn by PDFBox), with buttons to page,
 * print, mail it and extract pages into a new file (selectExtractForm asks which). printPdf turns the text
 * of a note or letter into a PDF in the chosen style and shows it.
 */
public class PDFReader extends JFrame {
	static JTextComponent editor;
	String fileName;
	PDDocument document;
	PDFRenderer renderer;
	int selectedPage = 0;
	JLabel pageView = new JLabel();
	JLabel pageLabel = new JLabel();
	String mailTo = "";
	String mailSubject = "";
	String mailText = "";

	public PDFReader(String fileName) throws Exception {
		super(new File(fileName).getName());
		this.fileName = fileName;
		document = PDDocument.load(new File(fileName));
		renderer = new PDFRenderer(document);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setBackground(new Color(30, 30, 50));
		pageLabel.setForeground(Color.WHITE);
		addButton(buttons, PropNames.getS("bt_close"), new ActionListener() {
			public void actionPerformed(ActionEvent e) { dispose(); }
		});
		addButton(buttons, "<", new ActionListener() {
			public void actionPerformed(ActionEvent e) { showPage(selectedPage - 1); }
		});
		addButton(buttons, ">", new ActionListener() {
			public void actionPerformed(ActionEvent e) { showPage(selectedPage + 1); }
		});
		addButton(buttons, PropNames.getS("bt_print"), new ActionListener() {
			public void actionPerformed(ActionEvent e) { print(); }
		});
		addButton(buttons, PropNames.getS("bt_email"), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mailer.runMailer(mailTo, mailSubject, mailText, null, new File(PDFReader.this.fileName), null);
			}
		});
		addButton(buttons, "Extract", new ActionListener() {
			public void actionPerformed(ActionEvent e) { new selectExtractForm(PDFReader.this).setVisible(true); }
		});
		buttons.add(pageLabel);
		getContentPane().add(buttons, BorderLayout.NORTH);
		pageView.setHorizontalAlignment(JLabel.CENTER);
		getContentPane().add(new JScrollPane(pageView), BorderLayout.CENTER);
		showPage(0);
		setSize(700, 850);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	void addButton(JPanel panel, String caption, ActionListener listener) {
		JButton button = new JButton(caption);
		button.addActionListener(listener);
		panel.add(button);
	}

	/** Address, subject and text of the mail the Email button starts with this file attached. */
	public void setMail(String to, String subject, String text) {
		mailTo = to == null ? "" : to;
		mailSubject = subject == null ? "" : subject;
		mailText = text == null ? "" : text;
	}

	void showPage(int page) {
		if (page < 0 || page >= document.getNumberOfPages()) return;
		try {
			pageView.setIcon(new ImageIcon(renderer.renderImageWithDPI(page, 80)));
			selectedPage = page;
			pageLabel.setText("  " + (page + 1) + " / " + document.getNumberOfPages());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void print() {
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPageable(new PDFPageable(document));
			if (job.printDialog()) job.print();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dispose() {
		super.dispose();
		try {
			document.close();
		} catch (Exception ex) {
		}
	}

	/** The page shown, counted from 0. */
	public int getSelectedPage() {
		return selectedPage;
	}

	/**
	 * Copies pages start to end (counted from 1; -1, -1 for all) into name_start-end.pdf beside the
	 * file and shows it. Returns the new file's name.
	 */
	public String extractPages(int start, int end) {
		try {
			PdfReader reader = new PdfReader(fileName);
			int n = reader.getNumberOfPages();
			if (start < 1) start = 1;
			if (end < 1 || end > n) end = n;
			String out = fileName.replaceAll("(?i)\\.pdf$", "") + "_" + start + "-" + end + ".pdf";
			Document doc = new Document();
			PdfCopy copy = new PdfCopy(doc, new FileOutputStream(out));
			doc.open();
			for (int i = start; i <= end; i++) copy.addPage(copy.getImportedPage(reader, i));
			doc.close();
			reader.close();
			showFile(out);
			return out;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static void showFile(String fileName) {
		try {
			new PDFReader(fileName).setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** The letter editor whose text the next PDF is made from. */
	public static void setEditor(JTextComponent editorC) {
		editor = editorC;
	}

	/**
	 * Makes a PDF of a note or letter and shows it unless quiet. Styles as in the mailer: STANDARD
	 * (title header with a line, signature footer), E-BOOK (the same as a book), NO FOOTER, NO
	 * HEADER; none gives the plain text. type 1 is a plain-text note, taken from the editor's
	 * document; other types are HTML.
	 */
	public static String printPdf(String style, String subText, String title, String text, String color,
			JTextComponent editorC, int type, boolean quiet) {
		String header = null;
		String footer = null;
		boolean headerLine = false;
		if (style == null) style = "";
		if (style.equals("STANDARD") || style.equals("E-BOOK") || style.equals("NO FOOTER")) {
			header = title;
			headerLine = true;
		}
		if (style.equals("STANDARD") || style.equals("E-BOOK") || style.equals("NO HEADER"))
			footer = Utils.getSignatureImage();
		HtmlPDFTransform transform = new HtmlPDFTransform(header, subText, footer, color, headerLine,
				style.equals("E-BOOK"));
		transform.show = !quiet;
		if (editorC == null) editorC = editor;
		if (type == 1 && editorC != null)
			return transform.printReport((AbstractDocument) editorC.getDocument());
		return transform.printHTReport(HtmlPDFTransform.cleanTheHTML(text));
	}
}
