package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Abstract base class of the plot objects. It holds the dataset, the bar geometry
 * (justification, orientation, width, fill base value), optional per-point (segment)
 * attributes and the fast clip mode.
 * <p>
 * barJust: 1 centres a bar on its position, 2 offsets it by the full width, any other value
 * starts the bar at its position.<br>
 * barOrient: 0 runs the value along x with the bar positioned on y (horizontal bars); any other
 * value runs the value along y (vertical bars).<br>
 * fastClipMode: 0 draws every point and leaves clipping to the graphics context; any other
 * value first drops the segments, bars and symbols that lie wholly outside the plot area.<br>
 * calcNearestPoint modes: 0 nearest by device distance in x and y, 1 nearest in x only,
 * 2 nearest in y only.
 */
public abstract class ChartPlot extends GraphObj {

	protected int barJust = 1;
	protected int barOrient = 1;
	/**
	 * The bar width is in physical units along the position axis.
	 */
	protected double barWidth = 1.0;
	/**
	 * Bars are filled from this value to the data value, so a value below it gives a bar that runs
	 * the other way.
	 */
	protected double fillBaseValue = 0.0;

	/** The dataset drawn by the plot; null until set. */
	protected ChartDataset plotDataset = null;

	/** Per-point attributes; null means every point uses the plot's own attributes. */
	private ChartAttribute[] segmentAttributes = null;

	/**
	 * Fast clipping is on by default.
	 */
	private int fastClipMode = 1;

	public ChartPlot() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 300;
		chartObjClipping = 2;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(ChartPlot source) {
		if (source != null) {
			super.copy(source);
			barJust = source.barJust;
			barOrient = source.barOrient;
			barWidth = source.barWidth;
			fillBaseValue = source.fillBaseValue;
			fastClipMode = source.fastClipMode;
			// The dataset is shared with the source; the segment attributes are cloned.
			plotDataset = source.plotDataset;
			// The segment attributes are cloned, so editing one plot's segments leaves the other
			// plot unchanged.
			if (source.segmentAttributes != null)
				initSegmentAttributes(source.segmentAttributes, source.segmentAttributes.length);
			else
				segmentAttributes = null;
		}
	}

	/**
	 * Sets the coordinate system, the dataset and (when given) a copy of the attributes.
	 */
	protected void initChartPlot(PhysicalCoordinates transform, ChartDataset dataset, ChartAttribute attrib) {
		setChartObjScale(transform);
		plotDataset = dataset;
		if (attrib != null)
			chartObjAttributes.copy(attrib);
	}

