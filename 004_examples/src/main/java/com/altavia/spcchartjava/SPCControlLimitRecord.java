package com.altavia.spcchartjava;

/**
 * One control limit (or centre or sigma line) of a chart: its value, its message, whether
 * it alarms above (high) or below (low) or not at all, and its current alarm state.
 */
public class SPCControlLimitRecord {

	/** Limit type: a line only, no alarm (centre line, Levey-Jennings 1 and 2 SD lines). */
	static final int LINE_ONLY = 0;

	/** Limit type: alarms when the value lies below the limit. */
	static final int LOW_LIMIT = 1;

	/** Limit type: alarms when the value lies above the limit. */
	static final int HIGH_LIMIT = 2;

	private double controlLimitValue = 0.0;

	private String alarmMessage = "";

	/**
	 * Protected with no setter here, so code in this package or a subclass sets the state
	 * directly. getAlarmState only reads it.
	 */
	protected boolean alarmState = false;

	private int limitType = LINE_ONLY;

	private SPCControlChartData spcProcessVar = null;

	SPCControlLimitRecord(SPCControlChartData data, double value, int limittype, String message) {
		spcProcessVar = data;
		controlLimitValue = value;
		limitType = limittype;
		alarmMessage = message;
	}

	/**
	 * True when value lies beyond this limit; a line-only limit never alarms.
	 */
	boolean isBeyondLimit(double value) {
		// The comparisons are strict: a value exactly on the limit never alarms. For example, 10.0
		// against a high limit of 10.0 gives false.
		if (limitType == HIGH_LIMIT)
			return value > controlLimitValue;
		if (limitType == LOW_LIMIT)
			return value < controlLimitValue;
		// LINE_ONLY and any unrecognised limit type end up here.
		return false;
	}

	/**
	 * Returns the limit value.
	 */
	public double getControlLimitValue() {
		return controlLimitValue;
	}

	/**
	 * Returns the alarm message, which is also the name of the limit line, e.g. "X-Bar UCL".
	 */
	public String getAlarmMessage() {
		return alarmMessage;
	}

	/**
	 * True while the latest record lies beyond this limit.
	 */
	public boolean getAlarmState() {
		return alarmState;
	}

	/**
	 * Returns the chart data the limit belongs to.
	 */
	public SPCControlChartData getSPCProcessVar() {
		return spcProcessVar;
	}

	int getLimitType() {
		return limitType;
	}
}
