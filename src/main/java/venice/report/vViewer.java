/*
 * Extends the Jasper report viewer with a bottom button bar for closing, emailing and saving a
 * report named by a source file. Each constructor loads the report through the superclass,
 * reassigns the button labels from PropNames, stores the mail settings it was given and adds the
 * bar; the static viewReport methods build one viewer and show it. Save and email both strip the
 * .jrprint suffix and the report path from sourceFile and export a PDF through processReport; save
 * writes it to a chosen path, while email writes it to a fixed name and attaches it to a new mail.
 * createPdf exports without any viewer.
 */
package venice.report;

import dori.jasper.engine.JRException;
import dori.jasper.view.JasperViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;

public class vViewer extends JasperViewer {
  String sourceFile;
  /**
   * The mail fields default to empty strings, so viewers built by the shorter constructors hand ""
   * rather than null to Mailer.
   */
  String emailAddress = "";
  String mailSubject = "";
  String mailContents = "";
  String filenameOut = "";
  protected String email = "Email";
  protected String emailOrPrint = "Email or Print";
  /**
   * Field initializers run only after the JasperViewer constructor returns, and initFields then
   * reassigns all four labels from PropNames.
   */
  protected String saveS = PropNames.getS("bt_save");
  protected String close = PropNames.getS("bt_close");


	public vViewer(String sourceFile, boolean isXMLFile, boolean isExitOnClose)
			throws JRException {
		super(sourceFile, isXMLFile, isExitOnClose);
		initFields();
		this.sourceFile = sourceFile;
		// The bar must be built after initFields, because theButtonPanel reads the label fields
		// when it creates the buttons.
		getContentPane().add(theButtonPanel(), BorderLayout.SOUTH);
		setIconImage(Utils.getImage("v.gif", this));
		// Only this constructor clears the title.
		setTitle("");
	}

	public vViewer(String sourceFile, boolean isXMLFile,
			boolean isExitOnClose, String emailAddress) throws JRException {
		super(sourceFile, isXMLFile, isExitOnClose);
		initFields();
		this.sourceFile = sourceFile;
		this.emailAddress = emailAddress;
		getContentPane().add(theButtonPanel(), BorderLayout.SOUTH);
		setIconImage(Utils.getImage("v.gif", this));
	}

	public vViewer(String sourceFile, String filenameOut,
			boolean isXMLFile, boolean isExitOnClose, String emailAddress,
			String mailSubject, String mailContents) throws JRException {
		super(sourceFile, isXMLFile, isExitOnClose);
		initFields();
		this.sourceFile = sourceFile;
		this.emailAddress = emailAddress;
		this.mailSubject = mailSubject;
		this.mailContents = mailContents;
		this.filenameOut = filenameOut;
		getContentPane().add(theButtonPanel(), BorderLayout.SOUTH);
		setIconImage(Utils.getImage("v.gif", this));
	}
	
