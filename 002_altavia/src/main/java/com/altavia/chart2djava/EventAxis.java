package com.altavia.chart2djava;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Axis used with event coordinate systems. Tick marks are placed at the
 * positions of chart events, either at every event or where the time stamps
 * of consecutive events cross over a time unit (day, hour, minute, ...).
 * <p>
 * Crossover event codes used by this class: 1 = day, 2 = week, 3 = month,
 * 4 = year, 5 = hour, 6 = minute, 7 = second, 8 = millisecond.<br>
 * Tick types used by this class: 0 = major, 1 = minor, 3 = major on the second label line.
 */
public class EventAxis extends Axis {
	protected ChartConstants.TICK_RULE tickRule = ChartConstants.TICK_RULE.MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT;
	protected int majorTickCrossoverEventSecondLine = 1;
	protected int majorTickCrossoverEvent = 5;
	protected int minorTickCrossoverEvent = 6;
	protected EventArray tickEventArray = null;
	protected EventCoordinates eventCoords = null;
	protected double axisTickSpace = 1.0;
	protected int axisMinMajorTicks = 4; // minimum number of major tick marks to draw
	protected int axisMaxIterations = 20; // maximum number of shrinking scale iterations
	protected double axisMinRange = 0.5; // minimum range to try when subdividing the time range
	protected double tickMarkCloseLimit = 4.0;

	public EventAxis() {
		initDefaults();
	} // End of EventAxis()

	private void initDefaults() {
		chartObjType = 105;
	}// end of initDefaults()

	@Override
	public int errorCheck(int nerror) {
		int result = 0;
		if (nerror == 0) {
			// A zero tick spacing reports error 140 before the base class checks run.
			if (axisTickSpace == 0.0)
				nerror = 140;
		}
		result = super.errorCheck(nerror);
		return (result);
	}// end of errorCheck(int nerror)

	public void copy(EventAxis source) {
		if (source != null) {
			super.copy(source);
			axisTickSpace = source.axisTickSpace;
			this.tickRule = source.tickRule;
			this.majorTickCrossoverEvent = source.majorTickCrossoverEvent;
			this.minorTickCrossoverEvent = source.minorTickCrossoverEvent;
			this.majorTickCrossoverEventSecondLine = source.majorTickCrossoverEventSecondLine;
			// The event array is shared with the source, not copied.
			this.tickEventArray = source.tickEventArray;
			this.eventCoords = source.eventCoords;
		}// of if source != null
	}// End of copy(EventAxis source)

	public Object clone() {
		EventAxis result = new EventAxis();
		result.copy(this);
		return ((Object) result);
	}// end of clone()

	private void fixAxisValues() {
		double originalmin, originalmax;

		originalmin = axisMin;
		originalmax = axisMax;
		// The order matters. axisMax is computed after axisMin has already been replaced by the
		// minimum, which still gives the maximum of the two values.
		axisMin = Math.min(axisMin, axisMax);
		axisMax = Math.max(axisMin, axisMax);
		// A zero-width range is widened to reach zero, or to 0..1 when both ends are zero, so that
		// the tick spacing stays nonzero.
		if (axisMin == axisMax) {
			if (axisMin == 0.0)
				axisMax = 1.0;
			else if (axisMin < 0.0)
				axisMax = 0.0;
			else if (axisMin > 0.0)
				axisMin = 0.0;
		} // if
		// The tick origin is reset only when the range was actually changed.
		if (originalmin != axisMin || originalmax != axisMax)
			axisTickOrigin = axisMin;
	}// end of fixAxisValues()

	/**
	 Initializes the axis with a coordinate transform object, tick rule, axis type and range.
	 This method does not initialize the tick marks. That operation is performed by
	 the calcAutoAxis function or manually by the programmer.

	 @param transform coordinate system the axis belongs to
	 @param tickrule tick rule
	 @param axtype axis type
	 @param minval minimum axis value
	 @param maxval maximum axis value
	 */
	public void initAxis(PhysicalCoordinates transform, ChartConstants.TICK_RULE tickrule, int axtype, double minval, double maxval) {
		if (ChartSupport.isKindOf(transform, "EventCoordinates")) {
			// Only event coordinate systems supply the events that the ticks are placed on. For
			// other systems, tickEventArray keeps its previous value.
			this.tickEventArray = ((EventCoordinates) transform).megaDataset.chartEvents;
			this.eventCoords = (EventCoordinates) transform;
		}

		setChartObjScale(transform);
		tickRule = tickrule;
		axisType = axtype;
		axisMin = Math.min(minval, maxval);
		axisMax = Math.max(minval, maxval);
		axisTickOrigin = axisMin;
	}// end of initAxis(PhysicalCoordinates transform, TICK_RULE tickrule, int axtype, double minval, double maxval)

	/**
	 Initializes the axis with a coordinate transform object, tick rule and axis type.
	 The axis range is taken from the coordinate system.
	 This method does not initialize the tick marks. That operation is performed by
	 the calcAutoAxis function or manually by the programmer.

	 @param transform coordinate system the axis belongs to
	 @param tickrule tick rule
	 @param axtype axis type
	 */
	public void initAxis(PhysicalCoordinates transform, ChartConstants.TICK_RULE tickrule, int axtype) {
		double startx, stopx;
		EventCoordinates evc;

		if (ChartSupport.isKindOf(transform, "EventCoordinates")) {
			evc = (EventCoordinates) transform;
			this.tickEventArray = ((EventCoordinates) transform).megaDataset.chartEvents;
			this.eventCoords = (EventCoordinates) transform;
			startx = transform.getStart(axtype);
			stopx = transform.getStop(axtype);
			initAxis(transform, tickrule, axtype, startx, stopx);
		} else
			initAxis(transform, tickrule, axtype, transform.getStart(axtype), transform.getStop(axtype));
	}// end of initAxis(PhysicalCoordinates transform, TICK_RULE tickrule, int axtype)

	/**
	 Creates the axis with a coordinate transform object, tick rule and axis type,
	 and calculates the tick marks automatically.

	 @param transform coordinate system the axis belongs to
	 @param tickrule tick rule
	 @param axtype axis type
	 */
	public EventAxis(EventCoordinates transform, ChartConstants.TICK_RULE tickrule, int axtype) {
		double startx, stopx;

		initDefaults();
		// A null transform leaves an axis with no scale or events. The calcAutoAxis methods then
		// return at once because chartObjScale is null.
		if (transform == null)
			return;
		this.tickEventArray = transform.megaDataset.chartEvents;
		this.eventCoords = (EventCoordinates) transform;
		startx = transform.getScaleStartX();
		stopx = transform.getScaleStopX();
		initAxis(transform, tickrule, axtype, startx, stopx);
		calcAutoAxis();
	}// EventAxis(EventCoordinates transform, TICK_RULE tickrule, int axtype)

