package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RTPIDControlTest {

	/**
	 * Positional PID, kp 2, ki = 2 * 1 * 0.5 = 1, steady state 10, output clamped at 28. A step of
	 * the set point to 5 gives 10 + 2*5 = 20, then the integral adds 5 per sample until the clamp;
	 * while clamped the error sum is frozen, so once the error is gone the output drops to
	 * 10 + 1*10 = 20 instead of carrying the wound-up sum.
	 */
	@Test
	void stepResponseRampsThenClampsWithoutWindup() {
		RTPIDControl pid = new RTPIDControl(0.0, 10.0, 2.0, 0.5, 0.0, -100.0, 28.0, 1.0e7, 1.0, 0.0);
		assertEquals(20.0, pid.calcPID(0.0, 5.0), 1e-12);
		assertEquals(25.0, pid.calcPID(0.0, 5.0), 1e-12);
		// 25 + 5 = 30 is over the limit and is clamped to 28; from here the error sum stays
		// frozen.
		assertEquals(28.0, pid.calcPID(0.0, 5.0), 1e-12);
		assertEquals(28.0, pid.calcPID(0.0, 5.0), 1e-12);
		// With the error gone, only the frozen sum remains: 10 + 1 * 10 = 20.
		assertEquals(20.0, pid.calcPID(5.0, 5.0), 1e-12);
	}
}
