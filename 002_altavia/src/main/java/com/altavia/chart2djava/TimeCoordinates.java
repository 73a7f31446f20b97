package com.altavia.chart2djava;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A coordinate system with a time scale on one axis (normally x). A time value is placed at
 * its epoch milliseconds (ChartCalendar.getCalendarMsecs).
 */
public class TimeCoordinates extends PhysicalCoordinates {

	private static final long MSECS_PER_DAY = 86400000L;

	private void initDefaults() {
		chartObjType = 11;
	}

	/**
	 * Scale types of the x and y axes: 0 linear, any other value a time axis. A time axis starts
	 * as the current day (local midnight to midnight), a linear one as 0..1.
	 */
	public TimeCoordinates(int xscaletype, int yscaletype) {
		initDefaults();
		xScaleType = xscaletype;
		yScaleType = yscaletype;
		long now = System.currentTimeMillis();
		// Local midnight of today, found through floorToUnit.
		long midnight = floorToUnit(now, MSECS_PER_DAY);
		if (xScaleType != 0)
			setScaleX(midnight, midnight + MSECS_PER_DAY);
		if (yScaleType != 0)
			setScaleY(midnight, midnight + MSECS_PER_DAY);
	}

	/**
	 * Time x scale from startdate to stopdate, linear y scale from ystart (bottom) to ystop (top).
	 */
	public TimeCoordinates(GregorianCalendar startdate, double ystart, GregorianCalendar stopdate, double ystop) {
		initDefaults();
		// Any nonzero scale type marks a time axis; 2 is used here.
		xScaleType = 2;
		setTimeCoordinateBounds(startdate, ystart, stopdate, ystop);
	}

	/**
	 * Sets a time x scale from startdate to stopdate and the linear y scale.
	 */
	public void setTimeCoordinateBounds(GregorianCalendar startdate, double ystart, GregorianCalendar stopdate,
			double ystop) {
		// An existing nonzero time scale type is kept.
		if (xScaleType == 0)
			xScaleType = 2;
		setCoordinateBounds(ChartCalendar.getCalendarMsecs(startdate), ystart, ChartCalendar.getCalendarMsecs(stopdate),
				ystop);
	}

	/**
	 * Sets the linear x scale and a time y scale from startdate (bottom) to stopdate (top).
	 */
	public void setTimeCoordinateBounds(double xstart, GregorianCalendar startdate, double xstop,
			GregorianCalendar stopdate) {
		if (yScaleType == 0)
			yScaleType = 2;
		setCoordinateBounds(xstart, ChartCalendar.getCalendarMsecs(startdate), xstop,
				ChartCalendar.getCalendarMsecs(stopdate));
	}

	/**
	 * A TimeAxis for a time axis, a LinearAxis for a linear one.
	 */
	public Axis getCompatibleAxis(int axistype) {
		int scaletype = (axistype == 0) ? xScaleType : yScaleType;
		if (scaletype != 0)
			return new TimeAxis(this, axistype);
		return new LinearAxis(this, axistype);
	}

	/**
	 * A time axis is rounded outwards to whole seconds, minutes, hours or days (local time),
	 * picked from its range; a linear axis is rounded as in the base class.
	 */
	protected void roundAxisScale(int axis, int roundmode) {
		int scaletype = (axis == 0) ? xScaleType : yScaleType;
		if (scaletype == 0) {
			super.roundAxisScale(axis, roundmode);
			return;
		}
		double min = Math.min(getStart(axis), getStop(axis));
		double max = Math.max(getStart(axis), getStop(axis));
		double range = max - min;
		long unit;
		// Up to 2 minutes rounds to seconds, up to 2 hours to minutes, up to 2 days to hours, and
		// beyond that to days.
		if (range <= 120000.0)
			unit = 1000L;
		else if (range <= 7200000.0)
			unit = 60000L;
		else if (range <= 2.0 * MSECS_PER_DAY)
			unit = 3600000L;
		else
			unit = MSECS_PER_DAY;
		long start = floorToUnit((long) Math.floor(min), unit);
		// Adding unit - 1 before flooring rounds up. For example, with minutes, 90500 ms becomes
		// 120000 ms, ignoring the zone offset.
		long stop = floorToUnit((long) Math.ceil(max) + unit - 1, unit);
		// A zero range still gets one whole unit.
		if (stop <= start)
			stop = start + unit;
		setAxisScale(axis, start, stop);
	}

	/** Rounds msecs down to a whole unit of local time. */
	private static long floorToUnit(long msecs, long unit) {
		// The offset at msecs includes daylight saving. floorDiv also rounds times before 1970
		// downward.
		long offset = TimeZone.getDefault().getOffset(msecs);
		return Math.floorDiv(msecs + offset, unit) * unit - offset;
	}

	public void copy(TimeCoordinates source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		// The constructor's current-day scale is overwritten by copy.
		TimeCoordinates result = new TimeCoordinates(xScaleType, yScaleType);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}
}
