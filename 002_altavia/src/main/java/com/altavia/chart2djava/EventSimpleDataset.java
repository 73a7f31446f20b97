package com.altavia.chart2djava;

import java.util.GregorianCalendar;

/**
 * A simple dataset of events: point i has the x value i (its position on the event scale), a y
 * value, and an event holding its time stamp and axis label.
 */
public class EventSimpleDataset extends SimpleDataset {

	/** The events, one per data point, in position order. */
	protected EventArray chartEvents = new EventArray();

	/** Scaling of the dataset: 1 event positions, 2 linear, 3 elapsed time. */
	private int eventMode = 1;

	private void initDefaults() {
		chartObjType = 1003;
	}

	protected EventSimpleDataset() {
		initDefaults();
	}

	/**
	 * A named dataset of the events with their y values; event i gets position i.
	 */
	public EventSimpleDataset(String name, ChartEvent[] events, double[] y) {
		initDefaults();
		dataName = name;
		// Events or y values past the shorter array are dropped.
		int n = Math.min(events.length, y.length);
		for (int i = 0; i < n; i++) {
			// Events are cloned, so setting the position leaves the caller's events unchanged.
			ChartEvent ev = (ChartEvent) events[i].clone();
			ev.position = i;
			chartEvents.add(ev);
			addDataPoint(i, y[i]);
		}
	}

	public int getEventMode() {
		return eventMode;
	}

	/**
	 * Converts a position on the event scale to a date. Mode 1 (start of a range) takes the
	 * last event at or before the position, mode 2 (end of a range) the first event at or after
	 * it, and mode 0 interpolates linearly between these two. Positions beyond the events give
	 * the first or last event's time; with no events the result is the epoch.
	 */
	public GregorianCalendar convertScaleToDate(double value, int mode) {
		int n = chartEvents.length();
		if (n == 0)
			return ChartCalendar.newCalendar(0L);
		// The scan relies on ascending positions. For positions 0, 1, 2 and value 1.5, before is 1
		// and after is 2; for value 1, both are 1. Past the last event, both stay n - 1.
		int before = 0;
		int after = n - 1;
		for (int i = 0; i < n; i++) {
			double p = chartEvents.getElement(i).position;
			if (p <= value)
				before = i;
			if (p >= value) {
				after = i;
				break;
			}
		}
		if (value < chartEvents.getElement(0).position)
			before = 0;
		ChartEvent e1 = chartEvents.getElement(before);
		ChartEvent e2 = chartEvents.getElement(after);
		double msecs;
		if (mode == 1)
			msecs = e1.getNumericTimeStamp();
		else if (mode == 2)
			msecs = e2.getNumericTimeStamp();
		else if (e2.position == e1.position)
			msecs = e1.getNumericTimeStamp();
		else {
			// With positions 1 and 2 at time stamps 1000 and 3000 ms, value 1.25 gives 1500 ms.
			double f = (value - e1.position) / (e2.position - e1.position);
			f = Math.max(0.0, Math.min(1.0, f));
			msecs = e1.getNumericTimeStamp() + f * (e2.getNumericTimeStamp() - e1.getNumericTimeStamp());
		}
		// The cast truncates fractional milliseconds toward zero.
		return ChartCalendar.newCalendar((long) msecs);
	}
}
