package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * An axis for time coordinates, where the physical value is epoch milliseconds. Ticks fall on
 * calendar boundaries (whole seconds, minutes, hours, days, weeks, months, years) in the default
 * time zone. The major step is the smallest step of the table below that gives no more major
 * ticks than fit the axis (one per 80 pixels, 2 to 10); each step has its own minor step.
 */
public class TimeAxis extends Axis {

	private static final int MS = Calendar.MILLISECOND;
	private static final int SEC = Calendar.SECOND;
	private static final int MIN = Calendar.MINUTE;
	private static final int HOUR = Calendar.HOUR_OF_DAY;
	private static final int DAY = Calendar.DAY_OF_MONTH;
	private static final int MONTH = Calendar.MONTH;
	private static final int YEAR = Calendar.YEAR;

	/** Rows: major field, major amount, minor field, minor amount. */
	private static final int[][] TIME_STEPS = { { MS, 1, MS, 1 }, { MS, 2, MS, 1 }, { MS, 5, MS, 1 },
			{ MS, 10, MS, 2 }, { MS, 20, MS, 5 }, { MS, 50, MS, 10 }, { MS, 100, MS, 20 }, { MS, 200, MS, 50 },
			{ MS, 500, MS, 100 }, { SEC, 1, MS, 200 }, { SEC, 2, MS, 500 }, { SEC, 5, SEC, 1 }, { SEC, 10, SEC, 2 },
			{ SEC, 15, SEC, 5 }, { SEC, 30, SEC, 5 }, { MIN, 1, SEC, 10 }, { MIN, 2, SEC, 30 }, { MIN, 5, MIN, 1 },
			{ MIN, 10, MIN, 2 }, { MIN, 15, MIN, 5 }, { MIN, 30, MIN, 5 }, { HOUR, 1, MIN, 15 }, { HOUR, 2, MIN, 30 },
			{ HOUR, 3, HOUR, 1 }, { HOUR, 6, HOUR, 1 }, { HOUR, 12, HOUR, 2 }, { DAY, 1, HOUR, 6 },
			{ DAY, 2, HOUR, 12 }, { DAY, 7, DAY, 1 }, { MONTH, 1, MONTH, 1 }, { MONTH, 3, MONTH, 1 },
			{ MONTH, 6, MONTH, 1 }, { YEAR, 1, MONTH, 3 }, { YEAR, 2, MONTH, 6 }, { YEAR, 5, YEAR, 1 },
			{ YEAR, 10, YEAR, 2 }, { YEAR, 20, YEAR, 5 }, { YEAR, 50, YEAR, 10 }, { YEAR, 100, YEAR, 20 } };

	/** Index of the current step in TIME_STEPS. */
	private int timeStepIndex = 0;

	private TimeAxis() {
		initDefaults();
	}

	/**
	 * Creates a time x axis and calculates it.
	 */
	public TimeAxis(TimeCoordinates transform) {
		this(transform, 0);
	}

	/**
	 * Creates a time axis of type axtype (0 = x, 1 = y) and calculates it.
	 */
	public TimeAxis(TimeCoordinates transform, int axtype) {
		initDefaults();
		initAxisFromScale(transform, axtype);
	}

	private void initDefaults() {
		chartObjType = 102;
	}

	public void copy(TimeAxis source) {
		if (source != null) {
			super.copy(source);
			timeStepIndex = source.timeStepIndex;
		}
	}

	public Object clone() {
		TimeAxis result = new TimeAxis();
		result.copy(this);
		return result;
	}

	/**
	 * Sets the axis range to the coordinate system's range, the intercept to the start of the
	 * other direction, and recalculates the ticks and the axis labels.
	 */
	public void calcAutoAxis() {
		if (chartObjScale == null)
			return;
		double start = chartObjScale.getStart(axisType);
		double stop = chartObjScale.getStop(axisType);
		axisMin = Math.min(start, stop);
		axisMax = Math.max(start, stop);
		resetAxisIntercept();
		calcTimeAxisTicks();
		if (axisLabels != null)
			axisLabels.calcAutoAxisLabels();
	}

	private static long approxMsecs(int field, int amount) {
		switch (field) {
		case SEC:
			return 1000L * amount;
		case MIN:
			return 60000L * amount;
		case HOUR:
			return 3600000L * amount;
		case DAY:
			return 86400000L * amount;
		case MONTH:
			// 365.2425 days divided by 12: 31556952000 ms / 12 = 2629746000 ms.
			return 2629746000L * amount;
		case YEAR:
			return 31556952000L * amount;
		default:
			// Milliseconds: the amount is already in milliseconds.
			return amount;
		}
	}

