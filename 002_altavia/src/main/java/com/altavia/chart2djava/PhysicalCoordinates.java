package com.altavia.chart2djava;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * The world-to-device transform of one graph area inside a view.
 * <p>
 * Position types used by every conversion:
 * 0 device pixels of the view ((0,0) top-left, y down);
 * 1 physical (scale) units, y up: scale start X at the left and start Y at the bottom of the
 * plot area unless the scale is inverted;
 * 2 polar (radius, angle in radians) around physical (0,0), radius in physical units;
 * 3 normalized to the whole view ((0,0) top-left, (1,1) bottom-right);
 * 4 normalized to the plot area (graph border frame).
 * <p>
 * The plot area (graph border frame) is kept in normalized view units; the user viewport is
 * the device rectangle the whole view maps to. ChartView sets the viewport before it draws.
 */
public abstract class PhysicalCoordinates extends ChartObj {

	/** Scale values at the left/right edge (x) and at the bottom/top edge (y) of the plot area. */
	private double scaleStartX = 0.0;
	private double scaleStopX = 1.0;
	private double scaleStartY = 0.0;
	private double scaleStopY = 1.0;

	/** Scale type of each axis: 0 linear; 2 time; 4 elapsed time. */
	protected int xScaleType = 0;
	protected int yScaleType = 0;

	/** Plot area in normalized view units (x, y, width, height). */
	private ChartRectangle2D graphBorderFrame = new ChartRectangle2D(0.15, 0.15, 0.7, 0.7);

	/** Device rectangle that the whole view (normalized 0..1) maps to. */
	protected ChartRectangle2D userViewport = new ChartRectangle2D(0, 0, 640, 480);

	/** Device rectangle of the last clip applied, or set for clipping mode 3. */
	private ChartRectangle2D clippingBounds = null;

	private ChartAttribute currentAttributes = new ChartAttribute();

	private Font currentFont = GraphObj.getDefaultChartFont();

	/** The graphics context last passed to chartTransform. */
	private Graphics2D currentG2 = null;

	/**
	 * The clip the graphics context had when a view started drawing with it. Every clipping mode
	 * starts again from this clip, so one object's clip does not narrow the next one's, and a
	 * wide clip never reaches outside the area the context was given.
	 */
	private static Graphics2D baseClipG2 = null;
	/**
	 * Static, so all coordinate systems share one base clip; it is replaced only when a different
	 * graphics context arrives.
	 */
	private static Shape baseClip = null;

	protected PhysicalCoordinates() {
	}

	/**
	 * Copies scales, plot area, viewport and clipping bounds. The coordinate kind (object type
	 * and axis scale types) stays this object's own, so copying a plain Cartesian system into a
	 * time system only moves the bounds and border.
	 */
	public void copy(PhysicalCoordinates source) {
		if (source != null) {
			// Saved around super.copy so the type stays this object's own.
			int objtype = chartObjType;
			super.copy(source);
			chartObjType = objtype;
			scaleStartX = source.scaleStartX;
			scaleStopX = source.scaleStopX;
			scaleStartY = source.scaleStartY;
			scaleStopY = source.scaleStopY;
			if (source.graphBorderFrame != null)
				graphBorderFrame = new ChartRectangle2D(source.graphBorderFrame);
			if (source.userViewport != null)
				userViewport = new ChartRectangle2D(source.userViewport);
			clippingBounds = (source.clippingBounds == null) ? null : new ChartRectangle2D(source.clippingBounds);
			if (source.currentAttributes != null)
				currentAttributes = (ChartAttribute) source.currentAttributes.clone();
			currentFont = source.currentFont;
		}
	}

	public int errorCheck(int nerror) {
		// A missing plot area or viewport leaves nothing to map to: error 30.
		if ((nerror == 0) && ((graphBorderFrame == null) || (userViewport == null)))
			nerror = 30;
		return super.errorCheck(nerror);
	}

	/**
	 * Records the clip a view's graphics context starts with; called by ChartView before it
	 * draws its objects.
	 */
	static void setBaseClip(Graphics2D g2) {
		baseClipG2 = g2;
		baseClip = (g2 == null) ? null : g2.getClip();
	}