	/**
	 Creates the axis with a coordinate transform object and axis type,
	 and calculates the tick marks automatically.

	 @param transform coordinate system the axis belongs to
	 @param axtype axis type
	 */
	public EventAxis(EventCoordinates transform, int axtype) {
		double startx, stopx;

		initDefaults();
		if (transform == null)
			return;
		this.tickEventArray = transform.megaDataset.chartEvents;
		this.eventCoords = (EventCoordinates) transform;
		startx = transform.getScaleStartX();
		stopx = transform.getScaleStopX();
		initAxis(transform, axtype, startx, stopx);
		calcAutoAxis();
	}// EventAxis(EventCoordinates transform, int axtype)

	/**
	 Creates the axis with a coordinate transform object, tick rule, axis type and range,
	 and calculates the tick marks automatically.

	 @param transform coordinate system the axis belongs to
	 @param tickrule tick rule
	 @param axtype axis type
	 @param minval minimum axis value
	 @param maxval maximum axis value
	 */
	public EventAxis(EventCoordinates transform, ChartConstants.TICK_RULE tickrule, int axtype, double minval, double maxval) {
		initDefaults();
		if (transform == null)
			return;
		this.tickEventArray = transform.megaDataset.chartEvents;
		this.eventCoords = (EventCoordinates) transform;
		initAxis(transform, tickrule, axtype, minval, maxval);
		calcAutoAxis(tickrule, minval, maxval);
	}// EventAxis(EventCoordinates transform, TICK_RULE tickrule, int axtype, double minval, double maxval)

	/**
	 Creates an x-axis with a coordinate transform object, tick rule and range,
	 and calculates the tick marks automatically.

	 @param transform coordinate system the axis belongs to
	 @param tickrule tick rule
	 @param minval minimum axis value
	 @param maxval maximum axis value
	 */
	public EventAxis(EventCoordinates transform, ChartConstants.TICK_RULE tickrule, double minval, double maxval) {
		initDefaults();
		if (transform == null)
			return;
		this.tickEventArray = transform.megaDataset.chartEvents;
		this.eventCoords = (EventCoordinates) transform;
		initAxis(transform, tickrule, 0, minval, maxval);
		calcAutoAxis(tickrule, minval, maxval);
	}// EventAxis(EventCoordinates transform, TICK_RULE tickrule, double minval, double maxval)

	/**
	 Creates an x-axis with a coordinate transform object and calculates
	 the tick marks automatically.

	 @param transform coordinate system the axis belongs to
	 */
	public EventAxis(EventCoordinates transform) {
		double startx, stopx;
		int axtype = 0;

		initDefaults();
		if (transform == null)
			return;
		this.tickEventArray = transform.megaDataset.chartEvents;
		this.eventCoords = (EventCoordinates) transform;
		startx = transform.getScaleStartX();
		stopx = transform.getScaleStopX();
		initAxis(transform, axtype, startx, stopx);
		calcAutoAxis();
	}// EventAxis(EventCoordinates transform)

	// Counts the events of the first event dataset that lie within the x-scale.
	public int calcNumEventsWithinScale() {
		int result = 0;
		double xvalue = 0.0;
		EventSimpleDataset ds;

		// The loop covers only dataset 0. The eventDatasets list must hold at least one dataset,
		// and eventCoords must be set.
		for (int i = 0; i < 1; i++) {
			ds = (EventSimpleDataset) this.eventCoords.eventDatasets.get(i);
			for (int j = 0; j < ds.numberDatapoints; j++) {
				xvalue = ds.getXDataValue(j);
				if (xvalue >= this.eventCoords.getScaleMinX() && xvalue <= this.eventCoords.getScaleMaxX())
					result++;
			}// of for j; the number of datapoints
		}// of for; first dataset only

		return (result);
	}// end of calcNumEventsWithinScale();

	/**
	 Calculates the locations for the tick marks for the axis so that it will be
	 self-scaling, using the current tick rule and the scale of the event coordinate system.
	 */
	public void calcAutoAxis() {
		if (this.chartObjScale == null)
			return;
		// The axis range is always taken from the event scale here, whatever range was set
		// earlier.
		axisMin = eventCoords.getScaleStartX();
		axisMax = eventCoords.getScaleStopX();
		switch (this.tickRule) {
		case MAJOREVENT:
			calcAutoAxisMajorEvent();
			break;
		case MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT:
			calcAutoAxisMinorEventMajorCrossoverEvent();
			break;
		case MAJORCROSSOVEREVENT:
			calcAutoAxisMajorCrossoverEvent();
			break;
		default:
			break;
		}// switch(tickRule)
	}// end of calcAutoAxis()

	void calcAutoAxisMajorEvent() {
		if (this.chartObjScale == null)
			return;
		EventAutoScale autoscale = new EventAutoScale((EventCoordinates) this.chartObjScale, this.axisType, 0);

		initAxis(this.chartObjScale, this.tickRule, this.axisType);
		if (this.axisType == 0)
			setAxisIntercept(this.chartObjScale.getStartY()); // set the X-axis at the minimum axis Y value;
		else
			setAxisIntercept(this.chartObjScale.getStartX()); // set the Y-axis at the minimum axis X value;
		// Set the tick marks starting locations,etc.
		setAxisTicks(autoscale.getLabelsOrigin(), autoscale.getTickInterval(), autoscale.getAxisMinorTicksPerMajor());
		axisMinorNthTick = 1;
		axisMajorNthTick = 1;
		defineEventAxisTicks();
	}// end of calcAutoAxisMajorEvent()

