package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * Draws a SimpleDataset as a line through its points, with the plot's attributes (or the
 * segment attributes of each segment's first point when they are set). An invalid point breaks
 * the line.
 */
public class SimpleLinePlot extends SimplePlot {

	/**
	 * Only clone uses this constructor; copy then fills the fields.
	 */
	private SimpleLinePlot() {
		initDefaults();
	}

	public SimpleLinePlot(PhysicalCoordinates transform, SimpleDataset dataset, ChartAttribute attrib) {
		initDefaults();
		initChartPlot(transform, dataset, attrib);
	}

	private void initDefaults() {
		chartObjType = 301;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(SimpleLinePlot source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		SimpleLinePlot result = new SimpleLinePlot();
		result.copy(this);
		return result;
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		boundingBox.reset();
		// false draws straight segments rather than steps.
		drawPolyline(g2, chartObjAttributes, false);
	}

	/**
	 * True when a data point lies within the intersection test distance of the test point
	 * (device coordinates).
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Hits are tested at the data points only, not along the segments between them.
		return checkPointIntersection(testpoint, np);
	}
}
