package com.altavia.chart2djava;

/**
 * A group dataset whose x values are times, held as epoch milliseconds. It can be assembled
 * from an x array and one y array per group.
 */
public class TimeGroupDataset extends GroupDataset {

	private void initDefaults() {
		chartObjType = 1011;
	}

	public TimeGroupDataset() {
		initDefaults();
	}

	public Object clone() {
		TimeGroupDataset result = new TimeGroupDataset();
		result.copy(this);
		return result;
	}

	/**
	 * Replaces the x values with a copy of the array; the number of points becomes its length
	 * and existing groups are cut or padded (with 0) to it.
	 */
	public void setXData(DoubleArray values) {
		// Cloned so later changes to the caller's array do not reach the dataset.
		DoubleArray x = (DoubleArray) values.clone();
		// Resizing first sets the point count and adjusts the groups; the clone then becomes the x
		// data.
		resize(x.length());
		xData = x;
	}

	/**
	 * Adds a group holding a copy of the values, cut or padded (with 0) to the number of points.
	 */
	public void addGroup(double[] values) {
		DoubleArray a = new DoubleArray(values);
		// Groups are fitted to the current point count, so set the x data first.
		a.resize(numberDatapoints);
		groupData.add(a);
	}
}
