package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * Elapsed time labels (ElapsedTimeLabel formats) at the labelled ticks of an axis whose values
 * are elapsed milliseconds. The format follows the axis range: over three weeks days (0), over
 * 13 hours H:mm (6), over 17 seconds H:mm:ss (5), over 1 second tenths (10), else hundredths
 * (11). Labels that would overlap the previous one are left out.
 */
public class ElapsedTimeAxisLabels extends AxisLabels {

	/**
	 * Used only by clone; it skips calcAutoAxisLabels because there is no axis yet.
	 */
	private ElapsedTimeAxisLabels() {
		initDefaults();
	}

	/**
	 * Creates labels bound to the axis and calculates them.
	 */
	public ElapsedTimeAxisLabels(Axis baseaxis) {
		initDefaults();
		setBaseAxis(baseaxis);
		calcAutoAxisLabels();
	}

	private void initDefaults() {
		chartObjType = 403;
		// Start with H:mm:ss until an axis range chooses the format.
		axisLabelsFormat = 5;
	}

	public void copy(ElapsedTimeAxisLabels source) {
		if (source != null)
			super.copy(source);
	}

	public Object clone() {
		ElapsedTimeAxisLabels result = new ElapsedTimeAxisLabels();
		result.copy(this);
		return result;
	}

	/**
	 * Takes the label direction from the axis and the time format from its range.
	 */
	public void calcAutoAxisLabels() {
		super.calcAutoAxisLabels();
		calcLabelsTimeFormat();
	}

	private void calcLabelsTimeFormat() {
		// Without an axis, the previous format is kept.
		if (baseAxis == null)
			return;
		// The absolute value makes a reversed axis choose the same format as a normal one.
		double seconds = Math.abs(baseAxis.getAxisRange()) / 1000.0;
		// The limits are 3 weeks = 1814400 s and 13 hours = 46800 s. A 2 day range (172800 s)
		// therefore gets H:mm.
		if (seconds > 3.0 * 7.0 * 24.0 * 3600.0)
			axisLabelsFormat = 0;
		else if (seconds > 13.0 * 3600.0)
			axisLabelsFormat = 6;
		else if (seconds > 17.0)
			axisLabelsFormat = 5;
		else if (seconds > 1.0)
			axisLabelsFormat = 10;
		else
			axisLabelsFormat = 11;
	}

	protected void formatTickLabel(ChartLabel label, TickMark tick) {
		// The label must be an ElapsedTimeLabel, as draw supplies. Any other ChartLabel throws
		// ClassCastException.
		ElapsedTimeLabel timelabel = (ElapsedTimeLabel) label;
		timelabel.setTimeFormat(axisLabelsFormat);
		timelabel.setNumericValue(tick.getTickLocation());
	}

	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		// The format is recomputed at each draw, so it follows axis range changes made after
		// construction.
		calcLabelsTimeFormat();
		drawAxisTickLabels(g2, new ElapsedTimeLabel(), true);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

}
