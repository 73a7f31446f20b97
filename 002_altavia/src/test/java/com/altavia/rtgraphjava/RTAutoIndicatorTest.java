/*
 * Each indicator view here is driven through its public calls and drawn into an RGB image, and the
 * test checks pixels at points mapped through the view's own coordinate system. It also reads back
 * alarm strings and alarm states. The helpers form one path: render sizes and draws a view, pixel
 * maps a scale point to a device pixel, meterPoint maps a value on a meter arc, and needleAt looks
 * for a dark pixel near that point. Most tests push a value with an update call, render, then
 * assert.
 */
package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;
import com.altavia.chart2djava.ChartCalendar;
import com.altavia.chart2djava.ChartPlot;
import com.altavia.chart2djava.ChartPoint2D;
import com.altavia.chart2djava.ChartRectangle2D;
import com.altavia.chart2djava.ChartView;
import com.altavia.chart2djava.PhysicalCoordinates;

/**
 * The ready-made indicator views, driven only through their public calls: the values pushed in
 * show up in the rendered image, and the alarms trip.
 */
class RTAutoIndicatorTest {

	/**
	 * The view is sized to the image before drawing, so its device coordinates match the image's
	 * pixels; the sweep-axis test reuses this helper.
	 */
	static BufferedImage render(ChartView view, int w, int h) {
		view.setSize(w, h);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		view.draw(g2);
		g2.dispose();
		return image;
	}

	/** Color of the pixel at a physical point of the transform. */
	static Color pixel(BufferedImage image, PhysicalCoordinates transform, double x, double y, int postype) {
		// Rounding picks the nearest pixel; callers pass postype 1 together with values in the
		// scale's units.
		ChartPoint2D p = transform.convertCoord(0, new ChartPoint2D(x, y), postype);
		return new Color(image.getRGB((int) Math.round(p.getX()), (int) Math.round(p.getY())));
	}

	/** Device point at the given fraction of the arc radius in the direction of value on a meter. */
	static ChartPoint2D meterPoint(PhysicalCoordinates frame, double value, double fraction) {
		RTMeterCoordinates meter = (RTMeterCoordinates) frame;
		// The point is passed as a radius and an angle in radians with postype 2, so the value's
		// degrees on the arc are converted first; fraction 0.6 lands at 60% of the arc radius.
		double radians = Math.toRadians(meter.valuetoDegrees(value));
		return frame.convertCoord(0, new ChartPoint2D(fraction * meter.getArcRadius(), radians), 2);
	}

