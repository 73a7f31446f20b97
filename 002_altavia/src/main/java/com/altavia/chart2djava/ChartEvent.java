package com.altavia.chart2djava;

import java.util.GregorianCalendar;

/**
 * One event of an event axis: its time stamp, its position on the event scale (the event
 * index) and the text drawn for it on the axis.
 */
public class ChartEvent {

	/** Time of the event. */
	private GregorianCalendar timeStamp = new GregorianCalendar();

	/** Position of the event on the event scale. */
	protected double position = 0.0;

	/** Axis label text of the event. */
	private String axisLabel = "";

	/**
	 * An event at the time stamp (copied) with its axis label; its position is set when a
	 * dataset takes it.
	 */
	public ChartEvent(GregorianCalendar timestamp, String axislabel) {
		// Copies the calendar, so later changes to the caller's calendar do not move the event.
		setTimeStamp(timestamp);
		axisLabel = axislabel;
	}

	public void copy(ChartEvent source) {
		if (source == null)
			return;
		timeStamp = ChartCalendar.newCalendar(source.timeStamp);
		position = source.position;
		axisLabel = source.axisLabel;
	}

	public Object clone() {
		// The constructor's copy of the time stamp is replaced by copy, which also carries the
		// position.
		ChartEvent result = new ChartEvent(timeStamp, axisLabel);
		result.copy(this);
		return result;
	}

	public GregorianCalendar getTimeStamp() {
		// Returns the event's own calendar; changing it changes the event's time.
		return timeStamp;
	}

	/**
	 * Sets the time stamp to a copy of the calendar.
	 */
	public void setTimeStamp(GregorianCalendar value) {
		timeStamp = ChartCalendar.newCalendar(value);
	}

	/**
	 * Returns the time stamp as epoch milliseconds.
	 */
	public double getNumericTimeStamp() {
		// Milliseconds up to 2^53 convert to double without loss.
		return ChartCalendar.getCalendarMsecs(timeStamp);
	}

	public String getAxisLabel() {
		return axisLabel;
	}
}
