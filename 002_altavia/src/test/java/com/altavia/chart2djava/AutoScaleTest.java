package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class AutoScaleTest {

	/**
	 * Round mode 1 takes a dataset's y range out to major ticks (3..97 gives 0..100, minor 2,
	 * 5 per major); a range with negative values rounds the same way on both sides.
	 */
	@Test
	void datasetRangeRoundsOutToMajorTicks() {
		SimpleDataset ds = new SimpleDataset();
		ds.addDataPoint(0.0, 3.0);
		ds.addDataPoint(1.0, 97.0);
		LinearAutoScale las = new LinearAutoScale(ds, 1, 1);
		assertEquals(0.0, las.getFinalMin());
		assertEquals(100.0, las.getFinalMax());
		assertEquals(2.0, las.getTickInterval());
		assertEquals(5, las.getAxisMinorTicksPerMajor());

		las = new LinearAutoScale(-37.0, 42.0, 1, 1);
		assertEquals(-40.0, las.getFinalMin());
		assertEquals(50.0, las.getFinalMax());

		las = new LinearAutoScale(0.0313, 0.0377, 1, 2);
		assertEquals(0.0312, las.getFinalMin());
		assertEquals(0.0378, las.getFinalMax());
	}

	/**
	 * Round mode 0 keeps the ends (a meter scale of -29..50) with labels from the first major tick;
	 * a zero-width range is widened, and a reversed range stays reversed.
	 */
	@Test
	void modeZeroKeepsEndsAndDegenerateRanges() {
		LinearAutoScale las = new LinearAutoScale(-29.0, 50.0, 0, 0);
		assertEquals(-29.0, las.getFinalMin());
		assertEquals(50.0, las.getFinalMax());
		assertEquals(-20.0, las.getLabelsOrigin());

		las = new LinearAutoScale(5.0, 5.0, 1, 1);
		assertEquals(4.5, las.getFinalMin());
		assertEquals(5.5, las.getFinalMax());

		las = new LinearAutoScale(100.0, 0.0, 1, 1);
		assertEquals(100.0, las.getFinalMin());
		assertEquals(0.0, las.getFinalMax());
	}

	/** Elapsed-time scaling puts ticks on whole minutes: 0..7.5 minutes gives 0..8 minutes. */
	@Test
	void elapsedTimeRoundsToMinutes() {
		SimpleDataset ds = new SimpleDataset();
		ds.addDataPoint(0.0, 0.0);
		ds.addDataPoint(450000.0, 0.0);
		ElapsedTimeAutoScale eas = new ElapsedTimeAutoScale(ds, 0, 1);
		assertEquals(480000.0, eas.finalMax);
		assertEquals(10000.0, eas.tickInterval);
	}

	/** A single event has no span to read, so its scale runs one day from the event (hour ticks). */
	@Test
	void singleEventSpansOneDay() {
		EventCoordinates c = new EventCoordinates();
		c.addEventDataset(new EventSimpleDataset("d",
				new ChartEvent[] { new ChartEvent(new GregorianCalendar(2020, 0, 1, 8, 0), "") }, new double[] { 1 }));
		c.setCoordinateBounds(0, 0, 1, 10);
		EventAutoScale as = new EventAutoScale(c, 0, 0);
		assertEquals(86400000L, as.getDateStop().getTimeInMillis() - as.getDateStart().getTimeInMillis());
		assertEquals(5, as.getMajorTickCrossoverEvent());

		// a reversed range stays reversed
		c.setCoordinateBounds(20, 0, 0, 10);
		as = new EventAutoScale(c, 0, 1);
		assertEquals(20.0, as.finalMin);
		assertEquals(0.0, as.finalMax);
	}
}