	// Estimates the time span (in msecs) of the events within the scale from the
	// smallest third of the time differences between consecutive events, so that
	// large gaps between events do not inflate the estimate.
	double addUpTimeSegments() {
		double x1 = 0.0;
		double x2 = 0.0;
		ChartEvent ev;
		double delta = 0.0;
		double sum = 0.0;
		int start = 0;
		int stop = 1;
		DoubleArray tarray = new DoubleArray();
		boolean initflag = false;
		double intervals[];

		// The scale limits are truncated to event positions. Only events whose position lies
		// between them take part.
		start = (int) this.chartObjScale.getScaleMinX();
		stop = (int) this.chartObjScale.getScaleMaxX();
		// The number of event positions within the scale. For example, a scale of 2.0 to 11.0
		// gives 10 positions.
		int nnumtics = stop - start + 1;
		intervals = new double[nnumtics - 1];
		for (int i = 0; i < tickEventArray.length; i++) {
			ev = tickEventArray.getElement(i);
			if (ev.position >= start && ev.position <= stop) {
				if (!initflag) {
					x2 = ChartCalendar.getCalendarMsecs(ev.getTimeStamp());
					initflag = true; // first event within the range
				} else {
					x1 = x2;
					x2 = ChartCalendar.getCalendarMsecs(ev.getTimeStamp());
					delta = x2 - x1;
					// Equal or decreasing time stamps are skipped, so only positive gaps are
					// counted.
					if (delta > 0.0)
						tarray.add(delta);
				} // of else; initflag == true;
			} // of if; the datapoint falls within the kept range of values;
		}// of i; the number of datapoints
		// The gaps are sorted ascending, so the loop below sums the smallest ones.
		ChartSupport.sort(tarray, true);

		intervals = tarray.getElements();

		int divisor = 3;
		// The smallest nnumtics/3 gaps are summed and then multiplied by 3. For example, 10
		// positions sum the 3 smallest gaps, and gaps of 60, 60 and 120 s give 240 s × 3 = 720 s.
		// The loop also stops at intervals.length when there are fewer gaps.
		for (int i = 0; i < nnumtics / divisor && i < intervals.length; i++)
			sum += intervals[i];
		sum *= (double) divisor;

		return (sum);
	}// end of addUpTimeSegments()

	void calcAutoAxisMinorEventMajorCrossoverEvent() {
		if (this.chartObjScale == null)
			return;
		EventAutoScale autoscale = new EventAutoScale((EventCoordinates) this.chartObjScale, this.axisType, 0);

		initAxis(this.chartObjScale, this.tickRule, this.axisType);
		if (this.axisType == 0)
			setAxisIntercept(this.chartObjScale.getStartY()); // set the X-axis at the minimum axis Y value;
		else
			setAxisIntercept(this.chartObjScale.getStartX()); // set the Y-axis at the minimum axis X value;
		// Set the tick marks starting locations,etc.
		setAxisTicks(autoscale.getLabelsOrigin(), autoscale.getTickInterval(), autoscale.getAxisMinorTicksPerMajor());
		// addUpTimeSegments returns milliseconds; this division gives seconds for
		// calcTimeBaseValues.
		double newrange = addUpTimeSegments() / 1000.0;
		autoscale.calcTimeBaseValues(newrange);

		this.majorTickCrossoverEvent = autoscale.majorTickCrossoverEvent;
		this.minorTickCrossoverEvent = autoscale.minorTickCrossoverEvent;
		this.majorTickCrossoverEventSecondLine = autoscale.majorTickCrossoverEventSecondLine;
		this.axisMinorNthTick = autoscale.nthTickMinor;
		this.axisMajorNthTick = autoscale.nthTickMajor;
		defineEventAxisTicks();

		int breakcount = 0;
		// If there are fewer major ticks than axisMinMajorTicks,
		// shrink the range and repeat
		int nummajorticks = getNumMajorTicks(this.axisTicksArrayList);
		// The range is halved until at least axisMinMajorTicks major ticks appear, newrange falls
		// to axisMinRange or below, or axisMaxIterations passes are made.
		if (nummajorticks < this.axisMinMajorTicks) {
			do {
				nummajorticks = getNumMajorTicks(this.axisTicksArrayList);
				// The loop stops when the total tick count, minor ticks included, is already at or
				// below the minimum, because halving the range cannot add major ticks.
				if (this.axisTicksArrayList.size() <= this.axisMinMajorTicks)
					break;
				newrange /= 2.0; // cut the range down to get more ticks

				autoscale.calcTimeBaseValues(newrange);
				this.majorTickCrossoverEvent = autoscale.majorTickCrossoverEvent;
				this.minorTickCrossoverEvent = autoscale.minorTickCrossoverEvent;
				this.majorTickCrossoverEventSecondLine = autoscale.majorTickCrossoverEventSecondLine;
				this.axisMinorNthTick = autoscale.nthTickMinor;
				this.axisMajorNthTick = autoscale.nthTickMajor;
				defineEventAxisTicks();
				breakcount++;
			} while (newrange > this.axisMinRange && breakcount < this.axisMaxIterations
					&& getNumMajorTicks(this.axisTicksArrayList) < this.axisMinMajorTicks);
		} // of if; not enough ticks to draw the axis -- subdivide the range

		if (this.axisLabels != null)
			this.axisLabels.calcAutoAxisLabels();
	}// end of calcAutoAxisMinorEventMajorCrossoverEvent()

	int getNumMajorTicks(Vector<TickMark> ticklist) {
		int result = 0;
		TickMark tm;

		for (int i = 0; i < ticklist.size(); i++) {
			tm = (TickMark) ticklist.get(i);
			if (tm.tickType == 3 || tm.tickType == 0)
				result++;
		} // of for; number of tickmarks to iterate through;

		return (result);
	}// end of getNumMajorTicks(Vector<TickMark> ticklist)

	int getNumMinorTicks(Vector<TickMark> ticklist) {
		int result = 0;
		TickMark tm;

		for (int i = 0; i < ticklist.size(); i++) {
			tm = (TickMark) ticklist.get(i);
			if (tm.tickType == 1)
				result++;
		} // of for; number of tickmarks to iterate through;

		return (result);
	}// end of getNumMinorTicks(Vector<TickMark> ticklist)

