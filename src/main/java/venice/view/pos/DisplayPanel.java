/*
 * Draws a single line of text straight onto a white panel, in a Courier font sized to the panel
 * height, either left or right aligned. appendChar and removeChar edit the text one character at a
 * time, and appendChar stops at maxChars.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DisplayPanel extends JPanel
{
    /**
     * Only RIGHT_ALIGNED changes the alignment; any other value leaves the text left aligned.
     */
    public static int 
                RIGHT_ALIGNED = 0, 
                LEFT_ALIGNED = 1;
	Color color = Color.BLACK;
    Font font;
    String text = "";
    int width, height;
	/**
	 * -1 means the width has not been measured yet; setTheFont resets it, so the next paint
	 * measures it again.
	 */
	int charWidth = -1;
	boolean leftAligned = true;
	int maxChars = 100;

DisplayPanel(JPanel f, int w, int h, int alignment, int max)
{
    this(f,w,h,alignment);
    maxChars = max;
}

public void setColor(Color c)
{
    color = c;
}

public void setTheFont(Font f)
{
    font = f;
    charWidth = -1;
}

DisplayPanel(JPanel f, int w, int h, int alignment)
{
    this(f,w,h);
    if (alignment == RIGHT_ALIGNED)
        leftAligned = false;
}

DisplayPanel(JPanel f, int w, int h)
{
    setBackground(Color.WHITE);
    // The font's point size equals the panel height in pixels.
    int fontSize = h;
    font = new Font("courier", Font.PLAIN, fontSize);
    width = w;
    height = h;
	setPreferredSize(new Dimension(w, h));
}

public void paint(Graphics g)
{
    super.paint(g);
    if (charWidth < 0)
    {
		FontMetrics fm = g.getFontMetrics(font);
		// The width of '5' stands in for every character, which is exact only for a monospaced
		// font.
		charWidth = fm.charWidth('5');
	} 
    Graphics2D g2 = (Graphics2D) g;
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
	g2.setColor(color);
    g2.setFont(font);
	int offset = 5;
	if (!leftAligned)
		offset = width - 2 - text.length() * charWidth;
    // The baseline sits at height/1.2, e.g. 25 for a height of 30.
    g2.drawString(text, offset, (float) (height / 1.2));
}
void select()
{
	setBorder(BorderFactory.createLineBorder(Color.BLACK, 5));
}

void unselect()
{
	setBorder(null);
}

public String getText()
{
    return text;
}

public void setText(String newText)
{
    text = newText;
    revalidate();
    repaint();
}

public void clear()
{
    setText("");
}

public void appendChar(char c)
{
    // Once maxChars is reached, further characters are dropped without notice.
    if (text.length() >= maxChars)
        return;
    setText(text + c);
}

public void removeChar()
{
    // Does nothing on empty text.
    if (text.length() > 0)
        setText(text.substring(0, text.length() - 1));
}

public int getMaxChars()
{
	return maxChars;
}

public void setMaxChars(int m)
{
	maxChars = m;
}
}
