package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * Base class of the axes. An axis runs from axisMin to axisMax along the x (axis type 0) or y
 * (axis type 1) direction of its coordinate system and crosses the other direction at the axis
 * intercept (physical units). Ticks are kept in axisTicksArrayList with device start and stop
 * points. Tick direction, in device terms: 0 = ticks below an x axis / left of a y axis,
 * 2 = above / right, 1 = centred on the axis line. Tick lengths are device pixels scaled by the
 * resize multiplier.
 */
public abstract class Axis extends GraphObj {

	protected int axisType = 0;

	protected double axisMin = 0.0;

	protected double axisMax = 1.0;

	private double axisIntercept = 0.0;

	/** The intercept as a fraction of the other direction's scale, see calcAxisNormIntercept. */
	private double axisNormIntercept = 0.0;

	private boolean axisLineEnable = true;

	protected double axisTickOrigin = 0.0;

	protected int axisMinorTicksPerMajor = 1;

	protected double axisMajorTickLength = 10.0;

	protected double axisMinorTickLength = 5.0;

	protected int axisTickDir = 0;

	protected int axisMajorNthTick = 1;

	protected int axisMinorNthTick = 1;

	protected int numTickStagger = 1;

	protected int majorTickCntr = 0;

	protected double maxNumTickMarks = 1000.0;

	protected Vector<TickMark> axisTicksArrayList = new Vector<TickMark>();

	protected AxisLabels axisLabels = null;

	/**
	 * Axes are drawn above plot-area decorations (z order 60), so shapes and plots at the default
	 * 50 do not hide them.
	 */
	public Axis() {
		zOrder = 60;
	}

	/**
	 * The tick list is copied with cloned ticks; the axis labels are not copied, a copy gets its
	 * own labels when labels are bound to it.
	 */
	public void copy(Axis source) {
		if (source != null) {
			super.copy(source);
			axisType = source.axisType;
			axisMin = source.axisMin;
			axisMax = source.axisMax;
			axisIntercept = source.axisIntercept;
			axisNormIntercept = source.axisNormIntercept;
			axisLineEnable = source.axisLineEnable;
			axisTickOrigin = source.axisTickOrigin;
			axisMinorTicksPerMajor = source.axisMinorTicksPerMajor;
			axisMajorTickLength = source.axisMajorTickLength;
			axisMinorTickLength = source.axisMinorTickLength;
			axisTickDir = source.axisTickDir;
			axisMajorNthTick = source.axisMajorNthTick;
			axisMinorNthTick = source.axisMinorNthTick;
			numTickStagger = source.numTickStagger;
			maxNumTickMarks = source.maxNumTickMarks;
			// A new list of cloned ticks, so later changes to either axis's ticks do not reach the
			// other.
			axisTicksArrayList = new Vector<TickMark>();
			for (int i = 0; i < source.axisTicksArrayList.size(); i++)
				axisTicksArrayList.add((TickMark) source.axisTicksArrayList.get(i).clone());
		}
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}

	/**
	 * Sets the coordinate system, axis type and range; the tick origin goes to the minimum.
	 * Ticks are not calculated here.
	 */
	public void initAxis(PhysicalCoordinates transform, int axtype, double minval, double maxval) {
		setChartObjScale(transform);
		axisType = axtype;
		// A reversed range is stored ascending.
		axisMin = Math.min(minval, maxval);
		axisMax = Math.max(minval, maxval);
		axisTickOrigin = axisMin;
	}

	/**
	 * Sets up an axis of type axtype over the whole scale of transform and calculates it; a null
	 * transform leaves an axis to be set up later.
	 */
	protected void initAxisFromScale(PhysicalCoordinates transform, int axtype) {
		axisType = axtype;
		if (transform == null) {
			// With no scale, methods that convert coordinates or read the scale, such as
			// resetAxisIntercept, must not be called until a scale is set.
			chartObjScale = null;
			return;
		}
		initAxis(transform, axtype, transform.getStart(axtype), transform.getStop(axtype));
		calcAutoAxis();
	}

	/**
	 * Recalculates the axis range and ticks from the coordinate system. Subclasses implement it.
	 */
	public void calcAutoAxis() {
	}

	/**
	 * Puts the axis at the start of the other direction's scale (bottom or left of the plot
	 * area) without changing the saved normalized intercept.
	 */
	protected void resetAxisIntercept() {
		// 1 - axisType is the other direction: 0 gives 1 and 1 gives 0. A scale must be set.
		axisIntercept = chartObjScale.getStart(1 - axisType);
	}