	void calcAutoAxisMajorCrossoverEvent() {
		if (this.chartObjScale == null)
			return;
		EventAutoScale autoscale = new EventAutoScale((EventCoordinates) this.chartObjScale, this.axisType, 0);

		initAxis(this.chartObjScale, this.tickRule, this.axisType);
		if (this.axisType == 0)
			setAxisIntercept(this.chartObjScale.getStartY()); // set the X-axis at the minimum axis Y value;
		else
			setAxisIntercept(this.chartObjScale.getStartX()); // set the Y-axis at the minimum axis X value;
		// Set the tick marks starting locations,etc.
		setAxisTicks(autoscale.getLabelsOrigin(), autoscale.getTickInterval(), autoscale.getAxisMinorTicksPerMajor());
		this.majorTickCrossoverEvent = autoscale.majorTickCrossoverEvent;
		this.majorTickCrossoverEventSecondLine = autoscale.majorTickCrossoverEventSecondLine;
		this.axisMajorNthTick = autoscale.nthTickMajor;
		defineEventAxisTicks();
		double newrange = addUpTimeSegments() / 1000.0;

		int breakcount = 0;
		// Under this method's own rule, MAJORCROSSOVEREVENT, this condition is false, so no
		// subdivision takes place unless tickRule was changed.
		if ((this.tickRule == ChartConstants.TICK_RULE.MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT
				|| this.tickRule == ChartConstants.TICK_RULE.MINOREVENT_MAJOREVENT)
				&& getNumMajorTicks(this.axisTicksArrayList) < this.axisMinMajorTicks) {
			do {
				// Fewer than two major ticks shrink the range faster: it is divided by 4 rather
				// than 2.
				if (getNumMajorTicks(this.axisTicksArrayList) < 2)
					newrange /= 4.0;
				else
					newrange /= 2.0;

				autoscale.calcTimeBaseValues(newrange);
				this.majorTickCrossoverEvent = autoscale.majorTickCrossoverEvent;
				this.majorTickCrossoverEventSecondLine = autoscale.majorTickCrossoverEventSecondLine;
				this.axisMajorNthTick = autoscale.nthTickMajor;
				defineEventAxisTicks();
				breakcount++;
			} while (newrange > this.axisMinRange && breakcount < this.axisMaxIterations
					&& getNumMajorTicks(this.axisTicksArrayList) < this.axisMinMajorTicks);
		} // of if; not enough ticks to draw the axis -- subdivide the range
		if (this.axisLabels != null)
			this.axisLabels.calcAutoAxisLabels();
	}// end of calcAutoAxisMajorCrossoverEvent()

	/**
	 Calculates the locations for the tick marks for the axis so that it will be
	 self-scaling, using the given tick rule and range. If fewer than the minimum
	 number of major tick marks result, the time range is subdivided and the
	 tick marks are recalculated.

	 @param tickrule tick rule
	 @param rmin minimum axis value
	 @param rmax maximum axis value
	 */
	public void calcAutoAxis(ChartConstants.TICK_RULE tickrule, double rmin, double rmax) {
		if (this.chartObjScale == null)
			return;
		double newrange;
		int eventscale = 1;

		this.tickRule = tickrule;

		switch (this.tickRule) {
		case MINOREVENT_MAJOREVENT:
			eventscale = 2;
			break;
		case MAJOREVENT:
			eventscale = 2;
			break;
		case MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT:
			eventscale = 1;
			break;
		case MAJORCROSSOVEREVENT:
			eventscale = 1;
			break;
		default:
			break;
		}// switch(tickRule)

		// Event-per-tick rules pass eventscale 2 and crossover rules pass 1 to EventAutoScale.
		EventAutoScale autoscale = new EventAutoScale((EventCoordinates) getChartObjScale(), rmin, rmax, axisType, 0, eventscale);

		// initAxis replaces axisMin and axisMax with the coordinate system's start and stop, not
		// rmin and rmax.
		initAxis(this.chartObjScale, tickrule, this.axisType);
		if (this.axisType == 0)
			setAxisIntercept(this.chartObjScale.getStartY()); // set the X-axis at the minimum axis Y value;
		else
			setAxisIntercept(this.chartObjScale.getStartX()); // set the Y-axis at the minimum axis X value;
		// Set the tick marks starting locations,etc.
		setAxisTicks(autoscale.getLabelsOrigin(), autoscale.getTickInterval(), autoscale.getAxisMinorTicksPerMajor());
		this.majorTickCrossoverEvent = autoscale.majorTickCrossoverEvent;
		this.minorTickCrossoverEvent = autoscale.minorTickCrossoverEvent;
		this.majorTickCrossoverEventSecondLine = autoscale.majorTickCrossoverEventSecondLine;
		this.axisMinorNthTick = autoscale.nthTickMinor;
		this.axisMajorNthTick = autoscale.nthTickMajor;
		defineEventAxisTicks();

		int breakcount = 0;
		newrange = addUpTimeSegments() / 1000.0;
		if (getNumMajorTicks(this.axisTicksArrayList) < this.axisMinMajorTicks) {
			do {
				if (getNumMajorTicks(this.axisTicksArrayList) < 2)
					newrange /= 4.0;
				else
					newrange /= 2.0;

				autoscale.calcTimeBaseValues(newrange);
				this.majorTickCrossoverEvent = autoscale.majorTickCrossoverEvent;
				this.minorTickCrossoverEvent = autoscale.minorTickCrossoverEvent;
				this.majorTickCrossoverEventSecondLine = autoscale.majorTickCrossoverEventSecondLine;
				this.axisMinorNthTick = autoscale.nthTickMinor;
				this.axisMajorNthTick = autoscale.nthTickMajor;
				defineEventAxisTicks();
				breakcount++;
			} while (newrange > this.axisMinRange && breakcount < this.axisMaxIterations
					&& getNumMajorTicks(this.axisTicksArrayList) < this.axisMinMajorTicks);
		} // of if; not enough ticks to draw the axis -- subdivide the range
		if (this.axisLabels != null)
			this.axisLabels.calcAutoAxisLabels();
	}// End of calcAutoAxis(TICK_RULE tickrule, double rmin, double rmax)

	/**
	 Set the nominal tick origin and tick spacing for the axis.<br>
	 The tick origin is the beginning position for major tick marks in
	 axis coordinates.

	 @param tickorigin the new axis tick origin
	 @param tickspace the new axis tick spacing
	 @param ntickspermajor the new number of minor ticks per major tick
	 */
	public void setAxisTicks(double tickorigin, double tickspace, int ntickspermajor) {
		axisTickOrigin = tickorigin;
		axisTickSpace = tickspace;
		axisMinorTicksPerMajor = ntickspermajor;
		updateFlag = true;
	}// end of setAxisTicks(double tickorigin, double tickspace, int ntickspermajor)

	/**
	 Set the nominal tick origin and tick spacing for the axis.<br>
	 The tick origin is the beginning position for major tick marks in
	 axis coordinates. This is a more general method for setting additional
	 graphical parameters of the axis.

	 @param tickorigin the new axis tick origin
	 @param tickspace the new axis tick spacing
	 @param nminortickspermajor the new number of minor ticks per major tick
	 @param minorticklength the new minor tick length dimension
	 @param majorticklength the new major tick length dimension
	 @param tickdir the tick direction
	 */
	public void setAxisTicks(double tickorigin, double tickspace, int nminortickspermajor, double minorticklength,
			double majorticklength, int tickdir) {
		axisTickOrigin = tickorigin;
		axisTickSpace = tickspace;
		axisMinorTicksPerMajor = nminortickspermajor;
		axisMinorTickLength = minorticklength;
		axisMajorTickLength = majorticklength;
		axisTickDir = tickdir;
		updateFlag = true;
	}// end of setAxisTicks(double tickorigin, double tickspace, int nminortickspermajor, double minorticklength, double majorticklength, int tickdir)

