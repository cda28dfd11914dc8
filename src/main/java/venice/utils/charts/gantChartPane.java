/*
 * Builds a Gantt chart from a Hashtable: the constructor flattens each value into rows, with a
 * stage's tasks placed straight after the stage. Each add also widens the shared min and max
 * times. paintComponent then maps every row's start and end linearly from that range onto the
 * pixels between the label column and the right margin. Rows follow the Hashtable's enumeration
 * order, which is not the insertion order.
 */
package venice.utils.charts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import venice.utils.Utils;

/**
 * Gantt chart: one row per entry from its start to its end date. An entry is either a Vector of
 * start and end Date (the planner and stage models) or a gantChartStruct whose tasks are drawn
 * as rows under it.
 */
public class gantChartPane extends JPanel {
	String title;
	String axisLabel;
	Vector<gantChartStruct> rows = new Vector<gantChartStruct>();
	/**
	 * min and max start at the extreme longs so the first add replaces both; with no rows they
	 * stay unset, and paintComponent returns before reading them.
	 */
	long min = Long.MAX_VALUE;
	long max = Long.MIN_VALUE;

	public gantChartPane(String title, String axisLabel, Hashtable data) {
		this.title = title;
		this.axisLabel = axisLabel;
		setBackground(Color.WHITE);
		for (Enumeration e = data.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			Object v = data.get(key);
			if (v instanceof gantChartStruct) {
				gantChartStruct s = (gantChartStruct) v;
				add(s);
				// Only one level of tasks is expanded; a task's own chartStructV is not walked.
				for (Object t : s.chartStructV) add((gantChartStruct) t);
			} else {
				// Element 0 is the start date and element 1 the end date; the key becomes the
				// row's name.
				Vector dates = (Vector) v;
				add(new gantChartStruct(String.valueOf(key), (Date) dates.elementAt(0), (Date) dates.elementAt(1)));
			}
		}
		// Height leaves 50 px above the rows plus 20 px per row, matching y = 45 + i * 20 in
		// paintComponent.
		setPreferredSize(new Dimension(500, 50 + rows.size() * 20));
	}

	void add(gantChartStruct s) {
		rows.add(s);
		min = Math.min(min, s.start.getTime());
		max = Math.max(max, s.end.getTime());
	}

	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setColor(Color.DARK_GRAY);
		g.setFont(getFont().deriveFont(Font.BOLD));
		if (title != null) g.drawString(title, 10, 15);
		g.setFont(getFont().deriveFont(Font.PLAIN, 10f));
		if (rows.isEmpty()) return;
		int left = 150, right = getWidth() - 20;
		// At least 1 ms, so rows that all share one instant don't divide by zero.
		double span = Math.max(1, max - min);
		g.drawString(Utils.simpleDateFormat.format(new Date(min)), left, 35);
		String endS = Utils.simpleDateFormat.format(new Date(max));
		g.drawString(endS, right - g.getFontMetrics().stringWidth(endS), 35);
		for (int i = 0; i < rows.size(); i++) {
			gantChartStruct s = rows.elementAt(i);
			int y = 45 + i * 20;
			// With left 150, right 450, min 0, max 1000 and a start of 250, x0 = 150 + 250 * 300 /
			// 1000 = 225.
			int x0 = left + (int) ((s.start.getTime() - min) * (right - left) / span);
			int x1 = left + (int) ((s.end.getTime() - min) * (right - left) / span);
			g.setColor(Color.DARK_GRAY);
			g.drawString(s.name, 10, y + 12);
			// Green marks a row with tasks under it and blue one without; the width of at least 3
			// px keeps zero-length entries visible.
			g.setColor(s.chartStructV.isEmpty() ? new Color(70, 130, 160) : new Color(40, 90, 40));
			g.fillRect(x0, y, Math.max(3, x1 - x0), 14);
		}
	}
}
