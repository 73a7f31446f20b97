package com.altavia.spcchartjava;

import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.NearestPointData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The frequency histogram of all of a chart's values, drawn as horizontal bars beside the
 * chart over the chart's y range.
 */
class SPCFrequencyHistogram extends GraphObj {

	private SPCChartObjects spcChart = null;

	/** Right edge of the histogram area in device pixels; it starts just right of the plot. */
	private double rightEdge = 0.0;

	private Color barColor = new Color(70, 130, 180);

	SPCFrequencyHistogram(SPCChartObjects chart, double rightedge) {
		initDefaults();
		spcChart = chart;
		rightEdge = rightedge;
	}

	private void initDefaults() {
		chartObjType = 652;
	}

	public void copy(SPCFrequencyHistogram source) {
		if (source != null) {
			super.copy(source);
			spcChart = source.spcChart;
			rightEdge = source.rightEdge;
			barColor = source.barColor;
		}
	}

	public Object clone() {
		SPCFrequencyHistogram result = new SPCFrequencyHistogram(spcChart, rightEdge);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		if (nerror == 0 && spcChart == null)
			nerror = 700;
		return super.errorCheck(nerror);
	}

	/**
	 * Counts of the values in equal bins over the y range (about √n bins, 5 to 20); values
	 * outside the range are not counted.
	 */
	private int[] calcBinCounts() {
		int count = spcChart.chartView.getChartData().getCurrentNumberRecords();
		// Bin count examples: 100 records give 10 bins, 9 give the minimum of 5, and 900 give the
		// maximum of 20. Zero records still give 5 empty bins.
		int nbins = (int) Math.max(5, Math.min(20, Math.round(Math.sqrt(count))));
		int[] bins = new int[nbins];
		double range = spcChart.yMax - spcChart.yMin;
		for (int i = 0; i < count; i++) {
			double v = spcChart.getValue(i);
			// Bin b spans [yMin + b·range/nbins, yMin + (b+1)·range/nbins). With yMin 0, yMax 10
			// and 5 bins, the value 4.0 lands in bin 2.
			int b = (int) Math.floor((v - spcChart.yMin) / range * nbins);
			// yMax itself would compute to bin nbins, one past the end, so it is counted in the
			// top bin.
			if (v == spcChart.yMax)
				b = nbins - 1;
			if (b >= 0 && b < nbins)
				bins[b]++;
		}
		return bins;
	}

	/**
	 * Left edge of the histogram area in device pixels, just right of the plot.
	 */
	private double getLeftEdge() {
		return spcChart.plotX2 + 6;
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1 || g2 == null)
			return;
		double x1 = getLeftEdge();
		double width = rightEdge - x1;
		// Below 4 pixels of width nothing is drawn, not even the frame.
		if (width < 4)
			return;
		int[] bins = calcBinCounts();
		// Starting at 1 keeps the width division defined when every bin is empty; all bars then
		// have zero length.
		int max = 1;
		for (int b : bins)
			max = Math.max(max, b);
		double binheight = (spcChart.plotY2 - spcChart.plotY1) / bins.length;
		g2.setColor(barColor);
		for (int b = 0; b < bins.length; b++) {
			// Bin 0 is drawn lowest: each bar's top is measured up from plotY2.
			double y = spcChart.plotY2 - (b + 1) * binheight;
			// There is a 1 pixel gap above and below each bar, and a bar is never less than 1
			// pixel high.
			g2.fill(new Rectangle2D.Double(x1, y + 1, width * bins[b] / max, Math.max(1.0, binheight - 2)));
		}
		g2.setColor(Color.gray);
		g2.draw(new Rectangle2D.Double(x1, spcChart.plotY1, width, spcChart.plotY2 - spcChart.plotY1));
	}

	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return testpoint.getX() >= getLeftEdge() && testpoint.getX() <= rightEdge
				&& testpoint.getY() >= spcChart.plotY1 && testpoint.getY() <= spcChart.plotY2;
	}
}