	/**
	 * Returns the number of decimal places that shows every major tick value exactly (up to 12).
	 */
	public int calcAxisLabelsDecimalPos() {
		int result = 0;
		for (int i = 0; i < axisTicksArrayList.size(); i++) {
			TickMark tick = axisTicksArrayList.get(i);
			// Only major tick types 0 and 3 count. The search starts from the decimals already
			// found, so the result never decreases: 0.5 then 1.25 gives 1, then 2.
			if ((tick.tickType != 0) && (tick.tickType != 3))
				continue;
			double v = Math.abs(tick.tickLocation);
			int decs = result;
			while (decs < 12) {
				double scaled = v * Math.pow(10.0, decs);
				// The relative tolerance accepts binary noise: 0.3 * 10 = 3.0000000000000004
				// counts as one decimal.
				if (Math.abs(scaled - Math.rint(scaled)) <= 1.0e-6 * Math.max(1.0, scaled))
					break;
				decs++;
			}
			result = decs;
		}
		return result;
	}

	/**
	 * Saves the intercept as a fraction of the other direction's scale, so that it can be put
	 * back at the same place of the plot area after the scale changes.
	 */
	public void calcAxisNormIntercept() {
		if (chartObjScale == null)
			return;
		double start = chartObjScale.getStart(1 - axisType);
		double stop = chartObjScale.getStop(1 - axisType);
		// A zero-width other direction keeps the saved fraction, which avoids a division by zero.
		if (stop != start)
			axisNormIntercept = (axisIntercept - start) / (stop - start);
	}

	/**
	 * Sets the intercept from the fraction saved by calcAxisNormIntercept.
	 */
	public void restoreAxisNormIntercept() {
		if (chartObjScale == null)
			return;
		double start = chartObjScale.getStart(1 - axisType);
		double stop = chartObjScale.getStop(1 - axisType);
		// Fraction 0.25 on 0..200 gives 50. After the scale becomes 100..300, it gives 150.
		axisIntercept = start + axisNormIntercept * (stop - start);
	}

	/**
	 * Calculates the device start and stop points of a tick at value. ticktype 0 (or 3) uses the
	 * major tick length, other types the minor length; each stagger level adds one more length.
	 */
	public void calcCartesianTickPoint(double value, int ticktype, ChartPoint2D pstart, ChartPoint2D pstop,
			int staggerlevel) {
		double len = ((ticktype == 0) || (ticktype == 3)) ? axisMajorTickLength : axisMinorTickLength;
		// Stagger level 1 doubles the length and level 2 triples it. A negative level counts as 0.
		len *= resizeMultiplier * (1 + Math.max(0, staggerlevel));
		ChartPoint2D base = axisPointToDevice(value);
		double d1 = 0.0;
		double d2 = len;
		if (axisTickDir == 1) {
			d1 = -len / 2.0;
			d2 = len / 2.0;
		}
		// direction 0 points to +y (down) for an x axis and to -x (left) for a y axis
		double sign = (axisTickDir == 2) ? -1.0 : 1.0;
		if (axisType == 0) {
			// For an x axis, direction 0, length 10 at device (100, 200): the tick runs from (100,
			// 200) to (100, 210).
			pstart.setLocation(base.getX(), base.getY() + sign * d1);
			pstop.setLocation(base.getX(), base.getY() + sign * d2);
		} else {
			pstart.setLocation(base.getX() - sign * d1, base.getY());
			pstop.setLocation(base.getX() - sign * d2, base.getY());
		}
	}

	/**
	 * Upper limit of the number of ticks: one per device pixel of the view's larger side, at
	 * least 100. Protects against runaway tick spacings.
	 */
	public double calcMaxNumTickMarks() {
		double result = 1000.0;
		ChartRectangle2D viewport = (chartObjScale != null) ? chartObjScale.getUserViewport() : null;
		if (viewport != null)
			result = Math.max(100.0, Math.max(Math.abs(viewport.getWidth()), Math.abs(viewport.getHeight())));
		return result;
	}

	/**
	 * Appends the axis line (when enabled) and the ticks to path, in device coordinates, and makes
	 * that the bounding box of the axis.
	 */
	public void drawAxis(GeneralPath path) {
		if (axisLineEnable) {
			ChartPoint2D p1 = axisPointToDevice(axisMin);
			ChartPoint2D p2 = axisPointToDevice(axisMax);
			path.moveTo(p1.getX(), p1.getY());
			path.lineTo(p2.getX(), p2.getY());
		}
		for (int i = 0; i < axisTicksArrayList.size(); i++) {
			TickMark tick = axisTicksArrayList.get(i);
			path.moveTo(tick.tickStart.getX(), tick.tickStart.getY());
			path.lineTo(tick.tickStop.getX(), tick.tickStop.getY());
		}
		boundingBox.reset();
		boundingBox.append(path, false);
	}