	/**
	 * Finds the data point nearest to testpoint (device coordinates). The base class has no
	 * data of its own and reports no point; plots with a dataset override this.
	 */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint) {
		return false;
	}

	/**
	 * Fills n segment attributes with copies of attrib.
	 */
	public void initSegmentAttributes(ChartAttribute attrib, int n) {
		// A negative n gives an empty array. Each slot gets its own clone, so changing one segment
		// does not change the others or attrib.
		segmentAttributes = new ChartAttribute[Math.max(n, 0)];
		for (int i = 0; i < segmentAttributes.length; i++) {
			if (attrib != null)
				segmentAttributes[i] = (ChartAttribute) attrib.clone();
			else
				segmentAttributes[i] = (ChartAttribute) chartObjAttributes.clone();
		}
	}

	/**
	 * Fills n segment attributes with copies of the array elements; missing or null elements
	 * get a copy of the plot's own attributes.
	 */
	public void initSegmentAttributes(ChartAttribute[] attribs, int n) {
		// The new array is filled first and assigned only at the end, so attribs may be this
		// plot's current segment array.
		ChartAttribute[] result = new ChartAttribute[Math.max(n, 0)];
		for (int i = 0; i < result.length; i++) {
			if (attribs != null && i < attribs.length && attribs[i] != null)
				result[i] = (ChartAttribute) attribs[i].clone();
			else
				result[i] = (ChartAttribute) chartObjAttributes.clone();
		}
		segmentAttributes = result;
	}

	/**
	 * Returns the attributes of segment index (the live object). Without segment attributes,
	 * or for an index outside them, the plot's own attributes are returned.
	 */
	public ChartAttribute getSegmentAttributes(int index) {
		// The result is the live object, so changes made to it apply to the next draw.
		return pointAttributes(index, chartObjAttributes);
	}

	/**
	 * Sets a copy of attrib as the attributes of segment index. The array grows as needed;
	 * new slots get copies of the plot's own attributes.
	 */
	public void setSegmentAttributes(int index, ChartAttribute attrib) {
		// A negative index or a null attrib is ignored.
		if (index < 0 || attrib == null)
			return;
		// Example: with 3 segments and index 5, the new array has 6 slots. Slots 0 to 2 keep their
		// objects, 3 and 4 get plot attribute copies, and 5 is set below.
		if (segmentAttributes == null || index >= segmentAttributes.length) {
			int oldlength = (segmentAttributes == null) ? 0 : segmentAttributes.length;
			ChartAttribute[] result = new ChartAttribute[index + 1];
			for (int i = 0; i < result.length; i++) {
				if (i < oldlength)
					result[i] = segmentAttributes[i];
				else
					result[i] = (ChartAttribute) chartObjAttributes.clone();
			}
			segmentAttributes = result;
		}
		// A clone is stored so that later changes to attrib leave the segment unchanged.
		segmentAttributes[index] = (ChartAttribute) attrib.clone();
	}

	/**
	 * Attributes of point index: its segment attributes when they were set, otherwise dflt.
	 */
	protected ChartAttribute pointAttributes(int index, ChartAttribute dflt) {
		ChartAttribute result = dflt;
		// A null slot falls back to dflt, just as a missing array or an out-of-range index does.
		if (segmentAttributes != null && index >= 0 && index < segmentAttributes.length
				&& segmentAttributes[index] != null)
			result = segmentAttributes[index];
		return result;
	}

	/**
	 * Converts a physical point to device coordinates.
	 */
	protected ChartPoint2D plotPointToDevice(double x, double y) {
		ChartPoint2D result = new ChartPoint2D();
		// Converts from physical coordinates (type 1) to device coordinates (type 0).
		chartObjScale.convertCoord(result, 0, new ChartPoint2D(x, y), 1);
		return result;
	}

	/**
	 * Fills and outlines a device path with attrib (as its flags say) and adds it to the
	 * bounding box.
	 */
	protected void drawPlotPath(Graphics2D g2, GeneralPath path, ChartAttribute attrib) {
		chartObjScale.setCurrentAttributes(attrib);
		chartObjScale.drawFillPath(g2, path);
		// The bounding box is only extended here; callers reset it before drawing.
		boundingBox.append(path, false);
	}

	/**
	 * Strokes a device path with a copy of attrib whose fill is turned off, and adds it to the
	 * bounding box.
	 */
	protected void strokePlotPath(Graphics2D g2, GeneralPath path, ChartAttribute attrib) {
		// The clone keeps the caller's attrib with its fill flag as it was.
		ChartAttribute lineattrib = (ChartAttribute) attrib.clone();
		lineattrib.setFillFlag(false);
		drawPlotPath(g2, path, lineattrib);
	}

	/**
	 * Device rectangle of a bar. pos is the position on the axis across the bar, value the end
	 * of the bar; the bar runs from fillBaseValue to value. With horizontal true the value runs
	 * along x. The bar is placed on pos according to barJust and is barwidth wide (physical).
	 */
	protected Rectangle2D calcPlotBarRect(double pos, double value, double barwidth, boolean horizontal) {
		// Example: pos 3 and barwidth 0.8 give a bar from 2.6 to 3.4 for barJust 1, from 2.2 to
		// 3.0 for barJust 2, and from 3.0 to 3.8 otherwise.
		double roffset;
		if (barJust == 1)
			roffset = barwidth / 2.0;
		else if (barJust == 2)
			roffset = barwidth;
		else
			roffset = 0.0;
		ChartPoint2D p1, p2;
		if (horizontal) {
			p1 = plotPointToDevice(fillBaseValue, pos - roffset);
			p2 = plotPointToDevice(value, pos - roffset + barwidth);
		} else {
			p1 = plotPointToDevice(pos - roffset, fillBaseValue);
			p2 = plotPointToDevice(pos - roffset + barwidth, value);
		}
		Rectangle2D.Double result = new Rectangle2D.Double();
		// setFrameFromDiagonal orders the corners. The rectangle has a positive size however the
		// axes run and whichever side of the base the value lies.
		result.setFrameFromDiagonal(p1, p2);
		return result;
	}

	/**
	 * True when fast clipping is on and the device points all lie beyond one edge of the plot
	 * area, so nothing between them can be visible.
	 */
	protected boolean fastClipReject(double[] devx, double[] devy) {
		// An empty point list is never rejected. devy must be at least as long as devx.
		if (fastClipMode == 0 || devx.length == 0)
			return false;
		ChartRectangle2D r = chartObjScale.getGraphRect();
		if (r == null)
			return false;
		// The plot area may have a negative width or height, so its edges are taken as minimum and
		// maximum.
		double left = Math.min(r.getX(), r.getX() + r.getWidth());
		double right = Math.max(r.getX(), r.getX() + r.getWidth());
		double top = Math.min(r.getY(), r.getY() + r.getHeight());
		double bottom = Math.max(r.getY(), r.getY() + r.getHeight());
		boolean allleft = true, allright = true, allabove = true, allbelow = true;
		// Strict comparisons keep a point on an edge. Points beyond different edges (some left,
		// some right) are not rejected, because a line between them can cross the area.
		for (int i = 0; i < devx.length; i++) {
			allleft &= devx[i] < left;
			allright &= devx[i] > right;
			allabove &= devy[i] < top;
			allbelow &= devy[i] > bottom;
		}
		return allleft || allright || allabove || allbelow;
	}

	/**
	 * Distance between a device test point and a device data point for calcNearestPoint mode
	 * nmode (0 both axes, 1 x only, 2 y only).
	 */
	protected static double nearestDistance(ChartPoint2D testpoint, ChartPoint2D devpoint, int nmode) {
		double dx = devpoint.getX() - testpoint.getX();
		double dy = devpoint.getY() - testpoint.getY();
		double result;
		// Modes 1 and 2 measure along one axis only; any other mode takes the straight-line
		// distance.
		if (nmode == 1)
			result = Math.abs(dx);
		else if (nmode == 2)
			result = Math.abs(dy);
		else
			result = Math.sqrt(dx * dx + dy * dy);
		return result;
	}

	/**
	 * Writes a nearest point result into np.
	 */
	protected void setNearestPointResult(NearestPointData np, ChartPoint2D testpoint, double x, double y,
			int index, int group, double distance) {
		np.nearestPointValid = true;
		np.nearestPoint = new ChartPoint2D(x, y);
		// The test point is also stored converted from device coordinates to type 1 coordinates.
		np.actualPoint = chartObjScale.convertCoord(1, testpoint, 0);
		np.nearestPointIndex = index;
		np.nearestGroupIndex = group;
		np.nearestPointMinDistance = distance;
	}

	/**
	 * True when a data point lies within the intersection test distance (device pixels) of the
	 * test point; np receives that point.
	 */
	protected boolean checkPointIntersection(ChartPoint2D testpoint, NearestPointData np) {
		NearestPointData result = new NearestPointData();
		// Mode 0 is used, so the limit is a straight-line distance in device pixels. The base
		// calcNearestPoint never reports a point, so only plots that override it can hit.
		boolean hit = calcNearestPoint(testpoint, 0, result) && result.nearestPointMinDistance <= intersectionTestDistance;
		// np is written only on a hit and may be null.
		if (hit && np != null)
			setNearestPointResult(np, testpoint, result.nearestPoint.getX(), result.nearestPoint.getY(), result.nearestPointIndex,
					result.nearestGroupIndex, result.nearestPointMinDistance);
		return hit;
	}

	public int getBarJust() {
		return barJust;
	}

	public void setBarJust(int value) {
		barJust = value;
	}

	public int getBarOrient() {
		return barOrient;
	}

	public void setBarOrient(int value) {
		barOrient = value;
	}

	public double getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(double value) {
		barWidth = value;
	}

	public double getFillBaseValue() {
		return fillBaseValue;
	}

	public void setFillBaseValue(double value) {
		fillBaseValue = value;
	}

	/**
	 * Sets the dataset drawn by the plot (stored by reference).
	 */
	public void setDataset(ChartDataset dataset) {
		plotDataset = dataset;
	}

	public void setFastClipMode(int mode) {
		fastClipMode = mode;
	}
}
