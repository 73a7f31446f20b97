package com.altavia.spcchartjava;

import java.text.SimpleDateFormat;

/**
 * A variable control chart of batches: records are numbered along x and, in string label
 * mode 1, labelled with their time stamps in the custom date/time format ("\n" starts a
 * second label line).
 */
public class SPCBatchVariableControlChart extends SPCChartBase {

	static final long serialVersionUID = 1L;

	/** 0 label records by number, 1 by time stamp. */
	private int xAxisStringLabelMode = 0;

	private String xAxisCustomDateTimeFormatString = "MM/dd/yy";

	public SPCBatchVariableControlChart() {
	}

	/**
	 * Initialize the chart: chart type (1 X-Bar &amp; R, 3 X-Bar &amp; Sigma, 8 Levey-Jennings),
	 * samples per subgroup and records shown at a time.
	 */
	public void initSPCBatchVariableControlChart(int charttype, int numsamplespersubgroup, int numdatapointsinview) {
		initSPCChart(charttype, numsamplespersubgroup, numdatapointsinview);
	}

	/**
	 * Set the x axis label mode: 0 record numbers, 1 time stamps.
	 */
	public void setXAxisStringLabelMode(int mode) {
		xAxisStringLabelMode = mode;
	}

	/**
	 * Set the SimpleDateFormat pattern of the time stamp labels; "\n" starts a second line.
	 */
	public void setXAxisCustomDateTimeFormatString(String format) {
		xAxisCustomDateTimeFormatString = format;
	}

	/**
	 * Set how overlapping x axis labels are handled: 0 draw all, 1 leave out a label that would
	 * overlap the one before.
	 */
	public void setXAxisOverlapLabelMode(int mode) {
		xAxisOverlapLabelMode = mode;
	}

	protected String[] getXAxisLabelLines(int recordindex) {
		// Any mode other than 1 falls back to the record numbers of the base class.
		if (xAxisStringLabelMode != 1)
			return super.getXAxisLabelLines(recordindex);
		// Each "\n"-separated pattern gives one label line, so "MM/dd/yy\nHH:mm" labels every
		// record with a date line over a time line.
		String[] patterns = xAxisCustomDateTimeFormatString.split("\n");
		String[] result = new String[patterns.length];
		for (int i = 0; i < patterns.length; i++)
			result[i] = new SimpleDateFormat(patterns[i]).format(getChartData().getRecord(recordindex).timeStamp.getTime());
		return result;
	}
}
