package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * A symbol drawn centred on its location. The symbol size (held in the attributes) is the
 * symbol's width in device pixels, scaled by the resize multiplier; the rotation is in degrees,
 * counterclockwise on the screen.
 * <p>
 * Symbol numbers: 0 none, 1 square, 2 triangle pointing up, 3 triangle pointing down,
 * 4 diamond, 5 cross (x), 6 plus, 7 star, 8 horizontal line, 9 vertical line, 10 hexagon,
 * 11 circle; any other number draws a circle.
 */
public class ChartSymbol extends GraphObj {

	private int symbolNumber = 1;
	private double symbolRotation = 0.0;

	public ChartSymbol() {
		initDefaults();
	}

	public ChartSymbol(PhysicalCoordinates transform, int nsymbol, ChartAttribute attrib) {
		initDefaults();
		setChartObjScale(transform);
		symbolNumber = nsymbol;
		if (attrib != null)
			chartObjAttributes.copy(attrib);
	}

	private void initDefaults() {
		chartObjType = 802;
	}

	public int errorCheck(int nerror) {
		int result = 0;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(ChartSymbol source) {
		if (source != null) {
			super.copy(source);
			symbolNumber = source.symbolNumber;
			symbolRotation = source.symbolRotation;
		}
	}

	public Object clone() {
		ChartSymbol result = new ChartSymbol();
		result.copy(this);
		return result;
	}

	public void setSymbolNumber(int nsymbol) {
		symbolNumber = nsymbol;
	}

	/**
	 * Rotation in degrees, counterclockwise on the screen.
	 */
	public void setSymbolRotation(double degrees) {
		symbolRotation = degrees;
	}

	/**
	 * Sets the symbol size of the symbol's attributes (device pixels before the resize
	 * multiplier).
	 */
	public void setSymbolSize(double size) {
		chartObjAttributes.setSymbolSize(size);
	}

	public void draw(Graphics2D g2) {
		if (chartObjEnable != 1)
			return;
		if (errorCheck(0) != 0)
			return;
		// The box is emptied before the symbol 0 return, so symbol 0 or a failed check leaves no
		// hit area for checkIntersection.
		boundingBox.reset();
		if (symbolNumber == 0)
			return;
		prePlot(g2);
		ChartPoint2D p = chartObjScale.convertCoord(0, location, positionType);
		// The symbol size scales with the resize multiplier; for example, size 8 with multiplier
		// 1.5 gives a shape 12 pixels wide.
		double size = chartObjAttributes.getSymbolSize() * resizeMultiplier;
		thePath.append(makeSymbolShape(symbolNumber, size, symbolRotation, p.getX(), p.getY()), false);
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		chartObjScale.drawFillPath(g2, thePath);
		boundingBox.append(thePath, false);
	}

	/**
	 * True when the test point (device coordinates) lies within the symbol drawn last.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		// The test uses the bounding rectangle of the drawn path, so a point in the corner of a
		// circle's or triangle's box counts as a hit.
		boolean result = boundingBox.getBounds2D().contains(testpoint.getX(), testpoint.getY());
		if (result && np != null) {
			np.nearestPointValid = true;
			// Both points are reported in coordinate system 1; the distance is 0 because any hit
			// inside the box counts as exact.
			np.actualPoint = chartObjScale.convertCoord(1, testpoint, 0);
			np.nearestPoint = chartObjScale.convertCoord(1, location, positionType);
			np.nearestPointMinDistance = 0.0;
			np.nearestPointIndex = 0;
		}
		return result;
	}

	/**
	 * Returns the device shape of a symbol of width size centred on (cx, cy), rotated by
	 * rotation degrees counterclockwise on the screen. Symbol 0 gives an empty shape.
	 */
	static Shape makeSymbolShape(int nsymbol, double size, double rotation, double cx, double cy) {
		GeneralPath unit = new GeneralPath();
		// unit shapes span -0.5 .. 0.5, y down
		switch (nsymbol) {
		case 0:
			break;
		case 1:
			unit.append(new Rectangle2D.Double(-0.5, -0.5, 1.0, 1.0), false);
			break;
		case 2:
			// The apex is at y -0.5, which is the top of the screen because unit y runs down.
			polygon(unit, new double[] { 0.0, 0.5, -0.5 }, new double[] { -0.5, 0.5, 0.5 });
			break;
		case 3:
			polygon(unit, new double[] { 0.0, 0.5, -0.5 }, new double[] { 0.5, -0.5, -0.5 });
			break;
		case 4:
			polygon(unit, new double[] { 0.0, 0.5, 0.0, -0.5 }, new double[] { -0.5, 0.0, 0.5, 0.0 });
			break;
		case 5:
			unit.moveTo(-0.5f, -0.5f);
			unit.lineTo(0.5f, 0.5f);
			unit.moveTo(-0.5f, 0.5f);
			unit.lineTo(0.5f, -0.5f);
			break;
		case 6:
			unit.moveTo(-0.5f, 0.0f);
			unit.lineTo(0.5f, 0.0f);
			unit.moveTo(0.0f, -0.5f);
			unit.lineTo(0.0f, 0.5f);
			break;
		case 7: {
			// five-pointed star, inner radius 0.2
			double[] xs = new double[10];
			double[] ys = new double[10];
			for (int i = 0; i < 10; i++) {
				double r = (i % 2 == 0) ? 0.5 : 0.2;
				// The angle starts at -pi/2, so the first outer point is straight up; 36-degree
				// steps alternate outer and inner radius, giving five points.
				double a = -Math.PI / 2.0 + i * Math.PI / 5.0;
				xs[i] = r * Math.cos(a);
				ys[i] = r * Math.sin(a);
			}
			polygon(unit, xs, ys);
			break;
		}
		case 8:
			unit.moveTo(-0.5f, 0.0f);
			unit.lineTo(0.5f, 0.0f);
			break;
		case 9:
			unit.moveTo(0.0f, -0.5f);
			unit.lineTo(0.0f, 0.5f);
			break;
		case 10: {
			double[] xs = new double[6];
			double[] ys = new double[6];
			for (int i = 0; i < 6; i++) {
				// The first vertex is at angle 0, so a corner points right and the top and bottom
				// edges are flat.
				xs[i] = 0.5 * Math.cos(i * Math.PI / 3.0);
				ys[i] = 0.5 * Math.sin(i * Math.PI / 3.0);
			}
			polygon(unit, xs, ys);
			break;
		}
		default:
			unit.append(new Ellipse2D.Double(-0.5, -0.5, 1.0, 1.0), false);
			break;
		}
		// The transform applies to the shape in reverse order: scale, then rotate, then translate.
		// Rotation is therefore about the centre and size never moves it. For example, a corner at
		// (0.5, 0.5) with size 10 at (100, 50) lands at (105, 55).
		AffineTransform t = new AffineTransform();
		t.translate(cx, cy);
		// screen y runs down, so a counterclockwise turn is a negative angle
		t.rotate(-Math.toRadians(rotation));
		t.scale(size, size);
		return t.createTransformedShape(unit);
	}

	/**
	 * xs and ys must have the same length and hold at least one point.
	 */
	private static void polygon(GeneralPath path, double[] xs, double[] ys) {
		path.moveTo((float) xs[0], (float) ys[0]);
		for (int i = 1; i < xs.length; i++)
			path.lineTo((float) xs[i], (float) ys[i]);
		path.closePath();
	}
}