	/**
	 * Remembers the graphics context that the drawing helpers and setClippingArea act on.
	 */
	public void chartTransform(Graphics2D g2) {
		// A context seen before keeps its first recorded clip, so a clip set later by
		// setClippingArea is never taken as the base.
		if (g2 != null && g2 != baseClipG2)
			setBaseClip(g2);
		currentG2 = g2;
	}

	/* ------------------------------------------------------------ scales */

	public void setCoordinateBounds(double x1, double y1, double x2, double y2) {
		scaleStartX = x1;
		scaleStartY = y1;
		scaleStopX = x2;
		scaleStopY = y2;
	}

	/** Sets the x scale: start at the left edge, stop at the right edge. */
	public void setScaleX(double start, double stop) {
		scaleStartX = start;
		scaleStopX = stop;
	}

	/** Sets the y scale: start at the bottom edge, stop at the top edge. */
	public void setScaleY(double start, double stop) {
		scaleStartY = start;
		scaleStopY = stop;
	}

	public void setScaleStartX(double value) {
		scaleStartX = value;
	}

	public void setScaleStopX(double value) {
		scaleStopX = value;
	}

	public void setScaleStartY(double value) {
		scaleStartY = value;
	}

	public void setScaleStopY(double value) {
		scaleStopY = value;
	}

	public double getScaleStartX() {
		return scaleStartX;
	}

	public double getScaleStopX() {
		return scaleStopX;
	}

	public double getScaleStartY() {
		return scaleStartY;
	}

	public double getScaleStopY() {
		return scaleStopY;
	}

	public double getStartX() {
		return scaleStartX;
	}

	public double getStopX() {
		return scaleStopX;
	}

	public double getStartY() {
		return scaleStartY;
	}

	/** Scale start of an axis: 0 x, 1 y. */
	public double getStart(int axis) {
		return (axis == 0) ? scaleStartX : scaleStartY;
	}

	/** Scale stop of an axis: 0 x, 1 y. */
	public double getStop(int axis) {
		return (axis == 0) ? scaleStopX : scaleStopY;
	}

	public double getScaleMinX() {
		return Math.min(scaleStartX, scaleStopX);
	}

	public double getScaleMaxX() {
		return Math.max(scaleStartX, scaleStopX);
	}

	public double getScaleMinY() {
		return Math.min(scaleStartY, scaleStopY);
	}

	public double getScaleMaxY() {
		return Math.max(scaleStartY, scaleStopY);
	}

	/** Stop minus start of the x scale (negative when inverted). */
	public double getWorkingRangeX() {
		return scaleStopX - scaleStartX;
	}

	public double getWorkingRangeY() {
		return scaleStopY - scaleStartY;
	}

	/** Physical x at the left edge of the plot area. */
	public double getWorldX1() {
		return scaleStartX;
	}

	/** Physical x at the right edge of the plot area. */
	public double getWorldX2() {
		return scaleStopX;
	}

	/** Physical y at the bottom edge of the plot area. */
	public double getWorldY1() {
		return scaleStartY;
	}

	/** Physical y at the top edge of the plot area. */
	public double getWorldY2() {
		return scaleStopY;
	}

	/** Swaps the start and stop of the x scale, so the x axis runs the other way. */
	public void invertScaleX() {
		double temp = scaleStartX;
		scaleStartX = scaleStopX;
		scaleStopX = temp;
	}

	public void invertScaleY() {
		double temp = scaleStartY;
		scaleStartY = scaleStopY;
		scaleStopY = temp;
	}

	/** True when the axis (0 x, 1 y) starts at its larger value. */
	public boolean scaleInverted(int axis) {
		return getStart(axis) > getStop(axis);
	}

	/** True when the point can be placed on this scale (both values finite). */
	public boolean checkValidPoint(double x, double y) {
		return !(Double.isNaN(x) || Double.isNaN(y) || Double.isInfinite(x) || Double.isInfinite(y));
	}

	/**
	 * Rounds the current scale of each axis whose round mode is not 0 to values that suit tick
	 * marks (the scale comes out in increasing order); mode 0 keeps the extents exactly.
	 */
	public void autoScale(int xroundmode, int yroundmode) {
		if (xroundmode != 0)
			roundAxisScale(0, xroundmode);
		if (yroundmode != 0)
			roundAxisScale(1, yroundmode);
	}

