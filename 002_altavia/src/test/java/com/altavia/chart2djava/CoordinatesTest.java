package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class CoordinatesTest {

	private static void assertPoint(double x, double y, ChartPoint2D p) {
		assertEquals(x, p.getX(), 1e-6);
		assertEquals(y, p.getY(), 1e-6);
	}

	/**
	 * View 200x100 with plot area (0.1, 0.1, 0.8, 0.8) = device (20, 10, 160, 80); scale x 0..10,
	 * y 0..100 (y up). Points, sizes and rectangles convert between device, physical and both
	 * normalized systems and back.
	 */
	@Test
	void linearConversionsBothWays() {
		CartesianCoordinates c = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		c.setUserViewport(new ChartRectangle2D(0, 0, 200, 100));
		c.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.9);

		// Physical (0, 0) is the bottom-left corner of the plot area: device x = 20, y = 10 + 80 =
		// 90.
		assertPoint(20, 90, c.convertCoord(0, new ChartPoint2D(0, 0), 1));
		// (60 - 20) / 160 * 10 = 2.5 and (90 - 30) / 80 * 100 = 75.
		assertPoint(2.5, 75, c.convertCoord(1, new ChartPoint2D(60, 30), 0));
		assertPoint(0, 100, c.convertCoord(1, new ChartPoint2D(0, 0), 4));
		assertPoint(0.5, 0.5, c.convertCoord(3, new ChartPoint2D(5, 50), 1));
		ChartPoint2D dest = new ChartPoint2D();
		// This overload writes into the point it is given.
		c.convertCoord(dest, 4, new ChartPoint2D(10, 0), 1);
		assertPoint(1, 1, dest);

		// A size keeps the direction of the axes: up in physical units is negative in pixels.
		ChartDimension d = c.convertDimension(0, new ChartDimension(1, 10), 1);
		// 1 x unit is 160 / 10 = 16 px; 10 y units are 80 / 100 * 10 = 8 px, negative because y
		// points up.
		assertEquals(16, d.getWidth(), 1e-6);
		assertEquals(-8, d.getHeight(), 1e-6);

		// Rectangles come out with positive size, (x, y) the top-left corner in pixels.
		ChartRectangle2D r = c.convertRect(0, new ChartRectangle2D(0, 0, 10, 100), 1);
		// The full physical scale converts to the plot area itself.
		assertEquals(new ChartRectangle2D(20, 10, 160, 80), r);
		ChartRectangle2D back = c.convertRect(1, r, 0);
		assertEquals(0, back.getX(), 1e-6);
		assertEquals(0, back.getY(), 1e-6);
		assertEquals(10, back.getWidth(), 1e-6);
		assertEquals(100, back.getHeight(), 1e-6);
	}

	/**
	 * Inverting the y scale puts its start at the top, and the conversion back follows it.
	 */
	@Test
	void invertedScaleRunsTheOtherWay() {
		CartesianCoordinates c = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		c.setUserViewport(new ChartRectangle2D(0, 0, 200, 100));
		c.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.9);
		c.invertScaleY();

		// Once inverted, physical y = 0 is the top edge, device y = 10.
		assertPoint(20, 10, c.convertCoord(0, new ChartPoint2D(0, 0), 1));
		// (140 - 20) / 160 * 10 = 7.5 and (30 - 10) / 80 * 100 = 25, counted down from the top.
		assertPoint(7.5, 25, c.convertCoord(1, new ChartPoint2D(140, 30), 0));
	}

	/**
	 * A time x scale places dates at their epoch milliseconds; rounding a 2.4 hour span goes out
	 * to whole hours, while round mode 0 keeps the scale as it is.
	 */
	@Test
	void timeScaleConvertsAndRoundsToHours() {
		GregorianCalendar start = new GregorianCalendar(2024, 2, 5, 10, 17, 23);
		GregorianCalendar stop = new GregorianCalendar(2024, 2, 5, 12, 41, 5);
		TimeCoordinates c = new TimeCoordinates(start, 0.0, stop, 10.0);
		c.setUserViewport(new ChartRectangle2D(0, 0, 100, 100));
		c.setGraphBorderDiagonal(0.0, 0.0, 1.0, 1.0);
		long t0 = start.getTimeInMillis();
		long t1 = stop.getTimeInMillis();

		// The middle instant of the span lands in the middle of the 100 x 100 plot area.
		assertPoint(50, 50, c.convertCoord(0, new ChartPoint2D((t0 + t1) / 2.0, 5.0), 1));
		assertEquals(t1, c.convertCoord(1, new ChartPoint2D(100, 0), 0).getX(), 1e-3);

		c.autoScale(0, 0);
		assertEquals(t0, c.getScaleStartX(), 0.0);
		// Round mode 1 moves 10:17:23..12:41:05 out to 10:00..13:00; the y scale is left alone.
		c.autoScale(1, 0);
		assertEquals(new GregorianCalendar(2024, 2, 5, 10, 0, 0).getTimeInMillis(), c.getScaleStartX(), 0.0);
		assertEquals(new GregorianCalendar(2024, 2, 5, 13, 0, 0).getTimeInMillis(), c.getScaleStopX(), 0.0);
		assertEquals(10.0, c.getScaleStopY(), 0.0);
	}

	/**
	 * Polar (radius, angle) goes through the physical origin with radii in x units: on a 200x100
	 * plot area with -1..1 scales a radius of 1 covers 100 pixels in every direction, so circles
	 * stay round; positions and radii convert back.
	 */
	@Test
	void polarPositionsStayRoundOnWidePlotArea() {
		PolarCoordinates c = new PolarCoordinates();
		c.setUserViewport(new ChartRectangle2D(0, 0, 200, 100));
		c.setGraphBorderDiagonal(0.0, 0.0, 1.0, 1.0);

		// The plot centre is (100, 50); a radius of 1 is 100 px, so the angle pi / 2 lands at y =
		// 50 - 100 = -50, above the plot area.
		assertPoint(200, 50, c.convertCoord(0, new ChartPoint2D(1.0, 0.0), 2));
		assertPoint(100, -50, c.convertCoord(0, new ChartPoint2D(1.0, Math.PI / 2), 2));
		// Device (150, 100) is 50 px right of and 50 px below the centre: radius sqrt(0.5), angle
		// -pi / 4.
		assertPoint(Math.sqrt(2) / 2, -Math.PI / 4, c.convertCoord(2, new ChartPoint2D(150, 100), 0));
		assertEquals(50.0, c.convertRadius(0, 0.5, 1), 1e-9);
		assertEquals(0.25, c.convertRadius(1, 25.0, 0), 1e-9);
	}
}
