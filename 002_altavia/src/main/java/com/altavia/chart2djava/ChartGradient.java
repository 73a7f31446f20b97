package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A two-colour linear gradient used as the fill of a ChartAttribute. The gradient runs from
 * color1 to color2 in the direction of the angle (degrees, counterclockwise on the screen:
 * 0 left to right, 90 bottom to top) across a region chosen by the gradient type:
 * 3 the whole view, 1 or 4 the plot area of the coordinate system, any other value the bounds
 * of each filled shape.
 * <p>
 * A fixed region (types 1, 3, 4) gives every filled shape the colour of its place in that
 * region, so the segments of a bar show the part of the colour range they cover.
 */
public class ChartGradient {

	private PhysicalCoordinates chartObjScale = null;
	private int gradientType = 0;
	private Color color1 = Color.black;
	private Color color2 = Color.white;
	private double gradientAngle = 0.0;

	/**
	 * @param transform coordinate system supplying the view and plot area regions
	 * @param gradienttype region spanned by the gradient (see the class comment)
	 * @param c1 start colour
	 * @param c2 end colour
	 * @param angle direction in degrees, counterclockwise on the screen
	 */
	public ChartGradient(PhysicalCoordinates transform, int gradienttype, Color c1, Color c2, int angle) {
		chartObjScale = transform;
		gradientType = gradienttype;
		color1 = c1;
		color2 = c2;
		gradientAngle = angle;
	}

	public void setChartObjScale(PhysicalCoordinates transform) {
		chartObjScale = transform;
	}

	/**
	 * Returns the paint that fills shape (device coordinates) with this gradient.
	 */
	public Paint getGradientPaint(Shape shape) {
		Rectangle2D region = null;
		if (chartObjScale != null) {
			if (gradientType == 3)
				region = chartObjScale.getUserViewport();
			else if (gradientType == 1 || gradientType == 4)
				region = chartObjScale.getGraphRect();
		}
		if (region == null)
			region = shape.getBounds2D();
		// The region may have a negative width or height, so the smaller corner and the absolute
		// sizes are taken to find its true extent.
		double x = Math.min(region.getX(), region.getX() + region.getWidth());
		double y = Math.min(region.getY(), region.getY() + region.getHeight());
		double w = Math.abs(region.getWidth());
		double h = Math.abs(region.getHeight());
		double a = Math.toRadians(gradientAngle);
		// screen y runs down, so the direction's y component is negated
		double dx = Math.cos(a);
		// Example: 90 degrees gives dx 0 and dy -1, so color1 sits at the bottom edge and color2
		// at the top.
		double dy = -Math.sin(a);
		// half the length of the region measured along the direction
		double half = (Math.abs(w * dx) + Math.abs(h * dy)) / 2.0;
		// A zero-size region would put start and stop on the same point; the 0.5 minimum keeps
		// them at least one pixel apart.
		if (half < 0.5)
			half = 0.5;
		double cx = x + w / 2.0;
		double cy = y + h / 2.0;
		// Start and stop lie on opposite sides of the centre, so the colour range covers the
		// region's whole extent in that direction.
		Point2D start = new Point2D.Double(cx - dx * half, cy - dy * half);
		Point2D stop = new Point2D.Double(cx + dx * half, cy + dy * half);
		return new GradientPaint(start, color1, stop, color2);
	}
}
