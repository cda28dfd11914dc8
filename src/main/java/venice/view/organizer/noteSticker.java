/*
 * Shows a note in a small frame that stays above other windows, with a bold caption strip over a
 * word-wrapped, scrollable text area; the constructor builds everything at a fixed size of 250 by
 * 200.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A note shown as a yellow sticker that stays on top of the other windows.
 */
public class noteSticker extends JFrame {
	public JTextArea text = new JTextArea();

	public noteSticker(String title, String note) {
		// A null title gives an empty frame title and a caption of a single space; a null note
		// gives empty text.
		super(title == null ? "" : title);
		setAlwaysOnTop(true);
		JLabel caption = new JLabel(" " + (title == null ? "" : title));
		caption.setFont(new Font("Arial", Font.BOLD, 12));
		caption.setOpaque(true);
		caption.setBackground(new Color(230, 210, 60));
		text.setText(note == null ? "" : note);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setBackground(new Color(255, 250, 150));
		getContentPane().add(caption, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		setSize(250, 200);
	}
}
