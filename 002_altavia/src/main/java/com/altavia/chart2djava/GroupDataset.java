package com.altavia.chart2djava;

import java.util.ArrayList;
import java.util.List;

/**
 * A dataset of several groups of y values sharing one set of x values: point i has the x value
 * xData[i] and one y value per group.
 */
public class GroupDataset extends ChartDataset {

	/** y values, one array per group, each as long as the x array. */
	protected List<DoubleArray> groupData = new ArrayList<DoubleArray>();

	private void initDefaults() {
		chartObjType = 1010;
	}

	public GroupDataset() {
		initDefaults();
	}

	/**
	 * A named dataset of numgroups groups with numpoints points each, all (0, 0).
	 */
	public GroupDataset(String name, int numgroups, int numpoints) {
		initDefaults();
		dataName = name;
		// Groups are added before resize so that resize sizes them too.
		for (int i = 0; i < numgroups; i++)
			groupData.add(new DoubleArray());
		resize(numpoints);
	}

	public void copy(GroupDataset source) {
		if (source == null)
			return;
		super.copy(source);
		groupData = new ArrayList<DoubleArray>();
		// Groups are cloned, so changing the copy's y values leaves the source unchanged.
		for (DoubleArray a : source.groupData)
			groupData.add((DoubleArray) a.clone());
	}

	public Object clone() {
		GroupDataset result = new GroupDataset();
		result.copy(this);
		return result;
	}

	public int getNumberGroups() {
		return groupData.size();
	}

	/**
	 * Appends a point: x and one y value per group. Missing values (a short array) are stored as
	 * NaN; extra values are ignored.
	 */
	public void addGroupDataPoints(double x, double[] y) {
		// x and every group grow by one before the count does, which keeps all arrays as long as
		// numberDatapoints. With 3 groups, y = {1, 2} stores NaN in the third.
		xData.add(x);
		for (int g = 0; g < groupData.size(); g++)
			groupData.get(g).add(g < y.length ? y[g] : Double.NaN);
		numberDatapoints++;
	}

	/**
	 * Returns the y value of group group at point index (the index is clamped to the valid
	 * range; 0 for an empty dataset). A group number outside the groups throws
	 * IndexOutOfBoundsException.
	 */
	public double getYDataValue(int group, int index) {
		// The group is looked up first, so a bad group number throws even for an empty dataset.
		DoubleArray a = groupData.get(group);
		if (numberDatapoints == 0)
			return 0.0;
		return a.getElement(clampIndex(index));
	}

	/**
	 * Same as getYDataValue(group, index).
	 */
	public double getYGroupDataValue(int group, int index) {
		return getYDataValue(group, index);
	}

	/**
	 * Sets the number of points of the x array and every group.
	 */
	public void resize(int newsize) {
		resizeArrays(newsize);
		// Groups take numberDatapoints as left by resizeArrays, so they always match the x array.
		// New points are 0.
		for (DoubleArray a : groupData)
			a.resize(numberDatapoints);
	}

	/**
	 * Axis 1: the smallest per-point sum of the group values; axis 0: the x minimum.
	 */
	public double getGroupDatasetSumMin(int axis) {
		return (axis == 0) ? getDatasetMin(0) : calcSumMinMax(false);
	}

	/**
	 * Axis 1: the largest per-point sum of the group values; axis 0: the x maximum.
	 */
	public double getGroupDatasetSumMax(int axis) {
		return (axis == 0) ? getDatasetMax(0) : calcSumMinMax(true);
	}

	protected DoubleArray[] getYArrays() {
		return groupData.toArray(new DoubleArray[0]);
	}

	/**
	 * Values failing bGoodValue (such as NaN) count as 0: the values 1, NaN and 3 sum to 4. A
	 * point with no good values sums to 0 and still takes part. With no points the result is 0.
	 */
	private double calcSumMinMax(boolean max) {
		boolean found = false;
		double result = 0.0;
		for (int i = 0; i < numberDatapoints; i++) {
			double sum = 0.0;
			for (DoubleArray a : groupData) {
				double v = a.getElement(i);
				if (ChartSupport.bGoodValue(v))
					sum += v;
			}
			// The first sum seeds the result, so an all-negative maximum is found instead of
			// staying at 0.
			if (!found || (max ? sum > result : sum < result))
				result = sum;
			found = true;
		}
		return result;
	}
}
