package venice.utils.charts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.utils.NumberUtils;

/**
 * Bar chart of a table model's data: one key of the Hashtable holds the period labels (its name
 * has "Date" in it), the other the amounts. The models list the latest period first, so bars are
 * drawn from the last entry to the first, oldest on the left.
 */
public class barChartPane extends JPanel {
	protected String title;
	protected String axisLabel;
	protected Vector<String> labels = new Vector<String>();
	protected Vector<Double> values = new Vector<Double>();
	protected double minRange;
	protected double maxRange;
	protected Color barColor = new Color(40, 90, 40);

	public barChartPane(String title, String axisLabel, Hashtable data) {
		this.title = title;
		this.axisLabel = axisLabel;
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(400, 250));
		if (data == null) return;
		Vector lab = null, val = null;
		for (Enumeration e = data.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.toLowerCase().contains("date")) lab = (Vector) data.get(key);
			else val = (Vector) data.get(key);
		}
		if (lab == null || val == null) return;
		for (int i = Math.min(lab.size(), val.size()) - 1; i >= 0; i--) {
			labels.add(String.valueOf(lab.elementAt(i)));
			double d = NumberUtils.stringToMoney(String.valueOf(val.elementAt(i)));
			values.add(d);
			minRange = Math.min(minRange, d);
			maxRange = Math.max(maxRange, d);
		}
	}

	/** Pixel row of a value between the top and bottom margins. */
	protected int yOf(double v, int top, int bottom) {
		double span = maxRange - minRange;
		if (span == 0) span = 1;
		return bottom - (int) ((v - minRange) * (bottom - top) / span);
	}

	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth(), h = getHeight();
		int left = 70, right = w - 20, top = 30, bottom = h - 40;
		g.setColor(Color.DARK_GRAY);
		g.setFont(getFont().deriveFont(Font.BOLD));
		if (title != null) g.drawString(title, left, 18);
		g.setFont(getFont().deriveFont(Font.PLAIN, 10f));
		if (axisLabel != null) g.drawString(axisLabel, right - g.getFontMetrics().stringWidth(axisLabel), h - 5);
		int zero = yOf(0, top, bottom);
		g.drawLine(left, top, left, bottom);
		g.drawLine(left, zero, right, zero);
		g.drawString(NumberUtils.showMoney(maxRange), 2, top + 4);
		g.drawString(NumberUtils.showMoney(minRange), 2, bottom);
		int n = values.size();
		if (n == 0) return;
		int step = Math.max(1, (right - left) / n);
		for (int i = 0; i < n; i++) {
			int x = left + i * step;
			g.setColor(Color.DARK_GRAY);
			g.drawString(labels.elementAt(i), x + 2, bottom + 14 + (i % 2) * 11);
			drawEntry(g, i, x, step, top, bottom, zero);
		}
	}

	/** One bar from the zero line to the value. */
	protected void drawEntry(Graphics2D g, int i, int x, int step, int top, int bottom, int zero) {
		int y = yOf(values.elementAt(i), top, bottom);
		g.setColor(barColor);
		g.fillRect(x + step / 6, Math.min(y, zero), Math.max(1, step * 2 / 3), Math.abs(zero - y));
	}
}
