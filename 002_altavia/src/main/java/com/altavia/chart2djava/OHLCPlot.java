package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Open-high-low-close plot of a GroupDataset whose groups 0..3 hold the open, high, low and
 * close values. Each point is a vertical line from low to high, with the open marked by a
 * tick to the left and the close by a tick to the right; the two ticks together span the bar
 * width (physical x units).
 */
public class OHLCPlot extends GroupPlot {

	/**
	 * Used only by clone, which fills the fields through copy.
	 */
	private OHLCPlot() {
		initDefaults();
	}

	/**
	 * @param barwidth total width of the open and close ticks, physical x units
	 */
	public OHLCPlot(PhysicalCoordinates transform, GroupDataset dataset, double barwidth, ChartAttribute attrib) {
		initDefaults();
		initChartPlot(transform, dataset, attrib);
		barWidth = barwidth;
	}

	private void initDefaults() {
		chartObjType = 311;
	}

	/**
	 * A dataset with fewer than four groups gives error 311.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		// Checked only when a dataset is present; a missing dataset is left to the base check.
		if (nerror == 0 && getGroupDataset() != null && getNumberGroups() < 4)
			nerror = 311;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(OHLCPlot source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		OHLCPlot result = new OHLCPlot();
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
		double halfwidth = barWidth / 2.0;
		for (int i = 0; i < getNumberPoints(); i++) {
			// A bar needs all four values; one bad value drops the whole bar.
			if (!isGoodPoint(0, i) || !isGoodPoint(1, i) || !isGoodPoint(2, i) || !isGoodPoint(3, i))
				continue;
			double x = getX(i);
			ChartPoint2D high = plotPointToDevice(x, getY(1, i));
			ChartPoint2D low = plotPointToDevice(x, getY(2, i));
			// The open tick runs from x - halfwidth to x and the close tick from x to x +
			// halfwidth. A bar width of 0.8 gives two ticks of 0.4 units each.
			ChartPoint2D open1 = plotPointToDevice(x - halfwidth, getY(0, i));
			ChartPoint2D open2 = plotPointToDevice(x, getY(0, i));
			ChartPoint2D close1 = plotPointToDevice(x, getY(3, i));
			ChartPoint2D close2 = plotPointToDevice(x + halfwidth, getY(3, i));
			// The outer tick ends and the high and low points span the bar; open2 and close1 lie
			// on x, between them.
			if (fastClipReject(new double[] { open1.getX(), close2.getX(), high.getX(), low.getX() },
					new double[] { open1.getY(), close2.getY(), high.getY(), low.getY() }))
				continue;
			// A new path per bar, so each bar is stroked with its own point attributes.
			GeneralPath path = new GeneralPath();
			path.moveTo((float) low.getX(), (float) low.getY());
			path.lineTo((float) high.getX(), (float) high.getY());
			// Separate moveTo calls keep the three strokes from being joined into one line.
			path.moveTo((float) open1.getX(), (float) open1.getY());
			path.lineTo((float) open2.getX(), (float) open2.getY());
			path.moveTo((float) close1.getX(), (float) close1.getY());
			path.lineTo((float) close2.getX(), (float) close2.getY());
			strokePlotPath(g2, path, pointAttributes(i, chartObjAttributes));
		}
	}
}
