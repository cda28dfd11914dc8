package venice.utils.charts;

import java.util.Date;
import java.util.Vector;

/**
 * One bar of a Gantt chart: a stage or task name with its start and end dates, and for a stage
 * the tasks drawn under it.
 */
public class gantChartStruct {
	String name;
	Date start;
	Date end;
	Vector chartStructV = new Vector();

	public gantChartStruct() {
	}

	public gantChartStruct(String name, Date start, Date end) {
		this.name = name;
		this.start = start;
		this.end = end;
	}

	public void setChartStructV(Vector chartStructV) {
		this.chartStructV = chartStructV;
	}
}
