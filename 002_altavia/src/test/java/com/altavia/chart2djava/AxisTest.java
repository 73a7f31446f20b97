package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AxisTest {

	private Locale savedLocale;

	@BeforeEach
	void pinLocale() {
		// The expected labels such as "12,345.7 F" and "3/05/21" depend on the default locale, so
		// every test runs under US and the earlier locale is put back afterwards.
		savedLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterEach
	void restoreLocale() {
		Locale.setDefault(savedLocale);
	}

	/** View 800x600 with the plot area at device (80, 60) size 640x480. */
	private static void setView(PhysicalCoordinates c) {
		c.setUserViewport(new ChartRectangle2D(0, 0, 800, 600));
		c.setGraphBorderDiagonal(0.1, 0.1, 0.9, 0.9);
	}

	/**
	 * Only ticks whose label flag is set are collected; one template is reused, and its text is
	 * read right after each format call.
	 */
	private static List<String> majorLabels(Axis axis, AxisLabels labels, ChartLabel template) {
		List<String> result = new ArrayList<String>();
		for (TickMark tick : axis.getAxisTicksArrayList()) {
			if (tick.getTickLabelFlag()) {
				labels.formatTickLabel(template, tick);
				result.add(template.getTextString());
			}
		}
		return result;
	}

	/**
	 * A y axis on 0..100: minor ticks every 2, majors every 10 at the left edge of the plot area,
	 * pointing left (direction 0) or right (direction 2); labels without decimals. On 0..1 the
	 * labels get one decimal place.
	 */
	@Test
	void linearAxisTicksAndLabels() {
		CartesianCoordinates c = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		setView(c);
		LinearAxis yaxis = new LinearAxis(c, 1);
		NumericAxisLabels labels = new NumericAxisLabels(yaxis);

		List<TickMark> ticks = yaxis.getAxisTicksArrayList();
		// Minor ticks every 2 on 0..100 give 51 ticks, so index 5 is value 10, the first major
		// after 0.
		assertEquals(51, ticks.size());
		TickMark t10 = ticks.get(5);
		assertEquals(10.0, t10.getTickLocation(), 1e-9);
		assertEquals(0, t10.getTickType());
		assertEquals(1, ticks.get(6).getTickType());
		// value 10 of 0..100 lies 48 pixels above the bottom edge y = 540
		assertEquals(80.0, t10.getTickStart().getX(), 1e-6);
		assertEquals(492.0, t10.getTickStart().getY(), 1e-6);
		// Major ticks are 10 pixels long (80 to 70) and minor ticks 5 (80 to 75), pointing left
		// from the plot edge.
		assertEquals(70.0, t10.getTickStop().getX(), 1e-6);
		assertEquals(75.0, ticks.get(6).getTickStop().getX(), 1e-6);
		assertEquals(List.of("0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"),
				majorLabels(yaxis, labels, new NumericLabel()));

		yaxis.setAxisTickDir(2);
		// Intercept 10 is the right edge of the plot area, x = 80 + 640 = 720.
		yaxis.setAxisIntercept(10.0);
		yaxis.draw(null);
		// The list fetched before draw is read again, so these checks rely on the axis refilling
		// the same list and tick objects.
		assertEquals(720.0, ticks.get(5).getTickStart().getX(), 1e-6);
		assertEquals(730.0, ticks.get(5).getTickStop().getX(), 1e-6);

		c.setScaleY(0.0, 1.0);
		yaxis.calcAutoAxis();
		assertEquals(80.0, ticks.get(0).getTickStart().getX(), 1e-6, "calcAutoAxis puts the axis back at the left");
		assertEquals("0.3", majorLabels(yaxis, labels, new NumericLabel()).get(3));
	}

	/**
	 * On a 640 pixel wide plot area (up to 8 majors) a time axis over one hour gets majors every
	 * 10 minutes with 2 minute minors and H:mm labels; over five days majors at midnight with
	 * 6 hour minors and date labels.
	 */
	@Test
	void timeAxisTicksAndLabels() {
		GregorianCalendar start = new GregorianCalendar(2021, 2, 4, 10, 0, 0);
		GregorianCalendar stop = new GregorianCalendar(2021, 2, 4, 11, 0, 0);
		TimeCoordinates c = new TimeCoordinates(start, 0.0, stop, 10.0);
		setView(c);
		TimeAxis xaxis = new TimeAxis(c);
		TimeAxisLabels labels = new TimeAxisLabels(xaxis);

		List<TickMark> ticks = xaxis.getAxisTicksArrayList();
		// One hour with 2 minute minors gives 60 / 2 + 1 = 31 ticks; index 5 is 10:10, a major.
		assertEquals(31, ticks.size());
		assertEquals(start.getTimeInMillis(), ticks.get(0).getTickLocation(), 1e-6);
		assertEquals(1, ticks.get(1).getTickType());
		assertEquals(0, ticks.get(5).getTickType());
		// 10:30 is half way across the plot area; ticks point down from its bottom edge
		assertEquals(400.0, ticks.get(15).getTickStart().getX(), 1e-6);
		assertEquals(540.0, ticks.get(15).getTickStart().getY(), 1e-6);
		assertEquals(550.0, ticks.get(15).getTickStop().getY(), 1e-6);
		assertEquals(List.of("10:00", "10:10", "10:20", "10:30", "10:40", "10:50", "11:00"),
				majorLabels(xaxis, labels, new TimeLabel()));

		c.setTimeCoordinateBounds(new GregorianCalendar(2021, 2, 4, 9, 0, 0), 0.0,
				new GregorianCalendar(2021, 2, 9, 9, 0, 0), 10.0);
		xaxis.calcAutoAxis();
		// GregorianCalendar months start at 0, so month 2 is March; the five midnights from 3/05
		// to 3/09 fall inside the 9:00 to 9:00 span.
		assertEquals(List.of("3/05/21", "3/06/21", "3/07/21", "3/08/21", "3/09/21"),
				majorLabels(xaxis, labels, new TimeLabel()));
		// The first tick is the 12:00 minor, the first 6 hour boundary after the 9:00 start, not a
		// major.
		GregorianCalendar firstminor = new GregorianCalendar(2021, 2, 4, 12, 0, 0);
		assertEquals(firstminor.getTimeInMillis(), ticks.get(0).getTickLocation(), 1e-6);
		assertEquals(1, ticks.get(0).getTickType());
	}

	/**
	 * Number formats: decimals with HALF_UP rounding, no negative zero, grouping in format 1 and
	 * the postfix; elapsed time formats with an unwrapped hour field.
	 */
	@Test
	void labelFormats() {
		NumericLabel num = new NumericLabel();
		num.setDecimalPos(2);
		num.setNumericValue(-0.004);
		// -0.004 rounds to zero at two decimals and is shown without a minus sign.
		assertEquals("0.00", num.getTextString());
		num.setNumericValue(2.345);
		// HALF_UP gives 2.35; HALF_EVEN would give 2.34.
		assertEquals("2.35", num.getTextString());
		num.setNumericFormat(1);
		num.setDecimalPos(1);
		num.setPostfixString(" F");
		num.setNumericValue(12345.67);
		assertEquals("12,345.7 F", num.getTextString());

		ElapsedTimeLabel elapsed = new ElapsedTimeLabel();
		elapsed.setTimeValue(ChartTimeSpan.fromMilliseconds(90061500L)); // 1 day 1:01:01.5
		// 90061500 ms is 86400000 (one day) + 3661500 (1:01:01.5); formats 5 and 7 fold the day
		// into 25 hours and 1501 minutes, and only format 10 keeps the half second.
		String[] expected = { "1.01:01:02", "25:01:02", "25:01", "1501:02", "25:01:01.5" };
		int[] formats = { 0, 5, 6, 7, 10 };
		for (int i = 0; i < formats.length; i++) {
			elapsed.setTimeFormat(formats[i]);
			assertEquals(expected[i], elapsed.getTextString());
		}
		elapsed.setTimeFormat(5);
		// Numeric values are milliseconds here: -61000 is minus one minute and one second.
		elapsed.setNumericValue(-61000.0);
		assertEquals("-0:01:01", elapsed.getTextString());
	}

	/**
	 * The text box sits on the side of the anchor that the justification says, also when the text
	 * is rotated; the nudge moves it.
	 */
	@Test
	void textBoxFollowsJustificationAndRotation() {
		CartesianCoordinates c = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		setView(c);
		ChartText text = new ChartText(c, new Font("SansSerif", Font.PLAIN, 20), "Axis", 100.0,
				50.0, 0);
		// With justification 2 on both axes, the box ends at the anchor x and starts at the anchor
		// y, which is to the left of the anchor and below it in pixels.
		text.setXJust(2);
		text.setYJust(2);
		text.preCalcTextBoundingBox(null);
		ChartRectangle2D box = text.getTextBox();
		assertEquals(100.0, box.getMaxX(), 1e-6);
		assertEquals(50.0, box.getMinY(), 1e-6);
		assertTrue(box.getWidth() > box.getHeight());

		text.setXJust(1);
		text.setYJust(0);
		// Turned by 90 degrees, the box is taller than wide, centred on y = 50, and ends at 100
		// plus the 5 pixel nudge.
		text.setTextRotation(90.0);
		text.setTextNudge(5.0, 0.0);
		text.preCalcTextBoundingBox(null);
		box = text.getTextBox();
		assertEquals(105.0, box.getMaxX(), 1e-6);
		assertEquals(50.0, box.getCenterY(), 1e-6);
		assertTrue(box.getHeight() > box.getWidth());
	}

	/**
	 * Labels of an x axis go below its ticks (direction 0) and above them (direction 2); the
	 * title goes below the labels; the grid draws one line per major tick over the y range.
	 */
	@Test
	void labelsTitleAndGridFollowTheAxis() {
		CartesianCoordinates c = new CartesianCoordinates(0.0, 0.0, 10.0, 100.0);
		setView(c);
		LinearAxis xaxis = new LinearAxis(c, 0);
		LinearAxis yaxis = new LinearAxis(c, 1);
		NumericAxisLabels labels = new NumericAxisLabels(xaxis);
		AxisTitle title = new AxisTitle(xaxis, new Font("SansSerif", Font.PLAIN, 12), "X");
		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = img.createGraphics();
		xaxis.draw(g2);
		labels.draw(g2);
		title.draw(g2);
		ChartRectangle2D labbox = labels.getBoundingBox();
		// The downward ticks cover y 540..550, so the labels must start below 550.
		assertTrue(labbox.getMinY() >= 551.0, "labels start below the 10 pixel ticks");
		assertTrue(title.getTextBox().getMinY() >= labbox.getMaxY(), "title below the labels");

		xaxis.setAxisTickDir(2);
		labels.calcAutoAxisLabels();
		xaxis.draw(g2);
		labels.draw(g2);
		// The upward ticks cover y 530..540, so the labels must end at or above 530.
		assertTrue(labels.getBoundingBox().getMaxY() <= 530.0, "labels above the upward ticks");

		Grid grid = new Grid(xaxis, yaxis, 0, 0);
		grid.draw(g2);
		// Each grid line starts with a MOVETO, so counting them counts lines: 11 majors at x =
		// 0..10.
		PathIterator it = grid.boundingBox.getPathIterator(null);
		int lines = 0;
		double[] pt = new double[6];
		for (; !it.isDone(); it.next())
			if (it.currentSegment(pt) == PathIterator.SEG_MOVETO)
				lines++;
		assertEquals(11, lines);
		// The lines span the plot area from y = 60 to y = 540.
		assertEquals(60.0, grid.getBoundingBox().getMinY(), 1e-6);
		assertEquals(540.0, grid.getBoundingBox().getMaxY(), 1e-6);
		g2.dispose();
	}

}
