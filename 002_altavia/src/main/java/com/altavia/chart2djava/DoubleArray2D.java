package com.altavia.chart2djava;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table of doubles that grows by whole rows or columns. The first row or column added to an
 * empty table sets the other dimension; later rows and columns are cut or padded with 0 to it.
 */
public class DoubleArray2D {

	/** The rows, each numColumns long. */
	private List<double[]> rows = new ArrayList<double[]>();

	private int numColumns = 0;

	public DoubleArray2D() {
	}

	public int getNumRows() {
		return rows.size();
	}

	public int getNumColumns() {
		return numColumns;
	}

	/**
	 * Appends a row. In an empty table the row's length sets the number of columns.
	 */
	public void addRow(double[] values) {
		// The width is only set while the table has neither rows nor columns. An empty table that
		// already has columns keeps its width.
		if (rows.isEmpty() && numColumns == 0)
			numColumns = values.length;
		// The copy leaves the caller's array unshared and fits it to the width. With 3 columns,
		// {1, 2, 3, 4} becomes {1, 2, 3} and {1} becomes {1, 0, 0}.
		rows.add(Arrays.copyOf(values, numColumns));
	}

	/**
	 * Appends a column. In an empty table the column's length sets the number of rows.
	 */
	public void addColumn(double[] values) {
		// The new rows are numColumns zeros, which may be zero-length.
		if (rows.isEmpty()) {
			for (int i = 0; i < values.length; i++)
				rows.add(new double[numColumns]);
		}
		// Each row is replaced by a copy one longer. Values past the last row are dropped, and
		// rows past the values get 0.
		for (int r = 0; r < rows.size(); r++) {
			double[] row = Arrays.copyOf(rows.get(r), numColumns + 1);
			row[numColumns] = (r < values.length) ? values[r] : 0.0;
			rows.set(r, row);
		}
		numColumns++;
	}

	/**
	 * Returns the element at (row, col); indices outside the table throw
	 * IndexOutOfBoundsException.
	 */
	public double getElement(int row, int col) {
		// A bad row index fails in List.get. The column is checked here, so a bad column reports
		// the valid range.
		checkColumn(col);
		return rows.get(row)[col];
	}

	/**
	 * Sets the element at (row, col); indices outside the table throw IndexOutOfBoundsException.
	 */
	public void setElement(int row, int col, double value) {
		checkColumn(col);
		rows.get(row)[col] = value;
	}

	private void checkColumn(int col) {
		if (col < 0 || col >= numColumns)
			throw new IndexOutOfBoundsException("column " + col + " outside 0.." + (numColumns - 1));
	}
}
