package com.altavia.chart2djava;

/**
 * Autoscale for elapsed-time axes, whose values are milliseconds: ticks fall on whole seconds,
 * minutes, hours or days (1, 2, 5, 10, 15 and 30 seconds or minutes; 1, 2, 3, 6 and 12 hours;
 * 1, 2 and 7 days; longer ranges use 1, 2 or 5 times a power of ten days). Ranges under a
 * second scale like linear values. The round modes are described in AutoScale.
 */
public class ElapsedTimeAutoScale extends AutoScale {

	/**
	 * All time values here are in milliseconds.
	 */
	private static final double SECOND = 1000.0;
	private static final double MINUTE = 60.0 * SECOND;
	private static final double HOUR = 60.0 * MINUTE;
	private static final double DAY = 24.0 * HOUR;

	/** Major tick spacings in milliseconds and their minor ticks per major. */
	private static final double[][] TIME_STEPS = { { SECOND, 5 }, { 2 * SECOND, 4 }, { 5 * SECOND, 5 },
			{ 10 * SECOND, 5 }, { 15 * SECOND, 3 }, { 30 * SECOND, 6 }, { MINUTE, 6 }, { 2 * MINUTE, 4 },
			{ 5 * MINUTE, 5 }, { 10 * MINUTE, 5 }, { 15 * MINUTE, 3 }, { 30 * MINUTE, 6 }, { HOUR, 6 },
			{ 2 * HOUR, 4 }, { 3 * HOUR, 3 }, { 6 * HOUR, 6 }, { 12 * HOUR, 6 }, { DAY, 4 }, { 2 * DAY, 4 },
			{ 7 * DAY, 7 } };

	private void initDefaults() {
		chartObjType = 203;
	}

	/**
	 * Used only by clone, so it does no scaling.
	 */
	private ElapsedTimeAutoScale() {
		initDefaults();
	}

	/**
	 * Scales the range of one dataset on axis naxis (0 x, 1 y) with round mode nmode.
	 */
	public ElapsedTimeAutoScale(ChartDataset dataset, int naxis, int nmode) {
		initDefaults();
		setChartAutoScale(dataset, naxis, nmode);
		// The data range must be found before roundAxisValues rounds the initial bounds.
		findDatasetRange();
		roundAxisValues(initialMin, initialMax, roundMode);
	}

	/**
	 * Scales the combined range of the datasets on axis naxis (0 x, 1 y) with round mode nmode.
	 */
	public ElapsedTimeAutoScale(ChartDataset[] datasets, int naxis, int nmode) {
		initDefaults();
		setChartAutoScale(datasets, naxis, nmode);
		findDatasetRange();
		roundAxisValues(initialMin, initialMax, roundMode);
	}

	public Object clone() {
		ElapsedTimeAutoScale result = new ElapsedTimeAutoScale();
		result.copy(this);
		return result;
	}

	protected double calcMajorInterval(double range) {
		range = Math.abs(range);
		// Under a second there are no time units to align to, so the linear steps apply.
		if (range < SECOND)
			return super.calcMajorInterval(range);
		// Takes the first, smallest step that gives at most 10 major intervals. For a 3 minute
		// range (180000 ms), 15 s gives 12 intervals and 30 s gives 6, so 30 s is used.
		for (double[] step : TIME_STEPS) {
			if (range / step[0] <= 10.0)
				return step[0];
		}
		// Ranges over 70 days (ten 7-day steps) are scaled as a count of days, then converted back
		// to milliseconds.
		return super.calcMajorInterval(range / DAY) * DAY;
	}

	protected int calcMinorTicksPerMajor(double major) {
		if (major < SECOND)
			return super.calcMinorTicksPerMajor(major);
		for (double[] step : TIME_STEPS) {
			// An exact match only happens for a spacing taken from TIME_STEPS. Any other spacing
			// of a second or more is treated as a number of days.
			if (step[0] == major)
				return (int) step[1];
		}
		return super.calcMinorTicksPerMajor(major / DAY);
	}
}
