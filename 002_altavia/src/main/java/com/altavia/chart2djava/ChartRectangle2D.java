package com.altavia.chart2djava;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle with double coordinates: (x, y) is the first corner, (x + width, y + height)
 * the second. The x1/y1 and x2/y2 accessors work on these two corners.
 */
public class ChartRectangle2D extends Rectangle2D.Double {

	private static final long serialVersionUID = 1L;

	public ChartRectangle2D() {
		super(0.0, 0.0, 0.0, 0.0);
	}

	public ChartRectangle2D(double x, double y, double w, double h) {
		super(x, y, w, h);
	}

	public ChartRectangle2D(ChartRectangle2D source) {
		super(0.0, 0.0, 0.0, 0.0);
		copy(source);
	}

	public ChartRectangle2D(Rectangle source) {
		// Takes the int position and size of an AWT Rectangle.
		super(source.x, source.y, source.width, source.height);
	}

	/**
	 * Returns the smallest rectangle holding both rectangles (width and height made positive
	 * first). A null argument gives a copy of the other one; two nulls give null.
	 */
	public static ChartRectangle2D union(ChartRectangle2D r1, ChartRectangle2D r2) {
		// An empty rectangle, such as the bounding box of an object that drew nothing, adds nothing.
		if ((r1 != null) && (r1.width == 0) && (r1.height == 0))
			r1 = null;
		// Only a rectangle with both sides zero is dropped; a zero-width or zero-height one, such
		// as a line, still counts.
		if ((r2 != null) && (r2.width == 0) && (r2.height == 0))
			r2 = null;
		if (r1 == null && r2 == null)
			return null;
		if (r1 == null)
			return normalizedCopy(r2);
		if (r2 == null)
			return normalizedCopy(r1);
		// Example: (0, 0, 10, -5) normalizes to (0, -5, 10, 5); its union with (20, 0, 5, 5) is
		// (0, -5, 25, 10).
		ChartRectangle2D a = normalizedCopy(r1);
		ChartRectangle2D b = normalizedCopy(r2);
		double x1 = Math.min(a.x, b.x);
		double y1 = Math.min(a.y, b.y);
		double x2 = Math.max(a.x + a.width, b.x + b.width);
		double y2 = Math.max(a.y + a.height, b.y + b.height);
		return new ChartRectangle2D(x1, y1, x2 - x1, y2 - y1);
	}

	private static ChartRectangle2D normalizedCopy(ChartRectangle2D source) {
		// Works on a copy, so the arguments of union and the other callers are left as they were.
		ChartRectangle2D result = new ChartRectangle2D(source);
		result.normalizeHW();
		return result;
	}

	/**
	 * Copies position and size from the source; a null source leaves this rectangle alone.
	 */
	public void copy(ChartRectangle2D source) {
		if (source != null)
			setRect(source.x, source.y, source.width, source.height);
	}

	/**
	 * Returns a new java.awt.geom rectangle with the same position and size, made positive.
	 */
	public Shape getRectangle() {
		ChartRectangle2D r = normalizedCopy(this);
		return new Rectangle2D.Double(r.x, r.y, r.width, r.height);
	}

	/**
	 * True when the two rectangles overlap (sizes made positive first).
	 */
	public boolean intersectsWith(ChartRectangle2D other) {
		if (other == null)
			return false;
		ChartRectangle2D a = normalizedCopy(this);
		ChartRectangle2D b = normalizedCopy(other);
		// Rectangle2D.intersects treats a zero-size rectangle, or rectangles that only share an
		// edge, as not overlapping.
		return a.intersects(b.x, b.y, b.width, b.height);
	}

	/**
	 * Makes width and height positive, moving x and y so the rectangle covers the same area.
	 */
	public void normalizeHW() {
		if (width < 0) {
			// Example: x 10 and width -4 become x 6 and width 4.
			x += width;
			width = -width;
		}
		if (height < 0) {
			y += height;
			height = -height;
		}
	}

	public double getX1() {
		return x;
	}

	public double getY1() {
		return y;
	}

	/** Returns the second corner's x: x + width. */
	public double getX2() {
		return x + width;
	}

	/** Returns the second corner's y: y + height. */
	public double getY2() {
		return y + height;
	}

	/** Moves the rectangle horizontally; the width is kept. */
	public void setX(double value) {
		x = value;
	}

	/** Moves the rectangle vertically; the height is kept. */
	public void setY(double value) {
		y = value;
	}

	public void setWidth(double value) {
		width = value;
	}

	public void setHeight(double value) {
		height = value;
	}

	/** Moves the first corner's x; the second corner stays, so the width changes. */
	public void setX1(double value) {
		// Example: x 2 and width 8 (second corner 10), then setX1(4) gives width 6.
		width = x + width - value;
		x = value;
	}

	/** Moves the first corner's y; the second corner stays, so the height changes. */
	public void setY1(double value) {
		height = y + height - value;
		y = value;
	}

	/** Moves the second corner's x: width = value - x. */
	public void setX2(double value) {
		// A value left of x gives a negative width; normalizeHW makes it positive again.
		width = value - x;
	}

	/** Moves the second corner's y: height = value - y. */
	public void setY2(double value) {
		height = value - y;
	}
}
