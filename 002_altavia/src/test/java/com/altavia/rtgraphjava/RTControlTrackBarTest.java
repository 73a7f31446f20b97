package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class RTControlTrackBarTest {

	/**
	 * 0..15, large change 5, small change 1: one slider step per unit, majors every 5. FetalMonitor's
	 * setup, minimum 100 above maximum 0, small change 5, large change 20: the slider runs from the
	 * minimum at its start.
	 */
	@Test
	void mapsRTValuesOntoSliderStepsAlsoReversed() {
		RTControlTrackBar bar = new RTControlTrackBar(0.0, 15.0, 5.0, 1.0, 1.0);
		assertEquals(15, bar.getMaximum());
		assertEquals(5, bar.getMajorTickSpacing());
		bar.setRTValue(3.0);
		assertEquals(3, bar.getValue());
		bar.setValue(7); // the user drags the knob
		assertEquals(7.0, bar.getRTValue(), 1e-12);
		bar.setRTValue(20.0); // clamped to the maximum
		assertEquals(15.0, bar.getRTValue());
		assertEquals(15, bar.getValue());

		bar = new RTControlTrackBar();
		bar.setRTMinimum(100.0);
		bar.setRTMaximum(0.0);
		bar.setRTSmallChange(5.0);
		bar.setRTLargeChange(20.0);
		bar.setRTValue(50.0);
		// The range 100..0 in steps of 5 gives (100 - 0) / 5 = 20 slider steps.
		assertEquals(20, bar.getMaximum());
		// 50 is (100 - 50) / 5 = 10 steps from the minimum at the slider's start.
		assertEquals(10, bar.getValue());
		bar.setValue(4);
		// Step 4 maps back to 100 - 4 * 5 = 80.
		assertEquals(80.0, bar.getRTValue(), 1e-12);
		bar.setRTValue(-10.0); // below the smaller end: clamped to 0, the slider's maximum end
		assertEquals(20, bar.getValue());
		// Label keys are slider steps. Step 0 shows the minimum 100; step 16 shows 100 - 16 * 5 =
		// 20.
		assertEquals("100", ((JLabel) bar.getLabelTable().get(Integer.valueOf(0))).getText());
		assertEquals("20", ((JLabel) bar.getLabelTable().get(Integer.valueOf(16))).getText());
	}
}