	/**
	 * Rounds one axis with a linear autoscale of its current extents.
	 */
	protected void roundAxisScale(int axis, int roundmode) {
		// Min and max are taken so an inverted axis is accepted; the result is set back in
		// increasing order.
		double min = Math.min(getStart(axis), getStop(axis));
		double max = Math.max(getStart(axis), getStop(axis));
		LinearAutoScale autoscale = new LinearAutoScale(min, max, axis, roundmode);
		double finalmin = autoscale.getFinalMin();
		double finalmax = autoscale.getFinalMax();
		// A result that does not span a range is no use as a scale; the extents are then kept.
		if (!(finalmax > finalmin))
			return;
		setAxisScale(axis, finalmin, finalmax);
	}

	/** Sets start and stop of one axis (0 x, 1 y). */
	protected void setAxisScale(int axis, double start, double stop) {
		if (axis == 0)
			setScaleX(start, stop);
		else
			setScaleY(start, stop);
	}

	/**
	 * Returns a new axis that suits this coordinate system for the axis type (0 x, 1 y).
	 */
	public Axis getCompatibleAxis(int axistype) {
		return new LinearAxis(this, axistype);
	}

	/* ------------------------------------------------------------ plot area and viewport */

	/** Returns the live plot area rectangle (normalized view units). */
	public ChartRectangle2D getGraphBorderFrame() {
		return graphBorderFrame;
	}

	public void setGraphBorderFrame(ChartRectangle2D frame) {
		// Stored as given, not copied. A null frame makes errorCheck report 30 and getGraphRect
		// throw NullPointerException.
		graphBorderFrame = frame;
	}

	/** Sets the plot area from its top-left (x1, y1) and bottom-right (x2, y2) corners. */
	public void setGraphBorderDiagonal(double x1, double y1, double x2, double y2) {
		// Corners (0.1, 0.1) and (0.9, 0.8) give a frame at (0.1, 0.1), 0.8 wide and 0.7 high.
		graphBorderFrame = new ChartRectangle2D(x1, y1, x2 - x1, y2 - y1);
	}

	public ChartRectangle2D getUserViewport() {
		return userViewport;
	}

	public void setUserViewport(ChartRectangle2D viewport) {
		// A null viewport is ignored; otherwise it is copied, so the caller's rectangle stays
		// separate.
		if (viewport != null)
			userViewport = new ChartRectangle2D(viewport);
	}

	/** Plot area in device pixels. */
	public ChartRectangle2D getGraphRect() {
		ChartRectangle2D vp = userViewport;
		ChartRectangle2D bf = graphBorderFrame;
		// Viewport 640 x 480 at (0, 0) with the default frame gives (96, 72), 448 x 336.
		return new ChartRectangle2D(vp.x + bf.x * vp.width, vp.y + bf.y * vp.height, bf.width * vp.width,
				bf.height * vp.height);
	}

	/**
	 * Device pixels per physical y unit over device pixels per physical x unit; with equal x and
	 * y ranges this is the plot area's height over its width. A circle of radius r (x units)
	 * stays round when its y extent is r divided by this ratio. 1 when either scale is empty.
	 */
	public double getGraphAspectRatio() {
		ChartRectangle2D r = getGraphRect();
		// On a 448 x 336 plot area with x and y both 0..10, perx is 44.8, pery 33.6 and the ratio
		// 0.75. A zero range yields infinity or zero, which the check below turns into 1.
		double perx = r.width / (scaleStopX - scaleStartX);
		double pery = r.height / (scaleStopY - scaleStartY);
		double ratio = Math.abs(pery / perx);
		if (Double.isNaN(ratio) || Double.isInfinite(ratio) || ratio == 0.0)
			return 1.0;
		return ratio;
	}

	/* ------------------------------------------------------------ conversions */

	/**
	 * Converts a point of position type srctype to device pixels.
	 */
	protected Point2D.Double toDevice(double x, double y, int srctype) {
		ChartRectangle2D vp = userViewport;
		ChartRectangle2D gr;
		switch (srctype) {
		case 0:
			return new Point2D.Double(x, y);
		case 2:
			// The angle is in radians around the physical origin; the polar point goes on through
			// type 1.
			return toDevice(x * Math.cos(y), x * Math.sin(y), 1);
		case 3:
			return new Point2D.Double(vp.x + x * vp.width, vp.y + y * vp.height);
		case 4:
			gr = getGraphRect();
			return new Point2D.Double(gr.x + x * gr.width, gr.y + y * gr.height);
		case 1:
		default:
			gr = getGraphRect();
			// A zero-width scale divides by zero here, giving infinite or NaN pixels.
			double dx = gr.x + (x - scaleStartX) / (scaleStopX - scaleStartX) * gr.width;
			// Device y grows downward, so start Y maps to the bottom edge. On the 448 x 336 area
			// at (96, 72) with scales 0..10, physical (5, 2.5) is device (320, 324).
			double dy = gr.y + gr.height - (y - scaleStartY) / (scaleStopY - scaleStartY) * gr.height;
			return new Point2D.Double(dx, dy);
		}
	}