	/**
	 Returns the number of decimal places to draw for axis labels. The method can be overridden
	 by descendents of Axis to get individualized behavior.

	 @return the number of decimal places to draw for axis labels
	 */
	public int calcAxisLabelsDecimalPos() {
		int result = 0;
		double tickspace = (double) ((double) getAxisMinorTicksPerMajor() * (double) getAxisTickSpace());

		// The decimal places come from the major spacing. For example, 4 minor ticks × 0.25 gives
		// 1.0, so log10 is 0 and there are 0 places; a spacing of 0.05 gives 2 places.
		result = -(int) Math.floor(ChartSupport.log10Ex(tickspace));
		return (result);
	}// end of calcAxisLabelsDecimalPos()

	/**
	 Defines the event tick marks and appends the axis line and tick marks to the path.

	 @param path the general path to append the axis graphics primitives to
	 */
	public void drawLinearAxis(GeneralPath path) {
		this.chartObjScale.setCurrentAttributes(chartObjAttributes);
		// Ticks are rebuilt from the events on every draw, so changes to the events or the range
		// appear without a separate recalculation.
		this.defineEventAxisTicks();
		drawAxis(path);
	}// end of drawLinearAxis(GeneralPath path)

	public int addAxisTick(ChartEvent ev, ChartPoint2D startp, ChartPoint2D stopp, double rtickvalue, int ticktype) {
		TickMark ticmark;
		this.maxNumTickMarks = calcMaxNumTickMarks();
		// Once the list reaches calcMaxNumTickMarks, further ticks are silently dropped. The
		// returned size then stops growing.
		if (this.axisTicksArrayList.size() < this.maxNumTickMarks) {
				ticmark = new TickMark(startp, stopp, rtickvalue, ticktype);
				ticmark.tickEvent = ev;
				ticmark.tickDate = ev.getTimeStamp();
				this.axisTicksArrayList.add(ticmark);
		} // of if; there is room left in the list to add the tick
			//
		return (this.axisTicksArrayList.size());
	}// end of addAxisTick(ChartEvent ev, ChartPoint2D startp, ChartPoint2D stopp, double rtickvalue, int ticktype)

	// Returns the Calendar field that corresponds to a crossover event code.
	int getCrossOverTimeBase(int ev) {
		// Unknown codes fall back to the day field.
		int result = Calendar.DAY_OF_YEAR;
		switch (ev) {
		case 1:
			result = Calendar.DAY_OF_YEAR;
			break;
		case 2:
			result = Calendar.WEEK_OF_YEAR;
			break;
		case 3:
			result = Calendar.MONTH;
			break;
		case 4:
			result = Calendar.YEAR;
			break;
		case 5:
			// This is HOUR, the 12-hour field. incrementTickCounter uses HOUR_OF_DAY for the same
			// code.
			result = Calendar.HOUR;
			break;
		case 6:
			result = Calendar.MINUTE;
			break;
		case 7:
			result = Calendar.SECOND;
			break;
		case 8:
			result = Calendar.MILLISECOND;
			break;
		default:
			break;
		} // of switch

		return (result);
	}// end of getCrossOverTimeBase(int ev)

	// Finds a date edge (or crossover) of the particular duration requested;
	// returns true if the crossover lies between the two times.
	boolean checkCrossOverEvent(GregorianCalendar curtime, GregorianCalendar lasttime, int ev) {
		boolean result = false;
		switch (ev) {
		case 1:
			if (curtime.get(Calendar.DAY_OF_YEAR) != lasttime.get(Calendar.DAY_OF_YEAR))
				result = true;
			break;
		case 2:
			if (curtime.get(Calendar.WEEK_OF_YEAR) != lasttime.get(Calendar.WEEK_OF_YEAR))
				result = true;
			break;
		case 3:
			if (curtime.get(Calendar.MONTH) != lasttime.get(Calendar.MONTH))
				result = true;
			break;
		case 4:
			if (curtime.get(Calendar.YEAR) != lasttime.get(Calendar.YEAR))
				result = true;
			break;
		case 5:
			if (curtime.get(Calendar.HOUR) != lasttime.get(Calendar.HOUR))
				result = true;
			break;
		case 6:
			if (curtime.get(Calendar.MINUTE) != lasttime.get(Calendar.MINUTE))
				result = true;
			break;
		case 7:
			if (curtime.get(Calendar.SECOND) != lasttime.get(Calendar.SECOND))
				result = true;
			break;
		case 8:
			if (curtime.get(Calendar.MILLISECOND) != lasttime.get(Calendar.MILLISECOND))
				result = true;
			break;
		default:
			break;
		}// of switch(ev)
		return (result);
	}// end of checkCrossOverEvent(GregorianCalendar curtime, GregorianCalendar lasttime, int ev)

	// Like checkCrossOverEvent, but also reports a crossover of the next larger time unit.
	boolean checkCrossOverEventx(GregorianCalendar curtime, GregorianCalendar lasttime, int ev) {
		boolean result = false;
		switch (ev) {
		case 1:
			if (curtime.get(Calendar.DAY_OF_YEAR) != lasttime.get(Calendar.DAY_OF_YEAR)
					|| checkCrossOverEvent(curtime, lasttime, 2))
				result = true;
			break;
		case 2:
			if (curtime.get(Calendar.WEEK_OF_YEAR) != lasttime.get(Calendar.WEEK_OF_YEAR)
					|| checkCrossOverEvent(curtime, lasttime, 3))
				result = true;
			break;
		case 3:
			if (curtime.get(Calendar.MONTH) != lasttime.get(Calendar.MONTH)
					|| checkCrossOverEvent(curtime, lasttime, 4))
				result = true;
			break;
		case 4:
			if (curtime.get(Calendar.YEAR) != lasttime.get(Calendar.YEAR))
				result = true;
			break;
		case 5:
			if (curtime.get(Calendar.HOUR) != lasttime.get(Calendar.HOUR)
					|| checkCrossOverEvent(curtime, lasttime, 1))
				result = true;
			break;
		case 6:
			if (curtime.get(Calendar.MINUTE) != lasttime.get(Calendar.MINUTE)
					|| checkCrossOverEvent(curtime, lasttime, 5))
				result = true;
			break;
		case 7:
			if (curtime.get(Calendar.SECOND) != lasttime.get(Calendar.SECOND)
					|| checkCrossOverEvent(curtime, lasttime, 6))
				result = true;
			break;
		case 8:
			if (curtime.get(Calendar.MILLISECOND) != lasttime.get(Calendar.MILLISECOND)
					|| checkCrossOverEvent(curtime, lasttime, 7))
				result = true;
			break;
		default:
			break;
		}// of switch(ev)
		return (result);
	}// end of checkCrossOverEventx(GregorianCalendar curtime, GregorianCalendar lasttime, int ev)

