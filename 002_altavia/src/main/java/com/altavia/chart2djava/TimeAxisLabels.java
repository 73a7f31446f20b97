package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * Date/time labels (TimeLabel formats) at the labelled ticks of a time axis. The format follows
 * the major tick step: years (50), months (23), days (21), hours and minutes (6, or 37 with the
 * date on a second line when the axis spans a day or more), seconds (5) and fractions of a
 * second (10, 11). Labels that would overlap the previous one are left out.
 */
public class TimeAxisLabels extends AxisLabels {

	private TimeAxisLabels() {
		initDefaults();
	}

	/**
	 * Creates labels bound to the axis and calculates them.
	 */
	public TimeAxisLabels(TimeAxis baseaxis) {
		initDefaults();
		setBaseAxis(baseaxis);
		calcAutoAxisLabels();
	}

	private void initDefaults() {
		chartObjType = 402;
		// Seconds format until the base axis is known.
		axisLabelsFormat = 5;
	}

	public void copy(TimeAxisLabels source) {
		if (source != null)
			super.copy(source);
	}

	public Object clone() {
		TimeAxisLabels result = new TimeAxisLabels();
		result.copy(this);
		return result;
	}

	/**
	 * Takes the label direction from the axis and the time format from its major tick step.
	 */
	public void calcAutoAxisLabels() {
		super.calcAutoAxisLabels();
		calcLabelsTimeFormat();
	}

	private void calcLabelsTimeFormat() {
		if (baseAxis == null)
			return;
		double range = baseAxis.getAxisRange();
		// An axis that is not a TimeAxis is taken to have five major steps over its range.
		double step = (baseAxis instanceof TimeAxis) ? ((TimeAxis) baseAxis).getMajorStepMsecs() : range / 5.0;
		double day = 86400000.0;
		// A one-year major step (about 365.24 days) gives 50. A one-month step (about 30.4 days)
		// passes the 28-day test and gives 23. Weekly and daily steps give 21.
		if (step >= 365.0 * day)
			axisLabelsFormat = 50;
		else if (step >= 28.0 * day)
			axisLabelsFormat = 23;
		else if (step >= day)
			axisLabelsFormat = 21;
		else if (step >= 60000.0)
			axisLabelsFormat = ((step >= 3600000.0) && (range >= day)) ? 37 : 6;
		else if (step >= 1000.0)
			axisLabelsFormat = 5;
		else if (step >= 100.0)
			axisLabelsFormat = 10;
		else
			axisLabelsFormat = 11;
	}

	protected void formatTickLabel(ChartLabel label, TickMark tick) {
		// The label must be a TimeLabel; draw always passes one.
		TimeLabel timelabel = (TimeLabel) label;
		timelabel.setTimeFormat(axisLabelsFormat);
		timelabel.setTimeNumericValue(tick.getTickLocation());
	}

	/**
	 * The format is chosen again on every draw, because the time axis picks its step for the
	 * current size of the view.
	 */
	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		calcLabelsTimeFormat();
		drawAxisTickLabels(g2, new TimeLabel(), true);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

}