	/**
	 * Converts a point in device pixels to position type desttype.
	 */
	protected Point2D.Double fromDevice(double x, double y, int desttype) {
		ChartRectangle2D vp = userViewport;
		ChartRectangle2D gr;
		switch (desttype) {
		case 0:
			return new Point2D.Double(x, y);
		case 2:
			Point2D.Double p = fromDevice(x, y, 1);
			// atan2 returns the angle in -pi..pi, whatever angle went in.
			return new Point2D.Double(Math.hypot(p.x, p.y), Math.atan2(p.y, p.x));
		case 3:
			return new Point2D.Double((x - vp.x) / vp.width, (y - vp.y) / vp.height);
		case 4:
			gr = getGraphRect();
			return new Point2D.Double((x - gr.x) / gr.width, (y - gr.y) / gr.height);
		case 1:
		default:
			gr = getGraphRect();
			double px = scaleStartX + (x - gr.x) / gr.width * (scaleStopX - scaleStartX);
			double py = scaleStartY + (gr.y + gr.height - y) / gr.height * (scaleStopY - scaleStartY);
			return new Point2D.Double(px, py);
		}
	}

	private Point2D.Double convert(int desttype, double x, double y, int srctype) {
		// Equal types skip the round trip, which avoids rounding and any division by a zero scale.
		if (desttype == srctype)
			return new Point2D.Double(x, y);
		// Every other pair goes through device pixels, so any type converts to any other.
		Point2D.Double dev = toDevice(x, y, srctype);
		return fromDevice(dev.x, dev.y, desttype);
	}

	/** Returns src (of position type srctype) converted to position type desttype. */
	public ChartPoint2D convertCoord(int desttype, ChartPoint2D src, int srctype) {
		Point2D.Double p = convert(desttype, src.x, src.y, srctype);
		return new ChartPoint2D(p.x, p.y);
	}

	/** Writes src (of position type srctype) converted to position type desttype into dest. */
	public void convertCoord(ChartPoint2D dest, int desttype, ChartPoint2D src, int srctype) {
		Point2D.Double p = convert(desttype, src.x, src.y, srctype);
		dest.setLocation(p.x, p.y);
	}

	/**
	 * Converts a size as the difference of two converted points, so the sign shows the axis
	 * direction: a positive physical height becomes a negative device height.
	 */
	public ChartDimension convertDimension(int desttype, ChartDimension src, int srctype) {
		// On the 448 x 336 area with scales 0..10, a physical size of (2, 1) becomes (89.6, -33.6)
		// pixels.
		Point2D.Double p0 = convert(desttype, 0.0, 0.0, srctype);
		Point2D.Double p1 = convert(desttype, src.getWidth(), src.getHeight(), srctype);
		return new ChartDimension(p1.x - p0.x, p1.y - p0.y);
	}

	/**
	 * Returns the rectangle spanned by the two converted corners of src, with positive width
	 * and height: in device units (x, y) is the top-left corner, in physical units the corner
	 * with the smaller values.
	 */
	public ChartRectangle2D convertRect(int desttype, ChartRectangle2D src, int srctype) {
		ChartRectangle2D result = new ChartRectangle2D();
		convertRect(result, desttype, src, srctype);
		return result;
	}

