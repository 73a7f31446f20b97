package com.altavia.chart2djava;

/**
 * Abstract base class of the plots that draw a GroupDataset: one x value per point and one
 * y value per group.
 */
public abstract class GroupPlot extends ChartPlot {

	protected GroupPlot() {
		initDefaults();
	}

	private void initDefaults() {
		chartObjType = 300;
	}

	/**
	 * A missing group dataset gives error 310 when no earlier error was passed in.
	 */
	public int errorCheck(int nerror) {
		int result = 0;
		// Error 310 replaces only a zero error, so an earlier error passed in is kept.
		if (nerror == 0 && getGroupDataset() == null)
			nerror = 310;
		result = super.errorCheck(nerror);
		return result;
	}

	public void copy(GroupPlot source) {
		if (source != null) {
			super.copy(source);
		}
	}

	/**
	 * Returns the dataset when it is a group dataset, otherwise null.
	 */
	public GroupDataset getGroupDataset() {
		// A null dataset fails instanceof, so it also returns null.
		return (plotDataset instanceof GroupDataset) ? (GroupDataset) plotDataset : null;
	}

	public void setGroupDataset(GroupDataset dataset) {
		plotDataset = dataset;
	}

	/** Number of points (0 without a group dataset). */
	protected int getNumberPoints() {
		GroupDataset ds = getGroupDataset();
		return (ds == null) ? 0 : ds.getNumberDatapoints();
	}

	/** Number of groups (0 without a group dataset). */
	protected int getNumberGroups() {
		GroupDataset ds = getGroupDataset();
		return (ds == null) ? 0 : ds.getNumberGroups();
	}

	/**
	 * Callers must check getGroupDataset first; these accessors assume one is present.
	 */
	protected double getX(int index) {
		return getGroupDataset().getXDataValue(index);
	}

	protected double getY(int group, int index) {
		return getGroupDataset().getYDataValue(group, index);
	}

	/** True when the x value and the group's y value of point index are numbers. */
	protected boolean isGoodPoint(int group, int index) {
		return ChartSupport.bGoodValue(getX(index)) && ChartSupport.bGoodValue(getY(group, index));
	}

	/**
	 * Nearest point of any group to testpoint (device coordinates), by the distance of mode
	 * nmode; nearestGroupIndex receives the group.
	 */
	public boolean calcNearestPoint(ChartPoint2D testpoint, int nmode, NearestPointData nearestpoint) {
		if (getGroupDataset() == null || chartObjScale == null || nearestpoint == null)
			return false;
		// The strict comparison below keeps the first point found on a tie: the lowest group, then
		// the lowest index.
		double mindistance = Double.MAX_VALUE;
		int minindex = -1, mingroup = -1;
		for (int j = 0; j < getNumberGroups(); j++) {
			for (int i = 0; i < getNumberPoints(); i++) {
				// Points with a bad x or y value (such as NaN) are never candidates.
				if (!isGoodPoint(j, i))
					continue;
				double distance = nearestDistance(testpoint, plotPointToDevice(getX(i), getY(j, i)), nmode);
				if (distance < mindistance) {
					mindistance = distance;
					minindex = i;
					mingroup = j;
				}
			}
		}
		// When no point is good, nearestpoint is left unchanged.
		if (minindex < 0)
			return false;
		setNearestPointResult(nearestpoint, testpoint, getX(minindex), getY(mingroup, minindex), minindex, mingroup, mindistance);
		return true;
	}

	/**
	 * True when a data point lies within the intersection test distance of the test point
	 * (device coordinates).
	 */
	public boolean checkIntersection(ChartPoint2D testpoint, NearestPointData np) {
		return checkPointIntersection(testpoint, np);
	}
}
