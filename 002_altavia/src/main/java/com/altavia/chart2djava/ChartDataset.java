package com.altavia.chart2djava;

/**
 * Base class of the datasets: a name, the x values and the number of data points. Subclasses
 * add the y values. Indices passed to the value getters are clamped to the valid range, so a
 * too large or negative index (as a back count larger than the dataset gives) reads the newest
 * or the oldest point; an empty dataset reads 0.
 */
public abstract class ChartDataset extends ChartObj {

	/** Name of the dataset. */
	protected String dataName = "";

	/** x values, one per data point. */
	protected DoubleArray xData = new DoubleArray();

	/** Number of data points in use. */
	protected int numberDatapoints = 0;

	/** 1 when the groups of the dataset are stacked on the y axis, otherwise 0. */
	private int stackMode = 0;

	private void initDefaults() {
		chartObjType = 1000;
	}

	public ChartDataset() {
		initDefaults();
	}

	public void copy(ChartDataset source) {
		if (source == null)
			return;
		super.copy(source);
		dataName = source.dataName;
		// The x array is cloned so the copy and the source do not share x values.
		xData = (DoubleArray) source.xData.clone();
		numberDatapoints = source.numberDatapoints;
		stackMode = source.stackMode;
	}

	/**
	 * Returns 1000 (no data) when the dataset holds no x array.
	 */
	public int errorCheck(int nerror) {
		// An error code passed in takes precedence; 1000 is set only when none was given.
		if (nerror == 0 && xData == null)
			nerror = 1000;
		return super.errorCheck(nerror);
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String value) {
		dataName = value;
	}

	public int getNumberDatapoints() {
		return numberDatapoints;
	}

	public int getStackMode() {
		return stackMode;
	}

	/**
	 * Returns the x value of point index (clamped to the valid range; 0 for an empty dataset).
	 */
	public double getXDataValue(int index) {
		// Needed because clampIndex returns 0 for an empty dataset, and element 0 would be read
		// from an empty array.
		if (numberDatapoints == 0)
			return 0.0;
		return xData.getElement(clampIndex(index));
	}

	/**
	 * Minimum of the x (axis 0) or y (axis 1) values; NaN and infinite values are skipped.
	 * An empty dataset gives 0.
	 */
	public double getDatasetMin(int axis) {
		return calcMinMax(axis, false);
	}

	/**
	 * Maximum of the x (axis 0) or y (axis 1) values; NaN and infinite values are skipped.
	 * An empty dataset gives 0.
	 */
	public double getDatasetMax(int axis) {
		return calcMinMax(axis, true);
	}

	/**
	 * Minimum of the per-point sums over the groups (y axis); without groups the same as
	 * getDatasetMin.
	 */
	public double getGroupDatasetSumMin(int axis) {
		// The base class has no groups; subclasses with groups return the sums.
		return getDatasetMin(axis);
	}

	/**
	 * Maximum of the per-point sums over the groups (y axis); without groups the same as
	 * getDatasetMax.
	 */
	public double getGroupDatasetSumMax(int axis) {
		return getDatasetMax(axis);
	}

	/**
	 * Returns the y values that axis 1 ranges cover, one array per group.
	 */
	protected abstract DoubleArray[] getYArrays();

	protected int clampIndex(int index) {
		// For example, with 10 points, index 12 reads 9 and index -3 reads 0.
		return Math.max(0, Math.min(index, numberDatapoints - 1));
	}

	/**
	 * Sets the number of points; the x array grows with zeros or loses its last values.
	 */
	protected void resizeArrays(int newsize) {
		// Negative sizes are treated as 0.
		newsize = Math.max(0, newsize);
		xData.resize(newsize);
		numberDatapoints = newsize;
	}

	private double calcMinMax(int axis, boolean max) {
		// Axis 0 means x; any other value reads the y arrays.
		DoubleArray[] arrays = (axis == 0) ? new DoubleArray[] { xData } : getYArrays();
		boolean found = false;
		double result = 0.0;
		for (DoubleArray a : arrays) {
			// A y array shorter than the point count is read only to its own length.
			int n = Math.min(numberDatapoints, a.length());
			for (int i = 0; i < n; i++) {
				double v = a.getElement(i);
				if (!ChartSupport.bGoodValue(v))
					continue;
				// The first good value seeds the result, so when no value is good the result stays
				// 0.
				if (!found || (max ? v > result : v < result))
					result = v;
				found = true;
			}
		}
		return result;
	}
}
