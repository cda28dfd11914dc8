package venice.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A right-aligned text field that takes only a number. The format given to the constructor says
 * how setValue writes it: MONEY with two decimals, INTEGER as a whole number, DECIMAL with up to
 * four decimals; without one, as many decimals as the value has. Typing is held to a sign, digits
 * and, except for INTEGER, one decimal point; setText takes the text as given.
 */
public class ANumericField extends JTextField {

    public static final int MONEY = 16;
    public static final int INTEGER = 48;
    public static final int DECIMAL = 64;

    protected int format;
    private boolean setting;

    public ANumericField(int columns) {
        this(columns, 0);
    }

    public ANumericField(int columns, int format) {
        super(columns);
        this.format = format;
        setHorizontalAlignment(RIGHT);
        setDocument(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a)
                    throws BadLocationException {
                if (str == null) return;
                String next = new StringBuilder(getText(0, getLength())).insert(offs, str).toString();
                String pattern = ANumericField.this.format == INTEGER ? "-?[0-9]*" : "-?[0-9]*\\.?[0-9]*";
                if (setting || next.matches(pattern)) super.insertString(offs, str, a);
            }
        });
    }

    /** Text set by the program goes in as it is; only typing is held to a number. */
    public void setText(String text) {
        setting = true;
        try {
            super.setText(text);
        } finally {
            setting = false;
        }
    }

    /** The number typed, 0 when the field is empty or holds no number. */
    public Double getValue() {
        try {
            return Double.valueOf(getText().trim());
        } catch (NumberFormatException e) {
            // Totals are also set as currency text, such as "$220.00".
            try {
                return Double.valueOf(java.text.NumberFormat.getCurrencyInstance().parse(getText().trim()).doubleValue());
            } catch (java.text.ParseException pe) {
                return Double.valueOf(0);
            }
        }
    }

    public void setValue(double value) {
        String pattern;
        switch (format) {
            case MONEY: pattern = "0.00"; break;
            case INTEGER: pattern = "0"; break;
            case DECIMAL: pattern = "0.####"; break;
            default: pattern = "0.##########";
        }
        setText(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
    }
}