	/**
	 * Picks the smallest step that gives no more major ticks than fit on the axis.
	 */
	private void selectTimeStep() {
		double pixels = axisPointToDevice(axisMin).distance(axisPointToDevice(axisMax));
		// For example, a 500 px axis gives floor(6.25) = 6 majors. A one-hour range then needs at
		// least 600000 ms per step, so 10-minute steps are chosen, because 5 minutes would give 12
		// majors.
		double maxmajors = Math.max(2.0, Math.min(10.0, Math.floor(pixels / 80.0)));
		double range = axisMax - axisMin;
		// When no row fits, the largest step (100 years) is kept.
		timeStepIndex = TIME_STEPS.length - 1;
		for (int i = 0; i < TIME_STEPS.length; i++) {
			if (range / approxMsecs(TIME_STEPS[i][0], TIME_STEPS[i][1]) <= maxmajors) {
				timeStepIndex = i;
				break;
			}
		}
	}

	/**
	 * Approximate length of the current major step in milliseconds (months and years are
	 * averaged).
	 */
	double getMajorStepMsecs() {
		return approxMsecs(TIME_STEPS[timeStepIndex][0], TIME_STEPS[timeStepIndex][1]);
	}

	/**
	 * Sets field to the last multiple of amount at or before the calendar's time and clears the
	 * smaller fields.
	 */
	private static void truncateCalendar(GregorianCalendar cal, int field, int amount) {
		int[] order = { YEAR, MONTH, DAY, HOUR, MIN, SEC, MS };
		boolean below = false;
		for (int i = 0; i < order.length; i++) {
			int f = order[i];
			if (below)
				cal.set(f, (f == DAY) ? 1 : 0);
			else if (f == field) {
				// Day amounts are not rounded because day numbering starts at 1; the minor day
				// step is always 1.
				if ((f != DAY) && (amount > 1))
					cal.set(f, (cal.get(f) / amount) * amount);
				below = true;
			}
		}
		// Makes the calendar recompute its time from the fields set above.
		cal.getTimeInMillis();
	}

	/**
	 * True when the calendar's time lies on a boundary of the step field/amount.
	 */
	private static boolean isAligned(GregorianCalendar cal, int field, int amount) {
		// Checks the smaller fields, from milliseconds upward, and stops at the step field.
		int[] order = { MS, SEC, MIN, HOUR, DAY, MONTH, YEAR };
		for (int i = 0; i < order.length; i++) {
			int f = order[i];
			if (f == field)
				break;
			if (cal.get(f) != ((f == DAY) ? 1 : 0))
				return false;
		}
		if (field == DAY) {
			// Weekly majors fall on the calendar's first day of the week, not on day-of-month
			// multiples.
			if (amount == 7)
				return cal.get(Calendar.DAY_OF_WEEK) == cal.getFirstDayOfWeek();
			// Days are counted from day 1, so amount 2 gives days 1, 3, 5 and so on, starting
			// again each month.
			return (cal.get(DAY) - 1) % amount == 0;
		}
		// Months are 0-based, so 3-month steps fall in January, April, July and October. Years
		// fall on multiples, for example 2010 and 2020 for amount 10.
		return cal.get(field) % amount == 0;
	}

	/**
	 * Rebuilds the tick list: minor steps from the first boundary at or before axisMin up to
	 * axisMax; ticks on a major boundary are major.
	 */
	private void calcTimeAxisTicks() {
		resetAxisTicks();
		// An empty or reversed range, or a NaN bound, gives no ticks.
		if ((chartObjScale == null) || !(axisMax > axisMin))
			return;
		maxNumTickMarks = calcMaxNumTickMarks();
		selectTimeStep();
		int[] step = TIME_STEPS[timeStepIndex];
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis((long) Math.floor(axisMin));
		// Starts at the minor boundary at or before axisMin; ticks before axisMin are skipped
		// below.
		truncateCalendar(cal, step[2], step[3]);
		while (cal.getTimeInMillis() <= axisMax) {
			double t = cal.getTimeInMillis();
			if (t >= axisMin) {
				int ticktype = isAligned(cal, step[0], step[1]) ? 0 : 1;
				addCartesianTick(t, ticktype);
				// Never more than maxNumTickMarks ticks are added.
				if (axisTicksArrayList.size() >= maxNumTickMarks)
					break;
			}
			// Calendar arithmetic handles month lengths and daylight-saving changes.
			cal.add(step[2], step[3]);
		}
	}

	/**
	 * Draws the axis line and ticks. With chartObjEnable 2 (or no graphics context) the ticks are
	 * calculated but not drawn.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		calcTimeAxisTicks();
		drawTickedAxis(g2);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

	/**
	 * Returns new time labels bound to this axis.
	 */
	public AxisLabels getCompatibleAxisLabels() {
		return new TimeAxisLabels(this);
	}

}
