package com.altavia.chart2djava;

import java.awt.Graphics2D;

/**
 * A simple plot whose drawing style is chosen by the plot type:
 * 0 step line, 1 line, 2 line with a symbol at each point, 3 bars, 4 area filled down to the
 * fill base value, 5 symbols only (scatter). Lines use the line attributes, symbols the symbol
 * attributes, bars and areas the plot's own attributes.
 */
public class SimpleVersaPlot extends SimplePlot {

	/**
	 * The default type 1 draws through the default branch of draw.
	 */
	private int plotType = 1;
	private ChartAttribute lineAttributes = new ChartAttribute();
	private ChartAttribute symbolAttributes = new ChartAttribute();
	/** Symbol drawn by plot types 2 and 5 (see ChartSymbol). */
	private int symbolNumber = 11;

	public SimpleVersaPlot() {
		initDefaults();
	}

	/**
	 * The line, symbol and plot attributes all start as copies of attrib.
	 */
	public SimpleVersaPlot(PhysicalCoordinates transform, SimpleDataset dataset, ChartAttribute attrib) {
		initDefaults();
		initChartPlot(transform, dataset, attrib);
		// A null attrib leaves the line and symbol attributes at their defaults.
		if (attrib != null) {
			lineAttributes.copy(attrib);
			symbolAttributes.copy(attrib);
		}
	}

	private void initDefaults() {
		chartObjType = 303;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(SimpleVersaPlot source) {
		if (source != null) {
			super.copy(source);
			plotType = source.plotType;
			symbolNumber = source.symbolNumber;
			lineAttributes = (ChartAttribute) source.lineAttributes.clone();
			symbolAttributes = (ChartAttribute) source.symbolAttributes.clone();
		}
	}

	public Object clone() {
		SimpleVersaPlot result = new SimpleVersaPlot();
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
		// Type 1 and any value outside 0..5 draw a straight line.
		switch (plotType) {
		case 0:
			drawPolyline(g2, lineAttributes, true);
			break;
		case 2:
			drawPolyline(g2, lineAttributes, false);
			// Symbols are drawn after the line so they paint over it, at every point from index 0.
			drawSymbols(g2, symbolAttributes, symbolNumber, 0, 1);
			break;
		case 3:
			drawBars(g2, chartObjAttributes);
			break;
		case 4:
			drawArea(g2, chartObjAttributes);
			break;
		case 5:
			drawSymbols(g2, symbolAttributes, symbolNumber, 0, 1);
			break;
		default:
			drawPolyline(g2, lineAttributes, false);
			break;
		}
	}

	/**
	 * Bars (type 3) are hit inside a bar; the other types within the intersection test
	 * distance of a data point (device coordinates).
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Only bars are hit as areas; area plots (type 4) are hit at their points.
		if (plotType == 3)
			return checkBarIntersection(testpoint, np);
		return checkPointIntersection(testpoint, np);
	}

	/** Symbol number used by the types that draw symbols (package use by the legend). */
	int getSymbolNumber() {
		return symbolNumber;
	}

	/**
	 * Returns the live line attributes.
	 */
	public ChartAttribute getLineAttributes() {
		// Changes to the returned object take effect on the next draw.
		return lineAttributes;
	}

	/**
	 * Returns the live symbol attributes.
	 */
	public ChartAttribute getSymbolAttributes() {
		return symbolAttributes;
	}

	public int getPlotType() {
		return plotType;
	}

	public void setPlotType(int value) {
		// There is no range check; unknown types draw as a line.
		plotType = value;
	}
}
