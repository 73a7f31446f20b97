package com.altavia.spcchartjava;

import java.util.EventListener;

/**
 * Receives the control limit alarms of an SPCControlChartData. Register it with
 * SPCControlChartData.addAlarmStateEventListener.
 */
public interface SPCAlarmEventListener extends EventListener {

	/**
	 * Called when a new record's calculated value lies beyond a control limit in force
	 * (alarm state true), and once when the next record is back within it (alarm state false).
	 */
	void alarmEventChanged(SPCControlChartData sender, SPCControlLimitAlarmArgs e);
}
