package com.altavia.chart2djava;

import java.util.BitSet;

/**
 * A dataset of (x, y) points with a validity flag per point.
 */
public class SimpleDataset extends ChartDataset {

	/** y values, one per data point. */
	protected DoubleArray yData = new DoubleArray();

	/** Bit i set means point i is flagged invalid; points are valid by default. */
	private BitSet invalidData = new BitSet();

	private void initDefaults() {
		chartObjType = 1001;
	}

	public SimpleDataset() {
		initDefaults();
	}

	public void copy(SimpleDataset source) {
		if (source == null)
			return;
		super.copy(source);
		// The copy owns its own arrays and flags, so later changes to one dataset do not show in
		// the other.
		yData = (DoubleArray) source.yData.clone();
		invalidData = (BitSet) source.invalidData.clone();
	}

	public Object clone() {
		SimpleDataset result = new SimpleDataset();
		result.copy(this);
		return result;
	}

	/**
	 * Appends a point.
	 */
	public void addDataPoint(double x, double y) {
		xData.add(x);
		yData.add(y);
		// The old count is the new point's index, so this must run before the increment. Clearing
		// makes the new point valid even if a flag was left at that bit.
		invalidData.clear(numberDatapoints);
		numberDatapoints++;
	}

	/**
	 * Replaces the point at index; an index outside the points throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setDataPoint(int index, double x, double y) {
		// The validity flag is left as is, so a point flagged invalid stays invalid after being
		// replaced.
		xData.setElement(index, x);
		yData.setElement(index, y);
	}

	/**
	 * Returns the point at index (clamped to the valid range); (0, 0) for an empty dataset.
	 */
	public ChartPoint2D getDataPoint(int index) {
		if (numberDatapoints == 0)
			return new ChartPoint2D(0.0, 0.0);
		int i = clampIndex(index);
		return new ChartPoint2D(xData.getElement(i), yData.getElement(i));
	}

	/**
	 * Returns the y value of point index (clamped to the valid range; 0 for an empty dataset).
	 */
	public double getYDataValue(int index) {
		if (numberDatapoints == 0)
			return 0.0;
		return yData.getElement(clampIndex(index));
	}

	/**
	 * Flags point index as valid or invalid (an invalid point is not plotted).
	 */
	public void setValidData(int index, boolean valid) {
		// Unlike getValidData, which returns false for an out-of-range index, this throws.
		if (index < 0 || index >= numberDatapoints)
			throw new ArrayIndexOutOfBoundsException("index " + index + " outside 0.." + (numberDatapoints - 1));
		invalidData.set(index, !valid);
	}

	/**
	 * True when point index is flagged valid and its x and y values are numbers.
	 */
	public boolean getValidData(int index) {
		if (index < 0 || index >= numberDatapoints)
			return false;
		return !invalidData.get(index) && ChartSupport.bGoodValue(xData.getElement(index))
				&& ChartSupport.bGoodValue(yData.getElement(index));
	}

	/**
	 * Returns the live x array: changes to it change the dataset.
	 */
	public DoubleArray getXDataObj() {
		return xData;
	}

	/**
	 * Returns the live y array: changes to it change the dataset.
	 */
	public DoubleArray getYDataObj() {
		return yData;
	}

	/**
	 * Sets the number of points. Shrinking keeps the first newsize points; growing adds valid
	 * (0, 0) points.
	 */
	public void resize(int newsize) {
		// A negative size is treated as 0.
		newsize = Math.max(0, newsize);
		resizeArrays(newsize);
		yData.resize(newsize);
		// Flags at newsize and above are dropped so that points added later start valid. The max
		// keeps from <= to, since BitSet.clear throws when from > to.
		invalidData.clear(newsize, Math.max(newsize, invalidData.length()));
	}

	/**
	 * Removes every point.
	 */
	public void resetBuffer() {
		resize(0);
	}

	protected DoubleArray[] getYArrays() {
		return new DoubleArray[] { yData };
	}
}
