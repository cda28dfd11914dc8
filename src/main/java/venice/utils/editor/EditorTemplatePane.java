package venice.utils.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.utils.Utils;

/**
 * The editor in template mode: the text is shown inside a letter template (an HTML file of the
 * mail templates folder) between its <!--START TEMPLATE--> and <!--END TEMPLATE--> marks; a
 * template without marks gets the text at the end of its body.
 */
public class EditorTemplatePane extends JPanel {
	public EditorTextPane editor = new EditorTextPane();
	JComboBox templateBox = new JComboBox();
	String template = "";
	String body = "";

	public EditorTemplatePane(String filename) {
		super(new BorderLayout());
		File dir = new File(Utils.outcomingTemplateDir);
		String[] names = dir.list();
		templateBox.addItem("");
		if (names != null)
			for (String name : names)
				if (name.toLowerCase().endsWith(".html") || name.toLowerCase().endsWith(".htm")) templateBox.addItem(name);
		templateBox.setBackground(new Color(100, 100, 100));
		templateBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String name = (String) templateBox.getSelectedItem();
				loadTemplate(name.length() == 0 ? null : Utils.outcomingTemplateDir + "/" + name);
			}
		});
		add(templateBox, BorderLayout.NORTH);
		add(new JScrollPane(editor), BorderLayout.CENTER);
		loadTemplate(filename == null || filename.length() == 0 ? null : filename);
	}

	void loadTemplate(String fileName) {
		template = "";
		try {
			if (fileName != null && new File(fileName).exists()) template = Utils.pipeFileToString(new File(fileName));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setHTMLText(body);
	}

	/** Puts the HTML (its body, when it is a whole page) into the template. */
	public void setHTMLText(String html) {
		body = html.replaceAll("(?is).*<body[^>]*>", "").replaceAll("(?is)</body>.*", "");
		String text;
		if (template.contains("<!--START TEMPLATE-->") && template.contains("<!--END TEMPLATE-->"))
			text = template.replaceAll("(?s)<!--START TEMPLATE-->.*<!--END TEMPLATE-->",
					java.util.regex.Matcher.quoteReplacement("<!--START TEMPLATE-->" + body + "<!--END TEMPLATE-->"));
		else if (template.toLowerCase().contains("</body>"))
			text = template.replaceFirst("(?i)</body>", java.util.regex.Matcher.quoteReplacement(body + "</body>"));
		else
			text = "<html><body>" + template + body + "</body></html>";
		editor.setText(text);
	}

	/** Plain text, its lines kept, into the template. */
	public void setText(String text) {
		setHTMLText(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>"));
	}
}
