package com.altavia.chart2djava;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of chart events. The length field always equals length().
 */
public class EventArray {

	private List<ChartEvent> events = new ArrayList<ChartEvent>();

	/** Number of events. */
	protected int length = 0;

	protected EventArray() {
	}

	/**
	 * Appends an event.
	 */
	protected void add(ChartEvent ev) {
		events.add(ev);
		// The count is taken from the list after each add rather than incremented, so it cannot
		// drift from the list.
		length = events.size();
	}

	/**
	 * Returns event i; an index outside 0..length()-1 throws IndexOutOfBoundsException.
	 */
	public ChartEvent getElement(int i) {
		return events.get(i);
	}

	public int length() {
		return length;
	}
}
