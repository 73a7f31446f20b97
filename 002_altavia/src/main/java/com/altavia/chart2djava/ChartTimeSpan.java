/*
 * Static factories build the span from whole milliseconds or from fractional days, while the
 * no-argument constructor leaves it at zero.
 */
package com.altavia.chart2djava;

/**
 * A length of time held in milliseconds.
 */
public class ChartTimeSpan {

	private double totalMilliseconds = 0.0;

	public ChartTimeSpan() {
	}

	public static ChartTimeSpan fromMilliseconds(long msecs) {
		ChartTimeSpan result = new ChartTimeSpan();
		result.totalMilliseconds = msecs;
		return result;
	}

	public static ChartTimeSpan fromDays(double days) {
		ChartTimeSpan result = new ChartTimeSpan();
		// A day is 24 x 3600 x 1000 = 86,400,000 ms, so 1.5 days gives 129,600,000.
		result.totalMilliseconds = days * 86400000.0;
		return result;
	}

	public double getTotalMilliseconds() {
		return totalMilliseconds;
	}
}