	/**
	 * Returns the calendar field value of the given time for the time base, which becomes the new
	 * counter. Only code 4, year, actually increments the counter passed in.
	 */
	int incrementTickCounter(int counter, int timebase, GregorianCalendar thistime) {
		int result = counter;

		switch (timebase) {
		case 1:
			counter = thistime.get(Calendar.DAY_OF_YEAR);
			break;
		case 2:
			counter = thistime.get(Calendar.WEEK_OF_YEAR);
			break;
		case 3:
			counter = thistime.get(Calendar.MONTH);
			break;
		case 4:
			// The year value is overwritten below by counter, so it returns the input unchanged.
			result++;
			break;
		case 5:
			counter = thistime.get(Calendar.HOUR_OF_DAY);
			break;
		case 6:
			counter = thistime.get(Calendar.MINUTE);
			break;
		case 7:
			counter = thistime.get(Calendar.SECOND);
			break;
		case 8:
			counter = thistime.get(Calendar.MILLISECOND);
			break;
		default:
			break;
		}// of switch(timebase)
		result = counter;
		return (result);
	}// end of incrementTickCounter(int counter, int timebase, GregorianCalendar thistime)

	/**
	 Defines the axis tick marks at the cartesian locations of the events,
	 according to the current tick rule.
	 */
	public void defineEventAxisTicks() {
		double p1;
		int cntr = 0;
		int lastcntr = 0;
		int lastmajortickcntr = 0;
		int ncurtic;
		ChartPoint2D pstart = new ChartPoint2D();
		ChartPoint2D pstop = new ChartPoint2D();
		int nstaggerlevel;
		// Tolerance of one thousandth of the tick spacing; with axisTickSpace 1.0 this is 0.001.
		double roundingerror = axisTickSpace / 1000.0;
		boolean majorCrossoverTrueSecondLine = false;
		boolean majorCrossoverTrue = false;
		boolean minorCrossoverTrue = false;
		int startindex = 0;
		int stopindex = 1;
		double lastTickPos = 0.0;

		EventCoordinates ec = (EventCoordinates) this.chartObjScale;
		resetAxisTicks();

		EventSimpleDataset esd = ec.megaDataset;
		startindex = 0;
		stopindex = tickEventArray.length();

		ChartEvent curEvent = null;
		if (tickRule == ChartConstants.TICK_RULE.MINOREVENT_MAJOREVENT) {
			for (int j = startindex; j < stopindex; j++) {
				curEvent = tickEventArray.getElement(j);
				if (curEvent.position < this.axisMin)
					continue;
				if (curEvent.position > this.axisMax)
					break;

				// Every axisMinorTicksPerMajor-th in-range event is major (type 0) and the others
				// are minor (type 1).
				if ((cntr % this.axisMinorTicksPerMajor) != 0)
					ncurtic = 1;
				else
					ncurtic = 0;

				nstaggerlevel = majorTickCntr % numTickStagger;
				p1 = curEvent.position;

				// Minor ticks are thinned by axisMinorNthTick and major ticks by axisMajorNthTick.
				// Skipped events still advance the counters.
				if ((ncurtic == 1 && (cntr % axisMinorNthTick) == 0)
						|| (ncurtic == 0 && (majorTickCntr % axisMajorNthTick) == 0)) {
					this.calcCartesianTickPoint(p1, ncurtic, pstart, pstop, nstaggerlevel);
					addAxisTick(curEvent, pstart, pstop, p1, ncurtic);
				}

				if (ncurtic == 0) {
					majorTickCntr++;
					// cntr is reset on a major event and then incremented, so the next event has
					// cntr 1.
					cntr = 0;
				}
				cntr++;
			} // of for j;
		} // of if; TICK_RULE.MINOREVENT_MAJOREVENT
		else if (tickRule == ChartConstants.TICK_RULE.MAJOREVENT) {
			for (int j = startindex; j < stopindex; j++) {
				curEvent = tickEventArray.getElement(j);
				if (curEvent.position < this.axisMin)
					continue;
				if (curEvent.position > this.axisMax)
					break;

				ncurtic = 0;

				nstaggerlevel = majorTickCntr % numTickStagger;
				p1 = curEvent.position;

				// Every axisMajorNthTick-th in-range event gets a major tick. For example, nth = 2
				// marks the 1st, 3rd, 5th and so on.
				if ((cntr % axisMajorNthTick) == 0) {
					this.calcCartesianTickPoint(p1, ncurtic, pstart, pstop, nstaggerlevel);
					addAxisTick(curEvent, pstart, pstop, p1, ncurtic);
				}
				cntr++;
				if (ncurtic == 0)
					majorTickCntr++;
			} // of for j;
		} // of if; TICK_RULE.MAJOREVENT
		else if (tickRule == ChartConstants.TICK_RULE.MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT) {
			ChartEvent lastEv = null;
			ChartEvent lastSecondLineEvent = null;

			for (int j = startindex; j < stopindex; j++) {
				majorCrossoverTrue = false;
				curEvent = tickEventArray.getElement(j);
				if (lastEv == null) {
					// start one minor time unit before the first event so that it gets a tick
					lastEv = (ChartEvent) curEvent.clone();
					GregorianCalendar ts = lastEv.getTimeStamp();
					int tb = getCrossOverTimeBase(this.minorTickCrossoverEvent);
					// Stepping back one unit of the minor field makes that field differ, so the
					// first event passes checkCrossOverEvent for the minor code.
					ts.add(tb, -1);
					// Each of the two reference events gets its own clone of the shifted stamp, so
					// a later change to one does not move the other.
					lastEv.setTimeStamp((GregorianCalendar) ts.clone());
					lastSecondLineEvent = (ChartEvent) lastEv.clone();
					lastSecondLineEvent.setTimeStamp((GregorianCalendar) ts.clone());
				} // if
				ncurtic = 2;
				// Events left of the axis still become the reference event, so the first visible
				// event is compared with the event just before it and not with the shifted copy.
				if (curEvent.position < this.axisMin) {
					lastEv = (ChartEvent) curEvent.clone();
					continue;
				} else if (curEvent.position > this.axisMax)
					break;

				// The previous major counter is kept so that the loop below can search the counter
				// values skipped since the last major tick.
				lastmajortickcntr = majorTickCntr;
				majorTickCntr = incrementTickCounter(majorTickCntr, this.majorTickCrossoverEvent,
						curEvent.getTimeStamp());
				lastcntr = cntr;
				cntr = incrementTickCounter(cntr, this.minorTickCrossoverEvent, curEvent.getTimeStamp());
				majorCrossoverTrue = checkCrossOverEvent(curEvent.getTimeStamp(), lastEv.getTimeStamp(),
						this.majorTickCrossoverEvent);
				minorCrossoverTrue = checkCrossOverEvent(curEvent.getTimeStamp(), lastEv.getTimeStamp(),
						this.minorTickCrossoverEvent);
				if (eventCoords.getEventScaleMode() == 1) {
					majorCrossoverTrueSecondLine = checkCrossOverEvent(curEvent.getTimeStamp(),
							lastSecondLineEvent.getTimeStamp(), this.majorTickCrossoverEventSecondLine);
				}// of if
				ncurtic = 1;
				if (majorCrossoverTrue || minorCrossoverTrue) {
					if (majorCrossoverTrue) {
						nstaggerlevel = majorTickCntr % numTickStagger;
						p1 = curEvent.position;
						// Always true here because the enclosing branch already tested
						// majorCrossoverTrue.
						if (majorCrossoverTrue) {
							// When the current counter is not a multiple of axisMajorNthTick, a
							// tick is still drawn if any counter value passed since the last event
							// is a multiple. For example, with nth = 3, last = 4 and current = 7,
							// value 6 qualifies and one tick is placed at this event.
							if ((majorTickCntr % axisMajorNthTick) != 0) {
								int maxc = majorTickCntr;
								for (int jj = lastmajortickcntr + 1; jj <= maxc; jj++) {
									if ((jj % axisMajorNthTick) == 0) { // first multiple of the nth tick
										calcCartesianTickPoint(p1, 0, pstart, pstop,
												nstaggerlevel);
										if (!majorCrossoverTrueSecondLine) {
											addAxisTick(curEvent, pstart, pstop, p1, 0);
										} // of if; not a second line tick mark;
										else {
											addAxisTick(curEvent, pstart, pstop, p1,
													3);
											lastSecondLineEvent = (ChartEvent) curEvent.clone();
										} // of else
										// Only one tick is added per event, even if several
										// multiples were skipped.
										break;
									} // of if; first non-skipped tick found;
								} // of for jj;
							} // of if; tick not wanted
							else {
								calcCartesianTickPoint(p1, 0, pstart, pstop, nstaggerlevel);
								if (!majorCrossoverTrueSecondLine) {
									addAxisTick(curEvent, pstart, pstop, p1, 0);
								} // of if; not a second line tick mark;
								else {
									addAxisTick(curEvent, pstart, pstop, p1, 3);
									lastSecondLineEvent = (ChartEvent) curEvent.clone();
								} // of else
							} // of else
						} // of if;
						if (minorCrossoverTrue) {
							// add a crossover minor tick
							if ((cntr % axisMinorNthTick) != 0) {
								int maxc = cntr;
								// A wrapped counter, for example minute 58 followed by minute 2,
								// gets one modulo period added. With lastcntr = 58 the search then
								// runs from 59 to 62, which covers 60.
								if ((lastcntr + 1) > cntr)
									maxc += getTimeModuloValue(this.minorTickCrossoverEvent);
								for (int jj = lastcntr + 1; jj <= maxc; jj++) {
									if ((jj % axisMinorNthTick) == 0) { // first multiple of the nth tick
										calcCartesianTickPoint(p1, 1, pstart, pstop,
												nstaggerlevel);
										double delta = (axisType == 0) ? pstart.x : pstart.y;
										// A minor tick is dropped when it lands within
										// tickMarkCloseLimit (4.0) device units of the last minor
										// tick, so dense events do not pile ticks on top of each
										// other.
										if(Math.abs(delta-lastTickPos) > tickMarkCloseLimit)
										{
										    addAxisTick(curEvent, pstart, pstop, p1, 1);
										    lastTickPos = delta;
										}
										break;
									} // of if; first non-skipped tick found;
								} // of for jj;
							} // of if; tick not wanted
							else {
								calcCartesianTickPoint(p1, 1, pstart, pstop, nstaggerlevel);
								double delta = (axisType == 0) ? pstart.x : pstart.y;
								if(Math.abs(delta-lastTickPos) > tickMarkCloseLimit)
								{
								addAxisTick(curEvent, pstart, pstop, p1, 1);
								lastTickPos = delta;
								}
							} // of else
						} // of if; minor crossover true add in minor tick mark at the location;
					} // of if; major crossover time base condition fulfilled;
					else if (minorCrossoverTrue) // only minor tick mark being drawn
					{
						nstaggerlevel = 0;
						p1 = curEvent.position;
						if (minorCrossoverTrue) {
							if ((cntr % axisMinorNthTick) != 0) {
								int maxc = cntr;
								if ((lastcntr + 1) > cntr)
									maxc += getTimeModuloValue(this.minorTickCrossoverEvent);
								// This search uses a strict upper bound, unlike the
								// major-and-minor branch above, so the current counter value
								// itself is not tested here.
								for (int jj = lastcntr + 1; jj < maxc; jj++) {
									if ((jj % axisMinorNthTick) == 0) { // first multiple of the nth tick
										calcCartesianTickPoint(p1, 1, pstart, pstop,
												nstaggerlevel);
										double delta = (axisType == 0) ? pstart.x : pstart.y;
										if(Math.abs(delta-lastTickPos) > tickMarkCloseLimit)
										{
										    addAxisTick(curEvent, pstart, pstop, p1, 1);
										    lastTickPos = delta;
										}
										break;
									} // of if; first non-skipped tick found;
								} // of for jj;
							} // of if; tick not wanted
							else {
								calcCartesianTickPoint(p1, 1, pstart, pstop, nstaggerlevel);
								double delta = (axisType == 0) ? pstart.x : pstart.y;
								if(Math.abs(delta-lastTickPos) > tickMarkCloseLimit)
								{
								addAxisTick(curEvent, pstart, pstop, p1, 1);
								lastTickPos = delta;
								}
							} // of else
						} // of if; minor crossover true add in minor tick mark at the location;
					} // of else; only minor crossover true add in minor tick mark at the location;
				} // of if
				// In range the reference is the event itself, not a clone, which differs from the
				// out-of-range step above.
				lastEv = curEvent;
			} // of for j
		} // of if; TICK_RULE.MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT
		else if (tickRule == ChartConstants.TICK_RULE.MAJORCROSSOVEREVENT) {
			ChartEvent lastEv = null;

			for (int j = startindex; j < stopindex; j++) {
				majorCrossoverTrue = false;
				curEvent = tickEventArray.getElement(j);
				ncurtic = 2;
				if (curEvent.position < this.axisMin) {
					lastEv = curEvent;
					continue;
				} // of if
				else if (curEvent.position > this.axisMax)
					break;

				// The shift back applies only when the very first array element is in range. If
				// earlier events were skipped, lastEv is the last event before axisMin.
				if (j == startindex) {
					// start one minor time unit before the first event so that it gets a tick
					lastEv = (ChartEvent) curEvent.clone();
					GregorianCalendar ts = lastEv.getTimeStamp();
					int tb = getCrossOverTimeBase(this.minorTickCrossoverEvent);
					ts.add(tb, -1);
					// The shifted stamp is set without a clone, unlike the
					// MINORCROSSOVEREVENT_MAJORCROSSOVEREVENT branch.
					lastEv.setTimeStamp(ts);
				} // of if;

				majorTickCntr = incrementTickCounter(majorTickCntr, this.majorTickCrossoverEvent,
						curEvent.getTimeStamp());
				majorCrossoverTrue = checkCrossOverEvent(curEvent.getTimeStamp(), lastEv.getTimeStamp(),
						this.majorTickCrossoverEvent);
				if (eventCoords.getEventScaleMode() == 1) {
					// The second-line test uses the same reference event as the major test,
					// because this rule keeps no separate second-line reference.
					majorCrossoverTrueSecondLine = checkCrossOverEvent(curEvent.getTimeStamp(), lastEv.getTimeStamp(),
							this.majorTickCrossoverEventSecondLine);
				}// of if

				if (majorCrossoverTrue) {
					nstaggerlevel = majorTickCntr % numTickStagger;
					p1 = curEvent.position;
					if (majorCrossoverTrue) {
						if (!majorCrossoverTrue) {
							for (int jj = lastmajortickcntr + 1; jj <= majorTickCntr; jj++) {
								if ((jj % axisMajorNthTick) == 0) { // first multiple of the nth tick
									calcCartesianTickPoint(p1, 0, pstart, pstop,
											nstaggerlevel);
									if (!majorCrossoverTrueSecondLine) {
										addAxisTick(curEvent, pstart, pstop, p1, 0);
									} // of if; not a second line tick mark;
									else {
										addAxisTick(curEvent, pstart, pstop, p1, 3);
									} // of else
									break;
								} // of if; first non-skipped tick found;
							} // of for jj;
						} // of if; tick not wanted
						else if ((majorTickCntr % axisMajorNthTick) == 0) {
							calcCartesianTickPoint(p1, 0, pstart, pstop, nstaggerlevel);
							addAxisTick(curEvent, pstart, pstop, p1, 0);
						} // of else if; tick wanted
					} // of if
				} // of if
				lastEv = curEvent;
			} // of for j
		} // of if; TICK_RULE.MAJORCROSSOVEREVENT
		return;
	}// end of defineEventAxisTicks()

