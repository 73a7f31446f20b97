package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartView;

class RTScrollFrameTest {

	/**
	 * Scroll mode 12 on a 0..100000 window: a time stamp inside the window moves nothing; one just
	 * past the end advances the end by at least 0.95 of the window, one far past the end moves the
	 * end to it; the start always trails the end by the window width.
	 */
	@Test
	void windowMovesWhenNewerTimeStampPassesEnd() {
		RTProcessVar pv = new RTProcessVar("PV", new ChartAttribute(Color.black, 1.0, 0));
		pv.setDatasetEnableUpdate(true);
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 100000.0, 100.0);
		RTScrollFrame frame = new RTScrollFrame(new ChartView(), pv, scale, 12);

		pv.setCurrentValue(50000.0, 1.0);
		// 50000 lies inside 0..100000, so the frame is left as is and reports false.
		assertFalse(frame.rescaleFrame());
		assertEquals(0.0, scale.getScaleMinX(), 1e-6);
		assertEquals(100000.0, scale.getScaleMaxX(), 1e-6);

		pv.setCurrentValue(100010.0, 1.0);
		assertTrue(frame.rescaleFrame());
		// 100010 is past the end. The end moves by 0.95 * 100000 = 95000 to 195000, and the start
		// trails it by the window width at 95000.
		assertEquals(95000.0, scale.getScaleMinX(), 1e-6);
		assertEquals(195000.0, scale.getScaleMaxX(), 1e-6);

		pv.setCurrentValue(400000.0, 1.0);
		// 400000 is beyond 195000 + 95000 = 290000, so the end jumps to the time stamp itself and
		// the start trails at 300000.
		assertTrue(frame.rescaleFrame());
		assertEquals(300000.0, scale.getScaleMinX(), 1e-6);
		assertEquals(400000.0, scale.getScaleMaxX(), 1e-6);
		// Scrolling in x leaves the y range as set.
		assertEquals(0.0, scale.getScaleMinY(), 1e-6);
		assertEquals(100.0, scale.getScaleMaxY(), 1e-6);
	}
}
