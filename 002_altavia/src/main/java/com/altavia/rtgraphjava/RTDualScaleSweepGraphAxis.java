package com.altavia.rtgraphjava;

import com.altavia.chart2djava.Axis;
import com.altavia.chart2djava.AxisLabels;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.GraphObj;
import com.altavia.chart2djava.Grid;
import com.altavia.chart2djava.NearestPointData;
import com.altavia.chart2djava.PhysicalCoordinates;
import com.altavia.chart2djava.TickMark;

import java.awt.Graphics2D;
import java.util.GregorianCalendar;

/**
 *
 * Description: The RTDualScaleSweepGraphAxis class defines an axis with dual
 * scales used for sweep graphs. A second axis, with its own coordinate
 * transform shifted back by one axis range, is drawn next to the primary axis
 * so that both the newer and the older values of the sweep are labeled.
 *
 */
public class RTDualScaleSweepGraphAxis extends GraphObj {

	/**
	 * Each left object has a right counterpart that shares rightAxisTransform, so the right set
	 * can be rescaled without moving the left set.
	 */
	Axis leftXAxis = null;
	Axis leftYAxis = null;
	Axis rightXAxis = null;
	Axis rightYAxis = null;
	Grid leftXAxisGrid = null;
	Grid leftYAxisGrid = null;
	Grid rightXAxisGrid = null;
	Grid rightYAxisGrid = null;
	PhysicalCoordinates rightAxisTransform = null;
	AxisLabels leftXAxisLabels = null;
	AxisLabels rightXAxisLabels = null;
	double maxXValue = 0.0;
	int tickcount = 0;

	/**
	 *
	 * @param xaxis
	 *            primary X axis (left or bottom)
	 * @param yaxis
	 *            primary Y axis
	 * @param xaxislabels
	 *            X axis labels (on left / bottom)
	 * @param xaxisgrid
	 *            optional X axis grid
	 * @param yaxisgrid
	 *            optional Y axis grid
	 */
	public RTDualScaleSweepGraphAxis(Axis xaxis, Axis yaxis,
			AxisLabels xaxislabels, Grid xaxisgrid, Grid yaxisgrid) {
		leftXAxis = xaxis;
		leftYAxis = yaxis;
		// secondary xaxis transform that will be used for right axis labels
		rightAxisTransform = (PhysicalCoordinates) leftXAxis
				.getChartObjScale().clone();
		rightXAxis = (Axis) leftXAxis.clone();
		rightXAxis.setChartObjScale(rightAxisTransform);
		if (leftYAxis != null) {
			rightYAxis = (Axis) leftYAxis.clone();
			rightYAxis.setChartObjScale(rightAxisTransform);
			// The right Y axis sits at the far X end of the cloned scale, on the side opposite the
			// primary Y axis.
			rightYAxis.setAxisIntercept(rightAxisTransform.getScaleStopX());
		}
		// Right grids are built only when both axes are given, because a grid is bound to an X and
		// a Y axis.
		if ((yaxis != null) && (xaxis != null) && xaxisgrid != null) {
			leftXAxisGrid = xaxisgrid;
			rightXAxisGrid = (Grid) leftXAxisGrid.clone();
			rightXAxisGrid.setGridAxis(rightXAxis);
			rightXAxisGrid.setGridXAxis(rightXAxis);
			rightXAxisGrid.setGridYAxis(rightYAxis);
			rightXAxisGrid.setChartObjScale(rightAxisTransform);
		}

		if ((yaxis != null) && (xaxis != null) && yaxisgrid != null) {
			leftYAxisGrid = yaxisgrid;
			rightYAxisGrid = (Grid) yaxisgrid.clone();
			rightYAxisGrid.setGridAxis(rightYAxis);
			rightYAxisGrid.setGridXAxis(rightXAxis);
			rightYAxisGrid.setGridYAxis(rightYAxis);
			// grid uses the secondary axis transform
			rightYAxisGrid.setChartObjScale(rightAxisTransform);
		}
		leftXAxisLabels = xaxislabels;
		// The right labels are created from the right axis, so they follow the shifted scale
		// rather than the primary one.
		rightXAxisLabels = rightXAxis.getCompatibleAxisLabels();
		rightXAxisLabels.setChartObjScale(rightAxisTransform);

		// By default the sweep maximum is the end of the primary scale, which means the whole
		// sweep is new data until setMaxXValue is called.
		maxXValue = leftXAxis.getChartObjScale().getScaleStopX();

		initDefaults();

	}