	protected void initFields() {
		email = PropNames.getS("bt_email");
		emailOrPrint = PropNames.getS("bt_email_or_print");
		saveS = PropNames.getS("bt_save");
		close = PropNames.getS("bt_close");
	}

	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, close);
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Close disposes the viewer window without exporting anything.
				dispose();
			}
		});
		buttonPanel.add(cancelP);
		JButton report = new JButton();
		JPanel reportP = Utils.specifyBtn(this, report, email);
		report.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendPressed();
			}
		});
		buttonPanel.add(reportP);

		JButton save = new JButton();
		JPanel saveP = Utils.specifyBtn(this, save, saveS);
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(saveP);
		
		return buttonPanel;
	}

	void savePressed() {
		// The local filenameOut hides the field, so the save path comes only from the chooser, and
		// a null or empty result cancels the save.
		String filenameOut = Utils.choseFile(this, "", "pdf", "", false);
		if(filenameOut == null || filenameOut.length() == 0) {
			return;
		}
		File ff = null;
		if (sourceFile != null && sourceFile.length() > 0) {
			// sourceFile itself is overwritten, e.g. reportPath + "sales.jrprint" becomes "sales",
			// and later presses start from the already stripped value.
			sourceFile = sourceFile.replaceAll(".jrprint", "");
			sourceFile = sourceFile.replaceAll(Utils.reportPath, "");
			processReport.exportToPDF(sourceFile, filenameOut);
		}
	}

	/**
	 * Exports the report as HTML into the incoming letters directory, opens the mailer and, if the
	 * file exists, rewrites its markup before setting it as the mail body.
	 */
	void printHtmlPressed() {
		File ff = null;
		if (sourceFile != null && sourceFile.length() > 0) {
			sourceFile = sourceFile.replaceAll(".jrprint", "");
			sourceFile = sourceFile.replaceAll(Utils.reportPath, "");
			String filenameOut = Utils.incomingLettersDir + "/tmpMail.html";
			processReport.exportToHTML(sourceFile, filenameOut);
			ff = new File(filenameOut);
		}
		Mailer.runMailer(emailAddress, null);
		// Images held by the mailer are cleared before the new HTML is set.
		Mailer.getInstance().getImagesHash().clear();
		if (ff != null && ff.exists()) {
			try {
				String text = Utils.pipeFileToString(ff);
				// Replaces the body tag with a body holding the TEMPLATE marker block, then drops
				// empty half-width cells and the px image tags and turns colored border cells into
				// horizontal rules.
				text = text.replaceAll("<body[^>]*>",
						"<body>\n<!--START TEMPLATE-->TEMPLATE<!--END TEMPLATE-->\n");
				text = text.replaceAll("<td width=\"50%\">&nbsp;</td>", "");
				text = text.replaceAll("><img src=\"tmpMail.html_files/px\"", "");
				text = text.replaceAll(" bgcolor=#[\\d]{6} border=0></td>",
						" border=0><hr></td>");
				Mailer.setHTMLText(text);
			} catch (Exception ex) {
				// Failures while reading or rewriting the HTML are only printed, and the mailer is
				// already open by then.
				ex.printStackTrace();
			}
		}
	}

	void sendPressed() {
		File ff = null;
		if (sourceFile != null && sourceFile.length() > 0) {
			sourceFile = sourceFile.replaceAll(".jrprint", "");
			sourceFile = sourceFile.replaceAll(Utils.reportPath, "");
			String filenameOut = this.filenameOut;
			// E.g. a field value "invoice" gives "invoice.pdf", and null or empty gives
			// "attachment.pdf".
			if(filenameOut == null || filenameOut.length() == 0) {
				filenameOut = "attachment.pdf";
			}
			else {
				filenameOut = filenameOut + ".pdf";
				
			}
			processReport.exportToPDF(sourceFile, filenameOut);
			ff = new File(filenameOut);
		}
		// With no source file nothing is exported, ff stays null, and the mailer opens without an
		// attachment.
		if (ff == null)
			Mailer.runMailer(emailAddress, mailSubject,
					mailContents, "", null, null);
		else
			Mailer.runMailer(emailAddress, mailSubject,
					mailContents, "", ff, null);
	}
	
	/**
	 * Strips only the report path, not the .jrprint suffix, always writes attachment.pdf, and
	 * returns null for a null or empty name.
	 */
	public static File createPdf(String sourceFile) {
	    File ff = null;
	    if (sourceFile != null && sourceFile.length() > 0) {
	    	sourceFile = sourceFile.replaceAll(Utils.reportPath, "");
	        String filenameOut = "attachment.pdf";
	        processReport.exportToPDF(sourceFile, filenameOut);
	        // The returned File names the PDF where exportToPDF wrote it, like the File built
	        // in sendPressed.
	        ff = new File(filenameOut);
	    }
	    return ff;
	}

	public static void viewReport(String sourceFile, boolean isXMLFile, boolean isExitOnClose) throws JRException {
	      vViewer viewer = new vViewer(sourceFile, isXMLFile, isExitOnClose);
	      // show() displays the frame and returns without waiting for the viewer to close.
	      viewer.show();
	 }

	public static void viewReport(String sourceFile, boolean isXMLFile, 
			boolean isExitOnClose,  String emailAddress) throws JRException {
	      vViewer viewer = new vViewer(sourceFile, isXMLFile, isExitOnClose, emailAddress);
	      viewer.show();
	 }

	public static void viewReport(String sourceFile, String filenameOut, boolean isXMLFile, 
			boolean isExitOnClose,  String emailAddress, String mailSubject, 
			String mailContents) throws JRException {
	      vViewer viewer = new vViewer(sourceFile, filenameOut, isXMLFile, isExitOnClose, emailAddress, 
	    		  mailSubject, mailContents);
	      viewer.show();
	 }
}
