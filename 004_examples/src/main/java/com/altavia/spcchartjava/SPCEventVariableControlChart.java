package com.altavia.spcchartjava;

import java.text.SimpleDateFormat;

/**
 * A variable control chart of events: one record per sample subgroup, each placed at its own
 * position along x and labelled with its time stamp.
 */
public class SPCEventVariableControlChart extends SPCChartBase {

	static final long serialVersionUID = 1L;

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

	protected String[] getXAxisLabelLines(int recordindex) {
		return new String[] { labelFormat.format(getChartData().getRecord(recordindex).timeStamp.getTime()) };
	}
}