	/**
	 * Draws the axis line and the ticks of the tick list with the axis attributes. With
	 * chartObjEnable 2 (or no graphics context) only the path and the bounding box are made.
	 */
	protected void drawTickedAxis(Graphics2D g2) {
		if (g2 != null)
			prePlot(g2);
		else
			thePath = new GeneralPath();
		chartObjScale.setCurrentAttributes(chartObjAttributes);
		drawAxis(thePath);
		if ((chartObjEnable == 1) && (g2 != null))
			g2.draw(thePath);
	}

	/**
	 * Device point of the axis line at value (physical units along the axis).
	 */
	protected ChartPoint2D axisPointToDevice(double value) {
		ChartPoint2D physical = (axisType == 0) ? new ChartPoint2D(value, axisIntercept)
				: new ChartPoint2D(axisIntercept, value);
		return chartObjScale.convertCoord(0, physical, 1);
	}

	/**
	 * Adds a tick at value (device points from calcCartesianTickPoint) unless the tick limit is
	 * reached.
	 */
	protected void addCartesianTick(double value, int ticktype) {
		// Past the limit, ticks are dropped silently.
		if (axisTicksArrayList.size() >= maxNumTickMarks)
			return;
		ChartPoint2D pstart = new ChartPoint2D();
		ChartPoint2D pstop = new ChartPoint2D();
		calcCartesianTickPoint(value, ticktype, pstart, pstop, 0);
		axisTicksArrayList.add(new TickMark(pstart, pstop, value, ticktype));
	}

	public void resetAxisTicks() {
		// The major tick count restarts with the list.
		axisTicksArrayList.clear();
		majorTickCntr = 0;
	}

	public int getAxisMajorNthTick() {
		return axisMajorNthTick;
	}

	public double getAxisMajorTickLength() {
		return axisMajorTickLength;
	}

	public void setAxisMajorTickLength(double length) {
		axisMajorTickLength = length;
	}

	public double getAxisMinorTickLength() {
		return axisMinorTickLength;
	}

	public void setAxisMinorTickLength(double length) {
		axisMinorTickLength = length;
	}

	public double getAxisMax() {
		return axisMax;
	}

	/**
	 * The ticks are not recalculated, so they keep the old range until the axis is recalculated.
	 */
	public void setAxisMax(double value) {
		axisMax = value;
	}

	public double getAxisMin() {
		return axisMin;
	}

	public void setAxisMin(double value) {
		axisMin = value;
	}

	public double getAxisRange() {
		return axisMax - axisMin;
	}

	public int getAxisMinorTicksPerMajor() {
		return axisMinorTicksPerMajor;
	}

	public int getAxisTickDir() {
		return axisTickDir;
	}

	public void setAxisTickDir(int tickdir) {
		axisTickDir = tickdir;
	}

	public Vector<TickMark> getAxisTicksArrayList() {
		// The live list, so changes to it change the axis.
		return axisTicksArrayList;
	}

	public int getAxisType() {
		return axisType;
	}

	/**
	 * Returns new numeric labels bound to this axis.
	 */
	public AxisLabels getCompatibleAxisLabels() {
		NumericAxisLabels result = new NumericAxisLabels();
		result.setBaseAxis(this);
		// The labels are worked out at once from the axis as it is now.
		result.calcAutoAxisLabels();
		return result;
	}

	/**
	 * Sets where the axis crosses the other direction (physical units) and saves it as the
	 * normalized intercept.
	 */
	public void setAxisIntercept(double value) {
		axisIntercept = value;
		// Saved only when a scale is set. Without one, the earlier fraction stays.
		calcAxisNormIntercept();
	}

	/**
	 * The labels that belong to this axis; they are recalculated when the axis is.
	 */
	public void setAxisLabels(AxisLabels labels) {
		axisLabels = labels;
	}

	public void setAxisLineEnable(boolean enable) {
		axisLineEnable = enable;
	}

	public void setAxisTickOrigin(double origin) {
		axisTickOrigin = origin;
	}

	/**
	 * Sets the tick origin, tick spacing and number of minor ticks per major tick. The base class
	 * keeps no tick spacing; axes with a numeric spacing store it in their override.
	 */
	public void setAxisTicks(double tickorigin, double tickspace, int ntickspermajor) {
		axisTickOrigin = tickorigin;
		axisMinorTicksPerMajor = ntickspermajor;
		updateFlag = true;
	}

	/**
	 * Same as setAxisTicks(tickorigin, tickspace, nminortickspermajor), and sets the tick lengths
	 * and direction.
	 */
	public void setAxisTicks(double tickorigin, double tickspace, int nminortickspermajor, double minorticklength,
			double majorticklength, int tickdir) {
		// Calls the possibly overridden method, so a subclass's tick spacing is stored too.
		setAxisTicks(tickorigin, tickspace, nminortickspermajor);
		axisMinorTickLength = minorticklength;
		axisMajorTickLength = majorticklength;
		axisTickDir = tickdir;
	}

}
