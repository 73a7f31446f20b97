package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DatasetViewerTest {

	/**
	 * Sample i sits at t0 + 1000 * i ms, one second apart, so the time row of the grid advances by
	 * one second per column.
	 */
	private static TimeSimpleDataset dataset(long t0, double... y) {
		TimeSimpleDataset ds = new TimeSimpleDataset("d", 0);
		for (int i = 0; i < y.length; i++)
			ds.addDataPoint(t0 + 1000L * i, y[i]);
		return ds;
	}

	@Test
	void gridShowsFieldsInTheirFormatsAndEditsTheArray() {
		long t0 = 1_700_000_000_000L;
		ChartView view = new ChartView();
		view.setSize(400, 300);
		DatasetViewer viewer = new DatasetViewer();
		viewer.initDatasetViewer(view, null, new ChartRectangle2D(0.1, 0.5, 0.8, 0.25), dataset(t0, 1.25, 2.5, 3.75),
				3, 2, 1);
		// The second dataset is longer than the array: cut to its 3 samples.
		viewer.addDataset(dataset(t0, 10, 20, 30, 40));
		viewer.setArrayFormat(0, 5);
		viewer.setFormatDecimalPos(1, 1);
		view.add(viewer);

		// The fractional rectangle on the 400 x 300 view: x 0.1 * 400 = 40, y 0.5 * 300 = 150,
		// width 0.8 * 400 = 320, height 0.25 * 300 = 75.
		assertEquals(new Rectangle(40, 150, 320, 75), viewer.getBounds());
		DoubleArray2D a = viewer.getDataArray();
		assertEquals(3, a.getNumRows());
		assertEquals(3, a.getNumColumns());
		// Orientation 0: row 0 times (format 5, H:mm:ss), row 1 one decimal, row 2 the default two.
		assertEquals(new SimpleDateFormat("H:mm:ss").format(new Date(t0 + 1000)), viewer.getCellText(0, 1));
		assertEquals("2.5", viewer.getCellText(1, 1));
		assertEquals("30.00", viewer.getCellText(2, 2));
		// An index past the last of the three samples reads as empty text.
		assertEquals("", viewer.getCellText(2, 3));

		// Grid cell (1, 0) shows array element (1, 1) because the start column is 1.
		viewer.startEdit(10, 30);
		viewer.cellEditor.setText("7.5");
		viewer.closeEdit(true);
		assertEquals(7.5, a.getElement(1, 1));
		// Neither edit below may change the element: "junk" does not parse, and closing with false
		// drops the typed 9.
		viewer.startEdit(10, 30);
		viewer.cellEditor.setText("junk");
		viewer.closeEdit(true);
		viewer.startEdit(10, 30);
		viewer.cellEditor.setText("9");
		viewer.closeEdit(false);
		assertEquals(7.5, a.getElement(1, 1));

		// Orientation 1 turns the array: one row per sample, one column per field. The field
		// formats stay.
		viewer.initDatasetViewer(view, null, new ChartRectangle2D(0, 0, 1, 1), dataset(t0, 1, 2), 4, 3, 0, 1);
		assertEquals(2, viewer.getDataArray().getNumRows());
		assertEquals(2, viewer.getDataArray().getNumColumns());
		assertEquals("2.0", viewer.getCellText(1, 1));
	}
}
