package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Stack;
import java.util.Vector;

/**
 * Mouse-drag (rubber-band) zoom of the coordinate systems of a ChartView.
 *
 * A press of the mouse button selected by the button mask starts a rectangle inside the plot
 * area of the first coordinate system; dragging stretches it and the release sets the scales of
 * every zoomed coordinate system to the physical range the rectangle covers. Before each zoom the
 * current scales are pushed on the zoom stack, and popZoomStack puts them back one level at a
 * time. With internal zoom stack processing on, a mouse click (press and release without a
 * drag) pops one level by itself.
 *
 * Round modes (setZoomXRoundMode, setZoomYRoundMode): 0 uses the limits of the rectangle as they
 * are; 1 rounds each limit to the nearest multiple of a 1, 2 or 5 times 10^n step of about a
 * tenth of the new range; 2 rounds outward to such multiples (start down, stop up), so the whole
 * selected area stays in view.
 *
 * Range limits (setZoomRangeLimits): the largest and the smallest magnification allowed,
 * measured against the scale in use before the first zoom of the stack. A selection narrower
 * than the largest magnification allows is widened about its centre, and one wider than the
 * smallest allows is narrowed.
 */
public class ChartZoom extends ChartObj implements MouseListener {

	/** The view whose mouse events drive the zoom. */
	private ChartView chartObjComponent = null;

	/** The coordinate systems that are zoomed; the first one defines the plot area of the drag. */
	private PhysicalCoordinates[] zoomScales = new PhysicalCoordinates[0];

	/** Redraw the view after each change of the scales. */
	private boolean rescaleFlag = true;

	/** Modifier mask of the mouse button that starts a zoom, InputEvent.BUTTON1_MASK by default. */
	protected int buttonMask = InputEvent.BUTTON1_MASK;

	private boolean zoomEnable = true;

	private boolean zoomXEnable = true;

	private boolean zoomYEnable = true;

	private int zoomXRoundMode = 0;

	private int zoomYRoundMode = 0;

	/** Largest magnification allowed relative to the scale before the first zoom. */
	private double zoomMaxMagnification = 1000.0;

	/** Smallest magnification allowed relative to the scale before the first zoom. */
	private double zoomMinMagnification = 1.0;

	private boolean internalZoomStackProcessing = false;

	/** Each entry holds, per coordinate system, {start X, start Y, stop X, stop Y}. */
	private Stack<double[][]> zoomStack = new Stack<double[][]>();

	/** A selection smaller than this many pixels in an enabled direction does not zoom. */
	private int minimumDragPixels = 3;

	private boolean dragActive = false;

	private int dragStartX = 0;

	private int dragStartY = 0;

	/** The rectangle currently drawn in XOR mode on the view, null when none is drawn. */
	private Rectangle dragRect = null;

	/**
	 * Drag events come through a separate adapter because this class implements only
	 * MouseListener.
	 */
	private final MouseAdapter dragListener = new MouseAdapter() {
		public void mouseDragged(MouseEvent mevt) {
			zoomDragged(mevt);
		}
	};

	private boolean listenersAdded = false;

	/**
	 * Creates a zoom for one coordinate system of the view. brescale true redraws the view after
	 * every zoom and every pop of the zoom stack; with false the caller redraws.
	 */
	public ChartZoom(ChartView component, PhysicalCoordinates transform, boolean brescale) {
		initDefaults();
		chartObjComponent = component;
		if (transform != null)
			zoomScales = new PhysicalCoordinates[] { transform };
		rescaleFlag = brescale;
	}

