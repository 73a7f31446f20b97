package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * Draws a SimpleDataset as bars running from the fill base value to each point's value. Bars
 * are vertical (barOrient 1) unless the orientation or the coordinate swap turns them
 * horizontal; the bar width is in physical units of the axis across the bars.
 */
public class SimpleBarPlot extends SimplePlot {

	/**
	 * Only clone uses this constructor; copy then fills the fields.
	 */
	private SimpleBarPlot() {
		initDefaults();
	}

	/**
	 * @param barwidth bar width in physical units
	 * @param barbase value the bars start from
	 * @param barjust bar justification (see ChartPlot)
	 */
	public SimpleBarPlot(PhysicalCoordinates transform, SimpleDataset dataset, double barwidth, double barbase,
			ChartAttribute attrib, int barjust) {
		initDefaults();
		initChartPlot(transform, dataset, attrib);
		barWidth = barwidth;
		// This is the same field that drawArea fills down to.
		fillBaseValue = barbase;
		barJust = barjust;
	}

	private void initDefaults() {
		chartObjType = 302;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(SimpleBarPlot source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		SimpleBarPlot result = new SimpleBarPlot();
		result.copy(this);
		return result;
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		// A nonzero result draws nothing, for example 310 when there is no dataset.
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		boundingBox.reset();
		drawBars(g2, chartObjAttributes);
	}

	/**
	 * True when the test point (device coordinates) lies inside a bar.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Hits are tested against whole bars, not against the data points.
		return checkBarIntersection(testpoint, np);
	}
}