	/**
	 * Construct axis with no associated grid.
	 *
	 * @param primaryaxis
	 * @param primaryaxislabels
	 */
	public RTDualScaleSweepGraphAxis(Axis primaryaxis,
			AxisLabels primaryaxislabels) {
		leftXAxis = primaryaxis;
		setChartObjScale(primaryaxis.getChartObjScale());
		// secondary xaxis transform that will be used for right axis labels
		rightAxisTransform = (PhysicalCoordinates) leftXAxis
				.getChartObjScale().clone();
		rightXAxis = (Axis) leftXAxis.clone();
		rightXAxis.setChartObjScale(rightAxisTransform);
		leftXAxisLabels = primaryaxislabels;
		rightXAxisLabels = rightXAxis.getCompatibleAxisLabels();
		rightXAxisLabels.setChartObjScale(rightAxisTransform);
		maxXValue = leftXAxis.getChartObjScale().getScaleStopX();

		initDefaults();

	}

	private void initDefaults() {
		// Sets the object type id and a Z order of 100 for this composite.
		chartObjType = 106;
		setZOrder(100);
	}

	/**
	 * This method checks various settings for things that would cause an
	 * exception or unusual program behavior.
	 *
	 * @param nerror
	 */
	@Override
	public int errorCheck(int nerror) {
		int result = 0;
		result = leftXAxis.errorCheck(nerror);
		return result;
	}

	public void copy(RTDualScaleSweepGraphAxis source) {
		if (source != null) {
			initDefaults();
			leftXAxis.copy(source.leftXAxis);
			rightXAxis.copy(source.rightXAxis);
			if (leftXAxisGrid != null)
				leftXAxisGrid.copy(source.leftXAxisGrid);
			if (rightXAxisGrid != null)
				rightXAxisGrid.copy(source.rightXAxisGrid);
			rightAxisTransform.copy(source.rightAxisTransform);
			leftXAxisLabels.copy(source.leftXAxisLabels);
			rightXAxisLabels.copy(source.rightXAxisLabels);

			if (rightYAxisGrid != null)
				rightYAxisGrid.copy(source.rightYAxisGrid);
			if (leftYAxisGrid != null)
				leftYAxisGrid.copy(source.leftYAxisGrid);
			if (rightXAxisGrid != null)
				rightXAxisGrid.copy(source.rightXAxisGrid);
			maxXValue = source.maxXValue;

		}
	}

	@Override
	public Object clone() {
		RTDualScaleSweepGraphAxis result;
		result = new RTDualScaleSweepGraphAxis(leftXAxis, leftXAxisLabels);
		result.copy(this);
		return ((Object) result);
	}