	/**
	 * The number of counter values in one cycle of each time unit. It is used to unwrap counters
	 * such as minutes, which roll over from 59 to 0. Unknown codes give 60.
	 */
	int getTimeModuloValue(int timebase) {
		int result = 60;

		switch (timebase) {
		case 1:
			result = 365;
			break;
		case 2:
			result = 52;
			break;
		case 3:
			result = 12;
			break;
		case 4:
			result = 1;
			break;
		case 5:
			result = 24;
			break;
		case 6:
			result = 60;
			break;
		case 7:
			result = 60;
			break;
		case 8:
			result = 1000;
			break;
		default:
			break;
		}// of switch(timebase)
		return (result);
	}// end of getTimeModuloValue(int timebase)

	// Returns the length in msecs of the time unit of a crossover event code.
	long getTimeBase(int timebase) {
		long result = 60L;

		switch (timebase) {
		case 1:
			result = 86400000L;
			break;
		case 2:
			result = 604800000L;
			break;
		case 3:
			result = 2592000000L;
			break;
		case 4:
			result = 31536000000L;
			break;
		case 5:
			result = 3600000L;
			break;
		case 6:
			result = 60000L;
			break;
		case 7:
			result = 1000L;
			break;
		case 8:
			result = 1L;
			break;
		default:
			break;
		}// of switch(timebase)
		return (result);
	}// end of getTimeBase(int timebase)

