package com.altavia.chart2djava;

import java.awt.geom.Point2D;

/**
 * A point with double coordinates, with individual setters for x and y.
 */
public class ChartPoint2D extends Point2D.Double {

	private static final long serialVersionUID = 1L;

	public ChartPoint2D() {
		super(0.0, 0.0);
	}

	public ChartPoint2D(double x, double y) {
		super(x, y);
	}

	/**
	 * Sets the x coordinate, keeping y.
	 */
	public void setX(double value) {
		// Only x changes, unlike setLocation, which sets both coordinates.
		x = value;
	}

	/**
	 * Sets the y coordinate, keeping x.
	 */
	public void setY(double value) {
		// Only y changes; x keeps its value.
		y = value;
	}
}
