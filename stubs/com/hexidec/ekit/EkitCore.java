/*
 * Stand-in for the core of the Ekit HTML editor library, which can't be had: it works on the text
 * pane it is given, loads and sets the document, switches the editor kit, and starts a new
 * document on the "newdoc" command.
 */
package com.hexidec.ekit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;

public class EkitCore implements ActionListener {
	JTextPane textPane;

	public EkitCore(JTextPane textPane) {
		this.textPane = textPane;
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	public void setDocumentText(String text) {
		textPane.setText(text);
		textPane.setCaretPosition(0);
	}

	public void setupEditorKit(EditorKit kit) {
		textPane.setEditorKit(kit);
	}

	/** Reads the file in the platform's encoding through the current editor kit. */
	public void loadDocument(File file, boolean clearUndo) throws Exception {
		loadDocument(file, null, null, clearUndo);
	}

	/** Reads the file through the current editor kit; relative images resolve against base, by default the file's folder. */
	public void loadDocument(File file, String encoding, URL base, boolean clearUndo) throws Exception {
		EditorKit kit = textPane.getEditorKit();
		Document doc = kit.createDefaultDocument();
		if (doc instanceof HTMLDocument) {
			((HTMLDocument) doc).setBase(base != null ? base : file.getAbsoluteFile().getParentFile().toURI().toURL());
			doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		}
		try (Reader in = encoding == null ? new InputStreamReader(new FileInputStream(file))
				: new InputStreamReader(new FileInputStream(file), encoding)) {
			kit.read(in, doc, 0);
		}
		textPane.setDocument(doc);
	}

	public void actionPerformed(ActionEvent e) {
		if ("newdoc".equals(e.getActionCommand()))
			textPane.setDocument(textPane.getEditorKit().createDefaultDocument());
	}
}
