package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DatasetTest {

	/**
	 * History reads clamp their index (a back count beyond the data reads the oldest point),
	 * ranges skip a NaN sample, and resize/resetBuffer cut the dataset the way the real-time
	 * process variables truncate it.
	 */
	@Test
	void appendReadClampedAndTruncate() {
		TimeSimpleDataset ds = new TimeSimpleDataset("pv", 0);
		ds.addDataPoint(1000.0, 5.0);
		ds.addDataPoint(2000.0, Double.NaN);
		ds.addDataPoint(3000.0, -2.0);

		// The NaN at index 1 takes no part in the range: min -2, max 5.
		assertEquals(-2.0, ds.getDatasetMin(1));
		assertEquals(5.0, ds.getDatasetMax(1));
		// Index -1 clamps to the first point and 7 to the last (3000).
		assertEquals(1000.0, ds.getDataPoint(-1).getX());
		assertEquals(3000.0, ds.getXDataValue(7));

		TimeSimpleDataset copy = (TimeSimpleDataset) ds.clone();
		// The clone is separate: neither this write nor the resize below shows in the copy.
		ds.getYDataObj().setElement(0, 99.0);
		ds.resize(2);
		assertEquals(2, ds.getNumberDatapoints());
		assertEquals(3, copy.getNumberDatapoints());
		assertEquals(5.0, copy.getYDataValue(0));

		ds.resetBuffer();
		assertEquals(0, ds.getNumberDatapoints());
		// After resetBuffer, reads of index 0 and the range both give 0.
		assertEquals(0.0, ds.getDataPoint(0).getY());
		assertEquals(0.0, ds.getDatasetMax(0));
	}

	/**
	 * A group dataset built from channel arrays keeps its own copy of them, and its stacked
	 * range is the range of the per-point sums.
	 */
	@Test
	void groupDatasetCopiesChannelsAndSumsGroups() {
		TimeSimpleDataset a = new TimeSimpleDataset();
		a.addDataPoint(1.0, 1.0);
		a.addDataPoint(2.0, 4.0);
		TimeGroupDataset g = new TimeGroupDataset();
		g.setXData(a.getXDataObj());
		g.addGroup(a.getYDataObj().getElements());
		g.addGroup(new double[] { -3.0, 2.0 });
		// g keeps its own copy of the channels, so this third point in a does not reach it.
		a.addDataPoint(3.0, 50.0);

		assertEquals(2, g.getNumberDatapoints());
		assertEquals(-3.0, g.getDatasetMin(1));
		// Per-point sums are 1 - 3 = -2 and 4 + 2 = 6, while the plain minimum is -3.
		assertEquals(-2.0, g.getGroupDatasetSumMin(1));
		assertEquals(6.0, g.getGroupDatasetSumMax(1));
		assertEquals(2.0, g.getYGroupDataValue(1, 1));
	}
}
