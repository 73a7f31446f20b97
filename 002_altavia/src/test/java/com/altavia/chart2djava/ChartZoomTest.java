/*
 * Drives ChartZoom with synthetic mouse events dispatched on a ChartView. A drag with the matching
 * button narrows the scale to the dragged rectangle and stacks the old bounds. A click or
 * popZoomStack goes back one level. Round mode, range limits and setEnable(false) change or stop
 * the zoom. Expected numbers map pixels through the plot area spanning x 60..340 and y 45..255.
 */
package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class ChartZoomTest {

	/** A 400 x 300 view; the default plot area spans x 60..340 and y 45..255 pixels. */
	private static ChartView newView(PhysicalCoordinates scale) {
		ChartView view = new ChartView();
		view.setSize(400, 300);
		// The scale's viewport is set to the view's size so its pixel conversions agree with the
		// event coordinates.
		scale.setUserViewport(new ChartRectangle2D(0, 0, 400, 300));
		return view;
	}

	private static void mouse(ChartView view, int id, int x, int y, int buttondownmask, int button) {
		// The modifiers carry the button-down mask that is compared with the zoom's button mask;
		// the click count is 1 and the event is no popup trigger.
		view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), buttondownmask, x, y, 1, false, button));
	}

	private static void drag(ChartView view, int x1, int y1, int x2, int y2, int downmask, int button) {
		mouse(view, MouseEvent.MOUSE_PRESSED, x1, y1, downmask, button);
		mouse(view, MouseEvent.MOUSE_DRAGGED, x2, y2, downmask, button);
		// The release carries no down mask because no button is held any more; the button field
		// still names the one released.
		mouse(view, MouseEvent.MOUSE_RELEASED, x2, y2, 0, button);
	}

	private static double[] bounds(PhysicalCoordinates s) {
		// Order is start x, start y, stop x, stop y.
		return new double[] { s.getStart(0), s.getStart(1), s.getStop(0), s.getStop(1) };
	}

	@Test
	void dragZoomsAndClickPopsTheStack() {
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 100.0, 50.0);
		ChartView view = newView(scale);
		ChartZoom zoom = new ChartZoom(view, scale, false);
		zoom.setButtonMask(InputEvent.BUTTON1_MASK);
		zoom.setInternalZoomStackProcesssing(true);
		zoom.addZoomListener();
		// The second registration adds no second listener: the click below pops one level, not
		// two.
		zoom.addZoomListener();

		// A right-button drag does not match the mask.
		drag(view, 130, 100, 200, 200, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
		assertArrayEquals(new double[] { 0, 0, 100, 50 }, bounds(scale), 1e-9);
		assertFalse(zoom.getZoomObjActive());

		// x 130..200 px -> 25..50; y 200..100 px -> 13.095..36.905
		drag(view, 130, 100, 200, 200, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		// x maps as (px - 60) / 280 * 100, and y maps as (255 - px) / 210 * 50 because pixels grow
		// downward, so a press at y 200 gives the lower bound.
		assertArrayEquals(new double[] { 25, 55.0 / 210 * 50, 50, 155.0 / 210 * 50 }, bounds(scale), 1e-6);
		assertTrue(zoom.getZoomObjActive());

		// Second level, x only: the y range stays.
		zoom.setZoomYEnable(false);
		// Over the zoomed range 25..50, pixel 60 gives 25 and pixel 200 gives 25 + 140 / 280 * 25
		// = 37.5.
		drag(view, 60, 150, 200, 150, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(25.0, scale.getStart(0), 1e-6);
		assertEquals(37.5, scale.getStop(0), 1e-6);
		assertEquals(155.0 / 210 * 50, scale.getStop(1), 1e-6);

		// One click (listener registered once) pops one level.
		mouse(view, MouseEvent.MOUSE_CLICKED, 100, 100, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertArrayEquals(new double[] { 25, 55.0 / 210 * 50, 50, 155.0 / 210 * 50 }, bounds(scale), 1e-6);
		zoom.popZoomStack();
		assertArrayEquals(new double[] { 0, 0, 100, 50 }, bounds(scale), 1e-9);
		assertFalse(zoom.getZoomObjActive());
		// Popping an empty stack leaves the bounds as they are.
		zoom.popZoomStack();
		assertArrayEquals(new double[] { 0, 0, 100, 50 }, bounds(scale), 1e-9);
	}

	@Test
	void roundingLimitsAndDisable() {
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 100.0, 50.0);
		ChartView view = newView(scale);
		ChartZoom zoom = new ChartZoom(view, scale, false);
		zoom.addZoomListener();
		zoom.setZoomXRoundMode(2);
		// With a full x range of 100 and a limit of 10, the smallest x span a zoom may leave is
		// 10.
		zoom.setZoomRangeLimits(10.0, 1.0);
		// A press outside the plot area starts nothing.
		drag(view, 10, 10, 200, 200, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertArrayEquals(new double[] { 0, 0, 100, 50 }, bounds(scale), 1e-9);
		// x 131..199 px -> 25.36..49.64: outward to multiples of 5 -> 25..50.
		drag(view, 131, 100, 199, 200, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(25.0, scale.getStart(0), 1e-9);
		assertEquals(50.0, scale.getStop(0), 1e-9);
		// 10 px in x (3.6 units of 100) exceeds the 10x limit: widened to 10 about its centre.
		zoom.setZoomXRoundMode(0);
		// On 25..50, pixels 200 and 210 give 37.5 and about 38.39, a span far below 10, so the
		// span is widened to 10. The centre is 205 px, which is 25 + 145 / 280 * 25.
		drag(view, 200, 100, 210, 200, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		assertEquals(10.0, scale.getStop(0) - scale.getStart(0), 1e-9);
		assertEquals(25.0 + 25.0 * 145.0 / 280, (scale.getStart(0) + scale.getStop(0)) / 2, 1e-9);
		// Disabling ends the zoom session: stack emptied, no new zooms.
		zoom.setEnable(false);
		assertFalse(zoom.getZoomObjActive());
		double[] before = bounds(scale);
		drag(view, 130, 100, 200, 200, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		// The drag after disabling changed nothing and the stack is empty, so popping restores
		// nothing.
		zoom.popZoomStack();
		assertArrayEquals(before, bounds(scale), 1e-9);
	}
}
