package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.altavia.chart2djava.ChartAttribute;

class RTProcessVarTest {

	private static RTProcessVar newVar() {
		return new RTProcessVar("PV", new ChartAttribute(Color.black, 1.0, 0));
	}

	/** The stored value (and the dataset point) is clamped into [minimumValue, maximumValue]. */
	@Test
	void currentValueIsClampedToLimits() {
		RTProcessVar pv = newVar();
		pv.setMinimumValue(0.0);
		pv.setMaximumValue(100.0);
		pv.setDatasetEnableUpdate(true);
		// 120 is stored as 100 and -5 as 0. With dataset update on, the dataset receives the
		// clamped values too.
		pv.setCurrentValue(1000.0, 120.0);
		assertEquals(100.0, pv.getCurrentValue());
		pv.setCurrentValue(2000.0, -5.0);
		assertEquals(0.0, pv.getCurrentValue());
		assertEquals(100.0, pv.getProcessVarDataset().getYDataValue(0));
		assertEquals(0.0, pv.getProcessVarDataset().getYDataValue(1));
	}

	/**
	 * High alarm at 90 with hysteresis 5 and low alarm at 10 with hysteresis 2: each trips at its
	 * limit, stays tripped inside the band and clears beyond it; each change of state fires one
	 * transition event.
	 */
	@Test
	void alarmsTripAtLimitAndClearPastHysteresis() {
		RTProcessVar pv = newVar();
		// The high alarm clears only below 90 - 5 = 85, so 86 keeps it and 84 clears it. The low
		// alarm clears only above 10 + 2 = 12, so 11.5 keeps it and 12.5 clears it.
		RTAlarm high = new RTAlarm(pv, 2, 90.0, "ok", "high", 5.0);
		RTAlarm low = new RTAlarm(pv, 1, 10.0, "ok", "low", 2.0);
		pv.addAlarm(high);
		pv.addAlarm(low);
		List<String> transitions = new ArrayList<String>();
		pv.addAlarmTransitionEventListener((src, args) -> transitions.add(args.getEventAlarm().getAlarmMessage()
				+ (args.getEventAlarm().getAlarmState() ? "+" : "-")));

		// Time stamps advance 1000 per sample so each value is a new point.
		double t = 0.0;
		pv.setCurrentValue(t += 1000, 89.0);
		assertFalse(high.getAlarmState());
		pv.setCurrentValue(t += 1000, 90.0);
		assertTrue(high.getAlarmState());
		pv.setCurrentValue(t += 1000, 86.0);
		assertTrue(high.getAlarmState());
		pv.setCurrentValue(t += 1000, 84.0);
		assertFalse(high.getAlarmState());

		pv.setCurrentValue(t += 1000, 10.0);
		assertTrue(low.getAlarmState());
		pv.setCurrentValue(t += 1000, 11.5);
		assertTrue(low.getAlarmState());
		pv.setCurrentValue(t += 1000, 12.5);
		assertFalse(low.getAlarmState());

		// Values that leave the state unchanged (89, 86, 11.5) add no entry; only the four state
		// changes do.
		assertEquals(List.of("high+", "high-", "low+", "low-"), transitions);
	}

	/**
	 * With max count 10 and min count 4, the tenth point cuts the dataset back to its newest 4
	 * points and the listener gets the 6 oldest as the discarded data.
	 */
	@Test
	void autoTruncateReachesListener() {
		RTProcessVar pv = newVar();
		pv.setDatasetEnableUpdate(true);
		pv.setAutoTruncateDataset(true);
		pv.setAutoTruncateMaxCount(10);
		pv.setAutoTruncateMinCount(4);
		List<RTDatasetTruncateArgs> events = new ArrayList<RTDatasetTruncateArgs>();
		pv.addDatasetTruncateEventListener((src, args) -> events.add(args));

		for (int i = 0; i < 9; i++)
			pv.setCurrentValue(1000.0 * (i + 1), i);
		// Nine points are still under the maximum of 10, so no truncation has run.
		assertEquals(0, events.size());
		// The tenth point reaches the maximum. The newest four (6..9) stay and the six oldest
		// (0..5) go to the listener.
		pv.setCurrentValue(10000.0, 9.0);

		assertEquals(1, events.size());
		RTDatasetTruncateArgs args = events.get(0);
		// Checks identity: the event carries this very process variable.
		assertTrue(args.getProcessVar() == pv);
		assertEquals(4, pv.getProcessVarDataset().getNumberDatapoints());
		assertEquals(6.0, pv.getProcessVarDataset().getYDataValue(0));
		assertEquals(9.0, pv.getProcessVarDataset().getYDataValue(3));
		assertEquals(6, args.getDiscardedData().getNumberDatapoints());
		assertEquals(0.0, args.getDiscardedData().getYDataValue(0));
		assertEquals(5.0, args.getDiscardedData().getYDataValue(5));
	}
}
