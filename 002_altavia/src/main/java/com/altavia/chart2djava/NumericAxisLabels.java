package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * Numeric labels at the labelled ticks of an axis. The number of decimal places is calculated
 * from the tick values by calcAutoAxisLabels (or set), the label format is the NumericLabel
 * numeric format. With overlap label mode other than 0 a label that would overlap the previous
 * one is left out.
 */
public class NumericAxisLabels extends AxisLabels {

	protected int axisLabelsDecimalPos = 0;

	/**
	 * Default 1: overlapping labels are left out.
	 */
	protected int overlapLabelMode = 1;

	public NumericAxisLabels() {
		initDefaults();
	}

	/**
	 * Creates labels bound to the axis and calculates them.
	 */
	public NumericAxisLabels(LinearAxis baseaxis) {
		initDefaults();
		setBaseAxis(baseaxis);
		// The base axis is set first because the decimal places are read from it.
		calcAutoAxisLabels();
	}

	private void initDefaults() {
		chartObjType = 400;
	}

	public void copy(NumericAxisLabels source) {
		if (source != null) {
			super.copy(source);
			axisLabelsDecimalPos = source.axisLabelsDecimalPos;
			overlapLabelMode = source.overlapLabelMode;
		}
	}

	public Object clone() {
		NumericAxisLabels result = new NumericAxisLabels();
		result.copy(this);
		return result;
	}

	/**
	 * Takes the label direction from the axis tick direction and the decimal places from the
	 * axis tick values.
	 */
	public void calcAutoAxisLabels() {
		super.calcAutoAxisLabels();
		// Without a base axis the previous decimal places stay.
		if (baseAxis != null)
			axisLabelsDecimalPos = baseAxis.calcAxisLabelsDecimalPos();
	}

	/**
	 * Sets the label's value, decimal places and numeric format for the tick.
	 */
	public void FormatAxisLabel(NumericLabel label, TickMark tick) {
		// Format and decimal places are set before the value, all three from this object and the
		// tick.
		label.setNumericFormat(axisLabelsFormat);
		label.setDecimalPos(axisLabelsDecimalPos);
		label.setNumericValue(tick.getTickLocation());
	}

	protected void formatTickLabel(ChartLabel label, TickMark tick) {
		// Expects a NumericLabel, such as the one draw supplies; any other ChartLabel throws
		// ClassCastException.
		FormatAxisLabel((NumericLabel) label, tick);
	}

	public void draw(Graphics2D g2) {
		if (errorCheck(0) != 0)
			return;
		// A fresh label serves as the template for each draw.
		drawAxisTickLabels(g2, new NumericLabel(), overlapLabelMode != 0);
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

	public void setAxisLabelsDecimalPos(int decimalpos) {
		// The next calcAutoAxisLabels with a base axis overwrites this value.
		axisLabelsDecimalPos = decimalpos;
	}

	public void setOverlapLabelMode(int mode) {
		overlapLabelMode = mode;
	}

}