	private ChartZoom() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 901;
	}

	public void copy(ChartZoom source) {
		if (source != null) {
			super.copy(source);
			chartObjComponent = source.chartObjComponent;
			// The array is copied, but the coordinate systems in it are shared with the source.
			zoomScales = source.zoomScales.clone();
			rescaleFlag = source.rescaleFlag;
			buttonMask = source.buttonMask;
			zoomEnable = source.zoomEnable;
			zoomXEnable = source.zoomXEnable;
			zoomYEnable = source.zoomYEnable;
			zoomXRoundMode = source.zoomXRoundMode;
			zoomYRoundMode = source.zoomYRoundMode;
			zoomMaxMagnification = source.zoomMaxMagnification;
			zoomMinMagnification = source.zoomMinMagnification;
			internalZoomStackProcessing = source.internalZoomStackProcessing;
			minimumDragPixels = source.minimumDragPixels;
		}
	}

	/**
	 * A copy with the same settings, an empty zoom stack and no listeners registered.
	 */
	public Object clone() {
		ChartZoom result = new ChartZoom();
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		// A missing view or coordinate system is error 20, as for a GraphObj without a scale,
		// reported only when no earlier error was passed in.
		if ((nerror == 0) && ((chartObjComponent == null) || (zoomScales.length == 0)))
			nerror = 20;
		return super.errorCheck(nerror);
	}

	/**
	 * Registers this object for the mouse and mouse motion events of the view. Calling it again
	 * does not register twice.
	 */
	public void addZoomListener() {
		// The flag stops a second call from registering the same listeners twice.
		if ((chartObjComponent == null) || listenersAdded)
			return;
		chartObjComponent.addMouseListener(this);
		chartObjComponent.addMouseMotionListener(dragListener);
		listenersAdded = true;
	}

	/**
	 * True while a zoom rectangle is dragged or the scales are zoomed (the zoom stack is not
	 * empty) and the zoom is enabled. Callers skip their periodic redraw while it is true.
	 */
	public boolean getZoomObjActive() {
		return zoomEnable && (dragActive || !zoomStack.isEmpty());
	}

	public void mouseClicked(MouseEvent mevt) {
		// Swing reports a click only when press and release happen without movement, so a zoom
		// drag does not also pop the stack.
		if (internalZoomStackProcessing && zoomEnable)
			popZoomStack();
	}

	public void mouseEntered(MouseEvent mevt) {
	}

	public void mouseExited(MouseEvent mevt) {
	}

	/**
	 * Starts a zoom rectangle when the zoom is enabled, the button matches the button mask and
	 * the press lies inside the plot area.
	 */
	public void mousePressed(MouseEvent mevt) {
		if (!zoomEnable || (errorCheck(0) != 0))
			return;
		// The mask is tested against the event modifiers, so a press of any button in the mask
		// starts a drag.
		if ((mevt.getModifiers() & buttonMask) == 0)
			return;
		Rectangle plotrect = getPlotArea();
		if ((plotrect == null) || !plotrect.contains(mevt.getX(), mevt.getY()))
			return;
		dragActive = true;
		dragStartX = mevt.getX();
		dragStartY = mevt.getY();
		// No outline has been drawn yet, so there is nothing to erase on the first drag event.
		dragRect = null;
	}

	/**
	 * Ends the rectangle and zooms to it when it is large enough.
	 */
	public void mouseReleased(MouseEvent mevt) {
		if (!dragActive)
			return;
		// The outline is erased before the rectangle is recomputed, so no XOR outline stays on
		// screen.
		eraseDragRect();
		dragActive = false;
		Rectangle r = calcDragRect(mevt.getX(), mevt.getY());
		// A disabled direction spans the whole plot area and passes its test. For example, with a
		// minimum of 3, a 2-pixel-wide selection with X enabled does not zoom, and nothing zooms
		// when both directions are off.
		boolean bigenough = (!zoomXEnable || (r.width >= minimumDragPixels))
				&& (!zoomYEnable || (r.height >= minimumDragPixels))
				&& (zoomXEnable || zoomYEnable);
		if (bigenough)
			zoomToDeviceRect(r);
	}

	/**
	 * Stretches the rectangle, redrawing it in XOR mode on the view.
	 */
	private void zoomDragged(MouseEvent mevt) {
		if (!dragActive)
			return;
		eraseDragRect();
		dragRect = calcDragRect(mevt.getX(), mevt.getY());
		drawDragRect(dragRect);
	}

	/**
	 * The rectangle between the press point and (x, y), clamped to the plot area. A disabled
	 * direction spans the whole plot area.
	 */
	private Rectangle calcDragRect(int x, int y) {
		Rectangle plotrect = getPlotArea();
		// Without a plot area the clamps below give a zero-size rectangle, so no zoom follows.
		if (plotrect == null)
			plotrect = new Rectangle(Math.min(x, dragStartX), Math.min(y, dragStartY), 0, 0);
		// Each edge is clamped to the plot area; for example, plot x 50..450, press at 100 and
		// drag to 500 give x1 100 and x2 450.
		int x1 = Math.max(plotrect.x, Math.min(x, dragStartX));
		int x2 = Math.min(plotrect.x + plotrect.width, Math.max(x, dragStartX));
		int y1 = Math.max(plotrect.y, Math.min(y, dragStartY));
		int y2 = Math.min(plotrect.y + plotrect.height, Math.max(y, dragStartY));
		if (!zoomXEnable) {
			x1 = plotrect.x;
			x2 = plotrect.x + plotrect.width;
		}
		if (!zoomYEnable) {
			y1 = plotrect.y;
			y2 = plotrect.y + plotrect.height;
		}
		// The width and height are never negative.
		return new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
	}

	/**
	 * The plot area of the first coordinate system in device pixels, or null when there is none.
	 */
	private Rectangle getPlotArea() {
		if (zoomScales.length == 0)
			return null;
		ChartRectangle2D r = zoomScales[0].getGraphRect();
		if (r == null)
			return null;
		// A y axis running the other way can give a negative height; the rectangle is normalized.
		double x = Math.min(r.getX(), r.getX() + r.getWidth());
		double y = Math.min(r.getY(), r.getY() + r.getHeight());
		// The origin is floored and the size ceiled; for example, x 10.4 and width 99.2 give 10
		// and 100.
		return new Rectangle((int) Math.floor(x), (int) Math.floor(y),
				(int) Math.ceil(Math.abs(r.getWidth())), (int) Math.ceil(Math.abs(r.getHeight())));
	}

	private void drawDragRect(Rectangle r) {
		// The outline is drawn straight onto the view, outside paintComponent, and each context
		// taken is disposed.
		Graphics g = (chartObjComponent != null) ? chartObjComponent.getGraphics() : null;
		if ((g == null) || (r == null))
			return;
		try {
			// XOR against white swaps white and black, so the outline shows on the white
			// background.
			g.setXORMode(Color.white);
			g.setColor(Color.black);
			g.drawRect(r.x, r.y, r.width, r.height);
		} finally {
			g.dispose();
		}
	}

	private void eraseDragRect() {
		// Drawing the same rectangle again in XOR mode restores the pixels under it.
		if (dragRect != null)
			drawDragRect(dragRect);
		dragRect = null;
	}

	/**
	 * Pushes the current scales on the zoom stack and sets every coordinate system to the
	 * physical range covered by the device rectangle, after rounding and range limits.
	 */
	private void zoomToDeviceRect(Rectangle r) {
		double[][] current = getCurrentBounds();
		// The bottom stack entry holds the scales from before the first zoom; the limits use it,
		// so repeated zooms cannot pass the total magnification. For example, a reference range of
		// 100 with a maximum of 1000 allows a range no narrower than 0.1.
		double[][] reference = zoomStack.isEmpty() ? current : zoomStack.firstElement();
		double[][] newbounds = new double[zoomScales.length][];
		for (int i = 0; i < zoomScales.length; i++) {
			PhysicalCoordinates scale = zoomScales[i];
			// The same device rectangle is converted in each coordinate system, so each gets its
			// own physical range.
			ChartPoint2D p1 = scale.convertCoord(1, new ChartPoint2D(r.x, r.y), 0);
			ChartPoint2D p2 = scale.convertCoord(1, new ChartPoint2D(r.x + r.width, r.y + r.height), 0);
			if ((p1 == null) || (p2 == null))
				return;
			// The copy keeps the entry pushed below from changing when the new bounds are edited.
			double[] b = current[i].clone();
			if (zoomXEnable) {
				double[] x = calcZoomRange(Math.min(p1.getX(), p2.getX()), Math.max(p1.getX(), p2.getX()),
						zoomXRoundMode, Math.abs(reference[i][2] - reference[i][0]));
				setOrientedRange(b, 0, 2, x);
			}
			if (zoomYEnable) {
				double[] y = calcZoomRange(Math.min(p1.getY(), p2.getY()), Math.max(p1.getY(), p2.getY()),
						zoomYRoundMode, Math.abs(reference[i][3] - reference[i][1]));
				setOrientedRange(b, 1, 3, y);
			}
			newbounds[i] = b;
		}
		// The push comes before the scales change, so a pop restores exactly these bounds.
		zoomStack.push(current);
		setBounds(newbounds);
	}

	/**
	 * The zoomed range {min, max} for the selection min..max of one axis: rounded by the round
	 * mode, then held within the magnification limits relative to the reference range.
	 */
	private double[] calcZoomRange(double min, double max, int roundmode, double referencerange) {
		double lo = min;
		double hi = max;
		double range = hi - lo;
		if ((roundmode == 1 || roundmode == 2) && (range > 0)) {
			// For example, selecting 1.2..36.3 gives rough step 3.51, so the step is 5; mode 1
			// gives 0..35 and mode 2 gives 0..40.
			double step = calcNiceStep(range / 10.0);
			double rlo, rhi;
			if (roundmode == 1) {
				rlo = Math.round(lo / step) * step;
				rhi = Math.round(hi / step) * step;
			} else {
				rlo = Math.floor(lo / step) * step;
				rhi = Math.ceil(hi / step) * step;
			}
			// Rounding to the nearest step can collapse a narrow range; it is then left unrounded.
			if (rhi > rlo) {
				lo = rlo;
				hi = rhi;
			}
		}
		range = hi - lo;
		if ((referencerange > 0) && (range > 0)) {
			double centre = (lo + hi) / 2.0;
			double limited = range;
			// Magnification is the reference range over the new range. For example, with reference
			// 100 and maximum 1000, a selection of 0.05 (x2000) is widened to 0.1 about its
			// centre.
			if ((zoomMaxMagnification > 0) && (referencerange / range > zoomMaxMagnification))
				limited = referencerange / zoomMaxMagnification;
			else if ((zoomMinMagnification > 0) && (referencerange / range < zoomMinMagnification))
				limited = referencerange / zoomMinMagnification;
			if (limited != range) {
				lo = centre - limited / 2.0;
				hi = centre + limited / 2.0;
			}
		}
		return new double[] { lo, hi };
	}

	/**
	 * The 1, 2 or 5 times 10^n step nearest above the given rough step.
	 */
	private static double calcNiceStep(double rough) {
		// rough must be positive; callers pass it only when the range is above 0. For example,
		// 0.037 gives decade 0.01, f 3.7 and step 0.05.
		double decade = Math.pow(10.0, Math.floor(Math.log10(rough)));
		double f = rough / decade;
		double nice;
		if (f <= 1.0)
			nice = 1.0;
		else if (f <= 2.0)
			nice = 2.0;
		else if (f <= 5.0)
			nice = 5.0;
		else
			nice = 10.0;
		return nice * decade;
	}

	/**
	 * Writes range {min, max} into the start and stop slots of b, keeping the direction of the
	 * axis: a scale whose start is greater than its stop gets the larger value as its start.
	 */
	private static void setOrientedRange(double[] b, int startindex, int stopindex, double[] range) {
		// For example, an axis from 100 down to 0 given {20, 40} gets start 40 and stop 20.
		if (b[startindex] <= b[stopindex]) {
			b[startindex] = range[0];
			b[stopindex] = range[1];
		} else {
			b[startindex] = range[1];
			b[stopindex] = range[0];
		}
	}

	private double[][] getCurrentBounds() {
		double[][] result = new double[zoomScales.length][];
		for (int i = 0; i < zoomScales.length; i++) {
			PhysicalCoordinates s = zoomScales[i];
			// The order {startX, startY, stopX, stopY} matches the index pairs (0, 2) and (1, 3)
			// used by zoomToDeviceRect and setBounds.
			result[i] = new double[] { s.getStart(0), s.getStart(1), s.getStop(0), s.getStop(1) };
		}
		return result;
	}

	private void setBounds(double[][] bounds) {
		// Only as many systems as there are entries in bounds are changed.
		for (int i = 0; i < zoomScales.length && i < bounds.length; i++) {
			// Axes are matched to the coordinate system by identity, not equality.
			Vector<Axis> axes = getScaleAxes(zoomScales[i]);
			for (Axis axis : axes)
				axis.calcAxisNormIntercept();
			double[] b = bounds[i];
			zoomScales[i].setCoordinateBounds(b[0], b[1], b[2], b[3]);
			// The axes on the rescaled system follow the new range and keep their relative intercepts.
			for (Axis axis : axes) {
				axis.calcAutoAxis();
				axis.restoreAxisNormIntercept();
			}
		}
		if (rescaleFlag && (chartObjComponent != null))
			chartObjComponent.updateDraw();
	}

	/**
	 * The axes of the view that are drawn on the given coordinate system.
	 */
	private Vector<Axis> getScaleAxes(PhysicalCoordinates scale) {
		Vector<Axis> result = new Vector<Axis>();
		if (chartObjComponent != null)
			for (GraphObj obj : chartObjComponent.getChartObjectsVector())
				if ((obj instanceof Axis) && (obj.getChartObjScale() == scale))
					result.add((Axis) obj);
		return result;
	}

	/**
	 * Restores the scales saved before the last zoom. An empty stack leaves the scales alone.
	 */
	public void popZoomStack() {
		if (zoomStack.isEmpty())
			return;
		// Whether the view is redrawn depends on the rescale flag, as for a zoom.
		setBounds(zoomStack.pop());
	}

	public void setButtonMask(int mask) {
		buttonMask = mask;
	}

	/**
	 * Enables or disables zooming. Disabling ends a drag in progress and empties the zoom stack,
	 * because the saved scales no longer apply once the caller restores its own display.
	 */
	public void setEnable(boolean benable) {
		zoomEnable = benable;
		if (!benable) {
			eraseDragRect();
			dragActive = false;
			// The saved scales are dropped, so later getZoomObjActive calls report false until a
			// new zoom.
			zoomStack.clear();
		}
	}

	/**
	 * True makes a mouse click pop one level off the zoom stack.
	 */
	public void setInternalZoomStackProcesssing(boolean value) {
		internalZoomStackProcessing = value;
	}

	/**
	 * Sets the largest and the smallest magnification allowed, relative to the scale in use
	 * before the first zoom. A value of 0 or less turns that limit off.
	 */
	public void setZoomRangeLimits(double maxmagnification, double minmagnification) {
		zoomMaxMagnification = maxmagnification;
		zoomMinMagnification = minmagnification;
	}

	public void setZoomXEnable(boolean value) {
		zoomXEnable = value;
	}

	public void setZoomXRoundMode(int mode) {
		zoomXRoundMode = mode;
	}

	public void setZoomYEnable(boolean value) {
		zoomYEnable = value;
	}

	public void setZoomYRoundMode(int mode) {
		zoomYRoundMode = mode;
	}
}
