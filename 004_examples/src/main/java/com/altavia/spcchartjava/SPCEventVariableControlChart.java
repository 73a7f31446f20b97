package com.altavia.spcchartjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.ChartConstants;
import com.altavia.chart2djava.ChartEvent;
import com.altavia.chart2djava.EventAxis;
import com.altavia.chart2djava.EventAxisLabels;
import com.altavia.chart2djava.EventCoordinates;
import com.altavia.chart2djava.EventSimpleDataset;
import com.altavia.chart2djava.PhysicalCoordinates;

import java.awt.Color;
import java.text.SimpleDateFormat;

/**
 * A variable control chart of events: one record per sample subgroup, each an event at its own
 * position along x (record i at event position i) on event coordinates, with an event axis that
 * ticks every event and labels it with its time stamp.
 */
public class SPCEventVariableControlChart extends SPCChartBase {

	static final long serialVersionUID = 1L;

	/** TimeLabel format of the x axis labels: 6 = H:mm. */
	private static final int X_AXIS_TIME_FORMAT = 6;

	/**
	 * SimpleDateFormat is not thread-safe, so this per-chart instance must stay on the thread that
	 * draws the chart.
	 */
	private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm");

	public SPCEventVariableControlChart() {
	}

	/**
	 * Initialize the chart: chart type (1 X-Bar &amp; R, 3 X-Bar &amp; Sigma, 8 Levey-Jennings),
	 * samples per subgroup and records shown at a time.
	 */
	public void initSPCEventVariableControlChart(int charttype, int numsamplespersubgroup, int numdatapointsinview) {
		initSPCChart(charttype, numsamplespersubgroup, numdatapointsinview);
	}

	/**
	 * One label line per record: the time stamp as HH:mm, for example 09:05. The date is not
	 * shown.
	 */
	protected String[] getXAxisLabelLines(int recordindex) {
		return new String[] { labelFormat.format(getChartData().getRecord(recordindex).timeStamp.getTime()) };
	}

	/**
	 * Event coordinates holding one event per record (its time stamp) with the chart's values.
	 */
	PhysicalCoordinates newChartCoordinates(SPCChartObjects chart) {
		SPCControlChartData data = getChartData();
		int count = data.getCurrentNumberRecords();
		ChartEvent[] events = new ChartEvent[count];
		double[] values = new double[count];
		// Every current record is added, not only those in view. With no records the arrays are
		// empty.
		for (int i = 0; i < count; i++) {
			events[i] = new ChartEvent(data.getRecord(i).timeStamp, getXAxisLabelLines(i)[0]);
			values[i] = chart.getValue(i);
		}
		EventCoordinates result = new EventCoordinates();
		// The dataset takes the name of this chart's calculated value, looked up by chartIndex.
		result.addEventDataset(new EventSimpleDataset(data.getCalculatedValueNames()[chart.chartIndex], events, values));
		return result;
	}

	/**
	 * An event axis with a major tick at every event in view.
	 */
	Axis newXAxis(PhysicalCoordinates coords) {
		// The cast requires coords built by newChartCoordinates; any other coordinate type throws
		// ClassCastException.
		return new EventAxis((EventCoordinates) coords, ChartConstants.TICK_RULE.MAJOREVENT, 0);
	}

	/**
	 * The time labels of the events in view under the chart's event axis.
	 */
	void addXAxisLabels(SPCChartObjects chart, String[][] labels, int first, double top) {
		EventAxisLabels xlabels = new EventAxisLabels(chart.xAxis);
		xlabels.setAxisLabels(labelFont, 0.0, 0, 0, X_AXIS_TIME_FORMAT, 7, Color.black);
		addChartObject(xlabels);
	}
}
