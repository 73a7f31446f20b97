package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Abstract base class of the plots that draw one SimpleDataset. With coordinate swap on, the
 * x values of the dataset are plotted on the y axis and the y values on the x axis.
 */
public abstract class SimplePlot extends ChartPlot {

	private boolean coordinateSwap = false;

	protected SimplePlot() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 300;
	}

	/**
	 * A missing dataset gives error 310 when no earlier error was passed in.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		// An error passed in by a subclass keeps priority over 310.
		if (nerror == 0 && plotDataset == null)
			nerror = 310;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(SimplePlot source) {
		if (source != null) {
			super.copy(source);
			coordinateSwap = source.coordinateSwap;
		}
	}

	public ChartDataset getDataset() {
		return plotDataset;
	}

	public boolean getCoordinateSwap() {
		return coordinateSwap;
	}

	public void setCoordinateSwap(boolean value) {
		coordinateSwap = value;
	}

	/** Number of points of the dataset (0 without one). */
	private int getNumberPoints() {
		return (plotDataset == null) ? 0 : plotDataset.getNumberDatapoints();
	}

	/** Plotted x of point i: the dataset x, or the dataset y when swapped. */
	private double getPlotX(int i) {
		return coordinateSwap ? getDataY(i) : plotDataset.getXDataValue(i);
	}

	/** Plotted y of point i: the dataset y, or the dataset x when swapped. */
	private double getPlotY(int i) {
		return coordinateSwap ? plotDataset.getXDataValue(i) : getDataY(i);
	}

	private double getDataY(int i) {
		// The plot dataset is assumed to be a SimpleDataset; any other type throws
		// ClassCastException here.
		return ((SimpleDataset) plotDataset).getYDataValue(i);
	}

	/** True when point i is flagged valid and both its values are numbers. */
	private boolean isGoodPoint(int i) {
		return ((SimpleDataset) plotDataset).getValidData(i);
	}

	/**
	 * True when the bars run horizontally: barOrient 0 without swap, or the default vertical
	 * orientation with swap (the data x then runs along the y axis).
	 */
	private boolean horizontalBars() {
		// Example: barOrient 1 without swap gives vertical bars, and with swap gives horizontal
		// ones.
		return coordinateSwap ? (barOrient != 0) : (barOrient == 0);
	}

	/**
	 * Draws the points as a polyline with attrib (never filled). A bad value breaks the line.
	 * With segment attributes set, each segment is drawn with the attributes of its first point.
	 * step: 0 straight lines, 1 steps that hold each value until the next point.
	 */
	protected void drawPolyline(Graphics2D g2, ChartAttribute attrib, boolean step) {
		int n = getNumberPoints();
		ChartPoint2D prev = null;
		GeneralPath path = new GeneralPath();
		ChartAttribute current = null;
		for (int i = 0; i < n; i++) {
			// Dropping prev means no segment bridges the gap; the next good point starts a new
			// run.
			if (!isGoodPoint(i)) {
				prev = null;
				continue;
			}
			ChartPoint2D p = plotPointToDevice(getPlotX(i), getPlotY(i));
			if (prev != null) {
				// A segment takes the attributes of its first point, i - 1.
				ChartAttribute segattrib = pointAttributes(i - 1, attrib);
				// This is a reference comparison. The path is stroked and restarted only when the
				// attributes object changes, so runs sharing one object are stroked together.
				if (segattrib != current && current != null) {
					strokePlotPath(g2, path, current);
					path = new GeneralPath();
				}
				current = segattrib;
				ChartPoint2D corner = null;
				if (step)
					corner = coordinateSwap ? new ChartPoint2D(prev.getX(), p.getY()) : new ChartPoint2D(p.getX(), prev.getY());
				// prev still advances for a rejected segment, so the next segment starts from this
				// point.
				if (!fastClipReject(new double[] { prev.getX(), p.getX() }, new double[] { prev.getY(), p.getY() })) {
					// Each segment starts with its own moveTo, so a skipped segment leaves a gap
					// instead of a line across it.
					path.moveTo((float) prev.getX(), (float) prev.getY());
					if (corner != null)
						path.lineTo((float) corner.getX(), (float) corner.getY());
					path.lineTo((float) p.getX(), (float) p.getY());
				}
			}
			prev = p;
		}
		// current stays null when no two adjacent points were good, and then nothing is stroked.
		if (current != null)
			strokePlotPath(g2, path, current);
	}

	/**
	 * Draws one bar per good point, from fillBaseValue to the value, with attrib (or the
	 * point's segment attributes).
	 */
	protected void drawBars(Graphics2D g2, ChartAttribute attrib) {
		int n = getNumberPoints();
		boolean horizontal = horizontalBars();
		for (int i = 0; i < n; i++) {
			if (!isGoodPoint(i))
				continue;
			Rectangle2D r = getBarRect(i, horizontal);
			if (fastClipReject(new double[] { r.getMinX(), r.getMaxX() }, new double[] { r.getMinY(), r.getMaxY() }))
				continue;
			drawPlotPath(g2, new GeneralPath(r), pointAttributes(i, attrib));
		}
	}

	/** Device rectangle of the bar of point i. */
	private Rectangle2D getBarRect(int i, boolean horizontal) {
		if (horizontal)
			return calcPlotBarRect(getPlotY(i), getPlotX(i), barWidth, true);
		return calcPlotBarRect(getPlotX(i), getPlotY(i), barWidth, false);
	}

	/**
	 * Draws a symbol of the given number at each good point.
	 */
	protected void drawSymbols(Graphics2D g2, ChartAttribute attrib, int symbolnum, int firstpoint, int interval) {
		int n = getNumberPoints();
		// An interval of 0 or below marks every point.
		int step = Math.max(interval, 1);
		for (int i = Math.max(firstpoint, 0); i < n; i += step) {
			if (!isGoodPoint(i))
				continue;
			ChartPoint2D p = plotPointToDevice(getPlotX(i), getPlotY(i));
			if (fastClipReject(new double[] { p.getX() }, new double[] { p.getY() }))
				continue;
			ChartAttribute symattrib = pointAttributes(i, attrib);
			// The symbol size is scaled by resizeMultiplier.
			double size = symattrib.getSymbolSize() * resizeMultiplier;
			drawPlotPath(g2, new GeneralPath(ChartSymbol.makeSymbolShape(symbolnum, size, 0.0, p.getX(), p.getY())), symattrib);
		}
	}

	/**
	 * Fills the area between the curve and fillBaseValue, along the value axis.
	 */
	protected void drawArea(Graphics2D g2, ChartAttribute attrib) {
		int n = getNumberPoints();
		boolean horizontal = horizontalBars();
		GeneralPath path = new GeneralPath();
		ChartPoint2D first = null, last = null;
		// Running to n inclusive closes the last run at the end.
		for (int i = 0; i <= n; i++) {
			if (i == n || !isGoodPoint(i)) {
				// close the current run back along the base line
				if (first != null) {
					// Each run is closed down to the base line under its last point, across to the
					// base under its first point, then back. Example: points at x 1..3 with base 0
					// add (3, 0) and (1, 0).
					ChartPoint2D b2 = horizontal ? plotPointToDevice(fillBaseValue, last.getY()) : plotPointToDevice(last.getX(), fillBaseValue);
					ChartPoint2D b1 = horizontal ? plotPointToDevice(fillBaseValue, first.getY()) : plotPointToDevice(first.getX(), fillBaseValue);
					path.lineTo((float) b2.getX(), (float) b2.getY());
					path.lineTo((float) b1.getX(), (float) b1.getY());
					path.closePath();
				}
				// last is not cleared; it is only read while first is set, and both are set
				// together.
				first = null;
				continue;
			}
			ChartPoint2D phys = new ChartPoint2D(getPlotX(i), getPlotY(i));
			ChartPoint2D d = plotPointToDevice(phys.getX(), phys.getY());
			if (first == null) {
				first = phys;
				path.moveTo((float) d.getX(), (float) d.getY());
			} else
				path.lineTo((float) d.getX(), (float) d.getY());
			last = phys;
		}
		// All runs go into one path drawn once. With no good points the path is empty.
		drawPlotPath(g2, path, attrib);
	}

	/**
	 * Nearest good point to testpoint (device coordinates), by the distance of mode nmode.
	 */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint) {
		boolean result = false;
		if (plotDataset == null || chartObjScale == null || nearestpoint == null)
			return false;
		double mindistance = Double.MAX_VALUE;
		int minindex = -1;
		for (int i = 0; i < getNumberPoints(); i++) {
			if (!isGoodPoint(i))
				continue;
			ChartPoint2D d = plotPointToDevice(getPlotX(i), getPlotY(i));
			double distance = nearestDistance(testpoint, d, nmode);
			// The comparison is strict, so on a tie the lowest index wins.
			if (distance < mindistance) {
				mindistance = distance;
				minindex = i;
			}
		}
		if (minindex >= 0) {
			// The result holds the plotted values, which are swapped when coordinate swap is on.
			setNearestPointResult(nearestpoint, testpoint, getPlotX(minindex), getPlotY(minindex), minindex, 0, mindistance);
			result = true;
		}
		return result;
	}

	/**
	 * True when the test point lies inside one of the bars (device coordinates).
	 */
	protected boolean checkBarIntersection(ChartPoint2D testpoint, NearestPointData np) {
		if (plotDataset == null || chartObjScale == null)
			return false;
		boolean horizontal = horizontalBars();
		for (int i = 0; i < getNumberPoints(); i++) {
			if (!isGoodPoint(i))
				continue;
			// The first containing bar, the lowest index, wins even when bars overlap.
			if (getBarRect(i, horizontal).contains(testpoint.getX(), testpoint.getY())) {
				if (np != null)
					setNearestPointResult(np, testpoint, getPlotX(i), getPlotY(i), i, 0, 0.0);
				return true;
			}
		}
		return false;
	}
}
