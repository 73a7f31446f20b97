package com.altavia.spcchartjava;

/**
 * The arguments of an alarm event: the control limit and the calculated value compared with
 * it.
 */
public class SPCControlLimitAlarmArgs {

	private SPCControlLimitRecord eventAlarm = null;

	private SPCCalculatedValueRecord spcSource = null;

	/**
	 * Package-private, so only code in this package builds event arguments. Both references are
	 * stored as passed, and either may be null.
	 */
	SPCControlLimitAlarmArgs(SPCControlLimitRecord alarm, SPCCalculatedValueRecord source) {
		eventAlarm = alarm;
		spcSource = source;
	}

	/**
	 * Returns the control limit whose alarm state the event reports.
	 */
	public SPCControlLimitRecord getEventAlarm() {
		return eventAlarm;
	}

	/**
	 * Returns the calculated value of the new record that was compared with the limit.
	 */
	public SPCCalculatedValueRecord getSPCSource() {
		return spcSource;
	}
}