	/**
	 * Returns true when a major tick (type 0) on the axis lies within one device unit of value,
	 * and changes the first such tick to type 1. value is converted through rightAxisTransform, so
	 * it must be in right-axis units. The scan stops at the first null entry.
	 */
	boolean checkForMajorTickMarkAtValue(Axis axis, double value) {
		TickMark tick = null;
		int index = 0;
		boolean result = false;
		ChartPoint2D p1 = new ChartPoint2D(value, 0.0);
		p1 = rightAxisTransform.convertCoord(0, p1, 1);

		for (int i = 0; i < axis.getAxisTicksArrayList().size(); i++) {
			index = i;
			tick = (TickMark) axis.getAxisTicksArrayList().get(index);

			if (tick == null)
				break;

			if (tick.getTickType() == 0) {
				// a major tick within one device unit of the value
				double delta = Math.abs(p1.x - tick.getTickStart().x);
				if (delta < 1.0) {
					result = true;
					tick.setTickType(1);
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Turns off the labels of ticks on one side of value. If startmin is true, it clears ticks at
	 * or below value; otherwise it clears ticks above value. The tick marks stay in place. Returns
	 * true if any label was cleared.
	 */
	boolean removeExtraTickMarks(Axis axis, boolean startmin, double value) {
		TickMark tick = null;
		int index = 0;
		boolean result = false;
		for (int i = 0; i < axis.getAxisTicksArrayList().size(); i++) {
			index = i;
			tick = (TickMark) axis.getAxisTicksArrayList().get(index);

			if (tick == null)
				break;

			if (startmin) {
				if (tick.getTickLocation() <= value) {
					if (tick.getTickLabelFlag()) {
						tick.setTickLabelFlag(false);
						result = true;
					}

				}
			} else {
				if (tick.getTickLocation() > value) {
					if (tick.getTickLabelFlag()) {
						tick.setTickLabelFlag(false);
						result = true;
					}
				}
			}
		}

		return result;
	}

	@Override
	public void draw(Graphics2D g2) {
		TickMark rticmark = null;
		TickMark lticmark = null;

		leftXAxis.setChartObjEnable(1);
		leftXAxisLabels.setChartObjEnable(1);
		if (rightYAxis != null)
			rightYAxis.setChartObjEnable(2);

		// The viewport and clipping are copied on every draw, so the right transform follows any
		// resize of the primary axis.
		rightAxisTransform.setUserViewport(leftXAxis.getChartObjScale()
				.getUserViewport());
		rightAxisTransform.setClippingBounds(leftXAxis.getChartObjScale()
				.getClippingBounds());

		leftXAxis.calcAutoAxis();
		// The auto axis is calculated first and then its maximum is clamped to the sweep maximum,
		// so the left labels end where the new data ends.
		leftXAxis.setAxisMax(maxXValue);
		double axisrange = leftXAxis.getChartObjScale().getScaleMaxX()
				- leftXAxis.getChartObjScale().getScaleMinX();
		rightAxisTransform.setScaleStartY(leftXAxis.getChartObjScale()
				.getScaleStartY());
		rightAxisTransform.setScaleStopY(leftXAxis.getChartObjScale()
				.getScaleStopY());

		// right axis scale is the left x axis scale shifted back by one axis range
		if (getChartObjScale().scaleInverted(0)) {
			rightAxisTransform.setScaleStopX(leftXAxis.getChartObjScale()
					.getScaleStopX() - axisrange);
			rightAxisTransform.setScaleStartX(rightAxisTransform
					.getScaleStopX() + axisrange);
		} else {
			rightAxisTransform.setScaleStartX(leftXAxis.getChartObjScale()
					.getScaleStartX() - axisrange);
			rightAxisTransform.setScaleStopX(rightAxisTransform
					.getScaleStartX() + axisrange);
		}

		// if the max value is not above the axis min then only one axis is needed
		if (maxXValue <= leftXAxis.getAxisMin()) {
			leftXAxisLabels.calcAutoAxisLabels();
			leftXAxis.draw(g2);
			leftXAxisLabels.draw(g2);
			leftXAxis.setChartObjEnable(0);
			leftXAxisLabels.setChartObjEnable(0);
			return;

		}
		// need to enable right axis and associated objects
		rightXAxis.setChartObjEnable(1);
		rightXAxisLabels.setChartObjEnable(1);
		if (rightXAxisGrid != null)
			rightXAxisGrid.setChartObjEnable(1);
		if (rightYAxisGrid != null)
			rightYAxisGrid.setChartObjEnable(1);

		// right axis scale is the left x axis scale shifted back by one axis range
		if (getChartObjScale().scaleInverted(0)) {
			rightAxisTransform.setScaleStopX(leftXAxis.getChartObjScale()
					.getScaleStopX() - axisrange);
			rightAxisTransform.setScaleStartX(rightAxisTransform
					.getScaleStopX() + axisrange);
		} else {
			rightAxisTransform.setScaleStartX(leftXAxis.getChartObjScale()
					.getScaleStartX() - axisrange);
			rightAxisTransform.setScaleStopX(rightAxisTransform
					.getScaleStartX() + axisrange);
		}

		rightXAxis.calcAutoAxis();
		if (rightYAxis != null)
			rightYAxis.calcAutoAxis();

		if (getChartObjScale().scaleInverted(0)) {
			// The right axis begins one range before the sweep maximum, which is the oldest point
			// still visible on screen.
			rightXAxis.setAxisMin(maxXValue - axisrange + 0.0);
			rightXAxis.setAxisMax(rightAxisTransform.getScaleMaxX());
		} else {
			rightXAxis.setAxisMin(maxXValue - axisrange + 0.0);
			rightXAxis.setAxisMax(rightAxisTransform.getScaleMaxX());
		}

		// The tick origin is anchored at the same start, so the right ticks line up with the
		// oldest visible value.
		rightXAxis.setAxisTickOrigin(maxXValue - axisrange);
		rightXAxisLabels.calcAutoAxisLabels();

		// The ends setting is applied before calcAutoAxisLabels and changed to 1 afterwards, so
		// the calculation and the drawing use different end settings.
		rightXAxisLabels.setAxisLabelsEnds(5);
		rightXAxisLabels.setResizeMultiplier(leftXAxisLabels
				.getResizeMultiplier());
		rightXAxisLabels.setTextFont(leftXAxisLabels.getTextFont());
		if (rightXAxisGrid != null)
			rightXAxisGrid.setResizeMultiplier(rightXAxisGrid
					.getResizeMultiplier());

		// The left labels are recalculated after the left axis maximum was clamped to maxXValue.
		leftXAxisLabels.calcAutoAxisLabels();

		boolean tickremoved = false;
		double deltax = 0.0;

		rightXAxisLabels.setAxisLabelsEnds(1);

		if ((leftXAxis.getAxisMax() - leftXAxis.getAxisMin()) > 100.0) {
			deltax = leftXAxis.getAxisMax() - leftXAxis.getAxisMin();

			// draw tickmarks first, then remove labels of ticks past the
			// axis max before drawing the labels
			leftXAxis.draw(g2);
			tickremoved = removeExtraTickMarks(leftXAxis, false,
					leftXAxis.getAxisMax());

			leftXAxisLabels.draw(g2);
			if (leftYAxisGrid != null)
				leftYAxisGrid.draw(g2);
		}

		if ((rightXAxis.getAxisMax() - rightXAxis.getAxisMin()) > 100.0) {
			// draw tick marks first, then remove labels of ticks at or below
			// the start of the sweep before drawing the labels
			deltax = leftXAxis.getAxisMax() - leftXAxis.getAxisMin();
			rightXAxis.draw(g2);
			// Labels at or below the oldest visible value are cleared on the right axis, so its
			// first label does not overlap the left labels around maxXValue.
			removeExtraTickMarks(rightXAxis, true, (maxXValue - axisrange));

			rightXAxisLabels.draw(g2);
			checkForMajorTickMarkAtValue(rightXAxis, maxXValue - axisrange);
			checkForMajorTickMarkAtValue(rightXAxis, maxXValue);
			if (rightXAxisGrid != null)
				rightXAxisGrid.draw(g2);
			if (rightYAxis != null)
				rightYAxis.draw(g2);
			if (rightYAxisGrid != null)
				rightYAxisGrid.draw(g2);
		}

		// Enable flags are switched on only for the length of this call and are set back to 0
		// here.
		leftXAxis.setChartObjEnable(0);
		leftXAxisLabels.setChartObjEnable(0);
		rightXAxis.setChartObjEnable(0);
		rightXAxisLabels.setChartObjEnable(0);

		if (rightXAxisGrid != null)
			rightXAxisGrid.setChartObjEnable(0);
		if (rightYAxisGrid != null)
			rightYAxisGrid.setChartObjEnable(0);
	}

	// sets the maximum X value of the sweep
	public void setMaxXValue(double x) {
		maxXValue = x;
	}

	/**
	 * This method is used to set the maximum X value for the sweep graph.
	 *
	 * @param x
	 *            the maximum X value
	 */
	public void setMaxXTimeValue(GregorianCalendar x) {
		// The calendar is stored as milliseconds, the same units as a time-based X scale.
		maxXValue = ChartCalendar.getCalendarMsecs(x);
	}

	/**
	 * Checks if this GraphObj intersects a test point represented by the given
	 * parameters. Returns the distance and coordinates of the nearest point in
	 * the <CODE>NearestPointData</CODE> object.
	 *
	 * @param testpoint
	 *            the test point
	 * @param np
	 *            the output nearest point data
	 * @return the intersection status
	 */
	@Override
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return defaultcheckIntersection(testpoint, np);
	}

}
