package com.altavia.chart2djava;

/**
 * A coordinate system with an elapsed-time scale on one axis: values are elapsed
 * milliseconds, scaled linearly.
 */
public class ElapsedTimeCoordinates extends PhysicalCoordinates {

	private void initDefaults() {
		chartObjType = 12;
	}

	/**
	 * Scale types of the x and y axes: 0 linear, any other value elapsed time. An elapsed-time
	 * axis starts as 0 to one minute, a linear one as 0..1.
	 */
	public ElapsedTimeCoordinates(int xscaletype, int yscaletype) {
		initDefaults();
		xScaleType = xscaletype;
		yScaleType = yscaletype;
		// 60000 ms is one minute. A linear axis keeps the scale it starts with.
		if (xScaleType != 0)
			setScaleX(0.0, 60000.0);
		if (yScaleType != 0)
			setScaleY(0.0, 60000.0);
	}

	public void copy(ElapsedTimeCoordinates source) {
		if (source != null) {
			super.copy(source);
		}
	}

	public Object clone() {
		// The clone is built with the same scale types, so its constructor sets up the same axes
		// before copy overwrites the scales.
		ElapsedTimeCoordinates result = new ElapsedTimeCoordinates(xScaleType, yScaleType);
		result.copy(this);
		return result;
	}

	public int errorCheck(int nerror) {
		return super.errorCheck(nerror);
	}
}
