package venice.utils.charts;

import java.awt.Color;
import java.util.Hashtable;

/**
 * The bar chart in the customer's summary colours.
 */
public class barChartPaneA extends barChartPane {
	public barChartPaneA(String title, String axisLabel, Hashtable data) {
		super(title, axisLabel, data);
		barColor = new Color(30, 30, 80);
	}
}
