/*
 * Shows a read-only, word-wrapped message in an internal frame with a Close button. The frame can
 * be resized and closed, and the given component is kept in a protected field.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import venice.utils.PropNames;

/**
 * A message shown in an internal frame on the desktop of the form that gives it, so the form can
 * be used while the message stays open.
 */
public class promptInternalFrame extends JInternalFrame {

    protected Component parent;

    public promptInternalFrame(String title, Component parent, String info) {
        // The flags make the frame resizable and closable, but not maximizable or iconifiable.
        super(title, true, true, false, false);
        this.parent = parent;
        JTextArea text = new JTextArea(info);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setBackground(new Color(70, 70, 70));
        text.setForeground(Color.WHITE);
        text.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Thirty columns set the text's preferred width, which pack() at the end uses to size the
        // frame around the wrapped message.
        text.setColumns(30);
        JButton close = new JButton(PropNames.getS("bt_close"));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Close disposes of the frame, just as closing it from its title bar does.
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.setBackground(new Color(50, 50, 50));
        buttons.add(close);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }
}
