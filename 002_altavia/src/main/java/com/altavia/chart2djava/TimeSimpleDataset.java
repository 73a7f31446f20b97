package com.altavia.chart2djava;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.GregorianCalendar;

/**
 * A simple dataset whose x values are times, held as epoch milliseconds.
 */
public class TimeSimpleDataset extends SimpleDataset {

	private void initDefaults() {
		chartObjType = 1002;
	}

	public TimeSimpleDataset() {
		initDefaults();
	}

	/**
	 * An empty dataset with the given name; capacity is the number of points to reserve room
	 * for.
	 */
	public TimeSimpleDataset(String name, int capacity) {
		initDefaults();
		dataName = name;
		if (capacity > 0) {
			// Grown and then cut back to 0 so the dataset starts empty.
			xData.resize(capacity);
			yData.resize(capacity);
			xData.resize(0);
			yData.resize(0);
		}
	}

	/**
	 * A deep copy: the clone's arrays are independent of this dataset's.
	 */
	public Object clone() {
		TimeSimpleDataset result = new TimeSimpleDataset();
		result.copy(this);
		return result;
	}

	/**
	 * Returns the x value of point index (clamped to the valid range) as a calendar.
	 */
	public GregorianCalendar getTimeXDataValue(int index) {
		// The cast truncates any fraction of a millisecond.
		return ChartCalendar.newCalendar((long) getXDataValue(index));
	}

	/**
	 * Reads "time,value" lines and replaces the points of this dataset with them. skipRows
	 * lines are skipped at the top (headers), skipCols columns at the start of each line; the
	 * next column is parsed with the CSV's date-and-time format and the one after it as the y
	 * value. Blank lines are ignored. A line that does not parse throws ParseException and
	 * leaves the dataset unchanged.
	 */
	public void readTimeSimpleDatasetAsResource(CSV csv, BufferedReader reader, int skipRows, int skipCols)
			throws IOException, ParseException {
		DoubleArray xvalues = new DoubleArray();
		DoubleArray yvalues = new DoubleArray();
		String line;
		int lineno = 0;
		while ((line = reader.readLine()) != null) {
			lineno++;
			// lineno counts every line read, so skipped header rows include blank lines.
			if (lineno <= skipRows || line.trim().length() == 0)
				continue;
			String[] fields = csv.splitLine(line);
			// The error offset is always 0; the line number is in the message.
			if (fields.length < skipCols + 2)
				throw new ParseException("line " + lineno + ": expected a time and a value after " + skipCols
						+ " skipped columns", 0);
			// The Date's epoch milliseconds; lineno is passed for error reporting.
			xvalues.add(csv.parseDate(fields[skipCols], lineno).getTime());
			yvalues.add(csv.parseDouble(fields[skipCols + 1], lineno));
		}
		// Points are replaced only after every line has parsed, so a failure leaves the dataset
		// unchanged.
		resize(0);
		for (int i = 0; i < xvalues.length(); i++)
			addDataPoint(xvalues.getElement(i), yvalues.getElement(i));
	}
}
