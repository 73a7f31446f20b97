package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * An arrow: a straight shaft with a triangular head. The arrow shape has its tip at (0, 0) and
 * points along +x; the head runs back from the tip by the head length, the shaft behind it by
 * the shaft length. Lengths and half widths, in device pixels, are multiplied by the scale
 * factor. Drawn as an object, the tip sits at the location.
 */
public class Arrow extends GraphObj {

	private double arrowShaftLength = 10.0;
	private double arrowShaftHalfWidth = 1.0;
	private double arrowHeadLength = 4.0;
	private double arrowHeadHalfWidth = 3.0;
	private double arrowScaleFactor = 1.0;

	public Arrow() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 804;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(Arrow source) {
		if (source != null) {
			super.copy(source);
			arrowShaftLength = source.arrowShaftLength;
			arrowShaftHalfWidth = source.arrowShaftHalfWidth;
			arrowHeadLength = source.arrowHeadLength;
			arrowHeadHalfWidth = source.arrowHeadHalfWidth;
			arrowScaleFactor = source.arrowScaleFactor;
		}
	}

	/**
	 * A field-by-field copy through copy(Arrow), including the base class fields.
	 */
	public Object clone() {
		Arrow result = new Arrow();
		result.copy(this);
		return result;
	}

	/**
	 * Returns the scaled arrow with its tip at (0, 0), pointing along +x.
	 */
	public Shape getArrowShape() {
		double s = arrowScaleFactor;
		double head = arrowHeadLength * s;
		// With the defaults at scale 1: head 4, tail 14, head half width 3, shaft half width 1.
		// Scale 2 puts the head base at x = -8 and the tail at x = -28.
		double tail = (arrowHeadLength + arrowShaftLength) * s;
		double hw = arrowHeadHalfWidth * s;
		double sw = arrowShaftHalfWidth * s;
		GeneralPath path = new GeneralPath();
		// The outline runs from the tip down one barb, along the shaft and back up the other barb,
		// then closes at the tip.
		path.moveTo(0.0, 0.0);
		path.lineTo(-head, hw);
		path.lineTo(-head, sw);
		path.lineTo(-tail, sw);
		path.lineTo(-tail, -sw);
		path.lineTo(-head, -sw);
		path.lineTo(-head, -hw);
		path.closePath();
		return path;
	}

	private Shape getDeviceArrow() {
		// Only the location goes through the coordinate system. The shape is already in device
		// pixels, so it is translated and never scaled.
		ChartPoint2D p = chartObjScale.convertCoord(0, location, positionType);
		return AffineTransform.getTranslateInstance(p.getX(), p.getY()).createTransformedShape(getArrowShape());
	}

	public void draw(Graphics2D g2) {
		// Only an enable value of 1 draws anything.
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		// Reset first so the box holds only this draw's arrow.
		boundingBox.reset();
		thePath.append(getDeviceArrow(), false);
		boundingBox.append(thePath, false);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, thePath);
	}

	/**
	 * True when the test point (device coordinates) lies inside the arrow.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// Without a scale the location cannot be converted, so nothing is hit.
		if (chartObjScale == null)
			return false;
		return getDeviceArrow().contains(testpoint.getX(), testpoint.getY());
	}

	/**
	 * Unscaled shaft length.
	 */
	public double getArrowShaftLength() {
		return arrowShaftLength;
	}

	public void setArrowShaftHalfWidth(double value) {
		arrowShaftHalfWidth = value;
	}

	public void setArrowHeadLength(double value) {
		arrowHeadLength = value;
	}

	public void setArrowHeadHalfWidth(double value) {
		arrowHeadHalfWidth = value;
	}

	public void setArrowScaleFactor(double value) {
		arrowScaleFactor = value;
	}
}