	/**
	 Draws the axis in the container drawing environment associated with its container plot with any
	 "decorations" it has (Labels, Title).

	 @param g2 The graphics context to draw the chartobject in
	 */
	public void draw(Graphics2D g2) {
		// The range is normalized first, so errorCheck and tick placement see min ≤ max and a
		// nonzero width.
		fixAxisValues();

		if (errorCheck(0) != 0)
			return;

		prePlot(g2);
		drawLinearAxis(thePath);

		if (getChartObjEnable() == 1)
			g2.draw(thePath);

		// The path is cleared after drawing. prePlot is expected to provide a new one before the
		// next draw.
		thePath = null;

	}// end of draw(Graphics2D g2);

	/**
	 Returns true if the mouse location is within an acceptible distance of the axis.

	 @return true if the point lies within an acceptible distance of the axis.
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return (defaultcheckIntersection(testpoint, np));
	}// end of checkIntersection(ChartPoint2D testpoint, NearestPointData np)

	public AxisLabels getCompatibleAxisLabels() {
		EventAxisLabels result = new EventAxisLabels(this);
		return (result);
	}// end of getCompatibleAxisLabels()

	public void setAxisTickSpace(double tickspace) {
		axisTickSpace = tickspace;
		updateFlag = true;
	}

	public double getAxisTickSpace() {
		return (axisTickSpace);
	}

	public void setTickRule(ChartConstants.TICK_RULE value) {
		this.tickRule = value;
	}

	public ChartConstants.TICK_RULE getTickRule() {
		return (this.tickRule);
	}

	public void setMajorTickCrossoverEvent(int value) {
		this.majorTickCrossoverEvent = value;
	}

	public int getMajorTickCrossoverEvent() {
		return (this.majorTickCrossoverEvent);
	}

	public void setMinorTickCrossoverEvent(int value) {
		this.minorTickCrossoverEvent = value;
	}

	public int getMinorTickCrossoverEvent() {
		return (this.minorTickCrossoverEvent);
	}

	public void setAxisMinMajorTicks(int value) {
		this.axisMinMajorTicks = value;
	}

	public int getAxisMinMajorTicks() {
		return (this.axisMinMajorTicks);
	}

}// End of class EventAxis