	/** True when a dark (needle) pixel lies within one pixel of that meter point. */
	static boolean needleAt(BufferedImage image, PhysicalCoordinates frame, double value, double fraction) {
		ChartPoint2D p = meterPoint(frame, value, fraction);
		// A 3x3 neighbourhood absorbs rounding and antialiasing at the needle's edge; a pixel
		// counts as dark when red+green+blue is below 150, so black (0) passes and pure green
		// (255) fails.
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++) {
				Color c = new Color(image.getRGB((int) Math.round(p.getX()) + dx, (int) Math.round(p.getY()) + dy));
				if (c.getRed() + c.getGreen() + c.getBlue() < 150)
					return true;
			}
		return false;
	}

	/**
	 * Color.red (255,0,0) passes; Color.orange (255,200,0) fails on its green of 200.
	 */
	static boolean reddish(Color c) {
		return (c.getRed() > 200) && (c.getGreen() < 160) && (c.getBlue() < 160);
	}

	@Test
	void barFillsUpToItsValueAndTripsAlarms() {
		RTAutoBarIndicator bar = new RTAutoBarIndicator();
		bar.initBargraph(1, 0, Color.green);
		bar.updateBarIndicator(45.0, false);
		BufferedImage image = render(bar, 200, 300);
		PhysicalCoordinates scale = bar.getCoordinateSystem();
		// At x 0.2 the bar filled to 45 covers y 33.5 but not y 53.5, which lies above its top.
		assertEquals(Color.green, pixel(image, scale, 0.2, 33.5, 1));
		assertFalse(Color.green.equals(pixel(image, scale, 0.2, 53.5, 1)));
		assertEquals("", bar.getBarPlot().getChannelAlarmString(0));

		// An empty alarm string at 45 and alarms at 85 and 5 mean the high limit lies between 45
		// and 85 and the low limit between 5 and 45.
		bar.updateBarIndicator(85.0, false);
		assertEquals("High Alarm", bar.getBarPlot().getChannelAlarmString(0));
		assertTrue(bar.getHighAlarm().getAlarmState());
		bar.updateBarIndicator(5.0, false);
		assertEquals("Low Alarm", bar.getBarPlot().getChannelAlarmString(0));
		assertTrue(bar.getLowAlarm().getAlarmState());
	}

	@Test
	void multiBarFillsEachBarToItsOwnValueAndAlarm() {
		RTAutoMultiBarIndicator multibar = new RTAutoMultiBarIndicator();
		multibar.initMultiBarIndicator(1, 0, Color.blue, 3);
		multibar.updateMultiBarGraph(new double[] { 10.0, 45.0, 90.0 }, false);
		BufferedImage image = render(multibar, 300, 300);
		PhysicalCoordinates scale = multibar.getCoordinateSystem();
		RTMultiBarIndicator plot = multibar.getMultiBarPlot();
		double[] top = { 10.0, 45.0, 90.0 };
		String[] alarms = { "Low Alarm", "", "High Alarm" };
		for (int i = 0; i < 3; i++) {
			// The slot centre is (i+0.5)/3, so bar 1 is sampled at 0.5 minus a quarter of the bar
			// width, inside the bar; y is sampled 6.5 below each top and 3.5 above it.
			double x = (i + 0.5) / 3.0 - plot.getBarWidth() / 4.0;
			assertEquals(Color.blue, pixel(image, scale, x, top[i] - 6.5, 1), "bar " + i);
			assertFalse(Color.blue.equals(pixel(image, scale, x, top[i] + 3.5, 1)), "bar " + i);
			assertEquals(alarms[i], plot.getChannelAlarmString(i));
		}
	}

	@Test
	void offsetSegmentedBarStaysInItsSlot() {
		CartesianCoordinates scale = new CartesianCoordinates(0.0, 0.0, 4.0, 100.0);
		ChartAttribute[] attribs = { new ChartAttribute(Color.blue, 0.0, 0, Color.blue) };
		RTProcessVar pv = new RTProcessVar("Bar", attribs[0]);
		pv.setCurrentValue(50.0);
		// A single process variable at 50 on a 0..4 by 0..100 scale; the subtype and offset set
		// next move the segmented bar into a slot around x 2.5.
		RTMultiBarIndicator bars = new RTMultiBarIndicator(scale, new RTProcessVar[] { pv }, 0.5, 1.0, 0.0, attribs, 0, 1);
		bars.setIndicatorSubType(2);
		bars.setBarOffset(2.0);
		ChartView view = new ChartView();
		view.addChartObject(bars);
		// the slot runs from 2.25 to 2.75, and the first segment from 0 to 8
		assertEquals(Color.blue, pixel(render(view, 400, 400), scale, 2.5, 4.0, 1));
	}

	@Test
	void clockHandsFollowTheTime() {
		RTAutoClockIndicator clock = new RTAutoClockIndicator();
		clock.updateClock(new GregorianCalendar(2024, 0, 1, 3, 30, 45), false);
		// 3:30:45 gives 3 + 30/60 + 45/3600 = 3.5125 hours; minutes become 30.75/5 = 6.15 and
		// seconds 45/5 = 9 on the same twelve-unit dial.
		assertEquals(3.5125, clock.getProcessVariableHours().getCurrentValue(), 1e-9);
		assertEquals(6.15, clock.getProcessVariableMinutes().getCurrentValue(), 1e-9);
		assertEquals(9.0, clock.getProcessVariableSeconds().getCurrentValue(), 1e-9);
		BufferedImage image = render(clock, 300, 300);
		// hour hand toward 3.5, minute hand toward 6 (30 min), second hand toward 9 (45 s)
		assertTrue(needleAt(image, clock.getMeterFrame(), 3.5125, 0.3));
		// Different radius fractions look along the shorter hour hand (0.3) and the longer hands
		// (0.6).
		assertTrue(needleAt(image, clock.getMeterFrame(), 6.15, 0.6));
		assertTrue(needleAt(image, clock.getMeterFrame(), 9.0, 0.6));
		// No hand points at 0.5, so that spot stays light and shows the needle checks are not
		// trivially true.
		assertFalse(needleAt(image, clock.getMeterFrame(), 0.5, 0.6));
	}

	@Test
	void dialSplitsTheValueOverItsNeedles() {
		RTAutoDialIndicator dial = new RTAutoDialIndicator();
		dial.updateDial(37.0, false);
		BufferedImage image = render(dial, 300, 300);
		// format 0: the long needle shows the units digit, the middle one the tens
		assertTrue(needleAt(image, dial.getMeterFrame(), 7.0, 0.7));
		assertTrue(needleAt(image, dial.getMeterFrame(), 3.7, 0.5));
		assertFalse(needleAt(image, dial.getMeterFrame(), 1.0, 0.5));
		assertEquals(37.0, dial.getNumericPanelMeter().getCurrentProcessValue(), 1e-9);
	}

	@Test
	void meterNeedlePointsAtValueAndTripsAlarms() {
		RTAutoMeterIndicator meter = new RTAutoMeterIndicator();
		// Sized before the format call; the unsized meter below covers the other order.
		meter.setSize(300, 300);
		meter.setGraphFormat(0);
		meter.updateMeter(80.0, false);
		BufferedImage image = render(meter, 300, 300);
		assertTrue(needleAt(image, meter.getMeterFrame(), 80.0, 0.6));
		assertFalse(needleAt(image, meter.getMeterFrame(), 30.0, 0.6));
		// 80 trips the high alarm and 10 the low one, so the limits lie between these values.
		assertEquals("High Alarm", meter.getMeterNeedleIndicator().getChannelAlarmString(0));
		meter.updateMeter(10.0, false);
		assertEquals("Low Alarm", meter.getMeterNeedleIndicator().getChannelAlarmString(0));
		assertTrue(meter.getLowAlarm().getAlarmState());

		// built before it has a size and drawn with no format call, it still has its needle
		RTAutoMeterIndicator unsized = new RTAutoMeterIndicator();
		unsized.updateMeter(80.0, false);
		assertTrue(needleAt(render(unsized, 300, 300), unsized.getMeterFrame(), 80.0, 0.6));
	}

	@Test
	void symbolMeterLightsSymbolsUpToValue() {
		RTAutoMeterIndicator meter = new RTAutoMeterIndicator();
		meter.setSize(300, 300);
		// Type 2 draws the value as a ring of symbols, and their fill color is set to orange so
		// lit symbols can be told apart.
		meter.setIndicatorType(2);
		meter.getPlotAttrib().setFillColor(Color.orange);
		meter.setGraphFormat(0);
		meter.updateMeter(45.0, false);
		BufferedImage image = render(meter, 300, 300);
		PhysicalCoordinates frame = meter.getMeterFrame();
		double pos = meter.getMeterSymbolIndicator().getSymbolPosPercent();
		// Steps of 10 stay exact; with value 45 the symbols at 0..40 are lit and those from 50 up
		// are not.
		for (double v = 0.0; v <= 100.0; v += 10.0) {
			ChartPoint2D p = meterPoint(frame, v, pos);
			Color c = new Color(image.getRGB((int) Math.round(p.getX()), (int) Math.round(p.getY())));
			assertEquals(v <= 40.0, Color.orange.equals(c), "symbol at " + v);
		}
	}

	@Test
	void panelMeterShowsValueInAlarmColor() {
		RTAutoPanelMeterIndicator panel = new RTAutoPanelMeterIndicator();
		panel.updatePanelMeter(15.0, false);
		BufferedImage image = render(panel, 300, 200);
		ChartRectangle2D box = panel.getNumericPanelMeter().getPanelMeterRectangle();
		// A pixel 3 px inside the panel rectangle's corner shows its color: blue while 15 is in
		// low alarm, black at 50 with no alarm.
		int cx = (int) (box.getX() + 3), cy = (int) (box.getY() + 3);
		assertEquals(Color.blue, new Color(image.getRGB(cx, cy)));
		assertEquals("Low Alarm", panel.getAlarmPanelMeter().getChannelAlarmString(0));

		panel.updatePanelMeter(50.0, false);
		image = render(panel, 300, 200);
		assertEquals(Color.black, new Color(image.getRGB(cx, cy)));
		assertEquals("", panel.getAlarmPanelMeter().getChannelAlarmString(0));
	}

	@Test
	void scrollGraphPlotsValuesScrollsAndTripsAlarms() {
		RTAutoScrollGraph graph = new RTAutoScrollGraph();
		graph.addRTPlotObject(1, Color.red, "T1");
		graph.getHighAlarm().setAlarmLimitValue(8.0);
		// Times are given in seconds and end up in milliseconds on the scale, so 50 points one
		// second apart span 1000..50000.
		for (int t = 1; t <= 50; t++)
			graph.updateScrollGraph(t, new double[] { 5.0 }, false);
		// one second apart: auto bars half of that, in milliseconds
		assertEquals(500.0, ((ChartPlot) graph.getPlotObjectList().get(0)).getBarWidth(), 1e-9);
		BufferedImage image = render(graph, 400, 300);
		// The plot was added in red, so the line at 25 s and value 5 shows up reddish.
		assertTrue(reddish(pixel(image, graph.getCoordinateSystem(), 25000.0, 5.0, 1)));
		assertEquals(0.0, graph.getCoordinateSystem().getScaleMinX(), 1e-9);

		// Jumping to 120 s moves the x scale's maximum to 120000 ms, and 9 lies above the high
		// limit of 8.
		graph.updateScrollGraph(120.0, new double[] { 9.0 }, false);
		render(graph, 400, 300);
		assertEquals(120000.0, graph.getCoordinateSystem().getScaleMaxX(), 1e-9);
		assertEquals("High Alarm", graph.getSingleValuePlot().getChannelAlarmString(0));
		assertTrue(graph.getHighAlarm().getAlarmState());
	}

	@Test
	void verticalScrollGraphRunsTimeUp() {
		RTAutoVerticalScrollGraph graph = new RTAutoVerticalScrollGraph();
		graph.addRTPlotObject(1, Color.red, "T1");
		// The vertical graph swaps the roles of the axes: time runs along y, so pixel checks pass
		// the value as x and the time as y.
		graph.getLowAlarm().setAlarmLimitValue(2.0);
		for (int t = 1; t <= 50; t++)
			graph.updateScrollGraph(t, new double[] { 5.0 }, false);
		assertEquals(500.0, ((ChartPlot) graph.getPlotObjectList().get(0)).getBarWidth(), 1e-9);
		BufferedImage image = render(graph, 300, 400);
		assertTrue(reddish(pixel(image, graph.getCoordinateSystem(), 5.0, 25000.0, 1)));

		// 1.0 lies below the low limit of 2, and the y scale now ends at 120000 ms.
		graph.updateScrollGraph(120.0, new double[] { 1.0 }, false);
		render(graph, 300, 400);
		assertEquals(120000.0, graph.getCoordinateSystem().getScaleMaxY(), 1e-9);
		assertEquals("Low Alarm", graph.getSingleValuePlot().getChannelAlarmString(0));
		assertTrue(graph.getLowAlarm().getAlarmState());
	}

	@Test
	void verticalScrollGraphDrawsAlarmLinesAtValueLimits() {
		RTAutoVerticalScrollGraph graph = new RTAutoVerticalScrollGraph();
		graph.addRTPlotObject(1, Color.green, "T1");
		graph.getHighAlarm().setAlarmLimitValue(8.0);
		for (int t = 1; t <= 50; t++)
			graph.updateScrollGraph(t, new double[] { 5.0 + (t % 2) * 4.0 }, false);
		BufferedImage image = render(graph, 300, 400);
		PhysicalCoordinates scale = graph.getCoordinateSystem();
		assertTrue(reddish(pixel(image, scale, 8.0, 20000.0, 1)));
		assertTrue(reddish(pixel(image, scale, 8.0, 40000.0, 1)));
	}

	@Test
	void verticalScrollGraphTakesACalendarTimeRange() {
		GregorianCalendar start = new GregorianCalendar(2024, 0, 1, 8, 0, 0);
		// The range runs from 8:00 to 8:10; the y scale's minimum must equal the start time's
		// milliseconds.
		RTAutoVerticalScrollGraph graph = new RTAutoVerticalScrollGraph(0.0, start, 10.0, new GregorianCalendar(2024, 0, 1, 8, 10, 0));
		graph.addRTPlotObject(1, Color.red, "T1");
		render(graph, 300, 400);
		assertEquals(ChartCalendar.getCalendarMsecs(start), graph.getCoordinateSystem().getScaleMinY(), 1e-3);
	}

	/** A symbol number without a shape draws nothing; a symbol built from a shape draws it. */
	@Test
	void symbolWithoutShapeIsSkippedAndCustomShapeIsDrawn() {
		ChartView view = new ChartView();
		CartesianCoordinates t = new CartesianCoordinates(0, 0, 1, 1);
		// Symbol number 13 is given with no shape, while the second symbol takes a 2x2 rectangle
		// centred on its location and drawn at size 10.
		RTSymbol none = new RTSymbol(t, 13, new ChartAttribute(Color.red, 1, 0, Color.red));
		none.setLocation(0.5, 0.5);
		RTSymbol custom = new RTSymbol(t, new Rectangle2D.Double(-1, -1, 2, 2), new ChartAttribute(Color.red, 1, 0, Color.red));
		custom.setLocation(0.5, 0.5);
		custom.setSymbolSize(10);
		view.addChartObject(none);
		view.addChartObject(custom);
		// The centre pixel comes out red, and the empty symbol added first draws nothing there.
		assertEquals(Color.red, pixel(render(view, 200, 200), t, 0.5, 0.5, 1));
	}
}
