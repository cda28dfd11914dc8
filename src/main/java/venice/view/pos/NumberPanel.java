/*
 * A fixed-point number entry display that works like a till: it keeps a buffer of exactly
 * intCount+decCount digits, and typed digits shift in from the right while the leftmost digit
 * drops off. updateText inserts the decimal point and the prefix and postfix. The public setText
 * is a no-op, so the text only changes through the digit methods, clear and setValueV.
 */
package venice.view.pos;

import java.text.DecimalFormat;

import javax.swing.JPanel;

import venice.utils.NumberUtils;

public class NumberPanel extends DisplayPanel
{
    String prefix = "", postfix = "";
    int integers = 5;
    int decimals = 2;
    String allZeros;
    StringBuffer doubleText = new StringBuffer();
    DecimalFormat format;

    NumberPanel(
            JPanel f,
            int w,
            int h,
            int intCount,
            int decCount,
            String pre,
            String post)
    {
        super(f, w, h, RIGHT_ALIGNED);
        integers = intCount;
        decimals  = decCount;
        prefix = pre;
        postfix = post;
        // The buffer starts as all zeros and keeps this length after every edit.
        for (int j=0; j < intCount+decCount; j++)
            doubleText.append('0');
        allZeros = doubleText.toString();
        String decs = "";
        if (decCount > 0)
            decs = allZeros.substring(0,decCount);
        // The format pattern uses the same digit counts, e.g. 5 and 2 give "00000.00".
        format = new DecimalFormat(
                allZeros.substring(0,intCount)+"."+decs);
        updateText();
    }

    static public NumberPanel createMoneyPanel(
            JPanel f,
            int w,
            int h)
    {
        return new NumberPanel(f, w, h, 5, 2, "$", "");
    }

    static public NumberPanel createPercentPanel(
            JPanel f,
            int w,
            int h)
    {
        return new NumberPanel(f, w, h, 2, 0, "", "%");
    }

    static public NumberPanel createDecimalPanel(
            JPanel f,
            int w,
            int h,
            int decs)
    {
        return new NumberPanel(f, w, h, 5, decs, "", "");
    }

    static public NumberPanel createNumberPanel(
            JPanel f,
            int w,
            int h,
            int digits)
    {
        return new NumberPanel(f, w, h, digits, 0, "", "");
    }

    /**
     * Outside calls are ignored; inside this class the text is set through super.setText.
     */
    public void setText(String string)
    {
    }

    public void setValue(double value)
    {
        // Each formatted character goes through appendChar: the '.' is dropped and the digits
        // shift in over the current buffer, so call clear first. Money panel: 12.5 formats as
        // "00012.50", and the buffer becomes 0001250, shown as $00012.50.
        String fstr = format.format(value);

        for (int i=0; i < fstr.length(); i++)
        {
            char c = fstr.charAt(i);
            appendChar(c);
        }
    }
    public void setValueV(double value)
    {
        // Shows the NumberUtils text directly and leaves the digit buffer unchanged, so the next
        // digit edit shows the buffer again.
        String val = NumberUtils.showMoneyA(value);
        super.setText(val);
    }
    void updateText()
    {
        String decimalStr = "";
        // Buffer 0001250 with 5 integers gives "00012" and ".50".
        if (decimals > 0)
            decimalStr = "." + doubleText.substring(integers);
        super.setText(
                prefix +
                doubleText.substring(0,integers) +
                decimalStr +
                postfix
        );
    }

    public void clear()
    {
        doubleText = new StringBuffer(allZeros);
        updateText();
    }

    public void appendChar(char c)
    {
    	// Only the characters 0 to 9 are accepted.
    	if (c< '0' || c > '9')
            return;
        // Append, then drop the first digit: 0001250 plus 3 gives 0012503, shown as $00125.03.
        doubleText.append(c);
        doubleText.deleteCharAt(0);
        updateText();
    }

    public void removeChar()
    {
        // The reverse shift: a zero comes in on the left and the last digit drops off.
        doubleText.insert(0,'0');
        doubleText.deleteCharAt(doubleText.length()-1);
        updateText();
    }
}