	/** As convertRect(int, ChartRectangle2D, int), writing the result into dest. */
	public void convertRect(ChartRectangle2D dest, int desttype, ChartRectangle2D src, int srctype) {
		Point2D.Double p1 = convert(desttype, src.x, src.y, srctype);
		Point2D.Double p2 = convert(desttype, src.x + src.width, src.y + src.height, srctype);
		// Min and abs undo the y flip, so the result always has positive size whatever the
		// direction of either scale.
		dest.setRect(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p2.x - p1.x), Math.abs(p2.y - p1.y));
	}

	/* ------------------------------------------------------------ clipping */

	/**
	 * Clips the graphics context last passed to chartTransform: 0 no clip beyond the view's own;
	 * 1 the whole view (viewport); 2 the plot area; 3 the rectangle set with setClippingBounds.
	 * The rectangle applied is kept as the clipping bounds.
	 */
	public void setClippingArea(int mode) {
		ChartRectangle2D cliprect = null;
		switch (mode) {
		case 1:
			cliprect = new ChartRectangle2D(userViewport);
			break;
		case 2:
			cliprect = getGraphRect();
			break;
		case 3:
			// Mode 3 uses the stored bounds; with none set it adds no clip.
			cliprect = clippingBounds;
			break;
		default:
			break;
		}
		// Stored even when no graphics context is known. Mode 0, or mode 3 without bounds, keeps
		// the previous bounds.
		if (cliprect != null)
			clippingBounds = new ChartRectangle2D(cliprect);
		Graphics2D g2 = currentG2;
		if (g2 == null)
			return;
		if (g2 != baseClipG2)
			setBaseClip(g2);
		// Back to the base clip first, so one object's clip does not narrow the next one's.
		g2.setClip(baseClip);
		if (cliprect != null) {
			ChartRectangle2D r = new ChartRectangle2D(cliprect);
			// Normalised on a copy; the stored bounds stay as set.
			r.normalizeHW();
			g2.clip(r);
		}
	}

	public void setClippingBounds(ChartRectangle2D bounds) {
		clippingBounds = (bounds == null) ? null : new ChartRectangle2D(bounds);
	}

	public ChartRectangle2D getClippingBounds() {
		return clippingBounds;
	}

	/* ------------------------------------------------------------ drawing helpers */

	/**
	 * Makes the attributes current for the drawing helpers and puts the line colour and stroke
	 * on the current graphics context.
	 */
	public void setCurrentAttributes(ChartAttribute attrib) {
		if (attrib == null)
			return;
		// The attributes are held by reference, so later changes to attrib reach the drawing
		// helpers.
		currentAttributes = attrib;
		if (currentG2 != null) {
			currentG2.setColor(attrib.getLineColor());
			currentG2.setStroke(makeStroke(attrib));
		}
	}

	public void setCurrentFont(Font font) {
		if (font == null)
			return;
		currentFont = font;
		if (currentG2 != null)
			currentG2.setFont(font);
	}

	/**
	 * Stroke for the attributes: width times the shared resize multiplier (0 gives a hairline);
	 * style 0 solid, 1 dashed, 2 dotted, 3 dash-dot.
	 */
	private Stroke makeStroke(ChartAttribute attrib) {
		// A width of 2 with multiplier 1.5 gives 3 px, and style 1 then dashes 18 on, 12 off.
		float w = (float) (attrib.getLineWidth() * ChartAttribute.getResizeMultiplier());
		if (w < 0f)
			w = 0f;
		// At least 1, so a hairline still gets dashes with length, such as 6 on and 4 off.
		float u = Math.max(1f, w);
		float[] dash = null;
		switch (attrib.getLineStyle()) {
		case 1:
			dash = new float[] { 6f * u, 4f * u };
			break;
		case 2:
			dash = new float[] { u, 3f * u };
			break;
		case 3:
			dash = new float[] { 6f * u, 3f * u, u, 3f * u };
			break;
		default:
			break;
		}
		if (dash == null)
			return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
	}

	/**
	 * Fills the shape with the current fill colour (or gradient) when the fill flag is set, then strokes its
	 * outline with the line colour, width and style when the line flag is set.
	 */
	private void drawFillShape(Graphics2D g2, Shape shape) {
		if (g2 == null || shape == null)
			return;
		ChartAttribute attrib = currentAttributes;
		if (attrib.getFillFlag()) {
			ChartGradient gradient = attrib.getGradient();
			// A gradient takes precedence over the fill colour and is sized to the shape.
			Paint fill = (gradient != null) ? gradient.getGradientPaint(shape) : attrib.getFillColor();
			if (fill != null) {
				g2.setPaint(fill);
				g2.fill(shape);
			}
		}
		if (attrib.getLineFlag() && attrib.getLineColor() != null) {
			// The fill may have put a gradient paint on the context, so the line colour is set
			// again before stroking.
			g2.setColor(attrib.getLineColor());
			g2.setStroke(makeStroke(attrib));
			g2.draw(shape);
		}
	}

	public void drawFillPath(Graphics2D g2, GeneralPath path) {
		drawFillShape(g2, path);
	}

	/** As drawFillPath, for a rectangle in device pixels. */
	public void drawFillRectangle(Graphics2D g2, ChartRectangle2D rect) {
		if (rect == null)
			return;
		ChartRectangle2D r = new ChartRectangle2D(rect);
		r.normalizeHW();
		drawFillShape(g2, r);
	}

	/** Appends a line in device pixels; it continues the path when it starts at its end. */
	public void pLineAbs(GeneralPath path, double x1, double y1, double x2, double y2) {
		Point2D current = path.getCurrentPoint();
		// GeneralPath stores floats, so the end point is compared as float; a double comparison
		// would add a moveTo before almost every segment.
		if (current == null || current.getX() != (float) x1 || current.getY() != (float) y1)
			path.moveTo((float) x1, (float) y1);
		path.lineTo((float) x2, (float) y2);
	}

	/** Appends a line between two physical points. */
	public void wLineAbs(GeneralPath path, double x1, double y1, double x2, double y2) {
		Point2D.Double p1 = toDevice(x1, y1, 1);
		Point2D.Double p2 = toDevice(x2, y2, 1);
		pLineAbs(path, p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Appends a step line between two physical points: step type 0 runs along x first, then y;
	 * 1 along y first, then x; any other value draws the straight line.
	 */
	public void wStepLineAbs(GeneralPath path, double x1, double y1, double x2, double y2, int steptype) {
		if (steptype == 0) {
			// From (0, 0) to (2, 1) this draws (0, 0)-(2, 0), then (2, 0)-(2, 1); pLineAbs joins
			// both into one run.
			wLineAbs(path, x1, y1, x2, y1);
			wLineAbs(path, x2, y1, x2, y2);
		} else if (steptype == 1) {
			wLineAbs(path, x1, y1, x1, y2);
			wLineAbs(path, x1, y2, x2, y2);
		} else
			wLineAbs(path, x1, y1, x2, y2);
	}

	/** Appends the closed rectangle with corners (x, y) and (x + w, y + h) in physical units. */
	public void wRectangle(GeneralPath path, double x, double y, double w, double h) {
		// The rectangle is appended unconnected, as its own closed subpath.
		path.append(deviceRect(x, y, w, h), false);
	}

	/**
	 * Appends a rectangle in physical units with rounded corners; the corner radius is in
	 * device pixels (0 gives square corners).
	 */
	public void wRoundedRectangle(GeneralPath path, double x, double y, double w, double h, double radius) {
		Rectangle2D r = deviceRect(x, y, w, h);
		// RoundRectangle2D takes the arc diameter, hence twice the radius. A negative radius
		// counts as 0.
		double d = 2.0 * Math.max(0.0, radius);
		path.append(new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), d, d), false);
	}

	private Rectangle2D deviceRect(double x, double y, double w, double h) {
		ChartRectangle2D r = new ChartRectangle2D();
		// Through convertRect, so a physical rectangle comes out as top-left corner and positive
		// size despite the y flip.
		convertRect(r, 0, new ChartRectangle2D(x, y, w, h), 1);
		return r;
	}

	/* ------------------------------------------------------------ text metrics */

	/** Font render context of g2, else of the last context, else a plain antialiased one. */
	private FontRenderContext renderContext(Graphics2D g2) {
		Graphics2D g = (g2 != null) ? g2 : currentG2;
		// Without any context the metrics come from an identity transform with antialiasing and
		// fractional metrics. They can differ slightly from those of a real context.
		return (g != null) ? g.getFontRenderContext() : new FontRenderContext(null, true, true);
	}

	/** Width in device pixels of the string in the current font. */
	public double getStringX(Graphics2D g2, String s) {
		if (s == null || s.isEmpty())
			return 0.0;
		return currentFont.getStringBounds(s, renderContext(g2)).getWidth();
	}

	/** Descent in device pixels of the string in the current font. */
	public double getStringDescent(Graphics2D g2, String s) {
		// A null string is measured as the empty string.
		LineMetrics lm = currentFont.getLineMetrics((s == null) ? "" : s, renderContext(g2));
		return lm.getDescent();
	}
}
