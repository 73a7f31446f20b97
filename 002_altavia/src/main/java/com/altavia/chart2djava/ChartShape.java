package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Draws a java.awt.Shape placed at the object's location and rotated about it. The shape's own
 * coordinates are offsets from the location in the units of the shape coordinate type
 * (a position type, 0 = device pixels). The rotation is in degrees, counterclockwise on the
 * screen.
 */
public class ChartShape extends GraphObj {

	private Shape shapeObj = null;
	private int shapeCoordsType = 0;
	private double shapeRotation = 0.0;

	/**
	 * Used only by clone, which fills every field through copy.
	 */
	private ChartShape() {
		initDefaults();
	}

	public ChartShape(PhysicalCoordinates transform) {
		initDefaults();
		setChartObjScale(transform);
	}

	private void initDefaults() {
		chartObjType = 803;
	}

	/**
	 * A missing shape gives error 803 when no earlier error was passed in.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		// An error already passed in is kept; 803 is reported only when nothing came before it.
		if (nerror == 0 && shapeObj == null)
			nerror = 803;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(ChartShape source) {
		if (source != null) {
			super.copy(source);
			// The Shape is shared by reference with the source.
			shapeObj = source.shapeObj;
			shapeCoordsType = source.shapeCoordsType;
			shapeRotation = source.shapeRotation;
		}
	}

	public Object clone() {
		ChartShape result = new ChartShape();
		result.copy(this);
		return result;
	}

	/**
	 * The shape placed and rotated, in device coordinates.
	 */
	private Shape getDeviceShape() {
		double radians = Math.toRadians(shapeRotation);
		if (shapeCoordsType == 0) {
			// In device mode the shape's coordinates are pixel offsets from the location converted
			// to device coordinates.
			ChartPoint2D p = chartObjScale.convertCoord(0, location, positionType);
			AffineTransform t = new AffineTransform();
			t.translate(p.getX(), p.getY());
			// screen y runs down, so a counterclockwise turn is a negative angle
			t.rotate(-radians);
			return t.createTransformedShape(shapeObj);
		}
		// The offsets are in another coordinate type: rotate and offset them there, then convert
		// every point to device coordinates. Physical and polar units run y up.
		ChartPoint2D origin = chartObjScale.convertCoord(shapeCoordsType, location, positionType);
		AffineTransform t = new AffineTransform();
		t.translate(origin.getX(), origin.getY());
		t.rotate((shapeCoordsType == 1 || shapeCoordsType == 2) ? radians : -radians);
		GeneralPath result = new GeneralPath();
		// Six values hold the up to three points of one path segment; the array is reused for
		// every segment.
		double[] c = new double[6];
		ChartPoint2D src = new ChartPoint2D();
		ChartPoint2D dest = new ChartPoint2D();
		// getPathIterator(t) applies the offset and rotation as it iterates. Only the end and
		// control points are converted, so a straight segment stays straight on the screen.
		for (PathIterator it = shapeObj.getPathIterator(t); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			int npoints = (type == PathIterator.SEG_CUBICTO) ? 3 : ((type == PathIterator.SEG_QUADTO) ? 2 : ((type == PathIterator.SEG_CLOSE) ? 0 : 1));
			for (int k = 0; k < npoints; k++) {
				src.setLocation(c[2 * k], c[2 * k + 1]);
				chartObjScale.convertCoord(dest, 0, src, shapeCoordsType);
				c[2 * k] = dest.getX();
				c[2 * k + 1] = dest.getY();
			}
			switch (type) {
			case PathIterator.SEG_MOVETO:
				result.moveTo(c[0], c[1]);
				break;
			case PathIterator.SEG_LINETO:
				result.lineTo(c[0], c[1]);
				break;
			case PathIterator.SEG_QUADTO:
				result.quadTo(c[0], c[1], c[2], c[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				result.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
				break;
			// SEG_CLOSE is the only segment type left here.
			default:
				result.closePath();
				break;
			}
		}
		return result;
	}

	/**
	 * Appends the placed shape to path and fills/outlines the path with the shape's
	 * attributes. The caller prepares the graphics context (as prePlot does).
	 */
	public void drawShape(Graphics2D g2, GeneralPath path) {
		if (shapeObj == null || chartObjScale == null)
			return;
		Shape s = getDeviceShape();
		// The shape is added to path, and the whole path is filled and outlined, including
		// anything it held before.
		path.append(s, false);
		// The bounding box covers only this shape, not earlier contents of path.
		boundingBox.reset();
		boundingBox.append(s, false);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, path);
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		prePlot(g2);
		drawShape(g2, thePath);
	}

	/**
	 * True when the test point (device coordinates) lies inside the placed shape.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// The enable flag is not consulted here.
		if (shapeObj == null || chartObjScale == null)
			return false;
		return getDeviceShape().contains(testpoint.getX(), testpoint.getY());
	}

	public void setShapeObj(Shape shape) {
		shapeObj = shape;
	}

	/**
	 * Coordinate type of the shape's own coordinates (0 device pixels).
	 */
	public void setShapeCoordsType(int value) {
		shapeCoordsType = value;
	}

	/**
	 * Rotation about the location in degrees, counterclockwise on the screen.
	 */
	public void setShapeRotation(double degrees) {
		shapeRotation = degrees;
	}
}
