/*
 * Wraps an editor in a panel with a bottom bar holding Close, Email and Pdf buttons and three
 * combos for editor mode, PDF style and background colour. The centre holds either the plain
 * EditorPane or a lazily built EditorTemplatePane. changeEditor swaps them, and editorType records
 * which one is shown. Email reads whichever editor is shown, while Pdf always reads the plain one
 * and uses a colour from the array that the colour combo fills.
 */
package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import venice.report.PDFReader;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.colorDialog;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.view.TheDetails;

public class EditorPaneFull extends JPanel
{
	JLabel statusLabel = new JLabel();
	public EditorPane contents;
	public EditorTemplatePane contentsTemplate;
	String title ="";
	String filename = "";
	/**
	 * multibar is passed on to EditorPane; a null title keeps the empty default.
	 */
	public EditorPaneFull(String title, int multibar)
	{
		if(title != null)
			this.title= title;
		this.setLayout(new BorderLayout());
		contents = new EditorPane(true, true, multibar);
		this.add("Center", contents);
		this.add("South", logoPanel());
		// Returns at once because editorType starts at 0, so the plain editor stays and no
		// template pane is built.
		changeEditor("");
		contents.getEditorPaneC().setBackground(new Color(255,255,255));
	}
	public EditorPaneFull(String title)
	{
		this(title,1);
	}
	public EditorTextPane getEditor()
	{
		return contents.editor;
	}
	public void setFileName(String ff)
	{
		filename = ff;
	}
	JPanel logoPanel()
	{
		 
	   JPanel jPanelBt = new JPanel(new BorderLayout());
	   // Uses static fields declared lower in the class; they are set when the class loads, before
	   // this runs.
	   pdfStyleBox =TheDetails.createComboBox(pdfStyleItems, fColor); 
	   String[] colorItems={"","WHITE","LIGHT GREY","GREY", "BLUE", "GREEN","GREEN/YELLOW","GREEN/BROWN","LIGHT BROWN","BROWN","PINK"};

       String[] editorStyleItems={"","USE TEMPLATES"};
       editorStyleBox =TheDetails.createComboBox(editorStyleItems, fColor);
	   
       editorStyleBox.addActionListener(new ActionListener() {     
	        public void actionPerformed(ActionEvent e) 
	           { 
	        	   changeEditor((String)editorStyleBox.getSelectedItem());
	           }});
	   
	   colorBox =TheDetails.createComboBox(colorItems, fColor);
	   colorBox.addActionListener(new ActionListener() {     
	        public void actionPerformed(ActionEvent e) 
	           { 
	        	   processColorBox((String)colorBox.getSelectedItem());
	           }});
	   JPanel buttonPanel = new JPanel();
	   JPanel buttonPanelA = new JPanel();
	   JPanel  statusPanel = new JPanel();
	   statusLabel.setForeground(Color.WHITE);
	   statusPanel.add(statusLabel);
	   
	   buttonPanel.setBackground(new Color(30,30,30));
	   statusPanel.setBackground(new Color(30,30,30));

	   buttonPanelA.setBackground(new Color(30,30,30));
	   buttonPanel.setMinimumSize(new Dimension(500,30));
	   buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	   buttonPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT));
	   JButton cancel = new JButton();
	   JPanel cancelP = Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
	   cancel.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						closePressed();
					}
			});
	   buttonPanel.add(cancelP);
	   JButton print = new JButton();
	   JPanel printP = Utils.specifyBtn(this,print,"Pdf");
	   print.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						printPdf();
					}
			});
	   JButton email = new JButton();
	   JPanel emailP = Utils.specifyBtn(this,email,"Email");
	   email.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						openEmail();
					}
			});
	   buttonPanel.add(emailP);
	   buttonPanel.add(printP);
	   buttonPanelA.add(editorStyleBox);
	   buttonPanelA.add(new JLabel(" "));
	   buttonPanelA.add(pdfStyleBox);
	   buttonPanelA.add(new JLabel(" "));
	   buttonPanelA.add(colorBox);
	   jPanelBt.setBackground(new Color(30,30,30));
	   jPanelBt.add(buttonPanel, BorderLayout.WEST);
	   jPanelBt.add(statusPanel, BorderLayout.CENTER);
	   jPanelBt.add(buttonPanelA, BorderLayout.EAST);
	   return jPanelBt;
	}
	int editorType = 0;
	public void changeEditor(String type)
	{
		 // Does nothing when the requested mode is already shown: an empty type means plain (0),
		 // and any non-empty type means template (1).
		 if((type.length() == 0  && editorType == 0) || (type.length() > 0  && editorType == 1))
		 {
		 return;	 
		 }
		if(type.length() == 0)
		{
			editorType = 0;
			setEditor();
		}
		else
		{
			editorType = 1;
			setTemplateEditor();
		}
		
			
	}
	void setEditor()
	{
		// Swaps the template pane out for the plain one, then repaints the whole panel.
		remove(contentsTemplate);
		add("Center", contents);
		paintAll(getGraphics());
	}
	void setTemplateEditor()
	{
		// Built once and reused; it gets filename as it stands on first use, so setFileName only
		// matters if called before that.
		if(contentsTemplate == null)
		{
			
			contentsTemplate = new EditorTemplatePane(filename);
		}
		remove(contents);
		add("Center", contentsTemplate);
		// Copies the text across as HTML unless contents.panelType is 1, in which case it is set
		// as plain text.
		boolean type = contents.panelType != 1;
		if(type)
		{
	      contentsTemplate.setHTMLText(contents.getText());
		}
		else
		{
			 contentsTemplate.setText(contents.getText());
		}

		paintAll(getGraphics());
	}
	static String[] pdfStyleItems={"","STANDARD","E-BOOK","NO FOOTER", "NO HEADER"};
	static Color fColor = new Color(152, 152, 0);
	JComboBox pdfStyleBox;
	JComboBox colorBox;
	JComboBox editorStyleBox;
	void openEmail()
	{
		// The mailer's image table is cleared before the new text is handed over.
		Mailer.runMailer("", null);
		Mailer.getInstance().getImagesHash().clear();
		try {
		  // Template text is passed through two MailerUtils rewrites against Utils.notesDir before
		  // it is sent; plain-editor text goes as is.
		  if(contentsTemplate != null  && editorType == 1)
		  {
			  String text =contentsTemplate.editor.getText();
		     text = MailerUtils.setAbsoluteFileName(text, Utils.notesDir, null);
		    	text = MailerUtils.setAbsoluteBFileName(text, Utils.notesDir);
			Mailer.setHTMLText(text);  
		  }
		  else  
		  {
		      Mailer.setHTMLText(contents.getText());
		  }
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	}
	void printPdf()
	{
		// The style is the selected label, and the empty first entry is passed through too.
		String style =  (String)pdfStyleBox.getSelectedItem();
    	int type = contents.getNoteType();
    	JTextComponent dummy  = contents.getEditorPaneC();
    	String text ="";
    	text = contents.getText();
    	System.out.println(text);
    	 // color[2] is the third value from the last colour choice, and stays white until a choice
    	 // is made.
    	 PDFReader.printPdf(style, "" , title, text , color[2],dummy, type, false);
		
	}
	void closePressed()
	{
		// Hides the panel without removing it, so its content stays for reuse.
		this.setVisible(false);
	}
	/**
	 * Three colour strings: index 0 sets the editor background and index 2 goes to the PDF.
	 */
	String[] color={"#FFFFFF","#FFFFFF","#FFFFFF"};
	void processColorBox(String colorStr)
	{
  	  // Replaces the whole array with the result EditorUtils returns for the chosen label.
  	  color = EditorUtils.processColorBox(colorStr);
      contents.getEditorPaneC().setBackground(colorDialog.getColorFromRGBStr(color[0]));
		
	}
}
