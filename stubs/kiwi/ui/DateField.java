/*
 * Stand-in for the kiwi.ui widget library, which can't be had: a text field that holds a date
 * written in a given pattern.
 */
package kiwi.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class DateField extends JTextField {

    private final SimpleDateFormat format;

    public DateField(String pattern) {
        super(10);
        format = new SimpleDateFormat(pattern);
        format.setLenient(false);
    }

    /** The date the text holds, or null when it is empty or not a date in the pattern. */
    public Date getDate() {
        String text = getText().trim();
        if (text.length() == 0) return null;
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Writes the date in the pattern; null empties the field. */
    public void setDate(Date date) {
        setText(date == null ? "" : format.format(date));
    }
}
