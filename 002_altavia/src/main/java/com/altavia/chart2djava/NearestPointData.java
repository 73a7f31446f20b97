package com.altavia.chart2djava;

/**
 * The result of a nearest point search: whether a point was found, its index and group, the
 * point itself and the tested (actual) point, and the distance between them.
 */
public class NearestPointData {

	public boolean nearestPointValid = false;

	/**
	 * Starts at -1, as does the group index, with nearestPointValid false.
	 */
	public int nearestPointIndex = -1;

	public int nearestGroupIndex = -1;

	public ChartPoint2D nearestPoint = new ChartPoint2D();

	public ChartPoint2D actualPoint = new ChartPoint2D();

	/**
	 * Starts at Double.MAX_VALUE so the first distance compared is always smaller.
	 */
	public double nearestPointMinDistance = Double.MAX_VALUE;

	public NearestPointData() {
	}
}
