package venice.utils.charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Hashtable;

/**
 * Line chart of an account's balance per period; the range comes from the table model so that
 * the opening balance is always inside it.
 */
public class lineChartPane extends barChartPane {
	public lineChartPane(String title, String xLabel, String yLabel, Hashtable data,
			double minRange, double maxRange, Color lineColor) {
		super(title, xLabel, data);
		this.minRange = Math.min(this.minRange, minRange);
		this.maxRange = Math.max(this.maxRange, maxRange);
		barColor = lineColor;
	}

	/** A segment from the previous point to this one. */
	protected void drawEntry(Graphics2D g, int i, int x, int step, int top, int bottom, int zero) {
		int y = yOf(values.elementAt(i), top, bottom);
		g.setColor(barColor);
		g.setStroke(new BasicStroke(2f));
		if (i > 0)
			g.drawLine(x - step / 2, yOf(values.elementAt(i - 1), top, bottom), x + step / 2, y);
		g.fillOval(x + step / 2 - 3, y - 3, 6, 6);
		g.setStroke(new BasicStroke(1f));
	}
}
