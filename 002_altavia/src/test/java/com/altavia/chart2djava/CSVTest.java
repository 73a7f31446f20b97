package com.altavia.chart2djava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class CSVTest {

	private static BufferedReader reader(String text) {
		return new BufferedReader(new StringReader(text));
	}

	/**
	 * time,value lines are read in the CSV's date format after the skipped rows and columns; a
	 * bad line among good ones throws and leaves the dataset as it was.
	 */
	@Test
	void readsTimeValueLinesAndRejectsBadLine() throws Exception {
		CSV csv = new CSV();
		csv.setTimeDateFormat(new SimpleDateFormat("M/d/yy H:m"));
		TimeSimpleDataset ds = new TimeSimpleDataset();
		// One skipped row and one skipped column drop the header and the id field; the blank line
		// yields no point, so 2 remain.
		ds.readTimeSimpleDatasetAsResource(csv, reader("id,time,value\nA,3/5/24 9:30,12.5\n\nB,3/6/24 14:05,13\n"), 1, 1);

		assertEquals(2, ds.getNumberDatapoints());
		assertEquals(new GregorianCalendar(2024, 2, 6, 14, 5).getTimeInMillis(), ds.getTimeXDataValue(1).getTimeInMillis());
		assertEquals(12.5, ds.getYDataValue(0));

		assertThrows(ParseException.class, () -> ds.readTimeSimpleDatasetAsResource(csv,
				reader("3/7/24 8:00,1\n2024-03-08 08:00,2\n3/9/24 8:00,3\n"), 0, 0));
		assertThrows(ParseException.class, () -> ds.readTimeSimpleDatasetAsResource(csv,
				reader("3/7/24 8:00,1\n3/8/24 8:00,n/a\n"), 0, 0));
		assertEquals(2, ds.getNumberDatapoints());
		assertEquals(13.0, ds.getYDataValue(1));
	}
}
