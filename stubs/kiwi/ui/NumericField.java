/*
 * Stand-in for the kiwi.ui widget library, which can't be had: a text field that takes only a
 * decimal number.
 */
package kiwi.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericField extends JTextField {

    public NumericField(int columns) {
        super(columns);
        setHorizontalAlignment(RIGHT);
        setDocument(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a)
                    throws BadLocationException {
                if (str == null) return;
                String next = new StringBuilder(getText(0, getLength())).insert(offs, str).toString();
                if (next.matches("-?[0-9]*\\.?[0-9]*")) super.insertString(offs, str, a);
            }
        });
    }
}
