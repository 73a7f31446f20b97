package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * A linear axis. Ticks lie at axisTickOrigin + n * axisTickSpace inside axisMin..axisMax; every
 * axisMinorTicksPerMajor-th tick counted from the origin is a major tick (type 0), the others are
 * minor (type 1). calcAutoAxis takes the range from the coordinate system and the spacing from
 * LinearAutoScale. The ticks are rebuilt on every draw, so they follow view resizes.
 */
public class LinearAxis extends Axis {

	protected double axisTickSpace = 0.0;

	public LinearAxis() {
		initDefaults();
	}

	/**
	 * Creates an axis of type axtype (0 = x, 1 = y) on transform and calculates it. A null
	 * transform gives an axis to be set up later.
	 */
	public LinearAxis(PhysicalCoordinates transform, int axtype) {
		initDefaults();
		initAxisFromScale(transform, axtype);
	}

	private void initDefaults() {
		chartObjType = 100;
	}

	public void copy(LinearAxis source) {
		if (source != null) {
			super.copy(source);
			axisTickSpace = source.axisTickSpace;
		}
	}

	public Object clone() {
		LinearAxis result = new LinearAxis();
		result.copy(this);
		return result;
	}

	/**
	 * A nerror already set is passed on unchanged. The negated test also rejects a NaN spacing.
	 */
	public int errorCheck(int nerror) {
		// A tick spacing that is not positive gives no usable ticks (error 140).
		if ((nerror == 0) && !(axisTickSpace > 0.0))
			nerror = 140;
		return super.errorCheck(nerror);
	}

	/**
	 * Sets the axis range to the coordinate system's range in the axis direction, the tick
	 * spacing from LinearAutoScale, and the intercept to the start of the other direction. The
	 * ticks and the axis labels are recalculated.
	 */
	public void calcAutoAxis() {
		if (chartObjScale == null)
			return;
		double start = chartObjScale.getStart(axisType);
		double stop = chartObjScale.getStop(axisType);
		// Min and max are taken so an inverted scale still gives axisMin <= axisMax.
		axisMin = Math.min(start, stop);
		axisMax = Math.max(start, stop);
		// Axis 0 and mode 0 are passed for both directions. Only the tick origin, interval and
		// ticks per major are used; the range stays the scale's own.
		LinearAutoScale autoscale = new LinearAutoScale(axisMin, axisMax, 0, 0);
		setAxisTicks(autoscale.getLabelsOrigin(), autoscale.getTickInterval(), autoscale.getAxisMinorTicksPerMajor());
		// The ticks are built before the labels, which take their decimal places from the tick
		// values.
		resetAxisIntercept();
		calcLinearAxisTicks();
		if (axisLabels != null)
			axisLabels.calcAutoAxisLabels();
	}

	/**
	 * Rebuilds the tick list from the origin, spacing and range.
	 */
	private void calcLinearAxisTicks() {
		resetAxisTicks();
		// Without this a zero spacing would divide by zero in the index bounds below.
		if (!(axisTickSpace > 0.0) || (chartObjScale == null))
			return;
		maxNumTickMarks = calcMaxNumTickMarks();
		// At least 1, so a zero or negative setting makes every tick major instead of failing in
		// floorMod.
		int perMajor = Math.max(1, axisMinorTicksPerMajor);
		// A tolerance of a millionth of the spacing keeps ticks that land on the ends through
		// rounding.
		double first = Math.ceil((axisMin - axisTickOrigin) / axisTickSpace - 1.0e-6);
		double last = Math.floor((axisMax - axisTickOrigin) / axisTickSpace + 1.0e-6);
		// With origin 0, spacing 0.5 and range 0.1..2.0, first is 1 and last 4, giving ticks 0.5,
		// 1, 1.5 and 2. More than maxNumTickMarks gives no ticks at all, not a shortened list.
		if (last - first + 1 > maxNumTickMarks)
			return;
		for (long n = (long) first; n <= (long) last; n++) {
			double value = axisTickOrigin + n * axisTickSpace;
			// Snaps a sum that should be zero to exactly 0. With origin 0.3, spacing 0.1 and n -3
			// the sum is about -5.6e-17.
			if (Math.abs(value) < axisTickSpace * 1.0e-9)
				value = 0.0;
			// floorMod keeps the pattern for negative n: with 4 per major, n -4, 0 and 4 are major
			// and -1 is minor.
			addCartesianTick(value, (Math.floorMod(n, (long) perMajor) == 0) ? 0 : 1);
		}
	}

	/**
	 * Adds a tick with the given device start and stop points, value and type.
	 */
	public void addAxisTick(ChartPoint2D startp, ChartPoint2D stopp, double value, int ticktype) {
		// Ticks beyond calcMaxNumTickMarks are dropped silently.
		if (axisTicksArrayList.size() < calcMaxNumTickMarks())
			axisTicksArrayList.add(new TickMark(startp, stopp, value, ticktype));
	}

	/**
	 * Draws the axis line and ticks. With chartObjEnable 2 (or no graphics context) the ticks are
	 * calculated but not drawn.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		// Rebuilt before drawTickedAxis so the ticks match the current scale and viewport.
		calcLinearAxisTicks();
		drawTickedAxis(g2);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

	public void setAxisLimits(double minval, double maxval) {
		axisMin = Math.min(minval, maxval);
		axisMax = Math.max(minval, maxval);
	}

	public void setAxisMinorTicksPerMajor(int n) {
		axisMinorTicksPerMajor = n;
	}

	public void setAxisTickSpace(double tickspace) {
		axisTickSpace = tickspace;
	}

	public void setAxisTicks(double tickorigin, double tickspace, int ntickspermajor) {
		super.setAxisTicks(tickorigin, tickspace, ntickspermajor);
		// errorCheck and calcLinearAxisTicks read this field, so it is kept in step with the base
		// setting.
		axisTickSpace = tickspace;
	}

}
