package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * A line plot with a marker symbol on its points. The line uses the line attributes, the
 * markers the symbol attributes. Markers go on every markerInterval-th point (0 or 1: every
 * point), starting at point markerStart.
 */
public class SimpleLineMarkerPlot extends SimplePlot {

	private int symbolNumber = 1;
	private ChartAttribute lineAttributes = new ChartAttribute();
	private ChartAttribute symbolAttributes = new ChartAttribute();
	private int markerInterval = 0;
	private int markerStart = 0;

	private SimpleLineMarkerPlot() {
		initDefaults();
	}

	/**
	 * @param nsymbol marker symbol number (see ChartSymbol)
	 * @param lineattrib attributes of the line
	 * @param symbolattrib attributes of the markers
	 * @param markerinterval a marker on every markerinterval-th point (0 or 1: every point)
	 * @param markerstart index of the first point with a marker
	 */
	public SimpleLineMarkerPlot(PhysicalCoordinates transform, SimpleDataset dataset, int nsymbol,
			ChartAttribute lineattrib, ChartAttribute symbolattrib, int markerinterval, int markerstart) {
		initDefaults();
		// The plot's own attributes also start from lineattrib, but draw uses the separate line
		// and symbol copies below.
		initChartPlot(transform, dataset, lineattrib);
		symbolNumber = nsymbol;
		// A null argument leaves the default attributes in place.
		if (lineattrib != null)
			lineAttributes.copy(lineattrib);
		if (symbolattrib != null)
			symbolAttributes.copy(symbolattrib);
		markerInterval = markerinterval;
		markerStart = markerstart;
	}

	private void initDefaults() {
		chartObjType = 304;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(SimpleLineMarkerPlot source) {
		if (source != null) {
			super.copy(source);
			symbolNumber = source.symbolNumber;
			// Clones, so the copy and the source do not share attribute objects.
			lineAttributes = (ChartAttribute) source.lineAttributes.clone();
			symbolAttributes = (ChartAttribute) source.symbolAttributes.clone();
			markerInterval = source.markerInterval;
			markerStart = source.markerStart;
		}
	}

	public Object clone() {
		SimpleLineMarkerPlot result = new SimpleLineMarkerPlot();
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
		// The line is drawn first so the markers paint over it.
		drawPolyline(g2, lineAttributes, false);
		// drawSymbols treats an interval below 1 as 1 and a negative start as 0.
		drawSymbols(g2, symbolAttributes, symbolNumber, markerStart, markerInterval);
	}

	/**
	 * True when a data point lies within the intersection test distance of the test point
	 * (device coordinates).
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return checkPointIntersection(testpoint, np);
	}
}
