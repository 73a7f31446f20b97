package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Fills a background rectangle with the fill colour (or gradient) of its attributes and
 * outlines it with their line colour and width. Background type 0 covers the whole view,
 * type 1 only the plot area of the coordinate system.
 * <p>
 * The view background is drawn at z order 5 and the plot area background at 15, so that the
 * view background, a 3D frame (10) and the plot area background stack in that order below the
 * other objects (50).
 */
public class Background extends GraphObj {

	private int backgroundType = 0;

	/**
	 * Only clone uses this; the copy that follows sets the type, z order and attributes.
	 */
	private Background() {
		initDefaults();
	}

	/**
	 * @param transform coordinate system (may be set later with setChartObjScale)
	 * @param backgroundtype 0 the whole view, 1 the plot area
	 * @param color fill and line colour
	 */
	public Background(PhysicalCoordinates transform, int backgroundtype, Color color) {
		initDefaults();
		setChartObjScale(transform);
		backgroundType = backgroundtype;
		// Only type 1 is the plot area; every other type is treated as the whole view and drawn
		// below it.
		zOrder = (backgroundtype == 1) ? 15 : 5;
		// The four-argument attribute constructor turns filling on, so the rectangle is filled and
		// outlined in the same colour.
		chartObjAttributes = new ChartAttribute(color, 1.0, 0, color);
	}

	private void initDefaults() {
		chartObjType = 801;
		chartObjClipping = 0;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(Background source) {
		if (source != null) {
			super.copy(source);
			backgroundType = source.backgroundType;
		}
	}

	public Object clone() {
		Background result = new Background();
		result.copy(this);
		return result;
	}

	/**
	 * Device rectangle covered by the background.
	 */
	private ChartRectangle2D getBackgroundRect() {
		ChartRectangle2D r;
		if (backgroundType == 1)
			r = chartObjScale.getGraphRect();
		else
			r = chartObjScale.getUserViewport();
		ChartRectangle2D result = new ChartRectangle2D(r);
		result.normalizeHW();
		return result;
	}

	public void draw(Graphics2D g2) {
		// Only enable state 1 draws; any other state leaves the bounding box as it was.
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		boundingBox.reset();
		thePath.append(getBackgroundRect(), false);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, thePath);
		boundingBox.append(thePath, false);
	}

	/**
	 * True when the test point (device coordinates) lies inside the background rectangle.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Without a coordinate system there is no rectangle to test, so nothing is hit; np is not
		// filled.
		if (chartObjScale == null)
			return false;
		return getBackgroundRect().contains(testpoint.getX(), testpoint.getY());
	}

	public Color getFillColor() {
		return chartObjAttributes.getFillColor();
	}

	public void setFillColor(Color color) {
		chartObjAttributes.setFillColor(color);
	}
}
