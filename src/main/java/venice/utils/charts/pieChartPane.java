/*
 * Draws a pie chart with a legend from a caption-to-amount Hashtable, parsing each value with
 * NumberUtils.stringToMoney. paintComponent first sums the positive amounts. It then draws one
 * slice per positive entry, counterclockwise from 90 degrees (the top), next to a legend row in
 * the same colour.
 */
package venice.utils.charts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

import venice.utils.NumberUtils;

/**
 * Pie chart of caption to amount pairs, with a legend; slices of zero or less are left out.
 */
public class pieChartPane extends JPanel {
	/**
	 * Slices take these colours in turn, repeating after seven.
	 */
	static final Color[] COLORS = { new Color(40, 90, 40), new Color(30, 30, 80), new Color(150, 60, 40),
			new Color(152, 152, 0), new Color(70, 130, 160), new Color(120, 50, 120), new Color(100, 100, 100) };
	String title;
	Hashtable data;
	/**
	 * The largest pie diameter in pixels; the drawn pie may be smaller.
	 */
	int size = 200;

	public pieChartPane(String title, Hashtable data) {
		this.title = title;
		this.data = data;
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(size + 200, size + 40));
	}

	public pieChartPane(String title, Hashtable data, int size) {
		this(title, data);
		this.size = size;
		// Set again because the delegated constructor sized the panel for the default 200.
		setPreferredSize(new Dimension(size + 200, size + 40));
	}

	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.DARK_GRAY);
		g.setFont(getFont().deriveFont(Font.BOLD));
		if (title != null) g.drawString(title, 10, 15);
		g.setFont(getFont().deriveFont(Font.PLAIN, 10f));
		double total = 0;
		for (Enumeration e = data.elements(); e.hasMoreElements();)
			total += Math.max(0, NumberUtils.stringToMoney(String.valueOf(e.nextElement())));
		// With no positive amount only the title is drawn, which also keeps the division by total
		// from being by zero.
		if (total == 0) return;
		// Leaves 170 px for the legend and 30 for the title; for size 200 in a 300 by 260 panel, d
		// = min(200, 130, 230) = 130.
		int d = Math.min(size, Math.min(getWidth() - 170, getHeight() - 30));
		double angle = 90;
		int i = 0;
		for (Enumeration e = data.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			double v = NumberUtils.stringToMoney(String.valueOf(data.get(key)));
			if (v <= 0) continue;
			// For an amount of 100 out of a total of 400 the slice spans 90 degrees.
			double arc = 360 * v / total;
			g.setColor(COLORS[i % COLORS.length]);
			g.fillArc(10, 22, d, d, (int) Math.round(angle), (int) Math.round(arc));
			// i counts only drawn slices, so legend rows stay packed and match the slices'
			// colours.
			g.fillRect(d + 25, 25 + i * 15, 10, 10);
			g.setColor(Color.DARK_GRAY);
			g.drawString(key + "  " + data.get(key), d + 40, 34 + i * 15);
			angle += arc;
			i++;
		}
	}
}
