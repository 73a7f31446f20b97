package com.altavia.chart2djava;

import java.awt.geom.Point2D;

/**
 * A coordinate system for polar positions (position type 2: radius, angle in radians) around
 * the physical origin. The scales run from -1 to 1 on both axes unless set otherwise. Radii are
 * measured in x units.
 */
public class PolarCoordinates extends PhysicalCoordinates {

	/**
	 * Type 14 identifies this object as a polar coordinate system.
	 */
	private void initDefaults() {
		chartObjType = 14;
	}

	public PolarCoordinates() {
		initDefaults();
		setCoordinateBounds(-1.0, -1.0, 1.0, 1.0);
	}

	/**
	 * A polar position goes through physical units as x = r cos(a), y = r sin(a) / aspect ratio,
	 * so a radius covers as many pixels in y as in x and circles stay round on a plot area that
	 * is not square (as the meter axis ticks and arcs are drawn).
	 */
	protected Point2D.Double toDevice(double x, double y, int srctype) {
		if (srctype == 2)
			return super.toDevice(x * Math.cos(y), x * Math.sin(y) / getGraphAspectRatio(), 1);
		return super.toDevice(x, y, srctype);
	}

	protected Point2D.Double fromDevice(double x, double y, int desttype) {
		if (desttype == 2) {
			Point2D.Double p = super.fromDevice(x, y, 1);
			// Multiplying by the aspect ratio undoes the division in toDevice, so a point
			// converted to device and back returns the same radius and angle. The angle comes back
			// in -pi..pi.
			double py = p.y * getGraphAspectRatio();
			return new Point2D.Double(Math.hypot(p.x, py), Math.atan2(py, p.x));
		}
		return super.fromDevice(x, y, desttype);
	}

	/**
	 * Converts a radius between position types, measured along the x axis: 0 device pixels;
	 * 1 and 2 physical units; 3 fraction of the view width; 4 fraction of the plot area width.
	 */
	public double convertRadius(int desttype, double radius, int srctype) {
		if (desttype == srctype)
			return radius;
		// Converts through device pixels. Example: radius 0.5 of a 400-pixel view width (type 3)
		// to type 0 gives 0.5 * 400 / 1 = 200.
		return radius * pixelsPerUnit(srctype) / pixelsPerUnit(desttype);
	}

	/** Device pixels per radius unit of a position type. */
	private double pixelsPerUnit(int postype) {
		switch (postype) {
		case 0:
			return 1.0;
		case 3:
			return Math.abs(userViewport.width);
		case 4:
			return Math.abs(getGraphRect().width);
		default:
			// Types 1, 2 and any other type use the pixel length of one x unit. The abs keeps it
			// positive when the x scale runs right to left.
			Point2D.Double p0 = toDevice(0.0, 0.0, 1);
			Point2D.Double p1 = toDevice(1.0, 0.0, 1);
			return Math.abs(p1.x - p0.x);
		}
	}

	public void copy(PolarCoordinates source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		PolarCoordinates result = new PolarCoordinates();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}
}
